package com.veldania.juli;

public final class R {

    public static final class array {
        public static final int refresh_color = 2131427369;
    }

    public static final class color {
        public static final int blue_refresh = 2131558448;
        public static final int green_refresh = 2131558621;
        public static final int red_refresh = 2131558759;
        public static final int white = 2131558825;
        public static final int yellow_refresh = 2131558840;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165211;
        public static final int activity_vertical_margin = 2131165213;
        public static final int banner_height = 2131165222;
    }

    public static final class drawable {
        public static final int close = 2130837987;
        public static final int close_win = 2130837990;
        public static final int ic_launcher = 2130838510;
    }

    public static final class id {
        public static final int juliwebview = 2131625645;
        public static final int progress_bar = 2131624186;
    }

    public static final class layout {
        public static final int activity_juli_web_view = 2130968595;
        public static final int juliwebview = 2130968998;
    }

    public static final class string {
        public static final int action_settings = 2131296380;
        public static final int app_name = 2131296409;
        public static final int generic_error = 2131296689;
        public static final int generic_server_down = 2131296690;
        public static final int hello_world = 2131296722;
        public static final int json_error = 2131296830;
        public static final int loading = 2131297018;
        public static final int no_data = 2131297125;
        public static final int no_internet = 2131297126;
        public static final int no_limitbuy_data = 2131297127;
        public static final int request_time_out = 2131297238;
    }

    public static final class style {
        public static final int Dialog_Fullscreen = 2131361830;
        public static final int Dialog_transparent = 2131361833;
    }
}
