/*
 * Builds each game model with the Robolectric application and a screen size, steps it with update,
 * and checks positions, flags and collision boxes. The expected numbers are worked from the sizes
 * in the class comment. Bounds with no getter are read by name through field, so renaming such a
 * private field breaks these tests only when they run.
 */
package red.green.game.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * On Robolectric's 320 x 470 px screen with the placeholder sprites (sun 100 px, player 30 px,
 * large player 60 px wide), the play band is twice the sun's width with 60 px spare on its left.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static int field(Object model, String name) {
        return ReflectionHelpers.<Integer>getField(model, name);
    }

    @Test
    public void thePlayerSnapsToAnEdgeOfItsBoundsForItsSize() {
        Player player = new Player(app, 320, 470);
        // The band runs from 60 to 60 + 200 = 260, so the right edge is 260 - 45 = 215 and the
        // left one 60 + 15 = 75.
        player.update(0);
        assertEquals("the right edge: the band's end less 1.5 widths", 215, player.getX());
        player.setBoosting();
        player.update(0);
        assertEquals("boosting snaps left: the spare width and half a width in", 75, player.getX());
        // The large player is 60 wide: 60 + 30 = 90 and 260 - 90 = 170, and its box reaches 170 +
        // 60 = 230.
        player.playerChange(true);
        assertEquals(90, player.getMinX());
        assertEquals(170, player.getMaxX());
        player.stopBoosting();
        player.update(0);
        assertEquals(170, player.getX());
        assertEquals(player.getY(), player.getDetectCollision().top);
        assertEquals(170 + 60, player.getDetectCollision().right);

        Player narrow = new Player(app, 150, 470);
        assertEquals("on a screen narrower than the band, 1.25 widths in", 113, narrow.getMaxX());
        assertEquals(15, narrow.getMinX());
    }

    @Test
    public void aPlanetFallsTurnsBackAndRespawnsAbove() {
        Planet planet = new Planet(app, 320, 470);
        int minY = field(planet, "minY");
        planet.update(10, false);
        assertEquals(minY + 10, planet.getY());
        planet.setReverseRunning(true);
        // Running in reverse subtracts the step: minY + 10 - 4 = minY + 6, and the next 6 reaches
        // minY, where the reverse turns off.
        planet.update(4, false);
        assertEquals(minY + 6, planet.getY());
        assertTrue("still on the way up", planet.isReverseRunning());
        planet.update(6, false);
        assertEquals(minY, planet.getY());
        assertFalse("back above the screen, the reverse ends", planet.isReverseRunning());

        // 600 takes the planet past the bottom of the 470 px screen, so it returns to minY, counts
        // one recurrence and draws a new x in [minX, maxX).
        planet.update(600, false);
        assertEquals(minY, planet.getY());
        assertEquals(1, planet.recurCount);
        assertTrue(planet.getX() >= field(planet, "minX") && planet.getX() < field(planet, "maxX"));
        assertEquals(planet.getX() + planet.getBitmap().getWidth() / 2, planet.getCircle().getX());
    }

    @Test
    public void sidePlanetsRespawnAboveInTheirOwnStrip() {
        for (boolean isLeft : new boolean[]{true, false}) {
            Planet2 planet = new Planet2(app, 320, 470, isLeft);
            int width = planet.getBitmap().getWidth(), height = planet.getBitmap().getHeight();
            int y;
            // Steps until y stops growing, that is until a respawn, which is expected one sprite
            // height above the top.
            do {
                y = planet.getY();
                // The game's scroll speed, screenY / 24.
                planet.update(470 / 24, false);
            } while (planet.getY() > y);
            assertEquals(-height, planet.getY());
            if (isLeft) {
                // A left planet's right edge lands within the 60 px spare; a right one sits
                // between the band's end at 260 and the screen edge.
                assertTrue(planet.getX() >= -width && planet.getX() <= 60 - width);
            } else {
                assertTrue(planet.getX() >= 260 && planet.getX() <= 320);
            }
        }
    }

    @Test
    public void anEnemyFallsAtItsSpeedAndRespawnsNearTheTopAtAnEdge() {
        Enemy enemy = new Enemy(app, 320, 470);
        int y = enemy.getY();
        enemy.update(false, 0);
        assertEquals(y + enemy.getSpeed(), enemy.getY());
        // True runs the step backwards, so the two updates cancel out.
        enemy.update(true, 0);
        assertEquals(y, enemy.getY());
        enemy.setY(470);
        enemy.update(false, 0);
        // From y 470 the enemy respawns above (470 - 30) / 4 = 110, at minX or maxX, with a box 30
        // px tall.
        assertTrue(enemy.getY() < (470 - 30) / 4);
        assertTrue(enemy.getX() == field(enemy, "minX") || enemy.getX() == field(enemy, "maxX"));
        assertEquals(enemy.getY() + 30, enemy.getDetectCollision().bottom);
    }

    @Test
    public void starsWrapBelowAndBounceOnTheHighScoreScreen() {
        Star star = new Star(320, 400);
        // Moved up first, so that the small moves never reach the wrap below 500; the large one
        // then passes it from anywhere.
        star.update(100, true);
        int y = star.getY();
        star.update(7, false);
        star.update(3, true);
        assertEquals(y + 4, star.getY());
        star.update(600, false);
        assertTrue("re-enters within the top tenth", star.getY() < 50);

        Star bouncing = new Star(320, 400);
        // The 1000 cap ends the loop if the star never climbs to 10, so a failure shows as an
        // assertion, not a hang.
        for (int i = 0; i < 1000 && bouncing.getY() > 10; i++) {
            bouncing.updateForHighscore(10);
        }
        bouncing.updateForHighscore(10);
        assertEquals("jumps to the middle and turns", 250, bouncing.getY());
        bouncing.updateForHighscore(10);
        assertEquals(260, bouncing.getY());
    }

    @Test
    public void theArrowsWrapBackToTheirStart() {
        StarBackground arrow = new StarBackground(app, 320, 430, 240);
        // 240 - 100 = 140; the next step would reach 40, left of the band's start at 60, so it
        // wraps to 240 - 60 = 180.
        arrow.updateLeft(100);
        assertEquals(140, arrow.getX());
        arrow.updateLeft(100);
        assertEquals("at the band's left, back to the start less the spare width", 180, arrow.getX());
        StarBackground right = new StarBackground(app, 320, 430, 80);
        // 80 + 200 = 280 passes the band's end at 260, so it wraps to 80 + 60 = 140.
        right.updateRight(200);
        assertEquals("at the band's right, back to the start plus the spare width", 140, right.getX());
    }

    @Test
    public void theBoosterWaitsOffScreenUntilAReset() {
        Explosion booster = new Explosion(app, 320, 470);
        // Without a reset the booster only moves down by the step, keeping x at -300, off the left
        // of the screen.
        booster.update(15, false, false);
        assertEquals(-300, booster.getX());
        assertEquals(15, booster.getY());
        booster.update(15, false, true);
        assertEquals(0, booster.getY());
        // After a reset, x is the band's start, 60, or 260 - 40 = 220.
        assertTrue(booster.getX() == 60 || booster.getX() == 260 - 40);
        assertEquals(booster.getX(), booster.getDetectCollision().left);
    }
}
