/*
 * A point with float coordinates (touch positions). Imported also as common.Vector2, which points
 * here.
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
