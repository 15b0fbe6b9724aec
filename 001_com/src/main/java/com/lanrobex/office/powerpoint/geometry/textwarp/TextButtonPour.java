/*
 * Builds a text-warp outline from two concentric ellipses, each drawn as two arcs, with two
 * horizontal chords of the inner ellipse between the arc pairs. The outer ellipse is inscribed in
 * the w-by-h box, and adj2 scales the inner one. update takes the arc angles from adj1 through the
 * same guide chain as the single-ellipse button. It then works out the inner radii, the chord ends
 * and every start point, and keeps them in fields read by getPaths and getAdjustHandles. Run
 * update after adj1, adj2, w or h change and before drawing. Angles are in 60000ths of a degree;
 * adj2 is in 100000ths of the half size.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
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
 * 按钮形状
 * 
 */
public class TextButtonPour extends Geometry {
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    /**
     * iwd2/ihd2 are the inner radii, and xl, xr, yu, yd bound the chords. (x1,y1) and (x2,y2)
     * start the outer and inner first arcs, (x5,y5) and (x6,y6) the inner and outer last arcs, and
     * (xadj,yadj) is the handle point.
     */
    private double ihd2;
    private double iwd2;
    private double xl;
    private double yu;
    private double xr;
    private double yd;
    private double yadj;
    private double stB;
    private double x1;
    private double y1;
    private double swB;
    private double x5;
    private double y5;
    private double xadj;
    private double stT;
    private double x2;
    private double y2;
    private double x6;
    private double y6;
    private double swT;
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ1 = 10800000;
    public static final double ADJ2 = 50000;

    public TextButtonPour(double adj1, double adj2) {
        this();
    	this.adj1 = adj1;
    	this.adj2 = adj2;
	}

	public TextButtonPour() {
    }

