/*
 * Builds one closed polygon: a rectangle spanning the full w between y2 and y3, centered on h/2.
 * From it a stem runs up to a head peaking at (w/2, 0), and a mirrored stem runs down to a head at
 * (w/2, h). Four adjust values (100000 is full scale) come from a constructor. update() clamps
 * them in dependency order and stores the bounds and the x1 to x4 and y1 to y4 coordinates. The
 * handle, path, connection-site and text-rectangle getters read only those fields, so update()
 * must run first.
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

public class UpDownArrowCallout extends Geometry {
    public static final double ADJ1 = 25000.0d;
    public static final double ADJ2 = 25000.0d;
    public static final double ADJ3 = 25000.0d;
    public static final double ADJ4 = 48123.0d;
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";
    private double adj1;
    private double adj2;
    private double adj3;
    private double adj4;
    /**
     * Upper bounds from the last update(), reused as handle maxima. maxAdj1 follows the clamped
     * adj2, and maxAdj4 follows the clamped adj3.
     */
    private double maxAdj1;
    private double maxAdj2;
    private double maxAdj3;
    private double maxAdj4;
    private double x1;
    private double x2;
    private double x3;
    private double x4;
    private double y1;
    private double y2;
    private double y3;
    private double y4;

    public UpDownArrowCallout(double adj1, double adj2, double adj3, double adj4) {
        this.adj1 = 25000.0d;
        this.adj2 = 25000.0d;
        this.adj3 = 25000.0d;
        this.adj4 = 48123.0d;
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    public UpDownArrowCallout() {
        this.adj1 = 25000.0d;
        this.adj2 = 25000.0d;
        this.adj3 = 25000.0d;
        this.adj4 = 48123.0d;
    }

    /**
     * A key absent from the map leaves its default: 25000 for adj1 to adj3 and 48123 for adj4.
     */
    public UpDownArrowCallout(Map<String, Double> adjs) {
        this();
        Double adj1Value = adjs.get(NAME_ADJ1);
        if (adj1Value != null) {
            this.adj1 = adj1Value.doubleValue();
        }
        Double adj2Value = adjs.get(NAME_ADJ2);
        if (adj2Value != null) {
            this.adj2 = adj2Value.doubleValue();
        }
        Double adj3Value = adjs.get(NAME_ADJ3);
        if (adj3Value != null) {
            this.adj3 = adj3Value.doubleValue();
        }
        Double adj4Value = adjs.get(NAME_ADJ4);
        if (adj4Value != null) {
            this.adj4 = adj4Value.doubleValue();
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> list = new ArrayList<>();
        // Only the top half carries handles: adj1 at the upper stem's left edge, adj2 at the top
        // head's left corner, adj3 at the right edge level with y1, and adj4 at the rectangle's
        // top-left corner. Each handle carries the raw adjust value.
        XYAdjustHandle adj1Handle = new XYAdjustHandle(this.x2, this.y1);
        adj1Handle.setRefX(this.adj1);
        adj1Handle.setMinX(0.0d);
        adj1Handle.setMaxX(this.maxAdj1);
        list.add(adj1Handle);
        XYAdjustHandle adj2Handle = new XYAdjustHandle(this.x1, 0.0d);
        adj2Handle.setRefX(this.adj2);
        adj2Handle.setMinX(0.0d);
        adj2Handle.setMaxX(this.maxAdj2);
        list.add(adj2Handle);
        XYAdjustHandle adj3Handle = new XYAdjustHandle(this.w, this.y1);
        adj3Handle.setRefY(this.adj3);
        adj3Handle.setMinY(0.0d);
        adj3Handle.setMaxY(this.maxAdj3);
        list.add(adj3Handle);
        XYAdjustHandle adj4Handle = new XYAdjustHandle(0.0d, this.y2);
        adj4Handle.setRefY(this.adj4);
        adj4Handle.setMinY(0.0d);
        adj4Handle.setMaxY(this.maxAdj4);
        list.add(adj4Handle);
        return list;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list = new ArrayList<>();
        // Four sites: the two tips and the left and right edges at mid-height h/2, independent of
        // any adjust value.
        list.add(new ConnectionSite(1.62E7d, this.w / 2.0d, 0.0d));
        list.add(new ConnectionSite(1.08E7d, 0.0d, this.h / 2.0d));
        list.add(new ConnectionSite(5400000.0d, this.w / 2.0d, this.h));
        list.add(new ConnectionSite(0.0d, this.w, this.h / 2.0d));
        return list;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Covers only the central rectangle from y2 to y3; the int casts drop fractions.
        return new Rectangle(0, (int) this.y2, (int) this.w, (int) this.y3);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<>();
        CommonPath path = new CommonPath();
        // The trace goes from the rectangle's top-left corner up the stem, over the top tip and
        // down to the rectangle's right side. It then mirrors the same moves below y3 through the
        // bottom tip, and the close returns along the left edge.
        path.addCommand(new MoveToCommand(0.0d, this.y2));
        path.addCommand(new LineToCommand(this.x2, this.y2));
        path.addCommand(new LineToCommand(this.x2, this.y1));
        path.addCommand(new LineToCommand(this.x1, this.y1));
        path.addCommand(new LineToCommand(this.w / 2.0d, 0.0d));
        path.addCommand(new LineToCommand(this.x4, this.y1));
        path.addCommand(new LineToCommand(this.x3, this.y1));
        path.addCommand(new LineToCommand(this.x3, this.y2));
        path.addCommand(new LineToCommand(this.w, this.y2));
        path.addCommand(new LineToCommand(this.w, this.y3));
        path.addCommand(new LineToCommand(this.x3, this.y3));
        path.addCommand(new LineToCommand(this.x3, this.y4));
        path.addCommand(new LineToCommand(this.x4, this.y4));
        path.addCommand(new LineToCommand(this.w / 2.0d, this.h));
        path.addCommand(new LineToCommand(this.x1, this.y4));
        path.addCommand(new LineToCommand(this.x2, this.y4));
        path.addCommand(new LineToCommand(this.x2, this.y3));
        path.addCommand(new LineToCommand(0.0d, this.y3));
        path.addCommand(new CloseCommand());
        list.add(path);
        return list;
    }

    @Override
    public void update() {
        double a1;
        // maxAdj2 caps dx1 = min(w, h) * adj2 / 100000 at w/2, so the heads stay within 0 and w.
        this.maxAdj2 = 50000.0d * this.w / Math.min(this.w, this.h);
        double adj2;
        if (this.adj2 < 0.0d) {
            adj2 = 0.0d;
        } else {
            adj2 = this.adj2 > this.maxAdj2 ? this.maxAdj2 : this.adj2;
        }
        // Bounding a1 by twice the clamped adj2 keeps dx2 at or below dx1, so the stems are never
        // wider than the heads.
        this.maxAdj1 = (2.0d * adj2) / 1.0d;
        if (this.adj1 < 0.0d) {
            a1 = 0.0d;
        } else {
            a1 = this.adj1 > this.maxAdj1 ? this.maxAdj1 : this.adj1;
        }
        // maxAdj3 keeps y1 = min(w, h) * adj3 / 100000 at or below h/2, so y4 = h - y1 never rises
        // above y1.
        this.maxAdj3 = 50000.0d * this.h / Math.min(this.w, this.h);
        double adj3;
        if (this.adj3 < 0.0d) {
            adj3 = 0.0d;
        } else {
            adj3 = this.adj3 > this.maxAdj3 ? this.maxAdj3 : this.adj3;
        }
        // q2 is y1 rescaled to h/2. maxAdj4 = 100000 - q2 therefore limits dy2 = h * adj4 / 200000
        // to h/2 - y1, which keeps y2 at or below y1 and y3 at or above y4.
        double q2 = (Math.min(this.w, this.h) * adj3) / (this.h / 2.0d);
        this.maxAdj4 = 100000.0d - q2;
        double adj4;
        if (this.adj4 < 0.0d) {
            adj4 = 0.0d;
        } else {
            adj4 = this.adj4 > this.maxAdj4 ? this.maxAdj4 : this.adj4;
        }
        // Example with w = 200, h = 100 and the defaults: min = 100, so x1 = 75, x2 = 87.5, x3 =
        // 112.5, x4 = 125, y1 = 25 and y4 = 75. q2 = 50000 caps adj4 at 50000, so 48123 is kept.
        double dx1 = (Math.min(this.w, this.h) * adj2) / 100000.0d;
        double dx2 = (Math.min(this.w, this.h) * a1) / 200000.0d;
        this.x1 = ((this.w / 2.0d) + 0.0d) - dx1;
        this.x2 = ((this.w / 2.0d) + 0.0d) - dx2;
        this.x3 = ((this.w / 2.0d) + dx2) - 0.0d;
        this.x4 = ((this.w / 2.0d) + dx1) - 0.0d;
        this.y1 = (Math.min(this.w, this.h) * adj3) / 100000.0d;
        this.y4 = (this.h + 0.0d) - this.y1;
        // dy2 is half the rectangle's height, which gives it h * adj4 / 100000 in total, centered
        // on h/2. In the example, dy2 = 24.0615, so y2 = 25.9385 and y3 = 74.0615.
        double dy2 = (this.h * adj4) / 200000.0d;
        this.y2 = ((this.h / 2.0d) + 0.0d) - dy2;
        this.y3 = ((this.h / 2.0d) + dy2) - 0.0d;
    }
}
