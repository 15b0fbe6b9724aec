/*
 * Builds a text warp that slants the other way, using two straight lines controlled by one adjust
 * value. update() clamps a copy of adj (default 55555) to 0..71431, then sets y1 = h * adj /
 * 100000 and y2 = h - y1. getPaths() draws one line from (0, y1) to (w, 0) and another from (0, h)
 * to (w, y2). The handle and the paths read y1 and y2, which stay zero until update() runs. There
 * are no connection sites, and the text rectangle is null.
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

public class TextSlantUp extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = (float) 55555.0;
	private double adj = ADJ;

	public TextSlantUp(double adj) {
		this();
		this.adj = adj;
	}
	
	public TextSlantUp() {
	}

    /**
     * If "adj" is absent or maps to null, the default 55555 is kept; the map itself is
     * dereferenced, so it cannot be null.
     */
    public TextSlantUp(Map<String, Double> adjs) {
    	this();
        if (adjs.get("adj") != null) {
			this.adj = adjs.get("adj");
		}
    }


    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> xyahs = new ArrayList<AdjustHandle>();

        // The handle sits at the left end of the first line, (0, y1). It reports the stored adj,
        // which may be outside the 0..71431 limits it declares.
        XYAdjustHandle xyah = new XYAdjustHandle(0, y1);
        xyah.setRefY(adj);
        xyah.setMinY((float) 0.0);
        xyah.setMaxY((float) 71431.0);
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
        path1.addCommand(new LineToCommand(w, 0));
        paths.add(path1);

        CommonPath path2 = new CommonPath();
        path2.addCommand(new MoveToCommand(0, h));
        path2.addCommand(new LineToCommand(w, y2));
        paths.add(path2);
        return paths;
    }

    private double y1;
    private double y2;

    @Override
    public void update() {
        // Only a local copy is clamped, so the field keeps its original value for the adjust
        // handle.
        double adj = this.adj;
        if (adj < 0.0)
            adj = 0.0;
        else if (adj > 71431.0)
            adj = 71431.0;

        // With h = 1000 and adj = 55555, y1 = 555.55 and y2 = 444.45. An adj of 80000 is cut to
        // 71431, which gives y1 = 714.31 and y2 = 285.69.
        this.y1 = (0 + ((this.h * adj) / 100000.0)) - 0;
        this.y2 = (0 + this.h) - this.y1;
    }
}
