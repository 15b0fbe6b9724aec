/*
 * Builds the outline of a 24-point star that fills a w by h box, plus its text rectangle, adjust
 * handle and four connection sites. The w and h values are read here but not declared here.
 * update() must run after any change to w, h or adj and before the getters, because every getter
 * reads fields that only update() sets. The adj value sets how far the inner vertices sit from the
 * centre, relative to the outer half-width and half-height. The star is drawn as one closed path
 * alternating between 24 outer points on the box's inscribed ellipse and 24 inner points on a
 * smaller ellipse.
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

public class Star24 extends Geometry {

    /**
     * Default value for adj; about 75% of the full inner radius once update divides it by 50000.
     */
    public static final double ADJ = 37500.0;
    private double adj = ADJ;

    /**
     * Runs the no-argument constructor first, then replaces the default adj; the value is stored
     * unclamped and only limited in update.
     */
    public Star24(double adj) {
        this();
        this.adj = adj;
    }

    public Star24() {
    }

    /**
     * The adjs map must not be null; a missing "adj" key keeps the default ADJ.
     */
    public Star24(Map<String, Double> adjs) {
        this();
        Double value = adjs.get(NAME_ADJ);
        if (value != null)
            adj = value;
    }

    public static final String NAME_ADJ = "adj";

    /**
     * Y of the adjust handle, set by update to the top of the inner ellipse.
     */
    private double yAdj;
    /**
     * Text rectangle bounds, left, top, right and bottom, from the inner ellipse at 45 degrees.
     */
    private double il;
    private double it;
    private double ir;
    private double ib;

    /**
     * Outer points: x1..x5 left of centre, x6..x10 right of it; y1..y5 above the centre, y6..y10
     * below it.
     */
    private double x1;
    private double x2;
    private double x3;
    private double x4;
    private double x5;
    private double x6;
    private double x7;
    private double x8;
    private double x9;
    private double x10;
    private double y1;
    private double y2;
    private double y3;
    private double y4;
    private double y5;
    private double y6;
    private double y7;
    private double y8;
    private double y9;
    private double y10;

    /**
     * Inner points: sx1..sx6 and sy1..sy6 lie on the left or top side of the centre, and sx7..sx12
     * and sy7..sy12 on the right or bottom side.
     */
    private double sx1;
    private double sx2;
    private double sx3;
    private double sx4;
    private double sx5;
    private double sx6;
    private double sx7;
    private double sx8;
    private double sx9;
    private double sx10;
    private double sx11;
    private double sx12;
    private double sy1;
    private double sy2;
    private double sy3;
    private double sy4;
    private double sy5;
    private double sy6;
    private double sy7;
    private double sy8;
    private double sy9;
    private double sy10;
    private double sy11;
    private double sy12;

    /**
     * This is a single handle whose Y range is limited to 0 through 50000, the range adj is
     * clamped to in update.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        {
            XYAdjustHandle xyah;
            // The handle sits at the horizontal centre, on the inner point straight above the
            // middle of the shape.
            xyah = new XYAdjustHandle(w / 2, yAdj);
            xyah.setRefY(adj);
            xyah.setMinY(0);
            xyah.setMaxY(50000.0);
            handles.add(xyah);
        }
        return handles;
    }

    /**
     * One site at the middle of each edge: top, left, bottom, right, each with its own leading
     * value.
     */
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        sites.add(new ConnectionSite(1.62E07, w / 2, 0));
        sites.add(new ConnectionSite(1.08E07, 0, h / 2));
        sites.add(new ConnectionSite(5.4E06, w / 2, h));
        sites.add(new ConnectionSite(0, w, h / 2));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The casts truncate; for w=200, h=100 and adj 37500 the bounds 46.97, 23.48, 153.03 and
        // 76.52 become 46, 23, 153 and 76.
        return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        {
            CommonPath path = new CommonPath();
            {
                // Starts at the left middle, passes the top, right and bottom middles, and ends
                // back near the left. Each outer point lies between two inner points, giving 48
                // vertices.
                path.addCommand(new MoveToCommand(0, h / 2));
                path.addCommand(new LineToCommand(sx1, sy6));
                path.addCommand(new LineToCommand(x1, y5));
                path.addCommand(new LineToCommand(sx2, sy5));
                path.addCommand(new LineToCommand(x2, y4));
                path.addCommand(new LineToCommand(sx3, sy4));
                path.addCommand(new LineToCommand(x3, y3));
                path.addCommand(new LineToCommand(sx4, sy3));
                path.addCommand(new LineToCommand(x4, y2));
                path.addCommand(new LineToCommand(sx5, sy2));
                path.addCommand(new LineToCommand(x5, y1));
                path.addCommand(new LineToCommand(sx6, sy1));
                // Top tip of the star; the path then mirrors the left half using the x6..x10 and
                // sx7..sx12 values.
                path.addCommand(new LineToCommand(w / 2, 0));
                path.addCommand(new LineToCommand(sx7, sy1));
                path.addCommand(new LineToCommand(x6, y1));
                path.addCommand(new LineToCommand(sx8, sy2));
                path.addCommand(new LineToCommand(x7, y2));
                path.addCommand(new LineToCommand(sx9, sy3));
                path.addCommand(new LineToCommand(x8, y3));
                path.addCommand(new LineToCommand(sx10, sy4));
                path.addCommand(new LineToCommand(x9, y4));
                path.addCommand(new LineToCommand(sx11, sy5));
                path.addCommand(new LineToCommand(x10, y5));
                path.addCommand(new LineToCommand(sx12, sy6));
                path.addCommand(new LineToCommand(w, h / 2));
                path.addCommand(new LineToCommand(sx12, sy7));
                path.addCommand(new LineToCommand(x10, y6));
                path.addCommand(new LineToCommand(sx11, sy8));
                path.addCommand(new LineToCommand(x9, y7));
                path.addCommand(new LineToCommand(sx10, sy9));
                path.addCommand(new LineToCommand(x8, y8));
                path.addCommand(new LineToCommand(sx9, sy10));
                path.addCommand(new LineToCommand(x7, y9));
                path.addCommand(new LineToCommand(sx8, sy11));
                path.addCommand(new LineToCommand(x6, y10));
                path.addCommand(new LineToCommand(sx7, sy12));
                path.addCommand(new LineToCommand(w / 2, h));
                path.addCommand(new LineToCommand(sx6, sy12));
                path.addCommand(new LineToCommand(x5, y10));
                path.addCommand(new LineToCommand(sx5, sy11));
                path.addCommand(new LineToCommand(x4, y9));
                path.addCommand(new LineToCommand(sx4, sy10));
                path.addCommand(new LineToCommand(x3, y8));
                path.addCommand(new LineToCommand(sx3, sy9));
                path.addCommand(new LineToCommand(x2, y7));
                path.addCommand(new LineToCommand(sx2, sy8));
                path.addCommand(new LineToCommand(x1, y6));
                path.addCommand(new LineToCommand(sx1, sy7));
                // Closing links the last inner point (sx1, sy7) back to the starting point at the
                // left middle.
                path.addCommand(new CloseCommand());
            }
            paths.add(path);
        }
        return paths;
    }

    @Override
    public void update() {
        // Limits adj to 0 through 50000. At 0 every inner point collapses to the centre; at 50000
        // the inner ellipse matches the outer one.
        double d = adj < 0 ?
                0 : adj > 50000.0 ?
                50000.0 : adj;
        // Outer offsets use 15-degree steps; pairing cos(75) in dx5 with sin(75) in dy1 puts (x5,
        // y1) at 75 degrees above horizontal.
        double dx1 = w / 2 * Math.cos(Math.toRadians(15));
        double dx2 = w / 2 * Math.cos(Math.toRadians(30));
        double dx3 = w / 2 * Math.cos(Math.toRadians(45));
        // w/4 equals (w/2)cos(60), so dx4 keeps the 15-degree spacing without a trig call.
        double dx4 = w / 4;
        double dx5 = w / 2 * Math.cos(Math.toRadians(75));
        double dy1 = h / 2 * Math.sin(Math.toRadians(75));
        double dy2 = h / 2 * Math.sin(Math.toRadians(60));
        double dy3 = h / 2 * Math.sin(Math.toRadians(45));
        double dy4 = h / 4;
        double dy5 = h / 2 * Math.sin(Math.toRadians(15));
        // Left and upper points subtract the offset from the centre; the mirrored ones below add
        // it.
        x1 = w / 2 + 0 - dx1;
        x2 = w / 2 + 0 - dx2;
        x3 = w / 2 + 0 - dx3;
        x4 = w / 2 + 0 - dx4;
        x5 = w / 2 + 0 - dx5;
        x6 = w / 2 + dx5 - 0;
        x7 = w / 2 + dx4 - 0;
        x8 = w / 2 + dx3 - 0;
        x9 = w / 2 + dx2 - 0;
        x10 = w / 2 + dx1 - 0;
        y1 = h / 2 + 0 - dy1;
        y2 = h / 2 + 0 - dy2;
        y3 = h / 2 + 0 - dy3;
        y4 = h / 2 + 0 - dy4;
        y5 = h / 2 + 0 - dy5;
        y6 = h / 2 + dy5 - 0;
        y7 = h / 2 + dy4 - 0;
        y8 = h / 2 + dy3 - 0;
        y9 = h / 2 + dy2 - 0;
        y10 = h / 2 + dy1 - 0;
        // Inner half-axes; for w=200, h=100 and d=37500 they are 75 and 37.5.
        double iwd2 = (w / 2) * d / 50000;
        double ihd2 = (h / 2) * d / 50000;
        // inner vertex offsets: cosines of the inner angles scaled by 100000
        double sdx1 = (99144 * iwd2) / 100000;
        double sdx2 = (92388 * iwd2) / 100000;
        double sdx3 = (79335 * iwd2) / 100000;
        double sdx4 = (60876 * iwd2) / 100000;
        double sdx5 = (38268 * iwd2) / 100000;
        double sdx6 = (13053 * iwd2) / 100000;
        double sdy1 = (99144 * ihd2) / 100000;
        double sdy2 = (92388 * ihd2) / 100000;
        double sdy3 = (79335 * ihd2) / 100000;
        double sdy4 = (60876 * ihd2) / 100000;
        double sdy5 = (38268 * ihd2) / 100000;
        double sdy6 = (13053 * ihd2) / 100000;
        // Inner points mirror around the centre the same way the outer ones do, giving 12 distinct
        // x and 12 distinct y values.
        sx1 = w / 2 + 0 - sdx1;
        sx2 = w / 2 + 0 - sdx2;
        sx3 = w / 2 + 0 - sdx3;
        sx4 = w / 2 + 0 - sdx4;
        sx5 = w / 2 + 0 - sdx5;
        sx6 = w / 2 + 0 - sdx6;
        sx7 = w / 2 + sdx6 - 0;
        sx8 = w / 2 + sdx5 - 0;
        sx9 = w / 2 + sdx4 - 0;
        sx10 = w / 2 + sdx3 - 0;
        sx11 = w / 2 + sdx2 - 0;
        sx12 = w / 2 + sdx1 - 0;
        sy1 = h / 2 + 0 - sdy1;
        sy2 = h / 2 + 0 - sdy2;
        sy3 = h / 2 + 0 - sdy3;
        sy4 = h / 2 + 0 - sdy4;
        sy5 = h / 2 + 0 - sdy5;
        sy6 = h / 2 + 0 - sdy6;
        sy7 = h / 2 + sdy6 - 0;
        sy8 = h / 2 + sdy5 - 0;
        sy9 = h / 2 + sdy4 - 0;
        sy10 = h / 2 + sdy3 - 0;
        sy11 = h / 2 + sdy2 - 0;
        sy12 = h / 2 + sdy1 - 0;
        // For the example, idx is about 53.03 and idy about 26.52.
        double idx = iwd2 * Math.cos(Math.toRadians(45));
        double idy = ihd2 * Math.sin(Math.toRadians(45));
        il = w / 2 + 0 - idx;
        it = h / 2 + 0 - idy;
        ir = w / 2 + idx - 0;
        ib = h / 2 + idy - 0;
        // With h=100 and half-axis 37.5, yAdj is 12.5, the top of the inner ellipse.
        yAdj = h / 2 + 0 - ihd2;
    }

}
