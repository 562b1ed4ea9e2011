package com.google.firebase.d;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

/**
 * Deprecated, but kept for SDK use; a returns a Task yielding GetTokenResult.
 */
@KeepForSdk
@Deprecated
public interface b {
    @KeepForSdk
    Task<GetTokenResult> a(boolean z);
}
