package com.google.firebase.components;

/**
 * Stand-in for the Firebase component factory: makes the instance from the container.
 */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
