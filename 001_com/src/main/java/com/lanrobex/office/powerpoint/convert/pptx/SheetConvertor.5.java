package com.lanrobex.office.powerpoint.convert.pptx;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GroupTransform2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextCharacterProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextParagraphProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextTabStop;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Transform2D;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_GraphicalObjectFrame;
import com.lanrobex.office.powerpoint.geometry.FreeformGeometryProvider;
import com.lanrobex.office.powerpoint.geometry.PresetGeometryProvider;
import com.lanrobex.office.powerpoint.geometry.freeform.FreeformGeometry;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.model.shape.ConnectionShape;
import com.lanrobex.office.powerpoint.model.shape.PictureShape;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LanguageID;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.PresetGeometryProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.properties.TabElement;
import com.lanrobex.office.powerpoint.properties.TabsProperty;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.util.Key;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import olivejavax.oliveannotation.Nonnull;

/**
 * 转换TransformComponent的translateXFRM方法处理了flipV，flipH和rotation
 *
 */
public abstract class SheetConvertor {

	protected HashMap<ResourcePath, Key> imageMap;

	public ResourcePath path;
	public XMLResourceEntity relsEntity;

	/**
	 * Copies shape-level properties onto a text shape builder. Transform, geometry and outline are
	 * set only when present in spPr; the fill is set only when the convertor returns non-null.
	 */
	public void setShapeProperties(TextShape.Builder builder,
			CT_ShapeProperties spPr){
		if (spPr.bwMode != null) {
			builder.setBWMode(Utils.getBlackWhiteModeByValue(spPr.bwMode));
		}
		if(spPr.xfrm != null){
			TransformComponent xfrm = translateXFRM(spPr.xfrm);
			builder.setTransform(xfrm);
		}
		
		// Custom geometry takes precedence; preset geometry is read only when custGeom is absent.
		if(spPr.custGeom != null){
			FreeformGeometry freeformGeometry = convertCustomGeometry(spPr.custGeom);
			builder.setGeometry(new FreeformGeometryProvider(freeformGeometry));
		}
		else if(spPr.prstGeom != null){
			// Adjust values are passed only when avLst exists; otherwise the preset is built with
			// its own defaults.
			if(spPr.prstGeom.avLst != null){
				Map<String,Double> map =new HashMap<>();
				setAdjustValueMap(map, spPr.prstGeom.avLst.gd);
				PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(spPr.prstGeom.prst,map);
				builder.setGeometry(new PresetGeometryProvider(presetGeometryProperty));
			}else{
				PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(spPr.prstGeom.prst);
				builder.setGeometry(new PresetGeometryProvider(presetGeometryProperty));
			}
			
		}

		FillConvertor fillConvertor=new FillConvertor(relsEntity,path,imageMap);
		FillProperty textShapeFillProperty = fillConvertor.convert(spPr);
		if (textShapeFillProperty != null) {
			builder.setShapeFill(textShapeFillProperty);
		}

		
		if(spPr.ln != null){
			// The converter may return null, in which case the outline style is left untouched.
			LineProperties textShapeLineProperties= LineConvertor.convert(spPr.ln);
			if(textShapeLineProperties != null)
				builder.setShapeOutlineStyle(textShapeLineProperties);
		}
		
	}

	/**
	 * Only the transform is copied for a chart frame. ct_frame.xfrm is passed without a null
	 * check, so the frame must carry one.
	 */
	public void setShapeProperties(ChartShape.Builder builder,CT_GraphicalObjectFrame ct_frame){
		TransformComponent xfrm = translateXFRM(ct_frame.xfrm);
		builder.setTransform(xfrm);
	}

