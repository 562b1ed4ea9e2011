package com.google.firebase.a;

import com.google.firebase.database.FirebaseDatabase;

/**
 * Stand-in: FirebaseDatabase under its obfuscated name; the same database.
 */
public class g_2 {
    private static final g_2 INSTANCE = new g_2();

    public static g_2 a() {
        return INSTANCE;
    }

    public e_2 b() {
        return (e_2) FirebaseDatabase.getInstance().getReference();
    }
}
