/*
 * Builds a slanted text warp from two straight lines controlled by one adjust value. update()
 * clamps a copy of adj (default 44445) to 28569..100000, then sets y1 = h * adj / 100000 and y2 =
 * h - y1. getPaths() draws one line from (0, 0) to (w, y2) and another from (0, y1) to (w, h). The
 * handle and the paths read y1 and y2, which stay zero until update() runs. No connection sites
 * are returned, and getTextRectangle() returns null.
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

public class TextSlantDown extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = (float) 44445.0;
	private double adj = ADJ;

	public TextSlantDown(double adj) {
		this();
		this.adj = adj;
	}
	
	public TextSlantDown() {
	}

    /**
     * Each lookup tolerates a missing key by keeping the default of 44445, but a null map would
     * throw on the first get.
     */
    public TextSlantDown(Map<String, Double> adjs) {
    	this();
        if (adjs.get("adj") != null) {
			this.adj = adjs.get("adj");
		}
    }


    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> xyahs = new ArrayList<AdjustHandle>();

        // The handle is placed at the left end of the second line, (0, y1). It carries the raw
        // adj, and its limits match the clamp in update().
        XYAdjustHandle xyah = new XYAdjustHandle(0, y1);
        xyah.setRefY(adj);
        xyah.setMinY((float) 28569.0);
        xyah.setMaxY((float) 100000.0);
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
        path1.addCommand(new MoveToCommand(0, 0));
        path1.addCommand(new LineToCommand(w, y2));
        paths.add(path1);

        CommonPath path2 = new CommonPath();
        path2.addCommand(new MoveToCommand(0, y1));
        path2.addCommand(new LineToCommand(w, h));
        paths.add(path2);
        return paths;
    }

    private double y1;
    private double y2;
    @Override
    public void update() {
        // Clamping works on a local copy, so a value below 28569 or above 100000 stays stored as
        // given and only the geometry uses the clamped value.
        double adj = this.adj;
        if (adj < 28569.0) 
            adj = 28569.0;
        else if (adj > 100000.0)
            adj = 100000.0;

        // With h = 900 and adj = 44445, y1 = 40000500 / 100000 = 400.005 and y2 = 499.995. An adj
        // of 10000 is first raised to 28569, which gives y1 = 257.121.
        y1 = (0 + (h * adj) / 100000.0) - 0;
        y2 = (0 + this.h) - y1;
    }
}
