/*
 * Draws a pentagon scaled to the inherited w and h and stretched by the hf and vf factors.
 * update() derives every vertex field and the text top it from w, h, hf and vf. The path, site and
 * text-box getters only read those fields, so update() must run before them after any change.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Pentagon extends Geometry {

    /**
     * Factors are in 100000ths; the defaults put the shoulders at x = 0 and x = w and the base at
     * y = h.
     */
    public static final double HF = 105146;

    public static final String NAME_HF = "hf";

    public static final double VF = 110557;

    public static final String NAME_VF = "vf";

    private double hf = HF;

    private double vf = VF;

    private double x1;

    private double y1;

    private double x2;

    private double y2;

    private double x3;

    private double x4;

    private double it;

    public Pentagon(double hf, double vf) {
        this();
        this.hf = hf;
        this.vf = vf;
    }

    public Pentagon() {
        super();
    }

    public Pentagon(Map<String, Double> adjs) {
        this();
        Double v = adjs.get(NAME_HF);
        if (v != null) {
            this.hf = v;
        }
        v = adjs.get(NAME_VF);
        if (v != null) {
            this.vf = v;
        }
    }

    /**
     * Empty: hf and vf change only through the constructors.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // Angles are in 60000ths of a degree, so 16200000 is 270 degrees.
        sites.add(new ConnectionSite(16200000, w / 2, 0));
        sites.add(new ConnectionSite(10800000, x1, y1));
        sites.add(new ConnectionSite(5400000, x2, y2));
        sites.add(new ConnectionSite(5400000, w / 2, h));
        sites.add(new ConnectionSite(5400000, x3, y2));
        sites.add(new ConnectionSite(0, x4, y1));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle((int) x2, (int) (it), (int) (x3), (int) (y2));
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        path.addCommand(new MoveToCommand(x1, y1));
        path.addCommand(new LineToCommand(w / 2, 0));
        path.addCommand(new LineToCommand(x4, y1));
        path.addCommand(new LineToCommand(x3, y2));
        path.addCommand(new LineToCommand(x2, y2));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }

    @Override
    public void update() {
        // With w = h = 200 and the defaults: swd2 = 105.146, svc = 110.557, dx1 = 100.0, dx2 =
        // 61.80, dy1 = 34.16 and dy2 = -89.44. That gives x1 = 0, x4 = 200, x2 = 38.20, x3 =
        // 161.80, y1 = 76.39 and y2 = 200.0.
        double swd2 = hf * (w / 2) / 100000.0;
        double shd2 = vf * (h / 2) / 100000.0;
        double svc = vf * (h / 2) / 100000.0;
        double dx1 = swd2 * Math.cos(Math.toRadians(18));
        double dx2 = swd2 * Math.cos(Math.toRadians(306));
        double dy1 = shd2 * Math.sin(Math.toRadians(18));
        double dy2 = shd2 * Math.sin(Math.toRadians(306));
        x1 = 0 + w / 2 - dx1 - 0;
        x2 = 0 + w / 2 - dx2 - 0;
        x3 = 0 + w / 2 + dx2 - 0;
        x4 = 0 + w / 2 + dx1 - 0;
        y1 = 0 + svc - dy1 - 0;
        y2 = 0 + svc - dy2 - 0;
        // The text top is the shoulder height scaled by dx2/dx1; with the numbers above, 76.39 *
        // 61.80 / 100.0 = 47.21.
        it = y1 * dx2 / dx1;

    }

}
