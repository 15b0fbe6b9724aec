/*
 * Turns a parsed theme part into a Theme. convert looks up the part by path, fills one
 * Theme.Builder with the color scheme, then the font scheme, then the format scheme, and builds it
 * with the context. The format scheme is walked list by list, and each fill, line, effect and
 * background entry becomes one property appended in document order. Fill and background entries
 * are dispatched on their runtime type. Picture fills resolve the blip's relationship id through
 * the entity, theme path and image map held in the fields, so only instances made with the
 * four-argument constructor give them image keys.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.convert.PPT2007Convertor;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_BackgroundFillStyleList;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_BaseStyles;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_BlipFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Color;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorScheme;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_EffectStyleItem;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_EffectStyleList;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_FillStyleList;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_FontCollection;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_FontScheme;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GradientFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GroupFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_LineProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_LineStyleList;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NoFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_OfficeStyleSheet;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PatternFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_SolidColorFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrix;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_SupplementalFont;
import com.lanrobex.office.powerpoint.model.ColorScheme.ColorSchemeEnum;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.EffectProperties;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.PercentageBoundProperty;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.TileProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.RectangleAlignment;
import com.lanrobex.office.powerpoint.properties.ext.TileFlipEnum;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.HashMap;
import java.util.Map;

/**
 * 转换主题参数
 *
 */
public class ThemeConvertor {

	/**
	 * Context handed to Theme.Builder.build at the end of convert; both constructors set it.
	 */
	private PPTContext pptContext;

	/**
	 * Relationships of the theme part; while this is null every picture fill carries a null image
	 * key and no image path is built.
	 */
	private XMLResourceEntity entity;

	/**
	 * Its absolute path is the base against which a relationship target is resolved into an image
	 * path; it is read only when entity is non-null.
	 */
	private ResourcePath themePath;

	/**
	 * Maps resolved image paths to image keys; a path that is not a key of the map gives a null
	 * key.
	 */
	private Map<ResourcePath, Key> imageMap;

	/**
	 * Only this constructor sets entity (the theme part's relationships), themePath and imageMap.
	 * The picture-fill branches read all three to turn a blip relationship id into an image key.
	 */
	public ThemeConvertor(PPTContext pptContext, XMLResourceEntity entity, ResourcePath themePath, HashMap<ResourcePath, Key> imageMap) {
		this.pptContext = pptContext;
		this.entity = entity;
		this.themePath = themePath;
		this.imageMap = imageMap;
	}

	/**
	 * This constructor sets only the context. entity, themePath and imageMap stay null here, so
	 * picture fills get no image key through this instance.
	 */
	public ThemeConvertor(PPTContext pptContext) {
		this.pptContext = pptContext;
	}

	/**
	 * If the part is missing, no scheme is read and an empty builder is still built, so a Theme is
	 * returned rather than null. When the part exists, the resource, themeElements and each of the
	 * three schemes are dereferenced without null checks, so a missing one throws
	 * NullPointerException in the matching step.
	 */
	public Theme convert(ResourceEntityContainer entities, ResourcePath themePath) {
		Theme.Builder builder = new Theme.Builder();
		if (entities.contain(themePath)) {
			// This local entity shadows the field of the same name; the picture-fill branches
			// below still resolve blips through the field set by the constructor, not through this
			// part.
			XMLResourceEntity entity = (XMLResourceEntity)entities.get(themePath);
			// 1、取theme
			CT_OfficeStyleSheet ct_officeStyleSheet = (CT_OfficeStyleSheet)entity.getResource();
			// 2、取themeElements
			CT_BaseStyles themeElements = ct_officeStyleSheet.themeElements;
			// 3、取themeElements - colorScheme
			CT_ColorScheme clrScheme = themeElements.clrScheme;
			// 4、设置colorScheme
			setColorScheme(builder, clrScheme);
			// 5、取themeElements - fontScheme
			CT_FontScheme fontScheme = themeElements.fontScheme;
			// 6、设置fontScheme
			setFontScheme(builder, fontScheme);
			// 7、取themeElements - fmtScheme
			CT_StyleMatrix fmtScheme = themeElements.fmtScheme;
			// 8、设置fmtScheme
			setFormatScheme(builder, fmtScheme);
		}
		return builder.build(pptContext);
	}

