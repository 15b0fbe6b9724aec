/*
 * Converts a shape's fill model into numbered OliveArt properties on an OPT record, plus a few
 * flag bits on a tertiary OPT record. writeContent reads the fill from the shape and hands it to
 * writeEveryFill. writeEveryFill merges shape-type-dependent bits into property 447, then
 * dispatches on the fill's subclass to one writer per fill kind. A group fill re-enters
 * writeEveryFill for its back fill. Linear gradients pass their stop data through the instance
 * arrays arrayColor, arrayPercent and arrayOpacity: a mode helper fills them and the linear writer
 * reads them back. Path gradients use local arrays of the same names instead.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.oliveart.property.OliveArtArrayProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.IFillPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.TileProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.GradientColorType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;
import java.util.List;

/**
 * Holds one shape and its output records for the life of the writer, so each instance serves a
 * single shape; the three gradient arrays are reused by every linear gradient written through it.
 */
public class FillPropertyWriter implements IFillPropertyWriter {

    /**
     * The OPT record must be non-null, because every writer adds to it without a check; the
     * tertiary record may be null, and the rotate and scaled branches test for that. The drawing
     * writer is used only to look up picture and pattern indices.
     */
    public FillPropertyWriter(Shape shape, OliveArtOPT opt,
                              OliveArtTertiaryOPT tertiaryOPT, DrawingWriter drawingWriter) {
        arrayColor = null;
        arrayPercent = null;
        arrayOpacity = null;
        this.shape = shape;
        this.opt = opt;
        this.tertiaryOPT = tertiaryOPT;
        this.drawingWriter = drawingWriter;
    }

    /**
     * A shape without a fill model produces no properties at all, not even the flag bits in 447
     * that writeEveryFill would otherwise merge.
     */
    public void writeContent() throws IOException {
        FillProperty fillProperty = shape.getShapeFill();
        if (fillProperty != null)
            writeFillProperty(fillProperty, opt, tertiaryOPT, shape, drawingWriter);
    }

    /**
     * Does nothing; all fill output for this writer happens in writeContent.
     */
    public void writeBasic() throws IOException {
    }

    /**
     * Only reorders the arguments for writeEveryFill; writeContent passes in the instance fields,
     * so the records written are the ones given to the constructor.
     */
    private void writeFillProperty(FillProperty fillProperty, OliveArtOPT opt,
                                   OliveArtTertiaryOPT tertiaryOPT, Shape shape, DrawingWriter drawingWriter) throws IOException {
        writeEveryFill(opt, tertiaryOPT, shape, fillProperty, drawingWriter);
    }

