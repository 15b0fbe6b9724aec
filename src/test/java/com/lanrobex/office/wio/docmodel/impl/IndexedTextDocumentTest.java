package com.lanrobex.office.wio.docmodel.impl;

import static org.junit.Assert.assertEquals;

import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.properties.EmptyProperties;
import com.lanrobex.tempFiles.TempFilesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

/** Headers (or notes) are loaded as parts of one text; an edit in an earlier part is made in that part. */
@RunWith(RobolectricTestRunner.class)
public class IndexedTextDocumentTest {

	@Test
	public void typingInTheFirstOfTwoHeadersShiftsOnlyTheSecond() throws Exception {
		WordDocument doc = new WordDocument(TempFilesManager.createTempFilesPackage(
				Files.createTempDirectory("headers").toString()), false);
		IndexedTextDocument headers = (IndexedTextDocument) doc.getHeadersText();
		IndexedTextDocumentLoader loader = headers.getLoader();
		loader.text("First header\n");
		loader.endSpan();
		loader.endParagraph();
		loader.endIndexedTextPart(EmptyProperties.INSTANCE);
		loader.text("Second\n");
		loader.endSpan();
		loader.endParagraph();
		loader.endIndexedTextPart(EmptyProperties.INSTANCE);
		loader.loadFinished();
		doc.setDocumentState(WordDocument.DOCUMENT_NORMAL);

		IEditableTextDocument first = headers.getDocumentAt(0);
		doc.beginUndoCommand();
		first.insert(5, "!");
		doc.endUndoCommand();

		assertEquals("First! header", first.getText(0, 13).toString());
		assertEquals("Second", headers.getDocumentAt(1).getText(0, 6).toString());
	}
}
