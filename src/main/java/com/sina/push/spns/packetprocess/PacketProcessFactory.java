/*
 * Maps a packet's MPS display code to the processor that will show it.
 */
package com.sina.push.spns.packetprocess;

import android.content.Context;

import com.sina.push.spns.response.PushDataPacket;

public class PacketProcessFactory {

	/** 不显示 */
	public static final byte DISPLAY_NOTHING = 0;
	/** 通知栏中显示 */
	public static final byte DISPLAY_BY_NOTIFICATION = 1;
	/** 对话框中显示 */
	public static final byte DISPLAY_BY_DIALOG = 2;
	/** 通过短信息中显示 */
	public static final byte DISPLAY_BY_SMS = 3;
	/** 通过彩信中显示 */
	public static final byte DISPLAY_BY_MMS = 4;

	/** 带图片的自定义通知栏中显示 */
	public static final byte DISPLAY_BY_DIY_NOTIFICATION = 6;

	/**
	 * 生成一个PacketProcess处理器实例对象。
	 * 
	 * @param packet
	 *            推送数据包对象
	 * @return APacketProcess 返回处理器APacketProcess子对象实例
	 */
	static APacketProcess create(Context context, final PushDataPacket packet) {
		// The display field is parsed as a decimal integer, so a value that isn't numeric throws
		// NumberFormatException to the caller.
		int display = Integer.valueOf(packet.getMPS().getDisplay());

		APacketProcess process = null;
		// Codes 1, 2, 3 and 6 get a processor. Code 0, code 4 and any other value return null,
		// which the caller treats as nothing to show.
		switch (display) {
		case DISPLAY_BY_NOTIFICATION:
			process = new NotificationProcess(context, packet);
			break;
		case DISPLAY_BY_DIALOG:
			process = new DialogProcess(context, packet);
			break;
		case DISPLAY_BY_SMS:
			process = new SmsProcess(context, packet);
			break;
		/****************实现VdiyNotification功能的代码区********************************/
		case DISPLAY_BY_DIY_NOTIFICATION:
			process = new NotificationWithImageProcess(context, packet);
			break;
		default:
			break;
		}
		return process;
	}
}
