/*
 * Turns one Word DrawingML picture, placed either inline or anchored, into a SingleShape for the
 * document model, or returns null when the element is neither kind or holds no picture. convert
 * picks the inline or anchor path. Each path fills one ShapeProperty.Builder with id and name,
 * lock flags, a transform with wrapping and position, a default preset geometry, a fill and an
 * outline. The private helpers each read one DrawingML element and return a model property; fills
 * and outlines share getColorAndOpacity, which resolves colours against the document theme. The
 * IDocxDocument passed in registers embedded images, records drawing ids and supplies that theme,
 * so conversion changes its state as a side effect.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_BlipFillProperties;
import com.lanrobex.office.opc.dml.CT_DashStop;
import com.lanrobex.office.opc.dml.CT_GradientFillProperties;
import com.lanrobex.office.opc.dml.CT_GradientStop;
import com.lanrobex.office.opc.dml.CT_GraphicalObjectFrameLocking;
import com.lanrobex.office.opc.dml.CT_HslColor;
import com.lanrobex.office.opc.dml.CT_LineEndProperties;
import com.lanrobex.office.opc.dml.CT_LineProperties;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualGraphicFrameProperties;
import com.lanrobex.office.opc.dml.CT_PatternFillProperties;
import com.lanrobex.office.opc.dml.CT_PictureLocking;
import com.lanrobex.office.opc.dml.CT_PresetColor;
import com.lanrobex.office.opc.dml.CT_RelativeRect;
import com.lanrobex.office.opc.dml.CT_SRgbColor;
import com.lanrobex.office.opc.dml.CT_ScRgbColor;
import com.lanrobex.office.opc.dml.CT_SchemeColor;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_SolidColorFillProperties;
import com.lanrobex.office.opc.dml.CT_SystemColor;
import com.lanrobex.office.opc.dml.CT_TileInfoProperties;
import com.lanrobex.office.opc.dml.CT_Transform2D;
import com.lanrobex.office.opc.dml.picture.CT_Picture;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Anchor;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Inline;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_PosH;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_PosV;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapSquare;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapThrough;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapTopBottom;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.ColorScheme;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.ColorFilter;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.HorizontalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.IShapeConvertor;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TileProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.VerticalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.GradientColorType;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle;
import com.lanrobex.office.wio.docmodel.geometry.util.PathShadeType;
import com.lanrobex.office.wio.docmodel.geometry.util.RectangleAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.ShaderTileMode;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.geometry.util.TileFlipEnum;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.docmodel.style.Theme;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.common.collect.ImmutableList;

/**
 * Converts the single element held in elem; nothing is cached between calls, so calling convert
 * twice repeats every side effect on docx, such as adding the image again and recording the
 * drawing id again.
 */
public class DrawingConvertor implements IShapeConvertor {
    /**
     * Source element given at construction. It is read only by convert, which tests it against
     * CT_Inline and CT_Anchor; getTransformProperty and getColorAndOpacity declare their own
     * parameter or local of the same name, which hides this field inside them.
     */
    private OfficeElement elem;
    /**
     * Document context used for three things: updateDrawingID with each parsed shape id, addImage
     * to turn an embedded relationship id into a numeric image id, and getLoader to reach the word
     * document's theme for colour resolution.
     */
    private IDocxDocument docx;

    public DrawingConvertor(OfficeElement elem, IDocxDocument docx) {
        this.elem = elem;
        this.docx = docx;
    }

    /**
     * Dispatches on the runtime type of elem and returns null for any other element type, so
     * callers must treat a null Shape as "nothing to draw". The IOException in the signature is
     * not thrown by the shown conversion steps.
     */
    @Override
    public Shape convert() throws IOException {
        // Stays null unless one of the two branches below produces a shape, which also covers
        // elements that hold no picture.
        Shape result = null;

        // CT_Inline and CT_Anchor are separate element types, so at most one branch runs; the
        // inline test coming first only matters if a class ever extends both.
        if (CT_Inline.class.isInstance(elem)) {
            CT_Inline inline = (CT_Inline) elem;
            result = convetInline(inline);
        } else if (CT_Anchor.class.isInstance(elem)) {
            CT_Anchor anchor = (CT_Anchor) elem;
            result = convertAnchor(anchor);
        }

        return result;
    }

    /**
     * Builds a SingleShape for a picture placed inline with the text. It returns null unless
     * graphic, graphicData and pic are all present. The steps are: identity, fixed shape type and
     * kinds, locks, transform, geometry, then fill and outline, each written into one builder that
     * is built once at the end.
     */
    private Shape convetInline(CT_Inline inline) {
        SingleShape ss = null;

        // Every later step reads inline.graphic.graphicData.pic, so this guard must stay ahead of
        // them; without it getTransformProperty and the fill lookup would dereference null.
        if (inline.graphic != null && inline.graphic.graphicData != null
                && inline.graphic.graphicData.pic != null) {
            ShapeProperty.Builder spBuilder = new ShapeProperty.Builder();

            // shapeId,shapeName
            if (inline.docPr != null) {
                // Id and name are copied as strings only when docPr exists; otherwise the shape
                // has neither and no drawing id is reported to docx.
                CT_NonVisualDrawingProps docPr = inline.docPr;
                String shapeId = docPr.id;
                String shapeName = docPr.name;
                spBuilder.setShapeId(StringProperty.create(shapeId));
                spBuilder.setShapeName(StringProperty.create(shapeName));
                // docPr.id is parsed with Integer.parseInt, so an id that is null or not a decimal
                // integer throws NumberFormatException out of convert after id and name have
                // already been put on the builder.
                docx.updateDrawingID(Integer.parseInt(shapeId));
            }

            // shapeType
            spBuilder.setShapeType(IntProperty.create(75));

            // shapePropertyType
            spBuilder.setShapePropertyType(EnumProperty
                    .create(ShapePropertyType.DocxShape));

            // grouping type
            spBuilder.setShapeGroupingType(EnumProperty
                    .create(ShapeGroupingType.InlineImage));

            // May be null; getLockProperty checks for that and can still build locks from the
            // picture's own locking element.
            CT_NonVisualGraphicFrameProperties cNvGraphicFramePr = inline.cNvGraphicFramePr;
            CT_Picture pic = inline.graphic.graphicData.pic;

            // LockProperty
            LockProperty lockProperty = getLockProperty(cNvGraphicFramePr, pic);
            // getLockProperty returns null when neither locking element exists, so the shape is
            // built without protection rather than with an all-default lock property.
            if (lockProperty != null) {
                spBuilder.setShapeProtection(lockProperty);
            }

            // set transform property
            TransformProperty transformProperty = getTransformProperty(inline);
            // getTransformProperty always returns a built property, so this check never skips; for
            // inline pictures it also records the inline wrap and around type.
            if (transformProperty != null) {
                spBuilder.setShapeTransform(transformProperty);
            }

            // set geometry
            spBuilder.setShapeGeometry(PresetGeometryProperty.createDefault());

            // set fill & outline
            FillProperty fillProperty = getFillProperty(pic.blipFill, pic.spPr);
            // The fill combines the picture's own blipFill with the fill of its shape properties;
            // getFillProperty also registers the image with docx as a side effect.
            if (fillProperty != null) {
                spBuilder.setShapeFill(fillProperty);
            }

            // getLineProperty turns a missing ln into an outline with no fill, so a picture
            // without an ln element still gets an explicit "no line" outline.
            LineProperty lineProperty = getLineProperty(pic.spPr.ln);
            if (lineProperty != null) {
                spBuilder.setShapeOutline(lineProperty);
            }

            // Built only after every setter has run; the SingleShape wraps this finished property
            // and the method hands it back to convert.
            ShapeProperty sp = spBuilder.build();
            ss = new SingleShape(sp);
        }

        return ss;
    }

    /**
     * Same steps as convetInline for an anchored, floating picture, with two differences: no
     * grouping type is set, and getTransformProperty takes the wrap, position and distance
     * settings from the anchor itself. Returns null when graphic, graphicData or pic is missing.
     */
    private Shape convertAnchor(CT_Anchor anchor) {
        SingleShape ss = null;

        if (anchor.graphic != null && anchor.graphic.graphicData != null
                && anchor.graphic.graphicData.pic != null) {
            ShapeProperty.Builder spBuilder = new ShapeProperty.Builder();

            // shapeId,shapeName
            if (anchor.docPr != null) {
                CT_NonVisualDrawingProps docPr = anchor.docPr;
                String shapeId = docPr.id;
                String shapeName = docPr.name;
                spBuilder.setShapeId(StringProperty.create(shapeId));
                spBuilder.setShapeName(StringProperty.create(shapeName));
                // As on the inline path, a non-numeric or missing docPr.id makes parseInt throw
                // NumberFormatException, which ends the conversion.
                docx.updateDrawingID(Integer.parseInt(shapeId));
            }

            // shapeType
            spBuilder.setShapeType(IntProperty.create(75));

            // shapePropertyType
            spBuilder.setShapePropertyType(EnumProperty
                    .create(ShapePropertyType.DocxShape));

            // Lock sources are the frame-level locks and the picture-level locks; either or both
            // may be absent.
            CT_NonVisualGraphicFrameProperties cNvGraphicFramePr = anchor.cNvGraphicFramePr;
            CT_Picture pic = anchor.graphic.graphicData.pic;

            // LockProperty
            LockProperty lockProperty = getLockProperty(cNvGraphicFramePr, pic);
            if (lockProperty != null) {
                spBuilder.setShapeProtection(lockProperty);
            }

            // set transform property
            TransformProperty transformProperty = getTransformProperty(anchor);
            // The transform for an anchor also carries its wrap mode, horizontal and vertical
            // positioning and wrap distances, all read in getTransformProperty.
            if (transformProperty != null) {
                spBuilder.setShapeTransform(transformProperty);
            }

            // set geometry
            spBuilder.setShapeGeometry(PresetGeometryProperty.createDefault());

            // set fill & outline
            FillProperty fillProperty = getFillProperty(pic.blipFill, pic.spPr);
            if (fillProperty != null) {
                spBuilder.setShapeFill(fillProperty);
            }

            // Returns an outline in every case, a NoFill line when ln is absent, so the null check
            // does not change the result.
            LineProperty lineProperty = getLineProperty(pic.spPr.ln);
            if (lineProperty != null) {
                spBuilder.setShapeOutline(lineProperty);
            }

            ShapeProperty sp = spBuilder.build();
            ss = new SingleShape(sp);
        }

        return ss;
    }

