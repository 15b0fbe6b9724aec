/*
 * Describes a text warp made of two horizontal guide lines along the top and bottom edges, each of
 * which can be shortened and shifted sideways. update clamps the single adjustment to 30000 to
 * 70000, in 100000ths of w. From it, update sets a point mid on the bottom edge, then picks each
 * line's ends so that the bottom line is centred on mid and the top line on w minus mid. getPaths
 * and getAdjustHandles only read those fields, so update must run after any change to adj or w.
 * There are no connection sites and no text rectangle.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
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
 *         <table>
 *         <tr>
 *         <td bgcolor="#d7d7d7">
 *         <b>Name</b>
 *         </td>
 *         <td bgcolor="#d7d7d7">
 *         <b>Format</b>
 *         </td>
 *         <td bgcolor="#d7d7d7">
 *         <b>Default Value</b>
 *         </td>
 *         <td bgcolor="#d7d7d7">
 *         <b>Min</b>
 *         </td>
 *         <td bgcolor="#d7d7d7">
 *         <b>Max</b>
 *         </td>
 *         <td bgcolor="#d7d7d7">
 *         <b>Description</b>
 *         </td>
 *         </tr>
 *         <tr>
 *         <td>adj</td>
 *         <td>fixed point</td>
 *         <td>50000</td>
 *         <td>30000</td>
 *         <td>70000</td>
 *         <td>Adjustment</td>
 *         </tr>
 *         </table>
 */
public class TextPlain extends Geometry {
	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 0.5 * 100000;

	/**
	 * Holds the raw adjustment; update works on a clamped copy and never writes back.
	 */
	private double adj = TextPlain.ADJ;

	/**
	 * All five are set by update: the top line runs from tlx to trx, the bottom line from blx to
	 * brx, and mid is the bottom line's centre and the handle's x.
	 */
	private double tlx, trx, blx, brx, mid;

	/**
	 * Stores the value unchecked; update clamps it into 30000 to 70000.
	 */
	public TextPlain(double adj) {
		this();
		this.adj = adj;
	}

	public TextPlain() {

	}

	/**
	 * A missing "adj" key keeps the default of 50000, where both lines span the full width.
	 */
	public TextPlain(Map<String, Double> adjs) {
		this();

		Double value = adjs.get(NAME_ADJ);
		if (value != null) {
			this.adj = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> rt = new ArrayList<AdjustHandle>();

		// The handle sits at (mid, h) on the bottom edge and moves horizontally. Its X limits
		// match update's clamp.
		XYAdjustHandle xyah = new XYAdjustHandle(this.mid, h);
		xyah.setRefX(this.adj);
		xyah.setMinX(0.3 * 100000);
		xyah.setMaxX(0.7 * 100000);
		rt.add(xyah);

		return rt;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> rt = new ArrayList<ConnectionSite>();

		return rt;
	}

	@Override
	public Rectangle getTextRectangle() {
		return null;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> rt = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();

		// Both lines stay on the box's edges; only their horizontal extents depend on adj.
		path.addCommand(new MoveToCommand(this.tlx, 0));
		path.addCommand(new LineToCommand(this.trx, 0));

		rt.add(path);

		path = new CommonPath();

		path.addCommand(new MoveToCommand(this.blx, this.h));
		path.addCommand(new LineToCommand(this.brx, this.h));

		rt.add(path);

		return rt;
	}

	@Override
	public void update() {
		double tempadj = this.adj;
		// The 30000 to 70000 range keeps mid between 0.3w and 0.7w, so each line keeps at least
		// 60% of the width.
		if (tempadj < 0.3 * 100000) {
			tempadj = 0.3 * 100000;
		}
		else if (tempadj > 0.7 * 100000) {
			tempadj = 0.7 * 100000;
		}

		this.mid = (tempadj * this.w / 100000.0 - (0 - 0));
		// distance of the middle point from the horizontal center
		double midDir = (this.mid + 0 - this.w / 2.0);
		double dl = (this.mid + 0 - 0);
		double dr = (this.w + 0 - this.mid);
		double dl2 = (2 * dl / 1);
		double dr2 = (2 * dr / 1);
		// Each line's length is dx, twice the distance from mid to the nearer side edge. The
		// branch on midDir picks that nearer side.
		double dx = (midDir > 0 ? dr2 : dl2);
		double xr = (0 + dx - 0);
		double xl = (this.w + 0 - dx);
		this.tlx = (midDir > 0 ? 0 : xl);
		this.trx = (midDir > 0 ? xr : this.w);
		this.blx = (midDir > 0 ? xl : 0);
		this.brx = (midDir > 0 ? this.w : xr);
	}

}
