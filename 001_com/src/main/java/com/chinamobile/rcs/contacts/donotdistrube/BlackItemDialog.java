package com.chinamobile.rcs.contacts.donotdistrube;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.welravio.rcs.business.R;

public class BlackItemDialog extends BaseDialog implements
        AdapterView.OnItemClickListener {
    private BaseAdapter mAdapter;
    private AdapterView.OnItemClickListener mListener;

    public BlackItemDialog(Context context, BaseAdapter adapter,
            AdapterView.OnItemClickListener listener) {
        super(context);
        mAdapter = adapter;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.asp_black_item_dialog);
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.alpha = 1.0f;
        ListView keys = (ListView) findViewById(R.id.black_item_list);
        keys.setAdapter(mAdapter);
        keys.setOnItemClickListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            mListener.onItemClick(parent, view, position, id);
        }
        dismiss();
    }
}
