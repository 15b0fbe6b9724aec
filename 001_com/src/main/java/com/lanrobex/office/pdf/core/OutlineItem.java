/*
 * Immutable outline entry with a nesting level, a title and a target page; the ProGuard
 * annotations keep its package-private constructor and member names.
 */
package com.lanrobex.office.pdf.core;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMemberNames;

@Keep
@KeepClassMemberNames
public class OutlineItem {

	@Keep
	OutlineItem(int level, String title, int page) {
		this.level = level;
		this.title = title;
		this.page = page;
	}

	public final int level;
	public final String title;
	public final int page;
}
