/*
 * Turns the VML fill attributes of a DOCX shape (the `filled` flag, the `CT_Fill` element, the
 * fill color and the image data) into the document model's `FillProperty` objects.
 * `getFillProperty()` is the single entry point. It builds an optional image layer from the
 * shape's image data and a background fill chosen by the fill type, then hands both to
 * `ShapeUtils.getFill`. The gradient builders may also read the shape's DrawingML `gradFill` stops
 * from `ExtractGfxData` to carry scheme shade and tint over as color filters. Images are
 * registered through `docx.addImage`, which is the only side effect; an image that fails to
 * register yields id -1.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.opc.dml.CT_GradientStop;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.CT_ImageData;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.ColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.DarkenColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.LightenColorFilter;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.IFillPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.TileProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.GradientColorType;
import com.lanrobex.office.wio.docmodel.geometry.util.PathShadeType;
import com.lanrobex.office.wio.docmodel.geometry.util.RectangleAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.ShaderTileMode;
import com.lanrobex.office.wio.docmodel.geometry.util.TileFlipEnum;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

public class FillPropertyFactory implements IFillPropertyFactory {
	/**
	 * Inputs captured by the constructor; no method reassigns them, so one factory instance
	 * describes exactly one shape's fill.
	 */
	IDocxDocument docx;
	CT_ImageData ct_imageData;
	short shapeType;
	String filled;
	CT_Fill ct_fill;
	String fillcolor;
	PathShadeType centerPathShadeType;
	ExtractGfxData extractGfxData;

	/**
	 * Only stores the arguments; all parsing is deferred to `getFillProperty()`, so calling it
	 * again re-parses the same attributes and registers the same images again through
	 * `docx.addImage`.
	 */
	public FillPropertyFactory(IDocxDocument docx, CT_ImageData ct_imageData,
			short shapeType, String filled, CT_Fill ct_fill, String fillcolor,
			PathShadeType centerPathShadeType, ExtractGfxData extractGfxData) {
		this.docx = docx;
		this.ct_imageData = ct_imageData;
		this.shapeType = shapeType;
		this.filled = filled;
		this.ct_fill = ct_fill;
		this.fillcolor = fillcolor;
		this.centerPathShadeType = centerPathShadeType;
		this.extractGfxData = extractGfxData;
	}

	/**
	 * Combines two independently built layers: the image fill from `ct_imageData` (may be null)
	 * and the background fill from the VML fill attributes, then returns whatever
	 * `ShapeUtils.getFill` makes of the pair.
	 */
	@Override
	public FillProperty getFillProperty() {
		FillProperty.BlipFill bf = getBlipFill(ct_imageData, docx);
		// The corner shade type is always `PathShadeType.Rectangle`; only the center shade type
		// comes from the caller, and it is used solely by radial gradients whose focus is the
		// middle of the shape.
		FillProperty backFill = getFillProperty(docx, shapeType, filled,
				ct_fill, fillcolor, centerPathShadeType, PathShadeType.Rectangle, extractGfxData);

		FillProperty fillProperty = ShapeUtils.getFill(bf, backFill);
		return fillProperty;
	}
	
	/**
	 * Builds the image fill from the shape's image data, applying its crop values.
	 * 
	 * @return BlipFill, or null when there is no image
	 * */
	private FillProperty.BlipFill getBlipFill(CT_ImageData ct_imageData,
			IDocxDocument docx) {
		FillProperty.BlipFill fill;
		// An image fill exists only when the image data carries a relationship id in `id2`;
		// otherwise null is returned and only the background fill remains.
		if (null != ct_imageData && null != ct_imageData.id2) {
			int blipId = -1;
			// If registering the image throws `OOXMLException`, `blipId` stays -1 and a `BlipFill`
			// is still built with that id, unlike the picture, texture and pattern fills below,
			// which return null in that case.
			try {
				blipId = docx.addImage(ct_imageData.id2);
			} catch (OOXMLException e) {
				// use default as -1
			}
			// Each crop side defaults to 0 when its attribute is absent; present values go through
			// `DocxShapeUtils.getCropValue` and are rounded to the nearest int, e.g. a result of
			// 12.6 becomes 13.
			int cropLeft = 0, cropTop = 0, cropRight = 0, cropBottom = 0;
			if (null != ct_imageData.cropleft) {
				cropLeft = (int) (Math.round(DocxShapeUtils
						.getCropValue(ct_imageData.cropleft)));
			}
			if (null != ct_imageData.croptop) {
				cropTop = (int) (Math.round(DocxShapeUtils
						.getCropValue(ct_imageData.croptop)));
			}
			if (null != ct_imageData.cropright) {
				cropRight = (int) (Math.round(DocxShapeUtils
						.getCropValue(ct_imageData.cropright)));
			}
			if (null != ct_imageData.cropbottom) {
				cropBottom = (int) (Math.round(DocxShapeUtils
						.getCropValue(ct_imageData.cropbottom)));
			}
			// Crop values form the first bound; the second bound is always all zeros, and the two
			// trailing arguments (opacity and color in the other `BlipFill` builders) are left
			// null here.
			fill = new FillProperty.BlipFill(IntProperty.create(blipId),
					new PercentageBoundProperty(cropLeft, cropTop, cropRight,
							cropBottom), new PercentageBoundProperty(0, 0, 0, 0),
					null,
					null);
		} else {
			fill = null;
		}
		return fill;
	}
	
	/**
	 * Builds the shape's background fill from its VML fill attributes.
	 * 
	 * @return FillProperty
	 * */
	private FillProperty getFillProperty(IDocxDocument docx, short shapeType,
			String filled, CT_Fill ct_fill, String fillcolor,
			PathShadeType centerPathShadeType,
			PathShadeType cornerPathShadeType, ExtractGfxData extractGfxData) {
		FillProperty fillProperty = null;
		// The fill is switched off when `filled` starts with "f" in any case (e.g. "false", "f",
		// "False"), or when `filled` is absent and the shape type is 19 or 75. Any other `filled`
		// value, or none, goes on to choose a fill by `ct_fill.type`.
		if ((null != filled && filled.toLowerCase().substring(0, 1)
				.equals("f"))
				|| ((19 == shapeType) && (null == filled))
				|| ((75 == shapeType) && (null == filled))) {
			fillProperty = FillProperty.NoFill.getInstance();
		} else {
			// A missing fill element, a missing type, or type "solid" all produce a plain solid
			// fill from `fillcolor`; every later branch may therefore assume `ct_fill` and
			// `ct_fill.type` are non-null.
			if (null == ct_fill
					|| (null != ct_fill && null == ct_fill.type)
					|| (null != ct_fill && ct_fill.type.equals("solid"))) {
				fillProperty = getSolidFill(ct_fill, fillcolor);
			} else if (null != ct_fill && null != ct_fill.type
					&& ct_fill.type.equals("gradient")) {
				// Type "gradient" maps to a linear gradient; `ct_fill` is non-null here, which
				// `getLinearGradientFill` relies on without checking.
				fillProperty = getLinearGradientFill(ct_fill, fillcolor,
						extractGfxData);
			} else if (null != ct_fill && null != ct_fill.type
					&& ct_fill.type.equals("gradientRadial")) {
				// Type "gradientRadial" maps to a path gradient that uses both the center and the
				// corner shade types.
				fillProperty = getPathGradientFill(ct_fill, fillcolor,
						centerPathShadeType, cornerPathShadeType,
						extractGfxData);
			} else if (null != ct_fill && null != ct_fill.type
					&& ct_fill.type.equals("frame")) {
				// Types "frame", "tile" and "pattern" each register `ct_fill.id2` as an image;
				// these helpers return null if registration fails, which the null check before
				// `setRotate` guards.
				fillProperty = getPictureFill(docx, ct_fill, fillcolor);
			} else if (null != ct_fill && null != ct_fill.type
					&& ct_fill.type.equals("tile")) {
				fillProperty = getTextureFill(docx, ct_fill, fillcolor);
			} else if (null != ct_fill && null != ct_fill.type
					&& ct_fill.type.equals("pattern")) {
				fillProperty = getPatternFill(docx, ct_fill, fillcolor);
			} else {
				// Any unrecognised type falls back to a solid color built from -1, which has the
				// same bit pattern as the 0xFFFFFFFF default used by `getSolidFill`, with
				// `ct_fill.opacity` applied when present.
				if (null != ct_fill && null != ct_fill.opacity) {
					int opacity = DocxShapeUtils.getOpacity(ct_fill.opacity);
					fillProperty = new FillProperty.SolidFill(ColorPropertyExt.formRGBBase(-1),
							PercentageProperty.create(opacity));
				} else {
					fillProperty = new FillProperty.SolidFill(ColorPropertyExt.formRGBBase(-1));
				}
			}
			// set rotate
			BooleanProperty rotate = BooleanProperty.FALSE;
			// Rotation is on only when the rotate attribute starts with "t" in any case (e.g.
			// "true" or "t"); otherwise it stays FALSE, and it is set on every fill except the
			// NoFill case.
			if (null != ct_fill && null != ct_fill.rotate
					&& ct_fill.rotate.toLowerCase().subSequence(0, 1)
							.equals("t")) {
				rotate = BooleanProperty.TRUE;
			}
			// Guards against the null returned by the picture, texture and pattern builders when
			// their image could not be added.
			if (null != fillProperty) {
				fillProperty.setRotate(rotate);
			}
		}
		return fillProperty;
	}
	
	/**
	 * Builds a solid fill from the fill color and opacity.
	 * 
	 * @return SolidFill
	 * */
	private FillProperty.SolidFill getSolidFill(CT_Fill ct_fill, String fillcolor) {
		// solidFill
		FillProperty.SolidFill solidFill;
		// Without a fill color the solid fill uses 0xFFFFFFFF; with one, `DocxShapeUtils.getColor`
		// converts the VML color string to an int.
		int colorHexValue = 0xFFFFFFFF;
		if (null != fillcolor) {
			colorHexValue = DocxShapeUtils.getColor(fillcolor);
		}
		// `ct_fill` may be null here (`getFillProperty` sends null fill elements to this method),
		// so it is checked before opacity is read; with an opacity attribute the fill carries an
		// explicit `PercentageProperty` alpha.
		if (null != ct_fill && null != ct_fill.opacity) {
			int opacity = DocxShapeUtils.getOpacity(ct_fill.opacity);
			solidFill = new FillProperty.SolidFill(ColorPropertyExt.formRGBBase(colorHexValue),
					PercentageProperty.create(opacity));
		} else {
			solidFill = new FillProperty.SolidFill(ColorPropertyExt.formRGBBase(colorHexValue));
		}
		return solidFill;
	}
	
	/**
	 * Builds a linear gradient fill from the VML gradient attributes.
	 * 
	 * @return LinearGradientFill
	 * */
	private FillProperty.LinearGradientFill getLinearGradientFill(CT_Fill ct_fill,
			String fillcolor, ExtractGfxData extractGfxData) {
		// The builder collects the angle, focus, tile mode, scaling, color type and stops; the
		// `ShapeUtils` mode calls at the end add the color stops before `build()`.
		FillProperty.LinearGradientFill.Builder lgfBuilder = new FillProperty.LinearGradientFill.Builder();
		// `ct_fill.angle` is read unconditionally and passed to `getFillAngle` even when it is
		// null; the null case is distinguished again later when picking the stop layout.
		int fillAngle = DocxShapeUtils.getFillAngle(ct_fill.angle);
		if (null != ct_fill.focus) {
			lgfBuilder.setFocus(IntProperty.create(DocxShapeUtils
					.getFocusValue(ct_fill.focus)));
		}
		// The angle is scaled by 60000 per degree, e.g. a `getFillAngle` result of 45 gives a
		// degree property of 2700000.
		lgfBuilder.setDegree(DegreeProperty
				.create(60000 * fillAngle));
		lgfBuilder.setTileMode(EnumProperty
				.create(ShaderTileMode.Clamp));

		// A fill extension of type "gradientUnscaled" marks the gradient as unscaled; any other
		// extension, or none, leaves it scaled.
		if (null != ct_fill && null != ct_fill.ct_fillExt
				&& ct_fill.ct_fillExt.type.equals("gradientUnscaled")) {
			lgfBuilder.setScaled(BooleanProperty.FALSE);
		} else {
			lgfBuilder.setScaled(BooleanProperty.TRUE);
		}
		// `bgColor` is derived from `fillcolor` and `opacity`, `fgColor` from `color2` and
		// `opacity2`; both are later passed to the `*_OneOrTwo` helpers when no explicit stop list
		// exists.
		ColorPropertyExt bgColor = null, fgColor = null;
		int colorHexValue;

		if (null != fillcolor) {
			colorHexValue = DocxShapeUtils.getColor(fillcolor);

			// The DrawingML shape properties are consulted only when every link from
			// `extractGfxData` down to `gradFill.gsLst` is present; otherwise `bgColor` is just
			// `fillcolor` with optional alpha.
			if (null != extractGfxData && null != extractGfxData.
					getWordprocessingShape() && null != extractGfxData.
					getWordprocessingShape().spPr && null !=
					extractGfxData.
					getWordprocessingShape().
					spPr.gradFill && null != extractGfxData.getWordprocessingShape().spPr.
					gradFill.gsLst) {
				// Stop data is used only when both gradient colors are identical (`fillcolor`
				// equals `color2`), i.e. when the VML colors alone cannot tell the two ends apart.
				if (null != ct_fill.color2 && fillcolor.equals(ct_fill.color2)) {
					List<CT_GradientStop> gs = extractGfxData.getWordprocessingShape().spPr.
							gradFill.gsLst.gs;
					if (null != gs) {
						if (gs.size() > 0) {
							// The first stop supplies `bgColor`'s shade or tint only when there is
							// no explicit VML color list and that stop's scheme color carries a
							// shade or tint; the value is parsed with `Integer.parseInt`, so a
							// non-integer string throws.
							if (null == ct_fill.colors && null != gs.get(0).schemeClr
									&& (null != gs.get(0).schemeClr.shade || null != gs.get(
											0).schemeClr.tint)) {
								if (null != gs.get(0).schemeClr.shade && null != gs.get(0).
										schemeClr.shade.val) {
									int darken = Integer.parseInt(gs.get(0).
											schemeClr.shade.val);
									List<ColorFilter> list = new ArrayList<ColorFilter>();
									list.add(new DarkenColorFilter(darken));
									if (null != ct_fill.opacity) {
										int opacity = DocxShapeUtils
												.getOpacity(ct_fill.opacity);
										list.add(new AlphaColorFilter(opacity));
									}
									bgColor = ColorPropertyExt.formRGBBase(
											colorHexValue, ImmutableList.copyOf(list));
								}
								// This runs after the shade check, so when a stop has both a shade
								// and a tint, this lighten-based color (with optional alpha)
								// replaces the darken-based one.
								if (null != gs.get(0).schemeClr.tint && null != gs.get(0).
										schemeClr.tint.val) {
									int lighten = Integer.parseInt(gs.get(0).
											schemeClr.tint.val);
									List<ColorFilter> list = new ArrayList<ColorFilter>();
									list.add(new LightenColorFilter(lighten));
									if (null != ct_fill.opacity) {
										int opacity = DocxShapeUtils
												.getOpacity(ct_fill.opacity);
										list.add(new AlphaColorFilter(opacity));
									}
									bgColor = ColorPropertyExt.formRGBBase(
											colorHexValue, ImmutableList.copyOf(list));
								}
							} else {
								// Stop exists but has no usable shade or tint (or a color list is
								// present): plain fill color, with an alpha filter when opacity is
								// set.
								if (null == ct_fill.opacity) {
									bgColor = ColorPropertyExt
											.formRGBBase(DocxShapeUtils
													.getColor(fillcolor));
								} else {
									int opacity = DocxShapeUtils
											.getOpacity(ct_fill.opacity);
									bgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(fillcolor), ImmutableList.of(new AlphaColorFilter(opacity)));
								}
							}
						} else {
							// With an empty stop list and a VML color list present, `bgColor`
							// stays null; the `colors` list then drives the stops instead.
							if (null == ct_fill.colors) {
								if (null == ct_fill.opacity) {
									bgColor = ColorPropertyExt
											.formRGBBase(DocxShapeUtils
													.getColor(fillcolor));
								} else {
									int opacity = DocxShapeUtils
											.getOpacity(ct_fill.opacity);
									bgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(fillcolor), ImmutableList.of(new AlphaColorFilter(opacity)));
								}
							}
						}
					} else {
						if (null == ct_fill.opacity) {
							bgColor = ColorPropertyExt
									.formRGBBase(DocxShapeUtils
											.getColor(fillcolor));
						} else {
							int opacity = DocxShapeUtils
									.getOpacity(ct_fill.opacity);
							bgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(fillcolor), ImmutableList.of(new AlphaColorFilter(opacity)));
						}
					}
				} else {
					if (null == ct_fill.opacity) {
						bgColor = ColorPropertyExt
								.formRGBBase(DocxShapeUtils.getColor(fillcolor));
					} else {
						int opacity = DocxShapeUtils
								.getOpacity(ct_fill.opacity);
						bgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(fillcolor), ImmutableList.of(new AlphaColorFilter(opacity)));
					}
				}

			} else {
				if (null == ct_fill.opacity) {
					bgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils
							.getColor(fillcolor));
				} else {
					int opacity = DocxShapeUtils.getOpacity(ct_fill.opacity);
					bgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(fillcolor), ImmutableList.of(new AlphaColorFilter(opacity)));
				}
			}
		} else {
			// No fill color: the start color defaults to white, or to 0xFFFFFFFF with an alpha
			// filter when opacity is given, and `colorHexValue` is set so the "fill"-relative
			// branches below have a base.
			colorHexValue = 0xFFFFFFFF;
			if (null == ct_fill.opacity) {
				bgColor = ColorPropertyExt.White;
			} else {
				int opacity = DocxShapeUtils.getOpacity(ct_fill.opacity);
				bgColor = ColorPropertyExt.formRGBBase(colorHexValue, ImmutableList.of(new AlphaColorFilter(opacity)));
			}
		}
		// The end color is worked out only when `color2` is present; otherwise the block further
		// down forces a white end color.
		if (null != ct_fill.color2) {
			if (null != extractGfxData && null != extractGfxData.
					getWordprocessingShape() && null != extractGfxData.
					getWordprocessingShape().spPr && null !=
					extractGfxData.
					getWordprocessingShape().
					spPr.gradFill && null != extractGfxData.getWordprocessingShape().spPr.
					gradFill.gsLst) {
				if (null != fillcolor && fillcolor.equals(ct_fill.color2)) {
					List<CT_GradientStop> gs = extractGfxData.getWordprocessingShape().spPr.
							gradFill.gsLst.gs;
					if (null != gs) {
						// Mirrors the `bgColor` logic but uses the second stop, so at least two
						// stops are needed; its filters apply to `colorHexValue` (the fill color,
						// equal to `color2` here) and use `opacity2` for alpha.
						if (gs.size() > 1) {
							if (null == ct_fill.colors && null != gs.get(1).schemeClr
									&& (null != gs.get(1).schemeClr.shade || null != gs.get(
											1).schemeClr.tint)) {
								if (null != gs.get(1).schemeClr.shade && null != gs.get(1).
										schemeClr.shade.val) {
									int darken = Integer.parseInt(gs.get(1).
											schemeClr.shade.val);
									List<ColorFilter> list = new ArrayList<ColorFilter>();
									list.add(new DarkenColorFilter(darken));
									if (null != ct_fill.opacity2) {
										int opacity2 = DocxShapeUtils
												.getOpacity(ct_fill.opacity2);
										list.add(new AlphaColorFilter(opacity2));
									}
									fgColor = ColorPropertyExt.formRGBBase(
											colorHexValue, ImmutableList.copyOf(list));
								}
								if (null != gs.get(1).schemeClr.tint && null != gs.get(1).
										schemeClr.tint.val) {
									int lighten = Integer.parseInt(gs.get(1).
											schemeClr.tint.val);
									List<ColorFilter> list = new ArrayList<ColorFilter>();
									list.add(new LightenColorFilter(lighten));
									if (null != ct_fill.opacity2) {
										int opacity2 = DocxShapeUtils
												.getOpacity(ct_fill.opacity2);
										list.add(new AlphaColorFilter(opacity2));
									}
									fgColor = ColorPropertyExt.formRGBBase(
											colorHexValue, ImmutableList.copyOf(list));
								}
							} else {
								if (null == ct_fill.opacity2) {
									fgColor = ColorPropertyExt
											.formRGBBase(DocxShapeUtils
													.getColor(ct_fill.color2));
								} else {
									int opacity2 = DocxShapeUtils
											.getOpacity(ct_fill.opacity2);
									fgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(ct_fill.color2), ImmutableList.of(new AlphaColorFilter(opacity2)));
								}
							}
						} else {
							// A single stop with a color list present leaves `fgColor` null, just
							// as `bgColor` may be left null above.
							if (null == ct_fill.colors) {
								if (null == ct_fill.opacity2) {
									fgColor = ColorPropertyExt
											.formRGBBase(DocxShapeUtils
													.getColor(ct_fill.color2));
								} else {
									int opacity2 = DocxShapeUtils
											.getOpacity(ct_fill.opacity2);
									fgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(ct_fill.color2), ImmutableList.of(new AlphaColorFilter(opacity2)));
								}
							}
						}
					} else {
						if (null == ct_fill.opacity2) {
							fgColor = ColorPropertyExt
									.formRGBBase(DocxShapeUtils
											.getColor(ct_fill.color2));
						} else {
							int opacity2 = DocxShapeUtils
									.getOpacity(ct_fill.opacity2);
							fgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(ct_fill.color2), ImmutableList.of(new AlphaColorFilter(opacity2)));
						}
					}
				} else {
					if (null == ct_fill.opacity2) {
						fgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils
								.getColor(ct_fill.color2));
					} else {
						int opacity2 = DocxShapeUtils
								.getOpacity(ct_fill.opacity2);
						fgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(ct_fill.color2), ImmutableList.of(new AlphaColorFilter(opacity2)));
					}
				}
				// Whenever stop data was available the gradient is marked as two-color, even
				// though both ends may have been derived from the same base color.
				lgfBuilder
						.setGradientColorType(EnumProperty
								.create(GradientColorType.TwoColors));
			} else if (null != ct_fill.method
					&& ct_fill.method.equals("linear sigma")) {
				// With method "linear sigma" and no stop data, a `color2` of exactly "fill" reuses
				// the fill color (optionally with `opacity2` alpha) and marks the gradient as
				// one-color.
				if (ct_fill.color2.equals("fill")) {
					if (null == ct_fill.opacity2) {
						// fading
						fgColor = ColorPropertyExt
								.formRGBBase(colorHexValue);
					} else {
						// fading
						int opacity2 = DocxShapeUtils
								.getOpacity(ct_fill.opacity2);
						fgColor = ColorPropertyExt.formRGBBase(colorHexValue, ImmutableList.of(new AlphaColorFilter(
								opacity2)));
					}
					lgfBuilder
							.setGradientColorType(EnumProperty
									.create(GradientColorType.OneColor));
				} else if (ct_fill.color2.contains("fill darken")) {
					// The darken amount is the integer between the parentheses, divided by 256 and
					// scaled to 100000. Example: "fill darken(128)" leaves "128", 128/256 = 0.5,
					// and 0.5 × 1000 × 100 = 50000. Any non-integer remainder makes `parseInt`
					// throw.
					int darken = (int) ((Integer.parseInt(ct_fill.color2
							.replace("fill darken", "").replace("(", "")
							.replace(")", "")) / (float) 256) * (float) 1000 * 100);
					List<ColorFilter> list = new ArrayList<ColorFilter>();
					list.add(new DarkenColorFilter(darken));
					if (null != ct_fill.opacity2) {
						int opacity2 = DocxShapeUtils
								.getOpacity(ct_fill.opacity2);
						list.add(new AlphaColorFilter(opacity2));
					}
					fgColor = ColorPropertyExt
							.formRGBBase(colorHexValue, ImmutableList.copyOf(list));
					lgfBuilder
							.setGradientColorType(EnumProperty
									.create(GradientColorType.OneColor));
				} else if (ct_fill.color2.contains("fill lighten")) {
					// Same conversion for lightening: "fill lighten(64)" gives 64, 64/256 = 0.25,
					// stored as 25000 in the lighten filter on the fill color.
					int lighten = Integer.parseInt(ct_fill.color2.replace(
							"fill lighten", "").replace("(", "").replace(")",
							""));
					lighten = (int) ((lighten / (float) 256) * (float) 1000 * 100);
					List<ColorFilter> list = new ArrayList<ColorFilter>();
					list.add(new LightenColorFilter(lighten));
					if (null != ct_fill.opacity2) {
						int opacity2 = DocxShapeUtils
								.getOpacity(ct_fill.opacity2);
						list.add(new AlphaColorFilter(opacity2));
					}
					fgColor = ColorPropertyExt
							.formRGBBase(colorHexValue, ImmutableList.copyOf(list));
					lgfBuilder
							.setGradientColorType(EnumProperty
									.create(GradientColorType.OneColor));
				} else {
					// Under "linear sigma" a literal `color2` is used as an independent end color,
					// so the gradient is two-color.
					if (null == ct_fill.opacity2) {
						fgColor = ColorPropertyExt
								.formRGBBase(DocxShapeUtils
										.getColor(ct_fill.color2));
					} else {
						int opacity2 = DocxShapeUtils
								.getOpacity(ct_fill.opacity2);
						fgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(ct_fill.color2), ImmutableList.of(new AlphaColorFilter(opacity2)));
					}
					lgfBuilder
							.setGradientColorType(EnumProperty
									.create(GradientColorType.TwoColors));
				}
			} else {
				// Without a method the end color is `color2` itself and the gradient is two-color;
				// a method other than "linear sigma" sets neither `fgColor` nor a color type here.
				if (null == ct_fill.method) {
					lgfBuilder
							.setGradientColorType(EnumProperty
									.create(GradientColorType.TwoColors));
					if (null == ct_fill.opacity2) {
						fgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils
								.getColor(ct_fill.color2));
					} else {
						int opacity2 = DocxShapeUtils
								.getOpacity(ct_fill.opacity2);
						fgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(ct_fill.color2), ImmutableList.of(new AlphaColorFilter(opacity2)));
					}
				}
			}
		} else {
			// Without `color2` the method still chooses between a two-color and a one-color
			// gradient, but the end color is always white, with `opacity2` alpha when given.
			if (null == ct_fill.method) {
				lgfBuilder
						.setGradientColorType(EnumProperty
								.create(GradientColorType.TwoColors));
			} else if (null != ct_fill.method
					&& ct_fill.method.equals("linear sigma")) {
				// fading
				lgfBuilder
						.setGradientColorType(EnumProperty
								.create(GradientColorType.OneColor));
			}
			if (null == ct_fill.opacity2) {
				fgColor = ColorPropertyExt.White;
			} else {
				int opacity2 = DocxShapeUtils.getOpacity(ct_fill.opacity2);
				fgColor = ColorPropertyExt.formRGBBase(0xFFFFFFFF, ImmutableList.of(new AlphaColorFilter(opacity2)));
			}
		}

		// `eachColor` and `eachPosition` stay parallel and are filled only from the VML `colors`
		// attribute; when they are non-empty the stop-list mode helpers are used instead of the
		// `bgColor`/`fgColor` ones.
		List<Integer> eachColor = new ArrayList<Integer>();
		List<Float> eachPosition = new ArrayList<Float>();
		if (null != ct_fill.colors) {
			// Each ";" entry must be a position and a color separated by a space, e.g. "0 red;.5
			// blue" yields positions from "0" and ".5" and colors from "red" and "blue"; an entry
			// with no space makes the `[1]` index throw.
			String[] colors = ct_fill.colors.split(";");
			for (int i = 0; i < colors.length; i++) {
				eachPosition.add(DocxShapeUtils.getPosition(colors[i].split(" ")[0]));
				eachColor.add(
						DocxShapeUtils.getColor(colors[i].split(" ")[1]));
			}
			// With a color list, opacity is set once for the whole fill rather than per color.
			if (null != ct_fill.opacity) {
				lgfBuilder.setFillOpacity(PercentageProperty.create(
						DocxShapeUtils.getOpacity(ct_fill.opacity)));
			}
			// A color list overrides any color type chosen above and marks the gradient as preset
			// colors.
			lgfBuilder
					.setGradientColorType(EnumProperty
							.create(GradientColorType.PresetColors));

		}

		// Both opacities start at 100000 (the whole, as in DrawingML percentages). `opacity`
		// updates `fgOpacity` and `opacity2` updates `bgOpacity`, which are then passed to the
		// stop-list mode helpers.
		double fgOpacity = 100000, bgOpacity = 100000;
		if ((null != ct_fill.opacity) || (null != ct_fill.opacity2)) {
			if (null == ct_fill.opacity && null != ct_fill.opacity2) {
				bgOpacity = DocxShapeUtils
						.getOpacity(String.valueOf(ct_fill.opacity2));
			} else if (null != ct_fill.opacity && null == ct_fill.opacity2) {
				fgOpacity = DocxShapeUtils
						.getOpacity(String.valueOf(ct_fill.opacity));
			} else if (null != ct_fill.opacity && null != ct_fill.opacity2) {
				fgOpacity = DocxShapeUtils
						.getOpacity(String.valueOf(ct_fill.opacity));
				bgOpacity = DocxShapeUtils
						.getOpacity(String.valueOf(ct_fill.opacity2));
			}
		}
		// The stop layout is chosen from the angle and the focus: "100%" picks `firstMode`, no
		// focus picks `secondMode`, and "50%" or "-50%" pick `thirdMode` or `fourthMode`. Any
		// other focus value calls no mode helper, and the fill is built without stops.
		if (null != ct_fill && null == ct_fill.angle) {
			if (null != ct_fill.focus && ct_fill.focus.equals("100%")) {
				if (eachColor.size() != 0) {
					ShapeUtils.firstMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, lgfBuilder);
				} else {
					ShapeUtils.firstMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
				}
			} else if (null == ct_fill.focus) {
				if (eachColor.size() != 0) {
					ShapeUtils.secondMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, lgfBuilder);
				} else {
					ShapeUtils.secondMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
				}
			} else if (null != ct_fill.focus && ct_fill.focus.equals("50%")) {
				if (eachColor.size() != 0) {
					ShapeUtils.thirdMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, lgfBuilder);
				} else {
					ShapeUtils.thirdMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
				}
			} else if (null != ct_fill.focus
					&& ct_fill.focus.equals("-50%")) {
				if (eachColor.size() != 0) {
					ShapeUtils.fourthMode(eachColor, fgOpacity,
							bgOpacity, eachPosition, lgfBuilder);
				} else {
					ShapeUtils.fourthMode_OneOrTwo(bgColor,
							fgColor, lgfBuilder);
				}
			}
		} else if (null != ct_fill && ct_fill.angle.intValue() == -90) {
			// At -90 degrees the "50%" and "-50%" focus cases are swapped compared with no angle:
			// "-50%" uses the third layout and "50%" the fourth.
			if (null != ct_fill.focus && ct_fill.focus.equals("100%")) {
				if (eachColor.size() != 0) {
					ShapeUtils.firstMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, lgfBuilder);
				} else {
					ShapeUtils.firstMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
				}
			} else if (null == ct_fill.focus) {
				if (eachColor.size() != 0) {
					ShapeUtils.secondMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, lgfBuilder);
				} else {
					ShapeUtils.secondMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
				}
			} else if (null != ct_fill.focus
					&& ct_fill.focus.equals("-50%")) {
				if (eachColor.size() != 0) {
					ShapeUtils.thirdMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, lgfBuilder);
				} else {
					ShapeUtils.thirdMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
				}
			} else if (null != ct_fill.focus && ct_fill.focus.equals("50%")) {
				if (eachColor.size() != 0) {
					ShapeUtils.fourthMode(eachColor, fgOpacity,
							bgOpacity, eachPosition, lgfBuilder);
				} else {
					ShapeUtils.fourthMode_OneOrTwo(bgColor,
							fgColor, lgfBuilder);
				}
			}
		} else if (null != ct_fill && ct_fill.angle.intValue() == -135) {
			// -135 degrees follows the same focus mapping as -90.
			if (null != ct_fill.focus && ct_fill.focus.equals("100%")) {
				if (eachColor.size() != 0) {
					ShapeUtils.firstMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, lgfBuilder);
				} else {
					ShapeUtils.firstMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
				}
			} else if (null == ct_fill.focus) {
				if (eachColor.size() != 0) {
					ShapeUtils.secondMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, lgfBuilder);
				} else {
					ShapeUtils.secondMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
				}
			} else if (null != ct_fill.focus
					&& ct_fill.focus.equals("-50%")) {
				if (eachColor.size() != 0) {
					ShapeUtils.thirdMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, lgfBuilder);
				} else {
					DocxShapeUtils.thirdMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
				}
			} else if (null != ct_fill.focus && ct_fill.focus.equals("50%")) {
				if (eachColor.size() != 0) {
					ShapeUtils.fourthMode(eachColor, fgOpacity,
							bgOpacity, eachPosition, lgfBuilder);
				} else {
					ShapeUtils.fourthMode_OneOrTwo(bgColor,
							fgColor, lgfBuilder);
				}
			}
		} else if (null != ct_fill && ct_fill.angle.intValue() == -45) {
			// -45 degrees also swaps "50%" and "-50%" relative to the no-angle case, checking the
			// missing-focus case first.
			if (null == ct_fill.focus) {
				if (eachColor.size() != 0) {
					ShapeUtils.secondMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, lgfBuilder);
				} else {
					ShapeUtils.secondMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
				}
			} else if (null != ct_fill.focus
					&& ct_fill.focus.equals("100%")) {
				if (eachColor.size() != 0) {
					ShapeUtils.firstMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, lgfBuilder);
				} else {
					ShapeUtils.firstMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
				}
			} else if (null != ct_fill.focus
					&& ct_fill.focus.equals("-50%")) {
				if (eachColor.size() != 0) {
					ShapeUtils.thirdMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, lgfBuilder);
				} else {
					ShapeUtils.thirdMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
				}
			} else if (null != ct_fill.focus && ct_fill.focus.equals("50%")) {
				if (eachColor.size() != 0) {
					ShapeUtils.fourthMode(eachColor, fgOpacity,
							bgOpacity, eachPosition, lgfBuilder);
				} else {
					ShapeUtils.fourthMode_OneOrTwo(bgColor,
							fgColor, lgfBuilder);
				}
			}
		} else if (null != ct_fill && null != ct_fill.angle) {
			// Any other explicit angle maps "100%" and a missing focus the usual way, then lets
			// the sign of the angle decide between the third and fourth layouts.
			if (null != ct_fill.focus && ct_fill.focus.equals("100%")) {
				if (eachColor.size() != 0) {
					ShapeUtils.firstMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, lgfBuilder);
				} else {
					ShapeUtils.firstMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
				}
			} else if (null == ct_fill.focus) {
				if (eachColor.size() != 0) {
					ShapeUtils.secondMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, lgfBuilder);
				} else {
					ShapeUtils.secondMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
				}
			} else if (null != ct_fill.focus && ct_fill.focus.equals("50%")) {
				// Example: angle -30 with focus "50%" has signum -1 and uses `fourthMode`; angle
				// 30 with focus "50%" uses `thirdMode`. Zero counts as non-negative.
				if (ct_fill.angle.signum() < 0) {
					if (eachColor.size() != 0) {
						ShapeUtils.fourthMode(eachColor, fgOpacity,
								bgOpacity, eachPosition, lgfBuilder);
					} else {
						ShapeUtils.fourthMode_OneOrTwo(bgColor,
								fgColor, lgfBuilder);
					}
				} else {
					if (eachColor.size() != 0) {
						ShapeUtils.thirdMode(eachColor, fgOpacity, bgOpacity,
								eachPosition, lgfBuilder);
					} else {
						ShapeUtils.thirdMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
					}
				}
			} else if (null != ct_fill.focus
					&& ct_fill.focus.equals("-50%")) {
				// The "-50%" case is the mirror image: negative angles use the third layout, zero
				// or positive angles the fourth.
				if (ct_fill.angle.signum() < 0) {
					if (eachColor.size() != 0) {
						ShapeUtils.thirdMode(eachColor, fgOpacity, bgOpacity,
								eachPosition, lgfBuilder);
					} else {
						ShapeUtils.thirdMode_OneOrTwo(bgColor, fgColor, lgfBuilder);
					}
				} else {
					if (eachColor.size() != 0) {
						ShapeUtils.fourthMode(eachColor, fgOpacity,
								bgOpacity, eachPosition, lgfBuilder);
					} else {
						ShapeUtils.fourthMode_OneOrTwo(bgColor,
								fgColor, lgfBuilder);
					}
				}
			}
		}
		// The builder is returned whether or not a mode helper ran, so unmatched focus values
		// still produce a gradient with its angle, scaling and color type set.
		return lgfBuilder.build();
	}

	/**
	 * Builds a radial (path) gradient fill from the VML gradient attributes.
	 * 
	 * @return PathGradientFill
	 * */
	private FillProperty.PathGradientFill getPathGradientFill(CT_Fill ct_fill,
			String fillcolor, PathShadeType centerPathShadeType,
			PathShadeType cornerPathShadeType, ExtractGfxData extractGfxData) {
		// Builds the radial gradient with the same color resolution as the linear one; here
		// `cfore` plays the role of `bgColor` (fill color and `opacity`) and `cback` that of
		// `fgColor` (`color2` and `opacity2`).
		FillProperty.PathGradientFill.Builder pgfBuilder = new FillProperty.PathGradientFill.Builder();
		// Focus and tile mode are set up as for the linear gradient; no angle or scaling applies
		// to a path gradient.
		if (null != ct_fill.focus) {
			pgfBuilder.setFocus(IntProperty.create(DocxShapeUtils
					.getFocusValue(ct_fill.focus)));
		}
		pgfBuilder.setTileMode(EnumProperty
				.create(ShaderTileMode.Clamp));
		ColorPropertyExt cfore = null, cback = null;
		int colorHexValue;

		// The start color follows the same rules as in `getLinearGradientFill`: first-stop shade
		// or tint when the two VML colors match and stop data exists, otherwise `fillcolor` with
		// optional alpha, otherwise white.
		if (null != fillcolor) {
			colorHexValue = DocxShapeUtils.getColor(fillcolor);
			if (null != extractGfxData && null != extractGfxData.
					getWordprocessingShape() && null != extractGfxData.
					getWordprocessingShape().spPr && null !=
					extractGfxData.
					getWordprocessingShape().
					spPr.gradFill && null != extractGfxData.getWordprocessingShape().spPr.
					gradFill.gsLst) {
				if (null != ct_fill.color2 && fillcolor.equals(ct_fill.color2)) {
					List<CT_GradientStop> gs = extractGfxData.getWordprocessingShape().spPr.
							gradFill.gsLst.gs;
					if (null != gs) {
						if (gs.size() > 0) {
							if (null == ct_fill.colors && null != gs.get(0).schemeClr
									&& (null != gs.get(0).schemeClr.shade || null != gs.get(
											0).schemeClr.tint)) {
								if (null != gs.get(0).schemeClr.shade && null != gs.get(0).
										schemeClr.shade.val) {
									int darken = Integer.parseInt(gs.get(0).
											schemeClr.shade.val);
									List<ColorFilter> list = new ArrayList<ColorFilter>();
									list.add(new DarkenColorFilter(darken));
									if (null != ct_fill.opacity) {
										int opacity = DocxShapeUtils
												.getOpacity(ct_fill.opacity);
										list.add(new AlphaColorFilter(opacity));
									}
									cfore = ColorPropertyExt.formRGBBase(
											colorHexValue, ImmutableList.copyOf(list));
								}
								if (null != gs.get(0).schemeClr.tint && null != gs.get(0).
										schemeClr.tint.val) {
									int lighten = Integer.parseInt(gs.get(0).
											schemeClr.tint.val);

									List<ColorFilter> list = new ArrayList<ColorFilter>();
									list.add(new LightenColorFilter(lighten));

									if (null != ct_fill.opacity) {
										int opacity = DocxShapeUtils
												.getOpacity(ct_fill.opacity);
										list.add(new AlphaColorFilter(opacity));
									}
									cfore = ColorPropertyExt.formRGBBase(
											colorHexValue, ImmutableList.copyOf(list));
								}
							} else {
								if (null == ct_fill.opacity) {
									cfore = ColorPropertyExt
											.formRGBBase(DocxShapeUtils
													.getColor(fillcolor));
								} else {
									int opacity = DocxShapeUtils
											.getOpacity(ct_fill.opacity);
									cfore = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(fillcolor), ImmutableList.of(new AlphaColorFilter(opacity)));
								}
							}
						} else {
							if (null == ct_fill.colors) {
								if (null == ct_fill.opacity) {
									cfore = ColorPropertyExt
											.formRGBBase(DocxShapeUtils
													.getColor(fillcolor));
								} else {
									int opacity = DocxShapeUtils
											.getOpacity(ct_fill.opacity);
									cfore = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(fillcolor), ImmutableList.of(new AlphaColorFilter(opacity)));
								}
							}
						}
					} else {
						if (null == ct_fill.opacity) {
							cfore = ColorPropertyExt.formRGBBase(DocxShapeUtils
									.getColor(fillcolor));
						} else {
							int opacity = DocxShapeUtils
									.getOpacity(ct_fill.opacity);
							cfore = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(fillcolor), ImmutableList.of(new AlphaColorFilter(opacity)));
						}
					}
				} else {
					if (null == ct_fill.opacity) {
						cfore = ColorPropertyExt.formRGBBase(DocxShapeUtils
								.getColor(fillcolor));
					} else {
						int opacity = DocxShapeUtils.getOpacity(ct_fill.opacity);
						cfore = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(fillcolor), ImmutableList.of(new AlphaColorFilter(opacity)));
					}
				}
			} else {
				if (null == ct_fill.opacity) {
					cfore = ColorPropertyExt.formRGBBase(DocxShapeUtils
							.getColor(fillcolor));
				} else {
					int opacity = DocxShapeUtils.getOpacity(ct_fill.opacity);
					cfore = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(fillcolor), ImmutableList.of(new AlphaColorFilter(opacity)));
				}
			}
		} else {
			colorHexValue = 0xFFFFFFFF;
			if (null == ct_fill.opacity) {
				cfore = ColorPropertyExt.White;
			} else {
				int opacity = DocxShapeUtils.getOpacity(ct_fill.opacity);
				cfore = ColorPropertyExt.formRGBBase(colorHexValue, ImmutableList.of(new AlphaColorFilter(opacity)));
			}
		}
		// The end color follows the same rules as in the linear case, using the second stop, the
		// "linear sigma" fill-relative forms, or white when `color2` is absent.
		if (null != ct_fill.color2) {
			if (null != extractGfxData && null != extractGfxData.
					getWordprocessingShape() && null != extractGfxData.
					getWordprocessingShape().spPr && null !=
					extractGfxData.
					getWordprocessingShape().
					spPr.gradFill && null != extractGfxData.getWordprocessingShape().spPr.
					gradFill.gsLst) {
				if (null != fillcolor && fillcolor.equals(ct_fill.color2)) {
					List<CT_GradientStop> gs = extractGfxData.getWordprocessingShape().spPr.
							gradFill.gsLst.gs;
					if (null != gs) {
						if (gs.size() > 1) {
							if (null == ct_fill.colors && null != gs.get(1).schemeClr
									&& (null != gs.get(1).schemeClr.shade || null != gs.get(
											1).schemeClr.tint)) {
								if (null != gs.get(1).schemeClr.shade && null != gs.get(1).
										schemeClr.shade.val) {
									int darken = Integer.parseInt(gs.get(1).
											schemeClr.shade.val);

									List<ColorFilter> list = new ArrayList<ColorFilter>();
									list.add(new DarkenColorFilter(darken));
									if (null != ct_fill.opacity2) {
										int opacity2 = DocxShapeUtils
												.getOpacity(ct_fill.opacity2);
										list.add(new AlphaColorFilter(opacity2));
									}
									cback = ColorPropertyExt.formRGBBase(
											colorHexValue, ImmutableList.copyOf(list));
								}
								if (null != gs.get(1).schemeClr.tint && null != gs.get(1).
										schemeClr.tint.val) {
									int lighten = Integer.parseInt(gs.get(1).
											schemeClr.tint.val);
									List<ColorFilter> list = new ArrayList<ColorFilter>();
									list.add(new LightenColorFilter(lighten));
									if (null != ct_fill.opacity2) {
										int opacity2 = DocxShapeUtils
												.getOpacity(ct_fill.opacity2);
										list.add(new AlphaColorFilter(opacity2));
									}
									cback = ColorPropertyExt.formRGBBase(
											colorHexValue, ImmutableList.copyOf(list));
								}
							} else {
								if (null == ct_fill.opacity2) {
									cback = ColorPropertyExt
											.formRGBBase(DocxShapeUtils
													.getColor(ct_fill.color2));
								} else {
									int opacity2 = DocxShapeUtils
											.getOpacity(ct_fill.opacity2);
									cback = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(ct_fill.color2), ImmutableList.of(new AlphaColorFilter(opacity2)));
								}
							}
						} else {
							// fewer than two gradient stops: there is no second stop to inspect
							if (null == ct_fill.colors) {
								if (null == ct_fill.opacity2) {
									cback = ColorPropertyExt
											.formRGBBase(DocxShapeUtils
													.getColor(ct_fill.color2));
								} else {
									int opacity2 = DocxShapeUtils
											.getOpacity(ct_fill.opacity2);
									cback = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(ct_fill.color2), ImmutableList.of(new AlphaColorFilter(opacity2)));
								}
							}
						}
					} else {
						if (null == ct_fill.opacity2) {
							cback = ColorPropertyExt.formRGBBase(DocxShapeUtils
									.getColor(ct_fill.color2));
						} else {
							int opacity2 = DocxShapeUtils
									.getOpacity(ct_fill.opacity2);
							cback = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(ct_fill.color2), ImmutableList.of(new AlphaColorFilter(opacity2)));
						}
					}
				} else {
					if (null == ct_fill.opacity2) {
						cback = ColorPropertyExt.formRGBBase(DocxShapeUtils
								.getColor(ct_fill.color2));
					} else {
						int opacity2 = DocxShapeUtils
								.getOpacity(ct_fill.opacity2);
						cback = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(ct_fill.color2), ImmutableList.of(new AlphaColorFilter(opacity2)));
					}
				}
				pgfBuilder.setGradientColorType(EnumProperty
						.create(GradientColorType.TwoColors));
			} else if (null != ct_fill.method
					&& ct_fill.method.equals("linear sigma")) {
				if (ct_fill.color2.equals("fill")) {
					if (null == ct_fill.opacity2) {
						// fading
						cback = ColorPropertyExt.formRGBBase(colorHexValue);
					} else {
						// fading
						int opacity2 = DocxShapeUtils
								.getOpacity(ct_fill.opacity2);
						cback = ColorPropertyExt.formRGBBase(colorHexValue, ImmutableList.of(new AlphaColorFilter(opacity2)));
					}
					pgfBuilder.setGradientColorType(EnumProperty
							.create(GradientColorType.OneColor));
				} else if (ct_fill.color2.contains("fill darken")) {
					// Same darken scaling as in the linear gradient, e.g. "fill darken(192)" gives
					// 192/256 × 100000 = 75000.
					int darken = (int) ((Integer.parseInt(ct_fill.color2
							.replace("fill darken", "").replace("(", "")
							.replace(")", "")) / (float) 256) * (float) 1000 * 100);
					List<ColorFilter> list = new ArrayList<ColorFilter>();
					list.add(new DarkenColorFilter(darken));
					if (null != ct_fill.opacity2) {
						int opacity2 = DocxShapeUtils
								.getOpacity(ct_fill.opacity2);
						list.add(new AlphaColorFilter(opacity2));
					}
					cback = ColorPropertyExt
							.formRGBBase(colorHexValue, ImmutableList.copyOf(list));
					pgfBuilder.setGradientColorType(EnumProperty
							.create(GradientColorType.OneColor));
				} else if (ct_fill.color2.contains("fill lighten")) {
					int lighten = Integer.parseInt(ct_fill.color2.replace(
							"fill lighten", "").replace("(", "").replace(")",
							""));
					lighten = (int) ((lighten / (float) 256) * (float) 1000 * 100);
					List<ColorFilter> list = new ArrayList<ColorFilter>();
					list.add(new LightenColorFilter(lighten));
					if (null != ct_fill.opacity2) {
						int opacity2 = DocxShapeUtils
								.getOpacity(ct_fill.opacity2);
						list.add(new AlphaColorFilter(opacity2));
					}
					cback = ColorPropertyExt
							.formRGBBase(colorHexValue, ImmutableList.copyOf(list));
					pgfBuilder.setGradientColorType(EnumProperty
							.create(GradientColorType.OneColor));
				} else {
					if (null == ct_fill.opacity2) {
						cback = ColorPropertyExt
								.formRGBBase(DocxShapeUtils
										.getColor(ct_fill.color2));
					} else {
						int opacity2 = DocxShapeUtils
								.getOpacity(ct_fill.opacity2);
						cback = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(ct_fill.color2), ImmutableList.of(new AlphaColorFilter(opacity2)));
					}
					pgfBuilder.setGradientColorType(EnumProperty
							.create(GradientColorType.TwoColors));
				}
			} else {
				if (null == ct_fill.method) {
					pgfBuilder
							.setGradientColorType(EnumProperty
									.create(GradientColorType.TwoColors));
					if (null == ct_fill.opacity2) {
						cback = ColorPropertyExt.formRGBBase(DocxShapeUtils
								.getColor(ct_fill.color2));
					} else {
						int opacity2 = DocxShapeUtils
								.getOpacity(ct_fill.opacity2);
						cback = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(ct_fill.color2), ImmutableList.of(new AlphaColorFilter(opacity2)));
					}
				}
			}
		} else {
			// Without `color2` the end color is always white (optionally with `opacity2` alpha),
			// and only the method decides between the two-color and one-color types.
			if (null == ct_fill.method) {
				pgfBuilder
						.setGradientColorType(EnumProperty
								.create(GradientColorType.TwoColors));
			} else if (null != ct_fill.method
					&& ct_fill.method.equals("linear sigma")) {
				// fading
				pgfBuilder
						.setGradientColorType(EnumProperty
								.create(GradientColorType.OneColor));
			}
			if (null == ct_fill.opacity2) {
				cback = ColorPropertyExt.White;
			} else {
				int opacity2 = DocxShapeUtils.getOpacity(ct_fill.opacity2);
				cback = ColorPropertyExt.formRGBBase(0xFFFFFFFF, ImmutableList.of(new AlphaColorFilter(opacity2)));
			}
		}

		List<Integer> eachColor = new ArrayList<Integer>();
		List<Float> eachPosition = new ArrayList<Float>();
		// Explicit VML color stops take priority here too; they switch the type to preset colors
		// and set a whole-fill opacity.
		if (null != ct_fill.colors) {
			String[] colors = ct_fill.colors.split(";");
			for (int i = 0; i < colors.length; i++) {
				eachPosition.add(DocxShapeUtils.getPosition(colors[i].split(" ")[0]));
				eachColor.add(
						DocxShapeUtils.getColor(colors[i].split(" ")[1]));
			}
			if (null != ct_fill.opacity) {
				pgfBuilder.setFillOpacity(PercentageProperty
						.create(DocxShapeUtils
								.getOpacity(ct_fill.opacity)));
			}
			pgfBuilder.setGradientColorType(EnumProperty
					.create(GradientColorType.PresetColors));
		}

		// The per-end opacities are resolved exactly as in the linear gradient before being passed
		// to the stop-list helpers.
		double fgOpacity = 100000, bgOpacity = 100000;
		if ((null != ct_fill.opacity) || (null != ct_fill.opacity2)) {
			if (null == ct_fill.opacity && null != ct_fill.opacity2) {
				bgOpacity = DocxShapeUtils
						.getOpacity(String.valueOf(ct_fill.opacity2));
			} else if (null != ct_fill.opacity && null == ct_fill.opacity2) {
				fgOpacity = DocxShapeUtils
						.getOpacity(String.valueOf(ct_fill.opacity));
			} else if (null != ct_fill.opacity && null != ct_fill.opacity2) {
				fgOpacity = DocxShapeUtils
						.getOpacity(String.valueOf(ct_fill.opacity));
				bgOpacity = DocxShapeUtils
						.getOpacity(String.valueOf(ct_fill.opacity2));
			}
		}

		// A focus position of exactly ".5,.5" centers the gradient: all four offsets are 50000 and
		// the center shade type is used. Only focus "100%", a missing focus or "0" produce stops;
		// other focus values still set the shade type but add no stops.
		if (null != ct_fill.focusposition
				&& ct_fill.focusposition.equals(".5,.5")) {
			if (null != ct_fill.focus && ct_fill.focus.equals("100%")) {
				pgfBuilder.setTopOffset(PercentageProperty
						.create(50000));
				pgfBuilder.setBottomOffset(PercentageProperty
						.create(50000));

				pgfBuilder.setLeftOffset(PercentageProperty
						.create(50000));

				pgfBuilder.setRightOffset(PercentageProperty
						.create(50000));

				if (eachColor.size() != 0) {
					ShapeUtils.firstMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, pgfBuilder);
				} else {
					ShapeUtils.firstMode_OneOrTwo(cfore, cback, pgfBuilder);
				}
			} else if (null == ct_fill.focus
					|| (null != ct_fill.focus && ct_fill.focus.equals("0"))) {
				// A missing focus and a focus of "0" are treated the same way and use the second
				// layout instead of the first.
				pgfBuilder.setTopOffset(PercentageProperty
						.create(50000));
				pgfBuilder.setBottomOffset(PercentageProperty
						.create(50000));
				pgfBuilder.setLeftOffset(PercentageProperty
						.create(50000));
				pgfBuilder.setRightOffset(PercentageProperty
						.create(50000));
				if (eachColor.size() != 0) {
					ShapeUtils.secondMode(eachColor, fgOpacity, bgOpacity,
							eachPosition, pgfBuilder);
				} else {
					ShapeUtils.secondMode_OneOrTwo(cfore, cback, pgfBuilder);
				}
			}
			pgfBuilder.setShadeType(EnumProperty
					.create(centerPathShadeType));
		} else {
			// Any other focus position anchors the gradient at a corner: the two offsets at 0 name
			// the corner, the other two are 100000, and the focus value is ignored for the layout,
			// which is always the first mode.
			if (null == ct_fill.focusposition) {
				pgfBuilder.setLeftOffset(PercentageProperty
						.create(0));
				pgfBuilder.setTopOffset(PercentageProperty
						.create(0));
				pgfBuilder.setRightOffset(PercentageProperty
						.create(100000));
				pgfBuilder.setBottomOffset(PercentageProperty
						.create(100000));
			} else if (ct_fill.focusposition.equals("1")) {
				// "1" puts the origin at the top-right corner (right and top at 0).
				pgfBuilder.setRightOffset(PercentageProperty
						.create(0));
				pgfBuilder.setTopOffset(PercentageProperty
						.create(0));
				pgfBuilder.setLeftOffset(PercentageProperty
						.create(100000));
				pgfBuilder.setBottomOffset(PercentageProperty
						.create(100000));
			} else if (ct_fill.focusposition.equals(",1")) {
				// ",1" puts the origin at the bottom-left corner (bottom and left at 0).
				pgfBuilder.setBottomOffset(PercentageProperty
						.create(0));
				pgfBuilder.setLeftOffset(PercentageProperty
						.create(0));
				pgfBuilder.setTopOffset(PercentageProperty
						.create(100000));
				pgfBuilder.setRightOffset(PercentageProperty
						.create(100000));
			} else if (ct_fill.focusposition.equals("1,1")) {
				// "1,1" puts the origin at the bottom-right corner; an unlisted position string
				// sets no offsets but still gets stops and the corner shade type.
				pgfBuilder.setRightOffset(PercentageProperty
						.create(0));
				pgfBuilder.setBottomOffset(PercentageProperty
						.create(0));
				pgfBuilder.setLeftOffset(PercentageProperty
						.create(100000));
				pgfBuilder.setTopOffset(PercentageProperty
						.create(100000));
			}
			if (eachColor.size() != 0) {
				ShapeUtils.firstMode(eachColor, fgOpacity, bgOpacity,
						eachPosition, pgfBuilder);
			} else {
				ShapeUtils.firstMode_OneOrTwo(cfore, cback, pgfBuilder);
			}
			// The corner shade type passed from `getFillProperty()` is always
			// `PathShadeType.Rectangle`.
			pgfBuilder.setShadeType(EnumProperty
					.create(cornerPathShadeType));
		}
		return pgfBuilder.build();
	}

	/**
	 * Builds a stretched picture fill from the fill's image.
	 * 
	 * @return BlipFill, or null when the image could not be added
	 * */
	private FillProperty.BlipFill getPictureFill(IDocxDocument docx,
			CT_Fill ct_fill, String fillcolor) {
		// blipFill
		FillProperty.BlipFill pictureFill = null;
		// The fill color (white by default) is attached to the picture fill as its color; opacity,
		// when present, becomes the picture's alpha.
		int colorHexValue = 0xFFFFFFFF;
		if (null != fillcolor) {
			colorHexValue = DocxShapeUtils.getColor(fillcolor);
		}
		int blipId = -1;
		try {
			// `ct_fill.id2` is passed through unchecked; a registration failure leaves -1, and
			// then no fill is created and null is returned.
			blipId = docx.addImage(ct_fill.id2);
		} catch (OOXMLException e) {
			// use default as -1
		}
		if (blipId != -1) {
			if (null == ct_fill.opacity) {
				// A frame picture uses no crop and no tile (two zero bounds), i.e. it is stretched
				// rather than repeated.
				pictureFill = new FillProperty.BlipFill(IntProperty.create(blipId),
						new PercentageBoundProperty(0, 0, 0, 0), new PercentageBoundProperty(0, 0, 0, 0),
						null, ColorPropertyExt.formRGBBase(colorHexValue));
			} else {
				int opacity = DocxShapeUtils.getOpacity(ct_fill.opacity);
				pictureFill = new FillProperty.BlipFill(IntProperty.create(blipId),
						new PercentageBoundProperty(0, 0, 0, 0), new PercentageBoundProperty(0, 0, 0, 0),
						PercentageProperty.create(opacity), ColorPropertyExt.formRGBBase(colorHexValue));
			}
		}
		return pictureFill;
	}

	/**
	 * Builds a tiled texture fill from the fill's image.
	 * 
	 * @return BlipFill, or null when the image could not be added
	 * */
	private FillProperty.BlipFill getTextureFill(IDocxDocument docx,
			CT_Fill ct_fill, String fillcolor) {
		// blipFill
		FillProperty.BlipFill textureFill = null;
		// Same color and image registration steps as `getPictureFill`; only the layout differs.
		int colorHexValue = 0xFFFFFFFF;
		if (null != fillcolor) {
			colorHexValue = DocxShapeUtils.getColor(fillcolor);
		}
		int blipId = -1;
		try {
			blipId = docx.addImage(ct_fill.id2);
		} catch (OOXMLException e) {
			// use default as -1
		}
		if (blipId != -1) {
			// The tile is fixed: aligned top-left, not flipped, scaled at 100000 in both
			// directions, with zero offsets; none of these values are read from the VML fill.
			EnumProperty<RectangleAlignment> alignment = EnumProperty
					.create(RectangleAlignment.TopLeft);
			EnumProperty<TileFlipEnum> tileFlip = EnumProperty
					.create(TileFlipEnum.None);
			PercentageProperty horizontalRatio = PercentageProperty.create(100000);
			PercentageProperty verticalRatio = PercentageProperty.create(100000);
			WidthProperty horizontalOffset = WidthProperty.create(3, 0L);
			WidthProperty verticalOffset = WidthProperty.create(3, 0L);
			TileProperty tile = new TileProperty(
					alignment, tileFlip, horizontalRatio, verticalRatio, horizontalOffset, verticalOffset
					);
			// The tile property replaces the second bound used by the stretched picture fill,
			// which is what makes this a texture fill.
			if (null == ct_fill.opacity) {
				textureFill = new FillProperty.BlipFill(IntProperty.create(blipId),
						new PercentageBoundProperty(0, 0, 0, 0), tile,
						null, ColorPropertyExt.formRGBBase(colorHexValue));
			} else {
				int opacity = DocxShapeUtils.getOpacity(ct_fill.opacity);
				textureFill = new FillProperty.BlipFill(IntProperty.create(blipId),
						new PercentageBoundProperty(0, 0, 0, 0), tile,
						PercentageProperty.create(opacity), ColorPropertyExt.formRGBBase(colorHexValue));
			}
		}
		return textureFill;
	}

	/**
	 * Builds a pattern fill from the fill's pattern image and its two colors.
	 * 
	 * @return PatternFill, or null when the image could not be added
	 * */
	private FillProperty.PatternFill getPatternFill(IDocxDocument docx,
			CT_Fill ct_fill, String fillcolor) {
		// Pattern fills also depend on the pattern image; when it cannot be registered, null is
		// returned and no colors are resolved.
		FillProperty.PatternFill pf = null;
		int blipId = -1;
		try {
			blipId = docx.addImage(ct_fill.id2);
		} catch (OOXMLException e) {
			// use default as -1
		}
		if (blipId != -1) {
			ColorPropertyExt fgColor, bgColor;
			// `fillcolor` supplies the foreground color and `color2` the background color; each
			// defaults to white when absent.
			if (null == fillcolor) {
				fgColor = ColorPropertyExt.White;
			} else {
				fgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(fillcolor));
			}
			if (null == ct_fill.color2) {
				bgColor = ColorPropertyExt.White;
			} else {
				bgColor = ColorPropertyExt.formRGBBase(DocxShapeUtils
						.getColor(ct_fill.color2));
			}
			if (null == ct_fill.opacity) {
				// The constructor takes the background color before the foreground color; opacity,
				// when present, is passed as a fourth argument.
				pf = new FillProperty.PatternFill(IntProperty.create(blipId),
						bgColor, fgColor);
			} else {
				int opacity = DocxShapeUtils.getOpacity(ct_fill.opacity);
				pf = new FillProperty.PatternFill(IntProperty.create(blipId),
						bgColor, fgColor, PercentageProperty.create(opacity));
			}
		}
		return pf;
	}
}
