/*
 * Builds a stop-sign-like text warp from two four-point polylines controlled by one adjust value.
 * update() clamps a copy of adj (default 25000) to 14286..50000 and derives dy from h, then sets
 * x1 and x2 a third of w in from each side. The top path rises from (0, y1) to y = 0 between x1
 * and x2 and falls back to (w, y1). The bottom path mirrors it through y2 and h. Every path point
 * and the handle come from fields set in update(), which remain zero until it is called.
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

public class TextStop extends Geometry {
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = (float) 25000.0;
	private double adj = ADJ;

	public TextStop(double adj) {
		this();
		this.adj = adj;
	}
	
	public TextStop() {
	}

    /**
     * An absent or null "adj" entry leaves the default 25000 in place; a null map is not handled.
     */
    public TextStop(Map<String, Double> adjs) {
    	this();
        if (adjs.get("adj") != null) {
			this.adj = adjs.get("adj");
		}
    }


    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> xyahs = new ArrayList<AdjustHandle>();

        // The handle's y is dy, the same value that update() copies into y1. The handle reports
        // the raw adj with the same limits as the clamp.
        XYAdjustHandle xyah = new XYAdjustHandle(0, dy);
        xyah.setRefY(adj);
        xyah.setMinY((float) 14286.0);
        xyah.setMaxY((float) 50000.0);
        xyahs.add(xyah);

        return xyahs;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
        return connectionSites;
    }

    @Override
    public Rectangle getTextRectangle() {
        return null;
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<>();
        CommonPath path1 = new CommonPath();
        path1.addCommand(new MoveToCommand(0, y1));
        path1.addCommand(new LineToCommand(x1, 0));
        path1.addCommand(new LineToCommand(x2, 0));
        path1.addCommand(new LineToCommand(w, y1));
        paths.add(path1);

        CommonPath path2 = new CommonPath();
        path2.addCommand(new MoveToCommand(0, y2));
        path2.addCommand(new LineToCommand(x1, h));
        path2.addCommand(new LineToCommand(x2, h));
        path2.addCommand(new LineToCommand(w, y2));
        paths.add(path2);
        return paths;
    }

    private double y1;
    private double y2;
    private double dy;
    private double x1;
    private double x2;

    @Override
    public void update() {
        // The clamp applies to a local variable only, so the stored adj is left as given.
        double adj = this.adj;
        if (adj < 14286.0)
            adj = 14286.0;
        else if (adj > 50000.0)
            adj = 50000.0;

        // With w = 900, h = 400 and adj = 25000, dx = 300 and dy = 100. That gives x1 = 300, x2 =
        // 600, y1 = 100 and y2 = 300.
        double dx = (this.w * 1) / 3;
        this.dy = (this.h * adj) / 100000.0;
        this.x1 = (0 + dx) - 0;
        this.x2 = (0 + this.w) - dx;
        this.y1 = (this.dy + 0) - 0;
        // y2 is h minus dy, so the bottom polyline sits as far from h as the top one sits from 0.
        this.y2 = (0 + this.h) - this.dy;
    }
}
