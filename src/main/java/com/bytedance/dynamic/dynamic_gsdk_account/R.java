package com.bytedance.dynamic.dynamic_gsdk_account;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int packages_realname_common_assets_back_icon = 0x7f08022a;
        public static final int packages_realname_common_assets_clear = 0x7f08022b;
        public static final int packages_realname_common_assets_close_icon = 0x7f08022c;
        public static final int packages_realname_common_assets_eye_icon = 0x7f08022d;
        public static final int packages_realname_common_assets_fail_icon = 0x7f08022e;
        public static final int packages_realname_common_assets_phone_icon = 0x7f08022f;
        public static final int packages_realname_common_assets_sun_icon = 0x7f080230;
        public static final int packages_realname_common_assets_user_agreement_checked = 0x7f080231;
        public static final int packages_realname_common_assets_user_agreement_unchecked = 0x7f080232;

        private drawable() {}
    }

    public static final class raw {
        public static final int app = 0x7f110003;

        private raw() {}
    }
}
