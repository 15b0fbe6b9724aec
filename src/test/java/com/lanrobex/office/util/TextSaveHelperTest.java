package com.lanrobex.office.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

/** The .txt export writes each span of text through a TextSaveHelper. */
public class TextSaveHelperTest {

	@Test(timeout = 10000)
	public void spanEndingInsideASurrogatePairDoesNotHangTheSave() throws Exception {
		File file = File.createTempFile("span", ".txt");
		file.deleteOnExit();
		try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			TextSaveHelper saveHelper = new TextSaveHelper(out, "UTF-8");
			saveHelper.writeString("a\uD83D");
			saveHelper.flushOutBuffer();
		}
		assertArrayEquals(new byte[] { (byte) 0xef, (byte) 0xbb, (byte) 0xbf, 'a' }, Files.readAllBytes(file.toPath()));
	}
}
