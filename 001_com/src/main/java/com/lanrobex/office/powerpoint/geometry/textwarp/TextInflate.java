/*
 * Describes a text warp as two cubic Bezier guide curves that bulge outward: the top curve arches
 * up toward the top edge and the bottom curve sags toward the bottom edge. update clamps the
 * single adjustment to 0 to 20000, in 100000ths of h. From it, update derives the end heights ty
 * and by, the control heights y0 and y1, and the control x positions x0 and x1 at one and two
 * thirds of w. getPaths and getAdjustHandles read only these fields, so update must run after any
 * change to adj, w or h. There are no connection sites and no text rectangle.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.CubicBezToCommand;
import com.lanrobex.office.powerpoint.geometry.Geometry;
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
 *         <td>18750</td>
 *         <td>0</td>
 *         <td>20000</td>
 *         <td>Adjustment of the bend point</td>
 *         </tr>
 *         </table>
 */
public class TextInflate extends Geometry {
	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 0.1875 * 100000;

	/**
	 * Holds the raw adjustment, in 100000ths of h; update reads it but never writes it back.
	 */
	private double adj = TextInflate.ADJ;

	/**
	 * All six are written by update. ty and by are where the curves meet the left and right edges.
	 * y0 and y1 are the shared control heights of the top and bottom curves. x0 and x1 are the
	 * control x positions.
	 */
	private double x0, x1, ty, by, y0, y1;

	/**
	 * Stores the value unchecked; update clamps it into 0 to 20000.
	 */
	public TextInflate(double adj) {
		this();
		this.adj = adj;
	}

	public TextInflate() {

	}

	/**
	 * A missing "adj" key keeps the default of 18750, and adjs itself must be non-null.
	 */
	public TextInflate(Map<String, Double> adjs) {
		this();

		Double value = adjs.get(NAME_ADJ);
		if (value != null) {
			this.adj = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> rt = new ArrayList<AdjustHandle>();

		// The handle sits on the left edge at ty, where both ends of the top curve lie. Its Y
		// limits match update's clamp range.
		XYAdjustHandle xyah = new XYAdjustHandle(0, ty);
		xyah.setRefY(this.adj);
		xyah.setMinY(0);
		xyah.setMaxY(0.2 * 100000);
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
		// Both control points share height y0, which lies above the box. This pulls the curve's
		// midpoint up to exactly y 0, as traced in update.
		path.addCommand(new CubicBezToCommand(this.x0, this.y0, this.x1,
				this.y0, this.w, this.ty));

		rt.add(path);

		path = new CommonPath();

		path.addCommand(new MoveToCommand(0, this.by));
		// This curve mirrors the top one about the box's middle: it runs from by and is pulled
		// down by controls at y1, below h.
		path.addCommand(new CubicBezToCommand(this.x0, this.y1, this.x1,
				this.y1, this.w, this.by));

		rt.add(path);

		return rt;
	}

	@Override
	public void update() {
		double tempadj = this.adj;
		if (tempadj < 0) {
			tempadj = 0;
		}
		else if (tempadj > 20000) {
			tempadj = 20000;
		}

		// Example: h 300 with adj 18750 gives dx 56.25 and iy 18.75, so ty is 56.25, by is 243.75,
		// y0 is -18.75 and y1 is 318.75. Setting the controls a third of dx beyond the edge makes
		// the top curve's midpoint (ty + 3·y0)/4 equal 0, and the bottom one's equal h.
		double dx = ((tempadj * this.h / 100000.0) - (0 - 0)) / 1;
		double iy = (dx - (0 - 0)) / 3;
		// This local adj is just a copy of iy and hides the field of the same name for the rest of
		// the method.
		double adj = (1 * iy - (0)) / 1;
		double azero = (0 - adj);
		double cnstn = (this.h + 0 - azero);
		this.ty = (0 + dx - 0);
		this.by = (this.h + 0 - dx);
		this.y0 = (0 + azero - 0);
		this.y1 = (0 + cnstn - 0);
		this.x0 = (0 + this.w / 3 - 0);
		this.x1 = (this.w + 0 - this.w / 3);
	}

}
