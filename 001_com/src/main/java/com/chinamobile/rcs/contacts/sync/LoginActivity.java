/*
 * Collects a phone number and password, validates them, and posts a JSON-RPC login request on a
 * background AsyncTask; on success it records the session and moves to SyncActivity. onCreate
 * first jumps straight to SyncActivity if a login flag is already saved. A button click checks the
 * network. newLoginStatic then validates the input, and unifiedAuthenticate hashes the password
 * and builds the request. UnifiedLoginTask posts that request to url, and onPostExecute turns the
 * reply into an Auth through initAuth and passes it to onLoginEnd, which dismisses the dialog that
 * onLoginStart showed.
 */
package com.chinamobile.rcs.contacts.sync;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.chinamobile.icloud.im.aoe.util.AOEHelperUtils;
import com.chinamobile.icloud.im.sync.interval.util.IntervalSP;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.VCardParser;
import com.chinamobile.icloud.im.sync.util.HttpUtils;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.sync.utils.NetworkUtilities;
import com.chinamobile.rcs.contacts.sync.utils.SyncManager;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.business.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends ICloudActivity implements View.OnClickListener {

    private EditText sPhoneNumEt;
    private EditText sPasswordEt;
    private Button sLoginBtn;
    private ProgressDialog prgDialog;
    /**
     * Endpoint given to UnifiedLoginTask; it is public, static and not final, so other code can
     * reassign it before a login starts.
     */
    public static String url = "https://sync.example/mcloud/jsonrpc_api.php";
    private String username;
    private int action;

    private IcloudActionBar mIcloudActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asp_setting_new_login_static);
        // Sets up SyncManager with this activity; onLoginEnd relies on SyncManager.getInstance()
        // later.
        SyncManager.init(this);
        // When a login is already saved this starts SyncActivity and calls finish(), but finish
        // does not return from onCreate, so the title bar and views below are still built.
        hasLogin();
        initTitleBar();
        initView();

    }

    private void initTitleBar() {
        mIcloudActionBar = this.getIcloudActionBar();
        mIcloudActionBar.setNavigationMode(3);
        mIcloudActionBar.setDisplayAsUpTitle("备份/恢复通讯录");
        mIcloudActionBar.setDisplayAsUpTitleIBActionVisibility(View.GONE);

        mIcloudActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light,
                this);
        setHasOptionsMenu(false);
    }

    /**
     * Reads the flag that ApplicationUtils.SaveLogin writes in onLoginEnd, so a successful login
     * skips this screen on later launches.
     */
    private void hasLogin() {
        if (ApplicationUtils.getLogin(this)) {
            startActivity(new Intent(LoginActivity.this, SyncActivity.class));

            LoginActivity.this.finish();
        }
    }

    private void initView() {

        sPhoneNumEt = (EditText) findViewById(R.id.setting_new_login_mobile_et_num);
        sPasswordEt = (EditText) findViewById(R.id.setting_new_login_mobile_et_password);
        sLoginBtn = (Button) findViewById(R.id.setting_new_login_mobile_btn_login);

        sLoginBtn.setOnClickListener(this);

        prgDialog = new ProgressDialog(this);
        // The user cannot cancel the dialog, so it stays up until onLoginEnd dismisses it.
        prgDialog.setCancelable(false);

    }

    @Override
    public void onClick(View v) {
        // Any click that does not come from the login button finishes the activity; initTitleBar
        // also hands this listener to the action bar.
        if (v == sLoginBtn) {
            boolean isNetWorkAvailable = ApplicationUtils
                    .isNetworkAvailable(this);
            // With no network no request is made and the user only sees a toast.
            if (!isNetWorkAvailable) {
                Toast.makeText(this, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT)
                        .show();
            } else {
                newLoginStatic();
            }

        } else {
            LoginActivity.this.finish();
        }
    }

    /**
     * 账号密码登陆
     */
    private void newLoginStatic() {
        String mUserNumber = sPhoneNumEt.getText().toString();
        String mUserPassword = sPasswordEt.getText().toString();

        // checkInputFormat returns the literal "ok" for acceptable input, and otherwise a string
        // that is shown as the toast text.
        String validateResult = ContactUtils.checkInputFormat(mUserNumber,
                mUserPassword);
        if (validateResult.equals("ok")) {
            unifiedAuthenticate(mUserNumber, mUserPassword);
        } else {
            Toast.makeText(this, validateResult, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 统一登录(已知账号密码)
     * 
     * @param param 账号, 密码
     */
    public void unifiedAuthenticate(String... param) {
        // The username is kept in a field because onPostExecute writes it into the Auth after the
        // reply arrives.
        this.username = param[0];
        String password = param[1];
        JSONObject jsonObj = null;
        // With an empty password jsonObj stays null, and the task below still runs with that null
        // request.
        if (!TextUtils.isEmpty(password)) {
            HttpUtils.MD5(password);
            // The password field carries a SHA-1 of a fixed prefix joined to the typed password,
            // sent with pwd_type 2.
            String sha1 = HttpUtils.Sha1("prinofen.com.cn:" + password);
            jsonObj = createLoginJSonObj(action, username, sha1);
        }

        // Starting the task shows the progress dialog in onPreExecute before the network call runs
        // in the background.
        new UnifiedLoginTask(url, jsonObj).execute();
    }

    /**
     * 创建登录的JsonObject
     * 
     * @param action
     * @param username
     * @param password
     * @return
     */
    private JSONObject createLoginJSonObj(int action, String username,
            String password) {
        // Builds a JSON-RPC 2.0 envelope with method auth/login, a params object and a fixed id;
        // if a JSONException occurs, null is returned instead.
        JSONObject object = new JSONObject();
        try {
            object.put("jsonrpc", "2.0");

            JSONObject params = new JSONObject();
            params.put("device_id",
                    AOEHelperUtils.getAndSaveDevice_id(LoginActivity.this));
            params.put("from", "mcontact_sdk_sjzm");
            params.put("version", "3.0.0");

            object.put("method", "auth/login");

            params.put("username", username);
            params.put("pwd_type", 2);
            params.put("client_id", 4);
            params.put("password", password);
            params.put("app_id", "");
            object.put("params", params);
            object.put("id", "1372696479-1385429411");
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Copies a login reply, which VCardParser.getLoginMap parses into a string map, onto auth; a
     * null map leaves auth untouched. result_code becomes 1 when the reply has no "code" entry and
     * 0 when it has one, and onLoginEnd treats 1 as success. Missing string keys become null and a
     * missing upgrade_status becomes 0. The session is copied only when mSession is true, and the
     * map is cleared at the end.
     */
    public static void initAuth(Auth auth, String json, boolean mSession) {
        HashMap<String, String> map = VCardParser.getLoginMap(json);
        if (map != null) {
            auth.setResult_code(map.get("code") == null ? 1 : 0);
            if (auth.getResult_code() == 0) {
                try {
                    // Reached only when a code exists; a non-numeric code is swallowed and
                    // error_code is not set here.
                    auth.setError_code(Integer.parseInt(map.get("code") == null ? "0"
                            : map.get("code").toString()));
                } catch (Exception e) {
                }
            }
            // Unlike the code above, a non-numeric upgrade_status throws NumberFormatException out
            // of initAuth.
            auth.setUpgrade_status(Integer.parseInt(map.get("upgrade_status") == null ? "0"
                    : map.get("upgrade_status").toString()));
            auth.setError_message(map.get("message") == null ? null : map.get(
                    "message").toString());
            auth.setSession_key(map.get("artifact") == null ? null : map.get(
                    "artifact").toString());
            auth.setUpgrade_title(map.get("title") == null ? null : map.get(
                    "title").toString());
            auth.setUpgrade_content(map.get("content") == null ? null : map
                    .get("content").toString());
            auth.setUpgrade_url(map.get("upgrade_url") == null ? null : map
                    .get("upgrade_url").toString());
            if (mSession) {
                auth.setSession(map.get("session") == null ? null : map.get(
                        "session").toString());
            }
            // Only the exact string "1" turns auto sync on; any other value, or no value, gives
            // false.
            auth.setAutoSync("1".equals(map.get("auto_sync_status")) ? true
                    : false);

            auth.setUser_id_139(map.get("user_id") == null ? null : map.get(
                    "user_id").toString());
            auth.setCcid(map.get("pass_id") == null ? null : map.get("pass_id")
                    .toString());
            auth.setmContact_session(map.get("mcontact_session") == null ? null
                    : map.get("mcontact_session").toString());
            // With no password entry the password state is left unchanged.
            if (map.get("password") != null)
                auth.setPasswordState(Integer.parseInt(map.get("password")
                        .toString()));

            auth.setUsername(map.get("mobile") == null ? null : map
                    .get("mobile").toString());
            auth.setContactUserId(map.get("contact_user_id") == null ? null
                    : map.get("contact_user_id").toString());
            map.clear();
        }
    }

    /**
     * Runs on the UI thread from onPostExecute. On success it saves the session under "session" in
     * loginSP, turns off auto sync and interval sync, stores sync mode -1, sets the login flag
     * that hasLogin checks and opens SyncActivity. Any other result code leaves the screen open
     * with an error toast.
     */
    public void onLoginEnd(Auth result) {
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }

        if (result.getResult_code() == 1) {
            SharedPreferences sp = getSharedPreferences("loginSP",
                    Context.MODE_PRIVATE);
            Editor edit = sp.edit();
            edit.putString("session", result.getSession());
            edit.commit();

            Toast.makeText(this, "登录成功!", Toast.LENGTH_SHORT).show();
            SyncManager.getInstance().setEnableAutoSync(false);
            SyncManager.getInstance().cancelIntervalSync();
            IntervalSP.saveSyncMode(this, -1);
            ApplicationUtils.SaveLogin(this, true);
            startActivity(new Intent(this, SyncActivity.class));
            LoginActivity.this.finish();

        } else {
            Toast.makeText(this, "用户名或密码错误！", Toast.LENGTH_SHORT).show();
        }

    }

    public void onLoginStart(String text) {
        prgDialog.setMessage(text);
        prgDialog.show();
    }

    /**
     * 登陆
     */
    class UnifiedLoginTask extends AsyncTask<Void, Void, String> {
        private String url;
        private JSONObject jsonObj;

        UnifiedLoginTask(String url, JSONObject jsonObj) {
            this.url = url;
            this.jsonObj = jsonObj;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            onLoginStart("正在登录，请稍候");
        }

        @Override
        protected String doInBackground(Void... params) {
            return NetworkUtilities
                    .connServerForResult(LoginActivity.this, url, jsonObj);

        }

        @Override
        protected void onPostExecute(String result) {
            Auth auth = new Auth();
            // For either of these two result strings the Auth gets only a timeout message and goes
            // to onLoginEnd without passing through initAuth.
            if (result == "network io exception"
                    || result == "client procotol exception") {
                auth.setError_message("登录超时：请检查网络配置");
                onLoginEnd(auth);
                return;
            }
            initAuth(auth, result, true);
            // The username that was typed replaces any mobile value that initAuth copied from the
            // reply.
            auth.setUsername(username);
            onLoginEnd(auth);
        }
    }

}
