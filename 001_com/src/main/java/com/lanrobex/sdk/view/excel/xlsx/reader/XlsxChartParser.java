/*
 * Parses one DrawingML chart part from an xlsx package through SAX callbacks and builds an
 * HSSFChart2, which is handed to the owning sheet when the c:chart element closes. A single int
 * field, tag, holds the current parse state. HandleElementStart and HandleElementEnd dispatch on
 * it to one handler per state, and each handler moves tag into a child state on a recognised start
 * element and back out when the matching end element arrives. Elements that no handler recognises
 * leave tag unchanged, so a state stays active across any depth of unrecognised nesting.
 * Sub-states entered from several places save the state to return to in the *PrevState fields, and
 * every parsed colour passes through the shared schemeColor field before it is stored. Text is
 * gathered through the inherited m_addValue, m_value and resetValue members: m_addValue is raised
 * on a start element and the text is read from m_value on the matching end.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.excel.chart.HSSFChart2;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.hssf.util.CellRangeAddress;

import org.xml.sax.Attributes;

public class XlsxChartParser extends XlsxBaseHandler {
	/**
	 * Chart under construction. A new instance replaces it whenever c:chart starts, and that
	 * instance is passed to sheet.addChart when c:chart ends.
	 */
	protected HSSFChart2 chart;
	protected HSSFSheet sheet;
	protected HSSFWorkbook workbook;
	protected XlsxThemeParser theme;
	/**
	 * Entry opened by openZipEntry; when it is null, that method returns false.
	 */
	private String zipEntryName;

	/**
	 * Current parse state, either one of the TAG_ constants or 0. Zero, the value set by the
	 * constructor and again after chartSpace closes, falls through both dispatchers to their
	 * default branch.
	 */
	private int tag;
	/**
	 * State codes only need to be distinct, because the dispatchers compare them with ==; gaps in
	 * the numbering carry no meaning.
	 */
	static final private int TAG_CHART_SPACE = 1;
	static final private int TAG_CHART = 2;
	static final private int TAG_CHART_TITLE = 3;
	static final private int TAG_PLOT_AREA = 4;
	static final private int TAG_ONE_SER_VAL_CH = 5;
	static final private int TAG_D_SER_VAL_CH = 6;
	static final private int TAG_ONE_SER_VAL = 7;
	static final private int TAG_D_SER_VAL = 8;
	static final private int TAG_VAL = 9;
	static final private int TAG_NUM_REF = 11;
	static final private int TAG_NUM_CACHE = 12;
	static final private int TAG_PT = 13;
	static final private int TAG_CAT = 16;
	static final private int TAG_NUM_REF_CAT = 17;
	static final private int TAG_NUM_CACHE_CAT = 19;
	static final private int TAG_CAT_AX = 23;
	static final private int TAG_TITLE_TX = 25;
	static final private int TAG_TITLE_RICH = 26;
	static final private int TAG_TITLE_T = 27;
	static final private int TAG_STR_REF_CAT = 28;
	static final private int TAG_COLORS = 30;
	static final private int TAG_LN_COLOR = 31;
	static final private int TAG_FILL_COLOR = 32;
	static final private int TAG_SCAHEME_CLR = 33;
	static final private int TAG_STR_CACHE_CAT = 34;
	static final private int TAG_TEXT_SER = 35;
	static final private int TAG_STR_REF_SER = 36;
	static final private int TAG_STR_CACHE_SER = 37;
	static final private int TAG_PT_SER = 38;
	static final private int TAG_BACK_WALL = 39;
	static final private int TAG_SCHEME_COLOR = 40;
	static final private int TAG_RGB_COLOR = 41;
	static final private int TAG_P = 42;
	static final private int TAG_PR = 43;
	static final private int TAG_P_FILL = 44;
	static final private int TAG_LEGEND = 45;
	static final private int TAG_VAL_AX = 46;
	static final private int TAG_AX_TITLE = 47;
	static final private int TAG_NUM_LIT = 48;

	/**
	 * Palette and default colours, filled by initStyle. It stays null if the constructor returned
	 * early, and then initStyle and initSeriaByStyle do nothing.
	 */
	protected ChartStyle chartStyle;
	/**
	 * ARGB colours that are opaque by default. They are copied onto the chart only when c:chart
	 * closes, so values parsed after that point never reach it.
	 */
	protected int titleFillColor;
	protected int titleColor;
	protected int textColor;
	/**
	 * Scratch colour shared by every colour sub-state. initColor and initThemeColor set it, lumMod
	 * and lumOff rewrite it, and setColor or the spPr and pPr end handlers read it. Callers that
	 * want a default to survive an absent fill seed it first.
	 */
	protected int schemeColor;
	/**
	 * State that opened the current spPr. It is restored when spPr closes, and setColor reads it
	 * to decide which chart colour a fill targets.
	 */
	protected int colorPrevState;
	/**
	 * State to return to when srgbClr or schemeClr closes: TAG_FILL_COLOR, TAG_SCAHEME_CLR or
	 * TAG_P_FILL.
	 */
	protected int schemeColorPrevState;
	/**
	 * State that opened a:pPr. When pPr closes it decides whether schemeColor becomes titleColor
	 * (for TAG_TITLE_RICH) or textColor (for anything else).
	 */
	protected int pprPrevState;
	/**
	 * Holds TAG_NUM_CACHE or TAG_NUM_LIT, so that the shared TAG_PT state returns to whichever
	 * container opened the c:pt.
	 */
	protected int numCachePrevState;
	/**
	 * State that opened a:p, restored when the paragraph closes.
	 */
	protected int pprevState;
	/**
	 * Holds TAG_CAT_AX or TAG_VAL_AX; it selects setTitleX or setTitleY when the axis title
	 * closes.
	 */
	protected int axPrevState;
	/**
	 * True while inside a sub-element of an x/y series. It makes the shared TAG_VAL, TAG_CAT and
	 * TAG_TEXT_SER handlers wait for yVal, xVal or tx and return to TAG_D_SER_VAL instead of
	 * TAG_ONE_SER_VAL. Those closes clear it.
	 */
	protected boolean bDVal = false;

	/**
	 * The idx attribute of the current c:pt, or 0 when it is absent. initValuePoint stores the
	 * value at this position.
	 */
	protected int pointIndex;

	public XlsxChartParser(HSSFWorkbook wb, HSSFSheet sheet_, String zipName,
			XlsxThemeParser theme_) {
		// If the workbook, sheet or theme is null, the constructor returns at once and leaves
		// chart, chartStyle, tag and every colour at their Java defaults.
		if (sheet_ == null || wb == null || theme_ == null)
			return;

		workbook = wb;
		theme = theme_;
		tag = 0;

		sheet = sheet_;
		zipEntryName = zipName;
		// Placeholder chart; handleElementStartChartSpace replaces it when c:chart starts.
		chart = new HSSFChart2();
		bDVal = false;
		// Text and title start as opaque black and the title fill as opaque white, until initStyle
		// or parsed fills override them.
		schemeColor = 0xFF000000;
		textColor = 0xFF000000;
		titleColor = textColor;
		titleFillColor = 0xFFFFFFFF;

		chartStyle = new ChartStyle();
		pointIndex = 0;
	}

	@Override
	protected boolean openZipEntry() {
		// Nothing can be opened when the base class has no zip or no entry name was given.
		if (m_zip == null || zipEntryName == null)
			return false;
		return m_zip.openStream(zipEntryName);
	}

	@Override
	protected boolean HandleElementStart(String uri, String localName,
			Attributes attribs) {
		if (tag == TAG_CHART_SPACE) {
			return handleElementStartChartSpace(uri, localName, attribs);
		} else if (tag == TAG_CHART) {
			return handleElementStartChart(uri, localName, attribs);
		} else if (tag == TAG_CHART_TITLE) {
			return handleElementStartChartTitle(uri, localName, attribs);
		} else if (tag == TAG_PLOT_AREA) {
			return handleElementStartPlotArea(uri, localName, attribs);
		} else if (tag == TAG_ONE_SER_VAL_CH) {
			return handleElementStartOneSerValCh(uri, localName, attribs);
		} else if (tag == TAG_D_SER_VAL_CH) {
			return handleElementStartDSerValCh(uri, localName, attribs);
		} else if (tag == TAG_ONE_SER_VAL) {
			return handleElementStartOneSerVal(uri, localName, attribs);
		} else if (tag == TAG_D_SER_VAL) {
			return handleElementStartDSerVal(uri, localName, attribs);
		} else if (tag == TAG_VAL) {
			return handleElementStartVal(uri, localName, attribs);
		} else if (tag == TAG_NUM_REF) {
			return handleElementStartNumRef(uri, localName, attribs);
		} else if (tag == TAG_NUM_CACHE) {
			return handleElementStartNumCache(uri, localName, attribs);
		} else if (tag == TAG_PT) {
			return handleElementStartPt(uri, localName, attribs);
		} else if (tag == TAG_CAT) {
			return handleElementStartCat(uri, localName, attribs);
		} else if (tag == TAG_NUM_REF_CAT) {
			return handleElementStartNumRefCat(uri, localName, attribs);
		} else if (tag == TAG_NUM_CACHE_CAT) {
			return handleElementStartNumCacheCat(uri, localName, attribs);
		} else if (tag == TAG_CAT_AX) {
			return handleElementStartCatAx(uri, localName, attribs);
		} else if (tag == TAG_TITLE_TX) {
			return handleElementStartTitleTx(uri, localName, attribs);
		} else if (tag == TAG_TITLE_RICH) {
			return handleElementStartTitleRich(uri, localName, attribs);
		} else if (tag == TAG_TITLE_T) {
			return handleElementStartTitleT(uri, localName, attribs);
		} else if (tag == TAG_STR_REF_CAT) {
			return handleElementStartStrRefCat(uri, localName, attribs);
		} else if (tag == TAG_COLORS) {
			return handleElementStartColors(uri, localName, attribs);
		} else if (tag == TAG_LN_COLOR) {
			return handleElementStartLnColor(uri, localName, attribs);
		} else if (tag == TAG_FILL_COLOR) {
			return handleElementStartFillColor(uri, localName, attribs);
		} else if (tag == TAG_SCAHEME_CLR) {
			// A fill directly under spPr shares the start handler with a fill inside a:ln. The two
			// states differ only in where the end handler returns and which chart colour setColor
			// picks.
			return handleElementStartFillColor(uri, localName, attribs);
		} else if (tag == TAG_STR_CACHE_CAT) {
			return handleElementStartStrCacheCat(uri, localName, attribs);
		} else if (tag == TAG_TEXT_SER) {
			return handleElementStartTextSer(uri, localName, attribs);
		} else if (tag == TAG_STR_REF_SER) {
			return handleElementStartStrRefSer(uri, localName, attribs);
		} else if (tag == TAG_STR_CACHE_SER) {
			return handleElementStartStrCacheSer(uri, localName, attribs);
		} else if (tag == TAG_PT_SER) {
			return handleElementStartPtSer(uri, localName, attribs);
		} else if (tag == TAG_BACK_WALL) {
			return handleElementStartBackWall(uri, localName, attribs);
		} else if (tag == TAG_SCHEME_COLOR) {
			return handleElementStartSchemeColor(uri, localName, attribs);
		} else if (tag == TAG_RGB_COLOR) {
			return handleElementStartRGBColor(uri, localName, attribs);
		} else if (tag == TAG_P) {
			return handleElementStartP(uri, localName, attribs);
		} else if (tag == TAG_PR) {
			return handleElementStartPR(uri, localName, attribs);
		} else if (tag == TAG_P_FILL) {
			return handleElementStartPFill(uri, localName, attribs);
		} else if (tag == TAG_LEGEND) {
			return handleElementStartLegend(uri, localName, attribs);
		} else if (tag == TAG_VAL_AX) {
			return handleElementStartValAx(uri, localName, attribs);
		} else if (tag == TAG_AX_TITLE) {
			return handleElementStartAxTitle(uri, localName, attribs);
		} else if (tag == TAG_NUM_LIT) {
			return handleElementStartNumLit(uri, localName, attribs);
		}

		// Default branch: tag is 0, which is the case for the document's first element. The name
		// of that element is not checked, so whatever root arrives puts the parser in
		// TAG_CHART_SPACE.
		tag = TAG_CHART_SPACE;

		return true;
	}

	private boolean handleElementStartChartSpace(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("chart") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_CHART;
			// Each c:chart gets a fresh chart seeded from chartStyle. Because these colours are
			// copied at this moment, a c:style element affects this chart only if it starts before
			// c:chart.
			chart = new HSSFChart2();
			chart.setXls(false);
			if (chartStyle != null) {
				chart.setChartBackColor(chartStyle.chartColor);
				chart.setGridBackColor(chartStyle.gridColor);
				chart.setLinesColor(chartStyle.lineColor);
			}
		} else if (localName.compareTo("style") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			initStyle(attribs);
		} else if (localName.compareTo("spPr") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			// Saving TAG_CHART_SPACE lets setColor route a solid fill here to setChartBackColor.
			colorPrevState = tag;
			tag = TAG_COLORS;
		}
		return true;
	}

	private boolean handleElementStartChart(String uri, String localName,
			Attributes attribs) {
		// Title and legend must be in the chart namespace, while plotArea and floor match on local
		// name alone.
		if (localName.compareTo("title") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_CHART_TITLE;
		} else if (localName.compareTo("plotArea") == 0) {
			tag = TAG_PLOT_AREA;
		} else if (localName.compareTo("floor") == 0) {
			// Only the floor element is tracked here; its spPr drives the lines colour and grid
			// back colour in setColor.
			tag = TAG_BACK_WALL;
		} else if (localName.compareTo("legend") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_LEGEND;
		}
		return true;
	}

	private boolean handleElementStartChartTitle(String uri, String localName,
			Attributes attribs) {
		// tx skips TAG_TITLE_TX and goes straight to TAG_TITLE_RICH. TAG_TITLE_TX is reached only
		// on the way out, when c:rich closes.
		if (localName.compareTo("tx") == 0) {
			tag = TAG_TITLE_RICH;
		} else if (localName.compareTo("spPr") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			colorPrevState = tag;
			// Seeding schemeColor with the current fill means an spPr with no colour child leaves
			// titleFillColor unchanged when handleElementEndColors copies schemeColor back.
			schemeColor = titleFillColor;
			tag = TAG_COLORS;
		}
		return true;
	}

	private boolean handleElementStartPlotArea(String uri, String localName,
			Attributes attribs) {
		// Each chart-kind element picks a series layout, a type code and a 3D flag.
		// TAG_ONE_SER_VAL_CH is used for val/cat series and TAG_D_SER_VAL_CH for scatter and
		// bubble x/y series. Several kinds share a code: 3 covers pie, ofPie and both surface
		// kinds, and 6 covers bubble, doughnut, radar and stock.
		if ("area3DChart".equals(localName)) {
			tag = TAG_ONE_SER_VAL_CH;
			chart.setType((short) 5);
			chart.set3D(true);
		} else if ("areaChart".equals(localName)) {
			tag = TAG_ONE_SER_VAL_CH;
			chart.setType((short) 5);
			chart.set3D(false);
		} else if ("bar3DChart".equals(localName)) {
			tag = TAG_ONE_SER_VAL_CH;
			chart.setType((short) 4);
			chart.set3D(true);
		} else if ("barChart".equals(localName)) {
			tag = TAG_ONE_SER_VAL_CH;
			chart.setType((short) 4);
			chart.set3D(false);
		} else if ("bubbleChart".equals(localName)) {
			tag = TAG_D_SER_VAL_CH;
			chart.setType((short) 6);
			chart.set3D(true);
		} else if ("doughnutChart".equals(localName)) {
			tag = TAG_ONE_SER_VAL_CH;
			chart.setType((short) 6);
			// Doughnut and stock set the stacked flags here. A later grouping child, if one is
			// present, overwrites them through initGroupingAtt.
			chart.setStacked(true);
			chart.setStacked100(true);
			chart.set3D(true);
		} else if ("line3DChart".equals(localName)) {
			tag = TAG_ONE_SER_VAL_CH;
			chart.setType((short) 0);
			chart.set3D(true);
		} else if ("lineChart".equals(localName)) {
			tag = TAG_ONE_SER_VAL_CH;
			chart.setType((short) 0);
			chart.set3D(false);
		} else if ("ofPieChart".equals(localName)) {
			tag = TAG_ONE_SER_VAL_CH;
			chart.setType((short) 3);
			chart.set3D(false);
		} else if ("pie3DChart".equals(localName)) {
			tag = TAG_ONE_SER_VAL_CH;
			chart.setType((short) 3);
			chart.set3D(true);
		} else if ("pieChart".equals(localName)) {
			tag = TAG_ONE_SER_VAL_CH;
			chart.setType((short) 3);
			chart.set3D(false);
		} else if ("radarChart".equals(localName)) {
			tag = TAG_ONE_SER_VAL_CH;
			chart.setType((short) 6);
			chart.set3D(true);
		} else if ("scatterChart".equals(localName)) {
			tag = TAG_D_SER_VAL_CH;
			chart.setType((short) 0);
			chart.set3D(false);
		} else if ("stockChart".equals(localName)) {
			tag = TAG_ONE_SER_VAL_CH;
			chart.setType((short) 6);
			chart.setStacked(true);
			chart.set3D(false);
		} else if ("surface3DChart".equals(localName)) {
			tag = TAG_ONE_SER_VAL_CH;
			chart.setType((short) 3);
			chart.set3D(false);
		} else if ("surfaceChart".equals(localName)) {
			tag = TAG_ONE_SER_VAL_CH;
			chart.setType((short) 3);
			chart.set3D(false);
		} else if ("catAx".equals(localName)) {
			// Axes are siblings of the chart-kind element under plotArea, so they are seen only
			// after that element has closed and tag is back at TAG_PLOT_AREA.
			tag = TAG_CAT_AX;
		} else if ("valAx".equals(localName)) {
			tag = TAG_VAL_AX;
		}
		return true;
	}

	private boolean handleElementStartOneSerValCh(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("ser") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			// addSeria must run before initSeriaByStyle, which reads the new series' index and the
			// type code set by the enclosing chart element.
			tag = TAG_ONE_SER_VAL;
			chart.addSeria();
			initSeriaByStyle();
		} else if (localName.compareTo("marker") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			// Only a marker directly under the chart-kind element is seen here. A marker inside
			// c:ser arrives while tag is TAG_ONE_SER_VAL and is ignored.
			chart.setSeriesMarked(true);
		} else if (localName.compareTo("grouping") == 0) {
			initGroupingAtt(attribs);
		} else if (localName.compareTo("barDir") == 0) {
			initBarDirAtt(attribs);
		}
		return true;
	}

	private boolean handleElementStartDSerValCh(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("ser") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_D_SER_VAL;
			// x/y series get no palette colour from initSeriaByStyle, unlike the series added in
			// handleElementStartOneSerValCh.
			chart.addSeria();
		}
		return true;
	}

	private boolean handleElementStartOneSerVal(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("val") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_VAL;
			// bDVal is cleared so that the shared value and category states return to
			// TAG_ONE_SER_VAL.
			bDVal = false;
		} else if (localName.compareTo("cat") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			bDVal = false;
			tag = TAG_CAT;
		} else if (localName.compareTo("spPr") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			colorPrevState = tag;
			tag = TAG_COLORS;
		} else if (localName.compareTo("tx") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_TEXT_SER;
		}
		return true;
	}

	private boolean handleElementStartDSerVal(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("yVal") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_VAL;
			// yVal and xVal reuse the TAG_VAL and TAG_CAT states. Setting bDVal tells their end
			// handlers to wait for yVal or xVal and to come back to TAG_D_SER_VAL.
			bDVal = true;
		} else if (localName.compareTo("xVal") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_CAT;
			bDVal = true;
		} else if (localName.compareTo("spPr") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			// setColor has no branch for colorPrevState TAG_D_SER_VAL, so colours read under this
			// spPr are not stored on the chart.
			colorPrevState = tag;
			tag = TAG_COLORS;
			bDVal = true;
		} else if (localName.compareTo("tx") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_TEXT_SER;
			bDVal = true;
		}
		return true;
	}

	private boolean handleElementStartVal(String uri, String localName,
			Attributes attribs) {
		// numRef carries a formula plus cached points; numLit carries points only.
		if (localName.compareTo("numRef") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_NUM_REF;
		} else if (localName.compareTo("numLit") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_NUM_LIT;
		}
		return true;
	}

	private boolean handleElementStartNumRef(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("numCache") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_NUM_CACHE;
		} else if (localName.compareTo("f") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			// The text of f is the series value range, which initValueRange parses when f closes.
			m_addValue = true;
		}

		return true;
	}

	private boolean handleElementStartNumCache(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("pt") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			// Recording the container lets the shared TAG_PT state return here, or to TAG_NUM_LIT
			// when handleElementStartNumLit opened the point.
			numCachePrevState = tag;
			tag = TAG_PT;
			initPointIndex(attribs);
		}
		return true;
	}

	private boolean handleElementStartPt(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("v") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			m_addValue = true;
		}
		return true;
	}

	/**
	 * Only references are followed. A numLit under cat leaves tag at TAG_CAT, so its points are
	 * skipped.
	 */
	private boolean handleElementStartCat(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("numRef") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_NUM_REF_CAT;
		} else if (localName.compareTo("strRef") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_STR_REF_CAT;
		}
		return true;
	}

	private boolean handleElementStartNumRefCat(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("f") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			m_addValue = true;
		} else if (localName.compareTo("numCache") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_NUM_CACHE_CAT;
		}
		return true;
	}

	/**
	 * Cached category points are skipped: this state ignores every start element until numCache
	 * closes. Only the range formula in f is kept, through initCatRange.
	 */
	private boolean handleElementStartNumCacheCat(String uri,
			String localName, Attributes attribs) {
		return true;
	}

	private boolean handleElementStartCatAx(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("tickLblSkip") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			// initSkipValue has no effect on the chart.
			initSkipValue(attribs);
		} else if (localName.compareTo("title") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			axPrevState = tag;
			tag = TAG_AX_TITLE;
		}

		return true;
	}
	
	
	/**
	 * Reached only after c:rich has closed while still inside c:tx; a second rich there would
	 * re-enter TAG_TITLE_RICH.
	 */
	private boolean handleElementStartTitleTx(String uri,
			String localName, Attributes attribs) {
		if (localName.compareTo("rich") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_TITLE_RICH;
		}
		return true;
	}

	/**
	 * a:p and a:r are not tracked, so a:t and a:pPr are matched at any depth below rich.
	 */
	private boolean handleElementStartTitleRich(String uri,
			String localName, Attributes attribs) {
		if (localName.compareTo("t") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/main")) {
			tag = TAG_TITLE_T;
			m_addValue = true;
		} else if (localName.compareTo("pPr") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/main")) {
			pprPrevState = tag;
			// Seeding with titleColor keeps the current title colour if pPr has no fill.
			schemeColor = titleColor;
			tag = TAG_PR;
		}
		return true;
	}

	private boolean handleElementStartTitleT(String uri, String localName,
			Attributes attribs) {
		return true;
	}

	private boolean handleElementStartStrRefCat(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("f") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			m_addValue = true;
		} else if (localName.compareTo("strCache") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_STR_CACHE_CAT;
		}
		return true;
	}

	/**
	 * Children of spPr: a:ln leads to the line fill state and a direct solidFill leads to
	 * TAG_SCAHEME_CLR. There is no namespace check, so these names match under any URI.
	 */
	private boolean handleElementStartColors(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("ln") == 0) {
			tag = TAG_LN_COLOR;
		} else if (localName.compareTo("solidFill") == 0) {
			tag = TAG_SCAHEME_CLR;
		}
		return true;
	}

	private boolean handleElementStartLnColor(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("solidFill") == 0) {
			tag = TAG_FILL_COLOR;
		}
		return true;
	}

	/**
	 * Shared by TAG_FILL_COLOR and TAG_SCAHEME_CLR. The current state is saved so the colour end
	 * handler can restore it before setColor, which then tells a line fill from an area fill.
	 */
	private boolean handleElementStartFillColor(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("srgbClr") == 0) {
			schemeColorPrevState = tag;
			tag = TAG_RGB_COLOR;
			initColor(attribs);
		} else if (localName.compareTo("schemeClr") == 0) {
			schemeColorPrevState = tag;
			tag = TAG_SCHEME_COLOR;
			initThemeColor(attribs);
		}
		return true;
	}

	/**
	 * Cached category strings are skipped; every start element is ignored until strCache closes.
	 */
	private boolean handleElementStartStrCacheCat(String uri, String localName,
			Attributes attribs) {
		return true;
	}

	/**
	 * A series name comes either from a literal c:v directly under tx or from a strRef whose
	 * cached point text is used. The strRef formula is not read.
	 */
	private boolean handleElementStartTextSer(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("strRef") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_STR_REF_SER;
		} else if (localName.compareTo("v") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			m_addValue = true;
		}
		return true;
	}

	private boolean handleElementStartStrRefSer(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("strCache") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_STR_CACHE_SER;
		}
		return true;
	}

	private boolean handleElementStartStrCacheSer(String uri,
			String localName, Attributes attribs) {
		if (localName.compareTo("pt") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_PT_SER;
		}
		return true;
	}

	private boolean handleElementStartPtSer(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("v") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			m_addValue = true;
		}
		return true;
	}

	private boolean handleElementStartBackWall(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("spPr") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			colorPrevState = tag;
			tag = TAG_COLORS;
		}
		return true;
	}

	private boolean handleElementStartSchemeColor(String uri,
			String localName, Attributes attribs) {
		if (localName.compareTo("lumMod") == 0) {
			// lumMod and lumOff children adjust schemeColor in document order, each one working on
			// the result of the one before.
			applyLumMod(attribs);
		} else if (localName.compareTo("lumOff") == 0) {
			applyLumOff(attribs);
		}
		return true;
	}

	private boolean handleElementStartRGBColor(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("lumMod") == 0) {
			applyLumMod(attribs);
		} else if (localName.compareTo("lumOff") == 0) {
			applyLumOff(attribs);
		}
		return true;
	}

	/**
	 * Seeds schemeColor with the colour that a paragraph without a fill should keep: textColor,
	 * unless the paragraph was opened from the chart title state.
	 */
	private boolean handleElementStartP(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("pPr") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/main")) {
			pprPrevState = tag;
			tag = TAG_PR;
			if (pprevState != TAG_CHART_TITLE)
				schemeColor = textColor;
			else
				schemeColor = titleColor;
		}
		return true;
	}

	/**
	 * defRPr and other wrappers are not tracked, so any a:solidFill below pPr is taken as the text
	 * fill.
	 */
	private boolean handleElementStartPR(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("solidFill") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/main")) {
			tag = TAG_P_FILL;
		}
		return true;
	}

	/**
	 * Parses colours the same way as handleElementStartFillColor, but saves TAG_P_FILL. setColor
	 * ignores that state, so the colour stays in schemeColor until pPr closes.
	 */
	private boolean handleElementStartPFill(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("srgbClr") == 0) {
			schemeColorPrevState = tag;
			tag = TAG_RGB_COLOR;
			initColor(attribs);
		} else if (localName.compareTo("schemeClr") == 0) {
			schemeColorPrevState = tag;
			tag = TAG_SCHEME_COLOR;
			initThemeColor(attribs);
		}
		return true;
	}

	/**
	 * Legend paragraphs are followed only for their text colour.
	 */
	private boolean handleElementStartLegend(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("p") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/main")) {
			pprevState = tag;
			tag = TAG_P;
		}
		return true;
	}
	
	private boolean handleElementStartValAx(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("title") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			axPrevState = tag;
			tag = TAG_AX_TITLE;
		}
		return true;
	}

	/**
	 * Only a:t text is collected here; paragraph colours inside axis titles are not tracked.
	 */
	private boolean handleElementStartAxTitle(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("t") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/main")) {
			m_addValue = true;
		}
		return true;
	}
	
	/**
	 * Handles points the same way as numCache, but saves TAG_NUM_LIT as the state to return to.
	 */
	private boolean handleElementStartNumLit(String uri, String localName,
			Attributes attribs) {
		if (localName.compareTo("pt") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			numCachePrevState = tag;
			tag = TAG_PT;
			initPointIndex(attribs);
		}
		return true;
	}

	@Override
	protected boolean HandleElementEnd(String uri, String localName) {
		if (tag == TAG_CHART_SPACE) {
			return handleElementEndChartSpace(uri, localName);
		} else if (tag == TAG_CHART) {
			return handleElementEndChart(uri, localName);
		} else if (tag == TAG_CHART_TITLE) {
			return handleElementEndChartTitle(uri, localName);
		} else if (tag == TAG_PLOT_AREA) {
			return handleElementEndPlotArea(uri, localName);
		} else if (tag == TAG_ONE_SER_VAL_CH) {
			return handleElementEndOneSerValCh(uri, localName);
		} else if (tag == TAG_D_SER_VAL_CH) {
			return handleElementEndDSerValCh(uri, localName);
		} else if (tag == TAG_ONE_SER_VAL) {
			return handleElementEndOneSerVal(uri, localName);
		} else if (tag == TAG_D_SER_VAL) {
			return handleElementEndDSerVal(uri, localName);
		} else if (tag == TAG_VAL) {
			return handleElementEndVal(uri, localName);
		} else if (tag == TAG_NUM_REF) {
			return handleElementEndNumRef(uri, localName);
		} else if (tag == TAG_NUM_CACHE) {
			return handleElementEndNumCache(uri, localName);
		} else if (tag == TAG_PT) {
			return handleElementEndPt(uri, localName);
		} else if (tag == TAG_CAT) {
			return handleElementEndCat(uri, localName);
		} else if (tag == TAG_NUM_REF_CAT) {
			return handleElementEndNumRefCat(uri, localName);
		} else if (tag == TAG_NUM_CACHE_CAT) {
			return handleElementEndNumCacheCat(uri, localName);
		} else if (tag == TAG_CAT_AX) {
			return handleElementEndCatAx(uri, localName);
		} else if (tag == TAG_TITLE_TX) {
			return handleElementEndTitleTx(uri, localName);
		} else if (tag == TAG_TITLE_RICH) {
			return handleElementEndTitleRich(uri, localName);
		} else if (tag == TAG_TITLE_T) {
			return handleElementEndTitleT(uri, localName);
		} else if (tag == TAG_STR_REF_CAT) {
			return handleElementEndStrRefCat(uri, localName);
		} else if (tag == TAG_COLORS) {
			return handleElementEndColors(uri, localName);
		} else if (tag == TAG_LN_COLOR) {
			return handleElementEndLnColor(uri, localName);
		} else if (tag == TAG_FILL_COLOR) {
			return handleElementEndFillColor(uri, localName);
		} else if (tag == TAG_SCAHEME_CLR) {
			return handleElementEndFillColor(uri, localName);
		} else if (tag == TAG_STR_CACHE_CAT) {
			return handleElementEndStrCacheCat(uri, localName);
		} else if (tag == TAG_TEXT_SER) {
			return handleElementEndTextSer(uri, localName);
		} else if (tag == TAG_STR_REF_SER) {
			return handleElementEndStrRefSer(uri, localName);
		} else if (tag == TAG_STR_CACHE_SER) {
			return handleElementEndStrCacheSer(uri, localName);
		} else if (tag == TAG_PT_SER) {
			return handleElementEndPtSer(uri, localName);
		} else if (tag == TAG_BACK_WALL) {
			return handleElementEndBackWall(uri, localName);
		} else if (tag == TAG_SCHEME_COLOR) {
			return handleElementEndSchemeColor(uri, localName);
		} else if (tag == TAG_RGB_COLOR) {
			return handleElementEndRGBColor(uri, localName);
		} else if (tag == TAG_P) {
			return handleElementEndP(uri, localName);
		} else if (tag == TAG_PR) {
			return handleElementEndPR(uri, localName);
		} else if (tag == TAG_P_FILL) {
			return handleElementEndPFill(uri, localName);
		} else if (tag == TAG_LEGEND) {
			return handleElementEndLegend(uri, localName);
		} else if (tag == TAG_VAL_AX) {
			return handleElementEndValAx(uri, localName);
		} else if (tag == TAG_AX_TITLE) {
			return handleElementEndAxTitle(uri, localName);
		} else if (tag == TAG_NUM_LIT) {
			return handleElementEndNumLit(uri, localName);
		}
		// Default branch, for example tag 0 after chartSpace has closed: any further end element
		// puts the parser back in TAG_CHART_SPACE.
		tag = TAG_CHART_SPACE;
		return true;
	}

	private boolean handleElementEndChartSpace(String uri, String localName) {
		if (localName.compareTo("chartSpace") == 0) {
			// Going back to 0 sends the next start element to the default branch of
			// HandleElementStart.
			tag = 0;
		}
		return true;
	}

	private boolean handleElementEndChart(String uri, String localName) {
		if (localName.compareTo("chart") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_CHART_SPACE;
			if (sheet != null && chart != null) {
				// The collected text, title and title fill colours are pushed only now, because
				// legend and title paragraphs can set them anywhere inside c:chart.
				chart.setTextColor(textColor);
				chart.setTitleColor(titleColor);
				chart.setTitleFillColor(titleFillColor);
				sheet.addChart(chart);
				if (!sheet.isChartSheet()) {
					// This is the count read after addChart, minus one; with one chart on the
					// sheet the index passed is 1 - 1 = 0. Chart sheets skip this step.
					int chartIndex = sheet.getChartsCount();
					workbook.initEsherForNewChart(chartIndex - 1, chart);
				}
			}
		}
		return true;
	}

	private boolean handleElementEndChartTitle(String uri, String localName) {
		if (localName.compareTo("title") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_CHART;
			// Applies the title text gathered while a:t was open, then clears m_value so later
			// text elements start empty.
			setTitle(m_value);
			resetValue();
		}
		return true;
	}

	private boolean handleElementEndPlotArea(String uri, String localName) {
		if (localName.compareTo("plotArea") == 0) {
			tag = TAG_CHART;
		}
		return true;
	}

	private boolean handleElementEndOneSerValCh(String uri, String localName) {
		// Any chart-kind name closes the state. isChartElement lists the same names that
		// handleElementStartPlotArea opens.
		if (isChartElement(localName)) {
			tag = TAG_PLOT_AREA;
		}
		return true;
	}

	private boolean handleElementEndDSerValCh(String uri, String localName) {
		if (isChartElement(localName)) {
			tag = TAG_PLOT_AREA;
		}
		return true;
	}

	private boolean handleElementEndOneSerVal(String uri, String localName) {
		if (localName.compareTo("ser") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_ONE_SER_VAL_CH;
		}
		return true;
	}

	private boolean handleElementEndDSerVal(String uri, String localName) {
		if (localName.compareTo("ser") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_D_SER_VAL_CH;
		}
		return true;
	}

	private boolean handleElementEndVal(String uri, String localName) {
		// bDVal selects which end closes the state: yVal for x/y series, which also clears the
		// flag, and val otherwise. A val end while bDVal is set is ignored.
		if (bDVal) {
			if (localName.compareTo("yVal") == 0
					&& checkNameSpace(uri,
							"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				tag = TAG_D_SER_VAL;
				bDVal = false;
			}
		} else if (localName.compareTo("val") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_ONE_SER_VAL;

		}
		return true;
	}

	private boolean handleElementEndNumRef(String uri, String localName) {
		if (localName.compareTo("numRef") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_VAL;
		} else if (localName.compareTo("f") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			m_addValue = false;
			initValueRange(m_value);
			resetValue();
		}
		return true;
	}

	private boolean handleElementEndNumCache(String uri, String localName) {
		if (localName.compareTo("numCache") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_NUM_REF;
		}
		return true;
	}

	private boolean handleElementEndPt(String uri, String localName) {
		if (localName.compareTo("pt") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			// Returns to TAG_NUM_CACHE or TAG_NUM_LIT, whichever opened the point.
			tag = numCachePrevState;
		} else if (localName.compareTo("v") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			m_addValue = false;
			// The v text goes through Double.valueOf. For example, idx="2" with text 7.5 stores
			// 7.5 at position 2 of the current series.
			initValuePoint(m_value);
			resetValue();
		}
		return true;
	}

	private boolean handleElementEndCat(String uri, String localName) {
		// Mirrors handleElementEndVal: xVal closes an x/y category and clears bDVal, while cat
		// closes an ordinary one.
		if (bDVal) {
			if (localName.compareTo("xVal") == 0
					&& checkNameSpace(uri,
							"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				tag = TAG_D_SER_VAL;
				bDVal = false;
			}
		} else if (localName.compareTo("cat") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_ONE_SER_VAL;
		}

		return true;
	}

	private boolean handleElementEndNumRefCat(String uri, String localName) {
		if (localName.compareTo("numRef") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_CAT;
		} else if (localName.compareTo("f") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			m_addValue = false;
			initCatRange(m_value);
			resetValue();
		}
		return true;
	}

	private boolean handleElementEndNumCacheCat(String uri, String localName) {
		if (localName.compareTo("numCache") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_NUM_REF_CAT;
		}
		return true;
	}

	private boolean handleElementEndCatAx(String uri, String localName) {
		// catAx and valAx close on local name alone and return to TAG_PLOT_AREA, where further
		// axes or chart kinds can start.
		if (localName.compareTo("catAx") == 0) {
			tag = TAG_PLOT_AREA;
		}
		return true;
	}

	private boolean handleElementEndTitleTx(String uri, String localName) {
		if (localName.compareTo("tx") == 0) {
			tag = TAG_CHART_TITLE;
		}
		return true;
	}

	private boolean handleElementEndTitleRich(String uri, String localName) {
		if (localName.compareTo("rich") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_TITLE_TX;
		}
		return true;
	}

	private boolean handleElementEndTitleT(String uri, String localName) {
		if (localName.compareTo("t") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/main")) {
			tag = TAG_TITLE_RICH;
			m_addValue = false;
		}
		return true;
	}

	private boolean handleElementEndStrRefCat(String uri, String localName) {
		if (localName.compareTo("strRef") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_CAT;
		} else if (localName.compareTo("f") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			m_addValue = false;
			initCatRange(m_value);
			resetValue();
		}
		return true;
	}

	private boolean handleElementEndColors(String uri, String localName) {
		if (localName.compareTo("spPr") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			// A title spPr stores its fill here, because setColor has no title case; colours for
			// the other owners were already applied by setColor. bDVal is cleared because an x/y
			// series spPr had set it.
			if (colorPrevState == TAG_CHART_TITLE)
				titleFillColor = schemeColor;
			tag = colorPrevState;
			bDVal = false;
		}
		return true;
	}

	private boolean handleElementEndLnColor(String uri, String localName) {
		if (localName.compareTo("ln") == 0) {
			tag = TAG_COLORS;
		}
		return true;
	}

	private boolean handleElementEndFillColor(String uri, String localName) {
		if (localName.compareTo("solidFill") == 0) {
			// A fill inside a:ln (TAG_FILL_COLOR) returns to TAG_LN_COLOR, and a direct fill
			// (TAG_SCAHEME_CLR) returns to TAG_COLORS.
			if (tag != TAG_FILL_COLOR)
				tag = TAG_COLORS;
			else
				tag = TAG_LN_COLOR;
		}
		return true;
	}

	private boolean handleElementEndStrCacheCat(String uri, String localName) {
		if (localName.compareTo("strCache") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_STR_REF_CAT;
		}
		return true;
	}

	private boolean handleElementEndTextSer(String uri, String localName) {
		if (localName.compareTo("tx") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			// tx returns to whichever series state opened it, chosen by bDVal.
			if (bDVal) {
				tag = TAG_D_SER_VAL;
				bDVal = false;
			} else {
				tag = TAG_ONE_SER_VAL;
			}
		} else if (localName.compareTo("v") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			m_addValue = false;
			// A literal name is applied only when text was collected and a chart exists.
			if (m_value != null && chart != null)
				chart.setSeriesName(m_value);
			resetValue();
		}

		return true;
	}

	private boolean handleElementEndStrRefSer(String uri, String localName) {
		if (localName.compareTo("strRef") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_TEXT_SER;
		}
		return true;
	}

	private boolean handleElementEndStrCacheSer(String uri, String localName) {
		if (localName.compareTo("strCache") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_STR_REF_SER;
		}
		return true;
	}

	private boolean handleElementEndPtSer(String uri, String localName) {
		if (localName.compareTo("pt") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_STR_CACHE_SER;
		} else if (localName.compareTo("v") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			m_addValue = false;
			// The text of each cached point is passed to setSeriesName in turn.
			if (m_value != null && chart != null)
				chart.setSeriesName(m_value);
			resetValue();
		}
		return true;
	}

	private boolean handleElementEndBackWall(String uri, String localName) {
		if (localName.compareTo("floor") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_CHART;
		}
		return true;
	}

	private boolean handleElementEndSchemeColor(String uri, String localName) {
		if (localName.compareTo("schemeClr") == 0) {
			// tag must be restored before setColor runs, since setColor reads it to tell a line
			// fill (TAG_FILL_COLOR) from an area fill (TAG_SCAHEME_CLR). TAG_P_FILL matches
			// neither of them.
			tag = schemeColorPrevState;
			setColor(schemeColor);
		}
		return true;
	}

	private boolean handleElementEndRGBColor(String uri, String localName) {
		if (localName.compareTo("srgbClr") == 0) {
			// Restores the saved state before setColor for the same reason as
			// handleElementEndSchemeColor.
			tag = schemeColorPrevState;
			setColor(schemeColor);
		}
		return true;
	}

	private boolean handleElementEndP(String uri, String localName) {
		if (localName.compareTo("p") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/main")) {
			tag = pprevState;
		}
		return true;
	}

	private boolean handleElementEndPR(String uri, String localName) {
		if (localName.compareTo("pPr") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/main")) {
			tag = pprPrevState;
			// For example, a legend paragraph arrives here with pprPrevState TAG_P, so its colour
			// becomes textColor, while a title pPr opened from TAG_TITLE_RICH sets titleColor.
			if (pprPrevState != TAG_TITLE_RICH)
				textColor = schemeColor;
			else
				titleColor = schemeColor;
		}
		return true;
	}

	private boolean handleElementEndPFill(String uri, String localName) {
		if (localName.compareTo("solidFill") == 0) {
			tag = TAG_PR;
		}
		return true;
	}

	private boolean handleElementEndLegend(String uri, String localName) {
		if (localName.compareTo("legend") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_CHART;
		}
		return true;
	}
	
	private boolean handleElementEndValAx(String uri, String localName) {
		if (localName.compareTo("valAx") == 0) {
			tag = TAG_PLOT_AREA;
		}
		return true;
	}

	private boolean handleElementEndAxTitle(String uri, String localName) {
		if (localName.compareTo("title") == 0 && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			// Restores the axis state and applies the collected text as the X title for catAx or
			// the Y title for valAx, then clears it.
			tag = axPrevState;
			if (axPrevState == TAG_CAT_AX) {
				if (chart != null) {
					chart.setTitleX(m_value);
				}				
			} else if (axPrevState == TAG_VAL_AX){
				if (chart != null) {
					chart.setTitleY(m_value);
				}		
			}
			resetValue();

		} else if (localName.compareTo("t") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/main")) {
			m_addValue = false;
		}
		return true;
	}
	
	private boolean handleElementEndNumLit(String uri, String localName) {
		if (localName.compareTo("numLit") == 0
				&& checkNameSpace(uri,
						"http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			tag = TAG_VAL;
		}
		return true;
	}

	private boolean checkNameSpace(String tt, String cmp) {
		// Exact, case-sensitive match on the element's namespace URI. A null tt throws
		// NullPointerException from compareTo.
		if (tt.compareTo(cmp) != 0)
			return false;
		return true;
	}

	protected void initStyle(Attributes attribs) {
		if(chartStyle == null)
			return;
		// Reads the c:style val as an integer; Integer.valueOf throws NumberFormatException on
		// other text. It then initialises chartStyle from that value and the theme and resets the
		// text, title and title fill colours from it.
		int idx = attribs.getIndex("val");
		if (-1 != idx) {
			String sVal = attribs.getValue(idx);
			if (sVal != null) {
				int val = Integer.valueOf(sVal);
				chartStyle.init(val, theme);
				textColor = chartStyle.textColor;
				titleColor = textColor;
				titleFillColor = chartStyle.chartColor;
			}
		}
	}

	protected void initBarDirAtt(Attributes attribs) {
		int idx = attribs.getIndex("val");
		if (-1 != idx) {
			String val = attribs.getValue(idx);
			if (val != null) {
				// Switches type codes after the chart element has set one. Trace: barChart sets 4,
				// then barDir val="col" turns it into 6. val="bar" leaves 4 as it is and only
				// changes 6 back to 4. col also turns code 2 into 6.
				short tp = chart.getType();
				if (val.compareTo("bar") == 0) {
					if (tp == 6)
						chart.setType((short) 4);
				} else if (val.compareTo("col") == 0) {
					if (tp == 4 || tp == 2)
						chart.setType((short) 6);
				}
			}
		}
	}

	protected void initGroupingAtt(Attributes attribs) {
		int idx = attribs.getIndex("val");
		if (-1 != idx) {
			String val = attribs.getValue(idx);
			if (val != null) {
				// Maps grouping to the two flags: stacked gives (true, false), percentStacked
				// gives (true, true) and any other value gives (false, false). A missing val
				// leaves the flags as they were.
				if (val.compareTo("stacked") == 0) {
					chart.setStacked(true);
					chart.setStacked100(false);
				} else if (val.compareTo("percentStacked") == 0) {
					chart.setStacked(true);
					chart.setStacked100(true);
				} else {
					chart.setStacked(false);
					chart.setStacked100(false);
				}
			}
		}
	}

	protected void initSeriaByStyle() {
		if(chartStyle == null)
			return;
		int idx = chart.getSeriaIndex();
		// Most types get one palette colour for the whole new series. Type 3 charts instead get
		// per-point colours 0 to 19 from the palette, so a pie with 4 slices still receives 20
		// entries.
		if (chart.getType() != 3) {
			int color = chartStyle.getColor(idx);
			chart.setSeriesAreaColor(color);
		} else {
			for (int i = 0; i < 20; ++i) {
				int color = chartStyle.getColor(i);
				chart.addColorToSeries(i, color);
			}
		}
	}

	protected void initPointIndex(Attributes attribs) {
		int idx = attribs.getIndex("idx");
		// Reset first so that a pt without idx does not inherit the previous point's index;
		// non-integer idx text throws NumberFormatException.
		pointIndex = 0;
		if (-1 != idx) {
			String val = attribs.getValue(idx);
			if (val != null) {
				pointIndex = Integer.valueOf(val);
			}
		}
	}

	protected void initSkipValue(Attributes attribs) {
		if (chart != null) {
			// tick label skip is ignored
		}
	}

	protected void initThemeColor(Attributes attribs) {
		int idx = attribs.getIndex("val");
		// Starts from opaque white so a schemeClr without val still yields a colour. It then looks
		// the scheme name up in the theme and forces the alpha byte to 0xFF.
		schemeColor = 0xFFFFFFFF;

		if (-1 != idx) {
			String val = attribs.getValue(idx);
			if (val != null) {
				schemeColor = theme.getColor(val);
				schemeColor |= 0xFF000000;
			}
		}
	}

	protected void initColor(Attributes attribs) {
		int idx = attribs.getIndex("val");
		if (-1 != idx) {
			String val = attribs.getValue(idx);
			if (val != null) {
				// Parses the val as hex, for example "1F2E3D" gives 0x1F2E3D and then 0xFF1F2E3D
				// after the alpha OR. Without val, schemeColor keeps its previous value, unlike
				// initThemeColor. Eight hex digits above 7FFFFFFF exceed int range and throw
				// NumberFormatException.
				schemeColor = Integer.valueOf(val, 16);
				schemeColor |= 0xFF000000;
			}
		}
	}

	protected void applyLumOff(Attributes attribs) {
		int idx = attribs.getIndex("val");
		if (-1 != idx) {
			String val = attribs.getValue(idx);
			if (val != null) {
				// val is read in thousandths of a percent: 40000 becomes 40, giving (100 - 40) /
				// 100 = 0.6. That factor is passed to ColorMagic.tintToRGB together with the
				// current colour.
				double off = Integer.valueOf(val);
				off = (100.0 - off / 1000.0) / 100.0;
				schemeColor = ColorMagic.tintToRGB(off, schemeColor);
			}
		}
	}

	protected void applyLumMod(Attributes attribs) {
		int idx = attribs.getIndex("val");
		if (-1 != idx) {
			String val = attribs.getValue(idx);
			if (val != null) {
				// Uses the same scale as applyLumOff, but the factor is shifted the other way:
				// 75000 becomes 75, giving (75 - 100) / 100 = -0.25.
				double off = Integer.valueOf(val);
				off = (off / 1000.0 - 100.0) / 100.0;
				schemeColor = ColorMagic.tintToRGB(off, schemeColor);
			}
		}
	}

	protected void setTitle(String name) {
		if (chart != null && name != null) {
			chart.setTitle(name);
		}
	}

	/**
	 * Must list the same chart-kind names as handleElementStartPlotArea; otherwise that chart
	 * state would never close and the rest of plotArea would be parsed in the wrong state.
	 */
	protected boolean isChartElement(String localName) {
		boolean result = false;
		if (localName != null) {
			if ("area3DChart".equals(localName)) {
				result = true;
			} else if ("areaChart".equals(localName)) {
				result = true;
			} else if ("bar3DChart".equals(localName)) {
				result = true;
			} else if ("barChart".equals(localName)) {
				result = true;
			} else if ("bubbleChart".equals(localName)) {
				result = true;
			} else if ("doughnutChart".equals(localName)) {
				result = true;
			} else if ("line3DChart".equals(localName)) {
				result = true;
			} else if ("lineChart".equals(localName)) {
				result = true;
			} else if ("ofPieChart".equals(localName)) {
				result = true;
			} else if ("pie3DChart".equals(localName)) {
				result = true;
			} else if ("pieChart".equals(localName)) {
				result = true;
			} else if ("radarChart".equals(localName)) {
				result = true;
			} else if ("scatterChart".equals(localName)) {
				result = true;
			} else if ("stockChart".equals(localName)) {
				result = true;
			} else if ("surface3DChart".equals(localName)) {
				result = true;
			} else if ("surfaceChart".equals(localName)) {
				result = true;
			}
		}
		return result;
	}

	protected void initValueRange(String title) {
		// Parses the formula text into a cell range against the workbook; a null result is
		// ignored.
		CellRangeAddress rng = CellRangeAddress.TextToRange(title, workbook);
		if (rng != null && chart != null)
			chart.setSeriesValueRange(rng);
	}

	protected void initValuePoint(String value) {
		if (chart == null)
			return;
		double val = Double.valueOf(value);
		// The point goes to the series most recently added by addSeria, at pointIndex.
		int idx = chart.getSeriaIndex();
		chart.addValueToSeries(idx, pointIndex, val);
	}

	protected void initCatRange(String title) {
		// Same parsing as initValueRange, but the range becomes the series' category range.
		CellRangeAddress rng = CellRangeAddress.TextToRange(title, workbook);
		if (rng != null && chart != null)
			chart.setSeriesCategoryRange(rng);
	}

	protected void setColor(int color) {
		// Routes a colour by spPr owner (colorPrevState) and fill kind (tag). A series gets a line
		// or area colour, the chart space gets a back colour from area fills only, and the floor
		// gets the lines or grid back colour. Any other combination, such as a title, an x/y
		// series or a paragraph fill, stores nothing here.
		if (colorPrevState == TAG_ONE_SER_VAL) {
			if (tag == TAG_FILL_COLOR) {
				chart.setSeriesLineColor(color);
			} else if (tag == TAG_SCAHEME_CLR) {
				chart.setSeriesAreaColor(color);
			}
		} else if (colorPrevState == TAG_CHART_SPACE) {
			if (tag == TAG_SCAHEME_CLR) {
				chart.setChartBackColor(color);
			}
		} else if (colorPrevState == TAG_BACK_WALL) {
			if (tag == TAG_FILL_COLOR) {
				chart.setLinesColor(color);
			} else if (tag == TAG_SCAHEME_CLR) {
				chart.setGridBackColor(color);
			}
		}
	}
}
