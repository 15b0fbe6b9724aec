/*
 * Builds an immutable chart legend from a position, entries, a manual layout and an overlay flag,
 * each given through the nested Builder. Getters substitute defaults when a property was not
 * supplied: right-hand position and overlay on. Per-entry text style is found by scanning the
 * entries for a matching ID.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.ext.LegendPosition;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Fields are assigned only by Builder.build, and the entry list is shared by reference rather than
 * copied.
 */
public class ChartLegend {
	private ManualLayoutProperties layout;
    private List<ChartLegendEntry> legendEntries;
    private EnumProperty<LegendPosition> legendPosition;
    private BooleanProperty overlay;

    public static class Builder{
        private ManualLayoutProperties layout;
        private List<ChartLegendEntry> legendEntries;
        private EnumProperty<LegendPosition> legendPosition;
        private BooleanProperty overlay;
		public Builder setLegendPosition(EnumProperty<LegendPosition> legendPosition) {
			this.legendPosition = legendPosition;
			return this;
		}

		public Builder setLegendEntries(List<ChartLegendEntry> legendEntries) {
			this.legendEntries = legendEntries;
			return this;
		}

		public Builder setLayout(ManualLayoutProperties layout) {
			this.layout = layout;
			return this;
		}

		public Builder setOverlay(BooleanProperty overlay) {
			this.overlay = overlay;
			return this;
		}
		/**
		 * Copies the builder's current references into a new legend, so a setter left uncalled
		 * leaves its field null and the getters' defaults apply.
		 */
		public ChartLegend build(){
			ChartLegend legend = new ChartLegend();
			legend.legendPosition = legendPosition;
			legend.legendEntries = legendEntries;
			legend.layout = layout;
			legend.overlay = overlay;
			return legend;
		}
    }

    /**
     * A missing position property yields LegendPosition.Right rather than null.
     */
    public LegendPosition getLegendPosition(){
        return legendPosition != null ? legendPosition.getValue() : LegendPosition.Right;
    }

	@Nullable
	public ManualLayoutProperties getLayout() {
		return layout;
	}

	/**
	 * Overlay defaults to true when no property was given.
	 */
	public boolean isOverlay() {
		return overlay != null ? overlay.getBooleanValue() :true;
	}
	@Nullable
	public List<ChartLegendEntry> getEntries(){
		return legendEntries;
	}
	/**
	 * Linear search that stops at the first entry whose ID equals id, so with duplicate IDs the
	 * earlier entry wins; a null entry list or no match gives null.
	 */
	@Nullable
	public SpanProperties getEntryTextStyle(int id){
		SpanProperties result = null;
		if(legendEntries != null){
			for(ChartLegendEntry entry : legendEntries){
				if(entry.getEntryID() == id){
					result = entry.getEntryTextStyle();
					break;
				}
			}
		}
		return result;
	}
}
