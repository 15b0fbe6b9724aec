/*
 * Renders an "of pie" chart: a main pie whose last slice aggregates the split-off points, plus a
 * second drawing that breaks that slice down, built as a stacked bar for the Bar type.
 * Construction and each status change recompute the title, legend and plot-area layouts, then
 * rebuild every path and paint in a fixed order. The split helpers, called from the main-pie path
 * builder, fill the data and id arrays that the main-pie paints, second-drawing paths and
 * second-drawing paints read afterward. Drawing replays the cached arrays: legend, title, the main
 * pie, then the second drawing. Slices start at the top (270°), and the whole main pie is rotated
 * so the aggregate slice's middle points to 0°, toward the second drawing on the right.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartStyle;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.view.ChartShapeView;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

/**
 * An "of pie" chart is considered to be a combination of two charts: the
 * normal pie chart, which is the first chart drawing, and the chart of the
 * split-off points, which is drawn as the second chart drawing.
 */

public class OfPieChartShapeView extends ChartShapeView {

	/**
	 * One paint per category, indexed like the category names; only the legend reads these.
	 */
	private Paint[] paints;
	/**
	 * Main-pie slice outlines, already scaled, exploded and rotated; index i pairs with
	 * firstDrawingPaints[i], firstDrawingData[i] and firstDrawingIds[i].
	 */
	private Path[] firstDrawingPaths;
	private Paint[] firstDrawingPaints;
	/**
	 * Second-drawing shapes, parallel to secondDrawingPaints, secondDrawingData and
	 * secondDrawingIds.
	 */
	private Path[] secondDrawingPaths;
	private Paint[] secondDrawingPaints;

	/**
	 * Main-pie values. The last entry is the aggregate of the split-off points, so the entries add
	 * up to the whole series total and the sweeps cover 360°.
	 */
	private double[] firstDrawingData;
	/**
	 * Split-off values, in the order the second drawing stacks them.
	 */
	private double[] secondDrawingData;
	// Original point index of each drawing entry, -1 for the aggregate slice.
	private int[] firstDrawingIds;
	/**
	 * Holds only real point indices; there is no aggregate entry here.
	 */
	private int[] secondDrawingIds;

	/**
	 * Layouts are computed before initialize, which sizes shaders and geometry from plotArea.
	 */
	public OfPieChartShapeView(GraphicsContext context, Sheet sheet,
			ChartShape shape, IGroupScaleProvider groupScaleProvider) {
		super(context, sheet, shape, groupScaleProvider);
		computeTitleLayout();
		computeLegendLayout();
		computePlotAreaLayout();
		initialize();
	}

	/**
	 * Repeats the constructor's layout-then-initialize sequence so the cached paths and paints
	 * follow the new state.
	 */
	@Override
	public void onStatusChanged() {
		super.onStatusChanged();
		computeTitleLayout();
		computeLegendLayout();
		computePlotAreaLayout();
		initialize();
	}

	/**
	 * The order is required: getFirstDrawingPaths runs the split that fills firstDrawingData,
	 * secondDrawingData and both id arrays; getFirstDrawingPaints sizes itself from
	 * firstDrawingPaths; getSecondDrawingPaths needs secondDrawingData; getSecondDrawingPaints
	 * reads secondDrawingPaths and firstDrawingPaints.length.
	 */
	public void initialize() {
		paints = getStylePaints();
		firstDrawingPaths = getFirstDrawingPaths();
		firstDrawingPaints = getFirstDrawingPaints();
		secondDrawingPaths = getSecondDrawingPaths();
		secondDrawingPaints = getSecondDrawingPaints();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLegend(canvas);
		drawTitle(canvas);
		drawPlotArea(canvas);
	}

	/**
	 * Delegates only when the shape has a manual plot-area layout; otherwise plotArea is left
	 * untouched here.
	 */
	@Override
	public void computePlotAreaLayout() {
		ManualLayoutProperties layoutProp = getShape().getPlotAreaLayout();
		if (layoutProp != null)
			super.computePlotAreaLayout();
	}

	/**
	 * Skips layout when there is no legend or the legend has no layout.
	 */
	@Override
	public void computeLegendLayout() {
		if (getShape().getChartLegend() == null
				|| getShape().getChartLegend().getLayout() == null)
			return;
		super.computeLegendLayout();
	}

