/*
 * Describes a straight segment from the top-left corner (0, 0) to the bottom-right corner (w, h),
 * with a connection site at each end, no adjust handles and no text box.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class Line extends Geometry {
	public List<AdjustHandle> getAdjustHandles(){List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
	return handles;}
	public List<ConnectionSite> getConnectionSites() {List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
	// The sites sit on the two endpoints of the path below, in the same order as the MoveTo and
	// LineTo.
	sites.add(new ConnectionSite(5400000.0D,0.0D,0.0D));
	sites.add(new ConnectionSite(16200000.0D,w,h));
	return sites;}
	public Rectangle getTextRectangle() { 
	// Callers get null rather than a rectangle, so text layout code must handle a missing box.
	return null;
	}
	public List<CommonPath> getPaths() {
	List<CommonPath> paths = new ArrayList<CommonPath>();
	CommonPath path;
	path = new CommonPath();
	// MoveTo
	 path.addCommand(new MoveToCommand(0.0D,0.0D));
	// LineTo
	 path.addCommand(new LineToCommand(w,h));
	
	paths.add(path);
	
	return paths;	}
	/**
	 * Left empty because getPaths and getConnectionSites read w and h directly when called, so
	 * nothing needs recomputing here.
	 */
	public void update(){
		;
}}
