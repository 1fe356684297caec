package com.sina.sinaadsdk;

public final class R { public static final class styleable { public static final int[] ButtonBarContainerTheme = { 2130771997, 2130771998 }; public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1; public static final int ButtonBarContainerTheme_buttonBarStyle = 0; }

public static final class string { public static final int app_name = 2131558415; public static final int dummy_button = 2131558480; public static final int dummy_content = 2131558481; }

public static final class style { public static final int AppBaseTheme = 2131165184; public static final int AppTheme = 2131165189; public static final int ButtonBar = 2131165196; public static final int ButtonBarButton = 2131165197; public static final int FullscreenActionBarStyle = 2131165185; public static final int FullscreenTheme = 2131165186; }

public static final class drawable { public static final int ic_launcher = 2130837695; }

public static final class color { public static final int black_overlay = 2131361793; }

public static final class attr { public static final int buttonBarButtonStyle = 2130771998; public static final int buttonBarStyle = 2130771997; } }
