package com.lanrobex.office.word.geometry.property;

import static org.junit.Assert.assertEquals;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.Command;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.shapes.Rect;
import com.lanrobex.office.word.geometry.shapes.RoundRect;

import java.util.Collections;
import java.util.List;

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

	@Test
	public void donutAtItsLargestAdjustValueHasNoHole() {
		Geometry donut = new PresetGeometryProperty("donut", Collections.singletonMap("adj", 50000d)).getGeometry();
		donut.update(200, 200);
		// the last arc is the inner ellipse's: at the largest ring thickness it shrinks to nothing
		List<Command> commands = donut.getPaths().get(0).getCommands();
		ArcToCommand innerArc = (ArcToCommand) commands.get(commands.size() - 2);
		assertEquals(0, innerArc.getwR(), 1e-9);
		assertEquals(0, innerArc.gethR(), 1e-9);
	}
}
