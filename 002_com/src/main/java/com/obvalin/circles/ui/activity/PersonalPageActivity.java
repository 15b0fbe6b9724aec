/*
 * Shows one user's page: a header with cover, portrait, name, mood, sex, constellation and area
 * sits above a pull-to-refresh list of that user's broadcasts. Which actions appear depends on
 * whether the page belongs to the signed-in account and on the status flags in mInfo. onCreate
 * reads the user id and display hints from the intent and builds the views in initView. It then
 * either restores mInfo and mDataList from JSON in the saved Bundle or asks
 * PersonalBroadcastManager for cached user info; PersonalInfoLoadDataListener fills mInfo, redraws
 * the header and decides whether broadcasts load, hide behind a footer, or stay empty. mDataList
 * is cleared and refilled in place and never reassigned, so the adapter and BroadcastDataListener
 * built from it see the same list object.
 */
package com.obvalin.circles.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.manager.LoginAssist;
import com.obvalin.circles.manager.PersonVestManager;
import com.obvalin.circles.manager.PersonalBroadcastManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.Comment;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.FriendMembersModel;
import com.obvalin.circles.model.PersonLocalName;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.ui.adapter.PersonalTimelineAdapter;
import com.obvalin.circles.ui.utils.AreaUtils;
import com.obvalin.circles.ui.utils.CommentViewUtils;
import com.obvalin.circles.ui.view.CircleAlertDialog;
import com.obvalin.circles.ui.view.FriendRefreshView;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.FileUtils;
import com.obvalin.circles.utils.ImageTools;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.cache.ImageCache;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人空间
 */
public class PersonalPageActivity extends BaseBroadcastListActivity implements View.OnClickListener,View.OnTouchListener{
    /**
     * Bundle key under which mInfo is passed to FriendsSettingActivity as a Serializable and read
     * back from that screen's result intent.
     */
    public static final String CURRENT_PERINFO = "CURRENT_PERSON_INFO";
    /**
     * Intent extra that puts the page in answer-a-request mode: the add button reads as agreed, an
     * ignore button appears for status 3, and addFriend calls agree2BeFriend instead of addFriend.
     */
    public static final String EXTRA_IS_AGREEN = "extra_is_agreen";
    private static final String TAG = PersonalPageActivity.class.getSimpleName();

    /**
     * Intent extra holding the long id of the user whose page is shown; a missing extra yields 0.
     */
    public static final String EXTRA_USERID = "userid";

    /**
     * Request code for FriendsSettingActivity; onActivityResult either applies a friend release or
     * copies the changed settings back into mInfo.
     */
    public static final int requestCode_FriendsSettings = 90;// 好友设置requestCode

    /**
     * Rows shown by mAdatper; the header view is not counted, so list positions must be shifted by
     * the header count before indexing.
     */
    private List<Broadcast> mDataList = new ArrayList<Broadcast>();
    private PersonalTimelineAdapter mAdatper;

    private ImageView mBackView; // 返回

    private PersonalBroadcastManager mManager;
    private PersonVestManager perVestManager;
    /**
     * Fixed for the activity's life and compared with Account.getUserId() throughout to tell the
     * signed-in user's own page from someone else's.
     */
    private long mPersonid; // 用户id
    /**
     * Taken from the last Friend shown by updateUserInfoView; the ignore request and the reload in
     * mListener use it rather than the intent id.
     */
    private long mCurrentUid; // 用户id

    /**
     * Shown in the portrait view by initView before any user info arrives.
     */
    private String mHeadPortrait; // 头像 (从联系人传递过来)
    private String mUserName; // 用户名 (从联系人传递过来)

    private ImageView mCoverImage; // 封面
    private ImageView mPortraitImage; // 头像
    private TextView mNickNameText; // 昵称
    private ImageButton mMembersBtn; // 群成员
    private TextView mMoodText; // 心情
    private ImageView mSexImage; // 性别
    private TextView mConstellationText; // 星座
    private TextView mAreaText; // 地区
    private Button btn4AddFriend; // 加为好友
    private Button btn4AddFriend2; // 忽略
    private RelativeLayout mSendBroadcastRL;
    /**
     * Null until the cache load or a saved-state restore fills it; onRefresh, updateUserInfoView's
     * settings check and updateLocalName test it for null before use.
     */
    private Friend mInfo; // 好友信息对象

    private ImageFetcher mFetcher;
    private DisplayImageOptions options;
    /**
     * Copied from EXTRA_IS_AGREEN in onCreate and read by updateUserInfoView and addFriend.
     */
    private boolean isAgreen;

    private CircleManager mCircleManager;

    // 下拉状态时的颜色
    private Drawable mTitleBarBackground;
    private RelativeLayout mTitleBar;
    private TextView mTitleBarText;
    private View mHeaderView; // listivew headerview
    private LoginAssist loginAssist;

    private TextView tvNoDataTips;
    /**
     * Footer shown when the user is shielded; shieldFriendView and loadFromServer add it, and
     * several paths remove it.
     */
    private View view4isShield;// listview footview显示被屏后的布局
    private View view4AddFriendArea ;
    /**
     * Footer shown when there are no broadcasts; its tip text is cleared on the user's own page
     * after a server load.
     */
    private View noBroadcastView;
    /**
     * Title bar background whose alpha follows the header's scroll position.
     */
    private View view4TitlBg;//TitleBar Bg

    /**
     * Bundle keys for onSaveInstanceState; the third one stores mCoverImageSavePath.
     */
    private static final String STORE_RANGE_FLAG_LIST = "STORE_RANGE_FLAG_LIST";
    private static final String STORE_RANGE_FLAG_INFO = "STORE_RANGE_FLAG_INFO";
    private static final String STORE_RANGE_FLAG_PORTRAIT_URL = "STORE_RANGE_FLAG_PORTRAIT_URL";

    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private CircleContext.DataListener mDataListener;

    private ImageButton mood_edit_button;
    private RelativeLayout header_mood_layout;

    // 弹出框上设置点击事件
    private PopupWindow mPopupwinow = null;
    /**
     * Popup menu layout, inflated once in initMoodAndMoreFuncUI; its items get click handlers only
     * on the user's own page.
     */
    private View llyPopView;
    private TextView popup_view_modify_personal, popup_view_message, popup_view_myflow, popup_view_setting,
           popup_view_my_stranger_card,popup_view_changhead;

    private ImageButton mSettingBtn;

    /**
     * Only its mood is written, copied from each loaded mInfo.
     */
    private Friend savePerInfo = new Friend();
    /**
     * Path of the compressed file the crop screen writes to; a new path is made for each picked
     * image, uploaded after a 1003 result, set to empty when a cover upload fails, and kept across
     * recreation.
     */
    private String mCoverImageSavePath;

