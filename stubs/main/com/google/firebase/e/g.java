package com.google.firebase.e;

/**
 * Stand-in for the Firebase user-agent type (obfuscated name g) that b implements.
 */
public interface g {
}
