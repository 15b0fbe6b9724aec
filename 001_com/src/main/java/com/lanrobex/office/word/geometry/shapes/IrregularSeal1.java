/*
 * Draws a fixed 24-vertex jagged burst whose path coordinates are given on a 21600 by 21600 grid,
 * so the path does not depend on w or h. update() converts eight of those grid coordinates to the
 * real size, and the text rectangle and connection sites read them. There is no adjustment, so the
 * handle list is always empty.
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

/**
 * Irregular seal (explosion) preset shape drawn on a fixed 21600 by 21600 grid.
 */
public class IrregularSeal1 extends Geometry {

	private double x5;
	private double x12;
	private double x21;
	private double x24;
	private double y3;
	private double y6;
	private double y9;
	private double y18;

	public IrregularSeal1() {
	}

	/**
	 * Nothing is adjustable, so each call returns a new empty list.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
		return ret;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();

		// Each site is a spike tip touching an edge. In grid units these are (14522, 0) at the
		// top, (0, 8615) at the left, (8485, 21600) at the bottom and (21600, 13290) at the right.
		ret.add(new ConnectionSite(16200000, x24, 0));
		ret.add(new ConnectionSite(10800000, 0, y6));
		ret.add(new ConnectionSite(5400000, x12, h));
		ret.add(new ConnectionSite(0, w, y18));

		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box takes its edges from inner vertices: x 4627, y 6320, x 16702 and y 13937 in
		// grid units.
		return new Rectangle((int) x5, (int) y3, (int) x21, (int) y9);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.setWidth(21600);
		path.setHeight(21600);
		path.addCommand(new MoveToCommand(10800, 5800));
		path.addCommand(new LineToCommand(14522, 0));
		path.addCommand(new LineToCommand(14155, 5325));
		path.addCommand(new LineToCommand(18380, 4457));
		path.addCommand(new LineToCommand(16702, 7315));
		path.addCommand(new LineToCommand(21097, 8137));
		path.addCommand(new LineToCommand(17607, 10475));
		path.addCommand(new LineToCommand(21600, 13290));
		path.addCommand(new LineToCommand(16837, 12942));
		path.addCommand(new LineToCommand(18145, 18095));
		path.addCommand(new LineToCommand(14020, 14457));
		path.addCommand(new LineToCommand(13247, 19737));
		path.addCommand(new LineToCommand(10532, 14935));
		path.addCommand(new LineToCommand(8485, 21600));
		path.addCommand(new LineToCommand(7715, 15627));
		path.addCommand(new LineToCommand(4762, 17617));
		path.addCommand(new LineToCommand(5667, 13937));
		path.addCommand(new LineToCommand(135, 14587));
		path.addCommand(new LineToCommand(3722, 11775));
		path.addCommand(new LineToCommand(0, 8615));
		path.addCommand(new LineToCommand(4627, 7617));
		path.addCommand(new LineToCommand(370, 2295));
		path.addCommand(new LineToCommand(7312, 6320));
		path.addCommand(new LineToCommand(8352, 2295));
		path.addCommand(new CloseCommand());

		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		// Each value is a vertex coordinate times w/21600 or h/21600, so sites and text corners
		// land on path vertices at any size. With w=43200, x5 is 9254, twice 4627, and with
		// w=21600 the values equal the grid numbers.
		x5 = w * 4627 / 21600;
		x12 = w * 8485 / 21600;
		x21 = w * 16702 / 21600;
		x24 = w * 14522 / 21600;
		y3 = h * 6320 / 21600;
		y6 = h * 8615 / 21600;
		y9 = h * 13937 / 21600;
		y18 = h * 13290 / 21600;
	}
}
