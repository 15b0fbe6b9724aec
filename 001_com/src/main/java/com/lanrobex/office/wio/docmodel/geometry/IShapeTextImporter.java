package com.lanrobex.office.wio.docmodel.geometry;

import java.io.IOException;

/**
 * Reads the text of the text boxes of an imported file.
 */
public interface IShapeTextImporter {

	/**
	 * Returns nothing, so the text read is not handed back to the caller.
	 */
	void getTxbxContent() throws IOException;
}
