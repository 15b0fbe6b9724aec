/*
 * Base for map overlay shapes, holding the fields every shape shares: shape type, z-order, id,
 * visibility, location and an update mask. SerializeBase writes these fields in a fixed 29-byte
 * layout, the size getSizeBase reports. Subclasses set m_shape_type in their constructors, and
 * SerializeBase needs it to be non-null.
 */
package com.obnofen.internal.mapcore;

public class MapOverLayShape {

	/**
	 * value() yields the code written into serialized shapes, 0 through 8 in declaration order.
	 */
	public static enum NE_MapOverLayShape_Type {
		MapOverLay_Shape_Circle(0), MapOverLay_Shape_PolyLine(1), MapOverLay_Shape_Polygon(
				2), MapOverLay_Shape_Arc(3), MapOverLay_Shape_Ground(4), MapOverLay_Shape_Arrow(
				5), MapOverLay_Shape_Marker(6), MapOverlay_Shape_Tile(7), MapOverlay_Shpae_Points(
				8);

		private int _value; // 值

		NE_MapOverLayShape_Type(int value) { // 构造
			_value = value;
		}

		public int value() {
			return _value;
		}
	};

	NE_MapOverLayShape_Type m_shape_type;

	public float m_i_zindex;

	public int m_i_shapid;

	public boolean m_b_visible;

	public KGEOCOORD m_location = null;

	/**
	 * Starts with every bit set, which is -1 as an int and is written by putLong4 as FF FF FF FF.
	 */
	public int m_updateMask = 0XFFFFFFFF;

	public MapOverLayShape() {
		super();
	}

	public void setUpdateMask(int updateMask) {
		m_updateMask = updateMask;
	}

	/**
	 * Totals 29 bytes to match SerializeBase: 1 for the visibility flag, 8 for the float z-order,
	 * 4 each for id, type and mask, and 8 for the location.
	 */
	public int getSizeBase() {
		return 1 + 4 + 4 + 4 + 4 + 4 + 8;
	}

	public byte[] SerializeBase(byte[] byBuff, KInt i) {
		ByteUlit.putboolean(byBuff, m_b_visible, i);
		ByteUlit.putFloat(byBuff, m_i_zindex, i);
		ByteUlit.putLong4(byBuff, m_i_shapid, i);
		ByteUlit.putLong4(byBuff, m_shape_type.value(), i);
		ByteUlit.putLong4(byBuff, m_updateMask, i);
		// A missing location is written as two zeros, so the record keeps its length.
		if (m_location != null) {
			ByteUlit.putLong4(byBuff, m_location.lLongitude, i);
			ByteUlit.putLong4(byBuff, m_location.lLatitude, i);
		} else {
			ByteUlit.putLong4(byBuff, 0, i);
			ByteUlit.putLong4(byBuff, 0, i);
		}
		return byBuff;
	}
}
