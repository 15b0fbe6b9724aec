package com.lanrobex.office.powerpoint;

/**
 * Gives the user-facing text of a message code (a status or error of a document session).
 */
public interface IMessageProvider {

	/**
	 * The code names a status or an error of a document session.
	 */
	String getMessage(int messageCode);
}
