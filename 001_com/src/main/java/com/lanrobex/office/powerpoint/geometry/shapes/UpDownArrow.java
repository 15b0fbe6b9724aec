/*
 * Builds one closed polygon: a two-headed arrow with tips at (w/2, 0) and (w/2, h). The heads span
 * the full w at y2 and y3, joined by a centered shaft between x1 and x2. adj1 sets the shaft width
 * and adj2 the head length (100000 is full scale). update() clamps both and derives every stored
 * coordinate, and all four getters read only those fields. update() must therefore run after w, h
 * or an adjust value changes and before the getters are used.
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

public class UpDownArrow extends Geometry {
    public static final double ADJ1 = 50000.0d;
    public static final double ADJ2 = 50000.0d;
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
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
    private double y3;
    private double y4;

    public UpDownArrow(double adj1, double adj2) {
        this.adj1 = 50000.0d;
        this.adj2 = 50000.0d;
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public UpDownArrow() {
        this.adj1 = 50000.0d;
        this.adj2 = 50000.0d;
    }

    /**
     * A key absent from the map leaves the 50000 default set by this().
     */
    public UpDownArrow(Map<String, Double> adjs) {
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
        // The adj1 handle sits at the shaft's lower-left corner (x1, y3) with range 0 to 100000.
        // The adj2 handle sits at the top head's left base corner. Both carry the raw, unclamped
        // values.
        XYAdjustHandle adj1Handle = new XYAdjustHandle(this.x1, this.y3);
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
        // Eight sites: both tips, the four ends of the head bases at y2 and y3, and the two shaft
        // edges at mid-height h/2.
        list.add(new ConnectionSite(1.62E7d, this.w / 2.0d, 0.0d));
        list.add(new ConnectionSite(1.08E7d, 0.0d, this.y2));
        list.add(new ConnectionSite(1.08E7d, this.x1, this.h / 2.0d));
        list.add(new ConnectionSite(1.08E7d, 0.0d, this.y3));
        list.add(new ConnectionSite(5400000.0d, this.w / 2.0d, this.h));
        list.add(new ConnectionSite(0.0d, this.w, this.y3));
        list.add(new ConnectionSite(0.0d, this.x2, this.h / 2.0d));
        list.add(new ConnectionSite(0.0d, this.w, this.y2));
        return list;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The box runs from (x1, y1) to (x2, y4), the points where the shaft edges cross the
        // heads' slanted sides, so it reaches into both heads; the int casts drop fractions.
        return new Rectangle((int) this.x1, (int) this.y1, (int) this.x2, (int) this.y4);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<>();
        CommonPath path = new CommonPath();
        // The trace goes from the top head's left base corner over the top tip and down the
        // shaft's right edge, around the bottom head, and back up the shaft's left edge.
        path.addCommand(new MoveToCommand(0.0d, this.y2));
        path.addCommand(new LineToCommand(this.w / 2.0d, 0.0d));
        path.addCommand(new LineToCommand(this.w, this.y2));
        path.addCommand(new LineToCommand(this.x2, this.y2));
        path.addCommand(new LineToCommand(this.x2, this.y3));
        path.addCommand(new LineToCommand(this.w, this.y3));
        path.addCommand(new LineToCommand(this.w / 2.0d, this.h));
        path.addCommand(new LineToCommand(0.0d, this.y3));
        path.addCommand(new LineToCommand(this.x1, this.y3));
        path.addCommand(new LineToCommand(this.x1, this.y2));
        path.addCommand(new CloseCommand());
        list.add(path);
        return list;
    }

    @Override
    public void update() {
        double maxAdj1;
        // maxAdj2 holds y2 = min(w, h) * adj2 / 100000 to at most h/2, so y3 = h - y2 never rises
        // above y2 and the two heads do not overlap.
        this.maxAdj2 = 50000.0d * this.h / Math.min(this.w, this.h);
        // The local maxAdj1 holds adj1 clamped to [0, 100000], so the shaft is never wider than w.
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
        // Example with w = 100, h = 200 and both values at 50000: y2 = 50 and y3 = 150; dx1 = 25,
        // so x1 = 25 and x2 = 75.
        this.y2 = (Math.min(this.w, this.h) * adj2) / 100000.0d;
        this.y3 = (this.h + 0.0d) - this.y2;
        double dx1 = (this.w * maxAdj1) / 200000.0d;
        this.x1 = ((this.w / 2.0d) + 0.0d) - dx1;
        this.x2 = ((this.w / 2.0d) + dx1) - 0.0d;
        // dy1 is how far the head's slanted side climbs between x = 0 and x = x1. Applying it
        // above y2 and below y3 mirrors the two heads. In the example, dy1 = 25 * 50 / 50 = 25, so
        // y1 = 25 and y4 = 175.
        double dy1 = (this.x1 * this.y2) / (this.w / 2.0d);
        this.y1 = (this.y2 + 0.0d) - dy1;
        this.y4 = (this.y3 + dy1) - 0.0d;
    }
}
