/*
 * Describes a rectangle with one vertical and one horizontal line inset by an eighth. It is built
 * from three paths: a filled square without stroke, the two lines without fill, and an unfilled
 * square. Nothing is derived ahead of time, so update does nothing and getTextRectangle reads w
 * and h directly.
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

public class FlowChartInternalStorage extends Geometry {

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
		// The w/8 and h/8 values match the inner lines at 1 of 8 in path2's space. For w=400,
		// h=200 this passes 50, 25, 400, 200.
		return new Rectangle((int)(w/8), (int)(h/8), (int)w, (int)h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// This path supplies only the fill, and setStroke(false) leaves its outline to the later
		// paths.
		path.setExtrusionOk(false);
		path.setWidth(1);
		path.setHeight(1);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0,0));
		path.addCommand(new LineToCommand(1, 0));
		path.addCommand(new LineToCommand(1,1));
		path.addCommand(new LineToCommand(0,1));
		path.addCommand(new CloseCommand());
		paths.add(path);
		
		CommonPath path2 = new CommonPath();
		path2.setExtrusionOk(false);
		path2.setFill(CommonPath.Fill.None);
		path2.setWidth(8);
		path2.setHeight(8);
		// The two MoveTo commands make two unconnected lines: x=1 top to bottom and y=1 left to
		// right.
		path2.addCommand(new MoveToCommand(1,0));
		path2.addCommand(new LineToCommand(1, 8));
		path2.addCommand(new MoveToCommand(0,1));
		path2.addCommand(new LineToCommand(8,1));
		paths.add(path2);
		
		// Unlike the first two paths, this one does not call setExtrusionOk(false).
		CommonPath path3 = new CommonPath();
		path3.setFill(CommonPath.Fill.None);
		path3.setWidth(1);
		path3.setHeight(1);
		path3.addCommand(new MoveToCommand(0,0));
		path3.addCommand(new LineToCommand(1, 0));
		path3.addCommand(new LineToCommand(1,1));
		path3.addCommand(new LineToCommand(0,1));
		path3.addCommand(new CloseCommand());
		paths.add(path3);
		return paths;
	}

	@Override
	public void update() {
	}

}
