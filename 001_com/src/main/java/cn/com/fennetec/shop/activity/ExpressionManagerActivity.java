/*
 * Runs the expression-pack management screen, which has two lists. The first holds locally
 * installed packs and can be drag-sorted. The second holds purchased packs that are not installed
 * locally, with per-row download controls. Three logic singletons post messages to mHandler, and
 * handleMessage turns each msg.what into row or list updates. Those updates share
 * mExpressionInfos, expressionBuyRecordBeans and ownExpression, and the purchased list is rebuilt
 * by dropping any record whose idname is in ownExpression. The title button toggles sort mode;
 * finishing after a move calls emSort, whose result returns as a SORT message. A pause dialog and
 * a mobile-network dialog change download state through PackDetailLogic and coordinate with
 * progress messages via flag fields.
 */
package cn.com.fennetec.shop.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fennetec.shop.EmShopApp;
import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.adapter.DragListAdapter;
import cn.com.fennetec.shop.adapter.ExpressionBuyAdapter;
import cn.com.fennetec.shop.bean.DownLoadInfoBean;
import cn.com.fennetec.shop.bean.ExpressionBuyRecordBean;
import cn.com.fennetec.shop.bean.ExpressionInfoBean;
import cn.com.fennetec.shop.logic.EmPkgMangerLogic;
import cn.com.fennetec.shop.logic.ExpressionBuyLogic;
import cn.com.fennetec.shop.logic.PackDetailLogic;
import cn.com.fennetec.shop.sdk.EmShopSDK;
import cn.com.fennetec.shop.utils.em.AndroidUtil;
import cn.com.fennetec.shop.view.AlertDialogF;
import cn.com.fennetec.shop.view.InteractiveScrollView;
import cn.com.fennetec.shop.view.LineProgressBar;
import cn.com.fennetec.shop.view.ProgressDialogF;

import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.rcs.util.YoushuUtil;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情管理 手动排序
 */
public class ExpressionManagerActivity extends BaseActivity implements DragListAdapter.OnRemoveListener {
	private InteractiveScrollView mScrollView;
	private DragSortListView mCurrentListView;
	private DragSortController mController;
	private DragListAdapter mAdapter;
	private ExpressionBuyAdapter mBuyAdapter;
	private View mOtherLayout;
	private TextView mCurrentEmrank;
	private ListView mOtherListView;
	private TextView mOtherClient;
	private TextView mOtherNoExpression;
	private TextView mNoExpression;
	private View mLoadingView;
	private TextView mMangerTitle;
	/**
	 * True while the current list is in drag-to-sort mode; while set, 1011 leaves the purchased
	 * list hidden and item clicks on the current list do not open the info screen.
	 */
	private boolean isSort=false;
	/**
	 * Set by a drop that actually changes position; finishing sort mode calls emSort only when
	 * this is true, and it is cleared once sort mode ends.
	 */
	private boolean isMove=false;
	private EmPkgMangerLogic mEmPkgMangerLogic;
	private PackDetailLogic mPackDetailLogic;
	private ExpressionBuyLogic mExpressionBuyLogic;
	/**
	 * Local packs in display order; drops reorder this list in place, and it is the list passed to
	 * emSort.
	 */
	private List<ExpressionInfoBean> mExpressionInfos;
	/**
	 * Purchased records after filtering out ids that are already installed locally.
	 */
	private List<ExpressionBuyRecordBean> expressionBuyRecordBeans;
	/**
	 * Idnames of the local packs, rebuilt from mExpressionInfos before each filtering pass over
	 * the purchase records.
	 */
	private List<String> ownExpression;
	/**
	 * Message code for the emSort result; msg.obj carries its Boolean outcome.
	 */
	private static final int SORT = 1234567;
	/**
	 * These three flags drive the pause dialog's dismiss logic; onResume and every dismiss reset
	 * them to false.
	 */
	private boolean isDialogCancle;
	private boolean isDialogOk;
	private boolean isDialogShow;
	private String idname;
	private ProgressDialogF dialog;
	private boolean isResume;
	private Context context;
	/**
	 * Per-tag flag that is true while a pause dialog for that pack is open; cases 1022/1023 skip
	 * progress redraws for a tag whose flag is true.
	 */
	private Map<String, Boolean> isDialogShows;
	private String TAG = "londing";
	private DownLoadInfoBean mDownLoadInfoBean;
	
