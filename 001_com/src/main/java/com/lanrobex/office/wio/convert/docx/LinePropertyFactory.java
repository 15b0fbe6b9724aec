/*
 * Converts the stroke and border settings of a docx shape into a LineProperty through the
 * ILinePropertyFactory interface. The constructor only stores its arguments and picks four border
 * colours and four CT_Border objects out of an optional map. getLineProperty then does all the
 * work in one pass over a LineProperty.Builder. Inline images take a border path that reads only
 * those map values, while other shapes take a stroke path driven by strokeweight, stroked,
 * strokecolor and the CT_Stroke attributes. Image fills for the stroke are registered with the
 * docx document, which returns the id stored in the fill.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.opc.vml.word.CT_Border;
import com.lanrobex.office.wio.convert.doc.drawing.BrcType;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.ILinePropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.TileProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle;
import com.lanrobex.office.wio.docmodel.geometry.util.RectangleAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.TileFlipEnum;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.util.Map;

/**
 * Each instance holds the inputs for one shape; getLineProperty reads the fields without changing
 * them, and each call registers the stroke image with docx again.
 */
public class LinePropertyFactory implements ILinePropertyFactory
{
	/**
	 * Used only to register the stroke image through addImage in the pattern, frame and tile
	 * branches.
	 */
	IDocxDocument docx;

	/**
	 * Values 0 and 100 make the shape free-form for the cap and join defaults; value 75 drops the
	 * line when stroked is absent.
	 */
	short shapeType;
	CT_Stroke ct_stroke;
	String strokeweight;
	String stroked;
	String strokecolor;
	/**
	 * Nullable; only true gives a free-form shape a round cap, and null counts as false.
	 */
	Boolean isClose;
	/**
	 * Nullable; only true selects the border path, and null counts as false.
	 */
	Boolean isInlineImage;
	/**
	 * Set only from otherParams and read only on the inline-image path, where the first non-null
	 * colour in top, left, bottom, right order wins.
	 */
	String bordertopcolor;
	String borderleftcolor;
	String borderbottomcolor;
	String borderrightcolor;
	/**
	 * Looked up in the same order as the colours but chosen separately, so the colour and the
	 * border may come from different sides.
	 */
	CT_Border bordertop;
	CT_Border borderleft;
	CT_Border borderbottom;
	CT_Border borderright;

	/**
	 * otherParams may be null or empty, which leaves all eight border fields null; an inline image
	 * then gets a line with no fill.
	 */
	public LinePropertyFactory(IDocxDocument docx,short shapeType,CT_Stroke ct_stroke,String strokeweight,
			String stroked,
			String strokecolor,
			Boolean isClose,
			Boolean isInlineImage,
			Map<String,Object> otherParams)
	{
		this.docx=docx;
		this.shapeType=shapeType;
		this.ct_stroke = ct_stroke;
		this.strokeweight = strokeweight;
		this.stroked = stroked;
		this.strokecolor = strokecolor;
		this.isClose = isClose;
		this.isInlineImage = isInlineImage;
		// Values are cast to String or CT_Border, so a map entry of another type makes the
		// constructor throw ClassCastException; keys not listed here are ignored.
		if(otherParams!=null&&!otherParams.isEmpty())
		{
			if(otherParams.get("bordertopcolor")!=null)
			{
				bordertopcolor=(String) otherParams.get("bordertopcolor");
			}
			if(otherParams.get("borderleftcolor")!=null)
			{
				this.borderleftcolor=(String) otherParams.get("borderleftcolor");
			}
			if(otherParams.get("borderbottomcolor")!=null)
			{
				this.borderbottomcolor=(String) otherParams.get("borderbottomcolor");
			}
			if(otherParams.get("borderrightcolor")!=null)
			{
				this.borderrightcolor=(String) otherParams.get("borderrightcolor");
			}
			if(otherParams.get("bordertop")!=null)
			{
				this.bordertop=(CT_Border) otherParams.get("bordertop");
			}
			if(otherParams.get("borderleft")!=null)
			{
				this.borderleft=(CT_Border) otherParams.get("borderleft");
			}
			if(otherParams.get("borderbottom")!=null)
			{
				this.borderbottom=(CT_Border) otherParams.get("borderbottom");
			}
			if(otherParams.get("borderright")!=null)
			{
				this.borderright=(CT_Border) otherParams.get("borderright");
			}			
		}
		
	}
	
