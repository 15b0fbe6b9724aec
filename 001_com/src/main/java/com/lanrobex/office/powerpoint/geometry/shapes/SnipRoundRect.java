/*
 * Builds a rectangle whose top-left corner is rounded with radius x1 and whose top-right corner is
 * cut diagonally by dx2, with both bottom corners square. The constructors store adj1 and adj2,
 * and update() clamps them to 0..50000 and scales them as 100000ths of min(w, h). getPaths(),
 * getTextRectangle() and getAdjustHandles() only read fields that update() fills, so update() must
 * run after w and h are set and before them.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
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

public class SnipRoundRect extends Geometry {
    public static final double ADJ1 = 16667;
    public static final double ADJ2 = 16667;

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";

    private double adj1;
    private double adj2;
    /**
     * x1 is the corner radius, dx2 the right cut size and x2 = w - dx2 where the top edge ends; il
     * and ir are text insets. update() sets them all.
     */
    private double x1;
    private double x2;
    private double dx2;
    private double il;
    private double ir;

    public SnipRoundRect(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public SnipRoundRect() {
        super();
        this.adj1 = ADJ1;
        this.adj2 = ADJ2;
    }

    /**
     * Keys missing from the map keep the defaults; a null map throws NullPointerException at the
     * first get.
     */
    public SnipRoundRect(Map<String, Double> adjs) {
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

        // Both handles sit on the top edge, the first at x1 and the second at x2 = w - dx2, so
        // raising adj2 moves the second handle left from the right side. The references are the
        // raw, unclamped values.
        xyah = new XYAdjustHandle(x1, 0);
        xyah.setRefX(adj1);
        xyah.setMinX(0.0d);
        xyah.setMaxX(50000.0d);
        retVal.add(xyah);

        xyah = new XYAdjustHandle(x2, 0);
        xyah.setRefX(adj2);
        xyah.setMinX(0.0d);
        xyah.setMaxX(50000.0d);
        retVal.add(xyah);

        return retVal;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> retVal = new ArrayList<ConnectionSite>();

        retVal.add(new ConnectionSite(0, this.w, this.h/2.0d));
        retVal.add(new ConnectionSite(5400000.0, this.w/2.0d, this.h));
        retVal.add(new ConnectionSite(10800000.0, 0.0, this.h/2.0d));
        retVal.add(new ConnectionSite(16200000.0, this.w/2.0d, 0.0));

        return retVal;
    }

    @Override
    public Rectangle getTextRectangle() {
        // il serves as both the left and the top inset, and the bottom runs to the full height h.
        return new Rectangle((int) this.il, (int) this.il, (int) this.ir, (int) this.h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> retVal = new ArrayList<CommonPath>();
        CommonPath path;

        path = new CommonPath();
        path.addCommand(new MoveToCommand(x1, 0.0));
        path.addCommand(new LineToCommand(x2, 0.0));
        // dx2 is both the x and the y inset here, so the top-right cut has equal legs.
        path.addCommand(new LineToCommand(this.w, dx2));
        path.addCommand(new LineToCommand(this.w, this.h));
        path.addCommand(new LineToCommand(0.0, this.h));
        path.addCommand(new LineToCommand(0.0, x1));
        // The top-left corner is drawn by an ArcToCommand with both radii x1, starting from (0,
        // x1), instead of a straight cut.
        path.addCommand(new ArcToCommand(x1, x1, 10800000.0, 5400000.0));
        path.addCommand(new CloseCommand());
        retVal.add(path);

        return retVal;
    }

    @Override
    public void update() {
        double a1;
        if (adj1 < 0) a1 = 0;
        else if (adj1 > 50000) a1 = 50000;
        else a1 = adj1;

        double a2;
        if (adj2 < 0) a2 = 0;
        else if (adj2 > 50000) a2 = 50000;
        else a2 = adj2;

        x1 = a1 * Math.min(this.w, this.h) / 100000.0d;
        dx2 = a2 * Math.min(this.w, this.h) / 100000.0d;
        x2 = this.w + 0 - dx2;
        // Worked example, w=200, h=100, defaults: x1=dx2=16.667, x2=183.333,
        // il=16.667*29289/100000=4.88 and ir=(183.333+200)/2=191.67, so the text rectangle
        // truncates to 4, 4, 191, 100.
        il = x1 * 29289.0 / 100000.0d;
        ir = (x2 + this.w) / 2.0d;
    }
}
