package com.google.firebase.d.a;

import android.support.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.d_2;

/**
 * Adds nothing to d_2; the string is annotated non-null.
 */
@KeepForSdk
public class a_2 extends d_2 {
    @KeepForSdk
    public a_2(@NonNull String str) {
        super(str);
    }
}
