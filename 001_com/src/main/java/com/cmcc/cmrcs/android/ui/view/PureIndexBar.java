/*
 * Draws a vertical strip of index labels beside a list, turns touches on it into list positions,
 * and can sort group members or group infos on a worker thread before building those labels. The
 * labels live in two structures: mIndexLabels holds the drawing order, and
 * mIndexLabel_ContactPosition maps each label to its first list position. refresh, initIndexLabels
 * and the sort-then-init path fill them, and requestLayout then makes onMeasure size the height
 * from the label count. A touch on the strip highlights the cell under the finger, shows an
 * enlarged bubble to its left and reports the mapped position to OnTouchIndexListener. Scrolling
 * code can move the highlight through heighlighIndexLabel while no finger is down.
 */
package com.cmcc.cmrcs.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.GroupMember;
import com.ixvono.common.utils.LogF;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Index view show right side of ListView, show label for this group,
 * and the '\u2606',which is means starred.
 * <p>
 * user should calculate list position on list label and position, when touch occured
 */

public class PureIndexBar extends View {
    private static final String TAG = PureIndexBar.class.getSimpleName();

    //parameters
    private static final int TIME_MILLIS_EXPAND_LABEL_SHOW = 300;

    //colors and drawables for Paint
    private static final int mCircleColor = Color.parseColor("#157CF8");
    private static final int mLabelTextColor = Color.parseColor("#80858A");
    private static final String LABEL_STAR = "\u2606";
    private static final String LABEL_SEARCH = "search";
    /**
     * These bitmaps are loaded once, when the class is initialised, through the application
     * context, so that context must exist before the class is first used. Each drawable must be a
     * BitmapDrawable, or the cast in getBitmap throws.
     */
    private static final Bitmap mSearchSelectedSmallBitmap = getBitmap(R.drawable.my_contacts_searchicon_selected_small);
    private static final Bitmap mSearchNormalBitmap = getBitmap(R.drawable.my_contacts_searchicon_normal);
    private static final Bitmap mStarSelectedSmallBitmap = getBitmap(R.drawable.my_contacts_staricon_selected_small);
    private static final Bitmap mStarNormalBitmap = getBitmap(R.drawable.my_contacts_staricon_normal);
    private static final Bitmap mSearchSelectedLargeBitmap = getBitmap(R.drawable.my_contacts_searchicon_selected_large);
    private static final Bitmap mStarSelectedLargeBitmap = getBitmap(R.drawable.my_contacts_staricon_selected_large);
    /**
     * The width of this bitmap also sets the left zone that holds the bubble, and touches whose x
     * is not beyond that width are not treated as bar touches.
     */
    private static final Bitmap mExpandBitmap = getBitmap(R.drawable.contacts_index_bg);


    //sizes
    private static final float mLabelSideLength = dipToPix(16f);
    private static final float mLabelTextSize = dipToPix(10f);
    private static final float mLabelTextBelowY = dipToPix(4.5f);
    private static final float mLabelMarginTop = dipToPix(50f);
    private static final float mLabelMarginBottom = dipToPix(50f);
    private static final float mLabelMarginLeft = dipToPix(5f);
    private static final float mLabelMarginRight = dipToPix(5f);
    private static final float mCircleRadius = dipToPix(6f);
    private static final float mExpandTextSize = dipToPix(28f);
    private static final float mExpandTextY = dipToPix(21f);

    //global resources
    private static DisplayMetrics mDisplayMetrics;

