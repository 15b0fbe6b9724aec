package com.lanrobex.olewriter;

import java.io.IOException;

/**
 * Output to one stream of an OLE compound file that can be positioned while it is written.
 */
public interface IOleOutputStream {

	/**
	 * Seeks within the stream; restorePos is paired with it to return.
	 */
	void seek(long pos) throws IOException;

	void restorePos();
}
