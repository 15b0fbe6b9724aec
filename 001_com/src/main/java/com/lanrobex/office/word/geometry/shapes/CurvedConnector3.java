/*
 * Draws a curved connector from (0,0) to (w,h) as two unfilled cubic Bézier segments that meet at
 * (x2, h/2), where adj1 sets x2 as a fraction of the width. The constructors only store adj1.
 * update() turns adj1 and the inherited w and h into x1, x2, x3 and y3, and getPaths() and
 * getAdjustHandles() only read those fields, so update() must run after a size change and before
 * either of them.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CurvedConnector3 extends Geometry {

    /**
     * This is the key the map constructor looks up; if it is missing, adj1 keeps the default ADJ1.
     */
    public static final String NAME_ADJ1 = "adj1";
    /**
     * adj1 is measured in 1/100000 of the width, so 50000 puts the midpoint halfway across.
     */
    public static final double ADJ1 = 50000;

    private double adj1 = ADJ1;
    private double x1,x2,x3;
    private double y3;

    public CurvedConnector3(double adj1) {
        this();
        this.adj1 = adj1;
    }

    public CurvedConnector3() {

    }

    public CurvedConnector3(Map<String, Double> adjs) {
        this();
        Double value;
        value = adjs.get(NAME_ADJ1);
        if (value != null) {
            adj1 = value;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjList = new ArrayList<AdjustHandle>();
        // The handle sits at (x2, h/2), so update() must have run before this for it to match the
        // current adj1.
        XYAdjustHandle adj = new XYAdjustHandle(x2,h/2);
        adj.setRefX(adj1);
        // The x range is effectively unbounded, so adj1 can move the midpoint left of 0 or right
        // of w.
        adj.setMinX(-Integer.MAX_VALUE);
        adj.setMaxX(Integer.MAX_VALUE);
        adjList.add(adj);
        return adjList;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

        return sites;
    }

    @Override
    public void update() {
        // For example, with w=200, h=100 and adj1=50000: x2=100, x1=50, x3=150 and y3=75. x1 and
        // x3 each lie halfway between x2 and one side edge.
        x2 = w * adj1 / 100000;
        x1 = (0 + x2) / 2;
        x3 = (w + x2) / 2;
        y3 = h * 3 / 4;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle(0,0,(int)w,(int)h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        path.setFill(CommonPath.Fill.None);
        path.addCommand(new MoveToCommand(0,0));
        // The first half runs from (0,0) to (x2,h/2); it leaves horizontally towards x1 and
        // arrives vertically at x2.
        path.addCommand(new CubicBezToCommand(x1, 0, x2, h / 4, x2, h/2));
        // The second half mirrors the first: it leaves (x2,h/2) vertically through y3 and arrives
        // horizontally at (w,h).
        path.addCommand(new CubicBezToCommand(x2, y3, x3, h, w, h));
        paths.add(path);
        return paths;
    }
}
