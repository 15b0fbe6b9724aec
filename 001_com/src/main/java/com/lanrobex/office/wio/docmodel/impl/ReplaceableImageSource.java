/*
 * Wraps another ImageSource behind a swappable reference, so getMimeType and getStream always
 * delegate to whichever source was set last by the constructor, replaceSource or set_source.
 */
package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.wio.docmodel.ImageSource;

import java.io.IOException;
import java.io.InputStream;

public class ReplaceableImageSource implements ImageSource  {

	private static final long serialVersionUID = -4846803326803979315L;
	ImageSource _source;
	
	public ReplaceableImageSource(ImageSource src) {
		_source = src;
	}

	public ImageSource get_source() {
		return _source;
	}

	@Override
	public String getMimeType() {
		return _source.getMimeType();
	}

	/**
	 * Returns the current source, the same as get_source, so after a replacement the constructor's
	 * source is no longer returned here.
	 */
	public ImageSource getOriginalSource() {
		return _source;
	}
	
	@Override
	public InputStream getStream() throws IOException {
		return _source.getStream();
	}
	
	void replaceSource(ImageSource newSource) {
		_source = newSource;
	}

	public void set_source(ImageSource _source) {
		this._source = _source;
	}
	
	
}
