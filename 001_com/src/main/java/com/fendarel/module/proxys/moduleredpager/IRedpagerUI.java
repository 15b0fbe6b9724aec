/*
 * Declares the UI side of the red packet feature: parsing payment info, showing red packet, card
 * voucher and manager screens, setup with a state check, and callbacks for chosen contacts or a
 * group.
 */
package com.fendarel.module.proxys.moduleredpager;

import android.app.Activity;
import android.content.Context;

import com.ixvono.business.contact.model.BaseContact;

import java.util.List;

public interface IRedpagerUI {
    /**
     * Takes app payment info and a service id and returns a string; the fallback returns an empty
     * one.
     */
    String parseRedpager4Bean4XmlFromApp(String app_pay_info, String service_id);

   public void Activity4ReceiveResult(Context mContext,String json_content,String type);
   public void showRedpagerDialog(Activity activity, String msgId, String state, String others,
                                  String giftInfo,boolean isResponseUser);
   public void showCardVoucherDialog(Activity contextt, String msgId, String giveMember, String mes,
                                     String json,boolean isResponseUser) ;
   public void initRedPaper(Context mContext);
   public void showRedpagerManager(Activity mContext,String impu);
   public boolean isRedPaperInited();
   public void selectContactCallback(List<BaseContact> responseContacts);
   public void selectGroupCallback(String groupId);
}
