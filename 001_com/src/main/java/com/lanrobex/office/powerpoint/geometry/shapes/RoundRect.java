/*
 * Builds a rectangle with all four corners rounded by one radius taken from adj. update() clamps
 * adj, turns it into the radius x1 and the far-edge positions x2 and y2, and stores the text
 * insets. getPaths, getAdjustHandles and getTextRectangle only read those fields, so update() must
 * run once w and h are known and before they are used.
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

/**
 * The round rectangle (non-Snipping) shape
 * 
 */
public class RoundRect extends Geometry {

    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 16667;
    /**
     * Kept unclamped; update() works on a clamped copy, so the handle in getAdjustHandles reports
     * the value as given.
     */
    private double adj = ADJ;

    private double x1;
    private double x2;
    private double y2;

    private double il;
    private double ir;
    private double ib;

    /**
     * New Round rectangle (non-Snipping) with a specified adjust value
     * 
     * @param adj
     *            the corner radius, in 1/1000th of a percent
     */
    public RoundRect(double adj) {
        this();
        this.adj = adj;
    }

    /**
     * New Round rectangle (non-Snipping)
     */
    public RoundRect() {
    }

    /**
     * New Round rectangle (non-Snipping) with a specified Map of adjust values
     * 
     * @param adjMap
     *            a Map containing the key NAME_ADJ with the corner radius, in
     *            1/1000th of a percent
     */
    public RoundRect(Map<String, Double> adjMap) {
        this();
        // A missing key keeps the default ADJ.
        Double tmp = adjMap.get(NAME_ADJ);
        if (tmp != null) {
            adj = tmp;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> ans = new ArrayList<AdjustHandle>();
        XYAdjustHandle xyah;

        // The handle sits where the top edge meets the top-left arc, and its limits match the
        // clamp in update().
        xyah = new XYAdjustHandle(x1, 0);
        xyah.setRefX(adj);
        xyah.setMinX(0);
        xyah.setMaxX(50000);
        ans.add(xyah);

        return ans;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> ans = new ArrayList<ConnectionSite>();

        ans.add(new ConnectionSite(1.62E07, w / 2, 0));
        ans.add(new ConnectionSite(1.08E07, 0, h / 2));
        ans.add(new ConnectionSite(5.4E06, w / 2, h));
        ans.add(new ConnectionSite(0.0, w, h / 2));

        return ans;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The same inset il serves for both left and top, so the text box is inset equally on all
        // four sides.
        return new Rectangle((int) il, (int) il, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> ans = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();

        // The outline starts on the left edge just below the top-left arc. It then runs through
        // the top-left, top-right, bottom-right and bottom-left corners, each a quarter arc of
        // radius x1, and the close command draws the left edge back to the start.
        path.addCommand(new MoveToCommand(0.0, x1));

        path.addCommand(new ArcToCommand(x1, x1, 1.08E07,
                5.4E06));

        path.addCommand(new LineToCommand(x2, 0.0));
        path
                .addCommand(new ArcToCommand(x1, x1, 1.62E07,
                        5.4E06));

        path.addCommand(new LineToCommand(w, y2));
        path.addCommand(new ArcToCommand(x1, x1, 0.0,
                5.4E06));

        path.addCommand(new LineToCommand(x1, h));
        path.addCommand(new ArcToCommand(x1, x1, 5.4E06,
                5.4E06));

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

        // Example: w=200, h=100 and adj=16667 give x1=16.667, x2=183.333 and y2=83.333, then il ≈
        // 4.88, ir ≈ 195.12 and ib ≈ 95.12. The clamp keeps x1 at most half the shorter side, so
        // the arcs on each edge never pass each other.
        x1 = Math.min(w, h) * adjv / 100000.0;
        x2 = w + 0.0 - x1;
        y2 = h + 0.0 - x1;

        il = x1 * 29289.0 / 100000.0;
        ir = w + 0.0 - il;
        ib = 0.0 + h - il;
    }

}
