/*
 * Replaces every non-overlapping occurrence of a substring, optionally ignoring case, and reports
 * how many it replaced through an optional counter.
 */
package com.lanrobex.sdk.view.excel.util;

import com.lanrobex.office.util.ref.IntRef;

public class StringUtils
{
	public static String replaceAll( String str, final String searchFor, final String replaceWith,
	                                 boolean casesensitive, IntRef counter )
	{
		String temp = str;
		int counterValue = 0;
		String tempSearchFor = searchFor;
		int searchForLength = searchFor.length();

		// An empty search string would match forever at the same position
		if( searchForLength == 0 )
		{
			if( counter != null )
				counter.value = 0;
			return str;
		}

		// Matching runs on lowercased copies, but text is sliced from the original str, so
		// unmatched parts keep their case.
		if( !casesensitive )
		{
			temp = temp.toLowerCase();
			tempSearchFor = tempSearchFor.toLowerCase();
		}

		final StringBuilder replaceBuilder = new StringBuilder();
		int currentPosition = 0;
		int positionBackup = 0;
		while( currentPosition != -1 )
		{
			// After the last miss, positionBackup holds the end of the last match, so the tail is
			// copied from there; for example, "aXa" with "x" to "y", ignoring case, matches at 1,
			// copies the tail from 2, gives "aya" and counts 1.
			positionBackup = currentPosition;

			currentPosition = temp.indexOf( tempSearchFor, currentPosition );
			if( currentPosition != -1 )
			{
				replaceBuilder.append( str.subSequence( positionBackup, currentPosition ) );
				replaceBuilder.append( replaceWith );
				currentPosition += searchForLength;
				++counterValue;
			}
		}

		replaceBuilder.append( str.subSequence( positionBackup, str.length() ) );

		if( counter != null )
			counter.value = counterValue;

		return replaceBuilder.toString();
	}

}
