/*
 * Displays contacts grouped in an expandable list and lets the user select them and import them,
 * with a progress overlay that blocks the list while the import runs. In onCreate the activity
 * registers a ContactManager listener. Its onSuceess callback pairs each group from
 * ContactManager's group map with the matching contacts, drops empty groups and hands both lists
 * to ContactListAdapter on the UI thread. Import progress comes back through the adapter's
 * MAddContactListener, which sets isImportingFriends; onBackPressed checks that flag before
 * leaving. The listener is removed in finish, onDestroy and the plain back path, and onPause saves
 * the adapter's imported-ID string.
 */
package cn.com.prinofen.nfa.ui.contact;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.nfa.R;
import cn.com.prinofen.nfa.loader.ContactInfoListLoader;

import com.chinamobile.rcs.contacts.config.CloudSharedPreferences;
import com.chinamobile.rcs.contacts.config.OtherSP;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;
import com.example.native_friend_apk_service.action.contact.ContactManager;
import com.example.native_friend_apk_service.model.ContactGroup;
import com.example.native_friend_apk_service.model.ContactInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Uses an adapter that switches between a default type and an edit (selection) type. The header
 * views are swapped by onChoose to match that type, so both must be changed together.
 */
public class ContactInfoListActivity extends Activity {

    public static final String TAG = ContactInfoListActivity.class.getSimpleName();

    /**
     * 是否进入导入好友模式
     */
    private int isImportMode = 0;
    /**
     * Intent extra key that jumpTo writes and onCreate reads. A value of 1 makes the screen select
     * all contacts and start importing as soon as data arrives.
     */
    private static final String IS_IMPORTING_MODE = "is_import_mode";

    /**
     * 是否正在执行导入好友操作
     */
    private boolean isImportingFriends = false;
    /**
     * 是否获取到服务器的飞信好友
     */
    private boolean isGetServerPrinofenFriend = false;

    //导入飞信好友相关
    private Button mImport;
    private ProgressBar mProgress;
    private TextView mProgressText;
    private ExpandableListView mContactInfoList;
    private View mShadow;
    private View mProgressLayout;
    private ContactListAdapter mContactInfoListAdapter;
    private TextView choose;

    /**
     * Serves as the list's empty view until the first server result is shown, so the user sees a
     * loading state instead of a blank list.
     */
    private  View loadingView;

    //搜索相关
    private String mCurFilter;// 搜索关键字
    private boolean mSearching;// 是否正在搜索

    public static final int LOADER_ID_CONTACT_INFO_LIST = 0x50;

    public static final int DIALOG_IMPORT_OK = 1;

    public static final int DEFAULT = 0;

    private TextView tvTitle;
    private TextView tvEditTitle;
    private ImageButton back;
    private TextView cancel;


    /**
     * Prefixed with the fully qualified class name so these action and extra strings stay distinct
     * from keys defined by other classes.
     */
    public static final String ACTION_TARGET_GROUP_NOT_EXIST =
            ContactInfoListActivity.class.getName() + ".ACTION_TARGET_GROUP_NOT_EXIST";
    public static final String EXTRA_GROUP_ID =
            ContactInfoListActivity.class.getName() + ".EXTRA_GROUP_ID";
    public static final String EXTRA_GROUP_INFO =
            ContactInfoListActivity.class.getName() + ".EXTRA_GROUP_INFO";

    private static boolean FIRST_REQUEST =false;

    /**
     * Kept in a field so onAddFinish can dismiss the abort dialog if the import ends while it is
     * still open.
     */
    DeleteOprationDialog bortImportDialog;

