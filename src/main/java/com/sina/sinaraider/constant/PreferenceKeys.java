/*
 * Names of stored preference files and keys, plus the tables that map a stored text-size index to
 * a WebView text size. All fields are public, static and non-final, so any caller can reassign
 * them.
 */
package com.sina.sinaraider.constant;

import android.webkit.WebSettings;

public class PreferenceKeys {

	/*
	 * 文字大小
	 */
	public static int defaultTextSizeIndex = 1;
	public static String textSizeKey = "text_size";
	/**
	 * Four entries, indexed 0 to 3 and ordered from smaller to largest, so a higher index means
	 * larger text.
	 */
	public static WebSettings.TextSize[] textSizes = new WebSettings.TextSize[] { WebSettings.TextSize.SMALLER, WebSettings.TextSize.NORMAL, WebSettings.TextSize.LARGER, WebSettings.TextSize.LARGEST };
	
	/*
	 * 引导页版本
	 */
	public static String guideVersionFile = "guide_version_file";
	public static String guideVersionKey = "guide_version_key";

	/*
	 * 功能开关
	 */
	public static String switchDownloadButtonKey = "switch_download_button";
	public static String switchGiftShowKey = "switch_gift_show";
	public static String switchAppRecommendKey = "switch_app_recommend";
	
	public static String danOptionFile = "dan_option_file";
	public static String danOptionKey = "dan_option_key";
	
	/*
	 * 版本判断
	 */
	public static String appVersionFile = "app_version_file";
	public static String appVersionCodeKey = "app_version_code";
	
	//扫一扫刷新
	public static String scanGameProgressFile = "scan_game_progress_file";
	public static String scanGameProgressValueKey = "scan_game_progress_value";
	
	public static String textSizeSettingFile = "text_size_setting_file";
	public static String textSizeSettingValueKey = "text_size_setting_value";
	/**
	 * Five labels against the four textSizes entries, so an index into this array does not line up
	 * with textSizes. Index 4, for example, has no TextSize counterpart.
	 */
	public static String[] textSizeLabels = {"s_smallmore", "s_small", "s_middle", "s_large", "s_largemore"};
	
	public static String raiderDetailProgressFile = "raider_detail_progress_file";
	public static String raiderDetailProgressValueKey = "raider_detail_progress_value";
	public static String raiderDetailProgressTimeKey = "raider_detail_progress_time";
	public static String raiderDetailAbsIdKey = "raider_detail_absid";
	
	//显示扫一扫弹框
	public static String scanShowDialogFile = "scan_show_dialog_file";
	public static String scanShowDialogValueKey = "scan_show_dialog_value";
}