	/**
	 * 设置颜色参数
	 * 
	 * @param builder
	 * @param clrScheme
	 */
	public void setColorScheme(Theme.Builder builder, CT_ColorScheme clrScheme) {
		// 深色1颜色
		CT_Color ct_dk1 = clrScheme.dk1;
		// The twelve slots are set in a fixed order: dark 1 and 2, light 1 and 2, accents 1 to 6,
		// hyperlink and followed hyperlink. Each goes through convertCTColor with no null check
		// here, and a null clrScheme throws on the first read.
		ColorProperty dk1 = ColorConvertor.convertCTColor(ct_dk1);
		builder.appendColor(ColorSchemeEnum.Dark1, dk1);
		// 深色2颜色
		CT_Color ct_dk2 = clrScheme.dk2;
		ColorProperty dk2 = ColorConvertor.convertCTColor(ct_dk2);
		builder.appendColor(ColorSchemeEnum.Dark2, dk2);
		// 浅色1
		CT_Color ct_lt1 = clrScheme.lt1;
		ColorProperty lt1 = ColorConvertor.convertCTColor(ct_lt1);
		builder.appendColor(ColorSchemeEnum.Light1, lt1);
		// 浅色2
		CT_Color ct_lt2 = clrScheme.lt2;
		ColorProperty lt2 = ColorConvertor.convertCTColor(ct_lt2);
		builder.appendColor(ColorSchemeEnum.Light2, lt2);
		// accent1
		CT_Color ct_accent1 = clrScheme.accent1;
		ColorProperty accent1 = ColorConvertor.convertCTColor(ct_accent1);
		builder.appendColor(ColorSchemeEnum.Accent1, accent1);
		// accent2
		CT_Color ct_accent2 = clrScheme.accent2;
		ColorProperty accent2 = ColorConvertor.convertCTColor(ct_accent2);
		builder.appendColor(ColorSchemeEnum.Accent2, accent2);
		// accent3
		CT_Color ct_accent3 = clrScheme.accent3;
		ColorProperty accent3 = ColorConvertor.convertCTColor(ct_accent3);
		builder.appendColor(ColorSchemeEnum.Accent3, accent3);
		// accent4
		CT_Color ct_accent4 = clrScheme.accent4;
		ColorProperty accent4 = ColorConvertor.convertCTColor(ct_accent4);
		builder.appendColor(ColorSchemeEnum.Accent4, accent4);
		// accent5
		CT_Color ct_accent5 = clrScheme.accent5;
		ColorProperty accent5 = ColorConvertor.convertCTColor(ct_accent5);
		builder.appendColor(ColorSchemeEnum.Accent5, accent5);
		// accent6
		CT_Color ct_accent6 = clrScheme.accent6;
		ColorProperty accent6 = ColorConvertor.convertCTColor(ct_accent6);
		builder.appendColor(ColorSchemeEnum.Accent6, accent6);
		// 超链接
		CT_Color ct_hyperlink = clrScheme.hlink;
		ColorProperty hyperlink = ColorConvertor.convertCTColor(ct_hyperlink);
		builder.appendColor(ColorSchemeEnum.Hyperlink, hyperlink);
		// 已访问超链接
		CT_Color ct_hyperlinkfollowed = clrScheme.folHlink;
		ColorProperty hyperlinkfollowed = ColorConvertor.convertCTColor(ct_hyperlinkfollowed);
		builder.appendColor(ColorSchemeEnum.HyperlinkFollowed, hyperlinkfollowed);
	}

	/**
	 * 设置字体方案
	 * 
	 * @param builder
	 *            构造器
	 * @param fontScheme
	 *            字体方案
	 */
	public void setFontScheme(Theme.Builder builder, CT_FontScheme fontScheme) {
		// 主要字体
		CT_FontCollection majorFont = fontScheme.majorFont;
		// 次要字体
		CT_FontCollection minorFont = fontScheme.minorFont;
		// 主要字体latin(拉丁字体)
		builder.appendMajorFont("latin", majorFont.latin.typeface);
		// 主要字体ea(EastAsian，东亚字体)
		builder.appendMajorFont("ea", majorFont.ea.typeface);
		// 主要字体cs(complex script,复杂字体)
		builder.appendMajorFont("cs", majorFont.cs.typeface);

		// 次要字体latin
		builder.appendMinorFont("latin", minorFont.latin.typeface);
		// 次要字体ea
		builder.appendMinorFont("ea", minorFont.ea.typeface);
		// 次要字体cs
		builder.appendMinorFont("cs", minorFont.cs.typeface);

		// Reaching this point needs latin, ea and cs on both collections, since each typeface
		// above is read without a null check. Supplemental fonts are appended after those three
		// fixed entries, each keyed by its own script attribute. For example, a major supplemental
		// font with script S and typeface X becomes the major entry (S, X).
		if (!majorFont.font.isEmpty()) {
			// The list is copied into an array and walked in list order. The isEmpty check only
			// skips this copy, because an empty list would add nothing anyway.
			CT_SupplementalFont[] supplementalFonts = majorFont.font.toArray(new CT_SupplementalFont[0]);
			for (CT_SupplementalFont ct_font : supplementalFonts) {
				builder.appendMajorFont(ct_font.script, ct_font.typeface);
			}
		}
		// Same as the major loop, but entries go to the minor font map.
		if (!minorFont.font.isEmpty()) {
			CT_SupplementalFont[] supplementalFonts = minorFont.font.toArray(new CT_SupplementalFont[0]);
			for (CT_SupplementalFont ct_font : supplementalFonts) {
				builder.appendMinorFont(ct_font.script, ct_font.typeface);
			}
		}
	}

