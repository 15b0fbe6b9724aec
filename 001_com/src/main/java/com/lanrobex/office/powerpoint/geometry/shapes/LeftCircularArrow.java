/*
 * Computes the outline of a curved band between two concentric ellipses that ends in a pointed
 * head, scaled to the inherited width w and height h. The five adjustment values come from the
 * defaults, the five-argument constructor or a name-keyed map. update() clamps them and writes
 * every guide angle, point and radius into fields, which getPaths, getAdjustHandles,
 * getConnectionSites and getTextRectangle then only read. update() must therefore run after any
 * size or adjustment change and before those getters, or they return zeros or stale geometry.
 * Angles are in 60000ths of a degree (21600000 is a full turn); adj1 and adj5 are in 100000ths of
 * min(w, h).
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

public class LeftCircularArrow extends Geometry{

	// ADJUSTMENT VALUES MASK
	public static final String NAME_ADJ1	=	"adj1"	;
	public static final String NAME_ADJ2	=	"adj2"	;
	public static final String NAME_ADJ3	=	"adj3"	;
	public static final String NAME_ADJ4	=	"adj4"	;
	public static final String NAME_ADJ5	=	"adj5"	;

	// ADJUSTMENT VALUES
	public static final double ADJ1			=	12500	;
	public static final double ADJ2			=	-1142319	;
	public static final double ADJ3			=	1142319		;
	public static final double ADJ4			=	10800000	;
	public static final double ADJ5			=	12500		;

	private double adj1	=	ADJ1	;
	private double adj2	=	ADJ2	;
	private double adj3	=	ADJ3	;
	private double adj4	=	ADJ4	;
	private double adj5	=	ADJ5	;

	// GUIDE VALUES
	private double maxAdj1	;
	private double minAng	;
	private double istAng	;
	private double iswAng	;
	private double stAng0	;
	private double swAng0	;
	private double ptAng	;

	// GUIDE POINTS
	private double aA	;
	private double aB	;
	private double aI	;
	private double xA	;
	private double yA	;
	private double xB	;
	private double yB	;
	private double xD	;
	private double yD	;
	private double xE	;
	private double yE	;
	private double xF	;
	private double yF	;
	private double xGp	;
	private double yGp	;
	private double xI	;
	private double yI	;
	private double xBp	;
	private double yBp	;
	private double rh1	;
	private double rh2	;
	private double rw1	;
	private double rw2	;

	public LeftCircularArrow(double adj1,double adj2,double adj3,double adj4,double adj5) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
	}
	public LeftCircularArrow() {
	}

	/**
	 * Keys missing from the map keep their default; values are stored unclamped and only limited
	 * in update().
	 */
	public LeftCircularArrow( Map<String, Double> adjs){
		this();
		Double sAdj1 = adjs.get(NAME_ADJ1);
		if(sAdj1!=null){
			adj1	=	sAdj1	.doubleValue();
		}
		Double sAdj2 = adjs.get(NAME_ADJ2);
		if(sAdj2!=null){
			adj2	=	sAdj2	.doubleValue();
		}
		Double sAdj3 = adjs.get(NAME_ADJ3);
		if(sAdj3!=null){
			adj3	=	sAdj3	.doubleValue();
		}
		Double sAdj4 = adjs.get(NAME_ADJ4);
		if(sAdj4!=null){
			adj4	=	sAdj4	.doubleValue();
		}
		Double sAdj5 = adjs.get(NAME_ADJ5);
		if(sAdj5!=null){
			adj5	=	sAdj5	.doubleValue();
		}
	}

	/**
	 * Builds four polar handles at points from the last update(): A turns adj2 within [minAng, 0],
	 * E turns adj4, F moves adj1 radially up to maxAdj1 and turns adj3, and B moves adj5 radially
	 * up to 25000.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		PolarAdjustHandle as = new PolarAdjustHandle(xA,yA);
		as.setRefAngle(adj2);
		as.setMinAngle(minAng);
		as.setMaxAngle(0);
		result.add(as);
		as = new PolarAdjustHandle(xE,yE);
		as.setRefAngle(adj4);
		as.setMinAngle(0);
		as.setMaxAngle(21599999);
		result.add(as);
		as = new PolarAdjustHandle(xF,yF);
		as.setRefRadial(adj1);
		as.setMinRadial(0);
		as.setMaxRadial(maxAdj1);
		as.setRefAngle(adj3);
		as.setMinAngle(0);
		as.setMaxAngle(21599999);
		result.add(as);
		as = new PolarAdjustHandle(xB,yB);
		as.setRefRadial(adj5);
		as.setMinRadial(0);
		as.setMaxRadial(25000);
		result.add(as);
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(aI, xI, yI));
		result.add(new ConnectionSite(ptAng,xGp,yGp));
		result.add(new ConnectionSite(aA,xA,yA));
		result.add(new ConnectionSite(aB,xBp,yBp));
		return result;
	}
	private double il	;
	private double ir	;
	private double it	;
	private double ib	;
	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.geometry.Geometry#getTextRectangle()
	 */
	@Override
	public Rectangle getTextRectangle() {
		// Corners are the 45-degree points of the outer ellipse from update(); the int casts
		// truncate toward zero.
		return new Rectangle((int)il,(int)it,(int)ir,(int)ib);
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.geometry.Geometry#getPaths()
	 */
	@Override
	public List<CommonPath> getPaths() {
		// One closed outline: a line from E on the outer ellipse to D on the inner one, the inner
		// arc from D to Bp, lines Bp to A to Gp to F, then the outer arc from F back to E.
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		MoveToCommand moveTo = new MoveToCommand(xE,yE);
		path.addCommand(moveTo);
		LineToCommand lineTo = new LineToCommand(xD,yD);
		path.addCommand(lineTo);
		ArcToCommand arcTo = new ArcToCommand(rw2,rh2,istAng,iswAng);
		path.addCommand(arcTo);
		lineTo = new LineToCommand(xBp,yBp);
		path.addCommand(lineTo);
		lineTo = new LineToCommand(xA,yA);
		path.addCommand(lineTo);
		lineTo = new LineToCommand(xGp,yGp);
		path.addCommand(lineTo);
		lineTo = new LineToCommand(xF,yF);
		path.addCommand(lineTo);
		arcTo = new ArcToCommand(rw1,rh1,stAng0,swAng0);
		path.addCommand(arcTo);
		CloseCommand close = new CloseCommand();
		path.addCommand(close);
		result.add(path);
		return result;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.geometry.Geometry#update()
	 */
	@Override
	public void update() {

		// adj5 is clamped first because it bounds adj1: maxAdj1 is twice adj5, so the band
		// thickness th never exceeds the head base length 2*thh.
		double _adj5	=	(adj5<0.0D)?0.0D:((adj5>25000.0D)?25000.0D:adj5);
		maxAdj1	=	2.0D*_adj5/1.0D;
		double _adj1	=	(adj1<0.0D)?0.0D:((adj1>maxAdj1)?maxAdj1:adj1);
		double _adj3	=	(adj3<1.0d)?1.0D:((adj3>21599999.0D)?21599999.0D:adj3);
		double _adj4	=	(adj4<0.0d)?0.0D:((adj4>21599999.0D)?21599999.0D:adj4);
		// Worked example with w = h = 1000 and the defaults: th = 125, thh = 125, th2 = 62.5, rw1
		// = 437.5, rw2 = 312.5, rw3 = 375, so the outer ellipse sits thh - th2 inside the box
		// edge, leaving room for the head.
		double a	=	Math.min(w,h);
		double th	=	a*_adj1/100000.0D;
		double thh	=	a*_adj5/100000.0D;
		double th2	=	th*1.0D/2.0D;
		rw1	=	w/2.0D	+	th2	-	thh;
		rh1	=	h/2.0D+th2-thh;
		rw2	=	rw1+0-th;
		rh2	=	rh1+0-th;
		double rw3	=	rw2+th2-0;
		double rh3	=	rh2+th2-0;
		// H is the point of the middle ellipse (radii rw3, rh3) seen at angle _adj3; the sin/cos
		// then atan2 steps turn that visual angle into the ellipse parameter, so H lies exactly on
		// the ellipse.
		double idx	=	rw3*Math.sin(Math.toRadians(_adj3/60000.0D));
		double idy	=	rh3*Math.cos(Math.toRadians(_adj3/60000.0D));
		double dxH	=	rw3*Math.cos(Math.atan2(idx, idy));
		double dyH	=	rh3*Math.sin(Math.atan2(idx, idy));
		double xH	=	(w/2.0D)+dxH-0;
		double yH	=	(h/2.0D)+dyH-0;
		double rI	=	Math.min(rw2, rh2);
		// smallest angle between the arrow head and the inner ellipse
		double x1	=	dxH*dxH/1D;
		double y1	=	dyH*dyH/1D;
		double m1	=	rI*rI/1D;
		double m	=	0D + x1 - m1;
		double n	=	0D + y1 - m1;
		double mn	=	m * n;
		double x1n	=	mn/x1;
		double x1ny	=	1D*x1n/y1;
		double rest	=	1D - x1ny;
		double root	=	Math.sqrt(rest);
		double num	=	1D*m/dxH;
		double num1	=	1D*num/dyH;
		double den	=	(1D+root)/num1;
		double ang	=	60000D*	Math.toDegrees(Math.atan2(den, 1D));
		double t1	=	21600000D+ang-0;
		// Negative atan2 results get a full turn added; the sweep from _adj3 to that angle is then
		// folded to at most half a turn, and its negation becomes minAng, the lower limit for
		// adj2.
		double stAng01	=	(ang>0)?ang:t1;
		double t2		=	0+stAng01-_adj3;
		double t3		=	21600000D+t2-0D;
		double iswAng01	=	(t2>0)?t2:t3;
		double t4		=	0D+iswAng01-10800000D;
		double t5		=	0D+iswAng01-21600000D;
		double sweep	=	(t4>0)?t5:iswAng01;
		double iswAng1	=	Math.abs(sweep);
		this.minAng	=	(1D*-iswAng1)/1D;
		// adj2 is forced non-positive by negating its absolute value and then clamped to [minAng,
		// 0], so a positive adj2 acts like its negative.
		double t6	=	Math.abs(adj2);
		double t7	=	(-1D*t6)/1D;
		double aAng	=	(t7<minAng)?minAng:((t7>0)?0:t7);
		// ptAng is the angle of the arrow point A on the middle ellipse, offset from _adj3 by the
		// clamped adj2.
		ptAng	=	_adj3+aAng-0;
		double wtA	=	rw3*Math.sin(Math.toRadians(ptAng/60000D));
		double htA	=	rh3*Math.cos(Math.toRadians(ptAng/60000D));
		double dxA	=	rw3*Math.cos(Math.atan2(wtA,htA));
		double dyA	=	rh3*Math.sin(Math.atan2(wtA,htA));
		xA	=	w/2.0d+dxA-0;
		yA	=	h/2.0d+dyA-0;
		// E and D are the points at angle _adj4 on the outer and inner ellipses, the two corners
		// of the band's straight end.
		double wtE	=	rw1*Math.sin(Math.toRadians(_adj4/60000D));
		double htE	=	rh1*Math.cos(Math.toRadians(_adj4/60000D));
		double dxE	=	rw1*Math.cos(Math.atan2(wtE,htE));
		double dyE	=	rh1*Math.sin(Math.atan2(wtE,htE));
		xE	=	w/2.0D+dxE-0;
		yE	=	h/2.0D+dyE-0;
		double wtD	=	rw2*Math.sin(Math.toRadians(_adj4/60000D));
		double htD	=	rh2*Math.cos(Math.toRadians(_adj4/60000D));
		double dxD	=	rw2*Math.cos(Math.atan2(wtD,htD));
		double dyD	=	rh2*Math.sin(Math.atan2(wtD,htD));
		xD	=	w/2.0D+dxD-0;
		yD	=	h/2.0D+dyD-0;
		// G and B lie thh on either side of H along direction ptAng, giving the untrimmed ends of
		// the head base.
		double t10	=	thh*Math.cos(Math.toRadians(ptAng/60000D));
		double t11	=	thh*Math.sin(Math.toRadians(ptAng/60000D));
		double xG	=	xH+t10-0;
		double yG	=	yH+t11-0;
		double dxB	=	thh*Math.cos(Math.toRadians(ptAng/60000D));
		double dyB	=	thh*Math.sin(Math.toRadians(ptAng/60000D));
		xB	=	0+xH-dxB;
		yB	=	0+yH-dyB;
		double sx1	=	xB+0-w/2.0D;
		double sy1	=	yB+0-h/2.0D;
		double sx2	=	0+xG-w/2D;
		double sy2	=	0+yG-h/2D;
		// intersection of the arrow head base with the outer ellipse
		double a1	=	Math.min(rw1, rh1);
		double t14	=	sx1*a1/rw1;
		double t15	=	sy1*a1/rh1;
		double t16	=	sx2*a1/rw1;
		double t17	=	sy2*a1/rh1;
		double t18	=	0+t16-t14;
		double t19	=	0+t17-t15;
		double dr	=	Math.sqrt(t18*t18+t19*t19+0);
		double t20	=	t14*t17/1D;
		double t21	=	t16*t15/1D;
		double D	=	0+t20-t21;
		double t22	=	a1*a1/1D;
		double t23	=	dr*dr/1D;
		double t24	=	t22*t23/1D;
		double t25	=	D*D/1D;
		double t26	=	0+t24-t25;
		double t27	=	Math.max(t26,0);
		double sdel	=	Math.sqrt(t27);
		double t28	=	-1D*t19/1D;
		double t29	=	(t28>0)?-1D:1D;
		double t30	=	t29*t18/1D;
		double t31	=	t30*sdel/1D;
		double t32	=	D*t19/1D;
		double t33	=	t32+t31;
		double x3	=	t33/t23;
		double t34	=	0+t32-t31;
		double x4	=	1D*t34/t23;
		double t35	=	Math.abs(t19);
		double t36	=	t35*sdel/1D;
		double t37	=	D*t18/-1D;
		double t38	=	t37+t36;
		double y3	=	t38/t23;
		double t39	=	0+t37-t36;
		double y4	=	1D*t39/t23;
		double t40	=	0+t16-x3;
		double t41	=	0+t16-x4;
		double t42	=	0+t17-y3;
		double t43	=	0+t17-y4;
		double l1	=	Math.sqrt(t40*t40+t42*t42+0);
		double l2	=	Math.sqrt(t41*t41+t43*t43+0);
		double t44	=	0+l2-l1;
		// Of the two roots, the one nearer the scaled G is kept, then scaled back by rw1/a1 and
		// rh1/a1 to give F.
		double x	=	(t44>0)?x3:x4;
		double y	=	(t44>0)?y3:y4;
		double dxF	=	rw1*x/a1;
		double dyF	=	rh1*y/a1;
		xF	=	w/2.0D+dxF-0;
		yF	=	h/2.0D+dyF-0;
		// intersection of the arrow head base with the inner ellipse
		double x1I	=	sx1*rI/rw2;
		double y1I	=	sy1*rI/rh2;
		double x2I	=	sx2*rI/rw2;
		double y2I	=	sy2*rI/rh2;
		double dxI	=	0+x2I-x1I;
		double dyI	=	0+y2I-y1I;
		double dI	=	Math.sqrt(dxI*dxI+dyI*dyI+0);
		double v1	=	x1I*y2I/1D;
		double v2	=	x2I*y1I/1D;
		double DI	=	0+v1-v2;
		double t47	=	rI*rI/1D;
		double t48	=	dI*dI/1D;
		double t49	=	t47*t48/1D;
		double t50	=	DI*DI/1D;
		double t51	=	0+t49-t50;
		double t52	=	Math.max(t51,0);
		double sdel1	=	Math.sqrt(t52);
		double t55	=	t29*dxI/1D;
		double t56	=	t55*sdel1/1D;
		double t57	=	DI*dyI/1D;
		double x5	=	(t57+t56)/t48;
		double t58	=	0+t57-t56;
		double x6	=	1D*t58/t48;
		double t59	=	Math.abs(dyI);
		double t60	=	t59*sdel1/1D;
		double t61	=	DI*dxI/-1D;
		double y5	=	(t61+t60)/t48;
		double t62	=	0+t61-t60;
		double y6	=	1D*t62/t48;
		double t63	=	0+x1I-x5;
		double t64	=	0+x1I-x6;
		double t65	=	0+y1I-y5;
		double t66	=	0+y1I-y6;
		double l3	=	Math.sqrt(t63*t63+t65*t65+0);
		double l4	=	Math.sqrt(t64*t64+t66*t66+0);
		double t67	=	0+l4-l3;
		double dxC	=	(t67>0)?x5:x6;
		double dyC	=	(t67>0)?y5:y6;
		double sdxC	=	rw2*dxC/rI;
		double sdyC	=	rh2*dyC/rI;
		double xC	=	w/2.0D+sdxC-0;
		double yC	=	h/2.0D+sdyC-0;
		// istAng is _adj4 or _adj4 plus a full turn, and iswAng is minus the positive sweep from
		// C's angle to _adj4, so the inner arc starts at D and runs back to C.
		double ist	=	60000D*Math.toDegrees(Math.atan2(sdyC, sdxC));
		double ist1	=	21600000.0D+ist-0;
		double ist2	=	(ist>0)?ist:ist1;
		double sw	=	0+_adj4-ist2;
		double sw1	=	21600000.0D+sw-0;
		double sw2	=	(sw>0)?sw:sw1;
		istAng	=	0+ist2+sw2-0;
		iswAng	=	0-sw2;
		// When F and C are more than 2*thh apart the intersection points become the head base ends
		// Gp and Bp; otherwise the untrimmed G and B are used.
		double t68	=	xF+0-xC;
		double t69	=	yF+0-yC;
		double l	=	Math.sqrt(t68*t68+t69*t69+0);
		double t70	=	l*1D/2.0D;
		double t71	=	0+t70-thh;
		xGp	=	(t71>0)?xF:xG;
		yGp	=	(t71>0)?yF:yG;
		xBp	=	(t71>0)?xC:xB;
		yBp	=	(t71>0)?yC:yB;
		// sw3 is folded to zero or below, so stAng0 is F's angle and swAng0 a non-negative sweep
		// from F forward to _adj4, ending the outer arc at E.
		double en	=	60000D*Math.toDegrees(Math.atan2(dyF, dxF));
		double en1	=	21600000.0D+en-0;
		double en2	=	(en>0)?en:en1;
		double sw3	=	0+en2-_adj4;
		double sw4	=	0+sw3-21600000.0D;
		stAng0	=	_adj4+(sw3>0?sw4:sw3)-0;
		swAng0	=	0-(sw3>0?sw4:sw3);
		double ii	=	Math.sin(Math.toRadians(_adj4/60000D));
		idx	=	rw3*ii;
		ii	=	Math.cos(Math.toRadians(_adj4/60000D));
		idy	=	rh3*ii;
		double jj	=	Math.atan2(idx,idy);
		dxI	=	rw3*Math.cos(jj);
		dyI	=	rh3*Math.sin(jj);
		xI	=	w/2.0D+dxI-0;
		yI	=	h/2.0D+dyI-0;
		aI	=	5400000D+_adj4-0;
		aA	=	ptAng+0-5400000.0D;
		aB	=	ptAng+10800000.0D-0;
		// For example, rw1 = rh1 = 437.5 in a 1000 box gives text edges of about 190.6 and 809.4
		// on each axis.
		idx	=	rw1*Math.cos(Math.toRadians(45D));
		idy	=	rh1*Math.sin(Math.toRadians(45D));
		il	=	w/2.0D+0-idx;
		ir	=	w/2.0D+idx-0;
		it	=	h/2.0D+0-idy;
		ib	=	h/2.0D+idy-0;

	}



}
