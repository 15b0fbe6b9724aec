package com.lanrobex.olewriter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanrobex.olereader.OleCorruptedException;
import com.lanrobex.olereader.OleInputStream;
import com.lanrobex.olereader.OleReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/** An OLE compound file written by OleWriter reads back through OleReader. */
public class OleWriterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static byte[] bytes(int size, int seed) {
		byte[] data = new byte[size];
		for (int i = 0; i < size; i++) {
			data[i] = (byte) (i * 31 + seed);
		}
		return data;
	}

	private static byte[] readAll(OleInputStream in) throws IOException {
		byte[] data = new byte[(int) in.size()];
		int read = 0;
		while (read < data.length) {
			int n = in.read(data, read, data.length - read);
			if (n < 0) {
				break;
			}
			read += n;
		}
		assertEquals(data.length, read);
		return data;
	}

	@Test
	public void writtenStreamsAndStoragesReadBack() throws IOException {
		File file = folder.newFile("test.ole");
		byte[] small = bytes(300, 1);
		byte[] large = bytes(9000, 7);
		byte[] inner = bytes(64, 3);

		OleWriter writer = new OleWriter(file);
		OleOutputStream out = writer.createStream("Small");
		out.write(small);
		out.close();
		out = writer.createStream("Large");
		out.write(large, 0, 5000);
		out.write(large, 5000, 4000);
		out.close();
		writer.createStorage("Folder");
		assertTrue(writer.openStorage("Folder"));
		out = writer.createStream("Inner");
		out.write(inner);
		out.close();
		writer.goBack();
		writer.close();

		OleReader reader = OleReader.open(file);
		Map<String, Boolean> files = reader.listFiles();
		assertTrue(files.containsKey("Small"));
		assertTrue(files.containsKey("Large"));
		assertTrue(files.containsKey("Folder"));
		assertArrayEquals(small, readAll(reader.openStream("Small")));
		OleInputStream largeIn = reader.openStream("Large");
		largeIn.position(8000);
		assertEquals(large[8000] & 0xFF, largeIn.read());
		largeIn.position(0);
		assertArrayEquals(large, readAll(largeIn));
		assertTrue(reader.openStorage("Folder"));
		assertArrayEquals(inner, readAll(reader.openStream("Inner")));
		assertTrue(reader.goBackStorage());
		try {
			reader.openStream("Missing");
			fail();
		} catch (FileNotFoundException expected) {
		}
		reader.close();
	}

	@Test
	public void fileWithoutOleSignatureIsRejected() throws IOException {
		File file = folder.newFile("plain.bin");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes(1024, 5));
		}
		try {
			OleReader.open(file);
			fail();
		} catch (OleCorruptedException expected) {
		}
	}
}
