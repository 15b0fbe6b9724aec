package com.welravio.rcs.ui.adapter.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.ui.fragment.callback.CheckStatusCallback;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;
import com.welravio.rcs.ui.fragment.callback.MailOAUpMsgCallback;
import com.welravio.rcs.ui.fragment.callback.PublicAccountCallBack;
import com.welravio.rcs.util.BeanUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.Type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * The older client's list of one conversation's messages (absent; written from its callers): the rows of the
 * message store's cursor, oldest first, each shown on the side of its sender. A long press offers copy, forward,
 * delete and choosing several; in the choosing modes (delete or forward) a tap checks a row and the screen is told.
 * A tap on a voice message plays it.
 */
public class MessageAdapter extends RcsBaseAdapter<Message> {
    private static final String TAG = "MessageAdapter";

    /** Told when a voice message starts playing: whether it plays on the earpiece (speaker off). */
    public interface ChangeSpeakerCallback {
        void changeSpeakerCallBack(boolean speakerOff);
    }

    /** Told when the list is touched: the screen hides its keyboard and panels. */
    public interface HideSoftCallback {
        void hidesoftCallBack();

        void hideSoftInputFromFragment();
    }

    /** Told to forward one message (an MMS by its id). */
    public interface ForwardMmsCallback {
        void forwardMms(long messageId);

        void forward(int type, Message message);

        void forward(int type, Message message, String address);
    }

    /** Told when the list's content changed under the screen (a message deleted). */
    public interface SuperCallback {
        void superCallback();
    }

    /** The views of one row. */
    public static class MessageViewHolder {
        public LinearLayout container;
        public CheckBox checkBox;
        public ImageView avatar;
        public TextView body;
        public TextView date;
        public ImageView audio;
        /** Where a template message's view goes. */
        public FrameLayout templateContainer;
    }

    protected Context mContext;
    private final ConvListCallback mConvListCallback;
    private final ListView mListView;
    private ChangeSpeakerCallback mChangeSpeakerCallback;
    private HideSoftCallback mHideSoftCallback;
    private CheckStatusCallback mCheckStatusCallback;
    private ForwardMmsCallback mMmsCallback;
    private SuperCallback mSuperCallback;
    private MailOAUpMsgCallback mMailOAUpMsgCallback;
    /** The rows are intercepted messages (the interception table), which a delete removes there. */
    private boolean mFragmentInterceptionDetail;
    private Handler mHandler;
    private EditText mInputView;
    private MessageOprationDialog mOprationDialog;

    protected String iconPath;
    private int mConversationType;
    private boolean mSearchModel;
    private boolean mShowSimCard;
    private Map<Integer, Integer> mSubIdSimId = new HashMap<Integer, Integer>();
    private int mLoginSlot = -1;
    protected PublicAccountCallBack mPublicAccountCallBack;
    protected boolean mFinishedInit;
    protected boolean mPreCallBack;

    private boolean mChooseModel;
    private boolean mChooseForwardModel;
    private final LinkedHashSet<Long> mChosenIds = new LinkedHashSet<Long>();

    /** The voice message playing (its row's icon), its animation and its position; -1 when none plays. */
    public ImageView mPlayingRecAudio;
    public ImageView mPlayingSendAudio;
    public AnimationDrawable animationDrawable;
    public AnimationDrawable animationDrawableRecv;
    public int isPlaying = -1;
    private MediaPlayer mPlayer;