    /**
     * Merges the graphic-frame locks and the picture locks into one LockProperty. Each flag is set
     * only when its attribute is present, so absent attributes stay at whatever default
     * LockProperty.Builder has. Returns null when neither locking element exists.
     */
    private LockProperty getLockProperty(
            CT_NonVisualGraphicFrameProperties cNvGraphicFramePr, CT_Picture pic) {
        LockProperty lp = null;
        // Same presence tests as the two blocks below; if neither source holds a locking element
        // no builder is created and the caller leaves protection unset.
        if ((cNvGraphicFramePr != null && cNvGraphicFramePr.graphicFrameLocks != null)
                || (pic != null && pic.nvPicPr != null
                        && pic.nvPicPr.cNvPicPr != null && pic.nvPicPr.cNvPicPr.picLocks != null)) {
            LockProperty.Builder lockBuilder = new LockProperty.Builder();

            // Frame locks are applied first; for the five flags both elements share, the picture
            // block below runs later and its values overwrite these, so the picture element wins
            // on conflict.
            if (cNvGraphicFramePr != null && cNvGraphicFramePr.graphicFrameLocks != null) {
                CT_GraphicalObjectFrameLocking graphicFrameLocks = cNvGraphicFramePr.graphicFrameLocks;
                if (graphicFrameLocks.noGrp != null) {
                    lockBuilder
                            .setLockGrouping(BooleanProperty
                                    .create(DocxShapeUtils
                                            .getBoolean(graphicFrameLocks.noGrp)));
                }
                if (graphicFrameLocks.noSelect != null) {
                    lockBuilder
                            .setLockSelection(BooleanProperty
                                    .create(DocxShapeUtils
                                            .getBoolean(graphicFrameLocks.noSelect)));
                }
                if (graphicFrameLocks.noChangeAspect != null) {
                    lockBuilder
                            .setLockAspectRatio(BooleanProperty
                                    .create(DocxShapeUtils
                                            .getBoolean(graphicFrameLocks.noChangeAspect)));
                }
                if (graphicFrameLocks.noMove != null) {
                    lockBuilder.setLockPosition(BooleanProperty
                            .create(DocxShapeUtils
                                    .getBoolean(graphicFrameLocks.noMove)));
                }
                if (graphicFrameLocks.noResize != null) {
                    lockBuilder.setLockResize(BooleanProperty
                            .create(DocxShapeUtils
                                    .getBoolean(graphicFrameLocks.noResize)));
                }
            }

            // Picture locks run second. For example, noMove="1" on the frame and noMove="0" on the
            // picture leave the position lock at the picture's value.
            if (pic != null && pic.nvPicPr != null && pic.nvPicPr.cNvPicPr != null
                    && pic.nvPicPr.cNvPicPr.picLocks != null) {
                CT_PictureLocking picLocks = pic.nvPicPr.cNvPicPr.picLocks;
                if (picLocks.noGrp != null) {
                    lockBuilder.setLockGrouping(BooleanProperty
                            .create(DocxShapeUtils.getBoolean(picLocks.noGrp)));
                }
                if (picLocks.noSelect != null) {
                    lockBuilder
                            .setLockSelection(BooleanProperty
                                    .create(DocxShapeUtils
                                            .getBoolean(picLocks.noSelect)));
                }
                // Rotation, point editing, adjust handles, arrowheads, shape type and cropping
                // come only from the picture element, since the frame locking element offers no
                // such attributes here.
                if (picLocks.noRot != null) {
                    lockBuilder.setLockRotation(BooleanProperty
                            .create(DocxShapeUtils.getBoolean(picLocks.noRot)));
                }
                if (picLocks.noChangeAspect != null) {
                    lockBuilder
                            .setLockAspectRatio(BooleanProperty
                                    .create(DocxShapeUtils
                                            .getBoolean(picLocks.noChangeAspect)));
                }
                if (picLocks.noMove != null) {
                    lockBuilder.setLockPosition(BooleanProperty
                            .create(DocxShapeUtils.getBoolean(picLocks.noMove)));
                }
                if (picLocks.noResize != null) {
                    lockBuilder.setLockResize(BooleanProperty
                            .create(DocxShapeUtils
                                    .getBoolean(picLocks.noResize)));
                }
                // noEditPoints feeds the builder's vertex lock; the setter name is kept as the
                // builder spells it.
                if (picLocks.noEditPoints != null) {
                    lockBuilder.setLockVerticies(BooleanProperty
                            .create(DocxShapeUtils
                                    .getBoolean(picLocks.noEditPoints)));
                }
                if (picLocks.noAdjustHandles != null) {
                    lockBuilder
                            .setLockAdjustHandles(BooleanProperty
                                    .create(DocxShapeUtils
                                            .getBoolean(picLocks.noAdjustHandles)));
                }
                if (picLocks.noChangeArrowheads != null) {
                    lockBuilder
                            .setLockArrowHeads(BooleanProperty
                                    .create(DocxShapeUtils
                                            .getBoolean(picLocks.noChangeArrowheads)));
                }
                if (picLocks.noChangeShapeType != null) {
                    lockBuilder
                            .setLockShapeType(BooleanProperty
                                    .create(DocxShapeUtils
                                            .getBoolean(picLocks.noChangeShapeType)));
                }
                if (picLocks.noCrop != null) {
                    lockBuilder.setLockCropping(BooleanProperty
                            .create(DocxShapeUtils.getBoolean(picLocks.noCrop)));
                }
            }

            // Built whenever at least one locking element exists, even if it carried no attributes
            // at all.
            lp = lockBuilder.build();
        }
        return lp;
    }

