package com.lanrobex.office.exceptions.word;

/**
 * An image in a document can't be read.
 */
public class BadImageFormatException extends RuntimeException {
	/**
	 * No message; the type alone says the image can't be read.
	 */
	public BadImageFormatException() {
	}
}
