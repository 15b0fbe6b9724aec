package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.ext.BarDirection;
import com.lanrobex.office.powerpoint.properties.ext.BarGrouping;
import com.lanrobex.office.powerpoint.util.Key;

/**
 * Represents common attributes
 * for all bar charts.
 */
public class BarChartShape extends ChartShape {

    /**
     * The direction of this series of bars can either be horizontal (bar) or vertical (column).
     *
     * If it is omitted, then column is assumed. This determines whether
     * all the bars drawn on this plot area go horizontally to the right or vertically up
     * the screen.
     */
    private EnumProperty<BarDirection> barDirectionProp;

    /**
     * @return the bar direction, column if not set
     */
    public BarDirection getBarDirection() {
        return (barDirectionProp == null) ? BarDirection.Column : barDirectionProp.getValue();
    }
    /**
     * Grouping
     *
     * This element contains information on how bars are grouped, either clustered, stacked, or percent stacked.
     */
    private EnumProperty<BarGrouping> barGroupingProp;

    /**
     * Returns Clustered when no grouping was set.
     */
    public BarGrouping getBarGrouping() {
        return (barGroupingProp == null) ? BarGrouping.Clustered : barGroupingProp.getValue();
    }
    private BooleanProperty varyColors;

    /**
     * Returns true when the property is absent, so colors vary unless they are turned off
     * explicitly.
     */
    public boolean isVaryColors() {
        return (varyColors == null) ? true : varyColors.getBooleanValue();
    }

    public BarChartShape(PPTContext context, Key ID, String name) {
        super(context, ID, name);
    }

    /**
     * Builder shared by the 2D and 3D bar shapes; subclasses supply createShape through the base
     * builder.
     */
    public static abstract class Builder<T extends BarChartShape> extends ChartShape.Builder<T> {
        private EnumProperty<BarDirection> barDirectionProp;
        private EnumProperty<BarGrouping> barGroupingProp;
        private BooleanProperty varyColors;

        public Builder(Key ID, String name) {
            super(ID, name);
        }

        public BarChartShape.Builder<T> setBarDirection(EnumProperty<BarDirection> barDirectionProp) {
            this.barDirectionProp = barDirectionProp;
            return this;
        }

        public BarChartShape.Builder<T> setBarGrouping(EnumProperty<BarGrouping> barGroupingProp) {
            this.barGroupingProp = barGroupingProp;
            return this;
        }

        public BarChartShape.Builder<T> setVaryColors(BooleanProperty varyColors) {
            this.varyColors = varyColors;
            return this;
        }

        /**
         * The base builder creates the shape first; the bar properties are copied onto it
         * afterwards. The cast reaches the private fields of the generic shape type. Unset
         * properties stay null, and the getters fall back to their defaults.
         */
        @Override
        public T build(PPTContext context) {
            T shape = super.build(context);

            ((BarChartShape) shape).barDirectionProp = barDirectionProp;
            ((BarChartShape) shape).barGroupingProp = barGroupingProp;
            ((BarChartShape) shape).varyColors = varyColors;

            return shape;
        }
    }
}
