/*
 * Builds a ring-shaped text warp outline made of two arcs, both driven by one adjust value. The
 * constructors set adj, which defaults to 60000 or takes the map's "adj" entry when one is
 * present. update() clamps a copy of adj to 50000..99000 and derives y, y1 and y2 from h.
 * getPaths() and getAdjustHandles() only read those fields, so update() has to run first; until it
 * does they are still zero. Both paths start at x = 0, the first at y1 and the second at y2, and
 * each adds one ArcToCommand.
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

public class TextRingOutside extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = (float) 60000.0;
	private double adj = ADJ;

	public TextRingOutside(double adj) {
		this();
		this.adj = adj;
	}
	
	public TextRingOutside() {
	}

    /**
     * A missing or null "adj" entry keeps the default of 60000, but the map itself must not be
     * null because get is called on it.
     */
    public TextRingOutside(Map<String, Double> adjs) {
    	this();
        if (adjs.get("adj") != null) {
			this.adj = adjs.get("adj");
		}
    }


    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> xyahs = new ArrayList<AdjustHandle>();

        // The handle sits at (w / 2, y) and reports the stored adj without clamping; its
        // 50000..99000 limits match the clamp in update().
        XYAdjustHandle xyah = new XYAdjustHandle(w / 2, y);
        xyah.setRefY(adj);
        xyah.setMinY((float) 50000.0);
        xyah.setMaxY((float) 99000.0);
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
        path1.addCommand(new ArcToCommand(w / 2, y1, (float) 10800000.0, -21599999.0));
        paths.add(path1);

        CommonPath path2 = new CommonPath();
        path2.addCommand(new MoveToCommand(0, y2));
        path2.addCommand(new ArcToCommand(w / 2, y1, (float) 10800000.0, -21599999.0));
        paths.add(path2);
        return paths;
    }

    private double y;
    private double y1;
    private double y2;
    @Override
    public void update() {
        // Only this local copy is clamped, so the stored adj keeps any out-of-range value and the
        // handle still reports it.
        double adj = this.adj;
        if (adj < 50000.0) 
            adj = 50000.0;
        else if (adj > 99000.0)
            adj = 99000.0;

        // Example: h = 1000 and adj = 60000 give y = 600, so y1 = 300 and y2 = 700.
        this.y = (0 + (h * adj) / 100000.0) - 0;

        // y1 is half of y, the vertical radius of both arcs; the box width stays as it is.
        this.y1 = (1 * this.y) / 2;
        // y2 is h minus y1, so with the example above it is 1000 - 300 = 700.
        this.y2 = (0 + this.h) - this.y1;
    }
}
