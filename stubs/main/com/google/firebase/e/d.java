package com.google.firebase.e;

/**
 * Stand-in for the Firebase global registry of library versions (obfuscated name d).
 */
public class d {
    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }
}
