/*
 * Lists the removable members of one group and lets the user pick some and remove them. initData
 * reads the group id and starts a CursorLoader over the group-members table. onLoadFinished turns
 * the rows into GroupMember entries in the list the adapter shows, and switches to edit mode as
 * soon as any member qualifies. In edit mode, item clicks and the select-all button change the
 * adapter's selection, and updateEditLayout keeps the delete button and the select-all label in
 * step with the selected count. Pressing delete joins the selected addresses and, after
 * confirmation, calls GroupChatControl.rcsImSessEplPartU; the registered result events close the
 * progress dialog and either go back or show a failure toast.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.adapter.message.GroupMemberRemoveAdapter;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.welravio.rcs.ui.dialog.AlertMessageDialog;
import com.obvalin.onlinehall.view.ProgressDialogF;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 移出群成员
 */
public class GroupMemberRemoveFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    /**
     * Loader id drawn once per class load from a Random seeded with the current time, so it stays
     * fixed for the life of the process; it is the id passed to initLoader.
     */
    public static final int ID = new Random(System
            .currentTimeMillis()).nextInt();
    private ListView mListView;
    private GroupMemberRemoveAdapter mAdapter;
    /**
     * Backing data handed to the adapter in initView; onLoadFinished clears and refills it in
     * place and then calls notifyDataSetChanged.
     */
    private ArrayList<GroupMember> list = new ArrayList<GroupMember>();
    /**
     * True while selecting. Item clicks change the selection only when it is set, and
     * onLoadFinished ignores new cursors while it is set, so the rows under the selection do not
     * shift.
     */
    private boolean bEditMode = false;
    /**
     * Select-all toggle; tv_all flips it, but updateEditLayout then recomputes it from the
     * adapter's counts.
     */
    private boolean bAll = false;

    private TextView mButtonDelete;
    private LinearLayout mNoRemove;
    private ProgressDialogF mProgressDialog;

    private String sGroupId;

    private View mRootView;
    private ActionBar mActionBar;
    private TextView mActionBarTitle, mActionBarTitleEdit, mActionBarCancle, mActionBarAll;
    private ImageView mActionBarBack, mActionBarEdit;

    @Override
    public void initData() {

        // The group id has to be set before initLoader, because onCreateLoader uses it as the
        // query argument.
        sGroupId = baseActivity.getInfoByIntent().getExtras().getString("GROUP_CHAT_ID");

        getLoaderManager().initLoader(ID, null, this);

        initProgressDialog();
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // Inflated only once, and the title bar is built only on that first pass; the cached view
        // is detached from any old parent before it is returned again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.group_member_remove_fragment, null);
            initView();
            initActionBar(inflater);
        }
        ViewGroup parent = ((ViewGroup) mRootView.getParent());
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    public void initActionBar(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.action_bar_group_member_remove,
                (FrameLayout) mRootView.findViewById(R.id.fl_title_bar), true);

        mActionBarBack = (ImageView) view.findViewById(R.id.iv_back);
        mActionBarBack.setOnClickListener(this);
        mActionBarCancle = (TextView) view.findViewById(R.id.tv_cancel);
        mActionBarCancle.setText("取消");
        mActionBarCancle.setOnClickListener(this);
        mActionBarAll = (TextView) view.findViewById(R.id.tv_all);
        mActionBarAll.setText("全选");
        mActionBarAll.setOnClickListener(this);
        mActionBarEdit = (ImageView) view.findViewById(R.id.iv_edit);
        mActionBarEdit.setOnClickListener(this);
        mActionBarTitle = (TextView) view.findViewById(R.id.tv_title);
        mActionBarTitleEdit = (TextView) view.findViewById(R.id.tv_title_edit);
    }

    private void dismissDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 初始化progressDailog
     */
    private void initProgressDialog() {
        // Indeterminate and not closable by touching outside, so it stays up until dismissDialog
        // runs on a result event.
        mProgressDialog = new ProgressDialogF(baseActivity);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.progress_common_hint_waiting));
    }

    private void initView() {
        mListView = (ListView) mRootView.findViewById(R.id.lv_group_members);
        // The adapter wraps the same list field that onLoadFinished fills.
        mAdapter = new GroupMemberRemoveAdapter(getActivity(), list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(onItemClickListener);
        mButtonDelete = (TextView) mRootView.findViewById(R.id.btn_delete);
        mButtonDelete.setOnClickListener(this);
        mNoRemove = (LinearLayout) mRootView.findViewById(R.id.iv_group_member_remove_no);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {// 返回
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000055");
            AndroidUtil.onTitleBackPressed(baseActivity);
        } else if (v.getId() == R.id.iv_edit) {// 编辑
            editMode();
        } else if (v.getId() == R.id.tv_cancel) {// 取消编辑
            exitEditMode();
        } else if (v.getId() == R.id.tv_all) {// 全选
            // Toggles select-all in the adapter; updateEditLayout afterwards resets bAll and the
            // label from the actual selected count.
            bAll = !bAll;
            mAdapter.setAll(bAll);
            mAdapter.notifyDataSetChanged();
            updateEditLayout();
        } else if (v.getId() == R.id.btn_delete) {// 移除成员
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000054");
            List<String> listAddress = mAdapter.getSelectMembers();
            // Joins the selected addresses with semicolons, so a, b, c becomes "a;b;c", and a
            // single address gets no separator. An empty selection gives an empty string, though
            // updateEditLayout disables this button whenever nothing is selected.
            String members = "";
            for (int i = 0; i < listAddress.size(); i++) {

                String address = listAddress.get(i);
                if (i == 0) {
                    members = address;
                } else {
                    members = members + ";" + address;
                }
            }

            LogF.d("GroupMemberRemoveFragment", "delete members:" + members);
            removeMember(members);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void editMode() {
        bEditMode = true;
        // The edit title, cancel, select-all and delete button are shown; the browse items are hidden.
        mActionBarTitle.setVisibility(View.GONE);
        mActionBarTitleEdit.setVisibility(View.VISIBLE);
        mActionBarCancle.setVisibility(View.VISIBLE);
        mActionBarAll.setVisibility(View.VISIBLE);
        mActionBarBack.setVisibility(View.GONE);
        mActionBarEdit.setVisibility(View.GONE);
        mButtonDelete.setVisibility(View.VISIBLE);
        // The adapter is told the mode and redrawn, then updateEditLayout sets the delete button
        // and the select-all label for the current selection.
        mAdapter.setEditMode(bEditMode);
        mAdapter.notifyDataSetChanged();
        updateEditLayout();
    }

    private void exitEditMode() {
        bEditMode = false;
        mActionBarTitle.setVisibility(View.VISIBLE);
        mActionBarTitleEdit.setVisibility(View.GONE);
        mActionBarCancle.setVisibility(View.GONE);
        mActionBarAll.setVisibility(View.GONE);
        mActionBarBack.setVisibility(View.VISIBLE);
        mActionBarEdit.setVisibility(View.VISIBLE);
        mButtonDelete.setVisibility(View.GONE);
        mAdapter.setEditMode(bEditMode);
        // Select-all is cleared in the adapter as well before updateEditLayout recomputes the
        // labels.
        bAll = false;
        mAdapter.setAll(bAll);
        mAdapter.notifyDataSetChanged();
        updateEditLayout();
    }

    private void updateEditLayout() {
        // Derives both the delete button and the select-all label from the adapter. With 3 rows
        // and 2 selected, the button reads 移除(2) and is enabled, and the label stays 全选; with all
        // 3 selected, the label becomes 取消全选 and bAll is true. With no rows the count is 0, so the
        // button is disabled and bAll is false.
        int count = mAdapter.getSelectCount();
        if (count > 0) {
            mButtonDelete.setVisibility(View.VISIBLE);
            mButtonDelete.setText("移除(" + count + ")");
            mButtonDelete.setEnabled(true);
            mButtonDelete.setBackgroundResource(R.drawable.common_btn_delete_selector);
        } else {
            mButtonDelete.setText("移除");
            mButtonDelete.setEnabled(false);
            mButtonDelete.setBackgroundResource(R.drawable.delete_not_enable);
        }

        if (count > 0 && count == mAdapter.getCount()) {
            bAll = true;
            mActionBarAll.setText("取消全选");
        } else {
            bAll = false;
            mActionBarAll.setText("全选");
        }
    }

    @Override
    public void registerObserver() {
        // Registers the eight events onReceiverNotify can receive; MEMBER_LIST_CHANGED matches
        // neither branch there and only closes the progress dialog.
        ObserverRegistry.getInstance().register(LogicEventCodes.MEMBER_REMOVED, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.MEMBER_REMOVED_NOTICE, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.MEMBER_REMOVE_FAILED, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.MEMBER_LIST_CHANGED, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.MEMBER_REMOVE_FAILED_2, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.MEMBER_REMOVE_FAILED_3, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.MEMBER_REMOVE_FAILED_4, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.MEMBER_REMOVE_FAILED_5, this);
    }

    @Override
    public void onReceiverNotify(int eventCode, Object bundle, int extraData) {

        // Either removal event shows a toast and then calls AndroidUtil.onTitleBackPressed to
        // leave the screen.
        if (eventCode == LogicEventCodes.MEMBER_REMOVED
                || eventCode == LogicEventCodes.MEMBER_REMOVED_NOTICE) {
            ToastHelper.makeText(baseActivity, "已移出", Toast.LENGTH_SHORT).show();
            AndroidUtil.onTitleBackPressed(baseActivity);

        } else if (eventCode == LogicEventCodes.MEMBER_REMOVE_FAILED_4
                || eventCode == LogicEventCodes.MEMBER_REMOVE_FAILED_5
                || eventCode == LogicEventCodes.MEMBER_REMOVE_FAILED_3
                || eventCode == LogicEventCodes.MEMBER_REMOVE_FAILED
                || eventCode == LogicEventCodes.MEMBER_REMOVE_FAILED_2
                ) {
            ToastHelper.makeText(baseActivity, "移出群成员失败", Toast.LENGTH_SHORT).show();
        }

        // Runs for every registered event, including those neither branch matches.
        dismissDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // Outside edit mode a tap does nothing.
            if (bEditMode) {
                mAdapter.setCheck(position);
                mAdapter.notifyDataSetChanged();
                updateEditLayout();
            }

        }

    };

    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
        // 查询群成员
        String[] bannerProjection = {"_id", "address", "group_id", "person", "status", "type"};
        // Selects rows whose group_id equals sGroupId, newest _id first; the column indexes read
        // in onLoadFinished follow the order of this projection.
        String selection = String.format("%s=?", "group_id");
        return new CursorLoader(getActivity(), Conversations.GroupMembers.CONTENT_URI, bannerProjection, selection, new String[]{sGroupId}, "_id desc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A cursor that arrives while selecting is skipped, so the list and the adapter positions
        // stay as the user sees them.
        if (!bEditMode) {
            list.clear();
            // Rewinds before the loop so every row is read even if the cursor was already moved.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String address = cursor.getString(1);
                String groupId = cursor.getString(2);
                String name = cursor.getString(3);
                int status = cursor.getInt(4);
                int type = cursor.getInt(5);

                // Only rows with status 4 or 2 are kept, and any of those with type 48 is then
                // dropped; the person column read above is replaced by the name from
                // NickNameUtils.
                if (status == 4 || status == 2) {
                    name = NickNameUtils.getNickName(baseActivity, address, groupId);
                    GroupMember gm = new GroupMember();
                    gm.setAddress(address);
                    gm.setPerson(name);
                    gm.setType(type);
                    gm.setStatus(status);
                    if (type != 48) {
                        list.add(gm);
                    }
                }
            }

            // A non-empty list puts the screen straight into edit mode; an empty one shows the
            // mNoRemove view instead.
            if (list.size() > 0) {
                mNoRemove.setVisibility(View.GONE);
                editMode();
            } else {
                mNoRemove.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();

            //列表没有数据时，设置提示
            mListView.setEmptyView(mRootView.findViewById(R.id.list_empty));
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private void removeMember(final String members) {
        AlertMessageDialog dialog = new AlertMessageDialog(baseActivity, "", "确定将选中成员移出本群？", "移出", getString(R.string.cancel));
        dialog.setOnPositiveClickListener(new AlertMessageDialog.PositiveClickListener() {
            @Override
            public void onClick() {
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000056");
                // The progress dialog shown here is closed by onReceiverNotify when a registered
                // result event arrives.
                mProgressDialog.show();
                GroupChatControl.rcsImSessEplPartU(sGroupId, members);
            }
        });
        dialog.setOnNegativeClickListener(new AlertMessageDialog.NegativeClickListener() {
            @Override
            public void onClick() {
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000057");
            }
        });
        dialog.show();
    }
}
