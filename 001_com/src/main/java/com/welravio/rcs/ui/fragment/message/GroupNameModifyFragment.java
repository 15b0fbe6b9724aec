/*
 * Lets the user rename a group chat and sends the new name to the server. initData reads the group
 * id and current name from the host activity's intent and builds the progress dialog.
 * getContentView builds the views once, and initView fills in the current name, so the field is
 * only prefilled if initData ran first. A TextWatcher holds the trimmed text to 60 UTF-8 bytes and
 * keeps the counter and the OK button in step. OK sends the rename through GroupChatControl, and
 * the outcome comes back later through onReceiverNotify for the event codes set up in
 * registerObserver.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.obvalin.onlinehall.view.ProgressDialogF;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.YoushuUtil;

import java.nio.charset.Charset;

public class GroupNameModifyFragment extends BaseFragment implements View.OnClickListener {
    private View mRootView;
    private ActionBar mActionBar;
    private TextView mActionbarTitle;
    private TextView mActionBarOk;

    private EditText mEditContent;
    private ImageView mDelete;
    private TextView mModifyNum;

    /**
     * The limit counts UTF-8 bytes, not characters: 20 CJK characters at 3 bytes each reach
     * exactly 60, as do 60 ASCII letters.
     */
    private static int mAllNum = 60;
    /**
     * Byte length of the trimmed text as last measured; seeded in initView and updated by the
     * watcher.
     */
    private int mContentNum = 0;
    private String groupID =  "";
    private String groupName =  "";
    private String name;

    /**
     * Start and length of the latest inserted range, recorded in onTextChanged so afterTextChanged
     * knows which characters it may remove.
     */
    private int iStart = 0;
    private int iCount = 0;
    private Handler handler = new Handler();
    private ProgressDialogF mProgressDialog;
    private TextWatcher contentChangeListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged runs before afterTextChanged for the same edit, so these values
            // describe the edit handled below.
            iStart = start;
            iCount = count;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            s.toString();
            // Only the trimmed text is measured, so spaces at either end do not count toward the
            // limit.
            String str = s.toString().trim();
            mContentNum = str.getBytes(Charset.forName("utf-8")).length;

            // Remove characters until the UTF-8 byte length fits the limit
            int insStart = iStart;
            int iEnd = iStart + iCount;
            // Worked case: "ab" (2 bytes) plus 30 pasted CJK characters at start 2 gives 92 bytes;
            // the loop drops pasted characters from the end until 19 remain, giving 2 + 57 = 59
            // bytes.
            while (mContentNum > mAllNum && iEnd > insStart) {
                // Each pass deletes the last remaining character of the inserted range. Text that
                // was there before the insertion is never removed.
                s.delete(iEnd - 1, iEnd);
                // The local copies keep the range fixed even if deleting from s runs this watcher
                // again and overwrites iStart and iCount.
                iEnd--;
                str = s.toString().trim();
                mContentNum = str.getBytes(Charset.forName("utf-8")).length;
            }
            // Whitespace-only text trims to empty, so the clear icon is hidden for it too.
            if (TextUtils.isEmpty(str)) {
                mDelete.setVisibility(View.GONE);
            } else {
                mDelete.setVisibility(View.VISIBLE);
            }
            // After the loop the count can still exceed mAllNum if the text was already too long,
            // in which case setTextNum takes the over-limit branch and disables OK.
            setTextNum(mContentNum, mAllNum);
        }
    };

    @Override
    public void initData() {
        groupID = baseActivity.getInfoByIntent().getExtras().getString("GROUP_CHAT_ID");
        groupName = baseActivity.getInfoByIntent().getExtras().getString("groupName");

        mProgressDialog = new ProgressDialogF(baseActivity);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.progress_common_hint_waiting));


    }

    /**
     * Renders "num/max" and enables OK only when num is at most max: 60 gives "60/60" with OK
     * enabled, 61 gives "61/60" in the warning colour with OK disabled.
     */
    protected void setTextNum(int num, int max) {
        if (num > max) {
            mModifyNum.setTextColor(Color.parseColor("#f65353"));
            mModifyNum.setText(num + "/" + max);
            mActionBarOk.setEnabled(false);

        } else {
            mModifyNum.setTextColor(Color.parseColor("#999999"));
            mModifyNum.setText(num + "/" + max);
            mActionBarOk.setEnabled(true);
        }
    }
    /**
     * With attachToRoot true, inflate returns the title-bar FrameLayout itself, so the lookups
     * below search the whole bar.
     */
    private void initActionBar(LayoutInflater mInflater){
        View view = mInflater.inflate(R.layout.action_bar_group_edit,
                (FrameLayout) mRootView
                        .findViewById(R.id.fl_title_bar), true);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        mActionbarTitle = (TextView) view.findViewById(R.id.tv_title);
        mActionbarTitle.setText(getResources().getString(R.string.group_create));
        mActionBarOk = (TextView) view.findViewById(R.id.tv_ok);
        mActionBarOk.setText("确定");
        mActionBarOk.setOnClickListener(this);
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // Views are built only once; later calls reuse mRootView, keeping the typed text.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.modify_group_name_fragment, null);
            mEditContent = (EditText) mRootView.findViewById(R.id.et_edit_group_name);
            mDelete = (ImageView) mRootView.findViewById(R.id.iv_edit_delete);
            mModifyNum = (TextView) mRootView.findViewById(R.id.tv_modity_num);
            // Must run before initView, whose setTextNum call uses mActionBarOk.
            initActionBar(inflater);
            initView();
        }
        // A view that still has a parent cannot be added to a new container, so it is detached
        // before being returned again.
        ViewGroup commentViewGroupParent = (ViewGroup) mRootView.getParent();
        if (commentViewGroupParent != null) {
            commentViewGroupParent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void dismissDialog() {
        // The null check covers events that arrive before initData has built the dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void initView() {
        if (!TextUtils.isEmpty(groupName)) {
            // The text is set before the watcher is attached at the end of this method, so this
            // does not run the watcher; that is why the byte count is worked out here by hand.
            mEditContent.setText(groupName);
            mContentNum =  groupName.getBytes(Charset.forName("utf-8")).length;
            mEditContent.setSelection(groupName.length());
            mDelete.setVisibility(View.VISIBLE);
        } else {
            mDelete.setVisibility(View.GONE);
        }
        setTextNum(mContentNum, mAllNum);
        mEditContent.addTextChangedListener(contentChangeListener);
        mDelete.setOnClickListener(this);

        //延迟500毫秒弹出键盘
        handler.postDelayed(new Runnable() {
            public void run() {
                mEditContent.requestFocusFromTouch();
                AndroidUtil.showSoftInput(baseActivity, mEditContent);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_edit_delete) {
            // Clearing runs the watcher, which sets the counter to 0 and hides this icon.
            mEditContent.setText("");
        }
        else if (v.getId() == R.id.iv_back) {
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000052");
            AndroidUtil.onTitleBackPressed(baseActivity);

        }else if (v.getId() == R.id.tv_ok) {
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000051");
            name = mEditContent.getText().toString();
            // The request is sent only with a group id and non-blank text that differs from the
            // original; otherwise the screen just closes. The comparison uses the untrimmed text,
            // while the request sends the trimmed text.
            if (!TextUtils.isEmpty(groupID)
                    && name != null && !"".equals(name)
                    && !name.trim().isEmpty() &&
                    !name.equals(groupName)) {
                mProgressDialog.show();
                // The result arrives later through onReceiverNotify; the dialog blocks input until
                // then.
                GroupChatControl.rcsImSessMdfySubject(groupID, name.trim());
            }else{
                baseActivity.finish();
            }
        }
    }

    @Override
    public void registerObserver() {
        // Of these codes, onReceiverNotify has no branch for GROUP_OPERATION_SUCCESS, so that
        // event only closes the dialog.
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_SUBJECT_MODIFY_SUCCESS, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_SUBJECT_MODIFY_FAILED, this);

        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_OPERATION_SUCCESS, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_OPERATION_FAILED, this);

        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_TIMEOUT, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.NETWORK_UNAVAILABLE, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.UNKNOWN_ERROR, this);

    }

    @Override
    public void onReceiverNotify(int eventCode, Object data, int requestId) {
              // Runs for every registered event, whether it reports success or failure.
              dismissDialog();

                if (eventCode == LogicEventCodes.GROUP_SUBJECT_MODIFY_SUCCESS) {
                    ToastHelper.makeText(baseActivity, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                    Intent i =new Intent();
                    // Returns the name captured when OK was tapped, untrimmed, to the caller with
                    // result code 103.
                    i.putExtra("GROPU_CHAT_SUBJECT",name);
                    baseActivity.setResult(103, i);
                    baseActivity.finish();
                } else if (eventCode == LogicEventCodes.GROUP_SUBJECT_MODIFY_FAILED ||eventCode == LogicEventCodes.GROUP_OPERATION_FAILED) {
                    ToastHelper.makeText(baseActivity, "修改失败", Toast.LENGTH_SHORT).show();
                } else if (eventCode == LogicEventCodes.NETWORK_UNAVAILABLE) {
                    ToastHelper.makeText(baseActivity, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                } else if (eventCode == LogicEventCodes.GROUP_TIMEOUT) {
                    ToastHelper.makeText(baseActivity, "群超时", Toast.LENGTH_SHORT).show();
                } else if (eventCode == LogicEventCodes.UNKNOWN_ERROR) {
                    ToastHelper.makeText(baseActivity, "未知错误", Toast.LENGTH_SHORT).show();
                }

    }
}
