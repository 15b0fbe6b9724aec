package com.welravio.rcs.ui.adapter.message.platform;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.PlatformInfo;

import java.util.ArrayList;

/**
 * The followed public accounts of PublicAccountListFragment in groups (business accounts, then the
 * others): a group row shows the group's name, a child row an account's logo, name and intro. It holds
 * the fragment's own lists, which the fragment refills before notifyDataSetChanged.
 */
public class PlatformExListAdapter extends BaseExpandableListAdapter {
	private final Context mContext;
	/**
	 * Parallel to mGroups: name i labels group i. Counts come from mGroups, so this list needs at
	 * least as many entries.
	 */
	private final ArrayList<String> mGroupNames;
	private final ArrayList<ArrayList<PlatformInfo>> mGroups;

	public PlatformExListAdapter(Context context, ArrayList<String> groupNames,
								 ArrayList<ArrayList<PlatformInfo>> groups) {
		mContext = context;
		mGroupNames = groupNames;
		mGroups = groups;
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mGroups.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupNames.get(groupPosition);
	}

	@Override
	public PlatformInfo getChild(int groupPosition, int childPosition) {
		return mGroups.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only the position inside the group, so ids repeat across groups; hasStableIds is false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.groupchat_main_item_group, null);
		}
		((TextView) convertView.findViewById(R.id.tv_groupname)).setText(mGroupNames.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
							 ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.sdk_item_account_list, null);
		}
		PlatformInfo info = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.textview_user_name)).setText(info.getName());
		((TextView) convertView.findViewById(R.id.textview_user_info)).setText(info.getContent());
		// Hidden on every bind, so a reused row never shows the follow button or the small logo.
		convertView.findViewById(R.id.button_attention).setVisibility(View.GONE);
		convertView.findViewById(R.id.imageview_user_logo).setVisibility(View.GONE);
		ImageView photo = (ImageView) convertView.findViewById(R.id.imageview_user_photo);
		// The placeholder is set first, so a reused row never shows the previous account's logo
		// while this one loads, or when it has none.
		photo.setImageResource(R.drawable.message_msglist_head_public);
		if (!TextUtils.isEmpty(info.getLogo())) {
			// Trimmed, since the stored logo address may carry spaces around it.
			ImageLoader.getInstance().displayImage(info.getLogo().trim(), photo);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable for taps on an account row to reach the list's child click
		// listener.
		return true;
	}
}
