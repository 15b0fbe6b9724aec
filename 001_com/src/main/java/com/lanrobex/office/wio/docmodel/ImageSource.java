package com.lanrobex.office.wio.docmodel;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * An image of a document: its MIME type and a fresh stream of its bytes.
 */
public interface ImageSource extends Serializable {

	/** How a picture sits in the text: anchored (floating) in it. */
	enum PictureAnchorType {
		Anchor
	}

	String getMimeType();

	/**
	 * Each call opens a new stream, so the caller closes it and the bytes can be read again.
	 */
	InputStream getStream() throws IOException;
}
