/*
 * Shows a list of pinned messages in a RecyclerView, each row with sender name, pinner name,
 * emoji-rendered body with @-mention highlighting, and pin time. onBindViewHolder runs the four
 * bind methods of ViewHolder in turn. Link taps inside the body set a per-holder flag so the row
 * click that follows is swallowed, while other taps and long presses go to ItemClickListener.
 * Phone-like links open a bottom menu to call or copy, and other links open a browser. setData
 * swaps the list without notifying, so callers refresh the adapter themselves.
 */
package com.galratec.module_message.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.TimeUtilsForMultiLan;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.CommonFloatMenuUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmcc.cmrcs.android.widget.emoji.EmojiParser;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;
import com.galratec.module_message.R;
import com.ixvono.business.model.PinBoardMsg;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.List;

public class PinBoardListAdapter extends RecyclerView.Adapter<PinBoardListAdapter.ViewHolder> {
    private final static String TAG = PinBoardListAdapter.class.getSimpleName();

    /**
     * Held by reference: setData keeps the caller's list and getData hands the same object back.
     */
    List<PinBoardMsg> mList;
    Context context;

    ItemClickListener mListener;

    public PinBoardListAdapter(Context context){
        this.context = context;
        mList = new ArrayList<>();
    }

    /**
     * A null list is ignored and the previous data stays.
     */
    public void setData(List<PinBoardMsg> list){
        if(list != null){
            this.mList = list;
        }
    }

