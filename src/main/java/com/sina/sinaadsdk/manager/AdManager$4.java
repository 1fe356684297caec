package com.sina.sinaadsdk.manager;

import com.db4o.query.Predicate;
import com.sina.sinaadsdk.returnmodel.AdModel;

/**
 * Matches every stored AdModel, so every stored ad is deleted.
 */
class AdManager$4 extends Predicate<AdModel>
{
  private static final long serialVersionUID = 1L;
  final AdManager adManager;

  AdManager$4(AdManager manager)
  {
    this.adManager = manager;
  }

  @Override
  public boolean match(AdModel osplashDbBean) {
    return true;
  }
}
