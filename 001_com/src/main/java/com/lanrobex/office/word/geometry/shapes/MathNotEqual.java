/*
 * Builds a not-equal sign: two horizontal bars crossed by a slanted bar, traced as one closed
 * twenty-point polygon. adj1 sets the bar thickness, adj3 the gap between the horizontal bars, and
 * adj2 the slant of the crossing bar. update clamps these three values and derives the coordinates
 * from them and the inherited w and h. It caches the results in fields read by getPaths,
 * getTextRectangle, getConnectionSites and getAdjustHandles, so it must run before them; until it
 * does, maxAdj3 and every coordinate stay 0.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MathNotEqual extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	
	public static final double ADJ1=23520.0;
	public static final double ADJ2=6.6E6;
	public static final double ADJ3=11760.0;
	

	private double x1;
	
	private double y1;
	
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double x8;
	
	private double y2;
	private double y3;
	
	private double y4;
	
	private double lx;
	
	private double ly;
	
	private double rx;
	
	private double ry;
	
	private double rx3;
	private double rx4;
	
	private double rx5;
	
	private double rx6;
	
	private double drx;
	
	private double dry;
	
	private double dlx;
	
	private double dly;
	
	private double yC2;
	
	private double yC3;
	
	private double yC1;
	private double xC1;
	private double xC2;
	private double yC4;
	
	private double adj1 = 23520.0;
	private double adj2 = 6.6E6;
	private double adj3 = 11760.0;
	
	

	public MathNotEqual(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public MathNotEqual() {
	}
	
  /**
   * Keys missing from adjs keep their defaults, and adjs must not be null.
   */
  public MathNotEqual(Map<String, Double> adjs) {
    this();
    
    Double value = adjs.get(NAME_ADJ1);
    if(value != null) {
    	adj1 = value;
    }
    
    value = adjs.get(NAME_ADJ2);
    if(value != null) {
    	adj2 = value;
    }
    
    value = adjs.get(NAME_ADJ3);
    if(value != null) {
    	adj3 = value;
    }
  }	

  /**
   * update sets this to 100000 - 2 * clamped adj1, and the third handle reuses it as its maximum,
   * so that maximum is 0 until update runs.
   */
  private double maxAdj3;
  
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		{
			XYAdjustHandle xyah = new XYAdjustHandle(0.0, y1);

			xyah.setRefY(adj1);
			xyah.setMinY(0.0);
			xyah.setMaxY(50000.0);

			handles.add(xyah);
		}

		{
			// The handle is placed at (lx, 0), and its 4200000..6600000 range, 70 to 110 degrees,
			// matches the clamp in update.
			PolarAdjustHandle pah = new PolarAdjustHandle(lx, 0.0);

			pah.setRefAngle(adj2);

			pah.setMinAngle(4200000.0);
			pah.setMaxAngle(6600000.0);

			handles.add(pah);
		}

		{
			XYAdjustHandle xyah = new XYAdjustHandle(w, y2);

			xyah.setRefY(adj3);
			xyah.setMinY(0.0);
			xyah.setMaxY(maxAdj3);
			
			handles.add(xyah);
		}

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		sites.add(new ConnectionSite(0.0, x8, yC2));

		sites.add(new ConnectionSite(0.0, x8, yC3));

		sites.add(new ConnectionSite(5400000.0, xC2, yC4));

		sites.add(new ConnectionSite(10800000.0, x1, yC2));

		sites.add(new ConnectionSite(10800000.0, x1, yC3));

		sites.add(new ConnectionSite(16200000.0, xC1, yC1));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, (int) y1, (int) x8, (int) y4);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();

		// The outline runs along the top bar, up the slanted bar's left edge to its cut top end,
		// and down its right edge. It then goes around the right and bottom parts and returns
		// along the left side.
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new LineToCommand(x6, y1));
		path.addCommand(new LineToCommand(lx, ly));
		path.addCommand(new LineToCommand(rx, ry));
		path.addCommand(new LineToCommand(rx6, y1));
		path.addCommand(new LineToCommand(x8, y1));
		path.addCommand(new LineToCommand(x8, y2));
		path.addCommand(new LineToCommand(rx5, y2));
		path.addCommand(new LineToCommand(rx4, y3));
		path.addCommand(new LineToCommand(x8, y3));
		path.addCommand(new LineToCommand(x8, y4));
		path.addCommand(new LineToCommand(rx3, y4));
		path.addCommand(new LineToCommand(drx, dry));
		path.addCommand(new LineToCommand(dlx, dly));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x5, y2));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new CloseCommand());

		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		double adj1val;
		double adj2val;
		double adj3val;
		
		if (adj1 < 0.0) {
			adj1val = 0.0;
		} else if (adj1 > 50000.0) {
			adj1val = 50000.0;
		} else {
			adj1val = adj1;
		}
		
		if (adj2 < 4200000.0) {
			adj2val = 4200000.0;
		} else if (adj2 > 6600000.0) {
			adj2val = 6600000.0;
		} else {
			adj2val = adj2;
		}
		
		// This keeps 2 * adj1 + adj3 at most 100000, so both bars and the gap fit within h; with
		// adj1 = 23520 the cap is 52960.
		maxAdj3 = (100000.0 - 2 * (adj1val)*1.0 / 1.0);
		
		if (adj3 < 0) {
			adj3val = 0;
		} else if (adj3 > maxAdj3) {
			adj3val = maxAdj3;
		} else {
			adj3val = adj3;
		}
		
		// For w = h = 100 and the defaults, dy1 = 23.52 is a bar's thickness, dy2 = 5.88 is half
		// the gap and dx1 = 36.745 is half the bar width. These give y1..y4 = 20.6, 44.12, 55.88
		// and 79.4.
		double dy1 = h * adj1val / 100000.0;
		double dy2 = h * adj3val / 200000.0;
		double dx1 = w * 73490.0 / 200000.0;
		x1 = (w / 2.0) + 0.0 - dx1;
		x8 = (w / 2.0) + dx1 - 0.0;
		y2 = (h / 2.0) + 0.0 - dy2;
		y3 = (h / 2.0) + dy2 - 0.0;
		y1 = y2 + 0.0 - dy1;
		y4 = y3 + dy1 - 0.0;
		
		// slant of the crossing bar relative to vertical
		double cadj2 = 0.0 + adj2val - 5400000.0;
		// xadj2 is the slanted bar's horizontal drift over half the height. With adj2 = 6600000
		// the slant is 20 degrees, so xadj2 = 50 * tan 20° ≈ 18.2.
		double xadj2 = (h / 2.0) * Math.tan(Math.toRadians(cadj2 / 60000.0));
		double len = Math.sqrt((xadj2 * xadj2) + ((h / 2.0) * (h / 2.0)) + 0.0);
		// bhw is the horizontal width that gives the bar a perpendicular thickness of dy1; in the
		// example len ≈ 53.21 and bhw ≈ 25.03.
		double bhw = len * dy1 / (h / 2.0);
		double bhw2 = (1.0 * bhw) / 2.0;
		// x7 is the bar's left edge at y = 0, placed so the bar is centred on (w / 2, h / 2). Each
		// xN below slides along that edge to height yN, and each rxN adds bhw to get the right
		// edge.
		double x7 = (w / 2.0) + xadj2 - bhw2;
		double dx67 = y1 * xadj2 / (h / 2.0);
		x6 = 0.0 + x7 - dx67;
		double dx57 = y2 * xadj2 / (h / 2.0);
		x5 = 0.0 + x7 - dx57;
		double dx47 = y3 * xadj2 / (h / 2.0);
		x4 = 0.0 + x7 - dx47;
		double dx37 = y4 * xadj2 / (h / 2.0);
		x3 = 0.0 + x7 - dx37;
		double dx27 = 2.0 * xadj2 / 1.0;
		double x2 = 0.0 + x7 - dx27;
		
		double rx7 = x7 + bhw - 0.0;
		rx6 = x6 + bhw - 0.0;
		rx5 = x5 + bhw - 0.0;
		rx4 = x4 + bhw - 0.0;
		rx3 = x3 + bhw - 0.0;
		double rx2 = x2 + bhw - 0.0;
		
		double dx7 = h / 2.0 * dy1 / len;
		
		double rxt = x7 + dx7 - 0.0;
		
		double lxt = 0.0 + rx7 - dx7;
		
		// The top end is cut square to the bar, so one corner stays on y = 0: the left one (x7)
		// for a positive slant, otherwise the right one (rx7). The other corner drops by the size
		// of dy3.
		rx = cadj2 > 0.0 ? rxt : rx7;
		
		lx = cadj2 > 0.0 ? x7 : lxt;
		
		double dy3 = dy1 * xadj2 / len;
		
		double dy4 = 0.0 - dy3;
		
		ry = cadj2 > 0.0 ? dy3 : 0.0;
		
		ly = cadj2 > 0.0 ? 0.0 : dy4;
		
		// The bottom end mirrors the top end through the centre, using w - x and h - y.
		dlx = w + 0.0 - rx;
		drx = w + 0.0 - lx;
		
		dly = h + 0.0 - ry;
		
		dry = h + 0.0 - ly;
		
		// These are the midpoints of the bar ends, used as connection sites.
		xC1 = (rx + lx) / 2.0;
		xC2 = (drx + dlx) / 2.0;
		
		yC1 = (ry + ly) / 2.0;
		yC2 = (y1 + y2) / 2.0;
		yC3 = (y3 + y4) / 2.0;
		yC4 = (dry + dly) / 2.0;
	}
}
