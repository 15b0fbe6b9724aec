/*
 * Draws a circle holding a dot and a stepped upright figure, centred inside a rectangular button
 * as five layered paths. update() fills the guide fields from w and h, and getPaths() reads them,
 * so update must run after any size change and before the paths are built. The layers go from a
 * stroke-less base through darkened and lightened fills to two line-only outlines. There are no
 * adjust handles, four edge-midpoint connection sites, and a text box covering the whole frame.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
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
 * Gets w and h from Geometry; both the guides and the frame-based methods read them.
 */
public class ActionButtonInformation extends Geometry
{
    /**
     * No adjustable values; a new empty list is returned on each call.
     */
    public List<AdjustHandle> getAdjustHandles()
    {
        return new ArrayList<AdjustHandle>();
    }

    /**
     * Sites at the right, bottom, left and top edge midpoints, read from w and h at call time
     * rather than from the guides.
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
     * Casting truncates fractional sizes toward zero.
     */
    @Override
    public Rectangle getTextRectangle()
    {
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    /**
     * Five paths in draw order; coordinates come from the fields last set by update().
     */
    @Override
    public List<CommonPath> getPaths()
    {
        List<CommonPath> x = new ArrayList<CommonPath>();
        {
            // Base fill: the button rectangle plus the full circle as a second closed subpath,
            // with no stroke.
            CommonPath p = new CommonPath();
            p.setExtrusionOk(false);
            p.setStroke(false);
            p.addCommand(new MoveToCommand(0, 0));
            p.addCommand(new LineToCommand(w, 0));
            p.addCommand(new LineToCommand(w, h));
            p.addCommand(new LineToCommand(0, h));
            p.addCommand(new CloseCommand());
            // The arc starts at (w/2, innerTop), which lies radius above the frame centre, and
            // uses radius for both axes.
            p.addCommand(new MoveToCommand(w / 2, innerTop));
            p.addCommand(new ArcToCommand(radius, radius, 16200000, 21600000));
            p.addCommand(new CloseCommand());
            x.add(p);
        }

        {
            // Darkened layer holding the circle, the dot and the figure, each as its own subpath.
            CommonPath p = new CommonPath();
            p.setExtrusionOk(false);
            p.setFill(CommonPath.Fill.Darken);
            p.setStroke(false);
            p.addCommand(new MoveToCommand(w / 2, innerTop));
            p.addCommand(new ArcToCommand(radius, radius, 16200000, 21600000));
            p.addCommand(new CloseCommand());
            p.addCommand(new MoveToCommand(w / 2, dotTop));
            p.addCommand(new ArcToCommand(dotRadius, dotRadius, 16200000, 21600000));
            // The figure is traced from its top-left corner down the left edge, in to
            // figureInnerLeft for the stem, out again at figureLowY to the wide base, across the
            // bottom, and back up the right side to figureTop.
            p.addCommand(new MoveToCommand(figureLeft, figureTop));
            p.addCommand(new LineToCommand(figureLeft, figureMidY));
            p.addCommand(new LineToCommand(figureInnerLeft, figureMidY));
            p.addCommand(new LineToCommand(figureInnerLeft, figureLowY));
            p.addCommand(new LineToCommand(figureLeft, figureLowY));
            p.addCommand(new LineToCommand(figureLeft, figureBottom));
            p.addCommand(new LineToCommand(figureRight, figureBottom));
            p.addCommand(new LineToCommand(figureRight, figureLowY));
            p.addCommand(new LineToCommand(figureInnerRight, figureLowY));
            p.addCommand(new LineToCommand(figureInnerRight, figureTop));
            p.addCommand(new CloseCommand());
            x.add(p);
        }

        {
            // Lightened layer repaints the dot and figure over the darkened circle, walking the
            // figure's corners in the reverse order of the previous layer.
            CommonPath p = new CommonPath();
            p.setExtrusionOk(false);
            p.setFill(CommonPath.Fill.Lighten);
            p.setStroke(false);
            p.addCommand(new MoveToCommand(w / 2, dotTop));
            p.addCommand(new ArcToCommand(dotRadius, dotRadius, 16200000, 21600000));
            p.addCommand(new MoveToCommand(figureLeft, figureTop));
            p.addCommand(new LineToCommand(figureInnerRight, figureTop));
            p.addCommand(new LineToCommand(figureInnerRight, figureLowY));
            p.addCommand(new LineToCommand(figureRight, figureLowY));
            p.addCommand(new LineToCommand(figureRight, figureBottom));
            p.addCommand(new LineToCommand(figureLeft, figureBottom));
            p.addCommand(new LineToCommand(figureLeft, figureLowY));
            p.addCommand(new LineToCommand(figureInnerLeft, figureLowY));
            p.addCommand(new LineToCommand(figureInnerLeft, figureMidY));
            p.addCommand(new LineToCommand(figureLeft, figureMidY));
            p.addCommand(new CloseCommand());
            x.add(p);
        }

        {
            // Line-only outline of the circle, dot and figure with the default stroke.
            CommonPath p = new CommonPath();
            p.setExtrusionOk(false);
            p.setFill(CommonPath.Fill.None);
            p.addCommand(new MoveToCommand(w / 2, innerTop));
            p.addCommand(new ArcToCommand(radius, radius, 16200000, 21600000));
            p.addCommand(new CloseCommand());
            p.addCommand(new MoveToCommand(w / 2, dotTop));
            p.addCommand(new ArcToCommand(dotRadius, dotRadius, 16200000, 21600000));
            p.addCommand(new MoveToCommand(figureLeft, figureTop));
            p.addCommand(new LineToCommand(figureInnerRight, figureTop));
            p.addCommand(new LineToCommand(figureInnerRight, figureLowY));
            p.addCommand(new LineToCommand(figureRight, figureLowY));
            p.addCommand(new LineToCommand(figureRight, figureBottom));
            p.addCommand(new LineToCommand(figureLeft, figureBottom));
            p.addCommand(new LineToCommand(figureLeft, figureLowY));
            p.addCommand(new LineToCommand(figureInnerLeft, figureLowY));
            p.addCommand(new LineToCommand(figureInnerLeft, figureMidY));
            p.addCommand(new LineToCommand(figureLeft, figureMidY));
            p.addCommand(new CloseCommand());
            x.add(p);
        }

        {
            // Outer button border, stroke only.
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
    private double radius;
    /**
     * Guides set by update(). radius is 3/8 of min(w, h), and size, which is twice radius, is the
     * circle's diameter; all other offsets are fractions of it.
     */
    private double innerTop;
    private double dotTop;
    private double dotRadius;
    private double figureLeft;
    private double figureTop;
    private double figureMidY;
    private double figureLowY;
    private double figureBottom;
    private double figureInnerLeft;
    private double figureInnerRight;
    private double figureRight;

    /**
     * Worked example with w = h = 160: radius = 60, innerTop = innerLeft = 20, size = 120.
     */
    @Override
    public void update()
    {
        radius = Math.min(w, h) * 3.0 / 8.0;
        innerTop = h / 2.0 + 0.0 - radius;
        // innerLeft is needed only for the x guides below, so it stays local.
        double innerLeft = w / 2.0 + 0.0 - radius;
        double size = Math.min(w, h) * 3.0 / 4.0;
        // Offsets are fractions of size. With size = 120: dotOffset = 3.75, figureOffset = 37.5,
        // midOffset = 45, lowOffset = 97.5, bottomOffset = 105.
        double dotOffset = 1.0 * size / 32.0;
        double figureOffset = 5.0 * size / 16.0;
        double midOffset = 3.0 * size / 8.0;
        double innerLeftOffset = 13.0 * size / 32.0;
        double innerRightOffset = 19.0 * size / 32.0;
        double rightOffset = 11.0 * size / 16.0;
        double lowOffset = 13.0 * size / 16.0;
        double bottomOffset = 7.0 * size / 8.0;
        // Y guides add to innerTop. In the example, dotTop = 23.75, figureTop = 57.5, figureMidY =
        // 65, figureLowY = 117.5, figureBottom = 125.
        dotTop = innerTop + dotOffset - 0.0;
        figureTop = innerTop + figureOffset - 0.0;
        figureMidY = innerTop + midOffset - 0.0;
        figureLowY = innerTop + lowOffset - 0.0;
        figureBottom = innerTop + bottomOffset - 0.0;
        // figureLeft reuses figureOffset on the x axis, so the figure's top-left corner is as far
        // from innerLeft as from innerTop: (57.5, 57.5) in the example. The x guides then run
        // 57.5, 68.75, 91.25, 102.5.
        figureLeft = innerLeft + figureOffset - 0.0;
        figureInnerLeft = innerLeft + innerLeftOffset - 0.0;
        figureInnerRight = innerLeft + innerRightOffset - 0.0;
        figureRight = innerLeft + rightOffset - 0.0;
        // dotRadius is 11.25 for size 120. Only getPaths reads it, so its place within update()
        // does not matter.
        dotRadius = 3.0 * size / 32.0;
    }
}
