/*
 * Represents a line dash style as an int array returned by getDashStopList, with shared predefined
 * constants and a Custom subclass for arbitrary arrays. Each constant is its own anonymous
 * subclass, so clone finds the matching constant by class and returns that shared instance instead
 * of a copy. equals compares the arrays by content, so a Custom holding {4, 3} equals DASH.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.Property;

import java.util.Arrays;

public abstract class LineDashProperty extends Property {

	private static final long serialVersionUID = -3268615249712513425L;

	/**
	 * NONE's list is null. Arrays.equals treats two nulls as equal, so NONE equals a Custom built
	 * with null.
	 */
	public static final LineDashProperty NONE = new LineDashProperty() {
		@Override
		public int[] getDashStopList() {
			return null;
		}
	};
	
	/**
	 * Each predefined constant builds a new array on every call, so a caller may change the
	 * returned array without affecting the constant.
	 */
	public static final LineDashProperty DASH = new LineDashProperty() {
		@Override
		public int[] getDashStopList() {
			return new int[] { 4, 3 };
		}
	};
	
	public static final LineDashProperty DASH_DOT = new LineDashProperty() {
		@Override
		public int[] getDashStopList() {
			return new int[] { 4, 3, 1, 3 };
		}
	};
	
	public static final LineDashProperty DOT = new LineDashProperty() {
		@Override
		public int[] getDashStopList() {
			return new int[] { 1, 3 };
		}
	};

	public static final LineDashProperty LARGE_DASH = new LineDashProperty() {
		@Override
		public int[] getDashStopList() {
			return new int[] { 8, 3 };
		}
	};
	
	public static final LineDashProperty LARGE_DASH_DOT = new LineDashProperty() {
		@Override
		public int[] getDashStopList() {
			return new int[] { 8, 3, 1, 3 };
		}
	};
	
	public static final LineDashProperty LARGE_DASH_DOT_DOT = new LineDashProperty() {
		@Override
		public int[] getDashStopList() {
			return new int[] { 8, 3, 1, 3, 1, 3 };
		}
	};
	
	/**
	 * SOLID has a one-element list, which keeps it distinct from NONE's null in equals.
	 */
	public static final LineDashProperty SOLID = new LineDashProperty() {
		@Override
		public int[] getDashStopList() {
			return new int[] { 1 };
		}
	};

	/**
	 * The SYSTEM_ lists use 1 where the other dashed constants use 3 after each stop.
	 */
	public static final LineDashProperty SYSTEM_DASH = new LineDashProperty() {
		@Override
		public int[] getDashStopList() {
			return new int[] { 3, 1 };
		}
	};

	public static final LineDashProperty SYSTEM_DASH_DOT = new LineDashProperty() {
		@Override
		public int[] getDashStopList() {
			return new int[] { 3, 1, 1, 1 };
		}
	};
	
	public static final LineDashProperty SYSTEM_DASH_DOT_DOT = new LineDashProperty() {
		@Override
		public int[] getDashStopList() {
			return new int[] { 3, 1, 1, 1, 1, 1 };
		}
	};
	
	public static final LineDashProperty SYSTEM_DOT = new LineDashProperty() {
		@Override
		public int[] getDashStopList() {
			return new int[] { 1, 1 };
		}
	};

	@Override
	public boolean equals(Property property) {
		// Any subclass, including Custom, is compared by its list's contents alone; its concrete
		// class is not checked.
		if (property instanceof LineDashProperty) {
			int[] that = ((LineDashProperty)property).getDashStopList();
			return Arrays.equals(getDashStopList(), that);
		}
		return false;
	}

	/**
	 * Implementations choose between a fresh array per call and a held reference; Custom returns
	 * its stored array.
	 */
	public abstract int[] getDashStopList();

	@Override
	public LineDashProperty clone() throws CloneNotSupportedException {
		LineDashProperty prop=null;
		// Each anonymous constant has its own class, so isInstance matches only that constant, and
		// the first match in this chain wins.
		if(DASH.getClass().isInstance(this)){
			prop=DASH;
		}else if(DASH_DOT.getClass().isInstance(this)){
			prop=DASH_DOT;
		}else if(DOT.getClass().isInstance(this)){
			prop=DOT;
		}else if(LARGE_DASH.getClass().isInstance(this)){
			prop=LARGE_DASH;
		}else if(LARGE_DASH_DOT.getClass().isInstance(this)){
			prop=LARGE_DASH_DOT;
		}else if(LARGE_DASH_DOT_DOT.getClass().isInstance(this)){
			prop=LARGE_DASH_DOT_DOT;
		}else if(SOLID.getClass().isInstance(this)){
			prop=SOLID;
		}else if(SYSTEM_DASH.getClass().isInstance(this)){
			prop=SYSTEM_DASH;
		}else if(SYSTEM_DASH_DOT.getClass().isInstance(this)){
			prop=SYSTEM_DASH_DOT;
		}else if(SYSTEM_DASH_DOT_DOT.getClass().isInstance(this)){
			prop=SYSTEM_DASH_DOT_DOT;
		}else if(SYSTEM_DOT.getClass().isInstance(this)){
			prop=SYSTEM_DOT;
		}else{
			// NONE, and any instance whose class matches none of the checks above, falls through
			// to NONE.
			prop=NONE;
		}
		return prop;
	}
	
	
	@Override
	public String toString() {
		// Prints the list contents, so NONE shows as null.
		return "LineDashProperty [getDashStopList()="
				+ Arrays.toString(getDashStopList()) + "]";
	}

	/**
	 * Holds the caller's array by reference, so later changes to that array change this pattern
	 * and what it equals.
	 */
	public static class Custom extends LineDashProperty {
		private int[] dashDot;
		public Custom(int[] dashDot) {
			this.dashDot = dashDot;
		}

		@Override
		public int[] getDashStopList() {
			return dashDot;
		}
		
		@Override
		public Custom clone() throws CloneNotSupportedException {
			// The array is copied element by element so the clone shares no storage; null stays
			// null, and an empty array becomes a new empty array.
			int[] dashDotValue;
			if (dashDot == null) {
				dashDotValue =  null;
			} else if (dashDot != null && dashDot.length == 0) {
				dashDotValue =  new int[0];
			} else {
				dashDotValue =  new int[dashDot.length];
				for (int i = 0; i < dashDot.length; i++) {
					dashDotValue[i] = dashDot[i];
				}
			}
			Custom custom = new Custom(dashDotValue);
			return custom;
		}
	}
}
