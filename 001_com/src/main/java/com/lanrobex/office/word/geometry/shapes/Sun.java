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

/**
 * Sun shape: a central ellipse plus eight triangular rays. Every coordinate field is zero until
 * update() runs, so call update() after any size or adj change and before reading paths, handles
 * or the text box.
 */
public class Sun extends Geometry {
    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 25000;

    private double adj = ADJ;

    /**
     * The value is stored unclamped; update() pins it to [12500, 46875] when deriving geometry.
     */
    public Sun(double adj) {
        this();
        this.adj = adj;
    }

    public Sun() {
        super();
    }

    /**
     * A missing "adj" key keeps the default 25000. Other keys are ignored. A null map throws.
     */
    public Sun(Map<String, Double> adjustValues) {
        this();
        Double adj = adjustValues.get(NAME_ADJ);
        if (adj != null) {
            this.adj = adj;
        }
    }

    /**
     * The handle reports the raw adj, not the pinned value, so it can lie outside min/max. Its
     * position x19 comes from the last update().
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
        XYAdjustHandle adjhdl = new XYAdjustHandle(x19, h / 2);
        adjhdl.setRefX(this.adj);
        // These bounds match the pin in update(), so dragging inside them never gets clamped
        // again.
        adjhdl.setMinX(12500D);
        adjhdl.setMaxX(46875D);
        ret.add(adjhdl);
        return ret;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
        ret.add(new ConnectionSite(16200000, this.w / 2D, 0.0D));
        ret.add(new ConnectionSite(10800000, 0.0D, this.h / 2D));
        ret.add(new ConnectionSite(5400000, this.w / 2D, this.h));
        ret.add(new ConnectionSite(0.0D, this.w, this.h / 2D));
        return ret;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Fractional coordinates are truncated by the int casts. x9/y9 and x8/y8 lie on either
        // side of the centre by the same g7-based offset.
        return new Rectangle((int) x9, (int) y9, (int) x8, (int) y8);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        // Each MoveTo/LineTo/LineTo/Close group is one ray. All nine subpaths share one
        // CommonPath, so they are filled as a single path.
        path.addCommand(new MoveToCommand(this.w, this.h / 2D));
        path.addCommand(new LineToCommand(x15, y18));
        path.addCommand(new LineToCommand(x15, y14));
        path.addCommand(new CloseCommand());
        path.addCommand(new MoveToCommand(ox1, oy1));
        path.addCommand(new LineToCommand(x16, y13));
        path.addCommand(new LineToCommand(x17, y12));
        path.addCommand(new CloseCommand());
        path.addCommand(new MoveToCommand(this.w / 2D, 0.0D));
        path.addCommand(new LineToCommand(x18, y10));
        path.addCommand(new LineToCommand(x14, y10));
        path.addCommand(new CloseCommand());
        path.addCommand(new MoveToCommand(ox2, oy1));
        path.addCommand(new LineToCommand(x13, y12));
        path.addCommand(new LineToCommand(x12, y13));
        path.addCommand(new CloseCommand());
        path.addCommand(new MoveToCommand(0.0D, this.h / 2D));
        path.addCommand(new LineToCommand(x10, y14));
        path.addCommand(new LineToCommand(x10, y18));
        path.addCommand(new CloseCommand());
        path.addCommand(new MoveToCommand(ox2, oy2));
        path.addCommand(new LineToCommand(x12, y17));
        path.addCommand(new LineToCommand(x13, y16));
        path.addCommand(new CloseCommand());
        path.addCommand(new MoveToCommand(this.w / 2D, this.h));
        path.addCommand(new LineToCommand(x14, y15));
        path.addCommand(new LineToCommand(x18, y15));
        path.addCommand(new CloseCommand());
        path.addCommand(new MoveToCommand(ox1, oy2));
        path.addCommand(new LineToCommand(x17, y16));
        path.addCommand(new LineToCommand(x16, y17));
        path.addCommand(new CloseCommand());
        // The centre ellipse starts at x19 on the middle line. With the default adj 25000 and
        // w=400, x19=100 and wR=100.
        path.addCommand(new MoveToCommand(x19, this.h / 2D));
        // The radii wR and hR scale with g0 = 50000 - adj. A larger adj gives a smaller disc, with
        // g0 between 3125 and 37500.
        path.addCommand(new ArcToCommand(wR, hR, 10800000, 21600000));
        path.addCommand(new CloseCommand());
        paths.add(path);
        return paths;
    }

    private double x8;
    private double x9;
    private double x10;
    private double x12;
    private double x13;
    private double x14;
    private double x15;
    private double x16;
    private double x17;
    private double x18;
    private double x19;
    private double y8;
    private double y9;
    private double y10;
    private double y12;
    private double y13;
    private double y14;
    private double y15;
    private double y16;
    private double y17;
    private double y18;
    private double ox1;
    private double oy1;
    private double ox2;
    private double oy2;
    private double wR;
    private double hR;

    /**
     * Computes the g values on a 0..100000 scale and only then multiplies them by w or h. This
     * keeps the ray proportions independent of aspect ratio. g10..g18 depend on g5 and g6, so keep
     * this order.
     */
    @Override
    public void update() {
        //_gd_adj, pinned to [12500, 46875]
        double adjVal = this.adj < 12500D ? 12500D : (this.adj > 46875D ? 46875D : this.adj);
        //_gd_g0
        double g0 = 50000 - (adjVal); //calc: val (50000-_gd_adj)
        //_gd_g1
        double g1 = 30274 * g0 / 32768; //calc: *_gd_g0/32768
        //_gd_g2
        double g2 = 12540 * g0 / 32768; //calc: *_gd_g0/32768
        //_gd_g3
        double g3 = 50000 + g1 - (0); //calc: +_gd_g1-0
        //_gd_g4
        double g4 = 50000 + g2 - (0); //calc: +_gd_g2-0
        //_gd_g5
        double g5 = 50000 - g1; //calc: -_gd_g1
        //_gd_g6
        double g6 = 50000 - g2; //calc: -_gd_g2
        //_gd_g7
        double g7 = 23170 * g0 / 32768; //calc: *_gd_g0/32768
        //_gd_g8
        double g8 = 50000 + g7 - (0); //calc: +_gd_g7-0
        //_gd_g9
        double g9 = 50000 - g7; //calc: -_gd_g7
        //_gd_g10
        double g10 = 3 * g5 / 4; //calc: 3*_gd_g5/4
        //_gd_g11
        double g11 = 3 * g6 / 4; //calc: 3*_gd_g6/4
        //_gd_g12
        double g12 = 3662 + g10 - (0); //calc: +_gd_g10-0
        //_gd_g13
        double g13 = 3662 + g11 - (0); //calc: +_gd_g11-0
        //_gd_g14
        double g14 = 12500 + g11 - (0); //calc: +_gd_g11-0
        //_gd_g15
        double g15 = 100000 - g10; //calc: -_gd_g10
        //_gd_g16
        double g16 = 100000 - g12; //calc: -_gd_g12
        //_gd_g17
        double g17 = 100000 - g13; //calc: -_gd_g13
        //_gd_g18
        double g18 = 100000 - g14; //calc: -_gd_g14
        //_gd_g19
        double g19 = adjVal; //calc: val adj

        //_gd_ox1
        this.ox1 = this.w * 18436 / 21600; //calc: *w 18436/21600
        //_gd_oy1
        this.oy1 = this.h * 3163 / 21600; //calc: *h 3163/21600
        //_gd_ox2
        this.ox2 = this.w * 3163 / 21600; //calc: *w 3163/21600
        //_gd_oy2
        this.oy2 = this.h * 18436 / 21600; //calc: *h 18436/21600
        //_gd_x8
        this.x8 = this.w * g8 / 100000; //calc: *w g8/100000
        //_gd_x9
        this.x9 = this.w * g9 / 100000; //calc: *w g9/100000
        //_gd_x10
        this.x10 = this.w * g10 / 100000; //calc: *w g10/100000
        //_gd_x12
        this.x12 = this.w * g12 / 100000; //calc: *w g12/100000
        //_gd_x13
        this.x13 = this.w * g13 / 100000; //calc: *w g13/100000
        //_gd_x14
        this.x14 = this.w * g14 / 100000; //calc: *w g14/100000
        //_gd_x15
        this.x15 = this.w * g15 / 100000; //calc: *w g15/100000
        //_gd_x16
        this.x16 = this.w * g16 / 100000; //calc: *w g16/100000
        //_gd_x17
        this.x17 = this.w * g17 / 100000; //calc: *w g17/100000
        //_gd_x18
        this.x18 = this.w * g18 / 100000; //calc: *w g18/100000
        //_gd_x19
        this.x19 = this.w * g19 / 100000; //calc: *w g19/100000
        //_gd_wR
        this.wR = this.w * g0 / 100000; //calc: *w g0/100000
        //_gd_hR
        this.hR = this.h * g0 / 100000; //calc: *h g0/100000
        //_gd_y8
        this.y8 = this.h * g8 / 100000; //calc: *h g8/100000
        //_gd_y9
        this.y9 = this.h * g9 / 100000; //calc: *h g9/100000
        //_gd_y10
        this.y10 = this.h * g10 / 100000; //calc: *h g10/100000
        //_gd_y12
        this.y12 = this.h * g12 / 100000; //calc: *h g12/100000
        //_gd_y13
        this.y13 = this.h * g13 / 100000; //calc: *h g13/100000
        //_gd_y14
        this.y14 = this.h * g14 / 100000; //calc: *h g14/100000
        //_gd_y15
        this.y15 = this.h * g15 / 100000; //calc: *h g15/100000
        //_gd_y16
        this.y16 = this.h * g16 / 100000; //calc: *h g16/100000
        //_gd_y17
        this.y17 = this.h * g17 / 100000; //calc: *h g17/100000
        //_gd_y18
        this.y18 = this.h * g18 / 100000; //calc: *h g18/100000
    }
}
