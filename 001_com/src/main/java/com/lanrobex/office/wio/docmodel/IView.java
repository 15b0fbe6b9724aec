package com.lanrobex.office.wio.docmodel;

import java.io.Serializable;

/**
 * The view that shows a text document; undo and redo hand it back a state it saved.
 */
public interface IView {

	/**
	 * The state given back is one that an undo or redo command kept, as RedoViewStateCommand does
	 * with _viewState.
	 */
	void restoreState(Serializable state);
}
