/*
 * Draws a curved connector as one unfilled cubic Bézier from the top-left corner (0,0) to the
 * bottom-right corner (w,h), with no adjust handles and no connection sites. Nothing is derived
 * from the size, so update has no work and getPaths reads w and h directly.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.CubicBezToCommand;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class CurvedConnector2 extends Geometry {
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) this.w, (int) this.h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(0, 0));
		// The control points (w/2,0) and (w,h/2) make the curve leave the start horizontally and
		// arrive at the end vertically; for w=200, h=100 they are (100,0) and (200,50).
		path.addCommand(new CubicBezToCommand(this.w / 2.0, 0, this.w, this.h / 2.0, this.w, this.h));
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
	}

}
