/*
 * Adds no behavior of its own; every handler is inherited from BaseWordViewStatus.
 */
package com.lanrobex.office.word.status;

import com.lanrobex.office.word.view.WordViewImplBase;

public class ScaleEndRendPenddingStatus extends BaseWordViewStatus {

	public ScaleEndRendPenddingStatus(WordViewImplBase view) {
		super(view);
	}
}
