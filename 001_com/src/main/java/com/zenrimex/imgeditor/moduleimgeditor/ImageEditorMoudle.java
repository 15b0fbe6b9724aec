package com.zenrimex.imgeditor.moduleimgeditor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zenrimex.imgeditor.PictureEditActivity;
import com.fendarel.module.base.Module;
import com.fendarel.module.proxys.moduleimgeditor.ImgEditorServer;
import com.fendarel.module.proxys.moduleimgeditor.ImgEditorUI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture editor module, loaded by ImgEditorProxy through its class name (spelling as the proxy
 * names it).
 */
public class ImageEditorMoudle extends Module<ImgEditorUI, ImgEditorServer> {

    /**
     * The editor's result comes back to the starting Activity's onActivityResult under this
     * request code.
     */
    public static final int REQUEST_EDIT_PICTURE = 1001;
    /**
     * The value PictureEditActivity puts under IMAGE_STATUS when the user chose send.
     */
    public static final int SEND_IMAGE = 1002;
    public static final String IMAGE_STATUS = "image_status";
    public static final String EXTRA_IMAGE_SAVE_PATH = "extra_image_save_path";
    public static final String FILE_NAME_EXTENSION_MESSAGE_IMAGE = ".jpg";

    private ImgEditorUI mUI = new ImgEditorUI() {
        @Override
        public void goPictureEditActivity(Activity startActivity, Uri pictureEditUri, String pictureSavePath, String requestPath) {
            Intent intent = new Intent(startActivity, PictureEditActivity.class);
            intent.setData(pictureEditUri);
            intent.putExtra(EXTRA_IMAGE_SAVE_PATH, pictureSavePath);
            intent.putExtra(PictureEditActivity.EXTRA_REQUEST_PATH, requestPath);
            startActivity.startActivityForResult(intent, REQUEST_EDIT_PICTURE);
        }

        @Override
        public void copyAndEditImageActivity(Activity activity, Uri srcUri, String desPath) {
            // Copies the source into the app's cache first, so the editor opens a file of the
            // app's own rather than srcUri.
            File copy = new File(activity.getCacheDir(), System.currentTimeMillis() + FILE_NAME_EXTENSION_MESSAGE_IMAGE);
            try (InputStream in = activity.getContentResolver().openInputStream(srcUri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                // A failed open or copy ends here: the editor does not start, so the caller gets
                // no result.
                return;
            }
            // On this path the request path is always null.
            goPictureEditActivity(activity, Uri.fromFile(copy), desPath, null);
        }
    };

    /**
     * Hands out the editor's keys and codes, so callers read the result with the same values the
     * editor writes.
     */
    private ImgEditorServer mServer = new ImgEditorServer() {
        @Override
        public String getFinalImageStatus() {
            return IMAGE_STATUS;
        }

        @Override
        public String getFinalExtraImageSavePath() {
            return EXTRA_IMAGE_SAVE_PATH;
        }

        @Override
        public String getFinalFileNameExtensionMessageImage() {
            return FILE_NAME_EXTENSION_MESSAGE_IMAGE;
        }

        @Override
        public int getFinalSendImageStatus() {
            return SEND_IMAGE;
        }

        @Override
        public int getFinalRequestEditPictureStatus() {
            return REQUEST_EDIT_PICTURE;
        }
    };

    @Override
    public String getName() {
        // This name must match the spelling the proxy loads the module by.
        return "ImageEditorMoudle";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public ImgEditorUI getUiInterface() {
        return mUI;
    }

    @Override
    public ImgEditorServer getServiceInterface() {
        return mServer;
    }
}
