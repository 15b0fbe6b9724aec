package com.welravio.rcs.ui.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.adapter.gallery.MediaSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The picture picker: the picture tapped is the one handed back to be sent. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Test
    public void theTappedPictureIsHandedBack() {
        MediaSet set = new MediaSet();
        set.add(new MediaItem("/sdcard/DCIM/a.jpg", 0));
        set.add(new MediaItem("/sdcard/DCIM/b.jpg", 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("key_image_list", set);
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, intent).setup().visible().get();
        GridView grid = picker.findViewById(R.id.child_grid);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        assertFalse(picker.findViewById(R.id.btn_send).isEnabled());

        grid.getChildAt(1).findViewById(R.id.photo_image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.findViewById(R.id.btn_send).isEnabled());
        picker.findViewById(R.id.btn_send).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<MediaItem> chosen = ((MediaSet) shadowOf(picker).getResultIntent()
                .getSerializableExtra("key_image_list")).getSelectedItems();
        assertEquals(1, chosen.size());
        assertEquals("/sdcard/DCIM/b.jpg", chosen.get(0).getPath());
    }
}
