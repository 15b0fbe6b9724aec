/*
 * Renders an expandable list in which each group is a MailInfo account showing its name, and each
 * child is a folder map that gives a name and two icon resource ids. The int array passed to the
 * constructor is kept, not copied, and read on every row render, so whoever holds the same array
 * moves the highlight by writing to it and refreshing the list. Every group expands to the same
 * children list, so one folder position shows up under each account.
 */
package com.chinamobile.email.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.todoview.R;

import java.util.List;
import java.util.Map;

public class FolderExpandableAdapter implements ExpandableListAdapter {
    private List<MailInfo> groups;
    /**
     * Each map must hold "name" as a String and "icon_gray" and "icon_blue" as Integer drawable
     * ids; one list serves every group.
     */
    private List<Map<String, Object>> children;
    // [0] = selected group, [1] = selected child
    private int[] selectedPosition;
    private Context context;
    
    public FolderExpandableAdapter(Context context, List<MailInfo> groups,
			List<Map<String, Object>> children, int[] selectedPosition) {
    	this.groups = groups;
    	this.context = context;
    	this.children = children;
    	// Storing the caller's array rather than a copy is what lets outside writes to
    	// selectedPosition show up on the next redraw.
    	this.selectedPosition = selectedPosition;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// groupPosition is ignored, so each group reports the full children list size.
		return children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children;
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
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new view is inflated only when no recycled one is given, so every branch below must
		// set both the icon and the color to clear state left from an earlier row.
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_email_user, null);
		}
		                    TextView textView = (TextView) convertView.findViewById(R.id.tv_user_name);
		                    ImageView imageView=convertView.findViewById(R.id.iv_sanjiao);
		                    textView.setText(groups.get(groupPosition).getName());
		                    if (isExpanded)
		                    {
		                    	imageView.setImageResource(R.drawable.icon_expend_down);
		                    }else {
							imageView.setImageResource(R.drawable.icon_expend_right);
						}
		                    // The group's name turns blue whenever its position equals the
		                    // selected group, whatever child is selected.
		                    if (selectedPosition[0] == groupPosition)
		                    {
		                        textView.setTextColor(Color.parseColor("#00bbff"));
		                    }
		                    else
		                    {
		                        textView.setTextColor(Color.parseColor("#666666")); 
		                    }
		                    return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_email_folder, null);
		}
		                    TextView textView = (TextView) convertView.findViewById(R.id.tv_name);
		                    ImageView imageView=convertView.findViewById(R.id.iv_icon);
		                    ImageView  iv_dui=convertView.findViewById(R.id.iv_dui);
		                    textView.setText((String) children.get(childPosition).get("name"));
		                    // The cast unboxes an Integer, so a missing key throws
		                    // NullPointerException and a non-Integer value throws
		                    // ClassCastException.
		                    int icon_gray = (int) children.get(childPosition).get("icon_gray");
		                    int icon_blue = (int) children.get(childPosition).get("icon_blue");
		                    // With selectedPosition {1, 2}, child 2 under group 1 gets the blue
		                    // icon and tick, while child 2 under group 0 stays gray because both
		                    // compare the group too.
		                    if (selectedPosition[0] == groupPosition && selectedPosition[1] == childPosition)
		                    {
		                        textView.setTextColor(Color.parseColor("#00bbff"));
		                        iv_dui.setVisibility(View.VISIBLE);
		                        imageView.setImageResource(icon_blue);
		                    }
		                    else
		                    {
		                        textView.setTextColor(Color.parseColor("#666666"));  
		                        // The tick must be hidden here, not only left alone, since a
		                        // recycled view may still show it; GONE also frees its space in
		                        // the row.
		                        iv_dui.setVisibility(View.GONE);
		                        imageView.setImageResource(icon_gray);
		                    }                   
		                    return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {

	}

	@Override
	public void onGroupCollapsed(int groupPosition) {

	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}

}
