/*
 * Reads and writes the binary font table: a 4-byte header holding the font count, then one
 * variable-length record per font. readFontTable decodes each record into FontProperties and hands
 * it to the document at the record's position. writeFonts encodes the document's fonts back in the
 * same layout. The three static bit fields pack and unpack the shared flag byte. Each record is a
 * length byte, 39 bytes of fixed fields, then the UTF-16 name and an optional alternate name, each
 * ending in a zero char.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.BitField;
import com.lanrobex.office.compound.util.BitFieldFactory;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.FontProperties;
import com.lanrobex.office.wio.docmodel.properties.FontSignatureProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.PanoseProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class FontTable
{
	/**
	 * Masks shared by reader and writer, so both agree on where pitch, TrueType and family sit in
	 * the flag byte.
	 */
	static BitField _fTrueType = BitFieldFactory.getInstance(0x04);
	static BitField _ff = BitFieldFactory.getInstance(0x70);
	static BitField _prq = BitFieldFactory.getInstance(0x03);

	/**
	 * Reads records one after another without seeking between them, so each record must be exactly
	 * as long as the fields read from it.
	 */
	public static void readFontTable(OLEStream stream, IDocDocument doc)
			throws IOException {
		short fontsCount = stream.getShort();
		// Skips the second header short, which writeFonts writes as zero.
		stream.seek(OLEOutputStream2.SeekType.current, 2L);
		byte _panose[] = new byte[10];

		for (int i = 0; i < fontsCount; i++) {
			// Record length minus one: the bytes after this length byte, that is, the 39 fixed
			// bytes plus the name characters.
			int _cbFfnM1 = stream.getUByte();

			byte _info = stream.getByte();

			// Skips the weight short, which is not kept in the properties; writeFonts always
			// writes 400 there.
			stream.seek(OLEOutputStream2.SeekType.current, 2L);
			byte _chs = stream.getByte();
			// Char index where the alternate name starts in the name buffer, or 0 when there is
			// none; as a signed byte, a value above 127 reads as negative and takes the
			// no-alternate branch.
			byte _ixchSzAlt = stream.getByte();
			stream.read(_panose);
			FontSignatureProperty.FontSignature fontSignature = new FontSignatureProperty.FontSignature();
			fontSignature.usb[0] = stream.getInt();
			fontSignature.usb[1] = stream.getInt();
			fontSignature.usb[2] = stream.getInt();
			fontSignature.usb[3] = stream.getInt();

			fontSignature.csb[0] = stream.getInt();
			fontSignature.csb[1] = stream.getInt();

			// Chars left after the 39 fixed bytes, with an odd byte dropped by the division. For
			// "Arial" alone the length byte is 51, so (52 - 39) / 2 = 6 chars: five letters and
			// the terminator. The max keeps very short records at zero.
			int _xszFfnLength = Math.max(0, (_cbFfnM1 + 1 - (_panose.length + 5 + 24)) / 2);
			char[] _xszFfn = new char[_xszFfnLength];
			for (int j = 0; j < _xszFfnLength; j++) {
				_xszFfn[j] = stream.getChar();
			}
			// Records with no name chars add nothing, such as the 40-byte blanks writeFonts emits
			// for null fonts.
			if (_xszFfnLength > 0)// check for empty font name
			{
				String fontName;
				String altFontName;
				// With "Arial" plus alternate "Helv" the buffer holds 11 chars, A r i a l 0 H e l
				// v 0, and the index is 6. The main name takes chars 0-4 and the alternate takes
				// chars 6-9, each dropping its terminator.
				if (_ixchSzAlt > 0 && _ixchSzAlt < _xszFfnLength) {
					fontName = new String(_xszFfn, 0, _ixchSzAlt - 1);
					altFontName = new String(_xszFfn, _ixchSzAlt, _xszFfnLength - _ixchSzAlt - 1);
				} else {
					// Drops only the final terminator; an alternate index outside 1 to length-1 is
					// ignored.
					fontName = new String(_xszFfn, 0, _xszFfnLength - 1);
					altFontName = null;
				}

				FontProperties fontProps = new FontProperties();
				fontProps.setProperty(1700, new StringProperty(fontName));
				if(altFontName != null)
				{
					fontProps.setProperty(1706, new StringProperty(altFontName));
				}
				fontProps.setProperty(1701, BooleanProperty.create(_fTrueType.isSet(_info)));
				fontProps.setProperty(1702, IntProperty.create(_ff.getValue(_info)));
				fontProps.setProperty(1703, IntProperty.create(_chs));
				fontProps.setProperty(1704, new PanoseProperty(_panose));
				fontProps.setProperty(1705, new FontSignatureProperty(fontSignature));
				fontProps.setProperty(1707, IntProperty.create(_prq.getValue(_info)));
				// Passing i keeps each font at its record position even when earlier records were
				// skipped.
				doc.addFont(fontProps, i);
			}
		}
	}

	/**
	 * Write font table out.
	 * 
	 * @param stream
	 *            - Stream to write font info out.
	 * @param wordDocument
	 *            - Document to get the fonts from.
	 * @return number of bytes written
	 * @throws IOException
	 */
	public static int writeFonts(OLEOutputStream2 stream, IWordDocument wordDocument)
			throws IOException {
		int fontsTotal = wordDocument.getNumFonts();

		stream.putShort((short) fontsTotal);
		stream.putShort((short) 0);

		// The total is 4 for the header plus each full record including its length byte; one font
		// "Arial" with no alternate gives 4 + 52 = 56.
		int lengthTotal = 4;
		for (int fontIndex = 0; fontIndex < fontsTotal; fontIndex++) {
			ElementProperties font = wordDocument.getFont(fontIndex);
			// A null font is written as an empty record with no name, so the record count matches
			// the header and later font indices keep their positions.
			if (font == null) {
				// 39 zero bytes decode as an empty name, so readFontTable adds nothing for this
				// slot; 1 + 39 = 40 bytes are counted.
				stream.putUByte((short) 39);
				for (int i = 0; i < 39; i++)
					stream.putByte((byte) 0);
				lengthTotal += 40;
				continue;
			}
			String fontName = ((StringProperty) font.getProperty(1700)).getValue();
			StringProperty altName = (StringProperty) font.getProperty(1706);

			// Font info length
			int ffnLength = (fontName.length() + 1) * 2;
			// fixed-size fields of the record
			ffnLength += 39;
			if (altName != null)// add additional bytes for alt name
			{
				// The alternate name follows the main name, again counting its terminator.
				ffnLength += (altName.getValue().length() + 1) * 2;
			}
			// The length must fit one unsigned byte, so names plus terminators may take at most
			// 216 bytes. A lone name of 107 chars fits (216 + 39 = 255), but one of 108 chars
			// throws.
			if (ffnLength < 256)
			{
				stream.putUByte((short) ffnLength);
			}
			else
			{
				throw new AssertionError();
			}
			// Adds the length byte itself, so lengthTotal counts the whole record.
			ffnLength++;
			lengthTotal += ffnLength;

			// Font attributes flag, from the lowest bits:
			// ** 1. prq:2; - pitch
			// ** 2. fTrueType:1;
			// ** 3. fReserved:1;
			// ** 4. ff:3; - font family - default is 0
			byte info = 0;
			BooleanProperty bprop = (BooleanProperty) font.getProperty(1701);
			// A missing TrueType flag defaults to set.
			if (bprop == null)
				info = _fTrueType.setByteBoolean(info, true);
			else
				info = _fTrueType.setByteBoolean(info, bprop.getBooleanValue());

			// get pitch
			IntProperty iprop = (IntProperty) font.getProperty(1707);
			if (iprop != null) {
				int pitch = iprop.getValue();
				// Pitch outside 0 to 2 is dropped and its bits stay 0.
				if (pitch >= 0 && pitch <= 2)
					info = (byte) _prq.setShortValue(info, (short) pitch);
			}

			// get font family
			IntProperty iprop1 = (IntProperty) font.getProperty(1702);
			if (iprop1 != null) {
				int ff = iprop1.getValue();
				// A negative family is ignored, leaving 0.
				if (ff >= 0)
					info = (byte) _ff.setShortValue(info, (short) ff);
			}

			stream.putByte(info);
			stream.putShort((short) 400);// write default font weight
			// write font charset
			IntProperty iprop2 = (IntProperty) font.getProperty(1703);
			// The charset defaults to 1 when missing or outside the byte range 0 to 255.
			int chs = 1;
			if (iprop2 != null) {
				chs = iprop2.getValue();
				if (chs < 0 || chs > 255)
					chs = 1;
			}

			stream.putByte((byte) chs);
			// The alternate index is the main name's length plus its terminator, which is where
			// readFontTable splits the buffer.
			if (altName != null)
				stream.putUByte((short) (fontName.length() + 1));// plen
			else
				stream.putUByte((short) 0);// plen

			// Panose font matching properties
			PanoseProperty panoseprop = (PanoseProperty) font.getProperty(1704);
			// Zero fill keeps panose at 10 bytes; a stored value must also be 10 bytes, or every
			// later field in the record shifts.
			if (panoseprop == null) {
				for (int i = 0; i < 10; i++)
					stream.putByte((byte) 0);
			} else
				stream.write(panoseprop.getValue());

			// Font Signature
			FontSignatureProperty fontSigProp = (FontSignatureProperty) font.getProperty(1705);
			// 24 bytes: four usb ints, then two csb ints, in the order readFontTable reads them.
			if (fontSigProp == null) {
				for (int i = 0; i < 24; i++)
					stream.putByte((byte) 0);
			} else {
				FontSignatureProperty.FontSignature fontSig = fontSigProp.getValue();

				stream.putInt(fontSig.usb[0]);
				stream.putInt(fontSig.usb[1]);
				stream.putInt(fontSig.usb[2]);
				stream.putInt(fontSig.usb[3]);

				stream.putInt(fontSig.csb[0]);
				stream.putInt(fontSig.csb[1]);
			}

			// The names come last, matching the sizes already counted into the length byte.
			stream.putUTF16ZeroString(fontName);
			if (altName != null) {
				stream.putUTF16ZeroString(altName.getValue());
			}
		}// end write fonts
		return lengthTotal;
	}
}
