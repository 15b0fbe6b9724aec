/*
 * Computes three layered paths from one adjust value, given in hundred-thousandths of min(w,h),
 * and the inherited width w and height h. update() clamps the value to 0..25000, derives the step
 * ch with its half and quarter, and stores coordinates in fields that the other methods read. It
 * must therefore run after any change and before those methods. The layers share coordinates: a
 * filled body without stroke, two small shapes filled DarkenLess, and an unfilled stroked outline
 * whose extra MoveTo commands draw separate open lines.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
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

public class VerticalScroll extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 12500;

	/**
	 * Stores adj unclamped; update() limits it to 0..25000.
	 */
	public VerticalScroll(double adj) {
		this();
		this.adj = adj;
	}

	public VerticalScroll() {
		super();
	    adj = ADJ;
	}
	
	/**
	 * Keeps the default unless the map holds a non-null value for "adj".
	 */
	public VerticalScroll(Map<String, Double> adjs) {
		this();
		final Double adj = adjs.get(NAME_ADJ);
		if(adj != null) {
			this.adj = adj;
		}
	}

    private double adj;

    public List<AdjustHandle> getAdjustHandles() {
    	final List<AdjustHandle> result = new ArrayList<AdjustHandle>();
    	// A single handle on the left edge at height ch, moving in Y over 0..25000, the same range
    	// update() clamps to.
    	final XYAdjustHandle adjx = new XYAdjustHandle((0), ch);
        adjx.setRefY(adj);
        adjx.setMinY(0);
        adjx.setMaxY(25000);
        result.add(adjx);
        return result;
    }

    public List<ConnectionSite> getConnectionSites() {
    	final List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		// Angles are degrees times 60000. The sites are the top and bottom centres and the lines
		// x=ch and x=x6 at mid-height.
		result.add(new ConnectionSite(270*60000, w/2.0, 0));
		result.add(new ConnectionSite(0, ch, h/2.0));
		result.add(new ConnectionSite(90*60000, w/2.0, h));
		result.add(new ConnectionSite(180*60000, x6, h/2.0));
		return result;
    }

    @Override
    public Rectangle getTextRectangle() {
		// Built from ch, ch, x6 and y4, each truncated to int, so it shrinks as adj grows.
		final Rectangle rt = new Rectangle(
				(int) ch,
				(int) ch,
				(int) x6,
				(int) y4
		);
		return rt;
    }

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> result = new ArrayList<CommonPath>();
		{
			final CommonPath path = new CommonPath();
			// Stroke is off because the third path draws the outline. The second subpath fills the
			// small region starting at (x4, ch2).
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(ch2, h));
			path.addCommand(new ArcToCommand(ch2, ch2, 90*60000, -90*60000));
			path.addCommand(new LineToCommand(ch2, y4));
			path.addCommand(new ArcToCommand(ch4, ch4, 90*60000, -180*60000));
			path.addCommand(new LineToCommand(ch, y3));
			path.addCommand(new LineToCommand(ch, ch2));
			path.addCommand(new ArcToCommand(ch2, ch2, 180*60000, 90*60000));
			path.addCommand(new LineToCommand(x7, 0));
			path.addCommand(new ArcToCommand(ch2, ch2, 270*60000, 90*60000+90*60000));
			path.addCommand(new LineToCommand(x6, ch));
			path.addCommand(new LineToCommand(x6, y4));
			path.addCommand(new ArcToCommand(ch2, ch2, 0, 90*60000));
			path.addCommand(new CloseCommand());
			path.addCommand(new MoveToCommand(x4, ch2));
			path.addCommand(new ArcToCommand(ch2, ch2, 0, 90*60000));
			path.addCommand(new ArcToCommand(ch4, ch4, 90*60000, 180*60000));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		{
			final CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			// Repeats the first path's small region at (x4, ch2) and adds one starting at (ch,
			// y4), both filled with the DarkenLess variant.
			path.setFill(CommonPath.Fill.DarkenLess);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(x4, ch2));
			path.addCommand(new ArcToCommand(ch2, ch2, 0, 90*60000));
			path.addCommand(new ArcToCommand(ch4, ch4, 90*60000, 180*60000));
			path.addCommand(new CloseCommand());
			path.addCommand(new MoveToCommand(ch, y4));
			path.addCommand(new ArcToCommand(ch2, ch2, 0, 270*60000));
			path.addCommand(new ArcToCommand(ch4, ch4, 270*60000, 180*60000));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		{
			final CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			// No fill, with stroke left on. After the closed main outline, each MoveTo starts an
			// open subpath that is stroked but never closed.
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(ch, y3));
			path.addCommand(new LineToCommand(ch, ch2));
			path.addCommand(new ArcToCommand(ch2, ch2, 180*60000, 90*60000));
			path.addCommand(new LineToCommand(x7, 0));
			path.addCommand(new ArcToCommand(ch2, ch2, 270*60000, 90*60000+90*60000));
			path.addCommand(new LineToCommand(x6, ch));
			path.addCommand(new LineToCommand(x6, y4));
			path.addCommand(new ArcToCommand(ch2, ch2, 0, 90*60000));
			path.addCommand(new LineToCommand(ch2, h));
			path.addCommand(new ArcToCommand(ch2, ch2, 90*60000, 90*60000+90*60000));
			path.addCommand(new CloseCommand());
			path.addCommand(new MoveToCommand(x3, 0));
			path.addCommand(new ArcToCommand(ch2, ch2, 270*60000, 90*60000+90*60000));
			path.addCommand(new ArcToCommand(ch4, ch4, 90*60000, 180*60000));
			path.addCommand(new LineToCommand(x4, ch2));
			path.addCommand(new MoveToCommand(x6, ch));
			path.addCommand(new LineToCommand(x3, ch));
			path.addCommand(new MoveToCommand(ch2, y3));
			path.addCommand(new ArcToCommand(ch4, ch4, 270*60000, 180*60000));
			path.addCommand(new LineToCommand(ch, y4));
			path.addCommand(new MoveToCommand(ch2, h));
			path.addCommand(new ArcToCommand(ch2, ch2, 90*60000, -90*60000));
			path.addCommand(new LineToCommand(ch, y3));
			result.add(path);
		}
		return result;
	}

	private double ch;

	private double ch2;

	private double x6;

	private double x7;

	private double y4;

	private double ch4;

	private double y3;
	
	private double x3;
	private double x4;

	@Override
	public void update() {
		// Example with w=100, h=200 and adj=12500: ch=12.5, ch2=6.25, ch4=3.125, x3=18.75, x4=25,
		// x6=87.5, x7=93.75, y3=187.5, y4=193.75. A negative adj gives ch=0 and collapses every
		// arc to zero radius.
		final double a = adj < 0 ? 0 : adj > 25000 ? 25000 : adj;
		ch = (a * Math.min(w, h)) / 100000.0;
		ch2 = (ch*1)/2.0;
		ch4 = (ch*1)/4.0;
		x3 = ch+ch2-0;
		
		x4 = ch+ch-0;
		x6 = w+0-ch;
		x7 = w+0-ch2;
		final double x8 = x6+0-ch2;
		y3 = h+0-ch;
		y4 = 0+h-ch2;
	}

}
