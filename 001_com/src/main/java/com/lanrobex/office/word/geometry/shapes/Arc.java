/*
 * Describes an elliptical arc inside the w by h bounds, running from angle adj1 to angle adj2,
 * both in 60000ths of a degree. The constructors only store the two values. update clamps them and
 * derives the start angle, sweep, end points, text bounds and connection-site angles into fields,
 * and the getters only read those fields, so update has to run before any of them. getPaths
 * returns a filled, unstroked pie slice followed by the unfilled arc curve.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Arc extends Geometry {
    public static final String NAME_ADJ1 = "adj1";
    public static final double ADJ1 = 16200000;
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ2 = 0;

    public Arc() {
    }

    public Arc(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    /**
     * Only keys present in the map replace the defaults; a missing key keeps ADJ1 or ADJ2.
     */
    public Arc(Map<String, Double> adjs) {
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

    /**
     * Each handle sits on its arc end point and turns within 0 to 21599999, one step short of a
     * full turn.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjs = new ArrayList<>();

        PolarAdjustHandle adj1 = new PolarAdjustHandle(x1, y1);
        adj1.setRefAngle(this.adj1);
        adj1.setMinAngle(0);
        adj1.setMaxAngle(21599999);
        adjs.add(adj1);
        PolarAdjustHandle adj2 = new PolarAdjustHandle(x2, y2);
        adj2.setRefAngle(this.adj2);
        adj2.setMinAngle(0);
        adj2.setMaxAngle(21599999);
        adjs.add(adj2);

        return adjs;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> cons = new ArrayList<>();
        cons.add(new ConnectionSite(cang1, x1, y1));
        cons.add(new ConnectionSite(cang3, w / 2, h / 2));
        cons.add(new ConnectionSite(cang2, x2, y2));
        return cons;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<>();
        CommonPath arc = new CommonPath();
        arc.setExtrusionOk(false);
        arc.setStroke(false);
        arc.addCommand(new MoveToCommand(x1, y1));
        // The slice starts at (x1, y1), the point on the ellipse at stAng, follows the arc, then
        // draws a line back to the centre and closes.
        arc.addCommand(new ArcToCommand(w / 2, h / 2, stAng, swAng));
        arc.addCommand(new LineToCommand(w / 2, h / 2));
        arc.addCommand(new CloseCommand());
        paths.add(arc);
        CommonPath chord = new CommonPath();
        chord.setFill(CommonPath.Fill.None);
        chord.addCommand(new MoveToCommand(x1, y1));
        // The same arc with no fill and no close gives the curve alone.
        chord.addCommand(new ArcToCommand(w / 2, h / 2, stAng, swAng));
        paths.add(chord);
        return paths;
    }

    private double stAng;
    private double swAng;

    private double x1;
    private double y1;
    private double x2;
    private double y2;

    @Override
    public void update() {

        double adj1 = this.adj1;
        // Both angles are clamped to 0 to 21599999 before any use.
        if (adj1 < 0) {
            adj1 = 0;
        } else if (adj1 > 21599999) {
            adj1 = 21599999;
        }

        double adj2 = this.adj2;
        if (adj2 < 0) {
            adj2 = 0;
        } else if (adj2 > 21599999) {
            adj2 = 21599999;
        }

        this.stAng = adj1 + 0 - 0;

        // A non-positive difference wraps by a full turn of 21600000, so the sweep always lies in
        // 1 to 21600000. The defaults 16200000 and 0 give 5400000, a quarter turn, and equal
        // angles give a full circle.
        this.swAng = adj2 + 0 - adj1;
        if (!(swAng > 0)) {
            swAng += 21600000;
        }

        // atan2 of the scaled sine and cosine turns the angle into the ellipse parameter, so the
        // point is where a ray from the centre at that angle meets the ellipse. For stAng 16200000
        // (270 degrees) this gives dx1 0 and dy1 -h/2, which is the top centre.
        double wt1 = w / 2 * Math.sin(Math.toRadians(stAng / 60000));
        double ht1 = h / 2 * Math.cos(Math.toRadians(stAng / 60000));
        double dx1 = w / 2 * Math.cos(Math.atan2(wt1, ht1));
        double dy1 = h / 2 * Math.sin(Math.atan2(wt1, ht1));

        // The end point uses the clamped adj2 directly; adj2 0 lands at (w, h/2).
        double wt2 = w / 2 * Math.sin(Math.toRadians(adj2 / 60000));
        double ht2 = h / 2 * Math.cos(Math.toRadians(adj2 / 60000));
        double dx2 = w / 2 * Math.cos(Math.atan2(wt2, ht2));
        double dy2 = h / 2 * Math.sin(Math.atan2(wt2, ht2));

        this.x1 = w / 2 + dx1 - 0;
        this.y1 = h / 2 + dy1 - 0;
        this.x2 = w / 2 + dx2 - 0;
        this.y2 = h / 2 + dy2 - 0;

        // Compute Text Rectangle.

        double da1 = swAng + 0 - (21600000 - stAng);
        // Each bound reaches the edge only if the sweep runs past that side's angle, measured
        // forward from stAng with wrap-around (0 right, 5400000 bottom, 10800000 left, 16200000
        // top). Otherwise the bound is the extreme of the two end points. With the defaults, ir =
        // max(x1, x2) = w, ib = h/2, il = w/2 and it = 0.
        ir = da1 > 0 ? w : Math.max(x1, x2);

        da1 = swAng + 0 - (stAng >= 5400000 ? 5400000 - stAng + 21600000 : 5400000 - stAng);
        ib = da1 > 0 ? h : Math.max(y1, y2);

        da1 = swAng + 0 - (stAng >= 10800000 ? 10800000 - stAng + 21600000 : 10800000 - stAng);
        il = da1 > 0 ? 0 : Math.min(x1, x2);

        da1 = swAng + 0 - (stAng >= 16200000 ? 16200000 - stAng + 21600000 : 16200000 - stAng);
        it = da1 > 0 ? 0 : Math.min(y1, y2);

        // Compute connection sites.
        cang1 = stAng + 0 - 5400000;
        // With the defaults, cang1 is 10800000, cang2 is 5400000 and cang3 is their mean, 8100000.
        cang2 = 5400000 + adj2 - 0;
        cang3 = (cang1 + cang2) / 2;
    }

    // The angles for the three connection sites.
    private double cang1;
    private double cang2;
    private double cang3;

    // The text rectangle.
    private double il;
    private double it;
    private double ir;
    private double ib;

    // The adjustable values.
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;

}
