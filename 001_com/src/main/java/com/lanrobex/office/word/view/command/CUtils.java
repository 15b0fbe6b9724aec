/*
 * Decides whether the selection [start, end) crosses table-cell boundaries, which lets a command
 * reject an edit that spans cells. It asks the layout for the render blocks the selection touches.
 * When the whole selection lies inside one cell, it searches that cell's own nested layout in the
 * same way.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.word.content.Table;
import com.lanrobex.office.word.content.TableCell;
import com.lanrobex.office.word.rendering.RenderBlock;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.table.RenderTable;
import com.lanrobex.office.word.rendering.table.RenderTableCell;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.view.Selection;

import java.util.List;

/**
 * 
 * 工具，命令内部使用
 *
 */
public class CUtils {

	/**
	 * 选中文档部分是否跨越了表格单元
	 */
	public static boolean acrossTableCells(int start, int end, WordLayout wordLayout) {
		List<RenderBlock> renderBlocks = wordLayout.getRenderBlocksForSelection(new Selection(start, end));

		// 不跨越表格单元的条件
		// 1. 没有表格
		boolean hasTable = false;
		for (RenderBlock rb : renderBlocks) {
			if (rb.isTable()) {
				hasTable = true;
				break;
			}
		}

		if (!hasTable) {
			return false;
		}
		else {
			// 2. 只有一个表格
			if (renderBlocks.size() > 1) {
				return true;
			}

			// 3. 仅仅全选单元格内容
			RenderTable rTable = AUtils.first(renderBlocks).asTable();
			Table table = rTable.table();
			TableCell firstCell = table.findCellByCP(start);
			// end is exclusive, so the last selected character sits at end - 1; selecting 10..15
			// inside one cell finds the same cell twice.
			TableCell lastCell = table.findCellByCP(end - 1);
			if (firstCell != lastCell) {
				// 选中则跨越
				return true;
			}
			else {
				// 检查单元格内容的 RenderTable
				RenderTableCell rCell = firstCell.renderer();
				// Recursing into the cell's layout catches a table nested inside that single cell.
				WordLayout l = rCell.wordLayout();

				// l == null 说明是空的单元格
				return l == null ? false : acrossTableCells(start, end, l);
			}
		}
	}
}
