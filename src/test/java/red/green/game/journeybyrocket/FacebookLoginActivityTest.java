/*
 * Takes the Facebook login screen through a sign-in followed by a sign-out, and through a
 * cancelled login. After each step it checks the status and detail texts, which of the two buttons
 * is visible, and the Firebase current user. Each test resets accounts before building the screen,
 * so state left in the process by earlier tests does not carry over.
 */
package red.green.game.journeybyrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginActivityTest {

    private FacebookLoginActivity screen;

    @Before
    public void setUp() {
        Accounts.reset();
        // Built after the reset, so the screen starts in the signed-out state that assertSignedOut
        // expects.
        screen = Robolectric.buildActivity(FacebookLoginActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void assertSignedOut() {
        assertEquals("Signed out", text(R.id.status));
        assertEquals("", text(R.id.detail));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonFacebookLogin).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.buttonFacebookSignout).getVisibility());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aLoginShowsTheNameAndUidAndSignOutReturnsToSignedOut() {
        assertSignedOut();
        // An account set before the click lets the login succeed; with no account the same click
        // ends as a cancel, as the second test shows.
        LoginManager.getInstance().setAccount("Jane Doe", "jane@example.com", "file:///jane.png");
        screen.findViewById(R.id.buttonFacebookLogin).performClick();
        // The login result and the Firebase sign-in reach the screen through looper tasks, so the
        // texts are checked only after the looper is idle.
        Accounts.idle();

        assertEquals("Facebook user: Jane Doe", text(R.id.status));
        // The detail line shows the uid Firebase created for this login, read back from
        // FirebaseAuth.
        assertEquals("Firebase uid: " + FirebaseAuth.getInstance().getCurrentUser().getUid(), text(R.id.detail));
        assertEquals(View.GONE, screen.findViewById(R.id.buttonFacebookLogin).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonFacebookSignout).getVisibility());
        // The progress dialog shown during login must be dismissed again once sign-in completes.
        assertFalse("the progress dialog is hidden again", ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.buttonFacebookSignout).performClick();
        Accounts.idle();
        assertSignedOut();
    }

    @Test
    public void aCancelledLoginStaysSignedOut() {
        // reset cleared the account, so this click ends as a cancelled login.
        screen.findViewById(R.id.buttonFacebookLogin).performClick();
        Accounts.idle();
        assertSignedOut();
    }
}
