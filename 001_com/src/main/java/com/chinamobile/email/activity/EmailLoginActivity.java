/*
 * Signs a user into a mail account. The login button checks the address and password, and
 * onArrowClick refuses an address already held in AccountStore. It then starts an SSL login
 * through MailRequestManager, and the listener logs one operation record per outcome. When the
 * reply carries a session id, the account is saved and the next screen opens. A receiver
 * registered in initLogic and unregistered in onDestroy ends a pending login when a
 * password-change broadcast arrives.
 */
package com.chinamobile.email.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chinamobile.email.adapter.MailInfo;
import com.chinamobile.email.common.AccountStore;
import com.chinamobile.email.controller.MailRequestManager;
import com.chinamobile.email.widget.EmailAutoCompleteTextView;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.activity.BaseActivity;
import com.chinamobile.todoview.request.ApiClient;

import core.LibCommon;
import core.helper.Account;
import core.httpmail.request.LoginRequestListener;

import java.util.HashMap;
import java.util.List;

public class EmailLoginActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvLogin;
    private EditText etAccount;
    private EditText etPwd;
    private Account account;
    /**
     * initViews replaces this default with the launching intent's extra; if that extra is missing,
     * no account role is passed to the next screen.
     */
    private String firstLogin = "1";//0--登录成功后普通帐号  1--登录成功主帐号
    private String trueName;
    /**
     * Only the value "addressbook" changes behaviour, routing success to WriteMailActivity instead
     * of InBoxActivity.
     */
    private String fromPage = "";//从哪个页面到登陆页面的

    @Override
    public void initViews() {
        setContentView(R.layout.activity_mail_login);
        firstLogin = getIntent().getStringExtra("firstLogin");
        fromPage = getIntent().getStringExtra("from");
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        // The field is typed as EditText because only getText is used on it.
        etAccount = (EmailAutoCompleteTextView) findViewById(R.id.et_mail_account);
        etPwd = (EditText) findViewById(R.id.et_mail_pwd);

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(etAccount);
                KeyboardUtils.hideSoftInput(etPwd);

                // Checks stop at the first failure: empty address, then bad format, then empty
                // password. For example, a well-formed address with an empty password reaches the
                // third branch and shows the wrong-credentials toast.
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    ToastUtils.showLong("请输入邮箱地址");
                } else if (!RegexUtils.isEmail(etAccount.getText().toString())) {
                    ToastUtils.showLong("您的邮箱地址格式不正确");
                } else if (StringUtils.isEmpty(etAccount.getText().toString()) || StringUtils.isEmpty(etPwd.getText().toString())) {
                    ToastUtils.showLong("帐号或密码错误");
                } else {
                    // Lower-casing makes the domain match case-insensitive, and any other domain
                    // is refused before a request is made.
                    if (etAccount.getText().toString().toLowerCase().contains("examplecorp")) {
                        onArrowClick();
                    } else {
                        ToastUtils.showLong("暂时只支持examplecorp.example的邮箱");
                    }
                }

            }
        });
    }

    private void onArrowClick() {
        // A new Account is built on every attempt and kept in the field because saveAccount later
        // reads its email and password.
        account = new Account(this, LibCommon.getUUid(this), "EmailLoginActivity");
        String email = etAccount.getText().toString();
        account.setEmail(email);
        account.setPwd(etPwd.getText().toString());
        // The stored name holds the email, as saveAccount sets it, and is compared exactly, so the
        // same address typed in other letter case is not caught here.
        List<MailInfo> mailInfos = AccountStore.loadAccounts(this);
        for (MailInfo mailInfo : mailInfos) {
            if (TextUtils.equals(mailInfo.getName(), account.getEmail())) {
                ToastUtils.showLong("此账号已登录");
                return;
            }
        }
        // The dialog is closed by the response and error callbacks and by the password-change
        // receiver.
        showProgressDialog();
        LoginRequestListener bll = new LoginRequestListener() {
            @Override
            public void onLoginResponse(HashMap<String, String> resultMap) {
                // only the keys are logged, the values hold the session id
                Log.e("maillogin==", resultMap.keySet().toString());
                // Every response logs one entry with these fields; result_code starts at "0" and
                // becomes "1" only in the two rejected branches.
                HashMap<String, Object> message = new HashMap<String, Object>();
                message.put("sys_type", "1");
                message.put("title", "");
                message.put("result_code", "0");
                message.put("opt_type", "yonghudenglu");
                // Two server summary texts count as bad credentials, matched by exact string
                // equality.
                if (resultMap.containsKey("summary") && ("发件人没通过认证，请检查后重试".equals(resultMap.get("summary")) || "接收人的域名不存在，请检查后重试".equals(resultMap.get("summary")))) {
                    ToastUtils.showLong("帐号或密码错误");
                    message.put("result_code", "1");
                    ApiClient.getInstance(EmailLoginActivity.this).addOperationLog(message);
                } else if (resultMap.containsKey("error_code") && "FA_SP_NEED_VERIFY_CODE".equals(resultMap.get("error_code"))) {
                    ToastUtils.showLong("帐号或密码错误");
                    message.put("result_code", "1");
                    ApiClient.getInstance(EmailLoginActivity.this).addOperationLog(message);
                } else {
                    ApiClient.getInstance(EmailLoginActivity.this).addOperationLog(message);
                    String sid = resultMap.get("sid");
                    trueName = resultMap.get("trueName");
                    // Success is judged only by a non-empty sid; a reply without one is logged as
                    // success but neither saves the account nor leaves the screen.
                    if (!StringUtils.isEmpty(sid)) {
                        // Runs after trueName is read, since saveAccount stores it as the entry's
                        // label.
                        saveAccount();
                        Intent intent;
                        if ("addressbook".equals(fromPage)) {
                            intent = new Intent(EmailLoginActivity.this, WriteMailActivity.class);
                            intent.putExtra("emailAdd", getIntent().getStringExtra("emailAdd"));
                            // Account index 0 is passed together with the address chosen in the
                            // address book.
                            intent.putExtra("curAccountIndex", 0);
                            intent.putExtra("from", fromPage);
                        } else {
                            intent = new Intent(EmailLoginActivity.this, InBoxActivity.class);
                        }
                        if (TextUtils.equals(firstLogin, "1")) {
                            intent.putExtra("account", "main");
                        } else if (TextUtils.equals(firstLogin, "0")) {
                            intent.putExtra("account", "normal");
                        }
                        // CLEAR_TOP closes activities above an existing instance of the target
                        // instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        skipPage(intent, true);
                    }

                }
                closeProgressDialog();
            }

            @Override
            public void onLoginSpNeedVerifyCode() throws UnsupportedOperationException {
            }

            @Override
            public void onLoginErrorResponse(VolleyError error) throws UnsupportedOperationException {
                ToastUtils.showLong("登录失败");
                closeProgressDialog();
                HashMap<String, Object> message = new HashMap<String, Object>();
                message.put("sys_type", "1");
                message.put("title", "");
                message.put("result_code", "0");
                message.put("opt_type", "yonghudenglu");
                // This second put replaces the "0" above, so every network error is logged as a
                // failure.
                message.put("result_code", "1");
                ApiClient.getInstance(EmailLoginActivity.this).addOperationLog(message);
            }

        };
        // The outcome arrives only through bll; this method returns with the dialog still showing.
        MailRequestManager.getInstance().sslLogin(this, account, "",
                "1", bll);
    }

    /**
     * 保存帐号
     */
    private void saveAccount() {
        List<MailInfo> accounts = AccountStore.loadAccounts(this);
        MailInfo d = new MailInfo();
        // The first stored account gets title "1" and any later one "0", matching the main and
        // normal roles of firstLogin.
        if (accounts == null || accounts.size() == 0) {
            d.setTitle("1");
        } else {
            d.setTitle("0");
        }
        d.setLabel(trueName);
        d.setName(account.getEmail());
        // The password is kept in the entry's address field, and the whole list, new entry
        // included, is written back.
        d.setAddress(account.getPwd());
        accounts.add(d);
        AccountStore.saveAccounts(this, accounts);
    }

    @Override
    public void initLogic() {
        IntentFilter filter = new IntentFilter();
        // Only PASSWORD_CHANGE_ACTION is received, and this registration pairs with the unregister
        // in onDestroy.
        filter.addAction(LibCommon.PASSWORD_CHANGE_ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    public void reloadActivity() throws UnsupportedOperationException {

    }

    @Override
    public void processResult(Message payload) throws UnsupportedOperationException {

    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_mail_account, R.id.et_mail_pwd};
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // abortBroadcast stops lower-priority receivers of an ordered broadcast from
                // getting it. The pending attempt is then reported as wrong credentials. Any
                // exception, such as one from a null action, is caught and printed.
                if (intent.getAction().equalsIgnoreCase(LibCommon.PASSWORD_CHANGE_ACTION)) {
                    this.abortBroadcast();
                    ToastUtils.showLong("帐号或密码错误");
                    closeProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is set when the activity is constructed and never reassigned, so this check
        // always passes.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

}
