/*
 * Builds and fills a list header that recommends up to three friends, each in a fixed slot with
 * photo, name, info text and add button. The constructor inflates the header, stores each slot's
 * views in three-element arrays, wires the click listeners and shows a loading area until
 * addFriendsListRandom fills the slots. addFriendsListRandom picks a random start with
 * getCurrenIndex, takes consecutive friends with wrap-around, and stores a UserAdapter in each
 * slot's tags. The click listeners read those tags back and pass the Friend to the registered
 * OnRecommendFriendsItemClickListener. The see-all text opens SeekNewFaceActivity and is visible
 * only when more than three friends are given.
 */
package com.obvalin.circles.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap.Config;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.ui.activity.SeekNewFaceActivity;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ContactsRecommendFriendsHeadViewHolder {

    private View mView;
    private TextView mAllTextView;
    private Context mContext;
    private OnRecommendFriendsItemClickListener mListener;
    /**
     * Gets one UserAdapter for each slot that addFriendsListRandom fills. Nothing here removes
     * entries, so each call adds to what earlier calls stored.
     */
    private List<UserAdapter> mFriendList;//联系人列表
    /**
     * Target count for fillFriendsList. That method lowers it to the list size when it is 0 or
     * less or larger than the list, and the new value is kept for later calls.
     */
    private int getFriendCount = 3;//联系人个数
    private DisplayImageOptions mOptions;
    private ImageFetcher mImageFetcher;

    /**
     * Slot views, each array sized to three; index i in every array belongs to the same slot.
     */
    private View[] mLayoutView;// 每个联系人布局
    private ImageView[] mUserPhotoImageViewArray;//联系人头像
    private TextView[] mUserNameTextViewArray;//联系人名称
    private TextView[] mUserInfoTextViewArray;//联系人信息
    private Button[] mAddButtonArray;//添加好友

    /**
     * Index of the last friend taken by fillFriendsList; the next pass starts right after it.
     */
    private int mCurrentIndex;
    /**
     * Random start most recently drawn by getCurrenIndex.
     */
    private int currentIndex = 0;

    /**
     * loadView and dataView take turns: the loading view shows from construction and the data view
     * shows once addFriendsListRandom has run.
     */
    private View loadView;
    private View dataView;


    private OnClickListener mPhotoClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Tags are set only in addFriendsListRandom, so a click before the data arrives
                // has no tag and is ignored, as is any click while no listener is set.
                if (v.getTag() == null) return;
                UserAdapter user = (UserAdapter) v.getTag();
                mListener.onUserPhotoClick(user.user);
            }
        }
    };

    private OnClickListener mAddClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same tag lookup as the photo listener, but attached to the add buttons and reported
            // through onAddUserClick.
            if (mListener != null) {
                if (v.getTag() == null) return;
                UserAdapter user = (UserAdapter) v.getTag();
                mListener.onAddUserClick(user.user);
            }
        }
    };

    /**
     * 适配联系人属性，添加状态字段
     */
    private class UserAdapter {
        Friend user;
        int status;
        int position;

        UserAdapter(Friend user, int position) {
            this.user = user;
            // position is the slot index 0 to 2, not the friend's index in the source list.
            this.position = position;
        }
    }

    public ContactsRecommendFriendsHeadViewHolder(Context context) {
        mContext = context;
        mFriendList = new ArrayList<UserAdapter>();

        mLayoutView = new View[3];
        mUserPhotoImageViewArray = new ImageView[3];
        mUserNameTextViewArray = new TextView[3];
        mUserInfoTextViewArray = new TextView[3];
        mAddButtonArray = new Button[3];

        // Inflated with no parent and attachToRoot false, so the list that adds this header
        // assigns its layout params.
        mView = LayoutInflater.from(context).inflate(R.layout.contacts_recommend_friends_list_headview, null, false);

        dataView = mView.findViewById(R.id.ll_show_datas_area);
        loadView = mView.findViewById(R.id.ll_loading_datas);
        // Starts in the loading state; addFriendsListRandom swaps the visibility of these two
        // views once data is in.
        dataView.setVisibility(View.GONE);
        loadView.setVisibility(View.VISIBLE);
        mLayoutView[0] = mView.findViewById(R.id.contacts_list_headview_item_layout01);
        mLayoutView[1] = mView.findViewById(R.id.contacts_list_headview_item_layout02);
        mLayoutView[2] = mView.findViewById(R.id.contacts_list_headview_item_layout03);

        mUserPhotoImageViewArray[0] = (ImageView) mView.findViewById(R.id.contacts_list_headview_user_photo_imageview01);
        mUserPhotoImageViewArray[1] = (ImageView) mView.findViewById(R.id.contacts_list_headview_user_photo_imageview02);
        mUserPhotoImageViewArray[2] = (ImageView) mView.findViewById(R.id.contacts_list_headview_user_photo_imageview03);

        mUserNameTextViewArray[0] = (TextView) mView.findViewById(R.id.contacts_list_headview_user_name_textview01);
        mUserNameTextViewArray[1] = (TextView) mView.findViewById(R.id.contacts_list_headview_user_name_textview02);
        mUserNameTextViewArray[2] = (TextView) mView.findViewById(R.id.contacts_list_headview_user_name_textview03);

        mUserInfoTextViewArray[0] = (TextView) mView.findViewById(R.id.contacts_list_headview_user_info_textview01);
        mUserInfoTextViewArray[1] = (TextView) mView.findViewById(R.id.contacts_list_headview_user_info_textview02);
        mUserInfoTextViewArray[2] = (TextView) mView.findViewById(R.id.contacts_list_headview_user_info_textview03);

        mAddButtonArray[0] = (Button) mView.findViewById(R.id.contacts_list_headview_add_button01);
        mAddButtonArray[1] = (Button) mView.findViewById(R.id.contacts_list_headview_add_button02);
        mAddButtonArray[2] = (Button) mView.findViewById(R.id.contacts_list_headview_add_button03);
        mAllTextView = (TextView) mView.findViewById(R.id.contacts_list_headview_to_all_textview);


        // The whole slot layout takes the click, not only the photo, and reports it through
        // onUserPhotoClick.
        mLayoutView[0].setOnClickListener(mPhotoClickListener);
        mLayoutView[1].setOnClickListener(mPhotoClickListener);
        mLayoutView[2].setOnClickListener(mPhotoClickListener);

        mAddButtonArray[0].setOnClickListener(mAddClickListener);
        mAddButtonArray[1].setOnClickListener(mAddClickListener);
        mAddButtonArray[2].setOnClickListener(mAddClickListener);

        mAllTextView.setOnClickListener(new OnClickListener() {//查看全部
            @Override
            public void onClick(View arg0) {
                mContext.startActivity(new Intent(mContext, SeekNewFaceActivity.class));
            }
        });
        mImageFetcher = ImageFetcher.getFetcherInstance(context);
        // Options shared by every slot. The contact default photo shows while loading, on failure
        // and for an empty URI. resetViewBeforeLoading clears a slot's previous photo before a new
        // load, RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and the corners are
        // rounded with radius 80.
        mOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.circle_contact_default_photo)
        .showImageOnFail(R.drawable.circle_contact_default_photo)
        .showImageOnLoading(R.drawable.circle_contact_default_photo)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .resetViewBeforeLoading(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Config.RGB_565)
        .considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(80))
        .build();
    }

    /**
     * 开始添加好友
     *
     * @param user
     */
    public void onAddUserActionStart(Friend user) {

    }

    /**
     * 添加好友结束
     */
    public void onAddUserActionFinished(Friend user, boolean isSuccess) {

    }

    /**
     * 公用方法 读取联系人数据
     */
    public void addFriendsListRandom(List<Friend> friendsList) {
        // An empty list gets no indices from getCurrenIndex, so every slot is hidden.
        int size = friendsList.size();
        // Caps the fill at the three slots: with 2 friends needCount is 2, and the third slot is
        // hidden by the loop further down.
        int needCount = (size > 3) ? 3 : size;

        if (friendsList.size() <= 3) {
            mAllTextView.setVisibility(View.GONE);
        } else {
            mAllTextView.setVisibility(View.VISIBLE);
        }
        int i = 0;
        // A random start lets each call show a different set of friends, and only the first
        // needCount of the three returned indices are read.
        List<Integer> currenIndex = getCurrenIndex(friendsList.size());
        for (; i < needCount; i++) {
            Friend friend = friendsList.get(currenIndex.get(i));
            UserAdapter userAdapter = new UserAdapter(friend, i);
            mFriendList.add(userAdapter);
            mUserNameTextViewArray[i].setText(friend.nickname);
            // A null personName is formatted as an empty string instead of the text null.
            mUserInfoTextViewArray[i].setText(mContext.getString(R.string.recommend_friend_contact_prefix, friend.personName == null ? "" : friend.personName));
            // The same UserAdapter tags the photo, the slot layout and the button, so both click
            // listeners recover the same Friend.
            mUserPhotoImageViewArray[i].setTag(userAdapter);
            mLayoutView[i].setTag(userAdapter);
            mAddButtonArray[i].setTag(userAdapter);

            String avatarUrl = friend.portraituri;
            // Both null and empty URLs reach loadImage as null, so the slot still shows the
            // options' empty-URI image instead of keeping an earlier friend's photo.
            if (avatarUrl != null && !"".equals(avatarUrl)) {
                mImageFetcher.loadImage(avatarUrl, mUserPhotoImageViewArray[i], mOptions, null);
            } else {
                mImageFetcher.loadImage(null, mUserPhotoImageViewArray[i], mOptions, null);
            }

            mLayoutView[i].setVisibility(View.VISIBLE);
        }

        // i continues from needCount, so only the unfilled slots are hidden; with three or more
        // friends this loop does nothing.
        for (; i < 3; i++) {
            mLayoutView[i].setVisibility(View.GONE);
        }
        dataView.setVisibility(View.VISIBLE);
        loadView.setVisibility(View.GONE);
    }

    /**
     * 取得随机位置
     * @param size
     * @return List<Integer>
     */
    public List<Integer> getCurrenIndex(int size){

        List<Integer> indexList = new ArrayList<Integer>();
        // Returning early also keeps Random.nextInt from being called with a bound of 0, which
        // throws.
        if (size <= 0) {
            return indexList;
        }
        // Three positions from a random start, wrapped with modulo: size 5 with a draw of 4 gives
        // 4, 0, 1. For sizes 1 and 2 the entries repeat (size 2 with a draw of 1 gives 1, 0, 1),
        // and the caller reads only its first needCount entries, which are distinct.
        currentIndex = new Random().nextInt(size);

        indexList.add(currentIndex);
        indexList.add((currentIndex + 1) % size);
        indexList.add((currentIndex + 2) % size);

        return indexList;
    }

    /**
     * 从上次位置之后轮询取出若干好友
     */
    private List<Friend> fillFriendsList(List<Friend> friendsList) {

        // Round-robin pick: returns up to getFriendCount friends that follow mCurrentIndex in list
        // order, wrapping past the end, and moves mCurrentIndex to the last friend taken.
        List<Friend> allFriendList = new ArrayList<Friend>();
        if (friendsList == null) {
            return allFriendList;
        }
        int size = friendsList.size();

        if (getFriendCount <= 0 || getFriendCount > size) {
            getFriendCount = size;
        }

        // 轮询
        int from = 0;
        // If mCurrentIndex is at or past the last index, for example after the list has shrunk,
        // the scan starts at 0 and the marker moves to size - 1, so the pick begins with the first
        // friend.
        if (mCurrentIndex < size - 1) {
            from = mCurrentIndex + 1;
        } else {
            from = 0;
            mCurrentIndex = size - 1;
        }
        // Nothing is collected until the scan has passed mCurrentIndex once. With size 5, count 3
        // and mCurrentIndex 3, i runs 4, wraps to 0 through 3 and sets satisfied at 3, then adds
        // 4, 0 and 1 and leaves mCurrentIndex at 1.
        boolean satisfied = false;// 满足条件了。
        for (int i = from; i < size; i++) {
            Friend contactBean = friendsList.get(i);
            if (satisfied) {
                // Skips a Friend that equals one already collected.
                if (!allFriendList.contains(contactBean)) {
                    allFriendList.add(contactBean);
                }
                if (allFriendList.size() == getFriendCount) {
                    mCurrentIndex = i;
                    return allFriendList;
                }
            }

            if (i == mCurrentIndex) {
                satisfied = true;
            }
            if (i == size - 1) {
                // Setting i to -1 makes the loop's i++ restart at 0, so the scan wraps.
                i = -1;
            }
        }
        // With a non-empty list the wrap keeps the loop going until the return above, so this line
        // is reached only for an empty list.
        return allFriendList;
    }

    /**
     *
     * @return headView
     */
    public View getHeadView() {
        // The same inflated instance is returned on every call, for the caller to add as the list
        // header.
        return mView;
    }

    public interface OnRecommendFriendsItemClickListener {

        /**
         * when user add button click
         * @param user
         */
        void onAddUserClick(Friend user);

        /**
         * when user photo click
         * @param user
         */
        void onUserPhotoClick(Friend user);

    }

    /**
     * setOnRecommendFriendsItemClickListener
     * @param listener
     */
    public void setOnRecommendFriendsItemClickListener(OnRecommendFriendsItemClickListener listener) {
        // Receives slot and add-button clicks; while it is null, both click listeners do nothing.
        mListener = listener;
    }

}
