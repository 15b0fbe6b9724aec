/*
 * Describes a cloud outline with no adjust values. getPaths returns two paths in a fixed 43200 by
 * 43200 path grid and does not depend on update(). update() scales the text rectangle and four
 * connection points from fixed fractions of 21600 of the current w and h, and getConnectionSites
 * and getTextRectangle read those fields, so update() must run after a size change and before they
 * are called.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

/** 
 * Cloud shape, drawn on a 43200 x 43200 path grid.
 */
public class Cloud extends Geometry {

    /**
     * Connection points set by update(); they stay 0.0 until it runs.
     */
    private double bottomY;
    private double leftX;
    private double rightX;
    private double topY;
	private double textBottom;
	private double textLeft;
	private double textRight;
	private double textTop;

	
	/**
	 * The cloud has no adjust values, so the list is always empty.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	/**
	 * Sites point at 0, 90, 180 and 270 degrees (in 60000ths), on the right, bottom, left and top
	 * edges.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(0.0, rightX, h / 2.0));
		sites.add(new ConnectionSite(5400000.0, w / 2.0, bottomY));
		sites.add(new ConnectionSite(10800000.0, leftX, h / 2.0));
		sites.add(new ConnectionSite(16200000.0, w / 2.0, topY));
		return sites;
	}

	/** 
	 * @see com.lanrobex.office.powerpoint.geometry.Geometry#getTextRectangle()
	 */
	@Override
	public Rectangle getTextRectangle() {
		// The casts truncate the fractional edges toward zero.
		return new Rectangle((int)textLeft, (int)textTop, (int)textRight, (int)textBottom);
	}

	/** 
	 * @see com.lanrobex.office.powerpoint.geometry.Geometry#getPaths()
	 */
	@Override
	public List<CommonPath> getPaths() {
		
		List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        // Sets the path grid to 43200 by 43200 units, the units all the fixed coordinates below
        // are written in.
        path.setWidth(43200.0D);
        path.setHeight(43200.0D);
		 
		// The filled outline: a chain of eleven elliptical arcs, each starting where the previous
		// one ends, then closed.
		path.addCommand((new MoveToCommand(3900.0, 14370.0)));
		path.addCommand((new ArcToCommand(6753.0, 9190.0, -11429249.0, 7426832.0)));
		path.addCommand((new ArcToCommand(5333.0, 7267.0, -8646143.0, 5396714.0)));
		path.addCommand((new ArcToCommand(4365.0, 5945.0, -8748475.0, 5983381.0)));
		path.addCommand((new ArcToCommand(4857.0, 6595.0, -7859164.0, 7034504.00)));
		path.addCommand((new ArcToCommand(5333.0, 7273.0, -4722533.0, 6541615.0)));
		path.addCommand((new ArcToCommand(6775.0, 9220.0, -2776035.0, 7816140.0)));
		path.addCommand((new ArcToCommand(5785.0, 7867.0, 37501.0, 6842000.0)));
		path.addCommand((new ArcToCommand(6752.0, 9215.0, 1347096.0, 6910353.0)));
		path.addCommand((new ArcToCommand(7720.0, 10543.0, 3974558.0, 4542661.0)));
		path.addCommand((new ArcToCommand(4360.0, 5918.0, -16496525.0, 8804134.0)));
		path.addCommand((new ArcToCommand(4345.0, 5945.0, -14809710.0, 9151131.0)));
		path.addCommand((new CloseCommand()));
		
		paths.add(path);

		CommonPath path1 = new CommonPath();
        // The second path has no fill and extrusion turned off, so it only adds inner strokes over
        // the filled outline.
        path1.setExtrusionOk(false);
        path1.setFill(CommonPath.Fill.None);
        path1.setWidth(43200.0D);
        path1.setHeight(43200.0D);
		 
		// Each MoveTo starts a separate short arc, so the arcs are not joined to each other.
		path1.addCommand((new MoveToCommand(4693.0, 26177.0)));
		path1.addCommand((new ArcToCommand(4345.0, 5945.0, 5204520.0, 1585770.0)));
		path1.addCommand((new MoveToCommand(6928.0, 34899.0)));
		path1.addCommand((new ArcToCommand(4360.0, 5918.0, 4416628.0, 686848.0)));
		path1.addCommand((new MoveToCommand(16478.0, 39090.0)));
		path1.addCommand((new ArcToCommand(6752.0, 9215.0, 8257449.0, 844866.0)));
		path1.addCommand((new MoveToCommand(28827.0, 34751.0)));
		path1.addCommand((new ArcToCommand(6752.0, 9215.0, 387196.0, 959901.0)));
		path1.addCommand((new MoveToCommand(34129.0, 22954.0)));
		path1.addCommand((new ArcToCommand(5785.0, 7867.0, -4217541.0, 4255042.0)));
		path1.addCommand((new MoveToCommand(41798.0, 15354.0)));
		path1.addCommand((new ArcToCommand(5333.0, 7273.0, 1819082.0, 1665090.0)));
		path1.addCommand((new MoveToCommand(38324.0, 5426.0)));
		path1.addCommand((new ArcToCommand(4857.0, 6595.0, -824660.0, 891534.0)));
		path1.addCommand((new MoveToCommand(29078.0, 3952.0)));
		path1.addCommand((new ArcToCommand(4857.0, 6595.0, -8950887.0, 1091722.0)));
		path1.addCommand((new MoveToCommand(22141.0, 4720.0)));
		path1.addCommand((new ArcToCommand(4365.0, 5945.0, -9809656.0, 1061181.0)));
		path1.addCommand((new MoveToCommand(14000.0, 5192.0)));
		path1.addCommand((new ArcToCommand(6753.0, 9190.0, -4002417.0, 739161.0)));
		path1.addCommand((new MoveToCommand(4127.0, 15789.0)));
		path1.addCommand((new ArcToCommand(6753.0, 9190.0, 9459261.0, 711490.0)));

		paths.add(path1);

		return paths;
	}

	/** 
	 * @see com.lanrobex.office.powerpoint.geometry.Geometry#update()
	 */
	@Override
	public void update() {
			// Text layout
	     textLeft = (w * 2977.0) / 21600.0;
	     // Fractions of 21600 of the current size; with w = 21600, textLeft is 2977, and with w =
	     // 43200 it is 5954.
	     textTop = (h * 3262.0) / 21600.0;
	     textRight = (w * 17087.0) / 21600.0;
	     textBottom = (h * 17337.0) / 21600.0;
	     // Connection site positions
	     leftX = (w * 67.0) / 21600.0;
	     // Connection points lie just inside the edges, for example bottomY = 21577/21600 of h.
	     bottomY = (h * 21577.0) / 21600.0;
	     rightX = (w * 21582.0) / 21600.0;
	     topY = (h * 1235.0) / 21600.0;
	}
	
}