	@Override
	public void drawLegend(android.graphics.Canvas canvas) {
		if (legend != null) {
			// The first pass finds the tallest entry font across all categories.
			float maxHight = 0.0f;
			float maxWidth = 0.0f;
			float currentTextWidth = 0.0f;
			PieChartSeries pieChartSerie = getPieChartSeries();
			String[] serieData = pieChartSerie.getCategoryData();
			int i;
			for (i = 0; i < serieData.length; ++i) {
				setFont(getShape().getChartLegend().getEntryTextStyle(i));
				if (maxHight < getGraphicsContext().getFont().getTextHeight()) {
					maxHight = getGraphicsContext().getFont().getTextHeight();
				}
				if (maxWidth < getGraphicsContext().getFont().getTextWidth(
						serieData[i])) {
					maxWidth = getGraphicsContext().getFont().getTextWidth(
							serieData[i]);
				}
			}
			// The swatch side is half the tallest text height.
			float colorLen = maxHight * 0.5f;
			// Vertical layout stacks entries 12% of the view height apart, starting 4% below
			// legend.top; e.g. with height 500, entry 2 sits at top + 20 + 120 = top + 140.
			switch (getShape().getChartLegend().getLegendPosition()) {
			case Left:
			case Right:
			case TopRight:
				for (i = 0; i < serieData.length; ++i) {
					canvas.drawRect(getLegendRect(
							legend.left + getWidth() * 0.02f,
							legend.top + getHeight() * 0.04f
									+ getHeight() * 0.12f * i,
							colorLen), paints[i]);
					// The font is set again for each entry so the text paint and descent match
					// that entry's style; the baseline adds colorLen/2 and 5/3 of the font's
					// normal descent to the row offset.
					setFont(getShape().getChartLegend().getEntryTextStyle(i));
					canvas.drawText(serieData[i],
							legend.left + colorLen + getWidth() * 0.02f * 2,
							legend.top + getHeight() * 0.04f
									+ getHeight() * 0.12f * i
									+ colorLen / 2
									+ getGraphicsContext().getFont().getTextDescentNormal() * 5 / 3,
							getGraphicsContext().getFont().getTextPaint());
				}
				break;
			case Top:
			case Bottom:
				// Horizontal layout advances each entry by 3.8% of the width per entry, a 2% gap
				// per earlier entry, one swatch per earlier entry and the summed widths of earlier
				// labels; e.g. entry 1 starts at left + 0.076w + 0.02w + width(label0) + colorLen.
				currentTextWidth = 0.0f;
				for (i = 0; i < serieData.length; ++i) {
					setFont(getShape().getChartLegend().getEntryTextStyle(i));
					canvas.drawRect(
							getLegendRect(legend.left + getWidth()
									* 0.038f * (i + 1) + getWidth()
									* 0.02f * i + currentTextWidth
									+ i * colorLen, legend.top + getHeight()
									* 0.03f, colorLen), paints[i]);
					canvas.drawText(
							serieData[i],
							legend.left + getWidth() * 0.038f
									* (i + 1) + getWidth() * 0.02f
									* i
									+ currentTextWidth + (i + 1) * colorLen
									+ getWidth() * 0.02f,
							legend.top + getHeight() * 0.03f
									+ colorLen / 2 + getGraphicsContext().getFont().getTextDescentNormal() * 5 / 3,
							getGraphicsContext().getFont().getTextPaint());
					// Measured after drawing, with this entry's font, so the next entry is placed
					// after this label.
					currentTextWidth += getGraphicsContext().getFont()
							.getTextWidth(serieData[i]);
				}
				break;
			// Other legend positions draw nothing.
			default:
				break;
			}
		}
		else return;
	}

	/**
	 * The second drawing is painted after the main pie, so it lies on top wherever they overlap.
	 */
	@Override
	public void drawPlotArea(Canvas canvas) {
		drawFirstDrawingArea(canvas);
		drawSecondDrawingArea(canvas);
	}

