/*
 * Describes a shape with a pointed left end, straight top and bottom, and an arc on the right,
 * drawn in a 6-by-6 path space. update sets x2 to five sixths of w for the text box, so it must
 * run after w changes. Connection sites sit at the four side midpoints, and there are no adjust
 * handles.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartDisplay extends Geometry {
	private double x2;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(1.62e7, w/2, 0));
		sites.add(new ConnectionSite(1.08e7, 0, h/2));
		sites.add(new ConnectionSite(5.4e6, w/2, h));
		sites.add(new ConnectionSite(0, w, h/2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// For w=300, h=120 this passes 50, 0, 250, 120. Here w/6 and x2 match the path's x of 1
		// and 5 in its 6-wide space.
		return new Rectangle((int)(w/6), 0, (int)x2, (int)h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(6);
		path.setHeight(6);
		// From the left point (0,3), the outline runs to (1,0) and along the top to (5,0). The arc
		// there has radii 1 and 3 in path units, and the line to (1,6) and the close return to the
		// start.
		path.addCommand(new MoveToCommand(0,3));
		path.addCommand(new LineToCommand(1, 0));
		path.addCommand(new LineToCommand(5,0));
		path.addCommand(new ArcToCommand(1, 3,
				1.62e7, 1.08e7)); 
		path.addCommand(new LineToCommand(1,6));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		x2 = w * 5.0/6;
	}

}
