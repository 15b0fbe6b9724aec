/*
 * Drives the contacts home page: one RecyclerView whose WrapperAdapter stacks a header view, the
 * team list from the presenter, an all-team entry and the phone contact list, in that order. The
 * presenter is started on each lazy resume and answers through showResult or showFail. Those calls
 * fill resultList and switch the header controller between its loading, empty and fail views.
 * Phone contacts come from ContactsCache and are reloaded by setPureAdapterData on resume, when
 * contacts permission is granted and when the cache changes. refreshSlideBar keeps the index bar
 * in step with that list. initViews must run before initDataLazy, because the invite count is
 * pushed into mHeaderController.
 */
package com.galratec.module_contact.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.bean.InviteMessage;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.dialogs.PermissionDeniedDialog;
import com.cmcc.cmrcs.android.ui.fragments.HomeFragment;
import com.cmcc.cmrcs.android.ui.interfaces.OnRecyclerItemClickListener;
import com.cmcc.cmrcs.android.ui.utils.SensorsUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.cmcc.cmrcs.android.ui.view.PureIndexBar;
import com.cmcc.cmrcs.android.widget.ActionBarPop;
import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.galratec.module_contact.R;
import com.galratec.module_contact.activitys.LabelGroupListActivity;
import com.galratec.module_contact.activitys.NewOrEditContactActivity;
import com.galratec.module_contact.activitys.SearchActivity;
import com.galratec.module_contact.adapter.PureContactListAdapter;
import com.galratec.module_contact.contracts.EnterpriseContract;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.galratec.module_contact.enterprise.ui.activity.EnterPriseHomeListActivity;
import com.galratec.module_contact.enterprise.ui.adapter.AllTeamAdapter;
import com.galratec.module_contact.enterprise.ui.adapter.EnterpriseHomeAdapter;
import com.galratec.module_contact.enterprise.ui.fragment.EnterPriseHomeListFragment;
import com.galratec.module_contact.fragments.presenter.EnterpriseHomePresenter;
import com.galratec.module_contact.sichuan.SichuanContactTeamActivity;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.util.BuriedPointUtil;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Setting;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.constvalue.MessageModuleConst;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

/**
 * 企业通讯录页面
 */
