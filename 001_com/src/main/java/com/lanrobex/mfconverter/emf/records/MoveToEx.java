/*
 * Reads one POINTL and starts a new figure there. Outside a path bracket, any pending figure is
 * stroked first. Inside one, the pending figure is added to the device path instead, so earlier
 * subpaths stay available for a later fill or stroke.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFInputStream;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class MoveToEx extends EMFRecord {
	protected Point point;
	public MoveToEx() {
		super( 27 );
	}
	
	public MoveToEx(int recordType) {
		super(recordType);
	}

	public MoveToEx(Point point)
	{
		this();
		this.point = point;
	}
	
	/**
	 * Alternative factory taking an EMFInputStream: it returns a new record holding the point and
	 * leaves this one unchanged.
	 */
	public EMFRecord read(int type, EMFInputStream emf, int size) throws IOException {
		return new MoveToEx(emf.readPointL());
	}
	
	@Override
	public void draw(PlaybackDevice dc) {
		
		if(!dc.isPathStarted()) {
			 
			Path current = dc.getCurrentFigure();
			if(current!=null) {
				dc.stroke(current);
			}
			Path p = new Path();
			// Only the figure started outside a bracket copies the device fill type; inside a
			// bracket the new Path keeps its default.
			p.setFillType(dc.getFillType());
			p.moveTo(point.x, point.y);
			dc.setCurrentFigure(p);
		}
		else
		{
			Path current = dc.getCurrentFigure();
		    if(current!=null) {
				// Relies on getPath being non-null whenever isPathStarted is true.
				dc.getPath().addPath(current);
			}
			Path p = new Path();
			p.moveTo(point.x, point.y);
			dc.setCurrentFigure(p);
			
		}
	}

	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
		point=is.readPointL();
	}
	
	@Override
	public String toString() {
		return super.toString()+"  "+point.toString();
	}
}
