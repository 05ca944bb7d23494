package com.evbedex;

public final class R {

    public static final class array {
        public static final int inapp_skus = 2130837504;
    }

    public static final class string {
        public static final int app_name = 2131034153;
        public static final int link = 2131034160;
        public static final int linkPn = 2131034161;
        public static final int linkVal = 2131034162;
    }
}
