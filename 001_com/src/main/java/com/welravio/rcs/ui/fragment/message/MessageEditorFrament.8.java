package com.welravio.rcs.ui.fragment.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.ShowDetailActivity;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.adapter.gallery.MediaSet;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MD5Util;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.ThumbnailUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;
import com.welravio.rcs.util.mesage.RcsAudioPlayer;
import com.welravio.widget.RecipientEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageEditorFrament extends BaseConversationFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, ChinasoftInterface.CapQueryCallback,
        EmojiRecentsManager.ComposeCallback, RecipientEditor.RecipientEditorCallback {

    /**
     * A random loader id per process so this fragment's loader does not collide with others in the
     * same LoaderManager.
     */
    public static final int ID = new Random(System.currentTimeMillis()).nextInt();
    private DeleteProgressDialog deleteProgressDialog;
    private String mThreadId;
    //最后联系人的缓存
    List<BaseContact> mRecentContactList = new ArrayList<BaseContact>();
    @Override
     protected void changeMsgFragment(Message m) {
        // Only these box types switch the editor to the message's address; any other type is
        // ignored.
        switch (m.getBoxType()) {
            case 1:
            case 512:
            case 513:
            case 1024:
            case 1025: {
                // The current text is saved as a draft for the old address before address is
                // replaced; DraftSaver keeps its own copy of the address, so the switch does not
                // change where that draft goes.
                exec.execute(new DraftSaver(address));
                address = m.getAddress();
                reLoadFragment(address);
                updateConversationType(conversationType);
                hideRichFragment();
                // Loads the draft of the newly selected address so the input box shows that
                // conversation's unsent text.
                draftMessage = MessageUtils.getDraft(baseActivity, address, ConvCache.get().getThreadId(address));
                LogF.d("MessageEditorFrament", "草稿1 = " + draftMessage);
                if (draftMessage != null) {
                    mContentEditText.setText(draftMessage.getBody());
                    // Puts the cursor at the end of the restored draft.
                    mContentEditText.setSelection(mContentEditText.getText().length());
                    mBtnSend.setEnabled(true);
                    // The super SMS button is only enabled for conversation type 638.
                    if (conversationType == 638) {
                        mBtnSuperSmsMsg.setEnabled(true);
                    }
                } else {
                    mContentEditText.setText("");
                    mBtnSend.setEnabled(false);
                    mBtnSuperSmsMsg.setEnabled(false);
                }
                FragmentActivity fa = getActivity();

                // The last intent is recorded so the host activity can re-create this fragment for
                // the same address with isCreate false.
                if (fa != null && fa instanceof MessageDetailActivity) {
                    MessageDetailActivity messageDA = (MessageDetailActivity) fa;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isCreate", false);
                    bundle.putString("fragmentName", MessageEditorFrament.class.getName());
                    bundle.putString("address", address);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    ((MessageDetailActivity) fa).setLastIntent(intent);
                }
                if (fa != null && fa instanceof ShowDetailActivity) {
                    ShowDetailActivity sda = (ShowDetailActivity) fa;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isCreate", false);
                    bundle.putString("fragmentName", MessageEditorFrament.class.getName());
                    bundle.putString("address", address);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    ((ShowDetailActivity) fa).setLastIntent(intent);
                }
                break;
            }
        }

    }
    @Override
    protected void showSpeaker(boolean isSpeaker) {
        if (isSpeaker) {
            mImageView_receiver.setVisibility(View.GONE);
        } else {
            mImageView_receiver.setVisibility(View.VISIBLE);
        }
    }

    @Override
   public  void   senAudioMessage(String audioPath, long audioDurationInMs){
        sendAudioMsg(audioPath, audioDurationInMs);
    }

    class MmsSendSuccessReceiver extends  BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String mmsSendTo = intent.getStringExtra("address");
            String threadId = intent.getStringExtra("threadId");
            Boolean isDownloadDone = intent.getBooleanExtra("mms_download_done", false);
            String formatedMmsSendTo = NumberUtils.getPhone(mmsSendTo);
            final String curChatWith = getAddress();
            // Only broadcasts for the number currently shown trigger a reload; the number is
            // normalised with NumberUtils.getPhone before comparing.
            if (!TextUtils.isEmpty(formatedMmsSendTo) && TextUtils.equals(formatedMmsSendTo, curChatWith)) {
                // A different non-empty thread id for the current chat means the conversation
                // moved to a new thread; reload the list with the new id.
                if (!TextUtils.isEmpty(threadId) && !TextUtils.isEmpty(mThreadId) && !TextUtils.equals(threadId, mThreadId)) {
                    mThreadId = threadId;
                    getLoaderManager().restartLoader(ID, null, MessageEditorFrament.this);
                } else if (TextUtils.isEmpty(mThreadId) || TextUtils.isEmpty(threadId)) {
                    getLoaderManager().restartLoader(ID, null, MessageEditorFrament.this);
                }
            }
            // A finished auto-download reloads the list even when the address does not match the
            // open chat.
            if (isDownloadDone) { //自动下载成功，需要重新加载数据
                getLoaderManager().restartLoader(ID, null, MessageEditorFrament.this);
            }
        }
    }

    private class BatchDeleteThread extends Thread {
        @Override
        public void run() {
            deleteSelected();
            // Deletion runs on this worker thread; the dialog, adapter and toast must only be
            // touched on the main thread, hence the post.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onDeleteDone();
                }
            });
        }

        private void deleteSelected() {
            MsgPerformenceLog.start("BatchDelete");
            // With everything checked, the whole conversation for this address is deleted in one
            // call instead of per message.
            if (isCheckAll()) {
                ConversationUtils.delete(baseActivity, 1, address, ConvCache.get().getThreadId(address), false);
            } else {
                Map<Integer, List<Long>> maps = new HashMap<Integer, List<Long>>();
                // Walks the adapter from the last item to the first; only messages marked selected
                // are removed.
                for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
                    Message message = mAdapter.getItem(i);
                    if (message.isSelect()) {  //删除多个消息
                        int type = message.getBoxType();
                        // Box types with bit 0x200 set (512 and 513 here) are deleted one by one
                        // through MessageUtils.delete; all other types are grouped by box type for
                        // batch deletion below.
                        if ((type & 0x200) > 0) {
                            MessageUtils.delete(baseActivity, message.getId(), message.getBoxType(), mThreadId);
                        } else {
                            List ary = maps.get(message.getBoxType());
                            if (ary == null) {
                                ary = new ArrayList<>();
                            }
                            ary.add(message.getId());
                            maps.put(type, ary);
                        }
                    }
                }
                Set<Map.Entry<Integer, List<Long>>> entries = maps.entrySet();
                for (Map.Entry<Integer, List<Long>> entry : entries) {
                    int type = entry.getKey();
                    List<Long> ids = entry.getValue();
                    final int max = 20;
                    // Splits each type's id list into chunks of at most 20; the inner loop
                    // advances i, so 45 ids give calls with 20, 20 and 5 ids. The break leaves i
                    // on the last added index, and the outer i++ is skipped, so the next chunk
                    // starts one past it only because the for header of the inner loop increments
                    // before re-checking.
                    for (int i = 0; i < ids.size(); ) {
                        List<Long> items = new ArrayList<>(max);
                        // When items reaches max the break happens before i++, so the same index
                        // would be re-added next round; the outer loop has no increment, so the
                        // loop relies on the inner header. Keep the chunk boundary logic intact
                        // when changing max.
                        for (; i < ids.size(); i++) {
                            items.add(ids.get(i));
                            if (items.size() >= max) break;
                        }
                        MessageUtils.deletebatch(baseActivity, items, type, mThreadId);
                    }
                }
            }
            MsgPerformenceLog.end("BatchDelete");
        }

        private void stopAudio() {
            RcsAudioPlayer.getInstence().stop();

        }

        private void onDeleteDone() {
            if (deleteProgressDialog != null) {
                deleteProgressDialog.dismiss();
            }

            // The activity may be gone by the time the delete finishes, so UI updates are skipped
            // when baseActivity is null.
            if (baseActivity != null) {
                mAdapter.setChooseModel(false);
            }
            if (baseActivity != null) {
                ToastHelper.show(baseActivity, getString(R.string.delete_success));
            }
        }
    }

    class DraftSaver implements Runnable {
        private String address;

        DraftSaver(final String addr) {
            address = addr;
        }

        @Override
        public void run() {
            // Reads the edit text when the task runs, not when it is queued.
            String body = mContentEditText.getText().toString();
            saveDraft(body, address);
        }
    }

    //生成缩略图后发送所选图片或视频
    private class SendMediaTask extends AsyncTask {
        Intent resultIntent = new Intent();
        long videoSize = 0;
        boolean isImage = false;

        @Override
        protected Object doInBackground(Object[] params) {
            return buildThumbnails((List<MediaItem>[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            sendResult((MediaSet) o);
        }

        protected MediaSet buildThumbnails(List<MediaItem>... params) {
            MediaSet set = new MediaSet();
            // Only the first list passed to the task is processed.
            for (int x = 0; x < params[0].size(); ++x) {
                MediaItem item = params[0].get(x);
                int type = item.getType();
                item.setSelected(true);
                File microThumbnailDir = new File(FileUtil.getThumbnailDir());
                if (!microThumbnailDir.exists()) {
                    microThumbnailDir.mkdirs();
                }
                // Thumbnail file name is the MD5 of the source path plus "micro", so the same
                // source reuses an existing thumbnail instead of creating it again.
                String suffix = MD5Util.getMD5(item.getPath()) + "micro";
                File microThumbnail = new File(microThumbnailDir, suffix);
                if (!microThumbnail.exists()) {
                    // Type 0 is treated as an image and anything else gets a video thumbnail;
                    // below, only types 0 and 1 are added to the set.
                    if (item.getType() == 0) {
                        //创建微缩图
                        ThumbnailUtils.createMicroImageThumbnail(item.getPath(), microThumbnail, true);
                    } else {
                        ThumbnailUtils.createMicroVideoThumbnail(item.getPath(), microThumbnail);
                    }
                }
                item.setMicroThumbnailPath(microThumbnail.getAbsolutePath());
                LogF.d("MessageEditorFrament", "ThumbnailTask type:" + type + " path:" + item.getCompressPath());
                if (type == 0) {
                    isImage = true;
                    File file = new File(item.getPath());
                    String sufix = "";
                    // The suffix stays empty for names without a dot or starting with a dot; an
                    // empty suffix is not GIF, so such files are compressed when large.
                    if (file.getName().lastIndexOf('.') > 0) {
                        sufix = file.getName().substring(file.getName().lastIndexOf('.') + 1).toUpperCase();
                    }   //非GIF大图先压缩
                    // Large non-GIF images are compressed; GIFs are sent as they are so they keep
                    // their animation.
                    if (file.exists() && (file.length() > (POST_PIC_SIZE)) && !sufix.equals("GIF")) {
                        String bigFilePath = file.getName();
                        StringBuffer sb = new StringBuffer(bigFilePath);
                        // "big" goes before the extension, e.g. photo.jpg becomes photobig.jpg;
                        // without an extension it is appended. An existing file of that name is
                        // reused and not compressed again.
                        int i = bigFilePath.lastIndexOf(".");
                        if (i > 0) {
                            sb.insert(i, "big");
                        } else {
                            sb.append("big");
                        }
                        File bigPicFile = new File(FileUtil.getThumbnailDir(), sb.toString());
                        if (!bigPicFile.exists()) {
                            compressImageTo200KB(file, bigPicFile);
                        }
                        item.setCompressPath(bigPicFile.getAbsolutePath());
                    }
                    set.add(item);
                    set.addPosition(x);
                } else if (type == 1) {
                    // isImage and videoSize hold only the values of the last item processed, and
                    // the send path chosen afterwards depends on that last item.
                    isImage = false;
                    videoSize = item.getSize();
                    set.add(item);
                    set.addPosition(x);
                }
            }
            return set;

        }

        protected void sendResult(MediaSet imageAndVideoSet) {
            super.onPostExecute(imageAndVideoSet);
            resultIntent.putExtra("key_image_list", imageAndVideoSet);
            // A new conversation first commits the recipients typed in the editor and builds the
            // session before sending.
            if (isCreat) {
                recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
                String addr = getSelectAddress();  //原有的人要判断是群发还是单发
                if (createConversation(addr)) {
                    if (isImage) {
                        if (baseActivity instanceof MessageDetailActivity) {
                            ((MessageDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                        } else if (baseActivity instanceof ShowDetailActivity) {
                            ((ShowDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                        }
                        LogF.d("MessageEditorFrament", "sendImage");
                        imageAndVideoSet.clear();
                        clearPreViewList();
                    } else {
                        showSendVideoDialog(imageAndVideoSet, resultIntent, videoSize);
                    }
                } else if (!TextUtils.isEmpty(addr) && conversationType == 94) {
                    String[] addrs = addr.split(";");
                    StringBuffer noVideoNumber = new StringBuffer();
                    int i = 0;
                    //验证手机号是否能视频
                    Pattern mobilePattern = Pattern.compile("[0-9]*");
                    for (int j = 0; j < addrs.length; j++) {  //需要进行手机号段的判断
                        String number = addrs[j];
                        number = NumberUtils.getPhone(number);
                        Matcher matcher = mobilePattern.matcher(number);
                        if (matcher.matches()) {
                            if (number.length() < 3) {
                                if (i > 0) {
                                    noVideoNumber.append(";");
                                }
                                noVideoNumber.append(addrs[j]);
                                i++;
                            }
                        } else {
                            if (i > 0) {
                                noVideoNumber.append(";");
                            }
                            noVideoNumber.append(addrs[j]);
                            i++;
                        }
                    }
                    // Some but not all numbers fail: the dialog lists them and sending still
                    // proceeds. All fail: only showDialog is shown and nothing is sent. None fail:
                    // a group session is created with all addresses.
                    if (i > 0) {
                        if (i < addrs.length) {
                            int sign = 8;
                            showDialogMass(sign, noVideoNumber.toString(), addr, null);
                            if (isImage) {
                                if (baseActivity instanceof MessageDetailActivity) {
                                    ((MessageDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                                } else if (baseActivity instanceof ShowDetailActivity) {
                                    ((ShowDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                                }
                                LogF.d("MessageEditorFrament", "sendImage");
                                imageAndVideoSet.clear();
                                clearPreViewList();
                            } else {
                                showSendVideoDialog(imageAndVideoSet, resultIntent, videoSize);
                            }
                        } else {
                            showDialog();
                        }
                    } else {
                        createGroupSess(8, addr, null);
                        if (isImage) {
                            if (baseActivity instanceof MessageDetailActivity) {
                                ((MessageDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                            } else if (baseActivity instanceof ShowDetailActivity) {
                                ((ShowDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                            }
                            LogF.d("MessageEditorFrament", "sendImage");
                            imageAndVideoSet.clear();
                            clearPreViewList();
                        } else {
                            showSendVideoDialog(imageAndVideoSet, resultIntent, videoSize);
                        }
                    }
                }

            } else {
                if (isImage) {
                    if (baseActivity instanceof MessageDetailActivity) {
                        ((MessageDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                    } else if (baseActivity instanceof ShowDetailActivity) {
                        ((ShowDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                    }
                    LogF.d("MessageEditorFrament", "sendImage");
                    imageAndVideoSet.clear();
                    clearPreViewList();
                } else {
                    showSendVideoDialog(imageAndVideoSet, resultIntent, videoSize);
                }
            }
        }
    }

    private class OnRecentClickListner implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            YoushuUtil.onEventVersionNew(getActivity(), "msg", "000006");
            SharedPreferences sp = baseActivity.getSharedPreferences("RCS_PROFILE_SP_KEY", Context.MODE_MULTI_PROCESS);
            int num = sp.getInt("RCS_GROUP_SEND_MESSAGE_MAX", 1000);
            // Recipient count is capped by RCS_GROUP_SEND_MESSAGE_MAX in shared preferences,
            // default 1000; at the cap no contact is added.
            if (recipientEditor.getSize() >= num) {
                ToastHelper.show(baseActivity, getString(R.string.message_mtc_im_err_exceed_max_partp));
            } else {
                int positon = -1;
                switch (v.getId()) {
                    case R.id.tv_recent_first:
                        positon = 0;
                        break;
                    case R.id.tv_recent_sec:
                        positon = 1;
                        break;
                    case R.id.tv_recent_third:
                        positon = 2;
                        break;
                    case R.id.tv_recent_forth:
                        positon = 3;
                        break;
                    case R.id.tv_recent_fifth:
                        positon = 4;
                        break;
                    case R.id.tv_recent_sixth:
                        positon = 5;
                        break;
                }
                // Ignores clicks from unknown views (position -1) and slots with no cached recent
                // contact.
                if (positon >= mRecentContactList.size() || positon < 0) {
                    return;
                }
                BaseContact baseContact = mRecentContactList.get(positon);
                if (baseContact != null) {
                    RecipientItem oneItem = new RecipientItem();
                    String name = baseContact.getName();
                    String number = baseContact.getNumber();
                    // A contact without a name shows its number instead.
                    if (TextUtils.isEmpty(name)) {
                        name = number;
                    }
                    oneItem.setNumber(number);
                    oneItem.setName(name);
                    recipientEditor.addRecentContact(oneItem, name, R.layout.recipient_view);
                    // Clears the typed text after the contact is added as a recipient.
                    recipientEditor.mRecipientEditor.getEditableText().clear();
                }
            }
        }
    }

}
