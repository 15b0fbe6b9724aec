package com.lanrobex.office.word.geometry.property;

import static org.junit.Assert.assertEquals;

import com.lanrobex.office.word.geometry.shapes.Rect;
import com.lanrobex.office.word.geometry.shapes.RoundRect;

import java.util.Collections;

import org.junit.Test;

/** A Word shape's preset geometry is built from the name in the file, with its adjust values. */
public class PresetGeometryPropertyTest {

	@Test
	public void presetNameGivesItsShapeAndUnknownOnesARectangle() {
		assertEquals(RoundRect.class, new PresetGeometryProperty("roundRect").getGeometry().getClass());
		assertEquals(RoundRect.class, new PresetGeometryProperty("roundRect",
				Collections.singletonMap("adj", 25000d)).getGeometry().getClass());
		// a shape without adjust values still builds when the file lists some
		assertEquals(Rect.class, new PresetGeometryProperty("rect",
				Collections.singletonMap("adj", 1d)).getGeometry().getClass());
		assertEquals(Rect.class, new PresetGeometryProperty("noSuchShape").getGeometry().getClass());
	}
}
