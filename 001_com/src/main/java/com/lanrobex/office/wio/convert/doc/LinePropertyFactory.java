/*
 * Builds a LineProperty, the outline of one shape, from the simple properties in an OliveArtOPT
 * record, with the shape type and a DocImporter as extra inputs. getLineProperty is the only
 * public entry point and decides among three outcomes: defaults when there is no record, a no-fill
 * line, or a full line. For a full line it asks the private getters for each attribute (compound
 * type, dash, fill, head and tail ends, join, miter limit, cap). Each getter reads one property id
 * and substitutes a default or null when that id is absent. Pattern line fills also register an
 * image with the importer's loader, so building a property can change the importer's state.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.common.Freeform;
import com.lanrobex.office.drawing.oliveart.property.OliveArtProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.ILinePropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.IOException;
import java.util.Arrays;

public class LinePropertyFactory implements ILinePropertyFactory {
	/**
	 * Property record being read; may be null, and getLineProperty then returns defaults without
	 * calling any getter.
	 */
	OliveArtOPT opt;
	/**
	 * Only compared against 75 (no-line rule) and 0 or 100 (round join and cap defaults).
	 */
	short shapeType;
	/**
	 * Supplies bseList, the image source and the loader used by getLineFillProperty for pattern
	 * fills.
	 */
	DocImporter docImporter;


	public LinePropertyFactory(OliveArtOPT opt,short shapeType,DocImporter docImporter) {
		this.opt = opt;
		this.shapeType = shapeType;
		this.docImporter = docImporter;
	}


	@Override
	public LineProperty getLineProperty() {
		// One builder is filled along whichever branch applies and built exactly once.
		LineProperty.Builder builder = new LineProperty.Builder();
		LineProperty property;
		if (opt == null) {
			// width type 3 is EMU
			builder.setWidth(WidthProperty.create(3,
					(9525)));
			builder.setFill(new FillProperty.SolidFill(ColorPropertyExt.DARK));
			property = builder.build();
		}else{
			// 459: line width, 511: line style flags
			OliveArtSimpleProperty lineWidthProp=(OliveArtSimpleProperty)opt.getOliveArtPropertyById(459);
			OliveArtSimpleProperty lineStyleFlagProp=(OliveArtSimpleProperty) opt.getOliveArtPropertyById(511);
			// A visible line is ruled out in two cases: no flags property and shapeType 75, or
			// flags with bit 0x00080000 set and bit 0x00000008 clear. For example, flags
			// 0x00080000 take this branch, while 0x00080008 fall through to the full line.
			if ((lineStyleFlagProp==null&&75==shapeType) 
					||(lineStyleFlagProp!=null&&(lineStyleFlagProp.getValue()&0x00080000)!=0&&(lineStyleFlagProp.getValue()&0x00000008)==0)
					) {
				if (lineWidthProp != null) {
					// In the no-line case the width is kept only when it is given explicitly, with
					// no 9525 default.
					builder.setWidth(WidthProperty.create(3,(lineWidthProp.getValue())));
				}
				builder.setFill(FillProperty.NoFill.getInstance());
				property = builder.build();
			}
			else {
				// Stays 0 unless a rule below picks a width. For example, flags with bit
				// 0x00100000 set but bit 0x00000010 clear and no 459 property give width 0.
				int lineWidthValue=0;
				if(lineWidthProp==null){
					if (lineStyleFlagProp!=null) {
						// The writer always stores both of these bits for a visible line and omits
						// a 9525 width, so this default restores that width.
						if ((lineStyleFlagProp.getValue()&0x00080000)!=0&&(lineStyleFlagProp.getValue()&0x00000008)!=0) {
							lineWidthValue=9525;
						}else if ((lineStyleFlagProp.getValue()&0x00100000)!=0&&(lineStyleFlagProp.getValue()&0x00000010)!=0) {
							OliveArtSimpleProperty shapeMasterProp=(OliveArtSimpleProperty)opt.getOliveArtPropertyById(769);
							// With the second bit pair set, the default width applies only when
							// property 769 is absent; otherwise the width stays 0.
							if (shapeMasterProp==null) {
								lineWidthValue=9525;
							}
						}
					}else if (lineStyleFlagProp==null) {
						lineWidthValue=9525;
					}
				}else{
					lineWidthValue=lineWidthProp.getValue();
				}
				builder.setWidth(WidthProperty.create(3,lineWidthValue));

				builder.setCompoundType(getCompoundType(opt));
				builder.setDash(getLineDash(opt));

				FillProperty linefill=getLineFillProperty(opt);
				// getLineFillProperty returns null when a pattern fill cannot be resolved; the
				// builder's fill is then left unset instead of being set to null.
				if (linefill!=null) {
					builder.setFill(linefill);
				}

				// Head and tail ends use separate property ids (464/466/467 and 465/468/469) but
				// share the same three getters and defaults.
				builder.setHeadLineEndType(getLineEndType(opt, 464));
				builder.setHeadLineEndWidth(getLineEndWidth(opt, 466));
				builder.setHeadLineEndLength(getLineEndLength(opt, 467));

				builder.setTailLineEndType(getLineEndType(opt, 465));
				builder.setTailLineEndWidth(getLineEndWidth(opt, 468));
				builder.setTailLineEndLength(getLineEndLength(opt, 469));

				boolean isFreeForm=false;
				// Shape types 0 and 100 get round joins and cap defaults only when the record
				// gives no explicit value.
				if (0==shapeType||100==shapeType) {
					isFreeForm = true;
				}

				EnumProperty<LineStyle.LineJoin> lineJoin=getLineJoin(opt);
				if (lineJoin!=null) {
					builder.setLineJoin(lineJoin);
				}
				else if (isFreeForm) {
					builder.setLineJoin(new EnumProperty<LineStyle.LineJoin>(LineStyle.LineJoin.Round));
				}

				PercentageProperty lineJoinMiterLimit=getLineJoinMiterLimit(opt);
				if (lineJoinMiterLimit!=null) {
					builder.setLineJoinMiterLimit(lineJoinMiterLimit);
				}

				EnumProperty<LineStyle.LineCap> lineCap=getLineCap(opt);
				if (lineCap!=null) {
					builder.setCap(lineCap);
				}
				else if (isFreeForm) {

					// For these shapes a closed path gets round caps and an open one gets flat
					// caps.
					if (isClose(opt)) {
						builder.setCap(new EnumProperty<LineStyle.LineCap>(LineStyle.LineCap.Round));
					}else{
						builder.setCap(new EnumProperty<LineStyle.LineCap>(LineStyle.LineCap.Flat));
					}

				}
				// The stroke alignment is always CENTER here and is never read from the record.
				builder.setStrokeAlignment(new EnumProperty<LineStyle.LineStrokeAlignment>(LineStyle.LineStrokeAlignment.CENTER));
				property = builder.build();
			}
		}
		return property;
	}

	/**
	 * Decides whether a path is closed from opt's segment info. The count is a little-endian short
	 * at offset 0. The path counts as closed when the last segment equals SEGMENTINFO_CLOSE, or
	 * when it equals SEGMENTINFO_END and the one before it is CLOSE. Any other ending, missing or
	 * empty segment info, or a null opt returns false.
	 */
	private boolean isClose(OliveArtOPT opt){

		boolean result = true;
		if(opt!=null){
			byte[] segmentsInfo = opt.getSegmentsInfo();

			if(segmentsInfo!=null&&segmentsInfo.length>0){
				int numSegments = LittleEndian.getShort(segmentsInfo, 0);
				byte[] last = Freeform.getElement(numSegments - 1, segmentsInfo);
				byte[] lastButOne = Freeform.getElement(numSegments - 2, segmentsInfo);
				if(Arrays.equals(last, Freeform.SEGMENTINFO_CLOSE)){
					return result;
				}else if (Arrays.equals(last, Freeform.SEGMENTINFO_END)) {
					if (Arrays.equals(lastButOne, Freeform.SEGMENTINFO_CLOSE)){
						return result;
					}else {
						return false;
					}

				}
			}
		}
		return false;
	}


	private EnumProperty<LineCompoundType> getCompoundType(OliveArtOPT opt){
		// Missing compound type defaults to SINGLE_LINE, which the writer in turn never stores.
		OliveArtProperty lineCompoundTypeProperty =  opt.getOliveArtPropertyById(461);
		EnumProperty property;
		if (lineCompoundTypeProperty!=null) {
			int value=lineCompoundTypeProperty.getValue();
			property=new EnumProperty(DocShapeUtils.getLineCompoundType(value));
		}
		else {
			property=new EnumProperty(LineCompoundType.SINGLE_LINE);
		}
		return property;
	}

	private LineDashProperty getLineDash(OliveArtOPT opt){
		OliveArtProperty lineDashProp=opt.getOliveArtPropertyById(462);
		LineDashProperty lineDashProperty;

		if (lineDashProp!=null) {
			int value=lineDashProp.getValue();
			lineDashProperty=DocShapeUtils.getLineDashProperty(value);
		}
		else {
			lineDashProperty=LineDashProperty.SOLID;
		}
		return lineDashProperty;
	}

	private FillProperty getLineFillProperty(OliveArtOPT opt){
		// 452: line fill type, 449: line opacity
		OliveArtProperty lineTypeProp=opt.getOliveArtPropertyById(452);
		OliveArtProperty opacityProp=opt.getOliveArtPropertyById(449);
		// The opacity is computed up front, but it is used only when property 449 is present.
		int lineOpacity = DocShapeUtils.getOpacity(opt, (short) 449);
		FillProperty property;
		// A fill type of exactly 1 selects a pattern fill; any other value or a missing type gives
		// a solid fill.
		if (lineTypeProp!=null&&1==lineTypeProp.getValue()) {
			OliveArtProperty patternProp=opt.getOliveArtPropertyById(453);
			if (patternProp!=null&&docImporter.bseList!=null) {
				// Pattern references are one-based, so a stored 1 selects bseList.get(0).
				int patternIndex=patternProp.getValue()-1;
				OliveArtBSE bse=docImporter.bseList.get(patternIndex);
				int linePatternOffset=bse.getOffset();
				DocImage docImage;
				// A failed image read still registers an empty DocImage, so the pattern id always
				// refers to a loader entry.
				try {
					docImage = new DocImage(docImporter._imgLoaderWordDocument,linePatternOffset, ImageSource.PictureAnchorType.Anchor);
				} catch (IOException e) {
					docImage=new DocImage();
				}
				int linePatternId=docImporter.getLoader().addImage(docImage);
				IntProperty patternIdProp=IntProperty.create(linePatternId);
				OliveArtProperty fgColorProp=opt.getOliveArtPropertyById(448);
				OliveArtProperty bgColorProp=opt.getOliveArtPropertyById(450);


				ColorPropertyExt fgColor,bgColor;
				if (fgColorProp==null) {
					// Missing colors default to DARK foreground and White background.
					fgColor=ColorPropertyExt.DARK;
				}
				else{
					fgColor=ColorPropertyExt.formRGBBase(DocShapeUtils.getColor(fgColorProp.getValue()).getRGB());
				}
				if (bgColorProp==null) {
					bgColor=ColorPropertyExt.White;
				}
				else{
					bgColor=ColorPropertyExt.formRGBBase(DocShapeUtils.getColor(bgColorProp.getValue()).getRGB());
				}
				if (opacityProp!=null) {
					property=new FillProperty.PatternFill(patternIdProp, bgColor, fgColor, PercentageProperty.create(lineOpacity));
				}
				else {
					property=new FillProperty.PatternFill(patternIdProp, bgColor, fgColor,null);
				}
			}
			else {
				// Without a pattern reference or a BSE list there is no fill to return, and the
				// caller leaves the fill unset.
				property=null;
			}
		}
		else{
			ColorPropertyExt solidColor;
			if (opt.getOliveArtPropertyById(448)!=null) {
				// The color value is taken from DocShapeUtils.getLineColor(opt) rather than from
				// the 448 value directly; 448 is only checked for presence.
				solidColor=ColorPropertyExt.formRGBBase(DocShapeUtils.getLineColor(opt).getRGB());
			}
			else {
				solidColor=ColorPropertyExt.DARK;
			}


			FillProperty.SolidFill solidFill;
			if (opacityProp!=null) {
				solidFill=new FillProperty.SolidFill(solidColor, new PercentageProperty(lineOpacity));

			}
			else {
				solidFill=new FillProperty.SolidFill(solidColor);
			}
			property=solidFill;
		}
		return property;
	}

	private EnumProperty<LineStyle.EndType> getLineEndType(OliveArtOPT opt,int lineStyleEndTypeStartOfRange){
		OliveArtProperty lineStyleEndType=opt.getOliveArtPropertyById(lineStyleEndTypeStartOfRange);
		EnumProperty<LineStyle.EndType> property;
		if (lineStyleEndType==null) {
			// A missing end type means no arrowhead (NONE); missing width and length default to
			// Medium in the two getters below.
			property=new EnumProperty<LineStyle.EndType>(LineStyle.EndType.NONE);
		}
		else {
			int value=lineStyleEndType.getValue();
			property=new EnumProperty<LineStyle.EndType>(DocShapeUtils.getEndType(value));
		}
		return property;
	}

	private EnumProperty<LineStyle.EndWidth> getLineEndWidth(OliveArtOPT opt,int lineStyleEndTypeStartOfRangeWidth){
		OliveArtProperty headLineEndWidth =opt.getOliveArtPropertyById(lineStyleEndTypeStartOfRangeWidth);
		EnumProperty property;
		if (headLineEndWidth!=null) {
			int value=headLineEndWidth.getValue();
			property=new EnumProperty<LineStyle.EndWidth>(DocShapeUtils.getEndWidth(value));
		}
		else {
			property=new EnumProperty<LineStyle.EndWidth>(LineStyle.EndWidth.Medium);
		}
		return property;
	}

	private EnumProperty<LineStyle.EndLength> getLineEndLength(OliveArtOPT opt,int lineStyleEndTypeStartOfRangeLength){
		OliveArtProperty headLineEndLength =opt.getOliveArtPropertyById(lineStyleEndTypeStartOfRangeLength);
		EnumProperty property;
		if (headLineEndLength!=null) {
			int value=headLineEndLength.getValue();
			property=new EnumProperty<LineStyle.EndLength>(DocShapeUtils.getEndLength(value));
		}
		else {
			property=new EnumProperty<LineStyle.EndLength>(LineStyle.EndLength.Medium);
		}
		return property;
	}

	/**
	 * Returns null rather than a default, so that getLineProperty can apply its own default for
	 * free-form shapes.
	 */
	private EnumProperty<LineStyle.LineJoin> getLineJoin(OliveArtOPT opt){
		OliveArtProperty lineJoin =opt.getOliveArtPropertyById(470);
		EnumProperty property;
		if (lineJoin!=null) {
			int value=lineJoin.getValue();
			property=new EnumProperty<LineStyle.LineJoin>(DocShapeUtils.getLineJoin(value));
		}
		else {
			property=null;
		}
		return property;
	}

	private PercentageProperty getLineJoinMiterLimit(OliveArtOPT opt){
		OliveArtProperty lineJoinMiterLimit =opt.getOliveArtPropertyById(460);
		PercentageProperty property;
		if (lineJoinMiterLimit!=null) {
			int value=lineJoinMiterLimit.getValue();
			// Scales the stored value by 1000/65536 with rounding; for example, 524288 becomes
			// 8000.
			property=new PercentageProperty((int)Math.round(value* 1000.0/65536.0));
		}
		else {
			property=null;
		}
		return property;
	}

	/**
	 * Returns null when property 471 is absent, so that the caller can choose a cap from whether
	 * the path is closed.
	 */
	private EnumProperty<LineStyle.LineCap> getLineCap(OliveArtOPT opt){
		OliveArtProperty lineCap =opt.getOliveArtPropertyById(471);
		EnumProperty property;
		if (lineCap!=null) {
			int value=lineCap.getValue();
			property=new EnumProperty<LineStyle.LineCap>(DocShapeUtils.getLineCap(value));
		}
		else {
			property=null;
		}
		return property;
	}

}
