/*
 * Reads and writes a paragraph-formatting record: a 32-bit little-endian mask followed by optional
 * fields that appear only when their mask bits are set, always in one fixed order. The constructor
 * and fillFields parse that layout from a byte array, and writeOut emits the mask and then the
 * same fields in the same order. The setters store a value and also raise the mask bit that makes
 * writeOut serialize it. The mask, the bullet-flags short and the wrap-flags object are the shared
 * state that drives both directions, so any new field must be added at the same position in all
 * three parsers and writers.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.ColorIndexStruct;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TextDirection;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TextFontAlignment;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TextParagraphAlignment;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Implementing the alignment and direction constant interfaces lets this class and its subclasses
 * use those constants without qualifying them.
 */
public class TextPFException implements TextParagraphAlignment,
		TextFontAlignment, TextDirection {
	/**
	 * Bits of m_masks; each one decides whether its field is present in the serialized record.
	 */
	public static final int fUnused = 0x0200;
	public static final int fLeftMargin = 0x0100;
	public static final int fSpaceAfter = 0x4000;
	public static final int fSpaceBefore = 0x2000;
	public static final int fLineSpacing = 0x1000;
	public static final int fAlign = 0x0800;
	public static final int fIndent = 0x0400;

	/**
	 * These low bits, together with fBulletHasSize, are tested against both m_masks and
	 * m_bulletFlags; if any of them is set in the mask, a 2-byte bullet-flags field follows the
	 * mask.
	 */
	public static final int fBulletHasColor = 0x04;
	public static final int fBulletHasFont = 0x02;
	public static final int fHasBullet = 0x01;

	/**
	 * The higher bits sit above the 16-bit range, which is why the mask is read and written as a
	 * full int.
	 */
	public static final int fDefaultTabSize = 0x8000;
	public static final int fTextDirection = 0x200000;
	public static final int fFontAlign = 0x010000;

	public static final int fReserved1 = 0x400000;
	public static final int fBulletHasScheme = 0x02000000;
	public static final int fBulletHasSize = 0x08;
	public static final int fBulletBlip = 0x800000;

	public static final int fBulletScheme = 0x01000000;

	public static final int fOverFlow = 0x080000;
	public static final int fWordWrap = 0x040000;
	public static final int fCharWrap = 0x020000;
	public static final int fTabStops = 0x100000;
	public static final int fBulletSize = 0x40;
	public static final int fBulletColor = 0x20;
	public static final int fBulletFont = 0x10;
	public static final int fBulletChar = 0x80;

	/**
	 * Governs which optional fields exist on the wire; a field whose bit is clear is neither read
	 * nor written.
	 */
	private int m_masks;
	/**
	 * Bit set of its own, tested by the is...PropValid methods, separate from the mask bits of the
	 * same value.
	 */
	private short m_bulletFlags;
	private short m_bulletChar;
	private short m_bulletFontRef;
	private short m_bulletSize;
	/**
	 * Serialized as exactly 4 raw bytes when fBulletColor is set.
	 */
	private ColorIndexStruct m_bulletColor;
	private short m_textAlignment;
	private short m_lineSpacing;
	private short m_spaceBefore;
	private short m_spaceAfter;
	private short m_leftMargin;
	private short m_indent;
	private short m_defaultTabSize;
	/**
	 * Serialized as a count followed by that many position and type pairs.
	 */
	private TabStops m_tabStops;
	private short m_fontAlign;
	/**
	 * One short shared by the fCharWrap, fWordWrap and fOverFlow bits; it stays null until one of
	 * those bits is read or a wrap setter runs.
	 */
	private PFWrapFlags m_wrapFlags;
	private short m_textDirection;

	/**
	 * Starts with a zero mask, so writeOut emits only the 4-byte mask until setters raise bits.
	 */
	public TextPFException() {
	}

	/**
	 * Create an object and set fields' value from raw data.
	 */
	public TextPFException(byte[] source, int start, int len) {
		int offset = start;

		// The mask must be read first because every later read depends on its bits.
		this.m_masks = LittleEndian.getInt(source, offset);
		offset += 4;

		boolean hasBullet = getFlag(fHasBullet);
		boolean bulletHasFont = getFlag(fBulletHasFont);
		boolean bulletHasColor = getFlag(fBulletHasColor);
		boolean bulletHasSize = getFlag(fBulletHasSize);
		// Example: mask 0x00000801 sets fHasBullet and fAlign, so the bullet flags are read at
		// start+4 and the alignment at start+6, and the record spans 8 bytes.
		if (hasBullet || bulletHasFont || bulletHasColor
				|| bulletHasSize) {
			this.m_bulletFlags = LittleEndian.getShort(source,
					offset);
			offset += 2;
		}

		boolean bulletChar = getFlag(fBulletChar);
		if (bulletChar) {
			this.m_bulletChar = LittleEndian.getShort(source,
					offset);
			offset += 2;
		}

		boolean bulletFont = getFlag(fBulletFont);
		if (bulletFont) {
			this.m_bulletFontRef = LittleEndian.getShort(source,
					offset);
			offset += 2;
		}

		boolean bulletSize = getFlag(fBulletSize);
		if (bulletSize) {
			this.m_bulletSize = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		boolean bulletColor = getFlag(fBulletColor);
		if (bulletColor) {
			// The color index is handed to ColorIndexStruct as a 4-byte copy rather than as an
			// offset into source.
			byte[] colorData = new byte[4];
			System.arraycopy(source, offset, colorData, 0, 4);
			offset += 4;
			this.m_bulletColor = new ColorIndexStruct(colorData);
		}

		boolean textAlign = getFlag(fAlign);
		if (textAlign) {
			this.m_textAlignment = LittleEndian.getShort(source,
					offset);
			offset += 2;
		}

		boolean lineSpacing = getFlag(fLineSpacing);
		if (lineSpacing) {
			this.m_lineSpacing = LittleEndian.getShort(source,
					offset);
			offset += 2;
		}

		boolean spaceBefore = getFlag(fSpaceBefore);
		if (spaceBefore) {
			this.m_spaceBefore = LittleEndian.getShort(source,
					offset);
			offset += 2;
		}

		boolean spaceAfter = getFlag(fSpaceAfter);
		if (spaceAfter) {
			this.m_spaceAfter = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		boolean leftMargin = getFlag(fLeftMargin);
		if (leftMargin) {
			this.m_leftMargin = LittleEndian.getShort(source, offset);
			offset += 2;
		}
		boolean indent = getFlag(fIndent);
		if (indent) {
			this.m_indent = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		boolean defaultTabSize = getFlag(fDefaultTabSize);
		if (defaultTabSize) {
			this.m_defaultTabSize = LittleEndian.getShort(source,
					offset);
			offset += 2;
		}

		boolean tabStops = getFlag(fTabStops);
		if (tabStops) {
			// Each tab stop takes 4 bytes, so a count of 2 consumes 2 + 8 = 10 bytes; a negative
			// count makes the array allocation throw NegativeArraySizeException.
			short tabStopsCount = LittleEndian.getShort(source, offset);
			offset += 2;

			TabStop[] ts = new TabStop[tabStopsCount];
			for (int i = 0; i != tabStopsCount; i++) {
				short pos = LittleEndian.getShort(source, offset);
				offset += 2;
				short tp = LittleEndian.getShort(source, offset);
				offset += 2;
				ts[i] = new TabStop(pos, tp);
			}
			this.m_tabStops = new TabStops(tabStopsCount, ts);
		}

		boolean fontAlign = getFlag(fFontAlign);
		if (fontAlign) {
			this.m_fontAlign = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		// All three wrap bits share a single short, so it is read once whichever of them are set.
		boolean charWrap = getFlag(fCharWrap);
		boolean wordWrap = getFlag(fWordWrap);
		boolean overflow = getFlag(fOverFlow);
		// It is possible that charWrap, wordWrap, overflow are all true.
		// It is allowed.
		if (charWrap || wordWrap || overflow) {
			this.m_wrapFlags = new PFWrapFlags(LittleEndian.getShort(
					source, offset));
			offset += 2;
		}

		// Text direction is the last optional field, so offset here marks the end of the record.
		boolean textDirection = getFlag(fTextDirection);
		if (textDirection) {
			this.m_textDirection = LittleEndian.getShort(source,
					offset);
			offset += 2;
		}
	}

	/**
	 * Reads the fields from raw data.
	 *
	 * @return the number of bytes read
	 */
	public int fillFields(byte[] source, int start) {
		/** Read the actual data */
		int bytesRead = 0;

		// Parses the same layout as the byte-array constructor but also counts the bytes it
		// consumes, so a caller can step over this record; for mask 0x00000801 it returns 8.
		// Fields whose bits are clear keep whatever value they held before the call.
		int offset = start;

		{
			// The four mask bytes are always counted, so the result is never less than 4.
			m_masks = LittleEndian.getInt(source, offset);
			offset += 4;
			bytesRead += 4;

			boolean hasBullet = getFlag(fHasBullet);
			boolean bulletHasFont = getFlag(fBulletHasFont);
			boolean bulletHasColor = getFlag(fBulletHasColor);
			boolean bulletHasSize = getFlag(fBulletHasSize);
			if (hasBullet || bulletHasFont || bulletHasColor
					|| bulletHasSize) {
				m_bulletFlags = LittleEndian.getShort(source, offset);
				offset += 2;
				bytesRead += 2;
			}

			boolean bulletChar = getFlag(fBulletChar);
			if (bulletChar) {
				m_bulletChar = LittleEndian.getShort(source, offset);
				offset += 2;
				bytesRead += 2;
			}

			boolean bulletFont = getFlag(fBulletFont);
			if (bulletFont) {
				m_bulletFontRef = LittleEndian.getShort(source, offset);
				offset += 2;
				bytesRead += 2;
			}

			boolean bulletSize = getFlag(fBulletSize);
			if (bulletSize) {
				m_bulletSize = LittleEndian.getShort(source, offset);
				offset += 2;
				bytesRead += 2;
			}

			boolean bulletColor = getFlag(fBulletColor);
			if (bulletColor) {
				byte[] colorData = new byte[4];
				System.arraycopy(source, offset, colorData, 0, 4);
				offset += 4;
				bytesRead += 4;
				m_bulletColor = new ColorIndexStruct(colorData);
			}

			boolean textAlign = getFlag(fAlign);
			if (textAlign) {
				m_textAlignment = LittleEndian.getShort(source, offset);
				offset += 2;
				bytesRead += 2;
			}

			boolean lineSpacing = getFlag(fLineSpacing);
			if (lineSpacing) {
				m_lineSpacing = LittleEndian.getShort(source, offset);
				offset += 2;
				bytesRead += 2;
			}

			boolean spaceBefore = getFlag(fSpaceBefore);
			if (spaceBefore) {
				m_spaceBefore = LittleEndian.getShort(source, offset);
				offset += 2;
				bytesRead += 2;
			}

			boolean spaceAfter = getFlag(fSpaceAfter);
			if (spaceAfter) {
				m_spaceAfter = LittleEndian.getShort(source, offset);
				offset += 2;
				bytesRead += 2;
			}

			boolean leftMargin = getFlag(fLeftMargin);
			if (leftMargin) {
				m_leftMargin = LittleEndian.getShort(source, offset);
				offset += 2;
				bytesRead += 2;
			}
			boolean indent = getFlag(fIndent);
			if (indent) {
				m_indent = LittleEndian.getShort(source, offset);
				offset += 2;
				bytesRead += 2;
			}

			boolean defaultTabSize = getFlag(fDefaultTabSize);
			if (defaultTabSize) {
				m_defaultTabSize = LittleEndian.getShort(source, offset);
				offset += 2;
				bytesRead += 2;
			}

			boolean tabStops = getFlag(fTabStops);
			if (tabStops) {
				// The 2-byte count is included in bytesRead before the per-stop pairs are added.
				short tabStopsCount = LittleEndian.getShort(source, offset);
				offset += 2;
				bytesRead += 2;

				TabStop[] ts = new TabStop[tabStopsCount];
				for (int i = 0; i != tabStopsCount; i++) {
					short pos = LittleEndian.getShort(source, offset);
					offset += 2;
					bytesRead += 2;
					short tp = LittleEndian.getShort(source, offset);
					offset += 2;
					bytesRead += 2;
					ts[i] = new TabStop(pos, tp);
				}
				this.m_tabStops = new TabStops(tabStopsCount, ts);
			}

			boolean fontAlign = getFlag(fFontAlign);
			if (fontAlign) {
				m_fontAlign = LittleEndian.getShort(source, offset);
				offset += 2;
				bytesRead += 2;
			}

			boolean charWrap = getFlag(fCharWrap);
			boolean wordWrap = getFlag(fWordWrap);
			boolean overflow = getFlag(fOverFlow);
			// It is possible that charWrap, wordWrap, overflow are all true.
			// It is allowed.
			if (charWrap || wordWrap || overflow) {
				// One short feeds all three wrap flags, and only 2 bytes are counted however many
				// of the bits are set.
				m_wrapFlags = new PFWrapFlags(LittleEndian
						.getShort(source, offset));
				offset += 2;
				bytesRead += 2;
			}

			boolean textDirection = getFlag(fTextDirection);
			if (textDirection) {
				m_textDirection = LittleEndian.getShort(source, offset);
				offset += 2;
				bytesRead += 2;
			}
		}

		// bytesRead always equals offset - start.
		return bytesRead;
	}

	// Return the masks field
	public int getMasks() {
		return m_masks;
	}

	public void setMasks(int masks) {
		m_masks = masks;
	}

	/**
	 * Tests any overlap with bit, so passing a value with several bits set returns true if at
	 * least one of them is present.
	 */
	public boolean getFlag(int bit) {
		return (getMasks() & bit) != 0;
	}

	/**
	 * Sets or clears only the given bits; for example, with masks 0x0801, setFlag(fAlign, false)
	 * leaves 0x0001.
	 */
	public void setFlag(int bit, boolean value) {
		int flags = getMasks();
		if (value) {
			flags |= bit;
		} else {
			flags &= ~bit;
		}
		setMasks(flags);
	}

	/**
	 * Edits m_bulletFlags, then stores the result through setBulletFlags(short). That call also
	 * raises fHasBullet in the mask, even when a bit is being cleared, so the bullet-flags short
	 * stays in the serialized record.
	 */
	public void setBulletFlags(int bit, boolean value) {
		int bulletFlags = getBulletFlags();
		if (value) {
			bulletFlags |= bit;
		} else {
			bulletFlags &= ~bit;
		}
		setBulletFlags((short) bulletFlags);
	}

	/**
	 * Reads m_bulletFlags rather than the mask, so it reports the stored bullet flag and not
	 * whether the field is present.
	 */
	public boolean isBulletPropValid() {
		return (m_bulletFlags & fHasBullet) != 0;
	}

	/**
	 * Touches only the mask bit and leaves m_bulletFlags unchanged.
	 */
	public void setBulletProp(boolean hasBullet) {
		setFlag(fHasBullet, hasBullet);
	}

	public boolean isBulletFontPropValid() {
		return (m_bulletFlags & fBulletHasFont) != 0;
	}

	/**
	 * Keeps the bullet-flags bit and the mask bit in step, so the mask announces the bullet-flags
	 * short that carries the value.
	 */
	public void setBulletFontProp(boolean bulletHasFont) {
		setBulletFlags(fBulletHasFont, bulletHasFont);
		setFlag(fBulletHasFont, bulletHasFont);
	}

	public boolean isBulletColorPropValid() {
		return (m_bulletFlags & fBulletHasColor) != 0;
	}

	public void setBulletColorProp(boolean bulletHasColor) {
		setBulletFlags(fBulletHasColor, bulletHasColor);
		setFlag(fBulletHasColor, bulletHasColor);
	}

	public boolean isBulletSizePropValid() {
		return (m_bulletFlags & fBulletHasSize) != 0;
	}

	public void setBulletSizeProp(boolean bulletHasSize) {
		setBulletFlags(fBulletHasSize, bulletHasSize);
		setFlag(fBulletHasSize, bulletHasSize);
	}

	public boolean hasBulletCharProp() {
		return getFlag(fBulletChar);
	}

	public void setBulletCharProp(boolean hasBulletCharProp) {
		setFlag(fBulletChar, hasBulletCharProp);
	}

	/**
	 * Returns true when any of the four bullet-flag bits, fBulletChar or fBulletColor is set in
	 * the mask.
	 */
	public boolean hasBulletProp() {
		return getFlag(fHasBullet) || getFlag(fBulletHasFont)
				|| getFlag(fBulletHasColor) || getFlag(fBulletHasSize)
				|| getFlag(fBulletChar) || getFlag(fBulletColor);
	}

	public boolean hasBulletFontProp() {
		return getFlag(fBulletFont);
	}

	public boolean hasBulletColorProp() {
		return getFlag(fBulletColor);
	}

	public boolean hasBulletSizeProp() {
		return getFlag(fBulletSize);
	}

	public boolean hasParagraphAlignProp() {
		return getFlag(fAlign);
	}

	public void setParagraphAlignProp(boolean hasParagraphAlignProp) {
		setFlag(fAlign, hasParagraphAlignProp);
	}

	public boolean hasFontAlignProp() {
		return getFlag(fFontAlign);
	}

	public void setFontAlignProp(boolean hasFontAlignProp) {
		setFlag(fFontAlign, hasFontAlignProp);
	}

	public boolean hasLeftMarginProp() {
		return getFlag(fLeftMargin);
	}

	public void setLeftMarginProp(boolean hasLeftMarginProp) {
		setFlag(fLeftMargin, hasLeftMarginProp);
	}

	public boolean hasIndentProp() {
		return getFlag(fIndent);
	}

	public void setIndentProp(boolean hasIndentProp) {
		setFlag(fIndent, hasIndentProp);
	}

	public boolean hasDefaultTabSizeProp() {
		return getFlag(fDefaultTabSize);
	}

	public void setDefaultTabSizeProp(boolean hasDefaultTabSizeProp) {
		setFlag(fDefaultTabSize, hasDefaultTabSizeProp);
	}

	public boolean hasTextDirectionProp() {
		return getFlag(fTextDirection);
	}

	public void setTextDirectionProp(boolean hasTextDirectionProp) {
		setFlag(fTextDirection, hasTextDirectionProp);
	}

	public boolean hasCharWrapProp() {
		return getFlag(fCharWrap);
	}

	public boolean hasWordWrapProp() {
		return getFlag(fWordWrap);
	}

	public boolean hasOverflowProp() {
		return getFlag(fOverFlow);
	}

	public boolean hasLineSpacingProp() {
		return getFlag(fLineSpacing);
	}

	public void setLineSpacingProp(boolean hasLineSpacingProp) {
		setFlag(fLineSpacing, hasLineSpacingProp);
	}

	public boolean hasSpaceBeforeProp() {
		return getFlag(fSpaceBefore);
	}

	public void setSpaceBeforeProp(boolean hasSpaceBeforeProp) {
		setFlag(fSpaceBefore, hasSpaceBeforeProp);
	}

	public boolean hasSpaceAfterProp() {
		return getFlag(fSpaceAfter);
	}

	public void setSpaceAfterProp(boolean hasSpaceAfterProp) {
		setFlag(fSpaceAfter, hasSpaceAfterProp);
	}

	public boolean hasTabStopsProp() {
		return getFlag(fTabStops);
	}

	public void setTabStopsProp(boolean hasTabStopsProp) {
		setFlag(fTabStops, hasTabStopsProp);
	}

	public short getBulletFlags() {
		return m_bulletFlags;
	}

	/**
	 * Replaces all bullet flags and raises fHasBullet in the mask so writeOut emits the short.
	 */
	public void setBulletFlags(short bulletFlags) {
		this.m_bulletFlags = bulletFlags;
		setBulletProp(true);
	}

	public short getBulletChar() {
		return m_bulletChar;
	}

	/**
	 * Raising fBulletChar is what makes the character get read and written after the bullet flags.
	 */
	public void setBulletChar(short bulletChar) {
		this.m_bulletChar = bulletChar;
		setBulletCharProp(true);
	}

	public short getBulletFontRef() {
		return m_bulletFontRef;
	}

	/**
	 * Raises fBulletHasFont in both bit sets and fBulletFont in the mask; fBulletFont is the bit
	 * that makes writeOut emit the font reference.
	 */
	public void setBulletFontRef(short bulletFontRef) {
		this.m_bulletFontRef = bulletFontRef;
		setBulletFontProp(true);
		setFlag(fBulletFont, true);
	}

	public short getBulletSize() {
		return m_bulletSize;
	}

	/**
	 * Same pattern as the font reference: fBulletSize controls serialization, and fBulletHasSize
	 * records it in both bit sets.
	 */
	public void setBulletSize(short bulletSize) {
		this.m_bulletSize = bulletSize;
		setBulletSizeProp(true);
		setFlag(fBulletSize, true);
	}

	public ColorIndexStruct getBulletColor() {
		return m_bulletColor;
	}

	/**
	 * With fBulletColor set, writeOut emits the 4-byte color only while this value is non-null.
	 */
	public void setBulletColor(ColorIndexStruct bulletColor) {
		this.m_bulletColor = bulletColor;
		setBulletColorProp(true);
		setFlag(fBulletColor, true);
	}

	public short getTextAlignment() {
		return m_textAlignment;
	}

	public void setTextAlignment(short textAlignment) {
		this.m_textAlignment = textAlignment;
		setParagraphAlignProp(true);
	}

	public short getLineSpacing() {
		return m_lineSpacing;
	}

	public void setLineSpacing(short lineSpacing) {
		this.m_lineSpacing = lineSpacing;
		setLineSpacingProp(true);
	}

	public short getSpaceBefore() {
		return m_spaceBefore;
	}

	public void setSpaceBefore(short spaceBefore) {
		this.m_spaceBefore = spaceBefore;
		setSpaceBeforeProp(true);
	}

	public short getSpaceAfter() {
		return m_spaceAfter;
	}

	public void setSpaceAfter(short spaceAfter) {
		this.m_spaceAfter = spaceAfter;
		setSpaceAfterProp(true);
	}

	public short getLeftMargin() {
		return m_leftMargin;
	}

	public void setLeftMargin(short leftMargin) {
		this.m_leftMargin = leftMargin;
		setLeftMarginProp(true);
	}

	public short getIndent() {
		return m_indent;
	}

	public void setIndent(short indent) {
		this.m_indent = indent;
		setIndentProp(true);
	}

	public short getDefaultTabSize() {
		return m_defaultTabSize;
	}

	public void setDefaultTabSize(short defaultTabSize) {
		this.m_defaultTabSize = defaultTabSize;
		setDefaultTabSizeProp(true);
	}

	public TabStops getTabStops() {
		return m_tabStops;
	}

	/**
	 * Raises fTabStops so writeOut delegates to the stored TabStops; passing null leaves the bit
	 * set but writes nothing.
	 */
	public void setTabStops(TabStops tabStops) {
		this.m_tabStops = tabStops;
		setTabStopsProp(true);
	}

	public short getFontAlign() {
		return m_fontAlign;
	}

	public void setFontAlign(short fontAlign) {
		this.m_fontAlign = fontAlign;
		setFontAlignProp(true);
	}

	public PFWrapFlags getWrapFlags() {
		return m_wrapFlags;
	}

	/**
	 * Stores the object, then raises the mask bit of only the first true flag, checked in the
	 * order char wrap, word wrap, overflow. The stored object carries all three flags and is
	 * written whole once any wrap bit is set. A null argument throws when isCharWrap is called.
	 */
	public void setWrapFlags(PFWrapFlags wrapFlags) {
		this.m_wrapFlags = wrapFlags;
		if (m_wrapFlags.isCharWrap()) {
			setCharWrap(true);
		} else if (m_wrapFlags.isWordWrap()) {
			setWordWrap(true);
		} else if (m_wrapFlags.isOverFlow()) {
			setOverFlow(true);
		}
	}

	/**
	 * Requires m_wrapFlags to be non-null; it is null if no wrap bit was parsed and no wrap setter
	 * was called.
	 */
	public boolean isCharWrap() {
		return m_wrapFlags.isCharWrap();
	}

	/**
	 * Sets the mask bit and the matching bit in m_wrapFlags together, creating the wrap-flags
	 * object on first use so the short exists when writeOut needs it.
	 */
	public void setCharWrap(boolean isCharWrap) {
		setFlag(fCharWrap, isCharWrap);
		if (m_wrapFlags == null) {
			m_wrapFlags = new PFWrapFlags();
		}
		m_wrapFlags.setCharWrapFlag(isCharWrap);
	}

	public boolean isWordWrap() {
		return m_wrapFlags.isWordWrap();
	}

	/**
	 * Same lazy creation as setCharWrap, so any of the three wrap setters can run first.
	 */
	public void setWordWrap(boolean isWordWrap) {
		setFlag(fWordWrap, isWordWrap);
		if (m_wrapFlags == null) {
			m_wrapFlags = new PFWrapFlags();
		}
		m_wrapFlags.setWordWrapFlag(isWordWrap);
	}

	public boolean isOverFlow() {
		return m_wrapFlags.isOverFlow();
	}

	/**
	 * Clearing overflow clears its mask bit, but the wrap short is still written while either of
	 * the other two bits remains set.
	 */
	public void setOverFlow(boolean isOverFlow) {
		setFlag(fOverFlow, isOverFlow);
		if (m_wrapFlags == null) {
			m_wrapFlags = new PFWrapFlags();
		}
		m_wrapFlags.setOverFlowFlag(isOverFlow);
	}

	public short getTextDirection() {
		return m_textDirection;
	}

	public void setTextDirection(short textDirection) {
		this.m_textDirection = textDirection;
		setTextDirectionProp(true);
	}

	/**
	 * Writes the mask and then each present field in the same order the parsers read them. The
	 * bullet color, tab stops and wrap flags are written by their own writeOut methods and are
	 * skipped when null.
	 */
	public void writeOut(OutputStream out) throws IOException {
		{
			// The mask goes first because a reader decodes every later field from it.
			LittleEndian.putInt(m_masks, out);

			boolean hasBullet = getFlag(fHasBullet);
			boolean bulletHasFont = getFlag(fBulletHasFont);
			boolean bulletHasColor = getFlag(fBulletHasColor);
			boolean bulletHasSize = getFlag(fBulletHasSize);
			if (hasBullet || bulletHasFont || bulletHasColor
					|| bulletHasSize) {
				// Written under the same four-bit test the parsers use, so reader and writer agree
				// on whether this short exists.
				LittleEndian.putShort(m_bulletFlags, out);
			}

			boolean bulletChar = getFlag(fBulletChar);
			if (bulletChar) {
				LittleEndian.putShort(m_bulletChar, out);
			}

			boolean bulletFont = getFlag(fBulletFont);
			if (bulletFont) {
				LittleEndian.putShort(m_bulletFontRef, out);
			}

			boolean bulletSize = getFlag(fBulletSize);
			if (bulletSize) {
				LittleEndian.putShort(m_bulletSize, out);
			}

			// The color object writes its own bytes, which the parsers expect to be 4.
			boolean bulletColor = getFlag(fBulletColor);
			if (bulletColor) {
				if (m_bulletColor != null) {
					m_bulletColor.writeOut(out);
				}
			}

			boolean textAlign = getFlag(fAlign);
			if (textAlign) {
				LittleEndian.putShort(m_textAlignment, out);
			}

			boolean lineSpacing = getFlag(fLineSpacing);
			if (lineSpacing) {
				LittleEndian.putShort(m_lineSpacing, out);
			}

			boolean spaceBefore = getFlag(fSpaceBefore);
			if (spaceBefore) {
				LittleEndian.putShort(m_spaceBefore, out);
			}

			boolean spaceAfter = getFlag(fSpaceAfter);
			if (spaceAfter) {
				LittleEndian.putShort(m_spaceAfter, out);
			}

			boolean leftMargin = getFlag(fLeftMargin);
			if (leftMargin) {
				LittleEndian.putShort(m_leftMargin, out);
			}
			boolean indent = getFlag(fIndent);
			if (indent) {
				LittleEndian.putShort(m_indent, out);
			}

			boolean defaultTabSize = getFlag(fDefaultTabSize);
			if (defaultTabSize) {
				LittleEndian.putShort(m_defaultTabSize, out);
			}

			// TabStops writes its own count and pairs, matching the layout the parsers read.
			boolean tabStops = getFlag(fTabStops);
			if (tabStops) {
				if (m_tabStops != null) {
					m_tabStops.writeOut(out);
				}
			}

			boolean fontAlign = getFlag(fFontAlign);
			if (fontAlign) {
				LittleEndian.putShort(m_fontAlign, out);
			}

			boolean charWrap = getFlag(fCharWrap);
			boolean wordWrap = getFlag(fWordWrap);
			boolean overflow = getFlag(fOverFlow);
			// It is possible that charWrap, wordWrap, overflow are all true.
			// It is allowed.
			if (charWrap || wordWrap || overflow) {
				// The wrap-flags object writes its own short, which is emitted once whichever of
				// the three bits are set.
				if (m_wrapFlags != null) {
					m_wrapFlags.writeOut(out);
				}
			}

			// Text direction is written last, mirroring the read order.
			boolean textDirection = getFlag(fTextDirection);
			if (textDirection) {
				LittleEndian.putShort(m_textDirection, out);
			}
		}

	}

}
