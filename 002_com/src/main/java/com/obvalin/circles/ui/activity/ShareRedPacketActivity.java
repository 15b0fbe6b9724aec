/*
 * Prefills the inherited share screen for a red packet: it attaches a preview image from the send
 * manager and puts a formatted message into the text box. The flow amount and its kind come as int
 * intent extras, both 0 when absent.
 */
package com.obvalin.circles.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.obvalin.circles.R;

import java.util.ArrayList;

/**
 * 分享红包页面
 */
public class ShareRedPacketActivity extends CirclesSendBroadcastActivity {
    public static final String EXTRA_FLOW = "extra_flow";
    public static final String EXTRA_FLOW_TYPE = "extra_flow_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int flow = getIntent().getIntExtra(EXTRA_FLOW, 0);
        int flowtype = getIntent().getIntExtra(EXTRA_FLOW_TYPE, 0);
        // When the preview path is empty no image is attached; otherwise the same one-item list is
        // passed for all three arguments of processImage.
        String previewImg = mSendManager.getRedPacketPreviewPath(this, "red_packet_preview.png");
        if (!TextUtils.isEmpty(previewImg)) {
            ArrayList<String> images = new ArrayList<String>();
            images.add(previewImg);
            processImage(images, images, images);
        }
        String str = "";
        // flowtype 0 picks the qiang string and any other value the send string; for example flow
        // 30 with flowtype 0 formats 30 into the qiang text.
        if (flowtype == 0) {
            str = getString(R.string.red_packet_share_qiang, flow);
        } else {
            str = getString(R.string.red_packet_share_send, flow);
        }
        editTextContent.setText(str);
        // Puts the cursor after the prefilled text so typing continues at its end.
        editTextContent.setSelection(str.length());
    }
}
