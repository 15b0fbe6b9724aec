package com.lanrobex.office.wio.docmodel.tree;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;

/** A loaded document's text kept in a file reads back by position, across the cache windows. */
public class TextContentBufferedFileImplTest {

	@Test
	public void textReadsBackAcrossWindows() throws Exception {
		File file = File.createTempFile("text", ".bin");
		file.deleteOnExit();
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			TextContentBufferedFileImpl content = new TextContentBufferedFileImpl(raf);
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < 5000; i++) {
				text.append((char) ('a' + i % 26));
			}
			content.appendText(text);
			content.appendText("xyz!", 3);
			assertEquals(5001, content.getTextLength());
			assertEquals('a', content.charAt(0));
			assertEquals(text.charAt(4500), content.charAt(4500));
			assertEquals('!', content.charAt(5000));
			assertEquals(text.substring(4090, 4100), content.getString(4090, 10));
		}
	}
}
