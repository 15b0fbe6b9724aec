/*
 * Describes an L shape: a vertical bar down the left edge joined to a horizontal bar along the
 * bottom. update() clamps the two adjust values and turns them into bar sizes, mid points and the
 * text box. Handles, connection sites and the path only read those cached fields, so update must
 * run after w, h or an adjust value changes.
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

public class Corner extends Geometry
{
	/**
	 * The default 50000 makes each bar half the smaller side thick.
	 */
	public static final double ADJ1 = 50000;
	public static final double ADJ2 = 50000;

	public Corner(double adj1, double adj2)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Corner()
	{
		super();
	}

	/**
	 * Initialize this geometry with the specified adjustment values.
	 * 
	 * @param adjs
	 *            the adjustment values of this geometry
	 */
	public Corner(Map<String, Double> adjs)
	{
		this();
		Double adj1 = adjs.get(Corner.NAME_ADJ1);
		if (adj1 != null)
		{
			this.adj1 = adj1;
		}
		Double adj2 = adjs.get(Corner.NAME_ADJ2);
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
	 * Upper limits for adj1 and adj2, recomputed in update() so each bar can grow to the full
	 * height or width.
	 */
	private double maxAdj1;
	private double maxAdj2;
	private double barTopY;
	private double barWidth;
	private double textTop;
	private double textRight;
	private double barMidY;
	private double barMidX;

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		// The first handle sits on the left edge at the bar top and moves only vertically; the
		// second moves only horizontally.
		XYAdjustHandle xyah = new XYAdjustHandle(0, barTopY);
		xyah.setRefY(adj1);
		xyah.setMinY(0);
		xyah.setMaxY(maxAdj1);
		result.add(xyah);
		xyah = new XYAdjustHandle(barWidth, 0);
		xyah.setRefX(adj2);
		xyah.setMinX(0);
		xyah.setMaxX(maxAdj2);
		result.add(xyah);
		return result;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		// The right site is the middle of the bottom bar's right end; the top site is the middle
		// of the left bar's top.
		result.add(new ConnectionSite(0, w, barMidY));
		result.add(new ConnectionSite(5400000, w / 2, h));
		result.add(new ConnectionSite(10800000, 0, h / 2));
		result.add(new ConnectionSite(16200000, barMidX, 0));
		return result;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		return new Rectangle(0, (int) textTop,
				(int) textRight, (int) h);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		// One outline runs from the top-left corner around the L, so the joint between the bars
		// has no inner edge.
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(barWidth, 0));
		path.addCommand(new LineToCommand(barWidth, barTopY));
		path.addCommand(new LineToCommand(w, barTopY));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());
		result.add(path);

		return result;
	}

	@Override
	public void update()
	{
		// With w = 200 and h = 100, maxAdj1 is 100000 and maxAdj2 is 200000. A zero w or h makes
		// these double divisions give Infinity or NaN, not an exception.
		maxAdj1 = 100000 * h / Math.min(w, h);
		maxAdj2 = 100000 * w / Math.min(w, h);
		// Clamped local copies; the fields keep the caller's values, so the handles still report
		// the unclamped refs.
		double adj1 = this.adj1 < 0 ? 0 : this.adj1 > maxAdj1 ? maxAdj1 : this.adj1;
		double adj2 = this.adj2 < 0 ? 0 : this.adj2 > maxAdj2 ? maxAdj2 : this.adj2;
		// With the defaults and 200 by 100, barWidth is 50, barTopY is 50, barMidX is 25 and
		// barMidY is 75.
		barWidth = Math.min(w, h) * adj2 / 100000;
		double dy1 = Math.min(w, h) * adj1 / 100000;
		barTopY = h + 0 - dy1;
		barMidX = barWidth * 1.0 / 2;
		barMidY = (barTopY + h) / 2;
		// Text goes in the longer bar. A wide box uses the bottom bar (top barTopY, right w),
		// giving (0,50) to (200,100) in the example; a tall or square box uses the left bar from
		// the top to barWidth.
		double d = w + 0 - h;
		textTop = d > 0 ? barTopY : 0;
		textRight = d > 0 ? w : barWidth;
	}
}
