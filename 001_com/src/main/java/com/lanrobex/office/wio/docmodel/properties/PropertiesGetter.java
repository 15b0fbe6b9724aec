/*
 * Shared lookups for property getters that resolve a value through a document's style definitions.
 * Subclasses implement getSpecificProperty and must set _wordDoc before any helper runs, because
 * every helper reads its Styles. Style chains are followed through getStyle(getBaseID()) until
 * that returns null.
 */
package com.lanrobex.office.wio.docmodel.properties;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.Styles;

public abstract class PropertiesGetter extends ElementPropertiesBase {
	
	protected IWordDocument _wordDoc;

	/**
	 * Looks in the document's default span properties first and falls back to
	 * SpanProperties.DEFAULTS when those are null or lack the name; the result is still null if
	 * neither has it.
	 */
	protected final Property getDefaultSpanProperty(int name) {
		ElementProperties dprops = _wordDoc.getStyles().getDefaultSpanProperties();
		Property p = null;
		if (dprops != null) {
			p = dprops.getProperty(name);
		}
		if (p == null) {
			p = SpanProperties.DEFAULTS.getProperty(name);
		}
		return p;
	}
	
	@Override
	public abstract Property getSpecificProperty(int name);

	/**
	 * Starts at the given style itself and climbs its base chain, returning the first hit in
	 * paragraph properties. Non-paragraph styles are skipped but still climbed through. A null
	 * style or no hit gives null.
	 */
	protected final Property getParagraphPropertyFromStyle(Style style, int name) {
		Styles styles = _wordDoc.getStyles();

		Property p = null;
		// loop through the inherit chain
		for (Style s = style; s != null; s = styles.getStyle(s.getBaseID())) {
			if (s instanceof ParagraphStyle) {
				ParagraphStyle ps = (ParagraphStyle) s;
				ElementProperties props = ps.getParagraphProps();
				if (props != null) {
					p = props.getProperty(name);
					if (p != null) {
						return p;
					}
				}
			}
		}
		return p;
	}
	
	/**
	 * Looks one step only, at the direct base of style and never at style itself, and returns null
	 * if that base is not a ParagraphStyle; style must be non-null.
	 */
	protected final Property getParagraphPropertyFromStyle2(Style style, int name) {
		Styles styles = _wordDoc.getStyles();
		Property p = null;

		Style s = styles.getStyle(style.getBaseID());
		if (s instanceof ParagraphStyle) {
			ParagraphStyle ps = (ParagraphStyle) s;
			ElementProperties props = ps.getParagraphProps();
			if (props != null) {
				p = props.getProperty(name);
			}
		}
		return p;
	}
	
	/**
	 * Span counterpart of getParagraphPropertyFromStyle: walks from style itself up the whole
	 * chain.
	 */
	protected final Property getSpanPropertyFromStyle1(Style style, int name) {
		Styles styles = _wordDoc.getStyles();

		Property p = null;
		// loop through the inherit chain
		for (Style s = style; s != null; s = styles.getStyle(s.getBaseID())) {
			if (s instanceof SpanStyle) {
				SpanStyle ps = (SpanStyle) s;
				ElementProperties props = ps.getSpanProps();
				if (props != null) {
					p = props.getProperty(name);
					if (p != null) {
						return p;
					}
				}
			}
		}
		return p;
	}

	/**
	 * Span counterpart of getParagraphPropertyFromStyle2: checks only the direct base, not style
	 * itself.
	 */
	protected final Property getSpanPropertyFromStyle(Style style, int name) {
		Styles styles = _wordDoc.getStyles();
		Property p = null;

		Style s = styles.getStyle(style.getBaseID());
		if (s instanceof SpanStyle) {
			SpanStyle ps = (SpanStyle) s;
			ElementProperties props = ps.getSpanProps();
			if (props != null) {
				p = props.getProperty(name);
			}
		}
		return p;
	}
}
