/*
 * Describes a filled circle overlay with fill and border colours, radius, border width and a
 * dotted-border flag, and converts it to and from a 74-byte record. Serialize and Derialize walk
 * the same field order, so a change to one must also be made to the other and to getSize. Unlike
 * SerializeBase, this record has no update mask, and the fill colour comes between the type and
 * the location.
 */
package com.obnofen.internal.mapcore;

public class MapOverLayShapeCircle extends MapOverLayShape {
	public boolean m_is_dot_line;

	public KRECOLOR m_color;

	public KRECOLOR m_border_color;

	public float m_radius;
	public float m_border_width;

	public MapOverLayShapeCircle() {
		super();
		m_shape_type = NE_MapOverLayShape_Type.MapOverLay_Shape_Circle;
		m_is_dot_line = false;

	}

	/**
	 * Sums to 74: 17 for the header; 16 for the fill colour plus 8 for the location makes 41; two
	 * 8-byte floats make 57; then 16 for the border colour and 1 for the flag.
	 */
	int getSize() {
		return 1 + 8 + 4 + 4 + // 17
				16 + 8 + // 41
				8 + 8 + // 57
				16 + 1// 74
		;
	}

	/**
	 * m_color, m_border_color and m_location are not set by the constructor and must be assigned
	 * before this runs, because each is read without a null check.
	 */
	byte[] Serialize(byte[] byBuff, KInt i) {
		ByteUlit.putboolean(byBuff, m_b_visible, i);
		ByteUlit.putFloat(byBuff, m_i_zindex, i);
		ByteUlit.putLong4(byBuff, m_i_shapid, i);

		ByteUlit.putLong4(byBuff, m_shape_type.value(), i); // 17

		ByteUlit.putLong4(byBuff, m_color.r, i);
		ByteUlit.putLong4(byBuff, m_color.g, i);
		ByteUlit.putLong4(byBuff, m_color.b, i);
		ByteUlit.putLong4(byBuff, m_color.a, i); // 33

		ByteUlit.putLong4(byBuff, m_location.lLongitude, i);
		ByteUlit.putLong4(byBuff, m_location.lLatitude, i);// 41

		ByteUlit.putFloat(byBuff, m_radius, i);
		ByteUlit.putFloat(byBuff, m_border_width, i);// 57
		ByteUlit.putLong4(byBuff, m_border_color.r, i);
		ByteUlit.putLong4(byBuff, m_border_color.g, i);
		ByteUlit.putLong4(byBuff, m_border_color.b, i);
		ByteUlit.putLong4(byBuff, m_border_color.a, i);// 73

		ByteUlit.putboolean(byBuff, m_is_dot_line, i);// 74
		return byBuff;
	}

	/**
	 * Fills the existing colour and location objects in place rather than creating them, so they
	 * must exist before the call; the cursor ends 74 bytes further on.
	 */
	MapOverLayShapeCircle Derialize(byte[] byBuff, KInt i) {
		m_b_visible = ByteUlit.getboolean(byBuff, i);
		m_i_zindex = ByteUlit.getFloat(byBuff, i);
		m_i_shapid = (int) ByteUlit.getLong4(byBuff, i);

		// the stored shape type is skipped; this class is always a circle
		ByteUlit.getLong4(byBuff, i); // 17
		m_shape_type = NE_MapOverLayShape_Type.MapOverLay_Shape_Circle;
		m_color.r = (int) ByteUlit.getLong4(byBuff, i);
		m_color.g = (int) ByteUlit.getLong4(byBuff, i);
		m_color.b = (int) ByteUlit.getLong4(byBuff, i);
		m_color.a = (int) ByteUlit.getLong4(byBuff, i); // 33

		m_location.lLongitude = ByteUlit.getLong4(byBuff, i);
		m_location.lLatitude = ByteUlit.getLong4(byBuff, i);// 41

		m_radius = ByteUlit.getFloat(byBuff, i);
		m_border_width = ByteUlit.getFloat(byBuff, i);// 57

		m_border_color.r = (int) ByteUlit.getLong4(byBuff, i);
		m_border_color.g = (int) ByteUlit.getLong4(byBuff, i);
		m_border_color.b = (int) ByteUlit.getLong4(byBuff, i);
		m_border_color.a = (int) ByteUlit.getLong4(byBuff, i);// 73
		m_is_dot_line = ByteUlit.getboolean(byBuff, i);// 74

		return this;
	}
}
