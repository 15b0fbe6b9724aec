/*
 * Turns the wrap settings of one drawn shape into a WrapProperty for the document model.
 * getWrapProperty branches on the wrap code from the SPA record. Code 0 and any code outside 0 to
 * 5 give an inline wrap, and codes 1, 2, 4 and 5 give top-and-bottom, square, tight and through
 * wraps. Code 3 gives inline, WrapLineInTextBelow or WrapFloatOverText depending on a table bit
 * pair and two SPA flags. Every non-inline result gets horizontal and vertical positions, whose
 * alignment and reference frame come from the tertiary table (with fixed defaults) and whose
 * offsets come from the SPA. Wrap distances come from the primary table, converted from EMUs to
 * twips, and the three sources set in the constructor are only read.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.wio.convert.doc.model.SPA;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.HorizontalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.IWrapPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.VerticalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty.WrapFloatOverText;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty.WrapInline;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty.WrapLineInTextBelow;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty.WrapSquare;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty.WrapThrough;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty.WrapTight;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty.WrapTopAndBottom;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

/**
 * Implements IWrapPropertyFactory, so callers get a wrap object without handling the SPA record or
 * the OliveArt property tables themselves; each call to getWrapProperty builds a fresh result.
 */
public class WrapPropertyFactory implements IWrapPropertyFactory {
    /**
     * Primary OliveArt property table; only the wrap distance ids 900 to 903 are read from it.
     * When it is null, no distance is set on any builder, but positions are still built.
     */
    OliveArtOPT opt;
    /**
     * Tertiary property table holding the alignment and reference-frame ids 911 to 914, plus id
     * 1343, which is tested only for wrap code 3. When it is null, every one of those settings
     * falls back to its default.
     */
    OliveArtTertiaryOPT tertiaryOPT;
    /**
     * Anchor record supplying the wrap code, the wrap side, two flags and the left and top
     * offsets. A null SPA makes getWrapProperty return null instead of a wrap.
     */
    SPA spa;

    /**
     * Stores the three sources without checking them; any may be null, and each null case is
     * handled inside getWrapProperty rather than here.
     */
    public WrapPropertyFactory(OliveArtOPT opt, OliveArtTertiaryOPT tertiaryOPT, SPA spa) {
        this.opt = opt;
        this.tertiaryOPT = tertiaryOPT;
        this.spa = spa;
    }

