/*
 * Plays parsed metafile records onto a bitmap, either all at once with periodic cancellation
 * checks or in steps that pause after each clip-intersect or DIB-stretch record. Call
 * beginDrawSlow first, then call drawSlow repeatedly until it returns false, reading progress from
 * getSlowDrawBitmap. Records are parsed once per instance, so later passes replay the same list.
 */
package com.lanrobex.mfconverter.common;

import android.graphics.Bitmap;
import android.util.Log;

import com.lanrobex.mfconverter.MFConverterImpl;
import com.lanrobex.mfconverter.MetaFileCorruptException;
import com.lanrobex.mfconverter.base.IEOF;
import com.lanrobex.mfconverter.base.Record;
import com.lanrobex.mfconverter.base.UndefinedRecord;
import com.lanrobex.mfconverter.emf.records.IntersectClipRect;
import com.lanrobex.mfconverter.emf.records.StretchDIBits;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

public class MFSlowConverter extends MFConverterImpl {

	private Bitmap slowDrawBitmap;
	private boolean isDrawingStarted = false;
	private int currentIndex = 0;
	private boolean recordsRead = false;
	/**
	 * Pause points are matched by exact class, so subclasses of these record types do not pause
	 * drawSlow.
	 */
	static Collection pausableRecords = new ArrayList();
	
	static {
		pausableRecords.add(IntersectClipRect.class);
		pausableRecords.add(StretchDIBits.class);
	}
	
	public MFSlowConverter(InputStream stream) throws MetaFileCorruptException,
			IOException {
		super(stream);
	}
		
	public void beginDrawSlow(int width, int height) throws IOException {
		// Clearing the flag first means a failure during parsing or setup leaves drawSlow
		// returning false.
		isDrawingStarted = false;
		readRecords();
		slowDrawBitmap = createBitmap(width, height);
		initPlayback(slowDrawBitmap);
		currentIndex = 0;
		isDrawingStarted = true;
	}
	
	@Override
	public void drawRecords() {
		for (int i = 0; i < records.size(); i++) {
			Record r = records.get(i);
			long started = System.currentTimeMillis();
			r.draw(playback);
			long ended = System.currentTimeMillis();
			// Cancellation is checked only on records 0, 30, 60 and so on.
			if (i % 30 == 0) {
				if (userData != null && userData.isCanceled()) {
					break;
				}
			}
		}
	}

	public boolean drawSlow() {
		boolean hasNext = false;
		if (isDrawingStarted) {
			// Resumes after the last pause; currentIndex moves past the pausing record, or past
			// the end once the last record is drawn.
			for (int i = currentIndex; i < records.size(); i++) {
				Record r = records.get(i);
				long started = System.currentTimeMillis();
				r.draw(playback);
				long ended = System.currentTimeMillis();
				Log.d("RENDER", String.format("Record: %1$s", r.toString()));
				if (pausableRecords.contains(r.getClass())) {
					currentIndex = i + 1;
					break;
				}
				else if (i == records.size() - 1) {
					currentIndex = i + 1;
				}
			}
			hasNext = currentIndex >= records.size() ? false : true;
			// When every record has been drawn, the flag clears, so further calls do nothing until
			// beginDrawSlow runs again.
			isDrawingStarted = hasNext;
			return currentIndex < records.size();
		}
		return hasNext;
	}

	public Bitmap getSlowDrawBitmap() {
		return slowDrawBitmap;
	}
	
	public void readRecords() throws IOException  {
		if (!recordsRead) {
			int counted = 0;
			int recognised = 0;
			// Reading stops at the end-of-file record, which is not stored, or at a null record;
			// either way recordsRead is set so later calls skip parsing.
			for (Record record = inputStream.readRecord(); !(record instanceof IEOF); record = inputStream.readRecord()) {
				if (!(record instanceof UndefinedRecord)) {
					recognised++;
				}
				if (record == null) {
					recordsRead = true;
					return;
				}
				records.add(record);
				counted++;
			}
			recordsRead = true;
			Log.v("RENDER", "RECOGNISED: " + recognised + " from total: " + counted);
		}
	}
	
}
