package com.facebook.login;

import com.facebook.a_2;

/**
 * Stand-in for the Facebook login result (obfuscated name n): a() the access token.
 */
public class n {
    private final a_2 token;

    n(a_2 token) {
        this.token = token;
    }

    public a_2 a() {
        return token;
    }
}
