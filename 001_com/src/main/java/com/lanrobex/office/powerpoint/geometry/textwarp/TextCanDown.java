/*
 * Builds a text-warp outline from two equal half-ellipse arcs of radii w/2 and dy. One starts at
 * the top-left corner and the other at height h - dy. update derives dy, the second start y1 and
 * the handle height y0 from adj, given in 100000ths of h. getPaths and getAdjustHandles read those
 * fields, so update must run first.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 向下弯曲上圆下扁
 * 
 */
public class TextCanDown extends Geometry {

    public TextCanDown() {
        this(ADJ);
    }

    public TextCanDown(double adj) {
        super();
        this.adj = adj;
    }

    public TextCanDown(Map<String, Double> adjustValues) {
        this();
        Double value = adjustValues.get(NAME_ADJ);
        if (value != null) {
            this.adj = value;
        }
    }

    private double adj = ADJ;
    private double y1;
    private double dy;
    private double y0;
    private double ncd2;
    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 14286.0f;

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        {
            // The handle sits at (w/2, y0), and y0 equals dy, one vertical radius from the first
            // arc's start height of 0. Its y range matches the clamp in update.
            XYAdjustHandle handle = new XYAdjustHandle(w / 2.0, y0);
            handle.setRefY(adj);
            handle.setMinY(0);
            handle.setMaxY(33333.0);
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
            // A start angle of 10800000 (180°) puts the start on the left end of an ellipse
            // centred at (w/2, 0). The 180° sweep then ends at (w, 0).
            path.addCommand(new ArcToCommand(w / 2.0, dy, 10800000.0f, ncd2));
            paths.add(path);
        }
        {
            CommonPath path = new CommonPath();
            path.addCommand(new MoveToCommand(0.0, y1));
            // The same arc started at y1 = h - dy, so it is the first arc moved down by h - dy.
            path.addCommand(new ArcToCommand(w / 2.0, dy, 10800000.0f, ncd2));
            paths.add(path);
        }
        return paths;
    }

    @Override
    public void update() {
        // ADJUST VALUE EVALUATION

        // GUIDE FORMULAS EVALUATION
        double ang = adj;
        // Clamping keeps dy at most h/3, so dy never exceeds the second arc's start h - dy. The
        // default 14286 with h = 100 gives dy ≈ 14.29 and y1 ≈ 85.71.
        double adval = (ang < 0) ? 0 : ((ang > 33333.0) ? 33333.0
                : ang);
        dy = h * adval / 100000.0;
        y0 = 0 + dy - 0;

        y1 = 0 + h - dy;

        // A fixed sweep of -180°.
        ncd2 = -10800000.0;

    }
}
