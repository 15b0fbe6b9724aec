/*
 * Converts one run's character-format record from a binary PowerPoint file into a SpanProperties
 * set. Each attribute is resolved in a fixed order: the run's own format record comes first. Next
 * comes the master text style for the run's text type and list level, then, for body and other
 * text, that style's level 0. A fixed default is used last. The constructor supplies a font map
 * for turning font references into FontProperties, and an optional slide color scheme that
 * getTextColor uses to resolve scheme-index colors. toColorProperty then wraps the result as a
 * ColorProperty.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleLevel;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;

import java.util.Map;

public class SpanPropertiesConvertor {

	/**
	 * Every font reference resolved below (typeface, old East Asian, ANSI, symbol) is looked up
	 * here by its integer key to fill the four font-name properties.
	 */
	private Map<Integer, FontProperties> m_fontMap;
	/**
	 * May be null; then scheme-index colors are not resolved, and the raw stored value is
	 * converted as an ordinary color.
	 */
	private SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;

	public SpanPropertiesConvertor(Map<Integer, FontProperties> fontMap,
			SlideSchemeColorSchemeAtom slideSchemeColorSchemeAtom) {
		this.m_fontMap = fontMap;
		this.m_slideSchemeColorSchemeAtom = slideSchemeColorSchemeAtom;
	}

	/**
	 * cf must not be null, because its has/get methods are called without a check. Text types 0
	 * and 6 read the title style, types 1, 5, 7 and 8 read the body style, and type 4 reads the
	 * other style. Any other type uses only cf or the defaults. Each master atom may be null, and
	 * then that style contributes nothing.
	 */
	public SpanProperties convertSpanProperties(int listLevel, int textType, TextCFException cf, TextMasterStyleAtom titleTextMasterStyleAtom,
			TextMasterStyleAtom bodyTextMasterStyleAtom, TextMasterStyleAtom otherTextMasterStyleAtom) {

		// get the correct TextCFException when has no correct one
		TextCFException titleCF = null;
		if (6 == textType || textType == 0) {
			if (titleTextMasterStyleAtom != null) {
				TextMasterStyleLevel[] titleTextMasterStyleLevels = titleTextMasterStyleAtom.getTextMasterStyleLevels();
				// The level is picked only if listLevel lies in [0, getCLevels()). For a negative
				// or too-large level, titleCF stays null, and title text falls straight to the
				// defaults.
				for (int i = 0; i != titleTextMasterStyleAtom.getCLevels(); i++) {
					if (listLevel == i) {
						titleCF = titleTextMasterStyleLevels[i].getTextCFException();
						break;
					}
				}
			}
		}

		TextCFException bodyCF = null;
		TextCFException bodyFirstCF = null;
		if (5 == textType || 7 == textType || 8 == textType || 1 == textType) {
			if (bodyTextMasterStyleAtom != null) {
				TextMasterStyleLevel[] bodyTextMasterStyleLevels = bodyTextMasterStyleAtom.getTextMasterStyleLevels();
				// Level 0 is captured before the listLevel test, so it is available as a fallback
				// even when the requested level is missing. Example: with cLevels 5 and listLevel
				// 2, bodyFirstCF is level 0 and bodyCF is level 2. With listLevel 7, bodyCF stays
				// null and only level 0 is used.
				for (int i = 0; i != bodyTextMasterStyleAtom.getCLevels(); i++) {
					if (i == 0)
						bodyFirstCF = bodyTextMasterStyleLevels[i].getTextCFException();
					if (listLevel == i) {
						bodyCF = bodyTextMasterStyleLevels[i].getTextCFException();
						break;
					}
				}
			}
		}

		TextCFException otherCF = null;
		TextCFException otherFirstCF = null;
		if (4 == textType) {
			if (otherTextMasterStyleAtom != null) {
				TextMasterStyleLevel[] otherTextMasterStyleLevels = otherTextMasterStyleAtom.getTextMasterStyleLevels();
				// Same scan as for the body style: level 0 becomes the fallback, and the level
				// matching listLevel becomes otherCF.
				for (int i = 0; i != otherTextMasterStyleAtom.getCLevels(); i++) {
					if (i == 0)
						otherFirstCF = otherTextMasterStyleLevels[i].getTextCFException();
					if (listLevel == i) {
						otherCF = otherTextMasterStyleLevels[i].getTextCFException();
						break;
					}
				}
			}

		}

		SpanProperties spanProperties = new SpanProperties();

		// kumi
		boolean isKumi = false;
		// This else-if chain is the pattern repeated for every attribute. A type branch is reached
		// only when cf lacks the property. Inside it, a null or property-less style record leaves
		// the default in place.
		if (cf.hasKumiProp()) {
			isKumi = cf.isKumi();
		} else if (6 == textType || textType == 0) {
			if (titleCF != null && titleCF.hasKumiProp())
				isKumi = titleCF.isKumi();
		} else if (5 == textType || 7 == textType || 8 == textType || 1 == textType) {
			if (bodyCF != null && bodyCF.hasKumiProp()) {
				isKumi = bodyCF.isKumi();
			} else if (bodyFirstCF != null && bodyFirstCF.hasKumiProp()) {
				isKumi = bodyFirstCF.isKumi();
			}
		} else if (4 == textType) {
			if (otherCF != null && otherCF.hasKumiProp()) {
				isKumi = otherCF.isKumi();
			} else if (otherFirstCF != null && otherFirstCF.hasKumiProp()) {
				isKumi = otherFirstCF.isKumi();
			}
		}

		spanProperties.setProperty(101, BooleanProperty.create(isKumi));

		// font size
		int fontSize = 18;// default
		// Unlike the other attributes, font size never falls back to the level-0 record of the
		// body or other style.
		if (cf.hasFontSizeProp()) {
			fontSize = cf.getFontSize();
		} else if (6 == textType || textType == 0) {
			if (titleCF != null && titleCF.hasFontSizeProp())
				fontSize = titleCF.getFontSize();
		} else if (5 == textType || 7 == textType || 8 == textType || 1 == textType) {
			if (bodyCF != null && bodyCF.hasFontSizeProp())
				fontSize = bodyCF.getFontSize();
		} else if (4 == textType) {
			if (otherCF != null && otherCF.hasFontSizeProp())
				fontSize = otherCF.getFontSize();
		}

		// A size of 0 is treated like a missing size. The value is stored times 100, so 24 becomes
		// 2400 under unit code 3.
		if (fontSize == 0)
			fontSize = 18;
		spanProperties.setProperty(104, WidthProperty.create(3, (fontSize * 100)));

		// boldProp
		boolean isBold = false;
		if (cf.hasBoldProp()) {
			isBold = cf.isBold();
		} else if (6 == textType || textType == 0) {
			if (titleCF != null && titleCF.hasBoldProp())
				isBold = titleCF.isBold();
		} else if (5 == textType || 7 == textType || 8 == textType || 1 == textType) {
			if (bodyCF != null && bodyCF.hasBoldProp()) {
				isBold = bodyCF.isBold();
			} else if (bodyFirstCF != null && bodyFirstCF.hasBoldProp()) {
				isBold = bodyFirstCF.isBold();
			}
		} else if (4 == textType) {
			if (otherCF != null && otherCF.hasBoldProp()) {
				isBold = otherCF.isBold();
			} else if (otherFirstCF != null && otherFirstCF.hasBoldProp()) {
				isBold = otherFirstCF.isBold();
			}
		}
		spanProperties.setProperty(105, BooleanProperty.create(isBold));

		// italicProp
		boolean isItalic = false;
		if (cf.hasItalicProp()) {
			isItalic = cf.isItalic();
		} else if (6 == textType || textType == 0) {
			if (titleCF != null && titleCF.hasItalicProp())
				isItalic = titleCF.isItalic();
		} else if (5 == textType || 7 == textType || 8 == textType || 1 == textType) {
			if (bodyCF != null && bodyCF.hasItalicProp()) {
				isItalic = bodyCF.isItalic();
			} else if (bodyFirstCF != null && bodyFirstCF.hasItalicProp()) {
				isItalic = bodyFirstCF.isItalic();
			}
		} else if (4 == textType) {
			if (otherCF != null && otherCF.hasItalicProp()) {
				isItalic = otherCF.isItalic();
			} else if (otherFirstCF != null && otherFirstCF.hasItalicProp()) {
				isItalic = otherFirstCF.isItalic();
			}
		}
		spanProperties.setProperty(106, BooleanProperty.create(isItalic));

		// fontColorProp
		ColorProperty colorProperty = ColorProperty.DARK;// default
		// Every candidate color goes through getTextColor and then toColorProperty. A stored value
		// of 0xFFFFFFFF therefore becomes DARK even when the property is present.
		if (cf.hasFontColorProp()) {
			colorProperty = toColorProperty(getTextColor(cf.getColor().getColorValue()));
		} else if (6 == textType || textType == 0) {
			if (titleCF != null && titleCF.hasFontColorProp())
				colorProperty = toColorProperty(getTextColor(titleCF.getColor().getColorValue()));
		} else if (5 == textType || 7 == textType || 8 == textType || 1 == textType) {
			if (bodyCF != null && bodyCF.hasFontColorProp()) {
				colorProperty = toColorProperty(getTextColor(bodyCF.getColor().getColorValue()));
			} else if (bodyFirstCF != null && bodyFirstCF.hasFontColorProp()) {
				colorProperty = toColorProperty(getTextColor(bodyFirstCF.getColor().getColorValue()));
			}
		} else if (4 == textType) {
			if (otherCF != null && otherCF.hasFontColorProp()) {
				colorProperty = toColorProperty(getTextColor(otherCF.getColor().getColorValue()));
			} else if (otherFirstCF != null && otherFirstCF.hasFontColorProp()) {
				colorProperty = toColorProperty(getTextColor(otherFirstCF.getColor().getColorValue()));
			}
		}
		spanProperties.setProperty(107, new FillProperty.SolidFill(colorProperty));

		// underline
		boolean isUnderline = false;
		if (cf.hasUnderlineProp()) {
			isUnderline = cf.isUnderline();
		} else if (6 == textType || textType == 0) {
			if (titleCF != null && titleCF.hasUnderlineProp())
				isUnderline = titleCF.isUnderline();
		} else if (5 == textType || 7 == textType || 8 == textType || 1 == textType) {
			if (bodyCF != null && bodyCF.hasUnderlineProp()) {
				isUnderline = bodyCF.isUnderline();
			} else if (bodyFirstCF != null && bodyFirstCF.hasUnderlineProp()) {
				isUnderline = bodyFirstCF.isUnderline();
			}
		} else if (4 == textType) {
			if (otherCF != null && otherCF.hasUnderlineProp()) {
				isUnderline = otherCF.isUnderline();
			} else if (otherFirstCF != null && otherFirstCF.hasUnderlineProp()) {
				isUnderline = otherFirstCF.isUnderline();
			}
		}
		spanProperties.setProperty(110, EnumProperty.create(isUnderline ? SpanStyle.UnderlineType.SINGLE : SpanStyle.UnderlineType.NONE));

		// second color fill, computed the same way as the font color
		if (cf.hasFontColorProp()) {
			colorProperty = toColorProperty(getTextColor(cf.getColor().getColorValue()));
		} else if (6 == textType || textType == 0) {
			if (titleCF != null && titleCF.hasFontColorProp())
				colorProperty = toColorProperty(getTextColor(titleCF.getColor().getColorValue()));
		} else if (5 == textType || 7 == textType || 8 == textType || 1 == textType) {
			if (bodyCF != null && bodyCF.hasFontColorProp()) {
				colorProperty = toColorProperty(getTextColor(bodyCF.getColor().getColorValue()));
			} else if (bodyFirstCF != null && bodyFirstCF.hasFontColorProp()) {
				colorProperty = toColorProperty(getTextColor(bodyFirstCF.getColor().getColorValue()));
			}
		} else if (4 == textType) {
			if (otherCF != null && otherCF.hasFontColorProp()) {
				colorProperty = toColorProperty(getTextColor(otherCF.getColor().getColorValue()));
			} else if (otherFirstCF != null && otherFirstCF.hasFontColorProp()) {
				colorProperty = toColorProperty(getTextColor(otherFirstCF.getColor().getColorValue()));
			}
		}
		// Property 112 is resolved by exactly the same precedence as 107. When nothing matches,
		// colorProperty still holds the value chosen for 107, so both fills always carry the same
		// color.
		spanProperties.setProperty(112, new FillProperty.SolidFill(colorProperty));

		// strikeThrough
		spanProperties.setProperty(113, EnumProperty.create(SpanStyle.StrikeThroughType.None));

		// textOffset
		int position = 0;
		// Baseline offset follows the same precedence with default 0. It is stored times 1000
		// under unit code 1, so 30 becomes 30000 and -25 becomes -25000.
		if (cf.hasBaselineProp()) {
			position = cf.getPosition();
		} else if (6 == textType || textType == 0) {
			if (titleCF != null && titleCF.hasBaselineProp())
				position = titleCF.getPosition();
		} else if (5 == textType || 7 == textType || 8 == textType || 1 == textType) {
			if (bodyCF != null && bodyCF.hasBaselineProp()) {
				position = bodyCF.getPosition();
			} else if (bodyFirstCF != null && bodyFirstCF.hasBaselineProp()) {
				position = bodyFirstCF.getPosition();
			}
		} else if (4 == textType) {
			if (otherCF != null && otherCF.hasBaselineProp()) {
				position = otherCF.getPosition();
			} else if (otherFirstCF != null && otherFirstCF.hasBaselineProp()) {
				position = otherFirstCF.getPosition();
			}
		}
		// when position < 0 Represents below baseline, otherwise above the
		// baseline(includes 0)
		spanProperties.setProperty(119, WidthProperty.create(1, (position * 1000)));

		// fontname
		// then get typeFaceProp
		int fontRef = 0;
		// With no typeface anywhere, the reference stays 0, so the font stored under key 0 in the
		// map is used. A key absent from the map yields a container holding whatever the map's get
		// returns.
		if (cf.hasTypefaceProp()) {
			fontRef = cf.getFontRef();
		} else if (6 == textType || textType == 0) {
			if (titleCF != null && titleCF.hasTypefaceProp())
				fontRef = titleCF.getFontRef();
		} else if (5 == textType || 7 == textType || 8 == textType || 1 == textType) {
			if (bodyCF != null && bodyCF.hasTypefaceProp()) {
				fontRef = bodyCF.getFontRef();
			} else if (bodyFirstCF != null && bodyFirstCF.hasTypefaceProp()) {
				fontRef = bodyFirstCF.getFontRef();
			}
		} else if (4 == textType) {
			if (otherCF != null && otherCF.hasTypefaceProp()) {
				fontRef = otherCF.getFontRef();
			} else if (otherFirstCF != null && otherFirstCF.hasTypefaceProp()) {
				fontRef = otherFirstCF.getFontRef();
			}
		}
		spanProperties.setProperty(126, new ContainerProperty<FontProperties>(m_fontMap.get(new Integer(fontRef))));

		// fontEAName
		// then get oldTypefaceProp
		int oldEAFontRef = 0;
		if (cf.hasOldEATypefaceProp()) {
			oldEAFontRef = cf.getOldEAFontRef();
		} else if (6 == textType || textType == 0) {
			if (titleCF != null && titleCF.hasOldEATypefaceProp())
				oldEAFontRef = titleCF.getOldEAFontRef();
		} else if (5 == textType || 7 == textType || 8 == textType || 1 == textType) {
			if (bodyCF != null && bodyCF.hasOldEATypefaceProp()) {
				oldEAFontRef = bodyCF.getOldEAFontRef();
			} else if (bodyFirstCF != null && bodyFirstCF.hasOldEATypefaceProp()) {
				oldEAFontRef = bodyFirstCF.getOldEAFontRef();
			}
		} else if (4 == textType) {
			if (otherCF != null && otherCF.hasOldEATypefaceProp()) {
				oldEAFontRef = otherCF.getOldEAFontRef();
			} else if (otherFirstCF != null && otherFirstCF.hasOldEATypefaceProp()) {
				oldEAFontRef = otherFirstCF.getOldEAFontRef();
			}
		}
		spanProperties.setProperty(127, new ContainerProperty<FontProperties>(m_fontMap.get(new Integer(oldEAFontRef))));

		// fontANSIName
		// then get ansiTypefaceProp
		int ansiFontRef = 0;
		// This chain has no branch for text type 4, so for that type only cf can set the ANSI
		// font, and otherwise reference 0 is used.
		if (cf.hasAnsiTypefaceProp()) {
			ansiFontRef = cf.getAnsiFontRef();
		} else if (6 == textType || textType == 0) {
			if (titleCF != null && titleCF.hasAnsiTypefaceProp())
				ansiFontRef = titleCF.getAnsiFontRef();
		} else if (5 == textType || 7 == textType || 8 == textType || 1 == textType) {
			if (bodyCF != null && bodyCF.hasAnsiTypefaceProp()) {
				ansiFontRef = bodyCF.getAnsiFontRef();
			} else if (bodyFirstCF != null && bodyFirstCF.hasAnsiTypefaceProp()) {
				ansiFontRef = bodyFirstCF.getAnsiFontRef();
			}
		}
		spanProperties.setProperty(128, new ContainerProperty<FontProperties>(m_fontMap.get(new Integer(ansiFontRef))));

		// fontSymbolName
		// then get symbolTypefaceProp
		int symbolFontRef = 0;
		if (cf.hasSymbolTypefaceProp()) {
			symbolFontRef = cf.getSymbolFontRef();
		} else if (6 == textType || textType == 0) {
			if (titleCF != null && titleCF.hasSymbolTypefaceProp())
				symbolFontRef = titleCF.getSymbolFontRef();
		} else if (5 == textType || 7 == textType || 8 == textType || 1 == textType) {
			if (bodyCF != null && bodyCF.hasSymbolTypefaceProp()) {
				symbolFontRef = bodyCF.getSymbolFontRef();
			} else if (bodyFirstCF != null && bodyFirstCF.hasSymbolTypefaceProp()) {
				symbolFontRef = bodyFirstCF.getSymbolFontRef();
			}
		} else if (4 == textType) {
			if (otherCF != null && otherCF.hasSymbolTypefaceProp()) {
				symbolFontRef = otherCF.getSymbolFontRef();
			} else if (otherFirstCF != null && otherFirstCF.hasSymbolTypefaceProp()) {
				symbolFontRef = otherFirstCF.getSymbolFontRef();
			}
		}
		spanProperties.setProperty(129, new ContainerProperty<FontProperties>(m_fontMap.get(new Integer(symbolFontRef))));

		// empty container properties
		spanProperties.setProperty(130, new ContainerProperty<ElementProperties>(null));

		// Properties 130 and 131 are always set to containers holding null, on every call.
		spanProperties.setProperty(131, new ContainerProperty<ElementProperties>(null));

		// A new SpanProperties is built on each call; the fields of this class are only read.
		return spanProperties;
	}

	/**
	 * A null color comes only from getTextColor's all-ones value, and it maps to the same DARK
	 * default used when no format sets a color.
	 */
	private ColorProperty toColorProperty(Color color) {
		return color == null ? ColorProperty.DARK : ColorProperty.formARGBBase(color.getRGB());
	}

	/**
	 * In CFRecord, the color value is a {flag, colorValue} struct, we just
	 * care about the real RGB value not the color scheme(in ppt, when
	 * colorIndex >=0 && <= 7, it represent index in color scheme), so need
	 * translate the index to real RGB value.
	 * 
	 * @param rgbWithFlag
	 * @return real RGB value
	 */
	private Color getTextColor(int rgbWithFlag) {
		// The all-bits-set value means no color, and callers turn it into DARK.
		if (rgbWithFlag == 0xFFFFFFFF)
			return null;

		// The shift is arithmetic, so a high byte of 0x80 or above gives a negative flag, which
		// fails the 0..7 test below.
		int flag = rgbWithFlag >> 24;

		int rgb = rgbWithFlag;
		// A scheme index is used only when the low 24 bits are all zero and a scheme is present.
		// Example: 0x03000000 gives flag 3 and remainder 0, so scheme color 3 is used. 0x030000FF
		// has a nonzero remainder, so the raw value is kept.
		if (rgbWithFlag % (1 << 24) == 0 && 7 >= flag && 0 <= flag && m_slideSchemeColorSchemeAtom != null) {
			rgb = m_slideSchemeColorSchemeAtom.getColor(flag);
		}

		Color color1 = new Color(rgb, true);
		// swap the red and blue channels, alpha fixed at 255
		Color color2 = new Color(color1.getBlue(), color1.getGreen(), color1.getRed(), 255);
		// The swap applies to scheme colors and raw values alike. Example: if color1 reports red
		// 0x10 and blue 0x80, the returned color has red 0x80 and blue 0x10.
		return color2;
	}

}
