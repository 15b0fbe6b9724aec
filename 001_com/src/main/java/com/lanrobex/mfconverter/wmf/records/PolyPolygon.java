/*
 * Reads several polygons in two passes, first every point count and then every polygon's points,
 * and stores them in the inherited fields.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class PolyPolygon extends com.lanrobex.mfconverter.emf.records.PolyPolygon {

	public PolyPolygon() {
		super(1336);
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {

		int tempNumberOfPolylines = isw.readWord();
		int[] tempNumberOfPoints = new int[tempNumberOfPolylines];
		Point[][] tempPoints = new Point[tempNumberOfPolylines][];

		// read PWORD array
		for (int i = 0; i < tempNumberOfPolylines; i++) {
			tempNumberOfPoints[i] = isw.readWord();
			// This array is replaced in the second loop. All counts must be read before any points
			// because the counts come first in the stream.
			tempPoints[i] = new Point[tempNumberOfPoints[i]];
		}

		// read points
		for (int i = 0; i < tempNumberOfPolylines; i++) {
			tempPoints[i] = isw.readPointS(tempNumberOfPoints[i]);

		}

		// The fields are set only after every read succeeds, so an IOException leaves them
		// unchanged. numberOfPolylines is given the array of per-polygon point counts.
		numberOfPolylines = tempNumberOfPoints;
		points = tempPoints;
	}

}
