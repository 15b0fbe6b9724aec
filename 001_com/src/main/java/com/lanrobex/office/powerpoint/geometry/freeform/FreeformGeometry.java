/*
 * Describes a shape whose path coordinates and text box are expressions over named values, not
 * fixed numbers. The Builder collects adjust entries, formula entries, a text rectangle and paths
 * made of command templates. update() refills the shared value map from the current w and h, then
 * evaluates the adjust entries and then the formulas in insertion order. getPaths() and
 * getTextRectangle() evaluate their stored expressions against that map, so they reflect the size
 * used by the latest update().
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.Command;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.CubicBezToCommand;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.QuadBezToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.common.base.Preconditions;

public class FreeformGeometry extends Geometry {

	/**
	 * Shared by every expression in this geometry and rebuilt by update(); getValueMap() hands out
	 * this live map, not a snapshot.
	 */
	private Map<String, Double> valueMap = new HashMap<String, Double>();

	/**
	 * Evaluated after adjustList, in insertion order, so a formula can read any adjust value and
	 * any earlier formula.
	 */
	private java.util.List<Fmla> formulaList = new ArrayList<Fmla>();

	private java.util.List<PathWrapper> pathWrapper = new ArrayList<PathWrapper>();

	private java.util.List<Fmla> adjustList = new ArrayList<Fmla>();

	/**
	 * Stays null until set; build() puts in a default covering 0,0 to w,h when none was given.
	 */
	private RetangleWrapper retangleWrapper;

	public FreeformGeometry() {
	}

	@Override
	public Rectangle getTextRectangle() {
		// Needs retangleWrapper set, as build() ensures. Each computed value is truncated by the
		// int cast, e.g. 99.9 becomes 99 and -0.5 becomes 0.
		return new Rectangle((int) retangleWrapper.left.compute(valueMap), (int) retangleWrapper.top.compute(valueMap), (int) retangleWrapper.right.compute(valueMap),
				(int) retangleWrapper.bottom.compute(valueMap));
	}

	@Override
	public List<CommonPath> getPaths() {
		// Creates fresh CommonPath and Command objects on each call, so after update() with a new
		// size the coordinates change with it.
		List<CommonPath> commonPathList = new ArrayList<CommonPath>();

		for (PathWrapper wrapper : pathWrapper) {
			CommonPath commonPath = new CommonPath();
			commonPath.setWidth(wrapper.pathWidth);
			commonPath.setHeight(wrapper.pathHeight);
			commonPath.setFill(wrapper.fill);
			commonPath.setStroke(wrapper.stroke);
			commonPath.setExtrusionOk(wrapper.extrusionOk);

			for (CommandWrapper commandwrapper : wrapper.commandWrapperList) {
				// Commands are added in the order the builder recorded them.
				commonPath.addCommand(commandwrapper.getCommand(valueMap));
			}
			commonPathList.add(commonPath);
		}
		return commonPathList;
	}

	public Map<String, Double> getValueMap() {
		return valueMap;
	}

	public void setRetangleWrapper(RetangleWrapper wrapper) {
		this.retangleWrapper = wrapper;
	}

	/**
	 * Replaces the list object itself, so paths added earlier through the builder are no longer
	 * used.
	 */
	public void setPathWrapper(List<PathWrapper> wrapper) {
		this.pathWrapper = wrapper;
	}

	@Override
	protected void update() {
		// Clearing first drops names left from an earlier evaluation, so a name not defined again
		// cannot carry over a stale value.
		valueMap.clear();
		// w and h must be present before any entry runs, because constant and variable expressions
		// read them by these keys.
		valueMap.put("w", w);
		valueMap.put("h", h);
		try {
			for (Fmla ad : adjustList) {
				// Each result is stored at once, so later entries can read it; a name used twice
				// is overwritten, and entries after it see the newer value.
				valueMap.put(ad.name, ad.exp.compute(valueMap));
			}
			for (Fmla fmla : formulaList) {
				valueMap.put(fmla.name, fmla.exp.compute(valueMap));
			}
		} catch(Exception e) {
			// Any failure is rethrown with the dump of the inputs as the message and the original
			// exception as the cause.
			throw new RuntimeException(dump(), e);
		}
	}

	/**
	 * Builds text of the form [w,h][name=exp;name=exp][name=exp], with the adjust entries in the
	 * second brackets and the formulas in the third; an empty list gives [].
	 */
	private String dump() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(w);
		sb.append(',');
		sb.append(h);
		sb.append(']');

		sb.append('[');
		boolean flag = false;
		for (Fmla fmla : adjustList) {
			// The flag puts separators only between entries, never before the first.
			if (flag) {
				sb.append(';');
			}
			sb.append(fmla.name);
			sb.append('=');
			sb.append(fmla.exp);
			flag = true;
		}
		sb.append(']');

		sb.append('[');
		flag = false;
		for (Fmla fmla : formulaList) {
			if (flag) {
				sb.append(';');
			}
			sb.append(fmla.name);
			sb.append('=');
			sb.append(fmla.exp);
			flag = true;
		}
		sb.append(']');
		return sb.toString();
	}

	/**
	 * Pairs the key under which a result is stored in valueMap with the expression that produces
	 * it.
	 */
	private static class Fmla {

		String name;

		FunctionExpression exp;

		public Fmla(String name, FunctionExpression expression) {
			this.name = name;
			this.exp = expression;
		}

	}

	private static class RetangleWrapper {

		private Expression left;

		private Expression top;

		private Expression right;

		private Expression bottom;

	}

	/**
	 * Templates for path commands: getCommand evaluates the stored expressions against the given
	 * values and returns a new concrete Command each time.
	 */
	private static abstract class CommandWrapper {

		public abstract Command getCommand(Map<String, Double> valueMap);
	}

	private static class MoveToCommandWrapper extends CommandWrapper {

		private Expression x;

		private Expression y;

		public MoveToCommandWrapper(Expression x, Expression y) {
			super();
			this.x = x;
			this.y = y;
		}

		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			return new MoveToCommand(x.compute(valueMap), y.compute(valueMap));
		}

	}

	/**
	 * Has no coordinates, so its result does not depend on the value map.
	 */
	private static class CloseCommandWrapper extends CommandWrapper {

		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			return new CloseCommand();
		}
	}

	private static class LineToCommandWrapper extends CommandWrapper {

		private Expression x;

		private Expression y;

		public LineToCommandWrapper(Expression x, Expression y) {
			super();
			this.x = x;
			this.y = y;
		}

		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			return new LineToCommand(x.compute(valueMap), y.compute(valueMap));
		}

	}
	private static class QuadBezToCommandWrapper extends CommandWrapper {

		private Expression x1;

		private Expression y1;

		private Expression x2;

		private Expression y2;

		public QuadBezToCommandWrapper(Expression x1, Expression y1, Expression x2, Expression y2) {
			super();
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
		}

		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			return new QuadBezToCommand(x1.compute(valueMap), y1.compute(valueMap), x2.compute(valueMap), y2.compute(valueMap));
		}

	}

	private static class CubicBezToCommandWrapper extends CommandWrapper {

		private Expression x1;

		private Expression y1;

		private Expression x2;

		private Expression y2;

		private Expression x3;

		private Expression y3;

		public CubicBezToCommandWrapper(Expression x1, Expression y1, Expression x2, Expression y2, Expression x3, Expression y3) {
			super();
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
			this.x3 = x3;
			this.y3 = y3;
		}

		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			return new CubicBezToCommand(x1.compute(valueMap), y1.compute(valueMap), x2.compute(valueMap), y2.compute(valueMap), x3.compute(valueMap), y3.compute(valueMap));
		}

	}

	/**
	 * The four evaluated expressions are passed in the order width radius, height radius, start
	 * angle, swing angle.
	 */
	private static class ArcToCommandWrapper extends CommandWrapper {

		private Expression wR;

		private Expression hR;

		private Expression stAng;

		private Expression swAng;

		public ArcToCommandWrapper(Expression wR, Expression hR, Expression stAng, Expression swAng) {
			super();
			this.wR = wR;
			this.hR = hR;
			this.stAng = stAng;
			this.swAng = swAng;
		}

		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			return new ArcToCommand(wR.compute(valueMap), hR.compute(valueMap), stAng.compute(valueMap), swAng.compute(valueMap));
		}
	}

	/**
	 * Per-path settings that getPaths() copies into each CommonPath; any setting the builder never
	 * touches keeps its default of 0, false or null.
	 */
	private static class PathWrapper {

		private double pathWidth;

		private double pathHeight;

		private boolean extrusionOk;

		private boolean stroke;

		private CommonPath.Fill fill;

		private java.util.List<CommandWrapper> commandWrapperList;

		public PathWrapper() {
			commandWrapperList = new ArrayList<CommandWrapper>();
		}

	}

	/**
	 * Keeps one current path: addPath() stores the previous one and starts a new one, and build()
	 * stores the last. Path setters and command adders need a current path, otherwise path is null
	 * and they throw NullPointerException.
	 */
	public static class Builder {

		private FreeformGeometry freeform;
		private PathWrapper path;

		public Builder() {
			freeform = new FreeformGeometry();
		}

		public Builder setTextRetangle(Expression left, Expression top, Expression right, Expression bottom) {
			// Throws IllegalStateException once addPath() has been called, so the text rectangle
			// must be set before any path.
			Preconditions.checkState(path == null);
			freeform.retangleWrapper = new RetangleWrapper();
			freeform.retangleWrapper.left = left;
			freeform.retangleWrapper.top = top;
			freeform.retangleWrapper.right = right;
			freeform.retangleWrapper.bottom = bottom;
			return this;
		}

		public Builder addAdjust(String name, FunctionExpression exp) {
			freeform.adjustList.add(new Fmla(name, exp));
			return this;
		}

		public Builder addFmla(String name, FunctionExpression exp) {
			freeform.formulaList.add(new Fmla(name, exp));
			return this;
		}

		/**
		 * For addPath, commands A, addPath, commands B, build(): the second addPath stores the A
		 * path and build() stores the B path, giving the list [A, B].
		 */
		public Builder addPath() {
			if (this.path != null) {
				freeform.pathWrapper.add(path);
			}
			path = new PathWrapper();
			return this;
		}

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

		public Builder addArcCommand(Expression wR, Expression hR, Expression stAng, Expression swAng) {
			path.commandWrapperList.add(new ArcToCommandWrapper(wR, hR, stAng, swAng));
			return this;
		}

		public Builder addQuadBezCommand(Expression x1, Expression y1, Expression x2, Expression y2) {
			path.commandWrapperList.add(new QuadBezToCommandWrapper(x1, y1, x2, y2));
			return this;
		}

		public Builder addCubicBez(Expression x1, Expression y1, Expression x2, Expression y2, Expression x3, Expression y3) {
			path.commandWrapperList.add(new CubicBezToCommandWrapper(x1, y1, x2, y2, x3, y3));
			return this;
		}

		public FreeformGeometry build() {
			// The default text rectangle runs from 0,0 to the values of "w" and "h", so it follows
			// the size set at update().
			if (freeform.retangleWrapper == null) {
				RetangleWrapper wrapper = new RetangleWrapper();
				wrapper.left = new LiteralValueExpression(0.0);
				wrapper.top = new LiteralValueExpression(0.0);
				wrapper.right = new VariableExpression("w");
				wrapper.bottom = new VariableExpression("h");
				freeform.setRetangleWrapper(wrapper);
			}
			// Without this, the last path started would never reach the list.
			if (path != null) {
				freeform.pathWrapper.add(path);
			}
			return freeform;
		}
	}

}
