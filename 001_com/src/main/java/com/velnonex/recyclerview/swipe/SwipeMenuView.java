/*
 * Builds one clickable child per SwipeMenuItem, each holding an optional icon above an optional
 * title, and reports taps to a SwipeMenuClickListener. createMenu rebuilds the children, while
 * setMenuListeners and setViewHolder supply what the shared click handler needs. A tap is reported
 * only when a listener and a SwipeLayout are set and that layout says the menu is open. The view
 * holder must be set before such a tap, because the handler reads its adapter position.
 */
package com.velnonex.recyclerview.swipe;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 侧滑菜单的view
 */

public class SwipeMenuView extends LinearLayout {

    private SwipeLayout swipeLayout;
    private SwipeMenuClickListener itemClickListener;
    // viewholder
    private RecyclerView.ViewHolder viewHolder;
    // 位置
    private int position;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void createMenu(SwipeMenu menu, int position){
        // Clears the previous buttons so that rebuilding the menu for a reused row does not stack
        // old items next to new ones.
        removeAllViews();
        // This stored value is later passed as the direction argument of onMenuItemClick.
        this.position = position;
        // Ids follow menu order from 0, so a child's view id is its item index; for example, the
        // third item gets id 2, and a tap on it reports buttonPosition 2.
        int id = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            addMenuItem(item, id++);
        }
    }

    public void setMenuListeners(SwipeMenuClickListener itemClickListener, SwipeLayout swipeLayout){
        this.itemClickListener = itemClickListener;
        this.swipeLayout = swipeLayout;
    }

    public void setViewHolder(RecyclerView.ViewHolder viewHolder){
        this.viewHolder = viewHolder;
    }

    private void addMenuItem(SwipeMenuItem item, int id) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(item.getWidth(), item.getHeight());
        // The weight lets items split the remaining space in this LinearLayout in proportion to
        // their weights.
        param.weight = item.getWeight();
        LinearLayout parent = new LinearLayout(getContext());
        parent.setId(id);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(param);
        ViewUtils.setBackground(parent, item.getBackground());
        // Every child shares one listener and is told apart only by the id set above.
        parent.setOnClickListener(menuClickListener);
        addView(parent);

        // The icon is added before the title, so the vertical child shows it above the text; an
        // item with neither shows only its background.
        if (item.getImage() != null) {
            parent.addView(createIconView(item));
        }
        if (!TextUtils.isEmpty(item.getText())) {
            parent.addView(createTitleView(item));
        }

    }

    private ImageView createIconView(SwipeMenuItem item) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(item.getImage());
        return imageView;
    }

    private TextView createTitleView(SwipeMenuItem item) {
        TextView textView = new TextView(getContext());
        textView.setText(item.getText());
        textView.setGravity(Gravity.CENTER);
        int size = item.getTextSize();
        // A size of 0 or below keeps the TextView default; a positive int is passed to
        // setTextSize(float), which uses sp units.
        if (size > 0) {
            textView.setTextSize(size);
        }
        ColorStateList colors = item.getTitleColor();
        if (colors != null)
            textView.setTextColor(colors);
        int textAppearance = item.getTextAppearance();
        // 0 means no text appearance was set.
        if (textAppearance != 0)
            ViewUtils.setTextAppearance(textView, textAppearance);
        Typeface typeface = item.getTextTypeface();
        if (typeface != null)
            textView.setTypeface(typeface);
        return textView;
    }

    /**
     * 菜单点击事件
     */
    private OnClickListener menuClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps are ignored while the menu is not fully open, for example mid-swipe.
            if (itemClickListener != null && swipeLayout != null && swipeLayout.isMenuOpen()) {
               // The SwipeLayout is passed as the MenuCloseable, so the listener can close the
               // menu itself.
               itemClickListener.onMenuItemClick(swipeLayout, viewHolder.getAdapterPosition(), v.getId(), position);
            }

        }
    };
}
