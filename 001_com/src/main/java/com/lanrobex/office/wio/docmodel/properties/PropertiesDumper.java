/*
 * Builds a plain-text report of the formatting layers that apply at one position of a text
 * document. getProperties calls buildProperties, which fills _builder section by section. The
 * sections are span properties and their style chain, then default span properties, then paragraph
 * properties with any list data and style chain, then default paragraph properties and section
 * properties. Last come cell, row and table properties for each table level, counting down from
 * the level getTableLevel reports. The dump helpers append to the same _builder and recurse up
 * each style's base chain, so they only work while buildProperties is running.
 */
package com.lanrobex.office.wio.docmodel.properties;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.wio.docmodel.style.TableStyle;

public class PropertiesDumper {

	/**
	 * Document being queried; it also supplies the word document whose styles the dump helpers
	 * resolve.
	 */
	ITextDocument _textDoc;
	/**
	 * Character position whose properties are reported; fixed at construction.
	 */
	int _position;
	/**
	 * Report buffer; null until the first getProperties call and replaced on every call.
	 */
	StringBuilder _builder;

	public PropertiesDumper(ITextDocument textDocument, int position) {
		_textDoc = textDocument;
		_position = position;
	}

	private void buildProperties() {
		_builder = new StringBuilder();

		ITextDocument doc = _textDoc;
		
		IWordDocument d = doc.getWordDocument();

		_builder.append("--- Span Properties ---\n");
		ElementProperties properties = doc.getPropertiesAt(_position, ElementPropertiesType.spanProperties);
		_builder.append(properties.toString());

		// Property 0 of the span properties is used as the span style id; -1 means none is set, so
		// the default span style is dumped instead.
		int spanId = properties.getIntProperty(0, -1);
		if (spanId == -1) {
			_builder.append("\n--- Default Span Style Properties ---\n");
			dumpSpanStyle(d.getStyles().getDefaultSpanStyle());
		} else {
			_builder.append("\n--- Span Style Properties ---\n");
			dumpSpanStyle(d.getStyles().getStyle(spanId));
		}

		_builder.append("\n--- Default Span Properties ---\n");
		// Reused below for the default paragraph properties; either may be null and is then
		// reported as <null properties> rather than dereferenced.
		ElementProperties dp = d.getStyles().getDefaultSpanProperties();
		if (dp == null) {
			_builder.append("<null properties>\n");
		} else {
			_builder.append(dp.toString());
		}
		
		_builder.append("\n--- Paragraph Properties ---\n");
		ElementProperties pp = doc.getPropertiesAt(_position, ElementPropertiesType.paragraphProperties);
		_builder.append(pp.toString());

		// dump list properties
		int listId = pp.getIntProperty(209, -1);
		// Property 209 is used as a list id; only when it is present are the list, its abstract
		// list (property 800 of the list) and the level properties dumped, so a paragraph without
		// it skips this whole block.
		if (listId != -1) {
			ElementProperties lp = d.getListProperties(listId);
			_builder.append("\n--- List Properties ---\n");
			_builder.append(lp.toString());

			int abstractListId = lp.getIntProperty(800, -1);
			if (abstractListId == -1) {
				_builder.append("\n--- No Abstract List ---\n");
			} else {
				ElementProperties alp = d.getListProperties(abstractListId);
				_builder.append("\n--- Abstract List Properties ---\n");
				_builder.append(alp.toString());
			}

			// The level comes from property 210, defaulting to 0; ListPropertiesGetter is
			// initialised with the document, list id and level, and its getLevelProperties result
			// is dumped.
			int level = pp.getIntProperty(210, 0);
			ListPropertiesGetter plg = new ListPropertiesGetter();
			plg.init(d, listId, level, null);
			ElementProperties llp = plg.getLevelProperties();
			_builder.append("\n--- List Level Properties ---\n");
			_builder.append(llp.toString());
		}

		// Same fallback as for spans: property 0 of the paragraph properties is the paragraph
		// style id, and -1 selects the default paragraph style.
		int paragraphId = pp.getIntProperty(0, -1);
		if (paragraphId == -1) {
			_builder.append("\n--- Default Paragraph Style Properties ---\n");
			dumpParagraphStyle(d.getStyles().getDefaultParagraphStyle());
		} else {
			_builder.append("\n--- Paragraph Style Properties ---\n");
			dumpParagraphStyle(d.getStyles().getStyle(paragraphId));
		}

		_builder.append("\n--- Default Paragraph Properties ---\n");
		dp = d.getStyles().getDefaultParagraphProperties();
		if (dp == null) {
			_builder.append("<null properties>\n");
		} else {
			_builder.append(dp.toString());
		}
		
		_builder.append("\n--- Section Properties ---\n");
		ElementProperties sp = doc.getPropertiesAt(_position, ElementPropertiesType.sectionProperties);
		_builder.append(sp.toString());

		// Example: a table level of 2 dumps level 2 and then level 1; 0 or less skips the loop, so
		// a position outside any table gets no table sections.
		int level = doc.getTableLevel(_position);

		while (level > 0) {

			_builder.append("\n--- Table Level ");
			_builder.append(level);
			_builder.append(" ---\n");

			_builder.append("\n--- Cell properties ---\n");
			ElementProperties cp = doc.getLevelPropertiesAt(_position, level, ElementPropertiesType.cellProperties);
			_builder.append(cp.toString());

			_builder.append("\n--- Row properties ---\n");
			cp = doc.getLevelPropertiesAt(_position, level, ElementPropertiesType.tableRowProperties);
			_builder.append(cp.toString());

			_builder.append("\n--- Table properties ---\n");
			cp = doc.getLevelPropertiesAt(_position, level, ElementPropertiesType.tableProperties);
			_builder.append(cp.toString());

			_builder.append("\n");
			// cp now holds the table properties; property 0 there is cast to IntProperty and used
			// as the table style id, and the style section is omitted when it is absent.
			IntProperty tableStyleId = (IntProperty) cp.getProperty(0);
			if (tableStyleId != null) {
				_builder.append("\n--- Table Style Properties ---\n");
				dumpTableStyle(d.getStyles().getStyle(tableStyleId.getValue()));
			}

			level--;
		}
	}

