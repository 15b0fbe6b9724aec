/*
 * Describes two mirrored brace outlines, one on each side of the area from (0,0) to (w,h), driven
 * by one adjustment value. update() clamps it to 0..25000 and scales it by the smaller of w and h.
 * From that it derives the arc size x1, the end and turn points x2..x4 and y2..y4, and the text
 * insets il, ir and ib. getPaths(), getAdjustHandles() and getTextRectangle() only read these, so
 * update() must run first. getPaths() returns a filled, unstroked region and a separate stroked
 * outline of the two braces.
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
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BracePair extends Geometry {
    /**
     * x1 is the arc size, x2 = 2 * x1, and x3 and x4 mirror x2 and x1 from the right side.
     */
    private double x1, x2, x3, x4;
    private double ib, ir, il;
    /**
     * y2 and y3 sit x1 above and below h / 2, and y4 sits x1 above h.
     */
    private double y4, y3, y2;


    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 8333d;
    /**
     * Stored unclamped; update() clamps only a local copy, so the handle reports the value as
     * given.
     */
    private double adj = ADJ;

    public BracePair(double adj) {
        this();
        this.adj = adj;
    }

    public BracePair() {
    }

    public BracePair(Map<String, Double> adjs) {
        this();

        Double adjValue = adjs.get(NAME_ADJ);
        if (adjValue != null) {
            this.adj = adjValue;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> l = new ArrayList<AdjustHandle>();

        XYAdjustHandle ah;

        // Only refY is set, so only adj moves; the handle sits at 0, x1 and its 0..25000 range
        // matches the clamp in update().
        ah = new XYAdjustHandle(0, x1);
        ah.setRefY(adj);
        ah.setMinY(0);
        ah.setMaxY(25000);

        l.add(ah);
        return l;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        // Top, left, bottom and right midpoints in that order, unlike the right-first order of the
        // callout shapes.
        result.add(new ConnectionSite(16200000.0, this.w / 2, 0.0));
        result.add(new ConnectionSite(10800000.0, 0.0, this.h / 2));
        result.add(new ConnectionSite(5400000.0, this.w / 2, this.h));
        result.add(new ConnectionSite(0.0, this.w, this.h / 2));
        return result;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Reads the insets computed by update(); the casts truncate toward zero.
        return new Rectangle((int) il, (int) il, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<CommonPath>();

        CommonPath common1 = new CommonPath();
        common1.setExtrusionOk(false);
        common1.setStroke(false);

        // Filled area: the left brace goes upward from (x2, h), the top edge runs across to (x3,
        // 0), the right brace goes down, and the close joins back along the bottom.
        common1.addCommand(new MoveToCommand(x2, this.h));
        common1.addCommand(new ArcToCommand(x1, x1, 5400000.0, 5400000.0));
        common1.addCommand(new LineToCommand(x1, y3));
        common1.addCommand(new ArcToCommand(x1, x1, 0.0, -5400000.0));
        common1.addCommand(new ArcToCommand(x1, x1, 5400000.0, -5400000.0));
        common1.addCommand(new LineToCommand(x1, x1));
        common1.addCommand(new ArcToCommand(x1, x1, 10800000.0, 5400000.0));
        common1.addCommand(new LineToCommand(x3, 0.0));
        common1.addCommand(new ArcToCommand(x1, x1, 16200000.0, 5400000.0));
        common1.addCommand(new LineToCommand(x4, y2));
        common1.addCommand(new ArcToCommand(x1, x1, 10800000.0, -5400000.0));
        common1.addCommand(new ArcToCommand(x1, x1, 16200000.0, -5400000.0));
        common1.addCommand(new LineToCommand(x4, y4));
        common1.addCommand(new ArcToCommand(x1, x1, 0.0, 5400000.0));
        common1.addCommand(new CloseCommand());

        result.add(common1);

        // Outline: the same arcs, but MoveTo(x3, 0) replaces the top LineTo and there is no close,
        // so the joins between the braces at top and bottom are not stroked.
        CommonPath common2 = new CommonPath();
        common2.setFill(CommonPath.Fill.None);
        common2.addCommand(new MoveToCommand(x2, this.h));
        common2.addCommand(new ArcToCommand(x1, x1, 5400000.0, 5400000.0));
        common2.addCommand(new LineToCommand(x1, y3));
        common2.addCommand(new ArcToCommand(x1, x1, 0.0, -5400000.0));
        common2.addCommand(new ArcToCommand(x1, x1, 5400000.0, -5400000.0));
        common2.addCommand(new LineToCommand(x1, x1));
        common2.addCommand(new ArcToCommand(x1, x1, 10800000.0, 5400000.0));

        common2.addCommand(new MoveToCommand(x3, 0.0));
        common2.addCommand(new ArcToCommand(x1, x1, 16200000.0, 5400000.0));
        common2.addCommand(new LineToCommand(x4, y2));
        common2.addCommand(new ArcToCommand(x1, x1, 10800000.0, -5400000.0));
        common2.addCommand(new ArcToCommand(x1, x1, 16200000.0, -5400000.0));
        common2.addCommand(new LineToCommand(x4, y4));
        common2.addCommand(new ArcToCommand(x1, x1, 0.0, 5400000.0));


        result.add(common2);

        return result;
    }

    @Override
    public void update() {
        double adj;
        // Clamping keeps x1 at most min(w, h) / 4, so x2 stays at or below w / 2, which is at or
        // below x3, and y2 stays at or above h / 4, which is at or above x1; the pieces cannot
        // cross.
        if (this.adj < 0) adj = 0;
        else if (this.adj > 25000) adj = 25000;
        else adj = this.adj;

        // Example w = 400, h = 200, adj = 8333: x1 = 16.666, x2 = 33.332, x3 = 366.668, x4 =
        // 383.334, y2 = 83.334, y3 = 116.666, y4 = 183.334.
        x1 = (Math.min(this.w, this.h) * adj) / 100000
                + 0;

        x2 = (Math.min(this.w, this.h) * adj) / 50000 + 0;
        x3 = this.w + 0 - x2;
        x4 = this.w + 0 - x1;
        y2 = this.h / 2 + 0 - x1;
        y3 = this.h / 2 + x1 - 0;
        y4 = this.h + 0 - x1;
        // With x1 = 16.666: il is about 16.666 + 4.881 = 21.547, ir about 378.453, ib about
        // 195.119.
        il = x1 + ((x1 * 29289) / 100000) - 0;
        ir = this.w + 0 - il;
        ib = 0 + this.h - ((x1 * 29289) / 100000);
    }
}
