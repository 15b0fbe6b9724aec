/*
 * Shows one tab of an expression-pack shop as a paged list with a rotating banner header, and
 * tracks each row's download and payment state. Requests go out to four logic singletons (list,
 * buy records, promotions, pack downloads), and their results come back as messages to mHandler,
 * which is registered with them in onStart and removed in onDestroyView. onCreateView asks for
 * promotions, onResume asks for the first page (or refreshes buy records), and pulling up at the
 * list end asks for the next page through getMoreData. The handler either rebinds the adapter or
 * finds a single row by its idname tag and switches which labels and progress views it shows. The
 * non-wifi and pause dialogs share boolean flags that their dismiss listeners read to choose
 * between cleaning up and resuming a download.
 */
package cn.com.fennetec.shop.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.activity.ExpressionInfoActivity;
import cn.com.fennetec.shop.adapter.ExpressionListAdapter;
import cn.com.fennetec.shop.adapter.ImageAdapter;
import cn.com.fennetec.shop.bean.DownLoadInfoBean;
import cn.com.fennetec.shop.bean.ExpressionBuyRecordBean;
import cn.com.fennetec.shop.bean.ExpressionInfoBean;
import cn.com.fennetec.shop.bean.PackAuthBeam;
import cn.com.fennetec.shop.bean.resmodel.PExpressionList;
import cn.com.fennetec.shop.logic.BaseLogic;
import cn.com.fennetec.shop.logic.ExpressionBuyLogic;
import cn.com.fennetec.shop.logic.ExpressionListLogic;
import cn.com.fennetec.shop.logic.FxpayHelper;
import cn.com.fennetec.shop.logic.PackDetailLogic;
import cn.com.fennetec.shop.logic.PromotionLogic;
import cn.com.fennetec.shop.parse.EmPkgsInfo;
import cn.com.fennetec.shop.utils.em.AndroidUtil;
import cn.com.fennetec.shop.view.AlertDialogF;
import cn.com.fennetec.shop.view.BannerViewPager;
import cn.com.fennetec.shop.view.LineProgressBar;
import cn.com.fennetec.shop.view.ProgressDialogF;
import cn.com.fennetec.shop.view.refresh.FooterLoadingLayout;
import cn.com.fennetec.shop.view.refresh.ILoadingLayout;
import cn.com.fennetec.shop.view.refresh.PullToRefreshContainer;
import cn.com.prinofen.fxpay.Fxpay;
import cn.com.prinofen.fxpay.Listener;
import cn.com.prinofen.fxpay.Response;

import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

/**
 * 一个标签页的Fragment显示具体逻辑实现
 */

public class EmFragment extends Fragment implements PullToRefreshContainer.OnRefreshListener {
	private static String TAG = "EmFragment";
	/**
	 * Page size: every list request asks for this many items, and getMoreData uses it to cap the
	 * remaining count.
	 */
	private final int OFFSET = 10;
	/**
	 * Request code for ExpressionInfoActivity; onActivityResult only acts when the result comes
	 * back under this code.
	 */
	private final int requestCode = 300;

	/**
	 * Taken from the inflater the first time the view is built, then used by every handler branch
	 * and dialog.
	 */
	private Context context;
	/**
	 * The same object as rootView, cast once in initUI.
	 */
	private PullToRefreshContainer pullToRefreshContainer;
	/** 列表view */
	private ListView mListView;
	/**
	 * Stays null until initUI runs, which is why handler branches check it before rebinding.
	 */
	private ExpressionListAdapter adapter;
	/** 表情列表信息 */
	private List<ExpressionInfoBean> mExpressionInfoList;
	/** 购买过的表情 */
	private List<ExpressionBuyRecordBean> mExpressionBuyList;
	/** 表情列表总数 */
	private int total;
	/** 是否刚进入main */
	private boolean firstLoad = true;
	/** 等待框 */
	private ProgressDialogF dialog;
	/** 表情列表logic */
	private ExpressionListLogic mExpressionListLogic;
	/** 表情购买Logic */
	private ExpressionBuyLogic mExpressionBuyLogic;
	/** 标签页id */
	private String mTabId;
	/**
	 * Posted from the AsyncTask in onResume, carrying the freshly parsed local download info.
	 */
	private static final int ACTION_RELOAD_DOWNLOADEDS = 6;// 重新加载表情包下载信息列表
	/** 广告轮播 */
	private static final int MSG_CHANGE_PHOTO = 1;
	/**
	 * Message codes and the timing for the banner auto-rotation loop driven by mHandler.
	 */
	private static final int MSG_STOP_BANNER = 2;
	private static final int SEND_BANNER_DATA = 3;
	/**
	 * Delay in milliseconds between automatic banner page changes.
	 */
	private static final int PHOTO_CHANGE_TIME = 4000;
	private static final int MSG_START_BANNER = 5;

	/**
	 * While true, a MSG_CHANGE_PHOTO tick neither advances the banner nor schedules the next tick,
	 * so the rotation loop ends.
	 */
	private boolean StopBanner;
	/** 各表情包是否正在显示暂停对话框 */
	private Map<String, Boolean> isDialogShows;
	private PromotionLogic mPromotionLogic;
	
	/**
	 * The open pause dialog and the pack it belongs to; both are set in showCloseChatActionDialog
	 * and cleared on dismiss, and continueDownload reads them.
	 */
	private Dialog mAlertDialog;
	private DownLoadInfoBean mAlertDialogDownLoadInfoBean;
	
	/**
	 * Set by the live list result (1014) and the live promotion result (1016); once both are true,
	 * each later 1014 or 1016 sends the type 1 timing broadcast.
	 */
	private boolean isGetExpressionList;
	private boolean isGetPromotion;

	protected int mAnimationType = -1;
	protected static final int ACTIVITY_ANIMATIONTYPE_UP_DOWN = 0;
	protected static final int ACTIVITY_NOANIMATIONTYPE = -2;
	/**
	 * Default that startAnim reads when an intent has no animation extra, so such intents get the
	 * left-right transition.
	 */
	private static final int ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT = -1;

	/**
	 * Banner pager in the header; group holds one indicator dot per banner item, and tips holds
	 * those same dots in order.
	 */
	private BannerViewPager viewPager;
	private ViewGroup group;
	private ImageView[] tips;
	private PackDetailLogic mPackDetailLogic;
	/**
	 * Read by the non-wifi dialog's dismiss listener: the dialog was shown and OK was not pressed,
	 * so the dismissal counts as a cancel.
	 */
	private boolean isNetDialogShow;
	private boolean isNetDialogOk;
	/**
	 * Pause dialog flags; isDialogOk is set when the user chooses to cancel the download so that
	 * onDismiss skips resuming it, and onResume and onDismiss reset all three.
	 */
	private boolean isDialogCancle;
	private boolean isDialogOk;
	private boolean isDialogShow;
	/**
	 * Gates several analytics events in the pause paths; message 1002 sets it to false when the
	 * prepared download's AUC result code is 0 or 3.
	 */
	private boolean isPay;
	/**
	 * True between PayListener.onStart and onFinsh/onResponse; tryKeyBack uses it to close the pay
	 * UI on back.
	 */
	private boolean paying;
	/**
	 * Kept across onCreateView calls so that the list, header and adapter are built only once per
	 * fragment instance.
	 */
	private View rootView; //缓存Fragment view
	/**
	 * Filled by getMoreData: start is the number of items already loaded, and end is how many
	 * remain, capped at OFFSET.
	 */
	private int start;
	private int end;
	/**
	 * Banner header; it is attached to the list only once promotion data (1015 or 1016) arrives.
	 */
	private View mHeaderView;
	/**
	 * True between onResume and onPause; progress, completion, failure and non-wifi messages are
	 * ignored while it is false.
	 */
	private boolean isResume;
	
