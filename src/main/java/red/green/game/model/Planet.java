/*
 * Models one planet: a randomly chosen body image that falls through a centered band and respawns
 * above the top with a fresh image and column once it leaves the bottom. While the player-change
 * flag is passed in, it also drifts sideways away from the middle of the used width. Setting
 * isReverseRunning from outside makes it climb instead, until it reaches the top bound, where
 * update clears the flag. Each update refreshes the circle and rewrites the collision rectangle in
 * place. recurCount counts respawns, and movieStartTime is a plain counter advanced by next.
 */
package red.green.game.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.Random;

import red.green.game.journeybyrocket.R;

public class Planet {
    private Bitmap bitmap;
    private boolean isminxChange =false;
    private Bitmap playerBitmap;
    private Context context;
    private boolean isReverseRunning=false;
    private Circle circle;
    // X is the far left of the image
    private int x;
    // Y is the top of the image
    private int y;
    private int screenX;
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;
    private Random generator;
    private long movieStartTime;
    private Random generatorUpdate;
    public int recurCount;
    private Rect detectCollision;

    public Planet(Context context, int screenX, int screenY) {
        playerBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.player);
        isReverseRunning=false;
        this.context=context;
        // The context must be stored before this call, because randomBitmap reads it. The image is
        // needed before the bounds, because the band width comes from its width.
        bitmap=randomBitmap();
        int extraScreen=0;
        // Unlike the other sprites, the band here is twice the chosen planet's width rather than
        // the sun's.
        int realScreenBitmapWidth=bitmap.getWidth()*2;
        if(screenX>realScreenBitmapWidth){
            extraScreen=(screenX-realScreenBitmapWidth)/2;
            isminxChange = true;
            screenX=realScreenBitmapWidth+extraScreen;
        }
        this.screenX=screenX;
        maxX = screenX - bitmap.getWidth();
        maxY = screenY -bitmap.getHeight();
        minX = extraScreen ;
        // minY places the image fully above the top edge.
        minY = 0 - bitmap.getHeight();
        generator= new Random();
        generatorUpdate= new Random();
        this.y=minY;
        // x falls in minX up to but not including maxX. nextInt needs maxX above minX, so the used
        // width must exceed one image width past the margin.
        this.x = minX + generator.nextInt(maxX - minX);
        detectCollision = new Rect(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
        // The first circle is centered on the corner point (x, y); update recenters it on the
        // image.
        circle = new Circle(x, y, bitmap.getHeight() / 2);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Circle getCircle() {
        return circle;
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

    public Rect getDetectCollision() {
        return detectCollision;
    }
    /**
     * Returns the counter's value from before the increment.
     */
    public long next() { return movieStartTime++; }
    public long getMovieStartTime() { return movieStartTime; }

    public void setMovieStartTime(long movieStartTime) { this.movieStartTime = movieStartTime; }
    public boolean isReverseRunning() {
        return isReverseRunning;
    }

    public void setReverseRunning(boolean reverseRunning) {
        isReverseRunning = reverseRunning;
    }
    public void update(int speed, boolean playerChange){
        // Reverse running moves the planet up instead of down.
        this.y = isReverseRunning? this.y -speed: this.y +speed;
        if(playerChange){
            // The drift pushes the planet away from half the used width. For example, with a used
            // width of 1000, x at 600 and an image width of 200, the center is 700, which is
            // greater than 500, so x grows by speed.
            this.x = (x+(bitmap.getWidth()/2)) >(screenX/2)? this.x +speed: this.x -speed;
        }

        // On respawn, the bounds stay those computed from the first image, even if the new image
        // has a different size.
        if(y>maxY){
            bitmap=randomBitmap();
            this.y=minY;
            this.x = minX + generatorUpdate.nextInt(maxX - minX);
            recurCount+=1;
        }else if(y<=minY){
            this.isReverseRunning=false;
        }
        // The circle sits on the image center, with a radius of half the image height.
        circle = new Circle(x + (bitmap.getWidth() / 2), y + (bitmap.getHeight() / 2), bitmap.getHeight() / 2);

        detectCollision.left = x;
        detectCollision.top = y;
        detectCollision.right = x + bitmap.getWidth();
        detectCollision.bottom = y + bitmap.getHeight();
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
    /**
     * A fresh Random picks one of eight images with equal chance. The default branch is never
     * reached, because nextInt(8) yields 0 to 7.
     */
    private Bitmap randomBitmap(){
        Bitmap bitmapReturn=BitmapFactory.decodeResource(context.getResources(), R.drawable.jupiter);
        int rand=new Random().nextInt(8);
        switch(rand) {
            case 0:
                bitmapReturn = BitmapFactory.decodeResource(context.getResources(), R.drawable.blackhole);
                break;
            case 1:
                bitmapReturn = BitmapFactory.decodeResource(context.getResources(), R.drawable.jupiter);
                break;
            case 2:
                bitmapReturn = BitmapFactory.decodeResource(context.getResources(), R.drawable.mercury);
                break;
            case 3:
                bitmapReturn = BitmapFactory.decodeResource(context.getResources(), R.drawable.neptune);
                break;
            case 4:
                bitmapReturn=BitmapFactory.decodeResource(context.getResources(), R.drawable.sun);
                break;
            case 5:
                bitmapReturn=BitmapFactory.decodeResource(context.getResources(), R.drawable.thanatos);
                break;
            case 6:
                bitmapReturn=BitmapFactory.decodeResource(context.getResources(), R.drawable.uranus);
                break;
            case 7:
                bitmapReturn=BitmapFactory.decodeResource(context.getResources(), R.drawable.venus);
                break;
            default:
                break;
        }
        return bitmapReturn;
    }
}
