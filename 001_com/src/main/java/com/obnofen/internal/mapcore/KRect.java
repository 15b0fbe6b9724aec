/*
 * Holds a rectangle as four long edges and writes or reads it in 16 bytes: four 4-byte values in
 * the order top, left, bottom, right.
 */
package com.obnofen.internal.mapcore;

public class KRect {
     public long iTop; // 北
     public long iLeft; // 西
     public long iBottom; // 南
     public long iRight; // 东

     

    public KRect() {
		iTop = 0;
		iLeft = 0;
		iBottom = 0;
		iRight = 0;
	}

	int getSize() {
        return 16;
    }

    byte[] Serialize(byte[] byBuff, KInt i) {
        ByteUlit.putLong4(byBuff, iTop, i);
        ByteUlit.putLong4(byBuff, iLeft, i);
        ByteUlit.putLong4(byBuff, iBottom, i);
        ByteUlit.putLong4(byBuff, iRight, i);
        return byBuff;
    }

    public KRect Derialize(byte[] byBuff, KInt i) {
        iTop = ByteUlit.getLong4(byBuff, i);
        iLeft = ByteUlit.getLong4(byBuff, i);
        iBottom = ByteUlit.getLong4(byBuff, i);
        iRight = ByteUlit.getLong4(byBuff, i);
        return this;
    }

    /**
     * Uses only the left edge, narrowed to int. Equal rectangles share that edge, so this stays
     * consistent with equals, but rectangles that differ only in other edges get the same hash.
     */
    public int hashCode() {
        return (Integer.valueOf((int) (iLeft))).hashCode();
    }

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof KRect))
            return false;
        return (iTop == ((KRect) obj).iTop && iBottom == ((KRect) obj).iBottom
                && iLeft == ((KRect) obj).iLeft && iRight == ((KRect) obj).iRight);
    }
}
