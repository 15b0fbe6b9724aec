/*
 * Binary search returning the first index in [fromIndex, fromIndex + length) whose value is at
 * least key, or fromIndex + length if there is none. The range must be sorted ascending.
 */
package com.lanrobex.util;

public class ArrayUtils {

	public static int binarySearch(int _versions[], final int key, final int fromIndex, final int length) {
		int result;

		int first = fromIndex - 1;
		int last = fromIndex + length;
        while (last - first > 1) {
            int middle = (first + last) / 2;
            if (_versions[middle] < key)
                first = middle;
            else
                last = middle;
        }
        if(last == fromIndex + length)
        	result = last;
        else if(_versions[last] == key)
        	result = last;
        else
        	result = last;

		return result;


	}

}
