/*
 * Renders one global-search result list in which contacts, call logs, messages, public-account
 * messages, groups, an enterprise-search row, section titles and search-history rows sit side by
 * side. Each row's kind is the model's searchType: getItemViewType returns it, and getView
 * switches on it to inflate a layout, fill a view holder and call the matching bind method.
 * Callers hand over the row list with setSearchModels and the query with setKeyWord before the
 * list draws, and the bind methods read keyWord to size and place highlights. The constructor
 * builds the SIM-slot maps and reads the HeDuoHao switch once, and call-log rows read both later.
 * Taps on a call-log info icon or a title's "more" view start detail or more-results activities
 * from the application context.
 */
package com.welravio.rcs.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.contacts.im.jni.Jni;
import com.chinamobile.rcs.contacts.ContactDetailActivity;
import com.chinamobile.rcs.contacts.contactselect.view.GlobalSearchContactItem;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.CallRecordModel;
import com.ixvono.business.model.EnrichCallCfg;
import com.welravio.rcs.business.model.GlobalSearchModel;
import com.ixvono.business.model.GroupInfo;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.heduohao.HeDuoHaoManager;
import com.welravio.rcs.ui.activity.GlobalSearchActivity;
import com.welravio.rcs.ui.activity.GlobalSearchMoreActivity;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.activity.call.MultipartyCallDetailActivity;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.CallRecordsCacheUtils;
import com.welravio.rcs.util.EnRichCallNumberUtils;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MailOAUtils;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.TimeUtil;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * For Global Search
 * 
 */
public class GlobalSearchListAdapter extends BaseAdapter {

    /**
     * These values double as ListView view types, so they must stay within 0..12 to agree with
     * getViewTypeCount, which returns 13; item types are 0..4, 10 and 11, and title types are 5..9
     * and 12.
     */
    public static final int TYPE_ITEM_CONTACT = 0;

    public static final int TYPE_ITEM_MSG = 1;

    public static final int TYPE_ITEM_GROUP = 2;

    public static final int TYPE_ITEM_ENTP = 3;

    public static final int TYPE_ITEM_PUBLIC = 4;

    public static final int TYPE_TITLE_CONTACT = 5;

    public static final int TYPE_TITLE_MSG = 6;

    public static final int TYPE_TITLE_GROUP = 7;

    public static final int TYPE_TITLE_ENTP = 8;

    public static final int TYPE_TITLE_PUBLIC = 9;

    public static final int TYPE_ITEM_HISTORY = 10;

    public static final int TYPE_ITEM_CALLLOG = 11;

    public static final int TYPE_TITLE_CALLLOG = 12;

    public static String ACTIVITY_ANIMATION_TYPE_TAG = "ACTIVITY_ANIMATION_TYPE";

    public static int ACTIVITY_ANIMATION_UP_DOWN = 0;

    /**
     * Animation.INFINITE is -1, which only serves as an int distinct from
     * ACTIVITY_ANIMATION_UP_DOWN; bindTitleView sends it under ACTIVITY_ANIMATION_TYPE_TAG when it
     * opens the more-results screen.
     */
    public static int ACTIVITY_ANIMATION_LEFT_RIGHT = Animation.INFINITE;

    /**
     * Indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so
     * slot 0 is an empty placeholder that is never picked.
     */
    private static String[] week = new String[] {
            "",
            "周日",
            "周一",
            "周二",
            "周三",
            "周四",
            "周五",
            "周六"
    };

    /**
     * Rows on screen; getCount, getItem, getItemViewType and every bind method index this list, so
     * it must be set before the adapter is attached to a list.
     */
    private List<GlobalSearchModel> models;

    /**
     * Kept apart from models; the delete button on a history row removes the matching entry from
     * both lists so the two stay in step.
     */
    private List<GlobalSearchModel> history;
    private Context mContext;

    /**
     * These three calendars are recreated on every getShowTime call and are read nowhere else.
     */
    private Calendar nowCalendar;
    private Calendar callCalendar;
    private Calendar yesterday;
    /**
     * Query text used for highlighting. Call-log search types 1 and 3 take keyWord.length(), so it
     * has to be non-null whenever such rows are bound.
     */
    private String keyWord;
    private String keyWordG;

    /**
     * eMojiSize
     */
    private int eMojiSize;
    /**
     * imageLoader options
     */
    private DisplayImageOptions options;
    
    /**
     * imageLoader options For platform
     */
    private DisplayImageOptions platformOpt;
    
    /**
     * background and content text foreground color span
     */
    private ForegroundColorSpan redSpan;

