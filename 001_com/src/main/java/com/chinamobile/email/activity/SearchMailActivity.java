package com.chinamobile.email.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chinamobile.email.adapter.SearchResultAdapter;
import com.chinamobile.email.controller.MailRequestManager;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.activity.BaseActivity;

import core.LibCommon;
import core.helper.Account;
import core.httpmail.control.BaseRequestControl;
import core.httpmail.control.HttpMMessageBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Mail search, opened from the mail list's search bar: the words typed are searched on the mail server (on the
 * keyboard's search key) and the mails found are listed with the words marked; a mail opens in MailDetailActivity.
 */
public class SearchMailActivity extends BaseActivity {
    private static final int FOUND = 1;

    private EditText etSearch;
    private ListView listView;
    /**
     * The adapter holds this same list, so it is changed in place and never replaced.
     */
    private final List<HttpMMessageBean> found = new ArrayList<>();
    private SearchResultAdapter adapter;
    private Account account;
    private String keyword;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_search_mail);
        etSearch = (EditText) findViewById(R.id.et_search);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new SearchResultAdapter(this, found);
        listView.setAdapter(adapter);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key with non-blank text starts a search. Any other action
                // returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(v.getText().toString().trim())) {
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HttpMMessageBean mail = found.get(position);
                Intent intent = new Intent(SearchMailActivity.this, MailDetailActivity.class);
                intent.putExtra("mid", mail.getMid());
                // The fid goes as text because the detail screen reads folderId as a string extra.
                intent.putExtra("folderId", String.valueOf(mail.getFid()));
                intent.putExtra("folderName", "搜索结果");
                // The detail screen logs in with these two extras, not with stored settings.
                intent.putExtra("account", account.getEmail());
                intent.putExtra("pwd", account.getPwd());
                skipPage(intent, false);
            }
        });
    }

    @Override
    public void initLogic() {
        account = new Account(this, LibCommon.getUUid(this), "SearchMailActivity");
        // The address saved under "myEmail" in the "Data" preferences, or empty when none was
        // saved.
        account.setEmail(SPUtils.getInstance("Data").getString("myEmail", ""));
        account.setPwd("");
    }

    private void search(final String words) {
        showProgressDialog();
        MailRequestManager.getInstance().searchMessages(this, account, words, 0, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                BaseRequestControl.Result result = (BaseRequestControl.Result) arg;
                // Progress reports share this observer; only the final call closes the dialog and
                // shows results.
                if (result.getMsg() != null && result.getMsg().startsWith("process:")) {
                    return;
                }
                closeProgressDialog();
                List<HttpMMessageBean> mails = new ArrayList<>();
                // Anything other than a successful array gives an empty list, which clears the
                // earlier results.
                if (result.isSuc() && result.getData() instanceof HttpMMessageBean[]) {
                    mails.addAll(Arrays.asList((HttpMMessageBean[]) result.getData()));
                }
                // Set together with the results, so the marked words are those of the search whose
                // list is shown.
                keyword = words;
                // found and the adapter are changed only in processResult, through the handler.
                Message.obtain(handler, FOUND, mails).sendToTarget();
            }
        });
    }

    @Override
    public void processResult(Message msg) {
        if (msg.what == FOUND) {
            found.clear();
            found.addAll((List<HttpMMessageBean>) msg.obj);
            adapter.setKeyword(keyword);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void reloadActivity() {
    }
}
