/*
 * Base for drawers that render one FunctionBase series on a GridBase, holding the colour, line
 * width and x/z offsets passed to its setters. The draw methods are empty here. The protected
 * helpers compute stacked positions at one x over an ordered list of series: the sum of values
 * before a series or up to it, those sums as percentages of the total absolute value, and whether
 * a series is the last of its sign.
 */
package com.lanrobex.sdk.view.excel.chart;

import java.util.ArrayList;

public class FunctionDrawerBase 
{
	protected boolean			m_bStepsAdded = false;
	protected int				m_color = -16777216;
	protected float				m_drawWidth = 1.0F;
	protected FunctionBase		m_function = null;
	protected GridBase			m_grid = null;
	protected float				m_xOffset = 0;
	protected float				m_zOffset = 0;
	protected float				m_zWidth = 0;
	
	public  void		draw(BaseDrawer dc) {}
	public  void		draw(BaseDrawer dc, ArrayList<FunctionBase> functions) {}
	public	void		draw100(BaseDrawer dc, ArrayList<FunctionBase> functions) {}
	
	/**
	 * Adds the y of every series before the given one to get its stacked baseline, so with values
	 * 2, 3, 5 the second series gets 2. If the series is not in the list, all values are summed.
	 */
	protected double	getPrevY(double x, ArrayList<FunctionBase> functions, FunctionBase function)
	{
		double Res = 0.0;
		
		if (functions != null) {	
			int	count = functions.size();	
			int	index;		
			for (index = 0; index < count; index++)  {
				FunctionBase fb = functions.get(index);
				
				if (fb == function)  {
					break;
				}
				
				if (fb != null)  {
					Res += fb.getY(x);
				}
			}
		}		
		return Res;
	}
	/**
	 * Adds the values before the series, scaled to 100 over the sum of all absolute values, so for
	 * 2, 3, 5 the second series starts at 20.
	 */
	protected double	getPrevY100(double x, ArrayList<FunctionBase> functions, FunctionBase function)
	{
		double Res = 0.0;
		if (functions != null){
			boolean	start = false;
			int		count = functions.size();	
			int		index;
			double	r100 = 0;			
			
			for (index = 0; index < count; index++)  {
				FunctionBase fb = functions.get(index);
				if (fb == function)
					start = true;
				
				if (fb != null)  {
					double tmp;
					tmp = fb.getY(x);
					if (!start)
						Res += tmp;
					if (tmp < 0)
						tmp = -tmp;
					
					r100 += tmp;
				}
			}
			Res *= 100.0;
			Res /= r100;
		}	
		return Res;		
	}
	/**
	 * The given series is included, so for 2, 3, 5 the second series tops out at 5. Null entries
	 * add nothing.
	 */
	protected double	getY(double x, ArrayList<FunctionBase> functions, FunctionBase function)
	{
		double Res = 0.0;
		
		if (functions != null)  {
			int			count = functions.size();
			double 		tmp;			
			int			index;
					
			for (index = 0; index < count; index++)  {
				FunctionBase fb = functions.get(index);
				
				if (fb != null) {
					tmp = fb.getY(x);
					Res += tmp;
				}
				
				if (fb == function)	{					
					break;					
				}
			}
		}
		return Res;		
	}
	protected double	getY100(double x, ArrayList<FunctionBase> functions, FunctionBase function)
	{
		// This works like getY but as a percentage of the absolute total, so the second of 2, 3, 5
		// reaches 50, and for -2, 3, 5 the first reaches -20 of a total of 10.
		double Res = 0;
		if (functions != null) {				
			boolean		start = false;
			int		count = functions.size();
			int		index;
			double	r100 = 0;
			for (index = 0; index < count; index++) {
				FunctionBase fb = functions.get(index);
				if (fb != null) {
					double tmp = fb.getY(x);
					if (!start)
						Res += tmp;
					if (tmp < 0)
						tmp = -tmp;
					
					r100 += tmp;
				}
				
				// The flag is set after the series' own value is added, which is why this includes
				// the series while getPrevY100 stops before it.
				if (fb == function)	{					
					start = true;
				}
			}			
			
			Res *= 100.0;
			Res /= r100;			
		}
		
		return Res;		
	}
	
	protected boolean	isEndPointFunction(double x, ArrayList<FunctionBase> functions, FunctionBase function)
	{		
		boolean	Res = false;
		FunctionBase LastP = null;
		FunctionBase LastN = null;
		if (functions != null) {				
			int	count = functions.size();							
			// A series with no set value at x is never an end point.
			if (!function.isXInD(x))	{					
				return Res;				
			}			
			int		index;
			double	yF = function.getY(x);			
			for (index = 0; index < count; index++) {
				FunctionBase fb = functions.get(index);
				if (fb != null) {
					if (fb.isXInD(x)) {
						double y = fb.getY(x);
						
						// Series are grouped by sign at x, with zero counted as positive. The
						// target is an end point when it is the last in-domain series of its
						// group, so values 2, -1, 3 make the third the positive end and the second
						// the negative end.
						if ((yF >= 0) && (y >= 0)) {
							LastP = fb;
						}
						if ((yF < 0) && (y < 0)) {
							LastN = fb;
						}
					}
				}
			}			
			Res = (LastP == function) || (LastN == function);
		}
		return Res;
	}
	
	protected boolean	isLastFunction(ArrayList<FunctionBase> functions, FunctionBase function)
	{
		// A null list counts the series as last.
		boolean	Res = true;
		if (functions != null) {
			int	count = functions.size();;
			FunctionBase fb = functions.get(count - 1);
			
			if (fb != function) 
				Res = false;
		}
			
		return Res;
	}
	public boolean 		isZMoved() {
		return false;
	}
	public float 		minimumStep() 
	{
		return 5;
	}
	public void 		setColor(int color) 
	{
		m_color = color;
	}
	public void 		setDrawWidth(float drawWidth) 
	{
		m_drawWidth = drawWidth;
	}
	public void 		setFunction(FunctionBase functionBase) 
	{
		m_function = functionBase;
	}
	public void 		setGrid(GridBase gridBase) 
	{
		m_grid = gridBase;
	}
	public void			setXOffset(float offset) 
	{
		m_xOffset = offset;
	}
	public void 		setZOffset(float offset) 
	{
		m_zOffset = offset;
	}
	public void 		setZWidth(float width)
	{
		m_zWidth = width;
	}
	public boolean 		stepsAdded() 
	{
		return m_bStepsAdded;
	}
}
