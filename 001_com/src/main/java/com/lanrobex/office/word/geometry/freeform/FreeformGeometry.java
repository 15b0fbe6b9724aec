/*
 * Holds a shape outline whose formulas, path commands and text rectangle are all expressions, and
 * turns them into concrete values for the current w and h. Builder collects adjust entries,
 * formulas, an optional text rectangle and a sequence of paths made of command wrappers; build()
 * supplies a default rectangle and appends the last open path. update() refills valueMap from w
 * and h, then evaluates adjust entries and formulas in order, so each result is visible to later
 * entries and to every path and rectangle expression. getTextRectangle() and getPaths() only read
 * valueMap, so they reflect whatever the most recent update() computed. clone() copies the lists,
 * wrappers, expressions and map into a new instance.
 */
package com.lanrobex.office.word.geometry.freeform;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.Command;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.RectArcToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.common.base.Preconditions;

public class FreeformGeometry extends Geometry {

	private static final long serialVersionUID = 5514001516417546649L;
	
	/**
	 * Name-to-value table shared by all evaluation here: update() rebuilds it, and the rectangle
	 * and command expressions are computed against it; after update() it always holds "w" and "h".
	 */
	private Map<String, Double> valueMap = new HashMap<String, Double>();
	/**
	 * Named formulas, evaluated after adjustList on each update() in insertion order.
	 */
	private List<Fmla> formulaList = new ArrayList<FreeformGeometry.Fmla>();
	/**
	 * Named adjust entries, evaluated first in update() so formulas can read their values.
	 */
	private List<Fmla> adjustList = new ArrayList<FreeformGeometry.Fmla>();
	/**
	 * Finished paths, in the order they were started with Builder.addPath().
	 */
	private List<PathWrapper> pathWrapper = new ArrayList<PathWrapper>();
	/**
	 * Expressions for the text rectangle; build() sets a default when the builder gave none.
	 */
	private RetangleWrapper retangleWrapper;
	/**
	 * Stored by build() and only returned by the getters; no evaluation in this class reads them.
	 */
	private double coordSizeWidth;
	private double coordSizeHeight;
	
	/**
	 * Fills one FreeformGeometry instance step by step; path is the path still being built, and it
	 * joins freeform.pathWrapper only when the next addPath() or build() runs.
	 */
	public static class Builder {
		private FreeformGeometry freeform = new FreeformGeometry();
		/**
		 * Held here and copied into the geometry only at build(), so the last setCoordSize()
		 * before build() is the one kept.
		 */
		private double coordSizeWidth;
		private double coordSizeHeight;
		private PathWrapper path;
		
		public Builder setCoordSize(double coordSizeWidth, double coordSizeHeight) {
			this.coordSizeWidth = coordSizeWidth;
			this.coordSizeHeight = coordSizeHeight;
			return this;
		}
		
		/**
		 * Must come before the first addPath(): once path is set, Preconditions.checkState throws
		 * IllegalStateException. A second call replaces the earlier rectangle.
		 */
		public Builder setTextRetangle(Expression x, Expression y, Expression w, Expression h) {
			Preconditions.checkState(path == null);
			freeform.retangleWrapper = new RetangleWrapper();
			freeform.retangleWrapper.left = x;
			freeform.retangleWrapper.top = y;
			freeform.retangleWrapper.right = w;
			freeform.retangleWrapper.bottom = h;
			return this;
		}
		
		/**
		 * Adjust entries keep their call order, which is the order update() evaluates them in; a
		 * repeated name is evaluated again and overwrites the earlier value in valueMap.
		 */
		public Builder addAdjust(String name, FunctionExpression exp) {
			freeform.adjustList.add(new Fmla(name, exp));
			return this;
		}
		
		/**
		 * Same ordering rule as addAdjust; formulas run after every adjust entry, so they can use
		 * adjust values as well as earlier formulas.
		 */
		public Builder addFmla(String name, FunctionExpression exp) {
			freeform.formulaList.add(new Fmla(name, exp));
			return this;
		}
		
		/**
		 * Hands the current path, if any, to the geometry and starts an empty one; every path
		 * setter and command adder below acts on the path most recently started here.
		 */
		public Builder addPath() {
			if (path != null) {
				freeform.pathWrapper.add(path);
			}
			path = new PathWrapper();
			return this;
		}

		/**
		 * Before the first addPath() path is null, so this and the other path setters and command
		 * adders throw NullPointerException.
		 */
		public Builder setPathWidth(double pathWidth) {
			path.pathWidth = pathWidth;
			return this;
		}
		
