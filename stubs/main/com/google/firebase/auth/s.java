package com.google.firebase.auth;

/**
 * Stand-in: the signed-in user under its obfuscated name; one user with FirebaseUser.
 */
public class s extends FirebaseUser {
    s(String uid, String name, String email, String photoUrl) {
        super(uid, name, email, photoUrl);
    }
}
