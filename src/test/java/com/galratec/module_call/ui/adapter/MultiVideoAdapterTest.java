package com.galratec.module_call.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.galratec.module_call.model.MultiVideoItemEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedList;

/** The members' grid of a multi-party video call: who speaks is marked without touching the switch-camera button. */
@RunWith(RobolectricTestRunner.class)
public class MultiVideoAdapterTest {

    @Test
    public void aSpeakingUpdateLeavesTheLastRowsSwitchCameraAlone() {
        Application app = RuntimeEnvironment.getApplication();
        LinkedList<MultiVideoItemEntry> members = new LinkedList<>();
        members.add(new MultiVideoItemEntry());
        members.add(new MultiVideoItemEntry());
        members.get(0).setSpeaking(true);
        MultiVideoAdapter adapter = new MultiVideoAdapter(app, members);
        MultiVideoAdapter.MyViewHolder[] rows = new MultiVideoAdapter.MyViewHolder[2];
        for (int i = 0; i < 2; i++) {
            rows[i] = adapter.onCreateViewHolder(new FrameLayout(app), 0);
            adapter.onBindViewHolder(rows[i], i, Collections.singletonList("speaking"));
        }
        // the speaker's icon takes no tap; the last row's button still switches the camera
        assertFalse(rows[0].switchCamera.isEnabled());
        assertEquals(View.VISIBLE, rows[1].switchCamera.getVisibility());
    }
}
