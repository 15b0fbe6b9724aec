/*
 * Draws a house icon, with a roof, chimney, walls, door and window, centred inside a rectangular
 * button as five layered paths. update() derives every guide field from the current w and h, and
 * getPaths() only reads those fields, so update must run after a size change and before the paths
 * are built. The layers stack a stroke-less base, two shaded overlays, a line-only outline of the
 * house and a line-only border of the button. Connection sites sit on the four edge midpoints, the
 * text box is the whole frame, and there are no adjust handles.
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
 * Inherits w and h from Geometry; every method here reads them as the frame size.
 */
public class ActionButtonHome extends Geometry
{
    /**
     * Returns a fresh empty list on each call, so the shape offers no adjustable values and
     * callers can change the list without touching the shape.
     */
    public List<AdjustHandle> getAdjustHandles()
    {
        return new ArrayList<AdjustHandle>();
    }

    /**
     * Four sites, one per edge midpoint, in the order right, bottom, left, top, each tagged with a
     * larger angle value than the one before. Coordinates come from w and h at call time, so they
     * follow a resize even before update() runs.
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
     * Covers the full frame; the int casts truncate, so a width of 120.9 gives a rectangle 120
     * wide.
     */
    @Override
    public Rectangle getTextRectangle()
    {
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    /**
     * Builds five paths in draw order, so later paths paint over earlier ones. Each call makes new
     * command objects from the guide fields, so the result reflects only the most recent update().
     */
    @Override
    public List<CommonPath> getPaths()
    {
        List<CommonPath> x = new ArrayList<CommonPath>();
        {
            // Base layer: the button rectangle as one closed subpath, then the house silhouette as
            // a second, with stroking off so only fill shows.
            CommonPath p = new CommonPath();
            p.setExtrusionOk(false);
            p.setStroke(false);
            p.addCommand(new MoveToCommand(0, 0));
            p.addCommand(new LineToCommand(w, 0));
            p.addCommand(new LineToCommand(w, h));
            p.addCommand(new LineToCommand(0, h));
            p.addCommand(new CloseCommand());
            // The silhouette runs from the roof apex (w/2, innerTop) down the left slope to the
            // eave at h/2, around the walls between doorLeft and doorRight, up the right slope to
            // the chimney, and closes back to the apex.
            p.addCommand(new MoveToCommand(w / 2, innerTop));
            p.addCommand(new LineToCommand(innerLeft, h / 2));
            p.addCommand(new LineToCommand(doorLeft, h / 2));
            p.addCommand(new LineToCommand(doorLeft, innerBottom));
            p.addCommand(new LineToCommand(doorRight, innerBottom));
            p.addCommand(new LineToCommand(doorRight, h / 2));
            p.addCommand(new LineToCommand(innerRight, h / 2));
            p.addCommand(new LineToCommand(chimneyRight, roofEdgeY));
            p.addCommand(new LineToCommand(chimneyRight, chimneyTop));
            p.addCommand(new LineToCommand(chimneyLeft, chimneyTop));
            p.addCommand(new LineToCommand(chimneyLeft, chimneyBottom));
            p.addCommand(new CloseCommand());
            x.add(p);
        }

        {
            // Lighter shading for the chimney and the wall area; the wall subpath detours up
            // around the window, so the window stays out of this layer.
            CommonPath p = new CommonPath();
            p.setExtrusionOk(false);
            p.setFill(CommonPath.Fill.DarkenLess);
            p.setStroke(false);
            p.addCommand(new MoveToCommand(chimneyRight, roofEdgeY));
            p.addCommand(new LineToCommand(chimneyRight, chimneyTop));
            p.addCommand(new LineToCommand(chimneyLeft, chimneyTop));
            p.addCommand(new LineToCommand(chimneyLeft, chimneyBottom));
            p.addCommand(new CloseCommand());
            p.addCommand(new MoveToCommand(doorLeft, h / 2));
            p.addCommand(new LineToCommand(doorLeft, innerBottom));
            p.addCommand(new LineToCommand(windowLeft, innerBottom));
            p.addCommand(new LineToCommand(windowLeft, windowTop));
            p.addCommand(new LineToCommand(windowRight, windowTop));
            p.addCommand(new LineToCommand(windowRight, innerBottom));
            p.addCommand(new LineToCommand(doorRight, innerBottom));
            p.addCommand(new LineToCommand(doorRight, h / 2));
            p.addCommand(new CloseCommand());
            x.add(p);
        }

        {
            // Stronger shading for the roof triangle, from the apex to both eaves at h/2, and for
            // the window square.
            CommonPath p = new CommonPath();
            p.setExtrusionOk(false);
            p.setFill(CommonPath.Fill.Darken);
            p.setStroke(false);
            p.addCommand(new MoveToCommand(w / 2, innerTop));
            p.addCommand(new LineToCommand(innerLeft, h / 2));
            p.addCommand(new LineToCommand(innerRight, h / 2));
            p.addCommand(new CloseCommand());
            p.addCommand(new MoveToCommand(windowLeft, windowTop));
            p.addCommand(new LineToCommand(windowRight, windowTop));
            p.addCommand(new LineToCommand(windowRight, innerBottom));
            p.addCommand(new LineToCommand(windowLeft, innerBottom));
            p.addCommand(new CloseCommand());
            x.add(p);
        }

        {
            // Outline layer: Fill.None with the default stroke draws lines only. It retraces the
            // silhouette in the opposite direction to the base layer.
            CommonPath p = new CommonPath();
            p.setExtrusionOk(false);
            p.setFill(CommonPath.Fill.None);
            p.addCommand(new MoveToCommand(w / 2, innerTop));
            p.addCommand(new LineToCommand(chimneyLeft, chimneyBottom));
            p.addCommand(new LineToCommand(chimneyLeft, chimneyTop));
            p.addCommand(new LineToCommand(chimneyRight, chimneyTop));
            p.addCommand(new LineToCommand(chimneyRight, roofEdgeY));
            p.addCommand(new LineToCommand(innerRight, h / 2));
            p.addCommand(new LineToCommand(doorRight, h / 2));
            p.addCommand(new LineToCommand(doorRight, innerBottom));
            p.addCommand(new LineToCommand(doorLeft, innerBottom));
            p.addCommand(new LineToCommand(doorLeft, h / 2));
            p.addCommand(new LineToCommand(innerLeft, h / 2));
            p.addCommand(new CloseCommand());
            // Open subpaths with no close: the roof line behind the chimney, the top edge of the
            // walls at h/2, and three sides of the window frame.
            p.addCommand(new MoveToCommand(chimneyLeft, chimneyBottom));
            p.addCommand(new LineToCommand(chimneyRight, roofEdgeY));
            p.addCommand(new MoveToCommand(doorRight, h / 2));
            p.addCommand(new LineToCommand(doorLeft, h / 2));
            p.addCommand(new MoveToCommand(windowLeft, innerBottom));
            p.addCommand(new LineToCommand(windowLeft, windowTop));
            p.addCommand(new LineToCommand(windowRight, windowTop));
            p.addCommand(new LineToCommand(windowRight, innerBottom));
            x.add(p);
        }

        {
            // Button border drawn last; extrusionOk is left at its default here, unlike the other
            // layers.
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
    private double innerTop;
    /**
     * Only update() writes these guides. innerLeft to innerRight spans a square of side 3/4 of
     * min(w, h) centred in the frame, and every other guide is an offset into that square.
     */
    private double innerLeft;
    private double innerBottom;
    private double innerRight;
    private double chimneyTop;
    private double chimneyLeft;
    private double chimneyBottom;
    private double chimneyRight;
    private double roofEdgeY;
    private double windowLeft;
    private double windowTop;
    private double windowRight;
    private double doorLeft;
    private double doorRight;

    /**
     * Recomputes every guide from w and h. With w = 200 and h = 100: halfSize = 37.5, innerTop =
     * 12.5, innerBottom = 87.5, innerLeft = 62.5, innerRight = 137.5.
     */
    @Override
    public void update()
    {
        double halfSize = Math.min(w, h) * 3.0 / 8.0;
        innerTop = h / 2.0 + 0.0 - halfSize;
        innerBottom = h / 2.0 + halfSize - 0.0;
        innerLeft = w / 2.0 + 0.0 - halfSize;
        innerRight = w / 2.0 + halfSize - 0.0;
        // size is twice halfSize, the side of the inner square. Every offset below is a fraction
        // of it, so the icon scales with the smaller side and keeps its proportions. With size =
        // 75, chimneyTopOffset = 4.6875 and doorLeftOffset = 9.375.
        double size = Math.min(w, h) * 3.0 / 4.0;
        double chimneyTopOffset = 1.0 * size / 16.0;
        double doorLeftOffset = 1.0 * size / 8.0;
        double chimneyBottomOffset = 3.0 * size / 16.0;
        double roofEdgeOffset = 5.0 * size / 16.0;
        double windowLeftOffset = 7.0 * size / 16.0;
        double windowRightOffset = 9.0 * size / 16.0;
        double chimneyLeftOffset = 11.0 * size / 16.0;
        double windowTopOffset = 3.0 * size / 4.0;
        double chimneyRightOffset = 13.0 * size / 16.0;
        double doorRightOffset = 7.0 * size / 8.0;
        // Vertical guides add to innerTop. With innerTop = 12.5 and size = 75: chimneyTop =
        // 17.1875, chimneyBottom = 26.5625, roofEdgeY = 35.9375, windowTop = 68.75.
        chimneyTop = innerTop + chimneyTopOffset - 0.0;
        chimneyBottom = innerTop + chimneyBottomOffset - 0.0;
        roofEdgeY = innerTop + roofEdgeOffset - 0.0;
        windowTop = innerTop + windowTopOffset - 0.0;
        // Horizontal guides add to innerLeft, giving left to right doorLeft < windowLeft <
        // windowRight < chimneyLeft < chimneyRight < doorRight. With innerLeft = 62.5, doorLeft =
        // 71.875 and doorRight = 128.125.
        doorLeft = innerLeft + doorLeftOffset - 0.0;
        windowLeft = innerLeft + windowLeftOffset - 0.0;
        windowRight = innerLeft + windowRightOffset - 0.0;
        chimneyLeft = innerLeft + chimneyLeftOffset - 0.0;
        chimneyRight = innerLeft + chimneyRightOffset - 0.0;
        doorRight = innerLeft + doorRightOffset - 0.0;
    }

}
