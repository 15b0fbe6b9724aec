/*
 * Builds a rectangle whose two top corners are cut off diagonally by one amount and whose two
 * bottom corners are cut by a second amount. Both amounts are adjust values in 100000ths of the
 * shorter side. The constructors only store adj1 and adj2, and update() clamps them and derives
 * every vertex and text-inset field from w and h. getPaths(), getTextRectangle() and
 * getAdjustHandles() only read those fields, so update() must run after w and h are set and before
 * those calls, or every result is built from zeros.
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

public class Snip2SameRect extends Geometry {
    /**
     * The default top cut is 16667/100000 of min(w, h), about a sixth of the shorter side; the
     * bottom default of 0 leaves the bottom corners square.
     */
    public static final double ADJ1 = 16667;
    public static final double ADJ2 = 0;

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";

    private double adj1;
    private double adj2;
    /**
     * tx1 is the top cut size and tx2 = w - tx1 is where the top edge ends; bx1, bx2 and by1 = h -
     * bx1 do the same for the bottom; il, ir, it and ib are text insets. Only update() writes
     * them.
     */
    private double tx1;
    private double tx2;
    private double bx1;
    private double bx2;
    private double by1;
    private double il;
    private double ir;
    private double ib;
    private double it;

    public Snip2SameRect(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public Snip2SameRect() {
        super();
        this.adj1 = ADJ1;
        this.adj2 = ADJ2;
    }

    /**
     * Keys missing from the map keep the defaults; a null map throws NullPointerException at the
     * first get.
     */
    public Snip2SameRect(Map<String, Double> adjs) {
        this();
        Double value;
        value = adjs.get(NAME_ADJ1);
        if (value != null)
            adj1 = value.doubleValue();
        value = adjs.get(NAME_ADJ2);
        if (value != null)
            adj2 = value.doubleValue();
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> retVal = new ArrayList<AdjustHandle>();
        XYAdjustHandle xyah;

        // The positions come from update(), but the reference is the raw adj1 rather than the
        // clamped value; the second handle likewise sits at (bx1, h) with the raw adj2.
        xyah = new XYAdjustHandle(tx2, 0);
        xyah.setRefX(adj1);
        xyah.setMinX(0.0d);
        xyah.setMaxX(50000.0d);
        retVal.add(xyah);

        xyah = new XYAdjustHandle(bx1, h);
        xyah.setRefX(adj2);
        xyah.setMinX(0.0d);
        xyah.setMaxX(50000.0d);
        retVal.add(xyah);

        return retVal;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> retVal = new ArrayList<ConnectionSite>();

        retVal.add(new ConnectionSite(0.0, this.w, this.h/2.0d));
        retVal.add(new ConnectionSite(5400000.0, this.w/2.0d, this.h));
        retVal.add(new ConnectionSite(10800000.0, 0.0, this.h/2.0d));
        retVal.add(new ConnectionSite(16200000.0, this.w/2.0d, 0.0));

        return retVal;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle((int) this.il, (int) this.it, (int) this.ir, (int) this.ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> retVal = new ArrayList<CommonPath>();
        CommonPath path;

        path = new CommonPath();
        path.addCommand(new MoveToCommand(tx1, 0.0));
        path.addCommand(new LineToCommand(tx2, 0.0));
        // The same tx1 is used as both the x and the y inset, so each top cut has equal legs; the
        // close command draws the last cut from (0, tx1) back to (tx1, 0).
        path.addCommand(new LineToCommand(this.w, tx1));
        path.addCommand(new LineToCommand(this.w, by1));
        // When adj2 clamps to 0, bx1 is 0, so these points coincide with the bottom corners and
        // the bottom cuts vanish.
        path.addCommand(new LineToCommand(bx2, this.h));
        path.addCommand(new LineToCommand(bx1, this.h));
        path.addCommand(new LineToCommand(0.0, by1));
        path.addCommand(new LineToCommand(0.0, tx1));
        path.addCommand(new CloseCommand());
        retVal.add(path);

        return retVal;
    }

    @Override
    public void update() {
        double a1;
        // Clamping to 0..50000 keeps each cut at most half of min(w, h), so tx1 <= tx2, bx1 <= bx2
        // and tx1 <= by1, and the outline does not cross itself.
        if (adj1 < 0) a1 = 0;
        else if (adj1 > 50000) a1 = 50000;
        else a1 = adj1;

        double a2;
        if (adj2 < 0) a2 = 0;
        else if (adj2 > 50000) a2 = 50000;
        else a2 = adj2;

        tx1 = a1 * Math.min(this.w, this.h) / 100000.0d;
        tx2 = this.w + 0 - tx1;
        bx1 = a2 * Math.min(this.w, this.h) / 100000.0d;
        bx2 = this.w + 0 - bx1;
        by1 = this.h + 0 - bx1;
        // Worked example, w=200, h=100, adj1=16667, adj2=0: tx1=16.667, tx2=183.333, bx1=0,
        // by1=100; il takes the larger cut, so il=8.33, ir=191.67, it=8.33 and ib=100, which
        // getTextRectangle truncates to 8, 8, 191, 100.
        il = 1 * (tx1 + 0 - bx1 > 0 ? tx1 : bx1) / 2.0d;
        ir = this.w + 0 - il;
        it = tx1 * 1 / 2.0d;
        ib = (by1 + this.h) / 2.0d;
    }
}
