/*
 * Models an elliptical arc inscribed in the w by h frame, running from a start angle adj1 to an
 * end angle adj2, both in 60000ths of a degree. update() clamps both angles and computes the
 * sweep, the two end points on the ellipse, a text box bounding the arc and the connection angles.
 * getAdjustHandles(), getConnectionSites(), getTextRectangle() and getPaths() only read those
 * fields, so update() has to run first and again after w, h or an angle changes. getPaths()
 * returns a filled pie wedge with stroke off and an unfilled arc stroke.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.PolarAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An arc.
 */
public class Arc extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	/**
	 * 270 degrees in 60000ths of a degree (16200000), so by default the arc starts straight up
	 * from the centre.
	 */
	public static final double ADJ1 = 270 * 60000;
	public static final double ADJ2 = 0;
	
	/**
	 * Raw values; they are clamped only inside update(), never here.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	
	private double startAngle;
	private double swingAngle;
	private double startX;
	private double startY;
	private double endX;
	private double endY;
	private double startConnectAngle;
	private double endConnectAngle;
	private double midConnectAngle;
	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;
	
	/**
	 * Stores both angles as given; a value outside 0 to 21599999 is clamped later by update().
	 */
	public Arc(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	
	public Arc() {
	}
	
	/**
	 * A key missing from the map keeps its default; a null map throws NullPointerException at the
	 * first get.
	 */
	public Arc(Map<String, Double> adjs) {
		this();
		Double d;
		if((d = adjs.get(NAME_ADJ1)) != null) {
			adj1 = d;
		}
		if((d = adjs.get(NAME_ADJ2)) != null) {
			adj2 = d;
		}
	}

	/**
	 * Both handles sit at the end points computed by update(), so with stale or missing update()
	 * they appear in the wrong place; the reference angle is the unclamped adj value.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();
		{
			PolarAdjustHandle polar = new PolarAdjustHandle(startX, startY);
			polar.setRefAngle(adj1);
			polar.setMinAngle(0);
			polar.setMaxAngle(360 * 60000 - 1);
			ahs.add(polar);
		}
		{
			PolarAdjustHandle polar = new PolarAdjustHandle(endX, endY);
			polar.setRefAngle(adj2);
			polar.setMinAngle(0);
			polar.setMaxAngle(360 * 60000 - 1);
			ahs.add(polar);
		}
		return ahs;
	}

	/**
	 * Sites at the start point, the centre and the end point; their angles come from update().
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(startConnectAngle, startX, startY));
		list.add(new ConnectionSite(midConnectAngle, w / 2, h / 2));
		list.add(new ConnectionSite(endConnectAngle, endX, endY));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The bounds come from update(); the int casts truncate toward zero.
		return new Rectangle((int)textLeft, (int)textTop, (int)textRight, (int)textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		{
			// Pie wedge: the arc followed by a line to the centre and a Close, filled with stroke
			// off.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(startX, startY));
			path.addCommand(new ArcToCommand(w / 2, h / 2, startAngle, swingAngle));
			path.addCommand(new LineToCommand(w / 2, h / 2));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		{
			// The bare arc, unfilled, with stroke left at the CommonPath default.
			CommonPath path = new CommonPath();
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(startX, startY));
			path.addCommand(new ArcToCommand(w / 2, h / 2, startAngle, swingAngle));
			list.add(path);
		}
		return list;
	}
	
	@Override
	public void update() {
		// Clamps into 0 to 21599999, so adj1 = -5 becomes 0 and 22000000 becomes 21599999.
		startAngle = adj1 < 0 ? 0 : adj1 > 360 * 60000 - 1 ? 360 * 60000 - 1 : adj1;
		double endAngle = adj2 < 0 ? 0 : adj2 > 360 * 60000 - 1 ? 360 * 60000 - 1 : adj2;
		// A sweep that is not positive gets a full turn added, so equal angles give a full 360°
		// arc; with the defaults, 0 - 16200000 = -16200000 becomes 5400000 (90°).
		swingAngle = endAngle - 0 - startAngle + 0;
		if(!(swingAngle > 0)) {
			swingAngle = swingAngle + 360 * 60000 - 0;
		}
		{
			// Finds the point where the ray at the given angle meets the ellipse, via atan2 of the
			// scaled sine and cosine; at 270° this gives (w/2, 0) and at 0° gives (w, h/2).
			double wt1 = w / 2 * Math.sin(Math.toRadians(startAngle / 60000.0));
			double ht1 = h / 2 * Math.cos(Math.toRadians(startAngle / 60000.0));
			double dx1 = w / 2 * Math.cos(Math.atan2(wt1, ht1));
			double dy1 = h / 2 * Math.sin(Math.atan2(wt1, ht1));
			double wt2 = w / 2 * Math.sin(Math.toRadians(endAngle / 60000.0));
			double ht2 = h / 2 * Math.cos(Math.toRadians(endAngle / 60000.0));
			double dx2 = w / 2 * Math.cos(Math.atan2(wt2, ht2));
			double dy2 = h / 2 * Math.sin(Math.atan2(wt2, ht2));
			
			startX = w / 2 + dx1 - 0;
			startY = h / 2 + dy1 - 0;
			endX = w / 2 + dx2 - 0;
			endY = h / 2 + dy2 - 0;
		}

		double x1;
		double y1;
		double x2;
		double y2;
		{
			// Each of the four blocks starts from the end points and pushes one side out to the
			// frame when the sweep passes that axis direction (0°, 90°, 180°, 270°); with the
			// defaults nothing is pushed, and the box is (w/2, 0) to (w, h/2).
			double tv = 360 * 60000 - startAngle;
			double dang2 = swingAngle + 0 - tv;
			x2 = Math.max(startX, endX);
			if(dang2 > 0) {
				x2 = w;
			}
			textRight = x2;
		}

		{
			double tv1 = 90 * 60000 - startAngle;
			double tv2 = 450 * 60000 - startAngle;
			double tv3 = 90 * 60000 > startAngle ? tv1 : tv2;
			double dang2 = swingAngle + 0 - tv3;
			
			y2 = Math.max(startY, endY);
			if(dang2 > 0) {
				y2 = h;
			}
			textBottom = y2;
		}
		{
			double tv1 = 180 * 60000 - startAngle;
			double tv2 = 540 * 60000 - startAngle;
			double tv3 = 180 * 60000 > startAngle ? tv1 : tv2;
			double dang2 = swingAngle + 0 - tv3;
			
			x1 = Math.min(startX, endX);
			if(dang2 > 0) {
				x1 = 0;
			}
			textLeft = x1;
		}

		{
			double tv1 = 270 * 60000 - startAngle;
			double tv2 = 630 * 60000 - startAngle;
			double tv3 = 270 * 60000 > startAngle ? tv1 : tv2;
			double dang2 = swingAngle + 0 - tv3;
			
			y1 = Math.min(startY, endY);
			if(dang2 > 0) {
				y1 = 0;
			}
			textTop = y1;
		}
		{
			// Start and end sites face 90° outward from the arc's angles; with the defaults they
			// are 180° and 90°, so the centre site faces 135°.
			startConnectAngle = startAngle + 0 - 5400000;
			endConnectAngle = 5400000 + endAngle - 0;
			
			midConnectAngle = (startConnectAngle + endConnectAngle) / 2;
		}
	}

}