    /**
     * Builds the placement of the picture: around type and wrap, then rotation, flips, offset and
     * size. The elem parameter hides the field of the same name. Lengths in EMU are converted by
     * multiplying by 20 and dividing by 12700, then rounded. An element that is neither inline nor
     * anchor returns an empty built transform.
     */
    private TransformProperty getTransformProperty(OfficeElement elem) {
        TransformProperty.Builder transformBuilder = new TransformProperty.Builder();

        // Inline pictures have a single fixed wrap, so around type and wrap are set
        // unconditionally before the picture's own transform is read.
        if (CT_Inline.class.isInstance(elem)) {
            CT_Inline inline = (CT_Inline) elem;

            // set around
            transformBuilder.setAroundType(EnumProperty
                    .create(ShapeAroundType.Inline));
            // WrapInline takes no positioning data; inline placement follows the text flow, so no
            // positionH or positionV is read on this path.
            transformBuilder.setShapeWrap(new WrapProperty.WrapInline());

            // rotation, flip, offset & size
            CT_Picture pic = inline.graphic.graphicData.pic;

            // When spPr or xfrm is missing, no rotation, flip, offset or size is set at all, which
            // differs from present-but-empty xfrm, where zero values are written.
            if (pic != null && pic.spPr != null && pic.spPr.xfrm != null) {
                CT_Transform2D xfrm = pic.spPr.xfrm;

                // The rot value is passed through intValue unchanged, with no unit conversion, so
                // DegreeProperty receives the raw attribute value.
                if (xfrm.rot != null) {
                    transformBuilder.setRotaion(DegreeProperty.create(xfrm.rot
                            .intValue()));
                }
                if (xfrm.flipH != null) {
                    transformBuilder.setHorizontalFlip(BooleanProperty
                            .create(DocxShapeUtils.getBoolean(xfrm.flipH)));
                }
                if (xfrm.flipV != null) {
                    transformBuilder.setVerticalFlip(BooleanProperty
                            .create(DocxShapeUtils.getBoolean(xfrm.flipV)));
                }

                // Each coordinate starts at zero, so an xfrm that lacks off or ext still yields
                // zero offsets or zero size rather than leaving them unset.
                long x = 0L, y = 0L, width = 0L, height = 0L;
                if (xfrm.off != null) {
                    if (xfrm.off.x != null) {
                        // EMU to twentieths of a point: there are 12700 EMU per point. For x =
                        // 914400 EMU, 914400 × 20 / 12700 = 1440; Math.round handles values that
                        // do not divide evenly.
                        x = Math
                                .round(xfrm.off.x.doubleValue() * 20 / 12700.0);
                    }
                    if (xfrm.off.y != null) {
                        y = Math
                                .round(xfrm.off.y.doubleValue() * 20 / 12700.0);
                    }
                }

                if (xfrm.ext != null) {
                    if (xfrm.ext.cx != null) {
                        width = Math.round(xfrm.ext.cx.doubleValue() * 20
                                / 12700.0);
                    }
                    if (xfrm.ext.cy != null) {
                        height = Math.round(xfrm.ext.cy.doubleValue() * 20
                                / 12700.0);
                    }
                }

                // All four lengths are written whenever xfrm exists, using the zero defaults for
                // any missing part, with the same first argument as every other WidthProperty
                // built from converted EMU values in this class.
                transformBuilder.setOffsetX(WidthProperty.create(
                        2, x));
                transformBuilder.setOffsetY(WidthProperty.create(
                        2, y));
                transformBuilder.setWidth(WidthProperty.create(
                        2, width));
                transformBuilder.setHeight(WidthProperty.create(
                        2, height));
            }
        } else if (CT_Anchor.class.isInstance(elem)) {
            // shape WRAP
            CT_Anchor anchor = (CT_Anchor) elem;

            // Only the first present wrap element in the order none, square, through, tight,
            // top-and-bottom is used; if none is present no around type or wrap is set and only
            // the picture transform below is applied.
            if (anchor.wrapNone != null) {
                // behindDoc is false when absent, so a wrapNone anchor without behindDoc floats
                // over the text.
                boolean behindDoc = false;
                if (anchor.behindDoc != null)
                    behindDoc = DocxShapeUtils.getBoolean(anchor.behindDoc);

                // With no wrapping and behindDoc true, the picture sits beneath the text, giving
                // the LineInTextBelow around type and wrap.
                if (behindDoc) {
                    transformBuilder.setAroundType(EnumProperty
                            .create(ShapeAroundType.LineInTextBelow));

                    WrapProperty.WrapLineInTextBelow.Builder wrapLineInTextBelowBuilder = new WrapProperty.WrapLineInTextBelow.Builder();
                    if (anchor.positionH != null) {
                        CT_PosH posH = anchor.positionH;
                        HorizontalPositionProperty.Builder positionHBuilder = new HorizontalPositionProperty.Builder();

                        // Defaults used when positionH omits relativeFrom or align: relative to
                        // the column, with absolute alignment.
                        HorizontalRelativePositioning hPosRelative = HorizontalRelativePositioning.Column;
                        if (posH.relativeFrom != null) {
                            hPosRelative = DocxShapeUtils
                                    .getHorizontalRelativePositioning(posH.relativeFrom);
                        }
                        positionHBuilder.setRelativeFrom(EnumProperty
                                .create(hPosRelative));

                        // Absolute alignment stays when align is missing; when both align and
                        // posOffset exist, both are written to the builder.
                        HorizontalAlignment hAlign = HorizontalAlignment.Absolute;
                        if (posH.align != null && posH.align.val != null) {
                            hAlign = DocxShapeUtils
                                    .getHorizontalAlignment(posH.align.val);
                        }
                        positionHBuilder.setAlign(EnumProperty.create(hAlign));

                        // The horizontal offset uses the same EMU conversion as the transform; for
                        // 457200 EMU it becomes 720.
                        if (posH.posOffset != null && posH.posOffset.val != null) {
                            long hPosValue = Math.round(posH.posOffset.val
                                    .doubleValue() * 20 / 12700.0);
                            WidthProperty hPos = WidthProperty.create(
                                    2, hPosValue);
                            positionHBuilder.setPosOffset(hPos);
                        }

                        // positionH and positionV are optional; when either is missing, the wrap
                        // property is built without that axis.
                        wrapLineInTextBelowBuilder.setPositionH(positionHBuilder
                                .build());
                    }
                    if (anchor.positionV != null) {
                        CT_PosV posV = anchor.positionV;
                        VerticalPositionProperty.Builder positionVBuilder = new VerticalPositionProperty.Builder();

                        // The vertical default is relative to the paragraph with absolute
                        // alignment; the horizontal default is the column.
                        VerticalRelativePositioning vPosRelative = VerticalRelativePositioning.Paragraph;
                        if (posV.relativeFrom != null) {
                            vPosRelative = DocxShapeUtils
                                    .getVerticalRelativePositioning(posV.relativeFrom);
                        }
                        positionVBuilder.setRelativeFrom(EnumProperty
                                .create(vPosRelative));

                        // A posOffset of -127000 EMU converts to -200, since the conversion keeps
                        // the sign; Math.round rounds half values towards positive infinity.
                        VerticalAlignment vAlign = VerticalAlignment.Absolute;
                        if (posV.align != null && posV.align.val != null) {
                            vAlign = DocxShapeUtils
                                    .getVerticalAlignment(posV.align.val);
                        }
                        positionVBuilder.setAlign(EnumProperty.create(vAlign));

                        if (posV.posOffset != null && posV.posOffset.val != null) {
                            long vPosValue = Math.round(posV.posOffset.val
                                    .doubleValue() * 20 / 12700.0);
                            WidthProperty vPos = WidthProperty.create(
                                    2, vPosValue);
                            positionVBuilder.setPosOffset(vPos);
                        }

                        wrapLineInTextBelowBuilder.setPositionV(positionVBuilder
                                .build());
                    }

                    // The wrap is attached after both axes are added, since the built wrap is what
                    // the transform stores.
                    transformBuilder.setShapeWrap(wrapLineInTextBelowBuilder
                            .build());
                } else {
                    // wrapNone without behindDoc floats the picture over the text; positioning is
                    // read the same way as in the branch above.
                    transformBuilder.setAroundType(EnumProperty
                            .create(ShapeAroundType.FloatOverText));

                    // This builder receives the same positionH and positionV handling as the
                    // behind-text case, but produces the FloatOverText wrap type.
                    WrapProperty.WrapFloatOverText.Builder wrapFloatOverTextBuilder = new WrapProperty.WrapFloatOverText.Builder();
                    if (anchor.positionH != null) {
                        CT_PosH posH = anchor.positionH;
                        HorizontalPositionProperty.Builder positionHBuilder = new HorizontalPositionProperty.Builder();

                        HorizontalRelativePositioning hPosRelative = HorizontalRelativePositioning.Column;
                        if (posH.relativeFrom != null) {
                            hPosRelative = DocxShapeUtils
                                    .getHorizontalRelativePositioning(posH.relativeFrom);
                        }
                        positionHBuilder.setRelativeFrom(EnumProperty
                                .create(hPosRelative));

                        HorizontalAlignment hAlign = HorizontalAlignment.Absolute;
                        if (posH.align != null && posH.align.val != null) {
                            hAlign = DocxShapeUtils
                                    .getHorizontalAlignment(posH.align.val);
                        }
                        positionHBuilder.setAlign(EnumProperty.create(hAlign));

                        if (posH.posOffset != null && posH.posOffset.val != null) {
                            long hPosValue = Math.round(posH.posOffset.val
                                    .doubleValue() * 20 / 12700.0);
                            WidthProperty hPos = WidthProperty.create(
                                    2, hPosValue);
                            positionHBuilder.setPosOffset(hPos);
                        }

                        wrapFloatOverTextBuilder.setPositionH(positionHBuilder
                                .build());
                    }
                    if (anchor.positionV != null) {
                        CT_PosV posV = anchor.positionV;
                        VerticalPositionProperty.Builder positionVBuilder = new VerticalPositionProperty.Builder();

                        VerticalRelativePositioning vPosRelative = VerticalRelativePositioning.Paragraph;
                        if (posV.relativeFrom != null) {
                            vPosRelative = DocxShapeUtils
                                    .getVerticalRelativePositioning(posV.relativeFrom);
                        }
                        positionVBuilder.setRelativeFrom(EnumProperty
                                .create(vPosRelative));

                        VerticalAlignment vAlign = VerticalAlignment.Absolute;
                        if (posV.align != null && posV.align.val != null) {
                            vAlign = DocxShapeUtils
                                    .getVerticalAlignment(posV.align.val);
                        }
                        positionVBuilder.setAlign(EnumProperty.create(vAlign));

                        if (posV.posOffset != null && posV.posOffset.val != null) {
                            long vPosValue = Math.round(posV.posOffset.val
                                    .doubleValue() * 20 / 12700.0);
                            WidthProperty vPos = WidthProperty.create(
                                    2, vPosValue);
                            positionVBuilder.setPosOffset(vPos);
                        }

                        wrapFloatOverTextBuilder.setPositionV(positionVBuilder
                                .build());
                    }

                    transformBuilder.setShapeWrap(wrapFloatOverTextBuilder
                            .build());
                }
            } else if (anchor.wrapSquare != null) {
                // Square wrapping is the only mode here that reads all four wrap distances as well
                // as the wrap side.
                transformBuilder.setAroundType(EnumProperty
                        .create(ShapeAroundType.Square));

                WrapProperty.WrapSquare.Builder wrapSquareBuilder = new WrapProperty.WrapSquare.Builder();
                if (anchor.positionH != null) {
                    CT_PosH posH = anchor.positionH;
                    HorizontalPositionProperty.Builder positionHBuilder = new HorizontalPositionProperty.Builder();

                    HorizontalRelativePositioning hPosRelative = HorizontalRelativePositioning.Column;
                    if (posH.relativeFrom != null) {
                        hPosRelative = DocxShapeUtils
                                .getHorizontalRelativePositioning(posH.relativeFrom);
                    }
                    positionHBuilder.setRelativeFrom(EnumProperty
                            .create(hPosRelative));

                    HorizontalAlignment hAlign = HorizontalAlignment.Absolute;
                    if (posH.align != null && posH.align.val != null) {
                        hAlign = DocxShapeUtils
                                .getHorizontalAlignment(posH.align.val);
                    }
                    positionHBuilder.setAlign(EnumProperty.create(hAlign));

                    if (posH.posOffset != null && posH.posOffset.val != null) {
                        long hPosValue = Math.round(posH.posOffset.val
                                .doubleValue() * 20 / 12700.0);
                        WidthProperty hPos = WidthProperty.create(
                                2, hPosValue);
                        positionHBuilder.setPosOffset(hPos);
                    }

                    wrapSquareBuilder.setPositionH(positionHBuilder.build());
                }
                if (anchor.positionV != null) {
                    CT_PosV posV = anchor.positionV;
                    VerticalPositionProperty.Builder positionVBuilder = new VerticalPositionProperty.Builder();

                    VerticalRelativePositioning vPosRelative = VerticalRelativePositioning.Paragraph;
                    if (posV.relativeFrom != null) {
                        vPosRelative = DocxShapeUtils
                                .getVerticalRelativePositioning(posV.relativeFrom);
                    }
                    positionVBuilder.setRelativeFrom(EnumProperty
                            .create(vPosRelative));

                    VerticalAlignment vAlign = VerticalAlignment.Absolute;
                    if (posV.align != null && posV.align.val != null) {
                        vAlign = DocxShapeUtils
                                .getVerticalAlignment(posV.align.val);
                    }
                    positionVBuilder.setAlign(EnumProperty.create(vAlign));

                    if (posV.posOffset != null && posV.posOffset.val != null) {
                        long vPosValue = Math.round(posV.posOffset.val
                                .doubleValue() * 20 / 12700.0);
                        WidthProperty vPos = WidthProperty.create(
                                2, vPosValue);
                        positionVBuilder.setPosOffset(vPos);
                    }

                    wrapSquareBuilder.setPositionV(positionVBuilder.build());
                }

                // Non-null here because this branch is chosen only when anchor.wrapSquare is
                // present.
                CT_WrapSquare wrapSquare = anchor.wrapSquare;
                // Text flows on both sides when wrapText is absent; otherwise DocxShapeUtils maps
                // the attribute to a TextWrappingSide.
                TextWrappingSide wrapText = TextWrappingSide.Both;
                if (wrapSquare.wrapText != null) {
                    wrapText = DocxShapeUtils
                            .getTextWrappingSide(wrapSquare.wrapText);
                }
                wrapSquareBuilder.setTextWrappingSide(EnumProperty
                        .create(wrapText));

                // Each distance is set only when present and converted from EMU; distL = 114300
                // gives 114300 × 20 / 12700 = 180.
                if (wrapSquare.distL != null) {
                    WidthProperty wrapDistanceLeft = WidthProperty.create(
                            2,
                            Math.round(wrapSquare.distL.doubleValue() * 20
                                    / 12700.0));
                    wrapSquareBuilder.setWrapDistanceLeft(wrapDistanceLeft);
                }
                if (wrapSquare.distR != null) {
                    WidthProperty wrapDistanceRight = WidthProperty.create(
                            2,
                            Math.round(wrapSquare.distR.doubleValue() * 20
                                    / 12700.0));
                    wrapSquareBuilder.setWrapDistanceRight(wrapDistanceRight);
                }
                if (wrapSquare.distT != null) {
                    WidthProperty wrapDistanceTop = WidthProperty.create(
                            2,
                            Math.round(wrapSquare.distT.doubleValue() * 20
                                    / 12700.0));
                    wrapSquareBuilder.setWrapDistanceTop(wrapDistanceTop);
                }
                if (wrapSquare.distB != null) {
                    WidthProperty wrapDistanceBottom = WidthProperty.create(
                            2,
                            Math.round(wrapSquare.distB.doubleValue() * 20
                                    / 12700.0));
                    wrapSquareBuilder.setWrapDistanceBottom(wrapDistanceBottom);
                }

                transformBuilder.setShapeWrap(wrapSquareBuilder.build());
            } else if (anchor.wrapThrough != null) {
                // Through wrapping reads only the wrap side and the left and right distances from
                // its element; top and bottom distances are never set.
                transformBuilder.setAroundType(EnumProperty
                        .create(ShapeAroundType.Through));

                WrapProperty.WrapThrough.Builder wrapThroughBuilder = new WrapProperty.WrapThrough.Builder();
                if (anchor.positionH != null) {
                    CT_PosH posH = anchor.positionH;
                    HorizontalPositionProperty.Builder positionHBuilder = new HorizontalPositionProperty.Builder();

                    HorizontalRelativePositioning hPosRelative = HorizontalRelativePositioning.Column;
                    if (posH.relativeFrom != null) {
                        hPosRelative = DocxShapeUtils
                                .getHorizontalRelativePositioning(posH.relativeFrom);
                    }
                    positionHBuilder.setRelativeFrom(EnumProperty
                            .create(hPosRelative));

                    HorizontalAlignment hAlign = HorizontalAlignment.Absolute;
                    if (posH.align != null && posH.align.val != null) {
                        hAlign = DocxShapeUtils
                                .getHorizontalAlignment(posH.align.val);
                    }
                    positionHBuilder.setAlign(EnumProperty.create(hAlign));

                    if (posH.posOffset != null && posH.posOffset.val != null) {
                        long hPosValue = Math.round(posH.posOffset.val
                                .doubleValue() * 20 / 12700.0);
                        WidthProperty hPos = WidthProperty.create(
                                2, hPosValue);
                        positionHBuilder.setPosOffset(hPos);
                    }

                    wrapThroughBuilder.setPositionH(positionHBuilder.build());
                }
                if (anchor.positionV != null) {
                    CT_PosV posV = anchor.positionV;
                    VerticalPositionProperty.Builder positionVBuilder = new VerticalPositionProperty.Builder();

                    VerticalRelativePositioning vPosRelative = VerticalRelativePositioning.Paragraph;
                    if (posV.relativeFrom != null) {
                        vPosRelative = DocxShapeUtils
                                .getVerticalRelativePositioning(posV.relativeFrom);
                    }
                    positionVBuilder.setRelativeFrom(EnumProperty
                            .create(vPosRelative));

                    VerticalAlignment vAlign = VerticalAlignment.Absolute;
                    if (posV.align != null && posV.align.val != null) {
                        vAlign = DocxShapeUtils
                                .getVerticalAlignment(posV.align.val);
                    }
                    positionVBuilder.setAlign(EnumProperty.create(vAlign));

                    if (posV.posOffset != null && posV.posOffset.val != null) {
                        long vPosValue = Math.round(posV.posOffset.val
                                .doubleValue() * 20 / 12700.0);
                        WidthProperty vPos = WidthProperty.create(
                                2, vPosValue);
                        positionVBuilder.setPosOffset(vPos);
                    }

                    wrapThroughBuilder.setPositionV(positionVBuilder.build());
                }

                // Non-null because the branch test just checked anchor.wrapThrough.
                CT_WrapThrough wrapThrough = anchor.wrapThrough;
                TextWrappingSide wrapText = TextWrappingSide.Both;
                if (wrapThrough.wrapText != null) {
                    wrapText = DocxShapeUtils
                            .getTextWrappingSide(wrapThrough.wrapText);
                }
                wrapThroughBuilder
                        .setTextWrappingSide(EnumProperty.create(wrapText));

                // Same EMU conversion as the square wrap; a value of 0 yields a zero distance
                // rather than leaving it unset.
                if (wrapThrough.distL != null) {
                    WidthProperty wrapDistanceLeft = WidthProperty.create(
                            2,
                            Math.round(wrapThrough.distL.doubleValue() * 20
                                    / 12700.0));
                    wrapThroughBuilder.setWrapDistanceLeft(wrapDistanceLeft);
                }
                if (wrapThrough.distR != null) {
                    WidthProperty wrapDistanceRight = WidthProperty.create(
                            2,
                            Math.round(wrapThrough.distR.doubleValue() * 20
                                    / 12700.0));
                    wrapThroughBuilder.setWrapDistanceRight(wrapDistanceRight);
                }

                transformBuilder.setShapeWrap(wrapThroughBuilder.build());
            } else if (anchor.wrapTight != null) {
                // Tight wrapping, like through wrapping, reads only the wrap side and the left and
                // right distances.
                transformBuilder.setAroundType(EnumProperty
                        .create(ShapeAroundType.Tight));

                WrapProperty.WrapTight.Builder wrapTightBuilder = new WrapProperty.WrapTight.Builder();
                if (anchor.positionH != null) {
                    CT_PosH posH = anchor.positionH;
                    HorizontalPositionProperty.Builder positionHBuilder = new HorizontalPositionProperty.Builder();

                    HorizontalRelativePositioning hPosRelative = HorizontalRelativePositioning.Column;
                    if (posH.relativeFrom != null) {
                        hPosRelative = DocxShapeUtils
                                .getHorizontalRelativePositioning(posH.relativeFrom);
                    }
                    positionHBuilder.setRelativeFrom(EnumProperty
                            .create(hPosRelative));

                    HorizontalAlignment hAlign = HorizontalAlignment.Absolute;
                    if (posH.align != null && posH.align.val != null) {
                        hAlign = DocxShapeUtils
                                .getHorizontalAlignment(posH.align.val);
                    }
                    positionHBuilder.setAlign(EnumProperty.create(hAlign));

                    if (posH.posOffset != null && posH.posOffset.val != null) {
                        long hPosValue = Math.round(posH.posOffset.val
                                .doubleValue() * 20 / 12700.0);
                        WidthProperty hPos = WidthProperty.create(
                                2, hPosValue);
                        positionHBuilder.setPosOffset(hPos);
                    }

                    wrapTightBuilder.setPositionH(positionHBuilder.build());
                }
                if (anchor.positionV != null) {
                    CT_PosV posV = anchor.positionV;
                    VerticalPositionProperty.Builder positionVBuilder = new VerticalPositionProperty.Builder();

                    VerticalRelativePositioning vPosRelative = VerticalRelativePositioning.Paragraph;
                    if (posV.relativeFrom != null) {
                        vPosRelative = DocxShapeUtils
                                .getVerticalRelativePositioning(posV.relativeFrom);
                    }
                    positionVBuilder.setRelativeFrom(EnumProperty
                            .create(vPosRelative));

                    VerticalAlignment vAlign = VerticalAlignment.Absolute;
                    if (posV.align != null && posV.align.val != null) {
                        vAlign = DocxShapeUtils
                                .getVerticalAlignment(posV.align.val);
                    }
                    positionVBuilder.setAlign(EnumProperty.create(vAlign));

                    if (posV.posOffset != null && posV.posOffset.val != null) {
                        long vPosValue = Math.round(posV.posOffset.val
                                .doubleValue() * 20 / 12700.0);
                        WidthProperty vPos = WidthProperty.create(
                                2, vPosValue);
                        positionVBuilder.setPosOffset(vPos);
                    }

                    wrapTightBuilder.setPositionV(positionVBuilder.build());
                }

                // Both sides is the default when wrapText is absent, matching the square and
                // through branches.
                TextWrappingSide wrapText = TextWrappingSide.Both;
                // This branch is entered on wrapTight, so the tight wrap settings are read from
                // wrapTight.
                if (anchor.wrapTight.wrapText != null) {
                    wrapText = DocxShapeUtils
                            .getTextWrappingSide(anchor.wrapTight.wrapText);
                }
                wrapTightBuilder
                        .setTextWrappingSide(EnumProperty.create(wrapText));

                // Distances are read straight off anchor.wrapTight rather than from a local copy;
                // the values and their conversion match the other wrap modes.
                if (anchor.wrapTight.distL != null) {
                    WidthProperty wrapDistanceLeft = WidthProperty.create(
                            2,
                            Math.round(anchor.wrapTight.distL.doubleValue() * 20
                                    / 12700.0));
                    wrapTightBuilder.setWrapDistanceLeft(wrapDistanceLeft);
                }
                if (anchor.wrapTight.distR != null) {
                    WidthProperty wrapDistanceRight = WidthProperty.create(
                            2,
                            Math.round(anchor.wrapTight.distR.doubleValue() * 20
                                    / 12700.0));
                    wrapTightBuilder.setWrapDistanceRight(wrapDistanceRight);
                }

                transformBuilder.setShapeWrap(wrapTightBuilder.build());
            } else if (anchor.wrapTopAndBottom != null) {
                // Top-and-bottom wrapping keeps text above and below only, so this branch reads
                // just the top and bottom distances and no wrap side.
                transformBuilder.setAroundType(EnumProperty
                        .create(ShapeAroundType.TopAndBottom));

                WrapProperty.WrapTopAndBottom.Builder wrapTopAndBottomBuilder = new WrapProperty.WrapTopAndBottom.Builder();
                if (anchor.positionH != null) {
                    CT_PosH posH = anchor.positionH;
                    HorizontalPositionProperty.Builder positionHBuilder = new HorizontalPositionProperty.Builder();

                    HorizontalRelativePositioning hPosRelative = HorizontalRelativePositioning.Column;
                    if (posH.relativeFrom != null) {
                        hPosRelative = DocxShapeUtils
                                .getHorizontalRelativePositioning(posH.relativeFrom);
                    }
                    positionHBuilder.setRelativeFrom(EnumProperty
                            .create(hPosRelative));

                    HorizontalAlignment hAlign = HorizontalAlignment.Absolute;
                    if (posH.align != null && posH.align.val != null) {
                        hAlign = DocxShapeUtils
                                .getHorizontalAlignment(posH.align.val);
                    }
                    positionHBuilder.setAlign(EnumProperty.create(hAlign));

                    if (posH.posOffset != null && posH.posOffset.val != null) {
                        long hPosValue = Math.round(posH.posOffset.val
                                .doubleValue() * 20 / 12700.0);
                        WidthProperty hPos = WidthProperty.create(
                                2, hPosValue);
                        positionHBuilder.setPosOffset(hPos);
                    }

                    wrapTopAndBottomBuilder.setPositionH(positionHBuilder
                            .build());
                }
                if (anchor.positionV != null) {
                    CT_PosV posV = anchor.positionV;
                    VerticalPositionProperty.Builder positionVBuilder = new VerticalPositionProperty.Builder();

                    VerticalRelativePositioning vPosRelative = VerticalRelativePositioning.Paragraph;
                    if (posV.relativeFrom != null) {
                        vPosRelative = DocxShapeUtils
                                .getVerticalRelativePositioning(posV.relativeFrom);
                    }
                    positionVBuilder.setRelativeFrom(EnumProperty
                            .create(vPosRelative));

                    VerticalAlignment vAlign = VerticalAlignment.Absolute;
                    if (posV.align != null && posV.align.val != null) {
                        vAlign = DocxShapeUtils
                                .getVerticalAlignment(posV.align.val);
                    }
                    positionVBuilder.setAlign(EnumProperty.create(vAlign));

                    if (posV.posOffset != null && posV.posOffset.val != null) {
                        long vPosValue = Math.round(posV.posOffset.val
                                .doubleValue() * 20 / 12700.0);
                        WidthProperty vPos = WidthProperty.create(
                                2, vPosValue);
                        positionVBuilder.setPosOffset(vPos);
                    }

                    wrapTopAndBottomBuilder.setPositionV(positionVBuilder
                            .build());
                }

                // Non-null because the enclosing test selected this branch on
                // anchor.wrapTopAndBottom.
                CT_WrapTopBottom wrapTopAndBottom = anchor.wrapTopAndBottom;
                if (wrapTopAndBottom.distT != null) {
                    WidthProperty wrapDistanceTop = WidthProperty.create(
                            2,
                            Math.round(wrapTopAndBottom.distT.doubleValue() * 20
                                    / 12700.0));
                    wrapTopAndBottomBuilder.setWrapDistanceTop(wrapDistanceTop);
                }
                if (wrapTopAndBottom.distB != null) {
                    WidthProperty wrapDistanceBottom = WidthProperty
                            .create(2, Math
                                    .round(wrapTopAndBottom.distB.doubleValue()
                                            * 20 / 12700.0));
                    wrapTopAndBottomBuilder
                            .setWrapDistanceBottom(wrapDistanceBottom);
                }

                transformBuilder.setShapeWrap(wrapTopAndBottomBuilder.build());
            }

            // picture transform
            CT_Picture pic = anchor.graphic.graphicData.pic;
            // Runs for every anchor regardless of wrap mode, so rotation, flips, offset and size
            // are set even when no wrap element matched.
            if (pic != null && pic.spPr != null && pic.spPr.xfrm != null) {
                CT_Transform2D xfrm = pic.spPr.xfrm;

                if (xfrm.rot != null) {
                    transformBuilder.setRotaion(DegreeProperty.create(xfrm.rot
                            .intValue()));
                }
                if (xfrm.flipH != null) {
                    transformBuilder.setHorizontalFlip(BooleanProperty
                            .create(DocxShapeUtils.getBoolean(xfrm.flipH)));
                }
                if (xfrm.flipV != null) {
                    transformBuilder.setVerticalFlip(BooleanProperty
                            .create(DocxShapeUtils.getBoolean(xfrm.flipV)));
                }

                // As on the inline path, missing off or ext parts fall back to zero, so a present
                // xfrm always yields all four lengths.
                long x = 0L, y = 0L, width = 0L, height = 0L;
                if (xfrm.off != null) {
                    if (xfrm.off.x != null) {
                        x = Math
                                .round(xfrm.off.x.doubleValue() * 20 / 12700.0);
                    }
                    if (xfrm.off.y != null) {
                        y = Math
                                .round(xfrm.off.y.doubleValue() * 20 / 12700.0);
                    }
                }

                if (xfrm.ext != null) {
                    if (xfrm.ext.cx != null) {
                        width = Math.round(xfrm.ext.cx.doubleValue() * 20
                                / 12700.0);
                    }
                    if (xfrm.ext.cy != null) {
                        height = Math.round(xfrm.ext.cy.doubleValue() * 20
                                / 12700.0);
                    }
                }

                transformBuilder.setOffsetX(WidthProperty.create(
                        2, x));
                transformBuilder.setOffsetY(WidthProperty.create(
                        2, y));
                transformBuilder.setWidth(WidthProperty.create(
                        2, width));
                transformBuilder.setHeight(WidthProperty.create(
                        2, height));
            }
        }

        // Always returns a built property, never null, even for an anchor with no wrap element and
        // no xfrm.
        return transformBuilder.build();
    }

