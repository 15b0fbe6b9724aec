/*
 * Shows one stored mail account, chosen by the "index" extra, and lets the user make it the main
 * account, delete it, or open the signature editor. The account list is loaded from AccountStore,
 * changed in memory and written back whole with saveAccounts. A title of "1" marks the main
 * account and "0" marks any other. After a change, a "refreshAccounts" event is posted on EventBus
 * so subscribers with that tag can reload, and the screen then closes. onResume reloads the list
 * so a signature saved by ChangeSignActivity appears on return.
 */
package com.chinamobile.email.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.chinamobile.email.adapter.MailInfo;
import com.chinamobile.email.common.AccountStore;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.activity.BaseActivity;

import java.util.List;

import org.simple.eventbus.EventBus;

public class AccountDetailActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView ivBack, ivButton;
    private TextView tvMailName, tvMailSign, tvMainAccount, tvDelAccount;
    private RelativeLayout layoutSign;
    /**
     * Position of the shown account in the stored list; the click handlers reuse it and it is
     * passed on to ChangeSignActivity, so it must stay valid for the list.
     */
    private int index = 0;
    private MailInfo account;
    private List<MailInfo> accounts;


    @Override
    public void initViews() {
        setContentView(R.layout.activity_account_detail);
        accounts = AccountStore.loadAccounts(this);
        // A missing extra falls back to 0, the first account; an index past the end of the list
        // makes get throw IndexOutOfBoundsException.
        index = getIntent().getIntExtra("index", 0);
        account = accounts.get(index);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        ivButton = (ImageView) findViewById(R.id.iv_button);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("帐号详情");
        ivButton.setVisibility(View.GONE);
        layoutSign = (RelativeLayout) findViewById(R.id.layout_sign);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        tvMailName = (TextView) findViewById(R.id.tv_mail_name);
        tvMailSign = (TextView) findViewById(R.id.tv_mail_sign);
        tvMainAccount = (TextView) findViewById(R.id.tv_main_account);
        tvDelAccount = (TextView) findViewById(R.id.tv_del_account);
        tvMailName.setText(account.getLabel());
        String sign = account.getText();
        if (StringUtils.isEmpty(sign)) {
            tvMailSign.setText("此用户很懒什么也没留下");
        } else {
            // Line breaks are shown as dashes so the signature fits on one line; for example
            // "Hi\r\nBob" becomes "Hi-Bob", because the two-character \r\n alternative is tried
            // before the single ones.
            String newSign = sign.replaceAll("(\r\n|\r|\n|\n\r)", "-");
            tvMailSign.setText(newSign);
        }
        // The main account already holds the flag, so the set-main row and its divider are hidden.
        if (account.getTitle().equals("1")) {
            tvMainAccount.setVisibility(View.GONE);
            findViewById(R.id.line2).setVisibility(View.GONE);
        } else {
            tvMainAccount.setVisibility(View.VISIBLE);
        }
        tvMainAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag on the first current main account so that only the chosen one
                // carries it afterwards.
                for (int i = 0; i < accounts.size(); i++) {
                    if (accounts.get(i).getTitle().equals("1")) {
                        accounts.get(i).setTitle("0");
                        break;
                    }
                }
                account.setTitle("1");
                // Moves the chosen account to the front: with index 2 in [A, B, C] the list
                // becomes [C, A, B].
                accounts.add(0, accounts.remove(index));
                AccountStore.saveAccounts(AccountDetailActivity.this, accounts);
                Toast.makeText(AccountDetailActivity.this, "主帐号设置成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post("", "refreshAccounts");
                onFinish();
            }
        });
        tvDelAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accounts.remove(index);
                AccountStore.saveAccounts(AccountDetailActivity.this, accounts);
                if (accounts.size() > 0) {
                    // account still refers to the removed entry, so its flag tells whether the
                    // main account was deleted; if it was, the new first entry is promoted.
                    if (account.getTitle().equals("1")) {
                        accounts.get(0).setTitle("1");
                    }
                    AccountStore.saveAccounts(AccountDetailActivity.this, accounts);
                } else {
                    Intent intent = new Intent(AccountDetailActivity.this, EmailLoginActivity.class);
                    skipPage(intent, false);
                }
                Toast.makeText(AccountDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post("", "refreshAccounts");
                onFinish();
            }
        });
        layoutSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountDetailActivity.this, ChangeSignActivity.class);
                intent.putExtra("index", index);
                skipPage(intent, false);
            }
        });
    }

    @Override
    public void initLogic() throws UnsupportedOperationException {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading picks up edits that the signature screen saved to AccountStore; this depends
        // on tvMailSign having already been bound by initViews.
        accounts = AccountStore.loadAccounts(this);
        account = accounts.get(index);
        if (StringUtils.isEmpty(account.getText())) {
            tvMailSign.setText("此用户很懒什么也没留下");
        } else {
            tvMailSign.setText(account.getText());
        }
    }

    @Override
    public void reloadActivity() throws UnsupportedOperationException {

    }

    @Override
    public void processResult(Message payload) throws UnsupportedOperationException {

    }
}
