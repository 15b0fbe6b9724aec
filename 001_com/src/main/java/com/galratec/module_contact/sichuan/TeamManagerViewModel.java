/*
 * Fetches the user's enterprise list through CloudEnterprisePresenter.getMainEnterpriseList and
 * publishes it as ITeamManagerViewItem rows through mSuccessLiveData. The enterprise currently
 * stored as main is pre-checked. Both failure callbacks show a no-network toast and post nothing,
 * so observers keep their previous state.
 */
package com.galratec.module_contact.sichuan;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.IErpRequest;

import java.util.ArrayList;
import java.util.List;

public class TeamManagerViewModel extends AndroidViewModel {
    private static final String TAG = TeamManagerViewModel.class.getSimpleName();
    public MutableLiveData<ArrayList<ITeamManagerViewItem>> mSuccessLiveData = new MutableLiveData<>();

    public TeamManagerViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadData() {
        CloudEnterprisePresenter.getMainEnterpriseList(getApplication(), new IErpRequest<List<CloudEnterprisePresenter.EnterpriseDecorate>>() {
            @Override
            public void onFail(ErpError error) {
                ToastUtils.showShort(R.string.current_no_network_tip);
            }

            @Override
            public void onHttpFail(int statusCode) {
                ToastUtils.showShort(R.string.current_no_network_tip);
            }

            @Override
            public void onSuccess(List<CloudEnterprisePresenter.EnterpriseDecorate> list) {
                // Copies the EnterpriseDecorate list into a new ArrayList of the item interface,
                // which is the type the LiveData carries.
                ArrayList<ITeamManagerViewItem> iTeamManagerViewItems = new ArrayList<>(list);
                String enterprise = CloudEnterprisePresenter.getMainEnterprise(getApplication());

                // With no stored main enterprise, no row starts checked, so the fragment sees
                // position -1 as the last checked item.
                if (!TextUtils.isEmpty(enterprise)) {
                    for (ITeamManagerViewItem item : iTeamManagerViewItems) {
                        // Matching ignores case, and only the first matching row is checked.
                        if (enterprise.equalsIgnoreCase(item.wrapper().enterpriseId)) {
                            item.setChecked(true);
                            break;
                        }
                    }
                }
                // postValue works from any thread, so it does not matter which thread runs this
                // callback.
                mSuccessLiveData.postValue(iTeamManagerViewItems);
            }
        });
    }
}
