// Stand-in for the obnofen map engine's MapOverLayShapeArc (not in the source): the engine's record of such a
// shape, sent with the base fields that every shape carries.
package com.obnofen.internal.mapcore;

public class MapOverLayShapeArc extends MapOverLayShape {
	public MapOverLayShapeArc() {
		super();
		m_shape_type = NE_MapOverLayShape_Type.MapOverLay_Shape_Arc;
	}

	int getSize() {
		return getSizeBase();
	}

	byte[] Serialize(byte[] byBuff, KInt i) {
		return SerializeBase(byBuff, i);
	}
}
