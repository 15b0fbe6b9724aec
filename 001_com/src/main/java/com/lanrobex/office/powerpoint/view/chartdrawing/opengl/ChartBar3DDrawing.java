/*
 * Builds a 3D bar or column chart as one box per data value. The constructor maps the category,
 * value and series axes onto x, y and z by bar direction, scales each value against the value axis
 * tick range, and places its box in model space according to the grouping; the boxes are kept in
 * datapoints. Lifecycle calls go first to the walls through the superclass and then to every box,
 * except destruction, which handles the boxes first. The object is also its own axis wrapper, so
 * the walls read the mapped axes from it.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.properties.ext.BarDirection;
import com.lanrobex.office.powerpoint.properties.ext.BarGrouping;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape3D;
import com.lanrobex.office.powerpoint.view.opengl.Vertex;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ChartBar3DDrawing extends ChartModelDrawingBase implements IChartAxisWrapper {
	
	/**
	 * The same context is kept here as the bar interface, giving typed access to the bar data
	 * point and graphics models.
	 */
	private IBarChart3DContext drawingContex;
	private BarChartShape3D barChartShape;
	private IChartAxis xAxis;
	private IChartAxis yAxis;
	private IChartAxis zAxis;
	private List<DataPointDrawingBase> datapoints;

	public ChartBar3DDrawing(@Nonnull IBarChart3DContext drawingContex, @Nonnull BarChartShape3D barChartShape) {
		// The shape must supply a series container, otherwise checkNotNull throws before the walls
		// are built.
		super(drawingContex, Preconditions.checkNotNull(barChartShape.getSeries()));
		this.drawingContex = drawingContex;
		this.barChartShape = barChartShape;
		
		ChartSeriesContainer series = getSeriesContainer();
		// Category and value axes are required; the series axis is not checked and may be null,
		// which getZAxis passes on.
		IChartAxis categoryAxis = Preconditions.checkNotNull(this.barChartShape.getCategoryAxis());
		IChartAxis valueAxis = Preconditions.checkNotNull(this.barChartShape.getValueAxis());
		IChartAxis seriesAxis = this.barChartShape.getSeriesAxis();
		
		// Columns grow along y with categories along x; horizontal bars swap the two, and the
		// series axis always gives depth.
		if (this.barChartShape.getBarDirection() == BarDirection.Column) {
			xAxis = categoryAxis;
			yAxis = valueAxis;
		}
		else {
			xAxis = valueAxis;
			yAxis = categoryAxis;
		}
		zAxis = seriesAxis;
		this.barChartShape.getShapeType();
		
		datapoints = new ArrayList<>();
		
		// Indexed as data[series][category]; each inner loop uses its own series length, so series
		// may differ in length.
		final double[][] data = series.getSeriesData();
		
		// Every box coordinate is (value - min) / delta times the model size along the value
		// direction; if the min and max ticks are equal, delta is zero and the coordinates become
		// infinite or NaN.
		IChartAxisScaling.IScalingTick ticks = valueAxis.getTick(series);
		final double yAxisMax = ticks.getMaxTick();
		final double yAxisMin = ticks.getMinTick();
		final double yAxisDelta = (yAxisMax - yAxisMin);
				
		final IBarChartDataPointModel dataPointModel = drawingContex.getDataPointModel();
		final IBarChartGraphicsModel barChartModel = drawingContex.getGraphicsModel();
		final int categoryCount = dataPointModel.getCategoryCount();
		final int seriesCount = dataPointModel.getSeriesCount();
		BarGrouping grouping = this.barChartShape.getBarGrouping();
		
		final double categoryAxisCrossAt = categoryAxis.axisCrossesAt(series);
		// This is the model-space position along the value axis where the category axis crosses
		// it, using the height for columns and the width for bars. Bars in
		// the non-stacked groupings start from here. For example, with min 0, max 100, cross at 0
		// and height 10, the result is 0.
		final float categoryAxisCrossPosition = (float) ((categoryAxisCrossAt - yAxisMin) / yAxisDelta * (this.barChartShape.getBarDirection() == BarDirection.Column ? barChartModel.getModelHeight() : barChartModel.getModelWidth()));
		
		// Running totals per category for the stacked groupings, kept apart for positive and
		// negative values so positives stack up from 0 and negatives down from 0 whatever the
		// series order; values 3, -2 and 4 in one category give spans 0 to 3, -2 to 0 and 3 to 7
		// in value units. A series with more values than categoryCount makes the indexing throw.
		final float[] categoryPositiveCounter = new float[categoryCount];
		final float[] categoryNegativeCounter = new float[categoryCount];
		
		if (this.barChartShape.getBarDirection() == BarDirection.Column) {
			for (int seriesIndex = 0; seriesIndex < data.length; seriesIndex++) {
				double[] values = data[seriesIndex];
				
				for (int catIndex = 0; catIndex < values.length; catIndex++) {
					double value = values[catIndex];
					// The fill depends only on the series index, so every box of one series shares
					// a color.
					ThemedFillProperty fill = drawingContex.getChartStyle().get3DFillDataPointFillStyle(seriesIndex, series.getMaxSeriesIndex());
									
					// x comes from the category slot and, for clustered groupings, the series
					// offset within it; z comes from the series depth row.
					float px = computeColumnDataPointX(grouping, barChartModel, dataPointModel, catIndex, seriesIndex, seriesCount);
					float pz = computeDataPointZ(grouping, barChartModel, dataPointModel, seriesIndex);
					float py1;
					float py2;
					
					// Both stacked groupings accumulate the raw series values here; no percentage
					// scaling is done in this method.
					if (grouping == BarGrouping.Stacked || grouping == BarGrouping.PercentStacked) {
						if (value >= 0) {
							float positiveCounter = categoryPositiveCounter[catIndex];
							// Example: min 0, max 10, model height 5, counter 3 and value 4 give
							// py1 1.5 and py2 3.5, and the counter becomes 7.
							py1 = (float)((positiveCounter - yAxisMin) / yAxisDelta * barChartModel.getModelHeight());
							py2 = (float)(((positiveCounter + value) - yAxisMin) / yAxisDelta * barChartModel.getModelHeight());
							categoryPositiveCounter[catIndex] += value;
						} else {
							float negativeCounter = categoryNegativeCounter[catIndex];
							py1 = (float)(((negativeCounter + value) - yAxisMin) / yAxisDelta * barChartModel.getModelHeight());
							py2 = (float)(((negativeCounter) - yAxisMin) / yAxisDelta * barChartModel.getModelHeight());
							categoryNegativeCounter[catIndex] += value;
						}
					}
					else {
						// Non-stacked boxes span between the category axis crossing and the value,
						// so py1 stays the lower end; with min 0, max 100, cross 20, height 10 and
						// value 5, py1 is 0.5 and py2 is 2.
						if (value >= categoryAxisCrossAt) {
							py1 = categoryAxisCrossPosition;
							py2 = (float) ((value - yAxisMin) / yAxisDelta * barChartModel.getModelHeight());
						}
						else {
							py1 = (float) ((value - yAxisMin) / yAxisDelta * barChartModel.getModelHeight());
							py2 = categoryAxisCrossPosition;
						}
					}
					// The first corner is at the box's start x, lower y and front z; the second is
					// one data point width along x, at the upper y, and one data point depth
					// further back toward negative z.
					Vertex lbf = new Vertex(px, py1, pz);
					Vertex rtb = new Vertex(px + barChartModel.getDataPointWidth(), py2, pz - barChartModel.getDataPointDepth());
					datapoints.add(new DataPointBoxDrawing(this.drawingContex, fill, lbf, rtb));
				}
			}
		}
		else {
			// Horizontal bars run the same computation with x and y swapped, scaling values by the
			// model width instead of the height.
			for (int seriesIndex = 0; seriesIndex < data.length; seriesIndex++) {
				double[] values = data[seriesIndex];
				
				for (int catIndex = 0; catIndex < values.length; catIndex++) {
					double value = values[catIndex];
					ThemedFillProperty fill = drawingContex.getChartStyle().get3DFillDataPointFillStyle(seriesIndex, series.getMaxSeriesIndex());
					
					float py = computeBarDataPointY(grouping, barChartModel, dataPointModel, catIndex, seriesIndex, seriesCount);
					float pz = computeDataPointZ(grouping, barChartModel, dataPointModel, seriesIndex);
					float px1;
					float px2;
					
					if (grouping == BarGrouping.Stacked || grouping == BarGrouping.PercentStacked) {
						if (value >= 0) {
							float positiveCounter = categoryPositiveCounter[catIndex];
							px1 = (float)((positiveCounter - yAxisMin) / yAxisDelta * barChartModel.getModelWidth());
							px2 = (float)(((positiveCounter + value) - yAxisMin) / yAxisDelta * barChartModel.getModelWidth());
							categoryPositiveCounter[catIndex] += value;
						} else {
							float negativeCounter = categoryNegativeCounter[catIndex];
							px1 = (float)(((negativeCounter + value) - yAxisMin) / yAxisDelta * barChartModel.getModelWidth());
							px2 = (float)(((negativeCounter) - yAxisMin) / yAxisDelta * barChartModel.getModelWidth());
							categoryNegativeCounter[catIndex] += value;
						}
					}
					else {
						if (value >= categoryAxisCrossAt) {
							px1 = categoryAxisCrossPosition;
							px2 = (float) ((value - yAxisMin) / yAxisDelta * barChartModel.getModelWidth());
						}
						else {
							px1 = (float) ((value - yAxisMin) / yAxisDelta * barChartModel.getModelWidth());
							px2 = categoryAxisCrossPosition;
						}
					}
					Vertex lbf = new Vertex(px1, py, pz);
					// Here the data point width gives the box's thickness along y, while x spans
					// the value.
					Vertex rtb = new Vertex(px2, py + barChartModel.getDataPointWidth(), pz - barChartModel.getDataPointDepth());
					datapoints.add(new DataPointBoxDrawing(this.drawingContex, fill, lbf, rtb));
				}
			}
		}
	}
	
	/**
	 * Clustered columns give each category a slot of seriesCount widths plus a gap, with half the
	 * gap before the first series; with width 1, gap ratio 1.5 and 3 series, category 2 series 1
	 * starts at 9 + 0.75 + 1 = 10.75. Other groupings put all series of a category at the same x,
	 * so category 2 starts at 2 * 2.5 + 0.75 = 5.75.
	 */
	private static float computeColumnDataPointX(BarGrouping group, IBarChartGraphicsModel graphicsModel, IBarChartDataPointModel dataPointModel, int catIndex, int seriesIndex, int seriesCount) {
		switch (group) {
		case Clustered: {
			float dataPointGapWidth = dataPointModel.getDataPointGapWidth() * graphicsModel.getDataPointWidth();
			float catWidth = graphicsModel.getDataPointWidth() * seriesCount + dataPointGapWidth;
			return catIndex * catWidth + dataPointGapWidth / 2.0f + seriesIndex * graphicsModel.getDataPointWidth();
		}
		case Standard:
		case Stacked:
		case PercentStacked:
		default: {
			float dataPointGapWidth = dataPointModel.getDataPointGapWidth() * graphicsModel.getDataPointWidth();
			float catWidth = graphicsModel.getDataPointWidth() + dataPointGapWidth;
			return catIndex * catWidth + dataPointGapWidth / 2.0f;
		}
		}
	}
	
	/**
	 * Uses the same slot formula as computeColumnDataPointX, applied to y for horizontal bars.
	 */
	private static float computeBarDataPointY(BarGrouping group, IBarChartGraphicsModel graphicsModel, IBarChartDataPointModel dataPointModel, int catIndex, int seriesIndex, int seriesCount) {
		switch (group) {
		case Clustered: {
			float dataPointGapWidth = dataPointModel.getDataPointGapWidth() * graphicsModel.getDataPointWidth();
			float catWidth = graphicsModel.getDataPointWidth() * seriesCount + dataPointGapWidth;
			return catIndex * catWidth + dataPointGapWidth / 2.0f + seriesIndex * graphicsModel.getDataPointWidth();
		}
		case Standard:
		case Stacked:
		case PercentStacked:
		default: {
			float dataPointGapWidth = dataPointModel.getDataPointGapWidth() * graphicsModel.getDataPointWidth();
			float catWidth = graphicsModel.getDataPointWidth() + dataPointGapWidth;
			return catIndex * catWidth + dataPointGapWidth / 2.0f;
		}
		}
	}
	
	/**
	 * Standard grouping puts each series in its own depth row of gap plus depth; with depth 1 and
	 * gap ratio 1, series 2 sits at -(0.5 + 2 * 2) = -4.5. Every other grouping keeps all series
	 * in the front row at -0.5.
	 */
	private static float computeDataPointZ(BarGrouping group, IBarChartGraphicsModel graphicsModel, IBarChartDataPointModel dataPointModel, int seriesIndex) {
		switch (group) {
		case Standard: {
			float dataPointGapDepth = dataPointModel.getDataPointGapDepth() * graphicsModel.getDataPointDepth();
			float serDepth = dataPointGapDepth + graphicsModel.getDataPointDepth();
			return -(dataPointGapDepth * 0.5f + seriesIndex * serDepth);
		}
		case Clustered:
		case Stacked:
		case PercentStacked:
		default: {
			float dataPointGapDepth = dataPointModel.getDataPointGapDepth() * graphicsModel.getDataPointDepth();
			return -dataPointGapDepth * 0.5f;
		}
		}
	}
	
	@Override
	public void onCreate(GL10 gl) {
		// The superclass opens the close guard and creates the walls before any box is created.
		super.onCreate(gl);
		for (DataPointDrawingBase dataPointDrawing : datapoints) {
			dataPointDrawing.onCreate(gl);
		}
	}
	
	@Override
	public void onDraw(GL10 gl) {
		super.onDraw(gl);
		// TODO: should enable GL_BLEND?
		gl.glFrontFace(GL10.GL_CCW);
		// Culling with counter-clockwise fronts skips faces wound clockwise on screen; it is
		// switched off again after the boxes, so the walls drawn by super.onDraw and any later
		// drawing are unaffected.
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace(GL10.GL_BACK);
		for (DataPointDrawingBase dataPointDrawing : datapoints) {
			dataPointDrawing.onDraw(gl);
		}
		gl.glDisable(GL10.GL_CULL_FACE);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (DataPointDrawingBase dataPointDrawing : datapoints) {
			dataPointDrawing.onDraw(canvas);
		}
	}
	
	@Override
	public void onDestroy() {
		// Boxes are destroyed first; super.onDestroy then destroys the walls and closes the guard.
		for (DataPointDrawingBase dataPointDrawing : datapoints) {
			dataPointDrawing.onDestroy();
		}
		super.onDestroy();
	}
	
	@Override
	@Nullable
	public IChartAxis getXAxis() {
		return xAxis;
	}
	
	@Override
	@Nullable
	public IChartAxis getYAxis() {
		return yAxis;
	}
	
	@Override
	@Nullable
	public IChartAxis getZAxis() {
		return zAxis;
	}
	
	/**
	 * Returns this object; the superclass calls it from its constructor, before xAxis, yAxis and
	 * zAxis are assigned, so the axis getters return null until this constructor finishes.
	 */
	@Override
	protected IChartAxisWrapper getChartAxises() {
		return this;
	}
}
