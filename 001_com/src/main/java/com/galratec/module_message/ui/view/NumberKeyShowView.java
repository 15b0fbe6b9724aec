/*
 * Shows a four-digit code as it is typed: each slot starts as a placeholder spot and turns into
 * the digit once a key is entered. setNumderKey appends to unmberSb and reports when a full code
 * is ready, deletNumberEky and emptyNumberKey undo entries, and setErrorText shows messages under
 * the slots. Codes 1111, 2222, 3333 and 1234 are rejected as too simple, and like a red error they
 * clear the entry 600 ms later through MyHandler. Slot i of numberTvS pairs with slot i of
 * postViewS, and the slots track the buffer length.
 */
package com.galratec.module_message.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.utils.SensorsUtils;
import com.galratec.module_message.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NumberKeyShowView  extends RelativeLayout{
    private Context mContent;
    //仿键盘四格
    private TextView numberTvOne , numberTvTwo , numberTvTherr , numberTvFour , errorTv;
    private View postViewOne  , postViewTwo , postViewTherr , postViewFour;
    private View mView;
    private MyHandler mHandler;
    private ProgressBar bar;

    /**
     * Codes refused as too simple, checked once four digits are in.
     */
    private String s_1111 = "1111" , s_2222 = "2222" , s_3333 = "3333" , s_1234 = "1234";



    public NumberKeyShowView(Context context) {
        super(context);

        init(context);
    }

    public NumberKeyShowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public NumberKeyShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }


    /**
     * 保存输入的数字的数组
     */
    private StringBuffer unmberSb = new StringBuffer();

    /**
     * Digit text views in slot order, paired by index with the placeholder spots in postViewS;
     * init puts four entries in each list.
     */
    private ArrayList<TextView> numberTvS = new ArrayList<TextView>();
    private ArrayList<View> postViewS = new ArrayList<View>();


    private void init(Context context) {
        this.mContent = context;
        // Inflates into this view itself, so mView is this view and the lookups find its children.
        mView = LinearLayout.inflate(context, R.layout.view_number_key_show_layout_ui_reform, this);
        errorTv = (TextView) mView.findViewById(R.id.error_stip_tv);
        postViewOne = mView.findViewById(R.id.spot_one);
        postViewTwo = mView.findViewById(R.id.spot_two);
        postViewTherr = mView.findViewById(R.id.spot_therr);
        postViewFour = mView.findViewById(R.id.spot_four);
        numberTvOne = (TextView) mView.findViewById(R.id.number_one);
        numberTvTwo = (TextView) mView.findViewById(R.id.number_two);
        numberTvTherr = (TextView) mView.findViewById(R.id.number_therr);
        numberTvFour = (TextView) mView.findViewById(R.id.number_four);
        bar = (ProgressBar) mView.findViewById(R.id.progress_bar);

        postViewS.add(postViewOne);
        postViewS.add(postViewTwo);
        postViewS.add(postViewTherr);
        postViewS.add(postViewFour);

        numberTvS.add(numberTvOne);
        numberTvS.add(numberTvTwo);
        numberTvS.add(numberTvTherr);
        numberTvS.add(numberTvFour);

        // Bound to the looper of the thread that creates the view; used only for the delayed
        // clear.
        mHandler = new MyHandler(this);


    }


    /**
     * 设置键盘数字显示  默认限制上限
     * @param numderKey 输入的数字
     * @return  是否可以进行其他操作
     */
    public boolean setNumderKey(int numderKey) {
        // A key is accepted while fewer than five digits are stored. With four already in, a fifth
        // is appended with no slot to show it and the call returns false; keys after that are
        // ignored.
        if (unmberSb.length() < 5) {

            // Writes the digit into the slot at the current length before appending, so the third
            // key fills slot index 2.
            if(unmberSb.length() >= 0 && unmberSb.length()<numberTvS.size()){
                postViewS.get(unmberSb.length()).setVisibility(View.INVISIBLE);
                numberTvS.get(unmberSb.length()).setVisibility(View.VISIBLE);
                numberTvS.get(unmberSb.length()).setText(String.valueOf(numderKey));
            }

            unmberSb.append(String.valueOf(numderKey));

            // Below four digits, the error is hidden and the code is not ready yet.
            if(unmberSb.length()<4){
                errorTv.setVisibility(View.GONE);
                return false;
            }

            // A too-simple code shows the message, schedules the clear for 600 ms later and passes
            // the same reason to SensorsUtils; the buffer keeps the four digits until the clear
            // runs.
            if(unmberSb.toString().equals(s_1111) || unmberSb.toString().equals(s_2222) || unmberSb.toString().equals(s_3333) || unmberSb.toString().equals(s_1234) ){
                errorTv.setText("数字过于简单，请重新输入");
                errorTv.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessageDelayed(1007, 600);
                //神策埋点
                SensorsUtils.buryFTFEnterphotowallPoint(false, "数字过于简单");
                return false;
            }


            // True only at exactly four accepted digits, the signal that the code can be
            // submitted.
            if (unmberSb.length() == 4)
                return true;

            return false;

        }


        return false;
    }

    /**
     * 删除数字
     */
    public void deletNumberEky() {
        if (unmberSb.length() > 0) {
            // After the last digit is removed, the slot at the new length goes back to a
            // placeholder; deleting from three digits resets slot index 2.
            unmberSb.deleteCharAt(unmberSb.length() - 1);
            if(unmberSb.length() >= 0 && unmberSb.length()<numberTvS.size()){
                numberTvS.get(unmberSb.length()).setVisibility(View.INVISIBLE);
                postViewS.get(unmberSb.length()).setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     *延迟清楚输入的数字
     */
    public void emptyNumberKeyDelayed() {
        // Sends the message code the handler listens for, so the buffer and all slots reset 600 ms
        // later.
        mHandler.sendEmptyMessageDelayed(1007, 600);
    }

    /**
     * 清楚输入的数字
     */
    public void emptyNumberKey() {
        // Clears the buffer and every slot at once; the handler runs this too.
        unmberSb.delete(0, unmberSb.length());
        for (int j = 0; j < postViewS.size(); j++) {
            numberTvS.get(j).setVisibility(View.INVISIBLE);
            postViewS.get(j).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取输入的密令
     *
     * @return 输入的数字，未输入时为空串
     */
    public String getNumberKey() {
        if (unmberSb.length() > 0)
            return unmberSb.toString();

        return "";
    }



    ////////////////////////////////////////////////////////////////////////////////////////////////

    // 设置出错显示页面
    public void setErrorText(String errorStr , boolean isRed) {
        // A null or empty string leaves the current message unchanged. A red message also clears
        // the entry after 600 ms, while a non-red one keeps it.
        if (errorStr != null && !TextUtils.isEmpty(errorStr)) {
            setErrorTvColor(isRed);
            errorTv.setText(errorStr);
            errorTv.setVisibility(View.VISIBLE);
            if(isRed)
                emptyNumberKeyDelayed();
        }
    }

    // 设置出错显示页面
    public void setErrorText(String errorStr) {
        // Always uses the red style but, unlike the two-argument form, does not clear the entry.
        if (errorStr != null && !TextUtils.isEmpty(errorStr)) {
            setErrorTvColor(true);
            errorTv.setText(errorStr);
            errorTv.setVisibility(View.VISIBLE);
        }

    }

    // 错误提示隐藏
    public void setErrorTvGONE() {
        errorTv.setVisibility(View.GONE);
    }


    // 错误提示消失
    public void setErrorTvINVISIBLE() {
        errorTv.setVisibility(View.INVISIBLE);
    }


    //显示progressbar
    public void setBarVISIBLE() {
        bar.setVisibility(View.VISIBLE);
    }

    //停止progressbar
    public void setBarGONE() {
        bar.setVisibility(View.GONE);
    }

    public void setErrorTvColor(boolean isRed) {
        if (isRed) {
            errorTv.setTextColor(mContent.getResources().getColor(R.color.color_fc2449));
        } else {
            errorTv.setTextColor(mContent.getResources().getColor(R.color.color_6f6f6f));
        }
    }


    /**
     * Holds the view only weakly, so a clear still queued after the view is discarded neither
     * keeps it alive nor touches it.
     */
    private static class MyHandler extends Handler {

        //持有弱引用View,GC回收时会被回收掉.
        private WeakReference<NumberKeyShowView> activityWeakReference;

        public MyHandler(NumberKeyShowView fingerlockActivity) {
            activityWeakReference = new WeakReference<NumberKeyShowView>(fingerlockActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            NumberKeyShowView activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            // Only message code 1007 is handled, and it is the code that both delayed-clear paths
            // send.
            if (msg.what == 1007) {
                activity.emptyNumberKey();
            }
        }
    }
}
