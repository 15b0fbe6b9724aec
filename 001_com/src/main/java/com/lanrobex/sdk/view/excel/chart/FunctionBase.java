/*
 * Holds one chart series: a list of FValue points over the x range m_minX to m_maxX, with optional
 * category labels and per-point colours. Each x is mapped to a list index by its offset from
 * m_minX. setValue fills points and keeps the y range, getY, getCategory and getColor read them
 * back, and isXInD tells whether a point was set. The series and its FunctionDrawerBase are linked
 * in both directions by setDrawer.
 */
package com.lanrobex.sdk.view.excel.chart;

import java.util.ArrayList;

public class FunctionBase 
{
	public static final int	AUTO_COLOR = -1;
	/**
	 * Category labels are kept per point and stay null until createCategoriesArray sizes the list.
	 */
	protected ArrayList<String> m_categories = null;
	protected double		m_maxX = 0.0;
	protected double		m_maxY = 0.0;
	protected double		m_minX = 0.0;
	protected double		m_minY = 0.0;
	protected FunctionDrawerBase	m_drawer;
	String m_name = null;
	/**
	 * This stays false until the first in-range setValue, which seeds the y range instead of
	 * widening it.
	 */
	protected boolean		m_vSet = false;
	protected int			m_color = AUTO_COLOR;
	/**
	 * Holds per-point colours, where an entry of 0 means the point uses the series colour or the
	 * grid's automatic colour.
	 */
	protected int			[]m_colors = null;
	protected ArrayList<FValue> m_values = new ArrayList<FValue>();

