/*
 * Shows a banner of advertisement images in an AutoScrollViewPager, with a row of indicator dots
 * beneath it, all built from an inflated layout. setImageResources is the entry point: it stops
 * scrolling, rebuilds one dot per entry, and feeds the list to a single reused
 * AutoImageCyclePagerAdapter in infinite-loop mode. It then restarts auto scroll only when there
 * is more than one entry. The page listener folds pager positions back into a dot index, and
 * updateIndexView repaints the dots; both share mImageViews and mImageIndex with the setter.
 * startAutoScroll and stopAutoScroll let the host pause and resume the cycling.
 */
package com.zentezo.yellowpage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.zentezo.yellowpage.adapter.AutoImageCyclePagerAdapter;
import com.zentezo.yellowpage.entity.ADsEntity;
import com.zentezo.yellowpage.main.R;
import com.zentezo.yellowpage.utils.ApplicationUtils;

import java.util.ArrayList;

/**
 * 功能: 自动切换图片控件
   显示序号点，自动切换广告大图
 */
public class AutoImageCycleView extends LinearLayout {
    //图片滚动组件
	private AutoScrollViewPager mBannerPager = null;
	
	private ImageView mImageView = null;  
    /**
     * Indicator dots, one per entry, replaced on every setImageResources call and read by the page
     * listener and by updateIndexView.
     */
    ImageView[] mImageViews = null;
    /**
     * Dot index of the last selected page; it starts at 1 and is reapplied when new data arrives
     * for an existing adapter.
     */
    int mImageIndex = 1;  
    //上下文
    private Context mContext;
    
    private String idValue = null;
    //布局  
    private ViewGroup mGroup;
    private AutoImageCyclePagerAdapter mAdvAdapter;
    private float mScale;
    
    public AutoImageCycleView( Context context) {
    	this(context, null);
    }
    
    public AutoImageCycleView (Context context, AttributeSet attrs) {
    	super(context, attrs);
    	mContext = context;
    	mScale = context.getResources().getDisplayMetrics().density;
		 // 从布局向控件中添加视图
	 	LayoutInflater.from(context).inflate(R.layout.asp_yp_auto_view_banner_content, this);
	 	mBannerPager = (AutoScrollViewPager) findViewById(R.id.auto_pager_banner);
	 	mGroup = (ViewGroup) findViewById(R.id.viewGroup);
	 	// The dots stay hidden until data shows there is more than one image.
	 	mGroup.setVisibility(View.INVISIBLE);
    }

    /** 
     * 设置广告图片数据
     *  
     */  
	public void setImageResources(ArrayList<ADsEntity> imagesResourcesList) {  		
		//停止滚动
		if(mBannerPager != null){
			mBannerPager.stopAutoScroll();
		}
		// Old dots are dropped so the row always matches the size of the new list.
		mGroup.removeAllViews();
		mImageViews = null;
		 //广告数量
        int count = imagesResourcesList.size();
        mImageViews = new ImageView[count];
        for(int i=0; i<count; i++){  
            mImageView = new ImageView(mContext);  
            int imageParams = ApplicationUtils.dip2px(mContext, 6f); 
            LayoutParams layoutParams = new LayoutParams(imageParams,imageParams);
            int leftMargin = ApplicationUtils.dip2px(mContext, 7f); 
            layoutParams.setMargins(leftMargin, 0, leftMargin, 0);
            mImageView.setLayoutParams(layoutParams);
            mImageViews[i] = mImageView; 
            if (i == 0) {  
            	//选中
            	mImageViews[i].setBackgroundResource(R.drawable.asp_yp_ads_dot_focus);  
            } else {  
            	//不选中
            	mImageViews[i].setBackgroundResource(R.drawable.asp_yp_dot_blur);  
            }  
            mGroup.addView(mImageViews[i]);
		}
        // The adapter is created once and later refreshed in place, so the pager keeps the same
        // adapter; the saved dot index is restored only if it still fits the new count, e.g. index
        // 2 with 2 entries is skipped.
        if (mAdvAdapter!=null) {
			mAdvAdapter.updateData(imagesResourcesList);
			if(mImageViews.length>mImageIndex){
    			updateIndexView(mImageIndex);
    		}
		} else {
			//广告数据适配器
			mAdvAdapter = new AutoImageCyclePagerAdapter(mContext, imagesResourcesList).setInfiniteLoop(true);
			//广告数据适配器
			mBannerPager.setAdapter(mAdvAdapter);
		}
        //广告切换事件
        mBannerPager.setOnPageChangeListener(new MyOnPageChangeListener());
        //触摸时停止滚动
		mBannerPager.setStopScrollWhenTouch(true);
		
        // With a single entry the pager is put in single mode and the dots are hidden, since there
        // is nothing to cycle.
        if (imagesResourcesList.size() > 1) { // 多于1张图片则设置滚动
        	mGroup.setVisibility(VISIBLE);
        	mBannerPager.setOnlyOne(false);
        	mBannerPager.setInterval(3500);
        	mBannerPager.startAutoScroll(3500);
        } else { // 仅一张图片则不滑动
        	mGroup.setVisibility(INVISIBLE);
        	mBannerPager.setOnlyOne(true);
        	mBannerPager.stopAutoScroll();
        }
    }  
    
	//广告切换事件
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {  
  
        @Override  
        public void onPageSelected(int index) {  
        	// The adapter loops, so page positions grow past the list size; with 3 dots, position
        	// 7 maps to dot 1.
        	int number = index % mImageViews.length;
        	mImageIndex = number;
            updateIndexView(number);  
        }

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}  
    }  
    
    /**
     * 更改序号视图
     * @param selectItems
     */
  	final void updateIndexView(int selectItems) {
  			//选中
  			mImageViews[selectItems].setBackgroundResource(R.drawable.asp_yp_ads_dot_focus); 
  			// Every other dot is reset to the blurred background, so exactly one dot shows focus.
  			for (int i = 0; i < mImageViews.length; i++) {
  				if (selectItems != i) { 
  					//非选中
  					mImageViews[i].setBackgroundResource(R.drawable.asp_yp_dot_blur);  
  				}
  			}
  	} 
  	
  	/**
  	 *  开始滚动
  	 */
    public void startAutoScroll(){
    	if (mBannerPager != null) {
    		// Scrolling resumes only after data with two or more entries has been set; otherwise
    		// it is kept stopped.
    		if (mImageViews != null&&mImageViews.length > 1) {
    			mBannerPager.startAutoScroll();
    		} else {
    			mBannerPager.stopAutoScroll();
    		}
    	}
    }
    
    /**
	 * 停止自动滚动
	 */
    public void stopAutoScroll(){
    	if (mBannerPager != null) {
    		mBannerPager.stopAutoScroll();
    	}
    }
}
