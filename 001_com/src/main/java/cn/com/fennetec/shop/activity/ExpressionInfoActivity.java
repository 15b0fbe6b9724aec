/*
 * Shows the detail page for one expression pack and drives its authorisation, purchase and
 * download through the shared PackDetailLogic. The activity registers mHandler with that logic
 * from onStart to onStop. Requests go out through the logic, and results come back as numbered
 * messages to handleMessage. There they are filtered by idname (or emId) and switch the page
 * between the download button, the spinner, the progress frame and the downloaded label.
 * mDownLoadInfoBean holds the latest download state, and every retry, pause and resume acts on it.
 * Paid packs are charged through FxpayHelper, and PayListener keeps paying current so the back key
 * can close the payment UI.
 */
package cn.com.fennetec.shop.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fennetec.shop.EmShopApp;
import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.adapter.EmRecommendGridViewAdapter;
import cn.com.fennetec.shop.adapter.ExpressionGridViewAdapter;
import cn.com.fennetec.shop.bean.DownLoadInfoBean;
import cn.com.fennetec.shop.bean.ExpressionBuyRecordBean;
import cn.com.fennetec.shop.bean.ExpressionInfoBean;
import cn.com.fennetec.shop.bean.PackAuthBeam;
import cn.com.fennetec.shop.logic.ExpressionBuyLogic;
import cn.com.fennetec.shop.logic.ExpressionListLogic;
import cn.com.fennetec.shop.logic.FxpayHelper;
import cn.com.fennetec.shop.logic.PackDetailLogic;
import cn.com.fennetec.shop.parse.EmPackagef;
import cn.com.fennetec.shop.parse.EmPkgsInfo;
import cn.com.fennetec.shop.utils.Utils;
import cn.com.fennetec.shop.utils.em.AndroidUtil;
import cn.com.fennetec.shop.view.AlertDialogF;
import cn.com.fennetec.shop.view.LineProgressBar;
import cn.com.fennetec.shop.view.PreviewGridView;
import cn.com.fennetec.shop.view.ProgressDialogF;
import cn.com.prinofen.fxpay.Fxpay;
import cn.com.prinofen.fxpay.Listener;
import cn.com.prinofen.fxpay.Response;

import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.util.YoushuUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

public class ExpressionInfoActivity extends BaseActivity implements OnClickListener{
	private static String TAG = ExpressionInfoActivity.class.getSimpleName();
	private LinearLayout mContents;
	private LinearLayout mServerException;
	private LinearLayout mNetworkException;
	/**
	 * Pack key used to filter nearly every handler message; it can be replaced later by the idname
	 * of a preview result (message 1031).
	 */
	private String idname;
	private PackDetailLogic mPackDetailLogic;
	private ImageView mIcon;
	private ImageView mNew;
	private ImageView mSound;
	private TextView mTitle;
	private TextView mContent;
	private TextView mDownloadTimes;
	private TextView mPrice;
	private ImageView mThumb1;
	private TextView mAuthor;
	private TextView mAuthorTV;
	private Button mDownload;
	private TextView mDownlaoded;
	private LineProgressBar mProgressBar;
	private ImageView mDownloadStop;
	private ImageView mDownloadFail;
	private PreviewGridView mGridview;
    private GridView mRecommendGridView;
	private EmRecommendGridViewAdapter mRecommendAdapter;
	private TextView mSynopsis;
	private DownLoadInfoBean mDownLoadInfoBean;
	private ProgressDialogF dialog;
	private ExpressionInfoBean mExpressionInfoBean;
	private Context context;
	/**
	 * True only between onStart and onStop; message 1035 shows its network dialog only while this
	 * is set.
	 */
	private boolean isOnStart = false;
	/**
	 * Per-pack gate for messages 1022/1023; entries are created lazily and only ever put as false,
	 * so the gate passes unless something else changes it.
	 */
	private Map<String, Boolean> isDialogShows;
	private boolean isDialogShow;
	/**
	 * This flag and the two around it describe the pause dialog; onResume and that dialog's
	 * dismiss listener reset all three together.
	 */
	private boolean isDialogCancle;
	private Dialog mAlertDialog = null;
	/**
	 * Bean captured when the pause dialog opens, so onDestroy can resume that download if the
	 * activity dies with the dialog still up.
	 */
	private DownLoadInfoBean mAlertDialogDownLoadInfoBean = null;
	private boolean isDialogOk;
	private String emId;
	private LinearLayout mFLProgress;
	private ProgressBar mDownLoadProgress;
	private NetworkConnectReceiver mNetworkReceiver;
	/**
	 * Set after the network-type dialog is shown; its dismiss listener resets the button only
	 * while this is true and the OK flag is false.
	 */
	private boolean isNetDialogShow;
	private boolean isNetDialogOk;
	/**
	 * Price from the launching intent, in hundredths; used for the pay amount only when no detail
	 * bean has arrived yet.
	 */
	private float price;
	private boolean paying;
	/**
	 * Static, so it is shared by every instance and reflects the most recently created page; it
	 * only selects which analytics event ids are logged.
	 */
	public static boolean isPay;

