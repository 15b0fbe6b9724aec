/*
 * Appends executed commands to a data file in the layout CommandReader expects: a version line,
 * then an id line and a state line for each command. Writing does nothing while no writer is open,
 * which holds before init, after close and after a failed clearAll.
 */
package com.lanrobex.office.word.view.command;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

public class CommandWriter extends CommandIO {

	private PrintWriter mWriter;
	private File mDataFile;

	public void init(File dataFile) throws IOException {
		mDataFile = dataFile;
		// A PrintWriter on a File truncates any existing content, so init starts a fresh log.
		mWriter = new PrintWriter(dataFile);

		// 输入版本，方便兼容升级
		mWriter.println(VERSION);
	}

	public void clearAll() {
		close();
		try {
			init(mDataFile);
		} catch (Exception e) {
			// 无法分配文件，那么就禁用数据保存
			mWriter = null;
		}
	}

	public void write(EditCommand cmd) {
		if (mWriter != null) {
			String cmdId = getEditCommandIdByClass(cmd.getClass());
			mWriter.println(cmdId);

			String cmdState = cmd.saveState();
			mWriter.println(cmdState);

			// Flushing after every command keeps each finished command on disk.
			mWriter.flush();
		}
	}

	public void writeAll(List<EditCommand> cmds) {
		if (mWriter != null) {
			for (EditCommand cmd : cmds) {
				write(cmd);
			}
		}
	}

	public void close() {
		if (mWriter != null) {
			mWriter.close();
			mWriter = null;
		}
	}
}
