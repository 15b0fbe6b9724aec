/*
 * Shows a favorited text with its sender and date, draws emoji as images and makes links tappable.
 * A tapped link is routed by its shape: web schemes go to the in-app browser, and numbers open a
 * float menu to copy, call or add to contacts. Anything else is opened as an http address. A long
 * press offers to copy the displayed text. Every menu method first checks that the attached
 * activity is set, not finishing and a BaseActivity, because the menu is placed at that activity's
 * getPoint().
 */
package com.galratec.module_aboutme.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.CommonFloatMenuUtil;
import com.cmcc.cmrcs.android.widget.emoji.EmojiParser;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;
import com.galratec.module_aboutme.R;
import com.ixvono.business.model.Favorite;
import com.ixvono.business.util.MessageUtils;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

/**
 * description: 展示收藏的文本,链接之类
 */
public class FavoriteTvFragment extends BaseFragment {
    /**
     * Set in onAttach and cleared in onDetach; the menu methods do nothing while it is null.
     */
    private Activity activity;
    public FavoriteTvFragment() {
    }

    private TextView mTvFrom;
    private TextView mTvDate;
    private EmojiTextView mTvContent;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mTvFrom = (TextView)view.findViewById(R.id.tv_from);
        mTvDate = (TextView)view.findViewById(R.id.tv_date);
        mTvContent = (EmojiTextView)view.findViewById(R.id.tv_content);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String person = bundle.getString("person");
            long date = bundle.getLong("date");
            String text = bundle.getString("body");
            // Cast directly, so a value under "favorite" that is not a Favorite throws
            // ClassCastException, while null is allowed.
            Favorite favorite = (Favorite) bundle.getSerializable("favorite");
            // The stored size is a string parsed as a float and passed to setTextSize, which reads
            // it in sp; a string that is not numeric throws NumberFormatException.
            if(favorite!=null&&!TextUtils.isEmpty(favorite.getTextSize())){
                mTvContent.setTextSize(Float.parseFloat(favorite.getTextSize()));
            }
            mTvFrom.setText(getString(R.string.collect_from, person));
            mTvDate.setText(TimeUtil.getDate(date));

