/*
 * Tests the home screen: the play button, the rating prompt on back, and the records and photo set
 * up for a signed-in user. Every home screen made through home() is recorded so tearDown can pause
 * and stop it, and each test starts from Accounts.reset. Database contents are checked through
 * Accounts.stored, which reads them the way the app does.
 */
package red.green.game.journeybyrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every controller this test built, so that none is left running into the next test.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void setUp() {
        Accounts.reset();
    }

    /**
     * Stops each home screen, so that its sign-in listener hears no later test.
     */
    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop();
        }
    }

    private MainActivity home() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller.get();
    }

    @Test
    public void playStartsARunThatWaitsForATap() {
        MainActivity home = home();
        home.findViewById(R.id.buttonPlay).performClick();
        Intent run = shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), run.getComponent().getClassName());
        // The default here is true, so a missing extra would fail; the extra must be present and
        // set to false.
        assertFalse(run.getBooleanExtra("isDirectStart", true));
    }

    @Test
    public void backAsksForARatingUntilRated() {
        MainActivity home = home();
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Accounts.idle();
        assertTrue("Later finishes", home.isFinishing());
        SharedPreferences rating = home.getSharedPreferences("test", 0);
        // launch_count is kept in the preferences file named test.
        assertEquals(0, rating.getLong("launch_count", 0));

        home = home();
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Accounts.idle();
        assertEquals(1, rating.getLong("launch_count", 0));
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=red.green.game.journeybyrocket", market.getDataString());
        assertTrue(home.isFinishing());

        // A new home screen reads the same preferences, so it sees launch_count of 1.
        home = home();
        // Clearing the recorded dialogs means a null latest dialog below shows that this back
        // press opened none.
        ShadowDialog.reset();
        home.onBackPressed();
        assertNull("once rated, no prompt", ShadowDialog.getLatestDialog());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aSignedInUserGetsTheMissingRecordsAndTheirPhoto() throws Exception {
        File photo = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 7 x 5 PNG, so a displayed width of 7 proves the view loaded this file rather than
            // the placeholder.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String photoUrl = "file://" + photo.getAbsolutePath();
        // Signing in before the home screen exists means the screen finds the user as soon as it
        // starts.
        String uid = Accounts.signIn("Jane Doe", "jane@example.com", photoUrl);
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // An existing user record stays as it is.
        root.child("users").child(uid).child("email").setValue("old@example.com");

        // On start, the home screen creates whatever records are missing for this uid.
        MainActivity home = home();
        Accounts.idle();

        Map<?, ?> users = (Map<?, ?>) Accounts.stored(root.child("users").child(uid));
        // The preset email is still there, so an existing users record is not overwritten.
        assertEquals("old@example.com", users.get("email"));
        for (String board : new String[]{"highscores", "totalcoins"}) {
            Map<?, ?> row = (Map<?, ?>) Accounts.stored(root.child(board).child(uid));
            assertEquals("Jane Doe", row.get("username"));
            assertEquals("jane@example.com", row.get("email"));
            assertEquals(photoUrl, row.get("photoUrl"));
            // New board rows start at score 0, which the database returns as a Long.
            assertEquals(0L, row.get("score"));
        }

        ImageView photoView = home.findViewById(R.id.player_photo);
        // The photo loads asynchronously, so the test polls for up to 10 s and drains the looper
        // on each pass.
        long deadline = System.currentTimeMillis() + 10_000;
        while (photoWidth(photoView) != 7 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            Accounts.idle();
        }
        assertEquals("the photo replaces the placeholder", 7, photoWidth(photoView));

        // An existing board row is left as it is on the next start.
        root.child("highscores").child(uid).child("score").setValue(99);
        home();
        Accounts.idle();
        // The 99 survives the second start, so an existing row is not written again.
        assertEquals(99L, Accounts.stored(root.child("highscores").child(uid).child("score")));
    }

    @Test
    public void aSignedInUserWithoutAPhotoGetsTheRecordsAndKeepsThePlaceholderOnEachScreen() {
        // Signs in with a null photo URL.
        String uid = Accounts.signIn("Ann", "ann@example.com", null);
        MainActivity home = home();
        Accounts.idle();

        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        assertEquals("ann@example.com", ((Map<?, ?>) Accounts.stored(root.child("users").child(uid))).get("email"));
        Map<?, ?> row = (Map<?, ?>) Accounts.stored(root.child("highscores").child(uid));
        assertEquals("Ann", row.get("username"));
        assertNull(row.get("photoUrl"));
        ImageView photoView = home.findViewById(R.id.player_photo);
        // Without a photo the view keeps the ic_contact placeholder resource.
        assertEquals(R.drawable.ic_contact, shadowOf(photoView.getDrawable()).getCreatedFromResId());

        ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        Accounts.idle();
        ViewPager pager = scores.findViewById(R.id.container);
        // getItem(0) is the first page's fragment, which must already have its view once setup and
        // idle have run.
        photoView = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.post_author_photo);
        assertEquals("so does the score screen's own row", R.drawable.ic_contact, shadowOf(photoView.getDrawable()).getCreatedFromResId());
    }

    private static int photoWidth(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }
}