    //other resources
    private OnTouchIndexListener mOnTouchIndexListenerListener;
    /**
     * Set by down or move on the bar and cleared by up or by a touch off the bar. While it is set,
     * the bubble is drawn and heighlighIndexLabel calls are ignored.
     */
    private boolean mIsTouching;
    private Paint mPaint;
    private float mExpandLabelX = mExpandBitmap.getWidth() >> 1;//用于画那个展开窗口的label
    /**
     * The paint aligns text to its centre, so this is the centre of the label column: left margin,
     * plus bubble width, plus half a label cell.
     */
    private float mTextX = mLabelMarginLeft + mExpandBitmap.getWidth() + mLabelSideLength / 2;//用于画每个字母的坐标
    /**
     * A fixed width (bubble, one label cell and both side margins); onMeasure applies it whatever
     * width the parent offers.
     */
    private int mMeasuredWidth = (int) (mLabelMarginLeft + mExpandBitmap.getWidth() + mLabelSideLength
            + mLabelMarginRight);
    /**
     * Label i is drawn in cell i, counted from the top margin.
     */
    private ArrayList<String> mIndexLabels = new ArrayList<>();
    /**
     * Maps each label to the first list position carrying it. refresh copies its key set into
     * mIndexLabels, and the LinkedHashMap keeps that copy in insertion order.
     */
    private LinkedHashMap<String, Integer> mIndexLabel_ContactPosition = new LinkedHashMap<>();
    /**
     * May hold an out-of-range cell, because it is assigned before the bounds check in
     * handleMotionActionTouch.
     */
    private int mIndexTouched;
    /**
     * Suppresses repeated callbacks while a drag stays in one cell; it is reset to -1 on each
     * ACTION_DOWN.
     */
    private int mPreviousIndexTouched;
    /**
     * The cell drawn with the filled circle. It starts at 0, so the first label is highlighted
     * until something else is chosen.
     */
    private int mIndexHeihLighted;//heighlighted index

    /**
     * The last highlight set by heighlighIndexLabel, so an unchanged label causes no redraw.
     */
    private int mPrevousIndexHeihLighted;

    /**
     * Static, so every instance shares one lock around label list access.
     */
    private static final Object mIndexLavelsLock = new Object();

    public PureIndexBar(Context context) {
        super(context);
        init();
    }

    public PureIndexBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setTypeface(Typeface.DEFAULT);
        // Centre alignment is why every x passed to drawText in this class is a centre, not a left
        // edge.
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // One cell per label between the two margins; for example, 3 labels at 16dp give 50 + 48 +
        // 50 dp, plus dipToPix rounding. The parent's height spec is ignored.
        int mMeasuredHeigh = (int) (mLabelMarginTop + mLabelSideLength * mIndexLabels.size() + mLabelMarginBottom);
        //Set final measurements
        setMeasuredDimension(mMeasuredWidth, mMeasuredHeigh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAll(canvas);
    }

    private void drawAll(Canvas canvas) {
        synchronized (mIndexLavelsLock) {
            int size = mIndexLabels.size();
            for (int i = 0; i < size; i++) {
                String indexLabel = mIndexLabels.get(i);
                // The text baseline sits mLabelTextBelowY above the bottom of cell i, and the
                // circle is centred mid-cell; for i = 0 that is 16 - 4.5 dp and 8 dp below the top
                // margin.
                float textY = mLabelMarginTop + mLabelSideLength * (i + 1) - mLabelTextBelowY;
                float indexY = (float) (mLabelMarginTop + mLabelSideLength * (i + 0.5));
                if (i == mIndexHeihLighted) {//draw circle, draw with white
                    drawCircle(canvas, mTextX, indexY);
                    drawIndexLabel(canvas, indexLabel, mTextX, textY, Color.WHITE);
                } else {//draw normal text, draw a dim color text and gray image ones
                    drawIndexLabel(canvas, indexLabel, mTextX, textY, mLabelTextColor);
                }
            }
        }

        // The bubble is drawn after the labels so that it sits on top of them.
        if (mIsTouching) {
            drawExpandLabelTouched(canvas);
        }

    }

    /**
     * The search and star labels are drawn as bitmaps, not text. The colour only decides which
     * variant is used: white, which drawAll passes for the highlighted cell, selects the small
     * selected bitmap.
     */
    private void drawIndexLabel(Canvas canvas, String indexLabel, float textX, float textY, int color) {
        if (TextUtils.equals(LABEL_SEARCH, indexLabel) || TextUtils.equals(LABEL_STAR, indexLabel)) {
            Bitmap bitmap;
            if (TextUtils.equals(LABEL_SEARCH, indexLabel)) {
                if (color == Color.WHITE) {
                    bitmap = mSearchSelectedSmallBitmap;
                } else {
                    bitmap = mSearchNormalBitmap;
                }
            } else {
                if (color == Color.WHITE) {
                    bitmap = mStarSelectedSmallBitmap;
                } else {
                    bitmap = mStarNormalBitmap;
                }
            }
            // getBitmapY puts the bitmap's bottom on the baseline, and the extra 2 px shift it
            // down slightly.
            canvas.drawBitmap(bitmap, getBitmapX(textX, bitmap), getBitmapY(textY, bitmap) + 2, mPaint);
        } else {
            // Colour and size are reset on every call because drawCircle and
            // drawExpandLabelTouched change the shared paint.
            mPaint.setColor(color);
            mPaint.setTextSize(mLabelTextSize);
            canvas.drawText(indexLabel, textX, textY, mPaint);
        }
    }

