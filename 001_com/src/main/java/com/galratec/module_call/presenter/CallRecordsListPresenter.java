/*
 * Loads, refreshes and deletes the call history shown by a list view, and chooses the data source
 * by whether READ_CALL_LOG is granted. With the permission the system call log is read; without it
 * only multi-IP call logs are read. Every load runs its query in a background step of
 * RxAsyncHelper, groups rows with CallRecordsUtils.mergeCallLog, and on the main thread caches the
 * result in mVoiceCallLogs and passes it to the view. A first load fetches at most 30 rows for a
 * quick display and triggers one complete reload when that page was full. Only complete lists
 * rebuild the search weights and may start T9 enterprise preloading. After each permission
 * outcome, showLockAndBackDialog may show a tip or dialog.
 */
package com.galratec.module_call.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.dialogs.LockAndBackPermissionDialog;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.MultiCallTipUtils;
import com.galratec.module_call.R;
import com.galratec.module_call.contract.ICallListContract;
import com.galratec.module_call.dao.CalllogEnterprisesDao;
import com.galratec.module_call.dao.SystemCalllogDao;
import com.galratec.module_call.dao.VoiceCallLogDao;
import com.galratec.module_call.utils.CallPandonUtil;
import com.galratec.module_call.utils.CallSearchUtil;
import com.galratec.module_call.utils.CallUtil;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class CallRecordsListPresenter implements ICallListContract.ICallListPresenter {

    private static final String TAG = CallRecordsListPresenter.class.getSimpleName();
    //获取读取通话记录的权限
    private static final String READ_CALL_LOG[] = {android.Manifest.permission.READ_CALL_LOG};
    //通话记录页面删除数据所有数据需要的权限
    private static final String DELETE_PERMISSION[] = {android.Manifest.permission.WRITE_CALL_LOG};
    private ICallListContract.ICallListView mView;
    private UIObserverManager mUIObserverManager;
    /**
     * Outcome of the most recent READ_CALL_LOG request, set by getRecordsData's listener before it
     * loads. getRecordsDataForAddCall compares it with a new outcome because the cache holds
     * system logs only when this was true.
     */
    private boolean mHasReadCalllogPermissionm;
    private Context mAppContext;
    /**
     * mAppContext is used for most DAO calls. mContext is the constructor's context, used for
     * dialogs and the multi-IP DAO, and it is cast to Activity for the update tip.
     */
    private Context mContext;
    /**
     * Grouped logs last handed to the view, replaced by every load and delete. The first entry of
     * its first group supplies the date key for incremental refreshes.
     */
    ArrayList<ArrayList<VoiceCallLog>> mVoiceCallLogs;
    /**
     * True until the first load completes. While it is set, a load fetches only 30 rows and skips
     * weighting. After the first fetch it stays true only when exactly 30 rows came back, which
     * triggers one full reload.
     */
    private boolean mFirstLoaded = true;

    private boolean isDestroyed;

    public CallRecordsListPresenter(Context context, ICallListContract.ICallListView view) {
        this.mView = view;
        this.mContext = context;
        this.mAppContext = MyApplication.getAppContext();
    }

    @Override
    public void start() {

    }

    @Override
    public void getRecordsData() {
        // The listener records the permission outcome before loading, so later refreshes know
        // which source filled the cache.
        mView.requestPermissions(new BaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllGranted() {
                mHasReadCalllogPermissionm = true;
                // CS call registration is attempted only on a grant and is skipped when
                // CallRecordsUtils.hasRegisterCsCall is already set. Both the service and the view
                // are told.
                if (!CallRecordsUtils.hasRegisterCsCall) {
                    MainProxy.instance.getServiceInterface().registerCsCall();
                    mView.registerCsCall();
                }
                getAllVoiceCallLogsWithPermission();
                showLockAndBackDialog();
            }

            @Override
            public void onAnyDenied(String[] permissions) {
                super.onAnyDenied(permissions);
                mHasReadCalllogPermissionm = false;
                // Without the permission the system log is not read, so only multi-IP call logs
                // are listed.
                getAllVoiceCallLogsWithoutPermission();
                showLockAndBackDialog();
            }

            @Override
            public void onAlwaysDenied(String[] permissions) {
                super.onAlwaysDenied(permissions);
                mHasReadCalllogPermissionm = false;
                // On a permanent denial nothing is loaded and the list keeps its previous content.
                // The dialog is skipped when the denied array is null or empty.
                if (permissions == null || permissions.length == 0) {
                    return;
                }
                showLockAndBackDialog();
            }
        }, READ_CALL_LOG, R.array.call_record_1);
    }

    @Override
    public void getRecordsDataForAddCall() {
        if (mVoiceCallLogs == null || mVoiceCallLogs.isEmpty()) {
            getRecordsData();
            return;
        }
        // The date of the first log in the first group is the cut-off key. This requires the first
        // group to be non-empty.
        final long key = mVoiceCallLogs.get(0).get(0).getDate();
        mView.requestPermissions(new BaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllGranted() {
                super.onAllGranted();
                // An incremental system-log fetch is valid only if the cache already holds system
                // logs. A grant that is new since the last load means the cache holds only
                // multi-IP logs, so getRecordsData reloads everything.
                if (mHasReadCalllogPermissionm) {
                    new RxAsyncHelper<String>("")
                            .runInThread(new Func1<String, ArrayList<ArrayList<VoiceCallLog>>>() {
                                @Override
                                public ArrayList<ArrayList<VoiceCallLog>> call(String s) {
                                    return SystemCalllogDao.getInstance(mAppContext).getAddedCallLogByLogKey(key, mVoiceCallLogs);
                                }
                            })
                            .runOnMainThread(new Func1<ArrayList<ArrayList<VoiceCallLog>>, Object>() {
                                @Override
                                public Object call(ArrayList<ArrayList<VoiceCallLog>> addedCalllogs) {
                                    // A null result falls back to a full reload. Otherwise the
                                    // merged list replaces the cache.
                                    if (addedCalllogs != null) {
                                        mVoiceCallLogs = addedCalllogs;
                                        mView.loadData(mVoiceCallLogs);
                                    } else {
                                        getRecordsData();
                                    }
                                    return null;
                                }
                            })
                            .subscribe();
                } else {
                    getRecordsData();
                }
            }

            @Override
            public void onAnyDenied(String[] permissions) {
                super.onAnyDenied(permissions);
                // The permission was held before and is now denied, so the cache holds system
                // logs. getRecordsData re-requests the permission and records the denial before
                // loading.
                if (mHasReadCalllogPermissionm) {
                    getRecordsData();
                } else {
                    // Still without the permission, so only multi-IP logs newer than the key are
                    // merged into the cache.
                    new RxAsyncHelper<String>("")
                            .runInThread(new Func1<String, ArrayList<ArrayList<VoiceCallLog>>>() {
                                @Override
                                public ArrayList<ArrayList<VoiceCallLog>> call(String s) {
                                    return SystemCalllogDao.getInstance(mAppContext).getAddedMultiIpCallLogByKey(key, mVoiceCallLogs);
                                }
                            })
                            .runOnMainThread(new Func1<ArrayList<ArrayList<VoiceCallLog>>, Object>() {
                                @Override
                                public Object call(ArrayList<ArrayList<VoiceCallLog>> addedCalllogs) {
                                    if (addedCalllogs != null) {
                                        mVoiceCallLogs = addedCalllogs;
                                        mView.loadData(mVoiceCallLogs);
                                    } else {
                                        getRecordsData();
                                    }
                                    return null;
                                }
                            })
                            .subscribe();
                }
            }

            @Override
            public void onAlwaysDenied(String[] permissions) {
                super.onAlwaysDenied(permissions);
                // Same choice as onAnyDenied: after an earlier grant getRecordsData is called
                // again, and otherwise only multi-IP increments are fetched.
                if (mHasReadCalllogPermissionm) {
                    getRecordsData();
                } else {
                    new RxAsyncHelper<String>("")
                            .runInThread(new Func1<String, ArrayList<ArrayList<VoiceCallLog>>>() {
                                @Override
                                public ArrayList<ArrayList<VoiceCallLog>> call(String s) {
                                    return SystemCalllogDao.getInstance(mAppContext).getAddedMultiIpCallLogByKey(key, mVoiceCallLogs);
                                }
                            })
                            .runOnMainThread(new Func1<ArrayList<ArrayList<VoiceCallLog>>, Object>() {
                                @Override
                                public Object call(ArrayList<ArrayList<VoiceCallLog>> addedCalllogs) {
                                    if (addedCalllogs != null) {
                                        mVoiceCallLogs = addedCalllogs;
                                        mView.loadData(mVoiceCallLogs);
                                    } else {
                                        getRecordsData();
                                    }
                                    return null;
                                }
                            })
                            .subscribe();
                }
            }
        }, READ_CALL_LOG, R.array.call_record_1);
    }

    /**
     * Reads every system call log with neither a timestamp filter nor a row limit. It is used for
     * complete loads after the first page.
     */
    private ArrayList<VoiceCallLog> getAllVoiceCallLogs() {
        ArrayList<VoiceCallLog> voiceCallLogList = SystemCalllogDao.getInstance(mAppContext).getAllCallLogByTimestamp(null);
        return voiceCallLogList;
    }

    private void getAllVoiceCallLogsWithPermission() {
        new RxAsyncHelper<String>("")
                .runInThread(new Func1<String, ArrayList<ArrayList<VoiceCallLog>>>() {
                    @Override
                    public ArrayList<ArrayList<VoiceCallLog>> call(String s) {
                        ArrayList<VoiceCallLog> voiceCallLogList;
                        if (mFirstLoaded) {
                            // First load, limited to 30 rows for a fast display. For example, 30
                            // rows leave mFirstLoaded true and a full reload follows. 12 rows set
                            // it false, because that list is already complete.
                            voiceCallLogList = SystemCalllogDao.getInstance(mAppContext).getAllCallLogByTimestamp(null, "30");
                            mFirstLoaded = voiceCallLogList.size() == 30;
                        } else {
                            voiceCallLogList = getAllVoiceCallLogs();
                        }
                        // This runs after mFirstLoaded is updated. A full 30-row page is therefore
                        // not weighted, while a short first page or a complete load is.
                        addCallLogsWeight(voiceCallLogList);
                        return CallRecordsUtils.mergeCallLog(voiceCallLogList);
                    }
                })
                .runOnMainThread(new Func1<ArrayList<ArrayList<VoiceCallLog>>, Object>() {
                    @Override
                    public Object call(final ArrayList<ArrayList<VoiceCallLog>> voiceCallLogs) {
                        mVoiceCallLogs = voiceCallLogs;
                        mView.loadData(voiceCallLogs);
                        // The page was full, so the flag is cleared and all rows are reloaded
                        // through getRecordsData, which asks for the permission again before
                        // reading.
                        if (mFirstLoaded) {
                            mFirstLoaded = false;
                            LogF.i(TAG, "firstLoaded callLog : " + voiceCallLogs.toString());
                            getRecordsData();
                        } else if (!CalllogEnterprisesDao.getInstance().isInit()) {
                            CallPandonUtil.preLoadPandonInfoForT9(voiceCallLogs, new Callback<String>() {
                                @Override
                                public void call(String s) {
                                    HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Boxes derived from the complete grouped list seed
                                            // the enterprise contacts used by T9.
                                            List<ContactPandorasBox> boxes = CallUtil.removeHideNumbersToDb(voiceCallLogs);
                                            CalllogEnterprisesDao.getInstance().initEnterpriseContactsForT9(boxes);
                                        }
                                    });
                                }
                            });
                        }
                        return null;
                    }
                })
                .subscribe();
    }

    /**
     * Same two-phase flow as the permitted path, but it reads only multi-IP call logs. It reloads
     * by calling itself directly rather than re-requesting the permission.
     */
    private void getAllVoiceCallLogsWithoutPermission() {
        new RxAsyncHelper<String>("")
                .runInThread(new Func1<String, ArrayList<ArrayList<VoiceCallLog>>>() {
                    @Override
                    public ArrayList<ArrayList<VoiceCallLog>> call(String s) {
                        ArrayList<VoiceCallLog> voiceCallLogList;
                        if (mFirstLoaded) {
                            voiceCallLogList = SystemCalllogDao.getInstance(mContext).getMultiIpCallLogByTimestamp(null, "30");
                            mFirstLoaded = voiceCallLogList.size() == 30;
                        } else {
                            voiceCallLogList = SystemCalllogDao.getInstance(mContext).getMultiIpCallLogByTimestamp(null, null);
                        }
                        addCallLogsWeight(voiceCallLogList);
                        return CallRecordsUtils.mergeCallLog(voiceCallLogList);
                    }
                })
                .runOnMainThread(new Func1<ArrayList<ArrayList<VoiceCallLog>>, Object>() {
                    @Override
                    public Object call(final ArrayList<ArrayList<VoiceCallLog>> voiceCallLogs) {
                        mVoiceCallLogs = voiceCallLogs;
                        mView.loadData(voiceCallLogs);
                        if (mFirstLoaded) {
                            mFirstLoaded = false;
                            getAllVoiceCallLogsWithoutPermission();
                        } else if (!CalllogEnterprisesDao.getInstance().isInit()) {
                            CallPandonUtil.preLoadPandonInfoForT9(voiceCallLogs, new Callback<String>() {
                                @Override
                                public void call(String s) {
                                    HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<ContactPandorasBox> boxes = CallUtil.removeHideNumbersToDb(voiceCallLogs);
                                            CalllogEnterprisesDao.getInstance().initEnterpriseContactsForT9(boxes);
                                        }
                                    });
                                }
                            });
                        }
                        return null;
                    }
                })
                .subscribe();
    }

    @Override
    public void onDestroy() {
        isDestroyed = true;
    }

    /**
     * Deletes one group of logs. The first log's call manner decides the store, so the list must
     * be non-empty and all its logs are treated alike. Manner 1 goes to the system call log and
     * needs WRITE_CALL_LOG; any other value goes to VoiceCallLogDao without a permission request.
     */
    @Override
    public void delete(final List<VoiceCallLog> voiceCallLogList, final ArrayList<ArrayList<VoiceCallLog>> newVoiceCalllogList) {
        if (voiceCallLogList.get(0).getCallManner() == 1) {
            mView.requestPermissions(new BaseActivity.OnPermissionResultListener() {
                @Override
                public void onAllGranted() {
                    new RxAsyncHelper<String>("")
                            .runInThread(new Func1<String, Boolean>() {
                                @Override
                                public Boolean call(String s) {
                                    return SystemCalllogDao.getInstance(mAppContext).batchDeleteCallLog(mAppContext, voiceCallLogList);
                                }
                            })
                            .runOnMainThread(new Func1<Boolean, Object>() {
                                @Override
                                public Object call(Boolean aBoolean) {
                                    // The boolean result is ignored. The cache and the view take
                                    // the caller-supplied newVoiceCalllogList as the new state.
                                    mVoiceCallLogs = newVoiceCalllogList;
                                    mView.deleteCallBack(newVoiceCalllogList);
                                    return null;
                                }
                            })
                            .subscribe();
                }

                // On a denial nothing is deleted and the view gets no callback, so the list keeps
                // showing the logs.
                @Override
                public void onAnyDenied(String[] permissions) {
                }

                @Override
                public void onAlwaysDenied(String[] permissions) {
                    super.onAlwaysDenied(permissions);
                }
            }, DELETE_PERMISSION, R.array.call_record_1);
        } else {
            // App-side logs need no permission. true is returned unconditionally, and the view is
            // updated exactly as for system logs.
            new RxAsyncHelper<String>("")
                    .runInThread(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            VoiceCallLogDao.getInstance(mAppContext).delete(voiceCallLogList);
                            return true;
                        }
                    })
                    .runOnMainThread(new Func1<Boolean, Object>() {
                        @Override
                        public Object call(Boolean aBoolean) {
                            mVoiceCallLogs = newVoiceCalllogList;
                            mView.deleteCallBack(newVoiceCalllogList);
                            return null;
                        }
                    })
                    .subscribe();
        }

    }

    /**
     * Deletes several selected groups. A null or empty selection returns at once without touching
     * the view. With isAllSelected, SystemCalllogDao.deleteAll is used instead of listing the
     * logs; otherwise the groups are flattened into one batch. No permission is requested here,
     * and as in delete the result is ignored and newVoiceCalllogList becomes the cache.
     */
    @Override
    public void multiDelete(final List<List<VoiceCallLog>> voiceCallLogList, final boolean isAllSelected,
                            final ArrayList<ArrayList<VoiceCallLog>> newVoiceCalllogList) {
        if (voiceCallLogList == null || voiceCallLogList.isEmpty()) {
            return;
        }
        new RxAsyncHelper<String>("")
                .runInThread(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        Boolean b;
                        if (isAllSelected) {
                            b = SystemCalllogDao.getInstance(mAppContext).deleteAll(mAppContext);
                        } else {
                            // For example, groups of 2 and 3 logs become one list of 5 passed to
                            // batchDeleteCallLog.
                            List<VoiceCallLog> deleteCallLogs = new ArrayList<>();
                            for (int i = 0; i < voiceCallLogList.size(); i++) {
                                List<VoiceCallLog> logs = voiceCallLogList.get(i);
                                deleteCallLogs.addAll(logs);
                            }
                            b = SystemCalllogDao.getInstance(mAppContext).batchDeleteCallLog(mAppContext, deleteCallLogs);
                        }
                        return b;
                    }
                })
                .runOnMainThread(new Func1<Boolean, Object>() {
                    @Override
                    public Object call(Boolean aBoolean) {
                        mVoiceCallLogs = newVoiceCalllogList;
                        mView.multiDeleteCallBack(newVoiceCalllogList);
                        return null;
                    }
                })
                .subscribe();
    }

    /**
     * 展示公共弹窗
     */
    private void showLockAndBackDialog() {
        // Any exception, such as a ClassCastException when mContext is not an Activity, is logged
        // and swallowed. It is not passed back to the permission callbacks that call this method.
        try {
            // When the update tip is due it takes priority, and the lock-and-background dialog is
            // not shown on that call. The tip's callback asks the view to recheck the enterprise
            // count.
            if (MultiCallTipUtils.isShowPrinofenCallUpdateDialog()) {
                MultiCallTipUtils.showPrinofenCallUpdateTip((Activity) mContext, null, new Callback<String>() {
                    @Override
                    public void call(String s) {
                        if (mView != null) {
                            mView.checkEntCountChange();
                        }
                    }
                });
            } else {
                String mLockAndBackPermission = (String) SharePreferenceUtils.getDBParam(mAppContext, "sp_lock_and_background_permission", "");
                // An empty stored value means the dialog has not been shown yet. "1" is written
                // before showing it, so it appears at most once while that preference is kept.
                if (TextUtils.isEmpty(mLockAndBackPermission)) {
                    SharePreferenceUtils.setDBParam(mContext, "sp_lock_and_background_permission", "1");
                    LockAndBackPermissionDialog dialog = new LockAndBackPermissionDialog(mContext);
                    dialog.show();
                }
            }
        } catch (final Exception e) {
            LogF.i(TAG, "通话页显示锁屏dialog异常-" + e.toString());
        }
    }

    /**
     * Rebuilds the static search weight map from the given list. It is skipped while mFirstLoaded
     * is set, so weights come only from complete lists, and the map is cleared first so only the
     * current list contributes.
     */
    private void addCallLogsWeight(final ArrayList<VoiceCallLog> voiceCallLogList) {
        if (!mFirstLoaded) {
            CallSearchUtil.sWeightHashMap.clear();
            CallSearchUtil.addWeightByVoiceCallLog(voiceCallLogList);
        }
    }
}
