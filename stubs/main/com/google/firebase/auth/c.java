package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's credential (obfuscated name c): a Facebook access token.
 */
public class c {
    final String accessToken;

    c(String accessToken) {
        this.accessToken = accessToken;
    }
}
