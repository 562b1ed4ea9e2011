/*
 * Holds a user's uid and email for Firebase Realtime Database; extra stored properties are
 * ignored.
 */
package red.green.game.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class User {

    public String uid;
    public String email;


    public User(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

}
