package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.business.model.schedulemsg.ScheduleMsgModel;
import com.welravio.rcs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The scheduled messages: each row its send time, receivers and text. A tap opens the message; in delete mode a
 * tap chooses it, and the delete bar shows how many are chosen.
 */
public class TimeListAdapter extends BaseAdapter {

    public interface TimeListListener {
        boolean onItemLongClick(View view, int position);

        void showTimeMsgDetail(ScheduleMsgModel model);

        void setMenuIconAllSelected();

        void setMenuIconNoAllSelected();
    }

    private final Context mContext;
    private final LinearLayout mLLDelete;
    private final Button mBtnDelete;
    private final List<ScheduleMsgModel> mList;
    private final TimeListListener mListener;
    /**
     * The chosen messages, matched by ScheduleMsgModel's equals in contains and remove.
     */
    private final List<ScheduleMsgModel> mSelected = new ArrayList<>();
    private boolean mDeleteMode;

    public TimeListAdapter(Context context, LinearLayout llDelete, Button btnDelete, List<ScheduleMsgModel> list,
                           TimeListListener listener) {
        mContext = context;
        mLLDelete = llDelete;
        mBtnDelete = btnDelete;
        // A null list becomes an empty list of the adapter's own, so the counts below never meet
        // null.
        mList = list != null ? list : new ArrayList<ScheduleMsgModel>();
        mListener = listener;
    }

    /** Delete mode on or off; leaving it forgets the choice. */
    public void changeModle(boolean deleteMode) {
        // The delete bar follows this flag in updateDeleteBar, so the flag must be set first.
        mDeleteMode = deleteMode;
        if (!deleteMode) {
            mSelected.clear();
        }
        updateDeleteBar();
        notifyDataSetChanged();
    }

    public void selectAll() {
        // Cleared first so nothing is chosen twice. Every row is then chosen, in list order.
        mSelected.clear();
        mSelected.addAll(mList);
        updateDeleteBar();
        notifyDataSetChanged();
    }

    public void selectCancel() {
        mSelected.clear();
        updateDeleteBar();
        notifyDataSetChanged();
    }

    public List<ScheduleMsgModel> getSelcetDeleteTimeList() {
        // This is the live list, not a copy; a later tap, selectAll or selectCancel changes what
        // the caller holds.
        return mSelected;
    }

    private void updateDeleteBar() {
        mLLDelete.setVisibility(mDeleteMode ? View.VISIBLE : View.GONE);
        mBtnDelete.setEnabled(!mSelected.isEmpty());
        // With three chosen, the button reads the delete text followed by "(3)"; with none it is
        // disabled and plain.
        mBtnDelete.setText(mSelected.isEmpty() ? mContext.getString(R.string.delete)
                : mContext.getString(R.string.delete) + "(" + mSelected.size() + ")");
        // An empty list never counts as all chosen, so the menu shows not-all when there are no
        // rows.
        if (!mList.isEmpty() && mSelected.size() == mList.size()) {
            mListener.setMenuIconAllSelected();
        } else {
            mListener.setMenuIconNoAllSelected();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ScheduleMsgModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.time_message_list_item, parent, false);
        }
        final ScheduleMsgModel model = getItem(position);
        StringBuilder receivers = new StringBuilder();
        if (model.getReceivers() != null) {
            for (ScheduleMsgModel.Receivers receiver : model.getReceivers()) {
                // Receivers are joined with commas and no leading comma, for example
                // "139...,138...".
                if (receivers.length() > 0) {
                    receivers.append(',');
                }
                String num = receiver.getNum();
                // Drops the 7-character "tel:+86" prefix: "tel:+8613800000000" shows as
                // "13800000000". Other numbers are shown as stored.
                receivers.append(num != null && num.startsWith("tel:+86") ? num.substring(7) : num);
            }
        }
        ((TextView) convertView.findViewById(R.id.time_message_receivers)).setText(receivers);
        ((TextView) convertView.findViewById(R.id.time_message_send_time)).setText(model.getSendTime());
        ((TextView) convertView.findViewById(R.id.time_message_content)).setText(model.getContent());
        CheckBox check = (CheckBox) convertView.findViewById(R.id.time_message_check);
        check.setVisibility(mDeleteMode ? View.VISIBLE : View.GONE);
        // Set on every bind because rows are reused; otherwise a recycled row would keep another
        // message's check.
        check.setChecked(mSelected.contains(model));
        // Replaced on every bind so the tap acts on this row's message, not the one a recycled
        // view last showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDeleteMode) {
                    mListener.showTimeMsgDetail(model);
                    return;
                }
                // Toggles the choice: remove returns false when the message wasn't chosen, and
                // then it is added.
                if (!mSelected.remove(model)) {
                    mSelected.add(model);
                }
                updateDeleteBar();
                notifyDataSetChanged();
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is the one captured when this row was last bound.
                return mListener.onItemLongClick(v, position);
            }
        });
        return convertView;
    }
}
