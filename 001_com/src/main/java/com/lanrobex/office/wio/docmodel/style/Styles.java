package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The styles of a word document by id (their index), and the document's default paragraph and
 * span properties.
 */
public class Styles implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The character style of a run in a document that names no default one (until the loader adds
	 * its own, DefaultStylesCreator): it gives nothing, so the paragraph style and defaults answer.
	 */
	private static final SpanStyle NO_DEFAULT_SPAN_STYLE = DefaultStylesCreator.newDefaultParagraphFont();

	private final ArrayList<Style> styles;
	private ElementProperties defaultParagraphProperties;
	private ElementProperties defaultSpanProperties;

	public Styles() {
		styles = new ArrayList<Style>();
	}

	/** The styles of source that used marks, at their ids; the others stay empty slots. */
	public Styles(Styles source, boolean[] used) {
		styles = new ArrayList<Style>(source.styles.size());
		for (int i = 0; i < source.styles.size(); i++) {
			styles.add(i < used.length && used[i] ? source.styles.get(i) : null);
		}
		// The default properties are shared with source, not copied.
		defaultParagraphProperties = source.defaultParagraphProperties;
		defaultSpanProperties = source.defaultSpanProperties;
	}

	public Style getStyle(int id) {
		// Ids out of range, -1 among them, return null instead of throwing.
		return id >= 0 && id < styles.size() ? styles.get(id) : null;
	}

	/** The id of the style of that name, -1 if there is none. */
	public int getStyleID(String name) {
		for (int i = 0; i < styles.size(); i++) {
			Style style = styles.get(i);
			// Empty slots are skipped and the first match wins. name must not be null.
			if (style != null && name.equals(style.getName())) {
				return i;
			}
		}
		return -1;
	}

	public int addStyle(Style style) {
		styles.add(style);
		// A style's id is its index. Removing a style from the middle would shift every later id,
		// so styles are only added or cut from the end.
		return styles.size() - 1;
	}

	/** The span properties that the style gives, null for no such style. */
	public ElementProperties getSpanPropertiesFromStyle(int id) {
		Style style = getStyle(id);
		return style instanceof SpanStyle ? ((SpanStyle) style).getSpanProps() : null;
	}

	public int getStylesCount() {
		return styles.size();
	}

	/** Drops the styles from id size on (undoing a paste that added them). */
	public void setSize(int size) {
		// A size at or above the current count removes nothing.
		while (styles.size() > size) {
			styles.remove(styles.size() - 1);
		}
	}

	Style getDefaultStyle(Class<? extends Style> type) {
		for (Style style : styles) {
			// The class must match exactly. ParagraphStyle extends SpanStyle, so instanceof would
			// let the default paragraph style answer for the default span style.
			if (style != null && style.isDefault() && style.getClass() == type) {
				return style;
			}
		}
		return null;
	}

	public Style getDefaultParagraphStyle() {
		return getDefaultStyle(ParagraphStyle.class);
	}

	public Style getDefaultSpanStyle() {
		Style style = getDefaultStyle(SpanStyle.class);
		// This never returns null, unlike getDefaultParagraphStyle.
		return style != null ? style : NO_DEFAULT_SPAN_STYLE;
	}

	public int getDefaultParagraphStyleId() {
		return styles.indexOf(getDefaultStyle(ParagraphStyle.class));
	}

	public int getDefaultSpanStyleId() {
		return styles.indexOf(getDefaultStyle(SpanStyle.class));
	}

	public int getDefaultTableStyleId() {
		return styles.indexOf(getDefaultStyle(TableStyle.class));
	}

	public int getDefaultNumberingStyleId() {
		return styles.indexOf(getDefaultStyle(NumberingStyle.class));
	}

	public int getHyperlinkStyle() {
		return getStyleID(DefaultStylesCreator.HYPERLINK);
	}

	public ElementProperties getDefaultParagraphProperties() {
		return defaultParagraphProperties;
	}

	public void setDefaultParagraphProperties(ElementProperties properties) {
		defaultParagraphProperties = properties;
	}

	public ElementProperties getDefaultSpanProperties() {
		return defaultSpanProperties;
	}

	public void setDefaultSpanProperties(ElementProperties properties) {
		defaultSpanProperties = properties;
	}

	/** The styles every document has: Normal, Default Paragraph Font, Normal Table, Hyperlink. */
	public void createDefaultStyles(IWordDocument document) {
		DefaultStylesCreator.createDefaultStyles(this);
	}

	/** Empty document defaults where the importer set none. */
	public void initDefaultProperties(IWordDocument document) {
		// Only fills the gaps; defaults that are already set are kept.
		if (defaultParagraphProperties == null) {
			defaultParagraphProperties = new ParagraphProperties();
		}
		if (defaultSpanProperties == null) {
			defaultSpanProperties = new SpanProperties();
		}
	}
}
