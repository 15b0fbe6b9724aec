// Stand-in for the obnofen map engine's KGEOCOORD (the engine is not in the source): a point in the engine's
// units (1/1024 arc-second), written to and read from its byte buffers as longitude then latitude.
package com.obnofen.internal.mapcore;

public class KGEOCOORD {
	public long lLongitude;
	public long lLatitude;

	int getSize() {
		return 8;
	}

	byte[] Serialize(byte[] byBuff, KInt i) {
		ByteUlit.putLong4(byBuff, lLongitude, i);
		ByteUlit.putLong4(byBuff, lLatitude, i);
		return byBuff;
	}

	KGEOCOORD Derialize(byte[] byBuff, KInt i) {
		lLongitude = ByteUlit.getLong4(byBuff, i);
		lLatitude = ByteUlit.getLong4(byBuff, i);
		return this;
	}
}
