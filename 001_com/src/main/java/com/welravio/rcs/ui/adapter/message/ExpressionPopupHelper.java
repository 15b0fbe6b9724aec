package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.welravio.widget.emoji.EmojiEntity;
import com.welravio.rcs.R;

/**
 * The preview of a shop expression that a long press shows above its cell (one at a time).
 */
public class ExpressionPopupHelper {

    /**
     * Only one preview exists at a time: show dismisses the previous one before it makes a new
     * one.
     */
    private static PopupWindow sPopup;

    public static void show(EmojiEntity entity, View anchor, int xoff, int yoff, Context context) {
        dismissPopup();
        ImageView image = new ImageView(context);
        // The full picture's path comes first and the icon is the fallback. With both empty, the
        // popup still shows, as an empty image of the preview size.
        String path = !TextUtils.isEmpty(entity.getPath()) ? entity.getPath() : entity.getIcon();
        if (!TextUtils.isEmpty(path)) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        int size = (int) context.getResources().getDimension(R.dimen.expression_pop_spec);
        sPopup = new PopupWindow(image, size, size);
        sPopup.setOutsideTouchable(true);
        // Not focusable, so the popup doesn't take focus from the panel under it. Outside touches
        // may dismiss it.
        sPopup.setFocusable(false);
        sPopup.showAsDropDown(anchor, xoff, yoff);
    }

    public static void showPopup(EmojiEntity entity, View anchor, int xoff, int yoff, Context context) {
        show(entity, anchor, xoff, yoff, context);
    }

    public static void dismissPopup() {
        if (sPopup != null && sPopup.isShowing()) {
            sPopup.dismiss();
        }
        sPopup = null;
    }
}