    /**
     * Order matters here: setupView must bind the header views before any call to onChoose. The
     * adapter's listeners must be set before data can reach it through the ContactManager callback
     * registered at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        setContentView(R.layout.native_prinofen_activity_contact_list);
        setStatusBarFeature();
        setupView();
        // Falls back to DEFAULT (0) when the extra is absent, so the normal browse behaviour is
        // the default.
        isImportMode = getIntent().getIntExtra(IS_IMPORTING_MODE, DEFAULT);

        mContactInfoList = (ExpandableListView) findViewById(android.R.id.list);
        loadingView = findViewById( R.id.view_loading);
        loadingView.setVisibility(View.VISIBLE);
        // While the adapter is empty, ExpandableListView shows loadingView in place of the list.
        // Clearing or replacing the empty view later decides what an empty result looks like.
        mContactInfoList.setEmptyView( loadingView );

        // Create an empty adapter we will use to display the loaded data.
        mContactInfoListAdapter = new ContactListAdapter(this);
        // 导入好友回调
        mContactInfoListAdapter
                .setmAddContactListener(new ContactListAdapter.MAddContactListener() {

                    @Override
                    public void onAddContact(int total, int count) {
                        // Fills the progress string with the current count and the total as text.
                        // For example, 3 of 10 contacts done gives the format arguments "3" and
                        // "10", and the bar moves to 3.
                        mProgressText.setText(String.format(
                                getString(R.string.add_contact_progress_text),
                                count + "", total + ""));
                        mProgress.setProgress(count);
                    }

                    @Override
                    public void onAddStart(int total) {
                        LogF.d(TAG , "开始导入好友...");
                        // onBackPressed reads this flag to offer the abort dialog instead of
                        // leaving mid-import.
                        isImportingFriends = true;
                        mImport.setVisibility(View.GONE);
                        // Disables select-all while importing so the selection cannot change under
                        // the running task.
                        choose.setEnabled(false);
                        mShadow.setVisibility(View.VISIBLE);
                        mProgressLayout.setVisibility(View.VISIBLE);
                        mProgress.setMax(total);
                        mProgress.setProgress(0);
                        mProgressText.setText(String.format(
                                getString(R.string.add_contact_progress_text), ""
                                        + "0", total + ""));
                    }

                    @Override
                    public void onAddFinish(final Integer total, final Integer canAddCount, final Integer resultCount) {
                        LogF.d(TAG , "导入好友完成。");

                        // -1 表示没有修改联系人的权限
                        if (resultCount.intValue() == -1) {
                            Toast.makeText(ContactInfoListActivity.this,
                                    R.string.contact_modify_permission_deny, Toast.LENGTH_LONG)
                                    .show();
                        }
                        // The reset is delayed by 1000 ms so the finished progress state stays
                        // visible for a second. postDelayed on a view runs the Runnable on the UI
                        // thread.
                        mShadow.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                        isImportingFriends = false;
                        mShadow.setVisibility(View.GONE);
                        mProgressLayout.setVisibility(View.GONE);
                        mContactInfoListAdapter.clearChoose();
                        mContactInfoListAdapter.changeTypeDefault();
                        onChoose(false);
                        updateImportEnable();

                        // This check must follow updateImportEnable, which may just have
                        // re-enabled choose. Integer.equals compares values: 10 imported of 10
                        // importable keeps selection disabled, while 7 of 10 leaves it as
                        // updateImportEnable set it.
                        if (resultCount.equals(canAddCount)) {// 已全部导入，禁用选择
                            choose.setEnabled(false);
                        }
                        // Closes the abort prompt if the user opened it and the import finished
                        // anyway.
                        if (bortImportDialog!=null &&bortImportDialog.isShowing()){
                            bortImportDialog.dismiss();
                        }
                        // 显示提示备份联系人dialog
                        if (resultCount.intValue() != -1) {

                            // Passes resultCount into the parameter named canAddCount, so the
                            // dialog text shows how many were actually imported out of total.
                            showBackupContactsDialog(total,resultCount);
                        }
                            }
                        }, 1000);
                    }

                    @Override
                    public void onAddCancle() {
                        LogF.d(TAG , "取消导入好友");
                        isImportingFriends = false;
                        mShadow.setVisibility(View.GONE);
                        mProgressLayout.setVisibility(View.GONE);
                        mContactInfoListAdapter.clearChoose();
                        mContactInfoListAdapter.changeTypeDefault();
                        onChoose(false);
                        updateImportEnable();
                    }
                });

        mContactInfoListAdapter
                .setChooseListener(new ContactListAdapter.OnChooseAllListener() {

                    @Override
                    public void onChooseAll(boolean isAll) {
                        // Toggles the label between "cancel select all" and "select all".
                        // Refreshing the import button keeps its count in step with the selection.
                        choose.setText(isAll ? R.string.tv_cancel_choose_all
                                : R.string.tv_choose_all);
                        refreshImportButton();
                    }
                });

        // Handles group taps manually and returns true to consume the click, so the default
        // handler does not toggle the group a second time.
        mContactInfoList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){

            @Override
            public boolean onGroupClick(
                    ExpandableListView arg0,
                    View arg1,
                    int groupPosition,
                    long id) {
                ContactListAdapter adapter = (ContactListAdapter) arg0.getTag();
                if( mContactInfoList.isGroupExpanded(groupPosition) ){
                    mContactInfoList.collapseGroup(groupPosition);
                }else{
                    mContactInfoList.expandGroup(groupPosition);
                }
                return true;
            }

        });

        mContactInfoList.setAdapter(mContactInfoListAdapter);
        // The adapter is stored as the view's tag; onGroupClick reads it back from the view it
        // receives.
        mContactInfoList.setTag(mContactInfoListAdapter);
        // Passing null removes the default expand/collapse arrow from group rows.
        mContactInfoList.setGroupIndicator(null);

        // 获取联系人
        onGetContactListListener = new ContactManager.OnGetContactListListener() {
            @Override
            public void onSuceess( List<ContactInfo> contactListInfo ) {

                //显示飞信好友到ui
                ContactInfoListActivity.this.isGetServerPrinofenFriend = true;
                ContactInfoListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        LogF.d(TAG, "将飞信好友数据展示到界面" );

                        if( ContactInfoListActivity.this.isGetServerPrinofenFriend
                                && loadingView.getVisibility() == View.VISIBLE ){
                            loadingView.setVisibility( View.GONE );
                            mContactInfoList.setEmptyView(null);
                        }

                        // Both a null list and an empty list fall through to the "no contacts"
                        // empty view.
                        if( null == contactListInfo || 0 == contactListInfo.size() ){
                            mContactInfoList.setEmptyView( ContactInfoListActivity.this.findViewById( R.id.view_empty ) );
                        }else{
                            // Iterating a HashMap's key set has no defined order, so the display
                            // order of groups follows the map's iteration and not group id order.
                            HashMap<Integer, ContactGroup> groups = ContactManager.getInstance().getGroupMap();
                            ArrayList<ContactGroup> listContactgroup = new ArrayList<ContactGroup>();
                            for( Integer id : groups.keySet() ){
                                listContactgroup.add( groups.get(id) );
                            }

                            // 融合数据
                            ArrayList<ArrayList<ContactInfo>> listChilds = new ArrayList<ArrayList<ContactInfo>>();
                            // Walks the list with an explicit Iterator so empty groups can be
                            // removed during the loop. This keeps listContactgroup and listChilds
                            // aligned index for index. With groups A, B and C where only A and C
                            // have contacts, the result is groups [A, C] and children [[A's],
                            // [C's]].
                            Iterator<ContactGroup> it = listContactgroup.iterator();
                            while( it.hasNext() ){

                                int groupId = it.next().getGroupId();

                                ArrayList<ContactInfo> childs = new ArrayList<ContactInfo>();
                                // Scans every contact for every group, so the cost grows with the
                                // group count times the contact count.
                                for( int j=0 ; j<contactListInfo.size() ; j++ ){
                                    if( contactListInfo.get(j).getGroupId() == groupId ){
                                        childs.add( contactListInfo.get(j) );
                                    }
                                }

                                if( 0 == childs.size() ){
                                    it.remove();
                                }else{
                                    listChilds.add( childs );
                                }

                            }

                            // This happens when every group was dropped, meaning no contact
                            // matched any group id.
                            if( 0 == listChilds.size() ){
                                mContactInfoList.setEmptyView( ContactInfoListActivity.this.findViewById( R.id.view_empty ) );
                            }else{

                                // In import mode the adapter must be in edit type before setData,
                                // so rows are built with selection controls.
                                if (isImportMode == 1){
                                    mContactInfoListAdapter.changeTypeEidt();
                                    onChoose(true);
                                }

                                mContactInfoListAdapter.setData( listContactgroup,listChilds );
                                // 根据数据判断chooseBtn 的状态
                                updateChooseEnable();

                                int groupCount = listContactgroup.size();

                                // Expands every group so all contacts are visible without tapping
                                // headers.
                                for (int i = 0; i < groupCount; i++) {
                                    mContactInfoList.expandGroup(i);
                                }

                                // The adapter is now in edit type and nothing is chosen yet, so
                                // clickChoose takes its choose-all branch. The import then starts
                                // on the full selection.
                                if (isImportMode == 1){
                                    clickChoose();
                                    mContactInfoListAdapter.startChooseContactTask();
                                }

                            }

                        }

                    }
                });

            }

        };
        // From here the listener keeps a reference to this activity. It is removed again in
        // finish, onDestroy and the plain back path of onBackPressed.
        ContactManager.getInstance().registerOnGetContactListListener(onGetContactListListener);

        // 开始获取好友信息
        if (isImportMode == DEFAULT) {
            ContactManager.getInstance().doGetContactGroupList(this);
        }
    }

    /**
     * Turns off the translucent status bar flag and lets the window draw the system bar
     * background. The layout flags let content extend under the status bar.
     */
    public void setStatusBarFeature() {
        Window window = getWindow();

        //去除半透明状态栏
        WindowManager.LayoutParams winParams = window.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        winParams.flags &= ~bits;
        //由窗口绘制系统栏背景，以便修改状态栏背景色
        winParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        window.setAttributes(winParams);

        window.getDecorView().setSystemUiVisibility
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        //设置状态栏背景色
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            window.setStatusBarColor(0x33000000);
        }

    }


    /**
     * Entry point for other screens. Pass 1 for import mode or DEFAULT for browsing; the value is
     * stored under IS_IMPORTING_MODE.
     */
    public static void jumpTo(Context context,int isImportMode){
        Intent intent = new Intent(context,ContactInfoListActivity.class);
        intent.putExtra(IS_IMPORTING_MODE,isImportMode);
        context.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    private void setupView() {
        tvTitle =(TextView) findViewById(R.id.title_tv);
        tvEditTitle = (TextView) findViewById(R.id.title_edit_tv);
        back = (ImageButton) findViewById(R.id.btn_action_bar_base_back);
        cancel = (TextView) findViewById(R.id.tv_cancel);
        choose = (TextView) findViewById(R.id.choose_tv);
        mImport = (Button) findViewById(R.id.btn_import);
        mShadow = findViewById(R.id.shadow);
        mProgressLayout = findViewById(R.id.layout_progress);
        mProgressText = (TextView) findViewById(R.id.progress_text);
        mProgress = (ProgressBar) findViewById(R.id.progress_bar);

        mImport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击导入
                if (mContactInfoListAdapter.isChooseAll()) {
                    YoushuUtil.onEventVersionNew(getApplicationContext(),"con","000160");// 导入联系人: 用户在"选中全部"状态下点击"导入"按钮
                } else {
                    YoushuUtil.onEventVersionNew(getApplicationContext(),"con","000156");// 导入联系人: 用户点击"导入"按钮
                }
                // 开始导入
                mContactInfoListAdapter.startChooseContactTask();
            }
        });

        // An empty listener makes the overlay clickable, so taps on it are consumed and do not
        // reach the list underneath during an import.
        mShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击事件
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoushuUtil.onEventVersionNew(getApplicationContext(), "set","000266" );
                ContactInfoListActivity.this.finish();
            }
        });

        // Routes through onBackPressed so cancel follows the same rules: an abort prompt during an
        // import, otherwise leaving edit type.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 导入联系人: 用户点击"取消"按钮。退出"导入联系人"模块
                YoushuUtil.onEventVersionNew(getApplicationContext(),"con","000158");
                onBackPressed();
            }
        });

        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickChoose();
            }
        });

        onChoose(false);
        choose.setEnabled(false);
    }

    /**
     * Outside edit type, the button enters edit type. Inside it, the button toggles between select
     * all and clear depending on the adapter's current all-chosen state.
     */
    private void clickChoose() {
        if (mContactInfoListAdapter.isEditType()) {
            if (mContactInfoListAdapter.isChooseAll()) {
                // 导入联系人: 用户点击"全不选"按钮
                YoushuUtil.onEventVersionNew(getApplicationContext(),"con", "000157");
                mContactInfoListAdapter.clearChoose();
            } else {
                // 导入联系人: 用户点击"全选"按钮
                YoushuUtil.onEventVersionNew(getApplicationContext(),"con","000156");
                mContactInfoListAdapter.chooseAll();
            }
        } else {
            // 联系人: 用户点击"选择"按钮
            YoushuUtil.onEventVersionNew(getApplicationContext(),"con","000155");
            mContactInfoListAdapter.changeTypeEidt();
            onChoose(true);
        }
    }

    /**
     * Switches the header between browse layout (back button, normal title, "choose") and edit
     * layout (cancel, edit title, "select all", import button). Only the edit path refreshes the
     * import button's count.
     */
    private void onChoose(boolean isChoose) {
        if (isChoose) {
            back.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
            choose.setText(R.string.tv_choose_all);
            mImport.setVisibility(View.VISIBLE);

            tvTitle.setVisibility(View.GONE);
            tvEditTitle.setVisibility(View.VISIBLE);

            refreshImportButton();
        } else {
            back.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);

            choose.setEnabled(true);
            choose.setText(R.string.tv_choose);
            mImport.setVisibility(View.GONE);

            tvTitle.setVisibility(View.VISIBLE);
            tvEditTitle.setVisibility(View.GONE);
        }
    }

    /**
     * With nothing chosen, or no adapter, the button shows the plain label and is disabled. With 3
     * chosen it reads the label followed by "(3)" and is enabled.
     */
    private void refreshImportButton() {
        if (mContactInfoListAdapter == null
                || mContactInfoListAdapter.getChooseNo() == 0) {
            mImport.setText(R.string.btn_import);
            mImport.setEnabled(false);
        } else {
            mImport.setText(getString(R.string.btn_import) + "("
                    + mContactInfoListAdapter.getChooseNo() + ")");
            mImport.setEnabled(true);
        }
    }

    /**
     * 有"右边"变成灰色禁用状态
     */
    private void updateImportEnable() {
        // Enables or disables choose from the adapter's getCount, so an adapter with no entries
        // leaves selection unavailable.
        if (mContactInfoListAdapter.getCount() == 0) {
            choose.setEnabled(false);
        } else {
            choose.setEnabled(true);
        }
    }

    /**
     * Builds a title-less dialog whose message is formatted with canAddCount first and total
     * second. The positive button opens the activity bound to the action string, with a flag extra
     * marking this screen as the caller.
     */
    private void showBackupContactsDialog(int total, int canAddCount){
        DeleteOprationDialog dialog = new DeleteOprationDialog(
                ContactInfoListActivity.this, null, String.format(
                getResources().getString(R.string.dialog_import_contacts_finish_tip),
                canAddCount, total));
        dialog.hideTitle();
        dialog.setPositiveName(getString(R.string.btn_backup));
        dialog.show();

        dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

            @Override
            public void onClick() {
                // 去备份联系人
                Intent intent = new Intent("com.chinamobile.rcs.contacts.sync.SyncActivity.action");

                // 导入联系人: 用户在"导入"结束的飞信好友名单提示框点击"去备份联系人'按钮
                YoushuUtil.onEventVersionNew(getApplicationContext(),"con","000114");

                intent.putExtra("is_form_ContactInfoListActivity", true);
                startActivity(intent);
            }
        });

        dialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

            @Override
            public void onClick() {
                // 导入联系人: 用户在"导入"结束的飞信好友名单提示框点击"暂不备份'按钮
                YoushuUtil.onEventVersionNew(getApplicationContext(),"con","000115");
            }
        });

    }

    private ContactManager.OnGetContactListListener onGetContactListListener;

    /**
     * Selection is enabled only when the adapter reports a non-zero getOpenMobileContactNo. This
     * runs after setData so the count reflects the new data.
     */
    protected void updateChooseEnable() {
            if (mContactInfoListAdapter.getOpenMobileContactNo() == 0) {
                choose.setEnabled(false);
            } else {
                choose.setEnabled(true);
            }
    }


    /**
     * 设置"全选"不可用
     */
    public void setDisableChooseAllBtn() {
        // Public so code outside this class can turn off select-all; nothing here re-enables it
        // except the other enable paths.
        choose.setEnabled(false);
    }

    // Here is where we implement the loader to get the information about a
    // contact

    // Now setup the adapter data in the loaded completion method
    private LoaderManager.LoaderCallbacks<ArrayList<ContactInfo>> mContactInfoLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<ArrayList<ContactInfo>>() {

        @Override
        public Loader<ArrayList<ContactInfo>> onCreateLoader(int id, Bundle args) {
            return new ContactInfoListLoader(getApplicationContext());
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<ContactInfo>> loader, ArrayList<ContactInfo> data) {
            // Hides the loading view only once the server result flag is set; otherwise it stays
            // shown even after local data arrives.
            if( isGetServerPrinofenFriend
                    && loadingView.getVisibility() == View.VISIBLE ){
                loadingView.setVisibility( View.GONE );
                mContactInfoList.setEmptyView(null);
            }

            // 数据按分组排列，分组id变化时新建一个分组
            ArrayList<ContactGroup> listContactgroup = new ArrayList<ContactGroup>();
            ArrayList<ArrayList<ContactInfo>> listChilds = new ArrayList<ArrayList<ContactInfo>>();
            for( int i=0 ; i<data.size() ; i++ ){
                ContactInfo info = data.get(i);
                if( i == 0 ){
                    listContactgroup.add( new ContactGroup(info.getGroupId(), info.getGroupName()) );
                }else{
                    ContactInfo previous = data.get(i - 1);
                    if( info.getGroupId() != previous.getGroupId() ){
                        listContactgroup.add( new ContactGroup(info.getGroupId(), info.getGroupName()) );
                    }
                }
            }

            // 融合数据
            for( int i=0 ; i<listContactgroup.size() ; i++ ){
                // Collects the children by scanning all data for the group's id. If an id appeared
                // in two separate runs, both groups would receive every contact with that id.
                int groupId = listContactgroup.get(i).getGroupId();
                ArrayList<ContactInfo> childs = new ArrayList<ContactInfo>();
                for( int j=0 ; j<data.size() ; j++ ){
                    if( data.get(j).getGroupId() == groupId ){
                        childs.add( data.get(j) );
                    }
                }
                listChilds.add( childs );
            }

            if( 0 == listChilds.size() ){
                mContactInfoList.setEmptyView( ContactInfoListActivity.this.findViewById( R.id.view_empty ) );
            }else{

                if (isImportMode == 1){
                    mContactInfoListAdapter.changeTypeEidt();
                    onChoose(true);
                }

                mContactInfoListAdapter.setData( listContactgroup,listChilds );
                updateChooseEnable();

                for (int i = 0; i < listContactgroup.size(); i++) {
                    mContactInfoList.expandGroup(i);
                }

                if (isImportMode == 1){
                    clickChoose();
                    mContactInfoListAdapter.startChooseContactTask();
                }

            }
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<ContactInfo>> loader) {
            // Clears the adapter when the loader is reset, so no stale list stays bound.
            mContactInfoListAdapter.setData(null, null);
        }
    };

    @Override
    public void finish() {
        // Resets ContactManager's static retry counters so a later visit starts counting again.
        // overridePendingTransition is called right after finish so the custom exit animation
        // applies.
        super.finish();
        ContactManager.GETCONTACTLISTINFO_RETRYCOUNT = 0;
        ContactManager.GETCONTACTGROUP_RETRYCOUNT = 0;
        ContactManager.getInstance().removeOnGetContactListListener(onGetContactListListener);
        LogF.d(TAG , "finish()--removeOnGetContactListListener(onGetContactListListener)");
        overridePendingTransition(R.anim.asp_activity_finish_in, R.anim.asp_activity_finish_out);
    }

    @Override
    protected void onPause(){
        // Saves the adapter's imported-ID string to shared preferences on every pause. An empty
        // string is not written, so a previously stored value is kept.
        String importedIds = mContactInfoListAdapter.getImportedFriendsIDs();
        LogF.d("importedFriendsIDs",importedIds);
        if(!TextUtils.isEmpty(importedIds)){
            CloudSharedPreferences.preferencesCommit(OtherSP.getSP(this).edit()
                    .putString("imported_prinofen_friend_ids", importedIds));
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener here also covers the activity being destroyed without going
        // through finish or the back button.
        ContactManager.getInstance().removeOnGetContactListListener(onGetContactListListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        LogF.d(TAG , "按返回键时导入状态：isImportingFriends=" + isImportingFriends);
        if (isImportingFriends) {
            showBortImportDialog();
        } else if (mContactInfoListAdapter.isEditType()) {
            mContactInfoListAdapter.clearChoose();
            mContactInfoListAdapter.changeTypeDefault();
            onChoose(false);
            updateImportEnable();
        } else {
            YoushuUtil.onEventVersionNew(getApplicationContext(),"con","000201");// 点击返回键从"联系人列表"返回"通讯录列表"
            ContactManager.getInstance().removeOnGetContactListListener(onGetContactListListener);
            LogF.d(TAG , "onBackPressed()--removeOnGetContactListListener(onGetContactListListener)");
            super.onBackPressed();
        }
    }

    /**
     * Confirming calls the adapter's stopImportContact. The dialog is kept in bortImportDialog so
     * onAddFinish can close it if the import completes first.
     */
    private void showBortImportDialog() {
        bortImportDialog = new DeleteOprationDialog(
                ContactInfoListActivity.this,
                null, getString(R.string.tip_bort_import_friends));
        bortImportDialog.hideTitle();
        bortImportDialog.setPositiveName(getString(R.string.btn_bort));
        bortImportDialog.setNegativeName(getString(R.string.btn_cancel));
        bortImportDialog.setPositiveTextColor(Color.rgb(
                255, 99, 93));// 阳光橙
        bortImportDialog.show();
        bortImportDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener(){

            @Override
            public void onClick() {
                // 取消导入
                mContactInfoListAdapter.stopImportContact();
            }
        });
    }

}
