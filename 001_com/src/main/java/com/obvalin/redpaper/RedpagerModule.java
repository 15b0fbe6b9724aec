package com.obvalin.redpaper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fendarel.module.base.Module;
import com.fendarel.module.proxys.moduleredpager.IRedpagerServer;
import com.fendarel.module.proxys.moduleredpager.IRedpagerUI;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.obvalin.redpaper.ui.self.Activity4SendCashRedPacketGroup;
import com.obvalin.redpaper.ui.self.Activity4SendCashRedPacketPer;
import com.obvalin.redpaper.utils.SdkInitManager4Red;
import com.obvalin.redpaper.utils.UrlParamsUtils;

import java.util.List;

/**
 * Router module for red packets and the wallet, loaded by RedpagerProxy through its class name.
 */
public class RedpagerModule extends Module<IRedpagerUI, IRedpagerServer> {

    private final IRedpagerUI mRedpagerUI = new IRedpagerUI() {
        @Override
        public String parseRedpager4Bean4XmlFromApp(String app_pay_info, String service_id) {
            // Nothing in the program calls this.
            return "";
        }

        @Override
        public void Activity4ReceiveResult(Context mContext, String json_content, String type) {
            // Nothing in the program calls this.
        }

        @Override
        public void showRedpagerDialog(Activity activity, String msgId, String state, String others,
                                       String giftInfo, boolean isResponseUser) {
            // Nothing in the program calls this.
        }

        @Override
        public void showCardVoucherDialog(Activity contextt, String msgId, String giveMember, String mes,
                                          String json, boolean isResponseUser) {
            // Nothing in the program calls this.
        }

        @Override
        public void initRedPaper(Context mContext) {
            // The application context is kept rather than the passed one, so the SDK does not hold
            // on to an activity.
            final Context app = mContext.getApplicationContext();
            SdkInitManager4Red.getInstance().setContext(app);
            // the SDK signs in with the user's UA token, as the host's other services get theirs
            AuthWrapper.getInstance(app).getRcsAuth(new AuthWrapper.RequestTokenListenerAdapter() {
                @Override
                public void onSuccess(String token) {
                    // Both results are ignored; nothing here records whether the token refresh
                    // succeeded.
                    SdkInitManager4Red.getInstance().refreshTokenOperation(app, token, UrlParamsUtils.getAppId(),
                            SdkInitManager4Red.Authorize_WAY.UA, new SdkInitManager4Red.CallBack4InitFinish() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onFailure(int errorCode, String message) {
                                }
                            });
                }
            });
        }

        @Override
        public void showRedpagerManager(Activity mContext, String impu) {
            SdkInitManager4Red.startRedPacket(mContext, impu);
        }

        // Counts as ready once UrlParamsUtils holds a non-empty msisdn, independent of the token
        // refresh in initRedPaper.
        @Override
        public boolean isRedPaperInited() {
            return !TextUtils.isEmpty(UrlParamsUtils.getMsisdn());
        }

        @Override
        public void selectContactCallback(List<BaseContact> responseContacts) {
            // Nothing in the program calls this.
        }

        @Override
        public void selectGroupCallback(String groupId) {
            // Nothing in the program calls this.
        }
    };

    private final IRedpagerServer mRedpagerServer = new IRedpagerServer() {
        @Override
        public void sendPerRedPacket(Activity activity, String impu, String destPhone) {
            // Each server method passes its arguments straight through to the SDK or the send
            // activities.
            SdkInitManager4Red.sendPerRedPacket(activity, impu, destPhone);
        }

        @Override
        public void sendGroupRedPacket(Activity acity, String impu, String groupUri) {
            SdkInitManager4Red.sendGroupRedPacket(acity, impu, groupUri);
        }

        @Override
        public void sendPerCardBagRedPacket(Activity activity, String impu, String groupUri) {
            Activity4SendCashRedPacketPer.getInstance(activity, impu, groupUri);
        }

        @Override
        public void sendGroupCardBagRedPacket(Activity acity, String impu, String groupUri) {
            Activity4SendCashRedPacketGroup.getInstance(acity, impu, groupUri);
        }
    };

    /**
     * This fixed name identifies the module in the router.
     */
    @Override
    public String getName() {
        return "RedpagerModule";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public IRedpagerUI getUiInterface() {
        return mRedpagerUI;
    }

    @Override
    public IRedpagerServer getServiceInterface() {
        return mRedpagerServer;
    }
}
