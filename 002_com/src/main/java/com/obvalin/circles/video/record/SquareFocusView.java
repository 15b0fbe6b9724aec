/*
 * Square overlay layout for a camera preview that stacks a grid image, a tap-to-focus marker and
 * optional first-use guide hints. The constructor builds every child view, but it creates the two
 * guide views only when the stored preference says the guide should show, so each guide method
 * checks them for null first. setHaveTouch places and pulses the focus marker over a given
 * rectangle, and setShowGrid toggles the grid. Whether the guide shows is kept in the shared video
 * preferences under one boolean key. showGuideNotice records which of three steps is current.
 */
package com.obvalin.circles.video.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class SquareFocusView extends RelativeLayout {

    private TextView  mGuideSave;
    private TextView  mGuideNotice;
    private ImageView mFocusImg;
    private ImageView mGridImg;
    /**
     * Starts at 120, then each constructor replaces it with the px_to_dip_100 dimension in pixels;
     * being static, it holds the value from the last view constructed.
     */
    public static int FOCUS_IMG_WH = 120;
    private boolean   mHaveTouch   = false;
    private boolean   mShowGrid = false; //是否显示九宫格背景
    /**
     * Boolean preference key; when it was never written, reads default to true.
     */
    private static final String GUIDE_PREFERENCE_KEY = "showNotice";

    public enum GUIDESTEP{
        STEP1,STEP2,STEP3
    }
    /**
     * Changes only through showGuideNotice; before that it reports STEP1.
     */
    private GUIDESTEP mCurrentStep = GUIDESTEP.STEP1;

    public SquareFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
       
        FOCUS_IMG_WH = getResources().getDimensionPixelSize(R.dimen.px_to_dip_100);
        
        mHaveTouch= false;
        // The grid is added before the focus marker, and RelativeLayout draws children in the
        // order they were added, so the marker draws on top of the grid.
        mGridImg = new ImageView(context); 
        mGridImg.setVisibility(View.GONE);
        mGridImg.setBackgroundResource(R.drawable.video_grid);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mGridImg.setLayoutParams(layoutParams);
        addView(mGridImg); 
        mFocusImg = new ImageView(context);
        mFocusImg.setVisibility(View.GONE);
        mFocusImg.setBackgroundResource(R.drawable.image_focus);
        // Added without params, so it gets RelativeLayout.LayoutParams; setHaveTouch casts to that
        // type and then overwrites the margins and size.
        addView(mFocusImg);
       

        // When the guide preference is false, mGuideSave and mGuideNotice stay null for the life
        // of this view.
        if(isShowGuide(context)){
            // A transparent, full-height wrapper aligned to the right edge holds the save hint, so
            // the hint's right margin is measured from this view's right edge.
            RelativeLayout guideSaveLayout = new RelativeLayout(context);
            guideSaveLayout.setBackgroundColor(0x00000000);
            LayoutParams guideSaveLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
            guideSaveLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            guideSaveLayout.setLayoutParams(guideSaveLayoutParams);

            mGuideSave = new TextView(context);
            mGuideSave.setVisibility(View.GONE);
            mGuideSave.setTextColor(0xffffffff);
            mGuideSave.setGravity(Gravity.CENTER);
            mGuideSave.setBackgroundResource(R.drawable.video_record_notice_save_bg);
            LayoutParams guideSaveParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            guideSaveParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mGuideSave.setLayoutParams(guideSaveParams);
            // The two strings are joined with a <br> and parsed as HTML, which renders the hint on
            // two lines.
            mGuideSave.setText(Html.fromHtml(new StringBuffer().append(context.getString(R.string.video_record_guide_save))
                    .append("<br>").append(context.getString(R.string.video_record_guide_save1)).toString()));
            guideSaveLayout.addView(mGuideSave);
            addView(guideSaveLayout);

            mGuideNotice = new TextView(context);
            mGuideNotice.setVisibility(View.GONE);
            mGuideNotice.setTextColor(0xffffffff);
            mGuideNotice.setBackgroundColor(context.getResources().getColor(R.color.video_record_guide_notice));
            mGuideNotice.setGravity(Gravity.CENTER);
            LayoutParams guideNoticeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            guideNoticeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mGuideNotice.setLayoutParams(guideNoticeParams);
            // The vertical padding is 25 raw pixels, not a dimension resource.
            mGuideNotice.setPadding(0, 25, 0, 25);
            mGuideNotice.setText(R.string.video_record_guide_notice1);
            addView(mGuideNotice);
        }

    }

    /**
     * The rect is in this view's coordinates and must be non-null when have is true; when have is
     * false it is ignored. For example, rect (100,200,220,320) gives margins 100 and 200 and a
     * 120x120 marker, which then scales from 1.0 to 0.85 over 600 ms, played once.
     */
    public void setHaveTouch(boolean have, Rect rect) {
        this.mHaveTouch = have;
        if (mHaveTouch) {
            LayoutParams layoutParams = (LayoutParams) mFocusImg.getLayoutParams();
            layoutParams.leftMargin = rect.left;
            layoutParams.topMargin = rect.top;
            layoutParams.width = rect.right - rect.left;
            layoutParams.height = rect.bottom - rect.top;
            mFocusImg.setLayoutParams(layoutParams);
            mFocusImg.setVisibility(View.VISIBLE);
            startAnimation(mFocusImg, 600, 0, 0, 1.0f, 0.85f);
        } else {
            mFocusImg.setVisibility(View.GONE);
            mFocusImg.clearAnimation();
        }
    }

    public void setShowGrid(boolean showGrid) {
        // The flag is kept separately from the view so getShowGrid reports the requested state.
        this.mShowGrid = showGrid;
        mGridImg.setVisibility(mShowGrid ? View.VISIBLE : View.GONE);
    }
    
    public boolean getShowGrid(){
      return this.mShowGrid;
    }

    /**
     * 动画，执行次数repeatCount ,执行时间 duration
     * 
     * @param view
     * @param duration
     * @param repeatCount
     * @param delay
     * @param scale
     */
    private AnimatorSet startAnimation(View view, long duration, int repeatCount, long delay, float... scale) {
        // Each scale value is a keyframe applied to both scaleX and scaleY, so the view shrinks
        // evenly. A repeatCount of 0 plays it once, and the set is returned so a caller can hold
        // it.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setStartDelay(delay);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", scale);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", scale);
        animatorY.setDuration(duration);
        animatorX.setDuration(duration);
        animatorY.setRepeatCount(repeatCount);
        animatorX.setRepeatCount(repeatCount);
        animatorSet.playTogether(animatorY, animatorX);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Animates translationY through the given values. For example, showGuideSave passes 0,20,0
     * with repeatCount 4: the hint dips 20 px and returns, playing 5 times at 500 ms each, about
     * 2.5 s in all.
     */
    private AnimatorSet guideAnimation(View view, long duration, int repeatCount, long delay, float... values) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setStartDelay(delay);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", values);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animatorSet.playTogether(new Animator[]{animator});
        animatorSet.start();
        return animatorSet;
    }

    /**
     * A方形控件
     * 
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is taken from the width, and the super call receives the width spec for both
        // axes, so RelativeLayout measures itself and its children as a square.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width;
        setMeasuredDimension(width, height);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
    
    /**
     * The default of true makes the guide show until setShowGuide stores false.
     */
    public boolean isShowGuide(Context context){
        SharedPreferences share = VideoRecordUtil.getVideoPreferenceInstance(context);
        return share.getBoolean(GUIDE_PREFERENCE_KEY, true);
    }
    
    public void setShowGuide(Context context,boolean show){
        SharedPreferences share = VideoRecordUtil.getVideoPreferenceInstance(context);
        // commit writes synchronously, and its boolean result is not checked.
        share.edit().putBoolean(GUIDE_PREFERENCE_KEY, show).commit();
    }
    
    public void showGuideSave(int right){
        // This runs only when the hint exists and is hidden, so repeated calls while it shows
        // neither move it nor restart its bounce. The margin is right minus 40; for example, right
        // = 100 gives a 60 px margin.
        if(mGuideSave!=null && mGuideSave.getVisibility()==View.GONE){
            LayoutParams guideSaveParams = (LayoutParams) mGuideSave.getLayoutParams();
            guideSaveParams.rightMargin = right-40;
            mGuideSave.setLayoutParams(guideSaveParams);
            mGuideSave.setVisibility(View.VISIBLE);
            guideAnimation(mGuideSave,500,4,0,0,20,0);
        }
    }
    
    public void dismissGuideSave(){
        if(mGuideSave!=null){
            mGuideSave.setVisibility(View.GONE);
            mGuideSave.clearAnimation();
        }
    }
    
    public void showGuideNotice(GUIDESTEP guidestep){
        // When the guide was not created, this does nothing, and mCurrentStep also keeps its old
        // value.
        if(mGuideNotice!=null){
            mGuideNotice.setVisibility(View.VISIBLE);
            switch (guidestep) {
                case STEP1:
                    mCurrentStep = GUIDESTEP.STEP1;
                    mGuideNotice.setText(R.string.video_record_guide_notice1);
                    break;
                case STEP2:
                    mCurrentStep = GUIDESTEP.STEP2;
                    mGuideNotice.setText(R.string.video_record_guide_notice2);
                    break;
                case STEP3:
                    mCurrentStep = GUIDESTEP.STEP3;
                    mGuideNotice.setText(R.string.video_record_guide_notice3);
                    break;
                default:
                    break;
            }
        }
    }
    
    public void dismissGuideNotice(){
        // Hides the notice without changing mCurrentStep, so showing it again needs a step
        // argument.
        if(mGuideNotice!=null){
            mGuideNotice.setVisibility(View.GONE);
        }
    }
    
    public GUIDESTEP getCurrentStep(){
        return mCurrentStep;
    }

}
