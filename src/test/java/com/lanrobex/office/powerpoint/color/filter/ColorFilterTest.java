package com.lanrobex.office.powerpoint.color.filter;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Theme colour transforms of a slide (hueOff, lumMod) go through RGB and HSL and back. */
@RunWith(RobolectricTestRunner.class)
public class ColorFilterTest {

	@Test
	public void hueOffsetTurnsTheHueAndKeepsAlpha() {
		int shifted = new HueOffsetColorFilter(120 * 60000).filter(Color.argb(128, 255, 0, 0));
		assertEquals(128, Color.alpha(shifted));
		assertEquals(0, Color.red(shifted));
		assertEquals(255, Color.green(shifted), 1);
		assertEquals(0, Color.blue(shifted));
	}

	@Test
	public void lightnessModulationDarkensGreyByHalf() {
		int darker = new LightnessModulationColorFilter(50000).filter(Color.rgb(200, 200, 200));
		assertEquals(100, Color.red(darker), 1);
		assertEquals(Color.red(darker), Color.blue(darker));
	}
}
