/*
 * Notification event: onSetup derives one Intent from the packet's actions, and display hands it
 * to the notification displayer as the tap target.
 */
package com.sina.push.spns.event;

import android.content.Intent;
import android.os.Bundle;

import com.sina.push.spns.response.ACTS;
import com.sina.push.spns.response.PushDataPacket;

import java.util.ArrayList;

/**
 * 显示为系统通知消息
 */
public class DisplayByNotification extends BasePushEvent {

	//系统消息对应的Intent
	private Intent mNotificationIntent = null;
	
	public DisplayByNotification(PushDataPacket packet,
			NotificationDisplayer displayer) {
		super(packet, displayer);
	}

	@Override
	public void onSetup() {
		this.setupActs(this.mPacket.getACTS(), this.mPacket.getExtra());
	}

	@Override
	protected void onClear() {
		this.mNotificationIntent = null;
	}
	
	@Override
	public void display() {
		this.mDisplayer.showMessage(this.mNotificationIntent);
	}

	/**
	 * The last action wins, because each getAction result replaces the previous one. A null list
	 * keeps the intent null, which leads to an empty tap intent.
	 */
	private void setupActs(ArrayList<ACTS> actList, Bundle extra) {
		if (actList != null) {
			for (ACTS act : actList) {
				this.mNotificationIntent = getAction(act, extra);
			}
		}
	}
}
