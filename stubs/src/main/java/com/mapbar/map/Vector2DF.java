// Stand-in for Mapbar's map engine SDK (com.mapbar.map, not served): a 2-D float vector, here an annotation's anchor.
package com.mapbar.map;

public class Vector2DF {
    public float x;
    public float y;

    public Vector2DF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
