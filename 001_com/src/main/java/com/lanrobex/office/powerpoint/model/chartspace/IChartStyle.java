package com.lanrobex.office.powerpoint.model.chartspace;

import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;

/**
 * A chart's style (c:style): the theme line and fill of each part of the chart, and of each data
 * point by its index among the points.
 */
public interface IChartStyle {

	/**
	 * Each part has a line style and, where it can be filled, a fill style; trend lines and
	 * connecting lines have only a line.
	 */
	ThemedLineProperties getChartAreaLineStyle();

	ThemedFillProperty getChartAreaFillStyle();

	ThemedLineProperties getChartTitleLineStyle();

	ThemedFillProperty getChartTitleFillStyle();

	ThemedLineProperties getLegendLineStyle();

	ThemedFillProperty getLegendFillStyle();

	ThemedLineProperties get2DPlotAreaLineStyle();

	ThemedFillProperty get2DPlotAreaFillStyle();

	ThemedLineProperties get3DPlotAreaLineStyle();

	ThemedFillProperty get3DPlotAreaFillStyle();

	ThemedLineProperties getAxisLineStyle();

	ThemedFillProperty getAxisFillStyle();

	ThemedLineProperties getAxisTitleLineStyle();

	ThemedFillProperty getAxisTitleFillStyle();

	ThemedLineProperties getFloorLineStyle();

	ThemedFillProperty getFloorFillStyle();

	ThemedLineProperties getWallsLineStyle();

	ThemedFillProperty gettWallsFillStyle();

	/**
	 * These grid line styles are the chart style's own, apart from the ones IChartAxis gives per
	 * axis.
	 */
	ThemedLineProperties getMajorGridlinesStyle();

	ThemedLineProperties getMinorGridlinesStyle();

	/**
	 * Data point styles take the point's index and the largest index, so a style can vary colours
	 * along the points.
	 */
	ThemedLineProperties get2DFillDataPointLineStyle(int dataPointIndex, int maxDataPointIndex);

	ThemedFillProperty get2DFillDataPointFillStyle(int dataPointIndex, int maxDataPointIndex);

	ThemedLineProperties get3DFillDataPointLineStyle(int dataPointIndex, int maxDataPointIndex);

	ThemedFillProperty get3DFillDataPointFillStyle(int dataPointIndex, int maxDataPointIndex);

	ThemedLineProperties getLineDataPointLineStyle(int dataPointIndex, int maxDataPointIndex);

	ThemedLineProperties getMakersLineStyle(int dataPointIndex, int maxDataPointIndex);

	ThemedFillProperty getMakersFillStyle(int dataPointIndex, int maxDataPointIndex);

	ThemedLineProperties getDataLabelsLineStyle();

	ThemedFillProperty getDataLabelsFillStyle();

	ThemedLineProperties getDataTableLineStyle();

	ThemedFillProperty getDataTableFillStyle();

	ThemedLineProperties getDownBarsLineStyle();

	ThemedFillProperty getDownBarsFillStyle();

	ThemedLineProperties getUpBarsLineStyle();

	ThemedFillProperty getUpBarsFillStyle();

	ThemedLineProperties getTrendlineLabelsLineStyle();

	ThemedFillProperty getTrendlineLabelsFillStyle();

	ThemedLineProperties getTrendlinesStyle();

	ThemedLineProperties getDropLinesStyle();

	ThemedLineProperties getHighLowLinesStyle();

	ThemedLineProperties getErrorBarLinesStyle();

	ThemedLineProperties getLeaderLinesStyle();

	ThemedLineProperties getSeriesLinesStyle();
}
