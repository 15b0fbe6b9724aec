/*
 * Writes a shape's outline LineProperty back as simple properties in an OliveArtOPT record, which
 * makes it the counterpart of LinePropertyFactory. writeContent is the entry point, and writeBasic
 * writes nothing. Each attribute is added to opt only when it differs from the default the factory
 * assumes for a missing id, so a default line stores little more than its style flags. Pattern
 * fills depend on the DrawingWriter to turn a pattern id or pattern enum into a BSE index.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.ILinePropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;

public class LinePropertyWriter implements ILinePropertyWriter{
	Shape shape;
	/**
	 * Target record; properties are added to it in place, and existing style flags are read from
	 * it first.
	 */
	OliveArtOPT opt;
	/**
	 * Used only to resolve BSE indexes for pattern fills.
	 */
	DrawingWriter drawingWriter;

	public LinePropertyWriter(final Shape shape, OliveArtOPT opt, DrawingWriter drawingWriter) {
		super();
		this.shape = shape;
		this.opt = opt;
		this.drawingWriter=drawingWriter;
	}

	@Override
	public void writeContent() throws IOException {
		// A shape without an outline leaves opt untouched.
		LineProperty lineProperty = shape.getShapeOutline();

		if (lineProperty!=null) {
			writeLineProperty(lineProperty, opt,drawingWriter);
		}
	}

	@Override
	public void writeBasic() throws IOException {

	}


	private void writeLineProperty(LineProperty lineProperty,OliveArtOPT opt,DrawingWriter drawingWriter) throws IOException {

		// A null fill writes nothing at all, not even the style flags.
		FillProperty lineFill=lineProperty.getFill();
		if(lineFill!=null){
			// 511: line style flags
			if(FillProperty.NoFill.class.isInstance(lineFill)){
				// This bit pattern is the one the factory reads as "no line": 0x00080000 set and
				// 0x00000008 clear. It is ORed with any flags already in opt before being added
				// again.
				int lineStyleFlagsValue=0x00080000;
				OliveArtSimpleProperty lineStyleFlagsProp=(OliveArtSimpleProperty)opt.getOliveArtPropertyById(511);
				if (lineStyleFlagsProp!=null) {
					lineStyleFlagsValue |=lineStyleFlagsProp.getValue();
				}
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short)511, false, false, lineStyleFlagsValue));
			}else{
				// Both bits are set here, which the factory reads as a visible line and from which
				// it restores a default width of 9525.
				int lineStyleFlagsValue=0x00080008;
				OliveArtSimpleProperty lineStyleFlagsProp=(OliveArtSimpleProperty)opt.getOliveArtPropertyById(511);
				if (lineStyleFlagsProp!=null) {
					lineStyleFlagsValue |=lineStyleFlagsProp.getValue();
				}
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short)511, false, false, lineStyleFlagsValue));

				PercentageProperty opacityProp=lineFill.getFillOpacity();
				if(opacityProp!=null){
					int lineOpacity=(DocShapeUtils.revertOpacity(opacityProp.getPercentageRepresentValue()));
					// A reverted opacity of 65536 is not written, and the factory then builds the
					// fill without opacity.
					if(lineOpacity!=65536){
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short)449, false, false, lineOpacity));
					}
				}

				if(FillProperty.SolidFill.class.isInstance(lineFill)){
					lineFill=(FillProperty.SolidFill) lineFill;
					writeLineSolidFill((FillProperty.SolidFill) lineFill, opt);
				}else if (FillProperty.PatternFill.class.isInstance(lineFill)) {
					lineFill=(FillProperty.PatternFill) lineFill;
					writeLinePatternFill((FillProperty.PatternFill)lineFill, opt, drawingWriter);
				}

				WidthProperty lineWidthProp=lineProperty.getWidth();
				if(lineWidthProp!=null){
					// width type 3 is EMU
					double widthValue=lineWidthProp.getValue(3);
					// Widths of 9525 and 0 are omitted. With the flags written above, the factory
					// restores 9525 for a missing width, so an omitted 0 also reads back as 9525.
					if (widthValue!=9525&&widthValue!=0) {
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short)459, false, false, (int)Math.round(widthValue)));
					}
				}

				EnumProperty<LineCompoundType> lineCompoundType=lineProperty.getCompoundType();
				if (lineCompoundType!=null) {
					LineCompoundType compoundType=lineCompoundType.getValue();
					// SINGLE_LINE and SOLID are the factory's defaults for missing ids 461 and
					// 462, so they are not written.
					if (!compoundType.equals(LineCompoundType.SINGLE_LINE)) {
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short)461, false, false, DocShapeUtils.getValueFromLineCompoundType(compoundType)));
					}
				}

				LineDashProperty lineDashProp=lineProperty.getDash();
				if (lineDashProp!=null) {
					if (!lineDashProp.equals(LineDashProperty.SOLID)) {
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short)462, false, false, DocShapeUtils.getValueFromLineDashProperty(lineDashProp)));
					}
				}

				EnumProperty<LineStyle.EndType> headType=lineProperty.getHeadLineEndType();
				EnumProperty<LineStyle.EndWidth> headWidth=lineProperty.getHeadLineEndWidth();
				EnumProperty<LineStyle.EndLength> headLength=lineProperty.getHeadLineEndLength();

				// NONE type and Medium width and length match the factory's defaults for missing
				// end properties.
				if (headType!=null&&!headType.getValue().equals(LineStyle.EndType.NONE)) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short)464, false, false, DocShapeUtils.getValueFromEndTypeEnum(headType)));
				}
				if (headWidth!=null&&!headWidth.getValue().equals(LineStyle.EndWidth.Medium)) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short)466, false, false, DocShapeUtils.getValueFromEndWidthEnum(headWidth)));
				}
				if (headLength!=null&&!headLength.getValue().equals(LineStyle.EndLength.Medium)) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short)467, false, false, DocShapeUtils.getValueFromEndLengthEnum(headLength)));
				}


				EnumProperty<LineStyle.EndType> endType=lineProperty.getTailLineEndType();
				EnumProperty<LineStyle.EndWidth> endWidth=lineProperty.getTailLineEndWidth();
				EnumProperty<LineStyle.EndLength> endLength=lineProperty.getTailLineEndLength();

				if (endType!=null&&!endType.getValue().equals(LineStyle.EndType.NONE)) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short)465, false, false, DocShapeUtils.getValueFromEndTypeEnum(endType)));
				}
				if (endWidth!=null&&!endWidth.getValue().equals(LineStyle.EndWidth.Medium)) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short)468, false, false, DocShapeUtils.getValueFromEndWidthEnum(endWidth)));
				}
				if (endLength!=null&&!endLength.getValue().equals(LineStyle.EndLength.Medium)) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short)469, false, false, DocShapeUtils.getValueFromEndLengthEnum(endLength)));
				}

				EnumProperty<LineStyle.LineJoin> lineJoin=lineProperty.getLineJoin();
				// Bevel is not written; on reading, a missing join becomes null, or Round for
				// shape types 0 and 100.
				if (lineJoin!=null&&!lineJoin.getValue().equals(LineStyle.LineJoin.Bevel)) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short)470, false, false, DocShapeUtils.getValueFromLineJoinEnum(lineJoin)));
				}


				PercentageProperty lineJoinMiterLimit=lineProperty.getLineJoinMiterLimit();
				if (lineJoinMiterLimit!=null) {
					// Scales the percentage by 65536 and skips exactly 8*65536; for example, 8.0
					// gives 524288 and is omitted, while 4.0 writes 262144.
					int miterValue=(int) Math.round(lineJoinMiterLimit.getPercentage()*65536);
					if (miterValue!=8*65536) {
						opt.addOliveArtProperty(new OliveArtSimpleProperty((short)460, false, false, miterValue));
					}
				}

				EnumProperty<LineStyle.LineCap> lineCap=lineProperty.getCap();
				// Flat caps are omitted; on reading, a missing cap becomes null, or is chosen from
				// whether the path is closed for free-form shapes.
				if (lineCap!=null&&!lineCap.getValue().equals(LineStyle.LineCap.Flat)) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short)471, false, false, DocShapeUtils.getValueFromLineCapEnum(lineCap)));
				}

				lineProperty.getStrokeAlignment();
			}
		}
	}

	/**
	 * Writes the color to 448 only when the converted color value is non-zero; otherwise the
	 * factory reads the missing color as DARK.
	 */
	private void writeLineSolidFill(FillProperty.SolidFill solidFill,OliveArtOPT opt){
		ColorPropertyExt fillColorProp=solidFill.getFillColor();
		if (fillColorProp!=null) {
			int[] colorAndAlpha=DocShapeUtils.getPresentColorAndAlpha(fillColorProp,ShapePropertyType.DocShape);
			if (colorAndAlpha!=null&&colorAndAlpha[0]!=0) {
				opt.addOliveArtProperty(new OliveArtSimpleProperty((short)448, false, false, colorAndAlpha[0]));
			}
		}
	}

	private void writeLinePatternFill(FillProperty.PatternFill patternFill,OliveArtOPT opt,DrawingWriter drawingWriter) throws IOException{
		// The fill type 1 is written before the BSE index is known, so it is stored even when no
		// index is found.
		opt.addOliveArtProperty(new OliveArtSimpleProperty((short)452, false, false, 1));
		int bseIndexOfLine=-1;
		if (patternFill.getPatternId()!=null) {
			// A pattern id takes precedence over a pattern enum; when neither resolves, the index
			// stays -1.
			bseIndexOfLine=DocShapeUtils.getBSEIndex(patternFill.getPatternId().getValue(),drawingWriter);

		}
		else if (patternFill.getPatternEnum()!=null) {
			bseIndexOfLine=DocShapeUtils.getDIBPatternIndex(patternFill.getPatternEnum(),drawingWriter);
		}

		// Without a BSE index, no colors and no 453 reference are written.
		if (bseIndexOfLine!=-1) {

			ColorPropertyExt fgColorProp=patternFill.getFgColor();
			ColorPropertyExt bgColorProp=patternFill.getBgColor();
			if (fgColorProp!=null) {
				int[] colorAndAlpha=DocShapeUtils.getPresentColorAndAlpha(fgColorProp,ShapePropertyType.DocShape);
				if (colorAndAlpha!=null&&colorAndAlpha[0]!=0) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short)448, false, false, colorAndAlpha[0]));
				}
			}
			if (bgColorProp!=null) {
				int[] colorAndAlpha=DocShapeUtils.getPresentColorAndAlpha(bgColorProp,ShapePropertyType.DocShape);
				// A background value of 16777215 is omitted, as is a foreground of 0.
				if (colorAndAlpha!=null&&colorAndAlpha[0]!=16777215) {
					opt.addOliveArtProperty(new OliveArtSimpleProperty((short)450, false, false, colorAndAlpha[0]));
				}
			}
			// BSE references are one-based
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short)453, false, true, bseIndexOfLine+1));
		}
	}

}
