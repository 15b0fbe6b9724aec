/*
 * Turns a shape's outline (its LineProperty) into VML stroke markup for DOCX output through the
 * shared OOXMLStreamWriter. writeBasic adds only attributes: the stroked flag, the stroke color
 * and the stroke weight. writeContent writes elements. Inline images get four w10 border elements
 * carrying type and width, and other shapes get one stroke element carrying dash, cap, arrow,
 * compound-line, join and fill attributes. Both methods write nothing when the shape has no
 * outline, and writeContent also skips an outline whose fill is NoFill. Pattern and picture line
 * fills are written out as images through the document provider, and the relationship ID it
 * returns becomes the stroke's r:id.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.doc.drawing.BrcType;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.PatternSource;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.ILinePropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;
import java.util.List;

public class LinePropertyWriter implements ILinePropertyWriter {
	Shape shape;
	OOXMLStreamWriter streamWriter;
	/**
	 * Gives access to the word document's images and writes images out, returning the relationship
	 * ID placed in r:id.
	 */
	IDocxDocumentProvider docx;
	/**
	 * Namespace that is restored as the writer's default after the w10 border elements, so the
	 * elements written after them return to it.
	 */
	XMLNamespace vns;

	/**
	 * Only stores references. Nothing is written until writeBasic or writeContent is called.
	 */
	public LinePropertyWriter(Shape shape, OOXMLStreamWriter streamWriter, IDocxDocumentProvider docx, XMLNamespace vns) {
		this.shape = shape;
		this.streamWriter = streamWriter;
		this.docx = docx;
		this.vns = vns;
	}

	@Override
	public void writeContent() throws IOException {
		// A NoFill outline produces no elements here. writeBasic still marks such an outline with
		// stroked="f".
		if (shape.getShapeOutline() != null) {
			if (!(FillProperty.NoFill.class.isInstance(shape.getShapeOutline().getFill()))) {
				this.writeLineProperty(shape, streamWriter, docx);
			}
		}
	}

	@Override
	public void writeBasic() throws IOException {
		// Requires only a non-null outline, so NoFill outlines pass through and are marked
		// unstroked.
		if (shape.getShapeOutline() != null) {
			this.writeBasicValues(shape, streamWriter);
		}
	}

	private void writeBasicValues(final Shape shape, OOXMLStreamWriter streamWriter) throws IOException {
		// Writes attributes only, never elements: the stroked flag, then the stroke color (or four
		// border colors for inline images), then the stroke weight, in that order.
		final short shapeType = shape.ShapeType();

		// <v:stroke>
		final LineProperty lineProperty = shape.getShapeOutline();
		final FillProperty lineFill = lineProperty.getFill();

		// 1 stroke color:
		if (lineFill != null) {
			if (FillProperty.NoFill.class.isInstance(lineFill)) {
				final String stroked = "f";
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_stroked, stroked.getBytes());
			} else {
				// 75: picture frame shape
				if (75 == shapeType && !shape.isInlineImage()) {
					// Non-inline picture-frame shapes whose outline has a visible fill are marked
					// stroked="t" explicitly.
					final String stroked = "t";
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_stroked, stroked.getBytes());
				}

				String strokeColor = null;
				List<String> list = null;
				// Solid fills take their fill color and pattern fills their foreground color. Only
				// the first entry from getFillColorValue is used, and a null or empty list leaves
				// the color unset.
				if (FillProperty.SolidFill.class.isInstance(lineFill)) {
					FillProperty.SolidFill solidFill = (FillProperty.SolidFill) lineFill;
					list = DocxShapeUtils.getFillColorValue(solidFill.getFillColor());
					if (list != null && list.size() != 0)
						strokeColor = list.get(0);

				} else if (FillProperty.PatternFill.class.isInstance(lineFill)) {
					FillProperty.PatternFill patternFill = (FillProperty.PatternFill) lineFill;
					list = DocxShapeUtils.getFillColorValue(patternFill.getFgColor());
					if (list != null && list.size() != 0)
						strokeColor = list.get(0);
				} else if (FillProperty.GradientFill.class.isInstance(lineFill)) {
					// gradient is ignored for the line property
				}

				// Only values containing '#' are written, and pure black is left out. Inline
				// images carry the color as four o: border colors instead of a single strokecolor.
				if (strokeColor != null && strokeColor.contains("#") && !strokeColor.equals("#000000")) {
					if (shape.isInlineImage()) {
						streamWriter.writeAttribute("o".getBytes(), DocxStrings.DOCXB_vml_bordertopcolor, strokeColor.getBytes());
						streamWriter.writeAttribute("o".getBytes(), DocxStrings.DOCXB_vml_borderleftcolor, strokeColor.getBytes());
						streamWriter.writeAttribute("o".getBytes(), DocxStrings.DOCXB_vml_borderbottomcolor, strokeColor.getBytes());
						streamWriter.writeAttribute("o".getBytes(), DocxStrings.DOCXB_vml_borderrightcolor, strokeColor.getBytes());
					} else {
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_strokecolor, strokeColor.getBytes());
					}
				}
			}
		}

		// /////////2 stroke weight:
		if (lineProperty.getWidth() != null && !shape.isInlineImage()) {

			// Stroke weight is never written for inline images. Their width goes into the border
			// elements in writeLineProperty instead.
			WidthProperty width = lineProperty.getWidth();
			if (width.getValue() > 0) {
				String strokeweight = null;
				// Type 2 is divided by 20 and type 3 by 12700, and both results are written in
				// points. Any other type leaves strokeweight null, so nothing is written. For
				// example, 15 of type 2 and 9525 of type 3 both give "0.75pt", which is then
				// skipped by the check below.
				if (width.getType() == 2) {
					strokeweight = (width.getValue() / 20f) + "pt";
				} else if (width.getType() == 3) {
					strokeweight = (width.getValue() / 127f / 100f) + "pt";
				}
				if (strokeweight != null && !strokeweight.equals("0.75pt")) {
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_strokeweight, strokeweight.getBytes());
				}
			}
		}

	}

	/**
	 * Reached only from writeContent, after the outline is known to be non-null and not NoFill.
	 * Inline images get w10 border elements, and every other shape gets a single attributes-only
	 * stroke element.
	 */
	private void writeLineProperty(final Shape shape, OOXMLStreamWriter streamWriter, IDocxDocumentProvider docx) throws IOException {

		final LineProperty lineProperty = shape.getShapeOutline();
		if (shape.isInlineImage()) {
			String type = null;
			String width = null;

			// An explicit border style wins. Otherwise ShapeUtils.revertBrcType derives one from
			// the line property, and a null from either source leaves the type attribute out.
			final EnumProperty<BrcType> borderStyleProp = lineProperty.getBorderStyle();
			final BrcType brcType;
			if (borderStyleProp != null) {
				brcType = borderStyleProp.getValue();
			} else {
				brcType = ShapeUtils.revertBrcType(lineProperty);
			}
			if (brcType != null) {
				final short borderStyle = brcType.Value();
				// Values from None to Inset in BrcType order keep their own description. Any value
				// outside that range is written as Single.
				if (BrcType.None.Value() <= borderStyle && borderStyle <= BrcType.Inset.Value()) {
					type = brcType.Desc();
				} else {
					type = BrcType.Single.Desc();
				}
			}

			WidthProperty lineWidthProp = lineProperty.getWidth();
			if (lineWidthProp != null) {
				// Scales the width by 8/12700 and rounds to a whole number, so 12700 gives "8" and
				// 9525 gives "6".
				long dptLineWidth = Math.round(((double) lineWidthProp.getValue() * (double) 8) / (double) 12700);
				width = String.valueOf(dptLineWidth);
			}

			// Nothing is written when both type and width are missing. Otherwise all four sides
			// receive the same type and width.
			if (type != null || width != null) {

				// The border elements go out in the w10 namespace. The default is reset to vns
				// afterwards; without that reset, markup written after these elements would stay
				// in w10.
				streamWriter.setDefaultNamespace(new XMLNamespace("w10", "urn:schemas-microsoft-com:office:word"));

				// top
				streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_bordertop);
				if (type != null)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type, type.getBytes());
				if (width != null)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_width, width.getBytes());
				streamWriter.endAttributesOnlyTag();

				// left
				streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_borderleft);
				if (type != null)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type, type.getBytes());
				if (width != null)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_width, width.getBytes());
				streamWriter.endAttributesOnlyTag();

				// bottom
				streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_borderbottom);
				if (type != null)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type, type.getBytes());
				if (width != null)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_width, width.getBytes());
				streamWriter.endAttributesOnlyTag();

				// right
				streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_borderright);
				if (type != null)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type, type.getBytes());
				if (width != null)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_width, width.getBytes());
				streamWriter.endAttributesOnlyTag();

				streamWriter.setDefaultNamespace(vns);
			}

		} else {
			// Opens the stroke element whose attributes follow. It is closed as attributes-only at
			// the end of this branch, so no child elements may be written in between.
			streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_stroke);

			// //// 1 stroke dashstyle=
			if (lineProperty.getDash() != null) {
				// Each preset dash is compared with equals against the constants in turn. A dash
				// that matches none of them and is not Custom writes no dashstyle.
				String dashstyle = null;
				if (lineProperty.getDash().equals(LineDashProperty.SYSTEM_DOT))
					dashstyle = "1 1";
				else if (lineProperty.getDash().equals(LineDashProperty.SYSTEM_DASH))
					dashstyle = "shortdash";
				else if (lineProperty.getDash().equals(LineDashProperty.SYSTEM_DASH_DOT))
					dashstyle = "shortdashdot";
				else if (lineProperty.getDash().equals(LineDashProperty.SYSTEM_DASH_DOT_DOT))
					dashstyle = "shortdashdotdot";
				else if (lineProperty.getDash().equals(LineDashProperty.DOT))
					dashstyle = "dot";
				else if (lineProperty.getDash().equals(LineDashProperty.DASH))
					dashstyle = "dash";
				else if (lineProperty.getDash().equals(LineDashProperty.DASH_DOT))
					dashstyle = "dashDot";
				else if (lineProperty.getDash().equals(LineDashProperty.LARGE_DASH))
					dashstyle = "longDash";
				else if (lineProperty.getDash().equals(LineDashProperty.LARGE_DASH_DOT))
					dashstyle = "longDashDot";
				else if (lineProperty.getDash().equals(LineDashProperty.LARGE_DASH_DOT_DOT))
					dashstyle = "longDashDotDot";
				else if (LineDashProperty.Custom.class.isInstance(lineProperty.getDash())) { // custom mode
					// A custom dash is written as its stop values separated by single spaces: {4,
					// 2} builds "4 2 " and the trailing space is then cut to give "4 2".
					int[] dashstop = lineProperty.getDash().getDashStopList();
					if (dashstop != null) {
						dashstyle = "";
						for (int i = 0; i != dashstop.length; i++)
							dashstyle += dashstop[i] + " ";
						dashstyle = dashstyle.substring(0, dashstyle.length() - 1);
					}
				}
				if (dashstyle != null && dashstyle.length() > 0)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_dashstyle, dashstyle.getBytes());
			}

			// //// 2 stroke endcap=
			if (lineProperty.getCap() != null) {
				String endcap = null;
				// Cap values other than Flat, Round and Square leave endcap unset, so no attribute
				// is written.
				switch (lineProperty.getCap().getValue()) {
				case Flat:
					endcap = "flat";
					break;
				case Round:
					endcap = "round";
					break;
				case Square:
					endcap = "square";
					break;
				default:
					break;
				}
				if (endcap != null)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_endcap, endcap.getBytes());
			}

			// //// 3 stroke startarrow=
			if (lineProperty.getHeadLineEndType() != null) {
				String startarrow = null;
				// Head types outside the five listed write no startarrow. The tail end below maps
				// through the same table to endarrow.
				switch (lineProperty.getHeadLineEndType().getValue()) {
				case TRIANGLE:
					startarrow = "block";
					break;
				case STEALTH:
					startarrow = "classic";
					break;
				case DIAMOND:
					startarrow = "diamond";
					break;
				case OVAL:
					startarrow = "oval";
					break;
				case ARROW:
					startarrow = "open";
					break;
				default:
					break;
				}
				if (startarrow != null)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_startarrow, startarrow.getBytes());
			}

			// //// 4 stroke startarrowlength=
			if (lineProperty.getHeadLineEndLength() != null) {
				String startarrowlength = null;
				// Only Small and Large are mapped. Any other head length writes no attribute.
				switch (lineProperty.getHeadLineEndLength().getValue()) {
				case Small:
					startarrowlength = "short";
					break;
				case Large:
					startarrowlength = "long";
					break;
				default:
					break;
				}
				if (startarrowlength != null)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_startarrowlength, startarrowlength.getBytes());
			}

			// //// 5 stroke startarrowwidth=
			if (lineProperty.getHeadLineEndWidth() != null) {
				String startarrowwidth = null;
				// Only Small and Large are mapped, to narrow and wide. Any other head width writes
				// nothing.
				switch (lineProperty.getHeadLineEndWidth().getValue()) {
				case Small:
					startarrowwidth = "narrow";
					break;
				case Large:
					startarrowwidth = "wide";
					break;
				default:
					break;
				}
				if (startarrowwidth != null)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_startarrowwidth, startarrowwidth.getBytes());
			}

			// //// 6 stroke endarrow=
			if (lineProperty.getTailLineEndType() != null) {
				String endarrow = null;
				// Same mapping as the head end, written as endarrow. Unlisted types write nothing.
				switch (lineProperty.getTailLineEndType().getValue()) {
				case TRIANGLE:
					endarrow = "block";
					break;
				case STEALTH:
					endarrow = "classic";
					break;
				case DIAMOND:
					endarrow = "diamond";
					break;
				case OVAL:
					endarrow = "oval";
					break;
				case ARROW:
					endarrow = "open";
					break;
				default:
					break;
				}
				if (endarrow != null)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_endarrow, endarrow.getBytes());
			}

			// //// 7 stroke endarrowlength=
			if (lineProperty.getTailLineEndLength() != null) {
				String endarrowlength = null;
				// Tail length follows the head-length mapping, Small to short and Large to long.
				switch (lineProperty.getTailLineEndLength().getValue()) {
				case Small:
					endarrowlength = "short";
					break;
				case Large:
					endarrowlength = "long";
					break;
				default:
					break;
				}
				if (endarrowlength != null)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_endarrowlength, endarrowlength.getBytes());
			}

			// //// 8 stroke endarrowwidth=
			if (lineProperty.getTailLineEndWidth() != null) {
				String endarrowwidth = null;
				// Tail width follows the head-width mapping, Small to narrow and Large to wide.
				switch (lineProperty.getTailLineEndWidth().getValue()) {
				case Small:
					endarrowwidth = "narrow";
					break;
				case Large:
					endarrowwidth = "wide";
					break;
				default:
					break;
				}
				if (endarrowwidth != null)
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_endarrowwidth, endarrowwidth.getBytes());
			}

			// //// 9 stroke linestyle=
			if (lineProperty.getCompoundType() != null) {
				// The join style, miter limit and fill attributes below sit inside this block, so
				// they are reached only when the outline has a compound type.
				String linestyle = null;
				switch (lineProperty.getCompoundType().getValue()) {
				case SINGLE_LINE:
					linestyle = "single";
					break;
				case DOUBLE_LINES:
					linestyle = "thinThin";
					break;
				case THICK_THIN_LINES:
					linestyle = "thickThin";
					break;
				case THIN_THICK_LINES:
					linestyle = "thinThick";
					break;
				case THIN_THICK_THIN_LINES:
					linestyle = "thickBetweenThin";
					break;
				default:
					break;
				}

				// Single lines are mapped but not written. Only the four multi-line styles produce
				// a linestyle attribute.
				if (linestyle != null && !linestyle.equals("single"))
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_linestyle, linestyle.getBytes());

				// //// 10 stroke joinstyle=
				if (lineProperty.getLineJoin() != null) {
					String joinstyle = null;
					// Only Round, Bevel and Miter produce a joinstyle. Other join values write
					// nothing.
					switch (lineProperty.getLineJoin().getValue()) {
					case Round:
						joinstyle = "round";
						break;
					case Bevel:
						joinstyle = "bevel";
						break;
					case Miter:
						joinstyle = "miter";
						break;
					default:
						break;
					}
					if (joinstyle != null)
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_joinstyle, joinstyle.getBytes());
				}

				// 11 stroke miterlimit=
				if (lineProperty.getLineJoinMiterLimit() != null && lineProperty.getLineJoinMiterLimit().getPercentage() != 8.0) {
					// A limit of exactly 8.0 is skipped. Other values are rounded to a whole
					// number, so 12.4 gives "12".
					String miterlimit = String.valueOf(Math.round(lineProperty.getLineJoinMiterLimit().getPercentage()));
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_miterlimit, miterlimit.getBytes());
				}

				// //// 12 stroke opacity= , color2=, filltype=, (if line is pattern format), id=
				if (lineProperty.getFill() != null) {
					// Solid fills add only opacity here, because their color was already written
					// as strokecolor in writeBasicValues.
					if (FillProperty.SolidFill.class.isInstance(lineProperty.getFill())) {
						FillProperty.SolidFill solidFill = (FillProperty.SolidFill) lineProperty.getFill();
						if (solidFill.getFillOpacity() != null) {
							String opacity = DocxShapeUtils.revertOpacity(solidFill.getFillOpacity());
							// A null result from revertOpacity, or exactly "65536f", writes no
							// opacity.
							if (opacity != null && !opacity.equals("65536f"))
								streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity, opacity.getBytes());
						}

					} else if (FillProperty.PatternFill.class.isInstance(lineProperty.getFill())) {
						FillProperty.PatternFill patternFill = (FillProperty.PatternFill) lineProperty.getFill();
						// 1   filltype
						String filltype = "pattern";
						// Pattern fills always get filltype="pattern". color2 is added from the
						// background color only when its first value starts with '#'.
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_filltype, filltype.getBytes());
						// 2  color2
						if (patternFill.getBgColor() != null) {
							List<String> list = DocxShapeUtils.getFillColorValue(patternFill.getBgColor());
							if (list != null && list.size() != 0 && list.get(0).startsWith("#"))
								streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_color2, list.get(0).getBytes());
						}
						// 3  opacity
						if (patternFill.getFillOpacity() != null) {
							String opacity = DocxShapeUtils.revertOpacity(patternFill.getFillOpacity());
							if (opacity != null && !opacity.equals("65536f"))
								streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity, opacity.getBytes());
						}
						// 4 id
						String relIdOfLine = null;
						// A pattern ID takes precedence. The image is fetched from the word
						// document, written through the provider, and released in finally so that
						// it is freed even if writeImage throws. A PatternSource is built from the
						// pattern enum only when there is no ID.
						if (patternFill.getPatternId() != null) {
							int patternId = patternFill.getPatternId().getValue();
							ImageSource source = docx.getWordDocument().getImage(patternId);
							if (source != null) {
								try {
									relIdOfLine = docx.writeImage(source);
								} finally {
									docx.getWordDocument().releaseImage(patternId);
								}
							}
						} else if (patternFill.getPatternEnum() != null) {
							PatternSource patternSource = new PatternSource(patternFill.getPatternEnum());
							relIdOfLine = docx.writeImage(patternSource);
						}

						// r:id is written only when an image was actually written and a
						// relationship ID came back.
						if (relIdOfLine != null)
							streamWriter.writeAttribute("r".getBytes(), DocxStrings.DOCXB_vml_id, relIdOfLine.getBytes());

					} else if (FillProperty.BlipFill.class.isInstance(lineProperty.getFill())) {
						FillProperty.BlipFill blipFill = (FillProperty.BlipFill) lineProperty.getFill();
						// 1   filltype
						String filltype = null;
						// A missing tile setting gives filltype="frame". Any tile setting,
						// whatever its value, gives "tile".
						if (blipFill.getTile() == null)
							filltype = "frame";
						else
							filltype = "tile";
						// 2 id
						String relIdOfLine = null;
						// The referenced image is looked up, written to obtain its relationship
						// ID, and released in finally whether or not writing succeeds. If the
						// lookup returns null, no r:id is written.
						int blipId = blipFill.getBlipRef().getValue();
						ImageSource source = docx.getWordDocument().getImage(blipId);
						if (source != null) {
							try {
								relIdOfLine = docx.writeImage(source);
							} finally {
								docx.getWordDocument().releaseImage(blipId);
							}
						}

						// In this branch r:id is written before filltype, the reverse of the
						// pattern branch's order.
						if (relIdOfLine != null)
							streamWriter.writeAttribute("r".getBytes(), DocxStrings.DOCXB_vml_id, relIdOfLine.getBytes());

						if (filltype != null)
							streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_filltype, filltype.getBytes());

						// 3   opacity
						String opacity = DocxShapeUtils.revertOpacity(blipFill.getFillOpacity());
						// Opacity is written last, with the same null and "65536f" exclusions as
						// the other fill kinds.
						if (opacity != null && !opacity.equals("65536f"))
							streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_opacity, opacity.getBytes());

					}
				}
			}
			// Closes the stroke element opened before the dash handling. Every stroke attribute
			// has to be written before this call.
			streamWriter.endAttributesOnlyTag();
		}
	}

}
