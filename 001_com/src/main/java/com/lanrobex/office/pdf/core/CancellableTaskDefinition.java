package com.lanrobex.office.pdf.core;

/**
 * A piece of page work that can be run, cancelled while it runs, and cleaned up after.
 */
public interface CancellableTaskDefinition<Params, Result> {
	Result doInBackground(Params... params);

	void doCancel();

	/**
	 * PageView calls this in a finally block, after doInBackground returns or throws.
	 */
	void doCleanup();
}
