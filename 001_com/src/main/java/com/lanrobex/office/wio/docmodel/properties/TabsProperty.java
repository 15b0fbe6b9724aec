/*
 * Array property whose elements are the TabElement entries passed to the constructor.
 */
package com.lanrobex.office.wio.docmodel.properties;

import java.util.ArrayList;

public class TabsProperty extends ArrayProperty {
	private static final long serialVersionUID = -4232740734093108299L;

	public TabsProperty(ArrayList<TabElement> array) {
		super(array);
	}
}
