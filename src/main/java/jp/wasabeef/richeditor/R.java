package jp.wasabeef.richeditor;

public final class R {

    public static final class bool {
        public static final int debug_log_default = 2131296256;
        public static final int events_ignore_system_vibro_default = 2131296262;
        public static final int events_lightning_default = 2131296263;
        public static final int events_persistent_default = 2131296264;
        public static final int events_vibro_default = 2131296265;
    }

    public static final class string {
        public static final int app_name = 2131558415;
        public static final int application_name = 2131558418;
        public static final int debug_log_key = 2131558461;
        public static final int default_sound = 2131558462;
        public static final int events_ignore_system_vibro_key = 2131558482;
        public static final int events_lightning_key = 2131558483;
        public static final int events_persistent_key = 2131558484;
        public static final int events_sound_default = 2131558485;
        public static final int events_sound_key = 2131558486;
        public static final int events_vibro_key = 2131558487;
        public static final int page_debug = 2131558616;
        public static final int page_reconnection = 2131558624;
    }

    public static final class raw {
        public static final int editor = 2131034113;
        public static final int normalize = 2131034115;
        public static final int rich_editor = 2131034116;
        public static final int style = 2131034119;
    }

    public static final class array {
        public static final int managers = 2131230720;
        public static final int tables = 2131230735;
    }
}
