/*
 * Draws a polygonal icon, one closed outline of straight edges set by eight x guides and nine y
 * guides, centred inside a rectangular button as four layered paths. update() derives every guide
 * from w and h, and getPaths() reads them, so update must run after any size change and before the
 * paths are built. The layers are a stroke-less base, a darkened copy of the icon, a line-only
 * outline of the icon, and the button border. There are no adjust handles, four edge-midpoint
 * connection sites, and a text box covering the whole frame.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses w and h from Geometry as the frame size for every method here.
 */
public class ActionButtonMovie extends Geometry
{
    /**
     * No adjustable values; each call returns a new empty list.
     */
    public List<AdjustHandle> getAdjustHandles()
    {
        return new ArrayList<AdjustHandle>();
    }

    /**
     * Sites at the right, bottom, left and top edge midpoints, computed from w and h at call time.
     */
    public List<ConnectionSite> getConnectionSites()
    {
        List<ConnectionSite> x = new ArrayList<ConnectionSite>();
        x.add(new ConnectionSite(0, w, h / 2));
        x.add(new ConnectionSite(5400000, w / 2, h));
        x.add(new ConnectionSite(10800000, 0, h / 2));
        x.add(new ConnectionSite(16200000, w / 2, 0));
        return x;
    }

    /**
     * The int casts drop any fractional part of w and h.
     */
    @Override
    public Rectangle getTextRectangle()
    {
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    /**
     * Four paths in draw order, built from the fields as last set by update().
     */
    @Override
    public List<CommonPath> getPaths()
    {
        List<CommonPath> x = new ArrayList<CommonPath>();
        {
            // Base layer: the button rectangle plus the icon outline as a second closed subpath,
            // with no stroke.
            CommonPath p = new CommonPath();
            p.setExtrusionOk(false);
            p.setStroke(false);
            p.addCommand(new MoveToCommand(0, 0));
            p.addCommand(new LineToCommand(w, 0));
            p.addCommand(new LineToCommand(w, h));
            p.addCommand(new LineToCommand(0, h));
            p.addCommand(new CloseCommand());
            // The outline starts at (innerLeft, filmY1), runs down the left edge to filmY6, steps
            // out through filmX1 to filmX5 to the lowest point filmY9, crosses to innerRight
            // between filmY8 and filmY3, and returns along the top through filmX4 and filmX2.
            p.addCommand(new MoveToCommand(innerLeft, filmY1));
            p.addCommand(new LineToCommand(innerLeft, filmY6));
            p.addCommand(new LineToCommand(filmX1, filmY6));
            p.addCommand(new LineToCommand(filmX2, filmY5));
            p.addCommand(new LineToCommand(filmX3, filmY5));
            p.addCommand(new LineToCommand(filmX3, filmY9));
            p.addCommand(new LineToCommand(filmX5, filmY9));
            p.addCommand(new LineToCommand(filmX5, filmY7));
            p.addCommand(new LineToCommand(filmX6, filmY7));
            p.addCommand(new LineToCommand(filmX8, filmY8));
            p.addCommand(new LineToCommand(innerRight, filmY8));
            p.addCommand(new LineToCommand(innerRight, filmY3));
            p.addCommand(new LineToCommand(filmX8, filmY3));
            p.addCommand(new LineToCommand(filmX7, filmY4));
            p.addCommand(new LineToCommand(filmX5, filmY4));
            p.addCommand(new LineToCommand(filmX5, filmY3));
            p.addCommand(new LineToCommand(filmX4, filmY2));
            p.addCommand(new LineToCommand(filmX2, filmY2));
            p.addCommand(new LineToCommand(filmX1, filmY1));

            p.addCommand(new CloseCommand());
            x.add(p);
        }

        {
            // Darkened layer with the same vertex sequence as the icon subpath above, without the
            // rectangle.
            CommonPath p = new CommonPath();
            p.setExtrusionOk(false);
            p.setFill(CommonPath.Fill.Darken);
            p.setStroke(false);
            p.addCommand(new MoveToCommand(innerLeft, filmY1));
            p.addCommand(new LineToCommand(innerLeft, filmY6));
            p.addCommand(new LineToCommand(filmX1, filmY6));
            p.addCommand(new LineToCommand(filmX2, filmY5));
            p.addCommand(new LineToCommand(filmX3, filmY5));
            p.addCommand(new LineToCommand(filmX3, filmY9));
            p.addCommand(new LineToCommand(filmX5, filmY9));
            p.addCommand(new LineToCommand(filmX5, filmY7));
            p.addCommand(new LineToCommand(filmX6, filmY7));
            p.addCommand(new LineToCommand(filmX8, filmY8));
            p.addCommand(new LineToCommand(innerRight, filmY8));
            p.addCommand(new LineToCommand(innerRight, filmY3));
            p.addCommand(new LineToCommand(filmX8, filmY3));
            p.addCommand(new LineToCommand(filmX7, filmY4));
            p.addCommand(new LineToCommand(filmX5, filmY4));
            p.addCommand(new LineToCommand(filmX5, filmY3));
            p.addCommand(new LineToCommand(filmX4, filmY2));
            p.addCommand(new LineToCommand(filmX2, filmY2));
            p.addCommand(new LineToCommand(filmX1, filmY1));
            p.addCommand(new CloseCommand());
            x.add(p);
        }

        {
            // Line-only outline that visits the same vertices in reverse order, ending at
            // (innerLeft, filmY6) before closing.
            CommonPath p = new CommonPath();
            p.setExtrusionOk(false);
            p.setFill(CommonPath.Fill.None);
            p.addCommand(new MoveToCommand(innerLeft, filmY1));
            p.addCommand(new LineToCommand(filmX1, filmY1));
            p.addCommand(new LineToCommand(filmX2, filmY2));
            p.addCommand(new LineToCommand(filmX4, filmY2));
            p.addCommand(new LineToCommand(filmX5, filmY3));
            p.addCommand(new LineToCommand(filmX5, filmY4));
            p.addCommand(new LineToCommand(filmX7, filmY4));
            p.addCommand(new LineToCommand(filmX8, filmY3));
            p.addCommand(new LineToCommand(innerRight, filmY3));
            p.addCommand(new LineToCommand(innerRight, filmY8));
            p.addCommand(new LineToCommand(filmX8, filmY8));
            p.addCommand(new LineToCommand(filmX6, filmY7));
            p.addCommand(new LineToCommand(filmX5, filmY7));
            p.addCommand(new LineToCommand(filmX5, filmY9));
            p.addCommand(new LineToCommand(filmX3, filmY9));
            p.addCommand(new LineToCommand(filmX3, filmY5));
            p.addCommand(new LineToCommand(filmX2, filmY5));
            p.addCommand(new LineToCommand(filmX1, filmY6));

            p.addCommand(new LineToCommand(innerLeft, filmY6));
            p.addCommand(new CloseCommand());
            x.add(p);
        }

        {
            // Button border, stroke only, drawn last.
            CommonPath p = new CommonPath();
            p.setFill(CommonPath.Fill.None);
            p.addCommand(new MoveToCommand(0, 0));
            p.addCommand(new LineToCommand(w, 0));
            p.addCommand(new LineToCommand(w, h));
            p.addCommand(new LineToCommand(0, h));
            p.addCommand(new CloseCommand());
            x.add(p);
        }
        return x;
    }

    /* Guides */
    private double innerLeft;
    private double innerRight;
    /**
     * By value, filmX1 to filmX8 increase left to right and filmY1 to filmY9 increase top to
     * bottom, whatever their declaration order, because their offsets below increase.
     */
    private double filmX1;
    private double filmY1;
    private double filmX2;
    private double filmY2;
    private double filmX3;
    private double filmY3;
    private double filmX4;
    private double filmY4;
    private double filmX5;
    private double filmY5;
    private double filmX6;
    private double filmY6;
    private double filmX7;
    private double filmX8;
    private double filmY9;
    private double filmY7;
    private double filmY8;

    /**
     * Worked example with w = h = 216: halfSize = 81, innerTop = innerLeft = 27, innerRight = 189,
     * size = 162.
     */
    @Override
    public void update()
    {
        double halfSize = Math.min(w, h) * 3.0 / 8.0;
        double innerTop = h / 2.0 + 0.0 - halfSize;
        double innerBottom = h / 2.0 + halfSize - 0.0;
        innerLeft = w / 2.0 + 0.0 - halfSize;
        innerRight = w / 2.0 + halfSize - 0.0;
        // Each offset is its numerator divided by 21600, times size. For size = 162 that factor is
        // 0.0075, so xOffset1 = 10.9125 and yOffset9 = 116.94. Every numerator is below 21600, so
        // every guide stays inside the inner square.
        double size = Math.min(w, h) * 3.0 / 4.0;
        double xOffset1 = 1455.0 * size / 21600.0;
        double xOffset2 = 1905.0 * size / 21600.0;
        double xOffset3 = 2325.0 * size / 21600.0;
        double xOffset4 = 16155.0 * size / 21600.0;
        double xOffset5 = 17010.0 * size / 21600.0;
        double xOffset6 = 19335.0 * size / 21600.0;
        double xOffset7 = 19725.0 * size / 21600.0;
        double xOffset8 = 20595.0 * size / 21600.0;
        double yOffset1 = 5280.0 * size / 21600.0;
        double yOffset2 = 5730.0 * size / 21600.0;
        double yOffset3 = 6630.0 * size / 21600.0;
        double yOffset4 = 7492.0 * size / 21600.0;
        double yOffset5 = 9067.0 * size / 21600.0;
        double yOffset6 = 9555.0 * size / 21600.0;
        double yOffset7 = 13342.0 * size / 21600.0;
        double yOffset8 = 14580.0 * size / 21600.0;
        double yOffset9 = 15592.0 * size / 21600.0;
        // X guides add to innerLeft. In the example filmX1 = 37.9125 and filmX8 = 27 + 154.4625 =
        // 181.4625, still left of innerRight = 189.
        filmX1 = innerLeft + xOffset1 - 0.0;
        filmX2 = innerLeft + xOffset2 - 0.0;
        filmX3 = innerLeft + xOffset3 - 0.0;
        filmX4 = innerLeft + xOffset4 - 0.0;
        filmX5 = innerLeft + xOffset5 - 0.0;
        filmX6 = innerLeft + xOffset6 - 0.0;
        filmX7 = innerLeft + xOffset7 - 0.0;
        filmX8 = innerLeft + xOffset8 - 0.0;
        // Y guides add to innerTop. In the example filmY1 = 27 + 39.6 = 66.6 and filmY9 = 143.94,
        // both between innerTop and innerTop + size = 189.
        filmY1 = innerTop + yOffset1 - 0.0;
        filmY2 = innerTop + yOffset2 - 0.0;
        filmY3 = innerTop + yOffset3 - 0.0;
        filmY4 = innerTop + yOffset4 - 0.0;
        filmY5 = innerTop + yOffset5 - 0.0;
        filmY6 = innerTop + yOffset6 - 0.0;
        filmY7 = innerTop + yOffset7 - 0.0;
        filmY8 = innerTop + yOffset8 - 0.0;
        filmY9 = innerTop + yOffset9 - 0.0;
        double filmCorner = filmX1 + innerTop - 0.0;
    }
}
