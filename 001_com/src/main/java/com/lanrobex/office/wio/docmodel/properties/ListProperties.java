package com.lanrobex.office.wio.docmodel.properties;

/**
 * A list's definition, ids from 800: 801 multi-level (1) or single-level (0); Lvl[n] (804-812)
 * holds the {@link LvlDefinitionProperty} of level n.
 */
public class ListProperties extends HashMapElementProperties {
	private static final long serialVersionUID = 1L;

	/**
	 * Lvl[0] is 804 and Lvl[8] is 812: nine levels, indexed 0 to 8.
	 */
	public static final int[] Lvl = {804, 805, 806, 807, 808, 809, 810, 811, 812};
}
