/*
 * Shared test steps for accounts and stored data. reset signs out of Firebase, clears the whole
 * database and the LoginManager account, then drains the main looper so the resulting callbacks
 * arrive before the test continues. signIn logs in through a freshly built login screen. stored
 * does a single read and returns the value.
 */
package red.green.game.journeybyrocket;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;

/**
 * Test helper: the stand-ins keep their state for the process, so each test starts signed out with
 * an empty database; a user signs in through the sign-in screen, as in the app.
 */
final class Accounts {

    static void reset() {
        FirebaseAuth.getInstance().signOut();
        // Writing null at the root deletes every stored child, so no record from an earlier test
        // remains.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        LoginManager.getInstance().setAccount(null, null, null);
        idle();
    }

    /**
     * Returns the signed-in user's uid.
     */
    static String signIn(String name, String email, String photoUrl) {
        LoginManager.getInstance().setAccount(name, email, photoUrl);
        // A new login screen is built for each sign-in, so signing in never depends on an activity
        // the calling test is already holding.
        FacebookLoginActivity screen = Robolectric.buildActivity(FacebookLoginActivity.class).setup().get();
        screen.findViewById(R.id.buttonFacebookLogin).performClick();
        idle();
        // Throws NullPointerException if the click did not leave a Firebase user, for example when
        // no account was set and the login ended as a cancel.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    static void idle() {
        // Runs every task waiting on the main looper, where listener callbacks and posted work are
        // delivered under Robolectric.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What is stored at the reference, read once as the app reads it.
     */
    static Object stored(DatabaseReference reference) {
        // A one-element array, so the anonymous listener can hand back a value that this method
        // reads once the listener has run.
        final Object[] value = new Object[1];
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        // onCancelled records nothing, so an empty path and a cancelled read both fail here
        // instead of returning null.
        assertNotNull(value[0]);
        return value[0];
    }
}
