/*
 * Lets the user pick who a broadcast reaches and returns the choice to the caller. There are three
 * modes: public, one or more circle groups from the upper grid, or hand-picked friends in the
 * lower grid. Circle groups load from the cache through GetCricleGroupsListener, and the server is
 * asked only when the cache is empty. Friends are added through ContactListActivity and merged
 * back in onActivityResult. The visible mode is tracked through shared view state: imgOpenFriend
 * is GONE only in friend mode, and the public icon's tag holds its current drawable id. The OK
 * handler reads both of these to decide which extras to return.
 */
package com.obvalin.circles.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.manager.SettingRelationManager;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.model.CirclesBroadcastRangeEntity;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.ui.adapter.CirclesSelectRangeAdapter;
import com.obvalin.circles.ui.adapter.SettingRelationAdapter;
import com.obvalin.circles.utils.log.LogF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Section highlighting uses 0xFFEEFBFF for the active area and 0xFFFFFFFF for the rest; every mode
 * switch repaints all sections.
 */
public class CirclesSelectRangeActivity extends BaseActivity implements View.OnClickListener{
    private String TAG = CirclesSelectRangeActivity.class.getSimpleName();
    /**
     * Request code for the contact picker; onActivityResult handles only this code.
     */
    protected static final int RESULT_SELECT = 1000;
    /**
     * Extra keys shared with the caller; RESULT_IS_CREATE_CIRCLE is read as input and written back
     * as "true" or "false".
     */
    public static String RESULT_ADD_RANGE = "result_add_range";
    public static String EXTRA_SELECT_GROUP = "extra_select_group";
    public static String RESULT_IS_CREATE_CIRCLE = "result_is_create_circle";
    public static String RESULT_ADD_FRIEND_RANGE = "result_add_friend_range";
    private GridView mGridView;
    /**
     * Circle groups shown in the upper grid, holding only groups whose member count is nonzero.
     */
    private List<CirclesBroadcastRangeEntity> lstSource;
    /**
     * Comes in as the caller's preselection and goes back out as the RESULT_ADD_RANGE payload, so
     * it is cleared and rebuilt whenever the mode changes.
     */
    private List<CirclesBroadcastRangeEntity> lstSelected;
    /**
     * Non-null means friend mode opens at start; the value "true", ignoring case, also pre-ticks
     * the create-circle box.
     */
    String isCreateCircle = null;
    boolean deleteFlag = false;
    private TextView btnOk;
    private CircleManager mCircleManager;
    private CirclesSelectRangeAdapter mAdapter;
    private ImageView imgPublic;
    private RelativeLayout relaLayPublic;
    LinearLayout linaLayCircle;
    private RelativeLayout relaLayPrivate;
    private ImageView imgOpenFriend;
    private GridView mGridVidwPrivate;
    LinearLayout linaLayPrivateFriend;
    LinearLayout linaLayCreateCircle;
    /**
     * One reusable picker intent; each launch overwrites its extras before starting.
     */
    Intent intentContact;
    private ImageView imgCreateCircle;

