package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's token result (obfuscated name u).
 */
public class u {
}
