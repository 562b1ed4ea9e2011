package com.google.firebase.components;

import java.util.Set;

/**
 * Stand-in for the Firebase component container (obfuscated name e).
 */
public interface e {
    /**
     * Every registered instance of the type.
     */
    <T> Set<T> b(Class<T> type);
}
