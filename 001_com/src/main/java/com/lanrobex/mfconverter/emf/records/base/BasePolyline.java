/*
 * Base for records that hold one list of points. readL and readS read the bounds, a point count
 * and then the points through the input's readPointL or readPointS, after checking the count
 * against the record length. draw does nothing here; a subclass can use addToPlaybackPath to add a
 * line it has built to the figure of an open path.
 */
package com.lanrobex.mfconverter.emf.records.base;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public abstract class BasePolyline extends EMFRecord {
    protected Rect bounds;
    /**
     * The number of points.
     */
    protected int numberOfPoints;

    protected Point[] points;

    public BasePolyline(int code) {
        super(code);
    }

    public void readL(InputStreamWrapper input, int length) throws IOException {
        setBounds(input.readRectL());
        setNumberOfPoints(input.readDWord());
        // Rejects negative counts and counts above length / 4 before any points are read. For
        // example, more than 50 points is rejected for a length of 200.
        checkCount(getNumberOfPoints(), length);
        setPoints(input.readPointL(getNumberOfPoints()));
    }

    public void readS(InputStreamWrapper input, int length) throws IOException {
        setBounds(input.readRectL());
        setNumberOfPoints(input.readDWord());
        checkCount(getNumberOfPoints(), length);
        setPoints(input.readPointS(getNumberOfPoints()));
    }

    private static void checkCount(int count, int length) throws IOException {
        if (count < 0 || count > length / 4) {
            throw new IOException("Invalid point count " + count + " for record length " + length);
        }
    }

    @Override
	public void draw(PlaybackDevice playback) {
    }

    protected void addToPlaybackPath(PlaybackDevice playback, Path line) {
        // Outside an open path the line is not added. Inside one, the current figure is created on
        // first use.
        if (playback.isPathStarted()) {
            if (playback.getCurrentFigure() == null) {
                playback.setCurrentFigure(new Path());
            }
            playback.getCurrentFigure().addPath(line);
        }
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public int getNumberOfPoints() {
        return numberOfPoints;
    }

    public void setNumberOfPoints(int numberOfPoints) {
        this.numberOfPoints = numberOfPoints;
    }

    public Point[] getPoints() {
        return points;
    }

    public void setPoints(Point[] points) {
        this.points = points;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        // Needs points to be set first, either by a read method or by setPoints.
        for (int i = 0; i < points.length; i++) {
            Point point = points[i];
            sb.append(" p: "+i+" x "+point.x+" y "+point.y);
        }
        return sb.toString();
    }
}
