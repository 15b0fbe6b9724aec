/*
 * Holds the settings of a 2D bar chart on top of the shared bar settings: gap width, overlap, the
 * IDs of the two axes it is plotted against, and references to major- and minor-axis companion
 * shapes. The nested Builder gathers these as properties and copies them onto the shape returned
 * by the parent build. Getters fall back to defaults when a property is missing, except the
 * axis-ID getters, which throw. getValueAxis and getCategoryAxis pick the chart's axes whose IDs
 * match.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.List;

import javax.annotation.Nullable;

public class BarChartShape2D extends BarChartShape {
    private IntProperty gapWidth;

    /**
     * Returns 150 when no gap width was given; overlap below falls back to 0 the same way.
     */
    public int getGapWidth() {
        return (gapWidth == null) ? 150 : gapWidth.getValue();
    }

    private IntProperty overLap;

    public int getOverLap() {
        return (overLap == null) ? 0 : overLap.getValue();
    }
    /**
     * Axis ID
     */
    private IntProperty axisOneID;
    private IntProperty axisTwoID;

    /**
     * Unlike the other getters there is no default: a shape built without setAxisesID throws a
     * RuntimeException here.
     */
    public int getAxisOneID() {
        if (axisOneID == null) {
            throw new RuntimeException("Axis id can't be empty");
        } else {
            return axisOneID.getValue();
        }
    }

    public int getAxisTwoID() {
        if (axisTwoID == null) {
            throw new RuntimeException("Axis id can't be empty");
        } else {
            return axisTwoID.getValue();
        }
    }
    @Nullable
    public ChartValueAxis getValueAxis() {
        // Keeps the last value axis whose ID equals either axis ID, so with IDs 10 and 20 and axes
        // [20, 10] the axis with ID 10 wins. Null comes back when the list is null or nothing
        // matches. The ID getters run only inside the loop, so an empty list returns null without
        // throwing even when no IDs were set.
        ChartValueAxis result = null;
        List<ChartValueAxis> axises = getValueAxises();
        if (getValueAxises() != null) {
            for (ChartValueAxis axis : axises) {
                if (getAxisOneID() == axis.getAxisID() || getAxisTwoID() == axis.getAxisID()) {
                    result = axis;
                }
            }
        }
        return result;
    }

    @Nullable
    public ChartCategoryAxis getCategoryAxis() {
        // Same matching as getValueAxis, applied to the category axes, with the same last-match
        // and null rules.
        ChartCategoryAxis result = null;
        List<ChartCategoryAxis> axises = getCategoryAxises();
        if (getCategoryAxises() != null) {
            for (ChartCategoryAxis axis : axises) {
                if (getAxisOneID() == axis.getAxisID() || getAxisTwoID() == axis.getAxisID()) {
                    result = axis;
                }
            }
        }
        return result;
    }
    private BarChartShape2D majorAxisShape;
    private BarChartShape2D minorAxisShape;

    public BarChartShape2D getMajorAxisShape() {
        return majorAxisShape;
    }

    public BarChartShape2D getMinorAxisShape() {
        return minorAxisShape;
    }

    public BarChartShape2D(PPTContext context, Key ID, String name) {
        super(context, ID, name);
    }

    public static class Builder extends BarChartShape.Builder<BarChartShape2D> {
        private IntProperty gapWidth;
        private IntProperty overLap;
        private IntProperty axisOneID;
        private IntProperty axisTwoID;
        private BarChartShape2D majorAxisShape;
        private BarChartShape2D minorAxisShape;

        public Builder(Key ID, String name) {
            super(ID, name);
        }

        public BarChartShape2D.Builder setGapWidth(IntProperty gapWidth) {
            this.gapWidth = gapWidth;
            return this;
        }

        public BarChartShape2D.Builder setOverLap(IntProperty overLap) {
            this.overLap = overLap;
            return this;
        }

        /**
         * Both IDs are set in one call; a null one makes its getter throw.
         */
        public BarChartShape2D.Builder setAxisesID(IntProperty axisOneID, IntProperty axisTwoID) {
            this.axisOneID = axisOneID;
            this.axisTwoID = axisTwoID;
            return this;
        }

        public BarChartShape2D.Builder setMajorAixsShape(BarChartShape2D majorAxisShape) {
            this.majorAxisShape = majorAxisShape;
            return this;
        }

        public BarChartShape2D.Builder setMinorAxisShape(BarChartShape2D minorAxisShape) {
            this.minorAxisShape = minorAxisShape;
            return this;
        }

        @Override
        public BarChartShape2D build(PPTContext context) {
            // The parent build runs first, then these fields are copied; builder fields left unset
            // stay null on the shape, so the getters' defaults apply.
            BarChartShape2D shape = super.build(context);

            shape.gapWidth = gapWidth;
            shape.overLap = overLap;
            shape.axisOneID = axisOneID;
            shape.axisTwoID = axisTwoID;
            shape.majorAxisShape = majorAxisShape;
            shape.minorAxisShape = minorAxisShape;
            return shape;
        }

        @Override
        protected BarChartShape2D createShape(PPTContext context, Key ID, String name) {
            return new BarChartShape2D(context, ID, name);
        }
    }
}
