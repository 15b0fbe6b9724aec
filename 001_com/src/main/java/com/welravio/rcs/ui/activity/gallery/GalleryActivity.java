package com.welravio.rcs.ui.activity.gallery;

import android.content.Intent;

import com.welravio.rcs.ui.adapter.gallery.MediaSet;

import java.util.ArrayList;

/**
 * The picture picker's preview as PhotoActivity opens it: the running preview, whose back hands the
 * set with the choices made in it back as "key_cancel" (the picker then shows them).
 */
public class GalleryActivity extends GalleryActivityChanged {

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("key_cancel", true);
        // The list is copied, so the set handed back is not changed by a later change to the
        // static list; the items themselves are shared, so their choices carry over.
        data.putExtra("key_image_list", new MediaSet(new ArrayList<>(mAllMediaItems)));
        // Back still answers RESULT_OK; "key_cancel" is what tells the picker that nothing was
        // sent.
        setResult(RESULT_OK, data);
        finish();
    }
}
