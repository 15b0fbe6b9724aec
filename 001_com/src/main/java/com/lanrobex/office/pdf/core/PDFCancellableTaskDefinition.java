/*
 * Base for cancellable tasks on a PDFCore: each instance makes its own Cookie, passes it to the
 * subclass's doInBackground, aborts it on doCancel and destroys it on doCleanup. After cleanup the
 * cookie is null, so doCancel does nothing and doInBackground passes null.
 */
package com.lanrobex.office.pdf.core;

public abstract class PDFCancellableTaskDefinition<Params,Result> implements
		CancellableTaskDefinition<Params,Result> {
	private PDFCore.Cookie cookie;

	public PDFCancellableTaskDefinition(PDFCore core) {
		cookie = core.new Cookie();
	}

	public void doCancel() {
		if (cookie != null)
			cookie.abort();
	}

	public void doCleanup() {
		if (cookie != null) {
			cookie.destroy();
			cookie = null;
		}
	}

	public final Result doInBackground(Params... p) {
		return doInBackground(cookie, p);
	}

	public abstract Result doInBackground(PDFCore.Cookie cookie, Params... p);
}