	/**
	 * Paths and paints are parallel arrays built by initialize; nothing is drawn without a plot
	 * area.
	 */
	public void drawFirstDrawingArea(Canvas canvas) {
		if(plotArea != null){
			for (int i = 0; i < firstDrawingPaths.length; i++) {
				canvas.drawPath(firstDrawingPaths[i], firstDrawingPaints[i]);
			}
		}
		else return;
	}

	public void drawSecondDrawingArea(Canvas canvas) {
		if (plotArea != null) {
			for (int i = 0; i < secondDrawingPaths.length; i++) {
				canvas.drawPath(secondDrawingPaths[i], secondDrawingPaints[i]);
			}
		} else
			return;
	}

	// get the first pieChartSerie from the series
	public PieChartSeries getPieChartSeries() {
		// The cast throws ClassCastException when the first series is not a PieChartSeries; every
		// builder in this view reads only this series.
		ChartSeriesContainer seriesContainer = getShape().getSeries();
		PieChartSeries pieChartSerie = (PieChartSeries) seriesContainer
				.getChartSeries().get(0);
		return pieChartSerie;
	}

	/**
	 * Builds one paint per category for the legend. A data point's own fill wins; otherwise the
	 * chart style's colour for index i out of the category count is used; with neither, the paint
	 * keeps its defaults apart from anti-aliasing.
	 */
	private Paint[] getStylePaints() {
		List<DataPoint> dataPoints = getPieChartSeries().getDataPoints();
		Paint[] paints = new Paint[getPieChartSeries().getCategoryData().length];
		IntProperty id = getShape().getChartStyle();
		IChartStyle chartStyle = null;
		if (id != null) {
			chartStyle = new ChartStyle(id.getValue());
		}
		for (int i = 0; i < paints.length; i++) {
			paints[i] = new Paint();
			paints[i].setAntiAlias(true);
			FillProperty fill = null;
			// The size check bounds the category index by the listed data points before looking
			// the point up by id.
			if (dataPoints != null && i < dataPoints.size()) {
				DataPoint dataPoint = getPieChartSeries().getDataPointById(i);
				if(dataPoint != null){
					fill = dataPoint.getFillStyle();
				}
			}
			FillPropertyShader fillShader = new FillPropertyShader();
			ColorScheme cs = getColorScheme();
			if (fill != null) {
				fillShader.setFillShapder(paints[i], fill, cs, plotArea.width(),
						plotArea.height(), getSheet().getContext(),
						getGraphicsContext());
			} else if (chartStyle != null) {
				fillShader.setFillShapder(
						paints[i],
						chartStyle.get2DFillDataPointFillStyle(i,
								paints.length), getSheet().getTheme(), cs,
						plotArea.width(), plotArea.height(), getSheet()
								.getContext(), getGraphicsContext());
			}
		}
		return paints;
	}