    /**
     * Builds the outline from an ln element and never returns null. A missing ln and an ln with
     * noFill both give a line whose only setting is NoFill. Otherwise the fill, width, cap,
     * compound type, alignment, dash, join and line ends are each set only when present, except
     * the join, which falls back to Round.
     */
    private LineProperty getLineProperty(CT_LineProperties ln) {
        LineProperty.Builder lineBuilder = new LineProperty.Builder();
        LineProperty lp = null;

        // A missing ln is treated as "no line" rather than inheriting anything.
        if (ln != null) {
            // noFill stops the method from reading width, dash, join or ends, since an invisible
            // line needs none of them.
            if (ln.noFill != null) {
                lineBuilder.setFill(FillProperty.NoFill.getInstance());
                lp = lineBuilder.build();
            } else {
                // Solid fill is preferred over pattern over gradient. A line solid fill defaults
                // to opaque black when no colour resolves. Pattern and gradient helpers may return
                // null, in which case no fill is set.
                if (ln.solidFill != null) {
                    FillProperty.SolidFill solidFill = getSolidFill(
                            ln.solidFill, true);
                    if (solidFill != null) {
                        lineBuilder.setFill(solidFill);
                    }
                } else if (ln.pattFill != null) {
                    FillProperty.PatternFill pattFill = getPatternFill(ln.pattFill);
                    if (pattFill != null) {
                        lineBuilder.setFill(pattFill);
                    }
                } else if (ln.gradFill != null) {
                    FillProperty.GradientFill gradFill = getGradientFill(ln.gradFill);
                    if (gradFill != null) {
                        lineBuilder.setFill(gradFill);
                    }
                }

                // The width is handed over as the raw attribute value with no EMU conversion,
                // unlike the transform lengths; the first argument differs from the one used
                // there.
                if (ln.w != null) {
                    lineBuilder.setWidth(WidthProperty.create(
                            3, ln.w));
                }
                if (ln.cap != null) {
                    lineBuilder.setCap(EnumProperty.create(DocxShapeUtils
                            .getLineCap(ln.cap)));
                }
                if (ln.cmpd != null) {
                    lineBuilder.setCompoundType(EnumProperty
                            .create(DocxShapeUtils.getLineCompound(ln.cmpd)));
                }
                if (ln.algn != null) {
                    lineBuilder
                            .setStrokeAlignment(EnumProperty
                                    .create(DocxShapeUtils
                                            .getLineStrokeAlignment(ln.algn)));
                }
                // A preset dash wins over a custom one; custDash is read only when prstDash or its
                // val is missing.
                if (ln.prstDash != null && ln.prstDash.val != null) {
                    LineDashProperty prstDash = DocxShapeUtils
                            .getLineDash(ln.prstDash.val);
                    lineBuilder.setDash(prstDash);
                } else if (ln.custDash != null && ln.custDash.ds != null) {
                    List<CT_DashStop> dss = ln.custDash.ds;
                    // An empty custom list sets no dash, leaving whatever default
                    // LineProperty.Builder holds.
                    if (!dss.isEmpty()) {
                        // dash and space lengths, pairwise
                        int[] dashStop = new int[dss.size() * 2];
                        // Each dash stop fills two slots, dash then space; three stops give an
                        // array of six values.
                        for (int i = 0; i != dss.size(); i++) {
                            CT_DashStop ds = dss.get(i);
                            // Integer division truncates: d = "300000" becomes 300000 / 1000 / 10
                            // = 30, and any value under 10000 becomes 0. Non-numeric text throws
                            // NumberFormatException.
                            dashStop[i * 2] = Integer.parseInt(ds.d) / 1000 / 10;
                            dashStop[i * 2 + 1] = Integer.parseInt(ds.sp) / 1000 / 10;
                        }
                        LineDashProperty custDash = new LineDashProperty.Custom(
                                dashStop);
                        lineBuilder.setDash(custDash);
                    }
                }

                // At most one join element is used, checked in the order round, bevel, miter.
                if (ln.round != null) {
                    lineBuilder.setLineJoin(EnumProperty
                            .create(LineStyle.LineJoin.Round));
                } else if (ln.bevel != null) {
                    lineBuilder
                            .setLineJoin(EnumProperty.create(LineStyle.LineJoin.Bevel));
                } else if (ln.miter != null) {
                    lineBuilder.setLineJoin(EnumProperty
                            .create(LineStyle.LineJoin.Miter));
                    // The miter limit is parsed as an integer; without lim only the Miter join is
                    // set.
                    if (ln.miter.lim != null) {
                        lineBuilder.setLineJoinMiterLimit(PercentageProperty
                                .create(Integer.parseInt(ln.miter.lim)));
                    }
                } else {
                    // No join element still gives Round, so every non-noFill outline carries a
                    // join.
                    lineBuilder
                            .setLineJoin(EnumProperty.create(LineStyle.LineJoin.Round));
                }

                // Head and tail ends are mapped independently; each of type, width and length is
                // set only when its attribute is present.
                if (ln.headEnd != null) {
                    CT_LineEndProperties headEnd = ln.headEnd;
                    if (headEnd.type != null) {
                        lineBuilder.setHeadLineEndType(EnumProperty
                                .create(DocxShapeUtils.getLineEndType(headEnd.type)));
                    }
                    if (headEnd.w != null) {
                        lineBuilder.setHeadLineEndWidth(EnumProperty
                                .create(DocxShapeUtils.getLineEndWidth(headEnd.w)));
                    }
                    if (headEnd.len != null) {
                        lineBuilder
                                .setHeadLineEndLength(EnumProperty
                                        .create(DocxShapeUtils
                                                .getLineEndLength(headEnd.len)));
                    }
                }
                // Same mapping as the head end, for the line's other end.
                if (ln.tailEnd != null) {
                    CT_LineEndProperties tailEnd = ln.tailEnd;
                    if (tailEnd.type != null) {
                        lineBuilder.setTailLineEndType(EnumProperty
                                .create(DocxShapeUtils.getLineEndType(tailEnd.type)));
                    }
                    if (tailEnd.w != null) {
                        lineBuilder.setTailLineEndWidth(EnumProperty
                                .create(DocxShapeUtils.getLineEndWidth(tailEnd.w)));
                    }
                    if (tailEnd.len != null) {
                        lineBuilder
                                .setTailLineEndLength(EnumProperty
                                        .create(DocxShapeUtils
                                                .getLineEndLength(tailEnd.len)));
                    }
                }

                // Built once all optional parts above have been considered; none of them is
                // required for the build.
                lp = lineBuilder.build();
            }
        } else {
            // no line
            lineBuilder.setFill(FillProperty.NoFill.getInstance());
            // The no-ln case gives the same result as an explicit noFill: a line holding only the
            // NoFill instance.
            lp = lineBuilder.build();
        }

        return lp;
    }

