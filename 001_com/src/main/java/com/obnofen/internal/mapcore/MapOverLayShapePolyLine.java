/*
 * Describes a line overlay whose width, colour, texture, points and flags come from a
 * KPolylineOptions. It writes the line as 40 bytes of header and trailer plus 8 bytes per point.
 * m_options must be set before getSize or Serialize, since both read it without a null check.
 */
package com.obnofen.internal.mapcore;

import com.obnofen.internal.maps.model.KLatLng;
import com.obnofen.internal.maps.model.KPolylineOptions;

import java.util.List;

public class MapOverLayShapePolyLine extends MapOverLayShape {

	public KPolylineOptions m_options;

	public MapOverLayShapePolyLine() {
		super();
		m_shape_type = NE_MapOverLayShape_Type.MapOverLay_Shape_PolyLine;
	}

	/**
	 * Two points give 17 + 20 + 16 + 3 = 56 bytes.
	 */
	int getSize() {
		return 1 + 8 + 4 + 4 + // 17
				8 + 4 + 4 + 4 + // 37
				m_options.getPoints().size() * 8 + 3; // 40 + points
	}

	byte[] Serialize(byte[] byBuff, KInt i) {

		ByteUlit.putboolean(byBuff, m_b_visible, i);
		ByteUlit.putFloat(byBuff, m_i_zindex, i);
		ByteUlit.putLong4(byBuff, m_i_shapid, i);

		ByteUlit.putLong4(byBuff, m_shape_type.value(), i); // 17

		ByteUlit.putFloat(byBuff, m_options.getWidth(), i); // 25
		ByteUlit.putLong4(byBuff, m_options.getColor(), i); // 29
		// With no custom texture, -1 is written in place of the texture's describeContents value.
		ByteUlit.putLong4(byBuff, m_options.getCustomTexture() != null ? m_options.getCustomTexture().describeContents() : -1, i);// 33

		List<KLatLng> points = m_options.getPoints();
		int size = points.size();

		ByteUlit.putLong4(byBuff, size, i);// 37

		for (int k = 0; k < size; k++) {
			KLatLng point = points.get(k);
			// Degrees become integers by multiplying by 3600 * 1024 and truncating, with longitude
			// written first. Longitude 116.5 gives 429465600, and 180 degrees gives 663552000,
			// still within the int range.
			int y = (int) (point.longitude * 3600 * 1024);
			int x = (int) (point.latitude * 3600 * 1024);

			ByteUlit.putLong4(byBuff, y, i); // 4
			ByteUlit.putLong4(byBuff, x, i); // 4
			
		}
		 
		ByteUlit.putboolean(byBuff, m_options.isDottedLine(),i);
		ByteUlit.putboolean(byBuff, m_options.isGeodesic(), i);
		ByteUlit.putboolean(byBuff, m_options.isUseTexture(), i);
		
		
		
		return byBuff;
	}

	MapOverLayShapePolyLine Derialize(byte[] byBuff, KInt i) {

		m_shape_type = NE_MapOverLayShape_Type.MapOverLay_Shape_PolyLine;

		return this;
	}

}
