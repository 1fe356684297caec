/*
 * Builder gathers the values, and build copies them into final fields, so a style never changes
 * after it is made.
 */
package com.sina.sinaraider.custom.view.message;

/**
 * The look of a message: its box's fill colour, stroke width and corner radius (pixels), and how it
 * is shown (MessageConfiguration). Built with the Builder; a subclass may start from no builder,
 * with every value unset.
 */
public class MessageStyle {
	final MessageConfiguration configuration;
	final int fillColor;
	final int strokeWidth;
	final int radius;

	protected MessageStyle(Builder builder) {
		// With no builder, each field falls to null or 0, the same values an untouched Builder
		// gives.
		this.configuration = builder == null ? null : builder.configuration;
		// A fill colour of 0 is fully transparent as an Android colour int.
		this.fillColor = builder == null ? 0 : builder.fillColor;
		this.strokeWidth = builder == null ? 0 : builder.strokeWidth;
		this.radius = builder == null ? 0 : builder.radius;
	}

	public static class Builder {
		private MessageConfiguration configuration;
		private int fillColor;
		private int strokeWidth;
		private int radius;

		public Builder setConfiguration(MessageConfiguration configuration) {
			this.configuration = configuration;
			return this;
		}

		public Builder setFillColor(int fillColor) {
			this.fillColor = fillColor;
			return this;
		}

		public Builder setStrokeWidth(int strokeWidth) {
			this.strokeWidth = strokeWidth;
			return this;
		}

		public Builder setRadius(int radius) {
			this.radius = radius;
			return this;
		}

		/**
		 * Each build makes a new style from the builder's current values, so one builder can make
		 * several styles.
		 */
		public MessageStyle build() {
			return new MessageStyle(this);
		}
	}
}
