/*
 * Builds a curved arrow outline from two adjust values, adj1 and adj2, on a 100000 scale, and from
 * the shape's width w and height h. update clamps the values and writes every point into fields,
 * and getPaths, getAdjustHandles and getConnectionSites only read those fields, so update needs to
 * run after w, h or the adjust values change and before the getters. The outline is one closed
 * path: a quadratic curve up from the bottom-left corner, four straight edges around the arrow
 * head, then a second quadratic curve back.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SwooshArrow extends Geometry {
    public static final String NAME_ADJ1 = "adj1";
    public static final double ADJ1 = 25000;
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ2 = 16667;

    /**
     * Kept as given; update clamps adj1 to [1, 75000] and adj2 to [0, maxAdj2] only in local
     * copies, so these fields may hold out-of-range values.
     */
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;

    public SwooshArrow(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public SwooshArrow() {
        super();
    }

    /**
     * A key missing from the map leaves its default in place; a null map throws
     * NullPointerException on the first get.
     */
    public SwooshArrow(Map<String, Double> adjustValues) {
        this();
        Double adj1 = adjustValues.get(NAME_ADJ1);
        if (adj1 != null) {
            this.adj1 = adj1;
        }
        Double adj2 = adjustValues.get(NAME_ADJ2);
        if (adj2 != null) {
            this.adj2 = adj2;
        }
    }

    /**
     * The first handle sits at the inner head corner (xF, yF) and is bounded in Y by adj1's range;
     * the second sits at the upper curve's end (xB, yB) and is bounded in X by maxAdj2, which
     * stays 0 until update has run. Both report the unclamped stored value.
     */
    public List<AdjustHandle> getAdjustHandles() {

        List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
        XYAdjustHandle adjhdl1 = new XYAdjustHandle(xF, yF);
        adjhdl1.setRefY(this.adj1);
        adjhdl1.setMinY(1D);
        adjhdl1.setMaxY(75000D);
        ret.add(adjhdl1);
        XYAdjustHandle adjhdl2 = new XYAdjustHandle(xB, yB);
        adjhdl2.setRefX(this.adj2);
        adjhdl2.setMinX(0D);
        adjhdl2.setMaxX(maxAdj2);
        ret.add(adjhdl2);
        return ret;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
        ret.add(new ConnectionSite(5400000, 0.0D, this.h));
        ret.add(new ConnectionSite(16200000, this.xC, 0.0D));
        ret.add(new ConnectionSite(0.0D, this.w, this.yD));
        ret.add(new ConnectionSite(5400000, this.xE, this.yE));
        return ret;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        // The upper curve ends at B, then the lines run to C on the top edge, the tip D on the
        // right edge, E and the inner corner F before the lower curve returns to the start.
        path.addCommand(new MoveToCommand(0.0D, this.h));
        path.addCommand(new QuadBezToCommand(xP1, yP1, xB, yB));
        path.addCommand(new LineToCommand(xC, 0.0D));
        path.addCommand(new LineToCommand(this.w, this.yD));
        path.addCommand(new LineToCommand(xE, this.yE));
        path.addCommand(new LineToCommand(xF, this.yF));
        path.addCommand(new QuadBezToCommand(xP2, yP2, 0.0D, this.h));
        path.addCommand(new CloseCommand());
        paths.add(path);
        return paths;
    }

    private double maxAdj2;
    private double yF;
    private double xF;
    private double xB;
    private double yB;
    private double xC;
    private double yE;
    private double xE;
    private double yD;
    private double xP1;
    private double yP1;
    private double xP2;
    private double yP2;

    /**
     * Example with w = 300, h = 200 and the defaults: ss = min(w, h) = 200 and maxAdj2 = 70000 *
     * 300 / 200 = 105000, which caps ad2 at 0.7 * w so xB stays at or right of 0.3 * w. ad1 = 50
     * and ad2 = 33.334, so xB = 266.666, yB = ss / 8 = 25, yF = yB + ad1 = 75, yE = yF + 25 = 100
     * and yD = yE / 2 - h / 20 = 40. The curve controls land at (w/6, h/3) = (50, 66.67) and (w/4,
     * yF + h/12) = (75, 91.67).
     */
    @Override
    public void update() {
        // adj2's upper bound depends on w and h, so it can only be clamped after maxAdj2 is known.
        // C, B, F and E are each offset from the previous point by a multiple of (tan, 1), with
        // tan taken of alpha, so all four lie on one straight slanted line that forms the base of
        // the head.
        double adj1val = this.adj1 < 1D ? 1D : (this.adj1 > 75000D ? 75000D : this.adj1);
        //_gd_maxAdj2
        this.maxAdj2 = 70000 * this.w / Math.min(this.w, this.h); //calc: *70000 w ss
        //_gd_adj2val
        double adj2val = this.adj2 < 0D ? 0D : (this.adj2 > maxAdj2 ? maxAdj2 : this.adj2); //calc:?: adj2
        //_gd_ad1
        double ad1 = this.h * (adj1val) / 100000; //calc: *h (adj1 val)/100000
        //_gd_ad2
        double ad2 = Math.min(this.w, this.h) * (adj2val) / 100000; //calc: *(min w h) (adj2val)/100000
        //_gd_xB
        this.xB = this.w + (0) - (ad2); //calc: +w 0-ad2
        //_gd_yB
        this.yB = 0D + (Math.min(this.w, this.h) / 8D) - (0D); //calc: +0 ss/8-0
        // slant of the arrow head, in 60000ths of a degree
        double alpha = 385714.28571428574;
        //_gd_dx0
        double dx1 = Math.min(this.w, this.h) / 8D * Math.tan(Math.toRadians(alpha / 60000D)); //calc: *ss/8*tan (alpha/60000)
        //_gd_xC
        this.xC = this.xB + (0D) - (dx1); //calc: +xB 0-dx0
        //_gd_dx1
        double dy1 = ad1 * Math.tan(Math.toRadians(alpha / 60000D)); //calc: *ad1*tan (alpha/60000)
        //_gd_yF
        this.yF = this.yB + (ad1) - (0D); //calc: +yB ad1-0
        //_gd_xF
        this.xF = this.xB + (dy1) - (0D); //calc: +xB dx1-0
        //_gd_xE
        this.xE = this.xF + (dx1) - (0D); //calc: +xF dx0-0
        //_gd_yE
        this.yE = this.yF + (Math.min(this.w, this.h) / 8D) - (0D); //calc: +yF ss/8-0
        //_gd_dy2
        double ddy3 = this.yE + (0D) - (0D); //calc: +yE 0-0
        //_gd_dy22
        double dx3 = 1D * ddy3 / 2D; //calc: *dy2 1/2
        //_gd_dy3
        double dy3 = this.h * 1D / 20D; //calc: *h 1/20
        //_gd_yD
        this.yD = 0D + (dx3) - (dy3); //calc: +0 dy22-dy3
        //_gd_dy4
        double dy4 = this.h / 6D * 1D / 1D; //calc: *h 1/6
        //_gd_yP1
        this.yP1 = this.h / 6D + (dy4) - (0D); //calc: +h/6 dy4-0
        //_gd_xP1
        this.xP1 = this.w / 6D; //calc: w/6
        //_gd_dy5
        double dy5 = this.h / 6D * 1D / 2D; //calc: *h 1/12
        //_gd_yP2
        this.yP2 = this.yF + (dy5) - (0D); //calc: +yF dy5-0
        //_gd_xP2
        this.xP2 = this.w / 4D; //calc: w/4
    }
}
