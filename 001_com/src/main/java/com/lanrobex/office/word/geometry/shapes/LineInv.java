/*
 * Describes the mirrored diagonal, running from the bottom-left corner (0, h) to the top-right
 * corner (w, 0), with a connection site at each end, no adjust handles and no text box.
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

public class LineInv extends Geometry {
	public List<AdjustHandle> getAdjustHandles(){List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
	return handles;}
	public List<ConnectionSite> getConnectionSites() {List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
	// The first site is the path's start point (0, h) and the second is its end (w, 0).
	sites.add(new ConnectionSite(5400000.0D,0.0D,h));
	sites.add(new ConnectionSite(16200000.0D,w,0.0D));
	return sites;}
	public Rectangle getTextRectangle() { 
	// No text area is defined and null is returned, so callers must check before using it.
	return null;
	}
	public List<CommonPath> getPaths() {
	List<CommonPath> paths = new ArrayList<CommonPath>();
	CommonPath path;
	path = new CommonPath();
	// MoveTo
	 path.addCommand(new MoveToCommand(0.0D,h));
	// LineTo
	 path.addCommand(new LineToCommand(w,0.0D));
	
	paths.add(path);
	
	return paths;	}
	/**
	 * Left empty because every method reads w and h at call time instead of fields computed here.
	 */
	public void update(){
		;
}}
