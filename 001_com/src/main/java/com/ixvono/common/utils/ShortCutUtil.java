/*
 * Pins a launcher shortcut for a given id, label, icon and intent, reusing an already pinned
 * shortcut with the same id when one exists. The pinShortCut overloads turn a drawable resource or
 * bitmap into an IconCompat, build a ShortcutInfoCompat and pass it to a strategy picked once, by
 * API level, when the class loads. That strategy first looks for an existing pinned shortcut
 * through checkIfExit, and the callback then either updates it or requests a new pin. Below API 26
 * the lookup always reports nothing, so every call requests a new pin.
 */
package com.ixvono.common.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.cmcc.cmrcs.android.ui.broadcast.ShortCutDoneReceiver;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShortCutUtil {

    public static final String TAG = "ShortCutUtil";

    /**
     * Set once in the static block and shared by all calls; only the O variant can find and update
     * pinned shortcuts.
     */
    private static ShortCutCompat SHORTCUT_COMPAT;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SHORTCUT_COMPAT = new OShortCutCompat();
        } else {
            SHORTCUT_COMPAT = new BaseShortCutCompat();
        }
    }

    /**
     * A failed decode is logged and the pin is dropped. This also ends the fallback from the
     * bitmap overload if the default drawable itself cannot be decoded.
     */
    static void pinShortCut(final Context context, String id, String label, @DrawableRes final int drawableRes, final Intent intent) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        if (bitmap == null || bitmap.isRecycled()) {
            LogF.e(TAG, "create bitmap error");
            return;
        }
        pinShortCut(context, id, label, bitmap, intent);
    }

    static void pinShortCut(final Context context, String id, String label, Bitmap bitmap, final Intent intent) {
        if (bitmap == null || bitmap.isRecycled()) {
            // A missing or recycled bitmap falls back to the default personal avatar drawable,
            // which goes back through the resource overload.
            pinShortCut(context, id, label, R.drawable.cc_chat_personal_default, intent);
            return;
        }
        IconCompat icon = IconCompat.createWithBitmap(bitmap);
        pinShortCut(context, id, label, icon, intent);
    }

    private static void pinShortCut(final Context context, String id, String label, IconCompat iconCompat, final Intent intent) {
        LogF.i("ShortCutUtil", "pinShortCut : id : " + id + "label : " + label + "intent : " + intent);
        // This changes the caller's own intent, and any action the caller had set is replaced with
        // VIEW.
        intent.setAction(Intent.ACTION_VIEW);
        final ShortcutInfoCompat shortcutInfoCompat = new ShortcutInfoCompat
                .Builder(context, id)
                .setShortLabel(label)
                .setLongLabel(label)
                .setIcon(iconCompat)
                .setIntent(intent)
                .build();

        // The callback gets the pinned shortcut with the same id, or null, and chooses between
        // update and create. In both variants shown, it runs before this method returns.
        SHORTCUT_COMPAT.checkIfExit(shortcutInfoCompat, context, new Callback() {
            @Override
            public void call(Object oldShortCut) {
                if (oldShortCut != null) {
                    SHORTCUT_COMPAT.updateShortCut(shortcutInfoCompat, context, oldShortCut);
                } else {
                    SHORTCUT_COMPAT.createShortCut(shortcutInfoCompat, context);
                }
            }
        });
    }

    interface ShortCutCompat {
        boolean createShortCut(ShortcutInfoCompat shortcutInfoCompat, Context context);

        void checkIfExit(ShortcutInfoCompat shortcutInfoCompat, Context context, Callback callback);

        boolean updateShortCut(ShortcutInfoCompat shortcutInfoCompat, Context context, Object oldShortCut);
    }

    /**
     * Adds the lookup and update steps for API 26 and up, and inherits createShortCut, so a new id
     * still goes through the pin request.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    static class OShortCutCompat extends BaseShortCutCompat implements ShortCutCompat {

        @Override
        public boolean updateShortCut(final ShortcutInfoCompat shortcutInfoCompat, final Context context, final Object oldShortCut) {
            boolean nameChange = false;
            ShortcutInfo oldShortcutInfo = (ShortcutInfo) oldShortCut;
            // An update happens only when the old short label is non-null and differs. For
            // example, old label Alice and new label Bob pushes the new info and returns true,
            // while identical labels push nothing and return false. A change to the icon or intent
            // alone is not pushed.
            if (oldShortcutInfo.getShortLabel() != null && !oldShortcutInfo.getShortLabel().equals(shortcutInfoCompat.getShortLabel())) {
                nameChange = true;
                final ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                List<ShortcutInfo> updateShortcutInfos = new ArrayList<>();
                updateShortcutInfos.add(shortcutInfoCompat.toShortcutInfo());
                if (shortcutManager != null) {
                    shortcutManager.updateShortcuts(updateShortcutInfos);
                }

            }
            // Posted to the main looper so the toast can be shown from any thread. It shows
            // whether or not anything changed.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BaseToast.show(context,"已添加");
                }
            });
            return nameChange;
        }

        @Override
        public void checkIfExit(ShortcutInfoCompat info, Context context, Callback callback) {
            ShortcutInfo oldInfo = null;
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                // Only pinned shortcuts are searched, by exact id, stopping at the first match.
                List<ShortcutInfo> shortcutInfos = shortcutManager.getPinnedShortcuts();
                Iterator<ShortcutInfo> iterator = shortcutInfos.iterator();

                while (iterator.hasNext()) {
                    ShortcutInfo shortcutInfo = iterator.next();
                    if (shortcutInfo != null && shortcutInfo.getId().equals(info.getId())) {
                        oldInfo = shortcutInfo;
                        break;
                    }
                }
            }
            callback.call(oldInfo);
        }
    }

    static class BaseShortCutCompat implements ShortCutCompat {

        @Override
        public boolean createShortCut(ShortcutInfoCompat shortcutInfoCompat, Context context) {
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one PendingIntent to
            // the done receiver. Its sender is handed to the pin request.
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, ShortCutDoneReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            return ShortcutManagerCompat.requestPinShortcut(
                    context,
                    shortcutInfoCompat,
                    shortcutCallbackIntent.getIntentSender());
        }

        @Override
        public void checkIfExit(ShortcutInfoCompat shortcutInfoCompat, Context context, Callback callback) {
            // Nothing is looked up here, so the caller always goes on to create.
            callback.call(null);
        }


        @Override
        public boolean updateShortCut(ShortcutInfoCompat shortcutInfoCompat, Context context, Object oldShortCut) {
            // Not reached through pinShortCut, because this class's lookup always passes null.
            return false;
        }
    }

    /**
     * Passes the found shortcut as an Object, so the shared interface never names the API 26
     * ShortcutInfo type; the O variant casts it back.
     */
    private interface Callback {
        void call(Object oldInfo);
    }
}
