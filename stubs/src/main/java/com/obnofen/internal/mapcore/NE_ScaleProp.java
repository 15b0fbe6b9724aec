// Stand-in for the obnofen map engine's NE_ScaleProp (the engine is not in the source): one row of the engine's
// scale legend, as MapCore.GetMapScaleLevelMapping reads it.
package com.obnofen.internal.mapcore;

public class NE_ScaleProp {
	public int m_scale_level;
	public int m_scale_value;
	public int m_scale_distance;
	public String m_scale_Name;
	public int iSize;
}
