/*
 * Wraps the recharge HTTP singleton to query personal and enterprise call balances and six months
 * of charge records, and also formats prices and phone numbers. Each query sends a request with
 * fixed path and version strings, then parses the JSON reply inside the success callback. Results
 * are stored in SharePreferenceUtils under keys built from the account or enterprise id, so other
 * code can read the last known balance without a new request. The three duration queries deliver
 * every listener callback on the main thread through HandlerThreadFactory. The class keeps no
 * state of its own beyond those preference entries.
 */
package com.galratec.module_aboutme.http.httputil;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.callback.MultiCallQueryListener;
import com.galratec.module_aboutme.http.MulticallRechargeHttpImpl;
import com.galratec.module_aboutme.http.MulticallRechargeHttpInterface;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.db.LoginDaoImpl;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONObject;

public class MulticallRechargeUtil {
    /**
     * Log tag shared by every LogF call in this class, so all request traces can be filtered
     * together.
     */
    public static final String TAG = "MulticallRechargeUtil";

    /**
     * 计算当前item的显示价格
     */
    public static String countPrice(String fee) {
        Double d;
        String string;
        String price;
        // The fee is in hundredths. A multiple of 100 above 100 is shown with no decimals, so
        // "500" gives "5". Any other value gets two decimals, so "150" gives "1.50" and "100"
        // gives "1.00" because it is not above 100. A non-numeric fee makes Integer.valueOf throw
        // NumberFormatException, which reaches the caller.
        if(Integer.valueOf(fee) > 100 && (Integer.valueOf(fee) % 100 == 0)){
            d = Double.valueOf(fee);
            d = d / 100;
            DecimalFormat decimalFormatInteger = new DecimalFormat("#0");
            if(d.doubleValue() == 0) {
                price = "0";
            } else {
                string = decimalFormatInteger.format(d);
                price = string;
            }
        } else {
            // A negative fee lands here too: "-300" is not above 100, so it is formatted as
            // "-3.00".
            d = Double.valueOf(fee);
            d = d / 100;
            DecimalFormat decimalFormatFloat = new DecimalFormat("#0.00");
            // Zero is returned as "0" rather than "0.00". For example, fee "0" gives d = 0.0 and
            // skips the formatter.
            if(d.doubleValue() == 0) {
                price = "0";
            } else {
                string = decimalFormatFloat.format(d);
                price = string;
            }
        }
        return price;
    }

