/*
 * Writes the numbering part of a docx document. The constructor sets up the numbering root tag and
 * its namespaces, and writeContent walks the document's lists twice. The first pass emits an
 * abstractNum element for every list without key 800, and the second emits a num element for every
 * list that has it. Ids come from the document provider, which maps list indexes to docx abstract
 * and concrete numbering ids and style indexes to style identifiers. Level content in both passes
 * is handed to the stream writer's writeLvl, so the writer passed in must be a DocxStreamWriter.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLMainTagWriter;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Numbering writer . Top level writer for all list definitions . Contains
 * references for abstract lists and concrete instances of lists.
 * 
 */
public class DocxNumberingsWriter extends OOXMLMainTagWriter {

	/**
	 * Provider used for the word document, for list id mapping and for style identifiers.
	 */
	protected IDocxDocumentProvider _docx;

	public DocxNumberingsWriter(IDocxDocumentProvider docx) {
		super("numbering".getBytes()); // NON_BUNDLE
		_docx = docx;

		// add namespaces
		_namespaces = new LinkedList<XMLNamespace>();
		_namespaces.add(new XMLNamespace("ve", "http://schemas.openxmlformats.org/markup-compatibility/2006")); // NON_BUNDLE
		_namespaces.add(new XMLNamespace("o", "urn:schemas-microsoft-com:office:office")); // NON_BUNDLE
		_namespaces.add(new XMLNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")); // NON_BUNDLE
		_namespaces.add(new XMLNamespace("m", "http://schemas.openxmlformats.org/officeDocument/2006/math")); // NON_BUNDLE
		_namespaces.add(new XMLNamespace("v", "urn:schemas-microsoft-com:vml")); // NON_BUNDLE
		_namespaces.add(new XMLNamespace("wp", "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing")); // NON_BUNDLE
		_namespaces.add(new XMLNamespace("w10", "urn:schemas-microsoft-com:office:word")); // NON_BUNDLE
		_namespaces.add(new XMLNamespace("wne", "http://schemas.microsoft.com/office/word/2006/wordml")); // NON_BUNDLE
		// The default w namespace is also added to the list so that it is declared along with the
		// others.
		_defaultNamespace = new XMLNamespace("w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main"); // NON_BUNDLE
		_namespaces.add(_defaultNamespace);
	}

	/**
	 * Writes multiLevelType: 0 gives singleLevel, 1 multilevel and 2 hybridMultilevel; a missing
	 * property or any other value keeps multilevel.
	 */
	private void writeMultilevelType(OOXMLStreamWriter writer, IntProperty property) throws IOException {
		byte[] val = DocxStrings.DOCXB_multilevel; // default
		if (property != null) {
			int mlt = property.getValue();
			if (mlt == 0) {
				val = DocxStrings.DOCXB_singleLevel;
			}
			if (mlt == 1) {
				val = DocxStrings.DOCXB_multilevel;
			}
			if (mlt == 2) {
				val = DocxStrings.DOCXB_hybridMultilevel;
			}
		}
		writer.writeStringValue(DocxStrings.DOCXB_multiLevelType, val);
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		IWordDocument wordDocument = _docx.getWordDocument();
		int listCount = wordDocument.getListCount();

		// With no lists, nothing is written inside the root tag. The two loops below keep every
		// abstractNum ahead of every num.
		if (listCount > 0) {
			// write all abstract list definitions first

			for (int j = 0; j < listCount; j++) {
				ElementProperties lp = wordDocument.getListProperties(j);
				IntProperty ai = (IntProperty) lp.getProperty(800);
				// A list without key 800 refers to no abstract list, so it is written as an
				// abstract definition with the id the provider assigns to index j.
				if (ai == null) {
					// this is abstract list
					writer.startSingleAttributeTag(DocxStrings.DOCXB_abstractNum, DocxStrings.DOCXB_abstractNumId, String.valueOf(_docx.getDocxAbstractNumID(j))
							.getBytes());
					// write multilevel type attribute
					writeMultilevelType(writer, (IntProperty) lp.getProperty(801));
					// write style link if any
					IntProperty styleLink = (IntProperty) lp.getProperty(802);
					if (styleLink != null) {
						String styleLinkVal = _docx.getDocxStyleIdent(styleLink.getValue());
						writer.writeStringValue(DocxStrings.DOCXB_styleLink, styleLinkVal);
					}
					// write num style link if any
					IntProperty numberingStyleLink = (IntProperty) lp.getProperty(803);
					if (numberingStyleLink != null) {
						String numberingStyleLinkStr = _docx.getDocxStyleIdent(numberingStyleLink.getValue());
						writer.writeStringValue(DocxStrings.DOCXB_numStyleLink, numberingStyleLinkStr);
					}

					// write all levels here
					for (int i = 0; i < 9; i++) {
						// All nine levels, 0 to 8, are handed to writeLvl, including those whose
						// property is null.
						LvlDefinitionProperty lvlProperty = (LvlDefinitionProperty) lp.getProperty(ListProperties.Lvl[i]);
						((DocxStreamWriter) writer).writeLvl(lvlProperty, i);
					}

					writer.endTag(DocxStrings.DOCXB_abstractNum);
				}
			}

			// write concrete instances of lists
			for (int k = 0; k < listCount; k++) {
				ElementProperties listProps = wordDocument.getListProperties(k);
				IntProperty absListId = (IntProperty) listProps.getProperty(800);
				// Key 800 holds the list index of the abstract list this one uses; for example,
				// list 3 with value 1 gets its numId from index 3 and its abstractNumId mapped
				// from index 1.
				if (absListId != null) {
					// this is concrete list
					writer.startSingleAttributeTag(DocxStrings.DOCXB_num, DocxStrings.DOCXB_numId, String.valueOf(_docx.getDocxNumID(k)).getBytes());
					writer.writeIntValue(DocxStrings.DOCXB_abstractNumId, _docx.getDocxAbstractNumID(absListId.getValue()));
					// get level overrides
					for (int l = 0; l < 9; l++) {
						LvlDefinitionProperty lvlOverrideProperty = (LvlDefinitionProperty) listProps.getProperty(ListProperties.Lvl[l]);
						if (lvlOverrideProperty != null) {
							LvlProperties lvlProperties = (LvlProperties) lvlOverrideProperty.getProperties();
							// An override is written only when the level property exists and also
							// carries properties.
							if (lvlProperties != null) {
								writer.startSingleAttributeTag(DocxStrings.DOCXB_lvlOverride, DocxStrings.DOCXB_ilvl, String.valueOf(l).getBytes());
								IntProperty startOverride = (IntProperty) lvlProperties.getProperty(901);
								// startOverride is written before the level content, so it comes
								// first inside lvlOverride.
								if (startOverride != null) {
									writer.writeIntValue(DocxStrings.DOCXB_startOverride, startOverride.getValue());
								}
								// write other properties here
								((DocxStreamWriter) writer).writeLvl(lvlOverrideProperty, l);
								writer.endTag(DocxStrings.DOCXB_lvlOverride);
							}
						}
					}

					writer.endTag(DocxStrings.DOCXB_num);
				}
			}
		}
	}

}
