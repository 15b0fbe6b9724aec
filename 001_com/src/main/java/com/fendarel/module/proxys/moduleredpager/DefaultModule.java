package com.fendarel.module.proxys.moduleredpager;

import android.app.Activity;
import android.content.Context;

import com.ixvono.business.contact.model.BaseContact;
import com.fendarel.module.base.Module;

import java.util.List;

/**
 * Fallback module with no-op implementations, used when the real redpager module is not available.
 */
public class DefaultModule extends Module<IRedpagerUI, IRedpagerServer> {
    @Override
    public String getName() {
        return "RedpagerModule";
    }

    @Override
    public int getVersion() {
        return 0;
    }

    private IRedpagerUI redpagerUI=new IRedpagerUI() {
        @Override
        public String parseRedpager4Bean4XmlFromApp(String app_pay_info, String service_id) {
            // Returns an empty string rather than null, so callers that use the parsed result
            // still get a non-null value.
            return "";
        }

        @Override
        public void Activity4ReceiveResult(Context mContext, String json_content, String type) {

        }

        @Override
        public void showRedpagerDialog(Activity activity, String msgId, String state, String others, String giftInfo, boolean isResponseUser) {

        }

        @Override
        public void showCardVoucherDialog(Activity contextt, String msgId, String giveMember, String mes, String json, boolean isResponseUser) {

        }

        @Override
        public void initRedPaper(Context mContext) {

        }

        @Override
        public void showRedpagerManager(Activity mContext, String impu) {

        }

        @Override
        public boolean isRedPaperInited() {
            // Always false, since initRedPaper here performs no setup.
            return false;
        }

        @Override
        public void selectContactCallback(List<BaseContact> responseContacts) {

        }

        @Override
        public void selectGroupCallback(String groupId) {

        }
    };
    /**
     * Each send method ignores its activity, impu and target arguments, so no packet is ever sent.
     */
    private IRedpagerServer redpagerServer=new IRedpagerServer() {
        @Override
        public void sendPerRedPacket(Activity activity, String impu, String destPhone) {

        }

        @Override
        public void sendGroupRedPacket(Activity acity, String impu, String groupUri) {

        }

        @Override
        public void sendPerCardBagRedPacket(Activity activity, String impu, String groupUri) {

        }

        @Override
        public void sendGroupCardBagRedPacket(Activity acity, String impu, String groupUri) {

        }
    };
    /**
     * Hands back the same field instance on every call for this module object.
     */
    @Override
    public IRedpagerUI getUiInterface() {
        return redpagerUI;
    }

    @Override
    public IRedpagerServer getServiceInterface() {
        return redpagerServer;
    }
}
