package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.color.filter.AlphaColorFilter;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;
import com.lanrobex.office.powerpoint.model.shape.ext.BlackWhiteMode;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.PercentageBoundProperty;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.LineCompoundType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;
import com.lanrobex.office.powerpoint.util.Key;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import olivecom.olivegoogle.olivecommon.collect.ImmutableList;

public abstract class SheetConvertor {

    protected List<OliveArtBSE> m_bseList;
    protected PPTContext m_pptContext;
    protected Map<Integer, Key> m_blipIndexKeyMap;

    /**
     * All lock names
     */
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

    /*
     * Reads the requested lock flags from the shape's property table.
     */
    private Map<LOCKNAME, Boolean> createLockProperties(List<LOCKNAME> lockNameList, OliveArtOPT opt) {
        // Returns an empty map when opt is null; otherwise every requested name gets an entry,
        // false when its source property is absent.
        Map<LOCKNAME, Boolean> lockMap = new HashMap<LOCKNAME, Boolean>();
        if (opt != null) {
            // Most flags come from property 0x7F; arrowheads and shape type are read from 0x01FF
            // and 0x033F instead.
            OliveArtSimpleProperty lockProp = (OliveArtSimpleProperty) opt
                    .getOliveArtPropertyById((short) 0x7F);
            for (int i = 0; i != lockNameList.size(); i++) {
                LOCKNAME lockName = lockNameList.get(i);
                boolean blnValue = false;
                switch (lockName) {
                    case noAdjustHandles:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x40000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noChangeArrowheads:
                        OliveArtSimpleProperty lockArrowheadsProp = (OliveArtSimpleProperty) opt
                                .getOliveArtPropertyById((short) 0x01FF);
                        if (lockArrowheadsProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockArrowheadsProp.getValue() & 0x08000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noChangeAspect:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x01000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noChangeShapeType:
                        OliveArtSimpleProperty lockShapeTypeProp = (OliveArtSimpleProperty) opt
                                .getOliveArtPropertyById((short) 0x033F);
                        if (lockShapeTypeProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockShapeTypeProp.getValue() & 0x10000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noEditPoints:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x10000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noGroup:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x02000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    // noMove tests the same bit, 0x02000000, as noGroup, so the two always agree.
                    case noMove:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x02000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    // noResize is never read from the file and is always false.
                    case noResize:
                        blnValue = false;
                        break;
                    case noRotation:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x00800000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noSlection:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x04000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noCrop:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        // noCrop tests 0x08000000 on property 0x7F, the same mask
                        // noChangeArrowheads applies to 0x01FF.
                        if ((lockProp.getValue() & 0x08000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noTextEdit:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x20000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    default:
                        break;
                }
                // Duplicate names in the list just overwrite the same map entry with the same
                // value.
                lockMap.put(lockName, new Boolean(blnValue));
            }
            return lockMap;
        } else {
            return lockMap;
        }
    }


    /**
     * Returns null when the shape has no blip property, so callers must handle a missing fill.
     * spContainer is not read.
     */
    private FillProperty.BlipFill createBlipFill(OliveArtOPT opt,
                                                 OliveArtContainer spContainer) {
        OliveArtSimpleProperty blipToDisplayProp = (OliveArtSimpleProperty) opt
                .getOliveArtPropertyById((short) 0x0104);
        FillProperty.BlipFill fill;
        if (blipToDisplayProp != null) {
            // The blip property is 1-based while the map keys are 0-based, so 1 selects index 0. A
            // new key is issued only the first time an index is seen and is reused afterwards, so
            // shapes sharing a picture share one key. If no BLIP_KEY generator exists, pictureID
            // stays null and nothing is cached.
            int blipIndex = blipToDisplayProp.getValue() - 1;
            Key pictureID = null;
            if (m_blipIndexKeyMap.get(blipIndex) == null) {
                if (m_pptContext.getIDFactory().getKeyGenerator(
                        PPTContext.BLIP_KEY) != null) {
                    pictureID = m_pptContext.getIDFactory()
                            .getKeyGenerator(PPTContext.BLIP_KEY).applyNewKey();
                    m_blipIndexKeyMap.put(new Integer(blipIndex), pictureID);
                }
            } else {
                pictureID = (Key) m_blipIndexKeyMap.get(blipIndex);
            }
            OliveArtSimpleProperty cropFromLeftProp = (OliveArtSimpleProperty) opt
                    .getOliveArtPropertyById((short) 0x0102);
            OliveArtSimpleProperty cropFromTopProp = (OliveArtSimpleProperty) opt
                    .getOliveArtPropertyById((short) 0x0100);
            OliveArtSimpleProperty cropFromRigthProp = (OliveArtSimpleProperty) opt
                    .getOliveArtPropertyById((short) 0x0103);
            OliveArtSimpleProperty cropFromBottomProp = (OliveArtSimpleProperty) opt
                    .getOliveArtPropertyById((short) 0x0101);

            PercentageBoundProperty srcRect;
            // A source rectangle is built only when at least one crop side is present; missing
            // sides count as 0. With no crop properties at all srcRect is null, not an all-zero
            // bound.
            if (cropFromLeftProp != null || cropFromTopProp != null
                    || cropFromRigthProp != null || cropFromBottomProp != null) {
                srcRect = new PercentageBoundProperty(
                        cropFromLeftProp == null ? 0 : (int) convertStretchValue(cropFromLeftProp.getValue()),
                        cropFromTopProp == null ? 0 : (int) convertStretchValue(cropFromTopProp.getValue()),
                        cropFromRigthProp == null ? 0 : (int) convertStretchValue(cropFromRigthProp.getValue()),
                        cropFromBottomProp == null ? 0 : (int) convertStretchValue(cropFromBottomProp.getValue()));
            } else {
                srcRect = null;
            }

            // The stretch rectangle is always all-zero, so the picture fills the whole shape
            // bounds.
            PercentageBoundProperty stretchRect = new PercentageBoundProperty(0, 0, 0, 0);
            fill = new FillProperty.BlipFill(pictureID, srcRect,stretchRect);
        } else {
            fill = null;
        }
        return fill;
    }

    private float convertStretchValue(float stretchValue03) {
        // Maps a crop property value linearly into the bound units of PercentageBoundProperty;
        // e.g. 1000 gives about 1526.3, truncated to 1526 by the caller. A value of 0 yields about
        // 0.5, which the int cast turns back into 0.
        return 1.5258033F * stretchValue03 + 0.50146484F;
    }

    /*
    * BlackWhite mode
    * Default is Automatic
    */
    private BlackWhiteMode createBwMode(OliveArtOPT opt) {
        OliveArtSimpleProperty bwModeProp = (OliveArtSimpleProperty) opt
                .getOliveArtPropertyById((short) 0x0304);
        // Absent black-white mode defaults to Automatic; present values are mapped by
        // Utils.getBwMode.
        return bwModeProp == null ? BlackWhiteMode.Automatic : Utils
                .getBwMode(bwModeProp.getValue());
    }

    /**
     * Create line properties
     *
     * @param opt Property node
     * @return line properties
     */
    private LineProperties createLineProperties(OliveArtOPT opt) {
        LineProperties lineProperties = new LineProperties();
        OliveArtSimpleProperty nolineDrawDashProp = (OliveArtSimpleProperty) opt
                .getOliveArtPropertyById((short) 0x01FF);
        // Line properties are filled unless the flag word has bit 0x00080000 set while bit
        // 0x00000008 is clear; in that case an empty LineProperties is returned.
        if (nolineDrawDashProp == null
                || (nolineDrawDashProp.getValue() & 0x00080000) == 0
                || (nolineDrawDashProp.getValue() & 0x00000008) != 0)
        {
            int lineWidth = 0;
            OliveArtSimpleProperty lineWidthProp = (OliveArtSimpleProperty) opt
                    .getOliveArtPropertyById((short) 0x01CB);
            // With no explicit width, 9525 is used only for the flag combinations tested here or
            // when the flag word, property 0x0301 and the blip property are all absent; otherwise
            // width stays 0 and only the width entry is written.
            if (lineWidthProp == null) {
                if (nolineDrawDashProp != null) {
                    if ((nolineDrawDashProp.getValue() & 0x00080000) != 0
                            && (nolineDrawDashProp.getValue() & 0x00000008) != 0) {
                        lineWidth = 9525;
                    } else if ((nolineDrawDashProp.getValue() & 0x00100000) != 0
                            && (nolineDrawDashProp.getValue() & 0x00000010) != 0
                            && ((OliveArtSimpleProperty) opt
                            .getOliveArtPropertyById((short) 0x0301)) == null) {
                        lineWidth = 9525;
                    }
                } else if (nolineDrawDashProp == null
                        && ((OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x0301)) == null
                        && ((OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x0104)) == null) {
                    lineWidth = 9525;
                }
            } else {
                // An explicit width of 0 is also replaced by 9525, so a present width property
                // never yields a zero-width line.
                lineWidth = lineWidthProp.getValue();
                if (lineWidth == 0) {
                    lineWidth = 9525;
                }
            }

            lineProperties.setProperty(1801, WidthProperty.create(2, lineWidth));
            // Every other line attribute is set only for a positive width; a zero width leaves
            // them unset rather than defaulted.
            if (lineWidth > 0) {
                OliveArtSimpleProperty lineCompoundProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01CD);
                lineProperties.setProperty(1802, EnumProperty.create(lineCompoundProp == null ? LineCompoundType.SINGLE_LINE
                        : Utils.getLineCompoundType(lineCompoundProp.getValue())));

                OliveArtSimpleProperty lineDashingProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01CE);
                lineProperties.setProperty(1803, lineDashingProp == null ? LineDashProperty.SOLID : Utils
                        .getLineDashProperty(lineDashingProp.getValue()));

                OliveArtSimpleProperty opacityProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01C1);
                // opacityProp only decides whether an alpha filter is attached; the value itself
                // comes from getOpacity on the same property id.
                int lineOpacity = getOpacity(opt, (short) 0x01C1);
                OliveArtSimpleProperty lineTypeProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01C4);
                // Type value 1 selects a pattern fill whose pattern is found by the 1-based index
                // into m_bseList and resolved from the entry's UID. If the pattern property or
                // m_bseList is missing, no fill entry is written at all. An index outside the list
                // throws.
                if (lineTypeProp != null && lineTypeProp.getValue() == 1) {
                    OliveArtSimpleProperty patternProp = (OliveArtSimpleProperty) opt
                            .getOliveArtPropertyById((short) 0x01C5);
                    if (patternProp != null && m_bseList != null) {
                        int patternIndex = patternProp.getValue() - 1;
                        OliveArtBSE bse = m_bseList.get(patternIndex);
                        byte[] patternUID = bse.getUid();
                        PresetPattern patternEnum = Utils
                                .getPresetPattern(patternUID);
                        OliveArtSimpleProperty bgColorProp = (OliveArtSimpleProperty) opt
                                .getOliveArtPropertyById((short) 0x01C2);
                        OliveArtSimpleProperty fgColorProp = (OliveArtSimpleProperty) opt
                                .getOliveArtPropertyById((short) 0x01C0);
                        ColorProperty bgColor;
                        ColorProperty fgColor;
                        // Missing pattern colors default to white background and dark foreground.
                        // Both are built with the second getColor argument fixed at 255.
                        if (bgColorProp == null) {
                        	bgColor = ColorProperty.White;
                        } else {
                        	bgColor = ColorProperty.formARGBBase(getColor(bgColorProp
                                    .getValue(), 255).getRGB());
                        }

                        if (fgColorProp == null) {
                        	fgColor = ColorProperty.DARK;
                        } else {
                        	fgColor = ColorProperty.formARGBBase(getColor(fgColorProp
                                    .getValue(), 255).getRGB());
                        }

						FillProperty.PatternFill patternFill = new FillProperty.PatternFill(patternEnum, bgColor, fgColor);
						lineProperties.setProperty(1804, patternFill);
                    }
                } else if ((OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01C0) != null) {
                    Color color = getLineColor(opt);
                    if (opacityProp != null) {
						lineProperties.setProperty(1804,
								new FillProperty.SolidFill(ColorProperty.formRGBBase(color.getRGB(), ImmutableList.of(new AlphaColorFilter(lineOpacity)))));
                    } else {
						lineProperties.setProperty(1804,
								new FillProperty.SolidFill(ColorProperty.formARGBBase(color.getRGB())));
                    }
                } else if (opacityProp != null) {
					// With opacity but no color, the base is -16777216, which is 0xFF000000:
					// opaque black before the alpha filter is applied.
					lineProperties.setProperty(1804,
							new FillProperty.SolidFill(ColorProperty.formRGBBase(-16777216, ImmutableList.of(new AlphaColorFilter(lineOpacity)))));
                } else {
					lineProperties.setProperty(1804,
							new FillProperty.SolidFill(ColorProperty.DARK));
                }

                OliveArtSimpleProperty headLineEndTypeProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D0);
                lineProperties.setProperty(1805, EnumProperty.create(headLineEndTypeProp == null ? LineStyle.EndType.NONE
                        : Utils.getEndType(headLineEndTypeProp.getValue())));

                OliveArtSimpleProperty headLineEndWidthProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D4);
                lineProperties.setProperty(1807, EnumProperty.create(headLineEndWidthProp == null ? LineStyle.EndWidth.Medium
                        : Utils.getEndWidth(headLineEndWidthProp.getValue())));

                // This writes key 1807 again using the width mapping, so it overwrites the head
                // end width set just above.
                OliveArtSimpleProperty headLineEndLengthProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D5);
                lineProperties.setProperty(1807, EnumProperty.create(headLineEndLengthProp == null ? LineStyle.EndWidth.Medium
                        : Utils.getEndWidth(headLineEndLengthProp.getValue())));

