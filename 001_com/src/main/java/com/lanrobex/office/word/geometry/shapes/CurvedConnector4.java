/*
 * Draws a curved connector from (0,0) to (w,h) as three unfilled cubic Bézier segments: down to
 * (x2,y1), across to (x3,y4), then down to (w,h). adj1 places the upper vertical run as a fraction
 * of the width, and adj2 places the horizontal run as a fraction of the height, both in 1/100000.
 * update() derives every x and y field from these values and the inherited w and h. getPaths() and
 * getAdjustHandles() only read those fields, so update() must run first.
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

public class CurvedConnector4 extends Geometry {

    public static final String NAME_ADJ1 = "adj1";
    public static final double ADJ1 = 50000;
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ2 = 50000;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double x1,x2,x3,x4,x5;
    private double y1,y2,y3,y4,y5;

    public CurvedConnector4(double adj1,double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public CurvedConnector4() {

    }

    /**
     * Each key missing from the map keeps its default of 50000.
     */
    public CurvedConnector4(Map<String, Double> adjs) {
        this();
        Double value;
        value = adjs.get(NAME_ADJ1);
        if (value != null) {
            adj1 = value;
        }
        value = adjs.get(NAME_ADJ2);
        if (value != null) {
            adj2 = value;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjList = new ArrayList<AdjustHandle>();
        XYAdjustHandle adj;
        // The first handle sits at the upper bend (x2,y1) and drags adj1 horizontally with no
        // practical limit.
        adj = new XYAdjustHandle(x2,y1);
        adj.setRefX(adj1);
        adj.setMinX(-Integer.MAX_VALUE);
        adj.setMaxX(Integer.MAX_VALUE);
        adjList.add(adj);
        // The second handle sits at the middle point (x3,y4) and drags adj2 vertically, also
        // effectively unbounded.
        adj = new XYAdjustHandle(x3,y4);
        adj.setRefY(adj2);
        adj.setMinY(-Integer.MAX_VALUE);
        adj.setMaxY(Integer.MAX_VALUE);
        adjList.add(adj);
        return adjList;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

        return sites;
    }

    @Override
    public void update() {
        x2 = w * adj1 / 100000;
        x1 = (x2 + 0) / 2;
        x3 = (w + x2) / 2;
        // x4 and x5 are midpoints that serve as control points on either side of x3. For example,
        // with w=200 and adj1=50000: x2=100, x1=50, x3=150, x4=125 and x5=175.
        x4 = (x2 + x3) / 2;
        x5 = (x3 + w) / 2;
        // For example, with h=100 and adj2=50000: y4=50, y1=25, y2=12.5, y3=37.5 and y5=75. y1 is
        // half of y4 and y2 is a quarter of it.
        y4 = h * adj2 / 100000;
        y1 = (y4 + 0) / 2;
        y2 = (y1 + 0) / 2;
        y3 = (y1 + y4) / 2;
        y5 = (h + y4) / 2;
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
        path.addCommand(new CubicBezToCommand(x1, 0, x2, y2, x2, y1));
        // Each segment starts where the previous one ends. The control points on both sides of
        // (x2,y1) lie on one vertical line, and those on both sides of (x3,y4) lie on one
        // horizontal line, so the curve turns smoothly at both joins.
        path.addCommand(new CubicBezToCommand(x2, y3, x4, y4, x3, y4));
        path.addCommand(new CubicBezToCommand(x5, y4, w, y5, w, h));
        paths.add(path);
        return paths;
    }
}
