/*
 * Shows the user's saved favorites in a swipe-menu list with an empty-state layout, and opens a
 * chosen favorite in a view that depends on its numeric type. init builds a FavoritePresenter from
 * the fragment arguments and starts it. The presenter pushes data through updateFavoriteList,
 * which both fills the adapter and stores mFavorites. The click listeners later index into
 * mFavorites by adapter position and hand the favorite to the presenter. onItemClick then routes
 * by type: detail fragments added into R.id.contentFrame, an image activity, a browser, a file
 * opener, or a file detail screen started by reflection.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.utils.ActivityUtils;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.NoDoubleClickUtils;
import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.cmcc.cmrcs.android.ui.utils.YunFileXmlParser;
import com.cmcc.cmrcs.android.ui.utils.message.LocationUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.CommonFloatMenu;
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.CommonFloatMenuUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.MenuItem;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.adapter.FavoriteListAdapter;
import com.galratec.module_aboutme.adapter.SpaceItemDecoration;
import com.galratec.module_aboutme.contract.FavoriteContract;
import com.galratec.module_aboutme.presenter.FavoritePresenter;
import com.galratec.module_aboutme.ui.activity.FavoriteActivity;
import com.galratec.module_aboutme.ui.activity.FavoriteImageActivity;
import com.galratec.module_aboutme.utils.EventTrackHelper;
import com.ixvono.business.model.Favorite;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.YunFile;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the view side of FavoriteContract, so the presenter drives the list through
 * updateFavoriteList and the per-item actions through onItemClick and onItemLongClick.
 */
public class FavoriteFragment extends BaseFragment implements FavoriteContract.View {
    private static final String TAG = FavoriteFragment.class.getSimpleName();

    private SwipeMenuRecyclerView mRecyclerView;
    private LinearLayout mLinearLayoutNullContent;
    private RelativeLayout mRLParentContent;
    private FavoritePresenter mPresenter;
    private FavoriteListAdapter mFavoriteListAdapter;
    /**
     * Null until the first updateFavoriteList call; the adapter click listeners read it by
     * position, so it must hold the same list the adapter was given.
     */
    private List<Favorite> mFavorites;

    private WrapContentLinearLayoutManager mLinearLayoutManager;

    // 在RecyclerView中创建Item菜单。
    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The row height -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the delete button
            // fills the row height with a fixed width from dp_66.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_66);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setImage(R.drawable.selector_delete_collect)
                    .setWidth(width)
                    .setHeight(-1);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    // Item的Menu点击监听器。
    private SwipeMenuItemClickListener mMenuItemClickListener = menuBridge -> CommonDialogUtil.showDlgDef(mContext, "",
            getString(R.string.delete_or_note),
            getString(R.string.cancel), getString(R.string.btn_sure), (dialog, which) -> {
                // Runs only after the user confirms the dialog; the menu is closed first so the
                // swiped row is not left open over a removed item.
                menuBridge.closeMenu();
                // The position is read at confirm time, and the adapter is left to remove the row
                // at that index.
                int adapterPosition = menuBridge.getAdapterPosition();
                mFavoriteListAdapter.removeItem(adapterPosition);
            });

    @Override
    public void init() {
        // The presenter gets the fragment arguments and loader manager; start() must follow
        // construction, and every click handler below uses mPresenter.
        mPresenter = new FavoritePresenter(getContext(), this, getLoaderManager(), getArguments());
        mPresenter.start();
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // These three views are the ones whose visibility updateFavoriteList toggles between the
        // list and the empty-state layout.
        mRLParentContent = (RelativeLayout) rootView.findViewById(R.id.contentFrame);
        mRecyclerView = (SwipeMenuRecyclerView) rootView.findViewById(R.id.rv_favorite);
        mLinearLayoutNullContent = (LinearLayout) rootView.findViewById(R.id.content_null);
    }