    protected SettingRelationManager mManager;
    /**
     * Backing list of the friend grid; by the comment in onClick its last entry is the add tile,
     * so "size greater than 1" means at least one real friend.
     */
    private ArrayList<RelationModel> mFriendList = new ArrayList<RelationModel>();
    private ArrayList<RelationModel> mSelectedFriendList = new ArrayList<RelationModel>();
    private SettingRelationAdapter mPrivateAdapter;
    private final String SAVE_BUNDLE_FRIEND = "save_bundle_friend";
    /**
     * Friend cap: the add tile refuses a new pick at this many selected, and otherwise asks the
     * picker for only the remainder.
     */
    public static final int MAX_SELECT = 15;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.layout_broadcast_range_activity);

        mGridView = (GridView)findViewById(R.id.gridview_my_circle_id);
        // May be null if the caller passed no extra, and later loops and clear calls use it
        // directly.
        lstSelected = (List<CirclesBroadcastRangeEntity>)getIntent().getSerializableExtra(EXTRA_SELECT_GROUP);
        isCreateCircle = getIntent().getStringExtra(RESULT_IS_CREATE_CIRCLE);

        imgPublic = (ImageView)findViewById(R.id.imageview_select_range_public_id);
        relaLayPublic = (RelativeLayout)findViewById(R.id.relLay_circle_select_range_public);
        linaLayCircle = (LinearLayout)findViewById(R.id.lineLay_only_circle_range_id);
        imgPublic.setOnClickListener(this);

        // The adapter is given this list object, so later clear and add calls on lstSource
        // followed by notifyDataSetChanged are what refresh the grid.
        lstSource = new ArrayList<CirclesBroadcastRangeEntity>();
        mAdapter = new CirclesSelectRangeAdapter(this, lstSource);
        mGridView.setAdapter(mAdapter);

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setTitle(getResources().getString(R.string.circles_send_broadcast_range_select));

        View customNav = LayoutInflater.from(this).inflate(R.layout.cirlces_send_broadcast_titlebar_layout, null);
        getActionBar().setCustomView(customNav, lp);

        // OK lives in the custom action bar view and must exist before initPrivateRange, which may
        // enable it on restore.
        btnOk = (TextView)customNav.findViewById(R.id.textview_send_broadcast_id);
        btnOk.setText(getResources().getString(R.string.ok));
        btnOk.setOnClickListener(this);

        mCircleManager = mCircleContext.getManager(CircleManager.class);
        // The listener fills lstSource and sets the public icon, and may fall back to a server
        // request.
        mCircleManager.loadFromCache(new GetCricleGroupsListener());
        mGridView.setOnItemClickListener(new ItemClickListener());
        // Runs after btnOk and the circle views exist, because it sets their enabled state and
        // backgrounds.
        initPrivateRange(savedInstanceState);
    }

    /**
     * Wires the friend section and rebuilds mFriendList, either from saved state or by converting
     * the caller's lstSelected entries, then creates its adapter last so it wraps the final list
     * object.
     */
    private void initPrivateRange(Bundle savedInstanceState){
        imgOpenFriend = (ImageView)findViewById(R.id.imgview_select_rang_open_friend_id);
        imgCreateCircle = (ImageView)findViewById(R.id.imageview_create_circle_private_id);
        relaLayPrivate = (RelativeLayout)findViewById(R.id.realalayout_select_range_private_id);
        linaLayCreateCircle = (LinearLayout)findViewById(R.id.linearlayout_create_circle_private_id);
        linaLayPrivateFriend = (LinearLayout)findViewById(R.id.linearlayout_select_gridview_private_id);
        mGridVidwPrivate = (GridView)findViewById(R.id.gridview_select_range_private_id);
        linaLayCreateCircle.setOnClickListener(this);
        linaLayPrivateFriend.setVisibility(View.GONE);
        relaLayPrivate.setOnClickListener(this);
        mGridVidwPrivate.setEnabled(false);
        intentContact = new Intent(this, ContactListActivity.class);
        // The add tile opens the picker; any other tile toggles that friend's selection.
        mGridVidwPrivate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Each tile's portrait view carries its RelationModel as the tag.
                RelationModel mRelationModel = (RelationModel)((ImageView)view.findViewById(R.id.relation_portrait_img)).getTag();
                // The add tile is recognised by its portrait URI being the add-selector drawable
                // id written as a string.
                if (mRelationModel.portraituri!=null&&mRelationModel.portraituri.equals(R.drawable.visible_icon_add_selector + "")){
                    mSelectedFriendList.clear();
                    for (RelationModel mRelationModel2 : mFriendList) {
                        if (mRelationModel2.isSelect) {
                            mSelectedFriendList.add(mRelationModel2);
                        }
                    }
                    // Example: with 15 friends ticked the picker is not opened; with 4 ticked it
                    // opens with room for 11.
                    if (mSelectedFriendList.size()>=MAX_SELECT) {
                        showToast(R.string.send_broadcast_to_per_upper_limit);
                        return;
                    }
                    // Ticked friends go to the picker as its filter list.
                    intentContact.putExtra("basecontactlistactivity.extra_filter_list_for_uid",mSelectedFriendList);
                    int select_num = MAX_SELECT - mSelectedFriendList.size();
                    intentContact.putExtra("SELECT_MAX_NUM_VALUE", select_num);
                    intentContact.putExtra("EXTRA_SHOW_CONTACTS_PERS_FLAG", true);
                    startActivityForResult(intentContact, RESULT_SELECT);
                    // Unticked friends are dropped here: the grid is rebuilt from the ticked ones
                    // only, while the picker result arrives later in onActivityResult.
                    mFriendList.clear();
                    mPrivateAdapter.addList(mSelectedFriendList);
                    mPrivateAdapter.notifyDataSetChanged();
                    return;
                }

                // Flips the selection, then re-derives OK's enabled state from the whole list.
                mRelationModel.isSelect = mRelationModel.isSelect ? false: true;
                mPrivateAdapter.notifyDataSetChanged();
                getSelectedFriend();
            }
        });

        mManager = mCircleContext.getManager(SettingRelationManager.class);
        // After a restore the saved list replaces the fresh one, and more than one entry forces
        // friend mode with the create-circle box ticked.
        if(null != savedInstanceState){
            mFriendList = (ArrayList<RelationModel>) savedInstanceState.getSerializable(SAVE_BUNDLE_FRIEND);
            if(mFriendList.size() > 1){
                btnOk.setEnabled(true);
                isCreateCircle = "true";
            }
        }
        if (isCreateCircle != null) {
            relaLayPrivate.setBackgroundColor(0xFFEEFBFF);
            mGridVidwPrivate.setBackgroundColor(0xFFEEFBFF);
            linaLayCircle.setBackgroundColor(0xFFFFFFFF);
            mGridView.setBackgroundColor(0xFFFFFFFF);
            relaLayPublic.setBackgroundColor(0xFFFFFFFF);
            imgPublic.setImageResource(R.drawable.circle_visible_range_icon_unselect);
            imgPublic.setTag(R.drawable.circle_visible_range_icon_unselect);
            linaLayPrivateFriend.setVisibility(View.VISIBLE);
            imgOpenFriend.setVisibility(View.GONE);
            mGridVidwPrivate.setEnabled(true);
            // The create-circle tick is shown only for "true"; any other non-null value leaves the
            // box unticked.
            imgCreateCircle.setImageResource(isCreateCircle.equalsIgnoreCase("true") ? R.drawable.visible_icon_select : R.drawable.visible_icon_unselect);
            // Converts each preselected entity into a friend tile, using its first portrait; this
            // is skipped after a restore because the saved list already holds the tiles.
            if (null == savedInstanceState) for (CirclesBroadcastRangeEntity mData: lstSelected) {
                RelationModel mRelationModel = new RelationModel();
                mRelationModel.nickname = mData.circlesname;
                mRelationModel.userid = mData.circlesid;
                mRelationModel.portraituri = mData.prots[0];
                mRelationModel.isSelect = mData.isSelected;
                mFriendList.add(mRelationModel);
            }
            // Emptied so the circle-loading callbacks find nothing to preselect when the screen
            // opens in friend mode.
            lstSelected.clear();
        }
        mPrivateAdapter = new SettingRelationAdapter(this,
                mFriendList, false,true);
        mGridVidwPrivate.setAdapter(mPrivateAdapter);
    }
    /**
     * Enables OK if any entry in mFriendList is selected and disables it otherwise.
     */
    private void getSelectedFriend(){
        boolean enableFlag = false;
        for (RelationModel mRelationModel : mFriendList) {
            if (mRelationModel.isSelect){
                enableFlag = true;
                break;
            }
        }
        btnOk.setEnabled(enableFlag);
    }

    @Override
    public void onClick(View v) {
        // OK: in friend mode lstSelected is rebuilt from the ticked friends; in circle mode it
        // already holds the ticked circles; in public mode it was emptied.
        if (v.getId() == R.id.textview_send_broadcast_id) {
            Intent intent = new Intent();
            if (imgOpenFriend.getVisibility()==View.GONE){
                RelationModel mRelationModel =null;
                // The circle entities are overwritten with friend entities, so the caller receives
                // one kind or the other.
                lstSelected.clear();
                // the last entry of mFriendList is the add button
                for (int i = 0; i < mFriendList.size()-1; i++) {
                    mRelationModel = mFriendList.get(i);
                    if (mRelationModel.isSelect) {
                        CirclesBroadcastRangeEntity mCircles = new CirclesBroadcastRangeEntity();
                        mCircles.circlesid= mRelationModel.userid;
                        // The local name is preferred when it is non-empty, with the nickname as
                        // fallback.
                        if(!TextUtils.isEmpty(mRelationModel.localName)){
                            mCircles.circlesname = mRelationModel.localName;
                        } else{
                            mCircles.circlesname = mRelationModel.nickname;
                        }
                        mCircles.prots = new String[]{mRelationModel.portraituri};
                        mCircles.isSelected = mRelationModel.isSelect;
                        lstSelected.add(mCircles);
                    }
                }
                // The full friend list, including the add tile, is returned along with the state of
                // the create-circle box.
                intent.putExtra(RESULT_ADD_FRIEND_RANGE, mFriendList);
                // The box's state is read from its current drawable, by comparing constant states
                // with the ticked icon.
                intent.putExtra(RESULT_IS_CREATE_CIRCLE, imgCreateCircle.getDrawable().getConstantState()
                        .equals(getResources().getDrawable(R.drawable.visible_icon_select).getConstantState()) ? "true" : "false");
            }
            // Always sent; the friend extras are present only in friend mode, which lets the
            // caller tell the modes apart.
            intent.putExtra(RESULT_ADD_RANGE, (Serializable) lstSelected);
            CirclesSelectRangeActivity.this.setResult(RESULT_OK, intent);
            CirclesSelectRangeActivity.this.finish();
        } else if (v.getId() == R.id.imageview_select_range_public_id) {
            relaLayPublic.setBackgroundColor(0xFFEEFBFF);
            relaLayPrivate.setBackgroundColor(0xFFFFFFFF);
            mGridVidwPrivate.setBackgroundColor(0xFFFFFFFF);
            mGridView.setBackgroundColor(0xFFFFFFFF);
            linaLayCircle.setBackgroundColor(0xFFFFFFFF);
            // The tag holds the icon's drawable id; null becomes 0 so that comparing it with an
            // int does not unbox null.
            Integer img_id = (Integer) imgPublic.getTag();
            if (img_id == null){
                img_id = 0;
            }
            // Not yet public: switching to public empties the friend grid back to just the add
            // tile, clears the circle picks and enables OK with an empty range.
            if (R.drawable.circle_visible_range_icon_selected != img_id){
                img_id  = R.drawable.circle_visible_range_icon_selected;
                imgPublic.setImageResource(img_id);
                imgPublic.setTag(R.drawable.circle_visible_range_icon_selected);
                imgOpenFriend.setVisibility(View.VISIBLE);
                linaLayPrivateFriend.setVisibility(View.GONE);
                mFriendList.clear();
                mPrivateAdapter.notifyDataSetChanged();
                mPrivateAdapter.setAddButton();
                lstSelected.clear();
                btnOk.setEnabled(true);
                for (CirclesBroadcastRangeEntity mCircles : lstSource) {
                    mCircles.isSelected = false;
                }
                mAdapter.notifyDataSetChanged();
                return;
            } else {
                img_id = R.drawable.circle_visible_range_icon_unselect;
                imgPublic.setImageResource(img_id);
                imgPublic.setTag(R.drawable.circle_visible_range_icon_unselect);
                btnOk.setEnabled(false);
            }
        }  else if (v.getId() == R.id.realalayout_select_range_private_id){
            // The private header always repaints, but it opens the picker only when friend mode is
            // not yet active.
            relaLayPrivate.setBackgroundColor(0xFFEEFBFF);
            mGridVidwPrivate.setBackgroundColor(0xFFEEFBFF);
            linaLayCircle.setBackgroundColor(0xFFFFFFFF);
            mGridView.setBackgroundColor(0xFFFFFFFF);
            relaLayPublic.setBackgroundColor(0xFFFFFFFF);
            // Entering friend mode clears the public tick and every circle pick before the picker
            // is launched.
            if (imgOpenFriend.getVisibility()!=View.GONE) {
                getSelectedFriend();
                mGridVidwPrivate.setEnabled(true);
                imgPublic.setImageResource(R.drawable.circle_visible_range_icon_unselect);
                imgPublic.setTag(R.drawable.circle_visible_range_icon_unselect);
                lstSelected.clear();
                for (CirclesBroadcastRangeEntity mCircles : lstSource) {
                    mCircles.isSelected = false;
                }
                mAdapter.notifyDataSetChanged();
                // With only the add tile left the filter is null; otherwise the first entry is
                // removed from mFriendList and sent as the filter.
                intentContact.putExtra("basecontactlistactivity.extra_filter_list_for_uid",mFriendList.size()==1 ? null:mFriendList.remove(0));
                intentContact.putExtra("SELECT_MAX_NUM_VALUE", MAX_SELECT);
                intentContact.putExtra("EXTRA_SHOW_CONTACTS_PERS_FLAG", true);
                startActivityForResult(intentContact, RESULT_SELECT);
            }
        }else if(R.id.linearlayout_create_circle_private_id == v.getId()){
            // Toggles the create-circle box by swapping its drawable; the icon is the only place
            // this state is kept.
            imgCreateCircle.setImageResource(imgCreateCircle.getDrawable().getConstantState()
                    .equals(getResources().getDrawable(R.drawable.visible_icon_select).getConstantState()) ? R.drawable.visible_icon_unselect : R.drawable.visible_icon_select);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the friend grid stays as it was left before the picker
        // opened.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
    case RESULT_SELECT:
        if(null != data){
        // Picked contacts are raw items, converted into friend tiles by the relation manager
        // before they are added.
        ArrayList mSelectedList = (ArrayList) data.getSerializableExtra("basecontactlistactivity.extra_select_list");
        if(mSelectedList.size() > 0){
            mPrivateAdapter.addList(mManager.friend2RelationModel(mSelectedList, true));
            LogF.i("sample_user","mFriendList.size()="+mFriendList.size());
             // Scrolls to the newest entry once the picks are added.
             mGridVidwPrivate.setSelection(mFriendList.size()-1);
            mPrivateAdapter.notifyDataSetChanged();
            mGridVidwPrivate.setFocusable(true);
        }
        // More than one entry means at least one real friend besides the add tile, which commits
        // the screen to friend mode.
        if(mFriendList.size() > 1){
            btnOk.setEnabled(true);
            linaLayPrivateFriend.setVisibility(View.VISIBLE);
            imgOpenFriend.setVisibility(View.GONE);
        } else {
            btnOk.setEnabled(false);
        }
    }
    break;
    default:
        break;
            }
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the friend list survives recreation; the circle list reloads through the manager,
        // and initPrivateRange turns a restored list of more than one entry back into friend mode.
        outState.putSerializable(SAVE_BUNDLE_FRIEND, mFriendList);
    }

    /**
     * Handles the cache result and, if it is empty, a server request with the same steps. Each
     * path rebuilds lstSource from groups with members, re-ticks groups matching lstSelected by
     * id, and sets the public icon.
     */
    private class GetCricleGroupsListener implements BaseManager.LoadDataListener<CircleGroup> {

        @Override
        public void onFinish(List<CircleGroup> dataList, BaseManager.LoadFrom from) {
            // An empty cache hands off to the server and returns, so the code after this branch
            // runs only for cached data.
            if (dataList == null || dataList.isEmpty()) {
                mCircleManager.getCricleGroupFromServer(new BaseManager.LoadDataListener<CircleGroup>() {

                    @Override
                    public void onFinish(
                            List<CircleGroup> dataList,
                            BaseManager.LoadFrom from) {
                        // An empty server reply leaves the grid as it was, but the preselection
                        // and icon steps below still run.
                        if (null != dataList && !dataList.isEmpty()) {
                            lstSource.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                // Groups with no members are left out, so they can never be picked
                                // as a range.
                                if (dataList.get(i).memberCount != 0) {
                                    CirclesBroadcastRangeEntity data = new CirclesBroadcastRangeEntity();
                                    data.memberCount = dataList.get(i).memberCount;
                                    data.circlesid = dataList.get(i).circlesid;
                                    data.circlesname = dataList.get(i).circlesname;
                                    data.prots = dataList.get(i).prots;
                                    data.isSelected = false;
                                    lstSource.add(data);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        if (lstSelected != null && !lstSelected.isEmpty()) {
                            for (CirclesBroadcastRangeEntity data : lstSource) {
                                for (CirclesBroadcastRangeEntity mData: lstSelected) {
                                    // Matches a loaded group with a caller-selected one by id; the
                                    // break keeps one hit per group.
                                    if (data.circlesid == mData.circlesid) {
                                        data.isSelected = true;
                                        break;
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            relaLayPublic.setBackgroundColor(0xFFFFFFFF);
                            mGridView.setBackgroundColor(0xFFEEFBFF);
                            linaLayCircle.setBackgroundColor(0xFFEEFBFF);
                        }
                        //如果在创建圈子时进来该界面，则不需要选择除好友外的其他选项
                        int drawableid = R.drawable.circle_visible_range_icon_selected;
                        // Public is the default tick unless the screen opened for circle creation
                        // or with circles preselected.
                        if (isCreateCircle != null ||(lstSelected != null && !lstSelected.isEmpty())) {
                            drawableid = R.drawable.circle_visible_range_icon_unselect;
                        }
                        // The tag mirrors the drawable so the public click handler can read the
                        // current state.
                        imgPublic.setImageResource(drawableid);
                        imgPublic.setTag(drawableid);
                    }

                    // A server failure changes nothing, so the grid stays empty and the public
                    // icon keeps whatever it had.
                    @Override
                    public void onFailed(String msg) {
                    }});
                return;
            } else {

                // Same conversion as the server path, dropping groups with zero members.
                lstSource.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).memberCount != 0) {
                        CirclesBroadcastRangeEntity mCircles = new CirclesBroadcastRangeEntity();
                        mCircles.circlesid = dataList.get(i).circlesid;
                        mCircles.circlesname = dataList.get(i).circlesname;
                        mCircles.prots = dataList.get(i).prots;
                        mCircles.memberCount = dataList.get(i).memberCount;
                        mCircles.isSelected = false;
                        lstSource.add(mCircles);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
            // Preselection: each loaded group whose id is in lstSelected is ticked and the circle
            // section highlighted; example: loaded ids 3, 5 and 8 with ids 5 and 9 preselected
            // ticks only 5.
            if (lstSelected != null && !lstSelected.isEmpty()) {
                for (CirclesBroadcastRangeEntity data : lstSource) {
                    for (CirclesBroadcastRangeEntity mData: lstSelected) {
                        if (data.circlesid == mData.circlesid) {
                            data.isSelected = true;
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                relaLayPublic.setBackgroundColor(0xFFFFFFFF);
                mGridView.setBackgroundColor(0xFFEEFBFF);
                linaLayCircle.setBackgroundColor(0xFFEEFBFF);
            }
            //如果在创建圈子时进来该界面，则不需要选择除好友外的其他选项
            int drawableid = R.drawable.circle_visible_range_icon_selected;
            if(isCreateCircle != null || (lstSelected != null && !lstSelected.isEmpty())){
                drawableid = R.drawable.circle_visible_range_icon_unselect;
            }
            imgPublic.setImageResource(drawableid);
            imgPublic.setTag(drawableid);
        }

        /**
         * Cache failure does nothing, so the server fallback is not tried on this path.
         */
        @Override
        public void onFailed(String msg) {}
    }

    /**
     * Tapping a circle forces circle mode: public is unticked, the friend section collapses to the
     * add tile, and the tapped group's tick is toggled.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {

            linaLayCircle.setBackgroundColor(0xFFEEFBFF);
            mGridView.setBackgroundColor(0xFFEEFBFF);
            relaLayPrivate.setBackgroundColor(0xFFFFFFFF);
            mGridVidwPrivate.setBackgroundColor(0xFFFFFFFF);
            relaLayPublic.setBackgroundColor(0xFFFFFFFF);
            imgPublic.setImageResource(R.drawable.circle_visible_range_icon_unselect);
            imgPublic.setTag(R.drawable.circle_visible_range_icon_unselect);
            imgOpenFriend.setVisibility(View.VISIBLE);
            linaLayPrivateFriend.setVisibility(View.GONE);
            // Picking a circle discards every friend choice.
            mFriendList.clear();
            mPrivateAdapter.notifyDataSetChanged();
            mPrivateAdapter.setAddButton();
            CirclesBroadcastRangeEntity data = lstSource.get(position);
            if (data != null) {
                // The entity is shared with lstSource, so toggling it here is what the grid shows
                // after the refresh.
                data.isSelected = !data.isSelected;
                mAdapter.notifyDataSetChanged();
                //如果选中该群组

                if (data.isSelected) {
                    // Adds the group only if its id is not already in lstSelected, so duplicate
                    // entries never arise.
                    CirclesBroadcastRangeEntity mSelect = null;
                    for (CirclesBroadcastRangeEntity mFriend : lstSelected) {
                        if (mFriend.circlesid == data.circlesid) {
                            mSelect = mFriend;
                            break;
                        }
                    }
                    if (mSelect == null) {
                        Log.i(TAG, "-->> data.isSelected data.friendgroupid=" + data.circlesid);
                        lstSelected.add(data);
                        btnOk.setEnabled(true);
                    }
                } else { //取消选中该群组

                    // Removes the matching entry by id, because lstSelected may hold the caller's
                    // own entities rather than the ones in lstSource.
                    CirclesBroadcastRangeEntity mUnSelect = null;
                    for (CirclesBroadcastRangeEntity mFriend : lstSelected) {
                        if (mFriend.circlesid == data.circlesid) {
                            mUnSelect = mFriend;
                            break;
                        }
                    }
                    if (mUnSelect != null) {
                        Log.i(TAG, "-->> data.unSelected data.friendgroupid=" + data.circlesid);
                        lstSelected.remove(mUnSelect);
                    }
                }
            }

            // With no circles left ticked OK is disabled, because an empty circle range is not
            // offered as a choice.
            if (lstSelected.size() == 0){
                btnOk.setEnabled(false);
            }
        }

    }
}
