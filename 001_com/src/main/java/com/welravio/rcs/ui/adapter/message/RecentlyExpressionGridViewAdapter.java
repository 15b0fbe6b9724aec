/*
 * Fills one page of an emoji grid from a shared list and shows each entry either as a large image
 * expression with a caption or as an inline emoji drawn through EmojiManager. Tapping a large
 * expression builds an XML payload through EmShopSDK. It then sends that payload to the address of
 * the fragment that matches the chat type given by setChatType, and records the emoji as recent.
 * Tapping an inline emoji only hands its code to the editor callback. In single chat, recipient
 * numbers are checked before sending, and numbers that fail the check go through a confirmation
 * dialog.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fennetec.shop.sdk.EmShopSDK;
import cn.com.fennetec.shop.sdk.EmSimple;
import cn.com.fennetec.shop.utils.em.AndroidUtil;

import com.welravio.rcs.R;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.fragment.message.EmojiRecentsManager;
import com.welravio.rcs.ui.fragment.message.ExpressionFragment;
import com.welravio.rcs.ui.fragment.message.GroupChatFragment;
import com.welravio.rcs.ui.fragment.message.MessageEditorFrament;
import com.welravio.rcs.ui.fragment.message.MessageRichFrament;
import com.welravio.rcs.ui.fragment.message.PcMessageEditFragment;
import com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.widget.emoji.EmojiEntity;
import com.welravio.widget.emoji.EmojiManager;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecentlyExpressionGridViewAdapter extends BaseAdapter {
    private static final String TAG = RecentlyExpressionGridViewAdapter.class.getSimpleName();
    private List<EmojiEntity> mDatas;
    private Context mContext;
    /**
     * Static, so every adapter instance (for example, each grid page) shares one preview popup;
     * opening a preview on any page dismisses the one before it, and dissmissPopWindow can close
     * it without an instance.
     */
    private static PopupWindow mLocalExpresstionPop;
    private ExpressionFragment.MessageEditorCallback mResultToMessageEditorFragment;
    private EmojiRecentsManager mEmojiconRecentsManager;
    /**
     * Starts as single chat until setChatType changes it; the click handler compares it with four
     * ExpressionFragment constants and sends nothing for any other value.
     */
    private int mChatType = ExpressionFragment.SingleChart;
    private DeleteOprationDialog mMassInvalidDialog;
    /**
     * Computed when a cell is inflated, from that cell's text size plus 10 dp, and used as the
     * emoji size both in grid cells and in the preview popup.
     */
    private int mEmojiconSize;
    /**
     * Receives a numeric code after single, PC and group chat sends; the platform-chat path does
     * not call it.
     */
    public MessageRichFrament.UpdateBurnCallback mUpdateType;
    public int em_size;

    /**
     * Keeps only this page's slice of group: indices from pagePosition*size up to, but not
     * including, (pagePosition+1)*size, cut off at the end of the list. For example, size 8, page
     * 2 and a group of 20 give indices 16 to 19, so four items.
     */
    public RecentlyExpressionGridViewAdapter(Context context, List<EmojiEntity> group, int pagePosition, int size, int preRecentlySize,
            ExpressionFragment.MessageEditorCallback mResultToMessageEditorFragment, MessageRichFrament.UpdateBurnCallback updateType) {
        this.mContext = context;
        this.mUpdateType = updateType;
        em_size = size;
        this.mResultToMessageEditorFragment = mResultToMessageEditorFragment;
        mDatas = new ArrayList<EmojiEntity>();
        int startPosition = pagePosition * em_size;
        int endPosition = startPosition + em_size;
        for (int i = startPosition; i < group.size()&&i < endPosition; i++) {
            mDatas.add(group.get(i));
        }
        // Shared recents store; each path that actually sends a large expression calls addRecent
        // on it afterwards.
        mEmojiconRecentsManager = EmojiRecentsManager.getInstance(mContext);

    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only makes the grid rebind its visible cells through notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecentlyExpressionViewHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.recently_expression_item, null);
            mHolder = new RecentlyExpressionViewHolder();
            mHolder.image = (ImageView) convertView.findViewById(R.id.recently_expression_im);
            mHolder.text = (EmojiTextView) convertView.findViewById(R.id.recently_expression_etv);
            mHolder.layout = (RelativeLayout) convertView.findViewById(R.id.recently_expression_layout);
            mHolder.description = (TextView) convertView.findViewById(R.id.recently_expression_description);
            // Recomputed on every fresh inflation; later binds and popups use the value from the
            // most recently inflated cell.
            mEmojiconSize = (int) mHolder.text.getTextSize() + PxAndDp.dip2px(mContext, 10);
            convertView.setTag(mHolder);
        } else {
            mHolder = (RecentlyExpressionViewHolder) convertView.getTag();
        }
        final EmojiEntity emoji = mDatas.get(position);
        if (emoji != null) {
            // Stored under its own key so the view-holder tag set on the same view is kept.
            convertView.setTag(R.id.emoji_entity, emoji);
            // The large-expression branch needs both a non-empty path and the "isBigExpress"
            // marker inside the code; the inline branch needs emoji text and no marker.
            if (!TextUtils.isEmpty(emoji.getPath()) && emoji.code.contains("isBigExpress")) {
                mHolder.text.setVisibility(View.GONE);
                mHolder.image.setVisibility(View.VISIBLE);
                mHolder.description.setVisibility(View.VISIBLE);
                String path = emoji.getPath();
                File file = new File(path);
                // Prefers the file at the entity's own path. Otherwise it falls back to a path
                // saved in the "sendGifSp" preferences under the emoji code, trimmed before use.
                // If neither is found, no image load is started.
                if (file.exists() && file.isFile()) {
                    ImageLoader.getInstance().displayImage("file://" + emoji.getPath(), mHolder.image);
                } else {
                    SharedPreferences sendGifsp = mContext.getSharedPreferences("sendGifSp", Context.MODE_PRIVATE);
                    String sendGifContainer = sendGifsp.getString(emoji.getCode(), "");
                    if (!TextUtils.isEmpty(sendGifContainer)) {
                        sendGifContainer = sendGifContainer.trim();
                        ImageLoader.getInstance().displayImage("file://" + sendGifContainer, mHolder.image);
                    }
                }
                String translatedName = emoji.getTranslatedName();
                // The caption is the text after the last ']' in the translated name, so "[x]Smile"
                // becomes "Smile"; a name without ']' gives -1 + 1 = 0 and is shown whole.
                String emname = translatedName.substring(translatedName.lastIndexOf("]") + 1);
                mHolder.description.setText(emname);
                mHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // Shows the preview through the helper with no horizontal shift and a
                        // vertical offset of minus 130 dp.
                        ExpressionPopupHelper.showPopup(emoji, v, 0, -AndroidUtil.dip2px(mContext, 130), mContext);
                        // Returning true consumes the long press so no click fires on release.
                        return true;
                    }
                });
                mHolder.layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Connectivity and login are checked before any payload is built, so
                        // nothing is sent or recorded while offline or logged out; each failure
                        // shows a toast and stops.
                        if (!AndroidUtil.isNetworkConnected(mContext)) {
                            Toast.makeText(mContext, mContext.getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!UILoginLogic.isLogined()) {
                            Toast.makeText(mContext, "未登录", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // An empty XML result stops the send silently, with no toast and no
                        // recents entry.
                        EmSimple simpleMessage = new EmSimple(emoji.getTranslatedName(), emoji.getCode());
                        String messageXml = EmShopSDK.getInstance().createEmXml(simpleMessage);
                        if (TextUtils.isEmpty(messageXml))
                            return;

                        // Platform chat sends the plain content together with the XML and reports
                        // no update code.
                        if (mChatType == ExpressionFragment.PlatformChat) {
                            MessageSender.sendPublicAccountMessage(PublicAccountMessageEditorFrament.getAddress(), simpleMessage.getContent(), messageXml);
                            mEmojiconRecentsManager.addRecent(emoji);

                        } else if (mChatType == ExpressionFragment.SingleChart) {
                            // With no recipient in the single-chat editor, a toast is shown and
                            // nothing is built into the recents.
                            if (TextUtils.isEmpty(MessageEditorFrament.getAddress())) {
                                Toast.makeText(mContext, R.string.contact_is_null, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String phone = MessageEditorFrament.getAddress();
                            String number = NumberUtils.getPhone(phone);
                            // A ';' in the normalized number marks several recipients, and each of
                            // them is checked separately.
                            boolean hasNumber = !TextUtils.isEmpty(number) && number.contains(";");
                            if (hasNumber) {
                                // Each part must be all digits and at least 3 characters long.
                                // Parts that fail are joined into sb with no separator. For
                                // example, "13800;12;ab" fails on "12" and "ab", so the dialog
                                // shows "12ab".
                                boolean isNum = true;
                                StringBuffer sb = new StringBuffer();
                                String[] numbers = number.split(";");
                                Pattern pattern2 = Pattern.compile("[0-9]*");
                                for (int i = 0; i < numbers.length; i++) {
                                    Matcher isNum2 = pattern2.matcher(numbers[i]);
                                    if (!isNum2.matches()) {
                                        sb.append(numbers[i]);
                                        isNum = false;
                                    } else if (numbers[i].length() < 3) {
                                        sb.append(numbers[i]);
                                        isNum = false;
                                    }
                                }
                                // When every part passes, the message goes to the raw editor
                                // address, not to the normalized number.
                                if (isNum) {
                                    if (number.length() >= 3) {
                                        sendExpressionMsg(phone, messageXml);
                                        mEmojiconRecentsManager.addRecent(emoji);
                                    } else {
                                        showInvalidDialog(number, messageXml, simpleMessage,emoji);
                                    }
                                } else {
                                    showInvalidDialog(sb.toString(),  messageXml, simpleMessage,emoji);
                                }
                            } else {
                                // For a single recipient, the same rule applies: digits only and a
                                // length of at least 3. An empty number matches the digit pattern
                                // but fails the length check, so it also reaches the dialog.
                                Pattern pattern = Pattern.compile("[0-9]*");
                                Matcher isNum = pattern.matcher(number);
                                if (isNum.matches()) {
                                    if (number.length() >= 3) {
                                        sendExpressionMsg(MessageEditorFrament.getAddress(), messageXml);
                                        mEmojiconRecentsManager.addRecent(emoji);
                                    } else {
                                        showInvalidDialog(number, messageXml, simpleMessage,emoji);
                                    }
                                } else {
                                    showInvalidDialog(number, messageXml, simpleMessage,emoji);
                                }
                            }


                        } else if (mChatType == ExpressionFragment.PcChart) {
                            // PC and group chats send to their own fragment's address, record the
                            // recent and report each its own update code.
                            MessageSender.sendMessage(PcMessageEditFragment.getAddress(), messageXml);
                            mEmojiconRecentsManager.addRecent(emoji);
                            mUpdateType.updateType(10);
                        } else if (mChatType == ExpressionFragment.GroupChart) {
                            GroupChatControl.rcsImSessMsgSendV(GroupChatFragment.getAddress(), messageXml);
                            mEmojiconRecentsManager.addRecent(emoji);
                            mUpdateType.updateType(607);
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(emoji.getEmojiText()) && !emoji.code.contains("isBigExpress")) {
                mHolder.image.setVisibility(View.GONE);
                mHolder.description.setVisibility(View.GONE);
                mHolder.text.setVisibility(View.VISIBLE);
                // Converts the emoji text into a spannable whose emoji images are drawn at
                // mEmojiconSize.
                SpannableStringBuilder spannable = EmojiManager.getInstance().getSpannable(mContext, emoji.getEmojiText(), mEmojiconSize);
                mHolder.text.setText(spannable);
                mHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showExpresstionWindow(v, position);
                        // Returning false leaves the press unconsumed, so the click listener still
                        // fires on release and inserts the code after the preview appears.
                        return false;
                    }
                });
                mHolder.layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Hands the raw code to the editor fragment and does not update the
                        // recents store.
                        mResultToMessageEditorFragment.GetResultFrofragment(emoji.code);
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Replaces any open preview with a square popup showing the emoji larger, placed over the
     * pressed cell. showAsDropDown anchors at the cell's bottom-left, so a y offset of minus the
     * popup height minus the cell height puts the popup directly above the cell. An x offset of
     * (cellWidth - popupWidth) / 2 centres it; for example, 60 px and 100 px give -20.
     */
    public void showExpresstionWindow(View v, int position) {
        if (mLocalExpresstionPop != null && mLocalExpresstionPop.isShowing()) {
            mLocalExpresstionPop.dismiss();
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        EmojiEntity emoji = mDatas.get(position);
        View contentView = View.inflate(mContext, R.layout.popu_viewpager_expression_item, null);
        EmojiTextView positionTextView = (EmojiTextView) contentView.findViewById(R.id.iv_expression_image);
        SpannableStringBuilder spannable = EmojiManager.getInstance().getSpannable(mContext, emoji.getEmojiText(), mEmojiconSize);
        positionTextView.setText(spannable);
        int xOFF = -AndroidUtil.dip2px(mContext, 130);
        mLocalExpresstionPop = new PopupWindow(contentView);
        // Width and height come from the same dimension, so the popup is square.
        int width = (int) mContext.getResources().getDimension(R.dimen.expression_pop_spec);
        int height = (int) mContext.getResources().getDimension(R.dimen.expression_pop_spec);
        mLocalExpresstionPop.setWidth(width);
        mLocalExpresstionPop.setHeight(height);
        mLocalExpresstionPop.setTouchable(true);
        mLocalExpresstionPop.setOutsideTouchable(true);
        mLocalExpresstionPop.showAsDropDown(v, (v.getWidth() - mLocalExpresstionPop.getWidth()) / 2,
                -mLocalExpresstionPop.getHeight() - v.getHeight());
    }

    /**
     * Caches the four child views of a cell so that a recycled cell skips findViewById.
     */
    static class RecentlyExpressionViewHolder {
        ImageView image;
        EmojiTextView text;
        RelativeLayout layout;
        TextView description;
    }

    /**
     * Does nothing unless a popup is currently showing; after dismissing it, clears the shared
     * field.
     */
    public static void dissmissPopWindow() {
        if (mLocalExpresstionPop != null && mLocalExpresstionPop.isShowing()) {
            mLocalExpresstionPop.dismiss();
            mLocalExpresstionPop = null;
        }
    }

    /**
     * Must be called before a large expression is tapped for any chat type other than single chat
     * to be used.
     */
    public void setChatType(int type) {
        this.mChatType = type;
    }

    /**
     * Closes any earlier dialog before building a new one whose message includes the text of the
     * failing numbers. The positive button sends anyway and records the recent; the negative
     * button only closes the dialog.
     */
    protected void showInvalidDialog(String number, final String messageXml, final EmSimple msg, final EmojiEntity emoji) {
        if (mMassInvalidDialog != null && mMassInvalidDialog.isShowing()) {
            mMassInvalidDialog.dismiss();
            mMassInvalidDialog = null;
        }
        mMassInvalidDialog = new DeleteOprationDialog(mContext, mContext.getString(R.string.common_dialog_title),
                 mContext.getString(R.string.tip_invalid_message_mass, number));
        mMassInvalidDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

            @Override
            public void onClick() {
                // Sends to the editor's current full address at the moment of confirming, not to
                // the failing text shown in the dialog.
                sendExpressionMsg(MessageEditorFrament.getAddress(), messageXml);
                mEmojiconRecentsManager.addRecent(emoji);
            }
        });
        mMassInvalidDialog.setPositiveName(mContext.getString(R.string.try_send));
        mMassInvalidDialog.setNegativeName(mContext.getString(R.string.back_to_modify));
        mMassInvalidDialog.show();
    }

    /**
     * Sends the XML, then reports one of two update codes, chosen by whether the address holds
     * several ';'-separated recipients.
     */
    protected void sendExpressionMsg(String phone, String messageXml) {
        MessageSender.sendMessage(phone, messageXml);
        if (phone.contains(";")) {
            mUpdateType.updateType(94);
        } else {
            mUpdateType.updateType(638);
        }
    }

}
