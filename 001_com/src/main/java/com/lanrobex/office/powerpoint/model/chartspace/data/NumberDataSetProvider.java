/*
 * Exposes a NumberDataSet through the generic native provider for NumberData values.
 */
package com.lanrobex.office.powerpoint.model.chartspace.data;

public class NumberDataSetProvider extends NativeDataSetProvider<NumberData> {

	public NumberDataSetProvider(NumberDataSet dataSet) {

		super(dataSet);

	}

}