    /**
     * constructor
     */
    public GlobalSearchListAdapter() {
        // Field initializers run before this body, so subIdColumn already holds "sub_id"; a
        // manufacturer string matching this check switches it to "sim_id". This must happen before
        // checkShowSimCard, which looks the column up by this name.
        if (Build.VERSION.SDK_INT > 21) {
            subIdColumn = "sub_id";
        }
        if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
            subIdColumn = "sim_id";
        }
        mContext = RcsApplication.getApplication();
        // A single highlight span object, built once from the highlight color and reused by
        // bindItemGroupView for every group name.
        redSpan = new ForegroundColorSpan(mContext
                .getResources().getColor(R.color.global_search_key_highlight));
        // Emoji size of 20 dp in pixels, handed to every EmojiTextView the message and public
        // holders create.
        eMojiSize = PxAndDp.dip2px(mContext, 20);
        // imageLoader options
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(90))
                .build();
        // imageLoader options
        platformOpt = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.message_msglist_head_public)
                .showImageOnLoading(R.drawable.message_msglist_head_public)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(90))
                .build();

        // Both checks run only once, at construction. A later SIM change goes unseen, and the
        // HeDuoHao switch is refreshed only when checkHeDuoHaoState is called again.
        checkShowSimCard();
        checkHeDuoHaoState();
    }

    /**
     * Maps the last 11 characters of a subscription's phone number to its SIM slot index. When two
     * subscriptions report the same number, the first one seen keeps the entry.
     */
    private HashMap<String, Integer> numSimIds = new HashMap<String, Integer>();

    /**
     * Maps a subscription id to its SIM slot index; getSimIdBySubId reads it when a call-log row
     * draws its SIM icon.
     */
    private HashMap<Integer, Integer> subIdSimIds = new HashMap<Integer, Integer>();

    /**
     * Slot of the login number, or -1 when that number matches no subscription.
     */
    private int loginSlot = -1;

    private String loginPhone;

    protected String subIdColumn = "sub_id";

    /**
     * Minutes in a day; getShowTime compares a record's age in minutes against DAY_M * 7 = 10080
     * to decide whether to show a weekday name.
     */
    private final int DAY_M = 24 * 60;// 一天等于24小时60分钟

    /**
     * Turns a subscription id string into a slot through subIdSimIds. Text that is not a number
     * returns -1 straight away; null is looked up under key -1; an id with no entry also yields
     * -1. Example: "3", stored with slot 1, returns 1.
     */
    public int getSimIdBySubId(String subId) {
        int tmpSubId = -1;
        if (subId != null) {
            try {
                tmpSubId = Integer.parseInt(subId);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        Integer integer = subIdSimIds.get(tmpSubId);
        return integer == null ? -1 : integer;
    }

    /**
     * SIM icons show only when all three hold: API level above 21, the messages provider exposes
     * subIdColumn, and at least two subscriptions are active. Any exception along the way turns
     * the icons off.
     */
    private void checkShowSimCard() {
        if (Build.VERSION.SDK_INT <= 21) {
            showSimCard = false;
        } else {
            try {
                if (mContext != null) {
                    // The sort clause ends in "limit 0", so the query returns no rows and only
                    // exposes the column set, which is all the getColumnIndex check below needs.
                    Cursor cursor = mContext.getContentResolver().query(Conversations.Messages.CONTENT_URI,
                            null, null, null, "_id DESC limit 0");
                    if (cursor == null || cursor.getColumnIndex(subIdColumn) == -1) {
                        showSimCard = false;
                        if (cursor != null) {
                            cursor.close();
                        }
                        return;
                    }
                    cursor.close();
                }

                // SubscriptionManager.from and getActiveSubscriptionInfoList need API 22, which
                // the SDK_INT > 21 check above guarantees; a null or single-entry list leaves
                // showSimCard false.
                List<SubscriptionInfo> list = SubscriptionManager.from(mContext).getActiveSubscriptionInfoList();
                if (list != null && list.size() >= 2) {
                    showSimCard = true;
                    loginPhone = AccountManager2.getInstance().getLoginNumber(mContext);
                    LogF.d("MessageAdapter", "loginPhone:" + loginPhone);
                    for (SubscriptionInfo info : list) {
                        String number = info.getNumber();
                        if (number != null && number.length() > 0) {
                            // Keeps the last 11 characters so that a number carrying a country
                            // prefix keys the same as the plain login number; a 14-character
                            // number drops its first 3 characters.
                            if (number.length() > 11) {
                                number = number.substring(number.length() - 11);
                            }
                            if (!numSimIds.containsKey(number)) {
                                numSimIds.put(number, Integer.valueOf(info.getSimSlotIndex()));
                            }
                        }
                        // Filled for every subscription, including those with an empty number that
                        // were skipped in numSimIds.
                        subIdSimIds.put(Integer.valueOf(info.getSubscriptionId()), Integer.valueOf(info.getSimSlotIndex()));
                    }
                    LogF.d("MessageAdapter", "numSimIds:" + numSimIds);

                    // The login number is looked up exactly as AccountManager2 returns it, so it
                    // finds a slot only when it already has the same 11-character form as the
                    // keys.
                    if (loginPhone != null) {
                        Integer login = numSimIds.get(loginPhone);
                        if (login != null) {
                            loginSlot = login.intValue();
                        } else {
                            loginSlot = -1;
                        }
                    }
                }
            } catch (Exception e) {
                showSimCard = false;
            }
        }
    }

    /**
     * Stays false unless checkShowSimCard sets it; bindItemCallView reads it to show or hide the
     * SIM icon.
     */
    private boolean showSimCard;

    /**
     * 多号多活开关
     */
    private boolean heduohaoState = false;

    /**
     * Re-reads the HeDuoHao switch into heduohaoState; call-log rows consult that flag to decide
     * whether sub numbers get a "副" label and are cropped.
     */
    public void checkHeDuoHaoState() {
        HeDuoHaoManager heDuoHaoManager = HeDuoHaoManager.getInstance();
        heduohaoState = heDuoHaoManager.isEnabled(mContext);
    }

    /**
     * setSearchHistory
     * 
     * @param models the models
     */
    public void setSearchHistory(List<GlobalSearchModel> models) {
        // Keeps the caller's list object itself, so the history delete listener removes entries
        // from the caller's list too.
        this.history = models;
    }

    /**
     * setSearchModels
     * 
     * @param models the models
     */
    public void setSearchModels(List<GlobalSearchModel> models) {
        // Stores the list reference without calling notifyDataSetChanged; callers must notify the
        // list themselves after swapping data.
        this.models = models;
    }

    /**
     * getCount
     * 
     * @return the count
     */
    public int getCount() {
        // Requires setSearchModels to have been called with a non-null list.
        return this.models.size();
    }

    /**
     * getItem
     * 
     * @param position position
     * @return the model
     */
    public GlobalSearchModel getItem(int position) {
        return models.get(position);
    }

    /**
     * getItemId
     * 
     * @param position position
     * @return the long
     */
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when rows are added or removed.
        return position;
    }

    /**
     * getView
     * 
     * @param position position
     * @param convertView convertView
     * @param parent parent
     * @return View view
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        MsgHolder holder_msg;
        TitleHolder titleHolder;
        SearchItemHolder searchItemHolder;
        CallLogHolder callLogHolder;

        // Because getViewTypeCount reports every type, ListView only passes back a convertView
        // that was inflated for the same type, so each branch can cast getTag to the holder it
        // created.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            // Contact rows keep no holder; binding works only when the layout root is a
            // GlobalSearchContactItem, and otherwise bindItemContactView leaves the view as
            // inflated.
            case TYPE_ITEM_CONTACT:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.global_search_list_item_contact, parent, false);
                }
                bindItemContactView(convertView, position);
                break;
            case TYPE_ITEM_CALLLOG:
                if (convertView == null) {
                    callLogHolder = new CallLogHolder();
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.global_search_list_item_calllog,
                                    null);
                    callLogHolder.nameText = (TextView) convertView
                            .findViewById(R.id.global_search_calllog_name_tv);
                    callLogHolder.addressText = (TextView) convertView
                            .findViewById(R.id.global_search_calllog_address_tv);
                    callLogHolder.callIcon = (ImageView) convertView
                            .findViewById(R.id.global_search_calllog_call_iv);
                    callLogHolder.infoIcon = (ImageView) convertView
                            .findViewById(R.id.global_search_calllog_info_iv);
                    callLogHolder.dateText = (TextView) convertView
                            .findViewById(R.id.global_search_calllog_date_tv);
                    callLogHolder.numberText = (TextView) convertView.findViewById(R.id.global_search_calllog_number_tv);
                    callLogHolder.divider = convertView.findViewById(R.id.common_listview_divider);
                    callLogHolder.simIcon = (ImageView) convertView.findViewById(R.id.global_search_calllog_sim_iv);
                    callLogHolder.subNumberText = (TextView) convertView.findViewById(R.id.global_search_calllog_sub_number_tv);
                    convertView.setTag(callLogHolder);
                } else {
                    callLogHolder = (CallLogHolder) convertView.getTag();
                }
                bindItemCallView(callLogHolder, position);
                break;
            case TYPE_ITEM_MSG:
                if (convertView == null) {
                    holder_msg = new MsgHolder();
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.global_search_list_item_msg, null,
                                    false);
                    holder_msg.container = convertView
                            .findViewById(R.id.conversationItemContainer);
                    holder_msg.avatarView = (ImageView) convertView
                            .findViewById(R.id.contact_item_iv_contactPic);
                    holder_msg.coverView = (ImageView) convertView
                            .findViewById(R.id.contact_item_iv_cover);
                    holder_msg.unreadText = (TextView) convertView
                            .findViewById(R.id.conversation_unread_text);
                    // Hidden once at inflation and never shown by bindItemMsgView, so recycled
                    // message rows keep it hidden.
                    holder_msg.unreadText.setVisibility(View.GONE);
                    holder_msg.titleText = (TextView) convertView
                            .findViewById(R.id.conversation_title_text);
                    holder_msg.typeIcon = (ImageView) convertView
                            .findViewById(R.id.conversation_type_imageview);
                    holder_msg.contentText = (EmojiTextView) convertView
                            .findViewById(R.id.conversation_content_text);
                    holder_msg.contentText.setEmojiconSize(eMojiSize);
                    holder_msg.timeText = (TextView) convertView
                            .findViewById(R.id.conversation_gmt_text);
                    holder_msg.companyIcon = (ImageView) convertView.findViewById(R.id.conversation_company_group_imageview);
                    holder_msg.dividerView = convertView.findViewById(R.id.common_listview_divider);
                    convertView.setTag(holder_msg);
                } else {
                    holder_msg = (MsgHolder) convertView.getTag();
                }
                bindItemMsgView(holder_msg, position);
                break;
            // Public-account rows build the same MsgHolder and share bindItemMsgView with message
            // rows; only the inflated layout differs.
            case TYPE_ITEM_PUBLIC:
                if (convertView == null) {
                    holder_msg = new MsgHolder();
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.global_search_list_item_public, null,
                                    false);
                    holder_msg.container = convertView
                            .findViewById(R.id.conversationItemContainer);
                    holder_msg.avatarView = (ImageView) convertView
                            .findViewById(R.id.contact_item_iv_contactPic);
                    holder_msg.coverView = (ImageView) convertView
                            .findViewById(R.id.contact_item_iv_cover);
                    holder_msg.unreadText = (TextView) convertView
                            .findViewById(R.id.conversation_unread_text);
                    holder_msg.unreadText.setVisibility(View.GONE);
                    holder_msg.titleText = (TextView) convertView
                            .findViewById(R.id.conversation_title_text);
                    holder_msg.typeIcon = (ImageView) convertView
                            .findViewById(R.id.conversation_type_imageview);
                    holder_msg.contentText = (EmojiTextView) convertView
                            .findViewById(R.id.conversation_content_text);
                    holder_msg.contentText.setEmojiconSize(eMojiSize);
                    holder_msg.timeText = (TextView) convertView
                            .findViewById(R.id.conversation_gmt_text);
                    holder_msg.dividerView = convertView.findViewById(R.id.common_listview_divider);
                    holder_msg.companyIcon = (ImageView) convertView.findViewById(R.id.conversation_company_group_imageview);
                    convertView.setTag(holder_msg);
                } else {
                    holder_msg = (MsgHolder) convertView.getTag();
                }
                bindItemMsgView(holder_msg, position);
                break;
            case TYPE_ITEM_GROUP:
                if (convertView == null) {
                    groupHolder = new GroupHolder();
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.global_search_list_item_group, null);
                    groupHolder.container = convertView.findViewById(R.id.rl_group_item);
                    groupHolder.photoView = (ImageView) convertView
                            .findViewById(R.id.iv_group_photo);
                    groupHolder.nameText = (TextView) convertView
                            .findViewById(R.id.tv_group_name);
                    groupHolder.companyIcon = (ImageView) convertView
                            .findViewById(R.id.conversation_company_group_imageview);
                    groupHolder.dividerView = convertView.findViewById(R.id.common_listview_divider);
                    convertView.setTag(groupHolder);
                } else {
                    groupHolder = (GroupHolder) convertView.getTag();
                }
                bindItemGroupView(groupHolder, position);
                break;
            case TYPE_TITLE_CONTACT:
            case TYPE_TITLE_ENTP:
            case TYPE_TITLE_GROUP:
            case TYPE_TITLE_MSG:
            case TYPE_TITLE_PUBLIC:
            case TYPE_TITLE_CALLLOG:
                // The contact title has its own layout and the other titles share one, but both
                // carry the same view ids, so one TitleHolder shape serves them all. Each title
                // type is a separate view type, so the two layouts are never swapped on recycling.
                if (convertView == null) {
                    titleHolder = new TitleHolder();
                    if (itemViewType == TYPE_TITLE_CONTACT) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.global_search_list_item_title_contact, null, false);
                    } else {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.global_search_list_item_title, null, false);
                    }
                    titleHolder.titleText = (TextView) convertView
                            .findViewById(R.id.global_search_title_rtv);
                    titleHolder.moreView = convertView.findViewById(R.id.global_search_more_ll);
                    titleHolder.dividerView = convertView.findViewById(R.id.global_search_list_divider_line);
                    convertView.setTag(titleHolder);
                } else {
                    titleHolder = (TitleHolder) convertView.getTag();
                }
				bindTitleView(titleHolder, position, itemViewType);
                
                break;
            // The enterprise row only shows the current keyword; its holder fills just keywordText
            // and dividerView.
            case TYPE_ITEM_ENTP:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.global_search_list_item_entp, null);
                    searchItemHolder = new SearchItemHolder();
                    searchItemHolder.keywordText = (TextView) convertView
                            .findViewById(R.id.global_search_entp_keyword);
                    searchItemHolder.dividerView = convertView.findViewById(R.id.global_search_list_divider_line);
                    convertView.setTag(searchItemHolder);
                } else {
                    searchItemHolder = (SearchItemHolder) convertView.getTag();
                }
                bindItemEntpView(searchItemHolder, position);
                break;
            case TYPE_ITEM_HISTORY:
                // History rows ignore convertView and inflate afresh on every call, so the delete
                // listener below always captures the position being drawn now.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.global_search_list_item_history, null);
                final SearchItemHolder searchhisitemholder = new SearchItemHolder();
                searchhisitemholder.avatarView = (ImageView) convertView.findViewById(R.id.global_search_entp_avatar_iv);
                searchhisitemholder.titleText = (TextView) convertView.findViewById(R.id.global_search_title_rtv);
                searchhisitemholder.keywordText = (TextView) convertView.findViewById(R.id.global_search_entp_keyword);
                searchhisitemholder.dividerView = convertView.findViewById(R.id.common_listview_divider);
                searchhisitemholder.moreView = convertView.findViewById(R.id.global_search_history_more_iv);
                convertView.setTag(searchhisitemholder);
                // Deleting removes the row from models, then removes the first history entry whose
                // address is the same String object as the row's address (compared with ==), and
                // redraws through notifyDataSetChanged.
                searchhisitemholder.moreView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int i;
                        GlobalSearchModel p = models.get(position);
                        models.remove(position);
                        for (i = 0; i < history.size(); i++) {
                            if (history.get(i).address == p.address) {
                                history.remove(i);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                    }
                });

                bindItemHistoryView(searchhisitemholder, position);
                break;
            default:
                // A searchType outside the handled types stops rendering with an exception instead
                // of showing a blank row.
                throw new RuntimeException("invalid view type");
        }
        return convertView;
    }

    /**
     * Scans backward from index - 1 and returns the position just after the nearest space or
     * underscore, which is where that pinyin reading starts; it returns -1 if index is 0, exceeds
     * the length, or no separator is found. Example: "zhang san" with index 7 sees 's' at 6, then
     * a space at 5, and returns 6.
     */
    public static int reverseIndex(String string, int index) {
        if (string.length() < index || index == 0)
            return -1;
        while (index > 0) {
            String tmp = string.substring(index - 1, index);
            if (tmp.equals(" ") || tmp.equals("_")) {
                return index;
            }
            index--;
        }
        return -1;
    }
    
    
    /**
     * Collapses a pinyin string, whose words are split by spaces and whose alternate readings are
     * joined by "_", into one reading per word, each followed by a space. It also appends to
     * indexList the offset in the returned text where each matched word (or, in the second branch,
     * each matched letter) starts. bindItemCallView search type 2 maps those offsets to name
     * characters.
     */
    public static String multiplePinYinFilter(String pinyin, SimpleContact contact, List<Integer> indexList) {
        StringBuffer sb = new StringBuffer();
        // First branch: the contact matched on initials. charString is the T9 digit string of the
        // matched initials list, and each polyphonic word keeps the reading whose T9 digits start
        // with the digit at that word's position. Any exception leaves charString null, and then
        // the first reading is kept.
        if (contact.isFirstMatch()) {
            String[] multi_py = pinyin.split(" ");
            char[][] t9Map = SearchUtility.getT9Map();
            int name_Index = 0;
            List<String> t9PinyinList = null;
            String charString = null;
            
            try {
                if (contact.isFirstMatch()) {
                    t9PinyinList = contact.getPinyin().getT9PinyinFirstList();
                    name_Index = contact.getSimplePinyinMatchIndex();
                    if (t9PinyinList != null && t9PinyinList.size() > name_Index) {
                        charString = t9PinyinList.get(name_Index);
                    }
                } 
            } catch (Exception e) {
            }
            
            for (int i = 0; i < multi_py.length; i++) {
                if (multi_py[i].contains("_")) {
                    String strs[] = multi_py[i].split("_");
                    // polyphonic word: keep the reading whose T9 digit matches, else the first one
                    String selected = strs[0];
                    if (null != charString) {
                        try {
                            for (int t = 0; t < strs.length; t++) {
                                if (ContactAccessor.nameToNumber(strs[t], t9Map).startsWith("" + charString.charAt(i))) {
                                    selected = strs[t];
                                    break;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    multi_py[i] = selected;
                }
                sb.append(multi_py[i]);
                sb.append(" ");
            }
            // Offsets come from the collapsed words. Example: words [li, xiao, ming], startIndex 1
            // and two match ids give offset 3 ("li "), add 3, advance by 5 ("xiao "), add 8, so
            // indexList gets [3, 8], pointing at 'x' and 'm' in "li xiao ming ".
            int startIndex = 0;
            int offset = 0;
            startIndex = contact.getStartIndex();
            for (int i = 0; i < startIndex; i++) {
                offset += multi_py[i].length() + 1;
            }
            int size = contact.getPinyinMatchId().size();
            for (int i = 0; i < size; i++) {
                indexList.add(offset);
                offset += multi_py[startIndex].length() + 1;
                startIndex++;
            }
        } else {
            // Second branch: pinyinMatchId holds positions in the raw pinyin string. A position
            // that directly follows the previous one extends the current word by one letter; a
            // jump starts a new word, whose reading is found and whose offset in the collapsed
            // output is recorded.
            StringBuffer sb2 = new StringBuffer();
            String multiStr[] = pinyin.split(" ");
            List<Integer> pinyinMatchId = contact.getPinyinMatchId();
            int lastMatchIndex = 0;
            int nextWordIndex = 0;
            int pinyinOffset = 0;
            int nameOffset = 0;
            for (int i = 0; i < pinyinMatchId.size(); i++) {
                int matchIndex = pinyinMatchId.get(i);
                // Positions past the end of the pinyin string, and the value 39, are skipped
                // without adding an index.
                if (pinyin.length() > matchIndex && matchIndex != 39) {
                    if (matchIndex - lastMatchIndex != 1) {
                        // the matched character begins a new pinyin word
                        int underlineIndex = pinyin.indexOf("_", matchIndex);
                        int spaceIndex = pinyin.indexOf(" ", matchIndex);
                        int wordStart = reverseIndex(pinyin, matchIndex);
                        if (spaceIndex == -1) {
                            spaceIndex = pinyin.length();
                        }
                        if (underlineIndex == -1) {
                            underlineIndex = pinyin.length();
                        }
                        String matchWord;
                        // Picks the reading that contains matchIndex. Example with "li xiao_shao
                        // ming": a match at 3 has "_" at 7 before the space at 12, giving "xiao";
                        // a match at 8 finds no later "_", so it runs from 8 to the space and
                        // gives "shao"; a match at 13 finds neither, so both limits become the
                        // length and it gives "ming".
                        if (spaceIndex > underlineIndex) {
                            if (wordStart == -1) {
                                wordStart = 0;
                            }
                            matchWord = pinyin.substring(wordStart, underlineIndex);
                        } else if (underlineIndex == spaceIndex) {
                            matchWord = pinyin.substring(matchIndex, spaceIndex);
                        } else {
                            if (wordStart == -1) {
                                wordStart = 0;
                            }
                            matchWord = pinyin.substring(wordStart, spaceIndex);
                        }
                        int j = nextWordIndex;
                        // Walks forward from the word after the last match. pinyinOffset tracks
                        // word j's start in the raw pinyin, and words passed over are collapsed to
                        // their first reading so that nameOffset follows the output text.
                        while (j < multiStr.length && matchIndex >= pinyinOffset) {
                            if (matchIndex >= multiStr[j].length() + pinyinOffset || !multiStr[j].contains(matchWord)) {
                                pinyinOffset += multiStr[j].length() + 1;
                                if (multiStr[j].contains("_")) {
                                    multiStr[j] = multiStr[j].split("_")[0];
                                }
                                nameOffset += multiStr[j].length() + 1;
                                j++;
                                continue;
                            }
                            // nameOffset is rebuilt from scratch as the sum of (length + 1) over
                            // the words before j, because earlier words may have been collapsed or
                            // replaced with a different reading since they were passed.
                            nameOffset = 0;
                            for (int k = 0; k < j; k++) {
                                nameOffset = multiStr[k].length() + 1 + nameOffset;
                            }
                            indexList.add(nameOffset);
                            pinyinOffset += multiStr[j].length() + 1;
                            // The matched word is replaced by the reading that matched, so the
                            // final join shows that reading instead of the first alternative.
                            multiStr[j] = matchWord;
                            nextWordIndex = j + 1;
                            break;
                        }
                        sb2.append(" " + pinyin.substring(matchIndex, matchIndex + 1));
                        lastMatchIndex = matchIndex;
                        continue;
                    }
                    // A consecutive match lands one letter after the previous one in the same
                    // word, so its offset is the previous offset plus 1.
                    nameOffset++;
                    indexList.add(nameOffset);
                    sb2.append(pinyin.substring(matchIndex, matchIndex + 1));
                    lastMatchIndex = matchIndex;
                }
            }
            // Words still holding alternatives fall back to their first reading; the result always
            // ends with a trailing space.
            for (int i = 0; i < multiStr.length; i++) {
                if (multiStr[i].contains("_")) {
                    multiStr[i] = multiStr[i].split("_")[0];
                }
                sb.append(multiStr[i]);
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Formats a millisecond timestamp string for the date column. The current time is passed to
     * StringUtil.parseLong as its fallback. Checks run in order: future, under one minute, today,
     * yesterday, within 7 days, this year, older. Example: a call 3 days ago is 4320 minutes old,
     * which is under 10080, so its weekday name is shown.
     */
    public String getShowTime(String date) {
        long now;

        nowCalendar = Calendar.getInstance();
        callCalendar = Calendar.getInstance();
        yesterday = Calendar.getInstance();
        now = StringUtil.parseLong(date, nowCalendar.getTimeInMillis());

        // Whole minutes, truncated, so a record 59 seconds old gives 0 and falls into the "刚刚"
        // case.
        long m = (nowCalendar.getTimeInMillis() - now) / 60000;
        callCalendar.setTimeInMillis(now);
        // Yesterday is matched on year and day-of-year of a calendar moved back one day, which
        // also holds on January 1, when yesterday falls in the previous year.
        yesterday.add(Calendar.DATE, -1);
        if (m < 0) {
            return TimeUtil.formatTime(now, "yy-MM-dd");
        } else if (m < 1) {
            return "刚刚";
        } else if (callCalendar.get(Calendar.YEAR) == nowCalendar
                .get(Calendar.YEAR)
                && callCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar
                        .get(Calendar.DAY_OF_YEAR)) {
            return TimeUtil.formatTime(now, "HH:mm");
        } else if (callCalendar.get(Calendar.YEAR) == yesterday
                .get(Calendar.YEAR)
                && callCalendar.get(Calendar.DAY_OF_YEAR) == yesterday
                        .get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        } else if (m < DAY_M * 7) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(now);
            return week[cal.get(Calendar.DAY_OF_WEEK)];
        } else if (callCalendar.get(Calendar.YEAR) == nowCalendar
                .get(Calendar.YEAR)) {
            return TimeUtil.formatTime(now, "MM-dd");
        } else {
            return TimeUtil.formatTime(now, "yy-MM-dd");
        }
    }
    

    /**
     * Overwritten by each info-icon tap with the string ids of that row's records.
     */
    public String[] ids = null;
    /**
     * IMS call codes that the record.type switch in bindItemCallView groups with the plain codes
     * 1, 2 and 3.
     */
    final int INCOMING_IMS_VOICE_TYPE = 21;
    final int OUTGOING_IMS_VOICE_TYPE = 22;
    final int MISSED_IMS_VOICE_TYPE = 23;
    final int INCOMING_IMS_VIDEO_TYPE = 31;
    final int OUTGOING_IMS_VIDEO_TYPE = 32;
    final int MISSED_IMS_VIDEO_TYPE = 33;
    /**
     * A number counts as a stranger when the contacts cache finds no contact for it.
     */
    private boolean isStranger(String number) {
        SimpleContact contact = ContactsCache.getInstance()
                .searchContactByNumber(number);
        if (contact != null) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isCMCCNumbers = false;

    private boolean isLogin = false;

    /**
     * 判断本机号是否为移动号码
     */
    private boolean isCMCCNumber() {
        // While MainRCSActivity.hasReload is set, this returns false at once and leaves isLogin
        // and isCMCCNumbers as they were. Otherwise it refreshes both fields on every call, so
        // each call-log bind re-reads the login number.
        if (MainRCSActivity.hasReload) {
            return false;
        }
        String loginNum = AccountManager2.getInstance()
                .getLoginNumber(mContext);
        if (TextUtils.isEmpty(loginNum)) {
            isLogin = false;
            isCMCCNumbers = false;
        } else {
            isLogin = true;

            // Only numbers longer than 11 characters that contain "+86" lose their first three
            // characters before the AndroidUtil check.
            if (loginNum.length() > 11 && loginNum.contains("+86")) {
                loginNum = loginNum.substring(3, loginNum.length());
            }
            if (AndroidUtil.isCMCCMobileByNumber(loginNum)) {
                isCMCCNumbers = true;
            } else {
                isCMCCNumbers = false;
            }
        }
        return isCMCCNumbers;
    }

    /**
     * Fills one call-log row from searchModel.sc and the first entry of its records. It picks the
     * name and address text depending on whether the number belongs to a known contact, highlights
     * the matched part by search type, and then sets the date, call-direction icon, text color,
     * record count, info-icon action and SIM icon.
     */
    private void bindItemCallView(CallLogHolder holder, int position) {
        final GlobalSearchModel searchModel = models.get(position);
        holder.divider.setVisibility(
                searchModel.showDivider ? View.VISIBLE : View.INVISIBLE);
        SimpleContact contact = searchModel.sc;
        // A row with no contact returns after setting only the divider, leaving the rest of a
        // recycled view as it was.
        if (contact == null) {
            return;
        }
        // Records must hold at least one entry; every later step reads index 0 for type,
        // enterprise data, date and SIM.
        CallRecordModel record = searchModel.sc.records.get(0);
        boolean isStranger = isStranger(contact.getNumber());
        holder.nameText.setText(isStranger ? contact.getNumber() : contact.getName(), TextView.BufferType.SPANNABLE);
        // The number that was searched takes priority, and the contact's stored number is used
        // when it is empty.
        String number = contact.getSearchNumber();
        if (TextUtils.isEmpty(number)) {
            number = contact.getNumber();
        }
        // whether the matched part of the number is highlighted
        boolean highlightNumber = false;
        // numberMatchId is where the keyword starts in the number. Search type 3 uses it for the
        // highlight, and a match inside the sub-number prefix turns the highlight off below.
        int numberMatchId = -1;
        numberMatchId = searchModel.sc.getNumberMatchId();
        // Strangers show the number in the name line and a location, mark or company in the
        // address line; known contacts show their name and the number.
        if (isStranger) {
            if (TextUtils.isEmpty(number)) {
                holder.nameText.setText(mContext.getString(R.string.unknown_number));
            } else if (number.equals("-1")) {
                holder.nameText.setText(mContext.getString(R.string.unknown_number));
            } else if (number.equals("-2")) {
                holder.nameText.setText(mContext.getString(R.string.unknown_number));
            } else if (number.equals("10658156037")) {
                holder.nameText.setText("OA邮件提醒");
            } else {
                // Long numbers are cut to 14 characters plus "...", so a 16-character number shows
                // its first 14 followed by the dots.
                String displayNumber = number;
                if (displayNumber.length() > 14) {
                    displayNumber = number.substring(0, 14) + "...";
                }
                HeDuoHaoManager heDuoHao = HeDuoHaoManager.getInstance();
                // 如果有副号的展示副号头部
                if (isCMCCNumber()) {
                    // Sub numbers get a "副" + index label and are cropped only when isCMCCNumber
                    // passes and the HeDuoHao switch is on; in every other case the label is
                    // hidden and the highlight stays on.
                    if (heduohaoState) {
                        if (heDuoHao.isSubNumber(displayNumber)) {
                            holder.subNumberText.setText("副" + heDuoHao.getSubNumberIndex(displayNumber));
                            displayNumber = heDuoHao.cropSubNumber(number);
                            if (displayNumber.length() > 14) {
                                displayNumber = number.substring(0, 14) + "...";
                            }
                            holder.subNumberText.setVisibility(View.VISIBLE);
                            // Trace: a match at 8 becomes 2 and is highlighted; a match at 0 to 5
                            // turns the highlight off; no match (-1) stays -1 with the highlight
                            // on and is clamped to 0 further down.
                            if (numberMatchId < 0 || numberMatchId >= 6) {
                                if (numberMatchId >= 0) {
                                    numberMatchId = numberMatchId - 6;
                                }
                                highlightNumber = true;
                            } else {
                                highlightNumber = false;
                            }
                        } else {
                            holder.subNumberText.setVisibility(View.GONE);
                            highlightNumber = true;
                        }
                    } else {
                        holder.subNumberText.setVisibility(View.GONE);
                        highlightNumber = true;
                    }
                } else {
                    holder.subNumberText.setVisibility(View.GONE);
                    highlightNumber = true;
                }
                holder.nameText.setText(displayNumber);
            }
            // enrichCallType 1 or 2 shows the record's enterpriseName as the address, and type 2
            // also hides the info icon.
            int enrichCallType = record.enterpriseType;
            final String enrichCallCompany = record.enterpriseName;


            // Mark lookups use the number as cropped by NumberUtils.cropNumberByHeDuoHao, while
            // the yellow-page lookup further down uses the number as it stands.
            String tempNumber = NumberUtils.cropNumberByHeDuoHao(number);

            MarkNumberInfo markNumberInfo = CallRecordsCacheUtils.getInstance()
                    .getMarkNumberInfo(tempNumber);

            if (enrichCallType == 2) {
                holder.infoIcon.setVisibility(View.INVISIBLE);
                
            } else {
                holder.infoIcon.setVisibility(View.VISIBLE);
            }
            
            // The record's HuangYe flag is set on every bind from the mark source, and later code
            // reading the record sees it.
            record.setHuangYe(markNumberInfo != null && "huangye".equals(markNumberInfo.getSource()));
            
            // With mark info, the address is the enterprise name for enrich types, the mark
            // content behind the "已标记为" prefix for the one mark type checked, or else the bare
            // mark content.
            if (markNumberInfo != null) {
                if (enrichCallType == 1 || enrichCallType == 2) {
                    holder.addressText.setText(enrichCallCompany);
                } else if (markNumberInfo.getMarkType() == com.zentezo.strangecallssdk.a.b.k) {
                    holder.addressText.setText("已标记为" + markNumberInfo.getMarkContent());
                } else {
                    String mark = markNumberInfo.getMarkContent();
                    holder.addressText.setText(mark);

                }
            } else {
                // Without mark info, the address is a location or yellow-page company followed by
                // a space and the operator name from ContactUtils.queryMobileOperators.
                StringBuilder sb = new StringBuilder();
                sb.append(" ");

                // Sub numbers are cropped before the operator lookup and other numbers lose "+86";
                // an empty number leaves mobileOperators null.
                String mobileOperators = null;
                if (!TextUtils.isEmpty(number)) {
                    if (HeDuoHaoManager.getInstance().isSubNumber(number)) {
                        mobileOperators = HeDuoHaoManager.getInstance()
                                .cropSubNumber(number);
                    } else {
                        mobileOperators = number.replaceAll("\\+86", "");
                    }
                }
                sb.append(ContactUtils.queryMobileOperators(mobileOperators));
                String key1 = number;
                // Loads the yellow-page map on first use and looks it up by the full number; a hit
                // replaces the Jni.findLoc location text.
                String companyPd = getYellowPagedata().get(key1);
                if (enrichCallType == 1 || enrichCallType == 2) {
                    holder.addressText.setText(enrichCallCompany);
                } else {
                    if (companyPd == null) {
                        String pd = Jni.findLoc(number);
                        holder.addressText.setText(pd + sb);
                    } else {
                        holder.addressText.setText(companyPd + sb);
                    }
                }
            } 
        } else {
            
        
        // Known contact: the address line shows the number, cropped through cropSubNumber when the
        // HeDuoHao switch is on, and a sub number gets the "副" label.
        HeDuoHaoManager heDuoHao = HeDuoHaoManager.getInstance();
        // 如果有副号的先拼接副号头部，再拼接主号
        if (isCMCCNumber()) {
            if (heduohaoState) {
                if (heDuoHao.isSubNumber(number)) {
                    holder.subNumberText.setVisibility(View.VISIBLE);
                    holder.subNumberText.setText("副" + heDuoHao.getSubNumberIndex(number));
                    if (numberMatchId < 0 || numberMatchId >= 6) {
                        if (numberMatchId >= 0) {
                            numberMatchId = numberMatchId - 6;
                        }
                        highlightNumber = true;
                    } else {
                        highlightNumber = false;
                    }
                } else {
                    holder.subNumberText.setVisibility(View.GONE);
                    highlightNumber = true;
                }
                number = heDuoHao.cropSubNumber(number);
            } else {
                holder.subNumberText.setVisibility(View.GONE);
                highlightNumber = true;
            }
        } else {
            holder.subNumberText.setVisibility(View.GONE);
            highlightNumber = true;
        }
        // Set as SPANNABLE so that search type 3 can cast the text to Spannable and add the
        // highlight span.
        holder.addressText.setText(number, TextView.BufferType.SPANNABLE);
        }
        int nameMatchId = contact.getNameMatchId();
        // No match (-1) becomes 0, so a number highlight then starts at the first character.
        if (numberMatchId < 0) {
            numberMatchId = 0;
        }
        // Search type 1 highlights the matched name range, 2 the name characters matched through
        // pinyin, and 3 the matched number digits.
        switch (contact.getSearchType()) {
            case 1: {
                Spannable span = (Spannable) holder.nameText.getText();
                int start = nameMatchId;
                // The span runs keyWord.length() characters from the match and is clamped to the
                // text; e.g. a match at 3 with a 5-letter keyword on a 6-character name covers
                // 3..6.
                int end = keyWord.length() + nameMatchId;
                if (end > span.length()) {
                    end = span.length();
                }
                span.setSpan(
                        new ForegroundColorSpan(mContext.getResources()
                                .getColor(
                                        R.color.global_search_key_highlight)),
                        start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.nameText.setText(span);
            }
                break;
            case 2: {
                Spannable span = (Spannable) holder.nameText.getText();
                // multiplePinYinFilter returns collapsed words and offsets, and each offset is
                // turned into a word index, which is then used as the character index in the
                // displayed name.
                List<Integer> indexList = new ArrayList<Integer>();
                String pinyin = contact.getPinyin().getNormalPinyin();
                String[] multiStr = multiplePinYinFilter(pinyin, contact, indexList).split(" ");
                int skipCount = 0;
                for (int i = 0; i < indexList.size(); i++) {
                    int pinyinIndex = indexList.get(i);
                    // find the pinyin word that contains the matched offset
                    int offset = 0;
                    int wordIndex = 0;
                    // Finds the first word whose end, counting its trailing space, passes the
                    // offset. With words [li, xiao, ming], offset 3 hits word 1 (end 8) and offset
                    // 8 hits word 2 (end 13). If no word qualifies, the raw offset is used.
                    while (true) {
                        if (wordIndex >= multiStr.length) {
                            wordIndex = pinyinIndex;
                            break;
                        }
                        offset += multiStr[wordIndex].length() + 1;
                        if (offset >= pinyinIndex + 1) {
                            break;
                        }
                        wordIndex++;
                    }
                    // Each space found in the name at the current index shifts this highlight and
                    // later ones one character to the right.
                    if (contact.getName().contains(" ")
                            && contact.getName().length() > i + skipCount) {
                        if (contact.getName().charAt(i + skipCount) == ' ') {
                            skipCount++;
                        }
                    }
                    int start = wordIndex;
                    int end = start + 1;
                    span.setSpan(
                            new ForegroundColorSpan(mContext.getResources()
                                    .getColor(
                                            R.color.global_search_key_highlight)),
                            start + skipCount, end + skipCount,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
                break;
                
            case 3: {
                // Strangers carry the number in the name line and known contacts in the address
                // line, so the highlight goes to whichever view holds it, and only while
                // highlightNumber is true.
                if (isStranger) {
                    if (highlightNumber) {
                        Spannable span = (Spannable) holder.nameText.getText();
                        int start = numberMatchId;
                        int end = keyWord.length() + numberMatchId;

                        if (end > span.length()) {
                            end = span.length();
                        }
                        span.setSpan(
                                new ForegroundColorSpan(
                                        mContext.getResources()
                                                .getColor(
                                                        R.color.global_search_key_highlight)),
                                start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.nameText.setText(span);
                    }
                } else {
                    if (highlightNumber) {
                    Spannable span = (Spannable) holder.addressText.getText();
                    int start = numberMatchId;
                    int end = keyWord.length() + numberMatchId;
                    if (end > span.length()) {
                        end = span.length();
                    }
                    span.setSpan(
                            new ForegroundColorSpan(
                                    mContext.getResources()
                                            .getColor(
                                                    R.color.global_search_key_highlight)),
                            start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.addressText.setText(span);
                    }
                }
            }
                break;
            default:
                break;
        }
        // The date is shown in getShowTime's relative format from the first record's date string.
        holder.dateText.setText(getShowTime(contact.records.get(0).date));
        int color = mContext.getResources().getColor(R.color.global_search_item_name);
        int callType = record.callType;
        int type = record.getType();
        // callType -1 picks the icon from record.type; codes 1 to 8 pick by callType and, for the
        // incoming codes 2, 4, 6 and 8, by getType(), where 2 means answered and 7 missed. Missed
        // calls also turn the name and count red.
        switch (callType) {
            case -1:
                switch (record.type) {
                    case 1:
                    case INCOMING_IMS_VOICE_TYPE:
                    case INCOMING_IMS_VIDEO_TYPE:
                        holder.callIcon
                                .setBackgroundResource(R.drawable.call_calllog_icon_callins);
                        break;
                    case 2:
                    case OUTGOING_IMS_VOICE_TYPE:
                    case OUTGOING_IMS_VIDEO_TYPE:
                        holder.callIcon
                                .setBackgroundResource(R.drawable.call_calllog_icon_callouts);
                        break;
                    case 3:
                    case MISSED_IMS_VOICE_TYPE:
                    case MISSED_IMS_VIDEO_TYPE:
                        holder.callIcon
                                .setBackgroundResource(R.drawable.call_calllog_icon_misscalls);
                        color = mContext.getResources().getColor(R.color.common_red);
                        break;
                    default:
                        holder.callIcon
                                .setBackgroundResource(R.drawable.call_calllog_icon_callins);
                        break;
                }
                break;
            case 1:
                holder.callIcon
                        .setBackgroundResource(R.drawable.net_voice_callouts);// 网络语音呼出
                break;
            case 2:
                if (type == 2) {
                    holder.callIcon
                            .setBackgroundResource(R.drawable.net_voice_callins);// 网络语音呼入
                } else if (type == 7) {
                    holder.callIcon
                            .setBackgroundResource(R.drawable.net_voice_misscalls);// 网络语音未接
                    color = mContext.getResources().getColor(R.color.common_red);
                }
                break;
            case 3:
                holder.callIcon
                        .setBackgroundResource(R.drawable.net_video_callouts);// 网络视频呼出
                break;
            case 4:
                if (type == 2) {
                    holder.callIcon
                            .setBackgroundResource(R.drawable.net_video_callouts);// 网络视频呼出
                } else if (type == 7) {
                    holder.callIcon
                            .setBackgroundResource(R.drawable.net_video_misscalls);// 网络视频未接
                    color = mContext.getResources().getColor(R.color.common_red);
                }
                break;
            case 5:
                holder.callIcon
                        .setBackgroundResource(R.drawable.call_calllog_icon_callouts);
                break;
            case 6:
                if (type == 2) {
                    holder.callIcon
                            .setBackgroundResource(R.drawable.call_calllog_icon_callins);
                } else if (type == 7) {
                    holder.callIcon
                            .setBackgroundResource(R.drawable.call_calllog_icon_misscalls);
                    color = mContext.getResources().getColor(R.color.common_red);
                }
                break;
            case 7:
                holder.callIcon
                        .setBackgroundResource(R.drawable.call_calllog_icon_callouts);
                break;
            case 8:
                if (type == 2) {
                    holder.callIcon
                            .setBackgroundResource(R.drawable.call_calllog_icon_callins);
                } else if (type == 7) {
                    holder.callIcon
                            .setBackgroundResource(R.drawable.call_calllog_icon_misscalls);
                    color = mContext.getResources().getColor(R.color.common_red);
                }
                break;
            default:
                holder.callIcon
                        .setBackgroundResource(R.drawable.call_calllog_icon_callins);
                break;
        }

        // Name and count share the same color, which is red for missed calls and the default item
        // color otherwise.
        holder.nameText.setTextColor(color);
        holder.numberText.setTextColor(color);
        // 计算通话次数
        if (contact.records.size() > 1) {
            // With more than one record the count shows as "(n)"; INVISIBLE rather than GONE keeps
            // the row's layout fixed.
            holder.numberText.setVisibility(View.VISIBLE);
            holder.numberText.setText("(" + contact.records.size() + ")");
        } else {
            holder.numberText.setVisibility(View.INVISIBLE);
        }
        // Each tap reads the row's records afresh, so it acts on whatever list searchModel.sc
        // holds at that moment.
        holder.infoIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<CallRecordModel> records = searchModel.sc.records;
                String phonenum = records.get(0).phonenum;
                int callType = records.get(0).callType;
                String hungUpUrl = records.get(0).getHungUpUrl();
                String hungUpType = records.get(0).getHungUpType();
                String hungUpCalendar = records.get(0).getHungUpTime();
                String duration = records.get(0).duration;
                // Empty hang-up time and duration default to "0" so that the parseInt calls below
                // have digits to read.
                if (TextUtils.isEmpty(hungUpCalendar)) {
                    hungUpCalendar = "0";
                }
                if (TextUtils.isEmpty(duration)) {
                    duration = "0";
                }
                int durationValue = Integer.parseInt(duration);
                int hungUpValue = Integer.parseInt(hungUpCalendar);
                // The hang-up type is passed on only when a hang-up URL exists, the duration
                // exceeds the hang-up time, and the call is neither type -1 with record type 1 nor
                // callType 5. Example: duration "30", hang-up "10" on an outgoing call keeps it.
                boolean showHungUpExtend = false;
                if (!TextUtils.isEmpty(hungUpUrl)) {
                    if (durationValue > hungUpValue) {
                        if (!(callType == -1 && records.get(0).type == 1)
                                && callType != 5) {
                            showHungUpExtend = true;
                        }
                    }
                }

                // The same record ids go into ids as an array and into recordIds as a list,
                // because showCallLogDetail passes both to the multiparty screen.
                int size = records.size();
                ids = new String[size];
                for (int i = 0; i < size; i++) {
                    CallRecordModel model = records.get(i);
                    ids[i] = String.valueOf(model.getId());
                }
                CallRecordModel selectedRecord = records.get(0);
                
                
                ArrayList<String> recordIds = new ArrayList<String>();
                for(CallRecordModel tmp : records){
                    recordIds.add(String.valueOf(tmp.getId()));
                }
                if (showHungUpExtend) {
                    showCallLogDetail(phonenum, ids,
                            selectedRecord.callType, recordIds, hungUpUrl, hungUpType);
                } else {
                    showCallLogDetail(phonenum, ids,
                            selectedRecord.callType, recordIds, hungUpUrl, null);
                }
            }
        });
        
        // Slot 0 gets the SIM 1 icon, slot 1 the SIM 2 icon, and any other result, including -1
        // for an unknown subscription, the generic icon.
        if (showSimCard) {
            holder.simIcon.setVisibility(View.VISIBLE);
            int slotIndex = getSimIdBySubId(record.getSubId());
            int iconId;
            if (slotIndex == 0) {
                iconId = R.drawable.call_sim1;
            } else if (slotIndex == 1) {
                iconId = R.drawable.call_sim2;
            } else {
                iconId = R.drawable.call_sim0;
            }
            mContext.getResources().getDrawable(iconId);

            // Context.getDrawable needs API 21, and this branch runs only when showSimCard is
            // true, which requires API above 21.
            holder.simIcon.setImageDrawable(mContext.getDrawable(iconId));
        } else {
            holder.simIcon.setVisibility(View.GONE);
        }
    }
    
    /**
     * Yellow-page cache filled by getYellowPagedata; its key is the text after "-" in each entry
     * and its value the text before it.
     */
    private Map<String, String> map = new HashMap<String, String>();

    /**
     * Loads the asset data4.txt only while the map is empty; an empty or unreadable file means the
     * read is attempted again on the next call.
     */
    public Map<String, String> getYellowPagedata() {

        if (map.size() > 0) {
        } else {
            try {
                // 读取Assets中的data4.txt文件
                InputStream is = mContext.getResources().getAssets().open("data4.txt");
                InputStreamReader inputStreamReader;
                inputStreamReader = new InputStreamReader(is, "UTF-8");

                BufferedReader reader = new BufferedReader(inputStreamReader);

                String line;
                // 分行读取
                while ((line = reader.readLine()) != null) {
                    // Each line must hold ":" followed by space-separated "value-key" tokens.
                    // Example: a line "x:a-1 b-2" maps "1" to "a" and "2" to "b". A line without
                    // ":" or a token without "-" throws an index error, which the IOException
                    // handler does not catch.
                    String[] result = line.split(":");
                    String[] result2 = result[1].split(" ");
                    String[] result3 = null;
                    for (int i = 0; i < result2.length; i++) {
                        result3 = result2[i].split("-");
                        // A later duplicate key overwrites the earlier value.
                        map.put(result3[1], result3[0]);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Resolves the own number once into the static GlobalSearchActivity.loginNum and reuses it
     * from then on. It tries the local profile's first phone, then "cmcc_number" from the "rcs_sp"
     * preferences, then the account login number, and removes "+86" from the result.
     */
    private String getMyNumber() {
        if (TextUtils.isEmpty(GlobalSearchActivity.loginNum)) {
            MyProfileModel myProfileModel = MyProfileUtils.readDataFromLocal(mContext);
            if (null == myProfileModel || null == myProfileModel.getPhones() || myProfileModel.getPhones().isEmpty()) {
                SharedPreferences appsp = mContext.getSharedPreferences("rcs_sp",
                        Context.MODE_MULTI_PROCESS);
                GlobalSearchActivity.loginNum = appsp.getString("cmcc_number", "");
                if (TextUtils.isEmpty(GlobalSearchActivity.loginNum)) {
                    String myNumber = AccountManager2.getInstance().getLoginNumber(mContext);
                    GlobalSearchActivity.loginNum = myNumber;
                }
            } else {
                GlobalSearchActivity.loginNum = myProfileModel.getPhones().get(0).getValue();
                myProfileModel.getFamilyName();
            }

            if (!TextUtils.isEmpty(GlobalSearchActivity.loginNum) && GlobalSearchActivity.loginNum.contains("+86")) {
                GlobalSearchActivity.loginNum = GlobalSearchActivity.loginNum.replace("+86", "");
            }
        }
        return GlobalSearchActivity.loginNum;
    }

    private class CallLogHolder {
        TextView nameText;
        TextView addressText;
        TextView numberText;
        ImageView callIcon;
        ImageView infoIcon;
        TextView dateText;
        View divider;
        ImageView simIcon;
        TextView subNumberText;
    }


    /**
     * callTypes 5, 7 and 8 open MultipartyCallDetailActivity, with isVideo set for 7 and 8. Other
     * types open the contact detail screen as "enrich" when the number's enrich config has type 1,
     * else as "calllog". The flag argument is 0 for callType -1 and 1 otherwise.
     */
    public void showCallLogDetail(String contactNumber, String[] callids,
            int callType, ArrayList<String> selectedIds, String hungUpUrl, String hungUpType) {
        if (callType != 5 && callType != 7 && callType != 8) {
            int flag = 0;
            if (callType != -1) {
                flag = 1;
            }
            EnrichCallCfg enCallCfg = null;
            enCallCfg = EnRichCallNumberUtils
                    .getEnrichCallCfgByShopTel(mContext, contactNumber);

            // Both branches add FLAG_ACTIVITY_NEW_TASK because mContext is the application
            // context, and starting an activity from a non-activity context needs that flag.
            if (enCallCfg != null
                    && enCallCfg.getType() == 1) {
                Intent intent = ContactDetailActivity.createEnrichCalllogDetailIntent(
                        mContext,
                        contactNumber, "enrich",
                        callids, flag, enCallCfg.getName(),
                        enCallCfg.getTempUrl(),
                        hungUpUrl, hungUpType)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isFromSearch", true);
                intent.putExtra("isFromGlobalSearch", true);
                mContext.startActivity(intent);
            } else {
                Intent intent = ContactDetailActivity.createEnrichCalllogDetailIntent(
                        mContext, contactNumber, "calllog",
                        callids, flag,
                        null, null,
                        hungUpUrl, hungUpType)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isFromSearch", true);
                intent.putExtra("isFromGlobalSearch", true);
                mContext.startActivity(intent);
            }
        } else {
            boolean isVideo = (callType == 7 || callType == 8);
            Intent intent = new Intent(mContext, MultipartyCallDetailActivity.class);
            intent.putExtra("multiCallIds", callids).putStringArrayListExtra("recordId", selectedIds).putExtra("phoneNumber", contactNumber).putExtra("isVideo", isVideo).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            String key = getMyNumber() + "#" + contactNumber;
        }
    }

    /**
     * History type 2 is a group (boxType 2 shows the enterprise default photo, others load the
     * group photo) and type 0 a contact. Any other type leaves the freshly inflated row's
     * defaults, since getView never recycles history rows.
     */
    private void bindItemHistoryView(SearchItemHolder holder, int position) {
        GlobalSearchModel search = models.get(position);
        holder.dividerView.setVisibility(search.showDivider ? View.VISIBLE : View.GONE);
        if (search.type == 2) {
            if (search.boxType == 2) {
                holder.avatarView.setTag(R.id.glide_image_id, search.address);
                holder.avatarView.setImageResource(R.drawable.enterprise_default_photo);
            } else {
                GlidePhotoLoader.getInstance(mContext).loadGroupPhoto(mContext, holder.avatarView, null, search.address, R.drawable.asp_lovala_head_icon);
            }
            holder.titleText.setText(search.person);
        } else if (search.type == 0) {
            // For contact history entries the date field holds the raw contact id, cast to int for
            // the cache lookup and for the photo loader.
            SimpleContact contact = ContactsCache.getInstance().searchContactByRawId((int) search.date);
            if (contact != null) {
                holder.titleText.setText(contact.getName());
            } else {
                holder.titleText.setText(search.address);
            }
            GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.avatarView, search.address, search.date);
        }
    }

    /**
     * The row shows only the current keyword; the position is not read.
     */
    private void bindItemEntpView(SearchItemHolder holder, int position) {
        holder.keywordText.setText(keyWord);
    }

    private class MsgHolder {
        View container;
        TextView titleText;
        TextView unreadText;
        TextView timeText;
        ImageView avatarView;
        ImageView coverView;
        ImageView typeIcon;
        EmojiTextView contentText;
        ImageView companyIcon;
        View dividerView;
    }

    /**
     * Draws a group row's name, avatar and enterprise badge. The keyword is first searched in the
     * name text; if absent, pinyin2 is split on "," into per-character syllables and the syllable
     * index is used as the character index.
     */
    private void bindItemGroupView(GroupHolder groupHolder, int position) {
        final GroupInfo groupInfo = models.get(position).gi;
        groupHolder.dividerView.setVisibility(models.get(position).showDivider ? View.VISIBLE : View.INVISIBLE);
        if (null != groupInfo) {
            String name = groupInfo.getPerson();
            if(TextUtils.isEmpty(keyWord)){
                groupHolder.nameText.setText(name);
            } else {
                LogF.d("GroupListAdapter", name + ">>>>>>person>>>>>>group.getPinyin2()>>>>>>>>>>>" + groupInfo.getPinyin2());
                int position1 = name.indexOf(keyWord);
                int position1p2 = position1 + keyWord.length(); 
                if (position1 == -1) {
                    // no match in the name: look for the keyword in the pinyin syllables
                    String[] keyss = groupInfo.getPinyin2().split(",");
                    if(null != keyss && keyss.length > 0) {
                        for (int i = 0; i < keyss.length; i++) {
                            String key = keyss[i];
                            // A keyword longer than a syllable spans every syllable it contains,
                            // from the first to the last; a shorter one stops at the first
                            // syllable containing it. Example: "xiaoming" over "li,xiao,ming"
                            // covers characters 1..3, while "xia" covers only character 1.
                            if(keyWord.length() > key.length()){
                                if(keyWord.contains(key)){
                                    if(position1 == -1){
                                        position1 = i;
                                    }
                                    position1p2 = i + 1;
                                }
                            } else if(key.contains(keyWord)){
                                if(position1 == -1){
                                    position1 = i;
                                }
                                position1p2 = i + 1;
                                break;
                            }
                        }
                    }
                }
                // Range errors from setSpan are caught and only logged.
                try {
                    if (position1 != -1) {
                        SpannableStringBuilder placeHolder = new SpannableStringBuilder(name);
                        placeHolder.setSpan(redSpan, position1, position1p2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        groupHolder.nameText.setText(placeHolder);
                    }else{
                        groupHolder.nameText.setText(name);
                    }
                } catch (Exception e) {
                    System.out.println(name + ">>>>>>person>>>>>>group.getPinyin2()>>>>>>>>>>>" + groupInfo.getPinyin2());
                }
            } 
            // Type 2 groups show the enterprise default photo and the company badge; other groups
            // load their avatar through RcsMsgUtil.getGroupAvatars and hide the badge.
            if(groupInfo.getType() == 2){
                groupHolder.photoView.setTag(R.id.glide_image_id, groupInfo.getAddress());
                groupHolder.photoView.setImageResource(R.drawable.enterprise_default_photo);
                groupHolder.companyIcon.setVisibility(View.VISIBLE);
            } else {
                RcsMsgUtil.getGroupAvatars(mContext, groupInfo.getAddress(), groupHolder.photoView);
                groupHolder.companyIcon.setVisibility(View.GONE);
            }
        }
    }

    private class GroupHolder {
        public View container;
        public ImageView photoView;
        public TextView nameText;
        public ImageView companyIcon;
        View dividerView;
    }

    /**
     * The title text comes from model.ext01. The "more" view, shown only when model.more is set,
     * opens GlobalSearchMoreActivity with the current keyword and this title's view type.
     */
    private void bindTitleView(TitleHolder holder, final int position, final int type) {
        GlobalSearchModel model = getItem(position);
        holder.titleText.setText(model.ext01);
        if (model.showDivider) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }
        if (model.more) {
            holder.moreView.setVisibility(View.VISIBLE);
            holder.moreView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = GlobalSearchMoreActivity.createIntent(mContext);
                    intent.putExtra("key_keyword", keyWord);
                    intent.putExtra("key_type", type);
                    intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_LEFT_RIGHT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.moreView.setVisibility(View.INVISIBLE);
        }
    }

    private class TitleHolder {
        TextView titleText;
        View moreView;
        View dividerView;
    }

    private class SearchItemHolder {
        public TextView titleText;
        public TextView keywordText;
        public View moreView;
        public ImageView avatarView;
        public View dividerView;
    }

    @Override
    public int getItemViewType(int position) {
        // A searchType outside 0..12 would break ListView recycling, and getView throws for values
        // it does not handle.
        return models.get(position).searchType;
    }

    @Override
    public int getViewTypeCount() {
        return 13;
    }

    /**
     * boxType is a bit set. Bits 0x1, 0x200 and 0x400 mark person-addressed messages. For those, a
     * group address lists several numbers split by ";", and their names are joined with ",". An
     * address starting with "12520" gets the Prinofen prefix. An empty address shows the literal
     * "null".
     */
    public String getPerson(String address, int boxType) {
        String displayPerson = "";
        if(StringUtil.isEmpty(address)) {
            displayPerson = "null".intern();
        } else if ((boxType & 1) > 0
                || (boxType & 0x400) > 0
                || (boxType & 0x200) > 0) {
            // Single addresses resolve through NickNameUtils.getPerson; group addresses are split
            // on ";" and each part is resolved separately.
            if (!NumberUtils.isGroup(address)) {
                if (address.startsWith("12520".intern())) {
                    displayPerson = mContext.getResources().getString(
                            R.string.prinofen_tip_text)
                            + NickNameUtils.getPerson(mContext, boxType, address);
                } else {
                    displayPerson = NickNameUtils.getPerson(mContext, boxType, address);
                }
            } else {
                String[] persons = address.split(";".intern());
                // Initial capacity is 16 characters per person, from persons.length << 4.
                StringBuilder nameSb = new StringBuilder(persons.length << 4);
                if (address.startsWith("12520".intern())) {
                    nameSb.append(mContext.getResources().getString(
                            R.string.prinofen_tip_text).intern());
                }
                for (String p : persons) {
                    nameSb.append(NickNameUtils.getPerson(mContext, boxType, p));
                    nameSb.append(",".intern());
                }
                // Drops the trailing comma; e.g. "a;b" builds "A,B," and returns "A,B".
                if (nameSb.length() > 0) {
                    displayPerson = nameSb.substring(0, nameSb.length() - 1);
                } else {
                    displayPerson = "".intern();
                }
            }
        } else {
            displayPerson = NickNameUtils.getPerson(mContext, boxType, address);
        }
        return displayPerson;
    }

    /**
     * Cuts to the first 40 characters; null is returned unchanged and shorter text passes as is.
     */
    private String contentTrim(String body) {
        if (body == null) {
            return body;
        }
        String result = body;
        if (body.length() > 40) {
            result = body.substring(0, 40);
        }
        return result;
    }

    /**
     * Builds a message or public-account row: the title from boxType bits and address, a
     * case-insensitive keyword highlight on the title, an avatar chosen by boxType, and for type
     * 14 a snippet or count line around the keyword.
     */
    private void bindItemMsgView(MsgHolder holder, int position) {
        SystemClock.currentThreadTimeMillis();
        SystemClock.uptimeMillis();
        GlobalSearchModel search = getItem(position);

        holder.dividerView.setVisibility(
                search.showDivider ? View.VISIBLE : View.INVISIBLE);

        if (null != search) {

            String address = search.address;
            final int boxType = search.boxType;
            final int type = search.type;
            String body = search.body;
            int count = search.count;

            String person = "".intern();
            // With bit 0x20 the body is used as the title, and for type 14 the snippet is then
            // left empty. Bit 0x4000 resolves the mail address to a number and names it under
            // boxType 16384, which is that same bit.
            if ((boxType & 0x20) > 0) {
                person = body;
            } else if ((boxType & 0x4000) > 0) {
                String mailNumber = MailOAUtils.getNumberByAddress(mContext, address);
                person = getPerson(mailNumber, 16384);
            } else if (address.equals("@pc")) {
                person = mContext.getString(R.string.pc_message_title);
            } else {
                person = getPerson(address, boxType);
            }
            holder.titleText.setText(person);
            
            // The resolved title is written back into the model, so later readers of the model see
            // the display name.
            search.setPerson(person);
            
            if (type == 14) {

            } else {
                // Type 14 skips this highlight and keeps the plain title set above. Otherwise the
                // parts are HTML-encoded before wrapping the match in a font tag, so characters
                // such as "<" or "&" in a name show literally after Html.fromHtml.
                if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(person.toLowerCase()) && person.toLowerCase().contains(keyWord.toLowerCase())) {
                    int firstKeyIndex = person.toLowerCase().indexOf(keyWord.toLowerCase());
                    int keyWorldLength = keyWord.length();

                    String beforeStr = TextUtils.htmlEncode(person.substring(0, firstKeyIndex));
                    String afterStr = TextUtils.htmlEncode(person.substring(firstKeyIndex + keyWorldLength, person.length()));
                    String content = beforeStr + "<font color=#30c5c3>" + TextUtils.htmlEncode(person.substring(firstKeyIndex, firstKeyIndex + keyWorldLength)) + "</font>" + afterStr;
                    Spanned spanned = Html.fromHtml(content);
                    holder.titleText.setText(spanned);
                } else {
                    holder.titleText.setText(person.toString());
                }
            }
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(
                    TimeUtil.formatTime(search.date));
            
            holder.timeText.setVisibility(View.INVISIBLE);

            long startTime = SystemClock.currentThreadTimeMillis();
            
            // Exact boxType values pick fixed icons here; values not listed fall to the default
            // branch, which decides by bits.
            switch (boxType) {
                case 4:
                case 516:
                    holder.companyIcon.setVisibility(View.GONE);
                    holder.avatarView.setTag(R.id.glide_image_id, address);
                    holder.avatarView
                            .setImageResource(R.drawable.message_icon_notice);
                    break;

                case 2:
                case 514:
                    holder.companyIcon.setVisibility(View.GONE);
                    holder.avatarView.setTag(R.id.glide_image_id, address);
                    holder.avatarView
                            .setImageResource(R.drawable.message_icon_139);
                    break;
                case 16:
                    holder.companyIcon.setVisibility(View.GONE);
                    holder.avatarView.setTag(R.id.glide_image_id, address);
                    holder.avatarView
                            .setImageResource(R.drawable.message_icon_system);
                    // Removes only the last "&" character from the body; e.g. "a&b&c" becomes
                    // "a&bc".
                    body = (body!=null && body.contains("&".intern())) ? body.substring(0, body.lastIndexOf("&".intern())) + body
                            .substring(body.lastIndexOf("&".intern()) + 1, body.length()) : body;
                    break;
                case 32:
                    holder.companyIcon.setVisibility(View.GONE);
                    holder.avatarView.setTag(R.id.glide_image_id, address);
                    // Logos load through ImageLoader with platformOpt, which shows the
                    // public-account head drawable while loading and on failure.
                    String logo = search.getLogo();
                    ImageLoader.getInstance().displayImage(logo, holder.avatarView, platformOpt);
                    break;
                case 64:
                    holder.companyIcon.setVisibility(View.GONE);
                    holder.avatarView.setTag(R.id.glide_image_id, address);
                    holder.avatarView
                            .setImageResource(R.drawable.message_icon_broadcast);
                    break;
                case 128:
                    holder.companyIcon.setVisibility(View.GONE);
                    holder.avatarView.setTag(R.id.glide_image_id, address);
                    holder.avatarView
                            .setImageResource(R.drawable.message_icon_feixin);
                    break;
                case 256:
                case 257:
                    holder.companyIcon.setVisibility(View.GONE);
                    holder.avatarView.setTag(R.id.glide_image_id, address);
                    holder.avatarView.setImageResource(R.drawable.message_icon_session_computer);
                    break;
                case 8:
                    if (!TextUtils.isEmpty(address)) {
                        // An empty address shows the public-platform head; a non-empty one of
                        // group type 2 gets the enterprise photo and badge, and other groups load
                        // their composed avatar.
                        if (GroupChatUtils.getGroupType(mContext, address) == 2) {
                            holder.avatarView.setTag(R.id.glide_image_id, address);
                            holder.avatarView
                                    .setImageResource(R.drawable.enterprise_default_photo);
                            holder.companyIcon.setVisibility(View.VISIBLE);
                        } else {
                            RcsMsgUtil.getGroupAvatars(mContext, address, holder.avatarView);
                            LogF.d("GlobalSearch", "address:" + address + "holder.iconView:" + holder.avatarView);
                            holder.companyIcon.setVisibility(View.GONE);
                        }
                    } else {
                        holder.avatarView.setTag(R.id.glide_image_id, address);
                        holder.avatarView
                                .setImageResource(R.drawable.message_msglist_head_publicplatform);
                    }
                    break;
                default:
                    holder.companyIcon.setVisibility(View.GONE);
                    // Box types without bit 1, other than 1024, 512 and 4096, get a stock avatar,
                    // the notice icon when bit 4 is set. Otherwise, group addresses get the mass
                    // icon, "@pc" the computer icon, and any other address a contact photo.
                    if (((boxType & 1) <= 0) && boxType != 1024 && boxType != 512
                            && boxType != 4096){
                        holder.avatarView.setTag(R.id.glide_image_id, address);
                        if ((boxType & 4) > 0) {
                            holder.avatarView
                                    .setImageResource(R.drawable.message_icon_notice);
                        } else {
                            holder.avatarView
                                    .setImageResource(R.drawable.message_z_avatar_nomal);
                        }
                    } else if(NumberUtils.isGroup(address)){
                        holder.avatarView.setTag(R.id.glide_image_id, address);
                        holder.avatarView
                        .setImageResource(R.drawable.message_icon_mass);
                    }else if(address.equals("@pc")){
                        holder.avatarView.setTag(R.id.glide_image_id, address);
                        holder.avatarView
                        .setImageResource(R.drawable.message_icon_session_computer);
                    }else{
                        long time = SystemClock.currentThreadTimeMillis();
                        BlackWhiteListDBManager.isNeedIntercept(address);
                        long interceptTime = SystemClock.currentThreadTimeMillis() - time;
                        SystemClock.currentThreadTimeMillis();
                        // The raw id stays 0 when the cache has no contact, so the photo loader
                        // gets the address with id 0.
                        SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(address);
                        int rawId = 0;
                        if (simpleContact != null) {
                            rawId = (int) simpleContact.getRawId();
                        }
                        GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.avatarView, address, rawId);
                    }

                    break;
            }
            long costTime = SystemClock.currentThreadTimeMillis() - startTime;
             
            // Only type 14 rows show content. An empty body or bit 0x20 shows nothing, a count
            // above 1 shows a summary with the count and keyword, and a single message shows a
            // window of its text around the keyword.
            if (type == 14) {
                if (StringUtil.isEmpty(body)) {
                    holder.contentText.setText("".intern());
                } else if ((boxType & 0x20) > 0) {
                    holder.contentText.setText("");
                } else if (count > 1) {
                    holder.contentText.setText("共" + count + "条与“"
                            + keyWord + "”相关的消息记录");

                } else {
                    // Newlines become spaces so the snippet stays on one line.
                    String content = body.replaceAll("\n".intern(), " ".intern());
                    if (keyWord != null && content.contains(keyWord)) {
                        int start = content.length();
                        int keyCharIndex = content.toLowerCase().indexOf(keyWord.toLowerCase());
                        int keyWorldLength = keyWord.length();
                        // 不够16个字符进行拼接字符
                        try {
                            // A keyword beyond index 8 is moved to near the front behind "...", at
                            // keyCharIndex - 8 + length/2, but never past the keyword's start. A
                            // keyword starting early but ending
                            // past 16 is moved to keep it in view. The index is then searched
                            // again in the trimmed text before the highlight is built.
                            if (keyCharIndex > 8) {
                                // Example: a match at 20 with a 4-letter keyword cuts at min(20 -
                                // 8 + 2, 20) = 14, so the text becomes "..." plus everything from
                                // 14, and the match moves to index 9.
                                content = "..." + content.substring(Math.min(keyCharIndex - 8 + keyWorldLength / 2, keyCharIndex));
                            } else if (keyWorldLength + keyCharIndex > 16 && keyCharIndex < 8) {
                                if (keyWorldLength > 16) {
                                    content = "..." + content.substring(keyCharIndex);
                                } else {
                                    // Example: a match at 5 with a 14-letter keyword ends at 19,
                                    // past 16, so diff is 2 and the cut is at 5 - 1 = 4; the text
                                    // becomes "..." plus everything from 4, and the match lands at
                                    // 4.
                                    int diff = Math.abs(keyWorldLength - 16);
                                    if (keyCharIndex - diff / 2 > 0) {
                                        content = "..." + content.substring(keyCharIndex - diff / 2);
                                    } else {
                                        content = "..." + content.substring(keyCharIndex);
                                    }
                                }
                            }
                            // The index is looked up again because the "..." prefix and the cut
                            // moved the keyword; the length stays that of the keyword itself.
                            keyCharIndex = content.toLowerCase().indexOf(keyWord.toLowerCase());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String beforeStr = TextUtils.htmlEncode(content.substring(0, keyCharIndex));
                        String afterStr = TextUtils.htmlEncode(content.substring(keyCharIndex + keyWorldLength, content.length()));
                        content = beforeStr + "<font color=#30c5c3>" + TextUtils.htmlEncode(content.substring(keyCharIndex, keyCharIndex + keyWorldLength)) + "</font>" + afterStr;
                        Spanned spanned = Html.fromHtml(content);
                        holder.contentText.setText(spanned);
                    } else {
                            // Without the keyword in the text, the body is shown cut to 40
                            // characters.
                            holder.contentText.setText(contentTrim(content.toString()));
                    }
                }
            } else {
                holder.contentText.setText("".intern());
            }
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows are disabled so the list ignores taps on them; every item type stays
        // tappable.
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_ITEM_MSG
                || itemViewType == TYPE_ITEM_CONTACT
                || itemViewType == TYPE_ITEM_GROUP
                || itemViewType == TYPE_ITEM_PUBLIC
                || itemViewType == TYPE_ITEM_ENTP
                || itemViewType == TYPE_ITEM_HISTORY
                || itemViewType == TYPE_ITEM_CALLLOG) {
            return true;
        }
        return false;
    }

    /**
     * @return the keyWord
     */
    public String getKeyWord() {
        return keyWord;
    }

    private void bindItemContactView(View view, int position) {
        // bind receives the row's contact and the current keyword. setClickable(false) keeps the
        // row from taking taps itself, so they reach the list's item click handling.
        if (view instanceof GlobalSearchContactItem) {
            GlobalSearchContactItem item = (GlobalSearchContactItem) view;
            view.findViewById(R.id.asp_contact_list_divider_line).setVisibility(models.get(position).showDivider ? View.VISIBLE : View.INVISIBLE);
            item.bind(models.get(position).sc, keyWord, false,
                    false, false);
            item.setClickable(false);
        }
    }
    
    /**
     * @param keyWord the keyWord to set
     */
    public void setKeyWord(String keyWord) {
        // Stores the query without redrawing; rows pick it up the next time they are bound.
        this.keyWord = keyWord;
    }

}
