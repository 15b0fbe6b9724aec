/*
 * Fills an area chart series as a chain of quadrilaterals, one per pair of adjacent sample points.
 * Each draw method walks x from the grid's first to last visible value in steps of m_grid.m_step,
 * keeps the previous point accepted by isXInD in cX1/cY1, and fills from it to the current point;
 * an x rejected by isXInD clears bPrevY, so no quad spans the gap. The plain draw fills down to
 * the grid base line, while the stacked and 100% variants fill between the coordinates from
 * getY/getPrevY and getY100/getPrevY100.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;

import java.util.ArrayList;

public class AreaDrawer extends FunctionDrawerBase {

    /**
     * Sampling spacing in pixels: a twentieth of the grid bounds width, e.g. 400 px gives 20, or 2
     * when no grid is attached.
     */
    @Override
	public float minimumStep() {
        if (m_grid!=null) {
            return m_grid.getBounds().width()/20;
        }
        return 2.0f;
    }

	@Override
	public void draw(BaseDrawer painter) {
		if (m_function==null || m_grid==null) return;
		double x;
        double startX = m_grid.getFirstVisibleX();
        double endX = m_grid.getLastVisibleX();
        double step = m_grid.m_step;
        boolean bPrevY = false;
        float cX1=0, cY1=0, cX2, cY2;
        float zOffset=0;
        
        x = startX;

        painter.setColor(m_color);
        painter.painter.setStrokeWidth(2);

        Path poly = new Path();
        
        while(x<=endX){
            
            // Fills only when both the previous and the current x pass isXInD; this must run
            // before the block below overwrites cX1/cY1 with the current point.
            if (bPrevY && m_function.isXInD(x)) {
                double y = m_function.getY(x);
                cX2 = m_grid.getXCoord(x) + zOffset;
                cY2 = m_grid.getYCoord(y);


                poly.reset();
                poly.moveTo(cX1, cY1);
                poly.lineTo(cX2, cY2);
                // The bottom edge runs along the base line minus one pixel, closing a trapezoid
                // from the curve segment down to the axis.
                poly.lineTo(cX2, m_grid.getBaseCoord()-1);
                poly.lineTo(cX1, m_grid.getBaseCoord()-1);
                poly.lineTo(cX1, cY1);
                
                painter.fillPath(poly, m_color);
                
            }
			
            // Records the current point as the start of the next segment, or breaks the chain when
            // isXInD rejects x.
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
        double startX = m_grid.getFirstVisibleX();
        double endX = m_grid.getLastVisibleX();
        double step = m_grid.m_step;
        boolean bPrevY = false;
        // cY4 keeps the getPrevY edge of the previous point alongside its getY edge in cY1.
        float cX1=0, cY1=0, cY4=0, cX2, cY2, cY3;
        float zOffset=0;

        x = startX;

        painter.setColor(m_color);
        painter.painter.setStrokeWidth(2);

        Path poly = new Path();
        while (x <= endX) {

            if (bPrevY && m_function.isXInD(x)) {
                double y = getY(x, functions, m_function);
                double prevY = getPrevY(x, functions, m_function);

                cX2 = m_grid.getXCoord(x) + zOffset;
                cY2 = m_grid.getYCoord(y);
                cY3 = m_grid.getYCoord(prevY);

                poly.reset();
                // Outline runs previous lower, previous upper, current upper, current lower, so
                // the filled band lies between the getY and getPrevY coordinates.
                poly.moveTo(cX1, cY4);
                poly.lineTo(cX1, cY1);
                poly.lineTo(cX2, cY2);
                poly.lineTo(cX2, cY3);
                poly.lineTo(cX1, cY4);

                painter.fillPath(poly, m_color);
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
     * Same walk and band shape as the stacked draw, but both edges come from getY100 and
     * getPrevY100.
     */
    @Override
    public void draw100(BaseDrawer painter, ArrayList<FunctionBase> functions) {
        if (m_function == null || m_grid == null)
            return;
        double x;
        double startX = m_grid.getFirstVisibleX();
        double endX = m_grid.getLastVisibleX();
        double step = m_grid.m_step;
        boolean bPrevY = false;
        float cX1 = 0, cY1 = 0, cY4 = 0, cX2, cY2, cY3;
        float zOffset = 0;

        x = startX;

        painter.setColor(m_color);
        painter.painter.setStrokeWidth(2);

        Path poly = new Path();
        while (x <= endX) {

            if (bPrevY && m_function.isXInD(x)) {
                double y = getY100(x, functions, m_function);
                double prevY = getPrevY100(x, functions, m_function);

                cX2 = m_grid.getXCoord(x) + zOffset;
                cY2 = m_grid.getYCoord(y);
                cY3 = m_grid.getYCoord(prevY);

                poly.reset();
                poly.moveTo(cX1, cY4);
                poly.lineTo(cX1, cY1);
                poly.lineTo(cX2, cY2);
                poly.lineTo(cX2, cY3);
                poly.lineTo(cX1, cY4);

                painter.fillPath(poly, m_color);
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
}
