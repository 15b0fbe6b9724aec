/*
 * Builds a right-pointing curved arrow outline from adj1, adj2, adj3 and the inherited w and h,
 * mirroring the left variant with the head at x = w. update() clamps the adjust values and stores
 * every guide the path, handle and connection-site methods read. Those methods perform no
 * computation of their own, so update() must be called first; before it runs the guides are all
 * zero.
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

public class CurvedRightArrow extends Geometry {
    /**
     * Kept exactly as supplied; update() clamps copies and leaves these fields unchanged.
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

	public CurvedRightArrow() {
		super();
        adj1 = ADJ1;
        adj2 = ADJ2;
        adj3 = ADJ3;
    }

	public CurvedRightArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
	}
	
	/**
	 * Absent or null entries leave the defaults from this(); passing a null map throws
	 * NullPointerException.
	 */
	public CurvedRightArrow(Map<String, Double> avList) {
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
	 * Set in update() and used as the upper limits of the first two handles.
	 */
	private double clampedAdj2;
    private double maxAdj2;
    private double maxAdj3;

	/**
	 * Refs are the raw adjust fields, not the clamped values; the limits chain adj1 to the clamped
	 * adj2 and bound adj2 and adj3 by their computed maxima.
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
        // 16200000 * 2 / 3 and 16200000 * 1 / 3 evaluate in int arithmetic to 10800000 and
        // 5400000.
        sites.add(new ConnectionSite(16200000 * 2 / 3, 0, midY));
        sites.add(new ConnectionSite(16200000 * 1 / 3, innerX, shaftBottomY));
        sites.add(new ConnectionSite(0, w, tipY));
        sites.add(new ConnectionSite(0, innerX, shaftTopY));
        sites.add(new ConnectionSite(0, w, halfThickness));
        return sites;
    }

	@Override
	public Rectangle getTextRectangle() {
        // The text box is the full bounds, truncated to int.
        return new Rectangle(0, 0, (int) w, (int) h);
	}

	/**
	 * Written only by update(); angles are in 60000 units per degree, so 10800000 is 180 degrees
	 * and 16200000 is 270.
	 */
	private double arcRadius;
	private double midY;
	private double innerX;
	private double shaftTopY;
	private double shaftBottomY;
	private double tipY;
	private double startAngle;
	private double sweepAngle;
	private double thickness;
	private double innerTopY;
	private double arcEndY;
	private double innerArcEndY;
	private double sweepAngle2;
	private double sweepAngle3;
	private double halfThickness;
	private double negSweepAngle;
	private double startAngle3;

	@Override
	public List<CommonPath> getPaths() {
		// Three paths share the geometry: an unstroked body fill, an unstroked DarkenLess notch,
		// and a stroked border with no fill.
		List<CommonPath> paths = new ArrayList<CommonPath>();
		
		// main area
		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		// The body starts at the left edge at height arcRadius, runs the outer arc to the shaft,
		// out to the tip at x = w, back, and returns along the inner arc.
		path.addCommand(new MoveToCommand(0, arcRadius));
		path.addCommand(new ArcToCommand(w, arcRadius, 10800000, negSweepAngle));
		path.addCommand(new LineToCommand(innerX, shaftTopY));
		path.addCommand(new LineToCommand(w, tipY));
		path.addCommand(new LineToCommand(innerX, shaftBottomY));
		path.addCommand(new LineToCommand(innerX, innerArcEndY));
		path.addCommand(new ArcToCommand(w, arcRadius, startAngle, sweepAngle));
		path.addCommand(new CloseCommand());
		paths.add(path);
		
		// the notch
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.DarkenLess);
		path.setStroke(false);
		// The notch begins at the top of the band's inner edge, y = thickness, and is shaded
		// darker than the body.
		path.addCommand(new MoveToCommand(w, thickness));
		path.addCommand(new ArcToCommand(w, arcRadius, 16200000, sweepAngle2));
		path.addCommand(new ArcToCommand(w, arcRadius, startAngle3, sweepAngle3));
		path.addCommand(new CloseCommand());
		paths.add(path);

		// border
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(0, arcRadius));
		path.addCommand(new ArcToCommand(w, arcRadius, 10800000, negSweepAngle));
		path.addCommand(new LineToCommand(innerX, shaftTopY));
		path.addCommand(new LineToCommand(w, tipY));
		path.addCommand(new LineToCommand(innerX, shaftBottomY));
		path.addCommand(new LineToCommand(innerX, innerArcEndY));
		path.addCommand(new ArcToCommand(w, arcRadius, startAngle, sweepAngle));
		path.addCommand(new LineToCommand(0, arcRadius));
		// After closing the body, the border adds the quarter-turn inner curve and the notch edge
		// so one stroke outlines both.
		path.addCommand(new ArcToCommand(w, arcRadius, 10800000, 5400000));
		path.addCommand(new LineToCommand(w, thickness));
		path.addCommand(new ArcToCommand(w, arcRadius, 16200000, sweepAngle2));
		paths.add(path);
		
		return paths;
	}

	@Override
	public void update() {
        // derives the outline guides from the current size and adjust values
        maxAdj2 = 50000 * h / Math.min(w, h);
        // adj2 is held to [0, maxAdj2]; once scaled by min(w, h) the head width is at most h/2.
        clampedAdj2 = adj2 < 0 ? 0 : adj2 > maxAdj2 ? maxAdj2 : adj2;

        // adj1 is capped by the clamped adj2 so the band never outgrows the head; thickness
        // becomes its scaled length.
        double clampedAdj1 = adj1 < 0 ? 0 : adj1 > clampedAdj2 ? clampedAdj2 : adj1;
        thickness = adj1Val(h, clampedAdj1);
        double adj2 = adj2Val(h, clampedAdj2);
        double h3 = (thickness + adj2) / 4;
        // Example w=200, h=100, defaults: thickness 25, head 50, h3 18.75, arcRadius 31.25;
        // arcRadius never drops below h/4.
        arcRadius = 0 + h / 2 - h3;
        double a2 = arcRadius * 2;
        double q1 = a2 * a2 / 1;
        double q2 = thickness * thickness / 1;
        double q3 = 0 + q1 - q2;
        double q4 = Math.sqrt(q3);
        // a2 is at least thickness, so the square root argument is never negative and innerRadiusX
        // never exceeds w.
        double innerRadiusX = w * q4 / a2;
        maxAdj3 = maxAdj3Val(h, innerRadiusX);
        
        // Clamping adj3 to maxAdj3 keeps its scaled value at most innerRadiusX, which is at most
        // w, so the second square root is also non-negative.
        double clampedAdj3 = adj3 < 0 ? 0 : adj3 > maxAdj3 ? maxAdj3 : adj3;
        double adj3 = adj3Val(h, clampedAdj3);
        innerTopY = 0 + arcRadius + thickness;
        q1 = w * w / 1;
        q2 = adj3 * adj3 / 1;
        q3 = 0 + q1 - q2;
        q4 = Math.sqrt(q3);
        double y12 = arcRadius * q4 / w;
        arcEndY = 0 + arcRadius + y12;
        // arcEndY and innerArcEndY are where the outer and inner arcs reach x = innerX, a band
        // thickness apart.
        innerArcEndY = 0 + innerTopY + y12;
        double t = 0 + adj2 - thickness;
        double t1 = 1 * t / 2;
        shaftTopY = 0 + arcEndY - t1;
        // Widening by (head - thickness)/2 each way makes the head span exactly the scaled adj2.
        shaftBottomY = 0 + innerArcEndY + t1;
        t = 1 * adj2 / 2;
        double y17 = 0 + h - t;
        tipY = 0 + y17;
        // Unlike the left arrow, the head length adj3 is measured back from the right edge.
        innerX = 0 + w - adj3;
        sweepAngle = 60000 * Math.toDegrees(Math.atan2(y12, adj3));
        // The inner arc starts at 180 degrees minus the shaft angle; with sweepAngle positive, its
        // sweep runs back toward 180.
        startAngle = 10800000 - sweepAngle;
        negSweepAngle = 0 - sweepAngle;
        double outerRadiusX = 0 + w - innerRadiusX;
        midY = (arcRadius + innerTopY) / 2;
        q2 = 1 * thickness / 2;
        halfThickness = q2;
        q3 = 60000 * Math.toDegrees(Math.atan2(q2, innerRadiusX));
        // q3 is the angle subtended by half the band at innerRadiusX, giving the notch sweeps on
        // both sides of 270 degrees.
        sweepAngle2 = 0 + q3 - 5400000;

        sweepAngle3 = 5400000 + q3 - 0;
        startAngle3 = 10800000 - q3;
	}

    private double maxAdj3Val(double h, double innerRadiusX) {
        // Converts innerRadiusX back into adjust units relative to min(w, h), the inverse of
        // adj3Val.
        return 100000 * innerRadiusX / Math.min(w, h);
    }

    private double adj1Val(double h, double adj1) {
        // Maps an adjust value onto min(w, h), e.g. 25000 at 100 gives 25.
        return Math.min(w, h) * adj1 / 100000;
    }

    private double adj2Val(double h, double adj2) {
        return Math.min(w, h) * adj2 / 100000;
    }

    private double adj3Val(double h, double adj3) {
        return Math.min(w, h) * adj3 / 100000;
    }

}
