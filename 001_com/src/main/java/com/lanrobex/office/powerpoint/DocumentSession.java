/*
 * Runs the load pipeline for one presentation. The constructor builds an extractor for the target
 * file, and startSession submits an extract task and a convert task to a two-thread pool. The
 * convert task waits on the context's sync object until onExtractFinish notifies it. Extractor and
 * convertor report back through the callbacks, which OR bit flags into status under statusLock.
 * onConvertFinish reads that accumulated status to tell the listener whether the document is ready
 * or failed. endSession cancels unfinished work, waits for both tasks, clears temp files and drops
 * the context, and runs at most once.
 */
package com.lanrobex.office.powerpoint;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.io.RAFInputStream;
import com.lanrobex.office.powerpoint.convert.DocumentConvertor;
import com.lanrobex.office.powerpoint.extract.ExtractStatusListener;
import com.lanrobex.office.powerpoint.extract.ExtractorFactory;
import com.lanrobex.office.powerpoint.extract.PPTExtractor;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.util.CloseGuard;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.concurrent.NotThreadSafe;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;

/**
 * The interface for document session, which control the state of the loading
 * and updating, this is main entry used to access the document context.
 */
@NotThreadSafe
@KeepName
public class DocumentSession implements ExtractStatusListener, DocumentConvertor.ConvertStatusListener,
		ResourceEntityContainer.ResourceEntityChangedListener {

	/**
	 * Each state is a distinct bit, so status accumulates history instead of holding one value.
	 * For example, an extraction that was canceled and then finished holds 1+2+8+16 = 27.
	 */
	private static final int EXTRACT_INITED = 1;
	private static final int EXTRACT_STARTED = 1 << 1;
	private static final int EXTRACT_EXCEPTION = 1 << 2;
	private static final int EXTRACT_CANCELED = 1 << 3;
	private static final int EXTRACT_FINISHED = 1 << 4;
	private static final int CONVERT_INITED = 1 << 5;
	private static final int CONVERT_STARTED = 1 << 6;
	private static final int CONVERT_EXCEPTION = 1 << 7;
	private static final int CONVERT_CANCELED = 1 << 8;
	private static final int CONVERT_FINISHED = 1 << 9;
	private static final int SESSION_ENDED = 1 << 10;

	private static final int SYSTEM_MAX_PROGRESS = 10000;

	private final CloseGuard cloaseGuard = CloseGuard.get();
	private PPTContext context;
	private PPTExtractor extractor;

	private boolean requirePassword;
	private ResourceEntityContainer resourceContainer;

	private DocumentConvertor convertor;

	private ExecutorService threadPool;

	private Object statusLock;

	private int status;

	private int progress;

	private Exception extractException;
	private Exception convertException;

	private final float progressExtractorFactor;
	private final float progressConvertFactor;

	DocumentSessionStatusListener statusListener;

	private class ConvertTask implements Runnable {

		@Override
		public void run() {
			try {
				convertor = extractor.createConvertor();
				convertor.setConvertStatusListener(DocumentSession.this);
				status |= CONVERT_INITED;

				// wait until the extraction has finished
				for (;;) {
					// The flag is checked under statusLock and checked again under the sync object
					// before wait(). Because onExtractFinish sets the flag before notifying under
					// that same object, the notification cannot slip in between the check and the
					// wait. The loop ends only on EXTRACT_FINISHED, so it depends on the extractor
					// reporting finish even after a cancel or an exception.
					synchronized (statusLock) {
						if ((status & EXTRACT_FINISHED) == EXTRACT_FINISHED) {
							break;
						}
					}
					synchronized (context.getSyncObject()) {
						try {
							if ((status & EXTRACT_FINISHED) != EXTRACT_FINISHED) {
								context.getSyncObject().wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// Conversion runs normally only when extraction was neither canceled nor failed;
				// otherwise the convertor is canceled first, and convert() is still called.
				boolean shouldStartCovert = false;
				synchronized (statusLock) {
					if ((status & EXTRACT_CANCELED) != EXTRACT_CANCELED
							&& (status & EXTRACT_EXCEPTION) != EXTRACT_EXCEPTION) {
						shouldStartCovert = true;
					}
				}
				if (!shouldStartCovert) {
					convertor.cancel();
				}
				convertor.convert(PPTContextAccessor.getInstance(context),
						resourceContainer);
			} catch (Throwable e) {
				// Any throwable is logged and swallowed, so the pool thread ends quietly and
				// status reflects only what the callbacks reported.
				DebugConfig.e("Ooo Convert", e);
			}
		}
	}

	private class ExtractTask implements Runnable {

		@Override
		public void run() {
			try {
				// The container is emptied before extraction fills it, and onConvertFinish empties
				// it again after conversion.
				resourceContainer.clean();
				extractor.extractContent(context, resourceContainer);
			} catch (Throwable e) {
				DebugConfig.e("Ooo Extract", e);
			}
		}
	}

	DocumentSession(PPTContext context) throws IOException {
		this.context = context;
		RAFInputStream input = new RAFInputStream(this.context.getTargetFile());
		try {
			extractor = ExtractorFactory.getFactory().newDocumentExtractor(
					input);
		} catch (IOException e) {
			// The factory's IOException is replaced by one whose text is message 103 from the
			// message provider, then "/" and the file path.
			String msg = context.getMessageProvider().getMessage(103);
			throw new IOException(msg + "/" + context.getTargetFile());
		}
		extractor.setExtractStatusListener(this);
		requirePassword = extractor.isRequirePassword();
		resourceContainer = new ResourceEntityContainer(this.context);
		resourceContainer.setResourceEntityChangedListener(this);
		threadPool = Executors.newFixedThreadPool(2);
		statusLock = new Object();
		status = EXTRACT_INITED;
		progress = 0;
		progressExtractorFactor = 0.5f;
		progressConvertFactor = 0.5f;
	}

	public boolean isRequirePassword() {
		return requirePassword;
	}

	public boolean setPassword(String password) throws IOException {
		synchronized (statusLock) {
			// A password is accepted only for a protected document and only while status is
			// exactly EXTRACT_INITED, before any callback has added a flag; otherwise
			// IllegalStateException is thrown.
			if (!requirePassword || status != EXTRACT_INITED) {
				throw new IllegalStateException();
			}
			return extractor.setPassword(password);
		}
	}

	@Keep
	public void startSession() {
		synchronized (statusLock) {
			// Work is submitted only from the initial state, but onSessionStarted below fires on
			// every call.
			if (status == EXTRACT_INITED) {
				cloaseGuard.open("endSession");
				perpare();
				threadPool.submit(new ExtractTask());
				threadPool.submit(new ConvertTask());
			}
		}
		if (statusListener != null) {
			statusListener.onSessionStarted();
		}
	}

	private void perpare() { // start session, indicate we are start a session.

		// Typefaces load outside the try, so a failure here propagates out of startSession before
		// either task is submitted.
		getPPTContext().getInternalTypefaceProvider()
				.loadAllBuildInTypeface();
		try {
			File file = context.getTargetFile();
			Map<String, String> attr = new HashMap<String, String>();
			attr.put("action", "open");
			attr.put("filesize", String.valueOf(file.length()));
			attr.put("value", "1");

			String fileName = file.getName();
			// The label is chosen by case-insensitive suffix: "Deck.PPTX" lowercases to
			// "deck.pptx", fails the "ppt" test and gets the .pptx label.
			if (fileName.toLowerCase().endsWith("ppt")) {
				attr.put("label", "Open .ppt File");
			} else if (fileName.toLowerCase().endsWith("pptx")) {
				attr.put("label", "Open .pptx File");
			} else {
				attr.put("label", "Open Unknow File : " + fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void suspendSession() {
		throw new UnsupportedOperationException();
	}

	public void restartSession() {
		throw new UnsupportedOperationException();
	}

	@Keep
	public void endSession() {
		synchronized (statusLock) {
			// A second call, including the one from finalize, returns here before touching the
			// context, which is null by then.
			if ((status & SESSION_ENDED) == SESSION_ENDED) {
				return;
			}
			cloaseGuard.close();
			status |= SESSION_ENDED;
		}
		// do clean
		threadPool.shutdown();
		// shutdown only stops new submissions, so running tasks are ended by canceling whichever
		// of extractor and convertor has not reported finish.
		synchronized (statusLock) {
			if ((status & EXTRACT_FINISHED) != EXTRACT_FINISHED
					&& extractor != null) {
				extractor.cancel();
			}
			if ((status & CONVERT_FINISHED) != CONVERT_FINISHED
					&& convertor != null) {
				convertor.cancel();
			}
		}
		// Polls every 100 ms and ignores interrupts, so the caller blocks until both workers exit.
		while (!threadPool.isTerminated()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		// Temp files are cleared only after the workers stop; after this point getPPTContext
		// returns null.
		context.getTempFileManager().clearTempFiles();
		// release context
		context = null;
		if (statusListener != null) {
			statusListener.onSessionEnded();
		}
	}

	@Keep
	public PPTContext getPPTContext() {
		return this.context;
	}

	public void editMode() {

	}

	public void viewMode() {
	}

	@Override
	public void onExtractStart() {
		synchronized (statusLock) {
			status |= EXTRACT_STARTED;
		}
		DebugConfig.i("ExtractStart");
	}

	@Override
	public void onExtractProgressChanged(int progress) {
		if (statusListener != null) {
			// Extraction progress is halved (both factors are 0.5): a reported 4000 becomes 2000.
			statusListener.onDocumentProgressChanged((int) (progress * progressConvertFactor));
		}
	}

	@Override
	public void onExtractCanceled() {
		synchronized (statusLock) {
			status |= EXTRACT_CANCELED;
		}
		DebugConfig.i("ExtractCancel");
	}

	@Override
	public void onExtractException(Exception ex) {
		synchronized (statusLock) {
			status |= EXTRACT_EXCEPTION;
		}
		extractException = ex;
		DebugConfig.i("ExtractException");
		DebugConfig.e(null, ex);
	}

	@Override
	public void onExtractFinish() {
		synchronized (statusLock) {
			status |= EXTRACT_FINISHED;
		}
		DebugConfig.i("ExtractFinish");
		synchronized (context.getSyncObject()) {
			context.getSyncObject().notifyAll();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			// Warns about a session that was started but never ended, then ends it; after an
			// explicit end, endSession returns immediately.
			cloaseGuard.warnIfOpen();
			endSession();
		} finally {
			super.finalize();
		}
	}

	@Override
	public synchronized void onResourceAppend(ResourcePath path) {
		DebugConfig.i("Append : " + path);
	}

	@Override
	public void onResourceRemove(ResourcePath path) {
		DebugConfig.i("Remove : " + path);
	}

	@Override
	public void onResourceModified(ResourcePath path) {
		DebugConfig.i("Modified : " + path);
	}

	@Override
	public void onConvertStart() {
		synchronized (statusLock) {
			status |= CONVERT_STARTED;
		}
		DebugConfig.i("ConvertStart");
	}

	@Override
	public void onConvertProgressChanged(int progress) {
		if (statusListener != null) {
			statusListener
					.onDocumentProgressChanged((int) (5000 + progress * progressConvertFactor));
		}
	}

	@Override
	public void onConvertCanceled() {
		synchronized (statusLock) {
			status |= CONVERT_CANCELED;
		}
		DebugConfig.i("ConvertCancel");
	}

	@Override
	public void onConvertException(Exception ex) {
		synchronized (statusLock) {
			status |= CONVERT_EXCEPTION;
		}
		convertException = ex;
		DebugConfig.i("ConvertException");
		DebugConfig.e(null, ex);
	}

	@Override
	public void onConvertFinish() {
		synchronized (statusLock) {
			status |= CONVERT_FINISHED;
		}
		DebugConfig.i("ConvertFinish");
		resourceContainer.clean();
		if (statusListener != null) {
			synchronized (statusLock) {
				status |= CONVERT_FINISHED;
				// Checked only while the session has not ended. An extraction cancel reports
				// nothing, then an extraction exception wins, then a conversion exception, then a
				// conversion cancel reports nothing, else onDocumentReady. For example, with
				// EXTRACT_EXCEPTION and CONVERT_CANCELED both set, extractException is reported.
				if ((status & SESSION_ENDED) != SESSION_ENDED) {
					if ((status & EXTRACT_CANCELED) == EXTRACT_CANCELED) {
						// Extractor cancelled. do nothing.
					} else if ((status & EXTRACT_EXCEPTION) == EXTRACT_EXCEPTION) {
						statusListener.onDocumentException(extractException);
					} else if ((status & CONVERT_EXCEPTION) == CONVERT_EXCEPTION) {
						statusListener.onDocumentException(convertException);
					} else if ((status & CONVERT_CANCELED) == CONVERT_CANCELED) {
						// Convert cancelled. do nothing.
					} else {
						statusListener.onDocumentReady();
					}
				}
			}
		}
	}

}
