/*
 * Shows a centred, dimmed dialog listing option strings under a title that is hidden when empty.
 * It can be built from either a List or an array of options. Tapping outside cancels. Tapping a
 * row dismisses the dialog first. Then it passes the row's text, position and the constructor's
 * address to the listener, if one is set. setShowTitle can make a hidden title visible again
 * later.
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

import com.cmic.module_base.R;

import java.util.List;

public class MessageOprationDialog extends Dialog {
    private OnOprationItemClickListener mOnOprationItemClickListener;
    private OprationAdapter adapter;
    /**
     * -1 matches no row and is never changed here, so every row is enabled.
     */
    private int mEnablePosition = -1;
    private ListView listView;
    private final String title;
    /**
     * Kept as a field so setShowTitle can change the title's visibility after construction.
     */
    private final TextView mTv_title;

    public MessageOprationDialog(Context context, String title, List<CharSequence> charSequence, final String address) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.ui_dialog_opration_message);
        listView = (ListView) findViewById(R.id.lv_opration_list);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(listView.getLayoutParams());
        this.title = title;
        mTv_title = (TextView) findViewById(R.id.textview_message);
        if (!android.text.TextUtils.isEmpty(title)) {
            mTv_title.setText(title);
        } else mTv_title.setVisibility(View.GONE);
        // Tapping outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        android.view.WindowManager.LayoutParams params = window
                .getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 0.5f;
        window.setGravity(Gravity.CENTER);
        window.setLayout(android.view.WindowManager.LayoutParams.WRAP_CONTENT,android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(params);

        // FLAG_DIM_BEHIND is what makes the 0.5 dimAmount darken the screen behind.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CharSequence[] array = new CharSequence[charSequence.size()];
        // The list must not be null; an empty list gives a zero-length array and an empty dialog.
        // With a presized array, toArray fills and returns that same array.
        CharSequence[] arrary =  charSequence.toArray(array);
        adapter = new OprationAdapter(context,arrary);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // The dialog is dismissed before the listener check, so a tap always closes it.
                dismiss();
                if (mOnOprationItemClickListener != null) {
                    TextView text = (TextView) v.findViewById(R.id.tv_view);
                    String temp = null;
                    if (text != null) {
                        temp = text.getText().toString();
                    }
                    // Rows with empty text trigger no callback.
                    if (!TextUtils.isEmpty(temp)) {
                        // The position is the row index in the original option order.
                        mOnOprationItemClickListener.onClick(temp, position, address);
                    }
                }
            }

        });
    }

    /**
     * Same setup as the List constructor, except the array goes to the adapter directly, so a null
     * array gives an empty list instead of failing.
     */
    public MessageOprationDialog(Context context, String title, CharSequence[] charSequence, final String address) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.ui_dialog_opration_message);
        listView = (ListView) findViewById(R.id.lv_opration_list);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(listView.getLayoutParams());
        this.title = title;
        mTv_title = (TextView) findViewById(R.id.textview_message);
        if (!android.text.TextUtils.isEmpty(title)) {
            mTv_title.setText(title);
        } else mTv_title.setVisibility(View.GONE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        android.view.WindowManager.LayoutParams params = window
                .getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 0.5f;
        window.setGravity(Gravity.CENTER);
        window.setLayout(android.view.WindowManager.LayoutParams.WRAP_CONTENT,android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(params);

        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        adapter = new OprationAdapter(context,charSequence);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                dismiss();
                if (mOnOprationItemClickListener != null) {
                    TextView text = (TextView) v.findViewById(R.id.tv_view);
                    String temp = null;
                    if (text != null) {
                        temp = text.getText().toString();
                    }
                    if (!TextUtils.isEmpty(temp)) {
                        mOnOprationItemClickListener.onClick(temp, position, address);
                    }
                }
            }

        });
    }

    /**
     * Can only make the title visible; false leaves it as it is, so this cannot hide it.
     */
    public void setShowTitle(boolean status){
        if(status)mTv_title.setVisibility(View.VISIBLE);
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
        public abstract void onClick(String option, int position, String address);
    }

    class ViewHolder {
        TextView tv_item;
    }

    class OprationAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private CharSequence[] mItems;
        private Context mContext;

        public OprationAdapter(Context context,CharSequence[] charSequence) {
            inflater = LayoutInflater.from(context);
            this.mItems = charSequence;
            this.mContext = context;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Always false for real rows while mEnablePosition stays at -1.
            if (mEnablePosition == position) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int getCount() {
            // A null item array gives zero rows.
            return mItems == null ? 0 : mItems.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns no object, so click handlers read the text from the row view.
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
            // Rows are recycled: the ViewHolder is stored in the view's tag when the row is
            // inflated and read back on reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.message_opration_list_item, null);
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
