/*
 * Starts path recording on the playback device. draw installs an empty path that uses the device's
 * fill type, an identity path matrix, an empty current figure and the started flag, and it removes
 * any clip. Later figure records add to the current figure, and CloseFigure and EndPath move that
 * figure into the path. The record carries no payload.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Matrix;
import android.graphics.Path;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFInputStream;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class BeginPath extends EMFRecord{

	public BeginPath() {
		super(EMR_BEGINPATH);	
	}
	
	/**
	 * Returns this record without reading; the parameter order here is recordSize, stream,
	 * recordId.
	 */
	public EMFRecord read(int recordSize, EMFInputStream stream, int recordId) throws IOException {
		return this;	
	}

	@Override
	public void read(InputStreamWrapper wrapper, int sz) throws IOException {	
	}

	@Override
	public void draw(PlaybackDevice context) {
		Path path = new Path();
		path.setFillType(context.getFillType());
		context.setPath(path);
		context.setPathMatrix(new Matrix());
		context.setPathStarted(true);
		Path currentFigure = new Path();
		context.setCurrentFigure(currentFigure);
		context.removeClip();
		
	}

}
