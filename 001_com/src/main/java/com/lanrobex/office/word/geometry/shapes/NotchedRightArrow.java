/*
 * Builds a right-pointing block arrow with a V notch cut into its tail. adj1 sets the shaft
 * thickness as a share of h, and adj2 sets the head length in 1/100000 of the shorter side.
 * update() clamps both and derives the shared coordinate fields. The path, handles, sites and text
 * box only read those fields, so update() must run first.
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

public class NotchedRightArrow extends Geometry {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ1 = 50000;
    public static final double ADJ2 = 50000;
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;

    public NotchedRightArrow(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public NotchedRightArrow() {
    }

    public NotchedRightArrow(Map<String, Double> adjs) {
        this();
        Double adj1 = adjs.get(NAME_ADJ1);
        if (adj1 != null) {
            this.adj1 = adj1;
        }
        Double adj2 = adjs.get(NAME_ADJ2);
        if (adj2 != null) {
            this.adj2 = adj2;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjusts = new ArrayList<AdjustHandle>();

        // The first handle moves vertically at the shaft's top edge on the right side. The second
        // slides along the top at the head's base, limited by maxAdj2.
        XYAdjustHandle xyah = new XYAdjustHandle(w, y1);
        xyah.setRefY(adj1);
        xyah.setMinY(0);
        xyah.setMaxY(100000);
        adjusts.add(xyah);

        xyah = new XYAdjustHandle(x2, 0);
        xyah.setRefX(adj2);
        xyah.setMinX(0);
        xyah.setMaxX(maxAdj2);
        adjusts.add(xyah);

        return adjusts;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // The sites are the top and bottom corners of the head's base, the notch tip and the arrow
        // point.
        sites.add(new ConnectionSite(1.62E7, x2, 0));
        sites.add(new ConnectionSite(1.08E7, x1, h / 2));
        sites.add(new ConnectionSite(5.4E6, x2, h));
        sites.add(new ConnectionSite(0.0, w, h / 2));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text runs from the notch tip to an equal inset from the right and covers the shaft's
        // height.
        return new Rectangle((int) x1, (int) y1, (int) x3, (int) y2);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        // The outline goes along the shaft's top, up to the head's top corner, to the point, down
        // to the head's bottom corner and back along the shaft's bottom to the tail, then into the
        // notch at (x1, h/2).
        path.addCommand(new MoveToCommand(0, y1));
        path.addCommand(new LineToCommand(x2, y1));
        path.addCommand(new LineToCommand(x2, 0));
        path.addCommand(new LineToCommand(w, h / 2));
        path.addCommand(new LineToCommand(x2, h));
        path.addCommand(new LineToCommand(x2, y2));
        path.addCommand(new LineToCommand(0, y2));
        path.addCommand(new LineToCommand(x1, h / 2));
        path.addCommand(new CloseCommand());

        result.add(path);
        return result;
    }

    private double y1, y2, x1, x2, x3, maxAdj2;

    @Override
    public void update() {
        // maxAdj2 lets the head span the full width, since min(w,h)*maxAdj2/100000 = w.
        maxAdj2 = 100000 * w / Math.min(w, h);
        double a1 = adj1 < 0 ? 0 : (adj1 > 100000 ? 100000 : adj1);
        double a2 = adj2 < 0 ? 0 : (adj2 > maxAdj2 ? maxAdj2 : adj2);

        double dx2 = Math.min(w, h) * a2 / 100000;
        x2 = w + 0 - dx2;
        // dy1 is half the shaft's thickness, so an a1 of 100000 makes the shaft fill h.
        double dy1 = h * a1 / 200000;
        y1 = h / 2 + 0 - dy1;
        y2 = h / 2 + dy1 - 0;
        // By similar triangles, x1/dy1 = dx2/(h/2), so the notch edges share the slope of the head
        // edges. With w = 200, h = 100 and the defaults: dx2 = 50, x2 = 150, dy1 = 25, y1 = 25, y2
        // = 75, x1 = 25 and x3 = 175.
        x1 = dy1 * dx2 / (h / 2);
        x3 = w + 0 - x1;
    }
}