	public EmFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with a "tabId" argument; later code calls equals on it, so
		// it has to be non-null.
		mTabId = getArguments().getString("tabId");
		Log.d(TAG, mTabId + "   onCreate");
		mExpressionListLogic = ExpressionListLogic.getInstance();
		mExpressionBuyLogic = ExpressionBuyLogic.getInstance();
		mPromotionLogic = PromotionLogic.getInstance();
		mPackDetailLogic = PackDetailLogic.getInstance();
		// 从缓存取出购买过的表情
		mExpressionBuyList = mExpressionBuyLogic.getBuyRecordCache();
		if (mExpressionBuyList == null) {
			mExpressionBuyList = new ArrayList<ExpressionBuyRecordBean>();
		}
	}

	@Override
	public void onStart() {
		Log.d(TAG, mTabId + "onStart");
		// 注册回调
		mPromotionLogic.addHandler(mHandler);
		mExpressionListLogic.addHandler(mHandler);
		mExpressionBuyLogic.addHandler(mHandler);
		mPackDetailLogic.addHandler(mHandler);
		super.onStart();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogF.d("onCreateView", mTabId + "");
		// The view is built only on the first call; later calls return the cached rootView after
		// detaching it from its old parent.
		if (rootView == null) {
			context = inflater.getContext();
			rootView = new PullToRefreshContainer(context);
			initUI(inflater);
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// The "none" tab and an empty tab id skip the loading dialog, the timing broadcast and the
		// promotion request.
		if (!mTabId.equals("none") && !mTabId.isEmpty()) {
			// The progress dialog appears only when no list data is loaded yet; mHandler cancels
			// it on any incoming message.
			if (mExpressionInfoList == null || mExpressionInfoList.size() == 0) {
				if (dialog == null || !dialog.isShowing()) {
					// Show dialog
					dialog = new ProgressDialogF(context);
					dialog.show();
				}
				// Type 2 timing broadcast with a start time; the matching end time is sent when
				// the live list arrives in 1014.
				Intent intent = new Intent("PerformanceRcsEmShopAction");
				intent.putExtra("type", 2);
				intent.putExtra("startTime",System.currentTimeMillis());
				getActivity().sendBroadcast(intent);
			}
			// pList is set only by the live promotion result (1016), so the request repeats on
			// each onCreateView until that result arrives, even if a cached banner (1015) is
			// already showing.
			if (pList == null) {
				/** 广告滚动 */
				 mPromotionLogic.getPromotionList(context, mTabId);
			}
		}
		PerformanceLogF.d("ExpressionMainTab", PerformanceLogF.StartEndEnum.end,System.currentTimeMillis());
		return rootView;
	}

	private void initUI(LayoutInflater inflater) {
		mListView = new ListView(context);
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setBackgroundColor(Color.WHITE);
		mListView.setCacheColorHint(Color.TRANSPARENT);// 设置在滚动的时候
		// 粘滞。取消等待Cache的提示颜色
		// 使列表项的分割线不可用
		mListView.setFooterDividersEnabled(false);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFadingEdgeLength(0);
		
		//自定义分割线
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.dotted_Line));
		dw.setBounds(1, 1, 200, 1);//此为线的粗细 "1"代表1像素
		mListView.setDivider(null);
		
		// rootView is always built as a PullToRefreshContainer in onCreateView, so this cast
		// holds.
		pullToRefreshContainer = (PullToRefreshContainer) rootView;
		pullToRefreshContainer.setRefreshView(mListView);
		pullToRefreshContainer.setOnRefreshListener(this);
		// Only a pull at the list end starts a refresh, and it lands in onPullUpToRefresh;
		// onPullDownToRefresh is empty.
		pullToRefreshContainer.setMode(PullToRefreshContainer.Mode.PULL_FROM_END);
		pullToRefreshContainer.setPullRefreshEnabled(true);
		mHeaderView = inflater.inflate(R.layout.emshop_url_connection_image, null);
		viewPager = (BannerViewPager) mHeaderView.findViewById(R.id.bannerviewPager);
		viewPager.setOffscreenPageLimit(4);
		// Header height is a quarter of the screen width, with integer division first: a width of
		// 1080 gives 108, times 2.5 is 270; a width of 1085 also gives 270.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 
				(int) (AndroidUtil.getDisplayMetrics(context).widthPixels / 10 * 2.5)));
		// Adding the header before setAdapter and removing it right after makes the list wrap its
		// adapter for headers. This lets 1015/1016 call addHeaderView after the adapter is set,
		// which older platform versions otherwise reject.
		mListView.addHeaderView(mHeaderView);

		adapter = new ExpressionListAdapter(context,mListView);
		mListView.setAdapter(adapter);
		mListView.removeHeaderView(mHeaderView);
		group = (ViewGroup) mHeaderView.findViewById(R.id.viewGroup);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A header row has null item data, so taps on the banner header fall through this
				// check.
				if (parent.getAdapter().getItem(position) != null) {
					ExpressionInfoBean item = (ExpressionInfoBean) parent.getAdapter().getItem(position);
					Intent intent = new Intent();
					intent.putExtra("isDownloaded", item.isInstall());
					intent.putExtra("idname", item.getIdname());
					intent.putExtra("priceid", item.getPricingid());
					intent.putExtra("price", item.getPrice());
					intent.setClass(context, ExpressionInfoActivity.class);
					EmFragment.this.startActivityForResult(intent, requestCode);
					int pricingid = item.getPricingid();
					// Pricing ids 0 and 3 are treated as free when choosing which analytics event
					// to log.
					if (pricingid == 0 || pricingid == 3) {
						// 免费
						YoushuUtil.onEventVersionNew(context, "exp", "000013");
					} else {
						YoushuUtil.onEventVersionNew(context, "exp", "000026");
					}
				}
			}
		});
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Every activity started through this fragment, including the item click, also gets the
		// transition chosen by startAnim.
		super.startActivityForResult(intent, requestCode);
		// 跳转动画
		startAnim(intent);
	}

	/**
	 * 根据intent中的动画类型执行跳转动画
	 */
	private void startAnim(Intent intent) {
		// -1 equals ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT, so a null intent or a missing extra gives
		// the left-right transition, and any other value (such as -2) leaves the platform default.
		int animType = -1;
		if (intent != null) {
			animType = intent.getIntExtra("ACTIVITY_ANIMATION_TYPE", ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT);
		}
		if (animType == ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT) {
			getActivity().overridePendingTransition(R.anim.asp_activity_start_in, R.anim.asp_activity_start_out);
		} else if (animType == ACTIVITY_ANIMATIONTYPE_UP_DOWN) {
			getActivity().overridePendingTransition(R.anim.asp_activity_start_up_in, R.anim.asp_activity_start_down_out);
		}
	}

	private void getMoreData(final PullToRefreshContainer container) {
		/** 获取更多表情列表 */
		if (mExpressionInfoList != null) {
			start = mExpressionInfoList.size();
			// Example: total 25 with 20 loaded gives end 5; total 20 with 20 loaded gives 0, which
			// marks NO_MORE_DATA. The request itself still asks for OFFSET items, and the reply
			// arrives as 1017.
			end = total - start >= OFFSET ? OFFSET : total - start;
			Log.d(TAG, "getMoreData total:" + total + " start:" + start + " offset:" + OFFSET);
			if (end <= 0) {
				pullToRefreshContainer.setPullRefreshEnabled(true);
				pullToRefreshContainer.setState(ILoadingLayout.State.NO_MORE_DATA, true);
				return;
			} else {
				mExpressionListLogic.getMoreExpressionList(context, start, OFFSET, mTabId);
			}
		}
	}

	@Override
	public void onResume() {
		Log.d(TAG, mTabId + "]onResume");
		Log.d(TAG, "firstLoad = " + firstLoad);
		// The first resume fetches items 0..OFFSET for this tab (replies 1013/1014); later resumes
		// only refresh buy records, which come back as 1011.
		if (firstLoad){
			if (!mTabId.equals("none")){
				mExpressionListLogic.getExpressionList(context, 0, OFFSET, mTabId);
			}
			firstLoad = false;
		} else {
			/** 获取购买记录 */
			mExpressionBuyLogic.getBuyRecord(context);
		}
		super.onResume();
		isResume = true;
		// 重新加载本地表情包下载信息
		if (adapter!= null) {
			// Parses the local pack info off the main thread and hands it back through mHandler.
			// When parsing fails, null is posted and ACTION_RELOAD_DOWNLOADEDS ignores it.
			new AsyncTask<Integer, Void, EmPkgsInfo>() {
				@Override
				protected EmPkgsInfo doInBackground(Integer... params) {
					try {
						EmPkgsInfo infos = new EmPkgsInfo(ExpressionListLogic.getInstance().getEmShopUserPath());
						return infos;
					} catch (ParserConfigurationException e) {
						e.printStackTrace();
					}
					return null;
				}
				@Override
				protected void onPostExecute(EmPkgsInfo result) {
					super.onPostExecute(result);
					mHandler.sendMessage(mHandler.obtainMessage(ACTION_RELOAD_DOWNLOADEDS,result));
				}
			}.execute(0);
		}
		// Only warns about a missing network; the requests above are sent anyway.
		if (!AndroidUtil.isNetworkConnected(context)) {
			ToastHelper.makeText(context, R.string.connection_failed, Toast.LENGTH_SHORT).show();
		}
		// Clears the pause dialog flags each time the fragment becomes visible.
		isDialogCancle = false;
		isDialogOk = false;
		isDialogShow = false;

	}
	@Override
	public void onPause() {
		LogF.d(TAG, mTabId +"]onPause");
		super.onPause();
		isResume = false;
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		Log.d(TAG, mTabId + "]onDestroyView:");
		// 移除回调
		mPromotionLogic.removeHandler(mHandler);
		mExpressionListLogic.removeHandler(mHandler);
		mExpressionBuyLogic.removeHandler(mHandler);
		mPackDetailLogic.removeHandler(mHandler);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogF.d(TAG, mTabId + "]onDestroy:");
		// Drops pending rotation ticks so the banner loop cannot run after the fragment is
		// destroyed.
		mHandler.removeMessages(MSG_CHANGE_PHOTO);
	}

	/**
	 * Built on the thread that creates the fragment. It overrides dispatchMessage, so every
	 * message, including banner ticks, goes through this switch.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			Log.d(TAG, "[" + mTabId + "]handle what " + msg.what);
			// Any message at all, even a banner tick or a download update, closes the loading
			// dialog.
			if (dialog != null) {
				dialog.cancel();
			}
			switch (msg.what) {
			case MSG_CHANGE_PHOTO:
				if (StopBanner == false) {
					int currentItem = viewPager.getCurrentItem();
					// Advances one page and wraps to 0 after the last attached page view; for
					// example, with 3 child views and the current item 2, the next item is 0. The
					// tick then schedules itself again.
					if (currentItem < viewPager.getChildCount() - 1) {

						viewPager.setCurrentItem(currentItem + 1);
					} else {
						viewPager.setCurrentItem(0);
					}
					mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
				}
				break;
			case MSG_STOP_BANNER:
				StopBanner = true;

				break;

			case MSG_START_BANNER:
				StopBanner = false;
				break;
			case ACTION_RELOAD_DOWNLOADEDS:
				if (adapter!=null && msg.obj!=null) {
					adapter.notifyDataSetChanged((EmPkgsInfo)msg.obj);
				}
				break;
			// A cancelled request only ends the refresh animation; no message is shown.
			case 999: // 请求取消
				pullToRefreshContainer.onRefreshComplete(true);
				if (isResume) {
					//取消了不提示
				}
				break;
			case 1000: // 请求失败
				pullToRefreshContainer.onRefreshComplete(true);
				// The failure toast appears only while resumed and only when the list logic's
				// getLock grants it for this error object.
				if (isResume) {
					if (msg.obj != null && msg.obj instanceof BaseLogic.ErrorResult) {
						if (mExpressionListLogic.getLock(msg.obj)) {
							Toast.makeText(context, R.string.connection_failed, Toast.LENGTH_SHORT).show();
						}
					}
				}
				FooterLoadingLayout footerLoadingLayout = (FooterLoadingLayout) pullToRefreshContainer.getFooterLoadingLayout();
				if(footerLoadingLayout.mProgressBar.getVisibility() == View.VISIBLE){
					footerLoadingLayout.mProgressBar.setVisibility(View.GONE);
				}
				// A String payload names a pack whose download failed: its row shows a toast and
				// goes back to the free label, unless its AUC state code is 2 or the row already
				// shows as downloaded.
				if (msg.obj != null && msg.obj instanceof String) {
					String idname = (String) msg.obj;
					if (idname!=null) {
						View view = mListView.findViewWithTag(idname);
						if (view!=null) {
							LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
							// 未购买
							TextView tv_em_download = (TextView) view.findViewById(R.id.tv_em_download);
							// 已下载
							TextView tv_em_downloaded = (TextView) view.findViewById(R.id.tv_em_downloaded);
							ProgressBar tv_em_progressbar = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
							tv_em_progressbar.setVisibility(View.GONE);
							//表情下载失败网络错误
							ToastHelper.makeText(context, R.string.connection_failed, Toast.LENGTH_SHORT).show();
							DownLoadInfoBean downLoadInfoBean = mPackDetailLogic.getEmMap().get(idname);
							if (downLoadInfoBean != null && downLoadInfoBean.getAUCstateCode()==2) {
								// Returning here leaves dispatchMessage, which has the same effect
								// as break since nothing follows the switch.
								return;
							} else {
								if (tv_em_downloaded.getVisibility() == View.VISIBLE) {
									return;
								}
								tv_em_download.setVisibility(View.VISIBLE);
								tv_em_downloaded.setVisibility(View.GONE);
								fl_progress.setVisibility(View.GONE);
								tv_em_download.setText(context.getString(R.string.free));
							}
						}
					}
				}
				break;
			case 1014: // 表情列表
				if (msg.obj != null) {
					Log.d(TAG, "ACTION_GETEXPRESSIONLIST tab=" + mTabId);
					HashMap<String, PExpressionList> map_expression = (HashMap<String, PExpressionList>) msg.obj;
					// Results come keyed by tab id, so every registered tab fragment receives the
					// message but only the one whose mTabId has an entry uses it.
					if (map_expression.get(mTabId)!=null) {
						PExpressionList p_expressionList = map_expression.get(mTabId);
						total = p_expressionList.getTotal();
						Log.d(TAG, "ACTION_GETEXPRESSIONLIST tab=" + mTabId + " count=" +total);
						mExpressionInfoList= p_expressionList.getList();
						if (adapter != null && mExpressionInfoList!=null) {
							//获取购买过的表情信息
							mExpressionBuyLogic.getBuyRecord(getActivity());
							adapter.setData(mExpressionInfoList,mExpressionBuyList);
						}
						// 是否加载完成
						if (mExpressionInfoList != null && mExpressionInfoList.size() >= total) {
							pullToRefreshContainer.setPullRefreshEnabled(true);
						} else {
							pullToRefreshContainer.setPullRefreshEnabled(true);
						}
						isGetExpressionList = true;
						Intent intent = new Intent("PerformanceRcsEmShopAction");
						intent.putExtra("type", 2);
						intent.putExtra("endTime",System.currentTimeMillis());
						if (getActivity() != null) {
							getActivity().sendBroadcast(intent);
						}
						
					}
				}
				//两个接口都返回后发送统计广播
				if (isGetExpressionList && isGetPromotion) {
					Intent intent = new Intent("PerformanceRcsEmShopAction");
					intent.putExtra("type", 1);
					intent.putExtra("endTime",System.currentTimeMillis());
					getActivity().sendBroadcast(intent);
				}
				
				break;
				
			// Cached list: the same binding as 1014 but without the buy record request or the
			// timing broadcasts, so the live result that follows replaces this data.
			case 1013:
				//缓存数据
				if (msg.obj != null) {
					Log.d(TAG, "ACTION_GETEXPRESSIONCACHELIST tab=" + mTabId);
					HashMap<String, PExpressionList> map_expression = (HashMap<String, PExpressionList>) msg.obj;
					if (map_expression.get(mTabId) != null) {
						PExpressionList p_expressionList = map_expression.get(mTabId);
						total = p_expressionList.getTotal();
						Log.d(TAG, "ACTION_GETEXPRESSIONCACHELIST tab=" + mTabId + " count=" +total);
						mExpressionInfoList= p_expressionList.getList();
						if (adapter != null && mExpressionInfoList!=null) {
							adapter.setData(mExpressionInfoList,mExpressionBuyList);
						}
						// 是否加载完成
						if (pullToRefreshContainer!=null) {
							if (mExpressionInfoList.size() >= total) {
								pullToRefreshContainer.setPullRefreshEnabled(true);
							} else {
								pullToRefreshContainer.setPullRefreshEnabled(true);
							}
						}
					}
				}
				break;
				
			case 1016: // 广告
				if (msg.obj != null) {
					Log.d(TAG, "ACTION_GETPROMOTION tab=" + mTabId);
					pList = (List<ExpressionInfoBean>) msg.obj;
					// The banner is built only while the header is detached, so a cached banner
					// (1015) or an earlier promotion keeps it; later results update only pList.
					if (mListView.getHeaderViewsCount()==0) {
						Log.d(TAG, "ACTION_GETPROMOTION ok tab=" + mTabId);
						pList = (List<ExpressionInfoBean>) msg.obj;
						initBanner(pList);
						mListView.addHeaderView(mHeaderView);
						ImageAdapter adapter = new ImageAdapter(context, pList, viewPager);
						viewPager.setAdapter(adapter);
					}
					// Set only for a non-null payload, so an empty reply never makes the type 1
					// broadcast fire.
					isGetPromotion = true;
				}
				if (isGetExpressionList && isGetPromotion) {
					Intent intent = new Intent("PerformanceRcsEmShopAction");
					intent.putExtra("type", 1);
					intent.putExtra("endTime",System.currentTimeMillis());
					getActivity().sendBroadcast(intent);
				}
				break;
				
			case 1015:
				//缓存图片
				if (msg.obj != null) {
					Log.d(TAG, "ACTION_GETCACHEPROMOTION tab=" + mTabId);
					List<ExpressionInfoBean> pCacheList = (List<ExpressionInfoBean>) msg.obj;
					// Cached promotions build the banner only when no header exists yet, and they
					// do not set pList, so the live request still goes out.
					if (mListView.getHeaderViewsCount()==0) {
						Log.d(TAG, "ACTION_GETCACHEPROMOTION ok tab=" + mTabId);
						initBanner(pCacheList);
						mListView.addHeaderView(mHeaderView);
						ImageAdapter adapter = new ImageAdapter(context, pCacheList, viewPager);
						viewPager.setAdapter(adapter);
					}
				}
				break;
				
			case 1017: // 获取更多
				if (msg.obj != null) {
					HashMap<String, PExpressionList> map_expression = (HashMap<String, PExpressionList>) msg.obj;
					if (map_expression.get(mTabId)!=null) {
						PExpressionList p_expressionList = map_expression.get(mTabId);
						total = p_expressionList.getTotal();
						List<ExpressionInfoBean> listlocal = p_expressionList.getList();
						LogF.d(TAG, "获取更多时获取到的条数："+(listlocal != null ? listlocal.size() : 0));
						if (listlocal != null && mExpressionBuyList !=null) {
							// Appends the new page to the list already loaded by 1013/1014 and
							// rebinds the adapter with the combined list.
							mExpressionInfoList.addAll(listlocal);
							LogF.d(TAG, "获取到更多条目后的总条数："+mExpressionInfoList.size());
							adapter.setData(mExpressionInfoList,mExpressionBuyList);
						}
						pullToRefreshContainer.onRefreshComplete(false);
						// 是否加载完成
						if (mExpressionInfoList.size() >= total) {
							pullToRefreshContainer.setPullRefreshEnabled(true);
						} else {
							pullToRefreshContainer.setPullRefreshEnabled(true);
						}
						FooterLoadingLayout loadingLayout = (FooterLoadingLayout) pullToRefreshContainer.getFooterLoadingLayout();
						//隐藏progressBar
						loadingLayout.mProgressBar.setVisibility(View.GONE);
						loadingLayout.mHintView.setText("加载完成");
						
						//刷新滚动位置
						int scrollOffset = mListView.getHeight() - pullToRefreshContainer.getFooterSize();
						mListView.setSelectionFromTop(mListView.getLastVisiblePosition()+1, scrollOffset);
						LogF.d(TAG, mTabId + "]GetMoreExpression success total:" + total +",getsize:"+(listlocal != null ? listlocal.size() : 0));
					}
				}
				break;
			// Replaces the buy record list and rebinds only when list data already exists;
			// otherwise the next list result picks it up.
			case 1011: // 购买记录
				if (msg.obj != null) {
					mExpressionBuyList = (List<ExpressionBuyRecordBean>) msg.obj;
					Log.d(TAG, "ACTION_GETBUYRECORD count=" + mExpressionBuyList.size());
					if (adapter != null&&mExpressionInfoList!=null) {
						adapter.setData(mExpressionInfoList, mExpressionBuyList);
					}
				}
				break;

			// 下载准备
			case 1002: 
				if (msg.obj != null) {
					DownLoadInfoBean info = (DownLoadInfoBean) msg.obj;
					String idname = info.getTag();
					if (idname!=null) {
						View view= mListView.findViewWithTag(idname);
						if (view!=null) {
							//图片下载百分比
							LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
							// 未购买
							TextView tv_em_download = (TextView) view.findViewById(R.id.tv_em_download);
							// 已下载
							TextView tv_em_downloaded = (TextView) view.findViewById(R.id.tv_em_downloaded);
							
							ProgressBar tv_em_progressbar = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
							
							//设为零
							LineProgressBar em_progressbar = (LineProgressBar) view.findViewById(R.id.em_progressbar);
							
							tv_em_download.setVisibility(View.GONE);
							tv_em_downloaded.setVisibility(View.GONE);
							tv_em_progressbar.setVisibility(View.GONE);
							// The row shows an empty progress area and stops taking taps; a tap on
							// the progress area goes to OnClickDialogShow for pause or retry.
							fl_progress.setVisibility(View.VISIBLE);
							tv_em_progressbar.setProgress(0);
							em_progressbar.setProgress(0);
							view.setClickable(false);
							
							fl_progress.setOnClickListener(new OnClickDialogShow(info));
							int AUCresultCode=info.getAUCresultCode();
							if(AUCresultCode == 0||AUCresultCode == 3 ){
								isPay=false;
							}
						}
					}
				}
				break;
			// Puts the row back to the not-downloaded state with the free label and makes it
			// tappable again.
			case 1004:
				// 恢复为未下载状态
				if (msg.obj != null) {
					String idname = (String) msg.obj;
					if (idname!=null) {
						View view = mListView.findViewWithTag(idname);
						if (view!=null) {
							LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
							// 未购买
							TextView tv_em_download = (TextView) view.findViewById(R.id.tv_em_download);
							// 已下载
							TextView tv_em_downloaded = (TextView) view.findViewById(R.id.tv_em_downloaded);
							ProgressBar tv_em_progressbar = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
							tv_em_download.setVisibility(View.VISIBLE);
							tv_em_downloaded.setVisibility(View.GONE);
							tv_em_progressbar.setVisibility(View.GONE);
							fl_progress.setVisibility(View.GONE);
							tv_em_download.setText(context.getString(R.string.free));
							view.setClickable(true);
						}
					}
				}
				break;
			// Queued download: the row shows the waiting text with the bar reset and takes no
			// taps.
			case 1021:
				if (msg.obj != null) {
					DownLoadInfoBean downLoadInfoBean = (DownLoadInfoBean) msg.obj;
					String idname = downLoadInfoBean.getTag();
					if (idname!=null) {
						View view = mListView.findViewWithTag(idname);
						if (view!=null) {
							LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
							// 未购买
							TextView tv_em_download = (TextView) view.findViewById(R.id.tv_em_download);
							// 已下载
							TextView tv_em_downloaded = (TextView) view.findViewById(R.id.tv_em_downloaded);
							//图片下载百分比
							ProgressBar tv_em_progressbar = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
							//图片下载百分比
							LineProgressBar em_progressbar = (LineProgressBar) view.findViewById(R.id.em_progressbar);
							//显示等待下载
							tv_em_download.setVisibility(View.VISIBLE);
							tv_em_downloaded.setVisibility(View.GONE);
							tv_em_progressbar.setVisibility(View.GONE);
							fl_progress.setVisibility(View.GONE);
							//上方文字“等待下载”
							tv_em_download.setText(context.getString(R.string.em_download_wait));
							//进度条归零
							em_progressbar.setProgress(0);
							view.setClickable(false);
							tv_em_download.setClickable(false);
						}
					}
				}
				break;
			case 1022:
			case 1023:
					// Progress updates apply only while resumed, and only to rows whose pause
					// dialog is not open; a null idname is stored as a key but its row is never
					// updated.
					if (isResume) {
						if (msg.obj != null) {
							DownLoadInfoBean info = (DownLoadInfoBean) msg.obj;
							int percentage = info.getDownloadprogress();
							String idname = info.getTag();
							if (isDialogShows == null) {
								isDialogShows = new HashMap<String, Boolean>();
							}
							if (isDialogShows.get(idname) == null) {
								isDialogShows.put(idname, false);
							}
							// 暂停对话框显示时不更新进度
							if (!isDialogShows.get(idname) && idname!=null) {
								View view = mListView.findViewWithTag(idname);
								if (view!=null) {
									// 图片下载中
									LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
									// 未购买
									TextView tv_em_download = (TextView) view.findViewById(R.id.tv_em_download);
									// 已下载
									TextView tv_em_downloaded = (TextView) view.findViewById(R.id.tv_em_downloaded);
									// 图片下载百分比
									ProgressBar tv_em_progressbar = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
									//图片下载百分比
									LineProgressBar em_progressbar = (LineProgressBar) view.findViewById(R.id.em_progressbar);
									//暂停
									View em_download_stop = view.findViewById(R.id.em_download_stop);
									//隐藏下载失败/重试
									View em_download_fail = view.findViewById(R.id.em_download_fail);
									em_download_fail.setVisibility(View.GONE);
									em_download_stop.setVisibility(View.VISIBLE);
									tv_em_download.setVisibility(View.GONE);
									tv_em_downloaded.setVisibility(View.GONE);
									tv_em_progressbar.setVisibility(View.GONE);
									// Shows the pause icon and hides the retry icon, then sets the
									// line bar to the reported percentage.
									fl_progress.setVisibility(View.VISIBLE);
									em_progressbar.setProgress(percentage);
								}
							}
						}
					}
				break;
			// Download complete while resumed: the row shows the disabled downloaded label.
			case 1024:
				if (isResume) {
					if (msg.obj != null) {
						DownLoadInfoBean info = (DownLoadInfoBean) msg.obj;
						if (info!=null) {
							String idname = info.getTag();
							if (idname!=null) {
								View view = mListView.findViewWithTag(idname);
								if (view!=null) {
									// 图片下载中
									LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
									// 未购买
									TextView tv_em_download = (TextView) view.findViewById(R.id.tv_em_download);
									// 已下载
									TextView tv_em_downloaded = (TextView) view.findViewById(R.id.tv_em_downloaded);
									// 图片下载百分比
									ProgressBar tv_em_progressbar = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
									fl_progress.setVisibility(View.GONE);
									tv_em_download.setVisibility(View.GONE);
									tv_em_downloaded.setVisibility(View.VISIBLE);
									tv_em_progressbar.setVisibility(View.GONE);
									tv_em_downloaded.setFocusable(false);
									tv_em_downloaded.setEnabled(false);
								}
							}
						}
					}
				}
				break;
			// Download failed while resumed: shows the retry icon in place of the pause icon,
			// which OnClickDialogShow checks to decide to retry.
			case 1025:
				if (isResume) {
					if (msg.obj != null) {
						DownLoadInfoBean info = (DownLoadInfoBean) msg.obj;
						String idname = info.getTag();
						if (idname!=null) {
							View view = mListView.findViewWithTag(idname);
							if (view!=null) {
								// 图片下载中
								LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
								// 未购买
								TextView tv_em_download = (TextView) view.findViewById(R.id.tv_em_download);
								// 已下载
								TextView tv_em_downloaded = (TextView) view.findViewById(R.id.tv_em_downloaded);
								//图片下载百分比
								ProgressBar tv_em_progressbar = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
								//暂停
								View em_download_stop = view.findViewById(R.id.em_download_stop);
								//显示下载失败/重试
								View em_download_fail = view.findViewById(R.id.em_download_fail);
								em_download_fail.setVisibility(View.VISIBLE);
								em_download_stop.setVisibility(View.GONE);
							}
						}
					}
				}
				break;
			// Like 1024 but applied even when not resumed, and it also makes the whole row stop
			// taking taps.
			case 1027:
				if (msg.obj != null) {
					DownLoadInfoBean info = (DownLoadInfoBean) msg.obj;
					String idname = info.getTag();
					if (idname!=null) {
						View view = mListView.findViewWithTag(idname);
						if (view!=null) {
							//进度或百分比组合框
							LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
							// 未购买
							TextView tv_em_download = (TextView) view.findViewById(R.id.tv_em_download);
							// 已下载
							TextView tv_em_downloaded = (TextView) view.findViewById(R.id.tv_em_downloaded);
							//图片下载百分比
							ProgressBar tv_em_progressbar = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
							fl_progress.setVisibility(View.GONE);
							tv_em_download.setVisibility(View.GONE);
							tv_em_downloaded.setVisibility(View.VISIBLE);
							tv_em_progressbar.setVisibility(View.GONE);
							view.setClickable(false);
							tv_em_downloaded.setFocusable(false);
							tv_em_downloaded.setEnabled(false);
						}
					}
				}
				break;
			// Like 1004 but keeps whatever text the download label already shows.
			case 1033:
				// 恢复为可下载状态
				if (msg.obj != null) {
					String idname = (String) msg.obj;
					if (idname!=null) {
						View view = mListView.findViewWithTag(idname);
						if (view!=null) {
							LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
							// 未购买
							TextView tv_em_download = (TextView) view.findViewById(R.id.tv_em_download);
							// 已下载
							TextView tv_em_downloaded = (TextView) view.findViewById(R.id.tv_em_downloaded);
							ProgressBar tv_em_progressbar = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
							tv_em_download.setVisibility(View.VISIBLE);
							tv_em_downloaded.setVisibility(View.GONE);
							tv_em_progressbar.setVisibility(View.GONE);
							fl_progress.setVisibility(View.GONE);
							view.setClickable(true);
						}
					}
				}
				break;
			case 1035: // 非wifi网络下载提示
				if (isResume) {
					if (msg.obj != null) {
						// The non-wifi prompt opens only while resumed and only when the promotion
						// logic's getLock grants it for this object.
						if (mPromotionLogic.getLock(msg.obj)) {
							DownLoadInfoBean mDownLoadInfoBean=(DownLoadInfoBean) msg.obj;
							showNetDialog(mDownLoadInfoBean);
						}
					}
				}
				break;
				// 鉴权成功，进入支付
			case 1039:
				if (msg.obj != null) {
					PackAuthBeam packAuthBeam = (PackAuthBeam) msg.obj;
					if (packAuthBeam!=null) {
						Log.d(TAG, "ACTION_PACK_AUTH_PAY idname=" + packAuthBeam.getIdname());
						String idname = packAuthBeam.getIdname();
						if (idname!=null) {
							
							View view = mListView.findViewWithTag(idname);
							if (view != null){
								LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
								// 未购买
								TextView tv_em_download = (TextView) view.findViewById(R.id.tv_em_download);
								// 已下载
								TextView tv_em_downloaded = (TextView) view.findViewById(R.id.tv_em_downloaded);
								//图片下载百分比
								ProgressBar tv_em_progressbar = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
								LinearLayout em_download_layout = (LinearLayout) view.findViewById(R.id.em_download_layout);
								
								tv_em_download.setVisibility(View.VISIBLE);
								tv_em_downloaded.setVisibility(View.GONE);
								tv_em_progressbar.setVisibility(View.GONE);
								fl_progress.setVisibility(View.GONE);
								em_download_layout.setClickable(true);
								//付费包下载，进入fxpay前
								YoushuUtil.onEventVersionNew(getActivity(), "exp", "000028");
								ExpressionInfoBean expressionInfoBean = (ExpressionInfoBean) tv_em_download.getTag();
								packAuthBeam.setAmount((long) expressionInfoBean.getPrice());
								// PayListener keeps the idname so that a successful payment can
								// update that row's label afterwards.
								FxpayHelper.startPay(getActivity(), packAuthBeam, new PayListener(packAuthBeam.getIdname()));
									
							}
						}
					}
				}
				break;
			case 1040: // 刷新列表
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

		
	};
	/**
	 * Latest live promotion list; once it is non-null, onCreateView stops asking for promotions.
	 */
	private List<ExpressionInfoBean> pList;

	/** 初始化Banner */
	private void initBanner(final List<ExpressionInfoBean> list) {
		// 已有子View时先清空，防止重复加入
		if ((viewPager.getChildCount() != 0) || (group.getChildCount() != 0)) {
			viewPager.removeAllViews();
			group.removeAllViews();
		}
		// The indicator dots are hidden when there are no banner items, but the header itself is
		// still shown.
		if(list.size() > 0){
			group.setVisibility(View.VISIBLE);
		} else {
			group.setVisibility(View.GONE);
		}
		mHeaderView.setVisibility(View.VISIBLE);
		// One 8dp square dot per item, with 8dp right and bottom margins; dot 0 starts
		// highlighted.
		tips = new ImageView[list.size()];// 设置小点的个数
		for (int i = 0; i < tips.length; i++) {
			// 给每个小点设置宽高
			ImageView view = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					AndroidUtil.dip2px(context, 8), AndroidUtil.dip2px(context, 8));
			params.rightMargin = AndroidUtil.dip2px(context, 8);
			params.bottomMargin=AndroidUtil.dip2px(context, 8);
			view.setLayoutParams(params);
			tips[i] = view;
			if (i == 0)// 第一个默认选中
				tips[i].setBackgroundResource(R.drawable.emshop_feature_point_cur);
			else
				tips[i].setBackgroundResource(R.drawable.emshop_feature_point);

			group.addView(view);
		}
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Maps the page position onto an item index; for example, with 3 items, position 7
				// highlights dot 1.
				int modle = position % list.size();
				setImageBackground(modle);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Swallows touches when there are zero or one items, which blocks manual swiping.
				if (list.size() == 0 || list.size() == 1)
					return true;
				return false;
			}
		});
		// With more than one item, scrolling is enabled, StopBanner is cleared through the queue,
		// and the first rotation tick runs after 4000 ms; otherwise the loop is stopped.
		if (list.size() > 1) {
			viewPager.setScanScroll(true);
			mHandler.sendEmptyMessage(MSG_START_BANNER);
			mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
		} else {
			viewPager.setScanScroll(false);
			mHandler.sendEmptyMessage(MSG_STOP_BANNER);

		}
	}

	/**
	 * 设置选中的tip的背景
	 * 
	 * @param selectItems
	 */
	private void setImageBackground(int selectItems) {
		// Highlights only the dot at selectItems; an index outside the array leaves every dot
		// plain.
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.emshop_feature_point_cur);
			} else {
				tips[i].setBackgroundResource(R.drawable.emshop_feature_point);
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshContainer pullToRefreshContainer) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshContainer pullToRefreshContainer) {
		// 上拉，加载更多
		getMoreData(pullToRefreshContainer);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("TAG", "resultCode: " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		// Result 200 carries the idname of a pack to remove; data must be non-null in that case.
		// The loop runs backwards so that removing an entry does not shift the indexes still to be
		// checked, and the adapter is rebound only if something was removed.
		if (resultCode == 200 && requestCode == this.requestCode) {
			String idname = data.getStringExtra("idname");
			if (idname!=null && mExpressionInfoList!=null) {
				//删除选中表情包
				int size = mExpressionInfoList.size();
				for (int i = size -1;i>=0;i--) {
					if (idname.equals(mExpressionInfoList.get(i).getIdname())) {
						mExpressionInfoList.remove(i);
					}
				}
				if (adapter!=null&&mExpressionInfoList.size() != size) {
					adapter.setData(mExpressionInfoList,mExpressionBuyList);
				}
			}
		}
	}

	private void showNetDialog(final DownLoadInfoBean mDownLoadInfoBean) {
		String messageText="";
		// Picks the 2G or 3G message, and the 4g message for any other connection type.
		if (AndroidUtil.isNetwork2G(context)) {
			messageText =getString(R.string.download_network_message_2g);
		}else if (AndroidUtil.isNetwork3G(context)) {
			messageText =getString(R.string.download_network_message_3g);
		} else {
			messageText =getString(R.string.download_network_message_4g);
		}
		Dialog dialog=new AlertDialogF.Builder(context).setMessage(messageText)
				.setPositiveButton(R.string.con_download, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						isNetDialogOk = true;
						// With no URL yet, the download info is requested first; otherwise the
						// download starts directly. Posting 1002 afterwards switches the row to
						// its progress view.
						if (mDownLoadInfoBean!=null && mDownLoadInfoBean.getUrl()==null) {
							mPackDetailLogic.getPackDownload(context,mDownLoadInfoBean.getTag());
						} else {
							// 手动下载包
							mPackDetailLogic.doDownLoadPack(mDownLoadInfoBean);
						}
						// 点击继续下载 在非wifi环境下下载包
						YoushuUtil.onEventVersionNew(context, "exp", "000008");
						mPackDetailLogic.sendHandMessage(1002,mDownLoadInfoBean);
						// isNetDialogOk was set before this dismiss, so the dismiss listener
						// leaves the download running.
						dialog.dismiss();
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Log.d(TAG, "mAlertDialog.setNegativeButton onClick");
						// 点击取消下载 在非wifi环境下下载包
						YoushuUtil.onEventVersionNew(context, "exp", "000007");
						dialog.dismiss();
						// The dismiss that follows treats this as a cancel and cleans up; the
						// refresh redraws the rows.
						adapter.notifyDataSetChanged();
					}
				}).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				Log.d(TAG, "mAlertDialog.onDismiss "+isNetDialogShow+" "+isNetDialogOk);
				if (isNetDialogShow && !isNetDialogOk) {
					String idname = mDownLoadInfoBean.getTag();
					Log.d(TAG, "mAlertDialog.setOnDismissListener " + idname);
					mPackDetailLogic.stopDownLoadAndCleanFile(idname);
					if (idname!=null) {
						View view = mListView.findViewWithTag(idname);
						if (view!=null) {
							Log.d(TAG, "mAlertDialog.view" + idname);
							LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
							// 未购买
							TextView tv_em_download = (TextView) view.findViewById(R.id.tv_em_download);
							// 已下载
							TextView tv_em_downloaded = (TextView) view.findViewById(R.id.tv_em_downloaded);
							//图片下载百分比
							ProgressBar tv_em_progressbar = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
							fl_progress.setVisibility(View.GONE);
							tv_em_download.setVisibility(View.VISIBLE);
							tv_em_downloaded.setVisibility(View.GONE);
							tv_em_progressbar.setVisibility(View.GONE);
							fl_progress.setVisibility(View.GONE);
							tv_em_download.setText(context.getString(R.string.free));
							view.setClickable(true);
						}
						//取消下载后移除数据缓存
						Map<Object, DownLoadInfoBean> emMap = mPackDetailLogic.getEmMap();
						if (emMap!=null) {
							emMap.remove(idname);
						}
					}
				}
				isNetDialogShow = false;
				isNetDialogOk = false;
			}
		});
		dialog.show();
		// Set after show so that the dismiss listener, which runs later, knows the dialog was
		// actually open.
		isNetDialogShow = true;
	}


	/**
	 * 暂停下载时弹出是否继续下载的对话框
	 */
	private void showCloseChatActionDialog(final DownLoadInfoBean mDownLoadInfoBean) {
		// The continue button only dismisses the dialog, and the dismiss listener resumes the
		// download because isDialogOk is still false.
		String message = getString(R.string.download_cancledownload_message);
		mAlertDialog = new AlertDialogF.Builder(context)
				.setMessage(message)
				.setPositiveButton(R.string.con_download, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						YoushuUtil.onEventVersionNew(context, "exp", "000008");
						
						isDialogCancle = true;
						dialog.dismiss();
						if (!isPay) {
							YoushuUtil.onEventVersionNew(context, "exp", "000011");

						}
					}
				})
				.setNegativeButton(R.string.expression_cancle_download, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The cancel button resets the row, stops the download and cleans its
						// file, then sets isDialogOk so that onDismiss does not resume it.
						String idname = mDownLoadInfoBean.getTag();
						if (idname!=null) {
							View view = mListView.findViewWithTag(idname);
							if (view == null) return;
							if (!isPay) {
								YoushuUtil.onEventVersionNew(context, "exp", "000010");
							}
							LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
							// 未购买
							TextView tv_em_download = (TextView) view.findViewById(R.id.tv_em_download);
							// 已下载
							TextView tv_em_downloaded = (TextView) view.findViewById(R.id.tv_em_downloaded);
							//图片下载百分比
							ProgressBar tv_em_progressbar = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
							tv_em_download.setVisibility(View.VISIBLE);
							tv_em_downloaded.setVisibility(View.GONE);
							tv_em_progressbar.setVisibility(View.GONE);
							fl_progress.setVisibility(View.GONE);
							tv_em_download.setText(context.getString(R.string.free));
							view.setClickable(true);
							//停止下载并重置下载状态
							mPackDetailLogic.stopDownLoadAndCleanFile(idname);
							isDialogOk = true;
							isDialogShow = false;
						}
						dialog.dismiss();
					}
				}).create();
		mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Any dismissal other than the cancel button resumes the paused download. The
				// dialog references and flags are then cleared, and the pack's isDialogShows entry
				// is set back to false so progress updates reach its row again.
				if (!isDialogOk) {
					mPackDetailLogic.doDownLoadPack(mDownLoadInfoBean);
				}
				mAlertDialog=null;
				mAlertDialogDownLoadInfoBean=null;
				isDialogShow = false;
				isDialogCancle = false;
				isDialogOk = false;
				//还原状态
				String idname = mDownLoadInfoBean.getTag();
				if (isDialogShows==null) {
					isDialogShows = new HashMap<String, Boolean>();
				}
				isDialogShows.put(idname, false);
			}
		});
		// Outside touches cannot dismiss the dialog, so an accidental tap does not resume the
		// download.
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.show();
		isDialogShow = true;
		// Remembered so that continueDownload can resume this pack while the dialog is still open.
		mAlertDialogDownLoadInfoBean = mDownLoadInfoBean;
	}

	/**
	 * 监听后退键，activity统一走这个方法
	 */
	public boolean tryKeyBack() {
		// Returns true, after closing the pay UI, only while a payment is in progress, so the
		// caller can consume the back key.
		boolean ret = false;
		if(paying){
			FxpayHelper.dismiss();
			ret = true;
		}
		return ret;
	}
	
	public void continueDownload() {
		// Resumes the paused pack without closing the dialog; if the dialog is later dismissed
		// without choosing cancel, onDismiss calls doDownLoadPack again.
		if (mAlertDialog!=null && mAlertDialog.isShowing()) {
			if (mAlertDialogDownLoadInfoBean!=null) {
				Log.d(TAG, "mAlertDialog.cancel continueDownload");
				mPackDetailLogic.doDownLoadPack(mAlertDialogDownLoadInfoBean);
			}
		}
	}
	
	/**
	 * 支付完成的回调
	 *
	 */
	class PayListener extends Listener {
		
		/**
		 * idname of the pack being paid for, used to find its row when the response arrives.
		 */
		private String mIdname;

		public PayListener(String idname) {
			mIdname = idname;
		}

		@Override
		public void onStart() {
			// paying stays true until onFinsh or onResponse, which makes tryKeyBack close the pay
			// UI.
			paying = true;
			Fxpay.success = 2;
			Log.d(TAG, "PayListener onStart");
		}
		
		@Override
		public void onFinsh() {
			paying = false;
		}
		
		@Override
		public void onResponse(Response response) {
			Log.d(TAG,"Fxpay onResponse code:"+response.getStatusCode()+" message:"+response.getMessage());
			paying = false;
			// On status 200 the row's label changes to download and the buy records are fetched
			// again; their 1011 reply rebinds the adapter.
			if (response.getStatusCode() == 200) {
				View view = mListView.findViewWithTag(mIdname);
				if (view != null) {
					// 未购买
					TextView tv_em_download = (TextView) view.findViewById(R.id.tv_em_download);
					tv_em_download.setText("下载");
				}
				//购买成功后刷新购买记录
				mExpressionBuyLogic.getBuyRecord(context);
				
			}
		}
	}
	
	/**
	 * 点击暂停按钮弹出dialog
	 */
	class OnClickDialogShow implements View.OnClickListener {
		private DownLoadInfoBean mDownLoadInfoBean;
		private String idname;
		/**
		 * The listener is attached to a row's progress area in 1002 and keeps that pack's idname
		 * for the lifetime of the listener.
		 */
		public OnClickDialogShow(DownLoadInfoBean _mDownLoadInfoBean) {
			mDownLoadInfoBean = _mDownLoadInfoBean;
			idname = mDownLoadInfoBean.getTag();
		}

		@Override
		public void onClick(View v) {
			//找到下载失败的视图
			View view2 = v.findViewById(R.id.em_download_fail);
			// v is the progress area itself, so the retry icon is looked up inside it; if the icon
			// is visible (set by 1025), the tap retries the download.
			if (view2.getVisibility() == View.VISIBLE) {
				//下载失败时重试
				mPackDetailLogic.doDownLoadPack(mDownLoadInfoBean);
			} else if (mPackDetailLogic.getDownloadedsMap().get(idname)) {
				//说明是已经下载完成了
				
			} else  {
				// Otherwise the tap marks the pack's dialog as open so progress messages leave its
				// row alone, pauses the download, opens the pause dialog and shows the waiting
				// label.
				if (isDialogShows==null) {
					isDialogShows = new HashMap<String, Boolean>();
				}
				EmFragment.this.isDialogShows.put(idname, true);
				//弹窗
				if (!isPay) {
					YoushuUtil.onEventVersionNew(context, "exp", "000009");
				}
				
				mPackDetailLogic.pauseDownLoad(idname);
				showCloseChatActionDialog(mDownLoadInfoBean);
				if (idname!=null) {
					View view = mListView.findViewWithTag(idname);
					if (view != null) {
						// 图片下载中
						LinearLayout fl_progress = (LinearLayout) view.findViewById(R.id.fl_progress);
						// 未购买
						TextView tv_em_download = (TextView) view.findViewById(R.id.tv_em_download);
						// 已下载
						TextView tv_em_downloaded = (TextView) view.findViewById(R.id.tv_em_downloaded);
						// 图片下载百分比
						ProgressBar tv_em_progressbar = (ProgressBar) view.findViewById(R.id.tv_em_progressbar);
						// 显示等待下载
						tv_em_download.setVisibility(View.VISIBLE);
						tv_em_downloaded.setVisibility(View.GONE);
						tv_em_progressbar.setVisibility(View.GONE);
						fl_progress.setVisibility(View.GONE);
						tv_em_download.setText(getString(R.string.em_download_wait));
					}
				}
			}
		}

	}
}
