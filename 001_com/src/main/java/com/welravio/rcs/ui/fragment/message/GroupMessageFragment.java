/*
 * Shows the group SMS notices stored for one address and lets the user open one, delete one by
 * long-press, or enter a batch-delete mode with select-all. initData reads the address and group
 * name from the host activity's intent extras and starts the CursorLoader. onLoadFinished rebuilds
 * a BoundedCache keyed by row id, hands it to the adapter and, in batch mode, re-syncs the
 * selection controls. The batch flags are static, so every instance of this fragment shares them
 * until onDestroy clears them. Batch deletion runs in DeleteMessagesTask, which then leaves batch
 * mode and restarts the loader under the same id.
 */
package com.welravio.rcs.ui.fragment.message;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.base.BoundedCache;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.GroupNotify;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.ui.adapter.message.GroupMessageListAdapter;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.widget.pulltorefresh.PullToRefreshBase;
import com.welravio.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GroupMessageFragment extends  BaseFragment implements
		LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private View rootView;
	private ImageButton backBtn;
	private TextView tvTitle;
	private TextView choose_title_tv, return_tv;
	private ImageView imageview_right;
	private TextView choose_tv;
	private GroupMessageListAdapter mAdapter;
	private ListView mListView;
	View group_message_empty;
	private View mFooterView;
	private Button mBtnDelete;
	/**
	 * Static, so the value outlives the instance that set it until onDestroy resets it. Every tap
	 * handler branches on it to choose between toggling a row's selection and the normal open or
	 * delete action.
	 */
	public static boolean mIsBatchDelete = false;
	/**
	 * True when every listed row is selected. It is flipped by the title's select button and
	 * recomputed from the adapter's selected count after each tap and each reload.
	 * DeleteMessagesTask reads it to decide whether to delete all rows or only the checked ones.
	 */
	protected static boolean isCheckAll = false;
	/**
	 * Replaced on every finished load. List positions, minus header views, are used as indexes
	 * into it through valueAt, so the adapter must present rows in the same order.
	 */
	private BoundedCache<Long, GroupNotify> mMessageLists;
	/**
	 * Fixed for the life of the instance, so restartLoader after a batch delete reloads the same
	 * loader that initData started.
	 */
	private int ID = new Random(System.currentTimeMillis()).nextInt(); // Cursor
																		// Loader
																		// id
	private DeleteProgressDialog deleteProgressDialog;
	/** 删除对话 */
	private DeleteOprationDialog deleteDialog;
	/**
	 * Confirms the batch delete button. It is kept apart from deleteDialog, which confirms
	 * deleting a single long-pressed row.
	 */
	private DeleteOprationDialog deleteOprationDialog = null;

	/**
	 * Bound as the only selection argument of the loader query, and forwarded to the create screen
	 * with groupName.
	 */
	private String address ;
	private String groupName;


	@Override
	public void initData() {
		// Both extras must be read before initLoader, because onCreateLoader binds address into
		// the query.
		Bundle bundle = baseActivity.getInfoByIntent().getExtras();
		groupName = bundle.getString("groupName");
		address = bundle.getString("address");
		// 加载数据
		getLoaderManager().initLoader(ID, null, this);
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle args) {
		rootView = inflater.inflate(R.layout.group_message_fragment, container,
				false);
		initTitle(inflater);
		group_message_empty = rootView.findViewById(R.id.group_message_empty);
		// 获取PullToRefreshListView控件
		PullToRefreshListView mPullRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.groupMessageListView);
		// Mode BOTH is enabled, but the loading layout is hidden, its labels are blanked and the
		// indicator is off, so pulling shows no refresh UI.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.getLoadingLayoutProxy().hideAllViews();
		mPullRefreshListView.getLoadingLayoutProxy().setPullLabel("");
		mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("");
		mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel("");
		mPullRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(null);
		mPullRefreshListView.setShowViewWhileRefreshing(false);
		mPullRefreshListView.setShowDividers(0);
		mPullRefreshListView.setShowIndicator(false);
		// 获取ListView控件
		mListView = mPullRefreshListView.getRefreshableView();

		// Inflated once and never shown by default. setDeleteBtnStata attaches it in batch mode
		// and detaches it afterwards.
		mFooterView = inflater.inflate(R.layout.callrecords_listview_footer,
				null);
		mFooterView.setClickable(false);
		mBtnDelete = (Button) rootView.findViewById(R.id.btn_delete);
		mBtnDelete.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		return rootView;
	}

	/** 初始化titlebar */
	public void initTitle(LayoutInflater inflater) {
		View titleView = inflater.inflate(R.layout.action_bar_group_message,
				(FrameLayout) rootView.findViewById(R.id.fl_title_bar), true);
		return_tv = (TextView) titleView.findViewById(R.id.return_tv);
		return_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The return label only acts in batch mode. There it drops the selection and
				// restores the normal title bar.
				if (mIsBatchDelete) {
					YoushuUtil.onEventVersionNew(baseActivity, "msg", "000067");
					exitChooseModel();
				}
			}
		});
		tvTitle = (TextView) (titleView
				.findViewById(R.id.textview_action_bar_title));
		// 列表
		choose_title_tv = (TextView) (titleView
				.findViewById(R.id.choose_title_tv));
		choose_title_tv.setText(R.string.group_message);
		// 点击加号增加群发消息
		imageview_right = (ImageView) titleView
				.findViewById(R.id.imagebutton_right);
		backBtn = (ImageButton) titleView.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YoushuUtil.onEventVersionNew(baseActivity, "msg", "000073");
				AndroidUtil.onTitleBackPressed(getActivity());
			}
		});
		// 多选
		choose_tv = (TextView) titleView.findViewById(R.id.choose_tv);
		choose_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The same label has two roles. Outside batch mode it switches the title bar to
				// the selection layout and enters batch mode. Inside batch mode it toggles
				// select-all, and setChoose returns the number of selected rows, which sets the
				// delete button's label.
				if (mIsBatchDelete) {
					// 全选、取消全选操作
					int aChoose ;
					if (isCheckAll) {
						YoushuUtil.onEventVersionNew(baseActivity, "msg", "000069");
						isCheckAll = false;
                        aChoose = mAdapter.setChoose(isCheckAll);
						setDeleteBtnStata(aChoose);
						setCheckAllBtnStatus(isCheckAll);
					} else {
						YoushuUtil.onEventVersionNew(baseActivity, "msg", "000068");
						isCheckAll = true;
                        aChoose = mAdapter.setChoose(isCheckAll);
						setDeleteBtnStata(aChoose);
						setCheckAllBtnStatus(isCheckAll);
					}
				} else {
					YoushuUtil.onEventVersionNew(baseActivity, "msg", "000066");
					backBtn.setVisibility(View.GONE);
					tvTitle.setVisibility(View.GONE);
					imageview_right.setVisibility(View.GONE);
					return_tv.setVisibility(View.VISIBLE);
                    choose_title_tv.setVisibility(View.VISIBLE);
					choose_tv.setVisibility(View.VISIBLE);
					choose_tv.setText(R.string.conversation_list_select_all);
					setChooseModel(true);
				}

			}
		});
		imageview_right.setVisibility(View.VISIBLE);
		imageview_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				YoushuUtil.onEventVersionNew(baseActivity, "msg", "000065");
				Bundle bundle = new Bundle();
				// 设置Activity转场动画
				bundle.putInt("ACTIVITY_ANIMATION_TYPE", -1);
				bundle.putString("address", address);
				bundle.putString("groupName", groupName);
				baseActivity.startFragment(GroupCreateMessageFragment.class.getName(), bundle);
			}
		});

		tvTitle.setText(getString(R.string.group_message));
	}

	/** 即将创建Loader */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// 数据查询语句
		final int SMS_STATUS_NOTIFY = 2;
		// The status is formatted into the selection text, while address is passed as a bound
		// argument.
		String groupNotifySelect = String.format("address = ? AND status = %s",SMS_STATUS_NOTIFY);
		
		// Ordered by date descending, so the newest notice comes first. Each row also gets a
		// constant box_type column.
		return new CursorLoader(getActivity(),Conversations.GroupMessages.CONTENT_URI, new String[] {
				"_id", "8 AS box_type",
				"msg_id", "address", "send_address",
				"person", "body",
				"date", "type",
				"status", "locked",
				"error_code", "ext_url",
				"ext_title", "ext_file_name",
				"ext_file_path", "ext_size_descript",
				"ext_file_size", "ext_down_size",
				"ext_thumb_path", "thread_id", "read", "ext_file_size",
				"ext_down_size", "ext_short_url", "seen", },
				groupNotifySelect, new String[] { String.valueOf(address) },
				"date DESC");
	}

	/** 查询加载完成 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// 有消息数据
		if (cursor.getCount() == 0) {
			// With no rows, the edit label is hidden because there is nothing to select.
			group_message_empty.setVisibility(View.VISIBLE);
			choose_tv.setVisibility(View.GONE);
		} else {
			group_message_empty.setVisibility(View.GONE);
			choose_tv.setVisibility(View.VISIBLE);
		}
		// A fresh cache per load means rows removed from the provider drop out of the list instead
		// of lingering from the previous load.
		mMessageLists = new BoundedCache<Long, GroupNotify>();

		// Only _id, address, body and date are copied into each GroupNotify; the other projected
		// columns are not read here.
		while (cursor.moveToNext()) {
			final GroupNotify notify = new GroupNotify();
			long id = cursor.getLong(cursor.getColumnIndex("_id"));
			String address = cursor.getString(cursor
					.getColumnIndex("address"));
			String body = cursor.getString(cursor
					.getColumnIndex("body"));
			long date = cursor.getLong(cursor
					.getColumnIndex("date"));
			notify.setId(id);
			notify.setAddress(address);
			notify.setBody(body);
			notify.setDate(date);
			mMessageLists.put(id, notify);
		}

		// The adapter is created on the first load only. Later loads swap its data, so the
		// ListView keeps the same adapter.
		if (mAdapter == null) {
			mAdapter = new GroupMessageListAdapter(baseActivity, mMessageLists);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setData(mMessageLists);
		}
		// After a reload in batch mode, the selection state is rebuilt from the adapter. For
		// example, with 3 rows and 3 selected, isCheckAll becomes true and the button reads
		// "Delete(3)". If the reload leaves no rows, batch mode is exited instead.
		if (mIsBatchDelete) {
			if (mMessageLists.size() > 0) {
				setChooseModel(true);
				int aChoose = mAdapter.getChooseSize();
				if (aChoose >= mAdapter.getCount()) {
					isCheckAll = true;
				} else {
					isCheckAll = false;
				}
				// 多选删除情况下刷新删除按钮状态
				setDeleteBtnStata(aChoose);
				setCheckAllBtnStatus(isCheckAll);
			} else {
				exitChooseModel();
			}
		}

	}

	/** 游标进行重置 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	/**
	 * Shows a disabled "Delete" when aChoose is 0, and an enabled label with the count otherwise,
	 * e.g. 2 gives "Delete(2)". The footer is added only while the list has at most one footer and
	 * removed only when it has more than one. Outside batch mode the button is hidden and reset.
	 */
	private void setDeleteBtnStata(int aChoose) {
		if (mIsBatchDelete) {
			int count = mListView.getFooterViewsCount();
			if (count <= 1) {
				mListView.addFooterView(mFooterView);
			}
			if (aChoose > 0) {
				mBtnDelete.setVisibility(View.VISIBLE);
				mBtnDelete.setEnabled(true);
				mBtnDelete.setText(getResources().getString(R.string.delete)
						+ "(" + aChoose + ")");
				mBtnDelete.setBackgroundResource(R.drawable.common_btn_delete_selector);
			} else {
				mBtnDelete.setVisibility(View.VISIBLE);
				mBtnDelete.setEnabled(false);
				mBtnDelete.setText(R.string.delete);
				mBtnDelete.setBackgroundResource(R.drawable.delete_not_enable);
			}
		} else {
			int count = mListView.getFooterViewsCount();
			if (count > 1) {
				mListView.removeFooterView(mFooterView);
			}
			mBtnDelete.setVisibility(View.GONE);
			mBtnDelete.setEnabled(false);
			mBtnDelete.setText(R.string.delete);
			mBtnDelete.setBackgroundResource(R.drawable.delete_not_enable);
		}
	}

	/**
	 * The parameter shadows the static field, so the label follows the argument, not the field.
	 */
	private void setCheckAllBtnStatus(boolean isCheckAll) {
		if (isCheckAll) {
			choose_tv.setText(R.string.conversation_list_select_cancel);
		} else {
			choose_tv.setText(R.string.conversation_list_select_all);
		}
	}

	/** 退出选择模式 */
	private void exitChooseModel() {
		return_tv.setVisibility(View.GONE);
		choose_title_tv.setVisibility(View.GONE);
		backBtn.setVisibility(View.VISIBLE);
		choose_tv.setText(R.string.conversation_list_edit);
		tvTitle.setVisibility(View.VISIBLE);
		imageview_right.setVisibility(View.VISIBLE);
		if (mMessageLists == null || mMessageLists.size() == 0) {
			choose_tv.setVisibility(View.GONE);
		} else {
			choose_tv.setVisibility(View.VISIBLE);
		}
		// setChooseModel runs before the adapter's selection is cleared, so the flag is already
		// false when the rows are redrawn.
		setChooseModel(false);
		if (mAdapter != null) {
			mAdapter.setChoose(false);
		}
	}

	/** 设置模式 */
	public void setChooseModel(boolean flag) {

		// The flag is set before setDeleteBtnStata(0) so that the call takes the right branch.
		// Entering batch mode shows a disabled "Delete"; leaving it hides the button, removes the
		// footer and clears isCheckAll.
		mIsBatchDelete = flag;
		setDeleteBtnStata(0);
		if (!mIsBatchDelete) {
			if (mBtnDelete != null) {
				mBtnDelete.setVisibility(View.GONE);
			}
			isCheckAll = false;
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_delete:
			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000070");
			// Long-press is detached while the confirmation is up and restored by the dismiss
			// listener, so a second delete dialog cannot open over it.
			mListView.setOnItemLongClickListener(null);
			if (deleteOprationDialog != null && deleteOprationDialog.isShowing()) {
				deleteOprationDialog.dismiss();
			}
			deleteOprationDialog= new DeleteOprationDialog(baseActivity,
					getString(R.string.delete),"删除选中的群短信？");
			deleteOprationDialog.setPositiveName(getString(R.string.delete));
			deleteOprationDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

				@Override
				public void onClick() {
					YoushuUtil.onEventVersionNew(baseActivity, "msg", "000072");
					deleteProgressDialog = new DeleteProgressDialog(
							baseActivity, null);
					deleteProgressDialog.show();
					// The progress dialog is shown before the task starts and is dismissed in the
					// task's onPostExecute.
					new DeleteMessagesTask().execute();
				}
			});
			deleteOprationDialog.show();
			deleteOprationDialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
				@Override
				public void onClick() {
					YoushuUtil.onEventVersionNew(baseActivity, "msg", "000071");
				}
			});
			deleteOprationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					mListView.setOnItemLongClickListener(GroupMessageFragment.this);
				}
			});
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count the header views, so they are subtracted. For example, with one header,
		// position 3 gives index 2. A tap on the footer gives an index equal to the cache size and
		// is ignored.
		int index = position - mListView.getHeaderViewsCount();
		if (index < mMessageLists.size()) {
			if (mIsBatchDelete) {
				int aChoose = mAdapter.setChoose(index);
				// Select-all is recomputed as "selected count reaches row count", which keeps the
				// title label in step with manual taps.
				if (aChoose >= mAdapter.getCount()) {
					isCheckAll = true;
				} else {
					isCheckAll = false;
				}
				setDeleteBtnStata(aChoose);
				setCheckAllBtnStatus(isCheckAll);
			} else {
				// 跳转到详情
				GroupNotify notify = mMessageLists.valueAt(index);
				Bundle bundle = new Bundle();
				bundle.putString("address", notify.getAddress());
				bundle.putLong("date", notify.getDate());
				bundle.putString("body", notify.getBody());
				String gotoFragment = GroupMessageDetailFragment.class.getName();
				baseActivity.startFragment(gotoFragment, bundle);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		YoushuUtil.onEventVersionNew(baseActivity, "msg", "000074");
		int index = position - mListView.getHeaderViewsCount();
		if (index < mMessageLists.size()) {
			if (mIsBatchDelete) {
				int aChoose = mAdapter.setChoose(index);
				if (aChoose >= mAdapter.getCount()) {
					isCheckAll = true;
				} else {
					isCheckAll = false;
				}
				setDeleteBtnStata(aChoose);
				setCheckAllBtnStatus(isCheckAll);
			} else {
				// The id is captured before the dialog opens, so the listener deletes the pressed
				// row even if the list reloads meanwhile.
				GroupNotify notify = mMessageLists.valueAt(index);
                final long groupId = notify.getId();
				if (deleteDialog != null && deleteDialog.isShowing()) {
					deleteDialog.dismiss();
				}
				deleteDialog = new DeleteOprationDialog(
						baseActivity, null,"删除选中的群短信？");

				deleteDialog.setPositiveName(getString(R.string.delete));
				deleteDialog.show();

				deleteDialog
						.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

							@Override
							public void onClick() {
								YoushuUtil.onEventVersionNew(baseActivity, "msg", "000076");
                                GroupChatUtils.deleteGroupMessageConversation(baseActivity,groupId);
							}
						});

				deleteDialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
					@Override
					public void onClick() {
						YoushuUtil.onEventVersionNew(baseActivity, "msg", "000075");
					}
				});
			}
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	/**
	 * 点击返回键，如果处于多选模式则返回，否则交给继承类实现
	 */
	@Override
	public boolean onBackPressed() {
		// In batch mode, back only leaves selection mode and reports the press as handled.
		// Otherwise the base class decides.
		boolean isCanReturn = false;
		if (mIsBatchDelete) {
			exitChooseModel();
			isCanReturn = true;
		} else {
			isCanReturn = super.onBackPressed();
		}
		return isCanReturn;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flags are static, so they must be cleared here or the next instance would start in
		// batch mode.
		mIsBatchDelete = false;
		isCheckAll = false;
	}

	/**
	 * Deletes rows off the main thread, then on the main thread dismisses the progress dialog,
	 * leaves batch mode and restarts the loader so the list reflects the deletions.
	 */
	private class DeleteMessagesTask extends
			AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			// When select-all is on, every row listed for the current address is deleted by its id.
			// The ids are collected before any delete, as a delete can reload the adapter.
			if (isCheckAll) {
				List<Long> allIds = new ArrayList<Long>();
				for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
					allIds.add(((GroupNotify) mAdapter.getItem(i)).getId());
				}
				for (Long id : allIds) {
					GroupChatUtils.deleteGroupMessageConversation(baseActivity, id);
				}
			} else {
				// Without select-all, only the rows whose isSelect is true are collected, again
				// before any delete.
				List<Long> mobileIds = new ArrayList<Long>();
				for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
					final GroupNotify notify = (GroupNotify) mAdapter.getItem(i);
					if (notify.isSelect()) {
                        mobileIds.add(notify.getId());
                    }
				}
				for (int i = 0; i < mobileIds.size(); i++) {
                    GroupChatUtils.deleteGroupMessageConversation(baseActivity,mobileIds.get(i));
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (deleteProgressDialog != null) {
				deleteProgressDialog.dismiss();
			}
			exitChooseModel();
			getLoaderManager().restartLoader(ID, null, GroupMessageFragment.this);

		}

	}

}
