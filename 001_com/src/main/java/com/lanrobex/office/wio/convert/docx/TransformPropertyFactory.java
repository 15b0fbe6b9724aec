/*
 * Turns a VML shape's inline style string, plus its wrap and anchor-lock elements, into a
 * TransformProperty. getTransformProperty parses the style with ExtractStyle and derives flips and
 * rotation. It takes the position from left/top or from margin-left/margin-top, depending on group
 * membership, wrap type, anchor lock and z-index, and it reads width and height. Shape-specific
 * parameters in otherParams then override position and size for lines, polylines and curves, or
 * add a child coordinate space for groups. For shapes outside a group, a wrap property is attached
 * last.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Wrap;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.ITransformPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.util.AUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All inputs are fields set once by the constructor. Each call to getTransformProperty recomputes
 * the result from them and does not change them.
 */
public class TransformPropertyFactory implements ITransformPropertyFactory {

	/**
	 * Raw VML style attribute; when it is null, getTransformProperty returns null.
	 */
	String strStyle;

	/**
	 * Its type string chooses the around type and whether margins or left/top give the position.
	 * It may be null.
	 */
	CT_Wrap ct_wrap;

	/**
	 * Only its presence is tested: when there is no usable wrap type, a non-null lock makes the
	 * shape inline, positioned by margins.
	 */
	CT_AnchorLock ct_anchorLock;

	/**
	 * When true, the position comes from left/top whatever the wrap says, and no wrap property is
	 * attached.
	 */
	boolean isInGroup;

	/**
	 * Optional shape kind and raw attribute map that can override position and size after the
	 * style has been read.
	 */
	FactoryParameter otherParams;

	public TransformPropertyFactory(String strStyle, CT_Wrap ct_wrap, CT_AnchorLock ct_anchorLock, boolean isInGroup,
			FactoryParameter otherParams) {
		this.strStyle = strStyle;
		this.ct_wrap = ct_wrap;
		this.ct_anchorLock = ct_anchorLock;
		this.isInGroup = isInGroup;
		this.otherParams = otherParams;

	}

