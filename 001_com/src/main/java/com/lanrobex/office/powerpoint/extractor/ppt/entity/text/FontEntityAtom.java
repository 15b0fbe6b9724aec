package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * This record contains the definition of a font as described in the FontEntityAtom.
 */
public class FontEntityAtom extends RecordAtom
{
	private byte[] m_faceName;
	private byte m_charSet;
	private byte m_embedSubsetted;
	private byte m_fontType;
	private byte m_pitchAndFamily;
	
	private String m_fontNameString;

	/**
	 * Type of FontEntityAtom.
	 */
	public static final int	TYPE = 4023;

	/**
	 * Embedded means that this record relates to an embedded font or an font.
	 * When this flag is set to 1, the fontType field MUST be limited to one of the following fontType values.
	 */
	public static final int fEmbedSubsetted = 1;

	/**
	 * Raster fonts, device fonts, and True Type fonts MUST NOT be part of the same document.
	 * This is a bit mask for the different possible combinations of settings for raster, device,
	 * and True Type font settings.When the fRasterFontType and fDeviceFontType field are set to 0
	 * and fTrueTypeFontType field is set to 1, this field specifies any True Type font.
	 */
	public static final int	fRasterFontType = 1;

	/**
	 * Raster fonts, device fonts, and True Type fonts MUST NOT be part of the same document.
	 * This is a bit mask for the different possible combinations of settings for raster, device,
	 * and True Type font settings.When the fRasterFontType and fDeviceFontType field are set to 0
	 * and fTrueTypeFontType field is set to 1, this field specifies any True Type font.
	 */
	public static final int	fDeviceFontType = 2;

	/**
	 * Raster fonts, device fonts, and True Type fonts MUST NOT be part of the same document.
	 * This is a bit mask for the different possible combinations of settings for raster, device,
	 * and True Type font settings.When the fRasterFontType and fDeviceFontType field are set to 0
	 * and fTrueTypeFontType field is set to 1, this field specifies any True Type font.
	 */
	public static final int	fTruetypeFontType = 4;

	/**
	 * This flag corresponds to the noFontSubstitution field in the LOGFONTA structure. as specified in [MSDN-LOGFONTA].
	 * When this flag is set to 1, this font MUST NOT be substituted for an alternate font fontName
	 * to be substituted for this font.
	 */
	public static final int fNoFontSubstitution = 8;

	/**
	 * The value of the value (pitchAndFamily &amp; 0x0003). ECMA-376 presents three pitch values,
	 * see a, b, and c. The fourth case DEVICE_BITMAP is an extension seen in existing instances of the format.
	 * a.Fixed pitch. This value has a binary representation of 00000001. 
	 * b.Variable pitch. This value has a binary representation of 00000010.
	 * c.Fixed pitch. This value has a binary representation of 00000011.
	 */
	public static final int		fPitch = 3;

	/**
	 * The value of the family can be extracted from the pitchAndFamily is calculated with a bitmask of 0xf0.
	 * The possible values classify the font to a font family as indicated by the bit mask used to extract the field.
	 * FF_DONTCARE 0  ~(0000xxxx) 
	 * FF_ROMAN 16 (0001xxxx) - value is 10 
	 * FF_SWISS 32 (0010xxxx) - value is 20 
	 * FF_MODERN 48 (0011xxxx) - value is 30 
	 * FF_SCRIPT 64 (0100xxxx) - value is 40 
	 * FF_DECORATIVE 80 (0101xxxx) - value is 50 
	 * See definition in [MSDN-FF] on Microsoft Developer Network.
	 */
	public static final int		fFamily = 240;		

	public static final int DEFAULT_PITCH = 0;
	public static final int FIXED_PITCH = 1;
	public static final int VARIABLE_PITCH = 2;
	public static final int FF_DONTCARE = 0;
	public static final int FF_ROMAN = 1;
	public static final int FF_SWISS = 2;
	public static final int FF_MODERN = 3;
	public static final int FF_SCRIPT = 4;
	public static final int FF_DECORATIVE = 5;

	
	/**
	 * Return record type.
	 */
	public long getRecordType() { return TYPE; }


	/**
	 * Construct a empty FONTENTITYATOM with some default settings.
	 */
	public FontEntityAtom()
	{
		setOptions((short)0);
		setType((short)TYPE);
		// Body length 68 is the 64-byte face name plus four single-byte fields.
		setLength(68);
		m_faceName = new byte[64];
	}