	private Path[] getFirstDrawingPaths() {
		PieChartSeries pieChartSerie = getPieChartSeries();
		final int chartExplosion = pieChartSerie.getExplosion();
		OfPieChartShape ofPieChartShape = (OfPieChartShape) getShape();
		final int gapWidth = ofPieChartShape.getGapWidth();
		final int secondPieSize = ofPieChartShape.getSecondPieSizeValue();
		float width = plotArea.width();
		// Sizes the main pie so its diameter, the gap and the second drawing fit the plot width:
		// in radius units the row is 2 + gap/100 + 2·size/100 wide; e.g. width 450, gap 100 and
		// size 75 give 450 / 4.5 = 100.
		final float sliceRadius = width / (2.0f + gapWidth * 1.0f / 100 + secondPieSize* 1.0f / 100 * 2);
		final float firstCenY = (plotArea.top + plotArea.bottom) / 2;
		// The main pie hugs the left edge of the plot area and is centred vertically.
		final float firstCenX = plotArea.left + sliceRadius;
		final RectF oval = new RectF(firstCenX - sliceRadius, firstCenY
				- sliceRadius, firstCenX + sliceRadius, firstCenY
				+ sliceRadius);
		final double splitPosition = ofPieChartShape.getSplitPosition();
		double[] data = pieChartSerie.getData();
		// Total of the whole series; the main pie's entries add up to it, so their sweeps cover
		// the full circle.
		double sum = 0;
		for(int i = 0; i < data.length; i++){
			sum += data[i];
		}
		float currentAngle = 0.0f;
		float[] currentPoint = new float[2];
		// Auto is handled like Position. Each branch fills firstDrawingData, secondDrawingData and
		// both id arrays, which the rest of this method and the later builders read.
		switch(ofPieChartShape.getSplitType()){
		case Auto:
		case Position:
			setDrawingDataByPosition(data, splitPosition);
			break;
		case Custom:
			List<Integer> secondPiePointsId = ofPieChartShape.getSecondPiePoints();
			setDrawingDataByCustom(data, splitPosition, secondPiePointsId);
			break;
		case Percentage:
			setDrawingDataByPercentage(data, splitPosition);
			break;
		case Value:
			setDrawingDataByValue(splitPosition, data);
			break;
		}
		Path[] paths = new Path[firstDrawingData.length];
		// Computed before the loop from the same sweeps, so every slice gets the same rotation,
		// the one that turns the aggregate slice toward 0°.
		final float rotatedDegree = getRotatedDegree(firstDrawingData, sum, paths.length);
		final double fsum = sum;
		for(int i = 0; i < paths.length; i++){
			paths[i] = new Path();
			float sweepAngle = getSweepAngle(firstDrawingData[i], fsum);
			// Slices start at 270°, the top of the circle in Android's clockwise screen angles;
			// later slices begin at the end point left by the previous iteration.
			if(i == 0){
				paths[i].moveTo(firstCenX, firstCenY);
				float[] firstSlicePoint = getPoint(firstCenX, firstCenY, sliceRadius, 270);
				currentAngle = 270;
				paths[i].lineTo(firstSlicePoint[0], firstSlicePoint[1]);
				paths[i].arcTo(oval, currentAngle, sweepAngle);
				paths[i].lineTo(firstCenX, firstCenY);
			} else{
				paths[i].moveTo(firstCenX, firstCenY);
				paths[i].lineTo(currentPoint[0], currentPoint[1]);
				paths[i].arcTo(oval, currentAngle, sweepAngle);
				paths[i].lineTo(firstCenX, firstCenY);
			}
			// The aggregate slice (id -1) has no data point, so it explodes by the chart-wide
			// value.
			DataPoint dataPoint = firstDrawingIds[i] >= 0 ? pieChartSerie.getDataPointById(firstDrawingIds[i]) : null;
			// The middle angle is taken before currentAngle advances; e.g. a slice starting at
			// 270° with a 180° sweep has its middle at 0°.
			transformPathWithExplosion(dataPoint, paths[i], sliceRadius, (currentAngle + sweepAngle / 2) % 360, chartExplosion, rotatedDegree, firstCenX, firstCenY);
			// Wrapped to [0, 360) so getPoint's quadrant ranges always match.
			currentAngle = (currentAngle + sweepAngle) % 360;
			currentPoint = getPoint(firstCenX, firstCenY, sliceRadius, currentAngle);
		}
		return paths;
	}

	/**
	 * Paint i colours main-pie slice i. The id check skips the aggregate slice (-1) and ids beyond
	 * the data-point list before looking up an explicit fill.
	 */
	private Paint[] getFirstDrawingPaints() {
		List<DataPoint> dataPoints = getPieChartSeries().getDataPoints();
		Paint[] paints = new Paint[firstDrawingPaths.length];
		IntProperty id = getShape().getChartStyle();
		IChartStyle chartStyle = null;
		int dataLength = getPieChartSeries().getData().length;
		if (id != null) {
			chartStyle = new ChartStyle(id.getValue());
		}
		for (int i = 0; i < paints.length; i++) {
			paints[i] = new Paint();
			paints[i].setAntiAlias(true);
			FillProperty fill = null;
			if (dataPoints != null && firstDrawingIds[i] >= 0 && firstDrawingIds[i] < dataPoints.size()) {
				DataPoint dataPoint = getPieChartSeries().getDataPointById(firstDrawingIds[i]);
				if(dataPoint!=null){
					fill = dataPoint.getFillStyle();
				}
			}
			FillPropertyShader fillShader = new FillPropertyShader();
			ColorScheme cs = getColorScheme();
			if (fill != null) {
				fillShader.setFillShapder(paints[i], fill, cs, plotArea.width(),
						plotArea.height(), getSheet().getContext(),
						getGraphicsContext());
			} else if (chartStyle != null) {
				// Without an explicit fill, style colours follow the slice position i, while the
				// aggregate slice takes style index dataLength, one past the last real point.
				if (i == paints.length - 1) {
					fillShader.setFillShapder(
							paints[i],
							chartStyle.get2DFillDataPointFillStyle(dataLength, dataLength),
							getSheet().getTheme(), cs,
							plotArea.width(), plotArea.height(), getSheet()
									.getContext(), getGraphicsContext());
				} else {
					fillShader
							.setFillShapder(paints[i], chartStyle
									.get2DFillDataPointFillStyle(i,
											getPieChartSeries().getData().length),
									getSheet().getTheme(), cs,
									plotArea.width(), plotArea.height(),
									getSheet().getContext(),
									getGraphicsContext());
				}
			}
		}
		return paints;
	}

