/*
 * Shows one scheduled message's send time, recipient name and content, taken from the hosting
 * activity's intent extras "sendTime", "sendName" and "sendContent". The root view is inflated and
 * filled once, then reused and detached from any old parent on later calls. onResume wires the
 * back button, whose click goes back through AndroidUtil and reports an event through YoushuUtil.
 * getShowTime turns the stored time string into the displayed one.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.YoushuUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeMessageDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * A single static instance serves both parsing and formatting in getShowTime, so input and
     * output share one pattern.
     */
    private static SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private ActionBar mActionBar;

    private View mRootView;

    // --时间短信显示时间
    private TextView mSendTimeTv;

    // --时间短信收件人名字
    private TextView mRecipientsTv;

    // --时间短信发送内容
    private TextView mContentTv;

    @Override
    public void initData() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        if (mRootView == null) {
            // The extras are read only on this first inflation, so later calls keep the text from
            // the first intent.
            mRootView = inflater.inflate(R.layout.time_message_detail, container, false);

            mSendTimeTv = (TextView) mRootView.findViewById(R.id.time_message_time);
            mRecipientsTv = (TextView) mRootView.findViewById(R.id.time_message_recipients);
            mContentTv = (TextView) mRootView.findViewById(R.id.time_message_content);

            Intent intent = getActivity().getIntent();
            if (intent != null) {
                Log.i("TimeMessageDetail", "intent.getStringExtra:" + intent.getStringExtra("sendTime"));
                String mTime = getShowTime(intent.getStringExtra("sendTime"));
                Log.i("TimeMessageDetail", "mTime:" + mTime);
                mSendTimeTv.setText("定时时间：" + mTime);
                mRecipientsTv.setText("收件人：" + intent.getStringExtra("sendName"));
                mContentTv.setText("内容：\n" + intent.getStringExtra("sendContent"));
            }
        }

        // A cached view still attached to its old parent would make the new container's addView
        // throw IllegalStateException, so it is detached first.
        ViewGroup cWiew = (ViewGroup) mRootView.getParent();
        if (cWiew != null) {
            cWiew.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set again on each resume, which replaces the earlier one.
        initTitle();
    }

    private void initTitle() {
        mRootView.findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                AndroidUtil.onTitleBackPressed(baseActivity);
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000408");
                break;

            default:
                break;
        }

    }

    // 解析发送时间并加上8小时后格式化显示，失败时返回空串
    private String getShowTime(String time) {
        String mTime = "";
        try {
            // For example, a sendTime ending in 23:30:00 shows as 07:30:00 on the next day. A null
            // or malformed string makes parse throw, and the catch leaves the displayed time
            // empty.
            long miliSends = mFormatter.parse(time).getTime();
            Date now = new Date();
            Calendar sendTime = Calendar.getInstance();
            sendTime.setTimeInMillis(miliSends);
            sendTime.add(Calendar.HOUR, 8);
            mTime = mFormatter.format(sendTime.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mTime;
    }

}
