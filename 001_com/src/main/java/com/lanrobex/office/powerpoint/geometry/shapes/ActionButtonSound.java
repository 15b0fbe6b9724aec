/*
 * Builds the drawing for a square action-button icon of a speaker emitting three lines, centred
 * inside the shape's w by h frame. update() turns min(w, h) into edge and step coordinates, and
 * getPaths() reads them to emit four layers: the frame filled together with the speaker, a
 * darkened speaker fill, an outline of the speaker plus three open line segments, and the frame
 * outline. update() must run after w and h are set and before getPaths(), or every icon coordinate
 * is still 0.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class ActionButtonSound extends Geometry {
	/**
	 * Returns a new empty list on every call: this shape has no adjustable handles.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();
		return ahs;
	}

	/**
	 * One site at each edge midpoint, with angles in 60000ths of a degree (0 right, 90° bottom,
	 * 180° left, 270° top); only w and h are read.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(0, w, h / 2));
		list.add(new ConnectionSite(5400000, w / 2, h));
		list.add(new ConnectionSite(10800000, 0, h / 2));
		list.add(new ConnectionSite(16200000, w / 2, 0));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(w, 0));
			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new CloseCommand());
			// After the frame's Close, the speaker is a six-point polygon: a box from leftEdge to
			// speakerRightX, then a cone widening to the full icon height at coneX.
			path.addCommand(new MoveToCommand(leftEdge, speakerTopY));
			path.addCommand(new LineToCommand(leftEdge, speakerBottomY));
			path.addCommand(new LineToCommand(speakerRightX, speakerBottomY));
			path.addCommand(new LineToCommand(coneX, bottomEdge));
			path.addCommand(new LineToCommand(coneX, topEdge));
			path.addCommand(new LineToCommand(speakerRightX, speakerTopY));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		{
			// Darken fill over the speaker alone; its vertices must match the speaker subpath of
			// the first layer.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.Darken);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(leftEdge, speakerTopY));
			path.addCommand(new LineToCommand(leftEdge, speakerBottomY));
			path.addCommand(new LineToCommand(speakerRightX, speakerBottomY));
			path.addCommand(new LineToCommand(coneX, bottomEdge));
			path.addCommand(new LineToCommand(coneX, topEdge));
			path.addCommand(new LineToCommand(speakerRightX, speakerTopY));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		{
			// Fill None; the closed speaker outline is followed by three subpaths that are never
			// closed, so they add only line segments.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(leftEdge, speakerTopY));
			path.addCommand(new LineToCommand(speakerRightX, speakerTopY));
			path.addCommand(new LineToCommand(coneX, topEdge));
			path.addCommand(new LineToCommand(coneX, bottomEdge));
			path.addCommand(new LineToCommand(speakerRightX, speakerBottomY));
			path.addCommand(new LineToCommand(leftEdge, speakerBottomY));
			path.addCommand(new CloseCommand());

			// Each wave line runs from waveStartX to rightEdge; with w = h = 400 the upper one
			// goes from (275, 143.75) up to (350, 87.5), the middle one stays at y = 200, and the
			// lower one goes from (275, 256.25) down to (350, 312.5).
			path.addCommand(new MoveToCommand(waveStartX, speakerTopY));
			path.addCommand(new LineToCommand(rightEdge, firstStepY));

			path.addCommand(new MoveToCommand(waveStartX, h / 2));
			path.addCommand(new LineToCommand(rightEdge, h / 2));
			
			path.addCommand(new MoveToCommand(waveStartX, speakerBottomY));
			path.addCommand(new LineToCommand(rightEdge, lowerWaveY));
			
			list.add(path);
		}
		{
			// Frame outline, drawn last and unfilled.
			CommonPath path = new CommonPath();
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(w, 0));
			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		return list;
	}
	
	/**
	 * Set only by update(); each is 0 until it runs.
	 */
	private double topEdge;
	private double bottomEdge;
	private double leftEdge;
	private double rightEdge;
	private double firstStepY;
	private double speakerTopY;
	private double speakerBottomY;
	private double lowerWaveY;
	private double speakerRightX;
	private double coneX;
	private double waveStartX;


	@Override
	public void update() {
		// Centres a square of side 3/4 of the shorter side; for w = h = 400: m = 150, so topEdge =
		// leftEdge = 50 and bottomEdge = rightEdge = 350.
		double m = Math.min(w, h) * 3 / 8;
		topEdge = h / 2 + 0 - m;
		bottomEdge = h / 2 + m - 0;
		leftEdge = w / 2 + 0 - m;
		rightEdge = w / 2 + m - 0;
		
		// Offsets are sixteenths and eighths of p; with p = 300: firstStepY = 87.5, speakerTopY =
		// speakerRightX = 143.75, speakerBottomY = 256.25, lowerWaveY = 312.5, coneX = 237.5,
		// waveStartX = 275.
		double p = Math.min(w, h) * 3 / 4;
		double tmp1 = p * 1 / 8;
		double tmp2 = p * 5 / 16;
		double tmp3 = p * 5 / 8;
		double tmp4 = p * 11 / 16;
		double tmp5 = p * 3 / 4;
		double tmp6 = p * 7 / 8;
		firstStepY = topEdge + tmp1 - 0;
		speakerTopY = topEdge + tmp2 - 0;
		speakerBottomY = topEdge + tmp4 - 0;
		lowerWaveY = topEdge + tmp6 - 0;
		speakerRightX = leftEdge + tmp2 - 0;
		coneX = leftEdge + tmp3 - 0;
		waveStartX = leftEdge + tmp5 - 0;
	}
}
