/*
 * Holds the explosion bitmap decoded from resources together with a position that can be changed.
 * Callers place it with setX and setY and read the bitmap and coordinates back for drawing.
 */
package red.green.game.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import red.green.game.journeybyrocket.R;

/**
 * The flash drawn where an enemy was hit.
 */
public class Boom {
    private Bitmap bitmap;
    private int x;
    private int y;

    public Boom(Context context) {
        // Each new Boom decodes the drawable again; instances do not share one bitmap.
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.boom);
        // Off screen until a hit places it.
        x = -250;
        y = -250;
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
}
