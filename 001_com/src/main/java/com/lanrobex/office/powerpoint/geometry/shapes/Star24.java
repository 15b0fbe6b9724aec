/*
 * Builds a 24-point star that fills a w-by-h box. update turns the width, height and one adjust
 * value into coordinates for the outer tips on the bounding ellipse, the inner notches on a
 * smaller ellipse, a text box and a handle position, and stores them all in fields. getPaths,
 * getAdjustHandles and getTextRectangle only read those fields, so update must run after w, h or
 * adj change and before any of them is used; until then the fields hold Java's default 0. None of
 * the constructors here calls update.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Star24 extends Geometry {
	/**
	 * Key that the map constructor looks up in the adjust map.
	 */
	public static final String NAME_ADJ = "adj";
	/**
	 * x1..x10 and y1..y10 are absolute coordinates of the outer tips other than the four axis
	 * tips, set by update; getPaths pairs each x with one y.
	 */
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double x7;
	private double x8;
	private double x9;
	private double x10;
	private double y1;
	private double y2;
	private double y3;
	private double y4;
	private double y5;
	private double y6;
	private double y7;
	private double y8;
	private double y9;
	private double y10;
	/**
	 * sx1..sx12 and sy1..sy12 are absolute coordinates of the 24 inner notches: twelve values per
	 * axis, mirrored around the center.
	 */
	private double sx1;
	private double sx2;
	private double sx3;
	private double sx4;
	private double sx5;
	private double sx6;
	private double sx7;
	private double sx8;
	private double sx9;
	private double sx10;
	private double sx11;
	private double sx12;
	private double sy1;
	private double sy2;
	private double sy3;
	private double sy4;
	private double sy5;
	private double sy6;
	private double sy7;
	private double sy8;
	private double sy9;
	private double sy10;
	private double sy11;
	private double sy12;
	/**
	 * Handle height: 0, the top edge, when adj is 50000, and h/2, the center, when adj is 0.
	 */
	private double yAdj;
	/**
	 * Edges of the text box, which sits inside the inner ellipse at its 45 degree points.
	 */
	private double ib;
	private double ir;
	private double il;
	private double it;
	/**
	 * Default inner-radius setting out of 50000, so by default the inner ellipse is 0.75 the size
	 * of the outer one.
	 */
	public static final double ADJ = 37500D;
	private double adj = ADJ;

	/**
	 * Stores adj as given; the range is limited only inside update.
	 */
	public Star24(double adj) {
		this();
		this.adj = adj;
	}

	public Star24() {
		super();
	}

	/**
	 * A missing key keeps the default ADJ; adjs itself must not be null, since get is called on
	 * it.
	 */
	public Star24(Map<String, Double> adjs) {
		this();

		Double adj = adjs.get(NAME_ADJ);
		if (adj != null) {
			this.adj = adj;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();

		// The handle moves only vertically and is limited to 0..50000, the range adj is clamped to.
		XYAdjustHandle xyah = new XYAdjustHandle(w / 2.0, yAdj);
		// refY receives the stored field, which may lie outside 0..50000, because update clamps
		// only a local copy.
		xyah.setRefY(adj);
		xyah.setMinY(0D);
		xyah.setMaxY(50000D);
		handles.add(xyah);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();

		// angles are given in 60000ths of a degree
		sites.add(new ConnectionSite(16200000D, w / 2.0, 0D));
		sites.add(new ConnectionSite(10800000D, 0D, h / 2.0));
		sites.add(new ConnectionSite(5400000D, w / 2.0, h));
		sites.add(new ConnectionSite(0D, w, h / 2.0));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The casts truncate, so for example an il of 46.97 becomes 46.
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		CommonPath path = new CommonPath();
		// Starts at the left tip and runs up to the top, then to the right and bottom, alternating
		// notch and tip, which gives 24 tips and 24 notches; the close returns to (0, h/2).
		path.addCommand(new MoveToCommand(0D, h / 2.0));
		path.addCommand(new LineToCommand(sx1, sy6));
		path.addCommand(new LineToCommand(x1, y5));
		path.addCommand(new LineToCommand(sx2, sy5));
		path.addCommand(new LineToCommand(x2, y4));
		path.addCommand(new LineToCommand(sx3, sy4));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(sx4, sy3));
		path.addCommand(new LineToCommand(x4, y2));
		path.addCommand(new LineToCommand(sx5, sy2));
		path.addCommand(new LineToCommand(x5, y1));
		path.addCommand(new LineToCommand(sx6, sy1));
		// Top tip, the middle of the upper run of tips.
		path.addCommand(new LineToCommand(w / 2.0, 0D));
		path.addCommand(new LineToCommand(sx7, sy1));
		path.addCommand(new LineToCommand(x6, y1));
		path.addCommand(new LineToCommand(sx8, sy2));
		path.addCommand(new LineToCommand(x7, y2));
		path.addCommand(new LineToCommand(sx9, sy3));
		path.addCommand(new LineToCommand(x8, y3));
		path.addCommand(new LineToCommand(sx10, sy4));
		path.addCommand(new LineToCommand(x9, y4));
		path.addCommand(new LineToCommand(sx11, sy5));
		path.addCommand(new LineToCommand(x10, y5));
		path.addCommand(new LineToCommand(sx12, sy6));
		// Right tip, where the x and sx sequences turn back.
		path.addCommand(new LineToCommand(w, h / 2.0));
		path.addCommand(new LineToCommand(sx12, sy7));
		path.addCommand(new LineToCommand(x10, y6));
		path.addCommand(new LineToCommand(sx11, sy8));
		path.addCommand(new LineToCommand(x9, y7));
		path.addCommand(new LineToCommand(sx10, sy9));
		path.addCommand(new LineToCommand(x8, y8));
		path.addCommand(new LineToCommand(sx9, sy10));
		path.addCommand(new LineToCommand(x7, y9));
		path.addCommand(new LineToCommand(sx8, sy11));
		path.addCommand(new LineToCommand(x6, y10));
		path.addCommand(new LineToCommand(sx7, sy12));
		// Bottom tip; the remaining steps mirror the upper-left run with the lower y and sy
		// values.
		path.addCommand(new LineToCommand(w / 2.0, h));
		path.addCommand(new LineToCommand(sx6, sy12));
		path.addCommand(new LineToCommand(x5, y10));
		path.addCommand(new LineToCommand(sx5, sy11));
		path.addCommand(new LineToCommand(x4, y9));
		path.addCommand(new LineToCommand(sx4, sy10));
		path.addCommand(new LineToCommand(x3, y8));
		path.addCommand(new LineToCommand(sx3, sy9));
		path.addCommand(new LineToCommand(x2, y7));
		path.addCommand(new LineToCommand(sx2, sy8));
		path.addCommand(new LineToCommand(x1, y6));
		path.addCommand(new LineToCommand(sx1, sy7));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		{
			double adj;
			// Clamps into a local so the field keeps its raw value.
			if (this.adj < 0D) {
				adj = 0D;
			} else if (this.adj > 50000D) {
				adj = 50000D;
			} else {
				adj = this.adj;
			}
			double ly;
			double lx;
			{
				// Each angle constant divided by 60000 gives degrees, e.g. 900000 / 60000 = 15;
				// the % 360 leaves values under 360 unchanged.
				double _15TRd;
				{
					double _15Ang;
					_15Ang = 900000D;
					{
						_15TRd = _15Ang / 60000D % 360D;
					}
				}
				double _15CosVal;
				{
					_15CosVal = w / 2.0 * Math.cos(Math.toRadians(_15TRd));
				}
				double _30TRd;
				{
					double _30Ang;
					_30Ang = 1800000D;
					{
						_30TRd = _30Ang / 60000D % 360D;
					}
				}
				double _30CosVal;
				{
					_30CosVal = w / 2.0 * Math.cos(Math.toRadians(_30TRd));
				}
				double _45TRd;
				{
					double _45Ang;
					_45Ang = 2700000D;
					{
						_45TRd = _45Ang / 60000D % 360D;
					}
				}
				double _45CosVal;
				{
					_45CosVal = w / 2.0
							* Math.cos(Math.toRadians(_45TRd));
				}
				// w/4 and h/4 take the place of the 60 degree cosine and the 30 degree sine, since
				// each of those equals one half.
				double quarterWidth;
				{
					quarterWidth = w / 4.0;
				}
				double _75TRd;
				{
					double _75Ang;
					_75Ang = 4500000D;
					{
						_75TRd = _75Ang / 60000D % 360D;
					}
				}
				double _75CosVal;
				{
					_75CosVal = w / 2.0
							* Math.cos(Math.toRadians(_75TRd));
				}
				double _75SinVal;
				{
					_75SinVal = h / 2.0
							* Math.sin(Math.toRadians(_75TRd));
				}
				double _60TRd;
				{
					double _60Ang;
					_60Ang = 3600000D;
					{
						_60TRd = _60Ang / 60000D % 360D;
					}
				}
				double _60SinVal;
				{
					_60SinVal = h / 2.0
							* Math.sin(Math.toRadians(_60TRd));
				}
				double _45TRd1;
				{
					double _45Ang1;
					_45Ang1 = 2700000D;
					{
						_45TRd1 = _45Ang1 / 60000D % 360D;
					}
				}
				double _45SinVal;
				{
					_45SinVal = h / 2.0
							* Math.sin(Math.toRadians(_45TRd1));
				}
				double quarterHeight;
				{
					quarterHeight = h / 4.0;
				}
				double _15TRd1;
				{
					double _15Ang1;
					_15Ang1 = 900000D;
					{
						_15TRd1 = _15Ang1 / 60000D % 360D;
					}
				}
				double _15SinVal;
				{
					_15SinVal = h / 2.0
							* Math.sin(Math.toRadians(_15TRd1));
				}
				// Tips left of center subtract the offset and tips right of it add the offset; y1
				// is nearest the top because sin 75 is the largest. For w = 200, x1 = 100 - 100 *
				// cos 15 ≈ 3.41.
				x1 = w / 2.0 + 0D - _15CosVal;
				x2 = w / 2.0 + 0D - _30CosVal;
				x3 = w / 2.0 + 0D - _45CosVal;
				x4 = w / 2.0 + 0D - quarterWidth;
				x5 = w / 2.0 + 0D - _75CosVal;
				x6 = w / 2.0 + _75CosVal - 0D;
				x7 = w / 2.0 + quarterWidth - 0D;
				x8 = w / 2.0 + _45CosVal - 0D;
				x9 = w / 2.0 + _30CosVal - 0D;
				x10 = w / 2.0 + _15CosVal - 0D;
				y1 = h / 2.0 + 0D - _75SinVal;
				y2 = h / 2.0 + 0D - _60SinVal;
				y3 = h / 2.0 + 0D - _45SinVal;
				y4 = h / 2.0 + 0D - quarterHeight;
				y5 = h / 2.0 + 0D - _15SinVal;
				y6 = h / 2.0 + _15SinVal - 0D;
				y7 = h / 2.0 + quarterHeight - 0D;
				y8 = h / 2.0 + _45SinVal - 0D;
				y9 = h / 2.0 + _60SinVal - 0D;
				y10 = h / 2.0 + _75SinVal - 0D;
			}
			double iwd2;
			{
				// The inner half-axes scale with adj: for w = 200 and adj = 37500, iwd2 = 100 *
				// 37500 / 50000 = 75. An adj of 0 pulls every notch to the center, and 50000 puts
				// the notches on the outer ellipse.
				iwd2 = w / 2.0 * adj / 50000D;
			}
			double ihd2;
			{
				ihd2 = h / 2.0 * adj / 50000D;
			}
			// These locals shadow the fields of the same names and hold offsets from the center;
			// the fields get absolute coordinates below. Each factor is out of 100000, so with
			// iwd2 = 75, sx1 = 75 * 99144 / 100000 ≈ 74.36.
			double sx1;
			{
				sx1 = iwd2 * 99144D / 100000D;
			}
			double sx2;
			{
				sx2 = iwd2 * 92388D / 100000D;
			}
			double sx3;
			{
				sx3 = iwd2 * 79335D / 100000D;
			}
			double sx4;
			{
				sx4 = iwd2 * 60876D / 100000D;
			}
			double sx5;
			{
				sx5 = iwd2 * 38268D / 100000D;
			}
			double sx6;
			{
				sx6 = iwd2 * 13053D / 100000D;
			}
			double sy1;
			{
				sy1 = ihd2 * 99144D / 100000D;
			}
			double sy2;
			{
				sy2 = ihd2 * 92388D / 100000D;
			}
			double sy3;
			{
				sy3 = ihd2 * 79335D / 100000D;
			}
			double sy4;
			{
				sy4 = ihd2 * 60876D / 100000D;
			}
			double sy5;
			{
				sy5 = ihd2 * 38268D / 100000D;
			}
			double sy6;
			{
				sy6 = ihd2 * 13053D / 100000D;
			}
			// sx1..sx6 lie left of center and sx7..sx12 mirror them on the right in reverse order,
			// so sx1 and sx12 are the same distance from the middle.
			this.sx1 = w / 2.0 + 0D - sx1;
			this.sx2 = w / 2.0 + 0D - sx2;
			this.sx3 = w / 2.0 + 0D - sx3;
			this.sx4 = w / 2.0 + 0D - sx4;
			this.sx5 = w / 2.0 + 0D - sx5;
			this.sx6 = w / 2.0 + 0D - sx6;
			this.sx7 = w / 2.0 + sx6 - 0D;
			this.sx8 = w / 2.0 + sx5 - 0D;
			this.sx9 = w / 2.0 + sx4 - 0D;
			this.sx10 = w / 2.0 + sx3 - 0D;
			this.sx11 = w / 2.0 + sx2 - 0D;
			this.sx12 = w / 2.0 + sx1 - 0D;
			// The same mirroring applies vertically: sy1..sy6 lie above center, and sy12 mirrors
			// sy1 below it.
			this.sy1 = h / 2.0 + 0D - sy1;
			this.sy2 = h / 2.0 + 0D - sy2;
			this.sy3 = h / 2.0 + 0D - sy3;
			this.sy4 = h / 2.0 + 0D - sy4;
			this.sy5 = h / 2.0 + 0D - sy5;
			this.sy6 = h / 2.0 + 0D - sy6;
			this.sy7 = h / 2.0 + sy6 - 0D;
			this.sy8 = h / 2.0 + sy5 - 0D;
			this.sy9 = h / 2.0 + sy4 - 0D;
			this.sy10 = h / 2.0 + sy3 - 0D;
			this.sy11 = h / 2.0 + sy2 - 0D;
			this.sy12 = h / 2.0 + sy1 - 0D;
			// idx and idy give the inner-ellipse point at 45 degrees: with iwd2 = 75, idx = 75 *
			// cos 45 ≈ 53.03, so for w = 200, il ≈ 46.97 and ir ≈ 153.03.
			double idx;
			{
				double _idx;
				{
					{
						double _45Ang;
						_45Ang = 2700000D;
						{
							_idx = _45Ang / 60000D % 360D;
							_idx = Math.toRadians(_idx);
						}
					}
					_idx = iwd2 * Math.cos(_idx);
				}
				idx = _idx;
			}
			double idy;
			{
				double _idy;
				{
					{
						double _45Ang;
						_45Ang = 2700000D;
						{
							_idy = _45Ang / 60000D % 360D;
							_idy = Math.toRadians(_idy);
						}
					}
					_idy = ihd2 * Math.sin(_idy);
				}
				idy = _idy;
			}
			il = w / 2.0 + 0D - idx;
			it = h / 2.0 + 0D - idy;
			ir = w / 2.0 + idx - 0D;
			ib = h / 2.0 + idy - 0D;
			// Places the handle at the top of the inner ellipse: for h = 200 and adj = 37500, ihd2
			// = 75 and yAdj = 25.
			yAdj = h / 2.0 + 0D - ihd2;
		}

	}
}
