/*
 * Pairs one push packet with a displayer. setup lets the displayer derive the text and icon first,
 * then lets the subclass build its action. display shows the result, and clear releases both, so
 * the event cannot be set up or displayed again afterwards.
 */
package com.sina.push.spns.event;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sina.push.spns.response.ACTS;
import com.sina.push.spns.response.PushDataPacket;

/**
 * 消息处理实体基类
 */
public abstract class BasePushEvent {
	protected PushDataPacket mPacket = null;//推送工作包
	protected BaseDisplayer mDisplayer = null;
	
	public BasePushEvent(PushDataPacket packet, BaseDisplayer displayer) {
		this.mPacket = packet;
		this.mDisplayer = displayer;
	}
	
	public void setup() {
		this.mDisplayer.setup(mPacket);
		this.setupContent();
		this.onSetup();
	}
	
	public void clear() {
		this.mPacket = null;
		this.mDisplayer.clear();
		this.mDisplayer = null;
	}
	
	protected abstract void onSetup();
	
	protected abstract void onClear();
	
	protected void setupContent() {
		final int type = mPacket.getMPS().getType();
		switch (type) {
		case 1:
			break;
		case 11:
			break;
		case 101:
			break;
		case 110:
			break;
		default:
			break;
		}
	}
	
	/**
	 * 定义显示方法
	 */
	public abstract void display();
	
	/**
	 * Maps an action to an Intent by its function name. "2" opens the class named by args 0 and 1
	 * with the extras. "3" opens the market page for args 0, or for the packet's app ID when args
	 * 0 is empty. "4" views the URL in args 0. Any other name, a null act or too few args gives
	 * null.
	 */
	protected Intent getAction(ACTS act, Bundle extra) {
		Intent intent = null;
		if (act != null) {
			try {
				final String type = act.getFunName();
				if ("2".equals(type)) {
					final String pkg = act.getArgs().get(0);
					final String actle = act.getArgs().get(1);
					intent = new Intent();
					intent.setClassName(pkg, actle);
					if (extra != null) {
						intent.putExtras(extra);
					}
				} else if ("3".equals(type)) {
					String appid = act.getArgs().get(0);
					if (appid == null || appid.length() == 0) {
						appid = String.valueOf(this.mPacket.getAppID());
					}
					//打开market
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appid));
				} else if ("4".equals(type)) {
					String url = act.getArgs().get(0);
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return intent;
	}
	
}
