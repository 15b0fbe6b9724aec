package com.obvalin.circles.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obvalin.circles.R;
import com.obvalin.circles.http.AsyncHttpClient;
import com.obvalin.circles.manager.CircleService;
import com.obvalin.circles.manager.CirclesDatabaseWork;
import com.obvalin.circles.standin.CirclesServer;
import com.obvalin.circles.utils.Account;
import com.welravio.rcs.testing.OnScreen;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The short video: the recorder screen records the camera's frames while the button is
 * held and hands the clip to the edit screen, which opens on it and hands it on to be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {
    private CirclesServer circles;

    @Before
    public void setUp() throws Exception {
        circles = new CirclesServer();
        AsyncHttpClient.SERVER = circles.hostAndPort();
        String session = circles.openSession("sso-token-video");
        Account.setToken(session);
        Account.setUserId(circles.sessionUser(session));
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(CircleService.class, new Intent(app, CircleService.class)).create().startCommand(0, 1);
        Wait.until(() -> !shadowOf(app).getBroadcastIntents().isEmpty());

        // the phone: a mounted card with room, and a back camera with a 480p profile
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                10, 1, 2, 2, 2000000, 30, 720, 480, 3, 128000, 1, 44100));
    }

    @After
    public void tearDown() throws Exception {
        CirclesDatabaseWork.awaitIdle();
        circles.stop();
        AsyncHttpClient.SERVER = "127.0.0.1";
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void pausedAndResumedWithoutStopTheCameraOpensAgain() throws Exception {
        ActivityController<VideoRecordActivity> controller = Robolectric.buildActivity(VideoRecordActivity.class).setup();
        VideoRecordActivity record = controller.get();
        Wait.until(() -> record.mCameraDevice != null
                && shadowOf(record.mCameraDevice).getAddedCallbackBuffers().size() >= 2);
        // a dialog or split screen pauses the screen without stopping it
        controller.pause();
        controller.resume();
        Wait.until(() -> record.mCameraDevice != null
                && shadowOf(record.mCameraDevice).getAddedCallbackBuffers().size() >= 2);
    }

    @Test
    public void recordsTheCamerasFramesWhileHeldAndHandsTheClipToTheEditor() throws Exception {
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        Wait.until(() -> record.mCameraDevice != null);
        Camera camera = record.mCameraDevice;
        ShadowCamera shadowCamera = shadowOf(camera);
        Wait.until(() -> shadowCamera.getAddedCallbackBuffers().size() >= 2);
        Camera.Size size = camera.getParameters().getPreviewSize();
        int frameSize = size.width * size.height * 3 / 2;
        // frames before recording are handed back to the camera, not recorded
        Wait.until(() -> {
            shadowCamera.invokePreviewCallback(new byte[frameSize + 1]);
            return shadowCamera.getAddedCallbackBuffers().size() > 2;
        });

        View progress = record.findViewById(R.id.camera_indicator);
        Bitmap screen = Bitmap.createBitmap(Math.max(1, progress.getWidth()), Math.max(1, progress.getHeight()),
                Bitmap.Config.ARGB_8888);
        View recordButton = record.findViewById(R.id.video_record_btn);
        // the preview, the time bar and the record control are on the screen
        OnScreen.assertShown(record.findViewById(R.id.camera_preview));
        OnScreen.assertShown(progress);
        OnScreen.assertShown(recordButton);
        touch(recordButton, MotionEvent.ACTION_DOWN);
        ByteArrayOutputStream recorded = new ByteArrayOutputStream();
        for (int i = 1; i <= 3; i++) {
            byte[] frame = new byte[frameSize + 1];
            Arrays.fill(frame, (byte) i);
            shadowCamera.invokePreviewCallback(frame);
            recorded.write(frame, 0, frameSize);
            Thread.sleep(1400); // the bar times the clip by the wall clock: three frames take it past the 4 s minimum
            shadowOf(Looper.getMainLooper()).idle();
            progress.draw(new Canvas(screen)); // the screen shows the time recorded
        }
        touch(recordButton, MotionEvent.ACTION_UP);
        shadowCamera.invokePreviewCallback(new byte[frameSize + 1]); // after release: not recorded
        View next = record.findViewById(R.id.video_record_next);
        assertTrue("the clip is longer than the minimum", next.isEnabled());
        OnScreen.assertShown(next);
        next.performClick();

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Wait.until(() -> (started[0] = shadowOf(record).getNextStartedActivityForResult()) != null);
        Intent edit = started[0].intent;
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
        String clip = edit.getStringExtra("path");
        byte[] header = ("NV21 " + size.width + " " + size.height + "\n").getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(header);
        expected.write(recorded.toByteArray());
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(Paths.get(clip)));

        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // below the play area: the theme and filter buttons, and below them the list of the one tapped
        OnScreen.assertShown(editor.findViewById(R.id.video_theme_btn));
        OnScreen.assertShown(editor.findViewById(R.id.video_filter_btn));
        editor.findViewById(R.id.video_theme_btn).performClick();
        OnScreen.assertShown(editor.findViewById(R.id.themelistview));
        editor.findViewById(R.id.video_filter_btn).performClick();
        OnScreen.assertShown(editor.findViewById(R.id.filterlistview));
        editor.getActionBar().getCustomView().findViewById(R.id.textview_send_broadcast_id).performClick();
        assertTrue(editor.isFinishing());
        assertArrayEquals(new String[] {clip}, shadowOf(editor).getResultIntent()
                .getStringArrayExtra(VideoEditActivity.EXTRA_RESULT_VIDEO_VIDEOS));
    }
}
