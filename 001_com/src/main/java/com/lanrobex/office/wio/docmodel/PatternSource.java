/*
 * Serves a preset fill pattern as an image source holding a device-independent bitmap, with the
 * MIME type image/dib.
 */
package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.PresetPatternFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;

public class PatternSource implements ImageSource {

	private static final long serialVersionUID = -1028650645605080340L;

	private static WeakHashMap<PresetPattern, byte[]> cache = new WeakHashMap<PresetPattern, byte[]>();

	private PresetPattern patternEnum;

	public PatternSource(PresetPattern patternEnum) {
		this.patternEnum = patternEnum;
	}

	@Override
	public String getMimeType() {
		return "image/dib";
	}

	@Override
	public InputStream getStream() throws IOException {
		// Takes the bitmap from the shared weak map when it is there, otherwise builds it with
		// PresetPatternFactory; each call wraps the bytes in a new stream positioned at the start.
		byte[] bitmap = cache.get(patternEnum);
		if (bitmap == null) {
			bitmap = PresetPatternFactory.createDIB(patternEnum);
		}
		return new ByteArrayInputStream(bitmap);
	}

}
