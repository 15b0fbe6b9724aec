/*
 * Builds a trapezoid with its long edge along the bottom of the w by h box and a top edge inset by
 * x2 on each side, where x2 grows with adj. update computes the bound maxAdj, the corner and
 * side-midpoint x values and a text box into fields that the other methods read, so it needs to
 * run before them.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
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

public class Trapezoid extends Geometry {
    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 25000;

    private double adj = ADJ;

    public Trapezoid(double adj) {
        this();
        this.adj = adj;
    }

    public Trapezoid() {
        super();
    }

    public Trapezoid(Map<String, Double> adjustValues) {
        this();
        Double adj = adjustValues.get(NAME_ADJ);
        if (adj != null) {
            this.adj = adj;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {

        List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
        XYAdjustHandle adjhdl = new XYAdjustHandle(x2, 0.0D);
        adjhdl.setRefX(this.adj);
        adjhdl.setMinX(0D);
        // maxAdj is 0 until update has run.
        adjhdl.setMaxX(this.maxAdj);
        ret.add(adjhdl);
        return ret;
    }

    /**
     * x1 and x4 are the midpoints of the slanted sides: x1 = x2 / 2 and x4 = w - x2 / 2.
     */
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
        ret.add(new ConnectionSite(16200000, this.w / 2D, 0.0D));
        ret.add(new ConnectionSite(10800000, this.x1, this.h / 2D));
        ret.add(new ConnectionSite(5400000, this.w / 2D, this.h));
        ret.add(new ConnectionSite(0.0D, this.x4, this.h / 2D));
        return ret;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text box reaches down to h; its sides and top move in by up to a third of w and h as
        // adj approaches maxAdj.
        return new Rectangle((int) il, (int) it, (int) ir, (int) this.h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        path.addCommand(new MoveToCommand(0.0D, this.h));
        path.addCommand(new LineToCommand(x2, 0.0D));
        path.addCommand(new LineToCommand(x3, 0.0D));
        path.addCommand(new LineToCommand(this.w, this.h));
        path.addCommand(new CloseCommand());
        paths.add(path);
        return paths;
    }

    private double maxAdj;
    private double x1;
    private double x2;
    private double x3;
    private double x4;
    private double il;
    private double it;
    private double ir;

    /**
     * maxAdj = 50000·w/ss limits x2 to w/2, so at the limit the top edge shrinks to one point.
     * Example w = 200, h = 100, adj = 25000: ss = 100, maxAdj = 100000, x1 = 12.5, x2 = 25, x3 =
     * 175, x4 = 187.5, il ≈ 16.67, it ≈ 8.33, ir ≈ 183.33. At adj 0 the shape is the full
     * rectangle and the text box fills it; a zero w or h makes the divisor zero, so maxAdj is not
     * finite.
     */
    @Override
    public void update() {
        //_gd_maxAdj
        this.maxAdj = 50000 * this.w / Math.min(this.w, this.h); //calc: *50000 w ss
        //_gd_a2
        double a2 = this.adj < 0D ? 0D : (this.adj > maxAdj ? maxAdj : this.adj); //calc:?: adj
        //_gd_x1
        this.x1 = Math.min(this.w, this.h) * (a2) / 200000D; //calc: *(min w h) a2/200000
        //_gd_x2
        this.x2 = Math.min(this.w, this.h) * (a2) / 100000D; //calc: *(min w h) a2/100000
        //_gd_x3
        this.x3 = this.w + (0) - (x2); //calc: +w 0-x2
        //_gd_x4
        this.x4 = this.w + (0) - (x1); //calc: +w 0-x1
        //_gd_il
        this.il = this.w / 3D * a2 / maxAdj; //calc: *w/3 a2 maxAdj
        //_gd_it
        this.it = this.h / 3D * a2 / maxAdj; //calc: *h/3 a2 maxAdj
        //_gd_ir
        this.ir = 0D + (this.w) - (il); //calc: +0 w-il
    }
}
