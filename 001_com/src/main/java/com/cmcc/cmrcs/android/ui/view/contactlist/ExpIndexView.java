/*
 * Shows a floating index label that fades in when show() is called and fades out 800 ms after the
 * last call. It loads its index words from a string-array resource, and setHideStar can drop the
 * first entry. Every TextView child of the inflated container gets the same word and the same
 * click handler. A single shared HideView runnable, posted on a Handler and cancelled with
 * removeCallbacks, decides when the fade-out starts. The fade-out's end callback then sets the
 * view GONE. Taps and each shown word are passed to an optional OnIndexClickListener.
 */
package com.cmcc.cmrcs.android.ui.view.contactlist;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmic.module_base.R;

import java.util.ArrayList;

public class ExpIndexView extends LinearLayout implements View.OnClickListener {
    private final static String TAG = ExpIndexView.class.getSimpleName();

    /**
     * Filled from the Labels string array in initVar. setHideStar may shorten it, and
     * findWordPosition searches it.
     */
    private String[] mIndexWords;

    /**
     * Filled in initView with the container's TextView children, each of which gets this view as
     * its click listener.
     */
    private ArrayList<TextView> mButtons = new ArrayList<TextView>();

    /**
     * One instance is reused so that removeCallbacks(mHide) can cancel a pending hide before a new
     * one is posted.
     */
    private HideView mHide = new HideView();

    private String mCurrentWord;

    /**
     * True from show() until HideView runs. It keeps repeated show() calls from restarting the
     * fade-in and keeps HideView from fading out twice.
     */
    private boolean mShowing = false;

    private Animation mFadeInAnimation;

    private Animation mFadeOutAnimation;

    private Handler mHandler = new Handler();

    private FrameLayout mContainer;

    /**
     * Milliseconds between the last show() call and the start of the fade-out.
     */
    private long mDelay = 800; // 等待隐藏的时间

    private int mTopOffset;

    private int mViewHeight;

    private OnIndexClickListener mListener;

    /**
     * onIndexClick receives the text of a tapped button; updateExpStation receives every word
     * passed to show().
     */
    public interface OnIndexClickListener {
        void onIndexClick(String word);

        void updateExpStation(String word);
    }


    public ExpIndexView(Context context) {
        super(context);
        LayoutInflater.from(this.getContext()).inflate(R.layout.asp_exp_index_view, this);
        initVar();
    }

    public ExpIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(this.getContext()).inflate(R.layout.asp_exp_index_view, this);
        initVar();
    }

    public void setOnIndexClickListener(OnIndexClickListener l) {
        mListener = l;
    }

    /**
     * Only acts while visible: it drops any delayed hide and posts HideView to run at once, so the
     * fade-out starts on the next message loop pass.
     */
    public void dismiss() {
        if (getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(mHide);
            mHandler.post(mHide);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Shifts the view down so its bottom sits at mTopOffset, clamped at zero. For example, an
        // offset of 300 and a height of 120 give a translation of 180; an offset of 100 gives 0.
        int offset = mTopOffset - getMeasuredHeight();
        setTranslationY(Math.max(0, offset));
    }


    private void initVar() {
        mIndexWords = this.getContext().getResources().getStringArray(R.array.Labels);
    }

    public void setHideStar(boolean hide) {
        if (hide) {
            // Drops the first word by copying entries 1..n-1. Each call with true removes one more
            // entry, so it needs at least one word left.
            String[] tempWords = new String[mIndexWords.length - 1];
            for (int i = 0; i < mIndexWords.length - 1; i++) {
                tempWords[i] = mIndexWords[i + 1];
            }
            mIndexWords = tempWords;
        }
    }

    private void initView() {
        mContainer = (FrameLayout) findViewById(R.id.exp_index_container);

        // Runs from onFinishInflate, so the children exist but have not been laid out yet.
        // mViewHeight ends up holding the height read from the last child.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View view = mContainer.getChildAt(i);
            mViewHeight = view.getHeight();
            if (view instanceof TextView) {
                mButtons.add((TextView) view);
                view.setOnClickListener(this);
            } else if (view instanceof ImageView) {
            }
        }
    }

    private void initAnimation() {
        mFadeInAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.asp_fade_in);
        mFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        mFadeOutAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.asp_fade_out);
        mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set only after the fade-out finishes, so the label stays visible while
                // it animates. show() sets it VISIBLE again.
                setVisibility(GONE);
            }
        });
    }

    public void setTopOffset(int topOffset) {
        mTopOffset = topOffset;
    }

    public void show(String word) {
        // The fade-in plays only when the view is not already showing and the word differs from
        // the previous one. Moving between words while the view is shown just changes the text.
        if (!mShowing && !word.equals(mCurrentWord)) {
            startAnimation(mFadeInAnimation);
        }
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        mShowing = true;
        updateWordsIndex(word);

        if (null != mListener) {
            mListener.updateExpStation(word);
        }

        mCurrentWord = word;
        // Cancelling before reposting means each show() call pushes the hide back to mDelay after
        // the latest call.
        mHandler.removeCallbacks(mHide);
        mHandler.postDelayed(mHide, mDelay);
    }

    public void update(String word) {
        updateWordsIndex(word);
    }

    private void updateWordsIndex(String word) {
        // Every button gets the same text; there is no per-button word.
        for (int i = 0; i < mButtons.size(); i++) {
            TextView btn = mButtons.get(i);
            btn.setText(word);
        }
    }

    /**
     * Case-insensitive match. When the word is not found it returns 0, so callers get the first
     * index entry.
     */
    private int findWordPosition(String word) {
        for (int i = 0; i < mIndexWords.length; i++) {
            if (word.equalsIgnoreCase(mIndexWords[i]))
                return i;
        }
        return 0;
    }

    /**
     * Writes exactly slots 0 to 2 (previous, current and next word), so mButtons must hold at
     * least three views. At p = 0, slot 0 is null; at the last index, slot 2 is null.
     */
    private String[] getNearWords(String word) {
        String[] words = new String[mButtons.size()];
        int p = findWordPosition(word);
        int top = p - 1;
        int bottom = p + 1;

        if (top < 0) {
            words[0] = null;
        } else {
            words[0] = mIndexWords[top];
        }
        words[1] = word;
        if (bottom > mIndexWords.length - 1) {
            words[2] = null;
        } else {
            words[2] = mIndexWords[bottom];
        }
        return words;
    }

    @Override
    public void onClick(View v) {
        // The cast holds because initView only attaches this listener to TextView children.
        TextView btn = (TextView) v;
        if (mListener != null) {
            mListener.onIndexClick(btn.getText().toString());
        }
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    private final class HideView implements Runnable {

        @Override
        public void run() {
            // The mShowing check keeps a second run from restarting the fade-out.
            if (mShowing) {
                mShowing = false;
                startAnimation(mFadeOutAnimation);
            }
        }
    }
}
