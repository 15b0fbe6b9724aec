package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * A text box story's record (22 bytes): whether the story is free for reuse (then the index of the
 * next reusable one and the count), and the id of the shape whose text it is.
 */
public class FTXBXS {

	/**
	 * If fReusable is set, the index of the next free story; otherwise the count of text boxes.
	 */
	private int cTxbxOrINextReuse;
	private int cReusable;
	private short fReusable;
	private int lid;
	private int txidUndo;

	/**
	 * Leaves all fields 0; the factories set only what they need.
	 */
	private FTXBXS() {
	}

	public FTXBXS(OLEStream stream) throws IOException {
		cTxbxOrINextReuse = stream.getInt();
		cReusable = stream.getInt();
		fReusable = stream.getShort();
		// Reserved int is skipped; write puts 0 there.
		stream.getInt(); // reserved
		lid = stream.getInt();
		txidUndo = stream.getInt();
	}

	/** The record of the text of shape shapeID, which spans txbxCount text boxes. */
	public static FTXBXS createNonResuableFTXBXS(int txbxCount, int shapeID) {
		FTXBXS ftxbxs = new FTXBXS();
		ftxbxs.cTxbxOrINextReuse = txbxCount;
		ftxbxs.lid = shapeID;
		return ftxbxs;
	}

	/** The record that closes the table (a free story with no next). */
	public static FTXBXS createLastFTXBXS() {
		FTXBXS ftxbxs = new FTXBXS();
		// -1 means no next reusable story.
		ftxbxs.cTxbxOrINextReuse = -1;
		ftxbxs.fReusable = 1;
		return ftxbxs;
	}

	public int write(OLEOutputStream2 stream) throws IOException {
		stream.putInt(cTxbxOrINextReuse);
		stream.putInt(cReusable);
		stream.putShort(fReusable);
		stream.putInt(0);
		stream.putInt(lid);
		stream.putInt(txidUndo);
		// 4 + 4 + 2 + 4 + 4 + 4 = 22 bytes.
		return 22;
	}

	public boolean isReusable() {
		return fReusable != 0;
	}

	public int getLid() {
		return lid;
	}

	public String lastToString() {
		return "FTXBXS(" + (isReusable() ? "reusable " : "") + "lid " + lid + ", " + cTxbxOrINextReuse + ")";
	}
}
