/*
 * Models an explosion sprite tracked both as a box and as a circle. It starts left of the visible
 * area at x -300. Each update shifts it vertically by the caller's speed; when the reset flag is
 * set, it moves it instead to the top at one of the band's side columns. The circle is rebuilt
 * every update around the image center, with a radius of half the image height, and the collision
 * rectangle is rewritten in place. A toggle flips a flag and reports its new value, and a static
 * helper returns a rotated copy of a bitmap.
 */
package red.green.game.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.Random;

import red.green.game.journeybyrocket.R;

public class Explosion {
    private Bitmap bitmap;
    private boolean isfirstplayer = true;
    private int extraScreen=0;
    private Bitmap planetBitmap;
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;
    private int y;
    private int x;
    private Context context;
    private Random generator;
    private Circle circle;
    public int recurCount;
    private Rect detectCollision;
    public Explosion(Context context, int screenX, int screenY) {
        this.context=context;
        bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.boom2);
        planetBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sun);
        // The band is centered the same way as in the other sprites, using twice the sun width.
        // Any leftover width is split to form a left margin.
        int realScreenBitmapWidth=planetBitmap.getWidth()*2;
        if(screenX>realScreenBitmapWidth){
            extraScreen=(screenX-realScreenBitmapWidth)/2;
            screenX=realScreenBitmapWidth+extraScreen;
        }
        // maxX keeps a full image width from the used right edge, so a sprite placed there ends
        // exactly at that edge.
        maxX = screenX - bitmap.getWidth();
        maxY = screenY -bitmap.getHeight();
        minX = extraScreen ;
        minY = 0;
        y=0;
        x=-300;
        generator= new Random();
        detectCollision = new Rect(x, y, bitmap.getWidth(), bitmap.getHeight());
        // This first circle is centered on the corner point (x, y); update recenters it on the
        // image.
        circle = new Circle(x, y, bitmap.getHeight() / 2);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public Circle getCircle() {
        return circle;
    }

    public Rect getDetectCollision() {
        return detectCollision;
    }

    public void update(int speed, boolean playerChange, boolean isPlayerReset){
        // The move is applied first, and a reset in the same call then overrides y with minY.
        y =  playerChange? y-speed: y+speed;
        // A random value is drawn on every call but is only used when resetting.
        int dummy=generator.nextInt(2);

        if(isPlayerReset){
            this.y=minY;
            this.x = dummy==1?minX: maxX;
        }

        circle = new Circle(x + (bitmap.getWidth() / 2), y + (bitmap.getHeight() / 2), bitmap.getHeight() / 2);

        detectCollision.left = x;
        detectCollision.top = y;
        detectCollision.right = x + bitmap.getWidth();
        detectCollision.bottom = y + bitmap.getHeight();
    }

    /**
     * Flips the flag and returns its new value, so the first call returns false.
     */
    public boolean ziczacboost(){
        this.isfirstplayer=!this.isfirstplayer;
        return isfirstplayer;
    }

    /**
     * Rotates the whole source with filtering into a new bitmap, which grows as needed to hold the
     * rotated bounds.
     */
    public static Bitmap RotateBitmap(Bitmap oldBitmap, float degrees){
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);
    }

    private Bitmap randomBitmap(){
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.boom2);
    }
}
