/*
 * Describes a closed arrow shape: a horizontal bar along the bottom joins a vertical shaft toward
 * the right, which rises to an arrowhead pointing up. The constructors store three raw adjust
 * values. update() clamps each of them to 0..50000, scales them by the shorter of w and h, and
 * caches the outline points. getPaths, getAdjustHandles, getConnectionSites and getTextRectangle
 * read only that cache, so update() must run after w and h are set.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 上弯箭头
 */
public class BentUpArrow extends Geometry {
    /**
     * Raw values out of 100000 of the shorter side: adj1 is the bar and shaft thickness, adj2 is
     * half the arrowhead width, and adj3 is the arrowhead length. Each is clamped only in
     * update().
     */
    private double adj1 = 25000;
    private double adj2 = 25000;
    private double adj3 = 25000;

    public final static double ADJ1 = 25000;
    public final static double ADJ2 = 25000;
    public final static double ADJ3 = 25000;
    public final static String NAME_ADJ1 = "adj1";//$NON-NLS-1$
    public final static String NAME_ADJ2 = "adj2";//$NON-NLS-1$
    public final static String NAME_ADJ3 = "adj3";//$NON-NLS-1$

    /**
     * 设置适用的调整值
     *
     * @param adj1 0-50000
     * @param adj2 0-50000
     * @param adj3 0-50000
     */
    public BentUpArrow(double adj1, double adj2, double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    public BentUpArrow() {
    }

    public BentUpArrow(Map<String, Double> adjs) {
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
    }

    /**
     * The first handle sits on the bar's top edge at the left side and moves along Y. The second
     * sits at x1 on the top edge line, level with the head's left corner, and moves along X. The
     * third sits at the shaft's left side where it meets the head and moves along Y.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        XYAdjustHandle xyah;

        xyah = new XYAdjustHandle(0, y2);
        xyah.setRefY(adj1);
        xyah.setMinY(0);
        xyah.setMaxY(50000);
        handles.add(xyah);

        xyah = new XYAdjustHandle(x1, 0);
        xyah.setRefX(adj2);
        xyah.setMinX(0);
        xyah.setMaxX(50000);
        handles.add(xyah);

        xyah = new XYAdjustHandle(x2, y1);
        xyah.setRefY(adj3);
        xyah.setMinY(0);
        xyah.setMaxY(50000);
        handles.add(xyah);

        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // Sites: the tip, the head's left corner, the middle of the bar's left end, the bottom at
        // half of x4, the shaft's right side midway between y1 and h, and the head's right corner.
        sites.add(new ConnectionSite(16200000, x3, 0));
        sites.add(new ConnectionSite(10800000, x1, y1));
        sites.add(new ConnectionSite(10800000, 0, y3));
        sites.add(new ConnectionSite(5400000, x0, h));
        sites.add(new ConnectionSite(0, x4, y15));
        sites.add(new ConnectionSite(0, w, y1));
        return sites;
    }

    @Override
    public com.lanrobex.office.powerpoint.model.Rectangle getTextRectangle() {
        // The text area is the bar: from y2 to h and from the left edge to the shaft's outer side
        // x4, each truncated to int.
        return new com.lanrobex.office.powerpoint.model.Rectangle(0, (int) y2, (int) x4, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path;
        path = new CommonPath();
        path.addCommand(new MoveToCommand(0, y2));
        path.addCommand(new LineToCommand(x2, y2));
        path.addCommand(new LineToCommand(x2, y1));
        path.addCommand(new LineToCommand(x1, y1));
        path.addCommand(new LineToCommand(x3, 0));
        path.addCommand(new LineToCommand(w, y1));
        path.addCommand(new LineToCommand(x4, y1));
        path.addCommand(new LineToCommand(x4, h));
        path.addCommand(new LineToCommand(0, h));
        path.addCommand(new CloseCommand());
        paths.add(path);
        return paths;
    }

    private double y2, y1, x2, x1, x4, x3, y15, x0, y3;

    @Override
    public void update() {
        double a1, a2, d;

        if (adj1 < 0) {
            a1 = 0;
        } else if (adj1 > 50000) {
            a1 = 50000;
        } else {
            a1 = adj1;
        }

        if (adj2 < 0) {
            a2 = 0;
        } else if (adj2 > 50000) {
            a2 = 50000;
        } else {
            a2 = adj2;
        }

        if (adj3 < 0) {
            d = 0;
        } else if (adj3 > 50000) {
            d = 50000;
        } else {
            d = adj3;
        }
        // Example with w = 200, h = 100 and the defaults: y1 = 25, x1 = 150, x3 = 175, x2 = 162.5,
        // x4 = 187.5, y2 = 75, x0 = 93.75, y3 = 87.5 and y15 = 62.5, so the tip is at (175, 0) and
        // the bar is 25 thick.
        y1 = Math.min(w, h) * d / 100000;
        // dx1 is the full arrowhead width, twice dx3, so x1 is the head's left corner and x3 its
        // centre line.
        double dx1 = Math.min(w, h) * a2 / 50000;
        x1 = w + 0 - dx1;
        double dx3 = Math.min(w, h) * a2 / 100000;
        x3 = w + 0 - dx3;
        double dx2 = Math.min(w, h) * a1 / 200000;
        x2 = x3 + 0 - dx2;
        x4 = x3 + dx2 - 0;
        double dy2 = Math.min(w, h) * a1 / 100000;
        y2 = h + 0 - dy2;
        x0 = x4 * 1 / 2;
        y3 = (y2 + h) / 2;
        y15 = (y1 + h) / 2;
    }
}
