package com.galratec.module_message.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galratec.module_message.ui.constract.PcMessageSettingContract;
import com.ixvono.business.util.ConversationUtils;
import com.welravio.rcs.util.ManagePersonalCfg;

/**
 * The "my computer" chat's settings: its do-not-disturb flag is kept in the user's preferences on the
 * server (the one-to-one chats' message-dnd node) and, once the server took it, in the chat's flags.
 */
public class PcMessageSettingPresenter implements PcMessageSettingContract.Presenter {

    private final Context mContext;
    private final PcMessageSettingContract.View mView;
    /**
     * Bound to the main looper, so the result reaches the view on the UI thread whichever thread
     * runs the callback.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public PcMessageSettingPresenter(Context context, PcMessageSettingContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {
    }

    /** Mutes ("1") or unmutes ("0") the chat on the server; the view hears on its thread whether it took. */
    @Override
    public void setUndisturbSettingServer(String remoteId, String undisturb) {
        // Only the server's preference changes here. The chat's local flag is left as it is;
        // setUndisturbSettingLocal sets it.
        ManagePersonalCfg.getInstance(mContext).update1V1MessageDnd(remoteId, undisturb,
                new ManagePersonalCfg.UiCallback() {
                    @Override
                    public void onResult(final boolean isSuccess, int respCode) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The view learns only whether the update succeeded; respCode goes
                                // no further.
                                mView.updateUndisturbFinish(isSuccess);
                            }
                        });
                    }
                });
    }

    @Override
    public void setUndisturbSettingLocal(String remoteId, boolean undisturb) {
        // Local flag only; nothing is sent to the server.
        ConversationUtils.setSlient(mContext, remoteId, undisturb);
    }

    /** The chat's stored flag, which the view's switch then shows. */
    @Override
    public boolean getUndisturbSetting(String remoteId) {
        // Reading the flag also sets the view's switch, so every call updates the screen.
        boolean undisturb = ConversationUtils.isSlient(mContext, remoteId);
        mView.setUndisturbSwitch(undisturb);
        return undisturb;
    }
}
