/*
 * Adds no behavior of its own; every handler is inherited from BaseWordViewStatus.
 */
package com.lanrobex.office.word.status;

import com.lanrobex.office.word.view.WordViewImplBase;

public class SelectDocTextStatus extends BaseWordViewStatus {

	public SelectDocTextStatus(WordViewImplBase view) {
		super(view);
	}
}
