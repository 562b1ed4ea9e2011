/*
 * Models one enemy sprite that moves vertically through a centered play band and respawns near the
 * top at one of two side columns. The constructor works out the band, the column limits and a
 * random speed. Each update then moves the sprite, respawns it once it passes the bottom limit,
 * and keeps its collision rectangle in step with its position.
 */
package red.green.game.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.util.Random;

import red.green.game.journeybyrocket.R;

public class Enemy {
    private Bitmap bitmap;
    private boolean isminxChange =false;
    private int extraScreen=0;
    private Bitmap planetBitmap;
    private Rect detectCollision;
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;
    private int y;
    private int x;
    private int speed=1;
    private int screenX;
    private Random generator;
    private Random generatorUpdate;
    public Enemy(Context context, int screenWidth, int screenHeight){
        bitmap= BitmapFactory.decodeResource(context.getResources(), R.drawable.enemy);
        planetBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sun);
        // When the screen is wider than two sun widths, the band is centered: the margin is half
        // the leftover width, and the usable width becomes band plus margin. For example, with a
        // 1200 wide screen and a 400 wide sun, the band is 800, the margin is 200, and the width
        // used is 1000.
        int realScreenBitmapWidth=planetBitmap.getWidth()*2;
        if(screenWidth>realScreenBitmapWidth){
            extraScreen=(screenWidth-realScreenBitmapWidth)/2;
            isminxChange = true;
            screenWidth=realScreenBitmapWidth+extraScreen;
        }
        // The right column keeps one and a half sprite widths from the used edge. The left column
        // sits half a width inside the margin.
        maxX = screenWidth - ((bitmap.getWidth()*3)/2);
        maxY = screenHeight - bitmap.getHeight();
        minX = extraScreen +(bitmap.getWidth()/2);
        minY = 0 - bitmap.getHeight();
        generator=new Random();
        generatorUpdate=new Random();
        // Speed is fixed per enemy, from 10 to 15 inclusive.
        this.speed=generator.nextInt(6)+10;
        y=minY;
        int dummy=generatorUpdate.nextInt(2);
        // Either column is picked with equal chance.
        this.x = dummy==1?minX: maxX;
        detectCollision = new Rect(x, y, bitmap.getWidth(), bitmap.getHeight());
    }
    public void update(boolean playerChange, int dummy){
        // The player-change flag reverses travel, so y shrinks instead of growing.
        this.y = playerChange? this.y -speed: this.y +speed;
        // Past maxY, y restarts at a random value in 0 up to maxY/4, and the column is drawn
        // again. nextInt needs maxY/4 to be positive.
        if(this.y>maxY){
            dummy=generatorUpdate.nextInt(maxY/4);
            this.y=dummy;
            dummy=generatorUpdate.nextInt(2);
            this.x = dummy==1?minX: maxX;
        }
        // The rectangle is updated in place, so callers holding it see the current bounds.
        detectCollision.left = x;
        detectCollision.top = y;
        detectCollision.right = x + bitmap.getWidth();
        detectCollision.bottom = y + bitmap.getHeight();
    }
    public Bitmap getBitmap() {
        return bitmap;
    }
    public Rect getDetectCollision() {
        return detectCollision;
    }
    public int getSpeed() {
        return speed;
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
}
