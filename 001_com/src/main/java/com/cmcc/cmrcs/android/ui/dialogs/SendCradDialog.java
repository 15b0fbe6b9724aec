/*
 * Shows a card-exchange dialog with the contact's photo, name and phone plus optional company,
 * position and email rows, and passes its taps to a SendCradInterface. The constructor inflates
 * the layout, finds every view and registers the dialog itself as the click handler for the close
 * icon, the send text and the three optional rows. Callers fill the content through the setters,
 * which also move the send button by setting its top margin. The image setters mark each optional
 * row as selected or unselected. Taps only reach the callback; the dialog does not close itself or
 * change the selection marks on its own.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;

public class SendCradDialog extends Dialog implements View.OnClickListener {
    private ImageView cancleImg;
    private ImageView headImge;
    private TextView nameText;
    private TextView phoneText;
    private LinearLayout companyLL;
    private TextView companyText;
    private LinearLayout positionLL;
    private TextView positionTv;
    private LinearLayout emailLL;
    private TextView emailTv;
    private ImageView emailImage;
    private TextView sendText;
    private SendCradInterface mSendCradInterface;
    private Context mContext;
    private ImageView companyImage;
    private ImageView positionImage;
    private ProgressBar mProgressBar;

    public SendCradDialog(@NonNull Context context) {
        super(context, R.style.login_dialog_style);
        setContentView(R.layout.dialog_exchange_cards);
        mContext = context;
        cancleImg = (ImageView) findViewById(R.id.cancle_img);
        headImge = (ImageView) findViewById(R.id.head_card_img);
        nameText = (TextView) findViewById(R.id.name_tv);
        phoneText = (TextView) findViewById(R.id.phone_tv);
        companyLL = (LinearLayout) findViewById(R.id.company_ll);
        companyImage = (ImageView) findViewById(R.id.company_image);
        companyText = (TextView) findViewById(R.id.company_tv);
        positionLL = (LinearLayout) findViewById(R.id.position_ll);
        positionImage = (ImageView) findViewById(R.id.position_image);
        positionTv = (TextView) findViewById(R.id.position_tv);
        emailLL = (LinearLayout) findViewById(R.id.email_ll);
        emailImage = (ImageView) findViewById(R.id.email_image);
        emailTv = (TextView) findViewById(R.id.email_tv);
        sendText = (TextView) findViewById(R.id.send_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Only these five views pass taps to onClick; the name, phone and photo views do not.
        companyLL.setOnClickListener(this);
        positionLL.setOnClickListener(this);
        emailLL.setOnClickListener(this);
        cancleImg.setOnClickListener(this);
        sendText.setOnClickListener(this);
    }

    /**
     * 设置头像
     */
    public void setHeadImge(String loginNum) {
        // The photo is looked up by the given number through GlidePhotoLoader rather than taken
        // from a supplied image.
        GlidePhotoLoader.getInstance(getContext()).loadPhoto(getContext(), headImge, loginNum);
    }

    /**
     * 设置交换名片的人名
     */
    public void setNameText(String name) {
        nameText.setText(name);
    }

    /**
     * 设置手机号
     */
    public void setPhoneText(String phone) {
        // An empty or null phone leaves both the phone text and the send button's margin
        // unchanged.
        if(!TextUtils.isEmpty(phone)){
            phoneText.setText(phone);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) sendText.getLayoutParams();
            lp.topMargin = AndroidUtil.dip2px(mContext,40);
            sendText.setLayoutParams(lp);
        }

    }

    /**
     * 设置公司名称
     */
    public void setCompanyText (String compant) {
        // Each optional-row setter reveals its row and rewrites the same top margin on the send
        // button (phone 40, company 34, position 28, email 22 dp), so the last setter called
        // decides the spacing. For example, setCompanyText followed by setemailText leaves 22 dp.
        companyLL.setVisibility(View.VISIBLE);
        companyText.setText(compant);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) sendText.getLayoutParams();
        lp.topMargin = AndroidUtil.dip2px(mContext,34);
        sendText.setLayoutParams(lp);
    }

    /**
     * 设置职位
     */
    public void setPositionText (String position) {
        positionLL.setVisibility(View.VISIBLE);
        positionTv.setText(position);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) sendText.getLayoutParams();
        lp.topMargin = AndroidUtil.dip2px(mContext,28);
        sendText.setLayoutParams(lp);
    }

    /**
     * 设置邮件
     */
    public void setemailText(String email){
        emailLL.setVisibility(View.VISIBLE);
        emailTv.setText(email);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) sendText.getLayoutParams();
        lp.topMargin = AndroidUtil.dip2px(mContext,22);
        sendText.setLayoutParams(lp);
    }

    /**
     * 判断公司显示view
     * @param isChoice 判断是否显示
     */
    public void setCompanyImage(boolean isChoice) {
         // Only swaps the circle background between selected and unselected; it does not store or
         // read any choice.
         if(isChoice) {
             companyImage.setBackgroundResource(R.drawable.cc_chat_card_circle_selected);
         } else {
             companyImage.setBackgroundResource(R.drawable.cc_chat_card_circle_unselected);
         }
    }

    /**
     * 判断职位显示view
     * @param isChoice 判断是否显示
     */
    public void setPositionImage(boolean isChoice) {
        if(isChoice) {
            positionImage.setBackgroundResource(R.drawable.cc_chat_card_circle_selected);
        } else {
            positionImage.setBackgroundResource(R.drawable.cc_chat_card_circle_unselected);
        }
    }

    /**
     * 判断邮箱显示view
     * @param isChoice 判断是否显示
     */
    public void setEmailImage(boolean isChoice) {
        if(isChoice) {
            emailImage.setBackgroundResource(R.drawable.cc_chat_card_circle_selected);
        } else {
            emailImage.setBackgroundResource(R.drawable.cc_chat_card_circle_unselected);
        }
    }
    /**
     * Each method matches one clickable view; sendCrad is called only when the network check in
     * onClick passes.
     */
    public interface SendCradInterface {
        void cancleSend();
        void sendCrad();
        void companySelect();
        void positionSelect();
        void emailSelect();
    }

    public void setSendCradInterface(SendCradInterface sendCradInterface){
        mSendCradInterface = sendCradInterface;
    }

    public void setProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void setProgressBarGone() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE is reported as VISIBLE, so callers can only tell GONE from not GONE.
     */
    public int getProgressBarHind() {
        return mProgressBar.getVisibility() == View.GONE ? View.GONE :  View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored entirely until setSendCradInterface has been called.
        if(mSendCradInterface != null) {
            int id = v.getId();
            if (id == R.id.cancle_img) {
                mSendCradInterface.cancleSend();
            } else if (id == R.id.send_tv) {
                // With no network a toast is shown and sendCrad is not called, so the dialog stays
                // as it is for another try.
                if(!AndroidUtil.isNetworkConnected(getContext())){
                    BaseToast.show(R.string.network_invalid);
                    return;
                }
                mSendCradInterface.sendCrad();
            } else if (id == R.id.company_ll) {
                mSendCradInterface.companySelect();
            } else if (id == R.id.position_ll) {
                mSendCradInterface.positionSelect();
            } else if (id == R.id.email_ll) {
                mSendCradInterface.emailSelect();
            }
        }
    }
}
