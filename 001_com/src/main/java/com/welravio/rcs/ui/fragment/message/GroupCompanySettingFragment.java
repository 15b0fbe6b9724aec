/*
 * Shows and edits the settings of one group chat: the member count and up to six avatars, the
 * group name and the user's card, do-not-disturb and pin switches, and actions to add, view or
 * remove members, search or clear history, leave or dissolve the group, and set a group picture.
 * initData reads the group ID and subject from the host activity's intent and starts a
 * CursorLoader over the group-members table. onLoadFinished rebuilds the member lists and then
 * calls refreshAvatars and refreshChairMan, which onResume also calls. Group operations go out
 * through GroupChatControl, and their outcomes come back as event codes to onReceiverNotify. That
 * method dismisses the shared progress dialog and finishes the activity once the user is no longer
 * in the group.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.DealImageActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.photoselector.SelectAlbumPicture;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.view.Switch;
import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.MessageDetailOprationDialog;
import com.welravio.rcs.core.dialog.OprationProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.welravio.rcs.ui.dialog.AlertMessageDialog;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.ManagePersonalCfg;
import com.welravio.rcs.util.ThumbUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.rcs.util.mesage.RcsPhotoData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Serves as its own loader callback for the member query. A single onClick routes every row and
 * button on the screen by view id.
 */
