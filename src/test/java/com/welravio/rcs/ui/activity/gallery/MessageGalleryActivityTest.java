package com.welravio.rcs.ui.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvono.business.model.Message;
import com.ixvono.business.util.MessageUtils;
import com.welravio.rcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The message gallery: a chat's received picture, already downloaded, is shown at once. */
@RunWith(RobolectricTestRunner.class)
public class MessageGalleryActivityTest {

    private static final String PEER = "13800000031";

    @Test
    public void theChatsDownloadedPictureIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getFilesDir(), "chat.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 4x4 PNG is written so the gallery has a decodable picture on disk.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // a received picture, as the messaging service stores it
        Message received = new Message();
        received.setAddress(PEER);
        received.setType(17);
        received.setDate(System.currentTimeMillis());
        received.setExtFilePath(picture.getAbsolutePath());
        received.setExtFileSize(picture.length());
        // The downloaded size equals the file size, so the picture counts as fully downloaded and
        // needs no loading.
        received.setExtDownSize(picture.length());
        // Without a stored row the gallery has nothing to show for PEER.
        assertNotNull(MessageUtils.insertMessage(app, received));

        Intent intent = new Intent(app, MessageGalleryActivity.class)
                .putExtra(MessageGalleryActivity.KEY_ADDRESS, PEER)
                .putExtra(MessageGalleryActivity.KEY_TYPE, MessageGalleryActivity.TYPE_NORMAL);
        MessageGalleryActivity gallery = Robolectric.buildActivity(MessageGalleryActivity.class, intent).setup().get();

        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.vp_image)).getAdapter().getCount());
        // Not GONE: the loading layout is hidden but keeps its place in the layout.
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.layout_loading).getVisibility());
    }
}
