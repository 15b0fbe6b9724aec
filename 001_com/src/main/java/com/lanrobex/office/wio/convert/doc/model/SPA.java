package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * A floating shape's anchor in the text (26 bytes): the shape id, its rectangle in twips, and its
 * flags: how text wraps around it (wr: 0 inline, 1 top and bottom, 2 square, 3 none, 4 tight,
 * 5 through), on which side (wrk: 0 both, 1 left, 2 right, 3 largest), below the text, anchor lock.
 */
public class SPA {

	public static final int SIZE = 26;

	/**
	 * wr takes bits 5-8 and wrk takes bits 9-12 of the 16-bit flags. The setters keep every other
	 * bit as read.
	 */
	private static final int WR_SHIFT = 5;
	private static final int WR_MASK = 0x01E0;
	private static final int WRK_SHIFT = 9;
	private static final int WRK_MASK = 0x1E00;
	private static final int F_BELOW_TEXT = 0x4000;
	private static final int F_ANCHOR_LOCK = 0x8000;

	private int spid;
	private int xaLeft;
	private int yaTop;
	private int xaRight;
	private int yaBottom;
	private int flags;
	private int cTxbx;

	public SPA() {
	}

	/**
	 * Fields are read in the order write puts them: five ints, the flags short and one int, 4*5 +
	 * 2 + 4 = 26 bytes.
	 */
	public SPA(OLEStream stream) throws IOException {
		spid = stream.getInt();
		xaLeft = stream.getInt();
		yaTop = stream.getInt();
		xaRight = stream.getInt();
		yaBottom = stream.getInt();
		// Read unsigned, so flags stays within 0..0xFFFF.
		flags = stream.getUShort();
		cTxbx = stream.getInt();
	}

	public int write(OLEOutputStream2 stream) throws IOException {
		stream.putInt(spid);
		stream.putInt(xaLeft);
		stream.putInt(yaTop);
		stream.putInt(xaRight);
		stream.putInt(yaBottom);
		// The cast keeps the low 16 bits, which is the whole flags field.
		stream.putShort((short) flags);
		stream.putInt(cTxbx);
		// Always SIZE, the bytes just written.
		return SIZE;
	}

	public int getSpid() {
		return spid;
	}

	public void setSpid(int spid) {
		this.spid = spid;
	}

	public int getXaLeft() {
		return xaLeft;
	}

	public void setXaLeft(int xaLeft) {
		this.xaLeft = xaLeft;
	}

	public int getYaTop() {
		return yaTop;
	}

	public void setYaTop(int yaTop) {
		this.yaTop = yaTop;
	}

	public int getXaRight() {
		return xaRight;
	}

	public void setXaRight(int xaRight) {
		this.xaRight = xaRight;
	}

	public int getYaBottom() {
		return yaBottom;
	}

	public void setYaBottom(int yaBottom) {
		this.yaBottom = yaBottom;
	}

	public short getWr() {
		return (short) ((flags & WR_MASK) >> WR_SHIFT);
	}

	public int getWrk() {
		return (flags & WRK_MASK) >> WRK_SHIFT;
	}

	public boolean isFBelowText() {
		return (flags & F_BELOW_TEXT) != 0;
	}

	public boolean isFAnchorLock() {
		return (flags & F_ANCHOR_LOCK) != 0;
	}

	/** Sets wr, wrk and below-text from a shape's wrap. */
	public void setOptionsByWrap(WrapProperty wrap) {
		// This runs first and sets wr and the below-text bit; the side is set after it.
		setOptionsByAroundType(wrap.getAroundType().getValue());
		TextWrappingSide side = wrap.getTextWrappingSide();
		// Any other side, null included, means both sides (0).
		int wrk = 0;
		if (side == TextWrappingSide.Left) {
			wrk = 1;
		} else if (side == TextWrappingSide.Right) {
			wrk = 2;
		} else if (side == TextWrappingSide.Largest) {
			wrk = 3;
		}
		// Only the wrk bits change. For example, Right on flags 0x0040 gives 0x0040 | 2 << 9 =
		// 0x0440.
		flags = (flags & ~WRK_MASK) | (wrk << WRK_SHIFT);
	}

	/** Sets wr and below-text from how text flows around the shape. */
	public void setOptionsByAroundType(ShapeAroundType type) {
		int wr;
		// type must not be null, since a switch on a null enum throws NullPointerException.
		switch (type) {
		case TopAndBottom:
			wr = 1;
			break;
		case Square:
			wr = 2;
			break;
		// Both give wr 3; only the below-text bit tells them apart.
		case LineInTextBelow:
		case FloatOverText:
			wr = 3;
			break;
		case Tight:
			wr = 4;
			break;
		case Through:
			wr = 5;
			break;
		// Every other type counts as inline, wr 0.
		default:
			wr = 0;
			break;
		}
		flags = (flags & ~WR_MASK) | (wr << WR_SHIFT);
		// The bit is set only for LineInTextBelow and cleared otherwise, so an earlier setting
		// never lingers.
		flags = type == ShapeAroundType.LineInTextBelow ? flags | F_BELOW_TEXT : flags & ~F_BELOW_TEXT;
	}

	@Override
	public String toString() {
		return "SPA(" + spid + ", " + xaLeft + "," + yaTop + "-" + xaRight + "," + yaBottom + ", wr " + getWr()
				+ ", wrk " + getWrk() + ")";
	}
}
