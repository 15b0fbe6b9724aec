/*
 * Adds a settable width and height to a CPRange that is also a RenderObject; both are zero until
 * set.
 */
package com.lanrobex.office.word.rendering;

import com.lanrobex.office.word.content.CPRange;

public abstract class AbstractRenderObject extends CPRange implements RenderObject {

    private int mWidth;
    private int mHeight;

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public int width() {
        return mWidth;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int height() {
        return mHeight;
    }
}
