/*
 * Builds an elliptical chord shape (an arc closed by a straight line) inside the w by h box from
 * two angle adjust values. update clamps both angles, computes the sweep and finds the two points
 * on the ellipse. It also derives the chord's midpoint and outward angle, plus a text rectangle
 * inscribed at 45 degrees. The getters only read these fields, so update must run before them or
 * they return zeros.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.PolarAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Chord extends Geometry {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    /**
     * The default angles in these units are 2,700,000 and 16,200,000. update divides angles by
     * 60000 before converting to radians, which makes these 45 and 270 degrees.
     */
    public static final double ADJ1 = 2700000.0;
    public static final double ADJ2 = 16200000.0;
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double stAng;
    private double swAng;
    private double enAng;
    private double il;
    private double ir;
    private double it;
    private double ib;
    private double midAng;
    private double x1;
    private double x2;
    private double x3;
    private double y1;
    private double y2;
    private double y3;

    public Chord(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public Chord() {
    }

    /**
     * Missing keys keep their defaults. The values are not clamped here; update clamps them.
     */
    public Chord(Map<String, Double> adjs) {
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
        List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
        {
            PolarAdjustHandle adjustHandle = new PolarAdjustHandle(x1, y1);
            adjustHandle.setRefAngle(adj1);
            adjustHandle.setMinAngle(0.0);
            // 21599999 is the same upper bound update clamps to, one unit short of the full turn
            // of 21,600,000.
            adjustHandle.setMaxAngle(21599999.0);
            adjustHandles.add(adjustHandle);
        }
        {
            PolarAdjustHandle adjustHandle = new PolarAdjustHandle(x2, y2);
            adjustHandle.setRefAngle(adj2);
            adjustHandle.setMinAngle(0.0);
            adjustHandle.setMaxAngle(21599999.0);
            adjustHandles.add(adjustHandle);
        }
        return adjustHandles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
        {
            // The three sites are the arc's start point, its end point and the chord's midpoint,
            // which faces midAng.
            ConnectionSite connectionSite = new ConnectionSite(stAng, x1, y1);
            connectionSites.add(connectionSite);
        }
        {
            ConnectionSite connectionSite = new ConnectionSite(enAng, x2, y2);
            connectionSites.add(connectionSite);
        }
        {
            ConnectionSite connectionSite = new ConnectionSite(midAng, x3, y3);
            connectionSites.add(connectionSite);
        }

        return connectionSites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Each bound is truncated to int. For w=200 and h=100 this gives 29, 14, 170 and 85.
        return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<>();
        CommonPath path = new CommonPath();
        // The arc starts at (x1, y1) with radii w/2 and h/2 and runs from stAng for swAng. Closing
        // then joins the arc's end back to the start, forming the chord.
        path.addCommand(new MoveToCommand(x1, y1));
        path.addCommand(new ArcToCommand(w / 2.0, h / 2.0, stAng,
                swAng));
        path.addCommand(new CloseCommand());
        paths.add(path);
        return paths;
    }

    @Override
    public void update() {
        stAng = adj1 < 0.0 ? 0.0 : (adj1 > 21599999.0 ? 21599999.0 : adj1);
        enAng = adj2 < 0.0 ? 0.0 : (adj2 > 21599999.0 ? 21599999.0 : adj2);
        // The sweep always runs forward from start to end. For the defaults it is 16,200,000 -
        // 2,700,000 = 13,500,000. If the two angles are equal, the difference is 0, which is not
        // positive, so the sweep becomes the full 21,600,000.
        swAng = (enAng + 0.0 - stAng) > 0.0 ? (enAng + 0.0 - stAng)
                : (enAng + 0.0 - stAng) + 21600000.0;
        {
            // atan2(a sin θ, b cos θ) turns the direction angle into the ellipse's parametric
            // angle. The resulting point then lies where a ray at θ from the centre meets the
            // ellipse. For a circle with w=h=200 at 45 degrees, both offsets are 70.71, giving the
            // point (170.71, 170.71).
            double wt1 = (w / 2.0)
                    * Math.sin(Math.toRadians(stAng / 60000.0));
            double ht1 = (h / 2.0)
                    * Math.cos(Math.toRadians(stAng / 60000.0));
            double dx1 = (w / 2.0) * Math.cos(Math.atan2(wt1, ht1));
            double dy1 = (h / 2.0) * Math.sin(Math.atan2(wt1, ht1));
            double wt2 = (w / 2.0)
                    * Math.sin(Math.toRadians(enAng / 60000.0));
            double ht2 = (h / 2.0)
                    * Math.cos(Math.toRadians(enAng / 60000.0));
            double dx2 = (w / 2.0) * Math.cos(Math.atan2(wt2, ht2));
            double dy2 = (h / 2.0) * Math.sin(Math.atan2(wt2, ht2));
            x1 = (w / 2.0) + dx1 - 0.0;
            y1 = (h / 2.0) + dy1 - 0.0;
            x2 = (w / 2.0) + dx2 - 0.0;
            y2 = (h / 2.0) + dy2 - 0.0;
        }
        {
            // The midpoint of the straight chord edge, used as the third connection site.
            x3 = (x1 + x2) * 1.0 / 2;
            y3 = (y1 + y2) * 1.0 / 2;
        }
        {
            // The arc's middle angle, stAng plus half the sweep, turned back by 10,800,000 (half
            // of the 21,600,000 full turn) so that it faces the chord side.
            midAng = (stAng + swAng * 1.0 / 2) - 10800000.0;
        }
        {
            // The box is inscribed in the ellipse at 45 degrees. For w=200 and h=100, idx is 70.71
            // and idy is 35.36, so il, ir, it and ib are 29.29, 170.71, 14.64 and 85.36.
            double idx = (w / 2.0) * Math.cos(Math.toRadians(45.0));
            double idy = (h / 2.0) * Math.sin(Math.toRadians(45.0));
            il = (w / 2.0) + 0.0 - idx;
            ir = (w / 2.0) + idx - 0.0;
            it = (h / 2.0) + 0.0 - idy;
            ib = (h / 2.0) + idy - 0.0;
        }
    }
}
