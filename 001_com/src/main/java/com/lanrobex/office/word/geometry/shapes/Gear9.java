/*
 * Builds the outline of a nine-toothed gear sized to the width w and height h inherited from
 * Geometry, with adj1 setting tooth height and adj2 setting how far each tooth tip is inset, both
 * in 100000ths of the shorter side. update clamps both values and derives every point, arc start
 * angle and sweep, storing them in fields. getPaths, getAdjustHandles, getConnectionSites and
 * getTextRectangle only read those fields, so update must run after any change to size or adjust
 * values and before them, or they read zeros. Teeth sit on an ellipse with radii rw and rh,
 * centered every 40 degrees from 310. Teeth 1 to 4 are computed in full, teeth 5 to 8 mirror them
 * across the vertical center line, and tooth 9 at 270 degrees uses straight offsets; angles are
 * kept in 60000ths of a degree.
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

/**
 * Apart from adj1 and adj2, each instance field is an output of update.
 */
public class Gear9 extends Geometry {
    /**
     * Raw adjust values as given to a constructor; update clamps local copies, so these may lie
     * outside the allowed ranges, and the handles report them unclamped.
     */
    private double adj1 = 10000.0;
    private double adj2 = 1763.0;
    /**
     * Ellipse radii on which the base corners of the teeth lie: half the height or width less the
     * tooth height th.
     */
    private double rh;
    private double rw;
    /**
     * Arc sweeps for the gaps between teeth, in 60000ths of a degree; getPaths reuses swAng1 to
     * swAng3 for the mirrored gaps and swAng5 for both gaps next to tooth 9.
     */
    private double swAng1;
    private double swAng2;
    private double swAng3;
    private double swAng4;
    private double swAng5;
    /**
     * Points the drawing methods read. A and D are a tooth's base corners on the ellipse, B and C
     * its tip corners; other intermediate points stay local to update.
     */
    private double xA1;
    private double xA8;
    private double xA9;
    private double xB1;
    private double xB2;
    private double xB3;
    private double xB4;
    private double xB5;
    private double xB6;
    private double xB7;
    private double xB8;
    private double xC1;
    private double xC2;
    private double xC3;
    private double xC4;
    private double xC5;
    private double xC6;
    private double xC7;
    private double xC8;
    private double xCxn1;
    private double xCxn2;
    private double xCxn3;
    private double xCxn4;
    private double xCxn5;
    private double xCxn6;
    private double xCxn7;
    private double xCxn8;
    private double xD1;
    private double xD2;
    private double xD3;
    private double xD4;
    private double xD5;
    private double xD6;
    private double xD7;
    private double xD8;
    private double xD9;
    private double xE9;
    private double xF9;
    private double yA1;
    private double yA2;
    private double yA3;
    private double yA4;
    private double yB1;
    private double yB2;
    private double yB3;
    private double yB4;
    private double yC1;
    private double yC2;
    private double yC3;
    private double yC4;
    private double yC9;
    private double yCxn1;
    private double yCxn2;
    private double yCxn3;
    private double yCxn4;
    private double yD1;
    private double yD2;
    private double yD3;
    private double yD4;
    private double yD9;
    /**
     * Start angles of the nine arcs, each the polar angle of a tooth's D corner as returned by
     * atan2, so within (-10800000, 10800000].
     */
    private double bD1;
    private double bD2;
    private double bD3;
    private double bD4;
    private double bD5;
    private double bD6;
    private double bD7;
    private double bD8;
    private double bD9;
    /**
     * Map keys; they match the literal strings the map constructor looks up.
     */
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    /**
     * Defaults, equal to the fields' initial values.
     */
    public static final double ADJ1 = 10000.0;
    public static final double ADJ2 = 1763.0;

