/*
 * Converts the color choices held by parsed pptx records into ColorProperty values and turns each
 * color's list of transform records into ColorFilter objects. Six public converters, one per kind
 * of container record, run the same fixed decision chain: the first non-null color field picks the
 * ColorProperty factory, and its transform list, when nonempty, goes through
 * convertColorTransform. That helper is the single point where transform records become filters,
 * and it keeps their order. All converters are static and hold no shared state beyond the
 * singleton instance, so calls may come in any order and from any thread.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.ISystemColorProvider;
import com.lanrobex.office.powerpoint.color.filter.AlphaColorFilter;
import com.lanrobex.office.powerpoint.color.filter.AlphaModulationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.AlphaOffColorFilter;
import com.lanrobex.office.powerpoint.color.filter.BlueColorFilter;
import com.lanrobex.office.powerpoint.color.filter.BlueModulationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.BlueOffsetColorFilter;
import com.lanrobex.office.powerpoint.color.filter.ColorFilter;
import com.lanrobex.office.powerpoint.color.filter.ComplementColorFilter;
import com.lanrobex.office.powerpoint.color.filter.GammaColorFilter;
import com.lanrobex.office.powerpoint.color.filter.GrayColorFilter;
import com.lanrobex.office.powerpoint.color.filter.GreenColorFilter;
import com.lanrobex.office.powerpoint.color.filter.GreenModulationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.GreenOffsetColorFilter;
import com.lanrobex.office.powerpoint.color.filter.HueColorFilter;
import com.lanrobex.office.powerpoint.color.filter.HueModulationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.HueOffsetColorFilter;
import com.lanrobex.office.powerpoint.color.filter.InverseColorFilter;
import com.lanrobex.office.powerpoint.color.filter.LightnessColorFilter;
import com.lanrobex.office.powerpoint.color.filter.LightnessModulationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.LightnessOffsetColorFilter;
import com.lanrobex.office.powerpoint.color.filter.RedColorFilter;
import com.lanrobex.office.powerpoint.color.filter.RedModulationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.RedOffsetColorFilter;
import com.lanrobex.office.powerpoint.color.filter.SaturationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.SaturationModulationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.SaturationOffsetColorFilter;
import com.lanrobex.office.powerpoint.color.filter.ShadeColorFilter;
import com.lanrobex.office.powerpoint.color.filter.TintColorFilter;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Angle;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Color;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ComplementTransform;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_FixedPercentage;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_FontReference;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GammaTransform;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GradientStop;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GrayscaleTransform;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_InverseTransform;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Percentage;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PositiveFixedAngle;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PositiveFixedPercentage;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PositivePercentage;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_SolidColorFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableStyleTextStyle;
import com.lanrobex.office.powerpoint.properties.ColorProperty;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * The annotation holds because the class has no mutable fields. Every converter is static and
 * works only on its argument and on lists it creates itself, so concurrent calls share nothing.
 */
@ThreadSafe
public class ColorConvertor {

    /**
     * The only instance, created eagerly when the class is initialized. Class initialization makes
     * it visible to every thread without further locking. The private constructor below stops any
     * other instance from being made outside this class.
     */
    private static final ColorConvertor INSTANCE = new ColorConvertor();

    /**
     * Returns the shared instance. All converters are static, so calling them through this
     * instance or through the class name gives the same result.
     */
    public static ColorConvertor getInstance() {
        return INSTANCE;
    }

    /**
     * Kept private so that the instance above is the only ColorConvertor; the constructor has
     * nothing to set up because the class holds no per-instance state.
     */
    private ColorConvertor() {

    }

