package com.facebook;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Facebook access token. The Facebook Login stand-in issues one for the account
 * handed to it; Firebase's stand-in looks it up.
 */
public class AccessToken {
    private static final Map<String, AccessToken> ISSUED = new HashMap<String, AccessToken>();
    /**
     * A random UUID made here, whereas Facebook's tokens come from its servers.
     */
    private final String token = UUID.randomUUID().toString();
    private final String name;
    private final String email;
    private final String photoUrl;

    public AccessToken(String name, String email, String photoUrl) {
        this.name = name;
        this.email = email;
        this.photoUrl = photoUrl;
        ISSUED.put(token, this);
    }

    /**
     * The token issued under that string, or null for an unknown or revoked one.
     */
    public static AccessToken forToken(String token) {
        return ISSUED.get(token);
    }

    public void revoke() {
        ISSUED.remove(token);
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
