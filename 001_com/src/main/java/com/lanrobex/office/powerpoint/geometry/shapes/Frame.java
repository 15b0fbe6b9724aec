/*
 * Describes a rectangular frame: a w-by-h outline with a hole of the same shape inset on every
 * side by a thickness taken from adj1 as a fraction of the shorter side. update clamps adj1 and
 * derives x1, x4 and y4, which the path, the text box and the adjust handle read, so update has to
 * run after w and h are set and before those getters. The connection sites depend only on w and h.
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
 * 帧图形。
 */
public class Frame extends Geometry {
	/**
	 * <li>
	 * Default: 12500</li>
	 */
	public static final String NAME_ADJ1 = "adj1";
	
	public static final double ADJ1 = 12500;
	
	/**
	 * Stored unclamped, in units of 1/100000 of min(w, h); the clamp is applied only inside
	 * update.
	 */
	private double adj1 = ADJ1;
	
	private double x1,x4,y4;

	public Frame() {
		super();
	}

	public Frame(double adj1) {
		this();
		this.adj1 = adj1;
	}
	
	public Frame(Map<String, Double> adjs){
		this();
		Double value = adjs.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();
		// The handle sits on the top edge at x1, which moves along x as adj1 changes.
		XYAdjustHandle x1y1Ah = new XYAdjustHandle(x1, 0);
		x1y1Ah.setRefX(adj1);
		x1y1Ah.setMinX(0);
		// This range matches the clamp in update, so the inset can reach at most half the shorter
		// side.
		x1y1Ah.setMaxX(50000);
		ahs.add(x1y1Ah);
		return ahs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		// Angles are in 60000ths of a degree: 270° at the top centre, 180° at the left, 90° at the
		// bottom and 0° at the right.
		connectionSites.add(new ConnectionSite(16200000, w/2, 0));
		connectionSites.add(new ConnectionSite(10800000, 0, h/2));
		connectionSites.add(new ConnectionSite(5400000, w/2, h));
		connectionSites.add(new ConnectionSite(0, w, h/2));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// x1 also serves as the top because the inset is equal on all sides; the casts drop
		// fractions, so 12.5 becomes 12.
		return new Rectangle((int) x1, (int) x1, (int) x4, (int) y4);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath cp = new CommonPath();
		cp.addCommand(new MoveToCommand(0, 0));
		cp.addCommand(new LineToCommand(w, 0));
		cp.addCommand(new LineToCommand(w, h));
		cp.addCommand(new LineToCommand(0, h));
		cp.addCommand(new CloseCommand());
		// The inner rectangle runs opposite to the outer one, so even-odd and nonzero filling both
		// leave it as a hole.
		cp.addCommand(new MoveToCommand(x1, x1));
		cp.addCommand(new LineToCommand(x1, y4));
		cp.addCommand(new LineToCommand(x4, y4));
		cp.addCommand(new LineToCommand(x4, x1));
		cp.addCommand(new CloseCommand());
		paths.add(cp);
		return paths;
	}

	@Override
	public void update() {
		//保证在0~50000之间。
		double a1;
		if (adj1 < 0) a1 = 0;
		else if (adj1 > 50000) a1 = 50000;
		else a1 = adj1;
		
		// Example: w=200, h=100, adj1=12500 gives th=12.5, so x1=12.5, x4=187.5 and y4=87.5; at
		// 50000, th=50 and the hole shrinks to a line.
		double th = Math.min(w, h) * a1 / 100000.0;
	
		x1 = 0 + th;
	
		x4 = 0 + w - th;

		y4 = 0 + h - th;
	}


}