	@Override
	void handleMessage(Message msg) {
		// Runs for every message: any result closes the progress dialog and hides both error panes
		// before the specific case decides what to show.
		if(dialog != null) {
			dialog.cancel();
		}
		if(mServerException != null){
			mServerException.setVisibility(View.GONE);
		}
		if(mNetworkException != null){
			mNetworkException.setVisibility(View.GONE);
		}
		DownLoadInfoBean downloadinfo;
		Log.d(TAG, "handler what:" + msg.what);
		switch (msg.what) {
		case 997:
			// Matched against emId rather than idname, so only a failure for this page's preview
			// request shows the server error pane.
			if(msg.obj!=null&&msg.obj.equals(emId)){
				mContents.setVisibility(View.GONE);
				mServerException.setVisibility(View.VISIBLE);
			}
			break;
		case 998:
			if(msg.obj!=null&&msg.obj.equals(idname)){
				mContents.setVisibility(View.GONE);
				mServerException.setVisibility(View.VISIBLE);
			}
			break;
		case 1000:
			// Resets the download UI to its initial state and drops the cached bean, so the next
			// button click starts a fresh auth request.
			mProgressBar.setProgress(0);
			mDownLoadInfoBean = null;
			mDownload.setVisibility(View.VISIBLE);
			mDownlaoded.setVisibility(View.GONE);
			mFLProgress.setVisibility(View.GONE);
			mDownload.setFocusable(true);
			mDownload.setEnabled(true);
			mDownload.setClickable(true);
	        mDownload.setText(getString(R.string.download));
			mContents.setVisibility(View.GONE);
			mServerException.setVisibility(View.GONE);
			mNetworkException.setVisibility(View.VISIBLE);
			ToastHelper.makeText(this, R.string.connection_failed, Toast.LENGTH_SHORT).show();
			break;
		case 1001:
			if(msg.obj!=null){
				mExpressionInfoBean = (ExpressionInfoBean) msg.obj;
				// Ignores detail results for other packs, since the logic is shared and may
				// deliver results from other open detail pages.
				if(mExpressionInfoBean.getIdname().equals(idname)){
					setViewData(mExpressionInfoBean,mDownLoadInfoBean);
				}
			}
			break;
		case 1002:		//更新详情成功
            if (msg.obj != null) {
                downloadinfo = (DownLoadInfoBean) msg.obj;
                if (downloadinfo.getTag().equals(idname)) 
                {
                	// setViewData below makes the button clickable again; the label chosen
                	// afterwards by the auth result code is what the user then taps.
                	mDownload.setClickable(false);
                	mDownLoadInfoBean = downloadinfo;
                	setViewData(null,downloadinfo);
                	// When the download state is 4, the label set by setViewData stays; otherwise
                	// the auth result code picks it, and code 0 swaps the button for the progress
                	// frame.
                	if(downloadinfo.getDownloadState() != 4){
	                	switch (downloadinfo.getAUCresultCode()) {
	    				case -1:
	    					mDownload.setText("系统异常");
	    					break;
	    				case 0:
	    					mDownload.setVisibility(View.GONE);
	    					mDownlaoded.setVisibility(View.GONE);
	    					mDownLoadProgress.setVisibility(View.GONE);
	    					mFLProgress.setVisibility(View.VISIBLE);
	    					break;
	    				case 1:
	    					mDownload.setText("开通红钻");
	    					break;
	    				case 2:
	    					mDownload.setText("开通会员");
	    					break;
	    				case 4:
	    					mDownload.setText("购买");
	    					break;
	    				default:
	    					break;
	    				}
                	}
                }
                // Runs even when the tag belongs to another pack, so any such message clears this
                // page's bar.
                mProgressBar.setProgress(0);
            }
			break;
		case 1004:
			mDownload.setClickable(true);
			mDownLoadProgress.setVisibility(View.GONE);
			mDownload.setVisibility(View.VISIBLE);
			mFLProgress.setVisibility(View.GONE);
            mDownload.setText(getString(R.string.em_downinfo_btn_text));
			break;
        case 1022:
        case 1023:
        	if (msg.obj != null) {
        		downloadinfo = (DownLoadInfoBean) msg.obj;
        		// The first of these messages creates the map; a missing entry for idname is
        		// filled in as false so the unboxing in the next check never sees null.
        		if(null==isDialogShows){
                    isDialogShows = new HashMap<String, Boolean>();
                }
            	if (null==isDialogShows.get(idname)) {
                	isDialogShows.put(idname, false);
    			}
            	if (!isDialogShows.get(idname) && downloadinfo != null && downloadinfo.getTag().equals(idname)) {
            		mDownLoadInfoBean = downloadinfo;
            		mDownload.setVisibility(View.GONE);
            		mDownlaoded.setVisibility(View.GONE);
            		mFLProgress.setVisibility(View.VISIBLE);
            		mProgressBar.setProgress(downloadinfo.getDownloadprogress());
            		mDownloadFail.setVisibility(View.GONE);
            		mDownloadStop.setVisibility(View.VISIBLE);
    			}
			}
			break;
		case 1024:			//下载进度更新
            if (msg.obj != null) {
                downloadinfo = (DownLoadInfoBean) msg.obj;
                if (downloadinfo.getTag().equals(idname)) {
                	// Only caches the newest state for this pack without touching the UI, so later
                	// retries, pauses and resumes use up-to-date progress.
                	mDownLoadInfoBean = downloadinfo;
                }
            }
			
			break;
		case 1025:
			if(msg.obj!=null){
				DownLoadInfoBean bean = (DownLoadInfoBean) msg.obj;
				if(bean.getTag().equals(idname)){
					
					mDownLoadInfoBean = bean;
					// Swaps the pause icon for the retry icon; tapping it calls doDownLoadPack
					// again with the bean stored here.
					mDownloadStop.setVisibility(View.GONE);
					mDownloadFail.setVisibility(View.VISIBLE);
					Log.d(TAG, "Fail ACTION_DOWNLOAD_FAIL"+msg.obj.toString());
					ToastHelper.makeText(this, "下载出错,请重试", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 1027:			//成功完成下载
            if (msg.obj != null) {
                downloadinfo = (DownLoadInfoBean) msg.obj;
                if (downloadinfo.getTag().equals(idname)) 
                {
                	mDownLoadInfoBean = downloadinfo;
                	// Disabling the button before refetching the detail keeps the user from
                	// starting a second download while the page refreshes.
                	mDownload.setFocusable(false);
                	mDownload.setEnabled(false);
                	mDownload.setVisibility(View.GONE);
                	mDownlaoded.setVisibility(View.VISIBLE);
                	mFLProgress.setVisibility(View.GONE);
					getDetailInfo();
                }
            }
			
			break;
		case 1031:
			if(msg.obj!=null){
				// Preview results are not tag-checked; the page is rendered first and only then
				// adopts the bean's idname, so later messages filter on it.
				mExpressionInfoBean = (ExpressionInfoBean) msg.obj;
				setViewData(mExpressionInfoBean,mDownLoadInfoBean);
				if(mExpressionInfoBean.getIdname()!=null){
					idname = mExpressionInfoBean.getIdname();
				}
			}
			break;
        case 1032:					//购买完成或者鉴权完成
        	if (msg.obj != null) {
                downloadinfo = (DownLoadInfoBean) msg.obj;
                if (downloadinfo.getTag().equals(idname)) 
                {
                	mDownload.setClickable(false);
                	mDownLoadInfoBean = downloadinfo;
                	setViewData(null,downloadinfo);
                	
                	
    				// Keeps the spinner up between auth or purchase completing and the next
    				// progress or network-dialog message.
    				mDownLoadProgress.setVisibility(View.VISIBLE);
                }
            }
        	
			break;
		case 1033:					//鉴权取消，系统错误
	    	// Unlike 1034, this also clears the spinner and restores the default label, returning
	    	// the page to a clickable idle state.
	    	mDownload.setClickable(true);
			mDownLoadProgress.setVisibility(View.GONE);
			mDownload.setVisibility(View.VISIBLE);
			mDownlaoded.setVisibility(View.GONE);
			mFLProgress.setVisibility(View.GONE);
            mDownload.setText(getString(R.string.em_downinfo_btn_text));
			break;
		case 1034:					//鉴权失败
			mDownload.setVisibility(View.VISIBLE);
			mDownlaoded.setVisibility(View.GONE);
			mFLProgress.setVisibility(View.GONE);
            mDownload.setText("鉴权失败，请重试");
			break;
		case 1035:
			if(msg.obj!=null){
				final DownLoadInfoBean downloadinfoDialog = (DownLoadInfoBean) msg.obj;
				final String tag = downloadinfoDialog.getTag();
				// A stopped activity skips the dialog entirely, so the download for this tag is
				// neither started nor removed from emMap.
				if(isOnStart){
					// Chooses a 2G, 3G or other message from AndroidUtil's checks, testing 2G
					// first and falling back to the third string for anything else.
					String networkMessage = AndroidUtil.isNetwork2G(context) ? getString(R.string.download_network_message_2g) :
						         (AndroidUtil.isNetwork3G(context) ? getString(R.string.download_network_message_3g) : getString(R.string.download_network_message_4g));
					// This local dialog shadows the progress-dialog field, so handleMessage's
					// cancel at the top never closes it.
					Dialog dialog = new AlertDialogF.Builder(this)
					.setMessage(networkMessage)
					.setPositiveButton(R.string.con_download, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Set before dismiss so the dismiss listener sees a confirmed
									// choice and leaves the started download alone.
									isNetDialogOk = true;
									
									mDownLoadProgress.setVisibility(View.GONE);
									mPackDetailLogic.doDownLoadPack(downloadinfoDialog);
									dialog.dismiss();
								}
							})
							.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
								}
							}).create();
					dialog.setOnDismissListener(new OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialog) {
							// Reached by the cancel button or by dismissing another way: the
							// button goes back to idle and the pending entry is removed from
							// emMap, so onStart won't restore it.
							if(isNetDialogShow&&!isNetDialogOk&&tag!=null){
								mDownload.setVisibility(View.VISIBLE);
								mDownlaoded.setVisibility(View.GONE);
								mFLProgress.setVisibility(View.GONE);
								mDownLoadProgress.setVisibility(View.GONE);
								mDownload.setFocusable(true);
								mDownload.setEnabled(true);
								mDownload.setClickable(true);
						        mDownload.setText(getString(R.string.download));
						        Map<Object, DownLoadInfoBean> emMap = mPackDetailLogic.getEmMap();
								mDownLoadInfoBean = null;
								if(emMap!=null){
									emMap.remove(tag);
								}
							}
							isNetDialogShow = false;
							isNetDialogOk = false;
						}
					});
					dialog.show();
					isNetDialogShow = true;
				}
				
			}
			break;
		case 1037:
			if(msg.obj!=null){
				List lists = (List) msg.obj;
				mRecommendAdapter.setData(lists);
			}
			break;
		case 1038:
			mPackDetailLogic.getPackRecommend(this, idname);
			break;
		case 1039:
			{
				PackAuthBeam pack = (PackAuthBeam) msg.obj;
				mDownload.setText("购买");
				mDownload.setClickable(true);
				if (mExpressionInfoBean == null) {
					// The float price is truncated to a long, for example 600.0 becomes 600, and
					// the intent price is used only if no detail bean has arrived.
					pack.setAmount((long)price);
				}else{
					pack.setAmount((long)mExpressionInfoBean.getPrice());
				}
				mDownLoadProgress.setVisibility(View.GONE);
				YoushuUtil.onEventVersionNew(context, "exp", "000028");
				// Payment starts only if the logic grants the lock for this pack; otherwise the
				// button just shows the buy label.
				if (mPackDetailLogic.getLock(pack)) {
					FxpayHelper.startPay(this,pack,new PayListener());
				}
			}
			break;
		default:
			break;
		}
		
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, as status-bar window features must be set before the
		// window is built.
		MainActivity.setStatusBarFeature(this);
		super.onCreate(savedInstanceState);
	    FxpayHelper.init();
		context = this;
		setContentView(R.layout.emshop_activity_expression_info);
		setTitle(R.string.em_detail);
		Intent intent = getIntent();
		idname = intent.getStringExtra("idname");
		emId = intent.getStringExtra("EMID");
		EmShopApp app = EmShopApp.getInstace();
		String userId = getIntent().getStringExtra("USERID");
		// A non-empty USERID extra overwrites the app-wide user id; an absent or empty one leaves
		// it unchanged.
		if (!TextUtils.isEmpty(userId)) {
			app.setmUserId(userId);
		}
		initView();
		price = intent.getFloatExtra("price", 0.0f);
		int priceid = intent.getIntExtra("priceid",0);
		// Price ids 0 and 3 are the free ones (setPriceText shows the free label for both); any
		// other id, including unknown ones, counts as paid.
		if (priceid == 0 || priceid ==3) {
			isPay = false;
		}else{
			isPay = true;
		}
        // Runs before mPackDetailLogic is set; setPriceText only touches views and the buy-record
        // cache, so this order works.
        setPriceText(priceid,price);
		mPackDetailLogic = PackDetailLogic.getInstance();

		mRecommendAdapter = new EmRecommendGridViewAdapter(this);
		mRecommendGridView.setAdapter(mRecommendAdapter);
		 mNetworkReceiver = new NetworkConnectReceiver();
		 IntentFilter connectivityFilter = new IntentFilter();
         connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
         // Paired with unregisterReceiver in onDestroy; registering anywhere else would break that
         // pairing.
         registerReceiver(mNetworkReceiver, connectivityFilter);
	}
	
	private boolean isPayed(){
		// Linear scan of the cached buy records; a null cache, or one without this idname, means
		// not bought.
		List<ExpressionBuyRecordBean> lists = ExpressionBuyLogic.getInstance().getBuyRecordCache();
		if (lists != null) {
			for (ExpressionBuyRecordBean item:lists) {
				if (item.getIdname().equals(idname)) {
					return true;
				}
			}
		}
		return false;
	}
	
	private void initView() {
		mContents = (LinearLayout) findViewById(R.id.expression_content);
		mServerException = (LinearLayout) findViewById(R.id.server_exception);
		mNetworkException = (LinearLayout) findViewById(R.id.network_exception);
		mGridview = (PreviewGridView) findViewById(R.id.gridview);
		mRecommendGridView = (GridView) findViewById(R.id.em_recommend_gridview);
		mFLProgress = (LinearLayout) findViewById(R.id.fl_progress);
		mDownloadStop = (ImageView) findViewById(R.id.em_download_stop);
		mDownloadFail = (ImageView) findViewById(R.id.em_download_fail);
		mProgressBar = (LineProgressBar) findViewById(R.id.em_progressbar);
		mProgressBar.setMax(100);
		mIcon = (ImageView) findViewById(R.id.iv_em_icon);
		mNew = (ImageView) findViewById(R.id.iv_em_new);
		mNew.setVisibility(View.GONE);
		mDownLoadProgress = (ProgressBar) findViewById(R.id.em_download_progressbar);
		mDownLoadProgress.setVisibility(View.GONE);
		mSound = (ImageView) findViewById(R.id.iv_em_sound);
		mTitle = (TextView) findViewById(R.id.tv_em_title);
		mContent = (TextView) findViewById(R.id.tv_em_content);
		mDownloadTimes = (TextView) findViewById(R.id.tv_em_download_times);
		mPrice = (TextView) findViewById(R.id.tv_em_price);
		mThumb1 = (ImageView) findViewById(R.id.em_thumb1);
		mAuthor = (TextView) findViewById(R.id.em_author);
		mAuthorTV = (TextView) findViewById(R.id.em_author_textview);
		mAuthor.setVisibility(View.GONE);
		mAuthorTV.setVisibility(View.GONE);
		mDownload = (Button) findViewById(R.id.em_download);
		// Hidden until setViewData or a handler message decides which control to show, so no stale
		// label flashes on open.
		mDownload.setVisibility(View.INVISIBLE);
		mDownlaoded = (TextView) findViewById(R.id.tv_em_downloaded);
		mDownlaoded.setVisibility(View.INVISIBLE);
		mSynopsis = (TextView) findViewById(R.id.em_synopsis);
		mServerException.setOnClickListener(this);
		mNetworkException.setOnClickListener(this);
		mDownload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no network only a toast appears, and with no SD card only the info dialog;
				// neither sends any request.
				if (AndroidUtil.isNetworkConnected(ExpressionInfoActivity.this)) {
					if(!AndroidUtil.isSdcardReady()){
						new AlertDialogF.Builder(ExpressionInfoActivity.this)
						.setTitle(R.string.public_dialog_title)
						.setMessage(R.string.download_sdcard_error,true)
						.setNeutralButton(R.string.dialog_iknow, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create()
						.show();
					}else{
						// With a cached bean, auth is re-requested only for result codes -1 and 0;
						// any other code leaves the click without a request.
						if(mDownLoadInfoBean != null){
							switch (mDownLoadInfoBean.getAUCresultCode()) {
							case -1:
								mPackDetailLogic.getPackAuth(context, idname);
								break;
							case 0:
								mPackDetailLogic.getPackAuth(context, idname);
								break;
							default:
									break;
							}
						}else{
							// First click for this pack: requests auth and turns the button into a
							// spinner until message 1032, 1033 or 1039 restores it.
							mPackDetailLogic.getPackAuth(context, idname);
							mDownload.setClickable(false);
							mDownload.setText("");
							mDownLoadProgress.setVisibility(View.VISIBLE);
						}
						if(mDownLoadInfoBean != null){
							switch (mDownLoadInfoBean.getDownloadState()) {
							default:
								break;
							}
						}
						if (isPay) {
							// Reads the label after the branch above, which may have just blanked
							// it.
							if(mDownload.getText().equals("下载"))
								YoushuUtil.onEventVersionNew(context, "exp", "000029");
						}else{
							YoushuUtil.onEventVersionNew(context, "exp", "000015");
						}
					}
					
				} else {
					ToastHelper.makeText(ExpressionInfoActivity.this, R.string.connection_failed, Toast.LENGTH_SHORT).show();
				}
			}
		});
		mDownlaoded.setOnClickListener(this);
		mDownloadStop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isPay) {
					YoushuUtil.onEventVersionNew(context, "exp", "000030");
				}else{
					YoushuUtil.onEventVersionNew(context, "exp", "000016");
				}
				// Ignores the tap while the progress dialog is up or once the downloaded map marks
				// this pack as done.
				if(dialog != null && dialog.isShowing()){
					return;
				}
				if(mPackDetailLogic.getDownloadedsMap().get(idname)){
					return;
				}
				mDownLoadProgress.setVisibility(View.GONE);
				// Pauses first, then asks; the dialog's dismiss listener resumes the download
				// unless the user chose to cancel it.
				mPackDetailLogic.pauseDownLoad(idname);
				showCloseChatActionDialog();
			}
		});
		mDownloadFail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPackDetailLogic.doDownLoadPack(mDownLoadInfoBean);
			}
		});
		mTitleViewLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onTitleBackPressed();
				YoushuUtil.onEventVersionNew(context, "exp", "000027");
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registered here and removed in onStop, so handler messages reach only a started page;
		// results that arrive while stopped are missed.
		mPackDetailLogic.addHandler(mHandler);       //注册
		isOnStart = true;
		if(idname != null){
			mPackDetailLogic.getPackRecommend(this, idname);
			// Restores state from the logic's caches, so reopening the page shows progress for a
			// download already running.
			mDownLoadInfoBean = mPackDetailLogic.getEmMap().get(idname);
			mExpressionInfoBean =  mPackDetailLogic.getEmInfoMap().get(idname);
			if(mExpressionInfoBean == null){
				getDetailInfo();
			}
			setViewData(mExpressionInfoBean, mDownLoadInfoBean);
		}
		if(emId != null)
		{
			// A new progress dialog is made only when one already exists and is hidden; while the
			// field is null none appears until onClick creates one.
			if(dialog != null && !dialog.isShowing()){
				dialog = new ProgressDialogF(this);
				dialog.show();
			}
			mPackDetailLogic.getPackDetailPreview(context, emId);
		}
		if(dialog != null)
		{
			// Back on the progress dialog leaves the page too, not just the dialog; repeats are
			// ignored so a held key fires once.
			dialog.setOnKeyListener(new OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) 
					{   
						dialog.cancel();
						ExpressionInfoActivity.this.onBackPressed();
						return true;
					}
					return false;
				}
			});
		}
		
	}

	private void getDetailInfo() {
		// Same rule as onStart: the progress dialog is recreated only if one already exists, and
		// the detail request is sent either way.
		if(dialog != null && !dialog.isShowing()){
			dialog = new ProgressDialogF(this);
			dialog.show();
		}
		mPackDetailLogic.getPackDetail(context, idname);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		ImageLoader.getInstance().resume();
		// Resets all pause-dialog flags when the page becomes active again.
		isDialogCancle = false;
		isDialogOk = false;
		isDialogShow = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The first parameter is the detail bean, the second the download state; either may be null,
	 * and each call passes mExpressionInfoBean or null as the first.
	 */
	private void setViewData(ExpressionInfoBean downLoadInfoBean,DownLoadInfoBean downloadInfo){
		mContents.setVisibility(View.VISIBLE);
		if(downLoadInfoBean!=null){
			mTitle.setText(downLoadInfoBean.getTitle());
			// Size is converted by Utils.byteConversionMB and given an MB suffix; the download
			// count fills a string resource.
			mContent.setText(Utils.byteConversionMB(downLoadInfoBean.getSize())+"MB");
			mDownloadTimes.setText(getString(R.string.em_download_times, downLoadInfoBean.getDownload_times()));
			mSynopsis.setText(downLoadInfoBean.getSubtitle());
			if (downLoadInfoBean.getBundletype() == 1) {
				mSound.setVisibility(View.VISIBLE);
			} else {
				mSound.setVisibility(View.GONE);
			}
			// Corner id 0 hides the badge, 1 and 2 choose the new or hot icon; any other id leaves
			// the badge as it was.
			switch (downLoadInfoBean.getCornerid()) {
				case 0:
					mNew.setVisibility(View.GONE);
					break;
				case 1:
					mNew.setVisibility(View.VISIBLE);
					mNew.setBackgroundResource(R.drawable.emshop_new_icon);
					break;
				case 2:
					mNew.setVisibility(View.VISIBLE);
					mNew.setBackgroundResource(R.drawable.emshop_hot_icon);
					break;
				default:
					break;
			}
			mDownload.setClickable(true);
			
			setPriceText(downLoadInfoBean.getPricingid(), downLoadInfoBean.getPrice());
			ImageLoader.getInstance().displayImage(downLoadInfoBean.getThumb(), mIcon);
			ImageLoader.getInstance().displayImage(downLoadInfoBean.getThumb1(), mThumb1);
	        // Reads materials from the field rather than the parameter; this holds only because
	        // callers pass mExpressionInfoBean.
	        ExpressionGridViewAdapter adapter = new ExpressionGridViewAdapter(this,mExpressionInfoBean.getMaterials(),mGridview);
	        mGridview.setAdapter(adapter);

	        // An offline pack shows the downloaded label and returns before the install and
	        // download checks below.
	        if(!downLoadInfoBean.isOnline()){
				mDownlaoded.setVisibility(View.VISIBLE);
				return;
			}
		}else{
			mDownload.setClickable(true);
		}
		String emshopUserPath = ExpressionListLogic.getInstance().getEmShopUserPath();
		EmPkgsInfo mPkgInfo;
		Map<String, EmPackagef> packInfos = null;
		try {
			// Reads the locally installed packages from the user path each call, so an installed
			// pack wins over any download state.
			mPkgInfo = new EmPkgsInfo(emshopUserPath);
			packInfos = mPkgInfo.getmPackage();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		if(idname != null && packInfos.containsKey(idname)){
			mFLProgress.setVisibility(View.GONE);
			mDownLoadProgress.setVisibility(View.GONE);
			mDownlaoded.setVisibility(View.VISIBLE);
		}else if(downloadInfo != null){
			if(downloadInfo.getAUCstateCode() == 1){		//鉴权进行中

				mFLProgress.setVisibility(View.GONE);
				mDownLoadProgress.setVisibility(View.VISIBLE);
				mDownload.setVisibility(View.VISIBLE);
				mDownload.setText("");
				mDownlaoded.setVisibility(View.INVISIBLE);
			}else if(downloadInfo.getAUCstateCode() == 2){		//鉴权完成
				// After auth, state 0 offers the download button, 1 to 4 show the progress frame
				// (only 3 pushes a progress value) and 5 shows the retry icon.
				switch (downloadInfo.getDownloadState()) {
				case 0:
					mFLProgress.setVisibility(View.GONE);
					mDownLoadProgress.setVisibility(View.GONE);
					mDownload.setVisibility(View.VISIBLE);
					mDownlaoded.setVisibility(View.INVISIBLE);
					mDownload.setFocusable(true);
					mDownload.setEnabled(true);
			        mDownload.setText(R.string.download);
					break;
				case 1:
				case 2:
				case 3:
				case 4:
					mFLProgress.setVisibility(View.VISIBLE);
					mDownLoadProgress.setVisibility(View.GONE);
					mDownload.setVisibility(View.GONE);
					mDownlaoded.setVisibility(View.GONE);
					if(downloadInfo.getDownloadState() == 3){
						mProgressBar.setProgress(downloadInfo.getDownloadprogress());
					}
					break;
				case 5:
					mFLProgress.setVisibility(View.VISIBLE);
					mDownLoadProgress.setVisibility(View.GONE);
					mDownload.setVisibility(View.GONE);
					mDownlaoded.setVisibility(View.GONE);
					mDownloadStop.setVisibility(View.GONE);
					mDownloadFail.setVisibility(View.VISIBLE);
					Log.d(TAG, "setViewData Fail:"+downloadInfo.toString());
					mProgressBar.setProgress(downloadInfo.getDownloadprogress());
					break;
				default:
					break;
				}
			}

		}else{

			mFLProgress.setVisibility(View.GONE);
			mDownLoadProgress.setVisibility(View.GONE);
			// With no download state and no detail bean the button stays as it was, still hidden
			// on first open.
			if(downLoadInfoBean != null){
				mDownload.setVisibility(View.VISIBLE);
				mDownload.setFocusable(true);
				mDownload.setEnabled(true);
			}
		}
	}
	
	private void setPriceText(int priceid, float price) {
		switch (priceid) {
			case 0:
				mPrice.setText("免费");
				mDownload.setText("下载");
				break;
			case 1:
				mPrice.setText("红钻");
				mDownload.setText("开通红钻");
				break;
			case 2:
				mPrice.setText("会员");
				mDownload.setText("开通会员");
				break;
			case 3:
				mPrice.setText("免费");
				mDownload.setText("下载");
				break;
			case 4:
				// Price is held in hundredths: 600 is shown as ¥6.0 because the division is done
				// in float.
				mPrice.setText("¥"+price/100.0f);
				// A paid pack already in the buy-record cache gets the download label instead of
				// the buy label.
				if (isPayed()) {
					mDownload.setText("下载");
				}else{
					mDownload.setText("购买");
				}
				break;
			// An unknown price id leaves both the price and the button label unchanged.
			default:
				break;
		}
	}

	private void showCloseChatActionDialog() {
		// The positive button keeps downloading and the negative one cancels; the dismiss listener
		// decides what happens from isDialogOk.
		mAlertDialog = new AlertDialogF.Builder(this)
		.setMessage(getString(R.string.download_cancledownload_message))
		.setPositiveButton(R.string.con_download, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				isDialogCancle = true;
				dialog.dismiss();
				if (isPay) {
					YoushuUtil.onEventVersionNew(context, "exp", "000032");
				}else{
					YoushuUtil.onEventVersionNew(context, "exp", "000018");
				}
			}
		})
		.setNegativeButton(R.string.expression_cancle_download, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {	
				// Set before dismiss so the dismiss listener does not resume the download that is
				// being stopped and cleaned up here.
				isDialogOk = true;
				isDialogShow = false;
				mProgressBar.setProgress(0);
				mDownload.setVisibility(View.VISIBLE);
				mDownlaoded.setVisibility(View.INVISIBLE);
				mFLProgress.setVisibility(View.GONE);
				mDownload.setFocusable(true);
				mDownload.setEnabled(true);
				mDownload.setClickable(true);
		        mDownload.setText(getString(R.string.download));
				mPackDetailLogic.stopDownLoadAndCleanFile(idname);
				if (isPay) {
					YoushuUtil.onEventVersionNew(context, "exp", "000031");
				}else{
					YoushuUtil.onEventVersionNew(context, "exp", "000017");
				}
				dialog.dismiss();
			}
		}).create();
		mAlertDialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Any dismissal without choosing cancel, including the back key, resumes the
				// paused download with the cached bean.
				if(!isDialogOk){
					mPackDetailLogic.doDownLoadPack(mDownLoadInfoBean);
				}
				mAlertDialog = null;
				mAlertDialogDownLoadInfoBean = null;
				isDialogShow = false;
				isDialogCancle = false;
				isDialogOk = false;
			}
		});
		// Outside touches are ignored, so only the buttons or the back key can close this dialog.
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.show();
		isDialogShow = true;
		mAlertDialogDownLoadInfoBean = mDownLoadInfoBean;
	}
	private boolean canKeyBack = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Marks that the initial key press happened in this activity, so onKeyUp acts only on a
		// press that began here.
		if(keyCode == event.getKeyCode()&& event.getRepeatCount() == 0) {
			canKeyBack = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// While a payment is running, a back release after a press here closes the payment UI and
		// is consumed, so the page stays open.
		if (paying&&canKeyBack) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				canKeyBack = false;
				FxpayHelper.dismiss();
				return true;
			}
		}
		canKeyBack = false;
		return super.onKeyUp(keyCode, event);
	}


	@Override
	protected void onStop() {
		mPackDetailLogic.removeHandler(mHandler);
		// Cleared so message 1035 no longer opens dialogs on a stopped page.
		isOnStart = false;
		
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mNetworkReceiver);
		// If the page dies with the pause dialog still up, the dismiss listener's resume might not
		// run, so the download is resumed here with the captured bean.
		if(mAlertDialog!=null&&mAlertDialog.isShowing()&&mAlertDialogDownLoadInfoBean!=null){
			mPackDetailLogic.doDownLoadPack(mAlertDialogDownLoadInfoBean);
			Log.d(TAG, "onDestroy mAlertDialog.cancel");
		}
	}
	
	@Override
	protected void onTitleBackPressed() {
		// Finishes every activity in mInfoActivityList and clears the list before the base
		// handling.
		if(mInfoActivityList != null && mInfoActivityList.size() > 0){
			for (int i = 0; i < mInfoActivityList.size(); i++) {
				mInfoActivityList.get(i).finish();
			}
			mInfoActivityList.clear();
		}
		super.onTitleBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity. The result is set before that call so
		// it reaches the caller.
		if(mExpressionInfoBean != null){
			Intent intent = getIntent();
			intent.putExtra("idname", mExpressionInfoBean.getIdname());
			// Result code 200 carries the pack's idname back to the caller, and is set only when a
			// detail bean was loaded.
			setResult(200, intent);
		}
		if(mInfoActivityList != null && mInfoActivityList.size() > 0){
			mInfoActivityList.remove(this);
		}
		super.onBackPressed();
		finish();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.server_exception||id==R.id.network_exception){
			// Both error panes act as retry buttons: they create the progress dialog if needed and
			// re-send the detail, recommendation and, when emId is set, preview requests.
			if(dialog == null){
				dialog = new ProgressDialogF(this);
			}
			dialog.show();
			mPackDetailLogic.getPackDetail(context, idname);
			mPackDetailLogic.getPackRecommend(this, idname);
			if(emId != null)
			{
				if(dialog == null){
					dialog = new ProgressDialogF(this);
				}
				dialog.show();
				mPackDetailLogic.getPackDetailPreview(context, emId);
			}
		}
		if (id == R.id.tv_em_downloaded){
			//富信转发
			if (!com.welravio.rcs.util.AndroidUtil.isSIMReady(getApplicationContext())) {
				Toast.makeText(getApplicationContext(), "请插入SIM卡", Toast.LENGTH_SHORT)
						.show();
			}else {
				// Starts the forward-selection screen by intent action, passing idname as the pack
				// to forward along with the selection flags.
				Intent forwardIntent = new Intent("com.welravio.rcs.ui.activity.message.MgForwardSelectionActivity");
				forwardIntent.putExtra("SELECT_ONE_GROUP",true);
				forwardIntent.putExtra("SELECT_LOCAL_GROUP",true);
				forwardIntent.putExtra("SELECT_ONE_CONTACT",true);
				forwardIntent.putExtra("SELECT_ONE_ENTERPRISE",true);
				forwardIntent.putExtra("emotion_package_id", idname);
				forwardIntent.putExtra("ACTIVITY_ANIMATION_TYPE",-1);
				startActivity(forwardIntent);
				if (isPay) {
					YoushuUtil.onEventVersionNew(context, "exp", "000033");
				}else{
					YoushuUtil.onEventVersionNew(context, "exp", "000019");
				}
			}
		}
	}
	private class NetworkConnectReceiver extends BroadcastReceiver {

		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				// On any connectivity change both grids are told their data changed; the recommend
				// adapter is cast without its own null check.
				if(mGridview != null && mGridview.getAdapter() != null){
					ExpressionGridViewAdapter adapter = (ExpressionGridViewAdapter) mGridview.getAdapter();
					adapter.notifyDataSetChanged();
					((EmRecommendGridViewAdapter)mRecommendGridView.getAdapter()).notifyDataSetChanged();
				}
			}
		}
	}
	class PayListener extends Listener{

		@Override
		public void onStart() {
			paying = true;
			// Sets Fxpay's static flag when the payment starts.
			Fxpay.success = 2;
			Log.d(TAG, "PayListener onStart");
		}
		
		@Override
		public void onFinsh() {
			paying = false;
		}
		
		@Override
		public void onResponse(Response response) {
			Log.d(TAG, "Fxpay onResponse code:"+response.getStatusCode()+" message:"+response.getMessage());
			paying = false;
			// Only status 200 counts as paid: the label switches to download and the buy records
			// are requested again, since isPayed reads ExpressionBuyLogic's cache.
			if (response.getStatusCode()==200) {
				mDownload.setText("下载");
				ExpressionBuyLogic.getInstance().getBuyRecord(ExpressionInfoActivity.this);
			}
		}
	}
}
