/*
 * Builds a sixteen-point star outline inside a w-by-h box. One adjust value sets the inner radius
 * relative to the half-width and half-height. update() clamps that value and stores the outer
 * tips, inner points, text-box bounds and handle position in fields. The path, connection-site,
 * text-rectangle and handle getters only read those fields, so update() must run after the size or
 * adjust value changes and before any getter; until then the fields hold 0.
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

public class Star16 extends Geometry {

	public final static String NAME_ADJ = "adj";
	public final static double ADJ = 37500;

	/**
	 * Raw adjust value; only update() clamps a local copy to 0..50000, so out-of-range values stay
	 * stored here.
	 */
	private double adj = ADJ;
	private double x1, x2, x3, x4, x5, x6;
	private double y1, y2, y3, y4, y5, y6;
	private double sx1, sx2, sx3, sx4, sx5, sx6, sx7, sx8;
	private double sy1, sy2, sy3, sy4, sy5, sy6, sy7, sy8;
	private double yAdj;
	/**
	 * Text-box bounds, taken from the inner ellipse at 45 degrees rather than from the sx/sy
	 * points.
	 */
	private double il, it, ir, ib;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		// The handle sits at (w/2, yAdj) and reports the raw adj, bounded to 0..50000 on y.
		XYAdjustHandle xyah = new XYAdjustHandle(w / 2, yAdj);
		xyah.setRefY(adj);
		xyah.setMinY(0);
		xyah.setMaxY(50000);
		result.add(xyah);
		return result;
	}

	@Override
	public void update() {
		double _adj = this.adj;
		// Clamping keeps the inner points between the centre (0) and the outer tips (50000).
		if (_adj < 0) {
			_adj = 0;
		} else if (_adj > 50000) {
			_adj = 50000;
		}
		// Construct the guides
		double dx1 = w / 2 * 92388 / 100000;
		double dx2 = w / 2 * 70711 / 100000;
		double dx3 = w / 2 * 38268 / 100000;
		double dy1 = h / 2 * 92388 / 100000;
		double dy2 = h / 2 * 70711 / 100000;
		double dy3 = h / 2 * 38268 / 100000;
		// x1..x6 and y1..y6 mirror each other around the centre; with the four mid-edge tips they
		// give 16 outer tips.
		x1 = w / 2 + 0 - dx1;
		x2 = w / 2 + 0 - dx2;
		x3 = w / 2 + 0 - dx3;
		x4 = w / 2 + dx3 - 0;
		x5 = w / 2 + dx2 - 0;
		x6 = w / 2 + dx1 - 0;
		y1 = h / 2 + 0 - dy1;
		y2 = h / 2 + 0 - dy2;
		y3 = h / 2 + 0 - dy3;
		y4 = h / 2 + dy3 - 0;
		y5 = h / 2 + dy2 - 0;
		y6 = h / 2 + dy1 - 0;
		// Inner radii scale with the clamped value; w=200 and adj=37500 give iwd2=75, and then
		// sdx1=98079*75/100000≈73.56, so sx1≈26.44.
		double iwd2 = w / 2 * _adj / 50000;
		double ihd2 = h / 2 * _adj / 50000;
		double sdx1 = 98079 * iwd2 / 100000;
		double sdx2 = 83147 * iwd2 / 100000;
		double sdx3 = 55557 * iwd2 / 100000;
		double sdx4 = 19509 * iwd2 / 100000;
		double sdy1 = 98079 * ihd2 / 100000;
		double sdy2 = 83147 * ihd2 / 100000;
		double sdy3 = 55557 * ihd2 / 100000;
		double sdy4 = 19509 * ihd2 / 100000;
		// The eight sx and eight sy values pair into the 16 inner points that lie between
		// neighbouring outer tips.
		sx1 = w / 2 + 0 - sdx1;
		sx2 = w / 2 + 0 - sdx2;
		sx3 = w / 2 + 0 - sdx3;
		sx4 = w / 2 + 0 - sdx4;
		sx5 = w / 2 + sdx4 - 0;
		sx6 = w / 2 + sdx3 - 0;
		sx7 = w / 2 + sdx2 - 0;
		sx8 = w / 2 + sdx1 - 0;
		sy1 = h / 2 + 0 - sdy1;
		sy2 = h / 2 + 0 - sdy2;
		sy3 = h / 2 + 0 - sdy3;
		sy4 = h / 2 + 0 - sdy4;
		sy5 = h / 2 + sdy4 - 0;
		sy6 = h / 2 + sdy3 - 0;
		sy7 = h / 2 + sdy2 - 0;
		sy8 = h / 2 + sdy1 - 0;
		// Text-box corners on the inner ellipse at 45 degrees; with iwd2=75, idx≈53.03, so
		// il≈46.97 for w=200.
		double idx = iwd2 * Math.cos(Math.toRadians(45));
		double idy = ihd2 * Math.sin(Math.toRadians(45));
		il = w / 2 + 0 - idx;
		it = h / 2 + 0 - idy;
		ir = w / 2 + idx - 0;
		ib = h / 2 + idy - 0;
		// Handle y is the top of the inner ring; h=100 and ihd2=37.5 give 12.5.
		yAdj = h / 2 + 0 - ihd2;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// Draw the shape
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new LineToCommand(sx1, sy4));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(sx2, sy3));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(sx3, sy2));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new LineToCommand(sx4, sy1));
		path.addCommand(new LineToCommand(w / 2, 0));
		path.addCommand(new LineToCommand(sx5, sy1));
		path.addCommand(new LineToCommand(x4, y1));
		path.addCommand(new LineToCommand(sx6, sy2));
		path.addCommand(new LineToCommand(x5, y2));
		path.addCommand(new LineToCommand(sx7, sy3));
		path.addCommand(new LineToCommand(x6, y3));
		path.addCommand(new LineToCommand(sx8, sy4));

		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(sx8, sy5));
		path.addCommand(new LineToCommand(x6, y4));
		path.addCommand(new LineToCommand(sx7, sy6));
		path.addCommand(new LineToCommand(x5, y5));
		path.addCommand(new LineToCommand(sx6, sy7));
		path.addCommand(new LineToCommand(x4, y6));
		path.addCommand(new LineToCommand(sx5, sy8));
		path.addCommand(new LineToCommand(w / 2, h));
		path.addCommand(new LineToCommand(sx4, sy8));
		path.addCommand(new LineToCommand(x3, y6));
		path.addCommand(new LineToCommand(sx3, sy7));
		path.addCommand(new LineToCommand(x2, y5));
		path.addCommand(new LineToCommand(sx2, sy6));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new LineToCommand(sx1, sy5));
		path.addCommand(new CloseCommand());
		result.add(path);
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		// Sixteen sites, one per outer tip, starting at the upper right and grouped by equal
		// first-argument values.
		result.add(new ConnectionSite(0, x5, y2));
		result.add(new ConnectionSite(0, x6, y3));
		result.add(new ConnectionSite(0, w, h / 2));
		result.add(new ConnectionSite(0, x6, y4));
		result.add(new ConnectionSite(0, x5, y5));
		result.add(new ConnectionSite(5400000, x4, y6));
		result.add(new ConnectionSite(5400000, w / 2, h));
		result.add(new ConnectionSite(5400000, x3, y6));
		result.add(new ConnectionSite(10800000, x2, y5));
		result.add(new ConnectionSite(10800000, x1, y4));
		result.add(new ConnectionSite(10800000, 0, h / 2));
		result.add(new ConnectionSite(10800000, x1, y3));
		result.add(new ConnectionSite(10800000, x2, y2));
		result.add(new ConnectionSite(16200000, x3, y1));
		result.add(new ConnectionSite(16200000, w / 2, 0));
		result.add(new ConnectionSite(16200000, x4, y1));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The (int) casts truncate the fractional part of each bound.
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}
	
	
	public Star16() {
		super();
	}
	public Star16(double adj) {
		this();
		this.adj = adj;
	}
	
	/**
	 * A null avList throws; a missing "adj" key keeps the default; any supplied value is stored
	 * unclamped until update().
	 */
	public Star16(Map<String, Double> avList) {
		this();
		Double d = avList.get(NAME_ADJ);
		if (d != null) {
			this.adj = d;
		}
	}
}
