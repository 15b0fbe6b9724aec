/*
 * Resolves text body settings through a chain of getters. Each lookup checks this getter's own
 * properties first and, when a key is missing, asks the bound getter, which repeats the same step.
 * The chain starts at TextBodyProperties.DEFAULT_GETTER, can be pointed at another getter with
 * bind and reset with unbind, and ends at a getter whose binding is null. Each public accessor
 * then casts the found property to its expected type and unwraps the value.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.DegreeProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TextBodyProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Recursive default: missing properties are looked up in the bound getter.
 */
public class TextBodyPropertiesGetter {

	private TextBodyProperties props;
	/**
	 * Next getter in the fallback chain; null ends the search. The chain must not loop back on
	 * itself, or a missing key recurses without end.
	 */
	private TextBodyPropertiesGetter binding;

	public TextBodyPropertiesGetter(@Nonnull TextBodyProperties props) {
		this.props = props;
		binding = TextBodyProperties.DEFAULT_GETTER;
	}

	/**
	 * Replaces rather than extends the fallback, so any earlier binding, including the default
	 * getter, is dropped; passing null leaves only this getter's own properties.
	 */
	public void bind(TextBodyPropertiesGetter bind) {
		binding = bind;
	}

	public void unbind() {
		binding = TextBodyProperties.DEFAULT_GETTER;
	}

	@SuppressWarnings("unchecked")
	private <T extends Property> T getPropertyByName(int name) {
		T p = (T) props.getProperty(name);
		// Only a null result triggers the fallback, so a property set here always shadows the same
		// key further down the chain.
		if (p == null && binding != null) {
			p = binding.getPropertyByName(name);
		}
		return p;
	}

	@Nonnull
	public int getRotation() {
		// The accessors dereference the result without a null check, so a key absent from every
		// getter in the chain throws NullPointerException.
		DegreeProperty p = getPropertyByName(1901);
		return p.getValue();
	}

	@Nonnull
	public boolean isIncludeFirstLastParagraphSpace() {
		BooleanProperty p = getPropertyByName(1902);
		return p.getBooleanValue();
	}

	@Nonnull
	public TextBoxStyle.TextOverflow getHorzOverflow() {
		EnumProperty<TextBoxStyle.TextOverflow> p = getPropertyByName(1903);
		return p.getValue();
	}

	@Nonnull
	public TextBoxStyle.TextOverflow getVertOverflow() {
		EnumProperty<TextBoxStyle.TextOverflow> p = getPropertyByName(1904);
		return p.getValue();
	}

	@Nonnull
	public TextBoxStyle.TextDirection getTextDirection() {
		EnumProperty<TextBoxStyle.TextDirection> p = getPropertyByName(1905);
		return p.getValue();
	}

	@Nonnull
	public boolean isAutoWrap() {
		BooleanProperty p = getPropertyByName(1906);
		return p.getBooleanValue();
	}

	@Nonnull
	public int getPaddingLeft() {
		WidthProperty p = getPropertyByName(1907);
		// Padding and column space accept only width properties whose type is 2; any other type
		// throws IllegalStateException rather than converting the value.
		Preconditions.checkState(p.getType() == 2);
		return p.getValue();
	}

	@Nonnull
	public int getPaddingTop() {
		WidthProperty p = getPropertyByName(1908);
		Preconditions.checkState(p.getType() == 2);
		return p.getValue();
	}

	@Nonnull
	public int getPaddingRight() {
		WidthProperty p = getPropertyByName(1909);
		Preconditions.checkState(p.getType() == 2);
		return p.getValue();
	}

	@Nonnull
	public int getPaddingBottom() {
		WidthProperty p = getPropertyByName(1910);
		Preconditions.checkState(p.getType() == 2);
		return p.getValue();
	}
	
	/**
	 * Reads 1911, the number between the bottom padding and the column space.
	 */
	public int getColumnCount() {
		IntProperty p = getPropertyByName(1911);
		return p.getValue();
	}

	public int getColumnSpace() {
		WidthProperty p = getPropertyByName(1912);
		Preconditions.checkState(p.getType() == 2);
		return p.getValue();
	}

	public boolean isColumnRightToLeft() {
		BooleanProperty p = getPropertyByName(1913);
		return p.getBooleanValue();
	}

	public TextBoxStyle.TextBoxFlow getTextBoxFlow() {
		EnumProperty<TextBoxStyle.TextBoxFlow> p = getPropertyByName(1915);
		return p.getValue();
	}

	public boolean isForceAntiAlias() {
		BooleanProperty p = getPropertyByName(1916);
		return p.getBooleanValue();
	}

	public boolean isCompatibleLineSpacing() {
		BooleanProperty p = getPropertyByName(1917);
		return p.getBooleanValue();
	}

	public boolean isUpright() {
		BooleanProperty p = getPropertyByName(1918);
		return p.getBooleanValue();
	}

	public TextBoxStyle.TextAutoFit getTextAutoFix() {
		EnumProperty<TextBoxStyle.TextAutoFit> p = getPropertyByName(1919);
		return p.getValue();
	}

	public int getNormalAutoFixFontScale() {
		PercentageProperty p = getPropertyByName(1920);
		return p.getPercentageRepresentValue();
	}

	public int getNormalAutoFixSpaceReducation() {
		PercentageProperty p = getPropertyByName(1921);
		return p.getPercentageRepresentValue();
	}

}
