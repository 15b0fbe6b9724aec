package com.galvenor.prinofen.zixing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cmic.module_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P4 job 10: the screen that a scanned PC-login code opens asks to log the computer in; cancel leaves it. */
@RunWith(RobolectricTestRunner.class)
public class QRLoginPCActivityTest {

    @Test
    public void theScreenAsksAndCancelLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRLoginPCActivity.class);
        intent.putExtra(QRLoginPCActivity.QRCODE_PC_TOKEN, "pc-token");
        QRLoginPCActivity screen = Robolectric.buildActivity(QRLoginPCActivity.class, intent).setup().get();

        assertEquals(screen.getString(R.string.login_pc_page_title),
                ((TextView) screen.findViewById(R.id.select_picture_custom_toolbar_title_text)).getText().toString());
        screen.findViewById(R.id.accept_qr_cancle_bt).performClick();
        assertTrue(screen.isFinishing());
    }
}
