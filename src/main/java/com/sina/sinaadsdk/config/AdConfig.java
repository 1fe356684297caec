/*
 * Static defaults shared by the ad SDK, such as the invalid-value marker.
 */
package com.sina.sinaadsdk.config;

public class AdConfig
{
  public static int timeout = 120;

  public static int retryInterval = 60;

  public static int invalidValue = -1;

  public static String loginAdAction = "getLoginAd";
}
