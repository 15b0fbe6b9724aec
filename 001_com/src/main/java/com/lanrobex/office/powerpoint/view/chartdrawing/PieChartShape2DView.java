/*
 * Lays out and draws a flat pie chart on an Android Canvas. It sizes a legend box and a square
 * plot area inside the view, builds one Paint and one closed Path per category, then paints the
 * slices, legend swatches and labels. The constructor and onStatusChanged run the same sequence
 * (title, legend, plot area, then initialize) because the plot area reads the legend rectangle and
 * both the paints and the slice paths read plotArea. Paints and paths share indices, so slice i
 * and legend entry i both use paints[i].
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

import java.util.List;

import javax.annotation.Nullable;

public class PieChartShape2DView extends ChartShapeView {
	/**
	 * One paint per category from getStylePaints; null when there is no pie series or no category
	 * data.
	 */
	private Paint[] paints;
	/**
	 * One slice outline per category from getSlicePath; entries past the end of the data values
	 * stay null.
	 */
	private Path[] paths;

	public PieChartShape2DView(GraphicsContext graphicsContext, Sheet sheet,
			ChartShape shape, IGroupScaleProvider groupScale) {
		super(graphicsContext, sheet, shape, groupScale);

		computeTitleLayout();
		computeLegendLayout();
		computePlotAreaLayout();

		// Must follow computePlotAreaLayout, since the shaders and the slice geometry are sized
		// from plotArea.
		initialize();
	}

	@Override
	public void onStatusChanged() {
		super.onStatusChanged();
		computeTitleLayout();
		computeLegendLayout();
		computePlotAreaLayout();

		initialize();
	}

	/**
	 * Rebuilds paints before paths; neither depends on the other, but both need a current
	 * plotArea.
	 */
	public void initialize() {
		paints = getStylePaints();
		paths = getSlicePath();
	}

	@Override
	public void computePlotAreaLayout() {
		ManualLayoutProperties layoutProp = getShape().getPlotAreaLayout();
		if (layoutProp != null) {
			super.computePlotAreaLayout();
		} else {
			float width = getWidth();
			float height = getHeight();
			float top, bottom, left, right;
			top = bottom = left = right = 0;

			float rectHeight, rectWidth;
			if (getShape().getChartLegend() != null) {
				switch (getShape().getChartLegend().getLegendPosition()) {
				case Top:
					// The plot square starts 5.4% of the view height below the legend and ends
					// 5.4% above the bottom, so a taller legend gives a smaller pie.
					top = legend.bottom + height * 0.054f;
					bottom = height * 0.946f;
					rectHeight = (bottom - top);
					rectWidth = rectHeight;
					left = (width - rectWidth) / 2;
					right = left + rectWidth;
					break;
				case Bottom:
					bottom = legend.top - height * 0.054f;
					top = height * 0.054f;
					rectHeight = (bottom - top);
					rectWidth = rectHeight;
					left = (width - rectWidth) / 2;
					right = left + rectWidth;
					break;
				case Left:
					top = height * 0.054f;
					bottom = height * 0.946f;
					rectHeight = (bottom - top);
					rectWidth = rectHeight;
					// For side legends the square keeps the full 89.2% height and sits 8% of the
					// view width away from the legend edge instead of being centred.
					left = legend.right + width * 0.08f;
					right = left + rectWidth;
					break;
				case Right:
				case TopRight:
					top = height * 0.054f;
					bottom = height * 0.946f;
					rectHeight = (bottom - top);
					rectWidth = rectHeight;
					right = legend.left - width * 0.08f;
					left = right - rectWidth;
					break;
				}
			} else {
				// No legend: for a height of 400 this gives top 21.6, bottom 378.4 and a side of
				// 356.8, centred horizontally.
				top = height * 0.054f;
				bottom = height * 0.946f;
				rectHeight = (bottom - top);
				rectWidth = rectHeight;
				left = (width - rectWidth) / 2;
				right = left + rectWidth;
			}
			this.plotArea = new RectF(left, top, right, bottom);
		}
	}

	@Override
	public void computeLegendLayout() {
		if (getShape().getChartLegend() != null) {
			ManualLayoutProperties layoutProp = getShape().getChartLegend()
					.getLayout();
			// A manual legend layout is left to the superclass; otherwise the box is sized from
			// the measured entry texts.
			if (layoutProp == null) {

				String[] serieData = getShape().getSeries().getSerieData();

				float maxHeight = 0;
				float maxWidth = 0;
				float totalTextWidth = 0;
				for (int i = 0; i < serieData.length; i++) {
					// Each entry may have its own text style, so the font is switched before
					// measuring; maxHeight and maxWidth keep the largest values seen.
					setFont(getShape().getChartLegend().getEntryTextStyle(i));
					totalTextWidth += getGraphicsContext().getFont()
							.getTextWidth(serieData[i]);
					if (maxHeight < getGraphicsContext().getFont()
							.getTextHeight()) {
						maxHeight = getGraphicsContext().getFont()
								.getTextHeight();
					}
					if (maxWidth < getGraphicsContext().getFont().getTextWidth(
							serieData[i])) {
						maxWidth = getGraphicsContext().getFont().getTextWidth(
								serieData[i]);
					}
				}
				// Swatch squares are half the tallest label height, and drawLegend derives the
				// same size again.
				float recSize = maxHeight * 0.5f;

				float top, bottom, left, right;
				top = bottom = left = right = 0;

				switch (getShape().getChartLegend().getLegendPosition()) {
				case Top:
					top = getHeight() * 0.035f;
					bottom = top + recSize + getHeight() * 0.03f * 2;
					// Horizontal row: a 3.8%-width gap before, between and after the entries (n +
					// 1 gaps), a 2%-width gap between each swatch and its label, plus all label
					// widths and swatches.
					float totalWidth = getWidth() * 0.038f
							* (serieData.length + 1) + getWidth() * 0.02f
							* serieData.length + totalTextWidth + serieData.length * recSize;
					left = (getWidth() - totalWidth) / 2;
					right = left + totalWidth;
					this.legend = new RectF(left, top, right, bottom);
					break;
				case Bottom:
					bottom = getHeight() - getHeight() * 0.035f;
					top = bottom - recSize - getHeight() * 0.03f * 2;
					totalWidth = getWidth() * 0.038f * (serieData.length + 1)
							+ getWidth() * 0.02f * serieData.length
							+ totalTextWidth + serieData.length * recSize;
					left = (getWidth() - totalWidth) / 2;
					right = left + totalWidth;
					this.legend = new RectF(left, top, right, bottom);
					break;
				case Left:
					left = getWidth() * 0.02f;
					// Vertical column: a 2%-width margin, swatch, 2% gap and the widest label;
					// each row takes 8% of the view height plus a swatch.
					right = left + getWidth() * 0.02f + recSize + getWidth() * 0.02f + maxWidth;
					float totalHeight = getHeight() * 0.08f * serieData.length + serieData.length * recSize;
					top = (getHeight() - totalHeight ) / 2;
					bottom = top + totalHeight;
					this.legend = new RectF(left, top, right, bottom);
					break;
				case Right:
					right = getWidth() - getWidth() * 0.02f;
					left = right - getWidth() * 0.02f - recSize
							- getWidth() * 0.02f - maxWidth;
					totalHeight = getHeight() * 0.08f * serieData.length + serieData.length * recSize;
					top = (getHeight() - totalHeight ) / 2;
					bottom = top + totalHeight;
					this.legend = new RectF(left, top, right, bottom);
					break;
				// TopRight uses the right-hand column width but anchors it near the top instead of
				// centring it vertically.
				case TopRight:
					right = getWidth() - getWidth() * 0.02f;
					left = right - getWidth() * 0.02f - recSize
							- getWidth() * 0.02f - maxWidth;
					top = getHeight() * 0.035f;
					totalHeight = getHeight() * 0.08f * serieData.length + serieData.length * recSize;
					bottom = top + totalHeight;
					this.legend = new RectF(left, top, right, bottom);
					break;
				default:
					break;
				}
			} else {
				super.computeLegendLayout();
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLegend(canvas);
		drawTitle(canvas);
		drawPie(canvas);
	}

	public void drawPie(Canvas canvas) {
		// Nothing is drawn until the layout and the paints exist; paths is indexed in step with
		// paints.
		if (plotArea == null || paints == null) {
			return;
		}
		for (int i = 0; i < paths.length; i++) {
			if (paths[i] != null) {
				canvas.drawPath(paths[i], paints[i]);
			}
		}
	}

	@Override
	public void drawLegend(Canvas canvas) {
		if (legend != null) {
			PieChartSeries pieChartSerie = this.getPieChartSeries();
			// Labels come from the pie series' category data, while computeLegendLayout measured
			// getSerieData of the series container.
			String[] serieData = pieChartSerie.getCategoryData();

			float maxHeight = 0;
			float maxWidth = 0;
			for (int i = 0; i < serieData.length; i++) {
				setFont(getShape().getChartLegend().getEntryTextStyle(i));
				
				if (maxHeight < getGraphicsContext().getFont()
						.getTextHeight()) {
					maxHeight = getGraphicsContext().getFont()
							.getTextHeight();
				}
				if (maxWidth < getGraphicsContext().getFont().getTextWidth(
						serieData[i])) {
					maxWidth = getGraphicsContext().getFont().getTextWidth(
							serieData[i]);
				}
			}
			float recSize = maxHeight * 0.5f;
			switch (getShape().getChartLegend().getLegendPosition()) {
			case Top:
			case Bottom:
				float currentTextWidth = 0;
				for (int i = 0; i < serieData.length; i++) {
					setFont(getShape().getChartLegend().getEntryTextStyle(i));
					// The x position repeats the width sum from computeLegendLayout: i + 1 outer
					// gaps, i swatch-to-label gaps, the widths of earlier labels and i swatches.
					canvas.drawRect(getLegendRect(legend.left + getWidth()
							* 0.038f * (i + 1) + getWidth() * 0.02f
							* i + currentTextWidth + i * recSize, legend.top
							+ getHeight() * 0.03f, recSize), paints[i]);
					// The label starts one swatch and a 2%-width gap after its swatch; the
					// baseline is the swatch centre shifted down by 5/3 of the font's normal
					// descent.
					canvas.drawText(serieData[i], legend.left + getWidth()
							* 0.038f * (i + 1) + getWidth() * 0.02f
							* i + currentTextWidth + (i + 1) * recSize + getWidth()
							* 0.02f, legend.top + getHeight() * 0.03f
							+ recSize / 2 + getGraphicsContext().getFont()
							.getTextDescentNormal() * 5f/3, getGraphicsContext().getFont()
							.getTextPaint());
					currentTextWidth += getGraphicsContext().getFont().getTextWidth(
							serieData[i]);
				}
				break;
			case TopRight:
			case Left:
			case Right:
				for (int i = 0; i < serieData.length; i++) {
					// Rows start 4% of the view height below the legend top and step down by 8%
					// per entry.
					canvas.drawRect(
							getLegendRect(legend.left + getWidth() * 0.02f,
									legend.top + getHeight() * 0.04f
											+ getHeight() * 0.08f * i,
									recSize), paints[i]);
					setFont(getShape().getChartLegend().getEntryTextStyle(i));
					canvas.drawText(serieData[i], legend.left + recSize
							+ getWidth() * 0.02f * 2, legend.top
							+ getHeight() * 0.04f + getHeight() * 0.08f
							* i + recSize / 2 + getGraphicsContext().getFont()
							.getTextDescentNormal() * 5f/3, getGraphicsContext().getFont()
							.getTextPaint());
				}
				break;
			default:
				break;
			}
		}
	}

	public PieChartSeries getPieChartSeries() {
		PieChartSeries pieChartSerie = null;
		ChartSeriesContainer seriesContainer = this.getShape().getSeries();
		// The first chart series of the container is cast to PieChartSeries; a missing container
		// gives null, which the callers check.
		if (seriesContainer != null) {
			pieChartSerie = (PieChartSeries) seriesContainer.getChartSeries()
					.get(0);
		}
		return pieChartSerie;
	}

	private Paint[] getStylePaints() {
		Paint[] paints = null;
		// Returns null when there is no series or no category data, and drawPie then skips
		// drawing.
		if (getPieChartSeries() != null
				&& getPieChartSeries().getCategoryData() != null) {
			List<DataPoint> dataPoints = getPieChartSeries().getDataPoints();
			paints = new Paint[getPieChartSeries().getCategoryData().length];
			IntProperty id = this.getShape().getChartStyle();
			IChartStyle chartStyle = null;
			if (id != null) {
				chartStyle = new ChartStyle(id.getValue());
			}
			for (int i = 0; i < paints.length; i++) {
				paints[i] = new Paint();
				paints[i].setAntiAlias(true);
				FillProperty fill = null;
				// A data point's own fill wins; without one the chart style supplies fill i of n,
				// and with neither the paint stays a plain anti-aliased default.
				if (dataPoints != null && i < dataPoints.size()) {
					DataPoint dataPoint = getPieChartSeries().getDataPointById(
							i);
					if (dataPoint != null) {
						fill = dataPoint.getFillStyle();
					}
				}
				FillPropertyShader fillShader = new FillPropertyShader();
				ColorScheme cs = getColorScheme();
				if (fill != null) {
					// Shaders are sized to the plot area, so gradients or images span the whole
					// pie rather than a single slice.
					fillShader.setFillShapder(paints[i], fill, cs,
							plotArea.width(), plotArea.height(), getSheet()
									.getContext(), getGraphicsContext());
				} else if (chartStyle != null) {
					fillShader.setFillShapder(paints[i], chartStyle
							.get2DFillDataPointFillStyle(i, paints.length),
							getSheet().getTheme(), cs, plotArea.width(),
							plotArea.height(), getSheet().getContext(), getGraphicsContext());
				}
			}
			return paints;
		}
		return paints;
	}

	private Path[] getSlicePath() {
		Path[] paths;
		PieChartSeries pieChartSerie = getPieChartSeries();
		if (pieChartSerie != null) {
			PieChartShape2D shape = (PieChartShape2D) this.getShape();
			int firsetSliceAngle = shape.getFirstSliceAngleValue();
			int chartExplosion = pieChartSerie.getExplosion();

			// The centre of plotArea is the pivot for every slice, for getPoint and for the
			// explosion matrix.
			float cenX = (plotArea.left + plotArea.right) / 2;
			float cenY = (plotArea.top + plotArea.bottom) / 2;
			// For a square plot area (w + h) / 4 is half the side; with a side of 400 and 20%
			// explosion the radius is 200 × 0.8 = 160.
			float sliceRadius = (plotArea.width() + plotArea.height()) / 4 *
					(1 - chartExplosion / 100f);
			int pathLength = 0;
			if (getPieChartSeries().getCategoryData() != null) {
				pathLength = getPieChartSeries().getCategoryData().length;
			}
			paths = new Path[pathLength];
			double[] data = pieChartSerie.getData();
			double sum = 0;
			float currentAngle = 0;
			float[] currentPoint = new float[2];

			for (int i = 0; i < data.length; i++) {
				sum += data[i];
			}
			// Paths are limited to both the category count and the value count, so drawPie skips
			// any unfilled slots.
			for (int i = 0; i < paths.length && i<data.length; i++) {
				
				paths[i] = new Path();
				// Sweep is the value's share of 360°; values 1, 1 and 2 sweep 90°, 90° and 180°.
				float sweepAngle = getSweepAngle(data[i], sum);
				if (i == 0) {
					// the first slice angle is shifted by -90 degrees so that 0 points upward
					paths[i].moveTo(cenX, cenY);
					// Canvas angles run clockwise from the positive x-axis, so adding 270 puts
					// angle 0 at 12 o'clock; a first-slice angle of 90 starts at 0°, i.e. 3
					// o'clock.
					float[] firstSlicePoint = getPoint(cenX, cenY, sliceRadius,
							(firsetSliceAngle + 270) % 360);
					currentAngle = (firsetSliceAngle + 270) % 360;
					paths[i].lineTo(firstSlicePoint[0], firstSlicePoint[1]);
					// arcTo follows plotArea's oval and, when the current point differs from the
					// arc start, connects to it with a line before closing back to the centre.
					paths[i].arcTo(plotArea, currentAngle, sweepAngle);
					paths[i].lineTo(cenX, cenY);
				} else {
					paths[i].moveTo(cenX, cenY);
					paths[i].lineTo(currentPoint[0], currentPoint[1]);
					paths[i].arcTo(plotArea, currentAngle, sweepAngle);
					paths[i].lineTo(cenX, cenY);
				}
				// translate path for explosion
				DataPoint dataPoint = pieChartSerie.getDataPointById(i);
				// The offset direction is the middle of the slice: a slice from 270° sweeping 90°
				// is pushed towards 315°.
				translatePathWithExplosion(dataPoint, paths[i],
						sliceRadius, (sweepAngle / 2 + currentAngle) % 360,
						chartExplosion);

				// The next slice starts where this one ended, and currentPoint is that start on
				// the slice radius.
				currentAngle = (currentAngle + sweepAngle) % 360;
				currentPoint = getPoint(cenX, cenY, sliceRadius, currentAngle);
			}
			return paths;
		} else {
			paths = new Path[0];
		}
		return paths;
	}

	/**
	 * Returns the point at the given radius and clockwise angle with y pointing down; each
	 * quadrant branch equals cenX + r·cos(angle), cenY + r·sin(angle), e.g. 270° gives (cenX, cenY
	 * − r).
	 */
	private float[] getPoint(float cenX, float cenY, float sliceRadius,
			float angle) {
		float[] xy = new float[2];

		int x = 0;
		int y = 1;

		// Angles outside 0–360 match no branch and return (0, 0) from the new array.
		if (0 <= angle && angle < 90) {
			xy[x] = (float) (cenX + sliceRadius
					* Math.cos(Math.toRadians(angle)));
			xy[y] = (float) (cenY + sliceRadius
					* Math.sin(Math.toRadians(angle)));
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

	/**
	 * A zero sum gives an infinite or NaN sweep, since floating-point division does not throw.
	 */
	private float getSweepAngle(double data, double sum) {
		return (float) ((data / sum) * 360);
	}

	private Matrix getDataPointMartix(float angle, float explosionRadius,
			float scale) {
		Matrix matrix = new Matrix();
		float[] translation = getTranslation(angle, explosionRadius);
		float translateX = translation[0];
		float translateY = translation[1];
		float cenX = (plotArea.left + plotArea.right) / 2;
		float cenY = (plotArea.top + plotArea.bottom) / 2;
		// The path is scaled about the pie centre first and then shifted, so the explosion offset
		// itself is not scaled.
		matrix.setScale(scale, scale, cenX, cenY);
		matrix.postTranslate(translateX, translateY);
		return matrix;
	}

	/**
	 * Same quadrant mapping as getPoint without the centre: the offset of length explosionRadius
	 * along the given angle.
	 */
	private float[] getTranslation(float angle, float explosionRadius) {
		float[] translation = new float[2];
		int x = 0;
		int y = 1;

		if (0 <= angle && angle < 90) {
			translation[x] = (float) (explosionRadius * Math
					.cos(Math.toRadians(angle)));
			translation[y] = (float) (explosionRadius * Math
					.sin(Math.toRadians(angle)));
		} else if (90 <= angle && angle < 180) {
			translation[x] = -(float) (explosionRadius * Math
					.cos(Math.toRadians(180 - angle)));
			translation[y] = (float) (explosionRadius * Math
					.sin(Math.toRadians(180 - angle)));
		} else if (180 <= angle && angle < 270) {
			translation[x] = -(float) (explosionRadius * Math
					.cos(Math.toRadians(angle - 180)));
			translation[y] = -(float) (explosionRadius * Math
					.sin(Math.toRadians(angle - 180)));
		} else if (270 <= angle && angle <= 360) {
			translation[x] = (float) (explosionRadius * Math
					.cos(Math.toRadians(360 - angle)));
			translation[y] = -(float) (explosionRadius * Math
					.sin(Math.toRadians(360 - angle)));
		}
		return translation;
	}

	private void translatePathWithExplosion(@Nullable DataPoint dataPoint,
			Path path, float sliceRadius, float angle, int chartExplosion) {
		// Every slice shrinks by the chart-wide explosion percentage whether or not it has a data
		// point.
		float scale = 1 - (float) chartExplosion / 100;
		float explosionRadius  = (float) chartExplosion / 100 * sliceRadius;
		// A data point's own explosion replaces the chart-wide offset distance; with 25% and a
		// radius of 160 the slice moves 40 along its middle angle.
		if (dataPoint != null) {
			explosionRadius = (float) dataPoint.getExplosion() / 100
					* sliceRadius;
		}
		Matrix matrix = getDataPointMartix(angle, explosionRadius, scale);
		path.transform(matrix);
	}

}
