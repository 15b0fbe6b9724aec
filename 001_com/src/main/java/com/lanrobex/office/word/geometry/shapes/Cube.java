/*
 * Draws a cube whose depth recedes toward the upper right: a front face, a darker side face, a
 * lighter top face, then one unfilled path that strokes every visible edge. A single adjust value,
 * clamped to 0 to 100000, sets the depth as a fraction of the smaller side. update() derives all
 * corner coordinates from it, and the other methods read those cached fields, so it must run after
 * the size or adj changes.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Cube extends Geometry
{
	/**
	 * The default makes the depth a quarter of the smaller side.
	 */
	public static final double ADJ = 25000;

	public Cube(double adj)
	{
		this();
		this.adj = adj;
	}

	public Cube()
	{
		super();
	}

	/**
	 * Initialize this geometry with the specified adjustment values.
	 * 
	 * @param adjs
	 *            the adjustment values of this geometry
	 */
	public Cube(Map<String, Double> adjs)
	{
		this();
		Double adj = adjs.get(Cube.NAME_ADJ);
		if (adj != null)
		{
			this.adj = adj;
		}
	}

	private double adj = ADJ;
	public static final String NAME_ADJ = "adj";
	private double depth;
	private double frontMidX;
	private double frontMidY;
	private double sideMidY;
	private double frontBottomY;
	private double frontRightX;
	private double topMidX;

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		// The handle sits on the left edge at the front face's top and moves only vertically; its
		// 0 to 100000 range matches the clamp in update().
		XYAdjustHandle xyah = new XYAdjustHandle(0, depth);
		xyah.setRefY(adj);
		xyah.setMinY(0);
		xyah.setMaxY(100000);
		result.add(xyah);
		return result;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		// The sites are the middles of the back top edge, the front top edge, the front face's
		// left, bottom and right edges, and the side face's far edge.
		result.add(new ConnectionSite(16200000, topMidX, 0));
		result.add(new ConnectionSite(16200000, frontMidX, depth));
		result.add(new ConnectionSite(10800000, 0, sideMidY));
		result.add(new ConnectionSite(5400000, frontMidX, h));
		result.add(new ConnectionSite(0, frontRightX, sideMidY));
		result.add(new ConnectionSite(0, w, frontMidY));
		return result;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		// The text box covers the front face only.
		return new Rectangle(0, (int) depth,
				(int) frontRightX, (int) h);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		// Faces are filled but not stroked; all visible lines come from the last path.
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0, depth));
		path.addCommand(new LineToCommand(frontRightX, depth));
		path.addCommand(new LineToCommand(frontRightX, h));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());
		result.add(path);

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.DarkenLess);
		path.setStroke(false);
		// The side face runs from the front top-right corner up to the back corner, down the back
		// edge to frontBottomY, then back to the front bottom-right; DarkenLess shades it.
		path.addCommand(new MoveToCommand(frontRightX, depth));
		path.addCommand(new LineToCommand(w, 0));
		path.addCommand(new LineToCommand(w, frontBottomY));
		path.addCommand(new LineToCommand(frontRightX, h));
		path.addCommand(new CloseCommand());
		result.add(path);

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.LightenLess);
		path.setStroke(false);
		// The top face's slant spans depth in both x and y, so its receding edges lie at 45
		// degrees in shape units.
		path.addCommand(new MoveToCommand(0, depth));
		path.addCommand(new LineToCommand(depth, 0));
		path.addCommand(new LineToCommand(w, 0));
		path.addCommand(new LineToCommand(frontRightX, depth));
		path.addCommand(new CloseCommand());
		result.add(path);

		path = new CommonPath();
		// The three subpaths are the silhouette, then the front top edge with the diagonal to the
		// back corner, then the front face's right edge.
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(0, depth));
		path.addCommand(new LineToCommand(depth, 0));
		path.addCommand(new LineToCommand(w, 0));
		path.addCommand(new LineToCommand(w, frontBottomY));
		path.addCommand(new LineToCommand(frontRightX, h));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());

		path.addCommand(new MoveToCommand(0, depth));
		path.addCommand(new LineToCommand(frontRightX, depth));
		path.addCommand(new LineToCommand(w, 0));

		path.addCommand(new MoveToCommand(frontRightX, depth));
		path.addCommand(new LineToCommand(frontRightX, h));
		result.add(path);

		return result;
	}

	@Override
	public void update()
	{
		// With 200 by 100 and the default, depth is 25, frontRightX 175, frontBottomY 75,
		// frontMidX 87.5, frontMidY 37.5, sideMidY 62.5 and topMidX 112.5. An adj of 0 or less
		// gives depth 0, so the side and top faces collapse to lines.
		double d = adj < 0 ? 0 : adj > 100000 ? 100000 : adj;
		depth = Math.min(w, h) * d / 100000;
		frontBottomY = h + 0 - depth;
		frontMidY = frontBottomY * 1.0 / 2;
		sideMidY = (depth + h) / 2;
		frontRightX = 0 + w - depth;
		frontMidX = frontRightX * 1.0 / 2;
		topMidX = (depth + w) / 2;
	}
}