                OliveArtSimpleProperty tailLineEndTypeProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D1);
                lineProperties.setProperty(1808, EnumProperty.create(tailLineEndTypeProp == null ? LineStyle.EndType.NONE
                        : Utils.getEndType(tailLineEndTypeProp.getValue())));

                OliveArtSimpleProperty tailLineEndWidthProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D4);
                lineProperties.setProperty(1810, EnumProperty.create(tailLineEndWidthProp == null ? LineStyle.EndWidth.Medium
                        : Utils.getEndWidth(tailLineEndWidthProp.getValue())));

                OliveArtSimpleProperty tailLineEndLengthProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D5);
                lineProperties.setProperty(1809, EnumProperty.create(tailLineEndLengthProp == null ? LineStyle.EndLength.Medium
                        : Utils.getEndLength(tailLineEndLengthProp.getValue())));

                OliveArtSimpleProperty lineJoinProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D6);
                lineProperties.setProperty(1811, EnumProperty.create(lineJoinProp == null ? LineStyle.LineJoin.Round
                        : Utils.getLineJoin(lineJoinProp.getValue())));

                OliveArtSimpleProperty lineCapProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D7);
                lineProperties.setProperty(1813, EnumProperty.create(lineCapProp == null ? LineStyle.LineCap.Flat : Utils
                        .getLineCap(lineCapProp.getValue())));

                OliveArtSimpleProperty lineJoinMiterLimitProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01CC);
                lineProperties.setProperty(1812, lineJoinMiterLimitProp == null ? PercentageProperty.ZERO
                        : PercentageProperty.create(lineJoinMiterLimitProp.getValue()));
            }
        }
        return lineProperties;
    }

    /*
     * Create the transform (flip, rotation, offset, extents) of a shape
     */
    private TransformComponent createTransformProperties(OliveArtOPT opt, OliveArtContainer spContainer)
	{
        TransformComponent xfrm = new TransformComponent();
        
        int rotation = getRotation(opt);
        // Assumes the container always holds an Sp record; a missing one would throw here.
        OliveArtSp sp = spContainer.getSpFromSpContainer();
        boolean flipH = sp.isFlipHoriz();
        boolean flipV = sp.isFlipVert();
        // Trapezoid shapes have their vertical flip inverted
        if("Trapezoid".equals(spContainer.getShapeName())){
        	if(flipV)
        	{
        		flipV = false;
        	}else{
        		flipV = true;
        	}   	
        }
        
        xfrm.setProperty(TransformComponent.HorizontalFlip, flipH);
        xfrm.setProperty(TransformComponent.VerticalFlip, flipV);

        // For trapezoids the mirroring rule is inverted: rotation becomes 360 - rotation when both
        // flips match, because the vertical flip above was already toggled.
        if ("Trapezoid".equals(spContainer.getShapeName())) {
            if (flipH && flipV) {
                // 压扁的梯形反转的特殊处理
                rotation = 360 - rotation;
            } else if (!flipH && !flipV) {
                rotation = 360 - rotation;
            }
        } else if (flipH && !flipV) {
            rotation = 360 - rotation;
        } else if (!flipH && flipV) {
            rotation = 360 - rotation;
        }

        // Rotation is stored in 60000ths of a degree here; e.g. 90 becomes 5400000. The value has
        // already been mirrored to 360 - rotation when exactly one effective flip is set, so an
        // unrotated shape with one flip is written as 360 degrees, not 0.
        xfrm.setProperty(TransformComponent.Rotation, 60000 * rotation);
        Rectangle anchor = Utils.getAnchorFromSpContainer(spContainer);
        // Anchor values are scaled by 1587.5 into the output unit; e.g. an anchor x of 576 becomes
        // 914400. The cast truncates toward zero, so fractional results are dropped rather than
        // rounded.
        long x = (long) (anchor.x * 1587.5F);
        long y = (long) (anchor.y * 1587.5F);
        long width = (long) (anchor.width * 1587.5F);
        long height = (long) (anchor.height * 1587.5F);

        // 我们不知道 OliveArt 文档里的矩形在旋转以前的位置，所以我们只能以旋转之后的位置来计算。
        long centerX = x + width / 2;
        long centerY = y + height / 2;
        // The stored anchor is the bounding box after rotation. For angles in [45,135) or
        // [225,315) width and height are swapped about the same center, so rotating the swapped
        // box back gives that footprint; e.g. a 100x40 box at rotation 90 centered at (50,20)
        // becomes 40x100 with offset (30,-30).
        if ((45 <= rotation && rotation < 135) || (225 <= rotation && rotation < 315)) {
            // 如果旋转的角度接近 90 度或 270 度，我们交换 w 和 h，以保证旋转之后的位置正确
            long t = width;
            width = height;
            height = t;
            x = centerX - width / 2;
            y = centerY - height / 2;
        }
	xfrm.setProperty(TransformComponent.Offset, Coordinate.of(x,y));
	xfrm.setProperty(TransformComponent.Extents, Size.of(width, height));
	return xfrm;
}
}
