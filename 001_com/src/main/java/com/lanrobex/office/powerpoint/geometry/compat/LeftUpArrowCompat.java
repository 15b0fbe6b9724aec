/*
 * Builds a two-headed arrow (pointing left and up) as one closed path in a 21600-by-21600 space.
 * update() derives the vertex and text-box values from adj1, adj2 and adj3, and getPaths() and
 * getTextRectangle() read only those fields, so update() must run first. The outline is symmetric
 * about the diagonal x = y: each vertex (a, b) has a partner (b, a).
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

public class LeftUpArrowCompat extends GeometryCompat {
    /**
     * Defaults from the ADJ constants apply unless a constructor replaces them; derived fields
     * follow only after update().
     */
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;

    public static final String NAME_ADJ1 = "adj1";
    public static final double ADJ1 = 9257;
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ2 = 18514;
    public static final String NAME_ADJ3 = "adj3";
    public static final double ADJ3 = 6171;

    // pre-calc for generating paths
    private double adjValue1;
    /**
     * Assigned only in update(); zero beforehand.
     */
    private double adjValue2;
    private double adjValue3;
    private double halfAdj1Offset;
    private double complementAdj;
    private double textScale;

    public LeftUpArrowCompat() {
    }

    public LeftUpArrowCompat(double adj1, double adj2, double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    /**
     * Missing or null-valued keys keep the defaults, and a null map throws NullPointerException.
     */
    public LeftUpArrowCompat(Map<String, Double> adjustmentValues) {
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

        // Starts at the up tip, traces the up head and shaft, crosses through the left head, and
        // returns along the lower and right edges; swapping x and y on each vertex gives its
        // mirrored partner.
        path.addCommand(new MoveToCommand(halfAdj1Offset, 0));
        path.addCommand(new LineToCommand(adjValue1, adjValue3));
        path.addCommand(new LineToCommand(complementAdj, adjValue3));
        path.addCommand(new LineToCommand(complementAdj, complementAdj));
        path.addCommand(new LineToCommand(adjValue3, complementAdj));
        path.addCommand(new LineToCommand(adjValue3, adjValue1));
        path.addCommand(new LineToCommand(0, halfAdj1Offset));
        path.addCommand(new LineToCommand(adjValue3, 21600));
        path.addCommand(new LineToCommand(adjValue3, adjValue2));
        path.addCommand(new LineToCommand(adjValue2, adjValue2));
        path.addCommand(new LineToCommand(adjValue2, adjValue3));
        path.addCommand(new LineToCommand(21600, adjValue3));
        path.addCommand(new CloseCommand());

        paths.add(path);

        return paths;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The box runs from textScale and complementAdj to adjValue2 on both axes, each normalised
        // by 21600, scaled by w or h, and truncated by the int cast.
        return new Rectangle((int) (textScale / 21600d * w),
                (int) (complementAdj / 21600d * h),
                (int) (adjValue2 / 21600d * w),
                (int) (adjValue2 / 21600d * h));
    }

    @Override
    protected void update() {
        adjValue1 = adj1;
        adjValue2 = adj2;
        adjValue3 = adj3;

        // With defaults: halfAdj1Offset = 4628.5 + 10800 = 15428.5, and complementAdj = 21600 +
        // 9257 - 18514 = 12343.
        halfAdj1Offset = adj1 * 1d / 2 + 10800;
        complementAdj = 21600 + adj1 - adj2;
        // Scales adj3 by (complementAdj - halfAdj1Offset) / (adj1 - halfAdj1Offset); with defaults
        // that is 6171 × (-3085.5 / -6171.5) ≈ 3085.2. The denominator is zero when adj1 = 21600.
        textScale = (adj3 * (21600 + adj1 - adj2 - (adj1 * 1d / 2 + 10800))
                / (adj1 - (adj1 * 1d / 2 + 10800)));
    }
}
