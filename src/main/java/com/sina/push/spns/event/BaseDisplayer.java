/*
 * Turns a push packet into the title, body text and icon resource that subclasses show. setup
 * fills these protected fields before calling onSetup, so subclasses can read them in onSetup and
 * showMessage.
 */
package com.sina.push.spns.event;

import android.content.Context;
import android.content.Intent;

import com.sina.push.spns.response.MPS;
import com.sina.push.spns.response.PushDataPacket;

/**
 *@description:定义基本的展现层方法
 **/
public abstract class BaseDisplayer {
	/**
	 * Index-aligned with icons: the app ID at position i selects the drawable name at position i.
	 */
	private static final int appids[] = {1000, 1001, 1002, 1003, 1004, 1006, 1009, 1010};
	private static final String icons[] = {"sinapush_sys_icon", "sinapush_news_icon", 
											"sinapush_blogs_icon", "sinapush_tqt_icon",
											"sinapush_weibo_icon", "sinapush_weiyou_icon",
											"sinapush_imark_icon", "sinapush_kandian_icon"
											};
	
	private static final String thirdIcon = "sinapush_3rd_icon";
	
	protected Context mContext = null;//Service
	protected String mTitle = "";//标题
	protected String mContent = "";//正文内容
	protected int mIconResId = 0;//图标id
	
	public BaseDisplayer(Context ctx) {
		super();
		this.mContext = ctx;
	}
	
	public Context getContext() {
		return this.mContext;
	}
	protected void setup(PushDataPacket packet) {
		MPS mps = packet.getMPS();
		// Only the first title argument is formatted, so arguments "A", "B" give the title "A",
		// and an empty list makes String.format throw. Type 0 takes the body from getData; any
		// other type takes it from getDesc.
		final int type = mps.getType();
		//标题
		this.mTitle = String.format("%1$s", mps.getTitleArgs().toArray());
		//正文内容
		if (type == 0) {
			this.mContent = mps.getData();
		} else {
			this.mContent = mps.getDesc();
		}
		//ICON处理
		int appid = packet.getAppID();
		
		// For example, app ID 1002 stops the loop at index 2 and picks the blogs icon. An unknown
		// ID leaves i equal to appids.length, which selects the third-party icon.
		String iconId = icons[0];
		int i = 0;
		for ( ; i < appids.length; i++) {
			if (appid == appids[i]) {
				iconId = icons[i];
				break;
			}
		}
		final String packageName = this.mContext.getPackageName();
		if (i == appids.length) {
			this.mIconResId = this.mContext.getResources().getIdentifier(packageName + ":drawable/" + thirdIcon, null, null);
		} else {
			this.mIconResId = this.mContext.getResources().getIdentifier(packageName + ":drawable/" + iconId, null, null);
		}
		// getIdentifier returns 0 for a missing drawable, so the system icon is tried last.
		if (this.mIconResId == 0) {
			this.mIconResId = this.mContext.getResources().getIdentifier(packageName + ":drawable/" + icons[0], null, null);
		}
		this.onSetup(packet);
	}
	
	void clear() {
		this.onClear();
	}
	
	protected abstract void onSetup(PushDataPacket packet);
	
	protected abstract void onClear();
	
	/**
	 * 展示
	 * @param intent 定义intent
	 */
	protected abstract void showMessage(Intent intent);
	
}
