/*
 * Base for chart drawings that own a series container and three wall drawings: side, back and
 * floor. The constructor builds the walls with the axis wrapper the subclass returns, and each
 * lifecycle call is forwarded to them. Walls are created after the close guard opens, drawn floor
 * first, then back, then side, and destroyed before the guard closes.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;

import javax.microedition.khronos.opengles.GL10;

import javax.annotation.Nonnull;

public abstract class ChartModelDrawingBase extends Chart3DDrawingBase {

	private ChartSeriesContainer seriesContainer;
	private WallSideDrawing sideWallDrawing;
	private WallBackDrawing backWallDrawing;
	private WallFloorDrawing floorWallDrawing;
	
	public ChartModelDrawingBase(@Nonnull IChart3DContext drawingContex, @Nonnull ChartSeriesContainer seriesContainer) {
		super(drawingContex);
		this.seriesContainer = seriesContainer;
		// getChartAxises is called from this constructor, so a subclass answers it before its own
		// fields are assigned.
		sideWallDrawing = new WallSideDrawing(drawingContex, getChartAxises(), seriesContainer);
		backWallDrawing = new WallBackDrawing(drawingContex, getChartAxises(), seriesContainer);
		floorWallDrawing = new WallFloorDrawing(drawingContex, getChartAxises(), seriesContainer);
	}

	@Override
	public void onCreate(GL10 gl) {
		super.onCreate(gl);
		sideWallDrawing.onCreate(gl);
		backWallDrawing.onCreate(gl);
		floorWallDrawing.onCreate(gl);
	}
	
	@Override
	public void onDraw(GL10 gl) {
		floorWallDrawing.onDraw(gl);
		backWallDrawing.onDraw(gl);
		sideWallDrawing.onDraw(gl);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		floorWallDrawing.onDraw(canvas);
		backWallDrawing.onDraw(canvas);
		sideWallDrawing.onDraw(canvas);
	}
	
	@Override
	public void onDestroy() {
		sideWallDrawing.onDestroy();
		backWallDrawing.onDestroy();
		floorWallDrawing.onDestroy();
		super.onDestroy();
	}
	
	protected ChartSeriesContainer getSeriesContainer() {
		return seriesContainer;
	}
	
	/**
	 * Must not return null; the same wrapper is given to all three walls.
	 */
	@Nonnull
	protected abstract IChartAxisWrapper getChartAxises();
}
