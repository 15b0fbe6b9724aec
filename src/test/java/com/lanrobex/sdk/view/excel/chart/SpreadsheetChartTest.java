package com.lanrobex.sdk.view.excel.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.view.excel.view.SpreadsheetViewTest;
import com.lanrobex.sdk.view.excel.view.TableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipOutputStream;

/** A bar chart of an .xlsx is read into the sheet and drawn over its cells. */
@RunWith(RobolectricTestRunner.class)
public class SpreadsheetChartTest {

	private static final String MAIN = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
	private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	private static final String PKG_REL = "http://schemas.openxmlformats.org/package/2006/relationships";

	private static String rels(String... idTypeTarget) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\""
				+ PKG_REL + "\">");
		for (int i = 0; i < idTypeTarget.length; i += 3) {
			sb.append("<Relationship Id=\"").append(idTypeTarget[i]).append("\" Type=\"").append(REL).append('/')
					.append(idTypeTarget[i + 1]).append("\" Target=\"").append(idTypeTarget[i + 2]).append("\"/>");
		}
		return sb.append("</Relationships>").toString();
	}

	private static String color(String name, String rgb) {
		return "<a:" + name + "><a:srgbClr val=\"" + rgb + "\"/></a:" + name + ">";
	}

	/** A theme part with its colour scheme (the chart reader takes the theme's colours). */
	private static final String THEME = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<a:theme xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" name=\"Office\">"
			+ "<a:themeElements><a:clrScheme name=\"Office\">" + color("dk1", "000000") + color("lt1", "FFFFFF")
			+ color("dk2", "1F497D") + color("lt2", "EEECE1") + color("accent1", "4F81BD") + color("accent2", "C0504D")
			+ color("accent3", "9BBB59") + color("accent4", "8064A2") + color("accent5", "4BACC6")
			+ color("accent6", "F79646") + color("hlink", "0000FF") + color("folHlink", "800080")
			+ "</a:clrScheme></a:themeElements></a:theme>";

	private static String pt(int idx, String v) {
		return "<c:pt idx=\"" + idx + "\"><c:v>" + v + "</c:v></c:pt>";
	}

	/** Regions and their revenue in A1:B3, and a column chart "Sales" of B2:B3 by A2:A3 beside them. */
	static File writeXlsxWithChart(Context context) throws IOException {
		return writeXlsxWithChart(context, SpreadsheetViewTest.STYLES, "");
	}

	/** The same workbook with the given styles part and attributes of the value cells B2:B3. */
	static File writeXlsxWithChart(Context context, String styles, String valueAttributes) throws IOException {
		return writeXlsxWithChart(context, styles, valueAttributes, false);
	}

	/** The same, the chart placed by a one-cell anchor (D1 and its size) when oneCell is set. */
	static File writeXlsxWithChart(Context context, String styles, String valueAttributes, boolean oneCell)
			throws IOException {
		String anchor = oneCell ? "oneCellAnchor" : "twoCellAnchor";
		File file = new File(context.getCacheDir(), "chart.xlsx");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			SpreadsheetViewTest.put(zip, "_rels/.rels", rels("rId1", "officeDocument", "xl/workbook.xml"));
			SpreadsheetViewTest.put(zip, "xl/workbook.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<workbook xmlns=\"" + MAIN + "\" xmlns:r=\"" + REL + "\"><sheets>"
					+ "<sheet name=\"Data\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
			SpreadsheetViewTest.put(zip, "xl/_rels/workbook.xml.rels",
					rels("rId1", "worksheet", "worksheets/sheet1.xml", "rId2", "theme", "theme/theme1.xml", "rId3",
							"styles", "styles.xml"));
			SpreadsheetViewTest.put(zip, "xl/theme/theme1.xml", THEME);
			SpreadsheetViewTest.put(zip, "xl/styles.xml", styles);
			SpreadsheetViewTest.put(zip, "xl/worksheets/sheet1.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<worksheet xmlns=\"" + MAIN + "\" xmlns:r=\"" + REL + "\"><sheetData>"
					+ "<row r=\"1\"><c r=\"A1\" t=\"inlineStr\"><is><t>Region</t></is></c>"
					+ "<c r=\"B1\" t=\"inlineStr\"><is><t>Revenue</t></is></c></row>"
					+ "<row r=\"2\"><c r=\"A2\" t=\"inlineStr\"><is><t>North</t></is></c><c r=\"B2\"" + valueAttributes + "><v>10</v></c></row>"
					+ "<row r=\"3\"><c r=\"A3\" t=\"inlineStr\"><is><t>South</t></is></c><c r=\"B3\"" + valueAttributes + "><v>30</v></c></row>"
					+ "</sheetData><drawing r:id=\"rId1\"/></worksheet>");
			SpreadsheetViewTest.put(zip, "xl/worksheets/_rels/sheet1.xml.rels",
					rels("rId1", "drawing", "../drawings/drawing1.xml"));
			SpreadsheetViewTest.put(zip, "xl/drawings/drawing1.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<xdr:wsDr xmlns:xdr=\"http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing\""
					+ " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
					+ " xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" xmlns:r=\"" + REL + "\">"
					+ "<xdr:" + anchor + "><xdr:from><xdr:col>3</xdr:col><xdr:colOff>0</xdr:colOff><xdr:row>0</xdr:row>"
					+ "<xdr:rowOff>0</xdr:rowOff></xdr:from>" + (oneCell ? "<xdr:ext cx=\"5486400\" cy=\"3810000\"/>"
					: "<xdr:to><xdr:col>12</xdr:col><xdr:colOff>0</xdr:colOff>"
					+ "<xdr:row>20</xdr:row><xdr:rowOff>0</xdr:rowOff></xdr:to>")
					+ "<xdr:graphicFrame><xdr:nvGraphicFramePr><xdr:cNvPr id=\"2\" name=\"Chart 1\"/><xdr:cNvGraphicFramePr/>"
					+ "</xdr:nvGraphicFramePr><xdr:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"0\" cy=\"0\"/></xdr:xfrm>"
					+ "<a:graphic><a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/chart\">"
					+ "<c:chart r:id=\"rId1\"/></a:graphicData></a:graphic></xdr:graphicFrame><xdr:clientData/>"
					+ "</xdr:" + anchor + "></xdr:wsDr>");
			SpreadsheetViewTest.put(zip, "xl/drawings/_rels/drawing1.xml.rels",
					rels("rId1", "chart", "../charts/chart1.xml"));
			SpreadsheetViewTest.put(zip, "xl/charts/chart1.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\""
					+ " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"" + REL + "\">"
					+ "<c:chart><c:title><c:tx><c:rich><a:bodyPr/><a:p><a:r><a:t>Sales</a:t></a:r></a:p></c:rich></c:tx>"
					+ "</c:title><c:plotArea><c:layout/><c:barChart><c:barDir val=\"col\"/><c:grouping val=\"clustered\"/>"
					+ "<c:ser><c:idx val=\"0\"/><c:order val=\"0\"/>"
					+ "<c:tx><c:strRef><c:f>Data!$B$1</c:f><c:strCache><c:ptCount val=\"1\"/>" + pt(0, "Revenue")
					+ "</c:strCache></c:strRef></c:tx>"
					+ "<c:cat><c:strRef><c:f>Data!$A$2:$A$3</c:f><c:strCache><c:ptCount val=\"2\"/>" + pt(0, "North")
					+ pt(1, "South") + "</c:strCache></c:strRef></c:cat>"
					+ "<c:val><c:numRef><c:f>Data!$B$2:$B$3</c:f><c:numCache><c:formatCode>General</c:formatCode>"
					+ "<c:ptCount val=\"2\"/>" + pt(0, "10") + pt(1, "30") + "</c:numCache></c:numRef></c:val>"
					+ "</c:ser><c:axId val=\"1\"/><c:axId val=\"2\"/></c:barChart>"
					+ "<c:catAx><c:axId val=\"1\"/><c:crossAx val=\"2\"/></c:catAx>"
					+ "<c:valAx><c:axId val=\"2\"/><c:crossAx val=\"1\"/></c:valAx></c:plotArea>"
					+ "<c:legend><c:legendPos val=\"b\"/></c:legend></c:chart></c:chartSpace>");
		}
		return file;
	}

	@Test
	public void readsAndDrawsAColumnChart() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DocumentView view = SpreadsheetViewTest.open(context, writeXlsxWithChart(context));
		TableView table = (TableView) view.asView();
		assertEquals(1, table.getSheet().getChartsCount());
		List<String> texts = SpreadsheetViewTest.draw(view);
		String drawn = String.join("|", texts);
		// The title is the chart's alone; the series name (legend) and the categories (axis) are
		// drawn by the chart besides their cells.
		assertTrue(drawn, texts.contains("Sales"));
		for (String text : new String[] { "Revenue", "North", "South" }) {
			assertEquals(text + " in " + drawn, 2, Collections.frequency(texts, text));
		}
	}

	@Test
	public void drawsAChartPlacedByAOneCellAnchor() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DocumentView view = SpreadsheetViewTest.open(context,
				writeXlsxWithChart(context, SpreadsheetViewTest.STYLES, "", true));
		assertEquals(1, ((TableView) view.asView()).getSheet().getChartsCount());
		List<String> texts = SpreadsheetViewTest.draw(view);
		assertTrue(String.join("|", texts), texts.contains("Sales"));
	}

	@Test
	public void labelsTheValueAxisInTheNumberFormatOfTheValues() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String percentStyles = SpreadsheetViewTest.STYLES.replace("<cellXfs count=\"1\">", "<cellXfs count=\"2\">")
				.replace("</cellXfs>", "<xf numFmtId=\"10\" fontId=\"0\" fillId=\"0\" borderId=\"0\" xfId=\"0\""
						+ " applyNumberFormat=\"1\"/></cellXfs>");
		DocumentView view = SpreadsheetViewTest.open(context,
				writeXlsxWithChart(context, percentStyles, " s=\"1\""));
		List<String> texts = SpreadsheetViewTest.draw(view);
		// Besides the two cells, the chart's value labels are percentages.
		long percentages = texts.stream().filter(text -> text.endsWith("%")).count();
		assertTrue(String.join("|", texts), percentages > 2);
	}
}
