package com.lanrobex.office.powerpoint.typeface;

import javax.annotation.Nonnull;

/**
 * Maps the characters of a text to the code points that a typeface draws them with.
 */
public interface TypefaceMappingHandler {

	@Nonnull
	String process(@Nonnull String input);
}
