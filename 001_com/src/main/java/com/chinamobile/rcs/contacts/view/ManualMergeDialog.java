package com.chinamobile.rcs.contacts.view;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.platform.BatchOperation;
import com.chinamobile.icloud.im.sync.platform.ContactOperations;
import com.chinamobile.rcs.contacts.pub.model.CapacityContact;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The manual merge of one group of duplicate contacts: lists them (name and numbers); "merge" writes one contact
 * holding all their data (ContactUtils.mergerRawContact) in place of them, then tells the listener.
 */
public class ManualMergeDialog extends BaseDialog implements View.OnClickListener {

    public interface ManualMergeFinishedListener {
        void onManualMergeFinished();
    }

    private final Context mContext;
    private final List<CapacityContact> mContacts;
    private final ManualMergeFinishedListener mListener;
    private final ContentResolver mResolver;
    private Button positiveBtn;
    private Button negativeBtn;

    public ManualMergeDialog(Context context, String title, List<CapacityContact> contacts,
            ManualMergeFinishedListener listener, int groupCount, ContentResolver resolver) {
        super(context);
        mContext = context;
        // A null list becomes empty, so the row loop and the size check need no null checks.
        mContacts = contacts == null ? new ArrayList<CapacityContact>() : contacts;
        mListener = listener;
        mResolver = resolver;
        setContentView(R.layout.asp_setting_manual_dialog);
        ((TextView) findViewById(R.id.title)).setText(title);
        positiveBtn = (Button) findViewById(R.id.dialog_btn_positive);
        negativeBtn = (Button) findViewById(R.id.dialog_btn_negative);
        List<String> rows = new ArrayList<>();
        for (CapacityContact contact : mContacts) {
            // Each row is the name, two spaces, then the mobile numbers joined by commas.
            rows.add(contact.getName() + "  " + TextUtils.join(",", contact.getMobile()));
        }
        ((ListView) findViewById(R.id.manaualdialoglist)).setAdapter(
                new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        positiveBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog first. Only "merge" with two or more contacts starts a
        // merge; one contact has nothing to merge with.
        dismiss();
        if (v == positiveBtn && mContacts.size() > 1) {
            new MergeTask().execute();
        }
    }

    private class MergeTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                RawContact merged = ContactUtils.mergerRawContact(mResolver, mContacts);
                // The new contact and the deletes of all the old ones go into one batch. Nothing
                // is written until execute.
                BatchOperation batch = new BatchOperation(mContext, mResolver);
                ContactOperations.addContact(mContext, merged, batch);
                for (CapacityContact contact : mContacts) {
                    ContactOperations.deleteContact(mContext, (int) contact.getRawContactId(), batch);
                }
                batch.execute();
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            // The toast reads "merge succeeded" or "merge failed" in Chinese.
            BaseToast.makeText(mContext, ok ? "合并成功" : "合并失败", 1000).show();
            // The listener is told only after a successful merge.
            if (ok && mListener != null) {
                mListener.onManualMergeFinished();
            }
        }
    }
}
