/*
 * Mutable axis-aligned integer rectangle stored as left, top, right and bottom edges, with right
 * and bottom exclusive in contains. Callers read and write the public edge fields directly.
 * intersect clips in place and collapses to all-zero edges when the overlap is empty.
 */
package com.lanrobex.office.powerpoint.view;

public class BRect {

    public BRect() {

        this.top = 0;
        this.bottom = 0;
        this.left = 0;
        this.right = 0;
    }

    public BRect(int l, int t, int r, int b) {

        this.top = t;
        this.bottom = b;
        this.left = l;
        this.right = r;
    }

    /**
     * Half-open test: a point on the right or bottom edge is outside, so (0,0,10,10) contains
     * (9,9) but not (10,5).
     */
    public boolean contains(int x, int y) {

        return x >= left && x < right && y >= top && y < bottom;
    }

    public int width() {

        return right - left;
    }

    public int height() {

        return bottom - top;
    }

    /**
     * Clips this rectangle to rct in place, and a null argument changes nothing. For example,
     * (0,0,10,10) with (5,5,20,20) becomes (5,5,10,10); with (20,20,30,30), left 20 exceeds right
     * 10, so all edges reset to zero.
     */
    public void intersect(BRect rct) {

        if (rct != null) {

            if (this.left < rct.left) {

                this.left = rct.left;
            }

            if (this.top < rct.top) {

                this.top = rct.top;
            }

            if (this.right > rct.right) {

                this.right = rct.right;
            }

            if (this.bottom > rct.bottom) {

                this.bottom = rct.bottom;
            }

            if (!isValid()) {

                this.top = 0;
                this.bottom = 0;
                this.left = 0;
                this.right = 0;
            }
        }
    }

    /**
     * A rectangle with zero or negative width or height is invalid.
     */
    public boolean isValid() {

        return left < right && top < bottom;
    }

    public void move(int offsetX, int offsetY) {

        this.left += offsetX;
        this.right += offsetX;
        this.top += offsetY;
        this.bottom += offsetY;
    }

    /**
     * Takes an origin plus a size, unlike the edge-order constructor: set(2,3,4,5) gives left 2,
     * top 3, right 6, bottom 8.
     */
    public void set(int x, int y, int w, int h) {

        this.top = y;
        this.bottom = y + h;
        this.left = x;
        this.right = x + w;
    }

    public void set(BRect r) {

        this.top = r.top;
        this.bottom = r.bottom;
        this.left = r.left;
        this.right = r.right;
    }

    public int top;
    public int bottom;
    public int left;
    public int right;
}
