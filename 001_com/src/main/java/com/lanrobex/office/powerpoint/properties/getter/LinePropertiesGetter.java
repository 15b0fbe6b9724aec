/*
 * Resolves line-style values by numeric key. It looks first in its own LineProperties and, if the
 * key is missing, asks the bound getter, which repeats the same search on its own properties. A
 * new getter is bound to LineProperties.DEFAULT_GETTER. bind replaces that link and unbind
 * restores it. Each public accessor fetches one key and unwraps it into its typed value.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.LineCompoundType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * 根据实际对象的值(冗余), 返回对应的属性值
 * 例如，如果实际对象没有配置颜色属性，则返回默认颜色。
 */
public class LinePropertiesGetter {

	private LineProperties props;
	/**
	 * Next getter to consult when props lacks a key. Null ends the chain at this getter.
	 */
	private LinePropertiesGetter binding;

	public LinePropertiesGetter(@Nonnull final LineProperties props) {
		this.props = props;
		this.binding = LineProperties.DEFAULT_GETTER;
	}

	public void bind(LinePropertiesGetter getter) {
		binding = getter;
	}

	public void unbind() {
		binding = LineProperties.DEFAULT_GETTER;
	}

	/**
	 * Returns this getter only when no binding is set, otherwise the next getter in the chain.
	 */
	public LinePropertiesGetter getInnerBinder() {
		return binding == null ? this : binding;
	}

	/**
	 * The unchecked cast lets each accessor choose its own type, so a stored value of another type
	 * fails with ClassCastException at the caller's assignment, not here. A key missing from every
	 * getter in the chain returns null.
	 */
	private <T extends Property> T getPropertyByName(final int name) {
		@SuppressWarnings("unchecked")
		T p = (T) props.getProperty(name);
		if (p == null) {
			if (binding != null)
				p = binding.getPropertyByName(name);
		}
		return p;
	}

	public int getWidth() {
		// Key 1801 must resolve somewhere in the chain, and its getType() must equal 2. Any other
		// type makes checkArgument throw IllegalArgumentException.
		WidthProperty p = this.<WidthProperty> getPropertyByName(1801);
		Preconditions.checkArgument(p.getType() == 2);
		return p.getValue();
	}

	public LineCompoundType getCompoundType() {
		// This accessor and the other enum accessors call getValue() on the result, so their key
		// must be present in props or in a bound getter.
		EnumProperty<LineCompoundType> p = this.<EnumProperty<LineCompoundType>> getPropertyByName(1802);
		return p.getValue();
	}

	public LineDashProperty getDashProperty() {
		// Returns the property object itself, so it returns null when key 1803 is missing from the
		// whole chain. getFill behaves the same way for key 1804.
		LineDashProperty p = this.<LineDashProperty> getPropertyByName(1803);
		return p;
	}

	public FillProperty getFill() {
		FillProperty p = this.<FillProperty> getPropertyByName(1804);
		return p;
	}

	public LineStyle.EndType getHeadLineEndType() {
		EnumProperty<LineStyle.EndType> p = this.<EnumProperty<LineStyle.EndType>> getPropertyByName(1805);
		return p.getValue();
	}

	public LineStyle.EndWidth getHeadLineEndWidth() {
		// Key order differs from method order: head width is 1807 and head length is 1806.
		// Likewise, tail width is 1810 and tail length is 1809.
		EnumProperty<LineStyle.EndWidth> p = this.<EnumProperty<LineStyle.EndWidth>> getPropertyByName(1807);
		return p.getValue();
	}

	public LineStyle.EndLength getHeadLineEndLength() {
		EnumProperty<LineStyle.EndLength> p = this.<EnumProperty<LineStyle.EndLength>> getPropertyByName(1806);
		return p.getValue();
	}

	public LineStyle.EndType getTailLineEndType() {
		EnumProperty<LineStyle.EndType> p = this.<EnumProperty<LineStyle.EndType>> getPropertyByName(1808);
		return p.getValue();
	}

	public LineStyle.EndWidth getTailLineEndWidth() {
		EnumProperty<LineStyle.EndWidth> p = this.<EnumProperty<LineStyle.EndWidth>> getPropertyByName(1810);
		return p.getValue();
	}

	public LineStyle.EndLength getTailLineEndLength() {
		EnumProperty<LineStyle.EndLength> p = this.<EnumProperty<LineStyle.EndLength>> getPropertyByName(1809);
		return p.getValue();
	}

	public LineStyle.LineJoin getLineJoin() {
		EnumProperty<LineStyle.LineJoin> p = this.<EnumProperty<LineStyle.LineJoin>> getPropertyByName(1811);
		return p.getValue();
	}

	public int getLineJoinMiterLimit() {
		PercentageProperty p = this.<PercentageProperty> getPropertyByName(1812);
		return p.getPercentageRepresentValue();
	}

	public LineStyle.LineCap getLineCap() {
		EnumProperty<LineStyle.LineCap> p = this.<EnumProperty<LineStyle.LineCap>> getPropertyByName(1813);
		return p.getValue();
	}

	public LineStyle.LineStrokeAlignment getStrokeAlignment() {
		EnumProperty<LineStyle.LineStrokeAlignment> p = this
				.<EnumProperty<LineStyle.LineStrokeAlignment>> getPropertyByName(1814);
		return p.getValue();
	}

}
