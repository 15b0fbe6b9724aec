/*
 * Describes a text warp whose top guide is a straight line along the top edge and whose bottom
 * guide is a quadratic Bezier curve. The curve starts and ends at height ty and dips toward the
 * bottom edge in the middle. update clamps the single adjustment to 60000 to 100000, in 100000ths
 * of h, and stores the resulting height in ty. getPaths and getAdjustHandles only read ty, so
 * update must run after any change to adj or h; before the first call ty is 0. There are no
 * connection sites and no text rectangle.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.QuadBezToCommand;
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
 *         <td>60000</td>
 *         <td>60000</td>
 *         <td>100000</td>
 *         <td>Adjustment</td>
 *         </tr>
 *         </table>
 */
public class TextInflateBottom extends Geometry {
	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 0.6 * 100000;

	/**
	 * Holds the raw adjustment; its clamped range starts at 60000, unlike the sibling warps that
	 * start at 0.
	 */
	private double adj = TextInflateBottom.ADJ;

	/**
	 * Set only by update; it is the height at which the bottom curve meets the left and right
	 * edges.
	 */
	private double ty;

	/**
	 * Stores the value as given, so a value such as 0 is kept here and raised to 60000 only in
	 * update.
	 */
	public TextInflateBottom(double adj) {
		this();
		this.adj = adj;
	}

	public TextInflateBottom() {

	}

	/**
	 * A missing "adj" key keeps the default of 60000, which is also the lower limit.
	 */
	public TextInflateBottom(Map<String, Double> adjs) {
		this();

		Double value = adjs.get(NAME_ADJ);
		if (value != null) {
			this.adj = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> rt = new ArrayList<AdjustHandle>();

		// The handle sits on the left edge at ty. Its Y limits, 60000 to 100000, match update's
		// clamp.
		XYAdjustHandle xyah = new XYAdjustHandle(0, ty);
		xyah.setRefY(this.adj);
		xyah.setMinY(0.6 * 100000);
		xyah.setMaxY(1 * 100000);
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

		// The top guide is always the full top edge and does not depend on adj.
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(this.w, 0));

		rt.add(path);

		path = new CommonPath();

		path.addCommand(new MoveToCommand(0, this.ty));
		// The control point is at the bottom-centre (w/2, h), so the curve's midpoint falls at (ty
		// + h)/2, halfway between ty and h.
		path.addCommand(new QuadBezToCommand(this.w / 2.0,
				this.h, this.w, this.ty));

		rt.add(path);

		return rt;
	}

	@Override
	public void update() {
		double tempadj = this.adj;
		// Both bounds are needed: without the lower one, ty could move above the curve's midpoint
		// zone, and without the upper one, it could go below h.
		if (tempadj < 0.6 * 100000) {
			tempadj = 0.6 * 100000;
		}
		else if (tempadj > 1.0 * 100000.0) {
			tempadj = 1.0 * 100000.0;
		}

		// Example: h 200 with adj 60000 gives ty 120, so the bottom curve's middle sits at 160. At
		// adj 100000, ty equals h and the curve flattens onto the bottom edge.
		double dy = (tempadj * this.h / 100000.0 - (0 - 0));

		this.ty = (0 + dy - 0);
	}

}
