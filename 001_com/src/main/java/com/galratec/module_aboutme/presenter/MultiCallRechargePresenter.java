/*
 * Drives the multi-call recharge screens: start() picks one of four server requests from the
 * origin string given to the constructor. Each request's callback parses the fastjson response
 * into PackageModel lists and pushes them to the contract View. The remaining-duration total is
 * summed into a static field shared by all instances and saved per account in shared preferences.
 * The payment-history query also writes display flags to preferences. The pay flow needs
 * setPackageModel before start, because the pre-order request reads its credentials from that
 * product and stores the returned order number on it.
 */
package com.galratec.module_aboutme.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.MultiCallRechargeContract;
import com.galratec.module_aboutme.http.MulticallRechargeHttpImpl;
import com.galratec.module_aboutme.http.MulticallRechargeHttpInterface;
import com.galratec.module_aboutme.http.httputil.MulticallRechargeUtil;
import com.galratec.module_aboutme.model.PackageModel;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiCallRechargePresenter implements  MultiCallRechargeContract.Presenter{

    private static final String TAG = "MultiCallRechargePresenter";

    /**
     * Static, so every presenter instance reads and writes the same total; it starts at -1 and
     * requestDuration resets it to 0 on each successful response before summing.
     */
    protected static long leftDuration = -1;//剩余时长
    /**
     * Static history list shared by all instances; queryPayHistory replaces it with a new list on
     * each call and fills it in the success callback.
     */
    private static List<PackageModel> mHistroys;
    private static List<PackageModel> mHistroysSecond;
    private static List<List<PackageModel>> mHistroysThird;
    private static List<PackageModel> mHistroysFirst;

    /**
     * start() compares this against rechargeManager, rechargeList, rechargePay and
     * rechargeHistory; any other value makes start() do nothing.
     */
    protected  String fromeWhere = "";//从哪里过来的
    /**
     * Filled from the PayType field of the product query and handed to the view through
     * pastDataNeed.
     */
    protected String mPayType = ""; //支付方式
    protected String mTotalFee = "";
    private Context mContext;
    private MultiCallRechargeContract.View mMultiCallRechargeContract;
    protected ArrayList<PackageModel> mDurationDetailsList;//通话时长的详情剩余时长列表
    private ArrayList<PackageModel> mOrderList;//订购列表
    /**
     * Created on the first pre-order and reused afterwards; queryPayHistory uses its own local
     * formatter instead.
     */
    private SimpleDateFormat sDateFormat;//24小时制不带毫秒
    /**
     * Set only through setPackageModel; preOrderProduct dereferences it, so it must be non-null
     * before start runs with rechargePay or a NullPointerException follows.
     */
    private PackageModel mProductModel;
    /**
     * Maps a charge-time string to the free minutes of a type-1 charge record, so history rows
     * with the same time can be labelled.
     */
    private Map<String, String> mChargeFreeMap;
    public MultiCallRechargePresenter(Context context, MultiCallRechargeContract.View mMultiCallRechargeContractView, String whereComeFrom) {
        mContext = context;
        mMultiCallRechargeContract = mMultiCallRechargeContractView;
        fromeWhere = whereComeFrom;
    }

    @Override
    public void start() {
        if (TextUtils.equals(fromeWhere, "rechargeManager")) {
            requestDuration();
        } else if (TextUtils.equals(fromeWhere, "rechargeList")) {
            queryProducts();
        } else if (TextUtils.equals(fromeWhere, "rechargePay")) {//点击确认付款
            preOrderProduct();
        } else if (TextUtils.equals(fromeWhere, "rechargeHistory")) {
            queryPayHistory();
        }
    }

    /**
     * 请求剩余时长
     */
    public  void requestDuration() {
        // A fresh list is made on every call, so even the branch that skips the request hands the
        // view an empty, non-null list.
        mDurationDetailsList = new ArrayList<PackageModel>();
        final String Account = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        // The registration flag is stored per account by prefixing the login account to the key,
        // and it reads as false when never written.
        boolean isRegisterCallAccount = (Boolean) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), Account + "sp_is_register_call_account", false);
        // The server is asked only when multi-call is enabled and the account is registered;
        // otherwise the view gets -1 as the duration.
        if (PhoneUtils.isMultiCallEnable() && isRegisterCallAccount) {
            MulticallRechargeHttpImpl.getInstance().queryPersonalDuration(mContext, "/services/RCS300APIV1/QueryAcount", "1.0.1", "1", "1", Account, new MulticallRechargeHttpInterface.PayResultListener() {
                @Override
                public void onSuccess(String jsonObj) {
                    try {
                        // Clearing and resetting here makes a repeated call start from zero
                        // instead of adding onto the previous total.
                        mDurationDetailsList.clear();
                        leftDuration = 0;
                        LogF.i(TAG, " onSuccess" + " jsonObj:" + jsonObj);

                        JSONObject jsonObject = JSON.parseObject(jsonObj);
                        JSONArray jsonRecordList = jsonObject.getJSONArray("RecordList");
                        if (jsonRecordList != null) {
                            for (int i = 0; i < jsonRecordList.size(); i++) {
                                PackageModel model = new PackageModel();
                                JSONObject jsonobject = (JSONObject) jsonRecordList.get(i);
                                model.setName(jsonobject.getString("PackageName"));
                                model.setTotalDuraition(jsonobject.getString("TotalBalance"));
                                model.setResidueDuration(jsonobject.getString("LeftBalance"));
                                // ExpiryDate is read as yyyyMMdd and split into year, month and
                                // day with the 年, 月 and 日 markers between them; a value shorter
                                // than six characters throws and lands in the catch below.
                                model.setExpiryDate(jsonobject.getString("ExpiryDate").substring(0, 4) + "年" + jsonobject.getString("ExpiryDate").substring(4, 6) + "月" + jsonobject.getString("ExpiryDate").substring(6) + "日");//20160112
                                model.setFee(jsonobject.getString("Fee"));
                                mDurationDetailsList.add(model);
                                //剩余时长
                                int residueDuration = Integer.parseInt(jsonobject.getString("LeftBalance"));
                                leftDuration = leftDuration + residueDuration;
                            }
                        } else {
                            //如果RecordList为空，则直接取TotalLeftBalance。
                            int residueDuration = Integer.parseInt(jsonObject.getString("TotalLeftBalance"));
                            leftDuration = leftDuration + residueDuration;
                        }

                        //保存本机剩余通话时长
                        if (!TextUtils.isEmpty(Account)) {
                            // The key is the account plus a suffix, so each logged-in account
                            // keeps its own stored duration; nothing is saved when the account is
                            // empty.
                            SharePreferenceUtils.setParam(mContext, Account + "prinofen_call_duration", leftDuration);
                        }
                        mMultiCallRechargeContract.showLoadingViewOrN(false);
                        mMultiCallRechargeContract.updateUI(leftDuration, mDurationDetailsList);
                    } catch (Exception e) {
                        LogF.i(TAG, "requestDuration-" + e.toString());
                    }
                }

                @Override
                public void onFail(String errorCode) {
                    try {
                        mMultiCallRechargeContract.showLoadingViewOrN(true);//显示空白界面
                    } catch (Exception e) {
                        LogF.i(TAG, "requestDuration-onFail" + e.toString());
                    }
                }
            });
        } else {
            mMultiCallRechargeContract.showLoadingViewOrN(false);
            // -1 tells the view that no duration was queried; the list is the empty one created
            // above.
            mMultiCallRechargeContract.updateUI(-1, mDurationDetailsList);
        }
    }


    /**
     * 订购产品号码列表（联通和移动套餐）
     */
    public  void queryProducts() {
        final String Account = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        // The carrier check is made once, before the request, and the callback captures it to
        // filter packages.
        boolean iscmcc = PhoneUtils.localNumIsCMCC();
        mOrderList = new ArrayList<>();
        MulticallRechargeHttpImpl.getInstance().queryProducts(mContext, "/services/RCS300APIV1/QueryProducts", "1.0.1", "1", Account, "1", "", new MulticallRechargeHttpInterface.PayResultListener() {
            @Override
            public void onSuccess(String jsonObj) {
                try {
                    LogF.d(TAG, "   jsonObj:" + jsonObj);
                    JSONObject jsonObject = JSON.parseObject(jsonObj);
                    JSONArray jsonProductList = jsonObject.getJSONArray("ProductList");
                    // A missing ProductList makes this loop throw; the catch only logs, so the
                    // view is neither updated nor switched to the blank state.
                    for (int i = 0; i < jsonProductList.size(); i++) {
                        JSONObject jobject = (JSONObject) jsonProductList.get(i);
                        String packageID = jobject.getString("PackageID");
                        String packageType = jobject.getString("PackageType");
                        // For a non-CMCC number, packages of type 2 are dropped, while every
                        // package becomes an entry for a CMCC number. For a non-CMCC number a
                        // missing PackageType makes equals throw.
                        if (!iscmcc && packageType.equals("2")) {
                            //联通号码不显示PackageType 为2的包
                        } else {
                            String packageName = jobject.getString("PackageName");
                            String packageDesc = jobject.getString("PackageDesc");
                            String corpName = jobject.getString("CorpName");
                            String fee = jobject.getString("Fee");
                            String payCode = jobject.getString("PayCode");
                            String apId = jobject.getString("ApId");
                            String appId = jobject.getString("AppId");
                            String appKey = jobject.getString("AppKey");

                            //设置model值
                            PackageModel packageModel = new PackageModel();
                            packageModel.setName(packageName);
                            packageModel.setPackageID(packageID);
                            packageModel.setPrice(fee);
                            packageModel.setPackageType(packageType);
                            packageModel.setPackageDesc(packageDesc);
                            packageModel.setCorpName(corpName);
                            packageModel.setPayCode(payCode);
                            packageModel.setApId(apId);
                            packageModel.setAppId(appId);
                            packageModel.setAppKey(appKey);
                            mOrderList.add(packageModel);

                            LogF.i(TAG, "  packageID:" + packageID + "  packageType:" + packageType + "  packageName:" + packageName + "   packageDesc:" + packageDesc + "   corpName:" + corpName
                                    + "  fee:" + fee + "  payCode:" + payCode + "  apId:" + apId);
                        }

                    }
                    // PayType is read after the loop. It is passed to the view together with the
                    // current product model, which is still null if setPackageModel was never
                    // called.
                    mPayType = jsonObject.getString("PayType");
                    mMultiCallRechargeContract.pastDataNeed(mPayType, mProductModel);
                    mMultiCallRechargeContract.updateUI(0, mOrderList);
                    // The argument is true when no package survived the filter, so an empty result
                    // shows the blank state.
                    mMultiCallRechargeContract.showLoadingViewOrN(mOrderList == null || (mOrderList != null && mOrderList.size() <= 0));//ui更新放在前面，控制页面显示放在后面

                } catch (Exception e) {
                    LogF.i(TAG, "queryProducts-onSuccess" + e.toString());
                }
            }

            @Override
            public void onFail(String errorCode) {
                try {
                    LogF.e(TAG, "   errorCode:" + errorCode);
                    mMultiCallRechargeContract.showLoadingViewOrN(true);//显示空白界面

                } catch (Exception e) {
                    LogF.i(TAG, "queryProducts-onFail" + e.toString());
                }

            }
        });
    }


    /**
     * 订购产品预处理接口，包括生成内部订单号等
     */
    private void preOrderProduct() {
        final String Account = LoginDaoImpl.getInstance().queryLoginUser(mContext);

        // All three request credentials come from the product chosen earlier through
        // setPackageModel.
        String appKey = mProductModel.getAppKey();
        String appId = mProductModel.getAppId();
        String payCode = mProductModel.getPayCode();

        if (sDateFormat == null) {
            sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        // The open time is the current local time as 24-hour text with seconds and no
        // milliseconds.
        String openTime = sDateFormat.format(new Date());
        LogF.i(TAG, "  appkey:" + appKey + "   appId:" + appId + "   payCode:" + payCode);
        MulticallRechargeHttpImpl.getInstance().preOrderProduct(mContext, "/services/RCS300APIV1/PreOrderProduct", "1.0.1", appId, "1", appKey, Account, "1", payCode, "1", "0", openTime, new MulticallRechargeHttpInterface.PayResultListener() {
            @Override
            public void onSuccess(String jsonObj) {
                try {
                    LogF.i(TAG, "   jsonObj:" + jsonObj);
                    JSONObject jsonObject = JSON.parseObject(jsonObj);
                    jsonObject.getString("Referer_value");
                    String outTradeID = jsonObject.getString("OutTradeID");//外部订单号
                    // The server's order number is stored on the product model itself, so the view
                    // receives that same object with OutTradeID set.
                    mProductModel.setOutTradeID(outTradeID);
                    // An empty pay type is passed here, unlike queryProducts, which passes the
                    // server's PayType.
                    mMultiCallRechargeContract.pastDataNeed("", mProductModel);
                } catch (Exception e) {
                    LogF.i(TAG, "preOrderProduct-onSuccess" + e.toString());
                }
            }

            @Override
            public void onFail(String errorCode) {
                try {
                    LogF.e(TAG, "   errorCode:" + errorCode);
                    // The raw error code is shown to the user as the toast text.
                    mMultiCallRechargeContract.toast(errorCode);
                } catch (Exception e) {
                    LogF.i(TAG, "queryProducts-onFail" + e.toString());
                }

            }
        });
    }

    /**
     * 订购计费记录接口(本期没用到)
     */
    private void queryPayHistory0000() {
        // Builds ten local sample rows, each a type-2 item with the same fee and description, and
        // hands them to the view without any request.
        mHistroys = new ArrayList<PackageModel>();
        for (int i = 0; i < 10; i++) {
            String mYearAmonth = "2015" + "0" + i + "99";
            PackageModel mPackageModel = new PackageModel();
            String name = "同一月份1000分钟套餐" + i;
            String fee = "3";
            String yearAmonth = mYearAmonth.substring(0, 6);
            String mYear = "";
            if (mYearAmonth != null) {
                String mYeaarStr = mYearAmonth.substring(0, 4);
                String mMouthStr = mYearAmonth.substring(4, 6);
                mYear = mYeaarStr + "年" + mMouthStr + "月";
            }
            mPackageModel.setmItemType(2);
            mPackageModel.setName(name);
            mPackageModel.setFee(fee);
            mPackageModel.setDescribe("30034488");
            mHistroys.add(mPackageModel);
        }
        mMultiCallRechargeContract.updateUI(0, mHistroys);
    }

    public  void queryPayHistory() {
        mHistroys = new ArrayList<PackageModel>();
        mHistroysFirst = new ArrayList<PackageModel>();
        mChargeFreeMap = new HashMap<String, String>();
        // A local formatter is used; the end time is now and the start time is derived from it by
        // MulticallRechargeUtil.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = sDateFormat.format(new Date());
        String startTime = MulticallRechargeUtil.getPayHistoryStartTime(endTime);

        LogF.i(TAG, "queryPayHistory() endTime:" + endTime + "， startTime:" + startTime);
        final String Account = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        MulticallRechargeHttpImpl.getInstance().queryPayHistory(mContext, "/services/RCS300APIV1/QueryChargeRecord", "1.0.1", "1", "1", Account, startTime, endTime, new MulticallRechargeHttpInterface.PayResultListener() {
            @Override
            public void onSuccess(String jsonObj) {
                try {
                    // Clearing here keeps the list and the map in step with this response only.
                    mHistroys.clear();
                    mChargeFreeMap.clear();
                    LogF.e(TAG, " onSuccess" + " jsonObj:" + jsonObj);

                    JSONObject jsonObject = JSON.parseObject(jsonObj);
                    JSONArray jsonRecordList = jsonObject.getJSONArray("RecordList");
                    // The null check in the loop condition turns a missing RecordList into an
                    // empty history instead of an exception.
                    for (int i = 0; jsonRecordList != null && i < jsonRecordList.size(); i++) {
                        JSONObject jsonobject = (JSONObject) jsonRecordList.get(i);
                        String chargeType = jsonobject.getString("ChargeType");//计费类型
                        // Type-3 records are ignored, type-1 records only feed the free-minute
                        // map, and every other type becomes a history row.
                        if (chargeType.equals("3")){//跳过

                        }else if (chargeType.equals("1")) {//取充值的累计免费分钟
                            String freePayTime = jsonobject.getString("ChargeTime");//yyyy-MM-dd HH:mm:ss
                            String freeTotalBalance = jsonobject.getString("TotalBalance");
                            // Keyed by the exact ChargeTime text; when two type-1 records share a
                            // time, only the later one's balance is kept.
                            mChargeFreeMap.put(freePayTime, freeTotalBalance);
                        } else {
                            PackageModel mPackageModel = new PackageModel();

                            String name = jsonobject.getString("PackageName");//套餐名称
                            String payTime = jsonobject.getString("ChargeTime");//缴费时间,例如：yyyy-MM-dd HH:mm:ss
                            String fee = jsonobject.getString("Fee");//套餐费用	分为单位
                            String TotalBalance = jsonobject.getString("TotalBalance");
                            LogF.i(TAG, "  name:" + name + "   payTime:" + payTime + "   fee:" + fee + " desc:" + TotalBalance);
                            String mFee = "";
                            // Fee is in fen and is turned into yuan text by its length: three
                            // digits keep the first digit and four digits keep the first two, each
                            // followed by .00, so 300 gives 3.00 and 1500 gives 15.00. One digit
                            // gives 0.0 plus that digit, so 5 gives 0.05. Any other length leaves
                            // the fee empty.
                            if (fee != null) {
                                if (fee.length() == 3) {
                                    mFee = fee.charAt(0) + ".00";
                                } else if (fee.length() == 4) {
                                    mFee = fee.substring(0, 2) + ".00";
                                } else if (fee.length() == 1) {
                                    mFee = "0.0" + fee.substring(0);
                                }
                            }

                            mPackageModel.setName(name);
                            mPackageModel.setPayDate(payTime);
                            mPackageModel.setTotalDuraition(TotalBalance);
                            mPackageModel.setFee(mFee);
                            mPackageModel.setmItemType(2);
                            // Takes the yyyy-MM part of ChargeTime and drops a leading zero of the
                            // month, so 03 becomes 3 and 11 stays 11, giving year年3月. A ChargeTime
                            // shorter than seven characters throws.
                            String yearAmonth = payTime.substring(0, 7);
                            String mYear = "";
                            if (yearAmonth != null) {
                                String mYeaarStr = yearAmonth.substring(0, 4);
                                String mMouthStr = "";
                                if (yearAmonth.charAt(5) == '0') {
                                    mMouthStr = String.valueOf(yearAmonth.charAt(6));
                                } else {
                                    mMouthStr = yearAmonth.substring(5, 7);
                                }
                                mYear = mYeaarStr + "年" + mMouthStr + "月";
                            }
                            mPackageModel.setEffectDate(mYear);
                            mHistroys.add(mPackageModel);
                            LogF.i(TAG, "   obj.toString:" + jsonobject.toString());
                        }
                    }
                    // Runs only after the whole response is parsed, so a type-1 record listed
                    // after its row can still label it. A row whose time matches a free-minute
                    // entry shows the send_more text with those minutes. Other rows show their own
                    // total minutes followed by the minute and packge texts.
                    for (int i = 0; i < mHistroys.size(); i++){
                        String key = mHistroys.get(i).getPayDate();
                        if (mChargeFreeMap.containsKey(key)){
                            mHistroys.get(i).setDescribe(mContext.getResources().getString(R.string.send_more) + mChargeFreeMap.get(key) + mContext.getResources().getString(R.string.minute));
                        } else {
                            mHistroys.get(i).setDescribe(mHistroys.get(i).getTotalDuraition() + mContext.getResources().getString(R.string.minute) + mContext.getResources().getString(R.string.packge));
                        }
                    }
                    mMultiCallRechargeContract.updateUI(0, mHistroys);
                    // Passes true to showLoadingViewOrN when rows exist, and the query_pay_history
                    // preference records whether any row was found.
                    if (mHistroys.size() > 0) {
                        mMultiCallRechargeContract.showLoadingViewOrN(true);
                        SharePreferenceUtils.setDBParam(mContext,"query_pay_history", true);//存入sharedPreference(查询历史页显示操作栏)
                    } else {
                        mMultiCallRechargeContract.showLoadingViewOrN(false);
                        SharePreferenceUtils.setDBParam(mContext,"query_pay_history",false);//查询不到结果, 存入sharedPreference(查询历史页显示操作栏)
                    }
                    // Written after any parse that gets this far, whether or not rows were found.
                    SharePreferenceUtils.setDBParam(mContext,"is_first_query_pay_history", false);//记录是否第一次查询pay_history(false->查询过了，true->未第一次查询)
                } catch (Exception e) {
                    LogF.i(TAG, "queryPayHistory-onSuccess" + e.toString());
                }

            }

            @Override
            public void onFail(String errorCode) {
                try {
                    LogF.e(TAG, "  errorCode:" + errorCode);
                    // A failed request passes false, the same value used for an empty result.
                    mMultiCallRechargeContract.showLoadingViewOrN(false);

                } catch (Exception e) {
                    LogF.i(TAG, "queryPayHistory-onFail" + e.toString());
                }
            }
        });
    }

    private void queryPayHistory11111() {
        mHistroysFirst = new ArrayList<PackageModel>();
        mHistroys = new ArrayList<PackageModel>();
        String mOldyearAmonth = "";
        // Groups sample rows under month titles. When an item's six-character year-month key
        // equals the previous item's, the item joins the pending group and its fee is added to
        // mTotalFee. Otherwise a type-1 title row carrying the month label and mTotalFee is added,
        // then the item, and the pending group is moved into mHistroys.
        for (int i = 0; i < 10; i++) {
            String mYearAmonth = "2015" + "0" + i + "99";
            PackageModel mPackageModel = new PackageModel();
            String name = "同一月份1000分钟套餐" + i;
            String fee = "3";
            mPackageModel.setFee(fee);
            mPackageModel.setDescribe("30034488");
            String yearAmonth = mYearAmonth.substring(0, 6);
            String mYear = "";
            if (mYearAmonth != null) {
                String mYeaarStr = mYearAmonth.substring(0, 4);
                String mMouthStr = mYearAmonth.substring(4, 6);
                mYear = mYeaarStr + "年" + mMouthStr + "月";
            }
            if (TextUtils.equals(yearAmonth, mOldyearAmonth)) {//内部添加
                mPackageModel.setmItemType(2);
                mPackageModel.setName(name);
                mTotalFee = "" + (Integer.parseInt(mTotalFee) + Integer.parseInt(fee));
                mHistroysFirst.add(mPackageModel);
            } else {//月份标题
                PackageModel mPackageTitleModel = new PackageModel();//标题数据
                mPackageTitleModel.setName(mYear);
                mPackageTitleModel.setFee(mTotalFee);//总缴费
                mPackageTitleModel.setmItemType(1);//标题
                mHistroysFirst.add(mPackageTitleModel);
                mPackageModel.setmItemType(2);//内容
                mPackageModel.setName(name);
                mHistroysFirst.add(mPackageModel);

                mHistroys.addAll(mHistroysFirst);
                mTotalFee = "";
                mHistroysFirst.clear();//清空
            }
            // Remembers this item's key so the next pass can tell whether it starts a new month.
            mOldyearAmonth = yearAmonth;
        }


        mMultiCallRechargeContract.updateUI(0, mHistroys);


    }

    @Override
    public void setPackageModel(PackageModel mProductModel) {
        // Stores the caller's own object without copying it, so the setOutTradeID call in
        // preOrderProduct changes that same object, which the view later receives.
        this.mProductModel = mProductModel;
    }
}
