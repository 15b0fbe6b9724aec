package com.welravio.rcs.ui.activity.message;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.BeanUtils;
import com.welravio.rcs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The recording detail screen, opened from its manifest entry for a chat's received recording: a recording on the
 * phone can be played; one that is not there any more is offered for download.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordFileDetailActivityTest {

    private static final String PEER = "13800000031";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        app.getContentResolver().delete(Conversations.Message.CONTENT_URI, "address=?", new String[] {PEER});
    }

    private AudioRecordFileDetailActivity open(File file) {
        return screen(file).setup().get();
    }

    private ActivityController<AudioRecordFileDetailActivity> screen(File file) {
        Message msg = new Message();
        msg.setAddress(PEER);
        msg.setType(241);
        msg.setBoxType(1);
        msg.setDate(1700000000000L);
        msg.setTimestamp(1700000000000L);
        msg.setTitle("memo.amr");
        msg.setExtShortUrl("transfer-31");
        msg.setExtFilePath(file.getPath());
        msg.setExtFileSize(4);
        Uri row = app.getContentResolver().insert(Conversations.Message.CONTENT_URI, BeanUtils.fillContentValuesForInsert(msg));
        Intent intent = new Intent(app, AudioRecordFileDetailActivity.class)
                .putExtra("key_type", 50).putExtra("key_address", PEER)
                .putExtra("key_message_id", (int) ContentUris.parseId(row)).putExtra("key_down_percent", 100);
        return Robolectric.buildActivity(AudioRecordFileDetailActivity.class, intent);
    }

    @Test
    public void aRecordingOnThePhonePlaysOneGoneIsDownloaded() throws Exception {
        File here = new File(app.getFilesDir(), "memo.amr");
        try (FileOutputStream out = new FileOutputStream(here)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        AudioRecordFileDetailActivity screen = open(here);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_play_stop).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_download).getVisibility());
        assertEquals("播放", ((TextView) screen.findViewById(R.id.tv_btn_play_stop)).getText().toString());

        screen = open(new File(app.getFilesDir(), "gone.amr"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_download).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_play_stop).getVisibility());
    }

    @Test
    public void playingThroughTheEarpieceLeavesThePhonesAudioAsItWasOnLeaving() throws Exception {
        File here = new File(app.getFilesDir(), "memo.amr");
        try (FileOutputStream out = new FileOutputStream(here)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        app.getSharedPreferences("rcs_sp", Context.MODE_PRIVATE).edit().putBoolean("isSpeaker", false).commit();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int mode = audio.getMode();
        int volume = audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

        ActivityController<AudioRecordFileDetailActivity> screen = screen(here).setup();
        screen.get().findViewById(R.id.btn_play_stop).performClick();
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        screen.pause().stop().destroy();

        assertEquals(mode, audio.getMode());
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    }
}
