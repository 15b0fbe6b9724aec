/*
 * Maps a chart style number from 1 to 48 to the theme line and fill settings for each chart
 * element, such as the chart area, axes, gridlines, walls, series and up/down bars. Each public
 * getter pairs a style index (the NONE/SUBTLE/INTENSE constants) with a theme color picked by one
 * of the inner helper classes. The helpers branch on bands of the style number (up to 8, 16, 24,
 * 32, 40, then 41 to 48) and read the outer style field each time they run. Per-data-point colors
 * either cycle six palette slots with a fade per round or fade one accent across the whole series,
 * using createColorFilter.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.color.filter.ColorFilter;
import com.lanrobex.office.powerpoint.color.filter.ShadeColorFilter;
import com.lanrobex.office.powerpoint.color.filter.TintColorFilter;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorScheme.ColorSchemeEnum;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.properties.ColorProperty;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ChartStyle implements IChartStyle {
    /**
     * Selector values for createColor's filter argument: TINT picks a TintColorFilter, and any
     * other value, including SHADE, picks a ShadeColorFilter.
     */
    private static final int SHADE = 1;
    private static final int TINT = 0;
    /**
     * Style index values passed to ThemedLineProperties.create and ThemedFillProperty.create;
     * NONE_INDEX is also the only argument in the color-less create calls.
     */
    private static final int NONE_INDEX = 0;
    private static final int SUBTLE_INDEX = 1;
    private static final int MODERATE_INDEX = 2;
    private static final int INTENSE_INDEX = 3;
    /**
     * Chart style number, checked to be within 1..48 and set only in the constructor; every
     * helper's choice of color and index depends on it.
     */
    private int style;

    /**
     * Non-static helpers that hold no state of their own apart from the data point helper's
     * pattern object; each reads ChartStyle.this.style when a getter is called.
     */
    private LineFomatingStyle lineFormating;
    private FillFomatingStyle fillFormating;
    private UpDownBarsFomatingStyle upDownFormating;
    private DataPointFormatingStyle dataPointFormating;

    /**
     * Throws IllegalArgumentException (from Preconditions.checkArgument) for a style below 1 or
     * above 48, so the helpers never see an out-of-range number.
     */
    public ChartStyle(int style) {
        Preconditions.checkArgument(style >= 1 && style <= 48);
        this.style = style;

        this.lineFormating = new LineFomatingStyle();
        this.fillFormating = new FillFomatingStyle();
        this.upDownFormating = new UpDownBarsFomatingStyle();
        this.dataPointFormating = new DataPointFormatingStyle();
    }

    @Override
    @Nonnull
    public ThemedLineProperties getChartAreaLineStyle() {
        // The chart area border uses the floor's line index: subtle up to style 40 and none from
        // 41 to 48, together with the chart area line color.
        ColorProperty styleColor = this.lineFormating.getChartAreaColor();
        int lineIndex = this.lineFormating.getChartAreaLineStyle();
        return ThemedLineProperties.create(lineIndex, styleColor);
    }

    @Override
    @Nonnull
    public ThemedFillProperty getChartAreaFillStyle() {
        ColorProperty styleColor = this.fillFormating.getChartAreaColor();
        // The chart area fill always uses the subtle index; only its color changes with the style.
        return ThemedFillProperty.create(SUBTLE_INDEX, styleColor);
    }

    @Override
    @Nonnull
    public ThemedLineProperties getChartTitleLineStyle() {
        return ThemedLineProperties.create(NONE_INDEX);
    }

    @Override
    @Nonnull
    public ThemedFillProperty getChartTitleFillStyle() {
        return ThemedFillProperty.create(NONE_INDEX);
    }

    @Override
    @Nonnull
    public ThemedLineProperties getLegendLineStyle() {
        return ThemedLineProperties.create(NONE_INDEX);
    }

    @Override
    @Nonnull
    public ThemedFillProperty getLegendFillStyle() {
        return ThemedFillProperty.create(NONE_INDEX);
    }

    @Override
    @Nonnull
    public ThemedLineProperties get2DPlotAreaLineStyle() {
        return ThemedLineProperties.create(NONE_INDEX);
    }

    @Override
    @Nonnull
    public ThemedFillProperty get2DPlotAreaFillStyle() {
        // The 2D plot area fill takes the floor color, so for styles 35 to 40 it shows that
        // style's accent.
        ColorProperty styleColor = this.fillFormating.getPlotAreaColor();
        return ThemedFillProperty.create(SUBTLE_INDEX, styleColor);
    }

    @Override
    @Nonnull
    public ThemedLineProperties get3DPlotAreaLineStyle() {
        return ThemedLineProperties.create(NONE_INDEX);
    }

    @Override
    @Nonnull
    public ThemedFillProperty get3DPlotAreaFillStyle() {
        return ThemedFillProperty.create(NONE_INDEX);
    }

    @Override
    @Nonnull
    public ThemedLineProperties getAxisLineStyle() {
        ColorProperty styleColor = this.lineFormating.getAxisColor();
        // Axis lines are always subtle; their color is Text1 up to style 32 and Dark1 above.
        return ThemedLineProperties.create(SUBTLE_INDEX, styleColor);
    }

    @Override
    @Nonnull
    public ThemedFillProperty getAxisFillStyle() {
        return ThemedFillProperty.create(NONE_INDEX);
    }

    @Override
    @Nonnull
    public ThemedLineProperties getAxisTitleLineStyle() {
        return ThemedLineProperties.create(NONE_INDEX);
    }

    @Override
    @Nonnull
    public ThemedFillProperty getAxisTitleFillStyle() {
        return ThemedFillProperty.create(NONE_INDEX);
    }

    @Override
    @Nonnull
    public ThemedLineProperties getFloorLineStyle() {
        ColorProperty styleColor = this.lineFormating.getFloorColor();
        int lineIndex = this.lineFormating.getFloorLineStyle();
        return ThemedLineProperties.create(lineIndex, styleColor);
    }

    @Override
    @Nonnull
    public ThemedFillProperty getFloorFillStyle() {
        // The floor fill index is NONE up to style 32, so the Background1 color chosen for those
        // styles goes with a none index.
        ColorProperty styleColor = this.fillFormating.getFloorColor();
        int fillIndex = this.fillFormating.getFloorFillStyle();
        return ThemedFillProperty.create(fillIndex, styleColor);
    }

    @Override
    @Nonnull
    public ThemedLineProperties getWallsLineStyle() {
        return ThemedLineProperties.create(NONE_INDEX);
    }

    @Override
    @Nonnull
    public ThemedFillProperty gettWallsFillStyle() {
        // Walls share both the floor's fill color and its fill index.
        ColorProperty styleColor = this.fillFormating.getWallsColor();
        int fillIndex = this.fillFormating.getWallsFillStyle();
        return ThemedFillProperty.create(fillIndex, styleColor);
    }

    @Override
    @Nonnull
    public ThemedLineProperties getMajorGridlinesStyle() {
        ColorProperty styleColor = this.lineFormating.getMajorGridlinesColor();
        // Major gridlines reuse the axis color; minor gridlines below use a Text1 tint instead.
        return ThemedLineProperties.create(SUBTLE_INDEX, styleColor);
    }

    @Override
    @Nonnull
    public ThemedLineProperties getMinorGridlinesStyle() {
        ColorProperty styleColor = this.lineFormating.getMinorGridlinesColor();
        return ThemedLineProperties.create(SUBTLE_INDEX, styleColor);
    }

    @Override
    @Nonnull
    public ThemedLineProperties get2DFillDataPointLineStyle(int dataPointIndex, int maxDataPointIndex) {
        // The line color can be null: for styles 1 to 8, 17 to 32 and 41 to 48
        // get2DDataPointsLineColor returns null, and get2DDataPointsLineStyle returns NONE_INDEX
        // for those same styles.
        ColorProperty styleColor = this.dataPointFormating.get2DDataPointsLineColor(dataPointIndex, maxDataPointIndex);
        int lineIndex = this.dataPointFormating.get2DDataPointsLineStyle();
        return ThemedLineProperties.create(lineIndex, styleColor);
    }

    @Override
    @Nonnull
    public ThemedFillProperty get2DFillDataPointFillStyle(int dataPointIndex, int maxDataPointIndex) {
        // The fill color depends on the point's position in the series; the fill index depends
        // only on the style band.
        ColorProperty styleColor = this.dataPointFormating.get2DDataPointsFillColor(dataPointIndex, maxDataPointIndex);
        int fillIndex = this.dataPointFormating.get2DDataPointsFillStyle();
        return ThemedFillProperty.create(fillIndex, styleColor);
    }

    @Override
    @Nonnull
    public ThemedLineProperties get3DFillDataPointLineStyle(int dataPointIndex, int maxDataPointIndex) {
        // The 3D line color and index come straight from the 2D rules, so 2D and 3D series borders
        // match.
        ColorProperty styleColor = this.dataPointFormating.get3DDataPointsLineColor(dataPointIndex, maxDataPointIndex);
        int lineIndex = this.dataPointFormating.get3DDataPointsLineStyle();
        return ThemedLineProperties.create(lineIndex, styleColor);
    }

    @Override
    @Nonnull
    public ThemedFillProperty get3DFillDataPointFillStyle(int dataPointIndex, int maxDataPointIndex) {
        // The 3D fill color matches the 2D one; only the fill index differs, being intense just
        // for styles 18, 26 and 42.
        ColorProperty styleColor = this.dataPointFormating.get3DDataPointsFillColor(dataPointIndex, maxDataPointIndex);
        int fillIndex = this.dataPointFormating.get3DDataPointsFillStyle();
        return ThemedFillProperty.create(fillIndex, styleColor);
    }

    @Override
    @Nonnull
    public ThemedLineProperties getLineDataPointLineStyle(int dataPointIndex, int maxDataPointIndex) {
        // Series lines of line charts take the data point fill color, so a line matches the fill
        // that a bar would have at the same index. They are always drawn with the subtle index.
        ColorProperty styleColor = this.dataPointFormating.getLineDataPointLineColor(dataPointIndex, maxDataPointIndex);
        this.dataPointFormating.getLineDataPointLineWidth();
        return ThemedLineProperties.create(SUBTLE_INDEX, styleColor);
    }


    @Override
    @Nonnull
    public ThemedLineProperties getMakersLineStyle(int dataPointIndex, int maxDataPointIndex) {
        // Marker outlines use the same color as the marker fill, both from
        // get2DDataPointsFillColor.
        ColorProperty styleColor = this.dataPointFormating.getMarkersLineColor(dataPointIndex, maxDataPointIndex);
        return ThemedLineProperties.create(SUBTLE_INDEX, styleColor);
    }

    @Override
    @Nonnull
    public ThemedFillProperty getMakersFillStyle(int dataPointIndex, int maxDataPointIndex) {
        ColorProperty styleColor = this.dataPointFormating.getMarkersFillColor(dataPointIndex, maxDataPointIndex);
        int fillIndex = this.dataPointFormating.getMarkersFillStyle();
        return ThemedFillProperty.create(fillIndex, styleColor);
    }

    @Override
    @Nonnull
    public ThemedLineProperties getDataLabelsLineStyle() {
        return ThemedLineProperties.create(NONE_INDEX);
    }

    @Override
    @Nonnull
    public ThemedFillProperty getDataLabelsFillStyle() {
        return ThemedFillProperty.create(NONE_INDEX);
    }

    @Override
    @Nonnull
    public ThemedLineProperties getDataTableLineStyle() {
        ColorProperty styleColor = this.lineFormating.getDataTableColor();
        return ThemedLineProperties.create(SUBTLE_INDEX, styleColor);
    }

    @Override
    @Nonnull
    public ThemedFillProperty getDataTableFillStyle() {
        return ThemedFillProperty.create(NONE_INDEX);
    }

    @Override
    @Nonnull
    public ThemedLineProperties getDownBarsLineStyle() {
        // Up and down bars share one line color and index; only their fill colors differ. For
        // styles 17 to 32 and 41 to 48 the color is null while the index is NONE_INDEX.
        ColorProperty styleColor = this.upDownFormating.getUpDownBarsLineColor();
        int lineIndex = this.upDownFormating.getUpDownBarsLineStyle();
        return ThemedLineProperties.create(lineIndex, styleColor);
    }

    @Override
    @Nonnull
    public ThemedFillProperty getDownBarsFillStyle() {
        // Down bars are a Dark1 tint or an accent shade, and up bars are a Dark1 or accent tint.
        // The fill index comes from the same band rule for both.
        ColorProperty styleColor = this.upDownFormating.getDownBarsFillColor();
        int fillIndex = this.upDownFormating.getUpDownBarsFillStyle();
        return ThemedFillProperty.create(fillIndex, styleColor);
    }

    @Override
    @Nonnull
    public ThemedLineProperties getUpBarsLineStyle() {
        ColorProperty styleColor = this.upDownFormating.getUpDownBarsLineColor();
        int lineIndex = this.upDownFormating.getUpDownBarsLineStyle();
        return ThemedLineProperties.create(lineIndex, styleColor);
    }

    @Override
    @Nonnull
    public ThemedFillProperty getUpBarsFillStyle() {
        ColorProperty styleColor = this.upDownFormating.getUpBarsFillColor();
        int fillIndex = this.upDownFormating.getUpDownBarsFillStyle();
        return ThemedFillProperty.create(fillIndex, styleColor);
    }

    @Override
    @Nonnull
    public ThemedLineProperties getTrendlineLabelsLineStyle() {
        return ThemedLineProperties.create(NONE_INDEX);
    }

    @Override
    @Nonnull
    public ThemedFillProperty getTrendlineLabelsFillStyle() {
        return ThemedFillProperty.create(NONE_INDEX);
    }

    /**
     * Shared style for the six line kinds below (trendlines, drop, high-low, error bar, leader and
     * series lines): always subtle, with a color taken from the style band.
     */
    @Nullable
    public ThemedLineProperties getOtherLinesStyle() {
        ColorProperty styleColor = this.lineFormating.getOtherLinesColor();
        return ThemedLineProperties.create(SUBTLE_INDEX, styleColor);
    }

    @Override
    @Nonnull
    public ThemedLineProperties getTrendlinesStyle() {
        // Each of these delegates creates a new ThemedLineProperties on every call.
        return getOtherLinesStyle();
    }

    @Override
    @Nonnull
    public ThemedLineProperties getDropLinesStyle() {
        return getOtherLinesStyle();
    }

    @Override
    @Nonnull
    public ThemedLineProperties getHighLowLinesStyle() {
        return getOtherLinesStyle();
    }

    @Override
    @Nonnull
    public ThemedLineProperties getErrorBarLinesStyle() {
        return getOtherLinesStyle();
    }

    @Override
    @Nonnull
    public ThemedLineProperties getLeaderLinesStyle() {
        return getOtherLinesStyle();
    }

    @Override
    @Nonnull
    public ThemedLineProperties getSeriesLinesStyle() {
        return getOtherLinesStyle();
    }

    /**
     * Plain theme color with no filter.
     */
    private ColorProperty createColor(ColorSchemeEnum index) {
        return ColorProperty.fromColorScheme(index);
    }

    /**
     * Turns a fraction into the filter's integer amount by scaling with 100000, e.g. TINT with
     * .75f gives TintColorFilter(75000) and SHADE with .25f gives ShadeColorFilter(25000). The
     * cast to int truncates.
     */
    private ColorProperty createColor(ColorSchemeEnum index, int filter, float count) {
        return (filter == TINT ?
                ColorProperty.fromColorScheme(index, ImmutableList.<ColorFilter>of(new TintColorFilter((int) (100000.0 * count)))) :
                ColorProperty.fromColorScheme(index, ImmutableList.<ColorFilter>of(new ShadeColorFilter((int) (100000.0 * count)))));
    }

    private ColorScheme.ColorSchemeEnum getColorSchemeEnum(int colorIndex) {
        // Maps 0..5 to the theme's accent colors.
        ColorScheme.ColorSchemeEnum index;
        switch (colorIndex) {
            case 0:
                index = ColorScheme.ColorSchemeEnum.Accent1;
                break;
            case 1:
                index = ColorScheme.ColorSchemeEnum.Accent2;
                break;
            case 2:
                index = ColorScheme.ColorSchemeEnum.Accent3;
                break;
            case 3:
                index = ColorScheme.ColorSchemeEnum.Accent4;
                break;
            case 4:
                index = ColorScheme.ColorSchemeEnum.Accent5;
                break;
            case 5:
                index = ColorScheme.ColorSchemeEnum.Accent6;
                break;
            default:
                throw new IllegalStateException();
        }
        return index;
    }

    /**
     * Line colors and line indices for the non-series elements, chosen by style band.
     */
    private class LineFomatingStyle {
        /**
         * Styles 1 to 32 use Text1, and 33 to 48 use Dark1.
         */
        public ColorProperty getAxisColor() {
            if (ChartStyle.this.style <= 32) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Text1);
            } else {
                return ChartStyle.this.createColor(ColorSchemeEnum.Dark1);
            }
        }

        public ColorProperty getMajorGridlinesColor() {
            return getAxisColor();
        }

        /**
         * Styles 1 to 40 get a 50% Text1 tint (50000) and 41 to 48 a 90% tint.
         */
        public ColorProperty getMinorGridlinesColor() {
            float precent = 0.9f;
            if (ChartStyle.this.style <= 40) {
                precent = .5f;
            }
            return ChartStyle.this.createColor(ColorSchemeEnum.Text1, TINT, precent);
        }

        /**
         * Up to style 32 a Text1 tint of 75000, up to 40 a Dark1 tint of 75000, and Light1 from 41
         * on. Data table and floor lines reuse this color.
         */
        public ColorProperty getChartAreaColor() {
            if (style <= 32) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Text1, TINT, .75f);
            } else if (style <= 40) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Dark1, TINT, .75f);
            } else {
                return ChartStyle.this.createColor(ColorSchemeEnum.Light1);
            }
        }

        public ColorProperty getDataTableColor() {
            return getChartAreaColor();
        }

        public ColorProperty getFloorColor() {
            return getChartAreaColor();
        }

        /**
         * Four bands: Text1 (1 to 32), Dark1 (33 and 34), Dark1 shaded by 25000 (35 to 40) and
         * Light1 (41 to 48).
         */
        public ColorProperty getOtherLinesColor() {
            if (style <= 32) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Text1);
            } else if (style <= 34) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Dark1);
            } else if (style <= 40) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Dark1, SHADE, .25f);
            } else {
                return ChartStyle.this.createColor(ColorSchemeEnum.Light1);
            }
        }

        /**
         * The literals 1 and 0 are the values of SUBTLE_INDEX and NONE_INDEX, so styles up to 40
         * get a subtle line and later ones none.
         */
        public int getFloorLineStyle() {
            return style <= 40 ? 1 : 0;
        }

        public int getChartAreaLineStyle() {
            return getFloorLineStyle();
        }
    }

    /**
     * Fill colors and fill indices for the chart area, floor, walls and plot area.
     */
    private class FillFomatingStyle {
        public ColorProperty getChartAreaColor() {
            if (style <= 32) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Background1);
            } else if (style <= 40) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Light1);
            } else {
                return ChartStyle.this.createColor(ColorSchemeEnum.Dark1);
            }
        }

        /**
         * Styles 35 to 40 each get one accent in order (35 gives Accent1, 40 gives Accent6); 41 to
         * 48 get a Dark1 tint of 95%; 33 and 34 a Dark1 tint of 20%.
         */
        public ColorProperty getFloorColor() {
            if (style <= 32) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Background1);
            } else if (style <= 34) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Dark1, TINT, .2f);
            } else if (style == 35) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Accent1);
            } else if (style == 36) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Accent2);
            } else if (style == 37) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Accent3);
            } else if (style == 38) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Accent4);
            } else if (style == 39) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Accent5);
            } else if (style == 40) {
                return ChartStyle.this.createColor(ColorSchemeEnum.Accent6);
            } else {
                return ChartStyle.this.createColor(ColorSchemeEnum.Dark1, TINT, .95f);
            }
        }

        public ColorProperty getWallsColor() {
            return getFloorColor();
        }

        public ColorProperty getPlotAreaColor() {
            return getFloorColor();
        }

        /**
         * No fill up to style 32, subtle from 33 on; walls share this rule.
         */
        public int getFloorFillStyle() {
            int fillIndex = style <= 32 ? NONE_INDEX : SUBTLE_INDEX;
            return fillIndex;
        }

        public int getWallsFillStyle() {
            return getFloorFillStyle();
        }
    }

    /**
     * Up/down bar colors and indices. The switch cases cycle through the styles in steps of 8, so
     * styles in the same column of each band share a color.
     */
    private class UpDownBarsFomatingStyle {
        /**
         * Styles 33 to 40 and 42 have no case and fall to the Light1 default; for example style 43
         * gives Accent1 tinted by 25000.
         */
        public ColorProperty getUpBarsFillColor() {
            ColorProperty property;
            switch (style) {
                case 1:
                case 9:
                case 17:
                case 25:
                case 41:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Dark1, TINT, .25f);
                    break;
                case 2:
                case 10:
                case 18:
                case 26:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Dark1, TINT, .05f);
                    break;
                case 3:
                case 11:
                case 19:
                case 27:
                case 43:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent1, TINT, .25f);
                    break;
                case 4:
                case 12:
                case 20:
                case 28:
                case 44:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent2, TINT, .25f);
                    break;
                case 5:
                case 13:
                case 21:
                case 29:
                case 45:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent3, TINT, .25f);
                    break;
                case 6:
                case 14:
                case 22:
                case 30:
                case 46:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent4, TINT, .25f);
                    break;
                case 7:
                case 15:
                case 23:
                case 31:
                case 47:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent5, TINT, .25f);
                    break;
                case 8:
                case 16:
                case 24:
                case 32:
                case 48:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent6, TINT, .25f);
                    break;
                // Within the checked range 1..48 this default is reached by styles 33 to 40 and
                // 42.
                default:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Light1);
            }
            return property;
        }

        /**
         * Darker counterpart of getUpBarsFillColor: accent styles get a 25% shade instead of a
         * tint, and the gray styles get Dark1 tints of 85% or 95%.
         */
        public ColorProperty getDownBarsFillColor() {
            ColorProperty property;
            switch (style) {
                case 1:
                case 9:
                case 17:
                case 25:
                case 33:
                case 41:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Dark1, TINT, .85f);
                    break;
                case 2:
                case 10:
                case 18:
                case 26:
                case 34:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Dark1, TINT, .95f);
                    break;
                case 3:
                case 11:
                case 19:
                case 27:
                case 35:
                case 43:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent1, SHADE, .25f);
                    break;
                case 4:
                case 12:
                case 20:
                case 28:
                case 36:
                case 44:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent2, SHADE, .25f);
                    break;
                case 5:
                case 13:
                case 21:
                case 29:
                case 37:
                case 45:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent3, SHADE, .25f);
                    break;
                case 6:
                case 14:
                case 22:
                case 30:
                case 38:
                case 46:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent4, SHADE, .25f);
                    break;
                case 7:
                case 15:
                case 23:
                case 31:
                case 39:
                case 47:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent5, SHADE, .25f);
                    break;
                case 8:
                case 16:
                case 24:
                case 32:
                case 40:
                case 48:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent6, SHADE, .25f);
                    break;
                // Every style from 1 to 48 has a case except 42, so 42 is the only one that gets
                // plain Dark1 here.
                default:
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Dark1);
            }
            return property;
        }

        /**
         * Bands: 1 to 16 subtle, 17 to 32 intense, 33 to 40 subtle, 41 to 48 intense; the same
         * banding as get2DDataPointsFillStyle.
         */
        public int getUpDownBarsFillStyle() {
            int fillIndex = style <= 16 ? SUBTLE_INDEX : style <= 32 ? INTENSE_INDEX : style <= 40 ? SUBTLE_INDEX : INTENSE_INDEX;
            return fillIndex;
        }

        /**
         * Same bands as the fill index, with intense replaced by none; the line color below is
         * null exactly in the none bands.
         */
        public int getUpDownBarsLineStyle() {
            int lineIndex = style <= 16 ? SUBTLE_INDEX : style <= 32 ? NONE_INDEX : style <= 40 ? SUBTLE_INDEX : NONE_INDEX;
            return lineIndex;
        }

        /**
         * Starts as null and is only set for styles 1 to 16 and 33 to 40, so 17 to 32 and 41 to 48
         * return null.
         */
        public ColorProperty getUpDownBarsLineColor() {
            ColorProperty property = null;
            if (style <= 16) {
                property = ChartStyle.this.createColor(ColorSchemeEnum.Text1);
            } else if (style > 32) {
                if (style <= 34) {
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Dark1);
                } else if (style == 35) {
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent1, SHADE, .25f);
                } else if (style == 36) {
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent2, SHADE, .25f);
                } else if (style == 37) {
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent3, SHADE, .25f);
                } else if (style == 38) {
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent4, SHADE, .25f);
                } else if (style == 39) {
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent5, SHADE, .25f);
                } else if (style == 40) {
                    property = ChartStyle.this.createColor(ColorSchemeEnum.Accent6, SHADE, .25f);
                }
            }
            return property;
        }
    }

    /**
     * Per-series colors and indices. The pattern helper handles the six-slot cycle, and the
     * single-accent styles fade one accent across the whole series.
     */
    private class DataPointFormatingStyle {
        private PatternFormatingStyle pattern;

        public DataPointFormatingStyle() {
            this.pattern = new PatternFormatingStyle();
        }

        /**
         * Styles 1 to 8 keep the initial subtle value, so the result is subtle for 1 to 16 and 33
         * to 40, and intense for 17 to 32 and 41 to 48.
         */
        public int get2DDataPointsFillStyle() {
            int fillIndex = SUBTLE_INDEX;
            if (style <= 8) {
            } else if (style <= 16) {
                fillIndex = SUBTLE_INDEX;
            } else if (style <= 32) {
                fillIndex = INTENSE_INDEX;
            } else if (style <= 40) {
                fillIndex = SUBTLE_INDEX;
            } else {
                fillIndex = INTENSE_INDEX;
            }
            return fillIndex;
        }

        /**
         * Intense only for styles 18, 26 and 42, and subtle for every other style.
         */
        public int get3DDataPointsFillStyle() {
            int fillIndex = SUBTLE_INDEX;
            if (style == 18 || style == 26 || style == 42) {
                fillIndex = INTENSE_INDEX;
            }
            return fillIndex;
        }

        public int getMarkersFillStyle() {
            return get2DDataPointsFillStyle();
        }

        /**
         * Gray palettes (patterns 1 and 4) or the accent cycle (pattern 2) for the listed styles;
         * every other style in 1..48 takes the default single-accent fade.
         */
        public ColorProperty get2DDataPointsFillColor(int dataPointIndex, int maxDataPointIndex) {
            ColorProperty color;
            switch (style) {
                case 1:
                case 9:
                case 17:
                case 25:
                case 33:
                    color = this.pattern.getColor(1, dataPointIndex, maxDataPointIndex);
                    break;
                case 2:
                case 10:
                case 18:
                case 26:
                case 34:
                case 42:
                    color = this.pattern.getColor(2, dataPointIndex, maxDataPointIndex);
                    break;
                case 41:
                    color = this.pattern.getColor(4, dataPointIndex, maxDataPointIndex);
                    break;
                default:
                    // For the styles that reach here, (style - 1) % 8 is 2..7, so the argument is
                    // 0..5. For example style 3 gives 0 (Accent1), style 16 gives 15 % 8 - 2 = 5
                    // (Accent6) and style 43 gives 0 again. Unlike the patterns, the fade spans
                    // all points rather than rounds of six.
                    ColorSchemeEnum color1 = ChartStyle.this.getColorSchemeEnum((style - 1) % 8 - 2);
                    ColorFilter fadeFilter = createColorFilter(dataPointIndex, maxDataPointIndex);
                    color = ColorProperty.fromColorScheme(color1, ImmutableList.of(fadeFilter));
                    break;
            }
            return color;
        }

        public ColorProperty get3DDataPointsFillColor(int dataPointIndex, int maxDataPointIndex) {
            return get2DDataPointsFillColor(dataPointIndex, maxDataPointIndex);
        }

        public ColorProperty getMarkersFillColor(int dataPointIndex, int maxDataPointIndex) {
            return get2DDataPointsFillColor(dataPointIndex, maxDataPointIndex);
        }

        /**
         * NONE for styles 1 to 8, 17 to 32 and 41 to 48, and subtle for 9 to 16 and 33 to 40; 3D
         * series use the same rule.
         */
        public int get2DDataPointsLineStyle() {
            int lineIndex = NONE_INDEX;
            if (style <= 8) {
            } else if (style <= 16) {
                lineIndex = SUBTLE_INDEX;
            } else if (style <= 32) {
            } else if (style <= 40) {
                lineIndex = SUBTLE_INDEX;
            }
            return lineIndex;
        }

        public int get3DDataPointsLineStyle() {
            return get2DDataPointsLineStyle();
        }

        /**
         * Returns null in the same bands where get2DDataPointsLineStyle gives NONE_INDEX.
         */
        @CheckForNull
        public ColorProperty get2DDataPointsLineColor(int dataPointIndex, int maxDataPointIndex) {
            ColorProperty property;
            if (style >= 9 && style <= 16) {
                property = ChartStyle.this.createColor(ColorSchemeEnum.Light1);
            } else if (style == 33) {
                property = ChartStyle.this.createColor(ColorSchemeEnum.Dark1, SHADE, .5f);
            } else if (style == 34) {
                property = this.pattern.getColor(3, dataPointIndex, maxDataPointIndex);
            } else if (style >= 35 && style <= 40) {
                // style - 35 maps 35..40 to 0..5, so style 37 gets Accent3 shaded by 50000.
                property = ChartStyle.this.createColor(ChartStyle.this.getColorSchemeEnum(style - 35), SHADE, .5f);
            } else {
                property = null;
            }
            return property;
        }

        @CheckForNull
        public ColorProperty get3DDataPointsLineColor(int dataPointIndex, int maxDataPointIndex) {
            return get2DDataPointsLineColor(dataPointIndex, maxDataPointIndex);
        }

        /**
         * Marker outlines and chart lines both reuse the fill color, so a series keeps one color
         * across bars, markers and lines.
         */
        public ColorProperty getMarkersLineColor(int dataPointIndex, int maxDataPointIndex) {
            return get2DDataPointsFillColor(dataPointIndex, maxDataPointIndex);
        }

        public ColorProperty getLineDataPointLineColor(int dataPointIndex, int maxDataPointIndex) {
            return get2DDataPointsFillColor(dataPointIndex, maxDataPointIndex);
        }

        /**
         * Width is 3 for styles 1 to 8, 5 for 9 to 24 and 33 to 48, and 7 for 25 to 32.
         */
        public int getLineDataPointLineWidth() {
            int lineWidth = 5;
            if (style <= 8) {
                lineWidth = 3;
            } else if (style <= 24) {
            } else if (style <= 32) {
                lineWidth = 7;
            }
            return lineWidth;
        }
    }

    /**
     * Cyclic palettes: a point's slot is its index modulo 6, and each full round of six gets a
     * lighter or darker fade.
     */
    private class PatternFormatingStyle {
        /**
         * Both indices are divided by 6 before fading, so the fade steps once per round of six
         * points rather than once per point.
         */
        public ColorProperty getColor(int patternIndex, int dataPointIndex, int maxDataPointIndex) {
            // For dataPointIndex 8 and maxDataPointIndex 13, colorIndex is 2, fade is 1 and
            // maxFade is 2. createColorFilter(1, 2) gives 2/4 * 1.4 - 0.7 = 0, so the result is a
            // full-strength tint (100000).
            int colorIndex = dataPointIndex % 6;
            int fade = dataPointIndex / 6;
            int maxFade = maxDataPointIndex / 6;
            ColorFilter fadeFilter = createColorFilter(fade, maxFade);
            ColorProperty pattern1;
            // Only the pattern numbers 1 to 4 are passed by the callers shown; any other number
            // throws IllegalStateException.
            switch (patternIndex) {
                case 1:
                    pattern1 = getPattern1(colorIndex, fadeFilter);
                    break;
                case 2:
                    pattern1 = getPattern2(colorIndex, fadeFilter);
                    break;
                case 3:
                    pattern1 = getPattern3(colorIndex, fadeFilter);
                    break;
                case 4:
                    pattern1 = getPattern4(colorIndex, fadeFilter);
                    break;
                default:
                    throw new IllegalStateException();
            }
            return pattern1;
        }

        /**
         * Gray palette: Dark1 tinted by an amount set per slot, then the fade filter applied after
         * it in list order. A slot outside 0..5, which a negative data point index produces
         * through %, keeps a count of 1.
         */
        private ColorProperty getPattern4(int colorIndex, ColorFilter fadeFilter) {
            float count = 1f;
            switch (colorIndex) {
                case 0:
                    count = .05f;
                    break;
                case 1:
                    count = .55f;
                    break;
                case 2:
                    count = .78f;
                    break;
                case 3:
                    count = .15f;
                    break;
                case 4:
                    count = .7f;
                    break;
                case 5:
                    count = .3f;
                    break;
            }
            // For example, slot 0 gives TintColorFilter(5000) and slot 4 gives
            // TintColorFilter(70000).
            ColorFilter filter = new TintColorFilter((int) (100000.0 * count));
            return ColorProperty.fromColorScheme(ColorSchemeEnum.Dark1, ImmutableList.of(filter, fadeFilter));
        }

        /**
         * Accent palette darkened by a fixed 50% shade, then faded. A slot outside 0..5 makes
         * getColorSchemeEnum throw.
         */
        private ColorProperty getPattern3(int colorIndex, ColorFilter fadeFilter) {
            ColorSchemeEnum index = ChartStyle.this.getColorSchemeEnum(colorIndex);
            ColorFilter filter = new ShadeColorFilter(50000);
            return ColorProperty.fromColorScheme(index, ImmutableList.of(filter, fadeFilter));
        }

        /**
         * Accent palette with only the fade filter.
         */
        private ColorProperty getPattern2(int colorIndex, ColorFilter fadeFilter) {
            ColorSchemeEnum index = ChartStyle.this.getColorSchemeEnum(colorIndex);
            return ColorProperty.fromColorScheme(index, ImmutableList.of(fadeFilter));
        }

        /**
         * Same scheme as getPattern4 with other tint amounts per slot, so slots 1, 2, 4 and 5
         * match pattern 4 and slots 0 and 3 are lighter.
         */
        private ColorProperty getPattern1(int colorIndex, ColorFilter fadeFilter) {
            float count = 1f;
            switch (colorIndex) {
                case 0:
                    count = .885f;
                    break;
                case 1:
                    count = .55f;
                    break;
                case 2:
                    count = .78f;
                    break;
                case 3:
                    count = .925f;
                    break;
                case 4:
                    count = .7f;
                    break;
                case 5:
                    count = .3f;
                    break;
            }
            ColorFilter filter = new TintColorFilter((int) (100000.0 * count));
            return ColorProperty.fromColorScheme(ColorSchemeEnum.Dark1, ImmutableList.of(filter, fadeFilter));
        }
    }

    // Spreads the indices from a shade (low indices) to a tint (high indices).
    private ColorFilter createColorFilter(int index, int maxIndex) {
        // For 0 <= index <= maxIndex, transform stays above -0.7 and below 0.7. Example: index 0
        // and maxIndex 2 give 1/4 * 1.4 - 0.7 = -0.35, a shade of about 65000. Index 2 with
        // maxIndex 2 gives 0.35, a tint of about 65000. Index 0 with maxIndex 0 gives 0, a tint of
        // 100000.
        float transform = (float) (index + 1) / (maxIndex + 2) * 1.4f - 0.7f;
        return (transform < 0) ? new ShadeColorFilter((int) (100000.0 * (1f + transform))) : new TintColorFilter((int) (100000.0 * (1f - transform)));
    }
}
