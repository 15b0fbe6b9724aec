/*
 * Lays out and paints the shared parts of a chart shape: the chart area, plot area, title and
 * legend. The compute*Layout methods turn relative layout fractions, or measured title text, into
 * pixel rectangles stored in the boundingBox, plotArea, legend and title fields. The draw* methods
 * read those fields and skip their element while its field is still null, so layout must run
 * before drawing. Fills come from the shape's own fill properties when present, otherwise from a
 * ChartStyle built from the shape's style index. setFont configures the single Font of the
 * GraphicsContext, so text measurement and drawing depend on the most recent setFont call.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartLegend;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartTitle;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.ext.LayoutModeEnum;
import com.lanrobex.office.powerpoint.properties.ext.LayoutTargetEnum;
import com.lanrobex.office.powerpoint.properties.ext.LegendPosition;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesDirectGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesGetterBase;
import com.lanrobex.office.powerpoint.view.context.Font;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;

import java.util.List;

import javax.annotation.Nullable;

/**
 * This is the base view class for chart shape
 * 
 */
public class ChartShapeView extends ShapeView<ChartShape> {

	/**
	 * Anti-aliased gray stroke paint, created fresh on each computePlotAreaLayout call.
	 */
	protected Paint paint;
	/**
	 * Whole shape in local coordinates (0, 0, width, height); set by computePlotAreaLayout and
	 * required by drawChartArea.
	 */
	protected RectF boundingBox;
	/**
	 * Pixel rectangles for each chart element; each stays null until its compute method succeeds,
	 * and null makes the matching draw method skip the element.
	 */
	protected RectF plotArea;
	protected RectF legend;
	protected RectF title;

	/**
	 * Only hands its arguments to ShapeView; no layout is computed here.
	 */
	public ChartShapeView(GraphicsContext context, Sheet sheet,
			ChartShape shape, IGroupScaleProvider groupScale) {
		super(context, sheet, shape, groupScale);
	}

	/**
	 * Left and top are fractions of the shape size, and right and bottom depend on the mode.
	 * Example with width 400, Left 0.1 and Width 0.5: Edge gives right 200 (an absolute edge),
	 * while Factor gives right 40 + 200 = 240 (an extent added to left). Mode properties that are
	 * absent fall back to ManualLayoutProperties.DEFAULT.
	 */
	public void computePlotAreaLayout() {
		float width = this.getWidth();
		float height = this.getHeight();
		boundingBox = new RectF(0, 0, width, height);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(134, 134, 134));

		// plotArea stays null when the shape has no plot-area layout or its layout gives no size,
		// and drawChartArea and drawPlotArea then draw nothing.
		ManualLayoutProperties s = this.getShape().getPlotAreaLayout();

