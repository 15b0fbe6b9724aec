/*
 * Settings screen for the workbench: one switch shows or hides the work branch tab, a second sets
 * the work platform as the default, a row shows the default team, and a link opens team management
 * in a browser. findViews reads the current settings from EnterPriseProxy and
 * DefaultWorkPlatformHelper, sets the switches, then attaches listeners that write each change
 * back and log a click event. InternalViewModel reads the stored default enterprise id and a
 * cached JSON list on a worker pool, then posts the matching name to LiveData, which the activity
 * trims and shows. onStart calls mViewModel.start, so findViews must already have created the view
 * model, and onDestroy shuts down its executor.
 */
package com.galratec.module_enterprise.ui.activity;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.utils.HttpUrl;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.EnterpriseEndpoint;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;
import com.galratec.module_enterprise.ui.util.DefaultWorkPlatformHelper;
import com.galratec.module_enterprise.ui.view.EnterPriseActionbar;
import com.google.gson.Gson;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.constvalue.LocalManageUtil;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EnterpriseSettingActivity extends BaseActivity
{
    // Views shown only while the work branch tab is visible
    private static final int[] DEFAULT_PLATFORM_VIEWS = {
        R.id.tv_setting_default_platform_title,
        R.id.switch_setting_default_platform,
        R.id.line_2,
        R.id.tv_setting_default_platform_desc};
    /**
     * Views cached by id, filled lazily by setDefaultPlatformVisibility so each id is looked up
     * with findViewById only once.
     */
    private final SparseArray<View> mSparseArray = new SparseArray<>();
    private View mLine1;
    private ConstraintLayout mConstraintLayout;
    private EnterPriseActionbar mActionBarSetting;
    private TextView mTvSettingTitle;
    private Switch mSwitchSetting;
    private TextView mTvSettingDesc;
    private TextView mTvSettingDefaultPlatformTitle;
    private Switch mSwitchSettingDefaultPlatform;
    private View mLine2;
    private TextView mTvDefaultPlatformDesc;
    private TextView mTvSettingDefaultTeamTitle;
    private TextView mTvDefaultTeamValue;
    private TextView mTvSettingDefaultTeamDesc;
    private View mLine3;
    private Group mGroupDefaultTeam;
    private TextView mTvTeamManager;
    private InternalViewModel mViewModel;

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, EnterpriseSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_setting);
    }

    /**
     * Switches every view listed in DEFAULT_PLATFORM_VIEWS between VISIBLE and GONE. GONE lets the
     * constraint layout close up the space the default-platform row took.
     */
    private void setDefaultPlatformVisibility(boolean visibility)
    {
        for (int id : DEFAULT_PLATFORM_VIEWS)
        {
            View view = mSparseArray.get(id);
            if (view == null)
            {
                view = findViewById(id);
                mSparseArray.put(id, view);
            }
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * Scales each text view from its base dimension by ratio. For example, a 40 px title dimension
     * with ratio 1.5 becomes 60 px. COMPLEX_UNIT_PX is used because getDimensionPixelSize already
     * returns pixels. The fields must already be set by findViews.
     */
    @Override
    protected void onAppFontSizeChanged(float ratio)
    {
        mTvSettingDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.d_enterprise_settings_desc) * ratio);
        mTvSettingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.d_enterprise_settings_title) * ratio);

        mTvSettingDefaultTeamDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.d_enterprise_settings_desc) * ratio);
        mTvSettingDefaultTeamTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.d_enterprise_settings_title) * ratio);
        mTvDefaultTeamValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.d_default_team_value) * ratio);

        mTvSettingDefaultPlatformTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.d_enterprise_settings_title) * ratio);
        mTvDefaultPlatformDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.d_enterprise_settings_desc) * ratio);

        mTvTeamManager.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.d_enterprise_settings_title) * ratio);
    }

    @Override
    protected void findViews()
    {
        mConstraintLayout = findViewById(R.id.cl_container);
        mActionBarSetting = findViewById(R.id.action_bar_setting);
        mTvSettingDefaultTeamTitle = findViewById(R.id.tv_setting_default_team_title);
        mTvDefaultTeamValue = findViewById(R.id.tv_default_team_value);
        mTvSettingDefaultTeamDesc = findViewById(R.id.tv_setting_default_team_desc);
        mLine3 = findViewById(R.id.line_3);
        mGroupDefaultTeam = findViewById(R.id.group_default_team);
        mTvSettingTitle = findViewById(R.id.tv_setting_title);
        mSwitchSetting = findViewById(R.id.switch_setting);
        mTvSettingDesc = findViewById(R.id.tv_setting_desc);
        mLine1 = findViewById(R.id.line_1);
        mTvSettingDefaultPlatformTitle = findViewById(R.id.tv_setting_default_platform_title);
        mSwitchSettingDefaultPlatform = findViewById(R.id.switch_setting_default_platform);
        mLine2 = findViewById(R.id.line_2);
        mTvDefaultPlatformDesc = findViewById(R.id.tv_setting_default_platform_desc);
        mTvTeamManager = findViewById(R.id.tv_setting_team_manager_title);

        // The stored visibility sets the switch before its listener is attached below, so this
        // first setChecked neither writes the value back nor logs a click.
        boolean workBranchVisible = EnterPriseProxy.instance.getServiceInterface().getWorkBranchTabVisible();
        mSwitchSetting.setChecked(workBranchVisible);
        setDefaultPlatformVisibility(workBranchVisible);
        findViewById(R.id.tv_setting_team_manager_title).setVisibility(View.VISIBLE);
        findViewById(R.id.line_4).setVisibility(View.VISIBLE);

        mSwitchSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                EnterPriseProxy.instance.getServiceInterface().setWorkBranchVisible(isChecked);
                // Turning the tab off also unchecks the default-platform switch. That fires its
                // own listener below, which saves false and logs its own event.
                if (isChecked == false)
                {//关闭
                    mSwitchSettingDefaultPlatform.setChecked(false);
                }
                setDefaultPlatformVisibility(isChecked);
                updateSettingDesc(isChecked);
                // Each toggle logs a work_appclick event whose label depends on the new state.
                HashMap<String, String> map = new HashMap<>();
                map.put("work_setting",isChecked ? "工作台底部展示-打开" : "工作台底部展示-关闭");
                UmengUtil.buryWorkBenchClick("work_appclick", map);
            }
        });

        updateSettingDesc(workBranchVisible);
        mActionBarSetting.updataView(1);
        mActionBarSetting.setTitle(getString(R.string.s_enterprise_setting_title));
        // The title is fixed at 18 sp, so onAppFontSizeChanged does not rescale it.
        mActionBarSetting.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        mActionBarSetting.getBackImageButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // Opens the team selection list. When the user comes back, onStart runs the view model
        // again, so the default team row is refreshed.
        findViewById(R.id.view_select).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                HashMap<String, String> map = new HashMap<>();
                map.put("work_setting","默认团队");
                UmengUtil.buryWorkBenchClick("work_appclick", map);
                TeamsSelectedListActivity.start(EnterpriseSettingActivity.this);
            }
        });

        mTvTeamManager.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                HashMap<String, String> map = new HashMap<>();
                map.put("work_setting","团队管理");
                UmengUtil.buryWorkBenchClick("work_appclick", map);
                // Takes the stored URL, or EnterpriseEndpoint.CURRENT.teamManagerUrl() if none is
                // stored. It then adds or replaces languageType: 1 when isHK holds, 0 otherwise.
                // The page opens with token request enabled.
                String baseUrl = (String) SharePreferenceUtils.getDBParam(v.getContext(), "key_get_team_manager_enter", EnterpriseEndpoint.CURRENT.teamManagerUrl());
                HttpUrl httpUrlBuilder = new HttpUrl.Builder().url(baseUrl)
                    .addOrUpdateQueryParameter("languageType", String.valueOf(isHK() ? 1 : 0))
                    .build();
                String url = httpUrlBuilder.url();
                EnterPriseProxy.instance.getUiInterface().jumpToBrowser(v.getContext(), new WebConfig.Builder()
                    .enableRequestToken(true)
                    .build(url)
                );
            }
        });

        // The initial state is set before the listener is attached, for the same reason as the
        // first switch.
        mSwitchSettingDefaultPlatform.setChecked(DefaultWorkPlatformHelper.create(this).isDefaultWorkPlatform());

        mSwitchSettingDefaultPlatform.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                DefaultWorkPlatformHelper.create(EnterpriseSettingActivity.this).setDefaultWorkPlatform(isChecked);
                HashMap<String, String> map = new HashMap<>();
                map.put("work_setting", isChecked ? "默认进入工作台-打开" : "默认进入工作台-关闭");
                UmengUtil.buryWorkBenchClick("work_appclick", map);
            }
        });

        // The view model is built directly and owned by this activity. Its executor is shut down
        // in onDestroy.
        mViewModel = new InternalViewModel(getApplication());

        mViewModel.mDefaultEnterpriseNameLiveData.observe(this, new Observer<String>()
        {
            @Override
            public void onChanged(@Nullable String s)
            {
                // Names longer than six characters are cut short: "ABCDEFGHIJ" shows as
                // "ABCDEF...". A null value passes straight to setText.
                if (s != null && s.length() > 6)
                {
                    s = s.substring(0, 6) + "...";
                }
                mTvDefaultTeamValue.setText(s);
            }
        });
    }

    /**
     * True only when LocalManageUtil reports selection status 2. It picks the languageType value
     * for the team management URL.
     */
    private boolean isHK()
    {
        return LocalManageUtil.getSelectStatus(getApplication()) == 2;
    }

    @Override
    protected void init()
    {

    }

    /**
     * Reloads the default team name each time the screen becomes visible.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        mViewModel.start();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Null check so that onDestroy does not fail if findViews never created the view model.
        if (mViewModel != null)
        {
            mViewModel.mDiskIO.shutdown();
        }
    }

    /**
     * Shows the description that matches the work branch tab switch state.
     */
    private void updateSettingDesc(boolean isChecked)
    {
        if (isChecked)
        {
            mTvSettingDesc.setText(getString(R.string.s_work_branch_visible_desc));
        }
        else
        {
            mTvSettingDesc.setText(getString(R.string.s_work_branch_invisible_desc));
        }
    }

    /**
     * Looks up the default enterprise name off the main thread using a two-thread pool. postValue
     * hands the result to observers on the main thread.
     */
    private static class InternalViewModel extends AndroidViewModel
    {
        private static final String TAG = "InternalViewModel";
        MutableLiveData<String> mDefaultEnterpriseNameLiveData = new MutableLiveData<>();
        private final ExecutorService mDiskIO = Executors.newFixedThreadPool(2);

        public InternalViewModel(@NonNull Application application)
        {
            super(application);
        }

        public void start()
        {
            mDiskIO.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    // With no stored id, an empty string is posted so the team value is cleared.
                    String enterpriseId = (String) SharePreferenceUtils.getDBParam(getApplication(), "oa_default_enterprise_id_key", "");
                    if (!TextUtils.isEmpty(enterpriseId))
                    {
                        String titleJson = (String) SharePreferenceUtils.getDBParam(getApplication(), "oaTitleNative", "");
                        Gson gson = new Gson();
                        EnterpriseResponseModel.OaResponseBody oaBody = null;
                        // A parse failure is logged and treated like missing data. The task
                        // returns without posting, so the last shown value stays.
                        try
                        {
                            oaBody = gson.fromJson(titleJson, EnterpriseResponseModel.OaResponseBody.class);
                        }
                        catch (Exception e)
                        {
                            LogF.e(TAG, "gson", e);
                        }
                        if (oaBody == null || oaBody.resultData == null)
                        {
                            return;
                        }
                        ArrayList<EnterpriseResponseModel.OaTitleItem> oaTitleItems = oaBody.resultData;
                        // The first item whose enterpriseId matches, ignoring case, wins. If
                        // nothing matches, no value is posted.
                        for (EnterpriseResponseModel.OaTitleItem temp : oaTitleItems)
                        {
                            if (enterpriseId.equalsIgnoreCase(temp.enterpriseId))
                            {
                                mDefaultEnterpriseNameLiveData.postValue(temp.enterpriseName);
                                break;
                            }
                        }
                    }
                    else
                    {
                        mDefaultEnterpriseNameLiveData.postValue("");
                    }
                }
            });
        }
    }
}
