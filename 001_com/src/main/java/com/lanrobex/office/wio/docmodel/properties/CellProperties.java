/*
 * Stores table cell formatting under integer ids 501 to 522 and turns the stored property objects
 * into values for layout: ints for alignment, width and spans, ARGB colors, a padding Rect and a
 * six-entry border array. Absent values fall back to a caller default, to opaque black for colors,
 * or to the NIL border. updateBorders and updatePaddings work the other way and fill only the
 * entries a cell lacks from supplied values.
 */
package com.lanrobex.office.wio.docmodel.properties;

import android.graphics.Rect;

import com.lanrobex.office.word.content.TableCell;

public class CellProperties extends HashMapElementProperties {

	public static final int Width = 503;				// width property
	public static final int FitText = 502;
	public static final int GridSpan = 501;				// number of grid columns to be spanned by this cell
	
	public static final int TopCellMargin = 504;
	public static final int BottomCellMargin = 505;
	public static final int LeftCellMargin = 506;
	public static final int RightCellMargin = 507;
	
	public static final int  TopBorder = 508;
	public static final int  BottomBorder = 509;
	public static final int  LeftBorder = 510;
	public static final int  RightBorder = 511;
	public static final int  InsideHBorder = 512;
	public static final int  InsideVBorder = 513;
	
	public static final int VAlignment = 514;
	public static final int ShadeForegroundColor = 515;
	public static final int ShadeBackgroundColor = 516;
	public static final int ShadePattern = 517;
	public static final int CNFStyle = 518;
	public static final int VMerge = 519;				// Vertical merging
	public static final int TL2BRBorder = 520;
	public static final int TR2BLBorder = 521;
	public static final int HMerge = 522;
	private static final long serialVersionUID = 1L;

	public static final CellProperties DEFAULTS;
	
	/**
	 * Registers this class with PropertyNames, then builds the shared DEFAULTS set: the width,
	 * FitText true, vertical alignment 0, all four margins at WidthProperty.DEFAULT_WIDTH, and
	 * shade pattern 0.
	 */
	static
	{ 
		PropertyNames.addFromClass(CellProperties.class);
		DEFAULTS = new CellProperties();
		DEFAULTS.setProperty(Width, new WidthProperty(2, 4261L));
		DEFAULTS.setProperty(FitText,  BooleanProperty.TRUE);
		
		DEFAULTS.setProperty(VAlignment, IntProperty.create(0));
			
		// All cell paddings 
		DEFAULTS.setProperty( TopCellMargin, WidthProperty.DEFAULT_WIDTH);
		DEFAULTS.setProperty( BottomCellMargin, WidthProperty.DEFAULT_WIDTH);
		DEFAULTS.setProperty( LeftCellMargin, WidthProperty.DEFAULT_WIDTH);
		DEFAULTS.setProperty( RightCellMargin, WidthProperty.DEFAULT_WIDTH);
			
		DEFAULTS.setProperty(ShadePattern, IntProperty.create(0));
		
	}
	
	
	public int verticalAlign() {
		return getIntProperty(VAlignment, 0); 
	}
	
	/** Width property value, zero if this propery is absent **/
	public int suggestedWidth() {
		WidthProperty widthProp = (WidthProperty) getProperty(Width);
		// The width value is narrowed to int with a cast.
		return widthProp == null ? 0 : (int)widthProp.getValue(); 
	}

	
	// A vertical merge start is reported when the VMerge property is an
	// integer property whose value is not 1.
	public boolean vMergeStart() {
		// A VMerge value of 2 gives true and a value of 1 gives false; an absent or non-integer
		// VMerge also gives false.
		boolean result = false;
		
		Property property = getProperty(VMerge);
		if (property  instanceof IntProperty){
			IntProperty propInt = (IntProperty) property;
			if (propInt.getValue() != 1){
				result = true;
			}
		}
		
		return result;
	}
	
	public boolean vMergeContinue() {
		
		Property property = getProperty(VMerge);
		// True only for an integer VMerge equal to 1; a VMerge of another property type counts as
		// neither start nor continue, although hasVMerge still reports it.
		return (property instanceof IntProperty && !vMergeStart());
	}
	
	public boolean hasVMerge(){
		Property property = getProperty(VMerge);
		return property != null;
	}
	
	/**
	 * Applies the same rule as vMergeStart to HMerge: an integer value other than 1 marks a start,
	 * and 1 marks a continuation.
	 */
	public boolean hMergeStart() {
		boolean result = false;
		
		Property property = getProperty(HMerge);
		if (property  instanceof IntProperty){
			IntProperty propInt = (IntProperty) property;
			if (propInt.getValue() != 1){
				result = true;
			}
		}
		
		return result;
	}
	
	public boolean hMergeContinue() {
		
		Property property = getProperty(HMerge);
		return (property instanceof IntProperty && !hMergeStart());
	}
	
	public boolean hasHMerge(){
		Property property = getProperty(HMerge);
		return property != null;
	}
	

	/**
	 * Kept in a plain field set through setGridWidth, not stored under a property id.
	 */
	private int gridWidth;
	public void setGridWidth(int width) {
		gridWidth = width;
	}
	
	public int gridWidth() {
		return gridWidth;
	}

	public boolean hasGridSpan(){
		Property property = getProperty(GridSpan);
		return property != null;
	}
	
