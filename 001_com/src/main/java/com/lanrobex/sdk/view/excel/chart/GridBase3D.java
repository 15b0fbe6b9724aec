/*
 * Draws a pseudo-3D chart grid: a back face, a left wall and a floor set off by the depth m_z,
 * category ticks and labels along the floor, value levels and labels up the left side, and the
 * frame. setBounds sets the grid rectangle through the base class and derives m_z from its width,
 * so it has to run before any drawing. initDrawersWidths then splits each category slot among the
 * function drawers, hands z-moved drawers a depth slice, and afterwards shrinks m_z through calcZ.
 * drawVGrid and drawVGridText each recompute m_startY and m_endY from the value range and step.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.Rect;

public class GridBase3D extends GridBase {
	/**
	 * Depth of the 3D offset in pixels; setBounds replaces it with the grid width divided by 15 in
	 * integer math, e.g. 300 gives 20.
	 */
	protected float m_z = 1;



	/**
	 * For si above 1, scales the depth by 4/(3*si): with m_z 20 and si 2 it becomes 10, then
	 * 13.33. An si of 0 or 1 leaves the depth unchanged.
	 */
	void calcZ(int si) {
		if( si > 1 ) {
			m_z /= si;
			m_z = 4 * m_z / 3;
		}
	}


	@Override
	public void drawBack(BaseDrawer drawer) {
		// The back face is shifted right by m_z and raised at the bottom by m_z-1, so it sits
		// behind the wall and floor filled next.
		Rect rc = new Rect(m_gridRect);
		rc.left += m_z;
		rc.bottom -= m_z-1;
		drawer.fillRect(rc, m_color);

		//top
		int color = this.getTopColor(m_color);
		// Fills the left wall, a strip m_z wide along the left edge whose top corner is slanted
		// down by m_z.
		Path path = new Path();
		path.reset();
		path.moveTo(m_gridRect.left, m_gridRect.top+m_z);
		path.lineTo(m_gridRect.left + m_z, m_gridRect.top);
		path.lineTo(m_gridRect.left + m_z, m_gridRect.bottom);
		path.lineTo(m_gridRect.left, m_gridRect.bottom);
		path.lineTo(m_gridRect.left, m_gridRect.top+m_z);
		drawer.fillPath(path,color);

		//side
		color = this.getSideColor(m_color);
		// Fills the floor, a strip along the bottom edge that is slanted back and up by m_z.
		path.reset();
		path.moveTo(m_gridRect.left, m_gridRect.bottom);
		path.lineTo(m_gridRect.left+m_z, m_gridRect.bottom-m_z);
		path.lineTo(m_gridRect.right, m_gridRect.bottom-m_z);
		path.lineTo(m_gridRect.right-m_z, m_gridRect.bottom);
		path.lineTo(m_gridRect.left, m_gridRect.bottom);
		drawer.fillPath(path, color);

	}

	@Override
	public void drawCategoryGrid(BaseDrawer drawer) {
		if(m_step==0)return;

		if( !m_bPointedXGrid ) {
			// ANDing with 0xaaffffff caps the alpha byte at 0xaa while keeping the RGB, so grid
			// lines are never fully opaque.
			drawer.setColor(0xaaffffff & m_linesColor);
			float size = getGridTextSize();
			drawer.setNormalTypeface();
			drawer.setTextSize(size);
			drawer.setTextColor(m_textColor);
			// The tick length is half the width of "0" at the grid text size.
			float space = drawer.getTextWidth("0")/2;

			float pos = (float) (m_gridRect.left + m_scrollX);

			double minX = getFirstVisibleX();
			for (double x = m_minX; x <= m_maxX; x += m_step) {
				// Hidden categories still advance pos, so the visible ticks keep their slot
				// positions.
				if( x < minX ) { pos += m_drawStep; continue; }
				drawer.line(pos, m_gridRect.bottom, pos, m_gridRect.bottom
						+ space);
				// Runs a diagonal from the floor's front edge back to its rear edge, m_z up and
				// right.
				drawer.line(pos, m_gridRect.bottom, pos+m_z, m_gridRect.bottom-m_z);
				pos += m_drawStep;
			}
		} else {
			drawCategoryGridPointed(drawer);
		}
	}

	@Override
	public void drawCategoryGridPointed(BaseDrawer drawer) {
		if(m_step==0)return;

		drawer.setColor(0xaaffffff & m_linesColor);
		float size = getGridTextSize();
		drawer.setNormalTypeface();
		drawer.setTextSize(size);
		drawer.setTextColor(m_textColor);
		float space = drawer.getTextWidth("0")/2;

		float pos = (float) (m_gridRect.left + m_scrollX);

		double minX = getFirstVisibleX();
		for (double x = m_minX; x <= m_maxX; x += m_step) {
			if( x < minX ) { pos += m_drawStep; continue; }
			drawer.line(pos, m_gridRect.bottom, pos, m_gridRect.bottom
					+ space);
			drawer.line(pos, m_gridRect.bottom, pos+m_z, m_gridRect.bottom-m_z);
			pos += m_drawStep;
		}
	}

	@Override
	public void drawCategoryGridPointedText(BaseDrawer drawer) {
		if(m_step==0)return;

		drawer.setColor(0xaaffffff & m_linesColor);
		double x = m_minX;
		float size = getGridTextSize();
		drawer.setNormalTypeface();
		drawer.setTextSize(size);
		drawer.setTextColor(m_textColor);

		float pos = (float) (m_gridRect.left + m_scrollX);
		// Puts the label baseline below the grid bottom by the text height minus its descent.
		float yOff = drawer.getTextHeight() - drawer.getTextDescent();

		// With more than five steps the labels are rotated 45 degrees; for example, min 0, max 12
		// and step 2 give 6 steps, so rotated.
		int nPtCount = (int)((m_maxX - m_minX) / m_step);
		boolean bVertical45 = (nPtCount > 5);

		double minX = getFirstVisibleX();
		while (x <= m_maxX) {
			if( x < minX ) { x += m_step; pos += m_drawStep; continue; }
			String str = getCategory(x);
			if (str != null) {
				if (bVertical45) {
					drawer.drawText45Up(str, pos, m_gridRect.bottom + yOff );
				} else {
					drawer.drawText(str, pos, m_gridRect.bottom + yOff);
				}
			}
			pos += m_drawStep;
			x += m_step;
		}
	}

	@Override
	public void drawCategoryGridText(BaseDrawer drawer) {
		if(m_step==0)return;

		if( !m_bPointedXGrid ) {
			drawer.setColor(0xaaffffff & m_linesColor);
			double x = m_minX;
			float size = getGridTextSize();
			drawer.setNormalTypeface();
			drawer.setTextSize(size);
			drawer.setTextColor(m_textColor);

			float pos = (float) (m_gridRect.left + m_scrollX);
			float yOff = drawer.getTextHeight() - drawer.getTextDescent();

			int nPtCount = (int)((m_maxX - m_minX) / m_step);
			boolean bVertical45 = (nPtCount > 5);

			double minX = getFirstVisibleX();
			while (x <= m_maxX) {
				if( x < minX ) { x += m_step; pos += m_drawStep; continue; }
				String str = getCategory(x);
				if (str != null) {
					if (bVertical45) {
						drawer.drawText45Up(str, pos, m_gridRect.bottom + yOff );
					} else {
						float w = drawer.getTextWidth( str );
						// Centres the label in its slot. A label wider than m_drawStep gives px <
						// pos, so it is drawn left-aligned and truncated to the slot width.
						float px = pos + (m_drawStep - w)/2;
						if( px < pos ) {
							px = pos;
							drawer.drawTextTrunc(str, px, m_gridRect.bottom + yOff, m_drawStep);
						} else {
							drawer.drawText(str, px, m_gridRect.bottom + yOff);
						}
					}
				}
				pos += m_drawStep;
				x += m_step;
			}
		} else {
			drawCategoryGridPointedText(drawer);
		}
	}



	@Override
	public void drawFrame(BaseDrawer drawer) {
		// Outlines the back face and draws the slanted edges that join the front corners to it.
		drawer.setColor(m_linesColor);

		// left
		drawer.line(m_gridRect.left, m_gridRect.top + m_z, m_gridRect.left, m_gridRect.bottom);
		// bottom
		drawer.line(m_gridRect.left, m_gridRect.bottom, m_gridRect.right - m_z, m_gridRect.bottom);
		// left - top
		drawer.line(m_gridRect.left, m_gridRect.top + m_z, m_gridRect.left + m_z, m_gridRect.top);

		// top
		drawer.setColor(m_linesColor);
		drawer.line(m_gridRect.left + m_z, m_gridRect.top, m_gridRect.right, m_gridRect.top);
		// right
		drawer.line(m_gridRect.right, m_gridRect.top, m_gridRect.right, m_gridRect.bottom - m_z);
		// right - bottom
		drawer.line(m_gridRect.right-m_z, m_gridRect.bottom, m_gridRect.right, m_gridRect.bottom - m_z);
		// left - bottom
		drawer.line(m_gridRect.left, m_gridRect.bottom, m_gridRect.left + m_z, m_gridRect.bottom - m_z);
	}




	@Override
	public void drawVGrid(BaseDrawer drawer) {
		if(m_step==0)return;

		drawer.setColor(0xaaffffff & m_linesColor);

		// The cast truncates toward zero, so a negative minimum must be pushed down one more step
		// below. For example, m_minY -2.5 with step 1 gives -2, then -3, and -0.5 gives 0, then
		// -1.
		double y1 = (int) (m_minY / m_stepY); // 2.5 --> 2
		double y2 = (int) (m_maxY / m_stepY); // 7.8 --> 7
		// m_AddV adds one step of headroom above a non-negative top.
		if (m_AddV && y2 >= 0) {
			y2 += 1;
		}
		if (y1 < 0) {
			y1 -= 1;
		} else if (y1 == 0 && m_minY < 0) {
			y1 -= 1;
		}
		y2 *= m_stepY;
		y1 *= m_stepY;
		m_startY = y1;
		m_endY = y2;

		double y = y1 + m_stepY;
		double range = m_endY - m_startY;

		// Number of value steps; a zero range draws nothing.
		float delta = (float) (range / m_stepY);
		if (delta == 0) {
			return;
		}

		// Pixel spacing between levels is the height minus the depth, divided by the step count;
		// for example, height 220, m_z 20 and 4 steps give 50.
		delta = (m_gridRect.height()-m_z) / delta;
		float pos = m_gridRect.bottom - delta;

		float size = getGridTextSize();
		drawer.setNormalTypeface();
		drawer.setTextSize(size);
		drawer.setTextColor(m_textColor);
		float space = drawer.getTextWidth("0")/2;
		// Each level gets a tick, a diagonal up the wall and a line along the back face at
		// pos-m_z. The statements after the loop draw the top level.
		while (y < y2) {
			drawer.line(m_gridRect.left - space, pos, m_gridRect.left, pos);
			drawer.line(m_gridRect.left, pos, m_gridRect.left+m_z, pos-m_z);
			drawer.line(m_gridRect.left+m_z, pos-m_z, m_gridRect.right, pos-m_z);
			pos = pos - delta;
			y += m_stepY;
		}
		drawer.line(m_gridRect.left - space, pos, m_gridRect.left, pos);
		drawer.line(m_gridRect.left, pos, m_gridRect.left+m_z, pos-m_z);
		drawer.line(m_gridRect.left+m_z, pos-m_z, m_gridRect.right, pos-m_z);
	}

	@Override
	public void drawVGridText(BaseDrawer drawer) {
		if(m_step==0)return;

		drawer.setColor(0xaaffffff & m_linesColor);

		double y1 = (int) (m_minY / m_stepY); // 2.5 --> 2
		double y2 = (int) (m_maxY / m_stepY); // 7.8 --> 7
		if (m_AddV && y2 >= 0) {
			y2 += 1;
		}
		if (y1 < 0) {
			y1 -= 1;
		} else if (y1 == 0 && m_minY < 0) {
			y1 -= 1;
		}
		y2 *= m_stepY;
		y1 *= m_stepY;
		m_endY = y2;
		m_startY = y1;

		double y = y1 + m_stepY;
		double range = m_endY - m_startY;

		float delta = (float) (range / m_stepY);
		if (delta == 0) {
			return;
		}

		delta = (m_gridRect.height()-m_z) / delta;
		float pos = m_gridRect.bottom - delta;

		// Labels are left-aligned 2 pixels inside the bounds unless m_bRightAlignYAx places their
		// right end 1.5 digit widths left of the grid.
		float x = m_bounds.left + 2;

		float size = getGridTextSize();
		drawer.setNormalTypeface();
		drawer.setTextSize(size);
		drawer.setTextColor(m_textColor);
		// Half the text ascent, added to each level's position to shift its label vertically.
		float space = -drawer.getTextAscent()/2;

		{
			// The bottom label, for y1, sits on the grid bottom.
			String str = getValue(y1);
			float w3 = drawer.getTextWidth("0") * 3 / 2;	// add some extra space.
			if (this.m_bRightAlignYAx) {
				float x2 = drawer.getTextWidth(str) + w3;
				drawer.drawText(str, m_gridRect.left - x2, m_gridRect.bottom);
			} else {
				drawer.drawText(str, x, m_gridRect.bottom);
			}
		}

		while (y < y2) {
			// Level zero gets a flat line across the full width at pos, on the front plane rather
			// than the back face.
			if( y==0 ) {
				drawer.line(m_gridRect.left, pos, m_gridRect.right, pos);
			}
			String str = getValue(y);
			float w3 = drawer.getTextWidth("0") * 3 / 2;	// add some extra space.
			if (this.m_bRightAlignYAx) {
				float x2 = drawer.getTextWidth(str) + w3;
				drawer.drawText(str, m_gridRect.left - x2, pos + space);
			} else {
				drawer.drawText(str, x, pos + space);
			}
			pos -= delta;
			y += m_stepY;
		}

		{
			// The top label, for y2, uses twice the vertical offset.
			String str = getValue(y2);
			float w3 = drawer.getTextWidth("0") * 3 / 2;	// add some extra space.
			if (this.m_bRightAlignYAx) {
				float x2 = drawer.getTextWidth(str) + w3;
				drawer.drawText(str, m_gridRect.left - x2, pos + 2 * space);
			} else {
				drawer.drawText(str, x, pos + 2 * space);
			}
		}
	}


	@Override
	protected float getGridHeight() {
		// Usable plot height without the depth band and one more pixel.
		return m_gridRect.height()-m_z-1;
	}

	@Override
	protected float getGridWidth() {
		return m_gridRect.width()-m_z;
	}

	@Override
	public float getZ() {
		return m_z;
	}

	@Override
	protected void initDrawersWidths() {
		if( m_functions == null ) return;
		int nSize = m_functions.size();

		//1. count graphics with steps
		int nCount = 0;
		int nCountZ = 0;
		for (int i = 0; i < nSize; i++) {
			FunctionBase func = m_functions.get(i);
			if (func == null) {
				continue;
			}
			FunctionDrawerBase data = func.drawer();
			if (data == null) {
				continue;
			}
			if (data.stepsAdded()) {
				nCount++;
			}
			if (data.isZMoved()) {
				nCountZ++;
			}
		}

		//2. init widths by 2 configurations: with steps and without
		float wg = 5f * m_drawStep / 6;
		float x0 = (m_drawStep - wg)/2;
		if (nCount > 1) {
			wg /= nCount;
		}

		wg -= 1;
		if( wg < 0 )
			wg =0;

		float z = m_z;
		// Outside area 3D mode, several z-moved drawers split the depth and the draw order is
		// reversed. Each slice is at least 1 pixel.
		if (nCountZ > 1 && !this.m_bArea3DDraw) {
		    z =m_z / nCountZ;
            m_bReverseDraw = true;
		}
		if (z < 1) {
			z = 1;
		}

		float x = x0;
		float zOff =0;
		for (int i = 0; i < nSize; i++) {
			FunctionBase func = m_functions.get(i);
			if (func != null) {
				FunctionDrawerBase data = func.drawer();
				if (data != null) {
					// Drawers without steps all use offset x0 with the shared width.
					if( !data.stepsAdded() ) {
						data.setDrawWidth(wg);
						data.setXOffset(x0);
					}else {
						data.setDrawWidth(wg);
						data.setXOffset(x);
					}

					boolean bZMoved = data.isZMoved();
					if( bZMoved ) {
						data.setZOffset(zOff);
						data.setZWidth(z);
					}
				}
			}

			// offsets advance for every slot, including empty ones
			x  += wg+1;
			// The depth offset grows by one slice per list entry, null entries included.
			zOff += z;
		}
		// calcZ runs after the slices are assigned, so the slices use the depth from before this
		// shrink.
		calcZ(nCount);
	}



	@Override
	public void setBounds(Rect bounds) {
		super.setBounds(bounds);
		// Recomputes the depth from the new grid width, after super.setBounds has updated
		// m_gridRect.
		m_z = m_gridRect.width()/15;
	}




}
