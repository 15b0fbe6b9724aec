/*
 * Represents one ink stroke, either as raw trace text or as a list of integer points with a
 * bounding rectangle. traceToPoints turns the text into points with TraceParser and widens bound
 * as it goes. The element count, subsets and depth that InkTraceElement asks for all come from the
 * point list. Stroke attributes such as type, references, duration and time offset are only stored
 * and returned.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.ink.trace.ParseException;
import com.lanrobex.office.powerpoint.ink.trace.TraceParser;
import com.lanrobex.office.powerpoint.ink.trace.TraceValue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class InkTrace extends InkTraceElement {

	private String id;
	/**
	 * Defaults to penDown until the setter changes it.
	 */
	private String type = "penDown";
	private String continuation;
	private String priorRef;
	private String contextRef;
	private String brushRef;
	private double duration;
	private double timeOffset;
	private String trace;
	/**
	 * Starts as an all-zero rectangle and changes only through traceToPoints or the setter.
	 */
	private InkRect bound = new InkRect();
	private List<InkPoint> points = new ArrayList<InkPoint>();
	
	public InkTrace(String trace) {
		this.trace = trace;
	}

	/**
	 * Leaves trace null, so traceToPoints needs Trace(String) to supply text first.
	 */
	public InkTrace(List<InkPoint> points){
		this.points = points;
	}

	// Parses the trace text into points, accumulating deltas after the first point, and updates the bound.
	public void traceToPoints(){
		// Converts the text with the platform default charset before parsing.
		ByteArrayInputStream btraces = new ByteArrayInputStream(this.trace.getBytes());
		TraceParser tparser = new TraceParser(btraces);
		try {
			List<List<TraceValue<?>>> tvaluesAll = tparser.parse();
			
			Integer valueX = 0;
			Integer valueY = 0;
			Integer valueXAdd = 0;
			Integer vauleYAdd = 0;
			InkPoint point = null;
			
			for(int i = 0; i < tvaluesAll.size(); i++){
				List<TraceValue<?>> tvalues = tvaluesAll.get(i);
				// Each parsed entry needs at least two values, both Integer, or the get calls and
				// casts throw; any further values are ignored.
				Object o1 = tvalues.get(0).getValue();
				Object o2 = tvalues.get(1).getValue();
				if(i == 0){
					valueX = (Integer) o1;
					valueY = (Integer) o2;
					bound.set(valueX, valueY, valueX, valueY);
				}else{
					// Later entries are second differences: each adds into a running step, and the
					// step adds into the position. Entries (10,20), (2,1), (2,1) give the points
					// (10,20), (12,21) and (16,23).
					valueXAdd += (Integer) o1;
					vauleYAdd += (Integer) o2;
					valueX += valueXAdd;
					valueY += vauleYAdd;
					
					// else-if is enough here because the first point seeds left equal to right and
					// top equal to bottom, and they only move apart after that.
					if(valueX < bound.Left()){
						bound.Left(valueX);
					}else if(valueX > bound.Right()){
						bound.Right(valueX);
					}
					
					if(valueY < bound.Top()){
						bound.Top(valueY);
					}else if(valueY > bound.Bottom()){
						bound.Bottom(valueY);
					}
				}
				
				point = new InkPoint(valueX, valueY);
				// Appends to the existing list, so calling traceToPoints twice adds the stroke a
				// second time.
				points.add(point);
			}
			
		} catch (ParseException e) {
			// parse throws before the loop starts, so on error the points and bound keep their
			// previous values.
			e.printStackTrace();
		}
		
		return;
	}
	
	@Override
	public int getElementsCount() {
		return this.points.size();
	}

	@Override
	public InkTraceElement createSubset(final int startIndex, final int count) {
		// Wraps a subList view, so the subset shares points with this trace and its trace text
		// stays null. startIndex + count must not exceed the point count.
		return new InkTrace(this.points.subList(startIndex, startIndex + count));
	}

	@Override
	public int getDepth() {
		return 1;
	}

	public String ID() {
		return id;
	}

	public void ID(String id) {
		this.id = id;
	}

	public String Type() {
		return type;
	}

	public void Type(String type) {
		this.type = type;
	}

	public String Continuation() {
		return continuation;
	}

	public void Continuation(String continuation) {
		this.continuation = continuation;
	}

	public String PriorRef() {
		return this.priorRef;
	}

	public void PriorRef(String priorRef) {
		this.priorRef = priorRef;
	}

	public String ContextRef() {
		return this.contextRef;
	}

	public void ContextRef(String contextRef) {
		this.contextRef = contextRef;
	}

	public String BrushRef() {
		return this.brushRef;
	}

	public void BrushRef(String brushRef) {
		this.brushRef = brushRef;
	}

	public double Duration() {
		return this.duration;
	}

	public void Duration(double duration) {
		this.duration = duration;
	}

	public double TimeOffset() {
		return this.timeOffset;
	}

	public void TimeOffset(double timeOffset) {
		this.timeOffset = timeOffset;
	}

	public String Trace() {
		return this.trace;
	}

	public void Trace(String trace) {
		this.trace = trace;
	}

	public InkRect Bound() {
		return bound;
	}

	public void Bound(InkRect bound) {
		this.bound = bound;
	}

	public List<InkPoint> Points() {
		return points;
	}

	public void Points(List<InkPoint> points) {
		this.points = points;
	}
}
