/*
 * Describes two mirrored brackets with rounded corners, one at the left and one at the right of
 * the area from (0,0) to (w,h). update() clamps the single adjustment value to 0..50000 and scales
 * it by the smaller of w and h into the corner size x1. It then derives x2, y2 and the text
 * insets. The getters only read these fields, so update() must run first. getPaths() gives a
 * filled, unstroked rounded region and a stroked outline of just the two bracket sides.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BracketPair extends Geometry {

    /**
     * x1 is the corner size; x2 and y2 mirror it from the right and bottom edges.
     */
    private double x1, x2;
    private double ib, ir, il;
    private double y2;


    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 16667d;
    /**
     * Stored as given; only the local copy in update() is clamped.
     */
    private double adj = ADJ;

    public BracketPair(double adj) {
        this();

        this.adj = adj;
    }

    public BracketPair() {
    }

    public BracketPair(Map<String, Double> adjs) {
        this();

        Double adjValue = adjs.get(NAME_ADJ);
        if (adjValue != null) {
            this.adj = adjValue;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> l = new ArrayList<AdjustHandle>();

        XYAdjustHandle ah;

        // The handle range reaches 50000, matching the clamp in update().
        ah = new XYAdjustHandle(0, x1);
        ah.setRefY(adj);
        ah.setMinY(0);
        ah.setMaxY(50000);

        l.add(ah);
        return l;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        result.add(new ConnectionSite(16200000.0, this.w / 2, 0.0));
        result.add(new ConnectionSite(10800000.0, 0.0, this.h / 2));
        result.add(new ConnectionSite(5400000.0, this.w / 2, this.h));
        result.add(new ConnectionSite(0.0, this.w, this.h / 2));
        return result;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The casts truncate the insets toward zero.
        return new Rectangle((int) il, (int) il, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<CommonPath>();

        CommonPath common1 = new CommonPath();
        common1.setExtrusionOk(false);
        common1.setStroke(false);
        // Closed region with four rounded corners, filled but not stroked.
        common1.addCommand(new MoveToCommand(0.0, x1));
        common1.addCommand(new ArcToCommand(x1, x1, 10800000.0, 5400000.0));
        common1.addCommand(new LineToCommand(x2, 0.0));
        common1.addCommand(new ArcToCommand(x1, x1, 16200000.0, 5400000.0));
        common1.addCommand(new LineToCommand(this.w, y2));
        common1.addCommand(new ArcToCommand(x1, x1, 0.0, 5400000.0));
        common1.addCommand(new LineToCommand(x1, this.h));
        common1.addCommand(new ArcToCommand(x1, x1, 5400000.0, 5400000.0));
        common1.addCommand(new CloseCommand());

        result.add(common1);

        CommonPath common2 = new CommonPath();
        common2.setFill(CommonPath.Fill.None);
        // Stroked outline only: the left bracket runs from (x1, h) up to the top-left corner. A
        // MoveTo then skips the top edge to start the right bracket at (x2, 0). There is no close,
        // so the top and bottom edges are not drawn.
        common2.addCommand(new MoveToCommand(x1, this.h));
        common2.addCommand(new ArcToCommand(x1, x1, 5400000.0, 5400000.0));
        common2.addCommand(new LineToCommand(0.0, x1));
        common2.addCommand(new ArcToCommand(x1, x1, 10800000.0, 5400000.0));

        common2.addCommand(new MoveToCommand(x2, 0.0));
        common2.addCommand(new ArcToCommand(x1, x1, 16200000.0, 5400000.0));
        common2.addCommand(new LineToCommand(this.w, y2));
        common2.addCommand(new ArcToCommand(x1, x1, 0.0, 5400000.0));


        result.add(common2);

        return result;
    }

    @Override
    public void update() {
        double adj;
        // Clamping to 50000 keeps x1 at most min(w, h) / 2, so x2 stays at or above w / 2, which
        // is at or above x1, and the left and right corners can meet but not overlap.
        if (this.adj < 0) adj = 0;
        else if (this.adj > 50000) adj = 50000;
        else adj = this.adj;

        // Example w = 300, h = 120, adj = 16667: x1 = 20.0004, x2 = 279.9996, y2 = 99.9996, il
        // about 5.858, ir about 294.142, ib about 114.142.
        x1 = (Math.min(this.w, this.h) * adj) / 100000
                + 0;

        x2 = this.w + 0 - x1;
        y2 = this.h + 0 - x1;
        // Here il uses only the x1 * 29289 / 100000 term, and ib subtracts that same il from h.
        il = ((x1 * 29289) / 100000) - 0;
        ir = this.w + 0 - il;
        ib = 0 + this.h - il;
    }
}
