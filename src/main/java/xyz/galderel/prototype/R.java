package xyz.galderel.prototype;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int elysium_icon_background = 0x7f040000;
        public static int elysium_launcher = 0x7f040001;
        public static int elysium_logo = 0x7f040002;
        public static int osrs_home_teleport = 0x7f040016;
        public static int osrs_key = 0x7f040017;
        public static int osrs_map_pin = 0x7f040018;
        public static int osrs_mobile_button = 0x7f040019;
        public static int osrs_mobile_button_active = 0x7f04001a;
        public static int osrs_mobile_handle = 0x7f04001b;
        public static int osrs_mobile_handle_active = 0x7f04001c;
        public static int osrs_shift = 0x7f04001d;
        public static int osrs_tap_menu = 0x7f04001e;
        public static int osrs_wrench = 0x7f04001f;
        public static int title_background = 0x7f040020;
        public static int titlebox = 0x7f040021;
        public static int titlebutton = 0x7f040022;

        private drawable() {
        }
    }

    public static final class xml {
        public static int update_paths = 0x7f0b0000;

        private xml() {
        }
    }
}
