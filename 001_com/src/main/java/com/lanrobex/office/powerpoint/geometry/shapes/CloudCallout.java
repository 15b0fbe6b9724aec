/*
 * Builds a cloud callout. update turns the two adjust values into a tail-tip point and derives the
 * three bubble circles, the text box and the connection sites from it, storing them all in fields.
 * The other methods only read those fields, so update must run after w and h are known and before
 * any of them; until then they see zeros. Angles are in 60000ths of a degree, so 21600000 is a
 * full turn.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudCallout extends com.lanrobex.office.powerpoint.geometry.Geometry
{
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	/**
	 * adj1 and adj2 offset the tail tip from the shape centre in 100000ths of w and h. With the
	 * defaults the tip sits about 20.8% of w left of centre and 62.5% of h below it, which is
	 * outside the bottom edge.
	 */
	public static final double ADJ1 = -20833.f;
	public static final double ADJ2 = 62500.f;

	private double smallBubbleRadius;
	private double largeBubbleY;
	private double mediumBubbleRadius;
	private double siteBottomY;
	private double textRight;
	private double mediumBubbleY;
	private double largeBubbleRadius;
	private double siteRightX;
	private double mediumBubbleX;
	private double textBottom;
	private double siteTopY;
	private double textTop;
	private double siteLeftX;
	private double smallBubbleX;
	private double textLeft;
	private double largeBubbleX;

	/**
	 * pang is the centre-to-tip direction in 60000ths of a degree, and xPos and yPos are the tip
	 * in shape units.
	 */
	private double pang;
	private double xPos;
	private double yPos;
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	public CloudCallout(double adj1, double adj2)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public CloudCallout()
	{
	}

	public CloudCallout(Map<String, Double> adjs)
	{
		this();
		Double value = adjs.get(NAME_ADJ1);
		if (value != null)
		{
			adj1 = value;
		}
		Double value1 = adjs.get(NAME_ADJ2);
		if (value1 != null)
		{
			adj2 = value1;
		}
	}

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// The handle is built from xPos and yPos, and its X and Y limits are effectively
		// unbounded, so the tail tip may be dragged outside the shape.
		XYAdjustHandle xyah = new XYAdjustHandle(xPos, yPos);
		xyah.setRefX(adj1);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj2);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);
		handles.add(xyah);
		return handles;
	}

	/**
	 * The first four sites sit near the left, bottom, right and top edges, facing 180, 90, 0 and
	 * 270 degrees. The fifth is the tail tip, facing along the centre-to-tip direction.
	 */
	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(10800000.f, siteLeftX, h / 2));
		sites.add(new ConnectionSite(5400000.f, w / 2, siteBottomY));
		sites.add(new ConnectionSite(0.f, siteRightX, h / 2));
		sites.add(new ConnectionSite(16200000.f, w / 2, siteTopY));
		sites.add(new ConnectionSite(pang, xPos, yPos));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		return new Rectangle((int) textLeft, (int) textTop, (int) textRight, (int) textBottom);
	}

	@Override
	public List<com.lanrobex.office.powerpoint.geometry.CommonPath> getPaths()
	{
		List<com.lanrobex.office.powerpoint.geometry.CommonPath> paths = new ArrayList<com.lanrobex.office.powerpoint.geometry.CommonPath>();
		com.lanrobex.office.powerpoint.geometry.CommonPath path = new com.lanrobex.office.powerpoint.geometry.CommonPath();
		// The cloud outline's coordinates are fixed numbers in a 43200 by 43200 path space set
		// here, so they do not depend on update.
		path.setWidth(43200);
		path.setHeight(43200);
		path.addCommand(new MoveToCommand(3900.f, 14370.f));
		path.addCommand(new ArcToCommand(6753.f, 9190.f, -11429249.f, 7426832.f));
		path.addCommand(new ArcToCommand(5333.f, 7267.f, -8646143.f, 5396714.f));
		path.addCommand(new ArcToCommand(4365.f, 5945.f, -8748475.f, 5983381.f));
		path.addCommand(new ArcToCommand(4857.f, 6595.f, -7859164.f, 7034504.f));
		path.addCommand(new ArcToCommand(5333.f, 7273.f, -4722533.f, 6541615.f));
		path.addCommand(new ArcToCommand(6775.f, 9220.f, -2776035.f, 7816140.f));
		path.addCommand(new ArcToCommand(5785.f, 7867.f, 37501.f, 6842000.f));
		path.addCommand(new ArcToCommand(6752.f, 9215.f, 1347096.f, 6910353.f));
		path.addCommand(new ArcToCommand(7720.f, 10543.f, 3974558.f, 4542661.f));
		path.addCommand(new ArcToCommand(4360.f, 5918.f, -16496525.f, 8804134.f));
		path.addCommand(new ArcToCommand(4345.f, 5945.f, -14809710.f, 9151131.f));
		path.addCommand(new CloseCommand());
		paths.add(path);

		// The bubble paths set no width or height and use the values update computed. Each path
		// starts at its circle's rightmost point (centre X plus radius) and sweeps a full turn
		// back to that point.
		path = new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.addCommand(new MoveToCommand(smallBubbleX, yPos));
		path.addCommand(new ArcToCommand(smallBubbleRadius, smallBubbleRadius, 0.f, 21600000.f));
		path.addCommand(new CloseCommand());
		paths.add(path);

		path = new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.addCommand(new MoveToCommand(mediumBubbleX, mediumBubbleY));
		path.addCommand(new ArcToCommand(mediumBubbleRadius, mediumBubbleRadius, 0.f, 21600000.f));
		path.addCommand(new CloseCommand());
		paths.add(path);

		path = new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.addCommand(new MoveToCommand(largeBubbleX, largeBubbleY));
		path.addCommand(new ArcToCommand(largeBubbleRadius, largeBubbleRadius, 0.f, 21600000.f));
		path.addCommand(new CloseCommand());
		paths.add(path);

		// This path has no fill and no extrusion. It only strokes separate open arcs, each started
		// by its own MoveTo, in the same 43200-unit space.
		path = new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.setWidth(43200);
		path.setHeight(43200);
		path.addCommand(new MoveToCommand(4693.f, 26177.f));
		path.addCommand(new ArcToCommand(4345.f, 5945.f, 5204520.f, 1585770.f));
		path.addCommand(new MoveToCommand(6928.f, 34899.f));
		path.addCommand(new ArcToCommand(4360.f, 5918.f, 4416628.f, 686848.f));
		path.addCommand(new MoveToCommand(16478.f, 39090.f));
		path.addCommand(new ArcToCommand(6752.f, 9215.f, 8257449.f, 844866.f));
		path.addCommand(new MoveToCommand(28827.f, 34751.f));
		path.addCommand(new ArcToCommand(6752.f, 9215.f, 387196.f, 959901.f));
		path.addCommand(new MoveToCommand(34129.f, 22954.f));
		path.addCommand(new ArcToCommand(5785.f, 7867.f, -4217541.f, 4255042.f));
		path.addCommand(new MoveToCommand(41798.f, 15354.f));
		path.addCommand(new ArcToCommand(5333.f, 7273.f, 1819082.f, 1665090.f));
		path.addCommand(new MoveToCommand(38324.f, 5426.f));
		path.addCommand(new ArcToCommand(4857.f, 6595.f, -824660.f, 891534.f));
		path.addCommand(new MoveToCommand(29078.f, 3952.f));
		path.addCommand(new ArcToCommand(4857.f, 6595.f, -8950887.f, 1091722.f));
		path.addCommand(new MoveToCommand(22141.f, 4720.f));
		path.addCommand(new ArcToCommand(4365.f, 5945.f, -9809656.f, 1061181.f));
		path.addCommand(new MoveToCommand(14000.f, 5192.f));
		path.addCommand(new ArcToCommand(6753.f, 9190.f, -4002417.f, 739161.f));
		path.addCommand(new MoveToCommand(4127.f, 15789.f));
		path.addCommand(new ArcToCommand(6753.f, 9190.f, 9459261.f, 711490.f));
		paths.add(path);

		return paths;
	}

	@Override
	public void update()
	{
		// For w = h = 21600 with the defaults, dxPos is about -4500 and dyPos is 13500, which puts
		// the tip at (6300, 24300).
		final double dxPos = w * adj1 / 100000.f;
		final double dyPos = h * adj2 / 100000.f;
		xPos = w / 2 + dxPos;
		yPos = h / 2 + dyPos;
		// ht and wt rescale the tip direction so that atan2(wt, ht) is the ellipse parameter of
		// the point where the ray from the centre toward the tip crosses the ellipse inscribed in
		// w by h.
		final double ht = h / 2.f * Math.cos(Math.atan2(dyPos, dxPos));
		final double wt = w / 2.f * Math.sin(Math.atan2(dyPos, dxPos));
		final double ellipseX = w / 2.f * Math.cos(Math.atan2(wt, ht));
		final double ellipseY = h / 2.f * Math.sin(Math.atan2(wt, ht));
		final double ellipseAbsX = w / 2 + ellipseX;
		final double ellipseAbsY = h / 2 + ellipseY;
		// diff points from the tip back toward that ellipse point. In the example the tip is about
		// 14230 from the centre and the ellipse radius is 10800, so distance is about 3430.
		final double diffX = ellipseAbsX - xPos;
		final double diffY = ellipseAbsY - yPos;
		final double distance = Math.sqrt(diffX * diffX + diffY * diffY);
		// In the example excess is about -3170, so step is about -1057; step can be negative.
		final double baseRadius = Math.min(w, h) * 6600.f / 21600.f;
		final double excess = distance - baseRadius;
		final double step = excess / 3.f;
		largeBubbleRadius = Math.min(w, h) * 1800.f / 21600.f;
		// The medium bubble's centre lies radius1 along the unit vector diff/distance from the
		// tip, about 1800 - 1057 = 743 in the example.
		final double radius1 = largeBubbleRadius + step;
		final double offsetX1 = radius1 * diffX / distance;
		final double offsetY1 = radius1 * diffY / distance;
		final double mediumCenterX = xPos + offsetX1;
		mediumBubbleY = yPos + offsetY1;
		// The large bubble's centre lies further along the same line, at baseRadius2 plus two
		// steps, about 4800 - 2114 = 2686 in the example.
		final double baseRadius2 = Math.min(w, h) * 4800.f / 21600.f;
		final double step2 = 2.f * step / 1.f;
		final double radius2 = baseRadius2 + step2;
		final double offsetX2 = radius2 * diffX / distance;
		final double offsetY2 = radius2 * diffY / distance;
		final double largeCenterX = xPos + offsetX2;
		largeBubbleY = yPos + offsetY2;
		// Bubble radii scale with the shorter side only, so they stay circular when the shape is
		// stretched. The small bubble is centred on the tip itself.
		mediumBubbleRadius = Math.min(w, h) * 1200.f / 21600.f;
		smallBubbleRadius = Math.min(w, h) * 600.f / 21600.f;
		smallBubbleX = xPos + smallBubbleRadius;
		mediumBubbleX = mediumBubbleRadius + mediumCenterX;
		largeBubbleX = largeBubbleRadius + largeCenterX;
		// The text box and the four edge sites are fixed fractions of w and h and ignore the
		// adjust values.
		textLeft = w * 2977.f / 21600.f;
		textTop = h * 3262.f / 21600.f;
		textRight = w * 17087.f / 21600.f;
		textBottom = h * 17337.f / 21600.f;
		siteLeftX = w * 67.f / 21600.f;
		siteBottomY = h * 21577.f / 21600.f;
		siteRightX = w * 21582.f / 21600.f;
		siteTopY = h * 1235.f / 21600.f;
		// The raw offsets give the centre-to-tip direction, which is converted to the same
		// 60000ths-of-a-degree unit as the literal site angles.
		pang = 60000 * Math.toDegrees(Math.atan2(dyPos, dxPos));
	}
}
