package com.welravio.rcs.ui.fragment.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.message.ChooseLocalFileActivity;
import com.welravio.rcs.ui.adapter.message.ChooseFileListAdapter;
import com.welravio.rcs.ui.adapter.message.ChooseFileListAdapter.ListItem;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.util.AndroidUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone's own files, folder by folder from the storage's root: a tap on a folder opens it, a
 * tap on a file chooses it, and "send" hands the chosen file back (as the result's data, a file
 * Uri) to whoever opened the chooser. Back goes up a folder, and leaves the chooser at the root.
 */
public class ChooseFileFragment extends BaseFragment implements View.OnClickListener {

	private File mRoot;
	private File mCurrentDir;
	private File mSelected;
	private final List<File> mFiles = new ArrayList<File>();
	private ChooseFileListAdapter mAdapter;
	private View mRootView;
	private TextView mTitle;
	private TextView mSend;

	@Override
	public void initData() {
		// The storage root is where back stops and where the title reads as the chooser's title
		// instead of a folder name.
		mRoot = Environment.getExternalStorageDirectory();
		mCurrentDir = mRoot;
		mAdapter = new ChooseFileListAdapter(getActivity());
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The list view is built once and reused when the fragment's view is made again.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.choose_local_file, container, false);
			ListView list = (ListView) mRootView.findViewById(R.id.listview_local_files);
			list.setAdapter(mAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position indexes mFiles, which listDir fills in the same order as the
					// adapter's items.
					open(mFiles.get(position));
				}
			});
		}
		// The title bar belongs to the activity, so its views and listeners are bound again on
		// each call. The activity must be a ChooseLocalFileActivity.
		View bar = ((ChooseLocalFileActivity) getActivity()).mCustomView;
		mTitle = (TextView) bar.findViewById(R.id.textview_action_bar_title);
		mSend = (TextView) bar.findViewById(R.id.imagebutton_choose_file_cancel);
		mSend.setOnClickListener(this);
		bar.findViewById(R.id.btn_back).setOnClickListener(this);
		// Listing the current folder again keeps the user where they were, but clears any chosen
		// file.
		listDir(mCurrentDir);
		return mRootView;
	}

	/** Shows dir's folders, then its files, each group by name. */
	private void listDir(File dir) {
		mCurrentDir = dir;
		// A new folder drops the choice, so send stays disabled until a file is tapped.
		mSelected = null;
		mSend.setEnabled(false);
		mTitle.setText(dir.equals(mRoot) ? getString(R.string.choose_local_file_title) : dir.getName());
		List<File> dirs = new ArrayList<File>();
		List<File> files = new ArrayList<File>();
		// listFiles gives null for a folder that can't be read; it then shows as empty.
		File[] children = dir.listFiles();
		if (children != null) {
			for (File f : children) {
				if (!f.isHidden()) {
					(f.isDirectory() ? dirs : files).add(f);
				}
			}
		}
		// File sorts by path, which within one folder means by name, case-sensitive on Android.
		// For example, "Zeta" comes before "alpha".
		Collections.sort(dirs);
		Collections.sort(files);
		mFiles.clear();
		mFiles.addAll(dirs);
		mFiles.addAll(files);
		List<ListItem> items = new ArrayList<ListItem>();
		for (File f : mFiles) {
			items.add(new ListItem(f.getName(), getResources().getDrawable(
					f.isDirectory() ? R.drawable.choose_file_folder : R.drawable.choose_file_file)));
		}
		mAdapter.setListItems(items);
	}

	private void open(File file) {
		if (file.isDirectory()) {
			listDir(file);
		} else {
			// Choosing a file stays in the folder; tapping another file replaces the choice.
			mSelected = file;
			mTitle.setText(file.getName());
			mSend.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// This id is the send button.
		if (id == R.id.imagebutton_choose_file_cancel) {
			// Send does nothing until a file is chosen.
			if (mSelected != null) {
				Activity activity = getActivity();
				activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mSelected)));
				activity.finish();
			}
		} else if (id == R.id.btn_back) {
			// The title's back acts like the system back: it goes up a folder, or leaves the
			// chooser at the root.
			if (!onBackPressed()) {
				AndroidUtil.onTitleBackPressed(getActivity());
			}
		}
	}

	/** Goes up a folder; at the storage's root the chooser closes (false). */
	@Override
	public boolean onBackPressed() {
		// A null parent stops at the top of the filesystem as well.
		if (mCurrentDir.equals(mRoot) || mCurrentDir.getParentFile() == null) {
			return false;
		}
		listDir(mCurrentDir.getParentFile());
		return true;
	}
}
