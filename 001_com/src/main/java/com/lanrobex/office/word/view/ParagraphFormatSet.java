/*
 * Collects the paragraph properties shared by every paragraph in a character-position range, plus
 * whether the first paragraph is a bulleted or numbered list item. load asks
 * getParagraphProperties for the first paragraph's values of SUPPORTED_PROPERTIES. That method
 * walks the following paragraphs and removes any property whose value differs. load then inspects
 * list numbering separately with a fresh ParagraphPropertiesGetter.
 */
package com.lanrobex.office.word.view;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ListPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.WordDoc;

import java.util.Arrays;

public class ParagraphFormatSet {
	private ElementProperties mProps;
	private boolean mNumberedList;
	private boolean mBulletedList;

	/**
	 * Property ids read for each paragraph; the position of each id in this array is also its
	 * index in the equality flags kept by getParagraphProperties.
	 */
	public static final int[] SUPPORTED_PROPERTIES = new int[11];
	static {
		SUPPORTED_PROPERTIES[0] = 208;
		SUPPORTED_PROPERTIES[1] = 200;
		SUPPORTED_PROPERTIES[2] = 201;
		SUPPORTED_PROPERTIES[3] = 202;
		SUPPORTED_PROPERTIES[4] = 203;
		SUPPORTED_PROPERTIES[5] = 204;
		SUPPORTED_PROPERTIES[6] = 205;
		SUPPORTED_PROPERTIES[7] = 206;
		SUPPORTED_PROPERTIES[8] = 207;
		SUPPORTED_PROPERTIES[9] = 209;
		SUPPORTED_PROPERTIES[10] = 210;
	}

	/**
	 * Get paragraph format of selection. Properties that differ between the
	 * selected paragraphs are left out.
	 */
	public static ParagraphFormatSet load(int cpStart, int cpEnd, WordDoc wordDoc) {
		final WordDocument wordDocument = wordDoc.wordDocument();
		final TextDocument mainTextDoc = wordDoc.mainTextDocument();
		final ElementProperties props = getParagraphProperties(cpStart, cpEnd, wordDocument, mainTextDoc, SUPPORTED_PROPERTIES);

		final ParagraphFormatSet pfs = new ParagraphFormatSet();
		pfs.setProps(props);

		// List flags are set only when the paragraph at cpStart ends at or before cpEnd and has a
		// list item; numbering format 23 marks it bulleted, 0 marks it numbered, and any other
		// format leaves both flags false.
		final Paragraph paragraph = wordDoc.getParagraph(cpStart);
		if (paragraph.end() <= cpEnd && paragraph.hasListItem()) {
			ParagraphPropertiesGetter paragraphPropertiesGetter = new ParagraphPropertiesGetter();
			paragraphPropertiesGetter.init(wordDocument, mainTextDoc, cpStart);

			ListPropertiesGetter lPropertiesGetter = paragraphPropertiesGetter.getListProps();
			if (lPropertiesGetter != null) {
				int numberingFormat = lPropertiesGetter.getNumberingFormat();
				if (numberingFormat == 23) {
					pfs.mBulletedList = true;
				} else if (numberingFormat == 0) {
					pfs.mNumberedList = true;
				}
			}
		}

		return pfs;
	}

	public void setProps(ElementProperties props) {
		mProps = props;
	}

	public ElementProperties getProps() {
		return mProps;
	}

	public boolean isNumberedList() {
		return mNumberedList;
	}

	public boolean isBulletedList() {
		return mBulletedList;
	}

	private static ElementProperties getParagraphProperties(int selStart,
			int selEnd, WordDocument wordDocument, TextDocument mainTextDocument,
			final int[] properties) {
		int startPos, endPos;
		// For a caret, endPos is -1, so the loop below never runs and only the paragraph under the
		// caret is read.
		if (selStart == selEnd) {
			startPos = selStart;
			endPos = -1;
		} else {
			startPos = selStart;
			endPos = selEnd;
		}
		final ParagraphPropertiesGetter getter = new ParagraphPropertiesGetter(
				true);

		int nProperties = properties.length;
		boolean[] equalProperties = new boolean[nProperties];
		Arrays.fill(equalProperties, true);
		// The first paragraph's values become the result; later paragraphs only clear flags, and
		// flagged properties are removed from this map at the end.
		getter.init(wordDocument, mainTextDocument, startPos);
		HashMapElementProperties props = getter.getProperties(properties);
		// Each step jumps to the position after the current paragraph's end and stops once that
		// reaches endPos; the loop also stops early when no property is still equal, since further
		// paragraphs cannot change the result.
		startPos = getter.getParagraphEnd() + 1;
		while (startPos < endPos) {
			getter.init(wordDocument, mainTextDocument, startPos);
			if (updateEqualProperties(equalProperties, properties,
					getter.getProperties(properties), props)) {
				break;
			}
			startPos = getter.getParagraphEnd() + 1;
		}
		for (int pi = 0; pi < nProperties; pi++) {
			if (!equalProperties[pi]) {
				props.removeProperty(properties[pi]);
			}
		}
		return props;
	}

	/**
	 * props holds the current paragraph's values and props1 the first paragraph's; a property the
	 * current paragraph lacks leaves its flag unchanged. noEqual ends true if any flag is still
	 * true, so the method returns true only when all flags are false. For flags [true, false]
	 * where the current paragraph matches the first id, it returns false and the walk goes on.
	 */
	private static boolean updateEqualProperties(boolean[] equalProperties,
			final int[] properties, ElementProperties props,
			ElementProperties props1) {
		boolean noEqual = false;
		int len = properties.length;

		for (int i = 0; i < len; i++) {
			if (equalProperties[i]) {
				Property property = props.getProperty(properties[i]);
				if (property != null) {
					equalProperties[i] = property.equals(props1
							.getProperty(properties[i]));
				}
				noEqual |= equalProperties[i];
			}
		}
		return !noEqual;
	}
}
