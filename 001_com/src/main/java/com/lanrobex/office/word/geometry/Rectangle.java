package com.lanrobex.office.word.geometry;

import java.io.Serializable;

/**
 * A rectangle given by its left, top, right and bottom edges, such as a shape's text box.
 */
public class Rectangle implements Serializable {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public Rectangle(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getX() {
        return left;
    }

    public int getY() {
        return top;
    }

    /**
     * Width is computed from the edges: left 10 and right 40 give 30. A right edge below the left
     * edge gives a negative width.
     */
    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }
}
