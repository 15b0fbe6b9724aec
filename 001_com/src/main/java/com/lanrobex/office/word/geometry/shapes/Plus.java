/*
 * Draws a plus sign by cutting an x1 by x1 square from each corner of the box, with x1 set by adj
 * as a share of the shorter side. update() clamps adj and derives x1, the far insets x2 and y2,
 * and a text box lying on the longer bar. The path, handle and text getters read these fields, so
 * update() must run first.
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

public class Plus extends Geometry {

    public static final double ADJ = 25000;

    public static final String NAME_ADJ = "adj";

    private double adj = ADJ;

    private double x1;

    private double x2;

    private double y2;

    private double il;

    private double ir;

    private double it;

    private double ib;

    public Plus(double adj) {
        this();
        this.adj = adj;
    }

    public Plus() {
        super();
    }

    public Plus(Map<String, Double> adjs) {
        this();
        Double v = adjs.get(NAME_ADJ);
        if (v != null) {
            this.adj = v;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        // The handle sits at the top arm's left edge, and its range matches the clamp in update().
        XYAdjustHandle xyah = new XYAdjustHandle(x1, 0);
        xyah.setRefX(adj);
        xyah.setMinX(0);
        xyah.setMaxX(50000);
        handles.add(xyah);
        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        sites.add(new ConnectionSite(16200000, w / 2, 0));
        sites.add(new ConnectionSite(10800000, 0, h / 2));
        sites.add(new ConnectionSite(5400000, w / 2, h));
        sites.add(new ConnectionSite(0, w, h / 2));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle((int) (il), (int) (it), (int) (ir), (int) (ib));
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        // The outline has twelve vertices, traced from (0, x1) all the way around, with each cut
        // corner an x1 by x1 square.
        path.addCommand(new MoveToCommand(0, x1));
        path.addCommand(new LineToCommand(x1, x1));
        path.addCommand(new LineToCommand(x1, 0));
        path.addCommand(new LineToCommand(x2, 0));
        path.addCommand(new LineToCommand(x2, x1));
        path.addCommand(new LineToCommand(w, x1));
        path.addCommand(new LineToCommand(w, y2));

        path.addCommand(new LineToCommand(x2, y2));
        path.addCommand(new LineToCommand(x2, h));
        path.addCommand(new LineToCommand(x1, h));
        path.addCommand(new LineToCommand(x1, y2));
        path.addCommand(new LineToCommand(0, y2));

        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }

    @Override
    public void update() {
        double a = adj < 0 ? 0 : (adj > 50000 ? 50000 : (adj));
        // The default 25000 with w = 200 and h = 100 gives x1 = 25, x2 = 175 and y2 = 75.
        x1 = Math.min(w, h) * a / 100000.0;
        x2 = 0 + w - x1;
        y2 = 0 + h - x1;
        double d = 0 + w - h;

        // In a wider box the text goes on the horizontal bar, spanning 0..200 by 25..75 with the
        // numbers above. When h is at least w (d <= 0, which includes a square box), the text goes
        // on the vertical bar, spanning x1..x2 by 0..h.
        il = d > 0 ? 0 : x1;
        ir = d > 0 ? w : x2;
        it = d > 0 ? x1 : 0;
        ib = d > 0 ? y2 : h;
    }

}