		if (s != null) {

			@Nullable
			EnumProperty<LayoutTargetEnum> LayoutTarget = (EnumProperty<LayoutTargetEnum>) s
					.getProperty(3001);
			if (LayoutTarget == null) {
				LayoutTarget = (EnumProperty<LayoutTargetEnum>) ManualLayoutProperties.DEFAULT
						.getProperty(3001);
			}
			@Nullable
			EnumProperty<LayoutModeEnum> LeftMode = (EnumProperty<LayoutModeEnum>) s
					.getProperty(3002);
			if (LeftMode == null) {
				LeftMode = (EnumProperty<LayoutModeEnum>) ManualLayoutProperties.DEFAULT
						.getProperty(3002);
			}
			@Nullable
			EnumProperty<LayoutModeEnum> TopMode = (EnumProperty<LayoutModeEnum>) s
					.getProperty(3003);
			if (TopMode == null) {
				TopMode = (EnumProperty<LayoutModeEnum>) ManualLayoutProperties.DEFAULT
						.getProperty(3003);
			}
			@Nullable
			EnumProperty<LayoutModeEnum> WidthMode = (EnumProperty<LayoutModeEnum>) s
					.getProperty(3004);
			if (WidthMode == null) {
				WidthMode = (EnumProperty<LayoutModeEnum>) ManualLayoutProperties.DEFAULT
						.getProperty(3004);
			}
			@Nullable
			EnumProperty<LayoutModeEnum> HeightMode = (EnumProperty<LayoutModeEnum>) s
					.getProperty(3005);
			if (HeightMode == null) {
				HeightMode = (EnumProperty<LayoutModeEnum>) ManualLayoutProperties.DEFAULT
						.getProperty(3005);
			}
			@Nullable
			DoubleProperty Left = (DoubleProperty) s.getProperty(3006);
			@Nullable
			DoubleProperty Top = (DoubleProperty) s.getProperty(3007);
			@Nullable
			DoubleProperty Width = (DoubleProperty) s.getProperty(3008);
			@Nullable
			DoubleProperty Height = (DoubleProperty) s.getProperty(3009);

			// A plot area needs both an explicit width and height, so the method returns here with
			// plotArea unchanged; boundingBox and paint are already set at this point.
			if (Width == null || Height == null) {
				return;
			}
			// A missing offset counts as 0, which places the rectangle at the shape's top-left
			// corner.
			float left = Left != null ? (float) (Left.getValue() * width) : 0;
			float top = Top != null ? (float) (Top.getValue() * height) : 0;
			float right = 0;
			float bottom = 0;
			// A mode value that is neither Edge nor Factor leaves right at 0, and the same holds
			// for bottom below.
			switch (WidthMode.getValue()) {
			case Edge:
				right = (float) (Width.getValue() * width);
				break;

			case Factor:
				right = (float) (left + Width.getValue() * width);
				break;
			}

			switch (HeightMode.getValue()) {
			case Edge:
				bottom = (float) (Height.getValue() * height);
				break;

			case Factor:
				bottom = (float) (top + Height.getValue() * height);
				break;
			}

			plotArea = new RectF(left, top, right, bottom);
		}

	}

	/**
	 * Unlike the plot area, a missing Width or Height does not stop the layout: that edge stays 0.
	 * A legend without a layout object leaves legend null, and drawLegend then draws nothing.
	 */
	public void computeLegendLayout() {
		float width = this.getWidth();
		float height = this.getHeight();

		ChartLegend chartLegend = this.getShape().getChartLegend();
		if (chartLegend != null) {
			chartLegend.getLegendPosition();
			ManualLayoutProperties s = chartLegend.getLayout();
			chartLegend.isOverlay();
			if (s != null) {

				@Nullable
				EnumProperty<LayoutTargetEnum> LayoutTarget = (EnumProperty<LayoutTargetEnum>) s
						.getProperty(3001);
				if (LayoutTarget == null) {
					LayoutTarget = (EnumProperty<LayoutTargetEnum>) ManualLayoutProperties.DEFAULT
							.getProperty(3001);
				}
				@Nullable
				EnumProperty<LayoutModeEnum> LeftMode = (EnumProperty<LayoutModeEnum>) s
						.getProperty(3002);
				if (LeftMode == null) {
					LeftMode = (EnumProperty<LayoutModeEnum>) ManualLayoutProperties.DEFAULT
							.getProperty(3002);
				}
				@Nullable
				EnumProperty<LayoutModeEnum> TopMode = (EnumProperty<LayoutModeEnum>) s
						.getProperty(3003);
				if (TopMode == null) {
					TopMode = (EnumProperty<LayoutModeEnum>) ManualLayoutProperties.DEFAULT
							.getProperty(3003);
				}
				@Nullable
				EnumProperty<LayoutModeEnum> WidthMode = (EnumProperty<LayoutModeEnum>) s
						.getProperty(3004);
				if (WidthMode == null) {
					WidthMode = (EnumProperty<LayoutModeEnum>) ManualLayoutProperties.DEFAULT
							.getProperty(3004);
				}
				@Nullable
				EnumProperty<LayoutModeEnum> HeightMode = (EnumProperty<LayoutModeEnum>) s
						.getProperty(3005);
				if (HeightMode == null) {
					HeightMode = (EnumProperty<LayoutModeEnum>) ManualLayoutProperties.DEFAULT
							.getProperty(3005);
				}
				@Nullable
				DoubleProperty Left = (DoubleProperty) s.getProperty(3006);
				@Nullable
				DoubleProperty Top = (DoubleProperty) s.getProperty(3007);
				@Nullable
				DoubleProperty Width = (DoubleProperty) s.getProperty(3008);
				@Nullable
				DoubleProperty Height = (DoubleProperty) s.getProperty(3009);

				// Same fraction math as the plot area. Example with height 300, Top 0.2 and Factor
				// Height 0.1: top 60, bottom 60 + 30 = 90.
				float left = Left != null ? (float) (Left.getValue() * width) : 0;
				float top = Top != null ? (float) (Top.getValue() * height) : 0;
				float right = 0;
				float bottom = 0;
				switch (WidthMode.getValue()) {
				case Edge:
					if (Width != null) {
						right = (float) (Width.getValue() * width);
					}
					break;

				case Factor:
					if (Width != null) {
						right = (float) (left + Width.getValue() * width);
					}
					break;
				}

				switch (HeightMode.getValue()) {
				case Edge:
					if (Height != null) {
						bottom = (float) (Height.getValue() * height);
					}
					break;

				case Factor:
					if (Height != null) {
						bottom = (float) (top + Height.getValue() * height);
					}
					break;
				}

				legend = new RectF(left, top, right, bottom);
			}
		}
	}

	/**
	 * Sizes the title either from its manual layout or from the measured title text. The text path
	 * calls setFont, so it changes the shared font as a side effect. Without a shape or title the
	 * method returns and title stays null.
	 */
	protected void computeTitleLayout() {
		if (this.getShape() == null || this.getShape().getTitle() == null) {
			return;
		}

		float width = this.getWidth();
		float height = this.getHeight();

		ChartTitle titleProps = this.getShape().getTitle();

		ManualLayoutProperties s = titleProps.getLayout();

		if (s != null) {

			@Nullable
			EnumProperty<LayoutTargetEnum> LayoutTarget = (EnumProperty<LayoutTargetEnum>) s
					.getProperty(3001);
			if (LayoutTarget == null) {
				LayoutTarget = (EnumProperty<LayoutTargetEnum>) ManualLayoutProperties.DEFAULT
						.getProperty(3001);
			}
			@Nullable
			EnumProperty<LayoutModeEnum> LeftMode = (EnumProperty<LayoutModeEnum>) s
					.getProperty(3002);
			if (LeftMode == null) {
				LeftMode = (EnumProperty<LayoutModeEnum>) ManualLayoutProperties.DEFAULT
						.getProperty(3002);
			}
			@Nullable
			EnumProperty<LayoutModeEnum> TopMode = (EnumProperty<LayoutModeEnum>) s
					.getProperty(3003);
			if (TopMode == null) {
				TopMode = (EnumProperty<LayoutModeEnum>) ManualLayoutProperties.DEFAULT
						.getProperty(3003);
			}
			@Nullable
			EnumProperty<LayoutModeEnum> WidthMode = (EnumProperty<LayoutModeEnum>) s
					.getProperty(3004);
			if (WidthMode == null) {
				WidthMode = (EnumProperty<LayoutModeEnum>) ManualLayoutProperties.DEFAULT
						.getProperty(3004);
			}
			@Nullable
			EnumProperty<LayoutModeEnum> HeightMode = (EnumProperty<LayoutModeEnum>) s
					.getProperty(3005);
			if (HeightMode == null) {
				HeightMode = (EnumProperty<LayoutModeEnum>) ManualLayoutProperties.DEFAULT
						.getProperty(3005);
			}
			@Nullable
			DoubleProperty Left = (DoubleProperty) s.getProperty(3006);
			@Nullable
			DoubleProperty Top = (DoubleProperty) s.getProperty(3007);
			@Nullable
			DoubleProperty Width = (DoubleProperty) s.getProperty(3008);
			@Nullable
			DoubleProperty Height = (DoubleProperty) s.getProperty(3009);

			float left = 0;
			float top = 0;
			float right = 0;
			float bottom = 0;

			if (Left != null) {
				left = (float) (Left.getValue() * width);
			}
			if (Top != null) {
				top = (float) (Top.getValue() * height);
			}
			// This branch sizes the width from the measured title text instead of the mode.
			if (WidthMode != null) {
				switch (WidthMode.getValue()) {
				case Edge:
					if (Width != null) {
						right = (float) (Width.getValue() * width);
					}
					break;

				case Factor:
					if (Width != null) {
						right = (float) (left + Width.getValue() * width);
					}
					break;
				}
			} else {
				// layout 为自适应title的大小
				SpanProperties spanProp = titleProps.getTitleTextStyle();
				setFont(spanProp);
				float textWidth = getGraphicsContext().getFont()
						.getTextWidth(titleProps.getText());
				// The padding is 0.6% of the chart width on each side. At width 500 that is 3 px
				// per side, so right = left + 6 + textWidth.
				right = left + (float) (getWidth() * 0.006) * 2 + textWidth;
			}

			if (HeightMode != null) {
				switch (HeightMode.getValue()) {
				case Edge:
					if (Height != null) {
						bottom = (float) (Height.getValue() * height);
					}
					break;

				case Factor:
					if (Height != null) {
						bottom = (float) (top + Height.getValue() * height);
					}
					break;
				}
			} else {
				// layout 为自适应text的大小
				SpanProperties spanProp = titleProps.getTitleTextStyle();
				setFont(spanProp);
				float textHeight = getGraphicsContext().getFont()
						.getTextHeight();
				// The vertical padding is 2% of the chart height on each side. At height 300 that
				// is 6 px per side, so bottom = top + textHeight + 12.
				bottom = top + textHeight + (float) (getHeight() * 0.02) * 2;
			}

			title = new RectF(left, top, right, bottom);
		} else {
			// layout 为自适应title的大小
			SpanProperties spanProp = titleProps.getTitleTextStyle();
			setFont(spanProp);
			float textWidth = getGraphicsContext().getFont()
					.getTextWidth(titleProps.getText());
			float textHeight = getGraphicsContext().getFont()
					.getTextHeight();

			// Without a layout the title is centred horizontally and starts 3% down. Example with
			// width 500, height 300 and a text width of 100: left = 200, right = 306, top = 9.
			float left = (getWidth() - textWidth) / 2;
			float right = left + (float) (getWidth() * 0.006) * 2 + textWidth;
			float top = (float) (getHeight() * 0.03);
			float bottom = top + textHeight + (float) (getHeight() * 0.02) * 2;

			title = new RectF(left, top, right, bottom);
		}

	}

	@Override
	public void onStatusChanged() {
		// Only delegates to ShapeView.
		super.onStatusChanged();
	}

	@Override
	public void onDraw(Canvas c) {
		// Only delegates to ShapeView; the draw* methods here are separate entry points.
		super.onDraw(c);
	}

	/**
	 * Fills the full bounding box. It needs plotArea as well, because the shader is sized to the
	 * plot area's width and height. When there is neither an area fill nor a style index, the
	 * default Paint is used unchanged.
	 */
	public void drawChartArea(Canvas c) {
		if (boundingBox == null || plotArea == null) {
			return;
		}

		Paint chartAreaPaint = new Paint();
		FillProperty chartAreaFill = this.getShape().getChartAreaFill();

		// When no explicit fill exists, the chart style's 2D plot-area fill style is the
		// theme-based fallback.
		FillPropertyShader shader = new FillPropertyShader();

		if (chartAreaFill == null) {
			IntProperty chartStyleIndex = this.getShape().getChartStyle();
			IChartStyle chartStyle = null;
			if (chartStyleIndex != null) {
				chartStyle = new ChartStyle(chartStyleIndex.getValue());
				ThemedFillProperty themedFillProperty = chartStyle
						.get2DPlotAreaFillStyle();

				shader.setFillShapder(chartAreaPaint, themedFillProperty, this
						.getSheet().getTheme(), this.getColorScheme(),
						plotArea.width(), plotArea.height(), this.getSheet()
								.getContext(), this.getGraphicsContext());
			}

		} else {
			shader.setFillShapder(chartAreaPaint, chartAreaFill,
					this.getColorScheme(), plotArea.width(), plotArea.height(),
					this.getSheet().getContext(), this.getGraphicsContext());
		}
		c.drawRect(boundingBox, chartAreaPaint);
	}

	/**
	 * Re-applies the title's text style before drawing, because other setFont calls may have
	 * changed the shared font since computeTitleLayout ran.
	 */
	public void drawTitle(Canvas canvas) {
		if (title != null) {
			ChartTitle chartTitle = this.getShape().getTitle();
			SpanProperties layoutProp = chartTitle.getTitleTextStyle();
			setFont(layoutProp);
			canvas.drawText(chartTitle.getText(), title.left
					+ (float) (getWidth() * 0.006), // 文字距边框的水平距离为chart_width*0.6%
					title.top + (float) (getHeight() * 0.02), // 垂直距离为chart_height*2%
					getGraphicsContext().getFont().getTextPaint());
		}
	}

	/**
	 * chart area包含plot area
	 */
	public void drawPlotArea(Canvas c) {
		// Same fill choice as drawChartArea, but it fills only plotArea. A missing fill with no
		// style index draws with a default Paint.
		if (plotArea == null)
			return;
		Paint plotAreaPaint = new Paint();

		FillPropertyShader shader = new FillPropertyShader();

		FillProperty plotAreaFill = this.getShape().getPlotAreaFill();
		if (plotAreaFill == null) {
			IntProperty chartStyleIndex = this.getShape().getChartStyle();
			IChartStyle chartStyle = null;
			if (chartStyleIndex != null) {
				chartStyle = new ChartStyle(chartStyleIndex.getValue());
				ThemedFillProperty themedFillProperty = chartStyle
						.get2DPlotAreaFillStyle();

				shader.setFillShapder(plotAreaPaint, themedFillProperty, this
						.getSheet().getTheme(), this.getColorScheme(),
						plotArea.width(), plotArea.height(), this.getSheet()
								.getContext(), this.getGraphicsContext());
			}

		} else {
			shader.setFillShapder(plotAreaPaint, plotAreaFill,
					this.getColorScheme(), plotArea.width(), plotArea.height(),
					this.getSheet().getContext(), this.getGraphicsContext());
		}
		c.drawRect(plotArea, plotAreaPaint);
	}

	/**
	 * Draws one colour swatch and one label for each category name. Swatch paints come from the
	 * series in list order: the series' own fill if set, otherwise the style's data-point fill for
	 * its index. Several early returns (no categories, no series) draw nothing at all.
	 */
	public void drawLegend(Canvas c) {
		if (legend == null) {
			return;
		}
		// The gradient and shader size follows the plot area when it exists, otherwise the legend
		// box itself.
		RectF shaderArea = plotArea != null ? plotArea : legend;

		if (this.getShape() == null
				|| this.getShape().getSeries() == null
				|| this.getShape().getSeries().getCategoriesData() == null) {
			return;
		}
		String[] serieData = this.getShape().getSeries().getCategoriesData();
		Paint[] paints = new Paint[serieData.length];

		IntProperty chartStyleIndex = this.getShape().getChartStyle();
		IChartStyle chartStyle = null;
		if (chartStyleIndex != null) {
			chartStyle = new ChartStyle(chartStyleIndex.getValue());
		}
		ChartSeriesContainer seriesContainer = this.getShape().getSeries();
		int maxIndex = seriesContainer.getMaxSeriesIndex();
		List<IChartSeries> list = seriesContainer.getChartSeries();

		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				// Paints are indexed by category, so a series list longer than the category array
				// ends the method here, before any swatch or label is drawn.
				if (i >= serieData.length) {
					return;
				}
				ChartSeries series = (ChartSeries) list.get(i);
				// 获得index
				int seriesIndex = series.getIndex();
				// 获得 chart series 颜色信息
				FillProperty cxt = series.getSeriesFill();
				if (cxt != null) {
					paints[i] = new Paint();
					FillPropertyShader shader = new FillPropertyShader();
					ColorScheme colorScheme = getColorScheme();
					shader.setFillShapder(paints[i], cxt, colorScheme,
							shaderArea.width(), shaderArea.height(), this
									.getSheet().getContext(),
							this.getGraphicsContext());
				} else {
					// The style fill is chosen by the series' own index relative to the highest
					// index, so colours follow the series index rather than the list position.
					if (chartStyle != null) {
						paints[i] = new Paint();
						FillPropertyShader shader = new FillPropertyShader();
						ColorScheme colorScheme = getColorScheme();
						shader.setFillShapder(paints[i], chartStyle
								.get2DFillDataPointFillStyle(seriesIndex,
										maxIndex), this.getSheet().getTheme(),
								colorScheme, shaderArea.width(),
								shaderArea.height(), this.getSheet().getContext(),
								this.getGraphicsContext());
					}
				}
			}
		} else {
			return;
		}

		// 计算图例文字的高度和宽度
		float textHeight = 0;
		float eachStringRectWidth = 0;
		// Measures every entry in its own text style. The tallest height sets the swatch size that
		// all entries share.
		for (int i = 0; i < serieData.length; i++) {
			this.setFont(getShape().getChartLegend().getEntryTextStyle(i));
			if (textHeight < getGraphicsContext().getFont().getTextHeight()) {
				textHeight = getGraphicsContext().getFont()
						.getTextHeight();
			}
			if (eachStringRectWidth < getGraphicsContext().getFont()
					.getTextWidth(serieData[i])) {
				eachStringRectWidth = getGraphicsContext().getFont()
						.getTextWidth(serieData[i]);
			}
		}
		// The swatch is a square half as tall as the tallest entry, e.g. 8 px for a text height of
		// 16.
		float paintLength = (float) (0.5 * textHeight);

		LegendPosition pos = getShape().getChartLegend().getLegendPosition();
		// Only Top, Bottom, Left, Right and TopRight produce output; any other position draws
		// nothing.
		switch (pos) {
		case Top:
		case Bottom:
			float lastStringRectWidth = 0;
			for (int i = 0; i < serieData.length; i++) {
				this.setFont(getShape().getChartLegend().getEntryTextStyle(i));
				Paint paint = null;
				if (paints[i] != null) {
					paint = paints[i];
				} else {
					paint = new Paint();
				}

				// Entries run left to right. Swatch x = legend.left + 3.8% of the width × (i+1) +
				// 2% × i + all earlier text widths + i × swatch size. Example with width 500, i =
				// 1, an earlier text of 40 and a swatch of 8: legend.left + 38 + 10 + 40 + 8 =
				// legend.left + 96.
				RectF ret = getLegendRect(
						legend.left + (float) (getWidth() * 0.038 * (i + 1))
								+ (float) (getWidth() * 0.02) * i
								+ lastStringRectWidth + i * paintLength,
						legend.top + (float) (getHeight() * 0.03),
						paintLength);

				if (ret != null) {
					c.drawRect(ret, paint);
				}

				// The label starts one swatch plus 2% of the width past the swatch; for the
				// example above that is legend.left + 114. The baseline is pushed down by 5/3 of
				// the font's descent.
				c.drawText(
						serieData[i],
						legend.left + (float) (getWidth() * 0.038 * (i + 1))// Legend.left+第一个图和Legend.left的距离+文字和图之间的距离+...+第i个图之前的图例文字的长度和
								+ (float) (getWidth() * 0.02) * i
								+ lastStringRectWidth + (i + 1) * paintLength
								+ (float) (getWidth() * 0.02),
						legend.top + (float) (getHeight() * 0.03)
								+ paintLength / 2
								+ (getGraphicsContext().getFont()
										.getTextDescentNormal() * 5.0f / 3.0f),
						getGraphicsContext().getFont().getTextPaint());

				// The width is measured after setFont for this entry, so the next entry's offset
				// uses this entry's own style.
				lastStringRectWidth += getGraphicsContext().getFont()
						.getTextWidth(serieData[i]);
			}

			break;
		case Left:
		case Right:
		case TopRight:
			// Entries stack vertically, each row 12% of the chart height lower. At height 300 the
			// rows start at legend.top + 12 + 36 × i.
			for (int i = 0; i < serieData.length; i++) {
				RectF legendRectF = getLegendRect(legend.left
						+ (float) (getWidth() * 0.02), legend.top
						+ (float) (getHeight() * 0.04) + (float) (0.12
								* getHeight() * i), paintLength);
				Paint paint = null;
				if (paints[i] != null) {
					paint = paints[i];
				} else {
					paint = new Paint();
				}
				if (legendRectF != null) {
					c.drawRect(legendRectF, paint);
				}
				this.setFont(getShape().getChartLegend().getEntryTextStyle(i));
				// The label x is the same for every row: legend.left + swatch + 4% of the width.
				c.drawText(
						serieData[i],
						legend.left + paintLength + (float) (getWidth() * 0.02)
								* 2,
						legend.top + (float) (getHeight() * 0.04) + (float) (0.12
								* getHeight() * i)
								+ (paintLength / 2)
								+ (getGraphicsContext().getFont()
										.getTextDescentNormal() * 5.0f / 3.0f),
						getGraphicsContext().getFont().getTextPaint());
			}
			break;
		// Any other legend position leaves the canvas untouched.
		default:
			break;
		}
	}

	/**
	 * Prefers the shape's own colour scheme and otherwise uses the sheet's; every fill and text
	 * colour in this class goes through it.
	 */
	public ColorScheme getColorScheme() {
		ColorScheme colorScheme = this.getShape().getColorScheme();
		if (colorScheme == null) {
			colorScheme = this.getSheet().getColorScheme();
		}
		return colorScheme;
	}

	/**
	 * A two-point open path from start to end; the double coordinates are narrowed to float.
	 */
	public Path getLinePath(double startPointX, double startPointY,
			double endPointX, double endPointY) {

		// 绘制直线
		Path path = new Path();

		path.moveTo((float) startPointX, (float) startPointY);

		path.lineTo((float) endPointX, (float) endPointY);

		return path;
	}

	/**
	 * Configures strokePaint in place from the line properties; cap and join are only set when
	 * present. The fill branches read plotArea.width() and plotArea.height(), so plotArea must
	 * already be laid out.
	 */
	public void setLinePaint(Paint strokePaint, LinePropertiesGetter p) {
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);

		// Cap
		LineStyle.LineCap cap = p.getLineCap();
		if (cap != null) {
			strokePaint.setStrokeCap(ConvertUtils.getCap(cap));
		}

		// Join
		LineStyle.LineJoin join = p.getLineJoin();
		if (join != null) {
			strokePaint.setStrokeJoin(ConvertUtils.getJoin(join));
		}

		// Miter limit
		float miterLimit = p.getLineJoinMiterLimit() / 1000.0f;
		// The miter limit is divided by 1000, e.g. 8000 becomes 8.
		strokePaint.setStrokeMiter(miterLimit);

		// Width
		strokePaint.setStrokeWidth(this.getGraphicsContext()
				.getPixelInEMUSExtract(p.getWidth()));

		// Dash
		if (p.getDashProperty() != null
				&& !LineDashProperty.SOLID.getClass().isInstance(
						p.getDashProperty())
				&& !LineDashProperty.NONE.getClass().isInstance(
						p.getDashProperty())) {
			// Dash stops are multiples of the line width. With a 2 px line, stops {4, 3} become
			// {8, 6} px, so dashes scale with stroke thickness.
			int[] intDashList = p.getDashProperty().getDashStopList();
			float dashParameter = this.getGraphicsContext()
					.getPixelInEMUSExtract(p.getWidth());

			float[] floatDashList = new float[intDashList.length];

			for (int i = 0; i != intDashList.length; ++i) {
				floatDashList[i] = dashParameter * intDashList[i];
			}
			// The second argument is the dash phase: the pattern starts 2 px into its cycle.
			strokePaint.setPathEffect(new DashPathEffect(
					floatDashList, 2));
		}

		// Fill property
		FillPropertyShader shader = new FillPropertyShader();
		FillProperty lineFill = p.getFill();
		// Without a line fill, the chart style's plot-area fill is used as the stroke colour, but
		// only when a style index exists.
		if (lineFill == null) {
			IntProperty chartStyleIndex = this.getShape().getChartStyle();
			IChartStyle chartStyle = null;
			if (chartStyleIndex != null) {
				chartStyle = new ChartStyle(chartStyleIndex.getValue());
				ThemedFillProperty themedFillProperty = chartStyle
						.get2DPlotAreaFillStyle();

				shader.setFillShapder(strokePaint, themedFillProperty, this
						.getSheet().getTheme(), this.getColorScheme(),
						plotArea.width(), plotArea.height(), this.getSheet()
								.getContext(), this.getGraphicsContext());
			}

		} else {
			shader.setFillShapder(strokePaint, p.getFill(),
					this.getColorScheme(), plotArea.width(), plotArea.height(),
					this.getSheet().getContext(), this.getGraphicsContext());
		}
	}

	/**
	 * Always resets every font attribute to SpanProperties.DEFAULT_GETTER first, so attributes
	 * left over from an earlier entry never carry over. With null, only the defaults apply.
	 */
	public void setFont(@Nullable SpanProperties spanProp) {
		// Apply default properties.
		Font font = this.getGraphicsContext().getFont();
		// The baseline value is divided by 1000 and then by 100, e.g. 30000 becomes 0.3.
		font.setBaselineType(SpanProperties.DEFAULT_GETTER.getBaseline()
				/ 1000.0f / 100.0f);
		font.setBold(SpanProperties.DEFAULT_GETTER.isBold());
		font.setCaps(SpanProperties.DEFAULT_GETTER.getCapsType());
		font.setItalic(SpanProperties.DEFAULT_GETTER.isItalic());
		font.setStriked(SpanProperties.DEFAULT_GETTER.getStrikeThroughType());
		font.setTextColor(SpanProperties.DEFAULT_GETTER
				.getTextColor(this.getColorScheme()));
		font.setTextSize(this.getGraphicsContext().getPixelInPoint(
				SpanProperties.DEFAULT_GETTER.getFontSize()));
		font.setUnderline(SpanProperties.DEFAULT_GETTER.getUnderlineType());
		font.setUnderlineColor(SpanProperties.DEFAULT_GETTER
				.getUnderlineColor(this.getColorScheme()));
		// A SpanPropertiesDirectGetter over spanProp then overrides each default, with colours
		// resolved against getColorScheme().
		if (spanProp != null) {
			SpanPropertiesGetterBase getter = new SpanPropertiesDirectGetter(
					spanProp);
			font.setBaselineType(getter.getBaseline() / 1000.0f / 100.0f);
			font.setBold(getter.isBold());
			font.setCaps(getter.getCapsType());
			font.setItalic(getter.isItalic());
			font.setStriked(getter.getStrikeThroughType());
			font.setTextColor(getter.getTextColor(this.getColorScheme()));
			font.setTextSize(this.getGraphicsContext().getPixelInPoint(
					getter.getFontSize()));
			font.setUnderline(getter.getUnderlineType());
			font.setUnderlineColor(getter.getUnderlineColor(this
					.getColorScheme()));
		}
	}

	/**
	 * Returns a square with side ins whose top-left corner is (left, top).
	 */
	public RectF getLegendRect(float left, float top, float ins) {
		return new RectF(left, top, left + ins, top + ins);

	}
}
