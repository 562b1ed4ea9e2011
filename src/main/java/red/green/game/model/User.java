package red.green.game.model;

import com.google.firebase.a.h_2;

@h_2
public class User {

    public String uid;
    public String email;


    public User(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

}
