/*
 * Stores the selected call account as a string in a preference keyed by the current login user,
 * and pushes each change to registered observers on the main thread. A value containing a comma is
 * read as an enterprise account "name,id"; a value without one is the personal account.
 * checkHasCurEnterprise, run on a background thread, asks the enterprise module whether the stored
 * id still exists. If not, it switches to the default team enterprise or to the my_account string,
 * and setCallAccountCache then notifies observers again.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.interfaces.ICallAccountObservable;
import com.cmcc.cmrcs.android.ui.interfaces.ICallAccountObserver;
import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class CallAccountManager implements ICallAccountObservable {
    private static final String TAG = CallAccountManager.class.getSimpleName();
    /**
     * Created once by getInstance under the class lock; the outer check skips locking after that.
     */
    private static CallAccountManager mInstance;
    /**
     * Synchronized set for add and remove. Notify iterates over a copy taken under the set's lock,
     * so registering or unregistering during a notify is safe.
     */
    private Set<ICallAccountObserver> mObservers = Collections.synchronizedSet(new HashSet<ICallAccountObserver>());

    private CallAccountManager() {
    }

    public static CallAccountManager getInstance() {
        if (mInstance == null) {
            synchronized (CallAccountManager.class) {
                if (mInstance == null) {
                    mInstance = new CallAccountManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void registerObserver(ICallAccountObserver iCallAccountObserver) {
        mObservers.add(iCallAccountObserver);
    }

    @Override
    public void unRegisterObserver(ICallAccountObserver iCallAccountObserver) {
        mObservers.remove(iCallAccountObserver);
    }

    @Override
    public void notify(final String msg) {
        // The size check only avoids posting when nobody is registered; observers added before the
        // posted run executes are still notified.
        if (mObservers.size() > 0) {
            HandlerThreadFactory.runToMainThread(new Runnable() {
                @Override
                public void run() {
                    for (ICallAccountObserver observer : mObservers.toArray(new ICallAccountObserver[0])) {
                        observer.onCallAccountChangge(msg);
                    }
                }
            });
        }
    }

    /**
     * The write happens before notify, so observers that call getCallAccountCache in their
     * callback read the new value.
     */
    public void setCallAccountCache(String msg) {
        SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext()) + "sp_multi_call_duration_account", msg);
        notify(msg);
    }

    public String getCallAccountCache() {
        return (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext())+"sp_multi_call_duration_account", "");
    }

    /**
     * Example: "Team,123" splits into two parts, giving true; "My account" gives false; "" splits
     * into [""], so length 1 and false.
     */
    public boolean isEntAccount() {
        String sp_call_account = getCallAccountCache();
        String[] msgArr = sp_call_account.split(",");
        return msgArr.length > 1;
    }

    public void checkHasCurEnterprise() {
        // 检查企业状态，如果当前企业被解散，更换成默认账号，反之，不作任何改变
        HandlerThreadFactory.runToBackgroundThread(new Runnable() {
            @Override
            public void run() {
                String spCallAccount = getCallAccountCache();
                if (!TextUtils.isEmpty(spCallAccount)) {
                    String[] str = spCallAccount.split(",");
                    // Only a "name,id" value is checked; str[1] is the enterprise id passed to
                    // checkHasEnterprise.
                    if (str.length > 1) {
                        EnterPriseProxy.instance.getUiInterface().checkHasEnterprise(str[1],new Callback<Boolean>() {
                            @Override
                            public void call(Boolean hasEnterprise) {
                                if (!hasEnterprise) {
                                    // Fallback order: the default team enterprise as "name,id"
                                    // when both its name and id are non-empty, otherwise the
                                    // my_account string.
                                    String entName = EnterPriseProxy.instance.getUiInterface().getDefaultTeamEnterpriseName();
                                    if (!TextUtils.isEmpty(entName)) {
                                        String entId = EnterPriseProxy.instance.getUiInterface().getDefaultTeamEnterpriseId();
                                        if (!TextUtils.isEmpty(entId)) {
                                            CallAccountManager.getInstance().setCallAccountCache(entName + "," + entId);
                                        } else {
                                            CallAccountManager.getInstance().setCallAccountCache(MyApplication.getAppContext().getString(R.string.my_account));
                                        }
                                    } else {
                                        CallAccountManager.getInstance().setCallAccountCache(MyApplication.getAppContext().getString(R.string.my_account));
                                    }
                                    LogF.i(TAG, "当前团队解散，更换团队 - " + CallAccountManager.getInstance().getCallAccountCache());
                                }
                            }
                        });
                    }
                } else {
                    // When nothing is stored yet, CallRecordsUtils supplies the initial value.
                    CallRecordsUtils.setCallAccountCache();
                }
            }
        });

    }

}
