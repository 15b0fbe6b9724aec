/*
 * Wraps a freeform geometry as a geometry property: getGeometry hands back the stored object,
 * equality compares the geometries, and clone builds a new property around a cloned geometry.
 */
package com.lanrobex.office.word.geometry.property;

import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.word.geometry.freeform.FreeformGeometry;

public class CustomGeometryProperty extends GeometryProperty {

	private static final long serialVersionUID = -4108505002206277638L;

	private FreeformGeometry geometry;

	public CustomGeometryProperty(FreeformGeometry geos) {
		this.geometry = geos;
	}

	@Override
	public FreeformGeometry getGeometry() {
		return geometry;
	}

	@Override
	public boolean equals(Property p) {
		if (!(p instanceof CustomGeometryProperty))
			return false;

		CustomGeometryProperty another = (CustomGeometryProperty) p;

		// The stored geometry must be non-null here because equals is called on it directly;
		// equality rests entirely on that geometry's own equals.
		return geometry.equals(another.geometry);
	}

	@Override
	public CustomGeometryProperty clone() throws CloneNotSupportedException {
		return new CustomGeometryProperty(geometry == null ? null : geometry.clone());
	}

	@Override
	public String toString() {
		return "CustomGeometryProperty: [geometry=" + geometry + "]";
	}
}