    public List<PinBoardMsg> getData(){
        return mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pin_board, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        PinBoardMsg pinBoardMsg = mList.get(position);

        holder.bindSendName(pinBoardMsg);
        holder.bindPinName(pinBoardMsg);
        holder.bindContent(pinBoardMsg);
        holder.bindPinTime(pinBoardMsg);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnClickListener(ItemClickListener l){
        this.mListener = l;
    }

    public interface ItemClickListener {
        void click(int position);
        void longClick(int position, View view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
        TextView sendName;
        EmojiTextView content;
        TextView pinName;
        TextView pinBoardTime;

        /**
         * Set by the link callback and read by onClick. bindContent resets it because holders are
         * recycled between rows.
         */
        boolean isClickUrl;

        public ViewHolder(View itemView) {
            super(itemView);

            sendName = itemView.findViewById(R.id.tv_sendName);
            content = itemView.findViewById(R.id.tv_message);
            pinName = itemView.findViewById(R.id.tv_pin_board_name);
            pinBoardTime = itemView.findViewById(R.id.tv_pin_board_time);

            // Both the text and the whole row get the listeners, so taps on the message text also
            // reach ItemClickListener.
            content.setOnClickListener(this);
            itemView.setOnClickListener(this);
            content.setOnLongClickListener(this);
            itemView.setOnLongClickListener(this);

            content.setLinkClickListener(new EmojiTextView.OnLinkClickListener() {
                @Override
                public void onLinkClick(String mUrl, View widget) {
                    isClickUrl = true;
                    if(!mUrl.startsWith("http") && !mUrl.startsWith("ftp") && !mUrl.startsWith("https")){
                        if (PhoneUtils.isPhoneNumber(mUrl)) {
                            showPhoneNumberDialog(mUrl, true);
                        } else if (NumberUtils.isNumeric(mUrl)) {
                            showPhoneNumberDialog(mUrl, false);
                        } else if (PhoneUtils.isHongKongFixNumber(mUrl)){
                            showPhoneNumberDialog(mUrl, true);
                        } else if(PhoneUtils.isHongKongPhone(mUrl)){
                            showPhoneNumberDialog(mUrl, true);
                        } else {
                            EnterPriseProxy.instance.getUiInterface().jumpToCommonBrowserWithShare(context,"http://"+mUrl);
                        }
                    }else {
                        EnterPriseProxy.instance.getUiInterface().jumpToCommonBrowserWithShare(context,mUrl);
                    }
                }
            });
        }

        public void bindSendName(PinBoardMsg pinBoardMsg){
            String nickName;
            if (!TextUtils.isEmpty(pinBoardMsg.getSenderNickName())){
                nickName = pinBoardMsg.getSenderNickName();
            }else {
                nickName = NickNameUtils.getNickName(context, pinBoardMsg.getSendAddress(), pinBoardMsg.getGroupId());
            }
            sendName.setText(nickName);
        }

        public void bindPinName(PinBoardMsg pinBoardMsg){
            String nickName;
            if (!TextUtils.isEmpty(pinBoardMsg.getPinerNickName())){
                nickName = pinBoardMsg.getPinerNickName();
            }else {
                nickName = NickNameUtils.getNickName(context, pinBoardMsg.getPinAddress(), pinBoardMsg.getGroupId());
            }
            pinName.setText(context.getString(R.string.pin_msg_name, nickName));
        }

        public void bindContent(PinBoardMsg pinBoardMsg){
            isClickUrl = false;
            // Emoji images are drawn 5dp larger than the text, e.g. 42px text at 3x density gives
            // 42 + 15 = 57px.
            int emojiTxtSize = (int) content.getTextSize()+AndroidUtil.dip2px(context, 5);
            SpannableStringBuilder spannable = EmojiParser.getInstance(context).replaceAllEmojis(context, pinBoardMsg.getBody(), emojiTxtSize);
            // The current user's group nickname, looked up by login number with country code, is
            // the name searched for in @-mentions.
            String myNickName = NickNameUtils.getNickNameFromCache(context,
                    MainProxy.instance.getServiceInterface().getLoginUserNameWithCountryCode(), pinBoardMsg.getGroupId());

            makeAtHighLight(pinBoardMsg, spannable, myNickName, pinBoardMsg.getBody());
        }

        public void bindPinTime(PinBoardMsg pinBoardMsg){
            pinBoardTime.setText(TimeUtilsForMultiLan
                    .formatTime(context, pinBoardMsg.getPinTime()));
        }

        @Override
        public void onClick(View v) {
            // The isClickUrl reset means only the one click that came with a link tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION || mListener == null || isClickUrl) {
                isClickUrl = false;
                return;
            }
            int pos = getAdapterPosition();
            mListener.click(pos);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false when there is no position or listener lets the long press go on to
            // other handling.
            if (getAdapterPosition() == RecyclerView.NO_POSITION || mListener == null) {
                return false;
            }
            int pos = getAdapterPosition();
            mListener.longClick(pos, v);
            return true;
        }

        private void makeAtHighLight(PinBoardMsg cMmsSms, SpannableStringBuilder spannable, String myNickName, String body){
            LogF.d(TAG, "makeAtHighLight: " + myNickName);
            int tempStart = 0;
            // The trailing space is part of the match, e.g. nickname "Ann" gives "@Ann " with
            // length 5, so "@Annie" is not matched.
            String atMe = "@" +myNickName + " ";
            int atMeLength = atMe.length();
            int start = body.indexOf(atMe);
            // tempStart is the absolute offset of the searched substring. For "@Ann hi @Ann ": the
            // first match is 0 to 5 and tempStart becomes 5. " hi @Ann " then matches at 4, giving
            // span 9 to 14 and tempStart 14. substring(14) is empty and the loop ends.
            while (start != -1) {
                int end = start + atMeLength;
                // Colour is only applied when the message has a positive notify date, but the scan
                // still runs to the end.
                if (cMmsSms.getNotifyDate() > 0) {
                    ForegroundColorSpan high = new ForegroundColorSpan(content.getResources().getColor(R.color.color_FF157CF8));
                    try {
                        spannable.setSpan(high, tempStart + start,
                                tempStart + start + atMeLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e){/*抓下crash，发现有时index越界*/}
                }
                tempStart += end;
                String temp = body.substring(tempStart);
                start = temp.indexOf(atMe);
                LogF.d(TAG, "meStart: " + start);
            }

            // Offsets restart from zero for the @all pass, which searches the whole body again.
            tempStart = 0;
            // The @all label comes from resources, so it follows the device language, plus the
            // same trailing space rule.
            String atAll = "@" + content.getResources().
                    getString(R.string.contact_name_at_all) + " ";
            int atAllLength = atAll.length();
            int pastStart = body.indexOf(atAll);
            while (pastStart != -1) {
                int pastEnd = pastStart + atAllLength;
                if (cMmsSms.getNotifyDate() > 0) {
                    ForegroundColorSpan high = new ForegroundColorSpan(content.getResources().getColor(R.color.color_FF157CF8));
                    try {
                        spannable.setSpan(high, tempStart + pastStart,
                                tempStart + pastStart + atAllLength,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e){/*抓下crash，发现有时index越界*/}
                }
                tempStart += pastEnd;
                String temp = body.substring(tempStart);
                pastStart = temp.indexOf(atAll);
                LogF.d(TAG, "start: " + pastStart);
            }
            // This is the only place the body text is set on the view.
            content.setLinkText(spannable);
        }
    }

    /**
     * context is cast to Activity here and for calls, so the adapter has to be built with an
     * Activity. Menu entries come from the string array: index 0 calls and index 1 copies.
     */
    private void showPhoneNumberDialog(final String number, final boolean isPhoneNum) {
        String[] cont = context.getResources().getStringArray(R.array.msg_number_click_2);
        CommonFloatMenuUtil.showBottomTxtMenuDef((Activity) context,
                (view, menuItem, listItemPosition) -> {
                    if(listItemPosition==1){
                        MessageUtils.copyToClipboard(context,number);
                    }else if (listItemPosition==0){
                        if (isPhoneNum){
                            // For phone numbers, the logged-in user is compared with the number's
                            // minimum-match form, and a toast is shown instead of calling oneself.
                            String usetId = LoginDaoImpl.getInstance().queryLoginUser(context);
                            if (!TextUtils.isEmpty(usetId) && usetId.equals(NumberUtils.getMinMatchNumber(number))){
                                BaseToast.show(com.cmic.module_base.R.string.call_self);
                            }else {
                                CallRecordsUtils.normalCall((Activity) context, number);
                            }
                        }else {
                            // For plain digit strings that pass the Hong Kong check, "+852" is
                            // added unless already present before dialing.
                            if(PhoneUtils.isHongKongNumber(number) && !number.startsWith("+852")){
                                CallRecordsUtils.normalCall((Activity) context, "+852" + number);
                            }else {
                                CallRecordsUtils.normalCall((Activity) context, number);
                            }
                        }

                    }
                }, cont);
    }
}