    /**
     * Gets the picture's own image fill and the fill from its shape properties separately, then
     * lets ShapeUtils.getFill decide how the two are combined. Either argument may be null;
     * getBlipFill returns null for that, and getBackFill returns NoFill.
     */
    private FillProperty getFillProperty(CT_BlipFillProperties ct_blipfill,
            CT_ShapeProperties spPr) {
        // Computed first, so the picture image is registered with docx before a second image that
        // spPr.blipFill may register through getBackFill.
        FillProperty.BlipFill blipFill = getBlipFill(ct_blipfill);
        FillProperty backFill = getBackFill(spPr);
        FillProperty fp = ShapeUtils.getFill(blipFill, backFill);
        return fp;
    }

    /**
     * Registers the embedded image with docx and, on success, builds a BlipFill with the source
     * crop, the tile or stretch layout, rotation with the shape and a fixed opacity. Returns null
     * when blip or embed is missing, or when registration fails.
     */
    private FillProperty.BlipFill getBlipFill(CT_BlipFillProperties ct_blipfill) {
        if (ct_blipfill != null && ct_blipfill.blip != null
                && ct_blipfill.blip.embed != null) {
            // -1 marks "no image id"; it stays -1 when addImage throws, so the fill is skipped.
            int blipId = -1;
            try {
                // Registration is a side effect on docx that runs on each call, before any of the
                // crop or tile attributes are parsed.
                blipId = docx.addImage(ct_blipfill.blip.embed);
            } catch (OOXMLException e) {
                // image could not be added; no fill is produced
            }

            // A failed registration returns null, so the caller's fill falls back to whatever
            // getBackFill produced.
            if (blipId != -1) {
                // src rect
                int srcLeft = 0, srcTop = 0, srcRight = 0, srcBottom = 0;
                // Crop edges default to 0 and are parsed as plain integers with no scaling;
                // non-numeric text throws NumberFormatException out of the conversion.
                if (ct_blipfill.srcRect != null) {
                    CT_RelativeRect srcRect = ct_blipfill.srcRect;
                    if (srcRect.l != null) {
                        srcLeft = Integer.parseInt(srcRect.l);
                    }
                    if (srcRect.t != null) {
                        srcTop = Integer.parseInt(srcRect.t);
                    }
                    if (srcRect.r != null) {
                        srcRight = Integer.parseInt(srcRect.r);
                    }
                    if (srcRect.b != null) {
                        srcBottom = Integer.parseInt(srcRect.b);
                    }
                }

                // stretch fill rect
                int stretchLeft = 0, stretchTop = 0, stretchRight = 0, stretchBottom = 0;
                // Stretch edges are read even when a tile element is present, but are used only in
                // the non-tile branch below.
                if (ct_blipfill.stretch != null
                        && ct_blipfill.stretch.fillRect != null) {
                    CT_RelativeRect stretchRect = ct_blipfill.stretch.fillRect;
                    if (stretchRect.l != null) {
                        stretchLeft = Integer.parseInt(stretchRect.l);
                    }
                    if (stretchRect.t != null) {
                        stretchTop = Integer.parseInt(stretchRect.t);
                    }
                    if (stretchRect.r != null) {
                        stretchRight = Integer.parseInt(stretchRect.r);
                    }
                    if (stretchRect.b != null) {
                        stretchBottom = Integer.parseInt(stretchRect.b);
                    }
                }

                FillProperty.BlipFill blipFill = null;
                // tile takes precedence: with tile present the stretch rectangle is dropped and
                // the tile is passed instead, in the third constructor slot.
                if (ct_blipfill.tile != null) {
                    // tile
                    CT_TileInfoProperties ct_tile = ct_blipfill.tile;
                    // Tile defaults: top-left alignment, no flip, 100 percent scale on both axes,
                    // zero offsets; each is replaced only when its attribute exists.
                    RectangleAlignment tileAlignment = RectangleAlignment.TopLeft;
                    if (ct_tile.algn != null) {
                        tileAlignment = DocxShapeUtils
                                .getTileAlignment(ct_tile.algn);
                    }

                    TileFlipEnum tileFlip = TileFlipEnum.None;
                    if (ct_tile.flip != null) {
                        tileFlip = DocxShapeUtils.getTileFlip(ct_tile.flip);
                    }

                    // sx and sy are parsed as integers and passed to PercentageProperty without
                    // scaling.
                    PercentageProperty horizontalRatio = PercentageProperty.HUNDRED;
                    PercentageProperty verticalRatio = PercentageProperty.HUNDRED;
                    if (ct_tile.sx != null) {
                        horizontalRatio = PercentageProperty.create(Integer
                                .parseInt(ct_tile.sx));
                    }
                    if (ct_tile.sy != null) {
                        verticalRatio = PercentageProperty.create(Integer
                                .parseInt(ct_tile.sy));
                    }

                    // Zero offsets are used when tx and ty are absent, so the tile always has
                    // explicit offsets.
                    WidthProperty horizontalOffset = WidthProperty.create(
                            2, 0L);
                    WidthProperty verticalOffset = WidthProperty.create(
                            2, 0L);
                    if (ct_tile.tx != null) {
                        // tx is parsed as a long before the EMU conversion, so an offset beyond
                        // int range still parses; tx = 12700 gives 20.
                        long hOffset = Math.round(Long.valueOf(ct_tile.tx)
                                .doubleValue() * 20 / 12700.0);
                        horizontalOffset = WidthProperty.create(
                                2, hOffset);
                    }
                    if (ct_tile.ty != null) {
                        long vOffset = Math.round(Long.valueOf(ct_tile.ty)
                                .doubleValue() * 20 / 12700.0);
                        verticalOffset = WidthProperty.create(
                                2, vOffset);
                    }

                    // Built from the alignment, flip, two scale ratios and two offsets prepared
                    // above, in that order.
                    TileProperty tile = new TileProperty(
                            EnumProperty.create(tileAlignment),
                            EnumProperty.create(tileFlip), horizontalRatio,
                            verticalRatio, horizontalOffset, verticalOffset);

                    // The tile variant passes the crop rectangle and the tile, with the stretch
                    // slot and the last argument left null.
                    blipFill = new FillProperty.BlipFill(
                            IntProperty.create(blipId),
                            new PercentageBoundProperty(srcLeft, srcTop,
                                    srcRight, srcBottom), tile, null, null);
                } else {
                    // Without tile the stretch rectangle goes in the third slot; an absent
                    // fillRect becomes all zeros.
                    blipFill = new FillProperty.BlipFill(
                            IntProperty.create(blipId),
                            new PercentageBoundProperty(srcLeft, srcTop,
                                    srcRight, srcBottom),
                            new PercentageBoundProperty(stretchLeft,
                                    stretchTop, stretchRight, stretchBottom),
                            null, null);
                }

                if (blipFill != null) {
                    // Rotation with the shape is set only when the attribute is present, leaving
                    // the BlipFill default otherwise.
                    if (ct_blipfill.rotWithShape != null) {
                        blipFill.setRotate(BooleanProperty
                                .create(DocxShapeUtils
                                        .getBoolean(ct_blipfill.rotWithShape)));
                    }
                    // Opacity comes from alphaModFix.amt, parsed as an integer; without amt the
                    // fill keeps its default opacity.
                    if (ct_blipfill.blip.alphaModFix != null) {
                        if (ct_blipfill.blip.alphaModFix.amt != null) {
                            blipFill.setFillOpacity(PercentageProperty
                                    .create(Integer
                                            .parseInt(ct_blipfill.blip.alphaModFix.amt)));
                        }
                    }

                    return blipFill;
                }
            }
        }

        return null;
    }

