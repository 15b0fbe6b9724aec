/*
 * Builds a rectangle with two pairs of opposite corners cut by straight diagonals: adj1 sets the
 * cut at top-left and bottom-right, and adj2 the cut at top-right and bottom-left. update() clamps
 * both values and derives the cut lengths and text insets from the inherited w and h. It stores
 * them in fields that getPaths, getAdjustHandles and getTextRectangle read, so update() has to run
 * after the size is set and before those getters.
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
 * The Opposite Snip Rectangle
 * 
 */
public class Snip2DiagRect extends Geometry {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ1 = 0;
    /**
     * The default of 0 leaves the top-left and bottom-right corners square until a value is given.
     */
    private double adj1 = ADJ1;
    public static final double ADJ2 = 16667;
    private double adj2 = ADJ2;

    /**
     * lx1 is the cut length from adj1, with lx2 and ly1 its positions measured from the right and
     * bottom edges; rx1, rx2 and ry1 are the same for adj2.
     */
    private double lx1;
    private double lx2;
    private double ly1;
    private double rx1;
    private double rx2;
    private double ry1;

    private double il;
    private double ir;
    private double ib;

    /**
     * New Opposite Snip Rectangle with the given adjusted values
     * 
     * @param adj1
     *            first corner snip
     * @param adj2
     *            second corner snip
     */
    public Snip2DiagRect(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    /**
     * New Opposite Snip Rectangle
     */
    public Snip2DiagRect() {
    }

    /**
     * New Opposite Snip Rectangle with the given adjusted values
     * 
     * @param adjMap
     *            a Map containing the given adjusted values by their key names
     */
    public Snip2DiagRect(Map<String, Double> adjMap) {
        this();
        // Keys absent from the map keep their defaults.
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

        // first corner snip
        xyah = new XYAdjustHandle(lx1, 0);
        xyah.setRefX(adj1);
        xyah.setMinX(0);
        xyah.setMaxX(50000);
        ans.add(xyah);
        // second corner snip
        xyah = new XYAdjustHandle(rx2, 0);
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

    @Override
    public Rectangle getTextRectangle() {
        // One inset il serves for both left and top, so the text box is inset equally on all
        // sides.
        return new Rectangle((int) il, (int) il, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> ans = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();

        // Trace with w=200, h=100 and the defaults (lx1=0, rx1=16.667): the points run (0,0),
        // (183.333,0), (200,16.667), (200,100) twice, (16.667,100), (0,83.333) and (0,0). The
        // zero-length segments are the square corners.
        path.addCommand(new MoveToCommand(lx1, 0.0));
        path.addCommand(new LineToCommand(rx2, 0.0));
        path.addCommand(new LineToCommand(w, rx1));

        path.addCommand(new LineToCommand(w, ly1));
        path.addCommand(new LineToCommand(lx2, h));

        path.addCommand(new LineToCommand(rx1, h));
        path.addCommand(new LineToCommand(0.0, ry1));

        path.addCommand(new LineToCommand(0.0, lx1));

        path.addCommand(new CloseCommand());

        ans.add(path);
        return ans;
    }

    @Override
    public void update() {
        double adj1v;
        double adj2v;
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

        // Both cut lengths use the shorter side, and the clamp keeps each at most half of it, so
        // two cuts on the same edge cannot cross.
        lx1 = Math.min(w, h) * adj1v / 100000.0;
        lx2 = w + 0.0 - lx1;
        ly1 = h + 0.0 - lx1;
        rx1 = Math.min(w, h) * adj2v / 100000.0;
        rx2 = w + 0.0 - rx1;
        ry1 = h + 0.0 - rx1;

        // text inset is half of the larger snip
        double r = 1.0 * (lx1 + 0.0 - rx1 > 0 ? lx1 : rx1) / 2;

        // For the example above, r = 16.667/2 ≈ 8.33, so il ≈ 8.33, ir ≈ 191.67 and ib ≈ 91.67.
        il = r;
        ir = w + 0.0 - il;

        ib = h + 0.0 - il;

    }
}
