package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook callback manager (obfuscated name f). The Login stand-in opens no
 * Facebook activity, so no activity result is ever its own.
 */
public class f {
    /**
     * Takes an activity result; true when it belonged to a Facebook login.
     */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class a_2 {
        public static f a() {
            return new f();
        }
    }
}
