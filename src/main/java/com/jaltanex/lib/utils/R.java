package com.jaltanex.lib.utils;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int format_minutes_ago = 2131821038;
        public static int format_message_time = 2131821036;
        public static int yesterday = 2131821615;
        public static int just_now = 2131821099;
    }
}
