/*
 * Connects a WebView page to native Android features: contact picking and lookup, sharing,
 * dialing, an SMS balance query, city choice, device location, phone-number location and payment.
 * Each request arrives as a Message on mWebJsHandler, whose what is an action code and whose obj
 * is a JSON string. The matching method does the work and answers by loading
 * javascript:javaScriptCallBack('<action>', <json>) into the WebView, with "code" "0" for success
 * and "1" for failure. Work that finishes later is completed by the public onActivityResult...,
 * onRequestPermissionsResult and notifyPayResult methods, by the location receiver and by
 * internally posted messages. These later replies rely on state kept between calls, mainly the
 * static actionID and phoneNumber, so a newer request can change what an older pending one
 * reports.
 */
package com.zentezo.yellowpage.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.zentezo.yellowpage.pay.AlipayPayment;
import com.zentezo.yellowpage.pay.PayResultCallback;
import com.zentezo.yellowpage.storage.CityDao;
import com.zentezo.yellowpage.storage.ProvinceCodeQuery;
import com.zentezo.yellowpage.entity.FlowOrderEntity;
import com.zentezo.yellowpage.jni.Jni;
import com.zentezo.yellowpage.location.Location;
import com.zentezo.yellowpage.location.LocationUtils;
import com.zentezo.yellowpage.main.App;
import com.zentezo.yellowpage.main.ChooseCityActivity;
import com.zentezo.yellowpage.main.H5Activity;
import com.zentezo.yellowpage.network.YellowPageApi;
import com.zentezo.yellowpage.parser.JsonResponseParser;
import com.zentezo.yellowpage.stat.LogUploader;
import com.zentezo.yellowpage.view.CenterToast;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowserHandle implements PayResultCallback {
    private static final String TAG = BrowserHandle.class.getSimpleName();
    /**
     * Contact picking, city choosing and every permission request cast this to H5Activity, so
     * those paths need an H5Activity here; it is also used to show dialogs and to register the
     * location receiver.
     */
    Context mContext;
    /**
     * Target of the replies sent by the action methods; each send is skipped when it is null, so
     * an instance built with the no-argument constructor answers nothing. The onActivityResult...
     * methods send to their own WebView parameter instead.
     */
    WebView mWebView;
    /**
     * Action codes serve both as Message.what in mWebJsHandler and as the first argument of
     * javaScriptCallBack, and jsUserInfo advertises them to the page; a new action needs a case in
     * the switch and an entry in that list.
     */
    public static final int JS_ACTION_CONTACT_CHOOSE = 0;
    public static final int JS_ACTION_SHARE = 2;
    public static final int JS_ACTION_LOGIN_RETURN_INFO = 3;
    public static final int JS_ACTION_GET_SIMPLE_CONTACT = 5;
    /**
     * Unlike the JS_ACTION codes, CONTACT_PHONE_CHOOSE and GET_PAY_MONEY_ORDER_DONE are posted by
     * this class itself to resume a flow on the handler's thread.
     */
    public static final int CONTACT_PHONE_CHOOSE = 1001;
    /**
     * Static, so shared by every instance. Each request overwrites it with its ActionID, and
     * asynchronous replies read it only when they are sent, so a second request arriving before
     * the first finishes makes the first report the second's id. callContactChoose and jsShare
     * reset it to empty, and shareCallBack clears it after use.
     */
    static String actionID = "";
    public static final int JS_ACTION_CALL_DIAL = 16;
    public static final int JS_ACTION_AUTO_SEND_MESSAGE = 18;
    public static final int JS_ACTION_CITY_CHOOSE = 22;
    public static final int GET_PAY_MONEY_ORDER_DONE = 1000;
    public static final int JS_ACTION_GET_LOCATION = 23;
    public static final int JS_ACTION_GET_PHONE_LOCATION = 25;
    /**
     * JSON key under which the page's request id is read and then echoed back in every reply that
     * includes it.
     */
    private static final String ActionID = "ActionID";
    public static final int JS_ACTION_PAY_MONEY = 26;
    private Message currentMsg;
    /**
     * Written by the executor thread in jsPayMoney and read by callAliPay once
     * GET_PAY_MONEY_ORDER_DONE is handled; null there means the order request returned nothing.
     */
    FlowOrderEntity flowOrderEntity;
    String flowOrderId;
    /**
     * number, name and contactId keep the last picked contact between onActivityResultChooContact
     * and choosePhoneCallBack while the user picks one of several numbers.
     */
    String number = null;
    String name = null;
    String contactId = null;
    /**
     * Static phone number that must survive a permission round trip: set by jsCallDialFormWeb and
     * jsActionGetSimpleContact, then read again by onRequestPermissionsResult after the grant.
     */
    private static String phoneNumber = "";
    /**
     * The pending one-shot location receiver; getLocationReceiver keeps at most one registered.
     */
    BroadcastReceiver locationBroadcastReceiver;
    /**
     * Permission request codes, matched in onRequestPermissionsResult together with the literal
     * 100 used by jsActionGetLocation.
     */
    public static final int READ_CONTACTS_PERMISSION_REQUEST = 103;
    public static final int DIAL_PERMISSION_REQUEST = 106;
    public static final int CHOOSE_CONTACTS_PERMISSION_REQUEST = 105;

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * BrowserHandle. That thread must have a Looper, and every action method runs on it. Codes not
     * in the switch reach only super.handleMessage.
     */
    public Handler mWebJsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case JS_ACTION_CONTACT_CHOOSE:
                    jsActionContactChoose(msg);
                    break;
                case JS_ACTION_SHARE:
                    jsShare(msg);
                    break;
                case JS_ACTION_LOGIN_RETURN_INFO:
                    jsUserInfo(msg);
                    break;
                case JS_ACTION_GET_SIMPLE_CONTACT:
                    jsActionGetSimpleContact(msg);
                    break;
                case JS_ACTION_CALL_DIAL:
                    jsCallDialFormWeb(msg);
                    break;
                case JS_ACTION_AUTO_SEND_MESSAGE:
                    autoSentTextMsg(msg);
                    break;
                case JS_ACTION_CITY_CHOOSE:
                    jsActionCityChoose(msg);
                    break;
                case JS_ACTION_GET_LOCATION:
                    jsActionGetLocation(msg);
                    break;
                case JS_ACTION_PAY_MONEY:
                    jsPayMoney(msg);
                    break;
                case GET_PAY_MONEY_ORDER_DONE:
                    callAliPay();
                    break;
                case CONTACT_PHONE_CHOOSE:
                    choosePhoneCallBack();
                    break;
                case JS_ACTION_GET_PHONE_LOCATION:
                    jsGetPhoneLoc(msg);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private static final String STATE = "state";
    /**
     * Values of the "code" field: "0" for success and "1" for failure. STATE is used only by
     * shareCallBack.
     */
    private static final String CODE_NORMAL = "0";
    private static final String CODE_EXPTION = "1";
    private static final String CODE = "code";

    /**
     * Leaves mContext and mWebView null. Only the static shareCallBack works without them; most
     * other methods dereference mContext.
     */
    public BrowserHandle() {
    }

    public BrowserHandle(Context mContext, WebView mWebView) {
        this.mContext = mContext;
        this.mWebView = mWebView;
    }

    /**
     * When phone and smsBody are both present, a confirmation dialog appears, and the SMS goes
     * through TelephonyUtils only if the user taps the positive button. Both branches answer code
     * 0 right away, before the user responds, so the reply does not show whether a message was
     * sent.
     */
    final void autoSentTextMsg(Message msg) {
        // A null obj becomes "" so toString is safe. new JSONObject("") then throws JSONException,
        // which is caught, so no reply is sent. The other handlers use the same pattern.
        if (msg.obj == null) {
            msg.obj = "";
        }
        final String jsStr = msg.obj.toString();
        final JSONObject json = new JSONObject();
        try {
            JSONObject object = new JSONObject(jsStr);
            actionID = object.optString(ActionID);
            json.put(ActionID, actionID);
            final String phone = object.optString("phone");
            final String smsBody = object.optString("smsBody");
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsBody)) {
                new AlertDialog.Builder(mContext).setTitle("提示")
                        .setMessage("系统会向运营商发送一条短信查询余额")
                        .setPositiveButton("确定", new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TelephonyUtils.getInstance(App.getAppContext()).sendTo10086(phone,smsBody);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                json.put(CODE, CODE_NORMAL);
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_AUTO_SEND_MESSAGE + "\'," + json.toString() + ")");

                }

            } else {
                json.put(CODE, CODE_NORMAL);
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_AUTO_SEND_MESSAGE + "\'," + json.toString() + ")");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the handler's thread after jsPayMoney's background request posts
     * GET_PAY_MONEY_ORDER_DONE. Payment starts only when an order was parsed and verifyOrder
     * accepts it; the outcome of pay() reaches the page through notifyPayResult. A missing order
     * or a failed check answers code 1 at once.
     */
    final void callAliPay() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ActionID, actionID);
            if (flowOrderEntity != null) {
                // The orderId from the page's request replaces whatever id the parsed response
                // carried.
                flowOrderEntity.setOrderId(flowOrderId);
                AlipayPayment alipayPayment = new AlipayPayment(mContext, this);
                if (alipayPayment.verifyOrder(flowOrderEntity)) {
                    alipayPayment.pay();
                } else {
                    jsonObject.put(CODE, CODE_EXPTION);
                    jsCallBack(JS_ACTION_PAY_MONEY, jsonObject.toString());
                }
            } else {
                jsonObject.put(CODE, CODE_EXPTION);
                jsCallBack(JS_ACTION_PAY_MONEY, jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears actionID first, so the contact reply later built from it carries an empty ActionID.
     * The system picker is started for a result on the H5Activity, and onActivityResultChooContact
     * turns a returned contact into the reply.
     */
    private void callContactChoose() {
        actionID = "";
        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        ((H5Activity) mContext).startActivityForResult(i, 1011);
    }

    /**
     * Returns the matching contact name, or null when phone is empty, no contact matches, or
     * READ_CONTACTS had to be requested on API 23+. In that last case onRequestPermissionsResult
     * repeats the lookup with the static phoneNumber, which the caller must set beforehand. An
     * exception in the permission check falls through to a direct query.
     */
    private String checkContactPermissionAndRead(String phone) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                int checkPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(((H5Activity) mContext),
                            new String[]{Manifest.permission.READ_CONTACTS},
                            READ_CONTACTS_PERMISSION_REQUEST);
                    return null;
                } else {
                    return queryNameByNum(phone);
                }
            } catch (Exception e) {
            }
        }
        return queryNameByNum(phone);
    }

    /**
     * Calls the static phoneNumber, which must already be set. On API 23+ without CALL_PHONE, it
     * requests the permission instead, and onRequestPermissionsResult places the call after the
     * grant. Below 23 it calls directly, and an exception in the check also leads to a direct
     * call.
     */
    private void checkDailPermissionAndDial() {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                int checkPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(((H5Activity) mContext),
                            new String[]{Manifest.permission.CALL_PHONE},
                            DIAL_PERMISSION_REQUEST);
                } else {
                    ApplicationUtils.placeCall(mContext, phoneNumber);
                }
            } catch (Exception e) {
                ApplicationUtils.placeCall(mContext, phoneNumber);
            }
        } else {
            ApplicationUtils.placeCall(mContext, phoneNumber);
        }
    }

    /**
     * Reached through CONTACT_PHONE_CHOOSE after the user taps one number in the dialog from
     * onActivityResultChooContact. It reads the name, contactId and number fields stored there.
     * Dashes are stripped, so "010-1234-5678" becomes "01012345678".
     */
    final void choosePhoneCallBack() {
        try {
            JSONObject json = new JSONObject();

            if (number.contains("-")) {
                number = number.replaceAll("-", "");
            }
            json.put("id", "" + contactId);
            json.put("name", name);
            JSONArray contacts = new JSONArray();
            contacts.put(number);
            json.put("phones", contacts);

            json.put(ActionID, actionID);
            json.put(CODE, CODE_NORMAL);
            if (mWebView != null) {
                mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_CONTACT_CHOOSE + "\'," + json.toString() + ")");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any earlier receiver is unregistered first, so repeated location requests never stack
     * receivers. A successful broadcast is answered through onResultGetLocation. A failed one
     * shows a toast and answers code 1.
     */
    private void getLocationReceiver() {
        if (locationBroadcastReceiver != null) {
            mContext.unregisterReceiver(locationBroadcastReceiver);
        }
        locationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUploader.logLocate("servicepage");
                boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
                if (isSuccess) {
                    // A successful broadcast is expected to carry a Location under the "address"
                    // extra; its latitude, longitude and address text make up the reply.
                    Location location = (Location) intent.getExtras().get("address");
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    String address = location.getAddress();
                    onResultGetLocation(latitude, longitude, address);
                } else {
                    CenterToast.getInstance(mContext).showToast("定位失败，请检查GPS功能是否正常开启!");
                    JSONObject json = null;
                    try {
                        json = new JSONObject();
                        json.put(ActionID, actionID);
                        json.put(CODE, CODE_EXPTION);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_GET_LOCATION + "\'," + json.toString() + ")");
                    }
                }
                // The receiver unregisters itself after the first broadcast, making it one-shot.
                // The field is cleared only if it still points to this receiver, so a newer
                // receiver registered in the meantime stays tracked.
                mContext.unregisterReceiver(this);
                if (locationBroadcastReceiver == this) {
                    locationBroadcastReceiver = null;
                }
            }
        };
        IntentFilter filter = new IntentFilter("android.aspire.location.GET_LOCATION");
        mContext.registerReceiver(locationBroadcastReceiver, filter);
    }

    /**
     * Records the ActionID and opens ChooseCityActivity for a result; onActivityResultChooseCity
     * builds the answer. If obj does not parse, actionID keeps its previous value, and the
     * activity still opens.
     */
    final void jsActionCityChoose(Message msg) {
        if (msg.obj == null) {
            msg.obj = "";
        }
        final String jsStr = msg.obj.toString();
        try {
            JSONObject object = new JSONObject(jsStr);
            actionID = object.optString(ActionID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(mContext, ChooseCityActivity.class);
        ((H5Activity) mContext).startActivityForResult(intent, 1012);
    }

    /**
     * msg is not read. On API 23+ without READ_CONTACTS, it requests the permission with
     * CHOOSE_CONTACTS_PERMISSION_REQUEST, and onRequestPermissionsResult opens the picker after
     * the grant; a denial produces no reply.
     */
    final void jsActionContactChoose(Message msg) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                int checkPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(((H5Activity) mContext),
                            new String[]{Manifest.permission.READ_CONTACTS},
                            CHOOSE_CONTACTS_PERMISSION_REQUEST);
                } else {
                    callContactChoose();
                }
            } catch (Exception e) {
                callContactChoose();
            }
        } else {
            callContactChoose();
        }

    }

    /**
     * On API 23+ without coarse location permission, it requests it with code 100, and
     * onRequestPermissionsResult later starts LocationUtils and registers the receiver. Otherwise
     * both happen at once. The answer always comes from the broadcast receiver, never from this
     * method.
     */
    final void jsActionGetLocation(Message msg) {
        if (msg.obj == null) {
            msg.obj = "";
        }
        final String jsStr = msg.obj.toString();
        try {
            JSONObject object = new JSONObject(jsStr);
            actionID = object.optString(ActionID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                int checkPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(((H5Activity) mContext),
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            100);
                } else {
                    LocationUtils.getInstance(mContext).start();
                    getLocationReceiver();
                }
            } catch (Exception e) {
                LocationUtils.getInstance(mContext).start();
                getLocationReceiver();
            }
        } else {
            LocationUtils.getInstance(mContext).start();
            getLocationReceiver();
        }

    }

    /**
     * Only the first two keys returned by the iterator are examined, and the one not named
     * ActionID decides the branch. A request with fewer than two keys makes next() throw; the
     * exception is caught, and no reply is sent. Example: {"ActionID":"9","phone":"123,456"} gives
     * key "phone", and only "123" is looked up.
     */
    final void jsActionGetSimpleContact(Message msg) {
        if (msg.obj == null) {
            msg.obj = "";
        }
        String jsStr = msg.obj.toString();
        try {
            JSONObject object = new JSONObject(jsStr);
            Iterator iterator = object.keys();
            String key1 = iterator.next().toString();
            String key2 = iterator.next().toString();
            String key = key1;
            if (ActionID.equals(key1)) {
                key = key2;
            }
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            actionID = object.optString(ActionID);
            if ("phone".equals(key)) {
                String[] split = object.optString(key).split(",");
                // Stored in the static field before the lookup because the permission path
                // re-reads it from there.
                phoneNumber = split[0];
                // When permission has to be requested, name is null here, so the page first gets
                // empty contacts and then a second reply from onRequestPermissionsResult after the
                // grant.
                String name = checkContactPermissionAndRead(split[0]);
                if (TextUtils.isEmpty(name)) {
                    json.put(ActionID, actionID);
                    json.put(CODE, CODE_NORMAL);
                    json.put("contacts", "");
                } else {
                    JSONObject param = new JSONObject();
                    param.put("id", "");
                    param.put("name", name == null ? "" : name);
                    JSONArray contacts = new JSONArray();
                    contacts.put(split[0]);
                    param.put("phones", contacts);
                    array.put(0, param);
                    json.put(ActionID, actionID);
                    json.put(CODE, CODE_NORMAL);
                    json.put("contacts", array);
                }
            } else {
                json.put(ActionID, actionID);
                json.put(CODE, CODE_NORMAL);
                json.put("contacts", "");
            }
            if (mWebView != null) {
                mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_GET_SIMPLE_CONTACT + "\'," + json.toString() + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * content is inserted raw as the second JavaScript argument, so it must already be JSON text.
     */
    private void jsCallBack(int jsAction, String content) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:javaScriptCallBack(\'" + jsAction + "\'," + content + ")");
        }
    }

    /**
     * Answers code 0 right after starting the call or the permission request. If CALL_PHONE was
     * requested, onRequestPermissionsResult places the call after the grant and sends a second
     * reply.
     */
    final void jsCallDialFormWeb(Message msg) {
        if (msg.obj == null) {
            msg.obj = "";
        }
        String jsStr = msg.obj.toString();
        JSONObject json = new JSONObject();
        try {
            JSONObject object = new JSONObject(jsStr);
            actionID = object.optString(ActionID);
            json.put(ActionID, actionID);
            if (object.optString("phone") != null) {
                json.put(CODE, CODE_NORMAL);
                // Must be set before checkDailPermissionAndDial, which dials the static field
                // rather than taking an argument.
                phoneNumber = object.optString("phone");
                checkDailPermissionAndDial();
                LogUploader.logEntry("servicepage", "H5_dial", phoneNumber);
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_CALL_DIAL + "\'," + json.toString() + ")");
                }
            } else {
                json.put(CODE, CODE_EXPTION);
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_CALL_DIAL + "\'," + json.toString() + ")");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The request is refused with code 1 only when orderId, token, url, crumb, type and api are
     * all empty; one non-empty field lets it through. payMethod must equal "alipay" exactly. The
     * form request runs on App.mExecutor, off the handler's thread. Its parsed order goes into
     * flowOrderEntity, and GET_PAY_MONEY_ORDER_DONE brings control back to callAliPay on the
     * handler.
     */
    final void jsPayMoney(Message msg) {
        if (msg.obj == null) {
            msg.obj = "";
        }
        String jsStr = msg.obj.toString();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject object = new JSONObject(jsStr);
            actionID = object.optString(ActionID);
            flowOrderId = object.optString("orderId");
            String payMethod = object.optString("payMethod");
            final String token = object.optString("token");
            final String crumb = object.optString("crumb");
            final String type = object.optString("type");
            final String url = object.optString("url");
            final String api = object.optString("api");
            final String action = object.optString("action");
            jsonObject.put(ActionID, actionID);
            if (TextUtils.isEmpty(flowOrderId) && TextUtils.isEmpty(token) && TextUtils.isEmpty(url) && TextUtils.isEmpty(crumb)
                    && TextUtils.isEmpty(type) && TextUtils.isEmpty(api)) {
                jsonObject.put(CODE, CODE_EXPTION);
                jsCallBack(JS_ACTION_PAY_MONEY, jsonObject.toString());
            } else {

                if ("alipay".equals(payMethod)) {
                    App.mExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            YellowPageApi yellowPageApi = new YellowPageApi();
                            String jsonResponse = yellowPageApi.postFormRequest(url, type, crumb, token, flowOrderId, api, action);
                            // Both branches post the done message, so callAliPay always runs; a
                            // null response leaves flowOrderEntity null, which callAliPay answers
                            // with code 1.
                            if (null == jsonResponse) {
                                flowOrderEntity = null;
                                mWebJsHandler.sendEmptyMessage(GET_PAY_MONEY_ORDER_DONE);
                            } else {
                                new JsonResponseParser();
                                flowOrderEntity = JsonResponseParser.parseFlowOrder(jsonResponse);
                                mWebJsHandler.sendEmptyMessage(GET_PAY_MONEY_ORDER_DONE);
                            }
                        }
                    });
                } else {
                    jsonObject.put(CODE, CODE_EXPTION);
                    jsCallBack(JS_ACTION_PAY_MONEY, jsonObject.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * PhoneLookup's filter URI matches the given number against stored numbers, and only the first
     * row is read. Index 2 is DISPLAY_NAME because of the projection order, so reordering the
     * projection changes what is returned. An empty phone returns null without a query.
     */
    private String queryNameByNum(String phone) {
        String name = null;
        if (!TextUtils.isEmpty(phone)) {
            Cursor cursor = App.getAppContext().getContentResolver().query(
                    Uri.withAppendedPath(
                            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            phone), new String[]{
                            ContactsContract.PhoneLookup._ID,
                            ContactsContract.PhoneLookup.NUMBER,
                            ContactsContract.PhoneLookup.DISPLAY_NAME,
                            ContactsContract.PhoneLookup.TYPE,
                            ContactsContract.PhoneLookup.LABEL},
                    null, null, null);
            if (cursor.getCount() != 0 && cursor.getCount() > 0) {
                cursor.moveToFirst();
                name = cursor.getString(2);
            }
            cursor.close();
        }
        return name;

    }

    /**
     * Static, so it can report a share result without an instance. It sends the current actionID
     * together with state and then clears actionID.
     */
    public static void shareCallBack(WebView mWebView, String state) {
        JSONObject json = new JSONObject();
        try {
            Log.i("aspire", "shareCallBack actionID " + actionID);
            json.put(CODE, CODE_NORMAL);
            json.put(ActionID, actionID);
            json.put(STATE, state);
            actionID = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mWebView != null) {
            mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_SHARE + "\'," + json.toString() + ")");
        }
    }

    /**
     * Offers the text to any app that accepts text/plain through the system chooser.
     */
    private void systemsShare(String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        mContext.startActivity(Intent.createChooser(intent, "选择分享"));
    }

    /**
     * Jni.findLoc maps the number to location text, which is split at the first dash only: "P-C-D"
     * gives province "P" and city "C-D". The province part is normalized by ProvinceNameFormat
     * before its id is looked up. Text without a dash is used as both province and city, and the
     * province id also fills cityId. An empty phone or empty result answers code 1.
     */
    protected void jsGetPhoneLoc(Message msg) {
        if (msg.obj == null) {
            msg.obj = "";
        }
        String jsStr = msg.obj.toString();
        JSONObject json = new JSONObject();
        try {
            JSONObject object = new JSONObject(jsStr);
            actionID = object.optString(ActionID);
            String phone = object.optString("phone");
            json.put(ActionID, actionID);

            if (!TextUtils.isEmpty(phone)) {
                String result = Jni.findLoc(phone);
                if (!TextUtils.isEmpty(result)) {
                    json.put(CODE, CODE_NORMAL);

                    if (result.contains("-")) {
                        String[] resultArray = result.split("-", 2);
                        resultArray[0] = ApplicationUtils.ProvinceNameFormat(resultArray[0]);
                        String provinceId = ProvinceCodeQuery.getInstance(mContext).getProvinceIdByName(resultArray[0]);
                        String cityId = CityDao.getInstance(mContext).getCityIdByName(resultArray[1]);
                        json.put("provinceName", resultArray[0]);
                        // String concatenation turns a null id into the text "null" instead of
                        // omitting the field.
                        json.put("cityId", "" + cityId);
                        json.put("provinceId", "" + provinceId);
                        json.put("cityName", resultArray[1]);
                    } else {
                        String provinceId = ProvinceCodeQuery.getInstance(mContext).getProvinceIdByName(result);
                        json.put("provinceName", result);
                        json.put("cityName", result);
                        json.put("provinceId", "" + provinceId);
                        json.put("cityId", "" + provinceId);
                    }

                } else {
                    json.put(CODE, CODE_EXPTION);
                }
            } else {
                json.put(CODE, CODE_EXPTION);
            }
            if (mWebView != null) {
                mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_GET_PHONE_LOCATION + "\'," + json.toString() + ")");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty obj returns with no reply at all. The reply is sent as soon as the chooser
     * is shown, so code 0 does not mean anything was shared. If obj fails to parse, content stays
     * empty, and the answer is code 1 with an empty ActionID.
     */
    protected void jsShare(Message msg) {
        if (msg.obj == null) {
            return;
        } else if (msg.obj.toString().equals("")) {
            return;
        }
        String jsStr = msg.obj.toString();
        actionID = "";
        String content = "";
        String title = "";
        String url = "";
        String src = "";
        int shareChannel = -1;
        int cancel = -1;
        int more = -1;
        String isNativeChoose = "-1";

        try {
            JSONObject object = new JSONObject(jsStr);
            title = object.optString("title");
            url = object.optString("url");
            src = object.optString("src");
            content = object.optString("content");
            shareChannel = object.optInt("shareChannel");
            cancel = object.optInt("cancel");
            more = object.optInt("more");
            isNativeChoose = object.optString("isNativeChoose");
            actionID = object.optString(ActionID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(content)) {
                systemsShare(content);
                json.put(ActionID, actionID);
                json.put(CODE, CODE_NORMAL);
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_SHARE + "\'," + json.toString() + ")");
                }
            } else {
                json.put(ActionID, actionID);
                json.put(CODE, CODE_EXPTION);
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_SHARE + "\'," + json.toString() + ")");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the channel id, an always-empty token, fixed version strings and interfaceDetail,
     * the list of action codes the page may use. Each entry must have a case in mWebJsHandler.
     */
    protected void jsUserInfo(Message msg) {
        if (msg.obj == null) {
            msg.obj = "";
        }
        String jsStr = msg.obj.toString();
        JSONObject returnInfo;
        actionID = "";
        returnInfo = new JSONObject();
        try {
            JSONObject object = new JSONObject(jsStr);
            actionID = object.optString(ActionID);
            returnInfo.put(ActionID, actionID);
            returnInfo.put("channelId", CommonConstants.HY_SDK_CHANNEL);
            returnInfo.put("token", "");
            returnInfo.put("version", "1.0.7");
            returnInfo.put("interfaceVersion", "2.0.0");
            JSONArray interfaceDetail = new JSONArray();
            interfaceDetail.put(JS_ACTION_CONTACT_CHOOSE + "");
            interfaceDetail.put(JS_ACTION_SHARE + "");
            interfaceDetail.put(JS_ACTION_LOGIN_RETURN_INFO + "");
            interfaceDetail.put(JS_ACTION_GET_SIMPLE_CONTACT + "");
            interfaceDetail.put(JS_ACTION_CALL_DIAL + "");
            interfaceDetail.put(JS_ACTION_AUTO_SEND_MESSAGE + "");
            interfaceDetail.put(JS_ACTION_CITY_CHOOSE + "");
            interfaceDetail.put(JS_ACTION_GET_LOCATION + "");
            interfaceDetail.put(JS_ACTION_GET_PHONE_LOCATION + "");
            interfaceDetail.put(JS_ACTION_PAY_MONEY + "");
            returnInfo.put("interfaceDetail", interfaceDetail);
            returnInfo.put(CODE, CODE_NORMAL);

            if (mWebView != null) {
                mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_LOGIN_RETURN_INFO + "\'," + returnInfo.toString() + ")");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called through the PayResultCallback handed to AlipayPayment in callAliPay. It always
     * answers code 0 and passes status through unchanged, using whatever actionID holds when the
     * result arrives.
     */
    @Override
    public void notifyPayResult(int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ActionID, actionID);
            jsonObject.put(CODE, CODE_NORMAL);
            jsonObject.put("status", status);
            jsCallBack(JS_ACTION_PAY_MONEY, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends to its WebView parameter rather than the field. It reads the picked contact's
     * display_name and _id, then queries all of that contact's numbers by CONTACT_ID. With several
     * numbers, a dialog asks for one, and the reply comes later from choosePhoneCallBack. With one
     * number it replies now; with none, number stays null. A null data answers code 1 without
     * ActionID.
     */
    public void onActivityResultChooContact(Intent data, WebView mWebView) {
        try {
            JSONObject json = new JSONObject();
            if (data != null) {
                //得到联系人的Uri
                Uri contactData = data.getData();
                //查询该联系人的一些信息
                Cursor cursor = ((H5Activity) mContext).managedQuery(contactData, null, null,
                        null, null);
                cursor.moveToFirst();
                name = cursor.getString(cursor.getColumnIndex("display_name"));
                contactId = cursor.getString(cursor.getColumnIndex("_id"));
                final ContentResolver cr = mContext.getContentResolver();
                //按联系人ID查询其全部号码
                Cursor phones = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID
                        + " = " + contactId, null, null);
                ArrayList<String> al = new ArrayList<String>();
                // Reset so a contact with no numbers does not report the previous contact's
                // number.
                number = null;
                while (phones.moveToNext()) {
                    number = phones.getString(phones
                            .getColumnIndex(Phone.NUMBER));
                    al.add(number);
                }
                if (al.size() > 1) {
                    final String[] arr1 = al.toArray(new String[al.size()]);
                    new AlertDialog.Builder(mContext).setTitle("选择号码").setItems(arr1, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stored in the field because choosePhoneCallBack, run through the
                            // handler, reads number from there.
                            number = arr1[which];
                            mWebJsHandler.sendEmptyMessage(CONTACT_PHONE_CHOOSE);
                        }
                    }).create().show();
                } else {
                    if (!TextUtils.isEmpty(number) && number.contains("-")) {
                        number = number.replaceAll("-", "");
                    }
                    json.put("id", "" + contactId);
                    json.put("name", name);
                    JSONArray contacts = new JSONArray();
                    contacts.put(number);
                    json.put("phones", contacts);

                    json.put(ActionID, actionID);
                    json.put(CODE, CODE_NORMAL);
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_CONTACT_CHOOSE + "\'," + json.toString() + ")");
                    }
                }
            } else {
                json.put(CODE, CODE_EXPTION);
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_CONTACT_CHOOSE + "\'," + json.toString() + ")");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A provinceId of 0, which is also what getInt returns when the extra is missing, makes the
     * city stand in for its province. For example, cityId 11 with provinceId 0 gives provinceId
     * "11" and provinceName equal to cityName.
     */
    public void onActivityResultChooseCity(Intent data, WebView mWebView) {
        try {
            JSONObject json = new JSONObject();
            if (data != null) {
                String cityName = data.getExtras().getString("cityName");
                int cityId = data.getExtras().getInt("cityId");
                String provinceName = data.getExtras().getString("provinceName");
                int provinceId = data.getExtras().getInt("provinceId");
                json.put(ActionID, actionID);
                json.put(CODE, CODE_NORMAL);
                json.put("cityName", cityName);
                json.put("cityId", "" + cityId);
                if (provinceId == 0) {
                    json.put("provinceId", "" + cityId);
                    json.put("provinceName", cityName);
                } else {
                    json.put("provinceId", "" + provinceId);
                    json.put("provinceName", provinceName);
                }

                if (mWebView != null) {
                    mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_CITY_CHOOSE + "\'," + json.toString() + ")");
                }
            } else {
                json.put(ActionID, actionID);
                json.put(CODE, CODE_EXPTION);
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_CITY_CHOOSE + "\'," + json.toString() + ")");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Takes number and name from the result extras and replies with an empty id. A null data sends
     * nothing; cancellation is reported separately by onActivityResultHTXLChooContactCancel.
     */
    public void onActivityResultHTXLChooContact(Intent data, WebView mWebView) {
        try {
            JSONObject json = new JSONObject();
            if (data != null) {
                number = data.getExtras().getString("number");
                name = data.getExtras().getString("name");
                if (number.contains("-")) {
                    number = number.replaceAll("-", "");
                }
                json.put("id", "");
                json.put("name", name);
                JSONArray contacts = new JSONArray();
                contacts.put(number);
                json.put("phones", contacts);

                json.put(ActionID, actionID);
                json.put(CODE, CODE_NORMAL);
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_CONTACT_CHOOSE + "\'," + json.toString() + ")");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cancel reply carries only code 1 and no ActionID.
     */
    public void onActivityResultHTXLChooContactCancel(WebView mWebView) {
        try {
            JSONObject json = new JSONObject();
            json.put(CODE, CODE_EXPTION);
            if (mWebView != null) {
                mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_CONTACT_CHOOSE + "\'," + json.toString() + ")");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only grantResults[0] is checked. A denial sends nothing further, so the page keeps only the
     * immediate reply some handlers already sent. Each request code resumes the step that was
     * postponed when the permission was requested, using the static actionID and phoneNumber saved
     * at that time.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == CHOOSE_CONTACTS_PERMISSION_REQUEST) {
                callContactChoose();
            }
            if (requestCode == 100) {
                LocationUtils.getInstance(mContext).start();
                getLocationReceiver();
            }
            if (requestCode == READ_CONTACTS_PERMISSION_REQUEST) {
                try {
                    JSONObject json = new JSONObject();
                    JSONArray array = new JSONArray();

                    String name = queryNameByNum(phoneNumber);
                    if (TextUtils.isEmpty(name)) {
                        json.put(ActionID, actionID);
                        json.put(CODE, CODE_NORMAL);
                        json.put("contacts", "");
                    } else {
                        JSONObject param = new JSONObject();
                        param.put("id", "");
                        param.put("name", name == null ? "" : name);
                        JSONArray contacts = new JSONArray();
                        contacts.put(phoneNumber);
                        param.put("phones", contacts);
                        array.put(0, param);
                        json.put(ActionID, actionID);
                        json.put(CODE, CODE_NORMAL);
                        json.put("contacts", array);
                    }
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_GET_SIMPLE_CONTACT + "\'," + json.toString() + ")");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The dial reply after a grant carries ActionID but no code field.
            if (requestCode == DIAL_PERMISSION_REQUEST) {
                JSONObject json = new JSONObject();
                try {
                    json.put(ActionID, actionID);
                    ApplicationUtils.placeCall(mContext, phoneNumber);
                    LogUploader.logEntry("servicepage", "H5_dial", phoneNumber);
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_CALL_DIAL + "\'," + json.toString() + ")");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Latitude and longitude are sent as strings; if address is null, json.put leaves the address
     * key out of the reply.
     */
    public void onResultGetLocation(double latitude, double longitude, String address) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(ActionID, actionID);
            json.put("lat", "" + latitude);
            json.put("lon", "" + longitude);
            json.put("address", address);
            json.put(CODE, CODE_NORMAL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mWebView != null) {
            mWebView.loadUrl("javascript:javaScriptCallBack(\'" + JS_ACTION_GET_LOCATION + "\'," + json.toString() + ")");
        }
    }
}
