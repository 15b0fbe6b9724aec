/*
 * Shows the user's favourited messages in a list and lets them open, select and delete them. A
 * cursor loader merges rows from the favourites provider with, when SMS notify is enabled, locked
 * SMS rows shaped into the same columns. onLoadFinished copies each row into a Favorite in
 * mFavoriteList, which the adapter shares. A tap opens a web page, a video screen, a map or a
 * detail fragment, chosen by the masked type. The edit button puts the adapter into choose mode,
 * where taps toggle selection and a bottom bar deletes the chosen items in an AsyncTask.
 */
package com.welravio.rcs.ui.fragment.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.Favorite;
import com.welravio.rcs.business.model.Location;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.ui.activity.WebViewActivity;
import com.welravio.rcs.ui.activity.gallery.MessageVideoActivity;
import com.welravio.rcs.ui.activity.message.STMapActivity;
import com.welravio.rcs.ui.adapter.message.FavoriteListAdapter;
import com.welravio.rcs.ui.adapter.message.MessageCursorLoader;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.FavoriteUtils;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

public class FavoriteListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
         View.OnClickListener {

    private FavoriteListAdapter mAdapter;
    private ListView mList;
    private View mRootView;
    /**
     * The same list instance is handed to the adapter in getContentView and is cleared and
     * refilled in place by onLoadFinished; the click handlers index it directly with adapter
     * positions.
     */
    private ArrayList<Favorite> mFavoriteList = new ArrayList<Favorite>();
    private SharedPreferences mSharedPreferences;
    /**
     * Loader id picked once per fragment instance from a time-seeded Random. initData, onResume
     * and the single-delete path all pass this same value, so restartLoader replaces the existing
     * loader instead of adding a second one.
     */
    private int ID = new Random(System.currentTimeMillis()).nextInt();
    private ImageView oprationBtn;
    private View backBtn;
    private TextView tvTitle;
    private TextView choose_tv;
    private TextView return_tv;
    private TextView choose_title_tv;
    /**
     * Last cursor delivered to onLoadFinished, kept so onDestroyView can close it and null it out.
     */
    private Cursor mCursor;

    private Button mBtnDelete;
    private LinearLayout mLLDelete;

    /**
     * Option code 0 that deleteOneDialog's listener acts on; any other code does nothing. It is
     * also passed as the task argument, which doInBackground never reads.
     */
    private final int ONE_MSG = 0;

    /**
     * True while every item is selected. It is recomputed from the selection count on each toggle,
     * flipped by choose_tv, and reset to false whenever choose mode ends.
     */
    private boolean isCheckAll = false;
    /**
     * Time in milliseconds of the last tap that opened an item; taps within 1000 ms after it are
     * dropped. Taps in choose mode never update it.
     */
    private long lastClick;

    @Override
    public void initData() {
        // Starts the EnterFavorite timer that onResume ends. initLoader reuses a loader already
        // registered under ID, for example after a configuration change, rather than querying
        // again.
        MsgPerformenceLog.start("EnterFavorite");
        getLoaderManager().initLoader(ID, null, this);
    }

    /**
     * Needs mRootView already inflated, so it is only called from getContentView. choose_tv is
     * routed to this fragment's onClick, while back and return have their own listeners.
     */
    private void initActionBar() {

        backBtn = mRootView.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtil.onTitleBackPressed(getActivity());
            }
        });

        oprationBtn = (ImageView) mRootView.findViewById(R.id.imagebutton_right);
        oprationBtn.setImageResource(R.drawable.comm_edit_btn_selector);
        oprationBtn.setOnClickListener(this);

        choose_tv = (TextView) mRootView.findViewById(R.id.choose_tv);
        choose_tv.setText(R.string.conversation_list_edit);
        choose_tv.setOnClickListener(this);

        return_tv = (TextView) mRootView.findViewById(R.id.return_tv);
        return_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return button only does something in choose mode, where it leaves the mode
                // and sends event code 000005.
                if (null != mAdapter && mAdapter.isChooseModel()) {
                    exitChooseModel();
                    YoushuUtil.onEventVersionNew(baseActivity, "set",
                            "000005");
                }
            }
        });

        choose_title_tv = (TextView) mRootView.findViewById(R.id.choose_title_tv);
        choose_title_tv.setText(R.string.gallery_store_cancel);

        tvTitle = (TextView) mRootView.findViewById(R.id.textview_action_bar_title);
        tvTitle.setText(R.string.gallery_store_up);
    }

    @Override
    public void onResume() {
        super.onResume();
        MsgPerformenceLog.end("EnterFavorite");
        // 已设为默认短信时强制刷新一下列表
        if (AndroidUtil.isDefaultSms(baseActivity)) {
            if (!RcsApplication.isSmsNotifyEnabled()) {
                RcsApplication.enableSmsNotify();
                getLoaderManager().restartLoader(ID, null, this);
            }
        }
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view hierarchy is built once and kept in mRootView. On later calls it is only
        // detached from its old parent, because a View that still has a parent cannot be added to
        // another container.
        if (mRootView == null) {

            mRootView = inflater.inflate(R.layout.conversation_save_list, container, false);
            // set action bar.
            initActionBar();

            mList = (ListView) mRootView.findViewById(R.id.lv_save);
            View tv = mRootView.findViewById(R.id.tv_nothing);

            mBtnDelete = (Button) mRootView.findViewById(R.id.btn_delete);
            mLLDelete = (LinearLayout) mRootView.findViewById(R.id.ll_delete);
            mBtnDelete.setOnClickListener(this);
            mAdapter = new FavoriteListAdapter(mFavoriteList, getActivity());
            mList.setAdapter(mAdapter);
            // The ListView shows tv_nothing instead of the list whenever the adapter reports zero
            // items.
            mList.setEmptyView(tv);
            mList.setOnItemClickListener(mClickListener);
            mList.setOnItemLongClickListener(mLongClickListener);
        }

        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the cached cursor when the view is torn down and drops the reference, so a later
        // onDestroyView does not close it twice.
        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
        }
    }

    private AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // while on the fast clicking event , just abort it.
            if (System.currentTimeMillis() - lastClick > 1000) {
                // Converts the list position to an adapter index by removing header rows. For
                // example, with one header view, list position 3 maps to mFavoriteList index 2.
                position = position - mList.getHeaderViewsCount();
                if (position < mAdapter.getCount()) {
                    if (mAdapter.isChooseModel()) {

                        // setChoose toggles the item and returns how many are now selected.
                        // isCheckAll becomes true once that count reaches the item count, for
                        // example 5 of 5.
                        int chooseSize = mAdapter.setChoose(position);
                        isCheckAll = chooseSize >= mAdapter.getCount() ? true : false;
                        setDeleteBtnStatus(chooseSize);
                        setCheckAllBtnStatus(isCheckAll);
                    } else {
                        lastClick = System.currentTimeMillis();
                        Favorite favorite = mFavoriteList.get(position);
                        int fullType = favorite.getType();
                        // Clears the low four bits of the type. For example, fullType 50 (binary
                        // 110010) gives 48 and 113 gives 112. The switch below matches exact
                        // fullType values, while the routing after it uses this masked value.
                        int type = (fullType >> 4) << 4;
                        // Only picks which event code to send with YoushuUtil. The default branch
                        // falls back to the masked type, so for example fullType 257 masks to 256
                        // and sends 000032.
                        switch (fullType) {
                            case 1:
                            case 2:
                            case 3:
                            case 5:
                            case 6:
                            case 1024:
                                YoushuUtil.onEventVersionNew(baseActivity, "set",
                                        "000011");
                                break;
                            case 17:
                            case 18:
                                YoushuUtil.onEventVersionNew(baseActivity, "set",
                                        "000019");
                                break;
                            case 33:
                            case 34:
                                YoushuUtil.onEventVersionNew(baseActivity, "set",
                                        "000025");
                                break;
                            case 112:
                            case 113:
                            case 114:
                                YoushuUtil.onEventVersionNew(baseActivity, "set",
                                        "000035");
                                break;
                            default:
                                if (type == 256) {
                                    YoushuUtil.onEventVersionNew(baseActivity, "set",
                                            "000032");
                                }
                                break;
                        }

                        // Routing by masked type: web-page types go to startWebByUrl, 48 to the
                        // video screen, 256 to the map, and everything else to the detail
                        // fragment.
                        if (type == 176 || type == 192 || type == 196) {
                            startWebByUrl(favorite);
                            YoushuUtil.onEventVersionNew(baseActivity, "set",
                                    "000029");
                        } else if (type == 48) {
                            // Passes the favorite's stored file fields so the video screen can
                            // show or download the file. key_type is fixed at 8 << 2, which is 32.
                            Intent intent = new Intent(baseActivity, MessageVideoActivity.class);
                            intent.putExtra("key_message_id", (int) favorite.getId());
                            intent.putExtra("key_msg_id", favorite.getMsgId());
                            intent.putExtra("key_address", favorite.getAddress());
                            intent.putExtra("key_file_path", favorite.getExtFilePath());
                            intent.putExtra("key_file_length", favorite.getExtFileSize());
                            intent.putExtra("key_file_name", favorite.getExtFileName());
                            intent.putExtra("key_down_size", favorite.getExtDownSize());
                            intent.putExtra("key_message_type", favorite.getType());
                            intent.putExtra("key_message_box_type", favorite.getBoxType());
                            intent.putExtra("key_short_url", favorite.getExtShortUrl());
                            intent.putExtra("key_thumb_path", favorite.getExtThumbPath());
                            intent.putExtra("key_type", 8 << 2);
                            intent.putExtra("key_status", favorite.getStatus());
                            baseActivity.startActivity(intent);
                        } else if (type == 256) {
                            // The message body is parsed into a Location, and its longitude,
                            // latitude and title are handed to the map screen together with the
                            // favorite.
                            Location location = new Location(favorite.getBody());
                            STMapActivity.lanunchActivityForFavorite(baseActivity, location.longitude, location.latitude, location.title, favorite);
                        } else {
                            // 跳转至收藏详情界面
                            Bundle bundle = new Bundle();
                            bundle.putLong("_id", favorite.getId());
                            // Type 1024 rows come from the locked-SMS query, whose msg_id column
                            // is the constant -1. For these rows the key is built as address-date
                            // instead; for example, address 5551 and date 1700 give "5551-1700".
                            // The delete paths use the same key format.
                            if (type == 1024) {
                                bundle.putString("msg_id", favorite.getAddress() + "-" + favorite.getDate());
                            } else {
                                bundle.putString("msg_id", favorite.getMsgId());
                            }
                            bundle.putInt("type", favorite.getType());
                            bundle.putInt("boxType", favorite.getBoxType());
                            bundle.putString("body", favorite.getBody());
                            bundle.putLong("date", favorite.getDate());
                            bundle.putString("person", favorite.getPerson());
                            bundle.putString("address", favorite.getAddress());
                            baseActivity.startFragment(FavoriteListItemDetails.class.getName(), bundle);
                        }

                    }
                }
            }
        }
    };

    private AdapterView.OnItemLongClickListener mLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            // Same header-offset conversion as the tap handler, but with no debounce.
            position = position - mList.getHeaderViewsCount();

            if (position < mAdapter.getCount()) {
                if (mAdapter.isChooseModel()) {
                    int chooseSize = mAdapter.setChoose(position);
                    isCheckAll = chooseSize >= mAdapter.getCount() ? true : false;
                    setDeleteBtnStatus(chooseSize);
                    setCheckAllBtnStatus(isCheckAll);
                } else {
                    // Outside choose mode, a long press opens the single-delete dialog. Returning
                    // true consumes the event so onItemClick does not also fire.
                    deleteOneDialog(mFavoriteList.get(position));
                    YoushuUtil.onEventVersionNew(baseActivity, "set",
                            "000332");
                }
            }

            // 不再触发点击事件
            return true;
        }
    };

    /**
     * Opens the favorite's sub_url in WebViewActivity. Nothing happens when the URL is empty or
     * the literal text "null". The full type is sent under "isSend", and "type" is always 1.
     */
    private void startWebByUrl(Favorite favorite) {
        String url = favorite.getSubUrl();
        if (TextUtils.isEmpty(url) || "null".equals(url))
            return;
        String title = favorite.getSubTitle();
        String xmlContent = favorite.getXml_content();
        String pa_uuid = favorite.getPa_uuid();

        String phoneNumber = favorite.getAddress();

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("favItem", true);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("pa_uuid", pa_uuid);
        intent.putExtra("type", 1);
        intent.putExtra("isSend", favorite.getType());
        intent.putExtra("xmlcontent", xmlContent);
        intent.putExtra("address", phoneNumber);
        intent.putExtra("boxType", favorite.getBoxType());
        intent.putExtra("msg_id", favorite.getMsgId());
        intent.putExtra("isFromfavlist", true);
        getActivity().startActivity(intent);
    }

    /**
     * Shows an options dialog built from msg_fav_cancel_long_click. Choosing code ONE_MSG removes
     * this single favorite.
     */
    private void deleteOneDialog(final Favorite favorite) {
        String[] items = getResources().getStringArray(R.array.msg_fav_cancel_long_click);
        MessageOprationDialog dialog = new MessageOprationDialog(baseActivity, "消息选项", items, null);
        dialog.setOnMessageItemClickListener(new MessageOprationDialog.MessageOprationClickListener() {
            @Override
            public void onClick(String item, int code, String objectId) {
                switch (code) {
                    case ONE_MSG:
                        // If the type has bit 0x400 or 0x200 set and the app is not the default
                        // SMS app, the user is asked to make it default and nothing is deleted.
                        // Type 1024 is 0x400, so locked SMS rows always hit this check; the user
                        // must choose delete again afterwards.
                        if (((favorite.getType() & 0x400) > 0 ||
                                (favorite.getType() & 0x200) > 0) &&
                                !AndroidUtil.isDefaultSms(baseActivity)) {
                            AndroidUtil.applyForDefaultSms(baseActivity);
                            return;
                        }
                        // Uses the same address-date key for type 1024 rows as the detail fragment
                        // does.
                        if (favorite.getType() == 1024) {
                            FavoriteUtils.deleteByMsgId(getActivity(), favorite.getAddress() + "-" + favorite.getDate(), favorite.getBoxType(), favorite.getType());
                        } else {
                            FavoriteUtils.deleteByMsgId(getActivity(), favorite.getMsgId(), favorite.getBoxType(), favorite.getType());
                        }
                        // 刷新列表
                        getLoaderManager().restartLoader(ID, null, FavoriteListFragment.this);
                        YoushuUtil.onEventVersionNew(baseActivity, "set",
                                "000333");
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Both projections must list 35 columns in the same order, because onLoadFinished reads them
     * by index (0 is _id, 34 is pa_uuid). The locked-SMS projection fills columns it lacks with
     * NULL and fixes msg_id at -1 and both type and box_type at 1024.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // 加载所有会话收藏
        MessageCursorLoader loader = new MessageCursorLoader(getActivity(), false, false);
        // 如果开启短信通知,同时查询已锁定的消息
        if (RcsApplication.isSmsNotifyEnabled()) {
            // Added only while SMS notify is enabled, which is why onResume restarts the loader
            // after turning notify on. It selects rows with locked = 1, newest first.
            loader.addQuery(new MessageCursorLoader.QueryParams(
                    Conversations.SmsFav.CONTENT_URI,
                    new String[] {
                            "_id",
                            "-1 AS msg_id",
                            "address",
                            "NULL as person",
                            "body",
                            "date",
                            "1024 AS type",
                            "NULL AS ext_short_url",
                            "NULL AS ext_url",
                            "NULL AS ext_title",
                            "NULL AS ext_file_name",
                            "NULL AS ext_file_path",
                            "NULL AS ext_thumb_path",
                            "NULL AS ext_size_descript",
                            "NULL AS ext_down_size",
                            "NULL AS ext_file_size",
                            "NULL AS icon_path",
                            "NULL AS timestamp",
                            "1024 AS box_type",
                            "status",
                            "NULL AS send_address",
                            "NULL AS template_title",
                            "NULL AS template_first_text",
                            "NULL AS template_name",
                            "NULL AS template_value_text",
                            "NULL AS sub_url",
                            "NULL AS xml_content",
                            "NULL AS title",
                            "NULL AS anim_id",
                            "NULL AS author",
                            "NULL AS sub_img_path",
                            "NULL AS sub_original_link",
                            "NULL AS sub_source_link",
                            "NULL AS sub_title",
                            "NULL AS pa_uuid" },
                            "locked = 1",
                            null,
                            "date DESC"));
        }
        // 从收藏表中查询收藏消息
        loader.addQuery(new MessageCursorLoader.QueryParams(
                Conversations.Favorites.CONTENT_URI,
                new String[] {
                        "_id",
                        "msg_id",
                        "address",
                        "person",
                        "body",
                        "date",
                        "type",
                        "ext_short_url",
                        "ext_url",
                        "ext_title",
                        "ext_file_name",
                        "ext_file_path",
                        "ext_thumb_path",
                        "ext_size_descript",
                        "ext_down_size",
                        "ext_file_size",
                        "icon_path",
                        "timestamp",
                        "box_type",
                        "status",
                        "send_address",
                        "template_title",
                        "template_first_text",
                        "template_name",
                        "template_value_text",
                        "sub_url",
                        "xml_content",
                        "title",
                        "anim_id",
                        "author",
                        "sub_img_path",
                        "sub_original_link",
                        "sub_source_link",
                        "sub_title",
                        "pa_uuid"},
                        null, null, "date DESC"));
        // The loader runs the queries in the order they were added, so locked SMS rows, when
        // present, are added before the favourites rows.
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> verifyThisLoader, Cursor cursor) {
        // Rebuilds the shared list from scratch on every load. Each column is read by its index in
        // the projections built in onCreateLoader.
        mFavoriteList.clear();
        while (cursor.moveToNext()) {
            Favorite favorite = new Favorite();
            favorite.setId(cursor.getInt(0));
            favorite.setMsgId(cursor.getString(1));
            favorite.setAddress(cursor.getString(2));
            String person = cursor.getString(3);
            favorite.setBody(cursor.getString(4));
            favorite.setDate(cursor.getLong(5));
            favorite.setType(cursor.getInt(6));
            favorite.setExtShortUrl(cursor.getString(7));
            favorite.setExtUrl(cursor.getString(8));
            favorite.setExtTitle(cursor.getString(9));
            favorite.setExtFileName(cursor.getString(10));
            favorite.setExtFilePath(cursor.getString(11));
            favorite.setExtThumbPath(cursor.getString(12));
            favorite.setExtSizeDescript(cursor.getString(13));
            favorite.setExtDownSize(cursor.getLong(14));
            favorite.setExtFileSize(cursor.getLong(15));
            favorite.setIconPath(cursor.getString(16));
            favorite.setTimestamp(cursor.getLong(17));
            favorite.setBoxType(cursor.getInt(18));
            favorite.setStatus(cursor.getInt(19));
            favorite.setSendAddress(cursor.getString(20));
            favorite.setTemplate_title(cursor.getString(21));
            favorite.setTemplate_first_text(cursor.getString(22));
            favorite.setTemplate_name(cursor.getString(23));
            favorite.setTemplate_value_text(cursor.getString(24));
            favorite.setSubUrl(cursor.getString(25));
            favorite.setXml_content(cursor.getString(26));
            favorite.setTitle(cursor.getString(27));
            favorite.setAnimId(cursor.getInt(28));
            favorite.setAuthor(cursor.getString(29));
            favorite.setSubImgPath(cursor.getString(30));
            favorite.setSubOriginUrl(cursor.getString(31));
            favorite.setSubSourceUrl(cursor.getString(32));
            favorite.setSubTitle(cursor.getString(33));
            favorite.setPa_uuid(cursor.getString(34));

            // When person is empty, a display name is looked up from the box type and address.
            // Locked SMS rows always project person as NULL, so they always take this path.
            if (StringUtil.isEmpty(person)) {
                person = NickNameUtils.getPerson(baseActivity, favorite.getBoxType(),
                        favorite.getAddress());
            }

            favorite.setPerson(person);
            mFavoriteList.add(favorite);
        }

        // Kept so onDestroyView can close it.
        mCursor = cursor;
        if (null != mAdapter) {
            mAdapter.setData(mFavoriteList);
            // Outside choose mode the edit button is shown only when there are items. In choose
            // mode its select-all text is left unchanged.
            if (!mAdapter.isChooseModel()) {
                if (mAdapter.getCount() > 0) {
                    choose_tv.setVisibility(View.VISIBLE);
                    choose_tv.setText(R.string.conversation_list_edit);
                } else {
                    choose_tv.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * choose_tv has two roles. Outside choose mode it acts as Edit and enters the mode; inside it,
     * it toggles select-all and cancel-all. The delete button opens the batch-delete confirmation.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.choose_tv:
                if (mAdapter.isChooseModel()) {
                    // Flips between selecting all and clearing all. setChoose(boolean) returns the
                    // resulting count, which updates the delete bar, and the button text switches
                    // to the opposite action.
                    if (isCheckAll) {
                        isCheckAll = false;
                        int chooseSize = mAdapter.setChoose(isCheckAll);
                        setDeleteBtnStatus(chooseSize);
                        setCheckAllBtnStatus(isCheckAll);
                        YoushuUtil.onEventVersionNew(baseActivity, "set",
                                "000007");
                    } else {
                        isCheckAll = true;
                        int chooseSize = mAdapter.setChoose(isCheckAll);
                        setDeleteBtnStatus(chooseSize);
                        setCheckAllBtnStatus(isCheckAll);
                        YoushuUtil.onEventVersionNew(baseActivity, "set",
                                "000006");
                    }
                } else {
                    // Entering choose mode hides the back button, edit image and title, and shows
                    // return, the choose title and select-all. setChooseModel(true) then shows the
                    // delete bar, disabled while nothing is selected.
                    backBtn.setVisibility(View.GONE);
                    oprationBtn.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    return_tv.setVisibility(View.VISIBLE);
                    choose_title_tv.setVisibility(View.VISIBLE);
                    choose_tv.setVisibility(View.VISIBLE);
                    choose_tv.setText(R.string.conversation_list_select_all);
                    setChooseModel(true);
                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    }
                    YoushuUtil.onEventVersionNew(baseActivity, "set",
                            "000004");
                }
                break;
            case R.id.btn_delete:
                // 删除
                deleteMsgDialog();
                YoushuUtil.onEventVersionNew(baseActivity, "set",
                        "000008");
                break;
        }
    }

    /**
     * Confirmation dialog for deleting every selected item. Cancel only dismisses it; confirm
     * checks permissions and then starts DeleteFavoritesTask.
     */
    private void deleteMsgDialog() {
        final DeleteOprationDialog deleteDialog = new DeleteOprationDialog(baseActivity,
                getString(R.string.delete), getString(R.string.batch_delete_favorite_msg_dialog));
        deleteDialog.setPositiveName(getString(R.string.delete));
        deleteDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                // If any selected item has bit 0x400 or 0x200 set while the app is not the default
                // SMS app, the user is asked to make it default and the whole batch is abandoned,
                // so nothing is deleted.
                for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
                    Favorite favorite = mAdapter.getItem(i);
                    if (null != favorite && favorite.isSelect() && ((favorite.getType() & 0x400) > 0 ||
                            (favorite.getType() & 0x200) > 0) &&
                            !AndroidUtil.isDefaultSms(baseActivity)) {
                        // 需要先申请设为默认短信才能删除
                        AndroidUtil.applyForDefaultSms(baseActivity);
                        return;
                    }
                }
                // Runs the deletion on the exec executor from BaseFragment rather than the default
                // serial executor.
                new DeleteFavoritesTask().executeOnExecutor(exec, ONE_MSG);
                YoushuUtil.onEventVersionNew(baseActivity, "set",
                        "000009");
            }
        });
        deleteDialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                deleteDialog.dismiss();
                YoushuUtil.onEventVersionNew(baseActivity, "set",
                        "000010");
            }
        });
        deleteDialog.show();
        deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }

        });
    }

    /**
     * The progress dialog is shown on the UI thread before the work and dismissed after it. Then
     * exitChooseModel restores the title bar and clears the selection state.
     */
    private class DeleteFavoritesTask extends AsyncTask<Object, Object, Object> {

        private DeleteProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new DeleteProgressDialog(baseActivity, null);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
            exitChooseModel();
        }

        @Override
        protected Object doInBackground(Object... params) {

            // Collects the selected items first, walking indexes from last to first, and then
            // deletes them in a second pass.
            LinkedList<Favorite> list = new LinkedList<Favorite>();

            // 先获取选中的消息
            for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
                Favorite favorite = mAdapter.getItem(i);
                if (null != favorite && favorite.isSelect()) {
                    list.add(favorite);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                Favorite favorite = list.get(i);
                // 删除db
                if (favorite.getType() == 1024) {
                    FavoriteUtils.deleteByMsgId(getActivity(), favorite.getAddress() + "-" + favorite.getDate(), favorite.getBoxType(), favorite.getType());
                } else {
                    FavoriteUtils.deleteByMsgId(getActivity(), favorite.getMsgId(), favorite.getBoxType(), favorite.getType());
                }
            }
            return true;
        }
    }

    /**
     * Restores the normal title bar. choose_tv is hidden first and shown again with the edit text
     * only if items remain; setChooseModel(false) then hides the delete bar and clears isCheckAll.
     */
    private void exitChooseModel() {
        return_tv.setVisibility(View.GONE);
        choose_title_tv.setVisibility(View.GONE);
        choose_tv.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
        if (mAdapter.getCount() > 0) {
            choose_tv.setVisibility(View.VISIBLE);
            choose_tv.setText(R.string.conversation_list_edit);
        } else {
            choose_tv.setVisibility(View.GONE);
        }
        tvTitle.setVisibility(View.VISIBLE);
        setChooseModel(false);
    }

    /**
     * Switches the adapter's mode and then refreshes the delete bar from the adapter's current
     * selection count. Leaving the mode also hides the bar and resets isCheckAll.
     */
    public void setChooseModel(boolean select) {
        mAdapter.setChooseModel(select);
        setDeleteBtnStatus(mAdapter.getChooseSize());
        if (!mAdapter.isChooseModel()) {
            mLLDelete.setVisibility(View.GONE);
            isCheckAll = false;
        }
    }

    /**
     * In choose mode the bar is visible. With for example 3 selected, the button is enabled and
     * reads the delete label followed by "(3)"; with 0 it shows the disabled background. Outside
     * choose mode the bar is hidden and the button disabled.
     */
    private void setDeleteBtnStatus(int chooseSize) {
        if (mAdapter.isChooseModel()) {
            mLLDelete.setVisibility(View.VISIBLE);
            if (chooseSize > 0) {
                mBtnDelete.setEnabled(true);
                mBtnDelete.setText(getResources().getString(R.string.delete) + "(" + chooseSize
                        + ")");
                mBtnDelete.setBackgroundResource(R.drawable.common_btn_delete_selector);
            } else {
                mBtnDelete.setEnabled(false);
                mBtnDelete.setText(R.string.delete);
                mBtnDelete.setBackgroundResource(R.drawable.delete_not_enable);

            }
        } else {
            mLLDelete.setVisibility(View.GONE);
            mBtnDelete.setEnabled(false);
            mBtnDelete.setText(R.string.delete);
            mBtnDelete.setBackgroundResource(R.drawable.delete_not_enable);
        }
    }

    /**
     * The parameter shadows the field. When everything is selected, choose_tv offers cancel-all;
     * otherwise it offers select-all.
     */
    private void setCheckAllBtnStatus(boolean isCheckAll) {
        if (isCheckAll) {
            choose_tv.setText(R.string.conversation_list_select_cancel);
        } else {
            choose_tv.setText(R.string.conversation_list_select_all);
        }
    }
}
