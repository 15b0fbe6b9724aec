/*
 * Turns a shape's transform and wrap settings into VML markup for a DOCX stream. writeBasic adds
 * attributes to the tag the caller already has open: a style string built by getStyleValue, plus
 * coordsize and coordorigin for group shapes. writeContent emits child elements: a w10 wrap
 * element, and for inline wrap an anchorlock element, with the wrap type and anchors chosen by
 * getWrapType, getAnchorX and getAnchorY. Both methods do nothing when the shape has no transform.
 * The shape, group flag, writer and VML namespace are fixed at construction and shared by both
 * calls.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.docmodel.geometry.HorizontalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.ITransformPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.VerticalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;

public class TransformPropertyWriter implements ITransformPropertyWriter{
	/**
	 * Shape whose transform is read on every call; a ShapeType of 20 keeps its offsets and size
	 * out of the style.
	 */
	Shape shape;
	/**
	 * When true, offsets and sizes are written as raw numbers and positioned absolutely, and the
	 * wrap settings are ignored; when false, they are converted to points.
	 */
	boolean isInGroup;
	/**
	 * Writer that both methods write into; it must already be positioned on the shape's open tag.
	 */
	OOXMLStreamWriter streamWriter;
	/**
	 * Default namespace that writeContent restores after it switches temporarily to w10.
	 */
	XMLNamespace vns;
	public TransformPropertyWriter(Shape shape, boolean isInGroup,
			OOXMLStreamWriter streamWriter, XMLNamespace vns) {
		super();
		this.shape = shape;
		this.isInGroup = isInGroup;
		this.streamWriter = streamWriter;
		this.vns = vns;
	}

	/**
	 * Uses writeAttribute only and starts no tag, so the caller must call this while its shape tag
	 * is still open for attributes.
	 */
	@Override
	public void writeBasic() throws IOException {
		if(shape.getShapeTransform() != null) {
			TransformProperty transformProperty = shape.getShapeTransform();
			short shapeType = shape.ShapeType();
			// getStyleValue always ends its prefix with ';' and returns a non-empty string, so a
			// transform always yields a style attribute.
			String styleValue = getStyleValue(shapeType, transformProperty, isInGroup);
			if(styleValue != null) {
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_style, styleValue.getBytes());
			}
			
			// For groups, coordsize is "childWidth,childHeight" and coordorigin is
			// "childOffsetX,childOffsetY"; for example, a width of 2000 and a height of 1000 give
			// "2000,1000". Each pair is written only when both of its halves are present.
			if(shape.isGroupShape()) {
				String coordsize = null;
				if(transformProperty.getChildWidth() != null && transformProperty.getChildHeight() != null) {
					coordsize = transformProperty.getChildWidth().getValue() + ","
							+ transformProperty.getChildHeight().getValue();
					streamWriter.writeAttribute(null,
							DocxStrings.DOCXB_vml_coordsize, coordsize.getBytes());
				}
				String coordorigin = null;
				if(transformProperty.getChildOffsetX() != null && transformProperty.getChildOffsetY() != null) {
					coordorigin = transformProperty.getChildOffsetX().getValue() + ","
							+ transformProperty.getChildOffsetY().getValue();
					streamWriter.writeAttribute(null,
							DocxStrings.DOCXB_vml_coordorigin, coordorigin.getBytes());
				}
			}
		}
	}
	/**
	 * Writes nothing unless the shape has a transform and HasAroundType is true; the second check
	 * also keeps getWrapType from reading a missing around type.
	 */
	@Override
	public void writeContent() throws IOException {
		if(shape.getShapeTransform() != null) {
			if(shape.HasAroundType()){
				TransformProperty transformProperty = shape.getShapeTransform();
				// LineInTextBelow, FloatOverText and other unmapped types give null, so no wrap
				// element is written for them.
				String wrap = getWrapType(transformProperty);
				if(wrap  != null) {
					// wrap and anchorlock belong to the w10 Word namespace, so the default
					// namespace is switched here and set back to vns only after both are written.
					streamWriter.setDefaultNamespace(new XMLNamespace("w10","urn:schemas-microsoft-com:office:word"));
					streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_wrap);
					streamWriter.writeAttribute(null,
							DocxStrings.DOCXB_vml_type, wrap.getBytes());
					if(transformProperty.getShapeWrap() != null) {
						WrapProperty wrapProperty = transformProperty.getShapeWrap();
						
						TextWrappingSide textWrappingSide = wrapProperty.getTextWrappingSide();
						// Nil means no side was set, so the side attribute is left off.
						if(TextWrappingSide.Nil != textWrappingSide){
							String side = textWrappingSide.value();
							streamWriter.writeAttribute(null,
									DocxStrings.DOCXB_vml_side, side.getBytes());
						}
						HorizontalPositionProperty positionH = wrapProperty.getPositionH();
						if(positionH != null) {
							// The relative base goes through getAnchorX; an unmapped value returns
							// null, and the anchorx attribute is then skipped.
							if(positionH.getRelativeFrom() != null) {
								HorizontalRelativePositioning hPosRelative = positionH.getRelativeFrom().getValue();
								String anchorx = getAnchorX(hPosRelative);
								if(anchorx != null) {
									streamWriter.writeAttribute(null,
											DocxStrings.DOCXB_vml_anchorx, anchorx.getBytes());
								}
							}
						}
						VerticalPositionProperty positionV = wrapProperty.getPositionV();
						if(positionV != null) {
							// The vertical base follows the same pattern through getAnchorY.
							if(positionV.getRelativeFrom() != null) {
								VerticalRelativePositioning vPosRelative = positionV.getRelativeFrom().getValue();
								String anchory = getAnchorY(vPosRelative);
								if(anchory != null) {
									streamWriter.writeAttribute(null,
											DocxStrings.DOCXB_vml_anchory, anchory.getBytes());
								}
							}
						}
					}
					// Closes wrap as an empty element, so anchorlock is written as its sibling,
					// not its child.
					streamWriter.endAttributesOnlyTag();
					// Inline maps to "none", and an inline shape also gets an empty anchorlock
					// element.
					if(wrap.equals("none")) {
						streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_anchorlock);
						streamWriter.endAttributesOnlyTag();
					}
					streamWriter.setDefaultNamespace(vns);
				}
			}
		}
	}
	/**
	 * Builds the VML style as name:value pairs in a fixed order. The positioning prefix and
	 * offsets come first, then wrap distances and alignment for floating wraps, then width,
	 * height, rotation and flip. Every pair is appended with a trailing ';', and the last ';' is
	 * cut off before returning.
	 */
	private String getStyleValue(short shapeType,
			TransformProperty shapeTransform, boolean isInGroup) {
		String frontStyle = null;
		StringBuffer styleValues = new StringBuffer();
		String left = null;
		// An offset is used only when its type is 2 and the shape type is not 20. Outside a group
		// the value is divided by 20 and given a pt suffix, so 1440 becomes "72.0pt"; inside a
		// group the raw value is kept. The zero checks below compare against "0.0pt", so they drop
		// a zero offset only in the point form.
		if(shapeTransform.getOffsetX() != null) {
			if(shapeType != 20){
				WidthProperty leftStyle = shapeTransform.getOffsetX();
				if(leftStyle.getType() == 2){
					if(isInGroup) {
						left = String.valueOf(leftStyle.getValue());
					}else {
						left = leftStyle.getValue()/20.0F + "pt";
					}
				}
			}
		}
		
		String top = null;
		if(shapeTransform.getOffsetY() != null) {
			if(shapeType != 20){
				WidthProperty topStyle = shapeTransform.getOffsetY();
				if(topStyle.getType() == 2){
					if(isInGroup) {
						top = String.valueOf(topStyle.getValue());
					}else {
						top = topStyle.getValue()/20.0F + "pt";
					}
				}
			}
		}
		if(!isInGroup) {
			// With no around type, the shape is laid out like Inline: positioned relative to
			// character and line, with its offsets written as left and top.
			if(shapeTransform.getAroundType() == null) {
				frontStyle = "mso-position-horizontal-relative:char;mso-position-vertical-relative:line;";
				styleValues.append(frontStyle);
				if(left != null && !left.equals("0.0pt")) {
					styleValues.append("left:" + left + ";");
				}
				if(top != null && !top.equals("0.0pt")) {
					styleValues.append("top:" + top + ";");
				}
			}else {
				// The wrap property is cast below to the subclass that matches the around type, so
				// a wrap object of another subclass would throw ClassCastException.
				WrapProperty wrapProperty = shapeTransform.getShapeWrap();
				switch (shapeTransform.getAroundType().getValue()) {
				case Inline:
				{
					frontStyle = "mso-position-horizontal-relative:char;mso-position-vertical-relative:line;";
					styleValues.append(frontStyle);
					if(left != null && !left.equals("0.0pt")) {
						styleValues.append("left:" + left + ";");
					}
					if(top != null && !top.equals("0.0pt")) {
						styleValues.append("top:" + top + ";");
					}
				}
					break;
				case Square:
				{
					// Square, Tight, Through and TopAndBottom switch to absolute positioning, add
					// only non-zero wrap distances, and move the offsets into margin-left and
					// margin-top.
					frontStyle = "position:absolute;left:0;";
					styleValues.append(frontStyle);
					if(wrapProperty != null) {
						WrapProperty.WrapSquare wrapSquare = (WrapProperty.WrapSquare)wrapProperty;
						if(wrapSquare.getWrapDistanceTop() != null) {
							// The distance from getValue(4) is converted to float and given a pt
							// suffix; a zero distance reads "0.0pt" and is left out.
							String wrapDistTop = (float) wrapSquare.getWrapDistanceTop().getValue(4) + "pt";
							if(!wrapDistTop.equals("0.0pt")) 
								styleValues.append("mso-wrap-distance-top:" + wrapDistTop + ";");
						}
						if(wrapSquare.getWrapDistanceBottom() != null) {
							String wrapDistBottom = (float) wrapSquare.getWrapDistanceBottom().getValue(4) + "pt";
							if(!wrapDistBottom.equals("0.0pt")) 
								styleValues.append("mso-wrap-distance-bottom:" + wrapDistBottom + ";");
						}
						if(wrapSquare.getWrapDistanceLeft() != null) {
							String wrapDistLeft = (float) wrapSquare.getWrapDistanceLeft().getValue(4) + "pt";
							if(!wrapDistLeft.equals("0.0pt"))
								styleValues.append("mso-wrap-distance-left:" + wrapDistLeft + ";");
						}
						if(wrapSquare.getWrapDistanceRight() != null) {
							String wrapDistRight = (float) wrapSquare.getWrapDistanceRight().getValue(4) + "pt";
							if(!wrapDistRight.equals("0.0pt"))
								styleValues.append("mso-wrap-distance-right:" + wrapDistRight + ";");
						}
						// An Absolute alignment and a Column horizontal base are not written; any
						// other base is mapped back to its style name through DocxShapeUtils.
						if(wrapSquare.getPositionH() != null) {
							HorizontalPositionProperty positionH = wrapSquare.getPositionH();
							if(positionH.getAlign() != null) {
								HorizontalAlignment hAlign = positionH.getAlign().getValue();
								if(HorizontalAlignment.Absolute != hAlign)
									styleValues.append("mso-position-horizontal:" + hAlign.value() + ";");
							}
							if(positionH.getRelativeFrom() != null) {
								HorizontalRelativePositioning hPosRelative = positionH.getRelativeFrom().getValue();
								if(hPosRelative != HorizontalRelativePositioning.Column)
									styleValues.append("mso-position-horizontal-relative:" +  DocxShapeUtils.revertHorizontalRelativePositioning(hPosRelative) + ";");
							}
						}
						if(wrapSquare.getPositionV() != null) {
							VerticalPositionProperty positionV = wrapSquare.getPositionV();
							if(positionV.getAlign() != null) {
								VerticalAlignment vAlign = positionV.getAlign().getValue();
								if(VerticalAlignment.Absolute != vAlign)
									styleValues.append("mso-position-vertical:" + vAlign.value() + ";");
							}
							// In the same way, a Paragraph vertical base is not written.
							if(positionV.getRelativeFrom() != null) {
								VerticalRelativePositioning vPosRelative = positionV.getRelativeFrom().getValue();
								if(VerticalRelativePositioning.Paragraph != vPosRelative)
									styleValues.append("mso-position-vertical-relative:" + DocxShapeUtils.revertVerticalRelativePositioning(vPosRelative) + ";");
							}
						}
					}
					
					if(left != null && !left.equals("0.0pt")) {
						styleValues.append( "margin-left:" + left + ";");
					}
					if(top != null && !top.equals("0.0pt")) {
						styleValues.append("margin-top:" + top + ";");
					}
				}
					break;
				case Tight:
				{
					// Tight writes only the left and right wrap distances, not top and bottom.
					frontStyle = "position:absolute;left:0;";
					styleValues.append(frontStyle);
					if(wrapProperty != null) {
						WrapProperty.WrapTight wrapTight = (WrapProperty.WrapTight)wrapProperty;
						if(wrapTight.getWrapDistanceLeft() != null) {
							String wrapDistLeft = (float) wrapTight.getWrapDistanceLeft().getValue(4) + "pt";
							if(!wrapDistLeft.equals("0.0pt"))
								styleValues.append("mso-wrap-distance-left:" + wrapDistLeft + ";");
						}
						if(wrapTight.getWrapDistanceRight() != null) {
							String wrapDistRight = (float) wrapTight.getWrapDistanceRight().getValue(4) + "pt";
							if(!wrapDistRight.equals("0.0pt"))
								styleValues.append("mso-wrap-distance-right:" + wrapDistRight + ";");
						}
						if(wrapTight.getPositionH() != null) {
							HorizontalPositionProperty positionH = wrapTight.getPositionH();
							if(positionH.getAlign() != null) {
								HorizontalAlignment hAlign = positionH.getAlign().getValue();
								if(HorizontalAlignment.Absolute != hAlign)
									styleValues.append("mso-position-horizontal:" + hAlign.value() + ";");
							}
							if(positionH.getRelativeFrom() != null) {
								HorizontalRelativePositioning hPosRelative = positionH.getRelativeFrom().getValue();
								if(hPosRelative != HorizontalRelativePositioning.Column)
									styleValues.append("mso-position-horizontal-relative:" +  DocxShapeUtils.revertHorizontalRelativePositioning(hPosRelative) + ";");
							}
						}
						if(wrapTight.getPositionV() != null) {
							VerticalPositionProperty positionV = wrapTight.getPositionV();
							if(positionV.getAlign() != null) {
								VerticalAlignment vAlign = positionV.getAlign().getValue();
								if(VerticalAlignment.Absolute != vAlign)
									styleValues.append("mso-position-vertical:" + vAlign.value() + ";");
							}
							if(positionV.getRelativeFrom() != null) {
								VerticalRelativePositioning vPosRelative = positionV.getRelativeFrom().getValue();
								if(VerticalRelativePositioning.Paragraph != vPosRelative)
									styleValues.append("mso-position-vertical-relative:" + DocxShapeUtils.revertVerticalRelativePositioning(vPosRelative) + ";");
							}
						}
					}
					
					if(left != null && !left.equals("0.0pt")) {
						styleValues.append( "margin-left:" + left + ";");
					}
					if(top != null && !top.equals("0.0pt")) {
						styleValues.append("margin-top:" + top + ";");
					}
				}
					break;
				case Through:
				{
					// Through also writes only the left and right distances.
					frontStyle = "position:absolute;left:0;";
					styleValues.append(frontStyle);
					if(wrapProperty != null) {
						WrapProperty.WrapThrough wrapThrough = (WrapProperty.WrapThrough)wrapProperty;
						if(wrapThrough.getWrapDistanceLeft() != null) {
							String wrapDistLeft = (float) wrapThrough.getWrapDistanceLeft().getValue(4) + "pt";
							if(!wrapDistLeft.equals("0.0pt"))
								styleValues.append("mso-wrap-distance-left:" + wrapDistLeft + ";");
						}
						if(wrapThrough.getWrapDistanceRight() != null) {
							String wrapDistRight = (float) wrapThrough.getWrapDistanceRight().getValue(4) + "pt";
							if(!wrapDistRight.equals("0.0pt"))
								styleValues.append("mso-wrap-distance-right:" + wrapDistRight + ";");
						}
						if(wrapThrough.getPositionH() != null) {
							HorizontalPositionProperty positionH = wrapThrough.getPositionH();
							if(positionH.getAlign() != null) {
								HorizontalAlignment hAlign = positionH.getAlign().getValue();
								if(HorizontalAlignment.Absolute != hAlign)
									styleValues.append("mso-position-horizontal:" + hAlign.value() + ";");
							}
							if(positionH.getRelativeFrom() != null) {
								HorizontalRelativePositioning hPosRelative = positionH.getRelativeFrom().getValue();
								if(hPosRelative != HorizontalRelativePositioning.Column)
									styleValues.append("mso-position-horizontal-relative:" +  DocxShapeUtils.revertHorizontalRelativePositioning(hPosRelative) + ";");
							}
						}
						if(wrapThrough.getPositionV() != null) {
							VerticalPositionProperty positionV = wrapThrough.getPositionV();
							if(positionV.getAlign() != null) {
								VerticalAlignment vAlign = positionV.getAlign().getValue();
								if(VerticalAlignment.Absolute != vAlign)
									styleValues.append("mso-position-vertical:" + vAlign.value() + ";");
							}
							if(positionV.getRelativeFrom() != null) {
								VerticalRelativePositioning vPosRelative = positionV.getRelativeFrom().getValue();
								if(VerticalRelativePositioning.Paragraph != vPosRelative)
									styleValues.append("mso-position-vertical-relative:" + DocxShapeUtils.revertVerticalRelativePositioning(vPosRelative) + ";");
							}
						}
					}
					
					if(left != null && !left.equals("0.0pt")) {
						styleValues.append( "margin-left:" + left + ";");
					}
					if(top != null && !top.equals("0.0pt")) {
						styleValues.append("margin-top:" + top + ";");
					}
				}
					break;
				case TopAndBottom:
				{
					// TopAndBottom writes only the top and bottom distances.
					frontStyle = "position:absolute;left:0;";
					styleValues.append(frontStyle);
					if(wrapProperty != null) {
						WrapProperty.WrapTopAndBottom wrapTopAndBottom = (WrapProperty.WrapTopAndBottom)wrapProperty;
						if(wrapTopAndBottom.getWrapDistanceTop() != null) {
							String wrapDistTop = (float) wrapTopAndBottom.getWrapDistanceTop().getValue(4) + "pt";
							if(!wrapDistTop.equals("0.0pt"))
							styleValues.append("mso-wrap-distance-top:" + wrapDistTop + ";");
						}
						if(wrapTopAndBottom.getWrapDistanceBottom() != null) {
							String wrapDistBottom = (float) wrapTopAndBottom.getWrapDistanceBottom().getValue(4) + "pt";
							if(!wrapDistBottom.equals("0.0pt"))
							styleValues.append("mso-wrap-distance-bottom:" + wrapDistBottom + ";");
						}
						if(wrapTopAndBottom.getPositionH() != null) {
							HorizontalPositionProperty positionH = wrapTopAndBottom.getPositionH();
							if(positionH.getAlign() != null) {
								HorizontalAlignment hAlign = positionH.getAlign().getValue();
								if(HorizontalAlignment.Absolute != hAlign)
									styleValues.append("mso-position-horizontal:" + hAlign.value() + ";");
							}
							if(positionH.getRelativeFrom() != null) {
								HorizontalRelativePositioning hPosRelative = positionH.getRelativeFrom().getValue();
								if(hPosRelative != HorizontalRelativePositioning.Column)
									styleValues.append("mso-position-horizontal-relative:" +  DocxShapeUtils.revertHorizontalRelativePositioning(hPosRelative) + ";");
							}
						}
						if(wrapTopAndBottom.getPositionV() != null) {
							VerticalPositionProperty positionV = wrapTopAndBottom.getPositionV();
							if(positionV.getAlign() != null) {
								VerticalAlignment vAlign = positionV.getAlign().getValue();
								if(VerticalAlignment.Absolute != vAlign)
									styleValues.append("mso-position-vertical:" + vAlign.value() + ";");
							}
							if(positionV.getRelativeFrom() != null) {
								VerticalRelativePositioning vPosRelative = positionV.getRelativeFrom().getValue();
								if(VerticalRelativePositioning.Paragraph != vPosRelative)
									styleValues.append("mso-position-vertical-relative:" + DocxShapeUtils.revertVerticalRelativePositioning(vPosRelative) + ";");
							}
						}
					}
					
					if(left != null && !left.equals("0.0pt")) {
						styleValues.append( "margin-left:" + left + ";");
					}
					if(top != null && !top.equals("0.0pt")) {
						styleValues.append("margin-top:" + top + ";");
					}
				}
					break;
				case LineInTextBelow:
				{
					// A shape behind text gets a fixed negative z-index, and a FloatOverText shape
					// below gets a fixed positive one, so they stack below and above the text.
					// Neither case writes wrap distances.
					frontStyle = "position:absolute;left:0;z-index:-251653120;";
					styleValues.append(frontStyle);
					if(wrapProperty != null) {
						WrapProperty.WrapLineInTextBelow wrapLineInTextBelow = (WrapProperty.WrapLineInTextBelow)wrapProperty;
						
						if(wrapLineInTextBelow.getPositionH() != null) {
							HorizontalPositionProperty positionH = wrapLineInTextBelow.getPositionH();
							if(positionH.getAlign() != null) {
								HorizontalAlignment hAlign = positionH.getAlign().getValue();
								if(HorizontalAlignment.Absolute != hAlign)
									styleValues.append("mso-position-horizontal:" + hAlign.value() + ";");
							}
							if(positionH.getRelativeFrom() != null) {
								HorizontalRelativePositioning hPosRelative = positionH.getRelativeFrom().getValue();
								if(hPosRelative != HorizontalRelativePositioning.Column)
									styleValues.append("mso-position-horizontal-relative:" +  DocxShapeUtils.revertHorizontalRelativePositioning(hPosRelative) + ";");
							}
						}
						if(wrapLineInTextBelow.getPositionV() != null) {
							VerticalPositionProperty positionV = wrapLineInTextBelow.getPositionV();
							if(positionV.getAlign() != null) {
								VerticalAlignment vAlign = positionV.getAlign().getValue();
								if(VerticalAlignment.Absolute != vAlign)
									styleValues.append("mso-position-vertical:" + vAlign.value() + ";");
							}
							if(positionV.getRelativeFrom() != null) {
								VerticalRelativePositioning vPosRelative = positionV.getRelativeFrom().getValue();
								if(VerticalRelativePositioning.Paragraph != vPosRelative)
									styleValues.append("mso-position-vertical-relative:" + DocxShapeUtils.revertVerticalRelativePositioning(vPosRelative) + ";");
							}
						}
					}
					
					if(left != null && !left.equals("0.0pt")) {
						styleValues.append( "margin-left:" + left + ";");
					}
					if(top != null && !top.equals("0.0pt")) {
						styleValues.append("margin-top:" + top + ";");
					}
				}
					break;
				case FloatOverText:
				{
					frontStyle = "position:absolute;left:0;z-index:251664384;";
					styleValues.append(frontStyle);
					if(wrapProperty != null) {
						WrapProperty.WrapFloatOverText wrapFloatOverText = (WrapProperty.WrapFloatOverText)wrapProperty;
						if(wrapFloatOverText.getPositionH() != null) {
							HorizontalPositionProperty positionH = wrapFloatOverText.getPositionH();
							if(positionH.getAlign() != null) {
								HorizontalAlignment hAlign = positionH.getAlign().getValue();
								if(HorizontalAlignment.Absolute != hAlign)
									styleValues.append("mso-position-horizontal:" + hAlign.value() + ";");
							}
							if(positionH.getRelativeFrom() != null) {
								HorizontalRelativePositioning hPosRelative = positionH.getRelativeFrom().getValue();
								if(hPosRelative != HorizontalRelativePositioning.Column)
									styleValues.append("mso-position-horizontal-relative:" +  DocxShapeUtils.revertHorizontalRelativePositioning(hPosRelative) + ";");
							}
						}
						if(wrapFloatOverText.getPositionV() != null) {
							VerticalPositionProperty positionV = wrapFloatOverText.getPositionV();
							if(positionV.getAlign() != null) {
								VerticalAlignment vAlign = positionV.getAlign().getValue();
								if(VerticalAlignment.Absolute != vAlign)
									styleValues.append("mso-position-vertical:" + vAlign.value() + ";");
							}
							if(positionV.getRelativeFrom() != null) {
								VerticalRelativePositioning vPosRelative = positionV.getRelativeFrom().getValue();
								if(VerticalRelativePositioning.Paragraph != vPosRelative)
									styleValues.append("mso-position-vertical-relative:" + DocxShapeUtils.revertVerticalRelativePositioning(vPosRelative) + ";");
							}
						}
					}
					
					if(left != null && !left.equals("0.0pt")) {
						styleValues.append( "margin-left:" + left + ";");
					}
					if(top != null && !top.equals("0.0pt")) {
						styleValues.append("margin-top:" + top + ";");
					}
				}
					break;
				default:
				{
					// Any other around type falls back to the inline character/line layout.
					frontStyle = "mso-position-horizontal-relative:char;mso-position-vertical-relative:line;";
					styleValues.append(frontStyle);
					if(left != null && !left.equals("0.0pt")) {
						styleValues.append("left:" + left + ";");
					}
					if(top != null && !top.equals("0.0pt")) {
						styleValues.append("top:" + top + ";");
					}
				}
					break;
				}
			}
		}else {
			// Inside a group every shape is absolutely positioned, with left and top in raw units.
			frontStyle = "position:absolute;";
			styleValues.append(frontStyle);
			if(left != null && !left.equals("0.0pt")) {
				styleValues.append("left:" + left + ";");
			}
			if(top != null && !top.equals("0.0pt")) {
				styleValues.append("top:" + top + ";");
			}
		}
		
		String width = null;
		// Width and height follow the same rules as the offsets: type 2 only, shape type 20
		// skipped, points outside a group and raw values inside, and zero point values omitted.
		if(shapeTransform.getWidth() != null) {
			if(shapeType != 20){
				WidthProperty widthStyle = shapeTransform.getWidth();
				if(widthStyle.getType() == 2){
					if(widthStyle.getType() == 2){
						if(isInGroup) {
							width = String.valueOf(widthStyle.getValue());
						}else {
							width = widthStyle.getValue()/20.0F + "pt";
						}
					}
				}
			}
		}
		String height = null;
		if(shapeTransform.getHeight() != null) {
			if(shapeType != 20){
				WidthProperty heightStyle = shapeTransform.getHeight();
				if(heightStyle.getType() == 2){
					if(heightStyle.getType() == 2){
						if(isInGroup) {
							height = String.valueOf(heightStyle.getValue());
						}else {
							height = heightStyle.getValue()/20.0F + "pt";
						}
					}
				}
			}
		}
		String flip = null;
		boolean flipH = false, flipV = false;
		// The two flip flags map to "x", "y" or "x y"; with neither flag set, no flip pair is
		// written.
		if(shapeTransform.getHorizontalFlip().getBooleanValue() && !shapeTransform.getVerticalFlip().getBooleanValue()) {
			flip = "x";
			flipH = true;
			flipV = false;
		}else if(!shapeTransform.getHorizontalFlip().getBooleanValue() && shapeTransform.getVerticalFlip().getBooleanValue()) {
			flip = "y";
			flipH = false;
			flipV = true;
		}else if(shapeTransform.getHorizontalFlip().getBooleanValue() && shapeTransform.getVerticalFlip().getBooleanValue()) {
			flip = "x y";
			flipH = true;
			flipV = true;
		}
		String rotation = null;
		if(shapeTransform.getRotation() != null) {
			// The rotation is divided by 60000 using integer division, so 5400000 gives 90 and
			// 2700000 gives 45, and any fraction of a degree is dropped.
			int rotationStyle = shapeTransform.getRotation().getValue()/60000;
			// When exactly one axis is flipped, the angle is mirrored to 360 minus it, so 90 with
			// a horizontal flip becomes 270; with both axes or neither flipped, it is kept.
			if(flipH && !flipV) {
				rotationStyle = 360 - rotationStyle;
			}else if(!flipH && flipV) {
				rotationStyle = 360 - rotationStyle;
			}
			// For example, 45 is not a right angle, so it becomes "2949120fd" (45 × 65536).
			// Non-zero right angles are written as plain degrees, and 0 leaves rotation null.
			if(rotationStyle % 90 != 0){
				// non-right angles are written in fixed-point degrees (1/65536)
				rotation = 65536 * rotationStyle + "fd";
			}else if(rotationStyle != 0) {
				rotation = String.valueOf(rotationStyle);
			}
		}
		
		
		if(width != null && !width.equals("0.0pt"))
			styleValues.append("width:" + width + ";");
		if(height != null && !height.equals("0.0pt"))
			styleValues.append("height:" + height + ";");
		if(rotation != null && !rotation.equals("0fd"))
			styleValues.append("rotation:" + rotation + ";");
		if(flip != null)
			styleValues.append("flip:" + flip + ";");
		// Every branch above begins with a prefix ending in ';', so the string is never empty and
		// always ends with a ';' that is dropped here.
		String style = styleValues.toString();
		return style.substring(0, style.length()-1);
	}

	/**
	 * Maps the around type to a VML wrap type; LineInTextBelow, FloatOverText and any other value
	 * give null. The around type's value is read without a null check, so callers must make sure
	 * it exists, as writeContent does through HasAroundType.
	 */
	private String getWrapType(TransformProperty transform) {
		String wrapValue = null;
		switch (transform.getAroundType().getValue()) {
		case Inline:
		{
			 wrapValue = "none";
		}
			break;
		case Square:
		{
			wrapValue = "square";
		}
			break;
		case Tight:
		{
			wrapValue = "tight";
		}
			break;
		case Through:
		{
			wrapValue = "through";
		}
			break;
		case TopAndBottom:
		{
			wrapValue = "topAndBottom";
		}
			break;
		default:
			break;
		}
		return wrapValue;
	}
	/**
	 * Maps a horizontal relative base to a VML anchorx value. Column becomes "text" and Character
	 * becomes "char"; LeftMargin shares "margin" with Margin, and RightMargin shares "page" with
	 * Page. Any other value returns null and the caller leaves the attribute off, while a null
	 * argument makes the enum switch throw NullPointerException.
	 */
	public String getAnchorX(HorizontalRelativePositioning hPosRelative) {
		String anchorx = null;
		switch (hPosRelative) {
		case Margin:
		{
			anchorx = "margin";
		}
			break;
		case Page:
		{
			anchorx = "page";
		}
			break;
		case Column:
		{
			anchorx = "text";
		}
			break;
		case Character:
		{
			anchorx = "char";
		}
			break;
		case LeftMargin:
		{
			anchorx = "margin";
		}
			break;
		case RightMargin:
		{
			anchorx = "page";
		}
			break;
		default:
			break;
		}
		return anchorx;
	}
	/**
	 * Vertical counterpart of getAnchorX. Paragraph becomes "text" and Line becomes "line";
	 * TopMargin shares "margin" with Margin, and BottomMargin shares "page" with Page. Unlisted
	 * values return null.
	 */
	public String getAnchorY(VerticalRelativePositioning vPosRelative) {
		String anchory = null;
		switch (vPosRelative) {
		case Margin:
		{
			anchory = "margin";
		}
			break;
		case Page:
		{
			anchory = "page";
		}
			break;
		case Paragraph:
		{
			anchory = "text";
		}
			break;
		case Line:
		{
			anchory = "line";
		}
			break;
		case TopMargin:
		{
			anchory = "margin";
		}
			break;
		case BottomMargin:
		{
			anchory = "page";
		}
			break;
		default:
			break;
		}
		return anchory;
	}
	
}
