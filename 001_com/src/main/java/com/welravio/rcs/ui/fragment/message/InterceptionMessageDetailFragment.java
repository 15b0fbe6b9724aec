/*
 * Shows the message history for one intercepted sender address, reusing the editor fragment's
 * list, loader and selection handling with the bottom input area hidden. initData reads the
 * address from the host intent before the base setup runs, so the loader query, title bar and
 * avatar all use it. The host activity's bottom button calls onBottomDeleteViewClick, which
 * deletes the chosen messages in choose mode and forwards them otherwise. Batch deletion first
 * destroys the loader and stops audio on the UI thread. It then deletes on a worker thread,
 * grouped by box type in chunks of twenty, and posts back to the main thread to restart the loader
 * and reset the selection.
 */
package com.welravio.rcs.ui.fragment.message;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.MyProfileDetailActivity;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.CommonNoTitleOprationDialog;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.message.InterceptionMessageDetailActivity;
import com.welravio.rcs.ui.adapter.message.MessageCursorLoader;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;
import com.welravio.rcs.util.mesage.RcsAudioPlayer;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.rcs.util.mesage.RcsPhotoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InterceptionMessageDetailFragment extends MessageEditorFrament implements
        InterceptionMessageDetailActivity.OnBottomDeleteViewClickListener {


    /**
     * Confirmation dialog, built anew on each multi-delete request; confirming it starts the batch
     * delete.
     */
    private DeleteOprationDialog deleteOprationDialog;
    /**
     * Progress dialog shown while BatchDeleteThread runs; onBatchDeleteFinished dismisses it only
     * if it was created.
     */
    private DeleteProgressDialog deleteProgressDialog;
    /**
     * Host activity captured in initData; used to start activities, create the cursor loader and
     * reach the content resolver for burn deletes.
     */
    private Context mContext;
    /**
     * Per instance, so each fragment keeps its own address and title. initData sets the values
     * that the loader, title bar and click handling read.
     */
    private String interceptAddress = "";
    /**
     * Title bar text: the nickname for the address, or the address itself when no nickname is
     * found. It stays null when the intent carries no title extra.
     */
    private String title = null;

    private int loadTimes = 0;

    /**
     * Intent extra key under which the host passes the intercepted address as a CharSequence.
     */
    public static final String TITLE_KEY = "title_key";

    /**
     * Fills the inherited address and interceptAddress before calling super.initData, so the base
     * setup already sees them. Casts the host to InterceptionMessageDetailActivity to register as
     * its bottom-button listener, so this fragment only works inside that activity.
     */
    @Override
    public void initData() {
        mContext = getActivity();

        ((InterceptionMessageDetailActivity) getActivity()).setOnBottomDeleteViewClickLister(this);
        Intent i = getActivity().getIntent();
        CharSequence originTitle = i.getCharSequenceExtra(TITLE_KEY);
        // With an empty or missing extra, address and interceptAddress keep their earlier values
        // and title stays null.
        if (!TextUtils.isEmpty(originTitle)) {
            address = originTitle.toString();
            interceptAddress = originTitle.toString();
            title = NickNameUtils.getNickName(address);
            if (TextUtils.isEmpty(title)) {
                title = interceptAddress;
            }
        }

        super.initData();
    }

    /**
     * Builds the base layout, then hides the bottom layout; the returned root is the one the base
     * class created.
     */
    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.getContentView(inflater, container, savedInstanceState);
        mBottom_layout.setVisibility(View.GONE);
        return mRootView;
    }

    @Override
    public void onResume() {
        // Clears the base create and forward flags before the base resume runs, then marks the
        // adapter as serving the interception detail view.
        isCreat = false;
        isMsgForward = false;
        super.onResume();
        mAdapter.setFragmentInterceptionDetail(true);
    }

    /**
     * Mirrors choose mode to the host activity; leaving choose mode resets the checked count to
     * zero.
     */
    @Override
    public void setChooseModel(boolean model) {
        isChooseModel = model;
        if (!isChooseModel)
            count = 0;
        InterceptionMessageDetailActivity interceptionDetailActivity = ((InterceptionMessageDetailActivity) getActivity());
        ((InterceptionMessageDetailActivity) getActivity()).setChooseModle(isChooseModel);
    }

    @Override
    public void setForwardModel(boolean model) {
        isChooseForwardModel = model;
        if (!isChooseForwardModel)
            count = 0;
        InterceptionMessageDetailActivity interceptionDetailActivity = ((InterceptionMessageDetailActivity) getActivity());
        ((InterceptionMessageDetailActivity) getActivity()).setForwardModle(isChooseForwardModel);
    }

    /**
     * Keeps a running count of checked items, adding one per check and subtracting one per
     * uncheck, and pushes it to the host. For example, checking three messages and unchecking one
     * reports 2. The count is reset only when choose or forward mode is turned off.
     */
    @Override
    public void setOnCheckStatusChanged(boolean bool) {
        if (bool)
            count++;
        else
            count--;
        ((InterceptionMessageDetailActivity) getActivity()).setOnCheckStatusChanged(count);
    }

    /**
     * Back reports an event and delegates to the activity's back handling. The title text or
     * avatar compares the login number, after NumberUtils.getPhone, with interceptAddress. It
     * opens the user's own profile on a match and the contact detail for that address otherwise.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                YoushuUtil.onEventVersionNew(getActivity(), "set", "000160");
                getActivity().onBackPressed();
                break;
            case R.id.textview_action_bar_title:
            case R.id.title_user_photo:
                YoushuUtil.onEventVersionNew(getActivity(), "set", "000162");
                String loginUserName = NumberUtils.getPhone(UILoginLogic.getLoginUserName());
                if (TextUtils.equals(loginUserName, interceptAddress)) {
                    mContext.startActivity(MyProfileDetailActivity.createIntent(mContext));
                } else {
                    mContext.startActivity(ContactDetailNoCallLogActivity.createIntent(mContext, interceptAddress));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Filters messages by interceptAddress, escaped with sqlEscapeString so it is quoted as a
     * literal. When loadTime is positive, every row dated at or after it is returned newest first
     * with no limit. Otherwise the order clause caps the rows, e.g. a load count of 20 gives "date
     * DESC LIMIT 20".
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String where = String.format("address=%s AND type<>3 AND date>=%s",
                DatabaseUtils.sqlEscapeString(interceptAddress), loadTime);
        String orderBy = loadTime > 0 ? "date DESC" : String.format("date DESC LIMIT %s", mMessageLoadCount);
        MessageCursorLoader messageCursorLoader = new MessageCursorLoader(mContext, false, isFirstLoading);
        // box_type is selected as the constant 2048 for every row rather than read from a column.
        messageCursorLoader.setQueryParams(new MessageCursorLoader.QueryParams(Conversations.MessageTable.CONTENT_URI, new String[]{
                "_id", "2048 AS box_type", "msg_id", "thread_id", "address",
                "person", "body", "date", "type",
                "status", "read", "locked", "error_code", "ext_url",
                "ext_short_url", "ext_title", "ext_file_name", "ext_file_path",
                "ext_thumb_path", "ext_size_descript", "ext_file_size", "ext_down_size",
                "seen", "send_address", "title", "pa_uuid", "xml_content",
                "anim_id", "author", "sub_img_path",
                "sub_original_link", "sub_source_link", "sub_title", "sub_url",
                "sub_body"
        }, where, null, orderBy));
        return messageCursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        super.onLoadFinished(loader, data);
    }

    @Override
    public void onLoadFinished(Cursor cursor) {
        super.onLoadFinished(cursor);
    }

    /**
     * Builds the prompt from the adapter's chosen count. On confirm it shows progress, destroys
     * the loader and stops audio on the calling thread, then starts the worker.
     */
    @Override
    protected void deleteMulitMsgDialog() {
        deleteOprationDialog = new DeleteOprationDialog(baseActivity, getString(R.string.delete), getString(R.string.conversation_delete_msg_dialog, mAdapter.getChooseSize()));
        deleteOprationDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

            @Override
            public void onClick() {
                deleteProgressDialog = new DeleteProgressDialog(baseActivity, null);
                deleteProgressDialog.show();

                BatchDeleteThread batchDeleteThread = new BatchDeleteThread();
                // Runs before start, so the loader is already destroyed before the worker removes
                // any rows.
                batchDeleteThread.stopLoaderAndAudio();
                batchDeleteThread.start();
            }
        });
        deleteOprationDialog.show();
    }

    /**
     * Ignores cursorDisplayName and inflates a dedicated action bar into fl_title_bar showing the
     * title set in initData. The title text and the avatar share this fragment's click handler.
     */
    @Override
    protected void setConversationTitle(String cursorDisplayName) {
        View view = inflater.inflate(R.layout.action_bar_interception_message_detail, fl_title_bar, true);
        View btn_back = view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        TextView mTitle_display_name = (TextView) view.findViewById(R.id.textview_action_bar_title);
        mTitle_display_name.setText(title);
        ImageView title_user_photo = (ImageView) view.findViewById(R.id.title_user_photo);
        mTitle_display_name.setOnClickListener(this);
        title_user_photo.setOnClickListener(this);

        // query avatar
        if (!TextUtils.isEmpty(interceptAddress)) {
            RcsPhotoData.Builder builder = new RcsPhotoData.Builder(title_user_photo, interceptAddress);
            if (builder != null) {
                RcsMsgUtil.loadPhoto(builder.build());
            }
        }
    }

    /**
     * After delayMillis, a bubble that is still shown is animated out and its row is deleted 800
     * ms later. If the view is no longer shown, it is only hidden and no database delete runs.
     */
    @Override
    public void deleteBurnReadMessage(final View view, final int burnId, final int animId, String burnContent, int delayMillis) {
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.isShown()) {
                    final Animation animation = AnimationUtils.loadAnimation(baseActivity, animId);
                    view.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            view.setVisibility(View.GONE);
                            // Clears the pending burn id to -1 once the view is hidden.
                            deleteBurnId = -1;
                        }
                    });

                    mRootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Matches only the row with this id whose type has the bit with value
                            // 8 set.
                            String where = String.format("_id=%s AND type&8>0", burnId);
                            mContext.getContentResolver().delete(Conversations.MessageTable.CONTENT_URI, where, null);
                        }
                    }, 800);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }, delayMillis);
    }

    /**
     * In choose mode the bottom button deletes; otherwise it forwards. getForwardWords yields four
     * slots: the unknown-person flag, the prompt text, the message type and the send-enabled flag.
     * A non-empty prompt is shown first through showForwardDialog; an empty one forwards right
     * away.
     */
    @Override
    public void onBottomDeleteViewClick() {
        if (isChooseModel) {
            deleteMulitMsgDialog();
        } else {
            Object[] forwardWords = mAdapter.getForwardWords();

            Boolean unKnowPersonMutilForward = (Boolean) forwardWords[0];
            String mForwardWord = (String) forwardWords[1];
            int messageType = (Integer) forwardWords[2];
            Boolean enableSendMsg = (Boolean) forwardWords[3];
            if (!TextUtils.isEmpty(mForwardWord)) {
                showForwardDialog(mForwardWord, unKnowPersonMutilForward, messageType, enableSendMsg);
            } else {
                ArrayList<Message> messages = mAdapter.getChooseMessageList();
                // Passes the conversation address only when sending is enabled and
                // conversationType is 638 or 639; in every other case it forwards without a target
                // address.
                if (enableSendMsg && (conversationType == 638 || conversationType == 639)) {
                    mMessageForwardUtil.doStart(messages, messageType, address);
                } else {
                    mMessageForwardUtil.doStart(messages, messageType);
                }

            }
        }
    }

    /**
     * Shows the prompt with an OK button. Confirming forwards the chosen messages only when
     * unKnowPersonMutilForward is true; otherwise it just leaves forward choose mode if that mode
     * is active.
     */
    @Override
    public void showForwardDialog(final String mForwardWord, final boolean unKnowPersonMutilForward, final int messageType, final boolean enableSendMsg) {
        CommonNoTitleOprationDialog commonDeleteDialog = new CommonNoTitleOprationDialog(baseActivity, mForwardWord);
        commonDeleteDialog.setPositiveName(getString(R.string.alert_dialog_ok));
        commonDeleteDialog.show();
        commonDeleteDialog.setOnDeleteClickListener(new CommonNoTitleOprationDialog.CommonOprationClickListener(){

            @Override
            public void onClick() {
                if (unKnowPersonMutilForward) {
                    ArrayList<Message> messages = mAdapter.getChooseMessageList();
                    if (enableSendMsg && (conversationType == 638 || conversationType == 639)) {
                        mMessageForwardUtil.doStart(messages, messageType, address);
                    } else {
                        mMessageForwardUtil.doStart(messages, messageType);
                    }
                } else {
                    if (isChooseForwardModel) {
                        mAdapter.setChooseForwardModel(false);
                    }
                }
            }
        });
    }

    //批量删除
    private class BatchDeleteThread extends Thread {

        /**
         * Deletes on this worker thread, then posts the cleanup to the main looper, because
         * dialogs, the adapter and the loader manager are used there.
         */
        @Override
        public void run() {
            deleteSelectedMessages();

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onBatchDeleteFinished();
                }
            });
        }


        /**
         * Walks the adapter from last to first and skips unselected messages and any whose box
         * type has the 0x200 bit set. The remaining ids are grouped by box type. Each group is
         * deleted in calls of at most 20 ids, so 45 ids of one type become calls with 20, 20 and
         * 5.
         */
        private void deleteSelectedMessages() {

            MsgPerformenceLog.start("BatchDelete");

            Map<Integer, List<Long>> idsArray = new HashMap<Integer, List<Long>>();
            for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
                Message msg = mAdapter.getItem(i);
                if (msg.isSelect()) {
                    int boxId = msg.getBoxType();
                    if ((boxId & 0x200) > 0) {
                        continue;
                    } else {
                        // getBoxType returns the same key as boxId; the list is put back each time
                        // so that a newly created list is stored.
                        List<Long> msgIds = idsArray.get(msg.getBoxType());
                        if (null == msgIds) {
                            msgIds = new ArrayList<Long>();
                        }
                        msgIds.add(msg.getId());
                        idsArray.put(boxId, msgIds);
                    }
                }
            }
            Set<Map.Entry<Integer, List<Long>>> messageListSet = idsArray.entrySet();
            for (Map.Entry<Integer, List<Long>> entry : messageListSet) {
                int msgType = entry.getKey();
                List<Long> msgArry = entry.getValue();
                int i = 0;
                while (i < msgArry.size()) {
                    // The inner loop stops at 20 ids, and the outer loop resumes from the same
                    // index, so no id is sent twice.
                    List<Long> msgIds = new ArrayList<Long>(20);
                    while (i < msgArry.size()) {
                        msgIds.add(msgArry.get(i));
                        i++;
                        if (msgIds.size() >= 20) {
                            break;
                        }
                    }
                    MessageUtils.deletebatchBlackList(baseActivity, msgIds, msgType);
                }
            }
            MsgPerformenceLog.end("BatchDelete");
        }

        /**
         * ID is the loader id that onBatchDeleteFinished later re-creates.
         */
        private void stopLoaderAndAudio() {
            getLoaderManager().destroyLoader(ID);
            RcsAudioPlayer.getInstence().stop();
        }

        /**
         * Runs on the main thread. It dismisses the progress dialog, leaves choose mode while
         * baseActivity is set, refreshes the list and re-creates the loader with this fragment as
         * callbacks, so the query runs again without the deleted rows. A success toast follows.
         */
        private void onBatchDeleteFinished() {
            if (null != deleteProgressDialog) {
                deleteProgressDialog.dismiss();
            }

            if (baseActivity != null) {
                mAdapter.setChooseModel(false);
            }
            mAdapter.notifyDataSetChanged();
            getLoaderManager().initLoader(ID, null, InterceptionMessageDetailFragment.this);
            if (null != baseActivity) {
                ToastHelper.show(baseActivity, getString(R.string.delete_success));
            }
        }
    }

}
