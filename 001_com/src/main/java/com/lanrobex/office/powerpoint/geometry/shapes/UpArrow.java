/*
 * Builds one closed polygon: an arrowhead with its tip at (w/2, 0) and its base spanning the full
 * w at y2, on top of a centered shaft that runs from y2 down to h. The two adjust values, adj1 and
 * adj2, use 100000 as full scale and come from a constructor. update() clamps them and derives x1,
 * x2, y1, y2 and maxAdj2 from the inherited w and h. The path, handle, connection-site and
 * text-rectangle getters only read those fields, so update() must run after w, h or an adjust
 * value changes and before any getter.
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

public class UpArrow extends Geometry {
    public static final double ADJ1 = 50000.0d;
    public static final double ADJ2 = 50000.0d;
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    /**
     * Raw adjust values as supplied; update() clamps copies into locals and never writes back
     * here, so an out-of-range value survives to the next update().
     */
    private double adj1;
    private double adj2;
    /**
     * Upper bound for adj2 from the last update(), reused as the adj2 handle's maximum.
     */
    private double maxAdj2;
    private double x1;
    private double x2;
    private double y1;
    private double y2;

    public UpArrow(double adj1, double adj2) {
        this.adj1 = 50000.0d;
        this.adj2 = 50000.0d;
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public UpArrow() {
        this.adj1 = 50000.0d;
        this.adj2 = 50000.0d;
    }

    /**
     * A key absent from the map leaves the 50000 default set by this().
     */
    public UpArrow(Map<String, Double> adjs) {
        this();
        Double adj1Value = adjs.get(NAME_ADJ1);
        if (adj1Value != null) {
            this.adj1 = adj1Value.doubleValue();
        }
        Double adj2Value = adjs.get(NAME_ADJ2);
        if (adj2Value != null) {
            this.adj2 = adj2Value.doubleValue();
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> list = new ArrayList<>();
        // The handle carries the raw adj1, not the clamped one. Its position (x1, h) is the
        // bottom-left corner of the shaft as of the last update().
        XYAdjustHandle adj1Handle = new XYAdjustHandle(this.x1, this.h);
        adj1Handle.setRefX(this.adj1);
        adj1Handle.setMinX(0.0d);
        adj1Handle.setMaxX(100000.0d);
        list.add(adj1Handle);
        XYAdjustHandle adj2Handle = new XYAdjustHandle(0.0d, this.y2);
        adj2Handle.setRefY(this.adj2);
        adj2Handle.setMinY(0.0d);
        adj2Handle.setMaxY(this.maxAdj2);
        list.add(adj2Handle);
        return list;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list = new ArrayList<>();
        // Four sites: the tip, the left and right ends of the head's base at y2, and the middle of
        // the shaft's bottom edge.
        list.add(new ConnectionSite(16200000.0d, this.w / 2.0d, 0.0d));
        list.add(new ConnectionSite(10800000.0d, 0.0d, this.y2));
        list.add(new ConnectionSite(5400000.0d, this.w / 2.0d, this.h));
        list.add(new ConnectionSite(0.0d, this.w, this.y2));
        return list;
    }

    @Override
    public Rectangle getTextRectangle() {
        // x1, y1, x2 and h are passed after int casts, which drop any fraction. y1 is where the
        // shaft's left edge meets the head's slanted side, not the head's base.
        return new Rectangle((int) this.x1, (int) this.y1, (int) this.x2, (int) this.h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<>();
        CommonPath path = new CommonPath();
        // Runs counter-clockwise from the head's left base corner, down and around the shaft, out
        // to the right base corner, then to the tip; CloseCommand adds the last edge back to the
        // start.
        path.addCommand(new MoveToCommand(0.0d, this.y2));
        path.addCommand(new LineToCommand(this.x1, this.y2));
        path.addCommand(new LineToCommand(this.x1, this.h));
        path.addCommand(new LineToCommand(this.x2, this.h));
        path.addCommand(new LineToCommand(this.x2, this.y2));
        path.addCommand(new LineToCommand(this.w, this.y2));
        path.addCommand(new LineToCommand(this.w / 2.0d, 0.0d));
        path.addCommand(new CloseCommand());
        list.add(path);
        return list;
    }

    @Override
    public void update() {
        double maxAdj1;
        // maxAdj2 lets y2 = adj2 * min(w, h) / 100000 reach h but never pass it. For example, w =
        // 200 and h = 100 give maxAdj2 = 100000.
        this.maxAdj2 = 100000.0d * this.h / Math.min(this.w, this.h);
        // Despite its name, the local maxAdj1 holds adj1 clamped to [0, 100000], so the shaft is
        // never wider than w.
        if (this.adj1 < 0.0d) {
            maxAdj1 = 0.0d;
        } else {
            maxAdj1 = this.adj1 > 100000.0d ? 100000.0d : this.adj1;
        }
        double adj2;
        if (this.adj2 < 0.0d) {
            adj2 = 0.0d;
        } else {
            adj2 = this.adj2 > this.maxAdj2 ? this.maxAdj2 : this.adj2;
        }
        // Example with w = 200, h = 100 and both values at 50000: dy2 = 50, so y2 = 50; dx1 = 50,
        // so x1 = 50 and x2 = 150.
        double dy2 = (adj2 * Math.min(this.w, this.h)) / 100000.0d;
        this.y2 = (0.0d + dy2) - 0.0d;
        double dx1 = (this.w * maxAdj1) / 200000.0d;
        this.x1 = ((this.w / 2.0d) + 0.0d) - dx1;
        this.x2 = ((this.w / 2.0d) + dx1) - 0.0d;
        // This follows the head's left side from (0, y2) to the tip down to x = x1. In the
        // example, dy1 = 50 * 50 / 100 = 25, so y1 = 25.
        double dy1 = (this.x1 * dy2) / (this.w / 2.0d);
        this.y1 = (this.y2 - dy1) - 0.0d;
    }
}
