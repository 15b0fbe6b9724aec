/*
 * Builds and draws the gridlines of one wall of a 3D chart with OpenGL ES. onCreate asks the
 * subclass for a main and a sub axis. For each axis whose major or minor gridlines are switched
 * on, it turns that axis's tick steps into vertex pairs through createTickVertices and a
 * LineVertextMaker. It then stores the pairs in a float buffer together with the vertex count and
 * the themed line style. onDraw renders each stored set as GL_LINES and skips any set that was
 * never loaded, so nothing appears unless onCreate has run first. The nested makers place every
 * line in one plane: the tick position gives one coordinate and the two ends span a fixed range
 * along another.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling.IScalingTick;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.opengl.Vertex;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import javax.annotation.Nonnull;

public abstract class WallDrawingBase extends Chart3DDrawingBase {
	/**
	 * Also passed to the superclass; kept here so the load methods can resolve line styles against
	 * its chart style and the draw methods can pass it when applying line settings.
	 */
	private IChartContext drawingContex;
	protected IChartAxisWrapper chartAxises;
	protected ChartSeriesContainer seriesContainer;

	
	/**
	 * Main-axis major gridline vertices as packed x,y,z floats; stays null when that axis is
	 * absent or its major gridlines are off, which makes drawMainMajorLine skip them.
	 */
	private FloatBuffer mainMajorVertices; 
	/**
	 * Number of vertices, not floats, in the buffer above: two per tick step.
	 */
	private int mainMajorVerticesCount;
	private ThemedLineProperties mainMajorLineStyle;

	private FloatBuffer mainMinorVertices; 
	private int mainMinorVerticesCount;
	private ThemedLineProperties mainMinorLineStyle;

	private FloatBuffer subMajorVertices; 
	private int subMajorVerticesCount;
	private ThemedLineProperties subMajorLineStyle;
	
	
	private FloatBuffer subMinorVertices; 
	private int subMinorVerticesCount;
	private ThemedLineProperties subMinorLineStyle;

	public WallDrawingBase(@Nonnull IChartContext drawingContex,
			@Nonnull IChartAxisWrapper chartAxises,
			@Nonnull ChartSeriesContainer seriesContainer) {
		super(drawingContex);
		this.drawingContex = drawingContex;
		this.chartAxises = chartAxises;
		this.seriesContainer = seriesContainer;
	}
	
	@Override
	public void onCreate(GL10 gl) {
		super.onCreate(gl);
        // Either axis may come back null, and the checks below then skip every gridline of that
        // axis.
        IChartAxis mainAxis = getMainAxis();
        IChartAxis subAxis = getSubAxis();
        
        if(mainAxis != null){
			// The tick scaling is fetched once per axis and shared by its major and minor loads.
			IScalingTick ticks = mainAxis.getTick(seriesContainer);
			if(mainAxis.isDrawMajorGridLines())
				loadMainMajorGridline(ticks);
			if(mainAxis.isDrawMinorGridLines())
				loadMainMinorGridline(ticks);
        }
        
        if(subAxis != null){
			IScalingTick ticks = subAxis.getTick(seriesContainer);
			if(subAxis.isDrawMajorGridLines())
				loadSubMajorGridline(ticks);
			if(subAxis.isDrawMinorGridLines())
				loadSubMinorGridline(ticks);
        }
	}
	
	@Override
	public void onDraw(GL10 gl) {
        // Sub-axis lines are issued first and main-axis lines last, with minor before major within
        // each axis.
        drawSubMinorLine(gl);
        drawSubMajorLine(gl);
        drawMainMinorLine(gl);
        drawMainMajorLine(gl);
    }

	protected abstract IChartAxis getMainAxis();

	protected abstract LineVertextMaker getMainGridlineVertextMaker();

	protected abstract float getMainGridlineMaxDistance();

	protected abstract IChartAxis getSubAxis();

	protected abstract LineVertextMaker getSubGridlineVertextMaker();

	protected abstract float getSubGridlineMaxDistance();

    private void loadMainMajorGridline(IScalingTick ticks) {
    	// Positions are scaled to the main gridline distance, and the main maker turns each
    	// position into the two ends of one line.
    	List<Vertex> vertices = createTickVertices(ticks, true, getMainGridlineMaxDistance(), 
    			getMainGridlineVertextMaker());
        
        // glVertexPointer later reads three floats per vertex from this buffer.
        float[] verticesArray = Vertex.toFloatArray(vertices);
        mainMajorVertices = createBuffer(verticesArray);
		// The count comes from the list rather than the float array, because glDrawArrays takes a
		// number of vertices.
		mainMajorVerticesCount = vertices.size();
		// The style is resolved against the chart style held by the drawing context, so a later
		// draw uses the style current at load time.
		mainMajorLineStyle = getMainAxis().getMajorGridLinesStyle(drawingContex.getChartStyle());
	}

    private void loadMainMinorGridline(IScalingTick ticks) {
    	// Same as the major load but with minor tick steps; the result goes into the minor fields.
    	List<Vertex> vertices = createTickVertices(ticks, false, getMainGridlineMaxDistance(), 
    			getMainGridlineVertextMaker());
        
        float[] verticesArray = Vertex.toFloatArray(vertices);
        mainMinorVertices = createBuffer(verticesArray);
		mainMinorVerticesCount = vertices.size();
		mainMinorLineStyle = getMainAxis().getMinorGridLinesStyle(drawingContex.getChartStyle());
	}
    
    private void loadSubMajorGridline(IScalingTick ticks) {
    	// Sub-axis lines use the sub distance and sub maker, which can place them in a different
    	// direction from the main lines on the same wall.
    	List<Vertex> vertices = createTickVertices(ticks, true, getSubGridlineMaxDistance(), 
    			getSubGridlineVertextMaker());
        
        float[] verticesArray = Vertex.toFloatArray(vertices);
        subMajorVertices = createBuffer(verticesArray);
		subMajorVerticesCount = vertices.size();
		subMajorLineStyle = getSubAxis().getMajorGridLinesStyle(drawingContex.getChartStyle());
	}

    private void loadSubMinorGridline(IScalingTick ticks) {
    	List<Vertex> vertices = createTickVertices(ticks, false, getSubGridlineMaxDistance(), 
    			getSubGridlineVertextMaker());
        
        float[] verticesArray = Vertex.toFloatArray(vertices);
        subMinorVertices = createBuffer(verticesArray);
		subMinorVerticesCount = vertices.size();
		subMinorLineStyle = getSubAxis().getMinorGridLinesStyle(drawingContex.getChartStyle());
	}

	private void drawMainMajorLine(GL10 gl) {
		if(mainMajorVertices != null){
			// Line colour, width and the like are set before the array is bound, so each of the
			// four sets can carry its own style.
			setLinePropertiesInGL(gl, mainMajorLineStyle, drawingContex);
			// The vertex array is enabled only around this one draw and disabled right after, so
			// the client state does not leak into other drawing.
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			// A stride of 0 means the x,y,z floats are tightly packed.
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mainMajorVertices);
			// GL_LINES joins vertices 0-1, 2-3 and so on, so each tick step becomes one separate
			// segment.
			gl.glDrawArrays(GL10.GL_LINES, 0, mainMajorVerticesCount);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
	}

	private void drawMainMinorLine(GL10 gl) {
		if(mainMinorVertices != null){
			setLinePropertiesInGL(gl, mainMinorLineStyle, drawingContex);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mainMinorVertices);
			gl.glDrawArrays(GL10.GL_LINES, 0, mainMinorVerticesCount);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
	}

	private void drawSubMajorLine(GL10 gl) {
		if(subMajorVertices != null){
			setLinePropertiesInGL(gl, subMajorLineStyle, drawingContex);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, subMajorVertices);
			gl.glDrawArrays(GL10.GL_LINES, 0, subMajorVerticesCount);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
	}

	private void drawSubMinorLine(GL10 gl) {
		if(subMinorVertices != null){
			setLinePropertiesInGL(gl, subMinorLineStyle, drawingContex);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, subMinorVertices);
			gl.glDrawArrays(GL10.GL_LINES, 0, subMinorVerticesCount);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
	}
	
	/**
	 * Maps each tick value linearly from [minTick, maxTick] onto [0, ticksTotalWidth]. For
	 * example, min 0, max 100, step 25 and width 4 give pos 1.0. A negative width such as -depth
	 * sends the lines toward negative coordinates, so that step would give -1.0. If max equals
	 * min, the double division yields infinity or NaN instead of throwing.
	 */
	protected List<Vertex> createTickVertices(IScalingTick ticks,
			boolean majorTick, float ticksTotalWidth, LineVertextMaker lineVertextMaker) {
		double minValue = ticks.getMinTick();
		double maxValue = ticks.getMaxTick();
		double valueBound = maxValue - minValue;
		Iterator<Double> steps;
		
		if(majorTick)
			steps = ticks.getMajorTickStep();
		else
			steps = ticks.getMinorTickStep();

		// An empty step iterator leaves the list empty, which produces a zero-length buffer and a
		// count of 0, so nothing is drawn.
		List<Vertex> vertices = new ArrayList<Vertex>();
		while(steps.hasNext()){
			double step = steps.next();
			// pos : the pos of the line
			float pos = (float) ((step - minValue) / valueBound * ticksTotalWidth);
			// The first vertex must be added before the second, because GL_LINES pairs consecutive
			// vertices.
			vertices.add(lineVertextMaker.createFirstVertext(pos));
			vertices.add(lineVertextMaker.createSecondVertext(pos));
		}
		return vertices;
	}
	
	/**
	 * Supplies the two ends of one gridline for a given position along the axis being ticked.
	 */
	public static interface LineVertextMaker{
		Vertex createFirstVertext(float pos);
		Vertex createSecondVertext(float pos);
	}
	
	/**
	 * Line at fixed x and height hPos, running along z from zStartPos to zEndPos.
	 */
	public static class YZHorizontalLineVertextMaker implements LineVertextMaker{

		private float xPos;
		private float zStartPos;
		private float zEndPos;
		
		public YZHorizontalLineVertextMaker(float zStartPos, float zEndPos, float xPos){
			this.zStartPos = zStartPos;
			this.zEndPos = zEndPos;
			this.xPos = xPos;
		}

		@Override
		public Vertex createFirstVertext(float hPos) {
			return new Vertex(xPos, hPos, zStartPos);
		}

		@Override
		public Vertex createSecondVertext(float hPos) {
			return new Vertex(xPos, hPos, zEndPos);
		}
		
	}
	
	/**
	 * Line at fixed x and depth hPos, running along y from yStartPos to yEndPos.
	 */
	public static class YZVerticalLineVertextMaker implements LineVertextMaker{

		private float yStartPos;
		private float yEndPos;
		private float xPos;
		
		public YZVerticalLineVertextMaker(float yStartPos, float yEndPos, float xPos){
			this.yStartPos = yStartPos;
			this.yEndPos = yEndPos;
			this.xPos = xPos;
		}

		@Override
		public Vertex createFirstVertext(float hPos) {
			return new Vertex(xPos, yStartPos, hPos);
		}

		@Override
		public Vertex createSecondVertext(float hPos) {
			return new Vertex(xPos, yEndPos, hPos);
		}
	}
	
	/**
	 * Line at fixed y and depth hPos, running along x from xStartPos to xEndPos.
	 */
	public static class XZHorizontalLineVertextMaker implements LineVertextMaker{
		
		private float xStartPos;
		private float xEndPos;
		private float yPos;
		
		public XZHorizontalLineVertextMaker(float xStartPos, float xEndPos, float yPos){
			this.xStartPos = xStartPos;
			this.xEndPos = xEndPos;
			this.yPos = yPos;
		}

		@Override
		public Vertex createFirstVertext(float hPos) {
			return new Vertex(xStartPos, yPos, hPos);
		}

		@Override
		public Vertex createSecondVertext(float hPos) {
			return new Vertex(xEndPos, yPos, hPos);
		}
	}
	
	/**
	 * Line at fixed y with x equal to hPos, running along z from zStartPos to zEndPos.
	 */
	public static class XZVerticalLineVertextMaker implements LineVertextMaker{

		
		private float zStartPos;
		private float zEndPos;
		private float yPos;
		
		public XZVerticalLineVertextMaker(float zStartPos, float zEndPos, float yPos){
			this.zStartPos = zStartPos;
			this.zEndPos = zEndPos;
			this.yPos = yPos;
		}

		@Override
		public Vertex createFirstVertext(float hPos) {
			return new Vertex(hPos, yPos, zStartPos);
		}

		@Override
		public Vertex createSecondVertext(float hPos) {
			return new Vertex(hPos, yPos, zEndPos);
		}
	}

	/**
	 * Line at fixed z and height vPos, running along x from xStartPos to xEndPos.
	 */
	public static class XYHorizontalLineVertextMaker implements LineVertextMaker{

		private float xStartPos;
		private float xEndPos;
		private float zPos;
		
		public XYHorizontalLineVertextMaker(float xStartPos, float xEndPos, float zPos){
			this.xStartPos = xStartPos;
			this.xEndPos = xEndPos;
			this.zPos = zPos;
		}

		@Override
		public Vertex createFirstVertext(float vPos) {
			return new Vertex(xStartPos, vPos, zPos);
		}

		@Override
		public Vertex createSecondVertext(float vPos) {
			return new Vertex(xEndPos, vPos, zPos);
		}
	}
	
	/**
	 * Line at fixed z with x equal to vPos, running along y from yStartPos to yEndPos.
	 */
	public static class XYVerticalLineVertextMaker implements LineVertextMaker{

		private float yStartPos;
		private float yEndPos;
		private float zPos;
		
		public XYVerticalLineVertextMaker(float yStartPos, float yEndPos, float zPos){
			this.yStartPos = yStartPos;
			this.yEndPos = yEndPos;
			this.zPos = zPos;
		}

		@Override
		public Vertex createFirstVertext(float vPos) {
			return new Vertex(vPos, yStartPos, zPos);
		}

		@Override
		public Vertex createSecondVertext(float vPos) {
			return new Vertex(vPos, yEndPos, zPos);
		}
	}
	
}
