/*
 * Shows a dialog listing hint strings and passes a tapped row to the caller's listener before
 * closing. The constructor copies the array into a list and builds the list view right away, so
 * the adapter exists before the dialog is shown. onCreate only makes outside touches cancel the
 * dialog.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.chinamobile.rcs.contacts.utils.SyncHintsDialogAdapter;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.List;

public class SyncHintsDialog extends BaseDialog implements AdapterView.OnItemClickListener {
	private SyncHintsDialogAdapter syncadapter;
	private List<String> synclist = new ArrayList<String>();
	private Context ctx;
	private boolean isRecommend = false;
	private ListView mListview;
	private AdapterView.OnItemClickListener mListener;

	public SyncHintsDialog(Context context, boolean isRecommend,
			String[] synchhints, AdapterView.OnItemClickListener listener) {
		super(context);
		this.ctx = context;
		this.mListener = listener;
		this.isRecommend = isRecommend;
		// Copies the array in order. A null array throws here, and an empty one yields an empty
		// list.
		for (int i = 0; i < synchhints.length; i++)
			synclist.add(i, synchhints[i]);
		initView();

	}

	private void initView() {
		setContentView(R.layout.asp_sync_hints_dialog);
		mListview = (ListView) findViewById(R.id.syncdialoglist);
		syncadapter = new SyncHintsDialogAdapter(ctx, synclist, isRecommend);
		mListview.setAdapter(syncadapter);
		mListview.setOnItemClickListener(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
	}

	public ListView getListView() {
		return mListview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mListener != null) {
			mListener.onItemClick(parent, view, position, id);
		}
		// Dismisses after the callback, whether or not a listener was given.
		dismiss();
	}
}
