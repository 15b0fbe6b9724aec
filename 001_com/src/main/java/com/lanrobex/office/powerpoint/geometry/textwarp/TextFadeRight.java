/*
 * Describes a text warp as two straight guide lines that start at the box's top-left and
 * bottom-left corners and end on the right edge at y1 and y2, so text is full height on the left
 * and narrowest on the right. update clamps the single adjustment, given in 100000ths of the
 * height h, and turns it into y1 and y2. getPaths and getAdjustHandles only read those two fields,
 * so update must run after any change to adj, w or h; until its first call both stay 0. There are
 * no connection sites and no text rectangle.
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
 *         <td bgcolor="#d7d7d7"><b>Name</b></td>
 *         <td bgcolor="#d7d7d7"><b>Format</b></td>
 *         <td bgcolor="#d7d7d7"><b>Default Value</b></td>
 *         <td bgcolor="#d7d7d7"><b>Min</b></td>
 *         <td bgcolor="#d7d7d7"><b>Max</b></td>
 *         <td bgcolor="#d7d7d7"><b>Description</b></td>
 *         </tr>
 *         <tr>
 *         <td>adj</td>
 *         <td>fixed point</td>
 *         <td>33333</td>
 *         <td>0</td>
 *         <td>49999</td>
 *         <td>Adjustment</td>
 *         </tr>
 *         </table>
 */
public class TextFadeRight extends Geometry {
	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 0.33333 * 100000;

	/**
	 * Starts at ADJ and is overwritten by either constructor that takes an adjustment.
	 */
	private double adj = TextFadeRight.ADJ;

	/**
	 * Both are written only by update: y1 is the right-hand end of the top line and y2 the
	 * right-hand end of the bottom line.
	 */
	private double y1, y2;

	/**
	 * Stores the value unchecked; a value below 0 or above 49999 is only clamped when update runs.
	 */
	public TextFadeRight(double adj) {
		this();
		this.adj = adj;
	}

	public TextFadeRight() {

	}

	/**
	 * A missing "adj" key keeps the default, and adjs must be non-null because get is called on it
	 * directly.
	 */
	public TextFadeRight(Map<String, Double> adjs) {
		this();

		Double value = adjs.get(NAME_ADJ);
		if (value != null) {
			this.adj = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> rt = new ArrayList<AdjustHandle>();

		// The handle's limits match the clamp range in update.
		XYAdjustHandle xyah = new XYAdjustHandle(this.w, y1);
		// The handle sits on the right edge at y1. Its Y value is reported in the same 100000ths
		// units as adj, not in pixels.
		xyah.setRefY(this.adj);
		xyah.setMinY(0);
		xyah.setMaxY(0.49999 * 100000.0);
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

		// The top line falls from the top-left corner to y1, and the bottom line rises from the
		// bottom-left corner to y2.
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(this.w, this.y1));

		rt.add(path);

		path = new CommonPath();

		path.addCommand(new MoveToCommand(0, this.h));
		path.addCommand(new LineToCommand(this.w, this.y2));

		rt.add(path);

		return rt;
	}

	@Override
	public void update() {
		double tempadj = this.adj;
		// Capping at 49999 rather than 50000 keeps y1 just above y2, so the two lines never meet
		// or cross at the right edge.
		if (tempadj < 0) {
			tempadj = 0;
		}
		else if (tempadj > 49999) {
			tempadj = 49999;
		}

		// Example: h 300 with adj 33333 gives ty about 100, so y1 is about 100 and y2 about 200.
		// An adj of 60000 is capped at 49999, and both ends land near 150.
		double ty = ((tempadj * this.h / 100000.0) - (0 - 0)) / 1;

		this.y1 = (0 + ty) - 0;
		this.y2 = (0 + this.h - ty);
	}

}
