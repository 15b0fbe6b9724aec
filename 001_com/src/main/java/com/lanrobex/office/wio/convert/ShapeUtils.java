/*
 * Static helpers that convert drawing properties between two representations: line dash and
 * compound styles to border types, fill angles, crop offsets, random 16-byte identifiers, gradient
 * stop lists, per-shape adjust values, and image data for pictures. The two large methods are
 * paired. getAdjustMapForShape scales raw adjust values given against a 21600 base, filling a
 * per-shape default for each null in most branches, into adj-keyed values mostly on a 100000 base.
 * getAdjustMapFromShape reverses that math and returns null for any value that rounds to the
 * shape's default. Every method is static and only constants are shared. The stream helpers
 * consume the stream they read, so each call needs its own fresh stream.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.compound.util.LittleEndianInputStream;
import com.lanrobex.office.drawing.oliveart.blip.OliveArtPicture;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.wio.convert.doc.drawing.BrcType;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaColorFilter;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.PathShadeType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.common.collect.ImmutableList;

/**
 * Abstract only so it cannot be instantiated; it has no abstract members, and every member is used
 * through the class name.
 */
public abstract class ShapeUtils {
    /**
     * Lock flag identifiers; as enum constants, name() returns each one exactly as spelled here,
     * lower camel case included, so renaming a constant changes that string.
     */
    public enum LOCKNAME{
        noAdjustHandles,
        noChangeArrowheads,
        noChangeAspect,
        noChangeShapeType,
        noEditPoints,
        noGroup,
        noUnGroup,
        noMove,
        noRotation,
        noSelection,
        noCrop,
        noTextEdit,
        noResize

    }
    public static final int SHADE_FOCUS_VALUE = 100;
    /**
     * Side length of the raw adjust-value coordinate space. Most conversions below compute 100000
     * * value / 21600, so a raw 5400 becomes 25000 and a raw 21600 becomes 100000.
     */
    public static final int DEFAULT_WIDTH = 21600;
    /**
     * Equal to DEFAULT_WIDTH, so formulas that divide by either one give the same result.
     */
    public static final int DEFAULT_HEIGHT = 21600;
    public static final int DEFAULT_LINEWIDTH = 9525;
    public static final int MAX_POSITION = 65536;
    public static final int DEFAULT_OPACITY = 255;

    /**
     * Combines a picture fill with another fill. When both are present the result is a GroupFill
     * holding the picture first and the other fill second. When only one is present it is returned
     * unchanged, and when neither is present the result is null.
     */
    public static FillProperty getFill(FillProperty.BlipFill blip, FillProperty fill) {
        if (blip != null) {
            if (fill != null) {
                return new FillProperty.GroupFill(blip, fill);
            }
            return blip;
        } else if (fill != null) {
            return fill;
        } else {
            return null;
        }
    }

    /**
     * Maps each listed grouping type to its own StringValue(). Nil and any constant not listed
     * fall to Nil's string. A null argument throws NullPointerException at the switch.
     */
    public static String shapeGroupingTypeString(ShapeGroupingType typeProperty) {
        String type = null;
        switch (typeProperty) {
            case Canvas:
                type = ShapeGroupingType.Canvas.StringValue();
                break;
            case Radial:
                type = ShapeGroupingType.Radial.StringValue();
                break;
            case Cycle:
                type = ShapeGroupingType.Cycle.StringValue();
                break;
            case Stacked:
                type = ShapeGroupingType.Stacked.StringValue();
                break;
            case Venn:
                type = ShapeGroupingType.Venn.StringValue();
                break;
            case Bullseye:
                type = ShapeGroupingType.Bullseye.StringValue();
                break;
            default:
                type = ShapeGroupingType.Nil.StringValue();
        }
        return type;
    }

    /**
     * Integer counterpart of shapeGroupingTypeString. The initial -1 is always overwritten,
     * because the default branch assigns Nil's IntValue() to any constant not listed.
     */
    public static int shapeGroupingTypeInt(ShapeGroupingType typeProperty) {
        int type = -1;
        switch (typeProperty) {
            case Canvas:
                type = ShapeGroupingType.Canvas.IntValue();
                break;
            case Radial:
                type = ShapeGroupingType.Radial.IntValue();
                break;
            case Cycle:
                type = ShapeGroupingType.Cycle.IntValue();
                break;
            case Stacked:
                type = ShapeGroupingType.Stacked.IntValue();
                break;
            case Venn:
                type = ShapeGroupingType.Venn.IntValue();
                break;
            case Bullseye:
                type = ShapeGroupingType.Bullseye.IntValue();
                break;
            default:
                type = ShapeGroupingType.Nil.IntValue();
        }
        return type;
    }

    /**
     * Inverse of shapeGroupingTypeString. The argument is lower-cased before comparing, so a match
     * needs StringValue() to return lower-case text. Any unmatched text, empty text included,
     * yields Nil, and a null argument throws NullPointerException.
     */
    public static ShapeGroupingType getShapeGroupingType(String type) {
        type = type.toLowerCase();
        return ShapeGroupingType.Canvas.StringValue().equals(type) ? ShapeGroupingType.Canvas :
                ShapeGroupingType.Radial.StringValue().equals(type) ? ShapeGroupingType.Radial :
                        ShapeGroupingType.Cycle.StringValue().equals(type) ? ShapeGroupingType.Cycle :
                                ShapeGroupingType.Stacked.StringValue().equals(type) ? ShapeGroupingType.Stacked :
                                        ShapeGroupingType.Venn.StringValue().equals(type) ? ShapeGroupingType.Venn :
                                                ShapeGroupingType.Bullseye.StringValue().equals(type) ? ShapeGroupingType.Bullseye :
                                                        ShapeGroupingType.Nil;
    }

    /**
     * Inverse of shapeGroupingTypeInt. Values are tested in a fixed order and the first match
     * wins. Any unmatched number, Nil's own number included, yields Nil.
     */
    public static ShapeGroupingType getShapeGroupingType(int type) {
        return ShapeGroupingType.Canvas.IntValue() == type ? ShapeGroupingType.Canvas :
                ShapeGroupingType.Radial.IntValue() == type ? ShapeGroupingType.Radial :
                        ShapeGroupingType.Cycle.IntValue() == type ? ShapeGroupingType.Cycle :
                                ShapeGroupingType.Stacked.IntValue() == type ? ShapeGroupingType.Stacked :
                                        ShapeGroupingType.Venn.IntValue() == type ? ShapeGroupingType.Venn :
                                                ShapeGroupingType.Bullseye.IntValue() == type ? ShapeGroupingType.Bullseye :
                                                        ShapeGroupingType.Nil;
    }

    /**
     * Maps a line's dash style and compound type to one border type. The dash is checked first:
     * any listed non-solid dash returns at once and ignores the compound type. A SOLID, null or
     * unlisted dash falls through to the compound mapping. Calls getCompoundType().getValue() only
     * when the compound property is present.
     */
    public static BrcType revertBrcType(LineProperty property) {
        LineDashProperty dash = null;
        if(property.getDash() != null)
            dash = property.getDash();
        LineCompoundType compoundType = null;
        if(property.getCompoundType() != null)
            compoundType = property.getCompoundType().getValue();
        // This branch is deliberately empty. A SOLID dash just skips the remaining dash tests and
        // goes on to the compound-type mapping below.
        if (LineDashProperty.SOLID.equals(dash)) {
        } else if (LineDashProperty.SYSTEM_DASH.equals(dash)) {
            // Several dashes share a border type: SYSTEM_DOT and DOT both give Dotted, DASH and
            // LARGE_DASH give Dashed, the three dash-dot styles give DotDash, and the three
            // dash-dot-dot styles give DotDotDash.
            return BrcType.DashSmallGap;
        } else if (LineDashProperty.SYSTEM_DOT.equals(dash)) {
            return BrcType.Dotted;
        } else if (LineDashProperty.SYSTEM_DASH_DOT.equals(dash)) {
            return BrcType.DotDash;
        } else if (LineDashProperty.SYSTEM_DASH_DOT_DOT.equals(dash)) {
            return BrcType.DotDotDash;
        } else if (LineDashProperty.DOT.equals(dash)) {
            return BrcType.Dotted;
        } else if (LineDashProperty.DASH.equals(dash)) {
            return BrcType.Dashed;
        } else if (LineDashProperty.LARGE_DASH.equals(dash)) {
            return BrcType.Dashed;
        } else if (LineDashProperty.DASH_DOT.equals(dash)) {
            return BrcType.DotDash;
        } else if (LineDashProperty.LARGE_DASH_DOT.equals(dash)) {
            return BrcType.DotDash;
        } else if (LineDashProperty.LARGE_DASH_DOT_DOT.equals(dash)) {
            return BrcType.DotDotDash;
        }

        // None is returned when the compound type is null or is not one of the five values handled
        // below, for example a solid line with no compound type set.
        BrcType result = BrcType.None;
        // Example: with a null dash, THIN_THICK_LINES gives ThinThickSmallGap. The same compound
        // type with a DASH dash gives Dashed, because the dash chain already returned.
        if (compoundType != null) switch (compoundType) {
            case SINGLE_LINE:
                result = BrcType.Single;
                break;
            case DOUBLE_LINES:
                result = BrcType.Double;
                break;
            case THICK_THIN_LINES:
                result = BrcType.ThickThinSmallGap;
                break;
            case THIN_THICK_LINES:
                result = BrcType.ThinThickSmallGap;
                break;
            case THIN_THICK_THIN_LINES:
                result = BrcType.ThinThickThinSmallGap;
                break;
        }
        return result;
    }

    /**
     * Converts a fill angle between the two angle conventions; dealFillAngle undoes it. Four
     * angles have fixed answers: 90 gives 0, 0 gives -90, 45 gives -135 and 315 gives -45. -90 and
     * any other negative angle are returned unchanged.
     */
    public static int revertFillAngle(int angle) {
        if (angle == 90) {
            angle = 0;
        } else if (angle == 0) {
            angle = -90;
        } else if (angle == 45) {
            angle = -135;
        } else if (angle == 315) {
            angle = -45;
        } else if (angle == -90) {
        } else if (angle > 0 && angle < 90) {
            // Angles strictly between 0 and 90 are mirrored about 45, so 30 becomes 60 and 10
            // becomes 80.
            angle = 90 - angle;
        } else if (angle > 90) {
            // Angles above 90, other than 315, become 450 minus the angle: 120 gives 330, 200
            // gives 250 and 270 gives 180.
            angle = 360 - angle + 90;
        }
        return angle;
    }

    /**
     * Inverse of revertFillAngle. It maps that method's four fixed outputs back to their inputs,
     * reflects every other angle as 450 minus it (or 450 minus angle plus 180 for negatives), then
     * wraps the result into 0..360.
     */
    protected static int dealFillAngle(int angle) {
        // Examples: 60 gives 390, wrapped to 30, which revertFillAngle maps back to 60; 250 gives
        // 200; 330 gives 120; -30 gives 300.
        int a = angle == 0 ? 90 : angle == -90 ? 0 : angle == -135 ? 45 :
                angle == -45 ? 315 : angle >= 0 ? 360 - angle + 90 : 360 - (angle + 180) + 90;
        // The input to normalizeAngle is an int, so the wrapped double is whole and the int cast
        // loses nothing.
        return (int) (normalizeAngle(a));
    }

    /**
     * Wraps an angle into the 0..360 range by remainder. Negative angles count back from 360, so
     * -30 becomes 330; 370 becomes 10 and 360 becomes 0. Values already in range pass through
     * untouched.
     */
    protected static double normalizeAngle(double angle) {
        if (angle < 0)
            angle = 360 - (-angle % 360);
        else if (angle >= 360)
            angle = angle % 360;
        return angle;
    }

    /**
     * Linear map of a crop offset; revertCropValue is its exact inverse up to floating-point
     * rounding. An offset of 0 maps to 0.50146484375, and each unit of offset adds about 1.5258.
     */
    public static double convertCropValue(double offset) {
        return 0.50146484375 + 1.5258033275604248 * offset;
    }

    /**
     * Undoes convertCropValue by subtracting the same intercept and dividing by the same slope, so
     * revertCropValue(0.50146484375) is 0.
     */
    public static double revertCropValue(double offset) {
        return (offset - 0.50146484375) / 1.5258033275604248;
    }

    /**
     * Writes 16 random bytes into the first 16 slots of the caller's array. The array needs at
     * least 16 elements, or ArrayIndexOutOfBoundsException is thrown; any slots beyond 16 are left
     * untouched. A new java.util.Random is created on each call.
     */
    public static void generateUID(byte[] result) {
        Random random = new Random();

        for (int i = 0; i < 16; i++)
            result[i] = (byte) random.nextInt(256);

        // Keeps the low nibble of byte 6 and forces its high nibble to 0100, so that byte always
        // ends up in 0x40..0x4F.
        result[6] = (byte) ((result[6] & 0x0f) | 0x40);
        // Keeps the low six bits of byte 8 and forces the top two to 10, so that byte always ends
        // up in 0x80..0xBF.
        result[8] = (byte) ((result[8] & 0x3f) | 0x80);
    }

