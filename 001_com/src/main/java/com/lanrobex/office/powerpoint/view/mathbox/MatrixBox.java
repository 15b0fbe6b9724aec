/*
 * Lays out and draws a matrix from a math equation as a grid of child boxes. The constructor
 * builds one MatrixRowBox per row and copies each row's cell boxes into the elemBoxes grid. It
 * then calls layout. size makes every cell lay itself out, sums the tallest cell of each row into
 * the height, and sums the widest cell of each column, plus a text-height gap between columns,
 * into the width. position places each cell relative to the matrix, and draw adds the given origin
 * to those positions. The font is reset from the matrix's own span properties before its metrics
 * are used, because child layout leaves it changed.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.Matrix;
import com.lanrobex.office.powerpoint.math.objects.MatrixRow;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.math.objects.ext.HorizontalAlignment;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.lang.reflect.Array;
import java.util.Iterator;

public class MatrixBox extends MathElemBox {
	private int rowCount; // 行的数量
	private int colCount; // 列的数量
	private Matrix matrix; // 该矩阵box的真实对应
	/**
	 * Grid indexed [row][column], filled by generateChildrenBox; size, position and draw read
	 * every slot of it.
	 */
	private MathElemBox elemBoxes[][]; // 该矩阵包含的所有的mathelembox

	private HorizontalAlignment colJc; //列对齐方式

	public MatrixBox(Matrix matrix, GraphicsContext gc,
			ColorScheme colorScheme, int depth,
			FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme, depth, fontSizeScaleType);
		this.matrix = matrix;
		this.rowCount = this.matrix.getArgs().size();
		// Column count and alignment are read from the first column-property entry alone, so at
		// least one entry must exist.
		this.colCount = this.matrix.getMcs().get(0).Count().getValue();
		this.colJc = (HorizontalAlignment) this.matrix.getMcs().get(0)
				.ColumnJc().getValue();
		// 生成其所有的子box
		this.generateChildrenBox();
		layout();
	}

	@Override
	public void draw(float left, float top, Canvas canvas) {

		MathElemBox elemBox;
		// 逐个绘制所有的 mathelembox
		for (int i = 0; i != rowCount; ++i) {
			for (int j = 0; j != colCount; ++j) {
				elemBox = elemBoxes[i][j];
				// Cell coordinates set by position are relative to the matrix, so the draw origin
				// is added here.
				elemBox.draw(elemBox.getLeft() + left,
						elemBox.getTop() + top, canvas);
			}
		}

	}

	@Override
	public void size() {
		// 计算子box的尺寸，主要是为了计算每一列的宽度和每一行的高度
		MathElemBox elemBox;
		for (int i = 0; i != rowCount; ++i) {
			for (int j = 0; j != colCount; ++j) {
				elemBox = elemBoxes[i][j];
				// 各个子元素计算他们自己的尺寸
				elemBox.layout();
			}
		}

		// 计算矩阵的高度，为所有行box的高度之和
		for (int i = 0; i != this.rowCount; ++i) {

			height += getMaxRowHeight(i);
		}

		// 根据字符属性重新设置字体，因为每个mathelembox会更改字符属性用于计算本身尺寸，但是不会恢复，所以这里需要重新设置一下
		if (matrix.getOptr() != null) {
			if (matrix.getOptr().getSpanProp() != null) {
				this.setFont(matrix.getOptr().getSpanProp(), colorScheme,
						depth, fontSizeScaleType);
			}
		}

		float gap=font.getTextHeight();
		// 计算矩阵的宽度，为所有列box的宽度之和
		for (int j = 0; j != this.colCount; ++j) {
			width += getMaxColWidth(j);
			if (j != colCount -1) {
				// Example: column widths 30 and 20 with a text height of 8 give a width of 30 + 8
				// + 20 = 58; no gap follows the last column.
				width += gap;
			}
		}
		// 设置矩阵的descent和ascent
		descent = top + height / 2.0F - font.getTextBottomNormal();
		ascent = height - descent;

	}

	@Override
	public void position() {
		// 根据字符属性重新设置字体，因为每个mathelembox会更改字符属性用于计算本身尺寸，但是不会恢复，所以这里需要重新设置一下
		if (matrix.getOptr() != null) {
			if (matrix.getOptr().getSpanProp() != null) {
				this.setFont(matrix.getOptr().getSpanProp(), colorScheme,
						depth, fontSizeScaleType);
			}
		}

		float startLeft = left;
		float startTop = top;
		float gap = font.getTextHeight();
		float savedStartLeft = startLeft;
		// 计算并设置所有的box的坐标
		if (HorizontalAlignment.center == colJc) {
			for (int i = 0; i != rowCount; ++i) {
				for (int j = 0; j != colCount; ++j) {
					// 设置左上角坐标
					MathElemBox elemBox = elemBoxes[i][j];
					float curColWidth = getMaxColWidth(j);
					float curRowHeight = getMaxRowHeight(i);
					// Centers the cell in its column: a column width of 30, a cell width of 10 and
					// a startLeft of 0 give a left of 15 + 0 - 5 = 10.
					elemBox.setLeft((curColWidth / 2.0F) + startLeft
							- (elemBox.getWidth() / 2.0F));
					startLeft = startLeft + curColWidth + gap;

					elemBox.setTop((curRowHeight / 2.0F) + startTop
							- (elemBox.getHeight() / 2.0F));

					// After the last column, x returns to the first column and y moves down by
					// this row's tallest cell.
					if (j == colCount - 1) {
						startLeft = savedStartLeft;
						startTop = startTop + curRowHeight;
					}
				}
			}

		} else if (HorizontalAlignment.left == colJc) {

		} else if (HorizontalAlignment.right == colJc) {

		}

	}

	/**
	 * 功能描述：取得某列中box的最大宽度
	 * 
	 * @param colNum
	 *            目标所在的列
	 * @return 该列中，box的最大宽度
	 */
	private float getMaxColWidth(int colNum) {
		float maxWidth = 0.0f;
		for (int i = 0; i != rowCount; ++i) {
			if (maxWidth < elemBoxes[i][colNum].getWidth()) {
				maxWidth = elemBoxes[i][colNum].getWidth();
			}
		}

		return maxWidth;
	}

	/**
	 * 功能描述：取得某行中box的最大高度
	 * 
	 * @param rowNum
	 *            目标所在的行
	 * @return 该行中，box的最大高度
	 */
	private float getMaxRowHeight(int rowNum) {

		float maxHeight = 0.0f;
		for (int j = 0; j != colCount; ++j) {
			if (maxHeight < elemBoxes[rowNum][j].getHeight()) {
				maxHeight = elemBoxes[rowNum][j].getHeight();
			}
		}

		return maxHeight;
	}

	public Matrix getMatrix() {
		return matrix;
	}

	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}

	@Override
	public void generateChildrenBox() {
		Iterator<MatrixRow> it = this.matrix.getArgs().iterator();
		while (it.hasNext()) {
			MatrixRow matrixRow = it.next();
			MatrixRowBox matrixRowBox = new MatrixRowBox(matrixRow,
					graphicsContext, colorScheme, depth, fontSizeScaleType);

			addChild(matrixRowBox);
		}

		// 初始化该矩阵的所有box
		int[] s = new int[] { this.rowCount, this.colCount };
		elemBoxes = (MathElemBox[][]) Array.newInstance(MathElemBox.class, s);

		// 获得子box的数量
		int childrenSize = this.getChildrenCount();
		// Slots are filled only when the row count, and each row's box count, match the counts
		// taken in the constructor; otherwise those slots stay null.
		if (childrenSize == this.rowCount) {
			for (int i = 0; i != childrenSize; ++i) {
				MatrixRowBox matrixRowBox = (MatrixRowBox) this.getChild(i);
				int matrixItemSize = matrixRowBox.getChildrenCount();
				// 当每行的数量与其对应的子box的数量一致时，则把matrixItemSize里
				// 面的子box保存起来
				if (matrixItemSize == this.colCount) {
					for (int j = 0; j != matrixItemSize; ++j) {
						MathElemBox elemBox = matrixRowBox.getChild(j);
						elemBoxes[i][j] = elemBox;
					}
				}
			}
		}
	}

}
