/*
 * Shows a small pop-up index strip with the entry before a given word, the word itself and the
 * entry after it, then fades the strip out after a short idle period. Callers use show(), which
 * fades the strip in, refreshes the buttons through getNearWords() and restarts a delayed HideView
 * on mHandler. update() refreshes only the text, and dismiss() posts the hide at once. The
 * mShowing flag, shared by show() and HideView, stops the fade-in or fade-out from restarting
 * while the strip is already in that state. Taps on the collected Buttons pass the button's text
 * to an OnIndexClickListener.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welravio.rcs.business.R;

import java.util.ArrayList;

public class ExpIndexView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = ExpIndexView.class.getSimpleName();

    private LinearLayout mContainer;
    private ArrayList<Button> mButtons = new ArrayList<Button>();
    private String[] mIndexWords;
    private String mCurrentWord;

    private Animation mFadeInAnimation;
    private Animation mFadeOutAnimation;

    private HideView mHide = new HideView();
    private boolean mShowing = false;
    private Handler mHandler = new Handler();
    /**
     * Idle time in milliseconds before HideView runs after the latest show(). Each show() cancels
     * and re-posts it, so the strip hides 800 ms after the last call.
     */
    private long mDelay = 800;
    /**
     * Optional replacement for the first index entry, read from the ExpIndexView_firstChar
     * attribute. Only the XML constructor sets it, so the one-argument constructor keeps the
     * array's own first entry.
     */
    private String firstChar;

    public ExpIndexView(Context context) {
        super(context);
        // Inflates the strip and wires it fully right away, because onFinishInflate() is only
        // invoked when this view itself is created from XML.
        LayoutInflater.from(getContext()).inflate(R.layout.asp_exp_index_view, this);
        initVar();
        initView();
        initAnimation();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // On the XML path the constructor only inflates and loads the words. Buttons and
        // animations are wired here, after the inflater has finished.
        initView();
        initAnimation();
    }

    public ExpIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attribute must be read before initVar(), which applies it to the first index entry.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpIndexView);
        firstChar = a.getString(R.styleable.ExpIndexView_ExpIndexView_firstChar);
        a.recycle();

        LayoutInflater.from(getContext()).inflate(R.layout.asp_exp_index_view, this);
        initVar();
    }

    @Override
    public void onClick(View v) {
        // Only Buttons receive this listener in initView(), so the cast holds. A star button still
        // reports the star character, because its spannable text keeps that character under the
        // image.
        Button button = (Button) v;
        if (mListener != null) {
            mListener.onIndexClick(button.getText().toString());
        }
    }

    private void initVar() {
        mIndexWords = getContext().getResources().getStringArray(R.array.Letters);
        if (!TextUtils.isEmpty(firstChar)) {
            mIndexWords[0] = firstChar;
        }
    }

    public void setHideStar(boolean hideStar) {
        if (hideStar) {
            // Each call with true drops the current first entry and shifts the rest down by one;
            // false changes nothing. The change affects only later lookups.
            String[] tmps = new String[mIndexWords.length - 1];
            for (int i = 0; i < (mIndexWords.length - 1); i++) {
                tmps[i] = mIndexWords[i + 1];
            }
            mIndexWords = tmps;
        }
    }

    private void initView() {
        // Button children of the container become the index slots, in layout order. getNearWords()
        // fills three slots and updateWordsIndex() reads nearWords[2], so the container needs at
        // least three Buttons.
        mContainer = (LinearLayout) findViewById(R.id.exp_index_container);
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View v = mContainer.getChildAt(i);
            if (v instanceof Button) {
                mButtons.add((Button) v);
                v.setOnClickListener(this);
            } else if (v instanceof ImageView) {
            }
        }
    }

    private void initAnimation() {
        mFadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.asp_fade_in);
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

        mFadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.asp_fade_out);
        mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view becomes GONE only when the fade-out ends, so it stays laid out while
                // the animation runs.
                setVisibility(View.GONE);
            }
        });
    }

    public void show(String word) {
        // Fades in only when the strip is not already showing and the word has changed. The word
        // must be non-null because it is dereferenced here.
        if (!mShowing && !word.equals(mCurrentWord)) {
            startAnimation(mFadeInAnimation);
        }
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        mShowing = true;

        updateWordsIndex(word);
        mCurrentWord = word;
        // Removing the pending hide before re-posting restarts the idle timer instead of stacking
        // several hides.
        mHandler.removeCallbacks(mHide);
        mHandler.postDelayed(mHide, mDelay);
    }

    public void update(String word) {
        // Refreshes the buttons without making the strip visible or touching the hide timer.
        updateWordsIndex(word);
    }

    /**
     * @param word word shown in the middle, with its neighbours above and below
     */
    private void updateWordsIndex(String word) {
        // There is one slot per button, but only slots 0 to 2 are filled; any further slots stay
        // null and their buttons are hidden below.
        String[] nearWords = getNearWords(word);
        for (int i = 0; i < mButtons.size(); i++) {
            Button button = mButtons.get(i);
            boolean bHide = TextUtils.isEmpty(nearWords[i]);

            // The middle button (size/2, which is 1 for three buttons) is selected. It gets the
            // top background when there is no previous word and the bottom background when there
            // is no next word. Example: for index entry 0, nearWords is [null, word, entry 1], so
            // the top button is hidden and the middle one takes the top background.
            if (i == (mButtons.size() / 2)) {
                button.setBackgroundResource(R.drawable.asp_exp_index_middle_state);
                button.setSelected(true);
                if (TextUtils.isEmpty(nearWords[0])) {
                    button.setBackgroundResource(R.drawable.asp_exp_index_top_state);
                } else if (TextUtils.isEmpty(nearWords[2])) {
                    button.setBackgroundResource(R.drawable.asp_exp_index_bottom_state);
                }
            } else {
                button.setSelected(false);
            }

            if (!bHide) {
                // The star entry is drawn as an image by covering its single character with an
                // ImageSpan sized to the drawable's intrinsic bounds.
                if (!TextUtils.isEmpty(nearWords[i]) && nearWords[i].equals("☆")) {
                    String tmp = "☆";
                    SpannableString s = new SpannableString(tmp);
                    Drawable d = getResources().getDrawable(R.drawable.asp_ex_index_bar_star);
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(d);
                    s.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    button.setText(s);
                } else {
                    button.setText(nearWords[i]);
                    button.getPaint().setFakeBoldText(false);
                }
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
                button.getPaint().setFakeBoldText(false);
            }
        }
    }

    private int findWordPosition(String word) {
        // Returns 0 when nothing matches, so an unknown word gets no upper neighbour and entry 1
        // below it, while the middle button still shows the word as passed in.
        int position = 0;
        for (int i = 0; i < mIndexWords.length; i++) {
            // The match ignores case, and the first match wins if the array holds duplicates.
            if (word.equalsIgnoreCase(mIndexWords[i])) {
                position = i;
                break;
            }
        }
        return position;
    }

    private String[] getNearWords(String word) {
        String[] result = new String[mButtons.size()];
        int position = findWordPosition(word);
        int topPosition = position - 1;
        int nextPosition = position + 1;

        if (topPosition < 0) {
            result[0] = null;
        } else {
            result[0] = mIndexWords[topPosition];
        }

        // The middle slot keeps the caller's word rather than the array entry, so it shows the
        // casing that show() was given.
        result[1] = word;

        if (nextPosition > (mIndexWords.length - 1)) {
            result[2] = null;
        } else {
            result[2] = mIndexWords[nextPosition];
        }
        return result;
    }

    public void dismiss() {
        if (getVisibility() == View.VISIBLE) {
            // Runs the hide on the next message-loop pass instead of waiting out the delay.
            // Nothing is posted when the view is not visible.
            mHandler.removeCallbacks(mHide);
            mHandler.post(mHide);
        }
    }

    private final class HideView implements Runnable {

        @Override
        public void run() {
            // The flag makes repeated hides harmless: only the first one after a show() starts the
            // fade-out, and the fade-out then sets the view GONE.
            if (mShowing) {
                mShowing = false;
                startAnimation(mFadeOutAnimation);
            }
        }
    }

    public interface OnIndexClickListener {
        public void onIndexClick(String word);
    }

    private OnIndexClickListener mListener;

    public void setOnIndexClickListener(OnIndexClickListener listener) {
        mListener = listener;
    }
}
