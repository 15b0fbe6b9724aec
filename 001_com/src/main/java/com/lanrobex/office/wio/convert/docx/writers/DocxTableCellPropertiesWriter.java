/*
 * Writes a table cell's tcPr element from an ElementProperties set given through setProperties,
 * plus an optional grid span given through setGridSpan, so both setters must be called before
 * writeContent runs. Each child is emitted only when its source property exists. The children
 * follow the tcPr sequence of the WordprocessingML schema: width, span, vertical merge, borders,
 * shading, margins, vertical alignment. All output goes through DocxStreamWriter helpers, so the
 * stream passed in must be a DocxStreamWriter or the casts fail.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.IOException;

public class DocxTableCellPropertiesWriter extends DocxCommonTagWriter {

	protected ElementProperties _tcp;
	/**
	 * Span supplied by the caller and used only when the properties carry none; -1 means no span
	 * was set.
	 */
	protected int _currentGridSpan = -1;
	
	public DocxTableCellPropertiesWriter(IDocxDocumentProvider docx) {
		super("tcPr".getBytes(), docx); //$NON-NLS-1$
	}
	
	public void setGridSpan(int gridSpan) {
		_currentGridSpan = gridSpan;
	}
	
	public void setProperties(ElementProperties tcp) throws IOException {
		_tcp = tcp;
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException {
		if(_tcp != null) {
			
			WidthProperty width = (WidthProperty) _tcp.getProperty(503);
			if(width != null)
				((DocxStreamWriter)writer).writeWidth(DocxStrings.DOCXB_tcW, width);
			
			// An explicit span property wins; otherwise the caller's span is written only when it
			// is above 1, since 1 is the default single-column span. For example, setGridSpan(3)
			// with no property yields gridSpan 3, while setGridSpan(1) or the initial -1 writes
			// nothing.
			IntProperty gridSpan = (IntProperty) _tcp.getProperty(501);
			if(gridSpan != null)
				((DocxStreamWriter)writer).writeIntValue(DocxStrings.DOCXB_gridSpan, gridSpan.getValue());
			else if(_currentGridSpan > 1)
				((DocxStreamWriter)writer).writeIntValue(DocxStrings.DOCXB_gridSpan, _currentGridSpan);
			
			IntProperty vMerge = (IntProperty) _tcp.getProperty(519);
			// Value 0 marks the first cell of a vertical merge (restart), and 1 marks a cell that
			// continues it; any other value writes no vMerge.
			if(vMerge != null) {
				if(vMerge.getValue()==0)
					((DocxStreamWriter)writer).writeStringValue(DocxStrings.DOCXB_vMerge, DocxStrings.DOCXB_restart);
				if(vMerge.getValue()==1)
					((DocxStreamWriter)writer).writeStringValue(DocxStrings.DOCXB_vMerge, DocxStrings.DOCXB_continue);
			}
			
			BorderProperty topBorder = (BorderProperty) _tcp.getProperty(508);
			BorderProperty leftBorder = (BorderProperty) _tcp.getProperty(510);
			BorderProperty bottomBorder = (BorderProperty) _tcp.getProperty(509);
			BorderProperty rightBorder = (BorderProperty) _tcp.getProperty(511);
			BorderProperty insideHBorder = (BorderProperty) _tcp.getProperty(512);
			BorderProperty insideVBorder = (BorderProperty) _tcp.getProperty(513);
			BorderProperty tL2BRBorder = (BorderProperty) _tcp.getProperty(520);
			BorderProperty tR2BLBorder = (BorderProperty) _tcp.getProperty(521);
			// One present border is enough to emit the whole group. All eight slots are still
			// filled, with absent sides carrying null, so writeBorderGroup always receives the
			// fixed order top, left, bottom, right, insideH, insideV, tl2br, tr2bl.
			if(topBorder!=null||leftBorder!=null||bottomBorder!=null||rightBorder!=null||insideHBorder!=null||insideVBorder!=null||tL2BRBorder!=null||tR2BLBorder!=null) {
				DocxStreamWriter.Border[] borders = new DocxStreamWriter.Border[8];
				borders[0] = new DocxStreamWriter.Border(DocxStrings.DOCXB_top, topBorder);
				borders[1] = new DocxStreamWriter.Border(DocxStrings.DOCXB_left, leftBorder);
				borders[2] = new DocxStreamWriter.Border(DocxStrings.DOCXB_bottom, bottomBorder);
				borders[3] = new DocxStreamWriter.Border(DocxStrings.DOCXB_right, rightBorder);
				borders[4] = new DocxStreamWriter.Border(DocxStrings.DOCXB_insideH, insideHBorder);
				borders[5] = new DocxStreamWriter.Border(DocxStrings.DOCXB_insideV, insideVBorder);
				borders[6] = new DocxStreamWriter.Border(DocxStrings.DOCXB_tl2br, tL2BRBorder);
				borders[7] = new DocxStreamWriter.Border(DocxStrings.DOCXB_tr2bl, tR2BLBorder);
				((DocxStreamWriter)writer).writeBorderGroup(DocxStrings.DOCXB_tcBorders, borders);
			}

			// The three shading parts are passed as read, even when absent, and writeShade decides
			// whether anything is written.
			ColorProperty shadeForegroundColor = (ColorProperty) _tcp.getProperty(515);
			ColorProperty shadeBackgroundColor = (ColorProperty) _tcp.getProperty(516);
			IntProperty shadePattern = (IntProperty) _tcp.getProperty(517);
			((DocxStreamWriter)writer).writeShade(DocxStrings.DOCXB_shd, shadeForegroundColor, shadeBackgroundColor, shadePattern);
			
			WidthProperty topCellMargin = (WidthProperty) _tcp.getProperty(504);
			WidthProperty bottomCellMargin = (WidthProperty) _tcp.getProperty(505);
			WidthProperty leftCellMargin = (WidthProperty) _tcp.getProperty(506);
			WidthProperty rightCellMargin = (WidthProperty) _tcp.getProperty(507);
			// Margins are read top, bottom, left, right but written top, left, bottom, right, the
			// order the schema gives for tcMar children; the wrapper is written only if at least
			// one margin exists.
			if(topCellMargin!=null||bottomCellMargin!=null||leftCellMargin!=null||rightCellMargin!=null) {
				writer.startTag(DocxStrings.DOCXB_tcMar);
				if(topCellMargin!=null)
					((DocxStreamWriter)writer).writeWidth(DocxStrings.DOCXB_top, topCellMargin);
				if(leftCellMargin!=null)
					((DocxStreamWriter)writer).writeWidth(DocxStrings.DOCXB_left, leftCellMargin);
				if(bottomCellMargin!=null)
					((DocxStreamWriter)writer).writeWidth(DocxStrings.DOCXB_bottom, bottomCellMargin);
				if(rightCellMargin!=null)
					((DocxStreamWriter)writer).writeWidth(DocxStrings.DOCXB_right, rightCellMargin);
				writer.endTag(DocxStrings.DOCXB_tcMar);
			}
			
			// Codes 0 to 3 map to top, center, both and bottom.
			IntProperty vAlignment = (IntProperty) _tcp.getProperty(514);
			if(vAlignment != null) {
				byte[] vAlignValue = null;
				switch(vAlignment.getValue()) {
				case 0:
					vAlignValue = DocxStrings.DOCXB_top;
					break;
				case 1:
					vAlignValue = DocxStrings.DOCXB_center;
					break;
				case 2:
					vAlignValue = DocxStrings.DOCXB_both;
					break;
				case 3:
					vAlignValue = DocxStrings.DOCXB_bottom;
					break;
				}
				((DocxStreamWriter)writer).writeStringValue(DocxStrings.DOCXB_vAlign, vAlignValue);
				_tcp = null;
			}

		}
	}
}