		public Builder setPathHeight(double pathHeight) {
			path.pathHeight = pathHeight;
			return this;
		}
		
		public Builder setExtrusionOk(boolean extrusionOk) {
			path.extrusionOk = extrusionOk;
			return this;
		}
		
		public Builder setStroke(boolean stroke) {
			path.stroke = stroke;
			return this;
		}
		
		public Builder setFill(CommonPath.Fill fill) {
			path.fill = fill;
			return this;
		}
		
		/**
		 * Commands are kept as unevaluated expressions and become concrete commands only in
		 * getPaths().
		 */
		public Builder addMoveCommand(Expression x, Expression y) {
			path.commandWrapperList.add(new MoveToCommandWrapper(x, y));
			return this;
		}
		
		public Builder addCloseCommand() {
			path.commandWrapperList.add(new CloseCommandWrapper());
			return this;
		}
		
		public Builder addLineCommand(Expression x, Expression y) {
			path.commandWrapperList.add(new LineToCommandWrapper(x, y));
			return this;
		}
		
		public Builder addArcCommand(Expression wr, Expression hr, Expression stAng, Expression swAng) {
			path.commandWrapperList.add(new ArcToCommandWrapper(wr, hr, stAng, swAng));
			return this;
		}

		public Builder addRectArcCommand(Expression x, Expression y, Expression w,
				Expression h, Expression stAng, Expression swAng) {
			path.commandWrapperList.add(new RectArcToCommandWrapper(x, y, w, h, stAng, swAng));
			return this;
		}
		
		public Builder addQuadBezCommand(Expression x1, Expression y1, Expression x2, Expression y2) {
			path.commandWrapperList.add(new QuadBezToCommandWrapper(x1, y1, x2, y2));
			return this;
		}
		
		public Builder addCubicBez(Expression x1, Expression y1,
				Expression x2, Expression y2, Expression x3, Expression y3) {
			path.commandWrapperList.add(new CubicBezToCommandWrapper(x1, y1, x2, y2, x3, y3));
			return this;
		}
		
