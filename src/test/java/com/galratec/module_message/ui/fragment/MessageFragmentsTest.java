package com.galratec.module_message.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;

import com.cmcc.cmrcs.android.widget.emoji.ExpressionDatas;
import com.galratec.module_aboutme.ui.activity.FavoriteImageActivity;
import com.galratec.module_message.R;
import com.galratec.module_message.file.image.HDImageView;
import com.galratec.module_message.file.image.ScaleView;
import com.galratec.module_message.ui.activity.MessageDetailActivity;
import com.ixvono.business.model.Favorite;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.welravio.rcs.ui.activity.ShowDetailActivity;
import com.welravio.rcs.ui.fragment.message.MessageSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The message module's fragments: the favourite picture's preview from the favourites, and those that
 * nothing in the program shows yet in the module's fragment host (MessageDetailActivity, by class name).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentsTest {

    private static MessageDetailActivity open(Class<?> fragment, Intent extras) {
        Intent intent = extras.setClass(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra(MessageDetailActivity.KEY_CLASS_NAME, fragment.getName());
        return Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
    }

    @Test
    public void myComputersSettingsShowItsMuteAndSearchItsMessages() {
        Application app = RuntimeEnvironment.getApplication();
        ConversationUtils.setSlient(app, "@pc", true);
        MessageDetailActivity settings = open(PcMessageSettingFragment.class, new Intent().putExtra("address", "@pc"));
        // the stored flag of the chat, not of the address that the views were made before
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switch_undisturb)).isChecked());

        settings.findViewById(R.id.tv_serarch_chat_record).performClick();
        Intent search = shadowOf(settings).getNextStartedActivity();
        assertEquals(MessageSearchFragment.class.getName(), search.getStringExtra("fragmentName"));
        assertEquals("@pc", search.getStringExtra("address"));
        Robolectric.buildActivity(ShowDetailActivity.class, search).setup();
    }

    @Test
    public void theEmojiPanelShowsItsSetAndTheGifEntryEndsItsTip() {
        Application app = RuntimeEnvironment.getApplication();
        MessageDetailActivity panel = open(ExpressionverticalFragment.class, new Intent());
        RecyclerView grid = panel.findViewById(R.id.rc_expression);
        assertEquals(ExpressionDatas.DATA_Delete.length, grid.getAdapter().getItemCount());

        panel.findViewById(R.id.rel_gif).performClick();
        assertEquals(View.GONE, panel.findViewById(R.id.ivBubble).getVisibility());
        assertFalse((Boolean) SharePreferenceUtils.getParam(app, "sp_key_first_funny_pics_tips", true));
    }

    @Test
    public void aFavouritePictureOpensFullScreenAndATapClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getFilesDir(), "kept.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FavoriteImageActivity favourite = Robolectric.buildActivity(FavoriteImageActivity.class,
                new Intent().putExtra("photo_path", picture.getPath()).putExtra("type", 17)
                        .putExtra("person", "Alice")).setup().get();
        favourite.findViewById(com.galratec.module_aboutme.R.id.iv_photo).performClick();
        Intent opened = shadowOf(favourite).getNextStartedActivity();
        MessageDetailActivity preview = Robolectric.buildActivity(MessageDetailActivity.class, opened).setup().get();
        HDImageView image = preview.findViewById(R.id.hd_image_view);
        assertNotNull(image.getDrawable());
        assertEquals(40, image.getDrawable().getIntrinsicWidth());

        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aFavouritePicturesPreviewZoomsFromItsThumbnailAndItsPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getFilesDir(), "kept.jpg");
        File thumb = new File(app.getFilesDir(), "kept_thumb.jpg");
        for (File file : new File[] {picture, thumb}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        Favorite favorite = new Favorite();
        favorite.setExtThumbPath(thumb.getPath());
        FavoriteImageActivity favourite = Robolectric.buildActivity(FavoriteImageActivity.class,
                new Intent().putExtra("photo_path", picture.getPath()).putExtra("type", 17)
                        .putExtra("person", "Alice").putExtra("favorite", favorite)).setup().get();
        View photo = favourite.findViewById(com.galratec.module_aboutme.R.id.iv_photo);
        // the picture has come and the view has its size
        for (int i = 0; i < 200 && photo.getWidth() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        int[] at = new int[2];
        photo.getLocationOnScreen(at);
        RectF place = new RectF(at[0], at[1], at[0] + photo.getWidth(), at[1] + photo.getHeight());
        assertFalse(place.isEmpty());
        photo.performClick();
        Intent opened = shadowOf(favourite).getNextStartedActivity();
        MessageDetailActivity preview = Robolectric.buildActivity(MessageDetailActivity.class, opened).setup().get();
        ScaleView zoom = preview.findViewById(R.id.scaleview);
        // the zoom starts from the thumbnail, at the place of the picture on the favourite's screen
        assertEquals(thumb.getPath(), ReflectionHelpers.getField(zoom, "mThumbPath"));
        assertEquals(place, ReflectionHelpers.getField(zoom, "mStartRect"));
    }
}
