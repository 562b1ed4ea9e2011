package com.google.firebase.d;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.u;

/**
 * Deprecated, but kept for SDK use; a returns a Task yielding u.
 */
@KeepForSdk
@Deprecated
public interface b {
    @KeepForSdk
    Task<u> a(boolean z);
}
