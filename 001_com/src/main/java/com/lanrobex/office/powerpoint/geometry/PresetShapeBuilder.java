package com.lanrobex.office.powerpoint.geometry;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * Makes the geometry of a preset shape from its DrawingML name ("rect", "roundRect", ...): the
 * class of the same name in the shapes (or text warp) package, with the given adjust values.
 */
public class PresetShapeBuilder {

	private static final String[] PACKAGES = { "com.lanrobex.office.powerpoint.geometry.shapes.",
			"com.lanrobex.office.powerpoint.geometry.textwarp." };

	/** The preset with its default adjust values; null for an unknown name. */
	public static Geometry buildShape(String name) {
		return buildShape(name, null);
	}

	/** The preset with the given adjust values (missing ones keep their defaults); null for an unknown name. */
	public static Geometry buildShape(String name, Map<String, Double> adjusts) {
		Class<? extends Geometry> shapeClass = findClass(name);
		if (shapeClass == null) {
			return null;
		}
		// A missing constructor and an exception thrown by the constructor both end as null here.
		try {
			if (adjusts != null) {
				// A non-null map, even an empty one, needs a public constructor taking a Map; a
				// preset without one gives null.
				Constructor<? extends Geometry> withAdjusts = shapeClass.getConstructor(Map.class);
				return withAdjusts.newInstance(adjusts);
			}
			return shapeClass.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	private static Class<? extends Geometry> findClass(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		// Only the first letter is raised: "roundRect" gives "RoundRect".
		String className = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (String pkg : PACKAGES) {
			try {
				// Packages are tried in order, so a name found in both resolves to the shapes
				// class; a class that is not a Geometry is passed over.
				Class<?> found = Class.forName(pkg + className);
				if (Geometry.class.isAssignableFrom(found)) {
					return found.asSubclass(Geometry.class);
				}
			} catch (ClassNotFoundException e) {
				// not in this package
			}
		}
		return null;
	}
}
