/*
 * Builds the outline, text box and connection points of a rectangle with rounded corners, sized
 * from the inherited width w and height h. update stores the corner-dependent edges in fields, and
 * getPaths and getTextRectangle read those fields, so update has to run after w or h changes.
 * Before the first update those fields hold Java's default 0. Every corner offset is min(w, h)/6,
 * so a wide or tall shape keeps corners sized by its shorter side.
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
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Name: flowChartAlternateProcess
 * Desc: Alternate Process Flowchart Shape
 *
 */

public class FlowChartAlternateProcess extends Geometry{

    private double arcRightX;
    private double arcBottomY;
    private double left;
    private double right;
    private double bottom;

	/**
	 * No adjustment handles; a fresh empty list is returned on each call.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		connectionSites.add(new ConnectionSite(16200000,w/2,0));
		connectionSites.add(new ConnectionSite(10800000,0,h/2));
		connectionSites.add(new ConnectionSite(5400000,w/2,h));
		connectionSites.add(new ConnectionSite(0,w,h/2));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The inset left is used for both the left and the top edge; the int casts truncate, so
		// w=120, h=60 gives 2, 2, 117, 57.
		return new Rectangle((int)left,(int)left,(int)right,(int)bottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// Starts on the left edge just below the top-left corner and alternates a corner arc with
		// a straight edge; all four arcs use the same min(w, h)/6 for both radius arguments.
		path.addCommand(new MoveToCommand(0.0,Math.min(w, h)/6.0));
		path.addCommand(new ArcToCommand(Math.min(w, h)/6.0, Math.min(w, h)/6.0, 10800000, 5400000));
		path.addCommand(new LineToCommand(arcRightX,0));
		path.addCommand(new ArcToCommand(Math.min(w, h)/6.0, Math.min(w, h)/6.0, 16200000, 5400000));
		path.addCommand(new LineToCommand(w,arcBottomY));
		path.addCommand(new ArcToCommand(Math.min(w, h)/6.0, Math.min(w, h)/6.0, 0, 5400000));
		path.addCommand(new LineToCommand(Math.min(w, h)/6.0,h));
		path.addCommand(new ArcToCommand(Math.min(w, h)/6.0, Math.min(w, h)/6.0, 5400000, 5400000));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

    @Override
    public void update() {
        // With w=120, h=60: min/6 = 10, so arcRightX = 110, arcBottomY = 50, left =
        // 10*29289/100000 ≈ 2.93, right ≈ 117.07, bottom ≈ 57.07.
        arcRightX = w + 0 - (Math.min(w, h)/6.0);
        arcBottomY = h + 0 - (Math.min(w, h)/6.0);
        left = (Math.min(w, h)/6.0)*29289.0/100000.0;
        right = w + 0 - left;
        bottom = h + 0 - left;
    }
}
