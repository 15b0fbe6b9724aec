/*
 * Lays out and paints a two-dimensional line chart on an Android canvas: title, legend, plot area,
 * value and category axes with ticks, grid lines and labels, and one polyline per series. Layout
 * runs in the constructor and again in onStatusChanged, in a fixed order: title, legend, plot
 * area, then for each present axis group the value axis followed by the category axis. The axis
 * steps write pixel positions into a per-group Container. onDraw only reads those Containers and
 * the shared plotArea and legend rectangles, so a layout pass must come before any draw. The major
 * and minor axis groups each get their own Container and are handled by the same methods.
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
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.ext.LayoutModeEnum;
import com.lanrobex.office.powerpoint.properties.ext.LegendPosition;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.view.ChartShapeView;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Keeps one Container per axis group; a group whose axis shape is null gets no Container and is
 * skipped in both layout and drawing.
 */
public class LineChartShape2DView extends ChartShapeView {


	/**
	 * Order matters here. When a legend exists, the plot area is placed from the legend rectangle,
	 * and both axis computations read plotArea, so the three layout calls must come before the
	 * axis calls. computeValueAxis must also run before computeCategoryAxis, because it allocates
	 * the pointsX and pointsY rows that the category pass fills.
	 */
	public LineChartShape2DView(GraphicsContext graphicsContext, Sheet sheetContainer, ChartShape shape, IGroupScaleProvider provider) {
		super(graphicsContext, sheetContainer, shape, provider);
		computeTitleLayout();
		computeLegendLayout();
		computePlotAreaLayout();
		LineChartShape2D lineChartShape2D = (LineChartShape2D)this.getShape();
		
		if(lineChartShape2D.getMajorAxisShape() != null){
			// Containers are created only here; onStatusChanged reuses them, so a group that was
			// absent at construction stays without one.
			majorContainer = new Container();
			computeValueAxis(lineChartShape2D.getMajorAxisShape(), majorContainer);
			computeCategoryAxis(lineChartShape2D.getMajorAxisShape(), majorContainer);
		}
		if(lineChartShape2D.getMinorAxisShape() != null){
			minorContainer = new Container();
			computeValueAxis(lineChartShape2D.getMinorAxisShape(), minorContainer);
			computeCategoryAxis(lineChartShape2D.getMinorAxisShape(), minorContainer);
		}
	}

	/**
	 * Paints back to front: chart area and plot area first, then legend and title, then for each
	 * axis group the minor and major grid lines, the axis lines with their ticks, and the labels.
	 * Series lines come last, after both groups, so no grid line or axis of either group covers
	 * them.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);	
		LineChartShape2D lineChartShape2D = (LineChartShape2D)this.getShape();
		drawChartArea(canvas);//绘制图表区域
		drawPlotArea(canvas);//绘制绘图区		
		drawLegend(canvas);//绘制图例
		drawTitle(canvas);//绘制标题
		
		//坐标轴相关元素绘制
		if(lineChartShape2D.getMajorAxisShape() != null){
			drawValueAxisMinorGridLines(lineChartShape2D.getMajorAxisShape(), canvas, majorContainer);//画值坐标轴次要网格线
			drawValueAxisMajorGridLines(lineChartShape2D.getMajorAxisShape(), canvas, majorContainer);//画值坐标轴主要网格线
			drawCategoryAxisMinorGridLines(lineChartShape2D.getMajorAxisShape(), canvas, majorContainer);//画分类坐标轴次要网格线
			drawCategoryAxisMajorGridLines(lineChartShape2D.getMajorAxisShape(), canvas, majorContainer);//画分类坐标轴主要网格线
			drawValueAxis(lineChartShape2D.getMajorAxisShape(), canvas, majorContainer);//画值坐标轴
			drawCategoryAxis(lineChartShape2D.getMajorAxisShape(), canvas, majorContainer);//画分类坐标轴
			drawValueAxisText(lineChartShape2D.getMajorAxisShape(), canvas, majorContainer);//画值坐标轴文字
			drawCategoryAxisText(lineChartShape2D.getMajorAxisShape(), canvas, majorContainer);//画分类坐标轴文字
		}
		if(lineChartShape2D.getMinorAxisShape() != null){
			drawValueAxisMinorGridLines(lineChartShape2D.getMinorAxisShape(), canvas, minorContainer);//画值坐标轴次要网格线
			drawValueAxisMajorGridLines(lineChartShape2D.getMinorAxisShape(), canvas, minorContainer);//画值坐标轴主要网格线
			drawCategoryAxisMinorGridLines(lineChartShape2D.getMinorAxisShape(), canvas, minorContainer);//画分类坐标轴次要网格线
			drawCategoryAxisMajorGridLines(lineChartShape2D.getMinorAxisShape(), canvas, minorContainer);//画分类坐标轴主要网格线
			drawValueAxis(lineChartShape2D.getMinorAxisShape(), canvas, minorContainer);//画值坐标轴
			drawCategoryAxis(lineChartShape2D.getMinorAxisShape(), canvas, minorContainer);//画分类坐标轴
			drawValueAxisText(lineChartShape2D.getMinorAxisShape(), canvas, minorContainer);//画值坐标轴文字
			drawCategoryAxisText(lineChartShape2D.getMinorAxisShape(), canvas, minorContainer);//画分类坐标轴文字
		}
		
		//数据线绘制
		if(lineChartShape2D.getMajorAxisShape() != null){
			drawSeriesLines(lineChartShape2D.getMajorAxisShape(), canvas, majorContainer);
		}
		if(lineChartShape2D.getMinorAxisShape() != null){
			drawSeriesLines(lineChartShape2D.getMinorAxisShape(), canvas, minorContainer);
		}
	}

	/**
	 * Repeats the constructor's layout pass in the same order, but writes into the existing
	 * Containers, replacing their arrays with positions for the new size or data.
	 */
	@Override
	public void onStatusChanged() {
		super.onStatusChanged();
		computeTitleLayout();
		computeLegendLayout();
		computePlotAreaLayout();
		LineChartShape2D lineChartShape2D = (LineChartShape2D)this.getShape();
		if(lineChartShape2D.getMajorAxisShape() != null){
			computeValueAxis(lineChartShape2D.getMajorAxisShape(), majorContainer);
			computeCategoryAxis(lineChartShape2D.getMajorAxisShape(), majorContainer);
		}
		if(lineChartShape2D.getMinorAxisShape() != null){
			computeValueAxis(lineChartShape2D.getMinorAxisShape(), minorContainer);
			computeCategoryAxis(lineChartShape2D.getMinorAxisShape(), minorContainer);
		}
	}
	
