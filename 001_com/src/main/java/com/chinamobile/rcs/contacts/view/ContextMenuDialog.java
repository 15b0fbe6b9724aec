/*
 * Shows a context menu dialog headed by a user name and an optional phone number, with a list of
 * items supplied by a BaseAdapter. An item click goes first to the listener passed in at
 * construction and then closes the dialog, unless auto-dismiss has been turned off.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.business.R;

/**
 * Class ContextMenuDialog
 */
public class ContextMenuDialog extends BaseDialog implements OnItemClickListener {
    private BaseAdapter mAdapter;
    private OnItemClickListener mListener;
    private String mUserName;
    private String mPhoneNumber;
    /**
     * Public, and also settable through setAutoDismiss. It is read on every item click, so it can
     * be changed while the dialog is open.
     */
    public boolean auto_dismiss = true;

    /**
     * @param context
     * @param adapter
     * @param clicklistener
     * @param info
     */
    public ContextMenuDialog(Context context, BaseAdapter adapter, OnItemClickListener clicklistener, String... info) {
        super(context);
        this.mAdapter = adapter;
        this.mListener = clicklistener;
        // The info values are optional: the first is the user name, the second is the phone
        // number, and any further values are ignored.
        if (info.length > 0) {
            mUserName = info[0];
        }
        if (info.length > 1) {
            mPhoneNumber = info[1];
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.asp_context_menu_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        TextView username = (TextView) findViewById(R.id.username);
        TextView phone = (TextView) findViewById(R.id.phone);
        username.setText(mUserName);
        // An empty or null phone number hides the phone line entirely.
        if (TextUtils.isEmpty(mPhoneNumber)) {
            phone.setVisibility(View.GONE);
        } else {
            phone.setText(mPhoneNumber);
        }
        ListView list = (ListView) findViewById(R.id.menulist);
        // With more than six items, the list is capped at six rows, using the measured height of
        // the first row as the height of every row. For example, a 48-pixel row gives a 288-pixel
        // list that scrolls to show the rest.
        if (mAdapter != null && mAdapter.getCount() > 6) {
            LayoutParams params1 = list.getLayoutParams();
            View item = mAdapter.getView(0, null, list);
            item.measure(0, 0);
            int mHeight = item.getMeasuredHeight();
            params1.height = mHeight * 6;
            list.setLayoutParams(params1);
        }
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener runs before the dialog is dismissed, so it is called while the dialog is
        // still showing.
        if (mListener != null) {
            mListener.onItemClick(parent, view, position, id);
        }
        if (auto_dismiss) {
            dismiss();
        }
    }

    /**
     * @param autoDismiss
     */
    public void setAutoDismiss(boolean autoDismiss) {
        auto_dismiss = autoDismiss;
    }
}
