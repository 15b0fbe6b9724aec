/*
 * Full-screen, focusable popup that warns about data cost before a call, a file send or a video
 * send, and on confirmation performs the action chosen by mType. Callers build it with a type,
 * supply numbers, a name, a file or recorded-video details through the setters, then show it with
 * showAsDropDown, which fills in the message and button text from the current type. The confirm
 * button dispatches by type either to a CallRecordsUtils call or to setResult on the attached
 * activity. myDismiss then closes the popup and finishes that activity unless setJustDismiss(true)
 * was called. The checkbox toggles a persisted don't-show-again flag without closing the popup.
 */
package com.ixvono.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.model.MediaItem;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmic.module_base.R;
import com.ixvono.common.utils.PopWindowFor10GUtil;
import com.ixvono.common.utils.SystemUtil;

import java.util.ArrayList;

/**
 * 10G次提醒
 */
public class PopWindowFor10G extends PopupWindow implements View.OnClickListener{
    private Activity mAttachActivity;

    private View mRootView;
    private View mMainView;
    private View mContentView;
    private TextView mContentText;

    private TextView mContinueCallBtn;
    private TextView mNotPopTip;
    private ImageView mNotPopTipSelect;

    private String mCallerNumber;
    private String mCallerName;
    private Uri      mSendFile;
    /**
     * Byte size shown in the message; both setSendFile and setVideoRecordInfo write it, so the
     * last of those calls wins.
     */
    private long    mSendFileLength;
    private String mRecordVideoFilePath;
    private long    mRecordVideoDuration;

    /**
     * Selects both the message and the confirm action; showAsDropDown handles 0 to 4, 6 and 7, and
     * onClick handles 0 to 7.
     */
    private int     mType;          //0:语音呼叫 1：文件发送
    private boolean mNotTipsAgain;
    private ArrayList<String> mMutilCallNumbers;
    /**
     * Compared in onClick for types 3 and 7 to pick multiVideoCallWithoutCheckLoginState; the
     * default -1 matches neither check.
     */
    private int selectorSource = -1; // 多方通话入口selector
    private String labelGroupId = "";

    /**
     * When true, myDismiss only closes the popup and leaves the attached activity running.
     */
    private boolean mJustDismiss = false;

    public PopWindowFor10G(Activity attachActivity, int type) {
        // Passes a null content view with screen-sized width and height and focusable set to true;
        // the inflated layout is set right after.
        super(null, AndroidUtil.getScreenWidth(attachActivity),
                AndroidUtil.getScreenHeight(attachActivity),
                true);

        mType = type;
        mContentView = LayoutInflater.from(attachActivity).inflate(R.layout.pop_window_for_10_g, null);
        setContentView(mContentView);

        mAttachActivity = attachActivity;

        mRootView   = mContentView.findViewById(R.id.pop_window_for_10g_root_view);
        mMainView   = mContentView.findViewById(R.id.pop_window_for_10g_main_view);
        mContentText   = (TextView) mContentView.findViewById(R.id.pop_window_content);
        mContinueCallBtn    = (TextView) mContentView.findViewById(R.id.continue_call);
        mNotPopTip      = (TextView) mContentView.findViewById(R.id.pop_window_not_pop_btn);
        mNotPopTipSelect    = (ImageView) mContentView.findViewById(R.id.pop_window_not_pop_btn_image);

        mRootView.setOnClickListener(this);
        mContinueCallBtn.setOnClickListener(this);
        mNotPopTip.setOnClickListener(this);
        mNotPopTipSelect.setOnClickListener(this);
        mMainView.setOnClickListener(this);
        // Only types 0 and 1 get a button label here; showAsDropDown sets it again for every type
        // except 5.
        if(mType == 0)
            mContinueCallBtn.setText(R.string.s_continue_call);
        else if(mType == 1)
            mContinueCallBtn.setText(R.string.s_continue_send);
    }

    public PopWindowFor10G(Activity attachActivity) {
        this(attachActivity, 0);
    }

    public void setCallerInfo(String callerNumber,String callerName){
        mCallerNumber = callerNumber;
        mCallerName=callerName;
    }
    public void setMutilCallerInfo(String callerName,ArrayList<String> numbers){
        mCallerName=callerName;
        mMutilCallNumbers=numbers;
    }

