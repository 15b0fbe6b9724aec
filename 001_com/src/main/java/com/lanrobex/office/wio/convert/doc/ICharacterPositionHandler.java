package com.lanrobex.office.wio.convert.doc;

import java.io.IOException;

/**
 * Follows one table of positions (sections, notes, comments, text boxes) while the text of a .doc
 * is read: starts at a position, tells when an entry begins at the current one, handles it and
 * moves on.
 */
interface ICharacterPositionHandler {

	void start(int characterPos);

	boolean isAtPosition(int characterPos);

	/**
	 * Meant to run once isAtPosition has returned true for the current position.
	 */
	void handlePosition() throws IOException;

	void moveTo(int characterPos);
}
