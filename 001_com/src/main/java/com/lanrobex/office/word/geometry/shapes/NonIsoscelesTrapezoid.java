/*
 * Builds a trapezoid whose bottom spans the full width and whose top corners are inset separately:
 * x2 from the left by adj1 and x3 from the right by adj2, each in 1/100000 of the shorter side.
 * The constructors only store the adjustments. update() clamps them and fills the private fields
 * that the path, handles, sites and text box read, so it must run after w or h change and before
 * those getters.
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

public class NonIsoscelesTrapezoid extends Geometry {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ1 = 25000;
    public static final double ADJ2 = 25000;
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;

    public NonIsoscelesTrapezoid(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public NonIsoscelesTrapezoid() {
    }

    public NonIsoscelesTrapezoid(Map<String, Double> adjs) {
        this();
        Double adj1 = adjs.get(NAME_ADJ1);
        if (adj1 != null) {
            this.adj1 = adj1;
        }
        Double adj2 = adjs.get(NAME_ADJ2);
        if (adj2 != null) {
            this.adj2 = adj2;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjusts = new ArrayList<AdjustHandle>();

        // Both handles slide along the top edge at the current corners, bounded by the maxAdj that
        // update() computed.
        XYAdjustHandle xyah = new XYAdjustHandle(x2, 0);
        xyah.setRefX(adj1);
        xyah.setMinX(0);
        xyah.setMaxX(maxAdj);
        adjusts.add(xyah);

        xyah = new XYAdjustHandle(x3, 0);
        xyah.setRefX(adj2);
        xyah.setMinX(0);
        xyah.setMaxX(maxAdj);
        adjusts.add(xyah);

        return adjusts;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // The sites are the right side's midpoint (x4), the bottom centre, the left side's
        // midpoint (x1) and the top centre.
        sites.add(new ConnectionSite(0.0, x4, h / 2));
        sites.add(new ConnectionSite(5.4E6, w / 2, h));
        sites.add(new ConnectionSite(1.08E7, x1, h / 2));
        sites.add(new ConnectionSite(1.62E7, w / 2, 0));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text box reaches down to the full height h; the int casts truncate the fractional
        // coordinates toward zero.
        return new Rectangle((int) il, (int) it, (int) ir, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        path.addCommand(new MoveToCommand(0, h));
        path.addCommand(new LineToCommand(x2, 0));
        path.addCommand(new LineToCommand(x3, 0));
        path.addCommand(new LineToCommand(w, h));
        path.addCommand(new CloseCommand());
        result.add(path);
        return result;
    }

    private double maxAdj, x1, x2, x3, x4, il, it, ir;

    @Override
    public void update() {
        // maxAdj lets one inset reach w/2, since min(w,h)*maxAdj/100000 = w/2. A zero side makes
        // this a double division by zero, giving infinity or NaN rather than an exception.
        maxAdj = 50000 * w / Math.min(w, h);
        double a = adj1 < 0 ? 0 : (adj1 > maxAdj? maxAdj : this.adj1);
        double a2 = adj2 < 0 ? 0 : (adj2 > maxAdj? maxAdj : this.adj2);
        // Example with w = 200, h = 100 and both adj at 25000: maxAdj is 100000, x2 = 25, and x1 =
        // 12.5 is the midpoint of the left side from (0,h) to (x2,0). x3 = 175, and x4 = 187.5 is
        // the right side's midpoint.
        x1 = Math.min(w, h) * a / 200000;
        x2 = Math.min(w, h) * a / 100000;
        double dx3 = Math.min(w, h) * a2 / 100000;
        x3 = w + 0 - dx3;
        x4 = (w + x3) / 2;
        // The insets grow linearly to a third of the side as an adjustment nears maxAdj, and the
        // top inset follows the larger one; in the example il = 16.7, it = 8.3 and ir = 183.3.
        il = w / 3 * a / maxAdj ;
        double adjm = Math.max(a, a2);
        it = h / 3 * adjm / maxAdj;
        double irt = w / 3 * a2 / maxAdj;
        ir = w + 0 - irt;
    }
}
