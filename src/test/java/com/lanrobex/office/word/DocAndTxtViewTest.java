package com.lanrobex.office.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.wio.convert.doc.CBFWordDocument;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.word.view.WordView;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.WordViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** A received .txt opens in the Word view; the engine's .doc writer saves it, and the .doc opens too. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WordViewTest.ShadowNativeHeap.class)
public class DocAndTxtViewTest {

	@Test
	public void opensTxtAndTheDocWrittenFromIt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File txt = new File(context.getCacheDir(), "note.txt");
		try (FileOutputStream out = new FileOutputStream(txt)) {
			out.write("First line\nSecond line\n".getBytes(StandardCharsets.UTF_8));
		}
		DocumentView view = WordViewTest.open(context, txt);
		WordViewController controller = (WordViewController) view.getController();
		String text = controller.getPlainText(0, 22);
		assertTrue(text, text.startsWith("First line"));
		assertTrue(text, text.contains("Second line"));

		File doc = new File(context.getCacheDir(), "note.doc");
		final String[] result = new String[2];
		WordView wordView = (WordView) view.asView();
		wordView.saveAs(doc, Recognizer.Format.DOC, new WordView.SaveListener() {
			@Override
			public void onSaveProgressChanged(int progress) {
			}

			@Override
			public void onSaveFinished() {
				result[0] = "saved";
			}

			@Override
			public void onSaveCancelled() {
				result[1] = "cancelled";
			}

			@Override
			public void onSaveError(String description, Throwable t) {
				result[1] = description + " " + t;
			}
		});
		long deadline = System.currentTimeMillis() + 20000;
		while (result[0] == null && result[1] == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNull(result[1]);
		assertEquals("saved", result[0]);
		assertEquals(Recognizer.Format.DOC, Recognizer.recognizeFormat(doc));

		text = ((WordViewController) WordViewTest.open(context, doc).getController()).getPlainText(0, 22);
		assertTrue(text, text.startsWith("First line"));
		assertTrue(text, text.contains("Second line"));
	}

	/** A .docx page header survives a save as .doc: its text is written to the header stories. */
	@Test
	public void headerIsKeptInTheSavedDoc() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File plain = WordViewTest.withBody(context, WordViewTest.writeDocx(context), "<w:p><w:r><w:t>Body</w:t></w:r></w:p>"
				+ "<w:sectPr><w:headerReference w:type=\"default\" r:id=\"rId9\"/><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr>");
		File docx = new File(context.getCacheDir(), "header.docx");
		try (ZipFile in = new ZipFile(plain); ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx))) {
			for (ZipEntry entry : java.util.Collections.list(in.entries())) {
				String content = new String(in.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
				if (entry.getName().equals("[Content_Types].xml"))
					content = content.replace("</Types>", "<Override PartName=\"/word/header1.xml\""
							+ " ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.header+xml\"/></Types>");
				if (entry.getName().equals("word/_rels/document.xml.rels"))
					content = content.replace("</Relationships>", "<Relationship Id=\"rId9\""
							+ " Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/header\" Target=\"header1.xml\"/></Relationships>");
				zip.putNextEntry(new ZipEntry(entry.getName()));
				zip.write(content.getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
			zip.putNextEntry(new ZipEntry("word/header1.xml"));
			zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:hdr xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">"
					+ "<w:p><w:r><w:t>Top line</w:t></w:r></w:p></w:hdr>").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		File doc = WordViewTest.saveAs(context, docx, Recognizer.Format.DOC);
		OLEStream stream = new CBFWordDocument(doc).getWordDocumentStream();
		String text = new String(stream.getByteArray((int) stream.getSize()), StandardCharsets.UTF_16LE);
		assertTrue(text.contains("Top line"));
	}

	/** A hyperlink field inside a text box is written with its field marks and instruction in the saved .doc. */
	@Test
	public void textBoxFieldIsWrittenToTheSavedDoc() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File docx = WordViewTest.withBody(context, WordViewTest.writeDocx(context), "<w:p><w:r><w:t>Body</w:t></w:r></w:p>"
				+ "<w:p><w:r><w:pict><v:rect id=\"Rectangle 1\" style=\"width:150pt;height:60pt\"><v:textbox><w:txbxContent><w:p>"
				+ "<w:r><w:fldChar w:fldCharType=\"begin\"/></w:r><w:r><w:instrText> HYPERLINK \"http://example.com/\" </w:instrText></w:r>"
				+ "<w:r><w:fldChar w:fldCharType=\"separate\"/></w:r><w:r><w:t>Site</w:t></w:r><w:r><w:fldChar w:fldCharType=\"end\"/></w:r>"
				+ "</w:p></w:txbxContent></v:textbox></v:rect></w:pict></w:r></w:p>"
				+ "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr>");
		OLEStream stream = new CBFWordDocument(WordViewTest.saveAs(context, docx, Recognizer.Format.DOC)).getWordDocumentStream();
		String text = new String(stream.getByteArray((int) stream.getSize()), StandardCharsets.UTF_16LE);
		assertTrue(text.contains("\u0013 HYPERLINK"));
		assertTrue(text.contains("Site\u0015"));
	}
}
