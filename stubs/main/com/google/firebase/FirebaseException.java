package com.google.firebase;

/**
 * Stand-in for the Firebase SDK's base exception, which is not served here.
 */
public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
