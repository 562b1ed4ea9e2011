package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook callback manager. The Login stand-in opens no Facebook activity, so no
 * activity result is ever its own.
 */
public class CallbackManager {
    /**
     * Takes an activity result; true when it belonged to a Facebook login.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false; Facebook's manager returns true for its own logins.
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
