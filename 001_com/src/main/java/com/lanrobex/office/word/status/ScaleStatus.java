/*
 * Adds no behavior of its own; every handler comes from BaseWordViewStatus.
 */
package com.lanrobex.office.word.status;

import com.lanrobex.office.word.view.WordViewImplBase;

public class ScaleStatus extends BaseWordViewStatus {

	public ScaleStatus(WordViewImplBase view) {
		super(view);
	}

}
