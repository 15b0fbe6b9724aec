/*
 * Detects a device type from its build fields, and fills unset rectangle sides and unset table
 * cell borders from a parent value.
 */
package com.lanrobex.office.word.util;

import android.graphics.Rect;
import android.os.Build;

import com.lanrobex.office.word.content.TableCell;

public class MUtils {

	/**
	 * Check whether current device is a Kindle Fire or not.
	 */
	public static boolean isKindleFire() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Either build field may be null, and a null makes the result false.
		if (manufacturer == null || model == null) {
			return false;
		}

		// The manufacturer match is exact and case-sensitive. The model must equal "Kindle Fire"
		// or start with "KF".
		if (manufacturer.equals("Amazon")) {
			if (model.equals("Kindle Fire") || model.startsWith("KF")) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Each side of container that equals value is replaced by the same side of from. For container
	 * (0, 5, 0, 9), value 0 and from (1, 2, 3, 4), the result is (1, 5, 3, 9).
	 */
	public static void replaceIfAbsent(Rect container,int value,Rect from){
		if(container.left == value){
			container.left = from.left;
		};
		if(container.top == value){
			container.top = from.top;
		};
		if(container.right == value){
			container.right = from.right;
		};
		if(container.bottom== value){
			container.bottom = from.bottom;
		}
	}
	
	/**
	 * Both arrays need at least 6 entries. Indices 0 to 3 inherit the parent's border only when
	 * the matching outer-position flag is set. Indices 4 and 5 inherit it for every cell. In all
	 * cases a cell's own border is kept unless it is NIL.
	 */
	public static void applyParentBordersToCells(boolean isFirstColumn, boolean isFirstLine, boolean isLastColumn, boolean isLastLine,
			TableCell.Border[] parentBorders, TableCell.Border[] cellBorders) {
		if(isFirstColumn && cellBorders[0] == TableCell.Border.NIL){
			cellBorders[0] = parentBorders[0];
		}
		if(isFirstLine && cellBorders[1] == TableCell.Border.NIL){
			cellBorders[1] = parentBorders[1];
		}
		if(isLastColumn && cellBorders[2] == TableCell.Border.NIL){
			cellBorders[2] = parentBorders[2];
		}
		if(isLastLine && cellBorders[3] == TableCell.Border.NIL){
			cellBorders[3] = parentBorders[3];			
		}
		if(cellBorders[4] == TableCell.Border.NIL){
			cellBorders[4] = parentBorders[4];
		}
		
		if(cellBorders[5] == TableCell.Border.NIL){
			cellBorders[5] = parentBorders[5];
		}	
	}
}
