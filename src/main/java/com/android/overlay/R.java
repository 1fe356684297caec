package com.android.overlay;

public final class R {
	public static final class array {
		public static final int managers = 0x7f080000;
		public static final int tables = 0x7f08000f;
	}

	public static final class bool {
		public static final int debug_log_default = 0x7f090000;
		public static final int events_ignore_system_vibro_default = 0x7f090006;
		public static final int events_lightning_default = 0x7f090007;
		public static final int events_persistent_default = 0x7f090008;
		public static final int events_vibro_default = 0x7f090009;
	}

	public static final class string {
		public static final int application_name = 0x7f0d0012;
		public static final int debug_log_key = 0x7f0d003d;
		public static final int default_sound = 0x7f0d003e;
		public static final int events_ignore_system_vibro_key = 0x7f0d0052;
		public static final int events_lightning_key = 0x7f0d0053;
		public static final int events_persistent_key = 0x7f0d0054;
		public static final int events_sound_default = 0x7f0d0055;
		public static final int events_sound_key = 0x7f0d0056;
		public static final int events_vibro_key = 0x7f0d0057;
		public static final int page_debug = 0x7f0d00d8;
		public static final int page_reconnection = 0x7f0d00e0;
	}
}
