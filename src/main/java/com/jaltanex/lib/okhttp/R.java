package com.jaltanex.lib.okhttp;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int forbidden = 2131821013;
        public static int bad_gateway = 2131820648;
        public static int gateway_timeout = 2131821057;
        public static int network_abnormality_please_check_the_network_and_try_again = 2131821284;
        public static int request_timeout = 2131821398;
        public static int network_connection_timeout = 2131821286;
        public static int interface_data_is_abnormal_please_try_again_later = 2131821092;
        public static int network_connection_failed = 2131821285;
        public static int unknown_error = 2131821564;
        public static int not_found = 2131821308;
        public static int certificate_verification_failed = 2131820768;
        public static int internal_server_error = 2131821093;
        public static int data_parsing_exception = 2131820833;
        public static int bad_request = 2131820649;
        public static int service_unavailable = 2131821445;
        public static int unauthorized = 2131821560;
    }
}
