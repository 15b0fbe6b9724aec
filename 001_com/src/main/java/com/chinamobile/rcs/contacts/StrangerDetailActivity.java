/*
 * Shows the detail screen for a single phone number that is not a saved contact, with call,
 * message, mark, share, blacklist and add-to-contacts actions. onCreate reads the number and mode
 * flags from the launching intent, then runs initView, initFragments and initData in that order.
 * initData normalizes the number, and refreshData sets the title, stores the number in the static
 * sDetailContact and, once the SDK is initialized, starts bindMark. bindMark looks up the number's
 * mark on a background executor, and refreshMark applies it on the UI thread, loading the avatar
 * and falling back to a bundled asset table. The top-bar popup is filled by showTopbarMoreItem
 * from resource arrays chosen by the admin, blacklist, enrich, mark-source and hang-up flags, and
 * OnPopNaviClick maps positions back to actions under the same flags, so the two must change
 * together. The contacts-cache listener is registered in onResume and removed in onPause, and a
 * successful cache update reruns initData.
 */
package com.chinamobile.rcs.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.zxing.util.LogF;

import com.zentezo.strangecallssdk.constant.MarkType;
import com.bumptech.rcsglide.c.b.h;
import com.bumptech.rcsglide.Glide;
import com.bumptech.rcsglide.request.RequestOptions;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.config.GlobalConfig;
import com.chinamobile.rcs.contacts.contactSelection.model.CallerInfoQuery;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.glide.ProfilePhotoListener;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.chinamobile.rcs.contacts.htm.MarkNumberManager;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.ContextAdapter;
import com.chinamobile.rcs.contacts.utils.DetailTouchListener;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.ContactCallLogFragment;
import com.chinamobile.rcs.contacts.view.ContactScrollView;
import com.chinamobile.rcs.contacts.view.ContextMenuDialog;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.MarkNumberDialog;
import com.chinamobile.rcs.contacts.view.StrangerDetailFragment;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopAdapter;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopNavi;
import com.chinamobile.rcs.contacts.view.widget.AspScrollView;
import com.welravio.rcs.business.R;
import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for view clicks, mark selection, contacts-cache updates and popup item
 * clicks, so every callback reads and writes the same instance fields.
 */