	/**
	 * The lists are walked in fill, line, effect, background order, each in document order. The
	 * nth entry a helper appends to a builder list therefore comes from the nth element of that
	 * list, as long as every earlier element appended one. A null list throws
	 * NullPointerException.
	 */
	public void setFormatScheme(Theme.Builder builder, CT_StyleMatrix fmtScheme) {
		// fill样式
		CT_FillStyleList fillStyleLst = fmtScheme.fillStyleLst;
		for (ElementRecord record : fillStyleLst.fillPropertiesList) {
			setFillStyle(builder, record);
		}
		// line样式
		CT_LineStyleList lnStyleLst = fmtScheme.lnStyleLst;
		for (CT_LineProperties ct_line : lnStyleLst.ln) {
			setLineStyle(builder, ct_line);
		}
		// effect样式
		CT_EffectStyleList effectStyleLst = fmtScheme.effectStyleLst;
		for (CT_EffectStyleItem ct_effect : effectStyleLst.effectStyle) {
			setEffectStyle(builder, ct_effect);
		}
		// background样式
		CT_BackgroundFillStyleList bgFillStyleLst = fmtScheme.bgFillStyleLst;
		for (ElementRecord record : bgFillStyleLst.bgFillPropertiesList) {
			setBackgroundFillStyle(builder, record);
		}
	}

