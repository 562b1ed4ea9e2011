package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

/**
 * Stand-in for Facebook Login (a sign-in service that can't be had here; there is no Facebook app
 * or server). A login signs in the account handed in beforehand with setAccount and issues a token
 * for it; with no account handed in, the login is cancelled. No account is built in.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private String name;
    private String email;
    private String photoUrl;
    private AccessToken current;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The Facebook account that the next login signs in; a null name hands in none.
     */
    public void setAccount(String name, String email, String photoUrl) {
        this.name = name;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    /**
     * The callback runs at once on this thread with no login screen; Facebook's manager opens its
     * login activity and reports later.
     */
    public void logIn(FacebookCallback<LoginResult> callback) {
        if (name == null) {
            callback.onCancel();
            return;
        }
        logOut();
        current = new AccessToken(name, email, photoUrl);
        callback.onSuccess(new LoginResult(current));
    }

    /**
     * Logs out: the current token is revoked.
     */
    public void logOut() {
        if (current != null) {
            current.revoke();
            current = null;
        }
    }
}
