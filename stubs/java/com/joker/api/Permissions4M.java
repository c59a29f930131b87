package com.joker.api;

import android.support.v4.app.Fragment;

/**
 * Stand-in for Permissions4M (com.joker.api, not served by a registry): requests permissions for a
 * fragment. The app registers no granted/denied callbacks, so a result has nothing to dispatch to,
 * and the rationale and settings-page options only select the library's own prompts, which this
 * stand-in does not show.
 */
public class Permissions4M {

    public static Request get(Fragment fragment) {
        return new Request(fragment);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, int[] grantResults) {
    }

    public static class Request {
        private final Fragment fragment;
        private String[] permissions = new String[0];
        private int[] codes = new int[0];

        Request(Fragment fragment) {
            this.fragment = fragment;
        }

        public Request requestOnRationale() {
            return this;
        }

        public Request requestPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request requestCodes(int... codes) {
            this.codes = codes;
            return this;
        }

        public Request requestPageType(int type) {
            return this;
        }

        public void request() {
            fragment.requestPermissions(permissions, codes.length > 0 ? codes[0] : 0);
        }
    }
}
