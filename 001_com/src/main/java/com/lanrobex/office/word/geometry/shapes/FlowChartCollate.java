/*
 * Describes two triangles that meet point to point at the centre of the box. It also places a text
 * box and connection sites from the inherited width w and height h. update stores the text box's
 * far values in ir and ib, which getTextRectangle reads, so update must run after w or h change.
 * No adjust handles are offered.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartCollate extends Geometry {
	private double ir;
	private double ib;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(1.62e7, w/2, 0));
		sites.add(new ConnectionSite(1.62e7, w/2, h/2));
		sites.add(new ConnectionSite(5.4e6, w/2, h));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Until update runs, ir and ib keep their default 0. For w=400, h=200 after update, this
		// passes 100, 50, 300, 150.
		return new Rectangle((int)(w/4), (int)(h/4), (int)ir, (int)ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(2);
		path.setHeight(2);
		// The points are in the 2-by-2 space set above, not in w and h. The path crosses the top,
		// drops to the centre (1,1), runs out to the bottom corners and returns to the centre.
		path.addCommand(new MoveToCommand(0,0));
		path.addCommand(new LineToCommand(2, 0));
		path.addCommand(new LineToCommand(1,1));
		path.addCommand(new LineToCommand(2,2));
		path.addCommand(new LineToCommand(0, 2));
		path.addCommand(new LineToCommand(1, 1));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		ir = w *3.0/4;
		ib = h *3.0/4;
	}

}
