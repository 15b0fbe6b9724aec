/*
 * Lists the useful phone numbers of one category, whose title arrives in the EXTRA_TITLE extra.
 * onCreate calls initVar first because it reads the title and creates the adapter. initView then
 * attaches that adapter to the list and starts QueryHandlerTask, and initActioBar shows the same
 * title. The task loads the category's items off the UI thread, then stores them in mDatas and
 * passes them to the adapter. Tapping a row asks for confirmation in a dialog before placing the
 * call.
 */
package com.chinamobile.rcs.contacts;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.adapter.UsefulPhoneDetailAdapter;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.IcloudUsefulPhoneUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.business.R;

import java.util.List;

public class UsefulPhoneSubActivity extends ICloudActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private IcloudActionBar actionBar;
	ListView listView;

	UsefulPhoneDetailAdapter mAdapter;
	public static final String EXTRA_TITLE = "extra_title";
	String mTitle;

	TextView textView;
	private LinearLayout userful_tip;
	Button button;
	List<IcloudUsefulPhoneUtils.UsefulPhoneItemInfo> mDatas;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_useful_phone_activity);
		initVar();
		initView();
		initActioBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initActioBar() {
		actionBar = getIcloudActionBar();
		actionBar.setNavigationMode(3);
		actionBar.setDisplayAsUpBack(0, this);
		actionBar.setDisplayAsUpTitle(mTitle);

	}

	private void initVar() {
		mContext = this;
		// The launching intent must carry extras holding EXTRA_TITLE, since this title is both the
		// action bar text and the query key for loading items.
		mTitle = getIntent().getExtras().getString(EXTRA_TITLE);
		mAdapter = new UsefulPhoneDetailAdapter(this);
	}

	private void initView() {
		userful_tip = (LinearLayout) findViewById(R.id.userful_tip);
		listView = (ListView) this.findViewById(R.id.list_favorite);

		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);

		new QueryHandlerTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iab_back) {
			onBackPressed();
		}

	}

	@Override
	public void onBackPressed() {
		// While the action bar is hidden the back key is swallowed, so the activity stays open.
		if (actionBar.getVisibility() == View.GONE) {
			// 标题栏隐藏时不处理返回键
			return;
		}
		super.onBackPressed();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		showCallDialog(position);
	}

	private void showCallDialog(int position) {

		// Uses the tapped position as an index into mDatas, the list delivered by the last
		// completed load.
		final String number = mDatas.get(position).number;
		HintsDialog mHintDialog = new HintsDialog(this, null, "是否拨打电话？"
				+ number, false);
		mHintDialog.setButton(new BaseDialog.ButtonListener() {

			@Override
			public void OnPositiveButtonClickListener(String message) {
				ChinasoftInterface.getInstance().startCallNumber(mContext,
						number);
				return;
			}

		}, R.string.ok, R.string.cancle);
		mHintDialog.show();
	}

	/**
	 * 异步加载常用号码
	 */
	public class QueryHandlerTask extends
			AsyncTask<Void, Void, List<IcloudUsefulPhoneUtils.UsefulPhoneItemInfo>> {

		Context mContext;

		public QueryHandlerTask(Context context) {
			this.mContext = context;
		}

		@Override
		protected List<IcloudUsefulPhoneUtils.UsefulPhoneItemInfo> doInBackground(Void... params) {

			// Runs on a background thread and reads the outer activity's mTitle, so it relies on
			// initVar having run first.
			List<IcloudUsefulPhoneUtils.UsefulPhoneItemInfo> data = IcloudUsefulPhoneUtils
					.loadFavoriteItemByTitle(mContext, mTitle);
			return data;
		}

		@Override
		protected void onPostExecute(List<IcloudUsefulPhoneUtils.UsefulPhoneItemInfo> list) {

			// Runs on the UI thread; keeping the same list in mDatas lets row clicks map positions
			// to the numbers the adapter shows.
			mDatas = list;
			mAdapter.changeDataSource(list, "");

		}
	}
}
