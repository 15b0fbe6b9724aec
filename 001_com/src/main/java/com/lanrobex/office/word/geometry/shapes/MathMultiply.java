/*
 * Builds a multiplication sign: two bars of thickness th crossing along the box's diagonals,
 * traced as one closed twelve-point polygon. update turns adj1 and the inherited w and h into
 * cached corner coordinates, which the getters only read. It must therefore run before them and
 * again after any change to w or h; until it runs, every cached coordinate is 0.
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

public class MathMultiply extends Geometry {
	public static final double ADJ1=23520.0;
	
	public static final String NAME_ADJ1 = "adj1";
	
	private double th;
	
	private double xA;
	
	private double yA;
	
	private double xB;
	
	private double yB;
	
	private double yC;
	
	private double xD;
	
	private double xE;
	
	private double xF;
	
	private double yG;
	
	private double yH;
	
	private double yI;
	
	private double xL;
	
	private double xM;
	
	private double yM;
	private double xC2;
	
	private double yC3;
	
  private double adj1 = 23520.0;
  
	public MathMultiply(double adj1) {
		this();
		this.adj1 = adj1;
	}

	public MathMultiply() {
	}
	
	/**
	 * Keys missing from adjs keep the default 23520, and adjs must not be null.
	 */
	public MathMultiply(Map<String, Double> adjs) {
			this();
			
			Double value = adjs.get(NAME_ADJ1);
			if(value != null) {
				adj1 = value;
			}
		}	

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		{
			// The handle's y is th from the last update, and its 0..51965 range matches the clamp
			// in update.
			XYAdjustHandle xyah = new XYAdjustHandle(0.0, th);
			
			xyah.setRefY(adj1);
			xyah.setMinY(0.0);
			xyah.setMaxY(51965.0);
			
			handles.add(xyah);
		}


		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		
		// Sites are the centres of the four bar ends. Their angles are quarter turns in 60000ths
		// of a degree, the same unit update converts with a0 / 60000.
		sites.add(new ConnectionSite(10800000.0, xM, yM));
		
		sites.add(new ConnectionSite(16200000.0, xC2, yM));
		
		sites.add(new ConnectionSite(0.0, xC2, yC3));
		
		sites.add(new ConnectionSite(5400000.0, xM, yC3));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) xA, (int) yB, (int) xE, (int) yH);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		
		CommonPath path = new CommonPath();
		
		path.addCommand(new MoveToCommand(xA, yA));
		path.addCommand(new LineToCommand(xB, yB));
		path.addCommand(new LineToCommand(w / 2.0, yC));
		path.addCommand(new LineToCommand(xD, yB));
		path.addCommand(new LineToCommand(xE, yA));
		path.addCommand(new LineToCommand(xF, h / 2.0));
		path.addCommand(new LineToCommand(xE, yG));
		path.addCommand(new LineToCommand(xD, yH));
		path.addCommand(new LineToCommand(w / 2.0, yI));
		path.addCommand(new LineToCommand(xB, yH));
		path.addCommand(new LineToCommand(xA, yG));
		path.addCommand(new LineToCommand(xL, h / 2.0));
		path.addCommand(new CloseCommand());

		paths.add(path);

		return paths;
	}
	


	@Override
	public void update() {
		double th0 = adj1;
		double th1;
		if (th0 < 0.0) {
			th1 = 0.0;
		} else if (th0 > 51965.0) {
			th1 = 51965.0;
		} else {
			th1 = th0;
		}
		// With w = h = 100 and adj1 = 23520, th = 23.52.
		th = Math.min(w, h) * th1 / 100000.0;
		// The diagonal's angle in 60000ths of a degree is 2700000, that is 45 degrees, for a
		// square.
		double a0 = 60000.0 * Math.toDegrees(Math.atan2(h, w));
		double sa0 = (1 / 1.0) * Math.sin(Math.toRadians(a0 / 60000.0));
		double ca0 = (1 / 1.0) * Math.cos(Math.toRadians(a0 / 60000.0));
		double ta0 = (1 / 1.0) * Math.tan(Math.toRadians(a0 / 60000.0));
		double g00 = Math.sqrt(w * w + h * h + 0.0 * 0.0);
		double g01 = 51965.0 * g00 / 100000.0;
		// g02 keeps 48035/100000 of the diagonal, about 67.93 for the 100 by 100 box.
		double g02 = 0.0 + g00 - g01;
		double sa = sa0;
		double ca = ca0;
		double ta = ta0;
		double g2 = g02;

		// At this point, T stand for temporary variable
		double T0 = 1 * (g2 / 2.0) / 1.0;
		// (xM, yM) lies on the diagonal at g2 / 2 from the origin and is the centre of the
		// top-left bar end; in the example both are 24.02.
		xM = (ca / 1.0) * (T0);
		yM = (sa / 1.0) * (T0);
		// A and B are that end's corners, th / 2 off the diagonal on either side; in the example
		// they are (15.70, 32.34) and (32.34, 15.70).
		xA = xM + 0.0 - ((sa / 1.0) * (th / 2.0));
		yA = yM + ((ca / 1.0) * (th / 2.0)) - 0.0;
		xB = xM + ((sa / 1.0) * (th / 2.0)) - 0.0;
		yB = yM + 0.0 - ((ca / 1.0) * (th / 2.0));
		T0 = (w / 2.0) + 0.0 - xB;
		double T1 = 1 * ta / 1.0;
		// yC follows B's edge at slope ta to the vertical centre line, where the edges of the two
		// bars meet.
		yC = yB + ((T1 / 1.0) * T0) - 0.0;
		xD = w + 0.0 - xB;
		xE = w + 0.0 - xA;
		T0 = (h / 2.0) + 0.0 - yA;
		T1 = 1 * ta / 1.0;
		// Running A's edge down to y = h / 2 gives the notch xL, and xF mirrors it on the right.
		double T2 = T0 / T1;
		xF = xE + 0.0 - T2;
		xL = xA + T2 - 0.0;
		// The remaining values mirror the top-left ones through the box's centre lines, which
		// keeps the outline symmetric.
		yG = h + 0.0 - yA;
		yH = h + 0.0 - yB;
		yI = h + 0.0 - yC;
		xC2 = w + 0.0 - xM;
		yC3 = h + 0.0 - yM;
		
		
	}

}
