/*
 * Builds the outline, text box, adjust handle and four connection sites of a 32-pointed star
 * fitted to the w by h box inherited from Geometry. update() does all the arithmetic. It clamps
 * adj, then places the outer tips at fixed fractions of the half-width and half-height around the
 * centre. It places the inner vertices on a smaller ellipse scaled by adj and stores every
 * coordinate in fields. getPaths, getTextRectangle and getAdjustHandles only read those fields, so
 * update() must run after w, h or adj change and before they are called; until then every stored
 * coordinate is zero.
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

/**
 * A 32-pointed geometric star.
 *
 * adj: inner radius adjustment, clamped between 0 and 50000
 */
public class Star32 extends Geometry
{
	public static final String NAME_ADJ = "adj";
	/**
	 * Default adj; update() reads adj as a fraction of 50000 of each half-size, so 37500 puts the
	 * inner vertices three quarters of the way from the centre to the edge.
	 */
	public static final double ADJ = 37500;

	/**
	 * Set by update() to h/2 minus the inner vertical radius, so the handle sits at the top of the
	 * inner ellipse on the vertical centre line.
	 */
	private double yAdj;
	/**
	 * Inner vertices: sx1..sx8 lie left of w/2 and sx9..sx16 mirror them to the right; sy1..sy8
	 * lie above h/2 and sy9..sy16 mirror them below.
	 */
	private double sx1, sx2, sx3, sx4, sx5, sx6, sx7, sx8, sx9, sx10, sx11, sx12, sx13, sx14, sx15, sx16;
	private double sy1, sy2, sy3, sy4, sy5, sy6, sy7, sy8, sy9, sy10, sy11, sy12, sy13, sy14, sy15, sy16;
	/**
	 * Outer tips other than the four edge midpoints: x1..x7 and y1..y7 lie left of and above the
	 * centre, and x8..x14 and y8..y14 mirror them, with x8 using x7's offset and x14 using x1's.
	 */
	private double x1, x2, x3, x4, x5, x6, x7, x8, x9, x10, x11, x12, x13, x14;
	private double y1, y2, y3, y4, y5, y6, y7, y8, y9, y10, y11, y12, y13, y14;
	/**
	 * Text box left, top, right and bottom, written only by update().
	 */
	private double il, it, ir, ib;
	/**
	 * Holds the value as given, which may lie outside 0..50000; only a local copy in update() is
	 * clamped.
	 */
	private double adj = ADJ;
	
	public Star32(double adj)
	{
		this();
		this.adj = adj;
	}
	
	public Star32()
	{
		// nothing
	}
	
	/**
	 * Takes adj from the map under NAME_ADJ, and a missing key keeps the default 37500; a null map
	 * throws NullPointerException at the get call.
	 */
	public Star32(Map<String, Double> adjs)
	{
		this();
		Double value = adjs.get(NAME_ADJ);
		if(value != null)
		{
			adj = value;
		}
	}
	
