package com.lanrobex.office.opc.vml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_GeomGuideList;
import com.lanrobex.office.opc.dml.CT_LineProperties;
import com.lanrobex.office.opc.dml.CT_Point2D;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;
import com.lanrobex.office.opc.dml.CT_PresetGeometry2D;
import com.lanrobex.office.opc.dml.CT_RelativeRect;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_SolidColorFillProperties;
import com.lanrobex.office.opc.dml.CT_StretchInfoProperties;
import com.lanrobex.office.opc.dml.CT_TextCharacterProperties;
import com.lanrobex.office.opc.dml.CT_TextFont;
import com.lanrobex.office.opc.dml.CT_Transform2D;
import com.lanrobex.office.opc.dml.chart.CT_PageSetup;
import com.lanrobex.office.opc.dml.spreadsheetDrawing.CT_Marker;
import com.lanrobex.office.opc.dml.spreadsheetDrawing.CT_TwoCellAnchor;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_TrueFalseBlankType;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * DrawingML and VML shapes. The readers append each child of a shape to it; the model files
 * fills, lines, geometry, text boxes and pictures into the views the converters read.
 */
public class DrawingModelTest {

	@Test
	public void vmlShapeChildrenAndDefaults() {
		CT_Shape shape = new CT_Shape();
		CT_Fill fill = new CT_Fill();
		CT_Stroke stroke = new CT_Stroke();
		CT_Textbox textbox = new CT_Textbox();
		CT_ImageData imageData = new CT_ImageData();
		shape.appendMember(fill);
		shape.appendMember(stroke);
		shape.appendMember(textbox);
		shape.appendMember(imageData);

		assertSame(fill, shape.ct_fill);
		assertSame(stroke, shape.ct_stroke);
		assertSame(textbox, shape.ct_textbox);
		assertSame(imageData, shape.ct_imageData);
		assertNull(shape.ct_shadow);
	}

	@Test
	public void drawingMlShapePropertiesChildren() {
		CT_ShapeProperties spPr = new CT_ShapeProperties();
		CT_Transform2D xfrm = new CT_Transform2D();
		CT_PresetGeometry2D geometry = new CT_PresetGeometry2D();
		CT_SolidColorFillProperties solid = new CT_SolidColorFillProperties();
		CT_LineProperties line = new CT_LineProperties();
		spPr.appendMember(xfrm);
		spPr.appendMember(geometry);
		spPr.appendMember(solid);
		spPr.appendMember(line);

		assertSame(xfrm, spPr.xfrm);
		assertSame(geometry, spPr.prstGeom);
		assertSame(solid, spPr.solidFill);
		assertSame(line, spPr.ln);
		assertNull(spPr.noFill);
		assertNull(spPr.custGeom);
	}

	static final String MAIN = "http://schemas.openxmlformats.org/drawingml/2006/main";
	static final String XDR = "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing";

	static <T extends OfficeElement> T tag(T element, String tagName) {
		element.setTagName(tagName);
		return element;
	}

	static String write(OfficeElement element) throws Exception {
		StringWriter out = new StringWriter();
		XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
		serializer.setOutput(out);
		element.serialize(element, serializer, element.getTagName());
		serializer.flush();
		return out.toString();
	}

	/** Each element of the written markup, read back, is in the given namespace. */
	static void assertNamespace(String ns, String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		NodeList all = factory.newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
				.getElementsByTagName("*");
		for (int k = 0; k < all.getLength(); k++) {
			Element element = (Element) all.item(k);
			assertEquals(xml, ns, element.getNamespaceURI());
		}
	}

	@Test
	public void pictureElementsAreWrittenInTheirNamespace() throws Exception {
		CT_PresetGeometry2D prstGeom = tag(new CT_PresetGeometry2D(), "prstGeom");
		prstGeom.prst = "rect";
		prstGeom.appendMember(tag(new CT_GeomGuideList(), "avLst"));
		assertNamespace(MAIN, write(prstGeom));

		CT_Transform2D xfrm = tag(new CT_Transform2D(), "xfrm");
		CT_Point2D off = tag(new CT_Point2D(), "off");
		off.x = 0L;
		off.y = 0L;
		CT_PositiveSize2D ext = tag(new CT_PositiveSize2D(), "ext");
		ext.cx = 914400L;
		ext.cy = 914400L;
		xfrm.appendMember(off);
		xfrm.appendMember(ext);
		assertNamespace(MAIN, write(xfrm));

		CT_StretchInfoProperties stretch = tag(new CT_StretchInfoProperties(), "stretch");
		stretch.appendMember(tag(new CT_RelativeRect(), "fillRect"));
		assertNamespace(MAIN, write(stretch));

		CT_TwoCellAnchor anchor = tag(new CT_TwoCellAnchor(), "twoCellAnchor");
		anchor.appendMember(tag(new CT_Marker(), "from"));
		anchor.appendMember(tag(new CT_Marker(), "to"));
		assertNamespace(XDR, write(anchor));
	}

	@Test
	public void chartPageSetupWithoutPaperSizeIsWritten() throws Exception {
		String xml = write(tag(new CT_PageSetup(), "pageSetup"));

		assertTrue(xml, xml.endsWith("/>"));
		assertTrue(xml, xml.contains("copies=\"1\""));
		assertFalse(xml, xml.contains("paperHeight"));
	}

	@Test
	public void textRunPropertiesTakeTheirChildren() {
		CT_TextCharacterProperties rPr = new CT_TextCharacterProperties();
		assertTrue(rPr.isValidateMember(new CT_SolidColorFillProperties()));
		assertTrue(rPr.isValidateMember(new CT_TextFont()));
		assertFalse(rPr.isValidateMember(new CT_Transform2D()));
	}

	@Test
	public void textRunPropertiesWriteWhatIsSet() throws Exception {
		CT_TextCharacterProperties rPr = tag(new CT_TextCharacterProperties(), "rPr");
		rPr.sz = 1800;
		String xml = write(rPr);
		assertTrue(xml, xml.contains("sz=\"1800\""));
		assertTrue(xml, xml.endsWith("/>"));
	}

	@Test
	public void vmlShapesAcceptTheirChildren() {
		assertTrue(new CT_Image().isValidateMember(new CT_Fill()));
		assertTrue(new CT_Line().isValidateMember(new CT_Path()));
		assertTrue(new CT_ClientData().isValidateMember(new ST_TrueFalseBlankType()));
	}

	@Test
	public void vmlShapesWithUnsetAttributesAreWrittenWhole() throws Exception {
		OfficeElement[] shapes = { new CT_Arc(), new CT_Oval(), new CT_PolyLine(), new CT_Rect(),
				new CT_Line(), new CT_Image(), new CT_Shape() };
		for (OfficeElement shape : shapes) {
			CT_Path path = new CT_Path();
			path.setTagName("path");
			shape.getClass().getMethod("appendMember", OfficeElement.class).invoke(shape, path);
			StringWriter out = new StringWriter();
			XmlSerializer xml = XmlPullParserFactory.newInstance().newSerializer();
			xml.setOutput(out);
			xml.setPrefix("v", "urn:schemas-microsoft-com:vml");
			xml.setPrefix("o", "urn:schemas-microsoft-com:office:office");
			shape.serialize(shape, xml, "shape");
			xml.flush();
			String name = shape.getClass().getSimpleName();
			assertTrue(name + ": " + out, out.toString().contains(" o:hralign=\"left\""));
			assertTrue(name + ": " + out, out.toString().endsWith("><v:path /></v:shape>"));
			assertEquals(name + ": " + out, -1, out.toString().indexOf(" id="));
		}
	}
}
