/*
 * Builds a curved band of thickness th that ends in an arrowhead of width aw and height ah, with
 * its tip at (x6,h). update() clamps adj1, adj2 and adj3 and scales them against the shorter side.
 * It then stores the radius, points and angles that getPaths(), getAdjustHandles() and
 * getConnectionSites() read, so it must run after any size or adjust change. getPaths() builds
 * three paths over the same points: a filled body, a second region filled with DarkenLess, and an
 * unfilled outline.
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
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CurvedDownArrow extends Geometry {

    public static final String NAME_ADJ1 = "adj1";
    /**
     * The adjust values are measured in 1/100000 of the shorter side: adj1 sets th, adj2 sets aw
     * and adj3 sets ah.
     */
    public static final double ADJ1 = 25000;
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ2 = 50000;
    public static final String NAME_ADJ3 = "adj3";
    public static final double ADJ3 = 25000;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;

    /**
     * update() sets this to 50000*w/ss, which keeps aw at or below w/2.
     */
    private double maxAdj2;
    private double x3,x4,x5,x6,x7,x8;
    private double y1;
    private double q12,ix,iy;
    /**
     * update() derives this from idy, so it changes whenever the clamped a1 or a2 changes.
     */
    private double maxAdj3;
    /**
     * Angles are in 60000ths of a degree, as the computation of swAng shows: 5400000 is 90
     * degrees, 10800000 is 180 and 16200000 is 270.
     */
    private double wR,mswAng,swAng,stAng,stAng2,swAng2,swAng3;

    public CurvedDownArrow(double adj1,double adj2,double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    public CurvedDownArrow() {

    }

    public CurvedDownArrow(Map<String, Double> adjs) {
        this();
        Double value;
        value = adjs.get(NAME_ADJ1);
        if (value != null) {
            adj1 = value;
        }
        value = adjs.get(NAME_ADJ2);
        if (value != null) {
            adj2 = value;
        }
        value = adjs.get(NAME_ADJ3);
        if (value != null) {
            adj3 = value;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjList = new ArrayList<AdjustHandle>();
        XYAdjustHandle adj;
        adj = new XYAdjustHandle(x7,y1);
        adj.setRefX(adj1);
        adj.setMinX(0);
        // The adj1 handle is capped at adj2, so dragging it cannot make the band thicker than the
        // arrowhead is wide.
        adj.setMaxX(adj2);
        adjList.add(adj);
        adj = new XYAdjustHandle(x4,h);
        adj.setRefX(adj2);
        adj.setMinX(0);
        // These bounds come from the last update(), so they lag behind if the size or adj1 changed
        // after it.
        adj.setMaxX(maxAdj2);
        adjList.add(adj);
        adj = new XYAdjustHandle(w,y1);
        adj.setRefY(adj3);
        adj.setMinY(0);
        adj.setMaxY(maxAdj3);
        adjList.add(adj);
        return adjList;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // The first argument of each site uses the same angle unit as the arcs.
        sites.add(new ConnectionSite(16200000, ix, 0));
        sites.add(new ConnectionSite(5400000, q12, h));
        sites.add(new ConnectionSite(5400000, x4, y1));
        sites.add(new ConnectionSite(5400000, x6, h));
        sites.add(new ConnectionSite(0, x8, y1));
        return sites;
    }

    @Override
    public void update() {
        // Clamping runs in order: adj2 to [0,maxAdj2], adj1 to [0,100000], then adj3 to
        // [0,maxAdj3]. adj3 is clamped last because maxAdj3 depends on the clamped a1 and a2. For
        // example, with w=200, h=100 and the defaults: ss=100, maxAdj2=100000, th=25, aw=50,
        // q1=18.75 and wR=81.25.
        final double ss = Math.min(w, h);
        maxAdj2 = 50000 * w / ss;
        final double a2 = adj2 < 0 ? 0 : adj2 > maxAdj2 ? maxAdj2 : adj2;
        final double a1 = adj1 < 0 ? 0 : adj1 > 100000 ? 100000 : adj1;
        final double th = ss * a1 / 100000;
        final double aw = ss * a2 / 100000;
        double q1 = (th + aw) / 4;
        wR = (w / 2 + 0) - q1;
        double q7 = (wR * 2) / 1;
        double q8 = (q7 * q7) / 1;
        double q9 = (th * th) / 1;
        double q10 = (0 + q8) - q9;
        // Continuing the example: q7=162.5, q10=26406.25-625=25781.25, q11≈160.57, idy≈98.81 and
        // maxAdj3≈98810, so the default adj3 of 25000 is kept as it is.
        double q11 = Math.sqrt(q10);
        double idy = h * q11 / q7;
        maxAdj3 = 100000 * idy / ss;
        final double a3 = adj3 < 0 ? 0 : adj3 > maxAdj3 ? maxAdj3 : adj3;
        final double ah = ss * a3 / 100000;
        x3 = (wR + th) - 0;
        double q2 = (h * h) / 1;
        double q3 = (ah * ah) / 1;
        double q4 = (0 + q2) - q3;
        double q5 = Math.sqrt(q4);
        // Continuing the example with ah=25: q5≈96.82, dx≈78.67, x3=106.25, x5≈159.92 and
        // x7≈184.92.
        double dx = (wR * q5) / h;
        x5 = (wR + dx) - 0;
        x7 = (x3 + dx) - 0;
        double q6 = (0 + aw) - th;
        // dh is half of the difference aw-th, and the arrowhead corners x4 and x8 sit that far
        // outside x5 and x7. In the example: dh=12.5, x4≈147.42, x8≈197.42, x6=175 and y1=75.
        double dh = (q6 / 2);
        x4 = (x5 + 0) - dh;
        x8 = (x7 - 0) + (dh);
        x6 = (w + 0) - (aw / 2);
        y1 = (h + 0) - ah;
        // atan2 returns radians, which are converted to degrees and then scaled by 60000 into the
        // arc angle unit.
        swAng = 60000 * (Math.toDegrees(Math.atan2(dx, ah)));
        mswAng = 0 - swAng;
        iy = (h + 0) - idy;
        ix = (wR + x3) / 2;
        q12 = (th / 2);
        // dang2 is the angle from q12, half the thickness, over idy. It offsets stAng2 from 270
        // degrees and sets the sweeps swAng2 and swAng3.
        double dang2 = 60000 * (Math.toDegrees(Math.atan2(q12, idy)));
        stAng = (16200000 + swAng) - 0;
        stAng2 = 16200000 - dang2;
        swAng2 = (0 + dang2) - 5400000;
        swAng3 = (5400000 + dang2) - 0;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle(0,0,(int)w,(int)h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        // The body path goes from the tip (x6,h) to the arrowhead corners at y1, arcs to (x3,0),
        // arcs back to (x8,y1), then closes. It is filled but set to setStroke(false).
        path.setExtrusionOk(false);
        path.setStroke(false);
        path.addCommand(new MoveToCommand(x6, h));
        path.addCommand(new LineToCommand(x4, y1));
        path.addCommand(new LineToCommand(x5, y1));
        path.addCommand(new ArcToCommand(wR, h, stAng, mswAng));
        path.addCommand(new LineToCommand(x3, 0));
        path.addCommand(new ArcToCommand(wR, h, 16200000, swAng));
        path.addCommand(new LineToCommand(x8, y1));
        path.addCommand(new CloseCommand());
        paths.add(path);

        path = new CommonPath();
        path.setExtrusionOk(false);
        path.setFill(CommonPath.Fill.DarkenLess);
        path.setStroke(false);
        // The second path starts at (ix,iy), reuses the wR and h arcs with the dang2-based angles
        // and a line to (0,h), and is closed. It is not stroked either.
        path.addCommand(new MoveToCommand(ix, iy));
        path.addCommand(new ArcToCommand(wR, h, stAng2, swAng2));
        path.addCommand(new LineToCommand(0, h));
        path.addCommand(new ArcToCommand(wR, h, 10800000, swAng3));
        path.addCommand(new CloseCommand());
        paths.add(path);

        path = new CommonPath();
        path.setExtrusionOk(false);
        path.setFill(CommonPath.Fill.None);
        // The outline path has no fill and leaves stroke at its default. It follows both arcs and
        // all three arrowhead points, and ends without a CloseCommand.
        path.addCommand(new MoveToCommand(ix, iy));
        path.addCommand(new ArcToCommand(wR, h, stAng2, swAng2));
        path.addCommand(new LineToCommand(0, h));
        path.addCommand(new ArcToCommand(wR, h, 10800000, 5400000));
        path.addCommand(new LineToCommand(x3, 0));
        path.addCommand(new ArcToCommand(wR, h, 16200000, swAng));
        path.addCommand(new LineToCommand(x8, y1));
        path.addCommand(new LineToCommand(x6, h));
        path.addCommand(new LineToCommand(x4, y1));
        path.addCommand(new LineToCommand(x5, y1));
        path.addCommand(new ArcToCommand(wR, h, stAng, mswAng));
        paths.add(path);

        return paths;
    }
}
