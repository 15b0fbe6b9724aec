/*
 * Reads the record's matrix through BaseWorldTransform, then a DWORD mode mapped to
 * WorldTransformEnum. On playback the matrix is combined with either the device's path matrix or
 * the canvas matrix, chosen by whether a path exists or has been started. The SET case is handed
 * to the inherited setWorldTransform.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Matrix;
import android.util.Log;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.CONST;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.enums.WorldTransformEnum;
import com.lanrobex.mfconverter.emf.records.base.BaseWorldTransform;

import java.io.IOException;

public class ModifyWorldTransform extends BaseWorldTransform implements CONST {
	private WorldTransformEnum mode;
	
	public ModifyWorldTransform()
	{
		super(36);
	}
	
	@Override
	public void draw(PlaybackDevice dc)
	{
		// A null mode, for example before read has run, is only logged.
		if(mode==null) {
			Log.w("ModifyWorldTransform", "unknown!!2");
			return;
		}

		switch (mode) {
		case MWT_IDENTITY:

			if(dc.getPath()==null)
				dc.resetMatrix();
			else
				dc.setPathMatrix(new Matrix());
			
			break;
		case MWT_LEFTMULTIPLY:
			// Left multiply pre-concatenates, so the record's matrix acts before the existing
			// transform; Canvas.concat also pre-concatenates.
			if(dc.isPathStarted() && dc.getPathMatrix()!=null)
				dc.getPathMatrix().preConcat(matrix);
			else
			{
				dc.getCanvas().concat(matrix);
			}
			break;
		case MWT_RIGHTMULTIPLY:

			// Canvas has no post-concat call, so the matrix is copied out, post-concatenated and
			// written back.
			if(dc.getPath()==null)
			{
				Matrix m=dc.getCanvas().getMatrix();
				boolean b=m.postConcat(matrix);
				dc.getCanvas().setMatrix(m);
				if(!b)
					Log.w("RENDER", "could not post concat on "+getName());
	
			}
			else
			{
				dc.getPathMatrix().postConcat(matrix);
			}
			break;
		case MWT_SET:
			setWorldTransform(dc);
			break;
		default:
			Log.w("ModifyWorldTransform", "unknown!!2");
		}
	}

	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
		// The base read takes the matrix, which comes before the mode DWORD.
		super.read(is, size);
		int rawMode=is.readDWord();
		mode=WorldTransformEnum.findByValue(rawMode);
	}

	@Override
	public String toString() {
		return super.toString()+"|"+matrix.toShortString()+" mode: "+mode.name();
	}
}
