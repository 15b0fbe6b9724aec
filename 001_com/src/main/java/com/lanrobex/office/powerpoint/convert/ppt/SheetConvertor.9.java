package com.lanrobex.office.powerpoint.convert.ppt;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;

/**
 * PPT的幻灯片转换器
 */
public abstract class SheetConvertor {
    /**
     * PPT的上下文
     */
    protected PPTContext m_pptContext;
    protected SlideListWithTextContainer m_slideListWithTextContainer;
    protected SlideListWithTextContainer m_masterListWithTextContainer;
    /**
     * 当前幻灯片或母版的持久化节点
     */
    protected int m_persistId;
    /**
     * 幻灯片或母版的方案颜色
     */
    protected SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
    protected OliveArtContainer m_solverContainer;
    /**
     * PPT的资源实体容器
     */
    protected ResourceEntityContainer m_resourceEntityContainer;
    /**
     * PPT的母版文本样式
     */
    protected TextMasterStyleAtom[] m_textMasterStyleAtoms;
    protected TextTreeConvertor m_textTreeConvertor;

	private Color getFillColor(OliveArtOPT opt) {
        Color ret = null;
        OliveArtSimpleProperty fillColor = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(385);//fillColor
        OliveArtSimpleProperty fillOk = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(447);//fNoFillHitTest
        OliveArtSimpleProperty fillOpacity = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(386);//fillOpacity
        // Fill is skipped, and null returned, only when bit 0x100000 of the flags property is set
        // and bit 0x10 is clear; the 0x100000 bit marks the 0x10 bit as meaningful, so with no
        // flags property the fill is always resolved.
        if (!(fillOk != null && (fillOk.getValue() & 0x100000) != 0 && (fillOk.getValue() & 0x10) == 0)) {//1048592
            int color = 0;
            if (fillColor == null) {
                if (fillOk != null) {
                    // Without an explicit fill colour, a flags value with both 0x100000 and 0x10
                    // set gives white; any other flags value leaves color at 0.
                    if ((fillOk.getValue() & 0x100000) != 0 && (fillOk.getValue() & 0x10) != 0) {//1048592
                        color = 0xFFFFFFFF;
                    }
                } else {
                    // This fallback runs only when neither fill colour nor flags are present: mode
                    // 9 gives opaque white, mode 8 opaque black, and any other mode leaves 0.
                    OliveArtSimpleProperty bwMode = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(772);//bWMode
                    if (bwMode != null) {
                        if (9 == bwMode.getValue()) {
                            color = 0xFFFFFFFF;
                        } else if (8 == bwMode.getValue()) {
                            color = 0xff000000;
                        }
                    } else {
                        // With no mode property either, white is used only when property 769 is
                        // also absent; otherwise color stays 0.
                        OliveArtSimpleProperty shape = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(769);
                        if (shape == null) {
                            color = 0xFFFFFFFF;
                        }
                    }
                }
            } else if (fillColor != null) {
                color = fillColor.getValue();
            }
            // Opacity is a 16.16 fixed-point value, so the shift keeps the integer and high
            // fraction bits; for example 0x8000 becomes 128, and 0x10000 and above clamp to 255.
            int alpha = (fillOpacity == null ? 255 : fillOpacity.getValue() >> 8);
            if (alpha >= 255) {
                alpha = 255;
            }
            // After the clamp above, alpha is already 0..255 for non-negative input; the mask
            // folds negative opacity values into that range as well.
            alpha = (int) (alpha & 0xff);
            return getColor(color, alpha);
        }
        return ret;
    }

    private Color getColor(int schemeColorValues, int alphaConstant) {
        // values from 0x08000000 on index the scheme colors
        if (schemeColorValues >= 0x08000000) {
            int index = schemeColorValues - 0x08000000;
            if (index >= 0 && index <= 7) {
                if (m_slideSchemeColorSchemeAtom != null) {
                    schemeColorValues = m_slideSchemeColorSchemeAtom.getColor(index);
                }
            }
        }
        Color color = new Color(schemeColorValues, true);
        // The stored value keeps red in the low byte, so the blue and red parts read by Color are
        // swapped back here, and the passed alpha replaces the one in the value.
        return new Color(color.getBlue(), color.getGreen(), color.getRed(), alphaConstant);
    }

