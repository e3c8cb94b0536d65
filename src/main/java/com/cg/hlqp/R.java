package com.cg.hlqp;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int ic_launcher_background=0x7f02000b;
    }

    public static final class drawable {
        private drawable() {}

        public static int app_icon_mipmap=0x7f040000;
        public static int border=0x7f040001;
        public static int dm_arrows=0x7f040015;
        public static int dm_black=0x7f040016;
        public static int dm_featured_game=0x7f040017;
        public static int dm_featured_game_48=0x7f040018;
        public static int dm_fullscreen_frame=0x7f040019;
        public static int ic_launcher_foreground=0x7f04001c;
        public static int loading=0x7f04001d;
    }

    public static final class id {
        private id() {}

        public static int bg=0x7f05002a;
        public static int dm_fullscreen_framelayout=0x7f05002f;
        public static int dm_fullscreen_image=0x7f050030;
        public static int dm_fullscreen_imagelayout=0x7f050031;
        public static int dm_fullscreen_mask=0x7f050032;
        public static int dm_fullscreen_relativelayout=0x7f050033;
        public static int fake_loading=0x7f050034;
        public static int feature_companyname=0x7f050035;
        public static int feature_gamename=0x7f050036;
        public static int feature_image=0x7f050037;
        public static int featurebar=0x7f050038;
        public static int featureview=0x7f050039;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main=0x7f070000;
        public static int dm_featureview=0x7f070002;
        public static int dm_featureview_layout=0x7f070003;
        public static int dm_featureview_layout_small=0x7f070004;
        public static int dm_fullscreen_small=0x7f070005;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int app_icon=0x7f080000;
        public static int app_icon_mipmap=0x7f080001;
    }

    public static final class string {
        private string() {}

        public static int app_name=0x7f0a0000;
        public static int cancelled=0x7f0a0001;
        public static int error=0x7f0a0014;
        public static int facebook_app_id=0x7f0a0015;
        public static int fb_login_protocol_scheme=0x7f0a0016;
        public static int filter_title_viewplatform=0x7f0a0017;
        public static int game_view_content_description=0x7f0a0018;
        public static int ok=0x7f0a0019;
        public static int permission_not_granted=0x7f0a001a;
    }

    public static final class style {
        private style() {}

        public static int AppBaseTheme=0x7f0b0000;
        public static int AppTheme=0x7f0b0001;
    }

    public static final class xml {
        private xml() {}

        public static int network_security_config=0x7f0d0001;
    }
}
