/*
 * Draws a fixed cloud whose path coordinates are given against a path width and height of 43200,
 * so it takes no adjust values and offers no handles. The first path is a closed, filled outline
 * of eleven chained arcs. The second strokes eleven separate arc marks inside it, each begun by
 * its own move, with no fill and extrusion turned off. update() scales fixed fractions of 21600 by
 * w and h into the text box and the four edge points that the getters read, so it must run first.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class Cloud extends Geometry {
	
	// internal variables
	private double il;
	/**
	 * The inner text-box edges and the outermost points used as connection sites, all written by
	 * update().
	 */
	private double ir;
	private double it;
	private double ib;
	private double topY;
	private double bottomY;
	private double leftX;
	private double rightX;

	/**
	 * The list is always empty because the shape has no adjust values.
	 */
	@Override
	public List<AdjustHandle> getAdjustHandles() {
		
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		
		return handles;
	}

	/**
	 * The sites face right, down, left and up, a quarter turn apart, each at mid-height or
	 * mid-width of the frame.
	 */
	@Override
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		
		sites.add(new ConnectionSite(0, rightX, h / 2));
		sites.add(new ConnectionSite(5400000, w / 2, bottomY));
		sites.add(new ConnectionSite(10800000, leftX, h / 2));
		sites.add(new ConnectionSite(16200000, w / 2, topY));
 		
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)il, (int)it, (int)ir, (int)ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		
		CommonPath path = new CommonPath();
		path.setWidth(43200);
		path.setHeight(43200);
		path.addCommand(new MoveToCommand(3900, 14370));
		path.addCommand(new ArcToCommand(6753, 9190, -11429249, 7426832));
		path.addCommand(new ArcToCommand(5333, 7267, -8646143, 5396714));
		path.addCommand(new ArcToCommand(4365, 5945, -8748475, 5983381));
		path.addCommand(new ArcToCommand(4857, 6595, -7859164, 7034504));
		path.addCommand(new ArcToCommand(5333, 7273, -4722533, 6541615));
		path.addCommand(new ArcToCommand(6775, 9220, -2776035, 7816140));
		path.addCommand(new ArcToCommand(5785, 7867, 37501, 6842000));
		path.addCommand(new ArcToCommand(6752, 9215, 1347096, 6910353));
		path.addCommand(new ArcToCommand(7720, 10543, 3974558, 4542661));
		path.addCommand(new ArcToCommand(4360, 5918, -16496525, 8804134));
		path.addCommand(new ArcToCommand(4345, 5945, -14809710, 9151131));
		path.addCommand(new CloseCommand());
		
		paths.add(path);
		
		// The variable now holds a fresh path, and the first one is already in the list.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.setWidth(43200);
		path.setHeight(43200);
		path.addCommand(new MoveToCommand(4693, 26177));
		// Each arc continues from the move just before it, so every mark is drawn separately.
		path.addCommand(new ArcToCommand(4345, 5945, 5204520, 1585770));
		path.addCommand(new MoveToCommand(6928, 34899));
		path.addCommand(new ArcToCommand(4360, 5918, 4416628, 686848));
		path.addCommand(new MoveToCommand(16478, 39090));
		path.addCommand(new ArcToCommand(6752, 9215, 8257449, 844866));
		path.addCommand(new MoveToCommand(28827, 34751));
		path.addCommand(new ArcToCommand(6752, 9215, 387196, 959901));
		path.addCommand(new MoveToCommand(34129, 22954));
		path.addCommand(new ArcToCommand(5785, 7867, -4217541, 4255042));
		path.addCommand(new MoveToCommand(41798, 15354));
		path.addCommand(new ArcToCommand(5333, 7273, 1819082, 1665090));
		path.addCommand(new MoveToCommand(38324, 5426));
		path.addCommand(new ArcToCommand(4857, 6595, -824660, 891534));
		path.addCommand(new MoveToCommand(29078, 3952));
		path.addCommand(new ArcToCommand(4857, 6595, -8950887, 1091722));
		path.addCommand(new MoveToCommand(22141, 4720));
		path.addCommand(new ArcToCommand(4365, 5945, -9809656, 1061181));
		path.addCommand(new MoveToCommand(14000,	5192));
		path.addCommand(new ArcToCommand(6753, 9190, -4002417, 739161));
		path.addCommand(new MoveToCommand(4127, 15789));
		path.addCommand(new ArcToCommand(6753, 9190, 9459261, 711490));
		
		paths.add(path);
		
		return paths;
	}

	@Override
	public void update() {
		// Each edge is a fixed fraction of 21600 times w or h. With w=21600, il=2977, ir=17087 and
		// leftX=67, so leftX sits just inside the left edge.
		il = w * 2977 / 21600;
		it = h * 3262 / 21600;
		ir = w * 17087 / 21600;
		ib = h * 17337 / 21600;
		leftX = w * 67 / 21600;
		bottomY = h * 21577 / 21600;
		rightX = w * 21582 / 21600;
		topY = h * 1235 / 21600;
	}

}
