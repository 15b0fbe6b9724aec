/*
 * Ends path recording: draw clears the started flag, then moves any unfinished current figure into
 * the device's path through addToPath and clears it. Unlike CloseFigure, it does not close the
 * figure first, so an open figure stays open. The path stays on the device for later records.
 */
package com.lanrobex.mfconverter.emf.records;

import android.util.Log;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.CONST;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFInputStream;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class EndPath extends EMFRecord implements CONST{
		
	public EndPath() {
		super(EMR_ENDPATH);
	}
	
	public EMFRecord read(int recordSize, EMFInputStream stream, int recordId) throws IOException {
		return this;	
	}

	@Override
	public void read(InputStreamWrapper wrapper, int sz) throws IOException {
	}

	@Override
	public void draw(PlaybackDevice context){
		// The flag is cleared first, so recording stops even when no path exists.
		context.setPathStarted(false);
		if(context.getPath() != null){

			if(context.getPath() != null && context.getCurrentFigure() != null){
				context.addToPath(context.getCurrentFigure());
				context.setCurrentFigure(null);
			}
		}
		else{
			Log.e("MFWARN", "path is null");
		}
	}

}
