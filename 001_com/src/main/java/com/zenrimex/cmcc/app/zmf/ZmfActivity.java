/*
 * Asks the user for screen-capture permission and passes the outcome to
 * ZmfVideo.createScreenCapture, then closes itself. On Android 5.0 and later, onCreate opens the
 * system consent dialog and onActivityResult turns an approved result into a MediaProjection. A
 * refusal is passed on as null. On older releases the activity finishes without calling ZmfVideo.
 */
package com.zenrimex.cmcc.app.zmf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

@SuppressLint("NewApi")
public class ZmfActivity extends Activity
{

	/* request code */
	private static final int REQUEST_CODE = 100;

	private MediaProjectionManager mProjectionManager;
	private MediaProjection sMediaProjection;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createMediaProjection();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE) {
			if (resultCode != Activity.RESULT_OK) {
				Log.e("ZMF", "failed to request mediaprojection");
			} else {
				sMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
			}
			// Runs on both branches, so a refusal reaches ZmfVideo as a null projection.
			ZmfVideo.createScreenCapture(sMediaProjection);
			finish();
		}
	}


	public void createMediaProjection() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// request mediaprojection
			mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
			if (mProjectionManager == null) {
				/* failed to get projection manager */
				ZmfVideo.createScreenCapture(null);
			} else {
				startActivityForResult(mProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
				// Returning skips finish(), which keeps the activity alive until onActivityResult
				// delivers the consent result.
				return;
			}
		}
		/* no request was started */
		finish();
	}

}
