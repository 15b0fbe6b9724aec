/*
 * Builds a four-sided outline on a 21600 by 21600 grid, with a full-width edge along y = 0 and a
 * narrower edge along y = 21600 that is inset from both sides by adj1. update() turns adj1 into
 * the two x coordinates of the narrow edge, which getPaths reads. The text box does not depend on
 * adj1.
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
 * “梯形”预设形状。
 */
public class TrapezoidCompat extends GeometryCompat {
    /**
     * ADJ1 = <b>5400</b>;
     */
    public static final double ADJ1 = 5400;
    /**
     * 第一个外框调整值名称“adj1”。
     */
    public static final String NAME_ADJ1 = "adj1";

    /**
     * 第一个外框调整值。
     */
    private double adj1 = ADJ1;

    /**
     * Ends of the edge at y = 21600: adj1 and 21600 - adj1. The default gives 5400 to 16200, and
     * an adj1 above 10800 puts the start to the right of the end.
     */
    private double topEdgeStart;

    private double topEdgeEnd;

    /**
     * 构造一个具有默认调整值的“梯形”。
     */
    public TrapezoidCompat() {
    }

    /**
     * 构造一个具有自定义调整值的梯形。
     * 
     * @param adj1
     *            第一个调整值。
     */
    public TrapezoidCompat(double adj1) {
        this();
        this.adj1 = adj1;
    }

    /**
     * 构造一个具有自定义调整值的形状。
     * 
     * @param adjs
     *            调整值集合。
     */
    public TrapezoidCompat(Map<String, Double> adjs) {
        this();
        // A missing key or null value keeps the 5400 default. A null map throws
        // NullPointerException.
        Double v = adjs.get(NAME_ADJ1);
        if (v != null) {
            this.adj1 = v.doubleValue();
        }
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        path.setWidth(21600);
        path.setHeight(21600);
        // Goes from (0, 0) to the narrow edge's start, across that edge, up to (21600, 0), and
        // closes back along y = 0.
        path.addCommand(new MoveToCommand(0, 0));
        path.addCommand(new LineToCommand(topEdgeStart, 21600));
        path.addCommand(new LineToCommand(topEdgeEnd, 21600));
        path.addCommand(new LineToCommand(21600, 0));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Uses fixed fractions of w and h, about 20.8% and 79.2%, truncated to int, whatever adj1
        // is.
        return new Rectangle((int) (w * 0.20833333333333334), (int) (h * 0.20833333333333334),
                (int) (w * 0.7916666666666666), (int) (h * 0.7916666666666666));
    }

    @Override
    protected void update() {
        // With adj1 = 0 the ends land on 0 and 21600, so the outline becomes a full rectangle.
        topEdgeStart = adj1;
        topEdgeEnd = 21600 - adj1;

        double jd2 = adj1 * 1 / 2;
        double jd3 = 21600 - adj1 * 1 / 2;
        double jd4 = (adj1 + 21600) / 2;
        double jd6 = (21600 - adj1 + 0) / 2;
        double jd8 = 21600 * 21600 / adj1;
        double jd9 = 21600 * 21600 / adj1 * 1 / 2;
        double jd10 = 21600 - 21600 * 21600 / adj1 * 1 / 2;
        double jd11 = adj1 + 0 - 10800;
        double jd12 = (adj1 + 0 - 10800) > 0 ? 21600 - 21600 * 21600 / adj1 * 1 / 2 : 21600 * 21600 / adj1 * 1 / 2;
        double jd13 = (adj1 + 0 - 10800) > 0 ? 21600 * 21600 / adj1 * 1 / 2 : 21600 - 21600 * 21600 / adj1 * 1 / 2;
    }

}
