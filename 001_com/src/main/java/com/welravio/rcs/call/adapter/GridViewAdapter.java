/*
 * Drives the cell grid of a multi-party call screen: each conference member gets a cell, followed
 * by two fixed cells, an "add from contacts" button and a record button. UpdateList rebuilds the
 * backing list from ContactBean entries and appends the two placeholder beans, and getView picks
 * the cell kind purely by position relative to the list end. Tapping a member portrait runs
 * isValid, then opens a MessageOprationDialog whose chosen option becomes a Handler message
 * carrying the member number. Button enabling reads static flags on MultiConfCallActivity at bind
 * time, and the record cell look comes from the value last passed to changeButtonBg.
 */
package com.welravio.rcs.call.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.business.R;
import com.welravio.rcs.call.model.ContactBean;
import com.welravio.rcs.call.ui.MultiConfCallActivity;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private static final String TAG = "GridViewAdapter";
    /**
     * After a non-null UpdateList this holds the member beans in input order, followed by exactly
     * two placeholders: the add bean, then the record bean.
     */
    private List<ContactBean> mlist = new ArrayList<ContactBean>();
    private Context mContext;
    public MessageOprationDialog messageOprationDialog = null;
    /**
     * Numbers of members whose status was 4 at the last UpdateList; the portrait click handler
     * uses it to choose the dialog options.
     */
    private List<String> mNumberList = new ArrayList<String>();
    /**
     * Every member number from the last UpdateList, filled before the placeholders are appended so
     * their dummy numbers never appear; handed to OnAddButtonClick.
     */
    private ArrayList<String> mAllMemberNumberList = new ArrayList<String>();
    /**
     * Replaced as a whole by setUnVioceNumberList.
     */
    private ArrayList<String> mUnVioceList = new ArrayList<String>();
    private HashMap<String, String> contactNameMap = new HashMap<>();

    private AddMemberListener mAddMemberListener;
    private UpdateUserPhotoListener mUpDateUserPhotoListener;
    /**
     * True when fewer than 8 members came in through UpdateList; gates the add button together
     * with MultiConfCallActivity.isCsPhoneConnecting.
     */
    private boolean isclickable = false;
    /**
     * Record cell state: 1 shows the idle record button, 0 shows the stop-recording look, and any
     * other value, including the starting 9, shows it disabled.
     */
    private int mLyBtnClick = 9;
    private LayoutInflater inflater;
    /**
     * Kept so that showCustomDialog can dismiss the previous dialog before building a new one.
     */
    private AlertDialog rspDiolog;
    private Window rspWindow;
    /**
     * Receives the member operations picked in the dialog, as messages whose obj is the member
     * number.
     */
    private Handler sHandler = null;

    /**
     * Declares no methods; an instance is only stored by setUpDateUserPhotoListener.
     */
    public interface UpdateUserPhotoListener {

    }

    /**
     * Implemented by the host; both grid buttons call it with no null check, so set it through
     * setOnAddMemberListener before the grid can be tapped.
     */
    public interface AddMemberListener {
        void OnAddButtonClick(ArrayList<String> mAllMemberNumberList);

        void OnLuyinButtonClick();
    }

    /**
     * UpdateList runs before the inflater is fetched, which is fine because it only fills lists; a
     * null list leaves the grid with zero cells.
     */
    public GridViewAdapter(Context context, ArrayList<ContactBean> list, Handler hander) {
        mContext = context;
        sHandler = hander;
        LogF.e(TAG, "GridViewAdapter");
        UpdateList(list);
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Rebuilds all three lists from scratch, so members missing from the new list disappear. It
     * does not call notifyDataSetChanged; the caller must do that for the grid to redraw. A null
     * argument keeps the previous contents unchanged.
     */
    public void UpdateList(ArrayList<ContactBean> list_contacts) {

        if (list_contacts != null) {
            // Placeholder entries for the trailing "add member" and "record" cells
            ContactBean addBean = new ContactBean();
            addBean.setContactName("addButon");
            addBean.setContactNumber("123456");
            addBean.setStatusCode(1);
            ContactBean luyinBean = new ContactBean();
            luyinBean.setContactName("luyin");
            luyinBean.setContactNumber("456789");
            luyinBean.setStatusCode(1);

            mlist.clear();
            mNumberList.clear();
            mAllMemberNumberList.clear();

            // Only status 4 members enter mNumberList, while every member enters
            // mAllMemberNumberList.
            for (int i = 0; i < list_contacts.size(); i++) {
                String contactNumber = list_contacts.get(i).getContactNumber();
                String contactName = list_contacts.get(i).getContactName();
                int contactStatus = list_contacts.get(i).getStatusCode();
                int isUNvioce = list_contacts.get(i).getUnVioced();
                mlist.add(list_contacts.get(i));
                if (contactStatus == 4) {
                    mNumberList.add(contactNumber);
                }
                mAllMemberNumberList.add(contactNumber);
            }

            // Counted before the two placeholders are added: 7 members gives 7 < 8 and the add
            // button may be enabled, while 8 members gives 8 and it stays disabled.
            if (mlist.size() < 8) {
                isclickable = true;
            } else {
                isclickable = false;
            }
            LogF.d(TAG, "==Updte list size =" + mlist.size());
            // The placeholders must stay last because getView finds them by position, size - 2 and
            // size - 1.
            mlist.add(addBean);
            mlist.add(luyinBean);

        } else {
            LogF.d(TAG, "==UpdateList==  mMultiCallMemberList == null");
        }
    }

    @Override
    public int getCount() {
        // Includes the two placeholder cells, so 3 members give 5 cells.
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id; items have no stable ids.
        return position;
    }

    /**
     * Chooses one of three layouts for the same inflated item, so each branch sets the visibility
     * of every view it depends on, since recycled views keep whatever the last binding left.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        // Click listeners are attached only when a view is first inflated. They read the adapter
        // fields at click time, so a recycled view still reports the current mAllMemberNumberList.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.layout_multi_call_invitation_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.invitation_name);
            holder.stateText = (TextView) convertView.findViewById(R.id.invitation_state);
            holder.portraitImage = (ImageView) convertView.findViewById(R.id.invitation_portrait);
            holder.unvoiceMark = (ImageView) convertView.findViewById(R.id.confcall_unvioce_mark);
            holder.connectedImage = (ImageView) convertView.findViewById(R.id.iv_calling_connected);
            holder.callingStateImage = (ImageView) convertView.findViewById(R.id.iv_calling_state);
            holder.addButton = (ImageView) convertView.findViewById(R.id.call_multipartycall_btn_add);
            holder.luyinButton = (ImageView) convertView.findViewById(R.id.call_multipartycall_btn_luyin);
            holder.luyinButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mAddMemberListener.OnLuyinButtonClick();
                }
            });
            holder.addButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mAddMemberListener.OnAddButtonClick(mAllMemberNumberList);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // The second to last cell is the "add member" button, the last one the record button
        if (position == (mlist.size() - 2)) {
            LogF.d(TAG, "position =" + position + ",mlist.SIZE = " + mlist.size());
            // Contacts label for the add cell; the record button is hidden in this cell, so
            // enabling it here has no visible effect.
            holder.nameText.setText("通讯录");
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.tab_bar_text_white));
            holder.unvoiceMark.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.GONE);
            holder.portraitImage.setVisibility(View.GONE);
            holder.luyinButton.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.callingStateImage.setVisibility(View.GONE);
            holder.connectedImage.setVisibility(View.INVISIBLE);
            // Both flags are read at bind time, so a change to isCsPhoneConnecting shows only
            // after the grid is redrawn.
            if (isclickable && MultiConfCallActivity.isCsPhoneConnecting) {
                LogF.d(TAG, "==getView== position ==" + position + ",MultiConfCallActivity.isCsPhoneConnecting ="
                        + MultiConfCallActivity.isCsPhoneConnecting + ",mlist.size() = " + mlist.size());
                holder.addButton.setClickable(true);
                holder.addButton.setEnabled(true);
                holder.luyinButton.setClickable(true);
                holder.luyinButton.setEnabled(true);
            } else {
                holder.addButton.setClickable(false);
                holder.addButton.setEnabled(false);
                holder.luyinButton.setClickable(false);
                holder.luyinButton.setEnabled(false);
            }

        } else if (position == (mlist.size() - 1)) {
            LogF.d(TAG, "position =" + position + ",mlist.SIZE = " + mlist.size());
            // Record cell: it is always enabled, and only its clickability, label and image follow
            // mLyBtnClick.
            holder.unvoiceMark.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.GONE);
            holder.portraitImage.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.GONE);
            holder.luyinButton.setVisibility(View.VISIBLE);
            holder.luyinButton.setEnabled(true);
            // 1 gives the "录音" (record) label with the normal image, 0 gives "结束录音" (stop
            // recording) in the action-bar colour with the pressed image, and anything else keeps
            // the record label with the disabled image and no clicks.
            if (mLyBtnClick == 1) {
                holder.nameText.setText("录音");
                holder.nameText.setTextColor(mContext.getResources().getColor(R.color.tab_bar_text_white));
                LogF.e(TAG, "mLyBtnClick = " + mLyBtnClick + ",pressed ");
                holder.luyinButton.setClickable(true);
                holder.luyinButton.setImageResource(R.drawable.call_multipartycall_btn_luyin_normal);

            } else if (mLyBtnClick == 0) {
                holder.nameText.setText("结束录音");
                holder.nameText.setTextColor(mContext.getResources().getColor(R.color.actionbar_bg));
                LogF.e(TAG, "mLyBtnClick = " + mLyBtnClick + ",normal ");
                holder.luyinButton.setClickable(true);
                holder.luyinButton.setImageResource(R.drawable.call_multipartycall_btn_luyin_pressed);

            } else {
                LogF.e(TAG, "mLyBtnClick = " + mLyBtnClick + ",disabled ");
                holder.nameText.setText("录音");
                holder.nameText.setTextColor(mContext.getResources().getColor(R.color.tab_bar_text_white));
                holder.luyinButton.setClickable(false);
                holder.luyinButton.setImageResource(R.drawable.call_multipartycall_btn_luyin_disabled);
            }

            holder.callingStateImage.setVisibility(View.GONE);
            holder.connectedImage.setVisibility(View.INVISIBLE);
        } else {

            // Member cell: the name and the status-dependent state, marks and portrait are bound
            // from the bean at this position.
            String contactNumber = mlist.get(position).getContactNumber();
            String contactName = mlist.get(position).getContactName();
            int contactStatus = mlist.get(position).getStatusCode();
            int isUNvioce = mlist.get(position).getUnVioced();
            holder.addButton.setVisibility(View.GONE);
            holder.luyinButton.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.VISIBLE);
            holder.portraitImage.setVisibility(View.VISIBLE);
            holder.callingStateImage.setVisibility(View.VISIBLE);
            holder.nameText.setText(contactName);
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.tab_bar_text_white));
            LogF.d(TAG, "==getView== position ==" + position + " , contactName == " + contactName
                    + " ,number :: " + contactNumber + ", contactStatus ==" + contactStatus
                    + ",isUNvioce = " + isUNvioce);
            // Status 0 shows "呼叫中" (calling), 4 shows no text plus the connected image and a mute
            // mark when isUNvioce is 1, 100 shows "未接通" (not connected) and 200 shows "已挂断" (hung
            // up), both in red.
            if (contactStatus == 0) {
                holder.stateText.setText("呼叫中");
                holder.connectedImage.setVisibility(View.INVISIBLE);
                holder.unvoiceMark.setVisibility(View.GONE);
                holder.stateText.setTextColor(mContext.getResources().getColor(R.color.actionbar_bg));
                holder.callingStateImage
                        .setImageResource(R.drawable.call_multipartycall_user_portrait_calling);
            } else if (contactStatus == 4) {
                holder.stateText.setText("");
                holder.callingStateImage
                        .setImageResource(R.drawable.call_multipartycall_user_portrait_calling);
                holder.connectedImage.setVisibility(View.VISIBLE);
                if (isUNvioce == 1) {
                    LogF.d(TAG, " isUNvioce =1 contactNumber=" + contactNumber + ", isUNvioce =" + isUNvioce);
                    holder.unvoiceMark.setVisibility(View.VISIBLE);
                } else {
                    LogF.d(TAG, "isUNvioce=0   contactNumber=" + contactNumber + ", isUNvioce =" + isUNvioce);
                    holder.unvoiceMark.setVisibility(View.GONE);
                }
            } else if (contactStatus == 100) {
                holder.stateText.setText("未接通");
                holder.unvoiceMark.setVisibility(View.GONE);
                holder.stateText.setTextColor(mContext.getResources().getColor(
                        R.color.red_missing_call));
                holder.callingStateImage.setImageResource(R.drawable.call_multipartycall_user_portrait_end);
                holder.connectedImage.setVisibility(View.INVISIBLE);
            } else if (contactStatus == 200) {
                holder.stateText.setText("已挂断");
                holder.unvoiceMark.setVisibility(View.GONE);
                holder.stateText.setTextColor(mContext.getResources().getColor(
                        R.color.red_missing_call));
                holder.callingStateImage.setImageResource(R.drawable.call_multipartycall_user_portrait_end);
                holder.connectedImage.setVisibility(View.INVISIBLE);
            } else {
                // Any other status shows its raw number as text; the connected image, mute mark
                // and text colour are left as the recycled view had them.
                holder.stateText.setText("" + contactStatus);
            }
            // Also sets up the portrait click handling, so a rebind replaces the listener to match
            // the current status.
            setContactPortrait(holder.portraitImage, contactNumber, contactName, contactStatus, isUNvioce);
        }
        return convertView;
    }

    /**
     * Loads the photo, fades the portrait of non-status-4 members to half opacity, and attaches
     * the member action dialog to every status except 0.
     */
    private void setContactPortrait(ImageView contactimage, String contactnumber, String contactName, int contactStatus, final int isUNvioce) {
        int rawcontactid = 0;
        // A contact missing from the cache leaves rawcontactid at 0 for the photo loader.
        SimpleContact person = ContactsCache.getInstance().searchContactByNumber(contactnumber);
        if (null != person) {
            rawcontactid = (int) person.getRawId();
        }

        GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, contactimage, contactnumber, rawcontactid);

        if (contactStatus == 4) {
            contactimage.setAlpha(1.0f);
        } else {
            contactimage.setAlpha(0.5f);
        }

        // Stores the raw number under the view's own id as key; the click handler reads it back
        // from the clicked view instead of capturing the parameter.
        contactimage.setTag(contactimage.getId(), contactnumber);
        // A member still being called (status 0) gets no dialog; setting null also removes a
        // listener left from an earlier binding of this view.
        if (contactStatus == 0) {
            contactimage.setOnClickListener(null);
        } else {
            contactimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isValid shows its own toast or dialog when it fails, so a failed check just
                    // does nothing further here.
                    if (isValid()) {
                        if (messageOprationDialog != null && messageOprationDialog.isShowing()) {
                            messageOprationDialog.dismiss();
                        }
                        String number = (v.getTag(v.getId())).toString();
                        if (number != null) {
                            // With the prefix removed, "+86123" becomes "123", which is the form
                            // checked against mNumberList and handed to the dialog.
                            if (number.startsWith("+86")) {
                                number = number.replace("+86", "");
                            }
                        }
                        String title = "";

                        // The title is the name of the first bean whose number contains the
                        // stripped number, so "+86123" matches the lookup "123"; with no match the
                        // title stays empty.
                        if (mlist != null) {
                            for (int i = 0; i < mlist.size(); i++) {
                                if (mlist.get(i).getContactNumber().contains(number)) {
                                    title = mlist.get(i).getContactName();
                                    break;
                                } else {
                                    title = "";
                                }
                            }
                        }
                        String[] items;
                        // mNumberList holds only members whose status was 4 at the last
                        // UpdateList, so the mute or unmute option is offered only to them and
                        // every other member gets redial. Both the stripped and the original
                        // number are looked up.
                        if (mNumberList.contains(number) || mNumberList.contains(v.getTag(v.getId()).toString())) {
                            // isUNvioce is the value captured when this cell was bound, not read
                            // again at click time.
                            if (isUNvioce == 1) {
                                items = new String[]{"移除成员", "取消禁声"};
                            } else {
                                items = new String[]{"移除成员", "禁声"};
                            }
                        } else {
                            items = new String[]{"移除成员", "重新拨号"};
                        }
                        LogF.d(TAG, "==OnClickListener==  , title == " + title + " ,number :: " +
                                number + ", talking ==" + mNumberList.contains(number));

                        // A new dialog is built for each tap; any one still showing was dismissed
                        // above, so at most one is open through this field.
                        messageOprationDialog = new MessageOprationDialog(mContext, title, items, number);
                        messageOprationDialog.setOnMessageItemClickListener(mOnMessageItemClickListener);
                        messageOprationDialog.show();
                    }
                }
            });
        }
        LogF.d(TAG, "==setContactPortrait==  , contactName == " + contactName + " ,number :: " +
                contactnumber + ", state ==" + contactStatus);

    }

    /**
     * Checks run in order: a network connection, account state 2, MultiConfCallActivity not
     * joining, then joined while isCsPhoneConnecting. Only the last case returns true; each
     * earlier failure shows a dialog or toast with the reason.
     */
    private boolean isValid() {
        boolean flag = false;
        if (!isNetworkConnected(mContext)) {
            showCustomDialog("当前无网络", "无法进行会场管理，请尝试连接\nWiFi");
        } else if (AccountManager2.getInstance().getState(mContext) != 2) {
            Toast.makeText(mContext, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        } else {
            if (MultiConfCallActivity.isJoining) {
                Toast.makeText(mContext, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
            } else {
                LogF.d(TAG, "GridViewAdapter isValid() isJoining::" + MultiConfCallActivity.isJoining +
                        ", isJoined  ::" + MultiConfCallActivity.isJoined + ", isCsPhoneConnecting  ::" +
                        MultiConfCallActivity.isCsPhoneConnecting);
                if (MultiConfCallActivity.isJoined && MultiConfCallActivity.isCsPhoneConnecting) {
                    flag = true;
                } else {
                    showCustomDialog("会场管理失效", "连接超时，如需进行会场管理，可挂断后重新发起");
                }
            }
        }
        return flag;
    }

    /**
     * Makes a non-cancelable notice with just a title, message and one footer button that closes
     * it.
     */
    private void showCustomDialog(String title, String content) {
        if (rspDiolog != null && rspDiolog.isShowing()) {
            rspDiolog.dismiss();
        }
        rspDiolog = new AlertDialog.Builder(mContext).create();
        rspDiolog.setCanceledOnTouchOutside(false);
        rspDiolog.setCancelable(false);
        if (!rspDiolog.isShowing()) {
            // Shown before its window content is replaced, so the custom layout is set after
            // AlertDialog has set up its own content.
            rspDiolog.show();
        }
        rspWindow = rspDiolog.getWindow();
        rspWindow.setContentView(R.layout.layout_call_add_video_dialog);
        TextView dialogTitle = (TextView) rspWindow.findViewById(R.id.dialog_title);
        TextView dialogContent = (TextView) rspWindow.findViewById(R.id.dialog_message);
        TextView dialogFoot = (TextView) rspWindow.findViewById(R.id.dialog_foot);

        dialogTitle.setText(title);
        dialogTitle.setVisibility(View.VISIBLE);
        dialogContent.setText(content);
        dialogFoot.setVisibility(View.VISIBLE);
        // The footer is the only way to close it, since back presses and outside touches are
        // disabled above and both other buttons are hidden below.
        dialogFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rspDiolog != null && rspDiolog.isShowing()) {
                    rspDiolog.dismiss();
                }
            }
        });
        TextView cancel_tv = (TextView) rspWindow.findViewById(R.id.custom_dialog_cancel);
        TextView sure_tv = (TextView) rspWindow.findViewById(R.id.custom_dialog_sure);
        cancel_tv.setVisibility(View.GONE);
        sure_tv.setVisibility(View.GONE);
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as not connected
     * here.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Caches the item views in the convertView tag so recycled cells skip the findViewById calls.
     */
    public class ViewHolder2 {
        public TextView nameText;
        public TextView stateText;
        public ImageView portraitImage;
        public ImageView unvoiceMark;
        public ImageView addButton;
        public ImageView luyinButton;
        public ImageView connectedImage;
        public ImageView callingStateImage;
    }

    public void setOnAddMemberListener(AddMemberListener mAddMemberListener) {
        this.mAddMemberListener = mAddMemberListener;
    }

    public void setUpDateUserPhotoListener(UpdateUserPhotoListener mUpDateUserPhotoListener) {
        this.mUpDateUserPhotoListener = mUpDateUserPhotoListener;
    }

    /**
     * The labels compared here must match the item strings built in the portrait click handler:
     * remove member posts what 19, mute 24, unmute 25 and redial 20, each with the number as obj
     * and after logging an analytics event.
     */
    private MessageOprationDialog.MessageOprationClickListener
            mOnMessageItemClickListener = new MessageOprationDialog.MessageOprationClickListener() {
        @Override
        public void onClick(String opration, int pos, String number) {
            if ("移除成员".equals(opration)) {
                YoushuUtil.onEventVersionNew(mContext, "cal", "000153");
                // obtainMessage binds the message to sHandler, so sendMessage delivers it on that
                // handler's thread.
                Message sMsg = sHandler.obtainMessage();
                sMsg.obj = number;
                sMsg.what = 19;
                sHandler.sendMessage(sMsg);
            } else if ("禁声".equals(opration)) {
                YoushuUtil.onEventVersionNew(mContext, "cal", "000187");
                Message sMsg = sHandler.obtainMessage();
                sMsg.obj = number;
                sMsg.what = 24;
                sHandler.sendMessage(sMsg);
            } else if ("取消禁声".equals(opration)) {
                YoushuUtil.onEventVersionNew(mContext, "cal", "000188");
                Message sMsg = sHandler.obtainMessage();
                sMsg.obj = number;
                sMsg.what = 25;
                sHandler.sendMessage(sMsg);
            } else if ("重新拨号".equals(opration)) {
                YoushuUtil.onEventVersionNew(mContext, "cal", "000154");
                Message sMsg = sHandler.obtainMessage();
                sMsg.obj = number;
                sMsg.what = 20;
                sHandler.sendMessage(sMsg);
            }
        }
    };

    /**
     * Copies the entries, so later changes to the caller's list are not seen; a null list makes
     * addAll throw.
     */
    public void setUnVioceNumberList(ArrayList<String> list) {
        mUnVioceList.clear();
        mUnVioceList.addAll(list);
    }

    /**
     * Only stores the value; the record cell changes look on its next getView, so the caller has
     * to refresh the grid.
     */
    public void changeButtonBg(int val) {
        mLyBtnClick = val;
    }
}
