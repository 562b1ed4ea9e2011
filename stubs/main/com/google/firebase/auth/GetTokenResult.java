package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's token result.
 */
public class GetTokenResult {
}
