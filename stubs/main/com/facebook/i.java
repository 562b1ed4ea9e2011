package com.facebook;

/**
 * Stand-in for the Facebook login callback (obfuscated name i).
 */
public interface i<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(k error);
}
