package com.lanrobex.office.opc.officeDocument.math;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.opc.wml.CT_P;
import com.lanrobex.office.opc.wml.CT_RPr;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.StringWriter;

/**
 * The Office Math model. The docx writers serialize each math element under its tag in the math
 * namespace.
 */
public class MathModelTest {

	@Test
	public void mathTextIsWrittenAsElementText() throws Exception {
		CT_Text text = new CT_Text();
		text.unnamed = "x+1";
		text.space = "preserve";
		StringWriter out = new StringWriter();
		XmlSerializer xml = XmlPullParserFactory.newInstance().newSerializer();
		xml.setOutput(out);
		xml.setPrefix("m", "http://schemas.openxmlformats.org/officeDocument/2006/math");
		text.serialize(text, xml, "t");
		xml.flush();

		assertTrue(out.toString(), out.toString().startsWith("<m:t xml:space=\"preserve\" "));
		assertTrue(out.toString(), out.toString().endsWith(">x+1</m:t>"));
	}

	@Test
	public void mathRunTakesItsPropertiesAndText() {
		CT_R r = new CT_R();

		assertTrue(r.isValidateMember(new CT_RPR()));
		assertTrue(r.isValidateMember(new CT_RPr()));
		assertTrue(r.isValidateMember(new CT_Text()));
		assertFalse(r.isValidateMember(new CT_P()));
	}
}
