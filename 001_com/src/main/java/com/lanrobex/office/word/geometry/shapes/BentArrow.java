/*
 * Outlines an arrow whose shaft rises from the bottom edge, bends through a rounded corner and
 * runs right to a triangular head at the right edge. Four values in 100000ths of the shorter side
 * set the shaft thickness, head width, head length and bend radius. update clamps them, with each
 * range depending on earlier ones, and fills the fields that getPaths, getAdjustHandles and
 * getConnectionSites read, so it must run before those. The outline is one closed path of lines
 * and two quarter arcs.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BentArrow extends Geometry {
    public static final String NAME_ADJ1 = "adj1";
    public static final double ADJ1 = 25000;
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ2 = 25000;
    public static final String NAME_ADJ3 = "adj3";
    public static final double ADJ3 = 25000;
    public static final String NAME_ADJ4 = "adj4";
    public static final double ADJ4 = 43750;

    public BentArrow() {
    }

    /**
     * Missing keys keep their defaults; values are not checked here but are clamped in update.
     */
    public BentArrow(Map<String, Double> adjs) {
        this();
        Double adj1 = adjs.get(NAME_ADJ1);
        if (adj1 != null) {
            this.adj1 = adj1;
        }
        Double adj2 = adjs.get(NAME_ADJ2);
        if (adj2 != null) {
            this.adj2 = adj2;
        }
        Double adj3 = adjs.get(NAME_ADJ3);
        if (adj3 != null) {
            this.adj3 = adj3;
        }
        Double adj4 = adjs.get(NAME_ADJ4);
        if (adj4 != null) {
            this.adj4 = adj4;
        }
    }

    public BentArrow(double adj1, double adj2, double adj3, double adj4) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjs = new ArrayList<>();
        // The adj1 and adj4 limits come from maxAdj1 and maxAdj4 as left by the last update, while
        // adj2 and adj3 are capped at 50000.
        XYAdjustHandle adj1 = new XYAdjustHandle(th, h);
        adj1.setRefX(this.adj1);
        adj1.setMinX(0);
        adj1.setMaxX(maxAdj1);
        adjs.add(adj1);
        final int MAX_ADJ = 50000;
        XYAdjustHandle adj2 = new XYAdjustHandle(w, y4);
        adj2.setRefY(this.adj2);
        adj2.setMinY(0);
        adj2.setMaxY(MAX_ADJ);
        adjs.add(adj2);
        XYAdjustHandle adj3 = new XYAdjustHandle(x4, 0);
        adj3.setRefX(this.adj3);
        adj3.setMinX(0);
        adj3.setMaxX(MAX_ADJ);
        adjs.add(adj3);
        XYAdjustHandle adj4 = new XYAdjustHandle(bd, 0);
        adj4.setRefX(this.adj4);
        adj4.setMinX(0);
        adj4.setMaxX(maxAdj4);
        adjs.add(adj4);
        return adjs;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> cons = new ArrayList<>();
        // The sites are the top corner of the head, the bottom corner of the head, the centre of
        // the shaft's foot and the tip; 21600000 / 4 equals 5400000.
        cons.add(new ConnectionSite(16200000, x4, 0));
        cons.add(new ConnectionSite(21600000 / 4, x4, y4));
        cons.add(new ConnectionSite(21600000 / 4, th2, h));
        cons.add(new ConnectionSite(0, w, aw2));
        return cons;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<>();
        CommonPath p = new CommonPath();
        p.addCommand(new MoveToCommand(0, h));
        p.addCommand(new LineToCommand(0, y5));
        // y5 is dh2 + bd, one radius below the shaft's top edge, so the outer corner is a quarter
        // arc of radius bd starting at 10800000.
        p.addCommand(new ArcToCommand(bd, bd, 10800000, 5400000));
        p.addCommand(new LineToCommand(x4, dh2));
        p.addCommand(new LineToCommand(x4, 0));
        p.addCommand(new LineToCommand(w, aw2));
        p.addCommand(new LineToCommand(x4, y4));
        p.addCommand(new LineToCommand(x4, y3));
        p.addCommand(new LineToCommand(x3, y3));
        // The inner corner uses radius bd2 with a negative sweep, turning back toward the shaft's
        // inner edge at x = th before the line down to (th, h).
        p.addCommand(new ArcToCommand(bd2, bd2, 16200000, -5400000));
        p.addCommand(new LineToCommand(th, h));
        p.addCommand(new CloseCommand());
        paths.add(p);
        return paths;
    }

    private double maxAdj1;
    private double maxAdj4;

    private double th;
    private double aw2;
    private double bd2;
    private double bd;
    private double th2;
    private double dh2;
    private double x3;
    private double x4;
    private double y3;
    private double y4;
    private double y5;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double adj4 = ADJ4;

    @Override
    public void update() {
        // adj2 is clamped first because maxAdj1 = 2 * a2 caps the thickness at the head width (th
        // <= 2 * aw2). This keeps dh2 = aw2 - th/2 from going negative.
        double a2 = adj2;
        if (a2 < 0) {
            a2 = 0;
        } else if (a2 > 50000) {
            a2 = 50000;
        }
        maxAdj1 = 2 * a2 / 1;
        double a1 = adj1;
        if (a1 < 0) {
            a1 = 0;
        } else if (a1 > maxAdj1) {
            a1 = maxAdj1;
        }
        double a3 = adj3;
        if (a3 < 0) {
            a3 = 0;
        } else if (a3 > 50000) {
            a3 = 50000;
        }

        // Example with w = h = 100 and the defaults: th 25, aw2 25, th2 12.5, dh2 12.5 and ah 25,
        // so bw 75, bh 87.5, bs 75 and maxAdj4 75000. Then a4 43750 gives bd 43.75, bd2 18.75, x3
        // 43.75, x4 75, y3 37.5, y4 50 and y5 56.25.
        th = Math.min(w, h) * a1 / 100000;
        aw2 = Math.min(w, h) * a2 / 100000;
        th2 = (th) * 1 / 2;
        dh2 = aw2 + 0 - (th2);
        double ah = Math.min(w, h) * a3 / 100000;
        double bw = w + 0 - (ah);
        double bh = h + 0 - (dh2);
        // The bend radius may not exceed the room left of the head (bw) or below the shaft's top
        // edge (bh). maxAdj4 expresses the smaller of the two in 100000ths of the shorter side.
        double bs = Math.min(bw, bh);
        maxAdj4 = 100000 * bs / Math.min(w, h);
        double a4 = adj4;
        if (a4 < 0) {
            a4 = 0;
        } else if (a4 > maxAdj4) {
            a4 = maxAdj4;
        }
        bd = Math.min(w, h) * a4 / 100000;
        double bd3 = (bd) + 0 - (th);
        // The inner radius is the outer radius less the thickness, floored at 0 so a thick shaft
        // gets a sharp inner corner.
        bd2 = Math.max(bd3, 0);
        x3 = th + bd2 - 0;
        x4 = w + 0 - (ah);
        y3 = dh2 + th - 0;
        // y4 = 2 * dh2 + th = 2 * aw2, so the head spans 0 to twice aw2 with the tip at aw2,
        // midway.
        y4 = y3 + dh2 - 0;
        y5 = dh2 + bd - 0;
        double y6 = y3 + bd2 - 0;
    }
}