	/**
	 * Dispatches on the record's runtime type. A record of any type not tested here appends
	 * nothing, so every later fill style moves up one position. setBackgroundFillStyle repeats
	 * this logic, so a change here usually needs the same change there.
	 */
	public void setFillStyle(Theme.Builder builder, ElementRecord record) {
		if (record instanceof CT_NoFillProperties) {
			builder.appendFillStyle(FillProperty.NoFill.getInstance());
		} else if (record instanceof CT_SolidColorFillProperties) {
			ColorProperty colorProperty = ColorConvertor.convertColor((CT_SolidColorFillProperties) record);
			FillProperty fillProperty = new FillProperty.SolidFill(colorProperty);
			builder.appendFillStyle(fillProperty);
		} else if (record instanceof CT_GradientFillProperties) {
			FillProperty fillProperty = null;
			CT_GradientFillProperties gradFill = (CT_GradientFillProperties) record;
			// Linear is checked first, so a gradient with both lin and path becomes linear. With
			// neither, fillProperty stays null and null is appended, which keeps the slot's
			// position.
			if (gradFill.lin != null) {
				// 线性渐变
				fillProperty = FillConvertor.convertLinearGradient(gradFill);
			} else if (gradFill.path != null) {
				// 路径渐变
				fillProperty = FillConvertor.convertPathGradient(gradFill);
			}
			builder.appendFillStyle(fillProperty);
		} else if (record instanceof CT_BlipFillProperties) {
			// 填充图片
			String target = null;
			CT_BlipFillProperties ct_blipFill = (CT_BlipFillProperties) record;
			// target stays null when the fill has no blip or this instance has no entity.
			if (ct_blipFill.blip != null && entity != null) {
				target = PPT2007Convertor.getTargetById(entity, ct_blipFill.blip.embed);
			}
			// Whether imagePath is built depends only on entity, not on target. With an entity but
			// no blip, the lookup still uses a path built from a null target.
			ResourcePath imagePath = entity != null ? new ResourcePath(themePath.getAbsolutePath(), target) : null;
			// Without an entity the key is null, and a path absent from imageMap also gives null,
			// so the BlipFill may reference no image.
			Key blipRef = imagePath != null ? imageMap.get(imagePath) : null;
			PercentageBoundProperty srcRect = null;
			PercentageBoundProperty stretch = null;
			// The source rectangle's l, t, r2 and b are passed as left, top, right and bottom
			// without scaling here.
			if (ct_blipFill.srcRect != null) {
				int left = ct_blipFill.srcRect.l;
				int top = ct_blipFill.srcRect.t;
				int right = ct_blipFill.srcRect.r2;
				int bottom = ct_blipFill.srcRect.b;
				srcRect = new PercentageBoundProperty(left, top, right, bottom);
			}
			FillProperty.BlipFill result = null;
			// Tile takes precedence over stretch: if both are present only the tile is used and
			// the stretch rectangle is never read. If neither is present, result stays null and
			// null is appended.
			if (ct_blipFill.tile != null) {
				RectangleAlignment algn = Utils.getRectangleAlignmentByValue(ct_blipFill.tile.algn);
				TileFlipEnum flip = Utils.getTileFlipByValue(ct_blipFill.tile.flip);
				PercentageProperty horizontalRatio = PercentageProperty.create(ct_blipFill.tile.sx);
				PercentageProperty verticalRatio = PercentageProperty.create(ct_blipFill.tile.sy);

				// The casts narrow tx and ty to int, so an offset beyond the int range does not
				// survive unchanged.
				WidthProperty horizontalOffset = WidthProperty.create(2, (int) ct_blipFill.tile.tx);
				WidthProperty verticalOffset = WidthProperty.create(2, (int) ct_blipFill.tile.ty);
				TileProperty tile = new TileProperty(EnumProperty.create(algn), EnumProperty.create(flip),
						horizontalRatio, verticalRatio, horizontalOffset, verticalOffset);
				result = new FillProperty.BlipFill(blipRef, srcRect, tile);
			} else if (ct_blipFill.stretch != null) {
				// A stretch without a fillRect still yields a BlipFill, with a null stretch bound
				// passed to it.
				if (ct_blipFill.stretch.fillRect != null) {
					int left = ct_blipFill.stretch.fillRect.l;
					int top = ct_blipFill.stretch.fillRect.t;
					int right = ct_blipFill.stretch.fillRect.r2;
					int bottom = ct_blipFill.stretch.fillRect.b;
					stretch = new PercentageBoundProperty(left, top, right, bottom);
				}
				result = new FillProperty.BlipFill(blipRef, srcRect, stretch);
			}
			builder.appendFillStyle(result);
		} else if (record instanceof CT_PatternFillProperties) {
			// 填充图案
			PresetPattern patternEnum = PresetPattern.Pct5;
			CT_PatternFillProperties ct_pattern = (CT_PatternFillProperties) record;
			// Without a prst attribute the pattern defaults to Pct5; otherwise Utils maps the
			// attribute to a PresetPattern.
			if (ct_pattern.prst != null) {
				patternEnum = Utils.getPresetPattern(ct_pattern.prst);
			}
			ColorProperty fgColor = ColorConvertor.convertCTColor(ct_pattern.fgClr);
			ColorProperty bgColor = ColorConvertor.convertCTColor(ct_pattern.bgClr);
			// The constructor takes the background color before the foreground, the reverse of the
			// order in which they are read above.
			FillProperty fillProperty = new FillProperty.PatternFill(patternEnum, bgColor, fgColor);
			builder.appendFillStyle(fillProperty);
		} else if (record instanceof CT_GroupFillProperties) {
			// A group fill carries no data, so the shared instance is appended.
			FillProperty fillProperty = FillProperty.GroupFill.getInstance();
			builder.appendFillStyle(fillProperty);
		}
	}

