/*
 * Builds a text-warp outline from two arcs of the ellipse inscribed in the w-by-h box plus a
 * straight line across its middle. update turns the adj angle into a start and a sweep angle for
 * each arc and into the points where the arcs begin. It stores them in fields that getPaths and
 * getAdjustHandles read, so update must run after adj, w or h change and before the paths are
 * asked for. Angles are in 60000ths of a degree, so 21600000 is a full turn and the default
 * 10800000 is 180°.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.PolarAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 按钮形状
 * 
 */
public class TextButton extends Geometry {

    public TextButton() {
        this(ADJ);
    }

    public TextButton(double adj) {
        super();
        this.adj = adj;
    }

    public TextButton(Map<String, Double> adjustValues) {
        this();
        Double value = adjustValues.get(NAME_ADJ);
        if (value != null) {
            this.adj = value;
        }
    }

    private double adj = ADJ;
    /**
     * update writes all of these. stT/swT belong to the first arc and stB/swB to the last one.
     * (x1,y1) and (x2,y2) are where those arcs start, and (x3,y3) is the handle point.
     */
    private double stB;
    private double x1;
    private double y1;
    private double swB;
    private double x2;
    private double y2;
    private double x3;
    private double y3;
    private double stT;
    private double swT;
    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 10800000.0f;

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        {
            // The handle sits at (x3, y3), the point update found on the ellipse at the unclamped
            // adj. Its angle range matches the clamp in update.
            PolarAdjustHandle handle = new PolarAdjustHandle(x3, y3);
            handle.setRefAngle(adj);
            handle.setMinAngle(0);
            handle.setMaxAngle(21599999.0);
        }
        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        return null;
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        {
            CommonPath path = new CommonPath();
            path.addCommand(new MoveToCommand(x1, y1));
            // Radii w/2 and h/2 keep the arc on the inscribed ellipse. With the default adj it
            // starts at about (0, h/2) and sweeps +180°.
            path.addCommand(new ArcToCommand(w / 2.0, h / 2.0, stT, swT));
            paths.add(path);
        }
        {
            CommonPath path = new CommonPath();
            path.addCommand(new MoveToCommand(0.0, h / 2.0));
            path.addCommand(new LineToCommand(w, h / 2.0));
            paths.add(path);
        }
        {
            CommonPath path = new CommonPath();
            path.addCommand(new MoveToCommand(x2, y2));
            // With the default adj this arc has the same start as the first but sweeps -180°, so
            // the two arcs together trace the whole ellipse.
            path.addCommand(new ArcToCommand(w / 2.0, h / 2.0, stB, swB));
            paths.add(path);
        }
        return paths;
    }

    @Override
    public void update() {
        // ADJUST VALUE EVALUATION

        // GUIDE FORMULAS EVALUATION
        double ang = adj;
        double adval = (ang < 0.0) ? 0.0 : ((ang > 21599999.0) ? 21599999.0
                : ang);
        double bot = 5400000.0 - adval;
        double lef = 10800000.0 - adval;
        double top = 16200000.0 - adval;
        double rig = 21600000.0 - adval;
        double c3 = (top > 0) ? adval : 0.0;
        double c2 = (lef > 0) ? 10800000.0 : c3;
        // The c3, c2, c1 chain picks stAng by quadrant: 360° minus adval below 90°, 180° from 90°
        // to under 180°, adval from 180° to under 270°, and 0 from there on. The next line also
        // forces 0 when adval is 0.
        double c1 = (bot > 0) ? rig : c2;
        double stAng = (adval > 0) ? c1 : 0.0;
        double w1 = 21600000.0 - stAng;
        double stAngB = (stAng > 0) ? w1 : 0.0;
        double td1 = 2 * bot / 1;
        double td2 = 2 * top / 1;
        double ntd2 = 0 - td2;
        double w2 = -10800000.0;
        double c6 = (top > 0) ? ntd2 : w2;
        double c5 = (lef > 0) ? 10800000.0 : c6;
        // In the same way v1 is the sweep: 2·bot below 90°, 180° up to 180°, -2·top up to 270°,
        // then -180°, and 180° when adval is 0.
        double c4 = (bot > 0) ? td1 : c5;
        double v1 = (adval > 0) ? c4 : 10800000.0;
        double swAngT = 0 - v1;
        // Below 180° the first arc takes the mirrored start stAngB and the positive sweep;
        // otherwise the two swap. For adj 2700000 (45°) this gives stT 45°, swT +90°, stB 315°,
        // swB -90°.
        stT = (lef > 0) ? stAngB : stAng;
        stB = (lef > 0) ? stAng : stAngB;
        swT = (lef > 0) ? v1 : swAngT;
        swB = (lef > 0) ? swAngT : v1;

        double tw = w;
        double th = h;
        // point on the ellipse at the given angle
        double sn;
        double cs;
        double dx;
        double dy;

        // atan2(sn, cs) is the ellipse parameter whose point lies on the ray from the centre at
        // angle stT. At 180° it gives dx ≈ -w/2 and dy ≈ 0.
        sn = (tw / 2) * Math.sin(Math.toRadians(stT / 60000));
        cs = (th / 2) * Math.cos(Math.toRadians(stT / 60000));
        dx = (tw / 2) * Math.cos(Math.atan2(sn, cs));
        dy = (th / 2) * Math.sin(Math.atan2(sn, cs));

        this.x1 = tw / 2 + dx;
        this.y1 = th / 2 + dy;
        sn = (tw / 2) * Math.sin(Math.toRadians(stB / 60000));
        cs = (th / 2) * Math.cos(Math.toRadians(stB / 60000));
        dx = (tw / 2) * Math.cos(Math.atan2(sn, cs));
        dy = (th / 2) * Math.sin(Math.atan2(sn, cs));
        this.x2 = tw / 2 + dx;
        this.y2 = th / 2 + dy;
        // The handle point uses the raw adj, not the clamped adval.
        sn = (tw / 2) * Math.sin(Math.toRadians(adj / 60000));
        cs = (th / 2) * Math.cos(Math.toRadians(adj / 60000));
        dx = (tw / 2) * Math.cos(Math.atan2(sn, cs));
        dy = (th / 2) * Math.sin(Math.atan2(sn, cs));
        this.x3 = tw / 2 + dx;
        this.y3 = th / 2 + dy;
    }

}
