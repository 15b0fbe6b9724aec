/*
 * Builds a four-way arrow as one closed polygon in a 21600 by 21600 coordinate space, with three
 * adjust values taken from the defaults, constructor arguments or a map. update() copies them into
 * edge fields and mirrors each as a complement equal to 21600 minus the edge. It also derives a
 * scaled pair that sets the text box's horizontal span. getPaths() and getTextRectangle() read
 * only these derived fields, which stay zero until update() runs.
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

public class QuadArrowCompat extends GeometryCompat {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";

    /**
     * With these defaults the arrowhead wings reach 6480, the shaft edges sit at 8640 and the
     * arrowhead bases lie 4320 in from each side.
     */
    public static final double ADJ1 = 6480;
    public static final double ADJ2 = 8640;
    public static final double ADJ3 = 4320;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;

    private double edge1;
    private double edge2;
    private double edge3;
    private double complement1;
    private double complement2;
    private double complement3;
    /**
     * Horizontal bounds of the text box: scaledEdge scales adj3 by the ratio of the shaft and wing
     * offsets from the center, and scaledComplement mirrors it.
     */
    private double scaledEdge;
    private double scaledComplement;

    public QuadArrowCompat() {
        super();
    }

    public QuadArrowCompat(double adj1, double adj2, double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    /**
     * Only keys with a non-null value override the defaults. Missing keys keep them, and a null
     * map throws NullPointerException on the first get.
     */
    public QuadArrowCompat(Map<String, Double> dic) {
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
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        path.setWidth(21600);
        path.setHeight(21600);
        // With the defaults the outline starts at the top tip (10800, 0) and steps to the wing
        // (6480, 4320), then the shaft (8640, 4320), then the inner corner (8640, 8640). From
        // there it turns into the left arrow, and the arrows follow top, left, bottom, right.
        path.addCommand(new MoveToCommand(10800, 0));
        path.addCommand(new LineToCommand(edge1, edge3));
        path.addCommand(new LineToCommand(edge2, edge3));
        path.addCommand(new LineToCommand(edge2, edge2));
        path.addCommand(new LineToCommand(edge3, edge2));
        path.addCommand(new LineToCommand(edge3, edge1));
        path.addCommand(new LineToCommand(0, 10800));
        path.addCommand(new LineToCommand(edge3, complement1));
        path.addCommand(new LineToCommand(edge3, complement2));
        path.addCommand(new LineToCommand(edge2, complement2));
        path.addCommand(new LineToCommand(edge2, complement3));
        path.addCommand(new LineToCommand(edge1, complement3));
        path.addCommand(new LineToCommand(10800, 21600));
        path.addCommand(new LineToCommand(complement1, complement3));
        path.addCommand(new LineToCommand(complement2, complement3));
        path.addCommand(new LineToCommand(complement2, complement2));
        path.addCommand(new LineToCommand(complement3, complement2));
        path.addCommand(new LineToCommand(complement3, complement1));
        path.addCommand(new LineToCommand(21600, 10800));
        path.addCommand(new LineToCommand(complement3, edge1));
        path.addCommand(new LineToCommand(complement3, edge2));
        path.addCommand(new LineToCommand(complement2, edge2));
        path.addCommand(new LineToCommand(complement2, edge3));
        path.addCommand(new LineToCommand(complement1, edge3));
        path.addCommand(new CloseCommand());
        list.add(path);
        return list;
    }

    @Override
    public Rectangle getTextRectangle() {
        // x uses the scaled pair while y uses the shaft edges edge2 and complement2. For w = h =
        // 216 with the defaults the values are 21, 86, 194 and 129.
        return new Rectangle((int) (scaledEdge / 21600 * w),
                (int) (edge2 / 21600 * h),
                (int) (scaledComplement / 21600 * w),
                (int) (complement2 / 21600 * h));
    }

    @Override
    protected void update() {
        edge1 = adj1;
        edge2 = adj2;
        edge3 = adj3;

        // With the defaults these are 15120, 12960 and 17280.
        double cd1 = 21600 - edge1;
        double cd2 = 21600 - edge2;
        double cd3 = 21600 - edge3;

        complement1 = cd1;
        complement2 = cd2;
        complement3 = cd3;

        double x6;
        double x7;
        double x8;
        {
            x6 = adj1 + 0 - 10800;
            x7 = adj2 + 0 - 10800;
            x8 = (adj2 + 0 - 10800) * adj3 / (adj1 + 0 - 10800);
        }
        // scaledEdge is (adj2 - 10800) * adj3 / (adj1 - 10800); with the defaults (-2160 * 4320) /
        // -4320 = 2160, so scaledComplement is 19440. When adj1 is 10800 the divisor is zero and
        // the double result is infinite or NaN.
        scaledEdge = x8;
        double x9 = 21600 - x8;
        scaledComplement = x9;
    }

}
