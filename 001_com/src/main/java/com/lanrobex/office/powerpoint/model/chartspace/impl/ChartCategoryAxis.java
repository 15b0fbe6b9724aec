/*
 * Models a chart's category axis. Its optional display properties are set through a nested builder
 * and read through getters that return a fixed default when a property was never supplied. The
 * builder subclass writes straight into the chartAxis instance held by ChartAxis.Builder, which it
 * obtains from createChartAxis. Tick lookup is handed to the inherited axis scaling.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;

public class ChartCategoryAxis extends ChartAxis {

	public static enum LabelAlignment {
		Center, Left, Right
	};

	/**
	 * Every property field stays null unless the builder sets it, and a null field makes its
	 * getter return the default.
	 */
	private BooleanProperty automatic;

	private EnumProperty<LabelAlignment> labelAlignment;

	private IntProperty labelOffset;

	private IntProperty tickLabelSkip;

	private IntProperty tickMarkSkip;

	private BooleanProperty noMultiplyLevelLabels;

	protected ChartCategoryAxis(int axisID, int crossingAxisID, IChartAxis.AxisPosition position) {
		super(axisID, crossingAxisID, position);
	}

	public boolean isAutomatic() {
		// An unset automatic property counts as true.
		return automatic != null ? automatic.getBooleanValue() : true;
	}

	public LabelAlignment getLabelAlignment() {
		return labelAlignment != null ? labelAlignment.getValue() : LabelAlignment.Center;
	}

	public int getLabelOffset() {
		// Returns 100 when no offset property was supplied.
		return labelOffset != null ? labelOffset.getValue() : 100;
	}

	public int getTickLabelSkip() {
		// Defaults to 1 when unset, the same as the tick mark skip below.
		return tickLabelSkip != null ? tickLabelSkip.getValue() : 1;
	}

	public int getTickMarkSkip() {
		return tickMarkSkip != null ? tickMarkSkip.getValue() : 1;
	}

	public boolean isNoMultiplyLevelLabels() {
		return noMultiplyLevelLabels != null ? noMultiplyLevelLabels.getBooleanValue() : true;
	}

	@Override
	public IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer container) {
		// The cast requires the scaling from the parent class to be a ChartAxisScaling, which
		// computes the category tick from the series container.
		ChartAxisScaling axisScaling = (ChartAxisScaling) super.getAxisScaling();
		return axisScaling.getCategoryTick(container);
	}

	public static class Builder extends ChartAxis.Builder<ChartCategoryAxis> {

		public Builder(int axisID, int crossingAxisID, IChartAxis.AxisPosition position) {
			super(axisID, crossingAxisID, position);
		}

		public Builder setAutomatic(BooleanProperty automatic) {
			// Each setter writes into the axis held by the parent builder and returns this so
			// calls can chain. Passing null brings back the getter default.
			this.chartAxis.automatic = automatic;
			return this;
		}

		public Builder setLabelAlignment(EnumProperty<LabelAlignment> labelAlignment) {
			this.chartAxis.labelAlignment = labelAlignment;
			return this;
		}

		public Builder setLabelOffset(IntProperty labelOffset) {
			this.chartAxis.labelOffset = labelOffset;
			return this;
		}

		public Builder setTickLabelSkip(IntProperty tickLabelSkip) {
			this.chartAxis.tickLabelSkip = tickLabelSkip;
			return this;
		}

		public Builder setTickMarkSkip(IntProperty tickMarkSkip) {
			this.chartAxis.tickMarkSkip = tickMarkSkip;
			return this;
		}
		
		public Builder setNoMultiplyLevelLabels(BooleanProperty noMultiplyLevelLabels){
			this.chartAxis.noMultiplyLevelLabels = noMultiplyLevelLabels;
			return this;
		}

		@Override
		protected ChartCategoryAxis createChartAxis(int axisID, int crossingAxisID, IChartAxis.AxisPosition position) {
			return new ChartCategoryAxis(axisID, crossingAxisID, position);
		}

	}

}
