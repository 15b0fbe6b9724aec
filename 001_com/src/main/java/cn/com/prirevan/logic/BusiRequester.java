package cn.com.prirevan.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.prirevan.R;
import cn.com.prirevan.bean.req.BaseBusiParam;
import cn.com.prirevan.bean.req.BusiParam;
import cn.com.prirevan.bean.req.Request;
import cn.com.prirevan.bean.resp.BalanceInfo;
import cn.com.prirevan.bean.resp.BusiInfoList;
import cn.com.prirevan.bean.resp.FlowPackageInfo;
import cn.com.prirevan.bean.resp.HistoryBillInfo;
import cn.com.prirevan.bean.resp.MainBusiChangeInfo;
import cn.com.prirevan.bean.resp.PackageSortInfo;
import cn.com.prirevan.bean.resp.ResourcesReMainALL;
import cn.com.prirevan.bean.resp.RingtoneBusiInfo;
import cn.com.prirevan.bean.resp.RingtoneInfo;
import cn.com.prirevan.bean.resp.StressInfo;
import cn.com.prirevan.bean.resp.UserInfo;
import cn.com.prirevan.common.NetworkChecker;
import cn.com.prirevan.logic.observer.ObserverRegistry;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welravio.rcs.util.LogF;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends an online business request ({@link Request}: the business code and its parameters, with
 * the session and the user's number) as JSON to the business server, and tells the observers of
 * the request's action the answer: {"code": n, "data": ...}, data read as the bean of the business
 * code. The server's address is the URL setting "online" (preferences "urlConfig"), else the
 * string url_online. Without a network the observers are told code 2, a failed exchange code 0.
 */
public class BusiRequester {
    private static final String TAG = "online.BusiRequester";
    private static final BusiRequester INSTANCE = new BusiRequester();
    /**
     * At most three requests run at once; later ones wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * A business code missing here passes its data on as raw JSON text.
     */
    private static final Map<String, Type> TYPES = new HashMap<>();

    static {
        // The login answer's data is the session string itself.
        TYPES.put("userLoginByToken", String.class);
        TYPES.put("getUserInfo", UserInfo.class);
        TYPES.put("getAccountBalance", BalanceInfo.class);
        TYPES.put("getPayBalance", StressInfo.class);
        TYPES.put("getBillRec", new TypeToken<List<HistoryBillInfo>>() {}.getType());
        TYPES.put("getPlanRemainByRes", ResourcesReMainALL.class);
        TYPES.put("getBusiInfoList", new TypeToken<List<BusiInfoList>>() {}.getType());
        TYPES.put("getBusiInfoNotFor", new TypeToken<List<FlowPackageInfo>>() {}.getType());
        TYPES.put("getAllBusiPlantType", new TypeToken<List<PackageSortInfo>>() {}.getType());
        TYPES.put("getPlanQryInfoChanged", MainBusiChangeInfo.class);
        TYPES.put("getRingtoneUserInfo", RingtoneBusiInfo.class);
        TYPES.put("getMyRingtoneInfo", new TypeToken<List<RingtoneInfo>>() {}.getType());
        TYPES.put("getRingtoneInfo", RingtoneInfo.class);
        TYPES.put("getRingtoneList", new TypeToken<List<RingtoneInfo>>() {}.getType());
    }

    /**
     * Static, so it is shared by every subclass: a user-info answer through any requester replaces
     * it.
     */
    private static volatile UserInfo lastUserInfo;

    /**
     * Protected so each request manager can subclass it as its own singleton.
     */
    protected BusiRequester() {
    }

    public static BusiRequester getInstance() {
        return INSTANCE;
    }

    public void request(Context context, int action, String busiCode) {
        request(context, action, busiCode, null);
    }

    public void request(final Context context, final int action, final String busiCode, BaseBusiParam param) {
        // The work runs later on a pool thread, so the application context is used where there is
        // one.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!NetworkChecker.isNetworkAvailable(app)) {
            // Nothing is sent without a network; observers get code 2 with no data.
            ObserverRegistry.getInstance().notify(action, 2, null);
            return;
        }
        // A caller's param is changed in place: an empty token is replaced with the current
        // session.
        final BaseBusiParam params = param != null ? param : new BusiParam();
        if (TextUtils.isEmpty(params.getToken())) {
            params.setToken(LoginStateManager.getInstance().getSession());
        }
        // Only a BusiParam carries a phone id; any other param is sent without one being filled
        // in.
        if (params instanceof BusiParam && TextUtils.isEmpty(((BusiParam) params).getPhone_id())) {
            ((BusiParam) params).setPhone_id(LoginStateManager.getInstance().getLoginId());
        }
        // The address is read now, on the calling thread, so changing it affects only later
        // requests.
        final String url = serverUrl(app);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                Object data = null;
                try {
                    JsonObject answer = JsonParser.parseString(post(url, new Gson().toJson(
                            new Request(params, busiCode)))).getAsJsonObject();
                    // A missing "code" field throws and ends as code 0.
                    code = answer.get("code").getAsInt();
                    JsonElement body = answer.get("data");
                    // Data is read only on success; any other code reaches the observers with null
                    // data.
                    if (code == 1 && body != null && !body.isJsonNull()) {
                        Type type = TYPES.get(busiCode);
                        // For example, getRingtoneList's array becomes a List of RingtoneInfo,
                        // while an unlisted code passes {"a":1} on as that text.
                        data = type == null ? body.toString()
                                : type == String.class ? body.getAsString() : new Gson().fromJson(body, type);
                    }
                } catch (Exception e) {
                    // Any failure, whether connection, HTTP status or parsing, ends as code 0 with
                    // null data.
                    LogF.e(TAG, busiCode + " failed: " + e);
                    code = 0;
                }
                // The login state changes before the observers are told, so an observer of 1001
                // already sees it.
                if ("userLoginByToken".equals(busiCode)) {
                    LoginStateManager.getInstance().onLoginAnswer(code, data);
                } else if (code == 1 && data instanceof UserInfo) {
                    // Any successful user-info answer, through whichever subclass, becomes what
                    // lastUserState reports.
                    lastUserInfo = (UserInfo) data;
                }
                ObserverRegistry.getInstance().notify(action, code, data);
            }
        });
    }

    /** The status ("00" normal) of the user as the last user-info answer gave it, or null. */
    protected String lastUserState() {
        return lastUserInfo == null ? null : lastUserInfo.getUserStatus();
    }

    public void queryMyRingtone(Context context, int action, String busiCode) {
        request(context, action, busiCode);
    }

    private static String serverUrl(Context context) {
        // MODE_MULTI_PROCESS reloads a value another process wrote.
        SharedPreferences sp = context.getSharedPreferences("urlConfig", Context.MODE_MULTI_PROCESS);
        String url = sp.getString("online", "");
        return TextUtils.isEmpty(url) ? context.getString(R.string.url_online) : url;
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 15 seconds each to connect and to read; a timeout throws and gives code 0.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 throws, so the observers get code 0.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new java.io.IOException("HTTP " + conn.getResponseCode());
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Reads until the stream ends; read returns -1 there.
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            // Decoded as UTF-8 whatever charset the server names.
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
