package com.facebook;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Facebook access token (obfuscated name a_2): d() the token string. The Facebook
 * Login stand-in issues one for the account handed to it; Firebase's stand-in looks it up.
 */
public class a_2 {
    private static final Map<String, a_2> ISSUED = new HashMap<String, a_2>();
    private final String token = UUID.randomUUID().toString();
    private final String name;
    private final String email;
    private final String photoUrl;

    public a_2(String name, String email, String photoUrl) {
        this.name = name;
        this.email = email;
        this.photoUrl = photoUrl;
        ISSUED.put(token, this);
    }

    /**
     * The token issued under that string, or null for an unknown or revoked one.
     */
    public static a_2 forToken(String token) {
        return ISSUED.get(token);
    }

    public void revoke() {
        ISSUED.remove(token);
    }

    public String d() {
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