	/**
	 * Takes the border path for inline images and the stroke path otherwise; each path has an
	 * early return that yields a line with no fill, and the rest reach the build at the end.
	 */
	@Override
	public LineProperty getLineProperty() {
		LineProperty.Builder lpBuilder = new LineProperty.Builder();
		// Null counts as false, so a shape that never states whether it is inline takes the stroke
		// path.
		if(isInlineImage != null && isInlineImage){
			String bordercolor = null;
			CT_Border ct_border = null;
			// Example: with only borderleftcolor and borderbottomcolor set, the left colour is
			// used.
			if (bordertopcolor != null) {
				bordercolor = bordertopcolor;
			} else if (borderleftcolor != null) {
				bordercolor = borderleftcolor;
			} else if (borderbottomcolor != null) {
				bordercolor = borderbottomcolor;
			} else if (borderrightcolor != null) {
				bordercolor = borderrightcolor;
			}

			if (bordertop != null) {
				ct_border = bordertop;
			} else if (borderleft != null) {
				ct_border = borderleft;
			} else if (borderbottom != null) {
				ct_border = borderbottom;
			} else if (borderright != null) {
				ct_border = borderright;
			}
			
            // No border, a border without a type, or a type equal to the None description all mean
            // no visible line, so the width, style and colour steps below are skipped.
            if(ct_border == null ||(ct_border != null && ct_border.type == null)
            		|| (ct_border != null && ct_border.type != null && BrcType.None.Desc().equals(ct_border.type))){
            	lpBuilder.setFill( FillProperty.NoFill.getInstance());
            	return lpBuilder.build();
            }
					
			if (ct_border.type != null) 
			{
				// The border type alone sets the border style, compound type and dash, each
				// derived by DocxShapeUtils.
				lpBuilder.setBorderStyle(EnumProperty.create(DocxShapeUtils.getBrcType(ct_border.type)));
				
				lpBuilder.setCompoundType(EnumProperty.create(DocxShapeUtils.getLineCompoundType(ct_border.type)));
				lpBuilder.setDash(DocxShapeUtils.getLineDashProperty((ct_border.type)));
			} 

			if(ct_border.width != null){
				long dptLineWidth=ct_border.width.longValue();
				// The border width is scaled by 127 * 100 / 8 and rounded; for example width 6
				// gives 6 * 12700 / 8 = 9525, equal to the default below, and width 1 gives
				// 1587.5, rounded to 1588.
				long lineWidth=Math.round(dptLineWidth * 127.0 * 100.0 / 8.0);
				
				lpBuilder.setWidth(WidthProperty.create(3, lineWidth));
			}else{
				// A border without a width gets the same default as a stroke without strokeweight.
				lpBuilder.setWidth(WidthProperty.create(3, 9525L));
			}

			// The colour is chosen apart from the border; with no border colour at all the line is
			// drawn in ColorPropertyExt.DARK.
			if (bordercolor != null) 
			{
				ColorPropertyExt colorProperty =   ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(bordercolor));
				lpBuilder.setFill(new  FillProperty.SolidFill(colorProperty));
				
			}else{//default color: black
				lpBuilder.setFill(new  FillProperty.SolidFill(ColorPropertyExt.DARK));
			}
		}else{

		// Width is set before the stroked check, so even a line that ends with no fill keeps this
		// width.
		if (strokeweight != null) {
			lpBuilder.setWidth(WidthProperty.create(3, DocxShapeUtils.getLineWeight(strokeweight)));
		}else {
			//word 的默认值是0.75pt
			lpBuilder.setWidth(WidthProperty.create(3, 9525L));
		}

		// A stroked value whose first letter is f or F, such as "false" or "f", removes the line;
		// shape type 75 also has no line unless stroked is given. The early return skips caps,
		// joins, dashes, arrows and stroke alignment.
		if ((stroked != null && stroked.toLowerCase().substring(0, 1).equals("f")) || (75 == shapeType && stroked == null)) {
			lpBuilder.setFill( FillProperty.NoFill.getInstance());
			return lpBuilder.build();
		}

		// A missing stroke, a missing filltype and filltype "solid" all give a solid colour:
		// strokecolor falls back to DARK, and the stroke opacity is applied whenever present.
		if (ct_stroke == null || (ct_stroke != null && ct_stroke.filltype == null)
				|| (ct_stroke != null && ct_stroke.filltype != null && ct_stroke.filltype.equals("solid"))) {
			if (strokecolor != null) {
				ColorPropertyExt colorProperty =   ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(strokecolor));
				if (ct_stroke != null && ct_stroke.opacity != null) {

					int opacity = DocxShapeUtils.getOpacity(ct_stroke.opacity);
					lpBuilder.setFill(new  FillProperty.SolidFill(colorProperty, PercentageProperty.create(opacity)));
				} else {
					lpBuilder.setFill(new  FillProperty.SolidFill(colorProperty));
				}

			} else if (ct_stroke != null && ct_stroke.opacity != null) {
				int opacity = DocxShapeUtils.getOpacity(ct_stroke.opacity);
				lpBuilder.setFill(new  FillProperty.SolidFill(ColorPropertyExt.DARK, PercentageProperty.create(opacity)));
			} else {
				// Neither strokecolor nor opacity is given, so the line is a plain DARK solid
				// fill.
				lpBuilder.setFill(new  FillProperty.SolidFill(ColorPropertyExt.DARK));

			}
		} else//位图填充的情况
		{

			// Only pattern, frame and tile are handled, compared case-sensitively; any other
			// filltype leaves the fill unset by this method.
			if (ct_stroke != null && ct_stroke.filltype.equals("pattern")) {
				FillProperty.PatternFill pf = null;
				int blipId = -1;
				try {
					// A failed registration is swallowed and blipId stays -1.
					blipId = docx.addImage(ct_stroke.id2);
				} catch (OOXMLException e) {

				}

				// With blipId -1 no pattern fill is built, so the fill stays unset here.
				if (blipId != -1) {
					ColorPropertyExt fgColor;
					// The foreground is the stroke colour and the background is color2, falling
					// back to DARK and White.
					if (strokecolor == null) {
						fgColor =   ColorPropertyExt.DARK;
					} else {
						fgColor =   ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(strokecolor));
					}

					ColorPropertyExt bgColor;
					if (ct_stroke.color2 == null) {
						bgColor =   ColorPropertyExt.White;
					} else {
						bgColor =   ColorPropertyExt.formRGBBase(DocxShapeUtils.getColor(ct_stroke.color2));
					}

					// Opacity is passed to the pattern only when the stroke carries one.
					if (ct_stroke.opacity == null) {
						pf = new FillProperty.PatternFill(IntProperty.create(blipId), bgColor, fgColor);
					} else {
						int opacity = DocxShapeUtils.getOpacity(ct_stroke.opacity);
						pf = new FillProperty.PatternFill(IntProperty.create(blipId), bgColor, fgColor,
								PercentageProperty.create(opacity));
					}
				}

				if (pf != null) {
					lpBuilder.setFill(pf);
				}
			} else if (ct_stroke != null && ct_stroke.filltype.equals("frame")) {
				int blipId = -1;
				try {
					blipId = docx.addImage(ct_stroke.id2);
				} catch (OOXMLException e) {
				}

				FillProperty.BlipFill bf = null;
				// The frame fill passes a zero bound both as the source rectangle and as the next
				// argument, adding opacity only when the stroke has one.
				if (ct_stroke.opacity == null) {
					// 填充位图的来源矩形是整个图片，所以都为0
					bf = new FillProperty.BlipFill(IntProperty.create(blipId), new PercentageBoundProperty(0, 0, 0, 0),
							new PercentageBoundProperty(0, 0, 0, 0), null, null);
				} else {
					int opacity = DocxShapeUtils.getOpacity(ct_stroke.opacity);
					// 填充位图的来源矩形是整个图片，所以都为0
					bf = new FillProperty.BlipFill(IntProperty.create(blipId), new PercentageBoundProperty(0, 0, 0, 0),
							new PercentageBoundProperty(0, 0, 0, 0), PercentageProperty.create(opacity), null);
				}
				if (bf != null) {
					lpBuilder.setFill(bf);
				}

			} else if (ct_stroke != null && ct_stroke.filltype.equals("tile")) {
				int blipId = -1;
				try {
					blipId = docx.addImage(ct_stroke.id2);
				} catch (OOXMLException e) {
				}

				// The tile layout is fixed: top-left, no flip, ratio 100000 on both axes, zero
				// offsets; only id2 and opacity from ct_stroke affect this branch.
				EnumProperty<RectangleAlignment> alignment = EnumProperty.create(RectangleAlignment.TopLeft);
				EnumProperty<TileFlipEnum> tileFlip = EnumProperty.create(TileFlipEnum.None);
				// 填充位图的横向比率
				PercentageProperty horizontalRatio = PercentageProperty.create(1000 * 100);
				// 填充位图的纵向比率
				PercentageProperty verticalRatio = PercentageProperty.create(1000 * 100);
				// 填充位图横向偏移量
				WidthProperty horizontalOffset = WidthProperty.create(3, 0L);
				// 填充位图纵向偏移量
				WidthProperty verticalOffset = WidthProperty.create(3, 0L);
				TileProperty tile = new TileProperty(alignment, tileFlip, horizontalRatio, verticalRatio,
						horizontalOffset, verticalOffset);
				FillProperty.BlipFill bf = null;
				if (ct_stroke.opacity == null) {
					// 填充位图的来源矩形是整个图片，所以都为0
					bf = new FillProperty.BlipFill(IntProperty.create(blipId), new PercentageBoundProperty(0, 0, 0, 0),
							tile, null, null);
				} else {
					int opacity = DocxShapeUtils.getOpacity(ct_stroke.opacity);
					bf = new  FillProperty.BlipFill(IntProperty.create(blipId), new PercentageBoundProperty(0, 0, 0, 0), tile,
							PercentageProperty.create(opacity), null);
				}
				if (bf != null) {
					lpBuilder.setFill(bf);
				}
			}
		}
		

		// Shape types 0 and 100 count as free-form and get default caps and joins when the stroke
		// does not give them.
		boolean isFreeForm = false;

		if (shapeType == 0 || 100 == shapeType) {
			isFreeForm = true;
		}

		// Without a CT_Stroke the dash is solid, and free-form shapes get a round cap if closed, a
		// flat cap if open, and a round join; other shapes get no cap or join.
		if (ct_stroke == null) {
			lpBuilder.setDash(LineDashProperty.SOLID);
			if (isFreeForm) {
				if (isClose!=null&&isClose) {
					lpBuilder.setCap(EnumProperty.create(LineStyle.LineCap.Round));
				} else {
					lpBuilder.setCap(EnumProperty.create(LineStyle.LineCap.Flat));
				}
				lpBuilder.setLineJoin(EnumProperty.create(LineStyle.LineJoin.Round));
			}
		} else {
			// An explicit endcap wins over the free-form default; an unrecognised endcap sets no
			// cap, and the free-form default is not used then either.
			if (ct_stroke.endcap != null) {
				if (ct_stroke.endcap.equals("flat")) {
					lpBuilder.setCap(EnumProperty.create(LineStyle.LineCap.Flat));
				} else if (ct_stroke.endcap.equals("square")) {
					lpBuilder.setCap(EnumProperty.create(LineStyle.LineCap.Square));
				} else if (ct_stroke.endcap.equals("round")) {
					lpBuilder.setCap(EnumProperty.create(LineStyle.LineCap.Round));
				}
			} else if (isFreeForm) {
				if (isClose!=null&&isClose) {
					lpBuilder.setCap(EnumProperty.create(LineStyle.LineCap.Round));
				} else {
					lpBuilder.setCap(EnumProperty.create(LineStyle.LineCap.Flat));
				}
			}

			// Same rule as the cap: a known joinstyle wins, an unknown one sets nothing, and only
			// free-form shapes without a joinstyle fall back to a round join.
			if (ct_stroke.joinstyle != null) {
				if (ct_stroke.joinstyle.equals("round")) {
					lpBuilder.setLineJoin(EnumProperty.create(LineStyle.LineJoin.Round));
				} else if (ct_stroke.joinstyle.equals("bevel")) {
					lpBuilder.setLineJoin(EnumProperty.create(LineStyle.LineJoin.Bevel));
				} else if (ct_stroke.joinstyle.equals("miter")) {
					lpBuilder.setLineJoin(EnumProperty.create(LineStyle.LineJoin.Miter));
				}
			}else if (isFreeForm) {
				lpBuilder.setLineJoin(EnumProperty.create(LineStyle.LineJoin.Round));
			}

			// Example: miterlimit "8" gives 8000 and "2.5" gives 2500; the product is truncated to
			// int, and text that is not a number makes parseDouble throw NumberFormatException.
			if (ct_stroke.miterlimit != null) {
				// 这个值相当于实际值的1000倍
				lpBuilder.setLineJoinMiterLimit(PercentageProperty
						.create((int) (Double.parseDouble(ct_stroke.miterlimit) * 1000)));
			}

			// A missing dashstyle means solid; known names are compared case-sensitively and an
			// unknown name leaves the dash unset. The pattern "1 1", after trimming, maps to
			// SYSTEM_DOT whether or not an endcap is given, as does shortdot.
			if (ct_stroke.dashstyle == null) {
				lpBuilder.setDash(LineDashProperty.SOLID);
			} else if (ct_stroke.dashstyle.trim().equals("1 1")) {
				if (ct_stroke.endcap != null) {
					lpBuilder.setDash(LineDashProperty.SYSTEM_DOT);
				} else {
					lpBuilder.setDash(LineDashProperty.SYSTEM_DOT);
				}
			} else if (ct_stroke.dashstyle.equals("shortdot")) {
				lpBuilder.setDash(LineDashProperty.SYSTEM_DOT);
			} else if (ct_stroke.dashstyle.equals("shortdash")) {
				lpBuilder.setDash(LineDashProperty.SYSTEM_DASH);
			} else if (ct_stroke.dashstyle.equals("shortdashdot")) {
				lpBuilder.setDash(LineDashProperty.SYSTEM_DASH_DOT);
			} else if (ct_stroke.dashstyle.equals("shortdashdotdot")) {
				lpBuilder.setDash(LineDashProperty.SYSTEM_DASH_DOT_DOT);
			} else if (ct_stroke.dashstyle.equals("dot")) {
				lpBuilder.setDash(LineDashProperty.DOT);
			} else if (ct_stroke.dashstyle.equals("dash")) {
				lpBuilder.setDash(LineDashProperty.DASH);
			} else if (ct_stroke.dashstyle.equals("dashDot")) {
				lpBuilder.setDash(LineDashProperty.DASH_DOT);
			} else if (ct_stroke.dashstyle.equals("longDash")) {
				lpBuilder.setDash(LineDashProperty.LARGE_DASH);
			} else if (ct_stroke.dashstyle.equals("longDashDot")) {
				lpBuilder.setDash(LineDashProperty.LARGE_DASH_DOT);
			} else if (ct_stroke.dashstyle.equals("longDashDotDot")) {
				lpBuilder.setDash(LineDashProperty.LARGE_DASH_DOT_DOT);
			} 

			// Start arrows map block to TRIANGLE, classic to STEALTH, diamond and oval to their
			// namesakes, and open to ARROW; other names set nothing.
			if (ct_stroke.startarrow != null) {
				if (ct_stroke.startarrow.equals("block")) {
					lpBuilder.setHeadLineEndType(EnumProperty.create(LineStyle.EndType.TRIANGLE));
				} else if (ct_stroke.startarrow.equals("classic")) {
					lpBuilder.setHeadLineEndType(EnumProperty.create(LineStyle.EndType.STEALTH));
				} else if (ct_stroke.startarrow.equals("diamond")) {
					lpBuilder.setHeadLineEndType(EnumProperty.create(LineStyle.EndType.DIAMOND));
				} else if (ct_stroke.startarrow.equals("oval")) {
					lpBuilder.setHeadLineEndType(EnumProperty.create(LineStyle.EndType.OVAL));
				} else if (ct_stroke.startarrow.equals("open")) {
					lpBuilder.setHeadLineEndType(EnumProperty.create(LineStyle.EndType.ARROW));
				} 
			}

			// Start arrow length maps short, medium, long to Small, Medium, Large, and width maps
			// narrow, medium, wide the same way.
			if (ct_stroke.startarrowlength != null) {
				if (ct_stroke.startarrowlength.equals("short")) {
					lpBuilder.setHeadLineEndLength(EnumProperty.create(LineStyle.EndLength.Small));
				} else if (ct_stroke.startarrowlength.equals("medium")) {
					lpBuilder.setHeadLineEndLength(EnumProperty.create(LineStyle.EndLength.Medium));
				} else if (ct_stroke.startarrowlength.equals("long")) {
					lpBuilder.setHeadLineEndLength(EnumProperty.create(LineStyle.EndLength.Large));
				}
			}

			if (ct_stroke.startarrowwidth != null) {
				if (ct_stroke.startarrowwidth.equals("narrow")) {
					lpBuilder.setHeadLineEndWidth(EnumProperty.create(LineStyle.EndWidth.Small));
				} else if (ct_stroke.startarrowwidth.equals("medium")) {
					lpBuilder.setHeadLineEndWidth(EnumProperty.create(LineStyle.EndWidth.Medium));
				} else if (ct_stroke.startarrowwidth.equals("wide")) {
					lpBuilder.setHeadLineEndWidth(EnumProperty.create(LineStyle.EndWidth.Large));
				}
			}

			// Same table as the start arrow, written to the tail end instead of the head.
			if (ct_stroke.endarrow != null) {
				if (ct_stroke.endarrow.equals("block")) {
					lpBuilder.setTailLineEndType(EnumProperty.create(LineStyle.EndType.TRIANGLE));
				} else if (ct_stroke.endarrow.equals("classic")) {
					lpBuilder.setTailLineEndType(EnumProperty.create(LineStyle.EndType.STEALTH));
				} else if (ct_stroke.endarrow.equals("diamond")) {
					lpBuilder.setTailLineEndType(EnumProperty.create(LineStyle.EndType.DIAMOND));
				} else if (ct_stroke.endarrow.equals("oval")) {
					lpBuilder.setTailLineEndType(EnumProperty.create(LineStyle.EndType.OVAL));
				} else if (ct_stroke.endarrow.equals("open")) {
					lpBuilder.setTailLineEndType(EnumProperty.create(LineStyle.EndType.ARROW));
				} 
			}

			// Tail length and width repeat the head mappings; unknown values set nothing.
			if (ct_stroke.endarrowlength != null) {
				if (ct_stroke.endarrowlength.equals("short")) {
					lpBuilder.setTailLineEndLength(EnumProperty.create(LineStyle.EndLength.Small));
				} else if (ct_stroke.endarrowlength.equals("medium")) {
					lpBuilder.setTailLineEndLength(EnumProperty.create(LineStyle.EndLength.Medium));
				} else if (ct_stroke.endarrowlength.equals("long")) {
					lpBuilder.setTailLineEndLength(EnumProperty.create(LineStyle.EndLength.Large));
				} 
			}

			if (ct_stroke.endarrowwidth != null) {
				if (ct_stroke.endarrowwidth.equals("narrow")) {
					lpBuilder.setTailLineEndWidth(EnumProperty.create(LineStyle.EndWidth.Small));
				} else if (ct_stroke.endarrowwidth.equals("medium")) {
					lpBuilder.setTailLineEndWidth(EnumProperty.create(LineStyle.EndWidth.Medium));
				} else if (ct_stroke.endarrowwidth.equals("wide")) {
					lpBuilder.setTailLineEndWidth(EnumProperty.create(LineStyle.EndWidth.Large));
				} 
			}

			// thinThin becomes DOUBLE_LINES and thickBetweenThin becomes THIN_THICK_THIN_LINES;
			// without a CT_Stroke the compound type is never set on this path.
			if(ct_stroke.linestyle != null){
				if(ct_stroke.linestyle.equals("single")){
					lpBuilder.setCompoundType(EnumProperty.create(LineCompoundType.SINGLE_LINE));
				}else if(ct_stroke.linestyle.equals("thinThin")){
					lpBuilder.setCompoundType(EnumProperty.create(LineCompoundType.DOUBLE_LINES));
				}else if(ct_stroke.linestyle.equals("thinThick")){
					lpBuilder.setCompoundType(EnumProperty.create(LineCompoundType.THIN_THICK_LINES));
				}else if(ct_stroke.linestyle.equals("thickThin")){
					lpBuilder.setCompoundType(EnumProperty.create(LineCompoundType.THICK_THIN_LINES));
				}else if(ct_stroke.linestyle.equals("thickBetweenThin")){
					lpBuilder.setCompoundType(EnumProperty.create(LineCompoundType.THIN_THICK_THIN_LINES));
				}
			}
		}
		
		// Set for every stroke-path line that gets past the stroked check; the inline-image path
		// never sets stroke alignment.
		lpBuilder.setStrokeAlignment(EnumProperty.create(LineStyle.LineStrokeAlignment.CENTER));
		}
		// Both paths reach this build unless they returned early; nothing set earlier is reset.
		return lpBuilder.build();
	}
	
}