	/**
	 * Builds the second drawing from secondDrawingData; only the Bar type creates shapes.
	 */
	private Path[] getSecondDrawingPaths() {
		Path[] paths = new Path[secondDrawingData.length];
		float sum = 0.0f;
		for(int i = 0; i < secondDrawingData.length; i++){
			sum += secondDrawingData[i];
		}
		OfPieChartShape ofPieChartShape = (OfPieChartShape) getShape();
		final int gapWidth = ofPieChartShape.getGapWidth();
		final int secondPieSize = ofPieChartShape.getSecondPieSizeValue();
		// This radius is derived from the view width, whereas the main pie's radius uses the plot
		// width.
		final float width = getWidth();
		final float sliceRadius = width / (2.0f + gapWidth * 1.0f / 100 + secondPieSize* 1.0f / 100 * 2);
		float barHeight = 0.0f;
		float barWidth = 0.0f;
		float barRight = 0.0f;
		float barLeft = 0.0f;
		float currentHeight = 0.0f;
		switch(ofPieChartShape.getOfPieType()){
		case Bar:
			// The bar is secondPieSize percent of the radius tall and half as wide, right-aligned
			// to the plot area and centred vertically; e.g. size 75 and radius 80 give a 60 by 30
			// bar.
			barHeight = secondPieSize * 1.0f / 100 * sliceRadius;
			barWidth = barHeight / 2;
			barLeft = plotArea.right - barWidth;
			barRight = plotArea.right;
			currentHeight = (plotArea.height() - barHeight) / 2 + plotArea.top;
			for(int i = 0; i < paths.length; i++){
				// Each segment's height is its share of the second-drawing sum; segments stack
				// downward from the bar top in secondDrawingData order.
				float sliceHeight = (float) (secondDrawingData[i] / sum * barHeight);
				paths[i] = new Path();
				paths[i].moveTo(barLeft, currentHeight);
				paths[i].lineTo(barRight, currentHeight);
				paths[i].lineTo(barRight, currentHeight + sliceHeight);
				paths[i].lineTo(barLeft, currentHeight + sliceHeight);
				paths[i].close();
				currentHeight += sliceHeight;
			}
			break;
		case Pie:
			break;
		}
		return paths;
	}

