/*
 * Holds one chart series: its name, the name, category and value cell ranges, values and colours
 * per point, and the line and area colour settings. addValue and addColor build lists addressed by
 * index, padding gaps with undefined entries, and getValue, getColor and the count methods read
 * them back. Counts prefer the cell ranges: getCatNum uses the category range and falls back to
 * getValNum, which uses the value range and falls back to the number of stored values. Calling
 * setColor or setAreaColor switches the matching auto-colour flag off.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Color;

import com.lanrobex.sdk.view.poi.hssf.util.CellRangeAddress;

import java.util.ArrayList;

public class HSSFChart2Seies
{

	protected int m_areaColor = Color.BLACK;

	protected int m_areaIndex = 0;

	protected boolean m_bMarker = false;

	/**
	 * Stays true until setAreaColor is called, and m_bautoColor stays true until setColor is
	 * called; no method here sets either back.
	 */
	protected boolean m_bareaAutoColor = true;

	protected boolean m_bautoColor = true;

	protected HSSFChart2Range m_categoryRange = new HSSFChart2Range();

	/**
	 * Created by the first addColor call; while it is null, getColor returns 0 and getColorsCount
	 * returns 0.
	 */
	protected ArrayList<HSSFChartPointColor> m_colors = null;

	protected int m_lineColor = Color.BLACK;

	protected String m_name = null;

	protected HSSFChart2Range m_nameRange = new HSSFChart2Range();

	protected HSSFChart2Range m_valueRange = new HSSFChart2Range();

	/**
	 * Created lazily by addValue in the same way as m_colors.
	 */
	protected ArrayList<HSSFChartValue> m_values = null;

	public HSSFChart2Seies()
	{
	}

	/**
	 * Sets the colour of point index and pads the list with undefined entries up to index. For
	 * example, with two entries, addColor(4, c) appends undefined entries 2 and 3, leaves i equal
	 * to 4, and appends entry 4 as defined with c. An index below the current size overwrites that
	 * entry in place.
	 */
	public void addColor(int index, int color)
	{
		if (index >= 0 && m_colors == null)
		{
			m_colors = new ArrayList<HSSFChartPointColor>();
		}

		int i = m_colors.size();

		for (; i < index; i++)
		{
			HSSFChartPointColor point = new HSSFChartPointColor();
			m_colors.add(point);
		}

		if (i != index)
		{
			if (index < i)
			{
				HSSFChartPointColor point = m_colors.get(index);
				point.color = color;
				point.defined = true;
			}
		}
		else
		{
			HSSFChartPointColor point = new HSSFChartPointColor();

			point.color = color;
			point.defined = true;

			m_colors.add(point);
		}
	}

	/**
	 * Works like addColor for numeric values: gaps are filled with undefined entries, a new index
	 * is appended, and an existing index is overwritten and marked defined.
	 */
	public void addValue(int index, double value)
	{
		if (index >= 0 && m_values == null)
		{
			m_values = new ArrayList<HSSFChartValue>();
		}

		int i = m_values.size();

		for (; i < index; i++)
		{
			HSSFChartValue val = new HSSFChartValue();
			m_values.add(val);
		}

		if (i != index)
		{
			if (index < i)
			{
				HSSFChartValue val = m_values.get(index);
				val.value = value;
				val.defined = true;
			}
		}
		else
		{
			HSSFChartValue val = new HSSFChartValue();

			val.value = value;
			val.defined = true;

			m_values.add(val);
		}
	}

	/**
	 * @return the m_categoryRange
	 */
	public HSSFChart2Range getCategoryRange()
	{
		return m_categoryRange;
	}

	/**
	 * Returns null unless the category range passes isValidate, so callers must check for null.
	 */
	public CellRangeAddress getCategoryRangeCRA()
	{
		CellRangeAddress address = null;
		if (m_categoryRange != null)
		{
			if (m_categoryRange.isValidate())
			{
				address = m_categoryRange.cellRangeAddress();
			}
		}
		return address;
	}

	public int getAreaColor()
	{
		return m_areaColor;
	}

	public int getAreaColorIndex()
	{
		return m_areaIndex;
	}

	public int getCatBottomCell()
	{
		return m_categoryRange.m_bottomCell;
	}

	public int getCatLeftCell()
	{
		return m_categoryRange.m_leftCell;
	}

	/**
	 * Counts rows times columns of the category range. For example, top 1, bottom 5 and left equal
	 * to right give 5 × 1 = 5 categories. Without a valid category range, the count follows the
	 * values.
	 */
	public int getCatNum()
	{
		int num = 0;

		if (m_categoryRange != null)
		{
			if (m_categoryRange.isValidate())
			{
				num = (m_categoryRange.m_bottomCell - m_categoryRange.m_topCell + 1)
						* (m_categoryRange.m_rightCell - m_categoryRange.m_leftCell + 1);
			}
			else
			{
				num = getValNum();
			}
		}
		else
		{
			num = getValNum();
		}
		return num;
	}

	public int getCatRightCell()
	{
		return m_categoryRange.m_rightCell;
	}

	public int getCatSheet()
	{
		return m_categoryRange.m_sheet;
	}

	public int getCatTopCell()
	{
		return m_categoryRange.m_topCell;
	}

	public int getColor()
	{
		return m_lineColor;
	}

	/**
	 * Returns 0 both for an index outside the list and for a padded entry that was never defined,
	 * so a stored colour of 0 cannot be told apart from no colour.
	 */
	public int getColor(int index)
	{
		int color = 0;

		if (m_colors != null)
		{
			if (index >= 0 && index < m_colors.size())
			{
				HSSFChartPointColor point = m_colors.get(index);

				if (point.defined)
				{
					color = point.color;
				}
			}
		}
		return color;
	}

	public int getColorsCount()
	{
		int count = 0;

		if (m_colors != null)
		{
			count = m_colors.size();
		}
		return count;
	}

	/**
	 * Counts rows times columns of the value range, the same way getCatNum counts categories.
	 */
	public int getValNum()
	{
		int num = 0;

		if (m_valueRange != null)
		{
			if (m_valueRange.isValidate())
			{
				num = (m_valueRange.m_bottomCell - m_valueRange.m_topCell + 1)
						* (m_valueRange.m_rightCell - m_valueRange.m_leftCell + 1);
			}
			else
			{
				// Falls back to the stored values; like getValuesNum this returns 0 if no value was
				// ever added.
				num = getValuesNum();
			}
		}
		else
		{
			num = getValuesNum();
		}
		return num;
	}

	/**
	 * Returns 0.0 for an index out of range. Unlike getColor, it does not check the defined flag,
	 * so a padded entry returns the value it was created with.
	 */
	public double getValue(int index)
	{
		double value = 0.0;

		if (m_values != null)
		{
			if (index >= 0 && index < m_values.size())
			{
				HSSFChartValue val = m_values.get(index);

				if (val != null)
				{
					value = val.value;
				}
			}
		}
		return value;
	}

	public int getValueBottomCell()
	{
		return m_valueRange.m_bottomCell;
	}

	public int getValueLeftCell()
	{
		return m_valueRange.m_leftCell;
	}

	public int getValueRightCell()
	{
		return m_valueRange.m_rightCell;
	}

	public int getValueSheet()
	{
		return m_valueRange.m_sheet;
	}

	public int getValueTopCell()
	{
		return m_valueRange.m_topCell;
	}

	public int getValuesNum()
	{
		int num = 0;

		if (m_values != null)
		{
			num = m_values.size();
		}
		return num;
	}

	public boolean isAreaAutoColor()
	{
		return m_bareaAutoColor;
	}

	public boolean isAutoColor()
	{
		return m_bautoColor;
	}

	public boolean isCatValid()
	{
		return m_categoryRange.isValidate();
	}

	/**
	 * @return the m_bMarker
	 */
	public boolean isMarked()
	{
		return m_bMarker;
	}

	public boolean isValueValid()
	{
		return m_valueRange.isValidate();
	}

	/**
	 * @return the m_name
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * @return the m_nameRange
	 */
	public HSSFChart2Range getNameRange()
	{
		return m_nameRange;
	}

	public CellRangeAddress getNameRangeCRA()
	{
		CellRangeAddress cellRange = null;

		if (m_nameRange != null)
		{
			if (m_nameRange.isValidate())
			{
				cellRange = m_nameRange.cellRangeAddress();
			}
		}
		return cellRange;
	}

	public void setAreaColor(int color)
	{
		m_areaColor = color;

		m_bareaAutoColor = false;
	}

	public void setAreaColorIndex(int index)
	{
		m_areaIndex = index;
	}

	public void setCategoryRange(CellRangeAddress range)
	{
		m_categoryRange.setCellRange(range);
	}

	public void setColor(int color)
	{
		m_lineColor = color;
		m_bautoColor = false;
	}

	public void setMarked(boolean bmarked)
	{
		m_bMarker = bmarked;
	}

	/**
	 * Stores a copy of the name; null clears it.
	 */
	public void setName(String name)
	{
		m_name = null;

		if (name != null)
		{
			m_name = new String(name);
		}
	}

	public void setNameRange(CellRangeAddress range)
	{
		m_nameRange.setCellRange(range);
	}

	public void setValueRange(CellRangeAddress range)
	{
		m_valueRange.setCellRange(range);
	}

	/**
	 * @return the m_valueRange
	 */
	public HSSFChart2Range getValueRange()
	{
		return m_valueRange;
	}

	public CellRangeAddress getValueRangeCRA()
	{
		CellRangeAddress address = null;
		if (m_valueRange != null)
		{
			if (m_valueRange.isValidate())
			{
				address = m_valueRange.cellRangeAddress();
			}
		}
		return address;
	}
}
