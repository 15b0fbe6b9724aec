/*
 * Appends text to a file. init opens the file for appending and writes a newline first, each write
 * is flushed at once, and writes before init or after close are ignored.
 */
package com.lanrobex.office.word.view.command;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class UserTextWriter {
	private PrintWriter mWriter;

	public void init(File dataFile) throws IOException {
		FileOutputStream out = new FileOutputStream(dataFile, true);
		mWriter = new PrintWriter(out);
		write("\n");
	}

	public void write(String text) {
		if (mWriter != null) {
			mWriter.write(text);
			mWriter.flush();
		}
	}

	public void close() {
		if (mWriter != null) {
			mWriter.close();
			mWriter = null;
		}
	}
}
