/*
 * Builds a pie slice: an elliptical arc inscribed in the w by h box, running from angle adj1 to
 * adj2 and closed through the centre. Angles are in 60000ths of a degree and grow clockwise,
 * because y grows downward. update() clamps the angles, computes the sweep, the arc end points and
 * an inset text box. The path, handle and text-box methods read those fields, so update() must run
 * first.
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
import com.lanrobex.office.powerpoint.geometry.PolarAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 饼形
 *
 */
public class Pie extends Geometry {
	
	public final static String NAME_ADJ1 = "adj1";
	public final static String NAME_ADJ2 = "adj2";
	public final static double ADJ2 = 27000000 * 6 / 10;//16200000
	public final static double ADJ1 = 0;
	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	
	/**
	 * stAng and swAng are the clamped start angle and the clockwise sweep handed to the arc.
	 */
	private double stAng;
	private double swAng;
	private double x1, x2;
	private double y1, y2;	
	private double il, ir, it, ib;
	
	public Pie(double adj1, double adj2){
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;		
	}
	
	public Pie(){
	}
	
	/**
	 * Missing keys keep the defaults 0 and 16200000, a 270-degree slice that starts at the right
	 * edge and ends at the top.
	 */
	public Pie(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ1);
		if (value != null){
			this.adj1 = value;
		}
		Double value2 = adjs.get(NAME_ADJ2);
		if (value2 != null){
			this.adj2 = value2;
		}		
	}
	
	public List<AdjustHandle> getAdjustHandles() {		
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();		
		// The handles sit on the arc end points (x1, y1) and (x2, y2).
		PolarAdjustHandle pAH1 = new PolarAdjustHandle(x1, y1);
		pAH1.setRefAngle(adj1);
		pAH1.setMinAngle(0);
		pAH1.setMaxAngle(21599999);			
		PolarAdjustHandle pAH2 = new PolarAdjustHandle(x2, y2);
		pAH2.setRefAngle(adj2);
		pAH2.setMinAngle(0);
		pAH2.setMaxAngle(21599999);			
		ahs.add(pAH1);
		ahs.add(pAH2);
		return ahs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> css = new ArrayList<ConnectionSite>();		
		css.add(new ConnectionSite(0, w, h / 2));
		css.add(new ConnectionSite(5400000, w / 2, h));
		css.add(new ConnectionSite(10800000, 0, h / 2));
		css.add(new ConnectionSite(16200000, w / 2, 0));
		return css;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)il, (int)it, (int)ir, (int)ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The arc starts at (x1, y1), so that point must be where stAng meets the ellipse; the
		// line back to the centre closes the wedge.
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new ArcToCommand(w / 2, h / 2, stAng, swAng));
		path.addCommand(new LineToCommand(w / 2, h / 2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		stAng =  (adj1 < 0) ? 0 : (adj1 > 21599999) ? 21599999 : adj1; // adj1
		double enAng = (adj2 < 0) ? 0 : (adj2 > 21599999) ? 21599999 : adj2; // adj2
		// Example: adj1 = 16200000 and adj2 = 5400000 give sw1 = -10800000, so swAng = 10800000
		// (180 degrees); equal angles give sw1 = 0 and a full 21600000 sweep.
		double sw1 = 0 + enAng - stAng;
		double sw2 = 21600000 + sw1 - 0;
		swAng = (sw1 > 0) ? sw1 : sw2;
				
		// atan2 of the ellipse-scaled sine and cosine gives the point where the angle's ray from
		// the centre meets the ellipse; for w = 200, h = 100 and 90 degrees, wt1 = 100 and ht1 =
		// 0, giving (100, 100), the bottom middle.
		double wt1 = w / 2 * Math.sin(Math.toRadians(stAng / 60000));
        double ht1 = h / 2 * Math.cos(Math.toRadians(stAng / 60000));
        double dx1 = w / 2 * Math.cos(Math.atan2(wt1, ht1));
        double dy1 = h / 2 * Math.sin(Math.atan2(wt1, ht1));
        x1 = w / 2 + dx1 - 0;
        y1 = h / 2 + dy1 - 0;        
        double wt2 = (w / 2 * Math.sin(Math.toRadians(enAng / 60000)));
        double ht2 = (h / 2 * Math.cos(Math.toRadians(enAng / 60000)));
        double dx2 = w / 2 * Math.cos(Math.atan2(wt2, ht2));
        double dy2 = h / 2 * Math.sin(Math.atan2(wt2, ht2));
        x2 = w / 2 + dx2 - 0;
        y2 = h / 2 + dy2 - 0;   
        
        // The text box corners are the 45-degree points of the ellipse; for w = 200 and h = 100
        // the edges are about 29.3, 14.6, 170.7 and 85.4.
        double idx = w / 2 * Math.cos(Math.toRadians(45));
        double idy = h / 2 * Math.sin(Math.toRadians(45));
        il = w / 2 + 0 - idx;
        ir = w / 2 + idx - 0;
        it = h / 2 + 0 - idy;
        ib = h / 2 + idy - 0;
	}
}
