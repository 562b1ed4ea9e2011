package com.google.firebase.components;

/**
 * Stand-in for a Firebase component dependency.
 */
public final class Dependency {
    private final Class<?> type;

    private Dependency(Class<?> type) {
        this.type = type;
    }

    /**
     * A dependency on the set of every registered instance of the type.
     */
    public static Dependency setOf(Class<?> type) {
        return new Dependency(type);
    }
}
