package com.lanrobex.office.wio.docmodel.cmd;

import static org.junit.Assert.assertEquals;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.tempFiles.TempFilesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

/** Backspacing over text typed in several goes is one undo step that gives the text back as it was. */
@RunWith(RobolectricTestRunner.class)
public class TextTreeDeleteTextUndoCommandTest {

	@Test
	public void undoOfRepeatedBackspaceOverSeveralPiecesRestoresTheText() throws Exception {
		WordDocument doc = new WordDocument(TempFilesManager.createTempFilesPackage(
				Files.createTempDirectory("backspace").toString()), false);
		doc.setDocumentState(WordDocument.DOCUMENT_NORMAL);
		TextDocument main = (TextDocument) doc.getMainText();
		for (String typed : new String[] { "abc", "def", "ghi" }) {
			doc.beginUndoCommand();
			main.insert(main.getTextLength() - 1, typed);
			doc.endUndoCommand();
		}

		doc.beginUndoCommand();
		main.delete(8, 1);
		main.incrementalDelete(2, 6);
		doc.endUndoCommand();
		assertEquals("ab\n", main.getText(0, main.getTextLength()).toString());

		doc.undo();
		assertEquals("abcdefghi\n", main.getText(0, main.getTextLength()).toString());
	}
}
