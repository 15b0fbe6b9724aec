/*
 * Builds an inverted triangle text warp from one adjust value. update() clamps a copy of adj
 * (default 50000) to 0..100000 and sets y = h * adj / 100000. getPaths() returns a straight line
 * from (0, 0) to (w, 0), and a second path that runs from (0, y) down to (w / 2, h) and back up to
 * (w, y). The handle and the second path read y, which stays zero until update() is called, and no
 * connection sites or text rectangle are provided.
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

public class TextTriangleInverted extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = (float) 50000.0;
	private double adj = ADJ;

	public TextTriangleInverted(double adj) {
		this();
		this.adj = adj;
	}
	
	public TextTriangleInverted() {
	}

    /**
     * A missing or null "adj" entry keeps the default 50000; a null map throws on the first get.
     */
    public TextTriangleInverted(Map<String, Double> adjs) {
    	this();
        if (adjs.get("adj") != null) {
			this.adj = adjs.get("adj");
		}
    }


    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> xyahs = new ArrayList<AdjustHandle>();

        // The handle is at the start of the second path, (0, y), and carries the stored adj, which
        // is not clamped.
        XYAdjustHandle xyah = new XYAdjustHandle(0, y);
        xyah.setRefY(adj);
        xyah.setMinY((float) 0.0);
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
        // The first path ignores adj and always runs along y = 0 from x = 0 to w.
        path1.addCommand(new MoveToCommand(0, 0));
        path1.addCommand(new LineToCommand(w, 0));
        paths.add(path1);

        CommonPath path2 = new CommonPath();
        path2.addCommand(new MoveToCommand(0, y));
        // The point (w / 2, h) does not move, so adj only changes the height of the two ends.
        path2.addCommand(new LineToCommand(w / 2, h));
        path2.addCommand(new LineToCommand(w, y));
        paths.add(path2);
        return paths;
    }

    private double y;

    @Override
    public void update() {
        // Only this local copy is clamped, so the field keeps its original value.
        double adj = this.adj;
        if (adj < 0.0)
            adj = 0.0;
        else if (adj > 100000.0)
            adj = 100000.0;

        // With h = 600 and adj = 25000, y = 150. An adj above 100000 is cut to 100000, which makes
        // y = h, and then the second path is flat at h.
        this.y = (this.h * adj) / 100000.0;
    }
}
