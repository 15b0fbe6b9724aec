/*
 * Describes a line's dash pattern as an array of dash and gap lengths, with shared predefined
 * patterns and a Custom subclass for any array. Two dash properties are equal when their arrays
 * hold the same numbers, whichever subclass produced them.
 */
package com.lanrobex.office.powerpoint.properties;

import java.util.Arrays;

public abstract class LineDashProperty implements Property {

	/**
	 * NONE has no array at all; its getDashStopList returns null.
	 */
	public static final LineDashProperty NONE = new LineDashProperty() {
		@Override
		public int[] getDashStopList() {
			return null;
		}
	};

	public static final LineDashProperty DASH = new LineDashProperty() {
		@Override
		public int[] getDashStopList() {
			// Each predefined pattern builds a new array on every call, so a caller changing the
			// returned array doesn't alter the constant.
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

	public static final LineDashProperty SOLID = new LineDashProperty() {
		@Override
		public int[] getDashStopList() {
			// SOLID is a one-entry array, so equals tells it apart from NONE: Arrays.equals(null,
			// {1}) is false.
			return new int[] { 1 };
		}
	};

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

	private static final long serialVersionUID = -542247487011328364L;

	/**
	 * Custom returns the array it was given, not a copy, so changes to that array after
	 * construction change the pattern.
	 */
	public static class Custom extends LineDashProperty {
		private int[] dashDot;

		public Custom(int[] dashDot) {
			this.dashDot = dashDot;
		}

		public int[] getDashStopList() {
			return dashDot;
		}
	}

	public abstract int[] getDashStopList();

	@Override
	public boolean equals(Property property) {
		if (property instanceof LineDashProperty) {
			int[] arr = ((LineDashProperty) property).getDashStopList();
			// Arrays.equals compares element by element and treats two nulls as equal; for example
			// DASH equals new Custom(new int[] {4, 3}), and NONE equals new Custom(null).
			if (Arrays.equals(getDashStopList(), arr)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