	@Override
	public TransformProperty getTransformProperty() {

		if (strStyle != null) {

			TransformProperty.Builder tpBuilder = new TransformProperty.Builder();

			double rotation = 0D;
			boolean flipH = false, flipV = false;

			long x = 0L, y = 0L, width = 0L, height = 0L;
			

			// The style is parsed once. Any getter that returns null leaves the default of zero
			// position, zero size or zero rotation.
			ExtractStyle style = new ExtractStyle(strStyle);

			if (style.getRotation() != null) {
				rotation = DocxShapeUtils.getRotation(style.getRotation());
			}
			// Only "x", "y" and "x y" set flips. "x y" is compared after trimming but the single
			// letters are not, so " x" leaves both flips false, like any other value.
			if (style.getFlip() == null) {
				flipH = false;
				flipV = false;
			} else if (style.getFlip().equals("x")) {
				flipH = true;
				flipV = false;
			} else if (style.getFlip().equals("y")) {
				flipH = false;
				flipV = true;
			} else if (style.getFlip().trim().equals("x y")) {
				flipH = true;
				flipV = true;
			}

			// Grouped shapes always take left/top without consulting the wrap, and each stays 0
			// when absent.
			if (isInGroup == true) {
				// 正常取值
				if (style.getLeft() != null) {
					x = DocxShapeUtils.getTwipsValue(style.getLeft());
				}
				if (style.getTop() != null) {
					y = DocxShapeUtils.getTwipsValue(style.getTop());
				}

			} else {
				// The wrap type takes precedence over anchor lock and z-index. "none" is inline
				// and placed by left/top; square, tight, through and topAndBottom set their own
				// around type and use margins. Any other type sets no around type and leaves x and
				// y at zero.
				if (ct_wrap != null && ct_wrap.type != null) {
					// 取left or marginLeft ; top or marginTop，根据wrap确定;
					if (ct_wrap.type.equals("none")) {
						tpBuilder.setAroundType(EnumProperty.create(ShapeAroundType.Inline));
						if (style.getLeft() != null) {
							x = DocxShapeUtils.getTwipsValue(style.getLeft());
						}
						if (style.getTop() != null) {
							y = DocxShapeUtils.getTwipsValue(style.getTop());
						}
					} else if (ct_wrap.type.equals("square")) {
						tpBuilder.setAroundType(EnumProperty.create(ShapeAroundType.Square));
						if (style.getMarginLeft() != null) {
							x = DocxShapeUtils.getTwipsValue(style.getMarginLeft());
						}
						if (style.getMarginTop() != null) {
							y = DocxShapeUtils.getTwipsValue(style.getMarginTop());
						}
					} else if (ct_wrap.type.equals("tight")) {
						tpBuilder.setAroundType(EnumProperty.create(ShapeAroundType.Tight));
						if (style.getMarginLeft() != null) {
							x = DocxShapeUtils.getTwipsValue(style.getMarginLeft());
						}
						if (style.getMarginTop() != null) {
							y = DocxShapeUtils.getTwipsValue(style.getMarginTop());
						}
					} else if (ct_wrap.type.equals("through")) {
						tpBuilder.setAroundType(EnumProperty.create(ShapeAroundType.Through));
						if (style.getMarginLeft() != null) {
							x = DocxShapeUtils.getTwipsValue(style.getMarginLeft());
						}
						if (style.getMarginTop() != null) {
							y = DocxShapeUtils.getTwipsValue(style.getMarginTop());
						}
					} else if (ct_wrap.type.equals("topAndBottom")) {
						tpBuilder.setAroundType(EnumProperty.create(ShapeAroundType.TopAndBottom));
						if (style.getMarginLeft() != null) {
							x = DocxShapeUtils.getTwipsValue(style.getMarginLeft());
						}
						if (style.getMarginTop() != null) {
							y = DocxShapeUtils.getTwipsValue(style.getMarginTop());
						}
					}
				} else {
					// Without a wrap type, an anchor lock means inline by margins. Otherwise a
					// z-index starting with "-", such as "-5", selects LineInTextBelow and any
					// other z-index selects FloatOverText, both placed by margins. No z-index at
					// all means inline by left/top.
					if (ct_anchorLock != null) {
						tpBuilder.setAroundType(EnumProperty.create(ShapeAroundType.Inline));
						if (style.getMarginLeft() != null) {
							x = DocxShapeUtils.getTwipsValue(style.getMarginLeft());
						}
						if (style.getMarginTop() != null) {
							y = DocxShapeUtils.getTwipsValue(style.getMarginTop());
						}
					} else {
						if (style.getZIndex() != null) {
							if (style.getZIndex().startsWith("-")) {
								tpBuilder.setAroundType(EnumProperty.create(ShapeAroundType.LineInTextBelow));
								if (style.getMarginLeft() != null) {
									x = DocxShapeUtils.getTwipsValue(style.getMarginLeft());
								}
								if (style.getMarginTop() != null) {
									y = DocxShapeUtils.getTwipsValue(style.getMarginTop());
								}
							} else {
								tpBuilder.setAroundType(EnumProperty.create(ShapeAroundType.FloatOverText));
								if (style.getMarginLeft() != null) {
									x = DocxShapeUtils.getTwipsValue(style.getMarginLeft());
								}
								if (style.getMarginTop() != null) {
									y = DocxShapeUtils.getTwipsValue(style.getMarginTop());
								}
							}
						} else {
							tpBuilder.setAroundType(EnumProperty.create(ShapeAroundType.Inline));
							if (style.getLeft() != null) {
								x = DocxShapeUtils.getTwipsValue(style.getLeft());
							}
							if (style.getTop() != null) {
								y = DocxShapeUtils.getTwipsValue(style.getTop());
							}
						}
					}
				}

			}
			// 宽和高正常取值
			if (style.getWidth() != null) {
				// Width and height come from the style for every shape kind, and only the
				// VML-specific rules below replace them.
				width = DocxShapeUtils.getTwipsValue(style.getWidth());
			}
			if (style.getHeight() != null) {
				height = DocxShapeUtils.getTwipsValue(style.getHeight());
			}

			// The overrides below replace style-derived values only when the needed params are
			// present and well formed. Otherwise the earlier values stand.
			if (otherParams != null) {
				FactoryParameter.VmlType vmlType = otherParams.getVmlType();
				if (vmlType != null) {
					Map<String, Object> params = otherParams.getParams();
					if (FactoryParameter.VmlType.CT_Line == vmlType) {
						// A line is placed at its from point, not at its smaller corner, and sized
						// by absolute differences. Converted from (100,400) and to (300,100) give
						// x=100, y=400, width=200, height=300. Both params must be Strings of
						// exactly two comma-separated parts.
						if (params == null || params.isEmpty() || (params.get("from") == null || params.get("to") == null)) {
							// do nothing
						} else {
							String strFrom = (String) params.get("from");
							String strTo = (String) params.get("to");
							if (strFrom == null || strTo == null) {
								// do nothing
							} else {
								String[] froms = strFrom.split(",");
								String[] tos = strTo.split(",");
								if (froms == null || 2 != froms.length || tos == null || 2 != tos.length) {
									// do nothing
								} else {
									x = DocxShapeUtils.getTwipsValue(froms[0]);
									y = DocxShapeUtils.getTwipsValue(froms[1]);
									width = Math.abs(DocxShapeUtils.getTwipsValue(froms[0]) - DocxShapeUtils.getTwipsValue(tos[0]));
									height = Math.abs(DocxShapeUtils.getTwipsValue(froms[1]) - DocxShapeUtils.getTwipsValue(tos[1]));
								}
							}
						}
					} else if (FactoryParameter.VmlType.CT_PolyLine == vmlType) {
						if (params == null || params.isEmpty()) {
							// do nothing
						} else {
							if (params.get("coordsize") == null) {
								// do nothing
							} else {
								String strCoordsize = (String) params.get("coordsize");
								if (strCoordsize == null) {
									// do nothing
								} else {
									// "w,h" sets both width and height, while a single value sets
									// width and zeroes height. Because split drops trailing empty
									// parts, "500," counts as one value.
									String[] coordsize = strCoordsize.split(",");
									if (coordsize.length == 2) {
										width = DocxShapeUtils.getTwipsValue(coordsize[0]);
										height = DocxShapeUtils.getTwipsValue(coordsize[1]);
									} else if (coordsize.length == 1) {
										width = DocxShapeUtils.getTwipsValue(coordsize[0]);
										height = 0L;
									}
								}
							}
							if (params.get("points") == null) {
								// do nothing
							} else {
								String strPoints = (String) params.get("points");
								if (strPoints == null) {
									// do nothing
								} else {
									// points must split into an even, non-zero number of parts,
									// read as x,y pairs: "0,0,10,20" gives xs [0,10] and ys [0,20]
									// after conversion. x and y then come from AUtils.min over
									// each list, while width and height keep their coordsize or
									// style values.
									String[] points = strPoints.split(",");
									if (points == null || points.length <= 0 || points.length % 2 != 0) {
										// do nothing
									} else {
										List<Long> xs = new ArrayList<Long>();
										List<Long> ys = new ArrayList<Long>();
										// The even-count check above lets the loop step by two and
										// stop with != without reading past the end.
										for (int i = 0; i != points.length; i += 2) {
											xs.add(DocxShapeUtils.getTwipsValue(points[i]));
											ys.add(DocxShapeUtils.getTwipsValue(points[i + 1]));
										}
										x = AUtils.min(xs);
										y = AUtils.min(ys);
									}
								}
							}
						}
					} else if (FactoryParameter.VmlType.CT_Curve == vmlType) {
						if (params == null || params.isEmpty()) {
							// do nothing
						} else {
							if (params.get("coordsize") == null) {
								// do nothing
							} else {
								String strCoordsize = (String) params.get("coordsize");
								if (strCoordsize == null) {
									// do nothing
								} else {
									String[] coordsize = strCoordsize.split(",");
									if (coordsize.length == 2) {
										width = DocxShapeUtils.getTwipsValue(coordsize[0]);
										height = DocxShapeUtils.getTwipsValue(coordsize[1]);
									} else if (coordsize.length == 1) {
										width = DocxShapeUtils.getTwipsValue(coordsize[0]);
										height = 0L;
									}
								}
							}
							// All four points must be present. Each one contributes only if it has
							// exactly two parts, and x and y then come from AUtils.min over the
							// collected coordinates, whatever coordsize held.
							if (params.get("from") == null || params.get("to") == null || params.get("control1") == null || params.get("control2") == null) {
								// do nothing
							} else {
								List<Long> xs = new ArrayList<Long>();
								List<Long> ys = new ArrayList<Long>();
								String strFrom = (String) params.get("from");
								String strTo = (String) params.get("to");
								String strControl1 = (String) params.get("control1");
								String strControl2 = (String) params.get("control2");
								String[] froms = strFrom.split(",");
								String[] tos = strTo.split(",");
								String[] control1s = strControl1.split(",");
								String[] control2s = strControl2.split(",");
								if (froms == null || froms.length <= 0 || froms.length != 2) {
									// do nothing
								} else {
									xs.add(DocxShapeUtils.getTwipsValue(froms[0]));
									ys.add(DocxShapeUtils.getTwipsValue(froms[1]));
								}
								if (tos == null || tos.length <= 0 || tos.length != 2) {
									// do nothing
								} else {
									xs.add(DocxShapeUtils.getTwipsValue(tos[0]));
									ys.add(DocxShapeUtils.getTwipsValue(tos[1]));
								}
								if (control1s == null || control1s.length <= 0 || control1s.length != 2) {
									// do nothing
								} else {
									xs.add(DocxShapeUtils.getTwipsValue(control1s[0]));
									ys.add(DocxShapeUtils.getTwipsValue(control1s[1]));
								}
								if (control2s == null || control2s.length <= 0 || control2s.length != 2) {
									// do nothing
								} else {
									xs.add(DocxShapeUtils.getTwipsValue(control2s[0]));
									ys.add(DocxShapeUtils.getTwipsValue(control2s[1]));
								}
								x = AUtils.min(xs);
								y = AUtils.min(ys);
							}
						}
					} else if (FactoryParameter.VmlType.CT_Group == vmlType) {
						if(params == null || params.isEmpty()){
							// do nothing
						} else {
							// Both coordorigin and coordsize must exist. These values go through
							// Long.parseLong rather than getTwipsValue, so they must be plain
							// integers or NumberFormatException is thrown. An empty part becomes
							// 0, so ",5" gives offsets (0,5).
							if(params.get("coordorigin") == null || params.get("coordsize") == null){
								// do nothing
							} else {
								String strCoordorigin = (String) params.get("coordorigin");
								String strCoordsize = (String) params.get("coordsize");
								if(strCoordorigin != null){
									String[] coordorigin = strCoordorigin.split(",");
									if(coordorigin.length == 2){
										if(coordorigin[0].equals("")){
											tpBuilder.setChildOffsetX(WidthProperty.create(2, 0L));
										} else {
											tpBuilder.setChildOffsetX(WidthProperty.create(2, Long.parseLong(coordorigin[0])));
										}
										if(coordorigin[1].equals("")){
											tpBuilder.setChildOffsetY(WidthProperty.create(2, 0L));
										} else {
											tpBuilder.setChildOffsetY(WidthProperty.create(2, Long.parseLong(coordorigin[1])));
										}
									} else if(coordorigin.length == 1){
										if(coordorigin[0].equals("")){
											tpBuilder.setChildOffsetX(WidthProperty.create(2, 0L));
											tpBuilder.setChildOffsetY(WidthProperty.create(2, 0L));
										} else {
											tpBuilder.setChildOffsetX(WidthProperty.create(2, Long.parseLong(coordorigin[0])));
											tpBuilder.setChildOffsetY(WidthProperty.create(2, 0L));
										}
									}
								}
								// The child size is parsed the same way: "400" alone gives width
								// 400 and height 0. The group's own position and size from the
								// style stay as computed above.
								if(strCoordsize != null){
									String[] coordsize = strCoordsize.split(",");
									if(coordsize.length == 2){
										if(coordsize[0].equals("")){
											tpBuilder.setChildWidth(WidthProperty.create(2, 0L));
										} else {
											tpBuilder.setChildWidth(WidthProperty.create(2, Long.parseLong(coordsize[0])));
										}
										if(coordsize[1].equals("")){
											tpBuilder.setChildHeight(WidthProperty.create(2, 0L));
										} else {
											tpBuilder.setChildHeight(WidthProperty.create(2, Long.parseLong(coordsize[1])));
										}
									} else if(coordsize.length == 1){
										if(coordsize[0].equals("")){
											tpBuilder.setChildWidth(WidthProperty.create(2, 0L));
											tpBuilder.setChildHeight(WidthProperty.create(2, 0L));
										} else {
											tpBuilder.setChildWidth(WidthProperty.create(2, Long.parseLong(coordsize[0])));
											tpBuilder.setChildHeight(WidthProperty.create(2, 0L));
										}
									}
								}
							}
						}
					}
				}
			}

			// Exactly one flip mirrors the angle, so 30 degrees with only flipH becomes 330. With
			// both flips or neither, it stays 30.
			if (flipH && !flipV) {
				rotation = 360.0 - rotation;
			} else if (!flipH && flipV) {
				rotation = 360.0 - rotation;
			}

			// The angle is scaled by 60000 and rounded to int, so 330 becomes 19800000. Position
			// and size are always set here, and are zero when nothing supplied them.
			tpBuilder.setRotaion(DegreeProperty.create((int) Math.round(rotation * 60000)));
			tpBuilder.setHorizontalFlip(BooleanProperty.create(flipH));
			tpBuilder.setVerticalFlip(BooleanProperty.create(flipV));
			tpBuilder.setOffsetX(WidthProperty.create(2, x));
			tpBuilder.setOffsetY(WidthProperty.create(2, y));

			tpBuilder.setWidth(WidthProperty.create(2, width));
			tpBuilder.setHeight(WidthProperty.create(2, height));

			// 注意：这里如果是在组合当中的shape对象，只需要获得其本身的组合位置旋转等属性
			// 无需获得其环绕文字属性
			if (!isInGroup) {
				// Receives the same style string and elements, so the wrap details are derived
				// separately from the around type chosen above. A null result leaves the shape
				// wrap unset.
				WrapProperty wrapProperty = DocxShapeUtils.getWrapProperty(strStyle, ct_wrap, ct_anchorLock, isInGroup);
				if (wrapProperty != null) {
					tpBuilder.setShapeWrap(wrapProperty);
				}
			}
			
			return tpBuilder.build();
		}

		// A missing style yields no transform at all rather than an empty one, so callers must
		// handle null.
		return null;
	}

}
