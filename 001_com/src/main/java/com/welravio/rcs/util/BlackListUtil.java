package com.welravio.rcs.util;

import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.model.BlackWhite;
import com.chinamobile.rcs.contacts.model.SimpleContact;

public class BlackListUtil {

    private final static String TAG = "BlackListUtil";

    private static final boolean DEBUG = true;

    // 增加黑名单
    public static String addBlackList(String address) {

        int blockResult;

        SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(address);
        int mContactId = 0;
        String mContactName = "";
        long mContactRid = 0;
        if (contact != null) {
            mContactName = contact.getName();
            mContactRid = contact.getRawId();
            mContactId = (int) mContactRid;
        }

        BlackWhite bw = BlackWhiteListDBManager.checkBlackOutByNumber(address,mContactId,0);

        if(bw!=null){
            blockResult = BlackWhiteListDBManager.insertBlackWhiteByNum(bw, 0);
            if(DEBUG)LogF.d(TAG, "---addBlackList bw is not null" + bw);
        }else{
            blockResult = BlackWhiteListDBManager.insertBlackWhiteList(mContactId, address, mContactName,
                    0);
            if(DEBUG)LogF.d(TAG, "---addBlackList bw is null");
        }

        String result ="";

        if (blockResult == 2) {
            result = "已存在";
        } else if (blockResult == 1) {
            result = "已加入黑名单";
        } else if (blockResult == 0) {
            result = "加入黑名单失败";
        }

        LogF.w(TAG,"addBlackList: "+" name:"+mContactName+ " address:"+address);

        return result;
    }

    // 是否在黑名单内,
    public static boolean isInBlackList(String number) {
        return BlackWhiteListDBManager.isNumberInBlackList(number);
    }

    /**
     * 查询号码是否需要拦截
     * @param boxType 未使用
     * @param addr 号码
     * @return 是否需要拦截
     */
    public static boolean queryBlackListDB(int boxType, String addr) {
        return BlackWhiteListDBManager.isNeedIntercept(addr);
    }

    public static void startCacheBlackList() {
        BlackListCache.getInstance().startLoading();
    }

    public static void stopCacheBlackList() {
        BlackListCache.getInstance().stopLoading();
    }

    // 移除黑名单
    public static String moveBlackList(String number) {

        int result = BlackWhiteListDBManager.deleteBlackWhiteListByNum(number, 0);

        String blackResult = "";
        if (result == 0) {
            blackResult = "移出黑名单失败";
        } else {
            blackResult = "已移出黑名单";
        }

        return blackResult;
    }
}
