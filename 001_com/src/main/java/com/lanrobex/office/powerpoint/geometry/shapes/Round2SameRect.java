/*
 * Builds a rectangle whose two top corners are rounded with one radius and whose two bottom
 * corners use a second radius. The constructors only store the raw adj1 and adj2 values. update()
 * clamps them, derives the corner radii and text insets from the inherited w and h, and keeps them
 * in fields. getAdjustHandles, getPaths and getTextRectangle only read those fields, so update()
 * has to run after the size is set and before they are called, or they see zeros.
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

public class Round2SameRect extends Geometry {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ1 = 16667;
    /**
     * Kept as given, so it may lie outside 0 to 50000; only update() clamps it, and the handles
     * report the raw value.
     */
    private double adj1 = ADJ1;
    public static final double ADJ2 = 0.0;
    private double adj2 = ADJ2;

    /**
     * tx1 is the top corner radius and tx2 its x position measured back from the right edge; bx1
     * is the bottom radius and by1 its y position up from the bottom. All four are set in
     * update().
     */
    private double tx1;
    private double tx2;
    private double bx1;
    private double by1;

    private double tdx;

    public Round2SameRect(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public Round2SameRect() {
    }

    /**
     * A key missing from the map leaves its default in place.
     */
    public Round2SameRect(Map<String, Double> adjMap) {
        this();
        Double tmp = adjMap.get(NAME_ADJ1);
        if (tmp != null) {
            adj1 = tmp;
        }
        tmp = adjMap.get(NAME_ADJ2);
        if (tmp != null) {
            adj2 = tmp;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> ans = new ArrayList<AdjustHandle>();
        XYAdjustHandle xyah;

        // corner radius for top
        xyah = new XYAdjustHandle(tx2, 0);
        xyah.setRefX(adj1);
        xyah.setMinX(0);
        xyah.setMaxX(50000);
        ans.add(xyah);
        // corner radius for bottom
        xyah = new XYAdjustHandle(bx1, h);
        xyah.setRefX(adj2);
        xyah.setMinX(0);
        xyah.setMaxX(50000);
        ans.add(xyah);

        return ans;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> ans = new ArrayList<ConnectionSite>();

        ans.add(new ConnectionSite(0.0, w, h / 2));
        ans.add(new ConnectionSite(5.4E06, w / 2, h));
        ans.add(new ConnectionSite(1.08E07, 0, h / 2));
        ans.add(new ConnectionSite(1.62E07, w / 2, 0));

        return ans;
    }

    private double il;
    private double ir;
    private double ib;

    @Override
    public Rectangle getTextRectangle() {
        // The int casts truncate the fractional insets toward zero.
        return new Rectangle((int) il, (int) tdx, (int) ir, (int) ib);

    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> ans = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();

        path.addCommand(new MoveToCommand(tx1, 0.0));
        path.addCommand(new LineToCommand(tx2, 0.0));
        // Each corner arc uses the radius of its own edge: tx1 for both top corners and bx1 for
        // both bottom ones. With the default adj2 of 0, the bottom arcs have zero radius and the
        // bottom corners stay square.
        path
                .addCommand(new ArcToCommand(tx1, tx1, 1.62E07,
                        5.4E06));

        path.addCommand(new LineToCommand(w, by1));
        path.addCommand(new ArcToCommand(bx1, bx1, 0.0,
                5.4E06));

        path.addCommand(new LineToCommand(bx1, h));
        path.addCommand(new ArcToCommand(bx1, bx1, 5.4E06,
                5.4E06));

        path.addCommand(new LineToCommand(0.0, tx1));
        path.addCommand(new ArcToCommand(tx1, tx1, 1.08E07,
                5.4E06));

        path.addCommand(new CloseCommand());

        ans.add(path);
        return ans;
    }

    @Override
    public void update() {
        double adj1v;
        double adj2v;
        // Clamping into 0..50000 caps each radius at half the shorter side, so the two arcs on any
        // edge cannot overlap.
        if (adj1 < 0) {
            adj1v = 0;
        } else if (adj1 > 50000) {
            adj1v = 50000;
        } else {
            adj1v = adj1;
        }
        if (adj2 < 0) {
            adj2v = 0;
        } else if (adj2 > 50000) {
            adj2v = 50000;
        } else {
            adj2v = adj2;
        }

        // Both radii scale with the shorter side. Example: w=200, h=100 and adj1=16667 give
        // tx1=16.667 and tx2=183.333; adj2=0 gives bx1=0 and by1=100.
        tx1 = Math.min(w, h) * adj1v / 100000;
        tx2 = w + 0.0 - tx1;

        bx1 = Math.min(w, h) * adj2v / 100000;
        by1 = h + 0.0 - bx1;

        double bx2 = w + 0.0 - bx1;

        double x1 = tx1 + 0.0 - bx1;

        // Where to start text
        tdx = tx1 * 29289.0 / 100000.0;
        double bdx = bx1 * 29289.0 / 100000.0;
        // x1 is positive only when the top radius is the larger, so the side insets follow the
        // rounder corners; equal radii give the same value either way. Continuing the example, il
        // = 16.667*0.29289 ≈ 4.88, ir ≈ 195.12 and ib = 100.
        il = x1 > 0 ? tdx : bdx;
        ir = w + 0.0 - il;
        ib = h + 0.0 - bdx;
    }
}
