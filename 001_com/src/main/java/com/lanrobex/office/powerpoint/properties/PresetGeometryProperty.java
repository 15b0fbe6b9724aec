/*
 * Names a preset shape geometry, with an optional map of named adjustment values. Equality
 * compares only the name, so two presets with the same name but different adjustments count as
 * equal.
 */
package com.lanrobex.office.powerpoint.properties;

import java.util.Map;

import javax.annotation.CheckForNull;

public class PresetGeometryProperty implements Property {
	private static final long serialVersionUID = -1358700210421241300L;
	private String name;
	private Map<String, Double> adjusts;

	public PresetGeometryProperty(String name) {
		this.name = name;
	}

	public PresetGeometryProperty(String name, Map<String, Double> adjusts) {
		this.name = name;
		this.adjusts = adjusts;
	}

	/**
	 * Returns null when the one-argument constructor was used.
	 */
	@CheckForNull
	public Map<String, Double> getAdjusts() {
		return this.adjusts;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Property property) {
		// Any argument that is not a PresetGeometryProperty, including null, returns false.
		if (PresetGeometryProperty.class.isInstance(property)) {
			PresetGeometryProperty other = (PresetGeometryProperty) property;
			return this.name.equals(other.name);
		} else {
			return false;
		}
	}
}
