// Stand-in for the obnofen map engine's MapOverLayShapePoints (not in the source): the engine's record of such a
// shape, sent with the base fields that every shape carries.
package com.obnofen.internal.mapcore;

public class MapOverLayShapePoints extends MapOverLayShape {
	public MapOverLayShapePoints() {
		super();
		m_shape_type = NE_MapOverLayShape_Type.MapOverlay_Shpae_Points;
	}

	int getSize() {
		return getSizeBase();
	}

	byte[] Serialize(byte[] byBuff, KInt i) {
		return SerializeBase(byBuff, i);
	}
}
