/*
 * Instrumentation test setup that builds a default TextBodyProperties and reads three of its typed
 * property keys, which exercises the generic getProperty lookup without checking any result.
 */
package com.lanrobex.office.powerpoint.test;

import android.test.InstrumentationTestCase;

import com.lanrobex.office.powerpoint.component.TextBodyProperties;
import com.lanrobex.office.powerpoint.component.enumeration.TextHorizentalOverflow;

public class FirstTestCase extends InstrumentationTestCase {
	@Override
	protected void setUp() throws Exception {
		TextBodyProperties tbp = new TextBodyProperties();

		TextHorizentalOverflow property = tbp
				.getProperty(TextBodyProperties.HorizentalOverflow);
		Integer property2 = tbp.getProperty(TextBodyProperties.Rotation);
		tbp.getProperty(TextBodyProperties.VerticalOverflow);

	}
}
