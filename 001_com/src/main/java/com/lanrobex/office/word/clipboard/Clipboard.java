/*
 * Opens the base class's clipboard folder as a WordDocument; a document whose state is 2 is closed
 * and null is returned, otherwise its state is set to 1 and the document is handed back.
 */
package com.lanrobex.office.word.clipboard;

import android.content.Context;

import com.lanrobex.office.clipboard.ClipboardBase;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;

import java.io.IOException;

public class Clipboard extends ClipboardBase {

	public Clipboard(Context context) {
		super(context, "word");
	}

	public WordDocument getInternalClipboard() {
		WordDocument doc = new WordDocument(clipboardFolder, true, true);

		if (doc.getDocumentState() == 2) {
			try {
				doc.close(0);
			} catch (IOException e) {
				e.printStackTrace();
			}
			doc = null;
		} else {
			doc.setDocumentState(1);
		}

		return doc;
	}
}
