/*
 * Shows one page of downloaded shop stickers in a grid and sends the one the user taps. Each cell
 * loads its image from a local file, shows the text after the last ']' of the sticker's text, and
 * opens a popup preview on long press. A tap builds the message XML through EmShopSDK and sends it
 * by the route that mChartType selects: single chat, PC chat, public-account chat or group chat.
 * Single-chat recipients are checked first, and invalid ones go to a confirmation dialog that can
 * still send. After each send, the sticker is added to the recents list, and some routes report a
 * fixed code to mUpdateType.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.widget.emoji.EmojiEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionShopGridViewAdapter extends BaseAdapter {

    private static final String TAG = ExpressionShopGridViewAdapter.class.getSimpleName();
    private Context mContext;
    public int em_size;
    private List<EmojiEntity> mDatas;
    /**
     * The invalid-recipient dialog currently on screen, replaced each time a new one is needed.
     */
    private DeleteOprationDialog mMassInvalidDialog;
    private int mChartType;
    /**
     * Called after sends through sendExpressionMsg and in group chat, so it must be non-null on
     * those paths.
     */
    public MessageRichFrament.UpdateBurnCallback mUpdateType;
    /**
     * Receives every sticker that is actually sent, including sends confirmed from the
     * invalid-recipient dialog.
     */
    private EmojiRecentsManager mEmojiconRecentsManager;

    /**
     * The constructor copies only this page's slice of the list; with position 1 and em_size 8,
     * entries 8 to 15 are kept, fewer on the last page.
     */
    public ExpressionShopGridViewAdapter(Context context, List<EmojiEntity> list, int position,
                                         int em_size, int numColumns, int chartType, EmojiRecentsManager emojiconRecentsManager,
                                         MessageRichFrament.UpdateBurnCallback updateType) {
        this.mEmojiconRecentsManager = emojiconRecentsManager;
        this.mContext = context;
        this.em_size = em_size;
        this.mChartType = chartType;
        this.mUpdateType = updateType;
        mDatas = new ArrayList<EmojiEntity>();
        // Take only the entries belonging to this page
        int pageCount = em_size;
        int s = position * pageCount;
        int e = s + pageCount;
        for (int i = s; (i < list.size()) && (i < e); i++) {
            mDatas.add(list.get(i));
        }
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

    public void setSelectedPosition(int position) {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopViewHolder holder = null;
        // A new cell is inflated only when no recycled view is offered, and its three subviews are
        // cached in a holder stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ui_expression_gridview_item, null);
            holder = new ShopViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.expression_gridview_item_im);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.em_shop_em_layout);
            holder.describe = (TextView) convertView.findViewById(R.id.tv_expression_gridview_item_describe);

            convertView.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }

        final EmojiEntity emojiEntity = mDatas.get(position);
        if (emojiEntity != null) {
            // The entity is tagged on the cell so code holding only the view can recover the
            // sticker.
            convertView.setTag(R.id.emoji_entity, emojiEntity);
            String emoName = emojiEntity.getText();
            // Keeps the text after the last ']', so "[shop]Smile" shows "Smile"; with no ']',
            // lastIndexOf gives -1 and the whole text is shown.
            final String emojiDescribe = emoName.substring(emoName.lastIndexOf("]") + 1);
            holder.describe.setText(emojiDescribe);
            ImageLoader.getInstance().displayImage("file://" + emojiEntity.getLocalPath(),
                    holder.image, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    LogF.d(TAG, " loadingStrarted: " + emojiEntity.getLocalPath());
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    LogF.d(TAG, " onLoadingFailed: " + emojiEntity.getLocalPath());
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    LogF.d(TAG, " onLoadingComplete: " + emojiEntity.getLocalPath());

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    LogF.d(TAG, " onLoadingCancelled: " + emojiEntity.getLocalPath());
                }
            }
            );
        }
        // Listeners are set on every bind so a recycled cell always acts on the sticker it now
        // shows.
        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                // The 130dp vertical offset is converted to pixels and passed negative, with the
                // cell's parent as the anchor view.
                int y = -AndroidUtil.dip2px(mContext, 130.0F);
                ExpressionPopupHelper.show(emojiEntity, (View) arg0.getParent(), 0, y, mContext);
                // Returning true consumes the long press so the layout's click handling does not
                // also run.
                return true;
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in, only a short toast is shown; nothing is sent and no event is
                // logged.
                if (!UILoginLogic.isLogined()) {
                    Toast.makeText(mContext, "未登录", Toast.LENGTH_SHORT).show();
                } else {
                    String emoName = emojiEntity.getText();
                    EmSimple emojSimple = new EmSimple(emoName, emojiEntity.getId());
                    String contentXmlString = EmShopSDK.getInstance().createEmXml(emojSimple);
                    LogF.d(TAG, " contentXmlString:  " + contentXmlString);
                    // If the SDK returns empty XML, nothing is sent, but the usage event below is
                    // still logged.
                    if (!TextUtils.isEmpty(contentXmlString)) {
                        if (mChartType == ExpressionFragment.SingleChart) {
                            // In single chat, an empty editor address stops the send with a toast.
                            if (TextUtils.isEmpty(MessageEditorFrament.getAddress())) {
                                Toast.makeText(mContext, R.string.contact_is_null,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                String msgPhone = NumberUtils.getPhone(MessageEditorFrament.getAddress());
                                // A ';' marks several recipients, and each segment must be all
                                // digits and at least three long. For "13800;ab;12", "ab" fails
                                // the pattern and "12" is too short, so the dialog lists "ab12",
                                // with bad segments joined without a separator.
                                if (!TextUtils.isEmpty(msgPhone) && msgPhone.contains(";")) {
                                    boolean boo = true;
                                    StringBuffer invalidNumbers = new StringBuffer();
                                    String[] numberArrary = msgPhone.split(";");
                                    Pattern pattern = Pattern.compile("[0-9]*"); //正则表达式.小于某长度，位数等
                                    for (int i = 0; i < numberArrary.length; i++) {
                                        String number = numberArrary[i];
                                        Matcher isNum = pattern.matcher(number);
                                        if (!isNum.matches()) {
                                            boo = false;
                                            invalidNumbers.append(number);
                                        } else {
                                            if (number.length() < 3) {
                                                boo = false;
                                                invalidNumbers.append(number);
                                            }
                                        }
                                    }
                                    if (boo) {
                                        // An address of only ";" splits into no segments, so boo
                                        // stays true, but its length of 1 sends it to the dialog.
                                        if (msgPhone.length() >= 3) {
                                            // Both here and in the dialog, the full editor address
                                            // is sent, not the normalized number.
                                            sendExpressionMsg(MessageEditorFrament.getAddress(), contentXmlString, emojSimple);
                                            mEmojiconRecentsManager.addRecent(emojiEntity);
                                        } else {
                                            showInvalidDialog(msgPhone, contentXmlString, emojSimple,emojiEntity);
                                        }
                                    } else {
                                        showInvalidDialog(invalidNumbers.toString(), contentXmlString, emojSimple,emojiEntity);
                                    }
                                } else {
                                    // A single recipient must be all digits and at least three
                                    // long; an empty number matches the pattern but fails the
                                    // length check, so it goes to the dialog.
                                    Pattern pattern = Pattern.compile("[0-9]*"); //正则表达式.小于某长度，位数等
                                    Matcher isNum = pattern.matcher(msgPhone);
                                    if (isNum.matches()) {
                                        if (msgPhone.length() >= 3) {
                                            sendExpressionMsg(MessageEditorFrament.getAddress(), contentXmlString, emojSimple);
                                            mEmojiconRecentsManager.addRecent(emojiEntity);
                                        } else {
                                            showInvalidDialog(msgPhone, contentXmlString, emojSimple,emojiEntity);
                                        }
                                    } else {
                                        showInvalidDialog(msgPhone, contentXmlString, emojSimple,emojiEntity);
                                    }
                                }
                            }
                        } else if (mChartType == ExpressionFragment.PcChart) {
                            // PC chat sends with no recipient checks.
                            sendExpressionMsg(PcMessageEditFragment.getAddress(), contentXmlString, emojSimple);
                            mEmojiconRecentsManager.addRecent(emojiEntity);
                        } else if (mChartType == ExpressionFragment.PlatformChat) {
                            // Public-account chat sends the XML together with the sticker's plain
                            // content and reports no update code.
                            MessageSender.sendContent(PublicAccountMessageEditorFrament.getAddress(), contentXmlString,
                                    emojSimple.getContent());
                            mEmojiconRecentsManager.addRecent(emojiEntity);
                        } else {
                            // Any other chart type is sent as a group-chat message and reports a
                            // fixed code to mUpdateType.
                            GroupChatControl.rcsImSessMsgSendV(GroupChatFragment.getAddress(), contentXmlString);
                            mEmojiconRecentsManager.addRecent(emojiEntity);
                            mUpdateType.updateType(607);
                        }
                    }
                    // Logged for every tap made while logged in, whether or not a message was
                    // sent.
                    YoushuUtil.onEventVersionNew(mContext, "msg", "000121");
                }
            }
        });


        return convertView;
    }

    static class ShopViewHolder {
        RelativeLayout layout;
        ImageView image;
        TextView describe;
    }

    protected void showInvalidDialog(final String msgPhone, final String contentXmlString, final EmSimple emojSimple, final EmojiEntity emojiEntity) {

        // Dismissing the previous dialog first keeps at most one invalid-recipient dialog on
        // screen.
        if (mMassInvalidDialog != null && mMassInvalidDialog.isShowing()) {
            mMassInvalidDialog.dismiss();
            mMassInvalidDialog = null;
        }

        // The message formats the tip string with the rejected numbers.
        mMassInvalidDialog = new DeleteOprationDialog(mContext,
                mContext.getString(R.string.common_dialog_title),
                mContext.getString(R.string.tip_invalid_message_mass, msgPhone));
        // Confirming sends anyway to the editor's full address and records the sticker as recent,
        // the same as a valid send.
        mMassInvalidDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                sendExpressionMsg(MessageEditorFrament.getAddress(), contentXmlString, emojSimple);
                mEmojiconRecentsManager.addRecent(emojiEntity);
            }
        });
        mMassInvalidDialog.setPositiveName(mContext
                .getString(R.string.try_send));
        mMassInvalidDialog.setNegativeName(mContext
                .getString(R.string.back_to_modify));
        mMassInvalidDialog.show();
    }
    
    /**
     * The first parameter is the recipient address, despite its name; the XML is sent as text.
     */
    protected void sendExpressionMsg(String MessageEditorFrament, String contentXmlString , EmSimple emojSimple) {
        MessageSender.sendText(MessageEditorFrament, contentXmlString);
        // An address containing ';' reports one fixed code to mUpdateType and any other address
        // reports a different one.
        if(MessageEditorFrament.contains(";")){
            mUpdateType.updateType(94);
        }else{
            mUpdateType.updateType(638);
        }
    }
    
    
}
