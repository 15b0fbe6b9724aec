/*
 * Builds a text-warp outline from two equal half-ellipse arcs of radii w/2 and dy, started at
 * heights dy and h and each sweeping +180° from its left end. adj gives the handle height in
 * 100000ths of h. update turns it into dy = h minus that height, and into y0 and y1, which
 * getPaths and getAdjustHandles read, so update must run first.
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
 * 向上弯曲上扁下圆
 * 
 */
public class TextCanUp extends Geometry {

    public TextCanUp() {
        this(ADJ);
    }

    public TextCanUp(double adj) {
        super();
        this.adj = adj;
    }

    public TextCanUp(Map<String, Double> adjustValues) {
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
    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 85714.0f;

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        {
            // The handle sits at (w/2, y0), and y0 = h - dy, one vertical radius above the second
            // arc's start height h.
            XYAdjustHandle handle = new XYAdjustHandle(w / 2.0, y0);
            handle.setRefY(adj);
            handle.setMinY(66667.0);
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
            path.addCommand(new MoveToCommand(0.0, y1));
            // Start 180° puts the start on the left end of an ellipse centred at (w/2, y1). The
            // +180° sweep ends at (w, y1).
            path.addCommand(new ArcToCommand(w / 2.0, dy, 10800000.0f,
                    10800000.0f));
            paths.add(path);
        }
        {
            CommonPath path = new CommonPath();
            // The same arc moved down to start on the bottom edge.
            path.addCommand(new MoveToCommand(0.0, h));
            path.addCommand(new ArcToCommand(w / 2.0, dy, 10800000.0f,
                    10800000.0f));
            paths.add(path);
        }
        return paths;
    }

    @Override
    public void update() {
        // ADJUST VALUE EVALUATION

        // GUIDE FORMULAS EVALUATION
        double ang = adj;
        // Clamping keeps dy between 0 and h/3, and at 100000 both arcs flatten into lines. The
        // default 85714 with h = 100 gives dy1 ≈ 85.71, dy ≈ 14.29, y0 ≈ 85.71 and y1 ≈ 14.29.
        double adval = (ang < 66667) ? 66667 : ((ang > 100000.0) ? 100000.0
                : ang);
        double dy1 = h * adval / 100000.0;

        dy = h + 0 - dy1;

        y0 = 0 + dy1 - 0;

        // The first arc starts dy below the top, which places it dy1 above the second arc.
        y1 = dy + 0 - 0;

    }

}
