/*
 * Builds a four-way arrow callout outline as one closed polygon in a fixed 21600 by 21600
 * coordinate space, plus a text box scaled to the shape's size. The four adjust values come from
 * the defaults, from explicit arguments or from a map. update() copies them into the edge fields
 * and sets each complement field to 21600 minus its edge. getPaths() and getTextRectangle() only
 * read those derived fields, and until update() runs they keep Java's default of zero.
 */
package com.lanrobex.office.powerpoint.geometry.compat;

import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.GeometryCompat;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuadArrowCalloutCompat extends GeometryCompat {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";

    /**
     * Defaults are in 21600-unit coordinates. With them the central box runs from 5400 to 16200 on
     * both axes.
     */
    public static final double ADJ1 = 5400;
    public static final double ADJ2 = 8100;
    public static final double ADJ3 = 2700;
    public static final double ADJ4 = 9450;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double adj4 = ADJ4;

    /**
     * Set in update(): each edgeN equals adjN, and complementN mirrors it as 21600 minus edgeN,
     * which keeps the outline symmetric about the center 10800.
     */
    private double edge1;
    private double edge2;
    private double edge3;
    private double edge4;
    private double complement1;
    private double complement2;
    private double complement3;
    private double complement4;

    public QuadArrowCalloutCompat() {
        super();
    }

    public QuadArrowCalloutCompat(double adj1, double adj2, double adj3,
                                  double adj4) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    /**
     * Only keys that are present with a non-null value override the defaults. Missing keys keep
     * the defaults, other keys are ignored, and a null map throws NullPointerException on the
     * first get.
     */
    public QuadArrowCalloutCompat(Map<String, Double> dic) {
        this();
        Double value = dic.get(NAME_ADJ1);
        if (value != null) {
            this.adj1 = value;
        }
        value = dic.get(NAME_ADJ2);
        if (value != null) {
            this.adj2 = value;
        }
        value = dic.get(NAME_ADJ3);
        if (value != null) {
            this.adj3 = value;
        }
        value = dic.get(NAME_ADJ4);
        if (value != null) {
            this.adj4 = value;
        }
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        path.setWidth(21600);
        path.setHeight(21600);
        // With the defaults the outline starts at the box corner (5400, 5400) and runs up the
        // shaft edge at x 9450 to the arrowhead base at y 2700. It widens to x 8100, reaches the
        // tip (10800, 0) and returns mirrored through 13500 and 12150. The same pattern then
        // repeats clockwise for the right, bottom and left arrows.
        path.addCommand(new MoveToCommand(edge1, edge1));
        path.addCommand(new LineToCommand(edge4, edge1));
        path.addCommand(new LineToCommand(edge4, edge3));
        path.addCommand(new LineToCommand(edge2, edge3));
        path.addCommand(new LineToCommand(10800, 0));
        path.addCommand(new LineToCommand(complement2, edge3));
        path.addCommand(new LineToCommand(complement4, edge3));
        path.addCommand(new LineToCommand(complement4, edge1));
        path.addCommand(new LineToCommand(complement1, edge1));
        path.addCommand(new LineToCommand(complement1, edge4));
        path.addCommand(new LineToCommand(complement3, edge4));
        path.addCommand(new LineToCommand(complement3, edge2));
        path.addCommand(new LineToCommand(21600, 10800));
        path.addCommand(new LineToCommand(complement3, complement2));
        path.addCommand(new LineToCommand(complement3, complement4));
        path.addCommand(new LineToCommand(complement1, complement4));
        path.addCommand(new LineToCommand(complement1, complement1));
        path.addCommand(new LineToCommand(complement4, complement1));
        path.addCommand(new LineToCommand(complement4, complement3));
        path.addCommand(new LineToCommand(complement2, complement3));
        path.addCommand(new LineToCommand(10800, 21600));
        path.addCommand(new LineToCommand(edge2, complement3));
        path.addCommand(new LineToCommand(edge4, complement3));
        path.addCommand(new LineToCommand(edge4, complement1));
        path.addCommand(new LineToCommand(edge1, complement1));
        path.addCommand(new LineToCommand(edge1, complement4));
        path.addCommand(new LineToCommand(edge3, complement4));
        path.addCommand(new LineToCommand(edge3, complement2));
        path.addCommand(new LineToCommand(0, 10800));
        path.addCommand(new LineToCommand(edge3, edge2));
        path.addCommand(new LineToCommand(edge3, edge4));
        path.addCommand(new LineToCommand(edge1, edge4));
        // Closing joins the last point (5400, 9450) back to the start (5400, 5400), which
        // completes the upper side of the left arrow.
        path.addCommand(new CloseCommand());
        list.add(path);
        return list;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Both corners come from the central box, edge1 and complement1. Each is converted from
        // 21600 units by dividing by 21600 and multiplying by w or h, then truncated to int; for w
        // = 216 with the defaults the x values are 54 and 162.
        return new Rectangle((int) (edge1 / 21600 * w),
                (int) (edge1 / 21600 * h),
                (int) (complement1 / 21600 * w),
                (int) (complement1 / 21600 * h));
    }

    @Override
    protected void update() {
        // The adjust values are copied without clamping, so an adjust value above 21600 gives a
        // negative complement.
        edge1 = adj1;
        edge2 = adj2;
        edge3 = adj3;
        edge4 = adj4;

        double cd2 = 21600;
        // These mirror the arrowhead wing and the shaft edge; with the defaults 21600 - 8100 =
        // 13500 and 21600 - 9450 = 12150.
        complement2 = cd2 - edge2;
        complement4 = cd2 - edge4;
        double x8;
        double x9;
        {
            x8 = adj1 + cd2 - 0;
            x9 = (adj1 + cd2 - 0) * 1 / 2;
        }
        // With the defaults these give the box's far side, 16200, and the far arrowhead base,
        // 18900.
        complement1 = cd2 - adj1;
        complement3 = cd2 - adj3;
    }

}
