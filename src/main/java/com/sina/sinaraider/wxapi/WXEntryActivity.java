/*
 * Empty final subclass that places the share SDK's WXEntryActivity in this app's wxapi package.
 */
package com.sina.sinaraider.wxapi;

public final class WXEntryActivity extends com.sina.sinagame.sharesdk.WXEntryActivity {
}
