/*
 * Edits the signature of one stored mail account, chosen by the "index" extra with a default of 0.
 * The list is loaded from AccountStore when the views are set up, and the edit field starts with
 * the current signature. Save writes the whole list back and then closes; Back closes without
 * saving.
 */
package com.chinamobile.email.activity;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.email.adapter.MailInfo;
import com.chinamobile.email.common.AccountStore;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.activity.BaseActivity;

import java.util.List;

public class ChangeSignActivity extends BaseActivity {
    private TextView tvSave;
    private ImageView ivBack;
    private EditText etSign;
    private List<MailInfo> accounts;
    private MailInfo account;
    private int index;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_change_sign);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvSave = (TextView) findViewById(R.id.tv_save);
        etSign = (EditText) findViewById(R.id.edittext);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        accounts = AccountStore.loadAccounts(this);
        index = getIntent().getIntExtra("index", 0);
        account = accounts.get(index);
        etSign.setText(account.getText());
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account.setText(etSign.getText().toString());
                // Removing and re-adding at index replaces the entry in place, so the list order
                // and the main account at the front are kept.
                accounts.remove(index);
                accounts.add(index, account);
                AccountStore.saveAccounts(ChangeSignActivity.this, accounts);
                onFinish();
            }
        });
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        // Returns only the signature field's id from this BaseActivity override.
        return new int[]{R.id.edittext};
    }

    @Override
    public void initLogic() throws UnsupportedOperationException {

    }

    @Override
    public void reloadActivity() throws UnsupportedOperationException {

    }

    @Override
    public void processResult(Message payload) throws UnsupportedOperationException {

    }
}