    /**
     * Chooses cover or portrait handling: true after tapping the cover, reset to false when the
     * menu opens; gotoCropImage, onActivityResult and updateUserInfoView branch on it.
     */
    private boolean isCoverImage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call in this method or in initView.
        setContentView(R.layout.activity_personal_page);

        mContext = this;

        // Extras are read before initView because it uses mHeadPortrait, mUserName and mPersonid
        // to fill the header and build the adapter.
        mPersonid = getIntent().getLongExtra(EXTRA_USERID, 0);
        mHeadPortrait = getIntent().getStringExtra("portrait");
        mUserName = getIntent().getStringExtra("username");
        isAgreen = getIntent().getBooleanExtra(EXTRA_IS_AGREEN, false);

        // mFetcher and options must exist before initView, which loads the portrait with them.
        mFetcher = ImageFetcher.getFetcherInstance(PersonalPageActivity.this);
        mManager = mCircleContext.getManager(PersonalBroadcastManager.class);
        perVestManager = mCircleContext.getManager(PersonVestManager.class);
        mCircleManager = CircleContext.getCircleContext().getManager(CircleManager.class);
        loginAssist = LoginAssist.getInstance(PersonalPageActivity.this);
        options = mFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo);

        // Footers are inflated once here so later addFooterView and removeFooterView calls always
        // work on these same instances.
        view4TitlBg = findViewById(R.id.title_Bg);
        noBroadcastView = getLayoutInflater().inflate(R.layout.footer_view_no_broadcast_personal_page, null);
        view4isShield = getLayoutInflater().inflate(R.layout.footer_view_issheild_personal_page, null);
        tvNoDataTips = (TextView) noBroadcastView.findViewById(R.id.tv_no_data_tips);

        // initView sets mBroadcastList and mAdatper, which the restore path and listener
        // registration below need.
        initView();
        changeTheme();
        // 个人界面 无心情按钮不可编辑 网络加载成功方可编辑
        header_mood_layout.setClickable(false);
        
        // On recreation nothing is fetched: mInfo and the broadcast list come back as JSON, and
        // the list is parsed only when the info string is present.
        if (savedInstanceState != null) {
            LogF.d("chisave", savedInstanceState.toString());
            Gson gsonInstance = Util4Broadcast.getGsonInstance();

            String personal_info = savedInstanceState.getString(STORE_RANGE_FLAG_INFO);
            String data_json = savedInstanceState.getString(STORE_RANGE_FLAG_LIST);

            if (!TextUtils.isEmpty(personal_info)) {
                mInfo = gsonInstance.fromJson(personal_info, Friend.class);
                // A TypeToken is needed so Gson keeps the generic element type when parsing the
                // list.
                List<Broadcast> list = gsonInstance.fromJson(data_json, new TypeToken<List<Broadcast>>() {}.getType());
                mDataList.addAll(list);
            }
            mCoverImageSavePath = savedInstanceState.getString(STORE_RANGE_FLAG_PORTRAIT_URL);
            // If no info was saved, mInfo is still null here and updateUserInfoView returns
            // without change.
            updateUserInfoView(mInfo);
        } else {
            // 数据库的数据
            mManager.loadUserInfoFromCache(mPersonid, new PersonalInfoLoadDataListener(), true);
        }

        // 广播缓存数据监听
        mDataListener = new BroadcastDataListener(mAdatper, mDataList);
        // Both listeners registered here, plus the local-name one, are unregistered in onDestroy.
        mCircleContext.registDataListener(Broadcast.class, mDataListener);
        // mListener reloads the user from the server when notified with id -1024.
        mCircleContext.registDataListener(RelationModel.class, mListener);

        // Local-name changes for contacts update the shown nickname while the page is open.
        registerPersonLocalNameChangeEvent();
        // 点击事件
        mBroadcastList.addOnTouchListener(this);
        
        // Opens the detail screen for the tapped broadcast, passing the user id and broadcast id
        // as strings.
        mBroadcastList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                //去掉头文件
                int headNum = mBroadcastList.getListView().getHeaderViewsCount();
                // Positions count the header rows; with one header, position 3 maps to index 2 and
                // opens only if mDataList holds at least three items.
                if (mDataList != null && mDataList.size() > (position-headNum)) {
                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_DETAIL");
                    Broadcast broad = mDataList.get(position-headNum);
                    intent.setClass(mContext, BroadcastDetailActivity.class);
                    intent.putExtra("uid", broad.userid + "");
                    intent.putExtra("bid", broad.broadid + "");

                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Starts from the app drawable and swaps in the theme manager's version when a non-default
     * theme is active.
     */
    private void changeTheme() {
        mTitleBarBackground = getResources().getDrawable(R.drawable.actionbar_background_color);
        if (!mThemeManager.isDefault) {
            mTitleBarBackground = mThemeManager.getResourcesDrawable(R.drawable.actionbar_background_color);
        }
    }

    // 设置心情 更多按钮
    private void initMoodAndMoreFuncUI() {
        // Needs mHeaderView and mSendBroadcastRL, which initView sets before calling this.
        mSettingBtn = (ImageButton) findViewById(R.id.header_personal_setting_btn);

        llyPopView = getLayoutInflater().inflate(R.layout.popup_view, null);
        mood_edit_button = (ImageButton) mHeaderView.findViewById(R.id.mood_edit_button);
        popup_view_changhead = (TextView) llyPopView.findViewById(R.id.popup_view_changhead);
        popup_view_my_stranger_card = (TextView) llyPopView.findViewById(R.id.popup_view_my_stranger_card);
        popup_view_modify_personal = (TextView) llyPopView.findViewById(R.id.popup_view_modify_personal);
        popup_view_message = (TextView) llyPopView.findViewById(R.id.popup_view_message);
        popup_view_setting = (TextView) llyPopView.findViewById(R.id.popup_view_setting);
        popup_view_myflow = (TextView) llyPopView.findViewById(R.id.popup_view_my_flow);

        // On the user's own page the settings button opens the popup menu and the send row is
        // shown; for others it opens FriendsSettingActivity for a result carrying mInfo.
        if (Account.getUserId() == mPersonid) {
            mSettingBtn.setVisibility(View.VISIBLE);
            setMoodAndMore();
            mSendBroadcastRL.setVisibility(View.VISIBLE);
            mSendBroadcastRL.setOnClickListener(this);
        } else {
            mSendBroadcastRL.setVisibility(View.GONE);
            mSettingBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_CLICK_MORE");

                    // mInfo may still be null if the info load has not finished; it is sent as is.
                    Intent intent = new Intent(PersonalPageActivity.this, FriendsSettingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(CURRENT_PERINFO, mInfo);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, requestCode_FriendsSettings);
                }
            });

        }

    }

    /**
     * Wires the own-page popup menu; the PopupWindow is created lazily on the first tap and reused
     * afterwards.
     */
    private void setMoodAndMore() {
        mSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the cover flag so a crop started from the change-head item uses the
                // square portrait settings and saves a portrait.
                isCoverImage = false;
                if (mPopupwinow == null) {

                    // The window is focusable, and the transparent background set below lets a tap
                    // outside it dismiss it.
                    mPopupwinow = new PopupWindow(llyPopView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                }

                BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_CLICK_MORE");
                mPopupwinow.setBackgroundDrawable(new ColorDrawable(0));
                // 设置动画
                mPopupwinow.setAnimationStyle(R.style.MyPopupMenuAnimaiton);
                // 让PopupWindow显示在mSettingBtn的下方
                mPopupwinow.showAsDropDown(mSettingBtn, 0, -25);
                // Applies the settings made after the popup was shown.
                mPopupwinow.update();
            }
        });

        
        popup_view_changhead.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // isCoverImage was reset when the menu opened, so the crop that follows this
                // choice is 1:1 at 150x150.
                showChooseDilaog(1);
            }
        });
        popup_view_my_stranger_card.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_EDIT_MY_STRANGER_CARD");
                Intent intent = new Intent(PersonalPageActivity.this,StrangerCardSettingActivity.class);
                startActivity(intent);
            }
        });
        
        // The remaining menu items are dispatched by id in onClick.
        popup_view_modify_personal.setOnClickListener(this);
        popup_view_message.setOnClickListener(this);
        popup_view_setting.setOnClickListener(this);
        popup_view_myflow.setOnClickListener(this);
    }

    /**
     * Replaces the list with cached broadcasts; an empty or null cache leaves the list empty and
     * starts a simulated pull-down so the refresh listener can fetch from the server.
     */
    private void loadUserBroadcastFromCache() {
        mManager.loadBroadcastFromCache(mPersonid, new BaseManager.LoadDataListener<Broadcast>(){
            @Override
            public void onFinish(List<Broadcast> data, BaseManager.LoadFrom from) {
                mDataList.clear();
                if (data == null || data.isEmpty()) { 
                    mBroadcastList.simulateDropListView(); 
                } else {
                    if (data != null) {
                        mDataList.addAll(data);
                        // With data, the empty footer is dropped and both pull directions are
                        // enabled.
                        mBroadcastList.removeFooterView(noBroadcastView);
                        mBroadcastList.setMode(FriendRefreshView.Mode.BOTH);
                    }
                    mAdatper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String e) {}

        });
    }

    /**
     * Receives user info; from tells the source, and several branches act only for CACHE or for
     * SERVER results.
     */
    protected class PersonalInfoLoadDataListener implements BaseManager.LoadDataListener<Friend> {
        @Override
        public void onFinish(List<Friend> data, BaseManager.LoadFrom from) {
            Log.d("test", "loadFrom = "
                    + (BaseManager.LoadFrom.CACHE == from ? "cache" : (BaseManager.LoadFrom.DB == from ? "db"
                            : (BaseManager.LoadFrom.SERVER == from ? "server" : "none"))));

            if (data != null && !data.isEmpty() && data.get(0) != null) {
                mInfo = data.get(0);
                // Expands buddysettingflag into flags: 1 sets isattention, 2 sets isblack, 3 sets
                // both, 4 sets isshield, 6 sets isblack and isshield; other values leave the flags
                // as loaded. It only sets flags to 1 and never clears them.
                switch (mInfo.buddysettingflag) {
                case 1:
                    mInfo.isattention = 1;
                    break;
                case 2:
                    mInfo.isblack = 1;
                    break;
                case 3:
                    mInfo.isblack = 1;
                    mInfo.isattention = 1;
                    break;
                case 4:
                    mInfo.isshield = 1;
                    break;
                case 6:
                    mInfo.isblack = 1;
                    mInfo.isshield = 1;
                    break;

                default:
                    break;
                }

                // From cache, broadcasts show at once for the own page or for a status-1 user who
                // is not shielded; flag 4 sets isshield, so such a user is skipped here.
                if (from == BaseManager.LoadFrom.CACHE && (mInfo.userid == Account.getUserId() || (mInfo.status == 1 && mInfo.isshield == 0))){
                    loadUserBroadcastFromCache();
                }
                // The header is refreshed before the list decisions below, which rely on the
                // visibility it sets.
                updateUserInfoView(mInfo);
                
                if(mInfo != null){
                    // Only the mood is kept in savePerInfo.
                    savePerInfo.mood  = mInfo.mood ;
                }
                
                // 加载成功 个人界面 心情按钮可编辑
                if (BaseManager.LoadFrom.SERVER == from ) {
                    header_mood_layout.setClickable(true);
                }

                // For another user, any status other than 1 empties the list and disables refresh;
                // with status 1, only a server result picks the shield footer, the no-broadcast
                // footer for a reverse block, or the cached broadcasts.
                if(mInfo.userid != Account.getUserId()){
                    if (mInfo.status != 1) {
                        // Guarded so the removal runs only when a footer is attached.
                        if (mBroadcastList.getFooterViewsCount() > 0) {
                            mBroadcastList.removeFooterView(view4isShield);
                        }
                        mDataList.clear();
                        mAdatper.notifyDataSetChanged();
                        mBroadcastList.setMode(FriendRefreshView.Mode.DISABLED);
                    } else if (from == BaseManager.LoadFrom.SERVER){
                        if (mInfo.isshield == 1) {
                            shieldFriendView();
                        } else if (isReverseBlackFriend()) {
                            reverseBlackFriendView();
                        } else {
                            loadUserBroadcastFromCache();
                        }
                    }
                } 
            }

            // Runs for every result, including a null or empty list.
            getFriendMembers(data);
        }

        @Override
        public void onFailed(String e) {}
    }

    /**
     * Passes the last shown broadcast to the manager and replaces the whole list with the result.
     * A result the same size as the current list counts as nothing new: 20 shown and 20 returned
     * only ends the refresh, while 30 returned replaces the list with those 30.
     */
    private void loadNextPage() {
        mManager.getNextPageBroadcast(mPersonid, new BaseManager.LoadDataListener<Broadcast>() {

            @Override
            public void onFinish(List<Broadcast> data, BaseManager.LoadFrom from) {

                // On the user's own page the no-broadcast footer loses its tip text and icon.
                if (Account.getUserId() == mPersonid) {
                    tvNoDataTips.setText("");
                    tvNoDataTips.setCompoundDrawables(null, null, null, null);
                }

                if (data != null && data.size() > 0) {
                    mBroadcastList.removeFooterView(noBroadcastView);
                } else {
                    // The no-broadcast footer is added only when exactly one footer is attached.
                    if (mBroadcastList.getFooterViewsCount() == 1) {
                        mBroadcastList.addFooterView(noBroadcastView);
                    }
                }

                // Size equality is the only end-of-data test; item contents are not compared.
                if (data != null && data.size() == mDataList.size()) {
                    // 刷新到最后 应该 显示没有新广播了
                    if (from == BaseManager.LoadFrom.SERVER) {
                        if (mDataList.size() > 0) {
                            mBroadcastList.handEventComplete();
                            
                        } else { // boadcasts.size==0 没数据了
                            mBroadcastList.handEventComplete();
                            // A server result with both lists empty leaves only pull-from-start,
                            // so load-more stops firing.
                            mBroadcastList.setMode(FriendRefreshView.Mode.PULL_FROM_START);
                        }
                    }
                } else { // 有新数据 更新数据内容
                    mDataList.clear();
                    if (data != null) {
                        mDataList.addAll(data);
                    }
                    mAdatper.notifyDataSetChanged();
                    mBroadcastList.handEventComplete();
                }
            }

            @Override
            public void onFailed(String e) {
                // Ends the refresh animation so the list can be pulled again after a failure.
                mBroadcastList.handEventComplete();
            }
        }, getLastBroadcast(mDataList));
    }

    // getFriendMembers
    private void getFriendMembers(List<Friend> data) {
        // A synchronous lookup returns a status; -1 starts an async fetch whose listener updates
        // the button, with null passed on the own page and the loaded friend list otherwise.
        int status = mCircleManager.getFriendMembers(mPersonid);
        updateMembersView(status);
        if (status == -1) {
            if (mPersonid == Account.getUserId()) {
                mCircleManager.getFriendMembers(null, mMenbersListener);
            } else {
                mCircleManager.getFriendMembers(data, mMenbersListener);
            }
        }
    }

    /**
     * The result is posted to the UI thread before touching views, and the status comes from the
     * first element.
     */
    private BaseManager.LoadDataListener<FriendMembersModel> mMenbersListener = new BaseManager.LoadDataListener<FriendMembersModel>() {
        @Override
        public void onFinish(final List<FriendMembersModel> data, BaseManager.LoadFrom from) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateMembersView(data.get(0).status);
                }
            });
        }

        @Override
        public void onFailed(String e) {}
    };

    // updateMembersView
    private void updateMembersView(int status) {
        // A positive status shows the members button, with 62 choosing a different icon; zero or
        // below, including the -1 pending value, hides it.
        if (status > 0) {
            if (status == 62) {
                mMembersBtn.setImageResource(R.drawable.circle_members_nian);
            } else {
                mMembersBtn.setImageResource(R.drawable.circle_members);
            }
            mMembersBtn.setVisibility(View.VISIBLE);
        } else {
            mMembersBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list with a fresh server load; a first item with isshield set empties the list,
     * adds the shield footer if no footer is attached and disables refresh. Every result ends the
     * refresh and notifies the adapter.
     */
    private void loadFromServer() {
        mManager.loadBroadcastFromServer(mPersonid, new BaseManager.LoadDataListener<Broadcast>() {
            @Override
            public void onFinish(List<Broadcast> list, BaseManager.LoadFrom from) {
                if (Account.getUserId() == mPersonid) {
                    tvNoDataTips.setText("");
                    tvNoDataTips.setCompoundDrawables(null, null, null, null);
                }
                mDataList.clear();
                if (list != null && list.size() > 0) {
                    if (list.get(0).isshield == 0) {
                        mDataList.addAll(list);
                        mBroadcastList.removeFooterView(noBroadcastView);
                        mBroadcastList.setMode(FriendRefreshView.Mode.BOTH);
                    } else {
                        mDataList.clear();
                        if (mBroadcastList.getFooterViewsCount() == 0) {
                            mBroadcastList.addFooterView(view4isShield);
                        }
                        mBroadcastList.setMode(FriendRefreshView.Mode.DISABLED);
                    }
                } else {
                    if (mBroadcastList.getFooterViewsCount() == 1) {
                        mBroadcastList.addFooterView(noBroadcastView);
                    }
                }
                mBroadcastList.handEventComplete();
                mAdatper.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String e) {
                mBroadcastList.handEventComplete();
                // The failure string is parsed as an integer status code to choose the toast text.
                String tip = Constant.getStrByStatusCodeCommon4GetDatas(mContext, Integer.parseInt(e));
                showToast(tip);
            }
        });
    }

    private void initView() {
        // The header is inflated first because the header fields, the popup wiring and the list
        // header all need it.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.view_personal_page_header, null);

        mBroadcastList = (FriendRefreshView) findViewById(R.id.personal_page_listview);

        mBackView = (ImageView) findViewById(R.id.header_personal_back_btn);

        mTitleBar = (RelativeLayout) findViewById(R.id.personal_page_title_bar);
        mTitleBarText = (TextView) findViewById(R.id.header_personal_title_text);

        mCoverImage = (ImageView) mHeaderView.findViewById(R.id.header_personal_page_cover);
        mPortraitImage = (ImageView) mHeaderView.findViewById(R.id.header_personal_page_portrait);
        mNickNameText = (TextView) mHeaderView.findViewById(R.id.header_personal_page_name);
        mMembersBtn = (ImageButton) mHeaderView.findViewById(R.id.header_personal_page_members_id);
        mMoodText = (TextView) mHeaderView.findViewById(R.id.header_personal_page_mood);
        mSexImage = (ImageView) mHeaderView.findViewById(R.id.header_personal_page_sex);
        mConstellationText = (TextView) mHeaderView.findViewById(R.id.header_personal_page_constellation);
        mAreaText = (TextView) mHeaderView.findViewById(R.id.header_personal_page_area);
        view4AddFriendArea = mHeaderView.findViewById(R.id.ll_area_add_friend);
        btn4AddFriend = (Button) mHeaderView.findViewById(R.id.header_personal_add_friend);
        btn4AddFriend2 = (Button) mHeaderView.findViewById(R.id.header_personal_add_friend2);

        header_mood_layout = (RelativeLayout) mHeaderView.findViewById(R.id.header_mood_layout);

        mSendBroadcastRL = (RelativeLayout) mHeaderView.findViewById(R.id.personal_send_rl);

        // Intent-provided portrait and name are shown until real user info replaces them.
        mFetcher.loadImage(mHeadPortrait, mPortraitImage, options, null);
        mNickNameText.setText(mUserName);

        // Setting even a null listener marks the bar clickable, so taps on it are consumed instead
        // of reaching the list beneath.
        mTitleBar.setOnClickListener(null);
        // add mood more function
        initMoodAndMoreFuncUI();
        View view = findViewById(R.id.beside_broadcast_response_dialog_view_id);
        // Sending a comment reports the event and hands the comment and its broadcast to the
        // manager; show and hide need no action here.
        mResponseUtils = new CommentViewUtils(mContext, view, mBroadcastList.getListView(), new CommentViewUtils.IComment() {
            @Override
            public void send(Comment comment, Broadcast broadcast) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_COMMENT_SEND");
                mManager.sendCommentAndFalse(comment, broadcast);
            }

            @Override
            public void commentViewShow() {

            }

            @Override
            public void commentViewHide() {

            }
        });

        // 对listview的操作 start
        mBroadcastList.getListView().addHeaderView(mHeaderView, null, false);
        // The adapter receives the same mDataList instance that every load path clears and
        // refills.
        mAdatper = new PersonalTimelineAdapter(mContext, mDataList, mPersonid);

        mBroadcastList.setAdapter(mAdatper);
        // Fades the title bar background and text in as the header scrolls up under the bar.
        mBroadcastList.addOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @SuppressLint("NewApi")
            @Override
            public void onScroll(AbsListView view, int l, int t, int oldl) {

                // 计算背景色渐变
                float alpha = 0.0f;
                // The fade spans the header height minus the bar height; the header's window
                // y-position drives it.
                int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.bar_height);
                // 背景渐变区域（大图高度 − 标题栏高度）
                int scrollY = mHeaderView.getHeight();

                int[] arrayOfInt = new int[2];
                mHeaderView.getLocationInWindow(arrayOfInt);

                int i = scrollY - titleBarHeight;
                int j = Math.abs(arrayOfInt[1]);
                // Alpha is recomputed only while the header top is at or above 200 px in the
                // window.
                if (arrayOfInt[1] <= 200) {
                    if (j > i) {
                        view4TitlBg.setAlpha(1f);
                        mTitleBarText.setAlpha(1f);
                    } else if (j > 0) {
                        // Example: header 600 px and bar 48 px give a range of 552; a header top
                        // at -276 gives 276/552 = 0.5. Values under 0.15, that is under about 83
                        // px here, snap to 0, and past 552 the bar is fully opaque.
                        alpha = j * 1.0f / i;
                        if (alpha < 0.15) {
                            alpha = 0;
                        }
                        mTitleBarText.setAlpha(alpha);
                        view4TitlBg.setAlpha(alpha);
                    } else if (j <= 0) {// 初始化的时候图片没移动过
                        view4TitlBg.setAlpha(0f);
                        mTitleBarText.setAlpha(0f);
                    }
                }
            }
        });
        // 对listview的操作 end
        mBackView.setOnClickListener(this);
        // Only the owner can tap the cover or portrait; visitors get the add-friend button
        // instead.
        if (mPersonid == Account.getUserId()) {
            mCoverImage.setOnClickListener(this);
            mPortraitImage.setOnClickListener(this);
        } else {
            btn4AddFriend.setOnClickListener(this);
        }

        // Pull-down does nothing before mInfo loads, shows the no-broadcast footer for a reverse
        // block, and fetches from the server for the own page or a status-1 user; every other case
        // just ends the refresh.
        mBroadcastList.setOnRefreshListener(new FriendRefreshView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (mInfo != null) {
                    if (isReverseBlackFriend()) {
                        reverseBlackFriendView();
                        mBroadcastList.handEventComplete();
                    } else if (mPersonid == Account.getUserId() || mInfo.status == 1) {
                        loadFromServer();
                    } else {
                        mBroadcastList.handEventComplete();
                    }
                } else {
                    mBroadcastList.handEventComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // Pull-up always asks for the next page.
                loadNextPage();

            }
        });
    }

    // 更新页面内容
    private void updateUserInfoView(Friend perInfo) {
        // Fills the header from perInfo and then sets the friend-action area and the list by
        // status: 3 offers add or agree, 2 shows a pending request, and other states hide the
        // area.
        Log.e("Friend",String.valueOf(perInfo));
        if (perInfo == null) {
            return;
        }
        // A null portrait keeps whatever image is already shown.
        if (perInfo.portraituri != null) {
            updataPortraitImage(perInfo.portraituri);
        }
        // A local name wins over the nickname; if both are empty the name from the intent stays.
        if (!TextUtils.isEmpty(perInfo.localname)) {
            mNickNameText.setText(perInfo.localname);
        } else if (!TextUtils.isEmpty(perInfo.nickname)) {
            mNickNameText.setText(perInfo.nickname);
        }
        
        if (!TextUtils.isEmpty(perInfo.mood)) {
            mMoodText.setText(perInfo.mood);
        } else {
            mMoodText.setText(R.string.personal_mood_null);
        }

        // Sex 2 and 1 choose their icons; any other value keeps the unknown icon.
        int sexid = R.drawable.person_sex_unknown;
        int mCoverImageId = R.drawable.personal_coverimage_background_color;
        if (perInfo.sex == 2) {
            sexid = R.drawable.circle_homepage_female;
        } else if (perInfo.sex == 1) {
            sexid = R.drawable.circle_homepage_man;
        }
        mConstellationText.setText(perInfo.constellation);
        mSexImage.setBackgroundResource(sexid);

        // The local cropped cover is shown only during a cover change and only if the file exists,
        // wrapped as a file URI; otherwise the server cover URL is loaded.
        String uri = perInfo.coverimage;
        if (isCoverImage && !TextUtils.isEmpty(mCoverImageSavePath)) {
            File cacheFile = new File(mCoverImageSavePath);
            if (cacheFile.exists()) {
                uri = ImageDownloader.Scheme.FILE.wrap(mCoverImageSavePath);
            }
        }
        mFetcher.loadImage(uri, mCoverImage, mCoverImageId);

        AreaUtils.setAreaText(PersonalPageActivity.this, perVestManager, mAreaText, perInfo.userregion);

        mCurrentUid = perInfo.userid;
        // For another user with status 3, the add area is shown and the list is emptied; in
        // request mode a second button ignores the request and the first reads as agreed.
        if (mPersonid != Account.getUserId() && 3 == perInfo.status) {
            if (isAgreen) {// 是否待同意
                if (mBroadcastList.getFooterViewsCount() > 0) {
                    mBroadcastList.removeFooterView(noBroadcastView);
                }

                btn4AddFriend2.setVisibility(View.VISIBLE);
                btn4AddFriend2.setText(R.string.circle_ignore);
                btn4AddFriend2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingDialog(R.string.audio_play_delete_audio);
                        // A successful ignore closes the page; a failure keeps it open with a
                        // toast.
                        mManager.ignoreFriendRequest(mCurrentUid + "", new BaseManager.LoadDataListener<Friend>() {

                            @Override
                            public void onFinish(List<Friend> data, BaseManager.LoadFrom from) {
                                dismissLoadingDialog();
                                showToast(R.string.to_be_ignore);
                                finish();
                            }

                            @Override
                            public void onFailed(String e) {
                                dismissLoadingDialog();
                                showToast(R.string.toast_setup_failed);
                            }
                        });
                    }
                });
                btn4AddFriend.setText(R.string.agreed);
            } else {
                btn4AddFriend.setText(R.string.personal_add_friend);
            }
            view4AddFriendArea.setVisibility(View.VISIBLE);
            btn4AddFriend.setEnabled(true);
            if (mBroadcastList.getFooterViewsCount() > 0) {
                mBroadcastList.removeFooterView(view4isShield);
            }
            mDataList.clear();
            mAdatper.notifyDataSetChanged();

        } else if (mPersonid != Account.getUserId() && perInfo.status == 2) {
            // Status 2 disables the main button with pending text and turns the second button into
            // an add button handled by onClick.
            if (mBroadcastList.getFooterViewsCount() > 0) {
                mBroadcastList.removeFooterView(view4isShield);
            }
            btn4AddFriend.setText(R.string.activity_contacts_tobe_add);
            btn4AddFriend.setEnabled(false);
            btn4AddFriend2.setVisibility(View.VISIBLE);
            btn4AddFriend2.setOnClickListener(this);
            btn4AddFriend2.setText(R.string.personal_add_friend);
            view4AddFriendArea.setVisibility(View.VISIBLE);
            mDataList.clear();
            mAdatper.notifyDataSetChanged();
            mBroadcastList.setMode(FriendRefreshView.Mode.DISABLED);
        } else {
            // Friends and the own page hide the add area and keep the list visible.
            view4AddFriendArea.setVisibility(View.GONE);
            mAdatper.notifyDataSetChanged();
            mBroadcastList.setVisibility(View.VISIBLE);
        }
        // The settings button is revealed here for another user with status 1; the check reads the
        // mInfo field, not perInfo.
        if (mInfo != null) {
            if (mCurrentUid != Account.getUserId() && mInfo.status == 1) {
                mSettingBtn.setVisibility(View.VISIBLE);
            }
        }
        Account.getUserId();
    }

    /**
     * Strings that fail the URL check are treated as local paths and wrapped as file URIs only
     * when the file exists; anything else passes through unchanged.
     */
    private void updataPortraitImage(String uri) {
        String headPortrait = uri;
        if (!ImageTools.checkImageUrl(headPortrait)) {
            File cacheFile = new File(headPortrait);
            if (cacheFile.exists()) {
                headPortrait = ImageDownloader.Scheme.FILE.wrap(headPortrait);
            }
        }
        mFetcher.loadImage(headPortrait, mPortraitImage, options, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the three listeners registered in onCreate.
        mCircleContext.unRegistDataListener(mDataListener);
        mCircleContext.unRegistDataListener(mListener);
        mCircleContext.unRegistDataListener(mPersonLocalDataListener);
    }

    /**
     * Empties the list, adds the shield footer only while fewer than two footers are attached, and
     * disables both pull directions.
     */
    private void shieldFriendView() {
        mDataList.clear();
        mAdatper.notifyDataSetChanged();
        if (mBroadcastList.getFooterViewsCount() < 2) {
            mBroadcastList.addFooterView(view4isShield);
        }
        mBroadcastList.setMode(FriendRefreshView.Mode.DISABLED);
        view4AddFriendArea.setVisibility(View.GONE);
    }

    /**
     * Same steps as shieldFriendView but with the no-broadcast footer.
     */
    private void reverseBlackFriendView() {
        mDataList.clear();
        mAdatper.notifyDataSetChanged();
        if (mBroadcastList.getFooterViewsCount() < 2) {
            mBroadcastList.addFooterView(noBroadcastView);
        }
        mBroadcastList.setMode(FriendRefreshView.Mode.DISABLED);

        view4AddFriendArea.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View clickedView) {
        Intent intent = null;
        int id = clickedView.getId();
        if (R.id.header_personal_back_btn == id) {
            finish();

        } else if (R.id.header_personal_page_cover == id) {

            // The flag is set before the chooser opens so the crop uses 480x307 and the result is
            // uploaded as a cover.
            isCoverImage = true;
            showChooseCoverDialog(1);

        } else if (R.id.header_personal_page_portrait == id) {

        } else if (R.id.header_personal_add_friend == id) {
            // Both buttons are disabled until the request answers; the failure callback enables
            // them again.
            btn4AddFriend2.setEnabled(false);
            btn4AddFriend.setEnabled(false);
            addFriend(id);
        } else if (R.id.header_personal_add_friend2 == id) {
            addFriend(id);

        } else if (R.id.popup_view_message == id) {
            BehaviorUtils.reportWrapper(mContext, "CIRCLE_NAVBAR_MORE_MESSAGE");
            intent = new Intent();
            intent.setClass(mContext, MessageNotifyActivity.class);
            intent.putExtra("refreshFlag", true);
            mContext.startActivity(intent);
            // These menu items live inside the popup, which was created when it was shown, so
            // mPopupwinow is set here.
            mPopupwinow.dismiss();

        } else if (R.id.popup_view_setting == id) {
            intent = new Intent(mContext, PersonalSettings.class);
            intent.putExtra("intent_key_personalinfo", mInfo);
            // Request 1010 reloads the portrait from Account when the settings screen returns OK.
            startActivityForResult(intent, 1010);
            mPopupwinow.dismiss();
        } else if (R.id.popup_view_modify_personal == id) {
            if (mInfo != null) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_CLICK_MY_PORTRAIT");
                intent = new Intent(PersonalPageActivity.this, ModifyPersonalPageActivity.class);
                intent.putExtra("intent_key_personalinfo", mInfo);
                // Request 1004 reloads user info from the cache on return.
                startActivityForResult(intent, 1004);
            }
            mPopupwinow.dismiss();
        } else if (R.id.popup_view_my_flow == id) {
        } else if (R.id.personal_send_rl == id) {
            showSendBroadcastDialog();
        }
    }

    private void addFriend(final int id) {
        // Shared by both request types; a success from the second button hides it, and the first
        // button's text shows accepted or awaiting verification depending on isAgreen.
        BaseManager.StatusListener statusListener = new BaseManager.StatusListener() {
            @Override
            public void onFinish(StatusResponse statusResponse, Object object) {
                if (id == R.id.header_personal_add_friend2) {
                    btn4AddFriend2.setVisibility(View.GONE);
                    showToast(R.string.contact_activity_add_friend_success);
                }
                if (isAgreen) {
                    btn4AddFriend.setText(R.string.have_accepted);
                } else {
                    btn4AddFriend.setText(R.string.to_be_verified);
                }
                view4AddFriendArea.setVisibility(View.VISIBLE);
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_ADD_FRIEND");
                showToast(R.string.contact_activity_search_tip_already_friend);
            }

            @Override
            public void onFailed(int code, String tip, Object object) {
                LogF.i(TAG + "把某人加为好友", "code  " + code + "  tip " + tip);
                showToast(R.string.contact_activity_add_friend_fail);
                btn4AddFriend2.setEnabled(true);
                btn4AddFriend.setEnabled(true);

            }
        };
        // Request mode sends an agreement for mInfo.userid; otherwise an add-by-uid request with a
        // one-element list is sent.
        if (isAgreen) {// 是否待同意 ，进行同意好友请求

            mCircleManager
                    .agree2BeFriend(CircleManager.Agree_Friend.AGREE, new StringBuilder(String.valueOf(mInfo.userid)).toString(), statusListener);

        } else {// 直接加为好友

            ArrayList<String> uids = new ArrayList<String>();
            uids.add(mInfo.userid + "");
            mCircleManager.addFriend(CircleManager.ReqestType_AddFriend.UID, uids, statusListener);
        }
    }

    @Override
    public void handleCaptureImage(String[] paths) {
        // Only the first captured path is used; a fresh compress target in the external cache dir
        // receives the crop.
        if (paths != null && paths.length > 0 && !TextUtils.isEmpty(paths[0])) {
            mCoverImageSavePath = FileUtils.createCompressImageFile(ImageCache.getExternalCacheDir(PersonalPageActivity.this), 5, false);
            gotoCropImage(paths[0], mCoverImageSavePath);
        }
    }

    @Override
    public void handleLocalImage(ArrayList<String> originalList, ArrayList<String> imageList,
            ArrayList<String> originalSelectedPhotosList) {
        // The base class handles the pick first; then the first selected original is cropped into
        // a new target file.
        super.handleLocalImage(originalList, imageList, originalSelectedPhotosList);
        if (originalSelectedPhotosList != null && originalSelectedPhotosList.size() > 0
                && !TextUtils.isEmpty(originalSelectedPhotosList.get(0))) {
            mCoverImageSavePath = FileUtils.createCompressImageFile(
                    ImageCache.getExternalCacheDir(mContext), 5, false);
            gotoCropImage(originalSelectedPhotosList.get(0), mCoverImageSavePath);
        }
    }

    private void gotoCropImage(String path, String savePath) {
        // Paths are logged only in debug builds.
        if (LogF.DEBUG) {
            LogF.d("PersonalPageActivity", "gotoCropImage path = " + path);
            LogF.d("PersonalPageActivity", "gotoCropImage savePath = " + savePath);
        }
        Intent intent = new Intent(PersonalPageActivity.this, CropImageActivity.class);
        intent.putExtra("image-path", path);
        intent.putExtra("image_save_path", savePath);
        intent.putExtra("scale", true);
        intent.putExtra("image-zoom", false);
        int aspectX;
        int aspectY;
        int outputX;
        int outputY;
        // Covers crop to a 480:307 ratio at 480x307; portraits crop square at 150x150.
        if (isCoverImage) {
            aspectX = 480;
            aspectY = 307;
            outputX = 480;
            outputY = 307;
        } else {
            aspectX = 1;
            aspectY = 1;
            outputX = 150;
            outputY = 150;
        }

        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        
        // The crop returns as request 1003, handled in onActivityResult.
        startActivityForResult(intent, 1003);
    }

    /**
     * Handles the cover upload: success redraws the header from the returned info, and since
     * isCoverImage is still true the local file is shown if present; failure clears the saved path
     * so later redraws use the server cover.
     */
    protected class PersonalUploadListener implements BaseManager.LoadDataListener<Friend> {

        @Override
        public void onFinish(List<Friend> data, BaseManager.LoadFrom from) {
            if (data != null && !data.isEmpty() && data.get(0) != null) {
                Friend info = data.get(0);
                updateUserInfoView(info);
            }
            dismissLoadingDialog();
        }

        @Override
        public void onFailed(String e) {
            dismissLoadingDialog();
            mCoverImageSavePath = "";
            Log.d("test", "upload cover image fail");
            Toast.makeText(mContext, R.string.upload_cover_image_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The header is re-laid out on every return, even when the result is not OK.
        super.onActivityResult(requestCode, resultCode, data);
        mHeaderView.invalidate();
        mHeaderView.requestLayout();
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        // Crop result: a cover is uploaded through PersonalBroadcastManager, while a portrait is
        // sent as a Friend carrying only portraituri.
        case 1003:
            showLoadingDialog(R.string.select_local_image_compress);
            if (isCoverImage) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_EDIT_MY_PHOTO");
                mManager.upLoadCoverImage(Account.getUserId(), mCoverImageSavePath, new PersonalUploadListener());
            } else {
                try {
                    final Friend info = new Friend();
                    info.portraituri = mCoverImageSavePath;
                    final PersonVestManager mPersonManager = mCircleContext.getManager(PersonVestManager.class);
                    mPersonManager.savePersonInfo2Server(info, new BaseManager.LoadDataListener<String>() {

                        @Override
                        public void onFailed(String result) {
                            dismissLoadingDialog();
                            showToast(R.string.modify_personal_page_fail);
                        }

                        @Override
                        public void onFinish(List<String> data, BaseManager.LoadFrom from) {
                            BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_EDIT_MY_PORTRAIL");
                            // On success the account's portrait URL is stored in preferences, then
                            // the cached self info, mInfo, header and rows are updated and a
                            // refresh broadcast is sent.
                            SharedPreferences.Editor editor = Account.getUserInfoSharedPreferences(mContext).edit();
                            editor.putString("user_portrait", Account.getProtraiturl());
                            editor.commit();
                            mManager.modifySelfInfoList(info);
                            mInfo.portraituri = info.portraituri;
                            updataPortraitImage(mInfo.portraituri);
                            mAdatper.notifyDataSetChanged();
                            dismissLoadingDialog();
                            showToast(R.string.modify_personal_page_success);
                            mPersonManager.sendRefreshBroadcast(PersonalPageActivity.this);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        case 1010:
            updataPortraitImage(Account.getProtraiturl());
            mAdatper.notifyDataSetChanged();
            break;

        case 1004:
            mManager.loadUserInfoFromCache(mPersonid, new PersonalInfoLoadDataListener(), true);
            break;
        case requestCode_FriendsSettings:
            // A released friend empties the list, drops both footers, shows the add area, sets
            // status 3 locally and hides the settings button.
            if (data.getBooleanExtra("RELEASE_FRIEND", false)) {
                if (mInfo.isshield == 1) {
                    mBroadcastList.removeFooterView(view4isShield);
                }
                mBroadcastList.removeFooterView(noBroadcastView);
                mDataList.clear();
                mAdatper.notifyDataSetChanged();
                view4AddFriendArea.setVisibility(View.VISIBLE);
                mInfo.status = 3;

                mSettingBtn.setVisibility(View.INVISIBLE);
            } else {
                Friend infoBack = (Friend) data.getSerializableExtra(PersonalPageActivity.CURRENT_PERINFO);
                if(infoBack != null){
                    // Shield changes are compared against the old mInfo before the fields are
                    // copied below; unshielding removes the footer and starts a simulated
                    // pull-down.
                    if (mInfo.isshield == 0 && infoBack.isshield == 1) {
                        shieldFriendView();
                    } else if (mInfo.isshield == 1 && infoBack.isshield == 0) {
                        if (mBroadcastList.getFooterViewsCount() > 0) {
                            mBroadcastList.removeFooterView(view4isShield);
                        }
                        mBroadcastList.simulateDropListView();// 如果有数据，进入刷新，没数据会调累加被屏蔽的footerview
                    }
                    // Only these six fields are copied; the rest of mInfo is kept.
                    mInfo.isattention = infoBack.isattention;
                    mInfo.isblack = infoBack.isblack;
                    mInfo.isshield = infoBack.isshield;
                    mInfo.buddysettingflag = infoBack.buddysettingflag;
                    mInfo.localname = infoBack.localname;
                    mInfo.belongCirclesNames = infoBack.belongCirclesNames;
                }
            }

            break;
        }
    }

    public void showSendBroadcastDialog() {
        CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.select_choose_title);
        String[] strArray = new String[] {
                getString(R.string.take_photo_title),
                getString(R.string.personal_send_video_title),
                getString(R.string.personal_send_text_title) };
        // The three items map to send types 10001, 10002 and 10003 in the order listed.
        builder.setItems(strArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case 0:
                    sendBroadcastActivity(10001);
                    dialog.dismiss();
                    break;
                case 1:
                    sendBroadcastActivity(10002);
                    dialog.dismiss();
                    break;
                case 2:
                    sendBroadcastActivity(10003);
                    dialog.dismiss();
                    break;
                default:
                    break;
                }
            }
        });
        builder.create().show();
    }

    private void sendBroadcastActivity(int type) {
        // Opens the compose screen with the chosen type and animation extra 2.
        BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_CLICK_WRITE");

        Intent intent = new Intent(mContext, CirclesSendBroadcastActivity.class);
        intent.putExtra("extra_activity_anim", 2);
        intent.putExtra("broadcast_send_type", type);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment box and only then leaves the page.
        if (mResponseUtils.isResponseViewShow()) {
            mResponseUtils.hideResponseView();
        } else {
            super.onBackPressed();
        }
    }

    // 联系人数据库更新 内存里数据更新
    CircleContext.DataListener mListener = new CircleContext.DataListener() {

        @Override
        public void onAdd(List<? extends BaseModel> datas) {

        }

        @Override
        public void onDelete(long id, BaseModel data) {
            // Only id -1024 triggers a server reload of mCurrentUid; other ids are ignored.
            if (id == -1024) {
                mManager.loadUserInfoFromServer(mCurrentUid, new PersonalInfoLoadDataListener());
            }
        }

        @Override
        public void onUpdate(long id, BaseModel data) {
            if (id == -1024) {
                mManager.loadUserInfoFromServer(mCurrentUid, new PersonalInfoLoadDataListener());
            }
        }
    };
    private CircleContext.DataListener mPersonLocalDataListener = new CircleContext.DataListener() {
        @Override
        public void onAdd(List<? extends BaseModel> datas) {
        }

        @Override
        public void onDelete(long id, BaseModel data) {

        }

        @Override
        public void onUpdate(long id, BaseModel data) {
            // The payload is cast to PersonLocalName; this listener is registered only for that
            // class.
            updateLocalName((PersonLocalName) data);
        }
    };

    /**
     * Runs from a data listener. It does nothing until mInfo is loaded.
     */
    private void updateLocalName(PersonLocalName localname) {
        if (mInfo == null) {
            return;
        }
        // The name is updated before the loaded/empty name fallback picks the text, and the
        // invalidate is posted to the UI thread.
        mInfo.localname = localname.localname;
        if (!TextUtils.isEmpty(mInfo.localname)) {
            mNickNameText.setText(mInfo.localname);
        } else if (!TextUtils.isEmpty(mInfo.nickname)) {
            mNickNameText.setText(mInfo.nickname);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHeaderView.invalidate();
            }
        });
    }

    public void registerPersonLocalNameChangeEvent() {
        // Registered from onCreate and removed in onDestroy through mPersonLocalDataListener.
        mCircleContext.registDataListener(PersonLocalName.class, mPersonLocalDataListener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the comment box is open, every touch on the list is consumed, and ACTION_UP closes
        // the box.
        if (mResponseUtils.isResponseViewShow()) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                mResponseUtils.hideResponseView();
            }
            return true;
        }

        return false;
    }

    @Override
    public void onAdd(List<? extends BaseModel> datas) {
        // Drops the no-broadcast footer when the list holds exactly one item and the added batch
        // is not empty.
        if (mDataList.size() == 1 && datas.size() > 0) {
            mBroadcastList.removeFooterView(noBroadcastView);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // mInfo is saved only when loaded; on restore the list is read only if the info was saved,
        // so a list saved without info is dropped.
        super.onSaveInstanceState(outState);
        Gson gsonIns = Util4Broadcast.getGsonInstance();
        if (mInfo != null) {
            outState.putString(STORE_RANGE_FLAG_INFO, gsonIns.toJson(mInfo));
        }
        if (mDataList != null) {
            outState.putString(STORE_RANGE_FLAG_LIST, gsonIns.toJson(mDataList));
        }
        outState.putString(STORE_RANGE_FLAG_PORTRAIT_URL, mCoverImageSavePath);
    }

    private boolean isReverseBlackFriend() {
        // Reverse flags 2, 3 and 6 count as blocked, the same values that set isblack in the
        // forward mapping; mInfo must already be loaded.
        return mInfo.buddysettingflag_reverse == 2 
                || mInfo.buddysettingflag_reverse == 3 
                || mInfo.buddysettingflag_reverse == 6;
    }
}