    /**
     * Two-stop gradient: the first color at position 0 and the second at 100000. The builder keeps
     * colors and positions in separate calls and pairs them by order, so both must be added in the
     * same sequence.
     */
    public static void firstMode_OneOrTwo(ColorPropertyExt colorPropertyExt1, ColorPropertyExt colorPropertyExt2, FillProperty.GradientFill.Builder gradientBuilder) {
        gradientBuilder.addStopColor(colorPropertyExt1);
        gradientBuilder.addStopColor(colorPropertyExt2);
        gradientBuilder.addStopPosition(0);
        gradientBuilder.addStopPosition(100000);
    }

    /**
     * Same two-stop layout as firstMode_OneOrTwo with the colors swapped: the second color at 0
     * and the first at 100000.
     */
    public static void secondMode_OneOrTwo(ColorPropertyExt colorPropertyExt1, ColorPropertyExt colorPropertyExt2, FillProperty.GradientFill.Builder gradientBuilder) {
        gradientBuilder.addStopColor(colorPropertyExt2);
        gradientBuilder.addStopColor(colorPropertyExt1);
        gradientBuilder.addStopPosition(0);
        gradientBuilder.addStopPosition(100000);
    }

    /**
     * Three-stop gradient that is symmetric about the middle: first color at 0 and 100000, second
     * color at 50000.
     */
    public static void thirdMode_OneOrTwo(ColorPropertyExt colorPropertyExt1, ColorPropertyExt colorPropertyExt2, FillProperty.GradientFill.Builder gradientBuilder) {
        gradientBuilder.addStopColor(colorPropertyExt1);
        gradientBuilder.addStopColor(colorPropertyExt2);
        gradientBuilder.addStopColor(colorPropertyExt1);
        gradientBuilder.addStopPosition(0);
        gradientBuilder.addStopPosition(50000);
        gradientBuilder.addStopPosition(100000);
    }

    /**
     * Mirror of thirdMode_OneOrTwo: the second color sits at both ends and the first color at
     * 50000.
     */
    public static void fourthMode_OneOrTwo(ColorPropertyExt colorPropertyExt1, ColorPropertyExt colorPropertyExt2, FillProperty.GradientFill.Builder gradientBuilder) {
        gradientBuilder.addStopColor(colorPropertyExt2);
        gradientBuilder.addStopColor(colorPropertyExt1);
        gradientBuilder.addStopColor(colorPropertyExt2);
        gradientBuilder.addStopPosition(0);
        gradientBuilder.addStopPosition(50000);
        gradientBuilder.addStopPosition(100000);
    }

    /**
     * Adds each palette position unchanged, then one color per forePalette entry, pairing the i-th
     * color with the i-th position. The color loop reads positionPalette.get(i), so forePalette
     * must not be longer than positionPalette. Each color gets an alpha filter interpolated
     * between opacityBack at position 0 and opacityFront at position 100000.
     */
    public static void firstMode(List<Integer> forePalette, double opacityFront, double opacityBack, List<Float> positionPalette, FillProperty.GradientFill.Builder gradientBuilder) {
        for (int i = 0; i < positionPalette.size(); i++) {
            gradientBuilder.addStopPosition(positionPalette.get(i));
        }
        for (int i = 0; i < forePalette.size(); i++) {
            // Linear opacity interpolation, rounded to the nearest int. Example: back 255, front
            // 0, position 50000 gives 255 - 127.5 = 127.5, which rounds to 128. Position 0 keeps
            // the back opacity and 100000 gives the front one.
            int opacity = (int) Math.round(opacityBack - positionPalette.get(i) * (opacityBack - opacityFront) / 100000.0);
            gradientBuilder.addStopColor(ColorPropertyExt.formRGBBase(forePalette.get(i), ImmutableList.of(new AlphaColorFilter(opacity))));
        }
    }

    /**
     * Like firstMode but each stop position is mirrored as 100000 minus it, while the opacity is
     * still computed from the original position. So p = 20000 is placed at 80000 but keeps the
     * opacity of 20000.
     */
    public static void secondMode(List<Integer> forePalette, double opacityFront, double opacityBack, List<Float> positionPalette, FillProperty.GradientFill.Builder gradientBuilder) {
        for (int i = 0; i < positionPalette.size(); i++) {
            gradientBuilder.addStopPosition(100000.0F - positionPalette.get(i));
        }
        for (int i = 0; i < forePalette.size(); i++) {
            int opacity = (int) Math.round(opacityBack - positionPalette.get(i) * (opacityBack - opacityFront) / 100000.0);
            gradientBuilder.addStopColor(ColorPropertyExt.formRGBBase(forePalette.get(i), ImmutableList.of(new AlphaColorFilter(opacity))));
        }
    }

    /**
     * Builds a gradient that is symmetric about 50000 in two passes of positions followed by
     * colors. The first pass squeezes the palette into the lower half (p / 2), and the second pass
     * places a mirrored copy in the upper half. Example: positions 0 and 100000 become 0 and
     * 50000, then 100000 and 50000.
     */
    public static void thirdMode(List<Integer> forePalette, double opacityFront, double opacityBack, List<Float> positionPalette, FillProperty.GradientFill.Builder gradientBuilder) {
        for (int i = 0; i < positionPalette.size(); i++) {
            gradientBuilder.addStopPosition(positionPalette.get(i) / 2);
        }
        for (int i = 0; i < forePalette.size(); i++) {
            int opacity = (int) Math.round(opacityBack - positionPalette.get(i) * (opacityBack - opacityFront) / 100000.0);
            gradientBuilder.addStopColor(ColorPropertyExt.formRGBBase(forePalette.get(i), ImmutableList.of(new AlphaColorFilter(opacity))));
        }
        // Second pass: position p goes to 100000 - p/2, with the same color and opacity as in the
        // first pass, so stops at 20000 in the first half match stops at 90000 here.
        for (int i = 0; i < positionPalette.size(); i++) {
            gradientBuilder.addStopPosition(100000.0F - positionPalette.get(i) / 2);
        }
        for (int i = 0; i < forePalette.size(); i++) {
            int opacity = (int) Math.round(opacityBack - positionPalette.get(i) * (opacityBack - opacityFront) / 100000.0);
            gradientBuilder.addStopColor(ColorPropertyExt.formRGBBase(forePalette.get(i), ImmutableList.of(new AlphaColorFilter(opacity))));
        }
    }

    /**
     * Like thirdMode but the palette is reversed toward the middle. The first pass places p at
     * (100000 - p) / 2 and the second at 100000 minus that value. Example: positions 0 and 100000
     * become 50000 and 0, then 50000 and 100000, so the palette's first color sits in the center.
     */
    public static void fourthMode(List<Integer> forePalette, double opacityFront, double opacityBack, List<Float> positionPalette, FillProperty.GradientFill.Builder gradientBuilder) {
        for (int i = 0; i < positionPalette.size(); i++) {
            gradientBuilder.addStopPosition((100000.0F - positionPalette.get(i)) / 2);
        }
        for (int i = 0; i < forePalette.size(); i++) {
            int opacity = (int) Math.round(opacityBack - positionPalette.get(i) * (opacityBack - opacityFront) / 100000.0);
            gradientBuilder.addStopColor(ColorPropertyExt.formRGBBase(forePalette.get(i), ImmutableList.of(new AlphaColorFilter(opacity))));
        }
        for (int i = 0; i < positionPalette.size(); i++) {
            gradientBuilder.addStopPosition(100000.0F - (100000.0F - positionPalette.get(i)) / 2);
        }
        for (int i = 0; i < forePalette.size(); i++) {
            int opacity = (int) Math.round(opacityBack - positionPalette.get(i) * (opacityBack - opacityFront) / 100000.0);
            gradientBuilder.addStopColor(ColorPropertyExt.formRGBBase(forePalette.get(i), ImmutableList.of(new AlphaColorFilter(opacity))));
        }
    }

    /**
     * Reports whether the path-gradient offsets match one of four patterns. In each pattern two
     * adjacent offsets are 0 and the two opposite ones are 100000 (for example left 0, top 0,
     * right 100000, bottom 100000). Any other combination, including all four at 50000, returns
     * false.
     */
    public static boolean needGradientCenter(FillProperty.PathGradientFill fill) {
        boolean needCenter = false;
        if (fill.getLeftOffset().getPercentageRepresentValue() == 0 &&
                fill.getTopOffset().getPercentageRepresentValue() == 0 &&
                fill.getRightOffset().getPercentageRepresentValue() == 100000 &&
                fill.getBottomOffset().getPercentageRepresentValue() == 100000) {
            needCenter = true;
        } else if (fill.getRightOffset().getPercentageRepresentValue() == 0 &&
                fill.getTopOffset().getPercentageRepresentValue() == 0 &&
                fill.getLeftOffset().getPercentageRepresentValue() == 100000 &&
                fill.getBottomOffset().getPercentageRepresentValue() == 100000) {
            needCenter = true;
        } else if (fill.getBottomOffset().getPercentageRepresentValue() == 0 &&
                fill.getLeftOffset().getPercentageRepresentValue() == 0 &&
                fill.getTopOffset().getPercentageRepresentValue() == 100000 &&
                fill.getRightOffset().getPercentageRepresentValue() == 100000) {
            needCenter = true;
        } else if (fill.getBottomOffset().getPercentageRepresentValue() == 0 &&
                fill.getRightOffset().getPercentageRepresentValue() == 0 &&
                fill.getTopOffset().getPercentageRepresentValue() == 100000 &&
                fill.getLeftOffset().getPercentageRepresentValue() == 100000) {
            needCenter = true;
        } else if (fill.getLeftOffset().getPercentageRepresentValue() == 50000 &&
                fill.getTopOffset().getPercentageRepresentValue() == 50000 &&
                fill.getRightOffset().getPercentageRepresentValue() == 50000 &&
                fill.getBottomOffset().getPercentageRepresentValue() == 50000) {
            needCenter = false;
        }
        return needCenter;
    }

