/*
 * Runs one import in two phases: checkEncryption records the input file and must come first, then
 * importFile stores the loader and listener and calls the subclass's doImport on the calling
 * thread. Success is reported to the listener. Any failure is rethrown as a RuntimeException, and
 * cancellation is given an InterruptedException cause. Afterwards cleanup clears the loader and
 * listener, while the input file stays set.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.tempFiles.TempFilesManagerDeadException;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.IOException;

import com.google.common.base.Preconditions;

import org.xml.sax.SAXException;

/**
 * Factor common behaviour into base class.
 */
public abstract class ImporterBase implements IImporter
{
	protected IDocumentLoader _loader;
	protected IDocumentLoaderListener _listener;
	protected transient File _in;
    protected boolean encrypted;
    protected TempFilesPackage workDir;

	public ImporterBase()
	{
	}

    @Override
    public final boolean checkEncryption(File in) throws Exception {
        // Fails with IllegalStateException if a file is already set, so encryption is checked once
        // per instance; updateFile replaces the file without this check and sets encrypted from
        // whether the listener supplies a password.
        Preconditions.checkState(_in == null);
        _in = Preconditions.checkNotNull(in);
        encrypted = checkEncryptionImpl();
        return encrypted;
    }

    @Override
    public void importFile(TempFilesPackage workDir, IDocumentLoader loader, IDocumentLoaderListener listener) {
        Preconditions.checkNotNull(_in, "Check encryption first.");
        // cleanup resets both after every run, so the same instance may import again.
        Preconditions.checkState(_loader == null);
        Preconditions.checkState(_listener == null);
        _loader = Preconditions.checkNotNull(loader);
        _listener = Preconditions.checkNotNull(listener);
        this.workDir = workDir;
        run();
    }

    protected abstract boolean checkEncryptionImpl() throws Exception;

    protected abstract void doImport() throws Exception;

    private void run() {
        try {
            doImport();
            _listener.finished();
        } catch (Throwable e) {
            Throwable throwable = e, cause = throwable.getCause();
            // Only the direct cause picks the branch; an InterruptedException cause, as built by
            // cancelIfNeeded, becomes the cause of the new RuntimeException.
            if (cause == null) {
                // Normal throwable;
                throw new RuntimeException(throwable);
            } else if (cause instanceof InterruptedException) {
                // Do not handle cancel exceptions
                throw new RuntimeException(cause);
            } else {
                // unwrap SAX and runtime wrappers down to the original cause
                while (throwable instanceof SAXException && throwable.getCause() != null) {
                    throwable = throwable.getCause();
                }
                // Example: a SAXException wrapping a RuntimeException wrapping an IOException ends
                // at the IOException, but a RuntimeException wrapping a SAXException stops at the
                // SAXException, because the SAX loop runs first.
                while (throwable instanceof RuntimeException && throwable.getCause() != null) {
                    throwable = throwable.getCause();
                }
                // A dead temp-files manager is reported the same way as a cancellation.
                if (throwable instanceof TempFilesManagerDeadException) {
                    throw new RuntimeException(new InterruptedException("cancelled"));
                }
                throw new RuntimeException(throwable);
            }
        } finally {
            try {
                // Cleanup errors are only printed, so they cannot replace the exception already
                // propagating.
                cleanup();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void cleanup() throws Exception {
        _loader = null;
        _listener = null;
    }

	protected void progress() {
		if (_listener != null)
			_listener.encryptDialog();
	}

	protected void progressCancel() {
		if (_listener != null)
			_listener.encryptDialogCancle();
	}

	protected void progress(int percent) {
		if (_listener != null)
			_listener.notifyLoad(percent);
	}

	@Override
	public void updateFile(File file, IDocumentLoaderListener listener) throws Exception {
		_in = Preconditions.checkNotNull(file);
		_listener = Preconditions.checkNotNull(listener);
		encrypted = listener.providePassword() != null;
	}

	public void cancelIfNeeded() {
		if (Thread.currentThread().isInterrupted()) {
			try {
				close();
			} catch (Exception e) {
			}
			RuntimeException runtimeException = new RuntimeException();
			runtimeException.initCause(new InterruptedException("cancelled"));
			throw runtimeException;

		}
	}

	protected void close() throws IOException {
	}
}