	/**
	 * Returns a single handle at (w/2, yAdj) with only Y limits set; its reference is the raw adj
	 * field, not the clamped copy used for drawing.
	 */
	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah = new XYAdjustHandle(w / 2, yAdj);
		xyah.setRefY(adj);
		xyah.setMinY(0);
		xyah.setMaxY(50000);
		handles.add(xyah);
		return handles;
	}

	/**
	 * The sites sit at the top, left, bottom and right edge midpoints and depend only on w and h,
	 * so they do not need update().
	 */
	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(162e5, w / 2, 0));
		sites.add(new ConnectionSite(108e5, 0, h / 2));
		sites.add(new ConnectionSite(54e5, w / 2, h));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		// The casts truncate: with w = 200 and adj 37500, il ≈ 46.97 becomes 46 and ir ≈ 153.03
		// becomes 153.
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();
		// path 0:
		CommonPath path0 = new CommonPath();
		{
			// Draws one closed polygon of 64 vertices, running from the left midpoint over the top
			// to the right midpoint and back under the bottom. Each quarter alternates 8 inner
			// vertices with 7 outer tips between two edge-midpoint tips.
			path0.addCommand(new MoveToCommand(0, h / 2));
			path0.addCommand(new LineToCommand(sx1, sy8));
			path0.addCommand(new LineToCommand(x1, y7));
			path0.addCommand(new LineToCommand(sx2, sy7));
			path0.addCommand(new LineToCommand(x2, y6));
			path0.addCommand(new LineToCommand(sx3, sy6));
			path0.addCommand(new LineToCommand(x3, y5));
			path0.addCommand(new LineToCommand(sx4, sy5));
			path0.addCommand(new LineToCommand(x4, y4));
			path0.addCommand(new LineToCommand(sx5, sy4));
			path0.addCommand(new LineToCommand(x5, y3));
			path0.addCommand(new LineToCommand(sx6, sy3));
			path0.addCommand(new LineToCommand(x6, y2));
			path0.addCommand(new LineToCommand(sx7, sy2));
			path0.addCommand(new LineToCommand(x7, y1));
			path0.addCommand(new LineToCommand(sx8, sy1));
			// After the top tip, the upper-right quarter walks the mirrored fields sx9..sx16 and
			// x8..x14 in rising order.
			path0.addCommand(new LineToCommand(w / 2, 0));
			path0.addCommand(new LineToCommand(sx9, sy1));
			path0.addCommand(new LineToCommand(x8, y1));
			path0.addCommand(new LineToCommand(sx10, sy2));
			path0.addCommand(new LineToCommand(x9, y2));
			path0.addCommand(new LineToCommand(sx11, sy3));
			path0.addCommand(new LineToCommand(x10, y3));
			path0.addCommand(new LineToCommand(sx12, sy4));
			path0.addCommand(new LineToCommand(x11, y4));
			path0.addCommand(new LineToCommand(sx13, sy5));
			path0.addCommand(new LineToCommand(x12, y5));
			path0.addCommand(new LineToCommand(sx14, sy6));
			path0.addCommand(new LineToCommand(x13, y6));
			path0.addCommand(new LineToCommand(sx15, sy7));
			path0.addCommand(new LineToCommand(x14, y7));
			path0.addCommand(new LineToCommand(sx16, sy8));
			// After the right tip, the lower half reuses the same x fields with the below-centre
			// sy9..sy16 and y8..y14.
			path0.addCommand(new LineToCommand(w, h / 2));
			path0.addCommand(new LineToCommand(sx16, sy9));
			path0.addCommand(new LineToCommand(x14, y8));
			path0.addCommand(new LineToCommand(sx15, sy10));
			path0.addCommand(new LineToCommand(x13, y9));
			path0.addCommand(new LineToCommand(sx14, sy11));
			path0.addCommand(new LineToCommand(x12, y10));
			path0.addCommand(new LineToCommand(sx13, sy12));
			path0.addCommand(new LineToCommand(x11, y11));
			path0.addCommand(new LineToCommand(sx12, sy13));
			path0.addCommand(new LineToCommand(x10, y12));
			path0.addCommand(new LineToCommand(sx11, sy14));
			path0.addCommand(new LineToCommand(x9, y13));
			path0.addCommand(new LineToCommand(sx10, sy15));
			path0.addCommand(new LineToCommand(x8, y14));
			path0.addCommand(new LineToCommand(sx9, sy16));
			path0.addCommand(new LineToCommand(w / 2, h));
			path0.addCommand(new LineToCommand(sx8, sy16));
			path0.addCommand(new LineToCommand(x7, y14));
			path0.addCommand(new LineToCommand(sx7, sy15));
			path0.addCommand(new LineToCommand(x6, y13));
			path0.addCommand(new LineToCommand(sx6, sy14));
			path0.addCommand(new LineToCommand(x5, y12));
			path0.addCommand(new LineToCommand(sx5, sy13));
			path0.addCommand(new LineToCommand(x4, y11));
			path0.addCommand(new LineToCommand(sx4, sy12));
			path0.addCommand(new LineToCommand(x3, y10));
			path0.addCommand(new LineToCommand(sx3, sy11));
			path0.addCommand(new LineToCommand(x2, y9));
			path0.addCommand(new LineToCommand(sx2, sy10));
			path0.addCommand(new LineToCommand(x1, y8));
			path0.addCommand(new LineToCommand(sx1, sy9));
			path0.addCommand(new CloseCommand());
		}
		paths.add(path0);
		return paths;
	}

	@Override
	public void update()
	{
		// Clamps a local copy, so -100 becomes 0 and 60000 becomes 50000.
		double adj_val = adj;
		if(adj_val < 0)
		{
			adj_val = 0;
		}
		else if (adj_val > 50000)
		{
			adj_val = 50000;
		}
		// These locals are outer offsets from the centre, each a fixed fraction of the half-size;
		// x4 and y4 use the 45 degree cosine and sine. They shadow the fields, which are written
		// only through this.
		double x1 = w / 2 * 98079 / 100000;
		double x2 = w / 2 * 92388 / 100000;
		double x3 = w / 2 * 83147 / 100000;
		double x4 = w / 2 * Math.cos(Math.toRadians(45));
		double x5 = w / 2 * 55557 / 100000;
		double x6 = w / 2 * 38268 / 100000;
		double x7 = w / 2 * 19509 / 100000;
		double y1 = h / 2 * 98079 / 100000;
		double y2 = h / 2 * 92388 / 100000;
		double y3 = h / 2 * 83147 / 100000;
		double y4 = h / 2 * Math.sin(Math.toRadians(45));
		double y5 = h / 2 * 55557 / 100000;
		double y6 = h / 2 * 38268 / 100000;
		double y7 = h / 2 * 19509 / 100000;
		// Example with w = 200: local x1 = 100 * 98079 / 100000 = 98.079, so field x1 = 1.921 near
		// the left edge and field x14 = 198.079.
		this.x1 = w / 2 + 0 - x1;
		this.x2 = w / 2 + 0 - x2;
		this.x3 = w / 2 + 0 - x3;
		this.x4 = w / 2 + 0 - x4;
		this.x5 = w / 2 + 0 - x5;
		this.x6 = w / 2 + 0 - x6;
		this.x7 = w / 2 + 0 - x7;
		this.x8 = w / 2 + x7 - 0;
		this.x9 = w / 2 + x6 - 0;
		this.x10 = w / 2 + x5 - 0;
		this.x11 = w / 2 + x4 - 0;
		this.x12 = w / 2 + x3 - 0;
		this.x13 = w / 2 + x2 - 0;
		this.x14 = w / 2 + x1 - 0;
		this.y1 = h / 2 + 0 - y1;
		this.y2 = h / 2 + 0 - y2;
		this.y3 = h / 2 + 0 - y3;
		this.y4 = h / 2 + 0 - y4;
		this.y5 = h / 2 + 0 - y5;
		this.y6 = h / 2 + 0 - y6;
		this.y7 = h / 2 + 0 - y7;
		this.y8 = h / 2 + y7 - 0;
		this.y9 = h / 2 + y6 - 0;
		this.y10 = h / 2 + y5 - 0;
		this.y11 = h / 2 + y4 - 0;
		this.y12 = h / 2 + y3 - 0;
		this.y13 = h / 2 + y2 - 0;
		this.y14 = h / 2 + y1 - 0;
		// Inner radii: with w = 200 and adj 37500, x8 = 100 * 37500 / 50000 = 75. These locals are
		// declared after fields x8 and y8 were written, so those fields keep their outer-tip
		// values.
		double x8 = w / 2 * adj_val / 50000;
		double y8 = h / 2 * adj_val / 50000;
		// Each inner offset scales the inner radius by a fixed fraction: sx1 = 99518 * 75 / 100000
		// ≈ 74.64, giving field sx1 ≈ 25.36 and sx16 ≈ 174.64.
		double sx1 = 99518 * x8 / 100000;
		double sx2 = 95694 * x8 / 100000;
		double sx3 = 88192 * x8 / 100000;
		double sx4 = 77301 * x8 / 100000;
		double sx5 = 63439 * x8 / 100000;
		double sx6 = 47140 * x8 / 100000;
		double sx7 = 29028 * x8 / 100000;
		double sx8 = 9802 * x8 / 100000;
		double sy1 = 99518 * y8 / 100000;
		double sy2 = 95694 * y8 / 100000;
		double sy3 = 88192 * y8 / 100000;
		double sy4 = 77301 * y8 / 100000;
		double sy5 = 63439 * y8 / 100000;
		double sy6 = 47140 * y8 / 100000;
		double sy7 = 29028 * y8 / 100000;
		double sy8 = 9802 * y8 / 100000;
		this.sx1 = w / 2 + 0 - sx1;
		this.sx2 = w / 2 + 0 - sx2;
		this.sx3 = w / 2 + 0 - sx3;
		this.sx4 = w / 2 + 0 - sx4;
		this.sx5 = w / 2 + 0 - sx5;
		this.sx6 = w / 2 + 0 - sx6;
		this.sx7 = w / 2 + 0 - sx7;
		this.sx8 = w / 2 + 0 - sx8;
		this.sx9 = w / 2 + sx8 - 0;
		this.sx10 = w / 2 + sx7 - 0;
		this.sx11 = w / 2 + sx6 - 0;
		this.sx12 = w / 2 + sx5 - 0;
		this.sx13 = w / 2 + sx4 - 0;
		this.sx14 = w / 2 + sx3 - 0;
		this.sx15 = w / 2 + sx2 - 0;
		this.sx16 = w / 2 + sx1 - 0;
		this.sy1 = h / 2 + 0 - sy1;
		this.sy2 = h / 2 + 0 - sy2;
		this.sy3 = h / 2 + 0 - sy3;
		this.sy4 = h / 2 + 0 - sy4;
		this.sy5 = h / 2 + 0 - sy5;
		this.sy6 = h / 2 + 0 - sy6;
		this.sy7 = h / 2 + 0 - sy7;
		this.sy8 = h / 2 + 0 - sy8;
		this.sy9 = h / 2 + sy8 - 0;
		this.sy10 = h / 2 + sy7 - 0;
		this.sy11 = h / 2 + sy6 - 0;
		this.sy12 = h / 2 + sy5 - 0;
		this.sy13 = h / 2 + sy4 - 0;
		this.sy14 = h / 2 + sy3 - 0;
		this.sy15 = h / 2 + sy2 - 0;
		this.sy16 = h / 2 + sy1 - 0;
		// The text box is the rectangle whose corners lie on the inner ellipse at 45 degrees: an
		// inner radius of 75 gives ix ≈ 53.03, so il ≈ 46.97 and ir ≈ 153.03 for w = 200.
		double ix = x8 * Math.cos(Math.toRadians(45));
		double iy = y8 * Math.sin(Math.toRadians(45));
		il = w / 2 + 0 - ix;
		it = h / 2 + 0 - iy;
		ir = w / 2 + ix - 0;
		ib = h / 2 + iy - 0;
		// The handle sits one inner radius above the centre: 100 - 75 = 25 for h = 200.
		yAdj = h / 2 + 0 - y8;
	}
}
