/*
 * Defines the table style marked as default and unhidden when used; its only content is a
 * whole-table format carrying five width properties.
 */
package com.lanrobex.office.wio.docmodel.style.internal;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.docmodel.style.TableStyle;

public class NormalTable extends TableStyle {
	private static final long serialVersionUID = 1L;
	public static final String DEFAULT_NAME="Normal Table";
	public NormalTable() {
		setName(DEFAULT_NAME);
		setDefault(true);
		setUnhideWhenUsed(true);
		setUIPriority(99);

		setProperty(1207, BooleanProperty.TRUE);

		// Only the table property set is filled, so the other four sets of this TableFormat stay
		// null. Every other region inherited from TableStyle keeps its initial null.
		TableFormat normalTableFmt = new TableFormat();

		TableProperties tableProps=new TableProperties();
		// All five widths share the same first argument, 2. Properties 1005 and 1006 get 108 and
		// the other three get 0, all passed as given.
		tableProps.setProperty(1002, new WidthProperty(2, 0L));
		tableProps.setProperty(1003, new WidthProperty(2, 0L));
		tableProps.setProperty(1005, new WidthProperty(2, 108L));
		tableProps.setProperty(1004, new WidthProperty(2, 0L));
		tableProps.setProperty(1006, new WidthProperty(2, 108L));

		normalTableFmt.setTableProps(tableProps);
		
		// Replaces the empty TableFormat that TableStyle creates by default.
		this.setWholeTableFormat(normalTableFmt);
	}

}
