/*
 * Writes a table row's trPr element from an ElementProperties set given through setProperties. It
 * emits cantSplit, row height, header repetition, cell spacing, alignment and hidden flags, each
 * only when the matching property exists. The stored set is cleared after each write, so every row
 * needs its own setProperties call before writing.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.IOException;

public class DocxTableRowPropertiesWriter extends DocxCommonTagWriter {

	protected ElementProperties _trp;
	
	public DocxTableRowPropertiesWriter(IDocxDocumentProvider docx) {
		super("trPr".getBytes(), docx); //$NON-NLS-1$
	}
	
	public void setProperties(ElementProperties rp) throws IOException {
		_trp = rp;
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException {
		if(_trp != null) {
			
			BooleanProperty cantSplit = (BooleanProperty) _trp.getProperty(1100);
			if(cantSplit != null)
				writer.writeBooleanValue(DocxStrings.DOCXB_cantSplit, cantSplit.getBooleanValue());
			
			// Height and its rule share one trHeight element. The tag is opened for attributes,
			// val comes from the height and hRule from the rule, and the element is then closed as
			// attribute-only. Rule codes 0, 1 and 2 map to auto, exact and atLeast; for example,
			// height 400 with rule 2 writes val 400 and hRule atLeast.
			IntProperty heightRule = (IntProperty) _trp.getProperty(1103);
			IntProperty height = (IntProperty) _trp.getProperty(1102);
			if(heightRule != null || height != null) {
				writer.startAttributedTag(DocxStrings.DOCXB_trHeight);
				if(height!=null)
					writer.writeIntAttribute(DocxStrings.VAL, height.getValue());
				if(heightRule != null) {
					byte[] heightRuleValue = null;
					switch(heightRule.getValue()) {
					case 0:
						heightRuleValue = DocxStrings.DOCXB_auto;
						break;
					case 1:
						heightRuleValue = DocxStrings.DOCXB_exact;
						break;
					case 2:
						heightRuleValue = DocxStrings.DOCXB_atLeast;
						break;
					}
					writer.writeAttribute(DocxStrings.DOCXB_hRule, heightRuleValue);
				}
				writer.endAttributesOnlyTag();
			}
			
			BooleanProperty repeatHeader = (BooleanProperty) _trp.getProperty(TableRowProperties.RepeatHeader);
			if(repeatHeader != null)
				writer.writeBooleanValue(DocxStrings.DOCXB_tblHeader, repeatHeader.getBooleanValue());
			
			WidthProperty cellSpacing = (WidthProperty) _trp.getProperty(TableRowProperties.CellSpacing);
			if(cellSpacing != null)
				((DocxStreamWriter)writer).writeWidth(DocxStrings.DOCXB_tblCellSpacing, cellSpacing);

			IntProperty alignment = (IntProperty) _trp.getProperty(TableRowProperties.Alignment);
			if(alignment != null)
				((DocxStreamWriter)writer).writeAlignment(DocxStrings.DOCXB_jc, alignment.getValue());
			
			BooleanProperty hidden = (BooleanProperty) _trp.getProperty(TableRowProperties.Hidden);
			if(hidden != null)
				writer.writeBooleanValue(DocxStrings.DOCXB_hidden, hidden.getBooleanValue());
			
			// Cleared so that a later write without new properties adds no children.
			_trp = null;
		}
	}
}
