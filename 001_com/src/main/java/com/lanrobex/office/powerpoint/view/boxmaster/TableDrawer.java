/*
 * Paints a table shape. drawTable walks a TableBox row by row with a cell iterator, adding cell
 * widths to x and row heights to y. For each cell it fills and strokes the cell through
 * drawCellBorder, then points the inherited root at the cell box so the inherited draw renders
 * that cell's text. A merged range is drawn once, at its first cell, with a height covering all
 * its rows. Covered cells only move x. Cell properties reach Paint objects through a per-cell
 * TableCellPropertiesGetter and the fill and line shaders. drawTable overwrites the inherited
 * canvas, root and viewBounds, so one instance holds the state of the table it is drawing.
 */
package com.lanrobex.office.powerpoint.view.boxmaster;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.Rectangle;
import com.lanrobex.office.powerpoint.model.shape.ITableShape;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TableCellPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TablePropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TableStyleGetter;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.screenbox.BaseBox;
import com.lanrobex.office.powerpoint.view.screenbox.TableBox;
import com.lanrobex.office.powerpoint.view.screenbox.TableCellBox;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;
import com.lanrobex.office.powerpoint.view.shader.LinePropertiesShader;
import com.lanrobex.office.util.ref.IntRef;
import com.lanrobex.office.util.ref.TypeRef;

public class TableDrawer extends Drawer<ITableShape> {

	/**
	 * Passed to the fill and line shaders when they configure a Paint.
	 */
	private PPTContext context;

	public TableDrawer(Rectangle viewBounds, GraphicsContext gc,
			PPTContext context, BaseBox root, ITableShape document,
			ColorScheme colorScheme, ListPropertiesGetter lpg) {
		super(viewBounds, gc, root, document, colorScheme, lpg);
		this.context = context;
	}

	public void drawTable(TableBox tableBox, Canvas canvas,
			TablePropertiesGetter tpg, TableStyleGetter tableStyle) {

		// Kept in the inherited field because drawCellBorder and the inherited draw both read it.
		this.canvas = canvas;

		TableBox.TableBoxIterator childIt = tableBox.GetChild(0);

		int x = 0, y = 0;

		// Both refs are filled by getWholeRow with the cell index range of the current row.
		IntRef startCellIdx = TypeRef.of(0);

		IntRef endCellIdx = TypeRef.of(0);

		TableCellPropertiesGetter tcpg = new TableCellPropertiesGetter(tpg,
				tableStyle);

		// Each outer pass draws one row; the inner loop consumes cells until the iterator's next
		// index passes endCellIdx.
		while (childIt.hasNext()) {

			tableBox.getWholeRow(childIt, startCellIdx, endCellIdx);

			int curCellIdx = childIt.nextIndex();

			int curRowIdx = tableBox.GetRowIndex(childIt);

			while (curCellIdx <= endCellIdx.value) {
				TableCellBox cellBox = (TableCellBox) childIt.next();
				// Cell properties are looked up by the cell's text offset, so one getter is
				// reinitialised for each cell rather than built anew.
				tcpg.init((TableShape) document, childIt.getTextOffset());
				// The inherited draw renders root, so pointing it at this cell box limits text
				// drawing to this cell.
				root = cellBox;
				int doXInc;
				// An unmerged cell is bordered with its fixed width and the current row's height,
				// while x still advances by Width().
				if (!cellBox.IsMerged()) {
					drawCellBorder(x, y, cellBox.getFixedWidth(),
							tableBox.GetRowHeight(curRowIdx),
							tcpg.getCellFill(), tcpg.getLeftBorder(),
							tcpg.getRightBorder(), tcpg.getTopBorder(),
							tcpg.getBottomBorder(), tcpg.getTL2BRBorder(),
							tcpg.getTR2BLBorder());
					draw(x, y, childIt.getTextOffset(), this.canvas);
					doXInc = cellBox.Width();
				} else if (cellBox.getFirstMergeCellIndex() == curCellIdx) {
					int firstRowIndex = tableBox.GetRowIndexPrv(cellBox
							.getFirstMergeCellIndex());
					int lastRowIndex = tableBox.GetRowIndexPrv(cellBox
							.getLastMergeCellIndex());
					int height = 0;
					for (int i = firstRowIndex; i <= lastRowIndex; ++i)
						height += tableBox.GetRowHeight(i);
					drawCellBorder(x, y, cellBox.Width(), height,
							tcpg.getCellFill(), tcpg.getLeftBorder(),
							tcpg.getRightBorder(), tcpg.getTopBorder(),
							tcpg.getBottomBorder(), tcpg.getTL2BRBorder(),
							tcpg.getTR2BLBorder());
					draw(x, y, childIt.getTextOffset(), this.canvas);
					doXInc = cellBox.Width();
				} else {
					// Cells covered by a merge draw nothing but still advance x by the first
					// merged cell's width, which keeps later cells aligned.
					doXInc = tableBox.GetCell((cellBox
							.getFirstMergeCellIndex())).Width();
				}

				x += doXInc;
				curCellIdx = childIt.nextIndex();

			}

			// After a row, y moves down by its height and x returns to the table's left edge.
			y += tableBox.GetRowHeight(curRowIdx);
			x = 0;
		}

	}

