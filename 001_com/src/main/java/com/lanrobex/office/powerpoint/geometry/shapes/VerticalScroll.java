/*
 * Builds a vertical scroll: a sheet with a rolled curl at the top right and at the bottom left.
 * One adjust value, pinned to 0..25000 of the shorter side, sets the curl size ch. The half and
 * quarter sizes ch2 and ch4 and the edge offsets all follow from ch. update() fills these fields,
 * and the handle, site, text and path methods only read them, so it must run after w and h are set
 * and before any of them. Shape is drawn as three paths: an unstroked fill, a DarkenLess shading
 * of the curl undersides, and an unfilled outline.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VerticalScroll extends Geometry {
	/**
	 * Only the stored raw value; every coordinate below is derived from it by update().
	 */
	private double	adj	= 12500.0;
	private double	x3;
	private double	ch;
	private double	ch2;
	private double	x6;
	private double	ch4;
	private double	y4;
	private double	x7;
	private double	y3;
	private double	x4;
	
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 12500.0;
	
	public VerticalScroll(double adj) {
		this();
		this.adj = adj;
	}
	
	public VerticalScroll() {
		super();
	}
	
	/**
	 * An absent or null "adj" entry keeps the default 12500.
	 */
	public VerticalScroll(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ);
		if(value != null) {
			adj = value;
		}
	}

	/**
	 * @category AdjustHandles
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		
		{
			// The handle is anchored on the left edge at ch and moves only on y, with adj limited to
			// 0..25000.
			XYAdjustHandle xyah = new XYAdjustHandle(0, ch);
			xyah.setRefY(adj);
			xyah.setMinY(0.0);
			xyah.setMaxY(25000.0);
			list.add(xyah);
		}
		
		return list;
	}

	/**
	 * @category ConnectionSites
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		
		// Sites lie at the top and bottom centres, at x = ch on the left (pointing 0 degrees), and
		// at x6 on the right (pointing 180 degrees), all at half height.
		list.add(new ConnectionSite(270 * 60000.0, w/2, 0.0));
		list.add(new ConnectionSite(0 * 60000.0, ch, h/2));
		list.add(new ConnectionSite(90 * 60000.0, w/2, h));
		list.add(new ConnectionSite(180.0 * 60000.0, x6, h/2));
		
		return list;
	}

	/**
	 * @category TextRectangle
	 */
	@Override
	public Rectangle getTextRectangle() {
		// Text sits inside the rolled edges, from ch and ch to x6 and y4; fractions are truncated
		// by the int casts.
		return new Rectangle(
			(int) ch,
			(int) ch,
			(int) x6,
			(int) y4
		);
	}

	/**
	 * @category Path
	 * @return 一组{@link CommonPath}
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		
		{
			CommonPath path = new CommonPath();
			// This path supplies only the fill: the outer sheet, then the small top-right curl end
			// as a second closed subpath.
			path.setExtrusionOk(false);
			path.setStroke(false);
			
			path.addCommand(new MoveToCommand(ch2, h));
			path.addCommand(new ArcToCommand(ch2, ch2, 90 * 60000.0, -90 * 60000.0));
			path.addCommand(new LineToCommand(ch2, y4));
			path.addCommand(new ArcToCommand(ch4, ch4, 90 * 60000.0, -180 * 60000.0));
			path.addCommand(new LineToCommand(ch, y3));
			path.addCommand(new LineToCommand(ch, ch2));
			path.addCommand(new ArcToCommand(ch2, ch2, 180.0 * 60000.0, 90 * 60000.0));
			path.addCommand(new LineToCommand(x7, 0));
			path.addCommand(new ArcToCommand(ch2, ch2, 270 * 60000.0, 180.0 * 60000.0));
			path.addCommand(new LineToCommand(x6, ch));
			path.addCommand(new LineToCommand(x6, y4));
			path.addCommand(new ArcToCommand(ch2, ch2, 0.0, 90 * 60000.0));
			path.addCommand(new CloseCommand());
			// A second subpath starting at x4 = 2 * ch closes the top curl so its end is filled as
			// well.
			path.addCommand(new MoveToCommand(x4, ch2));
			path.addCommand(new ArcToCommand(ch2, ch2, 0.0, 90 * 60000.0));
			path.addCommand(new ArcToCommand(ch4, ch4, 90 * 60000.0, 180.0 * 60000.0));
			path.addCommand(new CloseCommand());
			
			result.add(path);
		}
		
		{
			// Repaints both curl undersides with a less-darkened fill, with no stroke, to give the
			// rolls depth.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.DarkenLess);
			path.setStroke(false);
			
			path.addCommand(new MoveToCommand(x4, ch2));
			path.addCommand(new ArcToCommand(ch2, ch2, 0.0, 90 * 60000.0));
			path.addCommand(new ArcToCommand(ch4, ch4, 90 * 60000.0, 180.0 * 60000.0));
			path.addCommand(new CloseCommand());
			path.addCommand(new MoveToCommand(ch, y4));
			// A 270-degree sweep wraps almost fully around the bottom-left roll before the
			// quarter-size arc closes it.
			path.addCommand(new ArcToCommand(ch2, ch2, 0.0, 270 * 60000.0));
			path.addCommand(new ArcToCommand(ch4, ch4, 270 * 60000.0, 180.0 * 60000.0));
			path.addCommand(new CloseCommand());
			
			result.add(path);
		}
		
		{
			// Only this path is stroked: the sheet outline first, then open subpaths (a MoveTo
			// with no Close) for the roll lines inside the curls.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);
			
			path.addCommand(new MoveToCommand(ch, y3));
			path.addCommand(new LineToCommand(ch, ch2));
			path.addCommand(new ArcToCommand(ch2, ch2, 180.0 * 60000.0, 90 * 60000.0));
			path.addCommand(new LineToCommand(x7, 0));
			path.addCommand(new ArcToCommand(ch2, ch2, 270 * 60000.0, 180.0 * 60000.0));
			path.addCommand(new LineToCommand(x6, ch));
			path.addCommand(new LineToCommand(x6, y4));
			path.addCommand(new ArcToCommand(ch2, ch2, 0.0, 90 * 60000.0));
			path.addCommand(new LineToCommand(ch2, h));
			path.addCommand(new ArcToCommand(ch2, ch2, 90 * 60000.0, 180.0 * 60000.0));
			path.addCommand(new CloseCommand());
			// Spiral line of the top curl, from (x3, 0) around to (x4, ch2).
			path.addCommand(new MoveToCommand(x3, 0));
			path.addCommand(new ArcToCommand(ch2, ch2, 270 * 60000.0, 180.0 * 60000.0));
			path.addCommand(new ArcToCommand(ch4, ch4, 90 * 60000.0, 180.0 * 60000.0));
			path.addCommand(new LineToCommand(x4, ch2));
			// Line under the top roll from x6 back to x3 at height ch.
			path.addCommand(new MoveToCommand(x6, ch));
			path.addCommand(new LineToCommand(x3, ch));
			// The last two subpaths draw the bottom roll's inner spiral and its edge up to (ch,
			// y3).
			path.addCommand(new MoveToCommand(ch2, y3));
			path.addCommand(new ArcToCommand(ch4, ch4, 270 * 60000.0, 180.0 * 60000.0));
			path.addCommand(new LineToCommand(ch, y4));
			path.addCommand(new MoveToCommand(ch2, h));
			path.addCommand(new ArcToCommand(ch2, ch2, 90 * 60000.0, -90 * 60000.0));
			path.addCommand(new LineToCommand(ch, y3));
			
			result.add(path);
		}
		
		return result;
	}

	/**
	 * @category Formulas
	 */
	@Override
	public void update() {
		// With w = 100, h = 200 and adj 12500: ch = 12.5, ch2 = 6.25, ch4 = 3.125, x3 = 18.75, x4
		// = 25, x6 = 87.5, x7 = 93.75, y3 = 187.5 and y4 = 193.75.
		double t1 = 25000.0;
		
		// a = pin(0, adj, 25000)
		{
			double val;
			if(adj < 0.0) {
				val = 0.0;
			}else if(adj > 25000.0) {
				val = 25000.0;
			}else {
				val = adj;
			}
			t1 = val;
		}
		
		// ch = min(w,h)*a/100000
		ch = Math.min(w, h) * t1 / 100000.0;
		
		// ch2 = ch/2
		ch2 = ch / 2.0;
		
		// ch4 = ch/4
		ch4 = ch / 4.0;
		
		// x3=ch+ch2
		x3 = ch + ch2;
		
		// x4=ch+ch
		x4 = ch + ch;
		
		// x6=w-ch
		x6 = w - ch;
		
		// x7=w-ch2
		x7 = w - ch2;
		
		// x5=x6-ch2
		double x5 = x6 - ch2;
		
		// y3=h-ch
		y3 = h - ch;
		
		// y4=h-ch2
		y4 = h - ch2;
	}
}