		/**
		 * Returns the same instance the builder has been filling, so further calls on this builder
		 * still change that instance.
		 */
		public FreeformGeometry build() {
			if (freeform.retangleWrapper == null) {
				// Default text rectangle runs from 0, 0 to the "w" and "h" entries that update()
				// writes to valueMap.
				RetangleWrapper retangleWrapper = new RetangleWrapper();
				retangleWrapper.left = new LiteralValueExpression(0);
				retangleWrapper.top = new LiteralValueExpression(0);
				retangleWrapper.right = new VariableExpression("w");
				retangleWrapper.bottom = new VariableExpression("h");
				
				freeform.setRetangleWrapper(retangleWrapper);
			}
			
			// Appends the path still open from the last addPath(); if addPath() was never called,
			// the geometry has no paths.
			if (path != null) {
				freeform.pathWrapper.add(path);
			}
			
			freeform.coordSizeWidth = coordSizeWidth;
			freeform.coordSizeHeight = coordSizeHeight;
			return freeform;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.lanrobex.office.word.geometry.Geometry#getTextRectangle()
	 */
	@Override
	public Rectangle getTextRectangle() {
		// Each bound is computed against valueMap and cast to int, which truncates toward zero,
		// e.g. 99.7 becomes 99 and -0.4 becomes 0; update() must have run so "w", "h" and the
		// formulas are in the map.
		return new Rectangle(
				(int) retangleWrapper.left.compute(valueMap), 
				(int) retangleWrapper.top.compute(valueMap), 
				(int) retangleWrapper.right.compute(valueMap), 
				(int) retangleWrapper.bottom.compute(valueMap));
	}
	
	/* (non-Javadoc)
	 * @see com.lanrobex.office.word.geometry.Geometry#getPaths()
	 */
	@Override
	public List<CommonPath> getPaths() {
		// Builds new CommonPath objects on every call, so callers get fresh objects each time;
		// path order and command order follow the builder calls.
		List<CommonPath> commonPathList = new ArrayList<CommonPath>();
		for (PathWrapper pathWrapper : pathWrapper) {
			CommonPath commandPath = new CommonPath();
			commandPath.setWidth(pathWrapper.pathWidth);
			commandPath.setHeight(pathWrapper.pathHeight);
			commandPath.setFill(pathWrapper.fill);				
			commandPath.setStroke(pathWrapper.stroke);
			commandPath.setExtrusionOk(pathWrapper.extrusionOk);				
			for (CommandWrapper commandWrapper : pathWrapper.commandWrapperList) {
				// Each command is computed against the current valueMap, so the same wrapper gives
				// new coordinates after each update().
				commandPath.addCommand(commandWrapper.getCommand(valueMap));
			}
			commonPathList.add(commandPath);
		}
		return commonPathList;
	}

	/**
	 * Returns the live map, not a copy; changes made through it are seen by later evaluations
	 * until update() clears it.
	 */
	public Map<String, Double> getValueMap() {
		return valueMap;
	}

	public void setRetangleWrapper(RetangleWrapper retangleWrapper) {
		this.retangleWrapper = retangleWrapper;
	}

	/**
	 * Stores the given list reference itself, so later changes to the caller's list show up in
	 * getPaths().
	 */
	public void setPathWrapper(List<PathWrapper> pathWrapper) {
		this.pathWrapper = pathWrapper;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.word.geometry.Geometry#update()
	 */
	@Override
	protected void update() {
		// Clearing first drops names left by a previous run, so every value in the map comes from
		// this call.
		valueMap.clear();
		valueMap.put("w", w);
		valueMap.put("h", h);
		try {
			// Each result is stored before the next entry is computed; e.g. an adjust entry named
			// "a" that computes to 200 is in the map before any formula runs, so a formula reading
			// "a" sees 200.
			for (Fmla fmla : adjustList) {
				valueMap.put(fmla.name, fmla.exp.compute(valueMap));
			}
			for (Fmla fmla : formulaList) {
				valueMap.put(fmla.name, fmla.exp.compute(valueMap));
			}
		} catch (Exception e) {
			// Any failure while computing is rethrown unchecked with dump() as its message, which
			// lists w, h and every adjust entry and formula.
			throw new RuntimeException(dump(), e);
		}
	}
	
	/**
	 * Builds "[w,h][adjust entries][formulas]" with each entry written as name=expression and
	 * entries separated by ';', e.g. "[100.0,50.0][a=...][f1=...;f2=...]"; the flag named first
	 * turns true after the first entry, so no separator comes before it.
	 */
	private String dump() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(w);
		sb.append(',');
		sb.append(h);
		sb.append(']');
		
		sb.append('[');
		boolean first = false;
		for (Fmla fmla : adjustList) {
			if (first) {
				sb.append(';');
			}
			sb.append(fmla.name);
			sb.append('=');
			sb.append(fmla.exp);
			first = true;
		}
		sb.append(']');
		
		sb.append('[');
		first = false;
		for (Fmla fmla : formulaList) {
			if (first) {
				sb.append(';');
			}
			sb.append(fmla.name);
			sb.append('=');
			sb.append(fmla.exp);
			first = true;
		}
		sb.append(']');
		
		return sb.toString();
	}

	/**
	 * Coordinate size as passed to Builder.setCoordSize(); 0 if that was never called before
	 * build().
	 */
	public double getCoordSizeWidth() {
		return coordSizeWidth;
	}

	public double getCoordSizeHeight() {
		return coordSizeHeight;
	}
	
	/**
	 * Pairs a name with the expression whose result update() stores under that name.
	 */
	private static class Fmla {
		String name;
		FunctionExpression exp;

		public Fmla(String name, FunctionExpression exp) {
			this.name = name;
			this.exp = exp;
		}
		
		@Override
		protected Fmla clone() throws CloneNotSupportedException {
			// The name is copied into a new String and the expression is cloned rather than
			// shared.
			return new Fmla(new String(name), exp.clone());
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return "Fmla: [name=" + name + ", exp=" + exp + "]";
		}
	}
	
	/**
	 * Path attributes plus unevaluated commands; getPaths() copies the attributes onto a
	 * CommonPath and computes the commands.
	 */
	private static class PathWrapper {
		
		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return "PathWrapper: [pathWidth=" + pathWidth + ", pathHeight="
					+ pathHeight + ", fill=" + fill + ", stroke=" + stroke
					+ ", extrusionOk=" + extrusionOk + ", commandWrapperList=" + commandWrapperList
					+ "]";
		}

		private double pathWidth;
		private double pathHeight;
		private CommonPath.Fill fill;
		private boolean stroke;
		private boolean extrusionOk;
		private List<CommandWrapper> commandWrapperList = new ArrayList<CommandWrapper>();
		
		@Override
		public PathWrapper clone() throws CloneNotSupportedException {
			PathWrapper pathWrapper = new PathWrapper();
			if (commandWrapperList != null) {
				if (commandWrapperList.size() != 0) {
					List<CommandWrapper> list = new ArrayList<CommandWrapper>();
					for (CommandWrapper commandWrapper : commandWrapperList) {
						list.add(commandWrapper == null ? null : commandWrapper.clone());
					}
					pathWrapper.commandWrapperList = list;
				} else {
					pathWrapper.commandWrapperList = new ArrayList<CommandWrapper>();
				}
			}
			
			pathWrapper.pathWidth = pathWidth;
			pathWrapper.pathHeight = pathHeight;
			pathWrapper.fill = fill;
			pathWrapper.stroke = stroke;
			pathWrapper.extrusionOk = extrusionOk;
			return pathWrapper;
		}
	}

