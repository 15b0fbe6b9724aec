/*
 * Lays out and draws a two-dimensional bar or column chart on an Android Canvas. The constructor
 * and onStatusChanged compute the title, legend and plot-area rectangles. Then, for the major and
 * optional minor axis shapes, they run computeValueAxis followed by computeCategoryAxis, which
 * fill a Container with tick positions and per-series, per-category bar edges; computeCategoryAxis
 * finishes with computeBarWidth. onDraw reads those Containers to paint grid lines, axes, tick
 * labels and finally the bars, also clamping column bars and storing grid-line paints.
 * BarDirection decides whether the value axis runs horizontally (Bar) or vertically (Column), and
 * each axis's MinMax or MaxMin orientation picks the edge values grow from.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.convert.pptx.Utils;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.ext.BarDirection;
import com.lanrobex.office.powerpoint.properties.ext.LayoutModeEnum;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.view.ChartShapeView;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Chart view whose shape is always cast to BarChartShape2D; layout state lives in the inherited
 * plotArea and legend rectangles plus one Container per axis shape.
 */
public class BarChartShape2DView extends ChartShapeView {

	/**
	 * Layout results for the shape returned by getMajorAxisShape; created only in the constructor
	 * and only when that shape exists, otherwise it stays null.
	 */
	private Container majorContainer;
	/**
	 * Layout results for the shape returned by getMinorAxisShape; like majorContainer, it is null
	 * when the chart has no minor axis shape.
	 */
	private Container minorContainer;

	/**
	 * Runs the whole layout eagerly, so the view can be drawn right after construction without a
	 * separate measure pass.
	 */
	public BarChartShape2DView(
			GraphicsContext context,
			Sheet rpm,
			ChartShape shape,
			IGroupScaleProvider groupScaleProvider) {
		super(context, rpm, shape, groupScaleProvider);
		// Order matters: the plot area in the no-layout case reads the legend rectangle, so the
		// legend must be placed before computePlotAreaLayout runs.
		this.computeTitleLayout();
		this.computeLegendLayout();
		this.computePlotAreaLayout();
		// Every method below assumes getShape() is a BarChartShape2D; any other shape type fails
		// here with a ClassCastException.
		BarChartShape2D barChartShape2D = (BarChartShape2D) getShape();
		if (barChartShape2D.getMajorAxisShape() != null) {
			majorContainer = new Container();
			// computeValueAxis must precede computeCategoryAxis for the same container, because it
			// sets the series count and allocates the bar edge arrays that computeCategoryAxis and
			// computeBarWidth then fill.
			this.computeValueAxis(barChartShape2D.getMajorAxisShape(), majorContainer);
			this.computeCategoryAxis(barChartShape2D.getMajorAxisShape(), majorContainer);
		}
		if (barChartShape2D.getMinorAxisShape() != null) {
			minorContainer = new Container();
			this.computeValueAxis(barChartShape2D.getMinorAxisShape(), minorContainer);
			this.computeCategoryAxis(barChartShape2D.getMinorAxisShape(), minorContainer);
		}

	}

	/**
	 * Recomputes the same layout as the constructor in the same order, reusing the existing
	 * containers instead of allocating new ones, so old arrays are replaced field by field.
	 */
	@Override
	public void onStatusChanged() {
		super.onStatusChanged();
		this.computeTitleLayout();
		this.computeLegendLayout();
		this.computePlotAreaLayout();
		BarChartShape2D barChartShape2D = (BarChartShape2D) getShape();
		// Uses majorContainer as created by the constructor; the axis calls need a non-null
		// container to write into.
		if (barChartShape2D.getMajorAxisShape() != null) {
			this.computeValueAxis(barChartShape2D.getMajorAxisShape(), majorContainer);
			this.computeCategoryAxis(barChartShape2D.getMajorAxisShape(), majorContainer);
		}
		if (barChartShape2D.getMinorAxisShape() != null) {
			this.computeValueAxis(barChartShape2D.getMinorAxisShape(), minorContainer);
			this.computeCategoryAxis(barChartShape2D.getMinorAxisShape(), minorContainer);
		}
	}

