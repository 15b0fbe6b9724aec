/*
 * Builds a horizontal arrow with a triangular head at each end joined by a straight band, sized
 * from the inherited w and h. update() clamps adj1 (band height in 100000ths of h) and adj2 (head
 * length in 100000ths of min(w, h)) and fills the guide fields that getPaths, getAdjustHandles,
 * getConnectionSites and getTextRectangle read, so it must run before them.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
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

public class LeftRightArrow extends Geometry{

	// ADJUSTMENT VALUES MASK
	public static final String NAME_ADJ1	=	"adj1"	;
	public static final String NAME_ADJ2	=	"adj2"	;

	// ADJUSTMENT VALUES
	public static final double ADJ1	=	50000   ;
	public static final double ADJ2	=	50000   ;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;


	// GUIDE VALUES
	private double maxAdj2	;

	// GUIDE POINTS
	private double x2	;
	private double x3	;
	private double y1	;
	private double y2	;
	private double x1	;
	private double x4	;

	public LeftRightArrow(double adj1,double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	public LeftRightArrow() {
	}

	/**
	 * Missing keys keep the defaults; values are clamped only in update().
	 */
	public LeftRightArrow( Map< String , Double > adjs) {
		this();
		Double sAdj1 = adjs.get( NAME_ADJ1);
		if( sAdj1 != null) {
			adj1 = sAdj1.doubleValue();
		}
		Double sAdj2 = adjs.get( NAME_ADJ2);
		if( sAdj2 != null) {
			adj2 = sAdj2.doubleValue();
		}
	}

	/**
	 * The first handle moves adj1 vertically within [0, 100000]; the second moves adj2
	 * horizontally up to maxAdj2 from the last update().
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result ;
		result = new ArrayList<AdjustHandle>( );
		XYAdjustHandle xAdjustHandle = new XYAdjustHandle( x3, y1);
		xAdjustHandle.setRefY( adj1);
		xAdjustHandle.setMinY( 0);
		xAdjustHandle.setMaxY( 100000);
		result.add( xAdjustHandle);
		xAdjustHandle = new XYAdjustHandle( x2, 0);
		xAdjustHandle.setRefX( adj2);
		xAdjustHandle.setMinX( 0);
		xAdjustHandle.setMaxX( maxAdj2);
		result.add( xAdjustHandle);
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result ;
		result = new ArrayList<ConnectionSite>( );
		// Sites sit at both tips and at the top and bottom of each head base; the angles 0,
		// 5400000, 10800000 and 16200000 are quarter turns in 60000ths of a degree.
		result.add( new ConnectionSite(	0, w, h / 2.0d)	);
		result.add( new ConnectionSite(	5400000, x3, h)	);
		result.add( new ConnectionSite(	5400000, x2, h)	);
		result.add( new ConnectionSite(	10800000, 0, h / 2.0d)	);
		result.add( new ConnectionSite(	16200000, x2, 0)	);
		result.add( new ConnectionSite(	16200000, x3, 0)	);
		return result;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.geometry.Geometry#getTextRectangle()
	 */
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(
				(int)x1,
				(int)y1,
				(int)x4,
				(int)y2
		);
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.geometry.Geometry#getPaths()
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result ;
		result = new ArrayList<CommonPath>( );
		CommonPath common;
		common = new CommonPath ( );
		// From the left tip: up the left head's edge, along the band's top to the right head,
		// round its tip, back along the band's bottom and down the left head to close.
		common.addCommand( new MoveToCommand( 0, h / 2.0d));
		common.addCommand( new LineToCommand( x2, 0));
		common.addCommand( new LineToCommand ( x2, y1));
		common.addCommand( new LineToCommand ( x3, y1));
		common.addCommand( new LineToCommand ( x3, 0));
		common.addCommand( new LineToCommand ( w, h / 2.0d));
		common.addCommand( new LineToCommand ( x3, h));
		common.addCommand( new LineToCommand ( x3, y2));
		common.addCommand( new LineToCommand ( x2, y2));
		common.addCommand( new LineToCommand ( x2, h));
		common.addCommand( new CloseCommand( ));
		result.add( common);
		return result;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.geometry.Geometry#update()
	 */
	@Override
	public void update() {
		// maxAdj2 keeps the two heads within the full width, since 2*x2 ≤ w; with w = 200, h = 100
		// and defaults: maxAdj2 = 100000, x2 = 50, x3 = 150, d1 = 25, y1 = 25, y2 = 75, d2 = 25,
		// x1 = 25, x4 = 175.
		maxAdj2 = 50000.0D * w / Math.min(w, h);
		double _adj1 = adj1 < 0.0D ? 0.0D : ( adj1 > 100000.0D ? 100000.0D : adj1);
		double _adj2 = adj2 < 0.0D ? 0.0D : ( adj2 > maxAdj2 ? maxAdj2 : adj2);
		x2 = ( ( Math.min( w, h) * _adj2) / 100000.0D);
		x3 = w + 0 - x2;
		double d1 = ( ( h * _adj1) / 200000.0D);
		y1 = h / 2.0D + 0 - d1;
		y2 = h / 2.0D + d1 - 0;
		// By similar triangles, x1 is where the left head's slanted edge crosses height y1 and x4
		// its mirror on the right, so the text box spans the band without crossing either head.
		double d2 = ( ( y1 * x2) / ( h / 2.0D));
		x1 = x2 + 0 - d2;
		x4 = x3 + d2 - 0;
	}

}
