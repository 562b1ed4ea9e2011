/*
 * Holds a circle's center and radius as integers and derives its area and circumference from the
 * radius. The no-argument form gives a unit circle centered at the origin.
 */
package red.green.game.model;

import android.graphics.Point;

public class Circle {
    private int x;
    private int y;
    private int radius;
    private Point point;
    public Circle(){
        point=new Point(0,0);
        radius=1;
    }
    public Circle(int x,int y,int radius){
        this.point=new Point(x,y);
        this.x=x;
        this.y=y;
        this.radius=radius;
    }
    /**
     * The radius is an int, so a radius of 3 gives an area of about 28.27.
     */
    public double getArea(){
        return Math.PI*radius*radius;
    }
    public double getPerimeter(){
        return 2*Math.PI*radius;
    }

    public int getRadius() {
        return radius;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
