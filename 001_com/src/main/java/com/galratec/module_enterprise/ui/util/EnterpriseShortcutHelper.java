/*
 * Shows a small popup menu next to a grid item and a one-time guide overlay. showShortcutMenu
 * places a menu near the pressed view, dismisses it before forwarding the menu title's click to
 * the caller, and dismisses it if the root view leaves its window. checkIfNeedShowGuidePage adds a
 * closable guide view to the given parent the first time it is called for the home activity,
 * tracked by a shared preference flag.
 */
package com.galratec.module_enterprise.ui.util;

import android.app.Activity;
import android.support.annotation.RestrictTo;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galratec.module_enterprise.R;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.module.proxys.modulemain.MainProxy;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class EnterpriseShortcutHelper {

    private static final String SHARED_PRE_NAME = "shortcut_setting_pre";
    private static final String KEY_SHARED_PRE = "key_shortcut_guide_need_showed";
    private static final int BACKGROUND_PADDING = 22;

    public static void showShortcutMenu(final View owner, int position, final View.OnClickListener listener) {
        int[] mV = new int[2];
        owner.getLocationOnScreen(mV);
        final DisplayMetrics displayMetrics = owner.getResources().getDisplayMetrics();
        // -2 is WRAP_CONTENT for both width and height.
        final PopupWindow popupWindow = new PopupWindow(-2, -2);
        View content = LayoutInflater.from(owner.getContext()).inflate(R.layout.item_shortcut_menu, null, false);
        View mContentContainer = content.findViewById(R.id.tv_menu_title);
        mContentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Measuring with unspecified specs gives the content a width before the popup is shown,
        // which the right-aligned placement needs.
        content.measure(0, 0);
        int y = mV[1] + owner.getHeight() / 2;
        int offset = displayMetrics.widthPixels * 45 / 360;
        int border = content.getMeasuredWidth() + offset;
        int x;
        // Treats position as a 0-based index in rows of four: positions 2 and 3 of each row are
        // placed a fixed distance from the right edge. On a 1080 px wide screen the offset is 135
        // px, so a 300 px menu gets x = 1080 - 435 = 645.
        int tempPosition = position + 1;
        if (tempPosition % 4 == 3 || tempPosition % 4 == 0) {
            x = displayMetrics.widthPixels - border;
        } else {
            x = mV[0] + owner.getWidth() / 2;
        }
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(content);
        // Gravity 0 measures x and y from the top-left, matching the on-screen coordinates read
        // above.
        popupWindow.showAtLocation(owner, 0, x, y);
        // Dismisses the popup once the root view detaches, so the popup does not outlive the
        // window it was shown over.
        owner.getRootView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                //do nothing
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    public static void checkIfNeedShowGuidePage(Activity activity, final ViewGroup parent) {
        Object param = SharePreferenceUtils.getParam(SHARED_PRE_NAME, KEY_SHARED_PRE, true);
        boolean needShowed = (boolean) param;
        if (needShowed) {
            boolean isHomeActivity = MainProxy.instance.getUiInterface().isHomeActivity(activity);
            if (isHomeActivity) {
                // The flag is cleared only for the home activity, so calls from other activities
                // leave the guide pending. Clearing it here means the guide is added at most once.
                SharePreferenceUtils.setParam(SHARED_PRE_NAME, KEY_SHARED_PRE, false);
                final View content = LayoutInflater.from(activity).inflate(R.layout.item_shortcut_guide, null, false);
                final ImageView ivShortcutClose = (ImageView) content.findViewById(R.id.iv_shortcut_close);
                ivShortcutClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parent.removeView(content);
                    }
                });
                if (content.getParent() == null) {
                    parent.addView(content);
                }
            }
        }
    }
}
