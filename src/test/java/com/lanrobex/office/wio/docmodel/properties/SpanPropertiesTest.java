package com.lanrobex.office.wio.docmodel.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Span formatting: an explicit NULL hides a value, and the difference of two spans skips defaults. */
@RunWith(RobolectricTestRunner.class)
public class SpanPropertiesTest {

	@Test
	public void differenceKeepsOnlyRealFormatting() {
		SpanProperties plain = new SpanProperties();
		plain.setProperty(105, BooleanProperty.FALSE); // bold off: the default
		plain.setProperty(107, IntProperty.create(28));
		SpanProperties other = new SpanProperties();
		other.setProperty(107, IntProperty.create(28));
		assertTrue(plain.compareTo(other).isEmpty());

		plain.setProperty(104, BooleanProperty.TRUE); // italic: not a default
		HashMapElementProperties diff = plain.compareTo(other);
		assertEquals(BooleanProperty.TRUE, diff.getProperty(104));
		assertNull(diff.getProperty(107));

		plain.setProperty(107, Property.NULL);
		assertNull(plain.getProperty(107));
		assertEquals(5, plain.getIntProperty(107, 5));
	}
}
