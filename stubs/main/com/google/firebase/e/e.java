package com.google.firebase.e;

/**
 * Stand-in for a Firebase library version (obfuscated name e): a() the name, b() the version.
 */
public interface e {
    String a();

    String b();
}
