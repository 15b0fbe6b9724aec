/*
 * Builds a trapezoid as one closed four-point polygon in a 21600 by 21600 space. It is full width
 * along the top edge and inset by adj1 on each side along the bottom. update() derives edge1 and
 * its mirror complement1 from adj1, and getPaths() reads them. The text box uses fixed fractions
 * of w and h and does not depend on adj1.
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

public class TrapezoidCompat extends GeometryCompat {

    public static final double ADJ1 = 5400;

    public static final String NAME_ADJ1 = "adj1";

    private double adj1 = ADJ1;
    private double edge1;
    private double complement1;

    public TrapezoidCompat() {
        super();
    }

    public TrapezoidCompat(double adj1) {
        this();
        this.adj1 = adj1;
    }

    /**
     * Only the adj1 key is read. If it is absent or null, the default 5400 stays.
     */
    public TrapezoidCompat(Map<String, Double> dic) {
        this();
        Double value = dic.get(NAME_ADJ1);
        if (value != null) {
            this.adj1 = value;
        }
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        path.setWidth(21600);
        path.setHeight(21600);
        // With the default 5400 the corners are (0, 0), (5400, 21600), (16200, 21600) and (21600,
        // 0), so the bottom edge spans half the width.
        path.addCommand(new MoveToCommand(0, 0));
        path.addCommand(new LineToCommand(edge1, 21600));
        path.addCommand(new LineToCommand(complement1, 21600));
        path.addCommand(new LineToCommand(21600, 0));
        path.addCommand(new CloseCommand());
        list.add(path);
        return list;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The box is inset by one twelfth on every side; for w = 240 the x values are 20 and 220.
        return new Rectangle((int) (w * 0.08333333333333333),
                (int) (h * 0.08333333333333333),
                (int) (w * 0.9166666666666666),
                (int) (h * 0.9166666666666666));
    }

    @Override
    protected void update() {
        edge1 = adj1;
        // complement1 mirrors edge1 around the center 10800, which keeps the shape symmetric; for
        // example 21600 - 5400 = 16200.
        complement1 = 21600 - edge1;

        double cd3 = adj1 / 2;
        double cd4 = 21600 - adj1 / 2;
        double cd5 = (adj1 + 21600) / 2;
        double cd6 = (-adj1 + 21600 + 0) / 2;

        double x7 = 21600.0 * 21600 / adj1;
        double x8 = (21600.0 * 21600 / adj1) / 2;
        double cd7 = 21600 - (21600.0 * 21600 / adj1) / 2;

        double x10 = adj1 + 0 - 10800;
        if ((adj1 + 0 - 10800) > 0) {
            double x11;
            {
                x11 = 21600 - (21600.0 * 21600 / adj1) / 2;
            }
        }
        if ((adj1 + 0 - 10800) > 0) {
            double x11;
            {
                x11 = (21600.0 * 21600 / adj1) / 2;
            }
        }
    }

}