	/**
	 * Uses the shape's manual plot-area layout when one is given; otherwise derives the plot
	 * rectangle from fixed percentages of the view size, the legend rectangle and the width of the
	 * value-axis labels.
	 */
	@Override
	public void computePlotAreaLayout() {
		ManualLayoutProperties layoutProp = getShape().getPlotAreaLayout();
		if (layoutProp != null) {
			// With an explicit layout, the generic ChartShapeView placement is used and none of
			// the bar-specific offsets below apply.
			super.computePlotAreaLayout();
		} else {
			float w = getWidth();
			float h = getHeight();

			EnumProperty xModeProp = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
					.getProperty(3001);
			EnumProperty yModeProp = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
					.getProperty(3002);
			EnumProperty targetProp = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
					.getProperty(3003);
			// Only the width and height mode and size properties read here take part in the
			// result; they come from the shared default bar-chart layout, not from this chart.
			EnumProperty<LayoutModeEnum> wModeProp = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
					.getProperty(3004);
			EnumProperty<LayoutModeEnum> hModeProp = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
					.getProperty(3005);
			DoubleProperty wProp = (DoubleProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
					.getProperty(3008);
			DoubleProperty hProp = (DoubleProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
					.getProperty(3009);

			BarChartShape2D barChartShape = (BarChartShape2D) getShape();

			{
				// Without a legend the plot starts after the value-label margin and a 6% top
				// margin, and its far edges come from the default width and height settings.
				if (getShape().getChartLegend() == null) {
					float x = computeAutomaticLeftOffset(barChartShape.getMajorAxisShape());
					float y = computeAutomaticTopOffset(barChartShape.getMajorAxisShape());
					float right = 0;
					float bottom = 0;
					// Edge treats the size factor as an absolute right edge, Factor as a width
					// added to x. With w = 800, factor 0.8 and x = 50, Edge gives right = 640 and
					// Factor gives right = 690; any other mode leaves right at 0.
					switch (wModeProp.getValue()) {
						case Edge:
							right = (float) (wProp.getValue() * w);
							break;
						case Factor:
							right = (float) (x + wProp.getValue() * w);
							break;
						default:
							break;
					}
					switch (hModeProp.getValue()) {
						case Edge:
							bottom = (float) (hProp.getValue() * h);
							break;
						case Factor:
							bottom = (float) (y + hProp.getValue() * h);
							break;
						default:
							break;
					}

					// plotArea is the inherited rectangle every later compute and draw method
					// measures from; it is replaced, not mutated, on each layout pass.
					plotArea = new RectF(x, y, right, bottom);
				} else {

					float x = 0;
					float y = 0;
					float right = 0;
					float bottom = 0;

					// Each legend position reserves room on the legend's side; the legend
					// rectangle must already be computed by computeLegendLayout.
					switch (getShape().getChartLegend().getLegendPosition()) {
						// Bottom legend: the plot spans from the label margin to the full width
						// and takes 70% of the height starting 5% down, leaving the lower band for
						// the legend.
						case Bottom:
							x = computeAutomaticLeftOffset(barChartShape.getMajorAxisShape());
							y = h * 0.05f;
							right = w;
							bottom = y + h * 0.7f;
							break;
						// TopRight legend: the plot starts 5% of the height below the legend and
						// ends 2.3% of the width left of it, with a fixed height of 52.2% of the
						// view.
						case TopRight:
							x = computeAutomaticLeftOffset(barChartShape.getMajorAxisShape());
							y = legend.bottom + h * 0.05f;
							right = legend.left - w * 0.023f;
							bottom = y + h * 0.522f;
							break;
						// Left legend: the plot starts after the legend's right edge plus 1.5% of
						// the width plus the label margin, then takes its far edges from the
						// default width and height modes like the no-legend case.
						case Left:
							x = legend.right
									+ getWidth()
									* 0.015f
									+ computeAutomaticLeftOffset(barChartShape.getMajorAxisShape());
							switch (wModeProp.getValue()) {
								case Edge:
									right = (float) (wProp.getValue() * w);
									break;
								case Factor:
									right = (float) (x + wProp.getValue() * w);
									break;
								default:
									break;
							}
							y = computeAutomaticTopOffset(barChartShape.getMajorAxisShape());
							switch (hModeProp.getValue()) {
								case Edge:
									bottom = (float) (hProp.getValue() * h);
									break;
								case Factor:
									bottom = (float) (y + hProp.getValue() * h);
									break;
								default:
									break;
							}
							break;
						// Right legend: the plot ends 2.3% of the width before the legend; only
						// the height mode is consulted, the width comes from the legend position
						// alone.
						case Right:
							x = computeAutomaticLeftOffset(barChartShape.getMajorAxisShape());
							right = legend.left - getWidth() * 0.023f;
							y = computeAutomaticTopOffset(barChartShape.getMajorAxisShape());
							switch (hModeProp.getValue()) {
								case Edge:
									bottom = (float) (hProp.getValue() * h);
									break;
								case Factor:
									bottom = (float) (y + hProp.getValue() * h);
									break;
								default:
									break;
							}
							break;
						// Top legend: same proportions as Bottom, but the plot begins 5% of the
						// height below the legend's bottom edge.
						case Top:
							x = computeAutomaticLeftOffset(barChartShape.getMajorAxisShape());
							y = legend.bottom + h * 0.05f;
							right = w;
							bottom = y + h * 0.7f;
							break;
						// Any other legend position leaves all four edges at 0, giving an empty
						// plot rectangle at the origin.
						default:
							break;
					}

					plotArea = new RectF(x, y, right, bottom);
				}
			}


		}
	}

	/**
	 * Places the legend automatically when it has no explicit layout, sizing it from the measured
	 * text of every entry; with no legend at all, the legend rectangle is left untouched.
	 */
	@Override
	public void computeLegendLayout() {
		if (getShape().getChartLegend() != null) {
			if (getShape().getChartLegend().getLayout() == null) {
				//不包含布局信息，按自动排版
				String[] legendStrings = getShape().getSeries().getSerieData();
				float maxHeight = 0;
				float allLegendStringLength = 0;
				float maxLegendStringLength = 0;
				// Collects three measures: total text width (for horizontal legends), widest entry
				// (for vertical legends) and tallest line height (for the color swatch size).
				for (int i = 0; i < legendStrings.length; i++) {
					setFont(getShape().getChartLegend().getEntryTextStyle(i));
					allLegendStringLength += getGraphicsContext().getFont().getTextWidth(legendStrings[i]);
					if (maxHeight < getGraphicsContext().getFont().getTextHeight()) {
						maxHeight = getGraphicsContext().getFont().getTextHeight();
					}
					if (maxLegendStringLength < getGraphicsContext().getFont().getTextWidth(legendStrings[i])) {
						maxLegendStringLength = getGraphicsContext().getFont().getTextWidth(legendStrings[i]);
					}
				}

				//图例颜色区域的边长取文字最大高度的一半
				float legendColorSize = 0.5f * maxHeight;

				switch (getShape().getChartLegend().getLegendPosition()) {
					// Bottom legend is a centred row. With width 1000, three entries, 300 total
					// text width and an 8-pixel swatch: w = 38*4 + 20*3 + 300 + 3*8 = 536, so l =
					// (1000 - 536) / 2 = 232.
					case Bottom: {
						//定义图例
						float b = getHeight() - getHeight() * 0.035f;
						float t = b - legendColorSize - getHeight() * 0.03f * 2;
						float w = getWidth() * 0.038f * (legendStrings.length + 1)
								+ getWidth() * 0.02f * legendStrings.length
								+ allLegendStringLength
								+ legendStrings.length
								* legendColorSize;
						float l = (getWidth() - w) / 2;
						float r = l + w;

						//记录位置
						legend = new RectF(l, t, r, b);
					}
					break;
					// TopRight legend is a column anchored 2% from the right edge; its width is
					// two 2% gaps, one swatch and the widest entry, and each entry adds 8% of the
					// height plus a swatch height.
					case TopRight: {
						//定义图例
						float r = getWidth() - getWidth() * 0.02f;
						float l = r - getWidth() * 0.02f
								- legendColorSize
								- getWidth() * 0.02f
								- maxLegendStringLength;
						float t = getHeight() * 0.035f;
						float b = t + getHeight() * 0.08f * legendStrings.length
								+ legendStrings.length * legendColorSize;

						//记录位置
						legend = new RectF(l, t, r, b);
					}
					break;
					// Left legend uses the same column width and entry height as TopRight but sits
					// 2% from the left edge and is centred vertically.
					case Left: {
						//定义图例
						float l = getWidth() * 0.02f;
						float r = l + getWidth() * 0.02f + legendColorSize + getWidth() * 0.02f
								+ maxLegendStringLength;
						float h = getHeight() * 0.08f * legendStrings.length + legendStrings.length * legendColorSize;
						float t = (getHeight() - h) / 2;
						float b = t + h;

						//记录位置
						legend = new RectF(l, t, r, b);
					}
					break;
					// Right legend mirrors Left: anchored 2% from the right edge and centred
					// vertically.
					case Right: {
						//定义图例
						float r = getWidth() - getWidth() * 0.02f;
						float l = r - getWidth() * 0.02f
								- legendColorSize
								- getWidth() * 0.02f
								- maxLegendStringLength;
						float h = getHeight() * 0.08f * legendStrings.length + legendStrings.length * legendColorSize;
						float t = (getHeight() - h) / 2;
						float b = t + h;

						//记录位置
						legend = new RectF(l, t, r, b);
					}
					break;
					// Top legend is the same centred row as Bottom, but starts 3.5% below the top
					// edge and extends downward.
					case Top: {
						//定义图例
						float t = getHeight() * 0.035f;
						float b = t + legendColorSize + getHeight() * 0.03f * 2;
						float w = getWidth() * 0.038f * (legendStrings.length + 1)
								+ getWidth() * 0.02f * legendStrings.length
								+ allLegendStringLength
								+ legendStrings.length
								* legendColorSize;
						float l = (getWidth() - w) / 2;
						float r = l + w;

						//记录位置
						legend = new RectF(l, t, r, b);
					}
					break;
				}
			} else {
				// An explicit legend layout is handled entirely by the generic ChartShapeView
				// placement.
				super.computeLegendLayout();
			}
		}
	}


	/**
	 * Painting order gives the stacking: background areas, legend and title first, then grid lines
	 * of both axis groups, then axis lines, ticks and labels, and bars last so they cover grid
	 * lines and axes.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		BarChartShape2D barChartShape2D = (BarChartShape2D) getShape();

		// These draw helpers come from ChartShapeView and use the rectangles computed during
		// layout.
		drawChartArea(canvas);
		drawPlotArea(canvas);
		drawLegend(canvas);
		drawTitle(canvas);

		// Within one axis group, minor grid lines go down before major ones, so major lines end up
		// on top where the two coincide.
		if (barChartShape2D.getMajorAxisShape() != null) {
			drawValueAxisMinorGridLines(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
			drawValueAxisMajorGridLines(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
			drawCategoryAxisMinorGridLines(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
			drawCategoryAxisMajorGridLines(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);

			// Axis lines and tick marks are drawn after the grid lines so they stay visible over
			// them.
			drawValueAxis(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
			drawCategoryAxis(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
			drawValueAxisText(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
			drawCategotyAxisText(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
		}
		if (barChartShape2D.getMinorAxisShape() != null) {
			drawValueAxisMinorGridLines(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
			drawValueAxisMajorGridLines(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
			drawCategoryAxisMinorGridLines(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
			drawCategoryAxisMajorGridLines(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);

			drawValueAxis(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
			drawCategoryAxis(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
			drawValueAxisText(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
			drawCategotyAxisText(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
		}

		// Bars for both groups are drawn only after every axis of both groups, so a minor group's
		// axes never paint over the major group's bars.
		if (barChartShape2D.getMajorAxisShape() != null) {
			drawBars(barChartShape2D.getMajorAxisShape(), canvas, majorContainer);
		}
		if (barChartShape2D.getMinorAxisShape() != null) {
			drawBars(barChartShape2D.getMinorAxisShape(), canvas, minorContainer);
		}
	}

	/**
	 * Fills the container's value-axis tick start points and allocates its bar edge arrays. Tick
	 * spacing splits the plot extent along the value direction evenly between ticks; the axis is
	 * then shifted to where it crosses the category axis. Returns early without a plot area or
	 * value axis, leaving the container unchanged.
	 */
	public void computeValueAxis(BarChartShape2D shape, Container container) {
		// Returning here also skips the bar array allocation, so computeCategoryAxis and drawBars
		// then see whatever arrays the container held before.
		if (plotArea == null || shape.getValueAxises().size() == 0) {
			return;
		}

		ChartValueAxis valueAxisShape = shape.getValueAxis();
		if (valueAxisShape.getMajorTickMarkPosition() != null) {
			// Tick mark types keep their Cross default unless the axis specifies one; a null
			// position from the axis does not reset an earlier value.
			container.valueAxisMajorTickType = valueAxisShape.getMajorTickMarkPosition();
		}
		if (valueAxisShape.getMinorTickMarkPosition() != null) {
			container.valueAxisMinorTickType = valueAxisShape.getMinorTickMarkPosition();
		}

		// The tick list for the value axis is derived from the series data; the cast assumes
		// getTick returns the ScalingTick implementation.
		ChartAxisScaling.ScalingTick scalingTick = (ChartAxisScaling.ScalingTick) valueAxisShape.getTick(shape.getSeries());
		ChartSeriesContainer chartSeriesContainer = shape.getSeries();
		double[][] data = chartSeriesContainer.getSeriesData();
		// The number of series rows sets the first dimension of all four bar edge arrays; each row
		// gets one slot per data point.
		container.series = data.length;
		container.barsLeft = new double[container.series][];
		container.barsTop = new double[container.series][];
		container.barsRight = new double[container.series][];
		container.barsBottom = new double[container.series][];
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				// A series with null data keeps a null row in every edge array; the later loops
				// that check for null rows skip it.
				if (data[i] != null) {
					for (int j = 0; j < data[i].length; j++) {
						container.barsLeft[i] = new double[data[i].length];
						container.barsTop[i] = new double[data[i].length];
						container.barsRight[i] = new double[data[i].length];
						container.barsBottom[i] = new double[data[i].length];
					}
				}
			}
		}

		List<Double> majorTickList = scalingTick.getMajorList();
		List<Double> minorTickList = scalingTick.getMinorList();
		// A non-null log value switches minor ticks to logarithmic placement; it is the logarithm
		// base used for every position.
		Double axisThinksScaling = scalingTick.getLog();
		ChartCategoryAxis chartCategoryAxisShape = shape.getCategoryAxis();
		String[] categories = shape.getSeries().getCategoriesData();
		// Falls back to 1 when there are no category names, so the crossing step below never
		// divides by zero.
		int categoryCount = 1;
		if (categories != null) {
			categoryCount = shape.getSeries().getCategoriesData().length;
		}

		// Position, in category units, where the value axis crosses the category axis; 0 means the
		// default edge and 1 the first category boundary.
		double valueAxisCrossesAtPosition = valueAxisShape.axisCrossesAt(shape.getSeries());

		BarDirection direction = shape.getBarDirection();
		// Bar charts run the value axis horizontally along the bottom edge; Column charts run it
		// vertically along the left edge.
		switch (direction) {
			case Bar:
				double majorSpacing;
				double minorSpacing;
				// MinMax grows values from the left edge to the right, MaxMin from right to left;
				// the tick Y starts at the plot's bottom edge either way.
				switch (valueAxisShape.getAxisScaling().getOrientation()) {
					case MinMax:
						if (axisThinksScaling == null) {
							// Linear ticks divide the width evenly and assume at least two ticks
							// per list. With a width of 400 and six major ticks, majorSpacing is
							// 80, so major tick i sits at left + 80 * i.
							minorSpacing = (plotArea.right - plotArea.left) / (minorTickList.size() - 1);
							majorSpacing = (plotArea.right - plotArea.left)
									/ (majorTickList.size() - 1);
							container.valueAxisMinorTickStartX = new double[minorTickList.size()];
							container.valueAxisMinorTickStartY = new double[minorTickList.size()];
							for (int i = 0; i < minorTickList.size(); i++) {
								container.valueAxisMinorTickStartY[i] = plotArea.bottom;
								container.valueAxisMinorTickStartX[i] = plotArea.left
										+ i
										* minorSpacing;
							}

							container.valueAxisMajorTickStartX = new double[majorTickList.size()];
							container.valueAxisMajorTickStartY = new double[majorTickList.size()];
							for (int i = 0; i < majorTickList.size(); i++) {
								container.valueAxisMajorTickStartY[i] = plotArea.bottom;
								container.valueAxisMajorTickStartX[i] = plotArea.left
										+ i
										* majorSpacing;
							}
						} else {
							// Logarithmic axis: major ticks stay evenly spaced, and each minor
							// tick is placed by its logarithm in the axis base, measured from log
							// value 0. With base 10, spacing 80 and a minor value of 50, the tick
							// lands at left + 1.699 * 80, about left + 135.9.
							majorSpacing = (plotArea.right - plotArea.left) / (majorTickList.size() - 1);

							container.valueAxisMinorTickStartX = new double[minorTickList.size()];
							container.valueAxisMinorTickStartY = new double[minorTickList.size()];
							for (int i = 0; i < minorTickList.size(); i++) {
								container.valueAxisMinorTickStartY[i] = plotArea.bottom;
								//minor[i]的常用对数除以底数的常用对数，再乘以主刻度间距
								double logResult = Math.log10(minorTickList.get(i));
								double baseResult = Math.log10(axisThinksScaling);
								double minorLogResult = logResult / baseResult;
								container.valueAxisMinorTickStartX[i] = plotArea.left
										+ minorLogResult
										* majorSpacing;
							}

							container.valueAxisMajorTickStartX = new double[majorTickList.size()];
							container.valueAxisMajorTickStartY = new double[majorTickList.size()];
							for (int i = 0; i < majorTickList.size(); i++) {
								container.valueAxisMajorTickStartY[i] = plotArea.bottom;
								container.valueAxisMajorTickStartX[i] = plotArea.left
										+ i
										* majorSpacing;
							}

						}
						break;
					// Same spacing as MinMax, but positions are subtracted from the right edge so
					// the first tick is at the right.
					case MaxMin:
						if (axisThinksScaling == null) {
							minorSpacing = (plotArea.right - plotArea.left) / (minorTickList.size() - 1);
							majorSpacing = (plotArea.right - plotArea.left) / (majorTickList.size() - 1);

							container.valueAxisMinorTickStartX = new double[minorTickList.size()];
							container.valueAxisMinorTickStartY = new double[minorTickList.size()];
							for (int i = 0; i < minorTickList.size(); i++) {
								container.valueAxisMinorTickStartY[i] = plotArea.bottom;
								container.valueAxisMinorTickStartX[i] = plotArea.right
										- i
										* minorSpacing;
							}

							container.valueAxisMajorTickStartX = new double[majorTickList.size()];
							container.valueAxisMajorTickStartY = new double[majorTickList.size()];
							for (int i = 0; i < majorTickList.size(); i++) {
								container.valueAxisMajorTickStartY[i] = plotArea.bottom;
								container.valueAxisMajorTickStartX[i] = plotArea.right
										- i
										* majorSpacing;
							}
						} else {
							majorSpacing = (plotArea.right - plotArea.left) / (majorTickList.size() - 1);
							container.valueAxisMinorTickStartX = new double[minorTickList.size()];
							container.valueAxisMinorTickStartY = new double[minorTickList.size()];
							for (int i = 0; i < minorTickList.size(); i++) {
								//minor[i]的常用对数除以底数的常用对数，再乘以主刻度间距
								double logResult = Math.log10(minorTickList.get(i));
								double baseResult = Math.log10(axisThinksScaling);
								double minorLogResult = logResult / baseResult;
								container.valueAxisMinorTickStartX[i] = plotArea.right
										- minorLogResult
										* majorSpacing;
								container.valueAxisMinorTickStartY[i] = plotArea.bottom;
							}

							container.valueAxisMajorTickStartX = new double[majorTickList.size()];
							container.valueAxisMajorTickStartY = new double[majorTickList.size()];
							for (int i = 0; i < majorTickList.size(); i++) {
								container.valueAxisMajorTickStartY[i] = plotArea.bottom;
								container.valueAxisMajorTickStartX[i] = plotArea.right
										- i
										* majorSpacing;
							}

						}
						break;
				}
				// Moves the value axis vertically to where the category axis says it crosses;
				// without a category axis it stays on the bottom edge.
				if (chartCategoryAxisShape != null) {
					switch (chartCategoryAxisShape.getAxisScaling().getOrientation()) {
						case MinMax:
							// Crossing values above categoryCount + 1 are clamped. With four
							// categories and a height of 400, delta is 100, so crossing 3 lifts
							// every tick by (3 - 1) * 100 = 200; a crossing of 0 leaves the ticks
							// on the bottom edge.
							if (valueAxisCrossesAtPosition != 0) {
								if (valueAxisCrossesAtPosition > categoryCount + 1) {
									valueAxisCrossesAtPosition = categoryCount + 1;
								}
								double delta = plotArea.height() / categoryCount;
								for (int i = 0; i < container.valueAxisMajorTickStartY.length; i++) {
									container.valueAxisMajorTickStartY[i] -= (valueAxisCrossesAtPosition - 1) * delta;
								}
								for (int i = 0; i < container.valueAxisMinorTickStartY.length; i++) {
									container.valueAxisMinorTickStartY[i] -= (valueAxisCrossesAtPosition - 1) * delta;
								}
							}
							break;
						case MaxMin:
							// Reversed category axis measures from the top edge instead: crossing
							// 0 puts the axis on the top edge, and crossing 2 with delta 100 puts
							// it at top + 100.
							double delta = plotArea.height() / categoryCount;
							for (int i = 0; i < container.valueAxisMajorTickStartY.length; i++) {
								if (valueAxisCrossesAtPosition == 0) {
									container.valueAxisMajorTickStartY[i] = plotArea.top;
								} else {
									if (valueAxisCrossesAtPosition > categoryCount + 1) {
										valueAxisCrossesAtPosition = categoryCount + 1;
									}
									container.valueAxisMajorTickStartY[i] = plotArea.top
											+ (valueAxisCrossesAtPosition - 1) * delta;
								}
							}
							for (int i = 0; i < container.valueAxisMinorTickStartY.length; i++) {
								if (valueAxisCrossesAtPosition == 0) {
									container.valueAxisMinorTickStartY[i] = plotArea.top;
								} else {
									if (valueAxisCrossesAtPosition > categoryCount + 1) {
										valueAxisCrossesAtPosition = categoryCount + 1;
									}
									container.valueAxisMinorTickStartY[i] = plotArea.top
											+ (valueAxisCrossesAtPosition - 1) * delta;
								}
							}
							break;
					}
				}

				break;
			// Column charts repeat the Bar logic with the roles of x and y swapped: value ticks
			// stack along the left edge and spacing divides the plot height.
			case Column:
				double majorSpacing2;
				double minorSpacing2;
				// MinMax grows values upward from the bottom edge, MaxMin downward from the top
				// edge.
				switch (valueAxisShape.getAxisScaling().getOrientation()) {
					case MinMax:
						if (axisThinksScaling == null) {
							minorSpacing2 = (plotArea.bottom - plotArea.top) / (minorTickList.size() - 1);
							majorSpacing2 = (plotArea.bottom - plotArea.top)
									/ (majorTickList.size() - 1);
							container.valueAxisMinorTickStartX = new double[minorTickList.size()];
							container.valueAxisMinorTickStartY = new double[minorTickList.size()];
							for (int i = 0; i < minorTickList.size(); i++) {
								container.valueAxisMinorTickStartX[i] = plotArea.left;
								container.valueAxisMinorTickStartY[i] = plotArea.bottom
										- i
										* minorSpacing2;
							}

							container.valueAxisMajorTickStartX = new double[majorTickList.size()];
							container.valueAxisMajorTickStartY = new double[majorTickList.size()];
							for (int i = 0; i < majorTickList.size(); i++) {
								container.valueAxisMajorTickStartX[i] = plotArea.left;
								container.valueAxisMajorTickStartY[i] = plotArea.bottom
										- i
										* majorSpacing2;
							}
						} else {
							// Logarithmic column axis: minor ticks are placed by logarithm in the
							// base times the major spacing, measured upward from the bottom edge
							// for MinMax.
							majorSpacing2 = (plotArea.bottom - plotArea.top) / (majorTickList.size() - 1);

							container.valueAxisMinorTickStartX = new double[minorTickList.size()];
							container.valueAxisMinorTickStartY = new double[minorTickList.size()];
							for (int i = 0; i < minorTickList.size(); i++) {
								container.valueAxisMinorTickStartX[i] = plotArea.left;
								//minor[i]的常用对数除以底数的常用对数，再乘以主刻度间距
								double logResult = Math.log10(minorTickList.get(i));
								double baseResult = Math.log10(axisThinksScaling);
								double minorLogResult = logResult / baseResult;
								container.valueAxisMinorTickStartY[i] = plotArea.bottom
										- minorLogResult
										* majorSpacing2;
							}

							container.valueAxisMajorTickStartX = new double[majorTickList.size()];
							container.valueAxisMajorTickStartY = new double[majorTickList.size()];
							for (int i = 0; i < majorTickList.size(); i++) {
								container.valueAxisMajorTickStartX[i] = plotArea.left;
								container.valueAxisMajorTickStartY[i] = plotArea.bottom
										- i
										* majorSpacing2;
							}

						}
						break;
					// Reversed value axis: linear and logarithmic positions are added to the top
					// edge instead of subtracted from the bottom.
					case MaxMin:
						if (axisThinksScaling == null) {
							minorSpacing2 = (plotArea.bottom - plotArea.top) / (minorTickList.size() - 1);
							majorSpacing2 = (plotArea.bottom - plotArea.top) / (majorTickList.size() - 1);

							container.valueAxisMinorTickStartX = new double[minorTickList.size()];
							container.valueAxisMinorTickStartY = new double[minorTickList.size()];
							for (int i = 0; i < minorTickList.size(); i++) {
								container.valueAxisMinorTickStartX[i] = plotArea.left;
								container.valueAxisMinorTickStartY[i] = plotArea.top
										+ i
										* minorSpacing2;
							}

							container.valueAxisMajorTickStartX = new double[majorTickList.size()];
							container.valueAxisMajorTickStartY = new double[majorTickList.size()];
							for (int i = 0; i < majorTickList.size(); i++) {
								container.valueAxisMajorTickStartX[i] = plotArea.left;
								container.valueAxisMajorTickStartY[i] = plotArea.top
										+ i
										* majorSpacing2;
							}
						} else {
							majorSpacing2 = (plotArea.bottom - plotArea.top) / (majorTickList.size() - 1);
							container.valueAxisMinorTickStartX = new double[minorTickList.size()];
							container.valueAxisMinorTickStartY = new double[minorTickList.size()];
							for (int i = 0; i < minorTickList.size(); i++) {
								container.valueAxisMinorTickStartX[i] = plotArea.left;
								//minor[i]的常用对数除以底数的常用对数，再乘以主刻度间距
								double logResult = Math.log10(minorTickList.get(i));
								double baseResult = Math.log10(axisThinksScaling);
								double minorLogResult = logResult / baseResult;
								container.valueAxisMinorTickStartY[i] = plotArea.top
										+ minorLogResult
										* majorSpacing2;
							}

							container.valueAxisMajorTickStartX = new double[majorTickList.size()];
							container.valueAxisMajorTickStartY = new double[majorTickList.size()];
							for (int i = 0; i < majorTickList.size(); i++) {
								container.valueAxisMajorTickStartX[i] = plotArea.left;
								container.valueAxisMajorTickStartY[i] = plotArea.top
										+ i
										* majorSpacing2;
							}

						}
						break;
				}
				// Shifts the vertical value axis horizontally to the category crossing, mirroring
				// the Bar case along x.
				if (chartCategoryAxisShape != null) {
					switch (chartCategoryAxisShape.getAxisScaling().getOrientation()) {
						case MinMax:
							if (valueAxisCrossesAtPosition != 0) {
								if (valueAxisCrossesAtPosition > categoryCount + 1) {
									valueAxisCrossesAtPosition = categoryCount + 1;
								}
								// With four categories across a width of 400, delta is 100, so
								// crossing 3 moves the value axis 200 to the right of the left
								// edge.
								double delta = plotArea.width() / categoryCount;
								for (int i = 0; i < container.valueAxisMajorTickStartX.length; i++) {
									container.valueAxisMajorTickStartX[i] += (valueAxisCrossesAtPosition - 1) * delta;
								}
								for (int i = 0; i < container.valueAxisMinorTickStartX.length; i++) {
									container.valueAxisMinorTickStartX[i] += (valueAxisCrossesAtPosition - 1) * delta;
								}
							}
							break;
						case MaxMin:
							// Reversed category axis measures from the right edge; crossing 0 pins
							// the axis to the right edge.
							double delta = plotArea.width() / categoryCount;
							for (int i = 0; i < container.valueAxisMajorTickStartX.length; i++) {
								if (valueAxisCrossesAtPosition == 0) {
									container.valueAxisMajorTickStartX[i] = plotArea.right;
								} else {
									if (valueAxisCrossesAtPosition > categoryCount + 1) {
										valueAxisCrossesAtPosition = categoryCount + 1;
									}
									container.valueAxisMajorTickStartX[i] = plotArea.right
											- (valueAxisCrossesAtPosition - 1) * delta;
								}
							}
							for (int i = 0; i < container.valueAxisMinorTickStartX.length; i++) {
								if (valueAxisCrossesAtPosition == 0) {
									container.valueAxisMinorTickStartX[i] = plotArea.right;
								} else {
									if (valueAxisCrossesAtPosition > categoryCount + 1) {
										valueAxisCrossesAtPosition = categoryCount + 1;
									}
									container.valueAxisMinorTickStartX[i] = plotArea.right
											- (valueAxisCrossesAtPosition - 1) * delta;
								}
							}
							break;
					}
				}

				break;
		}
	}

