/*
 * Holds a background star's position on a field that reaches a quarter screen below the bottom,
 * plus random sizes for drawing it. update scrolls the star up or down and puts it back near the
 * top after it passes the bottom. updateForHighscore moves it diagonally and, at any edge, sends
 * it back to the centre with that direction reversed.
 */
package red.green.game.model;

import java.util.Random;

public class Star {
    private int minX, maxX, minY, maxY;

    private boolean increaseX;
    private boolean increaseY;

    private int x, y;

    public Star(int screenX, int screenY) {

        maxX = screenX;
        // Example: a height of 1920 gives maxY 2400.
        maxY = screenY + screenY / 4;
        minX = 0;
        minY = 0;

        Random generator = new Random();
        // nextInt needs a positive bound, so screenX and maxY must be above 0.
        x = generator.nextInt(maxX);
        y = generator.nextInt(maxY);

    }

    private int getStarColor() {
        return 0;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Each call draws a new value in [5, 15), so repeated calls give different widths.
     */
    public float getwinWidth() {
        Random r = new Random();

        float random_width_float = r.nextFloat();

        float min_width = 5;

        float max_width = 15;

        return (max_width - min_width) * random_width_float + min_width;
    }

    /**
     * New random width in [1, 4) on each call.
     */
    public float getStarWidth() {
        Random r = new Random();

        float random_width_float = r.nextFloat();

        float min_width = 1;

        float max_width = 4;

        return (max_width - min_width) * random_width_float + min_width;

    }

    /**
     * New random radius in [2, 10) on each call.
     */
    public float getStarRadius() {
        Random r = new Random();

        float random_radius_float = r.nextFloat();

        float min_radius = 2;

        float max_radius = 10;

        return (max_radius - min_radius) * random_radius_float + min_radius;
    }

    public void update(int running, boolean shortBuild) {
        if (shortBuild) {
            y = y - running;
        } else {
            y = y + running;
        }

        // Respawns in the top tenth of the field, for example y below 240 when maxY is 2400. This
        // needs maxY of at least 10.
        if (y > maxY) {
            Random generator = new Random();
            y = generator.nextInt(maxY / 10);
            x = generator.nextInt(maxX);
        }

    }

    /**
     * increaseX and increaseY start false, so the star first moves up and left. Reaching an edge
     * puts that coordinate at the centre and reverses its direction.
     */
    public void updateForHighscore(int running) {

        if (increaseY == true) {
            y = y + running;
        } else {
            y = y - running;
        }

        if (y >= maxY) {
            y = maxY / 2;
            increaseY = false;
        } else if (y <= minY) {
            y = maxY / 2;
            increaseY = true;
        }

        if (increaseX == true) {
            x = x + running;
        } else {
            x = x - running;
        }

        if (x >= maxX) {
            x = maxX / 2;
            increaseX = false;
        } else if (x <= minX) {
            x = maxX / 2;
            increaseX = true;
        }
    }

}
