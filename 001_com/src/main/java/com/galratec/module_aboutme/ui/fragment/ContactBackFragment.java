/*
 * Shows local and cloud contact counts, with buttons to upload or download the contact list. It
 * shares the singleton presenter, registering itself as the view in init. initViews then requests
 * the cloud count and reads the local count directly. Each button checks the network and records
 * analytics events. It then opens ContactBackDownloadUploadFragment with type 17 (upload) or 18
 * (download), unless the presenter reports a transfer already running. The count callbacks update
 * the text only while the fragment is added, and tapping the URL text copies it to the clipboard.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.utils.ActivityUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.ContactBackContract;
import com.galratec.module_aboutme.presenter.ContactBackPresenter;
import com.galratec.module_aboutme.ui.activity.ContactBackActivity;

import java.util.HashMap;
import java.util.Map;

public class ContactBackFragment extends BaseFragment implements ContactBackContract.IView{

    private ContactBackPresenter mPresenter;
    private TextView mLocalCountTv;
    private TextView mCloudCountTv;
    private TextView mCloudUrlTv;
    private TextView tv_local;
    private TextView tv_cloud;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_back;
    }

    @Override
    public void init() {
        mPresenter = ContactBackPresenter.getInstance();
        mPresenter.updateIView(this);
    }


    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mCloudUrlTv = rootView.findViewById(R.id.tv_url);
        tv_local = rootView.findViewById(R.id.tv_local);
        mLocalCountTv =  rootView.findViewById(R.id.tv_local_count);
        tv_cloud = rootView.findViewById(R.id.tv_cloud);
        mCloudCountTv =  rootView.findViewById(R.id.tv_cloud_count);
        // mPresenter is assigned in init, so init must run before initViews. The cloud count
        // arrives later through updateNetCount, while the local count is read synchronously.
        mPresenter.startGetNetCount();
        mLocalCountTv.setText(String.valueOf(mPresenter.getLocalCount()));

        rootView.findViewById(R.id.tv_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AndroidUtil.isNetworkConnected(getContext())) {
                    BaseToast.show(getString(R.string.network_disconnect));
                    return;
                }
                // from == 1 selects the popup labels and any other value the settings path. The
                // from string becomes the event key and the action name its value.
                String from = ContactBackActivity.from == 1?"contact_popup":"contact_backup";
                PureContactUtil.contactBuryPoint("contact_backup_new", new HashMap<String, String>(){{put("enter_type", ContactBackActivity.from == 1?"联系主页-蓝色浮窗":"设置-联系人-通讯录备份");put(from, "上传通讯录");}});
                Map<String, String> map = new HashMap<String, String>();
                map.put("contact_backup", "上传通讯录");
                UmengUtil.buryPoint(getActivity(), "contact_setting_new", map);
                // 17 is the value ContactBackDownloadUploadFragment.getLayoutId treats as upload.
                nextFragment(17);
            }
        });
        rootView.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AndroidUtil.isNetworkConnected(getContext())) {
                    BaseToast.show(getString(R.string.network_disconnect));
                    return;
                }
                String from = ContactBackActivity.from == 1?"contact_popup":"contact_backup";
                PureContactUtil.contactBuryPoint("contact_backup_new", new HashMap<String, String>(){{put("enter_type", ContactBackActivity.from == 1?"联系主页-蓝色浮窗":"设置-联系人-通讯录备份");
                    put(from, "下载通讯录");}});
                Map<String, String> map = new HashMap<String, String>();
                map.put("contact_backup", "下载通讯录");
                UmengUtil.buryPoint(getActivity(), "contact_setting_new", map);
                // 18 is not 17, so the progress fragment runs in download mode.
                nextFragment(18);
            }
        });

        mCloudUrlTv.setOnClickListener(v->{
            String copyStr = mCloudUrlTv.getText().toString();
            // The toast is shown even when the clipboard service is null and nothing was copied.
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", copyStr);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
            BaseToast.show(mContext, getString(R.string.copyed));

        });

    }

    private void nextFragment(int type) {
        // Opens nothing while a backup or restore is running; checkRunning shows the toast itself.
        if (checkRunning()) {
            return;
        }
        ContactBackDownloadUploadFragment contactBackDownloadUploadFragment = new ContactBackDownloadUploadFragment();
        contactBackDownloadUploadFragment.setType(type);
        if (getActivity() != null) {
            // 打开下载/上传碎片
            ActivityUtils.addFragmentUseStackWithAnim(getActivity().getSupportFragmentManager(),
                    ContactBackFragment.this, contactBackDownloadUploadFragment,R.anim.anim_in_from_bottom,R.anim.anim_out_to_bottom
                    ,R.id.contentFrame, "fragment_upload_download");
            // Only a ContactBackActivity host hides its title bar and records the tag of the
            // fragment now shown; other hosts just get the fragment added.
            if (getActivity() instanceof ContactBackActivity) {
                ((ContactBackActivity) getActivity()).showTitleBar(false);
                ((ContactBackActivity) getActivity()).setCurrentFragmentFlg("fragment_upload_download");
            }
        }
    }

    //判断是否在同步数据
    private boolean checkRunning() {
        boolean isRunning = mPresenter.isRunning();
        if (isRunning) {
            BaseToast.show(R.string.backing_or_restoring_plase_try_later);
            return true;
        }
        return false;
    }

    @Override
    public void updateNetCount(int netCount) {
        // getString and the views need an attached fragment, so callbacks that arrive while it is
        // not added are ignored.
        if (!isAdded()) {
            return;
        }
        // A negative count marks a failed cloud query. For example, -1 shows the network error
        // label and a count of 0.
        if (netCount < 0) {
            tv_cloud.setText(R.string.net_error);
            mCloudCountTv.setText("0");
        } else {
            tv_cloud.setText(getString(R.string.cloud));
            mCloudCountTv.setText(String.valueOf(netCount));
        }
    }

    @Override
    public void updateProcess(int value, int local, int net) {
        if (!isAdded()) {
            return;
        }
        // Restores the cloud label in case a failed query replaced it. The percentage value is not
        // used here, only the two counts.
        tv_cloud.setText(getString(R.string.cloud));
        mCloudCountTv.setText(String.valueOf(net));
        mLocalCountTv.setText(String.valueOf(local));
    }

    public void updateLocalCounts(int count) {
        if (!isAdded()) {
            return;
        }
        // Sets only the local count, and only while the fragment is added.
        mLocalCountTv.setText(String.valueOf(count));
    }
}
