/*
 * Declares an asynchronous token source: callers receive a Task that later completes with a
 * GetTokenResult, and implementations decide how forceRefresh changes the lookup.
 */
package com.google.firebase.internal;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

/**
 * Deprecated, but kept for SDK use; getAccessToken returns a Task yielding GetTokenResult.
 */
@KeepForSdk
@Deprecated
public interface InternalTokenProvider {
    @KeepForSdk
    Task<GetTokenResult> getAccessToken(boolean forceRefresh);
}
