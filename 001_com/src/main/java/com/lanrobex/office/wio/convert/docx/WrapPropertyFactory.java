/*
 * Turns a shape's inline style text, optional wrap element, optional anchor-lock element and group
 * flag into a document-model WrapProperty, or into null. getWrapProperty first builds an
 * ExtractStyle from the style text. The wrap element's type then picks inline, square, tight,
 * through or top-and-bottom wrapping. When there is no wrap type, the anchor lock and the sign of
 * the z-index pick inline, WrapLineInTextBelow or WrapFloatOverText. Every kind except inline gets
 * horizontal and vertical positions built the same way from the style's alignment, relative-from
 * and margin values. Nothing in this class changes the fields after construction, so each call
 * works from the same inputs.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Wrap;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.HorizontalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.IWrapPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.VerticalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

/**
 * Implements IWrapPropertyFactory; all the work happens in getWrapProperty, and that method can
 * return null.
 */
public class WrapPropertyFactory implements IWrapPropertyFactory {
	/**
	 * Inline style text of the shape; when it is null, getWrapProperty returns null without
	 * reading any other field.
	 */
	String strStyle;
	/**
	 * Wrap element: its type string chooses the wrapping kind and its side value the text side;
	 * when it or its type is null, the anchor-lock and z-index path is taken instead.
	 */
	CT_Wrap ct_wrap;
	/**
	 * Only tested for presence, and only when there is no wrap type, where it forces inline
	 * wrapping.
	 */
	CT_AnchorLock ct_anchorLock;
	/**
	 * When true, the result is null whatever the wrap element says, so a grouped shape gets no
	 * wrap property from this factory.
	 */
	boolean isInGroup;

	/**
	 * Stores the arguments as given, with no checks; any of the three references may be null.
	 */
	public WrapPropertyFactory(String strStyle, CT_Wrap ct_wrap,
			CT_AnchorLock ct_anchorLock, boolean isInGroup) {
		this.strStyle = strStyle;
		this.ct_wrap = ct_wrap;
		this.ct_anchorLock = ct_anchorLock;
		this.isInGroup = isInGroup;
	}