	/**
	 * Same steps and precedence as the text shape version, applied to a connection shape builder.
	 */
	public void setShapeProperties(ConnectionShape.Builder builder,
								   CT_ShapeProperties spPr){
		if (spPr.bwMode != null) {
			builder.setBWMode(Utils.getBlackWhiteModeByValue(spPr.bwMode));
		}
		if(spPr.xfrm != null){
			TransformComponent xfrm = translateXFRM(spPr.xfrm);
			builder.setTransform(xfrm);
		}

		if(spPr.custGeom != null){
			FreeformGeometry freeformGeometry = convertCustomGeometry(spPr.custGeom);
			builder.setGeometry(new FreeformGeometryProvider(freeformGeometry));
		}
		else if(spPr.prstGeom != null){
			if(spPr.prstGeom.avLst != null){
				Map<String,Double> map =new HashMap<>();
				setAdjustValueMap(map, spPr.prstGeom.avLst.gd);
				PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(spPr.prstGeom.prst,map);
				builder.setGeometry(new PresetGeometryProvider(presetGeometryProperty));
			}else{
				PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(spPr.prstGeom.prst);
				builder.setGeometry(new PresetGeometryProvider(presetGeometryProperty));
			}
		}

		FillConvertor fillConvertor=new FillConvertor(relsEntity,path,imageMap);
		FillProperty textShapeFillProperty = fillConvertor.convert(spPr);
		if (textShapeFillProperty != null) {
			builder.setShapeFill(textShapeFillProperty);
		}


		if(spPr.ln != null){
			LineProperties textShapeLineProperties= LineConvertor.convert(spPr.ln);
			if(textShapeLineProperties != null)
				builder.setShapeOutlineStyle(textShapeLineProperties);
		}

	}

	/**
	 * Same steps and precedence as the text shape version, applied to a picture shape builder.
	 */
	public void setShapeProperties(PictureShape.Builder builder,
								   CT_ShapeProperties spPr){
		if (spPr.bwMode != null) {
			builder.setBWMode(Utils.getBlackWhiteModeByValue(spPr.bwMode));
		}
		if(spPr.xfrm != null){
			TransformComponent xfrm = translateXFRM(spPr.xfrm);
			builder.setTransform(xfrm);
		}

		if(spPr.custGeom != null){
			FreeformGeometry freeformGeometry = convertCustomGeometry(spPr.custGeom);
			builder.setGeometry(new FreeformGeometryProvider(freeformGeometry));
		}
		else if(spPr.prstGeom != null){
			if(spPr.prstGeom.avLst != null){
				Map<String,Double> map =new HashMap<>();
				setAdjustValueMap(map, spPr.prstGeom.avLst.gd);
				PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(spPr.prstGeom.prst,map);
				builder.setGeometry(new PresetGeometryProvider(presetGeometryProperty));
			}else{
				PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(spPr.prstGeom.prst);
				builder.setGeometry(new PresetGeometryProvider(presetGeometryProperty));
			}
		}

		FillConvertor fillConvertor=new FillConvertor(relsEntity,path,imageMap);
		FillProperty textShapeFillProperty = fillConvertor.convert(spPr);
		if (textShapeFillProperty != null) {
			builder.setShapeFill(textShapeFillProperty);
		}


		if(spPr.ln != null){
			LineProperties textShapeLineProperties= LineConvertor.convert(spPr.ln);
			if(textShapeLineProperties != null)
				builder.setShapeOutlineStyle(textShapeLineProperties);
		}

	}

	/**
	 * As with charts, only the transform is copied, and ct_frame.xfrm must not be null.
	 */
	public void setShapeProperties(TableShape.Builder builder,CT_GraphicalObjectFrame ct_frame){
		TransformComponent xfrm = translateXFRM(ct_frame.xfrm);
		builder.setTransform(xfrm);
	}

	/**将ECMA-376最底层的Transform转化到文档最底层基础组件TransformComponent
	 * 【不包括Group式的Transform转换】
	 */

	@Nonnull
	private static TransformComponent translateXFRM(@Nonnull CT_Transform2D xfrm){
		// Rotation and both flips are always written; offset and extents are written only when the
		// source has them, so a missing ext leaves Extents unset rather than zero-sized.
		TransformComponent result = new TransformComponent();
		result.setProperty(TransformComponent.Rotation, xfrm.rot);
		result.setProperty(TransformComponent.HorizontalFlip,xfrm.flipH);
		result.setProperty(TransformComponent.VerticalFlip,xfrm.flipV);
		
		if(xfrm.off != null)
			result.setProperty(TransformComponent.Offset, Coordinate.of(xfrm.off.x, xfrm.off.y));
		if(xfrm.ext != null)
			result.setProperty(TransformComponent.Extents, Size.of(xfrm.ext.cx, xfrm.ext.cy));
		return result;
	}

