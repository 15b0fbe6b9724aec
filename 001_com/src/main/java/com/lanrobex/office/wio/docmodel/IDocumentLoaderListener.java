package com.lanrobex.office.wio.docmodel;

/**
 * Told how loading a document goes: progress, the password asked for, the end or the error.
 */
public interface IDocumentLoaderListener {

	void canceled();

	void credentialsVerificationSuccessfull();

	void finished();

	/**
	 * Called in place of finished when an error stopped the load.
	 */
	void finishedWithError(Throwable error);

	void notifyCredentialsVerificationProgress(int credentialsVerificationProgress);

	void notifyLoad(int progress);

	/**
	 * The password comes from the listener, so loading waits on its answer.
	 */
	String providePassword();

	void encryptDialog();

	void encryptDialogCancle();

	void encryptDialog2Cancel();
}
