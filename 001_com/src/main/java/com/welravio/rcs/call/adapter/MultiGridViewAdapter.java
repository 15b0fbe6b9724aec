/*
 * Backs a grid of conference call members that ends with one extra cell for adding people.
 * UpdateList copies the given contacts into mlist and appends a trailing entry named "addButon".
 * getView draws that last position as the add cell and every other position as a member with a
 * portrait. Tapping a member portrait removes that member through the shared listener field and
 * reports the shortened list to the hosting context. Tapping the add cell hands every number in
 * mlist to the AddMemberListener.
 */
package com.welravio.rcs.call.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.dialog.MessageOprationDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiGridViewAdapter extends BaseAdapter {

    private static final String TAG = "GridViewAdapter";
    /**
     * Holds the member contacts followed by the trailing add entry once UpdateList has run with a
     * non-null list; before that it is empty and the grid shows nothing.
     */
    private List<BaseContact> mlist = new ArrayList<BaseContact>();
    public MessageOprationDialog messageOprationDialog = null;
    /*** 无语音权限记录变量 ***/
    private ArrayList<String> mUnVioceList = new ArrayList<String>();
    /*** 所有与会人号码列表变量 ***/
    private ArrayList<String> mAllMemberNumberList = new ArrayList<String>();
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> mNumberList = new ArrayList<String>();
    private ItemDeleteListener mClickListener;
    private AddMemberListener mAddMemberListener;
    private AlertDialog rspDiolog;
    private HashMap<String, String> contactNameMap = new HashMap<String, String>();//通讯录中号码名称对应列表
    /**
     * Reused by each add click, which clears and refills it, so a list obtained from getPhones
     * changes whenever the add cell is tapped.
     */
    private ArrayList<String> phones = new ArrayList<String>();

    private Window rspWindow;
    private Handler sHandler;

    private PhotoUpdateListener mUpDateUserPhotoListener;

    public MultiGridViewAdapter(Context context, ArrayList<BaseContact> list) {
        this.mContext = context;
        // Cast without a check, so a Context that does not implement ItemDeleteListener makes the
        // constructor throw ClassCastException.
        mClickListener = (ItemDeleteListener) context;
        UpdateList(list);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * 更新信息
     *
     * @param memberList
     */
    public void UpdateList(ArrayList<BaseContact> memberList) {
        // A null list leaves every list and the grid exactly as they were.
        if (memberList != null) {
            BaseContact contactInfo = new BaseContact();
            contactInfo.setName("addButon");
            contactInfo.setNumber("123456654321");
            mlist.clear();
            mNumberList.clear();
            mAllMemberNumberList.clear();
            for (int count = 0; count < memberList.size(); count++) {
                String number = memberList.get(count).getNumber();
                String name = memberList.get(count).getName();

                mlist.add(memberList.get(count));
                mNumberList.add(number);
                mAllMemberNumberList.add(number);
            }
            // Appended after the members so it is always last: for three members mlist has four
            // entries and position 3 is the add cell.
            mlist.add(contactInfo);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<String> getPhones() {
        return phones;
    }

    public List<String> getContactPhones() {
        List<String> contactPhones = new ArrayList<>();
        // Stops one short of the end to leave out the trailing add entry, so with members A and B
        // plus the add entry it returns only A's and B's numbers.
        for (int i = 0; i < mlist.size() - 1; i++) {
            contactPhones.add(mlist.get(i).getNumber());
        }
        return contactPhones;
    }

    public List<BaseContact> getMlist() {
        return mlist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder2 viewHolder2;
        if (convertView == null) {

            viewHolder2 = new ViewHolder2();
            convertView = inflater.inflate(R.layout.layout_multi_call_selete_item, null);
            viewHolder2.nameText = (TextView) convertView.findViewById(R.id.invitation_name);
            viewHolder2.portraitImage = (ImageView) convertView.findViewById(R.id.invitation_portrait);
            viewHolder2.connectedImage = (ImageView) convertView.findViewById((R.id.iv_calling_connected));
            viewHolder2.callingStateImage = (ImageView) convertView.findViewById((R.id.iv_calling_state));
            viewHolder2.deleteImage = (ImageView) convertView.findViewById((R.id.multi_delete));
            viewHolder2.addButton = (ImageView) convertView.findViewById((R.id.call_multipartycall_btn_add));
            // Attached only when a row is first inflated; recycled rows keep this listener, which
            // reads mlist at click time rather than capturing a position.
            viewHolder2.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phones.clear();
                    // Includes every entry, the trailing add entry's number as well.
                    // setOnAddMemberListener must have been called before this cell is tapped,
                    // since the listener is used without a null check.
                    for (int i = 0; i < mlist.size(); i++) {
                        phones.add(mlist.get(i).getNumber());
                    }
                    mAddMemberListener.OnAddButtonClick(phones);
                }
            });
            convertView.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }

        // The delete icon is hidden by matching the trailing entry's name, while the add-cell
        // layout below is chosen by position; both pick out the same row as long as the add entry
        // stays last.
        if ("addButon".equals(mlist.get(position).getName())) {
            viewHolder2.deleteImage.setVisibility(View.GONE);
        } else {
            viewHolder2.deleteImage.setVisibility(View.VISIBLE);
        }
        if (position == (mlist.size() - 1)) {
            viewHolder2.nameText.setText("通讯录");
            viewHolder2.portraitImage.setVisibility(View.GONE);
            viewHolder2.addButton.setVisibility(View.VISIBLE);
            viewHolder2.callingStateImage.setVisibility(View.GONE);
            viewHolder2.connectedImage.setVisibility(View.INVISIBLE);
            viewHolder2.addButton.setClickable(true);
            viewHolder2.addButton.setEnabled(true);
        } else {
            String number = mlist.get(position).getNumber();
            String name = mlist.get(position).getName();

            viewHolder2.addButton.setVisibility(View.GONE);
            viewHolder2.portraitImage.setVisibility(View.VISIBLE);
            viewHolder2.callingStateImage.setVisibility(View.VISIBLE);
            viewHolder2.nameText.setText(name);
            setContactPortrait(viewHolder2.portraitImage, number, name, 0, position);

        }

        return convertView;
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reads the position that setContactPortrait stored under the portrait's own view id.
            // Example: tapping position 1 of [A, B, C, add] leaves [A, C, add], and the delete
            // listener receives position 1 with that shortened list.
            int position = (Integer) (v.getTag(v.getId()));
            mlist.remove(position);
            notifyDataSetChanged();
            if (mClickListener != null) {
                mClickListener.onItemDeleteClick(v, position, mlist);
            }

        }

    };

    private void setContactPortrait(final ImageView ivPhotoCache, final String phoneNum,
                                    String displayName, int status, int position) {
        // Uses the raw contact id when the number is in the contacts cache and 0 otherwise; the
        // loader gets both the number and that id.
        SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(phoneNum);
        int id = 0;
        if (contact != null) {
            id = (int) contact.getRawId();
        }
        GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, ivPhotoCache, phoneNum, id);

        // Rewritten on every bind so a recycled portrait always carries its current position for
        // the delete listener.
        ivPhotoCache.setTag(ivPhotoCache.getId(), Integer.valueOf(position));
        ivPhotoCache.setOnClickListener(listener);
    }

    public class ViewHolder2 {
        public TextView nameText;
        public ImageView portraitImage;
        public ImageView callingStateImage;
        public ImageView deleteImage;
        public ImageView connectedImage;
        public ImageView addButton;
    }


    public interface ItemDeleteListener {
        public void onItemDeleteClick(View view, int position, List<BaseContact> list);
    }

    public interface AddMemberListener {
        public void OnAddButtonClick(ArrayList<String> phones);
    }

    public interface PhotoUpdateListener {
    }

    public void setOnAddMemberListener(AddMemberListener listener) {
        mAddMemberListener = listener;
    }

    public void setUpDateUserPhotoListener(PhotoUpdateListener listener) {
        mUpDateUserPhotoListener = listener;
    }

    /**
     * 设置无语音权限号码名单
     *
     * @param list
     */
    public void setUnVioceNumberList(ArrayList<String> list) {
        // Replaces the previous contents instead of adding to them; a null list throws from
        // addAll.
        mUnVioceList.clear();
        mUnVioceList.addAll(list);
    }

}
