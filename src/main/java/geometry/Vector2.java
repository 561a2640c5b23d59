/*
 * A point with float coordinates (touch positions).
 */
package geometry;

public class Vector2 {

    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
