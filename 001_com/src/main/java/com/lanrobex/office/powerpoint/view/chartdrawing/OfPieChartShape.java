/*
 * Adds settings for a chart whose kind is given by an OfPieType value: the gap width, a split type
 * and split position, a list of point indices for the second pie, and the size of the second pie.
 * Each getter returns a plain value and substitutes a default when the property was not set, so
 * none returns null or throws for a missing property. The Builder extends the generic pie builder,
 * which sets varyColors, then copies these six properties onto the shape.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ext.OfPieType;
import com.lanrobex.office.powerpoint.properties.ext.SplitType;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.ArrayList;
import java.util.List;

public class OfPieChartShape extends PieChartShape {
	private EnumProperty<OfPieType> ofPieType;
	private IntProperty gapWidth;
	private EnumProperty<SplitType> splitType;
	private DoubleProperty splitPosition;
	private List<IntProperty> secondPiePoints;
	private IntProperty secondPieSizeValue;

	public OfPieChartShape(PPTContext context, Key ID, String name) {
		super(context, ID, name);
	}

	/**
	 * The defaults are OfPieType.Pie, gap width 150, SplitType.Auto, split position 0.0 and second
	 * pie size 75.
	 */
	public OfPieType getOfPieType() {
		return ofPieType != null ? ofPieType.getValue() : OfPieType.Pie;
	}

	public int getGapWidth() {
		return gapWidth != null ? gapWidth.getValue() : 150;
	}

	public SplitType getSplitType() {
		return splitType != null ? splitType.getValue() : SplitType.Auto;
	}

	/**
	 * Returns 0.0 when unset, whatever the split type.
	 */
	public double getSplitPosition() {
		return splitPosition != null ? splitPosition.getValue() : 0.0;
	}

	/**
	 * Builds a fresh list on each call by unwrapping each IntProperty, so a caller may change it
	 * without touching the shape, and an unset list gives an empty result rather than null. For
	 * properties holding 3 and 5, the result is [3, 5] in the same order.
	 */
	public List<Integer> getSecondPiePoints() {
		List<Integer> result = new ArrayList<Integer>();
		if (secondPiePoints != null) {
			for (IntProperty prop : secondPiePoints) {
				result.add(prop.getValue());
			}
			return result;
		} else {
			return result;
		}
	}

	public int getSecondPieSizeValue() {
		return secondPieSizeValue != null ? secondPieSizeValue.getValue() : 75;
	}

	public static class Builder extends PieChartShape.Builder<OfPieChartShape> {

		private EnumProperty<OfPieType> ofPieType;
		private IntProperty gapWidth;
		private EnumProperty<SplitType> splitType;
		private DoubleProperty splitPosition;
		private List<IntProperty> secondPiePoints;
		private IntProperty secondPieSizeValue;

		public Builder(Key ID, String name) {
			super(ID, name);
		}

		public Builder setOfPieType(EnumProperty<OfPieType> ofPieType) {
			this.ofPieType = ofPieType;
			return this;
		}

		public Builder setGapWidth(IntProperty gapWidth) {
			this.gapWidth = gapWidth;
			return this;
		}

		public Builder setSplitType(EnumProperty<SplitType> splitType) {
			this.splitType = splitType;
			return this;
		}

		public Builder setSplitPosition(DoubleProperty splitPosition) {
			this.splitPosition = splitPosition;
			return this;
		}

		/**
		 * The list reference is kept as it is and handed to the shape by build, so later changes
		 * to it show through getSecondPiePoints.
		 */
		public Builder setSecondPiePoints(List<IntProperty> secondPiePoints) {
			this.secondPiePoints = secondPiePoints;
			return this;
		}

		public Builder setSecondPieSize(IntProperty secondPieSizeValue) {
			this.secondPieSizeValue = secondPieSizeValue;
			return this;
		}

		public OfPieChartShape build(PPTContext context) {
			OfPieChartShape shape = super.build(context);
			shape.ofPieType = ofPieType;
			shape.gapWidth = gapWidth;
			shape.splitType = splitType;
			shape.splitPosition = splitPosition;
			shape.secondPiePoints = secondPiePoints;
			shape.secondPieSizeValue = secondPieSizeValue;
			return shape;
		}

		/**
		 * Overrides the base builder's factory method to create an OfPieChartShape for the given
		 * context, key and name.
		 */
		@Override
		protected OfPieChartShape createShape(PPTContext context, Key ID,
				String name) {
			return new OfPieChartShape(context, ID, name);
		}

	}
}
