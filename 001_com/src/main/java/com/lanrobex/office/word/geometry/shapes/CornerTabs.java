/*
 * Draws four right-triangle tabs, one in each corner of the box, each with legs a twentieth of the
 * box diagonal long. update() derives that length and the inner coordinates it implies. The path,
 * connection sites and text box read those cached fields, so update must run first. There are no
 * adjust handles, so only the box size shapes the tabs.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class CornerTabs extends Geometry
{
	public List<AdjustHandle> getAdjustHandles()
	{
		// The list is always empty; nothing on this shape can be dragged.
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		return result;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		// There are twelve sites: four on each side edge, at both corners and both tab ends, and
		// two each on the top and bottom edges, at the tab ends.
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(10800000, 0, 0));
		result.add(new ConnectionSite(10800000, 0, tabOffset));
		result.add(new ConnectionSite(10800000, 0, tabBottomY));
		result.add(new ConnectionSite(10800000, 0, h));
		result.add(new ConnectionSite(16200000, tabOffset, 0));
		result.add(new ConnectionSite(16200000, tabRightX, 0));
		result.add(new ConnectionSite(5400000, tabOffset, h));
		result.add(new ConnectionSite(5400000, tabRightX, h));
		result.add(new ConnectionSite(0, w, 0));
		result.add(new ConnectionSite(0, w, tabOffset));
		result.add(new ConnectionSite(0, w, tabBottomY));
		result.add(new ConnectionSite(0, w, h));
		return result;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		// The text box is inset by tabOffset on every side, inside the tab legs.
		return new Rectangle((int) tabOffset, (int) tabOffset,
				(int) tabRightX, (int) tabBottomY);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		// Each triangle puts its right angle on a box corner with both legs tabOffset long, in the
		// order top-left, bottom-left, top-right, bottom-right.
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(tabOffset, 0));
		path.addCommand(new LineToCommand(0, tabOffset));
		path.addCommand(new CloseCommand());
		result.add(path);

		path = new CommonPath();
		path.addCommand(new MoveToCommand(0, tabBottomY));
		path.addCommand(new LineToCommand(tabOffset, h));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());
		result.add(path);

		path = new CommonPath();
		path.addCommand(new MoveToCommand(tabRightX, 0));
		path.addCommand(new LineToCommand(w, 0));
		path.addCommand(new LineToCommand(w, tabOffset));
		path.addCommand(new CloseCommand());
		result.add(path);

		path = new CommonPath();
		path.addCommand(new MoveToCommand(w, tabBottomY));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(tabRightX, h));
		path.addCommand(new CloseCommand());
		result.add(path);

		return result;
	}

	@Override
	public void update()
	{
		// For 300 by 400, md is 500, tabOffset is 25, tabRightX is 275 and tabBottomY is 375. For
		// a very narrow box, such as 10 by 400, tabOffset is about 20 and tabRightX about -10, so
		// opposite tabs overlap and the text box turns inside out.
		double md = Math.sqrt(w * w + h * h + 0);
		tabOffset = 1.0 * md / 20;
		tabBottomY = h + 0 - tabOffset;
		tabRightX = w + 0 - tabOffset;
	}
	
	
	
	/**
	 * These fields are written only by update() and read 0 before it runs.
	 */
	private double tabOffset;
	private double tabRightX;
	private double tabBottomY;
}