    /**
     * Picks the fill from the shape properties in the order noFill, solid, blip, pattern,
     * gradient. A missing spPr or no fill element gives NoFill. Pattern and gradient may still
     * return null.
     */
    private FillProperty getBackFill(CT_ShapeProperties spPr) {
        if (spPr != null) {
            // noFill is checked first, so it wins if other fill elements are also present.
            if (spPr.noFill != null) {
                return FillProperty.NoFill.getInstance();
            } else if (spPr.solidFill != null) {
                return getSolidFill(spPr.solidFill, false);
            } else if (spPr.blipFill != null) {
                // Reuses getBlipFill, which registers a further image with docx when this spPr
                // carries its own blip.
                return getBlipFill(spPr.blipFill);
            } else if (spPr.pattFill != null) {
                return getPatternFill(spPr.pattFill);
            } else if (spPr.gradFill != null) {
                return getGradientFill(spPr.gradFill);
            }
        }

        // Absence of any fill element is treated as an explicit empty fill rather than null.
        return FillProperty.NoFill.getInstance();
    }

    /**
     * Builds a SolidFill from the first recognised colour among the element's members; isLineFill
     * only picks the default colour used when no colour resolves.
     */
    private FillProperty.SolidFill getSolidFill(
            CT_SolidColorFillProperties ct_solidfill, boolean isLineFill) {
        // Shape fills default to opaque white (0xFFFFFFFF) and line fills to opaque black
        // (0xFF000000).
        Integer colorValue = 0xFFFFFFFF;
        if (isLineFill) {
            colorValue = 0xFF000000;
        }
        // Stays null unless the colour carries an alpha filter, which decides between the two
        // SolidFill constructors below.
        Integer opacityValue = null;

        // getColorAndOpacity stops at the first member it can turn into a colour, so any later
        // colour members are ignored.
        Iterator<OfficeElement> iter = ct_solidfill.getMembers();
        Map<String, Integer> colorAndOpacity = getColorAndOpacity(iter);
        if (colorAndOpacity != null && !colorAndOpacity.isEmpty()) {
            if (colorAndOpacity.containsKey("color")) {
                colorValue = colorAndOpacity.get("color");
            }
            if (colorAndOpacity.containsKey("opacity")) {
                opacityValue = colorAndOpacity.get("opacity");
            }
        }

        // Opacity is passed only when an alpha filter was found; otherwise the one-argument
        // constructor is used.
        FillProperty.SolidFill sf = opacityValue != null ? new FillProperty.SolidFill(
                ColorPropertyExt.formRGBBase(colorValue),
                PercentageProperty.create(opacityValue))
                : new FillProperty.SolidFill(
                        ColorPropertyExt.formRGBBase(colorValue));
        return sf;
    }

