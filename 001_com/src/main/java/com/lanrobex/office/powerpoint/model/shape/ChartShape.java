/*
 * Models a chart placed in a graphic frame. It holds the axes grouped by kind, the title, legend,
 * series, plot and chart area fills, the plot layout, the 3D view, a color scheme override, the
 * chart style and the path of a referenced Excel workbook. The nested Builder gathers these values
 * and, in build, lets the graphic frame builder create the shape before copying each value into
 * the shape's fields. The shape itself offers only getters. Most of them return the stored value,
 * or null when nothing was set. getChartShapeStyle falls back to style 2, and
 * getReferencedExcelPath throws when no path was set.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartDateAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartLegend;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartTitle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.View3DProperties;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.List;

import javax.annotation.Nullable;

public class ChartShape extends GraphicFrameShape {

	/**
	 * Null when no style was given, which getChartShapeStyle treats as style 2.
	 */
	private IntProperty chartStyle;

	/**
	 * Must be set through the builder, or getReferencedExcelPath throws.
	 */
	private ResourcePath referencedExcelPath;

	private ColorSchemeOverride colorScheme;

	/**
	 * The builder's list object itself is stored here, as are the other axis lists below. Later
	 * changes to those lists show through the getters.
	 */
	private List<ChartValueAxis> valueAxises;

	private List<ChartCategoryAxis> categoryAxises;

	private List<ChartDateAxis> dateAxises;

	private List<ChartSeriesAxis> seriesAxises;

    private ChartTitle title;

	private View3DProperties view3DProperties;

	private ManualLayoutProperties plotAreaLayout;

	private FillProperty plotAreaFill;

    private FillProperty chartAreaFill;

	private ChartSeriesContainer seriesContainer;

    private ChartLegend chartLegend;

	/**
	 * Leaves all chart fields null. Builder.build fills them after this constructor runs.
	 */
	public ChartShape(PPTContext context, Key ID, String name) {
		super(context, ID, name);
	}

	/**
	 * Getter
	 * Return value axises.
	 */
	public List<ChartValueAxis> getValueAxises() {
		return valueAxises;
	}
	
	/**
	 * Getter
	 * Return category axises.
	 */
	public List<ChartCategoryAxis> getCategoryAxises() {
		return categoryAxises;
	}
	
	
	/**
	 * Getter
	 * Return Date axises.
	 */
	public List<ChartDateAxis> getDateAxises() {
		return dateAxises;
	}

	/**
	 * Getter
	 * Return Series axises.
	 */
	public List<ChartSeriesAxis> getSeriesAxises() {
		return seriesAxises;
	}
	
	/**
	 * Getter
	 * @return view3DProperties
	 */
	public View3DProperties getView3DProperties() {
		return view3DProperties;
	}
	
	/**
	 * Getter
	 * @return rectangle defines the plot area layout
	 */
	public ManualLayoutProperties getPlotAreaLayout() {
		return plotAreaLayout;
	}
	
	/**
	 * Getter
	 */
	@Nullable
	public FillProperty getPlotAreaFill() {
		return plotAreaFill;
	}


    public FillProperty getChartAreaFill() {
        return chartAreaFill;
    }
	

	/**
	 * Series is the main information of chart.<br> It is used to describe series data.
	 */
	public ChartSeriesContainer getSeries() {
		return this.seriesContainer;
	}

    /**
     * Get chart style property as set, null if no style was given.
     * This function is to distinguish no style and default style 2.
     */
    public IntProperty getChartStyle() {
        return chartStyle;
    }

    /**
     * Get chart style id by chart style or default style 2.
     * This function is to provide information to chart builder.
     */
	public IChartStyle getChartShapeStyle() {
		// Builds a new style object on each call. For example, a style property holding 5 gives
		// ChartStyle(5), and no property gives ChartStyle(2).
		return this.chartStyle != null ? new ChartStyle(this.chartStyle.getValue())
				: new ChartStyle(2);
	}

    public ColorSchemeOverride getColorScheme() {
        return colorScheme;
    }

    /**
     * Get chart title.
     * @return If null, means has no title.
     */
    @Nullable
    public ChartTitle getTitle() {
        return title;
    }

    /**
     * Get referenced Excel File path
     */
    public ResourcePath getReferencedExcelPath() {
        // Fails fast instead of returning null. Any chart read this way must have been built with
        // setReferencedExcelPath.
        if (referencedExcelPath == null) {
            throw new RuntimeException("Referenced Excel can't be null");
        }
        return referencedExcelPath;
    }

    /**
     * Get Chart Legend
     */
    @Nullable
    public ChartLegend getChartLegend() {
        return chartLegend;
    }


    /**
     * Generic in T so that subclass builders return their own shape type. Each setter only stores
     * its value and returns this for chaining. build does no checks, so a missing Excel path
     * surfaces only when getReferencedExcelPath is called.
     */
    public static abstract class Builder<T extends ChartShape> extends GraphicFrameShape.Builder<T> {

		private IntProperty chartStyle;

		private ResourcePath referencedExcelPath;

		private ColorSchemeOverride colorScheme;


		private List<ChartValueAxis> valueAxises;

        private List<ChartCategoryAxis> categoryAxises;

        private List<ChartDateAxis> dateAxises;

        private List<ChartSeriesAxis> seriesAxises;

        private ChartTitle title;

		private View3DProperties view3DProperties;

		private ManualLayoutProperties plotAreaLayout;

		private FillProperty plotAreaFill;

		private FillProperty chartAreaFill;

		private ChartSeriesContainer seriesContainer;

        private ChartLegend chartLegend;


        public Builder(Key ID, String name) {
			super(ID, name);
		}
		
		
			
		public Builder<T> setReferencedExcelPath(ResourcePath path) {
			this.referencedExcelPath = path;
			return this;
		}
		public Builder<T> setChartStyle(IntProperty chartStyle) {
			this.chartStyle = chartStyle;
			return this;
		}
		
		public Builder<T> setColorSchemeOverride(ColorSchemeOverride colorScheme) {
			this.colorScheme = colorScheme;
			return this;
		}
		
		public Builder<T> setChartTitle(ChartTitle title) {
			this.title = title;
			return this;
		}
		public Builder<T> setValueAxises(List<ChartValueAxis> valueAxises) {
			this.valueAxises = valueAxises;
			return this;
		}
		
		public Builder<T> setCategoryAxises(List<ChartCategoryAxis> categoryAxises) {
			this.categoryAxises = categoryAxises;
			return this;
		}

		public Builder<T> setDateAxises(List<ChartDateAxis> dateAxises) {
			this.dateAxises = dateAxises;
			return this;
		}
		
		public Builder<T> setSeriesAxises(List<ChartSeriesAxis> seriesAxises) {
			this.seriesAxises = seriesAxises;
			return this;
		}
		
		public Builder<T> setView3DProperties(View3DProperties view3DProperties) {
			this.view3DProperties = view3DProperties;
			return this;
		}
		
		public Builder<T> setPlotAreaLayout(ManualLayoutProperties plotAreaLayout) {
			this.plotAreaLayout = plotAreaLayout;
			return this;
		}

		public Builder<T> setPlotAreaFill(FillProperty plotAreaFill) {
			this.plotAreaFill = plotAreaFill;
			return this;
		}
		
		public Builder<T> setSeries(ChartSeriesContainer seriesContainer) {
			this.seriesContainer = seriesContainer;
			return this;
		}
		
		public Builder<T> setChartAreaFill(FillProperty fill) {
			this.chartAreaFill = fill;
			return this;
		}
        public Builder<T> setChartLegend(ChartLegend legend) {
            this.chartLegend = legend;
            return this;
        }

		@Override
		public T build(PPTContext context) {
			// super.build creates the shape and applies the base settings, including the drilldown
			// lock. ChartShape's private fields cannot be reached through the type variable T,
			// which is why each assignment casts to ChartShape.
			T shape = super.build(context);
			
			((ChartShape) shape).referencedExcelPath = this.referencedExcelPath;
			
			((ChartShape) shape).chartStyle = this.chartStyle;
			
			((ChartShape) shape).colorScheme = this.colorScheme;
			
			((ChartShape) shape).title = this.title;
			
			((ChartShape) shape).valueAxises = this.valueAxises;
			
			((ChartShape) shape).categoryAxises = this.categoryAxises;
			
			((ChartShape) shape).dateAxises = this.dateAxises;
			
			((ChartShape) shape).seriesAxises = this.seriesAxises;
			
			
			((ChartShape) shape).view3DProperties = this.view3DProperties;
			
			((ChartShape) shape).plotAreaLayout = this.plotAreaLayout;
			((ChartShape) shape).plotAreaFill = this.plotAreaFill;

            ((ChartShape) shape).chartAreaFill = this.chartAreaFill;
			
			((ChartShape) shape).seriesContainer = this.seriesContainer;

            ((ChartShape) shape).chartLegend = this.chartLegend;
			
			// The builder keeps its values, so building twice gives two shapes that share the same
			// lists and property objects.
			return shape;
		}
	}
}
