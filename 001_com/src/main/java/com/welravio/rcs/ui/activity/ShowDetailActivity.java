/*
 * Hosts one message-related fragment chosen by class name from the launching intent's extras, and
 * receives the picker results that fragment starts. initData caches the extras and the fragment
 * name, and initView passes that name to addFragmentToStack, so initData must run first for the
 * right fragment to be built. When a picker returns, onActivityResult picks a send method by
 * request code and a conversation type from MessageRichUtil. Each send method reads the recipient
 * or chat id from the static getAddress of the editor, public-account or group fragment, then
 * passes paths to MessageSender or GroupChatControl. Static flags here and in
 * NotificationBrodcastReceiver record whether this screen is alive and in the foreground.
 */
package com.welravio.rcs.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.cmcc.cmrcs.android.widget.BaseToast;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.Location;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.adapter.gallery.MediaSet;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.fragment.ShareAppFragment;
import com.welravio.rcs.ui.fragment.message.GroupChatFragment;
import com.welravio.rcs.ui.fragment.message.ImageFragment;
import com.welravio.rcs.ui.fragment.message.MessageEditorFrament;
import com.welravio.rcs.ui.fragment.message.MessageRichFrament;
import com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MD5Util;
import com.welravio.rcs.util.MessageRichUtil;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.StringUtil;
import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class ShowDetailActivity extends BaseActivity {

    private static final String TAG = "ShowDetailActivity";
    /**
     * Fragment last placed by addFragmentToStack. Picker results, refreshes and focus changes
     * reach it only after an instanceof check, so any fragment class can be hosted and the
     * unmatched calls are simply skipped.
     */
    private Fragment mCurMsgFragment;
    /**
     * Both actions replace the container's content. Only FRAGMENT_REPLACE adds an open transition
     * and a back-stack entry, so Back returns to the earlier fragment.
     */
    public static final int FRAGMENT_ADD = 1;
    public static final int FRAGMENT_REPLACE = 2;
    /**
     * Value of the "sendfile" extra, read once in initData and exposed through getSendFileAction;
     * null when the launch extras lack that key.
     */
    private String sendFileAction;
    /**
     * 52428800 is 50 × 1024 × 1024 bytes. A file or first video whose size is equal to or above it
     * is refused with a toast before anything is sent.
     */
    private static final long MAX_FILE_LENGTH = 52428800; //50M
    /**
     * Extra key under which a contact result carries vCard text; sendVcard reads it from the
     * result intent.
     */
    private static String CONTACT_VCARD_STRING = "contact_vcard_string";
    /**
     * Extra key for the list of selected MediaItem objects sent with the
     * conversation_picture_change broadcast in onActivityResult.
     */
    public static final String SECTED_PICTURE_LIST = "sected_picture_list";
    /**
     * Set by a hosted fragment through setUpdateType. The send methods call it only in their type
     * -1 branch, after a send to a non-empty address, and call it there without a null check, so
     * it must be set before such a result arrives.
     */
    private MessageRichFrament.UpdateBurnCallback mUpdateType;
    /**
     * Extras of the launching intent. addFragmentToStack hands them to a fragment that is not yet
     * added as its arguments.
     */
    private Bundle bundle;
    public String fragmentName;
    private Intent intent;

    /**
     * Static, so it is shared by every instance: set true in initData and false in onDestroy.
     */
    public static boolean showDetailActivityIsAlive = false;
    /**
     * Starts true. While it is true and the device is not on Wi-Fi, video and file sends wait
     * until the user confirms in a dialog.
     */
    private boolean showAlert = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        RcsApplication.setTransparentStatusBar(this);
        intent = getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
            // mLastIntent keeps the fragment name and extras. IntentInfo also puts
            // ACTIVITY_ANIMATION_TYPE 1 into those extras when the key is absent.
            mLastIntent = new IntentInfo(intent);
            sendFileAction = intent.getExtras().getString("sendfile");
            setIntentInfo(intent);
        }

        if (bundle != null) {
            fragmentName = bundle.getString("fragmentName");
            int count = bundle.getInt("urm", 0);
            LogF.d("xxx", "ShowDetail unreadmsg is:" + count);
        }
        showDetailActivityIsAlive = true;
    }

    /**
     * Lets hosted fragments read the sendfile extra captured in initData.
     */
    public String getSendFileAction() {
        return sendFileAction;
    }

    /**
     * The hosted fragment registers here to learn the message type chosen after a send from
     * conversation type -1: 94 when the address contains ';', otherwise 638.
     */
    public void setUpdateType(MessageRichFrament.UpdateBurnCallback type) {
        mUpdateType = type;
    }

    /**
     * Left empty: this activity registers no observers of its own, so onReceiverNotify below has
     * nothing to handle.
     */
    @Override
    public void registerObserver() {
    }

    @Override
    public void onReceiverNotify(int type, Object data, int error) {
    }

    @Override
    public void initView() {
        // The first fragment is placed with FRAGMENT_ADD, so it gets no back-stack entry and Back
        // leaves the activity.
        addFragmentToStack(fragmentName, FRAGMENT_ADD);
    }

    @Override
    public int getContentViewId() {
        return R.layout.show_detail;
    }

    /**
     * Reuses a fragment already tagged with fragmentName, otherwise builds one by reflection
     * through its no-argument constructor. If the class cannot be loaded or created, the stack
     * trace is printed and nothing is committed. The tag equals the class name, so a later call
     * with the same name finds this instance. synchronized keeps two callers on the same activity
     * from interleaving the lookup and the commit.
     */
    private synchronized void addFragmentToStack(String fragmentName, int actionType) {
        LogF.v(TAG, "fragmentName=" + fragmentName);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(fragmentName);
        if (fragment == null) {
            try {
                fragment = (Fragment) Class.forName(fragmentName).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        if (fragment != null) {
            // Arguments are set only while the fragment is not added. A reused fragment that is
            // already added keeps its earlier arguments, even when this activity's bundle has
            // changed.
            if (bundle != null && !fragment.isAdded()) {
                fragment.setArguments(bundle);
            }
            mCurMsgFragment = fragment;
        }

        FragmentTransaction transaction = fm.beginTransaction();

        switch (actionType) {
        case FRAGMENT_ADD:
            // Despite its name, ADD also replaces, so whatever fragment was in R.id.container is
            // removed and no back-stack entry is recorded.
            transaction.replace(R.id.container, fragment, fragmentName);
            break;

        case FRAGMENT_REPLACE:
            transaction.replace(R.id.container, fragment, fragmentName);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(null);
            break;
        // Any other action code leaves the transaction empty, so committing it changes nothing on
        // screen, though mCurMsgFragment was already updated above.
        default:
            break;
        }
        // commitAllowingStateLoss lets the change go through even after the activity's state was
        // saved; the cost is that the change can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard and clears the receiver's foreground flag before the base pause
        // runs; onResume sets the flag again.
        AndroidUtil.hideSoftInput(this, null);
        NotificationBrodcastReceiver.isShowDetailActivity = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Marks this screen as being in the foreground for NotificationBrodcastReceiver; onPause
        // undoes it.
        NotificationBrodcastReceiver.isShowDetailActivity = true;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // form_where defaults to 10 when it is absent. Any other value, for example 3,
                // clears the unread-message state, while 10 or a missing key leaves it alone.
                // getIntent is read on every resume, so the same launch extras clear it again each
                // time the screen comes back.
                int formWhere = extras.getInt("form_where", 10);
                if (formWhere != 10) {
                    NotificationBrodcastReceiver.clearUnreadMessage(this);
                }
            }
        }
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the activity supplies no menu entries of its
        // own.
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        int id = item.getItemId();
        // The call, settings and home items all run the title-bar back action; the event still
        // goes on to the base class afterwards.
        if (id == R.id.action_contact_call || id == R.id.action_msg_setting
                || id == android.R.id.home) {
            AndroidUtil.onTitleBackPressed(this);
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Routes a picker result. ShareAppFragment and PublicAccountMessageEditorFrament see every
        // result first, whatever its code. Then an OK result with data goes to a send method
        // chosen by request code, and result code 1000 closes this screen through onBackPressed.
        super.onActivityResult(requestCode, resultCode, data);
        LogF.v(TAG, "resultCode=" + resultCode);
        int type = -1;
        if (data != null) {
            // This type comes from the result's own key_conversation_type extra and defaults to
            // -1. It only decides the image shortcut below; the sends use the type read from
            // MessageRichUtil instead.
            type = data.getIntExtra("key_conversation_type", -1);
        }
        if (mCurMsgFragment instanceof ShareAppFragment) {
            ((ShareAppFragment) mCurMsgFragment).onActivityResult(requestCode,
                    resultCode, data);
        }
        if (mCurMsgFragment instanceof PublicAccountMessageEditorFrament) {
            ((PublicAccountMessageEditorFrament) mCurMsgFragment)
                    .onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                LogF.e(TAG, "result data is null,should not be this");
            } else {
                // For request 2, a result whose type is neither 10 nor 22 is not sent from here.
                // The items marked selected in ImageFragment.mAllMediaItems are broadcast as one
                // list and the method returns, skipping the reload at the end. For example, a
                // result with no type extra gives -1 and takes this path, while type 10 falls
                // through to sendImage.
                if (requestCode == 2) {
                    if (type != 10 && type != 22) {
                        ArrayList<MediaItem> selectedList = new ArrayList<MediaItem>();
                        for (MediaItem mediaItem : ImageFragment.mAllMediaItems) {
                            if (mediaItem.isSelected()) {
                                selectedList.add(mediaItem);
                            }
                        }
                        Intent intent = new Intent("conversation_picture_change");
                        intent.putExtra(SECTED_PICTURE_LIST, selectedList);
                        sendBroadcast(intent);
                        return;
                    }
                }
                // Conversation type that the send methods use to pick the recipient source. For
                // example, -1, 94 and 638 read MessageEditorFrament, 22 reads
                // PublicAccountMessageEditorFrament and 607 reads GroupChatFragment.
                int type_new = MessageRichUtil.getConversationType();
                LogF.v(TAG, "conversationType=" + type_new);
                switch (requestCode) {
                case 2: {
                    // Request codes choose the media kind: 2 images, 4 video, 1 audio, 8 file, 16
                    // location and 64 vCard. Any other code sends nothing.
                    sendImage(data, 18, type_new);
                    break;
                }
                case 4: {
                    // Off Wi-Fi, the video is sent only when the dialog's positive button is
                    // clicked. data and type_new are final so the listener can use them after this
                    // method has returned.
                    if (!isWifi() && showAlert) {
                        final DeleteOprationDialog deleteOprationDialog = new DeleteOprationDialog(
                                this, "提醒", "移动网络环境下，发送文件可能会产生较多手机流量，确定发送？");
                        deleteOprationDialog.setPositiveName(getString(R.string.gallery_send));
                        deleteOprationDialog.show();
                        deleteOprationDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                            @Override
                            public void onClick() {
                                sendVideo(data, 50, type_new);
                            }
                        });
                    } else {
                        sendVideo(data, 50, type_new);
                    }
                    break;
                }
                case 1: {
                    sendAudioMessage(data, 34, type_new);
                    break;
                }
                case 8: {
                    // Same confirmation flow as for video, here for a file result; on Wi-Fi the
                    // file is sent at once.
                    if (!isWifi() && showAlert) {
                        final DeleteOprationDialog deleteOprationDialog = new DeleteOprationDialog(
                                this, "提醒", "移动网络环境下，发送文件可能会产生较多手机流量，确定发送？");
                        deleteOprationDialog.setPositiveName(getString(R.string.gallery_send));
                        deleteOprationDialog.show();
                        deleteOprationDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                            @Override
                            public void onClick() {
                                sendFileMsg(data, 66, type_new);
                            }
                        });
                    } else {
                        sendFileMsg(data, 66, type_new);
                    }
                    break;
                }
                case 16: {
                    // Location is the one kind whose message type is set in a local before the
                    // call.
                    int locType = 258;
                    sendLocMsg(data, locType, type_new);
                    break;
                }
                case 64: {
                    sendVcard(data, type_new);
                    break;
                }
                default:
                    break;
                }
                // 重新加载MessageRichfragment，刷新列表
                if (requestCode <= 256 && mCurMsgFragment instanceof MessageEditorFrament) {
                    ((MessageEditorFrament) mCurMsgFragment)
                            .reLoadFragment(MessageEditorFrament.getAddress());
                }
            }
        } else if (resultCode == 1000) {
            // Result code 1000 from the started screen also closes this one, going through the
            // callback-aware onBackPressed below.
            onBackPressed();
        }
    }

    private void sendVcard(Intent data, int type) {
        // Writes the vCard text to uuid.vcf in the external storage root, replacing the previous
        // file, then sends that path together with the text. Empty text sends nothing. If the
        // write fails, the error is printed and the send still goes ahead with the same path.
        String vCardString = data.getStringExtra(CONTACT_VCARD_STRING);
        if (!TextUtils.isEmpty(vCardString)) {
            File temporaryVCardFile = new File(Environment.getExternalStorageDirectory(), "uuid.vcf");
            // 生成文件
            OutputStreamWriter osw = null;
            try {
                osw = new OutputStreamWriter(new FileOutputStream(temporaryVCardFile));
                osw.write(vCardString);
                osw.flush();
                osw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String filePath = temporaryVCardFile.getAbsolutePath();
            // Types other than -1, 94, 638 and 607, such as 22, write the file but send nothing.
            switch (type) {
            case -1:
                String address_ = MessageEditorFrament.getAddress();
                if (!TextUtils.isEmpty(address_)) {
                    MessageSender.sendVcardFile(address_, vCardString, filePath,
                            FileUtil.getDuring(filePath));
                    // Worked: address "a;b" gives 94 and "a" gives 638. The hosted fragment learns
                    // the type through mUpdateType, which must be set here.
                    int messageType_ = address_.contains(";") ? 94 : 638;
                    mUpdateType.updateType(messageType_);
                } else {
                    // With no address yet, the user is told the contact is empty and nothing is
                    // sent.
                    Toast.makeText(this, R.string.contact_is_null, Toast.LENGTH_SHORT).show();
                }
                break;
            case 94:
            case 638:
                String address = MessageEditorFrament.getAddress();
                MessageSender.sendVcardFile(address, vCardString, filePath,
                        FileUtil.getDuring(filePath));
                break;
            case 607:
                String groupChatId = GroupChatFragment.getAddress();
                // A group send needs a non-empty chat id, but the group list is refreshed either
                // way when GroupChatFragment is hosted.
                if (!TextUtils.isEmpty(groupChatId)) {
                    MessageSender.sendGroupVcardFile(groupChatId, vCardString, filePath,
                            FileUtil.getDuring(filePath));
                }
                if (mCurMsgFragment instanceof GroupChatFragment) {
                    ((GroupChatFragment) mCurMsgFragment).refrashData();
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * send audio
     * 
     * @param intent
     */
    private void sendAudioMessage(Intent intent, int msgType, int type) {
        // Resolves the result's content URI to a file path and sends the file with its duration
        // from FileUtil.getDuring. Types -1 and 6 fall to default, so nothing is sent for them,
        // and no message type is reported back.
        if (intent != null) {
            String filePath = FileUtil.getMediaRealPath(this, intent.getData());
            assert (filePath != null);
            String address = null;
            switch (type) {
            case 94:
            case 638:
                address = MessageEditorFrament.getAddress();
                assert (address != null);
                MessageSender.sendAudioFile(address, filePath, FileUtil.getDuring(filePath));
                break;
            case 22:
                address = PublicAccountMessageEditorFrament.getAddress();
                assert (address != null);
                MessageSender.sendPublicAccountAudioFile(address, filePath, FileUtil.getDuring(filePath));
                break;
            case 607:
                address = GroupChatFragment.getAddress();
                assert (address != null);
                MessageSender.sendGroupAudioFile(address, filePath, FileUtil.getDuring(filePath));
                break;
            default:
                break;
            }
        }
    }

    /**
     * send geolocation
     * 
     * @param intent
     */
    private void sendLocMsg(Intent intent, int msgType, int type) {
        // Location parses the "loc" extra. A location whose title is empty counts as not located:
        // only a toast is shown and nothing is sent.
        Location location = new Location(intent.getStringExtra("loc"));
        if (StringUtil.isEmpty(location.title)) {
            BaseToast.makeText(this, R.string.msg_unloc, Toast.LENGTH_SHORT).show();
        } else {
            String address = null;
            switch (type) {
            case -1:
                address = MessageEditorFrament.getAddress();
                if (!TextUtils.isEmpty(address)) {
                    MessageSender.sendGeoLocation(location.title, location.latitude, location.longitude,
                            location.radius, address, null);
                    int messageType = address.contains(";") ? 94 : 638;
                    // Same rule as the other sends: 94 when the address contains ';', otherwise
                    // 638.
                    mUpdateType.updateType(messageType);
                } else {
                    Toast.makeText(this, R.string.contact_is_null, Toast.LENGTH_SHORT).show();
                }
                break;
            case 94:
            case 638:
                address = MessageEditorFrament
                        .getAddress();
                MessageSender.sendGeoLocation(location.title, location.latitude, location.longitude,
                        location.radius, address, null);
                break;
            case 22:
                address = PublicAccountMessageEditorFrament.getAddress();
                // Public-account addresses get a "sip:" prefix when it is missing; for example
                // "123" becomes "sip:123". This call sends freeText as the message text and passes
                // the title last.
                if (!address.contains("sip:")) {
                    address = "sip:" + address;
                }
                MessageSender.sendPublicAccountGeoLocation(location.freeText, location.latitude,
                        location.longitude, location.radius, address, location.title);
                break;
            case 607:
                // Group locations go through GroupChatControl instead of MessageSender. The list
                // is then refreshed when GroupChatFragment is showing.
                String chatId = GroupChatFragment.getAddress();
                assert (chatId != null);
                String identity = GroupChatFragment.getIdentity();
                assert (identity != null);
                GroupChatControl.rcsImSessMsgSendGeoBoth(chatId, location.title,
                        location.latitude, location.longitude, location.radius, null);
                if (mCurMsgFragment instanceof GroupChatFragment) {
                    ((GroupChatFragment) mCurMsgFragment).refrashData();
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * send file
     * 
     * @param intent
     */
    private void sendFileMsg(Intent intent, int msgType, int type2) {
        // Sends one file from the result URI after a size check. A missing intent, URI or resolved
        // path ends the method without any message to the user.
        String address = null;
        if (intent != null) {
            Uri _uri = intent.getData();
            if (_uri != null) {
                String fileName = FileUtil.getMediaRealPath(this, _uri);
                if (!StringUtil.isEmpty(fileName)) {
                    File _file = new File(fileName);
                    // Worked: a file of exactly 52428800 bytes is refused and one byte less is
                    // sent. A path that does not exist has length 0 and so passes this check.
                    if (_file.length() >= MAX_FILE_LENGTH) {
                        BaseToast.makeText(this, R.string.max_file_length, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        String filePath = fileName;
                        // Types 6 and 22 fall to default, so no file is sent for those
                        // conversations.
                        switch (type2) {
                        case -1:
                            address = MessageEditorFrament.getAddress();
                            if (!TextUtils.isEmpty(address)) {
                                MessageSender.sendFileTransfer(address, filePath,
                                        FileUtil.getDuring(filePath));
                                // With ';' in the address the type is 94, otherwise 638;
                                // mUpdateType must be set before this runs.
                                int messageType = address.contains(";") ? 94 : 638;
                                // 群发时消息类型设置
                                mUpdateType.updateType(messageType);
                            } else {
                                Toast.makeText(this, R.string.contact_is_null, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 94:
                        case 638:
                            address = MessageEditorFrament.getAddress();
                            assert (address != null);
                            MessageSender.sendFileTransfer(address, filePath, FileUtil.getDuring(filePath));
                            break;
                        case 607:
                            // Group files are sent to the chat id. The list is then refreshed so
                            // the new message appears.
                            String chatId = GroupChatFragment.getAddress();
                            assert (chatId != null);
                            MessageSender.sendGroupFileTransfer(chatId, filePath, FileUtil.getDuring(filePath));
                            if (mCurMsgFragment instanceof GroupChatFragment) {
                                ((GroupChatFragment) mCurMsgFragment).refrashData();
                            }
                            break;
                        default:
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * send image
     * 
     * @param intent
     */
    public void sendImage(Intent intent, int msgType, int type) {
        // Reads the MediaSet under key_image_list and sends each image item to the address for the
        // conversation type. Each item is logged, and its size is reported through YoushuUtil with
        // event 000005. A missing MediaSet sends nothing, and in the -1 branch an empty list still
        // updates the message type.
        if (intent != null) {
            MediaSet mediaSet = (MediaSet) intent.getSerializableExtra("key_image_list");
            if (mediaSet != null) {
                String address = null;
                ArrayList<MediaItem> mediaItems = mediaSet.getImageItems();
                switch (type) {
                case -1:
                    address = MessageEditorFrament.getAddress();
                    if (!TextUtils.isEmpty(address)) {
                        for (MediaItem item : mediaItems) {
                            LogF.v(TAG, item.getName() + ":" + item.getSize() + ":" + item.getMimeType() + ":"
                                    + item.getPath());
                            String filePath = item.getPath();
                            filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1,
                                    filePath.length());
                            MessageSender.sendImageFile(address, filePath, item.getThumbnailPath(),
                                    0L);
                            YoushuUtil.onEventVersionNew(this,
                                    "abi", "000005", "" + item.getSize());
                        }
                        // The type is reported once, after all images are sent, using the same ';'
                        // rule as the other sends.
                        mUpdateType.updateType(address.contains(";") ? 94 : 638);
                    } else {
                        Toast.makeText(this, R.string.contact_is_null, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Type 6 sends each image without a thumbnail; the other branches pass the item's
                // own thumbnail path.
                case 6:
                    address = MessageEditorFrament.getAddress();
                    assert (address != null);
                    for (MediaItem item : mediaItems) {
                        LogF.v(TAG, item.getName() + ":" + item.getSize() + ":" + item.getMimeType() + ":"
                                + item.getPath());
                        String filePath = item.getPath();
                        filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1,
                                filePath.length());
                        MessageSender.sendImageFileWithoutThumbnail(address, filePath, 0L);
                        YoushuUtil.onEventVersionNew(this,
                                "abi", "000005", "" + item.getSize());
                    }
                    break;
                case 94:
                case 638:
                    address = MessageEditorFrament.getAddress();
                    assert (address != null);
                    for (MediaItem item : mediaItems) {
                        LogF.v(TAG, item.getName() + ":" + item.getSize() + ":" + item.getMimeType() + ":"
                                + item.getPath());
                        String filePath = item.getPath();
                        filePath.substring(filePath.lastIndexOf(File.separatorChar),
                                filePath.length());
                        MessageSender.sendImageFile(address, filePath, item.getThumbnailPath(),
                                0L);
                        YoushuUtil.onEventVersionNew(this,
                                "abi", "000005", "" + item.getSize());
                    }
                    break;
                case 22:
                    address = PublicAccountMessageEditorFrament.getAddress();
                    assert (address != null);
                    for (MediaItem item : mediaItems) {
                        LogF.v(TAG, item.getName() + ":" + item.getSize() + ":" + item.getMimeType() + ":"
                                + item.getPath());
                        // Checked inside the loop but applied only once, because after the first
                        // item the address already contains "sip:".
                        if (!address.contains("sip:")) {
                            address = "sip:" + address;
                        }
                        String path = item.getPath();
                        path.substring(path.lastIndexOf(File.separatorChar) + 1,
                                path.length());
                        MessageSender.sendPublicAccountImageFile(address, path, item.getThumbnailPath(),
                                0L);
                        YoushuUtil.onEventVersionNew(this,
                                "abi", "000005", "" + item.getSize());
                    }
                    break;
                case 607:
                    // Group images go to the chat id from GroupChatFragment, and each keeps its
                    // own thumbnail path.
                    String chatId = GroupChatFragment.getAddress();
                    assert (chatId != null);
                    for (MediaItem item : mediaItems) {
                        LogF.v(TAG, item.getName() + ":" + item.getSize() + ":" + item.getMimeType() + ":"
                                + item.getPath());
                        String filePath = item.getPath();
                        filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1,
                                filePath.length());
                        item.getThumbnailPath();
                        MessageSender.sendGroupImageFile(chatId, filePath, item.getThumbnailPath(),
                                0L);
                        YoushuUtil.onEventVersionNew(this,
                                "abi", "000005", "" + item.getSize());
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * send video
     * 
     * @param intent
     */
    public void sendVideo(Intent intent, int msgType, int type) {
        // Sends video items from key_image_list, but first refuses the whole set if its first item
        // is 50 MiB or more. Items after the first are not size-checked. Thumbnails are cached
        // under FileUtil.getThumbnailDir, so that folder is created before any branch writes to
        // it.
        if (intent != null) {
            MediaSet mediaSet = (MediaSet) intent.getSerializableExtra("key_image_list");
            ArrayList<MediaItem> mediaItems = mediaSet.getVideoItems();
            // 判断文件是否小于50M
            if (mediaItems.size() > 0) {
                MediaItem item = mediaItems.get(0);
                long file_size = item.getSize();
                // A reported size of 0 or less is replaced by the file's length on disk. For
                // example, size 0 with a 60 MB file is still refused.
                if (file_size <= 0) {
                    File file = new File(item.getPath());
                    file_size = file.length();
                }
                if (file_size >= MAX_FILE_LENGTH) {
                    BaseToast.makeText(this, R.string.max_file_length, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            File folder = new File(FileUtil.getThumbnailDir());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String address = null;
            switch (type) {
            case -1:
                address = MessageEditorFrament.getAddress();
                if (!TextUtils.isEmpty(address)) {
                    for (MediaItem item : mediaItems) {
                        LogF.d(TAG, item.getName() + ":" + item.getSize() + ":" + item.getMimeType() + ":"
                                + item.getPath());
                        String filePath = item.getPath();
                        filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1,
                                filePath.length());
                        // The thumbnail name is the MD5 of the path plus "micro", so one video
                        // path always maps to one file. An existing thumbnail is reused instead of
                        // being made again.
                        String md5Path = MD5Util.getMD5(filePath) + "micro";
                        File thumbnailFile = new File(folder, md5Path);
                        if (!thumbnailFile.exists()) {
                            ThumbnailUtils.createMicroVideoThumbnail(item.getPath(), thumbnailFile);
                        }
                        item.setThumbnailPath(thumbnailFile.getAbsolutePath());
                        MessageSender.sendVideoFile(address, filePath, item.getThumbnailPath(),
                                FileUtil.getDuring(filePath));
                    }
                    // The type is reported once after the loop: 94 when the address contains ';',
                    // otherwise 638.
                    if (address.contains(";")) {
                        mUpdateType.updateType(94);
                    } else {
                        mUpdateType.updateType(638);
                    }
                } else {
                    Toast.makeText(this, R.string.contact_is_null, Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                // Type 6 sends each video without a thumbnail and never touches the cache folder.
                address = MessageEditorFrament.getAddress();
                assert (address != null);
                for (MediaItem item : mediaItems) {
                    LogF.v(TAG, item.getName() + ":" + item.getSize() + ":" + item.getMimeType() + ":"
                            + item.getPath());
                    String filePath = item.getPath();
                    filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1,
                            filePath.length());
                    item.getThumbnailPath();
                    MessageSender.sendVideoFileWithoutThumbnail(address, filePath,
                            FileUtil.getDuring(filePath));
                }
                break;
            case 94:
            case 638:
                address = MessageEditorFrament.getAddress();
                assert (address != null);
                for (MediaItem item : mediaItems) {
                    LogF.d(TAG, item.getName() + ":" + item.getSize() + ":" + item.getMimeType() + ":"
                            + item.getPath());
                    String filePath = item.getPath();
                    filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1,
                            filePath.length());
                    // Same cache scheme as the -1 branch; the item's thumbnail path is replaced
                    // with the cached file before sending.
                    String md5Path = MD5Util.getMD5(item.getPath()) + "micro";
                    File thumbnailFile = new File(folder, md5Path);
                    if (!thumbnailFile.exists()) {
                        ThumbnailUtils.createMicroVideoThumbnail(item.getPath(), thumbnailFile);
                    }
                    item.setThumbnailPath(thumbnailFile.getAbsolutePath());
                    item.getThumbnailPath();
                    MessageSender.sendVideoFile(address, filePath, item.getThumbnailPath(),
                            FileUtil.getDuring(filePath));
                }
                break;
            case 22:
                // Public-account videos use whatever thumbnail path the item already carries; no
                // thumbnail is made here. The "sip:" prefix is added once, as for images.
                address = PublicAccountMessageEditorFrament.getAddress();
                assert (address != null);
                for (MediaItem item : mediaItems) {
                    LogF.v(TAG, item.getName() + ":" + item.getSize() + ":" + item.getMimeType() + ":"
                            + item.getPath());
                    if (!address.contains("sip:")) {
                        address = "sip:" + address;
                    }
                    String filePath = item.getPath();
                    filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1,
                            filePath.length());
                    item.getThumbnailPath();
                    MessageSender.sendPublicAccountVideoFile(address, filePath, item.getThumbnailPath(),
                            FileUtil.getDuring(filePath));
                }
                break;
            case 607:
                // Group videos make or reuse the same cached thumbnails as the single-chat
                // branches and send to the chat id from GroupChatFragment.
                String chatId = GroupChatFragment.getAddress();
                assert (chatId != null);
                GroupChatUtils.getGroupInfo(ShowDetailActivity.this, chatId).getPerson();
                for (MediaItem item : mediaItems) {
                    LogF.v(TAG, item.getName() + ":" + item.getSize() + ":" + item.getMimeType() + ":"
                            + item.getPath());
                    String filePath = item.getPath();
                        filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1,
                                filePath.length());
                    String md5Path = MD5Util.getMD5(filePath) + "micro";
                    File thumbnailFile = new File(folder, md5Path);
                    if (!thumbnailFile.exists()) {
                        ThumbnailUtils.createMicroVideoThumbnail(item.getPath(), thumbnailFile);
                    }
                    item.setThumbnailPath(thumbnailFile.getAbsolutePath());
                    item.getThumbnailPath();
                    MessageSender.sendGroupVideoFile(chatId, filePath, item.getThumbnailPath(),
                            FileUtil.getDuring(filePath));
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A registered activity callback gets the first chance: if it returns true, Back is
        // consumed. Otherwise, or when no callback exists, the default handling runs and closes
        // the screen.
        if (getActivityCallback() == null) {
            super.onBackPressed();
        } else {
            boolean isStop = getActivityCallback().onBackPressed();
            if (!isStop) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Decides whether the confirmation dialog is skipped for video and file sends.
     */
    private boolean isWifi() {
        return AndroidUtil.isNetworkConnectedByWifi(this);
    }

    /**
     * Records a launch intent's fragment name and extras. Both stay null when the intent has no
     * extras.
     */
    public static class IntentInfo {
        public String fragmentName;
        public Bundle extras;

        public IntentInfo(Intent intent) {
            Bundle _extras = intent.getExtras();
            if (_extras != null) {
                this.extras = _extras;
                // Sets the animation type to 1 only when it is missing, so a value the caller
                // supplied is kept.
                if (!this.extras.containsKey("ACTIVITY_ANIMATION_TYPE")) {
                    this.extras.putInt("ACTIVITY_ANIMATION_TYPE", 1);
                }
                fragmentName = _extras.getString("fragmentName");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static alive flag that initData set.
        showDetailActivityIsAlive = false;
        super.onDestroy();
    }

    /**
     * Latest launch info, set in initData and replaced through setLastIntent.
     */
    ShowDetailActivity.IntentInfo mLastIntent = null;

    public void setLastIntent(Intent intent) {
        // Replaces the recorded launch info. An intent without extras leaves both fields null.
        mLastIntent = new IntentInfo(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogF.v(TAG, "hasFocus---" + hasFocus);
        if (hasFocus) {
            if (mCurMsgFragment != null && mCurMsgFragment.isAdded()) {
                if (mCurMsgFragment instanceof MessageEditorFrament) {
                    ((MessageEditorFrament) mCurMsgFragment)
                            .onFragmentFocusChange(hasFocus);
                } else if (mCurMsgFragment instanceof GroupChatFragment) {
                    ((GroupChatFragment) mCurMsgFragment)
                            .onFragmentFocusChange(hasFocus);
                } else if (mCurMsgFragment instanceof PublicAccountMessageEditorFrament) {
                    ((PublicAccountMessageEditorFrament) mCurMsgFragment)
                            .onFragmentFocusChange(hasFocus);
                }
            }
        }
    }

}
