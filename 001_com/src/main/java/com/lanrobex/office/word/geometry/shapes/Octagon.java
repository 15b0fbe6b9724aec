/*
 * Builds an octagon by cutting an equal square of side x1 from each corner of the w by h box, with
 * x1 set by adj in 1/100000 of the shorter side. update() clamps adj and fills the fields read by
 * the path, handle, sites and text box, so it must run before those getters.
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

public class Octagon extends Geometry {

    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 29289;
    /**
     * update() clamps this to 0..50000, so x1 never exceeds half the shorter side and the cuts on
     * that side can at most meet at its midpoint.
     */
    private double adj = ADJ;

    public Octagon(double adj) {
        this();
        this.adj = adj;
    }

    public Octagon() {
    }

    public Octagon(Map<String, Double> adjs) {
        this();
        Double adj = adjs.get(NAME_ADJ);
        if (adj != null) {
            this.adj = adj;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjusts = new ArrayList<AdjustHandle>();

        // The single handle slides along the top edge at the left cut.
        XYAdjustHandle xyah = new XYAdjustHandle(x1, 0);
        xyah.setRefX(adj);
        xyah.setMinX(0);
        xyah.setMaxX(50000);
        adjusts.add(xyah);

        return adjusts;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // The cuts are square, so x1 also serves as a y offset. The sites are the eight vertices,
        // two per side, each with that side's outward angle in 60000ths of a degree.
        sites.add(new ConnectionSite(0.0, w, x1));
        sites.add(new ConnectionSite(0.0, w, y2));
        sites.add(new ConnectionSite(5.4E6, x2, h));
        sites.add(new ConnectionSite(5.4E6, x1, h));
        sites.add(new ConnectionSite(1.08E7, 0, y2));
        sites.add(new ConnectionSite(1.08E7, 0, x1));
        sites.add(new ConnectionSite(1.62E7, x1, 0));
        sites.add(new ConnectionSite(1.62E7, x2, 0));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The inset is the same on every side, so il serves as both left and top.
        return new Rectangle((int) il, (int) il, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        // The vertices run clockwise from the upper end of the left side.
        path.addCommand(new MoveToCommand(0, x1));
        path.addCommand(new LineToCommand(x1, 0));
        path.addCommand(new LineToCommand(x2, 0));
        path.addCommand(new LineToCommand(w, x1));
        path.addCommand(new LineToCommand(w, y2));
        path.addCommand(new LineToCommand(x2, h));
        path.addCommand(new LineToCommand(x1, h));
        path.addCommand(new LineToCommand(0, y2));
        path.addCommand(new CloseCommand());

        result.add(path);
        return result;
    }

    private double il, ir, ib, x1, x2, y2;

    @Override
    public void update() {
        double a = adj < 0 ? 0 : (adj > 50000 ? 50000 : this.adj);
        // With w = 200, h = 100 and the default adj: x1 = 29.289, x2 = 170.711 and y2 = 70.711. il
        // = 14.64 gives a text box of 14.64..185.36 by 14.64..85.36.
        x1 = Math.min(w, h) * a / 100000.0;
        x2 = w + 0 - x1;
        y2 = h + 0 - x1;
        il = x1 * 1 / 2;
        ir = w + 0 - il;
        ib = 0 + h - il;
    }
}
