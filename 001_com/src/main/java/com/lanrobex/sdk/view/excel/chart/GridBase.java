/*
 * Lays out and paints a scrollable chart grid on an Android Canvas for a list of FunctionBase
 * series. setBounds stores the area and calls calcRanges, which merges the series ranges and then
 * runs calcStepY, initBounds, minYCorrection, initPageSize and initDrawersWidths in that order;
 * each step reads fields the earlier ones set (m_stepY, m_gridRect, m_drawStep). Series and the X
 * step should therefore be set before setBounds. draw then paints the background, frame, grid
 * lines, series and labels through one BaseDrawer. The Y-grid methods write m_startY and m_endY,
 * which getYCoord and getBaseCoord use to map values to pixels.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

public class GridBase {
	public static final int COLORS_TYPE_LINES = 0;
	public static final int COLORS_TYPE_BARS = 1;

	protected static final int LEFT = 0;
	protected static final int RIGHT = 1;
	protected static final int CENTER = 2;

	protected static final int m_autoColorOffset = 20;

	/**
	 * Holds the negated scroll offset in pixels (see setScrollX); it is added to m_gridRect.left
	 * when placing categories.
	 */
	protected double m_scrollX = 0;
	protected double m_scrollY = 0;

	/**
	 * X distance between categories in data units; when it is zero, the grid and label methods
	 * return early and initPageSize skips sizing.
	 */
	protected double m_step = 1.0;
	/**
	 * Y units between horizontal grid lines; calcStepY recomputes it unless setStepY has pinned it
	 * through m_stepYFixed.
	 */
	protected double m_stepY = 10.0;
	protected boolean m_stepYFixed = false;

	/**
	 * Palette that getAutoColor cycles through; initAutocolors replaces it.
	 */
	protected int[] m_autoColors = new int[] { -12555876, -6405826, -8414648,
			-9875067, -12808797, -3376328 };
	/**
	 * When set, grid and legend text grow from a twentieth to a fifteenth of the grid height.
	 */
	public boolean m_bRLegend = false;
	/**
	 * Adds one extra Y step above the maximum, so the top grid line lies beyond the data.
	 */
	protected boolean m_AddV = true;
	protected boolean m_bReverseDraw = false;
	protected boolean m_bArea3DDraw = false;

	/**
	 * m_bounds is the whole chart area; m_gridRect is the plot area left after the label margins
	 * are taken out of it.
	 */
	protected Rect m_bounds = new Rect(0, 0, 0, 0);
	protected Rect m_gridRect = new Rect(0, 0, 0, 0);
	protected int m_linesColor = 0xff000000;
	protected int m_textColor = 0xff000000;
	protected int m_color = 0xffe7e7e7;

	protected double m_maxY = 0;
	protected double m_minY = 0;
	protected double m_maxX = 0;
	protected double m_minX = 0;

	protected ArrayList<FunctionBase> m_functions = null;
	/**
	 * m_page is the number of categories visible across the grid width; m_drawStep is the number
	 * of pixels per category.
	 */
	protected double m_page = 0;
	protected float m_drawStep = 0;
	/**
	 * Y values at the bottom and top of the plot, as last written by the Y-grid methods.
	 */
	protected double m_startY = 0;
	protected double m_endY = 0;

	protected boolean m_bPointedXGrid = false;
	/**
	 * getMaxYAxisTextWidth clears this when the Y labels would be too wide; drawVGridText then
	 * left-aligns them at m_bounds.left + 2.
	 */
	protected boolean m_bRightAlignYAx = true;

	public GridBase() {

	}

	/**
	 * Null is ignored. The list is created on first use, so m_functions stays null until then and
	 * every loop checks for that.
	 */
	public void addFunction(FunctionBase f) {
		if (f != null) {
			if (m_functions == null) {
				m_functions = new ArrayList<FunctionBase>();
			}
			m_functions.add(f);
		}
	}

	/**
	 * The ranges reset to zero first, so an empty or null list leaves a zero range. The first
	 * non-null series seeds the ranges through the set flag, so zero is not mixed in: a single
	 * series with Y from 5 to 8 gives m_minY 5, not 0.
	 */
	public void calcRanges() {
		m_maxY = 0;
		m_minY = 0;
		m_maxX = 0;
		m_minX = 0;
		if (m_functions != null) {
			int count = m_functions.size();
			FunctionBase f;
			boolean set = false;
			for (int i = 0; i < count; i++) {
				f = m_functions.get(i);
				if (f != null) {
					if (set) {
						if (m_minX > f.minX()) {
							m_minX = f.minX();
						}
						if (m_maxX < f.maxX()) {
							m_maxX = f.maxX();
						}
						if (m_minY > f.minY()) {
							m_minY = f.minY();
						}
						if (m_maxY < f.maxY()) {
							m_maxY = f.maxY();
						}
					} else {
						set = true;
						m_minX = f.minX();
						m_maxX = f.maxX();
						m_minY = f.minY();
						m_maxY = f.maxY();
					}
				}
			}
			// The order matters: initBounds measures labels with m_stepY, initPageSize needs the
			// final m_gridRect width, and initDrawersWidths uses the m_drawStep that initPageSize
			// sets.
			calcStepY();
			initBounds();
			minYCorrection();
			initPageSize();
			initDrawersWidths();
		}
	}

	protected void calcStepY() {
		if (!m_stepYFixed) {
			// Scales a power of ten t until the range divided by t lies between 1 and 10, then
			// refines it. Example with range 25: t becomes 10, 25/10 = 2.5 ≤ 3 gives t = 2, then
			// 25/2 = 12.5 > 10 gives t = 4. With a zero range t shrinks until it reaches zero, and
			// the fallback below then applies.
			double diff = m_maxY - m_minY;
			double t = 1.0;
			double max = diff;
			while (max < 1.0) {
				t *= 0.1;
				max = diff / t;
			}
			while (max > 10) {
				t *= 10.0;
				max = diff / t;
			}
			if ((m_maxY - m_minY) / t <= 3.0) {
				t = t / 5.0;
			}
			if ((m_maxY - m_minY) / t > 10.0) {
				t = t * 2.0;
			}
			m_stepY = t;
			// fall back to a unit step
			if (m_stepY == 0) {
				m_stepY = 1;
			}
		}
	}

	/**
	 * Background and grid lines come first so the series paint over them; the labels come last so
	 * the series do not cover them.
	 */
	public void draw(Canvas canvas) {
		BaseDrawer drawer = new BaseDrawer(canvas);
		drawBack(drawer);
		drawFrame(drawer);
		drawVGrid(drawer);
		drawCategoryGrid(drawer);

		drawFunctions(drawer);
		
		drawVGridText(drawer);
		drawCategoryGridText(drawer);
	}

	public void drawBack(BaseDrawer drawer) {
		drawer.fillRect(m_gridRect, m_color);
	}

	/**
	 * Draws short tick marks below the bottom edge, each half the width of a "0" long. The mask
	 * caps the line alpha at 0xaa. Categories before getFirstVisibleX are skipped, but x still
	 * advances for them so later ticks stay aligned with the data.
	 */
	public void drawCategoryGrid(BaseDrawer drawer) {
		if (m_step == 0.0) {
			return;
		}
		if (m_bPointedXGrid) {
			drawCategoryGridPointed(drawer);
			return;
		}
		drawer.setColor(0xaaffffff & m_linesColor);
		double cat = m_minX;
		float h = getGridTextSize();
		drawer.setNormalTypeface();
		drawer.setTextSize(h);
		drawer.setTextColor(m_textColor);
		h = drawer.getTextWidth("0") / 2;

		float x = (float) (m_gridRect.left + m_scrollX);
		double dmin = getFirstVisibleX();
		while (!(cat > m_maxX)) {
			if (cat >= dmin) {
				drawer.line(x, m_gridRect.bottom, x, m_gridRect.bottom + h);
			}
			x += m_drawStep;
			cat += m_step;
		}
	}

	/**
	 * Draws the same ticks as the unpointed path; the two paths differ only in how their labels
	 * are placed.
	 */
	public void drawCategoryGridPointed(BaseDrawer drawer) {
		if (m_step == 0.0) {
			return;
		}
		drawer.setColor(0xaaffffff & m_linesColor);
		double cat = m_minX;
		float h = getGridTextSize();
		drawer.setNormalTypeface();
		drawer.setTextSize(h);
		drawer.setTextColor(m_textColor);
		h = drawer.getTextWidth("0") / 2;

		float x = (float) (m_gridRect.left + m_scrollX);
		double dmin = getFirstVisibleX();
		while (!(cat > m_maxX)) {
			if (cat >= dmin) {
				drawer.line(x, m_gridRect.bottom, x, m_gridRect.bottom + h);
			}
			x += m_drawStep;
			cat += m_step;
		}
	}
	
	/**
	 * Labels start at the tick position x, not centred in the cell. They are rotated 45 degrees
	 * when there are more than five steps: min 0, max 10, step 1 gives 10 steps, so the labels are
	 * rotated. Height minus descent puts the baseline one line below the bottom edge.
	 */
	public void drawCategoryGridPointedText(BaseDrawer drawer) {
		if (m_step == 0.0) {
			return;
		}
		drawer.setColor(0xaaffffff & m_linesColor);
		double cat = m_minX;
		float h = getGridTextSize();
		drawer.setNormalTypeface();
		drawer.setTextSize(h);
		drawer.setTextColor(m_textColor);

		float x = (float) (m_gridRect.left + m_scrollX);
		h = drawer.getTextHeight() - drawer.getTextDescent();
		int stepsCount = (int) ((m_maxX - m_minX) / m_step);		
		boolean bIs45 = false;
		if (stepsCount > 5) {
			bIs45 = true;
		}
		double dmin = getFirstVisibleX();
		while (!(cat > m_maxX)) {
			if (cat >= dmin) {
				String s = getCategory(cat);
				if (s != null) {
					if (bIs45) {
						drawer.drawText45Up(s, x, m_gridRect.bottom + h);						
					} else {
						drawer.drawText(s, x, m_gridRect.bottom + h);
					}
				}
			}
			x += m_drawStep;
			cat += m_step;
		}
	}

	/**
	 * Unrotated labels are centred in their cell: with m_drawStep 40 and text width 30, newX = x +
	 * 5. A label wider than the cell gives newX < x, so it is truncated to the cell width.
	 */
	public void drawCategoryGridText(BaseDrawer drawer) {
		if (m_step == 0.0) {
			return;
		}
		if (m_bPointedXGrid) {
			drawCategoryGridPointedText(drawer);
			return;
		}
		drawer.setColor(0xaaffffff & m_linesColor);
		double cat = m_minX;
		float h = getGridTextSize();
		drawer.setNormalTypeface();
		drawer.setTextSize(h);
		drawer.setTextColor(m_textColor);

		float x = (float) (m_gridRect.left + m_scrollX);
		h = drawer.getTextHeight();
		h = h - drawer.getTextDescent();
		int stepsCount = (int) ((m_maxX - m_minX) / m_step);		
		boolean bIs45 = false;
		if (stepsCount > 5) {
			bIs45 = true;
		}
		double dmin = getFirstVisibleX();
		while (!(cat > m_maxX)) {
			if (cat >= dmin) {
				String s = getCategory(cat);
				if (s != null) {
					if (bIs45) {
						drawer.drawText45Up(s, x, m_gridRect.bottom + h);						
					} else {
						float textWidth = drawer.getTextWidth(s);
						float newX = x + (m_drawStep - textWidth) / 2;
						if (newX < x) {
							drawer.drawTextTrunc(s, newX, m_gridRect.bottom + h, m_drawStep);							
						} else {							
							drawer.drawText(s, newX, m_gridRect.bottom + h);
						}
					}
				}
			}
			x += m_drawStep;
			cat += m_step;
		}
	}

	/**
	 * Draws all four sides of m_gridRect in the full line colour.
	 */
	public void drawFrame(BaseDrawer drawer) {
		// draw axes
		drawer.setColor(m_linesColor);
		drawer.line(m_gridRect.left, m_gridRect.top, m_gridRect.left,
				m_gridRect.bottom);
		drawer.line(m_gridRect.left, m_gridRect.bottom, m_gridRect.right,
				m_gridRect.bottom);
		
		// draw frame
		drawer.setColor(m_linesColor);
		drawer.line(m_gridRect.left, m_gridRect.top, m_gridRect.right,
				m_gridRect.top);
		drawer.line(m_gridRect.right, m_gridRect.top, m_gridRect.right,
				m_gridRect.bottom);
	}

	protected void drawFunction(FunctionDrawerBase f, BaseDrawer drawer) {
		if (f != null) {
			f.draw(drawer);
		}
	}

	/**
	 * Later entries paint over earlier ones, so m_bReverseDraw decides which series ends up on
	 * top.
	 */
	protected void drawFunctions(BaseDrawer drawer) {
		if (drawer == null) {
			throw new AssertionError();
		}
		if (m_functions == null) {
			return;
		}

		FunctionBase f;
		FunctionDrawerBase fd;
		int count = m_functions.size();
		int i;

		if (m_bReverseDraw) {
			for (i = count - 1; i >= 0; i--) {
				f = m_functions.get(i);
				if (f != null) {
					fd = f.drawer();
					drawFunction(fd, drawer);
				}
			}
		} else {
			for (i = 0; i < count; i++) {
				f = m_functions.get(i);
				if (f != null) {
					fd = f.drawer();
					drawFunction(fd, drawer);
				}
			}
		}

	}

	/**
	 * Lays the series names out in columns, each as wide as three marks plus the widest name. The
	 * column count grows until the columns hold every entry or the columns that fit run out: 7
	 * entries, 3 rows and room for 4 columns give k = 3, 6, 9, so 3 columns. Entries then fill row
	 * by row. With no series, drawer stays null and the loop is skipped; drawLegendFrame's null
	 * check covers the frame call.
	 */
	public void drawLegend(Canvas canvas, Rect drawRect, int alignX) {
		BaseDrawer drawer = null;		
		int count = 0;
		int nStepsRequired = 1;
		int nSeries = 1;
		int requiredSeries = 1;
		float markSize = 1;
		float textHeight = 1;
		float textWidth = 1;		
		float maxLegendColumnWidth = 1;
		float legendIndent = 0;
		float offsetByX = 0;
		float offsetByY = 1;
		Rect rect = null;
		
		if (m_functions != null) {
			count = m_functions.size();
			if (count > 0) {
				drawer = new BaseDrawer(canvas);
				maxLegendColumnWidth = getLegendTextSize();
				drawer.setNormalTypeface();
				drawer.setTextSize(maxLegendColumnWidth);
				drawer.setTextColor(m_textColor);
				textWidth = getMaxLegendWidth(drawer, drawRect);
				// size of the colored square in front of each name
				markSize = -drawer.getTextAscent();
				maxLegendColumnWidth = markSize * 3F + textWidth;
				nSeries = (int) (drawRect.width() / maxLegendColumnWidth);
				textHeight = drawer.getTextHeight();
				if (nSeries != 0) {
					nStepsRequired = (int) (drawRect.height() / textHeight) - 1;				
					requiredSeries = 1;
					int k = nStepsRequired;
					while (requiredSeries < nSeries && k < count) {
						k += nStepsRequired;
						requiredSeries++;
					}
					// LEFT pins the legend to the left edge, CENTER centres it, and any other
					// value aligns it right; the indent is then clamped so the first mark stays
					// inside drawRect.
					if (alignX == LEFT) {
						legendIndent = drawRect.left + markSize / 2F;
					} else if (alignX != CENTER) {
						legendIndent = drawRect.left
							+ (drawRect.width() - requiredSeries * maxLegendColumnWidth);
					} else {
						legendIndent = drawRect.left
							+ (drawRect.width() - requiredSeries * maxLegendColumnWidth) / 2F;
					}
					if (legendIndent < drawRect.left
								+ markSize / 2F) {
						legendIndent = drawRect.left + markSize / 2F;
					}
				} else {
					legendIndent = drawRect.left
							+  markSize / 2F;					
					requiredSeries = 1;
				}
				offsetByX = 0;
				offsetByY = 1;
				rect = new Rect();
			}
		}
		for (int i = 0; i < count; i++) {
			FunctionBase f = m_functions.get(i);
			if (f != null) {
				String st = f.getName();
				if (st == null) {
					st = "Series " + Integer.toString(i + 1);
				}
				// Row r has its mark top at drawRect.top + textHeight/2 + r*textHeight; the name
				// starts half a mark after the square, with its baseline at the square's bottom.
				rect.left = (int) (legendIndent + offsetByX * maxLegendColumnWidth);
				rect.top = (int) (drawRect.top + textHeight / 2F + (offsetByY - 1)
						* textHeight);
				rect.bottom = (int) (rect.top + markSize);
				rect.right = (int) (rect.left + markSize);
				drawer.fillRect(rect, f.getColor());
				float x = rect.right + markSize / 2F;
				float y = rect.bottom;
				// the name is truncated at the right edge of the legend area
				float maxWidth = drawRect.right - x;
				drawer.drawTextTrunc(st, x, y, maxWidth);
				offsetByX++;
				if (offsetByX >= requiredSeries) {
					offsetByX = 0;
					offsetByY++;
				}
			}
		}
		// A partly filled last row still counts as a row for the frame height.
		if (offsetByX < requiredSeries && offsetByX > 0) {
			offsetByY++;
		}
		// The frame reaches one pixel beyond the legend content, and it is drawn only when it fits
		// inside drawRect.
		rect = new Rect();
		rect.left = (int) (legendIndent - markSize / 2F) - 1;		
		rect.top = drawRect.top - 1;
		rect.right = (int) (rect.left + requiredSeries * maxLegendColumnWidth) + 1;
		rect.bottom = (int) (drawRect.top + offsetByY
				* textHeight) + 1;
		if (rect.bottom < drawRect.bottom && rect.right < drawRect.right) {
			drawLegendFrame(drawer, rect);
		}
	}

	protected void drawLegendFrame(BaseDrawer b, Rect rect) {
		if (b != null) {
			b.drawFrame(rect, 0xbbffffff & m_textColor);
		}
	}

	public void drawVGrid(BaseDrawer drawer) {
		if (m_step == 0.0) {
			return;
		}
		drawer.setColor(0xaaffffff & m_linesColor);
		// The range is expressed in steps without truncating to integers. Example: min 0, max 25,
		// step 4 with m_AddV gives k2 = 6.25 + 1 = 7.25, so m_endY = 29. A negative minimum drops
		// one step lower: -3 gives k1 = -0.75 - 1 = -1.75, so m_startY = -7.
		double k1 = m_minY / m_stepY;
		double k2 = m_maxY / m_stepY;
		if (m_AddV && k2 > 0) {
			k2 += 1.0;
		}
		if (k1 >= 0) {
			if ((k1 == 0) && (m_minY < 0)) {
				k1 -= 1.0;
			}
		} else {
			k1 -= 1.0;
		}
		k2 *= m_stepY;
		k1 *= m_stepY;
		m_startY = k1;
		m_endY = k2;
		// start straight from steps
		double y = k1 + m_stepY;
		float dyStep = (float) ((k2 - k1) / m_stepY);
		if (dyStep == 0) {
			return;
		}
		// Turns the step count into pixels per step: 7.25 steps over a 290-pixel grid gives 40
		// pixels between lines.
		dyStep = m_gridRect.height() / dyStep;
		float yCoord = m_gridRect.bottom - dyStep;
		float h = getGridTextSize();
		drawer.setNormalTypeface();
		drawer.setTextSize(h);
		drawer.setTextColor(m_textColor);
		h = drawer.getTextWidth("0") / 2;
		boolean isHorizontal = true;

		while (!(y >= k2)) {
			if (isHorizontal) {
				drawer.line(m_gridRect.left - h, yCoord, m_gridRect.right,
						yCoord);
			}
			y += m_stepY;
			yCoord = yCoord - dyStep;
		}
		if (isHorizontal) {
			drawer.line(m_gridRect.left - h, yCoord, m_gridRect.right, yCoord);
		}
	}
	
	/**
	 * Uses the same range as drawVGrid, but forces the bottom to 0 and stores that in m_startY.
	 * Since draw calls this after drawFunctions, the series painted in that pass see the values
	 * drawVGrid stored.
	 */
	public void drawVGridText(BaseDrawer drawer) {
		if (m_step == 0.0) {
			return;
		}		
		drawer.setColor(0xaaffffff & m_linesColor);
		double k1 = m_minY / m_stepY;
		double k2 = m_maxY / m_stepY;
		if (m_AddV && k2 > 0) {
			k2 += 1.0;
		}
		if (k1 >= 0) {
			if ((k1 == 0) && (m_minY < 0)) {
				k1 -= 1.0;
			}
		} else {
			k1 -= 1.0;
		}
		k2 *= m_stepY;
		k1 *= m_stepY;
		k1 = 0;
		m_startY = k1;
		m_endY = k2;
		// start straight from steps
		double y = k1 + m_stepY;
		float dyStep = (float) ((k2 - k1) / m_stepY);
		if (dyStep == 0) {
			return;
		}
		dyStep = m_gridRect.height() / dyStep;
		float yCoord = m_gridRect.bottom - dyStep;
		float h = getGridTextSize();
		float newX = m_bounds.left + 2;
		drawer.setNormalTypeface();
		drawer.setTextSize(h);
		drawer.setTextColor(m_textColor);		
		// Half the ascent roughly centres each label on its line; the top label is shifted down by
		// twice that amount.
		h = -drawer.getTextAscent() / 2;
		// Right-aligned labels end one and a half widths of a "0" left of the grid.
		float centerOffset = (drawer.getTextWidth("0") * 3) / 2;
		boolean isHorizontal = true;
		String s = getValue(k1);
		float tW = 0;
		if (m_bRightAlignYAx) {
			tW = centerOffset + drawer.getTextWidth(s);
			drawer.drawText(s, m_gridRect.left - tW, 
					m_gridRect.bottom);
		} else {
			drawer.drawText(s, newX, m_gridRect.bottom);
		}
		while (!(y >= k2)) {
			if (isHorizontal) {				
				s = getValue(y);
				if (m_bRightAlignYAx) {
					tW = centerOffset 
						+ drawer.getTextWidth(s);
					drawer.drawText(s, m_gridRect.left - tW, 
							yCoord + h);
				} else {
					drawer.drawText(s, newX, yCoord + h);
				}
			}
			y += m_stepY;
			yCoord = yCoord - dyStep;
		}
		s = getValue(k2);
		if (m_bRightAlignYAx) {
			tW = centerOffset 
				+ drawer.getTextWidth(s);
			drawer.drawText(s, m_gridRect.left - tW, 
					yCoord + 2 * h);
		} else {
			drawer.drawText(s, newX, yCoord + 2 * h);
		}
	}

	/**
	 * Scales each channel to 70% and forces full alpha: 0xFF8040 becomes r 178, g 89, b 44.
	 */
	public int get3DColor(int color) {
		int r = (color & 0x00FF0000) >> 16;
		int g = (color & 0x0000FF00) >> 8;
		int b = (color & 0x000000FF);
		r = r * 70 / 100;
		g = g * 70 / 100;
		b = b * 70 / 100;
		r = r & 0x000000FF;
		g = g & 0x000000FF;
		b = b & 0x000000FF;
		r = r << 16;
		g = g << 8;
		return 0xff000000 | r | g | b;
	}

	/**
	 * Cycles through the palette; on later cycles the channels are shifted by the cycle number.
	 * With six colours, series 8 takes index 2 shifted by 1. A negative index gets the first
	 * colour.
	 */
	public int getAutoColor(int serieNo) {
		int color;
		if (serieNo >= 0) {
			int module = m_autoColors.length;
			int cindex = serieNo % module;
			int cmult = serieNo / module;
			color = m_autoColors[cindex];
			if (cmult != 0) {
				color = shiftColor(color, cmult);
			}
		} else {
			color = m_autoColors[0];
		}
		return color;
	}

	/**
	 * Gives the pixel Y of the zero line when the range starts below zero, otherwise the bottom
	 * edge. With m_startY -7 and m_endY 29, zero lies 7/36 of the grid height above the bottom.
	 */
	public float getBaseCoord() {
		float yNull = m_gridRect.bottom;
		if (m_startY < 0) {
			double dh = getGridHeight();
			double diff = (0 - m_startY);
			yNull = (float) (m_gridRect.bottom - dh * diff
					/ (m_endY - m_startY));
		}
		return yNull;
	}

	public Rect getBounds() {
		return m_bounds;
	}

	/**
	 * Returns the first non-null label among the series, in list order.
	 */
	protected String getCategory(double cat) {
		String ret = null;
		if (m_functions != null) {
			FunctionBase f;
			for (int i = 0; i < m_functions.size(); i++) {
				f = m_functions.get(i);
				if (f != null) {
					ret = f.getCategory(cat);
					if (ret != null) {
						return ret;
					}
				}
			}
		}
		return ret;
	}

	public double getFirstVisibleX() {
		// -m_scrollX / m_drawStep is the number of categories scrolled off, and one more step is
		// kept as a margin. Scroll 100 px, m_drawStep 20, step 1, min 0 gives 5 - 1 = 4; the
		// result is clamped at m_minX.
		double x = m_minX - m_scrollX / m_drawStep * m_step - m_step;
		if (x < m_minX) {
			x = m_minX;
		}
		return x;
	}

	protected float getGridHeight() {
		return m_gridRect.height() - 1;
	}

	protected float getGridTextSize() {
		float h;
		if (!m_bRLegend) {
			// Integer division truncates: a height of 210 gives size 10.
			h = m_gridRect.height() / 20;
		} else {
			h = m_gridRect.height() / 15;
		}
		return h;
	}

	protected float getGridWidth() {
		return m_gridRect.width();
	}

	public double getLastVisibleX() {
		// Adds one page of categories plus one step to the first visible position, clamped at
		// m_maxX.
		double x = m_minX - m_scrollX / m_drawStep * m_step + m_page * m_step
				+ m_step;
		if (x > m_maxX) {
			x = m_maxX;
		}
		return x;
	}

	protected float getLegendTextSize() {
		float h;
		if (!m_bRLegend) {
			h = m_gridRect.height() / 20;
		} else {
			h = m_gridRect.height() / 15;
		}
		return h;
	}
	
	/**
	 * The widest name is returned as soon as one reaches the width of gridRect, since wider ones
	 * cannot be shown; with no list the result is 1.
	 */
	public float getMaxLegendWidth(BaseDrawer db, Rect gridRect) {
		if (m_functions != null) {
			int count = m_functions.size();
			float maxWidth = 0;
			for (int i = 0; i < count; i++) {
				FunctionBase f = m_functions.get(i);
				if (f != null) {
					String st = f.getName();
					if (st == null) {
						st = "Series " + Integer.toString(i + 1);
					}
					float legendTextWidth = db.getTextWidth(st);
					if (maxWidth < legendTextWidth) {
						maxWidth = legendTextWidth;
					}
					if (maxWidth >= gridRect.width()) {
						return maxWidth;
					}
				}
			}
			return maxWidth;
		}
		return 1;
	}
	
	/**
	 * Measures the Y labels over the same range as the grid, but with k1 and k2 truncated to whole
	 * steps, and writes m_startY and m_endY as well. Each width is one and a half widths of a "0"
	 * plus the text. Unlike drawVGridText, the loop also measures y equal to k2. A result over a
	 * quarter of the bounds width is capped there, and right alignment is turned off.
	 */
	protected float getMaxYAxisTextWidth() {		
		float retWidth = 0;
		m_bRightAlignYAx = true;
		double k1 = (int)(m_minY / m_stepY);
		double k2 = (int)(m_maxY / m_stepY);
		if (m_AddV && k2 > 0) {
			k2 += 1.0;
		}
		if (k1 >= 0) {
			if ((k1 == 0) && (m_minY < 0)) {
				k1 -= 1.0;
			}
		} else {
			k1 -= 1.0;
		}
		k2 *= m_stepY;
		k1 *= m_stepY;
		m_startY = k1;
		m_endY = k2;
		// start straight from steps
		double y = k1 + m_stepY;
		float h = getGridTextSize();
		BaseDrawer db = new BaseDrawer(new Canvas());
		db.setNormalTypeface();
		db.setTextSize(h);
		h = db.getTextWidth("0") * 3 / 2;
		boolean isHorizontal = true;
		
		String s = getValue(k1);
		if (s != null) {
			retWidth = h + db.getTextWidth(s);
		}
		while (!(y > k2)) {
			if (isHorizontal) {				
				s = getValue(y);
				if (s != null) {
					float width = h + db.getTextWidth(s);
					if (retWidth < width) {
						retWidth = width;
					}
				}
			}
			y += m_stepY;
		}	
		float maxAllowedWidth = m_bounds.width() / 4;
		if (retWidth > maxAllowedWidth) {
			retWidth = maxAllowedWidth;
			m_bRightAlignYAx = false;
		}
		return retWidth;
	}

	/**
	 * For each category x in [m_minX, m_maxX), sums the Y of every series defined there and
	 * returns the smallest sum, or 0 when no category has any values.
	 */
	protected double getMinY() {
		if (m_functions != null) {
			int count = m_functions.size();
			double y = 0, t1, t2;
			double x = m_minX;
			boolean set = false;
			while (!(x >= m_maxX)) {
				boolean some = false;
				t1 = 0;
				for (int i = 0; i < count; i++) {
					FunctionBase f = m_functions.get(i);
					if (f != null) {
						if (f.isXInD(x)) {
							some = true;
							t2 = f.getY(x);
							t1 += t2;
						}
					}
				}
				if (some) {
					if ((y > t1) || (!set)) {
						set = true;
						y = t1;
					}
				}
				x += m_step;
			}
			return y;
		}
		return 0;
	}

	/**
	 * For each category, yP sums absolute values and yM sums the negatives, giving the negative
	 * share in percent: values 3 and -1 give -25. The scan stops at the first category whose
	 * values sum to zero in absolute terms and returns the minimum found so far.
	 */
	protected double getMinY100() {
		if (m_functions != null) {
			int count = m_functions.size();
			double y = 0, yP, yM, t1, t2;
			double x = m_minX;
			boolean set = false;
			while (!(x >= m_maxX)) {
				yP = yM = 0;
				for (int i = 0; i < count; i++) {
					FunctionBase f = m_functions.get(i);
					if (f != null) {
						if (f.isXInD(x)) {
							t1 = f.getY(x);
							if (t1 >= 0) {
								yP += t1;
							} else {
								yP -= t1;
								yM += t1;
							}
						}
					}
				}
				if (yP == 0) {
					return y;
				}
				t1 = (100.0 * yM) / yP;
				t2 = t1;
				if ((y > t2) || (!set)) {
					set = true;
					y = t2;
				}
				x += m_step;
			}
			return y;
		}
		return 0;
	}

	/**
	 * Darkens each channel to 82%, with full alpha.
	 */
	public int getSideColor(int color) {
		int r = (color & 0x00FF0000) >> 16;
		int g = (color & 0x0000FF00) >> 8;
		int b = (color & 0x000000FF);
		r = r * 82 / 100;
		g = g * 82 / 100;
		b = b * 82 / 100;
		r = r & 0x000000FF;
		g = g & 0x000000FF;
		b = b & 0x000000FF;
		r = r << 16;
		g = g << 8;
		return 0xff000000 | r | g | b;
	}

	/**
	 * Darkens each channel to 92%, with full alpha.
	 */
	public int getTopColor(int color) {
		int r = (color & 0x00FF0000) >> 16;
		int g = (color & 0x0000FF00) >> 8;
		int b = (color & 0x000000FF);
		r = r * 92 / 100;
		g = g * 92 / 100;
		b = b * 92 / 100;
		r = r & 0x000000FF;
		g = g & 0x000000FF;
		b = b & 0x000000FF;
		r = r << 16;
		g = g << 8;
		return 0xff000000 | r | g | b;
	}

	/**
	 * Fractional steps round to six decimals, so 0.30000000000000004 prints as "0.3"; whole steps
	 * truncate toward zero, so 2.7 prints as "2".
	 */
	public String getValue(double doubleVal) {
		String ret;
		if (m_stepY < 1) {
			ret = Double.toString(round(doubleVal, 6));
		} else {
			ret = Integer.toString((int) doubleVal);
		}
		return ret;
	}

	/**
	 * Example: left 50, scroll -100, x 7, min 0, step 1, m_drawStep 20 gives 50 - 100 + 140 = 90.
	 */
	public float getXCoord(double x) {
		return (float) ((float) m_gridRect.left + (float) m_scrollX + (x - m_minX)
				/ m_step * m_drawStep);
	}

	public float getYCoord(double y) {
		// Forces the bottom to zero, so values map over 0..m_endY; this also changes what later
		// getBaseCoord calls read.
		m_startY = 0;
		return (float) (m_gridRect.bottom - getGridHeight() * (y - m_startY)
				/ (m_endY - m_startY));
	}

	public float getZ() {
		return 0;
	}

	/**
	 * Any type other than COLORS_TYPE_BARS gets the lines palette.
	 */
	public void initAutocolors(int type) {
		switch (type) {
		case COLORS_TYPE_BARS:
			m_autoColors = new int[] { -11566659, -4173747, -6571175,
					-9348977, -12478289, -2390979 };
			break;
		default:
			m_autoColors = new int[] { -12555876, -6405826, -8414648,
					-9875067, -12808797, -3376328 };
			break;
		}
	}

	/**
	 * Rebuilds m_gridRect from m_bounds. The left margin is the larger of five zeros and the
	 * widest Y label, the bottom margin is one and a half text heights, and the right margin is a
	 * fifth of the left. getMaxYAxisTextWidth depends on m_stepY, so calcStepY must run first.
	 */
	public void initBounds() {
		m_gridRect.set(m_bounds);
		BaseDrawer drawer = new BaseDrawer(new Canvas());
		float h = m_bounds.height() / 20;
		drawer.setNormalTypeface();
		drawer.setTextSize(h);
		h = drawer.getTextHeight() * 3 / 2;
		float w = drawer.getTextWidth("00000");
		float wY = getMaxYAxisTextWidth();
		if (wY > w) {
			w = wY;
		}
		m_gridRect.left = (int) (m_gridRect.left + w);
		m_gridRect.bottom = (int) (m_gridRect.bottom - h);
		m_gridRect.right = (int) (m_gridRect.right - w / 5);		
	}

	/**
	 * Series whose drawer adds steps share five sixths of each cell side by side, and all series
	 * get the resulting bar width. Example: m_drawStep 60 with two stepped series gives ws 50, ofs
	 * 5 and wd 24, at offsets 5 and 30. wofs advances for every list entry, null ones included.
	 */
	protected void initDrawersWidths() {
		if (m_functions != null) {
			int count = m_functions.size();
			FunctionDrawerBase d;
			FunctionBase f;
			int stepsCount = 0, i;
			for (i = 0; i < count; i++) {
				f = m_functions.get(i);
				if (f != null) {
					d = f.drawer();
					if (d != null) {
						if (d.stepsAdded()) {
							stepsCount++;
						}
					}
				}
			}
			float wd;
			float ws = m_drawStep * 5F / 6F;
			float ofs = (m_drawStep - ws) / 2F;
			if (stepsCount > 1) {
				float addOffset = ws / stepsCount;
				wd = addOffset - 1;
			} else {
				wd = ws - 1;
			}
			if (wd < 0) {
				wd = 0;
			}
			float wofs = ofs;
			for (i = 0; i < count; i++) {
				f = m_functions.get(i);
				if (f != null) {
					d = f.drawer();
					if (d != null) {
						if (!d.stepsAdded()) {
							d.setDrawWidth(wd);
							d.setXOffset(ofs);
						} else {
							d.setDrawWidth(wd);
							d.setXOffset(wofs);
						}
					}
				}
				wofs += wd + 1;
			}
		}
	}

	/**
	 * m_page defaults to 10, and w counts the category intervals. If spreading them over the grid
	 * leaves less than the largest drawer minimum per category, that minimum is used and the chart
	 * scrolls: width 400, w 50, minimum 20 gives m_drawStep 20 and m_page 20. If w or the minimum
	 * is zero, m_drawStep keeps its earlier value.
	 */
	protected void initPageSize() {
		m_page = 10;
		if (m_functions != null) {
			FunctionBase f;
			FunctionDrawerBase d;
			double minStep = 0;
			int count = m_functions.size();
			for (int i = 0; i < count; i++) {
				f = m_functions.get(i);
				if (f != null) {
					d = f.drawer();
					if (d != null) {
						if (minStep < d.minimumStep()) {
							minStep = d.minimumStep();
						}
					}
				}
			}
			if (m_step != 0) {
				double w = (m_maxX - m_minX) / m_step;
				if (m_bPointedXGrid) {
					w = w - 1;
				}
				if ((w != 0) && (minStep != 0)) {
					if (getGridWidth() / w <= minStep) {
						m_page = getGridWidth() / minStep;
						m_drawStep = (float) minStep;
					} else {
						minStep = getGridWidth() / w;
						m_drawStep = (float) minStep;
						m_page = w;
					}
				}
			}
		}
	}

	/**
	 * Lowers the minimum by one step, at most four times, but never below zero: min 10 with step 4
	 * gives 6, then 2, then stops.
	 */
	protected void minYCorrection() {
		double y;
		for (int i = 0; i <= 3; i++) {
			y = m_minY;
			if (y - m_stepY >= 0) {
				m_minY -= m_stepY;
			}
		}
	}

	public void setArea3DDraw(boolean val) {
		m_bArea3DDraw = val;
	}

	/**
	 * Sets provisional margins; calcRanges replaces them through initBounds only when the series
	 * list exists.
	 */
	public void setBounds(Rect r) {
		m_bounds.set(r);
		m_gridRect.set(m_bounds);
		BaseDrawer drawer = new BaseDrawer(new Canvas());
		float h = m_bounds.height() / 20;
		drawer.setNormalTypeface();
		drawer.setTextSize(h);
		h = drawer.getTextHeight() * 3 / 2;
		float w = drawer.getTextWidth("00000");
		m_gridRect.left += w;
		m_gridRect.bottom = (int) (m_gridRect.bottom - h);
		m_gridRect.right = (int) (m_gridRect.right - w / 5);
		calcRanges();
	}

	public void setColor(int color) {
		m_color = color;
	}

	public void setLinesColor(int color) {
		m_linesColor = color;
	}

	public void setPointedXGrid(boolean val) {
		m_bPointedXGrid = val;
	}

	public void setReverseDraw(boolean val) {
		m_bReverseDraw = val;
	}

	/**
	 * The offset is stored negated so that a growing scroll moves the content left.
	 */
	public void setScrollX(int x) {
		m_scrollX = -x;
	}

	public void setScrollY(int y) {
	}

	public void setStep(double step) {
		m_step = step;
	}

	public void setTextColor(int color) {
		m_textColor = color;
	}

	/**
	 * Adds mult to each channel, wrapping modulo 256 (0xFF + 1 becomes 0x00); the result is always
	 * opaque.
	 */
	protected int shiftColor(int color, int mult) {
		int r = (color & 0x00FF0000) >> 16;
		int g = (color & 0x0000FF00) >> 8;
		int b = (color & 0x000000FF);
		r += mult;
		g += mult;
		b += mult;
		r = (r & 0x000000FF) | 0x0000FF00;
		g = g & 0x000000FF;
		b = b & 0x000000FF;
		r = r << 16;
		g = g << 8;
		return 0xff000000 | r | g | b;
	}

	public int getMaxScrollX() {
		// Gives the pixel width of the categories beyond one page, at least 0: max 50, min 0, page
		// 20, step 1, m_drawStep 20 gives 600.
		int ret = (int) (((m_maxX - m_page * m_step) - m_minX)
				/ m_step * m_drawStep);
		if (ret < 0) {
			ret = 0;
		}
		return ret;
	}

	public int getMaxScrollY() {
		int ret = 0;
		return ret;
	}

	/**
	 * Scales by 10^places, rounds to the nearest whole number and scales back: 1.2345678 with 6
	 * places gives 1.234568.
	 */
	public double round(double val, int places) {
		double p = Math.pow(10D, places);
		val *= p;
		double tmp = Math.round(val);
		return tmp / p;
	}

	public void setStepY(double y) {
		// Values of zero or less are ignored; a positive value pins the step so that calcStepY
		// keeps it.
		if (y > 0) {
			m_stepY = y;
			m_stepYFixed = true;
		}
	}
}
