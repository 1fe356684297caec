/*
 * Base class for push dialog builders. The constructor reads the packet's MPS section and fills
 * the shared fields for button layout, title, content and icon, which a subclass's onBuildDialog
 * then turns into an AlertDialog. getActionIntent maps the packet's first ACTS entry to the Intent
 * for the view button.
 */
package com.sina.push.spns.packetprocess;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sina.push.spns.response.ACTS;
import com.sina.push.spns.response.MPS;
import com.sina.push.spns.response.PushDataPacket;

import java.util.List;

/**
 * @ClassName: ADialogBuilder
 * @Description: Dialog对话框构建抽象类
 * 
 */
public abstract class ADialogBuilder {

	/** 查看 **/
	protected static final String VIEW = "查看";
	/** 关闭 **/
	protected static final String CLOSE = "关闭";

	/** 单按钮对话框 **/
	public static final int DIALOG_TYPE_ONE_BUTTON = 1;

	/** 双按钮对话框 **/
	public static final int DIALOF_TYPE_TWO_BUTTON = 2;

	/** 按钮类型（单按钮或双按钮） **/
	protected int mBtnType;

	/** 按钮名称 **/
	protected String mBtnName;

	/** 对话框标题 **/
	protected String mTitle = "";

	/** 对话框内容 **/
	protected String mContent = "";

	/** 图标资源ID **/
	protected int mIconResId = 0;

	/** 消息数据包 **/
	protected PushDataPacket mPacket = null;

	/**
	 * Description: 构造器函数
	 * @param context
	 *            上下文对象
	 * @param packet
	 *            消息数据包
	 */
	public ADialogBuilder(Context context, PushDataPacket packet) {

		/** 上下文 **/
		this.mContext = context;

		/** 消息包 **/
		this.mPacket = packet;

		MPS mps = mPacket.getMPS();

		// buttons
		String buttonStr = mps.getActButton();
		// A null label gives two buttons with VIEW; an empty label gives one "OK" button; any
		// other text gives two buttons using that text.
		if (buttonStr == null) {
			mBtnType = DIALOF_TYPE_TWO_BUTTON;
			mBtnName = VIEW;
		} else if (buttonStr.equals("")) {
			mBtnType = DIALOG_TYPE_ONE_BUTTON;
			mBtnName = "OK";
		} else {
			mBtnType = DIALOF_TYPE_TWO_BUTTON;
			mBtnName = buttonStr;
		}

		// type
		int type = mps.getType();

		// title
		List<String> titleArgs = mps.getTitleArgs();
		Object[] args = titleArgs.toArray();
		// Only the first title argument is substituted, and any extra elements are ignored.
		mTitle = String.format("%1$s", args);

		// content
		if (type == 0) {
			// Type 0 shows the data field as text; other types show the description, since for
			// type 21 ImageDialogBuilder reads the data field as an image URL.
			mContent = mps.getData();
		} else {
			mContent = mps.getDesc();
		}

		String iconpath = mps.getIcon();
		if (!TextUtils.isEmpty(iconpath)) {
			// The extension is cut off, so "ad.png" looks up the drawable named "ad" in the host
			// package.
			if (iconpath.contains(".")) {
				iconpath = iconpath.substring(0, iconpath.indexOf("."));
			}
			mIconResId = mContext.getResources().getIdentifier(
					mContext.getPackageName() + ":drawable/" + iconpath, null,
					null);
		}

		// getIdentifier returns 0 when nothing matches, so a missing or unknown icon falls back to
		// the app's own icon.
		if (mIconResId == 0) {
			mIconResId = mContext.getApplicationInfo().icon;
		}
	}

	/**
	 * Assigned first in the constructor, so subclass field initializers, which run after super(),
	 * can already use it.
	 */
	protected Context mContext;

	/**
	 * @Description: 构造对话框
	 * @return Dialog 构造后的对话框对象引用
	 */
	public abstract AlertDialog onBuildDialog();

	/**
	 * @Description: 获得Action意图
	 * @return
	 */
	protected Intent getActionIntent() {
		try {
			// An empty ACTS list throws here and, like any other parse error, ends in a null
			// return.
			ACTS acts = mPacket.getACTS().get(0);
			if (acts != null) {
				String funName = acts.getFunName();
				// "2" launches the component given by args[0] (package) and args[1] (class) with
				// the packet extras. "3" opens a market page, using the packet's app ID when
				// args[0] is empty. "4" opens args[0] as a URL. Any other code returns null.
				if ("2".equals(funName)) {// 启动应用程序
					String packageName = acts.getArgs().get(0);
					String className = acts.getArgs().get(1);
					Intent intent = new Intent();
					intent.setClassName(packageName, className);
					intent.putExtras(mPacket.getExtra());
					return intent;
				} else if ("3".equals(funName)) {// 应用商店
					String appId = acts.getArgs().get(0);
					if (appId == null || appId.length() == 0) {
						appId = String.valueOf(mPacket.getAppID());
					}
					return new Intent(
							"android.intent.action.VIEW",
							Uri.parse("market://details?id=" + appId));
				} else if ("4".equals(funName)) {// 调用浏览器
					String url = acts.getArgs().get(0);
					return new Intent("android.intent.action.VIEW",
							Uri.parse(url));
				}
			}
		} catch (Exception e) {
			// 解析出错
			e.printStackTrace();
		}
		return null;
	}
}