	/**
	 * Uses a point's explicit fill when present, otherwise style colours that continue after the
	 * main pie's real slices at index firstDrawingPaints.length - 1 + i; e.g. with three main
	 * slices (two real plus the aggregate), the first segment takes index 2.
	 */
	private Paint[] getSecondDrawingPaints() {
		List<DataPoint> dataPoints = getPieChartSeries().getDataPoints();
		Paint[] paints = new Paint[secondDrawingPaths.length];
		IntProperty id = getShape().getChartStyle();
		IChartStyle chartStyle = null;
		int dataLength = getPieChartSeries().getData().length;
		if (id != null) {
			chartStyle = new ChartStyle(id.getValue());
		}
		for (int i = 0; i < paints.length; i++) {
			paints[i] = new Paint();
			paints[i].setAntiAlias(true);
			FillProperty fill = null;
			// Second-drawing ids are never -1, so only the upper bound is checked.
			if (dataPoints != null && secondDrawingIds[i] < dataPoints.size()) {
				DataPoint dataPoint = getPieChartSeries().getDataPointById(secondDrawingIds[i]);
				if(dataPoint!=null){
					fill = dataPoint.getFillStyle();
				}
			}
			FillPropertyShader fillShader = new FillPropertyShader();
			ColorScheme cs = getColorScheme();
			if (fill != null) {
				fillShader.setFillShapder(paints[i], fill, cs, plotArea.width(),
						plotArea.height(), getSheet().getContext(),
						getGraphicsContext());
			} else if (chartStyle != null) {
				fillShader
						.setFillShapder(paints[i], chartStyle
								.get2DFillDataPointFillStyle(firstDrawingPaints.length + i - 1, dataLength),
								getSheet().getTheme(), cs, plotArea.width(), plotArea.height(),
								getSheet().getContext(), getGraphicsContext());
			}
		}
		return paints;
	}

	/**
	 * Returns the value's share of 360°; a zero sum gives NaN or infinity under floating-point
	 * division.
	 */
	private float getSweepAngle(double data, double sum) {
		return (float) (data / sum * 360);
	}

	/**
	 * Copies the ids in order and pads the extra trailing slots with -1; e.g. [0, 2] with extra 1
	 * gives [0, 2, -1].
	 */
	private int[] toIdArray(List<Integer> ids, int extra) {
		int[] result = new int[ids.size() + extra];
		Arrays.fill(result, -1);
		for (int i = 0; i < ids.size(); i++) {
			result[i] = ids.get(i);
		}
		return result;
	}

	/**
	 * Point on the circle at the given angle in screen coordinates (y down); each quadrant branch
	 * works out to (cenX + r·cos a, cenY + r·sin a). Angles outside [0, 360] leave (0, 0).
	 */
	private float[] getPoint(float cenX, float cenY, float sliceRadius,
			float angle) {
		float[] xy = new float[2];
		int x = 0, y = 1;
		if (0 <= angle && angle < 90) {
			xy[x] = (float) (cenX + sliceRadius * Math.cos(Math.toRadians(angle)));
			xy[y] = (float) (cenY + sliceRadius * Math.sin(Math.toRadians(angle)));
		} else if (90 <= angle && angle < 180) {
			xy[x] = (float) (cenX - sliceRadius
					* Math.cos(Math.toRadians(180 - angle)));
			xy[y] = (float) (cenY + sliceRadius
					* Math.sin(Math.toRadians(180 - angle)));
		} else if (180 <= angle && angle < 270) {
			xy[x] = (float) (cenX - sliceRadius
					* Math.cos(Math.toRadians(angle - 180)));
			xy[y] = (float) (cenY - sliceRadius
					* Math.sin(Math.toRadians(angle - 180)));
		} else if (270 <= angle && angle <= 360) {
			xy[x] = (float) (cenX + sliceRadius
					* Math.cos(Math.toRadians(360 - angle)));
			xy[y] = (float) (cenY - sliceRadius
					* Math.sin(Math.toRadians(360 - angle)));
		}
		return xy;
	}

	/*
	 * transform the path according to the explosion value of the data point,
	 * or of the whole chart when the data point is null.
	 * 
	 * angle is the degree angle of the middle of the slice.
	 * 
	 * rotatedDegree is the rotation angle applied after the translation.
	 * 
	 * the drawing cen x and y are the center of the whole drawing.
	 */
	private void transformPathWithExplosion(@Nullable DataPoint dataPoint, Path path, final float sliceRadius,
			float angle, final int chartExplosion, float rotatedDegree,
			final float drawingCenX, final float drawingCenY) {
		// The shrink comes from the chart-wide explosion even when a data point sets its own; e.g.
		// chart explosion 20 scales by 0.8. The shift length is the explosion percentage of the
		// radius.
		final float scale = 1.0f - chartExplosion * 1.0f / 100;
		float explosionRadius = chartExplosion * 1.0f/100 * sliceRadius;
		// A data point's explosion replaces the chart value, even when its value is 0.
		if(dataPoint != null){
			explosionRadius = dataPoint.getExplosion() * 1.0f / 100 * sliceRadius;
		}
		Matrix matrix = getDataPointMartix(angle, explosionRadius, scale,
				rotatedDegree, drawingCenX, drawingCenY);
		path.transform(matrix);
	}

