package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.facebook.AccessToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Firebase Authentication, a sign-in service that can't be had here. A Facebook
 * credential signs in the account that the Facebook stand-in issued its token for, with a uid
 * that stays the same for that account; the state lasts for the process. Listeners hear the
 * current state when added and at each sign-in and sign-out, on the main thread.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final List<AuthStateListener> listeners = new ArrayList<AuthStateListener>();
    private FirebaseUser user;

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth);
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return user;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        AccessToken token = AccessToken.forToken(credential.accessToken);
        if (token == null) {
            return Tasks.forException(new IllegalArgumentException("Unknown Facebook access token"));
        }
        String account = token.getName() + "/" + token.getEmail();
        String uid = UUID.nameUUIDFromBytes(account.getBytes()).toString();
        user = new FirebaseUser(uid, token.getName(), token.getEmail(), token.getPhotoUrl());
        notifyListeners();
        return Tasks.forResult(new AuthResult());
    }

    public void signOut() {
        user = null;
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            post(listener);
        }
    }

    private void post(final AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }
}
