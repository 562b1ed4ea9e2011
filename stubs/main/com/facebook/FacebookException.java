package com.facebook;

/**
 * Stand-in for the Facebook exception.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
