/*
 * Holds an integer point and writes or reads it as two 4-byte little-endian values, x then y,
 * eight bytes in all as getSize reports.
 */
package com.obnofen.internal.mapcore;

public class KPoint {
	public int iX;
	public int iY;

	public KPoint() {
		iX = 0;
		iY = 0;
	}

	int getSize() {
		return 8;
	}

	byte[] Serialize(byte[] byBuff, KInt i) {
		ByteUlit.putLong4(byBuff, iX, i);
		ByteUlit.putLong4(byBuff, iY, i);
		return byBuff;
	}

	KPoint Derialize(byte[] byBuff, KInt i) {
		iX = (int) ByteUlit.getLong4(byBuff, i);
		iY = (int) ByteUlit.getLong4(byBuff, i);
		return this;
	}

}
