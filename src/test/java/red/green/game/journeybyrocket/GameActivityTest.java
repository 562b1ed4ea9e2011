/*
 * Plays whole runs of GameActivity and checks the game's rules at their edges. Each test builds
 * the activity, finds the GameView as the first child of the content frame, and touches it when
 * the run waits for a tap. The run advances while the test thread sleeps, so loops sleep in real
 * time, step the main looper's clock by the same amount and stop at a deadline. Results are then
 * read from the SHAR_PREF_NAME preferences and from the next activity the game started.
 */
package red.green.game.journeybyrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import red.green.game.model.Circle;
import red.green.game.model.Planet;
import red.green.game.model.Player;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The GameView has to be the first child of the content frame; the cast fails if the screen
     * puts anything else there.
     */
    private static GameView gameView(GameActivity activity) {
        return (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * A single ACTION_DOWN at (10,10), stamped with the current uptime, is enough to start a run
     * that is waiting for a tap.
     */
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
        // With isDirectStart set to false the run shows Tap to Start and waits instead of
        // beginning at once.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).putExtra("isDirectStart", false)).setup();
        GameActivity activity = controller.get();
        GameView view = gameView(activity);

        // Gives the run time to begin playing before its flags are checked.
        Thread.sleep(200);
        assertTrue(view.playing);
        assertFalse("Tap to Start waits for a touch", view.startGame);
        touch(view);
        assertTrue(view.startGame);

        // The loop ends when the run finishes the activity; the 60 s deadline keeps a run that
        // never ends from hanging the test, and the isFinishing check below then reports it.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            // The explosion plays on the host's clock, which moves only when the test moves it.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Frames that follow the end until the screen pauses neither save nor open anything again.
        Thread.sleep(200);
        // The screen is paused only after the extra frames, so stray saves or second screen starts
        // during those frames would show up in the checks below.
        controller.pause();
        // Delivers any work the pause posted to the main looper.
        Accounts.idle();
        assertTrue(activity.isFinishing());

        // Defaults of -1 make any missing key fail the checks that follow.
        int best = scores.getInt(GameView.HEIGH_SCORE, -1);
        int score = scores.getInt(GameView.SCORE, -1);
        int coin = scores.getInt(GameView.COIN, -1);
        assertTrue(score > 0);
        // The coin total is the 7 stored beforehand plus the coins collected in this run.
        assertEquals(7 + coin, scores.getInt(GameView.TOTAL_COIN, -1));
        // A run counts as score plus coins times coinMultiplyScore; for example, score 500 with 6
        // coins gives 500 + 6 * coinMultiplyScore, which is a new best when it reaches 800.
        boolean newBest = score + coin * GameView.coinMultiplyScore >= 800;
        // The comparison is >=, so a tie with 800 also counts as a new best; on a new best the
        // stored best becomes the run's total, otherwise 800 stays.
        assertEquals(newBest ? score + coin * GameView.coinMultiplyScore : 800, best);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The screen that opens follows the same comparison: HighScoreActivity for a new best,
        // ScoreActivity otherwise.
        assertEquals((newBest ? HighScoreActivity.class : ScoreActivity.class).getName(),
                next.getComponent().getClassName());
        // Exactly one screen is started, so the end of the run is not handled twice.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Calls GameView's private intersects through reflection, with the rocket's bounding box
     * placed at (x,y) with the given width and height.
     */
    private static boolean hits(GameView view, Circle planet, int x, int y, int width, int height) {
        return ReflectionHelpers.<Boolean>callInstanceMethod(view, "intersects",
                ClassParameter.from(Circle.class, planet),
                ClassParameter.from(Rect.class, new Rect(x, y, x + width, y + height)));
    }

    @Test
    public void aFirstRunPlayedByTiltingAwayFromEachPlanetEndsOnANewBest() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Registering an accelerometer lets the view subscribe to tilt, so the events the test
        // sends reach it.
        Sensor tilt = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(tilt);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).putExtra("isDirectStart", false)).setup();
        GameActivity activity = controller.get();
        GameView view = gameView(activity);
        Player player = ReflectionHelpers.getField(view, "player");
        // The rocket's leftmost and rightmost x positions and its width are read once, before the
        // run starts.
        int left = player.getMinX(), right = player.getMaxX(), width = player.getWidth();
        // The rocket's height is taken from its bitmap.
        int height = player.getBitmap().getHeight();
        Thread.sleep(200);
        touch(view);

        Set<Integer> sweptRadii = new HashSet<Integer>();
        long deadline = System.currentTimeMillis() + 90_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            // Only the first entry of friend is steered around or toward.
            Planet planet = ReflectionHelpers.<Planet[]>getField(view, "friend")[0];
            int radius = planet.getCircle().getRadius();
            int y = player.getY();
            // Wherever a planet falls, it leaves one of the small rocket's two positions free; each
            // planet size is swept once.
            if (sweptRadii.add(radius)) {
                // Centres run from x = -radius to screenX - 1 at the rocket's vertical middle, so
                // a planet is tried at every position from just off the left edge across the whole
                // screen.
                for (int x = -radius; x < view.screenX; x++) {
                    Circle circle = new Circle(x, y + height / 2, radius);
                    assertFalse("a planet of radius " + radius + " at x " + x + " covers both positions",
                            hits(view, circle, left, y, width, height) && hits(view, circle, right, y, width, height));
                }
            }
            // In the practice round (no best yet, under 600 points) the rocket goes to the side
            // farther from the planet; after it, to the nearer side, so that the planet ends the run.
            boolean planetOnTheRight = planet.getCircle().getX() > (player.getMinX() + player.getMaxX() + player.getWidth()) / 2;
            // Below 600 points goLeft equals planetOnTheRight, so the rocket moves away from the
            // planet; from 600 on the equality flips and it moves toward the planet.
            boolean goLeft = planetOnTheRight == (view.generalScore < 600);
            // An x tilt of +5 is sent to go left and -5 to go right, with z at 9 for gravity; a
            // timestamp taken from nanoTime keeps the events in increasing order.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(tilt)
                    .setValues(new float[]{goLeft ? 5 : -5, 0, 9}).setTimestamp(System.nanoTime()).build());
            Thread.sleep(20);
            // Each step moves real time and the looper's clock by the same 20 ms, so work
            // scheduled on either one keeps pace.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        controller.pause();
        assertTrue(activity.isFinishing());
        SharedPreferences scores = app.getSharedPreferences("SHAR_PREF_NAME", 0);
        // The run got past the 600-point practice round before a planet ended it.
        assertTrue(view.generalScore >= 600);
        // No best was stored before this run, so its total of score plus coins times the
        // multiplier becomes the best.
        assertEquals(scores.getInt(GameView.SCORE, -1) + scores.getInt(GameView.COIN, -1) * GameView.coinMultiplyScore,
                scores.getInt(GameView.HEIGH_SCORE, -1));
        assertEquals(HighScoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backPausesTheRunWhichGoesOnAfterItsCountdownOrEndsAtHome() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer has to exist so that hasListener below can tell whether the view is
        // subscribed.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).putExtra("isDirectStart", true)).setup();
        GameActivity activity = controller.get();
        GameView view = gameView(activity);
        assertTrue(view.startGame);

        // Back opens the pause screen instead of leaving the run.
        activity.onBackPressed();
        Intent pause = shadowOf(activity).getNextStartedActivity();
        assertEquals(PauseActivity.class.getName(), pause.getComponent().getClassName());
        // The tilt listener is checked only after the game screen has gone through its pause, as
        // it would when the pause screen covers it.
        controller.pause();
        assertFalse("the paused run does not listen to the tilt", shadowOf(sensors).hasListener(view));
        // The pause screen is built from the intent the game sent, so it receives the same extras.
        PauseActivity pauseScreen = Robolectric.buildActivity(PauseActivity.class, pause).setup().get();
        // Play closes only the pause screen; the game activity stays open.
        pauseScreen.findViewById(R.id.buttonPlay).performClick();
        assertTrue(pauseScreen.isFinishing());
        assertFalse(activity.isFinishing());

        // On resume the view subscribes to tilt again and holds the run until a countdown
        // finishes.
        controller.resume();
        assertTrue(shadowOf(sensors).hasListener(view));
        assertFalse(view.startGame);
        // Five seconds of looper time cover the whole countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("the run goes on after the countdown", view.startGame);

        activity.onBackPressed();
        controller.pause();
        pauseScreen = Robolectric.buildActivity(PauseActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Home finishes both the pause screen and the paused run behind it.
        pauseScreen.findViewById(R.id.buttonHome).performClick();
        assertTrue(pauseScreen.isFinishing());
        assertTrue(activity.isFinishing());
    }
}