	/**
	 * A drawing command whose operands are still expressions; getCommand computes them against the
	 * given map, and clone is abstract so each subclass supplies its own copy.
	 */
	private static abstract class CommandWrapper {
		public abstract Command getCommand(Map<String, Double> valueMap);

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public abstract String toString();
		
		@Override
		public abstract CommandWrapper clone() throws CloneNotSupportedException;
	}
	
	private static class LineToCommandWrapper extends CommandWrapper {
		private Expression x;
		private Expression y;
		
		public LineToCommandWrapper(Expression x, Expression y) {
			super();
			this.x = x;
			this.y = y;
		}

		/* (non-Javadoc)
		 * @see com.lanrobex.office.word.geometry.freeform.FreeformGeometry.CommandWrapper#getCommand(java.util.Map)
		 */
		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			return new LineToCommand(x.compute(valueMap), y.compute(valueMap));
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return "LineToCommandWrapper: [x=" + x + ", y=" + y + "]";
		}

		@Override
		public LineToCommandWrapper clone()
				throws CloneNotSupportedException {
			// Null operands stay null in the copy and the rest are cloned; the other wrappers with
			// operands copy the same way.
			return new LineToCommandWrapper(x == null ? null : x.clone(), y == null ? null : y.clone());
		}
	}
	
	private static class MoveToCommandWrapper extends CommandWrapper {
		private Expression x;
		private Expression y;
		
		public MoveToCommandWrapper(Expression x, Expression y) {
			super();
			this.x = x;
			this.y = y;
		}

		/* (non-Javadoc)
		 * @see com.lanrobex.office.word.geometry.freeform.FreeformGeometry.CommandWrapper#getCommand(java.util.Map)
		 */
		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			return new MoveToCommand(x.compute(valueMap), y.compute(valueMap));
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return "MoveToCommandWrapper: [x=" + x + ", y=" + y + "]";
		}
		