    public static void hideKeyBoard(View focusView){
        Context context = focusView.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only when the input method reports itself active, using the
        // view's application window token.
        boolean isOpen = imm.isActive();
        if(isOpen){
            imm.hideSoftInputFromWindow(focusView.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {

        String text = "";
        if (mType == 0) {
            text = getContentView().getResources().getString(R.string.popwindow_for_10G_call_consume);
            mContinueCallBtn.setText(R.string.s_continue_call);
        } else if (mType == 1) {
            // The first division is on a long, so bytes are cut to whole KB before the float
            // divide: 3,000,000 bytes gives 2929, then 2.8603516, and the substring keeps one
            // decimal, giving 2.8, truncated rather than rounded.
            String tempsize = String.valueOf(mSendFileLength / 1024 / 1024.0f);
            String size = tempsize;
            // Cuts only when more than one digit follows the dot; 5,767,168 bytes gives 5.5, which
            // is left as is.
            if (tempsize.indexOf(".") + 2 < tempsize.length()) {
                size = tempsize.substring(0, tempsize.indexOf(".") + 2);
            }
            text = getContentView().getResources().getString(R.string.popwindow_for_10G_call_send_text_consume) +
                    size + getContentView().getResources().getString(R.string.popwindow_for_10G_call_send_text_consume_tip);
            mContinueCallBtn.setText(R.string.s_continue_send);
        }else if(mType == 6 || mType == 4){
            String tempsize = String.valueOf(mSendFileLength / 1024 / 1024.0f);
            String size = tempsize;
            if (tempsize.indexOf(".") + 2 < tempsize.length()) {
                size = tempsize.substring(0, tempsize.indexOf(".") + 2);
            }
            text = getContentView().getResources().getString(R.string.popwindow_for_10G_call_send_video_consume) +
                    size + getContentView().getResources().getString(R.string.popwindow_for_10G_call_send_text_consume_tip);
            mContinueCallBtn.setText(R.string.s_continue_send);
        } else if (mType == 2) {
            text = getContentView().getResources().getString(R.string.s_liuliang_cost_tips);
            mContinueCallBtn.setText(R.string.s_continue_call);
        }else if( mType == 3 || mType == 7){
            text = getContentView().getResources().getString(R.string.s_liuliang_multi_video_cost_tips);
            mContinueCallBtn.setText(R.string.s_continue_call);
        }

        // A type not handled above, such as 5, shows an empty message.
        mContentText.setText(text);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMainView.getLayoutParams();
        int ScreenHeight = AndroidUtil.getScreenHeight(mAttachActivity);
        // Centres a panel of about 200dp vertically, minus the status bar: with a 1920px screen,
        // dip2px(200) returning 600 and a 72px bar, topMargin = (1920 - 600) / 2 - 72 = 588.
        params.topMargin = (ScreenHeight - SystemUtil.dip2px(200))/2 - SystemUtil.getStartBarHeight();
        mMainView.setLayoutParams(params);

        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public void setSendFile(Uri file, long fileLength){
        mSendFile = file;
        mSendFileLength = fileLength;
    }

    public void setVideoRecordInfo(String filePath, long fileLength, long duration){
        mRecordVideoFilePath = filePath;
        mSendFileLength = fileLength;
        mRecordVideoDuration = duration;
    }

    public void setJustDismiss(boolean justDismiss){
        mJustDismiss = justDismiss;
    }

    public void setType(int type){
        mType = type;
    }

    public void setSelectorSource(int source) {
        this.selectorSource = source;
    }

    public void setLabelGroupId(String labelGroupId) {
        this.labelGroupId = labelGroupId;
    }

    @Override
    public void onClick(View view) {
        // Taps on mMainView match no branch and do nothing; because that view is clickable, it
        // absorbs the tap instead of letting the root view dismiss the popup.
        int id = view.getId();
        if(id == R.id.continue_call){
            if(mType == 0){
                // Types 0 and 2 both dial mCallerNumber and differ only in the boolean passed to
                // voiceCall.
                CallRecordsUtils.voiceCall(mAttachActivity, mCallerNumber, false, mCallerName);
            }else if(mType == 1){
                // Types 1 and 6 return the chosen file as the data of the activity's own intent;
                // the caller receives the result once myDismiss finishes the activity.
                mAttachActivity.setResult(Activity.RESULT_OK, mAttachActivity.getIntent().setData(mSendFile));
            }else if (mType == 6) {
                mAttachActivity.setResult(Activity.RESULT_OK, mAttachActivity.getIntent().setData(mSendFile));
            }else if(mType == 2){
                CallRecordsUtils.voiceCall(mAttachActivity, mCallerNumber, true, mCallerName);
            }else if(mType == 3){
                // mMutilCallNumbers must have been set through setMutilCallerInfo; with selector
                // source 27 the login-state check is skipped, otherwise a single number becomes a
                // voiceCall using the number as the name, and more numbers go to multiVideoCall.
                if(selectorSource == 27){
                    CallRecordsUtils.multiVideoCallWithoutCheckLoginState(mAttachActivity, mMutilCallNumbers, 0, selectorSource, labelGroupId);
                } else {
                    if(mMutilCallNumbers.size() == 1){
                        CallRecordsUtils.voiceCall(mAttachActivity, mMutilCallNumbers.get(0), true, mMutilCallNumbers.get(0));
                    } else {
                        CallRecordsUtils.multiVideoCall(mAttachActivity, mMutilCallNumbers);
                    }
                }

            }else if(mType == 7) {
                // Same routing as type 3, except selector source 8 also skips the login check, and
                // the calls pass 1 where type 3 passes 0 or nothing.
                if(selectorSource == 8 || selectorSource == 27){
                    CallRecordsUtils.multiVideoCallWithoutCheckLoginState(mAttachActivity, mMutilCallNumbers, 1, selectorSource, labelGroupId);
                }else {
                    if(mMutilCallNumbers.size() == 1){
                        CallRecordsUtils.voiceCall(mAttachActivity, mMutilCallNumbers.get(0), true, mMutilCallNumbers.get(0));
                    } else {
                        CallRecordsUtils.multiVideoCall(mAttachActivity, mMutilCallNumbers, 1);
                    }
                }
            }else if(mType == 4){
                Intent intent = new Intent();
                // Type 4 packs the recorded video path, duration and size from setVideoRecordInfo
                // into a MediaItem under key_image_list in a fresh intent.
                MediaItem mediaItem = new MediaItem(mRecordVideoFilePath, 1);
                mediaItem.setDuration(mRecordVideoDuration);
                mediaItem.setFileLength(mSendFileLength);
                intent.putExtra("key_image_list", mediaItem);
                mAttachActivity.setResult(Activity.RESULT_OK, intent);
            }else if(mType == 5){
                // Type 5 uses the name and number list from setMutilCallerInfo.
                CallRecordsUtils.multipartyCall(mAttachActivity, mCallerName, mMutilCallNumbers);
            }
            // Runs after every confirm, including a type that matched no branch.
            myDismiss();
        }else if(id == R.id.pop_window_not_pop_btn || id == R.id.pop_window_not_pop_btn_image){
            // Toggles the flag and its bullet image, then persists it through PopWindowFor10GUtil.
            mNotTipsAgain = !mNotTipsAgain;
            if(mNotTipsAgain)
                mNotPopTipSelect.setImageResource(R.drawable.cc_call_bullet_selected);
            else
                mNotPopTipSelect.setImageResource(R.drawable.cc_call_bullet_unselected);

            PopWindowFor10GUtil.setNotTipState(mNotTipsAgain);
        }else if(id == R.id.pop_window_for_10g_root_view){
            // Tapping outside the panel uses plain dismiss, so no action runs and the attached
            // activity is not finished.
            dismiss();
        }
    }


    public void myDismiss(){
        // The qualified super call reaches PopupWindow.dismiss directly, then the activity is
        // finished unless mJustDismiss is set; a null activity is skipped.
        PopWindowFor10G.super.dismiss();
        if(!mJustDismiss){
            if(mAttachActivity != null){
                mAttachActivity.finish();
            }
        }
    }

}
