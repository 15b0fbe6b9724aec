package com.galratec.module_call.ui.activity;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.animal.permission.PermissionManager;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_call.R;
import com.galratec.module_call.listener.BusinessVideoCbListener;
import com.galratec.module_call.logic.BusinessCallLogic;
import com.galratec.module_call.model.MultiVideoItemEntry;
import com.galratec.module_call.ui.adapter.MultiVideoAdapter;
import com.galratec.module_call.ui.view.NoScrollGridLayoutManager;
import com.galratec.module_call.utils.floatPermission.CallFloatViewManager;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.permission.Func;
import com.ixvono.common.utils.permission.Func2;
import com.ixvono.common.utils.permission.Func4;
import com.ixvono.common.utils.permission.PermissionUtil;
import com.ixvono.common.utils.permission.PermissionUtils;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexMultiVideoCallWrapper;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import java.util.ArrayList;
import java.util.LinkedList;

import jp.wasabeef.recyclerview.animators.ScaleInAnimator;

/**
 * Description:群视频界面
 */
@Deprecated
public class MultiVideoActivity extends RxAppCompatActivity
        implements ZmfVideo.Callback, ZmfAudio.Callback, BusinessVideoCbListener.MultiVideoCallback,
        BusinessCallLogic.OnAddParticipantsObserver {

    private ViewGroup mInviteView, mTalkingView;

    private String myLocalNumber = null;
    private Context mContext;

    //存储要邀请人的号码
    private ArrayList<String> memberNumberForRecordList = new ArrayList<>();
    private ArrayList<String> memberNumberList = new ArrayList<>();
    private String incomingNumber;
    private int mCurSessId = -1;
    private int mCurSessState = 0;

    //是否拥有摄像头权限
    private boolean hasCameraPermission = false;

    private boolean mIsCaller = true;   // true 为呼出

    private NoScrollGridLayoutManager mGridLayoutManager;

    private RecyclerView mRecyclerView;

    private LinkedList<MultiVideoItemEntry> mMemberVideoItemEntryList;

    private MultiVideoAdapter mAdapter;

    private CardView cardViewBig;
    private ImageView ivBigHeadPhoto;
    private ImageView ivBigSwitchCamera;

    private boolean mIsBigVideoEntryShowing;
    private boolean mShowNotification = false;    //是否显示了呼叫notification

    private ImageView ivAddPerson;

    private ZenrimexMultiVideoCallWrapper jMultiPartyCallWrapper;

    private NetChangeBroadcast mMyNetReceiver;
    private OnePhoneStateListener phoneStateListener;
    private CallFloatViewManager floatViewManager;
    private boolean floatCheck = false;
    private boolean cameraCheck = false;

    private ViewGroup[] mOtherCalledViewGroups;
    private TextView[] mOtherCalledTextViews;
    private ImageView[] mOtherCalledImageViews;

    private PermissionUtil.PermissionRequestObject requestObject;

    /**
     * The span count chosen here only covers the member count at this moment. Later inserts and
     * removals go through changeGridLayoutSpanCount from the data observer below.
     */
    private void initRecyclerView() {
        LogF.d("MultiVideoActivity", "initRecyclerView()");
        int spanCount = 2;
        if (memberNumberList.size() > 4) {
            spanCount = 3;
        }
        mGridLayoutManager = new NoScrollGridLayoutManager(this, spanCount);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // Half of 5dp per side, so two neighbouring items together leave a 5dp gap between them.
        final int space = (int) (AndroidUtil.dip2px(mContext, 5) / 2.0F);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                LogF.i("MultiVideoActivity", "getItemOffsets() -> position : " + position);
                int viewWidth = 0;
                // This width must match the one changeItemWidth gives the item, or the centring
                // margin below will be wrong. Two columns are used up to 4 members and three from
                // 5 on, as in initRecyclerView.
                if (memberNumberList.size() <= 4) {
                    //如果总人数小于等于4,按2列铺满屏幕
                    viewWidth = (int) ((AndroidUtil.getScreenWidth(mContext) -
                            AndroidUtil.dip2px(mContext, 15)) / 2f);
                } else {
                    //如果总人数大于等于5,按3列铺满屏幕
                    viewWidth = (int) (AndroidUtil.getScreenWidth(mContext) -
                            AndroidUtil.dip2px(mContext, 20)) / 3;
                }
                changeItemWidth(view);
                // With 3 members the single item in the second row is centred. For example, on a
                // 1080px screen where 15dp is 45px, viewWidth = (1080 - 45) / 2 = 517 and
                // marginLeft = (1080 - 517) / 2 = 281.
                if (memberNumberList.size() == 3 && position == 2) {
                    //总人数为3,索引为2的元素
                    int marginLeft = (AndroidUtil.getScreenWidth(mContext) - viewWidth) / 2;
                    outRect.set(marginLeft, space, space, space);
                } else if (memberNumberList.size() == 5 && (position == 3 || position == 4)) {
                    //总人数为5,索引为3和索引为4的元素
                    int marginLeft = (AndroidUtil.getScreenWidth(mContext) - viewWidth * 2) / 2;
                    outRect.set(marginLeft, space, space, space);
                } else if (memberNumberList.size() == 7 && position == 6) {
                    //总人数为7,索引为6的元素
                    int marginLeft = (AndroidUtil.getScreenWidth(mContext) - viewWidth) / 2;
                    outRect.set(marginLeft, space, space, space);
                } else if (memberNumberList.size() == 8 && (position == 6 || position == 7)) {
                    //总人数为8,索引为6和索引为7的元素
                    int marginLeft = (AndroidUtil.getScreenWidth(mContext) - viewWidth * 2) / 2;
                    outRect.set(marginLeft, space, space, space);
                } else {
                    //其他情况
                    outRect.set(space, space, space, space);
                }
            }
        });

        mAdapter = new MultiVideoAdapter(this, mMemberVideoItemEntryList);
        mAdapter.setSwitchLister(new MultiVideoAdapter.ISwitchCameraListener() {
            @Override
            public void onSwitchCamera() {
                onSwitchCameraBtnClick(null);
            }
        });
        mAdapter.setDisConClickLister(new MultiVideoAdapter.IDisConStateClickListener() {
            @Override
            public void onDisConStateClick(int position, String num) {
                // Only the caller may act on a member who is not connected.
                if (mIsCaller) {
                    pandonSearchName(position, num);
                }
            }
        });
        mAdapter.setItemClickLister(new MultiVideoAdapter.IOnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isSelf) {
                LogF.d("MultiVideoActivity", "onItemClick(), position : " + position);
                // The enlarged view replaces the grid rather than lying over it. The flag records
                // which of the two is shown.
                mIsBigVideoEntryShowing = true;
                cardViewBig.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                MultiVideoItemEntry entry = mMemberVideoItemEntryList.get(position);
                // Live video is shown only when the stream has started and is not paused.
                // Otherwise the member's head photo is shown.
                if (entry.isStartVideo() && !entry.isPauseVideo()) {
                    bigStateStartVideo(entry, isSelf);
                } else {
                    // 没有视频流时显示头像
                    if (!isSelf) {
                        ivBigSwitchCamera.setVisibility(View.GONE);
                    }
                    GlidePhotoLoader.getInstance(mContext).loadBigPhoto(mContext, ivBigHeadPhoto,
                            entry.getPhoneNumber(), null);
                    ivBigHeadPhoto.setVisibility(View.VISIBLE);
                }

            }
        });
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                LogF.d("MultiVideoActivity", "onChanged()");
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                LogF.d("MultiVideoActivity", "onItemRangeInserted(), itemCount : " + itemCount);
                // The column count depends on the number of items, so it is checked again after
                // every insert or removal.
                changeGridLayoutSpanCount();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                LogF.d("MultiVideoActivity", "onItemRangeRemoved(), itemCount : " + itemCount);
                changeGridLayoutSpanCount();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new ScaleInAnimator());
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogF.d("MultiVideoActivity", "onResume -> start");

        if (mShowNotification) {
            removeNotification(337);
        }

        // The float permission check, and reading the call time for an incoming call, run only on
        // the first resume.
        if (!floatCheck) {
            floatCheck = true;
            floatViewManager.checkFloatPermission(this);
            if (!mIsCaller) {
                getCallTime();
            }
        }

        // Any floating call window is removed while this screen is in the foreground.
        if (floatViewManager != null) {
            floatViewManager.dismissCallFloatView();
        }
        //是否拥有摄像头权限
        hasCameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission
                .CAMERA) != PackageManager.PERMISSION_DENIED;

        // The permission request is shown only once per activity instance.
        if (!cameraCheck) {
            cameraCheck = true;
            checkPermission();
        }
        LogF.d("MultiVideoActivity", "onResume -> end");
    }

    /**
     * New contacts arrive in the "KEY_INTENT_RESULT_CODE" list. Their numbers are normalised with
     * the country code before comparing, so the same person written in two formats is added only
     * once.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogF.d("MultiVideoActivity", "onNewIntent -> start");
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            ArrayList<BaseContact> list = bundle.getParcelableArrayList("KEY_INTENT_RESULT_CODE");
            if (list != null) {
                for (BaseContact entry : list) {
                    String number = NumberUtils.getRcsDialablePhoneWithCountryCode(entry.getNumber());
                    if (!memberNumberList.contains(number)) {
                        memberNumberList.add(number);
                        MultiVideoItemEntry item = new MultiVideoItemEntry();
                        item.setPhoneNumber(number);
                        item.setCallState(0);
                        item.setNoStream(true);

                        // New members go to the head of the list. The adapter is told about
                        // position 0 to match, so the list and the adapter stay in step.
                        mMemberVideoItemEntryList.addFirst(item);
                        if (mAdapter != null) {
                            LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemInserted, position : 0");
                            mAdapter.notifyItemInserted(0);
                        }
                        LogF.i("MultiVideoActivity", "rcsConfVideoPtptUpdt邀请增加0==成员状态" + item.toString());
                    }

                    // This runs for every contact in the list, whether or not it was added to
                    // memberNumberList above.
                    String inviteNum = NumberUtils.getRcsDialablePhoneWithCountryCode(entry.getNumber());
                    inviteNum = MtcUri.Mtc_UriFormatX(inviteNum, false);
                    jMultiPartyCallWrapper.rcsSessAddPerson(mCurSessId, inviteNum);
                }
            }
        }

        LogF.d("MultiVideoActivity", "onNewIntent -> end");
    }

    private void createBroadcast() {
        LogF.d("MultiVideoActivity", "createBroadcast -> start");
        mMyNetReceiver = new NetChangeBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mMyNetReceiver, filter);
        LogF.d("MultiVideoActivity", "createBroadcast -> end");
    }

    public void createPhoneListener() {
        LogF.d("MultiVideoActivity", "createPhoneListener -> start");
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        //设置一个监听器
        phoneStateListener = new OnePhoneStateListener();
        //开始监听
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        LogF.d("MultiVideoActivity", "createPhoneListener -> end");
    }

    private void handleIntent(Intent intent) {
        LogF.d("MultiVideoActivity", "handleIntent -> start");
        Bundle mBundle;
        if (intent == null) {
            //结束
            finishCall();
            return;
        } else {
            mBundle = intent.getExtras();
        }


        // When the extra is missing the default is true, so the screen treats itself as the
        // caller.
        mIsCaller = intent.getBooleanExtra("incomming_video", true);

        if (mIsCaller) {
            // 从Intent中获取存储的号码
            if (mBundle == null) {
                // 结束
                finishCall();
                return;
            }

            memberNumberForRecordList = mBundle.getStringArrayList("number");

            if (memberNumberList == null) {
                memberNumberList = new ArrayList<>();
            }
            memberNumberList.clear();
            // Our own number is always the first entry in the member list, in both branches.
            memberNumberList.add(myLocalNumber);

            // finish() does not return from this method, so the lines below still run afterwards.
            if (memberNumberForRecordList == null) {
                LogF.i("MultiVideoActivity", "发起通话的号码列表为空");
                finish();
            }

            mTalkingView.setVisibility(View.VISIBLE);
        } else {
            String number = intent.getStringExtra("number");
            incomingNumber = number;
            memberNumberList.add(myLocalNumber);

            // Without a session id, -1 is kept, the same value the field starts with.
            mCurSessId = intent.getIntExtra("sess_id", -1);
            mCurSessState = 3;
            setIncomingUI();
            ring();
            ivAddPerson.setVisibility(View.GONE);
        }

        // Seven slots for showing the other invited members on the incoming call screen. They are
        // filled by index from ll_user0 to ll_user6.
        if (!mIsCaller) {
            mOtherCalledViewGroups = new ViewGroup[7];
            mOtherCalledTextViews = new TextView[7];
            mOtherCalledImageViews = new ImageView[7];

            mOtherCalledViewGroups[0] = (ViewGroup) findViewById(R.id.ll_user0);
            mOtherCalledTextViews[0] = (TextView) findViewById(R.id.tvUser0);
            mOtherCalledImageViews[0] = (ImageView) findViewById(R.id.ivUser0);

            mOtherCalledViewGroups[1] = (ViewGroup) findViewById(R.id.ll_user1);
            mOtherCalledTextViews[1] = (TextView) findViewById(R.id.tvUser1);
            mOtherCalledImageViews[1] = (ImageView) findViewById(R.id.ivUser1);

            mOtherCalledViewGroups[2] = (ViewGroup) findViewById(R.id.ll_user2);
            mOtherCalledTextViews[2] = (TextView) findViewById(R.id.tvUser2);
            mOtherCalledImageViews[2] = (ImageView) findViewById(R.id.ivUser2);

            mOtherCalledViewGroups[3] = (ViewGroup) findViewById(R.id.ll_user3);
            mOtherCalledTextViews[3] = (TextView) findViewById(R.id.tvUser3);
            mOtherCalledImageViews[3] = (ImageView) findViewById(R.id.ivUser3);

            mOtherCalledViewGroups[4] = (ViewGroup) findViewById(R.id.ll_user4);
            mOtherCalledTextViews[4] = (TextView) findViewById(R.id.tvUser4);
            mOtherCalledImageViews[4] = (ImageView) findViewById(R.id.ivUser4);

            mOtherCalledViewGroups[5] = (ViewGroup) findViewById(R.id.ll_user5);
            mOtherCalledTextViews[5] = (TextView) findViewById(R.id.tvUser5);
            mOtherCalledImageViews[5] = (ImageView) findViewById(R.id.ivUser5);

            mOtherCalledViewGroups[6] = (ViewGroup) findViewById(R.id.ll_user6);
            mOtherCalledTextViews[6] = (TextView) findViewById(R.id.tvUser6);
            mOtherCalledImageViews[6] = (ImageView) findViewById(R.id.ivUser6);

        }
        LogF.d("MultiVideoActivity", "handleIntent -> end");
    }


    /**
     * Ends the call and tells the user as soon as there is no active connected network.
     */
    class NetChangeBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogF.i("MultiVideoActivity", "NetChangeBroadcast -> onReceive()");
            if (intent == null) return;
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetInfo == null || !mNetInfo.isConnected()) {
                    finishCall();
                    showToast(getString(R.string.net_disconnect));
                }
            }
        }
    }

    public void checkPermission() {
        LogF.d("MultiVideoActivity", "checkPermission -> start");
        String[] PERMISSIONS = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        };
        // When this returns true, a tip is already shown and the system request below is skipped.
        boolean isIntercept = PermissionManager.getInstance().checkPermissionAndShowFloatTip(this,
                PERMISSIONS, R.array.combination_1,
                dialog -> BaseToast.makeText(MultiVideoActivity.this,
                        getString(R.string.need_voice_pic_permission),
                        Toast.LENGTH_LONG).show());
        if (isIntercept == false) {
            // On this device the framework request is made directly with request code 2. All other
            // devices use PermissionUtil with the same code.
            if(PermissionUtils.isViVOX9()){
                ActivityCompat.requestPermissions(MultiVideoActivity.this, PERMISSIONS, 2);
            }else{
                requestObject = PermissionUtil.with(MultiVideoActivity.this)
                        .request("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                        .onAllGranted(new Func() {
                            @Override
                            protected void call() {
                            }
                        })
                        .onAnyDenied(new Func4() {
                            @Override
                            protected void call(String[] sysNoGrantedPermissions) {
                            }
                        })
                        .onHasAlwaysDenied(new Func4() {
                            @Override
                            protected void call(String[] sysAlwaysDeniedPermissions) {
                                BaseToast.makeText(MultiVideoActivity.this, getString(R.string.need_voice_pic_permission), Toast.LENGTH_LONG).show();
                            }
                        })
                        .onResult(new Func2() {
                            @Override
                            protected void call(String[] sysResultPermission, int[] grantResults) {
                                // grantResults can be null or empty, for example when the request
                                // is interrupted. It is checked before index 0 is read.
                                if (grantResults != null && grantResults.length > 0) {
                                    LogF.d("MultiVideoActivity", "onResult---grantResults[0]:" + grantResults[0] + ",permissions[0]:" + sysResultPermission[0]);
                                } else {
                                    LogF.d("MultiVideoActivity", "onResult---grantResults[0]: null");
                                }
                            }
                        })
                        .ask(2);
            }

            LogF.d("MultiVideoActivity", "checkPermission -> end");
        }
    }

    private void setCallingUI(boolean isCaller) {
        LogF.d("MultiVideoActivity", "setCallingUI -> start");
        DisplayMetrics dm;
        WindowManager wm;
        // The invite and talking layouts are switched only for the callee. The caller's talking
        // view is already made visible in handleIntent.
        if (!isCaller) {
            //设置布局
            mInviteView.setVisibility(View.GONE);
            mTalkingView.setVisibility(View.VISIBLE);
        }

        dm = new DisplayMetrics();
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        LogF.d("MultiVideoActivity", "setCallingUI -> end");
    }

}