	public int gridSpan() {
		// A cell with no GridSpan spans one grid column.
		int result =  getIntProperty(GridSpan, 1);
		return result;
	}

	public int shadePattern(int def) {
		return getIntProperty(ShadePattern, def);
	}
	public int shadeForeColor() {
		ColorProperty foreColor = (ColorProperty) getProperty(ShadeForegroundColor);
			
		if (foreColor == null || foreColor.isAuto()){
			// A missing or auto foreground color falls back to opaque black, 0xFF000000.
			foreColor = ColorProperty.create(0xFF000000);
		}
		return foreColor.getARGB();
	}
	
	
	public int shadeBackColor() {
		ColorProperty backColor = (ColorProperty)getProperty(ShadeBackgroundColor);
		
		if (backColor == null || backColor.isAuto()){
			backColor = ColorProperty.create(0x00000000); //make transparent even if 'auto' is specified
		}
		
		return backColor.getARGB();
	}
	
	/**Implemented properties are:<br/> - {@link #TopCellMargin}<br/>
	 * - {@link #RightCellMargin}<br/>
	 * - {@link #BottomCellMargin}<br/>
	 * - {@link #LeftCellMargin}
	 * <br/>which are written to <code>paddings</code> object. */
	public void getPaddings(Rect paddings, int def) {
		// Each missing margin takes def on its own; for example, with only LeftCellMargin set to
		// 100 and def 0, the result is Rect(100, 0, 0, 0).
		int left = getPadding(LeftCellMargin, def);
		int top = getPadding(TopCellMargin, def);
		int right = getPadding(RightCellMargin, def);
		int bottom = getPadding(BottomCellMargin, def);
			
		paddings.set(left, top, right, bottom);
	}
	private int getPadding(int property, int def) {
		WidthProperty width = (WidthProperty) getProperty(property);
		return width != null ? (int)width.getValue() : def;
	}
	
	public TableCell.Border[] getBorders() {
		// The order left, top, right, bottom, insideH, insideV is the index order that
		// updateBorders reads, so the two methods must change together.
		TableCell.Border[] borders = new TableCell.Border[] 
				{	
					getBorder(LeftBorder),
					getBorder(TopBorder),
					getBorder(RightBorder),
					getBorder(BottomBorder),
					getBorder(InsideHBorder),
					getBorder(InsideVBorder)
				}; 
		return borders;
	}

	private TableCell.Border getBorder(int which) {
		TableCell.Border border;
		
		BorderProperty prop = (BorderProperty) getProperty(which);
		
		// The shared NIL_BORDER and NONE_BORDER are matched by identity, and these are the
		// instances that BorderProperty.create returns for style 0, for style 255 and for negative
		// styles.
		if (prop == null || prop == BorderProperty.NIL_BORDER){
			border = TableCell.Border.NIL;
		}else if (prop == BorderProperty.NONE_BORDER){
			border = TableCell.Border.NO_BORDER;
		}else{
			int style = prop.getBorderStyle();
			ColorProperty color = prop.getColor();
			
			// A missing or auto border color becomes opaque black before it is converted to ARGB.
			if (color == null || color.isAuto()){
				color = ColorProperty.create(0xFF000000);
			}
			border = new TableCell.Border(style, color.getARGB());
		}
		
		return border;
	}

	/** Fills nil cell borders from the given borders. */
	public void updateBorders(TableCell.Border[] borders){
		// borders needs at least six entries in getBorders order. Only entries that resolve to NIL
		// are replaced, so a cell's own border, including an explicit NONE border, is kept.
		if (getBorder(LeftBorder) == TableCell.Border.NIL)
			setProperty(LeftBorder, borders[0].toProperty());
		if (getBorder(TopBorder) == TableCell.Border.NIL)
			setProperty(TopBorder, borders[1].toProperty());
		if (getBorder(RightBorder) == TableCell.Border.NIL)
			setProperty(RightBorder, borders[2].toProperty());
		if (getBorder(BottomBorder) == TableCell.Border.NIL)
			setProperty(BottomBorder, borders[3].toProperty());
		if (getBorder(InsideHBorder) == TableCell.Border.NIL)
			setProperty(InsideHBorder, borders[4].toProperty());
		if (getBorder(InsideVBorder) == TableCell.Border.NIL)
			setProperty(InsideVBorder, borders[5].toProperty());
	}

	/** Fills unset cell paddings from the given paddings. */
	public void updatePaddings(Rect paddings){
		// -1 marks a margin as unset on both sides, including a stored width of -1. For example,
		// with no LeftCellMargin and paddings.left 120, the cell gets 120, created with first
		// argument 2; with paddings.left -1 the margin stays unset.
		if (-1 == getPadding(LeftCellMargin, -1) && -1 != paddings.left)
			setProperty(LeftCellMargin, WidthProperty.create(2, paddings.left));
		if (-1 == getPadding(TopCellMargin, -1) && -1 != paddings.top)
			setProperty(TopCellMargin, WidthProperty.create(2, paddings.top));
		if (-1 == getPadding(RightCellMargin, -1) && -1 != paddings.right)
			setProperty(RightCellMargin, WidthProperty.create(2, paddings.right));
		if (-1 == getPadding(BottomCellMargin, -1) && -1 != paddings.bottom)
			setProperty(BottomCellMargin, WidthProperty.create(2, paddings.bottom));

	}
}
