package red.green.game.journeybyrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private static GameView gameView(GameActivity activity) {
        return (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void touch(GameView view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void aRunPlaysUntilAPlanetEndsItAndSavesTheScores() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences scores = app.getSharedPreferences("SHAR_PREF_NAME", 0);
        // From a best of 800 on, a planet ends the run instead of turning back.
        scores.edit().putInt(GameView.HEIGH_SCORE, 800).putInt(GameView.TOTAL_COIN, 7).commit();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).putExtra("isDirectStart", false)).setup();
        GameActivity activity = controller.get();
        GameView view = gameView(activity);

        Thread.sleep(200);
        assertTrue(view.playing);
        assertFalse("Tap to Start waits for a touch", view.startGame);
        touch(view);
        assertTrue(view.startGame);

        long deadline = System.currentTimeMillis() + 60_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            // The explosion plays on the host's clock, which moves only when the test moves it.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        controller.pause();
        Accounts.idle();
        assertTrue(activity.isFinishing());

        int best = scores.getInt(GameView.HEIGH_SCORE, -1);
        int score = scores.getInt(GameView.SCORE, -1);
        int coin = scores.getInt(GameView.COIN, -1);
        assertTrue(score > 0);
        assertEquals(7 + coin, scores.getInt(GameView.TOTAL_COIN, -1));
        boolean newBest = score + coin * GameView.coinMultiplyScore >= 800;
        assertEquals(newBest ? score + coin * GameView.coinMultiplyScore : 800, best);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals((newBest ? HighScoreActivity.class : ScoreActivity.class).getName(),
                next.getComponent().getClassName());
    }

    @Test
    public void backPausesTheRunWhichGoesOnAfterItsCountdownOrEndsAtHome() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).putExtra("isDirectStart", true)).setup();
        GameActivity activity = controller.get();
        GameView view = gameView(activity);
        assertTrue(view.startGame);

        activity.onBackPressed();
        Intent pause = shadowOf(activity).getNextStartedActivity();
        assertEquals(PauseActivity.class.getName(), pause.getComponent().getClassName());
        controller.pause();
        PauseActivity pauseScreen = Robolectric.buildActivity(PauseActivity.class, pause).setup().get();
        pauseScreen.findViewById(R.id.buttonPlay).performClick();
        assertTrue(pauseScreen.isFinishing());
        assertFalse(activity.isFinishing());

        controller.resume();
        assertFalse(view.startGame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("the run goes on after the countdown", view.startGame);

        activity.onBackPressed();
        controller.pause();
        pauseScreen = Robolectric.buildActivity(PauseActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        pauseScreen.findViewById(R.id.buttonHome).performClick();
        assertTrue(pauseScreen.isFinishing());
        assertTrue(activity.isFinishing());
    }
}
