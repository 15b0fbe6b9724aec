/*
 * Builds a parallelogram slanted to the right: the top edge runs from x2 to w and the bottom from
 * 0 to x5 = w - x2, with x2 set by adj in 1/100000 of the shorter side. update() clamps adj and
 * computes every field the path, handle, sites and text box read. It must run after w and h are
 * known and before those getters.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Parallelogram extends Geometry {

    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 25000;
    private double adj = ADJ;

    public Parallelogram(double adj) {
        this();
        this.adj = adj;
    }

    public Parallelogram() {
    }

    public Parallelogram(Map<String, Double> adjs) {
        this();
        Double adj = adjs.get(NAME_ADJ);
        if (adj != null) {
            this.adj = adj;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjusts = new ArrayList<AdjustHandle>();

        // The handle slides along the top at the upper-left corner, bounded by maxAdj.
        XYAdjustHandle xyah = new XYAdjustHandle(x2, 0);
        xyah.setRefX(adj);
        xyah.setMinX(0);
        xyah.setMaxX(maxAdj);
        adjusts.add(xyah);

        return adjusts;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // The sites are the midpoints of the four sides (x4 top, x6 right, x3 bottom, x1 left)
        // plus the two points where the slanted sides cross the vertical centre line.
        sites.add(new ConnectionSite(1.62E7, w / 2, y2));
        sites.add(new ConnectionSite(1.62E7, x4, 0));
        sites.add(new ConnectionSite(0.0, x6, h / 2));
        sites.add(new ConnectionSite(5.4E6, x3, h));
        sites.add(new ConnectionSite(5.4E6, w / 2, y1));
        sites.add(new ConnectionSite(1.08E7, x1, h / 2));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        path.addCommand(new MoveToCommand(0, h));
        path.addCommand(new LineToCommand(x2, 0));
        path.addCommand(new LineToCommand(w, 0));
        path.addCommand(new LineToCommand(x5, h));
        path.addCommand(new CloseCommand());
        result.add(path);
        return result;
    }

    private double maxAdj, x1, x2, x3, x4, x5, x6, il, it, ir, ib, y1, y2;

    @Override
    public void update() {
        // maxAdj lets x2 reach w, where the shape collapses to a line from (0,h) to (w,0).
        maxAdj = 100000 * w / Math.min(w, h);
        double a = adj < 0 ? 0 : (adj > maxAdj ? maxAdj : adj);
        x1 = Math.min(w, h) * a / 200000;
        x2 = Math.min(w, h) * a / 100000;
        x6 = w + 0 - x1;
        x5 = w + 0 - x2;
        x3 = x5 * 1 / 2;
        x4 = w + 0 - x3;
        il = w / 2 * a / maxAdj;
        // q2 runs from 1/12 at a = 0 to 1/2 at a = maxAdj, so the text box inset grows from a
        // twelfth of each side until the box vanishes; il takes its value from q2.
        double q1 = 5 * a / maxAdj;
        double q2 = (1 + q1) / 12;
        il = w * q2 / 1;
        it = h * q2 / 1;
        ir = w + 0 - il;
        ib = h + 0 - it;
        // The left side is y = h - h*x/x2, so at x = w/2 it sits at y2 = h - q3, and by symmetry
        // the right side sits at y1 = q3. The clamp covers sides that miss the centre line; x2 = 0
        // gives infinity, clamped to h. With w = 200, h = 100 and adj 25000: x2 = 25, and q3 = 400
        // is clamped to 100, so y1 = 100 and y2 = 0.
        double q3 = h * (w / 2) / x2;
        if (q3 < 0) {
            q3 = 0;
        } else if (q3 > h) {
            q3 = h;
        }
        y1 = q3;
        y2 = (h + 0) - y1;
    }
}