	// scale around the center of the drawing, translate by the explosion, and
	// then rotate around the center of the drawing by the rotation degree.
	private Matrix getDataPointMartix(float angle, float explosionRadius,
			float scale, float rotatedDegree, float drawingCenX,
			float drawingCenY) {
		Matrix matrix = new Matrix();
		float[] translation = getTranslation(angle, explosionRadius);
		float translateX = translation[0];
		float translateY = translation[1];
		// Post-operations apply after earlier ones, so points are scaled first, then shifted along
		// the slice's middle angle, then rotated; the explosion direction is therefore taken from
		// the unrotated layout.
		matrix.setScale(scale, scale, drawingCenX, drawingCenY);
		matrix.postTranslate(translateX, translateY);
		matrix.postRotate(rotatedDegree, drawingCenX, drawingCenY);
		return matrix;
	}

	// get the translation of x and y according to the angle which is the
	// original point's angle.
	private float[] getTranslation(float angle, float cexplosionRadius) {
		// Each quadrant branch equals (r·cos a, r·sin a); e.g. angle 90 and radius 10 give (0,
		// 10), a shift straight down on screen.
		float[] translation = new float[2];
		int x = 0, y = 1;
		if (0 <= angle && angle < 90) {
			translation[x] = (float) (cexplosionRadius
					* Math.cos(Math.toRadians(angle)));
			translation[y] = (float) (cexplosionRadius
					* Math.sin(Math.toRadians(angle)));
		} else if (90 <= angle && angle < 180) {
			translation[x] = -(float) (cexplosionRadius
					* Math.cos(Math.toRadians(180 - angle)));
			translation[y] = (float) (cexplosionRadius
					* Math.sin(Math.toRadians(180 - angle)));
		} else if (180 <= angle && angle < 270) {
			translation[x] = -(float) (cexplosionRadius
					* Math.cos(Math.toRadians(angle - 180)));
			translation[y] = -(float) (cexplosionRadius
					* Math.sin(Math.toRadians(angle - 180)));
		} else if (270 <= angle && angle <= 360) {
			translation[x] = (float) (cexplosionRadius
					* Math.cos(Math.toRadians(360 - angle)));
			translation[y] = -(float) (cexplosionRadius
					* Math.sin(Math.toRadians(360 - angle)));
		}
		return translation;
	}

	/**
	 * Replays the slice walk from 270° to find the middle angle of the last (aggregate) slice,
	 * then returns the rotation that carries it to 360°. E.g. data {5, 3, 2} give sweeps of 180,
	 * 108 and 72; the last slice spans 198° to 270° with its middle at 234°, so the result is
	 * 126°.
	 */
	private float getRotatedDegree(double[] drawingData, double sum,
			int length) {
		float lastSliceAverageDegree = 0.0f;
		float curAngle = 270.0f;
		for (int i = 0; i < length; i++) {
			float sweepAngle = getSweepAngle(drawingData[i], sum);
			lastSliceAverageDegree = (curAngle + sweepAngle / 2) % 360;
			curAngle = (curAngle + sweepAngle) % 360;
		}
		return 360.0f - lastSliceAverageDegree;
	}

	/**
	 * Values at or above the threshold stay in the main pie; smaller ones move to the second
	 * drawing and are summed into a trailing aggregate slice. E.g. {10, 2, 7, 1} with threshold 5
	 * give main {10, 7, 3}, ids {0, 2, -1}, and second {2, 1}, ids {1, 3}.
	 */
	private void setDrawingDataByValue(double splitPosition, double[] data) {
		List<Integer> splitPointsId = new ArrayList<>();
		List<Integer> secondPointsId = new ArrayList<>();
		float secondSliceSum = 0.0f;
		for(int i = 0; i < data.length; i++){
			if(data[i] >= splitPosition){
				splitPointsId.add(i);
			} else{
				secondPointsId.add(i);
				secondSliceSum += data[i];
			}
		}
		// With no small points, the aggregate slice is 0 and the second drawing is empty.
		firstDrawingData = new double[splitPointsId.size() + 1];
		secondDrawingData = new double[secondPointsId.size()];
		firstDrawingIds = toIdArray(splitPointsId, 1);
		secondDrawingIds = toIdArray(secondPointsId, 0);
		for(int i = 0; i < firstDrawingData.length; i++){
			if(i < firstDrawingData.length - 1){
				firstDrawingData[i] = data[splitPointsId.get(i)];
			} else firstDrawingData[i] = secondSliceSum; 
		}
		for(int i = 0; i < secondDrawingData.length; i++){
			secondDrawingData[i] = data[secondPointsId.get(i)];
		}
	}

