package com.google.firebase.components;

/**
 * Stand-in for the Firebase component factory: makes the instance from the container.
 */
public interface g<T> {
    T a(e container);
}
