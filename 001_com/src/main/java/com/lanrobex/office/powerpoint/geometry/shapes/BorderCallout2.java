/*
 * Describes a closed rectangle from (0,0) to (w,h) plus an open three-point line. The line's
 * points come from six adjustment values, read as parts of 100000 of w and h. The constructors
 * only store these values. update() turns them into x1..x3 and y1..y3, which getPaths() and
 * getAdjustHandles() then read. Call update() after the values and the inherited w and h are set,
 * and before those getters, or they see stale points or the initial zeros.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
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

public class BorderCallout2 extends Geometry {
    /**
     * Callout line points, in the units of w and h, written only by update().
     */
    private double x1, x2, x3;

    private double y1, y2, y3;


    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";
    public static final String NAME_ADJ5 = "adj5";
    public static final String NAME_ADJ6 = "adj6";

    /**
     * Defaults as parts of 100000: the negative x values put points left of x = 0, and ADJ5 above
     * 100000 puts the last point below y = h.
     */
    public static final double ADJ1 = 18750d;
    public static final double ADJ2 = -8333d;
    public static final double ADJ3 = 18750d;
    public static final double ADJ4 = -16667d;
    public static final double ADJ5 = 112500d;
    public static final double ADJ6 = -46667d;


    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double adj4 = ADJ4;
    private double adj5 = ADJ5;
    private double adj6 = ADJ6;


    public BorderCallout2(double adj1, double adj2, double adj3, double adj4,
                          double adj5, double adj6) {
        this();

        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
        this.adj5 = adj5;
        this.adj6 = adj6;
    }

    public BorderCallout2() {
    }

    /**
     * Missing keys keep their defaults and other keys are ignored; a null map throws
     * NullPointerException on the first get.
     */
    public BorderCallout2(Map<String, Double> adjs) {
        this();

        Double adj1value = adjs.get(NAME_ADJ1);
        if (adj1value != null) {
            this.adj1 = adj1value;
        }
        Double adj2value = adjs.get(NAME_ADJ2);
        if (adj2value != null) {
            this.adj2 = adj2value;
        }
        Double adj3value = adjs.get(NAME_ADJ3);
        if (adj3value != null) {
            this.adj3 = adj3value;
        }
        Double adj4value = adjs.get(NAME_ADJ4);
        if (adj4value != null) {
            this.adj4 = adj4value;
        }
        Double adj5value = adjs.get(NAME_ADJ5);
        if (adj5value != null) {
            this.adj5 = adj5value;
        }
        Double adj6value = adjs.get(NAME_ADJ6);
        if (adj6value != null) {
            this.adj6 = adj6value;
        }
    }

    /**
     * One handle per callout point, placed where update() last put it; refX and refY name the
     * values update() scaled by w and h for that point, e.g. adj2 and adj1 for (x1, y1). Limits of
     * plus and minus Integer.MAX_VALUE put no practical bound on them.
     */
    public List<AdjustHandle> getAdjustHandles() {

        List<AdjustHandle> result = new ArrayList<AdjustHandle>();


        XYAdjustHandle xyah = new XYAdjustHandle(x1, y1);
        xyah.setRefX(adj2);
        xyah.setMinX(-(Integer.MAX_VALUE));
        xyah.setMaxX(Integer.MAX_VALUE);
        xyah.setRefY(adj1);
        xyah.setMinY(-(Integer.MAX_VALUE));
        xyah.setMaxY(Integer.MAX_VALUE);
        result.add(xyah);

        XYAdjustHandle xyah2 = new XYAdjustHandle(x2, y2);
        xyah2.setRefX(adj4);
        xyah2.setMinX(-(Integer.MAX_VALUE));
        xyah2.setMaxX(Integer.MAX_VALUE);
        xyah2.setRefY(adj3);
        xyah2.setMinY(-(Integer.MAX_VALUE));
        xyah2.setMaxY(Integer.MAX_VALUE);
        result.add(xyah2);

        XYAdjustHandle xyah3 = new XYAdjustHandle(x3, y3);
        xyah3.setRefX(adj6);
        xyah3.setMinX(-(Integer.MAX_VALUE));
        xyah3.setMaxX(Integer.MAX_VALUE);
        xyah3.setRefY(adj5);
        xyah3.setMinY(-(Integer.MAX_VALUE));
        xyah3.setMaxY(Integer.MAX_VALUE);
        result.add(xyah3);


        return result;
    }

    /**
     * Sites at the midpoints of the right, bottom, left and top edges, in that order; the callout
     * line adds none.
     */
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        result.add(new ConnectionSite(0.0, this.w, this.h / 2));
        result.add(new ConnectionSite(5400000.0, this.w / 2, this.h));
        result.add(new ConnectionSite(10800000.0, 0.0, this.h / 2));
        result.add(new ConnectionSite(16200000.0, this.w / 2, 0.0));
        return result;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The int casts drop fractions, so w = 100.7 gives 100.
        return new Rectangle(0, 0, (int) this.w, (int) this.h);
    }

    /**
     * The rectangle path is closed; the line path has Fill.None and no close command, so only the
     * segments from point 1 to point 3 are drawn.
     */
    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<CommonPath>();

        CommonPath common1 = new CommonPath();
        common1.setExtrusionOk(false);
        common1.addCommand(new MoveToCommand(0.0, 0.0));
        common1.addCommand(new LineToCommand(this.w, 0.0));
        common1.addCommand(new LineToCommand(this.w, this.h));
        common1.addCommand(new LineToCommand(0.0, this.h));
        common1.addCommand(new CloseCommand());
        result.add(common1);

        CommonPath common2 = new CommonPath();
        common2.setExtrusionOk(false);
        common2.setFill(CommonPath.Fill.None);


        common2.addCommand(new MoveToCommand(x1, y1));
        common2.addCommand(new LineToCommand(x2, y2));
        common2.addCommand(new LineToCommand(x3, y3));
        result.add(common2);

        return result;
    }

    @Override
    public void update() {
        // With w = 400, h = 200 and the defaults: y1 = 37.5, x1 = -33.332, y2 = 37.5, x2 =
        // -66.668, y3 = 225, x3 = -186.668, so the line starts left of the rectangle and ends
        // below and left of it.
        y1 = (this.h * adj1) / 100000d;
        x1 = (this.w * adj2) / 100000d;
        y2 = (this.h * adj3) / 100000d;
        x2 = (this.w * adj4) / 100000d;
        y3 = (this.h * adj5) / 100000d;
        x3 = (this.w * adj6) / 100000d;

    }
}
