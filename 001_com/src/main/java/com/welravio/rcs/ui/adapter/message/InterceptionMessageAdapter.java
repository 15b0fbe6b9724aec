/*
 * Builds the rows of a conversation list for a ListView and runs a multi-select mode over them.
 * getView inflates a row, or reuses one, and passes its cached views to bindView. bindView works
 * out the title, a one-line content summary, the avatar and a status icon from the item's boxType,
 * type and status, then applies the selection look. getPerson turns one address, or several joined
 * by ';', into the display name. Selection lives in each Conversation's select flag, with a
 * running count in chooseSize kept by the setChoose overloads. setChooseModel switches the mode
 * and clears every flag when the mode is turned off.
 */
package com.welravio.rcs.ui.adapter.message;

import android.app.Application;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.core.widget.view.RcsTipTextView;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.rcs.util.TimeUtil;
import com.welravio.rcs.util.Type;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.widget.emoji.EmojiManager;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;

/**
 * @ClassName: InterceptionMessageAdapter
 */
public class InterceptionMessageAdapter extends RcsBaseAdapter<Conversation> {
    /**
     * Pixel size for emoji in the content text, computed once in the constructor. It is given both
     * to each row's EmojiTextView and to EmojiManager.toSpannable.
     */
    private int eMojiSize;
    /**
     * Number of selected conversations. Only setChoose(int), setChoose(boolean) and setChooseSize
     * change it, and nothing recounts it from the items' select flags.
     */
    private int chooseSize;

    /**
     * Only one listener is kept, so a later addAdapterListener call replaces the earlier one.
     * onDataSetChanged calls it with no null check, so one must be set before the base adapter
     * reports a change.
     */
    private DatasetChangeListener mListener;

    /**
     * The application context, used for inflating rows, reading resources and strings, and handing
     * to the image loaders.
     */
    private Application mContext = RcsApplication.getApplication();

    /**
     * When true, bindView shows each row's checkbox and colours the background of selected rows.
     */
    protected boolean chooseModel = false;

    private ListView mListView;

    public InterceptionMessageAdapter(ListView mListView) {
        super(Conversation.class, "box_type", "_id");
        this.mListView = mListView;
        // Converts 20 dp to pixels for the device's screen density, so the emoji size scales with
        // the screen. At a density of 3.0 this comes to about 60 px.
        eMojiSize = PxAndDp.dip2px(mContext, 20.0F);
    }

    public void setListView(ListView mListView) {
        this.mListView = mListView;
    }

    /**
     * Stores the callback that onDataSetChanged forwards to before the list refreshes.
     */
    public void addAdapterListener(DatasetChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uptime at entry, used in the log below to measure the whole getView call, binding
        // included.
        long startUpTime = SystemClock.uptimeMillis();
        ConversationViewHolder holder;
        // View-holder pattern: a new row is inflated once, and its child views are looked up and
        // stored as the row's tag. A recycled convertView skips inflation and every findViewById
        // and reuses the stored holder.
        if (null == convertView) {
            holder = new ConversationViewHolder();
            // Inflated with a null parent and attachToRoot false, so the layout_* attributes on
            // the layout's root are not applied here.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.conversation_list_item, null, false);
            holder.itemContainer = convertView.findViewById(R.id.conversationItemContainer);
            holder.contactPic = (ImageView) convertView.findViewById(R.id.contact_item_iv_contactPic);
            holder.coverView = (ImageView) convertView.findViewById(R.id.contact_item_iv_cover);
            holder.topIcon = (ImageView) convertView.findViewById(R.id.imageView_top_conversation);
            holder.unreadView = (RcsTipTextView) convertView.findViewById(R.id.conversation_unread_text);
            holder.titleView = (TextView) convertView.findViewById(R.id.conversation_title_text);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.conversation_type_imageview);
            holder.silentIcon = (ImageView) convertView.findViewById(R.id.conversation_silent_imageview);
            holder.contentView = (EmojiTextView) convertView.findViewById(R.id.conversation_content_text);
            // Set only when the row is created, since eMojiSize never changes after construction.
            holder.contentView.setEmojiconSize(eMojiSize);
            holder.timeView = (TextView) convertView.findViewById(R.id.conversation_gmt_text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.conversation_check_cb);
            convertView.setTag(holder);
        } else {
            holder = (ConversationViewHolder) convertView.getTag();
        }

