package com.lanrobex.office.opc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanrobex.office.opc.sml.CT_Cell;
import com.lanrobex.office.opc.sml.CT_QueryTable;

import org.junit.Test;

/**
 * Typed attribute values to and from their XML text, which give the model's fields
 * (here the spreadsheet cell's) their schema defaults.
 */
public class TypeFormatterTest {

	@Test
	public void spreadsheetCellStartsFromTheSchemaDefaults() {
		CT_Cell cell = new CT_Cell();
		assertEquals("n", cell.t);
		assertEquals(Long.valueOf(0), cell.s);
		assertEquals(Boolean.FALSE, cell.ph);
		assertEquals(Boolean.TRUE, new CT_QueryTable().headers);
	}

	@Test
	public void valuesAreParsedAndWritten() {
		assertTrue(ITypeFormatter.BooleanFormatter.valueOf("1"));
		assertTrue(ITypeFormatter.BooleanFormatter.valueOf("TRUE"));
		assertFalse(ITypeFormatter.BooleanFormatter.valueOf("on"));
		assertEquals("true", ITypeFormatter.BooleanFormatter.serialize(ITypeFormatter.BooleanFormatter.valueOf("1")));
		assertEquals(Long.valueOf(600), ITypeFormatter.LongFormatter.valueOf("600"));
		assertTrue(ITypeFormatter.IntegerFormatter.equals("007", "7"));
		assertFalse(ITypeFormatter.StringFormatter.equals("a", "A"));
		try {
			ITypeFormatter.ShortFormatter.valueOf("40000");
			fail("out of the short range");
		} catch (NumberFormatException e) {
			// expected
		}
	}
}
