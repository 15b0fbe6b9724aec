/*
 * Shows one address's message thread in a list that a loader fills with the newest rows, and lets
 * the user delete messages they have chosen. The action bar and loader are set up on resume and
 * the loader is torn down on stop; on pause the conversation is marked seen and its unread count
 * is updated. Each finished load restarts the loader with a time bound taken from the adapter and
 * keeps the list scrolled in place. Deletion runs on a worker thread that first stops the loader
 * and audio playback, then hands control back to the main thread to reload and reset choose mode.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.adapter.message.MessageCursorLoader;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;
import com.welravio.rcs.util.mesage.RcsAudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class OAMessageEditFragment extends BaseMessageFragment
		implements LoaderManager.LoaderCallbacks<Cursor> {
	public static final String TAG = "OAMessageEditFragment";
	/**
	 * Drawn once when the class loads, so every instance of this fragment shares the same loader
	 * id.
	 */
	public static final int ID = new Random(System.currentTimeMillis())
			.nextInt();
	private Intent intent;
	private TextView tvTitle;
	private View actionView;
	private String contactName;
	/**
	 * Row limit for the loader query; it starts at 10 and each load-more call adds 10.
	 */
	private int mMessageLoadCount = 10;
	protected long loadTime = 0;
	/**
	 * Adapter size before a load-more, used to keep the same message in view once the larger
	 * result arrives.
	 */
	private int mLastVisitialPosition;
	private long debugTime;
	private DeleteOprationDialog deleteDialog;
	private DeleteProgressDialog deleteProgressDialog;
	private boolean isFirstLoading;
	private DeleteOprationDialog deleteOprationDialog;

	@Override
	public void initData() {
		intent = baseActivity.getInfoByIntent();
		// The extras bundle is read without a null check, so a non-null intent must carry extras.
		conversationType = 638;
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			address = bundle.getString("address");
			contactName = bundle.getString("contactName");
		}
		super.initData();
	}
	
	@Override
	protected void setupViews() {
		super.setupViews();
		// The bottom bar stays hidden until choose mode shows it.
		mBottom_layout.setVisibility(View.GONE);
	}
	
	@Override
	public void setChooseModel(boolean isChooseModel) {
		if (isChooseModel) {
			mBottom_layout.setVisibility(View.VISIBLE);
		} else {
			mBottom_layout.setVisibility(View.GONE);	
		}
		super.setChooseModel(isChooseModel);
	}
	@Override
	public void onResume() {
		super.onResume();
		setTitle();
		// initLoader reuses an existing loader with this id, so resuming does not force a fresh
		// query.
		getLoaderManager().initLoader(ID, null, this);
	}

	@Override
	public void onPause() {
		// With an empty address there is no conversation to update, so both calls are skipped.
		if (!StringUtil.isEmpty(address)) {
			ConversationUtils.updateSeen(baseActivity,
					1, address, null);
			ConversationUtils.updateUnreadCount(baseActivity, address);
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The loader is destroyed here and created again in onResume, so no query runs while the
		// fragment is stopped.
		getLoaderManager().destroyLoader(ID);
		if (deleteOprationDialog != null && deleteOprationDialog.isShowing()) {
			deleteOprationDialog.dismiss();
		}
	}
	private void setTitle() {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		mActionBar = getActivity().getActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		actionView = inflater.inflate(R.layout.action_bar_file_more, null);
		((ViewGroup) actionView).removeView(actionView
				.findViewById(R.id.imagebutton_file_more));
		mActionBar.setCustomView(actionView);
		actionView.findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().onBackPressed();
					}

				});
		tvTitle = (TextView) actionView
				.findViewById(R.id.textview_action_bar_title);
		tvTitle.setText(contactName);
	}
	
	@Override
	public void onLoadFinished(Cursor data) {
		LogF.w(TAG, "MessageEditorFragment: onLoadfinish");
	}

	@Override
	public void notifyDatasetChanged() {

	}

	@Override
	protected void changeMsgFragment(Message info) {
	}
	
	public boolean isCheckAll(){
		return false;
	}
	@Override
	protected void deleteMulitMsgDialog() {
		// The dialog text includes how many messages are chosen in the adapter.
		deleteOprationDialog = new DeleteOprationDialog(baseActivity, getString(R.string.delete),
				getString(R.string.conversation_delete_msg_dialog,
						mAdapter.getChooseSize()));
		deleteOprationDialog.setPositiveName(getString(R.string.delete));
		deleteOprationDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
			@Override
			public void onClick() {
				deleteProgressDialog = new DeleteProgressDialog(baseActivity, null);
				deleteProgressDialog.show();
				DeleteMessagesTask task = new DeleteMessagesTask();
				// Stops the loader and audio playback on the calling thread before the worker
				// starts deleting.
				task.releaseResources();
				task.start();
				YoushuUtil.onEventVersionNew(baseActivity, "oa", "000004");
			}
		});
		deleteOprationDialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
			@Override
			public void onClick() {
				YoushuUtil.onEventVersionNew(baseActivity, "oa", "000005");
			}
		});
		deleteOprationDialog.show();
	}

	@Override
	protected void setupMsgList() {
		mAdapter.setCallback(this);
		mAdapter.setConversationType(conversationType);
		ListView listView = mListView.getListView();
		// Normal transcript mode scrolls to the bottom on new data only when the list is already
		// showing its last row.
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		listView.setAdapter(mAdapter);
	}

	@Override
	protected void sendAudioMsg(String audioPath, long audioTime) {
		// Audio is sent only while logged in; the conversation type picks the group or one-to-one
		// sender, and the duration is read from the file itself.
		if(!UILoginLogic.isLogined()) {
			ToastHelper.showToast(baseActivity, getString(R.string.network_status_error_toast));
		} else if (conversationType == 6) {
			MessageSender.sendGroupAudioMessage(address, audioPath, FileUtil.getDuring(audioPath));
		} else {
			MessageSender.sendAudioMessage(address, audioPath, FileUtil.getDuring(audioPath));
		}
	}

	@Override
	protected void updateConversationType(int type) {

	}

	@Override
	protected void setOnClick(View view) {

	}

	@Override
	protected void loadMoreMessage() {

		// Example: after two calls the limit is 30; restarting makes onCreateLoader build a new
		// query with that limit.
		mMessageLoadCount = mMessageLoadCount + 10;
		loadTime = 0;
		getLoaderManager().restartLoader(ID, null, this);
		mLastVisitialPosition = mAdapter.getCount();
	}

	@Override
	protected void loadMorePreMessage() {
	}

	@Override
	protected void sendMessageClick() {
		Editable editable = mContentEditText.getText();
		// Whitespace-only input is refused with a toast and the text box keeps its contents.
		if(TextUtils.isEmpty(editable.toString().trim())) {
			ToastHelper.showToast(baseActivity,
					"\u4e0d\u80fd\u53d1\u9001\u7a7a\u767d\u6d88\u606f");
		} else {
			LogF.d(TAG, "message content : " + editable + " address :"
					+ address);
			MessageSender.sendMessage(address, editable.toString());
			mContentEditText.setText("");
			
			if (draftMessage != null) {
				// The draft's address is normalized first so the draft lookup matches how drafts
				// are stored.
				draftMessage.setAddress(NumberUtils.getPhone(address));
				MessageUtils.deleteDraft(baseActivity, draftMessage);
				draftMessage = null;
			}
			mAdapter.notifyDataSetChanged();
			// Selecting one past the last row scrolls the list to its end.
			mListView.setSelection(mAdapter.getCount());
		}
	}
	@Override
	protected boolean storeDraftMessage() {
		return false;
	}
	
	@Override
	protected void setAddress(String address) {
	}
	
	@Override
	public void onDataLoadFinish() {
		super.onDataLoadFinish();

		if (isFirstLoading) {
			// On the first load the list jumps to the newest message and the saved position is
			// reset.
			mListView.setSelection(mAdapter.getCount());
			isFirstLoading = false;
			mLastVisitialPosition = 0;
		} else if (loadTime < Integer.MAX_VALUE) {
			// Keeps the earlier top row in view; example: 10 rows before load-more and 20 after
			// selects row 10.
			mListView.setSelection(mAdapter.getCount() - mLastVisitialPosition);
		}

		if (mAdapter.getCount() > 0) {
			if (loadTime < Integer.MAX_VALUE) {
				// Picks the oldest row of the latest page; example: 25 rows with a limit of 20
				// gives index 5, while 8 rows clamps to index 0.
				int index = mAdapter.getCount() - mMessageLoadCount;
				if (index < 0) {
					index = 0;
				}
				final Message item = mAdapter.getItem(index);

				LogF.w(TAG, "first init loadTime:" + item.toString());
				// Bound is 50 ms before that message's date.
				loadTime = item.getDate() - 50;
				// restartLoader needs the fragment attached to its activity, so it is skipped once
				// detached.
				if (isAdded()) {
					getLoaderManager().restartLoader(ID, null,
							OAMessageEditFragment.this);
				}
			}
		} else {
			loadTime = 0L;
		}
		LogF.d("TIME", "MessageEditorFragment.onDataLoadFinish:"
				+ (SystemClock.uptimeMillis()));
		LogF.d(TAG, "loadData use time: "
				+ (SystemClock.uptimeMillis() - debugTime) + " ms");
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		LogF.d("TIME",
				"MessageEditorFragment.onCreateLoader:"
						+ SystemClock.uptimeMillis());
		String select = null;

		// Without an address the query must match nothing
		if (!StringUtil.isEmpty((address))) {
			// Matches the normalized address and leaves out rows whose type is 3.
			select = Conversations.buildAddressSelection(NumberUtils.getPhone(address))
					+ " AND type<>3";
		} else {
			select = "0=1";
		}

		MessageCursorLoader cl = new MessageCursorLoader(getActivity());
		// Newest first, capped at the current load count; example: a count of 10 yields "date DESC
		// LIMIT 10".
		String sortAndLimit = String.format("date DESC LIMIT %s",
				mMessageLoadCount);
		cl.setQueryParams(new MessageCursorLoader.QueryParams(
				Conversations.Messages.CONTENT_URI, new String[] { "_id", "1 AS box_type",
						"msg_id", "thread_id", "address", "person", "body",
						"date", "type", "status", "read", "locked",
						"error_code", "ext_url", "ext_short_url", "ext_title",
						"ext_file_name", "ext_file_path", "ext_thumb_path",
						"ext_size_descript", "ext_file_size", "ext_down_size",
						"seen", "send_address", "pa_uuid", "xml_content",
						"title", "anim_id", "author", "sub_img_path",
						"sub_original_link", "sub_source_link", "sub_title",
						"sub_url", "sub_body", "address_id",
						"message_receipt", "show_send" }, select, null,
				sortAndLimit));
		return cl;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		LogF.w(TAG, "onLoadfinish: CursorLoader init expends time: "
				+ (SystemClock.uptimeMillis() - debugTime) + " ms" + " address="
				+ address + " count=" + (data == null ? "null" : data.getCount()));
		debugTime = SystemClock.uptimeMillis();
		LogF.d("TIME", "MessageEditorFragment.onLoadFinish:" + debugTime);
		// Records which address the adapter is now showing, in a field shared with the base class.
		staticAddress = address;
		// changeCursor swaps in the new cursor and closes the old one.
		mAdapter.changeCursor(data);
		mListView.donePulldownRefresh();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		loader.reset();
	}

	@Override
	protected void showSpeaker(boolean isShow) {
	}
	
	private class DeleteMessagesTask extends Thread {

		@Override
		public void run() {
			deleteSelectedMessages();
			// Adapter and dialog work must happen on the UI thread, so the finish step is posted
			// to the main looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					onDeleteFinished();
				}

			});
		}

		private void deleteSelectedMessages() {
			MsgPerformenceLog.start("BatchDelete");
			// isCheckAll always returns false here, so deletion always takes the per-message path
			// below.
			if (isCheckAll()) {
				ConversationUtils.delete(baseActivity, 256,
						address, ConvCache.get().getThreadId(address),
						true);
			} else {
				HashMap<Integer, List<Long>> needDeleteIds = new HashMap<Integer, List<Long>>();
				// Walks the adapter from last to first and groups chosen ids by box type.
				for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
					Message item = mAdapter.getItem(i);
					if(item.isSelect()) {
						int boxType = item.getBoxType();
						// Messages whose box type has bit 0x200 set are deleted one at a time with
						// their own box type and never enter the batches.
						if ((boxType & 0x200) > 0) {
							MessageUtils.delete(baseActivity, item.getId(), item.getBoxType());
						} else {
							List<Long> ids = needDeleteIds.get(item.getBoxType());
							if (ids == null) {
								ids = new ArrayList<Long>();
							}
							ids.add(item.getId());
							// The list is put back under the same key it was read from, so a new
							// list is stored and an existing one is simply replaced by itself.
							needDeleteIds.put(boxType, ids);
						}
					}
				}
				Set<Map.Entry<Integer, List<Long>>> entrys = needDeleteIds
						.entrySet();
				for (Map.Entry<Integer, List<Long>> entry : entrys) {
					int boxType = entry.getKey();
					List<Long> ids = entry.getValue();
					// Delete in batches of at most maxSize ids
					final int maxSize = 20;
					// Splits each group into slices of up to maxSize; example: 45 ids give batches
					// of 20, 20 and 5, and an empty list gives no call.
					for (int j = 0; j < ids.size();) {
						List<Long> deletes = new ArrayList<Long>(maxSize);
						while (j < ids.size()) {
							deletes.add(ids.get(j));
							j++;
							if (deletes.size() >= maxSize) {
								break;
							}
						}
						MessageUtils.deletebatch(baseActivity, deletes,
								256);
					}
				}
			}
			MsgPerformenceLog.end("BatchDelete");
		}

		private void releaseResources() {
			getLoaderManager().destroyLoader(ID);
			RcsAudioPlayer.getInstence().stop();
		}

		private void onDeleteFinished() {
			if (deleteProgressDialog != null) {
				deleteProgressDialog.dismiss();
			}
			if (baseActivity != null) {
				// Leaving choose mode happens only while an activity is attached; the adapter
				// refresh still runs either way.
				mAdapter.setChooseModel(false);
			}
			mAdapter.notifyDataSetChanged();
			// The loader was destroyed before deleting, so this creates it again and reloads the
			// thread without the deleted rows.
			getLoaderManager().initLoader(ID, null, OAMessageEditFragment.this);
			if (baseActivity != null) {
				ToastHelper.showToast(baseActivity, 
						getString(R.string.delete_success));
			}
		}

	}

}
