/*
 * Lays out a shape's text into screen boxes. Plain text is split into paragraphs that a
 * ParagraphWrapper appends to a root box at the view width. A table is first filled with one cell
 * box per table cell, and then each cell's text is wrapped into its box at that cell's own width.
 * Table widths, margins and row heights come from property getters in EMUs; the graphics context
 * converts them to pixels, and they are then multiplied by scaleX or scaleY. The view width and
 * both scales are plain fields read during wrapping, so they have to be set before the wrap
 * methods are called.
 */
package com.lanrobex.office.powerpoint.wrapper;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.ITableShape;
import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TableCellPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TablePropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TableRowPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TableStyleGetter;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.screenbox.BaseBox;
import com.lanrobex.office.powerpoint.view.screenbox.RowBox;
import com.lanrobex.office.powerpoint.view.screenbox.TableBox;
import com.lanrobex.office.powerpoint.view.screenbox.TableCellBox;
import com.lanrobex.office.powerpoint.view.screenbox.VerticalLayoutBox;
import com.lanrobex.office.util.ref.IntRef;
import com.lanrobex.office.util.ref.TypeRef;

public class WebLayoutWrapper extends DocumentWrapper {

	/**
	 * Horizontal and vertical multipliers applied to pixel values after they are converted from
	 * EMUs.
	 */
	private double scaleX;
	private double scaleY;
	private GraphicsContext graphicsContext;
	private ParagraphWrapper paragraphWrapper;
	/**
	 * Wrap width for top-level text; table cells are wrapped at their own widths instead.
	 */
	private int _viewWidth;

	public WebLayoutWrapper(GraphicsContext graphicsContext,
			ITextShape textShape) {
		super(textShape);
		this.graphicsContext = graphicsContext;
		// The paragraph wrapper measures with the same graphics context as this wrapper.
		paragraphWrapper = new ParagraphWrapper(this.graphicsContext);
	}

	@Override
	public void wrapTextShape(BaseBox root, ColorScheme cs,
			ListPropertiesGetter listPropGetter) {
		// The end bound is inclusive, hence text length minus one; an empty text gives an end of
		// -1, so no paragraph is appended.
		wrapTextShapeAtPosition(root, cs, listPropGetter, 0,
				((TextShape) getTextShape()).getContentTree().getTextLength() - 1, _viewWidth);
	}

	private void wrapTextShapeAtPosition(BaseBox root, ColorScheme cs,
			ListPropertiesGetter listPropGetter, int rootStart, int end, int viewWidth) {
		// Each pass finds the paragraph holding position i, hands its start and length to the
		// paragraph wrapper and steps i forward by that length; rootStart is passed unchanged to
		// every call.
		for (int i = rootStart; i <= end;) {
			int beginningOfPara = getTextShape().getBeginingOfElementAt(
					i, ElementPropertiesType.ParagraphProperties);
			int lengthOfPara = getTextShape().howLongIsElementAt(
					beginningOfPara,
					ElementPropertiesType.ParagraphProperties);
			paragraphWrapper.appendParagraph(root, cs, listPropGetter,
					getTextShape(), rootStart, beginningOfPara, lengthOfPara, viewWidth);
			i += lengthOfPara;
		}
	}

