/*
 * Gives each IDocumentLoaderListener callback an empty body, so a subclass overrides only the
 * loading, progress, credential and encryption-dialog events it cares about.
 */
package com.lanrobex.office.wio.docmodel;

public class DocumentLoaderListenerAdapter implements IDocumentLoaderListener {

	@Override
	public void canceled() {
	}

	@Override
	public void credentialsVerificationSuccessfull() {
	}

	@Override
	public void finished() {
	}

	@Override
	public void finishedWithError(Throwable error) {
	}

	@Override
	public void notifyCredentialsVerificationProgress(
			int credentialsVerificationProgress) {
	}

	@Override
	public void notifyLoad(int progress) {
	}

	/**
	 * Subclasses that can answer a password request override this; the default answer is null.
	 */
	@Override
	public String providePassword() {
		return null;
	}

	@Override
	public void encryptDialog() {
	}

	@Override
	public void encryptDialogCancle() {
	}

	@Override
	public void encryptDialog2Cancel() {
	}

}
