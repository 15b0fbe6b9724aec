/*
 * Draws a rectangle whose four corners are cut by concave quarter-circle notches of radius x1, set
 * by adj as a share of the shorter side. update() clamps adj and derives x1, the far edges x2 and
 * y2, and the inset text edges. The path, handle and text getters read these fields, so update()
 * must run first.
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

public class Plaque extends Geometry {

    public static final double ADJ = 16667;

    public static final String NAME_ADJ = "adj";

    private double adj = ADJ;

    private double x1;

    private double x2;

    private double y2;

    private double il;

    private double ir;

    private double ib;

    public Plaque(double adj) {
        this();
        this.adj = adj;
    }

    public Plaque() {
        super();
    }

    public Plaque(Map<String, Double> adjs) {
        this();
        Double v = adjs.get(NAME_ADJ);
        if (v != null) {
            this.adj = v;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        // The handle sits at the edge of the top-left notch, and its adj range of 0..50000 matches
        // the clamp in update().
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
        // The corners are symmetric, so the same inset il serves as both the left and the top
        // edge.
        return new Rectangle((int) (il), (int) (il), (int) (ir), (int) (ib));
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        path.addCommand(new MoveToCommand(0, x1));
        // Each arc sweeps -90 degrees around a box corner. This one centres on (0, 0) and runs
        // from (0, x1) to (x1, 0), curving inward.
        path.addCommand(new ArcToCommand(x1, x1, 5400000, -5400000));
        path.addCommand(new LineToCommand(x2, 0));
        path.addCommand(new ArcToCommand(x1, x1, 10800000, -5400000));
        path.addCommand(new LineToCommand(w, y2));
        path.addCommand(new ArcToCommand(x1, x1, 16200000, -5400000));
        path.addCommand(new LineToCommand(x1, h));
        path.addCommand(new ArcToCommand(x1, x1, 0, -5400000));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }

    @Override
    public void update() {
        double a = adj < 0 ? 0 : (adj > 50000 ? 50000 : (adj));
        // With w = 300, h = 120 and the default 16667: x1 = 20.0, x2 = 280, y2 = 100, il = 14.14
        // (x1 times cos 45), ir = 285.86 and ib = 105.86. An adj of 50000 makes the notches meet
        // along the shorter side.
        x1 = Math.min(w, h) * a / 100000.0;
        x2 = 0 + w - x1;
        y2 = 0 + h - x1;
        il = x1 * 70711 / 100000.0 ;
        ir = 0 + w - il;
        ib = 0 + h - il;

    }

}
