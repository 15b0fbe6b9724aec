package com.lanrobex.office.wio.convert.docx.writers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.word.WordViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.w3c.dom.Document;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

/** A document opened in the Word view and saved as .docx by the view's saveAs gets well-formed parts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WordViewTest.ShadowNativeHeap.class)
public class DocxSaveTest {

	/** Opens the file, saves it as .docx and returns the saved part parsed. */
	private static Document saveAsDocx(Context context, File file, String part) throws Exception {
		File docx = WordViewTest.saveAs(context, file, Recognizer.Format.DOCX);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		try (ZipFile zip = new ZipFile(docx); InputStream in = zip.getInputStream(zip.getEntry(part))) {
			return factory.newDocumentBuilder().parse(in);
		}
	}

	@Test
	public void txtSavedAsDocxHasSettingsRoot() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File txt = new File(context.getCacheDir(), "note.txt");
		try (FileOutputStream out = new FileOutputStream(txt)) {
			out.write("First line\n".getBytes(StandardCharsets.UTF_8));
		}
		Document settings = saveAsDocx(context, txt, "word/settings.xml");
		assertEquals("settings", settings.getDocumentElement().getLocalName());
	}

	@Test
	public void sectionColumnsAreWrittenWellFormed() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = WordViewTest.withBody(context, WordViewTest.writeDocx(context), "<w:p><w:r><w:t>Two columns</w:t></w:r></w:p>"
				+ "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/><w:cols w:num=\"2\" w:space=\"720\" w:equalWidth=\"0\">"
				+ "<w:col w:w=\"4000\" w:space=\"720\"/><w:col w:w=\"4000\"/></w:cols></w:sectPr>");
		Document document = saveAsDocx(context, file, "word/document.xml");
		assertEquals(2, document.getElementsByTagNameNS("*", "col").getLength());
	}

	/** Text is written in pieces of 1024 chars; an emoji whose two chars fall on either side of a cut is kept. */
	@Test
	public void emojiAcrossAWritePieceIsSavedWhole() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String text = new String(new char[1023]).replace('\0', 'a') + "\uD83D\uDE00";
		File file = WordViewTest.withBody(context, WordViewTest.writeDocx(context), "<w:p><w:r><w:t>" + text + "</w:t></w:r></w:p>"
				+ "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr>");
		Document document = saveAsDocx(context, file, "word/document.xml");
		assertEquals(text, document.getElementsByTagNameNS("*", "t").item(0).getTextContent());
	}
}
