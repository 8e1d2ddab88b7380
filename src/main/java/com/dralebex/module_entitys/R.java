package com.dralebex.module_entitys;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755167;

        private string() {
        }
    }
}
