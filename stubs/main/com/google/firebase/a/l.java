package com.google.firebase.a;

import com.google.firebase.database.ValueEventListener;

/**
 * Stand-in for a Realtime Database query (obfuscated name l).
 */
public interface l {
    /**
     * Orders the children by that child's value: children without it first, then ascending.
     */
    l b(String child);

    /**
     * Keeps the last n children in the order.
     */
    l a(int n);

    /**
     * The listener hears the query's children now and after every change, until removed.
     */
    void addValueEventListener(ValueEventListener listener);

    void removeEventListener(ValueEventListener listener);
}
