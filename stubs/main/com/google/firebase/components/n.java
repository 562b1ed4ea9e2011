package com.google.firebase.components;

/**
 * Stand-in for a Firebase component dependency (obfuscated name n).
 */
public final class n {
    private final Class<?> type;

    private n(Class<?> type) {
        this.type = type;
    }

    /**
     * A dependency on the set of every registered instance of the type.
     */
    public static n c(Class<?> type) {
        return new n(type);
    }
}
