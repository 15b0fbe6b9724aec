/*
 * Draws an area series with a depth effect by extruding segments up and to the right. Like the
 * flat drawer, each method steps x across the visible grid range, remembers the previous point
 * accepted by isXInD, and works on every adjacent pair; bPrevY is cleared where isXInD fails.
 * Depth faces are extra parallelograms offset by +d in x and −d in y and filled with the grid's
 * top or side shade of m_color: draw uses m_zOffset and m_zWidth, the other methods use
 * m_grid.getZ(). draw1 and draw1100 add only the depth strips along the upper and lower edges, and
 * only where isEndPointFunction holds, while the other stacked methods fill the front band and an
 * end cap.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;

import java.util.ArrayList;

public class AreaDrawer3D extends FunctionDrawerBase {

    @Override
	public float minimumStep() {
        if (m_grid!=null) {
            // Samples every twelfth of the grid rectangle's width, e.g. 360 px gives 30, or 2 when
            // no grid is attached.
            return m_grid.m_gridRect.width()/12;
        }
        return 2.0f;
    }

	@Override
	public void draw(BaseDrawer painter) {
		// Needs both a function and a grid; otherwise the call draws nothing.
		if (m_function==null || m_grid==null) return;
		double x;
		double step;
		double startX = m_grid.getFirstVisibleX();
		double endX = m_grid.getLastVisibleX();
		step = m_grid.m_step;
		boolean bPrevY = false;
		float cX1=0, cY1=0, cX2, cY2;
		float zOffset=0;
		
		x = startX;

        painter.setColor(m_color);
        painter.painter.setStrokeWidth(2);

        Path poly = new Path();
        
        // Shades derived by the grid from the series color for the depth faces; the front face
        // keeps m_color.
        int topColor = m_grid.getTopColor(m_color);
        int sideColor = m_grid.getSideColor(m_color);
        
        while(x<=endX){
            if (bPrevY && m_function.isXInD(x)) {
                double y = m_function.getY(x);
                cX2 = m_grid.getXCoord(x) + zOffset;
                cY2 = m_grid.getYCoord(y);

                // Absolute pixel distances of the segment, used to decide whether its upper depth
                // strip is drawn.
                float fDX = cX2 - cX1;
                float fDY = cY2 - cY1;
                
                if (fDX<0) fDX=-fDX;
                if (fDY<0) fDY=-fDY;

                // Screen y grows downward, so cY2>cY1 means the segment falls and its strip uses
                // the side shade; a rising segment gets a top-shaded strip only if it is wider
                // than tall. Example: from (100,50) to (110,80) uses side; to (110,45) gives fDX
                // 10 > fDY 5 and uses top; to (110,30) gives 10 < 20 and is skipped.
                if (((cY2<=cY1) && fDX>fDY) || (cY2>cY1)) {

                    poly.reset();
                    poly.reset();
                    // Parallelogram from the segment shifted by m_zOffset to the same segment
                    // shifted a further m_zWidth back, with both offsets applied as +x and −y.
                    poly.moveTo(cX1 + m_zOffset,cY1 - m_zOffset);
                    poly.lineTo(cX2 + m_zOffset,cY2 - m_zOffset);
                    poly.lineTo(cX2 + m_zOffset + m_zWidth,cY2 - m_zOffset - m_zWidth);
                    poly.lineTo(cX1 + m_zOffset + m_zWidth,cY1 - m_zOffset - m_zWidth);
                    poly.lineTo(cX1 + m_zOffset,cY1 - m_zOffset);
                    
                    if (cY2>cY1){
                        painter.fillPath(poly, sideColor);
                    } else {
                        painter.fillPath(poly, topColor);                	
                    }
                }

                // Front face, shifted by m_zOffset, from the segment down to the base line minus
                // one; it is filled after the strip, so it paints over wherever the two overlap.
                poly.reset();
                poly.moveTo(cX1 + m_zOffset,cY1 - m_zOffset);
                poly.lineTo(cX2 + m_zOffset,cY2 - m_zOffset);
                poly.lineTo(cX2 + m_zOffset,m_grid.getBaseCoord()-1 - m_zOffset);
                poly.lineTo(cX1 + m_zOffset,m_grid.getBaseCoord()-1 - m_zOffset);
                poly.lineTo(cX1 + m_zOffset,cY1 - m_zOffset);
                
                painter.fillPath(poly, m_color);
                
                // Only at the last step, when the next x would reach or pass endX, is the
                // right-hand end cap drawn: a side-shaded parallelogram from the final point down
                // to the base line, extruded by m_zWidth.
                if ((x + step) >= endX ) {

                    poly.reset();
                    poly.reset();
                    poly.moveTo(cX2 + m_zOffset,cY2 - m_zOffset);
                    poly.lineTo(cX2 + m_zOffset + m_zWidth,cY2 - m_zOffset - m_zWidth);
                    poly.lineTo(cX2 + m_zOffset + m_zWidth,m_grid.getBaseCoord()-1 - m_zOffset - m_zWidth);
                    poly.lineTo(cX2 + m_zOffset,m_grid.getBaseCoord()-1 - m_zOffset);
                    poly.lineTo(cX2 + m_zOffset,cY2 - m_zOffset);
                    painter.fillPath(poly, sideColor);
                
                }
                
            }

            // Runs after the drawing above, so cX1/cY1 still held the previous point while the
            // faces were built.
            if (!m_function.isXInD(x)) {
                bPrevY = false;
            } else {
                double y = m_function.getY(x);
                bPrevY = true;
                cX1 = m_grid.getXCoord(x) + zOffset;
                cY1 = m_grid.getYCoord(y);
            }
            x += step;
        }
	}

	@Override
    public void draw(BaseDrawer painter, ArrayList<FunctionBase> functions) {
		if (m_function==null || m_grid==null) return;
		double x;
		double step;
		double startX = m_grid.getFirstVisibleX();
		double endX = m_grid.getLastVisibleX();
		step = m_grid.m_step;
		boolean bPrevY = false;
		float cX1=0, cY1=0, cY4=0, cX2, cY2, cY3;
		float zOffset=0;
		
		x = startX;

        painter.setColor(m_color);
        painter.painter.setStrokeWidth(2);

        Path poly = new Path();

        int sideColor = m_grid.getSideColor(m_color);

        // Depth for this method comes from the grid rather than from m_zOffset/m_zWidth.
        float z = m_grid.getZ();

        while (x <= endX) {

            if (bPrevY && m_function.isXInD(x)) {
                double y = getY(x, functions, m_function);
                double prevY = getPrevY(x, functions, m_function);

                cX2 = m_grid.getXCoord(x) + zOffset;
                cY2 = m_grid.getYCoord(y);
                cY3 = m_grid.getYCoord(prevY);

                // Front band between the getY edge (cY1, cY2) and the getPrevY edge (cY4, cY3);
                // unlike draw, it is not shifted in depth.
                poly.reset();
                poly.moveTo(cX1, cY4);
                poly.lineTo(cX1, cY1);
                poly.lineTo(cX2, cY2);
                poly.lineTo(cX2, cY3);
                poly.lineTo(cX1, cY4);

                painter.fillPath(poly, m_color);

                // End cap at the final step, spanning only this series' band from cY2 to cY3.
                if ((x + step) >= endX) {

                    poly.reset();
                    poly.reset();
                    poly.moveTo(cX2, cY2);
                    // Cap corners move by +z in x and −z in y, the same depth direction as the
                    // strips.
                    poly.lineTo(cX2 + z, cY2 - z);
                    poly.lineTo(cX2 + z, cY3 - z);
                    poly.lineTo(cX2, cY3);
                    poly.lineTo(cX2, cY2);
                    painter.fillPath(poly, sideColor);

                }

            }

            if (!m_function.isXInD(x)) {
                bPrevY = false;
            } else {
                double y = getY(x, functions, m_function);
                double prevY = getPrevY(x, functions, m_function);
                bPrevY = true;
                cX1 = m_grid.getXCoord(x) + zOffset;
                cY1 = m_grid.getYCoord(y);
                cY4 = m_grid.getYCoord(prevY);
            }
            x += step;
        }
	}

    /**
     * Draws only the depth strips of a stacked series, not its front band; both strip blocks use
     * the falling, flat and steep rule from draw, with z from the grid as the depth.
     */
    public void draw1(BaseDrawer painter, ArrayList<FunctionBase> functions) {
        if (m_function==null || m_grid==null) return;
        double x;
        double step;
        double startX = m_grid.getFirstVisibleX();
        double endX = m_grid.getLastVisibleX();
        step = m_grid.m_step;
        float zOffset=0;

        float z = m_grid.getZ();

        x = startX;

        painter.setColor(m_color);
        painter.painter.setStrokeWidth(2);

        Path poly = new Path();

        int topColor = m_grid.getTopColor(m_color);
        int sideColor = m_grid.getSideColor(m_color);

        boolean bPrevY = false;
        float cX1=0, cY1=0, cY4=0, cX2, cY2, cY3;
        while (x <= endX) {

            if (bPrevY && m_function.isXInD(x)) {
                double y = getY(x, functions, m_function);
                double prevY = getPrevY(x, functions, m_function);
                cX2 = m_grid.getXCoord(x) + zOffset;
                cY2 = m_grid.getYCoord(y);
                cY3 = m_grid.getYCoord(prevY);
                // Strips are added only at x where isEndPointFunction holds for this series within
                // the list.
                if (isEndPointFunction(x, functions, m_function)) {
                    float fDX = cX2 - cX1;
                    float fDY = cY2 - cY1;

                    if (fDX < 0) fDX = -fDX;
                    if (fDY < 0) fDY = -fDY;

                    if (((cY2 <= cY1) && fDX > fDY) || (cY2 > cY1)) {

                        poly.reset();

                        poly.moveTo(cX1, cY1);
                        poly.lineTo(cX2, cY2);
                        poly.lineTo(cX2 + z, cY2 - z);
                        poly.lineTo(cX1 + z, cY1 - z);
                        poly.lineTo(cX1, cY1);


                        if (cY2 > cY1) {
                            painter.fillPath(poly, sideColor);
                        } else {
                            painter.fillPath(poly, topColor);
                        }
                    }

                    // The lower-edge test keeps fDX from the upper edge and recomputes fDY from
                    // cY3 and cY4.
                    fDY = cY3 - cY4;
                    if (((cY3 <= cY4) && fDX > fDY) || (cY3 > cY4)) {

                        poly.reset();

                        // Lower-edge strip from the previous getPrevY point to the current one,
                        // shaded side or top by the same direction test.
                        poly.moveTo(cX1, cY4);
                        poly.lineTo(cX2, cY3);
                        poly.lineTo(cX2 + z, cY3 - z);
                        poly.lineTo(cX1 + z, cY4 - z);
                        poly.lineTo(cX1, cY4);


                        if (cY3 > cY4) {
                            painter.fillPath(poly, sideColor);
                        } else {
                            painter.fillPath(poly, topColor);
                        }
                    }
                }
            }

            if (!m_function.isXInD(x)) {
                bPrevY = false;
            } else {
                double y = getY(x, functions, m_function);
                double prevY = getPrevY(x, functions, m_function);
                bPrevY = true;
                cX1 = m_grid.getXCoord(x) + zOffset;
                cY1 = m_grid.getYCoord(y);
                cY4 = m_grid.getYCoord(prevY);
            }
            x += step;
        }
    }
	

    /**
     * 100% counterpart of the stacked draw, using getY100 and getPrevY100 for both edges and
     * adding the same end cap.
     */
    @Override
    public void draw100(BaseDrawer painter, ArrayList<FunctionBase> functions) {
        if (m_function == null || m_grid == null)
            return;
        double x;
        double step;
        double startX = m_grid.getFirstVisibleX();
        double endX = m_grid.getLastVisibleX();
        step = m_grid.m_step;
        boolean bPrevY = false;
        float cX1 = 0, cY1 = 0, cY4 = 0, cX2, cY2, cY3;
        float zOffset = 0;

        float z = m_grid.getZ();

        x = startX;

        painter.setColor(m_color);
        painter.painter.setStrokeWidth(2);

        Path poly = new Path();
        
        int sideColor = m_grid.getSideColor(m_color);

        while (x <= endX) {

            if (bPrevY && m_function.isXInD(x)) {
                double y = getY100(x, functions, m_function);
                double prevY = getPrevY100(x, functions, m_function);

                // cX2 leaves out zOffset, which is 0 in this method, so x matches the stored cX1
                // positions.
                cX2 = m_grid.getXCoord(x);
                cY2 = m_grid.getYCoord(y);
                cY3 = m_grid.getYCoord(prevY);

                poly.reset();
                poly.moveTo(cX1, cY4);
                poly.lineTo(cX1, cY1);
                poly.lineTo(cX2, cY2);
                poly.lineTo(cX2, cY3);
                poly.lineTo(cX1, cY4);

                painter.fillPath(poly, m_color);

                // Same end cap as the stacked draw, placed at the final 100% values.
                if ((x + step) >= endX) {

                    poly.reset();
                    poly.reset();
                    poly.moveTo(cX2, cY2);
                    poly.lineTo(cX2 + z, cY2 - z);
                    poly.lineTo(cX2 + z, cY3 - z);
                    poly.lineTo(cX2, cY3);
                    poly.lineTo(cX2, cY2);
                    painter.fillPath(poly, sideColor);

                }

            }

            if (!m_function.isXInD(x)) {
                bPrevY = false;
            } else {
                double y = getY100(x, functions, m_function);
                double prevY = getPrevY100(x, functions, m_function);
                bPrevY = true;
                cX1 = m_grid.getXCoord(x) + zOffset;
                cY1 = m_grid.getYCoord(y);
                cY4 = m_grid.getYCoord(prevY);
            }
            x += step;
        }
    }

    /**
     * 100% counterpart of draw1: the same upper and lower depth strips, gated by
     * isEndPointFunction, but placed from getY100 and getPrevY100.
     */
    public void draw1100(BaseDrawer painter, ArrayList<FunctionBase> functions) {
        if (m_function == null || m_grid == null)
            return;
        double x;
        double step;
        double startX = m_grid.getFirstVisibleX();
        double endX = m_grid.getLastVisibleX();
        step = m_grid.m_step;
        float zOffset = 0;

        float z = m_grid.getZ();

        x = startX;

        boolean bPrevY = false;
        float cX1 = 0, cY1 = 0, cY4 = 0, cX2, cY2, cY3;

        painter.setColor(m_color);
        painter.painter.setStrokeWidth(2);

        Path poly = new Path();
        
        int topColor = m_grid.getTopColor(m_color);
        int sideColor = m_grid.getSideColor(m_color);

        while (x <= endX) {

            if (bPrevY && m_function.isXInD(x)) {
                double y = getY100(x, functions, m_function);
                double prevY = getPrevY100(x, functions, m_function);
                cX2 = m_grid.getXCoord(x) + zOffset;
                cY2 = m_grid.getYCoord(y);
                cY3 = m_grid.getYCoord(prevY);
                if (isEndPointFunction(x, functions, m_function)) {

                    float fDX = cX2 - cX1;
                    float fDY = cY2 - cY1;

                    if (fDX < 0) fDX = -fDX;
                    if (fDY < 0) fDY = -fDY;

                    if (((cY2 <= cY1) && fDX > fDY) || (cY2 > cY1)) {

                        poly.reset();

                        poly.moveTo(cX1, cY1);
                        poly.lineTo(cX2, cY2);
                        poly.lineTo(cX2 + z, cY2 - z);
                        poly.lineTo(cX1 + z, cY1 - z);
                        poly.lineTo(cX1, cY1);


                        if (cY2 > cY1) {
                            painter.fillPath(poly, sideColor);
                        } else {
                            painter.fillPath(poly, topColor);
                        }
                    }

                    // As in draw1, fDX is kept from the upper edge and only fDY is recomputed for
                    // the lower edge.
                    fDY = cY3 - cY4;
                    if (((cY3 <= cY4) && fDX > fDY) || (cY3 > cY4)) {

                        poly.reset();

                        poly.moveTo(cX1, cY4);
                        poly.lineTo(cX2, cY3);
                        poly.lineTo(cX2 + z, cY3 - z);
                        poly.lineTo(cX1 + z, cY4 - z);
                        poly.lineTo(cX1, cY4);


                        if (cY3 > cY4) {
                            painter.fillPath(poly, sideColor);
                        } else {
                            painter.fillPath(poly, topColor);
                        }
                    }
                }
            }

            if (!m_function.isXInD(x)) {
                bPrevY = false;
            } else {
                double y = getY100(x, functions, m_function);
                double prevY = getPrevY100(x, functions, m_function);
                bPrevY = true;
                cX1 = m_grid.getXCoord(x) + zOffset;
                cY1 = m_grid.getYCoord(y);
                cY4 = m_grid.getYCoord(prevY);
            }
            x += step;
        }
    }

    /**
     * Returns true unconditionally for every instance.
     */
    @Override
    public boolean isZMoved() {
        return true;
    }
}
