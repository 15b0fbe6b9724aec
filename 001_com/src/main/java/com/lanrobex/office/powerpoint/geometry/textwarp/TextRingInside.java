package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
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
 *         <td>60000</td>
 *         <td>50000</td>
 *         <td>99000</td>
 *         <td>Adjustment</td>
 *         </tr>
 *         </table>
 */
public class TextRingInside extends Geometry {
	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 0.6 * 100000;

	private double adj = TextRingInside.ADJ;

	private double y, y1, y2;

	public TextRingInside(double adj) {
		this();
		this.adj = adj;
	}

	public TextRingInside() {

	}

	public TextRingInside(Map<String, Double> adjs) {
		this();

		Double value = adjs.get(NAME_ADJ);
		if (value != null) {
			this.adj = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> rt = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah = new XYAdjustHandle(this.w / 2.0,
				this.y);
		xyah.setRefY(this.adj);
		xyah.setMinY(0.5 * 100000);
		xyah.setMaxY(0.99 * 100000);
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

		path.addCommand(new MoveToCommand(0, this.y1));
		// Each arc has radii (w/2, y1) and starts at 10800000, which in 60000ths of a degree is 180
		// degrees. It sweeps just under a full circle.
		path.addCommand(new ArcToCommand(
				this.w / 2.0, this.y1, 10800000,
				21599999));

		rt.add(path);

		path = new CommonPath();

		path.addCommand(new MoveToCommand(0, this.y2));
		path.addCommand(new ArcToCommand(
				this.w / 2.0, this.y1, 10800000,
				21599999));

		rt.add(path);

		return rt;
	}

	@Override
	public void update() {
		// Clamp to 50000..99000 of the height.
		double tempadj = this.adj;
		if (tempadj < 0.5 * 100000) {
			tempadj = 0.5 * 100000;
		}
		else if (tempadj > 0.99 * 100000) {
			tempadj = 0.99 * 100000;
		}

		double dy = ((tempadj * this.h / 100000.0) - (0 - 0)) / 1;

		this.y = (0 + dy - 0);
		// y1 is dy/2, the vertical radius of both arcs. Example: h 200 with adj 60000 gives dy 120,
		// and y1 becomes 60.
		this.y1 = (0 + dy / 2 - 0);
		// The bottom arc starts the same distance above h.
		this.y2 = (this.h + 0 - this.y1);
	}

}
