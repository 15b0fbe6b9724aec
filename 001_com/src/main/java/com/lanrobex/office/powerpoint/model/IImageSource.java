package com.lanrobex.office.powerpoint.model;

import java.io.IOException;
import java.io.InputStream;

/**
 * A picture that can be read: its format and its bytes.
 */
public interface IImageSource {

	BlipType getMimeType();

	/**
	 * Declares IOException, so reading the picture's bytes can fail at this call.
	 */
	InputStream getStream() throws IOException;
}
