package com.sina.sinaadsdk.manager;

import com.db4o.query.Predicate;
import com.sina.sinaadsdk.returnmodel.AdModel;

/**
 * Matches a stored ad whose image URL equals the given URL, and passes over null entries.
 */
class AdManager$3 extends Predicate<AdModel>
{
  private static final long serialVersionUID = 1L;
  final String url;
  final AdManager adManager;

  AdManager$3(AdManager manager, String url)
  {
    this.adManager = manager;
    this.url = url;
  }

  @Override
  public boolean match(AdModel osplashDbBean) {
    return (osplashDbBean != null) && (osplashDbBean.getImgUrl().equals(this.url));
  }
}