            // Emoji images are drawn 5dp larger than the text: with 48px text, and if dip2px turns
            // 5dp into 15px, the emoji size is 63px.
            int mEmojiconSize = (int)mTvContent.getTextSize()+ AndroidUtil.dip2px(getContext(), 5.0F);
            CharSequence charSequence = EmojiParser.getInstance(getContext()).replaceAllEmojis(getContext(), text, mEmojiconSize);
            mTvContent.setLinkText(charSequence);
            // Link color is applied after the text is set and covers every link found in it.
            mTvContent.setLinkTextColor(getContext().getResources().getColor(com.cmic.module_base.R.color.color_4991fb));
            mTvContent.setLinkClickListener(new EmojiTextView.OnLinkClickListener() {
                @Override
                public void onLinkClick(final String mUrl, View v) {
                    if(mUrl.startsWith("http") || mUrl.startsWith("ftp")||mUrl.startsWith("https")) {
                        EnterPriseProxy.instance.getUiInterface().jumpToCommonBrowserWithShare(activity, mUrl);
                    }
                    else
                    {
                        if (PhoneUtils.isPhoneNumber(mUrl))
                        {
                            //普通手机号码
                            showPhoneNumberDialog(mUrl,  true);

                        }
                        else if (NumberUtils.isNumeric(mUrl))
                        {
                            //短号
                            showPhoneNumberDialog(mUrl,  false);

                        }
                        else if(PhoneUtils.isHongKongFixNumber(mUrl))
                        {
                            //香港固话
                            showPhoneNumberDialog(mUrl,  true);
                        }
                        else if(PhoneUtils.isHongKongPhone(mUrl))
                        {
                            //+852 开头的国际号码
                            showPhoneNumberDialog(mUrl, true);
                        }
                        else
                        {
                            //不符合规范的，认作为网站
                            String url = "http://" + mUrl;
                            EnterPriseProxy.instance.getUiInterface().jumpToCommonBrowserWithShare(activity, url);
                        }
                    }
                }
            });
            mTvContent.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Copies the whole displayed text, not only the link; returning false leaves
                    // the long-click event unconsumed.
                    showCopyDialog(mTvContent.getText().toString());
                    return false;
                }
            });
        }
    }
    /**
     * The menu comes from text_copy_only, and the chosen item is matched by its visible text
     * against the copy string, so that array entry must equal the string exactly.
     */
    private void showCopyDialog(final String body) {
        if (activity != null && !activity.isFinishing() && activity instanceof BaseActivity) {
            String[] choices = activity.getResources().getStringArray(com.cmic.module_base.R.array.text_copy_only);
            CommonFloatMenuUtil.configFloatMenuDef(activity, (menu, item, position) -> {
                if (item.getItemText().equals(activity.getString(com.cmic.module_base.R.string.copy))) {
                    MessageUtils.copyToClipboard(activity, body);
                }
            }, choices).show(((BaseActivity) activity).getPoint());

        }
    }


    /**
     * 展示需要弹窗确认的手机号码点击
     *
     * @param number
     *            电话号码
     */
    private void showPhoneNumberDialog(final String number, boolean isPhoneNumber) {
        // isPhoneNumber picks the call path: true opens showCallDialog to choose a normal, voice
        // or video call, and false dials straight away.
        if (activity != null && !activity.isFinishing() && activity instanceof BaseActivity) {
            String[] choices = activity.getResources().getStringArray(com.cmic.module_base.R.array.msg_number_click);
            CommonFloatMenuUtil.configFloatMenuDef(activity, (menu, item, position) -> {

                if (item.getItemText().equals(activity.getString(com.cmic.module_base.R.string.copy_number))) {
                    MessageUtils.copyToClipboard(activity, number);
                } else if (item.getItemText().equals(activity.getString(com.cmic.module_base.R.string.call))) {
                    // 电话号码和短号的拨打电话弹窗提示
                    if (isPhoneNumber) {
                        // 普通手机号码，点击弹出拨打电话弹窗
                        showCallDialog(number);
                    } else {
                        // 短号直接拨打电话
                        if (PhoneUtils.isHongKongNumber(number) && !number.startsWith("+852")) {
                            // When isHongKongNumber accepts a number such as "21234567" that lacks
                            // the prefix, it is dialled as "+85221234567"; a number already
                            // starting with +852 is dialled unchanged.
                            CallRecordsUtils.normalCall(activity, "+852" + number);
                        } else {
                            CallRecordsUtils.normalCall(activity, number);
                        }
                    }
                } else if(item.getItemText().equals(activity.getString(com.cmic.module_base.R.string.add_to_contact_list)))
                {
                    // Opens the new-contact screen prefilled for this number.
                    ContactProxy.instance.getUiInterface().getNewContactActivityUI().showForStrangeNumber(activity, number);
                }
            }, choices).show(((BaseActivity) activity).getPoint());

        }
    }
    /**
     * Items are matched by their text against three hint strings; the voice and video calls pass
     * the number twice and differ only in the boolean flag.
     */
    private void showCallDialog(String number) {
        if (activity != null && !activity.isFinishing() && activity instanceof BaseActivity) {
            String[] choices = activity.getResources().getStringArray(com.cmic.module_base.R.array.msg_call_number_click);
            CommonFloatMenuUtil.configFloatMenuDef(activity, (menu, item, position) -> {

                if (item.getItemText().equals(activity.getString(com.cmic.module_base.R.string.common_call_dialog_hint)) ) {
                    //普通电话
                    if (PhoneUtils.isHongKongNumber(number) && !number.startsWith("+852")) {
                        CallRecordsUtils.normalCall(activity, "+852" + number);
                    } else {
                        CallRecordsUtils.normalCall(activity, number);
                    }
                } else if (item.getItemText().equals(activity.getString(com.cmic.module_base.R.string.voice_call_dialog_hint)) ) {
                    // 语音通话
                    CallRecordsUtils.voiceCall(activity, number, false, number);

                } else if (item.getItemText().equals(activity.getString(com.cmic.module_base.R.string.video_call_dialog_hint)) ) {
                    // 视频通话
                    CallRecordsUtils.voiceCall(activity, number, true, number);

                }
            }, choices).show(((BaseActivity) activity).getPoint());

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite_text_url;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that link taps and menus can reach the hosting activity.
        this.activity = activity;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that menus stop showing, and the activity is not referenced, once the
        // fragment leaves it.
        this.activity = null;
    }
}
