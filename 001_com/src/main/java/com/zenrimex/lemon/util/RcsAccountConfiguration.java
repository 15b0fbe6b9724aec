/*
 * Writes a fixed set of client, messaging, file-transfer, TLS and registration options into the
 * Mtc configuration stores for one user and saves them as provision data. init opens the client
 * for the username and applies the SettingItems defaults through setAccountSettings. It then sets
 * the nickname and password, builds a pcName for the log, and sets the country code and conference
 * factory URI. setAccountSettings saves before init writes its later values, so the last
 * Mtc_ProfSaveProvision call in init is the one that stores those values.
 */
package com.zenrimex.lemon.util;

import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.zenrimex.cmcc.app.lemon.MtcCapDb;
import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcConfDb;
import com.zenrimex.cmcc.app.lemon.MtcCpDb;
import com.zenrimex.cmcc.app.lemon.MtcGsDb;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.zenrimex.cmcc.app.lemon.MtcProf;
import com.zenrimex.cmcc.app.lemon.MtcProfDb;
import com.zenrimex.cmcc.app.lemon.MtcProvDb;

public class RcsAccountConfiguration {
    private static final String TAG = "RcsAccountConfiguration";
    public static final boolean onlyDm = true;
    public static final boolean testState = false;
    public static void init(String username, String password) {
        String msgKey = null;
        int msgKeyLen = username.length();
        // msgKey is the last three characters of the username, so "abcdef" gives "def"; usernames
        // shorter than three fall back to "700".
        if (username.length() >= 3) {
            msgKey = username.substring(msgKeyLen - 3, msgKeyLen);
        } else {
            msgKey = "700";
        }
        // The open status is only written to the log and is then overwritten by the save result.
        int sts = MtcCli.Mtc_CliOpen(username);

        LogF.v("RcsAccountConfiguration jdoe", username + " MtcCli.Mtc_CliOpen " + sts);
        SettingItems sim = new SettingItems();

        setAccountSettings(sim);
        MtcCliDb.Mtc_CliDbSetNickName(username);
        MtcCliDb.Mtc_CliDbSetAuthPass(password);

        String p = "gd.ims.mnc007.mcc460.3gppnetwork.org";
        String pcName = username + "@" + p;
        // A username starting with +8616000 replaces pcName with a fixed prefix plus msgKey under
        // a different domain.
        if (pcName.startsWith("+8616000")) {
            pcName = "460070000000" + msgKey + "@ims.mnc007.mcc460.3gppnetwork.org";
            LogF.d(TAG, "pnName" + pcName);
        }
        LogF.eSecureLog(TAG, "userName: " + username + " pcName:" + pcName);
        MtcProfDb.Mtc_ProfDbSetCountryCode("86");
        MtcConfDb.Mtc_ConfDbSetFactUri("sip:mmtel@conf-factory.ims.mnc000.mcc460.3gppnetwork.org");

        // Saves the provision a second time, so the values set after setAccountSettings' own save
        // are stored too.
        sts = MtcProf.Mtc_ProfSaveProvision();
    }

    private static void setAccountSettings(SettingItems itemSet) {
        // The values come from a new SettingItems instance, so every account gets the same
        // defaults.
        MtcCpDb.Mtc_CpDbSetSrvAddr(itemSet.mCpAddr);

        MtcCliDb.Mtc_CliDbSetMsrpKeepAliveType(0);

        // Advanced Setting
        MtcImDb.Mtc_ImDbSetImMsgTech(itemSet.mImMsgTech);
        MtcCliDb.Mtc_CliDbSetMsrpSendBodiless(itemSet.mMsrpSendBodiless);
        MtcImDb.Mtc_ImDbSetFtAutAccept(itemSet.mFtAutAccept);
        MtcImDb.Mtc_ImDbSetImdnSendDeliReqEnable(itemSet.mImdnDelivery);
        MtcImDb.Mtc_ImDbSetImdnSendDispReqEnable(itemSet.mImdnDisplay);
        MtcImDb.Mtc_ImDbSetMediaProtoType(itemSet.mMediaProtoType);
        MtcImDb.Mtc_ImDbSetFtThumb(itemSet.mTransFileThumb);

        MtcProvDb.Mtc_ProvDbSetManualIp(itemSet.mManualIp);
        MtcImDb.Mtc_ImDbSetMediaProtoType(itemSet.mMediaProtoType);
        MtcGsDb.Mtc_GsDbSetMediaProtoType(itemSet.mMediaProtoType);
        MtcCliDb.Mtc_CliDbSetStunServerName(itemSet.mStunServ);
        MtcCliDb.Mtc_CliDbSetStunServerPort(itemSet.mStunServPort);

        MtcImDb.Mtc_ImDbSetFtMaxRunVusers(65535);

        MtcCapDb.Mtc_CapDbSetCapGeoPushEn(true);

        MtcCliDb.Mtc_CliDbSetSubsRegEvnt(true);
        //REG时发送digest认证
        MtcCliDb.Mtc_CliDbSetRegNoDigest(false);

        // The registration expiry comes from mRegTime, which is 3600 by default.
        MtcCliDb.Mtc_CliDbSetRegExpire(itemSet.mRegTime);

        //===========tls===============
        String clientCertPath = FileUtil.getClientDir() + "/client.crt";
        String clientKeyPath = FileUtil.getClientDir() + "/client.key";

        MtcCliDb.Mtc_CliDbSetTlsCliCertFile(clientCertPath);
        MtcCliDb.Mtc_CliDbSetTlsCliPrvKeyFile(clientKeyPath);
        MtcCliDb.Mtc_CliDbSetTlsCliPrvKeyPass("KEY_PASSWORD_PLACEHOLDER");

        // Applies all staged database values before the save below.
        MtcCliDb.Mtc_CliDbApplyAll();

        // Save
        MtcProf.Mtc_ProfSaveProvision();
    }

    /**
     * Default values read by setAccountSettings; each init builds a new instance, so no state is
     * shared between calls.
     */
    private static class SettingItems {
        public String mCpAddr = "192.168.28.13:8000";
        public String mRegAddr = "203.0.113.65";
        public String mRegRealm = "gd.ims.mnc007.mcc460.3gppnetwork.org";
        public int mTransportType = 1;
        public int mServTcpPort = 5260;
        public int mServUdpPort = 5260;
        public int mServTlsPort = 5061;
        public int mLocalPort = 5060;
        public String mConFacUri = "sip:1252000199@as99.gc.rcs1.carrier.example";
        public String mMassText = "sip:msgas@as99.message.rcs1.carrier.example";
        // Advanced Setting
        public boolean mImMsgTech = true;
        public boolean mMsrpSendBodiless = false;
        public boolean mFtAutAccept = true;
        public boolean mImdnDelivery = true;
        public boolean mImdnDisplay = true;
        public boolean mTransFileThumb = true;
        public int mMediaProtoType = 0;
        /**
         * 100 * 1024 = 102400.
         */
        public int mMaxFileSize = 100 * 1024;
        public boolean mManualIp = false;
        public String mStunServ = "";
        public int mStunServPort = 0;
        public int mRegTime = 3600;
    }
}
