/*
 * Moves one side decoration image down a strip at the left or right edge of the screen. The
 * constructor treats twice the sun bitmap's width as a central area and splits the leftover width
 * into two equal side strips. It then sets the x range for the chosen side and starts the image
 * just above the top. Each update moves y by a speed based on screen height, capped at the scroll
 * speed. Once the image passes the bottom it gets a new random image and x, and restarts above the
 * top.
 */
package red.green.game.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.Random;

import red.green.game.journeybyrocket.R;

public class Planet2 {

    public int recurCount;
    private boolean isminxChange = false;
    private int extraScreen = 0;
    private Bitmap bitmap;
    private Bitmap planetBitmap;
    private Circle circle;
    private Rect detectCollision;
    private int planetSpeed = 10;
    private int x, y;
    private int maxX;
    private int minX;
    private int maxY;
    private int minY;
    private Random generator;
    private Random generatorUpdate;
    private long movieStartTime;
    private int screenX;
    private int sidePlayArea;
    private boolean isLeft;
    private Context context;


    public Planet2(Context context, int screenWidth, int screenHeight, boolean isLeft) {

        this.context = context;

        this.bitmap = randomBitmap(isLeft);

        this.isLeft = isLeft;
        this.screenX = screenWidth;

        planetBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sun);

        // Width of the central area, twice the sun drawable's width.
        int planetBitmapWidth = planetBitmap.getWidth() * 2;

        // Example: screen 1080 and sun width 300 give a central width of 600 and a side strip of
        // (1080 − 600) / 2 = 240. If the screen is not wider than the central area, sidePlayArea
        // stays 0.
        if (screenWidth > planetBitmapWidth) {
            extraScreen = (screenWidth - planetBitmapWidth) / 2;
            sidePlayArea = extraScreen;
            isminxChange = true;

        }

        // With the 240 strip and a 100-wide image, the left side allows x from −100 to 140, so the
        // image can sit partly off the left edge. The right side allows x from 840 to 1080.
        if (isLeft) {
            maxX = sidePlayArea - bitmap.getWidth();
            minX = 0 - bitmap.getWidth();
        } else {
            maxX = planetBitmapWidth + (sidePlayArea + sidePlayArea);
            minX = planetBitmapWidth + sidePlayArea;
        }

        maxY = screenHeight;
        // Starting at minus the image height places the image just above the visible top.
        minY = 0 - bitmap.getHeight();

        generator = new Random();
        generatorUpdate = new Random();

        y = minY;
        // Picks x uniformly in [minX, maxX] inclusive. maxX − minX equals sidePlayArea, which is
        // at least 0, so the bound passed to nextInt is always at least 1.
        x = generator.nextInt(maxX + 1 - minX) + minX;

    }

    /**
     * Returns a new bitmap rotated by angle degrees, with filtering on; the result can be larger
     * than the source so the rotated corners fit.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Starts from the sideearth drawable, then replaces it with one of four side-specific
     * drawables. nextInt(4) yields 0 to 3, so one branch always matches.
     */
    private Bitmap randomBitmap(boolean isLeft) {
        Bitmap planetBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.sideearth);
        Random random = new Random();
        int randomValue = random.nextInt(4);

        if (isLeft) {
            if (randomValue == 0) {
                planetBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.side1);
            } else if (randomValue == 1) {
                planetBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.sideblackhole);

            } else if (randomValue == 2) {
                planetBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.sidesupernova);

            } else if (randomValue == 3) {
                planetBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.thanatos);
            }

        } else {
            if (randomValue == 0) {
                planetBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.sideearth);
            } else if (randomValue == 1) {
                planetBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.sideneptune);

            } else if (randomValue == 2) {
                planetBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.sidesaturn);

            } else if (randomValue == 3) {
                planetBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.sidevenus);
            }

        }
        return planetBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Circle getCircle() {
        return circle;
    }

    public Rect getDetectCollision() {
        return detectCollision;
    }

    public long getMovieStartTime() {
        return movieStartTime;
    }

    public void setMovieStartTime(long movieStartTime) {
        this.movieStartTime = movieStartTime;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    /**
     * Returns the current movieStartTime, then adds one to it.
     */
    public long next() {
        return movieStartTime++;
    }

    public void update(int scrollSpeed, boolean isGreater) {

        // The right side usually has maxX above half the screen and uses height/60; otherwise the
        // divisor is 62. Example: height 1920 gives 32 or 30, then the speed is capped at
        // scrollSpeed.
        planetSpeed = maxX > screenX / 2 ? maxY / 60 : maxY / 62;
        if (planetSpeed > scrollSpeed) {
            planetSpeed = scrollSpeed;
        }

        // isGreater moves the image up; otherwise it moves down.
        if (isGreater) {
            y = y - planetSpeed;
        } else {
            y = y + planetSpeed;
        }

        // Once the image is fully below the bottom, it gets a new image and x and goes back above
        // the top.
        if (y > maxY) {
            bitmap = randomBitmap(isLeft);

            planetSpeed += 10;

            y = minY;
            x = generatorUpdate.nextInt(maxX + 1 - minX) + minX;

        }

    }

}
