/*
 * Shows a dialog listing string options with check boxes, in single-choice or multi-choice mode.
 * The constructor copies the initially checked indexes into the dialog's own list and builds the
 * views. Each row tap toggles an index in that list and posts a handler message that refreshes the
 * adapter. OK hands that same list to the registered listener and Cancel reports a cancel; both
 * dismiss only when a listener is set.
 */
package com.galratec.module_enterprise.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galratec.module_enterprise.R;

import java.util.ArrayList;

public class SingleOrMultCheckDialog extends Dialog {
    private Button mBtnOk,mBtnCancle;
    private Context mContext;
    private String [] mCheckArray;
    /**
     * Holds checked row positions as Integers. In single mode a tap keeps at most one entry, but
     * the initial list passed in is not trimmed.
     */
    private ArrayList<Integer> mCheckedArray;
    private CheckItemAdapter mAdapter;
    private boolean mIsSingleCheck;
    private TextView mTitle;
    private View mTitleLayout;
    private ListView mListView;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built the dialog. Message 0 triggers a list refresh.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 0){
                if(mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    private OnBtnClickListener listener;

    public SingleOrMultCheckDialog(Context context, String title, String[] checkArray, ArrayList<Integer> checkedArray, boolean isSingleCheck) {
        super(context, R.style.dialog_style);
        mContext = context;
        mCheckArray = checkArray;
        mCheckedArray = new ArrayList<Integer>();
        // addAll copies the caller's list, so later taps do not change it. A null checkedArray
        // throws here.
        mCheckedArray.addAll(checkedArray);
        mIsSingleCheck = isSingleCheck;
        initView(title);
    }

    private void initView(String title) {
        setContentView(R.layout.ui_dialog_check);
        mTitleLayout = findViewById(R.id.layout_title);
        // An empty or null title hides the whole title bar. setTitle does not make it visible
        // again; showTitle does.
        if (TextUtils.isEmpty(title)){
            mTitleLayout.setVisibility(View.GONE);
        }
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(title);

        mListView = (ListView) findViewById(R.id.lv_checklist);
        mAdapter = new CheckItemAdapter();
        mListView.setAdapter(mAdapter);

        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnCancle = (Button) findViewById(R.id.btn_cancel);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!= null){
                    // Passes the dialog's internal list itself, not a copy. Without a listener the
                    // button neither reports nor dismisses.
                    listener.onOkClickListener(mCheckedArray);
                    dismiss();
                }
            }
        });
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCancleClickListener();
                    dismiss();
                }
            }
        });
    }

    public void setTitle(String title){
        if(mTitle != null){
            mTitle.setText(title);
        }
    }

    /**
     * 若标题栏被隐藏则将其设置为可见
     */
    public void showTitle(){
        if(mTitleLayout != null && mTitleLayout.getVisibility() != View.VISIBLE){
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener l){
        listener = l;
    }

    private class CheckItemAdapter extends BaseAdapter{
        private class ViewHolder{
            TextView textView;
            CheckBox checkBox;
            View lineView;
        }
        @Override
        public int getCount() {
            return mCheckArray==null? 0:mCheckArray.length;
        }

        @Override
        public Object getItem(int position) {
            return mCheckArray==null? null:mCheckArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if(convertView == null){
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_ui_dialog_check, parent, false);

                vh = new ViewHolder();
                vh.textView = (TextView) convertView.findViewById(R.id.textView1);
                vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
                vh.lineView = convertView.findViewById(R.id.line);

                convertView.setTag(vh);
            }else{
                vh = (ViewHolder) convertView.getTag();
            }

            // Recycled rows keep their old state, so text, check state and divider are set again
            // on every call.
            vh.textView.setText(mCheckArray[position]);

            if (mCheckedArray != null && mCheckedArray.contains(position)){
                vh.checkBox.setChecked(true);
            }else{
                vh.checkBox.setChecked(false);
            }
            // Hides the divider under the last row only. With three items, position 2 hides it and
            // positions 0 and 1 show it.
            if(position == mCheckArray.length -1){
                vh.lineView.setVisibility(View.GONE);
            }else{
                vh.lineView.setVisibility(View.VISIBLE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCheckedArray == null){
                        mCheckedArray = new ArrayList<Integer>();
                    }
                    if (mCheckedArray.contains(position)){
                        // Integer.valueOf makes remove match by value. remove(position) with an
                        // int would delete by index instead.
                        mCheckedArray.remove(Integer.valueOf(position));
                    }else{
                        // Single mode clears before adding. For example, with [0] checked, tapping
                        // 3 gives [3], and tapping 3 again gives [], so deselecting is allowed.
                        if (mIsSingleCheck){
                            mCheckedArray.clear();
                        }
                        mCheckedArray.add(position);
                    }
                    // Refreshes through the handler, so check boxes redraw from mCheckedArray on
                    // the next getView pass.
                    mHandler.sendEmptyMessage(0);
                }
            });
            return convertView;
        }
    }

    public interface OnBtnClickListener{
        public void onOkClickListener(ArrayList<Integer> checkedArray);
        public void onCancleClickListener();
    }
}
