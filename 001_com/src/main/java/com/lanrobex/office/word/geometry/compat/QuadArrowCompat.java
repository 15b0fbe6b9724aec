/*
 * Builds a plus-shaped outline with an arrowhead at the end of each arm, as one closed path on a
 * 21600 by 21600 grid, and a text box along the horizontal arm. The three adjustment values come
 * from the defaults, the three-number constructor or a name-keyed map. update() derives six path
 * coordinates and two text edges from them. getPaths and getTextRectangle only read these results,
 * so they see zeros until update() has run.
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
 * “四向箭头形”预设形状。
 */
public class QuadArrowCompat extends GeometryCompat {
    /**
     * ADJ1 = <b>6480</b>;
     */
    public static final double ADJ1 = 6480;
    /**
     * ADJ2 = <b>8640</b>;
     */
    public static final double ADJ2 = 8640;
    /**
     * ADJ3 = <b>4320</b>;
     */
    public static final double ADJ3 = 4320;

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
     * Copied from adj1: where each arrowhead's base begins, 6480 by default. arrowRightOffset
     * mirrors it to 15120.
     */
    private double arrowLeftOffset;

    /**
     * Copied from adj2: the near edge of each arm, 8640 by default. Together with arrowRightInner
     * (12960), it bounds each arm's width and the text box's height.
     */
    private double arrowLeftInner;

    /**
     * Copied from adj3: the distance of each arrowhead's base from the outer edge, 4320 by
     * default.
     */
    private double arrowTopOffset;

    private double arrowRightOffset;

    private double arrowRightInner;

    private double arrowBottomOffset;

    /**
     * The x at which the left arrowhead's slanted edge reaches the arm edge y = adj2. textRight is
     * its mirror image.
     */
    private double textLeft;

    private double textRight;

    /**
     * 构造一个具有默认调整值的“四向箭头”。
     */
    public QuadArrowCompat() {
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
     */
    public QuadArrowCompat(double adj1, double adj2, double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    /**
     * 构造一个具有自定义调整值的形状。
     * 
     * @param adjs
     *            调整值集合。
     */
    public QuadArrowCompat(Map<String, Double> adjs) {
        // A missing key or null value keeps that default. A null map throws NullPointerException
        // at the first get.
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
    }

    /**
     * Starts at the top tip (10800, 0) and goes round the left, bottom and right tips in turn,
     * stepping along each arrowhead base and the arm edges between tips. With the defaults, the
     * top head's base is y = 4320 from x 6480 to 15120.
     */
    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        path.setWidth(21600);
        path.setHeight(21600);
        path.addCommand(new MoveToCommand(10800, 0));
        path.addCommand(new LineToCommand(arrowLeftOffset, arrowTopOffset));
        path.addCommand(new LineToCommand(arrowLeftInner, arrowTopOffset));
        path.addCommand(new LineToCommand(arrowLeftInner, arrowLeftInner));
        path.addCommand(new LineToCommand(arrowTopOffset, arrowLeftInner));
        path.addCommand(new LineToCommand(arrowTopOffset, arrowLeftOffset));
        path.addCommand(new LineToCommand(0, 10800));
        path.addCommand(new LineToCommand(arrowTopOffset, arrowRightOffset));
        path.addCommand(new LineToCommand(arrowTopOffset, arrowRightInner));
        path.addCommand(new LineToCommand(arrowLeftInner, arrowRightInner));
        path.addCommand(new LineToCommand(arrowLeftInner, arrowBottomOffset));
        path.addCommand(new LineToCommand(arrowLeftOffset, arrowBottomOffset));
        path.addCommand(new LineToCommand(10800, 21600));
        path.addCommand(new LineToCommand(arrowRightOffset, arrowBottomOffset));
        path.addCommand(new LineToCommand(arrowRightInner, arrowBottomOffset));
        path.addCommand(new LineToCommand(arrowRightInner, arrowRightInner));
        path.addCommand(new LineToCommand(arrowBottomOffset, arrowRightInner));
        path.addCommand(new LineToCommand(arrowBottomOffset, arrowRightOffset));
        path.addCommand(new LineToCommand(21600, 10800));
        path.addCommand(new LineToCommand(arrowBottomOffset, arrowLeftOffset));
        path.addCommand(new LineToCommand(arrowBottomOffset, arrowLeftInner));
        path.addCommand(new LineToCommand(arrowRightInner, arrowLeftInner));
        path.addCommand(new LineToCommand(arrowRightInner, arrowTopOffset));
        path.addCommand(new LineToCommand(arrowRightOffset, arrowTopOffset));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Spans x from textLeft to textRight and y across the horizontal arm, 8640 to 12960 with
        // the defaults. Each value is divided by 21600, scaled by w or h and truncated.
        return new Rectangle((int) (textLeft / 21600.0 * w), (int) (arrowLeftInner / 21600.0 * h),
                (int) (textRight / 21600.0 * w), (int) (arrowRightInner / 21600.0 * h));
    }

    @Override
    protected void update() {
        arrowLeftOffset = adj1;
        arrowLeftInner = adj2;
        arrowTopOffset = adj3;

        arrowRightOffset = 21600 - adj1;
        arrowRightInner = 21600 - adj2;
        arrowBottomOffset = 21600 - adj3;

        double jd4 = adj1 + 0 - 10800;
        double jd5 = adj2 + 0 - 10800;
        // Uses similar triangles on the left arrowhead, whose edge runs from the tip (0, 10800) to
        // (adj3, adj1), giving x = adj3 * (adj2 - 10800) / (adj1 - 10800). The defaults give 4320
        // * -2160 / -4320 = 2160, and textRight is 19440. When adj1 is 10800 the divisor is zero,
        // and double division then yields infinity or NaN rather than throwing.
        textLeft = (adj2 + 0 - 10800) * adj3 / (adj1 + 0 - 10800);
        textRight = 21600 - (adj2 + 0 - 10800) * adj3 / (adj1 + 0 - 10800);
    }
}