@SuppressLint("NewApi")
public class StrangerDetailActivity extends ICloudActivity implements View.OnClickListener, 
	OnMarkClickListener, CacheLoader.OnCacheUpdatedListener<ArrayList<?>>, IcloudActionBarPopNavi.OnPopNaviItemClickListener {
	public static final String TAG = "StrangerDetailActivity";
	/**
	 * Intent key for the admin flag. onCreate reads the same literal only when a groupid extra is
	 * present, so without groupid isadmin stays false.
	 */
	public static final String IS_ADMIN = "IS_ADMIN";
	public static final String IS_FROM_GROUP_MEMBER = "IS_FROM_GROUP_MEMBER";
	
	/**
	 * Request codes checked in onActivityResult. ADD_TO_CONTACT and CREATE_NEW_CONTACT are passed
	 * to startActivityForResult by the edit dialog and by the admin popup.
	 */
	private static final int SHARE_VCARD_CONTACT = 100; 
	private static final int ADD_TO_CONTACT = 101;
	private static final int CREATE_NEW_CONTACT = 102;
	/**
	 * Built once when the class is loaded, from the external storage root plus DCIM/Camera.
	 */
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	public static final int RINGTONE_PICKED = 1;
	/**
	 * Intent extra key written by createIntent and read by initData. A missing value leaves
	 * strangerNumer null, and the title then shows the unknown-number text.
	 */
	public static final String STRANGER_NUMER = "STRANGER_NUMBER";
	/**
	 * Static, so it outlives this instance and is shared by every instance. refreshData creates it
	 * on first use and replaces its phone list with one entry for the current number; the vCard
	 * share and the blacklist dialog read it.
	 */
	private static DetailContact sDetailContact;
	private ContextMenuDialog contextDialog;
	private LinearLayout left_tag;
	private ImageButton btn_edit;
	private TextView btn_left;
	private ImageButton btn_more;
	private ImageButton imgbtn_ringtone;
	private Context mContext; 
	private IcloudActionBar mActionBar;
	private AspScrollView parentScrollView;
	private ContactAccessor mAccessor;
	private ContextAdapter contextAdapter;
	/**
	 * Number being shown, after initData has removed +86 and, when the switch is on, cropped the
	 * multi-number form. All call, message, mark and blacklist actions use this value.
	 */
	private String strangerNumer;
	private Fragment mContactCallLogFragment;
	private StrangerDetailFragment mStrangerDetailFragment;
	private RelativeLayout ringtone_layout;
	private HintsDialog hintsDialog;
	/**
	 * Latest mark lookup result. It is written on the executor thread in bindMark and read on the
	 * UI thread when the popup is built and routed. It is null when there is no mark, before the
	 * lookup ends, or after the lookup fails.
	 */
	private MarkNumberInfo mark;
	private TextView markTag;
	private TextView name_title; 
	private ContactScrollView mContactScrollView ;
	private ImageView mImgContactPhoto;
	private ImageView detail_header_side;
	DisplayMetrics dm;
	private ImageView headbganimation;
	private byte[] headPhoto;
	/**
	 * Kept across recreation, together with headPhoto, through onSaveInstanceState and
	 * onRestoreInstanceState.
	 */
	private File mCurrentPhotoFile;
	/**
	 * Set to true only in refreshMark, when the mark source or the asset table marks the number
	 * and the tab is not enrich. It switches which event codes the click handlers report, and
	 * nothing in this class sets it back to false.
	 */
	private boolean isHuangYe;
	
	private TextView mTvSms;
	private TextView mTvCall;
	private TextView mTvNetVoice;
	private TextView mTvNetVideo;
	private Boolean isdeletegroup = false;
	/**
	 * True only when a groupid extra arrived with IS_ADMIN true. It selects the admin menu arrays
	 * in showTopbarMoreItem and the admin branch of OnPopNaviClick, and it makes the edit dialog's
	 * choices do nothing.
	 */
	private boolean isadmin = false;
	private boolean fromGroup = false;
	private String groupid;
	private List<HashMap<String, String>> mMsgCountListItem = new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>> mCallCountListItem = new ArrayList<HashMap<String, String>>();
	/**
	 * Null unless the intent carries action_tab. The value enrich hides the SMS and network voice
	 * buttons, changes event codes and menus, and sends network video calls through the enrich
	 * path.
	 */
	public String tab_action=null;
	/**
	 * Passed unchanged to startEnrichCallNumber when the tab is enrich.
	 */
	private String enrich_name =null;
	private String enrich_link =null;
	/**
	 * hungup_link is opened by the hang-up popup item. hungup_type only matters as empty or not,
	 * choosing between the menu arrays with and without the hang-up entry.
	 */
	private String hungup_link=null;
	private String hungup_type=null;
	private ImageView ivVipId;
	private ImageView ivVipLevel;
	/**
	 * Guards refreshMark so the avatar is loaded once per mark result, since refreshMark runs
	 * again on every resume and cache update. The handler clears it before rebinding, so a changed
	 * mark reloads the photo.
	 */
	private boolean isHasLoadPhoto;
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there. It
	 * is handed to MarkNumberDialog; a message with arg1 == 1 clears the photo guard and reloads
	 * the mark.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				isHasLoadPhoto = false;
				bindMark();
				break;
			}
		}
	};
	
	/**
	 * Forwarded unchanged to startNewMsg when a message is started.
	 */
	private boolean fromSearch = false;
	private boolean fromGlobalSearch = false;
	boolean isDeleted = false;
	boolean isLoaded = false;
	private ArrayList<Dialog> mManagedDialogs = new ArrayList<Dialog>();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// Configuration is refreshed only when GlobalConfig.NOT_AGREEMENT is false.
		if(!GlobalConfig.NOT_AGREEMENT) {
			ApplicationUtils.updateConfig(this);
		}
		setContentView(R.layout.asp_stranger_detail_activity);
	    initVar(this);
	    mContext =this;
	    //添加群 标识
	    groupid = getIntent().getStringExtra("groupid");
	    //没有传递tab标识 不是enrich模 直接穿过来的值 就是null
	    tab_action = getIntent().getStringExtra("action_tab");
	    
	    // Enrich call details and the hang-up link and type; each stays null when its extra is
	    // absent.
	    enrich_name = getIntent().getStringExtra("enrich_name");
	    enrich_link = getIntent().getStringExtra("enrich_link");
	    hungup_link = getIntent().getStringExtra("hungup_link");
	    hungup_type = getIntent().getStringExtra("hungup_type");
	    
	    fromSearch = getIntent().getBooleanExtra("isFromSearch", false);
	    fromGlobalSearch = getIntent().getBooleanExtra("isFromGlobalSearch", false);
	    
	    // A groupid marks an opening from a group member list, and only then is the admin flag
	    // read.
	    if(groupid != null){
	    	isdeletegroup = true;
	    	groupid = getIntent().getStringExtra("groupid");
	    	isadmin = getIntent().getBooleanExtra("IS_ADMIN", false);
	    	
	    }
	    // Order matters. initView finds the buttons and title, and initFragments finds the
	    // call-log fragment. initData uses both, so it must run last.
	    initView();
	    initFragments();
	    initData();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
		
		
				//从“我的名片”进入时提示使用系统通讯录
				String dataString = getIntent().getDataString();
				// Runs only with GlobalConfig.IsSamsung set and a non-empty data string, and the
				// second-to-last path segment decides the case. For a data string ending in
				// /profile/1 that segment is profile, so a toast appears and the screen closes. A
				// five-character segment lets the screen stay open.
				if(!TextUtils.isEmpty(dataString)
						&& GlobalConfig.IsSamsung )
				{
					String[] ids = TextUtils.split(dataString, "/");
					try
					{
						if(ids[ids.length-2].length() == 5 )
						{
							//查看多号簿
						} else if(ids[ids.length-2].equals("profile"))
						{
							BaseToast.makeText(mContext,"和通讯录暂不支持查看编辑我的名片，请用系统通讯录操作",1000).show();
							finish();
						}
					} catch (NumberFormatException e)
					{
						LogUtils.e("ContactDetailActivity", e.getMessage());
					} catch (ArrayIndexOutOfBoundsException e1)
					{
						LogUtils.e("ContactDetailActivity", e1.getMessage());
					}
				}
		
		
    	// The listener is registered on each resume and removed in onPause, so cache updates rerun
    	// initData only while the screen is in front. refreshData then re-reads the mark for the
    	// current number.
    	addListener();
        refreshData(strangerNumer);
    }

	public void setCurrentSubView(View view) {
	}
	
	@Override
	protected void onPause() {
        super.onPause();
    	removeListener();
        
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Final cleanup: detaches this listener from both caches and closes any dialog that
		// VcardContactUtils holds.
		GroupsCache.getInstance().removeOnCacheUpdatedListener(this);
		ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
		VcardContactUtils.getInstance().DestoryDialog();
	}
	
	/**
	 * 添加数据更新监听器
	 */
	private void addListener() {
		// 注册联系人变化的监听器
		ContactsCache.getInstance().addOnCacheUpdatedListener(this);
	}
	
	
	private void removeListener() {
		ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
    }
	
	private void initView() {
		mActionBar = getIcloudActionBar();
		// The shared action bar is hidden, and the layout's own top bar with back, more and edit
		// buttons is used instead.
		mActionBar.setVisibility(View.GONE,false);
		mContactScrollView = (ContactScrollView) findViewById(R.id.asp_contact_detail_contactscrollview);
		
		mImgContactPhoto = (ImageView) findViewById(R.id.contact_detail_header_icon);
        
        mImgContactPhoto.setImageResource(R.drawable.asp_details_default_avatar);
		left_tag = (LinearLayout) findViewById(R.id.left_tag);
		findViewById(R.id.left_back_btn).setOnClickListener(this);
        btn_left = (TextView)findViewById(R.id.btn_topbar_left);
        btn_left.setOnClickListener(this);
        btn_more = (ImageButton)findViewById(R.id.btn_topbar_more);
        btn_more.setOnClickListener(this);
        btn_edit = (ImageButton)findViewById(R.id.btn_topbar_edit);
        btn_edit.setOnClickListener(this);
        
        name_title = (TextView) findViewById(R.id.contact_detail_center_name);
        markTag = (TextView) findViewById(R.id.mark_tag);
        
        
        detail_header_side = (ImageView) findViewById(R.id.contact_detail_header_side);
        
	    new LinearInterpolator();
	    
	    mTvSms = (TextView) this.findViewById(R.id.tv_contact_detail_sms);
	    mTvCall = (TextView) this.findViewById(R.id.tv_contact_detail_calling);
	    mTvNetVideo = (TextView) this.findViewById(R.id.tv_netwrok_video_call);
	    mTvNetVoice = (TextView) this.findViewById(R.id.tv_netwrok_voice_call);
	    
		mTvSms.setOnClickListener(this);
	    mTvCall.setOnClickListener(this);
	    mTvNetVideo.setOnClickListener(this);
	    mTvNetVoice.setOnClickListener(this);
	    
	    // Each bottom button gets both a click listener and a DetailTouchListener tied to the
	    // scroll view, with its own index: 1 SMS, 2 call, 3 network video, 4 network voice. The
	    // touch path goes to txtClick and the click path goes to onClick.
	    mTvSms.setOnTouchListener(new DetailTouchListener(mContext, 1, mContactScrollView, new DetailTouchListener.DetailOnClickListener() {
	    	
	    	@Override
	        public void onClick(View v)
	    	{
	    		txtClick(v);
	    	}
	    }));
	    mTvCall.setOnTouchListener(new DetailTouchListener(mContext, 2, mContactScrollView, new DetailTouchListener.DetailOnClickListener() {
	    	
	    	@Override
	        public void onClick(View v)
	    	{
	    		txtClick(v);
	    	}
	    }));
	    mTvNetVideo.setOnTouchListener(new DetailTouchListener(mContext, 3, mContactScrollView, new DetailTouchListener.DetailOnClickListener() {
	    	
	    	@Override
	        public void onClick(View v)
	    	{
	    		txtClick(v);
	    	}
	    }));
	    mTvNetVoice.setOnTouchListener(new DetailTouchListener(mContext, 4, mContactScrollView, new DetailTouchListener.DetailOnClickListener() {
	    	
	    	@Override
	        public void onClick(View v)
	    	{
	    		txtClick(v);
	    	}
	    }));
	    
	    ImageView img = (ImageView)findViewById(R.id.contact_detail_tob_animotion);
	    // 以原始尺寸加载顶部波纹动画
	    RequestOptions options1 = new RequestOptions().b(h.c).override(Integer.MIN_VALUE, Integer.MIN_VALUE).h();
		Glide.with(mContext).load(R.drawable.asp_contact_detail_wave_animation).apply(options1).into(img);
	}
	
    /**
     * Handles the four bottom buttons for the touch listeners. onClick handles the same ids the
     * same way, except that only this path calls ContactUtils.setCallMark before placing a call.
     */
    private void txtClick(View v)
    {
    	int id = v.getId();
    	
        if (R.id.tv_contact_detail_sms == id) {
        	startSendMessageActivity(strangerNumer);
        	if(isHuangYe){
    			YoushuUtil.onEventVersionNew(mContext, "cal", "000037");// 黄页发短信
			}else{
				YoushuUtil.onEventVersionNew(mContext, "cal", "000012");
			}
        } else if (R.id.tv_contact_detail_calling  == id) {
        	  ContactUtils.setCallMark(StrangerDetailActivity.this);
        	startPlaceCall(strangerNumer);
        	if(isHuangYe){
    			YoushuUtil.onEventVersionNew(mContext, "cal", "000035");// 黄页拨打电话
			}else{
				// The event code depends on the source: one code for isHuangYe, another for the
				// enrich tab, a third otherwise.
				if (tab_action != null && tab_action.equals("enrich")) {
					YoushuUtil.onEventVersionNew(mContext, "cal", "000165");
				} else {
					YoushuUtil.onEventVersionNew(mContext, "cal", "000010");
				}
			}
        	
        } else if (R.id.tv_netwrok_video_call == id) {
        	startPlaceNetWorkCall(strangerNumer);
        	// No event is reported here for the enrich tab, because startPlaceNetWorkCall reports
        	// its own event on that path.
        	if (tab_action != null && tab_action.equals("enrich")) {
			} else {
				YoushuUtil.onEventVersionNew(mContext, "cal", "000013");
			}
        } else if (R.id.tv_netwrok_voice_call == id) {
        	startVideoCall(strangerNumer);
        	YoushuUtil.onEventVersionNew(mContext, "cal", "000014");
        }
    }
	
	/**
	 * Both fragments are declared in the layout, so they exist only after setContentView. The
	 * call-log fragment is kept as a plain Fragment and is type-checked before use in initData.
	 */
	private void initFragments() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		mStrangerDetailFragment = (StrangerDetailFragment) fragmentManager
				.findFragmentById(R.id.stranger_detail_fragment);
		mContactCallLogFragment = fragmentManager.findFragmentById(R.id.contact_callog_fragment);
	}
	
	/**
	 * Clears the tag text at once, then looks up the mark off the UI thread on the executor,
	 * cropping the number first. Any exception becomes refreshMark(null), so a failed lookup shows
	 * the same state as an unmarked number.
	 */
	private void bindMark(){
		markTag.setText("");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Assigns the field from the worker thread; the popup code reads whatever
					// value was stored last.
					mark = MarkNumberManager.getInstance(mContext.getApplicationContext())
							.getMarkNumberInfo(NumberUtils.cropNumberByHeDuoHao(strangerNumer));
					if (mark != null) {
						refreshMark(mark);
					}else{
						refreshMark(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					refreshMark(null);
				}
			}
		};
		MainActivity.mExecutor.execute(runnable);
	}
	
	/**
	 * Sets up the shared action bar with a title and a back button that finishes. SIM-account
	 * contacts get no overflow button. Others get a popup built from moreList as it was last
	 * filled, with copy icons for admins.
	 */
	private void initActionBar() {
		mActionBar.setVisibility(View.GONE);
		mActionBar.setNavigationMode(3);
		mActionBar.setDisplayAsUpBack(0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mActionBar.setDisplayAsUpTitle("个人资料");
		if (sDetailContact != null
				&& ("ACCOUNT_SIM_CONTACT").equals(sDetailContact.getAccountType())) {
		} else {
			mActionBar.setDisplayAsUpTitleIBMore(0, new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					IcloudActionBarPopNavi popNavi = new IcloudActionBarPopNavi(mContext);
					IcloudActionBarPopAdapter mAdapter = new IcloudActionBarPopAdapter(mContext, moreList);
					if(isadmin){
						mAdapter.setShowIcon(true);
						mAdapter.setStrangerDetailIconcopy(true);
						popNavi.setShowIcon(true);
						popNavi.setStrangerDetailIconcopy(true);
						popNavi.changeDataSource(moreList);
					}else{
						mAdapter.setShowIcon(true);
						mAdapter.setStrangerDetailIcon(true);
						popNavi.setShowIcon(true);
						popNavi.setStrangerDetailIcon(true);
						popNavi.changeDataSource(moreList);
					}
					popNavi.setOnPopNaviItemClickListener(StrangerDetailActivity.this);
					popNavi.showAsDropDown(arg0,ApplicationUtils.dip2px(mContext, 5), 0);
				}
			});
		}
	}
	
	private void bindContactPhoto(){
		try {
			String number = PhoneNumUtilsEx.onlyKeepDigits(strangerNumer, true);
			String imgNumber = number.substring(number.length() - 2);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the number and group flags from the intent each time it runs. A rerun from
	 * onCacheUpdated therefore starts again from the raw extra, not from the already cropped
	 * value.
	 */
	private void initData() {
		strangerNumer = getIntent().getStringExtra(STRANGER_NUMER);
		fromGroup = getIntent().getBooleanExtra("FROM_GROUP", false);
		// groupName is read only for FROM_GROUP openings, and refreshData also hides the more
		// button in that case.
		if(fromGroup){
			groupName = getIntent().getStringExtra("groupName");
		}
		//数据显示需要去掉+86
		if(strangerNumer != null && strangerNumer.startsWith("+86")){
			// replace removes every +86 in the string, not only the leading one; for +86123 the
			// result is 123.
			strangerNumer = strangerNumer.replace("+86", "");
		}
		
		    // This branch applies when ContactDetailActivity.getHeDuoHaoState is on and the number
		    // starts with 12583 and has more than six characters. The sixth character becomes the
		    // sub-number label: for 1258321234, substring(5,6) is 2, so the label reads 副2. The
		    // number is then cropped with NumberUtils.cropNumberByHeDuoHao.
		    if(ContactDetailActivity.getHeDuoHaoState(this)){//多号簿开关开启
		    	LogF.e(TAG, "strangerNumer:"+strangerNumer);
		    	if(strangerNumer!=null&&strangerNumer.startsWith("12583")&&strangerNumer.length()>6){
		    		if (mContactCallLogFragment instanceof ContactCallLogFragment) {
		    			((ContactCallLogFragment) mContactCallLogFragment).setSubNumberTypeText("副"+strangerNumer.substring(5,6));
		    			((ContactCallLogFragment) mContactCallLogFragment).setSubNumberTypeVisible(true);
		    			LogF.e(TAG, "显示和多号副号");
					}
		    		strangerNumer = NumberUtils.cropNumberByHeDuoHao(strangerNumer);
		    		LogF.e(TAG, "处理后 strangerNumer:"+strangerNumer);
		    	}
		    }
		
		// Refreshes first, then applies the enrich layout, which shows only the call and network
		// video buttons.
		refreshData(strangerNumer);
		if(tab_action != null && tab_action.equals("enrich")){
			mTvSms.setVisibility(View.GONE);
			mTvCall.setVisibility(View.VISIBLE);		
			mTvNetVideo.setVisibility(View.VISIBLE);
			mTvNetVoice.setVisibility(View.GONE);
		}
	}

	/**
	 * The parameter hides the field of the same name, and callers pass the field. Sets the title
	 * and stores the number as the single phone of sDetailContact. bindMark starts only once the
	 * SDK reports it is initialized, so before that no mark or avatar is loaded.
	 */
	private void refreshData(String strangerNumer) {
		if (sDetailContact == null) {
			sDetailContact = new DetailContact();
		}
		// Empty, -1, -2 and the literal unknown-number text all show the unknown title. The call
		// and message starters also reject -1 and -2.
		if (TextUtils.isEmpty(strangerNumer)
				|| (!TextUtils.isEmpty(strangerNumer) && (strangerNumer.equals("-1") || strangerNumer.equals("-2") || strangerNumer.equals("未知号码")))) {
			name_title.setText("未知号码");
		} else {
			if (isMyNumber(strangerNumer)) {
				String myName = getMyName();
                name_title.setText(myName);
			} else {
				// This one fixed number shows a fixed label instead of its digits.
				if(!strangerNumer.equals("10658156037"))
					name_title.setText(strangerNumer);
				else{
					name_title.setText("OA邮件提醒");
				}
			}
		}
		// Type 2 is set on the single phone entry, and the vCard share builds from this entry.
		PhoneKind phonekind = new PhoneKind();
		phonekind.setNumber(strangerNumer);
		phonekind.setType(2);
		ArrayList<PhoneKind> phoneKinds = new ArrayList<PhoneKind>();
		phoneKinds.add(phonekind);
		sDetailContact.setPhones(phoneKinds);
		if(fromGroup){
			btn_more.setVisibility(View.GONE);
		}
		String number = PhoneNumUtilsEx.onlyKeepDigits(this.strangerNumer, true);
		if (ChinasoftInterface.getInstance().hasInitSdk(mContext)) {
			bindMark();
		}
	}

	/**
	 * Joins the family and given names with no separator, and returns an empty string when no
	 * local profile is stored.
	 */
	private String getMyName() {
		String myName;
		MyProfileModel dataFromLocal = MyProfileUtils.readDataFromLocal(mContext);
		if (dataFromLocal != null) {
			myName = dataFromLocal.getFamilyName() + dataFromLocal.getGivenName();
		} else {
			myName = "";
		}
		return myName;
	}

	/**
	 * Compares against the first phone of the local profile. Without a profile or phone list, it
	 * uses the number stored in the rcs_sp preferences, which defaults to empty. A +86 anywhere in
	 * the stored number is removed before the exact string match, so a stored +86123 matches 123.
	 * An empty stored number never matches.
	 */
	private boolean isMyNumber(String number) {
		String myNumber;
		String myFamilyName;
		MyProfileModel dataFromLocal = MyProfileUtils.readDataFromLocal(mContext);
		if (dataFromLocal != null && dataFromLocal.getPhones() != null) {
			myNumber = dataFromLocal.getPhones().get(0).getValue();
			myFamilyName = dataFromLocal.getFamilyName();
		} else {
			SharedPreferences _prefs = mContext.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
			myNumber = _prefs.getString("cmcc_number", "");
		}
		if (!TextUtils.isEmpty(myNumber) && myNumber.contains("+86")) {
			myNumber = myNumber.replace("+86", "");
		}
		if (!TextUtils.isEmpty(myNumber) && number.equals(myNumber)) {
			return true;
		}
		return false;
	}

	private void initVar(Context context) {
		mContext = context;
		mAccessor = ContactAccessor.getInstance();
	}
	
	/**
	 * This builds the intent with the number under STRANGER_NUMBER and a left-right transition.
	 * Without that extra, initData shows the number as unknown.
	 */
	public static Intent createIntent(Context context, String number) {
		Intent intent = new Intent(context, StrangerDetailActivity.class);
		intent.putExtra(STRANGER_NUMER, number);
		intent.putExtra("ACTIVITY_ANIMATION_TYPE",
				ICloudActivity.ACTIVITY_ANIMATION_LEFT_RIGHT);
		return intent;
	}
	
	
	private void StartSendCard(){//分享名片
		sendCardByRcs();
	}
	
	/**
	 * 通过RCS分享名片
	 */
	private void sendCardByRcs() {
		String vcardString = VcardContactUtils.createdVcardString(mContext, sDetailContact);
		
		 ChinasoftInterface.getInstance().shareVcard(this,vcardString,true,-1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 99999 closes the screen whatever the request. Since it differs from
		// RESULT_OK (-1), the switch below is then skipped.
		if (resultCode == 99999) {
			finish();
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case SHARE_VCARD_CONTACT:
				if (data != null) {
					// Sets the static isEditContactCome flag before sharing to the contacts
					// returned under BASECONTACT_LIST_KEY; a missing list shows a toast instead.
					VcardContactUtils.isEditContactCome = true;
					baseContacts = (List<BaseContact>) data.getSerializableExtra(
							"BASECONTACT_LIST_KEY");
					if (baseContacts == null) {
						BaseToast.makeText(mContext, "没有选联系人", Toast.LENGTH_SHORT).show();
					} else {
									if (baseContacts != null) {
										VcardContactUtils.getInstance().startShareVcard(mContext,getResources().getString(R.string.share_content),sDetailContact,baseContacts,0);
									}
					}
				}
				break;
			// This screen is finished first. If the chosen contact id came back, that contact's
			// detail screen opens with the call-log ids and type this activity was started with.
			case ADD_TO_CONTACT:
				int _id = data.getIntExtra("_id", -1);
				finish();
				if (_id != -1) {
					String[] ids = getIntent().getStringArrayExtra("calllogs_ids");
					int type = getIntent().getIntExtra("calllogs_type", 0);
					Intent intent = new Intent(this, ContactDetailActivity.class);
					intent.putExtra("_id", _id);
					intent.putExtra("calllogs_ids", ids);
					intent.putExtra("calllogs_type", type);
					startActivity(intent);
				}
				break;
			// Unlike ADD_TO_CONTACT, the screen closes only when an id came back, after the new
			// contact's detail screen is started.
			case CREATE_NEW_CONTACT:
				_id = data.getIntExtra("_id", -1);
				if (_id != -1) {
					String[] ids = getIntent().getStringArrayExtra("calllogs_ids");
					int type = getIntent().getIntExtra("calllogs_type", 0);
					Intent intent = new Intent(this, ContactDetailActivity.class);
					intent.putExtra("_id", _id);
					intent.putExtra("calllogs_ids", ids);
					intent.putExtra("calllogs_type", type);
					startActivity(intent);
					finish();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCacheUpdated(ArrayList<?> cacheContacts, boolean success) {
		if (success) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initData();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.drawable.asp_ibb_item_call) {
			return;
		}
		// Each back control reports an event chosen by isHuangYe and the tab, then calls finish,
		// which plays the finish animation from the overridden finish.
		if (id == R.id.left_tag || id == R.id.left_back_btn || id == R.id.btn_topbar_left) {
			if(isHuangYe){
				YoushuUtil.onEventVersionNew(mContext, "cal", "000043");// 黄页返回
			}else{
				if (tab_action != null && tab_action.equals("enrich")) {
					YoushuUtil.onEventVersionNew(mContext, "cal", "000172");
				} else {
					YoushuUtil.onEventVersionNew(mContext, "cal", "000020");
				}
			}
			finish();
		} else if (id == R.id.btn_topbar_more) {
			//弹出更多菜单
			showTopbarMoreItem(v);
			if(isHuangYe){
    			YoushuUtil.onEventVersionNew(mContext, "cal", "000150");// 黄页更多
			}else{
				if (tab_action != null && tab_action.equals("enrich")) {
				}else {
					YoushuUtil.onEventVersionNew(mContext, "cal", "000139");
				}
			}
		} else if (id == R.id.shareLayout) {
			StartSendCard();
		} else if (id == R.id.addBlackLayout) {
			if(!isInBlacklistOrNot(0, strangerNumer)){
				addContactBlack(strangerNumer, 0, strangerNumer);
			}else{
				YoushuUtil.onEventVersionNew(getApplicationContext(), "cal", "000059");
				deleteBlacklist(0, strangerNumer);
			}
		} else if (id == R.id.btn_topbar_edit) {
			//弹出新建/添加联系人菜单
			showStrangerEdit(strangerNumer);
			if(isHuangYe){
    			YoushuUtil.onEventVersionNew(mContext, "cal", "000149");// 黄页编辑
			}else{
				if (tab_action != null && tab_action.equals("enrich")) {
					YoushuUtil.onEventVersionNew(mContext, "cal", "000168");
				} else {
					YoushuUtil.onEventVersionNew(mContext, "cal", "000138");
				}
			}
		} else if (id == R.id.tv_contact_detail_sms) {
            startSendMessageActivity(strangerNumer);
            if(isHuangYe){
    			YoushuUtil.onEventVersionNew(mContext, "cal", "000037");// 黄页发短信
			}else{
				YoushuUtil.onEventVersionNew(mContext, "cal", "000012");
			}
		} else if (id == R.id.tv_contact_detail_calling) {
            startPlaceCall(strangerNumer);
            
            if(isHuangYe){
    			YoushuUtil.onEventVersionNew(mContext, "cal", "000035");// 电话拨打
			}else{
				if (tab_action != null && tab_action.equals("enrich")) {
					YoushuUtil.onEventVersionNew(mContext, "cal", "000165");
				} else {
					YoushuUtil.onEventVersionNew(mContext, "cal", "000010");
				}
			}
		} else if (id == R.id.tv_netwrok_video_call) {
            startPlaceNetWorkCall(strangerNumer);
			if (tab_action != null && tab_action.equals("enrich")) {
			}else {
				YoushuUtil.onEventVersionNew(mContext, "cal", "000013");
			}
		} else if (id == R.id.tv_netwrok_voice_call) {
            startVideoCall(strangerNumer);
            YoushuUtil.onEventVersionNew(mContext, "cal", "000014");
		}
	}

	/**
	 * 弹出新建联系人、添加到已有联系人菜单
	 * 
	 * @param numbers 号码
	 */
	private void showStrangerEdit(final String numbers) {
		String[] data = {"新建联系人", "添加到已有联系人"};
		contextAdapter = new ContextAdapter(mContext, data);
		contextAdapter.setNoIcon(true);
		contextDialog = new ContextMenuDialog(mContext, contextAdapter,
			new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					if(!isadmin){
						switch (arg2) {
						case 0:
							Intent intent = EditContactActivity.createIntent(mContext);
							intent.putExtra("phone", strangerNumer);
							intent.setAction(Intent.ACTION_INSERT);
							startActivityForResult(intent, CREATE_NEW_CONTACT);
							if(isHuangYe){
				    			YoushuUtil.onEventVersionNew(mContext, "cal", "000038");// 黄页新建联系人
							}else{
								if (tab_action != null && tab_action.equals("enrich")) {
									YoushuUtil.onEventVersionNew(mContext, "cal", "000144");
								} else {
									YoushuUtil.onEventVersionNew(mContext, "cal", "000015");
								}
							}
							break;
						case 1:
							intent = ContactSelectActivity.createIntentForAddContact(mContext , false,false );
							intent.putExtra("ADD_TO_CONTACT", true);
							intent.putExtra("phone", strangerNumer);
							startActivityForResult(intent, ADD_TO_CONTACT);
							if(isHuangYe){
				    			YoushuUtil.onEventVersionNew(mContext, "cal", "000039");// 黄页添加到已有联系人
							}else{
								if (tab_action != null && tab_action.equals("enrich")) {
									YoushuUtil.onEventVersionNew(mContext, "cal", "000169");
								} else {
									YoushuUtil.onEventVersionNew(mContext, "cal", "000016");
								}
							}
							break;
						default:
							break;
						}
					}
						}
						},numbers);
						
							// The dialog closes on an outside touch and uses the menu animation.
							contextDialog.setCanceledOnTouchOutside(true);
							contextDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
							contextDialog.show();
					}
	
	/**
	 * Filled by showTopbarMoreItem and read by initActionBar's popup. It is cleared on each show,
	 * so popup positions index the latest fill.
	 */
	private ArrayList<String> moreList = new ArrayList<String>();
	/**
	 * Dims the window to 0.4, then fills moreList from one resource array. The choice goes by
	 * admin and blacklist state first; for non-admins it then depends on the enrich tab (when not
	 * blacklisted), a huangye mark source, and whether hungup_type is empty. Example: not admin,
	 * not blacklisted, tab not enrich, huangye mark, no hang-up type gives
	 * ia_stranger_yel_detail_more1 with the yellow icons. The matching icon flags are set on both
	 * the adapter and the popup.
	 */
	private void showTopbarMoreItem(View arg0) {
		moreList.clear();
		IcloudActionBarPopNavi popNavi = new IcloudActionBarPopNavi(mContext);
		IcloudActionBarPopAdapter mAdapter = new IcloudActionBarPopAdapter(mContext, moreList);
		backgroundAlpha(0.4f);
		if(isadmin){
			popNavi.setStrangerDetailIconcopy(true);
			mAdapter.setStrangerDetailIconcopy(true);
			if(!isInBlacklistOrNot(0, strangerNumer)){
				moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.ia_stranger_detail_more1admin))); 
			}else{
				moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.ia_stranger_detail_more2admin))); 
			}
			
		}else{
			if(!isInBlacklistOrNot(0, strangerNumer)){
				if(tab_action != null && tab_action.equals("enrich")){
					YoushuUtil.onEventVersionNew(mContext, "cal", "000170");
					if (TextUtils.isEmpty(hungup_type)) {
						mAdapter.setShowRienchIcon(true);
						popNavi.setRienchDetailIconcopy(true);
						moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.ia_stranger_detail_more3))); 
					} else {
						mAdapter.setShowHungUpIcon(true);
						popNavi.setHungUpDetailIconcopy(true);
						moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.ia_stranger_detail_hungup_more3))); 
					}
				}else{
					if(mark != null && "huangye".equals(mark.getSource())){
						if (TextUtils.isEmpty(hungup_type)) {
							popNavi.setYellowDetailIcon(true);
							mAdapter.setYellowDetailIcon(true);
							moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.ia_stranger_yel_detail_more1)));
						} else {
							popNavi.setYellowDetailHungUpIcon(true);
							mAdapter.setYellowDetailHungUpIcon(true);
							moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.ia_stranger_yel_detail_hungup_more1)));
						}
					}else{
						if (TextUtils.isEmpty(hungup_type)) {
							popNavi.setStrangerDetailIcon(true);
							mAdapter.setStrangerDetailIcon(true);
							moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.ia_stranger_detail_more1)));
						} else {
							popNavi.setStrangerDetailHungUpIcon(true);
							mAdapter.setStrangerDetailHungUpIcon(true);
							moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.ia_stranger_detail_hungup_more1))); 
						}
					}
				}
			}else{
				if(mark != null && "huangye".equals(mark.getSource())){
					if (TextUtils.isEmpty(hungup_type)) {
						popNavi.setYellowDetailIcon(true);
						mAdapter.setYellowDetailIcon(true);
						moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.ia_stranger_yel_detail_more2)));
					} else {
						popNavi.setYellowDetailHungUpIcon(true);
						mAdapter.setYellowDetailHungUpIcon(true);
						moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.ia_stranger_yel_detail_hungup_more2)));
					}
				}else{
					if (TextUtils.isEmpty(hungup_type)) {
						popNavi.setStrangerDetailIcon(true);
						mAdapter.setStrangerDetailIcon(true);
						moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.ia_stranger_detail_more2)));
					} else {
						popNavi.setStrangerDetailHungUpIcon(true);
						mAdapter.setStrangerDetailHungUpIcon(true);
						moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.ia_stranger_detail_guajixiu_more1)));
					}
				}
			}
		}
		mAdapter.setShowIcon(true);
		popNavi.setShowIcon(true);
		popNavi.changeDataSource(moreList);
		popNavi.setOnPopNaviItemClickListener(this);
		popNavi.setAnimationStyle(R.style.asp_popupAnimation);
		// The x offset from the anchor's left edge is anchor width minus popup width minus 11dp,
		// which puts the popup's right edge 11dp left of the anchor's right edge. The y offset
		// raises the popup by 5dp.
		popNavi.showAsDropDown(arg0, -popNavi.getWidth()+arg0.getWidth()+ApplicationUtils.dip2px(mContext, -11),ApplicationUtils.dip2px(mContext, -5));
		popNavi.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Dismissal restores full opacity, undoing the 0.4 dim set above.
						backgroundAlpha(1.0f);
						resetBackgroundAlpha();
					}
		
				});
	}
	
	private void addContactBlack(String phoneNum, int callType, String name){
		// Inserts into the blacklist store and reports an event before the result is checked. A
		// result of 0 shows a failure toast, 1 shows the blacklist icon in the detail fragment,
		// and 2 means the number is already listed; other values do nothing.
		int result = BlackWhiteListDBManager.addBlackList(phoneNum, callType, name);
		
		if(mark != null && "huangye".equals(mark.getSource())){
			YoushuUtil.onEventVersionNew(getApplicationContext(), "cal", "000058");// 黄页添加到黑名单
		}else{
			YoushuUtil.onEventVersionNew(getApplicationContext(), "cal", "000041");// 添加到黑名单
		}
		
		if (result == 0) {
			BaseToast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
		} else if (result == 1) {
			mStrangerDetailFragment.refreshBlackIco(View.VISIBLE);
			
		} else if (result == 2) {
			BaseToast.makeText(this, "已存在黑名单", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	
	/**
	 * Deletes only when isNeedIntercept says the number is listed. result starts true, so a number
	 * that was not listed also gets the removed toast and the hidden icon. Only a zero return from
	 * the delete keeps the icon and shows a failure toast.
	 */
	private void deleteBlacklist(int callType, String phoneNum) {
		boolean result = true;
		if(BlackWhiteListDBManager.isNeedIntercept(phoneNum)){
			int intRet = BlackWhiteListDBManager.deleteBlackWhiteListByNum(phoneNum, 0);
			if(intRet == 0){
				BaseToast.makeText(mContext,
						String.format("号码%s移出失败", phoneNum), Toast.LENGTH_SHORT).show();
				result = false;
			}
		}
		
		if (result) {
			BaseToast.makeText(mContext, "已移出黑名单", Toast.LENGTH_SHORT).show();
			mStrangerDetailFragment.refreshBlackIco(View.GONE);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 保存照片文件路径和头像数据
		if (outState != null) {
			// A null file is stored as a null path string, which the restore step treats as
			// absent.
			outState.putString("filepath", mCurrentPhotoFile != null ? mCurrentPhotoFile.toString() : null);
			outState.putByteArray("headPhoto", headPhoto);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Only fills fields that are still null, so values set since creation are not overwritten.
		if (mCurrentPhotoFile == null && savedInstanceState != null) {
			String string = savedInstanceState.getString("filepath");
			if (!TextUtils.isEmpty(string)) {
				mCurrentPhotoFile = new File(string);
			}
		}

		if (headPhoto == null && savedInstanceState != null) {
			headPhoto = savedInstanceState.getByteArray("headPhoto");
		}

	}
	
	/**
	 * 判断号码是否在黑名单中
	 * @param type
	 * @param number
	 * @return
	 */
	private boolean isInBlacklistOrNot(int type, String number) {
		// The answer comes from BlackWhiteListDBManager.isNeedIntercept(number) alone; the same
		// test picks the menu arrays and the blacklist toggles.
		boolean ret  = BlackWhiteListDBManager.isNeedIntercept(number);
		return ret;
    }
	
	//移除群
	private void showDeleteContactGroupDialog() {
		// Confirming removes this number from groupid through the interface; cancelling or
		// touching outside just closes the dialog.
		hintsDialog = new HintsDialog(mContext, "移出群", "是否将该成员移出群？");
		hintsDialog.setButton(new BaseDialog.ButtonListener() {
			@Override
			public void OnPositiveButtonClickListener(String username) {
				ChinasoftInterface.getInstance().moveoutGroup(mContext , 0, strangerNumer, groupid);
			}
		}, R.string.setting_add_number, R.string.cancel,
				R.string.setting_add_number, R.string.cancel);
		hintsDialog.setCancelable(true);
		hintsDialog.setCanceledOnTouchOutside(true);
		hintsDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		hintsDialog.show();
	}
	
	private String groupName;
	@Override
	public void OnPopNaviClick(int position) {
		// Positions are read under the same flags showTopbarMoreItem used. Admin: 0 remove from
		// group, 1 new contact, 2 add to existing, 3 mark, 4 share card, 5 blacklist toggle
		// without confirmation. Non-admin with a huangye mark: 0 share, 1 blacklist, 2 hang-up.
		// Enrich tab: 0 and 1 share, 2 blacklist, 3 hang-up. Otherwise: 0 mark, 1 share, 2
		// blacklist, 3 hang-up.
		if(isadmin){
			switch (position) {
			case 0:
				showDeleteContactGroupDialog();
				break;

			case 1:
				YoushuUtil.onEventVersionNew(mContext, "cal", "000015");// 新建联系人
				
				Intent intent = EditContactActivity.createIntent(this);
				intent.putExtra("phone", strangerNumer);
				intent.setAction(Intent.ACTION_INSERT);
				
				startActivityForResult(intent, CREATE_NEW_CONTACT);
				break;
			case 2:
				intent = ContactSelectActivity.createIntentForAddContact(mContext,false,false);
				intent.putExtra("ADD_TO_CONTACT", true);
				intent.putExtra("phone", strangerNumer);
				startActivityForResult(intent, ADD_TO_CONTACT);
				break;
				
			case 3:
				// The dialog receives the uncropped number and the handler whose arg1 == 1 branch
				// reloads the mark.
				final MarkNumberDialog markNumberDialog = new MarkNumberDialog(mContext, strangerNumer,handler);
				markNumberDialog.setCancelable(true);
				markNumberDialog.setCanceledOnTouchOutside(true);
				markNumberDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
				markNumberDialog.show();
				YoushuUtil.onEventVersionNew(mContext, "cal", "000140");
				break;
				
			case 4:
				//分享名片
				StartSendCard();
				break;
				
			case 5:
				if(!isInBlacklistOrNot(0, strangerNumer)){
					addContactBlack(strangerNumer, 0, strangerNumer);
				}else{
					YoushuUtil.onEventVersionNew(mContext, "cal", "000019");// 移除黑名单
					
					deleteBlacklist(0, strangerNumer);
				}
				
				break;
			}
		}else{
			if(mark != null && "huangye".equals(mark.getSource())){
				switch (position) {
				case 0:
					//分享名片
					StartSendCard();
					
					if(tab_action != null && tab_action.equals("enrich")){
						YoushuUtil.onEventVersionNew(mContext, "cal", "000171");
					}else{
						YoushuUtil.onEventVersionNew(mContext, "cal", "000040");// 黄页分享名片
					}
					
					break;
				case 1:
					if(!isInBlacklistOrNot(0, strangerNumer)){
						// Outside the admin branch, adding to the blacklist goes through the
						// confirmation dialog, while removal happens at once.
						addBlackContactDialog();
						YoushuUtil.onEventVersionNew(mContext, "cal", "000041");// 黄页添加到黑名单
					}else{
						deleteBlacklist(0, strangerNumer);
						YoushuUtil.onEventVersionNew(mContext, "cal", "000042");// 黄页移除黑名单
					}
					
					break;
				case 2:
					//挂机秀
					YoushuUtil.onEventVersionNew(mContext, "cal", "000189");
					startHungUp(hungup_link);
					break;
				default:
					break;
				}
			}else{
				if(tab_action != null && tab_action.equals("enrich")){
					switch (position) {
					case 0:
						StartSendCard();
						
						break;
					case 1:
						StartSendCard();
						YoushuUtil.onEventVersionNew(mContext, "cal", "000171");
						
						break;
					case 2:
						if(!isInBlacklistOrNot(0, strangerNumer)){
							addBlackContactDialog();
						}else{
							deleteBlacklist(0, strangerNumer);
							YoushuUtil.onEventVersionNew(mContext, "cal", "000019");
						}
						
						break;
					case 3:
						YoushuUtil.onEventVersionNew(mContext, "cal", "000189");
						startHungUp(hungup_link);
						break;
					default:
						break;
					}
				}else{
					switch (position) {
					case 0:
						YoushuUtil.onEventVersionNew(mContext, "cal", "000140");
						// mark
						final MarkNumberDialog markNumberDialog = new MarkNumberDialog(mContext, 
								NumberUtils.cropNumberByHeDuoHao(strangerNumer), handler);
						markNumberDialog.show();
						showContextMenu(mContext, strangerNumer, handler);
						break;
					case 1:
						StartSendCard();
						if(tab_action != null && tab_action.equals("enrich")){
							YoushuUtil.onEventVersionNew(mContext, "cal", "000171");
						}else{
							YoushuUtil.onEventVersionNew(mContext, "cal", "000017");
						}
						break;
					case 2:
						if(!isInBlacklistOrNot(0, strangerNumer)){
							addBlackContactDialog();
						}else{
							deleteBlacklist(0, strangerNumer);
							YoushuUtil.onEventVersionNew(mContext, "cal", "000019");
						}
						break;
					case 3:
						YoushuUtil.onEventVersionNew(mContext, "cal", "000189");
						startHungUp(hungup_link);
						break;
					default:
						break;
					}
				}
			}
		}

	}
	
	private void showContextMenu(Context context, final String numbers, Handler handler) {
		ArrayList<String> data = new ArrayList<String>();
		data.addAll(Arrays.asList(getResources().getStringArray(R.array.mark_type)));
	}

	public void setLastCallerInfoQuery(final CallerInfoQuery lastCall) {
		// Keeps the query here and forwards it to the detail fragment, which must already exist.
		lastCallerlog = lastCall;
		mStrangerDetailFragment.setLastCallerInfoQuery(lastCall);
	}
	
	public CallerInfoQuery getLastCallerInfoQuery() {
		return lastCallerlog;
	}
	
	private CallerInfoQuery lastCallerlog;
	
	private void refreshMark(final MarkNumberInfo markNumberInfo) {
		// Called from the executor thread. AccountManager2 is initialised on that thread, and the
		// view work is then posted to the UI thread. A user mark shows the marked-as text and a
		// mark avatar; any other mark shows its text and loads the photo once. A huangye source
		// outside the enrich tab hides the network buttons.
		AccountManager2.getInstance().init(mContext);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (markNumberInfo != null) {
					String markTagContent = markNumberInfo.getMarkContent();
					markTag.setVisibility(View.VISIBLE);
					if (markNumberInfo.getMarkType() == MarkType.USER_MARK) {
						markTag.setText("已标记为" + markTagContent);
						ApplicationUtils.setMarkHeadPortrait(mContext, markNumberInfo.getMarkContent(), mImgContactPhoto);
					} else {
						markTag.setText(markTagContent);
						String normalizeNumber = PhoneNumUtilsEx.onlyKeepDigits(strangerNumer, true);
						if (!TextUtils.isEmpty(strangerNumer) && !isHasLoadPhoto) {
							GlidePhotoLoader.getInstance(mContext).loadPhotoForce(mContext, mImgContactPhoto, strangerNumer,0 ,true, false,new ProfilePhotoListener() {
								
								@Override
								public void onLoadFinish(AvatarModel avatarModel) {
									// Once the avatar model arrives, the VIP id and level icons
									// are set from it.
									GlidePhotoLoader.setVipIcon(GlidePhotoLoader.getVipMsg(avatarModel),ivVipId,ivVipLevel,false);
								}
							});
							isHasLoadPhoto = true;
						}
					}
					// 屏蔽掉底部“视频电话”“网络电话”
					if ("huangye".equals(markNumberInfo.getSource())
							&& !"enrich".equals(tab_action)) {
						mTvNetVideo.setVisibility(View.GONE);
						mTvNetVoice.setVisibility(View.GONE);
						isHuangYe = true;
					}
				} else {
					// With no mark the tag is hidden, the photo is loaded once, and the asset
					// table is then checked by the digits-only number.
					markTag.setVisibility(View.INVISIBLE);
					String normalizeNumber = PhoneNumUtilsEx.onlyKeepDigits(strangerNumer, true);
					if (!TextUtils.isEmpty(strangerNumer) && !isHasLoadPhoto) {
						GlidePhotoLoader.getInstance(mContext).loadPhotoForce(mContext, mImgContactPhoto, strangerNumer,0 ,true , false , new ProfilePhotoListener() {
							
							@Override
							public void onLoadFinish(AvatarModel avatarModel) {
								GlidePhotoLoader.setVipIcon(GlidePhotoLoader.getVipMsg(avatarModel),ivVipId,ivVipLevel,false);
							}
						});
						isHasLoadPhoto = true;
					}
					// Runs on the UI thread, so the first call reads the whole asset file there.
					String haoduanTagContent = getYellowPagedata().get(normalizeNumber);
					if (!TextUtils.isEmpty(haoduanTagContent)
							&& !"enrich".equals(tab_action)) {
						markTag.setVisibility(View.VISIBLE);
						markTag.setText(haoduanTagContent);
						mTvNetVideo.setVisibility(View.GONE);
						mTvNetVoice.setVisibility(View.GONE);
						isHuangYe = true;
					}
				}
			}
		});
	}


	/**
	 * Filled once from the asset file and kept for this instance; an empty map triggers another
	 * read on the next call.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private Map<String, String> getYellowPagedata() {
		// A filled map is returned as is.
		if (map.size() > 0) {
		} else {
			try {
				InputStream open = mContext.getResources().getAssets()
						.open("data4.txt");
				InputStreamReader inputStreamReader = new InputStreamReader(
						open, "UTF-8");
				BufferedReader reader = new BufferedReader(inputStreamReader);
				// A non-null seed makes the loop run at least once; the loop stops when readLine
				// returns null at the end of the file.
				String readLine = "2";

				while (readLine != null) {

					readLine = reader.readLine();
					if (readLine != null) {
						// 每行格式: 前缀:名称-号码 名称-号码 ...
						String split = readLine.split(":")[1];
						String[] split2 = split.split(" ");
						for (int i = 0; i < split2.length; i++) {
							String number = split2[i];
							String[] split3 = number.split("-");
							// The key is the part after the dash and the value the part before: a
							// line p:A-1 B-2 maps 1 to A and 2 to B. A later entry for the same
							// number replaces an earlier one.
							map.put(split3[1], split3[0]);
						}

					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return map;
	}

	public void refreshRcs(String number, boolean isSurpport) {
		
	}

	public void rcsCapFinished(final String number, final String path) {
		// Passes on whether a non-empty path came back.
		refreshRcs(number, !TextUtils.isEmpty(path));
	}
	
     @Override
 	public void finish() {
 		super.finish();
 		// Every close, including those from onActivityResult and the back controls, plays the
 		// finish animation.
 		overridePendingTransition(R.anim.asp_activity_finish_in, R.anim.asp_activity_finish_out);
 	}

	@Override
	public void onMarkSelectedClick() {
		// Reloads the mark without clearing isHasLoadPhoto, so, unlike the handler path, the
		// avatar is not reloaded.
		bindMark();
	}
	/**
	 * Static list of the contacts chosen for vCard sharing, set in onActivityResult.
	 */
	private static List<BaseContact> baseContacts;
	
	private void startSendMessageActivity(String phoneNumber) {
        // Empty, -1 and -2 show a toast instead; the search flags from the intent go with the
        // request.
        if (!TextUtils.isEmpty(phoneNumber) && !phoneNumber.equals("-1") && !phoneNumber.equals("-2")) {
			ChinasoftInterface.getInstance().startNewMsg(this,phoneNumber,fromSearch,fromGlobalSearch);
        }else{
        	BaseToast.makeText(mContext, "未知号码，不可发送信息", Toast.LENGTH_SHORT).show();
        }
    }
	
	/*
	 * 拨打电话
	 */
	private void startPlaceCall(String phoneNumber) {
		// Same guard as messaging; the call goes through ChinasoftInterface.startCallNumber.
		if (!TextUtils.isEmpty(phoneNumber) && !phoneNumber.equals("-1") && !phoneNumber.equals("-2")) {
			ChinasoftInterface.getInstance().startCallNumber(this,phoneNumber);
		}else{
        	BaseToast.makeText(mContext, "未知号码，不可拨打", Toast.LENGTH_SHORT).show();
        }
	}
	
	private void startPlaceNetWorkCall(String phoneNumber) {
		if (!TextUtils.isEmpty(phoneNumber) && !phoneNumber.equals("-1") && !phoneNumber.equals("-2")) {
			// On the enrich tab the call goes through the enrich path with enrich_name and
			// enrich_link and reports its own event; otherwise a plain network call starts.
			if (tab_action != null && tab_action.equals("enrich")) {
				ChinasoftInterface.getInstance().startEnrichCallNumber(this,phoneNumber,enrich_name,enrich_link);
				YoushuUtil.onEventVersionNew(mContext, "cal", "000167");
			} else {
				ChinasoftInterface.getInstance().startNetWorkCallNumber(this,phoneNumber);
			}
		}else{
        	BaseToast.makeText(mContext, "未知号码，不可拨打", Toast.LENGTH_SHORT).show();
        }
	}
	
	private void startVideoCall(String phoneNumber) {
		// Same guard as the other starters, then the video call request.
		if (!TextUtils.isEmpty(phoneNumber) && !phoneNumber.equals("-1") && !phoneNumber.equals("-2")) {
			ChinasoftInterface.getInstance().startVideoCallNumber(this,phoneNumber);
		}else{
        	BaseToast.makeText(mContext, "未知号码，不可拨打", Toast.LENGTH_SHORT).show();
        }
	}
	
	private void startHungUp(String url){
		// Passes hungup_link as received; it is null when the intent had no such extra.
		ChinasoftInterface.getInstance().startHungUpUrl(this ,url);
	}
	
	public void addBlackContactDialog() {
		// Shown only once sDetailContact exists, which refreshData ensures. Confirming adds the
		// number to the blacklist with type 0 and the number as its name, with the result reported
		// through addContactBlack.
		if (sDetailContact != null) {
			hintsDialog = new HintsDialog(mContext,"加入黑名单", "加入黑名单,将不再收到对方的所有消息和来电");
			hintsDialog.setButton(new BaseDialog.ButtonListener() {
				@Override
				public void OnPositiveButtonClickListener(String username) {
					
					addContactBlack(strangerNumer, 0, strangerNumer);
				}
			}, R.string.mca_add_black, R.string.cancel);
			hintsDialog.show();
			hintsDialog.setCanceledOnTouchOutside(true);
		}
	}
	
}
