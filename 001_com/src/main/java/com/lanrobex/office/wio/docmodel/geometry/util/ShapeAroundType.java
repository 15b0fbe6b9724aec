/*
 * Wrap modes for a shape relative to text, each carrying whether it splits text lines, whether it
 * floats, and a layer level whose sign places it below, inside or above the text layer.
 */
package com.lanrobex.office.wio.docmodel.geometry.util;

/*
 * Float Type
 *  0  -  Inline
 *  1  -  Square
 *  2  -  Tight
 *  3  -  Through
 *  4  -  Top-and-bottom
 *  5  -  Line in text below
 *  6  -  Float over text
 */
public enum ShapeAroundType {
	/**
	 * Arguments are splitLine, floatable and layerLevel; only Square, Tight and Through split
	 * lines, and only the two floatable modes leave layer 0.
	 */
	Inline(false, false, 0), Square(true, false, 0), Tight(true, false, 0), 
	Through(true, false, 0), TopAndBottom(false, false, 0),
	//below text
	LineInTextBelow(false,true,-1),
	
	//above text
	FloatOverText(false,true, 1),
	
	UnKnown(false, false, 0);
	
	private boolean splitLine = false;
	private boolean floatable = false;
	private int layerLevel = 0;
	
	public boolean splitLine()
	{
		return splitLine;
	}
	
	public boolean floatable()
	{
		return floatable;
	}
	
	public int layerLevel()
	{
		return layerLevel;
	}
	
	public boolean aboveText()
	{
		return layerLevel>0;
	}
	
	public boolean belowText()
	{
		return layerLevel<0;
	}
	
	public boolean textLayer()
	{
		return layerLevel==0;
	}
	
	ShapeAroundType()
	{
		splitLine = false;
		floatable = false;
		layerLevel = 0; 
	}
	
	ShapeAroundType(boolean splitLine_,boolean floatable_, int layer) {
		splitLine = splitLine_;
		floatable = floatable_;
		layerLevel = layer; 
		if(splitLine);
	}
	
}