    /**
     * Converts up to eight raw adjust values for the named shape into an adj-keyed map. Most
     * branches substitute the shape's default for a null entry, then scale against the 21600 base
     * or a fitted linear map, sometimes corrected by the width/height ratio. Key names and their
     * order differ per shape, some shapes use the single key "adj", and the callout families
     * reverse the order. getAdjustMapFromShape applies the inverse formulas. Unlisted shape names
     * copy the non-null values unconverted.
     */
    public static Map<String, Double> getAdjustMapForShape(String clsShapeName, List<Double> adjustPropList, WidthProperty widthProp, WidthProperty heightProp) {
        // adjustPropList must hold at least eight entries, or get throws
        // IndexOutOfBoundsException. Individual entries may be null, which means "use the default"
        // in every branch that has one.
        Double adjustValue1Prop = adjustPropList.get(0);
        Double adjustValue2Prop = adjustPropList.get(1);
        Double adjustValue3Prop = adjustPropList.get(2);
        Double adjustValue4Prop = adjustPropList.get(3);
        Double adjustValue5Prop = adjustPropList.get(4);
        Double adjustValue6Prop = adjustPropList.get(5);
        Double adjustValue7Prop = adjustPropList.get(6);
        Double adjustValue8Prop = adjustPropList.get(7);
        Map<String, Double> adjs = new HashMap<String, Double>();
        // Width and height enter the formulas only as ratios (width/height, height/min,
        // width/min), so the unit behind getValue(2) cancels out. A zero side makes those ratios
        // infinite or NaN.
        double width = widthProp.getValue(2);
        double height = heightProp.getValue(2);
        // min is the shorter side. Multiplying by width/min or height/min is 1 along the shorter
        // side and stretches values along the longer one.
        double min = width > height ? height : width;
        double adjustValue1 = 0;
        double adjustValue2 = 0;
        double adjustValue3 = 0;
        double adjustValue4 = 0;
        double adjustValue5 = 0;
        double adjustValue6 = 0;
        double adjustValue7 = 0;
        double adjustValue8 = 0;
        double adj1 = 0;
        double adj2 = 0;
        double adj3 = 0;
        double adj4 = 0;
        double adj;
        // Worked example for a square shape with defaults: adj2 = 8640 * 100000 / 21600 = 40000,
        // adj1 = 6480 * 200000 / 21600 - 40000 = 20000, and adj3 = 7200 * 100000 / 21600 =
        // 33333.33.
        if ("CurvedRightArrow".equals(clsShapeName)) {
            if (adjustValue1Prop == null) {
                adjustValue1 = 12960;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 19440;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            if (adjustValue3Prop == null) {
                adjustValue3 = 14400;
            } else {
                adjustValue3 = adjustValue3Prop;
            }
            adj2 = (DEFAULT_WIDTH - adjustValue1) * 100000 * height / (DEFAULT_HEIGHT * min);
            // adj1 subtracts the adj2 computed on the line above, so these two lines must stay in
            // this order.
            adj1 = (adjustValue2 - adjustValue1) * 200000 * height / DEFAULT_WIDTH / min - adj2;
            // adj3 scales the distance from 21600 rather than the raw value, so raw 21600 maps to
            // 0 and the default 14400 maps to 33333.33 on a square.
            adj3 = (DEFAULT_HEIGHT - adjustValue3) * 100000 * width / DEFAULT_WIDTH / min;
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
            adjs.put("adj3", adj3);
        } else if ("CurvedLeftArrow".equals(clsShapeName)) {
            if (adjustValue1Prop == null) {
                adjustValue1 = 12960;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 19440;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            if (adjustValue3Prop == null) {
                adjustValue3 = 7200;
            } else {
                adjustValue3 = adjustValue3Prop;
            }
            adj2 = (DEFAULT_WIDTH - adjustValue1) * 100000 * height / (DEFAULT_HEIGHT * min);
            adj1 = (adjustValue2 - adjustValue1) * 200000 * height / DEFAULT_WIDTH / min - adj2;
            adj3 = 100000 * adjustValue3 * width / DEFAULT_WIDTH / min;
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
            adjs.put("adj3", adj3);
        } else if ("CurvedUpArrow".equals(clsShapeName)) {
            if (adjustValue1Prop == null) {
                adjustValue1 = 12960;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 19440;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            if (adjustValue3Prop == null) {
                adjustValue3 = 7200;
            } else {
                adjustValue3 = adjustValue3Prop;
            }
            adj2 = (DEFAULT_WIDTH - adjustValue1) * 100000 * width / (DEFAULT_HEIGHT * min);
            adj1 = (adjustValue2 - adjustValue1) * 200000 * width / DEFAULT_WIDTH / min - adj2;
            adj3 = 100000 * adjustValue3 * height / DEFAULT_WIDTH / min;
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
            adjs.put("adj3", adj3);
        } else if ("CurvedDownArrow".equals(clsShapeName)) {
            if (adjustValue1Prop == null) {
                adjustValue1 = 12960;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 19440;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            if (adjustValue3Prop == null) {
                adjustValue3 = 14400;
            } else {
                adjustValue3 = adjustValue3Prop;
            }
            adj2 = (DEFAULT_WIDTH - adjustValue1) * 100000 * width / (DEFAULT_HEIGHT * min);
            adj1 = (adjustValue2 - adjustValue1) * 200000 * width / DEFAULT_WIDTH / min - adj2;
            adj3 = (DEFAULT_HEIGHT - adjustValue3) * 100000 * height / DEFAULT_WIDTH / min;
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
            adjs.put("adj3", adj3);
        } else if ("EllipseRibbon2".equals(clsShapeName) || "EllipseRibbon".equals(clsShapeName)) {
            if ("EllipseRibbon2".equals(clsShapeName)) {
                if (adjustValue1Prop == null) {
                    adjustValue1 = 5400;
                } else {
                    adjustValue1 = adjustValue1Prop;
                }
                if (adjustValue2Prop == null) {
                    adjustValue2 = 16200;
                } else {
                    adjustValue2 = adjustValue2Prop;
                }
                if (adjustValue3Prop == null) {
                    adjustValue3 = 2700;
                } else {
                    adjustValue3 = adjustValue3Prop;
                }
                // Fitted linear maps. With the defaults, adj1 = 99999.37 - 4.62956 * 16200 ≈
                // 25000.5 and adj3 = 4.62949 * 2700 + 1.37 ≈ 12501.0.
                adj1 = -4.6295570364562915 * adjustValue2 + 99999.37044296354;
                // Scaled against 10800 rather than 21600 and inverted: 5400 gives 50000, 0 gives
                // 100000, and 10800 gives 0.
                adj2 = 100000 - 100000 * adjustValue1 / 10800;
                adj3 = 4.6294884653961885 * adjustValue3 + 1.3701103309940663;
            } else if ("EllipseRibbon".equals(clsShapeName)) {
                if (adjustValue1Prop == null) {
                    adjustValue1 = 5400;
                } else {
                    adjustValue1 = adjustValue1Prop;
                }
                if (adjustValue2Prop == null) {
                    adjustValue2 = 5400;
                } else {
                    adjustValue2 = adjustValue2Prop;
                }
                if (adjustValue3Prop == null) {
                    adjustValue3 = 18900;
                } else {
                    adjustValue3 = adjustValue3Prop;
                }
                // Default results: adj1 = 100000 * 5400 / 21600 = 25000, adj2 = 50000 as above,
                // and adj3 = 100002.87 - 4.62982 * 18900 ≈ 12499.3.
                adj1 = 100000 * adjustValue2 / DEFAULT_WIDTH;
                adj2 = 100000 - 100000 * adjustValue1 / 10800;
                adj3 = -4.629817444219067 * adjustValue3 + 100002.8742393509;
            }
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
            adjs.put("adj3", adj3);
        } else if ("Ribbon2".equals(clsShapeName) || "Ribbon".equals(clsShapeName)) {
            if ("Ribbon2".equals(clsShapeName)) {
                if (adjustValue1Prop == null) {
                    adjustValue1 = 5400;
                } else {
                    adjustValue1 = adjustValue1Prop;
                }
                if (adjustValue2Prop == null) {
                    adjustValue2 = 18900;
                } else {
                    adjustValue2 = adjustValue2Prop;
                }
            } else if ("Ribbon".equals(clsShapeName)) {
                if (adjustValue1Prop == null) {
                    adjustValue1 = 5400;
                } else {
                    adjustValue1 = adjustValue1Prop;
                }
                if (adjustValue2Prop == null) {
                    adjustValue2 = 2700;
                } else {
                    adjustValue2 = adjustValue2Prop;
                }
            }

            if ("Ribbon".equals(clsShapeName)) {
                adj1 = 100000 * adjustValue2 / DEFAULT_WIDTH;
                adj2 = 100000 - 100000 * adjustValue1 / 10800;
                // A zero result is replaced by 1e-8 so that no exact zero is stored.
                // getAdjustMapFromShape turns exactly 1e-8 back into 0 before converting. Example:
                // a raw second value of 0 gives adj1 = 0, which is stored as 1e-8.
                if (adj1 == 0) {
                    adj1 = 1e-8;
                }
                if (adj2 == 0) {
                    adj2 = 1e-8;
                }
                adjs.put("adj1", adj1);
                adjs.put("adj2", adj2);
            } else if ("Ribbon2".equals(clsShapeName)) {
                // Ribbon2 measures the second value from the far side: the default 18900 gives
                // 100000 - 87500 = 12500, the same as Ribbon's default 2700.
                adj1 = 100000 - 100000 * adjustValue2 / DEFAULT_WIDTH;
                adj2 = 100000 - 100000 * adjustValue1 / 10800;
                if (adj1 == 0) {
                    adj1 = 1e-8;
                }
                if (adj2 == 0) {
                    adj2 = 1e-8;
                }
                adjs.put("adj1", adj1);
                adjs.put("adj2", adj2);
            }
        } else if ("Wave".equals(clsShapeName) || "DoubleWave".equals(clsShapeName)) {
            if ("Wave".equals(clsShapeName)) {
                if (adjustValue1Prop == null) {
                    adjustValue1 = 2809;
                } else {
                    adjustValue1 = adjustValue1Prop;
                }
                if (adjustValue2Prop == null) {
                    adjustValue2 = 10800;
                } else {
                    adjustValue2 = adjustValue2Prop;
                }
            } else if ("DoubleWave".equals(clsShapeName)) {
                if (adjustValue1Prop == null) {
                    adjustValue1 = 1404;
                } else {
                    adjustValue1 = adjustValue1Prop;
                }
                if (adjustValue2Prop == null) {
                    adjustValue2 = 10800;
                } else {
                    adjustValue2 = adjustValue2Prop;
                }
            }
            // Plain 21600-to-100000 scaling: 2809 gives about 13004.6 and 1404 about 6500.0.
            adj1 = 100000 * adjustValue1 / DEFAULT_WIDTH;
            // Centered on zero: 10800 gives 0, 0 gives -50000, and 21600 gives 50000.
            adj2 = 100000 * adjustValue2 / DEFAULT_WIDTH - 50000;
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
        } else if ("BorderCallout1".equals(clsShapeName) || "AccentCallout1".equals(clsShapeName) || "Callout1".equals(clsShapeName) || "AccentBorderCallout1".equals(clsShapeName)) {
            if ("Callout1".equals(clsShapeName)) {
                if (adjustValue1Prop == null) {
                    adjustValue1 = 8280;
                } else {
                    adjustValue1 = adjustValue1Prop;
                }
                if (adjustValue2Prop == null) {
                    adjustValue2 = 24300;
                } else {
                    adjustValue2 = adjustValue2Prop;
                }
                if (adjustValue3Prop == null) {
                    adjustValue3 = -1800;
                } else {
                    adjustValue3 = adjustValue3Prop;
                }
                if (adjustValue4Prop == null) {
                    adjustValue4 = 4050;
                } else {
                    adjustValue4 = adjustValue4Prop;
                }
            } else {
                if (adjustValue1Prop == null) {
                    adjustValue1 = -8280;
                } else {
                    adjustValue1 = adjustValue1Prop;
                }
                if (adjustValue2Prop == null) {
                    adjustValue2 = 24300;
                } else {
                    adjustValue2 = adjustValue2Prop;
                }
                if (adjustValue3Prop == null) {
                    adjustValue3 = -1800;
                } else {
                    adjustValue3 = adjustValue3Prop;
                }
                if (adjustValue4Prop == null) {
                    adjustValue4 = 4050;
                } else {
                    adjustValue4 = adjustValue4Prop;
                }
            }
            // Keys are written in reverse: the first raw value goes to adj4 and the fourth to
            // adj1. Example: Callout1 defaults give adj4 = 38333.33, adj3 = 112500, adj2 =
            // -8333.33 and adj1 = 18750.
            adjs.put("adj4", 100000 * adjustValue1 / DEFAULT_WIDTH);
            adjs.put("adj3", 100000 * adjustValue2 / DEFAULT_WIDTH);
            adjs.put("adj2", 100000 * adjustValue3 / DEFAULT_WIDTH);
            adjs.put("adj1", 100000 * adjustValue4 / DEFAULT_WIDTH);
        } else if ("BorderCallout2".equals(clsShapeName) || "AccentCallout2".equals(clsShapeName) || "Callout2".equals(clsShapeName) || "AccentBorderCallout2".equals(clsShapeName)) {
            if (adjustValue1Prop == null) {
                adjustValue1 = -10800;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 24300;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            if (adjustValue3Prop == null) {
                adjustValue3 = -3600;
            } else {
                adjustValue3 = adjustValue3Prop;
            }
            if (adjustValue4Prop == null) {
                adjustValue4 = 4050;
            } else {
                adjustValue4 = adjustValue4Prop;
            }
            if (adjustValue5Prop == null) {
                adjustValue5 = -1800;
            } else {
                adjustValue5 = adjustValue5Prop;
            }
            if (adjustValue6Prop == null) {
                adjustValue6 = 4050;
            } else {
                adjustValue6 = adjustValue6Prop;
            }
            // Example with defaults: adj6 = -10800 * 100000 / 21600 = -50000 and adj1 = 4050 *
            // 100000 / 21600 = 18750.
            adjs.put("adj6", 100000 * adjustValue1 / DEFAULT_WIDTH);
            adjs.put("adj5", 100000 * adjustValue2 / DEFAULT_WIDTH);
            adjs.put("adj4", 100000 * adjustValue3 / DEFAULT_WIDTH);
            adjs.put("adj3", 100000 * adjustValue4 / DEFAULT_WIDTH);
            adjs.put("adj2", 100000 * adjustValue5 / DEFAULT_WIDTH);
            adjs.put("adj1", 100000 * adjustValue6 / DEFAULT_WIDTH);
        } else if ("BorderCallout3".equals(clsShapeName) || "AccentCallout3".equals(clsShapeName) || "Callout3".equals(clsShapeName) || "AccentBorderCallout3".equals(clsShapeName)) {
            // the defaults here are already scaled to the 100000 base
            if (adjustValue1Prop != null) {
                // Non-null values are scaled to the 100000 base. Some lines divide before
                // multiplying and others multiply first, which gives the same result up to
                // floating-point rounding.
                adjustValue1 = adjustValue1Prop / DEFAULT_WIDTH * 100000;
            } else {
                adjustValue1 = 108333.33333333333;
            }
            if (adjustValue2Prop != null) {
                adjustValue2 = adjustValue2Prop * 100000 / DEFAULT_WIDTH;
            } else {
                adjustValue2 = 112962.96296296295;
            }
            if (adjustValue3Prop != null) {
                adjustValue3 = adjustValue3Prop / DEFAULT_WIDTH * 100000;
            } else {
                adjustValue3 = 116666.66666666667;
            }
            if (adjustValue4Prop != null) {
                adjustValue4 = adjustValue4Prop * 100000 / DEFAULT_WIDTH;
            } else {
                adjustValue4 = 100000;
            }
            if (adjustValue5Prop != null) {
                adjustValue5 = adjustValue5Prop / DEFAULT_WIDTH * 100000;
            } else {
                adjustValue5 = 116666.66666666667;
            }
            if (adjustValue6Prop != null) {
                adjustValue6 = adjustValue6Prop * 100000 / DEFAULT_WIDTH;
            } else {
                adjustValue6 = 18750;
            }
            if (adjustValue7Prop != null) {
                adjustValue7 = adjustValue7Prop / DEFAULT_WIDTH * 100000;
            } else {
                adjustValue7 = 108333.33333333333;
            }
            if (adjustValue8Prop != null) {
                adjustValue8 = adjustValue8Prop * 100000 / DEFAULT_WIDTH;
            } else {
                adjustValue8 = 18750;
            }
            // Reverse key order over eight values: the first value goes to adj8 and the eighth to
            // adj1. The default for adj8 is 108333.33, which corresponds to a raw 23400.
            adjs.put("adj8", adjustValue1);
            adjs.put("adj7", adjustValue2);
            adjs.put("adj6", adjustValue3);
            adjs.put("adj5", adjustValue4);
            adjs.put("adj4", adjustValue5);
            adjs.put("adj3", adjustValue6);
            adjs.put("adj2", adjustValue7);
            adjs.put("adj1", adjustValue8);
        } else if ("LeftArrow".equals(clsShapeName)) {
            // Both defaults are 5400. adj1 = 100000 - 200000 * 5400 / 21600 = 50000, so a raw
            // value of 0 gives 100000 and 10800 gives 0.
            if (adjustValue1Prop == null) {
                adjustValue1 = 5400;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 5400;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            adj1 = 100000 - 200000 * adjustValue2 / DEFAULT_WIDTH;
            // On a wide or square box adj2 is stretched by width/height. Example: width 2, height
            // 1 and the default 5400 give 100000 * 2 * 5400 / 21600 = 50000, against 25000 on a
            // square.
            if (width >= height) {
                adj2 = 100000 * width * adjustValue1 / (DEFAULT_WIDTH * height);
            } else {
                adj2 = 100000 * adjustValue1 / DEFAULT_WIDTH;
            }
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
        } else if ("RightArrow".equals(clsShapeName)) {
            // The first default is 16200, and adj2 uses the distance from the right edge: (1 -
            // 16200 / 21600) * 100000 = 25000 on a square.
            if (adjustValue1Prop == null) {
                adjustValue1 = 16200;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 5400;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            adj1 = 100000 - 200000 * adjustValue2 / DEFAULT_WIDTH;
            // Example: width 2, height 1 and the default 16200 give 25000 * 2 = 50000. A tall box
            // uses the unscaled 25000.
            if (width >= height) {
                adj2 = (1 - adjustValue1 / DEFAULT_WIDTH) * 100000 * width / height;
            } else {
                adj2 = (1 - adjustValue1 / DEFAULT_WIDTH) * 100000;
            }
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
        } else if ("UpArrow".equals(clsShapeName)) {
            // Vertical counterpart of LeftArrow. height/min is 1 when height is the shorter side,
            // so this single formula covers both of LeftArrow's branches with the axes swapped.
            if (adjustValue1Prop == null) {
                adjustValue1 = 5400;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 5400;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            adj1 = 100000 - 200000 * adjustValue2 / DEFAULT_WIDTH;
            // Example: width 1, height 2, default 5400: 100000 * 2 * 5400 / (21600 * 1) = 50000.
            adj2 = 100000 * height * adjustValue1 / (DEFAULT_WIDTH * min);
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
        } else if ("DownArrow".equals(clsShapeName)) {
            // Vertical counterpart of RightArrow, with a first default of 16200 that gives 25000 *
            // height/min.
            if (adjustValue1Prop == null) {
                adjustValue1 = 16200;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 5400;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            adj1 = 100000 - 200000 * adjustValue2 / DEFAULT_WIDTH;
            adj2 = 100000 * height * (1 - adjustValue1 / DEFAULT_WIDTH) / min;
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
        } else if ("LeftRightArrow".equals(clsShapeName)) {
            // adj1 is scaled against 10800 (the default 5400 gives 50000). adj2 is stretched by
            // width/min (the default 4320 gives 20000 on a square).
            if (adjustValue1Prop == null) {
                adjustValue1 = 4320;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 5400;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            adj1 = (1 - adjustValue2 / 10800) * 100000;
            adj2 = 100000 * width * adjustValue1 / DEFAULT_WIDTH / min;
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
        } else if ("UpDownArrow".equals(clsShapeName)) {
            // Vertical counterpart of LeftRightArrow with the raw roles swapped: the first value
            // goes on the 10800 scale to adj1, and the second value is stretched by height/min
            // into adj2.
            if (adjustValue1Prop == null) {
                adjustValue1 = 5400;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 4320;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            adj1 = (1 - adjustValue1 / 10800) * 100000;
            adj2 = 100000 * height * adjustValue2 / (DEFAULT_WIDTH * min);
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
        } else if ("StripedRightArrow".equals(clsShapeName) || "NotchedRightArrow".equals(clsShapeName)) {
            // Both names use identical formulas and keys. The defaults give adj1 = 50000 and adj2
            // = 25000 * width/min.
            if (adjustValue1Prop == null) {
                adjustValue1 = 16200;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 5400;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            adj1 = 100000 - 200000 * adjustValue2 / DEFAULT_WIDTH;
            adj2 = (1 - adjustValue1 / DEFAULT_WIDTH) * 100000 * width / min;
            if ("StripedRightArrow".equals(clsShapeName)) {
                adjs.put("adj1", adj1);
                adjs.put("adj2", adj2);
            } else if ("NotchedRightArrow".equals(clsShapeName)) {
                adjs.put("adj1", adj1);
                adjs.put("adj2", adj2);
            }
        } else if ("HomePlate".equals(clsShapeName) || "Chevron".equals(clsShapeName)) {
            // Both names write the single key "adj". The default 16200 gives (1 - 0.75) * 100000 =
            // 25000 on a square, and 50000 when the box is twice as wide as tall.
            if (adjustValue1Prop == null) {
                adjustValue1 = 16200;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adj = (1.0 - adjustValue1 / DEFAULT_WIDTH) * 100000 * width / min;
            if ("HomePlate".equals(clsShapeName)) {
                adjs.put("adj", adj);
            } else if ("Chevron".equals(clsShapeName)) {
                adjs.put("adj", adj);
            }
        } else if ("RightArrowCallout".equals(clsShapeName) || "LeftArrowCallout".equals(clsShapeName) || "UpArrowCallout".equals(clsShapeName) || "DownArrowCallout".equals(clsShapeName)) {
            // Right and Down share one set of defaults, and Left and Up another. The second and
            // fourth defaults (5400, 8100) are common to all four.
            if ("RightArrowCallout".equals(clsShapeName) || "DownArrowCallout".equals(clsShapeName)) {
                if (adjustValue1Prop == null) {
                    adjustValue1 = 14400;
                } else {
                    adjustValue1 = adjustValue1Prop;
                }
                if (adjustValue2Prop == null) {
                    adjustValue2 = 5400;
                } else {
                    adjustValue2 = adjustValue2Prop;
                }
                if (adjustValue3Prop == null) {
                    adjustValue3 = 18000;
                } else {
                    adjustValue3 = adjustValue3Prop;
                }
                if (adjustValue4Prop == null) {
                    adjustValue4 = 8100;
                } else {
                    adjustValue4 = adjustValue4Prop;
                }
            } else if ("LeftArrowCallout".equals(clsShapeName) || "UpArrowCallout".equals(clsShapeName)) {
                if (adjustValue1Prop == null) {
                    adjustValue1 = 7200;
                } else {
                    adjustValue1 = adjustValue1Prop;
                }
                if (adjustValue2Prop == null) {
                    adjustValue2 = 5400;
                } else {
                    adjustValue2 = adjustValue2Prop;
                }
                if (adjustValue3Prop == null) {
                    adjustValue3 = 3600;
                } else {
                    adjustValue3 = adjustValue3Prop;
                }
                if (adjustValue4Prop == null) {
                    adjustValue4 = 8100;
                } else {
                    adjustValue4 = adjustValue4Prop;
                }
            }
            // Holds the four converted values until the key mapping below. adjustValue21 goes to
            // adj4, adjustValue22 to adj2, adjustValue23 to adj3, and adjustValue24 to adj1.
            double adjustValue21 = 0;
            double adjustValue22 = 0;
            double adjustValue23 = 0;
            double adjustValue24 = 0;
            if ("RightArrowCallout".equals(clsShapeName) || "DownArrowCallout".equals(clsShapeName)) {
                // Example: the Right default 14400 gives 66666.67. For Left and Up the value is
                // measured from the other side, so the default 7200 gives 100000 - 33333.33 =
                // 66666.67 as well.
                adjustValue21 = 100000 * adjustValue1 / DEFAULT_HEIGHT;
            } else if ("LeftArrowCallout".equals(clsShapeName) || "UpArrowCallout".equals(clsShapeName)) {
                adjustValue21 = 100000 - 100000 * adjustValue1 / DEFAULT_HEIGHT;
            }
            if ("RightArrowCallout".equals(clsShapeName) || "LeftArrowCallout".equals(clsShapeName)) {
                // Example: the default 8100 gives 100000 - 75000 = 25000 on a square, stretched by
                // the cross-axis side over min.
                adjustValue24 = (100000 - 100000 * adjustValue4 / 10800) * height / min;
            } else if ("UpArrowCallout".equals(clsShapeName) || "DownArrowCallout".equals(clsShapeName)) {
                adjustValue24 = (100000 - 100000 * adjustValue4 / 10800) * width / min;
            }
            if ("RightArrowCallout".equals(clsShapeName) || "LeftArrowCallout".equals(clsShapeName)) {
                // Half-scale variant: the default 5400 gives 50000 - 25000 = 25000 on a square.
                adjustValue22 = (50000 - 50000 * adjustValue2 / 10800) * height / min;
            } else if ("UpArrowCallout".equals(clsShapeName) || "DownArrowCallout".equals(clsShapeName)) {
                adjustValue22 = (50000 - 50000 * adjustValue2 / 10800) * width / min;
            }
            if ("RightArrowCallout".equals(clsShapeName)) {
                // Right and Down measure from the far edge (the default 18000 gives 16666.67 on a
                // square). Left and Up scale the raw value (3600 gives 16666.67 on a square).
                adjustValue23 = (100000 - 100000 * adjustValue3 / DEFAULT_WIDTH) * width / min;
            } else if ("LeftArrowCallout".equals(clsShapeName)) {
                adjustValue23 = adjustValue3 * width * 100000 / min / DEFAULT_WIDTH;
            } else if ("DownArrowCallout".equals(clsShapeName)) {
                adjustValue23 = (100000 - 100000 * adjustValue3 / DEFAULT_WIDTH) * height / min;
            } else if ("UpArrowCallout".equals(clsShapeName)) {
                adjustValue23 = adjustValue3 * height * 100000 / min / DEFAULT_WIDTH;

            }
            // All four directions use the same key assignment; only the values computed above
            // differ per direction.
            if ("RightArrowCallout".equals(clsShapeName)) {
                adjs.put("adj1", adjustValue24);
                adjs.put("adj2", adjustValue22);
                adjs.put("adj3", adjustValue23);
                adjs.put("adj4", adjustValue21);
            } else if ("LeftArrowCallout".equals(clsShapeName)) {
                adjs.put("adj1", adjustValue24);
                adjs.put("adj2", adjustValue22);
                adjs.put("adj3", adjustValue23);
                adjs.put("adj4", adjustValue21);
            } else if ("DownArrowCallout".equals(clsShapeName)) {
                adjs.put("adj1", adjustValue24);
                adjs.put("adj2", adjustValue22);
                adjs.put("adj3", adjustValue23);
                adjs.put("adj4", adjustValue21);
            } else if ("UpArrowCallout".equals(clsShapeName)) {
                adjs.put("adj1", adjustValue24);
                adjs.put("adj2", adjustValue22);
                adjs.put("adj3", adjustValue23);
                adjs.put("adj4", adjustValue21);
            }
        } else if ("LeftRightArrowCallout".equals(clsShapeName) || "UpDownArrowCallout".equals(clsShapeName)) {
            // Example with defaults on a square: adj4 = (1 - 5400/10800) * 100000 = 50000, adj1 =
            // 25000, adj3 = 2700 * 100000 / 21600 = 12500, and adj2 = (1 - 0.5) * 50000 = 25000.
            if (adjustValue1Prop == null) {
                adjustValue1 = 5400;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 5400;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            if (adjustValue3Prop == null) {
                adjustValue3 = 2700;
            } else {
                adjustValue3 = adjustValue3Prop;
            }
            if (adjustValue4Prop == null) {
                adjustValue4 = 8100;
            } else {
                adjustValue4 = adjustValue4Prop;
            }
            if ("LeftRightArrowCallout".equals(clsShapeName)) {
                adj4 = (1 - adjustValue1 / 10800) * 100000;
                adj1 = (1 - adjustValue4 / 10800) * 100000 * height / min;
                adj3 = adjustValue3 * width * 100000 / min / DEFAULT_WIDTH;
                adj2 = (1 - adjustValue2 / 10800) * height * 50000 / min;
            } else if ("UpDownArrowCallout".equals(clsShapeName)) {
                // Same as the LeftRightArrowCallout branch with width and height exchanged in the
                // ratio terms.
                adj4 = (1 - adjustValue1 / 10800) * 100000;
                adj1 = (1 - adjustValue4 / 10800) * 100000 * width / min;
                adj3 = adjustValue3 * height * 100000 / min / DEFAULT_WIDTH;
                adj2 = (1 - adjustValue2 / 10800) * width * 50000 / min;
            }
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
            adjs.put("adj3", adj3);
            adjs.put("adj4", adj4);
        } else if ("Bevel".equals(clsShapeName)) {
            // Fitted linear map whose slope is close to 100000 / 21600 ≈ 4.6296. The default 2700
            // gives 4.62974 * 2700 - 0.65 ≈ 12499.6.
            if (adjustValue1Prop == null) {
                adjustValue1 = 2700;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 4.629738899542706 * adjustValue1 + -0.6526036288560135);
        } else if ("BracePair".equals(clsShapeName)) {
            // Uses a slightly different fit from Bevel. The default 1800 gives 4.62960 * 1800 +
            // 0.30 ≈ 8333.6.
            if (adjustValue1Prop == null) {
                adjustValue1 = 1800;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 4.629601963504428 * adjustValue1 + 0.29879415217146743);
        } else if ("BracketPair".equals(clsShapeName)) {
            // Same fit as BracePair; the default 3600 gives about 16666.9.
            if (adjustValue1Prop == null) {
                adjustValue1 = 3600;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 4.629601963504428 * adjustValue1 + 0.29879415217146743);
        } else if ("LeftBrace".equals(clsShapeName)) {
            // Both values use the BracePair fit: 1800 gives about 8333.6 and 10800 gives about
            // 50000.0.
            if (adjustValue1Prop == null) {
                adjustValue1 = 1800;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 10800;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            adj1 = 4.629601963504428 * adjustValue1 + 0.29879415217146743;
            adj2 = 4.629601963504428 * adjustValue2 + 0.29879415217146743;
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
        } else if ("RightBrace".equals(clsShapeName)) {
            // Identical to LeftBrace, with the same defaults and keys.
            if (adjustValue1Prop == null) {
                adjustValue1 = 1800;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 10800;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            adj1 = 4.629601963504428 * adjustValue1 + 0.29879415217146743;
            adj2 = 4.629601963504428 * adjustValue2 + 0.29879415217146743;
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
        } else if ("Can".equals(clsShapeName)) {
            // Height-stretched scaling: the default 5400 gives 25000 on a square and 50000 when
            // height is twice the width.
            if (adjustValue1Prop == null) {
                adjustValue1 = 5400;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adj = adjustValue1 * height * 100000 / DEFAULT_HEIGHT / min;
            // A zero result is stored as 1e-8, as in the ribbon branches. The reverse conversion
            // does not undo this, but 1e-8 converts back to a raw value near zero anyway.
            if (adj == 0) {
                adj = 1e-8;
            }
            adjs.put("adj", adj);
        } else if ("Cube".equals(clsShapeName)) {
            // Bevel's fit; the default 5400 gives about 24999.9.
            if (adjustValue1Prop == null) {
                adjustValue1 = 5400;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 4.629738899542706 * adjustValue1 + -0.6526036288560135);
        } else if ("Donut".equals(clsShapeName)) {
            // Bevel's fit; the default 5400 gives about 24999.9.
            if (adjustValue1Prop == null) {
                adjustValue1 = 5400;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 4.629738899542706 * adjustValue1 + -0.6526036288560135);
        } else if ("FoldedCorner".equals(clsShapeName)) {
            // Measures the distance from 21600: the default 18900 gives 2700 * 100000 / 21600 =
            // 12500, and 21600 gives 0.
            if (adjustValue1Prop == null) {
                adjustValue1 = 18900;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", (DEFAULT_WIDTH - adjustValue1) * 100000 / DEFAULT_HEIGHT);
        } else if ("Hexagon".equals(clsShapeName) || "Parallelogram".equals(clsShapeName)) {
            // Width-stretched scaling: the default 5400 gives 25000 on a square and 50000 when the
            // box is twice as wide as tall.
            if (adjustValue1Prop == null) {
                adjustValue1 = 5400;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", adjustValue1 * width * 100000 / DEFAULT_HEIGHT / min);
        } else if ("LeftBracket".equals(clsShapeName) || "RightBracket".equals(clsShapeName)) {
            // A steeper fit than the other single-value shapes: the default 1800 gives 11.36524 *
            // 1800 + 0.44 ≈ 20457.9.
            if (adjustValue1Prop == null) {
                adjustValue1 = 1800;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 11.365243004418263 * adjustValue1 + 0.43888070691900793);
        } else if ("Moon".equals(clsShapeName)) {
            // Bevel's fit; the default 10800 gives about 50000.5.
            if (adjustValue1Prop == null) {
                adjustValue1 = 10800;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 4.629738899542706 * adjustValue1 + -0.6526036288560135);
        } else if ("NoSmoking".equals(clsShapeName)) {
            // Its own fit: the default 2700 gives 5.87340 * 2700 + 2.52 ≈ 15860.7.
            if (adjustValue1Prop == null) {
                adjustValue1 = 2700;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 5.873402312842361 * adjustValue1 + 2.5155203895337763);
        } else if ("Octagon".equals(clsShapeName)) {
            // Bevel's fit; the default 6326 gives about 29287.1.
            if (adjustValue1Prop == null) {
                adjustValue1 = 6326;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 4.629738899542706 * adjustValue1 + -0.6526036288560135);
        } else if ("Plaque".equals(clsShapeName)) {
            // Bevel's fit; the default 3600 gives about 16666.4.
            if (adjustValue1Prop == null) {
                adjustValue1 = 3600;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 4.629738899542706 * adjustValue1 + -0.6526036288560135);
        } else if ("Plus".equals(clsShapeName)) {
            // Bevel's fit; the default 5400 gives about 24999.9.
            if (adjustValue1Prop == null) {
                adjustValue1 = 5400;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 4.629738899542706 * adjustValue1 + -0.6526036288560135);
        } else if ("RoundRect".equals(clsShapeName)) {
            // Unlike the other shapes, a null value writes 16667 directly instead of converting a
            // default raw value. The reverse method treats an adj that rounds to 16667 as the
            // default.
            if (adjustValue1Prop == null) {
                adjs.put("adj", 16667.0);
            } else {
                adjustValue1 = adjustValue1Prop;
                // Example: a raw 3600 gives 4.62962 * 3600 - 0.43 ≈ 16666.0.
                adjs.put("adj", 4.629621229303697 * adjustValue1 + -0.4282150147446373);
            }
        } else if ("SmileyFace".equals(clsShapeName)) {
            if (adjustValue1Prop == null) {
                adjustValue1 = 17520;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            // Offset-and-scale map: the default 17520 gives (17520 - 16515) * 9306 / 2010 = 1005 *
            // 9306 / 2010 = 4653. Values below 16515 give a negative adj.
            adjs.put("adj", (adjustValue1 - 16515) * 9306 / 2010);
        } else if ("Star4".equals(clsShapeName)) {
            // Decreasing map: adj = 50000 - 100000 * value / 21600, so the default 8100 gives
            // 50000 - 37500 = 12500 and 0 gives 50000.
            if (adjustValue1Prop == null) {
                adjustValue1 = 8100;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", -4.62962962962963 * adjustValue1 + 50000);
        } else if ("Star8".equals(clsShapeName)) {
            // Same map as Star4; the default 2538 gives 50000 - 11750 = 38250.
            if (adjustValue1Prop == null) {
                adjustValue1 = 2538;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", -4.62962962962963 * adjustValue1 + 50000);
        } else if ("Star16".equals(clsShapeName) || "Star24".equals(clsShapeName) || "Star32".equals(clsShapeName)) {
            // Same map as Star4; the default 2700 gives 50000 - 12500 = 37500 for all three names.
            if (adjustValue1Prop == null) {
                adjustValue1 = 2700;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", -4.62962962962963 * adjustValue1 + 50000);
        } else if ("Sun".equals(clsShapeName)) {
            // Bevel's fit; the default 5400 gives about 24999.9.
            if (adjustValue1Prop == null) {
                adjustValue1 = 5400;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 4.629738899542706 * adjustValue1 + -0.6526036288560135);
        } else if ("Triangle".equals(clsShapeName)) {
            // Bevel's fit; the default 10800 gives about 50000.5.
            if (adjustValue1Prop == null) {
                adjustValue1 = 10800;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 4.629738899542706 * adjustValue1 + -0.6526036288560135);
        } else if ("VerticalScroll".equals(clsShapeName)) {
            // BracePair's fit; the default 2700 gives about 12500.2. HorizontalScroll below is
            // identical.
            if (adjustValue1Prop == null) {
                adjustValue1 = 2700;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 4.629601963504428 * adjustValue1 + 0.29879415217146743);
        } else if ("HorizontalScroll".equals(clsShapeName)) {
            if (adjustValue1Prop == null) {
                adjustValue1 = 2700;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 4.629601963504428 * adjustValue1 + 0.29879415217146743);
        } else if ("BentConnector3".equals(clsShapeName)) {
            // Writes the key "adj1" rather than "adj", using Bevel's fit; the default 10800 gives
            // about 50000.5. CurvedConnector3 below is identical.
            if (adjustValue1Prop == null) {
                adjustValue1 = 10800;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj1", 4.629738899542706 * adjustValue1 + -0.6526036288560135);
        } else if ("CurvedConnector3".equals(clsShapeName)) {
            if (adjustValue1Prop == null) {
                adjustValue1 = 10800;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj1", 4.629738899542706 * adjustValue1 + -0.6526036288560135);
        } else if ("WedgeRectCallout".equals(clsShapeName) || "WedgeRoundRectCallout".equals(clsShapeName) || "WedgeEllipseCallout".equals(clsShapeName) || "CloudCallout".equals(clsShapeName)) {
            // Fitted map centered on zero, shared by four callout names. The default 1350 gives
            // 4.62970 * 1350 - 50000.45 ≈ -43750.4, and 25920 gives about 70001.3.
            if (adjustValue1Prop == null) {
                adjustValue1 = 1350;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            if (adjustValue2Prop == null) {
                adjustValue2 = 25920;
            } else {
                adjustValue2 = adjustValue2Prop;
            }
            adj1 = 4.629697372796808 * adjustValue1 + -50000.44812105088;
            adj2 = 4.629697372796808 * adjustValue2 + -50000.44812105088;
            adjs.put("adj1", adj1);
            adjs.put("adj2", adj2);
        } else if ("Trapezoid".equals(clsShapeName)) {
            // Steeper fit with slope about 9.97: the default 5400 gives about 53813.5.
            if (adjustValue1Prop == null) {
                adjustValue1 = 5400;
            } else {
                adjustValue1 = adjustValue1Prop;
            }
            adjs.put("adj", 9.965583173996176 * adjustValue1 + -0.6271510516235139);
        } else {
            // Fallback for unlisted shape names. Non-null values are copied unconverted under
            // adj1..adj8, and null entries are left out of the map, so the result may be empty.
            if (adjustValue1Prop != null) {
                adjs.put("adj1", adjustValue1Prop);
            }
            if (adjustValue2Prop != null) {
                adjs.put("adj2", adjustValue2Prop);
            }
            if (adjustValue3Prop != null) {
                adjs.put("adj3", adjustValue3Prop);
            }
            if (adjustValue4Prop != null) {
                adjs.put("adj4", adjustValue4Prop);
            }
            if (adjustValue5Prop != null) {
                adjs.put("adj5", adjustValue5Prop);
            }
            if (adjustValue6Prop != null) {
                adjs.put("adj6", adjustValue6Prop);
            }
            if (adjustValue7Prop != null) {
                adjs.put("adj7", adjustValue7Prop);
            }
            if (adjustValue8Prop != null) {
                adjs.put("adj8", adjustValue8Prop);
            }
        }
        // A new HashMap is built on every call, so callers may modify it freely.
        return adjs;
    }

    /**
     * Inverse of getAdjustMapForShape. It reads adj-keyed values for the named shape, converts
     * them back to the 21600-based raw values, and returns each one as null when it rounds to that
     * shape's default. Output keys always start at adj1, even for shapes whose input used the
     * single key "adj". Width and height must match the ones used in the forward conversion,
     * because the ratio corrections depend on them.
     */
    public static Map<String, Double> getAdjustMapFromShape(String clsShapeName, Map<String, Double> adjs, WidthProperty widthProp, WidthProperty heightProp) {
        Map<String, Double> map = new HashMap<String, Double>();
        // A missing key gives a null Double here. Branches that compute without a null check unbox
        // it and throw NullPointerException, so callers must supply every key the shape's branch
        // reads.
        Double adj = adjs.get("adj");
        Double adj1 = adjs.get("adj1");
        Double adj2 = adjs.get("adj2");
        Double adj3 = adjs.get("adj3");
        Double adj4 = adjs.get("adj4");
        Double adj5 = adjs.get("adj5");
        Double adj6 = adjs.get("adj6");
        Double adj7 = adjs.get("adj7");
        Double adj8 = adjs.get("adj8");
        Double adjust1 = null;
        Double adjust2 = null;
        Double adjust3 = null;
        Double adjust4 = null;
        Double adjust5 = null;
        Double adjust6 = null;
        Double adjust7 = null;
        Double adjust8 = null;
        double width = widthProp.getValue(2);
        double height = heightProp.getValue(2);
        // min is the shorter side, as in the forward method. Ratios such as min/height undo the
        // stretching applied there.
        double min = width > height ? height : width;
        if ("CurvedRightArrow".equals(clsShapeName)) {
            // Round trip on a square with the default values adj1 = 20000, adj2 = 40000 and adj3 =
            // 33333.33: adjust1 = 21600 - 0.216 * 40000 = 12960, adjust2 = 12960 + 0.108 * 60000 =
            // 19440, and adjust3 = 21600 - 7200 = 14400. All three match their defaults and become
            // null.
            adjust1 = 21600 - 0.21600 * min / height * adj2;
            adjust2 = adjust1 + 0.10800 * min / height * (adj1 + adj2);
            adjust3 = 21600 - 0.21600 * min / width * adj3;
            // Values are rounded to the nearest int only for the default test. A non-default value
            // is kept with its fractional part.
            adjust1 = adjust1 != null & (int) Math.round(adjust1) == 12960 ? null : adjust1;
            adjust2 = adjust2 != null & (int) Math.round(adjust2) == 19440 ? null : adjust2;
            adjust3 = adjust3 != null & (int) Math.round(adjust3) == 14400 ? null : adjust3;
            // HashMap accepts null values, so the key is present with a null value whenever the
            // value equals the default.
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
            map.put("adj3", adjust3);
        } else if ("CurvedLeftArrow".equals(clsShapeName)) {
            adjust1 = 21600 - 0.21600 * min / height * adj2;
            adjust2 = adjust1 + 0.10800 * min / height * (adj1 + adj2);
            adjust3 = 0.21600 * min / width * adj3;
            adjust1 = adjust1 != null & (int) Math.round(adjust1) == 12960 ? null : adjust1;
            adjust2 = adjust2 != null & (int) Math.round(adjust2) == 19440 ? null : adjust2;
            adjust3 = adjust3 != null & (int) Math.round(adjust3) == 7200 ? null : adjust3;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
            map.put("adj3", adjust3);
        } else if ("CurvedUpArrow".equals(clsShapeName)) {
            adjust1 = 21600 - 0.21600 * min / width * adj2;
            adjust2 = adjust1 + 0.10800 * min / width * (adj1 + adj2);
            adjust3 = 0.21600 * min / height * adj3;
            adjust1 = adjust1 != null & (int) Math.round(adjust1) == 12960 ? null : adjust1;
            adjust2 = adjust2 != null & (int) Math.round(adjust2) == 19440 ? null : adjust2;
            adjust3 = adjust3 != null & (int) Math.round(adjust3) == 7200 ? null : adjust3;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
            map.put("adj3", adjust3);
        } else if ("CurvedDownArrow".equals(clsShapeName)) {
            adjust1 = 21600 - 0.21600 * min / width * adj2;
            adjust2 = adjust1 + 0.10800 * min / width * (adj1 + adj2);
            adjust3 = 21600 - 0.21600 * min / height * adj3;
            adjust1 = adjust1 != null & (int) Math.round(adjust1) == 12960 ? null : adjust1;
            adjust2 = adjust2 != null & (int) Math.round(adjust2) == 19440 ? null : adjust2;
            adjust3 = adjust3 != null & (int) Math.round(adjust3) == 14400 ? null : adjust3;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
            map.put("adj3", adjust3);
        } else if ("EllipseRibbon2".equals(clsShapeName)) {
            // Solves each fitted line from the forward method for the raw value. Example: adj1
            // 25000.55 gives (25000.55 - 99999.37) / -4.62956 ≈ 16200, which is the default and
            // becomes null.
            adjust2 = (adj1 - 99999.37044296354) / -4.6295570364562915;
            adjust1 = (100000 - adj2) * 10800 / 100000;
            adjust3 = (adj3 - 1.3701103309940663) / 4.6294884653961885;
            adjust1 = (int) Math.round(adjust1) == 5400 ? null : adjust1;
            adjust2 = (int) Math.round(adjust2) == 16200 ? null : adjust2;
            adjust3 = (int) Math.round(adjust3) == 2700 ? null : adjust3;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
            map.put("adj3", adjust3);
        } else if ("EllipseRibbon".equals(clsShapeName)) {
            // Example: adj1 25000 gives 25000 * 21600 / 100000 = 5400, the default.
            adjust2 = adj1 * DEFAULT_WIDTH / 100000;
            adjust1 = (100000 - adj2) * 10800 / 100000;
            adjust3 = (adj3 - 100002.8742393509) / -4.629817444219067;
            adjust1 = (int) Math.round(adjust1) == 5400 ? null : adjust1;
            adjust2 = (int) Math.round(adjust2) == 5400 ? null : adjust2;
            adjust3 = (int) Math.round(adjust3) == 18900 ? null : adjust3;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
            map.put("adj3", adjust3);
        } else if ("Ribbon2".equals(clsShapeName) || "Ribbon".equals(clsShapeName)) {
            // Restores the zero that the forward method stored as 1e-8. The test is exact
            // equality, so only that precise value is converted back.
            if (adj1 == 1e-8) {
                adj1 = 0.;
            }
            if (adj2 == 1e-8) {
                adj2 = 0.;
            }
            // Inverse of the 10800-based scale: adj2 50000 gives 5400, the shared default.
            adjust1 = (100000 - adj2) * 10800 / 100000;
            if ("Ribbon".equals(clsShapeName)) {
                adjust2 = adj1 * DEFAULT_WIDTH / 100000;
                adjust1 = (int) Math.round(adjust1) == 5400 ? null : adjust1;
                adjust2 = (int) Math.round(adjust2) == 2700 ? null : adjust2;
            } else if ("Ribbon2".equals(clsShapeName)) {
                adjust2 = (100000 - adj1) * DEFAULT_WIDTH / 100000;
                adjust1 = (int) Math.round(adjust1) == 5400 ? null : adjust1;
                adjust2 = (int) Math.round(adjust2) == 18900 ? null : adjust2;
            }
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
        } else if ("Wave".equals(clsShapeName) || "DoubleWave".equals(clsShapeName)) {
            // Example: adj1 13004.6 gives about 2809, and adj2 0 gives (0 + 50000) * 0.216 =
            // 10800. Both are Wave defaults and become null.
            adjust1 = adj1 * DEFAULT_WIDTH / 100000;
            adjust2 = (adj2 + 50000) * DEFAULT_WIDTH / 100000;
            if ("Wave".equals(clsShapeName)) {
                adjust1 = (int) Math.round(adjust1) == 2809 ? null : adjust1;
                adjust2 = (int) Math.round(adjust2) == 10800 ? null : adjust2;
            } else if ("DoubleWave".equals(clsShapeName)) {
                adjust1 = (int) Math.round(adjust1) == 1404 ? null : adjust1;
                adjust2 = (int) Math.round(adjust2) == 10800 ? null : adjust2;
            }
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
        } else if ("BorderCallout1".equals(clsShapeName) || "AccentCallout1".equals(clsShapeName) || "Callout1".equals(clsShapeName) || "AccentBorderCallout1".equals(clsShapeName)) {
            // Undoes the reversed key order: adj1 becomes the fourth raw value and adj4 the first.
            // Each key is converted only when present, so missing keys simply stay null.
            if (adj1 != null) {
                adjust4 = adj1 * DEFAULT_WIDTH / 100000;
            }
            if (adj2 != null) {
                adjust3 = adj2 * DEFAULT_WIDTH / 100000;
            }
            if (adj3 != null) {
                adjust2 = adj3 * DEFAULT_WIDTH / 100000;
            }
            if (adj4 != null) {
                adjust1 = adj4 * DEFAULT_WIDTH / 100000;
            }
            if ("Callout1".equals(clsShapeName)) {
                // Callout1's default first value is positive, while the other three names use the
                // negative default, matching the forward method.
                adjust1 = adjust1 != null && (int) Math.round(adjust1) == 8280 ? null : adjust1;
            } else {
                adjust1 = adjust1 != null && (int) Math.round(adjust1) == -8280 ? null : adjust1;
            }
            adjust2 = adjust2 != null && (int) Math.round(adjust2) == 24300 ? null : adjust2;
            adjust3 = adjust3 != null && (int) Math.round(adjust3) == -1800 ? null : adjust3;
            adjust4 = adjust4 != null && (int) Math.round(adjust4) == 4050 ? null : adjust4;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
            map.put("adj3", adjust3);
            map.put("adj4", adjust4);
        } else if ("BorderCallout2".equals(clsShapeName) || "AccentCallout2".equals(clsShapeName) || "Callout2".equals(clsShapeName) || "AccentBorderCallout2".equals(clsShapeName)) {
            // Six keys in reverse order, each converted only when present. Example: adj1 18750
            // gives 4050, which is treated as the default and becomes null.
            if (adj1 != null) {
                adjust6 = adj1 * DEFAULT_WIDTH / 100000;
            }
            if (adj2 != null) {
                adjust5 = adj2 * DEFAULT_WIDTH / 100000;
            }
            if (adj3 != null) {
                adjust4 = adj3 * DEFAULT_WIDTH / 100000;
            }
            if (adj4 != null) {
                adjust3 = adj4 * DEFAULT_WIDTH / 100000;
            }
            if (adj5 != null) {
                adjust2 = adj5 * DEFAULT_WIDTH / 100000;
            }
            if (adj6 != null) {
                adjust1 = adj6 * DEFAULT_WIDTH / 100000;
            }
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == -10080 ? null : adjust1;
            adjust2 = adjust2 != null && (int) Math.round(adjust2) == 24300 ? null : adjust2;
            adjust3 = adjust3 != null && (int) Math.round(adjust3) == -3600 ? null : adjust3;
            adjust4 = adjust4 != null && (int) Math.round(adjust4) == 4050 ? null : adjust4;
            adjust5 = adjust5 != null && (int) Math.round(adjust5) == -1800 ? null : adjust5;
            adjust6 = adjust6 != null && (int) Math.round(adjust6) == 4050 ? null : adjust6;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
            map.put("adj3", adjust3);
            map.put("adj4", adjust4);
            map.put("adj5", adjust5);
            map.put("adj6", adjust6);
        } else if ("BorderCallout3".equals(clsShapeName) || "AccentCallout3".equals(clsShapeName) || "Callout3".equals(clsShapeName) || "AccentBorderCallout3".equals(clsShapeName)) {
            // All eight keys must be present, because there are no null checks before unboxing.
            // adj8 108333.33 gives 108333.33 * 21600 / 100000 = 23400.
            adjust8 = adj1 * DEFAULT_WIDTH / 100000;
            adjust7 = adj2 * DEFAULT_WIDTH / 100000;
            adjust6 = adj3 * DEFAULT_WIDTH / 100000;
            adjust5 = adj4 * DEFAULT_WIDTH / 100000;
            adjust4 = adj5 * DEFAULT_WIDTH / 100000;
            adjust3 = adj6 * DEFAULT_WIDTH / 100000;
            adjust2 = adj7 * DEFAULT_WIDTH / 100000;
            adjust1 = adj8 * DEFAULT_WIDTH / 100000;
            // These defaults are the forward defaults converted back: 112962.96 gives 24400,
            // 116666.67 gives 25200, 100000 gives 21600 and 18750 gives 4050.
            adjust1 = (int) Math.round(adjust1) == 23400 ? null : adjust1;
            adjust2 = (int) Math.round(adjust2) == 24400 ? null : adjust2;
            adjust3 = (int) Math.round(adjust3) == 25200 ? null : adjust3;
            adjust4 = (int) Math.round(adjust4) == 21600 ? null : adjust4;
            adjust5 = (int) Math.round(adjust5) == 25200 ? null : adjust5;
            adjust6 = (int) Math.round(adjust6) == 4050 ? null : adjust6;
            adjust7 = (int) Math.round(adjust7) == 23400 ? null : adjust7;
            adjust8 = (int) Math.round(adjust8) == 4050 ? null : adjust8;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
            map.put("adj3", adjust3);
            map.put("adj4", adjust4);
            map.put("adj5", adjust5);
            map.put("adj6", adjust6);
            map.put("adj7", adjust7);
            map.put("adj8", adjust8);
        } else if ("LeftArrow".equals(clsShapeName)) {
            // Inverse of adj1 = 100000 - 200000 * v / 21600: adj1 50000 gives 50000 * 21600 /
            // 200000 = 5400.
            if (adj1 != null) {
                adjust2 = (100000 - adj1) * DEFAULT_WIDTH / 200000;
            }
            if (adj2 != null) {
                // Example: width 2, height 1 and adj2 50000 give 50000 * 21600 * 1 / 2 / 100000 =
                // 5400, the default. On a tall box min/width is 1, which matches the forward
                // branch.
                adjust1 = adj2 * DEFAULT_WIDTH * min / width / 100000;
            }
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 5400 ? null : adjust1;
            adjust2 = adjust2 != null && (int) Math.round(adjust2) == 5400 ? null : adjust2;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
        } else if ("RightArrow".equals(clsShapeName)) {
            if (adj1 != null) {
                adjust2 = (100000 - adj1) * DEFAULT_WIDTH / 200000;
            }
            if (adj2 != null) {
                // Example: width 2, height 1 and adj2 50000 give (1 - 50000 * 1 / 2 / 100000) *
                // 21600 = 0.75 * 21600 = 16200, the default.
                adjust1 = (1 - adj2 * min / width / 100000) * DEFAULT_WIDTH;
            }
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 16200 ? null : adjust1;
            adjust2 = adjust2 != null && (int) Math.round(adjust2) == 5400 ? null : adjust2;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
        } else if ("UpArrow".equals(clsShapeName)) {
            if (adj1 != null) {
                adjust2 = (100000 - adj1) * DEFAULT_WIDTH / 200000;
            }
            if (adj2 != null) {
                // Example: width 1, height 2 and adj2 50000 give 50000 * 21600 * 1 / 2 / 100000 =
                // 5400.
                adjust1 = adj2 * DEFAULT_WIDTH * min / height / 100000;
            }
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 5400 ? null : adjust1;
            adjust2 = adjust2 != null && (int) Math.round(adjust2) == 5400 ? null : adjust2;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
        } else if ("DownArrow".equals(clsShapeName)) {
            if (adj1 != null) {
                adjust2 = (100000 - adj1) * DEFAULT_WIDTH / 200000;
            }
            if (adj2 != null) {
                // Example on a square: adj2 25000 gives (1 - 0.25) * 21600 = 16200, the default.
                adjust1 = (1 - adj2 * min / height / 100000) * DEFAULT_WIDTH;
            }
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 16200 ? null : adjust1;
            adjust2 = adjust2 != null && (int) Math.round(adjust2) == 5400 ? null : adjust2;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
        } else if ("LeftRightArrow".equals(clsShapeName)) {
            if (adj1 != null) {
                // Inverse of the 10800-based scale: adj1 50000 gives 5400. The adj2 line divides
                // by width to undo the width/min stretch.
                adjust2 = (1 - adj1 / 100000) * 10800;
            }
            if (adj2 != null) {
                adjust1 = adj2 * DEFAULT_WIDTH * min / width / 100000;
            }
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 4320 ? null : adjust1;
            adjust2 = adjust2 != null && (int) Math.round(adjust2) == 5400 ? null : adjust2;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
        } else if ("UpDownArrow".equals(clsShapeName)) {
            // Unlike LeftRightArrow, this branch has no null checks, so both adj1 and adj2 must be
            // present.
            adjust1 = (1 - adj1 / 100000) * 10800;
            adjust2 = adj2 * DEFAULT_WIDTH * min / height / 100000;
            adjust1 = (int) Math.round(adjust1) == 5400 ? null : adjust1;
            adjust2 = (int) Math.round(adjust2) == 4320 ? null : adjust2;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
        } else if ("StripedRightArrow".equals(clsShapeName) || "NotchedRightArrow".equals(clsShapeName)) {
            // Shared by both names, without null checks. On a square, adj1 50000 gives 5400 and
            // adj2 25000 gives 16200, and both become null.
            adjust2 = (100000 - adj1) * DEFAULT_WIDTH / 200000;
            adjust1 = (1 - adj2 * min / width / 100000) * DEFAULT_WIDTH;
            adjust1 = (int) Math.round(adjust1) == 16200 ? null : adjust1;
            adjust2 = (int) Math.round(adjust2) == 5400 ? null : adjust2;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
        } else if ("HomePlate".equals(clsShapeName) || "Chevron".equals(clsShapeName)) {
            // Reads the single key "adj" and writes "adj1". A square with adj 25000 gives (1 -
            // 0.25) * 21600 = 16200, the default.
            if (adj != null) {
                adjust1 = (1.0 - adj * min / width / 100000.0) * DEFAULT_WIDTH;
            }
            adjust1 = (int) Math.round(adjust1) == 16200 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("RightArrowCallout".equals(clsShapeName) || "LeftArrowCallout".equals(clsShapeName) || "UpArrowCallout".equals(clsShapeName) || "DownArrowCallout".equals(clsShapeName)) {
            // The direction decides which side each value is measured from, mirroring the forward
            // branch. Example: Right with adj4 66666.67 gives 14400, and Left with the same adj4
            // gives (100000 - 66666.67) * 0.216 = 7200.
            if ("RightArrowCallout".equals(clsShapeName) || "DownArrowCallout".equals(clsShapeName)) {
                adjust1 = adj4 * DEFAULT_WIDTH / 100000;
            } else {
                adjust1 = (100000 - adj4) * DEFAULT_WIDTH / 100000;
            }
            if ("RightArrowCallout".equals(clsShapeName) || "LeftArrowCallout".equals(clsShapeName)) {
                // Example on a square: adj1 25000 gives 75000 * 10800 / 100000 = 8100, the shared
                // default.
                adjust4 = (100000 - adj1 * min / height) * 10800 / 100000;
            } else {
                adjust4 = (100000 - adj1 * min / width) * 10800 / 100000;
            }
            if ("RightArrowCallout".equals(clsShapeName) || "LeftArrowCallout".equals(clsShapeName)) {
                // Example on a square: adj2 25000 gives (50000 - 25000) * 10800 / 50000 = 5400.
                adjust2 = (50000 - adj2 * min / height) * 10800 / 50000;
            } else {
                adjust2 = (50000 - adj2 * min / width) * 10800 / 50000;
            }
            // Only one of the two following if-chains assigns adjust3 for a given name. The other
            // leaves it untouched, because the two chains test disjoint names.
            if ("RightArrowCallout".equals(clsShapeName)) {
                adjust3 = (100000 - adj3 * min / width) * DEFAULT_WIDTH / 100000;
            } else if ("LeftArrowCallout".equals(clsShapeName)) {
                adjust3 = adj3 * DEFAULT_WIDTH * min / width / 100000;
            }
            if ("DownArrowCallout".equals(clsShapeName)) {
                adjust3 = (100000 - adj3 * min / height) * DEFAULT_WIDTH / 100000;
            } else if ("UpArrowCallout".equals(clsShapeName)) {
                adjust3 = adj3 * DEFAULT_WIDTH * min / height / 100000;
            }
            if ("RightArrowCallout".equals(clsShapeName) || "DownArrowCallout".equals(clsShapeName)) {
                adjust1 = adjust1 != null && (int) Math.round(adjust1) == 14400 ? null : adjust1;
                adjust2 = adjust2 != null && (int) Math.round(adjust2) == 5400 ? null : adjust2;
                adjust3 = adjust3 != null && (int) Math.round(adjust3) == 18000 ? null : adjust3;
                adjust4 = adjust4 != null && (int) Math.round(adjust4) == 8100 ? null : adjust4;
            } else if ("LeftArrowCallout".equals(clsShapeName) || "UpArrowCallout".equals(clsShapeName)) {
                adjust1 = adjust1 != null && (int) Math.round(adjust1) == 7200 ? null : adjust1;
                adjust2 = adjust2 != null && (int) Math.round(adjust2) == 5400 ? null : adjust2;
                adjust3 = adjust3 != null && (int) Math.round(adjust3) == 3600 ? null : adjust3;
                adjust4 = adjust4 != null && (int) Math.round(adjust4) == 8100 ? null : adjust4;
            }
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
            map.put("adj3", adjust3);
            map.put("adj4", adjust4);
        } else if ("LeftRightArrowCallout".equals(clsShapeName) || "UpDownArrowCallout".equals(clsShapeName)) {
            if ("LeftRightArrowCallout".equals(clsShapeName)) {
                // Example on a square with adj1 25000, adj2 25000, adj3 12500 and adj4 50000:
                // adjust1 = 5400, adjust4 = 8100, adjust3 = 2700 and adjust2 = 5400. All four are
                // defaults.
                adjust1 = (1 - adj4 / 100000) * 10800;
                adjust4 = (1 - adj1 * min / height / 100000) * 10800;
                adjust3 = adj3 * min * DEFAULT_WIDTH / width / 100000;
                adjust2 = (1 - adj2 * min / height / 50000) * 10800;
            } else if ("UpDownArrowCallout".equals(clsShapeName)) {
                adjust1 = (1 - adj4 / 100000) * 10800;
                adjust4 = (1 - adj1 * min / width / 100000) * 10800;
                adjust3 = adj3 * min * DEFAULT_WIDTH / height / 100000;
                adjust2 = (1 - adj2 * min / width / 50000) * 10800;
            }
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 5400 ? null : adjust1;
            adjust2 = adjust2 != null && (int) Math.round(adjust2) == 5400 ? null : adjust2;
            adjust3 = adjust3 != null && (int) Math.round(adjust3) == 2700 ? null : adjust3;
            adjust4 = adjust4 != null && (int) Math.round(adjust4) == 8100 ? null : adjust4;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
            map.put("adj3", adjust3);
            map.put("adj4", adjust4);
        } else if ("Bevel".equals(clsShapeName)) {
            // Solves Bevel's fit for the raw value: adj 12499.64 gives (12499.64 + 0.65) / 4.62974
            // ≈ 2700, the default.
            adjust1 = (adj - -0.6526036288560135) / 4.629738899542706;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 2700 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("BracePair".equals(clsShapeName)) {
            adjust1 = (adj - 0.29879415217146743) / 4.629601963504428;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 1800 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("BracketPair".equals(clsShapeName)) {
            adjust1 = (adj - 0.29879415217146743) / 4.629601963504428;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 3600 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("LeftBrace".equals(clsShapeName)) {
            adjust1 = (adj1 - 0.29879415217146743) / 4.629601963504428;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 1800 ? null : adjust1;
            adjust2 = (adj2 - 0.29879415217146743) / 4.629601963504428;
            adjust2 = adjust2 != null && (int) Math.round(adjust2) == 10800 ? null : adjust2;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
        } else if ("RightBrace".equals(clsShapeName)) {
            adjust1 = (adj1 - 0.29879415217146743) / 4.629601963504428;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 1800 ? null : adjust1;
            adjust2 = (adj2 - 0.29879415217146743) / 4.629601963504428;
            adjust2 = adjust2 != null && (int) Math.round(adjust2) == 10800 ? null : adjust2;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
        } else if ("Can".equals(clsShapeName)) {
            // Inverse of the height-stretched scale: a square with adj 25000 gives 0.216 * 25000 =
            // 5400.
            adjust1 = 0.21600 * min / height * adj;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 5400 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("Cube".equals(clsShapeName)) {
            adjust1 = (adj - -0.6526036288560135) / 4.629738899542706;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 5400 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("Donut".equals(clsShapeName)) {
            adjust1 = (adj - -0.6526036288560135) / 4.629738899542706;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 5400 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("FoldedCorner".equals(clsShapeName)) {
            // Example: adj 12500 gives 21600 - 2700 = 18900, the default.
            adjust1 = DEFAULT_WIDTH - DEFAULT_WIDTH * adj / 100000;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 18900 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("Hexagon".equals(clsShapeName) || "Parallelogram".equals(clsShapeName)) {
            // Inverse of the width-stretched scale: a box twice as wide as tall with adj 50000
            // gives 0.216 * 1 / 2 * 50000 = 5400.
            adjust1 = 0.21600 * min / width * adj;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 5400 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("LeftBracket".equals(clsShapeName) || "RightBracket".equals(clsShapeName)) {
            // Example: adj 20457.88 gives (20457.88 - 0.44) / 11.36524 ≈ 1800, the default.
            adjust1 = (adj - 0.43888070691900793) / 11.365243004418263;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 1800 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("Moon".equals(clsShapeName)) {
            adjust1 = (adj - -0.6526036288560135) / 4.629738899542706;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 10800 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("NoSmoking".equals(clsShapeName)) {
            adjust1 = (adj - 2.5155203895337763) / 5.873402312842361;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 2700 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("Octagon".equals(clsShapeName)) {
            adjust1 = (adj - -0.6526036288560135) / 4.629738899542706;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 6326 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("Plaque".equals(clsShapeName)) {
            adjust1 = (adj - -0.6526036288560135) / 4.629738899542706;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 3600 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("Plus".equals(clsShapeName)) {
            adjust1 = (adj - -0.6526036288560135) / 4.629738899542706;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 5400 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("RoundRect".equals(clsShapeName)) {
            adjust1 = (adj - -0.4282150147446373) / 4.629621229303697;
            // The default test looks at the incoming adj rather than the converted value, so an
            // adj that rounds to 16667 gives null even though it would convert to a raw value of
            // about 3600.
            adjust1 = adj != null && (int) Math.round(adj) == 16667.0 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("SmileyFace".equals(clsShapeName)) {
            // Example: adj 4653 gives 16515 + 4653 * 2010 / 9306 = 16515 + 1005 = 17520, the
            // default.
            adjust1 = 16515 + adj * 2010 / 9306;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 17520 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("Star4".equals(clsShapeName)) {
            // Example: adj 12500 gives (12500 - 50000) / -4.62963 = 8100, the default.
            adjust1 = (adj - 50000) / -4.62962962962963;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 8100 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("Star8".equals(clsShapeName)) {
            adjust1 = (adj - 50000) / -4.62962962962963;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 2538 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("Star16".equals(clsShapeName) || "Star24".equals(clsShapeName) || "Star32".equals(clsShapeName)) {
            adjust1 = (adj - 50000) / -4.62962962962963;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 2700 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("Sun".equals(clsShapeName)) {
            adjust1 = (adj - -0.6526036288560135) / 4.629738899542706;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 5400 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("Triangle".equals(clsShapeName)) {
            adjust1 = (adj - -0.6526036288560135) / 4.629738899542706;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 10800 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("VerticalScroll".equals(clsShapeName)) {
            adjust1 = (adj - 0.29879415217146743) / 4.629601963504428;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 2700 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("HorizontalScroll".equals(clsShapeName)) {
            adjust1 = (adj - 0.29879415217146743) / 4.629601963504428;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 2700 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("BentConnector3".equals(clsShapeName)) {
            // Reads and writes the key "adj1". adj1 50000.53 gives about 10800, the default.
            adjust1 = (adj1 - -0.6526036288560135) / 4.629738899542706;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 10800 ? null : adjust1;
            map.put("adj1", adjust1);
        } else if ("CurvedConnector3".equals(clsShapeName)) {
            // This branch has no default test, so the converted value is always returned, even
            // when it equals 10800.
            adjust1 = (adj1 - -0.6526036288560135) / 4.629738899542706;
            map.put("adj1", adjust1);
        } else if ("WedgeRectCallout".equals(clsShapeName) || "WedgeRoundRectCallout".equals(clsShapeName) || "WedgeEllipseCallout".equals(clsShapeName) || "CloudCallout".equals(clsShapeName)) {
            // Example: adj1 -43750.36 gives (-43750.36 + 50000.45) / 4.62970 ≈ 1350, the default
            // for all four names.
            adjust1 = (adj1 - -50000.44812105088) / 4.629697372796808;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 1350 ? null :
                    adjust1;
            adjust2 = (adj2 - -50000.44812105088) / 4.629697372796808;
            adjust2 = adjust2 != null && (int) Math.round(adjust2) == 25920 ? null : adjust2;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);

        } else if ("Trapezoid".equals(clsShapeName)) {
            // Example: adj 53813.52 gives (53813.52 + 0.63) / 9.96558 ≈ 5400, the default.
            adjust1 = (adj - -0.6271510516235139) / 9.965583173996176;
            adjust1 = adjust1 != null && (int) Math.round(adjust1) == 5400 ? null : adjust1;
            map.put("adj1", adjust1);
        } else {
            // Fallback: copies adj1..adj8 unconverted, and nulls are kept as keys with null
            // values. A value stored under the key "adj" is not carried over.
            adjust1 = adj1;
            adjust2 = adj2;
            adjust3 = adj3;
            adjust4 = adj4;
            adjust5 = adj5;
            adjust6 = adj6;
            adjust7 = adj7;
            adjust8 = adj8;
            map.put("adj1", adjust1);
            map.put("adj2", adjust2);
            map.put("adj3", adjust3);
            map.put("adj4", adjust4);
            map.put("adj5", adjust5);
            map.put("adj6", adjust6);
            map.put("adj7", adjust7);
            map.put("adj8", adjust8);
        }
        // Each call returns a new HashMap whose values may be null. A null value means the shape's
        // default for that position.
        return map;
    }

    /**
     * 转换MimeType为Office图片的BlipType
     */
    public static byte getBlipType(String mimeType) {
        // The text is lower-cased first, so the match ignores case; a null MIME type throws
        // NullPointerException. compareTo(...) == 0 is an exact equality test. Several types share
        // a code: png, bmp, x-ms-bmp, gif and tiff all give 6, and any unlisted type gives 1.
        mimeType = mimeType.toLowerCase();
        int type;
        if (mimeType.compareTo("image/jpeg") == 0) {
            type = 5;
        } else if (mimeType.compareTo("image/png") == 0) {
            type = 6;
        } else if (mimeType.compareTo("image/x-wmf") == 0) {
            type = 3;
        } else if (mimeType.compareTo("image/x-emf") == 0) {
            type = 2;
        } else if (mimeType.compareTo("image/bmp") == 0 || mimeType.compareTo("image/x-ms-bmp") == 0) {
            type = 6;
        } else if (mimeType.compareTo("image/dib") == 0) {
            type = 7;
        } else if (mimeType.compareTo("image/gif") == 0 || mimeType.compareTo("image/tiff") == 0) {
            type = 6;
        } else if (mimeType.compareTo("image/pict") == 0) {
            type = 4;
        } else {
            type = 1;
        }
        // Every code chosen above is between 1 and 7, so the byte cast keeps the value unchanged.
        return (byte) type;
    }

    /**
     * Returns true only when the first four bytes, read as a little-endian int, equal the fixed
     * key. A null stream returns false. The read advances the caller's stream, so the stream
     * cannot be reused from its start without resetting it.
     */
    public static boolean hasWMFHeader(InputStream stream) throws IOException {
        if (null != stream) {
            LittleEndianInputStream lis = new LittleEndianInputStream(stream);
            int key = lis.readInt();
            if (0x9AC6CDD7 == key)
                return true;
        }
        return false;
    }

    /**
     * 判断文件流是否有前面14个字节的BMP文件头
     */
    public static boolean hasBMPHeaderInDIB(InputStream stream) throws IOException {
        // Sizes the buffer from available() and fills it with one read call. The stream is
        // consumed, so the same stream cannot be passed on to addBMPHeaderForDIB or
        // delBMPHeaderForDIB afterwards.
        byte[] buf = new byte[stream.available()];
        stream.read(buf);
        short signature = LittleEndian.getShort(buf, 0);
        int len = LittleEndian.getInt(buf, 2);
        // A header counts as present only when the first two bytes equal 0x4D42 and the
        // little-endian int at offset 2 equals the total byte count. Example: 1000 bytes starting
        // with 0x4D42 and declaring 1000 pass; declaring 986 fails.
        return signature == 0x4D42 && buf.length == len;
    }

    /**
     * 增加BMP文件头 到 DIB文件
     */
    public static byte[] addBMPHeaderForDIB(InputStream stream) throws IOException {
        // Reads the stream the same way as hasBMPHeaderInDIB. When the data already passes that
        // method's test it is returned unchanged, otherwise a 14-byte header is prepended.
        byte[] buf = new byte[stream.available()];
        stream.read(buf);
        short signature = LittleEndian.getShort(buf, 0);
        int len = LittleEndian.getInt(buf, 2);
        if (signature != 0x4D42 || buf.length != len) {
            int head_size = 14;
            byte[] head = new byte[head_size];
            LittleEndian.putShort(head, 0, (short) 0x4D42);
            // Takes the image size from the int at offset 20 of the header-less data, the
            // image-size field of the bitmap info header.
            int imageSize = LittleEndian.getInt(buf, 20);
            if (imageSize == 0) {
                // When the stored image size is zero it is derived from the bit count, width and
                // height: each row is rounded up to a whole number of 32-bit words. Example: 24
                // bits and width 10 give (240 + 31) / 32 = 8 words, or 32 bytes per row, times
                // |-5| rows = 160 bytes.
                imageSize = ((LittleEndian.getShort(buf, 14) * LittleEndian.getInt(buf, 4) + 31) / 32) * 4 * Math.abs(LittleEndian.getInt(buf, 8));
            }
            // Example: 1000 bytes of data give a file size of 1014. With an image size of 160, the
            // pixel data starts at 1014 - 160 = 854, which assumes the pixel bytes are the last
            // bytes of the data.
            int fileSize = head_size + buf.length;
            int offset = fileSize - imageSize;
            LittleEndian.putInt(head, 2, fileSize);
            // Offset 6 is written as zero; the header layout used here holds fixed reserved bytes
            // there.
            LittleEndian.putInt(head, 6, 0);
            LittleEndian.putInt(head, 10, offset);
            // The result is a new array holding the 14-byte header followed by the original data,
            // so its length equals the fileSize written above.
            byte[] temp = new byte[head.length + buf.length];
            System.arraycopy(head, 0, temp, 0, head.length);
            System.arraycopy(buf, 0, temp, head.length, buf.length);
            buf = temp;
        }
        return buf;

    }

    /**
     * Inverse of addBMPHeaderForDIB. When the data passes the same header test, the first 14 bytes
     * are dropped. Otherwise the data is returned as read, so data without a header passes through
     * unchanged.
     */
    public static byte[] delBMPHeaderForDIB(InputStream stream) throws IOException {
        byte[] buf = new byte[stream.available()];
        stream.read(buf);
        short signature = LittleEndian.getShort(buf, 0);
        int len = LittleEndian.getInt(buf, 2);
        if (signature == 0x4D42 && buf.length == len) {
            byte[] temp = new byte[buf.length - 14];
            System.arraycopy(buf, 14, temp, 0, temp.length);
            buf = temp;
        }
        return buf;
    }

    /**
     * Counts bytes by reading the source's stream to its end in 4 KB chunks. It returns -1 for a
     * null source and 0 for an empty stream. The stream is left open and fully consumed.
     */
    public static int getStreamSize(ImageSource imgSource) throws IOException {
        int num = 0;
        if (imgSource != null) {
            InputStream inputStream = imgSource.getStream();
            byte[] contents = new byte[4096];
            int len;
            // The loop ends only when read returns -1. A read that returns zero bytes adds nothing
            // to the count and the loop goes on.
            while ((len = inputStream.read(contents)) != -1) {
                num += len;
            }
            return num;
        }
        return -1;
    }

    /**
     * Builds a picture record whose type comes from getBlipType on the source's MIME type, then
     * copies the whole stream into it. An unrecognised MIME type still produces a picture, with
     * type 1.
     */
    public static OliveArtPicture createPicture(ImageSource imageSource) throws IOException {
        byte blipType = getBlipType(imageSource.getMimeType());
        OliveArtPicture oliveArtPicture = OliveArtPicture.create(blipType);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream inputStream = imageSource.getStream();
        byte[] arrayOfByte = new byte[1024];
        int eachLen;
        // Copies in 1 KB chunks until end of stream, writing only the eachLen bytes actually read
        // on each pass.
        while ((eachLen = inputStream.read(arrayOfByte)) != -1) {
            baos.write(arrayOfByte, 0, eachLen);
        }
        // The stream is closed after a successful copy. If a read throws, the exception propagates
        // and the close is skipped.
        inputStream.close();
        // toByteArray returns a new array, so the picture receives its own copy of the bytes.
        byte[] data = baos.toByteArray();
        oliveArtPicture.setData(data);
        return oliveArtPicture;
    }

    /**
     * Classifies a numeric shape code into one of three path-shade types. Codes in the first list
     * give Rectangle, the five codes 3, 120, 123, 124 and 96 give Circle, and every other code
     * gives Shape.
     */
    public static PathShadeType getCenterPathShadeType(short type) {
        // The list is an OR chain tested left to right. A repeated code there has no effect, and
        // the Rectangle list is checked before the Circle list, so a code in both lists gives
        // Rectangle.
        PathShadeType pathShadeType =
                (1 == type || 2 == type || 6 == type || 23 == type || 57 == type || 95 == type || 73 == type || 183 == type || 184 == type || 185 == type || 186 == type || 87 == type || 88 == type || 13 == type || 66 == type || 68 == type || 67 == type || 69 == type || 70 == type || 76 == type || 182 == type || 91 == type || 101 == type || 89 == type || 90 == type || 93 == type || 94 == type || 55 == type || 78 == type || 77 == type || 79 == type || 80 == type || 81 == type || 82 == type || 106 == type || 99 == type || 109 == type || 112 == type || 113 == type || 114 == type || 115 == type || 122 == type || 125 == type || 131 == type || 134 == type || 54 == type || 53 == type || 108 == type || 107 == type || 97 == type || 98 == type || 64 == type || 188 == type || 61 == type || 62 == type || 63 == type || 106 == type || 180 == type || 47 == type || 48 == type || 49 == type || 179 == type || 44 == type || 45 == type || 46 == type || 178 == type || 41 == type || 42 == type || 43 == type || 181 == type || 50 == type || 51 == type || 52 == type || 84 == type || 102 == type || 103 == type || 104 == type || 105 == type || 52 == type || 0 == type || 100 == type) ? PathShadeType.Rectangle :
                        (3 == type || 120 == type || 123 == type || 124 == type || 96 == type) ? PathShadeType.Circle :
                                PathShadeType.Shape;

        return pathShadeType;
    }
}
