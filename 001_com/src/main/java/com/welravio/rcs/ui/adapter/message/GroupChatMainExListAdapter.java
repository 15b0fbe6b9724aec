/*
 * Feeds an ExpandableListView of group chats: mGroupNameList supplies the section headers and
 * mGroupInfoList, matched by index, the chats under each header. Counts and lookups treat a null
 * outer or inner list as empty. Ids are plain positions and hasStableIds is false, and both view
 * methods recycle rows through holders kept as view tags. Child rows show the chat name, an avatar
 * chosen by chat type, and a divider hidden only after the very last child.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.ixvono.business.model.GroupInfo;
import com.welravio.rcs.util.mesage.RcsMsgUtil;

import java.util.ArrayList;

public class GroupChatMainExListAdapter extends BaseExpandableListAdapter {

	private ArrayList<String> mGroupNameList;
	private ArrayList<ArrayList<GroupInfo>> mGroupInfoList;
	private LayoutInflater mInflater;
    private Context mContext;

	public GroupChatMainExListAdapter(Context context, ArrayList<String> groupNameList,
									  ArrayList<ArrayList<GroupInfo>> groupInfoList) {

		super();
        this.mContext = context;
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE, so this yields the context's
        // LayoutInflater.
        this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.mGroupNameList = groupNameList;
		this.mGroupInfoList = groupInfoList;
	}

	@Override
	public int getGroupCount() {
		return mGroupNameList == null ? 0 : mGroupNameList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		if (mGroupInfoList != null) {
			// A null inner list counts as zero children; the outer list is indexed directly, so it
			// needs an entry for every group position.
			ArrayList<GroupInfo> child = mGroupInfoList.get(groupPosition);
			count = child == null ? 0 : child.size();
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupNameList == null?null:mGroupNameList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A null outer or inner list gives null instead of throwing; the child index itself is not
		// range-checked.
		return mGroupInfoList == null||mGroupInfoList.get(groupPosition) == null ? null : mGroupInfoList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view,
							 ViewGroup viewGroup) {

		GroupViewHolder holder;
		if (view == null) {
			holder = new GroupViewHolder();
			view = mInflater.inflate(
					R.layout.groupchat_main_item_group, viewGroup, false);
			holder.indicator = (ImageView) view
					.findViewById(R.id.iv_groupindicator);
			holder.name = (TextView) view.findViewById(R.id.tv_groupname);
			view.setTag(holder);
		} else {
			holder = (GroupViewHolder) view.getTag();
		}

		// The size check skips binding for a position past the names list; the arrow reflects the
		// expanded state passed in.
		if (mGroupNameList != null && mGroupNameList.size() > groupPosition) {
			if (isExpanded) {
				holder.indicator.setImageResource(R.drawable.icon_arrow_down);
			} else {
				holder.indicator.setImageResource(R.drawable.icon_arrow_right);
			}

			holder.name.setText(mGroupNameList.get(groupPosition));
		}

		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup viewGroup) {
		final ChildViewHolder holder;

		if (view == null) {
			holder = new ChildViewHolder();
			
			view = mInflater.inflate(R.layout.group_list_item, viewGroup,
					false);
			holder.letter = (TextView) view
					.findViewById(R.id.tv_group_word);
			holder.groupPhoto = (ImageView) view
					.findViewById(R.id.iv_group_photo);
			holder.name = (TextView) view.findViewById(R.id.tv_group_name);
            holder.companyImage=(ImageView) view.findViewById(R.id.conversation_company_group_imageview);
			holder.divider = view.findViewById(R.id.line_groupchat_child);
			view.setTag(holder);
		} else {
			holder = (ChildViewHolder) view.getTag(); 
		}
		
		GroupInfo child = null;
		GroupInfo preChild = null;

		ArrayList<GroupInfo> groupInfos = null;
		// The child and its predecessor are looked up with bounds checks; preChild stays null for
		// the first child of a group.
		if(mGroupInfoList != null && mGroupInfoList.size() > groupPosition){
			groupInfos = mGroupInfoList.get(groupPosition);
			if(groupInfos != null && groupInfos.size() > childPosition){
				child = groupInfos.get(childPosition);				
				if(childPosition > 0)
					preChild = groupInfos.get(childPosition - 1);
			}
		}

		if (child != null) {
			String letter = child.getLetter();
			holder.letter.setText(letter);
			if (preChild != null && preChild.getLetter().equals(letter)) {				
				holder.letter.setVisibility(View.GONE);			
			} else {
				holder.letter.setVisibility(View.GONE);
			}
			String contactName;
			contactName = child.getPerson();
			holder.name.setText(contactName);
            // Type 2 chats show the enterprise default photo and the company badge, with the
            // address stored on the ImageView under the glide_image_id key; other chats load their
            // avatar through RcsMsgUtil.getGroupAvatars.
            if (child.getType() == 2) {
                holder.groupPhoto.setImageResource(R.drawable.enterprise_default_photo);
                holder.groupPhoto.setTag(R.id.glide_image_id,child.getAddress());
                holder.companyImage.setVisibility(View.VISIBLE);
            } else {
                RcsMsgUtil.getGroupAvatars(mContext, child.getAddress(), holder.groupPhoto);
                holder.companyImage.setVisibility(View.GONE);
            }
			// 最后一项隐藏分隔线
			if(childPosition == groupInfos.size() -1
					&& groupPosition == mGroupInfoList.size() - 1){
				// Example: with 3 groups, the divider is hidden only on the last child of group 2;
				// the last child of group 0 keeps it because another group header follows.
				holder.divider.setVisibility(View.GONE);
			}else{
				holder.divider.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected.
		return true;
	}

	private class GroupViewHolder {
		ImageView indicator;
		TextView name;
	}

	private class ChildViewHolder {
		TextView letter;
		ImageView groupPhoto;
		TextView name;//群组名称
		ImageView companyImage;//企业群组的小图标
		View divider;//分割线
	}
}
