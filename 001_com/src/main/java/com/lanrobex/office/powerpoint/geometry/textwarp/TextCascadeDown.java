/*
 * Builds a text-warp outline from two straight guide lines across the box. One runs from the
 * top-left corner to y2 on the right edge, the other from y1 on the left edge to the bottom-right
 * corner. update sets y1 from adj, in 100000ths of h, and sets y2 to a quarter of the height left
 * below y1. getPaths and getAdjustHandles read both, so update must run first.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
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

/**
 * 按阶梯排列向下（左上 右，下分割减少）
 * 
 */
public class TextCascadeDown extends Geometry {

    public TextCascadeDown() {
        this(ADJ);
    }

    public TextCascadeDown(double adj) {
        super();
        this.adj = adj;
    }

    public TextCascadeDown(Map<String, Double> adjustValues) {
        this();
        Double value = adjustValues.get(NAME_ADJ);
        if (value != null) {
            this.adj = value;
        }
    }

    private double adj = ADJ;
    private double y1;
    private double y2;
    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 44444.0f;

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        {
            // The handle sits on the left edge at y1, where the second line starts. Its y range
            // matches the clamp in update.
            XYAdjustHandle handle = new XYAdjustHandle(0, y1);
            handle.setRefY(adj);
            handle.setMinY(28570.0);
            handle.setMaxY(100000.0);
            handles.add(handle);
        }
        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        return null;
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        {
            CommonPath path = new CommonPath();
            path.addCommand(new MoveToCommand(0.0, 0.0));
            path.addCommand(new LineToCommand(w, y2));
            paths.add(path);
        }
        {
            CommonPath path = new CommonPath();
            path.addCommand(new MoveToCommand(0.0, y1));
            path.addCommand(new LineToCommand(w, h));
            paths.add(path);
        }
        return paths;
    }

    @Override
    public void update() {
        // ADJUST VALUE EVALUATION

        // GUIDE FORMULAS EVALUATION
        double ang = adj;
        // Clamping keeps y1 at no less than 28.57% of h. At 100000, y1 = h and y2 = 0, so both
        // lines run flat along the top and bottom edges.
        double adval = (ang < 28570) ? 28570 : ((ang > 100000.0) ? 100000.0
                : ang);
        double dy = h * adval / 100000.0;
        y1 = 0 + dy - 0;
        // dy is reused here for the height left below y1, and y2 takes a quarter of it. The
        // default 44444 with h = 100 gives y1 ≈ 44.44, dy ≈ 55.56 and y2 ≈ 13.89.
        dy = h + 0 - dy;
        y2 = 1 * dy / 4 + 0 - 0;

    }

}
