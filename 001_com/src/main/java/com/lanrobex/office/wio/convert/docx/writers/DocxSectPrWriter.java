/*
 * Writes one section's properties as OOXML sectPr child elements from an ElementProperties set
 * supplied by setProperties. writeContent looks each property up by numeric id and emits, in a
 * fixed order, header and footer references, footnote and endnote settings, section break type,
 * page size, margins, page numbering start, columns and the title page flag. Header and footer
 * references use relationship IDs obtained from the document provider. A property or group that is
 * absent writes nothing. After writing, the property set is cleared, so setProperties must be
 * called before each writeContent.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ColumnElement;
import com.lanrobex.office.wio.docmodel.properties.ColumnsProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.NoteDefinitionProperty;

import java.io.IOException;

public class DocxSectPrWriter extends DocxCommonTagWriter {
	/**
	 * Properties to write; set by setProperties and cleared at the end of writeContent, and while
	 * null writeContent writes nothing.
	 */
	protected ElementProperties _sectp;

	public DocxSectPrWriter(IDocxDocumentProvider docx) {
		// The provider passed to super is read back through the inherited _docx field to resolve
		// header and footer relationship IDs.
		super("sectPr".getBytes(), docx);
	}

	/**
	 * Emits a self-closing reference element with a type attribute and an id attribute in the
	 * relationships namespace; the prefix is asked of the writer so it matches the one the writer
	 * declared.
	 */
	private void writeHeaderFooter(OOXMLStreamWriter writer, byte[] tagName,
			byte[] type, String relID) throws IOException {

		// <w:footerReference w:type="default" r:id="rId6"/>
		writer.startAttributedTag(tagName);
		writer.writeAttribute(DocxStrings.DOCXB_type, type);
		writer.writeAttribute(writer
				.getNamespaceShortcut("http://schemas.openxmlformats.org/officeDocument/2006/relationships"),
				DocxStrings.XMLB_id, relID.getBytes());
		writer.endAttributesOnlyTag();
	}

	/**
	 * Maps the model's note position code to its OOXML value: 0 docEnd, 1 sectEnd, 2 pageBottom, 3
	 * beneathText; any other code yields null, which callers must handle.
	 */
	protected byte[] getNotePosition(int pos) {
		byte[] result = null;

		switch (pos) {
		case 0:
			result = DocxStrings.DOCXB_docEnd;
			break;

		case 3:
			result = DocxStrings.DOCXB_beneathText;
			break;

		case 2:
			result = DocxStrings.DOCXB_pageBottom;
			break;

		case 1:
			result = DocxStrings.DOCXB_sectEnd;
			break;
		}

		return result;
	}

	public void setProperties(ElementProperties sectp) {
		this._sectp = sectp;
	}

	/**
	 * Always writes the element, but each child only when it differs from its default, so settings
	 * equal to every default give an empty element; e.g. a footnote setting (default position 0)
	 * with position 2 writes pos pageBottom, while an endnote setting (default 3) with position 3
	 * writes no pos.
	 */
	protected void writeNoteProperties(byte[] tagName, OOXMLStreamWriter writer, NoteDefinitionProperty ndprop, int defaultPos, int defaultFmt) throws IOException {
		int pos, fmt;

		writer.startTag(tagName);

		pos = ndprop.getPosition();
		if (pos != defaultPos) {
			byte[] posstr = getNotePosition(ndprop.getPosition());
			// An unknown position code falls back to the default's string, so pos is never written
			// with a null value.
			if (posstr == null) posstr = getNotePosition(defaultPos);

			writer.writeStringValue(DocxStrings.DOCXB_pos, posstr);
		}

		fmt = ndprop.getNumberingFormat();
		if (fmt != defaultFmt) {
			byte[] fmtstr = DocxLvlWriter.getNumberingFormat(fmt);
			writer.writeStringValue(DocxStrings.DOCXB_numFmt, fmtstr);
		}

		int start = ndprop.getStartNumber();
		// A start number of 1 counts as the default and is omitted.
		if (start != 1) {
			writer.writeIntValue(DocxStrings.DOCXB_numStart, start);
		}

		int restartType = ndprop.getRestartType();
		// Restart type 0 writes nothing; 1 and 2 write their value, while any other value writes
		// continuous; the tag is then ended.
		if (restartType != 0) {
			switch (restartType) {
			default:
				writer.writeStringValue(DocxStrings.DOCXB_numRestart,
						DocxStrings.DOCXB_continuous);
				break;

			case 0:
				break;

			case 1:
				writer.writeStringValue(DocxStrings.DOCXB_numRestart,
						DocxStrings.DOCXB_eachSect);
				break;

			case 2:
				writer.writeStringValue(DocxStrings.DOCXB_numRestart,
						DocxStrings.DOCXB_eachPage);
				break;
			}
		}

		writer.endTag(tagName);
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException,
			OOXMLException {

		// Returns before any output, so an unset section writes an empty sectPr body.
		if (_sectp == null) {
			return;
		}

		IntProperty iprop;

		// Headers and footers
		// default header
		iprop = (IntProperty) _sectp.getProperty(319);
		if (iprop != null) {
			String header = _docx.getHeaderRelID(iprop.getValue());
			writeHeaderFooter(writer, DocxStrings.DOCXB_headerReference,
					DocxStrings.DOCXB_default, header);
		}

		// first header
		iprop = (IntProperty) _sectp.getProperty(321);
		if (iprop != null) {
			String header = _docx.getHeaderRelID(iprop.getValue());
			writeHeaderFooter(writer, DocxStrings.DOCXB_headerReference,
					DocxStrings.DOCXB_first, header);
		}

		// even header
		iprop = (IntProperty) _sectp.getProperty(320);
		if (iprop != null) {
			String header = _docx.getHeaderRelID(iprop.getValue());
			writeHeaderFooter(writer, DocxStrings.DOCXB_headerReference,
					DocxStrings.DOCXB_even, header);
		}

		// default footer
		iprop = (IntProperty) _sectp.getProperty(322);
		if (iprop != null) {
			String footer = _docx.getFooterRelID(iprop.getValue());
			writeHeaderFooter(writer, DocxStrings.DOCXB_footerReference,
					DocxStrings.DOCXB_default, footer);
		}

		// first footer
		iprop = (IntProperty) _sectp.getProperty(324);
		if (iprop != null) {
			String footer = _docx.getFooterRelID(iprop.getValue());
			writeHeaderFooter(writer, DocxStrings.DOCXB_footerReference,
					DocxStrings.DOCXB_first, footer);
		}

		// even footer
		iprop = (IntProperty) _sectp.getProperty(323);
		if (iprop != null) {
			String footer = _docx.getFooterRelID(iprop.getValue());
			writeHeaderFooter(writer, DocxStrings.DOCXB_footerReference,
					DocxStrings.DOCXB_even, footer);
		}

		// Footnote properties
		NoteDefinitionProperty ndprop;

		ndprop = (NoteDefinitionProperty) _sectp
				.getProperty(315);
		if (ndprop != null) {
			writeNoteProperties(DocxStrings.DOCXB_footnotePr, writer, ndprop,
					0, 0);
		}

		// Endnote properties
		ndprop = (NoteDefinitionProperty) _sectp
				.getProperty(316);
		if (ndprop != null) {
			// Endnote settings pass defaults 3 and 3, unlike footnotes' 0 and 0, and are written
			// under the endnotePr tag name.
			writeNoteProperties(DocxStrings.DOCXB_endnotePr, writer, ndprop,
					3, 3);
		}

		// Section type:
		iprop = (IntProperty) _sectp.getProperty(300);
		if (iprop != null) {
			byte[] type;

			// Codes 0 to 4 map to the five break types; any other code falls back to nextPage, the
			// same as 0.
			switch (iprop.getValue()) {
			case 0:
				type = DocxStrings.DOCXB_nextPage;
				break;
			case 1:
				type = DocxStrings.DOCXB_nextColumn;
				break;
			case 2:
				type = DocxStrings.DOCXB_continuous;
				break;
			case 3:
				type = DocxStrings.DOCXB_evenPage;
				break;
			case 4:
				type = DocxStrings.DOCXB_oddPage;
				break;

			default:
				type = DocxStrings.DOCXB_nextPage;
				break;
			}

			writer.writeStringValue(DocxStrings.DOCXB_type, type);
		}

		// Page layout
		IntProperty iprop2, iprop3;

		// pgSz
		iprop = (IntProperty) _sectp
				.getProperty(301);
		iprop2 = (IntProperty) _sectp.getProperty(303);
		iprop3 = (IntProperty) _sectp.getProperty(302);

		// pgSz is written when any of the three properties is present, with attributes in the
		// order w, h, orient, each omitted when its property is absent.
		if (iprop != null || iprop2 != null || iprop3 != null) {
			writer.startAttributedTag(DocxStrings.DOCXB_pgSz);

			if (iprop2 != null) {
				writer.writeIntAttribute(DocxStrings.DOCXB_w, iprop2.getValue());
			}

			if (iprop3 != null) {
				writer.writeIntAttribute(DocxStrings.DOCXB_h, iprop3.getValue());
			}

			if (iprop != null) {
				// 1 = landscape
				if (iprop.getValue() == 1) {
					writer.writeAttribute(DocxStrings.DOCXB_orient,
							DocxStrings.DOCXB_landscape);
				}
			}

			writer.endAttributesOnlyTag();
		}

		// pgMar
		iprop = (IntProperty) _sectp.getProperty(304);
		iprop2 = (IntProperty) _sectp.getProperty(307);
		iprop3 = (IntProperty) _sectp
				.getProperty(305);

		IntProperty iprop4, iprop5, iprop6, iprop7;
		iprop4 = (IntProperty) _sectp.getProperty(306);
		iprop5 = (IntProperty) _sectp
				.getProperty(310);
		iprop6 = (IntProperty) _sectp
				.getProperty(309);
		iprop7 = (IntProperty) _sectp.getProperty(308);

		// pgMar is written when any of the seven margins is present, and each absent margin is
		// omitted rather than written as zero.
		if (iprop != null || iprop2 != null || iprop3 != null || iprop4 != null
				|| iprop5 != null || iprop6 != null || iprop7 != null) {

			writer.startAttributedTag(DocxStrings.DOCXB_pgMar);

			if (iprop != null)
				writer.writeIntAttribute(DocxStrings.DOCXB_top, iprop.getValue());
			if (iprop2 != null)
				writer.writeIntAttribute(DocxStrings.DOCXB_right, iprop2.getValue());
			if (iprop3 != null)
				writer.writeIntAttribute(DocxStrings.DOCXB_bottom,
						iprop3.getValue());
			if (iprop4 != null)
				writer.writeIntAttribute(DocxStrings.DOCXB_left, iprop4.getValue());
			if (iprop5 != null)
				writer.writeIntAttribute(DocxStrings.DOCXB_header, iprop5.getValue());
			if (iprop6 != null)
				writer.writeIntAttribute(DocxStrings.DOCXB_footer, iprop6.getValue());
			if (iprop7 != null)
				writer.writeIntAttribute(DocxStrings.DOCXB_gutter, iprop7.getValue());

			writer.endAttributesOnlyTag();
		}

		// pgNumType
		iprop = (IntProperty) _sectp.getProperty(311);
		if (iprop != null) {
			writer.startAttributedTag(DocxStrings.DOCXB_pgNumType);

			// pgNumType carries only the start attribute.
			writer.writeIntAttribute(DocxStrings.DOCXB_start, iprop.getValue());

			writer.endAttributesOnlyTag();
		}

		// Columns
		iprop = (IntProperty) _sectp
				.getProperty(312);
		iprop2 = (IntProperty) _sectp
				.getProperty(313);

		BooleanProperty bprop;

		bprop = (BooleanProperty) _sectp
				.getProperty(314);
		BooleanProperty bprop2 = (BooleanProperty) _sectp
				.getProperty(318);
		ColumnsProperty colprop = (ColumnsProperty) _sectp
				.getProperty(317);

		// cols is written when any of the five column properties is present.
		if (iprop != null || iprop2 != null || bprop != null || bprop2 != null
				|| colprop != null) {
			writer.startAttributedTag(DocxStrings.DOCXB_cols);

			if (bprop2 != null)
				writer.writeBooleanAttribute(DocxStrings.DOCXB_equalWidth,
						bprop2.getBooleanValue());
			if (iprop2 != null)
				writer.writeIntAttribute(DocxStrings.DOCXB_space,
						iprop2.getValue());
			if (iprop != null)
				writer.writeIntAttribute(DocxStrings.DOCXB_num, iprop.getValue());
			if (bprop != null)
				writer.writeBooleanAttribute(DocxStrings.DOCXB_sep,
						bprop.getBooleanValue());

			if (colprop != null) {
				int count, i;
				ColumnElement columnElement;

				// With a column list, the start tag is closed so col children can nest and cols
				// ends with a closing tag; without one, cols self-closes.
				writer.endAttributedStartTag();

				count = colprop.size();
				for (i = 0; i < count; i++) {
					columnElement = (ColumnElement) colprop.getElement(i);

					writer.startAttributedTag(DocxStrings.DOCXB_col);

					// A width of -1 marks an unset width and a spacing of 0 is omitted, so a
					// column with both writes a bare col element.
					if (columnElement.getWidth() != -1) {
						writer.writeIntAttribute(DocxStrings.DOCXB_w,
								columnElement.getWidth());
					}

					if (columnElement.getSpaceBeforeFollowingColumn() != 0) {
						writer.writeIntAttribute(DocxStrings.DOCXB_space,
								columnElement.getSpaceBeforeFollowingColumn());
					}

					writer.endAttributesOnlyTag();
				}

				writer.endTag(DocxStrings.DOCXB_cols);
			} else {
				writer.endAttributesOnlyTag();
			}
		}

		// TitlePage
		bprop = (BooleanProperty) _sectp.getProperty(325);

		// A false title page flag is treated the same as an absent one.
		if (bprop != null && bprop.getBooleanValue()) {
			writer.addTag(DocxStrings.DOCXB_titlePg);
			writer.endAttributesOnlyTag();
		}

		// Clearing here means a second writeContent without a new setProperties call writes
		// nothing.
		_sectp = null;
	}
}
