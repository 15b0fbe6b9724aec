/*
 * Lays out a 3D bar chart's title, legend and plot area, renders the bars off-screen through
 * OpenGL, and copies the rendered pixels onto the Android canvas. The constructor computes the
 * legend before the plot area because automatic plot placement reads the legend rectangle, then
 * sizes the OpenGL surface from the plot area. On each draw, the frame is re-rendered only when
 * the plot area's whole-pixel size has changed or no frame exists yet. If OpenGL is unavailable or
 * fails, no frame is cached and only the base view, without legend or title, is drawn.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisScaling;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.ext.LayoutModeEnum;
import com.lanrobex.office.powerpoint.properties.ext.LegendPosition;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.opengl.OpenGLDrawing;
import com.lanrobex.office.powerpoint.view.opengl.OpenGLUnsupportedException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class BarChartShape3DView extends ChartShape3DView{
	private BarChartShape3D shape;

	/**
	 * Stays null when OpenGL is unsupported or its setup throws, and then reloadCache never
	 * renders.
	 */
	private OpenGLDrawing drawing;

	/**
	 * Pixels of the last rendered frame, drawingWidth per row; null until a render succeeds.
	 */
	private int[] cache;

	private Paint paint;
	/**
	 * Size the cache was rendered at, compared on each draw to the current plot-area size.
	 */
	private int drawingWidth;
	private int drawingHeight;

	public BarChartShape3DView(GraphicsContext context, Sheet sheet,
			ChartShape shape, IGroupScaleProvider parentGroupScale) {
		super(context, sheet, shape, parentGroupScale);
		this.paint = new Paint();
		this.shape = (BarChartShape3D) this.getShape();
		// Title, legend and plot-area layouts must exist before the drawing size is read, since
		// that size is the plot area's.
		IChartContext chartContext = buildChartDrawingContext();
		computeTitleLayout();
		computeLegendLayout();
		computePlotAreaLayout();
		drawingWidth = computeDrawingWidth();
		drawingHeight = computeDrawingHeight();
		if (OpenGLDrawing.isOpenGLSupported()) {
			try {
				drawing = new OpenGLDrawing(drawingWidth, drawingHeight);
				drawing.setRenderer(new BarChartShape3DRenderer(this.shape,
						chartContext));
			} catch (OpenGLUnsupportedException e) {
				DebugConfig.w(e);
			}
		}
		init();
	}

	private void init() {
		// The color matrix swaps the red and blue channels and keeps green and alpha, so every
		// bitmap drawn with this paint has those two channels exchanged.
		paint.reset();
		ColorMatrix m = new ColorMatrix(new float[] { 0, 0, 1, 0, 0, 0, 1, 0,
				0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, });
		paint.setColorFilter(new ColorMatrixColorFilter(m));
	}

	/**
	 * Fixed margin of 6% of the view height, for example 30 for a height of 500; the shape
	 * argument is not read.
	 */
	public float computeAutomaticTopOffset(BarChartShape3D shape) {
		return this.getHeight()*0.06f;
	}

	/**
	 * Widest value-axis tick label plus 15 units of padding. Whole values are measured without
	 * decimals, and others are truncated to three places, so 2.71828 is measured as "2.718". With
	 * no ticks the result is about 15, because the maximum starts at the smallest positive float.
	 */
	public float computeAutomaticLeftOffset(BarChartShape3D shape) {
		float maxTextWidth = Float.MIN_VALUE;
		ChartAxisScaling.ScalingTick scalingTick = (ChartAxisScaling.ScalingTick) shape.getValueAxis().getTick(shape.getSeries());
		setFont(shape.getValueAxis().getAxisTextStyle());
		List<Double> majorTicks = scalingTick.getMajorList();
		float textWidth = 0;
		float dis  = 15.0f;
		for(int i=0;i<majorTicks.size();i++){

			double data =majorTicks.get(i).doubleValue();
			int intData = (int) data;
			if(data==intData){
				textWidth = getGraphicsContext().getFont().getTextWidth(String.valueOf(intData));
			}else{
				BigDecimal bigDecimal = BigDecimal.valueOf(data);
				textWidth = getGraphicsContext().getFont().getTextWidth(bigDecimal.setScale(3, RoundingMode.DOWN).toString());
			}

			if(maxTextWidth<textWidth)
			maxTextWidth =textWidth;
		}

		return maxTextWidth + dis;
	}


	/**
	 * A legend with a manual layout is placed by the base class; otherwise a rectangle is derived
	 * from the series label texts. Top and Bottom lay the entries side by side using the summed
	 * label widths, while the other positions stack them using the widest label. Example for
	 * Bottom with width 1000, three labels totalling 150 and a text height of 20 (radius 10): the
	 * width is 152+60+150+30=392, so left=(1000-392)/2=304. An entry without its own text style is
	 * measured with whatever font was set last.
	 */
	@Override
	public void computeLegendLayout() {

		if (getShape() == null || getShape().getChartLegend() == null){
			return;
		}
		if(getShape().getChartLegend().getLayout() != null){
			super.computeLegendLayout();
		} else {
			if( getShape().getSeries() == null  || getShape().getSeries().getSerieData() == null){
				return;
			}

			String[] serieData = getShape().getSeries().getSerieData();
			float textHeight = 0;
			float borderRadius = 0;
			float tickLength = 0;
			float legendLength = 0;
			for(int i=0;i<serieData.length;i++){
				if (getShape().getChartLegend() !=  null){
					if(getShape().getChartLegend().getEntryTextStyle(i) != null){
						setFont(getShape().getChartLegend().getEntryTextStyle(i));
					}
				}
				tickLength += getGraphicsContext().getFont().getTextWidth(serieData[i]);
				if(textHeight<getGraphicsContext().getFont().getTextHeight())
					textHeight = getGraphicsContext().getFont().getTextHeight();
				if(legendLength < getGraphicsContext().getFont().getTextWidth(serieData[i]))
					legendLength =getGraphicsContext().getFont().getTextWidth(serieData[i]) ;
			}

			borderRadius = textHeight*0.5f;

			// Positions not listed here leave the legend rectangle unchanged.
			switch (getShape().getChartLegend().getLegendPosition()) {
			case Bottom:
				float bottom = getHeight() - getHeight()*0.035f;
				float top = bottom - borderRadius - getHeight() * 0.03f*2;
				float legendWidth = getWidth()*0.038f*(serieData.length+1)+getWidth()*0.02f*serieData.length+ tickLength +borderRadius*serieData.length;
				float likeft = (getWidth() - legendWidth)/2;
				float likeright = likeft + legendWidth;
				legend = new RectF(likeft, top, likeright, bottom);
				break;
			case TopRight:
				float right = getWidth() - getWidth()*0.02f ;
				float left = right - getWidth()*0.02f - borderRadius - getWidth()*0.02f - legendLength  ;
				float topre= getHeight()*0.035f ;
				float bottomre = topre + getHeight()*0.08f * serieData.length +borderRadius*serieData.length;
				legend = new RectF(left, topre, right, bottomre);
				break;
			case Left:
				float leltleft = getWidth()*0.02f;
				float leftright =  leltleft + getWidth()*0.02f +borderRadius+ getWidth()*0.02f+ legendLength;
				float leftheigh = getHeight()*0.08f * serieData.length +borderRadius*serieData.length;
				float lefttop = (getHeight() - leftheigh)/2;
				float leftbotom = lefttop +  leftheigh;
				legend = new RectF(leltleft, lefttop, leftright, leftbotom);
				break;
			case Right:
				float right2 = getWidth() - getWidth()*0.02f;
				float left2 = right2 - getWidth()*0.02f - borderRadius - getWidth()*0.02f - legendLength  ;
				float righthigh= getHeight()*0.08f * serieData.length +borderRadius*serieData.length;
				float rightttop= (getHeight() - righthigh)/2;
				float rightbotom = rightttop + righthigh ;
				legend = new RectF(left2, rightttop, right2, rightbotom);
				break;
			case Top:
				float topalone = getHeight()*0.035f ;
				float bottomalone = topalone + borderRadius + getHeight() * 0.03f*2;
				float topalonewidth = getWidth()*0.038f*(serieData.length+1)+getWidth()*0.02f*serieData.length+ tickLength+ borderRadius*serieData.length;
				float topaloneleft = (getWidth() - topalonewidth)/2;
				float toponeright = topaloneleft + topalonewidth;
				legend = new RectF(topaloneleft, topalone, toponeright, bottomalone);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A manual plot-area layout goes to the base class. Otherwise the default 2D bar layout's
	 * width and height modes decide the right and bottom edges. Edge takes a fraction of the full
	 * size as the edge itself, while Factor adds that fraction to the left or top offset, so
	 * Factor 0.8 on width 1000 with left 40 gives right 840. With a legend, the plot is placed
	 * beside it, and Bottom and Top use a fixed 70% height.
	 */
	@Override
	public void computePlotAreaLayout() {
		ManualLayoutProperties layoutProp = this.getShape().getPlotAreaLayout();
		if (layoutProp != null) {
			super.computePlotAreaLayout();
		} else{
			// Automatic layout based on the default 2D bar chart layout properties
			float mywidth=this.getWidth();
			float myheight=this.getHeight();
			EnumProperty Xproperty=(EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3001);
			EnumProperty Yproperty=(EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3002);
			EnumProperty SizeModeProperty=(EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3003);
			EnumProperty<LayoutModeEnum> WidthModeProperty=(EnumProperty)ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3004);
			EnumProperty<LayoutModeEnum> HeightModeProperty=(EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3005);
			DoubleProperty Widthproperty=(DoubleProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3008);
			DoubleProperty Heightproperty=(DoubleProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D.getProperty(3009);
			BarChartShape3D barChartShape = (BarChartShape3D)getShape();
			float axleft=0,axright=0,axtop=0,axbottom=0;
				if (getShape().getChartLegend() == null ){
					axleft = computeAutomaticLeftOffset(barChartShape);
					axtop = computeAutomaticTopOffset(barChartShape);
					switch(WidthModeProperty.getValue()) {
					case Edge:
						axright= (float) (Widthproperty.getValue()*mywidth);
						break;
					case Factor:
						axright=(float) (axleft+Widthproperty.getValue()*mywidth);
						break;
					default: axright=0;
						break;
				}

					switch (HeightModeProperty.getValue()) {
					case Edge:
						axbottom=(float) (Heightproperty.getValue()*myheight);
						break;
					case Factor:
						axbottom=(float) (axtop+Heightproperty.getValue()*myheight);
						break;
					default:
						axbottom=0;
						break;
					}
					this.plotArea = new RectF(axleft, axtop, axright, axbottom);
				} else {
					switch (getShape().getChartLegend().getLegendPosition()) {
					case TopRight:
						axleft=computeAutomaticLeftOffset(barChartShape);
						// Needs the legend rectangle from computeLegendLayout, which is why that
						// method runs first.
						axright=legend.left - getWidth()* 0.023f;
						axtop=legend.bottom + 0.05f*getHeight();
						axbottom=axtop + 0.522f* myheight;
						break;
					case Right:
						axleft=computeAutomaticLeftOffset(barChartShape);
						axright=legend.left - getWidth() * 0.023f;
						axtop = computeAutomaticTopOffset(barChartShape);
						switch (HeightModeProperty.getValue()) {
						case Edge:
							axbottom=(float) (Heightproperty.getValue()*myheight);
							break;
						case Factor:
							axbottom=(float) (axtop+Heightproperty.getValue()*myheight);
							break;
						default:
							axbottom=0;
							break;
						}
						break;

					case Left:
						axleft = legend.right + getWidth() * 0.015f + computeAutomaticLeftOffset(barChartShape);
						switch(WidthModeProperty.getValue()) {
						case Edge:
							axright= (float) (Widthproperty.getValue()*mywidth);
							break;
						case Factor:
							axright=(float) (axleft+Widthproperty.getValue()*mywidth);
							break;
						default: axright=0;
							break;
					}
						axtop = computeAutomaticTopOffset(barChartShape);
						switch (HeightModeProperty.getValue()) {
						case Edge:
							axbottom=(float) (Heightproperty.getValue()*myheight);
							break;
						case Factor:
							axbottom=(float) (axtop+Heightproperty.getValue()*myheight);
							break;
						default:
							axbottom=0;
							break;
						}
						break;
					case Bottom:
						axleft=computeAutomaticLeftOffset(barChartShape);
						axright=mywidth;
						axtop=0.05f*myheight;
						axbottom=axtop+0.7f*myheight   ;
						break;
					case Top:
						axleft=computeAutomaticLeftOffset(barChartShape);
						axright=mywidth;
						axtop=legend.bottom+0.05f*myheight;
						axbottom=axtop+0.7f*myheight   ;
						break;
					}

					this.plotArea = new RectF(axleft, axtop, axright, axbottom);


			}
		}
	}

	/**
	 * Only the layouts are recomputed here; the OpenGL frame is rebuilt lazily in onDraw when the
	 * plot size differs.
	 */
	@Override
	public void onStatusChanged() {
		super.onStatusChanged();
		computeTitleLayout();
		computeLegendLayout();
		computePlotAreaLayout();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The cache check runs before the null test, so a size change re-renders on the same draw.
		reloadCacheIfNeeded();
		if (cache != null) {
			canvas.save();
			try {
				// 注意，OpenGL坐标和Android坐标方向是反着的。因此要翻转一下。
				canvas.scale(1, -1, 0, ((float)drawingHeight) / 2);
				canvas.translate(plotArea.left, plotArea.top);
				canvas.drawBitmap(cache, 0, drawingWidth, 0, 0, drawingWidth, drawingHeight, true, paint);
			} finally {
				// Restoring first keeps the legend and title out of the vertical flip and
				// translation.
				canvas.restore();
			}
			this.drawLegend(canvas);
			this.drawTitle(canvas);
			return;
		}
	}

	/**
	 * Re-renders when the truncated plot size changed, or when the size is the same but no frame
	 * has been cached yet, for example after an earlier render failed.
	 */
	private void reloadCacheIfNeeded() {
		int curWidth = this.computeDrawingWidth();
		int curHeight = this.computeDrawingHeight();
		if (drawingWidth == curWidth && drawingHeight == curHeight) {
			if (cache == null) {
				reloadCache();
			}
		} else {
			drawingWidth = curWidth;
			drawingHeight = curHeight;
			reloadCache();
		}
	}

	private void reloadCache() {
		// The old frame is released before rendering, so a failed or skipped render leaves the
		// cache null rather than stale.
		cache = null;
		System.gc();
		// A zero or negative plot size skips rendering entirely.
		if (drawingWidth > 0 && drawingHeight > 0 && drawing != null) {
			try {
				drawing.onSizeChange(drawingWidth, drawingHeight);
				cache=drawing.drawNewFrame();
			}  catch (OpenGLUnsupportedException e) {
				DebugConfig.w(e);
				return;
			}
		}
	}

	/**
	 * Truncates toward zero, so a plot width of 299.7 yields 299.
	 */
	private int computeDrawingWidth() {
		return (int) this.plotArea.width();
	}

	private int computeDrawingHeight() {
		return (int) this.plotArea.height();
	}
}
