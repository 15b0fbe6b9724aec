package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.ss.usermodel.Workbook;

import com.google.common.base.Preconditions;

/**
 * Resolves each style property from the cell style itself or from its parent style, one level deep
 * only. The matching isUsed* flag decides which group a property follows: alignments, borders,
 * format, fill, font or cell options.
 */
public class HSSFStyleGetter {
	public static short getAlignment(HSSFCellStyle cellStyle){
		/**
		 * According to HSSFCellStyle.isUsedAlignments(), we would like to know
		 * whether the property is set by style or cellxf.
		 * There's only 2-depth parent in this case.
		 */
		short styleId = 0;
		if(cellStyle.isUsedAlignments()){
			//DONT NEED TO ASSERT
			styleId = cellStyle.getAlignment();
		}else{
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getAlignment();
			}else{				
				// Fails with an exception when the parent has a parent of its own, so an alignment
				// is never read from a chain deeper than two.
				Preconditions.checkState(parentStyle.getParentStyle() == null);
				styleId = parentStyle.getAlignment();
			}
		}
		return styleId;
	}
	
	public static short getBorderBottom(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedBorders()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getBorderBottom();
			}else{				
				// Unlike getAlignment, a grandparent here does not throw: styleId stays 0 and that
				// 0 is returned as the border.
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getBorderBottom();
				}				
			}
		}else{
			styleId = cellStyle.getBorderBottom();
		}
		return styleId;
	}
	
	public static short getBorderDiagonals(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedBorders()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getBorderDiagonals();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getBorderDiagonals();
				}				
			}
		}else{
			styleId = cellStyle.getBorderDiagonals();
		}
		return styleId;
	}
	
	public static short getBorderLeft(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedBorders()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getBorderLeft();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getBorderLeft();
				}				
			}
		}else{
			styleId = cellStyle.getBorderLeft();
		}
		return styleId;
	}
	
	public static short getBorderRight(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedBorders()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getBorderRight();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getBorderRight();
				}				
			}
		}else{
			styleId = cellStyle.getBorderRight();
		}
		return styleId;
	}
	
	public static short getBorderTop(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedBorders()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getBorderTop();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getBorderTop();
				}				
			}
		}else{
			styleId = cellStyle.getBorderTop();
		}
		return styleId;
	}
	
	public static short getBottomBorderColor(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedBorders()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getBottomBorderColor();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getBottomBorderColor();
				}				
			}
		}else{
			styleId = cellStyle.getBottomBorderColor();
		}
		return styleId;
	}
	
	public static short getDataFormat(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedFormat()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getDataFormat();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getDataFormat();
				}				
			}
		}else{
			styleId = cellStyle.getDataFormat();
		}
		return styleId;
	}
	
	public static String getDataFormatString(HSSFCellStyle cellStyle) {
		String str = "";
		
		if(!cellStyle.isUsedFormat()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				str = cellStyle.getDataFormatString();
			}else{				
				// When the parent has its own parent, the result stays the empty string rather
				// than null.
				if(parentStyle.getParentStyle() == null){
					str = parentStyle.getDataFormatString();
				}				
			}
		}else{
			str = cellStyle.getDataFormatString();
		}
		return str;
	}
	
	
	public static String getDataFormatString(HSSFCellStyle cellStyle, Workbook workbook) {
		String str = "";
		
		if(!cellStyle.isUsedFormat()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				str = cellStyle.getDataFormatString(workbook);
			}else{				
				if(parentStyle.getParentStyle() == null){
					str = parentStyle.getDataFormatString(workbook);
				}				
			}
		}else{
			str = cellStyle.getDataFormatString(workbook);
		}
		return str;
	}
	
	
	public static short getDiagonalsColor(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedBorders()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getDiagonalsColor();
			}else{				
				// Only this getter throws on a chain deeper than two; the other border getters
				// return 0 in that case.
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getDiagonalsColor();
				}else{
					//DONT THINK SO
					throw new AssertionError();
				}				
			}
		}else{
			styleId = cellStyle.getDiagonalsColor();
		}
		return styleId;
	}
	
	public static short getFillBackgroundColor(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedFill()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getFillBackgroundColor();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getFillBackgroundColor();
				}				
			}
		}else{
			styleId = cellStyle.getFillBackgroundColor();
		}
		return styleId;
	}
	
	public static short getFillForegroundColor(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedFill()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getFillForegroundColor();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getFillForegroundColor();
				}				
			}
		}else{
			styleId = cellStyle.getFillForegroundColor();
		}
		return styleId;
	}
	
	public static short getFillPattern(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedFill()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getFillPattern();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getFillPattern();
				}				
			}
		}else{
			styleId = cellStyle.getFillPattern();
		}
		return styleId;
	}
	
	public static HSSFFont getFont (HSSFCellStyle cellStyle, HSSFWorkbook hssfWorkbook) {
		// The font index resolved below is passed to getFontAt; when the style chain is too deep
		// it is 0, so the font at index 0 is returned.
		return hssfWorkbook.getFontAt(getFontIndex(cellStyle));
	}
	
	public static short getFontIndex(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedFont()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getFontIndex();
			}else{				
				// A grandparent leaves the index at 0, which still names a font, so callers cannot
				// tell this fallback from a real index 0.
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getFontIndex();
				}				
			}
		}else{
			styleId = cellStyle.getFontIndex();
		}
		return styleId;
	}

	public static boolean getHidden(HSSFCellStyle cellStyle) {
		boolean styleId = false;
		if(!cellStyle.isUsedCellOptions()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getHidden();
			}else{				
				// Hidden and locked both follow isUsedCellOptions, so they come from the same
				// style. A deep chain yields false for both.
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getHidden();
				}				
			}
		}else{
			styleId = cellStyle.getHidden();
		}
		return styleId;
	}
	
	public static short getIndention(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedAlignments()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getIndention();
			}else{				
				// Indention, rotation, wrap text and both alignments all follow isUsedAlignments
				// and are taken from the same style.
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getIndention();
				}				
			}
		}else{
			styleId = cellStyle.getIndention();
		}
		return styleId;
	}
	
	public static short getLeftBorderColor(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedBorders()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getLeftBorderColor();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getLeftBorderColor();
				}				
			}
		}else{
			styleId = cellStyle.getLeftBorderColor();
		}
		return styleId;
	}
	
	public static boolean getLocked(HSSFCellStyle cellStyle) {
		boolean styleId = false;
		if(!cellStyle.isUsedCellOptions()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getLocked();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getLocked();
				}				
			}
		}else{
			styleId = cellStyle.getLocked();
		}
		return styleId;
	}
	
	public static short getRightBorderColor(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedBorders()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getRightBorderColor();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getRightBorderColor();
				}				
			}
		}else{
			styleId = cellStyle.getRightBorderColor();
		}
		return styleId;
	}
	
	public static short getRotation(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedAlignments()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getRotation();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getRotation();
				}				
			}
		}else{
			styleId = cellStyle.getRotation();
		}
		return styleId;
	}
	
	public static short getTopBorderColor(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedBorders()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getTopBorderColor();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getTopBorderColor();
				}				
			}
		}else{
			styleId = cellStyle.getTopBorderColor();
		}
		return styleId;
	}
	
	public static short getVerticalAlignment(HSSFCellStyle cellStyle) {
		// The default is 1, not 0, so a style chain deeper than two returns 1 here while the other
		// short getters return 0.
		short styleId = 1;
		if(!cellStyle.isUsedAlignments()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getVerticalAlignment();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getVerticalAlignment();
				}				
			}
		}else{
			styleId = cellStyle.getVerticalAlignment();
		}
		return styleId;
	}
	
	public static short getVisibleDiagonals(HSSFCellStyle cellStyle) {
		short styleId = 0;
		if(!cellStyle.isUsedBorders()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getVisibleDiagonals();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getVisibleDiagonals();
				}				
			}
		}else{
			styleId = cellStyle.getVisibleDiagonals();
		}
		return styleId;
	}
	
	public static boolean getWrapText(HSSFCellStyle cellStyle) {
		boolean styleId = false;
		if(!cellStyle.isUsedAlignments()){
			HSSFCellStyle parentStyle = cellStyle.getParentStyle();
			if(parentStyle == null){
				//IF parentStyle is null, ASSERT THIS CELLSTYLE IS A NORAML STYLE
				styleId = cellStyle.getWrapText();
			}else{				
				if(parentStyle.getParentStyle() == null){
					styleId = parentStyle.getWrapText();
				}				
			}
		}else{
			styleId = cellStyle.getWrapText();
		}
		return styleId;
	}
	
	
}
