/*
 * Checks GameView's rules without playing a run. Each view is built directly at 320 x 470 after a
 * game_level preference is stored, and private methods are reached through reflection.
 */
package red.green.game.journeybyrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import red.green.game.model.Circle;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The level is read from the default preferences when the view is built, so it must be
     * committed before the constructor runs.
     */
    private GameView game(String level) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("game_level", level).commit();
        return new GameView(app, 320, 470, false);
    }

    private static boolean hits(GameView game, Circle circle, Rect rect) {
        return ReflectionHelpers.callInstanceMethod(game, "intersects",
                ClassParameter.from(Circle.class, circle), ClassParameter.from(Rect.class, rect));
    }

    private static int speedStep(GameView game, int generalScore) {
        return ReflectionHelpers.callInstanceMethod(game, "increaseSpeedValue",
                ClassParameter.from(int.class, generalScore));
    }

    @Test
    public void aCircleHitsARectangleOnItsEdgesAndNearItsCorners() {
        GameView game = game("2");
        // The rectangle spans (0,0) to (100,60).
        Rect rect = new Rect(0, 0, 100, 60);
        // The centre sits 20 px right of the right edge and the radius is 30, so the circle
        // overlaps the rectangle.
        assertTrue("edge", hits(game, new Circle(120, 30, 30), rect));
        // The centre is 31 px from the edge, more than the radius 30, so there is no hit.
        assertFalse("beyond the side", hits(game, new Circle(131, 30, 30), rect));
        // Measured from the corner (100,60), the centre is offset (20,15), a distance of 25, which
        // is within 30, so this is a hit.
        assertTrue("near the corner", hits(game, new Circle(120, 75, 30), rect));
        // The offset is (20,25), a distance of about 32, which is beyond 30; corners therefore use
        // the round distance and not a square box around the circle.
        assertFalse("off the corner", hits(game, new Circle(120, 85, 30), rect));
    }

    @Test
    public void theSpeedRisesAStepEachThousandPointsUpToSix() {
        GameView game = game("2");
        // The four cases fit (score - 1) / 1000 in integer division: 1000 gives 0, 1001 gives 1,
        // 2500 gives 2 and 7000 gives 6.
        assertEquals(0, speedStep(game, 1000));
        assertEquals(1, speedStep(game, 1001));
        assertEquals(2, speedStep(game, 2500));
        assertEquals(6, speedStep(game, 7000));
    }

    @Test
    public void theLevelSetsTheMultipliersAndSpeeds() {
        GameView easy = game("1");
        GameView hard = game("3");
        assertEquals(1, easy.scoreMultiple);
        assertEquals(10, hard.scoreMultiple);
        assertEquals(10, hard.coinMultiple);
        // Speeds are the height of 470 divided by a per-level factor in integer division: 470 /
        // 150 = 3 on easy, and 470 / 50 = 9 and 470 / 28 = 16 on hard.
        assertEquals(470 / 150, easy.enemySpeed);
        assertEquals(470 / 50, hard.enemySpeed);
        assertEquals(470 / 28, hard.starSpeed);
        // 320 / 120 = 2 in integer division, so two enemy slots.
        assertEquals("one enemy for each 120 px of width", 2, hard.flag.length);
        // A level of 0 gets the easy multiplier of 1.
        assertEquals("levels below 1 play as 1", 1, game("0").scoreMultiple);
    }
}
