/*
 * Builds a chevron outline from w, h and one adjust value. update must run first: it clamps adj
 * and derives the notch depth x1, the tip base x2, the midpoint x3 and the text bounds il and ir.
 * getPaths, getAdjustHandles, getConnectionSites and getTextRectangle only read those fields, so
 * before update they see zeros.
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

public class Chevron extends Geometry {

    public static final String NAME_ADJ = "adj";
    /**
     * The default adjust value, used when no constructor argument or map entry supplies one.
     */
    public static final double ADJ = 50000.0;
    private double adj = ADJ;
    private double maxAdj;
    private double il;
    private double ir;
    private double x1;
    private double x2;
    private double x3;

    public Chevron(double adj) {
        this();
        this.adj = adj;
    }

    public Chevron() {
    }

    /**
     * If the map has no "adj" entry, the default 50000 is kept. The value is stored as given and
     * clamped later by update.
     */
    public Chevron(Map<String, Double> adjs) {
        this();
        Double adj = adjs.get(NAME_ADJ);
        if (adj != null) {
            this.adj = adj;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
        // The handle sits at (x2, 0), the top corner where the point begins. Its range is 0 to
        // maxAdj, the same bounds update clamps to, but refX carries the unclamped adj.
        XYAdjustHandle adjustHandle = new XYAdjustHandle(x2, 0);
        adjustHandle.setRefX(this.adj);
        adjustHandle.setMinX(0.0);
        adjustHandle.setMaxX(maxAdj);
        adjustHandles.add(adjustHandle);
        return adjustHandles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
        {
            // 30*60*1000*k is 1,800,000 times k. These sites therefore use 16,200,000, 10,800,000,
            // 5,400,000 and 0, in the units Chord's update divides by 60000 to get degrees (270,
            // 180, 90 and 0).
            ConnectionSite connectionSite = new ConnectionSite(
                    30 * 60 * 1000 * 9, x3, 0.0);
            connectionSites.add(connectionSite);
        }
        {
            ConnectionSite connectionSite = new ConnectionSite(
                    30 * 60 * 1000 * 6, x1, h / 2);
            connectionSites.add(connectionSite);
        }
        {
            ConnectionSite connectionSite = new ConnectionSite(
                    30 * 60 * 1000 * 3, x3, h);
            connectionSites.add(connectionSite);
        }
        {
            ConnectionSite connectionSite = new ConnectionSite(0, w,
                    h / 2);
            connectionSites.add(connectionSite);
        }
        return connectionSites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // il and ir are passed as int, so fractional values are truncated.
        return new Rectangle((int) il, 0, (int) ir, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<>();
        CommonPath path = new CommonPath();
        // Six vertices: the top-left corner, the top of the point, the tip at (w, h/2), the bottom
        // of the point, the bottom-left corner and the notch at (x1, h/2).
        path.addCommand(new MoveToCommand(0.0, 0.0));
        path.addCommand(new LineToCommand(x2, 0.0));
        path.addCommand(new LineToCommand(w, h / 2));
        path.addCommand(new LineToCommand(x2, h));
        path.addCommand(new LineToCommand(0.0, h));
        path.addCommand(new LineToCommand(x1, h / 2));
        path.addCommand(new CloseCommand());
        paths.add(path);
        return paths;
    }

    @Override
    public void update() {
        // maxAdj scales the allowed range so that x1 can reach at most w. For w=200 and h=100,
        // maxAdj is 200000.
        maxAdj = w * 100000.0 / Math.min(w, h);
        double a;
        if (adj < 0) {
            a = 0.0;
        } else if (adj > maxAdj) {
            a = maxAdj;
        } else {
            a = adj;
        }
        // For w=200, h=100 and adj=50000: x1 = 100*50000/100000 = 50, x2 = 150 and x3 = 75.
        x1 = Math.min(w, h) * a / 100000.0;
        x2 = w + 0.0 - x1;
        x3 = (x2 + 0.0) * 1.0 / 2;
        double dx3 = x2 + 0.0 - x1;
        // When x2 is not to the right of x1 (a very deep notch), the text area falls back to the
        // full width from 0 to w.
        il = dx3 > 0.0 ? x1 : 0.0;
        ir = dx3 > 0.0 ? x2 : w;
    }
}
