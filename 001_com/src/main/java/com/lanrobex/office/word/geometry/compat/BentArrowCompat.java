/*
 * Builds one closed outline in a 21600-unit square from two adjusts: adj1 is the x where the
 * outline steps in from the right-hand point (21600, 6079), and adj2 is the y of the upper inner
 * edge, with 12158 - adj2 giving the lower one. The path runs left along the upper edge, curves
 * down to the bottom-left, comes back up and around through a second curve and returns to the
 * point. update() derives the coordinates that getPaths and getTextRectangle read, and no
 * constructor here calls it.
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

public class BentArrowCompat extends GeometryCompat {
    public static final double ADJ1 = 15126.0;
    public static final double ADJ2 = 2912.0;

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    
    /**
     * Computed by update(); with the defaults adj1 = 15126 and adj2 = 2912 they are l_x1 15126,
     * l_x2 2912, l_x3 9246, r_x1 about 6474 and l_x5 about 18227.
     */
    private double l_x1, l_x2, l_x3, r_x1, l_x5;

    public BentArrowCompat(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public BentArrowCompat() {
        super();
    }

    public BentArrowCompat(Map<String, Double> adjs) {
        this();
        Double adj = adjs.get(NAME_ADJ1);
        if (adj != null) {
            adj1 = adj;
        }
        adj = adjs.get(NAME_ADJ2);
        if (adj != null) {
            adj2 = adj;
        }
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<>();
        {
            CommonPath path = new CommonPath();
            path.setWidth(21600);
            path.setHeight(21600);
            path.addCommand(new MoveToCommand(21600, 6079));
            path.addCommand(new LineToCommand(l_x1, 0));
            path.addCommand(new LineToCommand(l_x1, l_x2));
            path.addCommand(new LineToCommand(12427, l_x2));
            path.addCommand(computeEllipicalQaudrant2ArcTo(true,  12427, l_x2, 0, 12158));
            path.addCommand(new LineToCommand(0, 21600));
            path.addCommand(new LineToCommand(r_x1, 21600));
            path.addCommand(new LineToCommand(r_x1, 12158));
            path.addCommand(computeEllipicalQaudrant2ArcTo(false, r_x1, 12158, 12427, l_x3));
            path.addCommand(new LineToCommand(l_x1, l_x3));
            path.addCommand(new LineToCommand(l_x1, 12158));
            path.addCommand(new CloseCommand());
            paths.add(path);
        }
        return paths;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Each value is a fraction of the 21600 space scaled by the shape's w or h and truncated;
        // the first one is a fixed fraction of w.
        return new Rectangle((int) (0.575324074074074 * w), (int) (l_x2 / 21600.0 * h),
                (int) (l_x5 / 21600.0 * w), (int) (l_x3 / 21600.0 * h));
    }

    @Override
    protected void update() {
        l_x1 = adj1;
        l_x2 = adj2;
        l_x3 = 12158.0 - adj2;
        // the remaining local formulas are computed but not used by the shape
        double arcSpan = 12158.0 - adj2 + 0.0 - adj2;
        // 12158 minus twice adj2, scaled by 32768/32059; the defaults give 6334 * 32768 / 32059,
        // about 6474, the x of the inner vertical edge.
        r_x1 = (12158.0 - adj2 + 0.0 - adj2) * 32768.0 / 32059.0;
        double halfArcSpan = (12158.0 - adj2 + 0.0 - adj2) * 32768.0 / 32059.0 * 1.0 / 2.0;
        double tipWidth = 21600.0 - adj1;
        double tipOffset = (21600.0 - adj1) * adj2 / 6079.0;
        // The defaults give 6474 * 2912 / 6079 + 15126, about 18227.
        l_x5 = (21600.0 - adj1) * adj2 / 6079.0 + adj1 - 0.0;
    }
}
