package com.lanrobex.office.opc.wml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lanrobex.office.opc.OfficeElement;

import org.junit.Test;

import java.util.Iterator;

/**
 * The Word model. The docx readers append each child element they read to its parent;
 * the model files paragraphs, runs and run properties into the views the converters read, and
 * keeps document order for writing.
 */
public class WordModelTest {

	static <T extends OfficeElement> T tag(T element, String tagName) {
		element.setTagName(tagName);
		return element;
	}

	@Test
	public void paragraphRunsAndTheirPropertiesAreFiled() {
		CT_P p = tag(new CT_P(), "p");
		CT_PPr pPr = tag(new CT_PPr(), "pPr");
		CT_Jc jc = tag(new CT_Jc(), "jc");
		pPr.appendMember(jc);
		p.appendMember(pPr);

		CT_R bold = tag(new CT_R(), "r");
		CT_RPr rPr = tag(new CT_RPr(), "rPr");
		CT_OnOff b = tag(new CT_OnOff(), "b");
		CT_OnOff i = tag(new CT_OnOff(), "i");
		CT_Color color = tag(new CT_Color(), "color");
		rPr.appendMember(b);
		rPr.appendMember(i);
		rPr.appendMember(color);
		bold.appendMember(rPr);
		CT_Text hello = tag(new CT_Text(), "t");
		bold.appendMember(hello);
		bold.appendMember(tag(new CT_Empty(), "tab"));
		CT_Text field = tag(new CT_Text(), "instrText");
		bold.appendMember(field);
		p.appendMember(bold);
		p.appendMember(tag(new CT_R(), "r"));

		assertSame(pPr, p.pPr);
		assertSame(jc, p.pPr.jc);
		assertEquals(2, p.r.size());
		assertSame(rPr, p.r.get(0).rPr);
		assertSame(b, rPr.b);
		assertSame(i, rPr.i);
		assertSame(color, rPr.color);
		assertNull(rPr.strike);
		assertSame(hello, bold.t.get(0));
		assertEquals(1, bold.t.size());
		assertEquals(1, bold.tab.size());
		assertSame(field, bold.instrText.get(0));

		Iterator<OfficeElement> order = bold.getMembers();
		assertSame(rPr, order.next());
		assertSame(hello, order.next());
		assertEquals("tab", order.next().getTagName());
		assertSame(field, order.next());
	}
}
