/*
 * Builds a 32-point star whose outer tips lie on the ellipse inscribed in the w-by-h box and whose
 * inner corners lie on a smaller ellipse scaled by the adjustment. update() clamps adj, then fills
 * every coordinate field from w and h. getPaths(), getTextRectangle() and getAdjustHandles() only
 * read those fields, so update() has to run after w, h or adj change and before any of them. The
 * path alternates outer tip and inner corner clockwise from the left middle, so the outline has 64
 * vertices in a single closed path.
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

/**
 * 32-point star shape.
 */
public class Star32 extends Geometry {
    /**
     * Name of the adjustment named 'adj'
     */
    public static final String NAME_ADJ = "adj";
    /**
     * Default value of the adjustment named 'adj'
     */
    public static final double ADJ = 37500d;
    /**
     * Outer tips other than the four on the axes, seven per quadrant, with x1 to x7 left of the
     * centre and x8 to x14 right of it; y1 to y7 lie above the centre and y8 to y14 below it.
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
    private double x11;
    private double x12;
    private double x13;
    private double x14;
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
    private double y11;
    private double y12;
    private double y13;
    private double y14;
    /**
     * Inner corners, eight per half: indices 1 to 8 lie left of or above the centre and 9 to 16
     * mirror them right of or below it.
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
    private double sx13;
    private double sx14;
    private double sx15;
    private double sx16;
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
    private double sy13;
    private double sy14;
    private double sy15;
    private double sy16;
    /**
     * Corners of the text box: a square inscribed in the inner ellipse at 45 degrees.
     */
    private double il;
    private double it;
    private double ir;
    private double ib;
    /**
     * Y position of the adjust handle, on the inner ellipse straight above the centre.
     */
    private double yAdj;
    /**
     * Raw adjustment as given; it is stored unclamped and only limited to 0..50000 inside
     * update().
     */
    private double adj = ADJ;


    /**
     * Keeps adj as given, even outside 0..50000, because update() clamps it.
     */
    public Star32(double adj) {
        this();
        this.adj = adj;
    }

    /**
     * Initializes the geometry with default values.
     */
    public Star32() {
    }

    /**
     * Only the "adj" key is read; a missing key or a null value keeps the default 37500, and other
     * keys are ignored.
     */
    public Star32(Map<String, Double> adjs) {
        this();
        Double adjVal;
        adjVal = adjs.get("adj");
        if (adjVal != null) {
            adj = adjVal;
        }
    }

