/*
 * Presenter for the super meeting call log list of one enterprise id. getData reads every super
 * meeting log on a background thread, merges them into groups with CallRecordsUtils.mergeCallLog,
 * then on the main thread stores the groups in mVoiceCallLogList and passes them to the view. The
 * first non-null load also starts a pandon preload, and requestPandon later fetches pandon data
 * for visible ranges of the stored list. getCallRecordByAdd does an incremental load based on the
 * newest stored group and falls back to getData when nothing is stored. The remaining methods
 * query remaining duration, delete logs and open help, authentication or recharge pages in a
 * browser. destroy clears mView, so every asynchronous callback checks it for null and isDestroy
 * before touching the view.
 */
package com.galratec.module_call.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.callback.MultiCallQueryListener;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.HttpUrl;
import com.cmcc.cmrcs.android.ui.utils.MD5Util;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.galratec.module_call.contract.ISuperMeetingCalllogContract;
import com.galratec.module_call.dao.SystemCalllogDao;
import com.galratec.module_call.dao.VoiceCallLogDao;
import com.galratec.module_call.utils.CallPandonUtil;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.model.VoiceCallLog;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * 超级会议记录Presenter
 */

public class SuperMeetingCalllogPresenter implements ISuperMeetingCalllogContract.IPresenter {

    private static final String TAG = SuperMeetingCalllogPresenter.class.getSimpleName();
    private ISuperMeetingCalllogContract.IView mView;
    /**
     * Groups of logs as last delivered to the view; replaced by getData, getCallRecordByAdd and
     * delete, and indexed by requestPandon.
     */
    private ArrayList<ArrayList<VoiceCallLog>> mVoiceCallLogList;
    private Context mAppContext;

    private String mEntId;
    /**
     * Makes the preload run at most once per presenter; it is cleared only after the first
     * non-null result has been delivered.
     */
    private boolean isFirstLoaded = true;
    /**
     * Appended to the enterprise id before hashing, to build the recharge check parameter.
     */
    private static final String SUPER_MEETING_RECHARGE_KEY = "RECHARGE_KEY_PLACEHOLDER";
    private static final String SUPER_MEETING_RECHARGE_ENTERDEPTID = "enterDeptId";
    private static final String SUPER_MEETING_RECHARGE_CHECK = "check";
    private static final String SUPER_MEETING_CREATE_CHANNEL = "createChannel";

    public SuperMeetingCalllogPresenter(ISuperMeetingCalllogContract.IView view, String entId) {
        mView = view;
        mEntId = entId;
        mAppContext = MyApplication.getAppContext();
    }


    @Override
    public void getData() {
        // The seed string is ignored by the function; it only starts the background step.
        new RxAsyncHelper<>("").runInThread(new Func1<String, ArrayList<ArrayList<VoiceCallLog>>>() {
            @Override
            public ArrayList<ArrayList<VoiceCallLog>> call(String s) {
                ArrayList<VoiceCallLog> voiceCallLogs = SystemCalllogDao.getInstance(MyApplication.getAppContext()).
                        getAllSuperMeetingCalllogs(mAppContext, mEntId);
                return CallRecordsUtils.mergeCallLog(voiceCallLogs);
            }
        }).runOnMainThread(new Func1<ArrayList<ArrayList<VoiceCallLog>>, Object>() {
            @Override
            public Object call(ArrayList<ArrayList<VoiceCallLog>> arrayLists) {
                // If the view is gone or the result is null, the stored list stays as it was.
                if (mView != null && !mView.isDestroy()) {
                    if (arrayLists != null) {
                        mVoiceCallLogList = arrayLists;
                        mView.loadData(arrayLists);

                        if (isFirstLoaded) {
                            isFirstLoaded = false;
                            // When the preload reports back, the view is refreshed again so the
                            // newly loaded names can appear.
                            CallPandonUtil.preLoadPandonForMeeting(arrayLists, mEntId, new Callback<String>() {
                                @Override
                                public void call(String s) {
                                    if (mView != null && !mView.isDestroy()) {
                                        mView.notifyDataChange();
                                    }
                                }
                            });
                        }
                    }
                }
                return null;
            }
        }).subscribe();
    }


    @Override
    public void getCallRecordByAdd() {
        if (mVoiceCallLogList != null && !mVoiceCallLogList.isEmpty()) {
            // The first entry of the first group supplies the date key that the DAO uses for its
            // incremental query.
            final ArrayList<VoiceCallLog> voiceCallLogs = mVoiceCallLogList.get(0);
            final long key = voiceCallLogs.get(0).getDate();
            new RxAsyncHelper<>("").runInThread(new Func1<String, ArrayList<ArrayList<VoiceCallLog>>>() {
                @Override
                public ArrayList<ArrayList<VoiceCallLog>> call(String s) {
                    // The DAO receives the current list as well, and its result replaces that list
                    // wholesale.
                    return SystemCalllogDao.getInstance(MyApplication.getAppContext()).
                            getSuperMeetingCalllogByAdd(mAppContext, mEntId, key, mVoiceCallLogList);
                }
            }).runOnMainThread(new Func1<ArrayList<ArrayList<VoiceCallLog>>, Object>() {
                @Override
                public Object call(ArrayList<ArrayList<VoiceCallLog>> arrayLists) {
                    if (mView != null && !mView.isDestroy() && arrayLists!=null) {
                        mVoiceCallLogList = arrayLists;
                        mView.loadData(arrayLists);
                    }
                    return null;
                }
            }).subscribe();
        } else {
            // Nothing has been loaded yet, so a full load is done instead.
            getData();
        }

    }