	public void wrapTableShape(TableBox root, ColorScheme cs,
			ListPropertiesGetter listPropGetter,
			TablePropertiesGetter tpg, TableStyleGetter tableStyle) {
		// Cell boxes must exist before the loop below walks them, and each one holds a placeholder
		// row that wrapCell removes.
		addCellsToTable(root, tpg, tableStyle);
		int cp = 0;
		// The table is measured from offset 0, so its text is taken to start there, and cp counts
		// through it up to tableLen.
		int tableLen = getTextShape().howLongIsElementAt(cp,
				ElementPropertiesType.TableProperties);
		root.Width();
		root.Height();
		IntRef firstCellPositionInRow = TypeRef.of(0);
		IntRef lastCellPositionInRow = TypeRef.of(0);
		TableCellPropertiesGetter tcpg = null;
		TableRowPropertiesGetter trpg = new TableRowPropertiesGetter();
		while (cp < tableLen) {
			trpg.init((ITableShape)getTextShape(), cp);
			// The row height is converted from EMUs to pixels and scaled, then handed to
			// RecalculateRowHeight once the row's cells are wrapped.
			int maxHeight = (int)(graphicsContext.getPixelInEMUSExtract(
					trpg.getHeight()) * scaleY);
			TableBox.TableBoxIterator childIt = root.GetChild(cp);
			// Finds the first and last cell positions of the row holding cp; the iterator then
			// starts at that first cell, and its row index bounds the do-while below.
			root.getWholeRow(childIt, firstCellPositionInRow,
					lastCellPositionInRow);
			TableBox.TableBoxIterator cellIt = root.getIterator(firstCellPositionInRow.value);
			cellIt.getNext();
			int rowIndex = root.GetRowIndex(cellIt);
			int curRowIndex = 0;
			do{
				int nextCellIndex = cellIt.nextIndex();
				TableCellBox tableCellBox = (TableCellBox) cellIt.getNext();
				int cellLen = getTextShape().howLongIsElementAt(cp, ElementPropertiesType.TableCellProperties);
				int cellEnd = cp + cellLen - 1;
				// In a merge, only the cell whose index equals the merge's first index gets
				// margins and text; the other covered cells are skipped but still consume their
				// text length below.
				if (!tableCellBox.IsMerged() || tableCellBox.getFirstMergeCellIndex() == nextCellIndex) {
					tcpg = new TableCellPropertiesGetter(tpg, tableStyle);
					tcpg.init((TableShape)getTextShape(), cp);
					tableCellBox.setLeftMargin((float)(graphicsContext.getPixelInEMUSExtract(tcpg.getLeftMargin()) * scaleX));
					tableCellBox.setRightMargin((float)(graphicsContext.getPixelInEMUSExtract(tcpg.getRightMargin()) * scaleX));
					tableCellBox.setTopMargin((float)(graphicsContext.getPixelInEMUSExtract(tcpg.getTopMargin()) * scaleY));
					tableCellBox.setBottomMargin((float)(graphicsContext.getPixelInEMUSExtract(tcpg.getBottomMargin()) * scaleY));
					int width = (int)(graphicsContext.getPixelInEMUSExtract(tcpg.getWidth()) * scaleX);
					wrapCell(tableCellBox, cp, cellEnd, width, cs, listPropGetter);
				}
				// cp moves past every cell, merged or not, so text offsets stay aligned with the
				// cell boxes.
				cp += cellLen;
				cellIt.next();	
				if (!cellIt.hasNext()) {
					// -1 signals that no cells remain, which ends the row loop at the table's last
					// cell.
					curRowIndex = -1;
				} else {
					curRowIndex = root.GetRowIndex(cellIt);
				}
			} while (curRowIndex == rowIndex);
			// Row sizes are recomputed only after all of the row's cells have been wrapped.
			root.RecalculateRowHeight(rowIndex, maxHeight);
			root.RecalculateRowWidth(rowIndex);
		}
	}
	
	private void wrapCell(TableCellBox tableCellBox, int start, int end, int width, ColorScheme cs,
			ListPropertiesGetter listPropGetter) {
		// Removes the cell's first child, which for cells built by addCellsToTable is the
		// placeholder RowBox, so the wrapped paragraphs replace it rather than follow it.
		VerticalLayoutBox.VerticalLayoutIterator childIt = tableCellBox.GetChild(0);
		childIt.getNext();
		childIt.remove();

		wrapTextShapeAtPosition(tableCellBox, cs, listPropGetter, start, end, width);
	}
	
	/**
	 * Builds the table's box structure without laying out any text. Each cell gets a box with a
	 * fixed scaled width and a RowBox as long as the cell's text, and endRow closes each row. For
	 * example, a row with two cells of lengths 4 and 6, starting at 0, adds boxes covering 0–3 and
	 * 4–9 and then ends the row at offset 10.
	 */
	private void addCellsToTable(TableBox root, TablePropertiesGetter tpg, TableStyleGetter tableStyle) {
		int textOffset = 0;
		int tablelen = getTextShape().howLongIsElementAt(textOffset,
				ElementPropertiesType.TableProperties);
		boolean needRecreateMerges = false;
		TableCellPropertiesGetter tcpg = new TableCellPropertiesGetter(tpg, tableStyle);

		while (textOffset < tablelen) {
			int tablerowlen = getTextShape().howLongIsElementAt(textOffset,
					ElementPropertiesType.TableRowProperties);
			int tablerowend = textOffset + tablerowlen;
			while (textOffset < tablerowend) {
				TableCellBox tablecellbox = new TableCellBox();
				int tablecelllen = getTextShape().howLongIsElementAt(
						textOffset, ElementPropertiesType.TableCellProperties);
				// The check stops once any cell carries property 503, so merges are rebuilt at
				// most once, after all cells exist.
				if (!needRecreateMerges
						&&((TableShape) getTextShape()).getPropertiesAt(textOffset,
								ElementPropertiesType.TableCellProperties).getProperty(503) != null) {
					needRecreateMerges = true;
				}
				// A single getter is reused and re-initialised at each cell's offset.
				tcpg.init((TableShape)getTextShape(), textOffset);
				tablecellbox.setFixedWidth((int)(graphicsContext.getPixelInEMUSExtract(tcpg.getWidth()) * scaleX));
				textOffset += tablecelllen;
				VerticalLayoutBox.VerticalLayoutIterator tcIt = tablecellbox
						.GetChild(0);
				RowBox rowbox = new RowBox();
				rowbox.setLength(tablecelllen);
				tcIt.add(rowbox);
				root.addCell(tablecellbox);
			}
			root.endRow();
		}
		if (needRecreateMerges) {
			root.RecreateMerges(0, 1, (TableShape)getTextShape());
		}
	}

	public void setViewWidth(int width) {
		this._viewWidth = width;		
	}

	public int getViewWidth() {
		return _viewWidth;
	}


	public void setScaleX(double i) {
		this.scaleX = i;
	}
	
	public void setScaleY(double i) {
		this.scaleY = i;
	}

	


}
