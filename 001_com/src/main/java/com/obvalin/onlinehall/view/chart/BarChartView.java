/*
 * Draws grouped vertical bars: each entry index forms one group, holding one bar per data set side
 * by side. onPreDrawChart runs first and derives barWidth from the first two entries' x positions,
 * or from the full inner width when there is only one entry. onDrawChart and defineRegions then
 * walk the same group-then-set loop. Each group starts at the first set's entry x minus
 * drawingOffset and advances by barWidth plus setSpacing between bars; the walk paints the bars
 * and builds per-set touch regions indexed by entry.
 */
package com.obvalin.onlinehall.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.obvalin.onlinehall.view.chart.model.Bar;
import com.obvalin.onlinehall.view.chart.model.BarSet;
import com.obvalin.onlinehall.view.chart.model.ChartSet;

import java.util.ArrayList;

/**
 * BarChart.
 */
public class BarChartView extends BaseBarChartView {
	
    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(Orientation.VERTICAL);
        setMandatoryBorderSpacing();
    }

    public BarChartView(Context context) {
        super(context);

        setOrientation(Orientation.VERTICAL);
        setMandatoryBorderSpacing();
    }


    
    @Override
    public void onDrawChart(Canvas canvas, ArrayList<ChartSet> data) {
    	
        // Every set is indexed with the same entry positions, so data must be non-empty and each
        // set must have at least as many entries as the first.
        final int nBar = data.size(); // number of bar
        final int nEntry = data.get(0).size(); // number of entry
        
        Bar bar;
        BarSet set;
        float startX;
        
        // entry (group)
        for (int entry = 0; entry < nEntry; entry++) {
            startX = (data.get(0).getEntry(entry).getX() - drawingOffset);
            
            // bar in a group
            for (int i = 0; i < nBar; i++) {
                set = (BarSet) data.get(i);
                bar = (Bar) set.getEntry(entry);

                // Skipping here also skips the startX advance below, so the next drawn bar moves
                // into the hidden or zero bar's slot.
                if (!set.isVisible()) continue;
                if (bar.getValue() == 0) continue;
                
                // Specify Paint
                if(!bar.hasGradientColor()) {
                    style.barPaint.setColor(bar.getColor());
                } else {
                    style.barPaint.setShader(new LinearGradient(bar.getX(),
                                                                getZeroPosition(),
                                                                bar.getX(),
                                                                bar.getY(),
                                                                bar.getGradientColors(),
                                                                bar.getGradientPositions(),
                                                                Shader.TileMode.MIRROR));
                }
                
                // Set alpha from 0 to 1 scales to paint alpha from 0 to 255, e.g. 0.5 gives 127
                // after the int cast.
                style.barPaint.setAlpha((int) (255*set.getAlpha()));
                applyShadow(style.barPaint, set.getAlpha(), bar);
                
                if (style.hasBarBackground) {
                    drawBarBackground(canvas, startX, getInnerChartTop(), startX + barWidth, getInnerChartBottom());
                }

                // Draw Bar
                if (bar.getValue() > 0) {
                    drawBar(canvas,
                            startX,
                            bar.getY(),
                            startX + barWidth,
                            getZeroPosition());

                } else {
                    drawBar(canvas,
                            startX,
                            getZeroPosition(),
                            startX + barWidth,
                            bar.getY());
                }


                // With barWidth 20, setSpacing 4 and three sets, bars start at startX, +24 and
                // +48, so a group is 68 wide with no spacing after the last bar.
                startX += barWidth;

                // Increase start values
                if (i != nBar - 1) {
                    startX += style.setSpacing;

                }
            }
        }
    }
    
    
    @Override
    protected void onPreDrawChart(ArrayList<ChartSet> data) {
        // A single entry: bars share the whole inner chart width
        if (data.get(0).size() == 1) {
            style.barSpacing = 0;
            calculateBarsWidth(data.size(),
                               0,
                               getInnerChartRight() - getInnerChartLeft() - 2*getBorderSpacing());
        } else {
            // With two or more entries, the width is computed from the first two entries' x
            // positions.
            calculateBarsWidth(data.size(),
                    data.get(0).getEntry(0).getX(),
                    data.get(0).getEntry(1).getX());
        }
        
        calculatePositionOffset(data.size());
    }



	@Override
	public ArrayList<ArrayList<Region>> defineRegions(
			ArrayList<ChartSet> data) {
		Bar bar;
		float startX, endX;

		int nBar = data.size();
		int nEntry = data.get(0).size();

		ArrayList<ArrayList<Region>> result = new ArrayList<ArrayList<Region>>(
				nBar);

		// One list per set; each list later gets one region per entry in entry order, hidden and
		// zero bars included.
		for (int j = 0; j < nBar; j++)
			result.add(new ArrayList<Region>(nEntry));

		// For each entry
		for (int i = 0; i < nEntry; i++) {

			startX = (data.get(0).getEntry(i).getX() - drawingOffset);
			for (int j = 0; j < nBar; j++) {
				endX = startX + barWidth;

				bar = (Bar) ((BarSet) data.get(j)).getEntry(i);

				if (bar.getValue() > 0)
					result.get(j).add(
							new Region((int) startX, (int) bar.getY(),
									(int) endX, (int) getZeroPosition()));
				else
					result.get(j).add(
							new Region((int) startX, (int) getZeroPosition(),
									(int) endX, (int) bar.getY()));

				// Increase start values
				if (j != nBar - 1) 
					endX += style.setSpacing;


				// endX already includes the spacing, so the next set's region starts right after
				// the gap.
				startX = endX;

			}
		}

		return result;
	}
}
