/*
 * Describes an image laid over the map with bearing, size, anchor, bounds and transparency, and
 * writes it as a 93-byte record. Unlike the base layout, the record omits the update mask. The
 * bitmap is written as the integer returned by its describeContents.
 */
package com.obnofen.internal.mapcore;

import com.obnofen.api.maps.model.BitmapDescriptor;

public class MapOverLayShapeGround extends MapOverLayShape {

	public BitmapDescriptor m_bitmap;

	public float m_bearing;
	public float m_width;
	public float m_height;
	public float m_transparent;
	public float m_anchor_u;
	public float m_anchor_v;
	public KRect m_bounds;

	public MapOverLayShapeGround(BitmapDescriptor bitmap) {
		super();
		m_shape_type = NE_MapOverLayShape_Type.MapOverLay_Shape_Ground;
		m_bitmap = bitmap;
	}

	/**
	 * Returns 0 when no bitmap is set; otherwise returns 93, the byte count Serialize writes.
	 */
	int getSize() {
		if (m_bitmap == null) {
			return 0;
		}
		return 1 + // kbollean
				8 + 4 + 4 + 8 + // 25
				8 + 8 + 8 + // 49
				4 + // bitmap_index 53
				8 + 8 + // anchor_u anchor_v 69
				4 + 4 + 4 + 4// bounds 85
				+ 8;// 93
	}

	byte[] Serialize(byte[] byBuff, KInt i) {
		ByteUlit.putboolean(byBuff, m_b_visible, i);
		ByteUlit.putFloat(byBuff, m_i_zindex, i);
		ByteUlit.putLong4(byBuff, m_i_shapid, i);

		ByteUlit.putLong4(byBuff, m_shape_type.value(), i); // 17

		if (m_location != null) {
			ByteUlit.putLong4(byBuff, m_location.lLongitude, i);
			ByteUlit.putLong4(byBuff, m_location.lLatitude, i);
		} else {
			ByteUlit.putLong4(byBuff, 0, i);
			ByteUlit.putLong4(byBuff, 0, i);
		}

		ByteUlit.putFloat(byBuff, m_bearing, i);
		ByteUlit.putFloat(byBuff, m_width, i);
		ByteUlit.putFloat(byBuff, m_height, i);// 49

		// A missing bitmap is written as -1.
		if (m_bitmap == null) {
			ByteUlit.putLong4(byBuff, -1, i);
		} else {
			ByteUlit.putLong4(byBuff, m_bitmap.describeContents(), i);// 53
		}

		ByteUlit.putFloat(byBuff, m_anchor_u, i);
		ByteUlit.putFloat(byBuff, m_anchor_v, i);
		// Bounds are written as left, right, top, bottom, an order unlike KRect.Serialize, with
		// each edge narrowed to int; missing bounds become four zeros.
		if (m_bounds != null) {
			ByteUlit.putLong4(byBuff, (int) m_bounds.iLeft, i);
			ByteUlit.putLong4(byBuff, (int) m_bounds.iRight, i);
			ByteUlit.putLong4(byBuff, (int) m_bounds.iTop, i);
			ByteUlit.putLong4(byBuff, (int) m_bounds.iBottom, i);
		} else {
			ByteUlit.putLong4(byBuff, 0, i);
			ByteUlit.putLong4(byBuff, 0, i);
			ByteUlit.putLong4(byBuff, 0, i);
			ByteUlit.putLong4(byBuff, 0, i);
		}

		// Transparency is written last, after the bounds, even though its field is declared before
		// them.
		ByteUlit.putFloat(byBuff, m_transparent, i);// 93

		return byBuff;
	}

}
