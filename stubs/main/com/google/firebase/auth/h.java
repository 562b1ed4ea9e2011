package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's Facebook credential provider (obfuscated name h).
 */
public class h {
    public static c a(String accessToken) {
        return new c(accessToken);
    }
}
