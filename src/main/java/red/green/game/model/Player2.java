/*
 * Plain data row for the Firebase Realtime Database. Public fields map to child keys by name, and
 * IgnoreExtraProperties drops any unknown stored keys when a row is read back.
 */
package red.green.game.model;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * A leaderboard row, stored under highscores/{uid} and totalcoins/{uid}.
 */
@IgnoreExtraProperties
public class Player2 {

    public String username;
    public String email;
    public String photoUrl;
    /**
     * Neither constructor sets it, so a new row is written with score 0.
     */
    public int score;
    /**
     * The field name is used as it stands, so the value is stored under the key country_code.
     */
    public String country_code;

    /**
     * Needed to build stored rows back into players.
     */
    public Player2() {
    }

    public Player2(String username, String email, String photoUrl) {
        this.username = username;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public Player2(String username, String email, String photoUrl, String country_code) {
        this(username, email, photoUrl);
        this.country_code = country_code;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
