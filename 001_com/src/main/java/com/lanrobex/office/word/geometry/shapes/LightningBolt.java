/*
 * Draws a fixed lightning-bolt outline that has no adjustable values. getPaths builds one closed
 * eleven-point polygon in a 21600 by 21600 path space. update scales selected vertex coordinates
 * and a text box by w/21600 and h/21600 into the fields that getConnectionSites and
 * getTextRectangle read. Those fields stay 0 until update runs, so update must follow any change
 * to w or h before sites or the text box are fetched.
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

public class LightningBolt extends Geometry {
	
	/**
	 * Each x field is w times one path-space x value over 21600, and each y field is h times one
	 * path-space y value over 21600. Most of them match a polygon vertex, while x4, x9, y4 and y10
	 * only bound the text box.
	 */
	private double x1;
	private double x11;
	private double x3;
	private double x4;
	private double x5;
	private double x8;
	private double x9;
	private double y1;
	private double y10;
	private double y11;
	private double y2;
	private double y4;
	private double y6;
	private double y7;
	public List<AdjustHandle> getAdjustHandles(){List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
	return handles;}
	public List<ConnectionSite> getConnectionSites() {List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
	// Each site lies on a polygon vertex scaled to w and h, starting with the top point (8472, 0)
	// and ending with (12860, 6080); the (w, h) site is the bottom-right tip.
	sites.add(new ConnectionSite(16200000.0D,x3,0.0D));
	sites.add(new ConnectionSite(16200000.0D,0.0D,y1));
	sites.add(new ConnectionSite(10800000.0D,x1,y6));
	sites.add(new ConnectionSite(10800000.0D,x5,y11));
	sites.add(new ConnectionSite(5400000.0D,w,h));
	sites.add(new ConnectionSite(0.0D,x11,y7));
	sites.add(new ConnectionSite(0.0D,x8,y2));
	return sites;}
	/**
	 * The casts truncate toward zero, so for w = h = 1000 the values 405.4, 344.3, 644.3 and
	 * 660.97 become (405, 344, 644, 660).
	 */
	public Rectangle getTextRectangle() { return new Rectangle((int)x4,(int)y4,(int)x9,(int)y10);
	}
	public List<CommonPath> getPaths() {
	List<CommonPath> paths = new ArrayList<CommonPath>();
	CommonPath path;
	path = new CommonPath();
	// The commands use this fixed 21600 space rather than w and h, so getPaths reads no field that
	// update sets.
	path.setWidth(21600.0D);
	path.setHeight(21600.0D);
	// MoveTo
	 path.addCommand(new MoveToCommand(8472.0D,0.0D));
	// LineTo
	 path.addCommand(new LineToCommand(12860.0D,6080.0D));
	// LineTo
	 path.addCommand(new LineToCommand(11050.0D,6797.0D));
	// LineTo
	 path.addCommand(new LineToCommand(16577.0D,12007.0D));
	// LineTo
	 path.addCommand(new LineToCommand(14767.0D,12877.0D));
	// LineTo
	 path.addCommand(new LineToCommand(21600.0D,21600.0D));
	// LineTo
	 path.addCommand(new LineToCommand(10012.0D,14915.0D));
	// LineTo
	 path.addCommand(new LineToCommand(12222.0D,13987.0D));
	// LineTo
	 path.addCommand(new LineToCommand(5022.0D,9705.0D));
	// LineTo
	 path.addCommand(new LineToCommand(7602.0D,8382.0D));
	// LineTo
	 path.addCommand(new LineToCommand(0.0D,3890.0D));
	// Close
	path.addCommand(new CloseCommand());
	
	paths.add(path);
	
	return paths;	}
	/**
	 * Example: with w = 10800, x3 = 10800 * 8472 / 21600 = 4236, which is half of the top vertex's
	 * x.
	 */
	public void update(){		x1 = w * 5022.0D/ 21600.0D;
		x3 = w * 8472.0D/ 21600.0D;
		x4 = w * 8757.0D/ 21600.0D;
		x5 = w * 10012.0D/ 21600.0D;
		x8 = w * 12860.0D/ 21600.0D;
		x9 = w * 13917.0D/ 21600.0D;
		x11 = w * 16577.0D/ 21600.0D;
		y1 = h * 3890.0D/ 21600.0D;
		y2 = h * 6080.0D/ 21600.0D;
		y4 = h * 7437.0D/ 21600.0D;
		y6 = h * 9705.0D/ 21600.0D;
		y7 = h * 12007.0D/ 21600.0D;
		y10 = h * 14277.0D/ 21600.0D;
		y11 = h * 14915.0D/ 21600.0D;
		;
}}
