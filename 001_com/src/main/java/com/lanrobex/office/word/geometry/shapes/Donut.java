/*
 * Describes a ring: an outer ellipse centred at (w/2, h/2) with half axes w/2 and h/2, with an
 * elliptical hole cut out of it. update turns adj into the ring thickness, the hole's half axes
 * and a text box, and caches them in fields. getPaths, getAdjustHandles, getConnectionSites and
 * getTextRectangle only read those fields, so update must run after adj, w or h change, or the
 * getters see stale or zero values.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Donut extends Geometry {

	public static final String NAME_ADJ = "adj";
	public final static double ADJ = 25000;

	/**
	 * Raw adjust value; update clamps a local copy into 0..50000 and never writes it back, so
	 * getAdjustHandles reports adj as given.
	 */
	private double adj = ADJ;
	private double ringThickness;
	private double innerHalfWidth;
	private double innerHalfHeight;
	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;

	public Donut(double adj) {
		this();
		this.adj = adj;
	}

	public Donut() {
		super();
	}

	/**
	 * Only a present "adj" key replaces the default 25000; any other key is ignored.
	 */
	public Donut(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ);
		if (value != null) {
			this.adj = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		PolarAdjustHandle pah = new PolarAdjustHandle(ringThickness, h / 2);
		pah.setRefRadial(adj);
		pah.setMinRadial(0);
		pah.setMaxRadial(50000);
		handles.add(pah);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		// Four sites sit at the ends of the ellipse's axes and four at the text box corners, which
		// lie on the outer ellipse at 45 degrees. Angles are degrees times 60000.
		sites.add(new ConnectionSite(270f * 60000f, w / 2, 0));
		sites.add(new ConnectionSite(270f * 60000f, textLeft, textTop));
		sites.add(new ConnectionSite(180f * 60000f, 0, h / 2));
		sites.add(new ConnectionSite(90f * 60000f, textLeft, textBottom));
		sites.add(new ConnectionSite(90f * 60000f, w / 2, h));
		sites.add(new ConnectionSite(90f * 60000f, textRight, textBottom));
		sites.add(new ConnectionSite(0, w, h / 2));
		sites.add(new ConnectionSite(270f * 60000f, textRight, textTop));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) textLeft, (int) textTop, (int) textRight, (int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 180f * 60000f, 90f * 60000f));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 270f * 60000f, 90f * 60000f));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 0f * 60000f, 90f * 60000f));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 90f * 60000f, 90f * 60000f));
		path.addCommand(new CloseCommand());
		// The inner loop starts at the hole's leftmost point, since ringThickness plus
		// innerHalfWidth equals w/2. It sweeps in -90 degree steps, against the outer loop, so
		// nonzero and even-odd filling both leave the hole empty.
		path.addCommand(new MoveToCommand(ringThickness, h / 2));
		path.addCommand(new ArcToCommand(innerHalfWidth, innerHalfHeight, 180f * 60000f, -90f * 60000f));
		path.addCommand(new ArcToCommand(innerHalfWidth, innerHalfHeight, 90f * 60000f, -90f * 60000f));
		path.addCommand(new ArcToCommand(innerHalfWidth, innerHalfHeight, 0f * 60000f, -90f * 60000f));
		path.addCommand(new ArcToCommand(innerHalfWidth, innerHalfHeight, 270f * 60000f, -90f * 60000f));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		double x;
		if (this.adj < 0) {
			x = 0;
		} else if (this.adj > 50000) {
			x = 50000;
		} else {
			x = this.adj;
		}
		// A clamped value of exactly 50000 stays at 50000, so a maximal ring thickness yields a
		// plain filled ellipse with a zero-size hole.
		if (x >= 50000) {
			x = 50000;
		}
		double a1 = x;
		double dr = 0;
		double wR = w / 2 + dr;
		double hR = h / 2 + dr;
		// The hole's x and y half axes shrink by w and by h times a1/100000; e.g. w=200, h=100,
		// adj=25000 gives ringThickness 50, innerHalfWidth 50 and innerHalfHeight 25.
		ringThickness = w * a1 / 100000;
		innerHalfWidth = w / 2 + dr - w * a1 / 100000;
		innerHalfHeight = h / 2 + dr - h * a1 / 100000;
		// Text corners are the outer ellipse's 45 degree points; with w=200, idx is about 70.71,
		// so textLeft is 29.29 and textRight is 170.71, which getTextRectangle truncates to 29 and
		// 170.
		double idx = wR * Math.cos(Math.toRadians(45));
		double idy = hR * Math.sin(Math.toRadians(45));
		textLeft = w / 2 + dr - idx;
		textRight = w / 2 + dr + idx;
		textTop = h / 2 + dr - idy;
		textBottom = h / 2 + dr + idy;
	}
}
