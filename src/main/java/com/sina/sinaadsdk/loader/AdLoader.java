/*
 * Public entry point that forwards isReady, show, getShowTime and setAdListener to an AdManager
 * built from the constructor's publisher id, app key, action and game id. isReady also triggers a
 * cache load and a network request, show places the ad in the given containers, and the AdListener
 * receives the ad model when the ad is clicked.
 */
package com.sina.sinaadsdk.loader;

import android.content.Context;
import android.view.ViewGroup;

import com.sina.sinaadsdk.manager.AdManager;
import com.sina.sinaadsdk.returnmodel.AdModel;

public class AdLoader
{
  private AdManager adManager;

  public AdLoader(Context context, String publisherId, String appKey, String action, String gameId)
  {
    this.adManager = new AdManager(context, publisherId, appKey, action, gameId);
  }

  public boolean isReady() {
    return this.adManager != null ? this.adManager.isReady() : false;
  }

  public void show(ViewGroup root, ViewGroup bottom, ViewGroup top) {
    if (this.adManager != null)
      this.adManager.show(root, bottom, top);
  }

  public int getShowTime()
  {
    return this.adManager != null ? this.adManager.getShowTime() : 0;
  }

  public void setAdListener(AdListener adListener) {
    this.adManager.setAdListener(adListener);
  }

  public static abstract interface AdListener
  {
    public abstract void onAdLoaded(AdModel adModel);
  }
}
