/*
 * Lets the user pick their main enterprise from a single-choice list. initViews builds the title
 * bar with the confirm button disabled, wires up row clicks, and creates TeamManagerViewModel,
 * whose loaded list fills the adapter. Confirming stores the checked enterprise's id and name
 * through CloudEnterprisePresenter, posts a SichuanOrgChangMsg on EventBus when the main
 * enterprise changed, and closes the activity. The button is enabled only after the user clicks a
 * row other than the current main enterprise.
 */
package com.galratec.module_contact.sichuan;

import android.arch.lifecycle.Observer;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.bean.SichuanOrgChangMsg;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.view.ui_common.titlebar.CommonTitleBarUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.titlebar.TitleBar;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeamManagerFragment extends BaseFragment {
    private InternalAdapter mAdapter;
    private View mRootView;
    private TitleBar mTitleBar;
    private TextView mTvEnsure;
    private TeamManagerViewModel mViewModel;
    private int mPreCheckedPos;

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View rootView) {
        mRootView = rootView;
        mTitleBar = CommonTitleBarUtil.getTitleBarBuilder(rootView.findViewById(R.id.cl_title_bar))
                .setTitle(getString(R.string.s_sichuan_manager_title))
                .setOnBackBtClickListener(v -> {
                    requireActivity().finish();
                })
                .setRightTopTextBt(getString(R.string.s_ensure), v -> {
                    // The previous main id is read before it is overwritten, so the change check
                    // below compares the old value with the new one.
                    ITeamManagerViewItem item = mAdapter.getCheckedItem();

                    String orgId = CloudEnterprisePresenter.getMainEnterprise(getContext());
                    CloudEnterprisePresenter.setMainEnterprise(v.getContext(), item.wrapper().enterpriseId);
                    CloudEnterprisePresenter.setMainEnterpriseName(v.getContext(), item.wrapper().name);
					// The event is posted only when no main enterprise was stored before or the
					// choice differs from the stored one; reconfirming the same enterprise posts
					// nothing.
					if (TextUtils.isEmpty(orgId) || !TextUtils.equals(orgId, item.wrapper().enterpriseId)) {
						EventBus.getDefault().post(new SichuanOrgChangMsg());
					}
                    requireActivity().finish();
                })
                .build();
        mTvEnsure = mTitleBar.getRightTopTextBt();
        mTvEnsure.setEnabled(false);

        RecyclerView rv = findViewById(R.id.rv);
        mAdapter = new InternalAdapter();
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new InternalAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(ITeamManagerViewItem item, int position) {
                List<ITeamManagerViewItem> items = mAdapter.getItems();

                // The adapter reports the position of the checked row, with -1 meaning no row is
                // checked.
                mPreCheckedPos = mAdapter.getLastCheckedItem();
                // Clicking the row that is already checked does nothing, so exactly one row stays
                // checked after a choice.
                if (mPreCheckedPos == position) {
                    return;
                }

                // Confirming is allowed only when the clicked enterprise differs from the stored
                // main one; this comparison is case-sensitive.
                boolean isCurrentMain = item.wrapper().enterpriseId.equals(
                        CloudEnterprisePresenter.getMainEnterprise(getActivity()));
                mTvEnsure.setEnabled(isCurrentMain ? false : true);
                item.setChecked(!item.checked());
                // The payload asks the adapter for a partial rebind of the row instead of a full
                // rebind.
                mAdapter.notifyItemChanged(position, Integer.valueOf(1));

                if (mPreCheckedPos == -1 || items == null) {
                    return;
                }

                // Unchecks the previously checked row so that only the new choice stays checked.
                items.get(mPreCheckedPos).setChecked(false);
                mAdapter.notifyItemChanged(mPreCheckedPos, Integer.valueOf(1));
            }
        });

        mViewModel = new TeamManagerViewModel(requireActivity().getApplication());
        mViewModel.mSuccessLiveData.observe(this, new Observer<ArrayList<ITeamManagerViewItem>>() {
            @Override
            public void onChanged(@Nullable ArrayList<ITeamManagerViewItem> iTeamManagerViewItems) {
                mAdapter.setItems(iTeamManagerViewItems);
            }
        });
        mViewModel.loadData();
    }

    /**
     * Resolves views from the root that initViews stored, so it works only after mRootView has
     * been set.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sichuan_team_manager;
    }
}
