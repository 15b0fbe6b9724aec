/*
 * Shows a centred, dimmed dialog with an optional title and a list of option strings. Tapping
 * outside cancels the dialog. Tapping a row dismisses the dialog first. Then it passes the row's
 * text, the row's position and the address given to the constructor to the listener, if one is
 * set. A single-option list gets extra vertical margins.
 */
package com.cmcc.cmrcs.android.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmic.module_base.R;

public class GroupMemberOperationDialog extends Dialog {
    private OnOprationItemClickListener mOnOprationItemClickListener;
    private OprationAdapter adapter;
    /**
     * -1 matches no row, and nothing here changes it, so isEnabled returns true for every row.
     */
    private int mEnablePosition = -1;
    private ListView listView;
    private final String title;

    public GroupMemberOperationDialog(Context context, String title, CharSequence[] charSequence, final String address) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.ui_dialog_operation_group_member);
        listView = (ListView) findViewById(R.id.lv_opration_list);
        TextView titleView = (TextView) findViewById(R.id.text_title);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(listView.getLayoutParams());
        // charSequence must not be null, because its length is read here, before the adapter's
        // null check. With exactly one option, the list gets 10dp top and bottom margins.
        if(charSequence.length==1){
            int tenDp2Px = AndroidUtil.dip2px(context, 10.0f);
            lp.setMargins(0,tenDp2Px,0,tenDp2Px);
            listView.setLayoutParams(lp);
        }
        // A null or empty title leaves the title view as the layout defines it; only a non-empty
        // title is set and made visible.
        if (!android.text.TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        this.title = title;
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        android.view.WindowManager.LayoutParams params = window
                .getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 0.5f;
        window.setGravity(Gravity.CENTER);
        window.setLayout(android.view.WindowManager.LayoutParams.WRAP_CONTENT,android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        // The new alpha and dim values apply only once the params are written back.
        window.setAttributes(params);

        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        adapter = new OprationAdapter(context, charSequence);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // The dialog is dismissed even when no listener is set or the row text is empty.
                dismiss();
                if (mOnOprationItemClickListener != null) {
                    // The option text is read from the row view, because getItem returns null.
                    TextView text = (TextView) v.findViewById(R.id.tv_view);
                    String temp = null;
                    if (text != null) {
                        temp = text.getText().toString();
                    }
                    // A row with empty text triggers no callback.
                    if (!TextUtils.isEmpty(temp)) {
                        // address is the value captured by the constructor, not the listener's own
                        // address field.
                        mOnOprationItemClickListener.onClick(temp, position, address);
                    }
                }
            }

        });
    }

    public OnOprationItemClickListener getMessageItemClickListener() {
        return mOnOprationItemClickListener;
    }

    public void setOnMessageItemClickListener(OnOprationItemClickListener onMessageItemClickListener) {
        this.mOnOprationItemClickListener = onMessageItemClickListener;
    }

    /**
     * 操作对话框的每条回调
     *
     */
    public static abstract class OnOprationItemClickListener {
        public String address;
        public abstract void onClick(String option, int position, String address);
    }

    class ViewHolder {
        TextView tv_item;
    }

    class OprationAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private CharSequence[] mItems;
        private Context mContext;

        public OprationAdapter(Context context, CharSequence[] charSequence) {
            inflater = LayoutInflater.from(context);
            this.mItems = charSequence;
            this.mContext = context;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes ListView ask isEnabled row by row.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (mEnablePosition == position) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int getCount() {
            // A null array gives an empty list.
            return mItems == null ? 0 : mItems.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = null;
            ViewHolder holder = null;
            // A new row is inflated only when there is no view to recycle; a recycled row reuses
            // its ViewHolder through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.group_member_opration_list_item, null);
                holder.tv_item = (TextView) v.findViewById(R.id.tv_view);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            holder.tv_item.setText(mItems[position]);
            return v;
        }

    }
}
