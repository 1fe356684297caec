package com.sina.sinagame.share;

/** 
 * 在此列出本代码需要的资源属性 
 * */
public final class R {
	public static final class string {
		public static final int application_name = 2131558418;
        public final static int page_debug = 2131558616;
        public final static int page_reconnection = 2131558624;
        public final static int events_sound_default = 2131558485;
        public final static int events_lightning_key = 2131558483;
        public final static int events_ignore_system_vibro_key = 2131558482;
        public final static int default_sound = 2131558462;
        public final static int events_vibro_key = 2131558487;
        public final static int debug_log_key = 2131558461;
        public final static int events_sound_key = 2131558486;
        public final static int events_persistent_key = 2131558484;

        public final static int function_do_copy = 2131558497;
        public final static int function_open_browser = 2131558502;
        public final static int function_do_collect = 2131558495;
        public final static int function_do_collect_cancel = 2131558496;
        public final static int function_textsize = 2131558503;
        public final static int function_do_report = 2131558501;
        public final static int function_do_refresh = 2131558500;
        public final static int function_do_edit = 2131558499;
        public final static int function_do_delete = 2131558498;

        public final static int share_sina = 2131558717;
        public final static int share_tencent_weibo = 2131558718;
        public final static int share_wx_friend = 2131558720;
        public final static int share_wx_circle = 2131558719;
        public final static int share_qq_friend = 2131558715;
        public final static int share_qq_zone = 2131558716;
        public static final int share_lib_authorize_cancel = 2131558697;
        public static final int share_lib_authorize_fail = 2131558698;
        public static final int share_lib_invite_sucess = 2131558703;
        public static final int share_lib_login_sucess = 2131558706;
        public static final int share_lib_logout_fail = 2131558707;
        public static final int share_lib_unauthorize_sucess = 2131558713;
        public static final int share_lib_share_sucess = 2131558711;
        public static final int share_lib_login_fail = 2131558705;
        public static final int share_lib_share_cancel = 2131558709;
        public static final int share_lib_share_fail = 2131558710;
        public static final int share_lib_invite_fail = 2131558702;
        public static final int share_lib_logout_sucess = 2131558708;
        public static final int share_lib_userinfo_fail = 2131558714;
        public static final int share_lib_login_cancel = 2131558704;
        public static final int share_lib_authorize_sucess = 2131558699;
        public static final int share_lib_confirm = 2131558701;
        public static final int share_lib_cancel = 2131558700;
        public static final int share_lib_unauthorize_fail = 2131558712;
	}
	
	public static final class layout {
		public static final int mysharesdk_select = 2130903157;
		public static final int mysharesdk_select_item = 2130903158;
    }
	
	public static final class id {
		public static final int myshare_select_layout = 2131427847;
		public static final int myshare_an_layout = 2131427848;
		public static final int myshare_select_list = 2131427849;
		public static final int myshare_cancel = 2131427850;
		public static final int myshare_select_item_title = 2131427851;

    }
	
	public static final class drawable {
		public final static int func_open_browser = 2130837642;
		public final static int func_do_refresh = 2130837638;
		public final static int func_delete = 2130837633;
		public final static int func_do_report = 2130837639;
		public final static int func_go_launch = 2130837641;
		public final static int func_do_edit = 2130837637;
		public final static int func_textsize = 2130837643;
		public final static int func_do_collect_cancel = 2130837635;
		public final static int func_do_collect = 2130837634;
		public final static int func_copy_link = 2130837632;
		public final static int func_go_active = 2130837640;
		public final static int func_do_download = 2130837636;

		public static final int share_sinaweibo = 2130837951;
		public static final int share_weixin = 2130837954;
		public static final int share_tencentqzone = 2130837953;
		public static final int bg_news_setting_btn_select = 2130837544;
		public static final int share_tencentqq = 2130837952;
		public static final int share_weixin_friend = 2130837955;
    }
	
	public static final class color {//颜色
		public static final int black = 2131361792;
		public static final int white = 2131361986;
    }
	
	public static final class bool {
		public final static int events_lightning_default = 2131296263;
		public final static int events_ignore_system_vibro_default = 2131296262;
		public final static int events_persistent_default = 2131296264;
		public final static int events_vibro_default = 2131296265;
		public final static int debug_log_default = 2131296256;
		
    }
	
	public static final class array {
		public final static int overlay_managers = 2131230724;
		public final static int overlay_tables = 2131230725;
		public final static int managers = 2131230720;
		public final static int tables = 2131230735;
		public static final int sharelib_platforms = 2131230726;
		public static final int tencent_wechat_moment = 2131230739;
		public static final int sina_weibo = 2131230729;
		public static final int tencent_qq = 2131230736;
		public static final int tencent_wechat = 2131230738;
		public static final int tencent_weibo = 2131230740;
		public static final int tencent_qzone = 2131230737;
		
    }
	
	public static final class anim{
		public static final int menu_in = 2130968588;
		public static final int mysharesdk_select_in = 2130968592;
		public static final int mysharesdk_select_out = 2130968593;
		public static final int menu_out = 2130968589;
    }
	
}
