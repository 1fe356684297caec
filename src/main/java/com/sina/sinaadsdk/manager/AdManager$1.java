package com.sina.sinaadsdk.manager;

import com.db4o.query.Predicate;
import com.sina.sinaadsdk.returnmodel.AdModel;

/**
 * Matches every stored AdModel.
 */
class AdManager$1 extends Predicate<AdModel>
{
  private static final long serialVersionUID = 1L;
  final AdManager adManager;

  AdManager$1(AdManager manager)
  {
    this.adManager = manager;
  }

  @Override
  public boolean match(AdModel model) {
    return true;
  }
}
