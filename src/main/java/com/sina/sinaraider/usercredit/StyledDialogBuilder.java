/*
 * Builds a MessageStyle from shared static settings through MessageStyle.Builder; setStrokeWidth
 * changes the stroke for every later create call.
 */
package com.sina.sinaraider.usercredit;

import com.sina.sinaraider.custom.view.message.MessageConfiguration;
import com.sina.sinaraider.custom.view.message.MessageStyle;

public class StyledDialogBuilder extends MessageStyle {
	protected static int fillColor = 0xFFFF5050;
	/**
	 * Stays 0 until setStrokeWidth is called.
	 */
	protected static int strokeWidth;
	protected static int radius = 16;
	protected static int duration = 3000;

	public static void setStrokeWidth(int strokeWidth) {
		StyledDialogBuilder.strokeWidth = strokeWidth;
	}

	/**
	 * Reads the static fields when called, so styles built earlier keep the values they were
	 * given.
	 */
	public static MessageStyle create() {
		MessageConfiguration animateAppearHandler = new MessageConfiguration.Builder().setDuration(duration).build();

		return new MessageStyle.Builder().setConfiguration(animateAppearHandler).setFillColor(fillColor)
				.setStrokeWidth(strokeWidth).setRadius(radius).build();
	}

	protected StyledDialogBuilder() {
		super(null);
	}

}