	/**
	 * Places category-axis ticks at every category boundary, moves the category axis to where it
	 * crosses the value axis, computes each bar's value-direction edges, and finishes with
	 * computeBarWidth for the edges across the categories. Relies on computeValueAxis having
	 * allocated the bar arrays for this container.
	 */
	public void computeCategoryAxis(BarChartShape2D shape, Container container) {
		// Besides a missing plot area, null or empty category axis lists also skip all work,
		// leaving the bar arrays without positions.
		if (plotArea == null || shape.getCategoryAxises() == null || shape.getCategoryAxises().size() == 0) {
			return;
		}

		ChartCategoryAxis categoryAxisShape = shape.getCategoryAxis();
		String[] categories = shape.getSeries().getCategoriesData();
		// Category names must be non-null here; their count sets both the tick count and the
		// categories field that drawBars loops on.
		int globalIntervalSize = categories.length;
		container.categories = categories.length;
		// Every category boundary gets a tick inside the plot area; the axis's tick mark skip does
		// not change the tick spacing.

		if (categoryAxisShape.getMajorTickMarkPosition() != null) {
			container.categoryAxisMajorTickType = categoryAxisShape.getMajorTickMarkPosition();
		}
		if (categoryAxisShape.getMinorTickMarkPosition() != null) {
			container.categoryAxisMinorTickType = categoryAxisShape.getMinorTickMarkPosition();
		}

		ChartValueAxis valueAxisShape = shape.getValueAxis();

		ChartSeriesContainer chartSeriesContainer = shape.getSeries();
		double[][] data = chartSeriesContainer.getSeriesData();
		// For this axis the crossing is a data value on the value axis, not a category index, so
		// it goes through the value scale below.
		double categoriesAxisCrossesAtPosition = categoryAxisShape.axisCrossesAt(shape.getSeries());
		ChartAxisScaling.ScalingTick scalingTick = (ChartAxisScaling.ScalingTick) valueAxisShape.getTick(shape.getSeries());

		// The value axis's log base decides whether the crossing and bar lengths are mapped
		// linearly or logarithmically.
		Double axisThinksScaling = scalingTick.getLog();

		BarDirection direction = shape.getBarDirection();
		switch (direction) {
			case Bar:
				//每一个条目之间的间隔
				//等分ChartPlotArea的高度
				double majorTickSpace = plotArea.height() / globalIntervalSize;

				// Minor ticks split each category band in half, giving twice as many minor ticks
				// as categories.
				double minorTickSpace = majorTickSpace / 2;

				//category skip
				container.categoryAxisMajorTickStartX = new double[globalIntervalSize + 1];
				container.categoryAxisMajorTickStartY = new double[globalIntervalSize + 1];
				// Major ticks are stacked upward from the bottom edge; the count is categories + 1
				// so both outer edges get a tick, which also guarantees the arrays are never
				// empty.
				for (int i = 0; i < globalIntervalSize + 1; i++) {
					container.categoryAxisMajorTickStartX[i] = plotArea.left;
					container.categoryAxisMajorTickStartY[i] = plotArea.bottom
							- majorTickSpace
							* i;
				}

				// Minor ticks start at the bottom edge and stop half a band below the top, so the
				// top edge has no minor tick.
				container.categoryAxisMinorTickStartX = new double[globalIntervalSize * 2];
				container.categoryAxisMinorTickStartY = new double[globalIntervalSize * 2];
				for (int i = 0; i < globalIntervalSize * 2; i++) {
					container.categoryAxisMinorTickStartX[i] = plotArea.left;
					container.categoryAxisMinorTickStartY[i] = plotArea.bottom
							- minorTickSpace
							* i;
				}

				// The value axis orientation decides which edge the category axis and bar lengths
				// are measured from.
				switch (valueAxisShape.getAxisScaling().getOrientation()) {
					case MinMax:
						if (axisThinksScaling == null) {
							// Linear mapping from value to distance. With a tick range of 0 to
							// 100, a width of 500 and a crossing of 0, the distance is 0, so the
							// category axis sits on the left edge.
							double largestValue = valueAxisShape.getTick(shape.getSeries()).getMaxTick();
							double leastValue = valueAxisShape.getTick(shape.getSeries()).getMinTick();
							double tagetValueCrossesAxisDistance = (categoriesAxisCrossesAtPosition - leastValue)
									/ (largestValue - leastValue) * plotArea.width();
							for (int i = 0; i < container.categoryAxisMajorTickStartX.length; i++) {
								container.categoryAxisMajorTickStartX[i] = plotArea.left
										+ tagetValueCrossesAxisDistance;
							}
							for (int i = 0; i < container.categoryAxisMinorTickStartX.length; i++) {
								container.categoryAxisMinorTickStartX[i] = plotArea.left
										+ tagetValueCrossesAxisDistance;
							}

							// Every bar starts at the category axis, so all barsTop entries share
							// the crossing x.
							for (int i = 0; i < container.barsTop.length; i++) {
								for (int j = 0; j < container.barsTop[i].length; j++) {
									//barsTop
									container.barsTop[i][j] = plotArea.left + tagetValueCrossesAxisDistance;
								}
							}
							// Each bar ends at its data value on the same scale; a value of 40 in
							// the 0 to 100 range over width 500 ends at left + 200. Values below
							// the crossing give an end left of the start.
							for (int i = 0; i < container.barsBottom.length; i++) {
								for (int j = 0; j < container.barsBottom[i].length; j++) {
									//barsBottom
									double currentValue = data[i][j];
									double targetValueBottomAxisDistance = (currentValue - leastValue)
											/ (largestValue - leastValue) * plotArea.width();
									container.barsBottom[i][j] = plotArea.left + targetValueBottomAxisDistance;
								}
							}
						} else {
							// Logarithmic mapping: one major step covers one power of the base,
							// and positions are measured from log value 0 at the left edge.
							double delta = plotArea.width() / (scalingTick.getMajorList().size() - 1);

							// A crossing of 0 has no logarithm, so it is replaced by 1, whose
							// logarithm puts the category axis on the left edge.
							if (categoriesAxisCrossesAtPosition == 0) {
								categoriesAxisCrossesAtPosition = 1;
							}
							double categoriesAxisCrossesAtLogPosition = Math.log10(categoriesAxisCrossesAtPosition);
							double baseLogPosition = Math.log10(axisThinksScaling);
							double logPosition = categoriesAxisCrossesAtLogPosition / baseLogPosition;
							for (int i = 0; i < container.categoryAxisMajorTickStartX.length; i++) {
								container.categoryAxisMajorTickStartX[i] = plotArea.left
										+ logPosition
										* delta;
							}
							for (int i = 0; i < container.categoryAxisMinorTickStartX.length; i++) {
								container.categoryAxisMinorTickStartX[i] = plotArea.left
										+ logPosition
										* delta;
							}

							for (int i = 0; i < container.barsTop.length; i++) {
								for (int j = 0; j < container.barsTop[i].length; j++) {
									//barsTop
									container.barsTop[i][j] = plotArea.left
											+ logPosition
											* delta;
								}
							}
							for (int i = 0; i < container.barsBottom.length; i++) {
								for (int j = 0; j < container.barsBottom[i].length; j++) {
									//barsBottom
									double currentValue = data[i][j];
									// With base 10 and major step delta, a value of 1000 ends at
									// left + 3 * delta; values at or below 0 have no finite
									// logarithm.
									double currentValueLogPosition = Math.log10(currentValue);
									double currentValueLogPositionPercentage = currentValueLogPosition / baseLogPosition;
									double currentValueLogBottomAxisDistance = currentValueLogPositionPercentage
											* delta;
									container.barsBottom[i][j] = plotArea.left + currentValueLogBottomAxisDistance;
								}
							}
						}
						break;
					case MaxMin:
						// Reversed value axis: the same distances are subtracted from the right
						// edge, so larger values reach further left.
						if (axisThinksScaling == null) {
							double largestValue = valueAxisShape.getTick(shape.getSeries()).getMaxTick();
							double leastValue = valueAxisShape.getTick(shape.getSeries()).getMinTick();
							double tagetValueCrossesAxisDistance = (categoriesAxisCrossesAtPosition - leastValue)
									/ (largestValue - leastValue) * plotArea.width();
							for (int i = 0; i < container.categoryAxisMajorTickStartX.length; i++) {
								container.categoryAxisMajorTickStartX[i] = plotArea.right
										- tagetValueCrossesAxisDistance;
							}
							for (int i = 0; i < container.categoryAxisMinorTickStartX.length; i++) {
								container.categoryAxisMinorTickStartX[i] = plotArea.right
										- tagetValueCrossesAxisDistance;
							}

							for (int i = 0; i < container.barsTop.length; i++) {
								for (int j = 0; j < container.barsTop[i].length; j++) {
									//barsTop
									container.barsTop[i][j] = plotArea.right - tagetValueCrossesAxisDistance;
								}
							}
							for (int i = 0; i < container.barsBottom.length; i++) {
								for (int j = 0; j < container.barsBottom[i].length; j++) {
									//barsBottom
									double currentValue = data[i][j];
									double targetValueBottomAxisDistance = (currentValue - leastValue)
											/ (largestValue - leastValue) * plotArea.width();
									container.barsBottom[i][j] = plotArea.right - targetValueBottomAxisDistance;
								}
							}
						} else {
							double delta = plotArea.width() / (scalingTick.getMajorList().size() - 1);

							if (categoriesAxisCrossesAtPosition == 0) {
								categoriesAxisCrossesAtPosition = 1;
							}
							double categoriesAxisCrossesAtLogPosition = Math.log10(categoriesAxisCrossesAtPosition);
							double baseLogPosition = Math.log10(axisThinksScaling);
							double logPosition = categoriesAxisCrossesAtLogPosition / baseLogPosition;
							for (int i = 0; i < container.categoryAxisMajorTickStartX.length; i++) {
								container.categoryAxisMajorTickStartX[i] = plotArea.right
										- logPosition
										* delta;
							}
							for (int i = 0; i < container.categoryAxisMinorTickStartX.length; i++) {
								container.categoryAxisMinorTickStartX[i] = plotArea.right
										- logPosition
										* delta;
							}

							for (int i = 0; i < container.barsTop.length; i++) {
								for (int j = 0; j < container.barsTop[i].length; j++) {
									//barsTop
									container.barsTop[i][j] = plotArea.right
											- logPosition
											* delta;
								}
							}
							for (int i = 0; i < container.barsBottom.length; i++) {
								for (int j = 0; j < container.barsBottom[i].length; j++) {
									//barsBottom
									double currentValue = data[i][j];
									double currentValueLogPosition = Math.log10(currentValue);
									double currentValueLogPositionPercentage = currentValueLogPosition / baseLogPosition;
									double currentValueLogBottomAxisDistance = currentValueLogPositionPercentage
											* delta;
									container.barsBottom[i][j] = plotArea.right - currentValueLogBottomAxisDistance;
								}
							}
						}
						break;
				}
				// The category bands run along the plot height for Bar charts, so the height is
				// passed as the length to split between categories.
				computeBarWidth(plotArea.height(),
						container.series,
						container.categories,
						shape.getGapWidth(),
						shape.getOverLap(),
						categoryAxisShape.getAxisScaling().getOrientation(),
						shape,
						container);
				break;
			case Column:
				//每一个条目之间的间隔
				//等分ChartPlotArea的宽度
				double majorTickSpace2 = plotArea.width() / globalIntervalSize;
				double minorTickSpace2 = majorTickSpace2 / 2;

				//category skip
				container.categoryAxisMajorTickStartX = new double[globalIntervalSize + 1];
				container.categoryAxisMajorTickStartY = new double[globalIntervalSize + 1];
				// Major ticks run left to right along the bottom edge, one per category boundary
				// plus the far edge.
				for (int i = 0; i < globalIntervalSize + 1; i++) {
					container.categoryAxisMajorTickStartX[i] = plotArea.left
							+ majorTickSpace2
							* i;
					container.categoryAxisMajorTickStartY[i] = plotArea.bottom;
				}

				container.categoryAxisMinorTickStartX = new double[globalIntervalSize * 2];
				container.categoryAxisMinorTickStartY = new double[globalIntervalSize * 2];
				for (int i = 0; i < globalIntervalSize * 2; i++) {
					container.categoryAxisMinorTickStartX[i] = plotArea.left
							+ minorTickSpace2
							* i;
					container.categoryAxisMinorTickStartY[i] = plotArea.bottom;
				}

				switch (valueAxisShape.getAxisScaling().getOrientation()) {
					case MinMax:
						// Same linear mapping as the Bar case, applied to the height and measured
						// upward from the bottom edge.
						if (axisThinksScaling == null) {
							double largestValue = valueAxisShape.getTick(shape.getSeries()).getMaxTick();
							double leastValue = valueAxisShape.getTick(shape.getSeries()).getMinTick();
							double tagetValueCrossesAxisDistance = (categoriesAxisCrossesAtPosition - leastValue)
									/ (largestValue - leastValue) * plotArea.height();

							for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
								container.categoryAxisMajorTickStartY[i] = plotArea.bottom
										- tagetValueCrossesAxisDistance;
							}
							for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
								container.categoryAxisMinorTickStartY[i] = plotArea.bottom
										- tagetValueCrossesAxisDistance;
							}

							// Rows left null by computeValueAxis, for series without data, are
							// skipped.
							for (int i = 0; i < container.barsTop.length; i++) {
								if (container.barsTop[i] != null) {
									for (int j = 0; j < container.barsTop[i].length; j++) {
										//barsTop
										container.barsTop[i][j] = plotArea.bottom - tagetValueCrossesAxisDistance;
									}
								}
							}
							for (int i = 0; i < container.barsBottom.length; i++) {
								if (container.barsBottom[i] != null) {
									for (int j = 0; j < container.barsBottom[i].length; j++) {
										//barsBottom
										double currentValue = data[i][j];
										double targetValueBottomAxisDistance = (currentValue - leastValue)
												/ (largestValue - leastValue) * plotArea.height();
										container.barsBottom[i][j] = plotArea.bottom - targetValueBottomAxisDistance;
									}
								}
							}
						} else {
							// Logarithmic column case: one major step per power of the base,
							// measured upward from the bottom edge, with crossing 0 treated as 1.
							double delta = plotArea.height() / (scalingTick.getMajorList().size() - 1);

							if (categoriesAxisCrossesAtPosition == 0) {
								categoriesAxisCrossesAtPosition = 1;
							}
							double categoriesAxisCrossesAtLogPosition = Math.log10(categoriesAxisCrossesAtPosition);
							double baseLogPosition = Math.log10(axisThinksScaling);
							double logPosition = categoriesAxisCrossesAtLogPosition / baseLogPosition;
							for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
								container.categoryAxisMajorTickStartY[i] = plotArea.bottom
										- logPosition
										* delta;
							}

							for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
								container.categoryAxisMinorTickStartY[i] = plotArea.bottom
										- logPosition
										* delta;
							}

