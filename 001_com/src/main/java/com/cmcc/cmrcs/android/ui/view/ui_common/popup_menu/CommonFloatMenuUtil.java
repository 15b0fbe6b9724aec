/*
 * Static helpers that preconfigure FloatMenuBuilder instances with the module's two popup-menu
 * styles, build CommonFloatMenu objects from string arrays, string lists or menu resources, and
 * display the bottom style. The style-1 helpers build a menu, then give its first and last row
 * views head and foot backgrounds. The style-2 path goes getBottomTxtMenuDef, then build, then the
 * two-argument or three-argument showBottomTxtMenuDef. That final overload styles the first row,
 * wires a cancel button, installs a dismiss listener that restores window alpha, shows the popup
 * at the bottom of the activity content, and dims the window shortly afterwards.
 */
package com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmic.module_base.R;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;

import java.util.List;

public class CommonFloatMenuUtil {
    /**
     * 获取浮动菜单Builder
     * <p>
     * [!] 务必在调{@link FloatMenuBuilder#build(int)}方法前初始化：
     * {@link FloatMenuBuilder#setContentMenuLayoutRes(int, int)}、{@link FloatMenuBuilder#setItemLayoutRes(int)}
     *
     * @param activity
     */
    public static FloatMenuBuilder getFloatMenuBuilder(@NonNull Activity activity) {
        return new FloatMenuBuilder(activity);
    }

    /**
     * 获取浮动菜单Builder
     * <p>
     * [!] 务必在调{@link FloatMenuBuilder#build(int)}方法前初始化：
     * {@link FloatMenuBuilder#setContentMenuLayoutRes(int, int)}、{@link FloatMenuBuilder#setItemLayoutRes(int)}
     *
     * @param context
     * @param rootView 根view
     */
    public static FloatMenuBuilder getFloatMenuBuilder(@NonNull Context context,
                                                       @NonNull View rootView) {
        return new FloatMenuBuilder(context, rootView);
    }

    /**
     * 设置、生成浮动菜单-样式1
     *
     * @param activity
     * @param onItemClickListener
     * @param items
     * @return
     */
    public static CommonFloatMenu configFloatMenuDef(@NonNull Activity activity,
                                                     CommonFloatMenu.OnItemClickListener onItemClickListener,
                                                     String... items) {
        // Both layouts are set before build, so the builder already holds the inflated menu view
        // and its RecyclerView when the menu is constructed.
        final CommonFloatMenu commonFloatMenu = getFloatMenuBuilder(activity)
                .setContentMenuLayoutRes(R.layout.layout_common_popup_menu, R.id.rv_menu)
                .setItemLayoutRes(R.layout.layout_common_menu_item)
                .setOnItemClickListener(onItemClickListener)
                .build(items);
        // ViewGroup.getChildAt returns null for an index with no child, so the null checks skip
        // styling when no row view exists yet.
        final View firstItemV = commonFloatMenu.getMenuRv().getChildAt(0);
        if (null != firstItemV) {
            firstItemV.setBackgroundResource(R.drawable.selector_menu_head_item_bg);
        }

        // With three items the head background goes on child 0 and the foot background on child 2.
        // With one item both indexes are 0, so the foot background overwrites the head one. With
        // no items the index is -1, getChildAt returns null and nothing is styled.
        final View footItemV = commonFloatMenu.getMenuRv().getChildAt(items.length - 1);
        if (null != footItemV) {
            footItemV.setBackgroundResource(R.drawable.selector_menu_foot_item_bg);
        }

        return commonFloatMenu;
    }


