/*
 * Ends the current figure inside an open path. draw closes the figure back to its start point,
 * appends it to the device's path, and clears the current figure so the next drawing record starts
 * a new one. If either the path or the figure is missing, only a warning is logged. No payload is
 * read.
 */
package com.lanrobex.mfconverter.emf.records;

import android.util.Log;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.CONST;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFInputStream;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class CloseFigure extends EMFRecord implements CONST{

	public CloseFigure() {
		super(EMR_CLOSEFIGURE);
	}

	public EMFRecord read(int recordSize, EMFInputStream stream, int recordId) throws IOException {
		return this;
	}

	@Override
	public void read(InputStreamWrapper wrapper, int sz) throws IOException {		
	}

	@Override
	public void draw(PlaybackDevice context) {
		if(context.getPath() != null && context.getCurrentFigure() != null){
			// The figure is closed before it is appended, so the closing segment becomes part of
			// the path; clearing it afterwards keeps EndPath from adding the same figure a second
			// time.
			context.getCurrentFigure().close();
			context.getPath().addPath(context.getCurrentFigure());
			context.setCurrentFigure(null);
		}
		else{
			Log.w("MFWARN", "path null");	
		}
	}
	
}
