/*
 * Shows and closes floating caller-information windows around incoming cellular calls, driven by
 * phone-state broadcasts. onReceive is the entry point. On ringing it stores the number in the
 * static mPhoneNumber, closes leftover windows and, when overlay permission is granted, starts
 * csCallIncomingShow. On off-hook it closes the incoming view; on idle it records the call, closes
 * the views and may show the after-call card. csCallIncomingShow looks the number up
 * asynchronously and routes each result type either straight to CustomRingingCallView or through
 * getDisplayContent, which filters and orders fields from an enterprise template. Every delayed
 * callback that would pop a window first checks the shared static mRinging flag, which the idle
 * branch clears, so replies arriving after hang-up are dropped.
 */
package com.galratec.module_call.precall;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.precall.entity.InComingCallInfoEntity;
import com.chinamobile.precall.ringbackshow.RingBackViewShowListener;
import com.chinamobile.precall.utils.ApplicationUtils;
import com.chinamobile.precall.utils.LogUtils;
import com.chinamobile.precall.utils.SPUtils;
import com.chinamobile.precall.view.RingingCallView;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.data.contact.util.ObjectToStringUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.FloatWindowPermissionChecker;
import com.galratec.module_call.manager.AndCallShowManager;
import com.galratec.module_call.ui.view.CustomRingingCallView;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpInfoReqListener;
import com.ixvono.business.http.ErpInfoResult;
import com.ixvono.business.listener.GetGenericsListener;
import com.ixvono.business.listener.GetNewEmployeeListener;
import com.ixvono.business.logic.BusinessLoginLogic;
import com.ixvono.business.model.DisplayContent;
import com.ixvono.business.model.DisplayContentInfo;
import com.ixvono.business.model.VNetEmplpyee;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.business.util.SameErpInfoRequestUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class AndPhoneShowUtil {
    public static final String TAG = "AndPhoneShowUtil";
    /**
     * Set to true on every ringing broadcast. It is cleared only in the idle branch, and only when
     * a number had been stored. Asynchronous callbacks read it to decide whether the call is still
     * ringing.
     */
    private static boolean mRinging;
    /**
     * Written only in previousLogic's success path. It holds the last ERP result whose data was
     * passed to RingingCallView.
     */
    public static ErpInfoResult mEntity;
    /**
     * Incoming number of the current call. It is set on ringing only when non-empty, read and
     * nulled on idle, and read by csCallIncomingShow for the short-number check.
     */
    private static String mPhoneNumber;

    /**
     * Handles one broadcast. The call state comes from TelephonyManager.getCallState() at handling
     * time, not from an intent extra; only the incoming number is read from the intent.
     */
    public static void onReceive(final Context context, Intent intent) {

        // 仅在登录状态为2时处理
        if (null == intent || BusinessLoginLogic.getInstence().getLoginState() != 2) {
            return;
        }

        // 监听电话状态
        String action = intent.getAction();
        // Broadcasts with any other action fall through and do nothing.
        if ("android.intent.action.PHONE_STATE".equals(action)) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int callState = telephony.getCallState();
            LogF.i(TAG, "PHONE_STATE的状态 : " + callState);
            switch (callState) {
                case TelephonyManager.CALL_STATE_RINGING:
                    mRinging = true;
                    // These two permission results are only logged; nothing below depends on them.
                    boolean hasReadCallRecordPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALL_LOG) ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean hasReadPhoneState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                            PackageManager.PERMISSION_GRANTED;
                    LogF.i(TAG, "陌电 : 来电号码 -> 是否有读取通话记录权限 : " + hasReadCallRecordPermission);
                    LogF.i(TAG, "陌电 : 来电号码 -> 是否有读取手机状态权限 : " + hasReadPhoneState);


                    // The extra can be missing or empty. In that case nothing is stored or shown,
                    // and the later idle broadcast finds no number and does nothing.
                    String callNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    // 来电号码
                    if (!TextUtils.isEmpty(callNumber)) {
                        // The number is stored only when it is non-empty. The idle branch later
                        // reads it and clears it, so no number outlives its call.
                        mPhoneNumber = callNumber;
                        LogF.i(TAG, "陌电 : 来电号码 : " + mPhoneNumber);
                        // Windows left over from a previous call are closed before a new one may
                        // be shown.
                        AndCallShowManager.getInstance(context).closeVoiceIncomeCallView();

                        AndCallShowManager.getInstance(context).closeCardShow();

                        // Without overlay permission the lookup is skipped, but the number stays
                        // stored so the idle branch still logs the call.
                        boolean hasPermission = FloatWindowPermissionChecker.checkFloatWindowPermission();
                        if (!hasPermission) {
                            LogF.i(TAG, "陌电 - 无无无悬浮窗权限");
                        } else {
                            LogF.i(TAG, "陌电 - 有有有悬浮窗权限");
                            // Loading is only started here and not awaited. The idle branch later
                            // searches the same cache to decide whether the caller is a known
                            // contact.
                            if (ContactsCache.getInstance().isUnLoaded()){
                                ContactsCache.getInstance().startLoading();
                            }
                            if (!TextUtils.isEmpty(mPhoneNumber)) {
                                csCallIncomingShow(context, mPhoneNumber);
                            }
                        }
                    } else {
                        LogF.i(TAG, "陌电 : 来电号码获取为null");
                    }
                    break;
                // Answering closes only the incoming view; the voice-incoming and ringback views
                // are left as they are.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // 接电
                    AndCallShowManager.getInstance(context).closeIncomeCallView();
                    break;
                case TelephonyManager.CALL_STATE_IDLE: {
                    //电话挂断

                    if (!TextUtils.isEmpty(mPhoneNumber)) {
                        final String phoneNumber = mPhoneNumber;
                        // The number is cleared right after being copied, so a repeated idle
                        // broadcast finds it empty and does not log the call or show the card
                        // twice.
                        mPhoneNumber = null;
                        // A one-entry list holding the number and the current time is handed to
                        // the stranger check.
                        ArrayList<VoiceCallLog> callLogList = new ArrayList<>(1);
                        VoiceCallLog callLog = new VoiceCallLog();
                        callLog.setNumber(phoneNumber);
                        callLog.setDate(TimeManager.currentTimeMillis());
                        callLogList.add(callLog);
                        CallRecordsUtils.checkStrangerNeedShowFloat(callLogList);

                        AndCallShowManager.getInstance(context).closeVoiceIncomeCallView();
                        AndCallShowManager.getInstance(context).closeIncomeCallView();
                        AndCallShowManager.getInstance(context).closeRingbackView();

                        LogF.i(TAG, "电后名片-呼出电话-" + mRinging);

                        // A true flag means a ringing broadcast came before this hang-up. Clearing
                        // it here also makes any lookup still in flight skip its window.
                        if (mRinging) {
                            mRinging = false;

                            boolean floatPermission = FloatWindowPermissionChecker.checkFloatWindowPermission();
                            // Without overlay permission the method returns before the contact
                            // check and before any card.
                            if (!floatPermission) {
                                LogF.i(TAG, "TelephonyManager.CALL_STATE_IDLE电话挂断-无悬浮窗权限,不显示电后名片");
                                return;
                            }

                            // The number is reduced to its minimum-match form before the cache
                            // lookup. Any local contact found means no after-call card.
                            String localNumber = NumberUtils.getMinMatchNumber(phoneNumber);
                            PureContact checkHasLocalNumber = ContactsCache.getInstance().searchPureContactByNumber(localNumber);
                            if (checkHasLocalNumber != null) {
                                //have local number
                                LogF.i(TAG, "AndPhoneShowUtil-本地已有联系人,不显示电后名片" + phoneNumber);
                                return;
                            }

                            // The switch defaults to true, so an unset value shows the card. When
                            // it is off, only a behavior record is saved, on a background thread
                            // through RxAsyncHelper, and the method returns.
                            boolean handUpShowSwitch = (boolean) SharePreferenceUtils.getDBParam(MyApplication.getApplication(), "handup_show_switch", true);
                            if (!handUpShowSwitch) {
                                // 电后名片开关
                                String behavior = LogUtils.getIncomingShow(phoneNumber, "", "来电秀设置开关关", "");
                                RxAsyncHelper<String> rxAsyncHelper = new RxAsyncHelper<>("");
                                rxAsyncHelper.runInThread(new Func1() {
                                    @Override
                                    public Object call(Object o) {
                                        LogUtils.savePreCallData(context, behavior);
                                        return null;
                                    }
                                }).subscribe();
                                return;
                            }

                            //获取电后名片显示数据
                            AndCallShowManager.getInstance(context).showCustomHangupView(phoneNumber, new AndCallShowManager.HangUpShowListener() {
                                @Override
                                public void showSuccess() {

                                }

                                @Override
                                public void showFailed() {

                                }
                            });
                        }
                    }
                }
                break;
            }
        }
    }


    //这个开关默认是开启的
    public static boolean getIncomeCallShowSwitch() {
        String mobile = ApplicationUtils.getMobileByLogin(MyApplication.getAppContext());

        boolean flag = (boolean) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "key_sp_switch_income_call_show" + mobile, true);
        LogF.d("Precall1.4", "getIncomeCallShowSwitch() mobile = " + "key_sp_switch_income_call_show" + mobile);
        LogF.d("Precall1.4", "getIncomeCallShowSwitch() flag = " + flag);
        return flag;
    }

    /**
     * The local number comes from the login, falling back to the SIM line number, which may also
     * be empty. replace() removes every "+86" in it, so "+8612345" becomes "12345". Both listener
     * callbacks are empty.
     */
    private static void invokeCallbackshow(Context context, String phone) {
        String local_phone_number = ApplicationUtils.getMobileByLogin(context);
        if (TextUtils.isEmpty(local_phone_number)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            local_phone_number = tm.getLine1Number();
        }
        if (!TextUtils.isEmpty(local_phone_number) && local_phone_number.contains("+86"))
            local_phone_number = local_phone_number.replace("+86", "");
        AndCallShowManager.getInstance(context).showRingbackView(phone, local_phone_number, new RingBackViewShowListener() {
            @Override
            public void onSucess() {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Runs the stranger-call lookup for a ringing number. Exactly one report (command 10016) is
     * sent per lookup result, whatever the outcome. A window is shown only for result types 5, 4,
     * 2 or 3 with usable fields, and only while mRinging is still true.
     */
    public static void csCallIncomingShow(final Context context, String phoneNum) {
        String mobile = ApplicationUtils.getMobileByLogin(MyApplication.getAppContext());

        boolean csIncomeCallSwitch = (boolean) SharePreferenceUtils.getDBParam(MyApplication.getApplication(), "key_sp_switch_income_call_show" + mobile, true);
        LogF.i(TAG, "陌电开关-" + csIncomeCallSwitch);
        // When the per-account switch is off, no lookup is made and no report is sent.
        if (!csIncomeCallSwitch) {
            LogF.i(TAG, "陌电开关为false, 不展示陌电来电秀");
            return;
        }

        // 去除+86号码
        if (phoneNum.startsWith("+86")) {
            phoneNum = phoneNum.replace("+86", "");
        }

        // 是否是短号
        boolean isVNetNum = mPhoneNumber.length() >= 3 && mPhoneNumber.length() <= 6;

        final String vNetNum = phoneNum;
        // The callback runs after the lookup completes. The number list and the trailing 4, 2, 3
        // are passed to the lookup as they stand.
        ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new ContactPandorasBoxUtil.OnOpenBoxesListener() {
            @Override
            public void onOpenBoxes(List<ContactPandorasBox> boxes) {
                LogF.i(TAG, "-----------------------------------------");
                LogF.i(TAG, "潘多拉接口回调调用 -> 返回boxes : " + boxes);
                // An empty or null result is still reported, with is_data_back set to "否", and
                // nothing is shown.
                if (boxes == null || boxes.size() == 0) {
                    LogF.i(TAG, "来电秀请求明轩接口数据返回List<ContactPandorasBox> boxes为空, 号码 : " + vNetNum);

                    HashMap<String, String> map = new HashMap<String, String>() {
                        {
                            put("popup_type", isVNetNum ? "V网短号来电弹屏" : "长号来电弹屏");
                            put("is_data_back", "否");
                            put("call_type", "CS电话");
                        }
                    };
                    String hashMapToStr = ObjectToStringUtils.transMapToString(map);
                    // The map is flattened to a string and sent as command 10016 through
                    // RcsServiceAIDLManager.
                    RcsServiceAIDLManager.getInstance().doCallMainCmd(10016, hashMapToStr);
                    return;
                }

                boolean hasData = true;
                // Only the first box of the result is used; any others are ignored.
                ContactPandorasBox contactPandorasBox = boxes.get(0);
                // A type of 0 is reported as no data, and hasData being false skips all display
                // branches below.
                if (contactPandorasBox.getType() == 0) {
                    LogF.i(TAG, "来电秀请求明轩接口数据返回为空,box.getType() == ContactPandorasBox.BOX_TYPE_HOPE, 号码 : " + vNetNum);
                    hasData = false;
                }

                final boolean finalHasData = hasData;

                HashMap<String, String> map = new HashMap<String, String>() {
                    {
                        put("popup_type", isVNetNum ? "V网短号来电弹屏" : "长号来电弹屏");
                        put("is_data_back", finalHasData ? "是" : "否");
                        put("call_type", "CS电话");
                    }
                };
                String hashMapToStr = ObjectToStringUtils.transMapToString(map);
                RcsServiceAIDLManager.getInstance().doCallMainCmd(10016, hashMapToStr);


                // Type 5 is shown directly from the box's own fields. Type 4 triggers a second
                // lookup. Types 2 and 3 go through the enterprise template. Any other type is
                // reported but shows nothing.
                if (hasData) {
                    if (contactPandorasBox.getType() == 5) {
                        LogF.i(TAG, "返回的是陌电类型的信息 -> ContactPandorasBox.BOX_TYPE_STRANGER_CALL");

                        // The LinkedHashMap keeps insertion order, so fields appear in the order
                        // they are put here. Empty fields are skipped.
                        LinkedHashMap<String, String> showInfos = new LinkedHashMap<>();
                        if (!TextUtils.isEmpty(contactPandorasBox.getName())) {
                            showInfos.put("userName", contactPandorasBox.getName());
                        }
                        if (!TextUtils.isEmpty(contactPandorasBox.getNumber())) {
                            showInfos.put("mobile", contactPandorasBox.getNumber());
                        }
                        if (!TextUtils.isEmpty(contactPandorasBox.getCompany())) {
                            showInfos.put("enterpriseName", contactPandorasBox.getCompany());
                        }
                        if (!TextUtils.isEmpty(contactPandorasBox.getDepartment())) {
                            showInfos.put("departmentNamePath", contactPandorasBox.getDepartment());
                        }
                        if (!TextUtils.isEmpty(contactPandorasBox.getTitle())) {
                            showInfos.put("position", contactPandorasBox.getTitle());
                        }
                        if (!TextUtils.isEmpty(contactPandorasBox.getOtherNumber())) {
                            showInfos.put("otherPhone", contactPandorasBox.getOtherNumber());
                        }
                        if (!TextUtils.isEmpty(contactPandorasBox.getEmail())) {
                            showInfos.put("email", contactPandorasBox.getEmail());
                        }
                        if (!TextUtils.isEmpty(contactPandorasBox.getMarkContent())) {
                            showInfos.put("markContent", contactPandorasBox.getMarkContent());
                        }

                        // If every field was empty, no window is shown.
                        if (showInfos.size() > 0) {
                            try {
                                LogF.i(TAG, "显示陌电(ContactPandorasBox.BOX_TYPE_STRANGER_CALL) : " +
                                        "CustomRingingCallView悬浮窗, 号码 : " + vNetNum + " 潘多拉数据 : " + contactPandorasBox);
                                LogF.i(TAG, "showInfos显示的信息: " + showInfos);

                                // The lookup may finish after hang-up; the flag cleared by the
                                // idle branch stops the window then.
                                if (!mRinging) {
                                    LogF.i(TAG, "来电秀已经显示了就不再弹出");
                                } else {
                                    // A BadTokenException thrown when the overlay cannot be added
                                    // is caught and logged, so the callback does not fail.
                                    CustomRingingCallView.getInstance(context).show(showInfos, vNetNum, contactPandorasBox.getLongMobile());
                                }
                            } catch (WindowManager.BadTokenException e) {
                                LogF.e(TAG, "展示陌电黄页信息时,CustomRingingCallView获取悬浮窗权限出错,拦截异常, 号码 : " + vNetNum);
                            }
                        } else {
                            LogF.i(TAG, "潘多拉数据所有数据为空, 不显示弹屏");
                        }

                    } else if (contactPandorasBox.getType() == 4) {
                        LogF.i(TAG, "返回的是V网类型的信息 -> ContactPandorasBox.BOX_TYPE_VNET_CONTACT");

                        // 这里去查登录信息是否有部门，如果有的话再次调用接口
                        ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new ContactPandorasBoxUtil.OnOpenBoxesListener() {
                            @Override
                            public void onOpenBoxes(List<ContactPandorasBox> boxes2) {
                                final ContactPandorasBox contactPandorasBox2 = (boxes2 == null || boxes2.isEmpty()) ? null : boxes2.get(0);
                                if (contactPandorasBox2 == null || contactPandorasBox2.getType() == 0) {
                                    getDisplayContent(context, vNetNum, contactPandorasBox);
                                } else {
                                    String departmentPath = contactPandorasBox2.getDepartmentPath();
                                    // With a department path, the caller's number is searched
                                    // within that department. An empty path uses the first box
                                    // unchanged.
                                    if (!TextUtils.isEmpty(departmentPath)) {
                                        ContactProxy.instance.getServiceInterface().getVnetMemberInDepartment(contactPandorasBox.getNumber(), departmentPath, new GetNewEmployeeListener() {
                                            @Override
                                            public void onResult(VNetEmplpyee employee) {

                                                LogF.i(TAG, "贝壳getVnetMemberInDepartment接口回调, 数据 : " + employee);
                                                // A null employee falls back to the first lookup's
                                                // box. Otherwise the employee is wrapped as a new
                                                // type-4 box, so getDisplayContent treats both cases
                                                // the same way.
                                                if (employee == null) {
                                                    LogF.i(TAG, "来电秀 : 调用贝壳getVnetMemberInDepartment接口数据返回null, 号码 : " + vNetNum + ", 直接显示之前潘多拉接口返回的数据");
                                                    getDisplayContent(context, vNetNum, contactPandorasBox);
                                                } else {
                                                    ContactPandorasBox contactPandorasBox1 = new ContactPandorasBox(employee, 4);
                                                    getDisplayContent(context, vNetNum, contactPandorasBox1);
                                                }
                                            }
                                        });
                                    } else {
                                        //不传
                                        getDisplayContent(context, vNetNum, contactPandorasBox);
                                    }
                                }

                            }
                        }, Arrays.asList(new String[]{ApplicationUtils.getMobileByLogin(context)}), 2);

                    } else if (contactPandorasBox.getType() == 2
                            || contactPandorasBox.getType() == 3) {
                        LogF.i(TAG, "返回的是企业联系人类型的信息 -> ContactPandorasBox.BOX_TYPE_STRANGER_CALL");
                        getDisplayContent(context, vNetNum, contactPandorasBox);
                    }
                }
            }
        }, Arrays.asList(new String[]{phoneNum}),
                4,
                2,
                3);
    }

    /**
     * Needs the box's enterprise ID; only null is checked, and then nothing is shown. The template
     * request is asynchronous. Its entries are kept only if the display flag is "1" and the
     * template type is "00", then sorted by showSort in ascending order.
     */
    private static void getDisplayContent(final Context context, final String vNetNum, final ContactPandorasBox contactPandorasBox) {
        LogF.i(TAG, "getDisplayContent() -> 潘多拉数据 : " + contactPandorasBox);
        String enterpriseID = contactPandorasBox.getEnterpriseID();
        if (enterpriseID == null) {
            LogF.i(TAG, "来电秀,企业ID : enterpriseID为空");
        } else {
            ContactProxy.instance.getServiceInterface().getDisplayContents(enterpriseID, new GetGenericsListener<DisplayContentInfo>() {
                @Override
                public void onResult(DisplayContentInfo result) {
                    LogF.i(TAG, "读取配置文件getDisplayContent()接口回调调用 -> result : " + result);
                    if (result == null) {
                        LogF.i(TAG, "来电秀 : 读取配置文件DisplayContentInfo为空");
                        return;
                    }
                    // A null result or a null template list ends the flow without a window.
                    final List<DisplayContent> templateList = result.getTemplateList();
                    if (templateList == null){
                        LogF.i(TAG, "来电秀 : 读取配置文件List<DisplayContent>为空");
                        return;
                    }
                    // 可以显示的字段
                    Observable.from(templateList).filter(new Func1<DisplayContent, Boolean>() {
                        @Override
                        public Boolean call(DisplayContent displayContent) {
                            return "1".equals(displayContent.getDispaly()) && "00".equals(displayContent.getTemplateType());
                        }
                    }).toSortedList(new Func2<DisplayContent, DisplayContent, Integer>() {
                        @Override
                        public Integer call(DisplayContent displayContent, DisplayContent displayContent2) {
                            // showSort is parsed with Integer.valueOf. Values "3" and "1" give 2,
                            // so "1" sorts first. A non-numeric value throws, which goes to the
                            // error action, where it is only logged.
                            return Integer.valueOf(displayContent.getShowSort()) - Integer.valueOf(displayContent2.getShowSort());
                        }
                    }).subscribe(new Action1<List<DisplayContent>>() {
                        @Override
                        public void call(List<DisplayContent> displayContents) {
                            if (displayContents == null || displayContents.size() == 0){
                                LogF.i(TAG, "来电秀 : 能显示的配置字段为空");
                                return;
                            }
                            // 显示自定义View
                            LinkedHashMap<String, String> showInfos = AndCallShowManager.getInfoByConfiguration(true, displayContents, contactPandorasBox);

                            // 显示信息提取完毕,显示
                            if (showInfos.size() > 0) {
                                try {
                                    // The same mRinging check as the type-5 path, because this
                                    // point is reached after one or more asynchronous requests.
                                    if (!mRinging) {
                                        LogF.i(TAG, "来电秀已经显示了就不再弹出");
                                    } else {
                                        LogF.i(TAG, "显示V网联系人、企业缓存联系人、企业在线联系人 : CustomRingingCallView悬浮窗 : "
                                                + vNetNum + " 潘多拉数据 : " + contactPandorasBox);
                                        LogF.i(TAG, "showInfos显示的信息: " + showInfos);

                                        // Any BadTokenException from adding the overlay is caught
                                        // just below, as on the type-5 path.
                                        CustomRingingCallView.getInstance(context).show(showInfos, vNetNum, contactPandorasBox.getLongMobile());
                                    }
                                } catch (WindowManager.BadTokenException e) {
                                    LogF.e(TAG, "CustomRingingCallView获取悬浮窗权限出错,拦截异常");
                                }
                            }else {
                                LogF.i(TAG, "来电秀 : 能显示的配置字段为空");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogF.e(TAG, "来电秀 : 解析配置文件过程出错");
                        }
                    });
                }
            });
        }
    }

    /**
     * 通过ERP接口查询来电同事信息并显示悬浮窗
     */
    private static void previousLogic(final Context context, final String phoneNum) {
        // Failures of either kind are only logged; nothing is shown.
        SameErpInfoRequestUtils.getInstance(context).getCallingColleagueInfo(phoneNum, new ErpInfoReqListener() {
            @Override
            public void onFail(ErpError error) {
                LogF.i(TAG, "getCallingColleagueInfo-onFail-" + error.toString());
            }

            @Override
            public void onHttpFail(int statusCode) {
                LogF.i(TAG, "getCallingColleagueInfo-onHttpFail-" + statusCode);
            }

            @Override
            public void onSuccess(ErpInfoResult result) {
                LogF.i(TAG, "previousLogic电话已挂断，不显示延后请求完成的陌电弹屏" + mRinging);
                // A result arriving after the idle branch cleared the flag is discarded before any
                // decryption.
                if (!mRinging) {
                    LogF.i(TAG, "previousLogic电话已挂断，不显示延后请求完成的陌电弹屏");
                    return;
                }
                if (null == result) {
                    LogF.i(TAG, "getCallingColleagueInfo-onSuccess-result为null");
                    return;
                }
                LogF.i(TAG, result.toString());
                try {
                    InComingCallInfoEntity infoEntity = new InComingCallInfoEntity();
                    // Mobile and name arrive encrypted and are decrypted here. Any exception in
                    // building the entity is caught by the outer try, and no window is shown.
                    infoEntity.setPhone(SameErpInfoRequestUtils.aesDecrypt(result.mobile, false));
                    infoEntity.setEnterprise(result.enterpriseName);
                    // Position combines department path and position with two spaces, e.g. "Sales"
                    // and "Manager" give "Sales  Manager". Either one alone is used alone, and
                    // both empty give "".
                    if (TextUtils.isEmpty(result.departmentNamePath)) {
                        if (!TextUtils.isEmpty(result.position)) {
                            infoEntity.setPosition(result.position);
                        } else {
                            infoEntity.setPosition("");
                        }
                    } else {
                        if (!TextUtils.isEmpty(result.position)) {
                            infoEntity.setPosition(result.departmentNamePath + "  " + result.position);
                        } else {
                            infoEntity.setPosition(result.departmentNamePath);
                        }
                    }
                    infoEntity.setMark(SameErpInfoRequestUtils.aesDecrypt(result.name, false));
                    // mEntity is set before the window is posted, even if showing it later fails.
                    mEntity = result;
                    // The window is shown through the main-thread handler, whatever thread
                    // delivers the callback. Exceptions from show() are caught and logged inside
                    // the Runnable.
                    HandlerThreadFactory.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                RingingCallView.getInstance(context).show(infoEntity);
                            } catch (Exception e) {
                                LogF.i(TAG, "显示悬浮窗出现异常-" + e.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    LogF.i(TAG, e.toString());
                }
            }
        });
    }

    /**
     * Here the null and empty check comes before the "+86" strip. The local number falls back to
     * the stored login user, not the SIM line number. If it is still empty, no view is shown.
     */
    private static void oldCsCallShow(Context context, String Incomingnumber) {
        if (!TextUtils.isEmpty(Incomingnumber) && Incomingnumber.startsWith("+86")) {
            Incomingnumber = Incomingnumber.replace("+86", "");
        }
        LogF.i(TAG, "cs来电秀，呼入号码:" + Incomingnumber);
        String loginMobileNumber = ApplicationUtils.getMobileByLogin(context);
        if (TextUtils.isEmpty(loginMobileNumber)) {//没有登录就从数据库获取
            loginMobileNumber = LoginDaoImpl.getInstance().queryLoginUser(context);
        }
        LogF.i(TAG, "cs来电秀，登录用户号码:" + loginMobileNumber);
        if (!TextUtils.isEmpty(loginMobileNumber)) {
            AndCallShowManager.getInstance(context).showIncomeCallView(Incomingnumber, loginMobileNumber);
        }
    }

    /**
     * Saves the incoming number under key_sp_coming_phone before closing the voice-incoming,
     * incoming and ringback views.
     */
    public static void closeIpCallShow(Context context, String coming_phone) {
        SPUtils.put(context, "key_sp_coming_phone", coming_phone);
        AndCallShowManager.getInstance(context).closeVoiceIncomeCallView();
        AndCallShowManager.getInstance(context).closeIncomeCallView();
        AndCallShowManager.getInstance(context).closeRingbackView();
    }

    /**
     * Closes the ringback view first, then resolves the local number the same way as
     * invokeCallbackshow (login, then SIM line, then "+86" removed) before showing the
     * voice-incoming view.
     */
    public static void invokeVoiceComingshow(Context context, String coming_phone) {
        AndCallShowManager.getInstance(context).closeRingbackView();
        String local_phone_number = ApplicationUtils.getMobileByLogin(context);
        if (TextUtils.isEmpty(local_phone_number)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            local_phone_number = tm.getLine1Number();
        }
        if (!TextUtils.isEmpty(local_phone_number) && local_phone_number.contains("+86"))
            local_phone_number = local_phone_number.replace("+86", "");
        AndCallShowManager.getInstance(context).showVoiceIncomeCallView(coming_phone, local_phone_number);
    }

    /**
     * Closes all three call views, then resolves the local number as the other entry points do. It
     * passes null as the third argument and empty callbacks to the hang-up view.
     */
    public static void invokeHandupshow(Context context, String coming_phone) {
        Log.d("Precall1.4", "电后名片 ");
        AndCallShowManager.getInstance(context).closeVoiceIncomeCallView();
        AndCallShowManager.getInstance(context).closeIncomeCallView();
        AndCallShowManager.getInstance(context).closeRingbackView();
        String local_phone_number = ApplicationUtils.getMobileByLogin(context);
        if (TextUtils.isEmpty(local_phone_number)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            local_phone_number = tm.getLine1Number();
        }
        if (!TextUtils.isEmpty(local_phone_number) && local_phone_number.contains("+86"))
            local_phone_number = local_phone_number.replace("+86", "");
        Log.d("Precall1.4","invokeHandupshow local_phone_number="+local_phone_number);
        Log.d("Precall1.4","invokeHandupshow phone="+coming_phone);
        AndCallShowManager.getInstance(context).showHandupCallView(coming_phone, local_phone_number, null, new AndCallShowManager.HangUpShowListener() {
            @Override
            public void showSuccess() {

            }

            @Override
            public void showFailed() {

            }
        });
    }
}
