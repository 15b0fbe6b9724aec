/*
 * Builds the outline of a square body with an arrow pointing out of each side, as one closed path
 * on a 21600 by 21600 grid, together with a text box covering that body. The four adjustment
 * values come from the defaults, the four-number constructor or a name-keyed map. update() turns
 * them into the eight coordinate fields, and getPaths and getTextRectangle only read those fields.
 * The constructors do not call update(), so both readers see zero in every coordinate until
 * update() has run.
 */
package com.lanrobex.office.word.geometry.compat;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.GeometryCompat;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * “四向箭头形标注”预设形状。
 */
public class QuadArrowCalloutCompat extends GeometryCompat {

    /**
     * ADJ1 = <b>5400</b>;
     */
    public static final double ADJ1 = 5400;
    /**
     * ADJ2 = <b>8100</b>;
     */
    public static final double ADJ2 = 8100;
    /**
     * ADJ3 = <b>2700</b>;
     */
    public static final double ADJ3 = 2700;
    /**
     * ADJ4 = <b>9450</b>;
     */
    public static final double ADJ4 = 9450;

    /**
     * 第一个外框调整值名称“adj1”。
     */
    public static final String NAME_ADJ1 = "adj1";
    /**
     * 第二个外框调整值名称“adj2”。
     */
    public static final String NAME_ADJ2 = "adj2";
    /**
     * 第三个外框调整值名称“adj3”。
     */
    public static final String NAME_ADJ3 = "adj3";
    /**
     * 第四个外框调整值名称“adj4”。
     */
    public static final String NAME_ADJ4 = "adj4";

    /**
     * 第一个外框调整值。
     */
    private double adj1 = ADJ1;
    /**
     * 第二个外框调整值。
     */
    private double adj2 = ADJ2;
    /**
     * 第三个外框调整值。
     */
    private double adj3 = ADJ3;
    /**
     * 第四个外框调整值。
     */
    private double adj4 = ADJ4;

    /**
     * Copied from adj1: the inset of the square body from the left and top edges, so the default
     * 5400 puts the body's corner at (5400, 5400).
     */
    private double leftShaftEdge;

    /**
     * Copied from adj2: where each arrowhead's base starts. With the default 8100, the top head's
     * base runs from x 8100 to rightArrowInner, 13500.
     */
    private double leftArrowInner;

    /**
     * Copied from adj3: the distance of the top and left arrowhead bases from the outer edge, 2700
     * by default.
     */
    private double topShaftEdge;

    /**
     * Copied from adj4: where each shaft starts, 9450 by default. The shaft ends at
     * rightShaftEdge, 21600 - adj4 = 12150.
     */
    private double topArrowInner;

    private double rightArrowInner;

    private double rightShaftEdge;

    /**
     * 21600 - adj1 is the far side of the body, 16200 by default. It is also the far corner of the
     * text box.
     */
    private double bottomShaftEdge;

    /**
     * 21600 - adj3 is the base line of the right and bottom arrowheads, 18900 by default.
     */
    private double bottomArrowInner;

    /**
     * 构造一个具有默认调整值的“四向箭头形标注”。
     */
    public QuadArrowCalloutCompat() {
    }

    /**
     * 构造一个具有自定义调整值的形状。
     * 
     * @param adj1
     *            第一个调整值。
     * @param adj2
     *            第二个调整值。
     * @param adj3
     *            第三个调整值。
     * @param adj4
     *            第四个调整值。
     */
    public QuadArrowCalloutCompat(double adj1, double adj2, double adj3, double adj4) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    /**
     * 构造一个具有自定义调整值的形状。
     * 
     * @param adjs
     *            调整值集合。
     */
    public QuadArrowCalloutCompat(Map<String, Double> adjs) {
        // A missing key or null value keeps that default, and keys other than the four names are
        // ignored. A null map throws NullPointerException at the first get.
        this();
        Double v1 = adjs.get(NAME_ADJ1);
        if (v1 != null) {
            this.adj1 = v1.doubleValue();
        }
        Double v2 = adjs.get(NAME_ADJ2);
        if (v2 != null) {
            this.adj2 = v2.doubleValue();
        }
        Double v3 = adjs.get(NAME_ADJ3);
        if (v3 != null) {
            this.adj3 = v3.doubleValue();
        }
        Double v4 = adjs.get(NAME_ADJ4);
        if (v4 != null) {
            this.adj4 = v4.doubleValue();
        }
    }

