package com.lanrobex.office.OOXML.DrawML.handlers.text;

import static org.junit.Assert.assertEquals;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.InterestingNameSpaces;
import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** A DrawingML paragraph's properties (a list style's level) read through the SAX tag handlers. */
@RunWith(RobolectricTestRunner.class)
public class TextParagraphPropertiesHandlerTest {

	static ParagraphProperties parse(String pPr) throws Exception {
		final ParagraphProperties[] result = new ParagraphProperties[1];
		final TextParagraphPropertiesHandler handler = new TextParagraphPropertiesHandler(
				new TextParagraphPropertiesHandler.IParagraphPropertiesConsumer() {
					public ParagraphProperties getDefaultForLevel(int level) { return new ParagraphProperties(); }
					public void consumePpr(ParagraphProperties ppr) { result[0] = ppr; }
					public boolean isPlaceholderShape() { return false; }
					public DrawMLTheme getTheme() { return null; }
				}) {
			// the list style names the level's element; here it is the root
			public String getTagName() { return "lvl1pPr"; }
		};
		OOXMLParser parser = new OOXMLParser() {
			public OOXMLNameSpace GetMainNameSpace() { return GetNameSpaceByID(-1000); }
			public OOXMLTagHandler createBaseHandler() { return handler; }
		};
		parser.SetInterestingNameSpaces(new InterestingNameSpaces[] {
				new InterestingNameSpaces("http://schemas.openxmlformats.org/drawingml/2006/main", -1000),
				new InterestingNameSpaces(null, 0) });
		parser.Parse(new ByteArrayInputStream(pPr.getBytes(StandardCharsets.UTF_8)), null);
		return result[0];
	}

	static final String A = " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"";

	@Test
	public void marginsAndIndentWithoutAlignmentAreRead() throws Exception {
		ParagraphProperties ppr = parse("<a:lvl1pPr" + A + " marL=\"317500\" marR=\"31750\" indent=\"-158750\"/>");
		assertEquals(200, ppr.lmar); // EMU * 2 / 3175
		assertEquals(20, ppr.rmar);
		assertEquals(-100, ppr.indent);
	}

	@Test
	public void baselineWithoutStrikeIsRead() throws Exception {
		ParagraphProperties ppr = parse("<a:lvl1pPr" + A + "><a:defRPr sz=\"1800\" baseline=\"30000\"/></a:lvl1pPr>");
		assertEquals(1800, ppr.defaultCharProperties.fontSize);
		assertEquals(300, ppr.defaultCharProperties.baseline); // superscript
	}
}
