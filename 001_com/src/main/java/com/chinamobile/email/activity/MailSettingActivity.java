/*
 * Lists the saved mail accounts and lets the user add one or open an account's details. The
 * account list is read from AccountStore both in initLogic and on every onResume, and each time it
 * gets a new AccountAdapter, so changes made on the login or detail screens show on return. A row
 * tap passes the row position as "index" to AccountDetailActivity. The add view opens
 * EmailLoginActivity with firstLogin "0".
 */
package com.chinamobile.email.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.email.adapter.MailInfo;
import com.chinamobile.email.common.AccountStore;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.activity.BaseActivity;

import java.util.List;

public class MailSettingActivity extends BaseActivity {

    private ImageView backButton, buttonView;
    private TextView titleView;
    private TextView addAccountView;
    private ListView accountListView;
    private List<MailInfo> accounts;
    private AccountAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        accounts = AccountStore.loadAccounts(this);
        adapter = new AccountAdapter(this, accounts);
        accountListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_mailsetting);
        backButton = (ImageView) findViewById(R.id.iv_back);
        buttonView = (ImageView) findViewById(R.id.iv_button);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("设置");
        // GONE, unlike INVISIBLE, also removes the unused title-bar button from the layout.
        buttonView.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onFinish();
            }
        });

        addAccountView = (TextView) findViewById(R.id.layout_add_account);
        accountListView = (ListView) findViewById(R.id.listview_account);
        addAccountView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MailSettingActivity.this,
                        EmailLoginActivity.class);
                // The flag is passed as the string "0", not a boolean, so the receiver must read
                // it with getStringExtra.
                intent.putExtra("firstLogin", "0");
                skipPage(intent, false);
            }
        });
    }

    @Override
    public void initLogic() {
        accounts = AccountStore.loadAccounts(this);
        adapter = new AccountAdapter(this, accounts);
        accountListView.setAdapter(adapter);
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent(MailSettingActivity.this,
                        AccountDetailActivity.class);
                // The position doubles as the account index, for example the third row sends 2.
                // This holds because rows map one-to-one to the accounts list in order.
                intent.putExtra("index", position);
                skipPage(intent, false);
            }
        });
    }

    @Override
    public void reloadActivity() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void processResult(Message msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the caller's list by reference, so getCount and getView read whatever that list
     * contains at call time.
     */
    private class AccountAdapter extends BaseAdapter {
        protected Context context;
        protected List<MailInfo> accounts;
        protected LayoutInflater inflater;

        public AccountAdapter(Context context, List<MailInfo> accounts) {
            this.context = context;
            this.accounts = accounts;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            return accounts.size();
        }

        @Override
        public Object getItem(int position) {

            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The row id is just the position, matching the "index" sent on click.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row from item_mail_account.
            View view = inflater.inflate(R.layout.item_mail_account, null);
            TextView account = (TextView) view.findViewById(R.id.tv_account);
            TextView main = (TextView) view.findViewById(R.id.tv_main);
            account.setText(accounts.get(position).getName());
            // The constant-first equals accepts a null title. "1" shows the main-account marker,
            // while null, "0" or any other value hides it with GONE.
            if ("1".equals(accounts.get(position).getTitle())) {
                main.setVisibility(View.VISIBLE);
            } else {
                main.setVisibility(View.GONE);
            }
            return view;
        }

    }
}
