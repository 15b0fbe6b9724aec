/*
 * Models a chart title with a text source, text style, manual layout and overlay flag, all set
 * once through the nested Builder. The title text comes from the data provider's first element
 * when a provider is present, and otherwise from the literal text. If neither yields a value, a
 * fixed default string is used.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.TextData;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ChartTitle {
	private IDataSetProvider<Serializable> dataProvider;
	private SpanProperties spanProp;
	private String text;
	private ManualLayoutProperties layout;
    private BooleanProperty overlay;

	public static class Builder{
		private IDataSetProvider<Serializable> dataProvider;
		private SpanProperties spanProp;
		private String text;
		private ManualLayoutProperties layout;
	    private BooleanProperty overlay;
		public Builder setDataProvider(IDataSetProvider<Serializable> dataProvider) {
			this.dataProvider = dataProvider;
			return this;
		}
		public Builder setTextStyle(SpanProperties spanProp) {
			this.spanProp = spanProp;
			return this;
		}
		public Builder setText(String title){
			this.text = title;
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
		 * Copies the builder's references as they are; no defaults are applied here.
		 */
		public ChartTitle build(){
			ChartTitle title = new ChartTitle();
			title.dataProvider = dataProvider;
			title.spanProp = spanProp;
			title.text = text;
			title.layout = layout;
			title.overlay = overlay;
			return title;
		}
	}

	@Nullable
	public SpanProperties getTitleTextStyle(){
		return spanProp;
	}
	/**
	 * A provider takes precedence over the literal text. Its first element is cast to TextData,
	 * and any failure, including a non-text element or an empty set, is printed and replaced by
	 * the fixed default string. With no provider, a null literal also falls back to that string.
	 */
	@Nonnull
	public String getText(){
		String result = null;
		if(dataProvider!=null){
			try {
				TextData textData = (TextData) dataProvider.getDataSet().get(0);
				result =  textData.getValue();
			} catch (Exception e) {
				e.printStackTrace();
				result = "图表标题";
			} 
		}else{
			result = text !=null ? text : "图表标题";
		}
		return result;
	}

    @Nullable
    public ManualLayoutProperties getLayout() {
        return layout;
    }

    /**
     * Overlay defaults to true when no property was supplied.
     */
    public boolean IsOverlay() {
        return overlay != null ? overlay.getBooleanValue() :true;
    }
}