        bindView(holder, position);
        Log.d("PTIME", " MulitCursorLoader query in time("
                + (SystemClock.uptimeMillis() - startUpTime) + ")ms");
        return convertView;
    }

    /**
     * Fills one row from the Conversation at position. It times each stage with thread CPU time
     * and uptime and logs a breakdown when either total passes 50 ms.
     */
    private void bindView(ConversationViewHolder holder, int position) {
        // Two clocks: currentThreadTimeMillis counts only this thread's CPU time, while
        // uptimeMillis also counts time spent blocked. Both are checked against 50 ms at the end.
        long t_th = SystemClock.currentThreadTimeMillis();
        long t_t = SystemClock.uptimeMillis();

        Conversation item = getItem(position);
        // With no item, the method asks for a refresh and returns, so the recycled row keeps
        // whatever it last showed until it is bound again.
        if (item == null) {
            notifyDataSetChanged();
            return;
        }
        String address = item.getAddress();
        String sendAddress = item.getSendAddress();
        int boxType = item.getBoxType();
        int status = item.getStatus();
        int type = item.getType();
        String body = item.getBody();
        // Stays empty unless the message is a draft. Later, a non-empty prefix is drawn in red
        // ahead of the body.
        String prefix = "".intern();
        String person;

        long t_t_q = SystemClock.currentThreadTimeMillis();
        // 公众号消息
        if ((boxType & 0x20) > 0) {
            holder.titleView.setText("公众号".intern());
            person = getPerson(sendAddress, boxType);
        } else {
            person = getPerson(address, boxType);
            holder.titleView.setText(person);
        }
        // The name is saved on the item, and person is used again below as the sender label on
        // public-account rows.
        item.setPerson(person);
        long qn_t = SystemClock.currentThreadTimeMillis() - t_t_q;
        // date
        holder.timeView.setText(TimeUtil.formatTime(item.getDate()));
        long t_t_con_q = SystemClock.currentThreadTimeMillis();
        // content
        if ((boxType & 0x200) > 0) {
            // 彩信
            body = "[彩信]".intern();
            if (type == 3) {
                prefix = mContext.getString(R.string.msg_type_draft).intern();
            } else if (type == 1) {
                status = 2;
            }
            holder.contentView.setText(body);
        } else {
            // Types in the first group keep the body and status as they are. The others either
            // swap the body for a localized label for that media kind or adjust status: 4 and 6
            // become status 1 (sending icon), 5 becomes status 3 (fail icon), and 17 becomes
            // status 2 (icon hidden). The boxType switch below can still change status.
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 181:
                case 182:
                case 189:
                case 190:
                case 201:
                case 217:
                    break;
                case 3:
                    prefix = mContext.getString(R.string.msg_type_draft).intern();
                    break;
                case 4:
                case 6:
                    status = 1;
                    break;
                case 5:
                    status = 3;
                    break;
                case 17:
                    status = 2;
                    body = mContext.getString(R.string.msg_type_img).intern();
                    break;
                case 18:
                    body = mContext.getString(R.string.msg_type_img).intern();
                    break;
                case 33:
                case 34:
                    body = mContext.getString(R.string.msg_type_audio).intern();
                    break;
                case 49:
                case 50:
                    body = mContext.getString(R.string.msg_type_video).intern();
                    break;
                case 51:
                case 52:
                case 193:
                case 197:
                    body = mContext.getString(R.string.msg_type_image_text_compose).intern();
                    break;
                case 65:
                case 66:
                case 69:
                case 70:
                    body = mContext.getString(R.string.msg_type_file).intern();
                    break;
                case 97:
                case 98:
                case 101:
                case 102:
                    body = mContext.getString(R.string.msg_type_expresion).intern();
                    break;
                case 113:
                case 114:
                    body = mContext.getString(R.string.msg_type_card).intern();
                    break;
                case 129:
                case 130:
                    body = mContext.getString(R.string.msg_type_audio_call).intern();
                    break;
                case 133:
                case 134:
                    body = mContext.getString(R.string.msg_type_video_call).intern();
                    break;
                case 161:
                    // The red-packet label is put in front of the original body rather than
                    // replacing it.
                    body = mContext.getString(R.string.msg_type_amout_bag).intern() + body;
                    break;
                case 257:
                case 258:
                    body = mContext.getString(R.string.msg_type_loc).intern();
                    break;
                default:
                    // Any type not listed falls through with its body unchanged, unless
                    // Type.isBurned picks it out for the read-burn label.
                    if (Type.isBurned(type)) {
                        body = mContext.getString(R.string.msg_type_readburn).intern();
                    }
                    break;
            }
        }
        long t_t_con_l = SystemClock.currentThreadTimeMillis() - t_t_con_q;
        // head icon
        long t_t_icon_q = SystemClock.currentThreadTimeMillis();
        long t_t_icon_black_query = 0;
        long t_t_icon_load_photo = 0;
        // Picks the avatar by the exact boxType value, while other sections test single bits. So
        // 514 (0x202) and 516 (0x204) share the icons of 2 and 4, but a combined value such as
        // 0x28 matches no case and goes to default.
        switch (boxType) {
            case 2:
            case 514: {
                holder.contactPic.setTag(R.id.glide_image_id, address);
                holder.contactPic.setImageResource(R.drawable.message_icon_139);
                break;
            }
            case 4:
            case 516: {
                holder.contactPic.setTag(R.id.glide_image_id, address);
                holder.contactPic.setImageResource(R.drawable.message_icon_notice);
                break;
            }
            // boxType 16 forces status 2, which hides the type icon. It also removes only the last
            // '&' from the body, so "a&b&c" becomes "a&bc". This runs before the content section,
            // so the edited body is what gets shown.
            case 16: {
                status = 2;
                holder.contactPic.setImageResource(R.drawable.message_icon_system);
                if (!TextUtils.isEmpty(body) && body.contains("&".intern())) {
                    String str1 = body.substring(0, body.lastIndexOf("&".intern()));
                    String str2 = body.substring(body.lastIndexOf("&".intern()) + 1, body.length());
                    body = str1 + str2;

                }
                break;
            }
            case 8: {
                // A group with an address gets its avatar from RcsMsgUtil.getGroupAvatars. An
                // empty address falls back to a fixed drawable.
                if (!TextUtils.isEmpty(address)) {
                    RcsMsgUtil.getGroupAvatars(mContext, address, holder.contactPic);
                } else {
                    holder.contactPic.setTag(R.id.glide_image_id, address);
                    holder.contactPic.setImageResource(R.drawable.message_msglist_head_publicplatform);
                }
                break;
            }
            case 32: {
                holder.contactPic.setTag(R.id.glide_image_id, address);
                holder.contactPic.setImageResource(R.drawable.message_msglist_head_public);
                break;
            }
            case 64: {
                holder.contactPic.setTag(R.id.glide_image_id, address);
                holder.contactPic.setImageResource(R.drawable.message_icon_broadcast);
                break;
            }
            case 128: {
                holder.contactPic.setTag(R.id.glide_image_id, address);
                holder.contactPic.setImageResource(R.drawable.message_icon_feixin);
                break;
            }
            case 256:
            case 257: {
                holder.contactPic.setTag(R.id.glide_image_id, address);
                holder.contactPic.setImageResource(R.drawable.message_icon_session_computer);
                break;
            }
            default: {
                // When bit 1 is clear and boxType is neither 1024 nor 512, a fixed drawable is
                // used. For example, 6 has bit 1 clear and bit 4 set, so it gets the notice icon.
                // Values with bit 1 set, and exactly 512 or 1024, go on to the group or
                // single-contact checks.
                if ((boxType & 1) <= 0 && boxType != 1024 && boxType != 512) {
                    // 普通联系人模式或其他会话
                    holder.contactPic.setTag(R.id.glide_image_id, address);
                    if ((boxType & 4) > 0) {
                        holder.contactPic.setImageResource(R.drawable.message_icon_notice);
                    } else {
                        holder.contactPic.setImageResource(R.drawable.message_z_avatar_nomal);
                    }
                } else if (NumberUtils.isGroup(address)) {
                    // 群发会话
                    holder.contactPic.setTag(R.id.glide_image_id, address);
                    holder.contactPic.setImageResource(R.drawable.message_icon_mass);
                } else {
                    // 单聊会话，加载联系人头像
                    long t_tt_i_icon_q = SystemClock.currentThreadTimeMillis();
                    t_t_icon_black_query = SystemClock.currentThreadTimeMillis() - t_tt_i_icon_q;
                    t_t_icon_load_photo = SystemClock.currentThreadTimeMillis();
                    // Finds the cached contact for this number. With no match the raw id passed on
                    // is 0, and the loader still gets the address.
                    SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(address);
                    int contact_id = contact == null ? 0 : (int) contact.getRawId();
                    GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.contactPic, address, contact_id);
                }
                break;
            }
        }
        long t_t_icon = SystemClock.currentThreadTimeMillis() - t_t_icon_q;

        long t_t_col_q = SystemClock.currentThreadTimeMillis();
        // 判断公众号消息
        if ((boxType & 0x20) > 0) {
            if (!TextUtils.isEmpty(prefix)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
                // The red span covers only the prefix. SPAN_EXCLUSIVE_EXCLUSIVE stops the span
                // from growing over text appended after it, so the body stays in its normal
                // colour.
                ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext
                        .getResources().getColor(R.color.common_red));
                builder.setSpan(redSpan, 0, prefix.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!TextUtils.isEmpty(body)) {
                    builder.append(body.replaceAll("\n".intern(), " ".intern()));
                }
                holder.contentView.setText(builder);
            } else if ((type & 2) > 0) {// 我发的消息
                if (TextUtils.isEmpty(body)) {
                    holder.contentView.setText("".intern());
                } else {
                    String content = "".intern();
                    if (!TextUtils.isEmpty(body)) {
                        content = body.replaceAll("\n".intern(), " ".intern());
                    }
                    holder.contentView.setText("我：".intern() + content);
                }
            } else {
                // For received public-account messages the label is the name taken from
                // sendAddress. If that name is empty, the content stays blank even when there is a
                // body.
                if (!TextUtils.isEmpty(person)) {// 不是我发的
                    if (TextUtils.isEmpty(body)) {
                        holder.contentView.setText("".intern());
                    } else {
                        String content = "".intern();
                        if (!TextUtils.isEmpty(body)) {
                            content = body.replaceAll("\n".intern(), " ".intern());
                        }
                        holder.contentView.setText(person + "：".intern() + content);
                    }
                } else {
                    holder.contentView.setText("".intern());
                }
            }
        } else if ((boxType & 8) > 0) { // 消息类型为群聊类型
            // Cleared first, so a received message whose sender nickname is empty leaves the
            // content blank rather than showing stale text.
            holder.contentView.setText("".intern());
            if (!TextUtils.isEmpty(prefix)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext
                        .getResources().getColor(R.color.common_red));
                builder.setSpan(redSpan, 0, prefix.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!TextUtils.isEmpty(body)) {
                    builder.append(body.replaceAll("\n".intern(), " ".intern()));
                }
                holder.contentView.setText(builder);
            } else if ((type & 2) > 0) {// 我发的消息
                if (TextUtils.isEmpty(body)) {
                    holder.contentView.setText("".intern());
                } else {
                    String content = "".intern();
                    if (!TextUtils.isEmpty(body)) {
                        content = body.replaceAll("\n".intern(), " ".intern());
                    }
                    holder.contentView.setText("我：".intern() + content);
                }
            } else {
                // The sender's nickname is looked up within this group's address. A notifyDate
                // above zero puts a red mention marker in front of the sender and body.
                String name = NickNameUtils.getNickName(mContext, item.getSendAddress(),
                        address);
                long notify = item.getNotifyDate();

                if (!TextUtils.isEmpty(name)) {
                    if (TextUtils.isEmpty(body)) {
                        holder.contentView.setText("".intern());
                    } else {
                        String content = "".intern();
                        if (!TextUtils.isEmpty(body)) {
                            content = body.replaceAll("\n".intern(), " ".intern());
                        }
                        if (notify > 0) {
                            String notifiesStr = "[有人@我]".intern();
                            SpannableStringBuilder builder = new SpannableStringBuilder(
                                    notifiesStr);
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext
                                    .getResources().getColor(R.color.common_red));
                            builder.setSpan(redSpan, 0, notifiesStr.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(name + "：".intern() + content);
                            holder.contentView.setText(builder);
                        } else {
                            holder.contentView.setText(name + "：".intern() + content);
                        }

                    }
                }
            }
        } else { // 非群聊类型
            // Only this branch passes the text through EmojiManager.toSpannable at eMojiSize, and
            // it adds no sender label. The draft prefix keeps its red span because the emoji
            // spannable is appended after it.
            if (!TextUtils.isEmpty(prefix)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext
                        .getResources().getColor(R.color.common_red));
                builder.setSpan(redSpan, 0, prefix.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!TextUtils.isEmpty(body)) {
                    String content = body.replaceAll("\n".intern(), " ".intern());
                    SpannableStringBuilder b = EmojiManager.getInstance().toSpannable(mContext, content, eMojiSize);
                    builder.append(b);
                }
                holder.contentView.setText(builder);
            } else {
                if (TextUtils.isEmpty(body)) {
                    holder.contentView.setText("".intern());
                } else {
                    String content = body.replaceAll("\n".intern(), " ".intern());
                    SpannableStringBuilder builder = EmojiManager.getInstance().toSpannable(mContext, content, eMojiSize);
                    holder.contentView.setText(builder);
                }
            }
        }
        long t_t_col = SystemClock.currentThreadTimeMillis() - t_t_col_q;
        // status
        switch (status) {
            case 4:
                if (type == 18 || type == 17 || type == 113 || type == 114) {
                    holder.typeIcon
                            .setBackgroundResource(R.drawable.send_message_fail_drawable);
                } else {
                    if ((type & 2) > 0) {
                        holder.typeIcon.setBackgroundResource(R.drawable.message_icon_sending);
                    } else {
                        holder.typeIcon
                                .setBackgroundResource(R.drawable.send_message_receiving);
                    }
                }
                holder.typeIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.typeIcon.setBackgroundResource(R.drawable.send_message_fail_drawable);
                holder.typeIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Types 4 and 6 have bit 2 clear (4 & 2 = 0), so they are named here on their own
                // to still get the sending icon.
                if ((type & 2) > 0 || type == 4 || type == 6) {
                    holder.typeIcon.setBackgroundResource(R.drawable.message_icon_sending);
                } else {
                    holder.typeIcon.setBackgroundResource(R.drawable.send_message_receiving);
                }
                holder.typeIcon.setVisibility(View.VISIBLE);
                break;
            case 8:
                if ((type & 2) > 0 || type == 4 || type == 6) {
                    // Type 26 (0b11010) has bit 2 set, so it reaches this check and shows the fail
                    // drawable for status 8.
                    if (type == 26) {
                        holder.typeIcon
                                .setBackgroundResource(R.drawable.send_message_fail_drawable);
                    } else {
                        holder.typeIcon.setBackgroundResource(R.drawable.message_icon_sending);
                    }
                } else {
                    holder.typeIcon
                            .setBackgroundResource(R.drawable.send_message_receiving);
                }
                holder.typeIcon.setVisibility(View.VISIBLE);
                break;
            default:
                holder.typeIcon.setVisibility(View.GONE);
                break;
        }
        // selected status
        holder.unreadView.setVisibility(View.GONE);
        if (chooseModel) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // A selected row gets a fixed colour background. The selector drawable is put back for
            // unselected rows, because the row view may be reused for another item.
            if (item.isSelect()) {
                holder.itemContainer.setBackgroundColor(Color.parseColor("#0d000000".intern()));
                holder.checkBox.setChecked(true);
            } else {
                holder.itemContainer.setBackgroundResource(R.drawable.list_item_selector);
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.silentIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            holder.itemContainer.setBackgroundResource(R.drawable.list_item_selector);
        }
        t_th = SystemClock.currentThreadTimeMillis() - t_th;
        t_t = SystemClock.uptimeMillis() - t_t;
        // A log line is written only when thread time or wall time goes above 50 ms. It splits out
        // the icon, colour-text, name and content stages and adds the key fields of the item.
        if (t_th > 50 || t_t > 50) {
            LogF.e("Conv".intern(), "!! bindView use too much time:" +
                    "all time:" + t_t + " ms\n" +
                    "currrent thread use time:" + t_th + " ms\n" +
                    " load icon time:" + t_t_icon + " ms\n" +
                    "   - query black :" + t_t_icon_black_query +" ms\n" +
                    "   - load photo :" + t_t_icon_load_photo +" ms\n" +
                    "  load color text :" + t_t_col + " ms\n" +
                    " query name :" + qn_t + " ms\n" +
                    " load content :" + t_t_con_l + " ms\n" +
                    " boxType=" +boxType + "\n" +
                    " type=" + type + "\n" +
                    " address=" +address + "\n" +
                    " person="+ person +"\n" +
                    " body=" + body);
        }
    }

    /**
     * Resolves a display name. An empty address gives the literal string "null". With bits 1,
     * 0x400 and 0x200 all clear, the nickname lookup is used directly. Otherwise group addresses
     * are split on ';' and joined with ','. An address starting with "12520" gets the prinofen tip
     * text once, in front.
     */
    private String getPerson(String address, int boxType) {
        String person = null;
        if (TextUtils.isEmpty(address)) {
            person = "null".intern();
        } else if ((boxType & 1) <= 0
                && (boxType & 0x400) <= 0
                && (boxType & 0x200) <= 0) {
            person = NickNameUtils.getPerson(mContext, boxType, address);
        } else {
            // Group addresses are split on ';' and each part is resolved on its own. Other
            // addresses are resolved whole.
            if (NumberUtils.isGroup(address)) {
                String[] address_array = address.split(";".intern());
                // Starting capacity is 16 characters per part. For example, 3 parts reserve 48.
                StringBuilder sbPerson = new StringBuilder(address_array.length << 4);
                if (address.startsWith("12520".intern())) {
                    sbPerson.append(mContext.getResources().getString(R.string.prinofen_tip_text).intern());
                }
                for (String simple_address : address_array) {
                    sbPerson.append(NickNameUtils.getPerson(mContext, boxType, simple_address));
                    sbPerson.append(",".intern());
                }
                // Drops the trailing comma, so "a;b" resolves to "A,B". An address made only of
                // separators, such as ";", splits to an empty array and gives an empty name.
                if (sbPerson.length() > 0) {
                    person = sbPerson.substring(0, sbPerson.length() - 1);
                } else {
                    person = "".intern();
                }
            } else {
                if (address.startsWith("12520".intern())) {
                    person = mContext.getResources().getString(R.string.prinofen_tip_text)
                            + NickNameUtils.getPerson(mContext, boxType, address);
                } else {
                    person = NickNameUtils.getPerson(mContext, boxType, address);
                }

            }
        }
        return person;
    }

    /**
     * Caches a row's child views and is stored as the row's tag, so a recycled row is bound
     * without looking its views up again.
     */
    class ConversationViewHolder {
        View itemContainer;
        public ImageView topIcon;// 置顶标记
        ImageView contactPic;// 联系人头像
        ImageView coverView;
        RcsTipTextView unreadView;// 为读取条数
        TextView titleView;// 联系人名字
        EmojiTextView contentView;// 会话最后一条内容
        TextView timeView;// 会话时间
        ImageView typeIcon;// 会话类型 例如 发送图片，文字按钮显示
        ImageView silentIcon;// 勿扰图标标记
        CheckBox checkBox;
    }

    /**
     * Turning the mode off clears every select flag and sets the count to 0. Turning it on keeps
     * any existing flags. Both cases refresh the list.
     */
    public void setChooseModel(boolean chooseModel) {
        this.chooseModel = chooseModel;
        if (!this.chooseModel) {
            setChoose(false);
        }
        notifyDataSetChanged();
    }

    public boolean isChooseModel() {
        return chooseModel;
    }

    /**
     * Toggles the select flag of one item, moves the count by one and returns the new count.
     * Unlike setChoose(boolean) it has no null check, so position must map to an existing item.
     */
    public int setChoose(int position) {
        Conversation item = getItem(position);
        if (item.isSelect()) {
            item.setSelect(false);
            chooseSize--;
        } else {
            item.setSelect(true);
            chooseSize++;
        }
        notifyDataSetChanged();
        return chooseSize;
    }

    /**
     * Sets every non-null item's flag to b, going from the last position to the first. The count
     * becomes getCount() or 0, so with b true it counts every position, null items included.
     */
    public int setChoose(boolean b) {
        for (int i = getCount() - 1; i >= 0; i--) {
            Conversation item = getItem(i);
            if (item != null) {
                item.setSelect(b);
            }
        }
        if (b) {
            chooseSize = getCount();
        } else {
            chooseSize = 0;
        }

        notifyDataSetChanged();
        return chooseSize;
    }

    public int getChooseSize() {
        return chooseSize;
    }

    /**
     * Overwrites the count without touching any item's select flag, so the caller keeps the two
     * consistent.
     */
    public void setChooseSize(int t) {
        chooseSize = t;
    }

    /**
     * Callback that onDataSetChanged runs before refreshing the list.
     */
    public interface DatasetChangeListener {
        void onDatasetChanged();
    }

    /**
     * Keeps the first 30 characters and adds "...", so a 31-character string becomes 33
     * characters. Null, and strings of 30 characters or fewer, come back unchanged.
     */
    private String contentTrim(String str) {
        if (str != null && str.length() > 30) {
            str = str.substring(0, 30) + "...";
        }
        return str;
    }

    @Override
    public void onDataSetChanged() {
        // The listener runs before notifyDataSetChanged, so it sees the change before the rows are
        // rebound.
        mListener.onDatasetChanged();
        notifyDataSetChanged();
    }

    @Override
    public int compare(String value1, String value2) {
        // Reports every pair of values as equal, whatever the base adapter compares with it.
        return 0;
    }

}
