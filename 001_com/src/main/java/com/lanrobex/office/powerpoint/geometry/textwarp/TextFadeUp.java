/*
 * Describes a text warp as two horizontal guide lines: the top line runs from x1 to x2 and the
 * bottom line spans the full width at h, so text is narrower at the top than at the bottom. update
 * clamps the single adjustment, measured in 100000ths of the width w, and derives x1 and x2.
 * getPaths and getAdjustHandles only read those fields, so update must run after any change to
 * adj, w or h; until then both are 0 and the top line collapses to a point at the origin. There
 * are no connection sites and no text rectangle.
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
 *         <td>33333</td>
 *         <td>0</td>
 *         <td>49999</td>
 *         <td>Adjustment</td>
 *         </tr>
 *         </table>
 */
public class TextFadeUp extends Geometry {
	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 0.33333 * 100000;

	/**
	 * Holds the raw adjustment, in 100000ths of w. It stays unclamped here; update works on a
	 * clamped copy.
	 */
	private double adj = TextFadeUp.ADJ;

	/**
	 * Both are set by update: x1 is the top line's left end and x2 its right end, mirrored about
	 * w/2.
	 */
	private double x1, x2;

	/**
	 * Stores the value as given, even when it lies outside 0 to 49999.
	 */
	public TextFadeUp(double adj) {
		this();
		this.adj = adj;
	}

	public TextFadeUp() {

	}

	/**
	 * Only the "adj" key is read. Other keys are ignored, and a missing key keeps ADJ.
	 */
	public TextFadeUp(Map<String, Double> adjs) {
		this();

		Double value = adjs.get(NAME_ADJ);
		if (value != null) {
			this.adj = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> rt = new ArrayList<AdjustHandle>();

		// The handle sits on the top edge at x1 and moves horizontally. Its X limits, 0 to 49999,
		// match the clamp in update.
		XYAdjustHandle xyah = new XYAdjustHandle(this.x1, 0);
		xyah.setRefX(this.adj);
		xyah.setMinX(0);
		xyah.setMaxX(0.49999 * 100000.0);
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

		// Only the top line is shortened; the bottom path is always the full bottom edge.
		path.addCommand(new MoveToCommand(this.x1, 0));
		path.addCommand(new LineToCommand(this.x2, 0));

		rt.add(path);

		path = new CommonPath();

		path.addCommand(new MoveToCommand(0, this.h));
		path.addCommand(new LineToCommand(this.w, this.h));

		rt.add(path);

		return rt;
	}

	@Override
	public void update() {
		double tempadj = this.adj;
		// Capping at 49999 keeps x1 just left of x2, so the top line never shrinks to zero length
		// or reverses.
		if (tempadj < 0) {
			tempadj = 0;
		}
		else if (tempadj > 49999) {
			tempadj = 49999;
		}

		// Example: w 600 with adj 33333 gives tx about 200, so the top line runs from about 200 to
		// 400. An adj of -5 is clamped to 0, and the top line then spans 0 to 600.
		double tx = ((tempadj * this.w / 100000.0) - (0 - 0)) / 1;

		this.x1 = (0 + tx) - 0;
		this.x2 = (0 + this.w - tx);
	}

}
