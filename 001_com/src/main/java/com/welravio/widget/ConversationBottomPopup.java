package com.welravio.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list's floating "+" button at the bottom corner: a tap opens its items (each a button with the id it
 * was added with), a second tap or the close animation closes them.
 */
public class ConversationBottomPopup {
    private Context mContext;
    private FrameLayout mContainer;
    private LinearLayout mMenu;
    private final List<View> mItems = new ArrayList<>();
    private boolean mOpened = false;

    /**
     * Must run before addItem and show: it builds the menu with the "+" button as its only child.
     */
    public void init(Context context, FrameLayout container) {
        mContext = context;
        mContainer = container;
        mMenu = new LinearLayout(context);
        mMenu.setOrientation(LinearLayout.VERTICAL);
        mMenu.setGravity(Gravity.END);
        Button main = new Button(context);
        main.setText("+");
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpened) {
                    getCloseAnimator().start();
                } else {
                    for (View item : mItems) {
                        item.setAlpha(1f);
                        item.setVisibility(View.VISIBLE);
                    }
                }
                // The flag flips at once, while on closing the items hide only when the animation
                // ends.
                mOpened = !mOpened;
            }
        });
        mMenu.addView(main);
    }

    public void addItem(int id, String text, View.OnClickListener listener) {
        Button item = new Button(mContext);
        item.setId(id);
        item.setText(text);
        item.setOnClickListener(listener);
        // Items stay hidden until the menu is opened.
        item.setVisibility(View.GONE);
        mItems.add(item);
        // Inserted just before the "+" button, which stays the last child; with only the button,
        // childCount 1 puts the item at index 0.
        mMenu.addView(item, mMenu.getChildCount() - 1);
    }

    /**
     * Adds the menu at the container's bottom end; call it once, since a view that already has a
     * parent can't be added again.
     */
    public void show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        mContainer.addView(mMenu, params);
    }

    public boolean isOpened() {
        return mOpened;
    }

    /**
     * Changes only the flag; no item is shown or hidden.
     */
    public void setOpened(boolean opened) {
        mOpened = opened;
    }

    /** Fades the items out and hides them. */
    public Animator getCloseAnimator() {
        // Alpha goes 1 to 0 to 1 over 200 ms: the whole menu, "+" included, fades out and back,
        // and the items are hidden only at the end, so the menu returns with just the button.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mMenu, "alpha", 1f, 0f, 1f);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (View item : mItems) {
                    item.setVisibility(View.GONE);
                }
            }
        });
        return animator;
    }

    public void setVisibility(int visibility) {
        mMenu.setVisibility(visibility);
    }
}