    /**
     * Chooses and builds the wrap in one pass over the wrap code. A null spa is the only path that
     * produces a null result; every other path ends with a newly built wrap.
     */
    @Override
    public WrapProperty getWrapProperty() {
        // Declared without a value; each arm of the if chain and its final else assigns it, so the
        // compiler accepts the single return at the end.
        WrapProperty prop;
        if (spa != null) {
            // The wrap code is read once as a short. The chain below compares it with 0 through 5;
            // anything else, negative values included, reaches the inline fallback at the end.
            short wr = spa.getWr();
            if (wr == 0)
            {
                // An inline wrap carries no position, side or distance, so neither property table
                // nor the SPA offsets are read in this branch.
                prop = new WrapInline();
            } else if (1 == wr)
            {
                // Top-and-bottom wraps take only the top and bottom distances; ids 900 and 902 for
                // left and right are not read here, and neither is the wrap side.
                WrapTopAndBottom.Builder topAndButtonBuilder = new WrapTopAndBottom.Builder();

                // Without a primary table no distance is set, but the position steps below still
                // run.
                if (opt != null) {
                    // distances are stored in EMUs and converted to twips
                    OliveArtSimpleProperty wrapDistTopProp = (OliveArtSimpleProperty) opt
                            .getOliveArtPropertyById(901);
                    OliveArtSimpleProperty wrapDistBottomProp = (OliveArtSimpleProperty) opt
                            .getOliveArtPropertyById(903);

                    // A missing property leaves the distance unset on the builder rather than
                    // writing zero. Example: a stored 114300 becomes 114300 / 12700 = 9 points,
                    // times 20 = 180 twips.
                    if (wrapDistTopProp != null) {
                        // Math.round picks the nearest whole twip, rounding half up. Example: 6667
                        // EMU gives 0.52496 points, or 10.499 twips, which rounds to 10.
                        WidthProperty wrapDistanceTop = WidthProperty.create(2,
                                Math.round(wrapDistTopProp.getValue() / 12700.0 * 20.0));
                        topAndButtonBuilder.setWrapDistanceTop(wrapDistanceTop);
                    }

                    if (wrapDistBottomProp != null) {
                        WidthProperty wrapDistanceBottom = WidthProperty.create(2,
                                Math.round(wrapDistBottomProp.getValue() / 12700.0 * 20.0));
                        topAndButtonBuilder.setWrapDistanceBottom(wrapDistanceBottom);
                    }

                }

                // The horizontal position is assembled from three parts: alignment, the frame it
                // is measured from, and an offset. The same sequence is repeated in each
                // positioned branch, so changing a default or a property id means editing every
                // copy to keep the wrap types consistent.
                HorizontalPositionProperty.Builder wrapHBuilder = new HorizontalPositionProperty.Builder();
                // Absolute is used when the tertiary table or id 911 is absent. DocShapeUtils maps
                // the raw value to an enum only when the property exists.
                HorizontalAlignment hAlign = HorizontalAlignment.Absolute;
                // The table is null-checked again before each lookup, so a null table leaves every
                // alignment and frame at its default without throwing.
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty hAlignProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(911);
                    // The null check covers a table with no entry for this id. The cast assumes
                    // that any entry present is a simple property; any other type would make it
                    // throw ClassCastException.
                    if (hAlignProp != null) {
                        hAlign = DocShapeUtils.getHorizontalAlignment(hAlignProp.getValue());
                    }
                }
                // EnumProperty.create wraps the chosen enum, so the builder receives the same kind
                // of value whether it came from the default or from the table.
                wrapHBuilder.setAlign(EnumProperty.create(hAlign));

                // Column is the horizontal reference frame when id 912 is missing.
                HorizontalRelativePositioning hPosRelative = HorizontalRelativePositioning.Column;
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty hPosRelProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(912);
                    if (hPosRelProp != null) {
                        hPosRelative = DocShapeUtils.getHorizontalRelativePositioning(hPosRelProp.getValue());
                    }
                }
                wrapHBuilder.setRelativeFrom(EnumProperty.create(hPosRelative));

                // xaLeft is passed unchanged, with no EMU conversion, unlike the distances above.
                // It is set whatever alignment was chosen.
                WidthProperty hPos = WidthProperty.create(2, spa.getXaLeft());
                wrapHBuilder.setPosOffset(hPos);

                HorizontalPositionProperty wrapHProp = wrapHBuilder.build();

                topAndButtonBuilder.setPositionH(wrapHProp);

                VerticalPositionProperty.Builder wrapVBuilder = new VerticalPositionProperty.Builder();
                // Vertical settings mirror the horizontal ones using ids 913 and 914, again
                // defaulting the alignment to Absolute.
                VerticalAlignment vAlign = VerticalAlignment.Absolute;
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty vAlignProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(913);
                    if (vAlignProp != null) {
                        vAlign = DocShapeUtils.getVerticalAlignment(vAlignProp.getValue());
                    }
                }
                wrapVBuilder.setAlign(EnumProperty.create(vAlign));

