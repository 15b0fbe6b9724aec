/*
 * Looks up enterprise details for numbers that are not contacts, pairing each remote number with
 * the local account number. Both numbers are reduced with NumberUtils.getMinMatchNumber and joined
 * to form the key of a shared in-memory map guarded by mLock. The three single-number getters
 * check that map first and answer at once on a hit. On a miss each one asks ContactPandorasBoxUtil
 * with its own priority array, and MyInComingListsner stores every named result in the map and
 * relays the results to the caller on the main thread. A separate per-number preference flag
 * records whether the enterprise tip should be suppressed.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StrangerEnterpriseUtil {
    private final static String TAG = "StrangerEnterpriseUtil";

    /**
     * Keyed by the min-match remote number followed by the min-match local number. Entries are
     * added by the listener and removed only through removeMemCache.
     */
    private static HashMap<String, ContactPandorasBox> mEnterPriseInfo = new HashMap<>();

    /**
     * Each array is handed unchanged to openContactPandorasBoxes; the single-number getters differ
     * only in which array they pass.
     */
    private static final int Priorities[] = {
            1, 4, 2, 3, 5
    };

    private static final int PrioritiesCache[] = {
            1, 4, 2, 5
    };

    /*服务器最新接口优先级*/
    private static final int PrioritiesOnline[] = {
            3
    };

    /**
     * Prefix for the per-number suppress flag. The full key appends the raw destination number,
     * not its min-match form, so differently written forms of one number keep separate flags.
     */
    private static final String STRANGER_ENTERPRISE_SP_KEY="stranger_enterprise_sp_key";
    private static Object mLock = new Object();


    /**
     * 更不提示企业详情
     *
     * @param destNumber
     * @param notTip
     */
    public static void setNotTipState(String destNumber, boolean notTip) {
        SharePreferenceUtils.setParam(MyApplication.getAppContext(), STRANGER_ENTERPRISE_SP_KEY + destNumber, notTip);
    }

    /*getNotTipState*/
    public static boolean getNotTipState(String destNumber) {
        // Defaults to false, so a number that was never set shows the tip.
        boolean notTip = (boolean) SharePreferenceUtils.getParam(MyApplication.getAppContext(), STRANGER_ENTERPRISE_SP_KEY + destNumber, false);
        return notTip;
    }

    public static void getStrangerPairInfo(Context context, String phoneNumber, String localPhoneNumber, ContactPandorasBoxUtil.OnOpenBoxesListener listener) {
        LogF.i(TAG, "phoneNumber = " + phoneNumber + ",localPhoneNumber = " + localPhoneNumber);
        String number = NumberUtils.getMinMatchNumber(phoneNumber);
        String localNumber = NumberUtils.getMinMatchNumber(localPhoneNumber);
        ContactPandorasBox box;

        synchronized (mLock) {
            // Only the map access is locked; the listener call and the remote lookup run outside
            // the lock.
            box = mEnterPriseInfo.get(number + localNumber);
        }
        if (box != null) {
            if (listener != null) {
                // A cache hit calls the listener synchronously on the caller's thread, while a
                // miss delivers later through the main-thread handler.
                listener.onOpenBoxes(Arrays.asList(box));
            }
        } else {
            ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new MyInComingListsner(Arrays.asList(number), localNumber, listener),
                    Arrays.asList(number), Priorities);
        }
    }

    /*移除缓存*/
    public static void removeMemCache(String phoneNumber){
        // Uses the current login as the local side, so it removes only an entry cached against
        // that account.
        String localPhoneNumber = MainProxy.instance.getServiceInterface().getLoginUserName();
        String number = NumberUtils.getMinMatchNumber(phoneNumber);
        String localNumber = NumberUtils.getMinMatchNumber(localPhoneNumber);
        synchronized (mLock) {
            mEnterPriseInfo.remove(number+localNumber);
        }
    }

    /*getCacheStrangerPairInfo*/
    public static void getCacheStrangerPairInfo(Context context, String phoneNumber, String localPhoneNumber, ContactPandorasBoxUtil.OnOpenBoxesListener listener) {
        LogF.i(TAG, "phoneNumber = " + phoneNumber + ",localPhoneNumber = " + localPhoneNumber);
        String number = NumberUtils.getMinMatchNumber(phoneNumber);
        String localNumber = NumberUtils.getMinMatchNumber(localPhoneNumber);
        ContactPandorasBox box;
        synchronized (mLock) {
            box = mEnterPriseInfo.get(number + localNumber);
        }
        if (box != null) {
            if (listener != null) {
                listener.onOpenBoxes(Arrays.asList(box));
            }
        } else {
            ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new MyInComingListsner(Arrays.asList(number), localNumber, listener),
                    Arrays.asList(number), PrioritiesCache);
        }
    }

    /*获取服务器*/
    public static void getOnlineStrangerPairInfo(Context context, String phoneNumber, String localPhoneNumber, ContactPandorasBoxUtil.OnOpenBoxesListener listener) {
        LogF.i(TAG, "phoneNumber = " + phoneNumber + ",localPhoneNumber = " + localPhoneNumber);
        String number = NumberUtils.getMinMatchNumber(phoneNumber);
        String localNumber = NumberUtils.getMinMatchNumber(localPhoneNumber);
        ContactPandorasBox box;
        synchronized (mLock) {
            box = mEnterPriseInfo.get(number + localNumber);
        }
        if (box != null) {
            if (listener != null) {
                listener.onOpenBoxes(Arrays.asList(box));
            }
        } else {
            ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new MyInComingListsner(Arrays.asList(number), localNumber, listener),
                    Arrays.asList(number), PrioritiesOnline);
        }
    }


    /**
     * Never reads the map and always queries with the cache priorities, though named results still
     * fill the map. A null or empty list returns without calling the listener.
     */
    public static void loadStrangerPairInfo(ArrayList<String> phoneNumbers, String localPhoneNumber, ContactPandorasBoxUtil.OnOpenBoxesListener listener) {
        if (phoneNumbers == null || phoneNumbers.size() == 0) return;
        ArrayList<String> numbers = new ArrayList<>();
        for (String number : phoneNumbers) {
            String destNumber = NumberUtils.getMinMatchNumber(number);
            numbers.add(destNumber);
        }
        String localNumber = NumberUtils.getMinMatchNumber(localPhoneNumber);
        ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new MyInComingListsner(numbers, localNumber, listener),
                numbers, PrioritiesCache);
    }

    private static class MyInComingListsner implements ContactPandorasBoxUtil.OnOpenBoxesListener {
        private ContactPandorasBoxUtil.OnOpenBoxesListener mListener;
        private List<String> phoneNums;
        private String localNum;
        /**
         * Start of the query, used only for the cost log.
         */
        private long mStartTime;

        public MyInComingListsner(List<String> phoneNumbers, String localPhoneNumber, ContactPandorasBoxUtil.OnOpenBoxesListener listener) {
            mListener = listener;
            this.phoneNums = phoneNumbers;
            this.localNum = localPhoneNumber;
            mStartTime = TimeManager.currentTimeMillis();
        }

       @Override
        public void onOpenBoxes(final List<ContactPandorasBox> boxes) {
            // A null or empty result returns early, so the caller's listener is not invoked in
            // either case.
            if (boxes == null) {
                LogF.e(TAG,("box is null,localphoneNum = " + localNum));
                return;
            }
            if(boxes.size()==0) {
                return;
            }else{
                // Logs only the first requested number, even for batch queries.
                LogF.d(TAG,"match phone :"+phoneNums.get(0)+ " cost time = "+(TimeManager.currentTimeMillis()-mStartTime));
            }

            for (int i = 0; i < boxes.size(); i++) {
                ContactPandorasBox box = boxes.get(i);
                // Boxes without a name are not cached, but they are still passed on to the caller.
                if(!TextUtils.isEmpty(box.getName())) {
                    String destNumber = NumberUtils.getMinMatchNumber(box.getNumber());
                    // The box's own number is rewritten to its min-match form before caching, so
                    // callers also receive the normalised number.
                    box.setNumber(destNumber);
                    synchronized (mLock) {
                        mEnterPriseInfo.put(box.getNumber() + localNum, box);
                    }
                }
            }
            if (mListener != null) {
                // Results are posted to the main thread no matter which thread this callback runs
                // on.
                HandlerThreadFactory.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onOpenBoxes(boxes);
                    }
                });
            }
        }
    }
}
