package com.example.wocloudsdk;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 2130837621;
    }

    public static final class id {
        public static final int menu_settings = 2131427742;
    }

    public static final class layout {
        public static final int activity_main = 2130903046;
    }

    public static final class menu {
        public static final int activity_main = 2131492864;
    }

    public static final class string {
        public static final int app_name = 2131296278;
        public static final int hello_world = 2131296279;
        public static final int menu_settings = 2131296280;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230722;
        public static final int AppTheme = 2131230723;
    }
}
