package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.IOLEDataStream;

import java.io.IOException;

/**
 * The file information block at the start of a .doc file's WordDocument stream: its base
 * (identifier, version, flags, key) as read from the stream's current position.
 */
public class FileInformationBlock {

	private static final int F_ENCRYPTED = 0x0100;
	private static final int F_WHICH_TBL_STM = 0x0200;
	private static final int F_OBFUSCATED = 0x8000;

	private final int flags;
	private final int lKey;

	public FileInformationBlock(IOLEDataStream stream) throws IOException {
		stream.getUShort(); // wIdent
		stream.getUShort(); // nFib
		stream.getUShort(); // unused
		stream.getUShort(); // lid
		stream.getUShort(); // pnNext
		flags = stream.getUShort();
		stream.getUShort(); // nFibBack
		lKey = stream.getInt();
	}

	public boolean isEncrypted() {
		return (flags & F_ENCRYPTED) != 0;
	}

	/** Whether the tables are in the 1Table stream (else 0Table). */
	public boolean isUse1Table() {
		return (flags & F_WHICH_TBL_STM) != 0;
	}

	/** Whether the file is XOR-obfuscated (then encrypted is set too). */
	public boolean isObfuscated() {
		return (flags & F_OBFUSCATED) != 0;
	}

	/** The encryption header's size (RC4) or the XOR key (obfuscation). */
	public int getKey() {
		return lKey;
	}
}
