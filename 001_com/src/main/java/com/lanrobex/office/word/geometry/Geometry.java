/*
 * Abstract base for shape geometry sized by a width and a height: update(w, h) stores the size and
 * then calls the subclass's update(), the hook where a subclass can recompute what getPaths() and
 * getTextRectangle() return.
 */
package com.lanrobex.office.word.geometry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import proguard.annotation.KeepSubClassConstructors;

@KeepSubClassConstructors
public abstract class Geometry implements Cloneable, Serializable {

    private static final long serialVersionUID = 6039550203061755060L;

    public static final String WIDTH = "w";
    public static final String HEIGHT = "h";
    public static final double MAX_OVIL_DEGREE = 359.985;

    protected double w;
    protected double h;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so subclass fields holding objects stay shared with
        // the original.
        return super.clone();
    }

    public void update(double w, double h) {
        this.w = w;
        this.h = h;
        // Runs after both fields are set, so the subclass sees the new size.
        update();
    }

    protected abstract void update();

    public double getWidth() {
        return w;
    }

    public double getHeight() {
        return h;
    }

    public abstract List<CommonPath> getPaths();

    public abstract Rectangle getTextRectangle();

    /**
     * The handles that change the shape's adjust values; none unless the shape has some.
     */
    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<>();
    }

    /**
     * The points where connectors attach; none unless the shape has some.
     */
    public List<ConnectionSite> getConnectionSites() {
        return new ArrayList<>();
    }

}