	/**
	 * Decision order: style null gives null; grouped gives null; type "none" gives inline;
	 * "square", "tight", "through" and "topAndBottom" give that kind with distances and positions;
	 * any other type string gives null; no wrap type with an anchor lock gives inline; otherwise a
	 * z-index starting with "-" gives WrapLineInTextBelow, any other z-index gives
	 * WrapFloatOverText, and no z-index gives inline.
	 */
	@Override
	public WrapProperty getWrapProperty() {
		// Stays null unless a branch below assigns it, which is how the grouped and
		// unrecognised-type cases end up returning null.
		WrapProperty wrapProperty = null;
		if (strStyle != null) {
			// Built once and queried by every branch below, including the grouped case, where it
			// goes unused.
			ExtractStyle style = new ExtractStyle(strStyle);

			// Grouped shapes stop here even when a wrap element with a type is present.
			if (isInGroup) {
				wrapProperty = null;
			} else {
				// A wrap element whose type is null takes the same else path as a missing wrap
				// element; the type comparisons below are exact and case-sensitive.
				if (ct_wrap != null && ct_wrap.type != null) {
					if (ct_wrap.type.equals("none")) {
						// "none" maps straight to inline, and no style distances or positions are
						// read for it.
						wrapProperty = new WrapProperty.WrapInline();
					} else if (ct_wrap.type.equals("square")) {
						// Square wrapping reads all four wrap distances, unlike tight and through,
						// which read only left and right.
						WrapProperty.WrapSquare.Builder wrapSquareBuilder = new WrapProperty.WrapSquare.Builder();
						// 文字擺放參數
						TextWrappingSide textWrappingSide = TextWrappingSide.Both;
						// The side defaults to Both when the attribute is absent; otherwise
						// DocxShapeUtils maps the attribute value onto the enum.
						if (ct_wrap.side != null) {
							textWrappingSide = DocxShapeUtils
									.getTextWrappingSide(ct_wrap.side);
						}
						wrapSquareBuilder
								.setTextWrappingSide(EnumProperty
										.create(textWrappingSide));

						// 文字到圖形的距離
						if (style.getMsoWrapDistanceTop() != null) {
							// Each distance is set only when the style getter returns non-null, so
							// an absent distance is never passed to the builder. The value goes
							// through DocxShapeUtils.getTwipsValue, and the first argument 2 is
							// the same for every WidthProperty in this class.
							WidthProperty wrapDistanceTop = WidthProperty
									.create(2,
											DocxShapeUtils.getTwipsValue(style
													.getMsoWrapDistanceTop()));
							wrapSquareBuilder
									.setWrapDistanceTop(wrapDistanceTop);
						}
						if (style.getMsoWrapDistanceBottom() != null) {
							WidthProperty wrapDistanceBottom = WidthProperty
									.create(2,
											DocxShapeUtils.getTwipsValue(style
													.getMsoWrapDistanceBottom()));
							wrapSquareBuilder
									.setWrapDistanceBottom(wrapDistanceBottom);
						}
						if (style.getMsoWrapDistanceLeft() != null) {
							WidthProperty wrapDistanceLeft = WidthProperty
									.create(2,
											DocxShapeUtils.getTwipsValue(style
													.getMsoWrapDistanceLeft()));
							wrapSquareBuilder
									.setWrapDistanceLeft(wrapDistanceLeft);
						}
						if (style.getMsoWrapDistanceRight() != null) {
							WidthProperty wrapDistanceRight = WidthProperty
									.create(2,
											DocxShapeUtils.getTwipsValue(style
													.getMsoWrapDistanceRight()));
							wrapSquareBuilder
									.setWrapDistanceRight(wrapDistanceRight);
						}

						// 在水平解析度上的固定位置
						HorizontalPositionProperty.Builder positionHBuilder = new HorizontalPositionProperty.Builder();
						// Example: a style with no horizontal position value and no horizontal
						// relative value gives alignment Absolute relative to Column; margin-left,
						// if present, supplies the only offset.
						HorizontalAlignment horizontalAlignment = HorizontalAlignment.Absolute;
						if (style.getMsoPositionHorizontal() != null) {
							horizontalAlignment = DocxShapeUtils
									.getHorizontalAlignment(style
											.getMsoPositionHorizontal());
						}
						positionHBuilder.setAlign(EnumProperty
								.create(horizontalAlignment));

						// Column is the horizontal reference when the style names none.
						HorizontalRelativePositioning horizontalRelativePositioning = HorizontalRelativePositioning.Column;
						if (style.getMsoPositionHorizontalRelative() != null) {
							horizontalRelativePositioning = DocxShapeUtils
									.getHorizontalRelativePositioning(style
											.getMsoPositionHorizontalRelative());
						}
						positionHBuilder.setRelativeFrom(EnumProperty
								.create(horizontalRelativePositioning));
						// margin-left is the horizontal offset; without it the position carries
						// alignment and reference but no offset.
						if (style.getMarginLeft() != null) {
							WidthProperty hPos = WidthProperty.create(
									2,
									DocxShapeUtils.getTwipsValue(style
											.getMarginLeft()));
							positionHBuilder.setPosOffset(hPos);
						}
						wrapSquareBuilder.setPositionH(positionHBuilder
								.build());

						// 垂直解析度上的固定位置
						VerticalPositionProperty.Builder positionVBuilder = new VerticalPositionProperty.Builder();
						// The vertical defaults mirror the horizontal ones, with Absolute
						// alignment, except that the reference defaults to Paragraph instead of
						// Column.
						VerticalAlignment verticalAlignment = VerticalAlignment.Absolute;
						if (style.getMsoPositionVertical() != null) {
							verticalAlignment = DocxShapeUtils
									.getVerticalAlignment(style
											.getMsoPositionVertical());
						}
						positionVBuilder.setAlign(EnumProperty
								.create(verticalAlignment));

						VerticalRelativePositioning verticalRelativePositioning = VerticalRelativePositioning.Paragraph;
						if (style.getMsoPositionVerticalRelative() != null) {
							verticalRelativePositioning = DocxShapeUtils
									.getVerticalRelativePositioning(style
											.getMsoPositionVerticalRelative());
						}
						positionVBuilder.setRelativeFrom(EnumProperty
								.create(verticalRelativePositioning));
						// margin-top is the vertical offset; for example, a style with margin-top
						// but no vertical position values gives Absolute alignment from Paragraph
						// with that offset.
						if (style.getMarginTop() != null) {
							WidthProperty vPos = WidthProperty.create(
									2,
									DocxShapeUtils.getTwipsValue(style
											.getMarginTop()));
							positionVBuilder.setPosOffset(vPos);
						}
						wrapSquareBuilder.setPositionV(positionVBuilder
								.build());

						// Example: side "left", no position values, and both margin-left and
						// margin-top present give a WrapSquare with the mapped side, Absolute
						// alignment from Column and from Paragraph, and both offsets set.
						wrapProperty = wrapSquareBuilder.build();
					} else if (ct_wrap.type.equals("tight")) {
						// Tight wrapping repeats the square steps, except that top and bottom wrap
						// distances are never read, so they are not set even when the style gives
						// them.
						WrapProperty.WrapTight.Builder wrapTightBuilder = new WrapProperty.WrapTight.Builder();
						// 文字擺放參數
						TextWrappingSide textWrappingSide = TextWrappingSide.Both;
						if (ct_wrap.side != null) {
							textWrappingSide = DocxShapeUtils
									.getTextWrappingSide(ct_wrap.side);
						}
						wrapTightBuilder
								.setTextWrappingSide(EnumProperty
										.create(textWrappingSide));

						// 文字到圖形的距離
						if (style.getMsoWrapDistanceLeft() != null) {
							// Left and right are the only distances read for tight wrapping.
							WidthProperty wrapDistanceLeft = WidthProperty
									.create(2,
											DocxShapeUtils.getTwipsValue(style
													.getMsoWrapDistanceLeft()));
							wrapTightBuilder
									.setWrapDistanceLeft(wrapDistanceLeft);
						}
						if (style.getMsoWrapDistanceRight() != null) {
							WidthProperty wrapDistanceRight = WidthProperty
									.create(2,
											DocxShapeUtils.getTwipsValue(style
													.getMsoWrapDistanceRight()));
							wrapTightBuilder
									.setWrapDistanceRight(wrapDistanceRight);
						}

						// 在水平解析度上的固定位置
						HorizontalPositionProperty.Builder positionHBuilder = new HorizontalPositionProperty.Builder();
						HorizontalAlignment horizontalAlignment = HorizontalAlignment.Absolute;
						if (style.getMsoPositionHorizontal() != null) {
							horizontalAlignment = DocxShapeUtils
									.getHorizontalAlignment(style
											.getMsoPositionHorizontal());
						}
						positionHBuilder.setAlign(EnumProperty
								.create(horizontalAlignment));

						HorizontalRelativePositioning horizontalRelativePositioning = HorizontalRelativePositioning.Column;
						if (style.getMsoPositionHorizontalRelative() != null) {
							horizontalRelativePositioning = DocxShapeUtils
									.getHorizontalRelativePositioning(style
											.getMsoPositionHorizontalRelative());
						}
						positionHBuilder.setRelativeFrom(EnumProperty
								.create(horizontalRelativePositioning));
						if (style.getMarginLeft() != null) {
							WidthProperty hPos = WidthProperty.create(
									2,
									DocxShapeUtils.getTwipsValue(style
											.getMarginLeft()));
							positionHBuilder.setPosOffset(hPos);
						}
						wrapTightBuilder.setPositionH(positionHBuilder.build());

						// 垂直解析度上的固定位置
						VerticalPositionProperty.Builder positionVBuilder = new VerticalPositionProperty.Builder();
						VerticalAlignment verticalAlignment = VerticalAlignment.Absolute;
						if (style.getMsoPositionVertical() != null) {
							verticalAlignment = DocxShapeUtils
									.getVerticalAlignment(style
											.getMsoPositionVertical());
						}
						positionVBuilder.setAlign(EnumProperty
								.create(verticalAlignment));

						VerticalRelativePositioning verticalRelativePositioning = VerticalRelativePositioning.Paragraph;
						if (style.getMsoPositionVerticalRelative() != null) {
							verticalRelativePositioning = DocxShapeUtils
									.getVerticalRelativePositioning(style
											.getMsoPositionVerticalRelative());
						}
						positionVBuilder.setRelativeFrom(EnumProperty
								.create(verticalRelativePositioning));
						if (style.getMarginTop() != null) {
							WidthProperty vPos = WidthProperty.create(
									2,
									DocxShapeUtils.getTwipsValue(style
											.getMarginTop()));
							positionVBuilder.setPosOffset(vPos);
						}
						wrapTightBuilder.setPositionV(positionVBuilder.build());

						wrapProperty = wrapTightBuilder.build();

					} else if (ct_wrap.type.equals("through")) {
						// Through wrapping is built step for step like tight wrapping: the side,
						// the left and right distances, then both positions.
						WrapProperty.WrapThrough.Builder wrapThroughBuilder = new WrapProperty.WrapThrough.Builder();

						// 文字擺放參數
						TextWrappingSide textWrappingSide = TextWrappingSide.Both;
						if (ct_wrap.side != null) {
							textWrappingSide = DocxShapeUtils
									.getTextWrappingSide(ct_wrap.side);
						}
						wrapThroughBuilder
								.setTextWrappingSide(EnumProperty
										.create(textWrappingSide));

						// 文字到圖形的距離
						if (style.getMsoWrapDistanceLeft() != null) {
							WidthProperty wrapDistanceLeft = WidthProperty
									.create(2,
											DocxShapeUtils.getTwipsValue(style
													.getMsoWrapDistanceLeft()));
							wrapThroughBuilder
									.setWrapDistanceLeft(wrapDistanceLeft);
						}
						if (style.getMsoWrapDistanceRight() != null) {
							WidthProperty wrapDistanceRight = WidthProperty
									.create(2,
											DocxShapeUtils.getTwipsValue(style
													.getMsoWrapDistanceRight()));
							wrapThroughBuilder
									.setWrapDistanceRight(wrapDistanceRight);
						}

						// 在水平解析度上的固定位置
						HorizontalPositionProperty.Builder positionHBuilder = new HorizontalPositionProperty.Builder();
						HorizontalAlignment horizontalAlignment = HorizontalAlignment.Absolute;
						if (style.getMsoPositionHorizontal() != null) {
							horizontalAlignment = DocxShapeUtils
									.getHorizontalAlignment(style
											.getMsoPositionHorizontal());
						}
						positionHBuilder.setAlign(EnumProperty
								.create(horizontalAlignment));

						HorizontalRelativePositioning horizontalRelativePositioning = HorizontalRelativePositioning.Column;
						if (style.getMsoPositionHorizontalRelative() != null) {
							horizontalRelativePositioning = DocxShapeUtils
									.getHorizontalRelativePositioning(style
											.getMsoPositionHorizontalRelative());
						}
						positionHBuilder.setRelativeFrom(EnumProperty
								.create(horizontalRelativePositioning));
						if (style.getMarginLeft() != null) {
							WidthProperty hPos = WidthProperty.create(
									2,
									DocxShapeUtils.getTwipsValue(style
											.getMarginLeft()));
							positionHBuilder.setPosOffset(hPos);
						}
						wrapThroughBuilder.setPositionH(positionHBuilder
								.build());

						// 垂直解析度上的固定位置
						VerticalPositionProperty.Builder positionVBuilder = new VerticalPositionProperty.Builder();
						VerticalAlignment verticalAlignment = VerticalAlignment.Absolute;
						if (style.getMsoPositionVertical() != null) {
							verticalAlignment = DocxShapeUtils
									.getVerticalAlignment(style
											.getMsoPositionVertical());
						}
						positionVBuilder.setAlign(EnumProperty
								.create(verticalAlignment));

						VerticalRelativePositioning verticalRelativePositioning = VerticalRelativePositioning.Paragraph;
						if (style.getMsoPositionVerticalRelative() != null) {
							verticalRelativePositioning = DocxShapeUtils
									.getVerticalRelativePositioning(style
											.getMsoPositionVerticalRelative());
						}
						positionVBuilder.setRelativeFrom(EnumProperty
								.create(verticalRelativePositioning));
						if (style.getMarginTop() != null) {
							WidthProperty vPos = WidthProperty.create(
									2,
									DocxShapeUtils.getTwipsValue(style
											.getMarginTop()));
							positionVBuilder.setPosOffset(vPos);
						}
						wrapThroughBuilder.setPositionV(positionVBuilder
								.build());

						wrapProperty = wrapThroughBuilder.build();

					} else if (ct_wrap.type.equals("topAndBottom")) {
						// Top-and-bottom wrapping sets no text side and reads only the top and
						// bottom distances; left and right distances in the style are ignored.
						WrapProperty.WrapTopAndBottom.Builder wrapTopAndBottomBuilder = new WrapProperty.WrapTopAndBottom.Builder();

						// 文字到圖形的距離
						if (style.getMsoWrapDistanceTop() != null) {
							// Same presence rule as the square case: a missing top or bottom
							// distance is never passed to the builder.
							WidthProperty wrapDistanceTop = WidthProperty
									.create(2,
											DocxShapeUtils.getTwipsValue(style
													.getMsoWrapDistanceTop()));
							wrapTopAndBottomBuilder
									.setWrapDistanceTop(wrapDistanceTop);
						}
						if (style.getMsoWrapDistanceBottom() != null) {
							WidthProperty wrapDistanceBottom = WidthProperty
									.create(2,
											DocxShapeUtils.getTwipsValue(style
													.getMsoWrapDistanceBottom()));
							wrapTopAndBottomBuilder
									.setWrapDistanceBottom(wrapDistanceBottom);
						}

						// 在水平解析度上的固定位置
						HorizontalPositionProperty.Builder positionHBuilder = new HorizontalPositionProperty.Builder();
						HorizontalAlignment horizontalAlignment = HorizontalAlignment.Absolute;
						if (style.getMsoPositionHorizontal() != null) {
							horizontalAlignment = DocxShapeUtils
									.getHorizontalAlignment(style
											.getMsoPositionHorizontal());
						}
						positionHBuilder.setAlign(EnumProperty
								.create(horizontalAlignment));

						HorizontalRelativePositioning horizontalRelativePositioning = HorizontalRelativePositioning.Column;
						if (style.getMsoPositionHorizontalRelative() != null) {
							horizontalRelativePositioning = DocxShapeUtils
									.getHorizontalRelativePositioning(style
											.getMsoPositionHorizontalRelative());
						}
						positionHBuilder.setRelativeFrom(EnumProperty
								.create(horizontalRelativePositioning));
						if (style.getMarginLeft() != null) {
							WidthProperty hPos = WidthProperty.create(
									2,
									DocxShapeUtils.getTwipsValue(style
											.getMarginLeft()));
							positionHBuilder.setPosOffset(hPos);
						}
						wrapTopAndBottomBuilder.setPositionH(positionHBuilder
								.build());

						// 垂直解析度上的固定位置
						VerticalPositionProperty.Builder positionVBuilder = new VerticalPositionProperty.Builder();
						VerticalAlignment verticalAlignment = VerticalAlignment.Absolute;
						if (style.getMsoPositionVertical() != null) {
							verticalAlignment = DocxShapeUtils
									.getVerticalAlignment(style
											.getMsoPositionVertical());
						}
						positionVBuilder.setAlign(EnumProperty
								.create(verticalAlignment));

						VerticalRelativePositioning verticalRelativePositioning = VerticalRelativePositioning.Paragraph;
						if (style.getMsoPositionVerticalRelative() != null) {
							verticalRelativePositioning = DocxShapeUtils
									.getVerticalRelativePositioning(style
											.getMsoPositionVerticalRelative());
						}
						positionVBuilder.setRelativeFrom(EnumProperty
								.create(verticalRelativePositioning));
						if (style.getMarginTop() != null) {
							WidthProperty vPos = WidthProperty.create(
									2,
									DocxShapeUtils.getTwipsValue(style
											.getMarginTop()));
							positionVBuilder.setPosOffset(vPos);
						}
						wrapTopAndBottomBuilder.setPositionV(positionVBuilder
								.build());

						// This is the last recognised type. A type such as "Square" with a capital
						// letter, or any other unmatched string, skips every branch, and the
						// method returns null.
						wrapProperty = wrapTopAndBottomBuilder.build();

					}
				} else {

					// Reached when there is no wrap element or it has no type; an anchor lock here
					// forces inline wrapping before the z-index is looked at.
					if (ct_anchorLock != null) {
						wrapProperty = new WrapProperty.WrapInline();
					} else {
						// With no wrap type, no anchor lock and no z-index, the shape falls back
						// to inline wrapping below.
						if (style.getZIndex() != null) {
							// The sign is judged from the text alone, not from a parsed number:
							// "-5" gives WrapLineInTextBelow, while "5", "+5" or "0" give
							// WrapFloatOverText.
							if (style.getZIndex().startsWith("-")) {
								// Neither this kind nor the float-over kind is given a text side
								// or wrap distances; only the two positions are set, with the same
								// defaults as above.
								WrapProperty.WrapLineInTextBelow.Builder wrapLineInTextBelowBuilder = new WrapProperty.WrapLineInTextBelow.Builder();
								// 在水平解析度上的固定位置
								HorizontalPositionProperty.Builder positionHBuilder = new HorizontalPositionProperty.Builder();
								HorizontalAlignment horizontalAlignment = HorizontalAlignment.Absolute;
								if (style.getMsoPositionHorizontal() != null) {
									horizontalAlignment = DocxShapeUtils
											.getHorizontalAlignment(style
													.getMsoPositionHorizontal());
								}
								positionHBuilder
										.setAlign(EnumProperty
												.create(horizontalAlignment));

								HorizontalRelativePositioning horizontalRelativePositioning = HorizontalRelativePositioning.Column;
								if (style.getMsoPositionHorizontalRelative() != null) {
									horizontalRelativePositioning = DocxShapeUtils
											.getHorizontalRelativePositioning(style
													.getMsoPositionHorizontalRelative());
								}
								positionHBuilder
										.setRelativeFrom(EnumProperty
												.create(horizontalRelativePositioning));
								if (style.getMarginLeft() != null) {
									WidthProperty hPos = WidthProperty
											.create(2,
													DocxShapeUtils
															.getTwipsValue(style
																	.getMarginLeft()));
									positionHBuilder.setPosOffset(hPos);
								}
								wrapLineInTextBelowBuilder
										.setPositionH(positionHBuilder.build());

								// 垂直解析度上的固定位置
								VerticalPositionProperty.Builder positionVBuilder = new VerticalPositionProperty.Builder();
								VerticalAlignment verticalAlignment = VerticalAlignment.Absolute;
								if (style.getMsoPositionVertical() != null) {
									verticalAlignment = DocxShapeUtils
											.getVerticalAlignment(style
													.getMsoPositionVertical());
								}
								positionVBuilder
										.setAlign(EnumProperty
												.create(verticalAlignment));

								VerticalRelativePositioning verticalRelativePositioning = VerticalRelativePositioning.Paragraph;
								if (style.getMsoPositionVerticalRelative() != null) {
									verticalRelativePositioning = DocxShapeUtils
											.getVerticalRelativePositioning(style
													.getMsoPositionVerticalRelative());
								}
								positionVBuilder
										.setRelativeFrom(EnumProperty
												.create(verticalRelativePositioning));
								if (style.getMarginTop() != null) {
									WidthProperty vPos = WidthProperty
											.create(2,
													DocxShapeUtils
															.getTwipsValue(style
																	.getMarginTop()));
									positionVBuilder.setPosOffset(vPos);
								}
								wrapLineInTextBelowBuilder
										.setPositionV(positionVBuilder.build());

								wrapProperty = wrapLineInTextBelowBuilder
										.build();
							} else {
								// Same position steps and defaults as the below-text case; only
								// the builder type differs.
								WrapProperty.WrapFloatOverText.Builder wrapFloatOverTextBuilder = new WrapProperty.WrapFloatOverText.Builder();
								// 在水平解析度上的固定位置
								HorizontalPositionProperty.Builder positionHBuilder = new HorizontalPositionProperty.Builder();
								HorizontalAlignment horizontalAlignment = HorizontalAlignment.Absolute;
								if (style.getMsoPositionHorizontal() != null) {
									horizontalAlignment = DocxShapeUtils
											.getHorizontalAlignment(style
													.getMsoPositionHorizontal());
								}
								positionHBuilder
										.setAlign(EnumProperty
												.create(horizontalAlignment));

								HorizontalRelativePositioning horizontalRelativePositioning = HorizontalRelativePositioning.Column;
								if (style.getMsoPositionHorizontalRelative() != null) {
									horizontalRelativePositioning = DocxShapeUtils
											.getHorizontalRelativePositioning(style
													.getMsoPositionHorizontalRelative());
								}
								positionHBuilder
										.setRelativeFrom(EnumProperty
												.create(horizontalRelativePositioning));
								if (style.getMarginLeft() != null) {
									WidthProperty hPos = WidthProperty
											.create(2,
													DocxShapeUtils
															.getTwipsValue(style
																	.getMarginLeft()));
									positionHBuilder.setPosOffset(hPos);
								}
								wrapFloatOverTextBuilder
										.setPositionH(positionHBuilder.build());

								// 垂直解析度上的固定位置
								VerticalPositionProperty.Builder positionVBuilder = new VerticalPositionProperty.Builder();
								VerticalAlignment verticalAlignment = VerticalAlignment.Absolute;
								if (style.getMsoPositionVertical() != null) {
									verticalAlignment = DocxShapeUtils
											.getVerticalAlignment(style
													.getMsoPositionVertical());
								}
								positionVBuilder
										.setAlign(EnumProperty
												.create(verticalAlignment));

								VerticalRelativePositioning verticalRelativePositioning = VerticalRelativePositioning.Paragraph;
								if (style.getMsoPositionVerticalRelative() != null) {
									verticalRelativePositioning = DocxShapeUtils
											.getVerticalRelativePositioning(style
													.getMsoPositionVerticalRelative());
								}
								positionVBuilder
										.setRelativeFrom(EnumProperty
												.create(verticalRelativePositioning));
								if (style.getMarginTop() != null) {
									WidthProperty vPos = WidthProperty
											.create(2,
													DocxShapeUtils
															.getTwipsValue(style
																	.getMarginTop()));
									positionVBuilder.setPosOffset(vPos);
								}
								wrapFloatOverTextBuilder
										.setPositionV(positionVBuilder.build());

								wrapProperty = wrapFloatOverTextBuilder.build();
							}

						} else {
							// Inline is the fallback when nothing places the shape by wrap type,
							// anchor lock or z-index.
							wrapProperty = new WrapProperty.WrapInline();
						}
					}
				}
			}

		}

		// Null here means one of three cases: no style text, a grouped shape, or a wrap type that
		// matches none of the handled strings. Callers must handle it.
		return wrapProperty;
	}
}