    /**
     * Builds a tel: URI. The "+86" prefix is added unless the text already contains "+86"
     * anywhere, so "12345" becomes "tel:+8612345" while "+8612345" becomes "tel:+8612345". A null
     * or empty value is returned unchanged.
     */
    public static String getHeaderPhone(String phoneNum) {
        if(!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.contains("+86")) {
                phoneNum = "tel:" + phoneNum;
            } else {
                phoneNum = "tel:+86" + phoneNum;
            }
        }
        return phoneNum;
    }

    /**
     * Queries the personal call balance for an account. Whether the account counts as registered
     * is cached per account under account + "sp_is_register_call_account". The balance is cached
     * under account + "prinofen_call_duration". Every listener callback is posted to the main
     * thread, and a null listener only skips those callbacks.
     */
    public static void queryMultiCallDuration(final Context context, final String account, final MultiCallQueryListener<Long> listener) {
        // The HTTP layer is a shared singleton, and the reply arrives later through the anonymous
        // listener, not as a return value.
        final MulticallRechargeHttpImpl multicallRechargeHttpImpl = MulticallRechargeHttpImpl.getInstance();
        multicallRechargeHttpImpl.queryPersonalDuration(context, "/services/RCS300APIV1/QueryAcount",
                "1.0.1", "1", "1", account, new MulticallRechargeHttpInterface.PayResultListener() {
            @Override
            public void onSuccess(String jsonObj) {
                try {
                    // Unlike the enterprise queries, this path parses with org.json. A missing or
                    // non-numeric "Retncode" makes getInt throw JSONException, which drops to the
                    // catch block and reports failure.
                    JSONObject httpResponse = new JSONObject(jsonObj);
                    int retcode = httpResponse.getInt("Retncode");
                    // The branch depends on whether "TotalLeftBalance" is present, not on retcode.
                    // A reply that carries a balance marks the account as registered even when
                    // retcode is non-zero.
                    if(httpResponse.has("TotalLeftBalance")){
                        //注册过了 并且TotalLeftBalance字段不为空
                        SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), account + "sp_is_register_call_account", true);
                        if (retcode == 0) {
                            // getLong throws if the field is not numeric. By then the registration
                            // flag has already been written as true.
                            final long duration = httpResponse.getLong("TotalLeftBalance");
                            // The balance is written with the caller's context, while the
                            // registration flag above uses the application context.
                            SharePreferenceUtils.setParam(context, account + "prinofen_call_duration", duration);
                            LogF.i(TAG, "飞信电话个人时长查询成功 - " + duration);
                            if(listener != null) {
                                HandlerThreadFactory.runToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onQueryDurationSuccess(duration);
                                    }
                                });
                            }
                        } else {
                            LogF.i(TAG, "飞信电话个人时长查询失败 httpCode - 0, retncode - " + retcode);
                            if(listener != null) {
                                HandlerThreadFactory.runToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onQueryDurationFail();
                                    }
                                });
                            }
                        }
                    } else {//没有注册
                        //没有注册过或者注册没成功
                        if(retcode == 0) {
                            // With no balance field and retcode 0, the reply is treated as a newly
                            // opened account. The cached balance is set to 0 and the listener
                            // receives success with 0, not failure.
                            LogF.i(TAG, "个人飞信电话开户成功");
                            SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), account + "sp_is_register_call_account", true);
                            //开户成功，时长默认为0
                            SharePreferenceUtils.setParam(context, account + "prinofen_call_duration", (long) 0);
                            if(listener != null) {
                                HandlerThreadFactory.runToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onQueryDurationSuccess((long) 0);
                                    }
                                });
                            }
                        } else {
                            LogF.i(TAG, "个人飞信电话开户失败 retncode - " + retcode);
                            // Any non-zero retcode without a balance field clears the registration
                            // flag, so a later call reads the account as unregistered.
                            SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), account + "sp_is_register_call_account", false);
                            //开户失败
                            if(listener != null) {
                                HandlerThreadFactory.runToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onQueryDurationFail();
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    //查询失败
                    LogF.i(TAG, "飞信电话个人时长查询失败 Exception - " + e.getMessage());
                    // Malformed JSON or a missing field lands here. The listener gets the same
                    // failure callback as a non-zero retcode, so it cannot tell the two apart.
                    if(listener != null) {
                        HandlerThreadFactory.runToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onQueryDurationFail();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String errorCode) {
                LogF.i(TAG, "飞信电话个人时长查询失败onFail");
                // A transport-level failure also ends in onQueryDurationFail. The error code is
                // not passed on or logged here.
                if(listener != null) {
                    HandlerThreadFactory.runToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onQueryDurationFail();
                        }
                    });
                }
            }
        });
    }

    /**
     * 查询企业时长
     */
    public static void queryEnterpriseDuration(final Context context, final String enterpriseId, final MultiCallQueryListener<Long> listener) {
        LogF.i(TAG, "queryEnterpriseDuration 企业时长请求开始");
        MulticallRechargeHttpImpl multicallRechargeHttpImpl = MulticallRechargeHttpImpl.getInstance();
        // The logged-in user's number comes from LoginDaoImpl and is sent along with the
        // enterprise id. It is read once on the calling thread, before the request starts.
        final String num = LoginDaoImpl.getInstance().queryLoginUser(context);
        multicallRechargeHttpImpl.queryEntDuration(context, "/services/RCS300APIV1/QueryAcount",
                "1.0.1", "1",
                MulticallRechargeHttpImpl.CHANNEL_TYPE_ENTERPRISE, "1101",
                enterpriseId, num, new MulticallRechargeHttpInterface.PayResultListener() {
                    @Override
                    public void onSuccess(String jsonObj) {
                        LogF.i(TAG, "queryEnterpriseDuration 企业请求成功onSuccess : " + jsonObj);
                        // The total starts at 0, so an empty or absent RecordList adds nothing to
                        // it.
                        long duration = 0;
                        try {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonObj);
                            // getInteger returns an Integer. If "ResultCode" is missing, unboxing
                            // it throws NullPointerException, which the catch below turns into
                            // failure.
                            int ResultCode = jsonObject.getInteger("ResultCode");
                            if(ResultCode == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("RecordList");
                                com.alibaba.fastjson.JSONObject entquantiObj = jsonObject.getJSONObject("EntQuanYi");
                                if(jsonArray != null && jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) jsonArray.get(i);
                                        if(object != null) {
                                            // Each record's "LeftBalance" is parsed as an int. A
                                            // non-numeric or out-of-range value throws and fails
                                            // the whole query. For example, records with "30" and
                                            // "45" give a duration of 75.
                                            int time = Integer.parseInt(object.getString("LeftBalance"));
                                            duration = duration + time;
                                        }
                                    }
                                    LogF.i(TAG, "queryEnterpriseDuration 企业id : " + enterpriseId + ", 企业时长账户 : " + duration);
                                }
                                // The balance is cached under enterpriseId +
                                // "prinofen_call_duration" only in this branch. Without "EntQuanYi",
                                // the sum is reported but not stored.
                                if(entquantiObj != null) {
                                    long totalDuration = Long.parseLong(entquantiObj.getString("AllocQuota"));
                                    long usedDuration = Long.parseLong(entquantiObj.getString("UsedQuota"));
                                    // The quota part is the allocated amount minus the used
                                    // amount. Continuing the example, AllocQuota 100 and UsedQuota
                                    // 40 add 60, for a total of 135.
                                    long quanyiDuration = totalDuration - usedDuration;
                                    LogF.i(TAG, "queryEnterpriseDuration 企业id : " + enterpriseId + ", 企业权益账户 : " + quanyiDuration);
                                    duration = duration + quanyiDuration;
                                    final long entDuration = duration;
                                    LogF.i(TAG, "queryEnterpriseDuration 企业id : " + enterpriseId + ", 企业总时长 : " + entDuration);
                                    SharePreferenceUtils.setParam(context, enterpriseId + "prinofen_call_duration", entDuration);

                                    if(listener != null) {
                                        HandlerThreadFactory.runToMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onQueryDurationSuccess(entDuration);
                                            }
                                        });
                                    }
                                } else if(duration >= 0) {
                                    // Without "EntQuanYi", the record sum alone is reported, and
                                    // only when it is not negative. It can go negative only if
                                    // some LeftBalance is negative, and that case falls to the
                                    // failure branch.
                                    final long entDuration = duration;
                                    LogF.i(TAG, "queryEnterpriseDuration 企业id : " + enterpriseId + ", 企业总时长 : " + entDuration);

                                    if(listener != null) {
                                        HandlerThreadFactory.runToMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onQueryDurationSuccess(entDuration);
                                            }
                                        });
                                    }
                                } else {
                                    if(listener != null) {
                                        HandlerThreadFactory.runToMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onQueryDurationFail();
                                            }
                                        });
                                    }
                                }
                            } else {
                                // A non-zero ResultCode reports failure without touching the
                                // cached balance.
                                if(listener != null) {
                                    HandlerThreadFactory.runToMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onQueryDurationFail();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            LogF.i(TAG, "queryEnterpriseDuration 企业时长请求异常 : " + e.getMessage());
                            if(listener != null) {
                                HandlerThreadFactory.runToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onQueryDurationFail();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorCode) {
                        // A transport failure logs the error code and leaves any previously cached
                        // enterprise balance as it was.
                        LogF.i(TAG, "queryEnterpriseDuration 企业时长请求失败onFail : " + errorCode);
                        if(listener != null) {
                            HandlerThreadFactory.runToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onQueryDurationFail();
                                }
                            });
                        }
                    }});
    }

    /**
     * 为超级会议查询企业时长
     */
    public static void queryEntDurationForSuperMeeting(final Context context, final String enterpriseId, final MultiCallQueryListener listener) {
        // The listener is used as a raw type here. Success delivers a String in the form
        // "total,remaining", not a Long like the other duration queries.
        LogF.i(TAG, "queryEntDurationForSuperMeeting 企业时长请求开始");
        MulticallRechargeHttpImpl multicallRechargeHttpImpl = MulticallRechargeHttpImpl.getInstance();
        // The request arguments match queryEnterpriseDuration exactly. Only the parsing of the
        // reply differs.
        final String num = LoginDaoImpl.getInstance().queryLoginUser(context);
        multicallRechargeHttpImpl.queryEntDuration(context, "/services/RCS300APIV1/QueryAcount",
                "1.0.1", "1",
                MulticallRechargeHttpImpl.CHANNEL_TYPE_ENTERPRISE, "1101",
                enterpriseId, num, new MulticallRechargeHttpInterface.PayResultListener() {
                    @Override
                    public void onSuccess(String jsonObj) {
                        LogF.i(TAG, "queryEntDurationForSuperMeeting 企业请求成功onSuccess : " + jsonObj);
                        //获得企业总时长 和 企业可用时长
                        long ableDuration = 0;
                        // Two totals are tracked in parallel: the overall allocation and what is
                        // still available.
                        long totalDuration = 0;
                        try {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonObj);
                            int ResultCode = jsonObject.getInteger("ResultCode");
                            if(ResultCode == 0) {
                                com.alibaba.fastjson.JSONObject entquantiObj = jsonObject.getJSONObject("EntQuanYi");
                                JSONArray jsonArray = jsonObject.getJSONArray("RecordList");
                                if(jsonArray != null && jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) jsonArray.get(i);
                                        if(object != null) {
                                            // Each record contributes its "LeftBalance" to the
                                            // available total and its "TotalBalance" to the
                                            // overall total. For example, records (30 left, 50
                                            // total) and (10 left, 20 total) give 40 available out
                                            // of 70.
                                            long leftBalance = Long.parseLong(object.getString("LeftBalance"));
                                            long totalBalance = Long.parseLong(object.getString("TotalBalance"));
                                            ableDuration = ableDuration + leftBalance;
                                            totalDuration = totalDuration + totalBalance;
                                        }
                                    }
                                    LogF.i(TAG, "queryEntDurationForSuperMeeting 企业id : " + enterpriseId
                                            + ", 企业时长账户总时长 : " + totalDuration + ", 企业时长账户可用时长 : " + ableDuration);
                                }
                                if(entquantiObj != null) {
                                    long totalQuanYi = Long.parseLong(entquantiObj.getString("AllocQuota"));
                                    long usedQuanYi = Long.parseLong(entquantiObj.getString("UsedQuota"));
                                    // Continuing the example, AllocQuota 100 and UsedQuota 40 add
                                    // 60 to the available total and 100 to the overall total,
                                    // giving 100 available out of 170.
                                    long ableQuanYi = totalQuanYi - usedQuanYi;//权益可用时长
                                    LogF.i(TAG, "queryEntDurationForSuperMeeting 企业id : " + enterpriseId
                                            + ", 企业权益账户总时长 : " + totalQuanYi + ", 企业权益账户可用时长 : " + ableQuanYi);
                                    ableDuration = ableDuration + ableQuanYi;
                                    totalDuration = totalDuration + totalQuanYi;
                                    final long entTotalDuration = totalDuration;//企业总时长
                                    final long entRemainDuration = ableDuration;//企业可用时长
                                    LogF.i(TAG, "queryEntDurationForSuperMeeting 企业id : " + enterpriseId
                                            + ", 企业总时长 : " + entTotalDuration + "，可用时长 : " + entRemainDuration);
                                    // Only the remaining time is cached, under the same key that
                                    // queryEnterpriseDuration writes. Whichever of the two runs
                                    // last decides the stored value.
                                    SharePreferenceUtils.setParam(context, enterpriseId + "prinofen_call_duration", entRemainDuration);

                                    if(listener != null) {
                                        HandlerThreadFactory.runToMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The overall total comes first, so the example
                                                // above delivers "170,100". Callers split on the
                                                // comma to get both numbers.
                                                listener.onQueryDurationSuccess(entTotalDuration + "," + entRemainDuration);
                                            }
                                        });
                                    }
                                } else if(ableDuration >= 0 && totalDuration >= 0) {
                                    final long entTotalDuration = totalDuration;//企业总时长
                                    final long entRemainDuration = ableDuration;//企业可用时长
                                    LogF.i(TAG, "queryEntDurationForSuperMeeting 企业id : " + enterpriseId
                                            + ", 企业总时长 : " + entTotalDuration + ", 企业可用时长 : " + entRemainDuration);

                                    if(listener != null) {
                                        HandlerThreadFactory.runToMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onQueryDurationSuccess(entTotalDuration + "," + entRemainDuration);
                                            }
                                        });
                                    }
                                } else {
                                    if(listener != null) {
                                        HandlerThreadFactory.runToMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onQueryDurationFail();
                                            }
                                        });
                                    }
                                }
                            } else {
                                if(listener != null) {
                                    HandlerThreadFactory.runToMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onQueryDurationFail();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            LogF.i(TAG, "queryEntDurationForSuperMeeting 企业时长请求异常 : " + e.getMessage());
                            if(listener != null) {
                                HandlerThreadFactory.runToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onQueryDurationFail();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorCode) {
                        LogF.i(TAG, "queryEntDurationForSuperMeeting 企业时长请求失败onFail : " + errorCode);
                        if(listener != null) {
                            HandlerThreadFactory.runToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onQueryDurationFail();
                                }
                            });
                        }
                    }});
    }

    /**
     * 查询近6个月的充值记录，记录是否存在ChargeType不为1或3的交易
     */
    public static void queryPayHistory(final Context mContext, final String accountId) {
        //6个月查询交易记录
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The end of the query window is the current moment, formatted as "yyyy-MM-dd HH:mm:ss" in
        // the default time zone.
        String endTime = sdf.format(new Date());
        String startTime = "";
        Calendar calendar = Calendar.getInstance();
        ArrayList<String> dateList = new ArrayList();
        HashSet<String> dateListTime = new HashSet<String>();
        int[] datImage = new int[1];
        int currentYear;
        int currentMonth;

        // Year and month come from a separate Calendar read. The result is then spliced into
        // endTime's text, not parsed back from it.
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (0 = January), so 1 is added to get the real month.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        // For example, month 8 gives month 2 of the same year, while month 3 gives month 9 of the
        // previous year. Month 6 takes the else branch and gives 12.
        if(currentMonth > 6){
            currentMonth = currentMonth - 6;
        }else{//去年
            currentYear = currentYear - 1;
            currentMonth = 6 + currentMonth;
        }

        // endTime.substring(7) starts at the dash before the day, so the day and time of day are
        // carried over unchanged. A one-digit month is padded, so month 9 is written as "-09".
        if(currentMonth >=10){
            startTime = currentYear + "-" + currentMonth + endTime.substring(7);
        }else {
            startTime = currentYear + "-0" + currentMonth + endTime.substring(7);
        }
        LogF.i(TAG, "  queryPayHistory() endTime:" + endTime + "     startTime:" + startTime);
        // There is no listener for this query. Its outcome is visible only through the two
        // preference flags written in the callbacks.
        MulticallRechargeHttpImpl.getInstance().queryPayHistory(mContext, "/services/RCS300APIV1/QueryChargeRecord","1.0.1", "1", "1", accountId, startTime ,endTime, new MulticallRechargeHttpInterface.PayResultListener() {
            @Override
            public void onSuccess(String jsonObj) {
                LogF.e(TAG, " onSuccess jsonObj:" + jsonObj);
                // This callback has no try/catch. If parsing throws, it leaves both flags
                // unchanged.
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonObj);
                boolean isPay = false;
                JSONArray jsonArray = jsonObject.getJSONArray("RecordList");
                // The loop stops at the first record whose ChargeType is neither "1" nor "3". An
                // empty or absent RecordList leaves isPay false.
                for (int i = 0; jsonArray != null && i < jsonArray.size(); i++){
                    com.alibaba.fastjson.JSONObject obj = (com.alibaba.fastjson.JSONObject) jsonArray.get(i);
                    String pay_style = obj.getString("ChargeType");
                    if(!pay_style.equals("3") && !pay_style.equals("1")){//real pay
                        isPay = true;
                        break;
                    }
                }
                // "query_pay_history" stores whether such a record was found. Clearing
                // "is_first_query_pay_history" records that a query has succeeded.
                if(isPay) {
                    SharePreferenceUtils.setDBParam(mContext, "query_pay_history", true);
                } else {
                    SharePreferenceUtils.setDBParam(mContext, "query_pay_history", false);
                }
                SharePreferenceUtils.setDBParam(mContext, "is_first_query_pay_history", false);
            }

            @Override
            public void onFail(String errorCode) {
                LogF.e(TAG, "  errorCode:" + errorCode);
                //调用接口失败后下次再进App时需要再次调用接口
                SharePreferenceUtils.setDBParam(mContext, "query_pay_history", false);
                SharePreferenceUtils.setDBParam(mContext, "is_first_query_pay_history", true);
            }
        });
    }

    /**
     * 根据结束时间的格式计算6个月前的开始时间
     */
    public static String getPayHistoryStartTime(String endTime) {
        // Null or empty input is returned as is. For any other input, the date part comes from the
        // current clock, not from endTime.
        if (TextUtils.isEmpty(endTime)) {
            return endTime;
        }
        String startTime = "";
        int destYear;
        int destMonth;
        int da;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added before destMonth is built.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // For example, month 9 gives destMonth 3 in the same year, and month 2 gives 8 in the
        // previous year.
        if (month > 6) {
            // Month 9 gives destMonth 3 in the same year, and month 2 gives destMonth 8 in the
            // previous year.
            destMonth = month - 6;
            destYear = year;
        } else {
            destMonth = 12 + month - 6;
            destYear = year - 1;
        }
        // The day is clamped so it exists in the target month. For example, if today is the 31st
        // and the target month is 4, the day becomes 30.
        if (destMonth == 4 || destMonth == 6 || destMonth == 9 || destMonth == 11) {//如果是30天的月份
            if (day == 31) {//今天是31号
                da = day - 1;//那就是30
            } else {//非31号
                da = day;
            }
        } else if (destMonth == 2) {//2月
            // For a February target, any day from the 29th on is clamped. Under the Gregorian rule
            // (divisible by 4 but not by 100, or divisible by 400), a leap year gives 29 and any
            // other year gives 28. For example, the 30th becomes 28 in a non-leap year.
            if (day >= 29) {//如果是2月且大于等于29天先把日置为29天
                if (((destYear % 4 == 0) && (destYear % 100 != 0)) || (destYear % 400 == 0)) {//是闰年
                    da = 29;
                } else {//是平年先把日置为28天
                    da = 28;
                }
            } else {//非29号 直接拼
                da = day;
            }
        } else {
            da = day;
        }


        String dayString = "";
        // One-digit days are zero-padded to keep the "yyyy-MM-dd" layout, so 5 becomes "05".
        if (da >= 10) {
            dayString = String.valueOf(da);
        } else {
            dayString = "0" + da;
        }
        // Only the text after index 10 of endTime is reused, which is the " HH:mm:ss" part for the
        // standard layout. An endTime of ten characters or fewer, such as a bare date, returns the
        // initial empty startTime.
        if (endTime.length() > 10) {
            if (destMonth >= 10) {
                // A target month of 10 or more is written without padding, for example "-11-".
                startTime = destYear + "-" + destMonth + "-" + dayString + endTime.substring(10);
            } else {
                startTime = destYear + "-0" + destMonth + "-" + dayString + endTime.substring(10);//如果是10月前补在前面加0
            }
        }
        return startTime;
    }
}
