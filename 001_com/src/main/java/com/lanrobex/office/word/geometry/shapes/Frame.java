/*
 * Describes a rectangular frame as one path: the outer rectangle with an inner rectangle cut out,
 * where adj1 sets the border width as a fraction of the shorter side. update clamps adj1 and
 * derives x1, the border width, plus x4 and y4, the inner right and bottom edges. The path, the
 * text box and the handle all read these values, so update must run after w, h and adj1 are set.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Frame extends Geometry {

	/**
	 * Key the map constructor reads from the adjustment map. A missing key leaves ADJ1.
	 */
	public static final String NAME_ADJ1 = "adj1";

	/**
	 * Default border width: 12500 of 100000 of the shorter side, one eighth.
	 */
	public static final double ADJ1 = 12500;

	private double adj1;
	private double x1;
	private double x4;
	private double y4;

	public Frame(double adj1) {
		this();
		this.adj1 = adj1;
	}

	public Frame() {
		super();
		this.adj1 = ADJ1;
	}

	public Frame(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ1);
		if (value != null) {
			this.adj1 = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// The handle sits on the top edge at the inner left edge x1, and its x follows adj1 within
		// 0..50000.
		XYAdjustHandle xyah = new XYAdjustHandle(x1, 0);
		xyah.setRefX(adj1);
		xyah.setMinX(0);
		xyah.setMaxX(50000d);
		handles.add(xyah);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(270 * 60000d, w / 2d, 0));
		sites.add(new ConnectionSite(180 * 60000d, 0, h / 2d));
		sites.add(new ConnectionSite(90 * 60000d, w / 2d, h));
		sites.add(new ConnectionSite(0 * 60000d, w, h / 2d));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// x1 serves as both left and top because the border has the same width on every side, so
		// the text fills the opening.
		return new Rectangle((int) x1,
				(int) x1,
				(int) x4,
				(int) y4);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path0 = new CommonPath();
		path0.addCommand(new MoveToCommand(0, 0));
		path0.addCommand(new LineToCommand(w, 0));
		path0.addCommand(new LineToCommand(w, h));
		path0.addCommand(new LineToCommand(0, h));
		path0.addCommand(new CloseCommand());
		// The inner rectangle goes down the left edge first, the opposite turn to the outer one.
		// Under either the non-zero or even-odd fill rule it is left unfilled as the opening.
		path0.addCommand(new MoveToCommand(x1, x1));
		path0.addCommand(new LineToCommand(x1, y4));
		path0.addCommand(new LineToCommand(x4, y4));
		path0.addCommand(new LineToCommand(x4, x1));
		path0.addCommand(new CloseCommand());
		paths.add(path0);
		return paths;
	}

	@Override
	public void update() {

		// clamp adj1 to [0, 50000]
		double d = 50000d;
		if (adj1 < 0) {
			d = 0;
		} else if (!(adj1 > 50000d)) {
			d = adj1;
		}
		// Worked example, w = 400, h = 200, adj1 = 12500: x1 = 200 * 12500 / 100000 = 25, so x4 =
		// 375 and y4 = 175. At the clamp limit of 50000, x1 is half the shorter side and the
		// opening closes on that axis.
		x1 = Math.min(w, h) * d / 100000d;

		x4 = w + 0 - x1;
		y4 = h + 0 - x1;
	}
}
