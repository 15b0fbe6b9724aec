/*
 * Maps short command ids to command classes and back, for writing commands to a data file and
 * reading them again, and holds the shared format version. The static block fills both maps
 * together through put, so each registered id and its class resolve to each other.
 */
package com.lanrobex.office.word.view.command;

import java.util.HashMap;
import java.util.Map;

abstract class CommandIO {

	protected static final boolean DEBUG = false;
	protected static final int VERSION = 1;
	private static final Map<Class<? extends EditCommand>, String> CMD_IDS = new HashMap<Class<? extends EditCommand>, String>();
	private static final Map<String, Class<? extends EditCommand>> CMD_CLASSES = new HashMap<String, Class<? extends EditCommand>>();

	static {
		put("ispt", InsertPlainTextCommand.class);
		put("isim", InsertImageCommand.class);
		put("ishl", InsertHyperlinkCommand.class);
		put("edhl", EditHyperlinkCommand.class);
		put("d", DeleteCommand.class);
		put("isbm", InsertBookmarkCommand.class);
		put("db", DeleteBookmarkCommand.class);

		put("tli", ToggleListItemCommand.class);
		put("iid", IncreaseIndentCommand.class);
		put("p", PasteCommand.class);
		// 格式文本
		put("fmfs", FormatFontStyleCommand.class);
		// 格式段落
		put("fmps", FormatParagraphStyleCommand.class);
	}

	/**
	 * Updates both maps at once; an id registered twice keeps only the later class in CMD_CLASSES.
	 */
	private static void put(String cmdId, Class<? extends EditCommand> cmdClass) {
		CMD_IDS.put(cmdClass, cmdId);
		CMD_CLASSES.put(cmdId, cmdClass);
	}

	/**
	 * Returns null for an id that was never registered.
	 */
	protected static Class<? extends EditCommand> getEditCommandClassById(String cmdId) {
		return CMD_CLASSES.get(cmdId);
	}

	protected static String getEditCommandIdByClass(Class<? extends EditCommand> cmdClass) {
		return CMD_IDS.get(cmdClass);
	}
}