	// Fills the cell, then strokes its borders and diagonals.
	// Property 1801 is the line width, 1804 the line fill.
	private void drawCellBorder(int x, int y, int width, int height,
			FillProperty fill, ContainerProperty<LineProperties> left,
			ContainerProperty<LineProperties> right,
			ContainerProperty<LineProperties> top,
			ContainerProperty<LineProperties> bottom,
			ContainerProperty<LineProperties> tl2br,
			ContainerProperty<LineProperties> tr2bl) {
		// The fill is drawn first so that the borders stroked afterwards sit on top of it.
		Paint fillPaint = new Paint();
		Rect rect = new Rect(x, y, x + width, y + height);
		FillPropertyShader fillShader = new FillPropertyShader();
		// The shader is given the cell's size so a fill can be scaled to the cell rectangle.
		fillShader.setFillShapder(fillPaint, fill, cs, rect.width(),
				rect.height(), context, graphicsContext);
		canvas.drawRect(rect, fillPaint);

		LineProperties l = left.getProperties();
		LineProperties t = top.getProperties();
		LineProperties r = right.getProperties();
		LineProperties b = bottom.getProperties();
		LineProperties tl2brLine = tl2br.getProperties();
		LineProperties tr2blLine = tr2bl.getProperties();

		Paint strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);

		// A side is stroked only when it has a width property and its fill is not NoFill; a
		// missing side leaves no line. The one stroke Paint is reconfigured for each side.
		if (l != null) {
			WidthProperty lWidthProperty = (WidthProperty) l
					.getProperty(1801);
			FillProperty fillProp = (FillProperty) l
					.getProperty(1804);
			if (lWidthProperty != null
					&& !FillProperty.NoFill.class.isInstance(fillProp)) {
				setLinePaint(strokePaint, l, width, height);
				canvas.drawLine(x, y, x, y + height, strokePaint);
			}
		}

		if (t != null) {
			WidthProperty tWidthProperty = (WidthProperty) t
					.getProperty(1801);
			FillProperty fillProp = (FillProperty) t
					.getProperty(1804);
			if (tWidthProperty != null
					&& !FillProperty.NoFill.class.isInstance(fillProp)) {
				setLinePaint(strokePaint, t, width, height);
				canvas.drawLine(x, y, x + width, y, strokePaint);

			}
		}

		if (r != null) {
			WidthProperty rWidthProperty = (WidthProperty) r
					.getProperty(1801);
			FillProperty fillProp = (FillProperty) r
					.getProperty(1804);
			if (rWidthProperty != null
					&& !FillProperty.NoFill.class.isInstance(fillProp)) {
				setLinePaint(strokePaint, r, width, height);
				canvas.drawLine(x + width, y, x + width, y + height, strokePaint);

			}
		}

		if (b != null) {
			WidthProperty bWidthProperty = (WidthProperty) b
					.getProperty(1801);
			FillProperty fillProp = (FillProperty) b
					.getProperty(1804);
			if (bWidthProperty != null
					&& !FillProperty.NoFill.class.isInstance(fillProp)) {
				setLinePaint(strokePaint, b, width, height);
				canvas.drawLine(x, y + height, x + width, y + height, strokePaint);
			}
		}

		// The diagonals run corner to corner: top-left to bottom-right here, top-right to
		// bottom-left below.
		if (tl2brLine != null) {
			WidthProperty tl2brWidthProperty = (WidthProperty) tl2brLine
					.getProperty(1801);
			FillProperty fillProp = (FillProperty) tl2brLine
					.getProperty(1804);
			if (tl2brWidthProperty != null
					&& !FillProperty.NoFill.class.isInstance(fillProp)) {
				setLinePaint(strokePaint, tl2brLine, width, height);
				canvas.drawLine(x, y, x + width, y + height, strokePaint);

			}
		}

		if (tr2blLine != null) {
			WidthProperty tr2blWidthProperty = (WidthProperty) tr2blLine
					.getProperty(1801);
			FillProperty fillProp = (FillProperty) tr2blLine
					.getProperty(1804);
			if (tr2blWidthProperty != null
					&& !FillProperty.NoFill.class.isInstance(fillProp)) {
				setLinePaint(strokePaint, tr2blLine, width, height);
				canvas.drawLine(x + width, y, x, y + height, strokePaint);

			}
		}

		// The inherited viewBounds ends up describing the last cell drawn.
		viewBounds = new Rectangle(x, y, x + width, y + height);
	}

	/**
	 * A fresh getter and shader are built for each line; the cell size is passed on to the shader.
	 */
	private void setLinePaint(Paint strokePaint, LineProperties p,
			float cellWidth, float cellHeight) {
		LinePropertiesGetter line = new LinePropertiesGetter(p);
		LinePropertiesShader shader = new LinePropertiesShader();
		shader.setLineProperties(strokePaint, line, cs, cellWidth, cellHeight,
				graphicsContext, context);
	}

}
