package com.cmcc.api.fpp.login;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Makes the request document builder fail on errors instead of printing them.
 */
public class XmlErrorHandler implements ErrorHandler {
	/**
	 * Warnings are ignored. Errors and fatal errors are rethrown, which stops the parse with that
	 * exception.
	 */
	@Override
	public void warning(SAXParseException exception) {
	}

	@Override
	public void error(SAXParseException exception) throws SAXException {
		throw exception;
	}

	@Override
	public void fatalError(SAXParseException exception) throws SAXException {
		throw exception;
	}
}
