/*
 * Describes an ellipse filling the w-by-h box. Its text box and four of its eight connection sites
 * sit at the corners of the rectangle inscribed in that ellipse at 45 degrees. update computes
 * those corners into il, ir, it and ib for the other methods, so it must run after w or h change.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartConnector extends Geometry {
	private double ir;
	private double il;
	private double it;
	private double ib;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(1.62e7, w/2, 0));
		// The sites go round the shape: top, top-left, left, bottom-left, bottom, bottom-right,
		// right, top-right. Each corner site takes the first argument of the top or bottom middle
		// site on its side.
		sites.add(new ConnectionSite(1.62e7, il, it));
		sites.add(new ConnectionSite(1.08e7, 0, h/2));
		sites.add(new ConnectionSite(5.4e6, il, ib));
		sites.add(new ConnectionSite(5.4e6, w/2, h));
		sites.add(new ConnectionSite(5.4e6, ir, ib));
		sites.add(new ConnectionSite(0, w, h/2));
		sites.add(new ConnectionSite(1.62e7, ir, it));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)il, (int)it, (int)ir, (int)ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The path starts at the left middle. Each arc has radii w/2 and h/2 and sweep 5.4e6, and
		// its start value steps by that sweep: 1.08e7, 1.62e7, 0, 5.4e6.
		path.addCommand(new MoveToCommand(0, h/2));
		path.addCommand(new ArcToCommand(w/2, h/2,
				1.08e7, 5.4e6));
		path.addCommand(new ArcToCommand(w/2, h/2,
				1.62e7, 5.4e6));
		path.addCommand(new ArcToCommand(w/2, h/2,
				0, 5.4e6));
		path.addCommand(new ArcToCommand(w/2, h/2,
				5.4e6, 5.4e6));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// idx and idy are the half-axes times about 0.7071, so (w/2 ± idx, h/2 ± idy) lie on the
		// ellipse. For w=200, h=100 this gives il≈29.29, ir≈170.71, it≈14.64, ib≈85.36.
		double idx = w/2*Math.cos(Math.toRadians(45));
		double idy = h/2*Math.sin(Math.toRadians(45));
		il = w/2+0-idx;
		ir = w/2+idx-0;
		it = h/2+0-idy;
		ib = h/2+idy-0;
	}

}
