/*
 * Describes a straight line from the top-left corner (0,0) to the bottom-right corner (w,h) of the
 * inherited box, drawn as one open path with no fill. There are no adjust handles, connection
 * sites or cached values, so update does nothing and getPaths reads w and h directly.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class StraightConnector1 extends Geometry {

	public StraightConnector1() {
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// With no inner geometry, the text box is the whole w by h box, truncated to int.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath commonPath;
		commonPath = new CommonPath();
		commonPath.setFill(CommonPath.Fill.None);
		commonPath.addCommand(new MoveToCommand(0, 0));
		commonPath.addCommand(new LineToCommand(w, h));
		paths.add(commonPath);
		return paths;
	}

	@Override
	public void update() {
	}

}
