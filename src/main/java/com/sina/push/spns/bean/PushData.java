/*
 * Plain data holder filled by Gson from a push message's extra object.
 */
package com.sina.push.spns.bean;

/**
 * The "extra" object of a push message as Gson reads it; the field names are the JSON keys.
 */
public class PushData {
	private String handle_by_app;
	private String type;
	private String param;
	private String url;
	private String newsid;
	private String content;
	private String time;
	private String c;
	private String ch;
	private String mark;
}
