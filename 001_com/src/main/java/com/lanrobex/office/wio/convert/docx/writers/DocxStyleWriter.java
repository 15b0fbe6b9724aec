/*
 * Writes every style of the document's style table as a style element. writeStyles walks the
 * styles by index and stores the current style and its index in fields, which writeAttributes and
 * writeContent then read when the inherited write is called. The attributes give type, default and
 * custom flags and an identifier, which the document provider looks up from the index. The content
 * gives the name, links to other styles by identifier, visibility flags, and the paragraph, run
 * and table property groups. Those groups are written through DocxStreamWriter, so the writer
 * passed in must be one.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.style.NumberingStyle;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.wio.docmodel.style.TableStyle;

import java.io.IOException;

public class DocxStyleWriter extends DocxCommonTagWriter {
	public DocxStyleWriter(IDocxDocumentProvider docx) {
		super("style".getBytes(), docx);
	}

	/**
	 * The style currently being written. It is set by writeStyles before each write and stays on
	 * the last style afterwards.
	 */
	Style _style;
	/**
	 * The index of _style in the document's style table, used as the key for its Docx style
	 * identifier.
	 */
	int _styleID;

	// Style type codes: 0 paragraph, 1 character, 2 table, 3 numbering
	private byte[] getStyleType() {
		byte[] styleType = null;
		
		// Any type code other than 0 to 3 leaves styleType null, and writeAttributes passes that
		// null on as the type value.
		int i = _style.getType();
		if (i == 0)
			styleType = DocxStrings.DOCXB_paragraph;
		if (i == 1)
			styleType = DocxStrings.DOCXB_character;
		if (i == 2)
			styleType = DocxStrings.DOCXB_table;
		if (i == 3)
			styleType = DocxStrings.DOCXB_numbering;

		return styleType;
	}

	/**
	 * Writes the attributes of the style tag.
	 * @param writer OOXMLStreamWriter to write to.
	 */
	@Override
	public void writeAttributes(OOXMLStreamWriter writer) throws IOException {
		if (_style != null) {
			byte[] typeAttr = DocxStrings.DOCXB_type;
			byte[] typeValue = getStyleType();
			writer.writeAttribute(typeAttr, typeValue);

			if (_style.isDefault()) {
				byte[] defaultAttr = DocxStrings.DOCXB_default;
				byte[] oneValue = DocxStrings.DOCXB_1;
				writer.writeAttribute(defaultAttr, oneValue);
			}

			if (_style.isCustomStyle()) {
				byte[] customAttr = DocxStrings.DOCXB_customStyle;
				byte[] oneValue = DocxStrings.DOCXB_1;
				writer.writeAttribute(customAttr, oneValue);
			}

			// The style ID is looked up by table index, not taken from the style itself, so
			// writeStyles must set _styleID together with _style.
			byte[] styleId = DocxStrings.DOCXB_styleId;
			IDocxDocumentProvider docx = this._docx;
			int i = _styleID;
			String styleIdent = docx.getDocxStyleIdent(i);
			writer.writeAttribute(styleId, styleIdent);
		}
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException,
			OOXMLException {
		if (_style != null) {

			writer.writeStringValue(DocxStrings.DOCXB_name, _style.getName());

			// A default style gets no basedOn element. For other styles, the base ID is turned
			// into an identifier and written only if the lookup returns non-null.
			if (!_style.isDefault()) {
				String baseIdent = this._docx.getDocxStyleIdent(_style
						.getBaseID());
				if (baseIdent != null)
					writer.writeStringValue(DocxStrings.DOCXB_basedOn,
							baseIdent);
			}

			if (_style instanceof ParagraphStyle) {
				int nextID = ((ParagraphStyle) _style).getNextID();
				// -1 marks "no next style". Any other ID is turned into an identifier and written
				// without a null check.
				if (nextID != -1) {
					String nextIdent = this._docx.getDocxStyleIdent(nextID);
					writer.writeStringValue(DocxStrings.DOCXB_next, nextIdent);
				}
			}

			if (_style instanceof SpanStyle) {
				int linkID = ((SpanStyle) _style).getLinkID();
				// -1 marks "no linked style", the same as for the next-style ID.
				if (linkID != -1) {
					String linkIdent = this._docx.getDocxStyleIdent(linkID);
					writer.writeStringValue(DocxStrings.DOCXB_link, linkIdent);
				}
			}

			if (_style.isHidden()) {
				writer.writeBooleanValue(DocxStrings.DOCXB_hidden, true);
			}

			// The UI priority is written for every style, whatever its value, unlike the flags
			// around it, which appear only when true.
			writer.writeIntValue(DocxStrings.DOCXB_uiPriority,
					_style.getUIPriority());

			if (_style.isSemiHidden()) {
				writer.writeBooleanValue(DocxStrings.DOCXB_semiHidden, true);
			}
			if (_style.isUnhideWhenUsed()) {
				writer.writeBooleanValue(DocxStrings.DOCXB_unhideWhenUsed, true);
			}

			// Check if QFormat was set and write it
			Property qFormatProperty = _style
					.getProperty(1207);
			if (qFormatProperty != null) {
				writer.writeBooleanValue(DocxStrings.DOCXB_qFormat,
						((BooleanProperty) qFormatProperty).getBooleanValue());
			}

			if (_style.isUnhideWhenUsed()) {
				writer.writeBooleanValue(DocxStrings.DOCXB_unhideWhenUsed, true);
			}

			// Each instanceof test is checked on its own, so a style matching more than one type
			// writes each matching property group in this order.
			if (_style instanceof ParagraphStyle) {
				((DocxStreamWriter) writer)
						.writeParagraphProperties(((ParagraphStyle) _style)
								.getParagraphProps());
			}
			if (_style instanceof SpanStyle) {
				((DocxStreamWriter) writer)
						.writeSpanProperties(((SpanStyle) _style).getSpanProps());
			}

			if (_style instanceof NumberingStyle) {
				((DocxStreamWriter) writer)
						.writeParagraphProperties(((NumberingStyle) _style)
								.getParagraphProps());
			}

			if (_style instanceof TableStyle) {

				TableStyle.TableFormat wholeTableFormat = ((TableStyle) _style)
						.getWholeTableFormat();
				// The whole-table paragraph, run and table properties, and every conditional
				// tblStylePr block below, are written only when the whole-table format exists. If
				// it is null, the table style gets no conditional formats either.
				if (wholeTableFormat != null) {

					ElementProperties paragraphProps = wholeTableFormat
							.getPragraphProps();
					((DocxStreamWriter) writer)
							.writeParagraphProperties(paragraphProps);

					ElementProperties spanProps = wholeTableFormat
							.getSpanProps();
					((DocxStreamWriter) writer).writeSpanProperties(spanProps);

					ElementProperties tableProps = wholeTableFormat
							.getTableProps();
					((DocxStreamWriter) writer)
							.writeTableProperties(tableProps);

					// Each conditional format is written through writeTableFormat, which skips
					// null formats. So only the regions a style defines show up, in the fixed
					// order listed here.
					writeTableFormat(writer, DocxStrings.DOCXB_wholeTable,
							((TableStyle) _style).getWholeTableCondFormat());
					writeTableFormat(writer, DocxStrings.DOCXB_firstRow,
							((TableStyle) _style).getFirstRowFormat());
					writeTableFormat(writer, DocxStrings.DOCXB_lastRow,
							((TableStyle) _style).getLastRowFormat());
					writeTableFormat(writer, DocxStrings.DOCXB_firstCol,
							((TableStyle) _style).getFirstColumnFormat());
					writeTableFormat(writer, DocxStrings.DOCXB_lastCol,
							((TableStyle) _style).getLastColumnFormat());
					writeTableFormat(writer, DocxStrings.DOCXB_band1Vert,
							((TableStyle) _style).getOddColumnBandingFormat());
					writeTableFormat(writer, DocxStrings.DOCXB_band2Vert,
							((TableStyle) _style).getEvenColumnBandingFormat());
					writeTableFormat(writer, DocxStrings.DOCXB_band1Horz,
							((TableStyle) _style).getOddRowBandingFormat());
					writeTableFormat(writer, DocxStrings.DOCXB_band2Horz,
							((TableStyle) _style).getEvenRowBandingFormat());
					// The cell format indices are paired as 0 neCell, 1 nwCell, 3 swCell and 2
					// seCell. The output order is ne, nw, sw, se, not index order.
					writeTableFormat(writer, DocxStrings.DOCXB_neCell,
							((TableStyle) _style).getCellFormat(0));
					writeTableFormat(writer, DocxStrings.DOCXB_nwCell,
							((TableStyle) _style).getCellFormat(1));
					writeTableFormat(writer, DocxStrings.DOCXB_swCell,
							((TableStyle) _style).getCellFormat(3));
					writeTableFormat(writer, DocxStrings.DOCXB_seCell,
							((TableStyle) _style).getCellFormat(2));
				}

			}

		}
	}

	public void writeStyles(OOXMLStreamWriter writer) throws IOException,
			OOXMLException {

		Styles styles = this._docx.getWordDocument().getStyles();
		int i = 0;
		// The style count is read again on each loop step. Index i serves both as the lookup
		// position and as the ID passed to getDocxStyleIdent.
		while (i < styles.getStylesCount()) {
			_style = styles.getStyle(i);
			_styleID = i;

			// The inherited write reads _style and _styleID, so both must be set before this call.
			write(writer);
			i++;
		}
	}

	protected void writeTableFormat(OOXMLStreamWriter writer, byte[] type,
			TableStyle.TableFormat tblFormat) throws IOException, OOXMLException {
		// A missing region writes nothing, not even an empty tblStylePr element.
		if (tblFormat != null) {
			// The region name goes in the type attribute. Inside it, paragraph, run, table, row
			// and cell properties follow in that order, and each is skipped if null (and row
			// properties also if empty). Cell properties use the overload that resets the grid
			// span to -1.
			writer.startSingleAttributeTag(DocxStrings.DOCXB_tblStylePr,
					DocxStrings.DOCXB_type, type);

			((DocxStreamWriter) writer).writeParagraphProperties(tblFormat
					.getPragraphProps());

			((DocxStreamWriter) writer).writeSpanProperties(tblFormat
					.getSpanProps());

			((DocxStreamWriter) writer).writeTableProperties(tblFormat
					.getTableProps());

			((DocxStreamWriter) writer).writeTableRowProperties(tblFormat
					.getRowProps());

			((DocxStreamWriter) writer).writeTableCellProperties(tblFormat
					.getCellProps());

			writer.endTag(DocxStrings.DOCXB_tblStylePr);

		}
	}
}
