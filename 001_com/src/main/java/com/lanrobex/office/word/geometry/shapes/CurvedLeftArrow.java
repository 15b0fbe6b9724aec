/*
 * Builds a left-pointing curved arrow outline from the three adjust values adj1, adj2 and adj3 and
 * the inherited w and h. update() clamps the adjust values and derives the guide fields (radius,
 * shaft and tip coordinates, arc angles). getPaths(), getAdjustHandles() and getConnectionSites()
 * only read those guide fields, so update() must run after any size or adjust change and before
 * they are called. Until the first update() every guide field is still zero.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CurvedLeftArrow extends Geometry {
    /**
     * Stored unclamped as given; update() clamps copies into locals and never writes these fields
     * back.
     */
    private double adj1;  // Default: 25000
    private double adj2;  // Default: 50000
    private double adj3;  // Default: 25000

	public static final double ADJ1 = 25000;
    public static final double ADJ2 = 50000;
    public static final double ADJ3 = 25000;
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";

	public CurvedLeftArrow() {
		super();
        adj1 = ADJ1;
        adj2 = ADJ2;
        adj3 = ADJ3;
    }

	public CurvedLeftArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
	}
	
	/**
	 * Keys missing from avList, or mapped to null, keep the defaults set by this(); a null map
	 * throws NullPointerException.
	 */
	public CurvedLeftArrow(Map<String, Double> avList) {
		this();
		Double adj = avList.get(NAME_ADJ1);
        if (adj != null) {
        	this.adj1 = adj;
        }
        adj = avList.get(NAME_ADJ2);
        if (adj != null) {
        	this.adj2 = adj;
        }
        adj = avList.get(NAME_ADJ3);
        if (adj != null) {
        	this.adj3 = adj;
        }
	}
	
	/**
	 * Written by update() and reused as the upper bounds for the first two adjust handles.
	 */
	private double clampedAdj2;
    private double maxAdj2;
    private double maxAdj3;

	/**
	 * Each handle's ref is the raw adjust field, while its limits come from update(): adj1 is
	 * bounded by the clamped adj2, and adj2 and adj3 by their computed maxima.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        
        XYAdjustHandle handle = new XYAdjustHandle(innerX, arcEndY);
        handle.setRefY(adj1);
        handle.setMinY(0);
        handle.setMaxY(clampedAdj2);
        handles.add(handle);
        
        handle = new XYAdjustHandle(w, shaftTopY);
        handle.setRefY(adj2);
        handle.setMinY(0);
        handle.setMaxY(maxAdj2);
        handles.add(handle);
        
        handle = new XYAdjustHandle(innerX, h);
        handle.setRefX(adj3);
        handle.setMinX(0);
        handle.setMaxX(maxAdj3);
        handles.add(handle);

		return handles;
	}

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // The integer products evaluate to 10800000, 10800000, 7200000 and 5400000, all within int
        // range.
        sites.add(new ConnectionSite(16200000 * 2 / 3, 0, halfThickness));
        sites.add(new ConnectionSite(16200000 * 2 / 3, innerX, shaftTopY));
        sites.add(new ConnectionSite(16200000 * 4 / 9, 0, tipY));
        sites.add(new ConnectionSite(16200000 * 1 / 3, innerX, shaftBottomY));
        sites.add(new ConnectionSite(0, w, midY));
        return sites;
    }

	@Override
	public Rectangle getTextRectangle() {
        // Covers the whole bounds; the int casts truncate fractional sizes.
        return new Rectangle(0, 0, (int) w, (int) h);
	}

	/**
	 * Guide values filled in by update(); angles use 60000 units per degree, so 5400000 is 90
	 * degrees.
	 */
	private double arcRadius;
	private double midY;
	private double innerX;
	private double shaftTopY;
	private double shaftBottomY;
	private double tipY;
	private double innerTopY;
	private double arcEndY;
	private double sweepAngle;
	private double sweepAngle2;
	private double sweepAngle3;
	private double halfThickness;
	private double startAngle3;

	@Override
	public List<CommonPath> getPaths() {
		// Returns three paths over the same outline: an unstroked fill of the body, a DarkenLess
		// notch, and an unfilled stroked border.
		List<CommonPath> paths = new ArrayList<CommonPath>();
		
		// main area
		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0, tipY));
		path.addCommand(new LineToCommand(innerX, shaftTopY));
		path.addCommand(new LineToCommand(innerX, arcEndY));
		path.addCommand(new ArcToCommand(w, arcRadius, sweepAngle, sweepAngle2));
		path.addCommand(new ArcToCommand(w, arcRadius, startAngle3, sweepAngle3));
		path.addCommand(new LineToCommand(innerX, shaftBottomY));
		path.addCommand(new CloseCommand());
		paths.add(path);

		// the notch
		path = new CommonPath();
		path.setExtrusionOk(false);
		// Shades the inner curve in the DarkenLess fill so it reads as the back of the band.
		path.setFill(CommonPath.Fill.DarkenLess);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(w, innerTopY));
		path.addCommand(new ArcToCommand(w, arcRadius, 0, -5400000));
		path.addCommand(new LineToCommand(0, 0));
		path.addCommand(new ArcToCommand(w, arcRadius, 16200000, 5400000));
		path.addCommand(new CloseCommand());
		paths.add(path);

		// border
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		// The border retraces the notch and then the body, so a single stroke covers both
		// outlines.
		path.addCommand(new MoveToCommand(w, innerTopY));
		path.addCommand(new ArcToCommand(w, arcRadius, 0, -5400000));
		path.addCommand(new LineToCommand(0, 0));
		path.addCommand(new ArcToCommand(w, arcRadius, 16200000, 5400000));
		path.addCommand(new LineToCommand(w, innerTopY));
		path.addCommand(new ArcToCommand(w, arcRadius, 0, sweepAngle));
		path.addCommand(new LineToCommand(innerX, shaftBottomY));
		path.addCommand(new LineToCommand(0, tipY));
		path.addCommand(new LineToCommand(innerX, shaftTopY));
		path.addCommand(new LineToCommand(innerX, arcEndY));
		path.addCommand(new ArcToCommand(w, arcRadius, sweepAngle, sweepAngle2));
		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
        // derives the outline guides from the current size and adjust values
        maxAdj2 = 50000 * h / Math.min(w, h);
        // adj2 is limited to [0, maxAdj2]; maxAdj2 makes the scaled head width at most h/2, e.g.
        // w=200, h=100 gives maxAdj2 50000 and a head of 50.
        clampedAdj2 = adj2 < 0 ? 0 : adj2 > maxAdj2 ? maxAdj2 : adj2;

        // adj1 may not exceed the clamped adj2, so the band is never thicker than the arrowhead.
        double clampedAdj1 = adj1 < 0 ? 0 : adj1 > clampedAdj2 ? clampedAdj2 : adj1;
        // These locals shadow the fields and hold lengths, e.g. 25000 with min(w,h)=100 gives 25.
        double adj1 = adj1Val(h, clampedAdj1);
        double adj2 = adj2Val(h, clampedAdj2);
        double h3 = (adj1 + adj2) / 4;
        // With band 25 and head 50, h3 is 18.75 and arcRadius is 50 - 18.75 = 31.25; because band
        // is at most head, which is at most h/2, arcRadius stays at least h/4.
        arcRadius = 0 + h / 2 - h3;
        double a2 = arcRadius * 2;
        double q1 = a2 * a2 / 1;
        double q2 = adj1 * adj1 / 1;
        double q3 = 0 + q1 - q2;
        double q4 = Math.sqrt(q3);
        // Since a2 is at least the band thickness, q3 is never negative, and innerRadiusX never
        // exceeds w.
        double innerRadiusX = w * q4 / a2;
        maxAdj3 = maxAdj3Val(h, innerRadiusX);
        
        // The maximum keeps adj3 at most innerRadiusX, which is at most w, so the later square
        // root of w*w - adj3*adj3 is also never negative.
        double clampedAdj3 = adj3 < 0 ? 0 : adj3 > maxAdj3 ? maxAdj3 : adj3;
        double adj3 = adj3Val(h, clampedAdj3);
        innerTopY = 0 + arcRadius + adj1;
        q1 = w * w / 1;
        q2 = adj3 * adj3 / 1;
        q3 = 0 + q1 - q2;
        q4 = Math.sqrt(q3);
        double y12 = arcRadius * q4 / w;
        // y12 is the arc's vertical offset at x distance adj3; the shaft starts where the outer
        // arc meets x = innerX.
        arcEndY = 0 + arcRadius + y12;
        double y14 = 0 + innerTopY + y12;
        double t = 0 + adj2 - adj1;
        double t1 = 1 * t / 2;
        // The head overhangs the band by (head - band)/2 on each side, so shaftBottomY - shaftTopY
        // equals the head width.
        shaftTopY = 0 + arcEndY - t1;
        shaftBottomY = 0 + y14 + t1;
        t = 1 * adj2 / 2;
        double y17 = 0 + h - t;
        tipY = 0 + y17;
        innerX = 0 + adj3 - 0;
        // Converts the arc angle at the shaft end into 60000-per-degree units.
        sweepAngle = 60000 * Math.toDegrees(Math.atan2(y12, adj3));
        sweepAngle2 = 0 - sweepAngle;
        q1 = 0 + innerRadiusX - 0;
        midY = (arcRadius + innerTopY) / 2;
        q3 = 1 * adj1 / 2;
        halfThickness = q3;
        q4 = 60000 * Math.toDegrees(Math.atan2(q3, q1));
        // Overwrites the value set just above; the later sweeps add the half-band angle q4 on
        // either side.
        sweepAngle2 = 0 + q4 - sweepAngle;

        sweepAngle3 = sweepAngle + q4 - 0;
        startAngle3 = 0 - q4;
	}

    private double maxAdj3Val(double h, double innerRadiusX) {
        // Inverse of adj3Val, expressing innerRadiusX as an adjust value against min(w, h).
        return 100000 * innerRadiusX / Math.min(w, h);
    }

    private double adj1Val(double h, double adj1) {
        return Math.min(w, h) * adj1 / 100000;
    }

    private double adj2Val(double h, double adj2) {
        return Math.min(w, h) * adj2 / 100000;
    }

    private double adj3Val(double h, double adj3) {
        return Math.min(w, h) * adj3 / 100000;
    }

}
