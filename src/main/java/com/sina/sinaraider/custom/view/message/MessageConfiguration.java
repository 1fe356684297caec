/*
 * Builder collects the duration, and build copies it into a final field; a duration never set is
 * 0.
 */
package com.sina.sinaraider.custom.view.message;

/**
 * How a styled message is shown: how long it stays, in milliseconds.
 */
public class MessageConfiguration {
	/**
	 * Package-private, so only this package reads it.
	 */
	final int duration;

	MessageConfiguration(Builder builder) {
		this.duration = builder.duration;
	}

	public static class Builder {
		private int duration;

		public Builder setDuration(int duration) {
			this.duration = duration;
			return this;
		}

		public MessageConfiguration build() {
			return new MessageConfiguration(this);
		}
	}
}
