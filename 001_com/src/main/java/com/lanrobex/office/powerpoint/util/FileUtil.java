/*
 * Returns the text after the last dot of a file's name, such as gz for archive.tar.gz, or null
 * when the name has no dot.
 */
package com.lanrobex.office.powerpoint.util;

import java.io.File;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public final class FileUtil
{
	private FileUtil() { };

	@CheckForNull
	public static String getExtension(@Nonnull final File file)
	{
		String name = file.getName();
		final int idx = name.lastIndexOf('.');
		return (idx >= 0)?(name.substring(idx + 1, name.length())):null;
	}
}