public class GroupCompanySettingFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    /**
     * Kept across getContentView calls so the layout is inflated and wired only once per fragment
     * instance.
     */
    private View mRootView;
    private ActionBar mActionBar;

    // 群人数
    private TextView mMumbersCount;
    /**
     * Opens the contact picker. The number of contacts it can pick is limited by the current size
     * of members.
     */
    private Button mMumbersAdd;
    private View mRLMumbersAvatar;

    private View mRLGroupName;
    private View mRLGroupCard;
    private TextView mGroupName;
    private TextView mGroupCard;
    private ImageView mGroupArrow;

    private View mRLSearchMessage;
    private View mRLDeleteMessage;
    private View mRLGroupManage;
    private View rl_group_message;
    private TextView tvGroupMessageTitle;
    private View rl_group_move;
    private View mRLGroupAvatars;
    private ImageView mIVGroupAvatars;
    private View mRLMumbersCount;
    private Switch mNoMessage;
    private ProgressBar mNoMessageProgress;
    private Switch mTopMessage;

    /**
     * Taken from the GROUP_CHAT_ID intent extra. It filters the loader query, and onReceiverNotify
     * compares it with each event's group so that events for other groups are ignored.
     */
    private String groupID;
    private String groupName;
    private TextView mQuit;

    /**
     * Six slots filled by refreshAvatars in list order, except slot 0, which always shows the
     * photo for chairMan.
     */
    private ImageView[] mAvatars;// 群成员头像

    private View mMemberAll;
    private View mMemberOne;
    private View mMemberTwo;
    private View mMemberThree;
    private View mMemberFour;
    private View mMemberFive;
    private View mMemberSix;
    private View mMemberSeven;

    private String userPhone;
    private String userName;
    private String userCard;

    /**
     * Written by refreshChairMan only when both userName and the stored chairman string are
     * non-empty; otherwise it keeps its previous value. It decides which quit flow runs and which
     * owner-only rows are visible.
     */
    private boolean isChairMan = false;
    /**
     * Members whose status passed the filter in onLoadFinished, with type 48 rows moved to the
     * front. It drives the avatar slots and the displayed count.
     */
    private ArrayList<GroupMember> list = new ArrayList<GroupMember>();
    /**
     * Addresses of the same filtered members in cursor order. Its size caps how many contacts can
     * be added, and it is handed to the add and transfer pickers.
     */
    private ArrayList<String> members = new ArrayList<String>();
    /**
     * Loader id, drawn once when the class loads, so every instance in the process shares it.
     * initData and the transfer result branch both use it.
     */
    public static final int ID = new Random(System.currentTimeMillis()).nextInt();
    private static final String TAG = "GroupSetting";

    /**
     * Request codes that onActivityResult matches to tell which launched screen is returning.
     */
    private static final int REQUEST_CODE_FOR_ADD_MEBER = 100;
    public static final int REQUEST_CODE_FOR_MOD_GROUP_NAME = 103;
    public static final int REQUEST_CODE_FOR_TRANSFER_GROUP = 104;
    public static final int REQUEST_CODE_FOR_MOD_GROUP_CARD = 105;
    public static final int REQUEST_CODE_FOR_DISSOLVE_GROUP = 106;
    public static final int REQUEST_CODE_FOR_GROUP_QR = 107;
    public static final int GROUP_OWNER = 101;
    public static final int GROUP_MEMBER = 102;
    /**
     * True while this screen is in front. It is cleared when the member list fragment opens and
     * set again in onResume. GROUP_ADD_MEMBER_SUCCESS finishes the activity only while it is true.
     */
    private boolean isFinsh = true;
    /**
     * Cached by refreshChairMan. refreshAvatars reads whatever value the last refreshChairMan left
     * here, and both onResume and onLoadFinished call refreshAvatars first, so the initial empty
     * string can reach slot 0.
     */
    String chairMan = "";

    /**
     * One dialog shared by the leave, add-member and dissolve requests. dismissDialog hides it at
     * the start of every onReceiverNotify, whatever the event is.
     */
    private OprationProgressDialog mProgressDialog;

    /**
     * Raw row count of the last cursor, including rows the status filter drops. onLoadFinished
     * uses it to detect an unchanged count. The quit flow dissolves the group when it is 2 or
     * less.
     */
    private int mMemberCount = 0;
    /**
     * Runs on every checked change of mNoMessage, including the programmatic flip after a
     * successful server update in handleNoMessageClick. It logs the event and stores the local
     * silent flag.
     */
    private CompoundButton.OnCheckedChangeListener mCheckListener =

    new CompoundButton.OnCheckedChangeListener() {

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked) {

                // 分享“开启”消息免打扰到有数
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000043");
            } else {
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000044");
            }
            // The local flag is written only for a non-empty group id.
            if (groupID != null && !"".equals(groupID)) {
                ConversationUtils.setSlient(baseActivity, groupID, isChecked);
            }
        }
    };

    /**
     * Unlike mCheckListener, this is attached before the initial setChecked in getContentView.
     * setTop is called without an empty-id check.
     */
    private CompoundButton.OnCheckedChangeListener mTopCheckListener =

    new CompoundButton.OnCheckedChangeListener() {

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked) {
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000048");
            }
            ConversationUtils.setTop(baseActivity, groupID, isChecked);
        }
    };

    /**
     * Chooses camera or gallery by the exact text of the tapped dialog item, so these literals
     * must match the dialog's item labels.
     */
    private MessageDetailOprationDialog.MessageDetailOprationClickListener mOnMessageItemClickListener =

    new MessageDetailOprationDialog.MessageDetailOprationClickListener() {

        public void onClick(String item, int position) {
            if ("拍照".equals(item)) {
                doTakePhoto();
            } else if ("从相册中选择照片".equals(item)) {
                doPickPhotoUserDefinedFromGallery();
            }
        }
    };

    /**
     * Reads the extras only when the host supplies intent info; otherwise groupID stays null and
     * no loader starts.
     */
    @Override
    public void initData() {
        MsgPerformenceLog.start("EnterGroupSetting");
        if (baseActivity.getInfoByIntent() != null) {
            groupID = baseActivity.getInfoByIntent().getExtras().getString("GROUP_CHAT_ID");
            groupName = baseActivity.getInfoByIntent().getExtras()
                    .getString("GROPU_CHAT_SUBJECT");

            userName = UILoginLogic.getLoginUserName();
            userPhone = userName;
            // Normalises the login name to a +86 address for the member lookup. For example,
            // "12345" becomes "+8612345", and "+8612345" is left unchanged. An empty name is left
            // as it is.
            if (!TextUtils.isEmpty(userName) && !userName.startsWith("+86")) {
                userPhone = "+86" + userName;
            }
            userCard = GroupChatUtils.getMemberNumber(baseActivity, groupID, userPhone);
            LogF.d(TAG, "userCard:" + userCard + " userPhone:" + userPhone);
            // A null, empty or single-space card is stored as "" so the card TextView shows
            // nothing.
            if (TextUtils.isEmpty(userCard) || userCard.equals(" ")) {
                userCard = "";
            }
            // The progress dialog exists only after this runs. The loader then queries members
            // with this fragment as its callback.
            initProgressDialog();
            getLoaderManager().initLoader(ID, null, this);

        }
    }

    private void initProgressDialog() {
        mProgressDialog = new OprationProgressDialog(baseActivity, null);
    }

    /**
     * Inflates the title layout attached to fl_title_bar, so the returned view is that container,
     * and the lookups below search inside it. Back simply finishes the host activity.
     */
    public void initTitle(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.action_bar_group_list, (FrameLayout) mRootView
                .findViewById(R.id.fl_title_bar), true);
        ((TextView) view.findViewById(R.id.tv_title)).setText("聊天设置");
        view.findViewById(R.id.iv_add).setVisibility(View.GONE);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                baseActivity.finish();
            }
        });
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds views only on the first call. Later calls return the same tree.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.group_company_set_fragment, container, false);
            initTitle(inflater);
            mMumbersCount = (TextView) mRootView.findViewById(R.id.tv_group_mumbers_count);
            mMumbersAdd = (Button) mRootView.findViewById(R.id.btn_member_add);
            mMumbersAdd.setOnClickListener(this);
            mRLMumbersAvatar = mRootView.findViewById(R.id.rl_mumbers_photo);
            mRLMumbersAvatar.setOnClickListener(this);

            mRLGroupName = mRootView.findViewById(R.id.rl_group_name);
            mGroupName = (TextView) mRootView.findViewById(R.id.tv_group_name);
            // Starts with the subject passed in the intent. onResume replaces it with the name
            // read from the group info.
            mGroupName.setText(groupName);
            mGroupArrow = (ImageView) mRootView.findViewById(R.id.iv_arrow_group_name);

            mRLGroupCard = mRootView.findViewById(R.id.rl_group_card);
            mGroupCard = (TextView) mRootView.findViewById(R.id.tv_group_card);
            mGroupCard.setText(userCard);

            mRLSearchMessage = mRootView.findViewById(R.id.rl_search_message);
            mRLSearchMessage.setOnClickListener(this);
            mRLDeleteMessage = mRootView.findViewById(R.id.rl_delete_message);

            mRLDeleteMessage.setOnClickListener(this);
            mNoMessage = (Switch) mRootView.findViewById(R.id.cb_no_message);
            mNoMessageProgress = (ProgressBar) mRootView.findViewById(R.id.no_message_progress);
            // The stored silent state is applied before the listener is attached, so this initial
            // setChecked logs nothing and writes nothing.
            if (ConversationUtils.isSlient(baseActivity, groupID)) {
                mNoMessage.setChecked(true);
            } else {
                mNoMessage.setChecked(false);
            }
            mNoMessage.setOnCheckedChangeListener(mCheckListener);
            // Returns true for every touch, so the switch never toggles itself. On ACTION_UP a
            // server request starts, and the switch only flips when the server reports success.
            mNoMessage.setOnTouchListener(new View.OnTouchListener() {
                
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        handleNoMessageClick();
                    }
                    return true;
                }
            });
            
            mTopMessage = (Switch) mRootView.findViewById(R.id.cb_top_message);
            mTopMessage.setOnCheckedChangeListener(mTopCheckListener);
            if (ConversationUtils.isTop(baseActivity, groupID)) {
                mTopMessage.setChecked(true);
            } else {
                mTopMessage.setChecked(false);
            }

            mRLGroupManage = mRootView.findViewById(R.id.rl_group_manage);
            mRLGroupManage.setOnClickListener(this);

            rl_group_message = mRootView.findViewById(R.id.rl_group_message);
            rl_group_message.setOnClickListener(this);
            // Hidden until refreshChairMan shows it for the group owner.
            rl_group_message.setVisibility(View.GONE);
            tvGroupMessageTitle = ((TextView) mRootView.findViewById(R.id.rl_group_message_title));

            mRLGroupAvatars = mRootView.findViewById(R.id.rl_group_avatars);
            mRLGroupAvatars.setOnClickListener(this);
            mIVGroupAvatars = (ImageView) mRootView.findViewById(R.id.iv_group_avatars);

            mQuit = (TextView) mRootView.findViewById(R.id.tv_quit_group);
            mQuit.setOnClickListener(this);

            // Badge shown or hidden by refreshAvatars depending on whether list is empty.
            imageMaster = (TextView) mRootView.findViewById(R.id.iv_group_member_set_master);

            // Exactly six slots. mMemberSeven has no avatar slot and no click listener.
            mAvatars = new ImageView[6];
            mAvatars[0] = (ImageView) mRootView.findViewById(R.id.iv_group_member_one);
            mAvatars[1] = (ImageView) mRootView.findViewById(R.id.iv_group_member_two);
            mAvatars[2] = (ImageView) mRootView.findViewById(R.id.iv_group_member_three);
            mAvatars[3] = (ImageView) mRootView.findViewById(R.id.iv_group_member_four);
            mAvatars[4] = (ImageView) mRootView.findViewById(R.id.iv_group_member_five);
            mAvatars[5] = (ImageView) mRootView.findViewById(R.id.iv_group_member_six);
            mMemberAll = mRootView.findViewById(R.id.ll_group_members);
            mMemberAll.setOnClickListener(this);
            mMemberOne = mRootView.findViewById(R.id.rl_group_member_one);
            mMemberOne.setOnClickListener(this);
            mMemberTwo = mRootView.findViewById(R.id.rl_group_member_two);
            mMemberTwo.setOnClickListener(this);
            mMemberThree = mRootView.findViewById(R.id.rl_group_member_three);
            mMemberThree.setOnClickListener(this);
            mMemberFour = mRootView.findViewById(R.id.rl_group_member_four);
            mMemberFour.setOnClickListener(this);
            mMemberFive = mRootView.findViewById(R.id.rl_group_member_five);
            mMemberFive.setOnClickListener(this);

            mMemberSix = mRootView.findViewById(R.id.rl_group_member_six);
            mMemberSix.setOnClickListener(this);
            mMemberSeven = mRootView.findViewById(R.id.rl_group_member_seven);
            rl_group_move = mRootView.findViewById(R.id.rl_group_remove);
            rl_group_move.setOnClickListener(this);

        }
        // A cached root may still be attached to the container from an earlier view creation.
        // Adding a view that already has a parent throws IllegalStateException, so it is detached
        // first.
        ViewGroup p = (ViewGroup) mRootView.getParent();
        if (p != null) {
            p.removeView(mRootView);
        }

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        groupName = GroupChatUtils.getGroupInfo(baseActivity, groupID).getPerson();
        mGroupName.setText(groupName);
        refreshAvatars();
        refreshChairMan();
        isFinsh = true;
        MsgPerformenceLog.end("EnterGroupSetting");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Routes each click by view id. The member header, the avatar strip and member rows one to
     * five all open the same member list screen.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.rl_mumbers_photo || v.getId() == R.id.ll_group_members
                || v.getId() == R.id.rl_group_member_one || v.getId() == R.id.rl_group_member_two
                || v.getId() == R.id.rl_group_member_three || v.getId() == R.id.rl_group_member_four
                || v.getId() == R.id.rl_group_member_five) {
            Bundle bundle = new Bundle();
            bundle.putString("GROUP_CHAT_ID", groupID);
            baseActivity.startFragmentForResult(GroupMemberFragment.class.getName(), bundle, 0,
                    this);
            // Prevents a later GROUP_ADD_MEMBER_SUCCESS from finishing the host while the member
            // list screen is open.
            isFinsh = false;
        } else if (v.getId() == R.id.btn_member_add) {
            // 点击+号
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000037");
            // The group is capped at 1000 members and one pick at 500. For example, 620 members
            // allows 1000-620=380 picks, and 200 members allows min(800,500)=500.
            if (members.size() < 1000) {
                Intent intent = ContactSelectActivity.createIntentForAddToGroup(baseActivity,
                        members, true, true, false);
                int maxNum = 500;
                intent.putExtra("MAX_CONTACT_COUNT", 1000 - members.size() <= maxNum ? 1000 - members
                        .size() : maxNum);
                intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
                intent.putExtra("IS_STRANGER_ADD", true);
                baseActivity.startActivityForResult(intent, REQUEST_CODE_FOR_ADD_MEBER, this);
            } else {
                ToastHelper.makeText(baseActivity, "已达群成员人数上限", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.rl_group_name || v.getId() == R.id.rl_group_card) {
            // 群名称和群名片在此不可点击
        } else if (v.getId() == R.id.rl_search_message) {
            // 点击搜索聊天记录
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000041");

            Bundle b = new Bundle();
            b.putInt("ACTIVITY_ANIMATION_TYPE", -1);

            // Search is scoped by the address held statically in GroupChatFragment, not by
            // groupID.
            b.putString("address", GroupChatFragment.getAddress());
            b.putInt("extra_converstion_type", 1);
            baseActivity.startFragment(MessageSearchFragment.class.getName(), b);

        } else if (v.getId() == R.id.rl_delete_message) {
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000042");
            deleteMsgDialog();

        } else if (v.getId() == R.id.tv_quit_group) {
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000045");

            // The owner cannot simply leave. With 2 or fewer loaded rows the group is dissolved;
            // otherwise, after confirming, ownership must first be transferred through
            // toGroupMember.
            if (isChairMan) {
                if (mMemberCount <= 2) {
                    dissolve();
                } else {
                    AlertMessageDialog dialog = new AlertMessageDialog(baseActivity,
                            getString(R.string.quit_group), getString(R.string.quit_group_tips),
                            "退出", getString(R.string.cancel));

                    dialog.setOnPositiveClickListener(new AlertMessageDialog.PositiveClickListener() {

                        public void onClick() {
                            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000047");
                            toGroupMember();
                        }
                    });
                    dialog.setOnNegativeClickListener(new AlertMessageDialog.NegativeClickListener() {

                        public void onClick() {
                            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000046");

                        }
                    });
                    dialog.show();
                }
            } else {
                AlertMessageDialog dialog = new AlertMessageDialog(baseActivity,
                        getString(R.string.quit_group), getString(R.string.quit_member_tips), "退出",
                        getString(R.string.cancel));

                dialog.setOnPositiveClickListener(new AlertMessageDialog.PositiveClickListener() {

                    public void onClick() {
                        YoushuUtil.onEventVersionNew(baseActivity, "msg", "000047");

                        // The dialog stays up until onReceiverNotify receives the leave outcome.
                        mProgressDialog.show();
                        GroupChatControl.rcsImSessLeave(groupID);
                    }
                });
                dialog.setOnNegativeClickListener(new AlertMessageDialog.NegativeClickListener() {

                    public void onClick() {
                        YoushuUtil.onEventVersionNew(baseActivity, "msg", "000046");
                    }
                });
                dialog.show();
            }
        } else if (v.getId() == R.id.rl_group_manage) {
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000049");

            Bundle bundle = new Bundle();
            bundle.putString("GROUP_CHAT_ID", groupID);
            bundle.putString("groupName", groupName);
            // GroupManageFragment reports a dissolve back through this request code, which
            // onActivityResult handles.
            baseActivity.startFragmentForResult(GroupManageFragment.class.getName(), bundle,
                    REQUEST_CODE_FOR_DISSOLVE_GROUP, this);

        } else if (v.getId() == R.id.rl_group_avatars) {
            Bundle bundle = new Bundle();
            bundle.putString("GROUP_CHAT_ID", groupID);
            bundle.putString("groupName", groupName);
            bundle.putString("address", userPhone);
            // The QR screen gets the user's +86 address under the "address" key.
            baseActivity.startFragmentForResult(GroupQrFragment.class.getName(), bundle,
                    REQUEST_CODE_FOR_GROUP_QR, this);
        } else if (v.getId() == R.id.rl_group_message) {
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000064");

            Bundle b = new Bundle();
            b.putInt("ACTIVITY_ANIMATION_TYPE", -1);

            // Opened only when the row is clickable; refreshChairMan turns clicks off for some
            // owners.
            b.putString("address", GroupChatFragment.getAddress());
            b.putString("groupName", groupName);
            baseActivity.startFragment(GroupMessageFragment.class.getName(), b);
        } else if (v.getId() == R.id.rl_group_remove) {

            Bundle bundle = new Bundle();
            bundle.putString("GROUP_CHAT_ID", groupID);
            // Uses request code 0, like the member list screen, so onActivityResult takes no
            // action when it returns.
            baseActivity.startFragmentForResult(GroupMemberRemoveFragment.class.getName(), bundle,
                    0, this);

        }
    }

    /**
     * Confirms and then requests dissolution. The progress dialog is shown before the network
     * check, so the offline path must dismiss it itself.
     */
    private void dissolve() {
        AlertMessageDialog dialog = new AlertMessageDialog(baseActivity, "退出群", "退群后,此群将解散",
                "解散", getString(R.string.cancel));

        dialog.setOnPositiveClickListener(new AlertMessageDialog.PositiveClickListener() {

            public void onClick() {
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000047");

                mProgressDialog.show();
                if (!AndroidUtil.isNetworkConnected(baseActivity)) {

                    ToastHelper.makeText(baseActivity, "解散群失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    dismissDialog();

                } else {
                    GroupChatControl.rcsImSessDissolve(groupID);
                }
            }
        });
        dialog.setOnNegativeClickListener(new AlertMessageDialog.NegativeClickListener() {

            public void onClick() {
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000046");
            }
        });
        dialog.show();
    }

    /**
     * Null-safe because the dialog is created only when initData found intent info.
     */
    private void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Requires a network connection and a login state of 2; otherwise it only shows a toast and
     * the switch is unchanged. It sends the opposite of the current state: a checked switch sends
     * "off".
     */
    private void handleNoMessageClick() {
        if (!AndroidUtil.isNetworkConnected(baseActivity)) {
            Toast.makeText(baseActivity, R.string.network_status_error_toast, Toast.LENGTH_SHORT)
                    .show();
            
        } else if (AccountManager2.getInstance().getLoginState(baseActivity) != 2) {
            Toast.makeText(baseActivity, R.string.unlogin, Toast.LENGTH_SHORT).show();
            
        } else {
            // Swaps the switch for a spinner and disables it, so no second request starts while
            // one is pending.
            mNoMessage.setEnabled(false);
            mNoMessage.setVisibility(View.GONE);
            mNoMessageProgress.setVisibility(View.VISIBLE);
            ManagePersonalCfg instance = ManagePersonalCfg.getInstance(baseActivity);
            String dndString = mNoMessage.isChecked() ? "off" : "on";
            instance.updateGroupMessageDnd(groupID, groupName, dndString,
                    new ManagePersonalCfg.UiCallback() {

                        public void onResult(final boolean success, int rspCode) {
                            // The result may arrive on another thread, so the view changes are
                            // posted to the UI thread.
                            baseActivity.runOnUiThread((new Runnable() {

                                public void run() {

                                    mNoMessage.setEnabled(true);
                                    mNoMessage.setVisibility(View.VISIBLE);
                                    mNoMessageProgress.setVisibility(View.GONE);
                                    if (success) {
                                        // Flipping the switch here fires mCheckListener, which
                                        // saves the new local silent flag. On failure the switch
                                        // keeps its old state.
                                        mNoMessage.setChecked(!mNoMessage.isChecked());
                                    } else {
                                        Toast.makeText(baseActivity,
                                                R.string.update_settings_failed, Toast.LENGTH_SHORT)
                                                .show();
                                    }

                                }
                            }));

                        }
                    });
        }

    }

    /**
     * Resolved once when the class loads. Camera captures are written under DCIM/Camera on
     * external storage.
     */
    private static final File PHOTO_DIR = new File(
            Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    private File mCurrentPhotoFile;
    private TextView imageMaster;

    /**
     * 拍照并请求裁剪
     */
    protected void doTakePhoto() {
        if (ApplicationUtils.isExternalStorageAvailable()) {
            try {
                // Launch camera to take photo
                mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
                Intent intent = getTakePickIntent(mCurrentPhotoFile);
                startActivityForResult(intent, 3024);
            } catch (ActivityNotFoundException e) {
                ToastHelper.makeTextByRes(baseActivity, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            ToastHelper.makeText(baseActivity, "SD卡不可用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Constructs an intent for capturing a photo and storing it in a temporary
     * file.
     */
    public static Intent getTakePickIntent(File f) {
        // 设置裁剪的大小
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // EXTRA_OUTPUT makes the camera save the full image to the given file instead of returning
        // only a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        intent.putExtra("outputX", 1024);
        intent.putExtra("outputY", 1024);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        return intent;
    }

    /**
     * Names files IMG_ followed by the 24-hour time to the second, with the IMG literal quoted in
     * the pattern. Two captures within the same second get the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 从相册选择图片
     */
    private void doPickPhotoUserDefinedFromGallery() {
        // Launch picker to choose photo
        Intent intent = new Intent(baseActivity, SelectAlbumPicture.class);
        intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);

        // Uses 3021, the same code the camera path uses for DealImageActivity, so both sources end
        // in one handling branch.
        startActivityForResult(intent, 3021);
    }

    /**
     * Takes the user's own address out of members so the transfer picker cannot offer the user.
     * Unlike initData, it checks for +86 with contains and has no empty check.
     */
    private void toGroupMember() {
        String userName = UILoginLogic.getLoginUserName();
        String userNamep = userName;
        if (!userName.contains("+86")) {
            userNamep = "+86" + userName;
        }
        members.remove(userNamep);
        Intent intent = ContactSelectActivity.createIntentForTransferGroup(baseActivity, groupID,
                members, false, false);
        // If the transfer screen reports it is finished, the result branch leaves the group and
        // reloads members.
        baseActivity.startActivityForResult(intent, REQUEST_CODE_FOR_TRANSFER_GROUP, this);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Each branch is chosen by request code, except the transfer branch below.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_ADD_MEBER) {
            if (!AndroidUtil.isNetworkConnected(getActivity())) {
                Toast.makeText(getActivity(),
                        getActivity().getString(R.string.network_status_error_toast),
                        Toast.LENGTH_SHORT).show();
            } else {
                // The chosen numbers come from the SelectedContactsData singleton, not from the
                // intent; data only has to be non-null.
                if (data != null) {
                    StringBuilder sb = new StringBuilder();

                    java.util.List<BaseContact> tmp = SelectedContactsData.getInstance()
                            .getSelectContacts(true);
                    for (BaseContact contact : tmp) {
                        String tmpString = contact.getNumber();
                        // A contact with no number still adds a separator. For example, numbers
                        // "a", null and "b" build "a;;b;", which becomes "a;;b" after the last
                        // character is removed.
                        if (TextUtils.isEmpty(tmpString)) {
                            tmpString = "";
                        }
                        new RecipientItem().setNumber(contact.getNumber());
                        sb.append(tmpString + ";");
                    }

                    // Removes the trailing semicolon. The guard keeps an empty selection from
                    // reaching deleteCharAt(-1).
                    if (sb.length() >= 1) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    String numbers = sb.toString().trim();
                    GroupChatControl.rcsImSessAddPartp(groupID, numbers);
                    // Dismissed when the add outcome arrives in onReceiverNotify.
                    mProgressDialog.show();
                }
            }
        } else if (requestCode == REQUEST_CODE_FOR_MOD_GROUP_NAME) {
            if (data != null) {
                String subject = data.getStringExtra("GROPU_CHAT_SUBJECT");
                // An empty returned subject leaves both the field and the label unchanged.
                if (!TextUtils.isEmpty(subject)) {
                    groupName = subject;
                    mGroupName.setText(subject);
                }
            }
        } else if (resultCode == REQUEST_CODE_FOR_TRANSFER_GROUP) {

            if (data != null) {
                // Ownership has been handed over, so the user leaves. Restarting the loader reruns
                // the member query.
                boolean isFinish = data.getBooleanExtra("isfinish", false);
                if (isFinish) {
                    GroupChatControl.rcsImSessLeave(groupID);
                    getLoaderManager().restartLoader(ID, null, this);
                }
            }

        } else if (requestCode == REQUEST_CODE_FOR_MOD_GROUP_CARD) {

            if (data != null) {
                String nickName = data.getStringExtra("GROUP_CHAT_DISPLAY_NAME");
                // Unlike the name branch, an empty string is accepted here; only null is ignored.
                if (nickName != null) {
                    userCard = nickName;
                    mGroupCard.setText(userCard);
                }
            }

        } else if (requestCode == REQUEST_CODE_FOR_DISSOLVE_GROUP) {
            if (data != null) {
                boolean isFinish = data.getBooleanExtra("isfinish", false);
                if (isFinish) {
                    // Removes the group locally, drops its cached conversation and returns result
                    // 50 with isFinish=true to the host before finishing.
                    GroupChatUtils.exit(baseActivity, groupID);
                    ConvCache.get().remove(groupID);
                    Intent intent = new Intent();
                    intent.putExtra("isFinish", true);
                    baseActivity.setResult(50, intent);
                    baseActivity.finish();
                    ToastHelper.makeText(baseActivity, "已成功解散群", Toast.LENGTH_SHORT).show();

                }
            }
        } else if (requestCode == 3024) {

            // Continues only if the camera actually wrote the file. Its result is launched with
            // 3021, so the processed image is handled by the branch below.
            if (mCurrentPhotoFile.isFile()) {

                Intent intent = new Intent(baseActivity, DealImageActivity.class);
                intent.putExtra("path", mCurrentPhotoFile.getAbsolutePath());
                startActivityForResult(intent, 3021);
            }

        } else if (requestCode == 3021) {

            // Reads the processed picture. It saves a JPEG at quality 60 to Rcs/temp/<groupID>,
            // shows a circular copy and then deletes the temporary images.
            Bitmap bit = MyProfileUtils.getLocalHeadPortrait();
            if (bit != null) {
                String PhotoPath = Environment.getExternalStorageDirectory().getPath()
                        + "/Rcs/temp/"
                        + groupID;
                File path = new File(PhotoPath);
                boolean b = ThumbUtils.writeBitmapToFile(bit,
                        Bitmap.CompressFormat.JPEG,
                        60,
                        path);
                System.out.println("GroupSettingFragmentPath:" + path + " b:" + b);
                Bitmap p = ApplicationUtils.getCroppedBitmap(bit, true);
                mIVGroupAvatars.setImageBitmap(p);

                MyProfileUtils.deleteLocalHeadPortrait();
                // The original is recycled only when cropping returned a different bitmap, because
                // the cropped one is still on screen.
                if (bit != null && p != bit) {
                    bit.recycle();
                }
                File f = new File(MyProfileUtils.strPath + "editImage.jpg");
                if (f.exists()) {
                    f.delete();
                }
            }

        }

    }

    /**
     * Subscribes to the group event codes handled in onReceiverNotify, so their outcomes reach
     * this fragment.
     */
    @Override
    public void registerObserver() {

        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_QUIT_SUCCESS, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_QUIT_ERROR, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_QUIT_FAILED, this);

        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_INVITE_NOTIFY, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_INVITE_FAILED, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_ADD_MEMBER_SUCCESS, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_ADD_MEMBER_FAILED, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.MODIFY_CHAIRMAN_SUCCESS, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.MODIFY_CHAIRMAN_FAILED, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_TIMEOUT, this);

        ObserverRegistry.getInstance().register(LogicEventCodes.NETWORK_UNAVAILABLE, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.UNKNOWN_ERROR, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_MEMBER_NOTIFY, this);

        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_INFO_NOTIFY, this);

        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_DISSOLVE_SUCCESS, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_DISSOLVE_FAILED, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_MEMBER_LEFT, this);

        LogF.d(TAG, "registerObserver---------------------");

    }

    @Override
    public void onReceiverNotify(int code, Object result, int arg2) {

        dismissDialog();

        Intent data = (Intent) result;
        String groupId = data.getStringExtra("GROUP_CHAT_ID");

        if (!this.groupID.equals(groupId)) {
            return;
        }
        if (code == LogicEventCodes.GROUP_QUIT_FAILED || code == LogicEventCodes.GROUP_QUIT_ERROR) {
            ToastHelper.makeText(baseActivity, "退出群失败", Toast.LENGTH_SHORT).show();

        } else if (code == LogicEventCodes.GROUP_QUIT_SUCCESS) {
            // 主动退出群
            final String chatId = groupId;
            // Local cleanup runs on a background thread. The cache removal, the result and finish
            // run right away on the calling thread.
            new Thread(new Runnable() {

                public void run() {
                    GroupChatUtils.exit(baseActivity, chatId);
                }
            }).start();

            ConvCache.get().remove(groupID);
            Intent intent = new Intent();
            intent.putExtra("isFinish", true);
            // Uses the same result code 50 and isFinish extra as the dissolve branch in
            // onActivityResult.
            baseActivity.setResult(50, intent);
            baseActivity.finish();
            ToastHelper.makeText(baseActivity, "已成功退出群", Toast.LENGTH_SHORT).show();

        } else if (code == LogicEventCodes.GROUP_INVITE_FAILED) {
            ToastHelper.makeText(baseActivity, "邀请失败", Toast.LENGTH_SHORT).show();
        } else if (code == LogicEventCodes.GROUP_ADD_MEMBER_SUCCESS) {
            // 成功群成员刷新
            if (isFinsh) {
                baseActivity.finish();
            }
        } else if (code == LogicEventCodes.GROUP_ADD_MEMBER_FAILED) {
            String error = "邀请失败";
            // A missing STATE_CODE gives -1 and the generic message. Only the two listed codes
            // pick a more specific text.
            int stateCode = data.getIntExtra("STATE_CODE", -1);
            if (stateCode == 59922) {
                error = "对方加入的群数量已达上限";
            } else if (stateCode == 59919) {

                error = "群成员已满";
            }
            ToastHelper.makeText(baseActivity, error, Toast.LENGTH_SHORT).show();
        } else if (code == LogicEventCodes.MODIFY_CHAIRMAN_SUCCESS) {
            // 转让成功
            LogF.d(TAG, "MODIFY_CHAIRMAN_SUCCESS");

        } else if (code == LogicEventCodes.MODIFY_CHAIRMAN_FAILED) {
            // 转让群主失败
            int stateCode = data.getIntExtra("STATE_CODE", -1);
            String toastString = "转让群主失败";
            // Any other STATE_CODE, including a missing one, keeps the generic transfer failure
            // text.
            if (stateCode == 59923) {
                toastString = "对方管理的群数量已达上限";
            }
            ToastHelper.makeText(baseActivity, toastString, Toast.LENGTH_SHORT).show();
            LogF.d("GroupSettingFragment", "  814 onReceiverNotify:" + code);
        } else if (code == LogicEventCodes.SERVER_CANCELED) {

            // 服务异常
            ToastHelper.makeText(baseActivity, "服务器canceled", Toast.LENGTH_SHORT).show();
        } else if (code == LogicEventCodes.SERVER_REJECTED) {

            // 服务异常
            ToastHelper.makeText(baseActivity, "服务器rejected", Toast.LENGTH_SHORT).show();
        } else if (code == LogicEventCodes.NETWORK_UNAVAILABLE) {
            // 当前网络不可用
            ToastHelper.makeText(baseActivity, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        } else if (code == LogicEventCodes.GROUP_TIMEOUT) {
            // 群超时
            ToastHelper.makeText(baseActivity, "群超时", Toast.LENGTH_SHORT).show();
        } else if (code == LogicEventCodes.UNKNOWN_ERROR) {
            ToastHelper.makeText(baseActivity, "未知错误", Toast.LENGTH_SHORT).show();

        } else if (code == LogicEventCodes.GROUP_DISSOLVE_SUCCESS) {
            // 主动解散群
            final String chatId = groupId;
            new Thread(new Runnable() {

                public void run() {
                    GroupChatUtils.exit(baseActivity, chatId);
                }
            }).start();
            ConvCache.get().remove(groupID);
            Intent intent = new Intent();
            intent.putExtra("isFinish", true);
            baseActivity.setResult(50, intent);
            baseActivity.finish();
            ToastHelper.makeText(baseActivity, "已成功解散群", Toast.LENGTH_SHORT).show();

        } else if (code == LogicEventCodes.GROUP_DISSOLVE_FAILED) {
            ToastHelper.makeText(baseActivity, "解散群失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (code == LogicEventCodes.GROUP_MEMBER_LEFT) {
            // 关闭界面
            final String chatId = groupId;
            new Thread(new Runnable() {

                public void run() {
                    GroupChatUtils.exit(baseActivity, chatId);
                }
            }).start();
            ConvCache.get().remove(groupID);
            Intent intent = new Intent();
            intent.putExtra("isFinish", true);
            baseActivity.setResult(50, intent);
            baseActivity.finish();

        }

    }

    /**
     * Queries the member rows of this group, newest _id first. String.valueOf turns a null groupID
     * into the text "null".
     */
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {

        Uri build = Conversations.GroupMembers.CONTENT_URI;
        // onLoadFinished reads these columns by position 0 to 5, so their order here must not
        // change.
        return new CursorLoader(getActivity(),
                build,
                new String[] {
                        "_id",
                        "address",
                        "group_id",
                        "person",
                        "status",
                        "type",

                }, "group_id=?", new String[] {
                        String.valueOf(this.groupID)
                },
                "_id desc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        LogF.d(TAG, "onLoadFinished>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>start");

        // Counts every row, including those the status filter below drops.
        int i = cursor.getCount();
        // When the count is unchanged and the user is the chairman, the rebuild is skipped. For
        // example, 5 rows before and after for an owner returns early, while a non-owner always
        // rebuilds.
        if (mMemberCount == i) {
            String mChairMan = GroupChatUtils.getChairMan(baseActivity, groupID);
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(mChairMan)
                    && mChairMan.contains(userName)) {

                return;

            }

        } else {
            mMemberCount = i;
        }
        // Both lists are cleared and refilled on every rebuild, so removed members do not linger.
        list.clear();
        members.clear();
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            String address = cursor.getString(1);
            String group = cursor.getString(2);
            String person = cursor.getString(3);
            int status = cursor.getInt(4);
            int type = cursor.getInt(5);
            // Only rows with status 4 or 2 become members. Other rows count toward mMemberCount
            // but are not shown.
            if (status == 4
                    || status == 2) {
                GroupMember member = new GroupMember();
                member.setAddress(address);
                member.setPerson(person);
                Log.d("GroupSetting", "person:" + person);
                member.setType(type);
                member.setStatus(status);
                // 群主排在第一位
                if (type == 48) {
                    list.add(0, member);
                } else {
                    list.add(member);
                }
                members.add(address);
            }
        }
        // refreshChairMan runs after refreshAvatars, so its visibility choice for mMemberSix is
        // the one that stays.
        refreshAvatars();
        refreshChairMan();

        // The shown count never drops below 1. An empty filtered list displays 1.
        i = list.size();
        if (i == 0) {
            i = 1;
        }
        mMumbersCount.setText(getString(R.string.mass_contact_num, i));

        LogF.d(TAG, "onLoadFinished>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>end");

    }

    /**
     * Reads the stored chairman and treats the user as owner when that string contains the login
     * name. The owner sees the group message and remove-member rows.
     */
    private void refreshChairMan() {

        chairMan = GroupChatUtils.getChairMan(baseActivity, groupID);
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(chairMan)) {
            isChairMan = chairMan.contains(userName);
        }
        if (isChairMan) {
            rl_group_message.setVisibility(View.VISIBLE);
            rl_group_move.setVisibility(View.VISIBLE);
            // For an owner whose number fails isCMCCMobileByNumber, the group message row stays
            // visible but is not clickable, and its title is drawn in opaque grey.
            if (!AndroidUtil.isCMCCMobileByNumber(userName)) {

                rl_group_message.setClickable(false);
                tvGroupMessageTitle.setTextColor(0xff999999);

            }
            // The owner gets the seventh slot in place of the sixth; other members get the
            // reverse.
            mMemberSeven.setVisibility(View.VISIBLE);
            mMemberSix.setVisibility(View.GONE);
        } else {
            rl_group_message.setVisibility(View.GONE);
            rl_group_move.setVisibility(View.GONE);
            mMemberSeven.setVisibility(View.GONE);
            mMemberSix.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws avatar slots from list. An empty list blanks all six slots, puts a default image in
     * slot 0 and hides the badge.
     */
    private void refreshAvatars() {
        int length = list.size();
        if (length == 0) {
            for (int i = 0; i < mAvatars.length; i++) {

                mAvatars[i].setImageBitmap(null);
            }
            mAvatars[0].setImageResource(R.drawable.multi_call_head_01);
            imageMaster.setVisibility(View.GONE);

        } else {
            imageMaster.setVisibility(View.VISIBLE);
            String mAddress;
            for (int i = 0; i < length; i++) {

                // Stops at index 5 to stay within the six-element mAvatars array.
                if (i <= 5) {

                    // Slot 0 loads the photo for the stored chairman string rather than
                    // list.get(0).
                    if (i == 0) {
                        mAddress = chairMan;
                    } else {
                        mAddress = list.get(i).getAddress();
                    }
                    RcsMsgUtil.loadPhoto(new RcsPhotoData.Builder(mAvatars[i], mAddress).build());

                } else {
                    break;
                }

            }
            // Shows one row per member up to five. For example, 3 members show rows one to three
            // and hide four to six.
            switch (length) {
                case 1:
                    mMemberOne.setVisibility(View.VISIBLE);
                    mMemberTwo.setVisibility(View.GONE);
                    mMemberThree.setVisibility(View.GONE);
                    mMemberFour.setVisibility(View.GONE);
                    mMemberFive.setVisibility(View.GONE);
                    mMemberSix.setVisibility(View.GONE);
                    break;
                case 2:
                    mMemberOne.setVisibility(View.VISIBLE);
                    mMemberTwo.setVisibility(View.VISIBLE);
                    mMemberThree.setVisibility(View.GONE);
                    mMemberFour.setVisibility(View.GONE);
                    mMemberFive.setVisibility(View.GONE);
                    mMemberSix.setVisibility(View.GONE);
                    break;
                case 3:
                    mMemberOne.setVisibility(View.VISIBLE);
                    mMemberTwo.setVisibility(View.VISIBLE);
                    mMemberThree.setVisibility(View.VISIBLE);
                    mMemberFour.setVisibility(View.GONE);
                    mMemberFive.setVisibility(View.GONE);
                    mMemberSix.setVisibility(View.GONE);
                    break;
                case 4:
                    mMemberOne.setVisibility(View.VISIBLE);
                    mMemberTwo.setVisibility(View.VISIBLE);
                    mMemberThree.setVisibility(View.VISIBLE);
                    mMemberFour.setVisibility(View.VISIBLE);
                    mMemberFive.setVisibility(View.GONE);
                    mMemberSix.setVisibility(View.GONE);
                    break;
                case 5:
                    mMemberOne.setVisibility(View.VISIBLE);
                    mMemberTwo.setVisibility(View.VISIBLE);
                    mMemberThree.setVisibility(View.VISIBLE);
                    mMemberFour.setVisibility(View.VISIBLE);
                    mMemberFive.setVisibility(View.VISIBLE);
                    mMemberSix.setVisibility(View.GONE);
                    break;
                // Reached only for 6 or more members, since an empty list takes the branch above.
                // All six rows are shown.
                default:
                    mMemberOne.setVisibility(View.VISIBLE);
                    mMemberTwo.setVisibility(View.VISIBLE);
                    mMemberThree.setVisibility(View.VISIBLE);
                    mMemberFour.setVisibility(View.VISIBLE);
                    mMemberFive.setVisibility(View.VISIBLE);
                    mMemberSix.setVisibility(View.VISIBLE);
                    break;
            }

        }

    }

    /**
     * Nothing to release: onLoadFinished copies each row into list and members and keeps no
     * reference to the cursor.
     */
    public void onLoaderReset(Loader<Cursor> arg0) {

    }

    /**
     * 提示框，清空消息
     */
    private void deleteMsgDialog() {

        DeleteOprationDialog dialog = new DeleteOprationDialog(baseActivity,
                getString(R.string.delete_chat_content),
                getString(R.string.group_delete_message_confirm));

        DeleteOprationDialog.DeleteOprationClickListener listener = new DeleteOprationDialog.DeleteOprationClickListener() {

            @Override
            public void onClick() {
                GroupChatUtils.deleteGroupChatMessage(baseActivity, groupID);
                ToastHelper.show(baseActivity, "已清空");
            }
        };

        dialog.setPositiveName(getString(R.string.remove_all_message_text));
        dialog.setOnDeleteClickListener(listener);
        dialog.show();
    }
}