		@Override
		public MoveToCommandWrapper clone()
				throws CloneNotSupportedException {
			return new MoveToCommandWrapper(x == null ? null : x.clone(), y == null ? null : y.clone());
		}
	}
	
	private static class CloseCommandWrapper extends CommandWrapper {

		/**
		 * Private, yet Builder can still call it because both classes are nested in
		 * FreeformGeometry.
		 */
		private CloseCommandWrapper() {
			super();
		}

		/* (non-Javadoc)
		 * @see com.lanrobex.office.word.geometry.freeform.FreeformGeometry.CommandWrapper#getCommand(java.util.Map)
		 */
		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			// Has no operands, so the map is not read.
			return new CloseCommand();
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return "CloseCommandWrapper: []";
		}

		@Override
		public CloseCommandWrapper clone()
				throws CloneNotSupportedException {
			return new CloseCommandWrapper();
		}
	}
	
	private static class ArcToCommandWrapper extends CommandWrapper {
		private Expression wR;
		private Expression hR;
		private Expression stAng;
		private Expression swAng;
		
		public ArcToCommandWrapper(Expression wR, Expression hR,
				Expression stAng, Expression swAng) {
			super();
			this.wR = wR;
			this.hR = hR;
			this.stAng = stAng;
			this.swAng = swAng;
		}

		/* (non-Javadoc)
		 * @see com.lanrobex.office.word.geometry.freeform.FreeformGeometry.CommandWrapper#getCommand(java.util.Map)
		 */
		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			// Passes wR, hR, stAng and swAng to ArcToCommand in that order, each computed against
			// the same map.
			return new ArcToCommand(wR.compute(valueMap), hR.compute(valueMap), 
					stAng.compute(valueMap), swAng.compute(valueMap));
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return "ArcToCommandWrapper: [wR=" + wR + ", hR=" + hR
					+ ", stAng=" + stAng + ", swAng=" + swAng + "]";
		}

		@Override
		public ArcToCommandWrapper clone()
				throws CloneNotSupportedException {
			return new ArcToCommandWrapper(wR == null ? null : wR.clone(), hR == null ? null : hR.clone(), 
					stAng == null ? null : stAng.clone(), swAng == null ? null : swAng.clone());
		}
	}

	private static class RectArcToCommandWrapper extends CommandWrapper {
		private Expression xR;
		private Expression yR;
		private Expression wR;
		private Expression hR;
		private Expression stAng;
		private Expression swAng;
		
		public RectArcToCommandWrapper(Expression xR, Expression yR, Expression wR, 
				Expression hR, Expression stAng, Expression swAng) {
			super();
			this.xR = xR;
			this.yR = yR;
			this.wR = wR;
			this.hR = hR;
			this.stAng = stAng;
			this.swAng = swAng;
		}

		/* (non-Javadoc)
		 * @see com.lanrobex.office.word.geometry.freeform.FreeformGeometry.CommandWrapper#getCommand(java.util.Map)
		 */
		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			// The six operands are computed in argument order and passed in the same order as the
			// fields.
			return new RectArcToCommand(
					xR.compute(valueMap), 
					yR.compute(valueMap), 
					wR.compute(valueMap), 
					hR.compute(valueMap),
					stAng.compute(valueMap), 
					swAng.compute(valueMap));
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return "RectArcToCommandWrapper: [xR=" + xR + ", yR=" + yR
					+ ", wR=" + wR + ", hR=" + hR + ", stAng=" + stAng
					+ ", swAng=" + swAng + "]";
		}

		@Override
		public RectArcToCommandWrapper clone()
				throws CloneNotSupportedException {
			return new RectArcToCommandWrapper(
					xR == null ? null : xR.clone(), 
					yR == null ? null : yR.clone(), 
					wR == null ? null : wR.clone(),
					hR == null ? null : hR.clone(), 
					stAng == null ? null : stAng.clone(),
					swAng == null ? null : swAng.clone());
		}
	}

	private static class QuadBezToCommandWrapper extends CommandWrapper {
		private Expression x1;
		private Expression y1;
		private Expression x2;
		private Expression y2;
		
		public QuadBezToCommandWrapper(Expression x1, Expression y1,
				Expression x2, Expression y2) {
			super();
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
		}

		/* (non-Javadoc)
		 * @see com.lanrobex.office.word.geometry.freeform.FreeformGeometry.CommandWrapper#getCommand(java.util.Map)
		 */
		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			// Computes x1, y1, x2, y2 in that order and passes them straight to QuadBezToCommand.
			return new QuadBezToCommand(x1.compute(valueMap), y1.compute(valueMap), 
					x2.compute(valueMap), y2.compute(valueMap));
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return "QuadBezToCommandWrapper: [x1=" + x1 + ", y1=" + y1
					+ ", x2=" + x2 + ", y2=" + y2 + "]";
		} 
		
		@Override
		public QuadBezToCommandWrapper clone()
				throws CloneNotSupportedException {
			return new QuadBezToCommandWrapper(
					x1 == null ? null : x1.clone(), 
					y1 == null ? null : y1.clone(), 
					x2 == null ? null : x2.clone(), 
					y2 == null ? null : y2.clone());
		}
	}

	private static class CubicBezToCommandWrapper extends CommandWrapper {
		private Expression x1;
		private Expression y1;
		private Expression x2;
		private Expression y2;
		private Expression x3;
		private Expression y3;
		
		public CubicBezToCommandWrapper(Expression x1, Expression y1,
				Expression x2, Expression y2, Expression x3, Expression y3) {
			super();
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
			this.x3 = x3;
			this.y3 = y3;
		}

		/* (non-Javadoc)
		 * @see com.lanrobex.office.word.geometry.freeform.FreeformGeometry.CommandWrapper#getCommand(java.util.Map)
		 */
		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			// Computes the three coordinate pairs in order and passes them straight to
			// CubicBezToCommand.
			return new CubicBezToCommand(
					x1.compute(valueMap), y1.compute(valueMap), 
					x2.compute(valueMap), y2.compute(valueMap),
					x3.compute(valueMap), y3.compute(valueMap));
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return "CubicBezToCommandWrapper: [x1=" + x1 + ", y1=" + y1
					+ ", x2=" + x2 + ", y2=" + y2 + ", x3=" + x3 + ", y3="
					+ y3 + "]";
		}

		@Override
		public CubicBezToCommandWrapper clone()
				throws CloneNotSupportedException {
			return new CubicBezToCommandWrapper(
					x1 == null ? null : x1.clone(), 
					y1 == null ? null : y1.clone(), 
					x2 == null ? null : x2.clone(),
					y2 == null ? null : y2.clone(), 
					x3 == null ? null : x3.clone(),
					y3 == null ? null : y3.clone());
		}
	}

	/**
	 * Four bound expressions for the text rectangle, computed by getTextRectangle().
	 */
	private static class RetangleWrapper {
		private Expression left;
		private Expression top;
		private Expression right;
		private Expression bottom;

		RetangleWrapper() {
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return "RetangleWrapper: [left=" + left + ", top=" + top
					+ ", right=" + right + ", bottom=" + bottom + "]";
		}

		@Override
		public RetangleWrapper clone()
				throws CloneNotSupportedException {
			// Only non-null bounds are cloned; a null bound stays null in the copy.
			RetangleWrapper wrapper = new RetangleWrapper();
			if (left != null) {
				wrapper.left = left.clone();
			}
			if (top != null) {
				wrapper.top = top.clone();
			}
			if (right != null) {
				wrapper.right = right.clone();
			}
			if (bottom != null) {
				wrapper.bottom = bottom.clone();
			}
			return wrapper;
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "FreeformGeometry: [valueMap=" + valueMap + ", formulaList="
				+ formulaList + ", adjustList=" + adjustList + ", pathWrapper="
				+ pathWrapper + ", retangleWrapper=" + retangleWrapper
				+ ", coorsizeWidth=" + coordSizeWidth + ", coordSizeHeight=" + coordSizeHeight
				+ "]";
	}
	
	@Override
	public FreeformGeometry clone() throws CloneNotSupportedException {
		// Starts from a fresh instance, so any field not copied below keeps the default it starts
		// with.
		FreeformGeometry geometry = new FreeformGeometry();
		// update(w, h) runs while the copy's adjust and formula lists are still empty; the
		// valueMap it ends with is replaced below by a copy of this instance's map.
		geometry.update(w, h);
		geometry.coordSizeHeight = coordSizeHeight;
		geometry.coordSizeWidth = coordSizeWidth;
		// Values are re-boxed one by one and null values kept, so the copy's map is a separate
		// object from this one.
		if (valueMap != null) {
			if (valueMap.size() != 0) {
				Set<String> set = valueMap.keySet();
				Map<String, Double> map = new HashMap<String, Double>();
				for (String string : set) {
					Double value = valueMap.get(string);
					map.put(string, value == null ? null : Double.valueOf(value.doubleValue()));
				}
				geometry.valueMap = map;
			} else {
				geometry.valueMap = new HashMap<String, Double>();
			}
		}
		// Each Fmla is cloned, null entries stay null and an empty list becomes a new empty list;
		// adjustList and pathWrapper follow the same rule below.
		if (formulaList != null) {
			if (formulaList.size() != 0) {
				List<Fmla> list = new ArrayList<Fmla>();
				for (Fmla fmla : formulaList) {
					list.add(fmla == null ? null : fmla.clone());
				}
				geometry.formulaList = list;
			} else {
				geometry.formulaList = new ArrayList<Fmla>();
			}
		}
		if (adjustList != null) {
			if (adjustList.size() != 0) {
				List<Fmla> list = new ArrayList<Fmla>();
				for (Fmla fmla : adjustList) {
					list.add(fmla == null ? null : fmla.clone());
				}
				geometry.adjustList = list;
			} else {
				geometry.adjustList = new ArrayList<Fmla>();
			}
		}
		if (pathWrapper != null) {
			if (pathWrapper.size() != 0) {
				List<PathWrapper> list = new ArrayList<PathWrapper>();
				for (PathWrapper wrapper : pathWrapper) {
					list.add(wrapper == null ? null : wrapper.clone());
				}
				geometry.pathWrapper = list;
			} else {
				geometry.pathWrapper = new ArrayList<PathWrapper>();
			}
		}
		// When this instance has no rectangle, the copy keeps the null it started with.
		if (retangleWrapper != null) {
			geometry.retangleWrapper = retangleWrapper.clone();
		}
		return geometry;
	}

}
