package com.lanrobex.office.exceptions;

/**
 * The password given for an encrypted document is wrong.
 */
public class PasswordInvalidException extends RuntimeException {
	/**
	 * No message; the type alone says the password was wrong.
	 */
	public PasswordInvalidException() {
	}
}
