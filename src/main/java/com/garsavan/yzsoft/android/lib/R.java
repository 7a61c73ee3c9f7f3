package com.garsavan.yzsoft.android.lib;

public final class R {
    private R() {
    }

    public static final class id {

        public static final int it_finish_button = 0x7f0a094c;

        private id() {
        }
    }

    public static final class layout {
        public static final int it_activity_init_error = 0x7f0d04b6;

        private layout() {
        }
    }

    public static final class string {
        public static final int it_str_init_error = 0x7f1311c0;

        private string() {
        }
    }
}
