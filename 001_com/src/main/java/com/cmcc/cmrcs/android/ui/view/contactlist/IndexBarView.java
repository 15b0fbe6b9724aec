/*
 * Builds a vertical letter index bar and maps touches on it back to a word. Words arrive through
 * refreshIndexBar, refreshIndexBarAndStar or setStarVisible, each of which fills mWordIndexMap and
 * then refills mContainer, either by creating TextViews in initView/createIndexWord or by adopting
 * caller views in addIndexWord. onTouch turns the finger's y position into a child with
 * findWordViewIndex and reports the word and its screen location to OnIndexTouchListener.
 * setIndexWordPosition lets outside code highlight a word by restyling the child at mLastIndex and
 * the new child. Item height, text size and the list of created TextViews are shared state that
 * every rebuild recomputes.
 */
package com.cmcc.cmrcs.android.ui.view.contactlist;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmic.module_base.R;
import com.ixvono.common.utils.ApplicationUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字母索引条
 */
public class IndexBarView extends LinearLayout implements View.OnTouchListener {

    private static final String TAG = "IndexBarView";
    /**
     * 小分辨率
     */
    public static final float TEXT_SIZE_320_240 = 7;
    /**
     * Sizes are picked by measureTextSize when the screen matches the resolution in the name; they
     * are applied as dp and then as sp.
     */
    public static final float TEXT_SIZE_480_320 = 8;
    public static final float TEXT_SIZE_800_480 = 10;
    public static final float TEXT_SIZE_960_640 = 9;
    public static final float TEXT_SIZE_1280_720 = 10;
    public static final float TEXT_SIZE_1920_1080 = 10;
    public static final float TEXT_SIZE_1184_720 = 10;

    public static final float TEXT_SIZE_960_540 = 10;


    /**
     * 文字大小
     */
    private float mTextSize = 10;
    /**
     * 字母文本颜色
     */
    private int mTextColor;
    /**
     * 字母
     */
    private String[] mIndexWords;

    /**
     * 界面字母（去除重复后的索引）
     */
    private String[] mValidIndexWords;
    /**
     * 跨的高度
     */
    private int mSpanHeight = 225;// dip
    /**
     * 是否在touch范围内
     */
    private boolean mInsideTouching;

    /**
     * Total bar height in px: mItemHeight times the number of index words.
     */
    private int mIndexHeight;
    /**
     * 右侧放大控件
     */
    private ExpIndexView mExpIndexView;

    private Display mDisplay;

    /**
     * The constructor's context, used for the navigation-bar check in initView and
     * refreshIndexBarAndStar.
     */
    private Context mContent;

    private LinearLayout mContainer;
    /**
     * 字母条目之间的间隔
     */
    private int mMargin = 1;
    /**
     * 字母圆的直径
     */
    private int mDiameter = 13;

    /**
     * 是否开启调试模式，调试模式打印日志
     */
    private boolean DEBUG = false;

    /**
     * 词是否高亮
     */
    private boolean mIsWordHeightLight = false;

    /**
     * 当前索引
     */
    private int mCurrentIndex;
    /**
     * 上一个高亮的索引
     */
    private int mLastIndex;

    /**
     * 普通文字颜色
     */
    private int normalTextColor = 0;
    /**
     * 字母占的高度
     */
    private int mItemHeight;

    /**
     * Screen density, read once in initVar.
     */
    private float mScale;

    private OnIndexTouchListener mListener;

    /**
     * 保存字母与字母索引的关系
     */
    private final Map<String, Integer> mWordIndexMap = new HashMap<>();

    /**
     * 索引字母的文本控件
     */
    private ArrayList<WeakReference> mTextViews = new ArrayList<>();
    /**
     * Not read by any method here; star visibility is handled by setStarVisible.
     */
    private boolean isHideStar;

    /**
     * Both overloads are called, in order, for every touch that lands on a word, so implementers
     * receive each hit twice.
     */
    public interface OnIndexTouchListener {
        /**
         * 当前按下的索引
         *
         * @param index 索引
         * @param location 索引位置
         */
        void onIndex(String index, int[] location);
        /**
         * location holds screen x and y, with y lifted by the word view's measured height so a
         * popup can sit above the letter.
         */
        @Deprecated
        void onIndex(String index);
    }

