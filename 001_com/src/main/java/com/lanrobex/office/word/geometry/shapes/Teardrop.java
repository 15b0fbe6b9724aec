/*
 * Builds a teardrop: an ellipse filling the w by h box, except that its top-right quarter is
 * pulled out to a tip (x1, y1) whose distance from the centre grows with adj on a 100000 scale.
 * update clamps adj and stores the tip, the two curve controls and an inscribed text box in fields
 * that the other methods read, so it needs to run before them.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Teardrop extends Geometry {
    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 100000;

    private double adj = ADJ;

    public Teardrop(double adj) {
        this();
        this.adj = adj;
    }

    public Teardrop() {
        super();
    }

    public Teardrop(Map<String, Double> adjustValues) {
        this();
        Double adj = adjustValues.get(NAME_ADJ);
        if (adj != null) {
            this.adj = adj;
        }
    }

    /**
     * The handle sits on the top edge at x1 and is bounded in X by the same [0, 200000] range that
     * update clamps to; it reports the stored, unclamped adj.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
        XYAdjustHandle adjhdl = new XYAdjustHandle(x1, 0.0D);
        adjhdl.setRefX(this.adj);
        adjhdl.setMinX(0.0D);
        adjhdl.setMaxX(200000D);
        ret.add(adjhdl);
        return ret;
    }

    /**
     * The sites are the four edge midpoints, the tip (x1, y1) and the ellipse's 45-degree points
     * at (il, it), (il, ib) and (ir, ib); there is none at (ir, it), where the outline runs out to
     * the tip.
     */
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
        ret.add(new ConnectionSite(0.0D, this.w, this.h / 2D));
        ret.add(new ConnectionSite(5400000, this.ir, this.ib));
        ret.add(new ConnectionSite(5400000, this.w / 2D, this.h));
        ret.add(new ConnectionSite(5400000, this.il, this.ib));
        ret.add(new ConnectionSite(10800000, 0.0D, this.h / 2D));
        ret.add(new ConnectionSite(16200000, this.il, this.it));
        ret.add(new ConnectionSite(16200000, this.w / 2D, 0.0D));
        ret.add(new ConnectionSite(16200000, this.x1, this.y1));
        return ret;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text box is the rectangle inscribed in the ellipse at its 45-degree points, so it
        // does not depend on adj.
        return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        // From the left midpoint, a quarter arc reaches the top midpoint, two quadratic curves
        // with controls (x2, 0) and (w, y2) run out to the tip and back to the right midpoint, and
        // two more quarter arcs close the bottom half.
        path.addCommand(new MoveToCommand(0.0D, this.h / 2D));
        path.addCommand(new ArcToCommand(this.w / 2D, this.h / 2D, 10800000, 5400000));
        path.addCommand(new QuadBezToCommand(x2, 0.0D, x1, this.y1));
        path.addCommand(new QuadBezToCommand(this.w, this.y2, this.w, this.h / 2D));
        path.addCommand(new ArcToCommand(this.w / 2D, this.h / 2D, 0.0D, 5400000));
        path.addCommand(new ArcToCommand(this.w / 2D, this.h / 2D, 5400000, 5400000));
        path.addCommand(new CloseCommand());
        paths.add(path);
        return paths;
    }

    private double x1;
    private double y1;
    private double x2;
    private double y2;
    private double il;
    private double ir;
    private double it;
    private double ib;

    /**
     * The sqrt(2) factor and cos 45 cancel up to rounding, so x1 = w/2 + (w/2)·adj/100000 and y1 =
     * h/2 - (h/2)·adj/100000. Example w = 100, h = 80, adj = 100000: the tip is the corner (100,
     * 0), x2 = (50 + 100) / 2 = 75 and y2 = (40 + 0) / 2 = 20; idx ≈ 35.36 gives il ≈ 14.64 and ir
     * ≈ 85.36. At adj 0 the tip is the centre; at 200000 it is at (1.5w, -h/2), outside the box.
     */
    @Override
    public void update() {
        // The clamp works on a local copy; the field keeps the value as given.
        double adjVal = this.adj < 0D ? 0D : (this.adj > 200000D ? 200000D : this.adj);
        //_gd_r
        double r = Math.sqrt(2D); //calc: sqrt 2
        //_gd_a1
        double a1 = this.w / 2D * r / 1D; //calc: *w/2 r/1
        //_gd_b1
        double b1 = this.h / 2D * r / 1D; //calc: *h/2 r/1
        //_gd_a2
        double a2 = a1 * (adjVal) / 100000D; //calc: *a1 (adj val)/100000
        //_gd_b2
        double b2 = b1 * (adjVal) / 100000D; //calc: *b1 (adj val)/100000
        //_gd_x1a
        double x1a = a2 * Math.cos(Math.toRadians(45D)); //calc: *a2 cos 45
        //_gd_y1a
        double y1a = b2 * Math.sin(Math.toRadians(45D)); //calc: *b2 sin 45
        //_gd_x1
        this.x1 = this.w / 2D + (x1a) - (0D); //calc: +w/2 x1a-0
        //_gd_y1
        this.y1 = this.h / 2D + (0D) - (y1a); //calc: +h/2 0-y1a
        //_gd_x2
        this.x2 = (this.w / 2D + x1) / 2D; //calc: + w/2 x1 2
        //_gd_y2
        this.y2 = (this.h / 2D + y1) / 2D; //calc: + h/2 y1 2
        //_gd_idx
        double idx = this.w / 2D * Math.cos(Math.toRadians(45D)); //calc: *w/2 cos 45
        //_gd_idy
        double idy = this.h / 2D * Math.sin(Math.toRadians(45D)); //calc: *h/2 sin 45
        //_gd_il
        this.il = this.w / 2D + (0D) - (idx); //calc: +w/2 0-idx
        //_gd_ir
        this.ir = this.w / 2D + (idx) - (0D); //calc: +w/2 idx-0
        //_gd_it
        this.it = this.h / 2D + (0D) - (idy); //calc: +h/2 0-idy
        //_gd_ib
        this.ib = this.h / 2D + (idy) - (0D); //calc: +h/2 idy-0
    }
}
