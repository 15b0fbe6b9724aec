/*
 * Describes an unfilled five-segment elbow line from the top-left to the bottom-right corner:
 * right to x1, down to y2, across to x3, down to the bottom, then right to the right edge. adj1
 * and adj3 set x1 and x3 as shares of the width, and adj2 sets y2 as a share of the height, all
 * out of 100000 and none clamped. update() caches those points and the three handle midpoints.
 * getPaths and getAdjustHandles read only the cache, so update() must run first.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直角箭头连接符
 */
public class BentConnector5 extends Geometry {
    private double adj1 = 50000D;
    private double adj2 = 50000D;
    private double adj3 = 50000D;
    public final static double ADJ1 = 50000D;
    public final static double ADJ2 = 50000D;
    public final static double ADJ3 = 50000D;
    public final static String NAME_ADJ1 = "adj1";//$NON-NLS-1$
    public final static String NAME_ADJ2 = "adj2";//$NON-NLS-1$
    public final static String NAME_ADJ3 = "adj3";//$NON-NLS-1$

    /**
     * 设置适用的调整值
     *
     * @param adj1 任意
     * @param adj2 任意
     * @param adj3 任意
     */
    public BentConnector5(double adj1, double adj2, double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    public BentConnector5() {
    }

    public BentConnector5(Map<String, Double> adjs) {
        this();
        Double adj1 = adjs.get(NAME_ADJ1);
        if (adj1 != null)
            this.adj1 = adj1;
        Double adj2 = adjs.get(NAME_ADJ2);
        if (adj2 != null)
            this.adj2 = adj2;
        Double adj3 = adjs.get(NAME_ADJ3);
        if (adj3 != null)
            this.adj3 = adj3;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        // The handles sit at the middles of the first vertical leg, the horizontal run and the
        // second vertical leg; the outer two move along X and the middle one along Y.
        XYAdjustHandle xyah = new XYAdjustHandle(x1, y1);
        xyah.setRefX(adj1);
        xyah.setMinX(-2147483647);
        xyah.setMaxX(2147483647);
        handles.add(xyah);

        xyah = new XYAdjustHandle(x2, y2);
        xyah.setRefY(adj2);
        xyah.setMinY(-2147483647);
        xyah.setMaxY(2147483647);
        handles.add(xyah);

        xyah = new XYAdjustHandle(x3, y3);
        xyah.setRefX(adj3);
        xyah.setMinX(-2147483647);
        xyah.setMaxX(2147483647);
        handles.add(xyah);

        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        return sites;
    }

    @Override
    public com.lanrobex.office.powerpoint.model.Rectangle getTextRectangle() {
        return new com.lanrobex.office.powerpoint.model.Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path;
        path = new CommonPath();
        path.setFill(CommonPath.Fill.None);
        path.addCommand(new MoveToCommand(0, 0));
        path.addCommand(new LineToCommand(x1, 0));
        path.addCommand(new LineToCommand(x1, y2));
        path.addCommand(new LineToCommand(x3, y2));
        path.addCommand(new LineToCommand(x3, h));
        path.addCommand(new LineToCommand(w, h));
        paths.add(path);
        return paths;
    }

    private double x1;
    private double x2;
    private double x3;
    private double y1;
    private double y2;
    private double y3;

    /**
     * x3 is computed before x2 because x2 is the midpoint of x1 and x3, which holds even when adj1
     * exceeds adj3. Example: w = 200, h = 100, adj1 = 25000, adj2 = 50000 and adj3 = 75000 give x1
     * = 50, x3 = 150, x2 = 100, y2 = 50, y1 = 25 and y3 = 75.
     */
    public void update() {
        x1 = w * adj1 / 100000;
        x3 = w * adj3 / 100000;
        x2 = (x1 + x3) / 2;
        y2 = h * adj2 / 100000;
        y1 = (0 + y2) / 2;
        y3 = (h + y2) / 2;
    }
}
