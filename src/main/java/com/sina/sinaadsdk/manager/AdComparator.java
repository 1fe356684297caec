/*
 * Comparator passed to the ad database query in AdManager.queryAds; compareAds reports every pair
 * of ads as equal.
 */
package com.sina.sinaadsdk.manager;

import com.sina.sinaadsdk.returnmodel.AdModel;

import java.util.Comparator;

class AdComparator
  implements Comparator<AdModel>
{
  final AdManager adManager;

  AdComparator(AdManager manager)
  {
    this.adManager = manager;
  }

  @Override
  public int compare(AdModel o1, AdModel o2) {
    return compareAds(o1, o2);
  }

  public int compareAds(AdModel osplashDbBean1, AdModel osplashDbBean2) {
    return 0;
  }
}
