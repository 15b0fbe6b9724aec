// Stand-in for Mapbar's map engine SDK (com.mapbar.map, not served): a map annotation (icon at a point) and its
// state. The native engine that draws it is not rebuilt.
package com.mapbar.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.mapbar.mapdal.NdsPoint;

public class CustomAnnotation {
    private final int layer;
    private final Point position;
    private final int id;
    private final Vector2DF pivot;
    private final Bitmap bitmap;
    private boolean hidden;
    private boolean clickable;
    private boolean selected;
    private String title;
    private String subtitle;

    public CustomAnnotation(int layer, Point position, int id, Vector2DF pivot, Bitmap bitmap) {
        this.layer = layer;
        this.position = position;
        this.id = id;
        this.pivot = pivot;
        this.bitmap = bitmap;
    }

    public CustomAnnotation(int layer, NdsPoint position, int id, Vector2DF pivot, Bitmap bitmap) {
        this(layer, position.toPoint(), id, pivot, bitmap);
    }

    public int getLayer() {
        return layer;
    }

    public Point getPosition() {
        return position;
    }

    public int getId() {
        return id;
    }

    public Vector2DF getPivot() {
        return pivot;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
