/*
 * Presenter for a multiparty call detail screen. getPandonName takes a comma-separated list of
 * numbers, normalizes each with NumberUtils.getMinMatchNumber and looks them up through
 * ContactPandorasBoxUtil. Results for the first ten numbers reach the view through updateUI, while
 * any numbers past the tenth are queried on a background thread. handleMemberAvatarClick uses
 * CallPandonCache, the log's hide flag and its call type to open contact detail either with a name
 * (code 4) or as a bare number (code 7). release clears mView, so every later callback must check
 * it for null.
 */
package com.galratec.module_call.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.galratec.module_call.contract.IMultipartyCallDetailContract;
import com.galratec.module_call.model.CallPandonCache;
import com.galratec.module_call.utils.CallPandonUtil;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultipartyCallDetailPresenter implements IMultipartyCallDetailContract.IPresenter{

    private  IMultipartyCallDetailContract.IView mView;
    private String mPhone;

    public MultipartyCallDetailPresenter(IMultipartyCallDetailContract.IView view, String phone) {
        this.mView = view;
        this.mPhone = phone;
    }

    @Override
    public void release() {
        mView = null;
    }

    @Override
    public void getPandonName(final String numberLists) {
        if (TextUtils.isEmpty(numberLists)) {
            return;
        }
        final ArrayList<String> number = new ArrayList<>();
        final String[] arrNumList = numberLists.split(",");
        String[] newArrNumList;
        // Only the first 10 numbers are looked up for display. With 13 numbers, indices 0–9 are
        // queried below and indices 10–12 are queried in the background task.
        if (arrNumList.length > 10) {
            //先异步加载第11个及之后的号码
            newArrNumList = Arrays.copyOf(arrNumList, 10);
            HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> loadAsynDatas = new ArrayList<>();
                    String num;
                    // The loop starts at index 10, directly after the copied range, so no number
                    // is queried twice; numbers already present in CallPandonCache are skipped.
                    for (int i = 10; i < arrNumList.length; i++) {
                        num = NumberUtils.getMinMatchNumber(arrNumList[i]);
                        if (!CallPandonCache.getInstance().containsCache(num)) {
                            loadAsynDatas.add(num);
                        }
                    }

                    // 只查潘多拉盒子可获取到信息
                    if (loadAsynDatas.size() > 0) {
                        //只异步加载不在CallPandonCache中的数据
                        ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(
                                new CallPandonUtil.MyOnOpenBoxesListenerCallback(null), loadAsynDatas, CallPandonUtil.pandonBoxPriorities);
                    }
                }
            });
        } else {
            newArrNumList = arrNumList;
        }

        // Numbers are normalized the same way as in the background loop before being passed to the
        // lookup.
        for (String strNum : newArrNumList) {
            String num = NumberUtils.getMinMatchNumber(strNum);
            number.add(num);
        }
        //只查潘多拉盒子可获取到信息
        ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(
            new ContactPandorasBoxUtil.OnOpenBoxesListener() {
                @Override
                public void onOpenBoxes(List<ContactPandorasBox> contactPandorasBoxs) {
                    // mView may already be null here because release can run before this
                    // asynchronous callback arrives; a null or empty result leaves the UI
                    // unchanged.
                    if (null != contactPandorasBoxs && !contactPandorasBoxs.isEmpty() && null != mView) {
                        //刷新列表
                        mView.updateUI(contactPandorasBoxs);
                    }
                }
            }, number, CallPandonUtil.pandonBoxPriorities
        );
    }

    @Override
    public void handleMemberAvatarClick(String phone, int index, VoiceCallLog voiceCallLog) {
        if (TextUtils.isEmpty(phone) || index < 0 || null == voiceCallLog) {
            return ;
        }
        int isHidden = voiceCallLog.getIsHide();
        // isCaller is true only when the call type equals 2.
        boolean isCaller = voiceCallLog.getCallType() == 2;
        String num = NumberUtils.getMinMatchNumber(phone);
        ContactPandorasBox contactPandorasBox;
        if (CallPandonCache.getInstance().containsCache(num)) {
            contactPandorasBox = CallPandonCache.getInstance().get(num);

            //0和5说明没有匹配上，而盒子里是有数据的
            if((contactPandorasBox.getType() == 5 || contactPandorasBox.getType() == 0) && isHidden > 0) {   // 如果是隐私用户隐藏号，需要按照规则展示
                // Together with the guard above, index <= 0 means index 0 only. For example, a
                // hidden log with call type 1 shows records at index 0 but a stranger contact at
                // index 2.
                if (!isCaller && index <= 0) {
                    showForCallRecords(contactPandorasBox.getName(), phone);
                } else {
                    showForSimpleContact(phone);
                }
            } else {
                showForCallRecords(contactPandorasBox.getName(), phone);
            }
        } else { //在盒子里没有找到对应的数据
            // With no cache entry the same hide rule applies, but the raw phone is used as the
            // displayed name.
            if (isHidden > 0) {
                if (!isCaller && index <= 0) {
                    showForCallRecords(phone, phone);
                } else {
                    showForSimpleContact(phone);
                }
            } else {    // 不是隐私用户隐藏号需要正常展示通话记录信息
                showForCallRecords(phone, phone);
            }
        }
    }

    /**
     * Opens contact detail with only the number set. mView is cast to Context, so the view
     * implementation must be one.
     */
    private void showForSimpleContact(String phone) {
        SimpleContact StrangerContact = new SimpleContact();
        StrangerContact.setNumber(phone);
        ContactProxy.instance.getUiInterface().getContactDetailActivityUI()
                .showForSimpleContact((Context) mView, StrangerContact, 7);
    }

    private void showForCallRecords(String name, String phone) {
        SimpleContact contact = new SimpleContact();
        contact.setName(name);
        contact.setNumber(phone);
        // This static field is set before each record-style open, so it is shared state seen by
        // all later readers.
        PureContactUtil.mProfileBurryPointEntry = "通话记录-通话记录详情页-联系人profile";
        ContactProxy.instance.getUiInterface().getContactDetailActivityUI()
                .showForSimpleContact((Context) mView, contact, 4);
    }
}
