package com.google.firebase.components;

import java.util.Set;

/**
 * Stand-in for the Firebase component container.
 */
public interface ComponentContainer {
    /**
     * Every registered instance of the type.
     */
    <T> Set<T> setOf(Class<T> type);
}
