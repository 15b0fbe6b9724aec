package com.lanrobex.sdk.view.excel.chart;

/** A span of a temporary file (start and end offsets) where a chart's records are kept. */
class ChartCache {

	/**
	 * Both stay -1 until a span is recorded, so -1 means no span.
	 */
	public int startPos = -1;

	public int endPos = -1;
}
