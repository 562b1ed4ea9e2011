package com.google.firebase;

/**
 * Stand-in for the Firebase SDK's base exception (obfuscated name d_2), which is not served here.
 */
public class d_2 extends Exception {
    public d_2(String message) {
        super(message);
    }
}
