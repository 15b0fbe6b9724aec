/*
 * Interprets escape records (type 1574) that carry a function code, a byte count and a payload,
 * and uses three functions to build path-based clipping on the playback device. BEGIN_PATH starts
 * a fresh Path, END_PATH closes it and folds in the current figure, and CLIP_TO_PATH clips the
 * canvas to the path built so far. Any other function is read and ignored.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Path;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.enums.EscapeFunctionEnum;

import java.io.IOException;

public class Escape extends EMFRecord {

	private EscapeFunctionEnum escapeFunction;
	private int byteCount;
	private byte[] escapeData;

	
	public Escape() {
		super(1574);
	}
	
	@Override
	public void draw(PlaybackDevice playbackDevice) {
		switch (this.escapeFunction) {
		case BEGIN_PATH:
			playbackDevice.setPathStarted(true);
			playbackDevice.setPath(new Path());
			break;
		case END_PATH:
			playbackDevice.setPathStarted(false);
			if (playbackDevice.getPath() != null && playbackDevice.getCurrentFigure() != null)
				playbackDevice.addToPath(playbackDevice.getCurrentFigure());	 			
			break;
		case CLIP_TO_PATH:
			playbackDevice.removeClip();
			if (playbackDevice.getPath() != null) {
				if (playbackDevice.getCurrentFigure() != null)
					playbackDevice.addToPath(playbackDevice.getCurrentFigure());
				playbackDevice.getCanvas().clipPath(playbackDevice.getPath());
				// After clipping, the path is kept only while a path is still open; a closed path
				// is set to null.
				if (!playbackDevice.isPathStarted()) {
					playbackDevice.setPath(null);
				}
			}
			break;
		default:
			break;
		
		}	

	}

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		escapeFunction = EscapeFunctionEnum.findByIndex(wmf.readWord());
		byteCount = wmf.readWord();
		// The payload length comes straight from byteCount, which is read just before it.
		escapeData = wmf.readByte_(byteCount);
	}
	
	@Override
	public String toString() {
		return super.toString() + " " + this.escapeFunction.name();
	}

}
