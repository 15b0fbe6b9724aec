package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import java.io.IOException;

/**
 * Base of the readers of .doc property modifiers (SPRMs): the size of a modifier's operand, and
 * the operands that several kinds of properties share: colours (COLORREF and the 16 indexed
 * colours), borders (BRC80, BRC) and shading (SHD80, SHD).
 */
public abstract class PropertiesLoader {

	/** The 16 indexed colours (ico 1-16) as ARGB; ico 0 is automatic. */
	private static final int[] ICO = { 0, 0xFF000000, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFF00FF,
			0xFFFF0000, 0xFFFFFF00, 0xFFFFFFFF, 0xFF000080, 0xFF008080, 0xFF008000, 0xFF800080,
			0xFF800000, 0xFF808000, 0xFF808080, 0xFFC0C0C0 };

	protected IDocDocument _doc;

	protected PropertiesLoader(IDocDocument doc) {
		_doc = doc;
	}

	/**
	 * The operand size of a modifier by its spra (bits 13-15 of the opcode): 1, 1, 2, 4, 2, 2,
	 * variable (a size byte first) or 3 bytes.
	 */
	protected int getDataLength(IOLEDataStream stream, byte spra, short ispmd) throws IOException {
		// spra 6 reaches the default case: the size byte is read here, so the operand starts after
		// it.
		switch (spra) {
		case 0:
		case 1:
			return 1;
		case 2:
		case 4:
		case 5:
			return 2;
		case 3:
			return 4;
		case 7:
			return 3;
		default:
			return stream.getUByte();
		}
	}

	/** A toggle operand as read: 0 off, 1 on, 0x80 as the style, 0x81 the style's opposite. */
	protected short readToggleProperty(IOLEDataStream stream) throws IOException {
		return stream.getUByte();
	}

	/** A COLORREF (0x00bbggrr; high byte 0xFF: automatic) as a colour. */
	protected ColorProperty convertDocColor(int colorRef) {
		// Only a high byte of exactly 0xFF means automatic; other high bytes are ignored.
		if ((colorRef & 0xFF000000) == 0xFF000000) {
			return ColorProperty.AUTOCOLOR;
		}
		int r = colorRef & 0xFF;
		int g = (colorRef >> 8) & 0xFF;
		int b = (colorRef >> 16) & 0xFF;
		// The red and blue bytes are swapped into ARGB. For example, COLORREF 0x000000FF becomes
		// 0xFFFF0000.
		return ColorProperty.create(0xFF000000 | (r << 16) | (g << 8) | b);
	}

	private static ColorProperty icoColor(int ico) {
		// ico 0 and values past the table give automatic.
		return ico <= 0 || ico >= ICO.length ? ColorProperty.AUTOCOLOR : ColorProperty.create(ICO[ico]);
	}

	/** A BRC80 (line width in eighths of a point, type, indexed colour); 0xFFFFFFFF is no border. */
	protected BorderProperty createBRC80Property(int brc80) {
		// 0xFFFFFFFF is the int -1, so this matches a read of all one bits.
		if (brc80 == 0xFFFFFFFF) {
			return BorderProperty.NIL_BORDER;
		}
		// The bytes are width, type and ico from the low end; the fourth byte is unused here.
		int width = brc80 & 0xFF;
		int type = (brc80 >> 8) & 0xFF;
		int ico = (brc80 >> 16) & 0xFF;
		return BorderProperty.create(type, width, icoColor(ico));
	}

	protected void handleBRC80Property(IOLEDataStream stream, HashMapElementProperties props, int property)
			throws IOException {
		props.setProperty(property, createBRC80Property(stream.getInt()));
	}

	/** A BrcOperand: its size byte, then a BRC (COLORREF, width, type, spacing and flags). */
	protected BorderProperty readBRCOperandProperty(IOLEDataStream stream) throws IOException {
		int cb = stream.getUByte();
		// A short operand is skipped whole and gives null, so the caller leaves the property
		// unset.
		if (cb < 8) {
			stream.getByteArray(cb);
			return null;
		}
		int colorRef = stream.getInt();
		int width = stream.getUByte();
		int type = stream.getUByte();
		// The 2 bytes of spacing and flags are skipped.
		stream.getShort();
		// Extra bytes are skipped so the stream stays at the next SPRM.
		if (cb > 8) {
			stream.getByteArray(cb - 8);
		}
		return BorderProperty.create(type, width, convertDocColor(colorRef));
	}

	protected void handleBRCOperandProperty(IOLEDataStream stream, HashMapElementProperties props, int property)
			throws IOException {
		BorderProperty border = readBRCOperandProperty(stream);
		if (border != null) {
			props.setProperty(property, border);
		}
	}

	/** An SHD80: foreground and background indexed colours (5 bits each) and the pattern (6 bits). */
	protected void setShd80Property(short shd80, HashMapElementProperties props, int patternProperty,
			int foreProperty, int backProperty) {
		// For example, 0x0421 gives fore 1, back 1 and pattern 1.
		int fore = shd80 & 0x1F;
		int back = (shd80 >> 5) & 0x1F;
		int pattern = (shd80 >> 10) & 0x3F;
		props.setProperty(patternProperty, IntProperty.create(pattern));
		props.setProperty(foreProperty, icoColor(fore));
		props.setProperty(backProperty, icoColor(back));
	}

	protected void handleSHD80Property(IOLEDataStream stream, HashMapElementProperties props, int patternProperty,
			int foreProperty, int backProperty) throws IOException {
		setShd80Property(stream.getShort(), props, patternProperty, foreProperty, backProperty);
	}

	/** An SHD: foreground and background COLORREFs and the pattern. */
	protected void setSHDOperandProperty(int foreColor, int backColor, short pattern, HashMapElementProperties props,
			int patternProperty, int foreProperty, int backProperty) {
		props.setProperty(patternProperty, IntProperty.create(pattern));
		props.setProperty(foreProperty, convertDocColor(foreColor));
		props.setProperty(backProperty, convertDocColor(backColor));
	}

	/** An SHDOperand: its size byte (10), then an SHD. */
	protected void handleSHDOperandProperty(IOLEDataStream stream, HashMapElementProperties props,
			int patternProperty, int foreProperty, int backProperty) throws IOException {
		int cb = stream.getUByte();
		// A short operand is skipped whole and sets nothing.
		if (cb < 10) {
			stream.getByteArray(cb);
			return;
		}
		int fore = stream.getInt();
		int back = stream.getInt();
		short pattern = stream.getShort();
		// Extra bytes are skipped so the stream stays at the next SPRM.
		if (cb > 10) {
			stream.getByteArray(cb - 10);
		}
		setSHDOperandProperty(fore, back, pattern, props, patternProperty, foreProperty, backProperty);
	}
}
