/*
 * Represents a colour as a property through four nested subclasses: a fixed ARGB int, a
 * colour-scheme slot, a system colour with an optional remembered value, or a preset. Static
 * factories convert hex, percentage RGB and HSL input into the fixed form or wrap the other kinds,
 * optionally attaching an immutable list of colour filters. getARGB asks the subclass for the base
 * colour through getARGBImpl, resolving scheme slots against the given ColorScheme, and then runs
 * the filters over it. Each subclass's equality compares only its own colour source, not its
 * filters.
 */
package com.lanrobex.office.powerpoint.properties;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.ISystemColorProvider;
import com.lanrobex.office.powerpoint.color.filter.AlphaColorFilter;
import com.lanrobex.office.powerpoint.color.filter.ColorFilter;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.wio.docmodel.color.PresetColorEnum;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

public abstract class ColorProperty implements Property {
    private static final long serialVersionUID = 3631971945637754012L;

    /**
     * It is transparent ARGB Hex Color with alpha = 0.
     */
    public static final ColorProperty TRANSPARENT = ColorProperty.formARGBBase(0x00000000);

    /**
     * Opaque black built from its full ARGB value; these shared constants carry no filters, so
     * getARGB returns their int unchanged.
     */
    public static final ColorProperty DARK = ColorProperty.formARGBBase(0xFF000000);

    public static final ColorProperty Red = ColorProperty.formARGBBase(0xFFFF0000);

    public static final ColorProperty White = ColorProperty.formARGBBase(0xFFFFFFFF);

