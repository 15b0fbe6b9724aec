/*
 * Builds a cloud callout: a fixed cloud outline, three round bubbles trailing from the cloud
 * toward a tip point, and unfilled arcs stroked over the cloud. update() turns the two adjust
 * values into the tip position, the bubble centres and radii, the text box and the connection
 * points, and stores them in fields. getPaths, getAdjustHandles, getConnectionSites and
 * getTextRectangle only read those cached fields. So update must run after w, h or an adjust value
 * changes and before any of them is read.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudCallout extends Geometry
{
	/**
	 * Both defaults are in 100000ths of width and height, measured from the centre: the tip sits
	 * about a fifth of the width left of centre and 62.5 percent of the height below it, which is
	 * outside the box.
	 */
	public static final double ADJ1 = -20833;
	public static final double ADJ2 = 62500;

	/**
	 * Values are stored as given; neither this constructor nor update() clamps them.
	 */
	public CloudCallout(double adj1, double adj2)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public CloudCallout()
	{
		super();
	}

	/**
	 * Initialize this geometry with the specified adjustment values.
	 * 
	 * @param adjs
	 *            the adjustment values of this geometry
	 */
	public CloudCallout(Map<String, Double> adjs)
	{
		this();
		// Keys missing from the map keep the defaults; a null map throws NullPointerException on
		// this get call.
		Double adj1 = adjs.get(CloudCallout.NAME_ADJ1);
		if (adj1 != null)
		{
			this.adj1 = adj1;
		}
		Double adj2 = adjs.get(CloudCallout.NAME_ADJ2);
		if (adj2 != null)
		{
			this.adj2 = adj2;
		}
	}

	private double adj1 = ADJ1;
	public static final String NAME_ADJ1 = "adj1";
	private double adj2 = ADJ2;
	public static final String NAME_ADJ2 = "adj2";
	/**
	 * These fields, from xPos down, are written only by update(); until it runs they all read 0.
	 */
	private double xPos;
	private double yPos;
	private double bubble1X;
	private double bubble2X;
	private double bubble3X;
	private double bubble2Y;
	private double bubble3Y;
	private double mediumBubbleRadius;
	private double largeBubbleRadius;
	private double smallBubbleRadius;
	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;
	private double leftSiteX;
	private double bottomSiteY;
	private double rightSiteX;
	private double topSiteY;
	/**
	 * Direction from the centre to the tip in 60000ths of a degree, used as the tip connection
	 * site's angle.
	 */
	private double pang;

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		// The handle is built from the callout tip at xPos, yPos; it moves freely in both axes since
		// adj1 and adj2 have no practical bounds here.
		XYAdjustHandle xyah = new XYAdjustHandle(xPos, yPos);
		xyah.setRefX(adj1);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj2);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);
		result.add(xyah);
		return result;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		// Angles are in 60000ths of a degree, as pang is: 10800000 faces left, 5400000 down, 0
		// right and 16200000 up; the fifth site sits on the tip itself.
		result.add(new ConnectionSite(10800000, leftSiteX, h / 2));
		result.add(new ConnectionSite(5400000, w / 2, bottomSiteY));
		result.add(new ConnectionSite(0, rightSiteX, h / 2));
		result.add(new ConnectionSite(16200000, w / 2, topSiteY));
		result.add(new ConnectionSite(pang, xPos, yPos));
		return result;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		// Casting to int drops the fractional part of each value.
		return new Rectangle((int) textLeft, (int) textTop,
				(int) textRight, (int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		// The cloud body's fixed coordinates are read against this 43200 by 43200 path size, while
		// the three bubble paths set no size and use shape units directly.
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
		result.add(path);

		path = new CommonPath();
		// The start point is one radius right of the tip, so a full 21600000 sweep from angle 0
		// draws a circle centred on (xPos, yPos); the other two bubbles use the same offset.
		path.addCommand(new MoveToCommand(bubble1X, yPos));
		path.addCommand(new ArcToCommand(smallBubbleRadius, smallBubbleRadius, 0, 21600000));
		path.addCommand(new CloseCommand());
		result.add(path);

		path = new CommonPath();
		path.addCommand(new MoveToCommand(bubble2X, bubble2Y));
		path.addCommand(new ArcToCommand(mediumBubbleRadius, mediumBubbleRadius, 0, 21600000));
		path.addCommand(new CloseCommand());
		result.add(path);

		path = new CommonPath();
		path.addCommand(new MoveToCommand(bubble3X, bubble3Y));
		path.addCommand(new ArcToCommand(largeBubbleRadius, largeBubbleRadius, 0, 21600000));
		path.addCommand(new CloseCommand());
		result.add(path);

		path = new CommonPath();
		// These are disconnected MoveTo and ArcTo strokes in the same 43200 space; Fill.None keeps
		// them out of the filled area.
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.setWidth(43200);
		path.setHeight(43200);
		path.addCommand(new MoveToCommand(4693, 26177));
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
		path.addCommand(new MoveToCommand(14000, 5192));
		path.addCommand(new ArcToCommand(6753, 9190, -4002417, 739161));
		path.addCommand(new MoveToCommand(4127, 15789));
		path.addCommand(new ArcToCommand(6753, 9190, 9459261, 711490));
		result.add(path);

		return result;
	}

	@Override
	public void update()
	{
		// With w = h = 21600 and the defaults, dxPos is about -4500 and dyPos is 13500, so the tip
		// lands near (6300, 24300), below the bottom edge.
		double dxPos = w * adj1 / 100000;
		double dyPos = h * adj2 / 100000;
		xPos = w / 2 + dxPos - 0;
		yPos = h / 2 + dyPos - 0;
		// sinu and cosu scale the tip direction by the half axes, so atan2 of them is the ellipse
		// parameter where the ray from the centre toward the tip meets the inscribed ellipse; xC,
		// yC is that point, and for w = h it is simply the tip angle.
		double sinu = w / 2 * Math.sin(Math.atan2(dyPos, dxPos));
		double cosu = h / 2 * Math.cos(Math.atan2(dyPos, dxPos));
		double dxC = w / 2 * Math.cos(Math.atan2(sinu, cosu));
		double dyC = h / 2 * Math.sin(Math.atan2(sinu, cosu));
		double xC = w / 2 + dxC - 0;
		double yC = h / 2 + dyC - 0;
		// xt, yt point from the tip back to that ellipse point and d is its length; the example
		// gives d of about 3430, the 14230 from centre to tip less the 10800 radius. A tip lying
		// exactly on the ellipse makes d zero, and the divisions by d below then give NaN or
		// Infinity.
		double xt = 0 + xC - xPos;
		double yt = 0 + yC - yPos;
		double d = Math.sqrt(xt * xt + yt * yt + 0);
		double dw2 = Math.min(w, h) * 6600 / 21600;
		double aw2 = 0 + d - dw2;
		// in1 is a third of the gap left after 6600/21600 of the smaller side. The medium bubble
		// sits largeBubbleRadius plus one in1 from the tip, and the large bubble 4800/21600 of the
		// side plus two in1. In the example in1 is about -1057, so those distances are about 743
		// and 2687.
		double in1 = 1.0 * aw2 / 3.0;
		largeBubbleRadius = Math.min(w, h) * 1800 / 21600;
		double dW3 = largeBubbleRadius + in1 * 1.0 - 0;
		double xg2 = xPos + dW3 * xt / d - 0;
		double yg2 = yPos + dW3 * yt / d - 0;
		bubble2Y = yg2;
		double dw4 = Math.min(w, h) * 4800 / 21600;
		double aw4 = dw4 + in1 * 2 / 1.0 - 0;
		double xg3 = xPos + aw4 * xt / d - 0;
		double yg3 = yPos + aw4 * yt / d - 0;
		bubble3Y = yg3;
		mediumBubbleRadius = Math.min(w, h) * 1200 / 21600;
		smallBubbleRadius = Math.min(w, h) * 600 / 21600;
		// Each bubble X is its centre plus its radius, to match the MoveTo start point in
		// getPaths; the bubble Y values are centres.
		bubble1X = xPos + smallBubbleRadius - 0;
		bubble2X = xg2 + mediumBubbleRadius - 0;
		bubble3X = xg3 + largeBubbleRadius - 0;
		// Text box edges and side connection points are fixed fractions of 21600, scaled to w and
		// h.
		textLeft = w * 2977 / 21600;
		textTop = h * 3262 / 21600;
		textRight = w * 17087 / 21600;
		textBottom = h * 17337 / 21600;
		leftSiteX = w * 67 / 21600;
		bottomSiteY = h * 21577 / 21600;
		rightSiteX = w * 21582 / 21600;
		topSiteY = h * 1235 / 21600;
		// For the example direction (-4500, 13500) this is about 108.4 degrees, or roughly
		// 6506000.
		pang = 60000 * Math.toDegrees(Math.atan2(dyPos, dxPos));
	}
}
