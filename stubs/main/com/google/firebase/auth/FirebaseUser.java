/*
 * Only uid, name, email and photo exist here; Firebase's user also gives ID tokens.
 */
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Stand-in for Firebase Authentication's signed-in user (no sign-in service can be had here).
 */
public class FirebaseUser {
    private final String uid;
    private final String name;
    private final String email;
    private final String photoUrl;

    FirebaseUser(String uid, String name, String email, String photoUrl) {
        this.uid = uid;
        this.name = name;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return name;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public String getEmail() {
        return email;
    }
}