	/**
	 * Construct a valid FontEntityAtom given the data.
	 *
	 * @param source The data to read from.
	 * @param start The start offset into the byte array.
	 * @param len The length of the data to read.
	 */
	public FontEntityAtom(byte[] source, int start, int len)
	{
		readHeader(source, start);

		// Layout after the 8-byte header: 64 bytes of UTF-16LE face name, then charSet,
		// embedSubsetted, fontType and pitchAndFamily, one byte each.
		int pos = start + 8;
		m_faceName = new byte[64];
		System.arraycopy(source, pos, m_faceName, 0, 64);
		pos += 64;

		m_charSet = source[pos];
		pos += 1;

		m_embedSubsetted = source[pos];
		pos += 1;

		m_fontType = source[pos];
		pos += 1;

		m_pitchAndFamily = source[pos];

		// The decoded name is cached once here; later changes through setFontName or setFaceName
		// do not update it.
		m_fontNameString = getFontName();
	}


	public short getFontIndex() {
		return getInstance();
	}

	public void setFontIndex(int fontIndex) {
		setInstance(fontIndex);
	}

	/**
	 * Retrieve the font name. The font name may not be longer than 31 characters,
	 * excluding the null termination. The font name must be null terminated.
	 * @return The font name.
	 */
	public String getFontName() {
		String result = null;

		// Scans in 2-byte steps for a UTF-16 null; returns null when none of the 32 code units is
		// zero.
		for (int i = 0; i < 64; i+=2) {
			if (m_faceName[i] == 0 && m_faceName[i + 1] == 0) {
				try {
					// The length is the byte offset of the terminator, so "Arial" followed by a
					// null decodes from 10 bytes.
					result = new String(m_faceName, 0, i, "UTF-16LE");
				}
				catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e.getMessage(), e);
				}
				break;
			}
		}

		return result;
	}

	/**
	 * Set the font name. The length of the font name, including null termination, must not exceed 32 characters.
	 * @param fontName
	 */
	public void setFontName(String fontName) {
		// A terminator is appended first so the 32-character limit counts it, allowing at most 31
		// visible characters.
		if (!fontName.endsWith("\0"))
			fontName += "\0";
		if (fontName.length() > 32)
			throw new RuntimeException("The length of the font name, including null termination, must not exceed 32 characters");

		try {
			byte[] bytes = fontName.getBytes("UTF-16LE");
			// Only the bytes of the new name are copied; bytes past the terminator keep their
			// earlier contents.
			System.arraycopy(bytes, 0, m_faceName, 0, bytes.length);
		}
		catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}


	public byte[] getFaceName() {
		return m_faceName;
	}

	public void setFaceName(byte[] faceName) {
		m_faceName = faceName;
	}

	public byte getCharSet() {
		return m_charSet;
	}

	public void setCharSet(byte charSet) {
		m_charSet = charSet;
	}

	/**
	 * Embedded means that this record relates to an embedded font or an font.
	 * When this flag is set to 1, the fontType field MUST be limited to one of the following fontType values.
	 * @return
	 */
	public boolean isEmbedSubsetted() {
		return (m_embedSubsetted & fEmbedSubsetted) != 0;
	}

	/**
	 * Embedded means that this record relates to an embedded font or an font.
	 * When this flag is set to 1, the fontType field MUST be limited to one of the following fontType values.
	 * @param embedSubsetted
	 */
	public void setEmbedSubsetted(boolean embedSubsetted) {
		// Only the fEmbedSubsetted bit changes; other bits of the byte are kept.
		byte temp = m_embedSubsetted;

		if (embedSubsetted) {
			temp |= fEmbedSubsetted;
		} else {
			temp &= ~fEmbedSubsetted;
		}

		m_embedSubsetted = temp;
	}

	public byte getFontType() {
		return m_fontType;
	}

	/**
	 * Set the font type.
	 *
	 * fontType value
	 * 00000000  32 0x00 - Default font type. If this value is used, the fRasterFontType, fDeviceFontType,
	 *           and fTrueTypeFontType fields in this structure MUST be set to 0.
	 * 00000xx1  32 0x01 When this value is used, the fRasterFontType field MUST be set to 1, fDeviceFontType,
	 *           and fTruetypeFontType fields in this structure MUST be set to 0. The font specified is a raster font.
	 * 00000x1x  32 0x02 When this value is used, the fDeviceFontType field MUST be set to 1, fRasterFontType
	 *           and fTruetypeFontType fields in this structure MUST be set to 0.
	 *           The font specified is a device font and can be ignored if aplication cannot use a specified device.
	 * 00000xx1  32 0x04 When this value is used, the fTruetypeFontType field MUST be set to 1,
	 *           fDeviceFontType and fRasterFontType fields in this structure MUST be set to 0. The font specified is a True Type font.
	 *           The remaining bit flags in the field bits are valid with any fontType value.
	 * 
	 * 00001xxx  32 0x08 When this value is used, the fNoFontSubstitution field MUST be set to 1.
	 *           This is does not affect the font assignment to be used.
	 * The default font assignment may return a true type font when a device font is specified.
	 * In this case the application is instructed to offer a true type font before a device font.
	 * 
	 * @param fontType
	 */
	public void setFontType(byte fontType) {
		m_fontType = fontType;
	}

	public boolean isRasterFontType() {
		return (m_fontType & fRasterFontType) != 0;
	}

	public void setRasterFontType(boolean rasterFontType) {
		setFontType(fRasterFontType, rasterFontType);
	}

	public boolean isDeviceFontType() {
		return (m_fontType & fDeviceFontType) != 0;
	}

	public void setDeviceFontType(boolean deviceFontType) {
		setFontType(fDeviceFontType, deviceFontType);
	}

	public boolean isTruetypeFontType() {
		return (m_fontType & fTruetypeFontType) != 0;
	}

	public void setTruetypeFontType(boolean truetypeFontType) {
		setFontType(fTruetypeFontType, truetypeFontType);
	}

	public boolean isNoFontSubstitution() {
		return (m_fontType & fNoFontSubstitution) != 0;
	}

	public void setNoFontSubstitution(boolean noFontSubstitution) {
		setFontType(fNoFontSubstitution, noFontSubstitution);
	}

	/**
	 * Sets or clears the given fontType bits without touching the rest, e.g. fontType 4 with mask
	 * 8 set gives 12.
	 */
	public void setFontType(int mask, boolean flag) {
		byte fontType = getFontType();
		
		if(flag) {
			fontType |= mask;
		} else {
			fontType &= ~mask;
		}
		
		setFontType(fontType);
	}

	/**
	 * The value of the value (pitchAndFamily &amp; 0x0003). ECMA-376 presents three pitch values, see a, b, and c.
	 * The fourth case DEVICE_BITMAP is an extension seen in existing instances of the format.
	 * The value of the family can be extracted from the pitchAndFamily is calculated with a bitmask of 0xf0.
	 * @return
	 */
	public short getPitch() {
		// Pitch is the low two bits, e.g. pitchAndFamily 0x22 gives 2.
		return (short)(m_pitchAndFamily & fPitch);
	}

	public void setPitch(short pitch) {
		// Values outside 0 to 3 are ignored; accepted values replace the low two bits.
		if(pitch >= 0 && pitch <= 3) {
			m_pitchAndFamily &= ~fPitch;
			m_pitchAndFamily |= pitch;
		} 
	}

	public short getFamily() {
		// The family is the high four bits shifted down, e.g. 0x22 gives 2.
		return (short)((m_pitchAndFamily & fFamily) >> 4);
	}

	public void setFamily(short family) {
		// Values outside 0 to 15 are ignored; accepted values are shifted into the high four bits
		// and replace them.
		if(family >= 0 && family <= 15) {
			m_pitchAndFamily &= ~fFamily;
			m_pitchAndFamily |= (family << 4);
		} 
	}
	
	public byte getPitchAndFamily() {
		return m_pitchAndFamily;
	}

	public void setPitchAndFamily(byte pitchAndFamily) {
		m_pitchAndFamily = pitchAndFamily;
	}

	public String getFontNameString() {
		return this.m_fontNameString;
	}


	/**
	 * Write the contents of the Record from which this Record is made of,
	 * including the Record header, to the OutputStream.
	 */
	public void writeOut(OutputStream out) throws IOException {

		writeOutHeader(out);

		// The face name array is written as it is, so it must hold 64 bytes to match the declared
		// length of 68.
		out.write(m_faceName);
		out.write(m_charSet);
		out.write(m_embedSubsetted);
		out.write(m_fontType);
		out.write(m_pitchAndFamily);
	}
}
