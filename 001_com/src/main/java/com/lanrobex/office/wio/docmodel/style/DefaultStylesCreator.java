package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.style.internal.Heading1;
import com.lanrobex.office.wio.docmodel.style.internal.Heading1Char;
import com.lanrobex.office.wio.docmodel.style.internal.Hyperlink;
import com.lanrobex.office.wio.docmodel.style.internal.NormalTable;
import com.lanrobex.office.wio.docmodel.style.internal.PlainText;
import com.lanrobex.office.wio.docmodel.style.internal.PlainTextChar;

/**
 * Makes the built-in styles (style.internal) that a document asks for by name and lacks.
 */
public final class DefaultStylesCreator {

	public static final String NORMAL = "Normal";
	public static final String DEFAULT_PARAGRAPH_FONT = "Default Paragraph Font";
	public static final String HYPERLINK = "Hyperlink";

	private DefaultStylesCreator() {
	}

	/**
	 * Each style is added only when missing, so repeated calls add nothing new.
	 */
	static void createDefaultStyles(Styles styles) {
		if (styles.getDefaultParagraphStyle() == null) {
			ParagraphStyle normal = new ParagraphStyle();
			normal.setName(NORMAL);
			normal.setDefault(true);
			normal.setSpanProps(new SpanProperties());
			normal.setParagraphProps(new ParagraphProperties());
			styles.addStyle(normal);
		}
		// This must run before Hyperlink is made, because Hyperlink is given this style's id.
		if (styles.getDefaultStyle(SpanStyle.class) == null) {
			styles.addStyle(newDefaultParagraphFont());
		}
		// Normal Table and Hyperlink are found by name. Normal and Default Paragraph Font are
		// found by their default flag.
		if (styles.getStyleID(NormalTable.DEFAULT_NAME) == -1) {
			styles.addStyle(new NormalTable());
		}
		if (styles.getStyleID(HYPERLINK) == -1) {
			styles.addStyle(new Hyperlink(styles.getStyleID(DEFAULT_PARAGRAPH_FONT)));
		}
	}

	/** The default character style that every document has, with no properties of its own. */
	static SpanStyle newDefaultParagraphFont() {
		SpanStyle font = new SpanStyle();
		font.setName(DEFAULT_PARAGRAPH_FONT);
		font.setDefault(true);
		font.setUIPriority(1);
		font.setUnhideWhenUsed(true);
		font.setSpanProps(new SpanProperties());
		return font;
	}

	/**
	 * The id of the style of that name, made from the built-in set when the document lacks it;
	 * -1 for a name that is not built in.
	 */
	public static int getOrCreateStyle(String styleName, IWordDocument document) {
		Styles styles = document.getStyles();
		// An existing style of that name is returned without adding anything.
		int id = styles.getStyleID(styleName);
		if (id != -1) {
			return id;
		}
		// Normal and Default Paragraph Font must exist first, because the built-in styles below
		// are given their ids.
		createDefaultStyles(styles);
		int normal = styles.getStyleID(NORMAL);
		int font = styles.getStyleID(DEFAULT_PARAGRAPH_FONT);
		Style style;
		if ("Plain Text".equals(styleName)) {
			style = new PlainText(normal, document);
		} else if ("Plain Text Char".equals(styleName)) {
			style = new PlainTextChar(font, document);
		} else if ("heading 1".equals(styleName)) {
			style = new Heading1(normal);
		} else if ("Heading 1 Char".equals(styleName)) {
			style = new Heading1Char(font);
		} else {
			// Not one of the four names here. The name is looked up again because
			// createDefaultStyles may have just added it (for example Hyperlink); otherwise -1.
			return styles.getStyleID(styleName);
		}
		// A style's id is its index, so the new style gets the last id.
		return styles.addStyle(style);
	}
}
