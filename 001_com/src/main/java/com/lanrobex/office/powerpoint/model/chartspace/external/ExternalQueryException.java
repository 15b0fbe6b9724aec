/*
 * A checked exception that getDataSet declares for failed external queries. Its four constructors
 * pass the message and cause straight to Exception.
 */
package com.lanrobex.office.powerpoint.model.chartspace.external;

public class ExternalQueryException extends Exception {

	private static final long serialVersionUID = -7558992017625556214L;

	public ExternalQueryException() {

		super();

	}

	public ExternalQueryException(String detailMessage, Throwable throwable) {

		super(detailMessage, throwable);

	}

	public ExternalQueryException(String detailMessage) {

		super(detailMessage);

	}

	public ExternalQueryException(Throwable throwable) {

		super(throwable);

	}

}
