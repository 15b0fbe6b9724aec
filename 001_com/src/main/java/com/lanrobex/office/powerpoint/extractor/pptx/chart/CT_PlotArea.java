/*
 * Collects the contents of a plot-area element into typed records. Layout, data table, shape
 * properties and extension list are each held once. The sixteen chart kinds and four axis kinds
 * each have a list and may occur any number of times. Within this class only
 * getHandlerWithSetMember fills these fields: each call builds an empty record for one child
 * element, stores it here and returns it. The plot area's own attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PlotArea extends ElementRecord {

	public CT_Layout layout;
	/**
	 * The chart lists keep every occurrence in document order. A plot area holding a bar chart and
	 * a line chart gets one entry in barChart and one in lineChart, and two bar charts give
	 * barChart two entries.
	 */
	public List<CT_AreaChart> areaChart = new ArrayList<CT_AreaChart>();
	public List<CT_Area3DChart> area3DChart = new ArrayList<CT_Area3DChart>();
	public List<CT_LineChart> lineChart = new ArrayList<CT_LineChart>();
	public List<CT_Line3DChart> line3DChart = new ArrayList<CT_Line3DChart>();
	public List<CT_StockChart> stockChart = new ArrayList<CT_StockChart>();
	public List<CT_RadarChart> radarChart = new ArrayList<CT_RadarChart>();
	public List<CT_ScatterChart> scatterChart = new ArrayList<CT_ScatterChart>();
	public List<CT_PieChart> pieChart = new ArrayList<CT_PieChart>();
	public List<CT_Pie3DChart> pie3DChart = new ArrayList<CT_Pie3DChart>();
	public List<CT_DoughnutChart> doughnutChart = new ArrayList<CT_DoughnutChart>();
	public List<CT_BarChart> barChart = new ArrayList<CT_BarChart>();
	public List<CT_Bar3DChart> bar3DChart = new ArrayList<CT_Bar3DChart>();
	public List<CT_OfPieChart> ofPieChart = new ArrayList<CT_OfPieChart>();
	public List<CT_SurfaceChart> surfaceChart = new ArrayList<CT_SurfaceChart>();
	public List<CT_Surface3DChart> surface3DChart = new ArrayList<CT_Surface3DChart>();
	public List<CT_BubbleChart> bubbleChart = new ArrayList<CT_BubbleChart>();
	/**
	 * Axes are kept in a separate list per kind, in the order they appear. Nothing in this class
	 * links an axis to the chart that refers to it.
	 */
	public List<CT_ValAx> valAx = new ArrayList<CT_ValAx>();
	public List<CT_CatAx> catAx = new ArrayList<CT_CatAx>();
	public List<CT_DateAx> dateAx = new ArrayList<CT_DateAx>();
	public List<CT_SerAx> serAx = new ArrayList<CT_SerAx>();
	/**
	 * dTable, spPr and extLst each hold at most one record, and a second element of the same name
	 * replaces the first.
	 */
	public CT_DTable dTable;
	public CT_ShapeProperties spPr;
	public CT_ExtensionList extLst;

	/**
	 * The plot area's own attributes are ignored; all of its content arrives through
	 * getHandlerWithSetMember.
	 */
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Tests the local name against each known child in turn, using exact, case-sensitive equals,
	 * and the first match wins. A list child is appended before it is returned, and a
	 * single-valued child overwrites its field. Only these twenty-four names are handled. Any
	 * other name, including one that differs only in case, reaches the RuntimeException.
	 */
	public ElementRecord getHandlerWithSetMember(String pstrLocalName) {
		if ("layout".equals(pstrLocalName)) {
			this.layout = new CT_Layout();
			return this.layout;
		}
		else if ("areaChart".equals(pstrLocalName)) {
			CT_AreaChart ctareaChart = new CT_AreaChart();
			this.areaChart.add(ctareaChart);
			return ctareaChart;
		}
		else if ("area3DChart".equals(pstrLocalName)) {
			CT_Area3DChart ctarea3DChart = new CT_Area3DChart();
			this.area3DChart.add(ctarea3DChart);
			return ctarea3DChart;
		}
		else if ("lineChart".equals(pstrLocalName)) {
			CT_LineChart ctlineChart = new CT_LineChart();
			this.lineChart.add(ctlineChart);
			return ctlineChart;
		}
		else if ("line3DChart".equals(pstrLocalName)) {
			CT_Line3DChart ctline3DChart = new CT_Line3DChart();
			this.line3DChart.add(ctline3DChart);
			return ctline3DChart;
		}
		else if ("stockChart".equals(pstrLocalName)) {
			CT_StockChart ctstockChart = new CT_StockChart();
			this.stockChart.add(ctstockChart);
			return ctstockChart;
		}
		else if ("radarChart".equals(pstrLocalName)) {
			CT_RadarChart ctradarChart = new CT_RadarChart();
			this.radarChart.add(ctradarChart);
			return ctradarChart;
		}
		else if ("scatterChart".equals(pstrLocalName)) {
			CT_ScatterChart ctscatterChart = new CT_ScatterChart();
			this.scatterChart.add(ctscatterChart);
			return ctscatterChart;
		}
		else if ("pieChart".equals(pstrLocalName)) {
			CT_PieChart ctpieChart = new CT_PieChart();
			this.pieChart.add(ctpieChart);
			return ctpieChart;
		}
		else if ("pie3DChart".equals(pstrLocalName)) {
			CT_Pie3DChart ctpie3DChart = new CT_Pie3DChart();
			this.pie3DChart.add(ctpie3DChart);
			return ctpie3DChart;
		}
		else if ("doughnutChart".equals(pstrLocalName)) {
			CT_DoughnutChart ctdoughnutChart = new CT_DoughnutChart();
			this.doughnutChart.add(ctdoughnutChart);
			return ctdoughnutChart;
		}
		else if ("barChart".equals(pstrLocalName)) {
			CT_BarChart ctbarChart = new CT_BarChart();
			this.barChart.add(ctbarChart);
			return ctbarChart;
		}
		else if ("bar3DChart".equals(pstrLocalName)) {
			CT_Bar3DChart ctbar3DChart = new CT_Bar3DChart();
			this.bar3DChart.add(ctbar3DChart);
			return ctbar3DChart;
		}
		else if ("ofPieChart".equals(pstrLocalName)) {
			CT_OfPieChart ctofPieChart = new CT_OfPieChart();
			this.ofPieChart.add(ctofPieChart);
			return ctofPieChart;
		}
		else if ("surfaceChart".equals(pstrLocalName)) {
			CT_SurfaceChart ctsurfaceChart = new CT_SurfaceChart();
			this.surfaceChart.add(ctsurfaceChart);
			return ctsurfaceChart;
		}
		else if ("surface3DChart".equals(pstrLocalName)) {
			CT_Surface3DChart ctsurface3DChart = new CT_Surface3DChart();
			this.surface3DChart.add(ctsurface3DChart);
			return ctsurface3DChart;
		}
		else if ("bubbleChart".equals(pstrLocalName)) {
			CT_BubbleChart ctbubbleChart = new CT_BubbleChart();
			this.bubbleChart.add(ctbubbleChart);
			return ctbubbleChart;
		}
		else if ("valAx".equals(pstrLocalName)) {
			CT_ValAx ctvalAx = new CT_ValAx();
			this.valAx.add(ctvalAx);
			return ctvalAx;
		}
		else if ("catAx".equals(pstrLocalName)) {
			CT_CatAx ctcatAx = new CT_CatAx();
			this.catAx.add(ctcatAx);
			return ctcatAx;
		}
		else if ("dateAx".equals(pstrLocalName)) {
			CT_DateAx ctdateAx = new CT_DateAx();
			this.dateAx.add(ctdateAx);
			return ctdateAx;
		}
		else if ("serAx".equals(pstrLocalName)) {
			CT_SerAx ctserAx = new CT_SerAx();
			this.serAx.add(ctserAx);
			return ctserAx;
		}
		else if ("dTable".equals(pstrLocalName)) {
			this.dTable = new CT_DTable();
			return this.dTable;
		}
		else if ("spPr".equals(pstrLocalName)) {
			this.spPr = new CT_ShapeProperties();
			return this.spPr;
		}
		else if ("extLst".equals(pstrLocalName)) {
			this.extLst = new CT_ExtensionList();
			return this.extLst;
		}
		// The message embeds the rejected local name, so a child named "legend" yields an
		// exception quoting 'legend'.
		throw new RuntimeException("Element 'CT_PlotArea' sholdn't have child element '"
			 + pstrLocalName + "'!");
	}
}