	@Nonnull
	private static TransformComponent translateXFRM(@Nonnull CT_GroupTransform2D xfrm){
		// Like the plain transform, this one also carries the child offset and extents, which are
		// each written only when present.
		TransformComponent result = new TransformComponent();
		result.setProperty(TransformComponent.Rotation, xfrm.rot);
		result.setProperty(TransformComponent.HorizontalFlip,xfrm.flipH);
		result.setProperty(TransformComponent.VerticalFlip,xfrm.flipV);
		
		if(xfrm.off != null)
			result.setProperty(TransformComponent.Offset, Coordinate.of(xfrm.off.x, xfrm.off.y));
		if(xfrm.ext != null)
			result.setProperty(TransformComponent.Extents, Size.of(xfrm.ext.cx, xfrm.ext.cy));
		if(xfrm.chOff != null)
			result.setProperty(TransformComponent.ChildOffset, Coordinate.of(xfrm.chOff.x, xfrm.chOff.y));
		if(xfrm.chExt != null)
			result.setProperty(TransformComponent.ChildExtents, Size.of(xfrm.chExt.cx, xfrm.chExt.cy));
		return result;
	}

	/**
	 * Copies run-level attributes into spanProperties under fixed integer keys. Keys already set
	 * on spanProperties are replaced only for attributes that pass their checks.
	 */
	public void setSpanProperties(CT_TextCharacterProperties rPr, SpanProperties spanProperties){
		// Boolean attributes are stored only when true, so a false value cannot override a true
		// one inherited from a default span.
		if(rPr.kumimoji){
			spanProperties.setProperty(101, BooleanProperty.create(rPr.kumimoji));
		}
		if(rPr.lang != null){
			spanProperties.setProperty(102, new LanguageID(rPr.lang));
		}
		if(rPr.altLang != null){
			spanProperties.setProperty(103, new LanguageID(rPr.altLang));
		}
		// Zero is treated as "not given", so an explicit size of 0 is never stored and the
		// inherited value stays in effect; the same rule applies to kern, spc, baseline and smtId
		// below.
		if(rPr.sz != 0){
			spanProperties.setProperty(104,WidthProperty.create(3, rPr.sz));
		}

		if(rPr.b){
			spanProperties.setProperty(105,BooleanProperty.create(rPr.b));
		}

		if(rPr.i){
			spanProperties.setProperty(106,BooleanProperty.create(rPr.i));
		}

		if(rPr.u != null){
			spanProperties.setProperty( 110,EnumProperty.create(Utils.getUnderlineTypeByValue(rPr.u)));
		}
		if(rPr.strike != null){
			spanProperties.setProperty( 113,EnumProperty.create(Utils.getStrikeTypeByValue(rPr.strike)));
		}
		if(rPr.kern != 0){
			spanProperties.setProperty(115,WidthProperty.create(2, rPr.kern));
		}
		if(rPr.cap != null){
			spanProperties.setProperty( 116,EnumProperty.create(Utils.getCapsTypeByValue(rPr.cap)));
		}
		if(rPr.spc != 0){
			spanProperties.setProperty(117,WidthProperty.create(3, rPr.spc));
		}
		if(rPr.normalizeH){
			spanProperties.setProperty(118,BooleanProperty.create(rPr.normalizeH));
		}
		if(rPr.baseline != 0){
			spanProperties.setProperty(119,WidthProperty.create(1, rPr.baseline));
		}
		if(rPr.noProof){
			spanProperties.setProperty(120,BooleanProperty.create(rPr.noProof));
		}
		if(rPr.dirty){
			spanProperties.setProperty(121,BooleanProperty.create(rPr.dirty));
		}
		if(rPr.err){
			spanProperties.setProperty(122,BooleanProperty.create(rPr.err));
		}
		if(rPr.smtClean){
			spanProperties.setProperty(123,BooleanProperty.create(rPr.smtClean));
		}
		if(rPr.smtId != 0){
			// The narrowing cast keeps only the low 32 bits of smtId.
			spanProperties.setProperty(124,IntProperty.create((int)rPr.smtId));
		}
		if(rPr.bmk != null){
			spanProperties.setProperty(125,new StringProperty(rPr.bmk));
		}

		if(rPr.ln != null){
			spanProperties.setProperty(108, ContainerProperty.create(LineConvertor.convert(rPr.ln)));
		}
		// One FillConvertor serves both the text fill and the underline fill below; it is built
		// from the current relsEntity, path and imageMap, so these must be set before span
		// conversion runs.
		FillConvertor fillConvertor=new FillConvertor(relsEntity,path,imageMap);
		FillProperty textFillProperty = fillConvertor.convert(rPr);
		if (textFillProperty != null) {
			spanProperties.setProperty(107, textFillProperty);

		}
		
		// The text-following underline line wins over an explicit one, so when both elements are
		// present only the automatic line is stored under key 111.
		if(rPr.uLnTx != null){
			spanProperties.setProperty(111,ContainerProperty.create(LineProperties.AUTO_LINE));
		}
		else if(rPr.uLn != null){
			spanProperties.setProperty(111,ContainerProperty.create(LineConvertor.convert(rPr.uLn)));
		}
		
		// Same precedence as the underline line: the text-following fill takes key 112 and any
		// explicit underline fill is ignored.
		if(rPr.uFillTx != null){
			spanProperties.setProperty(112,FillProperty.AUTO_FILL);
		}
		else if(rPr.uFill != null){
			spanProperties.setProperty(112,fillConvertor.convert(rPr.uFill));
		}


		// Latin, East Asian, complex script and symbol fonts each get a fresh FontProperties and
		// their own key, so none of them overwrites another.
		if(rPr.latin != null){
			FontProperties fontProperties=new FontProperties();
			Utils.setTextFontProperties(rPr.latin,fontProperties);
			spanProperties.setProperty(126,new ContainerProperty<>(fontProperties));
		}

		if(rPr.ea != null){
			FontProperties fontProperties=new FontProperties();
			Utils.setTextFontProperties(rPr.ea,fontProperties);
			spanProperties.setProperty(127,new ContainerProperty<>(fontProperties));
		}

		if(rPr.cs != null){
			FontProperties fontProperties=new FontProperties();
			Utils.setTextFontProperties(rPr.cs,fontProperties);
			spanProperties.setProperty(128,new ContainerProperty<>(fontProperties));
		}

		if(rPr.sym != null){
			FontProperties fontProperties=new FontProperties();
			Utils.setTextFontProperties(rPr.sym,fontProperties);
			spanProperties.setProperty(129,new ContainerProperty<>(fontProperties));
		}

	}