	/**
	 * A manual plot-area layout on the shape is handed to the base class. Otherwise the rectangle
	 * is built here from the default layout entries and the legend placement, and every path ends
	 * by replacing plotArea. A legend position not handled in the switch below leaves all four
	 * edges at 0.
	 */
	@Override
	public void computePlotAreaLayout() {
		ManualLayoutProperties layoutProp = this.getShape().getPlotAreaLayout();
		if(layoutProp != null){
			super.computePlotAreaLayout();
		}else{
			float width = this.getWidth();
			float height = this.getHeight();
			// The fractions and size modes are read by property id from the shared default layout
			// table, so their values come from that table and not from this chart.
			EnumProperty xProp = (EnumProperty)ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3001);
			EnumProperty yProp = (EnumProperty)ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3002);
			EnumProperty zProp = (EnumProperty)ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3003);
			EnumProperty<LayoutModeEnum> WidthModeProp = (EnumProperty<LayoutModeEnum>)ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3004);
			EnumProperty<LayoutModeEnum> HeightModeProp = (EnumProperty<LayoutModeEnum>)ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3005);
			DoubleProperty widthProp = (DoubleProperty)ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3008);
			DoubleProperty heightProp = (DoubleProperty)ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3009);
		
			LineChartShape2D lineChartShape = (LineChartShape2D)this.getShape();
			float plotLeft, plotRight, plotTop, plotBottom;
			// Without a legend, the plot starts after the value-axis label margin and a top margin
			// of 6% of the height.
			if(this.getShape().getChartLegend() == null){
				plotLeft = computeAutomaticLeftOffset(lineChartShape.getMajorAxisShape());
				plotTop = computeAutomaticTopOffset(lineChartShape.getMajorAxisShape());
				
				// Edge treats the fraction as an absolute right edge, and Factor treats it as a
				// width added to the left offset. With width 800, fraction 0.8 and left 50, Edge
				// gives 640 and Factor gives 690; any other mode gives 0.
				switch(WidthModeProp.getValue()){
				case Edge:
					plotRight = (float)(widthProp.getValue() * width);
					break;
				case Factor:
					plotRight = (float)(plotLeft + widthProp.getValue() * width);
					break;
				default:
					plotRight = 0f;
					break;
				}
				
				// Same rule vertically: with height 600, fraction 0.7 and top 36, Edge gives 420
				// and Factor gives 456.
				switch(HeightModeProp.getValue()){
				case Edge:
					plotBottom = (float)(heightProp.getValue() * height);
					break;
				case Factor:
					plotBottom = (float)(plotTop + heightProp.getValue() * height);
					break;
				default:
					plotBottom = 0f;
					break;
				}
			}else{
				plotLeft = 0f;
				plotRight = 0f;
				plotTop = 0f;
				plotBottom = 0f;
				switch(this.getShape().getChartLegend().getLegendPosition()){
				// The bottom edge leaves room for the category labels and the legend row. With
				// height 600 and a label height of 18 it is 462 − 18 − 27 = 417. getAxisMaxHeight
				// also leaves the graphics context's font set to the category label style.
				case Bottom:
					plotLeft = computeAutomaticLeftOffset(lineChartShape.getMajorAxisShape());;
					plotRight = width;
					plotTop = height * 0.05f;
					plotBottom = 0.77f * this.getHeight()  - getAxisMaxHeight(((LineChartShape2D)this.getShape()).getCategoryAxis().getAxisTextStyle()) - this.getHeight() * 0.045f;
					break;
				// The plot sits 5% of the height below the legend and ends 2.3% of the width left
				// of it, with a fixed height of 52.2% of the chart height.
				case TopRight:
					plotLeft = computeAutomaticLeftOffset(lineChartShape.getMajorAxisShape());
					plotRight = this.legend.left - 0.023f * width;
					plotTop = this.legend.bottom + 0.05f * height;
					plotBottom = plotTop + 0.522f * height;
					break;
				case Left:
					// The automatic left offset is pushed past the legend's right edge plus a 1.5%
					// gap. The right edge then follows the Edge/Factor rule, measured from that
					// shifted left.
					plotLeft = this.legend.right + this.getWidth() * 0.015f + computeAutomaticLeftOffset(lineChartShape.getMajorAxisShape());
					switch(WidthModeProp.getValue()){
					case Edge:
						plotRight = (float)(widthProp.getValue() * width);
						break;
					case Factor:
						plotRight = (float)(plotLeft + widthProp.getValue() * width);
						break;
					default:
						plotRight = 0f;
						break;
					}
					plotTop = computeAutomaticTopOffset(lineChartShape.getMajorAxisShape());
					switch(HeightModeProp.getValue()){
					case Edge:
						plotBottom = (float)(heightProp.getValue() * height);
						break;
					case Factor:
						plotBottom = (float)(plotTop + heightProp.getValue() * height);
						break;
					default:
						plotBottom = 0f;
						break;
					}
					break;
				case Right:
					plotLeft = computeAutomaticLeftOffset(lineChartShape.getMajorAxisShape());
					// The right edge stops 2.3% of the width short of the legend so the two do not
					// overlap; the bottom still follows the default height mode.
					plotRight = this.legend.left - this.getWidth() * 0.023f;
					plotTop = computeAutomaticTopOffset(lineChartShape.getMajorAxisShape());
					switch(HeightModeProp.getValue()){
					case Edge:
						plotBottom = (float)(heightProp.getValue() * height);
						break;
					case Factor:
						plotBottom = (float)(plotTop + heightProp.getValue() * height);
						break;
					default:
						plotBottom = 0f;
						break;
					}
					break;
				// The plot spans the full width and sits 5% of the height under the legend, with a
				// fixed height of 70% of the chart height.
				case Top:
					plotLeft = computeAutomaticLeftOffset(lineChartShape.getMajorAxisShape());
					plotRight =  width;
					plotTop = this.legend.bottom + 0.05f * height;
					plotBottom = plotTop + 0.7f * height;
				}
			}
			this.plotArea = new RectF(plotLeft, plotTop, plotRight, plotBottom);
		}
	}

	/**
	 * Sizes the legend only when the chart has one, and hands a manual legend layout to the base
	 * class. The automatic path measures each entry's text in that entry's own font, then builds
	 * this.legend from fractions of the view size. Top and Bottom put the entries in one centred
	 * row; Left, Right and TopRight put them in one column. drawLegend repeats the same spacing,
	 * so the two methods must change together.
	 */
	@Override
	public void computeLegendLayout() {
		if (this.getShape().getChartLegend() != null) {
			if (this.getShape().getChartLegend().getLayout() == null) {
				String[] serieData = this.getShape().getSeries().getSerieData();
				float maxHeight = 0;//图例最大高度
				float maxWidth = 0;//图例最大宽度
				float totalTextWidth = 0;//所有图例文本总宽度
				float totalLineHeight = 0;//所有图例线段总高度
				ChartSeriesContainer seriesContainer = this.getShape().getSeries();
				int maxSeriesIndex = seriesContainer.getMaxSeriesIndex();
				List<IChartSeries> chartSeries = seriesContainer.getChartSeries();
				IChartStyle chartStyle = null;
				IntProperty id = this.getShape().getChartStyle();
				if(id != null){
					chartStyle = new ChartStyle(id.getValue());
				}
				// Names come from serieData and series from chartSeries at the same index, so
				// chartSeries must hold at least as many entries as serieData or get(i) throws.
				for (int i = 0; i < serieData.length; i++) {
					ChartSeries series = (ChartSeries)chartSeries.get(i);
					int formatIndex = series.getIndex();
					// setFont changes the graphics context's current font, and the width and
					// height reads that follow depend on it.
					setFont(this.getShape().getChartLegend()
							.getEntryTextStyle(i));
					totalTextWidth += getGraphicsContext().getFont().getTextWidth(serieData[i]);
					if (maxHeight < getGraphicsContext().getFont().getTextHeight())// 得到最大字号
						maxHeight = getGraphicsContext().getFont().getTextHeight();
					if (maxWidth < getGraphicsContext().getFont().getTextWidth(serieData[i]))
						maxWidth = getGraphicsContext().getFont().getTextWidth(serieData[i]);
					
					//单个边框
					LinePropertiesGetter getter = series.getSeriesLineStyle();
					// Line thickness comes from the series line style when there is one;
					// otherwise, when a chart style id exists, it comes from a fixed width passed
					// through getPixelInEMUSExtract.
					if(getter == null){
						if(chartStyle != null){
							chartStyle.getLineDataPointLineStyle(formatIndex, maxSeriesIndex).getLineProperties(this.getSheet().getTheme());
							totalLineHeight = getGraphicsContext().getPixelInEMUSExtract(28448);
						}
					}else{
						totalLineHeight = getGraphicsContext().getPixelInEMUSExtract(getter.getWidth());
					}
				}
				switch (this.getShape().getChartLegend().getLegendPosition()) {
				// Row width is a 3% gap before each entry and after the last, a 4.6% line sample
				// per entry, 6 pixels between each sample and its text, plus all text widths. With
				// width 1000, three entries and 120 pixels of text, that is 120 + 138 + 18 + 120 =
				// 396, so the legend spans 302 to 698. The row sits 3.5% above the bottom edge,
				// with 3% padding above and below the tallest text.
				case Bottom:
					float legendBottom = this.getHeight() - this.getHeight() * 0.035f;
					float legendHeight = maxHeight + this.getHeight() * 0.03f * 2;
					float legendTop = legendBottom - legendHeight;
					float legendWidth = this.getWidth() * 0.03f * (serieData.length + 1) + this.getWidth() * 0.046f
							* serieData.length + serieData.length * 6 + totalTextWidth;
					float legendLeft = (this.getWidth() - legendWidth) / 2;
					float legendRight = legendLeft + legendWidth;
					this.legend = new RectF(legendLeft, legendTop,legendRight, legendBottom);
					break;
				case Top:
					// Uses the same row width as Bottom but sits 3.5% below the top edge; its
					// height is the tallest text plus 20% of that height on each side.
					legendTop = this.getHeight() * 0.035f;
					legendBottom = legendTop + maxHeight + 0.2f * maxHeight * 2;
					legendWidth = this.getWidth() * 0.03f * (serieData.length + 1) + this.getWidth()
							* 0.046f * serieData.length + serieData.length * 6 + totalTextWidth;
					legendLeft = (this.getWidth() - legendWidth) / 2;
					legendRight = legendLeft + legendWidth;
					this.legend = new RectF(legendLeft, legendTop,
							legendRight, legendBottom);
					break;
				case Left:
					// Column width is the widest text plus a 4% sample area and 12 pixels. Each
					// entry takes 12.5% of the height, plus the measured line thickness, and the
					// column is centred vertically. With height 600, two entries and 2-pixel
					// lines, the legend is 152 tall and starts at 224.
					legendLeft = this.getWidth() * 0.02f;
					legendWidth = this.getWidth() * 0.04f + 12 + maxWidth;
					legendRight = legendLeft + legendWidth;
					legendHeight = this.getHeight() * 0.125f
							* serieData.length + totalLineHeight;// 计算阴影高度
					legendTop = (this.getHeight() - legendHeight) / 2;
					legendBottom = legendTop + legendHeight;
					this.legend = new RectF(legendLeft, legendTop,
							legendRight, legendBottom);
					break;
				case Right:
					// Mirrors Left against the right edge, 2% of the width in from it.
					legendRight = this.getWidth() - this.getWidth() * 0.02f;
					legendLeft = legendRight - maxWidth
							- this.getWidth() * 0.04f - 12;
					legendHeight = this.getHeight() * 0.125f
							* serieData.length + totalLineHeight;// 计算阴影高度
					legendTop = (this.getHeight() - legendHeight) / 2;
					legendBottom = legendTop + legendHeight;
					this.legend = new RectF(legendLeft, legendTop,
							legendRight, legendBottom);
					break;
				case TopRight:
					// Uses the Right column size but anchors the column 3.6% below the top instead
					// of centring it; computePlotAreaLayout then places the plot beneath it.
					legendTop = this.getHeight() * 0.036f;
					legendHeight = this.getHeight() * 0.125f
								* serieData.length + totalLineHeight;
					legendBottom = legendTop + legendHeight;
					legendRight = this.getWidth() - this.getWidth() * 0.02f;
					legendLeft = legendRight - maxWidth
							- this.getWidth() * 0.04f - 12;
					this.legend = new RectF(legendLeft, legendTop,
							legendRight, legendBottom);
					break;
				}
			} else {
				super.computeLegendLayout();
			}
		}
	}
	
	/**
	 * Returns the widest value-axis label plus 15 pixels, formatting each major tick as
	 * drawValueAxisText does so the reserved margin fits the drawn labels. For ticks 0, 2.5 and 5
	 * the labels are "0", "2.500" and "5", so the margin is the width of "2.500" plus 15. Without
	 * a value axis only the padding remains. Calling it leaves the value-axis text style as the
	 * current font.
	 */
	public float computeAutomaticLeftOffset(LineChartShape2D shape){
		if(shape.getValueAxis() != null){
			ChartAxisScaling.ScalingTick scalingTick = (ChartAxisScaling.ScalingTick)shape.getValueAxis().getTick(shape.getSeries());
			this.setFont(shape.getValueAxis().getAxisTextStyle());
			List<Double> majorTicks = scalingTick.getMajorList();
			// Float.MIN_VALUE is the smallest positive float, so the running maximum starts just
			// above zero and any measured width replaces it.
			float maxTextWidth = Float.MIN_VALUE;//左侧空白宽度
			float padding = 15;//刻度线与坐标点位置之间预设
			//计算刻度位置，与值坐标轴绘制时的计算方式相同，确保显示位置正确
			for (int i = 0; i < majorTicks.size(); i++) {
				double data = majorTicks.get(i);
				float textWidth = 0;
				// The int cast truncates toward zero, so the comparison holds only for whole
				// values that fit in an int; those print without a decimal point.
				int tmp = (int)data;
				if(data == tmp){
					//值为整数时无需显示小数点
					textWidth = getGraphicsContext().getFont().getTextWidth(String.valueOf(tmp));
				}else{
					//值为小数则只保留小数点后3位
					BigDecimal bigDecimal = BigDecimal.valueOf(data);
					// BigDecimal.valueOf(double) starts from the shortest decimal form of the value,
					// and RoundingMode.DOWN truncates it to 3 places. So 2.5 shows as "2.500", and
					// 0.3 shows as "0.300".
					textWidth = getGraphicsContext().getFont().getTextWidth(bigDecimal.setScale(3, RoundingMode.DOWN).toString());
				}
				if(maxTextWidth < textWidth){
					maxTextWidth = textWidth;
				}
			}			
			return maxTextWidth + padding;
		}else{
			float maxTextWidth = Float.MIN_VALUE;//左侧空白宽度
			float padding = 15;//刻度线与坐标点位置之间预设
			return maxTextWidth + padding;
		}
	}
	
	/**
	 * The top margin is a fixed 6% of the view height, for example 36 pixels for a height of 600.
	 */
	public float computeAutomaticTopOffset(LineChartShape2D shape){
		return 	this.getHeight() * 0.06f;
	}

	/**
	 * Builds one stroke paint per legend entry, coloured and sized the same way drawSeriesLines
	 * styles the matching series. It then draws a short line sample and the entry name, at
	 * positions that repeat computeLegendLayout's spacing. Nothing is drawn when no legend
	 * rectangle was computed. The fill shader is sized from plotArea, so plotArea must already be
	 * set.
	 */
	@Override
	public void drawLegend(Canvas canvas) {
		if(this.legend != null){
			IntProperty id = this.getShape().getChartStyle();
			IChartStyle chartStyle = null;
			if(id != null){
				chartStyle = new ChartStyle(id.getValue());
			}
			ChartSeriesContainer seriesContainer = this.getShape().getSeries();
			int maxSeriesIndex = seriesContainer.getMaxSeriesIndex();
			List<IChartSeries> chartSeries = seriesContainer.getChartSeries();
			String[] serieData = this.getShape().getSeries().getSerieData();
			Paint[] paints = new Paint[serieData.length];
			float maxHeight = 0;//图例最大高度
			float maxWidth = 0;//图例最大宽度
	
			int i;
			for (i = 0; i < serieData.length; i++) {// 得到最大字体和最多字符
				setFont(this.getShape().getChartLegend().getEntryTextStyle(i));
				if (maxHeight < getGraphicsContext().getFont().getTextHeight())// 得到最大字号
					maxHeight = getGraphicsContext().getFont().getTextHeight();
				if (maxWidth < getGraphicsContext().getFont().getTextWidth(serieData[i]))
					maxWidth = getGraphicsContext().getFont().getTextWidth(serieData[i]);
				ChartSeries series = (ChartSeries)chartSeries.get(i);
				int formatIndex = series.getIndex();
				//填充
				FillProperty fill = series.getSeriesFill();
				paints[i] = new Paint();
				paints[i].setAntiAlias(true);
				paints[i].setStyle(Paint.Style.STROKE);
				// An explicit series fill takes priority. Otherwise the chart style supplies a
				// fill chosen from the series' format index and the highest series index. With
				// neither, the paint keeps its default colour.
				if(fill != null){
					FillPropertyShader fillShader = new FillPropertyShader();
					ColorScheme cs = this.getColorScheme();
					fillShader.setFillShapder(paints[i], fill, cs, plotArea.width(), plotArea.height(), this.getSheet().getContext(), this.getGraphicsContext());
				}else if(chartStyle != null){
					FillPropertyShader fillShader = new FillPropertyShader();
					ColorScheme cs = this.getColorScheme();
					fillShader.setFillShapder(paints[i], chartStyle.get2DFillDataPointFillStyle(formatIndex, maxSeriesIndex), this.getSheet().getTheme(), cs, plotArea.width(), plotArea.height(), this.getSheet().getContext(), this.getGraphicsContext());
				}				
				//单个边框
				LinePropertiesGetter getter = series.getSeriesLineStyle();
				if(getter == null){
					if(chartStyle != null){
						chartStyle.getLineDataPointLineStyle(formatIndex, maxSeriesIndex).getLineProperties(this.getSheet().getTheme());
						paints[i].setStrokeWidth(getGraphicsContext().getPixelInEMUSExtract(28448));
					}
				}else{
					paints[i].setStrokeWidth(getGraphicsContext().getPixelInEMUSExtract(getter.getWidth()));
				}
			}
			
			// In a row, currentTextWidth adds up the widths of the texts already drawn; in a
			// column, currentLineHeight adds up the stroke widths already drawn.
			float currentTextWidth = 0;//x位置
			float currentLineHeight = 0;//已绘制线段的累计高度
			
			switch (this.getShape().getChartLegend().getLegendPosition()) {
			case Bottom:
			case Top:
				for (i = 0; i < serieData.length; i++) {
					setFont(this.getShape().getChartLegend()
							.getEntryTextStyle(i));
					// Entry i's sample starts after i + 1 gaps, i earlier samples and the earlier
					// texts, and runs 4.6% of the width along the legend's vertical middle. With
					// width 1000, left 302 and a first text 40 pixels wide, the second sample runs
					// from 302 + 60 + 46 + 40 = 448 to 494.
					canvas.drawLine(legend.left + this.getWidth() * 0.03f * (i + 1) + this.getWidth() * 0.046f * i + currentTextWidth,
							(legend.top + legend.bottom) / 2,
							legend.left + this.getWidth() * 0.03f * (i + 1) + this.getWidth() * 0.046f * (i + 1) + currentTextWidth,
							(legend.top + legend.bottom) / 2,
							paints[i]);
					// The text starts 6 pixels after the sample ends, and its baseline sits 5/3 of
					// the font descent below the middle line.
					canvas.drawText(serieData[i], legend.left + this.getWidth() * 0.03f * (i + 1) + this.getWidth() * 0.046f * (i + 1) + currentTextWidth + 6,
							(legend.top + legend.bottom) / 2 + (getGraphicsContext().getFont().getTextDescentNormal()) * 5 / 3,
							getGraphicsContext().getFont().getTextPaint());
					// The width is measured in this entry's own font, which was set just before
					// the line was drawn.
					currentTextWidth += getGraphicsContext().getFont().getTextWidth(serieData[i]);
				}
				break;
			case Left:
			case Right:
			case TopRight:
				for (i = 0; i < serieData.length; i++) {
					// Entry i sits 6.25% of the height below the legend top, plus 12.5% of the
					// height per earlier entry, plus the strokes drawn so far. The sample starts 3
					// pixels in, and the text starts 3 pixels after the sample ends.
					canvas.drawLine(legend.left + 3,
							legend.top + this.getHeight() * 0.0625f + this.getHeight() * 0.125f * i + currentLineHeight,
							legend.left + 3 + this.getWidth() * 0.046f,
							legend.top + this.getHeight() * 0.0625f + this.getHeight() * 0.125f * i + currentLineHeight,
							paints[i]);
					// The running height grows before the text is placed, so each label sits just
					// below its own line rather than on it.
					currentLineHeight += paints[i].getStrokeWidth();
					setFont(this.getShape().getChartLegend()
							.getEntryTextStyle(i));
					canvas.drawText(serieData[i], legend.left + 6
									+ this.getWidth() * 0.046f,
							legend.top + this.getHeight() * 0.0625f + this.getHeight()
									* 0.125f * i + currentLineHeight + paints[i].getStrokeWidth()/2
									+ (getGraphicsContext().getFont().getTextDescentNormal()) * 5 / 3,
							getGraphicsContext().getFont().getTextPaint());
				}
				break;
			}
		}
	}
	

	/**
	 * Draws tick marks at the positions computeValueAxis stored, then the vertical axis line
	 * through the first major tick's x. The line style comes from the axis, or else from the chart
	 * style; with neither, nothing is drawn. Ticks whose y falls outside plotArea are skipped,
	 * while the axis line always spans plotArea's full height.
	 */
	public void drawValueAxis(LineChartShape2D shape, Canvas canvas, Container container){
		if(plotArea != null && shape.getValueAxises() != null && shape.getValueAxises().size() != 0){
			LinePropertiesGetter lineGetter = shape.getValueAxis().getAxisLineStyle();
			if(lineGetter == null){
				IntProperty id = shape.getChartStyle();
				if(id != null){
					IChartStyle chartStyle = new ChartStyle(id.getValue());
					lineGetter = chartStyle.getAxisLineStyle().getLineProperties(this.getSheet().getTheme());
				}
			}
			if(lineGetter != null){
				Paint axisPaint = new Paint();
				setLinePaint(axisPaint, lineGetter);
				float majorTickOffset = 8, minorTickOffset = 6;//主要刻度线与次要刻度线长度一半,为8和6
				// When the category axis runs MaxMin, computeValueAxis moves the value axis toward
				// the right side, so the tick offsets are negated to keep In pointing into the
				// plot and Out pointing away from it. Each offset is half a Cross tick: 8 pixels
				// for major ticks and 6 for minor ones.
				switch(shape.getCategoryAxis().getAxisScaling().getOrientation()){
				case MaxMin:
					majorTickOffset *= -1;
					minorTickOffset *= -1;
					break;
				case MinMax:
					break;
				}
				// For a major tick at x with a MinMax category axis, Cross spans x − 8 to x + 8,
				// In spans x to x + 8, and Out spans x − 8 to x.
				switch (container.valueAxisMajorTickType) {
				case Cross:
					for(int i = 0; i < container.valueAxisMajorTickStartX.length; i++){
						if((float)container.valueAxisMajorTickStartY[i] <= plotArea.bottom && (float)container.valueAxisMajorTickStartY[i] >= plotArea.top)
							canvas.drawPath(getLinePath(container.valueAxisMajorTickStartX[i] - majorTickOffset, container.valueAxisMajorTickStartY[i],
														container.valueAxisMajorTickStartX[i] + majorTickOffset, container.valueAxisMajorTickStartY[i]), axisPaint);
					}
					break;
				case In:
					for(int i = 0; i < container.valueAxisMajorTickStartX.length; i++){
						if((float)container.valueAxisMajorTickStartY[i] <= plotArea.bottom && (float)container.valueAxisMajorTickStartY[i] >= plotArea.top)
							canvas.drawPath(getLinePath(container.valueAxisMajorTickStartX[i], container.valueAxisMajorTickStartY[i],
														container.valueAxisMajorTickStartX[i] + majorTickOffset, container.valueAxisMajorTickStartY[i]), axisPaint);
					}
					break;
				case Out:
					for(int i = 0; i < container.valueAxisMajorTickStartX.length; i++){
						if((float)container.valueAxisMajorTickStartY[i] <= plotArea.bottom && (float)container.valueAxisMajorTickStartY[i] >= plotArea.top)
							canvas.drawPath(getLinePath(container.valueAxisMajorTickStartX[i] - majorTickOffset, container.valueAxisMajorTickStartY[i],
														container.valueAxisMajorTickStartX[i], container.valueAxisMajorTickStartY[i]), axisPaint);
					}
					break;
				case None:
					break;
				}
				
				switch (container.valueAxisMinorTickType) {
				case Cross:	
					for(int i = 0; i < container.valueAxisMinorTickStartX.length; i++){
						if((float)container.valueAxisMinorTickStartY[i] <= plotArea.bottom && (float)container.valueAxisMinorTickStartY[i] >= plotArea.top)
							canvas.drawPath(getLinePath(container.valueAxisMinorTickStartX[i] - minorTickOffset, container.valueAxisMinorTickStartY[i], 
														container.valueAxisMinorTickStartX[i] + minorTickOffset, container.valueAxisMinorTickStartY[i]), axisPaint);
					}
					break;
				case In:
					for(int i = 0; i < container.valueAxisMinorTickStartX.length; i++){
						if((float)container.valueAxisMinorTickStartY[i] <= plotArea.bottom && (float)container.valueAxisMinorTickStartY[i] >= plotArea.top)
							canvas.drawPath(getLinePath(container.valueAxisMinorTickStartX[i], container.valueAxisMinorTickStartY[i],
														container.valueAxisMinorTickStartX[i] + minorTickOffset, container.valueAxisMinorTickStartY[i]), axisPaint);
					}
					break;
				case Out:
					for(int i = 0; i < container.valueAxisMinorTickStartX.length; i++){
						if((float)container.valueAxisMinorTickStartY[i] <= plotArea.bottom && (float)container.valueAxisMinorTickStartY[i] >= plotArea.top)
							canvas.drawPath(getLinePath(container.valueAxisMinorTickStartX[i] - minorTickOffset, container.valueAxisMinorTickStartY[i],
														container.valueAxisMinorTickStartX[i], container.valueAxisMinorTickStartY[i]), axisPaint);
					}
					break;
				case None:
					break;
				}
				
				// Only index 0 is read here, for its x, which every major tick shares; this needs
				// at least one major tick.
				canvas.drawPath(getLinePath((float)(container.valueAxisMajorTickStartX[0]), plotArea.bottom, (float)(container.valueAxisMajorTickStartX[0]), plotArea.top), axisPaint);
			}			
		}
	}
	
	/**
	 * Counterpart of drawValueAxis for the horizontal axis. It draws vertical tick marks at the
	 * stored category positions, then a line across plotArea at the first major tick's y. Unlike
	 * the value ticks, these ticks are not checked against plotArea.
	 */
	public void drawCategoryAxis(LineChartShape2D shape, Canvas canvas, Container container){
		if(plotArea != null && shape.getCategoryAxises() != null && shape.getCategoryAxises().size() != 0){
			LinePropertiesGetter lineGetter = shape.getCategoryAxis().getAxisLineStyle();
			if(lineGetter == null){
				IntProperty id = shape.getChartStyle();
				if(id != null){
					IChartStyle chartStyle = new ChartStyle(id.getValue());
					lineGetter = chartStyle.getAxisLineStyle().getLineProperties(this.getSheet().getTheme());
				}
			}
			if(lineGetter != null){
				Paint axisPaint = new Paint();
				setLinePaint(axisPaint, lineGetter);
				float majorTickOffset = 8, minorTickOffset = 6;//主要刻度线与次要刻度线长度一半,为8和6
				// A MaxMin value axis flips the plot vertically, so the offsets are negated. That
				// case falls through into MinMax, whose break only ends the switch.
				switch(shape.getValueAxis().getAxisScaling().getOrientation()){
				case MaxMin:
					majorTickOffset *= -1;
					minorTickOffset *= -1;
				case MinMax:
					break;
				}
				switch (container.categoryAxisMajorTickType) {
				case Cross:	
					for(int i = 0; i < container.categoryAxisMajorTickStartY.length; i++){
						canvas.drawLine((float)(container.categoryAxisMajorTickStartX[i]), (float)(container.categoryAxisMajorTickStartY[i]) - majorTickOffset,
										(float)(container.categoryAxisMajorTickStartX[i]), (float)(container.categoryAxisMajorTickStartY[i] + majorTickOffset), axisPaint);
					}
					break;
				// With a MinMax value axis, In draws upward from the axis toward the plot and Out
				// draws downward. An 8-pixel major tick at y 450 runs to 442 for In and to 458 for
				// Out.
				case In:
					for(int i = 0; i < container.categoryAxisMajorTickStartY.length; i++){
						canvas.drawLine((float)(container.categoryAxisMajorTickStartX[i]), (float)(container.categoryAxisMajorTickStartY[i]),
								 		(float)(container.categoryAxisMajorTickStartX[i]), (float)(container.categoryAxisMajorTickStartY[i] - majorTickOffset), axisPaint);
					}
					break;
				case Out:
					for(int i = 0; i < container.categoryAxisMajorTickStartY.length; i++){
						canvas.drawLine((float)(container.categoryAxisMajorTickStartX[i]), (float)(container.categoryAxisMajorTickStartY[i]),
									 	(float)(container.categoryAxisMajorTickStartX[i]), (float)(container.categoryAxisMajorTickStartY[i] + majorTickOffset), axisPaint);
					}
					break;
				case None:
					break;
				}
				
				switch (container.categoryAxisMinorTickType) {
				case Cross:	
					for(int i = 0; i < container.categoryAxisMinorTickStartY.length; i++){
						canvas.drawLine((float)(container.categoryAxisMinorTickStartX[i]), (float)(container.categoryAxisMinorTickStartY[i]) - minorTickOffset, 
										(float)(container.categoryAxisMinorTickStartX[i]), (float)(container.categoryAxisMinorTickStartY[i] + minorTickOffset), axisPaint);
					}
					break;
				case In:
					for(int i = 0; i < container.categoryAxisMinorTickStartY.length; i++){
						canvas.drawLine((float)(container.categoryAxisMinorTickStartX[i]), (float)(container.categoryAxisMinorTickStartY[i]), 
										(float)(container.categoryAxisMinorTickStartX[i]), (float)(container.categoryAxisMinorTickStartY[i] - minorTickOffset), axisPaint);
					}
					break;
				case Out:
					for(int i = 0; i < container.categoryAxisMinorTickStartY.length; i++){
						canvas.drawLine((float)(container.categoryAxisMinorTickStartX[i]), (float)(container.categoryAxisMinorTickStartY[i]), 
									 	(float)(container.categoryAxisMinorTickStartX[i]), (float)(container.categoryAxisMinorTickStartY[i] + minorTickOffset), axisPaint);
					}
					break;
				case None:
					break;
				}
				
				canvas.drawPath(getLinePath(plotArea.left, (float)(container.categoryAxisMajorTickStartY[0]), plotArea.right, (float)(container.categoryAxisMajorTickStartY[0])), axisPaint);
			}
		}
	}
	
	/**
	 * Draws a horizontal line across plotArea at every stored major tick y. The axis's own grid
	 * style is used only when its line properties differ from Utils.DEFAULT_CHART_LINE; otherwise
	 * the chart style's major grid style is used. With no chart style id either, nothing is drawn.
	 * The new paint is stored in the Container.
	 */
	public void drawValueAxisMajorGridLines(LineChartShape2D shape, Canvas canvas, Container container){
		if(plotArea != null && shape.getValueAxis() != null && shape.getValueAxis().isDrawMajorGridLines()){
			LinePropertiesGetter lineGetter = null;
			if(!shape.getValueAxis().getMajorLineProperties().equals(Utils.DEFAULT_CHART_LINE)){
				lineGetter = shape.getValueAxis().getMajorGridLinesStyle();
			}
			if(lineGetter == null){
				IntProperty id = shape.getChartStyle();
				if(id != null){
					IChartStyle chartStyle = new ChartStyle(id.getValue());
					lineGetter = chartStyle.getMajorGridlinesStyle().getLineProperties(this.getSheet().getTheme());
				}
			}
			if(lineGetter != null){
				container.valueAxisMajorGridLinesPaint = new Paint();
				setLinePaint(container.valueAxisMajorGridLinesPaint, lineGetter);			
				for(int i = 0; i < container.valueAxisMajorTickStartY.length; i++){
					canvas.drawPath(getLinePath(plotArea.left, (float)(container.valueAxisMajorTickStartY[i]), plotArea.right, (float)(container.valueAxisMajorTickStartY[i])), container.valueAxisMajorGridLinesPaint);
				}
			}
		}
	}
	
	/**
	 * Picks the style the same way as the major grid lines, but uses the minor styles.
	 */
	public void drawValueAxisMinorGridLines(LineChartShape2D shape, Canvas canvas, Container container){
		if(plotArea != null && shape.getValueAxis() != null && shape.getValueAxis().isDrawMinorGridLines()){
			LinePropertiesGetter lineGetter = null;
			if(!shape.getValueAxis().getMinorLineProperties().equals(Utils.DEFAULT_CHART_LINE)){
				lineGetter = shape.getValueAxis().getMinorGridLinesStyle();
			}
			if(lineGetter == null){
				IntProperty id = shape.getChartStyle();
				if(id != null){
					IChartStyle chartStyle = new ChartStyle(id.getValue());
					lineGetter = chartStyle.getMinorGridlinesStyle().getLineProperties(this.getSheet().getTheme());
				}
			}
			if(lineGetter != null){
				container.valueAxisMinorGridLinesPaint = new Paint();
				setLinePaint(container.valueAxisMinorGridLinesPaint, lineGetter);
				ChartAxisScaling.ScalingTick scalingTick = (ChartAxisScaling.ScalingTick)shape.getValueAxis().getTick(shape.getSeries());
				Double log = scalingTick.getLog();
				for(int i = 0; i < container.valueAxisMinorTickStartY.length; i++){
					// On a linear axis every fifth minor tick is skipped, because it lands on a
					// major line when there are five minor steps per major step. With 5 major and
					// 21 minor ticks over 400 pixels, the minor spacing is 20, and indices 0, 5,
					// 10, 15 and 20 coincide with the 100-pixel major lines. On a log axis every
					// minor tick is drawn.
					if(log == null){
						if(i % 5 != 0)
							canvas.drawPath(getLinePath(plotArea.left, (float)(container.valueAxisMinorTickStartY[i]), plotArea.right, (float)(container.valueAxisMinorTickStartY[i])), container.valueAxisMinorGridLinesPaint);
					}else{
						canvas.drawPath(getLinePath(plotArea.left, (float)(container.valueAxisMinorTickStartY[i]), plotArea.right, (float)(container.valueAxisMinorTickStartY[i])), container.valueAxisMinorGridLinesPaint);
					}
				}
			}
		}
	}
	
	/**
	 * Draws vertical grid lines at each category boundary, size + 1 of them for size categories,
	 * each spanning the full plot height.
	 */
	public void drawCategoryAxisMajorGridLines(LineChartShape2D shape, Canvas canvas, Container container){
		if(plotArea != null && shape.getCategoryAxis() != null && shape.getCategoryAxis().isDrawMajorGridLines()){
			LinePropertiesGetter lineGetter = null;
			if(!shape.getCategoryAxis().getMajorLineProperties().equals(Utils.DEFAULT_CHART_LINE)){
				lineGetter = shape.getCategoryAxis().getMajorGridLinesStyle();
			}
			if(lineGetter == null){
				IntProperty id = shape.getChartStyle();
				if(id != null){
					IChartStyle chartStyle = new ChartStyle(id.getValue());
					lineGetter = chartStyle.getMajorGridlinesStyle().getLineProperties(this.getSheet().getTheme());
				}
			}
			if(lineGetter != null){
				container.categoryAxisMajorGridLinesPaint = new Paint();
				setLinePaint(container.categoryAxisMajorGridLinesPaint, lineGetter);			
				for(int i = 0; i < container.categoryAxisMajorTickStartX.length; i++){
					canvas.drawPath(getLinePath((float)(container.categoryAxisMajorTickStartX[i]), plotArea.bottom, (float)(container.categoryAxisMajorTickStartX[i]), plotArea.top), container.categoryAxisMajorGridLinesPaint);
				}
			}
		}
	}
	
	/**
	 * Draws vertical minor lines at every half-category position, including those on the
	 * boundaries; the style is chosen as in the other grid-line methods.
	 */
	public void drawCategoryAxisMinorGridLines(LineChartShape2D shape, Canvas canvas, Container container){
		if(plotArea != null && shape.getCategoryAxis() != null && shape.getCategoryAxis().isDrawMinorGridLines()){
			LinePropertiesGetter lineGetter = null;
			if(!shape.getCategoryAxis().getMinorLineProperties().equals(Utils.DEFAULT_CHART_LINE)){
				lineGetter = shape.getCategoryAxis().getMinorGridLinesStyle();
			}
			if(lineGetter == null){
				IntProperty id = shape.getChartStyle();
				if(id != null){
					IChartStyle chartStyle = new ChartStyle(id.getValue());
					lineGetter = chartStyle.getMinorGridlinesStyle().getLineProperties(this.getSheet().getTheme());
				}
			}
			if(lineGetter != null){
				container.categoryAxisMinorGridLinesPaint = new Paint();
				setLinePaint(container.categoryAxisMinorGridLinesPaint, lineGetter);			
				for(int i = 0; i < container.categoryAxisMinorTickStartX.length; i++){
					canvas.drawPath(getLinePath((float)(container.categoryAxisMinorTickStartX[i]), plotArea.bottom, (float)(container.categoryAxisMinorTickStartX[i]), plotArea.top), container.categoryAxisMinorGridLinesPaint);
				}
			}
		}
	}
	
	/**
	 * Draws one open polyline per series through the pixel points computed by computeCategoryAxis,
	 * in category order. Paints are built as in drawLegend, so a series and its legend sample
	 * share colour and width. Nothing is drawn when plotArea is null or the Container holds no
	 * series.
	 */
	public void drawSeriesLines(LineChartShape2D shape, Canvas canvas, Container container){
		if(plotArea != null && container.series != 0){
			Paint[] linePaints = new Paint[container.series];
			
			IntProperty id = shape.getChartStyle();
			IChartStyle chartStyle = null;
			if(id != null){
				chartStyle = new ChartStyle(id.getValue());
			}
			ChartSeriesContainer seriesContainer = shape.getSeries();
			int maxSeriesIndex = seriesContainer.getMaxSeriesIndex();
			List<IChartSeries> chartSeries = seriesContainer.getChartSeries();
			int i;
			// Paints are indexed by position in chartSeries, but the array is sized from
			// container.series, which computeValueAxis took from the data rows. chartSeries must
			// therefore hold no more entries than container.series.
			for(i = 0; i < chartSeries.size(); i++){
				ChartSeries series = (ChartSeries)chartSeries.get(i);
				int formatIndex = series.getIndex();
				//填充
				FillProperty fill = series.getSeriesFill();
				linePaints[i] = new Paint();
				linePaints[i].setAntiAlias(true);
				linePaints[i].setStyle(Paint.Style.STROKE);
				if(fill != null){
					FillPropertyShader fillShader = new FillPropertyShader();
					ColorScheme cs = this.getColorScheme();
					fillShader.setFillShapder(linePaints[i], fill, cs, plotArea.width(), plotArea.height(), this.getSheet().getContext(), this.getGraphicsContext());
				}else if(chartStyle != null){
					FillPropertyShader fillShader = new FillPropertyShader();
					ColorScheme cs = this.getColorScheme();
					fillShader.setFillShapder(linePaints[i], chartStyle.get2DFillDataPointFillStyle(formatIndex, maxSeriesIndex), this.getSheet().getTheme(), cs, plotArea.width(), plotArea.height(), this.getSheet().getContext(), this.getGraphicsContext());
				}				
				//单个边框
				LinePropertiesGetter getter = series.getSeriesLineStyle();
				if(getter == null){
					if(chartStyle != null){
						chartStyle.getLineDataPointLineStyle(formatIndex, maxSeriesIndex).getLineProperties(this.getSheet().getTheme());
						linePaints[i].setStrokeWidth(getGraphicsContext().getPixelInEMUSExtract(28448));
					}
				}else{
					linePaints[i].setStrokeWidth(getGraphicsContext().getPixelInEMUSExtract(getter.getWidth()));
				}
			}
			
			Path[] pathes = new Path[container.series];
			
			// Each series starts a path with moveTo at its first category and adds lineTo for the
			// rest. Each row is read for container.categories points, so every row must hold at
			// least that many.
			for(i = 0; i < container.series; i++){
				pathes[i] = new Path();
				for(int j = 0; j < container.categories; j++){
					if(j == 0){
						pathes[i].moveTo((float)(container.pointsX[i][j]), (float)(container.pointsY[i][j]));
					}else{
						pathes[i].lineTo((float)(container.pointsX[i][j]), (float)(container.pointsY[i][j]));
					}
				}
				canvas.drawPath(pathes[i], linePaints[i]);
			}
		}
	}

	/**
	 * Fills the Container's value-axis tick positions and allocates the per-series point arrays.
	 * It then shifts the axis horizontally to the category where it crosses. Runs only when
	 * plotArea, a value axis and category data all exist. Tick types are copied only when the axis
	 * defines them; otherwise the Container keeps Cross or the value from an earlier pass.
	 */
	public void computeValueAxis(LineChartShape2D shape, Container container){
		if(plotArea != null && shape.getValueAxises() != null && shape.getValueAxises().size() != 0 && shape.getSeries().getCategoriesData() != null){
			ChartValueAxis axis = shape.getValueAxis();
			if(axis.getMajorTickMarkPosition() != null)
				container.valueAxisMajorTickType = axis.getMajorTickMarkPosition();
			if(axis.getMinorTickMarkPosition() != null)
				container.valueAxisMinorTickType = axis.getMinorTickMarkPosition();
			ChartAxisScaling.ScalingTick scalingTick = (ChartAxisScaling.ScalingTick)axis.getTick(shape.getSeries());
			
			ChartSeriesContainer seriesContainer = shape.getSeries();
			double[][] data = seriesContainer.getSeriesData();
			
			// The series count comes from the number of data rows. Each row's arrays are sized to
			// that row's length and are allocated inside the inner loop, so a row with no values
			// keeps a null entry.
			container.series = data.length;
			container.pointsX = new double[container.series][];
			container.pointsY = new double[container.series][];
			int i;
			for(i = 0; i < data.length; i++){
				for(int j = 0; j < data[i].length; j++){
					container.pointsX[i] = new double[data[i].length];
					container.pointsY[i] = new double[data[i].length];
				}
			}
			
			List<Double> majorTicks = scalingTick.getMajorList();
			List<Double> minorTicks = scalingTick.getMinorList();
			Double log = scalingTick.getLog();//log刻度 1，10，100, 1000 10000的log刻度为10
			ChartCategoryAxis categoryAxis = shape.getCategoryAxis();//获取横坐标轴后才可以知道具体横坐标每个类的位置跟刻度
			int contentSize = shape.getSeries().getCategoriesData().length;
			double crossesPosition = axis.axisCrossesAt(shape.getSeries());//纵坐标将横坐标轴分割的位置
			
			//先计算纵坐标轴刻度的位置
			
			switch(axis.getAxisScaling().getOrientation()){
			// A linear MinMax axis spreads its ticks evenly from the bottom up. With plotArea top
			// 50, bottom 450 and five major ticks, the spacing is 100, giving y values of 450,
			// 350, 250, 150 and 50.
			case MinMax:
				if(log == null){
					double minorSpacing = (plotArea.bottom - plotArea.top) / (minorTicks.size() - 1);//获取绘图区小刻度间隔
					double majorSpacing = (plotArea.bottom - plotArea.top) / (majorTicks.size() - 1);//获取绘图区大刻度间隔
					container.valueAxisMinorTickStartX = new double[minorTicks.size()];
					container.valueAxisMinorTickStartY = new double[minorTicks.size()];
					for(i = 0; i < minorTicks.size(); i++){//填充小刻度点数组
						container.valueAxisMinorTickStartX[i] = plotArea.left;
						container.valueAxisMinorTickStartY[i] = plotArea.bottom - i * minorSpacing;
					}
					container.valueAxisMajorTickStartX = new double[majorTicks.size()];
					container.valueAxisMajorTickStartY = new double[majorTicks.size()];
					for(i = 0; i < majorTicks.size(); i++){//填充大刻度点数组
						container.valueAxisMajorTickStartX[i] = plotArea.left;
						container.valueAxisMajorTickStartY[i] = plotArea.bottom - i * majorSpacing;;
					}
				}else{
					// On a log axis the major ticks stay evenly spaced, and each minor tick is
					// placed by its logarithm in the axis base, measured in major steps. With base
					// 10 and spacing 100, a minor tick at 50 gets a ratio of log10(50) = 1.699 and
					// sits 169.9 pixels above the bottom.
					double majorSpacing = (plotArea.bottom - plotArea.top) / (majorTicks.size() - 1);
					container.valueAxisMinorTickStartX = new double[minorTicks.size()];
					container.valueAxisMinorTickStartY = new double[minorTicks.size()];
					for(i = 0; i < minorTicks.size(); i++){
						container.valueAxisMinorTickStartX[i] = plotArea.left;
						double ratio = Math.log10(minorTicks.get(i)) / Math.log10(log);
						container.valueAxisMinorTickStartY[i] = plotArea.bottom - ratio * majorSpacing;
					}
					container.valueAxisMajorTickStartX = new double[majorTicks.size()];
					container.valueAxisMajorTickStartY = new double[majorTicks.size()];
					for(i = 0; i < majorTicks.size(); i++){
						container.valueAxisMajorTickStartX[i] = plotArea.left;
						container.valueAxisMajorTickStartY[i] = plotArea.bottom - i * majorSpacing;;
					}
				}
				break;
			// MaxMin mirrors MinMax: the ticks count down from the top, so the first tick is at
			// plotArea.top.
			case MaxMin:
				if(log == null){
					double minorSpacing = (plotArea.bottom - plotArea.top) / (minorTicks.size() - 1);//获取绘图区小刻度间隔
					double majorSpacing = (plotArea.bottom - plotArea.top) / (majorTicks.size() - 1);//获取绘图区大刻度间隔
					container.valueAxisMinorTickStartX = new double[minorTicks.size()];
					container.valueAxisMinorTickStartY = new double[minorTicks.size()];
					for(i = 0; i < minorTicks.size(); i++){//填充小刻度点数组
						container.valueAxisMinorTickStartX[i] = plotArea.left;
						container.valueAxisMinorTickStartY[i] = plotArea.top + i * minorSpacing;
					}
					container.valueAxisMajorTickStartX = new double[majorTicks.size()];
					container.valueAxisMajorTickStartY = new double[majorTicks.size()];
					for(i = 0; i < majorTicks.size(); i++){//填充大刻度点数组
						container.valueAxisMajorTickStartX[i] = plotArea.left;
						container.valueAxisMajorTickStartY[i] = plotArea.top + i * majorSpacing;;
					}
				}else{
					double majorSpacing = (plotArea.bottom - plotArea.top) / (majorTicks.size() - 1);
					container.valueAxisMinorTickStartX = new double[minorTicks.size()];
					container.valueAxisMinorTickStartY = new double[minorTicks.size()];
					for(i = 0; i < minorTicks.size(); i++){
						container.valueAxisMinorTickStartX[i] = plotArea.left;
						double ratio = Math.log10(minorTicks.get(i)) / Math.log10(log);
						container.valueAxisMinorTickStartY[i] = plotArea.top + ratio * majorSpacing;
					}
					container.valueAxisMajorTickStartX = new double[majorTicks.size()];
					container.valueAxisMajorTickStartY = new double[majorTicks.size()];
					for(i = 0; i < majorTicks.size(); i++){
						container.valueAxisMajorTickStartX[i] = plotArea.left;
						container.valueAxisMajorTickStartY[i] = plotArea.top + i * majorSpacing;;
					}
				}
				break;
			}
			
			//调整坐标轴本身正确位置
			if(!(categoryAxis == null || categoryAxis.getAxisScaling() == null)){
				switch(categoryAxis.getAxisScaling().getOrientation()){
				case MinMax:
					if(crossesPosition != 0){
						if(crossesPosition > (contentSize + 1))
							crossesPosition = contentSize + 1;
						double majorSpacing = plotArea.width() / contentSize;
						for(i = 0; i < container.valueAxisMajorTickStartX.length; i++){
							container.valueAxisMajorTickStartX[i] += (crossesPosition - 1) * majorSpacing;
						}
						for(i = 0; i < container.valueAxisMinorTickStartX.length; i++){
							container.valueAxisMinorTickStartX[i] += (crossesPosition - 1) * majorSpacing;
						}
					}
					break;
				// For MaxMin the categories run right to left, so the position is measured from
				// plotArea.right. A crossing of 0 puts the axis on the right edge, and k puts it k
				// − 1 category widths left of that edge.
				case MaxMin:
					double majorSpacing = plotArea.width() / contentSize;
					for(i = 0; i < container.valueAxisMajorTickStartX.length; i++){
						if(crossesPosition == 0){
							container.valueAxisMajorTickStartX[i] = plotArea.right;
						}else{
							if(crossesPosition > (contentSize + 1))
								crossesPosition = contentSize + 1;
							container.valueAxisMajorTickStartX[i] = plotArea.right - (crossesPosition - 1) * majorSpacing;
						}
					}
					for(i = 0; i < container.valueAxisMinorTickStartX.length; i++){
						if(crossesPosition == 0){
							container.valueAxisMinorTickStartX[i] = plotArea.right;
						}else{
							if(crossesPosition > (contentSize + 1))
								crossesPosition = contentSize + 1;
							container.valueAxisMinorTickStartX[i] = plotArea.right - (crossesPosition - 1) * majorSpacing;
						}
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Places the category-axis ticks, finds the axis's vertical position from where it crosses the
	 * value axis, and converts every data value into pixel coordinates. The results go into the
	 * pointsX and pointsY rows that computeValueAxis allocated. Needs plotArea, a category axis
	 * and a value axis. The category count also sets container.categories, which drawSeriesLines
	 * uses as the number of points per series.
	 */
	public void computeCategoryAxis(LineChartShape2D shape, Container container){
		if(plotArea != null && shape.getCategoryAxises() != null && shape.getCategoryAxises().size() != 0){
			ChartCategoryAxis axis = shape.getCategoryAxis();
			String[] contents = shape.getSeries().getCategoriesData();
			container.categories = contents.length;
			int size = contents.length;
			if(axis.getMajorTickMarkPosition() != null)
				container.categoryAxisMajorTickType = axis.getMajorTickMarkPosition();
			if(axis.getMinorTickMarkPosition() != null)
				container.categoryAxisMinorTickType = axis.getMinorTickMarkPosition();
			ChartValueAxis valueAxis = shape.getValueAxis();//获取纵坐标轴后才可以知道具体纵坐标每个类的位置跟刻度
			
			ChartSeriesContainer seriesContainer = shape.getSeries();
			double[][] data = seriesContainer.getSeriesData();
			double crossesPosition = axis.axisCrossesAt(shape.getSeries());//横坐标轴将纵坐标轴分割的位置
			
			ChartAxisScaling.ScalingTick scalingTick = (ChartAxisScaling.ScalingTick)valueAxis.getTick(shape.getSeries());
			Double log = scalingTick.getLog();//log刻度 1，10，100, 1000 10000的log刻度为10
			
			// With width 400, left 100 and four categories, the majors fall at 100, 200, 300, 400
			// and 500, and the eight minors at 100, 150 and so on up to 450.
			double majorTickSpacing = plotArea.width() / size;//大刻度间隔
			double minorTickSpacing = majorTickSpacing / 2;//小刻度间隔
			// There are size + 1 major ticks on the category boundaries and 2 * size minor ticks
			// at half spacing. The axis's tick mark skip does not change the spacing between ticks.
			container.categoryAxisMajorTickStartX = new double[size + 1];
			container.categoryAxisMajorTickStartY = new double[size + 1];
			int i;
			for(i = 0; i < size + 1; i++){
				container.categoryAxisMajorTickStartX[i] = plotArea.left + majorTickSpacing * i;
				container.categoryAxisMajorTickStartY[i] = plotArea.bottom;
			}
			container.categoryAxisMinorTickStartX = new double[size * 2];
			container.categoryAxisMinorTickStartY = new double[size * 2];
			for(i = 0; i < size * 2; i++){
				container.categoryAxisMinorTickStartX[i] = plotArea.left + minorTickSpacing * i;
				container.categoryAxisMinorTickStartY[i] = plotArea.bottom;
			}
			
			switch(valueAxis.getAxisScaling().getOrientation()){
			case MinMax:
				if(log == null){
					double maxTick = valueAxis.getTick(shape.getSeries()).getMaxTick();
					double minTick = valueAxis.getTick(shape.getSeries()).getMinTick();
					// On a linear value axis the category axis sits at the crossing value's
					// fraction of the tick range. With min 0, max 100, height 400 and a crossing
					// of 25, it sits 100 pixels above the bottom, and a data value of 60 lands 240
					// pixels above the bottom.
					double categoryAxisY = (crossesPosition - minTick) / (maxTick - minTick) * plotArea.height();
					for(i = 0; i < container.categoryAxisMajorTickStartY.length; i++){
						container.categoryAxisMajorTickStartY[i] = plotArea.bottom - categoryAxisY;
					}
					for(i = 0; i < container.categoryAxisMinorTickStartY.length; i++){
						container.categoryAxisMinorTickStartY[i] = plotArea.bottom - categoryAxisY;
					}
					//根据刻度位置计算经过数据转换后的数据点位置
					for(i = 0; i < container.pointsY.length; i++){
						for(int j = 0; j < container.pointsY[i].length; j++){
							double gap = (data[i][j] - minTick) / (maxTick - minTick) * plotArea.height();
							container.pointsY[i][j] = plotArea.bottom - gap;
						}
					}
				}else{
					// On a log axis the crossing and the data values are converted to counts of
					// major steps. With base 10 and a spacing of 100, the value 1000 gives 3
					// steps, 300 pixels above the bottom. Values must be positive for log10 to
					// give a finite position.
					double majorSpacing =plotArea.height() / (scalingTick.getMajorList().size() - 1);//根据刻度数量计算间隔
					if(crossesPosition == 0){
						crossesPosition = 1;//log形式坐标没有0，因此此处设为1，等效
					}
					double ratio = Math.log10(crossesPosition) / Math.log10(log);//获取百分比
					for(i = 0; i < container.categoryAxisMajorTickStartY.length; i++){
						container.categoryAxisMajorTickStartY[i] = plotArea.bottom - ratio * majorSpacing;
					}
					for(i = 0; i < container.categoryAxisMinorTickStartY.length; i++){
						container.categoryAxisMinorTickStartY[i] = plotArea.bottom - ratio * majorSpacing;
					}
					//根据刻度位置计算经过数据转换后的数据点位置
					for(i = 0; i < container.pointsY.length; i++){
						for(int j = 0; j < container.pointsY[i].length; j++){
							double gap = Math.log10(data[i][j]) / Math.log10(log) * majorSpacing;
							container.pointsY[i][j] = plotArea.bottom - gap;
						}
					}
				}
				break;
			case MaxMin:
				// MaxMin measures the same distances down from plotArea.top instead of up from the
				// bottom.
				if(log == null){
					double maxTick = valueAxis.getTick(shape.getSeries()).getMaxTick();
					double minTick = valueAxis.getTick(shape.getSeries()).getMinTick();
					double categoryAxisY = (crossesPosition - minTick) / (maxTick - minTick) * plotArea.height();
					for(i = 0; i < container.categoryAxisMajorTickStartY.length; i++){
						container.categoryAxisMajorTickStartY[i] = plotArea.top + categoryAxisY;
					}
					for(i = 0; i < container.categoryAxisMinorTickStartY.length; i++){
						container.categoryAxisMinorTickStartY[i] = plotArea.top + categoryAxisY;
					}
					//根据刻度位置计算经过数据转换后的数据点位置
					for(i = 0; i < container.pointsY.length; i++){
						for(int j = 0; j < container.pointsY[i].length; j++){
							double gap = (data[i][j] - minTick) / (maxTick - minTick) * plotArea.height();
							container.pointsY[i][j] = plotArea.top + gap;
						}
					}
				}else{
					double majorSpacing =plotArea.height() / (scalingTick.getMajorList().size() - 1);//根据刻度数量计算间隔
					if(crossesPosition == 0){
						crossesPosition = 1;//log形式坐标没有0，因此此处设为1，等效
					}
					double ratio = Math.log10(crossesPosition) / Math.log10(log);
					for(i = 0; i < container.categoryAxisMajorTickStartY.length; i++){
						container.categoryAxisMajorTickStartY[i] = plotArea.top + ratio * majorSpacing;
					}
					for(i = 0; i < container.categoryAxisMinorTickStartY.length; i++){
						container.categoryAxisMinorTickStartY[i] = plotArea.top + ratio * majorSpacing;
					}
					//根据刻度位置计算经过数据转换后的数据点位置
					for(i = 0; i < container.pointsY.length; i++){
						for(int j = 0; j < container.pointsY[i].length; j++){
							double gap = Math.log10(data[i][j]) / Math.log10(log) * majorSpacing;
							container.pointsY[i][j] = plotArea.top + gap;
						}
					}
				}
				break;
			}
			
			// Points sit in the middle of each category slot: with left 100 and 100-pixel slots
			// they land at 150, 250, 350 and 450. A MaxMin category axis mirrors them from the
			// right edge. The loops run over the rows allocated by computeValueAxis, not over
			// container.categories.
			double offset = majorTickSpacing / 2;
			//根据刻度位置计算经过数据转换后的数据点的X位置
			switch(axis.getAxisScaling().getOrientation()){
			case MinMax:
				for(i = 0; i < container.pointsX.length; i++){
					for(int j = 0; j < container.pointsX[i].length; j++){
						container.pointsX[i][j] = plotArea.left + offset + j * majorTickSpacing;
					}
				}
				break;
			case MaxMin:
				for(i = 0; i < container.pointsX.length; i++){
					for(int j = 0; j < container.pointsX[i].length; j++){
						container.pointsX[i][j] = plotArea.right - offset - j * majorTickSpacing;
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Draws one label per major tick, in the same integer or three-decimal format that
	 * computeAutomaticLeftOffset measured, beside the stored tick position with the same index.
	 * The baseline is lowered by a quarter of the text height so the label sits near its tick.
	 */
	public void drawValueAxisText(LineChartShape2D shape, Canvas canvas, Container container){
		if(plotArea != null && shape.getValueAxis() != null){
			this.setFont(shape.getValueAxis().getAxisTextStyle());
			ChartValueAxis axis = shape.getValueAxis();
			int factor = 1;
			// A MaxMin category axis flips factor, and with it the direction of both the text
			// width and the 10-pixel padding. With factor 1, a 30-pixel label at tick x 100 starts
			// at 60 and ends 10 pixels left of the axis; with factor −1 it starts at 140.
			switch(shape.getCategoryAxis().getAxisScaling().getOrientation()){
			case MaxMin:
				factor = -1;
			case MinMax:
				break;
			}
			ChartAxisScaling.ScalingTick scalingTick = (ChartAxisScaling.ScalingTick)axis.getTick(shape.getSeries());
			List<Double> majorTicks = scalingTick.getMajorList();
			float textHeight, textWidth;
			float padding = factor * 10;
			//计算刻度位置，与值坐标轴绘制时的计算方式相同，确保显示位置正确
			for (int i = 0; i < majorTicks.size(); i++) {
				double data = majorTicks.get(i);

				int tmp = (int)data;
				if(data == tmp){
					//值为整数时无需显示小数点
					textWidth = getGraphicsContext().getFont().getTextWidth(String.valueOf(tmp));
					textHeight = getGraphicsContext().getFont().getTextHeight();
					
					canvas.drawText(String.valueOf(tmp), (float)(container.valueAxisMajorTickStartX[i] - factor * textWidth - padding), (float)(container.valueAxisMajorTickStartY[i]) + textHeight/4, getGraphicsContext().getFont().getTextPaint());
				}else{
					//值为小数则只保留小数点后3位
					BigDecimal bigDecimal = BigDecimal.valueOf(data);
					textWidth = getGraphicsContext().getFont().getTextWidth(bigDecimal.setScale(3, RoundingMode.DOWN).toString());
					textHeight = getGraphicsContext().getFont().getTextHeight();
					
					canvas.drawText(bigDecimal.setScale(3, RoundingMode.DOWN).toString(), (float)(container.valueAxisMajorTickStartX[i] - factor * textWidth - padding), (float)(container.valueAxisMajorTickStartY[i]) + textHeight/4, getGraphicsContext().getFont().getTextPaint());
				}
			}
		}
	}
	
	/**
	 * Centres each category name in its slot between two major ticks, one text height below the
	 * axis line, or above it when the value axis is MaxMin.
	 */
	public void drawCategoryAxisText(LineChartShape2D shape, Canvas canvas, Container container){
		if(plotArea != null && shape.getValueAxis() != null && shape.getCategoryAxis() != null){
			this.setFont(shape.getCategoryAxis().getAxisTextStyle());
			String[] contents = shape.getSeries().getCategoriesData();
			double majorSpacing =(plotArea.right - plotArea.left) / contents.length;	
			int factor = 1;
			switch(shape.getValueAxis().getAxisScaling().getOrientation()){
			case MaxMin:
				factor = -1;
			case MinMax:
				break;
			}
			float textHeight, textWidth;
			switch(shape.getCategoryAxis().getAxisScaling().getOrientation()){
			case MinMax:
				for(int i = 0; i < contents.length; i++){
					// Null category labels are skipped.
					if(contents[i] != null){
						textWidth = getGraphicsContext().getFont().getTextWidth(contents[i]);
						textHeight = getGraphicsContext().getFont().getTextHeight();
													
						// With 100-pixel slots and a 40-pixel label, the text starts 30 pixels
						// after the slot's left tick.
						double offset = (majorSpacing - textWidth) / 2;
						canvas.drawText(contents[i], (float)(container.categoryAxisMajorTickStartX[i] + offset), (float)(container.categoryAxisMajorTickStartY[i]) + factor * textHeight, getGraphicsContext().getFont().getTextPaint());
					}
				}
				break;
			case MaxMin:
				for(int i = 0; i < contents.length; i++){
					if(contents[i] == null) continue;
					textWidth = getGraphicsContext().getFont().getTextWidth(contents[i]);
					textHeight = getGraphicsContext().getFont().getTextHeight();								
					double offset = (majorSpacing - textWidth) / 2;
					
					// MaxMin reverses the order: label i goes into slot contents.length − i − 1.
					// With four categories the first label is centred in the rightmost slot,
					// matching the point positions from computeCategoryAxis.
					canvas.drawText(contents[i], (float)(container.categoryAxisMajorTickStartX[contents.length - i - 1] + offset), (float)(container.categoryAxisMajorTickStartY[i]) + factor * textHeight, getGraphicsContext().getFont().getTextPaint());
				}
				break;		
			}			
		}
	}
	
	/**
	 * Returns the text height of the given style, or 0 when there is none. As a side effect, the
	 * graphics context's font becomes that style.
	 */
	private float getAxisMaxHeight(SpanProperties spanProp){
		float textHeight;
		if(spanProp != null){
			setFont(spanProp);
			textHeight = getGraphicsContext().getFont().getTextHeight();
		}else{
			textHeight = 0;
		}
		return textHeight;
	}
	
	/**
	 * Layout result for one axis group: pixel positions written by computeValueAxis and
	 * computeCategoryAxis and read by the draw methods. The X and Y arrays of each pair share an
	 * index, so entry i of both describes the same tick.
	 */
	public class Container{
		private double[] valueAxisMajorTickStartX;
		private double[] valueAxisMajorTickStartY;

		private double[] valueAxisMinorTickStartX;
		private double[] valueAxisMinorTickStartY;

		private double[] categoryAxisMajorTickStartX;
		private double[] categoryAxisMajorTickStartY;

		private double[] categoryAxisMinorTickStartX;
		private double[] categoryAxisMinorTickStartY;

		/**
		 * Pixel position of each data point, indexed by series and then category. The rows are
		 * allocated by computeValueAxis, and both coordinates are filled by computeCategoryAxis.
		 */
		private double[][] pointsX;
		private double[][] pointsY;

		/**
		 * Tick styles start as Cross and are replaced only when the axis specifies a tick mark
		 * position.
		 */
		private IChartAxisScaling.ScalingTickMark valueAxisMajorTickType = IChartAxisScaling.ScalingTickMark.Cross;
		private IChartAxisScaling.ScalingTickMark valueAxisMinorTickType = IChartAxisScaling.ScalingTickMark.Cross;

		private IChartAxisScaling.ScalingTickMark categoryAxisMajorTickType = IChartAxisScaling.ScalingTickMark.Cross;
		private IChartAxisScaling.ScalingTickMark categoryAxisMinorTickType = IChartAxisScaling.ScalingTickMark.Cross;

		/**
		 * A grid-line draw method replaces its paint with a new one, built from the resolved
		 * style, on every call that finds a style.
		 */
		private Paint valueAxisMajorGridLinesPaint;
		private Paint valueAxisMinorGridLinesPaint;

		private Paint categoryAxisMajorGridLinesPaint;
		private Paint categoryAxisMinorGridLinesPaint;
		
		//系列个数及类别数目
		private int series;
		private int categories;
	}
	/**
	 * Created in the constructor only for the axis groups the shape has; otherwise null.
	 */
	private Container majorContainer, minorContainer;
}
