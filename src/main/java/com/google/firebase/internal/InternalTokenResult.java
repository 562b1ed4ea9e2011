/*
 * Wraps one nullable token string as a value object. Equality, hashing and printing all come from
 * that single field through the Objects helpers, so two instances built from the same string can
 * be compared by content or used as map keys.
 */
package com.google.firebase.internal;

import android.support.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Objects;

/**
 * Value holder for one nullable string, labelled token when printed.
 */
@KeepForSdk
public class InternalTokenResult {
    /**
     * Assigned only in the constructor, and no setter exists, so the value never changes after
     * construction.
     */
    private String token;

    @KeepForSdk
    public InternalTokenResult(@Nullable String token) {
        this.token = token;
    }

    @Nullable
    @KeepForSdk
    public String getToken() {
        return this.token;
    }

    /**
     * Equality uses only the held string, so two instances holding null are equal.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(obj instanceof InternalTokenResult)) {
            return false;
        }
        return Objects.equal(this.token, ((InternalTokenResult) obj).token);
    }

    @Override
    public int hashCode() {
        // Matches equals: instances with equal strings hash alike, null included.
        return Objects.hashCode(this.token);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("token", this.token).toString();
    }
}
