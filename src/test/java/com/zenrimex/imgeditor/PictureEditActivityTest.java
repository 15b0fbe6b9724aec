package com.zenrimex.imgeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.fendarel.module.proxys.moduleimgeditor.ImgEditorProxy;
import com.fendarel.module.proxys.moduleimgeditor.ImgEditorServer;
import com.galratec.module_message.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Picture editing, opened through ImgEditorProxy as the message screens open it. */
@RunWith(RobolectricTestRunner.class)
public class PictureEditActivityTest {

    private static File picture(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "src.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static ShadowActivity.IntentForResult open(Uri uri, String savePath) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImgEditorProxy.instance.getUiInterface().goPictureEditActivity(host, uri, savePath, null);
        return shadowOf(host).getNextStartedActivityForResult();
    }

    @Test
    public void rotatedPictureIsSavedAndReturned() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edited.jpg");
        ShadowActivity.IntentForResult started = open(Uri.fromFile(picture(40, 20)), out.getPath());
        ImgEditorServer server = ImgEditorProxy.instance.getServiceInterface();
        assertEquals(server.getFinalRequestEditPictureStatus(), started.requestCode);

        PictureEditActivity editor = Robolectric.buildActivity(PictureEditActivity.class, started.intent).setup().get();
        editor.findViewById(R.id.picture_edit_rotate).performClick();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.picture_edit_image)).getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());

        editor.findViewById(R.id.picture_edit_send).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(out.getPath(), result.getStringExtra(server.getFinalExtraImageSavePath()));
        assertEquals(server.getFinalSendImageStatus(), result.getIntExtra(server.getFinalImageStatus(), -1));
        assertTrue(out.length() > 0);
    }

    @Test
    public void unreadablePictureClosesTheEditor() {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "never.jpg");
        ShadowActivity.IntentForResult started = open(Uri.fromFile(new File("/no/such/picture.png")), out.getPath());
        PictureEditActivity editor = Robolectric.buildActivity(PictureEditActivity.class, started.intent).setup().get();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertFalse(out.exists());
    }
}
