/*
 * Describes a marker overlay built from marker options, a current icon index and a rotation. It
 * writes the marker as a record that grows by 4 bytes for each icon. getSize and Serialize must
 * agree on 59 bytes plus 4 for each icon in the options' list.
 */
package com.obnofen.internal.mapcore;

import com.obnofen.api.maps.model.BitmapDescriptor;
import com.obnofen.internal.maps.model.KMarkerOptions;

import java.util.ArrayList;

public class MapOverLayShapeMarker extends MapOverLayShape {
	public KMarkerOptions m_opt = null;
	public float m_rotate;

	public int m_bitmap_index;

	public MapOverLayShapeMarker(int shapeId, KMarkerOptions opt,
			int bitMapIndx, float rotate) {
		super();
		m_shape_type = NE_MapOverLayShape_Type.MapOverLay_Shape_Marker;
		m_i_shapid = shapeId;
		m_opt = new KMarkerOptions(opt);
		m_bitmap_index = bitMapIndx;
		// Rotation is stored as 360 minus the given angle, so 90 becomes 270.
		m_rotate = 360 - rotate;
	}

	/**
	 * With three icons this gives 17 + 30 + 12 + 12 = 71 bytes; without options it returns 0.
	 */
	int getSize() {
		if (m_opt == null) {
			return 0;
		}
		return 1 + // kbollean
				8 + 4 + 4 + // 17
				1 + 1 + 4 + 4 + 8 + 8 + 4// 47
				+ 4 * m_opt.getIcons().size()
				+ 4 + 8;// 59 + icons
	}

	byte[] Serialize(byte[] byBuff, KInt i) {
		ByteUlit.putboolean(byBuff, m_b_visible, i);
		ByteUlit.putFloat(byBuff, m_i_zindex, i);
		ByteUlit.putLong4(byBuff, m_i_shapid, i);

		ByteUlit.putLong4(byBuff, m_shape_type.value(), i); // 17

		ByteUlit.putboolean(byBuff, m_opt.isGps(), i);
		ByteUlit.putboolean(byBuff, m_opt.isFlat(), i);
		ByteUlit.putLong4(byBuff, m_opt.getX(), i);
		ByteUlit.putLong4(byBuff, m_opt.getY(), i);
		ByteUlit.putFloat(byBuff, m_opt.getAnchorU(), i);// 35

		ByteUlit.putFloat(byBuff, m_opt.getAnchorV(), i);// 43

		// The icon count comes before the list, so a reader knows how many 4-byte entries follow.
		ArrayList<BitmapDescriptor> list = m_opt.getIcons();
		int nSize = list.size();
		ByteUlit.putLong4(byBuff, nSize, i);// 4

		BitmapDescriptor bitmapTmp ;
		for (int iIndex = 0; iIndex < nSize; iIndex++) {
			 bitmapTmp = list.get(iIndex);
			ByteUlit.putLong4(byBuff, bitmapTmp
					.describeContents(), i);// 4
		}

		ByteUlit.putLong4(byBuff, m_bitmap_index, i);// 4
		ByteUlit.putFloat(byBuff, m_rotate, i);// 8

		return byBuff;
	}

}
