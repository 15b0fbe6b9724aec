package com.lanrobex.mfconverter.emf.records.base;

import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.shapes.ArcShape;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.emf.EMFRecord;

/**
 * Shared state for arc-like records: a bounding rectangle plus the two radial end points that set
 * the angles.
 */
public abstract class BaseArc extends EMFRecord {

	protected RectF bounds;
	protected ArcShape arc;
    protected Point start, end;

    /**
     * @param start x, y coordinates of the ending point of the radial line that defines the starting angle of the arc
     * @param end x, y coordinates of the ending point of the radial line that defines the ending angle of the arc
     */
	protected BaseArc(int type, RectF bounds, Point start, Point end) {
		super(type);
		this.bounds = bounds;
        this.start = start;
        this.end = end;
	}

    /**
     * Returns {start, sweep} in radians. Direction 2 runs from start to end; any other value swaps
     * the two points. Pi is added to the start angle only, after the sweep is worked out, so the
     * sweep is unchanged. Example: start (1,0) and end (0,1) with direction 2 give start = pi and
     * sweep = pi/2.
     */
    protected float[] getAngles(PlaybackDevice playback) {
        float startAngle, sweep;
        if (playback.getArcDirection() != 2) {
            startAngle = (float)Math.atan2(end.y, end.x);
            sweep = (float)Math.atan2(start.y, start.x) - startAngle;
        } else {
            startAngle = (float)Math.atan2(start.y, start.x);
            sweep = (float)Math.atan2(end.y, end.x) - startAngle;
        }
        startAngle += Math.PI;
        return new float[] {startAngle, sweep};
    }

    public void set(RectF bounds, Point start, Point end) {
        this.bounds = bounds;
        this.start = start;
        this.end = end;
    }
}