    /**
     * Components are scaled from 0..100000 to 0..255 by integer division, which drops any fraction.
     */
    public static ColorProperty formRGBPercentageBase(int red, int green, int blue) {
        // Integer arithmetic: 50000 gives 50000 * 255 / 100000 = 127, and 100000 gives 255.
        int denominator = 1000 * 100;
        return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelPercentage,
                Color.rgb(red * 255 / denominator, green * 255 / denominator, blue * 255 / denominator));
    }

    /**
     * Same scaling as the three-argument form, with the filter list attached to the result.
     */
    public static ColorProperty formRGBPercentageBase(int red, int green, int blue,
            ImmutableList<? extends ColorFilter> list) {
        int denominator = 1000 * 100;
        return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelPercentage,
                Color.rgb(red * 255 / denominator, green * 255 / denominator, blue * 255 / denominator), list);
    }

    /**
     * Follow the Abstract_Factory pattern.<br/>
     * Parse a color data object from RGB Hex Code to a ColorProperty Object.<br/>
     * It follows the RGB Model which user can get the A,R,G,B information.
     * 
     * @param color
     *            It is with 3 bytes, which format is [8 bit 0xxx][8 bit R xxxx][8 bit G xxxx][8 bit B xxxx].
     */
    public static ColorProperty formRGBBase(int color) {
        // ARGB Color should be 4 bytes, which format is [8 bit A xxxx][8 bit R xxxx][8 bit G xxxx][8 bit B xxxx]
        // where xxxx is a,r,g,b field's hex data. If original input doesn't provide alpha data, we supply 0xFF instead.
        return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelHex,
                Color.rgb(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF));
    }

    /**
     * All four bytes are kept, so the stored int equals the input; 0x80FF0000 yields alpha 0x80
     * and red 0xFF.
     */
    public static ColorProperty formARGBBase(int color) {
        return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelHex,
                Color.argb(color >> 24 & 0xFF, color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF));
    }

    /**
     * Like formRGBBase(int): the top byte is ignored, alpha is forced to 0xFF, and the list, which
     * may be null, becomes the filter list.
     */
    public static ColorProperty formRGBBase(int color, @Nullable ImmutableList<? extends ColorFilter> list) {
        return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelHex,
                Color.rgb(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF), list);
    }

    /**
     * 
     * @param alpha
     *            alpha should be 0~255.
     * @param color
     *            4 byte ARGB color.
     */
    @Deprecated
    public static ColorProperty formRGBBase(int alpha, int color) {
        // Any alpha in the top byte of color stays in the base colour; the alpha argument is
        // applied on top of it as a filter.
        ColorProperty c = formARGBBase(color);
        // Maps 0..255 onto 0..100000: 255 gives 100000, 128 gives 12800000 / 255.0 = 50196.08,
        // truncated to 50196.
        AlphaColorFilter alphaFilter = new AlphaColorFilter((int) (alpha * 1000 * 100 / 255.0));
        // Written directly because formARGBBase leaves the filter list null; this object then has
        // exactly one filter.
        c.filterList = ImmutableList.<ColorFilter> of(alphaFilter);
        return c;
    }

    /**
     * @param Hue
     *            NOTE: In this color mode, each color composition should be positive integer data,
     *            100% gives us 100000, 1% gives us 1000.
     *            Hue 0<->360
     * @param Saturation
     *            NOTE: In HSL color mode, color should give with Hue, Saturation and Lumincations(HSL).
     */

    public static ColorProperty fromHSL(int Hue, int Saturation, int Lumination) {
        float r, g, b;
        // Zero saturation is a grey, so hue is ignored and all three channels share one level
        // taken from lumination.
        if (Saturation == 0) {
            // A gray: lumination 50000 gives 0.5 * 256 = 128; 100000 is capped at 255.
            r = g = b = Math.min(255, (int) ((Lumination / 1000 / 100f) * 256));
            return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb((int) r, (int) g, (int) b));
        } else {
            // Map(Lumination) and (Hue) ranges.
            float val_h = Hue / 60000;
            // Lumination / 1000 and Saturation / 1000 are integer divisions, so anything under a
            // thousandth is dropped: 50999 becomes 0.5.
            float val_l = Lumination / 1000 / 100f;
            float val_s = Saturation / 1000 / 100f;

            float q_value;
            // Standard HSL-to-RGB helper values; for l = 0.5 and s = 1, q = 0.5 + 1 - 0.5 = 1 and
            // p = 2 * 0.5 - 1 = 0.
            if (val_l < 0.5) {
                q_value = val_l * (1 + val_s);
            } else {
                q_value = val_l + val_s - val_l * val_s;
            }
            float p_value = 2 * val_l - q_value;
            // val_h holds whole degrees because Hue / 60000 was an integer division, so 7200000
            // gives 120; dividing by 360 gives hk = 1/3.
            float hk = val_h / 360;
            // Red, green and blue sample the hue a third ahead, on it, and a third behind.
            float tr = hk + 1f / 3;

            float tg = hk;
            float tb = hk - 1f / 3;

            // Each value is shifted by one at most once, enough to bring it into 0..1 for any hue
            // from 0 to 360 degrees.
            tr = (tr < 0) ? (tr + 1) : tr;
            tg = (tg < 0) ? (tg + 1) : tg;
            tb = (tb < 0) ? (tb + 1) : tb;

            tr = (tr > 1) ? (tr - 1) : tr;
            tg = (tg > 1) ? (tg - 1) : tg;
            tb = (tb > 1) ? (tb - 1) : tb;

            // Each channel rises from p to q below 1/6, stays at q up to 1/2, falls back toward p
            // before 2/3 and is p after that. For hue 120, s = 1, l = 0.5: tr = 2/3 gives p = 0,
            // tg = 1/3 gives q = 1, tb = 0 gives 0.
            r = tr < 1f / 6 ? (p_value + (q_value - p_value) * 6 * tr) : ((tr >= 1f / 6 && tr <= 1f / 2) ? q_value : (0.5f < tr && tr < 0.6666667f ? p_value + (q_value - p_value) * 6
                    * (0.6666667f - tr) : p_value));
            g = tg < 1f / 6 ? (p_value + (q_value - p_value) * 6 * tg) : ((tg >= 1f / 6 && tg <= 1f / 2) ? q_value : (0.5f < tg && tg < 0.6666667f ? p_value + (q_value - p_value) * 6
                    * (0.6666667f - tg) : p_value));
            b = tb < 1f / 6 ? (p_value + (q_value - p_value) * 6 * tb) : ((tb >= 1f / 6 && tb <= 1f / 2) ? q_value : (0.5f < tb && tb < 0.6666667f ? p_value + (q_value - p_value) * 6
                    * (0.6666667f - tb) : p_value));

            // Channels are scaled by 255 and truncated, so 1 gives 255 and 0.5 gives 127; the
            // green example comes out as rgb(0, 255, 0).
            return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb((int) (r * 255), (int) (g * 255),
                    (int) (b * 255)));
        }

    }

    /**
     * Repeats the HSL conversion above line for line and attaches the filter list, so a change to
     * the arithmetic belongs in both overloads.
     */
    public static ColorProperty fromHSL(int Hue, int Saturation, int Lumination,
            ImmutableList<? extends ColorFilter> list) {
        float r, g, b;
        if (Saturation == 0) {
            r = g = b = Math.min(255, (int) ((Lumination / 1000 / 100f) * 256));
            return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb((int) r, (int) g, (int) b),
                    list);
        } else {
            // Map(Lumination) and (Hue) ranges.
            float val_h = Hue / 60000;
            float val_l = Lumination / 1000 / 100f;
            float val_s = Saturation / 1000 / 100f;

            float q_value;
            if (val_l < 0.5) {
                q_value = val_l * (1 + val_s);
            } else {
                q_value = val_l + val_s - val_l * val_s;
            }
            float p_value = 2 * val_l - q_value;
            float hk = val_h / 360;
            float tr = hk + 1f / 3;

            float tg = hk;
            float tb = hk - 1f / 3;

            tr = (tr < 0) ? (tr + 1) : tr;
            tg = (tg < 0) ? (tg + 1) : tg;
            tb = (tb < 0) ? (tb + 1) : tb;

            tr = (tr > 1) ? (tr - 1) : tr;
            tg = (tg > 1) ? (tg - 1) : tg;
            tb = (tb > 1) ? (tb - 1) : tb;

            r = tr < 1f / 6 ? (p_value + (q_value - p_value) * 6 * tr) : ((tr >= 1f / 6 && tr <= 1f / 2) ? q_value : (0.5f < tr && tr < 0.6666667f ? p_value + (q_value - p_value) * 6
                    * (0.6666667f - tr) : p_value));
            g = tg < 1f / 6 ? (p_value + (q_value - p_value) * 6 * tg) : ((tg >= 1f / 6 && tg <= 1f / 2) ? q_value : (0.5f < tg && tg < 0.6666667f ? p_value + (q_value - p_value) * 6
                    * (0.6666667f - tg) : p_value));
            b = tb < 1f / 6 ? (p_value + (q_value - p_value) * 6 * tb) : ((tb >= 1f / 6 && tb <= 1f / 2) ? q_value : (0.5f < tb && tb < 0.6666667f ? p_value + (q_value - p_value) * 6
                    * (0.6666667f - tb) : p_value));

            return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb((int) (r * 255), (int) (g * 255),
                    (int) (b * 255)), list);
        }

    }

    /**
     * No remembered colour is passed, so the result's getARGBImpl falls back to TRANSPARENT's
     * value, 0.
     */
    public static ColorProperty fromSystemColor(ISystemColorProvider.SystemColorEnum index) {
        return new SystemColorProperty(index, null);
    }

    public static ColorProperty fromSystemColor(ISystemColorProvider.SystemColorEnum index,
            ImmutableList<? extends ColorFilter> list) {
        return new SystemColorProperty(index, null, list);
    }

    /**
     * Stores only the slot; the actual colour is looked up in whichever ColorScheme getARGB
     * receives.
     */
    public static ColorProperty fromColorScheme(ColorScheme.ColorSchemeEnum index) {
        return new SchemeColorProperty(index);
    }

    public static ColorProperty fromColorScheme(ColorScheme.ColorSchemeEnum index,
            ImmutableList<? extends ColorFilter> list) {
        return new SchemeColorProperty(index, list);
    }

    public static ColorProperty fromPresetColor(PresetColorEnum presetColor) {
        return new PresetColorProperty(presetColor);
    }

    public static ColorProperty fromPresetColor(PresetColorEnum presetColor, ImmutableList<? extends ColorFilter> list) {
        return new PresetColorProperty(presetColor, list);
    }

    /**
     * Null means no filters; getARGB applies the list in order after the subclass supplies the
     * base colour.
     */
    private ImmutableList<? extends ColorFilter> filterList;

    public ColorProperty() {
    }

    public ColorProperty(ImmutableList<? extends ColorFilter> filterList) {
        this.filterList = filterList;
    }

    public static class SchemeColorProperty extends ColorProperty {
        private ColorScheme.ColorSchemeEnum index;

        private static final long serialVersionUID = 1L;

        SchemeColorProperty(ColorScheme.ColorSchemeEnum index) {
            this(index, null);
        }

        SchemeColorProperty(ColorScheme.ColorSchemeEnum index, ImmutableList<? extends ColorFilter> list) {
            super(list);
            this.index = index;
        }

        public ColorScheme.ColorSchemeEnum getColorSchemeIndex() {
            return this.index;
        }

        @Override
        protected int getARGBImpl(ColorScheme colorScheme) {
            // Needs a non-null colorScheme; the scheme entry's own getARGB runs first, and this
            // object's filters are applied afterwards by the outer getARGB.
            return colorScheme.getSchemeColor(this.index).getARGB(colorScheme);
        }

        @Override
        public boolean equals(Property property) {
            boolean result = false;
            // Equal when the slots match; filter lists are not compared.
            if (SchemeColorProperty.class.isInstance(property)) {
                SchemeColorProperty other = (SchemeColorProperty) property;
                result = this.index == other.index;
            }
            return result;
        }

        @Override
        public String toString() {
            return "Color(" + this.index + ")";
        }
    }

    public static class SystemColorProperty extends ColorProperty {
        private static final long serialVersionUID = 1L;
        private ISystemColorProvider.SystemColorEnum index;
        /**
         * A remembered ARGB value; null makes getARGBImpl fall back to transparent.
         */
        private Integer lastColor;

        SystemColorProperty(ISystemColorProvider.SystemColorEnum index, Integer lastColor) {
            this(index, lastColor, null);
        }

        SystemColorProperty(ISystemColorProvider.SystemColorEnum index, Integer lastColor,
                ImmutableList<? extends ColorFilter> list) {
            super(list);
            this.index = index;
            this.lastColor = lastColor;
        }

        public ISystemColorProvider.SystemColorEnum getSystemColor() {
            return this.index;
        }

        @Nullable
        public Integer getLastColor() {
            return this.lastColor;
        }

        @Override
        public boolean equals(Property property) {
            boolean result = false;
            if (SystemColorProperty.class.isInstance(property)) {
                SystemColorProperty other = (SystemColorProperty) property;
                // Only the system colour index is compared, not lastColor or filters.
                result = other.index == this.index;
            }
            return result;
        }

        @Override
        public String toString() {
            return "SysColor(" + this.index + ")";
        }

        @Override
        protected int getARGBImpl(ColorScheme colorScheme) {
            // TRANSPARENT holds argb(0, 0, 0, 0) with no filters, so the fallback is 0.
            return this.lastColor != null ? this.lastColor : ColorProperty.TRANSPARENT.getARGB(colorScheme);
        }
    }

    public static class ARGBColorProperty extends ColorProperty {
        public enum ColorType {
            RgbColorModelPercentage,
            HslColor,
            RgbColorModelHex
        };

        ARGBColorProperty(ColorType colorType, int color) {
            this(colorType, color, null);
        }

        ARGBColorProperty(ColorType colorType, int color, ImmutableList<? extends ColorFilter> filterList) {
            super(filterList);
            this.colorType = colorType;
            this.color = color;
        }

        private static final long serialVersionUID = 1L;
        /**
         * Records which factory family produced the colour; getARGBImpl and equals do not use it.
         */
        private ColorType colorType;
        private int color;

        @Override
        protected int getARGBImpl(ColorScheme colorScheme) {
            return this.color;
        }

        public ColorType getRecommendColorType() {
            return this.colorType;
        }

        @Override
        public boolean equals(Property property) {
            if (ARGBColorProperty.class.isInstance(property)) {
                ARGBColorProperty other = (ARGBColorProperty) property;
                // Only the int is compared, so a percentage-built and a hex-built colour with the
                // same value are equal, whatever their filters.
                return color == other.color;
            } else
                return false;
        }

        @Override
        public String toString() {
            // toHexString drops leading zeros, so TRANSPARENT prints as ( 0x0 ).
            return "( 0x" + Integer.toHexString(this.color) + " )";
        }
    }

    public static class PresetColorProperty extends ColorProperty {

        private static final long serialVersionUID = 1L;
        private PresetColorEnum preset;

        PresetColorProperty(PresetColorEnum preset) {
            this(preset, null);
        }

        PresetColorProperty(PresetColorEnum preset, ImmutableList<? extends ColorFilter> list) {
            super(list);
            this.preset = preset;
        }

        public PresetColorEnum getPresetColor() {
            return this.preset;
        }

        @Override
        public boolean equals(Property property) {
            return PresetColorProperty.class.isInstance(property)
                    && ((PresetColorProperty) property).preset == this.preset;
        }

        @Override
        protected int getARGBImpl(ColorScheme colorScheme) {
            // Preset colours carry their own value, so the scheme argument is not used.
            return this.preset.getARGB();
        }
    }

    /**
     * Get an int represent the color, with the color filters applied.
     * 
     * @param colorScheme
     *            May be null. It is needed only if color is a SchemeColor.
     * @return the color value in ARGB format.
     */
    public int getARGB(ColorScheme colorScheme) {
        // Each filter receives the previous filter's output, so list order matters; a null or
        // empty list returns the base colour unchanged.
        int color = getARGBImpl(colorScheme);
        if (filterList != null) {
            for (int i = 0; i < filterList.size(); i++) {
                ColorFilter filter = filterList.get(i);
                color = filter.filter(color);
            }
            return color;
        } else {
            return color;
        }
    }

    @Nullable
    public ImmutableList<? extends ColorFilter> getColorFilters() {
        return filterList;
    }

    /**
     * Returns the colour before filters; among the subclasses here only SchemeColorProperty reads
     * the scheme.
     */
    protected abstract int getARGBImpl(ColorScheme colorSchme);
}
