/*
 * A dialog that shows a caller-supplied adapter in a list under a title, with a cancel button. The
 * layout is built in the constructor, not in onCreate, so getListView and setDialogTitle work
 * right after construction. Picking a row forwards the click to the caller's listener and then
 * dismisses the dialog.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.business.R;

public class ListDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private ListView mListview;

    private BaseAdapter mAdapter;

    private AdapterView.OnItemClickListener mListener;

    private Button negativeBtn;
    private TextView tvTitle;
    private String mTitle;

    /**
     * The listener may be null; the adapter is set on the list during construction.
     */
    public ListDialog(Context context, BaseAdapter adapter, AdapterView.OnItemClickListener listener, String title) {
        super(context);
        mTitle = title;
        mListener = listener;
        mAdapter = adapter;
        initView();
    }

    private void initView() {
        setContentView(R.layout.asp_list_dialog);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(mTitle);
        negativeBtn = (Button) findViewById(R.id.dialog_btn_negative);
        mListview = (ListView) findViewById(R.id.datalist);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(this);

        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Touching outside the dialog cancels it.
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
    }

    public ListView getListView() {
        return mListview;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null)
            mListener.onItemClick(parent, view, position, id);
        dismiss();
    }

    /**
     * A non-empty title shows the title view with that text; an empty or null title hides the
     * view.
     */
    public void setDialogTitle(String title) {
        mTitle = title;
        if (tvTitle != null && !TextUtils.isEmpty(mTitle)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mTitle);
        } else if (TextUtils.isEmpty(title) && tvTitle != null) {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Until this is called, the cancel button keeps the visibility the layout gives it.
     */
    public void showNegativeBtn() {
        negativeBtn.setVisibility(View.VISIBLE);
    }

}
