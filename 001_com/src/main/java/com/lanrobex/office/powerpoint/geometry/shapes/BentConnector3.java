/*
 * Describes an unfilled three-segment elbow line: right along the top edge to x1, down to the
 * bottom, then right to the bottom-right corner. The single adjust value adj1 sets x1 as a share
 * of the width out of 100000. update() computes x1 and must run after w and h are set and before
 * getPaths or getAdjustHandles, since both read the cached x1.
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
public class BentConnector3 extends Geometry {
    /**
     * Not clamped anywhere, so values below 0 or above 100000 place the vertical leg outside the
     * box.
     */
    private double adj1 = 50000D;
    public final static double ADJ1 = 50000D;
    public final static String NAME_ADJ1 = "adj1";//$NON-NLS-1$

    /**
     * 设置适用的调整值
     *
     * @param adj1 任意
     */
    public BentConnector3(double adj1) {
        this();
        this.adj1 = adj1;
    }

    public BentConnector3() {
    }

    public BentConnector3(Map<String, Double> adjs) {
        this();
        Double adj1 = adjs.get(NAME_ADJ1);
        if (adj1 != null)
            this.adj1 = adj1;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        // The handle sits at the middle of the vertical leg and moves only along X; its limits
        // span the full positive and negative int range, so it is effectively unbounded.
        XYAdjustHandle xyah = new XYAdjustHandle(x1, h / 2);
        xyah.setRefX(adj1);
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
        path.addCommand(new LineToCommand(x1, h));
        path.addCommand(new LineToCommand(w, h));
        paths.add(path);
        return paths;
    }

    private double x1;

    public void update() {
        // Example: w = 300 and adj1 = 50000 give x1 = 150; adj1 = -20000 gives x1 = -60.
        x1 = w * adj1 / 100000;
    }
}
