/*
 * Dialog event: onSetup turns the packet's actions into one Intent, and display passes that Intent
 * to the dialog displayer for its view button.
 */
package com.sina.push.spns.event;

import android.content.Intent;
import android.os.Bundle;

import com.sina.push.spns.response.ACTS;
import com.sina.push.spns.response.PushDataPacket;

import java.util.ArrayList;

/**
 * 弹出dialog框形式事件
 */
public class DisplayByDialog extends BasePushEvent {
	//intent 根据MPS数据包，定义dialog框动作
	private Intent intent = null;
	
	public DisplayByDialog(PushDataPacket packet,
			DialogDisplayer displayer) {
		super(packet, displayer);
	}

	@Override
	public void onSetup() {
		this.setupActs(this.mPacket.getACTS(), this.mPacket.getExtra());
	}

	@Override
	protected void onClear() {
		this.intent = null;
	}

	@Override
	public void display() {
		this.mDisplayer.showMessage(this.intent);
	}
	
	/**
	 * Each action overwrites the field, so only the last one counts. A last action with an unknown
	 * function name leaves the intent null.
	 */
	private void setupActs(ArrayList<ACTS> actList, Bundle extra) {
		if (actList != null) {
			for (ACTS act : actList) {
				this.intent = getAction(act, extra);
			}
		}
	}

}
