package com.google.firebase.d;

import android.support.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Objects;

/**
 * Value holder for one nullable string, labelled token when printed.
 */
@KeepForSdk
public class c {
    private String a;

    @KeepForSdk
    public c(@Nullable String str) {
        this.a = str;
    }

    @Nullable
    @KeepForSdk
    public String a() {
        return this.a;
    }

    /**
     * Equality uses only the held string, so two instances holding null are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof c)) {
            return false;
        }
        return Objects.equal(this.a, ((c) obj).a);
    }

    @Override
    public int hashCode() {
        // Matches equals: instances with equal strings hash alike, null included.
        return Objects.hashCode(this.a);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("token", this.a).toString();
    }
}
