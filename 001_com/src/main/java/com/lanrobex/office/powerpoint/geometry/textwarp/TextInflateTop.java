/*
 * Describes a text warp whose top guide is a quadratic Bezier curve that rises toward the top edge
 * in the middle, while the bottom guide is a straight line along the bottom edge. The curve meets
 * the left and right edges at height ty. update derives ty from the single adjustment after
 * clamping it to 0 to 50000, in 100000ths of h. getPaths and getAdjustHandles only read ty, so
 * update must run after any change to adj or h; until its first call ty is 0 and the top curve
 * lies flat on the top edge. There are no connection sites and no text rectangle.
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
 *         <td>40000</td>
 *         <td>0</td>
 *         <td>50000</td>
 *         <td>Adjustment</td>
 *         </tr>
 *         </table>
 */
public class TextInflateTop extends Geometry {
	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 0.4 * 100000;

	/**
	 * Holds the raw adjustment, in 100000ths of h; clamping happens only on a copy inside update.
	 */
	private double adj = TextInflateTop.ADJ;

	private double ty;

	/**
	 * Stores the value unchecked, even when it lies outside the 0 to 50000 range.
	 */
	public TextInflateTop(double adj) {
		this();
		this.adj = adj;
	}

	public TextInflateTop() {

	}

	/**
	 * A missing "adj" key keeps the default of 40000, and adjs must be non-null.
	 */
	public TextInflateTop(Map<String, Double> adjs) {
		this();

		Double value = adjs.get(NAME_ADJ);
		if (value != null) {
			this.adj = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> rt = new ArrayList<AdjustHandle>();

		// The handle sits on the left edge at ty. Its Y limits, 0 to 50000, match the clamp in
		// update.
		XYAdjustHandle xyah = new XYAdjustHandle(0, ty);
		xyah.setRefY(this.adj);
		xyah.setMinY(0 * 100000);
		xyah.setMaxY(0.5 * 100000);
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

		path.addCommand(new MoveToCommand(0, this.ty));
		// The control point is at the top-centre (w/2, 0), so the curve's midpoint sits at ty/2,
		// halfway between ty and the top edge.
		path.addCommand(new QuadBezToCommand(
				this.w / 2.0, 0, this.w, this.ty));

		rt.add(path);

		path = new CommonPath();

		path.addCommand(new MoveToCommand(0, this.h));
		// The bottom guide is always the full bottom edge and does not depend on adj.
		path.addCommand(new LineToCommand(this.w, this.h));

		rt.add(path);

		return rt;
	}

	@Override
	public void update() {
		double tempadj = this.adj;
		// The 50000 upper limit keeps the curve's ends no lower than half the height.
		if (tempadj < 0) {
			tempadj = 0;
		}
		else if (tempadj > 0.5 * 100000) {
			tempadj = 0.5 * 100000;
		}

		// Example: h 200 with adj 40000 gives ty 80, so the top curve rises from 80 at the edges
		// to 40 in the middle. At adj 0 the curve is flat along y 0.
		double dy = (tempadj * this.h / 100000.0 - (0 - 0));

		this.ty = (0 + dy - 0);
	}

}
