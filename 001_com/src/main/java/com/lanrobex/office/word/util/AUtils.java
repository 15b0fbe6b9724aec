package com.lanrobex.office.word.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Small helpers over lists and arrays for the Word layout.
 */
public final class AUtils {

	private AUtils() {
	}

	/** The first element, null for an empty list. */
	public static <T> T first(List<T> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	/** The last element, null for an empty list. */
	public static <T> T last(List<T> list) {
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	public static <T extends Comparable<? super T>> T min(List<T> list) {
		// Throws NoSuchElementException on an empty list, unlike first and last.
		return Collections.min(list);
	}

	public static int sum(List<Integer> list) {
		int sum = 0;
		for (Integer value : list) {
			// Each value is unboxed, so a null element throws; the int sum can overflow without
			// any error.
			sum += value;
		}
		return sum;
	}

	/** A list of count elements, each value. */
	public static <T> List<T> createAndFill(int count, T value) {
		// Copied into an ArrayList so the result can be modified, which nCopies alone does not
		// allow; a negative count throws.
		return new ArrayList<T>(Collections.nCopies(count, value));
	}

	public static char[] copyOfRange(char[] chars, int from, int to) {
		return Arrays.copyOfRange(chars, from, to);
	}
}