	/**
	 * Mirrors setFillStyle branch for branch, with the same defaults, precedence and null results,
	 * but appends to the background fill list. A record of an untested type appends nothing and
	 * shifts later background entries.
	 */
	public void setBackgroundFillStyle(Theme.Builder builder, ElementRecord record) {
		if (record instanceof CT_NoFillProperties) {
			builder.appendBgFillStyle(FillProperty.NoFill.getInstance());
		} else if (record instanceof CT_SolidColorFillProperties) {
			ColorProperty colorProperty = ColorConvertor.convertColor((CT_SolidColorFillProperties) record);
			FillProperty fillProperty = new FillProperty.SolidFill(colorProperty);
			builder.appendBgFillStyle(fillProperty);
		} else if (record instanceof CT_GradientFillProperties) {
			FillProperty fillProperty = null;
			CT_GradientFillProperties gradFill = (CT_GradientFillProperties) record;
			if (gradFill.lin != null) {
				// 线性渐变
				fillProperty = FillConvertor.convertLinearGradient(gradFill);
			} else if (gradFill.path != null) {
				// 路径渐变
				fillProperty = FillConvertor.convertPathGradient(gradFill);
			}
			builder.appendBgFillStyle(fillProperty);
		} else if (record instanceof CT_BlipFillProperties) {
			// 填充图片
			String target = null;
			CT_BlipFillProperties ct_blipFill = (CT_BlipFillProperties) record;
			if (ct_blipFill.blip != null && entity != null) {
				target = PPT2007Convertor.getTargetById(entity, ct_blipFill.blip.embed);
			}
			ResourcePath imagePath = entity != null ? new ResourcePath(themePath.getAbsolutePath(), target) : null;
			Key blipRef = imagePath != null ? imageMap.get(imagePath) : null;
			PercentageBoundProperty srcRect = null;
			PercentageBoundProperty stretch = null;
			if (ct_blipFill.srcRect != null) {
				int left = ct_blipFill.srcRect.l;
				int top = ct_blipFill.srcRect.t;
				int right = ct_blipFill.srcRect.r2;
				int bottom = ct_blipFill.srcRect.b;
				srcRect = new PercentageBoundProperty(left, top, right, bottom);
			}
			FillProperty.BlipFill result = null;
			// As in setFillStyle, the tile wins over the stretch, and a picture fill with neither
			// appends null to the background list.
			if (ct_blipFill.tile != null) {
				RectangleAlignment algn = Utils.getRectangleAlignmentByValue(ct_blipFill.tile.algn);
				TileFlipEnum flip = Utils.getTileFlipByValue(ct_blipFill.tile.flip);
				PercentageProperty horizontalRatio = PercentageProperty.create(ct_blipFill.tile.sx);
				PercentageProperty verticalRatio = PercentageProperty.create(ct_blipFill.tile.sy);

				// Same int narrowing of the tile offsets as in setFillStyle.
				WidthProperty horizontalOffset = WidthProperty.create(2, (int) ct_blipFill.tile.tx);
				WidthProperty verticalOffset = WidthProperty.create(2, (int) ct_blipFill.tile.ty);
				TileProperty tile = new TileProperty(EnumProperty.create(algn), EnumProperty
						.create(flip), horizontalRatio, verticalRatio, horizontalOffset,
						verticalOffset);

				result = new FillProperty.BlipFill(blipRef, srcRect, tile);
			} else if (ct_blipFill.stretch != null) {
				// A stretch without a fillRect keeps a null stretch bound here too.
				if (ct_blipFill.stretch.fillRect != null) {
					int left = ct_blipFill.stretch.fillRect.l;
					int top = ct_blipFill.stretch.fillRect.t;
					int right = ct_blipFill.stretch.fillRect.r2;
					int bottom = ct_blipFill.stretch.fillRect.b;
					stretch = new PercentageBoundProperty(left, top, right, bottom);
				}
				result = new FillProperty.BlipFill(blipRef, srcRect, stretch);
			}
			builder.appendBgFillStyle(result);
		} else if (record instanceof CT_PatternFillProperties) {
			// 填充图案
			PresetPattern patternEnum = PresetPattern.Pct5;
			CT_PatternFillProperties ct_pattern = (CT_PatternFillProperties) record;
			if (ct_pattern.prst != null) {
				// Same Pct5 default as in setFillStyle when prst is absent.
				patternEnum = Utils.getPresetPattern(ct_pattern.prst);
			}
			ColorProperty fgColor = ColorConvertor.convertCTColor(ct_pattern.fgClr);
			ColorProperty bgColor = ColorConvertor.convertCTColor(ct_pattern.bgClr);
			FillProperty fillProperty = new FillProperty.PatternFill(patternEnum, bgColor, fgColor);
			builder.appendBgFillStyle(fillProperty);
		} else if (record instanceof CT_GroupFillProperties) {
			FillProperty fillProperty = FillProperty.GroupFill.getInstance();
			builder.appendBgFillStyle(fillProperty);
		}
	}

	/**
	 * The whole line conversion is left to LineConvertor, and one entry is appended per ln
	 * element, keeping line style positions aligned with the list.
	 */
	public void setLineStyle(Theme.Builder builder, CT_LineProperties ct_line) {
		LineProperties lineProperties = LineConvertor.convert(ct_line);
		builder.appendLineStyle(lineProperties);
	}

	public void setEffectStyle(Theme.Builder builder, CT_EffectStyleItem ct_effect) {
		// The entry is a new EffectProperties made by the no-argument constructor. One is appended
		// per item, so positions in the builder's effect list match the theme's effect style list.
		EffectProperties effectProperty = new EffectProperties();
		builder.appendEffectStyle(effectProperty);
	}
}