    @Override
    public void destroy() {
        mView = null;
    }

    @Override
    public void queryDuration() {
        AboutMeProxy.instance.getServiceInterface().requestEntDurationForSuperMeeting(mAppContext, mEntId, new MultiCallQueryListener<String>() {
            @Override
            public void onQueryDurationSuccess(String s) {
                if (mView != null && !mView.isDestroy()) {
                    if (!TextUtils.isEmpty(s)) {

                        // The reply is expected as "total,remain"; for example "3600,1200" calls
                        // updateTime(3600, 1200), and a reply with any other number of parts is
                        // ignored.
                        String[] split = s.split(",");
                        if (split.length == 2) {
                            long totalTime = Long.parseLong(split[0]);
                            long remainTime = Long.parseLong(split[1]);
                            mView.updateTime(totalTime, remainTime);
                        }
                    }
                }
            }

            @Override
            public void onQueryDurationFail() {

            }
        });
    }


    @Override
    public void delete(final List<VoiceCallLog> voiceCallLogList, final ArrayList<ArrayList<VoiceCallLog>> newVoiceCalllogList) {
        // The caller passes both the logs to delete and the resulting grouped list; that list is
        // adopted only after the DAO call returns on the background thread.
        new RxAsyncHelper<>("").runInThread(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                VoiceCallLogDao.getInstance(MyApplication.getAppContext()).delete(voiceCallLogList);
                return true;
            }
        }).runOnMainThread(new Func1<Boolean, Object>() {
            @Override
            public Object call(Boolean aBoolean) {
                if (mView != null && !mView.isDestroy()) {
                    mVoiceCallLogList = newVoiceCalllogList;
                    mView.deleteCallBack(newVoiceCalllogList);
                }
                return null;
            }
        }).subscribe();

    }

    @Override
    public void requestPandon(int start, int end) {
        //非法index
        if (start < 0 || end >= mVoiceCallLogList.size() || start > end) {
            return;
        }
        ArrayList<String> strings = CallPandonUtil.filterOnlinePandonNumber(start, end, 0, mVoiceCallLogList);

        CallPandonUtil.getBatchPandonInfo(strings, new ContactPandorasBoxUtil.OnOpenBoxesListener() {

            @Override
            public void onOpenBoxes(List<ContactPandorasBox> list) {
                if (mView != null && !mView.isDestroy()) {
                    mView.notifyDataChange();
                }
            }
        });
    }

    @Override
    public void jumpToUseInstruction(String createChannel) {
        // The help URL gets a locale parameter and the createChannel value, and is opened without
        // a request token.
        String str = UrlHandler.getUrl(MyApplication.getAppContext(), "key_super_meeting_help");
        String url = new HttpUrl.Builder().
                url(HttpUrl.addLocaleParam(str))
                .addOrUpdateQueryParameter(SUPER_MEETING_CREATE_CHANNEL, createChannel)
                .build()
                .url();

        WebConfig webConfig = new WebConfig.Builder()
                .enableRequestToken(false)
                .build(url);
        // mView is cast to Context, so the view implementation must be one.
        EnterPriseProxy.instance.getUiInterface().jumpToBrowser((Context) mView, webConfig);
    }

    @Override
    public void jumpToAuthentication() {
        // The authentication URL is opened exactly as configured, without a token.
        String str = UrlHandler.getUrl(MyApplication.getAppContext(), "key_super_meeting_authentication");
        WebConfig webConfig = new WebConfig.Builder()
                .enableRequestToken(false)
                .build(str);
        EnterPriseProxy.instance.getUiInterface().jumpToBrowser((Context) mView, webConfig);
    }

    @Override
    public void jumpToRecharge() {
        String str = UrlHandler.getUrl(MyApplication.getAppContext(), "key_super_meeting_recharge");
        WebConfig.Builder webConfig = new WebConfig.Builder().
                enableRequestToken(true);

        // The recharge URL carries enterDeptId set to the enterprise id and check set to the
        // upper-cased MD5 of the id plus the key, and is opened with a request token.
        String upLoadFilesURL = new HttpUrl.
                Builder().
                url(str).
                addOrUpdateQueryParameter(SUPER_MEETING_RECHARGE_ENTERDEPTID, mEntId).
                addOrUpdateQueryParameter(SUPER_MEETING_RECHARGE_CHECK, MD5Util.getMD5(mEntId + SUPER_MEETING_RECHARGE_KEY).toUpperCase()).
                build().url();

        EnterPriseProxy.instance.getUiInterface().jumpToBrowser((Context) mView, webConfig.build(upLoadFilesURL));
    }
}
