/*
 * Opens the high-score screen over a stored best of 1234. It checks that the screen's GameView2
 * holds that value and is running, then that a single touch finishes the screen and opens the
 * score screen.
 */
package red.green.game.journeybyrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HighScoreActivityTest {

    @Test
    public void showsTheBestScoreAndATouchOpensTheScoreScreen() {
        // Written before setup, so the view finds the value when it is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("SHAR_PREF_NAME", 0).edit()
                .putInt(GameView.HEIGH_SCORE, 1234).commit();
        ActivityController<HighScoreActivity> controller = Robolectric.buildActivity(HighScoreActivity.class).setup();
        HighScoreActivity screen = controller.get();
        // The GameView2 has to be the first child of the content frame.
        GameView2 view = (GameView2) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1234, view.highScore);
        assertTrue(view.playing);

        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moves the screen to its paused state after the touch, before finishing and the next
        // intent are checked.
        controller.pause();
        assertTrue(screen.isFinishing());
        assertEquals(ScoreActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
