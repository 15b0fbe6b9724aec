/*
 * Dialog that shows a title and a two-level list of strings. Groups with a matching entry in
 * childList expand in place, and the remaining groups act as plain actions. ExpandAdapter reads
 * the same lists passed to the constructor: group i is expandable exactly when i <
 * childList.size(). onCreate() installs click handlers that keep at most one group expanded,
 * tracked in expandPosition, and forward clicks on action groups and on children to the listeners
 * set through the two setters. Both handlers return true, so the list's built-in expand and
 * collapse handling never runs.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.business.R;

import java.util.List;

public class ExpandDialog extends BaseDialog {

    /**
     * -1 means no group is expanded. It is reset on collapse, so the next expansion has no earlier
     * group to close.
     */
    private int expandPosition = -1; /* 展开分组的位置 */
    private List<String> groupList;
    private List<List<String>> childList;
    private ExpandableListView mExpandListView;
    private Context mContext;
    private TextView titleView;
    private String title;
    /**
     * Receives clicks only for groups that have no child list; its return value is ignored.
     */
    private ExpandableListView.OnGroupClickListener onGroupClickListener;
    private ExpandableListView.OnChildClickListener onChildClickListener;

    public ExpandDialog(Context context, String title, List<String> groupList, List<List<String>> childList) {
        super(context, R.style.dialog_style);
        mContext = context;
        this.groupList = groupList;
        this.childList = childList;
        // The lists are stored as given and are read when onCreate() builds the adapter and on
        // every click.
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asp_contact_expanddialog);

        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText(title);

        mExpandListView = (ExpandableListView) findViewById(R.id.animatedExpandableListView);
        ExpandAdapter pHAdapter = new ExpandAdapter();
        mExpandListView.setAdapter(pHAdapter);
        mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // childList is dereferenced here, so it must be non-null once the dialog is shown.
                // Groups past its end are forwarded as actions.
                if (groupPosition < childList.size()) {
                    // Accordion behaviour. Example: with groups 0 and 1 both expandable, tapping 0
                    // expands it and stores 0; tapping 1 collapses 0, expands 1 and stores 1;
                    // tapping 1 again collapses it and stores -1.
                    if (mExpandListView.isGroupExpanded(groupPosition)) {
                        expandPosition = -1;
                        mExpandListView.collapseGroup(groupPosition);
                    } else {
                        if (expandPosition != groupPosition) {
                            mExpandListView.collapseGroup(expandPosition); /* 关闭上一次展开的分组 */
                        }
                        expandPosition = groupPosition; /* 记录本次展开的分组位置 */
                        mExpandListView.expandGroup(groupPosition);
                    }
                } else {
                    if (onGroupClickListener != null) {
                        onGroupClickListener.onGroupClick(parent, v, groupPosition, id);
                    }
                }
                // Returning true consumes the click, so the list does not toggle the group a
                // second time.
                return true;
            }
        });

        mExpandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                    long id) {
                if (onChildClickListener != null) {
                    onChildClickListener.onChildClick(parent, v, groupPosition, childPosition, id);
                }
                // Consumes the child click whatever the forwarded listener returns.
                return true;
            }
        });
    }


    class ExpandAdapter extends BaseExpandableListAdapter {


        @Override
        public int getGroupCount() {
            // A null list gives zero rows instead of failing.
            return groupList != null ? groupList.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Groups past the end of childList report no children, which is what makes them
            // non-expandable rows.
            return childList != null && groupPosition < childList.size() ? childList.get(groupPosition).size() : 0;
        }


        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }


        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childList.get(groupPosition).get(childPosition);
        }


        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and hasStableIds() returns false, so the list does not
            // depend on them across data changes.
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Child rows use the same Holder class but leave arrowImage null.
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(mContext, R.layout.asp_expanddialog_group_item, null);
                holder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow_image);
                holder.content = (TextView) convertView.findViewById(R.id.my_list_dialog_text);
                holder.bottomLine = convertView.findViewById(R.id.bottom_line);
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }

            // Only the last group hides its divider line.
            if (groupList != null && groupPosition == groupList.size() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            holder.content.setText(groupList.get(groupPosition));
            // Expandable groups get the normal background and an arrow pointing up when open and
            // down when closed. Action groups get the asp_common_list_item_bg_state background and
            // no arrow.
            if (groupPosition < childList.size()) {
                convertView.setBackground(mContext.getResources().getDrawable(R.drawable.list_item_bg_normal));
                holder.arrowImage.setVisibility(View.VISIBLE);
                if (isExpanded) {
                    holder.arrowImage.setImageResource(R.drawable.arrow_open_up);
                } else {
                    holder.arrowImage.setImageResource(R.drawable.arrow_open_down);
                }
            } else {
                holder.arrowImage.setVisibility(View.GONE);
                convertView.setBackground(
                        mContext.getResources().getDrawable(R.drawable.asp_common_list_item_bg_state));
            }
            return convertView;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(mContext, R.layout.asp_expanddialog_child_item, null);
                holder.content = (TextView) convertView.findViewById(R.id.my_list_dialog_text);
                holder.bottomLine = convertView.findViewById(R.id.bottom_line);
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }

            if (groupList != null && groupPosition == groupList.size() - 1) {
                if (childList != null && childPosition == childList.size() - 1) {
                    holder.bottomLine.setVisibility(View.GONE);
                } else {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            // getChildrenCount() returns 0 past the end of childList, so this guard matters only
            // if the list asks for a child it was never told about.
            if (groupPosition < childList.size()) {
                holder.content.setText(childList.get(groupPosition).get(childPosition));
            }
            return convertView;
        }

    }


    class Holder {
        ImageView arrowImage;
        TextView content;
        View bottomLine;
    }

    public void setOnGroupClickListener(ExpandableListView.OnGroupClickListener onGroupClickListener) {
        // Receives clicks only on groups that have no child list.
        this.onGroupClickListener = onGroupClickListener;
    }

    public void setOnChildClickListener(ExpandableListView.OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

}
