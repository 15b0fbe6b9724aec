/*
 * Accumulates the geometry, transform, style and text data of one DrawingML shape while it is
 * parsed, and owns a TextBuilder for its text. As a fill and line choice consumer, it keeps the
 * first fill whose type is set and fills gaps in the stored line field by field. reset(theme)
 * clears most of this state for the next shape and passes the theme to the text builder.
 */
package com.lanrobex.office.OOXML.DrawML;

import com.lanrobex.office.OOXML.DrawML.handlers.ILineChoiceConsumer;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.IFillChoiceConsumer;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.DrawML.theme.LineProperties;
import com.lanrobex.office.awt.Color;

import java.util.Vector;

public class ShapeBuilder implements IFillChoiceConsumer, ILineChoiceConsumer {

	private static final int MAX_CS = 20000;
	private static final int SCALE_STEP = 2;
	
	protected Vector<String> _adjFormulaNames;
	protected Vector<String> _adjFormulas;
	protected int _shapeX;
	protected int _shapeY;
	protected int _shapeW;
	protected int _shapeH;
	protected int _childsCSX;
	protected int _childsCSY;
	protected int _childsCSW;
	protected int _childsCSH;
	protected boolean _flipH;
	protected boolean _flipV;
	protected int _rotation;
	protected int _shapeType;
	protected FillProperties _fill;
	protected LineProperties _line;
	protected String _defaultFont;
	protected Color _defaultFontColor;
	protected PathDescriptor _path;
	protected DrawMLTheme _theme;
	protected boolean _isTextBox;
	protected boolean _isCell;
	protected int _topMargin;
	protected int _leftMargin;
	protected int _rightMargin;
	protected int _bottomMargin;
	protected Vector<String> _guideFormulaNames;
	protected Vector<String> _guideFormulas;
	
	protected TextBuilder _textBuilder = new TextBuilder();
	
	protected boolean _isPlaceholder;
	protected int _placeHolderIdx;
	protected int _placeHolderType;

	@Override
	public void consumeFill(FillProperties fill) {
		if (_fill == null || _fill.fillType == -1)
			_fill = fill;
	}

	@Override
	public void consumeLine(LineProperties line) {
		if (_line == null)
			_line = line;
		else {
			if (_line.hasLine == -1)
				_line.hasLine = line.hasLine;
			if (_line.color == null)
				_line.color = line.color;
			if (_line.lineDashStyle == -1)
				_line.lineDashStyle = line.lineDashStyle;
			if (_line.lineWidthEmu == -1)
				_line.lineWidthEmu = line.lineWidthEmu;
		}
	}
	
	public String getDefaultFont() { return _defaultFont; }
	
	public Color getDefaultFontColor() { return _defaultFontColor; }
	
	/**
	 * Reapplies the current theme on every call, so the text builder follows the theme given to
	 * the latest reset.
	 */
	public TextBuilder getTextBuilder() {
		_textBuilder.setTheme(_theme);
		return _textBuilder;
	}	
	
	public DrawMLTheme getTheme() { return _theme; }
	
	/**
	 * Margins become -1 to mark them unset. The path, shape type, guide formulas and placeholder
	 * index are left untouched and keep the previous shape's values until set again.
	 */
	public void reset(DrawMLTheme theme) {
		_theme = theme;
		_adjFormulaNames = null;
		_adjFormulas = null;
		_shapeX = _shapeY = _shapeW = _shapeH = _childsCSX = _childsCSY = _childsCSW = _childsCSH
				= _rotation = 0;
		_flipH = _flipV = false;;
		_fill = null;
		_line = null;
		_defaultFont = null;
		_defaultFontColor = null;
		_isTextBox = false;
		_isCell = false;;
		_textBuilder.setTheme(theme);
		_isPlaceholder = false;
		_textBuilder.setPlaceholder(false);
		_placeHolderType = 0;
		_leftMargin = -1; _rightMargin = -1; _topMargin = -1; _bottomMargin = -1;		
	}
	
	public void setAdjValues(Vector<String> names, Vector<String> adjs) {
		_adjFormulaNames = names;
		_adjFormulas = adjs;
	}

	/**
	 * Uses the child offset stored by setChildsTopLeftPoint, so that call must come first for the
	 * offset to be scaled along with the size. Offset and size are halved with integer division
	 * while either far edge exceeds MAX_CS. Example: offset 5000 plus width 18000 reaches 23000,
	 * so one pass gives 2500 and 9000, ending at 11500.
	 */
	public void setChildsSize(int cx, int cy) {
		_childsCSW = cx; _childsCSH= cy;
		int scale = 1;
		// Halve the child coordinate space until it fits within MAX_CS
		while ((_childsCSX + _childsCSW > MAX_CS) || (_childsCSY + _childsCSH > MAX_CS)) {
			_childsCSX /= SCALE_STEP; _childsCSY/=SCALE_STEP; _childsCSW/=SCALE_STEP; _childsCSH/=SCALE_STEP;
			scale *= SCALE_STEP;
		}
	}

	public void setChildsTopLeftPoint(int cx, int cy) {
		_childsCSX = cx;
		_childsCSY = cy;	
	}
	
	public void setDafultFontColor(Color ret) {
		_defaultFontColor = ret;
	}
	
	public void setDefaultFont(String defaultFont) {
		_defaultFont = defaultFont;
	}

	public void setHFlip(boolean hflip) {
		_flipH = hflip;
	}
	
	public void setMargins(int l, int t, int r, int b) {
		_leftMargin = l; 
		_topMargin = t;
		_rightMargin = r;
		_bottomMargin = b;
	}
	
	public void setPath(PathDescriptor pathDescriptor) {
		_path = pathDescriptor;
	}
	
	/**
	 * Also flags the text builder, so placeholder status reaches text handling. reset clears both
	 * flags.
	 */
	public void setPlaceHolder( int type, int idx) {
		_isPlaceholder = true;
		_textBuilder.setPlaceholder(true);
		_placeHolderType = type;
		_placeHolderIdx = idx;
	}

	public void setRotation(int rot) {
		_rotation = rot;
	}

	public void setShapeGuides(Vector<String> names, Vector<String> formules) {
		_guideFormulaNames = names;
		_guideFormulas = formules;		
	}
	
	public void setShapeSize(int cx, int cy) {
		_shapeW = cx; 
		_shapeH = cy;		
	}
	
	public void setShapeTopLeftPoint(int x, int y) {
		_shapeX = x;
		_shapeY = y;
	}

	public void setShapeType(int shapeType) {
		_shapeType = shapeType;
	}

	public void setTableCell(boolean b) {
		_isCell = b;
	}

	public void setTextBox(boolean b) {
		_isTextBox = b;
	}
	
	public void setVFlip(boolean vflip) {
		_flipV = vflip;	
	}	
}
