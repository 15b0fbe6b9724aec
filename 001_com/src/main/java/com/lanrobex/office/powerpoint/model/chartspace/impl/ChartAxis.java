/*
 * Models one chart axis: its ID, the ID of the axis it crosses, position, deleted flag, crossing
 * point, scaling, tick marks, gridline and axis line styles, number format and text style. A
 * Builder subclass creates the axis through createChartAxis, fills it with chained setters and
 * hands it out once through build. Readers then query it through IChartAxis. Gridline styles
 * resolve to the axis's own line properties or fall back to an IChartStyle. The crossing point
 * falls back to getAxisDefaultCrossesPosition when none was set.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.convert.pptx.Utils;
import com.lanrobex.office.powerpoint.datasource.BooleanData;
import com.lanrobex.office.powerpoint.datasource.EnumData;
import com.lanrobex.office.powerpoint.datasource.IntData;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisCrossesPosition;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.view.format.NumberFormat;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ChartAxis implements IChartAxis {

	/**
	 * Each setter writes straight into the axis being built and returns the builder for chaining;
	 * the builder holds that axis until build.
	 */
	public static abstract class Builder<T extends ChartAxis> {

		protected T chartAxis;

		/**
		 * createChartAxis runs from this constructor, so a subclass builder's own fields are not
		 * yet initialized when it executes.
		 */
		public Builder(int axisID, int crossingAxisID, IChartAxis.AxisPosition position) {
			chartAxis = createChartAxis(axisID, crossingAxisID, position);
		}

		/**
		 * The cast to ChartAxis is needed because private fields of ChartAxis cannot be reached
		 * through the type variable T.
		 */
		public Builder<T> setDeleted(boolean isDeleted) {
			((ChartAxis) chartAxis).deleted.setData(isDeleted);
			return this;
		}

		public Builder<T> setCrossesPosition(
				IChartAxisCrossesPosition crossesPosition) {
			((ChartAxis) chartAxis).crossesPosition = crossesPosition;
			return this;
		}

		public Builder<T> setScaling(IChartAxisScaling scaling) {
			((ChartAxis) chartAxis).scaling = scaling;
			return this;
		}

		public Builder<T> setTickLabalPosition(
				IChartAxisScaling.ScalingTickLebal tickLebalPosition) {
			((ChartAxis) chartAxis).tickLebalPosition.setData(tickLebalPosition);
			return this;
		}

		public Builder<T> setMajorGridLinesFillProperties(FillProperty p) {
			((ChartAxis) chartAxis).majorGridFillProperty = p;
			return this;
		}

		public Builder<T> setMajorGridLinesProperties(LineProperties p) {
			((ChartAxis) chartAxis).majorGridLines = p;
			return this;
		}

		public Builder<T> setMajorTickMarkPosition(
				IChartAxisScaling.ScalingTickMark majorTickMarkPosition) {
			((ChartAxis) chartAxis).majorTickMarkPosition.setData(majorTickMarkPosition);
			return this;
		}

		public Builder<T> setMinorGridLinesFillProperties(FillProperty p) {
			((ChartAxis) chartAxis).minorGridFillProperty = p;
			return this;
		}

		public Builder<T> setMinorGridLinesProperties(LineProperties p) {
			((ChartAxis) chartAxis).minorGridLines = p;
			return this;
		}

		public Builder<T> setAxisFillProperty(FillProperty p) {
			((ChartAxis) chartAxis).axisFillProperty = p;
			return this;
		}

		public Builder<T> setAxisLineProperties(LineProperties p) {
			((ChartAxis) chartAxis).axisLineProperties = p;
			return this;
		}

		public Builder<T> setMinorTickMarkPosition(
				IChartAxisScaling.ScalingTickMark minorTickMarkPosition) {
			((ChartAxis) chartAxis).minorTickMarkPosition.setData(minorTickMarkPosition);
			return this;
		}

		/**
		 * The string is parsed by NumberFormat.getNumberFormat immediately, replacing the default
		 * format set by the constructor.
		 */
		public Builder<T> setNumberFormat(@Nonnull String value) {
			((ChartAxis) chartAxis).numberFormat = NumberFormat.getNumberFormat(value);
			return this;
		}

		public Builder<T> setAxisTextStyle(SpanProperties spanProp) {
			((ChartAxis) chartAxis).spanProp = spanProp;
			return this;
		}

		/**
		 * Clears the builder's reference. A second build then fails in checkNotNull with
		 * NullPointerException, and any setter called afterwards also throws NullPointerException.
		 */
		public T build() {
			T result = Preconditions.checkNotNull(chartAxis);
			this.chartAxis = null;
			return result;
		}

		protected abstract T createChartAxis(int axisID, int crossingAxisID,
				IChartAxis.AxisPosition position);

	}

	private IntData axisID;

	private IntData crossingAxisID;

	private EnumData<IChartAxis.AxisPosition> position;

	private BooleanData deleted;

	/**
	 * Null until set; axisCrossesAt then uses getAxisDefaultCrossesPosition.
	 */
	private IChartAxisCrossesPosition crossesPosition;

	private IChartAxisScaling scaling;

	private EnumData<IChartAxisScaling.ScalingTickLebal> tickLebalPosition;

	private EnumData<IChartAxisScaling.ScalingTickMark> majorTickMarkPosition;

	private EnumData<IChartAxisScaling.ScalingTickMark> minorTickMarkPosition;

	/**
	 * When null, isDrawMajorGridLines returns false and the themed style falls back to the chart
	 * style.
	 */
	private LineProperties majorGridLines;

	private LineProperties minorGridLines;

	private FillProperty majorGridFillProperty;

	private FillProperty minorGridFillProperty;

	private NumberFormat numberFormat;

	protected ChartAxis(int axisID, int crossingAxisID, IChartAxis.AxisPosition position) {
		this(axisID, crossingAxisID, position, false);
	}

	/**
	 * Axis ID, crossing ID and deleted flag are wrapped in data holders. The tick label and tick
	 * mark holders get a null value, with NextTo and Cross as their second argument.
	 */
	protected ChartAxis(int axisID, int crossingAxisID, IChartAxis.AxisPosition position,
			boolean deleted) {

		this.axisID = IntData.create(axisID);
		this.crossingAxisID = IntData.create(crossingAxisID);
		this.position = EnumData.create(position, IChartAxis.AxisPosition.Left);
		this.deleted = BooleanData.create(deleted);
		this.tickLebalPosition = EnumData.<IChartAxisScaling.ScalingTickLebal> create(
				null, IChartAxisScaling.ScalingTickLebal.NextTo);

		this.majorTickMarkPosition = EnumData.<IChartAxisScaling.ScalingTickMark> create(
				null, IChartAxisScaling.ScalingTickMark.Cross);
		this.minorTickMarkPosition = EnumData
				.<IChartAxisScaling.ScalingTickMark> create(null,
						IChartAxisScaling.ScalingTickMark.Cross);

		// Every axis starts with the default number format, so applyNumberFormat works without
		// setNumberFormat.
		this.numberFormat = NumberFormat.getDefaultNumberFormat();

	}

	@Override
	public final int getAxisID() {
		return axisID.get();
	}

	@Override
	public int getCrossingAxisID() {

		return crossingAxisID.get();

	}

	@Override
	public IChartAxis.AxisPosition getAxisPosition() {
		return position.get();
	}

	@Override
	public boolean isAxisDeleted() {
		return deleted.get();
	}

	/**
	 * An explicit crossesPosition wins; otherwise the overridable default is used, which is 0 in
	 * this class.
	 */
	@Override
	public double axisCrossesAt(ChartSeriesContainer seriesContainer) {

		return crossesPosition == null ? getAxisDefaultCrossesPosition(seriesContainer)
				: crossesPosition.crossesAt(seriesContainer);

	}

	/**
	 * Subclasses can override this to pick a crossing point from the series; here it returns 0 for
	 * any container.
	 */
	protected double getAxisDefaultCrossesPosition(
			ChartSeriesContainer seriesContainer) {

		return 0;

	}

	@Override
	public IChartAxisScaling.ScalingTickLebal getTickLebalPosition() {
		return tickLebalPosition.get();
	}

	@Override
	public boolean isDrawMajorGridLines() {
		// 仅在为主要网格线添加了轮廓时才为 true
		boolean result = false;
		if (majorGridLines != null) {
			// Reads property key 1804 from the line properties and casts it; a value that is not a
			// FillProperty throws ClassCastException.
			FillProperty p = (FillProperty) majorGridLines
					.getProperty(1804);
			// A null property also gives true, because null is never an instance of NoFill; only
			// an explicit NoFill turns the lines off.
			if (p instanceof FillProperty.NoFill == false)
				result = true;
		}

		return result;

	}

	public FillProperty getMajorGridLinesFillProperty() {

		return majorGridFillProperty;

	}

	/**
	 * @return the majorGridLinesStyle
	 */
	@Override
	public LinePropertiesGetter getMajorGridLinesStyle() {
		// A new getter wrapping the same properties is built on each call; returns null when no
		// major gridlines were set.
		return majorGridLines != null ? new LinePropertiesGetter(majorGridLines) : null;
	}

	@Override
	@Nullable
	public ThemedLineProperties getMajorGridLinesStyle(
			@Nullable IChartStyle chartStyle) {

		LineProperties lineProp = null;
		// Line properties equal to Utils.DEFAULT_CHART_LINE count as unset, so the chart style's
		// major gridline style is used instead, or null when there is no chart style.
		// getMajorLineProperties is overridable, so a subclass can change what is checked here.
		if (getMajorLineProperties() != null
				&& !getMajorLineProperties().equals(Utils.DEFAULT_CHART_LINE))
			lineProp = getMajorLineProperties();
		return lineProp == null ? (chartStyle != null ? chartStyle
				.getMajorGridlinesStyle() : null) : ThemedLineProperties
				.create(lineProp);

	}

	@Override
	@Nullable
	public ThemedLineProperties getMinorGridLinesStyle(
			@Nullable IChartStyle chartStyle) {

		LineProperties lineProp = null;
		// Same resolution as the major case, using the minor line properties and the chart style's
		// minor gridline style.
		if (getMinorLineProperties() != null
				&& !getMinorLineProperties().equals(Utils.DEFAULT_CHART_LINE))
			lineProp = getMinorLineProperties();
		return lineProp == null ? (chartStyle != null ? chartStyle
				.getMinorGridlinesStyle() : null) : ThemedLineProperties
				.create(lineProp);

	}

	@Nullable
	public LineProperties getMajorLineProperties() {
		return majorGridLines;
	}

	@Nullable
	public LineProperties getMinorLineProperties() {
		return minorGridLines;
	}

	@Override
	public IChartAxisScaling.ScalingTickMark getMajorTickMarkPosition() {

		return majorTickMarkPosition.get();

	}

	@Override
	public boolean isDrawMinorGridLines() {
		// 仅在为次要网格线添加了轮廓时才为 true

		boolean result = false;
		// Applies the same key 1804 rule as isDrawMajorGridLines to the minor gridline properties.
		if (minorGridLines != null) {
			FillProperty p = (FillProperty) minorGridLines
					.getProperty(1804);
			if (p instanceof FillProperty.NoFill == false)
				result = true;
		}

		return result;
	}

	public FillProperty getMinorGridLinesFillProperty() {

		return minorGridFillProperty;

	}

	@Override
	public LinePropertiesGetter getMinorGridLinesStyle() {
		return minorGridLines != null ? new LinePropertiesGetter(minorGridLines) : null;
	}

	public FillProperty getAxisFillProperty() {

		return axisFillProperty;

	}

	public LinePropertiesGetter getAxisLineStyle() {

		// Null when setAxisLineProperties was never called; otherwise a fresh getter is built on
		// each call.
		return axisLineProperties != null ? new LinePropertiesGetter(
				axisLineProperties) : null;

	}

	@Override
	public IChartAxisScaling.ScalingTickMark getMinorTickMarkPosition() {

		return minorTickMarkPosition.get();

	}

	/**
	 * Uses the format from setNumberFormat if one was given, otherwise the constructor's default.
	 */
	@Override
	public String applyNumberFormat(double value) {
		return numberFormat.applyTo(value);

	}

	@Override
	public IChartAxisScaling getAxisScaling() {
		return scaling;
	}

	public IChartAxisCrossesPosition getCrossesPosition() {
		return crossesPosition;
	}

	@Override
	public IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer seriesContainer) {
		// No tick object is produced in this class; callers get null unless a subclass overrides
		// getTick.
		return null;

	}

	@Nullable
	public SpanProperties getAxisTextStyle() {

		return spanProp;

	}

	/**
	 * These three fields have no default and stay null until the builder sets them.
	 */
	private FillProperty axisFillProperty;
	private LineProperties axisLineProperties;

	private SpanProperties spanProp;

}
