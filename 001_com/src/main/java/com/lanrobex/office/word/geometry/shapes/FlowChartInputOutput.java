/*
 * Describes a parallelogram leaning right, drawn in a 5-by-5 path space. update caches fractions
 * of w in x3 to x6 for the text box and connection sites, so it must run after w changes. No
 * adjust handles are offered.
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

public class FlowChartInputOutput extends Geometry {
	private double x3;
	private double x4;
	private double x5;
	private double x6;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// There are two sites on top, at 3w/5 and w/2, and two on the bottom, at 2w/5 and w/2.
		// Each slanted side has one site at half height: w/10 on the left and 9w/10 on the right.
		sites.add(new ConnectionSite(1.62e7, x4, 0));
		sites.add(new ConnectionSite(1.62e7, w/2, 0));
		sites.add(new ConnectionSite(1.08e7, w/10.0, h/2));
		sites.add(new ConnectionSite(5.4e6, x3, h));
		sites.add(new ConnectionSite(5.4e6, w/2, h));
		sites.add(new ConnectionSite(0, x6, h/2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// This uses w/5 and x5 = 4w/5, the x of the top-left and bottom-right corners.
		return new Rectangle((int)(w/5), 0, (int)x5, (int)h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(5);
		path.setHeight(5);
		path.addCommand(new MoveToCommand(0,5));
		path.addCommand(new LineToCommand(1, 0));
		path.addCommand(new LineToCommand(5,0));
		path.addCommand(new LineToCommand(4,5));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// For w=500 this gives x3=200, x4=300, x5=400, x6=450.
		x3 = w *2.0/5;
		x4 = w* 3.0/5;
		x5 = w* 4.0/5;
		x6 = w* 9.0/10;
	}

}