	/**
	 * Moves the last (int) splitPosition points to the second drawing in reverse order and sums
	 * them into the aggregate slice; the truncated position must lie between 0 and data.length, or
	 * an array size goes negative. E.g. {4, 3, 2, 1} with position 2 give main {4, 3, 3}, ids {0,
	 * 1, -1}, and second {1, 2}, ids {3, 2}.
	 */
	private void setDrawingDataByPosition(double[] data, double splitPosition) {
		firstDrawingData = new double[data.length - (int) splitPosition + 1];
		secondDrawingData = new double[(int) splitPosition];
		firstDrawingIds = new int[firstDrawingData.length];
		secondDrawingIds = new int[secondDrawingData.length];
		for(int i = 0; i < firstDrawingData.length; i++){
			if(i >= firstDrawingData.length - 1){
				double lastData = 0.0;
				// Starting at i = data.length - splitPosition, this loop sums exactly the points
				// the second drawing holds.
				for(int j = i; j < data.length;j++){
					lastData += data[j];
				}
				firstDrawingData[i] = lastData;
				firstDrawingIds[i] = -1;
			} else{
				firstDrawingData[i] = data[i];
				firstDrawingIds[i] = i;
			}
		}
		for(int i = 0; i < secondDrawingData.length; i++){
			secondDrawingData[i] = data[data.length - 1 - i];
			secondDrawingIds[i] = data.length - 1 - i;
		}
	}

	/**
	 * Turns the percentage into an absolute threshold and reuses the value rule; e.g. a total of
	 * 200 and position 10 give threshold 20.
	 */
	private void setDrawingDataByPercentage(double[] data, double splitPosition) {
		double sum = 0.0;
		for(int i = 0; i < data.length; i++){
			sum += data[i];
		}
		setDrawingDataByValue(splitPosition / 100 * sum, data);
	}

	/**
	 * Listed indices move to the second drawing in ascending index order; the rest stay in the
	 * main pie, followed by their aggregate, and listed indices outside the series are ignored.
	 * E.g. {5, 4, 3, 2} with points [1, 3] give main {5, 3, 6}, ids {0, 2, -1}, and second {4, 2},
	 * ids {1, 3}.
	 */
	private void setDrawingDataByCustom(double[] data, double splitPosition,
			List<Integer> splitPointIndexes) {
		List<Double> tmp = new ArrayList<>();
		List<Double> secondTmp = new ArrayList<>();
		List<Integer> firstIds = new ArrayList<>();
		List<Integer> secondIds = new ArrayList<>();
		double lastSum = 0.0;
		for(int i = 0; i < data.length; i++){
			// contains boxes i to an Integer, so list entries match by value.
			if(!splitPointIndexes.contains(i)){
				tmp.add(data[i]);
				firstIds.add(i);
			} else{
				secondTmp.add(data[i]);
				secondIds.add(i);
				lastSum += data[i];
			}
		}
		firstDrawingData = new double[tmp.size() + 1];
		secondDrawingData = new double[secondTmp.size()];
		firstDrawingIds = toIdArray(firstIds, 1);
		secondDrawingIds = toIdArray(secondIds, 0);
		for(int i = 0; i < firstDrawingData.length; i++){
			if(i < firstDrawingData.length - 1){
				firstDrawingData[i] = tmp.get(i);
			} else{
				firstDrawingData[i] = lastSum;
			}
		}
		for(int i = 0; i < secondDrawingData.length; i++){
			secondDrawingData[i] = secondTmp.get(i);
		}
	}

}
