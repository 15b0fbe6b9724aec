/*
 * Builds one closed outline in a 21600-unit square: a top point, two shoulders at height adj3, a
 * vertical shaft down to a horizontal leg running left to the edge, and a bottom edge from x = 0
 * to x = adj2. Constructors only store the three adjusts; update() turns them into the corner
 * coordinates that getPaths and getTextRectangle read, and no constructor calls it, so those stay
 * 0 until it runs.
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

public class BentUpArrowCompat extends GeometryCompat {
    public static final double ADJ1 = 9257.0;
    public static final double ADJ2 = 18514.0;
    public static final double ADJ3 = 7200.0;

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    
    private double l_bx, l_sx, r_sx, r_bx, l_sy, l_ty;

    public BentUpArrowCompat(double adj1, double adj2, double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    public BentUpArrowCompat() {
        super();
    }

    public BentUpArrowCompat(Map<String, Double> adjs) {
        this();
        Double adj = adjs.get(NAME_ADJ1);
        if (adj != null) {
            adj1 = adj;
        }
        adj = adjs.get(NAME_ADJ2);
        if (adj != null) {
            adj2 = adj;
        }
        adj = adjs.get(NAME_ADJ3);
        if (adj != null) {
            adj3 = adj;
        }
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<>();
        {
            CommonPath path = new CommonPath();
            path.setWidth(21600);
            path.setHeight(21600);
            // With the defaults adj1 = 9257, adj2 = 18514 and adj3 = 7200 the path visits
            // (15428.5, 0), (9257, 7200), (12343, 7200), (12343, about 14400), (0, 14400), (0,
            // 21600), (18514, 21600), (18514, 7200) and (21600, 7200) before closing.
            path.addCommand(new MoveToCommand(l_bx, 0));

            path.addCommand(new LineToCommand(l_sx, l_sy));
            path.addCommand(new LineToCommand(r_bx, l_sy));
            path.addCommand(new LineToCommand(r_bx, r_sx));
            path.addCommand(new LineToCommand(0, r_sx));
            path.addCommand(new LineToCommand(0, 21600));
            path.addCommand(new LineToCommand(l_ty, 21600));
            path.addCommand(new LineToCommand(l_ty, l_sy));
            path.addCommand(new LineToCommand(21600, l_sy));

            path.addCommand(new CloseCommand());
            paths.add(path);
        }
        return paths;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Values are fractions of the 21600 space scaled by w and h, starting at the left edge at
        // the leg's top; the defaults give a top of about two thirds of h and a third value of
        // about 0.857 w.
        return new Rectangle((int) (0 * w), (int) (r_sx / 21600.0 * h),
                (int) (l_ty / 21600.0 * w), (int) (1 * h));
    }

    @Override
    protected void update() {
        l_sx = adj1;
        l_ty = adj2;
        l_sy = adj3;
        // the remaining local formulas are computed but not used by the shape
        double halfAdj1 = adj1 * 1.0 / 2.0;
        // Half of adj1 plus 10800 is the midpoint between adj1 and 21600, so the top point sits
        // centred over the shoulder line; the defaults give 15428.5.
        l_bx = adj1 * 1.0 / 2.0 + 10800.0 - 0.0;
        // The defaults give 9257 + 21600 - 18514 = 12343, the shaft's left edge.
        r_bx = 21600.0 + adj1 - adj2;
        double stemSum = adj2 + adj3 - 0.0;
        double stemCenter = (adj2 + adj3 - 0.0) * 1.0 / 2.0;
        double doubleAdj2 = adj2 * 2.0 / 1.0;
        double doubleAdj2Offset = adj2 * 2.0 / 1.0 + 0.0 - 21600.0;
        double scaledAdj1 = 21600.0 * adj1 / adj2;
        double scaledHeadCenter = 21600.0 * (adj1 * 1.0 / 2.0 + 10800.0 - 0.0) / adj2;
        // The defaults give 21600 * 12343 / 18514, about 14400; an adj2 of 0 divides by zero in
        // double arithmetic, giving an infinite or NaN value instead of an exception.
        r_sx = 21600.0 * (21600.0 + adj1 - adj2) / adj2;
        double scaledStemCenter = 21600.0 * ((adj2 + adj3 - 0.0) * 1.0 / 2.0) / adj2;
        double halfAdj2 = adj2 * 1.0 / 2.0;
        double bendOffset = 21600.0 + adj1 - adj2 + 0.0 - (adj1 * 1.0 / 2.0 + 10800.0 - 0.0);
        double headOffset = adj1 + 0.0 - (adj1 * 1.0 / 2.0 + 10800.0 - 0.0);
        double headRatio = adj3 * (21600.0 + adj1 - adj2 + 0.0 - (adj1 * 1.0 / 2.0 + 10800.0 - 0.0))
                / (adj1 + 0.0 - (adj1 * 1.0 / 2.0 + 10800.0 - 0.0));
    }
}
