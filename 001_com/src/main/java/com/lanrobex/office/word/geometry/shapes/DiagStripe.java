/*
 * Builds a four-sided stripe that runs from the left edge to the top edge and down to the
 * bottom-left corner, with one adjustment setting where it cuts the left and top edges. update()
 * clamps adj to 0..100000 and scales w and h by it. The other methods read the resulting fields.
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

/**
 * 对角带
 */
public class DiagStripe extends Geometry {

	/**
	 * 条带宽度与ooxml坐标系比率（+角）
	 */
	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 50000;

	/**
	 * adjustment值
	 */
	private double adj = ADJ;

	private double x1;

	private double x2;

	private double x3;

	private double y1;

	private double y2;

	private double y3;

	public DiagStripe(double adj) {
		this();
		this.adj = adj;
	}

	public DiagStripe() {

	}

	public DiagStripe(Map<String, Double> adjs) {
		this();
		Double value;
		value = adjs.get(NAME_ADJ);
		if (value != null)
			this.adj = value;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();
		// The handle moves along the left edge, at the stripe's corner y2.
		XYAdjustHandle xyah1 = new XYAdjustHandle(0, y2);
		xyah1.setRefY(adj);
		xyah1.setMinY(0);
		// This range is the same one that update() clamps adj to.
		xyah1.setMaxY(100000);
		ahs.add(xyah1);
		return ahs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connSites = new ArrayList<ConnectionSite>();

		connSites.add(new ConnectionSite(0, w / 2D, h / 2D));
		connSites.add(new ConnectionSite(5400000 * 2, 0, y3));
		connSites.add(new ConnectionSite(5400000 * 2, x1, y1));
		connSites.add(new ConnectionSite(5400000 * 3, x3, 0));

		return connSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box spans from the top-left corner to the midpoints x3 and y3, truncated to
		// int.
		return new Rectangle(0, 0, (int) x3, (int) y3);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p1 = new CommonPath();

		p1.addCommand(new MoveToCommand(0, y2));
		p1.addCommand(new LineToCommand(x2, 0));
		p1.addCommand(new LineToCommand(w, 0));
		p1.addCommand(new LineToCommand(0, h));
		p1.addCommand(new CloseCommand());

		paths.add(p1);

		return paths;
	}

	@Override
	public void update() {
		// Example, w = 200, h = 100, adj = 50000: x2 = 100, y2 = 50, x1 = 50, y1 = 25, x3 = 150,
		// y3 = 75, so the path runs (0,50), (100,0), (200,0), (0,100). An adj of 0 gives the full
		// triangle (0,0), (w,0), (0,h); an adj of 100000 collapses it onto the diagonal.
		double a1 = (adj < 0 ? 0 : (adj > 100000 ? 100000 : adj));
		x2 = (w * a1 / 100000);
		x1 = (x2 * 1) / 2;
		x3 = (0 + x2 + w - 0) / 2;
		y2 = (h * a1 / 100000);
		y1 = (y2 * 1) / 2;
		y3 = (0 + y2 + h - 0) / 2;

	}
}
