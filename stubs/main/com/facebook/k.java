package com.facebook;

/**
 * Stand-in for the Facebook exception (obfuscated name k).
 */
public class k extends RuntimeException {
    public k(String message) {
        super(message);
    }
}
