/*
 * Builds the geometry for one of a fixed set of shapes by reflectively instantiating the
 * GeometryCompat class bound to each Shape constant. When an adjustment map is given, it first
 * tries a public constructor taking a Map. If no map is given, or the class has no such
 * constructor, it uses the no-argument constructor. Failures are logged rather than thrown, which
 * leaves the geometry null. The object is not sized here: until Geometry.update(width, height)
 * runs, the compat classes' computed coordinates keep their zero defaults.
 */
package com.lanrobex.office.powerpoint.geometry;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.powerpoint.geometry.compat.AccentBorderCallout90Compat;
import com.lanrobex.office.powerpoint.geometry.compat.AccentCallout90Compat;
import com.lanrobex.office.powerpoint.geometry.compat.BentArrowCompat;
import com.lanrobex.office.powerpoint.geometry.compat.BentUpArrowCompat;
import com.lanrobex.office.powerpoint.geometry.compat.BlockArcCompat;
import com.lanrobex.office.powerpoint.geometry.compat.BorderCallout90Compat;
import com.lanrobex.office.powerpoint.geometry.compat.Callout90Compat;
import com.lanrobex.office.powerpoint.geometry.compat.CircularArrowCompat;
import com.lanrobex.office.powerpoint.geometry.compat.LeftRightUpArrowCompat;
import com.lanrobex.office.powerpoint.geometry.compat.LeftUpArrowCompat;
import com.lanrobex.office.powerpoint.geometry.compat.QuadArrowCalloutCompat;
import com.lanrobex.office.powerpoint.geometry.compat.QuadArrowCompat;
import com.lanrobex.office.powerpoint.geometry.compat.TrapezoidCompat;
import com.lanrobex.office.powerpoint.geometry.compat.UturnArrowCompat;

import java.lang.reflect.Constructor;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class CompatGeometryProvider implements IGeometryProvider{

	/**
	 * Shapes with a compat geometry, each bound to its implementing class.
	 *
	 */
	public enum Shape {
		QuadArrow(QuadArrowCompat.class), 
		LeftRightUpArrow (LeftRightUpArrowCompat.class),
		LeftUpArrow(LeftUpArrowCompat.class),
		BentUpArrow(BentUpArrowCompat.class),
		QuadArrowCallout(QuadArrowCalloutCompat.class),
		BentArrow(BentArrowCompat.class),
		UturnArrow(UturnArrowCompat.class),
		CircularArrow(CircularArrowCompat.class),
		BlockArc(BlockArcCompat.class),
		BorderCallout90(BorderCallout90Compat.class),
		AccentCallout90(AccentCallout90Compat.class),
		Callout90(Callout90Compat.class),
		AccentBorderCallout90(AccentBorderCallout90Compat.class),
		Trapezoid(TrapezoidCompat.class)
		;

		/**
		 * Instantiated reflectively by the provider constructor, so each bound class needs a
		 * public no-argument constructor, and it may add a public Map constructor to receive
		 * adjustments.
		 */
		final Class<? extends GeometryCompat> compatClass;

		private Shape(Class<? extends GeometryCompat> compat){
			compatClass = compat;
		}
	}

	/**
	 * Assigned once in the constructor and left null if instantiation fails.
	 */
	private Geometry preset;
	/**
	 * Generic builder of compat geometry by given shape and adjustments.
	 * The args are preserved by Compat subclass.
	 */
	public CompatGeometryProvider(@Nonnull Shape shape, @Nullable Map<String, Double> adjusts) {
		Class<? extends GeometryCompat> clazz = shape.compatClass;
		try {
			// A null map skips the Map constructor lookup, so the shape keeps its default
			// adjustments.
			if (adjusts != null) {
				try {
					// Here Compat get the adjusts
					Constructor<? extends Geometry> c = clazz.getConstructor(Map.class);
					// An empty map still takes this path; in the Map constructors shown, a missing
					// key keeps its default.
					preset = c.newInstance(adjusts);
					// Returning here skips the no-argument fallback below.
					return;
				} catch (NoSuchMethodException e) {
					// No such method, just ignore
				}
			}
			// Here Compat will not get adjusts
			preset = clazz.newInstance();
		} catch (Exception e) {
			// Any other failure, including an exception thrown inside the Map constructor, ends
			// here without trying the no-argument constructor, and is only logged.
			DebugConfig.e(null, e);
		} catch (Error e) {
			// Errors are caught and logged too, so a failing compat class does not propagate out
			// of this constructor.
			DebugConfig.e("Android bug...", e);
		}
	}

	@Override
	@Nonnull
	public Geometry getGeometry() {
		// Returns the same instance on every call, or null if construction failed.
		return preset;
	}

}
