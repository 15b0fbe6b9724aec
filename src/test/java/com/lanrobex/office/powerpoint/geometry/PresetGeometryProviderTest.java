package com.lanrobex.office.powerpoint.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.powerpoint.properties.PresetGeometryProperty;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** Shapes: a preset geometry named as in a slide's prstGeom yields the shape's path. */
public class PresetGeometryProviderTest {

	@Test
	public void roundRectWithAdjustValueGivesItsCornerArcs() {
		Geometry geometry = new PresetGeometryProvider(new PresetGeometryProperty("roundRect",
				Collections.singletonMap("adj", 50000d))).getGeometry();
		geometry.update(200, 100);

		List<CommonPath> paths = geometry.getPaths();
		assertEquals(1, paths.size());
		List<Command> commands = paths.get(0).getCommands();
		assertEquals(9, commands.size());
		MoveToCommand start = (MoveToCommand) commands.get(0);
		assertEquals(0, start.getX(), 1e-9);
		assertEquals(50, start.getY(), 1e-9); // radius: half of the shorter side
		ArcToCommand corner = (ArcToCommand) commands.get(1);
		assertEquals(50, corner.getwR(), 1e-9);
		assertEquals(5400000, corner.getSwAng(), 1e-9);
		assertTrue(commands.get(8) instanceof CloseCommand);
	}

	@Test
	public void presetWithoutAdjustValuesUsesDefaultsAndUnknownNameGivesNone() {
		Geometry rect = new PresetGeometryProvider(new PresetGeometryProperty("rect")).getGeometry();
		rect.update(30, 20);
		List<Command> commands = rect.getPaths().get(0).getCommands();
		LineToCommand corner = (LineToCommand) commands.get(2);
		assertEquals(30, corner.getX(), 1e-9);
		assertEquals(20, corner.getY(), 1e-9);
		assertEquals(30, rect.getTextRectangle().getWidth());

		assertNull(new PresetGeometryProvider(new PresetGeometryProperty("noSuchShape")).getGeometry());
	}

	@Test
	public void ringTextWarpsKeepTheBoxWidthForTheirArcs() {
		for (String name : new String[] { "textRingOutside", "textRingInside" }) {
			Geometry ring = new PresetGeometryProvider(new PresetGeometryProperty(name)).getGeometry();
			ring.update(200, 100);
			ArcToCommand arc = (ArcToCommand) ring.getPaths().get(0).getCommands().get(1);
			assertEquals(name, 100, arc.getwR(), 1e-9); // half the box width
			assertEquals(name, 30, arc.gethR(), 1e-9); // half of 60% of the height
		}
	}
}