    /**
     * Builds a PatternFill from a preset pattern and its background and foreground colours.
     * Returns null when prst is missing or DocxShapeUtils cannot map it.
     */
    private FillProperty.PatternFill getPatternFill(
            CT_PatternFillProperties ct_pattfill) {
        // Without a preset the colours are not examined at all.
        if (ct_pattfill.prst != null) {
            PresetPattern patternEnum = DocxShapeUtils
                    .getPresetPattern(ct_pattfill.prst);

            // An unmapped preset gives null, so a line or shape keeps no pattern fill.
            if (patternEnum != null) {
                // Both colours default to opaque white; a missing bgClr or fgClr, or one with no
                // recognised colour, keeps white.
                Integer bgColorValue = 0xFFFFFFFF, fgColorValue = 0xFFFFFFFF;
                Integer opacityValue = null;

                if (ct_pattfill.bgClr != null) {
                    Iterator<OfficeElement> iter = ct_pattfill.bgClr
                            .getMembers();
                    Map<String, Integer> bgColorAndOpacity = getColorAndOpacity(iter);

                    if (bgColorAndOpacity != null && !bgColorAndOpacity.isEmpty()) {
                        if (bgColorAndOpacity.containsKey("color")) {
                            bgColorValue = bgColorAndOpacity.get("color");
                        }
                        // Opacity is taken only from the background colour's alpha filter.
                        if (bgColorAndOpacity.containsKey("opacity")) {
                            opacityValue = bgColorAndOpacity.get("opacity");
                        }
                    }
                }

                if (ct_pattfill.fgClr != null) {
                    Iterator<OfficeElement> iter = ct_pattfill.fgClr
                            .getMembers();
                    Map<String, Integer> fgColorAndOpacity = getColorAndOpacity(iter);

                    // The foreground's opacity entry is not read, so an alpha filter on fgClr
                    // changes nothing here.
                    if (fgColorAndOpacity != null && !fgColorAndOpacity.isEmpty()) {
                        if (fgColorAndOpacity.containsKey("color")) {
                            fgColorValue = fgColorAndOpacity.get("color");
                        }
                    }
                }

                // With a background alpha the four-argument constructor carries that opacity;
                // otherwise the three-argument form is used.
                FillProperty.PatternFill pf = opacityValue != null ? new FillProperty.PatternFill(
                        patternEnum,
                        ColorPropertyExt.formRGBBase(bgColorValue),
                        ColorPropertyExt.formRGBBase(fgColorValue),
                        PercentageProperty.create(opacityValue))
                        : new FillProperty.PatternFill(
                                patternEnum,
                                ColorPropertyExt.formRGBBase(bgColorValue),
                                ColorPropertyExt.formRGBBase(fgColorValue));
                return pf;
            }
        }

        return null;
    }

    /**
     * Chooses between a linear and a path gradient. Returns null when there are fewer than two
     * stops, or when neither lin nor path is present.
     */
    private FillProperty.GradientFill getGradientFill(
            CT_GradientFillProperties ct_gradfill) {
        // A gradient with 0 or 1 stops yields null, leaving no gradient fill at the caller.
        if (ct_gradfill.gsLst != null && ct_gradfill.gsLst.gs != null
                && ct_gradfill.gsLst.gs.size() >= 2) {

            // lin is checked first, so it is used when both lin and path appear.
            if (ct_gradfill.lin != null) {
                return getLinearGradientFill(ct_gradfill);
            } else if (ct_gradfill.path != null) {
                return getPathGradientFill(ct_gradfill);
            }
        }

        return null;
    }

    /**
     * Builds a linear gradient from all stops, then fixed or attribute-driven settings for colour
     * type, rotation, angle, scaling, clamp tiling, tile rectangle and focus. lin is non-null here
     * because getGradientFill checks it before calling.
     */
    private FillProperty.LinearGradientFill getLinearGradientFill(
            CT_GradientFillProperties ct_gradfill) {
        FillProperty.LinearGradientFill.Builder lgfBuilder = new FillProperty.LinearGradientFill.Builder();

        List<CT_GradientStop> gss = ct_gradfill.gsLst.gs;
        for (int i = 0; i != gss.size(); i++) {
            CT_GradientStop gs = gss.get(i);

            // The stop position is added for every stop, before any colour check; pos is parsed as
            // a float, and a null or non-numeric pos throws.
            lgfBuilder.addStopPosition(Float.parseFloat(gs.pos));

            Iterator<OfficeElement> iter = gs.getMembers();
            Integer colorValue = null;
            // Opacity defaults to 100000 for a stop without an alpha filter; that value feeds both
            // the AlphaColorFilter and, for the last stop, the fill opacity.
            Integer opacityValue = 100000;
            Map<String, Integer> colorAndOpacity = getColorAndOpacity(iter);

            // When a stop has no recognisable colour, its position is still added but no colour
            // is, and the last-stop opacity below is skipped.
            if (colorAndOpacity != null && !colorAndOpacity.isEmpty()) {
                if (colorAndOpacity.containsKey("color")) {
                    colorValue = colorAndOpacity.get("color");
                }
                if (colorAndOpacity.containsKey("opacity")) {
                    opacityValue = colorAndOpacity.get("opacity");
                }

                // Only the last stop sets the fill opacity: with three stops, i == 2. A last stop
                // without a colour leaves the fill opacity unset.
                if (i == gss.size() - 1) {
                    lgfBuilder
                            .setFillOpacity(PercentageProperty.create(opacityValue));
                }
                // Each stop colour keeps its opacity as an AlphaColorFilter, since
                // getColorAndOpacity forced the ARGB alpha byte to opaque.
                if (colorValue != null) {
                    lgfBuilder
                            .addStopColor(ColorPropertyExt.formRGBBase(
                                    colorValue, ImmutableList
                                            .of(new AlphaColorFilter(
                                                    opacityValue))));
                }
            }
        }

        // The colour type is always PresetColors, whatever stops were found.
        lgfBuilder.setGradientColorType(EnumProperty
                .create(GradientColorType.PresetColors));

        // Rotation with the shape defaults to false when the attribute is absent.
        if (ct_gradfill.rotWithShape != null) {
            lgfBuilder.setIsRotate(BooleanProperty.create(DocxShapeUtils
                    .getBoolean(ct_gradfill.rotWithShape)));
        } else {
            lgfBuilder.setIsRotate(BooleanProperty.FALSE);
        }

        // The angle passes through intValue unchanged; a missing ang gives ZERO.
        if (ct_gradfill.lin.ang != null) {
            lgfBuilder.setDegree(DegreeProperty.create(ct_gradfill.lin.ang
                    .intValue()));
        } else {
            lgfBuilder.setDegree(DegreeProperty.ZERO);
        }
        if (ct_gradfill.lin.scaled != null) {
            lgfBuilder.setScaled(BooleanProperty.create(DocxShapeUtils
                    .getBoolean(ct_gradfill.lin.scaled)));
        } else {
            lgfBuilder.setScaled(BooleanProperty.FALSE);
        }
        // Tiling is always Clamp, whatever the gradient element says.
        lgfBuilder.setTileMode(EnumProperty.create(ShaderTileMode.Clamp));

        // Tile edges default to 0 and are parsed as integers with no scaling; the same parsing is
        // repeated for path gradients.
        int leftTile = 0, topTile = 0, rightTile = 0, bottomTile = 0;
        if (ct_gradfill.tileRect != null) {
            CT_RelativeRect tileRect = ct_gradfill.tileRect;
            if (tileRect.l != null) {
                leftTile = Integer.parseInt(tileRect.l);
            }
            if (tileRect.t != null) {
                topTile = Integer.parseInt(tileRect.t);
            }
            if (tileRect.r != null) {
                rightTile = Integer.parseInt(tileRect.r);
            }
            if (tileRect.b != null) {
                bottomTile = Integer.parseInt(tileRect.b);
            }
        }
        lgfBuilder.setLeftTile(PercentageProperty.create(leftTile));
        lgfBuilder.setTopTile(PercentageProperty.create(topTile));
        lgfBuilder.setRightTile(PercentageProperty.create(rightTile));
        lgfBuilder.setBottomTile(PercentageProperty.create(bottomTile));

        lgfBuilder.setFocus(IntProperty.create(100));

        return lgfBuilder.build();
    }

