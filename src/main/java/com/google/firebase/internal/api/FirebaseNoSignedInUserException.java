/*
 * Gives callers a distinct FirebaseException subtype they can catch on its own; the message string
 * passes unchanged to the superclass constructor.
 */
package com.google.firebase.internal.api;

import android.support.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.FirebaseException;

/**
 * Adds nothing to FirebaseException; the string is annotated non-null.
 */
@KeepForSdk
public class FirebaseNoSignedInUserException extends FirebaseException {
    @KeepForSdk
    public FirebaseNoSignedInUserException(@NonNull String str) {
        super(str);
    }
}