    private void drawCircle(Canvas canvas, float x, float y) {
        mPaint.setColor(mCircleColor);
        canvas.drawCircle(x, y, mCircleRadius, mPaint);
    }

    private void drawExpandLabelTouched(Canvas canvas) {
        float textSize = mExpandTextSize;
        float textY = mExpandTextY;
        float marginTop = mLabelMarginTop;
        float labelSideLength = mLabelSideLength;
        int currentIndex = mIndexTouched;

        //bitmap background
        float bitmapX = 0;
        // The bubble is drawn at x 0 with its bottom aligned to the bottom of the touched cell, so
        // it rises from the finger's cell.
        float bitmapY = marginTop + labelSideLength * (currentIndex + 1) - mExpandBitmap.getHeight();
        canvas.drawBitmap(mExpandBitmap, bitmapX, bitmapY, mPaint);

        String indexLabel;
        synchronized (mIndexLavelsLock) {
            if (currentIndex >= mIndexLabels.size() || currentIndex < 0) {
                return;
            }
            indexLabel = mIndexLabels.get(currentIndex);
        }
        //draw index label
        float textX = mExpandLabelX;
        // The bubble's baseline is mExpandTextY above the bottom of the touched cell, which is the
        // bubble's own bottom.
        textY = marginTop + labelSideLength * (currentIndex + 1) - textY;
        if (TextUtils.equals(LABEL_SEARCH, indexLabel) || TextUtils.equals(LABEL_STAR, indexLabel)) {
            Bitmap bitmap;
            if (TextUtils.equals(LABEL_SEARCH, indexLabel)) {
                bitmap = mSearchSelectedLargeBitmap;
            } else {
                bitmap = mStarSelectedLargeBitmap;
            }
            // Large selected bitmaps are used here, centred on the bubble's middle with their
            // bottom on the baseline.
            canvas.drawBitmap(bitmap, getBitmapX(textX, bitmap), getBitmapY(textY, bitmap), mPaint);
        } else {
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(textSize);
            canvas.drawText(indexLabel, textX, textY, mPaint);
        }
    }

    /**
     * Returns the top edge that puts the bitmap's bottom at textY.
     */
    private float getBitmapY(float textY, Bitmap bitmap) {
        return textY - bitmap.getHeight();
    }

