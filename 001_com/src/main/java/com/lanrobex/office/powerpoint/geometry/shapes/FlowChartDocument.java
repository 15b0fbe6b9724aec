/*
 * Defines a page shape with a flat top and sides and a wavy bottom edge, drawn on a 21600 by 21600
 * grid. update scales two grid heights to h. One is the end of the straight right side, used as
 * the text bottom. The other is the curve's end on the left side, used for the bottom connection
 * site. Both getters read these fields, so update must run after h changes.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.CubicBezToCommand;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Name: flowChartDocument
 * Desc: Document Flowchart Shape
 *
 */

public class FlowChartDocument extends Geometry {

    private double curveEndY;
    private double textBottom;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		connectionSites.add(new ConnectionSite(16200000, w / 2, 0));
		connectionSites.add(new ConnectionSite(10800000, 0, h / 2));
		// Uses the height of the curve's left-hand end rather than h, so this site sits above the
		// box bottom.
		connectionSites.add(new ConnectionSite(5400000, w / 2, curveEndY));
		connectionSites.add(new ConnectionSite(0, w, h/2));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(21600.0);
		path.setHeight(21600.0);
		path.addCommand(new MoveToCommand(0.0, 0.0));
		path.addCommand(new LineToCommand(21600, 0));
		path.addCommand(new LineToCommand(21600, 17322));
		// The curve runs from the right side at 17322 to the left side at 20172, and its second
		// control point, at 23922, lies below the grid height.
		path.addCommand(new CubicBezToCommand(10800, 17322, 10800, 23922, 0, 20172));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

    @Override
    public void update() {
        // With h=216: textBottom = 173.22 and curveEndY = 201.72; the text rectangle truncates the
        // first to 173.
        textBottom = (h*17322.0/21600.0);
        curveEndY = (h*20172.0/21600.0);
    }
}