	/**
	 * Prints the paragraph properties, recurses into the base style, and only then prints this
	 * style's span properties. For a style S based on B, the output is S's paragraph props, B's
	 * full dump, then S's span props. The base chain is followed only when the paragraph
	 * properties are non-null.
	 */
	private void dumpParagraphStyle(com.lanrobex.office.wio.docmodel.style.Style style) {
		Styles styles = _textDoc.getWordDocument().getStyles();

		if (!(style instanceof ParagraphStyle)) {
			_builder.append("<not ParagraphStyle instance>\n");
		} else {
			ParagraphStyle ps = (ParagraphStyle) style;

			ElementProperties properties = ps.getParagraphProps();
			if (properties == null) {
				_builder.append("<null properties>\n");
			} else {
				_builder.append(properties.toString());

				Style base = styles.getStyle(style.getBaseID());
				if (base != null) {
					_builder.append("-- base --\n");
					dumpParagraphStyle(base);
				}
			}

			properties = ps.getSpanProps();
			if (properties != null) {
				_builder.append("-- span properties--\n");
				_builder.append(properties.toString());
			}
		}
	}

	/**
	 * Prints the span properties and then walks up the base chain; a style with null span
	 * properties stops the walk there. A non-SpanStyle, including null, produces a marker line.
	 */
	private void dumpSpanStyle(Style style) {
		Styles styles = _textDoc.getWordDocument().getStyles();

		if (!(style instanceof SpanStyle)) {
			_builder.append("<not SpanStyle instance>\n");
		} else {
			SpanStyle ps = (SpanStyle) style;

			ElementProperties properties = ps.getSpanProps();
			if (properties == null) {
				_builder.append("<null properties>\n");
			} else {
				_builder.append(properties.toString());

				Style base = styles.getStyle(style.getBaseID());
				if (base != null) {
					_builder.append("-- base --\n");
					dumpSpanStyle(base);
				}
			}
		}
	}

	/**
	 * Writes the heading only when the format exists, then each non-null property group under its
	 * own sub-heading; a null format adds nothing.
	 */
	private void dumpTableFormat(String string, TableStyle.TableFormat tableFormat) {

		if (tableFormat != null) {
			_builder.append(string);
			if (tableFormat.getSpanProps() != null) {
				_builder.append("---> Span props ---\n");
				_builder.append(tableFormat.getSpanProps());
			}

			if (tableFormat.getPragraphProps() != null) {
				_builder.append("---> Paragraph props ---\n");
				_builder.append(tableFormat.getPragraphProps());
			}

			if (tableFormat.getCellProps() != null) {
				_builder.append("---> Cell props ---\n");
				_builder.append(tableFormat.getCellProps());
			}

			if (tableFormat.getRowProps() != null) {
				_builder.append("---> Row props ---\n");
				_builder.append(tableFormat.getRowProps());
			}

			if (tableFormat.getTableProps() != null) {
				_builder.append("---> Table props ---\n");
				_builder.append(tableFormat.getTableProps());
			}
		}
	}

	/**
	 * Dumps the whole-table, conditional, row, column, banding and four corner-cell formats in
	 * fixed order, then repeats the same for the base style.
	 */
	private void dumpTableStyle(Style style) {
		if (!(style instanceof TableStyle)) {
			_builder.append("<not TableStyle instance>\n");
		} else {
			TableStyle ps = (TableStyle) style;

			dumpTableFormat("\n--- Table Format ---\n", ps.getWholeTableFormat());
			dumpTableFormat("\n--- Whole Table Format ---\n", ps.getWholeTableCondFormat());
			dumpTableFormat("\n--- FirstRow Format ---\n", ps.getFirstRowFormat());
			dumpTableFormat("\n--- LastRow Format ---\n", ps.getLastRowFormat());
			dumpTableFormat("\n--- FirstColumn Format ---\n", ps.getFirstColumnFormat());
			dumpTableFormat("\n--- LastColumn Format ---\n", ps.getLastColumnFormat());
			dumpTableFormat("\n--- OddColumnBanding Format ---\n", ps.getOddColumnBandingFormat());
			dumpTableFormat("\n--- EvenColumnBanding Format ---\n", ps.getEvenColumnBandingFormat());
			dumpTableFormat("\n--- OddRowBanding Format ---\n", ps.getOddRowBandingFormat());
			dumpTableFormat("\n--- EvenRowBanding Format ---\n", ps.getEvenRowBandingFormat());
			dumpTableFormat("\n--- CellFormat NE Format ---\n", ps.getCellFormat(0));
			dumpTableFormat("\n--- CellFormat NW Format ---\n", ps.getCellFormat(1));
			dumpTableFormat("\n--- CellFormat SE Format ---\n", ps.getCellFormat(2));
			dumpTableFormat("\n--- CellFormat NSW Format ---\n", ps.getCellFormat(3));

			Styles styles = _textDoc.getWordDocument().getStyles();
			Style base = styles.getStyle(style.getBaseID());
			if (base != null) {
				_builder.append("-- base --\n");
				dumpTableStyle(base);
			}
		}
	}

	/**
	 * Rebuilds the report from scratch on each call, so later document changes show up and
	 * repeated calls do not accumulate text.
	 */
	public String getProperties() {
		buildProperties();
		return _builder.toString();
	}
}
