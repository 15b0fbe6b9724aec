/*
 * Reads one POINTL and extends the current figure to it. Outside a path bracket, the segment is
 * stroked at once and a new figure starting at the point becomes current. Inside a bracket, the
 * point is only appended, and an empty figure is created first if none exists.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Point;
import android.util.Log;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.CONST;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class LineTo extends EMFRecord implements CONST {
	protected Point point;

	public LineTo() {
		super(54);
	}
	
	public LineTo(int recordType) {
		super(recordType);
	}

	public LineTo(Point p)
	{
		this();
		point = p;
	}
	
	@Override
	public void draw(PlaybackDevice dc) {
		if(!dc.isPathStarted()) {
		     if( dc.getCurrentFigure() == null )
			 {
				  // With no current figure there is no start point, so only a warning is logged;
				  // the new figure below still begins at the point.
				  Log.w( "MFWARN", "file corrupted? lineTo cannot be displayed");
			 }
			 else
			   {
				 dc.getCurrentFigure().lineTo(point.x, point.y);
				  dc.stroke(dc.getCurrentFigure());
			   }
			
			// Restarting the figure at the end point keeps the next LineTo from stroking this
			// segment a second time.
			Path p = new Path();
			p.moveTo(point.x, point.y);
			dc.setCurrentFigure(p);
		}
		else
		{
			if(dc.getCurrentFigure()==null)
				dc.setCurrentFigure(new Path());
			dc.getCurrentFigure().lineTo(point.x, point.y);
		}
	}

	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
		point=is.readPointL();
	}
	
	@Override
	public String toString() {
		return super.toString()+" x: "+point.x+" y: "+point.y;
	}

}
