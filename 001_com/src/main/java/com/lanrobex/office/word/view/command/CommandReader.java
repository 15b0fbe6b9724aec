/*
 * Replays a command data file. The first line holds the format version, and each command then
 * takes two lines: an id line and a saved-state line. readNext turns each pair back into a new
 * command through its no-argument constructor and restoreState.
 */
package com.lanrobex.office.word.view.command;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

public class CommandReader extends CommandIO {

	private Scanner mReader;

	public CommandReader(File dataFile) throws IOException {
		mReader = new Scanner(dataFile);

		String firstLine = mReader.nextLine();
		int version = Integer.parseInt(firstLine);
		// On a version mismatch the scanner is closed before throwing, and the reason is attached
		// as the cause.
		if (version != VERSION) {
			close();
			IOException ioe = new IOException();
			ioe.initCause(new UnsupportedOperationException("unknown version: " + version));
			throw ioe;
		}
	}

	public boolean hasNext() throws IOException {
		return mReader == null ? false : mReader.hasNextLine();
	}

	public EditCommand readNext() throws IOException {

		try {
			String cmdMeta = mReader.nextLine();

			Scanner metaScanner = new Scanner(cmdMeta);
			// Only the first token of the meta line is used as the id.
			String cmdId = metaScanner.next();

			String cmdState = mReader.nextLine();

			Class<? extends EditCommand> cmdClass = getEditCommandClassById(cmdId);
			// An unknown id gives a null class here; that failure, like any other in this block,
			// reaches the caller wrapped in an IOException.
			EditCommand cmd = cmdClass.newInstance();

			cmd.restoreState(cmdState);

			return cmd;
		} catch (Exception e) {
			IOException ioe = new IOException();
			ioe.initCause(e);
			throw ioe;
		}
	}

	public void close() {
		if (mReader != null) {
			mReader.close();
			mReader = null;
		}
	}
}
