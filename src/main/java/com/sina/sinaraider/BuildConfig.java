package com.sina.sinaraider;

/**
 * Build settings of this (support) build; ConfigurationManager reads the fields by name through
 * reflection from getPackageName() + ".BuildConfig".
 */
public final class BuildConfig {
    public static final String cid = "";
    public static final String td_appid = "";
    public static final String umeng_debug = "false";
    public static final String game_id = "1";
    public static final String partner_id = "";
    public static final String is_single_game = "true";
    public static final String mi_app_id = "";
    public static final String mi_app_key = "";
}
