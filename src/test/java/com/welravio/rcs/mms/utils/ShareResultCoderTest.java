package com.welravio.rcs.mms.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.chinamobile.rcs.share.manager.ShareResultReceiver;
import com.chinamobile.rcs.share.parameter.StatusCode;
import com.chinamobile.rcs.share.util.IShareActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Share into the client: the result code that the client sends back is read by the sharing app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class ShareResultCoderTest {

    private final List<String> heard = new ArrayList<>();

    private final ShareResultReceiver receiver = new ShareResultReceiver(new IShareActionListener() {
        @Override
        public void onComplete() {
            heard.add("complete");
        }

        @Override
        public void onError(int code) {
            heard.add("error " + code);
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }
    });

    private void send(String statusCode) {
        Intent intent = new Intent(ShareResultReceiver.ACTION_RECEIVE);
        intent.putExtra(StatusCode.SHARE_STATUS_CODE, statusCode);
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    @Test
    public void theReceiverReadsTheCodesTheClientEncodesAndNothingElse() {
        ShareResultCoder coder = ShareResultCoder.getInstance();
        send(coder.encode("40001"));
        send(coder.encode("44012"));
        send(coder.encode("40008"));
        send("40001");

        assertEquals(List.of("complete", "cancel", "error " + StatusCode.SHARE_SUBMIT), heard);
    }
}