public class EnterpriseHomeFragment extends HomeFragment implements EnterpriseContract.View,
    ContactCacheLoader.OnChangePhoneContactListener {

  public static final String TAG = "EnterpriseHomeFragment";
  private View toolbar;
  private LinearLayoutManager layoutManager;
  private PureIndexBar mSlideBar;
  /**
   * Backing list handed to EnterpriseHomeAdapter in createAdapter. showResult clears and refills
   * this same instance, so replacing it with a new list would leave the adapter showing the old
   * rows.
   */
  private List<BaseModel> resultList = new ArrayList<>();
  /**
   * Concatenates the header view and the three adapters. Position 0 is the header, then come the
   * team rows, then the all-team rows, then the contacts; the index bar and the scroll listener
   * both rely on this order.
   */
  protected WrapperAdapter mWrapperAdapter;
  private AbstractRecyclerAdapter mRealAdapter;
  private AllTeamAdapter mAllTeamAdapter;
  private PureContactListAdapter mPureAdapter;
  private EnterpriseContract.Presenter mPresenter;
  private HeaderController mHeaderController;
  private ActionBarPop mBop;
  /**
   * True while the plus-button menu is showing. It is set after the menu is shown and cleared only
   * in the popup's dismiss listener, so a second tap cannot stack another popup.
   */
  private boolean isMoreItemMenuOpen;
  /**
   * When false, the plus button does nothing. setCanMoreItemMenuOpen also closes an open menu when
   * it turns this off.
   */
  private boolean canMoreItemMenuOpen = true;
  public boolean isResume = false;
  /**
   * The list last given to mPureAdapter. The scroll listener indexes into it to pick the label to
   * highlight, so it must match what the adapter shows.
   */
  private List<PureContact> contacts;
  /**
   * Makes only the first lazy resume show the header loading view; later resumes reload without
   * it.
   */
  private boolean isFirstLoad = true;
  /**
   * Holds the persisted flag read in onFragmentStartLazy, which allows one automatic
   * contacts-permission prompt.
   */
  private boolean mIsFirstCheck;
  /**
   * Kept in a field so onDestroy can unregister the same instance that onAttach registered.
   */
  private Callback<String> createTeamListener;
  private MediumTextView actionbarTv;

  @Override
  protected int getPageIndex() {
    return 3;
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_enterprise_home;
  }

  @Override
  public void initDataLazy() {
    super.initDataLazy();
    LogF.d(TAG, "--initDataLazy--");
    // The presenter must exist before onResumeLazy calls start on it and before onReload can fire.
    mPresenter = createPresenter();
    setGroupInviteCount();
    // Both registrations are undone in onDestroy. The isRegistered check keeps a repeated
    // initDataLazy from registering twice with EventBus, which would throw.
    ContactsCache.getInstance().addOnChangePhoneContactListener(this);
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Overridable so a subclass can supply its own presenter; initDataLazy calls it once.
   */
  protected EnterpriseContract.Presenter createPresenter() {
    return new EnterpriseHomePresenter(getContext(), this);
  }

  /**
   * EventBus delivers this on the main thread, so the header can be updated directly. The event's
   * count replaces the shown value rather than adding to it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(InviteMessage message) {
    setInviteCount(message.getCount());
  }

  private void setGroupInviteCount() {
    // The stored invite count, 0 when none has been saved, seeds the header before any
    // InviteMessage event arrives.
    int count = (int) SharePreferenceUtils
        .getParam("navigation", mContext, "groupInviteCount", 0);
    setInviteCount(count);
  }

  private void setInviteCount(int count) {
    // isSiChuanUser users get the count through setInviteCount, all others through
    // setInviteCountVertical. Both paths need mHeaderController to be built already.
    if (CloudEnterprisePresenter.isSiChuanUser(MyApplication.getAppContext())){
      mHeaderController.setInviteCount(count);
    }else {
      mHeaderController.setInviteCountVertical(count);
    }
  }


  @CallSuper
  @Override
  public void initViews(View rootView) {
    LogF.d(TAG, "--initViews--start");

    Activity activity = getActivity();
    // Bail out when detached, since the steps below need the activity. Every view field stays null
    // in that case.
    if(!isAdded() || activity == null){
      LogF.e(TAG,"通讯录 initViews not attach");
      return;
    }

    toolbar = rootView.findViewById(R.id.toolbar);
    LinearLayout llRoot = rootView.findViewById(R.id.ll_contact_root_view);
    // The body layout from getContentId is inflated into the root container, so a subclass can
    // swap the body by overriding getContentId.
    View view = LayoutInflater.from(rootView.getContext()).inflate(getContentId(), llRoot, false);
    llRoot.addView(view);
    RecyclerView recyclerView = ((RecyclerView) rootView.findViewById(R.id.recyclerView));
    layoutManager = new WrapContentLinearLayoutManager(getContext(), OrientationHelper.VERTICAL,
        false);
    recyclerView.setLayoutManager(layoutManager);
    // The header view is created first so it can be added to the wrapper, but onViewCreated runs
    // only after the wrapper is set on the RecyclerView.
    mHeaderController = createHeaderController();
    View topView = mHeaderController.onCreateView(getLayoutInflater());
    mHeaderController.setOnControllerListener(getOnControllerListener());
    mRealAdapter = createAdapter();
    // The order in which adapters are added here fixes the position arithmetic used by the index
    // bar and the scroll listener.
    List<RecyclerView.Adapter> adapters = new ArrayList<>();
    adapters.add(mRealAdapter);

    // Same tracking and navigation as onAllTeamClick in the header listener, with from_work_branch
    // 6 passed to the list screen.
    mAllTeamAdapter = new AllTeamAdapter(v -> {
      PureContactUtil.mProfileBurryPointEntry = "全部团队-团队联系人";
      PureContactUtil.mProfileBurryPointEntryType = "contact";
      BuriedPointUtil.buryContact("contact_team", "全部团队");
      JSONObject properties = new JSONObject();
      SensorsUtils.buryPoint("All_team", properties);
      Intent intent = new Intent(getActivity(), EnterPriseHomeListActivity.class);
      intent.putExtra("from_work_branch", 6);
      getActivity().startActivity(intent);
    });
    adapters.add(mAllTeamAdapter);

    mPureAdapter = new PureContactListAdapter();
    // On a grant, the contact list and the index bar are rebuilt at once, in the same order
    // onChangePhoneContact uses.
    mPureAdapter.setAuthorizeContactListener(new PureContactListAdapter.AuthorizeContactListener() {
      @Override
      public void authorizeContact() {
        ((BaseActivity) getActivity())
            .requestPermissions(new BaseActivity.OnPermissionResultListener() {
              @Override
              public void onAllGranted() {
                LogF.d("EnterpriseHomeFragmentksbk", "onAllGranted: ");
                setPureAdapterData();
                refreshSlideBar();
              }

              @Override
              public void onAnyDenied(String[] permissions) {
                LogF.d("EnterpriseHomeFragmentksbk", "onAnyDenied: ");
              }

              @Override
              public void onAlwaysDenied(String[] permissions) {
                LogF.d("EnterpriseHomeFragmentksbk", "onAlwaysDenied: ");

                // After a permanent denial, the system app-details settings page for this package
                // is the only route left.
                Intent i = new Intent();
                i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                getActivity().startActivity(i);

              }
            }, R.array.contact_2, Manifest.permission.READ_CONTACTS);

      }
    });
    adapters.add(mPureAdapter);
    mWrapperAdapter = new WrapperAdapter(adapters);
    mWrapperAdapter.addHeaderView(topView);
    recyclerView.setAdapter(mWrapperAdapter);
    mHeaderController.onViewCreated(topView);

    // Right-hand action bar text that opens the team screen. onResumeLazy makes it visible only
    // for isSiChuanUser users with a main enterprise.
    actionbarTv = (MediumTextView) llRoot.findViewById(R.id.tv_action_bar_right);
    actionbarTv.setOnClickListener(v -> {
      SichuanContactTeamActivity.start(requireActivity());
    });

    mSlideBar = (PureIndexBar) rootView.findViewById(R.id.indexbarview);
    mSlideBar.setOnIndexTouchListener(new PureIndexBar.OnTouchIndexListener() {
      @Override
      public void OnTouchIndex(int itemPosition) {
        //skip the header view, the team list and the all-team entry
        int upPadding = itemPosition >= 0 ? mRealAdapter.getItemCount() + 1 + mAllTeamAdapter.getItemCount() + itemPosition : 0;
        // With 3 team rows, 1 all-team row and itemPosition 4, the target is 3 + 1 + 1 + 4 = 9. A
        // negative itemPosition scrolls to position 0, the header.
        layoutManager.scrollToPositionWithOffset(upPadding, 0);
      }
    });
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Position 0 is the header view and maps to the search label. Any other position is
        // shifted back past the header and both team adapters to find the contact index.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition == 0) {
          mSlideBar.heighlighIndexLabel("search");
        } else {
          // Example: first visible 7 with 3 team rows and 1 all-team row gives 7 - 1 - 3 - 1 = 2,
          // so the label of contacts[2] is lit. Team rows give a negative value, which the bounds
          // check skips.
          int position = firstVisibleItemPosition - 1
              - mRealAdapter.getItemCount() - mAllTeamAdapter.getItemCount();
          if (position >= 0 && position < contacts.size()) {
            mSlideBar.heighlighIndexLabel(contacts.get(position).getPhonebookLabel());
          }
        }

      }
    });

    mIvAdd = rootView.findViewById(R.id.iv_add);
    mIvAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The open flag blocks repeated taps while the popup is up.
        if (!isMoreItemMenuOpen && canMoreItemMenuOpen) {
          showTopbarMoreItem();
          isMoreItemMenuOpen = true;
        }
      }
    });

    LogF.d(TAG, "--initViews--end");
  }

  private void refreshSlideBar() {
    // isSiChuanUser users never see the index bar. For other users, a label map holding a single
    // entry hides the bar.
    if (CloudEnterprisePresenter.isSiChuanUser(MyApplication.getAppContext())) {
      mSlideBar.setVisibility(View.GONE);
    }else {
      if (ContactsCache.getInstance().getIndexLabel_ContactPosition().size() == 1) {
        mSlideBar.setVisibility(View.GONE);
      } else {
        mSlideBar.setVisibility(View.VISIBLE);
      }
      // The bar is rebuilt from the cache's label-to-position map. Callers run setPureAdapterData
      // first, which asks the cache for contacts and index labels, and only then call this.
      mSlideBar.refresh(ContactsCache.getInstance().getIndexLabel_ContactPosition());
    }
  }

  /**
   * Plus button on the action bar. onResumeLazy hides it for isSiChuanUser users with a main
   * enterprise.
   */
  private View mIvAdd;

  private void setPureAdapterData() {
    //四川用户清空通讯录页面数据
    if (CloudEnterprisePresenter.isSiChuanUser(MyApplication.getAppContext())) {
      // A fresh list is assigned instead of clearing the old one, so no list obtained from the
      // cache is emptied.
      contacts = new ArrayList<>();
    } else {
      // 没有读取通讯录权限时，使用默认的项
      if (ContactsCache.getInstance().hasReadContactPermission()) {
        contacts = ContactsCache.getInstance().getContactsAndInitIndexLabels();
      } else {
        contacts = new ArrayList<>();
        // Two default items with preset backup ints are given to the adapter, so the list is not
        // empty while read permission is missing.
        contacts.add(new PureContact().setFirstBackupInt(0x30));
        contacts.add(new PureContact().setFirstBackupInt(0x31));
      }
    }
    // A full notify is used because the list may be a new instance of any length.
    mPureAdapter.setDatas(contacts);
    mPureAdapter.notifyDataSetChanged();
  }

  private void showTopbarMoreItem() {
    int id = R.array.contact_list_new_menu_items_title;
    int idIcon = R.array.contact_list_menu_items_icon;
    // Titles and icons come from two parallel resource arrays. If their lengths differ, no menu is
    // shown.
    String[] titles = getResources().getStringArray(id);
    TypedArray ar = getResources().obtainTypedArray(idIcon);
    int len = ar.length();
    int[] icos = new int[len];
    for (int i = 0; i < len; i++) {
      icos[i] = ar.getResourceId(i, 0);
    }
    ar.recycle();
    if (titles.length != icos.length) {
      Log.d(TAG, "title, icon num error, return");
      return;
    }
    // Dims the activity window to half while the popup is open; onDismiss restores it to 1.0.
    setBackgroundAlpha(getActivity(), 0.5f);
    mBop = new ActionBarPop(getActivity(), icos, titles);
    mBop.setBackgroundDrawable(getResources().getDrawable(R.drawable.asp_rec));
    mBop.setOnActionBarPopItemClick(new ActionBarPop.OnActionBarPopItemClick() {
      @Override
      public void onActionBarPopItemClick(int position) {
        // Position 0 opens team creation. Position 1 first asks for read and write contacts
        // permission and then opens the new-contact screen; a permanent denial shows the settings
        // dialog instead.
        if (position == 0) {
          EnterPriseProxy.instance.getUiInterface().jumpToCreateTeamPage(mContext);
        }
        if (position == 1) {
          ((BaseActivity)mContext).requestPermissions(new BaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllGranted() {
              super.onAllGranted();
              goToNewOrEditContactActivity();
            }

            @Override
            public void onAnyDenied(String[] permissions) {
              super.onAnyDenied(permissions);
            }

            @Override
            public void onAlwaysDenied(String[] permissions) {
              super.onAlwaysDenied(permissions);
              showOpenContactPermission();
            }
          }, R.array.contact_4, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        }
      }
    });
    // The x offset right-aligns the popup with the toolbar and leaves a 12dp margin. For example,
    // a 1080 px toolbar, a 400 px popup and 12dp at 36 px give 1080 - 400 - 36 = 644.
    mBop.showAsDropDown(
        toolbar,
        toolbar.getWidth() - mBop.getWidth() - AndroidUtil
            .dip2px(getActivity(), 12),
        AndroidUtil.dip2px(getActivity(), 0)
    );
    // The dismiss listener is the only place isMoreItemMenuOpen goes back to false and full window
    // alpha is restored.
    mBop.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        isMoreItemMenuOpen = false;
        setBackgroundAlpha(getActivity(), 1.0f);
      }
    });

  }

  public void setCanMoreItemMenuOpen(boolean canMoreItemMenuOpen) {
    this.canMoreItemMenuOpen = canMoreItemMenuOpen;
    // Dismissing goes through the dismiss listener above, which also resets the open flag and the
    // window alpha.
    if (mBop != null) {
      if(!canMoreItemMenuOpen && isMoreItemMenuOpen){
        mBop.dismiss();
      }
    }
  }

  /**
   * Public, so other code can show the same settings prompt used after a permanent contacts
   * denial.
   */
  public void showOpenContactPermission() {
    String message = "我们需要获取新建/修改/删除联系人权限，用于保存、编辑、删除联系人功能。请前往系统设置页面开启。";
    PermissionDeniedDialog permissionDeniedDialog = new PermissionDeniedDialog(getActivity(), message);
    permissionDeniedDialog.show();
  }

  /**
   * 新建联系人流程
   */
  private void goToNewOrEditContactActivity(){
    Intent intent = new Intent(mContext , NewOrEditContactActivity.class);
    Bundle bundle = new Bundle();
    // The screen receives IS_NEW_NOT_EDIT set to true and an empty DetailContact.
    bundle.putBoolean("IS_NEW_NOT_EDIT" , true);
    DetailContact value = new DetailContact();
    bundle.putSerializable("DetailContact", value);
    intent.putExtras(bundle);
    // Started from the activity with request code 1000, so the result reaches the activity's
    // onActivityResult, not this fragment's.
    getActivity().startActivityForResult(intent , 1000);
  }


  /**
   * Dims behind the window when alpha is below 1 and clears the dim flag at exactly 1, the value
   * onDismiss passes.
   */
  public void setBackgroundAlpha(Activity activity, float bgAlpha) {
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    lp.alpha = bgAlpha;
    // 小米6Pro 阴影问题处理
    if(Build.MODEL.equals("Redmi 6 Pro")) {
      lp.dimAmount = 0.0f;
    }
    // Exact float comparison; the callers pass only 1.0f and 0.5f.
    if (bgAlpha == 1) {
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    } else {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    activity.getWindow().setAttributes(lp);
  }

  /**
   * Overridable layout for the body inflated under the toolbar in initViews.
   */
  protected int getContentId() {
    return R.layout.layout_contact_content;
  }


  protected AbstractRecyclerAdapter createAdapter() {
    // The adapter reads resultList directly, and showResult refills that list in place.
    EnterpriseHomeAdapter adapter = new EnterpriseHomeAdapter(getContext(), resultList);

    adapter.setClickListener(new OnRecyclerItemClickListener() {
      @Override
      public void onItemClick(View v, Object o, int position) {
        // Only BaseModel items open a team. The click position is sent as click_level and the
        // adapter size as total_levels.
        if (o instanceof BaseModel) {
          PureContactUtil.mProfileBurryPointEntry = "默认团队-团队联系人";
          PureContactUtil.mProfileBurryPointEntryType = "contact";

          HashMap<String, String> map = new HashMap<String, String>();

          map.put("action", "选择团队");
          map.put("click_name", "操作行为");

          MobclickAgent.onEvent(mContext, "My_team", map);

          try {
            JSONObject properties = new JSONObject();
            properties.put("modular_type", "默认团队");
            properties.put("total_levels", adapter.getItemCount());
            properties.put("click_level", position);
            SensorsUtils.buryPoint("team_click", properties);
          } catch (JSONException ignored) {
          }

          // When startInnerActivity returns null, nothing opens. FLAG_ACTIVITY_NEW_TASK lets
          // startActivity work even when mContext is not an Activity.
          Intent intent = EnterPriseHomeListFragment.startInnerActivity(mContext, (BaseModel) o, 0);
          if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("buried_point_from", "默认团队");
            mContext.startActivity(intent);
          }
        }
      }
    });
    return adapter;
  }


  /**
   * Overridable factory. initViews calls it once and keeps the result for every later header
   * update.
   */
  protected HeaderController createHeaderController() {
    return new HeaderController();
  }


  private HeaderController.OnControllerListener getOnControllerListener() {
    return new HeaderController.OnControllerListener() {
      @Override
      public void onPhoneContactClick() {
        // isSiChuanUser users go to the phone contacts screen, after a read-permission request
        // when permission is missing. All other users open LabelGroupListActivity with
        // FROM_WHERE_KEY 39.
        if (CloudEnterprisePresenter.isSiChuanUser(MyApplication.getAppContext())) {
          BuriedPointUtil.buryContact("contact_mainpage", "手机联系人");
          PureContactUtil.contactBuryPoint("contact_appclick_new", new HashMap<String, String>() {
            {
              put("page_type", "手机联系人");
              put("button_click", "手机联系人");
            }
          });
          if (ContactsCache.getInstance().hasReadContactPermission()) {
            LogF.d("EnterpriseHomeFragmentksbk",
                "onFragmentStartLazy: hasReadContactPermission");
            ContactProxy.instance.getUiInterface().getContactDetailActivityUI()
                .goToContactsActivity(getActivity());
          } else {
            ((BaseActivity) getActivity())
                .requestPermissions(new BaseActivity.OnPermissionResultListener() {
                  @Override
                  public void onAllGranted() {
                    LogF.d("EnterpriseHomeFragmentksbk", "onAllGranted: ");
                    ContactProxy.instance.getUiInterface().getContactDetailActivityUI()
                        .goToContactsActivity(getActivity());
                  }

                  @Override
                  public void onAnyDenied(String[] permissions) {
                    LogF.d("EnterpriseHomeFragmentksbk", "onAnyDenied: ");
                  }

                  @Override
                  public void onAlwaysDenied(String[] permissions) {
                    LogF.d("EnterpriseHomeFragmentksbk", "onAlwaysDenied: ");
                  }
                }, R.array.contact_2, Manifest.permission.READ_CONTACTS);
          }
        } else {
          Intent mIntent = new Intent(getContext(), LabelGroupListActivity.class);
          mIntent.putExtra("FROM_WHERE_KEY", 39);
          getActivity().startActivity(mIntent);
        }
      }

      @Override
      public void onGroupChatClick() {
        BuriedPointUtil.buryContact("contact_mainpage", "群聊");
        PureContactUtil.contactBuryPoint("contact_appclick_new", new HashMap<String, String>() {{
          put("page_type","群聊");
          put("button_click","群聊");
        }});

        UmengUtil.buryPoint(getContext(), "contacts_groupmessage", "群聊", 0);

        // The message module resolves the target screen for code 4, which is opened with the group
        // chat list type and title flag 1.
        Intent intent = MessageProxy.instance.getServiceInterface().getIntentToActivity(getContext(), 4);
        Bundle bundle = new Bundle();
        bundle.putInt("key_group_chat", MessageModuleConst.GroupChatListMergaActivityConst.GROUP_CHAT_LIST);
        bundle.putInt("key_group_chat_title", 1);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
      }

      @Override
      public void onPublicAccountClick() {
        BuriedPointUtil.buryContact("contact_mainpage", "公众号");
        PublicAccountUtil.sendPlatformEvent("公众号");
        getContext().startActivity(MessageProxy.instance.getServiceInterface()
            .getIntentToActivity(mContext, 8));
      }

      @Override
      public void onAllTeamClick() {
        BuriedPointUtil.buryContact("contact_team", "全部团队");
        JSONObject properties = new JSONObject();
        SensorsUtils.buryPoint("All_team", properties);
        Intent intent = new Intent(getActivity(), EnterPriseHomeListActivity.class);
        intent.putExtra("from_work_branch", 6);
        getActivity().startActivity(intent);
      }

      @Override
      public void onWorkPlatformClick() {
        UmengUtil.buryPoint(getContext(), "contacts_work", "通讯录-工作台", 0);
        EnterPriseProxy.instance.getUiInterface().openWorkBranchHomePage(getContext());
      }

      @Override
      public void onSearchClick() {
        BuriedPointUtil.buryContact("contact_mainpage", "搜索");
        UmengUtil
            .buryPoint(MyApplication.getAppContext(), "contacts_search", "搜索", 0);
        Intent intent = SearchActivity.getSearchContactIntent(getContext());
        startActivity(intent);
      }

      @Override
      public void onCreateTeamClick() {
        BuriedPointUtil.buryContact("contact_team", "创建团队");
        EnterPriseProxy.instance.getUiInterface().jumpToCreateTeamPage(mContext);
      }

      @Override
      public void onTeamSettingClick() {
        BuriedPointUtil.buryContact("contact_team", "默认团队");
        EnterPriseProxy.instance.getUiInterface().openDefaultTeamSettingPage();
      }

      @Override
      public void onContactSyncClick() {
        Setting settingInstance = Setting.getInstance();
        // The sync entry is turned off in Setting and in the stored sync_first_visible flag. Later
        // resumes then keep it hidden through showContactSyncView.
        settingInstance.setSyncVisible(false);
        AboutMeProxy.instance.getUiInterface().goToContactBackActivity(getContext());
        SharePreferenceUtils.setDBParam(getContext(), "sync_first_visible", false);
        ContactsCache.getInstance().refresh();
      }

      @Override
      public void onReload() {
        // Retries the team load. The loading view stays until showResult or showFail replaces it.
        mPresenter.start();
        mHeaderController.showLoadingView();
      }
    };
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // After a team is created, the work platform opens for that enterprise only when the work
    // branch tab is hidden. The listener is registered against the activity, and onDestroy removes
    // the same instance.
    createTeamListener = enterpriseId -> {
      if (!EnterPriseProxy.instance.getServiceInterface().getWorkBranchTabVisible()) {
        MainProxy.instance.getUiInterface().goToWorkPlatform(getActivity(), enterpriseId, false);
      }
    };
    (EnterPriseProxy.instance.getUiInterface())
        .registerOnCreateTeamDoneListener(getActivity(), createTeamListener);
  }

  @Override
  protected void onFragmentStartLazy() {
    super.onFragmentStartLazy();
    LogF.d(TAG, "--onFragmentStartLazy--");
    // Refreshed here so the bar matches the cache each time the page starts.
    refreshSlideBar();
    LogF.d("EnterpriseHomeFragmentksbk", "onFragmentStartLazy: ");
    // The flag is stored under the permission name and defaults to true. It is written false
    // before asking, whatever the answer, so the automatic prompt happens once.
    mIsFirstCheck = ((boolean) SharePreferenceUtils
        .getDBParam(getContext(), Manifest.permission.READ_CONTACTS, true));
    if (ContactsCache.getInstance().hasReadContactPermission()) {
      LogF.d("EnterpriseHomeFragmentksbk", "onFragmentStartLazy: hasReadContactPermission");
    } else {
      //first launch
      if (mIsFirstCheck) {
        mIsFirstCheck = false;
        SharePreferenceUtils
            .setDBParam(getContext(), Manifest.permission.READ_CONTACTS, false);
        ((BaseActivity) getActivity())
            .requestPermissions(new BaseActivity.OnPermissionResultListener() {
              @Override
              public void onAllGranted() {
                LogF.d("EnterpriseHomeFragmentksbk", "onAllGranted: ");
                setPureAdapterData();
                refreshSlideBar();
              }

              @Override
              public void onAnyDenied(String[] permissions) {
                LogF.d("EnterpriseHomeFragmentksbk", "onAnyDenied: ");
              }

              @Override
              public void onAlwaysDenied(String[] permissions) {
                LogF.d("EnterpriseHomeFragmentksbk", "onAlwaysDenied: ");
              }
            }, R.array.contact_2, Manifest.permission.READ_CONTACTS);
      }
    }

  }

  @Override
  public void onResumeLazy() {
    super.onResumeLazy();
    // The team list reloads on every lazy resume; only the first resume shows the loading view.
    mPresenter.start();

    if (isFirstLoad) {
      mHeaderController.showLoadingView();
      isFirstLoad = false;
    }
    isResume = true;
    LogF.d("EnterpriseHomeFragmentksbk", "onResumeLazy: start");
    boolean workBranchVisible = EnterPriseProxy.instance.getServiceInterface()
        .getWorkBranchTabVisible();
    // On each resume, the header entries follow the current work-branch tab visibility, the sync
    // setting and the user type.
    mHeaderController.showWorkBranchIcon(workBranchVisible);
    Setting settingInstance = Setting.getInstance();
    mHeaderController.showContactSyncView(settingInstance.getSyncVisible());
    mHeaderController.showSiChuanView(CloudEnterprisePresenter.isSiChuanUser(getContext()));

    // For isSiChuanUser users with a non-empty main enterprise, the team text replaces the plus
    // button and the index bar is hidden. Otherwise the plus button comes back.
    if(CloudEnterprisePresenter.isSiChuanUser(getContext()) && !TextUtils.isEmpty(CloudEnterprisePresenter.getMainEnterprise(requireActivity()))){
      actionbarTv.setText(getString(R.string.s_contact_team));
      actionbarTv.setVisibility(View.VISIBLE);
      mIvAdd.setVisibility(View.GONE);
      mSlideBar.setVisibility(View.GONE);
    }else {
      actionbarTv.setVisibility(View.GONE);
      mIvAdd.setVisibility(View.VISIBLE);
    }


    // Contacts are reloaded last, after the visibility changes above.
    setPureAdapterData();
  }

  @Override
  protected void onPauseLazy() {
    super.onPauseLazy();
    // isResume is true only between onResumeLazy and onPauseLazy.
    isResume = false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Undoes the registrations made in initDataLazy and onAttach. The check skips EventBus when
    // initDataLazy never registered.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    ContactsCache.getInstance().removeOnChangePhoneContactListener(this);
    (EnterPriseProxy.instance.getUiInterface())
        .unRegisterOnCreateTeamDoneListener(getActivity(), createTeamListener);
  }

  @Override
  public void showResult(final List<BaseModel> result, final boolean onlyOne, final int number) {
    // Runs through RxAsyncHelper.runOnMainThread rather than directly, because it touches adapters
    // and views.
    final Func1 obs = new Func1<String, Object>() {

      @Override
      public Object call(String o) {
        // A null result clears the teams, hides the all-team entry and shows the non-empty header
        // view. An empty list instead shows the all-team entry with number and the empty view.
        if (result == null) {
          resultList.clear();
          mWrapperAdapter.notifyDataSetChanged();
          mAllTeamAdapter.setShow(false, 0);
          mHeaderController.showNotEmptyView();
        } else {
          resultList.clear();
          resultList.addAll(result);
          mWrapperAdapter.notifyDataSetChanged();
          mAllTeamAdapter.setShow(true, number);
          mHeaderController.showOnlyOneResultDataView(onlyOne);
          if (result.size() == 0) {
            mHeaderController.showEmptyView();
          } else {
            mHeaderController.showNotEmptyView();
          }
        }
        return null;
      }
    };
    new RxAsyncHelper<>("").runOnMainThread(obs).subscribe();
  }

  @Override
  public void showFail() {
    Func1 obs = new Func1<String, Object>() {

      @Override
      public Object call(String object) {
        // A failure replaces the view only when no teams are loaded yet; earlier results stay on
        // screen.
        if (resultList == null || resultList.size() == 0) {
          mHeaderController.showFailView();
          mAllTeamAdapter.setShow(false, 0);
        }
        return null;
      }
    };
    new RxAsyncHelper<>("").runOnMainThread(obs).subscribe();
  }

  @Override
  protected void onAppFontSizeChanged(float scale) {
    super.onAppFontSizeChanged(scale);
    // The scale reaches every part that draws text, then one wrapper notify rebinds all rows.
    mRealAdapter.setScale(scale);
    mAllTeamAdapter.setScale(scale);
    mHeaderController.onAppFontSizeChanged(scale);
    mWrapperAdapter.notifyDataSetChanged();
  }

  @Override
  public void onChangePhoneContact() {
    setPureAdapterData();
    refreshSlideBar();
  }
}
