package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * A piece of the text in the WordDocument stream (8 bytes): where it starts and whether its chars
 * are 16-bit Unicode or compressed 8-bit ones (bit 30 of fc set; the offset is then fc / 2).
 */
public class PieceDescriptor {

	private static final int F_COMPRESSED = 0x40000000;

	private short descriptor;
	private int fc;
	private short prm;

	/**
	 * descriptor and prm are written back unchanged; the other constructor leaves them 0.
	 */
	public PieceDescriptor(OLEStream stream) throws IOException {
		descriptor = stream.getShort();
		fc = stream.getInt();
		prm = stream.getShort();
	}

	/** A piece at byte offset filePosition of Unicode or compressed text. */
	public PieceDescriptor(int filePosition, boolean unicode) {
		// A compressed offset is stored doubled with bit 30 set. For example, 0x100 becomes
		// 0x40000200.
		fc = unicode ? filePosition : (filePosition * 2) | F_COMPRESSED;
	}

	public static int getSizeInBytes() {
		return 8;
	}

	public boolean isUnicode() {
		return (fc & F_COMPRESSED) == 0;
	}

	/** The byte offset of the piece's text in the WordDocument stream. */
	public int getFilePosition() {
		// The flag is cleared before halving, so 0x40000200 gives 0x100.
		return isUnicode() ? fc : (fc & ~F_COMPRESSED) / 2;
	}

	public void write(OLEOutputStream2 stream) throws IOException {
		stream.putShort(descriptor);
		stream.putInt(fc);
		stream.putShort(prm);
	}
}
