package com.lanrobex.office.OOXML.DrawML.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanrobex.office.awt.Color;
import com.lanrobex.zip.IZipFile;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A DrawingML theme part read through the SAX tag handlers into a DrawMLTheme. */
public class ThemeParserTest {

	static final String THEME = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
			+ "<a:theme xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" name=\"Office\">"
			+ "<a:themeElements>"
			+ "<a:clrScheme name=\"Office\">"
			+ "<a:dk1><a:sysClr val=\"windowText\" lastClr=\"000000\"/></a:dk1>"
			+ "<a:lt1><a:sysClr val=\"window\" lastClr=\"FFFFFF\"/></a:lt1>"
			+ "<a:dk2><a:srgbClr val=\"1F497D\"/></a:dk2>"
			+ "<a:lt2><a:srgbClr val=\"EEECE1\"/></a:lt2>"
			+ "<a:accent1><a:srgbClr val=\"4F81BD\"><a:lumMod val=\"75000\"/></a:srgbClr></a:accent1>"
			+ "<a:accent2><a:srgbClr val=\"C0504D\"/></a:accent2>"
			+ "<a:accent3><a:srgbClr val=\"9BBB59\"/></a:accent3>"
			+ "<a:accent4><a:srgbClr val=\"8064A2\"/></a:accent4>"
			+ "<a:accent5><a:srgbClr val=\"4BACC6\"/></a:accent5>"
			+ "<a:accent6><a:srgbClr val=\"F79646\"/></a:accent6>"
			+ "<a:hlink><a:srgbClr val=\"0000FF\"/></a:hlink>"
			+ "<a:folHlink><a:srgbClr val=\"800080\"/></a:folHlink>"
			+ "</a:clrScheme>"
			+ "<a:fontScheme name=\"Office\">"
			+ "<a:majorFont><a:latin typeface=\"Cambria\"/><a:ea typeface=\"\"/></a:majorFont>"
			+ "<a:minorFont><a:latin typeface=\"Calibri\"/><a:ea typeface=\"\"/><a:font script=\"Jpan\" typeface=\"MS Mincho\"/></a:minorFont>"
			+ "</a:fontScheme>"
			+ "<a:fmtScheme name=\"Office\">"
			+ "<a:fillStyleLst>"
			+ "<a:solidFill><a:schemeClr val=\"accent2\"/></a:solidFill>"
			+ "<a:gradFill rotWithShape=\"1\"><a:gsLst>"
			+ "<a:gs pos=\"0\"><a:srgbClr val=\"FF0000\"/></a:gs>"
			+ "<a:gs pos=\"100000\"><a:srgbClr val=\"0000FF\"/></a:gs>"
			+ "</a:gsLst><a:lin ang=\"5400000\" scaled=\"1\"/></a:gradFill>"
			+ "<a:gradFill rotWithShape=\"1\"><a:gsLst>"
			+ "<a:gs pos=\"0\"><a:srgbClr val=\"FFFFFF\"/></a:gs>"
			+ "</a:gsLst><a:path path=\"circle\"><a:fillToRect l=\"50000\" t=\"-80000\" r=\"50000\" b=\"180000\"/></a:path></a:gradFill>"
			+ "</a:fillStyleLst>"
			+ "<a:lnStyleLst>"
			+ "<a:ln w=\"9525\" cap=\"flat\"><a:solidFill><a:srgbClr val=\"00FF00\"/></a:solidFill><a:prstDash val=\"dash\"/></a:ln>"
			+ "<a:ln w=\"25400\"><a:noFill/></a:ln>"
			+ "</a:lnStyleLst>"
			+ "<a:effectStyleLst><a:effectStyle><a:effectLst/></a:effectStyle></a:effectStyleLst>"
			+ "</a:fmtScheme>"
			+ "</a:themeElements>"
			+ "<a:objectDefaults/><a:extraClrSchemeLst/>"
			+ "<a:extLst><a:ext uri=\"{05A4C25C-085E-4340-85A3-A5531E510DB2}\">"
			+ "<thm15:themeFamily xmlns:thm15=\"http://schemas.microsoft.com/office/thememl/2012/main\" name=\"Office\"/>"
			+ "</a:ext></a:extLst>"
			+ "</a:theme>";

	static IZipFile zipWith(String name, String content) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		out.putNextEntry(new ZipEntry(name));
		out.write(content.getBytes(StandardCharsets.UTF_8));
		out.closeEntry();
		out.close();
		return IZipFile.open(new ByteArrayInputStream(bytes.toByteArray()));
	}

	static DrawMLTheme parse(String theme) throws Exception {
		DrawMLTheme result = new DrawMLTheme();
		new ThemeParser(zipWith("word/theme/theme1.xml", theme), "word/theme/theme1.xml", result).Parse(null);
		return result;
	}

	@Test
	public void themeColorsFontsFillsAndLinesAreRead() throws Exception {
		DrawMLTheme theme = parse(THEME);

		assertEquals(12, theme.getColors().size());
		assertEquals(0x1F497D, theme.getColor("dk2").getRGB());
		assertEquals(0xFFFFFF, theme.getColor("lt1").getRGB());
		assertEquals(0x4F81BD, theme.getColor("accent1").getRGB());
		theme.setColorMap(Collections.singletonMap("tx2", "dk2"));
		assertEquals(0x1F497D, theme.getColor("tx2").getRGB());

		assertEquals("Cambria", theme.getMajorFont());
		assertEquals("Calibri", theme.getFontName("minorEastAsia"));

		assertEquals(3, theme.getFillProperties().size());
		FillProperties solid = theme.getFill(0);
		assertEquals(0, solid.fillType);
		assertEquals(new Color(0xC0504D), solid.foreColor);
		FillProperties linear = theme.getFill(1);
		assertEquals(7, linear.fillType);
		assertEquals(2, linear.gradientColors.size());
		assertEquals(Integer.valueOf(100000), linear.gradientPositions.get(1));
		assertEquals(new Color(0x0000FF), linear.gradientColors.get(1));
		assertEquals(-(90 << 16), linear.gradientAngle);
		FillProperties radial = theme.getFill(2);
		assertEquals(4, radial.fillType);
		assertEquals(-80000, radial.fillToTop);
		assertEquals(180000, radial.fillToBottom);
		assertEquals(-1, theme.getFill(3).fillType);

		LineProperties line = theme.getLine(0);
		assertEquals(9525, line.lineWidthEmu);
		assertEquals(LineProperties.HAS_LINE, line.hasLine);
		assertEquals(new Color(0x00FF00), line.color);
		assertEquals(6, line.lineDashStyle);
		assertEquals(LineProperties.NO_LINE, theme.getLine(1).hasLine);
	}

	@Test
	public void themeShadeAndTintChangeLightness() throws Exception {
		DrawMLTheme theme = parse(THEME);
		Color accent = theme.getColor("accent2");
		assertEquals(accent, theme.getColor("accent2", 255, 0));
		int darker = theme.getColor("accent2", 128, 0).getRGB();
		assertEquals(true, (darker >> 16 & 0xFF) < accent.getRed());
		assertEquals(0, theme.getColor("nothing", 128, 0).getRGB());
		assertNull(theme.getColor("nothing"));
	}

	@Test(expected = com.lanrobex.office.OOXML.OOXMLException.class)
	public void aPartThatIsNoThemeIsRejected() throws Exception {
		parse("<a:sst xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"/>");
	}
}