    /**
     * 设置、生成浮动菜单-样式1
     *
     * @param activity
     * @param onItemClickListener
     * @param items
     * @return
     */
    public static CommonFloatMenu configFloatMenuDef(@NonNull Activity activity,
                                                     CommonFloatMenu.OnItemClickListener onItemClickListener,
                                                     List<String> items) {
        final CommonFloatMenu commonFloatMenu = getFloatMenuBuilder(activity)
                .setContentMenuLayoutRes(R.layout.layout_common_popup_menu, R.id.rv_menu)
                .setItemLayoutRes(R.layout.layout_common_menu_item)
                .setOnItemClickListener(onItemClickListener)
                .build(items);
        final View firstItemV = commonFloatMenu.getMenuRv().getChildAt(0);
        if (null != firstItemV) {
            firstItemV.setBackgroundResource(R.drawable.selector_menu_head_item_bg);
        }

        // Same head and foot logic as the varargs overload, using the list size, so an empty list
        // also yields index -1 and no styling.
        final View footItemV = commonFloatMenu.getMenuRv().getChildAt(items.size() - 1);
        if (null != footItemV) {
            footItemV.setBackgroundResource(R.drawable.selector_menu_foot_item_bg);
        }

        return commonFloatMenu;
    }

    /**
     * 生成底部弹出样式浮动菜单-样式2builder
     *
     * @param activity
     * @return
     */
    public static FloatMenuBuilder getBottomTxtMenuDef(@NonNull Activity activity) {
        // A new divider decoration is created per call, so builders returned by separate calls
        // never share one decoration instance.
        MenuItemDecoration divItemDecoration = new MenuItemDecoration(activity, LinearLayoutManager.VERTICAL);
        divItemDecoration.setDrawable(activity.getResources().getDrawable(R.drawable.shape_bottom_txt_menu_item_div));

        // The returned builder has no click listener and no items yet. Callers add those and call
        // build, and the menu is still not shown until showBottomTxtMenuDef runs.
        return getFloatMenuBuilder(activity)
                .setContentMenuLayoutRes(R.layout.layout_bottom_txt_menu, R.id.rv_menu)
                .setItemLayoutRes(R.layout.layout_bottom_txt_menu_item)
                .initInConstructor((floatMenu, rootView) -> floatMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT))
                .setItemDecoration(divItemDecoration);
    }

    /**
     * 生成底部弹出样式浮动菜单-样式2builder
     *
     * @param context
     * @param parentView
     * @return
     */
    public static FloatMenuBuilder getBottomTxtMenuDef(@NonNull Context context,
                                                       @NonNull View parentView) {
        MenuItemDecoration divItemDecoration = new MenuItemDecoration(context, LinearLayoutManager.VERTICAL);
        divItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.shape_bottom_txt_menu_item_div));

        // Same style-2 configuration as the Activity overload, but anchored to the given view
        // instead of the activity's content view.
        return getFloatMenuBuilder(context, parentView)
                .setContentMenuLayoutRes(R.layout.layout_bottom_txt_menu, R.id.rv_menu)
                .setItemLayoutRes(R.layout.layout_bottom_txt_menu_item)
                .initInConstructor((floatMenu, rootView) -> floatMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT))
                .setItemDecoration(divItemDecoration);
    }

    /**
     * 生成底部弹出样式浮动菜单-样式2
     *
     * @param activity
     * @param menuResId
     * @param onItemClickListener
     */
    public static void showBottomTxtMenuDef(@NonNull Activity activity, @MenuRes int menuResId,
                                            CommonFloatMenu.OnItemClickListener onItemClickListener) {
        // Unlike the string overloads, this one does not set centered gravity, so items keep the
        // builder default of Gravity.START.
        CommonFloatMenu commonFloatMenu = getBottomTxtMenuDef(activity)
                .setOnItemClickListener(onItemClickListener)
                .build(menuResId);

        showBottomTxtMenuDef(activity, commonFloatMenu);
    }

    /**
     * 生成底部弹出样式浮动菜单-样式2
     *
     * @param activity
     * @param onItemClickListener
     * @param items
     */
    public static void showBottomTxtMenuDef(@NonNull Activity activity,
                                            CommonFloatMenu.OnItemClickListener onItemClickListener,
                                            String... items) {
        CommonFloatMenu commonFloatMenu = getBottomTxtMenuDef(activity)
                .setItemTvGravity(Gravity.CENTER)
                .setOnItemClickListener(onItemClickListener)
                .build(items);

        showBottomTxtMenuDef(activity, commonFloatMenu);
    }

    /**
     * 生成底部弹出样式浮动菜单-样式2
     *
     * @param activity
     * @param onItemClickListener
     * @param items
     */
    public static void showBottomTxtMenuDef(@NonNull Activity activity,
                                            CommonFloatMenu.OnItemClickListener onItemClickListener,
                                            List<String> items) {
        CommonFloatMenu commonFloatMenu = getBottomTxtMenuDef(activity)
                .setItemTvGravity(Gravity.CENTER)
                .setOnItemClickListener(onItemClickListener)
                .build(items);

        showBottomTxtMenuDef(activity, commonFloatMenu);
    }

    /**
     * 生成底部弹出样式浮动菜单-样式2
     *
     * @param activity
     * @param onItemClickListener
     * @param onDismissListener
     * @param items
     */
    public static void showBottomTxtMenuDef(@NonNull Activity activity,
                                            CommonFloatMenu.OnItemClickListener onItemClickListener,
                                            PopupWindow.OnDismissListener onDismissListener,
                                            String... items) {
        CommonFloatMenu commonFloatMenu = getBottomTxtMenuDef(activity)
                .setItemTvGravity(Gravity.CENTER)
                .setOnItemClickListener(onItemClickListener)
                .build(items);

        showBottomTxtMenuDef(activity, commonFloatMenu, onDismissListener);
    }

    /**
     * 以底部弹出形式显示浮動菜單-样式2
     *
     * @param activity
     * @param commonFloatMenu
     */
    public static void showBottomTxtMenuDef(@NonNull Activity activity, CommonFloatMenu commonFloatMenu) {
        // Passing null is allowed: the dismiss listener installed below only restores alpha in
        // that case.
        showBottomTxtMenuDef(activity, commonFloatMenu, null);
    }

    /**
     * 以底部弹出形式显示浮動菜單-样式2
     *
     * @param activity
     * @param commonFloatMenu
     * @param onDismissListener
     */
    public static void showBottomTxtMenuDef(@NonNull Activity activity, CommonFloatMenu commonFloatMenu
    , PopupWindow.OnDismissListener onDismissListener) {
        // Only the first row gets the head background here. Style 2 gives no row the foot
        // background.
        final View firstItemV = commonFloatMenu.getMenuRv().getChildAt(0);
        if (null != firstItemV) {
            firstItemV.setBackgroundResource(R.drawable.selector_menu_head_item_bg);
        }

        // The cancel view is looked up in the popup content, so layouts without tv_cancel simply
        // get no cancel handling.
        final TextView cancelTv = commonFloatMenu.getContentView().findViewById(R.id.tv_cancel);
        if (null != cancelTv) {
            cancelTv.setText(activity.getString(R.string.cancel));
            cancelTv.setOnClickListener(v -> {
                commonFloatMenu.dismiss();
            });
        }

        // This replaces any dismiss listener set earlier on the menu, which is why a caller's
        // listener must be passed in and is chained after the alpha is restored to 1.
        commonFloatMenu.setOnDismissListener(() -> {
            commonFloatMenu.setBackgroundAlpha(activity, 1f);
            if (null != onDismissListener) {
                onDismissListener.onDismiss();
            }
        });

        // When the activity is finishing the popup is neither shown nor is the window dimmed.
        if (!activity.isFinishing()) {
            commonFloatMenu.setAnimationStyle(R.style.animation_bottom);
            commonFloatMenu.showAtLocation((View) activity.findViewById(android.R.id.content),
                    Gravity.BOTTOM, 0, 0);

            // Dimming is posted 80 ms after showAtLocation on the main-thread handler rather than
            // applied at once. The dismiss listener set above undoes it by resetting alpha to 1.
            HandlerThreadFactory.getMainThreadHandler()
                    .postDelayed(() -> {
                        commonFloatMenu.setBackgroundAlpha(activity, 0.5f);
                    }, 80);
        }

    }
}
