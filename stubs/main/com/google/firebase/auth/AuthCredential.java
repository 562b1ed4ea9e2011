package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's credential: a Facebook access token.
 */
public class AuthCredential {
    /**
     * Holds only a Facebook token; Firebase's AuthCredential is abstract, with one subclass per
     * provider.
     */
    final String accessToken;

    AuthCredential(String accessToken) {
        this.accessToken = accessToken;
    }
}
