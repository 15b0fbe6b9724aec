/*
 * A pull-to-refresh ListView that turns pulls into two callbacks: a pull down calls
 * OnRefreshListener.onRefresh and a pull up calls OnScrollLastItemLinstener.handleEvent. init
 * registers this class as the scroll listener, and it passes scroll events on to any listeners
 * added through addOnScrollListener. It records the first visible position when scrolling stops,
 * and swaps a pinned copy of a view in and out based on where the original sits in the window.
 * onEndPage shows an end-of-data footer image and limits pulling to the start, and pullDownFinish
 * removes that footer again. The header, footer and selection methods pass through to the wrapped
 * ListView.
 */
package com.obvalin.circles.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvalin.circles.R;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshListView;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.log.LogF;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomListView extends PullToRefreshListView implements
        AbsListView.OnScrollListener {
	private final String TAG=CustomListView.class.getSimpleName();

	private int position; // 滚动停止时第一个可见项的位置

	public int getPosition() {
		return position;
	}
	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomListView(Context context, Mode mode) {
		super(context, mode);
		init(context);
	}

	public CustomListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
		init(context);
	}

	private OnRefreshListener refreshListener;
	// 滚动到最后一个事件回调
	private OnScrollLastItemLinstener mScrollLastItemLinstener;
	private OnScrollChangeStateLinstener mOnScrollChangeStateLinstener;

	protected ImageView mFooterView;

	/**
	 * Extra listeners are called in onScroll before the pinned-view logic and in
	 * onScrollStateChanged after this class's own handling; duplicates are not filtered, so a
	 * listener added twice is called twice.
	 */
	private List<AbsListView.OnScrollListener> list4ScrollListeners = new ArrayList<AbsListView.OnScrollListener>();

	/**
	 * Runs from every constructor; outside scroll listeners go through addOnScrollListener,
	 * because this class registers itself here.
	 */
	protected void init(Context context) {
		setOnScrollListener(this);
		mFooterView = new ImageView(context);
		mFooterView.setImageResource(R.drawable.circle_broadcast_data_over_bg);
		setOnRefreshListener();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }
	
	public void setOnScrollLastLinstener(OnScrollLastItemLinstener linstener) {
		mScrollLastItemLinstener = linstener;
	}
	
	public void setmOnScrollChangeStateLinstener(
			OnScrollChangeStateLinstener mOnScrollChangeStateLinstener) {
		this.mOnScrollChangeStateLinstener = mOnScrollChangeStateLinstener;
	}
	
	public void setImageLoaderScrollListener(AbsListView.OnScrollListener listener){
		addOnScrollListener(listener);
	}
	
	private View pinnerView;
	private View oriView;
	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		if (list4ScrollListeners!=null&&list4ScrollListeners.size()>0) {
			for (AbsListView.OnScrollListener listener : list4ScrollListeners) {
				listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
		
		// Pinning stays off until setPinnerView has supplied both views.
		if (null == pinnerView || null == oriView) {
			return;
 		}
		
		int location[] = new int[2];
		oriView.getLocationInWindow(location);
		// While the original's top is below the status bar, the original is shown and the copy
		// hidden. With a 50px status bar, an original at y=120 stays visible, while at y=50 the
		// pinned copy takes over.
		int statusBarHeight = UIUtils.getStatusBarHeight(getContext());
		int headerMove = statusBarHeight ;
		if (headerMove < location[1]) {
			oriView.setVisibility(View.VISIBLE);
			pinnerView.setVisibility(View.INVISIBLE);
		}else {
			oriView.setVisibility(View.INVISIBLE);
			pinnerView.setVisibility(View.VISIBLE);
		}
		
		
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Read from the wrapped list, so header views count toward this index.
            position = mRefreshableView.getFirstVisiblePosition();
        }
		
		if (mOnScrollChangeStateLinstener !=null) {
			mOnScrollChangeStateLinstener.scrollChangeState(scrollState);
		}
		
		if (list4ScrollListeners!=null&&list4ScrollListeners.size()>0) {
			for (AbsListView.OnScrollListener listener : list4ScrollListeners) {
				listener.onScrollStateChanged(view, scrollState);
			}
		}
	}
	
	public void addOnScrollListener(AbsListView.OnScrollListener listener){
		if (list4ScrollListeners ==null) {
			list4ScrollListeners = new ArrayList<AbsListView.OnScrollListener>();
		}
		list4ScrollListeners.add(listener);
	}

	private void setOnRefreshListener() {
        // Links the base class's two-direction refresh callback to this class's listeners; each
        // direction clears its loading drawable before calling out and does nothing if its
        // listener is unset.
        setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (refreshListener != null) {
                    getHeaderLayout().setLoadingDrawable(null);
                    refreshListener.onRefresh();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (mScrollLastItemLinstener != null) {
                    getFooterLayout().setLoadingDrawable(null);
                    mScrollLastItemLinstener.handleEvent();
                }
            }
        });
    }

	@Override
	protected void onRefreshing(boolean doScroll) {
		// Ignores doScroll and always passes true.
		super.onRefreshing(true);
	}

	public void doRelease2RefreshAuto() {
	}
	
	@Override
	public void onRefreshComplete() {
	    super.onRefreshComplete();
	    // Restores the arrow drawable cleared in onPullDownToRefresh, then sets the header's
	    // last-update label to the current time.
	    getHeaderLayout().setLoadingDrawable(
	                getResources().getDrawable(R.drawable.pulltorefresh_arrow));
	    updateLastLable();
	}

	public void setLastLabel(String labelTime) {
		// Null or empty input falls back to the current formatted time.
		if (TextUtils.isEmpty(labelTime)) {
			getHeaderLayout().setLastUpdatedLabel(getCurrentDateTime());
		}else {
			getHeaderLayout().setLastUpdatedLabel(labelTime);
		}
	}

	public void updateLastLable(){
		setLastLabel(getCurrentDateTime());
	}

	public String getCurrentDateTime() {
		// Fills the header string resource with the current time, formatted with the default
		// locale's date-time format.
		String time = String.format(getResources().getString(
				R.string.my_listview_header_refresh_time),
				DateFormat.getDateTimeInstance().format(new Date()));
		return time;
	}

	public static interface OnScrollChangeStateLinstener{
		void scrollChangeState(int state);
	}
	
	public interface OnListViewScrollListener {
		public void onListViewScrollListener(float scrollX, float scrollY);
	}
	
	public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * <p>this listener is used for handling when scroll to
     * the last item</p>
     */
    public interface OnScrollLastItemLinstener {
    
        void handleEvent();
    }

	/**
	 * Ends a pull-up load: completes the refresh, allows pulling in both directions again,
	 * restores the footer arrow and clears the footer label.
	 */
	public void handEventComplete() {
		super.onRefreshComplete();
		setMode(Mode.BOTH);
		getFooterLayout().setLoadingDrawable(
				getResources().getDrawable(R.drawable.pulltorefresh_arrow));
		getFooterLayout().setLastUpdatedLabel(null);
	}
	
	public void simulateDropListView() {
		// Removes the end-of-data footer before forcing the refreshing state.
		removeFooterView(mFooterView);
		setState(State.REFRESHING, true);
	}

    @Override
    protected int getHeaderSize() {
        // The header size comes from a dimension resource rather than from measuring the header
        // layout.
        int mHeightHeaderSize = getResources().getDimensionPixelOffset(
                R.dimen.beside_pull_listview_headview_height);
        return mHeightHeaderSize;
    }
	
    public void addHeaderView(View v){
    	mRefreshableView.addHeaderView(v);
    }
    public void addHeaderView(View v, Object data, boolean isSelectable){
    	 mRefreshableView.addHeaderView(v, data, isSelectable);
    }
    public boolean removeHeaderView(View v){
    	return mRefreshableView.removeHeaderView(v);
    }
    public int getHeaderViewsCount(){
    	return mRefreshableView.getHeaderViewsCount();
    }
    public void addFooterView(View v){
		mRefreshableView.addFooterView(v);
	}
	public void addFooterView(View v,  Object data,  boolean isSelectable){
		mRefreshableView.addFooterView(v, data, isSelectable);
	}
	
	public boolean removeFooterView(View v){
	    return mRefreshableView.removeFooterView(v);
	}
	
	public int getFooterViewsCount(){
	    int count = mRefreshableView.getFooterViewsCount();
	    LogF.i(TAG, TAG+"==getFooterViewsCount=count=="+count);
	    return count;
	}
	
	public void setSelection(int position){
		mRefreshableView.setSelection(position);
	}
	
	public void setSelectionFromTop(int position,int y){
		mRefreshableView.setSelectionFromTop(position, y);
	}
	
	 public Object getItemAtPosition(int position) {
			return mRefreshableView.getItemAtPosition(position);
		}
     
    public void setOnTouchListener(View.OnTouchListener l){
    	mRefreshableView.setOnTouchListener(l);
    }
    
    /**
     * onScroll checks oriView's position in the window, and pinnerView is shown in its place once
     * it reaches the status bar; passing null for either turns the swapping off.
     */
    public void setPinnerView(View pinnerView,View oriView){
    	this.pinnerView = pinnerView;
    	this.oriView = oriView;
    }

    /**
     * Order matters: handEventComplete sets Mode.BOTH, which is then narrowed to PULL_FROM_START
     * after the non-selectable end footer is added, so pull-up loading stays off until the mode
     * changes again.
     */
    public void onEndPage() {
        handEventComplete();
        addFooterView(mFooterView, null, false);
        setMode(Mode.PULL_FROM_START);
    }

    public void pullDownFinish() {
        // ListView.removeFooterView returns false if the view is not a footer; that result is
        // ignored here.
        removeFooterView(mFooterView);
        onRefreshComplete();
    }
    
}
