/*
 * Holds one chart category: a name stored as a copy, a numeric value, an index that starts at -1,
 * and a defined flag.
 */
package com.lanrobex.sdk.view.excel.chart;

class HSSFChartCat
{

	public boolean defined = false;

	public int index = -1;

	public String name = null;

	public double num = 0.0;

	public HSSFChartCat()
	{
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public void setName(String name)
	{
		this.name = null;

		if (name != null)
		{
			this.name = new String(name);
		}
	}

}