    /**
     * Each constructor goes through initAttrs, so every instance inflates the layout and reads
     * display data during construction.
     */
    public IndexBarView(Context context) {
        super(context);
        initAttrs(context);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context);
    }

    public IndexBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndexBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context);
    }

    /**
     * The word list starts empty, so getIndexWord returns null and onTouch reports nothing until
     * one of the refresh methods supplies words.
     */
    private void initAttrs(Context context) {
        mContent = context;

        this.mIndexWords = new String[0];

        LayoutInflater.from(getContext()).inflate(
                R.layout.asp_contact_index_bar, this);

        initVar();
    }

    @Override
    protected void onFinishInflate() {
        // The touch listener is attached only here, and the framework calls onFinishInflate only
        // when the view comes from XML; a view built with new gets no touch handling unless this
        // is called.
        super.onFinishInflate();

        addListener();
    }

    public void setOnIndexTouchListener(OnIndexTouchListener listener) {
        this.mListener = listener;
    }

    /**
     * A word that appears twice keeps the later position, because put overwrites the earlier
     * entry.
     */
    private void initWordIndexMap() {
        mWordIndexMap.clear();
        for (int i = 0; i < mIndexWords.length; i++) {
            mWordIndexMap.put(mIndexWords[i], i);
        }
    }

    /**
     * 设置放大界面
     */
    public void setExpIndexView(ExpIndexView show) {
        this.mExpIndexView = show;
    }

    /**
     * 初始化
     */
    protected void initVar() {
        // The context must be an Activity, or this cast throws ClassCastException during
        // construction.
        WindowManager windowManager = ((Activity) getContext()).getWindowManager();
        mDisplay = windowManager.getDefaultDisplay();
        mScale = getResources().getDisplayMetrics().density;
        mTextColor = getResources().getColor(R.color.whites);
        // Unhighlighted letters use this grey; highlighted ones use mTextColor.
        normalTextColor = Color.parseColor("#9a9a9a");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 容器高度与自身高度保持一致
        if (mContainer != null) {
            LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
            // Copies this view's height value, which may be a MATCH_PARENT or WRAP_CONTENT
            // constant, onto the container, and only when it differs, because setLayoutParams
            // requests another layout pass.
            if (lp.height != getLayoutParams().height){
                lp.height = getLayoutParams().height;
                mContainer.setLayoutParams(lp);
            }
        }

    }


    /**
     * 初始化view
     */
    protected void initView() {
        // On the first call mContainer is still null, so clearIndexWord only empties the
        // weak-reference list.
        if (AndroidUtil.checkDeviceHasNavigationBar(mContent)) {
            this.mMargin = 1;
        }
        clearIndexWord();
        mContainer = (LinearLayout) findViewById(R.id.contact_index_bar_container);

        //适配
        if (isFitDisplay(1280, 720)) {
            // On 1280x720 screens the span is shortened from its 225 default; the 1280x800 branch
            // keeps 225.
            mSpanHeight = 200;
        } else if (isFitDisplay(1280, 800)){
            mSpanHeight = 225;
        }

        // Each item is one circle plus half a margin above and half below. If dip2px turns 13 dp
        // into 26 px and 1 dp into 2 px, the item is 26 + 1 + 1 = 28 px, and 26 letters need 728
        // px.
        mItemHeight = AndroidUtil.dip2px(getContext(), mDiameter)
                + AndroidUtil.dip2px(getContext(), mMargin) / 2
                + AndroidUtil.dip2px(getContext(), mMargin) / 2;
        mIndexHeight = mItemHeight * this.mIndexWords.length;

        // Sizes the container to exactly fit the items before they are added.
        mContainer.getLayoutParams().height = mItemHeight * mIndexWords.length;
        createIndexWord();
    }

    /**
     * One TextView per word, tagged with the word itself; findWordViewIndex and onTouch find
     * children through this tag.
     */
    public void createIndexWord() {
        for (int i = 0; i < mIndexWords.length; i++) {
            TextView indexWordView = new TextView(getContext());
            indexWordView.setTag(mIndexWords[i]);
            indexWordView.setBackgroundResource(R.drawable.asp_image_shape2);
            indexWordView.setGravity(Gravity.CENTER);
            if (mIndexWords[i].equals("\u2606")) {

                // 先创建一个默认的样式
                SpannableString ss = new SpannableString("\u2606");
                // 填充想要改变样式的哪个位置
                Drawable drawable1 = getResources().getDrawable(R.drawable.asp_star_selected);
                drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                // 创建图片样式
                ImageSpan span1 = new ImageSpan(drawable1);
                ss.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                indexWordView.setText(ss);
            }

            indexWordView.setText(mIndexWords[i]);
            indexWordView.setTextColor(normalTextColor);
            // Width and height are both the diameter, so with a round background each letter
            // becomes a circle.
            LayoutParams layoutParams = new LayoutParams(AndroidUtil.dip2px(getContext(), mDiameter),
                    AndroidUtil.dip2px(getContext(), mDiameter));
            layoutParams.topMargin = AndroidUtil.dip2px(getContext(), mMargin) / 2;
            layoutParams.bottomMargin = AndroidUtil.dip2px(getContext(), mMargin) / 2;
            // measureTextSize starts from mTextSize and replaces it only on listed resolutions, so
            // a size set through setTextSize survives on other screens.
            mTextSize = measureTextSize();
            indexWordView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
            // Weak references let the list hold the views without keeping them alive after the
            // container drops them; setTextScale skips entries already cleared.
            mTextViews.add(new WeakReference(indexWordView));

            indexWordView.setLayoutParams(layoutParams);
            indexWordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, measureTextSize());
            mContainer.addView(indexWordView);

        }
    }

    /**
     * Adopts ready-made views instead of creating new ones.
     */
    public void addIndexWord(ArrayList<TextView> labelViews) {
        TextView textView;
        int length = labelViews.size();
        for(int i = 0;i < length;i++){
            textView = labelViews.get(i);
            if(textView != null){
                mTextViews.add(new WeakReference(textView));
                // A view can have only one parent and addView throws IllegalStateException
                // otherwise, so each view is first removed from its current parent, which is cast
                // to LinearLayout.
                LinearLayout p = (LinearLayout) textView.getParent();
                if(p != null){
                    p.removeView(textView);
                }
                mContainer.addView(textView);
            }
        }
    }



    /**
     * Starts from the last words given to refreshIndexBar or, if there were none, from the Labels
     * string array, so calling it repeatedly does not keep trimming words.
     */
    public void setStarVisible(boolean isVisible){

        if (mValidIndexWords != null) {
            mIndexWords = mValidIndexWords;
        }else {
            mIndexWords = getContext().getResources().getStringArray(R.array.Labels);
        }

        //隐藏星标时去掉第一个星标字符
        if(mIndexWords.length >0 && !isVisible && TextUtils.equals("\u2606",mIndexWords[0])){
            // Shifts every word left by one to drop the leading star. For example {☆, A, B} with
            // isVisible false becomes {A, B}, and A now maps to 0.
            String [] tempWords = new String [mIndexWords.length - 1];
            for(int i=0;i<mIndexWords.length - 1;i++){
                tempWords[i] = mIndexWords[i+1];
            }
            mIndexWords = tempWords;
        }

        for (int i = 0; i < this.mIndexWords.length; i++) {
            mWordIndexMap.put(mIndexWords[i], i);
        }

        initView();
    }

    /**
     * 设置索引
     */
    public void refreshIndexBarAndStar(ArrayList<String> validWord, ArrayList<TextView> labelViews) {
        // Unlike refreshIndexBar, this does not update mValidIndexWords, so a later setStarVisible
        // rebuilds from the earlier valid list.
        mIndexWords = validWord.toArray(new String[0]);
        initWordIndexMap();

        if (AndroidUtil.checkDeviceHasNavigationBar(mContent)) {
            this.mMargin = 1;
        }
        clearIndexWord();

        mContainer = (LinearLayout) findViewById(R.id.contact_index_bar_container);
        mItemHeight = AndroidUtil.dip2px(getContext(), mDiameter)
                + AndroidUtil.dip2px(getContext(), mMargin) / 2
                + AndroidUtil.dip2px(getContext(), mMargin) / 2;

        mIndexHeight = mItemHeight * this.mIndexWords.length;

        mContainer.getLayoutParams().height = mItemHeight * mIndexWords.length;

        addIndexWord(labelViews);
    }

    /**
     *
     * 设置索引
     */
    public void refreshIndexBar(ArrayList<String> validWord) {
        // Saving the words as mValidIndexWords lets setStarVisible rebuild from them later.
        this.setValidIndexWords(validWord);
        mIndexWords = mValidIndexWords;
        initWordIndexMap();
        initView();
    }

    /**
     * setter mount index word
     */
    private void setValidIndexWords(ArrayList<String> validWord) {
        this.mValidIndexWords = validWord.toArray(new String[0]);
    }

    private float measureTextSize() {
        // The first matching resolution wins; if none matches, the current mTextSize is returned
        // unchanged. On a 1280x720 screen the result is 10.
        float textSize = mTextSize;

        if (this.isFitDisplay(480, 320)) {
            textSize = TEXT_SIZE_480_320;
        } else if (this.isFitDisplay(960, 640)) {
            textSize = TEXT_SIZE_960_640;
        } else if (this.isFitDisplay(800, 480)) {
            textSize = TEXT_SIZE_800_480;
        } else if (this.isFitDisplay(960, 540)) {
            textSize = TEXT_SIZE_960_540;
        } else if (this.isFitDisplay(320, 240)) {
            textSize = TEXT_SIZE_320_240;
        } else if (this.isFitDisplay(1280, 720)) {
            textSize = TEXT_SIZE_1280_720;
        } else if (this.isFitDisplay(1184, 720)) {
            textSize = TEXT_SIZE_1184_720;
        } else if (this.isFitDisplay(1920, 1080)) {
            textSize = TEXT_SIZE_1920_1080;
        }

        if (DEBUG) {
            Log.e(TAG, "text size:" + textSize);
        }

        return textSize;
    }

    /**
     * 是不是合适的显示
     *
     * @param height 显示器高度
     * @param width 显示器宽度
     */
    private boolean isFitDisplay(int height, int width) {
        // Matches when the first value from getDisplayMetrics equals width and the second equals
        // height; the order of the branches in the callers decides which match applies.
        int w_h[] = ApplicationUtils.getDisplayMetrics(getContext());
        return (w_h[0] == width && w_h[1] == height);
    }

    /**
     * 清除索引字母
     */
    public void clearIndexWord() {
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        // The weak-reference list is always emptied, even when there is no container yet.
        mTextViews.clear();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logs every touch action at error level, then dispatches normally.
        Log.e("rcs", "dispatchTouchEvent action:" + ev.getAction());
        return super.dispatchTouchEvent(ev);
    }

    public void setTextScale(float scale) {
        // Text and box scale by the same factor. With mTextSize 10, scale 1.5 and mItemHeight 28,
        // text becomes 15 sp and each box 42 by 42 px.
        float textSize = mTextSize * scale;

        for (WeakReference w : mTextViews) {
            TextView textView = (TextView) w.get();
            if (textView != null) {
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                if (layoutParams != null) {
                    // The box is set square from the item height, which includes the margins.
                    layoutParams.height = (int) (mItemHeight * scale);
                    layoutParams.width = (int) (mItemHeight * scale);
                }
                // The one-argument setTextSize uses sp units.
                textView.setTextSize(textSize);
                textView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A hit sets mInsideTouching to true; a miss leaves it as it was, so moving off the
        // letters during a drag still returns true and keeps the gesture.
        float y = event.getY();
        int i = this.findWordViewIndex(y);
        if (i >= 0 && i < this.mIndexWords.length) {
            mCurrentIndex = i;
            if(mListener != null){
                // The word's child is found by its tag, so the reported location is that of the
                // letter's own view, not of the touch point.
                View wordView = mContainer.findViewWithTag(this.mIndexWords[i]); //当前index word坐标
                int [] location = new int[2];
                wordView.getLocationOnScreen(location);
                location[1] -= wordView.getMeasuredHeight();
                this.mListener.onIndex(this.mIndexWords[i],location);
            }

            if (mListener != null) {
                this.mListener.onIndex(this.mIndexWords[i]);
            }
            this.mInsideTouching = true;
            if (mExpIndexView != null) {
                mExpIndexView.setVisibility(VISIBLE);
            }
        }

        MotionEvent event1 = event;
        // Releasing the finger ends the touch, so this call
        // returns false even when the release lands on a word.
        if (event1.getAction() == MotionEvent.ACTION_UP) {// 抬起
            this.mInsideTouching = false;
            if (mExpIndexView != null) {
            }
        }
        // 返回标记
        return mInsideTouching;

    }

    /**
     * 获取word view的索引
     *
     * @param y 手势Y坐标
     * @return 字母索引，未命中时为-1
     */
    private int findWordViewIndex(float y) {
        // Returns -1 when no child spans y or when the child's tag is not among mIndexWords.
        int i = -1;
        List<String> words = Arrays.asList(this.mIndexWords);
        int len = mContainer == null ? 0 : mContainer.getChildCount();
        for (int idx = 0; idx < len; idx++) {
            View child = mContainer.getChildAt(idx);
            // Children are scanned from the top; the first whose top-to-bottom range contains y
            // wins, and since both ends are inclusive, a y on a shared edge goes to the upper
            // child.
            if (y >= child.getTop() && y <= child.getBottom()) {
                i = words.indexOf(child.getTag());
                break;
            }
        }
        return i;
    }

    /**
     * 设置文字大小
     *
     * @param size 文字大小 单位sp
     */
    public void setTextSize(float size) {
        // Rebuilds the whole bar so the new size reaches every letter.
        mTextSize = size;
        initView();
    }

    public float getTextSize() {
        return mTextSize;
    }

    private void addListener() {
        setOnTouchListener(this);
    }

    /**
     * Works like setIndexWordPosition but styles the view passed in and leaves mLastIndex
     * unchanged.
     */
    private void setHeightLightState(View v) {
        if (mIsWordHeightLight) {
            TextView last = (TextView) mContainer.getChildAt(mLastIndex);
            if(last != null){
                last.setBackgroundResource(R.drawable.asp_image_shape2);
                last.setTextColor(normalTextColor);
            }

            TextView textView = (TextView) v;
            textView.setBackgroundResource(R.drawable.asp_image_shape);
            textView.setTextColor(mTextColor);
        }
    }

    /**
     * 设置索引位置
     *
     * @param word 词
     */
    public void setIndexWordPosition(String word) {
        // An unknown word falls back to index 0, the first letter.
        Integer i = mWordIndexMap.get(word);
        if (i == null) {
            i = 0;
        }
        // Highlighting happens only when enabled with setIndexWordHeightLight and after a
        // container has been found.
        if (mIsWordHeightLight && mContainer != null) {

            // mLastIndex starts at 0, so the first call resets the first child.
            TextView textView = (TextView) mContainer.getChildAt(mLastIndex);
            if(textView != null){
                textView.setBackgroundResource(R.drawable.asp_image_shape2);
                textView.setTextColor(normalTextColor);
            }

            textView = (TextView) mContainer.getChildAt(i);
            textView.setBackgroundResource(R.drawable.asp_image_shape);
            textView.setTextColor(mTextColor);

            // Remembering the index lets the next call restore this child's normal style.
            mLastIndex = i;
        }
    }

    /**
     * 设置词高亮状态
     *
     * @param isHeightLight 是否高亮
     */
    public void setIndexWordHeightLight(boolean isHeightLight) {
        mIsWordHeightLight = isHeightLight;
    }

    /**
     * get token
     *
     * @param i 索引
     */
    public String getIndexWord(int i) {
        String word = null;
        // Out-of-range indexes, including negatives, return null rather than throwing.
        if (i < mIndexWords.length && i >= 0) {
            word = mIndexWords[i];
        }
        return word;
    }

    /**
     * get item height
     */
    public int getItemHeight() {
        return mItemHeight;
    }

    /**
     * Measurement is left to LinearLayout; the bar's height comes from the container height set in
     * initView and refreshIndexBarAndStar.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
