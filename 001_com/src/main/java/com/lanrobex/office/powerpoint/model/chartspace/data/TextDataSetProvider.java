/*
 * Exposes a TextDataSet as a native provider of TextData.
 */
package com.lanrobex.office.powerpoint.model.chartspace.data;

public class TextDataSetProvider extends NativeDataSetProvider<TextData> {

	/**
	 * Builds an anonymous TextDataSet whose instance initializer puts the single item at index 0.
	 */
	public TextDataSetProvider(TextData data) {
		this(new TextDataSet() {
			{
				this.put(0, data);
			}
		});
	}

	public TextDataSetProvider(TextDataSet dataSet) {
		super(dataSet);
	}

}