	/**
	 * Moves an item with remove-then-insert, e.g. [A,B,C,D] with from=0, to=2: removing A gives
	 * [B,C,D], and inserting at 2 gives [B,C,A,D].
	 */
	private DragSortListView.DropListener  onDrop =            new DragSortListView.DropListener()                {                        @Override                        
		public void drop(int from, int to) {                                
			if (from != to) { 
				isMove=true;                                     
				mExpressionInfos.add(to, mExpressionInfos.remove(from));                          
				mAdapter.setData(mExpressionInfos);   
			 }                
		}     
	};
	/**
	 * Most download cases find the purchased-list row by tag and swap among three views: the
	 * em_download text, the tv_em_progressbar spinner and the fl_progress frame. A row that is not
	 * currently laid out is not found, and the update is skipped.
	 */
	@Override
	public void handleMessage(Message msg) {
		// Every message except 1030 closes an open progress dialog, so the first reply after
		// onStart or a sort request ends the spinner.
		if(dialog!=null&&dialog.isShowing()&&!(msg.what==1030)){
			dialog.dismiss();
		}
		View view;
		ProgressBar process;
		LinearLayout fl_progress;
		LineProgressBar lineProgress;
		TextView tv_progress;
		switch (msg.what) {
		// Shows the progress frame at 0 and gives it the pause handler; the row itself is made
		// non-clickable while the download runs.
		case 1002:
			if (msg.obj != null) {
				DownLoadInfoBean info = (DownLoadInfoBean) msg.obj;
				String tag = info.getTag();
				if (tag != null) {
					view = mOtherListView.findViewWithTag(tag);
					if (view != null) {
						fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
						tv_progress = (TextView) view.findViewById(R.id.em_download);
						process = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
						tv_progress.setVisibility(View.GONE);
						process.setVisibility(View.GONE);
						fl_progress.setVisibility(View.VISIBLE);
						lineProgress = (LineProgressBar) view.findViewById(R.id.em_progressbar);
						lineProgress.setProgress(0);
						fl_progress.setOnClickListener(new OnClickDialogShow(info));
						view.setClickable(false);
					}
				}
			}
			break;
		// Shows the waiting text in place of progress and keeps the row non-clickable.
		case 1021:
			if (msg.obj != null) {
				String tag = ((DownLoadInfoBean) msg.obj).getTag();
				if (tag != null) {
					view = mOtherListView.findViewWithTag(tag);
					if (view != null) {
						fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
						tv_progress = (TextView) view.findViewById(R.id.em_download);
						process = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
						tv_progress.setVisibility(View.VISIBLE);
						process.setVisibility(View.GONE);
						fl_progress.setVisibility(View.GONE);
						tv_progress.setText(getString(R.string.em_download_wait));
						view.setClickable(false);
					}
				}
			}
			break;
		// Shows the progress frame without resetting its value, and only while the screen is
		// resumed.
		case 1024:
			if (isResume && msg.obj != null) {
				DownLoadInfoBean info = (DownLoadInfoBean) msg.obj;
				if (info != null) {
					view = mOtherListView.findViewWithTag(info.getTag());
					if (view != null) {
						fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
						tv_progress = (TextView) view.findViewById(R.id.em_download);
						process = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
						tv_progress.setVisibility(View.GONE);
						process.setVisibility(View.GONE);
						fl_progress.setVisibility(View.VISIBLE);
						view.setClickable(false);
						
					}
				}
			}
			break;
		// Here and in 1033 msg.obj is the tag String, not a bean; the row returns to its text
		// state and becomes clickable again.
		case 1004:
			if (msg.obj != null) {
				String ts = (String) msg.obj;
				if (ts != null) {
					view = mOtherListView.findViewWithTag(ts);
					if (view != null) {
						fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
						tv_progress = (TextView) view.findViewById(R.id.em_download);
						process = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
						tv_progress.setVisibility(View.VISIBLE);
						process.setVisibility(View.GONE);
						fl_progress.setVisibility(View.GONE);
						view.setClickable(true);
					}
				}
			}
			break;
		case 1033:
			if (msg.obj != null) {
				String ts= (String) msg.obj;
				if (ts != null) {
					view = mOtherListView.findViewWithTag(ts);
					if (view != null) {
						fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
						tv_progress = (TextView) view.findViewById(R.id.em_download);
						process = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
						tv_progress.setVisibility(View.VISIBLE);
						process.setVisibility(View.GONE);
						fl_progress.setVisibility(View.GONE);
						view.setClickable(true);
						
					}
				}
			}
			
			break;
		case 1035:
			// Shows the network confirmation dialog only while resumed and only when getLock
			// accepts this bean, so its own dialog is raised once per lock.
			if(isResume&&msg.obj!=null){
				if(mPackDetailLogic.getLock(msg.obj)){
					mDownLoadInfoBean=(DownLoadInfoBean) msg.obj;
					idname=mDownLoadInfoBean.getTag();
					Log.d("TAG", "idname="+idname);
					String message;
					// Picks the 2G message, then the 3G message, and falls back to the 4G text for
					// any other network.
					if(AndroidUtil.isNetwork2G(this)){
						message=getString(R.string.download_network_message_2g);
					}else if(AndroidUtil.isNetwork3G(this)){
						message=getString(R.string.download_network_message_3g);
					}else{
						message=getString(R.string.download_network_message_4g);
					}
					new Dialog2G3G4G(mDownLoadInfoBean, idname,message).showdialog();
				}
				
			}
			break;
		case 999:
			ToastHelper.makeText(this, R.string.connection_failed, Toast.LENGTH_SHORT).show();
			break;
		case 1000:
			// Hides the footer first, and shows the empty text when no purchase records have been
			// loaded.
			mLoadingView.setVisibility(View.GONE);
			if (expressionBuyRecordBeans == null || (expressionBuyRecordBeans!=null&&expressionBuyRecordBeans.size() == 0)) {
				mOtherNoExpression.setVisibility(View.VISIBLE);
			}
			if(msg.obj!=null&&msg.obj instanceof String){
				String ts= (String) msg.obj;
				if(ts!=null){
					view = mOtherListView.findViewWithTag(ts);
					// A row that is not found ends the case here, so the resumed-only toast below
					// is not shown.
					if(view==null){
						break;
					}
					fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
					tv_progress = (TextView) view.findViewById(R.id.em_download);
					process = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
					LinearLayout downloadLayout = (LinearLayout) view.findViewById(R.id.em_download_layout);
					process.setVisibility(View.GONE);
					DownLoadInfoBean info= mPackDetailLogic.getEmMap().get(ts);
					// When the stored bean has state code 2, the frame stays visible with its
					// layout clickable, one toast is shown, and the break skips the second toast
					// below.
					if(info!=null&&info.getAUCstateCode()==2){
						fl_progress.setVisibility(View.VISIBLE);
						downloadLayout.setClickable(true);
						ToastHelper.makeText(this, R.string.connection_failed, Toast.LENGTH_SHORT).show();
						break;
					}
					tv_progress.setVisibility(View.VISIBLE);
					fl_progress.setVisibility(View.GONE);
					view.setClickable(true);
				}
			}
			if(isResume){
				ToastHelper.makeText(this, R.string.connection_failed, Toast.LENGTH_SHORT).show();
			}
			break;
		case 1034:
			ToastHelper.makeText(this, "用户信息已过期", Toast.LENGTH_SHORT).show();
			break;
		// Posted from the 1027 worker once both lists are rebuilt. The size()==1 check skips a
		// null mExpressionInfos, and the title is enabled only when more than one
		// pack exists, because sorting one item has no effect.
		case 1041:
			if(mBuyAdapter!=null){
				mBuyAdapter.setData(expressionBuyRecordBeans);
				LogF.d(TAG, "handlerMessage:ACTION_INSTALL_SUCCESS--loading"+(mLoadingView.getVisibility()==View.VISIBLE?"显示":"隐藏"));
				toggleLoading();
				LogF.d(TAG, "handlerMessage:ACTION_INSTALL_SUCCESS--loading"+(mLoadingView.getVisibility()==View.VISIBLE?"显示":"隐藏"));
			}
			if (mExpressionInfos != null && mExpressionInfos.size()==1) {
				mMangerTitle.setEnabled(false);
			}
			mMangerTitle.setVisibility(View.VISIBLE);
			if(mAdapter!=null){
				mAdapter.setData(mExpressionInfos);
			}
			if (mExpressionInfos != null && mExpressionInfos.size() > 1) {
				mMangerTitle.setEnabled(true);
			}
			break;
		case 1011:
			// msg.obj is the purchase record list, which is filtered against the local packs
			// before display.
			if (msg.obj != null) {
				mExpressionInfos = mEmPkgMangerLogic.getLoaclEmInfoBean();
				if (ownExpression == null) {
					ownExpression = new ArrayList();
				} else {
					ownExpression.clear();
				}
				if (mExpressionInfos != null && mExpressionInfos.size() > 0) {
					if (mExpressionInfos.size() == 1) {
						mMangerTitle.setEnabled(false);
					}
					for (int i = 0; i < mExpressionInfos.size(); i++) {
						String idname = mExpressionInfos.get(i).getIdname();
						ownExpression.add(idname);
					}
				} else {
					mMangerTitle.setEnabled(false);
				}
				// Outside sort mode the purchased section is revealed; in sort mode it stays
				// hidden until sorting ends.
				if (!isSort) {
					mOtherClient.setVisibility(View.VISIBLE);
					mOtherListView.setVisibility(View.VISIBLE);
				}
				expressionBuyRecordBeans = (List<ExpressionBuyRecordBean>) msg.obj;
				if (expressionBuyRecordBeans != null && expressionBuyRecordBeans.size() > 0) {
					// Iterates backwards so removals don't shift unvisited indices, e.g. [a,b,c]
					// with b owned: i=2 keeps c, i=1 removes b, i=0 keeps a, giving [a,c].
					for (int i = expressionBuyRecordBeans.size() - 1; i >= 0; i--) {
						String idname = expressionBuyRecordBeans.get(i).getIdname();
						if (ownExpression != null && ownExpression.contains(idname)) {
							expressionBuyRecordBeans.remove(i);
							continue;
						}
					}
				}
				mBuyAdapter.setData(expressionBuyRecordBeans);
				LogF.d(TAG, "handleMessage:ACTION_GETBUYRECORD--loading"+(mLoadingView.getVisibility()==View.VISIBLE?"显示":"隐藏"));
				toggleLoading();
				LogF.d(TAG, "handleMessage:ACTION_GETBUYRECORD--loadingend"+(mLoadingView.getVisibility()==View.VISIBLE?"显示":"隐藏"));
				// Broadcasts a timing event with type 3 and the current time once the purchased
				// list is shown.
				Intent i=new Intent("PerformanceRcsEmShopAction");
				i.putExtra("type", 3);
				i.putExtra("endTime", System.currentTimeMillis());
				sendBroadcast(i);
			}
			break;
		case SORT:
			// Only a successful sort leaves sort mode; on failure the UI stays in drag mode while
			// the listener below is still notified.
			if ((Boolean) msg.obj) {				
				mAdapter.setDragAndDropEnabled(false);    
				mMangerTitle.setText(R.string.rank);
				mCurrentEmrank.setText(R.string.current_em);
				mCurrentListView.setDragEnabled(false);
				mOtherLayout.setVisibility(View.VISIBLE);
				mOtherClient.setVisibility(View.VISIBLE);
				isMove=false;
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if(EmShopSDK.getInstance().getOnEmPackageChangedListener()!=null){
				EmShopSDK.getInstance().getOnEmPackageChangedListener().onSort();
			}
			break;	
		// The top-of-method dismiss skips this code, so a progress dialog opened for sorting stays
		// up until SORT arrives.
		case 1030:
			//刷新本地表情列表
			mExpressionInfos = (List<ExpressionInfoBean>) msg.obj;
			if (mExpressionInfos == null || mExpressionInfos.size() <= 1) {
				mMangerTitle.setEnabled(false);
			}
			mAdapter.setData(mExpressionInfos);
		break;
		case 1022:
		case 1023:
			// Progress updates run only while resumed, and are skipped for a tag whose pause
			// dialog is open, so they don't overwrite the waiting text set when pausing.
			if(isResume&&msg.obj!=null){
			DownLoadInfoBean info=(DownLoadInfoBean) msg.obj;
			if(info!=null){
				String tag = info.getTag();
				if(isDialogShows==null){
					isDialogShows=new HashMap<String, Boolean>();
				}
				if(isDialogShows.get(tag)==null){
					isDialogShows.put(tag, false);
				}
				if(!isDialogShows.get(tag)){
				view = mOtherListView.findViewWithTag(info.getTag());
				if (view != null) {
					fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
					tv_progress = (TextView) view.findViewById(R.id.em_download);
					 process = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
					tv_progress.setVisibility(View.GONE);
					process.setVisibility(View.GONE);
					fl_progress.setVisibility(View.VISIBLE);
					lineProgress = (LineProgressBar) view.findViewById(R.id.em_progressbar);
					// Draws the bean's reported progress and shows the stop indicator instead of
					// the failure one.
					lineProgress.setProgress(info.getDownloadprogress());
					View isPause=view.findViewById(R.id.em_download_stop);
					View isPauseFailed=view.findViewById(R.id.em_download_fail);
					isPauseFailed.setVisibility(View.GONE);
					isPause.setVisibility(View.VISIBLE);
					view.setClickable(false);
				}
				}
			}
			}
			break;
		case 1027:{
			// Rebuilds both lists on a worker thread, then posts 1041 so adapter updates happen in
			// handleMessage.
			if(msg.obj!=null){

				new Thread(new Runnable() {
					@Override
					public void run() {
						// Locking on mHandler makes overlapping workers rebuild the shared lists
						// one at a time.
						synchronized (mHandler) {
							mExpressionInfos = mEmPkgMangerLogic.getLoaclEmInfoBean();
							if (ownExpression == null) {
								ownExpression = new ArrayList();
							} else {
								ownExpression.clear();
							}
							if (mExpressionInfos != null && mExpressionInfos.size() > 0) {
								for (int i = 0; i < mExpressionInfos.size(); i++) {
									String idname = mExpressionInfos.get(i).getIdname();
									ownExpression.add(idname);
								}
							}
							expressionBuyRecordBeans = mExpressionBuyLogic.getBuyRecordCache();
							if (expressionBuyRecordBeans != null && expressionBuyRecordBeans.size() > 0) {
								for (int i = expressionBuyRecordBeans.size() - 1; i >= 0; i--) {
									String idname = expressionBuyRecordBeans.get(i).getIdname();
									if (ownExpression != null && ownExpression.contains(idname)) {
										expressionBuyRecordBeans.remove(i);
										continue;
									}
								}
							}
							mHandler.sendEmptyMessage(1041);
						}
					}
				}).start();
				}
			break;
		}
		case 1025:
			// Marks the row as failed: the failure indicator replaces the stop indicator and the
			// row becomes clickable again.
			if(isResume&&msg.obj!=null){
				DownLoadInfoBean info=(DownLoadInfoBean) msg.obj;
				if(info!=null){
					view = mOtherListView.findViewWithTag(info.getTag());
					if (view != null) {
						fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
						process = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
						View isPause=view.findViewById(R.id.em_download_stop);
						View isPauseFailed=view.findViewById(R.id.em_download_fail);
						isPauseFailed.setVisibility(View.VISIBLE);
						isPause.setVisibility(View.GONE);
						view.setClickable(true);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the status bar setting applies before the window content
		// is set up.
		MainActivity.setStatusBarFeature(this);
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.emshop_activity_expression_common);
		setTitle(R.string.activity_edit_expression);
		EmShopApp instace=EmShopApp.getInstace();
		String userId=getIntent().getStringExtra("USERID");
		// Only a non-empty USERID extra replaces the app's current user id; otherwise the existing
		// one stays.
		if(!TextUtils.isEmpty(userId)){
			instace.setmUserId(userId);
		}
		initView();
		mPackDetailLogic=PackDetailLogic.getInstance();
		mEmPkgMangerLogic=EmPkgMangerLogic.getInstance();
		mExpressionBuyLogic=ExpressionBuyLogic.getInstance();
		// Registers mHandler with all three singletons; onDestroy removes the same handler from
		// each.
		mEmPkgMangerLogic.addHandler(mHandler);
		mPackDetailLogic.addHandler(mHandler);
		mExpressionBuyLogic.addHandler(mHandler);
		mExpressionInfos=mEmPkgMangerLogic.getLoaclEmInfoBean();
		mAdapter = new DragListAdapter(this, mMangerTitle,mNoExpression,mCurrentListView);   
		mAdapter.setOnRemoveListener(this);	
		mCurrentListView.setAdapter(mAdapter); 
		mCurrentListView.setEmptyView(mNoExpression);
		mCurrentListView.setDragEnabled(true); 
		// The controller is both float-view manager and touch listener, so drags start from the
		// iv_em handle.
		mController = buildController(mCurrentListView);                
		mCurrentListView.setFloatViewManager(mController);                
		mCurrentListView.setOnTouchListener(mController); 
		mScrollView.setBottomView(mLoadingView);
		mScrollView.setOnBottomReachedListener(new InteractiveScrollView.OnBottomReachedListener() {
			// Scroll position at the last accepted bottom event; 0 means none yet, so the first
			// event always passes.
			private int lastScrollY=0;
			@Override
			public synchronized void onBottomReached() {
				// A new page loads only after scrolling about one viewport past the last trigger,
				// e.g. lastScrollY 2000, height 1000, footer 100 gives a threshold of 2900.
				int h = lastScrollY+(mScrollView.getHeight()-mLoadingView.getHeight());
				if (lastScrollY==0||mScrollView.getScrollY() >= h) {
					lastScrollY=mScrollView.getScrollY();
					if (mBuyAdapter.hasMore()) {
						// loadMore runs 50 ms later on the main looper, then toggleLoading shows
						// or hides the footer from hasMore.
						new Handler(getMainLooper()).postDelayed(new Runnable() {
							
							@Override
							public void run() {
								mBuyAdapter.loadMore();
								LogF.d(TAG, "onBottomReached--loading"+(mLoadingView.getVisibility()==View.VISIBLE?"显示":"隐藏"));
								toggleLoading();
								LogF.d(TAG, "onBottomReached--loadingend"+(mLoadingView.getVisibility()==View.VISIBLE?"显示":"隐藏"));
							}
						}, 50);
					}
				}
			}
		});
		
		
		mCurrentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {				
				if (!isSort) {
					Intent i = new Intent();
					// Position indexes mExpressionInfos directly, so the adapter is expected to
					// list the same items in the same order.
					ExpressionInfoBean expressionInfoBean = mExpressionInfos.get(position);
					i.putExtra("isDownloaded", expressionInfoBean.isInstall());
					i.putExtra("idname", expressionInfoBean.getIdname());
					i.setClass(ExpressionManagerActivity.this, ExpressionInfoActivity.class);
					startActivity(i);
				}
			}
		});
		// Auto-scrolls the outer scroll view while an item is dragged near its top or bottom edge,
		// and keeps the floating item under the finger.
		mCurrentListView.setOnDragScrollingListener(new DragSortListView.k(){
			private float speed=0.3f;
			private long  prevTime=0;
			private final int  STATE_STOP = -1;
			private final int  STATE_UP = 1;
			private final int  STATE_DOWN = 2;
			private int state=STATE_STOP;
			
			private float  dx=0, dy=0;
		
			
			@Override
			public void draging(float x, float y) {
				dx=x;dy=y;
				// Offsets y by the title height before comparing it with the scroll position.
				y+=mMangerTitle.getHeight();
				int scv=mScrollView.getChildAt(0).getHeight();
				int sv=mScrollView.getScrollY();
				// The edge zone is one item's height plus 20 px, measured from the first visible
				// child.
				int itemHeight=mCurrentListView.getChildAt(0).getHeight()+20;
				int newState;
				if(y-sv<itemHeight){
					//up
					newState=STATE_UP;
				}else if(sv+mScrollView.getHeight()-y<itemHeight){
					//down
					newState=STATE_DOWN;
				}else{
					newState=STATE_STOP;
				}
				// Only a state change does work, so repeated drag events inside one zone do not
				// start extra scroll loops.
				if(newState==state){
					return;
				}
				if(state==STATE_STOP){
					// Backdating prevTime by 50 ms gives the first scroll step a non-zero time
					// delta.
					prevTime=System.currentTimeMillis()-50;
				}
				if(newState!=STATE_STOP){
					state=newState;
					doScroll();
				}else{
					state=newState;
					Log.d("EmShop", "stop scroll");
				}
			}

			// Reposts itself on every frame until state becomes STATE_STOP, moving a distance
			// proportional to the elapsed time.
			private void doScroll() {
				mScrollView.post(new Runnable() {
					
					@Override
					public void run() {
						if(state==STATE_STOP)return;
						int w=mScrollView.getHeight();
						long time=System.currentTimeMillis();
						// Caps the time step at 300 ms so a delayed frame cannot cause a large
						// jump.
						long delta=Math.min(300, Math.abs(time-prevTime));
						prevTime=time;
						// speed is a fraction of the view height per second, e.g. height 1000,
						// delta 50 ms: round(1000*0.3*50/1000) = 15 px.
						int delta1=Math.round(w*(speed*delta)/1000.f);
						if(state==STATE_UP){
							 delta1=-delta1;
							 mScrollView.smoothScrollBy(0, delta1);
						}else if(state==STATE_DOWN){
							 mScrollView.smoothScrollBy(0, delta1);
						 }
						// State is checked again because dragStop may have run while this step was
						// scrolling.
						if(state==STATE_STOP)return;
						if(delta1!=0){
							// Moves the drag point by the same amount as the scroll so the
							// floating item stays in place relative to the content.
							dy+=delta1;
							mCurrentListView.continueDrag((int)dx, (int)dy);
						}
						doScroll();
							
						
					}
				});

				
				
			}
			
			@Override
			public void dragStop() {
				Log.d("EmShop", "dragStop");
				// Stopping only sets the state; the posted loop sees it and ends on its next run.
				state=STATE_STOP;
			}
		});
		mAdapter.setData(mExpressionInfos);
		// Sorting needs at least two packs, so the title is disabled for an empty or single-item
		// list.
		if (mExpressionInfos == null || mExpressionInfos.size() <= 1) {
			mMangerTitle.setEnabled(false);
		}
		mBuyAdapter=new ExpressionBuyAdapter(this, mOtherNoExpression, mOtherListView);
		mOtherListView.setAdapter(mBuyAdapter);
		mOtherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(expressionBuyRecordBeans!=null&&!expressionBuyRecordBeans.isEmpty()){
					// Positions at or past the record count are ignored.
					if(position>=expressionBuyRecordBeans.size()){
						return;
					}
					Intent i = new Intent();
					i.putExtra("idname", expressionBuyRecordBeans.get(position).getIdname());
					i.setClass(ExpressionManagerActivity.this, ExpressionInfoActivity.class);
					startActivity(i);
					YoushuUtil.onEventVersionNew(context, "exp", "000056");
				}
			}
		});
		mMangerTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter's drag flag decides whether this click finishes sorting or starts
				// it.
				if (mAdapter != null) {
					boolean draggingEnabled = mAdapter.isDragAndDropEnabled();
					if (draggingEnabled) {
						LogF.d("EMstatus", "onClick--ismove:"+isMove);
						// Only a moved list is saved. emSort's callback posts SORT, and the UI
						// leaves sort mode when SORT reports success; otherwise the UI leaves sort
						// mode at once.
						if(isMove){
							EmShopApp.getInstace().emSort(mExpressionInfos, new EmShopApp.SortListener() {
								
								@Override
								public void onSortComplete(Boolean b) {
									Message message = mHandler.obtainMessage();					
									message.what = SORT;					
									message.obj = b;						
									mHandler.sendMessage(message);
									if (!b) {					
										ToastHelper.makeText(ExpressionManagerActivity.this, R.string.emshop_sort_failed, Toast.LENGTH_SHORT).show();						
									}
									LogF.d("EMstatus", "onSortComplete--ismove:"+isMove);
								}
							});
							// Reuses a dialog that is already showing rather than opening a second
							// one.
							if (dialog == null || !dialog.isShowing()) {
								dialog = new ProgressDialogF(ExpressionManagerActivity.this);
								dialog.show();
							}
						}else{
							mAdapter.setDragAndDropEnabled(false);    
							mMangerTitle.setText(R.string.rank);
							mCurrentEmrank.setText(R.string.current_em);
							mCurrentListView.setDragEnabled(false);
							mOtherLayout.setVisibility(View.VISIBLE);
							mOtherClient.setVisibility(View.VISIBLE);
							isMove=false;
						}
						// isSort is cleared right away even when the save is still pending, so the
						// list item clicks work again.
						isSort = false;
						toggleLoading();
						YoushuUtil.onEventVersionNew(context, "exp", "000051");
					} else {
						// Entering sort mode needs at least two packs; it hides the purchased
						// section and its loading footer.
						if (mExpressionInfos != null && mExpressionInfos.size() > 1) {
							mAdapter.setDragAndDropEnabled(true); 
							mMangerTitle.setText(R.string.finish);
							mCurrentEmrank.setText(R.string.current_em_rank);
							mCurrentListView.setDragEnabled(true);
							mOtherLayout.setVisibility(View.GONE);
							mOtherClient.setVisibility(View.GONE);
							isSort = true;
							mLoadingView.setVisibility(View.GONE);
							YoushuUtil.onEventVersionNew(context, "exp", "000050");
						}
					}
				}
			}
		});
		PerformanceLogF.d("ExpressionManager", PerformanceLogF.StartEndEnum.end, System.currentTimeMillis());
	}
	
	/**
	 * Builds a controller that only sorts, with removal off, and starts drags from the iv_em view.
	 */
	public DragSortController buildController(DragSortListView dslv) {                 
		DragSortController controller = new DragSortController(dslv);                  
		controller.setDragHandleId(R.id.iv_em);                               
		controller.setRemoveEnabled(false);                
		controller.setSortEnabled(true);                
		controller.setDragInitMode(dragStartMode);               
		return controller;            
		}        
	/**
	 * Read only when buildController runs in onCreate, so later changes don't affect the current
	 * controller.
	 */
	public int dragStartMode = 0;
	private void toggleLoading(){
		// The footer is shown exactly when the purchase adapter reports more pages.
		if (mBuyAdapter.hasMore()) {
			mLoadingView.setVisibility(View.VISIBLE);
		} else {
			mLoadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		LinearLayout linear = (LinearLayout) findViewById(R.id.linearlayout_right);
		ImageView imgRight = (ImageView) linear.findViewById(R.id.title_main_right);
		mScrollView=(InteractiveScrollView) findViewById(R.id.scrollViewLayout);

		mMangerTitle = (TextView) linear.findViewById(R.id.title_manager_right);
		imgRight.setVisibility(View.GONE);
		mMangerTitle.setVisibility(View.VISIBLE);
		linear.setVisibility(View.VISIBLE);
		mMangerTitle.setText(R.string.rank);
		mCurrentEmrank = (TextView) findViewById(R.id.em_manager_title);
		mCurrentListView = (DragSortListView) findViewById(R.id.em_edit_draglistview);
		// The drop listener is set here, before the adapter is attached in onCreate.
		mCurrentListView.setDropListener(onDrop);
        
		mOtherClient = (TextView) findViewById(R.id.otherclient);
		mOtherListView = (ListView) findViewById(R.id.listview);
		mOtherLayout = findViewById(R.id.other_layout);
		mNoExpression = (TextView) findViewById(R.id.no_expression);
		mOtherNoExpression = (TextView) findViewById(R.id.no_other_expression);
		mLoadingView = findViewById(R.id.pull_to_load_footer_content);
		mLoadingView.setVisibility(View.GONE);
		mTitleViewLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTitleBackPressed();
				YoushuUtil.onEventVersionNew(context, "exp", "000048");
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The progress dialog appears only before any records have loaded; the buy records are
		// requested again on every start.
		if(expressionBuyRecordBeans==null){
			dialog = new ProgressDialogF(this);
			dialog.show();
		}
		mExpressionBuyLogic.getBuyRecord(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageLoader.getInstance().resume();
		if (mExpressionInfos != null && mExpressionInfos.size() > 1) {
			mMangerTitle.setVisibility(View.VISIBLE);
		} else {
			mMangerTitle.setEnabled(false);
		}
		// isResume gates the resumed-only message cases; the pause dialog flags are reset so an
		// earlier dialog's state does not carry over.
		isResume=true;
		isDialogCancle=false;
		isDialogOk=false;
		isDialogShow=false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isResume=false;
	}

	@Override
	protected void onTitleBackPressed() {
		super.onTitleBackPressed();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Mirrors the registrations made in onCreate.
		mEmPkgMangerLogic.removeHandler(mHandler);
		mPackDetailLogic.removeHandler(mHandler);
		mExpressionBuyLogic.removeHandler(mHandler);
	}
	/**
	 * 取消下载的确认对话框
	 */
	private void showCloseChatActionDialog(final DownLoadInfoBean mDownLoadInfoBean) {
		
		// Builds the pause dialog: continue resumes the download, cancel stops it and removes its
		// file, and dismiss settles the row state.
		Dialog  ddd=
		new AlertDialogF.Builder(this)
			.setMessage(this.getString(R.string.download_cancledownload_message))
			.setPositiveButton(R.string.con_download, new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Marks continue so the dismiss listener resumes the download.
					isDialogCancle=true;
					YoushuUtil.onEventVersionNew(context, "exp", "000055");
					dialog.dismiss();
				}
			})
			.setNegativeButton(R.string.expression_cancle_download, new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String tag = mDownLoadInfoBean.getTag();
					// Resets the row to the download state, stops the pack through PackDetailLogic
					// and sets isDialogOk so dismiss won't resume it.
					if (tag != null) {
						View view = mOtherListView.findViewWithTag(tag);
						if (view == null)
							return;
						YoushuUtil.onEventVersionNew(context, "exp", "000054");
						LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
						TextView tv_progress = (TextView) view.findViewById(R.id.em_download);
						ProgressBar process = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
						tv_progress.setVisibility(View.VISIBLE);
						process.setVisibility(View.GONE);
						fl_progress.setVisibility(View.GONE);
						tv_progress.setText(getString(R.string.download1));
						view.setClickable(true);
						mPackDetailLogic.stopDownLoadAndCleanFile(tag);
						isDialogOk=true;
						isDialogShow=false;
					}
					dialog.dismiss();
				}
			}).create();
		ddd.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// isDialogShow is true until the negative button clears it. Continue reaches
					// the first call and a plain dismiss reaches the second, so each resumes the
					// download once.
					if(isDialogCancle){
						mPackDetailLogic.doDownLoadPack(mDownLoadInfoBean);
					}
					if(isDialogShow&&!isDialogCancle&&!isDialogOk){
						mPackDetailLogic.doDownLoadPack(mDownLoadInfoBean);
					}
					// Clears the tag's open-dialog flag, so 1022/1023 progress updates draw this
					// row again.
					String tag = mDownLoadInfoBean.getTag();
					if(isDialogShows==null){
						isDialogShows=new HashMap<String, Boolean>();
					}
					isDialogShows.put(tag, false);
					isDialogShow=false;
					isDialogCancle=false;
					isDialogOk=false;
				}
			});
		ddd.setCanceledOnTouchOutside(false);
		ddd.show();
		// Set after show(), so the dismiss listener sees true only for a dialog that was actually
		// displayed.
		isDialogShow=true;

	}

	@Override
	public void onRemove(String idname) {
		// DragListAdapter calls this after a pack is removed; it reloads the local packs and
		// refilters the purchased list the same way 1011 does.
		mExpressionInfos = mEmPkgMangerLogic.getLoaclEmInfoBean();
		if (ownExpression == null) {
			ownExpression = new ArrayList();
		} else {
			ownExpression.clear();
		}
		if (mExpressionInfos != null && mExpressionInfos.size() > 0) {
			if (mExpressionInfos.size() == 1) {
				mMangerTitle.setEnabled(false);
			}
			for (int i = 0; i < mExpressionInfos.size(); i++) {
				String idname1 = mExpressionInfos.get(i).getIdname();
				ownExpression.add(idname1);
			}
		} else {
				mMangerTitle.setEnabled(false);
		}

		// The filtered list is held in a local variable and passed only to mBuyAdapter.
		List<ExpressionBuyRecordBean> expressionBuyRecordBeans = mExpressionBuyLogic.getBuyRecordCache();
		if (expressionBuyRecordBeans != null && expressionBuyRecordBeans.size() > 0) {
			LogF.d("expressionBuyRecordBeans", expressionBuyRecordBeans.toString());
			for (int i = expressionBuyRecordBeans.size() - 1; i >= 0; i--) {
				String idn= expressionBuyRecordBeans.get(i).getIdname();
				if (ownExpression != null && ownExpression.contains(idn)) {
					expressionBuyRecordBeans.remove(i);
					continue;
				}
			}
			if(mBuyAdapter!=null){
				mBuyAdapter.setData(expressionBuyRecordBeans);
				LogF.d(TAG, "onRemove--loading"+mLoadingView.getVisibility());
				toggleLoading();
				LogF.d(TAG, "onRemove--loadingend"+mLoadingView.getVisibility());
			}
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Click handler for a row's progress frame, bound to one pack's bean and tag.
	 */
	class OnClickDialogShow implements View.OnClickListener{
		private DownLoadInfoBean mDownLoadInfoBean;
		private String idname;
		public OnClickDialogShow(DownLoadInfoBean mDownLoadInfoBean){
			this.mDownLoadInfoBean=mDownLoadInfoBean;
			idname=mDownLoadInfoBean.getTag();
		}
		@Override
		public void onClick(View v) {
			View isFailedDownload=v.findViewById(R.id.em_download_fail);
			// A visible failure indicator means the download failed, so the click retries directly
			// without a dialog.
			if(isFailedDownload.getVisibility()==View.VISIBLE){
				//由暂停改为继续下载
				mPackDetailLogic.doDownLoadPack(mDownLoadInfoBean);
				return;
			}
			Map<String, Boolean> downloadedsMap = mPackDetailLogic.getDownloadedsMap();
			Log.d("TAG", "idname= "+idname+" 对话框打开 ");
			// Only a pack recorded as not yet downloaded can be paused: its flag is marked, the
			// download paused, the dialog shown and the waiting text set.
			if(!downloadedsMap.get(idname)){
				//由进度改为暂停
				if(isDialogShows==null){
					isDialogShows=new HashMap<String, Boolean>();
				}
				isDialogShows.put(idname, true);
				Log.d("TAG", "idname= "+idname+" 对话框打开 true");
				mPackDetailLogic.pauseDownLoad(idname);
				YoushuUtil.onEventVersionNew(context, "exp", "000053");
				showCloseChatActionDialog(mDownLoadInfoBean);
				if (idname != null) {
					View view =  mOtherListView.findViewWithTag(idname);
					if (view != null) {
						LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
						TextView tv_progress = (TextView) view.findViewById(R.id.em_download);
						ProgressBar process = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
						tv_progress.setVisibility(View.VISIBLE);
						process.setVisibility(View.GONE);
						fl_progress.setVisibility(View.GONE);
						tv_progress.setText(getString(R.string.em_download_wait));
					}
				}
			}
		}
	}
	
	/**
	 * Confirmation dialog shown before a download on a mobile network; it keeps its own shown and
	 * confirmed flags.
	 */
	private class Dialog2G3G4G{
		DownLoadInfoBean info=null;
		String idname=null;
		String message =null;
		private boolean isNetDialogShow;
		private boolean isNetDialogOk;
		public Dialog2G3G4G(DownLoadInfoBean info,String idname,String message){
			this.info=info;
			this.idname=idname;
			this.message=message;
		}
		public void showdialog(){
			Dialog netDialog = new AlertDialogF.Builder(ExpressionManagerActivity.this)
			.setMessage(message)
			.setPositiveButton(R.string.con_download, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirmation starts the download and switches the row to the progress frame
					// at 0, with the pause handler attached.
					isNetDialogOk=true;
					mPackDetailLogic.doDownLoadPack(info);
					Log.d("TAG", "mAlertDialog idname="+idname);
					if(idname!=null){
						View view = mOtherListView.findViewWithTag(idname);
						if (view == null)
							return;
						LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
						TextView tv_progress = (TextView) view.findViewById(R.id.em_download);
						ProgressBar process = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
						tv_progress.setVisibility(View.GONE);
						process.setVisibility(View.GONE);
						fl_progress.setVisibility(View.VISIBLE);
						LineProgressBar lineProgress = (LineProgressBar) view.findViewById(R.id.em_progressbar);
						lineProgress.setProgress(0);
						//设置点击事件参数
						fl_progress.setOnClickListener(new OnClickDialogShow(info));
						view.setClickable(false);
					}
					dialog.dismiss();
				}
			})
			.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					dialog.dismiss();
				}
			})
			.create();
			netDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					Log.d("TAG", "取消对话框"+isNetDialogShow+isNetDialogOk);
					// Closing without confirming puts the row back to its download state and
					// removes the pack's entry from emMap.
					if(isNetDialogShow&&!isNetDialogOk&&idname!=null){
						View view = mOtherListView.findViewWithTag(idname);
						if (view == null)
							return;
						LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
						TextView tv_progress = (TextView) view.findViewById(R.id.em_download);
						ProgressBar process = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
						tv_progress.setVisibility(View.VISIBLE);
						process.setVisibility(View.GONE);
						fl_progress.setVisibility(View.GONE);
						tv_progress.setText(getString(R.string.download1));
						view.setClickable(true);
						Map<Object, DownLoadInfoBean> emMap = mPackDetailLogic.getEmMap();
						if(emMap!=null){
							emMap.remove(idname);
						}
					}
					isNetDialogShow=false;
					isNetDialogOk=false;
				}
			});
			netDialog.show();
			// Set after show() so a dismiss during display triggers the reset above.
			isNetDialogShow=true;
		}
		
	}
}
