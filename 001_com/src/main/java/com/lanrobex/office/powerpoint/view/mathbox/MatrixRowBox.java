/*
 * Builds the cell boxes of one matrix row. For each operand that has an equation element it adds
 * an EquationElemBox child, and it skips operands without one, so the child count can be lower
 * than the operand count. The row draws nothing itself; MatrixBox reads these children into its
 * grid, then positions and draws them.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.objects.MatrixRow;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.Iterator;

public class MatrixRowBox extends MathElemBox {
	private MatrixRow matrixRow;// 该行的真实对应，在创建该box时，必须存在，不接受null

	public MatrixRowBox(MatrixRow matrixRow, GraphicsContext gc,
			ColorScheme colorScheme, int depth, FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme, depth, fontSizeScaleType); 
		this.matrixRow = matrixRow;
		this.generateChildrenBox();
	}

	@Override
	public void draw(float left, float top, Canvas canvas) {
		//自身不绘制任何元素
		//元素全部交由父节点负责绘制

	}
	
	public MatrixRow getMatrixRow() {
		return matrixRow;
	}

	public void setMatrixRow(MatrixRow matrixRow) {
		this.matrixRow = matrixRow;
	}

	@Override
	public void generateChildrenBox() {
		// Children are added in operand order, which becomes the column order in MatrixBox.
		Iterator<MathOperand> it = this.matrixRow.getRowArgs().iterator();
		while(it.hasNext())
		{
			MathOperand mathOperand = it.next();
			//只有当矩阵中有实际数据时，才添加
			if(mathOperand.getEquationElem() != null)
			{
				EquationElemBox eeBox = new EquationElemBox(mathOperand.getEquationElem(),graphicsContext,colorScheme,depth,fontSizeScaleType);
				addChild(eeBox);
			}
		}
	}

}
