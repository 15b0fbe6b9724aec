/*
 * Resolves the character style of one text span so it can be drawn. init reads three things at a
 * character position: the span's own properties, the list level from the paragraph getter, and the
 * span's last character. getProperty then looks each attribute up in the span first, then in the
 * list getter at that level, then in SpanProperties.DEFAULTS. The base class turns what it finds
 * into typed values, and setSpanPropsInGc copies them into the graphics context's font. init must
 * run before any getter, because props is null until then.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.view.context.Font;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import javax.annotation.Nonnull;

/**
 * Aggregated span style getter. Collect attributes from different places.
 */
public class SpanPropertiesGetter extends SpanPropertiesGetterBase {
	/**
	 * Span properties from the latest init; each init replaces them, so one instance can be reused
	 * span after span.
	 */
	private SpanProperties props;
	private SpanProperties def = SpanProperties.DEFAULTS;
	/**
	 * Inclusive index of the span's last character.
	 */
	private int spanEnd;
	private int position;
	private ListPropertiesGetter list;
	private int level;


	public SpanPropertiesGetter(ListPropertiesGetter list) {
		this.list = list;
	}

	// Lookup order: span itself, then the list level, then the defaults.
	@Override
	protected Property getProperty(int name) {
		Property p = props.getProperty(name);
		if (p == null) {
			p = list.getSpanProperty(level, name);
		}
		if (p == null) {
			p = def.getProperty(name);
		}
		return p;
	}

	public void init(ITextShape textShape,
			ParagraphPropertiesGetter paragraphPropertiesGetter,
			int characterPosition) {
		props = (SpanProperties) textShape.getPropertiesAt(characterPosition,
				ElementPropertiesType.SpanProperties);
		this.level = paragraphPropertiesGetter.getListLevel();
		// The run length is added to the start and one is subtracted to make the end inclusive: a
		// run of length 5 starting at 10 gives a spanEnd of 14.
		spanEnd = textShape.howLongIsElementAt(characterPosition,
				ElementPropertiesType.SpanProperties)
				+ characterPosition - 1;
		position = characterPosition;
	}

	public int getSpanEnd() {
		return spanEnd;
	}

	public void setSpanPropsInGc(GraphicsContext gc, ColorScheme colorScheme) {
		Font font = gc.getFont();
		// The baseline value is divided by 100000 in total, so 30000 becomes 0.3f.
		font.setBaselineType(getBaseline() / 1000f / 100f);
		font.setBold(isBold());
		font.setCaps(getCapsType());
		font.setItalic(isItalic());
		font.setStriked(getStrikeThroughType());
		font.setTextColor(getTextColor(colorScheme));
		// The font size is converted to pixels by the graphics context before it is stored.
		font.setTextSize(gc.getPixelInPoint(getFontSize()));
		font.setUnderline(getUnderlineType());
		font.setUnderlineColor(getUnderlineColor(colorScheme));
	}

	public int getBackColor() {
		// Always 0; no property is read.
		return 0;
	}

	public int getPosition() {
		return position;
	}

	@Nonnull
	public boolean isSpecialSpan() {
		boolean ret = false;
		// Only the span's own properties are read, with no list or default fallback, so a span
		// without 132 is not special.
		Property b = props.getProperty(132);
		if (b != null) {
			@SuppressWarnings("unchecked")
			EnumProperty<SpecialSpanEnum> p = (EnumProperty<SpecialSpanEnum>) b;
			// Any value other than None counts as special.
			ret = (p.getValue() != SpecialSpanEnum.None);
		}
		return ret;
	}

	@Nonnull
	public SpecialSpanEnum getSpecialSpanType() {
		SpecialSpanEnum sse;
		// When 132 is absent, None is returned instead of null.
		Property b = props.getProperty(132);
		if (b == null) {
			sse = SpecialSpanEnum.None;
		} else {
			@SuppressWarnings("unchecked")
			EnumProperty<SpecialSpanEnum> p = (EnumProperty<SpecialSpanEnum>) b;
			sse = p.getValue();
		}
		return sse;
	}
}
