/*
 * Provides an arc-shaped pop-out menu: a RelativeLayout that inflates a control button and an
 * ArcLayout holding item views. A press on the control rotates the hint icon, switches the
 * ArcLayout state and tells the OnHintStatusListener which state results. Clicking an item plays a
 * 300 ms animation on every item (the clicked one grows and fades, the rest shrink and fade); when
 * it ends, the item's own listener runs, all item animations are cleared and the layout is
 * switched back. setFold runs the same steps as the control press, but only while the menu is
 * expanded.
 */
package com.obvalin.circles.ui.view.menu.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvalin.circles.R;

public class ArcMenu extends RelativeLayout {

    private ArcLayout mArcLayout;
    private ImageView mHintView;
    /**
     * Called without a null check from the touch handler and setFold, so it must be set before the
     * first press.
     */
    private OnHintStatusListener listener;

    public interface OnHintStatusListener {
        boolean onStatusUnfold();

        boolean onStatusfold();
    }

    public ArcMenu(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.arc_menu, this);

        mArcLayout = (ArcLayout) findViewById(R.id.item_layout);
        ViewGroup hintLayout = (ViewGroup) findViewById(R.id.control_layout);
        hintLayout.setClickable(true);
        hintLayout.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on the press itself rather than on release, once per touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The rotation is chosen from the state before switchState runs: expanded
                    // rotates 45 to 0, collapsed rotates 0 to 45.
                    mHintView.startAnimation(ArcMenu
                            .createHintSwitchAnimation(mArcLayout.isExpanded()));
                    mArcLayout.switchState(true);
                    // Read after switchState, so the listener hears the new state.
                    if (mArcLayout.isExpanded()) {
                        listener.onStatusUnfold();
                    } else {
                        listener.onStatusfold();
                    }
                }
                // Returning false leaves the event unconsumed so the clickable layout still
                // handles it normally.
                return false;
            }
        });

        // Assigned after the touch listener is attached; this works because the view is only used
        // inside later touch callbacks.
        mHintView = (ImageView) findViewById(R.id.control_hint);
    }

    // 折叠
    public void setFold() {
        // Does nothing when already collapsed, so it can be called repeatedly.
        if (mArcLayout.isExpanded()) {
            mHintView.startAnimation(ArcMenu.createHintSwitchAnimation(
                    mArcLayout.isExpanded()));
            mArcLayout.switchState(true);
            if (mArcLayout.isExpanded()) {
                listener.onStatusUnfold();
            } else {
                listener.onStatusfold();
            }
        }
    }

    public void setHintListener(OnHintStatusListener listener) {
        this.listener = listener;
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        applyAttrs(attrs);
    }

    /**
     * 对自定义属性值进行应用
     */
    private void applyAttrs(AttributeSet attrs) {
        // Only the two-argument constructor calls this; with no attributes the ArcLayout keeps its
        // own arc and child size.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.ArcLayout, 0, 0);
            // Defaults give a 90-degree sweep from 270 to 360 degrees when the attributes are
            // absent.
            final float fromDegrees = a.getFloat(
                    R.styleable.ArcLayout_fromDegrees, 270.0f);
            final float toDegrees = a.getFloat(R.styleable.ArcLayout_toDegrees,
                    360.0f);
            mArcLayout.setArc(fromDegrees, toDegrees);

            // The current ArcLayout child size serves as the fallback, so an unset attribute
            // leaves it unchanged.
            final int defaultChildSize = mArcLayout.getChildSize();
            final int childSize = a.getDimensionPixelSize(
                    R.styleable.ArcLayout_childSize, defaultChildSize);
            mArcLayout.setChildSize(childSize);
            // The TypedArray must be recycled after the last read.
            a.recycle();
        }
    }

    /**
     * 添加图标项
     */
    public void addItem(View item, View.OnClickListener listener) {
        mArcLayout.addView(item);
        item.setOnClickListener(getItemClickListener(listener));
    }

    private OnClickListener getItemClickListener(final OnClickListener listener) {
        return new OnClickListener() {
            @Override
            public void onClick(final View viewClicked) {
                // Only the clicked item's animation gets a listener; all items use the same 300
                // ms, so its end marks the end of the whole set.
                bindItemAnimation(viewClicked, true, 300).setAnimationListener(
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Posting with zero delay runs the click handling after the
                                // current animation callback returns rather than inside it.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onClick(viewClicked);
                                        }
                                        // Runs after the caller's listener, so the listener still
                                        // sees the items in their animated state.
                                        itemDidDisappear();
                                    }
                                }, 0);
                            }
                        });

                final int itemCount = mArcLayout.getChildCount();
                for (int i = 0; i < itemCount; i++) {
                    View view = mArcLayout.getChildAt(i);
                    if (viewClicked != view) {
                        bindItemAnimation(view, false, 300);
                    }
                }

                // setAnimation alone does not start the animations; the redraw triggered here lets
                // them begin.
                mArcLayout.invalidate();
                // Passing true always rotates the hint from 45 back to 0, matching the menu
                // closing.
                mHintView
                        .startAnimation(ArcMenu.createHintSwitchAnimation(true));
            }
        };
    }

    /**
     * 给某个view绑定动画
     * 
     * @param clicked
     *            该view是否是点击操作触发
     */
    private Animation bindItemAnimation(final View view,
            final boolean clicked, final long durationMillis) {
        final Animation animation = createItemDisapperAnimation(durationMillis,
                clicked);
        view.setAnimation(animation);
        return animation;
    }

    /**
     * 所有动画执行完毕后初始化状态
     */
    private void itemDidDisappear() {
        final int itemCount = mArcLayout.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View itemView = mArcLayout.getChildAt(i);
            // Clearing drops the fill-after end state (scaled and transparent) so items draw
            // normally again.
            itemView.clearAnimation();
        }
        mArcLayout.switchState(false);
    }

    private static Animation createItemDisapperAnimation(long duration,
            boolean clicked) {
        // The true argument makes all child animations share the set's DecelerateInterpolator.
        AnimationSet animationSet = new AnimationSet(true);

        // The clicked item scales to 1.5 times its size, the others to 0, both around their own
        // centre.
        final ScaleAnimation scale = new ScaleAnimation(1, clicked ? 1.5f : 0,
                1, clicked ? 1.5f : 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scale);

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(alpha);

        // Duration on the set is applied to both the scale and the alpha child.
        animationSet.setDuration(duration);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setFillAfter(true);
        return animationSet;
    }

    /**
     * 菜单开关的动画
     * 
     * @param isExpanded
     *            菜单当前是否已展开
     */
    private static Animation createHintSwitchAnimation(boolean isExpanded) {
        // Pivots at the icon's centre; fill-after keeps the final angle so the icon stays at 0 or
        // 45 degrees.
        Animation animation = new RotateAnimation(isExpanded ? 45 : 0,
                isExpanded ? 0 : 45, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(0);
        animation.setDuration(100);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setFillAfter(true);
        return animation;
    }
}
