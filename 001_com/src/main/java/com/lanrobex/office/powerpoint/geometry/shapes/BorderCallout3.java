/*
 * Describes a closed rectangle from (0,0) to (w,h) and an open four-point line, driven by eight
 * adjustment values taken as parts of 100000 of h (odd-numbered) and w (even-numbered).
 * Constructors only store the values. update() computes x1..x4 and y1..y4 from them and from the
 * inherited w and h. getPaths() and getAdjustHandles() read those points without recomputing, so
 * update() has to run after any change to the values or to w and h, and before either getter.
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

public class BorderCallout3 extends Geometry {
    /**
     * Four callout line points, set only by update(); until it runs they stay at 0.
     */
    private double x1, x2, x3, x4;

    private double y1, y2, y3, y4;

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";
    public static final String NAME_ADJ5 = "adj5";
    public static final String NAME_ADJ6 = "adj6";
    public static final String NAME_ADJ7 = "adj7";
    public static final String NAME_ADJ8 = "adj8";


    /**
     * Each pair is a y part then an x part of 100000; ADJ5 at exactly 100000 puts point 3 on y =
     * h, while ADJ7 puts point 4 below it.
     */
    public static final double ADJ1 = 18750d;
    public static final double ADJ2 = -8333d;
    public static final double ADJ3 = 18750d;
    public static final double ADJ4 = -16667d;
    public static final double ADJ5 = 100000d;
    public static final double ADJ6 = -16667d;
    public static final double ADJ7 = 112963d;
    public static final double ADJ8 = -8333d;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double adj4 = ADJ4;
    private double adj5 = ADJ5;
    private double adj6 = ADJ6;
    private double adj7 = ADJ7;
    private double adj8 = ADJ8;


    /**
     * Values are stored as given, with no range check; nothing is recomputed until update() runs.
     */
    public BorderCallout3(double adj1, double adj2, double adj3, double adj4,
                          double adj5, double adj6, double adj7, double adj8) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
        this.adj5 = adj5;
        this.adj6 = adj6;
        this.adj7 = adj7;
        this.adj8 = adj8;
    }

    public BorderCallout3() {
    }

    /**
     * Each of the eight keys is looked up on its own, so a map holding only "adj7" changes only
     * the last point's y; a null map throws NullPointerException.
     */
    public BorderCallout3(Map<String, Double> adjs) {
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
        Double adj7value = adjs.get(NAME_ADJ7);
        if (adj7value != null) {
            this.adj7 = adj7value;
        }
        Double adj8value = adjs.get(NAME_ADJ8);
        if (adj8value != null) {
            this.adj8 = adj8value;
        }
    }

    /**
     * Four handles in point order, each at the point update() last computed. refY is the odd value
     * and refX the even value of the pair, matching the formulas in update(). The plus and minus
     * Integer.MAX_VALUE limits leave both values effectively unbounded.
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

        XYAdjustHandle xyah4 = new XYAdjustHandle(x4, y4);
        xyah4.setRefX(adj8);
        xyah4.setMinX(-(Integer.MAX_VALUE));
        xyah4.setMaxX(Integer.MAX_VALUE);
        xyah4.setRefY(adj7);
        xyah4.setMinY(-(Integer.MAX_VALUE));
        xyah4.setMaxY(Integer.MAX_VALUE);
        result.add(xyah4);

        return result;
    }

    /**
     * Right, bottom, left and top edge midpoints in that order; the angle argument grows by
     * 5400000 at each step.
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
        // The text area is the whole rectangle, with fractions of w and h truncated by the casts.
        return new Rectangle(0, 0, (int) this.w, (int) this.h);
    }

    /**
     * Two paths: the closed rectangle, then an unfilled open line through all four points;
     * reordering the line commands changes which points are joined.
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
        common2.addCommand(new LineToCommand(x4, y4));
        result.add(common2);

        return result;
    }

    @Override
    public void update() {
        // Example with w = 400, h = 200 and the defaults: (x1, y1) = (-33.332, 37.5), (x2, y2) =
        // (-66.668, 37.5), (x3, y3) = (-66.668, 200), (x4, y4) = (-33.332, 225.926). The line
        // steps left, drops to the level of the bottom edge, then turns back right below it.
        y1 = (this.h * adj1) / 100000d;
        x1 = (this.w * adj2) / 100000d;
        y2 = (this.h * adj3) / 100000d;
        x2 = (this.w * adj4) / 100000d;
        y3 = (this.h * adj5) / 100000d;
        x3 = (this.w * adj6) / 100000d;
        y4 = (this.h * adj7) / 100000d;
        x4 = (this.w * adj8) / 100000d;
    }
}