    public MessageAdapter(Context context, ConvListCallback callback, ListView listView) {
        super(Message.class, "_id", "box_type");
        mContext = context;
        mConvListCallback = callback;
        mListView = listView;
        if (listView != null) {
            // The listener returns false, so the touch still reaches the list for scrolling and
            // row clicks. Only ACTION_DOWN tells the screen, so it is told once per gesture.
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && mHideSoftCallback != null) {
                        mHideSoftCallback.hidesoftCallBack();
                    }
                    return false;
                }
            });
        }
    }

    public void setChangeSpeakerCallback(ChangeSpeakerCallback callback) {
        mChangeSpeakerCallback = callback;
    }

    public void setHideSoftCallback(HideSoftCallback callback) {
        mHideSoftCallback = callback;
    }

    public void setCallback(CheckStatusCallback callback) {
        mCheckStatusCallback = callback;
    }

    public void setMmsCallback(ForwardMmsCallback callback) {
        mMmsCallback = callback;
    }

    public void setSuperMsgCallback(SuperCallback callback) {
        mSuperCallback = callback;
    }

    /** The mail and OA notices' list: told a row's tap (read), long press and forward instead. */
    public void setMailOAUpMsgCallback(MailOAUpMsgCallback callback) {
        mMailOAUpMsgCallback = callback;
    }

    public void setFragmentInterceptionDetail(boolean interceptionDetail) {
        mFragmentInterceptionDetail = interceptionDetail;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setInputView(EditText inputView) {
        mInputView = inputView;
    }

    public void setConversationType(int conversationType) {
        mConversationType = conversationType;
    }

    public void setSearchModel(boolean searchModel) {
        mSearchModel = searchModel;
    }

    public void setShowSimCard(boolean showSimCard) {
        mShowSimCard = showSimCard;
    }

    public void setSubIdSimId(Map<Integer, Integer> subIdSimId) {
        mSubIdSimId = subIdSimId;
    }

    public void setLoginSlot(int loginSlot) {
        mLoginSlot = loginSlot;
    }

    /** A public account's chat: its card opens through this callback (see PublicAccountConversationAdapter). */
    public void setPublicAccountCallBack(PublicAccountCallBack callBack) {
        mPublicAccountCallBack = callBack;
    }

    /** Whether the public-account platform is reachable yet (its token was got). */
    public void setFinishedInit(boolean finishedInit) {
        mFinishedInit = finishedInit;
    }

    /** Whether the chat is the preview of a public account not followed. */
    public void setPreCallBack(boolean preCallBack) {
        mPreCallBack = preCallBack;
    }

    @Override
    public Message getValueFromCursor(Cursor cursor, Message message) {
        Message m = super.getValueFromCursor(cursor, message);
        // The box type is a set of bits. A row in either the mail assistant box or the OA box gets
        // its further columns read; other rows keep the base fields.
        if (m != null && (m.getBoxType() & (Type.TYPE_BOX_MAILASSISTANT | Type.TYPE_BOX_OA)) != 0) {
            m = getValueFromMailOA(cursor, m, columnIndex);
        }
        return m;
    }

    /** Mail and OA rows carry further columns: a subclass that shows them reads them here. */
    public Message getValueFromMailOA(Cursor cursor, Message message, BeanUtils.ColumnIndex columnIndex) {
        return message;
    }

    /** Oldest first, by the messages' dates. */
    @Override
    public int compare(String key1, String key2) {
        // Long.compare is used, so dates far apart can't overflow the way a subtraction cast to
        // int could. Equal dates give 0.
        return Long.compare(getItemDate(key1), getItemDate(key2));
    }

    @Override
    public void onDataSetChanged() {
        if (mConvListCallback != null) {
            mConvListCallback.onDataLoadFinish();
        }
    }

    /** The newest message, or null when the list is empty. */
    public Message getLastMessage() {
        int count = getCount();
        // The list is oldest first, so the newest message is at the last position.
        return count > 0 ? getItem(count - 1) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // findViewById runs once per inflated row. A recycled row gets its holder back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_adapter_item, parent, false);
            holder = new MessageViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.message_item_container);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.message_item_check);
            holder.avatar = (ImageView) convertView.findViewById(R.id.message_item_avatar);
            holder.body = (TextView) convertView.findViewById(R.id.message_item_body);
            holder.date = (TextView) convertView.findViewById(R.id.textview_conversation_send_time);
            holder.audio = (ImageView) convertView.findViewById(R.id.message_item_audio);
            holder.templateContainer = (FrameLayout) convertView.findViewById(R.id.message_item_template);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        Message message = getItem(position);
        // A null item leaves a recycled row showing its previous message.
        if (message != null) {
            bindView(message, holder, position);
        }
        return convertView;
    }

    private void bindView(final Message message, final MessageViewHolder holder, final int position) {
        // Only the type's bits under the 0x03 mask are compared with TYPE_RECV. Any other value is
        // drawn on the sender's side, at the end.
        final boolean isOther = (message.getType() & 0x03) == Type.TYPE_RECV;
        holder.container.setGravity(isOther ? android.view.Gravity.START : android.view.Gravity.END);
        holder.date.setText(DateUtils.formatDateTime(mContext, message.getDate(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        showPhoto(isOther, message, holder.avatar);
        // This is an exact match on the whole type, so a type with further bits set goes the
        // plain-text way.
        if (message.getType() == Type.TYPE_MSG_TEMPLEATE_RECV) {
            showTemplateMsg(message, holder, position);
        } else {
            // A recycled row may still hold an earlier message's template view, so the container
            // is emptied for a plain message.
            holder.templateContainer.removeAllViews();
            holder.body.setText(message.getBody());
        }
        // A voice message is told by the type's bits under the 0xF0 mask, apart from the bits that
        // give the side.
        final boolean isAudio = (message.getType() & 0xF0) == Type.TYPE_MSG_AUDIO;
        holder.audio.setVisibility(isAudio ? View.VISIBLE : View.GONE);
        boolean choosing = mChooseModel || mChooseForwardModel;
        holder.checkBox.setVisibility(choosing ? View.VISIBLE : View.GONE);
        // The check state comes from the chosen ids, not from the CheckBox. A reused view would
        // otherwise show another message's state.
        holder.checkBox.setChecked(mChosenIds.contains(message.getId()));
        // The listeners are set again on every bind, so they hold this row's message, holder and
        // position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In either choosing mode, a tap only toggles the row. Voice play and the read
                // callback are skipped.
                if (mChooseModel || mChooseForwardModel) {
                    boolean checked = !mChosenIds.contains(message.getId());
                    if (checked) {
                        mChosenIds.add(message.getId());
                    } else {
                        mChosenIds.remove(message.getId());
                    }
                    holder.checkBox.setChecked(checked);
                    if (mCheckStatusCallback != null) {
                        mCheckStatusCallback.setOnCheckStatusChanged(checked);
                    }
                } else if (isAudio) {
                    playAudio(message, holder.audio, isOther, position);
                } else if (mMailOAUpMsgCallback != null) {
                    mMailOAUpMsgCallback.readMsg(message);
                }
            }
        });
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unhandled, so no dialog opens while
                // choosing or searching.
                if (mChooseModel || mChooseForwardModel || mSearchModel) {
                    return false;
                }
                // When this callback is set, the mail and OA list handles the long press itself
                // and the generic dialog never shows.
                if (mMailOAUpMsgCallback != null) {
                    mMailOAUpMsgCallback.onLongClickMailCallBack(message);
                } else {
                    showOprationDialog(message);
                }
                return true;
            }
        });
    }

    /** The sender's portrait: the adapter shows the app's default one; a subclass loads the real one. */
    protected void showPhoto(Boolean isOther, Message msg, ImageView avatarView) {
        avatarView.setVisibility(View.VISIBLE);
    }

    /** A template message: shown by its text here; a subclass draws the template. */
    public void showTemplateMsg(Message message, MessageViewHolder viewHolder, int position) {
        viewHolder.body.setText(message.getBody());
    }

    private void showOprationDialog(final Message message) {
        final String copy = mContext.getString(R.string.copy);
        final String forward = mContext.getString(R.string.forward);
        final String delete = mContext.getString(R.string.delete);
        final String more = mContext.getString(R.string.multi_select);
        // onClick matches the items by their text, so these four strings must stay distinct.
        CharSequence[] items = new CharSequence[]{copy, forward, delete, more};
        mOprationDialog = new MessageOprationDialog(mContext, null, items, message.getAddress());
        mOprationDialog.setOnMessageItemClickListener(new MessageOprationDialog.MessageOprationClickListener() {
            @Override
            public void onClick(String name, int position, String number) {
                if (copy.equals(name)) {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText(null, message.getBody()));
                } else if (forward.equals(name)) {
                    if (mMmsCallback != null) {
                        // An MMS, told by its box bit, is forwarded by its id; any other message
                        // goes with its type. With no callback set, forward does nothing.
                        if ((message.getBoxType() & Type.TYPE_BOX_MMS) != 0) {
                            mMmsCallback.forwardMms(message.getId());
                        } else {
                            mMmsCallback.forward(message.getType(), message);
                        }
                    }
                } else if (delete.equals(name)) {
                    deleteMsgDialog(message);
                } else if (more.equals(name)) {
                    setChooseModel(true);
                }
            }
        });
        if (mHideSoftCallback != null) {
            mHideSoftCallback.hideSoftInputFromFragment();
        }
        mOprationDialog.show();
    }

    public void dismissOprationDialog() {
        if (mOprationDialog != null && mOprationDialog.isShowing()) {
            mOprationDialog.dismiss();
        }
        mOprationDialog = null;
    }

    /** Asks, then deletes the message from the store; the list reloads from the store's change. */
    public void deleteMsgDialog(final Message message) {
        DeleteOprationDialog dialog = new DeleteOprationDialog(mContext, null, null);
        dialog.setPositiveName(mContext.getString(R.string.delete));
        dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                // In the interception detail, the row is deleted by _id straight through the
                // MessageTable URI. Otherwise MessageUtils deletes it by id and box type.
                if (mFragmentInterceptionDetail) {
                    mContext.getContentResolver().delete(Conversations.MessageTable.CONTENT_URI, "_id=?",
                            new String[]{String.valueOf(message.getId())});
                } else {
                    MessageUtils.delete(mContext, message.getId(), message.getBoxType());
                }
                // The screen is told only after the delete call has returned.
                if (mSuperCallback != null) {
                    mSuperCallback.superCallback();
                }
            }
        });
        dialog.show();
    }

    /** Choosing messages to delete: the rows show check boxes, none checked. */
    public void setChooseModel(boolean chooseModel) {
        mChooseModel = chooseModel;
        // Both modes share one set of chosen ids. Switching either mode, on or off, drops every
        // check, so a new choice starts empty.
        mChosenIds.clear();
        if (mCheckStatusCallback != null) {
            mCheckStatusCallback.setChooseModel(chooseModel);
        }
        notifyDataSetChanged();
    }

    /** Choosing messages to forward. */
    public void setChooseForwardModel(boolean chooseForwardModel) {
        mChooseForwardModel = chooseForwardModel;
        mChosenIds.clear();
        if (mCheckStatusCallback != null) {
            mCheckStatusCallback.setForwardModel(chooseForwardModel);
        }
        notifyDataSetChanged();
    }

    public int getChooseSize() {
        return mChosenIds.size();
    }

    /** The checked messages, in list order. */
    public ArrayList<Message> getChooseMessageList() {
        ArrayList<Message> list = new ArrayList<Message>();
        // The loop walks the list, so the result is in list (date) order, not the order of
        // checking. A checked id no longer in the list is left out.
        for (int i = 0; i < getCount(); i++) {
            Message m = getItem(i);
            if (m != null && mChosenIds.contains(m.getId())) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * What forwarding the checked messages needs, as {to one by one, note to confirm (empty: none), type, to a
     * group}: checked voice messages can't be forwarded together with others, which the note tells.
     */
    public Object[] getForwardWords() {
        ArrayList<Message> list = getChooseMessageList();
        // The type is the first checked message's. With nothing checked, it is TYPE_MSG_TEXT_SEND.
        int type = list.isEmpty() ? Type.TYPE_MSG_TEXT_SEND : list.get(0).getType();
        int audio = 0;
        for (Message m : list) {
            if ((m.getType() & 0xF0) == Type.TYPE_MSG_AUDIO) {
                audio++;
            }
        }
        // For example, three checked messages with one voice give {true, note, first's type,
        // TRUE}. Only voice messages checked give {false, note, …}. None checked gives {false, "",
        // TYPE_MSG_TEXT_SEND, TRUE}.
        String note = audio > 0 ? mContext.getString(R.string.forward_without_audio) : "";
        return new Object[]{Boolean.valueOf(audio < list.size()), note, Integer.valueOf(type), Boolean.TRUE};
    }

    private void playAudio(Message message, ImageView icon, boolean isOther, int position) {
        // This is read before stopping, because stopAudio resets isPlaying to -1. A tap on the
        // playing row only stops it; a tap on another row stops the old message and plays the new
        // one.
        boolean same = isPlaying == position;
        stopPlayingIcon();
        stopAudio();
        // A message with no file path stops any playback and plays nothing.
        if (same || TextUtils.isEmpty(message.getExtFilePath())) {
            return;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(message.getExtFilePath());
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the icon is reset and the player released, so isPlaying goes
                    // back to -1.
                    stopPlayingIcon();
                    stopAudio();
                }
            });
            // prepare() is the synchronous form: it returns only once the file is ready to play.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            LogF.e(TAG, "play " + message.getExtFilePath() + ": " + e);
            // On any failure the player is released and isPlaying stays -1, so no icon is marked
            // as playing.
            stopAudio();
            return;
        }
        // This is set only after start has succeeded.
        isPlaying = position;
        AnimationDrawable animation = new AnimationDrawable();
        // The icon and animation are kept per side, so stopPlayingIcon can give each its own
        // side's idle image.
        if (isOther) {
            mPlayingRecAudio = icon;
            animationDrawableRecv = animation;
        } else {
            mPlayingSendAudio = icon;
            animationDrawable = animation;
        }
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (mChangeSpeakerCallback != null) {
            // speakerOff is true when there is no AudioManager or the speakerphone is off.
            mChangeSpeakerCallback.changeSpeakerCallBack(am == null || !am.isSpeakerphoneOn());
        }
    }

    private void stopPlayingIcon() {
        if (mPlayingRecAudio != null) {
            // The icon and its side's animation are always set together in playAudio, so the
            // animation is there whenever the icon is.
            animationDrawableRecv.stop();
            mPlayingRecAudio.setImageResource(R.drawable.chat_audio_playing);
            mPlayingRecAudio = null;
        }
        if (mPlayingSendAudio != null) {
            animationDrawable.stop();
            mPlayingSendAudio.setImageResource(R.drawable.chat_audio_send_playing);
            mPlayingSendAudio = null;
        }
    }

    /** Stops the voice message playing, if any. */
    public void stopAudio() {
        if (mPlayer != null) {
            try {
                // stop() throws IllegalStateException in some player states. Catching it lets
                // release and the reset still run.
                mPlayer.stop();
            } catch (IllegalStateException e) {
                LogF.w(TAG, "stop: " + e);
            }
            mPlayer.release();
            mPlayer = null;
        }
        // This is reset to -1 even when no player existed.
        isPlaying = -1;
    }

    @Override
    public void release() {
        // Playback and the dialog end before the base class releases.
        stopAudio();
        dismissOprationDialog();
        super.release();
    }

    /** Adds the numbers of a received card (vCard) that the chosen contact doesn't have yet to it. */
    public void insertContactFromVcard(String rawId, String vCard) {
        RawContact card = ReadVCardAndAddContacts.createdVcardStringToContact(mContext, vCard);
        // A card that fails to parse, or has no phones, adds nothing.
        if (card == null || card.getPhones() == null) {
            return;
        }
        for (PhoneKind phone : card.getPhones()) {
            if (TextUtils.isEmpty(phone.getNumber())) {
                continue;
            }
            // Each number is looked up as an exact string on this raw contact. The same number
            // written differently, such as with spaces or a prefix, counts as new.
            Cursor c = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data._ID},
                    ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? AND "
                            + ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
                    new String[]{rawId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone.getNumber()},
                    null);
            boolean has = c != null && c.getCount() > 0;
            if (c != null) {
                c.close();
            }
            if (!has) {
                ContentValues values = new ContentValues();
                // rawId must be numeric. Long.parseLong throws NumberFormatException otherwise,
                // after the query has already run.
                values.put(ContactsContract.Data.RAW_CONTACT_ID, Long.parseLong(rawId));
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone.getNumber());
                // Every added number is typed as mobile, whatever kind the card gave it.
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                mContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
        }
    }
}
