/*
 * Builds a ten-pointed star as one closed path of twenty vertices that alternate between ten outer
 * points and ten inner points around the centre (w/2, h/2). adj sets the inner radius as a
 * fraction of the outer one, and hf stretches only the horizontal radius. update() clamps adj and
 * computes every vertex, the text box corners and the handle height yAdj from w and h. The other
 * methods only read those fields, so update() must run after w and h are set and before them.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Star10 extends Geometry {

    /**
     * The default adj places the inner radius at 42533/50000, about 0.85 of the outer radius; the
     * default hf widens the horizontal radius to about 1.05 times w/2.
     */
    public static final double ADJ = 42533;
    public static final double HF = 105146;

    public static final String NAME_ADJ = "adj";
    public static final String NAME_HF = "hf";

    /**
     * yAdj = h/2 - ihd2 is the full inner vertical radius measured up from the centre, and only
     * the adjust handle uses it; only update() writes it.
     */
    private double yAdj;
    private double hf;

    private double adj;
    /**
     * x1..x4 and y1..y4 are the outer vertex coordinates, and sx1..sx6 and sy1..sy4 are the inner
     * ones.
     */
    private double x1;
    private double x2;
    private double x3;
    private double x4;
    private double y1;
    private double y2;
    private double y3;
    private double y4;
    private double sx1;
    private double sx2;
    private double sx3;
    private double sx4;
    private double sx5;
    private double sx6;
    private double sy1;
    private double sy2;
    private double sy3;
    private double sy4;


    public Star10(double adj, double hf) {
        this();
        this.adj = adj;
        this.hf = hf;
    }

    public Star10() {
        super();
        this.adj = ADJ;
        this.hf = HF;
    }

    /**
     * Keys missing from the map keep the defaults; a null map throws NullPointerException at the
     * first get.
     */
    public Star10(Map<String, Double> adjs) {
        this();
        Double value;
        value = adjs.get(NAME_ADJ);
        if (value != null)
            adj = value.doubleValue();
        value = adjs.get(NAME_HF);
        if (value != null)
            hf = value.doubleValue();
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> retVal = new ArrayList<AdjustHandle>();
        XYAdjustHandle xyah;

        // The handle sits at (w/2, yAdj); only its y reference (adj) is bounded.
        xyah = new XYAdjustHandle(this.w/2.0d, this.yAdj);
        // A larger adj gives a larger ihd2 and so a smaller yAdj; the reference is the raw adj,
        // not the clamped d.
        xyah.setRefY(adj);
        xyah.setMinY(0.0);
        xyah.setMaxY(50000.0);
        retVal.add(xyah);

        return retVal;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> retVal = new ArrayList<ConnectionSite>();

        // There is one site per outer point, grouped by angle: the right pair uses 0, the bottom
        // three use 5400000, the left pair uses 10800000 and the top three use 16200000.
        retVal.add(new ConnectionSite(0.0, this.x4, this.y2));
        retVal.add(new ConnectionSite(0.0, this.x4, this.y3));
        retVal.add(new ConnectionSite(5400000.0, this.x3, this.y4));
        retVal.add(new ConnectionSite(5400000.0, this.w/2.0d, this.h));
        retVal.add(new ConnectionSite(5400000.0, this.x2, this.y4));
        retVal.add(new ConnectionSite(10800000.0, this.x1, this.y3));
        retVal.add(new ConnectionSite(10800000.0, this.x1, this.y2));
        retVal.add(new ConnectionSite(16200000.0, this.x2, this.y1));
        retVal.add(new ConnectionSite(16200000.0, this.w/2.0d, 0.0));
        retVal.add(new ConnectionSite(16200000.0, this.x3, this.y1));

        return retVal;
    }

    @Override
    public Rectangle getTextRectangle() {
        // With w=h=200 and the defaults these are about 27.6, 50.0, 172.4 and 150.0 before the int
        // casts truncate them.
        return new Rectangle((int) this.sx2, (int) this.sy2, (int) this.sx5, (int) this.sy3);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> retVal = new ArrayList<CommonPath>();
        CommonPath path;

        path = new CommonPath();
        // Each outer vertex is followed by an inner one: the path starts at the outer point (x1,
        // y2) and ends at the inner point (sx1, h/2) before closing.
        path.addCommand(new MoveToCommand(this.x1, this.y2));
        path.addCommand(new LineToCommand(this.sx2, this.sy2));
        path.addCommand(new LineToCommand(this.x2, this.y1));
        path.addCommand(new LineToCommand(this.sx3, this.sy1));
        path.addCommand(new LineToCommand(this.w/2.0d, 0.0));
        path.addCommand(new LineToCommand(this.sx4, this.sy1));
        path.addCommand(new LineToCommand(this.x3, this.y1));
        path.addCommand(new LineToCommand(this.sx5, this.sy2));
        path.addCommand(new LineToCommand(this.x4, this.y2));
        path.addCommand(new LineToCommand(this.sx6, this.h/2.0d));
        path.addCommand(new LineToCommand(this.x4, this.y3));
        path.addCommand(new LineToCommand(this.sx5, this.sy3));
        path.addCommand(new LineToCommand(this.x3, this.y4));
        path.addCommand(new LineToCommand(this.sx4, this.sy4));
        path.addCommand(new LineToCommand(this.w/2.0d, this.h));
        path.addCommand(new LineToCommand(this.sx3, this.sy4));
        path.addCommand(new LineToCommand(this.x2, this.y4));
        path.addCommand(new LineToCommand(this.sx2, this.sy3));
        path.addCommand(new LineToCommand(this.x1, this.y3));
        path.addCommand(new LineToCommand(this.sx1, this.h/2.0d));
        path.addCommand(new CloseCommand());
        retVal.add(path);

        return retVal;
    }

    @Override
    public void update() {
        double d;
        // Only adj is clamped, to 0..50000, and hf is used as given; d=0 collapses every inner
        // point onto the centre, and d=50000 makes the inner radii equal the outer ones.
        if (adj < 0)
            d = 0;
        else if (adj > 50000)
            d = 50000;
        else
            d = adj;

        // Only the horizontal radius is scaled by hf, while the vertical offsets use h/2 directly.
        // Example, w=h=200 with the defaults: swd2=105.146 and dx1=100.0, so x1 is about 0 and x4
        // about 200.
        double swd2 = this.w/2.0d * this.hf / 100000.0d;
        double dx1 = 95106.0 * swd2 / 100000.0d;
        double dx2 = 58779.0 * swd2 / 100000.0d;

        this.x1 = this.w/2.0d + 0 - dx1;
        this.x2 = this.w/2.0d + 0 - dx2;
        this.x3 = this.w/2.0d + dx2 - 0;
        this.x4 = this.w/2.0d + dx1 - 0;

        // y1 and y4 hold the top and bottom outer pairs, and y2 and y3 the side pairs; the tips at
        // (w/2, 0) and (w/2, h) need no offset.
        double dy1 = this.h/2.0d * 80902.0 / 100000.0d;
        double dy2 = this.h/2.0d * 30902.0 / 100000.0d;
        this.y1 = this.h/2.0d + 0 - dy1;
        this.y2 = this.h/2.0d + 0 - dy2;
        this.y3 = this.h/2.0d + dy2 - 0;
        this.y4 = this.h/2.0d + dy1 - 0;

        double iwd2, ihd2, sdx1, sdx2, sdy1, sdy2;

        // The inner radii are the outer ones scaled by d/50000, and the inner x offsets use the
        // factors that the outer y offsets use, and the reverse. Same example: iwd2=89.44,
        // ihd2=85.066, sx1=10.56 and yAdj=14.93.
        iwd2 = swd2 * d / 50000;
        ihd2 = this.h/2.0d * d / 50000;
        sdx1 = 80902.0 * iwd2 / 100000;
        sdx2 = 30902.0 * iwd2 / 100000;
        sdy1 = 95106.0 * ihd2 / 100000;
        sdy2 = 58779.0 * ihd2 / 100000;
        this.sx1 = this.w/2.0d + 0 - iwd2;
        this.sx2 = this.w/2.0d + 0 - sdx1;
        this.sx3 = this.w/2.0d + 0 - sdx2;
        this.sx4 = this.w/2.0d + sdx2 - 0;
        this.sx5 = this.w/2.0d + sdx1 - 0;
        this.sx6 = this.w/2.0d + iwd2 - 0;
        this.sy1 = this.h/2.0d + 0 - sdy1;
        this.sy2 = this.h/2.0d + 0 - sdy2;
        this.sy3 = this.h/2.0d + sdy2 - 0;
        this.sy4 = this.h/2.0d + sdy1 - 0;
        this.yAdj = this.h/2.0d + 0 - ihd2;
    }
}
