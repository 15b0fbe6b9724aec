package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.wio.docmodel.impl.PropertiesHolder;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds references to properties holders being changed by the command.
 * When the command is cleared, the holders are cleared for the stored document version.
 */
public class SetParagraphPropertiesCommand extends ChangeStyleCommand {
	private static final long serialVersionUID = -4448951522230195812L;
	private ArrayList _clearHolders = new ArrayList();
	private int _documentVersion;

	public SetParagraphPropertiesCommand(TextDocument textDocument, int start, int length) {
		super(textDocument, start, length);
		_documentVersion = textDocument.getCurrentDocumentVersion();
	}

	/**
	 * Holders added here are cleared for the document version recorded in the constructor once the
	 * command is cleared.
	 */
	public void addHolder(PropertiesHolder holder) {
		_clearHolders.add(holder);
	}

	@Override
	public void clear() {
		final int version = _documentVersion;
		Iterator iterator = _clearHolders.iterator();
		while (iterator.hasNext()) {
			PropertiesHolder holder = (PropertiesHolder) iterator.next();
			holder.clear(version);
		}
		_clearHolders.clear();
		super.clear();
	}
}