    /**
     * Keys missing from the map keep the defaults: 180° for adj1 and 50000, a ratio of 0.5, for
     * adj2.
     */
    public TextButtonPour(Map<String, Double> map) {
        this();
        Double value = map.get(NAME_ADJ1);
        if (value != null) {
            adj1 = value;
        }
        value = map.get(NAME_ADJ2);
        if (value != null) {
            adj2 = value;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        {
            // The handle sits at (xadj, yadj) on the inner ellipse. Its radial range of 0..100000
            // is wider than the 40000..99000 that update clamps adj2 to.
            PolarAdjustHandle handle = new PolarAdjustHandle(xadj, yadj);
            handle.setRefRadial(adj2);
            handle.setMinRadial(0);
            handle.setMaxRadial(100000.0);

            handle.setRefAngle(adj1);
            handle.setMinAngle(0);
            handle.setMaxAngle(21599999.0);
        }
        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        return null;
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        {
            CommonPath path = new CommonPath();
            path.addCommand(new MoveToCommand(x1, y1));
            path.addCommand(new ArcToCommand(w / 2.0, h / 2.0, stT, swT));
            paths.add(path);
        }
        {
            CommonPath path = new CommonPath();
            path.addCommand(new MoveToCommand(x2, y2));
            // The inner arc reuses the outer arc's stT and swT, so both span the same angles about
            // the same centre.
            path.addCommand(new ArcToCommand(iwd2, ihd2, stT, swT));
            paths.add(path);
        }
        {
            CommonPath path = new CommonPath();
            // The chord at yu runs from edge to edge of the inner ellipse, and so does the one at
            // yd.
            path.addCommand(new MoveToCommand(xl, yu));
            path.addCommand(new LineToCommand(xr, yu));
            paths.add(path);
        }
        {
            CommonPath path = new CommonPath();
            path.addCommand(new MoveToCommand(xl, yd));
            path.addCommand(new LineToCommand(xr, yd));
            paths.add(path);
        }
        {
            CommonPath path = new CommonPath();
            path.addCommand(new MoveToCommand(x5, y5));
            // The last pair uses stB/swB, the inner arc starting at (x5, y5) and the outer one at
            // (x6, y6).
            path.addCommand(new ArcToCommand(iwd2, ihd2, stB, swB));
            paths.add(path);
        }
        {
            CommonPath path = new CommonPath();
            path.addCommand(new MoveToCommand(x6, y6));
            path.addCommand(new ArcToCommand(w / 2.0, h / 2.0, stB, swB));
            paths.add(path);
        }
        return paths;
    }

	@Override
	public void update() {
		// ADJUST VALUE EVALUATION

		// GUIDE FORMULAS EVALUATION
		double ang = adj1;
		// Clamps to just under one full turn. The c and v chains below choose each arc's start and
		// sweep by quadrant, as in the single-ellipse button.
		double adval = (ang < 0) ? 0 : ((ang > 21599999.0) ? 21599999.0
				: ang);
		double bot = 5400000.0 - adval;
		double lef = 10800000.0 - adval;
		double top = 16200000.0 - adval;
		double rig = 21600000.0 - adval;
		double c3 = (top > 0) ? adval : 0;
		double c2 = (lef > 0) ? 10800000.0 : c3;
		double c1 = (bot > 0) ? rig : c2;
		double stAng = (adval > 0) ? c1 : 0;
		double w1 = 21600000.0 - stAng;
		double stAngB = (stAng > 0) ? w1 : 0;
		double td1 = 2 * bot / 1;
		double td2 = 2 * top / 1;
		double ntd2 = 0 - td2;
		double w2 = -10800000.0;
		double c6 = (top > 0) ? ntd2 : w2;
		double c5 = (lef > 0) ? 10800000.0 : c6;
		double c4 = (bot > 0) ? td1 : c5;
		double v1 = (adval > 0) ? c4 : 10800000.0;
		double swAngT = 0 - v1;
		stT = (lef > 0) ? stAngB : stAng;
		stB = (lef > 0) ? stAng : stAngB;
		swT = (lef > 0) ? v1 : swAngT;
		swB = (lef > 0) ? swAngT : v1;

		double tw = w;
		double th = h;
		// point on the ellipse at the given angle
		double sn;
		double cs;
		double dx;
		double dy;

		// Outer start points are where the ray at each angle meets the ellipse of radii w/2 and
		// h/2.
		sn = (tw / 2) * Math.sin(Math.toRadians(stT / 60000));
		cs = (th / 2) * Math.cos(Math.toRadians(stT / 60000));
		dx = (tw / 2) * Math.cos(Math.atan2(sn, cs));
		dy = (th / 2) * Math.sin(Math.atan2(sn, cs));
		this.x1 = tw / 2 + dx;
		this.y1 = th / 2 + dy;
		sn = (tw / 2) * Math.sin(Math.toRadians(stB / 60000));
		cs = (th / 2) * Math.cos(Math.toRadians(stB / 60000));
		dx = (tw / 2) * Math.cos(Math.atan2(sn, cs));
		dy = (th / 2) * Math.sin(Math.atan2(sn, cs));
		x6 = tw / 2 + dx;
		y6 = th / 2 + dy;

		{
			ang = adj2;
			// Clamping keeps the inner ellipse between 40% and 99% of the outer one.
			double ratio = ((ang < 40000) ? 40000 : ((ang > 99000) ? 99000 : ang)) / 100000.0;

			iwd2 = tw / 2 * ratio;
			ihd2 = th / 2 * ratio;
			// Same ray-and-ellipse step as for the outer points, but on the inner radii.
			sn = iwd2 * Math.sin(Math.toRadians(stT / 60000));
			cs = ihd2 * Math.cos(Math.toRadians(stT / 60000));
			dx = iwd2 * Math.cos(Math.atan2(sn, cs));
			dy = ihd2 * Math.sin(Math.atan2(sn, cs));
			x2 = tw / 2 + dx;
			y2 = th / 2 + dy;
			sn = iwd2 * Math.sin(Math.toRadians(stB / 60000));
			cs = ihd2 * Math.cos(Math.toRadians(stB / 60000));
			dx = iwd2 * Math.cos(Math.atan2(sn, cs));
			dy = ihd2 * Math.sin(Math.atan2(sn, cs));
			x5 = tw / 2 + dx;
			y5 = th / 2 + dy;
		}
		{
			// d1 is the vertical gap between the inner and outer tops, and the chords sit half
			// that gap from the centre. For h = 100 and ratio 0.5: ihd2 = 25, d12 = 12.5, yu =
			// 37.5, yd = 62.5.
			double d1 = th / 2 - ihd2;
			double d12 = d1 / 2;
			yu = th / 2 - d12;
			yd = th / 2 + d12;
			// half-width of the inner ellipse at the horizontal lines
			double v2 = d12 * d12;
			double v3 = ihd2 * ihd2;
			// This is x²/a² + y²/b² = 1 solved at y = d12. d12/ihd2 equals (1 - ratio)/(2·ratio),
			// which is at most 0.75 within the clamp, so v4 stays positive. For w = 200, h = 100
			// and ratio 0.5: v4 = 0.75, v7 ≈ 43.30, xl ≈ 56.70, xr ≈ 143.30.
			double v4 = 1 - v2 / v3;
			double v5 = iwd2 * iwd2;
			double v6 = v4 * v5;
			double v7 = Math.sqrt(v6);
			xl = tw / 2 - v7;
			xr = tw / 2 + v7;
			// The handle point uses the raw adj1 on the inner ellipse.
			sn = iwd2 * Math.sin(Math.toRadians(adj1 / 60000));
			cs = ihd2 * Math.cos(Math.toRadians(adj1 / 60000));
			dx = iwd2 * Math.cos(Math.atan2(sn, cs));
			dy = ihd2 * Math.sin(Math.atan2(sn, cs));
			xadj = tw / 2 + dx;
			yadj = th / 2 + dy;
		}

	}

}
