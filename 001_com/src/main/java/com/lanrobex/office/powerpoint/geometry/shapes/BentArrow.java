/*
 * Describes an arrow whose shaft rises along the left side, turns right through a rounded bend and
 * runs to an arrowhead at the right edge, sized by four adjust values. The constructors only store
 * the raw values. update() clamps them, scales them by the shorter of w and h, and caches the
 * derived coordinates in fields. getPaths, getAdjustHandles and getConnectionSites read only those
 * cached fields, so update() must run after w and h are set and before any of them, or they see
 * zeros.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 弯箭头
 */
public class BentArrow extends Geometry {
    /**
     * Raw adjust values, each out of 100000 of the shorter of w and h; any double is stored as
     * given and clamped only inside update().
     */
    private double adj1 = 25000;
    private double adj2 = 25000;
    private double adj3 = 25000;
    private double adj4 = 43750;

    /**
     * Defaults equal to the field initialisers; the NAME_ strings are the keys the Map constructor
     * reads.
     */
    public final static double ADJ1 = 25000;
    public final static double ADJ2 = 25000;
    public final static double ADJ3 = 25000;
    public final static double ADJ4 = 43750;
    public final static String NAME_ADJ1 = "adj1";//$NON-NLS-1$
    public final static String NAME_ADJ2 = "adj2";//$NON-NLS-1$
    public final static String NAME_ADJ3 = "adj3";//$NON-NLS-1$
    public final static String NAME_ADJ4 = "adj4";//$NON-NLS-1$

    /**
     * 设置适用的调整值
     *
     * @param adj1 0-2*adj2
     * @param adj2 0-50000
     * @param adj3 0-50000
     * @param adj4 0-maxAdj4
     */
    public BentArrow(double adj1, double adj2,
                     double adj3, double adj4) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    public BentArrow() {
    }

    /**
     * Keys that are absent or map to null leave the defaults in place; a null map throws
     * NullPointerException at the first get.
     */
    public BentArrow(Map<String, Double> adjs) {
        this();
        Double adj1 = adjs.get(NAME_ADJ1);
        if (adj1 != null)
            this.adj1 = adj1;
        Double adj2 = adjs.get(NAME_ADJ2);
        if (adj2 != null)
            this.adj2 = adj2;
        Double adj3 = adjs.get(NAME_ADJ3);
        if (adj3 != null)
            this.adj3 = adj3;
        Double adj4 = adjs.get(NAME_ADJ4);
        if (adj4 != null)
            this.adj4 = adj4;
    }

    /**
     * Handle positions and the limits of the first and fourth handles come from the last update(),
     * so maxAdj1 and maxAdj4 shift when adj2 or the size changes.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        XYAdjustHandle xyah = new XYAdjustHandle(th, h);
        xyah.setRefX(adj1);
        xyah.setMinX(0);
        xyah.setMaxX(maxAdj1);
        handles.add(xyah);

        xyah = new XYAdjustHandle(w, y4);
        xyah.setRefY(adj2);
        xyah.setMinY(0);
        xyah.setMaxY(50000);
        handles.add(xyah);

        xyah = new XYAdjustHandle(x4, 0);
        xyah.setRefX(adj3);
        xyah.setMinX(0);
        xyah.setMaxX(50000);
        handles.add(xyah);

        xyah = new XYAdjustHandle(bd, 0);
        xyah.setRefX(adj4);
        xyah.setMinX(0);
        xyah.setMaxX(maxAdj4);
        handles.add(xyah);

        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        sites.add(new ConnectionSite(16200000, x4, 0));
        sites.add(new ConnectionSite(5400000, x4, y4));
        sites.add(new ConnectionSite(5400000, th2, h));
        sites.add(new ConnectionSite(0, w, aw2));
        return sites;
    }

    @Override
    public com.lanrobex.office.powerpoint.model.Rectangle getTextRectangle() {
        return new com.lanrobex.office.powerpoint.model.Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        path.addCommand(new MoveToCommand(0, h));
        path.addCommand(new LineToCommand(0, y5));
        // Outer bend of radius bd; y5 = dh2 + bd starts it bd below the shaft's top edge dh2.
        path.addCommand(new ArcToCommand(bd, bd, 10800000, 5400000));
        path.addCommand(new LineToCommand(x4, dh2));
        path.addCommand(new LineToCommand(x4, 0));
        path.addCommand(new LineToCommand(w, aw2));
        path.addCommand(new LineToCommand(x4, y4));
        path.addCommand(new LineToCommand(x4, y3));
        path.addCommand(new LineToCommand(x3, y3));
        // Inner bend of radius bd2 = max(bd - th, 0); when bd is no larger than the shaft
        // thickness th, the radius is 0 and the corner is square.
        path.addCommand(new ArcToCommand(bd2, bd2, 16200000, -5400000));
        path.addCommand(new LineToCommand(th, h));
        path.addCommand(new CloseCommand());
        paths.add(path);
        return paths;
    }

    private double th, aw2, dh2, x3, x4, y3, y4, y5, bd, bd2, th2;
    private double maxAdj1, maxAdj4;

    /**
     * Clamps the adjust values and caches every point the other methods read. Example with w =
     * 200, h = 100 and the defaults: th = 25, aw2 = 25, dh2 = 12.5, x4 = 175, maxAdj4 = 87500, bd
     * = 43.75, bd2 = 18.75, y3 = 37.5, y4 = 50, y5 = 56.25, so the tip is at (200, 25).
     */
    public void update() {
        double a2, a3, d;

        if (adj2 < 0) {
            a2 = 0;
        } else if (adj2 > 50000) {
            a2 = 50000;
        } else {
            a2 = adj2;
        }

        // a2 is clamped first because it bounds a1: the shaft thickness may reach at most the full
        // arrowhead width 2 * aw2.
        maxAdj1 = 2 * a2 / 1;

        double a1;
        if (adj1 < 0) {
            a1 = 0;
        } else if (adj1 > maxAdj1) {
            a1 = maxAdj1;
        } else {
            a1 = adj1;
        }

        if (adj3 < 0) {
            a3 = 0;
        } else if (adj3 > 50000) {
            a3 = 50000;
        } else {
            a3 = adj3;
        }

        th = Math.min(w, h) * a1 / 100000;
        aw2 = Math.min(w, h) * a2 / 100000;
        th2 = th * 1 / 2;
        // dh2 = aw2 - th2 centres the shaft on the arrowhead's middle line aw2.
        dh2 = aw2 + 0 - th2;
        double ah = Math.min(w, h) * a3 / 100000;
        double bw = w + 0 - ah;
        double bh = h + 0 - dh2;
        double bs = Math.min(bw, bh);
        // Caps the bend radius to the smaller of the room left of the arrowhead (bw) and the room
        // below the shaft's top edge (bh). If w or h is 0, this is 0/0 = NaN, both tests below
        // fail, d keeps adj4, and bd is still 0 because it is scaled by min(w, h).
        maxAdj4 = 100000 * bs / Math.min(this.w, this.h);

        if (adj4 < 0) {
            d = 0;
        } else if (adj4 > maxAdj4) {
            d = maxAdj4;
        } else {
            d = adj4;
        }

        bd = Math.min(w, h) * d / 100000;
        double bd3 = bd + 0 - th;
        bd2 = Math.max(bd3, 0);
        x3 = th + bd2 - 0;
        x4 = w + 0 - ah;
        y3 = dh2 + th - 0;
        y4 = y3 + dh2 - 0;
        y5 = dh2 + bd - 0;
        double yAdj = y3 + bd2 - 0;
    }
}
