/*
 * Holds a character-formatting exception: a 4-byte mask followed by only those optional property
 * fields whose mask bits are set, in a fixed order (style word, four font references, size, color,
 * baseline, an extension int, two more font references, another extension int). The byte-array
 * constructor and fillFields decode that layout, and fillFields also reports how many bytes it
 * used. writeOut emits the same order, so a decoded mask yields the same layout on output. Mask
 * bits say whether a property is specified at all. The separate style word holds the actual on/off
 * values, using the same bit positions. Setters that store a value also raise the matching mask
 * bit, so writeOut includes that value.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.ColorIndexStruct;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TextCFException {

    /**
     * These low bit constants serve twice: as mask bits saying a style property is specified, and
     * inside m_fontStyle as the style value itself. isBold reads the style word; hasBoldProp reads
     * the mask.
     */
    public static final int fBold = 0x1;
    public static final int fItalic = 0x2;
    public static final int fUnderline = 0x4;
    public static final int fShadow = 0x10;
    public static final int fFehint = 0x20;
    /**
     * The fUnused bits are not part of the test that makes the style word present, so setting only
     * these in the mask adds no field.
     */
    public static final int fUnused1 = 0x8;
    public static final int fKumi = 0x80;
    public static final int fUnused2 = 0x40;
    public static final int fEmboss = 0x200;
    public static final int fUnused3 = 0x100;
    public static final int fSize = 0x20000;
    public static final int fPosition = 0x80000;
    public static final int fColor = 0x40000;
    /**
     * ffHasStyle and fPP9rt cover the same four bits, 10 to 13. Any of them set makes the style
     * word present, even when no individual style bit is set.
     */
    public static final int ffHasStyle = 0x3c00;
    public static final int fTypeface = 0x10000;
    public static final int fOldEATypeface = 0x200000;
    public static final int fAnsiTypeface = 0x400000;
    public static final int fSymbolTypeface = 0x800000;
    public static final int fNewEATypeface = 0x1000000;
    public static final int fCsTypeface = 0x2000000;
    public static final int fPP11ext = 0x4000000;
    public static final int fPP10ext = 0x100000;
    public static final int fPP9rt = 0x3C00;

    /**
     * Decides the serialized layout: each field below is read or written only when its bit here is
     * set. Changing it directly with setMasks therefore changes which bytes writeOut emits.
     */
    private int m_masks;
    /**
     * Holds style values in the low bits, plus a 4-bit value in bits 10 to 13 that getPP9rt
     * returns.
     */
    private short m_fontStyle;
    private short m_fontRef;
    private short m_oldEAFontRef;
    private short m_ansiFontRef;
    private short m_symbolFontRef;
    private short m_fontSize;
    /**
     * Stays null until it is read or set; it is decoded from 4 raw bytes.
     */
    private ColorIndexStruct m_color;
    private short m_position;
    private int m_pp10ext;
    private short m_newEAFontRef;
    private short m_csFontRef;
    private int m_pp11ext;

    /**
     * With the mask at zero, writeOut emits only the 4 mask bytes.
     */
    public TextCFException() {
        super();
    }

    // Character property mask getters and setters
    public boolean hasBoldProp() {
        return getFlag(fBold);
    }

    public boolean hasItalicProp() {
        return getFlag(fItalic);
    }

    public boolean hasUnderlineProp() {
        return getFlag(fUnderline);
    }

    public boolean hasShadowProp() {
        return getFlag(fShadow);
    }

    public boolean hasFehintProp() {
        return getFlag(fFehint);
    }

    public boolean hasKumiProp() {
        return getFlag(fKumi);
    }

    public boolean hasEmbossProp() {
        return getFlag(fEmboss);
    }

    public boolean hasFontSizeProp() {
        return getFlag(fSize);
    }

    public void setFontSizeProp(boolean value) {
        setFlag(fSize, value);
    }

    public boolean hasBaselineProp() {
        return getFlag(fPosition);
    }

    public void setBaselineProp(boolean value) {
        setFlag(fPosition, value);
    }

    public boolean hasFontColorProp() {
        return getFlag(fColor);
    }

    public void setFontColorProp(boolean value) {
        setFlag(fColor, value);
    }

    public boolean hasTypefaceProp() {
        return getFlag(fTypeface);
    }

    public void setTypefaceProp(boolean value) {
        setFlag(fTypeface, value);
    }

    public boolean hasOldEATypefaceProp() {
        return getFlag(fOldEATypeface);
    }

    public void setOldEATypefaceProp(boolean value) {
        setFlag(fOldEATypeface, value);
    }

    public boolean hasAnsiTypefaceProp() {
        return getFlag(fAnsiTypeface);
    }

    public void setAnsiTypefaceProp(boolean value) {
        setFlag(fAnsiTypeface, value);
    }

    public boolean hasSymbolTypefaceProp() {
        return getFlag(fSymbolTypeface);
    }

    public void setSymbolTypefaceProp(boolean value) {
        setFlag(fSymbolTypeface, value);
    }

    /**
     * len is not consulted; the mask alone decides how many bytes are read past start, so the
     * caller must supply at least that many.
     */
    public TextCFException(byte[] source, int start, int len) {
        int offset;
        offset = start;

        m_masks = LittleEndian.getInt(source, offset);
        offset += 4;

        boolean isBold = getFlag(fBold);
        boolean isItalic = getFlag(fItalic);
        boolean isUnderline = getFlag(fUnderline);
        boolean isShadow = getFlag(fShadow);
        boolean isFehint = getFlag(fFehint);
        boolean isKumi = getFlag(fKumi);
        boolean isEmboss = getFlag(fEmboss);
        // Shifting by 10 leaves the 4-bit value of bits 10 to 13; a nonzero result means at least
        // one of them is set.
        boolean isPP9rt = ((m_masks & fPP9rt) >> 10) != 0;

        // A single shared style word follows when any style bit or any of bits 10 to 13 is set.
        // For example, mask 0x401 reads it once, not twice.
        if (isBold || isItalic || isUnderline || isShadow || isFehint || isKumi || isEmboss || isPP9rt) {
            m_fontStyle = LittleEndian.getShort(source, offset);
            offset += 2;
        }
        boolean hasTypeface = getFlag(fTypeface);
        if (hasTypeface) {
            m_fontRef = LittleEndian.getShort(source, offset);
            offset += 2;
        }
        boolean hasOldEATypeface = getFlag(fOldEATypeface);
        if (hasOldEATypeface) {
            m_oldEAFontRef = LittleEndian.getShort(source, offset);
            offset += 2;
        }
        boolean hasAnsiTypeface = getFlag(fAnsiTypeface);
        if (hasAnsiTypeface) {
            m_ansiFontRef = LittleEndian.getShort(source, offset);
            offset += 2;
        }
        boolean hasSymbolTypeface = getFlag(fSymbolTypeface);
        if (hasSymbolTypeface) {
            m_symbolFontRef = LittleEndian.getShort(source, offset);
            offset += 2;
        }
        boolean hasFontSize = getFlag(fSize);
        if (hasFontSize) {
            m_fontSize = LittleEndian.getShort(source, offset);
            offset += 2;
        }
        boolean hasFontColor = getFlag(fColor);
        if (hasFontColor) {
            // Color is copied as exactly 4 bytes and handed to ColorIndexStruct to decode.
            byte[] color = new byte[4];
            System.arraycopy(source, offset, color, 0, 4);
            offset += 4;
            m_color = new ColorIndexStruct(color);
        }
        boolean hasBaseline = getFlag(fPosition);
        if (hasBaseline) {
            m_position = LittleEndian.getShort(source, offset);
            offset += 2;
        }
        // Each extension int takes 4 bytes, unlike the 2-byte font references around it. This
        // order must match writeOut.
        if (getFlag(fPP10ext)) {
            m_pp10ext = LittleEndian.getInt(source, offset);
            offset += 4;
        }
        if (getFlag(fNewEATypeface)) {
            m_newEAFontRef = LittleEndian.getShort(source, offset);
            offset += 2;
        }
        if (getFlag(fCsTypeface)) {
            m_csFontRef = LittleEndian.getShort(source, offset);
            offset += 2;
        }
        if (getFlag(fPP11ext)) {
            m_pp11ext = LittleEndian.getInt(source, offset);
            offset += 4;
        }
    }

    /**
     * Returns the number of bytes consumed: 4 for the mask plus 2 per present short field and 4
     * for a color or each extension field. For example, the bold and size bits together give
     * 4 + 2 + 2 = 8.
     */
    public int fillFields(byte[] source, int start) {
        int bsize;
        bsize = 0;
        int offset = start;

        // Unlike the constructor, this runs on an existing instance: fields whose bits are clear
        // keep their previous values, and writeOut does not emit them unless their bits are later
        // set.
        m_masks = LittleEndian.getInt(source, offset);
        offset += 4;
        bsize += 4;

        boolean isBold = getFlag(fBold);
        boolean isItalic = getFlag(fItalic);
        boolean isUnderline = getFlag(fUnderline);
        boolean isShadow = getFlag(fShadow);
        boolean isFehint = getFlag(fFehint);
        boolean isKumi = getFlag(fKumi);
        boolean isEmboss = getFlag(fEmboss);
        boolean isPP9rt = ((m_masks & fPP9rt) >> 10) != 0;

        if (isBold || isItalic || isUnderline || isShadow || isFehint || isKumi || isEmboss || isPP9rt) {
            m_fontStyle = LittleEndian.getShort(source, offset);
            offset += 2;
            bsize += 2;
        }
        boolean hasTypeface = getFlag(fTypeface);
        if (hasTypeface) {
            m_fontRef = LittleEndian.getShort(source, offset);
            offset += 2;
            bsize += 2;
        }
        boolean hasOldEATypeface = getFlag(fOldEATypeface);
        if (hasOldEATypeface) {
            m_oldEAFontRef = LittleEndian.getShort(source, offset);
            offset += 2;
            bsize += 2;
        }
        boolean hasAnsiTypeface = getFlag(fAnsiTypeface);
        if (hasAnsiTypeface) {
            m_ansiFontRef = LittleEndian.getShort(source, offset);
            offset += 2;
            bsize += 2;
        }
        boolean hasSymbolTypeface = getFlag(fSymbolTypeface);
        if (hasSymbolTypeface) {
            m_symbolFontRef = LittleEndian.getShort(source, offset);
            offset += 2;
            bsize += 2;
        }
        boolean hasFontSize = getFlag(fSize);
        if (hasFontSize) {
            m_fontSize = LittleEndian.getShort(source, offset);
            offset += 2;
            bsize += 2;
        }
        boolean hasFontColor = getFlag(fColor);
        if (hasFontColor) {
            byte[] color = new byte[4];
            System.arraycopy(source, offset, color, 0, 4);
            offset += 4;
            bsize += 4;
            m_color = new ColorIndexStruct(color);

        }
        boolean hasBaseline = getFlag(fPosition);
        if (hasBaseline) {
            m_position = LittleEndian.getShort(source, offset);
            offset += 2;
            bsize += 2;
        }
        if (getFlag(fPP10ext)) {
            m_pp10ext = LittleEndian.getInt(source, offset);
            offset += 4;
            bsize += 4;
        }
        if (getFlag(fNewEATypeface)) {
            m_newEAFontRef = LittleEndian.getShort(source, offset);
            offset += 2;
            bsize += 2;
        }
        if (getFlag(fCsTypeface)) {
            m_csFontRef = LittleEndian.getShort(source, offset);
            offset += 2;
            bsize += 2;
        }
        if (getFlag(fPP11ext)) {
            m_pp11ext = LittleEndian.getInt(source, offset);
            offset += 4;
            bsize += 4;
        }
        // bsize always equals the distance offset moved from start. For example, mask 0x40400
        // gives 4 (mask) + 2 (style word, from bit 10) + 4 (color) = 10.
        return bsize;
    }

    public int getMasks() {
        return m_masks;
    }

    public void setMasks(int masks) {
        this.m_masks = masks;
    }

    /**
     * For multi-bit masks such as ffHasStyle, this is true when any one of the bits is set, not
     * only when all are.
     */
    public boolean getFlag(int fMask) {
        return ((getMasks() & fMask) != 0);
    }

    /**
     * Sets or clears every bit of fmask at once and leaves the other mask bits alone.
     */
    public void setFlag(int fmask, boolean value) {
        int masks = getMasks();
        if (value) {
            masks |= fmask;
        } else {
            masks &= (~fmask);
        }
        setMasks(masks);
    }

    public short getFontStyle() {
        return m_fontStyle;
    }

    /**
     * Raises all four bits 10 to 13 in the mask. This keeps the style word in the output and makes
     * hasFontStyle true.
     */
    public void setFontStyle(short val) {
        m_fontStyle = val;
        setFlag(ffHasStyle, true);
    }

    public boolean getFontStyle(int fMask) {
        return ((getFontStyle() & fMask) != 0);
    }

    /**
     * Edits one style bit, then stores the word through setFontStyle(short). Even clearing a bit
     * therefore leaves bits 10 to 13 set in the mask, and the style word is still written.
     */
    public void setFontStyle(int fmask, boolean value) {
        int style = getFontStyle();
        if (value) {
            style |= fmask;
        } else {
            style &= (~fmask);
        }
        setFontStyle((short) style);
    }

    /**
     * Reads the actual style value; whether bold is specified at all is answered by hasBoldProp.
     */
    public boolean isBold() {
        return getFontStyle(fBold);
    }

    /**
     * Updates both the mask bit and the style bit. With false, both are cleared, but the style
     * word stays in the output because setFontStyle raises bits 10 to 13.
     */
    public void setBoldFlag(boolean value) {
        setFlag(fBold, value);
        setFontStyle(fBold, value);
    }

    public boolean isItalic() {
        return getFontStyle(fItalic);
    }

    public void setItalicFlag(boolean value) {
        setFlag(fItalic, value);
        setFontStyle(fItalic, value);
    }

    public boolean isUnderline() {
        return getFontStyle(fUnderline);
    }

    public void setUnderlineFlag(boolean value) {
        setFlag(fUnderline, value);
        setFontStyle(fUnderline, value);
    }

    public boolean isShadow() {
        return getFontStyle(fShadow);
    }

    public void setShadowFlag(boolean value) {
        setFlag(fShadow, value);
        setFontStyle(fShadow, value);
    }

    public boolean isFehint() {
        return getFontStyle(fFehint);
    }

    public void setFehintFlag(boolean value) {
        setFlag(fFehint, value);
        setFontStyle(fFehint, value);
    }

    public boolean isKumi() {
        return getFontStyle(fKumi);
    }

    public void setKumiFlag(boolean value) {
        setFlag(fKumi, value);
        setFontStyle(fKumi, value);
    }

    public boolean isEmboss() {
        return getFontStyle(fEmboss);
    }

    public void setEmbossFlag(boolean value) {
        setFlag(fEmboss, value);
        setFontStyle(fEmboss, value);
    }

    /**
     * Checks only mask bits 10 to 13; the individual style bits that also make the style word
     * present are not counted here.
     */
    public boolean hasFontStyle() {
        return ((m_masks & fPP9rt) >> 10) != 0;
    }

    /**
     * Only ORs, so bits already set stay set, and values outside 0 to 15 are ignored. For example,
     * 3 shifted by 10 sets 0xC00.
     */
    public void setFontStyleFlag(int value) {
        if (value >= 0 && value <= 0xf) {
            m_masks |= (value << 10);
        }
    }

    /**
     * Reads bits 10 to 13 of the style word, not of the mask. A style word of 0x1400 gives (0x1400
     * & 0x3C00) >> 10 = 5.
     */
    public short getPP9rt() {
        return (short) (((int) m_fontStyle & fPP9rt) >> 10);
    }

    /**
     * ORs into the style word without clearing earlier bits and without touching the mask. For
     * example, calling it with 2 and then 1 leaves getPP9rt at 3.
     */
    public void setPP9rt(short value) {
        m_fontStyle |= (value << 10);
    }

    public short getFontRef() {
        return m_fontRef;
    }

    /**
     * Each font-reference setter marks its property present, so writeOut includes the value.
     */
    public void setFontRef(short val) {
        m_fontRef = val;
        setTypefaceProp(true);
    }

    public short getOldEAFontRef() {
        return m_oldEAFontRef;
    }

    public void setOldEAFontRef(short val) {
        m_oldEAFontRef = val;
        setOldEATypefaceProp(true);
    }

    public short getAnsiFontRef() {
        return m_ansiFontRef;
    }

    public void setAnsiFontRef(short val) {
        m_ansiFontRef = val;
        setAnsiTypefaceProp(true);
    }

    public short getSymbolFontRef() {
        return m_symbolFontRef;
    }

    public void setSymbolFontRef(short val) {
        m_symbolFontRef = val;
        setSymbolTypefaceProp(true);
    }

    public short getFontSize() {
        return m_fontSize;
    }

    /**
     * Only a positive size marks the property present. Zero or a negative value is stored but
     * leaves the bit as it was, so a bit that was already set is not cleared.
     */
    public void setFontSize(short val) {
        m_fontSize = val;
        if (val > 0) {
            setFontSizeProp(true);
        }
    }

    public ColorIndexStruct getColor() {
        return m_color;
    }

    public void setColor(ColorIndexStruct color) {
        m_color = color;
        setFontColorProp(true);
    }

    public short getPosition() {
        return m_position;
    }

    public void setPosition(short position) {
        m_position = position;
        setBaselineProp(true);
    }

    /**
     * Emits exactly the fields the mask selects, in the same order the constructor and fillFields
     * read them.
     */
    public void writeOut(OutputStream out) throws IOException {
        LittleEndian.putInt(m_masks, out);

        boolean isBold = getFlag(fBold);
        boolean isItalic = getFlag(fItalic);
        boolean isUnderline = getFlag(fUnderline);
        boolean isShadow = getFlag(fShadow);
        boolean isFehint = getFlag(fFehint);
        boolean isKumi = getFlag(fKumi);
        boolean isEmboss = getFlag(fEmboss);
        boolean isPP9rt = ((m_masks & fPP9rt) >> 10) != 0;

        if (isBold || isItalic || isUnderline || isShadow || isFehint || isKumi || isEmboss || isPP9rt) {
            LittleEndian.putShort(m_fontStyle, out);
        }
        boolean hasTypeface = getFlag(fTypeface);
        if (hasTypeface) {
            LittleEndian.putShort(m_fontRef, out);
        }
        boolean hasOldEATypeface = getFlag(fOldEATypeface);
        if (hasOldEATypeface) {
            LittleEndian.putShort(m_oldEAFontRef, out);
        }
        boolean hasAnsiTypeface = getFlag(fAnsiTypeface);
        if (hasAnsiTypeface) {
            LittleEndian.putShort(m_ansiFontRef, out);
        }
        boolean hasSymbolTypeface = getFlag(fSymbolTypeface);
        if (hasSymbolTypeface) {
            LittleEndian.putShort(m_symbolFontRef, out);
        }
        boolean hasFontSize = getFlag(fSize);
        if (hasFontSize) {
            LittleEndian.putShort(m_fontSize, out);
        }
        boolean hasFontColor = getFlag(fColor);
        // The color bytes come from ColorIndexStruct.writeOut and are skipped when no color object
        // is held.
        if (hasFontColor && m_color != null) {
            m_color.writeOut(out);
        }
        boolean hasBaseline = getFlag(fPosition);
        if (hasBaseline) {
            LittleEndian.putShort(m_position, out);
        }
        if (getFlag(fPP10ext)) {
            LittleEndian.putInt(m_pp10ext, out);
        }
        if (getFlag(fNewEATypeface)) {
            LittleEndian.putShort(m_newEAFontRef, out);
        }
        if (getFlag(fCsTypeface)) {
            LittleEndian.putShort(m_csFontRef, out);
        }
        if (getFlag(fPP11ext)) {
            LittleEndian.putInt(m_pp11ext, out);
        }
    }
}
