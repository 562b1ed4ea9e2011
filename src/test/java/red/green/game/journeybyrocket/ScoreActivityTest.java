/*
 * Drives ScoreActivity under Robolectric and checks what it shows and writes: the stored run, the
 * rows uploaded for a signed-in account, the tab titles and flag, each tab's list, and the screens
 * its buttons start. Each test stores a run in setUp, seeds board rows through row, and only then
 * builds the screen with start. That order means the rows are already there when the screen first
 * reads the boards.
 */
package red.green.game.journeybyrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import red.green.game.adapter.ScoreViewHolder;
import red.green.game.model.Player2;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final DatabaseReference root = FirebaseDatabase.getInstance().getReference();
    private SharedPreferences scores;

    @Before
    public void setUp() {
        // The last test counts on nobody being signed in, so no sign-in may carry over from an
        // earlier test.
        Accounts.reset();
        scores = app.getSharedPreferences("SHAR_PREF_NAME", 0);
        scores.edit().putInt(GameView.HEIGH_SCORE, 500).putInt(GameView.TOTAL_COIN, 300)
                .putInt(GameView.SCORE, 120).putInt(GameView.COIN, 5).commit();
    }

    private void row(String board, String key, String name, int score) {
        Player2 player = new Player2(name, null, null, "C" + score);
        // Set after construction, this field is the number each list row shows after the equals
        // sign.
        player.score = score;
        root.child(board).child(key).setValue(player);
    }

    private ScoreActivity start() {
        ScoreActivity screen = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        // Runs the main looper two seconds ahead, so work the screen posts with a delay at
        // start-up runs before any check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    private static String text(ScoreActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Each row of a tab's list as its shown name and number, bottom to top.
     */
    private static List<String> rows(ScoreActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.container);
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on getItem returning the page already attached: a newly made fragment has no view
        // yet, and getView would give null.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.messages_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder bound per position reads the adapter's data directly, so rows off
            // screen count too and no layout pass is needed.
            ScoreViewHolder holder = (ScoreViewHolder) adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(holder.authorView.getText() + "=" + holder.numStarsView.getText());
        }
        return rows;
    }

    private int flagColour(ScoreActivity screen) {
        TabLayout tabs = screen.findViewById(R.id.tabs);
        Spanned title = (Spanned) tabs.getTabAt(1).getText();
        ImageSpan[] flag = title.getSpans(0, 1, ImageSpan.class);
        return ((BitmapDrawable) flag[0].getDrawable()).getBitmap().getPixel(0, 0);
    }

    private int colourOf(String drawable) {
        int id = app.getResources().getIdentifier(drawable, "drawable", app.getPackageName());
        return BitmapFactory.decodeResource(app.getResources(), id).getPixel(0, 0);
    }

    @Test
    public void showsTheRunUploadsTheBestAndListsTheLeaders() {
        String uid = Accounts.signIn("Jane Doe", "jane@example.com", "file:///jane.png");
        // 24 rows at 0 to 230, plus solo, jane and the uploaded 300, make 27 rows, two more than
        // the list keeps.
        for (int i = 0; i <= 23; i++) {
            row("totalcoins", "u" + i, "p" + i, i * 10);
        }
        row("totalcoins", "solo", "solo", 240);
        row("totalcoins", "jane", "jane doe smith", 250);
        row("highscores", "ann", "ann", 700);
        row("highscores", "bob", "bob", 100);
        // The flag is expected to show this FR until a list writes the top row's country.
        scores.edit().putString("topScoreCountry", "FR").commit();

        ScoreActivity screen = start();
        assertEquals("140", text(screen, R.id.score));
        assertEquals("5", text(screen, R.id.final_coin));
        assertEquals("300", text(screen, R.id.total_coin));
        for (String board : new String[]{"highscores", "totalcoins"}) {
            // No country was chosen, yet both uploaded rows are expected to carry BD.
            assertEquals("BD", Accounts.stored(root.child(board).child(uid).child("country_code")));
        }
        // assertEquals compares Objects here, so these pass only if the numbers read back as Long.
        assertEquals(500L, Accounts.stored(root.child("highscores").child(uid).child("score")));
        assertEquals(300L, Accounts.stored(root.child("totalcoins").child(uid).child("score")));

        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(" My best", tabs.getTabAt(0).getText().toString());
        assertEquals(" Top coins", tabs.getTabAt(1).getText().toString());
        assertEquals(" Top scores", tabs.getTabAt(2).getText().toString());
        assertEquals(colourOf("fr"), flagColour(screen));

        ViewPager pager = screen.findViewById(R.id.container);
        TextView myBest = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.post_num_stars);
        assertEquals("500", myBest.getText().toString());

        List<String> coins = rows(screen, 1);
        // Of the 27 rows, the two lowest, p0 and p1, drop out, so the ascending list runs from
        // p2's 20 to the uploaded 300.
        assertEquals(25, coins.size());
        assertEquals("P2 =20", coins.get(0));
        // Shown names get a capital first letter. A one-word name gains a trailing space, a longer
        // one keeps only two words, and the uploaded row shows as Anonymous.
        assertEquals(Arrays.asList("Solo =240", "Jane doe=250", "Anonymous =300"), coins.subList(22, 25));
        assertEquals("the top row's country is kept for the flag", "BD", scores.getString("topScoreCountry", null));

        // The uploaded best of 500 sits between bob and ann; cy's 600 then lands third of four
        // without the screen being rebuilt.
        assertEquals(Arrays.asList("Bob =100", "Anonymous =500", "Ann =700"), rows(screen, 2));
        row("highscores", "cy", "cy", 600);
        assertEquals("the list follows changes", "Cy =600", rows(screen, 2).get(2));

        screen.findViewById(R.id.buttonSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.buttonPlay).performClick();
        Intent replay = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), replay.getComponent().getClassName());
        assertTrue(replay.getBooleanExtra("isDirectStart", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNameThatIsEmptyOrStartsWithASpaceShowsInBothLists() {
        for (String board : new String[]{"totalcoins", "highscores"}) {
            row(board, "a", "", 10);
            row(board, "b", " lee ann", 20);
        }
        ScoreActivity screen = start();
        assertEquals(Arrays.asList("Anonymous =10", "Lee ann=20"), rows(screen, 1));
        assertEquals(Arrays.asList("Anonymous =10", "Lee ann=20"), rows(screen, 2));
    }

    @Test
    public void aListLeftTwoPagesBehindStopsFollowingAndItsNewViewFollowsInstead() {
        row("highscores", "ann", "ann", 700);
        ScoreActivity screen = start();
        ViewPager pager = screen.findViewById(R.id.container);
        rows(screen, 2);
        RecyclerView first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.messages_list);
        // ViewPager keeps one page either side by default, so moving from tab 2 to tab 0 drops tab
        // 2's view and its list.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        row("highscores", "bob", "bob", 100);
        assertEquals(Arrays.asList("Bob =100", "Ann =700"), rows(screen, 2));
        // The new view shows bob, but the old list still holds ann alone: a dropped list stops
        // following the board.
        assertEquals(1, first.getAdapter().getItemCount());
    }

    @Test
    public void withNobodySignedInNothingIsUploadedAndTheFlagFallsBack() {
        scores.edit().putString("topScoreCountry", "").commit();
        ScoreActivity screen = start();
        // An empty stored country is expected to fall back to the ie flag, and a missing one to
        // bd; each case gets a screen started after the change.
        assertEquals(colourOf("ie"), flagColour(screen));
        // Nobody signed in means no uploaded row, and no coin rows were seeded, so the list is
        // empty.
        assertEquals(0, rows(screen, 1).size());

        scores.edit().remove("topScoreCountry").commit();
        assertEquals(colourOf("bd"), flagColour(start()));
    }
}
