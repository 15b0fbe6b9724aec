// Stand-in for Mapbar's map engine SDK (com.mapbar.map, not served): the drawing state that the engine's overlays
// share (colours, border, hidden). Nothing renders it here; the engine itself is not rebuilt.
package com.mapbar.map;

public class Overlay {
    private int color;
    private int borderColor;
    private float borderWidth;
    private boolean hidden;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
