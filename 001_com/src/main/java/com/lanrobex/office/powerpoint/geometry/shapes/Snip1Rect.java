/*
 * Builds a rectangle with its top-right corner cut off by a straight diagonal whose size comes
 * from adj. update() clamps adj, derives the cut length dx1 and the text box edges, and stores
 * them. getPaths, getAdjustHandles and getTextRectangle read those fields, so update() must run
 * after w and h are set and before those calls.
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

/**
 * The Snip One Corner Rectangle shape
 * 
 */
public class Snip1Rect extends Geometry {

    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 16667;
    /**
     * Stored unclamped; only update() limits it to 0..50000, and the handle reports the raw value.
     */
    private double adj = ADJ;

    /**
     * x1 is where the cut meets the top edge, and dx1 is how far down the right edge it ends.
     */
    private double x1;
    private double dx1;


    private double ir;
    private double it;

    /**
     * New Snip One Corner Rectangle shape with the specified Adjustment value
     * 
     * @param adj
     *            1000ths of a percent for the snip
     */
    public Snip1Rect(double adj) {
        this();
        this.adj = adj;
    }

    /**
     * New Snip One Corner Rectangle shape
     */
    public Snip1Rect() {
    }

    /**
     * New Snip One Corner Rectangle shape with the specified Adjustment values
     * 
     * @param adjMap
     *            map containing values for the key NAME_ADJ
     */
    public Snip1Rect(Map<String, Double> adjMap) {
        this();
        Double tmp = adjMap.get(NAME_ADJ);
        if (tmp != null) {
            adj = tmp;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> ans = new ArrayList<AdjustHandle>();
        XYAdjustHandle xyah;

        // The handle sits on the top edge at the start of the cut; since x1 = w - dx1, a position
        // further left corresponds to a larger adj.
        xyah = new XYAdjustHandle(x1, 0);
        xyah.setRefX(adj);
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

    @Override
    public Rectangle getTextRectangle() {
        // Only the top and right edges are inset, since the cut touches only the top-right corner.
        return new Rectangle(0, (int) it, (int) ir, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> ans = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();

        // The outline goes from the top-left along the top to x1, diagonally to (w, dx1), down the
        // right side and back along the bottom. With adj clamped to 0, the diagonal has zero
        // length.
        path.addCommand(new MoveToCommand(0.0, 0.0));
        path.addCommand(new LineToCommand(x1, 0.0));
        path.addCommand(new LineToCommand(w, dx1));
        path.addCommand(new LineToCommand(w, h));
        path.addCommand(new LineToCommand(0, h));
        path.addCommand(new CloseCommand());

        ans.add(path);
        return ans;
    }

    @Override
    public void update() {
        double adjv;
        if (adj < 0) {
            adjv = 0;
        } else if (adj > 50000) {
            adjv = 50000;
        } else {
            adjv = adj;
        }

        // Example: w=200, h=100 and adj=16667 give dx1=16.667 and x1=183.333, so it ≈ 8.33 and ir
        // = (183.333+200)/2 ≈ 191.67. That puts the text box's right edge half the cut's width in
        // from w.
        dx1 = (Math.min(w, h) * adjv) / 100000.0;
        x1 = w + 0.0 - dx1;
        it = dx1 * 1.0 / 2.0;
        double x2 = x1 + w;
        ir = (x2 / 2);
    }

}
