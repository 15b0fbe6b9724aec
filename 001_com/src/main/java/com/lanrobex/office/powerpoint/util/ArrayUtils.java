/*
 * Finds the first position in keys[begin, end) holding a value at least as large as the one
 * searched for, or end when none does; keys must be ascending.
 */
package com.lanrobex.office.powerpoint.util;

public class ArrayUtils
{
	public static int binarySearch(int[] keys, int value, int begin, int end)
	{
		int l = begin;
		int r = end - 1;
		if(l > r)
			return end;
		int m = (l + r) >> 1;
		while(l < r)
		{
			if(keys[m] >= value)
				r = m;
			else
				l = m + 1;
			m = (l + r) >> 1;
		}

		if(keys[m] < value)
			++m;

		return m;
	}
}