                // Paragraph, not Column, is the vertical default frame when id 914 is absent.
                VerticalRelativePositioning vPosRelative = VerticalRelativePositioning.Paragraph;
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty vPosRelProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(914);
                    if (vPosRelProp != null) {
                        vPosRelative = DocShapeUtils.getVerticalRelativePositioning(vPosRelProp.getValue());
                    }
                }
                wrapVBuilder.setRelativeFrom(EnumProperty.create(vPosRelative));

                // yaTop is used unscaled for the vertical offset, just like xaLeft.
                WidthProperty vPos = WidthProperty.create(2, spa.getYaTop());
                wrapVBuilder.setPosOffset(vPos);

                VerticalPositionProperty wrapVProp = wrapVBuilder.build();

                topAndButtonBuilder.setPositionV(wrapVProp);

                // Distances that were missing above are simply never set on this builder before
                // build() produces the result.
                prop = topAndButtonBuilder.build();
            } else if (2 == wr)
            {
                // Square wraps, code 2, are the fullest variant: wrap side, all four distances and
                // both positions.
                WrapSquare.Builder squareBuilder = new WrapSquare.Builder();
                // The SPA wrap side code is mapped by DocShapeUtils. Square, tight and through
                // wraps set it; top-and-bottom and the code 3 results do not.
                int wrk = spa.getWrk();
                TextWrappingSide side = DocShapeUtils.getTextWrappingSide(wrk);
                squareBuilder.setTextWrappingSide(EnumProperty.create(side));

                // This is the only branch that reads all four distance ids, 900 to 903.
                if (opt != null) {
                    OliveArtSimpleProperty wrapDistTopProp = (OliveArtSimpleProperty) opt
                            .getOliveArtPropertyById(901);
                    OliveArtSimpleProperty wrapDistBottomProp = (OliveArtSimpleProperty) opt
                            .getOliveArtPropertyById(903);
                    OliveArtSimpleProperty wrapDistLeftProp = (OliveArtSimpleProperty) opt
                            .getOliveArtPropertyById(900);
                    OliveArtSimpleProperty wrapDistRightProp = (OliveArtSimpleProperty) opt
                            .getOliveArtPropertyById(902);

                    if (wrapDistTopProp != null) {
                        WidthProperty wrapDistanceTop = WidthProperty.create(2,
                                Math.round(wrapDistTopProp.getValue() / 12700.0 * 20.0));
                        squareBuilder.setWrapDistanceTop(wrapDistanceTop);
                    }

                    if (wrapDistBottomProp != null) {
                        WidthProperty wrapDistanceBottom = WidthProperty.create(2,
                                Math.round(wrapDistBottomProp.getValue() / 12700.0 * 20.0));
                        squareBuilder.setWrapDistanceBottom(wrapDistanceBottom);
                    }

                    // Left and right use the same EMU-to-twip conversion as top and bottom.
                    // Example: 91440 EMU is 7.2 points, which gives 144 twips.
                    if (wrapDistLeftProp != null) {
                        WidthProperty wrapDistanceLeft = WidthProperty.create(2,
                                Math.round(wrapDistLeftProp.getValue() / 12700.0 * 20.0));
                        squareBuilder.setWrapDistanceLeft(wrapDistanceLeft);
                    }

                    if (wrapDistRightProp != null) {
                        WidthProperty wrapDistanceRight = WidthProperty.create(2,
                                Math.round(wrapDistRightProp.getValue() / 12700.0 * 20.0));
                        squareBuilder.setWrapDistanceRight(wrapDistanceRight);
                    }
                }

                // From here the position is built exactly as in the top-and-bottom branch, with
                // the same ids and defaults.
                HorizontalPositionProperty.Builder wrapHBuilder = new HorizontalPositionProperty.Builder();
                HorizontalAlignment hAlign = HorizontalAlignment.Absolute;
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty hAlignProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(911);
                    if (hAlignProp != null) {
                        hAlign = DocShapeUtils.getHorizontalAlignment(hAlignProp.getValue());
                    }
                }
                wrapHBuilder.setAlign(EnumProperty.create(hAlign));

                HorizontalRelativePositioning hPosRelative = HorizontalRelativePositioning.Column;
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty hPosRelProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(912);
                    if (hPosRelProp != null) {
                        hPosRelative = DocShapeUtils.getHorizontalRelativePositioning(hPosRelProp.getValue());
                    }
                }
                wrapHBuilder.setRelativeFrom(EnumProperty.create(hPosRelative));

                // As in every positioned branch, xaLeft and yaTop go in without scaling.
                WidthProperty hPos = WidthProperty.create(2, spa.getXaLeft());
                wrapHBuilder.setPosOffset(hPos);

                HorizontalPositionProperty wrapHProp = wrapHBuilder.build();

                squareBuilder.setPositionH(wrapHProp);

                VerticalPositionProperty.Builder wrapVBuilder = new VerticalPositionProperty.Builder();
                VerticalAlignment vAlign = VerticalAlignment.Absolute;
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty vAlignProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(913);
                    if (vAlignProp != null) {
                        vAlign = DocShapeUtils.getVerticalAlignment(vAlignProp.getValue());
                    }
                }
                wrapVBuilder.setAlign(EnumProperty.create(vAlign));

                VerticalRelativePositioning vPosRelative = VerticalRelativePositioning.Paragraph;
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty vPosRelProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(914);
                    if (vPosRelProp != null) {
                        vPosRelative = DocShapeUtils.getVerticalRelativePositioning(vPosRelProp.getValue());
                    }
                }
                wrapVBuilder.setRelativeFrom(EnumProperty.create(vPosRelative));

                WidthProperty vPos = WidthProperty.create(2, spa.getYaTop());
                wrapVBuilder.setPosOffset(vPos);

                VerticalPositionProperty wrapVProp = wrapVBuilder.build();

                squareBuilder.setPositionV(wrapVProp);

                // Returns the square wrap with its side, any distances found and both positions.
                prop = squareBuilder.build();
            } else if (3 == wr)
            {
                // Stays null when there is no tertiary table, which makes the first test below
                // false and leaves the decision to the SPA flags.
                OliveArtSimpleProperty layoutInTableCell = null;
                if (tertiaryOPT != null) {
                    layoutInTableCell = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(1343);
                }
                // Bits 0x10000 and 1 of id 1343 must both be set for an inline result. Example:
                // 0x10001 is inline, while 0x10000, 0x00001 and 0 all fall through.
                if (layoutInTableCell != null && (layoutInTableCell.getValue() & 0x10000) != 0
                        && (layoutInTableCell.getValue() & 1) != 0) {
                    // The table-cell test runs before the anchor-lock test, so a shape that meets
                    // both rules is inline either way.
                    prop = new WrapInline();
                } else if (spa.isFAnchorLock()) {
                    // An anchor-locked shape with wrap code 3 also becomes inline, and this rule
                    // takes precedence over the below-text flag tested next.
                    prop = new WrapInline();
                } else {
                    // Reached only when neither inline rule applies. The below-text flag then
                    // picks between two builders, and both get positions but no distances and no
                    // wrap side.
                    if (spa.isFBelowText()) {
                        WrapLineInTextBelow.Builder lineInTextBelowBuilder = new WrapLineInTextBelow.Builder();

                        // Position steps repeated from the earlier branches, with the same ids and
                        // defaults.
                        HorizontalPositionProperty.Builder wrapHBuilder = new HorizontalPositionProperty.Builder();
                        HorizontalAlignment hAlign = HorizontalAlignment.Absolute;
                        if (tertiaryOPT != null) {
                            OliveArtSimpleProperty hAlignProp = (OliveArtSimpleProperty) tertiaryOPT
                                    .getOliveArtPropertyById(911);
                            if (hAlignProp != null) {
                                hAlign = DocShapeUtils.getHorizontalAlignment(hAlignProp.getValue());
                            }
                        }
                        wrapHBuilder.setAlign(EnumProperty.create(hAlign));

                        HorizontalRelativePositioning hPosRelative = HorizontalRelativePositioning.Column;
                        if (tertiaryOPT != null) {
                            OliveArtSimpleProperty hPosRelProp = (OliveArtSimpleProperty) tertiaryOPT
                                    .getOliveArtPropertyById(912);
                            if (hPosRelProp != null) {
                                hPosRelative = DocShapeUtils.getHorizontalRelativePositioning(hPosRelProp.getValue());
                            }
                        }
                        wrapHBuilder.setRelativeFrom(EnumProperty.create(hPosRelative));

                        // The offset comes from xaLeft unchanged, as in the other branches.
                        WidthProperty hPos = WidthProperty.create(2, spa.getXaLeft());
                        wrapHBuilder.setPosOffset(hPos);

                        HorizontalPositionProperty wrapHProp = wrapHBuilder.build();

                        lineInTextBelowBuilder.setPositionH(wrapHProp);

                        VerticalPositionProperty.Builder wrapVBuilder = new VerticalPositionProperty.Builder();
                        VerticalAlignment vAlign = VerticalAlignment.Absolute;
                        if (tertiaryOPT != null) {
                            OliveArtSimpleProperty vAlignProp = (OliveArtSimpleProperty) tertiaryOPT
                                    .getOliveArtPropertyById(913);
                            if (vAlignProp != null) {
                                vAlign = DocShapeUtils.getVerticalAlignment(vAlignProp.getValue());
                            }
                        }
                        wrapVBuilder.setAlign(EnumProperty.create(vAlign));

                        VerticalRelativePositioning vPosRelative = VerticalRelativePositioning.Paragraph;
                        if (tertiaryOPT != null) {
                            OliveArtSimpleProperty vPosRelProp = (OliveArtSimpleProperty) tertiaryOPT
                                    .getOliveArtPropertyById(914);
                            if (vPosRelProp != null) {
                                vPosRelative = DocShapeUtils.getVerticalRelativePositioning(vPosRelProp.getValue());
                            }
                        }
                        wrapVBuilder.setRelativeFrom(EnumProperty.create(vPosRelative));

                        WidthProperty vPos = WidthProperty.create(2, spa.getYaTop());
                        wrapVBuilder.setPosOffset(vPos);

                        VerticalPositionProperty wrapVProp = wrapVBuilder.build();

                        lineInTextBelowBuilder.setPositionV(wrapVProp);

                        prop = lineInTextBelowBuilder.build();
                    } else {
                        // With the below-text flag clear, the shape gets a float-over-text wrap
                        // built by the same position steps.
                        WrapFloatOverText.Builder fotBuilder = new WrapFloatOverText.Builder();

                        HorizontalPositionProperty.Builder wrapHBuilder = new HorizontalPositionProperty.Builder();
                        HorizontalAlignment hAlign = HorizontalAlignment.Absolute;
                        if (tertiaryOPT != null) {
                            OliveArtSimpleProperty hAlignProp = (OliveArtSimpleProperty) tertiaryOPT
                                    .getOliveArtPropertyById(911);
                            if (hAlignProp != null) {
                                hAlign = DocShapeUtils.getHorizontalAlignment(hAlignProp.getValue());
                            }
                        }
                        wrapHBuilder.setAlign(EnumProperty.create(hAlign));

                        HorizontalRelativePositioning hPosRelative = HorizontalRelativePositioning.Column;
                        if (tertiaryOPT != null) {
                            OliveArtSimpleProperty hPosRelProp = (OliveArtSimpleProperty) tertiaryOPT
                                    .getOliveArtPropertyById(912);
                            if (hPosRelProp != null) {
                                hPosRelative = DocShapeUtils.getHorizontalRelativePositioning(hPosRelProp.getValue());
                            }
                        }
                        wrapHBuilder.setRelativeFrom(EnumProperty.create(hPosRelative));

                        WidthProperty hPos = WidthProperty.create(2, spa.getXaLeft());
                        wrapHBuilder.setPosOffset(hPos);

                        HorizontalPositionProperty wrapHProp = wrapHBuilder.build();

                        fotBuilder.setPositionH(wrapHProp);

                        VerticalPositionProperty.Builder wrapVBuilder = new VerticalPositionProperty.Builder();
                        VerticalAlignment vAlign = VerticalAlignment.Absolute;
                        if (tertiaryOPT != null) {
                            OliveArtSimpleProperty vAlignProp = (OliveArtSimpleProperty) tertiaryOPT
                                    .getOliveArtPropertyById(913);
                            if (vAlignProp != null) {
                                vAlign = DocShapeUtils.getVerticalAlignment(vAlignProp.getValue());
                            }
                        }
                        wrapVBuilder.setAlign(EnumProperty.create(vAlign));

                        VerticalRelativePositioning vPosRelative = VerticalRelativePositioning.Paragraph;
                        if (tertiaryOPT != null) {
                            OliveArtSimpleProperty vPosRelProp = (OliveArtSimpleProperty) tertiaryOPT
                                    .getOliveArtPropertyById(914);
                            if (vPosRelProp != null) {
                                vPosRelative = DocShapeUtils.getVerticalRelativePositioning(vPosRelProp.getValue());
                            }
                        }
                        wrapVBuilder.setRelativeFrom(EnumProperty.create(vPosRelative));

                        WidthProperty vPos = WidthProperty.create(2, spa.getYaTop());
                        wrapVBuilder.setPosOffset(vPos);

                        VerticalPositionProperty wrapVProp = wrapVBuilder.build();

                        fotBuilder.setPositionV(wrapVProp);

                        prop = fotBuilder.build();
                    }
                }
            } else if (4 == wr)
            {
                // Tight wraps read the wrap side and only the left and right distances. The top
                // and bottom ids are ignored here, as they are in the through branch.
                WrapTight.Builder tightBuilder = new WrapTight.Builder();

                // getWrk's value goes straight to DocShapeUtils; how an unrecognised side code is
                // mapped depends on that helper alone.
                int wrk = spa.getWrk();
                TextWrappingSide side = DocShapeUtils.getTextWrappingSide(wrk);
                tightBuilder.setTextWrappingSide(EnumProperty.create(side));

                if (opt != null) {
                    OliveArtSimpleProperty wrapDistLeftProp = (OliveArtSimpleProperty) opt
                            .getOliveArtPropertyById(900);
                    OliveArtSimpleProperty wrapDistRightProp = (OliveArtSimpleProperty) opt
                            .getOliveArtPropertyById(902);

                    // Each distance is set only when its property is present, as in the other
                    // branches.
                    if (wrapDistLeftProp != null) {
                        WidthProperty wrapDistanceLeft = WidthProperty.create(2,
                                Math.round(wrapDistLeftProp.getValue() / 12700.0 * 20.0));
                        tightBuilder.setWrapDistanceLeft(wrapDistanceLeft);
                    }

                    if (wrapDistRightProp != null) {
                        WidthProperty wrapDistanceRight = WidthProperty.create(2,
                                Math.round(wrapDistRightProp.getValue() / 12700.0 * 20.0));
                        tightBuilder.setWrapDistanceRight(wrapDistanceRight);
                    }

                }

                // The same position steps and defaults as above.
                HorizontalPositionProperty.Builder wrapHBuilder = new HorizontalPositionProperty.Builder();
                HorizontalAlignment hAlign = HorizontalAlignment.Absolute;
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty hAlignProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(911);
                    if (hAlignProp != null) {
                        hAlign = DocShapeUtils.getHorizontalAlignment(hAlignProp.getValue());
                    }
                }
                wrapHBuilder.setAlign(EnumProperty.create(hAlign));

                HorizontalRelativePositioning hPosRelative = HorizontalRelativePositioning.Column;
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty hPosRelProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(912);
                    if (hPosRelProp != null) {
                        hPosRelative = DocShapeUtils.getHorizontalRelativePositioning(hPosRelProp.getValue());
                    }
                }
                wrapHBuilder.setRelativeFrom(EnumProperty.create(hPosRelative));

                WidthProperty hPos = WidthProperty.create(2, spa.getXaLeft());
                wrapHBuilder.setPosOffset(hPos);

                HorizontalPositionProperty wrapHProp = wrapHBuilder.build();

                tightBuilder.setPositionH(wrapHProp);

                VerticalPositionProperty.Builder wrapVBuilder = new VerticalPositionProperty.Builder();
                VerticalAlignment vAlign = VerticalAlignment.Absolute;
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty vAlignProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(913);
                    if (vAlignProp != null) {
                        vAlign = DocShapeUtils.getVerticalAlignment(vAlignProp.getValue());
                    }
                }
                wrapVBuilder.setAlign(EnumProperty.create(vAlign));

                VerticalRelativePositioning vPosRelative = VerticalRelativePositioning.Paragraph;
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty vPosRelProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(914);
                    if (vPosRelProp != null) {
                        vPosRelative = DocShapeUtils.getVerticalRelativePositioning(vPosRelProp.getValue());
                    }
                }
                wrapVBuilder.setRelativeFrom(EnumProperty.create(vPosRelative));

                WidthProperty vPos = WidthProperty.create(2, spa.getYaTop());
                wrapVBuilder.setPosOffset(vPos);

                VerticalPositionProperty wrapVProp = wrapVBuilder.build();

                tightBuilder.setPositionV(wrapVProp);

                // Returns the tight wrap with its side, any left and right distances, and both
                // positions.
                prop = tightBuilder.build();
            } else if (5 == wr)
            {
                // Through wraps are built the same way as tight ones, differing only in the
                // builder class used.
                WrapThrough.Builder wrapThroughBuilder = new WrapThrough.Builder();

                // The same wrap side mapping as for square and tight wraps.
                int wrk = spa.getWrk();
                TextWrappingSide side = DocShapeUtils.getTextWrappingSide(wrk);
                wrapThroughBuilder.setTextWrappingSide(EnumProperty.create(side));

                if (opt != null) {
                    OliveArtSimpleProperty wrapDistLeftProp = (OliveArtSimpleProperty) opt
                            .getOliveArtPropertyById(900);
                    OliveArtSimpleProperty wrapDistRightProp = (OliveArtSimpleProperty) opt
                            .getOliveArtPropertyById(902);

                    if (wrapDistLeftProp != null) {
                        WidthProperty wrapDistanceLeft = WidthProperty.create(2,
                                Math.round(wrapDistLeftProp.getValue() / 12700.0 * 20.0));
                        wrapThroughBuilder.setWrapDistanceLeft(wrapDistanceLeft);
                    }

                    if (wrapDistRightProp != null) {
                        WidthProperty wrapDistanceRight = WidthProperty.create(2,
                                Math.round(wrapDistRightProp.getValue() / 12700.0 * 20.0));
                        wrapThroughBuilder.setWrapDistanceRight(wrapDistanceRight);
                    }

                }

                HorizontalPositionProperty.Builder wrapHBuilder = new HorizontalPositionProperty.Builder();
                HorizontalAlignment hAlign = HorizontalAlignment.Absolute;
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty hAlignProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(911);
                    if (hAlignProp != null) {
                        hAlign = DocShapeUtils.getHorizontalAlignment(hAlignProp.getValue());
                    }
                }
                wrapHBuilder.setAlign(EnumProperty.create(hAlign));

                HorizontalRelativePositioning hPosRelative = HorizontalRelativePositioning.Column;
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty hPosRelProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(912);
                    if (hPosRelProp != null) {
                        hPosRelative = DocShapeUtils.getHorizontalRelativePositioning(hPosRelProp.getValue());
                    }
                }
                wrapHBuilder.setRelativeFrom(EnumProperty.create(hPosRelative));

                WidthProperty hPos = WidthProperty.create(2, spa.getXaLeft());
                wrapHBuilder.setPosOffset(hPos);

                HorizontalPositionProperty wrapHProp = wrapHBuilder.build();

                wrapThroughBuilder.setPositionH(wrapHProp);

                VerticalPositionProperty.Builder wrapVBuilder = new VerticalPositionProperty.Builder();
                VerticalAlignment vAlign = VerticalAlignment.Absolute;
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty vAlignProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(913);
                    if (vAlignProp != null) {
                        vAlign = DocShapeUtils.getVerticalAlignment(vAlignProp.getValue());
                    }
                }
                wrapVBuilder.setAlign(EnumProperty.create(vAlign));

                VerticalRelativePositioning vPosRelative = VerticalRelativePositioning.Paragraph;
                if (tertiaryOPT != null) {
                    OliveArtSimpleProperty vPosRelProp = (OliveArtSimpleProperty) tertiaryOPT
                            .getOliveArtPropertyById(914);
                    if (vPosRelProp != null) {
                        vPosRelative = DocShapeUtils.getVerticalRelativePositioning(vPosRelProp.getValue());
                    }
                }
                wrapVBuilder.setRelativeFrom(EnumProperty.create(vPosRelative));

                WidthProperty vPos = WidthProperty.create(2, spa.getYaTop());
                wrapVBuilder.setPosOffset(vPos);

                VerticalPositionProperty wrapVProp = wrapVBuilder.build();

                wrapThroughBuilder.setPositionV(wrapVProp);

                // Returns the through wrap; a wrap code outside 0 to 5 skips every lookup and
                // takes the inline fallback that follows.
                prop = wrapThroughBuilder.build();
            } else // using Inline as default wrap style.
                prop = new WrapInline();
        } else
            prop = null;
        // prop holds a newly built wrap for any non-null spa, and null only when spa was null, so
        // callers must handle that null.
        return prop;
    }

}
