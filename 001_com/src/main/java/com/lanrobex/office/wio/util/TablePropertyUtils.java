/*
 * Turns table and cell WidthProperty values into widths in twips, and reads those width properties
 * from the document at a text offset and table level. calculateCellWidth resolves a percentage
 * cell width against the table width from calculateTableWidth. That method in turn resolves a
 * percentage table width against the view width. A result of -1 means the width is missing or its
 * type code is not handled.
 */
package com.lanrobex.office.wio.util;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.view.bean.BRect;

public class TablePropertyUtils {

	public static int calculateCellWidth(
			WidthProperty cellWidth, WidthProperty tableWidth, int viewWidthInTwip) {
		
		int returnCellWidth = -1;
		
		if(cellWidth!=null){
			switch (cellWidth.getType()) {
			case 0: // auto
				returnCellWidth = 0;
				break;
			case 1: // percentage (in 50ths of a percent)
				int tableAsInt = TablePropertyUtils.calculateTableWidth(tableWidth, viewWidthInTwip);
				if(tableAsInt>=0){
					// Percentages are in 50ths of a percent, so 5000 is 100%: a 9000-twip table
					// and a cell value of 2500 give 4500 twips. An unresolved table width (-1)
					// leaves the cell at -1, and an auto table width (0) gives 0.
					returnCellWidth = (int)(tableAsInt * cellWidth.getValue() / 5000L);
				}
				break;
			case 2: // twips
				returnCellWidth =  (int)cellWidth.getValue();
				break;
			default:
				break;
			}
		}	
		
		return returnCellWidth;

	}
	
	private static int calculateTableWidth(
			final WidthProperty tableWidth, final int viewWidthInTwip){
		
		int returnTableWidth = -1;
		
		if(tableWidth!=null){
			switch (tableWidth.getType()) {
			case 1: // percentage (in 50ths of a percent)
				// With a view of 12000 twips, a value of 2500 gives 6000 twips.
				returnTableWidth = (int)(viewWidthInTwip * tableWidth.getValue() / 5000L);
				break;
			case 2: // twips
				returnTableWidth = (int)tableWidth.getValue();
				break;
			case 0: // auto
				returnTableWidth = 0;
				break;
			case 3:
				// Type 3 takes the full view width.
				returnTableWidth = viewWidthInTwip;
				break;
			default:
				break;
			}
		}	
		
		return returnTableWidth;
	}
	
	public static void getCellBorders(final int absoluteStartTextOffset,
			final int tableLvl, BRect returnValue) {
		//TODO implementation missing
		returnValue.top = 20;
		returnValue.left = 20;
		returnValue.right = 20;
		returnValue.bottom = 20;
	}
	public static void getCellMargins(final int absoluteStartTextOffset,
			final int tableLvl, BRect returnValue) {
		//TODO implementation missing
		returnValue.top = 40;
		returnValue.left = 40;
		returnValue.right = 40;
		returnValue.bottom = 40;
	}
	
	public static WidthProperty getCellWidth(ITextDocument textDoc,
			int absoluteStartTextOffset, int tableLvl) {
		
		// Reads key 503 of the cell properties at that level; null when unset, which
		// calculateCellWidth turns into -1.
		WidthProperty returnValue = (WidthProperty) textDoc
				.getLevelPropertiesAt(absoluteStartTextOffset, tableLvl,
						ElementPropertiesType.cellProperties)
				.getProperty(503);
		return returnValue;
	}

	public static WidthProperty getTableWidth(ITextDocument textDoc,
			int absoluteStartTextOffset, int tableLvl) {
		
		// Reads key 1000 of the table properties at that level.
		WidthProperty returnValue = (WidthProperty) textDoc
				.getLevelPropertiesAt(absoluteStartTextOffset, tableLvl,
						ElementPropertiesType.tableProperties)
				.getProperty(1000);
		return returnValue;
	}

}