    /**
     * Resolves one CT_Color to a ColorProperty. The color fields are tested in a fixed order:
     * scrgbClr, srgbClr, hslClr, sysClr, schemeClr, prstClr. The first non-null one alone decides
     * the result, and any later field is ignored even when it is also set. Each branch uses the
     * factory overload that takes filters only when the transform list is nonempty; otherwise it
     * uses the overload without them.
     */
    @Nonnull
    public static ColorProperty convertCTColor(@Nonnull CT_Color color) {
        // Stays null until a branch assigns it. If none of the six color fields is set, this null
        // reaches the return unchanged.
        ColorProperty result = null;

        // scrgbClr is checked first, so a record that has both scrgbClr and srgbClr set resolves
        // to the percentage form.
        if (color.scrgbClr != null) {
            // colorTransformList is read without a null check, so the extractor must supply a
            // list, possibly empty, on every color choice; a null list throws NullPointerException
            // at size().
            List<ElementRecord> colorTransformList = color.scrgbClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                // The filters come back in record order, so a tint followed by an alpha stays tint
                // then alpha when ColorProperty applies them.
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                // Guava's copyOf makes an unmodifiable snapshot that later changes to the
                // ArrayList cannot reach. It rejects null elements, but convertColorTransform adds
                // only newly built filters, so there are none.
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                // The r2, g and b components go to formRGBPercentageBase as they stand. Any
                // scaling of the percentage values is left to ColorProperty.
                result = ColorProperty
                        .formRGBPercentageBase(color.scrgbClr.r2,
                                color.scrgbClr.g, color.scrgbClr.b, immList);
            } else {
                result = ColorProperty.formRGBPercentageBase(
                        color.scrgbClr.r2, color.scrgbClr.g, color.scrgbClr.b);
            }
        } else if (color.srgbClr != null) {
            // val holds the hex digits as raw bytes. new String decodes them with the platform
            // default charset, and ASCII hex digits decode to the same characters in the usual
            // default charsets.
            byte[] val = color.srgbClr.val;
            String s = new String(val);

            List<ElementRecord> colorTransformList = color.srgbClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                // Integer.valueOf parses the text in base 16; for example "FF8000" gives 255·65536
                // + 0·256 + 128·256... more exactly 0xFF8000 = 16711680 + 32768 = 16744448. A
                // string that is empty or not hex throws NumberFormatException out of this method.
                result = ColorProperty.formRGBBase(
                        Integer.valueOf(s, 16).intValue(), immList);
            } else {
                result = ColorProperty.formRGBBase(Integer.valueOf(s, 16)
                        .intValue());
            }
        } else if (color.hslClr != null) {
            // hue, sat and lum go straight to fromHSL, and ColorProperty handles any unit
            // conversion. The transform handling matches the other branches.
            List<ElementRecord> colorTransformList = color.hslClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty
                        .fromHSL(color.hslClr.hue, color.hslClr.sat,
                                color.hslClr.lum, immList);
            } else {
                result = ColorProperty.fromHSL(color.hslClr.hue,
                        color.hslClr.sat, color.hslClr.lum);
            }

        } else if (color.sysClr != null) {
            // A nonempty lastClr holds hex digits. Those are parsed like srgbClr.val and the
            // result is built as a plain RGB color, so it carries no system-color identity. An
            // empty array selects the stub path below, while a null array would throw at length.
            if (color.sysClr.lastClr.length != 0) {
                byte[] val = color.sysClr.lastClr;
                String s = new String(val);

                List<ElementRecord> colorTransformList = color.sysClr.colorTransformList;
                if (colorTransformList.size() != 0) {
                    List<ColorFilter> list = convertColorTransform(colorTransformList);
                    ImmutableList<? extends ColorFilter> immList = ImmutableList
                            .copyOf(list);

                    // Filters apply to the color parsed from lastClr exactly as they would to an
                    // srgbClr value.
                    result = ColorProperty.formRGBBase(
                            Integer.valueOf(s, 16).intValue(), immList);
                } else {
                    result = ColorProperty.formRGBBase(Integer.valueOf(s, 16)
                            .intValue());
                }

            } else {
                // With no lastClr bytes, no concrete value is available. The result then falls
                // back to fromSystemColor with SystemColorEnum.Stub, and no sysClr field other
                // than lastClr and the transform list is read in either sub-branch.
                List<ElementRecord> colorTransformList = color.sysClr.colorTransformList;

                if (colorTransformList.size() != 0) {
                    List<ColorFilter> list = convertColorTransform(colorTransformList);
                    ImmutableList<? extends ColorFilter> immList = ImmutableList
                            .copyOf(list);

                    // Even on the stub path, the transforms are kept and attached, so the filters
                    // still apply once ColorProperty resolves the system color.
                    result = ColorProperty.fromSystemColor(
                            ISystemColorProvider.SystemColorEnum.Stub, immList);
                } else {
                    result = ColorProperty
                            .fromSystemColor(ISystemColorProvider.SystemColorEnum.Stub);
                }

            }
        } else if (color.schemeClr != null) {

            // The schemeClr value is only mapped to a scheme entry through
            // Utils.getColorSchemeByValue. Turning that entry into an actual color is left to
            // ColorProperty and whatever supplies the scheme.
            List<ElementRecord> colorTransformList = color.schemeClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                // The filters are stored with the scheme reference, so they apply to whatever
                // color the scheme entry resolves to.
                result = ColorProperty.fromColorScheme(
                        Utils.getColorSchemeByValue(color.schemeClr.val),
                        immList);
            } else {
                result = ColorProperty.fromColorScheme(Utils
                        .getColorSchemeByValue(color.schemeClr.val));
            }

        } else if (color.prstClr != null) {
            // The prstClr value is mapped through Utils.getPresetColorByValue. What happens for an
            // unknown value depends on that lookup, not on this method.
            List<ElementRecord> colorTransformList = color.prstClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.fromPresetColor(
                        Utils.getPresetColorByValue(color.prstClr.val), immList);
            } else {
                result = ColorProperty.fromPresetColor(Utils
                        .getPresetColorByValue(color.prstClr.val));
            }
        }

        // Exactly one branch has assigned result, or none has; in the second case null is returned
        // to the caller as is.
        return result;
    }

    /**
     * Resolves the color choice held on a table-style text style. It uses the same test order and
     * the same factories as convertCTColor, so a given color element gives the same ColorProperty
     * whichever converter reads it. ct_color has no nullness annotation; a null argument throws
     * NullPointerException at the first field read.
     */
    public static ColorProperty convertTableStyleText(
            CT_TableStyleTextStyle ct_color) {
        // Remains null when the text style sets none of the six color fields; that null is what
        // the method returns.
        ColorProperty result = null;
        // As in the other converters, the percentage RGB form wins over every other field when
        // several are set.
        if (ct_color.scrgbClr != null) {
            List<ElementRecord> colorTransformList = ct_color.scrgbClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty
                        .formRGBPercentageBase(ct_color.scrgbClr.r2,
                                ct_color.scrgbClr.g, ct_color.scrgbClr.b,
                                immList);
            } else {
                result = ColorProperty.formRGBPercentageBase(
                        ct_color.scrgbClr.r2, ct_color.scrgbClr.g,
                        ct_color.scrgbClr.b);
            }
        } else if (ct_color.srgbClr != null) {
            // Same hex path as elsewhere: the bytes are decoded to a string and parsed in base 16.
            // For example, "000000" gives 0 and "0000FF" gives 255, and each int is handed to
            // formRGBBase.
            byte[] val = ct_color.srgbClr.val;
            String s = new String(val);

            List<ElementRecord> colorTransformList = ct_color.srgbClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.formRGBBase(
                        Integer.valueOf(s, 16).intValue(), immList);
            } else {
                result = ColorProperty.formRGBBase(Integer.valueOf(s, 16)
                        .intValue());
            }
        } else if (ct_color.hslClr != null) {
            // The HSL components pass through untouched, with or without filters.
            List<ElementRecord> colorTransformList = ct_color.hslClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty
                        .fromHSL(ct_color.hslClr.hue, ct_color.hslClr.sat,
                                ct_color.hslClr.lum, immList);
            } else {
                result = ColorProperty.fromHSL(ct_color.hslClr.hue,
                        ct_color.hslClr.sat, ct_color.hslClr.lum);
            }

        } else if (ct_color.sysClr != null) {
            // The lastClr length test, not a null test, chooses between the RGB path and the stub
            // path. The field must therefore be a non-null array, empty when no last color was
            // recorded.
            if (ct_color.sysClr.lastClr.length != 0) {
                byte[] val = ct_color.sysClr.lastClr;
                String s = new String(val);

                List<ElementRecord> colorTransformList = ct_color.sysClr.colorTransformList;
                if (colorTransformList.size() != 0) {
                    List<ColorFilter> list = convertColorTransform(colorTransformList);
                    ImmutableList<? extends ColorFilter> immList = ImmutableList
                            .copyOf(list);

                    // Parsing happens inside the call, so a malformed lastClr throws before any
                    // ColorProperty is created.
                    result = ColorProperty.formRGBBase(
                            Integer.valueOf(s, 16).intValue(), immList);
                } else {
                    // Without transforms, this branch passes the parsed value to formRGBBase,
                    // like the other converters in this position.
                    result = ColorProperty.formRGBBase(Integer.valueOf(s, 16)
                            .intValue());
                }

            } else {
                // This is the stub fallback for system colors that have no recorded last value,
                // with the same two overloads as the other converters.
                List<ElementRecord> colorTransformList = ct_color.sysClr.colorTransformList;
                if (colorTransformList.size() != 0) {
                    List<ColorFilter> list = convertColorTransform(colorTransformList);
                    ImmutableList<? extends ColorFilter> immList = ImmutableList
                            .copyOf(list);

                    result = ColorProperty.fromSystemColor(
                            ISystemColorProvider.SystemColorEnum.Stub, immList);
                } else {
                    result = ColorProperty
                            .fromSystemColor(ISystemColorProvider.SystemColorEnum.Stub);
                }

            }
        } else if (ct_color.schemeClr != null) {
            // Like the other converters, the scheme value is looked up through Utils, and the
            // transforms stay attached to the reference.
            List<ElementRecord> colorTransformList = ct_color.schemeClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.fromColorScheme(
                        Utils.getColorSchemeByValue(ct_color.schemeClr.val),
                        immList);
            } else {
                result = ColorProperty.fromColorScheme(Utils
                        .getColorSchemeByValue(ct_color.schemeClr.val));
            }

        } else if (ct_color.prstClr != null) {
            // A preset color goes through Utils.getPresetColorByValue, and any transforms are
            // copied into an immutable list first.
            List<ElementRecord> colorTransformList = ct_color.prstClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.fromPresetColor(
                        Utils.getPresetColorByValue(ct_color.prstClr.val),
                        immList);
            } else {
                result = ColorProperty.fromPresetColor(Utils
                        .getPresetColorByValue(ct_color.prstClr.val));
            }
        }

        // Returns null if the table-style text style sets no color field.
        return result;
    }

    /**
     * Resolves the color carried by a style matrix reference. Only the six color choice fields and
     * their transform lists are read; any other data on the reference plays no part in the result.
     * The field order and the factories match convertCTColor.
     */
    public static ColorProperty convertCTColor(CT_StyleMatrixReference ref) {
        ColorProperty result = null;

        // Percentage RGB is tested first, so it takes priority when the reference also sets
        // another color field.
        if (ref.scrgbClr != null) {
            List<ElementRecord> colorTransformList = ref.scrgbClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.formRGBPercentageBase(ref.scrgbClr.r2,
                        ref.scrgbClr.g, ref.scrgbClr.b, immList);
            } else {
                result = ColorProperty.formRGBPercentageBase(ref.scrgbClr.r2,
                        ref.scrgbClr.g, ref.scrgbClr.b);
            }
        } else if (ref.srgbClr != null) {
            // Hex bytes are decoded and then parsed in base 16; malformed text throws
            // NumberFormatException here.
            byte[] val = ref.srgbClr.val;
            String s = new String(val);

            List<ElementRecord> colorTransformList = ref.srgbClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.formRGBBase(
                        Integer.valueOf(s, 16).intValue(), immList);
            } else {
                result = ColorProperty.formRGBBase(Integer.valueOf(s, 16)
                        .intValue());
            }
        } else if (ref.hslClr != null) {
            // HSL values are forwarded unchanged, with filters only when transforms exist.
            List<ElementRecord> colorTransformList = ref.hslClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.fromHSL(ref.hslClr.hue, ref.hslClr.sat,
                        ref.hslClr.lum, immList);
            } else {
                result = ColorProperty.fromHSL(ref.hslClr.hue, ref.hslClr.sat,
                        ref.hslClr.lum);
            }

        } else if (ref.sysClr != null) {
            // A nonempty lastClr turns the system color into a plain RGB value. An empty array
            // leads to the Stub system color below.
            if (ref.sysClr.lastClr.length != 0) {

                byte[] val = ref.sysClr.lastClr;
                String s = new String(val);

                List<ElementRecord> colorTransformList = ref.sysClr.colorTransformList;
                if (colorTransformList.size() != 0) {
                    List<ColorFilter> list = convertColorTransform(colorTransformList);
                    ImmutableList<? extends ColorFilter> immList = ImmutableList
                            .copyOf(list);

                    result = ColorProperty.formRGBBase(
                            Integer.valueOf(s, 16).intValue(), immList);
                } else {
                    result = ColorProperty.formRGBBase(Integer.valueOf(s, 16)
                            .intValue());
                }
            } else {
                // This fallback keeps the transforms even though the base color is only the stub.
                List<ElementRecord> colorTransformList = ref.sysClr.colorTransformList;
                if (colorTransformList.size() != 0) {
                    List<ColorFilter> list = convertColorTransform(colorTransformList);
                    ImmutableList<? extends ColorFilter> immList = ImmutableList
                            .copyOf(list);

                    result = ColorProperty.fromSystemColor(
                            ISystemColorProvider.SystemColorEnum.Stub, immList);
                } else {
                    result = ColorProperty
                            .fromSystemColor(ISystemColorProvider.SystemColorEnum.Stub);
                }

            }
        } else if (ref.schemeClr != null) {
            // The scheme value maps through Utils to a scheme entry. The color itself is resolved
            // outside this class.
            List<ElementRecord> colorTransformList = ref.schemeClr.colorTransformList;

            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.fromColorScheme(
                        Utils.getColorSchemeByValue(ref.schemeClr.val), immList);
            } else {
                result = ColorProperty.fromColorScheme(Utils
                        .getColorSchemeByValue(ref.schemeClr.val));
            }
        } else if (ref.prstClr != null) {
            // The preset value maps through Utils to a preset entry, and transforms are attached
            // when present.
            List<ElementRecord> colorTransformList = ref.prstClr.colorTransformList;

            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.fromPresetColor(
                        Utils.getPresetColorByValue(ref.prstClr.val), immList);
            } else {
                result = ColorProperty.fromPresetColor(Utils
                        .getPresetColorByValue(ref.prstClr.val));
            }
        }

        // Null means the reference named no color through any of the six fields.
        return result;
    }

    /**
     * Resolves the color carried by a font reference, following the same order of fields and the
     * same factory choices as the other converters. Nothing on the reference besides its color
     * choice fields and their transforms is read.
     */
    public static ColorProperty convertCTColor(CT_FontReference ref) {
        ColorProperty result = null;

        // Because scrgbClr is checked first, a font reference with a percentage RGB color never
        // reaches the later branches.
        if (ref.scrgbClr != null) {
            List<ElementRecord> colorTransformList = ref.scrgbClr.colorTransformList;

            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.formRGBPercentageBase(ref.scrgbClr.r2,
                        ref.scrgbClr.g, ref.scrgbClr.b, immList);
            } else {
                result = ColorProperty.formRGBPercentageBase(ref.scrgbClr.r2,
                        ref.scrgbClr.g, ref.scrgbClr.b);
            }
        } else if (ref.srgbClr != null) {
            // Here too the bytes are decoded and parsed in base 16; for example, "FFFFFF" gives
            // 16777215.
            byte[] val = ref.srgbClr.val;
            String s = new String(val);

            List<ElementRecord> colorTransformList = ref.srgbClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.formRGBBase(
                        Integer.valueOf(s, 16).intValue(), immList);
            } else {
                result = ColorProperty.formRGBBase(Integer.valueOf(s, 16)
                        .intValue());
            }

        } else if (ref.hslClr != null) {
            // The HSL branch is identical to the other converters'.
            List<ElementRecord> colorTransformList = ref.hslClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.fromHSL(ref.hslClr.hue, ref.hslClr.sat,
                        ref.hslClr.lum, immList);
            } else {
                result = ColorProperty.fromHSL(ref.hslClr.hue, ref.hslClr.sat,
                        ref.hslClr.lum);
            }

        } else if (ref.sysClr != null) {
            // A recorded last color takes priority over the stub system color, and it is parsed as
            // hex.
            if (ref.sysClr.lastClr.length != 0) {
                byte[] val = ref.sysClr.lastClr;
                String s = new String(val);

                List<ElementRecord> colorTransformList = ref.sysClr.colorTransformList;
                if (colorTransformList.size() != 0) {
                    List<ColorFilter> list = convertColorTransform(colorTransformList);
                    ImmutableList<? extends ColorFilter> immList = ImmutableList
                            .copyOf(list);

                    result = ColorProperty.formRGBBase(
                            Integer.valueOf(s, 16).intValue(), immList);
                } else {
                    result = ColorProperty.formRGBBase(Integer.valueOf(s, 16)
                            .intValue());
                }

            } else {
                // With no recorded last color, Stub is used, and the transform list is kept when
                // it is nonempty.
                List<ElementRecord> colorTransformList = ref.sysClr.colorTransformList;
                if (colorTransformList.size() != 0) {
                    List<ColorFilter> list = convertColorTransform(colorTransformList);
                    ImmutableList<? extends ColorFilter> immList = ImmutableList
                            .copyOf(list);

                    result = ColorProperty.fromSystemColor(
                            ISystemColorProvider.SystemColorEnum.Stub, immList);
                } else {
                    result = ColorProperty
                            .fromSystemColor(ISystemColorProvider.SystemColorEnum.Stub);
                }

            }
        } else if (ref.schemeClr != null) {
            // The scheme value is looked up via Utils, and any transforms ride along.
            List<ElementRecord> colorTransformList = ref.schemeClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.fromColorScheme(
                        Utils.getColorSchemeByValue(ref.schemeClr.val), immList);
            } else {
                result = ColorProperty.fromColorScheme(Utils
                        .getColorSchemeByValue(ref.schemeClr.val));
            }
        } else if (ref.prstClr != null) {
            // The preset value is looked up via Utils, and any transforms ride along.
            List<ElementRecord> colorTransformList = ref.prstClr.colorTransformList;

            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.fromPresetColor(
                        Utils.getPresetColorByValue(ref.prstClr.val), immList);
            } else {
                result = ColorProperty.fromPresetColor(Utils
                        .getPresetColorByValue(ref.prstClr.val));
            }
        }

        // Null when the font reference sets no color field.
        return result;
    }

    /**
     * Resolves the color of a solid fill. The branches match the other converters one for one, so
     * a solid fill and a gradient stop holding the same color element produce the same
     * ColorProperty.
     */
    public static ColorProperty convertColor(CT_SolidColorFillProperties fill) {
        ColorProperty result = null;

        // The first non-null color field decides the result; the later fields are not examined
        // once one matches.
        if (fill.scrgbClr != null) {
            List<ElementRecord> colorTransformList = fill.scrgbClr.colorTransformList;

            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.formRGBPercentageBase(fill.scrgbClr.r2,
                        fill.scrgbClr.g, fill.scrgbClr.b, immList);
            } else {
                result = ColorProperty.formRGBPercentageBase(fill.scrgbClr.r2,
                        fill.scrgbClr.g, fill.scrgbClr.b);
            }
        } else if (fill.srgbClr != null) {
            // The hex text comes from raw bytes via the default charset and is parsed in base 16.
            // Empty or non-hex text throws.
            byte[] val = fill.srgbClr.val;
            String s = new String(val);

            List<ElementRecord> colorTransformList = fill.srgbClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.formRGBBase(
                        Integer.valueOf(s, 16).intValue(), immList);
            } else {
                result = ColorProperty.formRGBBase(Integer.valueOf(s, 16)
                        .intValue());
            }
        } else if (fill.hslClr != null) {
            // HSL components are forwarded to fromHSL unchanged.
            List<ElementRecord> colorTransformList = fill.hslClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.fromHSL(fill.hslClr.hue,
                        fill.hslClr.sat, fill.hslClr.lum, immList);
            } else {
                result = ColorProperty.fromHSL(fill.hslClr.hue,
                        fill.hslClr.sat, fill.hslClr.lum);
            }
        } else if (fill.sysClr != null) {

            // lastClr must be non-null. Its length alone chooses between the parsed-RGB result and
            // the stub system color.
            if (fill.sysClr.lastClr.length != 0) {
                byte[] val = fill.sysClr.lastClr;
                String s = new String(val);

                List<ElementRecord> colorTransformList = fill.sysClr.colorTransformList;
                if (colorTransformList.size() != 0) {
                    List<ColorFilter> list = convertColorTransform(colorTransformList);
                    ImmutableList<? extends ColorFilter> immList = ImmutableList
                            .copyOf(list);

                    result = ColorProperty.formRGBBase(
                            Integer.valueOf(s, 16).intValue(), immList);
                } else {
                    result = ColorProperty.formRGBBase(Integer.valueOf(s, 16)
                            .intValue());
                }
            } else {
                // The stub system color, with filters when the transform list is nonempty.
                List<ElementRecord> colorTransformList = fill.sysClr.colorTransformList;
                if (colorTransformList.size() != 0) {
                    List<ColorFilter> list = convertColorTransform(colorTransformList);
                    ImmutableList<? extends ColorFilter> immList = ImmutableList
                            .copyOf(list);

                    result = ColorProperty.fromSystemColor(
                            ISystemColorProvider.SystemColorEnum.Stub, immList);
                } else {
                    result = ColorProperty
                            .fromSystemColor(ISystemColorProvider.SystemColorEnum.Stub);
                }

            }
        } else if (fill.schemeClr != null) {
            // A scheme color becomes a scheme reference for ColorProperty to resolve later.
            List<ElementRecord> colorTransformList = fill.schemeClr.colorTransformList;

            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.fromColorScheme(
                        Utils.getColorSchemeByValue(fill.schemeClr.val),
                        immList);
            } else {
                result = ColorProperty.fromColorScheme(Utils
                        .getColorSchemeByValue(fill.schemeClr.val));
            }
        } else if (fill.prstClr != null) {
            // A preset color becomes a preset reference, looked up via Utils.
            List<ElementRecord> colorTransformList = fill.prstClr.colorTransformList;

            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.fromPresetColor(
                        Utils.getPresetColorByValue(fill.prstClr.val), immList);
            } else {
                result = ColorProperty.fromPresetColor(Utils
                        .getPresetColorByValue(fill.prstClr.val));
            }
        }

        // Null when the fill sets none of the color fields.
        return result;
    }

    /**
     * Resolves the color of one gradient stop. Nothing besides the stop's color fields and their
     * transforms is read, so any other data on the stop must be handled by the caller. The branch
     * order and factories match the other converters.
     */
    public static ColorProperty convertColor(CT_GradientStop stop) {
        ColorProperty result = null;

        // Percentage RGB first, then hex RGB, HSL, system, scheme and preset; the first one set
        // wins.
        if (stop.scrgbClr != null) {
            List<ElementRecord> colorTransformList = stop.scrgbClr.colorTransformList;

            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.formRGBPercentageBase(stop.scrgbClr.r2,
                        stop.scrgbClr.g, stop.scrgbClr.b, immList);
            } else {
                result = ColorProperty.formRGBPercentageBase(stop.scrgbClr.r2,
                        stop.scrgbClr.g, stop.scrgbClr.b);
            }
        } else if (stop.srgbClr != null) {
            // Same hex decoding and base-16 parse as in the other converters; a non-hex value
            // throws NumberFormatException.
            byte[] val = stop.srgbClr.val;
            String s = new String(val);

            List<ElementRecord> colorTransformList = stop.srgbClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.formRGBBase(
                        Integer.valueOf(s, 16).intValue(), immList);
            } else {
                result = ColorProperty.formRGBBase(Integer.valueOf(s, 16)
                        .intValue());
            }
        } else if (stop.hslClr != null) {
            // HSL passes through, with or without filters.
            List<ElementRecord> colorTransformList = stop.hslClr.colorTransformList;
            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.fromHSL(stop.hslClr.hue,
                        stop.hslClr.sat, stop.hslClr.lum, immList);
            } else {
                result = ColorProperty.fromHSL(stop.hslClr.hue,
                        stop.hslClr.sat, stop.hslClr.lum);
            }

        } else if (stop.sysClr != null) {
            // A nonempty lastClr gives a parsed RGB color; an empty one falls back to Stub.
            if (stop.sysClr.lastClr.length != 0) {
                byte[] val = stop.sysClr.lastClr;
                String s = new String(val);

                List<ElementRecord> colorTransformList = stop.sysClr.colorTransformList;
                if (colorTransformList.size() != 0) {
                    List<ColorFilter> list = convertColorTransform(colorTransformList);
                    ImmutableList<? extends ColorFilter> immList = ImmutableList
                            .copyOf(list);

                    result = ColorProperty.formRGBBase(
                            Integer.valueOf(s, 16).intValue(), immList);
                } else {
                    result = ColorProperty.formRGBBase(Integer.valueOf(s, 16)
                            .intValue());
                }
            } else {
                // This is the stub system color path for a stop whose system color has no recorded
                // value.
                List<ElementRecord> colorTransformList = stop.sysClr.colorTransformList;
                if (colorTransformList.size() != 0) {
                    List<ColorFilter> list = convertColorTransform(colorTransformList);
                    ImmutableList<? extends ColorFilter> immList = ImmutableList
                            .copyOf(list);

                    result = ColorProperty.fromSystemColor(
                            ISystemColorProvider.SystemColorEnum.Stub, immList);
                } else {
                    result = ColorProperty
                            .fromSystemColor(ISystemColorProvider.SystemColorEnum.Stub);
                }

            }
        } else if (stop.schemeClr != null) {
            // The scheme entry is looked up through Utils, and any filters are attached to the
            // reference.
            List<ElementRecord> colorTransformList = stop.schemeClr.colorTransformList;

            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.fromColorScheme(
                        Utils.getColorSchemeByValue(stop.schemeClr.val),
                        immList);
            } else {
                result = ColorProperty.fromColorScheme(Utils
                        .getColorSchemeByValue(stop.schemeClr.val));
            }
        } else if (stop.prstClr != null) {
            // The preset entry is looked up through Utils, and any filters are attached to the
            // reference.
            List<ElementRecord> colorTransformList = stop.prstClr.colorTransformList;

            if (colorTransformList.size() != 0) {
                List<ColorFilter> list = convertColorTransform(colorTransformList);
                ImmutableList<? extends ColorFilter> immList = ImmutableList
                        .copyOf(list);

                result = ColorProperty.fromPresetColor(
                        Utils.getPresetColorByValue(stop.prstClr.val), immList);
            } else {
                result = ColorProperty.fromPresetColor(Utils
                        .getPresetColorByValue(stop.prstClr.val));
            }
        }

        // Null when the stop sets no color field.
        return result;
    }

    /**
     * Turns transform records into filters by testing each record's concrete class, then switching
     * on its type enum. It returns a new mutable list in input order, and an empty input gives an
     * empty list. A record whose class matches no branch is skipped and adds nothing. A matched
     * class carrying a type its switch does not list throws RuntimeException, which aborts the
     * whole conversion without returning a partial list.
     */
    public static List<ColorFilter> convertColorTransform(
            List<ElementRecord> colorTransformList) {
        List<ColorFilter> filterList = new ArrayList<ColorFilter>();
        // Each record yields at most one filter, so duplicates stay separate; for example, two
        // lumMod records give two LightnessModulationColorFilter entries, applied one after the
        // other.
        for (ElementRecord record : colorTransformList) {
            // isInstance also matches subclasses, so with an if-else chain the first class test
            // that matches decides the branch.
            if (CT_PositiveFixedPercentage.class.isInstance(record)) {
                CT_PositiveFixedPercentage tmp = (CT_PositiveFixedPercentage) record;
                // Switching on an enum throws NullPointerException when tmp.type is null, before
                // the default case is reached.
                switch (tmp.type) {
                case Tint:
                    // The percentage value passes to the filter unchanged; its meaning and range
                    // are left to the filter classes.
                    TintColorFilter tint = new TintColorFilter(tmp.val);
                    filterList.add(tint);
                    break;
                case Shade:
                    ShadeColorFilter shade = new ShadeColorFilter(tmp.val);
                    filterList.add(shade);
                    break;
                case Alpha:
                    AlphaColorFilter alpha = new AlphaColorFilter(tmp.val);
                    filterList.add(alpha);
                    break;
                default:
                    // Any type other than Tint, Shade or Alpha on this record class stops
                    // conversion with an exception naming the type.
                    throw new RuntimeException(
                            "CT_PositiveFixedPercentage shouldn't have type:"
                                    + tmp.type);
                }
            } else if (CT_ComplementTransform.class.isInstance(record)) {
                CT_ComplementTransform tmp = (CT_ComplementTransform) record;

                // Complement, inverse and grayscale records carry only their type; the filters
                // they produce take no constructor value.
                switch (tmp.type) {
                case Complement:
                    ComplementColorFilter complement = new ComplementColorFilter();
                    filterList.add(complement);
                    break;
                default:
                    throw new RuntimeException(
                            "ComplementColorFilter shouldn't have type:"
                                    + tmp.type);
                }
            } else if (CT_InverseTransform.class.isInstance(record)) {
                CT_InverseTransform tmp = (CT_InverseTransform) record;

                switch (tmp.type) {
                case Inverse:
                    InverseColorFilter inverse = new InverseColorFilter();
                    filterList.add(inverse);
                    break;
                default:
                    throw new RuntimeException(
                            "InverseColorFilter shouldn't have type:"
                                    + tmp.type);
                }
            } else if (CT_GrayscaleTransform.class.isInstance(record)) {
                CT_GrayscaleTransform tmp = (CT_GrayscaleTransform) record;

                switch (tmp.type) {
                case Gray:
                    GrayColorFilter gray = new GrayColorFilter();
                    filterList.add(gray);
                    break;
                default:
                    throw new RuntimeException(
                            "GrayColorFilter shouldn't have type:" + tmp.type);
                }
            } else if (CT_FixedPercentage.class.isInstance(record)) {
                CT_FixedPercentage tmp = (CT_FixedPercentage) record;

                // CT_FixedPercentage is accepted only with the AlphaOffset type; every other type
                // throws.
                switch (tmp.type) {
                case AlphaOffset:
                    AlphaOffColorFilter alphaOff = new AlphaOffColorFilter(
                            tmp.val);
                    filterList.add(alphaOff);
                    break;
                default:
                    throw new RuntimeException(
                            "AlphaOffColorFilter shouldn't have type:"
                                    + tmp.type);
                }
            } else if (CT_PositivePercentage.class.isInstance(record)) {
                CT_PositivePercentage tmp = (CT_PositivePercentage) record;

                // CT_PositivePercentage is accepted with two types, AlphaModulation and
                // HueModulation; every other type throws.
                switch (tmp.type) {
                case AlphaModulation:
                    AlphaModulationColorFilter alphaModulation = new AlphaModulationColorFilter(
                            tmp.val);
                    filterList.add(alphaModulation);
                    break;
                case HueModulation:
                    HueModulationColorFilter hueModulation = new HueModulationColorFilter(
                            tmp.val);
                    filterList.add(hueModulation);
                    break;
                default:
                    throw new RuntimeException(
                            "HueModulationColorFilter shouldn't have type:"
                                    + tmp.type);
                }
            } else if (CT_PositiveFixedAngle.class.isInstance(record)) {
                CT_PositiveFixedAngle tmp = (CT_PositiveFixedAngle) record;
                // The absolute hue and the hue offset arrive as different record classes: Hue
                // comes on CT_PositiveFixedAngle, HueOffset on CT_Angle. Each class accepts only
                // that one type.
                switch (tmp.type) {
                case Hue:
                    HueColorFilter hue = new HueColorFilter(tmp.val);
                    filterList.add(hue);
                    break;
                default:
                    throw new RuntimeException(
                            "HueColorFilter shouldn't have type:" + tmp.type);
                }
            } else if (CT_Angle.class.isInstance(record)) {
                CT_Angle tmp = (CT_Angle) record;

                switch (tmp.type) {
                case HueOffset:
                    HueOffsetColorFilter hueOffset = new HueOffsetColorFilter(
                            tmp.val);
                    filterList.add(hueOffset);
                    break;
                default:
                    throw new RuntimeException(
                            "HueOffsetColorFilter shouldn't have type:"
                                    + tmp.type);
                }
            } else if (CT_Percentage.class.isInstance(record)) {
                CT_Percentage tmp = (CT_Percentage) record;

                // CT_Percentage carries 15 types: saturation, luminance, red, green and blue, each
                // in an absolute, an offset and a modulation form. Each type maps to its own
                // filter, built from tmp.val.
                switch (tmp.type) {
                case Saturation:
                    SaturationColorFilter saturation = new SaturationColorFilter(
                            tmp.val);
                    filterList.add(saturation);
                    break;
                case SaturationOffset:
                    SaturationOffsetColorFilter saturationOffset = new SaturationOffsetColorFilter(
                            tmp.val);
                    filterList.add(saturationOffset);
                    break;
                case SaturationModulation:
                    SaturationModulationColorFilter saturationModulation = new SaturationModulationColorFilter(
                            tmp.val);
                    filterList.add(saturationModulation);
                    break;
                // The three luminance types map to the Lightness filter classes, keeping the same
                // absolute, offset and modulation split.
                case Luminance:
                    LightnessColorFilter luminance = new LightnessColorFilter(
                            tmp.val);
                    filterList.add(luminance);
                    break;
                case LuminanceOffset:
                    LightnessOffsetColorFilter luminanceOffset = new LightnessOffsetColorFilter(
                            tmp.val);
                    filterList.add(luminanceOffset);
                    break;
                case LuminanceModulation:
                    LightnessModulationColorFilter lumianceModulation = new LightnessModulationColorFilter(
                            tmp.val);
                    filterList.add(lumianceModulation);
                    break;
                // Red, green and blue follow the same pattern: the plain type sets the channel,
                // and the Offset and Modulation types each get their own filter.
                case Red:
                    RedColorFilter red = new RedColorFilter(tmp.val);
                    filterList.add(red);
                    break;
                case RedOffset:
                    RedOffsetColorFilter redOffset = new RedOffsetColorFilter(
                            tmp.val);
                    filterList.add(redOffset);
                    break;
                case RedModulation:
                    RedModulationColorFilter redModulation = new RedModulationColorFilter(
                            tmp.val);
                    filterList.add(redModulation);
                    break;
                case Green:
                    GreenColorFilter green = new GreenColorFilter(tmp.val);
                    filterList.add(green);
                    break;
                case GreenOffset:
                    GreenOffsetColorFilter greenOffset = new GreenOffsetColorFilter(
                            tmp.val);
                    filterList.add(greenOffset);
                    break;
                case GreenModulation:
                    GreenModulationColorFilter greenModulation = new GreenModulationColorFilter(
                            tmp.val);
                    filterList.add(greenModulation);
                    break;
                case Blue:
                    BlueColorFilter blue = new BlueColorFilter(tmp.val);
                    filterList.add(blue);
                    break;
                case BlueOffset:
                    BlueOffsetColorFilter blueOffset = new BlueOffsetColorFilter(
                            tmp.val);
                    filterList.add(blueOffset);
                    break;
                case BlueModulation:
                    BlueModulationColorFilter blueModulation = new BlueModulationColorFilter(
                            tmp.val);
                    filterList.add(blueModulation);
                    break;
                default:
                    throw new RuntimeException(
                            "CT_Percentage shouldn't have type:" + tmp.type);
                }
            } else if (CT_GammaTransform.class.isInstance(record)) {
                CT_GammaTransform tmp = (CT_GammaTransform) record;
                // Gamma and InverseGamma share GammaColorFilter. The no-argument constructor
                // serves Gamma, and InverseGamma passes true.
                switch (tmp.type) {
                case Gamma:
                    GammaColorFilter gamma = new GammaColorFilter();
                    filterList.add(gamma);
                    break;
                case InverseGamma:
                    GammaColorFilter inverseGamma = new GammaColorFilter(true);
                    filterList.add(inverseGamma);
                    break;
                default:
                    throw new RuntimeException(
                            "CT_GammaTransform shouldn't have type:"
                                    + tmp.type);
                }
            }
        }
        // Returns the filters in record order. The converters above copy this list into an
        // ImmutableList, so the mutable list never leaves those call paths.
        return filterList;
    }
}
