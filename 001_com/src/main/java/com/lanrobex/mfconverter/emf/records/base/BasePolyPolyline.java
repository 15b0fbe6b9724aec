/*
 * Base for records that hold several polylines or polygons. read takes the bounds, the polyline
 * count and each polyline's point count, then lets the subclass read the points through
 * readPoints, with readPointL and readPointS as helpers. draw joins all the pieces into one path,
 * closes and fills them only when isPolygon is true, and always strokes.
 */
package com.lanrobex.mfconverter.emf.records.base;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public abstract class BasePolyPolyline extends EMFRecord {

	protected Rect bounds;
	protected int[] numberOfPolylines;
	protected Point[][] points;

	protected BasePolyPolyline(int code) {
		super(code);
	}

    @Override
    public void draw(PlaybackDevice playback) {
    	Path path = new Path();

    	path.setFillType(playback.getFillType());
    	// Each polyline becomes its own sub-path: its first point moves the pen and the later
    	// points draw lines, so separate polylines are never joined.
    	for (int i = 0; i < numberOfPolylines.length; i++) {
    		Path nextPolyline = new Path();
    		nextPolyline.setFillType(playback.getFillType());
    		for (int j = 0; j < numberOfPolylines[i]; j++) {
    	    	Point point = points[i][j];
    	    	if (j > 0) {
    	    		nextPolyline.lineTo(point.x, point.y);
    	    	} else {
    	    		nextPolyline.moveTo(point.x, point.y);
    	    	}
    		}
    		if (isPolygon()) {
    			nextPolyline.close();
    		}
            path.addPath(nextPolyline);
    	}

    	// Only polygon records are filled; polylines are stroked only.
    	if (isPolygon()) {
    		playback.fill(path, true);
    	}
        playback.stroke(path, true);
    }

    public Rect getBounds() {
    	return bounds;
    }

    public int[] getNumberOfPoints() {
    	return numberOfPolylines;
    }

    public Point[][] getPoints() {
    	return points;
    }

	/**
	 * A subclass returns true for polygon records, which are then closed and filled.
	 */
	protected boolean isPolygon() {
		return false;
	}

	@Override
	public void read(InputStreamWrapper input, int length) throws IOException {
		bounds = input.readRectL();
		int n = input.readDWord();
		// total number of points, not needed
		input.readDWord();
		// Each count is checked against length / 4 before arrays are allocated. For a length of
		// 100, counts up to 25 pass, while 26 or any negative value throws IOException.
		checkCount(n, length);
		numberOfPolylines = new int[n];
		points = new Point[n][];
		for (int i = 0; i < n; i++) {
			numberOfPolylines[i] = input.readDWord();
			checkCount(numberOfPolylines[i], length);
			// This placeholder array is replaced by readPoints in the next loop, because the
			// points follow only after all the counts.
			points[i] = new Point[numberOfPolylines[i]];
		}
		for (int i = 0; i < n; i++) {
			Point[] polyline = readPoints(input, numberOfPolylines[i]);
			points[i] = polyline;
		}
	}

	protected abstract Point[] readPoints(InputStreamWrapper input, int numberOfPoints) throws IOException;

	private static void checkCount(int count, int length) throws IOException {
		if (count < 0 || count > length / 4) {
			throw new IOException("Invalid count " + count + " for record length " + length);
		}
	}

	protected Point[] readPointL(InputStreamWrapper input, int numberOfPoints) throws IOException {
		return input.readPointL(numberOfPoints);
	}

	protected Point[] readPointS(InputStreamWrapper input, int numberOfPoints) throws IOException {
		return input.readPointS(numberOfPoints);
	}

    public void setBounds(Rect bounds) {
    	this.bounds = bounds;
	}

    public void setNumberOfPoints(int[] numberOfPolylines) {
    	this.numberOfPolylines = numberOfPolylines;
	}

    public void setPoints(Point[][] points) {
    	this.points = points;
	}
}
