/*
 * Models the player rocket. It holds a normal and a large image set, each with a second variant
 * for callers, plus coin-label and play-prompt images, and horizontal limits for both sizes.
 * playerChange swaps the drawn set together with its limits, so it must run before update for the
 * clamping to match the image. update pins y at a floor line, snaps x to the left or right limit
 * depending on the boosting flag, and rewrites the collision rectangle in place. Two counters,
 * movieStartTime and playerStartime, are advanced by next and nextPlayer and set through their
 * setters.
 */
package red.green.game.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import red.green.game.journeybyrocket.R;

public class Player {
    private Bitmap bitmap;
    private Rect detectCollision;
    private boolean isfirstplayer = true;
    private boolean isminxChange =false;
    private int x;
    private int speed = 0;
    private final int GRAVITY = -10;
    private int minX;
    private int maxX;
    private int maxY;
    private int minY;
    private boolean boosting;
    private final int MIN_SPEED = 5;
    private final int MAX_SPEED = 20;
    private Bitmap largeBitmap;
    private Bitmap mainBitmap;

    private Bitmap secondLargeBitmap;
    private Bitmap coinBitmap;
    private Bitmap textBitmap;
    private int playerMaxYValue;
    private int screenX;
    private Bitmap secondMainBitmap;
    private Bitmap secondBitmap;
    private long movieStartTime;
    private long playerStartime;
    private Bitmap planetBitmap;
    private int y;
    private int mainMinX;
    private int mainMaxX;
    private int largeMaxX;
    private int largeMinX;
    public Player(Context context, int screenX, int screenY) {
        mainBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.player);
        secondMainBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.secondplayer);
        planetBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sun);
        bitmap=mainBitmap;
        secondBitmap=secondMainBitmap;

        largeBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.largeplayer);
        secondLargeBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.largeplayer1);
        coinBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.label_coin);
        textBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.playnow);

        int extraScreen=0;
        // The band is twice the sun width. A wider screen gets a centered margin and a shorter
        // used width, and the flag makes the branch below keep those limits.
        int realScreenBitmapWidth=planetBitmap.getWidth()*2;
        if(screenX>realScreenBitmapWidth){
            extraScreen=(screenX-realScreenBitmapWidth)/2;
            screenX=realScreenBitmapWidth+extraScreen;
            isminxChange = true;
        }
        this.screenX=screenX;
        // Right limits keep 1.5 image widths from the used edge. Without a margin, the branch
        // below replaces them with 1.25 widths: for example, with a used width of 800 and an image
        // width of 80, the limit becomes 700 instead of 680.
        this.mainMaxX = this.screenX - (bitmap.getWidth()*3)/2;
        this.maxX=mainMaxX;

        this.largeMaxX = this.screenX - (largeBitmap.getWidth()*3)/2;
        this.maxY = screenY -bitmap.getHeight();
        // The player starts halfway to maxX and three quarters of the way down.
        this.x = this.maxX/2;
        this.y = (this.maxY * 3)/4;
        this.speed = 1;
        this.movieStartTime=0;
        this.minY=0;
        // With a margin, both left limits shift right by it. Otherwise they sit half an image
        // width from zero.
        if(isminxChange){
            this.mainMinX=extraScreen+(bitmap.getWidth()/2);
            this.minX=this.mainMinX;
            this.largeMinX=(largeBitmap.getWidth()/2)+extraScreen;
        }else{
            this.mainMinX=bitmap.getWidth()/2;
            this.minX=this.mainMinX;
            this.largeMinX=largeBitmap.getWidth()/2;
            this.mainMaxX = this.screenX - (bitmap.getWidth()*5)/4;
            this.maxX=this.mainMaxX;
            this.largeMaxX = this.screenX - (largeBitmap.getWidth()*5)/4;
        }

        // This equals the starting y, so update's clamp keeps y on this line unless setY moves it
        // lower.
        this.playerMaxYValue=(maxY * 3)/4;
        this.boosting = false;
        // The edges are rewritten from x, y and the current image on every update.
        this.detectCollision = new Rect(x, y, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * This lighter form sets no bounds, image sets or rectangle, and maxY is still 0, so y becomes
     * -50. update and playerChange need the full constructor.
     */
    public Player(Context context) {
        x = 75;
        y = maxY - 50;
        speed = 1;
        bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.player);
        this.boosting = false;
    }

    /**
     * The image, its second variant and both x limits are swapped together, so clamping always
     * uses the limits of the image being drawn.
     */
    public void playerChange(boolean playerChange){
        if(playerChange){
            this.bitmap=largeBitmap;
            this.secondBitmap=secondLargeBitmap;
            this.maxX=largeMaxX;
            this.minX=largeMinX;
        }else{
            this.bitmap=mainBitmap;
            this.secondBitmap=secondMainBitmap;
            this.maxX=mainMaxX;
            this.minX=mainMinX;
        }
    }

    public void setBoosting() {
        boosting = true;
    }
    public void stopBoosting() {
        boosting = false;
    }
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }
    public int getMaxX() {
        return maxX;
    }

    public int getMinX() {
        return minX;
    }

    public int getScreenX() {
        return screenX;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Rect getDetectCollision() {
        return detectCollision;
    }

    public long getPlayerStartime() {
        return playerStartime;
    }

    public void setPlayerStartime(long playerStartime) {
        this.playerStartime = playerStartime;
    }
    /**
     * Returns the counter's value from before the increment.
     */
    public long nextPlayer() { return playerStartime++; }

    public Bitmap getsecondBitmap() {
        return secondBitmap;
    }

    public long next() { return movieStartTime++; }
    public long getMovieStartTime() { return movieStartTime; }

    public void setMovieStartTime(long movieStartTime) { this.movieStartTime = movieStartTime; }

    public Bitmap getCoinBitmap() {
        return coinBitmap;
    }

    public Bitmap getTextBitmap() {
        return textBitmap;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
    public int getSpeed() {
        return speed;
    }
    public void setSpeed(int speed) {
        this.speed = speed;
    }
    /**
     * Flips the flag and returns its new value, so the first call returns false.
     */
    public boolean ziczacplayer(){
        this.isfirstplayer=!this.isfirstplayer;
        return isfirstplayer;
    }
    public void update(int dummy) {
        // The next statement also stores the chosen limit in speed, so after an update getSpeed
        // returns that coordinate.
        this.y =this.y-1;
        // Boosting snaps the player to the left edge, otherwise to the right edge
        this.x = boosting ? (speed =this.minX) : (speed =this.maxX);

        // Moving up one pixel is undone here whenever it would cross playerMaxYValue.
        if(this.y<playerMaxYValue){
            this.y=playerMaxYValue;
        }
        // x was just set to minX or maxX, so these clamps only change it if maxX is smaller than
        // minX.
        if(this.x<this.minX){
            this.x=this.minX;
        } if(this.x>this.maxX){
            this.x=this.maxX;
        }
        // The rectangle is updated in place, so callers holding it see the current bounds.
        detectCollision.left = x;
        detectCollision.top = y;
        detectCollision.right = x + bitmap.getWidth();
        detectCollision.bottom = y + bitmap.getHeight();
    }
}
