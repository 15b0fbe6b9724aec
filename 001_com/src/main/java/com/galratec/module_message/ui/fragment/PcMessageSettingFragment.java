/*
 * Drives a chat-settings screen for one conversation, keyed by the "address" fragment argument and
 * handled as box type 256, with a do-not-disturb switch, a pin-to-top switch and a shortcut to
 * message search. Do-not-disturb is server-first: a tap only sends a request through the
 * presenter, and the switch flips in updateUndisturbFinish once the result returns, which in turn
 * fires mCheckListener to store the value locally. Pin-to-top goes the other way: the switch moves
 * at once, ManagePersonalCfg is asked to apply it, and on failure the switch is set back. initData
 * reads mChatSet2TopSwitch, so initViews must have bound the views before it runs.
 */
package com.galratec.module_message.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.ManagePersonalCfg;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.activity.MessageSearchActivity2;
import com.galratec.module_message.ui.constract.PcMessageSettingContract;
import com.galratec.module_message.ui.presenter.PcMessageSettingPresenter;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.core.util.TimeManager;

public class PcMessageSettingFragment extends BaseFragment implements PcMessageSettingContract.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Conversation key read from the arguments in initData and passed to every lookup, request and
     * cache update below.
     */
    private String mAddress;
    private int mBoxType;
    private String mLoginUserAddress;

    SwitchCompat mChatSet2TopSwitch;
    RelativeLayout mMessageUndisturb;
    private ProgressBar mNoMessageProgress;
    private PcMessageSettingContract.Presenter mPresenter;
    RelativeLayout mSearchChatRecord;
    SwitchCompat mSwitchUndisturb;

    /**
     * Writes the do-not-disturb value locally whenever the switch state really changes, including
     * the flip made in updateUndisturbFinish after a confirmed server update.
     */
    private CompoundButton.OnCheckedChangeListener mCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mPresenter.setUndisturbSettingLocal(mAddress, isChecked);
        }
    };

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mSearchChatRecord = (RelativeLayout) rootView.findViewById(R.id.tv_serarch_chat_record);
        mMessageUndisturb = (RelativeLayout) rootView.findViewById(R.id.manage_switch_undisturb);
        mSwitchUndisturb = (SwitchCompat) rootView.findViewById(R.id.switch_undisturb);
        mNoMessageProgress = (ProgressBar) rootView.findViewById(R.id.no_message_progress);
        mChatSet2TopSwitch = (SwitchCompat) rootView.findViewById(R.id.chat_set_to_top_switch);

        rootView.findViewById(R.id.tv_serarch_chat_record).setOnClickListener(this);

        // The initial state is applied before mCheckListener is attached on the next lines, so
        // this setChecked does not echo back into a local write.
        if(ConversationUtils.isSlient(getActivity(),mAddress)){//开启免打扰
            mSwitchUndisturb.setChecked(true);
        }else {//关闭免打扰
            mSwitchUndisturb.setChecked(false);
        }
        mSwitchUndisturb.setOnCheckedChangeListener(mCheckListener);
        // The switch is only toggled after the server confirms, see updateUndisturbFinish
        mSwitchUndisturb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only ACTION_UP sends a request, so one tap gives one request; returning true for
                // every event keeps the switch from toggling itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    UmengUtil.buryPoint(PcMessageSettingFragment.this.getActivity(), "message_p2pmessage_setup_notdisturb", "消息免打扰", 0);
                    mSwitchUndisturb.setEnabled(false);
                    mSwitchUndisturb.setVisibility(View.GONE);
                    mNoMessageProgress.setVisibility(View.VISIBLE);
                    // The requested value is the opposite of what is shown: a checked switch sends
                    // "0" (turn off) and an unchecked one sends "1" (turn on).
                    String notify = (mSwitchUndisturb.isChecked() ? "0" : "1");
                    mPresenter.setUndisturbSettingServer(mAddress, notify);
                }

                return true;
            }
        });
    }

    @Override
    public void initData() {

        // Throws if the fragment was created without arguments; a missing "address" key yields
        // null.
        mAddress = getArguments().getString("address");
        mBoxType = 256;

        mPresenter = new PcMessageSettingPresenter(getContext(), this);
        // The presenter can answer through setUndisturbSwitch, which goes through setChecked and
        // so also triggers mCheckListener if the value differs.
        mPresenter.getUndisturbSetting(mAddress);

        boolean isSet2Top = ConversationUtils.isTop(mContext, mAddress);
        mChatSet2TopSwitch.setChecked(isSet2Top);
        mChatSet2TopSwitch.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                // Compares the new switch state with the stored pin state, so a programmatic
                // revert does not send a second request. Example: a failed pin calls
                // setChecked(false), this listener runs again, isTop is still false and equals
                // isChecked, so nothing more happens.
                boolean isTop = ConversationUtils.isTop(mContext,mAddress);
                if(isTop != isChecked){
                    ManagePersonalCfg managePersonalCfg = ManagePersonalCfg.getInstance(mContext);
                    if (isChecked) {
                        managePersonalCfg.messageTopOthersChat(
                                mAddress,
                                "我的电脑",
                                256,
                                new ManagePersonalCfg.UiCallback() {

                                    @Override
                                    public void onResult(boolean isOK, int resultCode) {
                                        if(isOK) {
                                            // The current time becomes the pin timestamp and is
                                            // written both to the conversation store and to
                                            // ConvCache so the two agree.
                                            long topTime = TimeManager.currentTimeMillis();
                                            boolean setOK = ConversationUtils.setTop(mContext, mAddress, 256, topTime);
                                            if (setOK) {
                                                ConvCache.getInstance().updateToTop(mAddress, ConvCache.CacheType.CT_ALL, topTime);
                                            } else {
                                                // The server accepted the pin but the local write
                                                // failed, so the switch is set back to unpinned.
                                                mChatSet2TopSwitch.setChecked(false);
                                            }
                                        } else {
                                            // If the fragment is no longer attached, the toast and
                                            // the revert are both skipped and the switch keeps its
                                            // new position.
                                            if(getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        BaseToast.makeText(mContext, R.string.top_setting_fail, Toast.LENGTH_SHORT).show();
                                                        mChatSet2TopSwitch.setChecked(false);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                    } else {
                        managePersonalCfg.cancelTopOthersChat(
                                mAddress,
                                "我的电脑",
                                256,
                                new ManagePersonalCfg.UiCallback() {
                                    @Override
                                    public void onResult(boolean isOK, int resultCode) {
                                        if(isOK) {
                                            // Unpinning stores -1 as the timestamp in place of a
                                            // time, and ConvCache gets the same -1.
                                            boolean setOK = ConversationUtils.setTop(mContext, mAddress, 256, -1);
                                            if (setOK) {
                                                ConvCache.getInstance().updateToTop(mAddress, ConvCache.CacheType.CT_ALL, -1);
                                            } else {
                                                mChatSet2TopSwitch.setChecked(true);
                                            }
                                        } else {
                                            if(getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        BaseToast.makeText(mContext, R.string.top_setting_fail, Toast.LENGTH_SHORT).show();
                                                        mChatSet2TopSwitch.setChecked(true);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pc_message_setting;
    }

    /**
     * Reflects the switch, which only changes after a confirmed server update or a presenter call,
     * so it follows the last known setting rather than a pending request.
     */
    public boolean getSilent() {
        return mSwitchUndisturb.isChecked();
    }

    @Override
    public void onClick(View view) {
        // The value 4 and the two false flags are passed identically to the search screen and to
        // the analytics event.
        int id = view.getId();
        if (id == R.id.tv_serarch_chat_record) {
            //进入本地搜索页面
            MessageSearchActivity2.start(getActivity(),mAddress,4, false, false);
            UmengUtil.buryPointMessageClick(mContext, 4, false, false, "设置类","聊天设置-查找聊天内容");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mPresenter.setUndisturbSettingLocal(mAddress, isChecked);
    }

    @Override
    public void setUndisturbSwitch(boolean isUndisturb) {
        mSwitchUndisturb.setChecked(isUndisturb);
    }


    public void setPresenter(PcMessageSettingContract.Presenter pesenter) {
        this.mPresenter = pesenter;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void updateUndisturbFinish(boolean code) {
        mSwitchUndisturb.setEnabled(true);
        mSwitchUndisturb.setVisibility(View.VISIBLE);
        mNoMessageProgress.setVisibility(View.GONE);
        if (code) {
            // Flipping the shown state here is what actually applies the user's tap; on failure
            // the switch keeps its old value and only a toast is shown.
            mSwitchUndisturb.setChecked(!mSwitchUndisturb.isChecked());
        } else {
            BaseToast.makeText(getActivity(), R.string.update_settings_failed
                    , Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Codes 100 and 101 both close the host activity; any other code does nothing.
        switch (requestCode) {
            case 100:
                getActivity().finish();
                break;
            case 101:
                getActivity().finish();
                break;
        }

    }


}
