package com.galratec.module_aboutme.ui.activity;

import static com.galratec.module_contact.fragments.ContactTabTest.await;
import static com.galratec.module_contact.fragments.ContactTabTest.find;
import static com.galratec.module_contact.fragments.ContactTabTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.cmrcs.android.ui.utils.FavoriteUtil;
import com.cmcc.cmrcs.android.ui.utils.NoDoubleClickUtils;
import com.galratec.module_aboutme.R;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Favourites: a kept picture opens on its own screen from the list, and can be removed there; a kept
 * text opens from the list, and its long-press menu copies it.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteImageActivityTest {

    @Test
    public void aFavouritePictureOpensFromTheListAndIsRemovedThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getFilesDir(), "kept.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Message msg = new Message();
        msg.setMsgId("m1");
        msg.setAddress("13912345678");
        msg.setPerson("Alice");
        msg.setSendAddress("13912345678");
        msg.setBoxType(1);
        msg.setType(17); // a picture received
        msg.setExtFilePath(picture.getPath());
        msg.setExtFileSize(picture.length());
        assertTrue(FavoriteUtil.getInstance().addToFavorite(app, msg, 0));

        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.rv_favorite);
        View row = await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && layout(list).getChildCount() > 0 ? list.getChildAt(0) : null);
        while (!row.hasOnClickListeners() && row instanceof android.view.ViewGroup) {
            row = ((android.view.ViewGroup) row).getChildAt(0);
        }
        row.performClick();
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(FavoriteImageActivity.class.getName(), opened.getComponent().getClassName());

        FavoriteImageActivity screen = Robolectric.buildActivity(FavoriteImageActivity.class, opened).setup().get();
        assertEquals(app.getString(R.string.collect_from, "Alice"),
                ((android.widget.TextView) screen.findViewById(R.id.tv_from)).getText().toString());

        // more, remove, and confirm: the picture is no longer kept, and the screen closes
        screen.getmTvMenuMore().performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View remove = await(() -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.unsubscribe));
        remove.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive_btn).performClick();
        assertTrue(screen.isFinishing());
        try (Cursor c = app.getContentResolver().query(Conversations.Favorite.CONTENT_URI, null, "msg_id=?",
                new String[]{"m1"}, null)) {
            assertFalse(c.moveToFirst());
        }
    }

    @Test
    public void aFavouriteTextIsCopiedFromItsLongPressMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Message msg = new Message();
        msg.setMsgId("t1");
        msg.setAddress("13912345678");
        msg.setPerson("Alice");
        msg.setSendAddress("13912345678");
        msg.setBoxType(1);
        msg.setType(Type.TYPE_MSG_TEXT_RECV);
        msg.setBody("meet at ten");
        assertTrue(FavoriteUtil.getInstance().addToFavorite(app, msg, 0));

        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.rv_favorite);
        // its row (the list also holds what earlier tests kept)
        View row = await(() -> list.getAdapter() == null ? null : find(layout(list), "meet at ten"));
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // the list takes taps a second apart (NoDoubleClickUtils); this is the user's first in a while
        NoDoubleClickUtils.initLastClickTime();
        row.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View text = await(() -> favourites.findViewById(R.id.tv_content));

        // the long press offers the copy menu (text_copy_only); its item is the one the fragment acts on
        text.performLongClick();
        View copy = find(shadowOf(app).getLatestPopupWindow().getContentView(), app.getString(R.string.copy));
        ((View) copy.getParent()).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("meet at ten", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aFavouriteKeptAfterEveryOneWasRemovedIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user has removed every favourite
        app.getContentResolver().delete(Conversations.Favorite.CONTENT_URI, null, null);
        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.rv_favorite);
        await(() -> list.getVisibility() == View.GONE ? list : null);

        Message msg = new Message();
        msg.setMsgId("t2");
        msg.setAddress("13912345678");
        msg.setPerson("Alice");
        msg.setSendAddress("13912345678");
        msg.setBoxType(1);
        msg.setType(Type.TYPE_MSG_TEXT_RECV);
        msg.setBody("see you soon");
        assertTrue(FavoriteUtil.getInstance().addToFavorite(app, msg, 0));
        // the list reloads with it, and shows it
        await(() -> list.getAdapter().getItemCount() == 1 ? list : null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(find(layout(list), "see you soon") != null);
    }
}
