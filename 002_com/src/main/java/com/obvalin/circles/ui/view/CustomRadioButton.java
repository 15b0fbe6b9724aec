/*
 * A TextView that acts as a checkable radio button: clicks toggle the checked state, and that
 * state is merged into the drawable state. The drawable state is then pushed to each compound
 * drawable and the background, so selectors can show it. Unchecking by click works only after
 * setCancleCheckedAble(true); otherwise a click can only check it. The checked attribute id is
 * looked up by reflection during construction, and a listener is told of each change.
 */
package com.obvalin.circles.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import java.lang.reflect.Field;

public class CustomRadioButton extends TextView implements Checkable {
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Guards against re-entry: if the listener calls setChecked, the nested change still applies
     * but the listener is not called again for it.
     */
    private boolean mBroadcasting;
    /**
     * Holds the framework's checked attribute id. It stays null if the reflection lookup returns
     * 0, and then the checked look is never drawn, though isChecked still works.
     */
    private int[] CHECKED_STATE_SET;
    private boolean mChecked;
    private boolean mIsCancleChecked;
    
    private Drawable mLeft;
    private Drawable mTop;
    private Drawable mRight;
    private Drawable mBottom;
    
    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public CustomRadioButton(Context context) {
        super(context);
        initView();
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        int state_checked = getSystemCheckedState();
        if (state_checked != 0) {
            CHECKED_STATE_SET = new int[] { state_checked };
        }
        setClickable(true);
    }
    
    /**
     * Keeps its own references because drawableStateChanged pushes the state to these four
     * drawables.
     */
    @Override 
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }
    
    public void setCancleCheckedAble(boolean checkAble) {
        mIsCancleChecked = checkAble;
    }

    @Override
    public void toggle() {
        // Checks when unchecked; when checked, unchecks only if cancelling is enabled, so by
        // default repeated clicks leave it checked.
        if (!mChecked || mIsCancleChecked) {
            setChecked(!mChecked);
        }
    }

    @Override
    public boolean performClick() {
        // Toggles before super, so any click listener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again is a no-op, with no redraw or callback.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();//设置后drawableStateChanged会被调用
            if (!mBroadcasting) {
                mBroadcasting = true;
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
                }
                mBroadcasting = false;
            }
        }
    }
    
    private int getSystemCheckedState() {
        int checkedState = 0;
        try {
            // Reads state_checked from the internal R class; on any of the four caught lookup
            // failures it prints the stack trace and returns 0.
            Class<?> _class = Class.forName("com.android.internal.R$attr");
            Field checked = _class.getField("state_checked");
            Object _obj = checked.get(_class);
            if (_obj != null) {
                checkedState = (Integer) _obj;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return checkedState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pushes the current state to each compound drawable and the background, then redraws.
        Drawable bgDrawable = getBackground();
        int[] drawableState = getDrawableState();
        if (mLeft != null) {
            mLeft.setState(drawableState);
        }
        if (mTop != null) {
            mTop.setState(drawableState);
        }
        if (mRight != null) {
            mRight.setState(drawableState);
        }
        if (mBottom != null) {
            mBottom.setState(drawableState);
        }
        if (bgDrawable != null) {
            bgDrawable.setState(drawableState);
        }
        invalidate();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // If we override onCreateDrawableState, calling super is mandatory to avoid
        // issues with rendering. You should always call the default implementation.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            if (CHECKED_STATE_SET != null) {
                mergeDrawableStates(drawableState, CHECKED_STATE_SET);
            }
        }
        return drawableState;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public static interface OnCheckedChangeListener {
        void onCheckedChanged(CustomRadioButton checkableButton, boolean isChecked);
    }
}