    private int getOpacity(OliveArtSimpleProperty id) {
        int alpha = 255;
        if (id != null) {
            // Same 16.16 conversion as in getFillColor; values at or above 255 clamp to fully
            // opaque.
            alpha = (id.getValue() >> 8);
            if (alpha < 255) {
                alpha = (int) (alpha & 0xff);
            } else {
                alpha = 255;
            }
        }
        return alpha;
    }

    private int getOpacity(OliveArtOPT opt, short propId) {
        OliveArtSimpleProperty id = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(propId);
        int alpha = 255;
        if (id != null) {
            alpha = (id.getValue() >> 8);
            if (alpha < 255) {
                alpha = (int) (alpha & 0xff);
            } else {
                alpha = 255;
            }
        }
        // Scales alpha to a 0..100000 range; for example 128 gives (128/255)*100000, truncated to
        // 50196.
        return (int) ((alpha / 255.0f) * 1000.0f * 100.0f);
    }

    private int getRotation(OliveArtOPT opt) {
        OliveArtSimpleProperty id = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(4);//rotation
        int rotation = (id == null ? 0 : id.getValue());
        // Rotation is 16.16 fixed point; the shift keeps whole degrees, and % 360 keeps the sign,
        // so negative angles stay negative until normalised.
        int fixedRotation = (rotation >> 16) % 360;
        return (int) Utils.NormalizeAngle(fixedRotation);
    }

    private int getFillAngle(OliveArtOPT opt) {
        OliveArtSimpleProperty id = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(395);//fillAngle
        int angle = (id == null ? 0 : id.getValue());
        angle = (angle >> 16) % 360;
        // Remaps the stored gradient angle to the angle used by the output; only the listed values
        // are changed, and all others pass straight to normalisation.
        if (angle == 0) {
            angle = 90;
        } else if (angle == -90) {
            angle = 0;
        } else if (angle == -135) {
            angle = 45;
        } else if (angle == -45) {
            angle = 315;
        } else if (angle == 180) {
            angle = 270;
        } else if (angle == 90) {
            angle = 0;
        }
        return (int) Utils.NormalizeAngle(angle);
    }

    private int getSlideIdRef(int persistIdRef) {
        if (m_slideListWithTextContainer != null) {
            SlideListWithTextContainer.SlideAtomsSet[] sets = m_slideListWithTextContainer.getSlideAtomsSets();
            // Linear search by persist reference; returns the first match's identifier, or -1 when
            // there is no list or no match.
            for (int i = 0; i != sets.length; i++) {
                if (sets[i].getSlidePersistAtom().getPersistIdRef() == persistIdRef) {
                    return sets[i].getSlidePersistAtom().getIdentifier();
                }
            }
        }
        return -1;
    }
    private int getMainMasterPersistId(int masterIdRef) {
        if (m_masterListWithTextContainer != null) {
            SlideListWithTextContainer.SlideAtomsSet[] sets = m_masterListWithTextContainer.getSlideAtomsSets();
            for (int i = 0; i != sets.length; i++) {
                // The reverse of getSlideIdRef, searching the master list by identifier; -1 means
                // not found.
                if (sets[i].getSlidePersistAtom().getIdentifier() == masterIdRef) {
                    return sets[i].getSlidePersistAtom().getPersistIdRef();
                }
            }
        }
        return -1;
    }
    public PPTContext getPPTContext() {
        return m_pptContext;
    }

    /**
     * 设置PPT的转换上下文
     */
    public void setPPTContext(PPTContext context) {
        this.m_pptContext = context;
    }

