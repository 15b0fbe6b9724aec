/*
 * Builds an enterprise contacts home page whose main area switches between two layouts. The switch
 * depends on an Integer that the contact module returns from isSildeView: zero shows neither
 * ViewStub, a positive value shows the Sichuan stub and controller, and a negative value shows the
 * other stub and controller. notifyContactItem makes that choice and runs again on a local
 * "sichuan_login_notify" broadcast or on a SichuanOrgChangMsg event. initViews must bind the
 * loading view, both stubs and contentFl before the first notifyContactItem call from
 * onResumeLazy. Cache and load completion events only raise flags, and onPageSelected applies them
 * when the matching layout is shown. EventBus is registered in initDataLazy and unregistered in
 * onDestroy; the receiver is registered in onResumeLazy and unregistered in onPauseLazy.
 */
package com.galratec.module_contact.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.bean.EnterpriseCacheFinishMsg;
import com.cmcc.cmrcs.android.ui.bean.EnterpriseLoadFinishMsg;
import com.cmcc.cmrcs.android.ui.bean.InviteMessage;
import com.cmcc.cmrcs.android.ui.bean.SichuanOrgChangMsg;
import com.cmcc.cmrcs.android.ui.bean.UpdateSichuanEnterpriseMsg;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.fragments.HomeFragment;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.galratec.module_contact.R;
import com.galratec.module_contact.activitys.SearchActivity;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.galratec.module_contact.enterprise.ui.activity.EnterPriseActivity;
import com.galratec.module_contact.sichuan.SichuanContactTeamActivity;
import com.ixvono.business.listener.GetGenericsListener;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.util.BuriedPointUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.MessageModuleConst;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Func1;

public class SichuanUserEnterpriseHomeFragment extends HomeFragment implements View.OnClickListener {

    public static final String TAG = "EnterpriseHomeFragment";

    /**
     * Created in onAttach and handed to the enterprise module; onDestroy passes this same instance
     * to unregister it.
     */
    private Callback<String> createTeamListener;

