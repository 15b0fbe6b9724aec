/*
 * Describes a diamond split by a horizontal line through its middle, drawn as three paths in a 2
 * by 2 grid: a filled diamond with no stroke, the middle line with no fill, and the diamond
 * outline with no fill. update derives the right and bottom text edges from w and h, so it must
 * run after the size is set and before getTextRectangle reads them. The shape has no adjust
 * handles and one connection site at the middle of each side.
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

public class FlowChartSort extends Geometry {

	/**
	 * Right and bottom edges of the text box, three quarters of w and h, set only by update.
	 */
	private double innerRight;
	private double innerBottom;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// 270 * 60000d is 270 degrees in the 60000ths-of-a-degree units these shapes use, so the
		// four sites carry 270, 180, 90 and 0 degrees.
		sites.add(new ConnectionSite(270 * 60000d, w / 2d, 0));
		sites.add(new ConnectionSite(180 * 60000d, 0, h / 2d));
		sites.add(new ConnectionSite(90 * 60000d, w / 2d, h));
		sites.add(new ConnectionSite(0, w, h / 2d));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text box is the middle half of the bounds: for w = 400 and h = 200 it spans 100,50 to
		// 300,150, each edge truncated to int.
		return new Rectangle((int) (w / 4f),
				(int) (h / 4f),
				(int) (innerRight),
				(int) (innerBottom));
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path0 = new CommonPath();
		path0.setExtrusionOk(false);
		path0.setWidth(2);
		path0.setHeight(2);
		path0.setStroke(false);
		// Coordinates are in the 2 by 2 grid set above, so (0,1) is the left point and (1,0) the
		// top point of the diamond.
		path0.addCommand(new MoveToCommand(0, 1));
		path0.addCommand(new LineToCommand(1, 0));
		path0.addCommand(new LineToCommand(2, 1));
		path0.addCommand(new LineToCommand(1, 2));
		path0.addCommand(new CloseCommand());
		paths.add(path0);

		CommonPath path1 = new CommonPath();
		path1.setExtrusionOk(false);
		path1.setFill(CommonPath.Fill.None);
		path1.setWidth(2);
		path1.setHeight(2);
		// The middle line runs from the left point to the right point, and fill None leaves only
		// its stroke.
		path1.addCommand(new MoveToCommand(0, 1));
		path1.addCommand(new LineToCommand(2, 1));
		paths.add(path1);

		CommonPath path2 = new CommonPath();
		path2.setFill(CommonPath.Fill.None);
		path2.setWidth(2);
		path2.setHeight(2);
		path2.addCommand(new MoveToCommand(0, 1));
		path2.addCommand(new LineToCommand(1, 0));
		path2.addCommand(new LineToCommand(2, 1));
		path2.addCommand(new LineToCommand(1, 2));
		path2.addCommand(new CloseCommand());
		paths.add(path2);

		return paths;
	}

	@Override
	public void update() {
		innerRight = w * 3 / 4d;
		innerBottom = h * 3 / 4d;
	}

}