    /**
     * Starts at the body's top-left corner and visits the top, right, bottom and left arrows in
     * turn, with tips at (10800, 0), (21600, 10800), (10800, 21600) and (0, 10800). Each side
     * reuses the same fields with x and y swapped or mirrored, so with the defaults the right
     * head's base is the line x = 18900 from y 8100 to 13500.
     */
    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        path.setWidth(21600);
        path.setHeight(21600);
        path.addCommand(new MoveToCommand(leftShaftEdge, leftShaftEdge));
        path.addCommand(new LineToCommand(topArrowInner, leftShaftEdge));
        path.addCommand(new LineToCommand(topArrowInner, topShaftEdge));
        path.addCommand(new LineToCommand(leftArrowInner, topShaftEdge));
        path.addCommand(new LineToCommand(10800, 0));
        path.addCommand(new LineToCommand(rightArrowInner, topShaftEdge));
        path.addCommand(new LineToCommand(rightShaftEdge, topShaftEdge));
        path.addCommand(new LineToCommand(rightShaftEdge, leftShaftEdge));
        path.addCommand(new LineToCommand(bottomShaftEdge, leftShaftEdge));
        path.addCommand(new LineToCommand(bottomShaftEdge, topArrowInner));
        path.addCommand(new LineToCommand(bottomArrowInner, topArrowInner));
        path.addCommand(new LineToCommand(bottomArrowInner, leftArrowInner));
        path.addCommand(new LineToCommand(21600, 10800));
        path.addCommand(new LineToCommand(bottomArrowInner, rightArrowInner));
        path.addCommand(new LineToCommand(bottomArrowInner, rightShaftEdge));
        path.addCommand(new LineToCommand(bottomShaftEdge, rightShaftEdge));
        path.addCommand(new LineToCommand(bottomShaftEdge, bottomShaftEdge));
        path.addCommand(new LineToCommand(rightShaftEdge, bottomShaftEdge));
        path.addCommand(new LineToCommand(rightShaftEdge, bottomArrowInner));
        path.addCommand(new LineToCommand(rightArrowInner, bottomArrowInner));
        path.addCommand(new LineToCommand(10800, 21600));
        path.addCommand(new LineToCommand(leftArrowInner, bottomArrowInner));
        path.addCommand(new LineToCommand(topArrowInner, bottomArrowInner));
        path.addCommand(new LineToCommand(topArrowInner, bottomShaftEdge));
        path.addCommand(new LineToCommand(leftShaftEdge, bottomShaftEdge));
        path.addCommand(new LineToCommand(leftShaftEdge, rightShaftEdge));
        path.addCommand(new LineToCommand(topShaftEdge, rightShaftEdge));
        path.addCommand(new LineToCommand(topShaftEdge, rightArrowInner));
        path.addCommand(new LineToCommand(0, 10800));
        path.addCommand(new LineToCommand(topShaftEdge, leftArrowInner));
        path.addCommand(new LineToCommand(topShaftEdge, topArrowInner));
        path.addCommand(new LineToCommand(leftShaftEdge, topArrowInner));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Divides the body's corners by 21600, scales them by w or h and truncates. With the
        // defaults and w = h = 216, the arguments are 54, 54, 162, 162.
        return new Rectangle((int) (leftShaftEdge / 21600.0 * w), (int) (leftShaftEdge / 21600.0 * h),
                (int) (bottomShaftEdge / 21600.0 * w), (int) (bottomShaftEdge / 21600.0 * h));
    }

    @Override
    protected void update() {
        leftShaftEdge = adj1;
        leftArrowInner = adj2;
        topShaftEdge = adj3;
        topArrowInner = adj4;

        // Each right or bottom value mirrors a left or top value around 10800, computed as 21600
        // minus the adjustment value.
        rightArrowInner = 21600 - adj2;
        rightShaftEdge = 21600 - adj4;
        double jd3 = adj1 + 21600 - 0;
        double jd4 = jd3 * 1. / 2.;
        bottomShaftEdge = 21600 - adj1;
        bottomArrowInner = 21600 - adj3;
    }
}