    /**
     * Returns the left edge that centres the bitmap on textX.
     */
    private float getBitmapX(float textX, Bitmap bitmap) {
        return textX - (bitmap.getWidth() >> 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result;
        // Events right of the bubble zone are consumed here: down and move update the selection,
        // up ends it, and other actions are consumed without change.
        boolean IsTouchOnBar = IsTouchOnBar(event);
        if (IsTouchOnBar) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    handleMotionActionTouch(event);
                    break;
                case MotionEvent.ACTION_UP:
                    handleMotionActionUp();
                    break;
                default:
                    break;
            }
            result = true;
        } else {
            // A touch left of the bar hides the bubble by clearing the flag and redrawing, then
            // goes to the default View handling.
            mIsTouching = false;
            invalidate();
            result = super.dispatchTouchEvent(event);
        }
        return result;
    }

    private boolean IsTouchOnBar(MotionEvent event) {
        // Uses x relative to this view, and the bubble bitmap spans x from 0 to its width.
        return event.getX() > mExpandBitmap.getWidth();
    }

    private void handleMotionActionUp() {
        mIsTouching = false;
        // onDraw only draws the bubble while mIsTouching is set, so putting off the redraw by
        // TIME_MILLIS_EXPAND_LABEL_SHOW keeps the last bubble on screen that long after the finger
        // lifts.
        new Handler().postDelayed(this::invalidate, TIME_MILLIS_EXPAND_LABEL_SHOW);
    }

    private void handleMotionActionTouch(MotionEvent event) {
        mIsTouching = true;
        // The reset lets a fresh tap on the same cell fire the listener again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) mPreviousIndexTouched = -1;
        float y = event.getY();
        // The int cast truncates toward zero: with a 48.5 px cell and 150.5 px top margin, y = 300
        // gives 149.5 / 48.5 = 3.08, so cell 3, and y = 130 gives -0.42, so cell 0.
        mIndexTouched = (int) ((y - mLabelMarginTop) / mLabelSideLength);
        synchronized (mIndexLavelsLock) {
            // Skips the repeated cell, and any cell below the last label or above the first,
            // before changing the highlight or notifying.
            if (mIndexTouched == mPreviousIndexTouched || mIndexTouched >= mIndexLabels.size()
                    || mIndexTouched < 0) return;
            mPreviousIndexTouched = mIndexTouched;
            mIndexHeihLighted = mIndexTouched;
            invalidate();
            //notify event
            if (mOnTouchIndexListenerListener != null) {
                LogF.d(TAG, "handleMotionActionTouch:"+
                        mIndexLabel_ContactPosition.get(mIndexLabels.get(mIndexTouched)));
                // The listener gets the map's first-position value for the touched label.
                mOnTouchIndexListenerListener.OnTouchIndex(mIndexLabel_ContactPosition.
                        get(mIndexLabels.get(mIndexTouched)));
            }
        }
    }

    public void setOnIndexTouchListener(OnTouchIndexListener onTouchIndexListenerListener) {
        this.mOnTouchIndexListenerListener = onTouchIndexListenerListener;
    }

    public void heighlighIndexLabel(String indexLabel) {
        // Ignored while a finger is on the bar, so the touch selection wins over scroll updates.
        // An unknown label falls back to cell 0, and the view redraws only on a change.
        if (TextUtils.isEmpty(indexLabel) || mIsTouching) return;
        LogF.d(TAG, "heighlighIndexLabel:"+indexLabel);
        mIndexHeihLighted = mIndexLabels.indexOf(indexLabel);
        if (mIndexHeihLighted < 0){
            mIndexHeihLighted = 0;
        }
        if (mIndexHeihLighted != mPrevousIndexHeihLighted){
            mPrevousIndexHeihLighted = mIndexHeihLighted;
            invalidate();
        }
    }

    /**
     * Derives the label with the same getPhonebookLabel flag used when labels are built (true for
     * GroupMember, false for GroupInfo), so indexOf can match them. Other bean types leave the
     * label empty and return.
     */
    public void heighlighIndexLabel(Object bean) {
        if (bean == null) return;
        String indexLabel = "";
        if (bean instanceof GroupMember) {
            String name = ((GroupMember) bean).getPerson();
            if (TextUtils.isEmpty(name)) return;
            indexLabel = PureContactAccessor.getPhonebookLabel(name, true);
        } else if (bean instanceof GroupInfo) {
            String person = ((GroupInfo) bean).getPerson();
            if (TextUtils.isEmpty(person)) return;
            indexLabel = PureContactAccessor.getPhonebookLabel(person, false);
        }
        if (TextUtils.isEmpty(indexLabel) || mIsTouching) return;

        mIndexHeihLighted = mIndexLabels.indexOf(indexLabel);
        if (mIndexHeihLighted < 0){
            mIndexHeihLighted = 0;
        }
        if (mIndexHeihLighted != mPrevousIndexHeihLighted){
            mPrevousIndexHeihLighted = mIndexHeihLighted;
            invalidate();
        }
    }

    private static float dipToPix(float dipValue) {
        if (mDisplayMetrics == null) {
            mDisplayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) MyApplication.getAppContext().
                    getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
            }
        }
        // Multiplies by density and adds 0.5 without truncating the result.
        return dipValue * mDisplayMetrics.density + 0.5f;
    }

    /**
     * refresh index after data refreshed
     * invoke in uithread
     */
    public void refresh(LinkedHashMap<String, Integer>  indexLabel_ContactPosition) {
        // Keeps the caller's map by reference, but copies its keys into the label list under the
        // lock. requestLayout then re-measures the height for the new label count.
        mIndexLabel_ContactPosition = indexLabel_ContactPosition;
        synchronized (mIndexLavelsLock) {
            mIndexLabels.clear();
            mIndexLabels.addAll(mIndexLabel_ContactPosition.keySet());
        }
        requestLayout();
    }

    private static Bitmap getBitmap(int drawableID) {
        // Uses the application context, so it works before any view exists, which the static
        // bitmap fields rely on.
        BitmapDrawable drawable = (BitmapDrawable) MyApplication.getAppContext().getResources().getDrawable(drawableID);
        return drawable.getBitmap();
    }

    /**
     * Walks the sorted list and starts a new label whenever it differs from the previous one,
     * recording that index. Empty names are skipped but still count, so labels A, A, B, # map to A
     * 0, B 2 and # 3. Both collections are built fresh and swapped in under the lock, so drawing
     * never sees a half-built list.
     */
    private void initGroupMemberIndexLabels(List<GroupMember> sortedMembers) {
        ArrayList<String> indexLabels = new ArrayList<>();
        LinkedHashMap<String, Integer>  indexLabel_ContactPosition=new LinkedHashMap<>();
        String previousIndexStarred = "";
        int size = sortedMembers.size();
        for (int i = 0; i < size; i++) {
            GroupMember bean = sortedMembers.get(i);
            String name = bean.getPerson();
            if (TextUtils.isEmpty(name)) continue;
            String indexStarred = PureContactAccessor.getPhonebookLabel(name, true);
            if (!TextUtils.equals(previousIndexStarred, indexStarred)) {
                previousIndexStarred = indexStarred;
                indexLabels.add(indexStarred);
                indexLabel_ContactPosition.put(indexStarred, i);
            }
        }
        synchronized (mIndexLavelsLock) {
            mIndexLabels = indexLabels;
            mIndexLabel_ContactPosition = indexLabel_ContactPosition;
        }
    }

    /**
     * Receives the first list position of the touched label.
     */
    public interface OnTouchIndexListener {
        void OnTouchIndex(int firstVisibleItem);
    }

    /**
     * sort beans by index label and position, with moving name '#' to tail, in another thread, and callback sortedBeans in main thread.
     *
     * @param onSortedListener callback interface
     */
    public void sortBeansThanInitIndexLabels(List<?> beans, OnSortedListener onSortedListener) {
        // With no listener nothing happens. An empty or null list gets a null callback at once, on
        // the caller's thread. Otherwise a copy is sorted on a new thread, so the caller's list
        // keeps its order.
        if (onSortedListener == null) return;
        if (beans == null || beans.size() == 0) {
            onSortedListener.OnSorted(null);
            return;
        }
        List<?> finalBeans = new ArrayList<>(beans);
        new Thread(() -> sortBeansThanInitLavelsInThread(finalBeans, onSortedListener)).start();
    }

    /**
     * invoke in no ui threa
     */
    private void sortBeansThanInitLavelsInThread(List<?> beans, OnSortedListener onSortedListener) {
        // The bean type is judged from the first element only. The labels are swapped in on this
        // worker thread under the lock, then requestLayout and the callback are posted to the main
        // looper. A first element of any other type gets no callback.
        Object firstBean = beans.get(0);
        if (firstBean instanceof GroupMember) {
            List<GroupMember> groupMembers = ((List<GroupMember>) beans);
            sortGroupMembers(groupMembers);
            List<GroupMember> finalGrouMembers = pullLabelOtherGroupMemebersToTail(groupMembers);
            // Labels are built from the reordered list that the callback gets, as in the GroupInfo
            // branch.
            initGroupMemberIndexLabels(finalGrouMembers);
            new Handler(Looper.getMainLooper()).post(() -> {
                requestLayout();
                if (onSortedListener != null) {
                    onSortedListener.OnSorted(finalGrouMembers);
                }
            });
        } else if (firstBean instanceof GroupInfo) {
            List<GroupInfo> groupInfos = ((List<GroupInfo>) beans);
            sortGroupInfos(groupInfos);
            List<GroupInfo> finalGroupInfos = pullLabelOtherGroupInfosToTail(groupInfos);
            initGroupInfoIndexLabels(finalGroupInfos);
            new Handler(Looper.getMainLooper()).post(() -> {
                requestLayout();
                if (onSortedListener != null) {
                    onSortedListener.OnSorted(finalGroupInfos);
                }
            });
        }
    }

    /**
     * Moves only the leading run of "#" beans to the end, stopping at the first other label: #x,
     * #y, A, B becomes A, B, #x, #y.
     */
    private static List<GroupMember> pullLabelOtherGroupMemebersToTail(List<GroupMember> groupMembers) {
        List<GroupMember> finalGroupMembers = new ArrayList<>();
        List<GroupMember> lablOthers = new ArrayList<>();
        int i = 0, size = groupMembers.size();
        for (; i < size; i++) {
            GroupMember groupMember = groupMembers.get(i);
            String indexLabel = PureContactAccessor.getPhonebookLabel(groupMember.getPerson(), true);
            if (TextUtils.equals("#", indexLabel)) {
                lablOthers.add(groupMember);
            } else {
                break;
            }
        }
        for (; i < size; i++) {
            finalGroupMembers.add(groupMembers.get(i));
        }
        finalGroupMembers.addAll(lablOthers);
        return finalGroupMembers;
    }

    /**
     * The same leading-run move as for members, using the GroupInfo label flag false.
     */
    private List<GroupInfo> pullLabelOtherGroupInfosToTail(List<GroupInfo> groupInfos) {
        List<GroupInfo> finalGroupInfos = new ArrayList<>();
        List<GroupInfo> lablOthers = new ArrayList<>();
        int i = 0, size = groupInfos.size();
        for(; i < size; i++){
            GroupInfo groupInfo = groupInfos.get(i);
            String indexLabel = PureContactAccessor.getPhonebookLabel(groupInfo.getPerson(), false);
            if (TextUtils.equals("#", indexLabel)){
                lablOthers.add(groupInfo);
            }else {
                break;
            }
        }
        for(; i < size; i++){
            finalGroupInfos.add(groupInfos.get(i));
        }
        finalGroupInfos.addAll(lablOthers);
        return finalGroupInfos;
    }

    public interface OnSortedListener {
        /**
         * Gets the reordered list, or null when the input was empty.
         */
        void OnSorted(List<?> sortedBeans);
    }

    /**
     * Sorts and moves "#" beans like the instance path, but builds no labels. The callback is
     * posted to the main looper.
     */
    public static void sortGroupMembers(List<GroupMember> groupMembers, OnSortedListener onSortedListener){
        if (onSortedListener == null) return;
        if (groupMembers == null || groupMembers.size() == 0) {
            onSortedListener.OnSorted(null);
            return;
        }
        List<GroupMember> finalGrouMembers = new ArrayList<>(groupMembers);
        new Thread(() -> {
            sortGroupMembersInThread(finalGrouMembers, onSortedListener);
        }).start();
    }

    /**
     * run in thread
     * return splitted list
     */
    public static List<GroupMember> sortGroupMembersRunInThread(List<GroupMember> groupMembers){
        // Works synchronously on a copy, so the caller picks the thread and the input list is left
        // untouched.
        List<GroupMember> finalGroupMembers = new ArrayList<>(groupMembers);
        sortGroupMembers(finalGroupMembers);
        return pullLabelOtherGroupMemebersToTail(finalGroupMembers);
    }

    private static void sortGroupMembersInThread(List<GroupMember> groupMembers, OnSortedListener onSortedListener){
        // Sorts in place, which is safe because both callers pass their own copy.
        sortGroupMembers(groupMembers);
        List<GroupMember> finalGrouMembers = pullLabelOtherGroupMemebersToTail(groupMembers);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onSortedListener != null) {
                onSortedListener.OnSorted(finalGrouMembers);
            }
        });
    }

    /**
     * initialze index label and position map by sorted list
     */
    public void initIndexLabels(List<?> sortedBeans) {
        // Null or empty input returns early and leaves the current labels unchanged. The copy lets
        // the caller change its list afterwards without touching the labels.
        if (sortedBeans == null || sortedBeans.size() == 0) return;
        List<?> finalBeans = new ArrayList<>(sortedBeans);
        Object firstBean = sortedBeans.get(0);
        if (firstBean instanceof GroupMember) {
            List<GroupMember> groupMembers = (List<GroupMember>) finalBeans;
            initGroupMemberIndexLabels(groupMembers);
        } else if (firstBean instanceof GroupInfo) {
            List<GroupInfo> groupInfos = ((List<GroupInfo>) finalBeans);
            initGroupInfoIndexLabels(groupInfos);
        }
        requestLayout();
    }

    /**
     * Null beans, empty names and empty sort keys go after all others. The rest are ordered by a
     * Chinese-locale Collator on generated sort keys. Both the keys and the Collator are made anew
     * for each comparison, and Collections.sort is stable, so ties keep their input order.
     */
    private static void sortGroupMembers(List<GroupMember> groupMembers) {
        Collections.sort(groupMembers, (lhs, rhs) -> {
            int result;
            //sort by sort key, empty names and sort keys go to the tail

            if (lhs == null || TextUtils.isEmpty(lhs.getPerson())) {
                result = (rhs == null || TextUtils.isEmpty(rhs.getPerson())) ? 0 : 1;
            } else if (rhs == null || TextUtils.isEmpty(rhs.getPerson())) {
                result = -1;
            } else {
                String sortkey0 = PureContactAccessor.generateSortkey(lhs.getPerson(), true);
                String sortkey1 = PureContactAccessor.generateSortkey(rhs.getPerson(), true);
                if (TextUtils.isEmpty(sortkey0)) {
                    result = TextUtils.isEmpty(sortkey1) ? 0 : 1;
                } else if (TextUtils.isEmpty(sortkey1)) {
                    result = -1;
                } else {
                    result = Collator.getInstance(Locale.CHINA).compare(sortkey0, sortkey1);
                }
            }
            return result;
        });
    }

    /**
     * Same ordering rules as sortGroupMembers, with sort keys generated with the false flag.
     */
    private static void sortGroupInfos(List<GroupInfo> groupInfos) {
        Collections.sort(groupInfos, (lhs, rhs) -> {
            int result;
            //sort by sort key, empty names and sort keys go to the tail

            if (lhs == null || TextUtils.isEmpty(lhs.getPerson())) {
                result = (rhs == null || TextUtils.isEmpty(rhs.getPerson())) ? 0 : 1;
            } else if (rhs == null || TextUtils.isEmpty(rhs.getPerson())) {
                result = -1;
            } else {
                String sortkey0 = PureContactAccessor.generateSortkey(lhs.getPerson(), false);
                String sortkey1 = PureContactAccessor.generateSortkey(rhs.getPerson(), false);
                if (TextUtils.isEmpty(sortkey0)) {
                    result = TextUtils.isEmpty(sortkey1) ? 0 : 1;
                } else if (TextUtils.isEmpty(sortkey1)) {
                    result = -1;
                } else {
                    result = Collator.getInstance(Locale.CHINA).compare(sortkey0, sortkey1);
                }
            }
            return result;
        });
    }

    public static LinkedHashMap<String, Integer> generateGroupMemberIndexLabels(List<GroupMember> members) {
        // Builds only the label-to-first-position map, by the same change-of-label rule, and
        // returns null rather than an empty map for empty input.
        if (members==null || members.size()==0) return null;
        LinkedHashMap<String, Integer> indexLabel_ContactPosition = new LinkedHashMap<>();
        String previousIndexStarred = "";
        int size = members.size();
        for (int i = 0; i < size; i++) {
            GroupMember bean = members.get(i);
            String name = bean.getPerson();
            if (TextUtils.isEmpty(name)) continue;
            String indexStarred = PureContactAccessor.getPhonebookLabel(name, true);
            if (!TextUtils.equals(previousIndexStarred, indexStarred)) {
                previousIndexStarred = indexStarred;
                indexLabel_ContactPosition.put(indexStarred, i);
            }
        }
        return indexLabel_ContactPosition;
    }

    /**
     * Same as initGroupMemberIndexLabels, but with labels taken using the false flag.
     */
    private void initGroupInfoIndexLabels(List<GroupInfo> groupInfos) {
        ArrayList<String> indexLabels = new ArrayList<>();
        LinkedHashMap<String, Integer>  indexLabel_ContactPosition=new LinkedHashMap<>();
        String previousIndexStarred = "";
        int size = groupInfos.size();
        for (int i = 0; i < size; i++) {
            GroupInfo bean = groupInfos.get(i);
            String name = bean.getPerson();
            if (TextUtils.isEmpty(name)) continue;
            String indexStarred = PureContactAccessor.getPhonebookLabel(name, false);
            if (!TextUtils.equals(previousIndexStarred, indexStarred)) {
                previousIndexStarred = indexStarred;
                indexLabels.add(indexStarred);
                indexLabel_ContactPosition.put(indexStarred, i);
            }
        }
        synchronized (mIndexLavelsLock) {
            mIndexLabels = indexLabels;
            mIndexLabel_ContactPosition = indexLabel_ContactPosition;
        }
    }

}
