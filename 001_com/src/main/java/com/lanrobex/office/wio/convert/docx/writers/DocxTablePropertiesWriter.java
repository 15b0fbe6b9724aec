/*
 * Writes a table's tblPr element from an ElementProperties set given through setProperties, then
 * drops the stored set. writeContent emits each child in the order of the WordprocessingML tblPr
 * sequence. Style, direction, alignment, borders and margins are written only when present, while
 * width, spacing, indentation, shading and layout are handed to DocxStreamWriter helpers
 * unconditionally. The stream passed in must be a DocxStreamWriter, and setProperties must come
 * before each write.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.IOException;

public class DocxTablePropertiesWriter extends DocxCommonTagWriter {

	/**
	 * Properties for the next write only; cleared once they have been written.
	 */
	protected ElementProperties _tp;
	
	public DocxTablePropertiesWriter(IDocxDocumentProvider docx) {
		super("tblPr".getBytes(), docx); //$NON-NLS-1$
	}
	
	public void setProperties(ElementProperties tp) throws IOException {
		_tp = tp;
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException {
		if(_tp != null) {
			
			// The model stores the style as an integer, which the document provider translates
			// into the style identifier string written into tblStyle.
			IntProperty styleId = (IntProperty) _tp.getProperty(0);
			if(styleId != null) {
				String str = _docx.getDocxStyleIdent(styleId.getValue());
				writer.writeStringValue(DocxStrings.DOCXB_tblStyle, str);
			}

			BooleanProperty rightToLeft = (BooleanProperty) _tp.getProperty(1017);
			if(rightToLeft != null)
				writer.writeBooleanValue(DocxStrings.DOCXB_bidiVisual, rightToLeft.getBooleanValue());

			// Width, cell spacing and indentation are passed to writeWidth whether or not the
			// property exists.
			WidthProperty width = (WidthProperty) _tp.getProperty(1000);
			((DocxStreamWriter)writer).writeWidth(DocxStrings.DOCXB_tblW, width);
			
			IntProperty alignment = (IntProperty) _tp.getProperty(1013);
			if(alignment != null)
				((DocxStreamWriter)writer).writeAlignment(DocxStrings.DOCXB_jc, alignment.getValue());

			WidthProperty cellSpacing = (WidthProperty) _tp.getProperty(1001);
			((DocxStreamWriter)writer).writeWidth(DocxStrings.DOCXB_tblCellSpacing, cellSpacing);
			
			WidthProperty indentation = (WidthProperty) _tp.getProperty(1002);
			((DocxStreamWriter)writer).writeWidth(DocxStrings.DOCXB_tblInd, indentation);
			
			BorderProperty topBorder = (BorderProperty) _tp.getProperty(1007);
			BorderProperty leftBorder = (BorderProperty) _tp.getProperty(1009);
			BorderProperty bottomBorder = (BorderProperty) _tp.getProperty(1008);
			BorderProperty rightBorder = (BorderProperty) _tp.getProperty(1010);
			BorderProperty insideHBorder = (BorderProperty) _tp.getProperty(1011);
			BorderProperty insideVBorder = (BorderProperty) _tp.getProperty(1012);
			// At least one side must be present; then all six slots are filled in a fixed order,
			// with absent sides as null.
			if(topBorder!=null||leftBorder!=null||bottomBorder!=null||rightBorder!=null||insideHBorder!=null||insideVBorder!=null) {
				DocxStreamWriter.Border[] borders = new DocxStreamWriter.Border[6];
				borders[0] = new DocxStreamWriter.Border(DocxStrings.DOCXB_top, topBorder);
				borders[1] = new DocxStreamWriter.Border(DocxStrings.DOCXB_left, leftBorder);
				borders[2] = new DocxStreamWriter.Border(DocxStrings.DOCXB_bottom, bottomBorder);
				borders[3] = new DocxStreamWriter.Border(DocxStrings.DOCXB_right, rightBorder);
				borders[4] = new DocxStreamWriter.Border(DocxStrings.DOCXB_insideH, insideHBorder);
				borders[5] = new DocxStreamWriter.Border(DocxStrings.DOCXB_insideV, insideVBorder);
				((DocxStreamWriter)writer).writeBorderGroup(DocxStrings.DOCXB_tblBorders, borders);
			}

			ColorProperty shadeForegroundColor = (ColorProperty) _tp.getProperty(1014);
			ColorProperty shadeBackgroundColor = (ColorProperty) _tp.getProperty(1015);
			IntProperty shadePattern = (IntProperty) _tp.getProperty(1016);
			((DocxStreamWriter)writer).writeShade(DocxStrings.DOCXB_shd, shadeForegroundColor, shadeBackgroundColor, shadePattern);
			
			// Layout is passed through as read, including null.
			IntProperty layout = (IntProperty) _tp.getProperty(1018);
			((DocxStreamWriter)writer).writeTblLayout(layout);
			
			WidthProperty topCellMargin = (WidthProperty) _tp.getProperty(1003);
			WidthProperty bottomCellMargin = (WidthProperty) _tp.getProperty(1004);
			WidthProperty leftCellMargin = (WidthProperty) _tp.getProperty(1005);
			WidthProperty rightCellMargin = (WidthProperty) _tp.getProperty(1006);
			// Written top, left, bottom, right, the schema order for tblCellMar children,
			// regardless of the order they were read in.
			if(topCellMargin!=null||bottomCellMargin!=null||leftCellMargin!=null||rightCellMargin!=null) {
				writer.startTag(DocxStrings.DOCXB_tblCellMar);
				if(topCellMargin!=null)
					((DocxStreamWriter)writer).writeWidth(DocxStrings.DOCXB_top, topCellMargin);
				if(leftCellMargin!=null)
					((DocxStreamWriter)writer).writeWidth(DocxStrings.DOCXB_left, leftCellMargin);
				if(bottomCellMargin!=null)
					((DocxStreamWriter)writer).writeWidth(DocxStrings.DOCXB_bottom, bottomCellMargin);
				if(rightCellMargin!=null)
					((DocxStreamWriter)writer).writeWidth(DocxStrings.DOCXB_right, rightCellMargin);
				writer.endTag(DocxStrings.DOCXB_tblCellMar);
			}
			// Clearing means a repeated writeContent without a new setProperties writes no
			// children, so one table's properties are not reused for the next.
			_tp = null;
		}
	}
}
