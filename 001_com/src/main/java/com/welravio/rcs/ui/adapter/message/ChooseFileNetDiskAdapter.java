/*
 * Feeds a ListView with cloud-disk file nodes from a list the caller owns, and tracks one selected
 * position. getView reuses row holders. Folders get a folder icon and no checkbox, size or date;
 * files get the thumbnail loaded from a remote address when the name has an image or video
 * extension. select stores a position and redraws, while getSelectedItem and getSelect read it
 * back, with -1 meaning none. The class also orders Files with directories first, then by name
 * ignoring case.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.welravio.rcs.R;
import com.welravio.rcs.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class ChooseFileNetDiskAdapter extends BaseAdapter implements
		Comparator<File> {
	private static final String TAG = "ChooseFileNetDiskAdapter";

	private Context mContext;
	/**
	 * Shared by reference with the caller, so getCount follows that list's size and changes to it
	 * show after notifyDataSetChanged.
	 */
	ArrayList<McloudFileNode> mList;

	private LayoutInflater mInflater;
	/**
	 * -1 means no row is selected; any other value is a list position and is only checked against
	 * the list bounds in getSelect.
	 */
	private int temp = -1;// 选中项

	public ChooseFileNetDiskAdapter(Context context,
			ArrayList<McloudFileNode> list) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(mContext);
		// Each displayer call replaces the previous one, so only the fade-in displayer with a 0 ms
		// duration ends up in the options; RGB_565 uses half the bytes per pixel of ARGB_8888.
		showOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.message_files_icon_content_photo)
				.showImageOnFail(R.drawable.message_files_icon_unknownfiles)
				.showImageOnLoading(R.drawable.message_files_icon_unknownfiles)
				.resetViewBeforeLoading(false).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.displayer(new RoundedBitmapDisplayer(0))
				.displayer(new FadeInBitmapDisplayer(0)).build();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public McloudFileNode getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Keeps a row's child views in the view tag, so reused rows skip findViewById.
	 */
	private static class ViewHolder2 {
		TextView fileName;
		TextView fileSize;
		TextView createTime;
		ImageView icon;
		CheckBox checkBox;
	}

	private DisplayImageOptions showOptions = null;

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = mInflater.inflate(R.layout.choose_file_list_item,
					null);
			holder.fileName = (TextView) convertView
					.findViewById(cn.com.prinofen.nfa.R.id.tv_file_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_choose_icon);
			holder.fileSize = (TextView) convertView
					.findViewById(R.id.textview_file_size);
			holder.createTime = (TextView) convertView
					.findViewById(R.id.textview_create_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		// Cancels any thumbnail load still pending on a reused row, so an image meant for an
		// earlier position cannot land in this one.
		ImageLoader.getInstance().cancelDisplayTask(holder.icon);
		McloudFileNode node = mList.get(position);
		holder.fileName.setText(node.name);
		if (!node.isFile) {
			holder.checkBox.setVisibility(View.GONE);
			holder.createTime.setVisibility(View.GONE);
			holder.fileSize.setVisibility(View.GONE);
			holder.icon.setImageResource(R.drawable.message_files_icon_folder);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(false);
			holder.createTime.setVisibility(View.VISIBLE);
			holder.fileSize.setVisibility(View.VISIBLE);
			holder.createTime.setText(formatFileTime(node.createTime));
			holder.fileSize.setText(StringUtil.formetFileSize(node.size));
			// The generic icon is set first and remains when the extension is not in the list
			// below.
			holder.icon
					.setImageResource(R.drawable.message_files_icon_unknownfiles);
			// Suffix matching is exact per spelling listed: "a.png" and "a.PNG" match, "a.Png"
			// does not.
			if ((node.name.endsWith(".png") || node.name.endsWith(".PNG")
					|| node.name.endsWith(".jpg") || node.name.endsWith(".JPG")
					|| node.name.endsWith(".jpeg") || node.name
						.endsWith(".JPEG") || node.name.endsWith(".GIF")
					|| node.name.endsWith(".gif") || node.name.endsWith(".bmp")
					|| node.name.endsWith(".BMP") || node.name.endsWith(".rmvb")
					|| node.name.endsWith(".RMVB") || node.name.endsWith(".mp4")
					|| node.name.endsWith(".MP4") || node.name.endsWith(".3gp")
					|| node.name.endsWith(".3GP") || node.name.endsWith(".WMV")
					|| node.name.endsWith(".wmv") || node.name.endsWith(".AVI")
					|| node.name.endsWith(".avi") || node.name.endsWith(".mov")
					|| node.name.endsWith(".MOV") || node.name.endsWith(".FLV") || node.name
						.endsWith(".flv"))
					&& !node.name.endsWith(".tmp")) {
				ImageLoader.getInstance().displayImage(node.thumbnailURL,
						holder.icon, showOptions);
			}
		}
		// Replaces the unchecked state set above, so the box reflects only temp and nothing left
		// over from a reused view.
		if (position == temp) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}

	/**
	 * Parses the time text with the pattern yyyyMMddHHmmSS and reformats it through StringUtil.
	 * Null or unparsable input is logged and returns an empty string.
	 */
	private String formatFileTime(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmSS");
		String createTime = "";
		try {
			Date d = format.parse(time);
			createTime = StringUtil.formatFileTime(d);
		} catch (Exception e) {
			Log.e(TAG, "parse time String error : " + e.getMessage());
		}
		return createTime;
	}

	/**
	 * Puts a directory before a file; two directories or two files compare by name ignoring case,
	 * so "b" and "B" are equal.
	 */
	@Override
	public int compare(File f1, File f2) {
		if (f1.isDirectory() && !f2.isDirectory()) {
			return -1;
		} else if (!f1.isDirectory() && f2.isDirectory()) {
			return 1;
		} else {
			return f1.getName().compareToIgnoreCase(f2.getName());
		}
	}

	public void select(int item) {
		temp = item;
		notifyDataSetChanged();
	}

	public int getSelectedItem() {
		return temp;
	}

	/**
	 * Returns null when nothing is selected or when temp is past the end, for example after the
	 * list was cleared.
	 */
	public McloudFileNode getSelect() {
		if (temp >= 0 && temp < mList.size()) {
			return mList.get(temp);
		} else {
			return null;
		}
	}
}