    /**
     * Stores the values unchecked; clamping happens only in update.
     */
    public Gear9(final double adj1, final double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    /**
     * Keeps the default adjust values; the other constructors call it first.
     */
    public Gear9() {
    }

    /**
     * A key that is absent or mapped to null leaves its default; adjs itself must not be null,
     * since get is called on it directly.
     */
    public Gear9(final Map<String, Double> adjs) {
        this();
        final Double adj1 = adjs.get("adj1");
        if (adj1 != null) {
            this.adj1 = adj1;
        }
        final Double adj2 = adjs.get("adj2");
        if (adj2 != null) {
            this.adj2 = adj2;
        }
    }

    /**
     * Positions come from update, so handles are stale until it has run.
     */
    public List<AdjustHandle> getAdjustHandles() {
        final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        // The first handle is placed at (xD9, yD9) and drives adj1 from 0 to 20000. These are the
        // same limits that update clamps to, so the handle cannot push the value past the clamp.
        final XYAdjustHandle xyah = new XYAdjustHandle(this.xD9, this.yD9);
        xyah.setRefY(this.adj1);
        xyah.setMinY(0.0);
        xyah.setMaxY(20000.0);
        handles.add(xyah);
        // The second handle sits at tooth 9's A corner (xA9, same y as D9) and drives adj2 along x
        // over 0 to 2679, the range update clamps to.
        final XYAdjustHandle xyah2 = new XYAdjustHandle(this.xA9, this.yD9);
        xyah2.setRefX(this.adj2);
        xyah2.setMinX(0.0);
        xyah2.setMaxX(2679.0);
        handles.add(xyah2);
        return handles;
    }

    /**
     * One site per tooth tip, each tagged with its tooth's center angle in 60000ths of a degree
     * (18600000 is 310 degrees). Sites 5 to 8 reuse the y values of sites 4 to 1 with their
     * mirrored x.
     */
    public List<ConnectionSite> getConnectionSites() {
        final List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        sites.add(new ConnectionSite(18600000.0, this.xCxn1, this.yCxn1));
        sites.add(new ConnectionSite(21000000.0, this.xCxn2, this.yCxn2));
        sites.add(new ConnectionSite(1800000.0, this.xCxn3, this.yCxn3));
        sites.add(new ConnectionSite(4200000.0, this.xCxn4, this.yCxn4));
        sites.add(new ConnectionSite(6600000.0, this.xCxn5, this.yCxn4));
        sites.add(new ConnectionSite(9000000.0, this.xCxn6, this.yCxn3));
        sites.add(new ConnectionSite(11400000.0, this.xCxn7, this.yCxn2));
        sites.add(new ConnectionSite(13800000.0, this.xCxn8, this.yCxn1));
        // Tooth 9's tip edge is horizontal and centered, so its site is at half the width on the
        // tip line yC9.
        sites.add(new ConnectionSite(16200000.0, this.w / 2.0, this.yC9));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The two x values are symmetric, since xA8 is w minus xD1; the y values come from the D
        // corners of teeth 1 and 3. The int casts drop fractional parts.
        return new Rectangle((int) this.xA8, (int) this.yD1, (int) this.xD1, (int) this.yD3);
    }

    /**
     * Runs once around the gear in order of increasing angle, from tooth 1 at 310 degrees to tooth
     * 9 at 270. Each tooth is lines through its B, C and D corners, then an arc along the ellipse
     * whose end is the next tooth's A corner, which is why no line targets A2 to A9.
     */
    @Override
    public List<CommonPath> getPaths() {
        final List<CommonPath> paths = new ArrayList<CommonPath>();
        final CommonPath path = new CommonPath();
        // Only tooth 1 starts with an explicit move to its A corner.
        path.addCommand(new MoveToCommand(this.xA1, this.yA1));
        path.addCommand(new LineToCommand(this.xB1, this.yB1));
        path.addCommand(new LineToCommand(this.xC1, this.yC1));
        path.addCommand(new LineToCommand(this.xD1, this.yD1));
        // Arc from D1 across the gap to A2, given the ellipse radii, the start angle bD1 and the
        // sweep swAng1.
        path.addCommand(new ArcToCommand(this.rw, this.rh, this.bD1, this.swAng1));
        path.addCommand(new LineToCommand(this.xB2, this.yB2));
        path.addCommand(new LineToCommand(this.xC2, this.yC2));
        path.addCommand(new LineToCommand(this.xD2, this.yD2));
        path.addCommand(new ArcToCommand(this.rw, this.rh, this.bD2, this.swAng2));
        path.addCommand(new LineToCommand(this.xB3, this.yB3));
        path.addCommand(new LineToCommand(this.xC3, this.yC3));
        path.addCommand(new LineToCommand(this.xD3, this.yD3));
        path.addCommand(new ArcToCommand(this.rw, this.rh, this.bD3, this.swAng3));
        path.addCommand(new LineToCommand(this.xB4, this.yB4));
        path.addCommand(new LineToCommand(this.xC4, this.yC4));
        path.addCommand(new LineToCommand(this.xD4, this.yD4));
        path.addCommand(new ArcToCommand(this.rw, this.rh, this.bD4, this.swAng4));
        // Mirroring swaps B and C: B5 is the reflection of C4 and takes yC4, C5 takes yB4, and D5
        // is the reflection of A4 with yA4.
        path.addCommand(new LineToCommand(this.xB5, this.yC4));
        path.addCommand(new LineToCommand(this.xC5, this.yB4));
        path.addCommand(new LineToCommand(this.xD5, this.yA4));
        // The gap after tooth 5 mirrors the one after tooth 3, so swAng3 is reused; swAng2 and
        // swAng1 follow the same pattern below.
        path.addCommand(new ArcToCommand(this.rw, this.rh, this.bD5, this.swAng3));
        path.addCommand(new LineToCommand(this.xB6, this.yC3));
        path.addCommand(new LineToCommand(this.xC6, this.yB3));
        path.addCommand(new LineToCommand(this.xD6, this.yA3));
        path.addCommand(new ArcToCommand(this.rw, this.rh, this.bD6, this.swAng2));
        path.addCommand(new LineToCommand(this.xB7, this.yC2));
        path.addCommand(new LineToCommand(this.xC7, this.yB2));
        path.addCommand(new LineToCommand(this.xD7, this.yA2));
        path.addCommand(new ArcToCommand(this.rw, this.rh, this.bD7, this.swAng1));
        path.addCommand(new LineToCommand(this.xB8, this.yC1));
        path.addCommand(new LineToCommand(this.xC8, this.yB1));
        path.addCommand(new LineToCommand(this.xD8, this.yA1));
        // Arc from D8 into tooth 9's A corner.
        path.addCommand(new ArcToCommand(this.rw, this.rh, this.bD8, this.swAng5));
        // Tooth 9 is axis-aligned: to the tip line yC9 at xE9, along it to xF9, then back to the
        // base at D9.
        path.addCommand(new LineToCommand(this.xE9, this.yC9));
        path.addCommand(new LineToCommand(this.xF9, this.yC9));
        path.addCommand(new LineToCommand(this.xD9, this.yD9));
        // The last arc runs from D9 back to A1; that gap mirrors the one before tooth 9, hence
        // swAng5 again.
        path.addCommand(new ArcToCommand(this.rw, this.rh, this.bD9, this.swAng5));
        path.addCommand(new CloseCommand());
        paths.add(path);
        return paths;
    }

    @Override
    public void update() {
        // adj1 clamped to [0, 20000]; the local a1 is reused later for a chord angle, after th has
        // been computed.
        double a1;
        if (this.adj1 < 0.0) {
            a1 = 0.0;
        } else if (this.adj1 > 20000.0) {
            a1 = 20000.0;
        } else {
            a1 = this.adj1;
        }
        // adj2 clamped to [0, 2679]; a2 is likewise reused for the chord angles of teeth 2 to 4.
        double a2;
        if (this.adj2 < 0.0) {
            a2 = 0.0;
        } else if (this.adj2 > 2679.0) {
            a2 = 2679.0;
        } else {
            a2 = this.adj2;
        }
        // Tooth height th and tip inset lFD scale with the shorter side. Example with w = h = 1000
        // and the defaults: th = 1000 * 10000 / 100000 = 100 and lFD = 17.63.
        final double th = Math.min(this.w, this.h) * a1 / 100000.0;
        final double lFD = Math.min(this.w, this.h) * a2 / 100000.0;
        final double th2 = 0.5 * th;
        final double l2 = 0.5 * lFD;
        // Half the tooth height plus half the inset: 50 + 8.815 = 58.815 in the example.
        final double l3 = th2 + l2 - 0.0;
        // th is at most a fifth of the shorter side, so rh and rw stay at least 0.3 of h and w. In
        // the example both are 500 - 100 = 400.
        this.rh = this.h / 2.0 + 0.0 - th;
        this.rw = this.w / 2.0 + 0.0 - th;
        final double dr = this.rw + 0.0 - this.rh;
        // Half the angular width of each tooth base, taken against the smaller radius: dr > 0
        // means rw exceeds rh, so rh is used, otherwise rw. Example: atan2(58.815, 400) is about
        // 8.365 degrees, so ha is about 501900.
        final double ha = 60000.0 * Math.toDegrees(Math.atan2(l3, (dr > 0.0) ? this.rh : this.rw));
        // Tooth 1 is centered at 310 degrees with its corners ha either side, about 301.6 and
        // 318.4 degrees in the example.
        final double aA1 = 18600000.0 - ha;
        final double aD1 = 18600000.0 + ha - 0.0;
        // Maps the nominal angle onto the ellipse: bA1 is the polar angle of the point at
        // parameter aA1, and na1 is the ellipse radius along that polar angle, rw*rh over sqrt((rh
        // cos)^2 + (rw sin)^2). With rw equal to rh, bA1 equals aA1 folded by atan2 into (-180,
        // 180] degrees, e.g. 301.6 becomes -58.4, and na1 is the radius.
        final double ta11 = this.rw * Math.cos(Math.toRadians(aA1 / 60000.0));
        final double ta12 = this.rh * Math.sin(Math.toRadians(aA1 / 60000.0));
        final double bA1 = 60000.0 * Math.toDegrees(Math.atan2(ta12, ta11));
        final double cta1 = this.rh * Math.cos(Math.toRadians(bA1 / 60000.0));
        final double sta1 = this.rw * Math.sin(Math.toRadians(bA1 / 60000.0));
        final double ma1 = Math.sqrt(cta1 * cta1 + sta1 * sta1 + 0.0);
        final double na1 = this.rw * this.rh / ma1;
        final double dxa1 = na1 * Math.cos(Math.toRadians(bA1 / 60000.0));
        final double dya1 = na1 * Math.sin(Math.toRadians(bA1 / 60000.0));
        // A1 is that polar point placed about the center (w/2, h/2).
        this.xA1 = this.w / 2.0 + dxa1 - 0.0;
        this.yA1 = this.h / 2.0 + dya1 - 0.0;
        final double td11 = this.rw * Math.cos(Math.toRadians(aD1 / 60000.0));
        final double td12 = this.rh * Math.sin(Math.toRadians(aD1 / 60000.0));
        // The D corner goes through the same mapping; bD1 is also kept as the start angle of the
        // arc after tooth 1.
        this.bD1 = 60000.0 * Math.toDegrees(Math.atan2(td12, td11));
        final double ctd1 = this.rh * Math.cos(Math.toRadians(this.bD1 / 60000.0));
        final double std1 = this.rw * Math.sin(Math.toRadians(this.bD1 / 60000.0));
        final double md1 = Math.sqrt(ctd1 * ctd1 + std1 * std1 + 0.0);
        final double nd1 = this.rw * this.rh / md1;
        final double dxd1 = nd1 * Math.cos(Math.toRadians(this.bD1 / 60000.0));
        final double dyd1 = nd1 * Math.sin(Math.toRadians(this.bD1 / 60000.0));
        this.xD1 = this.w / 2.0 + dxd1 - 0.0;
        this.yD1 = this.h / 2.0 + dyd1 - 0.0;
        final double xAD1 = this.xA1 + 0.0 - this.xD1;
        final double yAD1 = this.yA1 + 0.0 - this.yD1;
        final double lAD1 = Math.sqrt(xAD1 * xAD1 + yAD1 * yAD1 + 0.0);
        // Angle of the chord from D1 to A1, with atan2 given x before y, so its sine is the
        // chord's x direction and its cosine the y direction.
        a1 = 60000.0 * Math.toDegrees(Math.atan2(xAD1, yAD1));
        // Chord direction scaled to length lFD: F1 steps from D1 toward A1 and E1 from A1 toward
        // D1, each by lFD.
        final double dxF1 = lFD * Math.sin(Math.toRadians(a1 / 60000.0));
        final double dyF1 = lFD * Math.cos(Math.toRadians(a1 / 60000.0));
        final double xF1 = this.xD1 + dxF1 - 0.0;
        final double yF1 = this.yD1 + dyF1 - 0.0;
        final double xE1 = this.xA1 + 0.0 - dxF1;
        final double yE1 = this.yA1 + 0.0 - dyF1;
        // (-xC1t, yC1t) is perpendicular to the chord with length th; adding it to F1 and E1 gives
        // tip corners C1 and B1, so the tip is the inset chord pushed out by the tooth height.
        final double yC1t = th * Math.sin(Math.toRadians(a1 / 60000.0));
        final double xC1t = th * Math.cos(Math.toRadians(a1 / 60000.0));
        this.yC1 = yF1 + yC1t - 0.0;
        this.xC1 = 0.0 + xF1 - xC1t;
        this.yB1 = yE1 + yC1t - 0.0;
        this.xB1 = 0.0 + xE1 - xC1t;
        // Teeth 2 to 4 repeat the tooth 1 steps at 350, 30 and 70 degrees; their A corners keep y
        // in a field for the mirrored teeth, while x stays local until the mirror step.
        final double aA2 = 21000000.0 - ha;
        final double aD2 = 21000000.0 + ha - 0.0;
        final double ta21 = this.rw * Math.cos(Math.toRadians(aA2 / 60000.0));
        final double ta22 = this.rh * Math.sin(Math.toRadians(aA2 / 60000.0));
        final double bA2 = 60000.0 * Math.toDegrees(Math.atan2(ta22, ta21));
        final double cta2 = this.rh * Math.cos(Math.toRadians(bA2 / 60000.0));
        final double sta2 = this.rw * Math.sin(Math.toRadians(bA2 / 60000.0));
        final double ma2 = Math.sqrt(cta2 * cta2 + sta2 * sta2 + 0.0);
        final double na2 = this.rw * this.rh / ma2;
        final double dxa2 = na2 * Math.cos(Math.toRadians(bA2 / 60000.0));
        final double dya2 = na2 * Math.sin(Math.toRadians(bA2 / 60000.0));
        final double xA2 = this.w / 2.0 + dxa2 - 0.0;
        this.yA2 = this.h / 2.0 + dya2 - 0.0;
        final double td21 = this.rw * Math.cos(Math.toRadians(aD2 / 60000.0));
        final double td22 = this.rh * Math.sin(Math.toRadians(aD2 / 60000.0));
        this.bD2 = 60000.0 * Math.toDegrees(Math.atan2(td22, td21));
        final double ctd2 = this.rh * Math.cos(Math.toRadians(this.bD2 / 60000.0));
        final double std2 = this.rw * Math.sin(Math.toRadians(this.bD2 / 60000.0));
        final double md2 = Math.sqrt(ctd2 * ctd2 + std2 * std2 + 0.0);
        final double nd2 = this.rw * this.rh / md2;
        final double dxd2 = nd2 * Math.cos(Math.toRadians(this.bD2 / 60000.0));
        final double dyd2 = nd2 * Math.sin(Math.toRadians(this.bD2 / 60000.0));
        this.xD2 = this.w / 2.0 + dxd2 - 0.0;
        this.yD2 = this.h / 2.0 + dyd2 - 0.0;
        final double xAD2 = 0.0 + xA2 - this.xD2;
        final double yAD2 = this.yA2 + 0.0 - this.yD2;
        final double lAD2 = Math.sqrt(xAD2 * xAD2 + yAD2 * yAD2 + 0.0);
        a2 = 60000.0 * Math.toDegrees(Math.atan2(xAD2, yAD2));
        final double dxF2 = lFD * Math.sin(Math.toRadians(a2 / 60000.0));
        final double dyF2 = lFD * Math.cos(Math.toRadians(a2 / 60000.0));
        final double xF2 = this.xD2 + dxF2 - 0.0;
        final double yF2 = this.yD2 + dyF2 - 0.0;
        final double xE2 = 0.0 + xA2 - dxF2;
        final double yE2 = this.yA2 + 0.0 - dyF2;
        final double yC2t = th * Math.sin(Math.toRadians(a2 / 60000.0));
        final double xC2t = th * Math.cos(Math.toRadians(a2 / 60000.0));
        this.yC2 = yF2 + yC2t - 0.0;
        this.xC2 = 0.0 + xF2 - xC2t;
        this.yB2 = yE2 + yC2t - 0.0;
        this.xB2 = 0.0 + xE2 - xC2t;
        // Sweep of the gap from D1 to A2. Example: bA2 is -18.4 and bD1 is -41.6 degrees, giving
        // about 23.27 degrees, which is 40 minus twice ha, or 1396200.
        this.swAng1 = 0.0 + bA2 - this.bD1;
        final double aA3 = 1800000.0 - ha;
        final double aD3 = 1800000.0 + ha - 0.0;
        final double ta31 = this.rw * Math.cos(Math.toRadians(aA3 / 60000.0));
        final double ta32 = this.rh * Math.sin(Math.toRadians(aA3 / 60000.0));
        final double bA3 = 60000.0 * Math.toDegrees(Math.atan2(ta32, ta31));
        final double cta3 = this.rh * Math.cos(Math.toRadians(bA3 / 60000.0));
        final double sta3 = this.rw * Math.sin(Math.toRadians(bA3 / 60000.0));
        final double ma3 = Math.sqrt(cta3 * cta3 + sta3 * sta3 + 0.0);
        final double na3 = this.rw * this.rh / ma3;
        final double dxa3 = na3 * Math.cos(Math.toRadians(bA3 / 60000.0));
        final double dya3 = na3 * Math.sin(Math.toRadians(bA3 / 60000.0));
        final double xA3 = this.w / 2.0 + dxa3 - 0.0;
        this.yA3 = this.h / 2.0 + dya3 - 0.0;
        final double td31 = this.rw * Math.cos(Math.toRadians(aD3 / 60000.0));
        final double td32 = this.rh * Math.sin(Math.toRadians(aD3 / 60000.0));
        this.bD3 = 60000.0 * Math.toDegrees(Math.atan2(td32, td31));
        final double ctd3 = this.rh * Math.cos(Math.toRadians(this.bD3 / 60000.0));
        final double std3 = this.rw * Math.sin(Math.toRadians(this.bD3 / 60000.0));
        final double md3 = Math.sqrt(ctd3 * ctd3 + std3 * std3 + 0.0);
        final double nd3 = this.rw * this.rh / md3;
        final double dxd3 = nd3 * Math.cos(Math.toRadians(this.bD3 / 60000.0));
        final double dyd3 = nd3 * Math.sin(Math.toRadians(this.bD3 / 60000.0));
        this.xD3 = this.w / 2.0 + dxd3 - 0.0;
        this.yD3 = this.h / 2.0 + dyd3 - 0.0;
        final double xAD3 = 0.0 + xA3 - this.xD3;
        final double yAD3 = this.yA3 + 0.0 - this.yD3;
        final double lAD3 = Math.sqrt(xAD3 * xAD3 + yAD3 * yAD3 + 0.0);
        a2 = 60000.0 * Math.toDegrees(Math.atan2(xAD3, yAD3));
        final double dxF3 = lFD * Math.sin(Math.toRadians(a2 / 60000.0));
        final double dyF3 = lFD * Math.cos(Math.toRadians(a2 / 60000.0));
        final double xF3 = this.xD3 + dxF3 - 0.0;
        final double yF3 = this.yD3 + dyF3 - 0.0;
        final double xE3 = 0.0 + xA3 - dxF3;
        final double yE3 = this.yA3 + 0.0 - dyF3;
        final double yC3t = th * Math.sin(Math.toRadians(a2 / 60000.0));
        final double xC3t = th * Math.cos(Math.toRadians(a2 / 60000.0));
        this.yC3 = yF3 + yC3t - 0.0;
        this.xC3 = 0.0 + xF3 - xC3t;
        this.yB3 = yE3 + yC3t - 0.0;
        this.xB3 = 0.0 + xE3 - xC3t;
        this.swAng2 = 0.0 + bA3 - this.bD2;
        final double aA4 = 4200000.0 - ha;
        final double aD4 = 4200000.0 + ha - 0.0;
        final double ta41 = this.rw * Math.cos(Math.toRadians(aA4 / 60000.0));
        final double ta42 = this.rh * Math.sin(Math.toRadians(aA4 / 60000.0));
        final double bA4 = 60000.0 * Math.toDegrees(Math.atan2(ta42, ta41));
        final double cta4 = this.rh * Math.cos(Math.toRadians(bA4 / 60000.0));
        final double sta4 = this.rw * Math.sin(Math.toRadians(bA4 / 60000.0));
        final double ma4 = Math.sqrt(cta4 * cta4 + sta4 * sta4 + 0.0);
        final double na4 = this.rw * this.rh / ma4;
        final double dxa4 = na4 * Math.cos(Math.toRadians(bA4 / 60000.0));
        final double dya4 = na4 * Math.sin(Math.toRadians(bA4 / 60000.0));
        final double xA4 = this.w / 2.0 + dxa4 - 0.0;
        this.yA4 = this.h / 2.0 + dya4 - 0.0;
        final double td41 = this.rw * Math.cos(Math.toRadians(aD4 / 60000.0));
        final double td42 = this.rh * Math.sin(Math.toRadians(aD4 / 60000.0));
        this.bD4 = 60000.0 * Math.toDegrees(Math.atan2(td42, td41));
        final double ctd4 = this.rh * Math.cos(Math.toRadians(this.bD4 / 60000.0));
        final double std4 = this.rw * Math.sin(Math.toRadians(this.bD4 / 60000.0));
        final double md4 = Math.sqrt(ctd4 * ctd4 + std4 * std4 + 0.0);
        final double nd4 = this.rw * this.rh / md4;
        final double dxd4 = nd4 * Math.cos(Math.toRadians(this.bD4 / 60000.0));
        final double dyd4 = nd4 * Math.sin(Math.toRadians(this.bD4 / 60000.0));
        this.xD4 = this.w / 2.0 + dxd4 - 0.0;
        this.yD4 = this.h / 2.0 + dyd4 - 0.0;
        final double xAD4 = 0.0 + xA4 - this.xD4;
        final double yAD4 = this.yA4 + 0.0 - this.yD4;
        final double lAD4 = Math.sqrt(xAD4 * xAD4 + yAD4 * yAD4 + 0.0);
        a2 = 60000.0 * Math.toDegrees(Math.atan2(xAD4, yAD4));
        final double dxF4 = lFD * Math.sin(Math.toRadians(a2 / 60000.0));
        final double dyF4 = lFD * Math.cos(Math.toRadians(a2 / 60000.0));
        final double xF4 = this.xD4 + dxF4 - 0.0;
        final double yF4 = this.yD4 + dyF4 - 0.0;
        final double xE4 = 0.0 + xA4 - dxF4;
        final double yE4 = this.yA4 + 0.0 - dyF4;
        final double yC4t = th * Math.sin(Math.toRadians(a2 / 60000.0));
        final double xC4t = th * Math.cos(Math.toRadians(a2 / 60000.0));
        this.yC4 = yF4 + yC4t - 0.0;
        this.xC4 = 0.0 + xF4 - xC4t;
        this.yB4 = yE4 + yC4t - 0.0;
        this.xB4 = 0.0 + xE4 - xC4t;
        this.swAng3 = 0.0 + bA4 - this.bD3;
        // Tooth 5 needs only arc angles here: bA5 ends the gap after tooth 4 and bD5 starts the
        // one after tooth 5; its corners are reflected from tooth 4.
        final double aA5 = 6600000.0 - ha;
        final double aD5 = 6600000.0 + ha - 0.0;
        final double ta51 = this.rw * Math.cos(Math.toRadians(aA5 / 60000.0));
        final double ta52 = this.rh * Math.sin(Math.toRadians(aA5 / 60000.0));
        final double bA5 = 60000.0 * Math.toDegrees(Math.atan2(ta52, ta51));
        final double td51 = this.rw * Math.cos(Math.toRadians(aD5 / 60000.0));
        final double td52 = this.rh * Math.sin(Math.toRadians(aD5 / 60000.0));
        this.bD5 = 60000.0 * Math.toDegrees(Math.atan2(td52, td51));
        // Reflection across the center line maps x to w - x, with B and C swapped because the
        // reflected outline meets them in reverse order.
        this.xD5 = this.w + 0.0 - xA4;
        this.xC5 = this.w + 0.0 - this.xB4;
        this.xB5 = this.w + 0.0 - this.xC4;
        this.swAng4 = 0.0 + bA5 - this.bD4;
        // Teeth 6 to 8 need only the start angle of their following arc; their points reflect
        // teeth 3 to 1.
        final double aD6 = 9000000.0 + ha - 0.0;
        final double td61 = this.rw * Math.cos(Math.toRadians(aD6 / 60000.0));
        final double td62 = this.rh * Math.sin(Math.toRadians(aD6 / 60000.0));
        this.bD6 = 60000.0 * Math.toDegrees(Math.atan2(td62, td61));
        this.xD6 = this.w + 0.0 - xA3;
        this.xC6 = this.w + 0.0 - this.xB3;
        this.xB6 = this.w + 0.0 - this.xC3;
        final double aD7 = 11400000.0 + ha - 0.0;
        final double td71 = this.rw * Math.cos(Math.toRadians(aD7 / 60000.0));
        final double td72 = this.rh * Math.sin(Math.toRadians(aD7 / 60000.0));
        this.bD7 = 60000.0 * Math.toDegrees(Math.atan2(td72, td71));
        this.xD7 = this.w + 0.0 - xA2;
        this.xC7 = this.w + 0.0 - this.xB2;
        this.xB7 = this.w + 0.0 - this.xC2;
        final double aD8 = 13800000.0 + ha - 0.0;
        final double td81 = this.rw * Math.cos(Math.toRadians(aD8 / 60000.0));
        final double td82 = this.rh * Math.sin(Math.toRadians(aD8 / 60000.0));
        this.bD8 = 60000.0 * Math.toDegrees(Math.atan2(td82, td81));
        // xA8 is read only by getTextRectangle; the path reaches A8 as the end of the arc from D7.
        this.xA8 = this.w + 0.0 - this.xD1;
        this.xD8 = this.w + 0.0 - this.xA1;
        this.xC8 = this.w + 0.0 - this.xB1;
        this.xB8 = this.w + 0.0 - this.xC1;
        // The ellipse is symmetric about the vertical axis and tooth 9 is centered on it, so only
        // D9 is mapped in full and A9 is its reflection with the same y.
        final double aA9 = 16200000.0 - ha;
        final double aD9 = 16200000.0 + ha - 0.0;
        final double td91 = this.rw * Math.cos(Math.toRadians(aD9 / 60000.0));
        final double td92 = this.rh * Math.sin(Math.toRadians(aD9 / 60000.0));
        this.bD9 = 60000.0 * Math.toDegrees(Math.atan2(td92, td91));
        final double ctd9 = this.rh * Math.cos(Math.toRadians(this.bD9 / 60000.0));
        final double std9 = this.rw * Math.sin(Math.toRadians(this.bD9 / 60000.0));
        final double md9 = Math.sqrt(ctd9 * ctd9 + std9 * std9 + 0.0);
        final double nd9 = this.rw * this.rh / md9;
        final double dxd9 = nd9 * Math.cos(Math.toRadians(this.bD9 / 60000.0));
        final double dyd9 = nd9 * Math.sin(Math.toRadians(this.bD9 / 60000.0));
        this.xD9 = this.w / 2.0 + dxd9 - 0.0;
        this.yD9 = this.h / 2.0 + dyd9 - 0.0;
        // bA9 is needed only for the sweep into tooth 9.
        final double ta91 = this.rw * Math.cos(Math.toRadians(aA9 / 60000.0));
        final double ta92 = this.rh * Math.sin(Math.toRadians(aA9 / 60000.0));
        final double bA9 = 60000.0 * Math.toDegrees(Math.atan2(ta92, ta91));
        // xA9 reflects xD9 about w/2 by reusing dxd9.
        this.xA9 = this.w / 2.0 + 0.0 - dxd9;
        // Tooth 9 has no tilted chord: its tip corners sit lFD inside the base corners in x and th
        // from them in y.
        this.xF9 = this.xD9 + 0.0 - lFD;
        this.xE9 = this.xA9 + lFD - 0.0;
        this.yC9 = this.yD9 + 0.0 - th;
        // Sweep from D8 to A9; getPaths also uses it for the gap from D9 back to A1.
        this.swAng5 = 0.0 + bA9 - this.bD8;
        // Connection points for teeth 1 to 4 are the midpoints of each tip edge from B to C.
        this.xCxn1 = (this.xB1 + this.xC1) / 2.0;
        this.yCxn1 = (this.yB1 + this.yC1) / 2.0;
        this.xCxn2 = (this.xB2 + this.xC2) / 2.0;
        this.yCxn2 = (this.yB2 + this.yC2) / 2.0;
        this.xCxn3 = (this.xB3 + this.xC3) / 2.0;
        this.yCxn3 = (this.yB3 + this.yC3) / 2.0;
        this.xCxn4 = (this.xB4 + this.xC4) / 2.0;
        this.yCxn4 = (this.yB4 + this.yC4) / 2.0;
        // sites 5 to 8 mirror sites 4 to 1 across the vertical center line
        this.xCxn5 = this.w + 0.0 - this.xCxn4;
        this.xCxn6 = this.w + 0.0 - this.xCxn3;
        this.xCxn7 = this.w + 0.0 - this.xCxn2;
        this.xCxn8 = this.w + 0.0 - this.xCxn1;
    }
}