    @Override
    public void initData() {
        LogF.d(TAG, "initData !");
        mLinearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // A spacing of 0 dp converts to 0 pixels, so the decoration adds no gap between rows.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(AndroidUtil.dip2px(getContext(), 0)));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mFavoriteListAdapter = new FavoriteListAdapter(getActivity());
        mFavoriteListAdapter.setOnItemClickListener(new FavoriteListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores a tap that NoDoubleClickUtils treats as a repeat, so one detail view is
                // not pushed twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The position indexes mFavorites, which holds the list last passed to
                // updateFavoriteList.
                mPresenter.onItemClick(mFavorites.get(position));
            }
        });
        mFavoriteListAdapter.setOnItemLongClickListener(new FavoriteListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                mPresenter.onItemLongClick(mFavorites.get(position));
            }
        });
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // A long press shows a one-entry "delete" float menu; choosing it opens a confirm dialog,
        // and confirming sends a tracking event and removes the row.
        mRecyclerView.setSwipeItemLongClickListener((itemView, position) -> {
            final String[] itemList = {getString(R.string.delete)};

            // The menu needs a live activity, and it must be a BaseActivity because its getPoint
            // supplies where the menu appears.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseActivity) {
                final CommonFloatMenu floatMenu = CommonFloatMenuUtil.configFloatMenuDef(getActivity(), (v1, item, listPosition) ->
                        CommonDialogUtil.getDialogBuilderDef(mContext)
                                .setContentText(mContext.getResources().getString(R.string.delete_or_note))
                                .setNegativeBtn(getString(R.string.cancel))
                                .setPositiveBtnAndChangeBtnColor(getString(R.string.btn_sure), (dialog, which) -> {
                                    HashMap<String, String> map = new HashMap<>();
                                    // The tracking event carries a single key/value pair naming
                                    // the delete action.
                                    map.put("me_collection", "删除");
                                    EventTrackHelper.sendMeClickEvent(map);
                                    mFavoriteListAdapter.removeItem(position);
                                }, R.color.color_click_text)
                                .build()
                                .show(), itemList);

                floatMenu.show(((BaseActivity) getActivity()).getPoint());
                if (itemView != null) {
                    RelativeLayout itemRl = itemView.findViewById(R.id.favorite_layout);
                    if (itemRl != null) {
                        // Highlights the pressed row while the menu is open; the dismiss listener
                        // below puts back the normal selector background.
                        itemRl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_favorite_item_on_long_press));
                    }
                    floatMenu.setOnDismissListener(() -> {
                        if (itemRl != null) {
                            itemRl.setBackground(mContext.getResources().getDrawable(R.drawable.selector_favorite_item_bg));
                        }
                    });
                }
            }
        });
        mRecyclerView.setAdapter(mFavoriteListAdapter);
        mRecyclerView.setItemAnimator(null);// 取消Item增删动画。
        // Rows open only through the long-press menu; swiping the item view itself is turned off.
        mRecyclerView.setItemViewSwipeEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite;
    }

    @Override
    public void updateFavoriteList(List<Favorite> favorites) {
        // The list is stored before the size check, so click lookups always use the latest list.
        mFavorites = favorites;
        LogF.d(TAG, "updateFavoriteList favorites : " + favorites);
        // A null list throws here. An empty list hides the RecyclerView but leaves the adapter's
        // old data in place. A non-empty list shows the RecyclerView and the parent layout.
        if (favorites.size() == 0) {
            mLinearLayoutNullContent.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLinearLayoutNullContent.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRLParentContent.setVisibility(View.VISIBLE);
            mFavoriteListAdapter.changeDataList(favorites);
        }

    }

    @Override
    public void onItemLongClick(final Favorite favorite) {
        String[] itemList;
        int type = favorite.getType();

        // Shifting right then left by 4 clears the low four bits, e.g. type 35 becomes 32, so
        // every type from 32 to 47 gets the audio menu entries.
        if ((type >> 4 << 4) == 32 || type == 38) {
            itemList = MyApplication.getAppContext().getResources().getStringArray(R.array.favorite_audio_long_click);
        } else {
            itemList = MyApplication.getAppContext().getResources().getStringArray(R.array.favorite_other_long_click);
        }
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseActivity) {
            // Shown only for a live BaseActivity because the menu position comes from its
            // getPoint.
            CommonFloatMenu floatMenu = CommonFloatMenuUtil.configFloatMenuDef(getActivity(), new CommonFloatMenu.OnItemClickListener() {

                @Override
                public void onClick(View v, MenuItem item, int listPosition) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // Menu entries are matched by their displayed text against the string
                        // resources, so renaming a resource changes which branch runs.
                        if (item.getItemText().equals(MyApplication.getAppContext().getString(R.string.forward))) {
                            ((FavoriteActivity) getActivity()).forward();
                        } else if (item.getItemText().equals(MyApplication.getAppContext().getString(R.string.cancel_collect))) {
                            ((FavoriteActivity) getActivity()).setFavorite(favorite);
                            ((FavoriteActivity) getActivity()).cancelCollect();
                        }
                    }

                }
            }, itemList);
            floatMenu.show(((BaseActivity) getActivity()).getPoint());
        }
    }

    @Override
    public void onItemClick(final Favorite favorite) {
        // Builds a Bundle of display fields, then picks a detail view by the full type or by its
        // base type with the low four bits cleared.
        LogF.d(TAG, "onItemClick for favorite :" + favorite.toString());
        boolean changeTitle = true;
        String person;

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        Bundle bundle = new Bundle();

        // Both numbers go through the same formatting so that the equality check below compares
        // them in one format.
        String userName = NumberUtils.getformatPhone(MainProxy.instance.getServiceInterface().getLoginUserName());
        String sendPhone = NumberUtils.getformatPhone(favorite.getSendAddress());
        // For bubble type 1 the sender label is the nickname joined to the stored person with "-";
        // otherwise the logged-in user shows as "我", and others show a nickname or fall back to
        // the stored person.
        if (favorite.getBubbleType() == 1) {
            String nickName = NickNameUtils.getNickName(mContext, favorite.getSendAddress(), favorite.getAddress());
            person = nickName + "-" + favorite.getPerson();
        } else {
            if (TextUtils.equals(userName, sendPhone)) {
                person = "我";
            } else {
                if (TextUtils.isEmpty(NickNameUtils.getNickName(sendPhone))) {
                    person = favorite.getPerson();
                } else {
                    person = NickNameUtils.getNickName(sendPhone);
                }
            }
        }

        // This bundle becomes the arguments of whichever detail fragment or activity is chosen
        // below.
        bundle.putInt("type", favorite.getType());
        bundle.putString("person", person);
        bundle.putLong("date", favorite.getDate());
        bundle.putString("body", favorite.getBody());
        bundle.putSerializable("favorite", favorite);

        int type = favorite.getType();

        FragmentActivity activity = getActivity();
        // Lets the activity's actions, such as forward or cancel collect, refer to the opened
        // favorite.
        if (activity != null && activity instanceof FavoriteActivity) {
            FavoriteActivity favoriteActivity = (FavoriteActivity) activity;
            favoriteActivity.setFavorite(favorite);
        }
        // 去掉低4位后的基础消息类型
        int originType = type >> 4 << 4;
        // Types 257, 258 and 262 take the location path; coordinates and address text are parsed
        // from the body.
        if (type == 257 || type == 258 || type == 262) {
            Bundle extras = new Bundle();
            String longitudeParsed = LocationUtil.parseLongitude(favorite.getBody());
            double longitude;
            // A missing coordinate becomes 0.0; non-numeric text makes Double.valueOf throw
            // NumberFormatException.
            if (TextUtils.isEmpty(longitudeParsed)) {
                longitude = 0.0;
            } else {
                longitude = Double.valueOf(longitudeParsed);
            }
            String latitudeParsed = LocationUtil.parseLatitude(favorite.getBody());
            double latitude;
            if (TextUtils.isEmpty(latitudeParsed)) {
                latitude = 0.0;
            } else {
                latitude = Double.valueOf(latitudeParsed);
            }

            extras.putDouble("intent_key_for_latitude", latitude);
            extras.putDouble("intent_key_for_logitude", longitude);
            String loc_body = LocationUtil.parseFreeText(favorite.getBody());
            String loc_title = LocationUtil.parseTitle(favorite.getBody());

            extras.putString("intent_key_for_location_address", loc_body);
            extras.putString("intent_key_for_location_special_address", loc_title);
            extras.putBoolean("intent_key_for_display_map", true);

        } else {
            // Base types in this list open the text detail fragment in contentFrame under the tag
            // "favorite_tv_fragment".
            if (originType == 0
                    || originType == 208
                    || originType == 1
                    || originType == 1024
                    || originType == 320
                    || originType == 60
                    || originType == 147456) {
                FavoriteTvFragment favoriteTvFragment = new FavoriteTvFragment();
                favoriteTvFragment.setArguments(bundle);
                ActivityUtils.addFragmentUseStackReverse(fragmentManager, this,
                        favoriteTvFragment, R.id.contentFrame, "favorite_tv_fragment");
            } else if (originType == 112 || type == 118) {
                FavoriteCardFragment favoriteCardFragment = new FavoriteCardFragment();
                favoriteCardFragment.setArguments(bundle);
                ActivityUtils.addFragmentUseStackReverse(fragmentManager, this,
                        favoriteCardFragment, R.id.contentFrame, "favorite_card_fragment");
            } else if (originType == 32 || type == 38) {

                // The audio fragment also needs the size text and the local file path.
                bundle.putString("ext_size_descript", favorite.getExtSizeDescript());
                bundle.putString("ext_file_path", favorite.getExtFilePath());
                bundle.putSerializable("favorite", favorite);

                FavoriteAudioFragment favoriteAudioFragment = new FavoriteAudioFragment();
                favoriteAudioFragment.setArguments(bundle);
                ActivityUtils.addFragmentUseStackReverse(fragmentManager, this,
                        favoriteAudioFragment, R.id.contentFrame, "favorite_audio_fragment");
            } else if (originType == 16 || type == 22
                    || originType == 96 || originType == 102) {
                bundle.putString("photo_path", favorite.getExtFilePath());
                String path = favorite.getExtFilePath();
                // Links that start with "http:" or "https:" are opened without a file check. A local path that
                // no longer exists shows the broken-favorite dialog and returns before the title
                // changes. An empty path skips both checks and still starts the image activity.
                if (!TextUtils.isEmpty(path)) {
                    if (path.startsWith("http:") || path.startsWith("https:")) {
                        LogF.d(TAG, "公众号图片");
                    } else {
                        File file = new File(path);
                        if (file == null || !file.exists()) {
                            showDialog();
                            return;
                        }
                    }
                }

                // The image opens in its own activity instead of a fragment, using the same bundle
                // as extras.
                Intent intent = new Intent(getActivity(), FavoriteImageActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);

            } else if (originType == 48
                    || type == 54) {
                // A status of 255 opens the broken-favorite dialog and returns before the title
                // changes.
                if (favorite.getStatus() == 255) {
                    showDialog();
                    return ;
                }

                // For type 49 the video counts as downloaded only when the file exists, the
                // expected size is nonzero and the file is at least that long; e.g. size 1000 with
                // a 800-byte file is not done.
                if (favorite.getType() == 49) {
                    boolean isDone = false;
                    long videoFileSize = favorite.getExtFileSize();
                    String fileName = favorite.getExtFilePath();
                    File videoFile = new File(fileName);
                    if (videoFile.exists() && videoFileSize != 0 && videoFileSize <= videoFile.length()) {
                        isDone = true;
                    }
                    // 未下载完成且来自特定账号时只提示
                    if (!isDone && favorite.getAddressId() == 99) {
                        BaseToast.show(mContext, mContext.getString(R.string.transfer_news));
                        return ;
                    }
                }

                // When the presenter reports the video is not ready, no fragment is added, but the
                // title below still changes.
                if (mPresenter.checkVideoDownload(favorite)) {
                    bundle.putString("ext_file_path", favorite.getExtFilePath());
                    bundle.putString("ext_thumb_path", favorite.getExtThumbPath());

                    FavoriteVideoFragment favoriteVideoFragment = new FavoriteVideoFragment();
                    favoriteVideoFragment.setArguments(bundle);
                    ActivityUtils.addFragmentUseStackReverse(fragmentManager, this,
                            favoriteVideoFragment, R.id.contentFrame, "favorite_video_fragment");
                }

            } else if (originType == 192) {
                String url = favorite.getSubUrl();
                String name = favorite.getSubTitle();
                String image_path = favorite.getSubImgPath();
                String author = favorite.getAuthor();
                String msgId = "";
                // msgId is passed empty; startWebByUrl opens the browser only for a usable url.
                startWebByUrl(url, name, image_path, author, favorite, msgId);
            } else if (originType == 176) {
                String url = favorite.getSubSourceUrl();
                // An empty source url does nothing and also skips the title change.
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                if (url.startsWith("http") || url.startsWith("ftp") || url.startsWith("https")) {

                    EnterPriseProxy.instance.getUiInterface().jumpToCommonBrowserWithShare(mContext, url);
                } else {

                    EnterPriseProxy.instance.getUiInterface().jumpToCommonBrowserWithShare(activity,"http://" + url);
                }
            } else if (type == 65
                    || type == 66
                    || type == 72
                    || type == 70
                    || type == 69) {

                // For types 70 and 69 the body is parsed as XML for a local path; any parse
                // failure or missing path is logged and filePath stays empty.
                String filePath = "";
                if (type == 70 || type == 69) {
                    try {
                        YunFile yunFile = YunFileXmlParser.parserYunFileXml(favorite
                                .getBody());
                        String localPath = yunFile.getLocalPath();
                        File file = new File(localPath);
                        if (file.exists()) {
                            filePath = file.getAbsolutePath();
                        }
                    } catch (Exception e) {
                        LogF.e(TAG, e.getMessage());
                    }
                }

                // Falls back to the favorite's own file path when no existing local path was
                // found.
                if (TextUtils.isEmpty(filePath)) {
                    filePath = favorite.getExtFilePath();
                }

                // Only null shows the dialog; an empty path makes a File that does not exist,
                // which leads to the file detail screen.
                if (filePath == null) {
                    showDialog();
                    return;
                }

                File file = new File(filePath);
                // Opens directly when the file exists and is fully downloaded (down size at least
                // file size); type 66 needs only the file to exist.
                if (file.exists() && (favorite.getExtDownSize() >= favorite.getExtFileSize()
                || type == 66)) {
                    if (MessageProxy.instance.getUiInterface().isSupport(filePath)) {
                        //打开文件
                        Bundle args = new Bundle();
                        args.putSerializable("open_file_arg_uncollect", favorite);
                        // Keys are used as they stand; the receiver reads the favorite and source
                        // 5 from these args.
                        args.putInt("open_fiel_arg_source", 5);

                        FileUtil.openFile(mContext, filePath, args);
                    } else {
                        // 本地文件详情界面
                        startFileDetailActivity(favorite);
                    }
                } else {
                    //文件详情界面
                    startFileDetailActivity(favorite);
                }
                // Returns so the file types never change the activity title.
                return;

            } else {
                //其他类型使用未知文件界面
                FavoriteUnknowFileFragment favoriteTvFragment = new FavoriteUnknowFileFragment();
                favoriteTvFragment.setArguments(bundle);
                ActivityUtils.addFragmentUseStackReverse(fragmentManager, this,
                        favoriteTvFragment, R.id.contentFrame, "favorite_unknow_file_fragment");

            }
        }

        // changeTitle is always true here, so the title changes for every branch that reaches this
        // point except base types 176 and 16 and the three location types.
        if (changeTitle && originType != 176 && originType != 16
                && type != 257 && type != 258 && type != 262) {
            ((FavoriteActivity) getActivity()).setFavoriteTitle(getString(R.string.collect_detail));
        }
    }

    /**
     * Copies the favorite's transfer fields into a Message so the file detail screen can treat it
     * like a chat message; the id comes from the short URL, by the group-chat lookup when bubble
     * type 1 and the one-to-one lookup otherwise.
     */
    private void startFileDetailActivity(Favorite favorite) {
        Message msg = new Message();
        msg.setExtDownSize(favorite.getExtDownSize());
        msg.setExtFileSize(favorite.getExtFileSize());
        msg.setType(favorite.getType());
        msg.setExtUrl(favorite.getExtUrl());
        msg.setExtShortUrl(favorite.getExtShortUrl());
        msg.setStatus(favorite.getStatus());
        msg.setAddress(favorite.getAddress());
        msg.setExtFilePath(favorite.getExtFilePath());
        if (favorite.getBubbleType() == 1) {
            msg.setId(GroupChatUtils.getIdByTransId(mContext, msg.getExtShortUrl()));
        } else {
            msg.setId(MessageUtils.getIdByTransId(mContext, msg.getExtShortUrl()));
        }

        try {
            // The detail activity is found by class name at run time; start must be a static
            // method with exactly these parameter types, since invoke is called with a null
            // receiver.
            Class fileDetailActivityClass = Class.forName("com.galratec.module_message.ui.activity.FileDetailActivity");
            Method method = fileDetailActivityClass.getMethod("start",new Class[]{Context.class, int.class, Message.class, int.class, Favorite.class});
            // Passes 6 as the source value; any reflection failure only prints a stack trace, so
            // nothing opens.
            method.invoke(null,new Object[]{mContext, favorite.getBubbleType(), msg, 6, favorite});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * A one-button dialog telling the user the favorite is broken and cannot be opened.
     */
    private void showDialog() {
        CommonDialogUtil.showDlgDef(mContext,"",
                getString(R.string.collect_broken_open_fail),
                getString(R.string.i_know));
    }

    private void startWebByUrl(String url, String name, String imagePath, String author, Favorite message, String msgId) {
        // Opens the browser only when the url is non-empty and not the literal text "null"; the
        // other arguments are not read.
        if (TextUtils.isEmpty(url) == false && !"null".equals(url)) {
            EnterPriseProxy.instance.getUiInterface().jumpToCommonBrowserWithShare(mContext, url);
        }
    }
}