    @Override
    protected int getPageIndex() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_sichuan_user_enterprise_home;
    }

    private MediumTextView mTvActionBarRight;
    private TextView mGroupCount;
    private boolean mIsFirstCheck;
    private View mLoadingView;

    //每种状态对应一个controller、一个ViewStub
    private SichuanViewController sichuanViewController = new SichuanViewController();
    private OtherViewController otherViewController = new OtherViewController();

    private ViewStub sichuanOrgVs;
    private ViewStub otherOrgVs;
    private FrameLayout contentFl;
    private List<BaseModel> resultList = new ArrayList<>();

    /**
     * 0：未选择   1：四川省内  2：四川省外
     */
    private int viewStatus = 0;

    /**
     * Set by EnterpriseCacheFinishMsg and cleared in onPageSelected only while viewStatus is 1;
     * under any other status it stays true until a later page selection happens with status 1.
     */
    private boolean needUpdateSichuanData = false;
    /**
     * Set by EnterpriseLoadFinishMsg and cleared in onPageSelected only while viewStatus is 2.
     */
    private boolean needUpdateNotSichuanData = false;

    /**
     * True between onResumeLazy and onPauseLazy.
     */
    public boolean isResume = false;

    /**
     * Registered only between resume and pause, so a broadcast sent while the page is paused does
     * not re-run notifyContactItem.
     */
    private BroadcastReceiver sichuanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyContactItem();
        }
    };
    /**
     * Limits the automatic load in onResumeLazy and the Sichuan loading indicator to the first
     * pass. A result of 0 does not clear it, so the next resume queries the state again.
     */
    private boolean isFirstLoad = true;

    @Override
    public void initDataLazy() {
        super.initDataLazy();
        LogF.d(TAG, "--initDataLazy--");
        setGroupInviteCount();

        // The isRegistered check keeps a repeated initDataLazy call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread because setInviteCount changes the badge view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteMessage msg) {
        setInviteCount(msg.getCount());
    }

    private void setGroupInviteCount() {
        // Restores the last stored invite count; the default 0 hides the badge until an
        // InviteMessage arrives.
        int inviteCount = (int) SharePreferenceUtils.getParam("navigation", mContext, "groupInviteCount", 0);
        setInviteCount(inviteCount);
    }

    @CallSuper
    @Override
    public void initViews(final View rootView) {
        LogF.d(TAG, "--initViews--start");
        Activity activity = getActivity();
        // If the fragment is not attached, the method returns early and every view field stays
        // unbound.
        if (!isAdded() || activity == null) {
            LogF.e(TAG, "通讯录 initViews not attach");
            return;
        }
        mLoadingView = rootView.findViewById(R.id.layout_loading);
        rootView.findViewById(R.id.first_item).setOnClickListener(this);
        rootView.findViewById(R.id.second_item).setOnClickListener(this);
        rootView.findViewById(R.id.et_search).setOnClickListener(this);
        mGroupCount = (TextView) rootView.findViewById(R.id.group_count);

        sichuanOrgVs = (ViewStub) rootView.findViewById(R.id.sichuan_enterprise_vs);
        otherOrgVs = (ViewStub) rootView.findViewById(R.id.not_sichuan_enterprise_vs);
        contentFl = (FrameLayout) rootView.findViewById(R.id.content_fl);

        mTvActionBarRight = (MediumTextView) rootView.findViewById(R.id.tv_action_bar_right);
        showActionBarRightView();

        LogF.d(TAG, "--initViews--end");
    }

    private void showActionBarRightView(){
        if(mTvActionBarRight != null) {
            // If this id is empty, the right action bar view keeps whatever text and listener it
            // already had.
            final String enterprise = CloudEnterprisePresenter.getMainEnterprise(requireActivity());

            if(!TextUtils.isEmpty(enterprise)) {
                // The flag is captured when this runs, but the listener reads viewStatus at click
                // time. Example: with status 1 and an id carrying this prefix, the label is
                // s_group_enterprise and a click opens EnterPriseActivity for that id; otherwise
                // the label is s_contact_team and a click opens SichuanContactTeamActivity.
                final boolean flag = enterprise.startsWith("36101-");
                mTvActionBarRight.setText(viewStatus == 1 && flag ? getString(R.string.s_group_enterprise) : getString(R.string.s_contact_team));
                mTvActionBarRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewStatus == 1 && flag) {
                            Intent intent = EnterPriseActivity.start(getContext(), enterprise);
                            requireActivity().startActivity(intent);
                        } else {
                            SichuanContactTeamActivity.start(requireActivity());
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks the contact module for the page state and then rebuilds the layout from the answer.
     * Because that answer may arrive off the main thread, all view changes are posted through
     * RxAsyncHelper.
     */
    private void notifyContactItem() {
        LogF.d(TAG + "ksbk", "notifyContactItem: ");
        final long performanceStart = TimeManager.currentTimeMillis();
        ContactProxy.instance.getUiInterface().isSildeView(getContext(), new GetGenericsListener<Integer>() {

            @Override
            public void onResult(Integer result) {

                LogF.d(TAG + "ksbk performance", "notifyContactItem: onResult : " + (TimeManager.currentTimeMillis() - performanceStart));
                Log.e(TAG, "onResult: 当前线程：" + Thread.currentThread().getId() + "主线程：" + Looper.getMainLooper().getThread().getId());
                LogF.d(TAG + "ksbk", "onResult: " + result);

                // runOnMainThread only builds the work; the subscribe() call at the end of the
                // chain starts it.
                new RxAsyncHelper<>("").runOnMainThread(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        mLoadingView.setVisibility(View.GONE);
                        // With state 0, both stubs are hidden but both controllers still get
                        // onViewCreated. The action bar is not refreshed and isFirstLoad is left
                        // set.
                        if (result == 0) {
                            viewStatus = 0;
                            sichuanOrgVs.setVisibility(View.INVISIBLE);
                            otherOrgVs.setVisibility(View.INVISIBLE);
                            sichuanViewController.onViewCreated(SichuanUserEnterpriseHomeFragment.this, contentFl);
                            otherViewController.onViewCreated(SichuanUserEnterpriseHomeFragment.this, contentFl);

                        } else {
                            // A positive result selects the Sichuan layout. showLoading runs only
                            // on the first pass, while loadData runs on every pass.
                            if (result > 0) {
                                // 加载四川ViewController，走四川加载策略
                                sichuanOrgVs.setVisibility(View.VISIBLE);
                                otherOrgVs.setVisibility(View.GONE);
                                sichuanViewController.onViewCreated(SichuanUserEnterpriseHomeFragment.this, contentFl);
                                viewStatus = 1;
                                if (isFirstLoad) {
                                    sichuanViewController.showLoading();
                                    isFirstLoad = false;
                                }
                                sichuanViewController.loadData();
                            } else {
                                sichuanOrgVs.setVisibility(View.GONE);
                                otherOrgVs.setVisibility(View.VISIBLE);
                                // 加载非四川ViewController，走非四川加载策略
                                otherViewController.onViewCreated(SichuanUserEnterpriseHomeFragment.this, contentFl);

                                // The other controller receives isFirstLoad before it is cleared,
                                // so it decides for itself whether to show first-load behaviour.
                                otherViewController.loadData(isFirstLoad);
                                isFirstLoad = false;
                                viewStatus = 2;
                            }

                            // Runs after viewStatus is updated, because the label and the click
                            // target depend on it.
                            showActionBarRightView();


                        }
                        return null;
                    }
                }).subscribe();

            }
        });
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Opens the work platform for the newly created team only when the work branch tab is not
        // visible.
        createTeamListener = enterpriseId -> {
            if (!EnterPriseProxy.instance
                    .getServiceInterface()
                    .getWorkBranchTabVisible()) {
                MainProxy.instance.getUiInterface().goToWorkPlatform(getActivity(), enterpriseId, false);
            }
        };
        EnterPriseProxy.instance.getUiInterface().registerOnCreateTeamDoneListener(getActivity(), createTeamListener);

    }


    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        LogF.d(TAG, "--onFragmentStartLazy--");
        // Refreshes the label each time the page starts, in case the main enterprise changed while
        // the page was away.
        if(!TextUtils.isEmpty(CloudEnterprisePresenter.getMainEnterprise(requireActivity()))){
            showActionBarRightView();
        }
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        LogF.i(TAG, "onResumeLazy: ");
        // Registering here and unregistering in onPauseLazy keeps the broadcast active only while
        // the page is resumed.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(sichuanReceiver, new IntentFilter("sichuan_login_notify"));
        // Only the first resume loads automatically. Later reloads come from the broadcast or from
        // SichuanOrgChangMsg.
        if (isFirstLoad) notifyContactItem();
        isResume = true;
        
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Must balance the registration made in onResumeLazy.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(sichuanReceiver);
        isResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        // Passes the same listener object that onAttach registered.
        EnterPriseProxy.instance.getUiInterface().unRegisterOnCreateTeamDoneListener(getActivity(), createTeamListener);
    }

    @Override
    protected void onAppFontSizeChanged(float curFontScale) {
        super.onAppFontSizeChanged(curFontScale);
        // Font size changes are forwarded only to the Sichuan controller, and only while its
        // layout is active.
        if (viewStatus == 1) {
            sichuanViewController.onAppFontSizeChanged(curFontScale);
        }
    }

    /**
     * Picks the badge background by digit count. For example, 5 shows "5" on the one-digit
     * background, 42 shows "42" on the two-digit background, and 150 shows "99+" on the
     * three-digit background. A count of 0 or less hides the badge.
     */
    private void setInviteCount(int count) {
        if (count > 0) {
            mGroupCount.setVisibility(View.VISIBLE);
            if (count < 10) {
                mGroupCount.setBackgroundResource(R.drawable.ic_massage_onedigit);
                mGroupCount.setText(String.valueOf(count));
            } else if (count >= 10 && count < 100) {
                mGroupCount.setBackgroundResource(R.drawable.ic_massage_twodigit);
                mGroupCount.setText(String.valueOf(count));
            } else {
                mGroupCount.setBackgroundResource(R.drawable.ic_massage_threedigit);
                mGroupCount.setText("99+");
            }
        } else {
            mGroupCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Opens phone contacts directly when read permission is already held. Otherwise it
        // requests READ_CONTACTS with the contact_2 rationale array and navigates only if the
        // permission is granted.
        if (i == R.id.first_item) {
            BuriedPointUtil.buryContact("contact_mainpage", "手机联系人");
            // The anonymous HashMap subclass fills the bury point parameters in its instance
            // initializer.
            PureContactUtil.contactBuryPoint("contact_appclick_new", new HashMap<String, String>() {
                {
                    put("page_type", "手机联系人");
                    put("button_click", "手机联系人");
                }
            });
            if (ContactsCache.getInstance().hasReadContactPermission()) {
                LogF.d(TAG + "ksbk", "onFragmentStartLazy: hasReadContactPermission");
                ContactProxy.instance.getUiInterface().getContactDetailActivityUI().goToContactsActivity(getActivity());
            } else {
                ((BaseActivity) getActivity()).requestPermissions(new BaseActivity.OnPermissionResultListener() {
                    @Override
                    public void onAllGranted() {
                        LogF.d(TAG + "ksbk", "onAllGranted: ");
                        ContactProxy.instance.getUiInterface().getContactDetailActivityUI().goToContactsActivity(getActivity());
                    }

                    @Override
                    public void onAnyDenied(String[] deniedPermissions) {
                        // A denial only logs, and the user stays on this page.
                        LogF.d(TAG + "ksbk", "onAnyDenied: ");
                    }

                    @Override
                    public void onAlwaysDenied(String[] alwaysDeniedPermission) {
                        LogF.d(TAG + "ksbk", "onAlwaysDenied: ");
                    }
                }, R.array.contact_2, new String[]{Manifest.permission.READ_CONTACTS});
            }

        } else if (i == R.id.second_item) {
            BuriedPointUtil.buryContact("contact_mainpage", "群聊");
            PureContactUtil.contactBuryPoint("contact_appclick_new", new HashMap<String, String>() {
                {
                    put("page_type", "群聊");
                    put("button_click", "群聊");
                }
            });
            UmengUtil.buryPoint(getContext(),
                    "contacts_groupmessage", "群聊", 0);

            // The bundle sets the group chat list mode and title flag on the intent returned by
            // the message module.
            Intent intent = MessageProxy.instance.getServiceInterface().getIntentToActivity(getContext(), 4);
            Bundle bundle = new Bundle();
            bundle.putInt("key_group_chat", MessageModuleConst.GroupChatListMergaActivityConst.GROUP_CHAT_LIST);
            bundle.putInt("key_group_chat_title", 1);
            intent.putExtras(bundle);
            getContext().startActivity(intent);

        }else if (i == R.id.tv_action_bar_right) {
            // Opens the contact team page no matter what viewStatus is.
            SichuanContactTeamActivity.start(requireActivity());
        }else if (i == R.id.et_search) {
            //搜索
            BuriedPointUtil.buryContact("contact_mainpage", "搜索");
            UmengUtil.buryPoint(MyApplication.getAppContext(),
                    "contacts_search", "搜索", 0);
            // Opens the contact search screen.
            Intent intent = SearchActivity.getSearchContactIntent(getContext());
            startActivity(intent);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnterpriseCacheFinishMsg msg) {
        // Only marks the Sichuan data as stale; the refresh is deferred to onPageSelected.
        needUpdateSichuanData = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnterpriseLoadFinishMsg msg) {
        // Only marks the non-Sichuan data as stale; the reload is deferred to onPageSelected.
        needUpdateNotSichuanData = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SichuanOrgChangMsg msg) {
        // A change of organization re-evaluates the state and may switch the layout.
        notifyContactItem();
    }

    @Override
    public void onPageSelected(int curPosition, int perPosition) {
        super.onPageSelected(curPosition, perPosition);
        // The Sichuan refresh is requested by posting UpdateSichuanEnterpriseMsg, while the other
        // layout is reloaded by calling its controller directly. Each flag is cleared only after
        // its refresh has been triggered.
        if (needUpdateSichuanData && viewStatus == 1) {
            EventBus.getDefault().post(new UpdateSichuanEnterpriseMsg());
            needUpdateSichuanData = false;
        }
        if (needUpdateNotSichuanData && viewStatus == 2) {
            otherViewController.loadData(isFirstLoad);
            needUpdateNotSichuanData = false;
        }

    }
}
