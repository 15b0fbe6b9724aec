/*
 * Opens the video edit screen, passing the calling channel, a flag, the draft duration and the
 * description as intent extras.
 */
package com.obvalin.circles.video.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvalin.circles.ui.activity.VideoEditActivity;
import com.obvalin.circles.utils.log.LogF;

public class VideoFilterUtil {
    public static final String INTENT_ORIGINAL_PATH = "orignpath";

    /**
     * Values for the cannelID argument, stored under the CANNELACTIVIT extra.
     */
    public static final int CHANNEL_RECORD = 1;
    public static final int CHANNEL_IMAGE_ALBUM = 2;
    public static final int CHANNEL_VIDEO_ALBUM = 3;
    public static final int CHANNEL_DRAF = 4;
    
    public static void startFilterWindow(Activity activity, String videoPath, int cannelID, boolean keyValue,
    		long videoTime, String videoDesc, String editItem) {
    	 Intent mIntent = new Intent();
    	 Bundle bundle = new Bundle();
    	 mIntent.setClass(activity, VideoEditActivity.class);
		// 标记从那个界面跳转到该界面
    	 mIntent.putExtra("CANNELACTIVIT", cannelID);
    	 mIntent.putExtra("KEYVALUE", keyValue);
    	 mIntent.putExtra("DRAFT_VIDEOTIME", videoTime);
    	 mIntent.putExtra("DRAFT_VIDEODES", videoDesc);
    	 // EDITITEM is added only when editItem is non-empty, so the receiver sees it as absent
    	 // otherwise.
    	 if (!TextUtils.isEmpty(editItem)) {
    		 mIntent.putExtra("EDITITEM", editItem);
    	 }
		 // With a non-empty path, it is bundled under "path" and the screen is started for a
		 // result with request code 1; without a path it is started plainly, and no result
		 // returns.
		 if (!TextUtils.isEmpty(videoPath)) {
		        bundle.putString("path", videoPath);
		        LogF.d("hdhd", "startFilterWindow videopath = " + videoPath);
		        mIntent.putExtras(bundle);
		        activity.startActivityForResult(mIntent, 1);
		 } else {
			 activity.startActivity(mIntent);
		 }
	}

}
