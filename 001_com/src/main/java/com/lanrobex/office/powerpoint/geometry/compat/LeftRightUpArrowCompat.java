/*
 * Builds a three-headed arrow outline (left, right and up) as one closed path in a 21600-by-21600
 * space. update() derives every vertex and text-box value from adj1, adj2 and adj3 into fields,
 * and getPaths() and getTextRectangle() only read those fields, so update() must run before
 * either. The outline is symmetric about x = 10800: each left-side point built from adj1, adj2 or
 * headLeft has a right-side twin built from 21600 minus that value.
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

public class LeftRightUpArrowCompat extends GeometryCompat {
    /**
     * Defaults from the ADJ constants; the constructors may replace them, but the derived fields
     * change only when update() runs.
     */
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;

    public static final String NAME_ADJ1 = "adj1";
    public static final double ADJ1 = 6480d;
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ2 = 8640;
    public static final String NAME_ADJ3 = "adj3";
    public static final double ADJ3 = 6171;

    // pre-calc for generating paths
    private double adjValue1;
    /**
     * All derived fields are set only in update() and stay zero before it runs.
     */
    private double adjValue2;
    private double adjValue3;
    private double complementAdj1;
    private double complementAdj2;
    private double stemLeft;
    private double stemTop;
    private double headLeft;
    private double baseY;
    private double headTop;
    private double headRight;
    private double textLeftScale;
    private double textRightScale;

    public LeftRightUpArrowCompat() {
    }

    public LeftRightUpArrowCompat(double adj1, double adj2, double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    /**
     * A key that is absent or maps to null leaves its default in place; a null map throws
     * NullPointerException.
     */
    public LeftRightUpArrowCompat(Map<String, Double> adjustmentValues) {
        this();
        Double value = adjustmentValues.get(NAME_ADJ1);
        if (value != null) {
            this.adj1 = value;
        }
        value = adjustmentValues.get(NAME_ADJ2);
        if (value != null) {
            this.adj2 = value;
        }
        value = adjustmentValues.get(NAME_ADJ3);
        if (value != null) {
            this.adj3 = value;
        }
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        path.setWidth(21600);
        path.setHeight(21600);

        // Starts at the top centre tip and runs counter-clockwise around the left half. After the
        // right tip at (21600, baseY), it mirrors each left point back up to the start.
        path.addCommand(new MoveToCommand(10800, 0));
        path.addCommand(new LineToCommand(adjValue1, adjValue3));
        path.addCommand(new LineToCommand(adjValue2, adjValue3));
        path.addCommand(new LineToCommand(adjValue2, stemTop));
        path.addCommand(new LineToCommand(headLeft, stemTop));
        path.addCommand(new LineToCommand(headLeft, stemLeft));
        path.addCommand(new LineToCommand(0, baseY));
        path.addCommand(new LineToCommand(headLeft, 21600));
        path.addCommand(new LineToCommand(headLeft, headTop));
        path.addCommand(new LineToCommand(headRight, headTop));
        path.addCommand(new LineToCommand(headRight, 21600));
        path.addCommand(new LineToCommand(21600, baseY));
        path.addCommand(new LineToCommand(headRight, stemLeft));
        path.addCommand(new LineToCommand(headRight, stemTop));
        path.addCommand(new LineToCommand(complementAdj2, stemTop));
        path.addCommand(new LineToCommand(complementAdj2, adjValue3));
        path.addCommand(new LineToCommand(complementAdj1, adjValue3));

        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Left and right come from the text scales, and top and bottom from stemTop and headTop.
        // Each is normalised by 21600, scaled by w or h, and truncated by the int cast.
        return new Rectangle((int) (textLeftScale / 21600d * w),
                (int) (stemTop / 21600d * h),
                (int) (textRightScale / 21600d * w),
                (int) (headTop / 21600d * h));
    }

    @Override
    protected void update() {
        adjValue1 = adj1;
        adjValue2 = adj2;
        adjValue3 = adj3;
        // Right-side mirror coordinates, e.g. with default adj1 = 6480 this gives 15120.
        complementAdj1 = 21600 - adj1;
        complementAdj2 = 21600 - adj2;
        // Several values divide by 21600 - adj1, so adj1 = 21600 yields Infinity or NaN in double
        // arithmetic rather than an exception. With defaults: stemLeft ≈ 9257.1, stemTop ≈
        // 12342.9, baseY ≈ 15428.6, headTop ≈ 18514.3.
        stemLeft = adj1 * 21600 / (21600 - adj1);
        stemTop = adj2 * 21600 / (21600 - adj1);
        // headLeft ≈ 6171 × 15120 / 21600 ≈ 4319.7 with defaults, and headRight is its mirror,
        // 21600 - headLeft ≈ 17280.3.
        headLeft = adj3 * (21600 - adj1) / (21600 - 0);
        baseY = (21600 * 10800) / (21600 - adj1);
        headTop = (21600 - adj2) * 21600 / (21600 - adj1);
        headRight = (21600 - adj3 * (21600 - adj1) / (21600 - 0));
        // Interpolates along the head edge by the ratio (stemTop - baseY) / (stemLeft - baseY)
        // times headLeft. With defaults that is (-3085.7 / -6171.4) × 4319.7 ≈ 2159.9, and
        // textRightScale mirrors it to ≈ 19440.1. When stemLeft equals baseY (adj1 = 10800) the
        // denominator is zero.
        textLeftScale = ((adj2 * 21600 / (21600 - adj1)) - ((21600 * 10800)
                / (21600 - adj1)))
                * (adj3 * (21600 - adj1) / (21600 - 0))
                / ((adj1 * 21600 / (21600 - adj1)) - ((21600 * 10800)
                / (21600 - adj1)));
        textRightScale = 21600 - ((adj2 * 21600 / (21600 - adj1)) - ((21600
                * 10800) / (21600 - adj1)))
                * (adj3 * (21600 - adj1) / (21600 - 0))
                / ((adj1 * 21600 / (21600 - adj1)) - ((21600 * 10800)
                / (21600 - adj1)));
    }
}