    /**
     * Reads w and yAdj as they are now, so call this after update(). As in Star4 and Star5, the
     * maximum Y is 50000.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
        // Sits at the horizontal centre; refY gets the raw adj, not the clamped value that set
        // yAdj.
        final XYAdjustHandle xyah1 = new XYAdjustHandle(w / 2, yAdj);
        xyah1.setRefY(this.adj);
        xyah1.setMinY(0);
        xyah1.setMaxY(50000);
        adjustHandles.add(xyah1);
        return adjustHandles;
    }

    /**
     * Four sites at the top, left, bottom and right tips, which are the points where the outline
     * touches the box.
     */
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        result.add(new ConnectionSite(16200000, w / 2, 0));
        result.add(new ConnectionSite(10800000, 0, h / 2));
        result.add(new ConnectionSite(5400000, w / 2, h));
        result.add(new ConnectionSite(0, w, h / 2));
        return result;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The casts truncate toward zero, so with w = 200, h = 100 and the default adj the box
        // 46.97, 23.48, 153.03, 76.52 becomes 46, 23, 153, 76.
        return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath command = new CommonPath();
        // Starts at the left tip and goes up to the top tip, then down the right side and back
        // along the bottom, pairing each inner corner sx/sy with the outer tip x/y that follows
        // it.
        command.addCommand(new MoveToCommand(0, h / 2));
        command.addCommand(new LineToCommand(sx1, sy8));
        command.addCommand(new LineToCommand(x1, y7));
        command.addCommand(new LineToCommand(sx2, sy7));
        command.addCommand(new LineToCommand(x2, y6));
        command.addCommand(new LineToCommand(sx3, sy6));
        command.addCommand(new LineToCommand(x3, y5));
        command.addCommand(new LineToCommand(sx4, sy5));
        command.addCommand(new LineToCommand(x4, y4));
        command.addCommand(new LineToCommand(sx5, sy4));
        command.addCommand(new LineToCommand(x5, y3));
        command.addCommand(new LineToCommand(sx6, sy3));
        command.addCommand(new LineToCommand(x6, y2));
        command.addCommand(new LineToCommand(sx7, sy2));
        command.addCommand(new LineToCommand(x7, y1));
        command.addCommand(new LineToCommand(sx8, sy1));
        // Top tip: the left and right halves of the upper side meet here, with sx8 and sx9
        // mirrored around w / 2.
        command.addCommand(new LineToCommand(w / 2, 0));
        command.addCommand(new LineToCommand(sx9, sy1));
        command.addCommand(new LineToCommand(x8, y1));
        command.addCommand(new LineToCommand(sx10, sy2));
        command.addCommand(new LineToCommand(x9, y2));
        command.addCommand(new LineToCommand(sx11, sy3));
        command.addCommand(new LineToCommand(x10, y3));
        command.addCommand(new LineToCommand(sx12, sy4));
        command.addCommand(new LineToCommand(x11, y4));
        command.addCommand(new LineToCommand(sx13, sy5));
        command.addCommand(new LineToCommand(x12, y5));
        command.addCommand(new LineToCommand(sx14, sy6));
        command.addCommand(new LineToCommand(x13, y6));
        command.addCommand(new LineToCommand(sx15, sy7));
        command.addCommand(new LineToCommand(x14, y7));
        command.addCommand(new LineToCommand(sx16, sy8));
        command.addCommand(new LineToCommand(w, h / 2));
        command.addCommand(new LineToCommand(sx16, sy9));
        command.addCommand(new LineToCommand(x14, y8));
        command.addCommand(new LineToCommand(sx15, sy10));
        command.addCommand(new LineToCommand(x13, y9));
        command.addCommand(new LineToCommand(sx14, sy11));
        command.addCommand(new LineToCommand(x12, y10));
        command.addCommand(new LineToCommand(sx13, sy12));
        command.addCommand(new LineToCommand(x11, y11));
        command.addCommand(new LineToCommand(sx12, sy13));
        command.addCommand(new LineToCommand(x10, y12));
        command.addCommand(new LineToCommand(sx11, sy14));
        command.addCommand(new LineToCommand(x9, y13));
        command.addCommand(new LineToCommand(sx10, sy15));
        command.addCommand(new LineToCommand(x8, y14));
        command.addCommand(new LineToCommand(sx9, sy16));
        command.addCommand(new LineToCommand(w / 2, h));
        command.addCommand(new LineToCommand(sx8, sy16));
        command.addCommand(new LineToCommand(x7, y14));
        command.addCommand(new LineToCommand(sx7, sy15));
        command.addCommand(new LineToCommand(x6, y13));
        command.addCommand(new LineToCommand(sx6, sy14));
        command.addCommand(new LineToCommand(x5, y12));
        command.addCommand(new LineToCommand(sx5, sy13));
        command.addCommand(new LineToCommand(x4, y11));
        command.addCommand(new LineToCommand(sx4, sy12));
        command.addCommand(new LineToCommand(x3, y10));
        command.addCommand(new LineToCommand(sx3, sy11));
        command.addCommand(new LineToCommand(x2, y9));
        command.addCommand(new LineToCommand(sx2, sy10));
        command.addCommand(new LineToCommand(x1, y8));
        command.addCommand(new LineToCommand(sx1, sy9));
        // Closing returns from the last inner corner (sx1, sy9) to the starting left tip, which
        // adds the 64th edge.
        command.addCommand(new CloseCommand());
        paths.add(command);
        return paths;
    }

    @Override
    public void update() {
        double adjVal;
        // Clamps to 0..50000: 0 collapses every inner corner onto the centre, and 50000 puts the
        // inner ellipse on the outer one.
        if (this.adj < 0) {
            adjVal = 0;
        } else if (this.adj > 50000) {
            adjVal = 50000;
        } else {
            adjVal = this.adj;
        }

        double wd2 = w / 2;
        double hd2 = h / 2;

        // Fixed fractions of the half width, falling from the tip next to the horizontal axis to
        // the tip next to the vertical axis; only the 45 degree term is taken from Math.cos.
        double sdx1 = wd2 * 98079 / 100000;
        double sdx2 = wd2 * 92388 / 100000;
        double sdx3 = wd2 * 83147 / 100000;
        double sdx4 = wd2 * Math.cos(Math.toRadians(45.0));
        double sdx5 = wd2 * 55557 / 100000;
        double sdx6 = wd2 * 38268 / 100000;
        double sdx7 = wd2 * 19509 / 100000;

        double sdy1 = hd2 * 98079 / 100000;
        double sdy2 = hd2 * 92388 / 100000;
        double sdy3 = hd2 * 83147 / 100000;
        double sdy4 = hd2 * Math.sin(Math.toRadians(45.0));
        double sdy5 = hd2 * 55557 / 100000;
        double sdy6 = hd2 * 38268 / 100000;
        double sdy7 = hd2 * 19509 / 100000;
        // Left-side tips subtract from the centre and right-side tips add to it; with w = 200, x1
        // = 100 - 98.079 = 1.921 and x14 = 198.079.
        x1 = wd2 + 0 - sdx1;
        x2 = wd2 + 0 - sdx2;
        x3 = wd2 + 0 - sdx3;
        x4 = wd2 + 0 - sdx4;
        x5 = wd2 + 0 - sdx5;
        x6 = wd2 + 0 - sdx6;
        x7 = wd2 + 0 - sdx7;
        x8 = wd2 + sdx7 - 0;
        x9 = wd2 + sdx6 - 0;
        x10 = wd2 + sdx5 - 0;
        x11 = wd2 + sdx4 - 0;
        x12 = wd2 + sdx3 - 0;
        x13 = wd2 + sdx2 - 0;
        x14 = wd2 + sdx1 - 0;
        y1 = hd2 + 0 - sdy1;
        y2 = hd2 + 0 - sdy2;
        y3 = hd2 + 0 - sdy3;
        y4 = hd2 + 0 - sdy4;
        y5 = hd2 + 0 - sdy5;
        y6 = hd2 + 0 - sdy6;
        y7 = hd2 + 0 - sdy7;
        y8 = hd2 + sdy7 - 0;
        y9 = hd2 + sdy6 - 0;
        y10 = hd2 + sdy5 - 0;
        y11 = hd2 + sdy4 - 0;
        y12 = hd2 + sdy3 - 0;
        y13 = hd2 + sdy2 - 0;
        y14 = hd2 + sdy1 - 0;

        // Inner half axes scale linearly with adj: the default 37500 with w = 200, h = 100 gives
        // wd3 = 75 and hd3 = 37.5.
        double wd3 = wd2 * adjVal / 50000;
        double hd3 = hd2 * adjVal / 50000;

        // Eight fractions per side of the inner radii, from the corner nearest the horizontal axis
        // (dx1) to the one nearest the vertical axis (dx8).
        double dx1 = 99518 * wd3 / 100000;
        double dx2 = 95694 * wd3 / 100000;
        double dx3 = 88192 * wd3 / 100000;
        double dx4 = 77301 * wd3 / 100000;
        double dx5 = 63439 * wd3 / 100000;
        double dx6 = 47140 * wd3 / 100000;
        double dx7 = 29028 * wd3 / 100000;
        double dx8 = 9802 * wd3 / 100000;

        double dy1 = 99518 * hd3 / 100000;
        double dy2 = 95694 * hd3 / 100000;
        double dy3 = 88192 * hd3 / 100000;
        double dy4 = 77301 * hd3 / 100000;
        double dy5 = 63439 * hd3 / 100000;
        double dy6 = 47140 * hd3 / 100000;
        double dy7 = 29028 * hd3 / 100000;
        double dy8 = 9802 * hd3 / 100000;
        // The same mirror pattern as the outer tips, with 16 x and 16 y values, because inner
        // corners fall between the outer tips.
        sx1 = wd2 + 0 - dx1;
        sx2 = wd2 + 0 - dx2;
        sx3 = wd2 + 0 - dx3;
        sx4 = wd2 + 0 - dx4;
        sx5 = wd2 + 0 - dx5;
        sx6 = wd2 + 0 - dx6;
        sx7 = wd2 + 0 - dx7;
        sx8 = wd2 + 0 - dx8;
        sx9 = wd2 + dx8 - 0;
        sx10 = wd2 + dx7 - 0;
        sx11 = wd2 + dx6 - 0;
        sx12 = wd2 + dx5 - 0;
        sx13 = wd2 + dx4 - 0;
        sx14 = wd2 + dx3 - 0;
        sx15 = wd2 + dx2 - 0;
        sx16 = wd2 + dx1 - 0;
        sy1 = hd2 + 0 - dy1;
        sy2 = hd2 + 0 - dy2;
        sy3 = hd2 + 0 - dy3;
        sy4 = hd2 + 0 - dy4;
        sy5 = hd2 + 0 - dy5;
        sy6 = hd2 + 0 - dy6;
        sy7 = hd2 + 0 - dy7;
        sy8 = hd2 + 0 - dy8;
        sy9 = hd2 + dy8 - 0;
        sy10 = hd2 + dy7 - 0;
        sy11 = hd2 + dy6 - 0;
        sy12 = hd2 + dy5 - 0;
        sy13 = hd2 + dy4 - 0;
        sy14 = hd2 + dy3 - 0;
        sy15 = hd2 + dy2 - 0;
        sy16 = hd2 + dy1 - 0;

        // Half side of the text square: with wd3 = 75, sqx is about 53.03, giving il of about
        // 46.97 and ir of about 153.03.
        double sqx = wd3 * Math.cos(Math.toRadians(45.0));
        double sqy = hd3 * Math.sin(Math.toRadians(45.0));

        il = wd2 + 0 - sqx;
        it = hd2 + 0 - sqy;
        ir = wd2 + sqx - 0;
        ib = hd2 + sqy - 0;
        // For h = 100 and adj 37500, yAdj = 50 - 37.5 = 12.5.
        yAdj = hd2 + 0 - hd3;
    }
}