    /**
     * 获取当前幻灯片或母版的方案颜色
     */
    public SlideSchemeColorSchemeAtom getSlideSchemeColorSchemeAtom() {
        return m_slideSchemeColorSchemeAtom;
    }

    public OliveArtContainer getSolverContainer() {
        return m_solverContainer;
    }

    /**
     * 获取所有的母版文本样式集合
     */
    public TextMasterStyleAtom[] getTextMasterStyleAtoms() {
        return m_textMasterStyleAtoms;
    }

    public SlideListWithTextContainer getMasterListWithTextContainer() {
        return m_masterListWithTextContainer;
    }

    public TextTreeConvertor getTextTreeConvertor() {
        return m_textTreeConvertor;
    }

    public int getPersistId() {
        return m_persistId;
    }

    public ResourceEntityContainer getResourceEntityContainer() {
        return m_resourceEntityContainer;
    }

    public SlideListWithTextContainer getSlideListWithTextContainer() {
        return m_slideListWithTextContainer;
    }

    private int getPPTColor(int fillColor, int lineFlags) {
        int result_rgb = 16777215;
        // split the value into parameter, function bits, additional flags and color index
        int parameter = fillColor >> 16 & 0xff;
        int function = (fillColor & 0xf00) >> 8;
        int flags = (0xf000 & fillColor) >> 8;
        int color = fillColor & 0xff;
        int prop = 0;
        int cProp = 0;
        // Indices 0..19 map to fixed RGB values; indices 240..247 and 255 take the colour from the
        // value itself, and any other index keeps the white default.
        switch (color) {
            case 0:
                result_rgb = 13160660;
                break;
            case 1:
                result_rgb = 0;
                break;
            case 2:
                result_rgb = 13160660;
                break;
            case 3:
                result_rgb = 6956042;
                break;
            case 4:
                result_rgb = 16777215;
                break;
            case 5:
                result_rgb = 16777215;
                break;
            case 6:
                result_rgb = 6956042;
                break;
            case 7:
                result_rgb = 16777215;
                break;
            case 8:
                result_rgb = 8421504;
                break;
            case 9:
                result_rgb = 0;
                break;
            case 10:
                result_rgb = 8421504;
                break;
            case 11:
                result_rgb = 8421504;
                break;
            case 12:
                result_rgb = 13160660;
                break;
            case 13:
                result_rgb = 14811135;
                break;
            case 14:
                result_rgb = 0;
                break;
            case 15:
                result_rgb = 0;
                break;
            case 16:
                result_rgb = 13160660;
                break;
            case 17:
                result_rgb = 16777215;
                break;
            case 18:
                result_rgb = 0;
                break;
            case 19:
                result_rgb = 13160660;
                break;
            case 240:
                prop = fillColor;
                cProp = 0x0181;
                break;
            case 241:
                // Index 241 resolves against a different property depending on bit 8 of lineFlags.
                if ((lineFlags & 8) == 0) {//no line draw dash
                    prop = fillColor;
                    cProp = 0x0181;
                } else {
                    prop = fillColor;
                    cProp = 0x01C0;
                }
                break;
            case 242:
                prop = fillColor;
                cProp = 0x01C0;
                break;
            case 243:
                prop = fillColor;
                cProp = 0x0201;
                break;
            case 244:
                prop = fillColor;
                cProp = 0x0181;
                break;
            case 245:
                prop = fillColor;
                cProp = 0x0183;
                break;
            case 246:
                prop = fillColor;
                cProp = 0x01C2;
                break;
            case 247:
                prop = fillColor;
                cProp = 0x0181;
                break;
            case 255:
                prop = fillColor;
                cProp = 0x0181;
                break;
        }
        if ((cProp) != 0) {
            int propVal = 0;
            // propVal is always 0, so this test always passes and every case with cProp set
            // resolves prop through getColor at full alpha.
            if ((propVal & (prop)) == 0) {
                result_rgb = getColor(prop, 255).getRGB();
            }
        }
        int mode = result_rgb;
        // Flag 0x80 turns the colour grey before the function runs, using luminance weights that
        // sum to 256.
        if ((flags & 0x80) != 0) {
            {
                int zwi = luminance(mode);

                mode = make_color(zwi, zwi, zwi);
            }
        }
        // parameter is 0..255, so functions 1 and 2 scale by parameter/256. For example, function
        // 1 with parameter 128 halves each channel; function 2 blends toward white by
        // (255-parameter).
        switch (function) {
            case 1:
                mode = make_color(red(mode) * parameter >> 8, green(mode) * parameter >> 8, blue(mode) * parameter >> 8);
                break;
            case 2:
                int invParameter = (255 - parameter) * 255;
                mode = make_color((red(mode) * parameter + invParameter) >> 8, (green(mode) * parameter + invParameter) >> 8, (blue(mode) * parameter + invParameter) >> 8);
                break;
            case 3:
                int r = red(mode) + parameter;
                int g = green(mode) + parameter;
                int b = blue(mode) + parameter;
                if (r > 255) {
                    r = 255;
                }
                if (g > 255) {
                    g = 255;
                }
                if (b > 255) {
                    b = 255;
                }
                mode = make_color(r, g, b);
                break;
            case 4:
                r = red(mode) - parameter;
                g = green(mode) - parameter;
                b = blue(mode) - parameter;
                if (r < 0) {
                    r = 0;
                }
                if (g < 0) {
                    g = 0;
                }
                if (b < 0) {
                    b = 0;
                }
                mode = make_color(r, g, b);
                break;
            case 5:
                r = parameter - red(mode);
                g = parameter - green(mode);
                b = parameter - blue(mode);
                if (r < 0) {
                    r = 0;
                }
                if (g < 0) {
                    g = 0;
                }
                if (b < 0) {
                    b = 0;
                }
                mode = make_color(r, g, b);
                break;
            case 6:
                // Function 6 thresholds each channel to 0 or 255 against parameter.
                r = red(mode) >= parameter ? 255 : 0;
                g = green(mode) >= parameter ? 255 : 0;
                b = blue(mode) >= parameter ? 255 : 0;
                mode = make_color(r, g, b);
                break;
        }
        // Flag 0x40 (toggle the high bit of each channel) runs before flag 0x20 (full inversion),
        // and the two do not commute with the function step above.
        if ((flags & 0x40) != 0) {
            int r = red(mode) ^ 0x80;
            int g = green(mode) ^ 0x80;
            int b = blue(mode) ^ 0x80;
            mode = make_color(r, g, b);
        }
        if ((flags & 0x20) != 0) {
            int r = 255 - red(mode);
            int g = 255 - green(mode);
            int b = 255 - blue(mode);
            mode = make_color(r, g, b);
        }
        return mode;
    }

    private int red(int mode) {
        return (mode >> 16) & 0xff;
    }

    private int green(int mode) {
        return (mode >> 8) & 0xff;
    }

    private int blue(int mode) {
        return (mode) & 0xff;
    }

    /**
     * Callers must pass channels in 0..255; make_color does not mask, so an out-of-range value
     * would spill into the next channel.
     */
    private int make_color(int r, int g, int b) {
        return (r << 16) | (g << 8) | b;
    }

    private int luminance(int mode) {
        // Weights 77/151/28 out of 256 approximate 0.30/0.59/0.11; for example, white gives
        // (255*256)>>8 = 255.
        return (blue(mode) * 28 + green(mode) * 151 + red(mode) * 77) >> 8;
    }

    private enum LOCKNAME {
        noAdjustHandles,
        noChangeArrowheads,
        noChangeAspect,
        noChangeShapeType,
        noEditPoints,
        noGroup,
        noMove,
        noResize,
        noRotation,
        noSlection,
        noCrop,
        noTextEdit
    }
}