							for (int i = 0; i < container.barsTop.length; i++) {
								for (int j = 0; j < container.barsTop[i].length; j++) {
									//barsTop
									container.barsTop[i][j] = plotArea.bottom - logPosition * delta;
								}
							}
							for (int i = 0; i < container.barsTop.length; i++) {
								for (int j = 0; j < container.barsTop[i].length; j++) {
									//barsTop
									container.barsTop[i][j] = plotArea.bottom
											- logPosition
											* delta;
								}
							}
							for (int i = 0; i < container.barsBottom.length; i++) {
								for (int j = 0; j < container.barsBottom[i].length; j++) {
									//barsBottom
									double currentValue = data[i][j];
									double currentValueLogPosition = Math.log10(currentValue);
									double currentValueLogPositionPercentage = currentValueLogPosition / baseLogPosition;
									double currentValueLogBottomAxisDistance = currentValueLogPositionPercentage
											* delta;
									container.barsBottom[i][j] = plotArea.bottom - currentValueLogBottomAxisDistance;
								}
							}
						}
						break;
					// Reversed value axis for columns: distances are added to the top edge, so
					// larger values reach further down.
					case MaxMin:
						if (axisThinksScaling == null) {
							double largestValue = valueAxisShape.getTick(shape.getSeries()).getMaxTick();
							double leastValue = valueAxisShape.getTick(shape.getSeries()).getMinTick();
							double tagetValueCrossesAxisDistance = (categoriesAxisCrossesAtPosition - leastValue)
									/ (largestValue - leastValue) * plotArea.height();
							for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
								container.categoryAxisMajorTickStartY[i] = plotArea.top
										+ tagetValueCrossesAxisDistance;
							}
							for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
								container.categoryAxisMinorTickStartY[i] = plotArea.top
										+ tagetValueCrossesAxisDistance;
							}

							for (int i = 0; i < container.barsTop.length; i++) {
								for (int j = 0; j < container.barsTop[i].length; j++) {
									//barsTop
									container.barsTop[i][j] = plotArea.top + tagetValueCrossesAxisDistance;
								}
							}
							for (int i = 0; i < container.barsBottom.length; i++) {
								for (int j = 0; j < container.barsBottom[i].length; j++) {
									//barsBottom
									double currentValue = data[i][j];
									double targetValueBottomAxisDistance = (currentValue - leastValue)
											/ (largestValue - leastValue) * plotArea.height();
									container.barsBottom[i][j] = plotArea.top + targetValueBottomAxisDistance;
								}
							}
						} else {
							double delta = plotArea.height() / (scalingTick.getMajorList().size() - 1);

							if (categoriesAxisCrossesAtPosition == 0) {
								categoriesAxisCrossesAtPosition = 1;
							}
							double categoriesAxisCrossesAtLogPosition = Math.log10(categoriesAxisCrossesAtPosition);
							double baseLogPosition = Math.log10(axisThinksScaling);
							double logPosition = categoriesAxisCrossesAtLogPosition / baseLogPosition;
							for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
								container.categoryAxisMajorTickStartY[i] = plotArea.top
										+ logPosition
										* delta;
							}

							for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
								container.categoryAxisMinorTickStartY[i] = plotArea.top
										+ logPosition
										* delta;
							}

							for (int i = 0; i < container.barsTop.length; i++) {
								for (int j = 0; j < container.barsTop[i].length; j++) {
									//barsTop
									container.barsTop[i][j] = plotArea.top + logPosition * delta;
								}
							}
							for (int i = 0; i < container.barsBottom.length; i++) {
								for (int j = 0; j < container.barsBottom[i].length; j++) {
									//barsBottom
									double currentValue = data[i][j];
									double currentValueLogPosition = Math.log10(currentValue);
									double currentValueLogPositionPercentage = currentValueLogPosition / baseLogPosition;
									double currentValueLogBottomAxisDistance = currentValueLogPositionPercentage
											* delta;
									container.barsBottom[i][j] = plotArea.top + currentValueLogBottomAxisDistance;
								}
							}
						}
						break;
				}
				// Column bands run across the plot width, so the width is what computeBarWidth
				// splits between categories.
				computeBarWidth(plotArea.width(),
						container.series,
						container.categories,
						shape.getGapWidth(),
						shape.getOverLap(),
						categoryAxisShape.getAxisScaling().getOrientation(),
						shape,
						container);
				break;
		}
	}

	/**
	 * 根据系列数、类别数、间隙宽度和重叠比例，计算每个条在分类轴方向上的起止位置
	 */
	public void computeBarWidth(
			double rectHeight,
			int series,
			int categories,
			int gapWidth,
			int overlap,
			IChartAxisScaling.ScalingOrientation categoryAxisOrientation,
			BarChartShape2D shape,
			Container container) {
		// gapWidth and overlap arrive as percentages; overlap can be negative, which spreads bars
		// of one category apart instead of overlapping them.
		double overlapPercentage = (double) overlap / 100;
		double intervalPercentage = (double) gapWidth / 100;

		// Bar width fills each band with the bars plus one gap. With length 600, three categories,
		// two series, gap 150 and overlap 0: 600 / (3 * (1 * 1 + 1) + 3 * 1.5) = 600 / 10.5, about
		// 57.14.
		double singleBarMaxWidth = rectHeight
				/ (categories * ((series - 1) * (1 - overlapPercentage) + 1)
				+ categories * intervalPercentage);

		double categoryIntervalSum = singleBarMaxWidth * intervalPercentage;
		double singleBarWidth = singleBarMaxWidth;

		// Each category band has length divided by the category count; the half gap is placed
		// before the first bar of each band, about 42.86 in the example.
		double categoryRectMaxWidth = rectHeight / categories;
		double categoryInterval = categoryIntervalSum / 2;
		// Step between consecutive series inside a band: a full bar width at 0% overlap, zero at
		// 100% overlap so all series stack on one spot.
		double overlapSum = (1 - overlapPercentage) * singleBarWidth;

		BarDirection direction = shape.getBarDirection();
		switch (direction) {
			case Column:
				switch (categoryAxisOrientation) {
					// Columns run left to right. In the example, series 0 of category 0 spans left
					// + 42.86 to left + 100, and series 1 spans left + 100 to left + 157.14,
					// leaving the other half gap before the band ends at 200.
					case MinMax:
						for (int i = 0; i < series && i < container.barsLeft.length; i++) {
							if (container.barsLeft[i] != null) {
								for (int j = 0; j < categories && j < container.barsLeft[i].length; j++) {
									container.barsLeft[i][j] = plotArea.left
											+ categoryInterval
											+ overlapSum
											* i
											+ categoryRectMaxWidth
											* j;
									container.barsRight[i][j] = plotArea.left
											+ categoryInterval
											+ overlapSum
											* i
											+ categoryRectMaxWidth
											* j
											+ singleBarWidth;
								}
							}
						}
						break;
					// Reversed category axis: the same offsets are subtracted from the right edge,
					// so category 0 sits at the right and barsLeft is the lower x.
					case MaxMin:
						for (int i = 0; i < series && i < container.barsLeft.length; i++) {
							if (container.barsLeft[i] != null) {
								for (int j = 0; j < categories && j < container.barsLeft[i].length; j++) {
									container.barsLeft[i][j] = plotArea.right
											- categoryInterval
											- overlapSum
											* i
											- categoryRectMaxWidth
											* j
											- singleBarWidth;
									container.barsRight[i][j] = plotArea.right
											- categoryInterval
											- overlapSum
											* i
											- categoryRectMaxWidth
											* j;
								}
							}
						}
						break;
				}
				break;
			// For horizontal bars, barsLeft and barsRight hold y coordinates across the bar, using
			// the same offsets as columns.
			case Bar:
				switch (categoryAxisOrientation) {
					// Category 0 sits at the bottom. In the example, series 0 spans from bottom -
					// 42.86 up to bottom - 100, so barsRight is the smaller y.
					case MinMax:
						for (int i = 0; i < series && i < container.barsLeft.length; i++) {
							for (int j = 0; j < categories && j < container.barsLeft[i].length; j++) {
								container.barsLeft[i][j] = plotArea.bottom
										- categoryInterval
										- overlapSum
										* i
										- categoryRectMaxWidth
										* j;
								container.barsRight[i][j] = plotArea.bottom
										- categoryInterval
										- overlapSum
										* i
										- categoryRectMaxWidth
										* j
										- singleBarWidth;
							}
						}
						break;
					// Reversed category axis: offsets are added to the top edge, so category 0 is
					// the top band.
					case MaxMin:
						for (int i = 0; i < series && i < container.barsLeft.length; i++) {
							for (int j = 0; j < categories && j < container.barsLeft[i].length; j++) {
								container.barsLeft[i][j] = plotArea.top
										+ categoryInterval
										+ overlapSum
										* i
										+ categoryRectMaxWidth
										* j;
								container.barsRight[i][j] = plotArea.top
										+ categoryInterval
										+ overlapSum
										* i
										+ categoryRectMaxWidth
										* j
										+ singleBarWidth;
							}
						}
						break;
				}
				break;
		}

	}

	/**
	 * 左侧留出主刻度文字的最大宽度，再加上固定的边距
	 */
	public float computeAutomaticLeftOffset(BarChartShape2D shape) {
		// The margin comes from the value-axis labels in their own font, even when the value axis
		// is horizontal in a Bar chart.
		ChartAxisScaling.ScalingTick scaling = (ChartAxisScaling.ScalingTick) shape.getValueAxis()
				.getTick(shape.getSeries());
		setFont(shape.getValueAxis().getAxisTextStyle());
		List<Double> majorTickMarkList = scaling.getMajorList();
		// Starts at the smallest positive float, so an empty tick list yields a margin of just the
		// 15-pixel constant.
		float maxCategoryStringWidth = Float.MIN_VALUE;
		float automaticLeftOffsetConstant = 15;

		for (int i = 0; i < majorTickMarkList.size(); i++) {
			float tickWidth = 0;
			double majorTick = majorTickMarkList.get(i);
			int majorTickInt = (int) majorTick;
			// Whole-number ticks are measured as integers; others are truncated to three decimals,
			// so 2.71828 is measured as "2.718" and 0.5 as "0.500", matching the labels
			// drawValueAxisText draws.
			if (majorTick == majorTickInt) {
				String s = String.valueOf(majorTickInt);
				tickWidth = getGraphicsContext().getFont().getTextWidth(s);
			} else {
				BigDecimal b = new BigDecimal(String.valueOf(majorTick));
				String s = b.setScale(3, RoundingMode.DOWN).toString();
				tickWidth = getGraphicsContext().getFont().getTextWidth(s);
			}
			if (maxCategoryStringWidth < tickWidth) {
				maxCategoryStringWidth = tickWidth;
			}
		}

		return maxCategoryStringWidth + automaticLeftOffsetConstant;
	}

	/**
	 * Y轴自动上方留出一定百分比的空间
	 */
	public float computeAutomaticTopOffset(BarChartShape2D shape) {
		// Fixed 6% of the view height; the shape argument does not affect the result.
		return getHeight() * 0.06f;
	}


	/**
	 * Draws the value axis line and its tick marks from the container's tick positions, using the
	 * axis line style or, failing that, the chart style's axis line for the sheet theme. Nothing
	 * is drawn when neither style is available.
	 */
	public void drawValueAxis(BarChartShape2D shape, Canvas canvas, Container container) {
		if (plotArea == null || shape.getValueAxises().size() == 0) {
			return;
		}

		// The chart style is built from the chart style number and resolved against the sheet
		// theme only when the axis has no explicit line style.
		LinePropertiesGetter linePropertiesGetter = shape.getValueAxis().getAxisLineStyle();
		if (linePropertiesGetter == null) {
			IntProperty chartStyleProperty = shape.getChartStyle();
			if (chartStyleProperty != null) {
				IChartStyle chartStyle = new ChartStyle(chartStyleProperty.getValue());
				linePropertiesGetter = chartStyle.getAxisLineStyle().getLineProperties(getSheet().getTheme());
			}
		}

		if (linePropertiesGetter != null) {
			Paint axisPaint = new Paint();
			setLinePaint(axisPaint, linePropertiesGetter);

			// Major ticks are 8 pixels and minor ticks 6; a reversed category axis flips their
			// sign so In and Out swap sides along with the axis.
			float tmpMajorTick = 8;
			float tmpMinorTick = 6;
			if (shape.getCategoryAxis() != null) {
				switch (shape.getCategoryAxis().getAxisScaling().getOrientation()) {
					case MaxMin:
						tmpMajorTick *= -1;
						tmpMinorTick *= -1;
						break;
				}
			}
			switch (shape.getBarDirection()) {
				// Horizontal value axis: ticks are vertical strokes at each tick x.
				case Bar:
					switch (container.valueAxisMajorTickType) {
						case None:
							break;
						case Cross:
							for (int i = 0; i < container.valueAxisMajorTickStartY.length; i++) {
								//只画绘图区域内的刻度
								if ((float) container.valueAxisMajorTickStartX[i] <= plotArea.right
										&& (float) container.valueAxisMajorTickStartY[i] >= plotArea.left) {
									canvas.drawPath(getLinePath(container.valueAxisMajorTickStartX[i],
											container.valueAxisMajorTickStartY[i] - tmpMajorTick,
											container.valueAxisMajorTickStartX[i],
											container.valueAxisMajorTickStartY[i] + tmpMajorTick), axisPaint);
								}
							}
							break;
						// In ticks rise from the axis into the plot by the tick length; only ticks
						// whose x falls inside the plot's horizontal span are drawn.
						case In:
							for (int i = 0; i < container.valueAxisMajorTickStartY.length; i++) {
								if ((float) container.valueAxisMajorTickStartX[i] <= plotArea.right
										&& (float) container.valueAxisMajorTickStartX[i] >= plotArea.left) {
									canvas.drawPath(getLinePath(container.valueAxisMajorTickStartX[i],
											container.valueAxisMajorTickStartY[i],
											container.valueAxisMajorTickStartX[i],
											container.valueAxisMajorTickStartY[i] - tmpMajorTick), axisPaint);
								}
							}
							break;
						// Out ticks hang below the axis by the tick length, with the same
						// horizontal range check.
						case Out:
							for (int i = 0; i < container.valueAxisMajorTickStartY.length; i++) {
								if ((float) container.valueAxisMajorTickStartX[i] <= plotArea.right
										&& (float) container.valueAxisMajorTickStartX[i] >= plotArea.left) {
									canvas.drawPath(getLinePath(container.valueAxisMajorTickStartX[i],
											container.valueAxisMajorTickStartY[i],
											container.valueAxisMajorTickStartX[i],
											container.valueAxisMajorTickStartY[i] + tmpMajorTick), axisPaint);
								}
							}
							break;
					}
					switch (container.valueAxisMinorTickType) {
						case None:
							break;
						case Cross:
							for (int i = 0; i < container.valueAxisMinorTickStartY.length; i++) {
								if ((float) container.valueAxisMinorTickStartX[i] <= plotArea.right
										&& (float) container.valueAxisMinorTickStartX[i] >= plotArea.left) {
									canvas.drawPath(getLinePath(container.valueAxisMinorTickStartX[i],
											container.valueAxisMinorTickStartY[i] - tmpMinorTick,
											container.valueAxisMinorTickStartX[i],
											container.valueAxisMinorTickStartY[i] + tmpMinorTick), axisPaint);
								}
							}
							break;
						case In:
							for (int i = 0; i < container.valueAxisMinorTickStartY.length; i++) {
								if ((float) container.valueAxisMinorTickStartX[i] <= plotArea.right
										&& (float) container.valueAxisMinorTickStartX[i] >= plotArea.left) {
									canvas.drawPath(getLinePath(container.valueAxisMinorTickStartX[i],
											container.valueAxisMinorTickStartY[i],
											container.valueAxisMinorTickStartX[i],
											container.valueAxisMinorTickStartY[i] - tmpMinorTick), axisPaint);
								}
							}
							break;
						case Out:
							for (int i = 0; i < container.valueAxisMinorTickStartY.length; i++) {
								if ((float) container.valueAxisMinorTickStartX[i] <= plotArea.right
										&& (float) container.valueAxisMinorTickStartX[i] >= plotArea.left) {
									canvas.drawPath(getLinePath(container.valueAxisMinorTickStartX[i],
											container.valueAxisMinorTickStartY[i],
											container.valueAxisMinorTickStartX[i],
											container.valueAxisMinorTickStartY[i] + tmpMinorTick), axisPaint);
								}
							}
							break;
					}
					// The axis line runs across the whole plot width at the y of the first major
					// tick, which already includes the crossing shift.
					if (container.valueAxisMajorTickStartY.length != 0) {
						canvas.drawPath(
								getLinePath(plotArea.left, (float) container.valueAxisMajorTickStartY[0],
										plotArea.right,
										(float) container.valueAxisMajorTickStartY[0]), axisPaint);
					}
					break;
				// Vertical value axis: ticks are horizontal strokes, drawn only when their y lies
				// within the plot's vertical span.
				case Column:
					switch (container.valueAxisMajorTickType) {
						case None:
							break;
						case Cross:
							for (int i = 0; i < container.valueAxisMajorTickStartX.length; i++) {
								if ((float) container.valueAxisMajorTickStartY[i] <= plotArea.bottom
										&& (float) container.valueAxisMajorTickStartY[i] >= plotArea.top) {
									canvas.drawPath(getLinePath(container.valueAxisMajorTickStartX[i]
											- tmpMajorTick, container.valueAxisMajorTickStartY[i],
											container.valueAxisMajorTickStartX[i]
													+ tmpMajorTick,
											container.valueAxisMajorTickStartY[i]), axisPaint);
								}
							}
							break;
						// In ticks extend to the right of the axis into the plot; Out ticks extend
						// to the left.
						case In:
							for (int i = 0; i < container.valueAxisMajorTickStartX.length; i++) {
								if ((float) container.valueAxisMajorTickStartY[i] <= plotArea.bottom
										&& (float) container.valueAxisMajorTickStartY[i] >= plotArea.top) {
									canvas.drawPath(getLinePath(container.valueAxisMajorTickStartX[i],
											container.valueAxisMajorTickStartY[i],
											container.valueAxisMajorTickStartX[i]
													+ tmpMajorTick,
											container.valueAxisMajorTickStartY[i]), axisPaint);
								}
							}
							break;
						case Out:
							for (int i = 0; i < container.valueAxisMajorTickStartX.length; i++) {
								if ((float) container.valueAxisMajorTickStartY[i] <= plotArea.bottom
										&& (float) container.valueAxisMajorTickStartY[i] >= plotArea.top) {
									canvas.drawPath(getLinePath(container.valueAxisMajorTickStartX[i]
											- tmpMajorTick, container.valueAxisMajorTickStartY[i],
											container.valueAxisMajorTickStartX[i],
											container.valueAxisMajorTickStartY[i]), axisPaint);
								}
							}
							break;
					}
					switch (container.valueAxisMinorTickType) {
						case None:
							break;
						case Cross:
							for (int i = 0; i < container.valueAxisMinorTickStartX.length; i++) {
								if ((float) container.valueAxisMinorTickStartY[i] <= plotArea.bottom
										&& (float) container.valueAxisMinorTickStartY[i] >= plotArea.top) {
									canvas.drawPath(getLinePath(container.valueAxisMinorTickStartX[i]
											- tmpMinorTick, container.valueAxisMinorTickStartY[i],
											container.valueAxisMinorTickStartX[i]
													+ tmpMinorTick,
											container.valueAxisMinorTickStartY[i]), axisPaint);
								}
							}
							break;
						case In:
							for (int i = 0; i < container.valueAxisMinorTickStartX.length; i++) {
								if ((float) container.valueAxisMinorTickStartY[i] <= plotArea.bottom
										&& (float) container.valueAxisMinorTickStartY[i] >= plotArea.top) {
									canvas.drawPath(getLinePath(container.valueAxisMinorTickStartX[i],
											container.valueAxisMinorTickStartY[i],
											container.valueAxisMinorTickStartX[i]
													+ tmpMinorTick,
											container.valueAxisMinorTickStartY[i]), axisPaint);
								}
							}
							break;
						case Out:
							for (int i = 0; i < container.valueAxisMinorTickStartX.length; i++) {
								if ((float) container.valueAxisMinorTickStartY[i] <= plotArea.bottom
										&& (float) container.valueAxisMinorTickStartY[i] >= plotArea.top) {
									canvas.drawPath(getLinePath(container.valueAxisMinorTickStartX[i]
											- tmpMinorTick, container.valueAxisMinorTickStartY[i],
											container.valueAxisMinorTickStartX[i],
											container.valueAxisMinorTickStartY[i]), axisPaint);
								}
							}
							break;
					}
					// The axis line spans the plot height at the x of the first major tick, which
					// includes the crossing shift.
					if (container.valueAxisMajorTickStartX.length != 0) {
						canvas.drawPath(getLinePath((float) container.valueAxisMajorTickStartX[0],
								plotArea.bottom,
								(float) container.valueAxisMajorTickStartX[0], plotArea.top), axisPaint);
					}
					break;
			}
		}
	}

	/**
	 * Draws the category axis line and ticks from the container. Here the value axis orientation
	 * decides the tick direction, since the category axis sits at a value-axis position.
	 */
	public void drawCategoryAxis(BarChartShape2D shape, Canvas canvas, Container container) {
		//分类轴-轴线和标记
		if (plotArea == null || shape.getCategoryAxis() == null || shape.getCategoryAxises().size() == 0) {
			return;
		}

		LinePropertiesGetter linePropertiesGetter = shape.getCategoryAxis().getAxisLineStyle();

		if (linePropertiesGetter == null) {
			IntProperty chartStyleProperty = shape.getChartStyle();
			if (chartStyleProperty != null) {
				IChartStyle chartStyle = new ChartStyle(chartStyleProperty.getValue());
				linePropertiesGetter = chartStyle.getAxisLineStyle().getLineProperties(getSheet().getTheme());
			}
		}

		if (linePropertiesGetter != null) {
			Paint axisPaint = new Paint();
			setLinePaint(axisPaint, linePropertiesGetter);

			// A reversed value axis flips the tick signs, so In ticks still point toward where
			// bars grow.
			float tmpMajorTick = 8;
			float tmpMinorTick = 6;
			switch (shape.getValueAxis().getAxisScaling().getOrientation()) {
				case MaxMin:
					tmpMajorTick *= -1;
					tmpMinorTick *= -1;
					break;
			}
			switch (shape.getBarDirection()) {
				// Vertical category axis: ticks are horizontal strokes at each boundary, In to the
				// right and Out to the left, followed by the axis line from top to bottom at the
				// first major tick's x. Index 0 always exists because the major arrays hold
				// categories + 1 entries.
				case Bar:
					//先画刻度
					switch (container.categoryAxisMajorTickType) {
						case None:
							break;
						case Cross:
							for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
								canvas.drawLine((float) container.categoryAxisMajorTickStartX[i] - tmpMajorTick,
										(float) container.categoryAxisMajorTickStartY[i],
										(float) container.categoryAxisMajorTickStartX[i] + tmpMajorTick,
										(float) container.categoryAxisMajorTickStartY[i], axisPaint);
							}
							break;
						// Category ticks are drawn without a range check, since every tick x was
						// set to the same crossing position.
						case In:
							for (int i = 0; i < container.categoryAxisMajorTickStartX.length; i++) {
								canvas.drawLine((float) container.categoryAxisMajorTickStartX[i],
										(float) container.categoryAxisMajorTickStartY[i],
										(float) container.categoryAxisMajorTickStartX[i] + tmpMajorTick,
										(float) container.categoryAxisMajorTickStartY[i], axisPaint);
							}
							break;
						case Out:
							for (int i = 0; i < container.categoryAxisMajorTickStartX.length; i++) {
								canvas.drawLine((float) container.categoryAxisMajorTickStartX[i],
										(float) container.categoryAxisMajorTickStartY[i],
										(float) container.categoryAxisMajorTickStartX[i] - tmpMajorTick,
										(float) container.categoryAxisMajorTickStartY[i], axisPaint);
							}
							break;
					}
					//再画刻度
					switch (container.categoryAxisMinorTickType) {
						case None:
							break;
						case Cross:
							for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
								canvas.drawLine((float) container.categoryAxisMinorTickStartX[i] - tmpMinorTick,
										(float) container.categoryAxisMinorTickStartY[i],
										(float) container.categoryAxisMinorTickStartX[i] + tmpMinorTick,
										(float) container.categoryAxisMinorTickStartY[i], axisPaint);
							}
							break;
						case In:
							for (int i = 0; i < container.categoryAxisMinorTickStartX.length; i++) {
								canvas.drawLine((float) container.categoryAxisMinorTickStartX[i],
										(float) container.categoryAxisMinorTickStartY[i],
										(float) container.categoryAxisMinorTickStartX[i] + tmpMinorTick,
										(float) container.categoryAxisMinorTickStartY[i], axisPaint);
							}
							break;
						case Out:
							for (int i = 0; i < container.categoryAxisMinorTickStartX.length; i++) {
								canvas.drawLine((float) container.categoryAxisMinorTickStartX[i],
										(float) container.categoryAxisMinorTickStartY[i],
										(float) container.categoryAxisMinorTickStartX[i] - tmpMinorTick,
										(float) container.categoryAxisMinorTickStartY[i], axisPaint);
							}
							break;
					}
					//再画轴
					canvas.drawPath(getLinePath((float) container.categoryAxisMajorTickStartX[0], plotArea.top,
							(float) container.categoryAxisMajorTickStartX[0],
							plotArea.bottom), axisPaint);
					break;
				// Horizontal category axis: ticks are vertical strokes, In upward and Out
				// downward, and the axis line crosses the full plot width at the first major
				// tick's y.
				case Column:
					//先画刻度
					switch (container.categoryAxisMajorTickType) {
						case None:
							break;
						case Cross:
							for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
								canvas.drawLine((float) container.categoryAxisMajorTickStartX[i],
										(float) container.categoryAxisMajorTickStartY[i] - tmpMajorTick,
										(float) container.categoryAxisMajorTickStartX[i],
										(float) (container.categoryAxisMajorTickStartY[i] + tmpMajorTick), axisPaint);
							}
							break;
						case In:
							for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
								canvas.drawLine((float) container.categoryAxisMajorTickStartX[i],
										(float) container.categoryAxisMajorTickStartY[i],
										(float) container.categoryAxisMajorTickStartX[i],
										(float) (container.categoryAxisMajorTickStartY[i] - tmpMajorTick), axisPaint);
							}
							break;
						case Out:
							for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
								canvas.drawLine((float) container.categoryAxisMajorTickStartX[i],
										(float) container.categoryAxisMajorTickStartY[i],
										(float) container.categoryAxisMajorTickStartX[i],
										(float) (container.categoryAxisMajorTickStartY[i] + tmpMajorTick), axisPaint);
							}
							break;
					}
					//再画刻度
					switch (container.categoryAxisMinorTickType) {
						case None:
							break;
						case Cross:
							for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
								canvas.drawLine((float) container.categoryAxisMinorTickStartX[i],
										(float) container.categoryAxisMinorTickStartY[i] - tmpMinorTick,
										(float) container.categoryAxisMinorTickStartX[i],
										(float) (container.categoryAxisMinorTickStartY[i] + tmpMinorTick), axisPaint);
							}
							break;
						case In:
							for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
								canvas.drawLine((float) container.categoryAxisMinorTickStartX[i],
										(float) container.categoryAxisMinorTickStartY[i],
										(float) container.categoryAxisMinorTickStartX[i],
										(float) (container.categoryAxisMinorTickStartY[i] - tmpMinorTick), axisPaint);
							}
							break;
						case Out:
							for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
								canvas.drawLine((float) container.categoryAxisMinorTickStartX[i],
										(float) container.categoryAxisMinorTickStartY[i],
										(float) container.categoryAxisMinorTickStartX[i],
										(float) (container.categoryAxisMinorTickStartY[i] + tmpMinorTick), axisPaint);
							}
							break;
					}
					//再画轴
					canvas.drawPath(getLinePath(plotArea.left, (float) container.categoryAxisMajorTickStartY[0],
							plotArea.right,
							(float) container.categoryAxisMajorTickStartY[0]), axisPaint);
					break;
			}
		}
	}

	/**
	 * Draws one grid line per value-axis major tick across the whole plot. The style comes from
	 * the axis unless its line properties equal the default chart line, in which case the chart
	 * style's major grid line for the theme is used.
	 */
	public void drawValueAxisMajorGridLines(
			BarChartShape2D shape,
			Canvas canvas,
			Container container) {
		if (plotArea == null) {
			return;
		}

		if (shape.getValueAxis().isDrawMajorGridLines()) {
			LinePropertiesGetter linePropertiesGetter = null;
			// Matching the default chart line counts as unset, so an axis left at the default
			// picks up the chart style's look instead.
			if (!shape.getValueAxis().getMajorLineProperties().equals(Utils.DEFAULT_CHART_LINE)) {
				linePropertiesGetter = shape.getValueAxis().getMajorGridLinesStyle();
			}
			if (linePropertiesGetter == null) {
				IntProperty chartStyleProperty = shape.getChartStyle();
				if (chartStyleProperty != null) {
					IChartStyle chartStyle = new ChartStyle(chartStyleProperty.getValue());
					linePropertiesGetter = chartStyle.getMajorGridlinesStyle().getLineProperties(getSheet().getTheme());
				}
			}

			if (linePropertiesGetter != null) {
				// The paint is kept in the container, replaced on every draw.
				container.valueAxisMajorGridLinesPaint = new Paint();
				setLinePaint(container.valueAxisMajorGridLinesPaint, linePropertiesGetter);
				// Bar charts get vertical lines at each tick x; Column charts get horizontal lines
				// at each tick y.
				switch (shape.getBarDirection()) {
					case Bar:
						for (int i = 0; i < container.valueAxisMajorTickStartX.length; i++) {
							canvas.drawPath(getLinePath((float) container.valueAxisMajorTickStartX[i],
									plotArea.top,
									(float) container.valueAxisMajorTickStartX[i],
									plotArea.bottom),
									container.valueAxisMajorGridLinesPaint);
						}
						break;
					case Column:
						for (int i = 0; i < container.valueAxisMajorTickStartY.length; i++) {
							canvas.drawPath(getLinePath(plotArea.left,
									(float) container.valueAxisMajorTickStartY[i],
									plotArea.right,
									(float) container.valueAxisMajorTickStartY[i]),
									container.valueAxisMajorGridLinesPaint);
						}
						break;
				}
			}
		}
	}

	/**
	 * Draws value-axis minor grid lines with the same style lookup as the major ones, but using
	 * the minor grid line styles.
	 */
	public void drawValueAxisMinorGridLines(
			BarChartShape2D shape,
			Canvas canvas,
			Container container) {
		if (plotArea == null) {
			return;
		}

		if (shape.getValueAxis().isDrawMinorGridLines()) {
			LinePropertiesGetter linePropertiesGetter = null;
			if (!shape.getValueAxis().getMinorLineProperties().equals(Utils.DEFAULT_CHART_LINE)) {
				linePropertiesGetter = shape.getValueAxis().getMinorGridLinesStyle();
			}
			if (linePropertiesGetter == null) {
				IntProperty chartStyleProperty = shape.getChartStyle();
				if (chartStyleProperty != null) {
					IChartStyle chartStyle = new ChartStyle(chartStyleProperty.getValue());
					linePropertiesGetter = chartStyle.getMinorGridlinesStyle().getLineProperties(getSheet().getTheme());
				}
			}

			if (linePropertiesGetter != null) {
				ChartAxisScaling.ScalingTick scalingTick = (ChartAxisScaling.ScalingTick) shape.getValueAxis()
						.getTick(shape.getSeries());
				// The log base is read again here only to choose which minor lines to skip.
				Double axisThinksScaling = scalingTick.getLog();
				container.valueAxisMinorGridLinesPaint = new Paint();
				setLinePaint(container.valueAxisMinorGridLinesPaint, linePropertiesGetter);
				switch (shape.getBarDirection()) {
					case Bar:
						for (int i = 0; i < container.valueAxisMinorTickStartX.length; i++) {
							//线性刻度时每5个次刻度跳过一个；对数刻度时全部绘制
							if (axisThinksScaling == null) {
								// Linear axes skip indexes 0, 5, 10 and so on. When the minor tick
								// count minus one is five times the major count minus one, those
								// indexes are exactly the positions of major lines.
								if (i % 5 != 0) {
									canvas.drawPath(getLinePath((float) container.valueAxisMinorTickStartX[i],
											plotArea.top,
											(float) container.valueAxisMinorTickStartX[i],
											plotArea.bottom),
											container.valueAxisMinorGridLinesPaint);
								}
							} else {
								canvas.drawPath(getLinePath((float) container.valueAxisMinorTickStartX[i],
												plotArea.top,
												(float) container.valueAxisMinorTickStartX[i],
												plotArea.bottom),
										container.valueAxisMinorGridLinesPaint);
							}
						}
						break;
					case Column:
						for (int i = 0; i < container.valueAxisMinorTickStartY.length; i++) {
							if (axisThinksScaling == null) {
								if (i % 5 != 0) {
									canvas.drawPath(getLinePath(plotArea.left,
											(float) container.valueAxisMinorTickStartY[i], plotArea.right,
											(float) container.valueAxisMinorTickStartY[i]),
											container.valueAxisMinorGridLinesPaint);
								}
							} else {
								canvas.drawPath(getLinePath(plotArea.left,
												(float) container.valueAxisMinorTickStartY[i], plotArea.right,
												(float) container.valueAxisMinorTickStartY[i]),
										container.valueAxisMinorGridLinesPaint);
							}
						}
						break;
				}
			}
		}
	}

	/**
	 * Draws category-axis major grid lines at every category boundary, again with the default-line
	 * check falling back to the chart style's major grid line.
	 */
	public void drawCategoryAxisMajorGridLines(
			BarChartShape2D shape,
			Canvas canvas,
			Container container) {
		if (plotArea == null) {
			return;
		}
		if (shape.getCategoryAxis() != null && shape.getCategoryAxis().isDrawMajorGridLines()) {
			LinePropertiesGetter linePropertiesGetter = null;

			if (!shape.getCategoryAxis().getMajorLineProperties().equals(Utils.DEFAULT_CHART_LINE)) {
				linePropertiesGetter = shape.getCategoryAxis().getMajorGridLinesStyle();
			}
			if (linePropertiesGetter == null) {
				IntProperty chartStyleProperty = shape.getChartStyle();
				if (chartStyleProperty != null) {
					IChartStyle chartStyle = new ChartStyle(chartStyleProperty.getValue());
					linePropertiesGetter = chartStyle.getMajorGridlinesStyle().getLineProperties(getSheet().getTheme());
				}
			}

			if (linePropertiesGetter != null) {

				container.categoryAxisMajorGridLinesPaint = new Paint();
				setLinePaint(container.categoryAxisMajorGridLinesPaint, linePropertiesGetter);

				switch (shape.getBarDirection()) {
					case Bar:
						// Bar charts stack categories vertically, so boundary lines run
						// horizontally; Column charts get vertical lines.
						for (int i = 0; i < container.categoryAxisMajorTickStartY.length; i++) {
							canvas.drawPath(getLinePath(plotArea.left,
									(float) container.categoryAxisMajorTickStartY[i],
									plotArea.right,
									(float) container.categoryAxisMajorTickStartY[i]),
									container.categoryAxisMajorGridLinesPaint);
						}
						break;
					case Column:
						for (int i = 0; i < container.categoryAxisMajorTickStartX.length; i++) {
							canvas.drawPath(getLinePath((float) container.categoryAxisMajorTickStartX[i],
									plotArea.bottom,
									(float) container.categoryAxisMajorTickStartX[i],
									plotArea.top), container.categoryAxisMajorGridLinesPaint);
						}
						break;
				}
			}
		}
	}

	/**
	 * Same as the major version but for the half-band minor ticks, using the minor grid line
	 * styles.
	 */
	public void drawCategoryAxisMinorGridLines(
			BarChartShape2D shape,
			Canvas canvas,
			Container container) {
		if (plotArea == null) {
			return;
		}
		if (shape.getCategoryAxis() != null && shape.getCategoryAxis().isDrawMinorGridLines()) {
			LinePropertiesGetter linePropertiesGetter = null;

			if (!shape.getCategoryAxis().getMinorLineProperties().equals(Utils.DEFAULT_CHART_LINE)) {
				linePropertiesGetter = shape.getCategoryAxis().getMinorGridLinesStyle();
			}
			if (linePropertiesGetter == null) {
				IntProperty chartStyleProperty = shape.getChartStyle();
				if (chartStyleProperty != null) {
					IChartStyle chartStyle = new ChartStyle(chartStyleProperty.getValue());
					linePropertiesGetter = chartStyle.getMinorGridlinesStyle().getLineProperties(getSheet().getTheme());
				}
			}

			if (linePropertiesGetter != null) {

				container.categoryAxisMinorGridLinesPaint = new Paint();
				setLinePaint(container.categoryAxisMinorGridLinesPaint, linePropertiesGetter);

				switch (shape.getBarDirection()) {
					case Bar:
						for (int i = 0; i < container.categoryAxisMinorTickStartY.length; i++) {
							canvas.drawPath(getLinePath(plotArea.left,
									(float) container.categoryAxisMinorTickStartY[i],
									plotArea.right,
									(float) container.categoryAxisMinorTickStartY[i]),
									container.categoryAxisMinorGridLinesPaint);
						}
						break;
					case Column:
						for (int i = 0; i < container.categoryAxisMinorTickStartX.length; i++) {
							canvas.drawPath(getLinePath((float) container.categoryAxisMinorTickStartX[i],
									plotArea.bottom,
									(float) container.categoryAxisMinorTickStartX[i],
									plotArea.top), container.categoryAxisMinorGridLinesPaint);
						}
						break;
				}
			}
		}
	}

	/**
	 * Builds a fill and an outline paint per series, then draws one rectangle per series and
	 * category from the container's bar edges. A series can end up with a fill, an outline, both
	 * or neither.
	 */
	public void drawBars(BarChartShape2D shape, Canvas canvas, Container container) {
		if (plotArea == null) {
			return;
		}
		// Paint arrays are sized by the series count that computeValueAxis stored and indexed by
		// position in the series list.
		Paint[] barLinePaints = new Paint[container.series];
		Paint[] barFillPaints = new Paint[container.series];
		IntProperty chartStyleProperty = shape.getChartStyle();
		IChartStyle chartStyle = null;
		if (chartStyleProperty != null) {
			chartStyle = new ChartStyle(chartStyleProperty.getValue());
		}
		ChartSeriesContainer chartSeriesContainer = shape.getSeries();
		// The highest series index is passed with each series index to the chart style, which
		// picks data point fill and line styles from the pair.
		int chartStyleValue = chartSeriesContainer.getMaxSeriesIndex();
		List<IChartSeries> chartSeriesList = chartSeriesContainer.getChartSeries();
		for (int i = 0; i < chartSeriesList.size(); i++) {
			ChartSeries chartSeries = (ChartSeries) chartSeriesList.get(i);
			int index = chartSeries.getIndex();
			// An explicit series fill wins; otherwise the chart style supplies one. The shader is
			// sized to the plot area rather than to each bar.
			FillProperty seriesFillProperty = chartSeries.getSeriesFill();
			if (seriesFillProperty != null) {
				barFillPaints[i] = new Paint();
				FillPropertyShader fillPropertyShader = new FillPropertyShader();
				ColorScheme cs = getColorScheme();
				fillPropertyShader.setFillShapder(barFillPaints[i],
						seriesFillProperty,
						cs,
						plotArea.width(),
						plotArea.height(),
						getSheet().getContext(), getGraphicsContext());
			} else if (chartStyle != null) {
				barFillPaints[i] = new Paint();
				FillPropertyShader fillPropertyShader = new FillPropertyShader();
				ColorScheme cs = getColorScheme();
				fillPropertyShader.setFillShapder(barFillPaints[i],
						chartStyle.get2DFillDataPointFillStyle(index, chartStyleValue),
						getSheet().getTheme(),
						cs,
						plotArea.width(),
						plotArea.height(),
						getSheet().getContext(), getGraphicsContext());
			}
			// The outline follows the same precedence: the series line style first, then the chart
			// style's data point line for the theme.
			LinePropertiesGetter linePropertiesGetter = chartSeries.getSeriesLineStyle();
			if (linePropertiesGetter == null && chartStyle != null) {
				linePropertiesGetter = chartStyle.get2DFillDataPointLineStyle(index, chartStyleValue)
						.getLineProperties(getSheet().getTheme());
			}
			if (linePropertiesGetter != null) {
				barLinePaints[i] = new Paint();
				setLinePaint(barLinePaints[i], linePropertiesGetter);
			}
		}
		// Both loops stop at the smaller of the stored counts and the actual array lengths, and
		// skip series rows left null.
		switch (shape.getBarDirection()) {
			case Bar:
				for (int i = 0; i < container.series && i < container.barsLeft.length; i++) {
					if (container.barsLeft[i] != null) {
						for (int j = 0; j < container.categories && j < container.barsLeft[i].length; j++) {
							if (barFillPaints[i] != null) {
								// For horizontal bars the stored roles are swapped: barsTop and
								// barsBottom hold x values and barsLeft and barsRight hold y
								// values, so they are passed in the order left, top, right, bottom
								// of the path.
								canvas.drawPath(getBarPath(container.barsTop[i][j],
										container.barsLeft[i][j],
										container.barsBottom[i][j],
										(float) container.barsRight[i][j]),
										barFillPaints[i]);
							}
							if (barLinePaints[i] != null) {
								canvas.drawPath(getBarPath(container.barsTop[i][j],
												container.barsLeft[i][j],
												container.barsBottom[i][j],
												(float) container.barsRight[i][j]),
										barLinePaints[i]);
							}
						}
					}
				}
				break;
			case Column:
				for (int i = 0; i < container.series && i < container.barsLeft.length; i++) {
					if (container.barsLeft[i] != null) {
						for (int j = 0; j < container.categories && j < container.barsLeft[i].length; j++) {
							// The crossing end is pulled down to the plot's top edge and the value
							// end up to the bottom edge. The clamped values are written back into
							// the container and persist until the next layout pass.
							if (container.barsTop[i][j] < plotArea.top) {
								container.barsTop[i][j] = plotArea.top;
							}
							//筛选底部
							if (container.barsBottom[i][j] > plotArea.bottom) {
								container.barsBottom[i][j] = plotArea.bottom;
							}
							// Fill is drawn before the outline so the outline stays visible on
							// top.
							if (barFillPaints[i] != null) {
								canvas.drawPath(getBarPath(container.barsLeft[i][j],
										container.barsTop[i][j],
										container.barsRight[i][j],
										container.barsBottom[i][j]),
										barFillPaints[i]);
							}
							if (barLinePaints[i] != null) {
								canvas.drawPath(getBarPath(container.barsLeft[i][j],
												container.barsTop[i][j],
												container.barsRight[i][j],
												container.barsBottom[i][j]),
										barLinePaints[i]);
							}
						}
					}
				}
				break;
		}
	}

	/**
	 * Draws a text label at each major value tick, formatted like computeAutomaticLeftOffset
	 * measures it: integers plainly, others truncated to three decimals.
	 */
	public void drawValueAxisText(BarChartShape2D shape, Canvas canvas, Container container) {
		if (plotArea == null) {
			return;
		}
		if (shape.getValueAxis() != null) {
			setFont(shape.getValueAxis().getAxisTextStyle());
			ChartValueAxis valueAxis = shape.getValueAxis();
			// A reversed category axis moves the value axis to the opposite edge, so labels flip
			// to the other side of it.
			int tickPolarity = 1;
			if (shape.getCategoryAxis() != null) {
				switch (shape.getCategoryAxis().getAxisScaling().getOrientation()) {
					case MaxMin:
						tickPolarity = -1;
						break;
				}
			}

			ChartAxisScaling.ScalingTick scalingTick = (ChartAxisScaling.ScalingTick) valueAxis.getTick(shape.getSeries());
			List<Double> majorTickMarkList = scalingTick.getMajorList();

			// Labels sit 10 pixels from the tick, signed by the polarity.
			float tmpMajorTick = 10 * tickPolarity;

			switch (shape.getBarDirection()) {
				case Bar:
					for (int i = 0; i < majorTickMarkList.size(); i++) {
						String s = null;

						double majorTick = majorTickMarkList.get(i);
						int majorTickInt = (int) majorTick;
						// Exact whole numbers print without decimals, so 20.0 becomes "20"; 2.5
						// becomes "2.500".
						if (majorTick == majorTickInt) {
							s = String.valueOf(majorTickInt);
							float tmpWidth = getGraphicsContext().getFont().getTextWidth(s);
							float tmpHeight = getGraphicsContext().getFont().getTextHeight();
							// Horizontal value axis: each label is centred on its tick x and
							// placed below the axis by a quarter of the text height plus 10, or
							// above it when the polarity is -1.
							canvas.drawText(s,
									(float) (container.valueAxisMajorTickStartX[i] - tmpWidth / 2),
									(float) container.valueAxisMajorTickStartY[i] + tickPolarity
											* tmpHeight
											/ 4
											+ tmpMajorTick,
									getGraphicsContext().getFont().getTextPaint());
						} else {
							BigDecimal b = new BigDecimal(String.valueOf(majorTick));
							s = b.setScale(3, RoundingMode.DOWN).toString();

							float tmpWidth = getGraphicsContext().getFont().getTextWidth(s);
							float tmpHeight = getGraphicsContext().getFont().getTextHeight();
							canvas.drawText(s,
									(float) (container.valueAxisMajorTickStartX[i] - tmpWidth / 2),
									(float) container.valueAxisMajorTickStartY[i] + tickPolarity
											* tmpHeight
											/ 4
											+ tmpMajorTick,
									getGraphicsContext().getFont().getTextPaint());
						}
					}
					break;
				case Column:
					for (int i = 0; i < majorTickMarkList.size(); i++) {
						String s = null;

						double majorTick = majorTickMarkList.get(i);
						int majorTickInt = (int) majorTick;
						if (majorTick == majorTickInt) {
							s = String.valueOf(majorTickInt);
							float tmpWidth = getGraphicsContext().getFont().getTextWidth(s);
							float tmpHeight = getGraphicsContext().getFont().getTextHeight();
							// Vertical value axis: the label's x is tickX - polarity * width - 10
							// * polarity, so it ends 10 pixels left of the axis normally and
							// starts past it on the right when reversed; a quarter text height
							// lowers the baseline toward the tick.
							canvas.drawText(s,
									(float) (container.valueAxisMajorTickStartX[i] - tickPolarity * tmpWidth
											- tmpMajorTick),
									(float) container.valueAxisMajorTickStartY[i] + tmpHeight / 4,
									getGraphicsContext().getFont().getTextPaint());
						} else {
							BigDecimal b = new BigDecimal(String.valueOf(majorTick));
							s = b.setScale(3, RoundingMode.DOWN).toString();
							float tmpWidth = getGraphicsContext().getFont().getTextWidth(s);
							float tmpHeight = getGraphicsContext().getFont().getTextHeight();
							canvas.drawText(String.valueOf(b.setScale(3, RoundingMode.DOWN).toString()),
									(float) (container.valueAxisMajorTickStartX[i] - tickPolarity * tmpWidth
											- tmpMajorTick),
									(float) container.valueAxisMajorTickStartY[i] + tmpHeight / 4,
									getGraphicsContext().getFont().getTextPaint());
						}
					}
					break;
			}
		}
	}

	/**
	 * Draws one label per category name, centred in its band between two major ticks and placed on
	 * the outer side of the category axis.
	 */
	public void drawCategotyAxisText(BarChartShape2D shape, Canvas canvas, Container container) {
		if (plotArea == null) {
			return;
		}
		if (shape.getCategoryAxis() != null) {
			setFont(shape.getCategoryAxis().getAxisTextStyle());
			String[] categories = shape.getSeries().getCategoriesData();
			// A reversed value axis puts the category axis on the opposite edge, so the label
			// offset flips sign.
			int mul = 1;

			switch (shape.getValueAxis().getAxisScaling().getOrientation()) {
				case MaxMin:
					mul *= -1;
					break;
			}

			float spaceConstant = 10 * mul;
			double tmpMajorTickSpace = 0;
			switch (shape.getBarDirection()) {
				case Bar:
					// Bar charts: each band is the plot height divided by the category count.
					tmpMajorTickSpace = (plotArea.bottom - plotArea.top) / categories.length;
					switch (shape.getCategoryAxis().getAxisScaling().getOrientation()) {
						case MinMax:
							for (int i = 0; i < categories.length; i++) {
								if (categories[i] == null) {
									continue;
								}
								float wordWidth = getGraphicsContext().getFont().getTextWidth(categories[i]);
								float wordHeight = getGraphicsContext().getFont().getTextHeight();
								// The baseline sits half the leftover band height above the band's
								// lower boundary. With a band of 100 and text height 20, it is 40
								// above tick i; labels end 10 pixels left of the axis.
								double tmpSpace = (tmpMajorTickSpace - wordHeight) / 2;
								canvas.drawText(categories[i],
										(float) (container.categoryAxisMajorTickStartX[i] - mul * wordWidth - spaceConstant),
										(float) (container.categoryAxisMajorTickStartY[i] - tmpSpace),
										getGraphicsContext().getFont().getTextPaint());
							}
							break;
						// Reversed category axis: category i uses boundary categories.length - i -
						// 1, so with three categories, category 0 is drawn in the top band.
						case MaxMin:
							for (int i = 0; i < categories.length; i++) {
								if (categories[i] == null) {
									continue;
								}
								float wordWidth = getGraphicsContext().getFont().getTextWidth(categories[i]);
								float wordHeight = getGraphicsContext().getFont().getTextHeight();
								double tmpSpace = (tmpMajorTickSpace - wordHeight) / 2;
								canvas.drawText(categories[i],
										(float) (container.categoryAxisMajorTickStartX[i] - mul * wordWidth - spaceConstant),
										(float) (container.categoryAxisMajorTickStartY[categories.length - i - 1] - tmpSpace),
										getGraphicsContext().getFont().getTextPaint());
							}
							break;
					}
					break;
				case Column:
					// Column charts: each band is the plot width divided by the category count.
					tmpMajorTickSpace = (plotArea.right - plotArea.left) / categories.length;
					switch (shape.getCategoryAxis().getAxisScaling().getOrientation()) {
						case MinMax:
							for (int i = 0; i < categories.length; i++) {
								float wordWidth = getGraphicsContext().getFont().getTextWidth(categories[i]);
								float wordHeight = getGraphicsContext().getFont().getTextHeight();
								// Labels are centred horizontally in the band. With a band of 100
								// and word width 40, the text starts 30 after the band's left
								// boundary, one text height below the axis.
								double tmpSpace = (tmpMajorTickSpace - wordWidth) / 2;
								String s = categories[i];
								// A null category name is drawn as empty text.
								if (s == null) {
									s = "";
								}
								canvas.drawText(s,
										(float) (container.categoryAxisMajorTickStartX[i] + tmpSpace),
										(float) container.categoryAxisMajorTickStartY[i] + mul * (wordHeight),
										getGraphicsContext().getFont().getTextPaint());
							}
							break;
						// Reversed category axis: category i uses the boundary at
						// categories.length - i - 1, so the order runs right to left.
						case MaxMin:
							for (int i = 0; i < categories.length; i++) {
								if (categories[i] == null) {
									continue;
								}
								float wordWidth = getGraphicsContext().getFont().getTextWidth(categories[i]);
								float wordHeight = getGraphicsContext().getFont().getTextHeight();
								double tmpSpace = (tmpMajorTickSpace - wordWidth) / 2;
								canvas.drawText(categories[i],
										(float) (container.categoryAxisMajorTickStartX[categories.length - i - 1] + tmpSpace),
										(float) container.categoryAxisMajorTickStartY[i] + mul * (wordHeight),
										getGraphicsContext().getFont().getTextPaint());
							}
							break;
					}
					break;
			}
		}
	}

	/**
	 * Builds the four corners of a bar as a closed contour. The final lineTo repeats the last
	 * point, and the contour is then closed back to the start.
	 */
	public Path getBarPath(double left, double top, double right, double bottom) {
		Path path = new Path();
		path.moveTo((float) left, (float) top);
		path.lineTo((float) right, (float) top);
		path.lineTo((float) right, (float) bottom);
		path.lineTo((float) left, (float) bottom);
		path.lineTo((float) left, (float) bottom);
		path.close();
		return path;
	}

	/**
	 * Holds the layout results for one axis group: both axes' tick start points, series and
	 * category counts, grid-line paints, tick mark styles and bar edges. The compute methods write
	 * it and the draw methods read it.
	 */
	public class Container {

		/**
		 * Value-axis minor tick positions, filled by computeValueAxis and shifted to the category
		 * crossing; one entry per minor tick.
		 */
		private double[] valueAxisMinorTickStartX;
		private double[] valueAxisMinorTickStartY;
		/**
		 * Value-axis major tick positions; index 0 also anchors the value axis line.
		 */
		private double[] valueAxisMajorTickStartX;
		private double[] valueAxisMajorTickStartY;
		/**
		 * Category-axis minor ticks: two per category, at band boundaries and band midpoints.
		 */
		private double[] categoryAxisMinorTickStartX;
		private double[] categoryAxisMinorTickStartY;
		/**
		 * Category-axis major ticks: categories + 1 boundary points; index 0 anchors the category
		 * axis line.
		 */
		private double[] categoryAxisMajorTickStartX;
		private double[] categoryAxisMajorTickStartY;

		/**
		 * Series count from computeValueAxis and category count from computeCategoryAxis, used as
		 * loop bounds in computeBarWidth and drawBars.
		 */
		private int series;
		private int categories;

		/**
		 * Grid line paints are created during drawing and only cached here; layout does not read
		 * them.
		 */
		private Paint valueAxisMajorGridLinesPaint;
		private Paint valueAxisMinorGridLinesPaint;
		private Paint categoryAxisMajorGridLinesPaint;
		private Paint categoryAxisMinorGridLinesPaint;

		/**
		 * Value Axis Major Tick Type
		 */
		private IChartAxisScaling.ScalingTickMark valueAxisMajorTickType = IChartAxisScaling.ScalingTickMark.Cross;
		/**
		 * Value Axis Minor Tick Type
		 */
		private IChartAxisScaling.ScalingTickMark valueAxisMinorTickType = IChartAxisScaling.ScalingTickMark.Cross;

		/**
		 * Category Axis Major Tick Type
		 */
		private IChartAxisScaling.ScalingTickMark categoryAxisMajorTickType = IChartAxisScaling.ScalingTickMark.Cross;
		/**
		 * Category Axis Minor Tick Type
		 */
		private IChartAxisScaling.ScalingTickMark categoryAxisMinorTickType = IChartAxisScaling.ScalingTickMark.Cross;

		/**
		 * Bar edges indexed [series][category]. For Column charts barsLeft and barsRight are x
		 * extents, barsTop the y of the axis crossing and barsBottom the y of the value; for Bar
		 * charts the left and right arrays hold y values and the top and bottom arrays hold x
		 * values.
		 */
		private double[][] barsLeft;
		private double[][] barsTop;
		private double[][] barsRight;
		private double[][] barsBottom;
	}
}
