/*
 * Holds one indentation level of a text master style: a level number plus the paragraph and
 * character formatting exceptions that TextMasterStyleAtom parses and writes. The three-argument
 * constructor wraps parsed parts, while the int constructor fills default values picked by text
 * type and level. For Title, Body, Notes and Other, level 0 sets a full run of paragraph and
 * character values with wide masks, and deeper levels set only the few values that change.
 * CenterBody, CenterTitle, HalfBody and QuarterBody record the level number plus at most a handful
 * of values per level.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.ColorIndexStruct;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TextType;

public class TextMasterStyleLevel implements TextType {
	/**
	 * This stays 0 unless it is set by the three-argument constructor, by setLevel, or by the
	 * default branches for types 5 to 8.
	 */
	private short m_level;

	// TextPFException
	private TextPFException m_textPFException;

	// TextCFException
	private TextCFException m_textCFException;

	// 默认初始化
	public TextMasterStyleLevel(int textTypeInt, int level) {
		// 初始化
		m_textPFException = new TextPFException();
		// Both parts are created before the switch, so a text type or level without a case, such
		// as type 3 or level 5, still yields non-null parts with no setter or mask applied.
		m_textCFException = new TextCFException();

		// 生成相应的节点
		switch (textTypeInt) {
		// Title has a single level, and its level 0 differs from Body's in text alignment 1, zero
		// left margin and space before, bullet flags 0, and font size 0x2c (44) instead of 0x20
		// (32).
		case 0: // Title
		{
			if (level == 0) {
				// TextPFException
				m_textPFException.setBulletChar((short) 0x2022);
				m_textPFException.setBulletColor(new ColorIndexStruct(0xff000000));
				m_textPFException.setBulletFlags((short) 0x0000);
				m_textPFException.setBulletFontRef((short) 0x0000);
				m_textPFException.setBulletSize((short) 0x0064);
				m_textPFException.setDefaultTabSize((short) 0x0240);
				m_textPFException.setFontAlign((short) 0x0000);
				m_textPFException.setIndent((short) 0x0000);
				m_textPFException.setLeftMargin((short) 0x0000);
				m_textPFException.setLineSpacing((short) 0x0064);
				m_textPFException.setSpaceAfter((short) 0x0000);
				m_textPFException.setSpaceBefore((short) 0x0000);
				m_textPFException.setTabStops(new TabStops());
				m_textPFException.setTextAlignment((short) 0x0001);
				m_textPFException.setTextDirection((short) 0x0000);
				m_textPFException.setWrapFlags(new PFWrapFlags((short) 0x0007));
				m_textPFException.setMasks(0x003ffdff);

				// TextCFException
				m_textCFException.setAnsiFontRef((short) 0x0000);
				// Title uses colour value 0x03000000, where level 0 of Body, Notes and Other uses
				// 0x01000000.
				m_textCFException.setColor(new ColorIndexStruct(0x03000000));
				m_textCFException.setFontRef((short) 0x0000);
				m_textCFException.setFontSize((short) 0x002c);
				m_textCFException.setFontStyle((short) 0x0000);
				m_textCFException.setOldEAFontRef((short) 0x0001);
				m_textCFException.setPosition((short) 0x0000);
				m_textCFException.setSymbolFontRef((short) 0xffff);
				m_textCFException.setMasks(0x00efffff);
			}
		}
			break;

		case 1: // Body
		{

			// Only levels 0 to 4 have cases; level 0 sets every value, and each deeper level sets
			// only a few values on its own fresh objects.
			switch (level) {
			case 0: {
				// TextPFException
				m_textPFException.setBulletChar((short) 0x2022);
				m_textPFException.setBulletColor(new ColorIndexStruct(0xff000000));
				// Among level 0 of the four full-value types, Body is the only one that sets
				// bullet flags to 1.
				m_textPFException.setBulletFlags((short) 0x0001);
				m_textPFException.setBulletFontRef((short) 0x0000);
				m_textPFException.setBulletSize((short) 0x0064);
				m_textPFException.setDefaultTabSize((short) 0x0240);
				m_textPFException.setFontAlign((short) 0x0000);
				m_textPFException.setIndent((short) 0x0000);
				// Left margin 0xd8 (216) and space before 0x14 (20) are Body's level-0 values;
				// Title, Notes and Other use margin 0.
				m_textPFException.setLeftMargin((short) 0x00d8);
				m_textPFException.setLineSpacing((short) 0x0064);
				m_textPFException.setSpaceAfter((short) 0x0000);
				m_textPFException.setSpaceBefore((short) 0x0014);
				m_textPFException.setTabStops(new TabStops());
				m_textPFException.setTextAlignment((short) 0x0000);
				m_textPFException.setTextDirection((short) 0x0000);
				m_textPFException.setWrapFlags(new PFWrapFlags((short) 0x0007));
				// These masks, 0x003ffdff here and 0x00efffff for the character part below, are
				// the same ones that level 0 of Title, Notes and Other pairs with its full value
				// set.
				m_textPFException.setMasks(0x003ffdff);

				// TextCFException
				m_textCFException.setAnsiFontRef((short) 0x0000);
				m_textCFException.setColor(new ColorIndexStruct(0x01000000));
				m_textCFException.setFontRef((short) 0x0000);
				m_textCFException.setFontSize((short) 0x0020);
				m_textCFException.setFontStyle((short) 0x0000);
				m_textCFException.setOldEAFontRef((short) 0x0001);
				m_textCFException.setPosition((short) 0x0000);
				m_textCFException.setSymbolFontRef((short) 0xffff);
				m_textCFException.setMasks(0x00efffff);

			}
				break;

			// Each step adds 0x120 (288) to the indent, giving 288, 576, 864 and 1152 for levels 1
			// to 4, with left margins 468, 720, 1008 and 1296. The bullet character switches
			// between 0x2013 and 0x2022 up to level 4's 0x00bb, and the font size drops from 28 to
			// 24 to 20.
			case 1: {
				// TextPFException
				m_textPFException.setBulletChar((short) 0x2013);
				m_textPFException.setIndent((short) 0x0120);
				m_textPFException.setLeftMargin((short) 0x01d4);
				m_textPFException.setMasks(0x00000580);

				// TextCFException
				m_textCFException.setFontSize((short) 0x001c);
				m_textCFException.setMasks(0x00020000);
			}
				break;

			case 2: {
				// TextPFException
				m_textPFException.setBulletChar((short) 0x2022);
				m_textPFException.setIndent((short) 0x0240);
				m_textPFException.setLeftMargin((short) 0x02d0);
				m_textPFException.setMasks(0x00000580);

				// TextCFException
				m_textCFException.setFontSize((short) 0x0018);
				m_textCFException.setMasks(0x00020000);
			}
				break;

			case 3: {
				// TextPFException
				m_textPFException.setBulletChar((short) 0x2013);
				m_textPFException.setIndent((short) 0x0360);
				m_textPFException.setLeftMargin((short) 0x03f0);
				m_textPFException.setMasks(0x00000580);

				// TextCFException
				m_textCFException.setFontSize((short) 0x0014);
				m_textCFException.setMasks(0x00020000);
			}
				break;

			// Unlike levels 1 to 3, this level sets no font size and leaves the character mask at
			// 0 instead of 0x00020000.
			case 4: {
				// TextPFException
				m_textPFException.setBulletChar((short) 0x00bb);
				m_textPFException.setIndent((short) 0x0480);
				m_textPFException.setLeftMargin((short) 0x0510);
				m_textPFException.setMasks(0x00000580);

				// TextCFException
				m_textCFException.setMasks(0x00000000);
			}
				break;
			}

		}
			break;

		// Notes level 0 matches Other level 0 except for space before 0x1e (30) instead of 0 and
		// font size 0x0c (12) instead of 0x12 (18).
		case 2: // Notes
		{
			switch (level) {
			case 0: {
				// TextPFException
				m_textPFException.setBulletChar((short) 0x2022);
				m_textPFException.setBulletColor(new ColorIndexStruct(0xff000000));
				m_textPFException.setBulletFlags((short) 0x0000);
				m_textPFException.setBulletFontRef((short) 0x0000);
				m_textPFException.setBulletSize((short) 0x0064);
				m_textPFException.setDefaultTabSize((short) 0x0240);
				m_textPFException.setFontAlign((short) 0x0000);
				m_textPFException.setIndent((short) 0x0000);
				m_textPFException.setLeftMargin((short) 0x0000);
				m_textPFException.setLineSpacing((short) 0x0064);
				m_textPFException.setSpaceAfter((short) 0x0000);
				m_textPFException.setSpaceBefore((short) 0x001e);
				m_textPFException.setTabStops(new TabStops());
				m_textPFException.setTextAlignment((short) 0x0000);
				m_textPFException.setTextDirection((short) 0x0000);
				m_textPFException.setWrapFlags(new PFWrapFlags((short) 0x0007));
				m_textPFException.setMasks(0x003ffdff);

				// TextCFException
				m_textCFException.setAnsiFontRef((short) 0x0000);
				m_textCFException.setColor(new ColorIndexStruct(0x01000000));
				m_textCFException.setFontRef((short) 0x0000);
				m_textCFException.setFontSize((short) 0x000c);
				m_textCFException.setFontStyle((short) 0x0000);
				m_textCFException.setOldEAFontRef((short) 0x0001);
				m_textCFException.setPosition((short) 0x0000);
				m_textCFException.setSymbolFontRef((short) 0xffff);
				m_textCFException.setMasks(0x00efffff);

			}
				break;

			// Deeper Notes levels set indent and left margin to the same value, 288 times the
			// level, under paragraph mask 0x500, and leave the character mask at 0.
			case 1: {
				// TextPFException
				m_textPFException.setIndent((short) 0x0120);
				m_textPFException.setLeftMargin((short) 0x0120);
				m_textPFException.setMasks(0x00000500);

				// TextCFException
				m_textCFException.setMasks(0x00000000);
			}
				break;

			case 2: {
				// TextPFException
				m_textPFException.setIndent((short) 0x0240);
				m_textPFException.setLeftMargin((short) 0x0240);
				m_textPFException.setMasks(0x00000500);

				// TextCFException
				m_textCFException.setMasks(0x00000000);
			}
				break;

			case 3: {
				// TextPFException
				m_textPFException.setIndent((short) 0x0360);
				m_textPFException.setLeftMargin((short) 0x0360);
				m_textPFException.setMasks(0x00000500);

				// TextCFException
				m_textCFException.setMasks(0x00000000);
			}
				break;

			case 4: {
				// TextPFException
				m_textPFException.setIndent((short) 0x0480);
				m_textPFException.setLeftMargin((short) 0x0480);
				m_textPFException.setMasks(0x00000500);

				// TextCFException
				m_textCFException.setMasks(0x00000000);
			}
				break;

			}

		}
			break;

		// Other follows the Notes layout level for level; only level 0's font size and space
		// before differ.
		case 4: // Other
		{
			switch (level) {
			case 0: {
				// TextPFException
				m_textPFException.setBulletChar((short) 0x2022);
				m_textPFException.setBulletColor(new ColorIndexStruct(0xff000000));
				m_textPFException.setBulletFlags((short) 0x0000);
				m_textPFException.setBulletFontRef((short) 0x0000);
				m_textPFException.setBulletSize((short) 0x0064);
				m_textPFException.setDefaultTabSize((short) 0x0240);
				m_textPFException.setFontAlign((short) 0x0000);
				m_textPFException.setIndent((short) 0x0000);
				m_textPFException.setLeftMargin((short) 0x0000);
				m_textPFException.setLineSpacing((short) 0x0064);
				m_textPFException.setSpaceAfter((short) 0x0000);
				m_textPFException.setSpaceBefore((short) 0x0000);
				m_textPFException.setTabStops(new TabStops());
				m_textPFException.setTextAlignment((short) 0x0000);
				m_textPFException.setTextDirection((short) 0x0000);
				m_textPFException.setWrapFlags(new PFWrapFlags((short) 0x0007));
				m_textPFException.setMasks(0x003ffdff);

				// TextCFException
				m_textCFException.setAnsiFontRef((short) 0x0000);
				m_textCFException.setColor(new ColorIndexStruct(0x01000000));
				m_textCFException.setFontRef((short) 0x0000);
				m_textCFException.setFontSize((short) 0x0012);
				m_textCFException.setFontStyle((short) 0x0000);
				m_textCFException.setOldEAFontRef((short) 0x0001);
				m_textCFException.setPosition((short) 0x0000);
				m_textCFException.setSymbolFontRef((short) 0xffff);
				m_textCFException.setMasks(0x00efffff);

			}
				break;

			case 1: {
				// TextPFException
				m_textPFException.setIndent((short) 0x0120);
				m_textPFException.setLeftMargin((short) 0x0120);
				m_textPFException.setMasks(0x00000500);

				// TextCFException
				m_textCFException.setMasks(0x00000000);
			}
				break;

			case 2: {
				// TextPFException
				m_textPFException.setIndent((short) 0x0240);
				m_textPFException.setLeftMargin((short) 0x0240);
				m_textPFException.setMasks(0x00000500);

				// TextCFException
				m_textCFException.setMasks(0x00000000);
			}
				break;

			case 3: {
				// TextPFException
				m_textPFException.setIndent((short) 0x0360);
				m_textPFException.setLeftMargin((short) 0x0360);
				m_textPFException.setMasks(0x00000500);

				// TextCFException
				m_textCFException.setMasks(0x00000000);
			}
				break;

			case 4: {
				// TextPFException
				m_textPFException.setIndent((short) 0x0480);
				m_textPFException.setLeftMargin((short) 0x0480);
				m_textPFException.setMasks(0x00000500);

				// TextCFException
				m_textCFException.setMasks(0x00000000);
			}
				break;

			}

		}
			break;

		// Each level stores its number, keeps bullet flags 0 and alignment 1, and steps the left
		// margin by 288: 0, 288, 576, 864, 1152; no character value is set.
		case 5: // CenterBody
		{
			switch (level) {
			case 0: {
				m_level = 0;
				// TextPFException
				m_textPFException.setBulletFlags((short) 0x0000);
				m_textPFException.setLeftMargin((short) 0x0000);
				m_textPFException.setTextAlignment((short) 0x0001);
				// The mask covers bullet flags, alignment and left margin; every level sets left
				// margin under the same mask.
				m_textPFException.setMasks(0x00000901);

				// TextCFException
				m_textCFException.setMasks(0x00000000);
			}
				break;

			case 1: {
				m_level = 1;
				// TextPFException
				m_textPFException.setBulletFlags((short) 0x0000);
				m_textPFException.setLeftMargin((short) 0x0120);
				m_textPFException.setTextAlignment((short) 0x0001);
				m_textPFException.setMasks(0x00000901);

				// TextCFException
				m_textCFException.setMasks(0x00000000);
			}
				break;

			case 2: {
				m_level = 2;
				// TextPFException
				m_textPFException.setBulletFlags((short) 0x0000);
				m_textPFException.setLeftMargin((short) 0x0240);
				m_textPFException.setTextAlignment((short) 0x0001);
				m_textPFException.setMasks(0x00000901);

				// TextCFException
				m_textCFException.setMasks(0x00000000);
			}
				break;

			case 3: {
				m_level = 3;
				// TextPFException
				m_textPFException.setBulletFlags((short) 0x0000);
				m_textPFException.setLeftMargin((short) 0x0360);
				m_textPFException.setTextAlignment((short) 0x0001);
				m_textPFException.setMasks(0x00000901);

				// TextCFException
				m_textCFException.setMasks(0x00000000);
			}
				break;

			case 4: {
				m_level = 4;
				// TextPFException
				m_textPFException.setBulletFlags((short) 0x0000);
				m_textPFException.setLeftMargin((short) 0x0480);
				m_textPFException.setTextAlignment((short) 0x0001);
				m_textPFException.setMasks(0x00000901);

				// TextCFException
				m_textCFException.setMasks(0x00000000);
			}
				break;

			}

		}
			break;

		// CenterTitle has one level, and both masks are 0, so the only value chosen is the level
		// number.
		case 6: // CenterTitle
		{
			if (level == 0) {
				m_level = 0;
				m_textPFException.setMasks(0x00000000);
				m_textCFException.setMasks(0x00000000);
			}
		}
			break;

		// Only the font size changes here, 28, 24, 20, 18 and 18 for levels 0 to 4, under
		// character mask 0x00020000, the value Body's levels 1 to 3 pair with their font size; the
		// paragraph mask is 0.
		case 7: // HalfBody
		{
			switch (level) {
			case 0:
				m_level = 0;
				m_textPFException.setMasks(0x00000000);
				m_textCFException.setFontSize((short) 0x001c);
				m_textCFException.setMasks(0x00020000);
				break;

			case 1:
				m_level = 1;
				m_textPFException.setMasks(0x00000000);
				m_textCFException.setFontSize((short) 0x0018);
				m_textCFException.setMasks(0x00020000);
				break;

			case 2:
				m_level = 2;
				m_textPFException.setMasks(0x00000000);
				m_textCFException.setFontSize((short) 0x0014);
				m_textCFException.setMasks(0x00020000);
				break;

			case 3:
				m_level = 3;
				m_textPFException.setMasks(0x00000000);
				m_textCFException.setFontSize((short) 0x0012);
				m_textCFException.setMasks(0x00020000);
				break;

			case 4:
				m_level = 4;
				m_textPFException.setMasks(0x00000000);
				m_textCFException.setFontSize((short) 0x0012);
				m_textCFException.setMasks(0x00020000);
				break;

			}

		}
			break;

		// Same shape as HalfBody with smaller sizes, 24, 20, 18, 16 and 16, and the same masks.
		case 8: // QuarterBody
		{
			switch (level) {
			case 0:
				m_level = 0;
				m_textPFException.setMasks(0x00000000);
				m_textCFException.setFontSize((short) 0x0018);
				m_textCFException.setMasks(0x00020000);
				break;

			case 1:
				m_level = 1;
				m_textPFException.setMasks(0x00000000);
				m_textCFException.setFontSize((short) 0x0014);
				m_textCFException.setMasks(0x00020000);
				break;

			case 2:
				m_level = 2;
				m_textPFException.setMasks(0x00000000);
				m_textCFException.setFontSize((short) 0x0012);
				m_textCFException.setMasks(0x00020000);
				break;

			case 3:
				m_level = 3;
				m_textPFException.setMasks(0x00000000);
				m_textCFException.setFontSize((short) 0x0010);
				m_textCFException.setMasks(0x00020000);
				break;

			case 4:
				m_level = 4;
				m_textPFException.setMasks(0x00000000);
				m_textCFException.setFontSize((short) 0x0010);
				m_textCFException.setMasks(0x00020000);
				break;

			}

		}
			break;

		}
	}

	/**
	 * Keeps the passed objects as given; when TextMasterStyleAtom parses a record of text type
	 * below 5, the level passed in is 0.
	 */
	public TextMasterStyleLevel(short level, TextPFException textPFException, TextCFException textCFException) {
		this.m_level = level;
		this.m_textPFException = textPFException;
		this.m_textCFException = textCFException;
	}

	public short getLevel() {
		return m_level;
	}

	/**
	 * A changed level reaches the output only for text types 5 and above, because
	 * TextMasterStyleAtom writes the level number only for those types.
	 */
	public void setLevel(short level) {
		this.m_level = level;
	}

	public TextPFException getTextPFException() {
		return m_textPFException;
	}

	public void setTextPFException(TextPFException textPFException) {
		this.m_textPFException = textPFException;
	}

	public TextCFException getTextCFException() {
		return m_textCFException;
	}

	public void setTextCFException(TextCFException textCFException) {
		this.m_textCFException = textCFException;
	}

}
