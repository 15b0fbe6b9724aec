/*
 * Describes a preset shape by its name and optional adjust values, building the matching geometry
 * through PresetShapeBuilder at construction and again lazily when none is held. Equality and
 * cloning go by name and adjusts, not by the built geometry, so two properties with equal name and
 * adjusts are equal even if their geometries differ. Without a name, cloning falls back to the
 * held geometry, and getGeometry ends with a rectangle when nothing else can be built.
 */
package com.lanrobex.office.word.geometry.property;

import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.PresetShapeBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

public class PresetGeometryProperty extends GeometryProperty {

	public static PresetGeometryProperty createDefault() {
		// Goes through the geometry-only constructor, so its name and adjusts stay null.
		return new PresetGeometryProperty(PresetShapeBuilder.buildShape("Rect"));
	}

	private static final long serialVersionUID = 7834691385276093678L;

	private String name;

	private Map<String, Double> adjusts;

	public PresetGeometryProperty(String name) {
		this.name = name;
		this.geometry = PresetShapeBuilder.buildShape(this.name);
	}

	public PresetGeometryProperty(String name, Map<String, Double> adjs) {
		this.name = name;
		// The map is stored as given, so later changes by the caller alter what equals, toString
		// and clone see.
		this.adjusts = adjs;
		this.geometry = PresetShapeBuilder.buildShape(this.name, this.adjusts);
	}

	/**
	 * Name and adjusts stay null here, so equals treats any two such properties as equal and clone
	 * shares the supplied geometry.
	 */
	public PresetGeometryProperty(Geometry geometry) {
		this.geometry = geometry;
	}

	@CheckForNull
	public Map<String, Double> getAdjusts() {
		// Returns the stored map itself, or null when the property was built without adjusts.
		return adjusts;
	}

	public String getName() {
		return this.name;
	}

	private Geometry geometry;

	@Override
	public Geometry getGeometry() {
		// Rebuilds only when construction stored null; a property with no name skips both builder
		// calls and goes straight to the rectangle.
		if (geometry == null) {
			if (name != null && adjusts == null) {
				geometry = PresetShapeBuilder.buildShape(this.name);
			} else if (name != null && adjusts != null) {
				geometry = PresetShapeBuilder.buildShape(this.name, adjusts);
			}

			if (geometry == null) {
				geometry = PresetShapeBuilder.buildShape("Rect");
			}
		}

		return geometry;
	}

	@Override
	public boolean equals(Property property) {
		if (PresetGeometryProperty.class.isInstance(property)) {
			PresetGeometryProperty p = (PresetGeometryProperty) property;
			// A null name matches only a null name, and likewise for adjusts; the maps compare
			// with Map.equals, so entry order does not matter.
			if (p.name == null ? this.name == null : p.name.equals(this.name)) {
				if (p.adjusts == null ? this.adjusts == null : p.adjusts.equals(this.adjusts)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PresetGeometryProperty: [");
		sb.append("name: " + this.name);
		if (this.adjusts != null) {
			sb.append(", adjusts: {");
			Iterator<String> itor = this.adjusts.keySet().iterator();
			int i = 0;
			int adjustSize = this.adjusts.size();
			// i counts entries so the separator is left out after the last one: two entries print
			// as a=1.0, b=2.0.
			while (itor.hasNext()) {
				String adjName = itor.next();
				Double adjValue = this.adjusts.get(adjName);
				sb.append(adjName + "=" + adjValue);
				if (i != (adjustSize - 1)) {
					sb.append(", ");
				}
				i++;
			}
			sb.append("adjusts: }");
		}
		sb.append("]");
		return sb.toString();
	}

	@Override
	public PresetGeometryProperty clone() throws CloneNotSupportedException {
		// With a name, the clone is rebuilt from the name and adjusts, so it gets a freshly built
		// geometry rather than this one.
		if (this.name != null && this.adjusts == null) {
			return new PresetGeometryProperty(new String(this.name));
		} else if (this.name != null && this.adjusts != null) {
			String name = new String(this.name);
			Map<String, Double> adjusts = new HashMap<String, Double>();
			Iterator<String> itor = this.adjusts.keySet().iterator();
			while (itor.hasNext()) {
				String adjName = itor.next();
				Double adjValue = this.adjusts.get(adjName);
				// Copies each key and value into a new HashMap so the clone shares no map with
				// this property; a null value in the map throws NullPointerException here.
				adjusts.put(new String(adjName), new Double(adjValue.doubleValue()));
			}
			return new PresetGeometryProperty(name, adjusts);
		}
		// No name: reuses the held geometry, building the rectangle first if none is held.
		return new PresetGeometryProperty(getGeometry());
	}
}
