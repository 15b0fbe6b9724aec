/*
 * Builds a rhombus whose corners are the midpoints of the box edges, with a connection site at
 * each corner. update() fills ir and ib, and only getTextRectangle reads them.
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
 * 菱形
 */
public class Diamond extends Geometry {
	private double ir;

	private double ib;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();
		return ahs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connSites = new ArrayList<ConnectionSite>();

		// Angles are in 60000ths of a degree, so the top site uses 270 degrees and the left site
		// 180.
		connSites.add(new ConnectionSite(5400000 * 3, w / 2D, 0));
		connSites.add(new ConnectionSite(5400000 * 2, 0, h / 2D));
		connSites.add(new ConnectionSite(5400000 * 1, w / 2D, h));
		connSites.add(new ConnectionSite(0, w, h / 2D));

		return connSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box runs from a quarter to three quarters of each side; w = 200, h = 100 gives
		// 50, 25, 150, 75 after truncation to int.
		return new Rectangle((int) (w / 4D), (int) (h / 4D), (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p1 = new CommonPath();

		p1.addCommand(new MoveToCommand(0, h / 2D));
		p1.addCommand(new LineToCommand(w / 2D, 0));
		p1.addCommand(new LineToCommand(w, h / 2D));
		p1.addCommand(new LineToCommand(w / 2D, h));
		p1.addCommand(new CloseCommand());

		paths.add(p1);

		return paths;
	}

	@Override
	public void update() {
		// Must run after w or h changes, or the text box keeps the old three-quarter marks.
		ir = (w * 3D / 4D);// iR
		ib = (h * 3D / 4D);// iB
	}

}
