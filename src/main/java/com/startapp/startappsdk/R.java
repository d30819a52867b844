package com.startapp.startappsdk;

/**
 * R, the manifest of resources in this library.
 */
public final class R {
    private R() {
    }

    /**
     * The drawable resource manifest.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int io_start_info = 0x7f080134;
    }

    /**
     * The id's resource manifest.
     */
    public static final class id {
        private id() {
        }

        public static int io_start_banner_description = 0x7f0a0173;

        public static int io_start_banner_download = 0x7f0a0174;

        public static int io_start_banner_photo = 0x7f0a0175;

        public static int io_start_banner_rating = 0x7f0a0176;

        public static int io_start_banner_title = 0x7f0a0177;

        public static int io_start_fullscreen_info = 0x7f0a0178;

        public static int io_start_fullscreen_main = 0x7f0a0179;

        public static int io_start_list3d_close = 0x7f0a017a;

        public static int io_start_list3d_description = 0x7f0a017b;

        public static int io_start_list3d_download = 0x7f0a017c;

        public static int io_start_list3d_photo = 0x7f0a017d;

        public static int io_start_list3d_rating = 0x7f0a017e;

        public static int io_start_list3d_title = 0x7f0a017f;

        public static int io_start_navigation_bar = 0x7f0a0180;

        public static int io_start_navigation_bar_back = 0x7f0a0181;

        public static int io_start_navigation_bar_close = 0x7f0a0182;

        public static int io_start_navigation_bar_external = 0x7f0a0183;

        public static int io_start_navigation_bar_forward = 0x7f0a0184;

        public static int io_start_navigation_bar_progress = 0x7f0a0185;

        public static int io_start_navigation_bar_title = 0x7f0a0186;

        public static int io_start_navigation_bar_title_url = 0x7f0a0187;

        public static int io_start_video_main = 0x7f0a0188;

        public static int io_start_video_view = 0x7f0a0189;
    }
}
