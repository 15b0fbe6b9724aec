/*
 * Shared screen logic for editing a list of relation entries shown in a grid, where subclasses
 * supply the data and the add and delete actions. onCreate wires the layout, gets
 * SettingRelationManager and registers a data listener that onDestroy removes. Subclasses then
 * call setActionBar and fill mList before initAdapter, which builds the adapter, fills in names
 * from the local database and attaches the click handlers. A long click enters selection mode,
 * taps toggle entries into mDeleteList, and back or home leaves it; onSaveInstanceState stores the
 * list, the flag and the delete list as JSON for a subclass to restore.
 */
package com.obvalin.circles.ui.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.SettingRelationManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.ui.adapter.SettingRelationAdapter;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BaseSettingRelationActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = BaseSettingRelationActivity.class.getSimpleName();

    /**
     * Bundle keys written by onSaveInstanceState: the whole list as JSON, the selection-mode flag,
     * and the delete list as JSON.
     */
    public static final String STORE_RANGE_FLAG = "STORE_RANGE_FLAG";
    public static final String STORE_RANGE_FLAG2 = "STORE_RANGE_FLAG2";
    public static final String STORE_RANGE_FLAG3 = "STORE_RANGE_FLAG3";

    private TextView mTextView;
    private GridView mGridView;
    /**
     * Backs the grid adapter; unless isHiddenActivity is true, its last element is the add cell,
     * so loops and position checks subtract one.
     */
    public ArrayList<RelationModel> mList = new ArrayList<RelationModel>();
    public ArrayList<Friend> mListPersonal = new ArrayList<Friend>();
    protected SettingRelationAdapter mAdapter;
    protected SettingRelationManager mManager;
    protected Context mContext;
    /**
     * True while the grid is in multi-select mode; taps then toggle entries instead of opening the
     * contact picker.
     */
    protected boolean isSelect = false;
    /**
     * Entries currently ticked for deletion; cleared whenever selection mode ends.
     */
    protected ArrayList<RelationModel> mDeleteList = new ArrayList<RelationModel>();
    /**
     * Filled by subclasses with entries picked to add; the listener drops the entry each event
     * names before handing the rest to the adapter.
     */
    protected ArrayList<RelationModel> mAddSelectList = new ArrayList<RelationModel>();
    /**
     * Request code for the contact picker; subclasses match it in onActivityResult.
     */
    protected static final int RESULT_SELECT = 1000;
    private TextView mDeleteBtn;

    /**
     * When true the grid has no trailing add cell, so every element of mList is a real entry.
     */
    protected boolean isHiddenActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_setting_relation);
        mManager = mCircleContext.getManager(SettingRelationManager.class);
        mTextView = (TextView) this.findViewById(R.id.setting_relation_title);
        mGridView = (GridView) this.findViewById(R.id.setting_gridview);
        // Registered here and removed in onDestroy so model events stop reaching a destroyed
        // activity.
        mCircleContext.registDataListener(RelationModel.class, mRelationModelListener);
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCircleContext.unRegistDataListener(mRelationModelListener);
    }

    /**
     * Collects the user ids of all real entries, asks the manager for their local records, and on
     * reply copies localname and nickname onto the matching mList entries by userid.
     */
    private void getUserInfoByUID() {
        List<Long> mUID = new ArrayList<Long>();
        // Skips the trailing add cell when it is shown, so only real entries are looked up.
        for (int i = 0; i < mList.size() - (isHiddenActivity ? 0 : 1); i++) {
            mUID.add(mList.get(i).userid);
        }
        mManager.getUserInfoListFromDb(mUID, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Any what other than 400 is treated as carrying the friend list in obj.
                    if (msg.what != 400) {
                        mListPersonal = (ArrayList<Friend>) msg.obj;
                        HashMap<Long, Friend> mHashMap = new HashMap<Long, Friend>();
                        for (Friend personal : mListPersonal) {
                            mHashMap.put(personal.userid, personal);
                        }

                        // Entries with no matching friend keep their names; with an empty reply
                        // nothing changes and no refresh is issued.
                        if (mHashMap.size() > 0) {
                            for (int i = 0; i < mList.size() - (isHiddenActivity ? 0 : 1); i++) {
                                Friend friend = mHashMap.get(mList.get(i).userid);
                                if (friend == null) {
                                    continue;
                                }
                                mList.get(i).localName = friend.localname;
                                mList.get(i).nickname = friend.nickname;
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogF.i(TAG, e.getMessage());
                }
                super.handleMessage(msg);
            }
        });
    }

    /**
     * Reacts only to update and delete events whose version is -1024L; onAdd appends every model
     * it receives.
     */
    private CircleContext.DataListener mRelationModelListener = new CircleContext.DataListener() {
        @Override
        public void onDelete(long version, BaseModel data) {
            if (version == -1024L) {
                RelationModel relationModel = (RelationModel) data;
                if (relationModel != null) {
                    for (Iterator<RelationModel> iterator = mAddSelectList.iterator(); iterator.hasNext();) {
                        RelationModel stringProvider = iterator.next();
                        if (stringProvider.userid == relationModel.userid) {
                            iterator.remove();
                        }
                    }
                }
                // The adapter removes the ticked entries, then selection mode ends, which also
                // clears mDeleteList.
                mAdapter.deleteList(mDeleteList);
                cancleSelectActionBar();
            }
        }

        @Override
        public void onAdd(List<? extends BaseModel> data) {
            dismissLoadingDialog();
            for (int i = 0; i < data.size(); i++) {
                mList.add((RelationModel) data.get(i));
            }
            initAdapter();
        }

        @Override
        public void onUpdate(long version, BaseModel data) {
            if (version == -1024L) {
                RelationModel relationModel = (RelationModel) data;
                if (relationModel != null) {
                    for (Iterator<RelationModel> iterator = mAddSelectList.iterator(); iterator.hasNext();) {
                        RelationModel stringProvider = iterator.next();
                        if (stringProvider.userid == relationModel.userid) {
                            iterator.remove();
                        }
                    }
                }
                // After dropping the entry matching data by userid, the remaining picked entries
                // are handed to the adapter.
                mAdapter.addList(mAddSelectList);
            }
        }
    };

    /**
     * Must run after setActionBar, because the handlers it installs reach mDeleteBtn through
     * selectActionBar.
     */
    public void initAdapter() {
        mAdapter = new SettingRelationAdapter(mContext, mList, isHiddenActivity);
        mGridView.setAdapter(mAdapter);
        getUserInfoByUID();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView imageView = (ImageView) view.findViewById(R.id.relation_portrait_img);
                RelationModel mModel = (RelationModel) imageView.getTag();
                // In selection mode a tap flips the entry's flag and keeps mDeleteList in step,
                // then refreshes the title count.
                if (isSelect) {
                    mModel.isSelect = !mModel.isSelect;
                    if (mModel.isSelect) {
                        mDeleteList.add(mModel);
                    } else {
                        mDeleteList.remove(mModel);
                    }
                    selectActionBar();
                } else {
                    // The add cell is recognised by a portrait URI equal to the add drawable's
                    // resource id as a string; taps on real entries outside selection mode do
                    // nothing.
                    if (mModel.portraituri != null
                            && mModel.portraituri.equals(R.drawable.visible_icon_add_selector + "")) {
                        Intent intent = new Intent(mContext, ContactListActivity.class);
                        // The current list goes to the picker as a filter, and the result comes
                        // back through onActivityResult with RESULT_SELECT.
                        intent.putExtra("basecontactlistactivity.extra_filter_list_for_uid", mList);
                        startActivityForResult(intent, RESULT_SELECT);
                    }
                }
            }
        });

        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores the add cell: with 5 elements including the add cell, position 4 gives 4
                // + 1 = 5, which equals the size, so selection mode is not entered.
                if (mList != null && position + (isHiddenActivity ? 0 : 1) != mList.size()) {
                    isSelect = true;
                    selectActionBar();
                }
                return false;
            }
        });
    }

    protected void selectActionBar() {
        if (mDeleteBtn.getVisibility() == View.GONE) {
            mDeleteBtn.setVisibility(View.VISIBLE);
            // Only on entering selection mode, detected by the delete button still being hidden,
            // is the add cell removed.
            mAdapter.removeAddButton();
        }
        int size = mDeleteList.size();
        String title = getString(R.string.setting_relation_select_title, size);
        // The title shows the tick count and delete stays disabled at zero; for example, 3 ticked
        // entries give a title built from 3 and an enabled button.
        mDeleteBtn.setEnabled(size > 0);
        getActionBar().setTitle(title);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves selection mode: hides and disables delete, clears the adapter's ticks and
     * mDeleteList, and restores the add cell when it is in use.
     */
    protected void cancleSelectActionBar() {
        isSelect = false;
        mDeleteBtn.setVisibility(View.GONE);
        mDeleteBtn.setEnabled(false);
        mAdapter.setCancleSelectButton();
        mDeleteList.clear();
        if (!isHiddenActivity) {
            mAdapter.setAddButton();
        }
        // Restores the title stored by setActionBar.
        getActionBar().setTitle(title);
    }

    /**
     * Plain title saved so cancleSelectActionBar can replace the count title shown in selection
     * mode.
     */
    private String title;

    /**
     * Sets the title and up navigation and adds a right-aligned delete button wired to onClick; it
     * must run before any selection call, since mDeleteBtn is only created here.
     */
    protected void setActionBar(int str) {
        ActionBar ab = getActionBar();
        title = getResources().getString(str);
        ab.setTitle(title);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.rightMargin = 20;
        View view = getLayoutInflater().inflate(R.layout.titlebar_setting_relation_delete_btn, null);
        mDeleteBtn = (TextView) view.findViewById(R.id.relation_delete_btn);
        mDeleteBtn.setEnabled(false);
        mDeleteBtn.setOnClickListener(this);
        ab.setCustomView(view, lp);
    }

    protected void setTextTitle(int res) {
        mTextView.setText(res);
    }

    /**
     * Empty here; subclasses override it to act on the delete button.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode, and only a second press closes the screen.
        if (isSelect) {
            cancleSelectActionBar();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        if (item != null && item.getItemId() == android.R.id.home) {
            // Up in the action bar acts like back while selecting and is consumed.
            if (isSelect) {
                cancleSelectActionBar();
                ret = true;
            } else {
                ret = super.onOptionsItemSelected(item);
            }
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = Util4Broadcast.getGsonInstance();
        if (mList != null) {
            String str4Attach = gson.toJson(mList);
            outState.putString(STORE_RANGE_FLAG, str4Attach);
            outState.putBoolean(STORE_RANGE_FLAG2, isSelect);
            LogF.d("chisave1", "str4Attach = " + str4Attach);
        }
        // The delete list is written only when non-empty, so a restore finds the key missing when
        // nothing was ticked.
        if (mDeleteList.size() > 0) {
            String delete = gson.toJson(mDeleteList);
            outState.putString(STORE_RANGE_FLAG3, delete);
            LogF.d("chisave1", "delete = " + delete);
        }
    }
}