	public void setParaProperties(CT_TextParagraphProperties pPr, ParagraphProperties paraProperties){
		// Zero margins, indent, level and tab size are skipped, so an explicit zero cannot
		// override an inherited non-zero value.
		if(pPr.marL != 0){
			paraProperties.setProperty(201,WidthProperty.create(2, pPr.marL));
		}
		if(pPr.marR != 0){
			paraProperties.setProperty(202, WidthProperty.create(2, pPr.marR));
		}
		if(pPr.lvl != 0){
			paraProperties.setProperty(203,IntProperty.create(pPr.lvl));
		}
		if(pPr.indent != 0){
			paraProperties.setProperty(204, WidthProperty.create(2, pPr.indent));
		}
		if(pPr.algn != null){
			paraProperties.setProperty(205,EnumProperty.create(Utils.getParagraphAlignmentTypeByValue(pPr.algn)));
		}
		if(pPr.defTabSz != 0){
			paraProperties.setProperty(206,WidthProperty.create(2, pPr.defTabSz));
		}
		if(pPr.rtl){
			paraProperties.setProperty(207,BooleanProperty.create(pPr.rtl));
		}
		if(pPr.eaLnBrk){
			paraProperties.setProperty(208, BooleanProperty.create(pPr.eaLnBrk));
		}
		if(pPr.fontAlgn != null){
			paraProperties.setProperty(209, EnumProperty.create(Utils.getTextAlignmentTypeByValue(pPr.fontAlgn)));
		}
		if(pPr.latinLnBrk){
			paraProperties.setProperty(210,BooleanProperty.create(pPr.latinLnBrk));
		}
		if(pPr.hangingPunct){
			paraProperties.setProperty(211,BooleanProperty.create(pPr.hangingPunct));
		}

		// When both a percentage and a point value are present, the percentage wins; if neither is
		// present, key 212 is left unset. The same holds for space before and after.
		if(pPr.lnSpc != null){
			if(pPr.lnSpc.spcPct != null){
				paraProperties.setProperty(212,WidthProperty.create(1, pPr.lnSpc.spcPct.val));
			}
			else if(pPr.lnSpc.spcPts != null){
				paraProperties.setProperty(212,WidthProperty.create(3, pPr.lnSpc.spcPts.val));
			}
		}

		if(pPr.spcBef != null){
			if(pPr.spcBef.spcPct != null){
				paraProperties.setProperty(213,WidthProperty.create(1, pPr.spcBef.spcPct.val));
			}
			else if(pPr.spcBef.spcPts != null){
				paraProperties.setProperty(213,WidthProperty.create(3, pPr.spcBef.spcPts.val));
			}
		}

		if(pPr.spcAft != null){
			if(pPr.spcAft.spcPct != null){
				paraProperties.setProperty(214,WidthProperty.create(1, pPr.spcAft.spcPct.val));
			}
			else if(pPr.spcAft.spcPts != null){
				paraProperties.setProperty(214,WidthProperty.create(3, pPr.spcAft.spcPts.val));
			}
		}
		// Only one bullet colour is kept: following the text colour takes precedence over an
		// explicit colour.
		if(pPr.buClrTx != null){
			paraProperties.setProperty(215,ColorProperty.fromColorScheme(ColorScheme.ColorSchemeEnum.TextColor));
		}else if(pPr.buClr != null){
			ColorProperty colorProperty=ColorConvertor.convertCTColor(pPr.buClr);
			paraProperties.setProperty(215,colorProperty);
		}

		// The bullet size choices are tried in order: follow text, then percentage, then points;
		// the first one present is stored under key 216.
		if(pPr.buSzTx != null){
			paraProperties.setProperty(216,WidthProperty.AUTO_WIDTH);
		}else if(pPr.buSzPct != null){
			paraProperties.setProperty(216,WidthProperty.create(1,pPr.buSzPct.val));
		}else if(pPr.buSzPts != null){
			paraProperties.setProperty(216,WidthProperty.create(3,pPr.buSzPts.val));
		}

		if(pPr.buFontTx != null){
			paraProperties.setProperty(217,new ContainerProperty<>(FontProperties.AUTO_FONT));
		}else if(pPr.buFont != null){
			FontProperties fontProperties=new FontProperties();
			Utils.setTextFontProperties(pPr.buFont,fontProperties);
			ContainerProperty<FontProperties> containerProperty = new ContainerProperty<>(fontProperties);
			paraProperties.setProperty(217,containerProperty);
		}

		// Bullet kinds are exclusive and checked in this order; buNone wins even if another bullet
		// element is also present.
		if(pPr.buNone != null){
			paraProperties.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
		}
		else if(pPr.buAutoNum != null){
			TextBulletProperty.AutoNumberBullet textBulletProperty;
			// A startAt of 0 is treated as absent, so the factory without a start value is used
			// instead of passing 0.
			if(pPr.buAutoNum.startAt != 0){
				textBulletProperty= TextBulletProperty.AutoNumberBullet.create(
						Utils.getTextBulletNumberTypeByValue(pPr.buAutoNum.type), pPr.buAutoNum.startAt );
			}
			else{
				textBulletProperty = TextBulletProperty.AutoNumberBullet.create(
						Utils.getTextBulletNumberTypeByValue(pPr.buAutoNum.type));
			}
			paraProperties.setProperty(218,textBulletProperty);
		}

		else if(pPr.buChar != null){
			paraProperties.setProperty(218,TextBulletProperty.CharBullet.create(pPr.buChar.char2));
		}
		else if(pPr.buBlip != null){
			// A picture bullet is stored as Property.NULL, so key 218 is set yet carries no
			// bullet.
			paraProperties.setProperty(218,Property.NULL);
		}
		
		if(pPr.tabLst != null){
			List<TabElement> tabElementList = new ArrayList<>();
			// A tab stop without an alignment defaults to Left. The list is sorted afterwards, so
			// stops given out of order in the file end up in ascending order; duplicates are kept.
			for (CT_TextTabStop tabStop : pPr.tabLst.tab) {
				int position = tabStop.pos;
				TabElement.Alignment alignment = TabElement.Alignment.Left;
				if (tabStop.algn != null) {
					alignment = Utils.getTabAlignmentTypeByValue(tabStop.algn);
				}
				TabElement tabElement = new TabElement(position, alignment);
				tabElementList.add(tabElement);
			}
			Collections.sort(tabElementList);
			paraProperties.setProperty(219, new TabsProperty(tabElementList));
		}
		
		// The default run properties go through the same span conversion and sit nested under key
		// 220, so the zero and false skip rules apply to them as well.
		if(pPr.defRPr != null){
			SpanProperties defaultSpanProperties=new SpanProperties();
			setSpanProperties(pPr.defRPr,defaultSpanProperties);
			paraProperties.setProperty(220,ContainerProperty.create(defaultSpanProperties));
		}

	}

}
