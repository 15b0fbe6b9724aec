package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.properties.SpanProperties;

/**
 * An entry of a chart's legend (c:legendEntry): its index and the style of its text, null if it sets none.
 */
public class ChartLegendEntry {
	private int entryID;
	private SpanProperties entryTextStyle;

	public static class Builder {
		private final int entryID;
		private SpanProperties entryTextStyle;

		public Builder(int entryID) {
			this.entryID = entryID;
		}

		public Builder setEntryTextStyle(SpanProperties entryTextStyle) {
			this.entryTextStyle = entryTextStyle;
			return this;
		}

		/**
		 * Each build makes a new entry; the text style stays null unless setEntryTextStyle was
		 * called, and the entry has no setters.
		 */
		public ChartLegendEntry build() {
			ChartLegendEntry entry = new ChartLegendEntry();
			entry.entryID = entryID;
			entry.entryTextStyle = entryTextStyle;
			return entry;
		}
	}

	public int getEntryID() {
		return entryID;
	}

	public SpanProperties getEntryTextStyle() {
		return entryTextStyle;
	}
}
