// Stand-in for the obnofen map engine's MapOverLayShapeNavigateArrow (not in the source): the engine's record of such a
// shape, sent with the base fields that every shape carries.
package com.obnofen.internal.mapcore;

public class MapOverLayShapeNavigateArrow extends MapOverLayShape {
	public MapOverLayShapeNavigateArrow() {
		super();
		m_shape_type = NE_MapOverLayShape_Type.MapOverLay_Shape_Arrow;
	}

	int getSize() {
		return getSizeBase();
	}

	byte[] Serialize(byte[] byBuff, KInt i) {
		return SerializeBase(byBuff, i);
	}
}
