/*
 * Draws a curved connector from (0,0) to (w,h) as four unfilled cubic Bézier segments that pass
 * through (x3,y1), (x1,y4) and (x6,y5). adj1 and adj3 place the two vertical runs as fractions of
 * the width, and adj2 places the horizontal run as a fraction of the height, all in 1/100000.
 * update() computes every x and y field from these values and the inherited w and h. getPaths()
 * and getAdjustHandles() only read those fields, so update() must run after any size or adjust
 * change and before either call.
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

public class CurvedConnector5 extends Geometry {

    public static final String NAME_ADJ1 = "adj1";
    public static final double ADJ1 = 50000;
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ2 = 50000;
    public static final String NAME_ADJ3 = "adj3";
    public static final double ADJ3 = 50000;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double x1,x2,x3,x4,x5,x6,x7;
    private double y1,y2,y3,y4,y5,y6,y7;

    public CurvedConnector5(double adj1,double adj2,double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    public CurvedConnector5() {

    }

    /**
     * Each key absent from the map keeps its default of 50000.
     */
    public CurvedConnector5(Map<String, Double> adjs) {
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
        value = adjs.get(NAME_ADJ3);
        if (value != null) {
            adj3 = value;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjList = new ArrayList<AdjustHandle>();
        XYAdjustHandle adj;
        // The handles follow the adjust values in order: adj1 moves x3 horizontally, adj2 moves y4
        // vertically and adj3 moves x6 horizontally, each effectively unbounded.
        adj = new XYAdjustHandle(x3,y1);
        adj.setRefX(adj1);
        adj.setMinX(-Integer.MAX_VALUE);
        adj.setMaxX(Integer.MAX_VALUE);
        adjList.add(adj);
        // This handle sits on the horizontal run at x1, halfway between the two vertical runs.
        adj = new XYAdjustHandle(x1,y4);
        adj.setRefY(adj2);
        adj.setMinY(-Integer.MAX_VALUE);
        adj.setMaxY(Integer.MAX_VALUE);
        adjList.add(adj);
        adj = new XYAdjustHandle(x6,y5);
        adj.setRefX(adj3);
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
        x3 = w * adj1 / 100000;
        x6 = w * adj3 / 100000;
        // x1 depends on both x3 and x6, so both must be computed first. For example, with w=200,
        // adj1=25000 and adj3=75000: x3=50, x6=150, x1=100, x2=25, x4=75, x5=125 and x7=175.
        x1 = (x3 + x6) / 2;
        x2 = (x3 + 0) / 2;
        x4 = (x3 + x1) / 2;
        x5 = (x6 + x1) / 2;
        x7 = (x6 + w) / 2;
        // For example, with h=100 and adj2=50000: y4=50, y1=25, y2=12.5, y3=37.5, y5=75, y6=62.5
        // and y7=87.5. The upper bend is at half of y4, and the lower bend is halfway from y4 to
        // h.
        y4 = h * adj2 / 100000;
        y1 = (y4 + 0) / 2;
        y2 = (y1 + 0) / 2;
        y3 = (y1 + y4) / 2;
        y5 = (h + y4) / 2;
        y6 = (y5 + y4) / 2;
        y7 = (y5 + h) / 2;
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
        path.addCommand(new CubicBezToCommand(x2, 0, x3, y2, x3, y1));
        // At every join the control points on either side lie on one straight line, so the curve
        // turns smoothly. That line is vertical at (x3,y1) and (x6,y5) and horizontal at (x1,y4).
        path.addCommand(new CubicBezToCommand(x3, y3, x4, y4, x1, y4));
        path.addCommand(new CubicBezToCommand(x5, y4, x6, y6, x6, y5));
        path.addCommand(new CubicBezToCommand(x6, y7, x7, h, w, h));
        paths.add(path);
        return paths;
    }
}