	public FunctionBase() 
	{
		// The series starts with five FValue entries built from 1.0 to 5.0, which
		// createValuesArray replaces with new entries of the requested count.
		m_values.add(new FValue(1.0));
		m_values.add(new FValue(2.0));
		m_values.add(new FValue(3.0));
		m_values.add(new FValue(4.0));
		m_values.add(new FValue(5.0));
	}
	protected void	createCategoriesArray(int valuesNum){
		m_categories = new ArrayList<String>();
		for(int i=0; i<valuesNum; i++){
			m_categories.add(null);
		}
	}
	protected void	createValuesArray(int valuesNum)
	{
		m_values = new ArrayList<FValue>();
		for(int i=0; i< valuesNum; i++ ){
			FValue flVal = new FValue();			
			m_values.add(flVal);
		}
	}
	public FunctionDrawerBase	drawer() 
	{
		return m_drawer;
	}
	public String	getCategory(double currentX) {
		String res = null;
		if ((currentX >= m_minX) && (currentX <= m_maxX) && (m_categories != null) ) {
			// The index is rounded here, while getY and getColor truncate, so with m_minX 0 and x
			// 2.6 this reads category 3.
			int	i = (int)(0.5 + (currentX - m_minX));
			if( i < m_categories.size() ) {
				res = m_categories.get(i);
			}
		}
		return res;
	}
	public int 	getColor()
	{
		return m_color;
	}
	public int	getColor(double currentX)
	{
		int	c;
		if (m_colors != null)	{
			// Per-point colours apply only at x values whose point has been set, and every other
			// case returns m_color.
			if (isXInD(currentX)) {
				int		index;
				index = (int)(currentX - m_minX);
				if (index >= 0) {
					if (index < m_colors.length) {
						c = m_colors[index];
						if (c == 0) {
							c = m_color;
						}
					} else
						c = m_color;
				} else
					c = m_color;
			} else
				c = m_color;
		} else 
			c = m_color;
		
		return c;
	}
	public int	getColor(double currentX, GridBase grid)
	{
		// A null grid yields colour 0, and every other fallback asks the grid for its automatic
		// colour.
		int c = 0;
		if (grid != null){
			int		index = 0;
			// the automatic colour is picked by the position relative to m_minX
			int		autoIndex = (int)(currentX - m_minX);
			if (m_colors != null){
				if (isXInD(currentX)) {
					index = (int)(currentX - m_minX);
					if (index >= 0) {
						if (index < m_colors.length) {
							c = m_colors[index];
							if (c == 0) {
								c = grid.getAutoColor(autoIndex);
							}
						} else
							c = grid.getAutoColor(autoIndex);
					} else
						c = grid.getAutoColor(autoIndex);
				} else
					c = grid.getAutoColor(autoIndex);
			} else {
				c = grid.getAutoColor(autoIndex);
			}
		}

		return c;
	}
	public String	getName()
	{
		return m_name;
	}
	public double		getY(double currentX) {
		double res = 0.0;
		
		if ((currentX >= m_minX) && (currentX <= m_maxX) && (m_values != null) ) {
			// The offset is truncated, so with m_minX 0 an x of 2.6 reads entry 2. Points outside
			// the range, past the list or null give 0.0.
			int	i = (int)(currentX - m_minX);
			if( i < m_values.size() ) {
				FValue val = m_values.get(i);
				if(val != null){
					res = val.value;
				}
			}
		}
		return res;
	}
	public void			init() 
	{
		
	}
	public boolean		isXInD(double currentX) 
	{
		boolean	r = false;
		
		// The result is true only for an in-range point whose FValue is marked set, and getColor
		// uses it to decide whether m_colors applies.
		if ((currentX >= m_minX) && (currentX <= m_maxX) && (m_values != null) ) {
			int	i = (int)(currentX - m_minX);
			if( i < m_values.size() ){
				FValue val = m_values.get(i);
				if(val != null){
					if(val.set){
						r = true;
					}
				}
			}
		}		
		return r;
	}
	public double 		maxX() 
	{
		return m_maxX;
	}
	public double 		maxY() 
	{
		return m_maxY;
	}
	public double	 	minX() 
	{
		return m_minX;
	}
	public double 		minY() 
	{
		return m_minY;
	}
	protected void		setCategory(int currentIndex, String category)
	{
		if ((currentIndex >= 0) && (m_categories != null) ) 
		{
			// Indexes past the list are ignored, and a non-null label is stored as a new String.
			if(currentIndex < m_categories.size()){
				String sCategory = null;
				if( category != null ){
					sCategory = new String(category);
				}
				m_categories.set(currentIndex, sCategory);
			}
		}
	}
	public void			setColor(int color)
	{
		m_color = color;
	}
	public void 		setDrawer(FunctionDrawerBase Drawer) 
	{
		if (Drawer == null)	{
			throw new AssertionError();
		}
		// Setting the drawer also gives it the current colour, so setColor should come first; a
		// later setColor on the series does not reach the drawer.
		m_drawer = Drawer;
		m_drawer.setFunction(this);
		m_drawer.setColor(m_color);
	}
	public void		setName(String Name)
	{
		if (Name != null)
			m_name = Name;
	}
	public void	 	setRange(double XMin, double XMax) 
	{
		// The bounds are stored as given without any check on their order.
		m_minX = XMin;
		m_maxX = XMax;
	}
	protected void		setValue(int currentIndex, double value)
	{
		if ((currentIndex >= 0) && (m_values != null) ) {
			if(currentIndex < m_values.size()){
				FValue val = m_values.get(currentIndex);
				val.Set(value);
			}else{
				// An index past the end returns here, before the y range is changed.
				return;
			}
			if (m_vSet) {
				if (value < m_minY) {
					m_minY = value;
				}
				if (value > m_maxY) {
					m_maxY = value;
				}
			} else {
				m_vSet = true;
				m_maxY = value;
				m_minY = value;
			}
			// After the tracking step, the lower bound is 0.0 and the upper bound is rounded, so
			// values 5 then 1234 give m_minY 0.0 and m_maxY 1200.
			m_minY = 0.0;
			m_maxY = getValueCateInteger(m_maxY);
		}
	}
	/**
	 * Rounds the value down to a multiple of 100 above 1000, or of 10 above 100.
	 * @param value:the original value.
	 * @return: the rounded value.
	 */
	private double getValueCateInteger(double value){
		// Integer division drops the low digits: 1234 gives 1200 and 345 gives 340, while 56.7 and
		// negative values come back unchanged.
		double res = 0.0;
		if(value > 1000){
			int v = (int)value / 100;
			res = v*100;
		}else if(value <= 1000 && value > 100){
			int v = (int)value / 10;
			res = v*10;
		}
		else{
			res = value;			
		}
			
		return res;
	}
}
