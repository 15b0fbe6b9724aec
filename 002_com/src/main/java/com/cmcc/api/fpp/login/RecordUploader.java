package com.cmcc.api.fpp.login;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Background thread that sends the collected cell records (LocationDbHelper) to the positioning server as an
 * UpRec request, and deletes the ones the server took. It runs until interrupted, and only when the platform is
 * enabled.
 */
public class RecordUploader extends Thread {
	private static final int BATCH = 50;
	private static final long INTERVAL = 60 * 1000L;

	private final Context context;
	private final boolean enabled;

	public RecordUploader(Context context, boolean enabled) {
		this.context = context;
		this.enabled = enabled;
	}

	@Override
	public void run() {
		// enabled is fixed at construction, and false makes run return at once.
		while (enabled && !isInterrupted()) {
			try {
				uploadOnce();
				sleep(INTERVAL);
			} catch (InterruptedException e) {
				// An interrupt during the sleep ends the thread. The exception clears the
				// interrupt flag, so the loop condition would not catch it again.
				return;
			} catch (Exception e) {
				// Any other failure skips the sleep, so the next round starts at once.
				e.printStackTrace();
			}
		}
	}

	/** Sends one batch; returns the number of records the server accepted (and that were deleted). */
	int uploadOnce() throws Exception {
		LocationDbHelper db = LocationDbHelper.getInstance(context);
		// At most BATCH (50) records go in one round. With none, nothing is sent.
		ArrayList records = db.getCellData(BATCH);
		if (records == null || records.isEmpty()) {
			return 0;
		}
		XmlRequestBuilder builder = new XmlRequestBuilder();
		builder.createRootElement("UpRecReq");
		builder.appendUpRecords(records, builder.getRootElement());
		byte[] body = builder.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.serverUrl).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Any reply other than 200 keeps the records for the next round.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return 0;
			}
		} finally {
			conn.disconnect();
		}
		// Records are deleted only after an HTTP 200, so a send that fails never loses them.
		return db.deleteCellData(records);
	}
}
