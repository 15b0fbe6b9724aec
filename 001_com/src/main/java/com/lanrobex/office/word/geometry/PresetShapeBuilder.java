package com.lanrobex.office.word.geometry;

import java.util.Map;

/**
 * Makes the geometry of a preset shape from its name ("Rect", "roundRect", ...): the class of that
 * name in word.geometry.shapes, built with the given adjust values.
 */
public class PresetShapeBuilder {

    private static final String SHAPES = "com.lanrobex.office.word.geometry.shapes.";

    /** The preset with its default adjust values; null for an unknown name. */
    public static Geometry buildShape(String name) {
        return buildShape(name, null);
    }

    /** The preset with the given adjust values (missing ones keep their defaults); null for an unknown name. */
    public static Geometry buildShape(String name, Map<String, Double> adjusts) {
        if (name == null || name.length() == 0) {
            return null;
        }
        // Only the first letter is upper-cased: "roundRect" becomes class RoundRect, so the rest
        // of the name must match the class exactly.
        String className = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        try {
            Class<? extends Geometry> shape = Class.forName(SHAPES + className).asSubclass(Geometry.class);
            if (adjusts != null) {
                try {
                    // A shape with adjust values takes them through a Map constructor; a shape
                    // without one falls through to the no-argument constructor.
                    return shape.getConstructor(Map.class).newInstance(adjusts);
                } catch (NoSuchMethodException e) {
                    // a shape with no adjust values: built as it is
                }
            }
            return shape.getConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
