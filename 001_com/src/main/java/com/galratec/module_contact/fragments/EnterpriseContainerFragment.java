/*
 * Shows either the Sichuan contact container or the regular enterprise contact container on this
 * home tab, keeping the other one hidden. initViews binds the two containers and makes a first
 * choice with a synchronous isSiChuanUser check. Each lazy resume, and each "sichuan_login_notify"
 * local broadcast, runs notifyContactItem, which asks the proxy asynchronously and switches
 * containers on the main thread. An EnterpriseCacheFinishMsg on EventBus marks Sichuan data as
 * stale. onPageSelected then posts UpdateSichuanEnterpriseMsg once the Sichuan container is
 * visible.
 */
package com.galratec.module_contact.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.CallSuper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.bean.EnterpriseCacheFinishMsg;
import com.cmcc.cmrcs.android.ui.bean.UpdateSichuanEnterpriseMsg;
import com.cmcc.cmrcs.android.ui.fragments.HomeFragment;
import com.galratec.module_contact.R;
import com.ixvono.business.listener.GetGenericsListener;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseContainerFragment extends HomeFragment{

    public static final String TAG = "EnterpriseContainerFragment";
    /**
     * Holds the last non-zero result from isSildeView; a positive value means the Sichuan
     * container was chosen, and zero never overwrites it.
     */
    private int sideslip = 0;
    private EnterpriseHomeFragment normalContactFragment;
    private SiChuanHomeContactFragment sichuanContactFragment;
    /**
     * Stays true until a page selection finds the Sichuan container visible, so a cache-finish
     * event is never dropped while the regular container is showing.
     */
    private boolean needUpdateSichuanData = false;

    private FrameLayout normalFgm;
    private FrameLayout sichuangFgm;

    @Override
    protected int getPageIndex() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_enterprise_container_home;
    }

    @Override
    public void initDataLazy() {
        super.initDataLazy();
        // Paired with the guarded unregister in onDestroy; that isRegistered check covers a
        // fragment destroyed before initDataLazy ever ran.
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnterpriseCacheFinishMsg event) {
        needUpdateSichuanData = true;
    }


    @CallSuper
    @Override
    public void initViews(View rootView) {
        Activity activity = getActivity();
        // The containers are bound only when attached with a live activity; otherwise the two
        // fields stay null and just an error is logged.
        if (isAdded() && activity != null) {
            normalFgm = rootView.findViewById(R.id.fl_home);
            sichuangFgm = rootView.findViewById(R.id.fl_sichuang);
            createContactItem();
        } else {
            LogF.e(TAG, "通讯录 initViews not attach");
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }
    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();

    }
    @Override
    public void onResumeLazy() {
        super.onResumeLazy();

        // The receiver is registered on every resume and removed in onPauseLazy, so broadcasts
        // only arrive while resumed. The immediate notifyContactItem call catches any login change
        // made while paused.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(sichuanReceiver,new IntentFilter("sichuan_login_notify"));
        notifyContactItem();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(sichuanReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onAppFontSizeChanged(float ratio) {
        super.onAppFontSizeChanged(ratio);
    }

    // 四川登录状态变化时重新判断要显示的通讯录
    private BroadcastReceiver sichuanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyContactItem();
        }
    };


    private void notifyContactItem() {
        LogF.d(TAG+"ksbk","notifyContactItem: ");
        long performanceStart = TimeManager.currentTimeMillis();
        ContactProxy.instance.getUiInterface().isSildeView(getContext(), new GetGenericsListener<Integer>() {
            @Override
            public void onResult(final Integer result) {
                LogF.d(TAG+"ksbk performance", "notifyContactItem: onResult : " + (TimeManager.currentTimeMillis() - performanceStart));
                LogF.d(TAG+"ksbk", "onResult: " + result);
                // The result is applied through runOnMainThread so the visibility changes happen
                // on the main thread.
                new RxAsyncHelper<String>("").runOnMainThread(s -> {
                    // Zero leaves both sideslip and the current container untouched. For example,
                    // 2 shows the Sichuan container and -1 shows the regular one.
                    if (result != 0) {
                        sideslip = result;
                        changeContactFragment(sideslip > 0);
                    }
                    return null;

                }).subscribe();
            }
        });
    }

    private void changeContactFragment(boolean isSiChuanUser){
        if(isSiChuanUser){
            sichuangFgm.setVisibility(View.VISIBLE);
            normalFgm.setVisibility(View.GONE);
        }else{
            sichuangFgm.setVisibility(View.GONE);
            normalFgm.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Makes the first, synchronous choice as soon as the views exist; notifyContactItem may later
     * replace it with the asynchronous answer.
     */
    private void createContactItem(){
        boolean siChuanUser = ContactProxy.instance.getUiInterface().isSiChuanUser(MyApplication.getAppContext());
        if(siChuanUser){
            sichuangFgm.setVisibility(View.VISIBLE);
            normalFgm.setVisibility(View.GONE);
        }else{
            sichuangFgm.setVisibility(View.GONE);
            normalFgm.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageSelected(int position, int lastSelectedPosition) {
        super.onPageSelected(position, lastSelectedPosition);
        // The flag is cleared only after the update is posted, so it stays pending across page
        // selections while the regular container is visible.
        if(needUpdateSichuanData){
            if(sichuangFgm.getVisibility()==View.VISIBLE){
                EventBus.getDefault().post(new UpdateSichuanEnterpriseMsg());
                needUpdateSichuanData = false;
            }
        }
    }
}
