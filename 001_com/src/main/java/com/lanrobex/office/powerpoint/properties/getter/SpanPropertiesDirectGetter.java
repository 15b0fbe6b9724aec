/*
 * Answers span property lookups from one SpanProperties and, for any id it lacks, from a bound
 * getter. That getter starts as SpanProperties.DEFAULT_GETTER and returns to it when bind receives
 * null.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.SpanProperties;

public class SpanPropertiesDirectGetter extends SpanPropertiesGetterBase {
	private SpanProperties props;
	private SpanPropertiesGetterBase binding;

	public SpanPropertiesDirectGetter(SpanProperties props) {
		super();
		this.props = props;
		binding = SpanProperties.DEFAULT_GETTER;
	}

	public void bind(SpanPropertiesGetterBase binding) {
		if (binding == null) {
			this.binding = SpanProperties.DEFAULT_GETTER;
		} else {
			this.binding = binding;
		}
	}

	@Override
	protected Property getProperty(int name) {
		Property p = props.getProperty(name);
		if (p == null) {
			// Since the bound getter may itself delegate, getters form a chain that each id walks
			// until a value is found.
			p = binding.getProperty(name);
		}
		return p;
	}
}