    /**
     * Shared entry for the top-level fill and for a group's back fill, so a nested back fill gets
     * the same 447 flag merging and kind dispatch as a top-level fill.
     */
    private void writeEveryFill(OliveArtOPT opt, OliveArtTertiaryOPT tertiaryOPT, Shape shape, FillProperty shapeFill, DrawingWriter drawingWriter)
            throws IOException {
        if (FillProperty.NoFill.class.isInstance(shapeFill)) {
            // merge the flag bits into any existing fill flags (447)
            if (19 != shape.ShapeType()) {
                int fValue = 0x100000;
                // The cast assumes that any property already stored under 447 is a simple
                // property; any other property class there throws ClassCastException.
                OliveArtSimpleProperty fFillOK = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(447);
                if (fFillOK != null)
                    fValue = fFillOK.getValue() | fValue;
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 447, false, false, fValue));
            }
        } else {
            // Type 75 shapes get 0x110011 ORed into 447 unless the fill is a group fill; type 19
            // gets 0x100010; other types keep 447 unchanged. For example, with no earlier 447 a
            // type 75 solid fill writes 0x110011, and with an earlier 0x20 it writes 0x110031.
            if (75 == shape.ShapeType() && !FillProperty.GroupFill.class.isInstance(shapeFill)) {
                int fValue = 0;
                OliveArtSimpleProperty fFillOK = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(447);
                if (fFillOK != null)
                    fValue = fFillOK.getValue();
                fValue = 0x110011 | fValue;
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 447, false, false, fValue));
            } else if (19 == shape.ShapeType()) {
                int fValue = 0;
                OliveArtSimpleProperty fFillOK = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(447);
                if (fFillOK != null)
                    fValue = fFillOK.getValue();
                fValue = 0x100010 | fValue;
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 447, false, false, fValue));
            }
            // Read once and passed to the gradient and blip writers; the solid and pattern writers
            // pass DocShape to the colour lookup whatever the shape's own type is.
            ShapePropertyType shapePropertyType = shape.ShapePropertyType();
            // These checks are exclusive and run in this order. A fill of any other subclass gets
            // only the 447 bits above and the rotate flag below.
            if (FillProperty.SolidFill.class.isInstance(shapeFill))
                writeSolidFill((FillProperty.SolidFill) shapeFill, opt);
            else if (FillProperty.LinearGradientFill.class.isInstance(shapeFill))
                writeLinearGradientFill((FillProperty.LinearGradientFill) shapeFill, shapePropertyType, opt, tertiaryOPT);
            else if (FillProperty.PathGradientFill.class.isInstance(shapeFill))
                writePathGradientFill((FillProperty.PathGradientFill) shapeFill, shapePropertyType, opt);
            else if (FillProperty.BlipFill.class.isInstance(shapeFill))
                writeBlipFill((FillProperty.BlipFill) shapeFill, shape.ShapeType(), shapePropertyType, opt, drawingWriter);
            else if (FillProperty.PatternFill.class.isInstance(shapeFill))
                writePatternFill((FillProperty.PatternFill) shapeFill, opt, drawingWriter);
            else if (FillProperty.GroupFill.class.isInstance(shapeFill))
                writeGroupFill((FillProperty.GroupFill) shapeFill, opt, tertiaryOPT, shape, drawingWriter);
            // The rotate flag is written only when the property is present and true. A false value
            // adds nothing, and it does not clear bits that an earlier call set.
            BooleanProperty isRotateProp = shapeFill.isRotate();
            if (isRotateProp != null) {
                if (tertiaryOPT == null)
                    tertiaryOPT = new OliveArtTertiaryOPT();
                if (isRotateProp.getBooleanValue()) {
                    // The bits are merged into the tertiary record's own 447, not the OPT one; for
                    // example, an earlier 0x400000 from a scaled gradient becomes 0x600020.
                    int fFillOK = 0x200020;
                    OliveArtSimpleProperty fFillSHpaeFlag = (OliveArtSimpleProperty) tertiaryOPT.getOliveArtPropertyById(447);
                    if (fFillSHpaeFlag != null)
                        fFillOK = fFillSHpaeFlag.getValue() | fFillOK;
                    tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty((short) 447, false, false, fFillOK));
                }
            }
        }
    }

    /**
     * Always sets fill type 384 to 0, then adds colour and opacity only when they differ from the
     * omitted values 0xffffff and 0x10000.
     */
    private void writeSolidFill(FillProperty.SolidFill solidFill, OliveArtOPT opt) {
        opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 0));
        ColorPropertyExt fillColorProp = solidFill.getFillColor();
        if (fillColorProp != null) {
            // The result holds the colour at index 0 and the alpha at index 1, as the gradient
            // helpers also read it; only index 0 is used here.
            int color[] = DocShapeUtils.getPresentColorAndAlpha(fillColorProp, ShapePropertyType.DocShape);
            if (color != null && color[0] != 0xffffff) {
                int colorValue = color[0];
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, colorValue));
            }
        }
        PercentageProperty fillOpacityProp = solidFill.getFillOpacity();
        if (fillOpacityProp != null) {
            // The percentage is converted by revertOpacity, and a converted result of exactly
            // 0x10000 is left out, so 386 appears only for other values.
            int opaxti = DocShapeUtils.revertOpacity(fillOpacityProp.getPercentageRepresentValue());
            if (opaxti != 0x10000)
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 386, false, false, opaxti));
        }
    }

    /**
     * Writes fill type 384 (7 when scaled, 4 otherwise), focus 396, preset flag 412 and angle 395.
     * It then picks one mode helper from the angle and focus to fill the instance arrays. From
     * those arrays it emits opacities 386/388, preset array 407 and end colours 385/387, and
     * finally sets the scaled bit in tertiary 447.
     */
    private void writeLinearGradientFill(FillProperty.LinearGradientFill linearGradientFill, ShapePropertyType shapePropertyType,
                                         OliveArtOPT opt, OliveArtTertiaryOPT tertiaryOPT) {
        // A missing scaled property counts as not scaled, so fill type 4 is written.
        if (linearGradientFill.isScaled() != null && linearGradientFill.isScaled().getBooleanValue())
            opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 7));
        else
            opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 4));
        List<ColorPropertyExt> colorPropList = linearGradientFill.getStopColors();
        List<Float> stopPositionList = linearGradientFill.getStopPositions();
        DegreeProperty degreeProp = linearGradientFill.getDegree();
        IntProperty fillFocusProp = linearGradientFill.getFocus();
        EnumProperty<GradientColorType> gradientColorType = linearGradientFill.getGradientColorType();
        // The focus is copied unchanged, and is written even when there are too few stops for any
        // colour output.
        if (fillFocusProp != null) {
            int fillFocusValue = fillFocusProp.getValue();
            opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 396, false, false, fillFocusValue));
        }
        boolean isPresetGradient = false;
        // With fewer than two stop colours, or with no position list, no preset flag, angle or
        // mode helper runs, so the arrays are not refreshed by this call.
        if (colorPropList != null && stopPositionList != null && colorPropList.size() >= 2) {
            // Only PresetColors selects the multi-stop helpers; a missing type or any other value
            // selects the two-stop helpers with the _OneOrTwo suffix.
            if (gradientColorType != null) {
                switch (gradientColorType.getValue()) {
                    case PresetColors:
                        isPresetGradient = true;
                        break;
                    default:
                        isPresetGradient = false;
                        break;
                }
            }
            if (isPresetGradient)
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 412, false, false, 0));
            if (degreeProp != null) {
                // Integer division drops fractions: 2700000 gives 45 and 5400000 gives 90, while
                // 2730000 gives 45 as well.
                int fillAngle = degreeProp.getValue() / 60000;
                int fillAngleForOPT = revertFilAngle(fillAngle);
                // Angle 90 computes the converted value but never writes 395; every other angle,
                // including 0, is written.
                if (fillAngle != 90)
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 395, false, false, fillAngleForOPT));
                // For 90 and for the final fallback branch, focus 50 picks the third mode and -50
                // the fourth. For 0, 45 and 315 the signs swap. In every branch, focus 100 picks
                // the first mode and a missing focus the second; any other focus value runs no
                // helper.
                if (90 == fillAngle) {
                    // Integer.valueOf(...).intValue() only unboxes back to the same int, so this
                    // is a plain comparison with 100.
                    if (fillFocusProp != null && 100 == Integer.valueOf(fillFocusProp.getValue()).intValue()) {
                        if (!isPresetGradient)
                            firstMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            firstMode(colorPropList, stopPositionList, shapePropertyType);
                    } else if (fillFocusProp == null) {
                        if (!isPresetGradient)
                            secondMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            secondMode(colorPropList, stopPositionList, shapePropertyType);
                    } else if (fillFocusProp != null && 50 == Integer.valueOf(fillFocusProp.getValue()).intValue()) {
                        if (!isPresetGradient)
                            thirdMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            thirdMode(colorPropList, stopPositionList, shapePropertyType);
                    } else if (fillFocusProp != null && -50 == Integer.valueOf(fillFocusProp.getValue()).intValue()) {
                        if (!isPresetGradient)
                            fourthMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            fourthMode(colorPropList, stopPositionList, shapePropertyType);
                    }
                } else if (fillAngle == 0) {
                    if (fillFocusProp != null && 100 == Integer.valueOf(fillFocusProp.getValue()).intValue()) {
                        if (!isPresetGradient)
                            firstMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            firstMode(colorPropList, stopPositionList, shapePropertyType);
                    } else if (fillFocusProp == null) {
                        if (!isPresetGradient)
                            secondMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            secondMode(colorPropList, stopPositionList, shapePropertyType);
                    } else if (fillFocusProp != null && -50 == Integer.valueOf(fillFocusProp.getValue()).intValue()) {
                        if (!isPresetGradient)
                            thirdMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            thirdMode(colorPropList, stopPositionList, shapePropertyType);
                    } else if (fillFocusProp != null && 50 == Integer.valueOf(fillFocusProp.getValue()).intValue()) {
                        if (!isPresetGradient)
                            fourthMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            fourthMode(colorPropList, stopPositionList, shapePropertyType);
                    }
                } else if (45 == fillAngle) {
                    if (fillFocusProp != null && 100 == Integer.valueOf(fillFocusProp.getValue()).intValue()) {
                        if (!isPresetGradient)
                            firstMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            firstMode(colorPropList, stopPositionList, shapePropertyType);
                    } else if (fillFocusProp == null) {
                        if (!isPresetGradient)
                            secondMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            secondMode(colorPropList, stopPositionList, shapePropertyType);
                    } else if (fillFocusProp != null && -50 == Integer.valueOf(fillFocusProp.getValue()).intValue()) {
                        if (!isPresetGradient)
                            thirdMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            thirdMode(colorPropList, stopPositionList, shapePropertyType);
                    } else if (fillFocusProp != null && 50 == Integer.valueOf(fillFocusProp.getValue()).intValue()) {
                        if (!isPresetGradient)
                            fourthMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            fourthMode(colorPropList, stopPositionList, shapePropertyType);
                    }
                } else if (315 == fillAngle) {
                    if (fillFocusProp != null && 100 == Integer.valueOf(fillFocusProp.getValue()).intValue()) {
                        if (!isPresetGradient)
                            firstMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            firstMode(colorPropList, stopPositionList, shapePropertyType);
                    } else if (fillFocusProp == null) {
                        if (!isPresetGradient)
                            secondMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            secondMode(colorPropList, stopPositionList, shapePropertyType);
                    } else if (fillFocusProp != null && -50 == Integer.valueOf(fillFocusProp.getValue()).intValue()) {
                        if (!isPresetGradient)
                            thirdMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            thirdMode(colorPropList, stopPositionList, shapePropertyType);
                    } else if (fillFocusProp != null && 50 == Integer.valueOf(fillFocusProp.getValue()).intValue()) {
                        if (!isPresetGradient)
                            fourthMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                        else
                            fourthMode(colorPropList, stopPositionList, shapePropertyType);
                    }
                } else if (fillFocusProp != null && 100 == Integer.valueOf(fillFocusProp.getValue()).intValue()) {
                    if (!isPresetGradient)
                        firstMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                    else
                        firstMode(colorPropList, stopPositionList, shapePropertyType);
                } else if (fillFocusProp == null) {
                    if (!isPresetGradient)
                        secondMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                    else
                        secondMode(colorPropList, stopPositionList, shapePropertyType);
                } else if (fillFocusProp != null && 50 == Integer.valueOf(fillFocusProp.getValue()).intValue()) {
                    if (!isPresetGradient)
                        thirdMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                    else
                        thirdMode(colorPropList, stopPositionList, shapePropertyType);
                } else if (fillFocusProp != null && -50 == Integer.valueOf(fillFocusProp.getValue()).intValue()) {
                    if (!isPresetGradient)
                        fourthMode_OneOrTwo(colorPropList, stopPositionList, shapePropertyType);
                    else
                        fourthMode(colorPropList, stopPositionList, shapePropertyType);
                }
            }
        }
        // Slot 0 goes to 386 and slot 1 to 388. The preset helpers store the first stop's alpha in
        // slot 1 and the last stop's in slot 0, while the _OneOrTwo helpers keep slot order, so
        // the pairing depends on which helper ran.
        if (arrayOpacity != null && arrayOpacity.length == 2) {
            int opaxti = DocShapeUtils.revertOpacity(arrayOpacity[0]);
            if (opaxti != 0x10000)
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 386, false, false, opaxti));
            opaxti = DocShapeUtils.revertOpacity(arrayOpacity[1]);
            if (opaxti != 0x10000)
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 388, false, false, opaxti));
        }
        // Colours and positions must have equal length. For example, thirdMode on 5 stops leaves 2
        // of each, and both pass.
        if (arrayColor != null && arrayPercent != null && arrayColor.length == arrayPercent.length) {
            if (isPresetGradient) {
                // Each element takes 8 bytes: the colour as a little-endian int at offset 0 and
                // the position at offset 4. The element count is set both for the array and for
                // memory.
                OliveArtArrayProperty shadeColorsProp = new OliveArtArrayProperty((short) 407, false, 6);
                shadeColorsProp.setNumberOfElementsInArray(arrayColor.length);
                shadeColorsProp.setNumberOfElementsInMemory(arrayColor.length);
                shadeColorsProp.setSizeOfElements(8);
                for (int i = 0; i != arrayColor.length; i++) {
                    byte value[] = new byte[8];
                    int colorValue = arrayColor[i];
                    // Fractions are scaled by 65536 and rounded, so 0.5 becomes 32768 and 1.0
                    // becomes 65536.
                    int posValue = Math.round(arrayPercent[i] * 65536F);
                    LittleEndian.putInt(value, 0, colorValue);
                    LittleEndian.putInt(value, 4, posValue);
                    shadeColorsProp.setElement(i, value);
                }

                opt.addOliveArtProperty(shadeColorsProp);
            }
            // Only the first and last colours go to 385 and 387, each skipped when equal to
            // 0xffffff. Slots whose colour lookup returned null still hold 0, and 0 is written.
            if (arrayColor.length == 1) {
                if (arrayColor[0] != 0xffffff)
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, arrayColor[0]));
            } else {
                if (arrayColor[0] != 0xffffff)
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, arrayColor[0]));
                if (arrayColor[arrayColor.length - 1] != 0xffffff)
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 387, false, false, arrayColor[arrayColor.length - 1]));
            }
        }
        // Scaled gradients also set bit 0x400000 in tertiary 447, merged with its earlier bits;
        // for example, 0x200020 becomes 0x600020.
        if (linearGradientFill.isScaled() != null && linearGradientFill.isScaled().getBooleanValue()) {
            int fFillOK = 0x400000;
            if (tertiaryOPT == null)
                tertiaryOPT = new OliveArtTertiaryOPT();
            OliveArtSimpleProperty fFillSHpaeFlag = (OliveArtSimpleProperty) tertiaryOPT.getOliveArtPropertyById(447);
            if (fFillSHpaeFlag != null)
                fFillOK = fFillSHpaeFlag.getValue() | fFillOK;
            tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty((short) 447, false, false, fFillOK));
        }
    }

    /**
     * Writes fill type 5 when ShapeUtils.needGradientCenter says so, otherwise 6. It then builds
     * colours, positions and opacities, emits them with the same steps as the linear writer, and
     * maps the four offsets onto properties 397–400.
     */
    private void writePathGradientFill(FillProperty.PathGradientFill pathGradientFill, ShapePropertyType shapePropertyType, OliveArtOPT opt) {
        boolean needCenter = ShapeUtils.needGradientCenter(pathGradientFill);
        if (needCenter)
            opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 5));
        else
            opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 6));
        List<ColorPropertyExt> stopColorsList = pathGradientFill.getStopColors();
        EnumProperty<GradientColorType> gradientColorType = pathGradientFill.getGradientColorType();
        IntProperty fillFocusProp = pathGradientFill.getFocus();
        List<Float> stopPositionList = pathGradientFill.getStopPositions();
        // These locals shadow the instance arrays, so a path gradient never reads or changes the
        // linear gradient state.
        int arrayColor[] = null;
        float arrayPercent[] = null;
        int arrayOpacity[] = null;
        boolean isPresetGradient = false;
        if (stopColorsList != null && stopPositionList != null && stopColorsList.size() >= 2) {
            if (gradientColorType != null) {
                switch (gradientColorType.getValue()) {
                    case PresetColors:
                        isPresetGradient = true;
                        break;
                    default:
                        isPresetGradient = false;
                        break;
                }
            }
            if (isPresetGradient)
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 412, false, false, 0));
            // When a focus is present, only focus 100 builds arrays; any other focus value leaves
            // them null, so no opacity or colour is written.
            if (fillFocusProp != null) {
                int fillFocusValue = fillFocusProp.getValue();
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 396, false, false, fillFocusValue));
                if (100 == fillFocusValue) {
                    // The two-stop case uses stops 0 and 1 in their given order and ignores any
                    // further stops.
                    if (!isPresetGradient) {
                        arrayColor = new int[2];
                        arrayPercent = new float[2];
                        arrayOpacity = new int[2];
                        arrayPercent[0] = stopPositionList.get(0).floatValue() / 100000F;
                        arrayPercent[1] = stopPositionList.get(1).floatValue() / 100000F;
                        ColorPropertyExt colorPropertyExt0 = stopColorsList.get(0);
                        ColorPropertyExt colorPropertyExt1 = stopColorsList.get(1);
                        int color0[] = DocShapeUtils.getPresentColorAndAlpha(colorPropertyExt0, shapePropertyType);
                        int color1[] = DocShapeUtils.getPresentColorAndAlpha(colorPropertyExt1, shapePropertyType);
                        if (color0 != null) {
                            arrayColor[0] = color0[0];
                            arrayOpacity[0] = color0[1];
                        }
                        if (color1 != null) {
                            arrayColor[1] = color1[0];
                            arrayOpacity[1] = color1[1];
                        }
                    } else {
                        // Preset stops keep their positions, for example 40000 becomes 0.4. The
                        // first stop's alpha goes to slot 1 and the last stop's to slot 0.
                        arrayColor = new int[stopColorsList.size()];
                        arrayPercent = new float[stopColorsList.size()];
                        arrayOpacity = new int[2];
                        for (int i = 0; i < stopColorsList.size(); i++) {
                            arrayPercent[i] = stopPositionList.get(i).floatValue() / 100000F;
                            ColorPropertyExt colorPropertyExt = stopColorsList.get(i);
                            int color[] = DocShapeUtils.getPresentColorAndAlpha(colorPropertyExt, shapePropertyType);
                            if (color != null) {
                                arrayColor[i] = color[0];
                                // The last-index test uses the length of the position list, so the
                                // last alpha is stored only when both lists have the same length.
                                if (i == 0)
                                    arrayOpacity[1] = color[1];
                                else if (i == stopPositionList.size() - 1)
                                    arrayOpacity[0] = color[1];
                            }
                        }

                    }
                }
            } else if (isPresetGradient) {
                // Without a focus, preset positions are flipped: 25000 becomes (100000 - 25000) /
                // 100000 = 0.75, while the colours stay in their given order.
                arrayColor = new int[stopColorsList.size()];
                arrayPercent = new float[stopColorsList.size()];
                arrayOpacity = new int[2];
                for (int i = 0; i < stopPositionList.size(); i++)
                    arrayPercent[i] = (100000F - stopPositionList.get(i).floatValue()) / 100000F;

                for (int i = 0; i < stopColorsList.size(); i++) {
                    ColorPropertyExt colorPropertyExt = stopColorsList.get(i);
                    int color[] = DocShapeUtils.getPresentColorAndAlpha(colorPropertyExt, shapePropertyType);
                    if (color != null) {
                        arrayColor[i] = color[0];
                        if (i == 0)
                            arrayOpacity[1] = color[1];
                        else if (i == stopPositionList.size() - 1)
                            arrayOpacity[0] = color[1];
                    }
                }

            } else {
                // Without a focus or preset, the first two positions stay in order but the colours
                // swap: stop 1's colour and alpha fill slot 0, and stop 0's fill slot 1.
                arrayColor = new int[2];
                arrayPercent = new float[2];
                arrayOpacity = new int[2];
                arrayPercent[0] = stopPositionList.get(0).floatValue() / 100000F;
                arrayPercent[1] = stopPositionList.get(1).floatValue() / 100000F;
                ColorPropertyExt colorPropertyExt0 = stopColorsList.get(1);
                ColorPropertyExt colorPropertyExt1 = stopColorsList.get(0);
                int color0[] = DocShapeUtils.getPresentColorAndAlpha(colorPropertyExt0, shapePropertyType);
                int color1[] = DocShapeUtils.getPresentColorAndAlpha(colorPropertyExt1, shapePropertyType);
                if (color0 != null) {
                    arrayColor[0] = color0[0];
                    arrayOpacity[0] = color0[1];
                }
                if (color1 != null) {
                    arrayColor[1] = color1[0];
                    arrayOpacity[1] = color1[1];
                }
            }
        }
        // The same emission as in the linear writer, applied to the local arrays; slot 0 goes to
        // 386 and slot 1 to 388, and converted values of 0x10000 are skipped.
        if (arrayOpacity != null && arrayOpacity.length == 2) {
            int opaxti = DocShapeUtils.revertOpacity(arrayOpacity[0]);
            if (opaxti != 0x10000)
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 386, false, false, opaxti));
            opaxti = DocShapeUtils.revertOpacity(arrayOpacity[1]);
            if (opaxti != 0x10000)
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 388, false, false, opaxti));
        }
        // The same steps as in the linear writer: array 407 only for presets, then the end colours
        // 385 and 387.
        if (arrayColor != null && arrayPercent != null && arrayColor.length == arrayPercent.length) {
            if (isPresetGradient) {
                OliveArtArrayProperty shadeColorsProp = new OliveArtArrayProperty((short) 407, false, 6);
                shadeColorsProp.setNumberOfElementsInArray(arrayColor.length);
                shadeColorsProp.setNumberOfElementsInMemory(arrayColor.length);
                shadeColorsProp.setSizeOfElements(8);
                for (int i = 0; i != arrayColor.length; i++) {
                    byte value[] = new byte[8];
                    int colorValue = arrayColor[i];
                    int posValue = Math.round(arrayPercent[i] * 65536F);
                    LittleEndian.putInt(value, 0, colorValue);
                    LittleEndian.putInt(value, 4, posValue);
                    shadeColorsProp.setElement(i, value);
                }

                opt.addOliveArtProperty(shadeColorsProp);
            }
            if (arrayColor.length == 1) {
                if (arrayColor[0] != 0xffffff)
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, arrayColor[0]));
            } else {
                if (arrayColor[0] != 0xffffff)
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, arrayColor[0]));
                if (arrayColor[arrayColor.length - 1] != 0xffffff)
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 387, false, false, arrayColor[arrayColor.length - 1]));
            }
        }
        // Offsets are used only when all four are present; each is divided by 100000, so 50000
        // becomes 0.5.
        PercentageProperty leftOffsetProp = pathGradientFill.getLeftOffset();
        PercentageProperty topOffsetProp = pathGradientFill.getTopOffset();
        PercentageProperty rightOffsetProp = pathGradientFill.getRightOffset();
        PercentageProperty bottomOffsetProp = pathGradientFill.getBottomOffset();
        if (leftOffsetProp != null && topOffsetProp != null && rightOffsetProp != null && bottomOffsetProp != null) {
            int percentageBase = 100000;
            float leftPercent = (float) leftOffsetProp.getPercentageRepresentValue() / (float) percentageBase;
            float topPercent = (float) topOffsetProp.getPercentageRepresentValue() / (float) percentageBase;
            float rightPercent = (float) rightOffsetProp.getPercentageRepresentValue() / (float) percentageBase;
            float bottomPercent = (float) bottomOffsetProp.getPercentageRepresentValue() / (float) percentageBase;
            // The outer test skips the case left 0, top 0, right 1, bottom 1. The inner chain has
            // no braces and lies wholly inside that test. Combinations other than the four listed
            // write nothing.
            if (rightPercent != 1.0F || bottomPercent != 1.0F || leftPercent != 0.0F || topPercent != 0.0F)
                if (rightPercent == 0.0F && bottomPercent == 1.0F && leftPercent == 1.0F && topPercent == 0.0F) {
                    // Left 1, right 0, top 0, bottom 1 sets only 397 and 399.
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 397, false, false, 0x10000));
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 399, false, false, 0x10000));
                } else if (rightPercent == 1.0F && bottomPercent == 0.0F && leftPercent == 0.0F && topPercent == 1.0F) {
                    // Left 0, right 1, top 1, bottom 0 sets only 398 and 400.
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 398, false, false, 0x10000));
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 400, false, false, 0x10000));
                } else if (rightPercent == 0.0F && bottomPercent == 0.0F && leftPercent == 1.0F && topPercent == 1.0F) {
                    // Left 1, top 1, right 0, bottom 0 sets all four properties to 0x10000.
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 397, false, false, 0x10000));
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 399, false, false, 0x10000));
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 398, false, false, 0x10000));
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 400, false, false, 0x10000));
                } else if (rightPercent == 0.5F && bottomPercent == 0.5F && leftPercent == 0.5F && topPercent == 0.5F) {
                    // All four offsets at 0.5 set all four properties to 0x8000, half of 0x10000.
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 397, false, false, 0x8000));
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 399, false, false, 0x8000));
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 398, false, false, 0x8000));
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 400, false, false, 0x8000));
                }
        }
    }

    /**
     * Looks up the picture index through the drawing writer. When the lookup returns -1, no
     * picture, fill type or colour is written, but the opacity below is still handled.
     */
    private void writeBlipFill(FillProperty.BlipFill blipFill, short shapeType, ShapePropertyType shapePropertyType, OliveArtOPT opt, DrawingWriter drawingWriter)
            throws IOException {
        int bseIndexOfFill = DocShapeUtils.getBSEIndex(blipFill.getBlipRef().getValue(), drawingWriter);
        if (bseIndexOfFill != -1) {
            // The index is written plus one, so a lookup result of 0 is stored as 1.
            opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 390, false, true, ++bseIndexOfFill));
            TileProperty tileProp = blipFill.getTile();
            // Fill type 3 without a tile and 2 with one.
            if (tileProp == null)
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 3));
            else
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 2));
            ColorPropertyExt blipFillColorProp = blipFill.getFillColor();
            if (blipFillColorProp != null) {
                int fillColorAndOpacity[] = DocShapeUtils.getPresentColorAndAlpha(blipFillColorProp, shapePropertyType);
                // The colour is used only when the lookup returns exactly two values.
                if (fillColorAndOpacity != null && fillColorAndOpacity.length == 2) {
                    int textureFillColor = fillColorAndOpacity[0];
                    // Docx shapes skip 0xffffff and write 0 as -1. Doc shapes write 0xffffff as -1
                    // and write every other colour. Any other property type writes no colour.
                    if (ShapePropertyType.DocxShape == shapePropertyType) {
                        if (textureFillColor != 0xffffff) {
                            if (textureFillColor == 0)
                                textureFillColor = -1;
                            opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, textureFillColor));
                        }
                    } else if (ShapePropertyType.DocShape == shapePropertyType) {
                        if (textureFillColor == 0xffffff)
                            textureFillColor = -1;
                        opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, textureFillColor));
                    }
                }
            }
        }
        // Runs whether or not the picture was found; a converted value of 0x10000 is omitted.
        PercentageProperty opacityProp = blipFill.getFillOpacity();
        if (opacityProp != null) {
            int opacityValue = DocShapeUtils.revertOpacity(opacityProp.getPercentageRepresentValue());
            if (opacityValue != 0x10000)
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 386, false, false, opacityValue));
        }
    }

    /**
     * Fill type 1 is written first, even when no pattern index is found afterwards. A pattern id
     * takes priority over a pattern enum; with neither, the index stays -1 and nothing more is
     * written.
     */
    private void writePatternFill(FillProperty.PatternFill patternFill, OliveArtOPT opt, DrawingWriter drawingWriter)
            throws IOException {
        opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 384, false, false, 1));
        int bseIndexOfFill = -1;
        if (patternFill.getPatternId() != null)
            bseIndexOfFill = DocShapeUtils.getBSEIndex(patternFill.getPatternId().getValue(), drawingWriter);
        else if (patternFill.getPatternEnum() != null)
            bseIndexOfFill = DocShapeUtils.getDIBPatternIndex(patternFill.getPatternEnum(), drawingWriter);
        if (bseIndexOfFill != -1) {
            // Stored as index plus one, like the blip fill.
            opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 390, false, true, ++bseIndexOfFill));
            ColorPropertyExt fgColorProp = patternFill.getFgColor();
            ColorPropertyExt bgColorProp = patternFill.getBgColor();
            PercentageProperty opacityProp = patternFill.getFillOpacity();
            // The foreground goes to 385 and the background to 387, each skipped when equal to
            // 0xffffff; both lookups pass DocShape.
            if (fgColorProp != null) {
                int fgColor[] = DocShapeUtils.getPresentColorAndAlpha(fgColorProp, ShapePropertyType.DocShape);
                if (fgColor != null && fgColor[0] != 0xffffff)
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 385, false, false, fgColor[0]));
            }
            if (bgColorProp != null) {
                int bgcolor[] = DocShapeUtils.getPresentColorAndAlpha(bgColorProp, ShapePropertyType.DocShape);
                if (bgcolor != null && bgcolor[0] != 0xffffff)
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 387, false, false, bgcolor[0]));
            }
            if (opacityProp != null) {
                int opacity = DocShapeUtils.revertOpacity(opacityProp.getPercentageRepresentValue());
                // One converted opacity is written to both 386 and 388, so the foreground and
                // background share it.
                if (opacity != 0x10000) {
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 386, false, false, opacity));
                    opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 388, false, false, opacity));
                }
            }
        }
    }

    /**
     * Writes the group's picture to 260 and its crop edges to 256–259. It then recurses into
     * writeEveryFill with the back fill, which adds its own 447 bits and kind-specific properties
     * to the same records. A back fill that is itself a group fill recurses again.
     */
    private void writeGroupFill(FillProperty.GroupFill groupFill, OliveArtOPT opt, OliveArtTertiaryOPT tertiaryOPT, Shape shape, DrawingWriter documentCanvas)
            throws IOException {
        FillProperty.BlipFill blipFill = groupFill.getBlipFill();
        if (blipFill != null) {
            int bid = DocShapeUtils.getBSEIndex(blipFill.getBlipRef().getValue(), documentCanvas);
            if (bid != -1) {
                // Stored as index plus one; the crop values are written only when the picture is
                // found.
                opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 260, false, true, ++bid));
                PercentageBoundProperty srcRectProp = blipFill.getSrcRect();
                if (srcRectProp != null) {
                    // Math.ceil rounds toward positive infinity before the int cast, so 12.2
                    // becomes 13 and -3.7 becomes -3. A zero edge is not written.
                    int left = (int) Math.ceil(ShapeUtils.revertCropValue(srcRectProp.getLeft()));
                    int top = (int) Math.ceil(ShapeUtils.revertCropValue(srcRectProp.getTop()));
                    int right = (int) Math.ceil(ShapeUtils.revertCropValue(srcRectProp.getRight()));
                    int bottom = (int) Math.ceil(ShapeUtils.revertCropValue(srcRectProp.getBottom()));
                    // Left goes to 258, top to 256, right to 259 and bottom to 257.
                    if (left != 0)
                        opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 258, false, false, left));
                    if (top != 0)
                        opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 256, false, false, top));
                    if (right != 0)
                        opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 259, false, false, right));
                    if (bottom != 0)
                        opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 257, false, false, bottom));
                }
            }
        }
        FillProperty backFill = groupFill.getBackFill();
        if (backFill != null)
            writeEveryFill(opt, tertiaryOPT, shape, backFill, documentCanvas);
    }

    /**
     * Scales the result of ShapeUtils.revertFillAngle by 0x10000 in int arithmetic; for example, a
     * result of 45 gives 2949120.
     */
    private int revertFilAngle(int oldValue) {
        int newAngle = ShapeUtils.revertFillAngle(oldValue) * 0x10000;
        return newAngle;
    }

    /**
     * Always replaces all three arrays with new two-slot arrays. Positions are filled only when
     * there are exactly two, and colours only when there are exactly two, kept in order. In any
     * other case the slots stay 0 and 0.0, and 0 is later written as a colour.
     */
    private void firstMode_OneOrTwo(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
        arrayColor = new int[2];
        arrayOpacity = new int[2];
        arrayPercent = new float[2];
        if (stopPositionList != null && stopPositionList.size() == 2) {
            // Positions are on a 100000 scale, so 0 and 100000 become 0.0 and 1.0.
            arrayPercent[0] = stopPositionList.get(0).floatValue() / 100000F;
            arrayPercent[1] = stopPositionList.get(1).floatValue() / 100000F;
        }
        if (colorPropList != null && colorPropList.size() == 2) {
            ColorPropertyExt colorProp0 = colorPropList.get(0);
            ColorPropertyExt colorProp1 = colorPropList.get(1);
            if (colorProp0 != null) {
                int color[] = DocShapeUtils.getPresentColorAndAlpha(colorProp0, shapePropertyType);
                if (color != null) {
                    arrayColor[0] = color[0];
                    arrayOpacity[0] = color[1];
                }
            }
            if (colorProp1 != null) {
                int color[] = DocShapeUtils.getPresentColorAndAlpha(colorProp1, shapePropertyType);
                if (color != null) {
                    arrayColor[1] = color[0];
                    arrayOpacity[1] = color[1];
                }
            }
        }
    }

    /**
     * Same as the first mode, except that list item 1 fills slot 0 and item 0 fills slot 1;
     * positions are not swapped.
     */
    private void secondMode_OneOrTwo(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
        arrayColor = new int[2];
        arrayOpacity = new int[2];
        arrayPercent = new float[2];
        if (stopPositionList != null && stopPositionList.size() == 2) {
            arrayPercent[0] = stopPositionList.get(0).floatValue() / 100000F;
            arrayPercent[1] = stopPositionList.get(1).floatValue() / 100000F;
        }
        if (colorPropList != null && colorPropList.size() == 2) {
            ColorPropertyExt colorProp1 = colorPropList.get(0);
            ColorPropertyExt colorProp0 = colorPropList.get(1);
            if (colorProp0 != null) {
                int color[] = DocShapeUtils.getPresentColorAndAlpha(colorProp0, shapePropertyType);
                if (color != null) {
                    arrayColor[0] = color[0];
                    arrayOpacity[0] = color[1];
                }
            }
            if (colorProp1 != null) {
                int color[] = DocShapeUtils.getPresentColorAndAlpha(colorProp1, shapePropertyType);
                if (color != null) {
                    arrayColor[1] = color[0];
                    arrayOpacity[1] = color[1];
                }
            }
        }
    }

    /**
     * Requires exactly three stops. Only the first two colours are used, and the middle position
     * is doubled, so 50000 becomes 1.0.
     */
    private void thirdMode_OneOrTwo(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
        arrayColor = new int[2];
        arrayOpacity = new int[2];
        arrayPercent = new float[2];
        if (stopPositionList != null && stopPositionList.size() == 3) {
            arrayPercent[0] = stopPositionList.get(0).floatValue() / 100000F;
            arrayPercent[1] = (stopPositionList.get(1).floatValue() * 2.0F) / 100000F;
        }
        if (colorPropList != null && colorPropList.size() == 3) {
            ColorPropertyExt colorProp0 = colorPropList.get(0);
            ColorPropertyExt colorProp1 = colorPropList.get(1);
            if (colorProp0 != null) {
                int color[] = DocShapeUtils.getPresentColorAndAlpha(colorProp0, shapePropertyType);
                if (color != null) {
                    arrayColor[0] = color[0];
                    arrayOpacity[0] = color[1];
                }
            }
            if (colorProp1 != null) {
                int color[] = DocShapeUtils.getPresentColorAndAlpha(colorProp1, shapePropertyType);
                if (color != null) {
                    arrayColor[1] = color[0];
                    arrayOpacity[1] = color[1];
                }
            }
        }
    }

    /**
     * Like the third mode with its colours swapped: the middle stop fills slot 0 and the first
     * stop fills slot 1.
     */
    private void fourthMode_OneOrTwo(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
        arrayColor = new int[2];
        arrayOpacity = new int[2];
        arrayPercent = new float[2];
        if (stopPositionList != null && stopPositionList.size() == 3) {
            arrayPercent[0] = stopPositionList.get(0).floatValue() / 100000F;
            arrayPercent[1] = (stopPositionList.get(1).floatValue() * 2.0F) / 100000F;
        }
        if (colorPropList != null && colorPropList.size() == 3) {
            ColorPropertyExt colorProp1 = colorPropList.get(0);
            ColorPropertyExt colorProp0 = colorPropList.get(1);
            if (colorProp0 != null) {
                int color[] = DocShapeUtils.getPresentColorAndAlpha(colorProp0, shapePropertyType);
                if (color != null) {
                    arrayColor[0] = color[0];
                    arrayOpacity[0] = color[1];
                }
            }
            if (colorProp1 != null) {
                int color[] = DocShapeUtils.getPresentColorAndAlpha(colorProp1, shapePropertyType);
                if (color != null) {
                    arrayColor[1] = color[0];
                    arrayOpacity[1] = color[1];
                }
            }
        }
    }

    /**
     * Replaces arrayOpacity on every call, but replaces arrayPercent and arrayColor only when
     * their conditions hold; otherwise the older arrays remain for the length check in the caller.
     */
    private void firstMode(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
        arrayOpacity = new int[2];
        if (stopPositionList != null && stopPositionList.size() > 0) {
            arrayPercent = new float[stopPositionList.size()];
            // Positions keep their order and scale, so 0, 40000 and 100000 become 0.0, 0.4 and
            // 1.0.
            for (int i = 0; i < stopPositionList.size(); i++)
                arrayPercent[i] = stopPositionList.get(i).floatValue() / 100000F;

        }
        if (colorPropList != null && colorPropList.size() >= 2) {
            arrayColor = new int[colorPropList.size()];
            for (int i = 0; i < colorPropList.size(); i++) {
                ColorPropertyExt colorProp = colorPropList.get(i);
                if (colorProp != null) {
                    int color[] = DocShapeUtils.getPresentColorAndAlpha(colorProp, shapePropertyType);
                    if (color != null) {
                        arrayColor[i] = color[0];
                        // The first stop's alpha goes to slot 1 and the last stop's to slot 0, so
                        // 386 gets the last stop's opacity.
                        if (i == 0)
                            arrayOpacity[1] = color[1];
                        else if (i == colorPropList.size() - 1)
                            arrayOpacity[0] = color[1];
                    }
                }
            }

        }
    }

    /**
     * Preset variant with flipped positions: each becomes 1 - p / 100000, so 30000 becomes 0.7.
     * Colours stay in their given order.
     */
    private void secondMode(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
        arrayOpacity = new int[2];
        if (stopPositionList != null && stopPositionList.size() > 0) {
            arrayPercent = new float[stopPositionList.size()];
            for (int i = 0; i < stopPositionList.size(); i++)
                arrayPercent[i] = (100000F - stopPositionList.get(i).floatValue()) / 100000F;

        }
        // Unlike firstMode, a single colour is enough here; the caller has already required at
        // least two.
        if (colorPropList != null && colorPropList.size() > 0) {
            arrayColor = new int[colorPropList.size()];
            for (int i = 0; i < colorPropList.size(); i++) {
                ColorPropertyExt colorProp = colorPropList.get(i);
                if (colorProp != null) {
                    int color[] = DocShapeUtils.getPresentColorAndAlpha(colorProp, shapePropertyType);
                    if (color != null) {
                        arrayColor[i] = color[0];
                        if (i == 0)
                            arrayOpacity[1] = color[1];
                        else if (i == colorPropList.size() - 1)
                            arrayOpacity[0] = color[1];
                    }
                }
            }

        }
    }

    /**
     * Uses only the first half of the stops (integer division, so 5 stops give 2) and doubles
     * their positions: 0 and 25000 become 0.0 and 0.5.
     */
    private void thirdMode(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
        arrayOpacity = new int[2];
        if (stopPositionList != null && stopPositionList.size() > 0) {
            arrayPercent = new float[stopPositionList.size() / 2];
            for (int i = 0; i < stopPositionList.size() / 2; i++)
                arrayPercent[i] = (stopPositionList.get(i).floatValue() * 2.0F) / 100000F;

        }
        if (colorPropList != null && colorPropList.size() > 0) {
            arrayColor = new int[colorPropList.size() / 2];
            for (int i = 0; i < colorPropList.size() / 2; i++) {
                ColorPropertyExt colorProp = colorPropList.get(i);
                if (colorProp != null) {
                    int color[] = DocShapeUtils.getPresentColorAndAlpha(colorProp, shapePropertyType);
                    if (color != null) {
                        arrayColor[i] = color[0];
                        // When half the count is 1, index 0 is both first and last; the else-if
                        // then stores only slot 1 and slot 0 stays 0.
                        if (i == 0)
                            arrayOpacity[1] = color[1];
                        else if (i == colorPropList.size() / 2 - 1)
                            arrayOpacity[0] = color[1];
                    }
                }
            }

        }
    }

    /**
     * First half of the stops with positions mapped to 1 - 2p / 100000: 0 becomes 1.0 and 25000
     * becomes 0.5. Colours stay in their given order.
     */
    private void fourthMode(List<ColorPropertyExt> colorPropList, List<Float> stopPositionList, ShapePropertyType shapePropertyType) {
        arrayOpacity = new int[2];
        if (stopPositionList != null && stopPositionList.size() > 0) {
            arrayPercent = new float[stopPositionList.size() / 2];
            for (int i = 0; i < stopPositionList.size() / 2; i++)
                arrayPercent[i] = (100000F - stopPositionList.get(i).floatValue() * 2.0F) / 100000F;

        }
        if (colorPropList != null && colorPropList.size() > 0) {
            arrayColor = new int[colorPropList.size() / 2];
            for (int i = 0; i < colorPropList.size() / 2; i++) {
                ColorPropertyExt colorProp = colorPropList.get(i);
                if (colorProp != null) {
                    int color[] = DocShapeUtils.getPresentColorAndAlpha(colorProp, shapePropertyType);
                    if (color != null) {
                        arrayColor[i] = color[0];
                        // Same alpha slot rule as the other preset modes: the first stop's alpha
                        // in slot 1 and the last in slot 0.
                        if (i == 0)
                            arrayOpacity[1] = color[1];
                        else if (i == colorPropList.size() / 2 - 1)
                            arrayOpacity[0] = color[1];
                    }
                }
            }

        }
    }

    /**
     * Source of the fill model, the shape type and the property type.
     */
    Shape shape;
    /**
     * Main record that receives every fill property except the rotate and scaled bits.
     */
    OliveArtOPT opt;
    /**
     * May be null; passed on to the group fill recursion.
     */
    OliveArtTertiaryOPT tertiaryOPT;
    DrawingWriter drawingWriter;
    /**
     * Colours produced by the linear gradient mode helpers; writeLinearGradientFill reads the
     * first and last entries, and the whole array for presets.
     */
    int arrayColor[];
    /**
     * Stop positions as fractions, matched index by index with arrayColor and written scaled by
     * 65536.
     */
    float arrayPercent[];
    /**
     * Always two slots when set, converted by revertOpacity before being written to 386 (slot 0)
     * and 388 (slot 1).
     */
    int arrayOpacity[];
}
