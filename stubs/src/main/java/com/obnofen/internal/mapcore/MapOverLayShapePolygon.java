// Stand-in for the obnofen map engine's MapOverLayShapePolygon (not in the source): the engine's record of such a
// shape, sent with the base fields that every shape carries.
package com.obnofen.internal.mapcore;

public class MapOverLayShapePolygon extends MapOverLayShape {
	public MapOverLayShapePolygon() {
		super();
		m_shape_type = NE_MapOverLayShape_Type.MapOverLay_Shape_Polygon;
	}

	int getSize() {
		return getSizeBase();
	}

	byte[] Serialize(byte[] byBuff, KInt i) {
		return SerializeBase(byBuff, i);
	}
}
