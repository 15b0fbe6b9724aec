/*
 * Holds the settings of a 3D bar chart on top of the shared bar settings: gap width, gap depth,
 * bar shape type and up to three axis IDs. The nested Builder gathers these as properties and
 * copies them onto the shape returned by the parent build. The gap and shape getters fall back to
 * defaults when unset, while the axis-ID getters hand back the raw properties, null included.
 * getValueAxis, getCategoryAxis and getSeriesAxis match the chart's axis lists against the three
 * IDs.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.List;

import javax.annotation.Nullable;

/**
 * It is a model class for 3D bar chart.
 */
public class BarChartShape3D extends BarChartShape {
    private IntProperty gapWidth;

    /**
     * Returns 150 when unset; the 3D renderer divides it by 100 and uses it as a gap of 1.5 bar
     * widths beside each bar.
     */
    public int getGapWidth() {
        return (gapWidth != null) ? gapWidth.getValue() : 150;
    }

    private IntProperty gapDepth;

    /**
     * Also 150 when unset; the renderer reads it as 1.5 bar depths of extra room per row.
     */
    public int getGapDepth() {
        return (gapDepth != null) ? gapDepth.getValue() : 150;
    }

    private EnumProperty<ShapeType> shapeType;

    public enum ShapeType {
        Cone,
        ConeToMax,
        Box,
        Cylinder,
        Pyramid,
        PyramidToMaximum,
    }

    /**
     * Box is used when no shape type was given.
     */
    public ShapeType getShapeType() {
        return (shapeType == null) ? ShapeType.Box : shapeType.getValue();
    }

    @Nullable
    public ChartValueAxis getValueAxis() {
        // Keeps the last value axis matching any of the three IDs, and returns null when the list
        // is null or nothing matches. The first and second IDs are read without a null check
        // whenever the list has entries, so they must be set; the third is compared only when
        // present.
        ChartValueAxis result = null;
        List<ChartValueAxis> axises = getValueAxises();
        if (getValueAxises() != null) {
            for (ChartValueAxis axis : axises) {
                if (firstAxisID.getValue() == axis.getAxisID() || secondAxisID.getValue() == axis.getAxisID() ||
                        (thirdAxisID != null && thirdAxisID.getValue() == axis.getAxisID())) {
                    result = axis;
                }
            }
        }
        return result;
    }

    @Nullable
    public ChartCategoryAxis getCategoryAxis() {
        // Same three-ID matching and last-match rule, applied to the category axes.
        ChartCategoryAxis result = null;
        List<ChartCategoryAxis> axises = getCategoryAxises();
        if (getCategoryAxises() != null) {
            for (ChartCategoryAxis axis : axises) {
                if (firstAxisID.getValue() == axis.getAxisID() || secondAxisID.getValue() == axis.getAxisID() ||
                        (thirdAxisID != null && thirdAxisID.getValue() == axis.getAxisID())) {
                    result = axis;
                }
            }
        }
        return result;
    }

    @Nullable
    public ChartSeriesAxis getSeriesAxis() {
        // Same three-ID matching over the series axes; with IDs 1, 2 and 3 and series axes [3, 2],
        // the axis with ID 2 is returned.
        ChartSeriesAxis result = null;
        List<ChartSeriesAxis> axises = getSeriesAxises();
        if (getSeriesAxises() != null) {
            for (ChartSeriesAxis axis : axises) {
                if (firstAxisID.getValue() == axis.getAxisID() || secondAxisID.getValue() == axis.getAxisID() ||
                        (thirdAxisID != null && thirdAxisID.getValue() == axis.getAxisID())) {
                    result = axis;
                }
            }
        }
        return result;
    }
    /**
     * Axis ID
     */
    private IntProperty firstAxisID;
    private IntProperty secondAxisID;
    private IntProperty thirdAxisID;

    /**
     * Returns the property itself, which is null when the builder never set it.
     */
    public IntProperty getFirstAxisID() {
        return firstAxisID;
    }

    public IntProperty getSecondAxisID() {
        return secondAxisID;
    }

    public IntProperty getThirdAxisID() {
        return thirdAxisID;
    }

    public BarChartShape3D(PPTContext context, Key ID, String name) {
        super(context, ID, name);
    }

    public static class Builder extends BarChartShape.Builder<BarChartShape3D> {
        private IntProperty gapWidth;
        private IntProperty gapDepth;
        private EnumProperty<ShapeType> shapeType;
        private IntProperty firstAxisID;
        private IntProperty secondAxisID;
        private IntProperty thirdAxisID;

        public Builder(Key ID, String name) {
            super(ID, name);
        }

        public BarChartShape3D.Builder setGapWidth(IntProperty gapWidth) {
            this.gapWidth = gapWidth;
            return this;
        }

        public BarChartShape3D.Builder setGapDepth(IntProperty gapDepth) {
            this.gapDepth = gapDepth;
            return this;
        }

        public BarChartShape3D.Builder setShapeType(EnumProperty<ShapeType> shapeType) {
            this.shapeType = shapeType;
            return this;
        }

        public BarChartShape3D.Builder setFirstAxisID(IntProperty firstAxisID) {
            this.firstAxisID = firstAxisID;
            return this;
        }

        public BarChartShape3D.Builder setSecondAxisID(IntProperty secondAxisID) {
            this.secondAxisID = secondAxisID;
            return this;
        }

        public BarChartShape3D.Builder setThirdAxisID(IntProperty thirdAxisID) {
            this.thirdAxisID = thirdAxisID;
            return this;
        }

        @Override
        public BarChartShape3D build(PPTContext context) {
            // The parent build runs first; then every builder field, null ones included, is copied
            // onto the shape.
            BarChartShape3D shape = super.build(context);

            shape.gapWidth = gapWidth;
            shape.gapDepth = gapDepth;
            shape.shapeType = shapeType;
            shape.firstAxisID = firstAxisID;
            shape.secondAxisID = secondAxisID;
            shape.thirdAxisID = thirdAxisID;
            return shape;
        }

        @Override
        protected BarChartShape3D createShape(PPTContext context, Key ID, String name) {
            return new BarChartShape3D(context, ID, name);
        }
    }
}
