/*
 * Shows a banner pager of ads with a row of dot indicators and switches pages on a timer.
 * setImageResources builds one dot per ad, hands the ads to ImageCycleAdapter and starts the timer
 * when there is more than one ad. Each timer tick moves to the next page once. The page change
 * listener restarts the timer whenever scrolling returns to state 0, and touching the pager stops
 * the timer until the finger lifts. The loader and options built here are read by the adapter for
 * every page.
 */
package com.zentezo.yellowpage.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentezo.yellowpage.entity.ADsEntity;
import com.zentezo.yellowpage.main.R;
import com.zentezo.yellowpage.utils.ApplicationUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 无限循环图片轮播控件 使用说明 <br>
 * 第一步： 在布局中引入本控件 <br>
 * &lt;com.zentezo.yellowpage.view.ImageCycleView<br>
 * android:id="@+id/mScrollviewImage"<br>
 * android:layout_width="fill_parent"<br>
 * android:layout_height="fill_parent"/>
 * 第二步:在代码中设置回调方法，
 * 通过实现ImageCycleViewListener接口### onImageClick(ADsEntity info, int position,
 * View imageView)实现自己的逻辑 <br>
 * <p>
 * 第三步: 在代码中设置回调，
 * @see #setImageResources(ArrayList, ImageCycleViewListener)
 */
public class ImageCycleView extends LinearLayout {

	private Context mContext;
	private ViewGroup mGroup;
	CycleViewPager mBannerPager = null;
	private ImageCycleAdapter mAdvAdapter;
	private ImageView mImageView = null;
	ImageView[] mImageViews = null;
	/**
	 * Page the last timer tick moved to; each tick goes on from the page currently shown.
	 */
	int mImageIndex = 1;
	String adId = null;
	private float mScale;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public ImageCycleView(Context context) {
		this(context, null);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	@SuppressWarnings("deprecation")
	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initImageLoader();
		mScale = context.getResources().getDisplayMetrics().density;
		LayoutInflater.from(context).inflate(R.layout.asp_yp_view_banner_content, this);
		mBannerPager = (CycleViewPager) findViewById(R.id.pager_banner);
		// 设置一个监听器，当ViewPager中的页面改变时调用
		mBannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// 改变标签按钮图片，position代表标签的位置，从0开始
				mImageViews[position].setBackgroundResource(R.drawable.asp_yp_ads_dot_focus);
				for (int i = 0; i < mImageViews.length; i++) {
					if (position != i) {
						mImageViews[i].setBackgroundResource(R.drawable.asp_yp_dot_blur);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// State 0 is idle; restarting here is what makes the timer repeat after each
				// automatic or manual page change.
				if (arg0 == 0) {
					startImageTimerTask();
				}
			}
		});

		mBannerPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any action other than ACTION_UP, such as a press or a move, halts the timer.
				// Returning false leaves the touch to the pager for swiping.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					startImageTimerTask();
					break;
				default:
					stopImageTimerTask();
					break;
				}
				return false;
			}

		});

		mGroup = (ViewGroup) findViewById(R.id.viewGroup);
		mGroup.setVisibility(View.INVISIBLE);
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.mContext));
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnFail(R.drawable.asp_yp_slideview_default_bg);
		builder.showImageOnLoading(R.drawable.asp_yp_slideview_default_bg);
		builder.showImageForEmptyUri(R.drawable.asp_yp_slideview_default_bg);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.cacheInMemory(true).cacheOnDisc(true);
		options = builder.build();
	}

	final void startImageTimerTask() {
		// Removing the pending tick first keeps at most one tick queued, so repeated calls only
		// push the next switch back to 5 seconds from now.
		stopImageTimerTask();
		// 图片每5秒钟切换一次
		mHandler.postDelayed(mImageTimerTask, 5000);
	}

	final void stopImageTimerTask() {
		mHandler.removeCallbacks(mImageTimerTask);
	}

	public void pushImageCycle() {
		stopImageTimerTask();
	}

	/**
	 * 装载广告数据并生成指示点 <br>
	 * 
	 * @param datas
	 *            广告数据
	 * @param imageCycleViewListener
	 *            imageCycleView 监听器
	 */
	public void setImageResources(ArrayList<ADsEntity> datas, ImageCycleViewListener imageCycleViewListener) {
		// 清除所有子视图
		mGroup.removeAllViews();
		// 图片广告数量
		final int imageCount = datas.size();
		mImageViews = new ImageView[imageCount];
		for (int i = 0; i < imageCount; i++) {
			mImageView = new ImageView(mContext);
			// Each dot is 6dp square with 7dp margins left and right, converted to pixels for the
			// screen; the first dot starts focused to match page 0.
			int imageParams = ApplicationUtils.dip2px(mContext, 6f);// 指示点大小
			LayoutParams layoutParams = new LayoutParams(imageParams, imageParams);
			
			int marginParams = ApplicationUtils.dip2px(mContext, 7f);// 指示点间距
			layoutParams.setMargins(marginParams, 0, marginParams, 0);
			
			mImageView.setLayoutParams(layoutParams);
			mImageViews[i] = mImageView;
			if (i == 0) {
				mImageViews[i].setBackgroundResource(R.drawable.asp_yp_ads_dot_focus);
			} else {
				mImageViews[i].setBackgroundResource(R.drawable.asp_yp_dot_blur);
			}
			mGroup.addView(mImageViews[i]);
		}

		mAdvAdapter = new ImageCycleAdapter(this, mContext, datas, imageCycleViewListener);
		mBannerPager.setAdapter(mAdvAdapter);

		// With zero or one ad the dots are hidden but keep their space, scrolling is disabled and
		// no timer starts.
		if (imageCount > 1) {// 多张广告，设置循环滚动
			mGroup.setVisibility(View.VISIBLE);
			startImageTimerTask();
		} else {// 只有一张广告
			mGroup.setVisibility(View.INVISIBLE);
			mBannerPager.setCanScroll(false);
		}
	}

	/** 开始轮播图切换 */
	public void startImageCycle() {
		startImageTimerTask();
	}

	/**
	 * 图片轮播(手动控制自动轮播与否，便于资源控制)
	 */
	private Handler mHandler = new Handler();
	private Runnable mImageTimerTask = new Runnable() {

		@Override
		public void run() {
			if (mImageViews != null) {
				// 当前页下标加一，超过最后一张时回到0
				mImageIndex = (mBannerPager.getCurrentItem() + 1) % mImageViews.length;
				mBannerPager.setCurrentItem(mImageIndex);
			}
		}
	};

	/**
	 * 图片轮播控件监听器
	 */
	public interface ImageCycleViewListener {

		/** 单击图片事件
		 * @param info
		 * @param position
		 * @param imageView
		 */
		public void onImageClick(ADsEntity info, int position, View imageView);
	}
}
