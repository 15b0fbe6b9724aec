/*
 * Copies the input, moving each code point from U+1D400 to U+1D7FF into the private use area
 * starting at U+E000, so U+1D400 becomes U+E000 and U+1D7FF becomes U+E3FF; all other characters
 * pass through unchanged.
 */
package com.lanrobex.office.powerpoint.typeface;

import javax.annotation.Nonnull;

public class MathAlphaSymbolsHandler implements TypefaceMappingHandler
{
	private static final int RANGE_MIN = 0x1D400;
	private static final int RANGE_MAX = 0x1D7FF;
	private static final int REINDEX_BASE = 0xE000;

	@Nonnull
	@Override
	public String process(@Nonnull String input)
	{
		int inputLen = input.length();
		StringBuilder sb = new StringBuilder(inputLen);

		for (int i = 0; i < inputLen; ++i)
		{
			char high = input.charAt(i);
			if (Character.isHighSurrogate(high))
			{
				int codePoint = input.codePointAt(i);
				if (codePoint >= RANGE_MIN && codePoint <= RANGE_MAX)
				{
					codePoint -= RANGE_MIN - REINDEX_BASE;
				}
				sb.append(Character.toChars(codePoint));
				// Skips the low surrogate that codePointAt already consumed.
				i++;
			}
			else
			{
				sb.append(high);
			}
		}
		return sb.toString();
	}
}
