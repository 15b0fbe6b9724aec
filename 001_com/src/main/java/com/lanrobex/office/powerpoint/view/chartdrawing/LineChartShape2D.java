/*
 * Extends the line chart shape with two-dimensional options: high-low lines, up-down bars with a
 * gap width, marker and smoothing flags, links to major and minor axis shapes, and two axis IDs.
 * Getters turn stored property objects into plain values, defaulting where a property is absent
 * but throwing for the axis IDs. getValueAxis and getCategoryAxis search the axis lists inherited
 * from ChartShape for an axis whose ID equals either stored ID. The nested Builder gathers every
 * field and copies it onto the shape once the parent builder has filled the inherited line-chart
 * fields.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.List;

import javax.annotation.Nullable;

public class LineChartShape2D extends LineChartShape {
	private LineChartShape2D majorAxisShape;
	private LineChartShape2D minorAxisShape;
	private boolean drawHighLowLines;
	private FillProperty highLowFill;
	private LineProperties highLowLines;
	private boolean drawUpDownBars;
	private IntProperty upDownBarsGapWidth;
	private FillProperty upBarsFill;
	private LineProperties upBarsLine;
	private FillProperty downBarsFill;
	private LineProperties downBarsLine;
	private BooleanProperty showMarker;
	private BooleanProperty smoothing;
	private IntProperty axisOneID;
	private IntProperty axisTwoID;

	public LineChartShape2D(PPTContext context, Key ID, String name) {
		super(context, ID, name);
	}

	public LineChartShape2D getMajorAxisShape() {
		return majorAxisShape;
	}

	public LineChartShape2D getMinorAxisShape() {
		return minorAxisShape;
	}

	/**
	 * This is a plain flag, false unless setDrawHighLowLines(true) was called, and it does not
	 * depend on whether a fill or line was supplied.
	 */
	public boolean isDrawHighLowLines() {
		return drawHighLowLines;
	}

	public FillProperty getHighLowFill() {
		return highLowFill;
	}

	/**
	 * Each call wraps the stored properties in a new LinePropertiesGetter, and it returns null
	 * when no high-low line was set; the up-bar and down-bar style getters work the same way.
	 */
	public LinePropertiesGetter getHighLowLineStyle() {
		return highLowLines != null ? new LinePropertiesGetter(highLowLines)
				: null;
	}

	public boolean isDrawUpDownBars() {
		return drawUpDownBars;
	}

	/**
	 * Falls back to 150 when no gap width property was set.
	 */
	public int getUpDownBarsGapWidth() {
		return upDownBarsGapWidth != null ? upDownBarsGapWidth.getValue() : 150;
	}

	public FillProperty getUpBarsFill() {
		return upBarsFill;
	}

	public LinePropertiesGetter getUpBarsLineStyle() {
		return upBarsLine != null ? new LinePropertiesGetter(upBarsLine)
				: null;
	}

	public FillProperty getDownBarsFill() {
		return downBarsFill;
	}

	public LinePropertiesGetter getDownBarsLineStyle() {
		return downBarsLine != null ? new LinePropertiesGetter(downBarsLine)
				: null;
	}

	/**
	 * Marker and smoothing both default to true, so only an explicit property holding false turns
	 * them off.
	 */
	public boolean isShowMarker() {
		return showMarker != null ? showMarker.getBooleanValue() : true;
	}

	public boolean isSmoothing() {
		return smoothing != null ? smoothing.getBooleanValue() : true;
	}
	
	/**
	 * Throws a RuntimeException when setAxisesID was given null for the first ID; getAxisTwoID
	 * does the same for the second.
	 */
	public int getAxisOneID(){
		if(axisOneID == null){
			throw new RuntimeException("Axis id can't be empty");
		}else {
			return axisOneID.getValue();
		}
	}
	
	public int getAxisTwoID(){
		if(axisTwoID == null){
			throw new RuntimeException("Axis id can't be empty");
		}else {
			return axisTwoID.getValue();
		}
	}
	
	/**
	 * Scans the whole list without stopping, so when several axes match, the last one in list
	 * order is returned, and null is returned when the list is null or nothing matches. With IDs
	 * 10 and 20 and axes ordered 20 then 10, the axis with ID 10 is returned. The ID getters run
	 * only inside the loop, so an empty list returns null even with unset IDs. Because ||
	 * short-circuits, an unset second ID throws only for an axis that fails to match the first.
	 */
	@Nullable
	public ChartValueAxis getValueAxis(){
		ChartValueAxis result = null;
		List<ChartValueAxis> axises = getValueAxises();
		if(getValueAxises() != null){
			for(ChartValueAxis axis : axises){
				if(getAxisOneID() == axis.getAxisID() || getAxisTwoID() == axis.getAxisID()){
					 result = axis;
				}
			}
			return result;
		}else {
			return result;
		}
			
	}
	
	/**
	 * Same search as getValueAxis over the category axes, with the same last-match, null and
	 * exception behaviour.
	 */
	@Nullable
	public ChartCategoryAxis getCategoryAxis(){
		ChartCategoryAxis result = null;
		List<ChartCategoryAxis> axises = getCategoryAxises();
		if(getCategoryAxises() != null){
			for(ChartCategoryAxis axis : axises){
				if(getAxisOneID() == axis.getAxisID() || getAxisTwoID() == axis.getAxisID()){
					 result = axis;
				}
			}
			return result;
		}else {
			return result;
		}
	}

	/**
	 * Setters inherited from LineChartShape.Builder return the parent builder type, so the setters
	 * of this class should come first in a chain.
	 */
	public static class Builder extends LineChartShape.Builder<LineChartShape2D> {

		private LineChartShape2D majorAxisShape;
		private LineChartShape2D minorAxisShape;
		private boolean drawHighLowLines;
		private FillProperty highLowFill;
		private LineProperties highLowLines;
		private boolean drawUpDownBars;
		private IntProperty upDownBarsGapWidth;
		private FillProperty upBarsFill;
		private LineProperties upBarsLine;
		private FillProperty downBarsFill;
		private LineProperties downBarsLine;
		private BooleanProperty showMarker;
		private BooleanProperty smoothing;
		private IntProperty axisOneID;
		private IntProperty axisTwoID;

		public Builder(Key ID, String name) {
			super(ID, name);
		}

		public Builder setDrawHighLowLines(boolean val) {
			drawHighLowLines = val;
			return this;
		}

		public Builder setHighLowFill(FillProperty fill) {
			highLowFill = fill;
			return this;
		}

		public Builder setHighLowLines(LineProperties line) {
			highLowLines = line;
			return this;
		}

		public Builder setDrawUpDownBars(boolean val) {
			drawUpDownBars = val;
			return this;
		}

		public Builder setUpDownBarsGapWidth(IntProperty p) {
			upDownBarsGapWidth = p;
			return this;
		}

		public Builder setUpBarsFill(FillProperty fill) {
			upBarsFill = fill;
			return this;
		}

		public Builder setUpBarsLine(LineProperties line) {
			upBarsLine = line;
			return this;
		}

		public Builder setDownBarsFill(FillProperty fill) {
			downBarsFill = fill;
			return this;
		}

		public Builder setDownBarsLine(LineProperties line) {
			downBarsLine = line;
			return this;
		}

		public Builder setShowMarker(BooleanProperty p) {
			showMarker = p;
			return this;
		}

		public Builder setSmoothing(BooleanProperty p) {
			smoothing = p;
			return this;
		}

		/**
		 * Both IDs are set in one call, and whichever is passed as null makes its getter throw
		 * later.
		 */
		public Builder setAxisesID(IntProperty id1, IntProperty id2) {
			axisOneID = id1;
			axisTwoID = id2;
			return this;
		}

		/**
		 * The given shape instance is stored as it is and handed to the built shape by reference.
		 */
		public Builder setMajorAxisShape(LineChartShape2D shape) {
			majorAxisShape = shape;
			return this;
		}

		public Builder setMinorAxisShape(LineChartShape2D shape) {
			minorAxisShape = shape;
			return this;
		}

		public LineChartShape2D build(PPTContext context) {
			// The parent build has already set the line-chart fields; the assignments below add
			// the 2D fields, and any left unset stay null or false.
			LineChartShape2D shape = super.build(context);
			shape.drawHighLowLines = drawHighLowLines;
			shape.highLowFill = highLowFill;
			shape.highLowLines = highLowLines;
			shape.drawUpDownBars = drawUpDownBars;
			shape.upDownBarsGapWidth = upDownBarsGapWidth;
			shape.upBarsFill = upBarsFill;
			shape.upBarsLine = upBarsLine;
			shape.downBarsFill = downBarsFill;
			shape.downBarsLine = downBarsLine;
			shape.showMarker = showMarker;
			shape.smoothing = smoothing;
			shape.axisOneID = axisOneID;
			shape.axisTwoID = axisTwoID;
			shape.majorAxisShape = majorAxisShape;
			shape.minorAxisShape = minorAxisShape;
			return shape;
		}

		/**
		 * Supplies a new LineChartShape2D for the given context, key and name.
		 */
		protected LineChartShape2D createShape(PPTContext context, Key ID,
				String name) {
			return new LineChartShape2D(context, ID, name);
		}

	}
}
