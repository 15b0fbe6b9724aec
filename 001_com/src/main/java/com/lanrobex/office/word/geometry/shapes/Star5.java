/*
 * Builds a five-point star whose size is stretched by the hf and vf factors and whose inner
 * pentagon is scaled by adj. update() clamps adj, scales the half width and half height by hf and
 * vf, places the five tips on that ellipse around the centre (w / 2, svc), then places the inner
 * corners on a smaller ellipse. The path, text box, connection sites and handle read these cached
 * fields, so update() must run before them. Only adj is clamped; hf and vf are used as given.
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
 * 5-point star shape.
 */
public class Star5 extends Geometry {
    /**
     * Name of the adjustment named 'adj'
     */
    public static final String NAME_ADJ = "adj";
    /**
     * Default value of the adjustment named 'adj'
     */
    public static final double ADJ = 19098d;
    /**
     * Name of the adjustment named 'hf'
     */
    public static final String NAME_HF = "hf";
    /**
     * Default value of the adjustment named 'hf'
     */
    public static final double HF = 105146d;
    /**
     * Name of the adjustment named 'vf'
     */
    public static final String NAME_VF = "vf";
    /**
     * Default value of the adjustment named 'vf'
     */
    public static final double VF = 110557d;
    private double x1;
    private double x2;
    private double x3;
    private double x4;
    private double y1;
    private double y2;
    private double sx1;
    private double sx2;
    private double sx3;
    private double sx4;
    private double sy1;
    private double sy2;
    private double sy3;
    private double yAdj;
    /**
     * Only adj has a clamp in update(); hf and vf are applied unchanged.
     */
    private double adj = ADJ;
    private double hf = HF;
    private double vf = VF;


    public Star5(double adj, double hf, double vf) {
        this();
        this.adj = adj;
        this.hf = hf;
        this.vf = vf;
    }

    /**
     * Initializes the geometry with default values.
     */
    public Star5() {
    }

    /**
     * Each of "adj", "hf" and "vf" is read on its own, so any missing key keeps its default.
     */
    public Star5(Map<String, Double> adjs) {
        this();
        Double adjVal;
        adjVal = adjs.get("adj");
        if (adjVal != null) {
            adj = adjVal;
        }
        adjVal = adjs.get("hf");
        if (adjVal != null) {
            hf = adjVal;
        }
        adjVal = adjs.get("vf");
        if (adjVal != null) {
            vf = adjVal;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
        // Placed at the inner radius above the star centre svc, not above h / 2; refY carries the
        // raw adj.
        final XYAdjustHandle xyah1 = new XYAdjustHandle(w / 2, yAdj);
        xyah1.setRefY(this.adj);
        xyah1.setMinY(0);
        xyah1.setMaxY(50000);
        adjustHandles.add(xyah1);
        return adjustHandles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        result.add(new ConnectionSite(16200000, w / 2, 0));
        // Five sites, one per tip: top, left, the two bottom tips, and right.
        result.add(new ConnectionSite(10800000, x1, y1));
        result.add(new ConnectionSite(5400000, x2, y2));
        result.add(new ConnectionSite(5400000, x3, y2));
        result.add(new ConnectionSite(0, x4, y1));
        return result;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Truncated inner bounds: the left and right inner corners and the bottom inner corner,
        // with sy1 as the top.
        return new Rectangle((int) sx1, (int) sy1, (int) sx4, (int) sy3);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath command = new CommonPath();
        // Ten vertices clockwise from the left tip, going through the top, right, lower right,
        // bottom inner corner and lower left before closing.
        command.addCommand(new MoveToCommand(x1, y1));
        command.addCommand(new LineToCommand(sx2, sy1));
        command.addCommand(new LineToCommand(w / 2, 0));
        command.addCommand(new LineToCommand(sx3, sy1));
        command.addCommand(new LineToCommand(x4, y1));
        command.addCommand(new LineToCommand(sx4, sy2));
        command.addCommand(new LineToCommand(x3, y2));
        // The inner corner below the centre sits on the vertical axis at sy3.
        command.addCommand(new LineToCommand(w / 2, sy3));
        command.addCommand(new LineToCommand(x2, y2));
        command.addCommand(new LineToCommand(sx1, sy2));
        command.addCommand(new CloseCommand());
        paths.add(command);
        return paths;
    }

    @Override
    public void update() {
        double adjVal;
        // Pins adj to 0..50000; hf and vf are not limited.
        if (this.adj < 0) {
            adjVal = 0;
        } else if (this.adj > 50000) {
            adjVal = 50000;
        } else {
            adjVal = this.adj;
        }

        // With w = h = 200 and the defaults, swd2 is about 105.146 and shd2 = svc is about
        // 110.557.
        double swd2 = w / 2 * hf / 100000;
        double shd2 = h / 2 * vf / 100000;
        double svc = h / 2 * vf / 100000;

        // Since sin 306 degrees is negative, dy2 is negative and y2 lies below the centre: for the
        // example, y2 = 110.557 + 89.44, which is about 200.
        double dx1 = swd2 * Math.cos(Math.toRadians(18.0));
        double dx2 = swd2 * Math.cos(Math.toRadians(306.0));
        double dy1 = shd2 * Math.sin(Math.toRadians(18.0));
        double dy2 = shd2 * Math.sin(Math.toRadians(306.0));
        // For the example, x1 is about 0 and x4 about 200, so with the defaults the outer tips
        // reach the box edges.
        x1 = w / 2 + 0 - dx1;
        x2 = w / 2 + 0 - dx2;
        x3 = w / 2 + dx2 - 0;
        x4 = w / 2 + dx1 - 0;
        y1 = 0 + svc - dy1;
        y2 = 0 + svc - dy2;

        // The inner radii scale from the stretched radii, so hf and vf also enlarge the inner
        // pentagon; the example gives wd3 of about 40.16 and hd3 of about 42.23.
        double wd3 = swd2 * adjVal / 50000;
        double hd3 = shd2 * adjVal / 50000;

        // The angles 342 and 54 degrees place the inner corners between the tips; with the
        // example, sx1 is about 61.80 and sx4 about 138.20.
        double dx3 = wd3 * Math.cos(Math.toRadians(342.0));
        double dx4 = wd3 * Math.cos(Math.toRadians(54.0));
        double dy3 = hd3 * Math.sin(Math.toRadians(54.0));
        double dy4 = hd3 * Math.sin(Math.toRadians(342.0));

        sx1 = w / 2 + 0 - dx3;
        sx2 = w / 2 + 0 - dx4;
        sx3 = w / 2 + dx4 - 0;
        sx4 = w / 2 + dx3 - 0;
        sy1 = 0 + svc - dy3;
        sy2 = 0 + svc - dy4;
        // The bottom inner corner lies the full inner radius below the centre: about 110.557 +
        // 42.23 = 152.79 in the example.
        sy3 = svc + hd3 - 0;

        // For the example, yAdj is about 110.557 - 42.23 = 68.33.
        yAdj = 0 + svc - hd3;
    }
}
