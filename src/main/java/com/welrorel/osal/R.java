package com.welrorel.osal;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name=0x7f11003a;

        private string() {
        }
    }
}