    /**
     * Builds a path gradient. The stops, colour type, rotation, clamp tiling and tile rectangle
     * are handled exactly as in getLinearGradientFill. Adds a shade type from path.path and a
     * focus rectangle from fillToRect. path is non-null because getGradientFill checks it before
     * calling.
     */
    private FillProperty.PathGradientFill getPathGradientFill(
            CT_GradientFillProperties ct_gradfill) {
        FillProperty.PathGradientFill.Builder pgfBuilder = new FillProperty.PathGradientFill.Builder();

        List<CT_GradientStop> gss = ct_gradfill.gsLst.gs;
        for (int i = 0; i != gss.size(); i++) {
            CT_GradientStop gs = gss.get(i);

            pgfBuilder.addStopPosition(Float.parseFloat(gs.pos));

            Iterator<OfficeElement> iter = gs.getMembers();
            Integer colorValue = null;
            Integer opacityValue = 100000;
            Map<String, Integer> colorAndOpacity = getColorAndOpacity(iter);

            if (colorAndOpacity != null && !colorAndOpacity.isEmpty()) {
                if (colorAndOpacity.containsKey("color")) {
                    colorValue = colorAndOpacity.get("color");
                }
                if (colorAndOpacity.containsKey("opacity")) {
                    opacityValue = colorAndOpacity.get("opacity");
                }

                if (i == gss.size() - 1) {
                    pgfBuilder
                            .setFillOpacity(PercentageProperty.create(opacityValue));
                }
                if (colorValue != null) {
                    pgfBuilder
                            .addStopColor(ColorPropertyExt.formRGBBase(
                                    colorValue, ImmutableList
                                            .of(new AlphaColorFilter(
                                                    opacityValue))));
                }
            }
        }

        pgfBuilder.setGradientColorType(EnumProperty
                .create(GradientColorType.PresetColors));

        if (ct_gradfill.rotWithShape != null) {
            pgfBuilder.setIsRotate(BooleanProperty.create(DocxShapeUtils
                    .getBoolean(ct_gradfill.rotWithShape)));
        } else {
            pgfBuilder.setIsRotate(BooleanProperty.FALSE);
        }

        pgfBuilder.setTileMode(EnumProperty.create(ShaderTileMode.Clamp));

        // The shade type is set only when path.path exists and DocxShapeUtils maps it to a
        // non-null PathShadeType.
        if (ct_gradfill.path.path != null) {
            PathShadeType pathShadeType = DocxShapeUtils
                    .getPathShadeType(ct_gradfill.path.path);
            if (pathShadeType != null) {
                pgfBuilder.setShadeType(EnumProperty.create(pathShadeType));
            }
        }

        // A missing tileRect, or a missing edge, gives 0 for that edge.
        int leftTile = 0, topTile = 0, rightTile = 0, bottomTile = 0;
        if (ct_gradfill.tileRect != null) {
            CT_RelativeRect tileRect = ct_gradfill.tileRect;
            if (tileRect.l != null) {
                leftTile = Integer.parseInt(tileRect.l);
            }
            if (tileRect.t != null) {
                topTile = Integer.parseInt(tileRect.t);
            }
            if (tileRect.r != null) {
                rightTile = Integer.parseInt(tileRect.r);
            }
            if (tileRect.b != null) {
                bottomTile = Integer.parseInt(tileRect.b);
            }
        }
        pgfBuilder.setLeftTile(PercentageProperty.create(leftTile));
        pgfBuilder.setTopTile(PercentageProperty.create(topTile));
        pgfBuilder.setRightTile(PercentageProperty.create(rightTile));
        pgfBuilder.setBottomTile(PercentageProperty.create(bottomTile));

        // fillToRect edges become the four offsets, each defaulting to 0 and parsed as an integer
        // without scaling.
        int leftOffset = 0, topOffset = 0, rightOffset = 0, bottomOffset = 0;
        if (ct_gradfill.path.fillToRect != null) {
            CT_RelativeRect fillToRect = ct_gradfill.path.fillToRect;
            if (fillToRect.l != null) {
                leftOffset = Integer.parseInt(fillToRect.l);
            }
            if (fillToRect.t != null) {
                topOffset = Integer.parseInt(fillToRect.t);
            }
            if (fillToRect.r != null) {
                rightOffset = Integer.parseInt(fillToRect.r);
            }
            if (fillToRect.b != null) {
                bottomOffset = Integer.parseInt(fillToRect.b);
            }
        }
        pgfBuilder.setLeftOffset(PercentageProperty.create(leftOffset));
        pgfBuilder.setTopOffset(PercentageProperty.create(topOffset));
        pgfBuilder.setRightOffset(PercentageProperty.create(rightOffset));
        pgfBuilder.setBottomOffset(PercentageProperty.create(bottomOffset));

        pgfBuilder.setFocus(IntProperty.create(100));

        return pgfBuilder.build();
    }

    // return a map including color & alpha opacity element for fill properties,
    // or null when no color element is found
    private Map<String, Integer> getColorAndOpacity(Iterator<OfficeElement> iter) {
        // The map is created before the loop but returned only once a colour resolves, so callers
        // never receive an empty map.
        Map<String, Integer> result = null;
        result = new HashMap<String, Integer>();

        // Declared outside the loop but set only by a recognised colour type; the first non-null
        // result returns from the method at once.
        ColorPropertyExt fillColor = null;

        // Scans members in order; non-colour members, such as other child elements, fall through
        // all tests and are skipped.
        while (iter.hasNext()) {
            OfficeElement elem = iter.next();

            // Six colour forms are recognised: scRGB, sRGB, HSL, system, scheme and preset. Each
            // goes through its own DocxShapeUtils.getColor overload.
            if (CT_ScRgbColor.class.isInstance(elem)) {
                fillColor = DocxShapeUtils.getColor((CT_ScRgbColor) elem);
            } else if (CT_SRgbColor.class.isInstance(elem)) {
                fillColor = DocxShapeUtils.getColor((CT_SRgbColor) elem);
            } else if (CT_HslColor.class.isInstance(elem)) {
                fillColor = DocxShapeUtils.getColor((CT_HslColor) elem);
            } else if (CT_SystemColor.class.isInstance(elem)) {
                fillColor = DocxShapeUtils.getColor((CT_SystemColor) elem);
            } else if (CT_SchemeColor.class.isInstance(elem)) {
                fillColor = DocxShapeUtils.getColor((CT_SchemeColor) elem);
            } else if (CT_PresetColor.class.isInstance(elem)) {
                fillColor = DocxShapeUtils.getColor((CT_PresetColor) elem);
            }

            // A getColor result of null leaves fillColor null, so scanning continues to the next
            // member.
            if (fillColor != null) {
                // Colours resolve against theme index 0 of the loaded word document, fetched again
                // for each resolved colour; scheme colours depend on its colour scheme.
                Theme theme = docx.getLoader()
                        .getWordDocument().getTheme(0);
                ColorScheme colorScheme = theme.getColorScheme();
                // Yields the ARGB value of the base colour before its filters are applied.
                Integer colorValue = fillColor.getARGB(colorScheme);
                ImmutableList<? extends ColorFilter> colorFilters = fillColor
                        .getColorFilters();
                AlphaColorFilter alphaColorFilter = null;

                // Filters run in list order on the colour value; the alpha filter is set aside
                // rather than applied, and if several exist the last one is kept.
                if (colorFilters != null) {
                    for (int i = 0; i != colorFilters.size(); i++) {
                        ColorFilter colorFilter = colorFilters.get(i);
                        if (AlphaColorFilter.class.isInstance(colorFilter)) {
                            alphaColorFilter = (AlphaColorFilter) colorFilter;
                        } else {
                            // Each non-alpha filter receives the output of the one before it, so
                            // their order matters.
                            colorValue = colorFilter.filter(colorValue);
                        }
                    }
                }

                // Forces the alpha byte to fully opaque: 0x80336699 becomes 0xFF336699.
                // Transparency travels separately as the opacity entry.
                colorValue = 0xFF000000 | colorValue;
                result.put("color", colorValue);
                // The "opacity" key is present only when an alpha filter existed, which is how
                // callers decide whether to pass an opacity.
                if (alphaColorFilter != null) {
                    Integer opacityValue = alphaColorFilter.getAlphaColorFilter();
                    result.put("opacity", opacityValue);
                }

                // Returns at the first resolved colour, so later colour members of the same
                // element are never read.
                return result;
            }
        }

        return null;
    }
}
