/*
 * Tracks one background star inside a centered band and moves it in one of two ways. updateLeft
 * and updateRight scroll x and wrap it back near its start column. updateForHighscore bounces the
 * star in both axes, sending it back to the middle whenever it hits an edge. The size getters
 * create a new Random on every call, so each call may return a different value.
 */
package red.green.game.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

import red.green.game.journeybyrocket.R;

public class StarBackground {
    private int x;
    private int y;
    private int maxX;
    private int maxY;
    private int minX;
    private int minY;
    private int xpos;
    private boolean isminxChange =false;
    private int extraScreen=0;
    private boolean increaseX;
    private boolean  increaseY;
    private Bitmap planetBitmap;
    public StarBackground(Context context, int screenX, int screenY,int xpos ){
        planetBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sun);
        // Twice the sun width sets the band. A wider screen gets a centered margin that becomes
        // minX and a shorter used width that becomes maxX.
        int realScreenBitmapWidth=planetBitmap.getWidth()*2;
        if(screenX>realScreenBitmapWidth){
            extraScreen=(screenX-realScreenBitmapWidth)/2;
            isminxChange = true;
            screenX=realScreenBitmapWidth+extraScreen;
        }
        this.maxX = screenX;
        this.maxY = screenY;
        this.minX = extraScreen;
        this.minY = 0;

        this.xpos=xpos;
        this.x=xpos;
        // The star starts at its given column, three quarters of the way down.
        this.y = maxY * 3 / 4;
    }
    public void updateForHighscore(int speed){
        // Both direction flags start false, so the first moves decrease x and y.
        y = (increaseY ? y + speed : y - speed);
        // Hitting an edge resets that axis to its middle and reverses direction. For example, with
        // maxY 1000, y 998 and speed 5, y becomes 1003, which is at least 1000, so it resets to
        // 500 and then decreases.
        if (y >= maxY) {
            y=maxY/2;
            increaseY = false;
        } else if (y <= minY) {
            y=maxY/2;
            increaseY = true;
        }
        x = (increaseX ? x + speed : x - speed);
        if (x >= maxX) {
            // The reset point is half the used width, which includes the margin, not the middle of
            // the band.
            x=maxX/2;
            increaseX = false;
        } else if(x <= minX) {
            x=maxX/2;
            increaseX = true;
        }
    }
    private int getStarColor(){
        return 0;
    }
    public int getX(){ return x; }
    public int getY(){ return y; }
    /**
     * Returns a value spread evenly from 1 up to but not including 4.
     */
    public float getStarWidth() {
        Random rand = new Random();
        float minX = 1.0f;
        float maxX = 4.0f;
        return rand.nextFloat() * (maxX - minX) + minX;
    }
    /**
     * Returns a value spread evenly from 5 up to but not including 15.
     */
    public float getwinWidth() {
        Random rand = new Random();
        float minX = 5.0f;
        float maxX = 15.0f;
        return rand.nextFloat() * (maxX - minX) + minX;
    }
    /**
     * Returns a value spread evenly from 2 up to but not including 10.
     */
    public float getStarRadius() {
        Random rand = new Random();
        float minX = 2.0f;
        float maxX = 10.0f;
        return rand.nextFloat() * (maxX - minX) + minX;
    }
    /**
     * Wrapping puts x back at the start position, shifted left by the band offset, or at the start
     * itself where the shifted one is already past the band's edge.
     */
    public void updateLeft(int speed){
        this.x-=speed;
        if(this.x <= minX) {
            // For example, with xpos 300, a margin of 100 and minX 100, the shifted start 200 is
            // greater than 100, so x becomes 200.
            this.x=xpos-extraScreen > minX ? xpos-extraScreen : xpos;
        }
    }
    public void updateRight(int speed){
        this.x+=speed;
        // This mirrors updateLeft: with xpos 900, a margin of 100 and maxX 1100, the shifted start
        // 1000 is less than 1100, so x becomes 1000.
        if(this.x >= maxX){
            this.x=xpos+extraScreen < maxX ? xpos+extraScreen : xpos;
        }
    }
}
