/*
 * Resolves paragraph formatting at a character position in a text shape and applies it to bullet
 * styling, indentation and tab layout. init reads the paragraph's own properties, its bounds and
 * its first span. getProperty then answers the base-class accessors from the paragraph first and
 * from the list style of its level second. ParagraphIndentMeasurer and getTabWidth convert
 * margins, indents and tab stops to pixels through a GraphicsContext.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeTextColorOverride;
import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TabElement;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.view.context.Font;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class ParagraphPropertiesGetter extends ParagraphPropertiesGetterBase {

	private ListPropertiesGetter list;

	private ParagraphProperties props;

	private int beginOfParagraph;
	private int endOfParagraph;

	private SpanPropertiesGetter firstSpanProps;

	public ParagraphPropertiesGetter(ListPropertiesGetter list) {
		super();
		this.list = list;
		firstSpanProps = new SpanPropertiesGetter(list);
	}

	/**
	 * Must run before any other method, since props and both bounds are set only here. The end is
	 * begin plus the element length, so it lies one past the paragraph.
	 */
	public void init(ITextShape textShape, int charPosition) {
		props = (ParagraphProperties) textShape.getPropertiesAt(charPosition, ElementPropertiesType.ParagraphProperties);
		firstSpanProps.init(textShape, this, charPosition);

		this.beginOfParagraph = textShape.getBeginingOfElementAt(charPosition, ElementPropertiesType.ParagraphProperties);
		this.endOfParagraph = this.beginOfParagraph + textShape.howLongIsElementAt(beginOfParagraph, ElementPropertiesType.ParagraphProperties);
	}

	@Override
	@CheckForNull
	public SpanProperties getDefaultSpanProperties() {
		// Reads only this paragraph's own value, skipping the list-level fallback that getProperty
		// gives the other accessors.
		ContainerProperty<SpanProperties> p = (ContainerProperty<SpanProperties>) props.getProperty(220);
		return p != null ? p.getProperties() : null;
	}

	@Override
	protected Property getProperty(int name) {
		Property p = props.getProperty(name);
		if (p == null) {
			// fall back to the list style of this paragraph's level
			int level = 0;
			// A missing level means 0 and a negative one is clamped to 0, so the list lookup never
			// receives a negative level.
			IntProperty levelProp = (IntProperty) props.getProperty(203);
			if (levelProp != null) {
				level = levelProp.getValue();
				if (level < 0)
					level = 0;
			}
			p = list.getParagraphProperty(level, name);
		}
		return p;
	}

	public int computeTextBulletColor(ColorScheme colorScheme) {
		// Wraps the scheme in a ColorSchemeTextColorOverride built from the first span's ARGB text
		// color, then resolves the bullet color against that wrapper.
		ColorScheme textColorScheme = new ColorSchemeTextColorOverride(colorScheme, ColorProperty.formARGBBase(firstSpanProps.getTextColor(colorScheme)));
		return getTextBulletColor(textColorScheme);
	}

	public int computeTextBulletSize() {
		int fontSize;
		if (isTextBulletSizeFollowText()) {
			fontSize = firstSpanProps.getFontSize();
		} else {
			// Type 3 uses the stored value as the size. Type 1 scales the first span's size: a
			// span size of 1800 and a value of 100000 give 1800 * 100000 / 1000 / 100 = 1800. Any
			// other type throws IllegalArgumentException.
			final int type = getTextBulletSizeType();
			if (type == 3) {
				fontSize = getTextBulletSize();
			} else if (type == 1) {
				fontSize = firstSpanProps.getFontSize() * getTextBulletSize() / 1000 / 100;
			} else {
				throw new IllegalArgumentException();
			}
		}
		return fontSize;
	}

	@CheckForNull
	public String computeTextBulletTypeface() {
		return isTextBulletTypefaceFollowText() ? firstSpanProps.getLatinFontName() : getTextBulletTypeface();
	}

	/**
	 * Overwrites the style of the Font from gc.getFont() with plain values, then sets the bullet's
	 * color, pixel size and typeface.
	 */
	public void setListSpanPropsInGc(GraphicsContext gc, ColorScheme colorScheme) {
		Font font = gc.getFont();
		font.setBaselineType(0.0);
		font.setBold(false);
		font.setCaps(SpanStyle.CapsType.None);
		font.setItalic(false);
		font.setStriked(SpanStyle.StrikeThroughType.None);
		font.setTextColor(computeTextBulletColor(colorScheme));
		font.setTextSize(gc.getPixelInPoint(computeTextBulletSize()));
		font.setTypeface(computeTextBulletTypeface());
		font.setUnderline(SpanStyle.UnderlineType.NONE);
		font.setUnderlineColor(0);
	}

	/**
	 * Derives row starts and widths from the margins and the first-line indent, reserving bullet
	 * space on the first row once a bullet width is known; the GraphicsContext converts the values
	 * to pixels on each call.
	 */
	public static class ParagraphIndentMeasurer {
		private int firstLineReserveSpace;
		private int otherLineReserveSpace;

		private Integer textBulletWidth;
		private int leftMargin;
		private int rightMargin;
		private int firstLineIndent;

		public ParagraphIndentMeasurer(ParagraphPropertiesGetter ppg) {
			this.leftMargin = ppg.getLeftMargin();
			this.rightMargin = ppg.getRightMargin();
			this.firstLineIndent = ppg.getFirstLineIndent();
			recalculateWidth();
		}

		/**
		 * A null width is ignored, so a known width is never cleared. The reserve is recomputed
		 * only when the width is first set or changes.
		 */
		public void setTextBulletWidth(@Nullable Integer width) {
			if (textBulletWidth == null) {
				if (width != null) {
					this.textBulletWidth = width;
					recalculateWidth();
				}
			} else {
				if (width != null) {
					if (!textBulletWidth.equals(width)) {
						this.textBulletWidth = width;
						recalculateWidth();
					}
				}
			}
		}

		public float getTextBulletStart(GraphicsContext gc) {
			// A positive indent keeps the bullet at the left margin; otherwise the indent shifts
			// it, e.g. left 100 and indent -40 start it at 60.
			return firstLineIndent > 0 ? gc.getPixelInEMUSExtract(leftMargin) : gc.getPixelInEMUSExtract(leftMargin + firstLineIndent);
		}

		/**
		 * The first-row reserve is both margins plus the larger of the indent and the bullet
		 * width, where a negative indent eats into the bullet width down to zero. With left 100,
		 * right 50 and indent -200, a bullet of 250 gives 100 + 250 - 200 + 50 = 200, and a bullet
		 * of 150 gives 150.
		 */
		private void recalculateWidth() {
			if (this.textBulletWidth != null) {
				final int bulletWidth = this.textBulletWidth;
				if (bulletWidth <= firstLineIndent) {
					firstLineReserveSpace = leftMargin + firstLineIndent + rightMargin;
				} else if (firstLineIndent >= 0) {
					firstLineReserveSpace = leftMargin + bulletWidth + rightMargin;
				} else if (firstLineIndent + bulletWidth >= 0) {
					firstLineReserveSpace = leftMargin + bulletWidth + firstLineIndent + rightMargin;
				} else {// bulletWidth + indent < 0
					firstLineReserveSpace = leftMargin + rightMargin;
				}
			} else {
				firstLineReserveSpace = leftMargin + firstLineIndent + rightMargin;
			}
			this.otherLineReserveSpace = leftMargin + rightMargin;
		}

		public float getFirstRowWidth(float wrapWidth, GraphicsContext gc) {
			return  (wrapWidth - gc.getPixelInEMUSExtract(firstLineReserveSpace));
		}

		public float getFirstRowStart(GraphicsContext gc) {
			return gc.getPixelInEMUSExtract(firstLineReserveSpace - rightMargin);
		}

		public float getOtherRowWidth(float wrapWidth, GraphicsContext gc) {
			return  (wrapWidth - gc.getPixelInEMUSExtract(otherLineReserveSpace));
		}

		public float getOtherRowStart(GraphicsContext gc) {
			return gc.getPixelInEMUSExtract(otherLineReserveSpace - rightMargin);
		}

		public float getRightSpacing(GraphicsContext gc) {
			return gc.getPixelInEMUSExtract(rightMargin);
		}
	}

	/**
	 * Without a tab list, stops fall at each multiple of the default width. If the default
	 * converts to 50 pixels and tabPos is 120, the stops are 50, 100 and 150, and the result is
	 * 30.
	 */
	private float getTabWidth(float tabPos, GraphicsContext gc, int deafault) {
		float tabStop;
		List<TabElement> tabs = getTabList().getArrayCopy();
		TabElement tab;
		if (tabs == null) {
			tabStop = 0;
			int emfWidth = 0;
			while (tabPos > tabStop) {
				emfWidth += deafault;
				tabStop = gc.getPixelInEMUSExtract(emfWidth);
			}
			return tabStop - tabPos;
		}

		// walk the tab stops, then continue with default-width stops past the last one
		int i = 0;
		int len = tabs.size();
		tabStop = 0;
		// The loop runs at least once, so a tabPos of 0 or less stops at the first listed
		// position, or at one default width when the list is empty.
		do {
			if (i >= len) {
				tab = null;
				tabStop += gc.getPixelInEMUSExtract(deafault);
			} else {
				tab = tabs.get(i);
				tabStop = gc.getPixelInEMUSExtract(tab.getPosition());
			}
			i++;
		} while (tabPos > tabStop);

		// If the stop reached is a listed tab aligned other than Center, the default tab width is
		// returned. Otherwise the distance is raised to at least that width.
		float offset = tabStop - tabPos;
		float minTabSpace = gc.getPixelInEMUSExtract(ParagraphProperties.getDefaultTabWidth());
		if (tab != null && tab.getAlignment() != TabElement.Alignment.Center) {
			offset = minTabSpace;
		} else {
			if (offset < minTabSpace) {
				offset = minTabSpace;
			}
		}
		return offset;
	}

	public float getTabWidth(float tabPos, GraphicsContext gc) {
		return getTabWidth(tabPos, gc, ParagraphProperties.getDefaultTabWidth());
	}

	public int getParagraphBegin() {
		return beginOfParagraph;
	}

	public int getParagraphEnd() {
		return endOfParagraph;
	}

	public boolean isParagraphStart(int textOffset) {
		return beginOfParagraph == textOffset;
	}
}
